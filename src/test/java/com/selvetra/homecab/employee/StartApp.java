/*
 * start brings up the fake server, signs in if asked, and hands the launched Splash to follow,
 * which is public and static so that other tests share it. follow alternates idling the main
 * looper with short real sleeps, giving work off the main thread time to finish, and then opens
 * the next started activity. show prints the visible texts through print and draws the decor view
 * into a PNG. find locates the drawer so a second capture can show it open.
 */
package com.selvetra.homecab.employee;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.selvetra.homecab.employee.authentication.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start (README): runs the server replacement, points the app at it, launches the
 * launcher activity as Android would, follows each screen it opens until the app settles, prints
 * the texts the screen shows and writes target/start/*.png. With -Dhomecab.signin=MOBILE the
 * device is first signed in as that employee through the server's Login and OTP calls.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestServer.get();
        // The empty default skips sign-in.
        String mobile = System.getProperty("homecab.signin", "");
        if (!mobile.isEmpty()) {
            TestServer.signIn(RuntimeEnvironment.getApplication(), mobile);
        }
        // Built like the system's launch intent, so Splash sees ACTION_MAIN with the launcher
        // category.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), Splash.class.getName());
        Activity screen = follow(Robolectric.buildActivity(Splash.class, launch).setup().get());
        show(screen, "screen");
        DrawerLayout drawer = find(screen.getWindow().getDecorView(), DrawerLayout.class);
        // More than one child means a drawer panel beside the content; with zero or one child, the
        // drawer capture is skipped.
        if (drawer != null && drawer.getChildCount() > 1) {
            drawer.openDrawer(Gravity.START, false);
            // Idled so pending layout and drawing run before the second capture.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            show(screen, "drawer");
        }
    }

    /** Lets the screen talk to the server, then opens each activity it starts, until none is. */
    public static Activity follow(Activity activity) throws Exception {
        while (true) {
            // 50 rounds of 100 ms looper time plus a 20 ms real sleep: 5 s of simulated time and
            // about 1 s of wall time per screen.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Intents with no component, such as a dial or a view request, are meant for the
            // system; they are logged and skipped.
            while (next != null && next.getComponent() == null) {
                System.out.println("START asks the system: " + next.getAction());
                next = shadowOf(activity).getNextStartedActivity();
            }
            // Nothing was started, so this screen is where the app settled.
            if (next == null) {
                return activity;
            }
            System.out.println("START opens " + next.getComponent().getShortClassName());
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // The new screen is built with the intent that started it, so its extras reach it; the
            // previous activity is not destroyed here.
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
    }

    static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("START " + name + " of " + activity.getClass().getSimpleName() + ":");
        print(root);
        // A zero width or height would make createBitmap throw; the fixed screen qualifiers on the
        // class give the laid-out view its size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start/" + name + ".png");
        // Creates target/start when absent; each run overwrites the PNG of the same name.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("START wrote " + file.getAbsolutePath());
    }

    static void print(View view) {
        // Only shown TextViews with text are printed, keeping hidden and empty ones out of the
        // log; buttons and edit fields are TextViews too, so they print.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("    " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static <T> T find(View view, Class<T> type) {
        // Searches depth-first, parent before children, and returns the first match or null.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
