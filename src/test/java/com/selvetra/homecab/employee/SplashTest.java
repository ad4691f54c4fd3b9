package com.selvetra.homecab.employee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.selvetra.homecab.employee.authentication.Main;
import com.selvetra.homecab.employee.authentication.Splash;
import com.selvetra.homecab.employee.mainHolder.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start through Splash: an unknown device lands on Main, a signed-in one on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void unknownDeviceLandsOnMain() throws Exception {
        TestServer.get();
        Activity screen = StartApp.follow(Robolectric.buildActivity(Splash.class).setup().get());
        assertEquals(Main.class, screen.getClass());
    }

    @Test
    public void signedInDeviceLandsOnDashboardWithName() throws Exception {
        TestServer.signIn(RuntimeEnvironment.getApplication(), TestServer.EMPLOYEE_MOBILE);
        Activity screen = StartApp.follow(Robolectric.buildActivity(Splash.class).setup().get());
        assertEquals(MainActivity.class, screen.getClass());
        String name = ((TextView) screen.findViewById(R.id.userName)).getText().toString();
        assertTrue(name, name.length() > 0 && name.equals(TestServer.EMPLOYEE_NAME));
    }
}
