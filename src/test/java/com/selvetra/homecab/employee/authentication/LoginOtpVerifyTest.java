/*
 * Drives the OTP screen reached by submitting the seeded employee's number on Login, and checks
 * four ways it can end: the right code, a wrong code, a resend once the countdown ends, and a code
 * read from an incoming SMS. The server replacement records each OTP it issues, so the tests read
 * the current code with lastOtp instead of knowing it ahead. Success is judged by the next
 * activity and by the profile that LogginUser stores. The SMS case builds raw PDUs and broadcasts
 * them the way the system does.
 */
package com.selvetra.homecab.employee.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.StartApp;
import com.selvetra.homecab.employee.TestServer;
import com.selvetra.homecab.employee.mainHolder.MainActivity;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.serviceController.Utils;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The OTP step of sign-in: typed, wrong, resent after the timer, and filled from the SMS. */
@RunWith(RobolectricTestRunner.class)
public class LoginOtpVerifyTest {
    private static final String MOBILE = TestServer.EMPLOYEE_MOBILE;

    /**
     * Each call starts from a fresh device id through LoginTest.login, so a session left by an
     * earlier test does not skip the Login screen.
     */
    private static LoginOtpVerify otpScreen() throws Exception {
        Login login = LoginTest.login();
        LoginTest.submit(login, MOBILE);
        return (LoginOtpVerify) StartApp.follow(login);
    }

    private static EditText otpField(Activity screen) {
        return screen.findViewById(R.id.et_otpnumber);
    }

    @Test
    public void rightOtpSignsInAndStoresTheProfile() throws Exception {
        LoginOtpVerify screen = otpScreen();
        // No button is tapped. Setting the full code is enough to start verification, as following
        // straight on to MainActivity shows.
        otpField(screen).setText(TestServer.get().lastOtp(MOBILE));
        Activity next = StartApp.follow(screen);
        assertEquals(MainActivity.class, next.getClass());
        LogginUser user = new LogginUser(RuntimeEnvironment.getApplication());
        assertEquals(TestServer.EMPLOYEE_NAME, user.getFullname());
        assertEquals("EMP1001", user.getUniqueid());
        assertEquals("6", user.getCheckcitycount());
        // These static flags are filled from the sign-in answer, and being static they keep their
        // values for later tests in the same class loader.
        assertEquals("yes", Utils.newrequest);
        assertEquals("no", Utils.addmanager);
    }

    @Test
    public void wrongOtpShowsServerMessageThenOffersResend() throws Exception {
        LoginOtpVerify screen = otpScreen();
        String otp = TestServer.get().lastOtp(MOBILE);
        // Picks a code that is certain to differ from the issued one: if the server issued 0000,
        // then 1111 is sent.
        otpField(screen).setText(otp.equals("0000") ? "1111" : "0000");
        TestServer.idleUntil(() -> TestServer.dialogMessage() != null);
        assertEquals("The OTP does not match, please try again", TestServer.dialogMessage());
        // A refused code is cleared from the field, and the empty full name below shows that no
        // profile was stored.
        assertEquals("", otpField(screen).getText().toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_resendotp).getVisibility());
        assertEquals("", new LogginUser(screen).getFullname());
    }

    @Test
    public void resendAfterTheTimerSendsANewOtp() throws Exception {
        LoginOtpVerify screen = otpScreen();
        View resend = screen.findViewById(R.id.btn_resendotp);
        assertEquals(View.GONE, resend.getVisibility());
        // Sixty seconds of looper time runs the countdown out. Before that, the resend button
        // stays hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(View.VISIBLE, resend.getVisibility());
        // The count taken before the tap is the index where the resend call lands. With 2 earlier
        // calls, the resend sits at index 2 and the length becomes 3.
        int sent = TestServer.get().received("Sendotp").length();
        TestServer.tap(resend);
        Activity next = StartApp.follow(screen);
        assertEquals(LoginOtpVerify.class, next.getClass());
        // Resend opens a new OTP screen instead of reusing this one.
        assertNotSame(screen, next);
        JSONArray calls = TestServer.get().received("Sendotp");
        assertEquals(sent + 1, calls.length());
        assertEquals("resend", calls.getJSONObject(sent).getString("action"));
        // The toast names only the last four digits: 9876543210 gives 3210.
        assertEquals("OTP sent again to your mobile number ending 3210", ShadowToast.getTextOfLatestToast());
        otpField(next).setText(TestServer.get().lastOtp(MOBILE));
        assertEquals(MainActivity.class, StartApp.follow(next).getClass());
    }

    @Test
    public void otpSmsIsFilledInAndSignsIn() throws Exception {
        LoginOtpVerify screen = otpScreen();
        // Both decoy messages carry four-digit numbers that the screen must not take, so the field
        // is still empty after the looper runs. Only the server's own SMS text fills it.
        RuntimeEnvironment.getApplication().sendBroadcast(sms("Your cab HOMECB arrives: 1234 soon"));
        RuntimeEnvironment.getApplication().sendBroadcast(sms("Your bank otp: 5678 do not share"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", otpField(screen).getText().toString());
        RuntimeEnvironment.getApplication().sendBroadcast(sms(TestServer.get().lastSms(MOBILE)));
        assertEquals(MainActivity.class, StartApp.follow(screen).getClass());
        assertEquals(TestServer.EMPLOYEE_NAME, new LogginUser(screen).getFullname());
    }

    /** An incoming SMS as the system delivers it: one GSM SMS-DELIVER PDU with UCS-2 text. */
    private static Intent sms(String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        String from = "9000000000";
        pdu.write(0x00);                                  // no service centre address
        pdu.write(0x04);                                  // SMS-DELIVER
        // The address length counts digits, not bytes, so this writes 10 here.
        pdu.write(from.length());
        pdu.write(0x81);                                  // national number
        for (int i = 0; i < from.length(); i += 2) {
            // Digits are packed two per byte with the first digit in the low nibble, so "90"
            // becomes 0x09. The number has ten digits, an even count, so i + 1 stays in range.
            pdu.write((from.charAt(i + 1) - '0') << 4 | (from.charAt(i) - '0'));
        }
        pdu.write(0x00);                                  // protocol id
        pdu.write(0x08);                                  // UCS-2 text
        pdu.writeBytes(new byte[]{0x42, 0x10, 0x51, 0x01, 0x03, 0x00, 0x00}); // 2024-01-15 10:30:00
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // The user data length is one byte counting octets, and UTF-16BE uses two per character. A
        // 20-character text writes 40 here, so a text must stay within 127 characters to fit.
        pdu.write(body.length);
        pdu.writeBytes(body);
        // The "format" extra tells the platform's SMS parsing to read the PDUs as 3GPP (GSM)
        // rather than 3GPP2.
        return new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp");
    }
}
