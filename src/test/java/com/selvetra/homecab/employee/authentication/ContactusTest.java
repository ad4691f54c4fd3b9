/*
 * Checks the Contact us screen for an employee who is already signed in. The device is signed in
 * on the server replacement first, so the Splash launch reaches a screen whose drawer has the
 * Contact us entry. The test then reads the support number and e-mail shown, and checks the call
 * and WhatsApp intents that the two buttons start.
 */
package com.selvetra.homecab.employee.authentication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.StartApp;
import com.selvetra.homecab.employee.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Contact us, opened from the signed-in employee's drawer. */
@RunWith(RobolectricTestRunner.class)
public class ContactusTest {

    @Test
    public void careContactsShowAndCallAndWhatsAppStart() throws Exception {
        // ACTION_CALL needs CALL_PHONE, so the permission is granted before the call button can
        // start the intent that this test reads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        TestServer.signIn(RuntimeEnvironment.getApplication(), TestServer.EMPLOYEE_MOBILE);
        Activity home = StartApp.follow(Robolectric.buildActivity(Splash.class).setup().get());
        home.findViewById(R.id.ll_contactus).performClick();
        Contactus screen = (Contactus) StartApp.follow(home);
        TextView number = screen.findViewById(R.id.tv_conatctnumber);
        assertEquals("+91 9000000001", number.getText().toString());
        assertEquals("traveldesk@northwind.example",
                ((TextView) screen.findViewById(R.id.tv_emailid)).getText().toString());

        screen.findViewById(R.id.call_ic_support).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number shown with a space becomes a tel: URI with a dash: "+91 9000000001" gives
        // "tel:+91-9000000001".
        assertEquals("tel:+91-9000000001", call.getDataString());
        screen.findViewById(R.id.message_on_whatsapp).performClick();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // WhatsApp gets digits only, with the plus and the space dropped: "+91 9000000001" gives
        // "919000000001".
        assertEquals("919000000001", chat.getData().getQueryParameter("phone"));
        assertEquals("Hi I am *Ravi Kumar* From *Northwind Pharma*.I Need Your Help.",
                chat.getData().getQueryParameter("text"));
    }
}
