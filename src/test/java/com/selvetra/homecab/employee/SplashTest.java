/*
 * Each test drives Splash through StartApp.follow, which runs the main looper and opens every
 * activity started until none is left, then checks the activity it stopped on. TestServer stands
 * in for the booking server. signIn prepares a signed-in employee for the device, and received
 * reports the calls made on a path, so the tests can check which requests were or were not sent.
 */
package com.selvetra.homecab.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.TextView;

import com.selvetra.homecab.employee.authentication.Main;
import com.selvetra.homecab.employee.authentication.Splash;
import com.selvetra.homecab.employee.mainHolder.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.UUID;

/** The start through Splash: an unknown device lands on Main, a signed-in one on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void unknownDeviceLandsOnMain() throws Exception {
        TestServer.get();
        // Robolectric's device id is one for every test, and other tests sign it in.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-" + UUID.randomUUID());
        Activity screen = StartApp.follow(Robolectric.buildActivity(Splash.class).setup().get());
        assertEquals(Main.class, screen.getClass());
    }

    @Test
    public void signedInDeviceLandsOnDashboardWithName() throws Exception {
        TestServer.signIn(RuntimeEnvironment.getApplication(), TestServer.EMPLOYEE_MOBILE);
        Activity screen = StartApp.follow(Robolectric.buildActivity(Splash.class).setup().get());
        assertEquals(MainActivity.class, screen.getClass());
        String name = ((TextView) screen.findViewById(R.id.userName)).getText().toString();
        // Passing name as the message shows the actual text when the check fails; an empty name
        // fails as well.
        assertTrue(name, name.length() > 0 && name.equals(TestServer.EMPLOYEE_NAME));
    }

    @Test
    public void noNetworkEndsInTheConnectionAlert() throws Exception {
        // Counted before the run, so the last assertion proves Splash made no Checkloginstatus
        // call once it found no network.
        int asked = TestServer.get().received("Checkloginstatus").length();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network becomes a disconnected Wi-Fi entry, so its isConnected reports false.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        Activity screen = StartApp.follow(Robolectric.buildActivity(Splash.class).setup().get());
        // Splash started no activity, so follow returned Splash itself.
        assertEquals(Splash.class, screen.getClass());
        assertEquals("No Internet Connection Found...", TestServer.dialogMessage());
        assertEquals(asked, TestServer.get().received("Checkloginstatus").length());
    }
}
