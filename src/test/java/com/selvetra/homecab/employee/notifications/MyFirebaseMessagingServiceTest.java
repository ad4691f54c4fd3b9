/*
 * Tests the app's messaging service: a new push token must be saved in the "ah_firebase"
 * preferences, set on Login.regId and followed by the "global" topic. A pushed message must appear
 * in the dialog of the open dashboard, or as a posted notification that opens Splash once the
 * dashboard is stopped. push delivers a RemoteMessage carrying a "message" entry and then idles
 * the main looper so the broadcast and its dialog or notification are handled before the asserts.
 */
package com.selvetra.homecab.employee.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.StartApp;
import com.selvetra.homecab.employee.TestServer;
import com.selvetra.homecab.employee.authentication.Login;
import com.selvetra.homecab.employee.authentication.Splash;
import com.selvetra.homecab.employee.mainHolder.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.UUID;

/** Push token and messages, handed by the app's messaging service to the open screens. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private static void push(MyFirebaseMessagingService service, String text) {
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("message", text)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shownMessage() {
        // The message is read from the textView70 view of the most recently shown dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView70)).getText().toString();
    }

    @Test
    public void newTokenIsKeptAndTheOpenScreenTakesIt() throws Exception {
        TestServer.get();
        // Clearing the topics first means "global" can only be present because onNewToken
        // subscribed to it.
        FirebaseMessaging.getInstance().topics.clear();
        // A Login screen is set up so that an open screen exists to take the token.
        Robolectric.buildActivity(Login.class).setup();
        String token = "token-" + UUID.randomUUID();
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken(token);
        // Idling delivers work the service posted to the main looper before the preferences and
        // Login.regId are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(token, RuntimeEnvironment.getApplication().getSharedPreferences("ah_firebase", 0)
                .getString("regId", null));
        assertEquals(token, Login.regId);
        assertTrue(FirebaseMessaging.getInstance().topics.contains("global"));
    }

    @Test
    public void messageShowsInTheOpenScreensDialogElseAsANotification() throws Exception {
        TestServer.signIn(RuntimeEnvironment.getApplication(), TestServer.EMPLOYEE_MOBILE);
        // A fresh process: no screen that an earlier test left open takes the broadcasts.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        Activity dashboard = StartApp.follow(splash.get());
        assertEquals(MainActivity.class, dashboard.getClass());
        // Android pauses and ends Splash, which has finished, once the dashboard shows.
        splash.pause().stop().destroy();
        push(service, "Your trip for tomorrow is approved");
        assertEquals("Your trip for tomorrow is approved", shownMessage());
        // The Home key: the dashboard is no longer showing.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(dashboard);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(dashboard);
        // With the dashboard stopped, the same kind of push must become a notification; it is read
        // as the first entry of the manager's posted list.
        push(service, "Trip HC00003 approved");
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Trip HC00003 approved", shadowOf(posted).getContentText());
        // The notification's content intent targets Splash, so tapping it starts the app from its
        // entry screen.
        assertEquals(Splash.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
