/*
 * Covers the Login screen reached the way a new user reaches it: Splash is launched on a fresh
 * device id, then Main's Login button is tapped. Helpers fill the mobile field, tap sign-in and
 * read back the field's error. The tests check that a known number reaches OTP verification and
 * that local checks and a missing network stop the request before the server sees any Login call.
 * They also check that an unknown number shows the server's message and that the forgot-password
 * link opens its screen. Other test classes reuse login and submit.
 */
package com.selvetra.homecab.employee.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.StartApp;
import com.selvetra.homecab.employee.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

/** Sign in with the mobile number, reached as a new user does: Splash, Main, Login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** Launches the app on a new device (a fresh device id) and taps Main's Login button. */
    static Login login() throws Exception {
        // The server must be started first, so that its base URL is already in the system
        // properties before any app class reads them.
        TestServer.get();
        // A random device id makes every call a new device, so no sign-in from an earlier test
        // carries over.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-" + UUID.randomUUID());
        Activity main = StartApp.follow(Robolectric.buildActivity(Splash.class).setup().get());
        main.findViewById(R.id.btn_login).performClick();
        return (Login) StartApp.follow(main);
    }

    static EditText submit(Login login, String mobile) throws Exception {
        EditText field = login.findViewById(R.id.edit_mobilenumber);
        field.setText(mobile);
        // The old error is cleared first, so a check that passes leaves null instead of the
        // message from the previous submit.
        field.setError(null);
        TestServer.tap(login.findViewById(R.id.btn_signin));
        return field;
    }

    static String error(EditText field) {
        return field.getError() == null ? null : field.getError().toString();
    }

    @Test
    public void knownNumberGetsOtpAndOpensVerify() throws Exception {
        Login login = login();
        submit(login, TestServer.EMPLOYEE_MOBILE);
        Activity next = StartApp.follow(login);
        assertEquals(LoginOtpVerify.class, next.getClass());
        assertEquals(TestServer.EMPLOYEE_MOBILE, ((TextView) next.findViewById(R.id.tv_mobileno)).getText().toString());
        // The toast names only the last four digits: 9876543210 ends in 3210.
        assertEquals("OTP sent to your mobile number ending 3210", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void numberIsCheckedOnTheFieldBeforeAnythingIsSent() throws Exception {
        Login login = login();
        // The count is taken before the attempts. Getting the same count at the end proves that
        // none of them reached the server.
        int sent = TestServer.get().received("Login").length();
        assertEquals("Enter mobile number", error(submit(login, "   ")));
        assertEquals("Enter valid 10 digits mobile number", error(submit(login, "987654321")));
        // Five digits with spaces around them still fail the ten-digit check, while an entry of
        // spaces alone counts as empty.
        assertEquals("Enter valid 10 digits mobile number", error(submit(login, " 98765 ")));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the app reports no connection, so even a valid number is
        // stopped before anything is sent.
        shadowOf(cm).setActiveNetworkInfo(null);
        submit(login, TestServer.EMPLOYEE_MOBILE);
        assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, TestServer.get().received("Login").length());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void unknownNumberShowsServerMessage() throws Exception {
        Login login = login();
        EditText field = submit(login, "9000011111");
        TestServer.idleUntil(() -> TestServer.dialogMessage() != null);
        assertEquals("This mobile number is not registered", TestServer.dialogMessage());
        // A refused number is cleared from the field, and no next screen is started.
        assertEquals("", field.getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordOpensForgetPassword() throws Exception {
        Login login = login();
        TestServer.tap(login.findViewById(R.id.tv_forgetPassword));
        assertEquals(ForgetPassword.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
