/*
 * Exercises the Register screen reached from Main on a fresh device. The company and city fields
 * are AutoCompleteTextViews whose suggestion lists arrive from the server replacement, and picking
 * a company loads the department and manager lists. For that reason the tests wait on those
 * adapters before picking. pick imitates a tap on a suggestion, and submitError reads the error
 * that one field shows after Submit. One test registers and then signs in with the new number, one
 * walks the validation messages in the order the form raises them, and one sends a Marketing form
 * with a number already registered.
 */
package com.selvetra.homecab.employee.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.StartApp;
import com.selvetra.homecab.employee.TestServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;
import java.util.UUID;

/** Registering a new employee from Main, the form's checks in their order, and the server's refusal. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /** Launches the app on a new device, taps Register on Main and waits for the company and city lists. */
    private static Register register() throws Exception {
        TestServer.get();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-" + UUID.randomUUID());
        Activity main = StartApp.follow(Robolectric.buildActivity(Splash.class).setup().get());
        main.findViewById(R.id.btn_register).performClick();
        Register screen = (Register) StartApp.follow(main);
        // Both lists load from the server after the screen opens. Waiting for a known entry in
        // each keeps the tests from picking from an empty adapter.
        TestServer.idleUntil(() -> offers(screen, R.id.edit_companyname, "Northwind Pharma")
                && offers(screen, R.id.edit_operationcity, "Pune"));
        return screen;
    }

    private static boolean offers(Activity screen, int id, String entry) {
        return index(screen, id, entry) >= 0;
    }

    static int index(Activity screen, int id, String entry) {
        ListAdapter list = ((AutoCompleteTextView) screen.findViewById(id)).getAdapter();
        // A null adapter counts as not offered, so idleUntil keeps polling until the list is set.
        for (int i = 0; list != null && i < list.getCount(); i++) {
            // Items are compared with equals, so a partial name such as "Northwind" returns -1.
            if (entry.equals(list.getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /** Picks a suggestion as a tap on it does: the field takes its text, then the item listener runs. */
    static void pick(Activity screen, int id, String entry) {
        AutoCompleteTextView field = screen.findViewById(id);
        int at = index(screen, id, entry);
        assertTrue(entry + " is offered", at >= 0);
        // The order follows a real tap: the field holds the text before the listener runs. The
        // parent and view are null, so the listener has only the position and id to go on, and
        // both are given as the index.
        field.setText(entry);
        field.getOnItemClickListener().onItemClick(null, null, at, at);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps Submit (fields' old errors cleared first) and returns the error on the given field. */
    private static String submitError(Activity screen, int id) {
        EditText field = screen.findViewById(id);
        field.setError(null);
        screen.findViewById(R.id.btn_submit).performClick();
        return field.getError() == null ? null : field.getError().toString();
    }

    private static String newMobile() {
        // Gives a ten-digit number that starts with 7: nextInt adds 0 to 899999999 to 100000000,
        // so the last nine digits run from 100000000 to 999999999. Such numbers never equal the
        // seeded number, which starts with 9.
        return "7" + (100000000 + new Random().nextInt(900000000));
    }

    @Test
    public void newEmployeeRegistersAndThenSignsIn() throws Exception {
        Register screen = register();
        String mobile = newMobile();
        // The department type is the first check that Submit makes, so it is chosen before
        // anything else.
        screen.findViewById(R.id.radio_hs).performClick();
        type(screen, R.id.edit_employeename, "Meera Nair");
        type(screen, R.id.edit_empoyeeid, "HS2001");
        screen.findViewById(R.id.radio_other).performClick();
        type(screen, R.id.edit_emailid, "meera.nair@northwind.example");
        type(screen, R.id.edit_mobilenumber, mobile);
        type(screen, R.id.edit_alternateMobilenumber, "9822000000");
        pick(screen, R.id.edit_companyname, "Northwind Pharma");
        // The department and manager lists load only after a company is picked, so the test waits
        // for both before picking from them.
        TestServer.idleUntil(() -> offers(screen, R.id.edit_department, "Logistics")
                && offers(screen, R.id.edit_reportingmanager, "Sunil Rao"));
        pick(screen, R.id.edit_operationcity, "Pune");
        pick(screen, R.id.edit_department, "Logistics");
        pick(screen, R.id.edit_reportingmanager, "Sunil Rao");
        screen.findViewById(R.id.btn_submit).performClick();

        Activity login = StartApp.follow(screen);
        assertEquals(Login.class, login.getClass());
        assertEquals("Registered successfully. Sign in with your mobile number " + mobile,
                ShadowToast.getTextOfLatestToast());
        JSONObject employee = TestServer.get().employee(mobile);
        assertEquals("Meera Nair", employee.getString("fullname"));
        assertEquals("HS2001", employee.getString("employeeid"));
        assertEquals("other", employee.getString("gender"));
        assertEquals("H & S", employee.getString("businestype"));
        assertEquals("CORP01", employee.getString("corpuid"));
        // Each picked name is stored as its key: Pune as 2, Logistics as 3 and the manager as
        // MGR02. This shows that the item listeners map every suggestion to its id.
        assertEquals("2", employee.getString("operationcity"));
        assertEquals("3", employee.getString("department"));
        assertEquals("MGR02", employee.getString("report_manger"));
        LoginTest.submit((Login) login, mobile);
        // The new number now passes Login and reaches OTP verification, so the registration is
        // usable right away.
        assertEquals(LoginOtpVerify.class, StartApp.follow(login).getClass());
    }

    @Test
    public void fieldsAreCheckedInOrder() throws Exception {
        Register screen = register();
        // The count is taken first, so that the last assertion proves no step of the form passed
        // validation.
        int sent = TestServer.get().received("Adduser").length();
        screen.findViewById(R.id.btn_submit).performClick();
        // With no department type chosen, the message comes in a dialog rather than as a field
        // error.
        assertEquals("Select Department H & S (Salse) or Marketing", TestServer.dialogMessage());
        screen.findViewById(R.id.radio_hs).performClick();
        assertEquals("Enter employee name", submitError(screen, R.id.edit_employeename));
        type(screen, R.id.edit_employeename, "Meera Nair");
        assertEquals("Enter employee id", submitError(screen, R.id.edit_empoyeeid));
        type(screen, R.id.edit_empoyeeid, "HS2001");
        screen.findViewById(R.id.btn_submit).performClick();
        // Gender is reported by a toast, because a radio group has no error text.
        assertEquals("Select Gender", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.radio_female).performClick();
        assertEquals("enter email id", submitError(screen, R.id.edit_emailid));
        type(screen, R.id.edit_emailid, "meera.nair@northwind.example");
        assertEquals("Enter mobile number", submitError(screen, R.id.edit_mobilenumber));
        type(screen, R.id.edit_mobilenumber, "98220");
        // Five digits is present but too short, so the length check comes after the empty check.
        assertEquals("Enter valid 10 digits mobile number", submitError(screen, R.id.edit_mobilenumber));
        type(screen, R.id.edit_mobilenumber, newMobile());
        assertEquals("Select Company Name", submitError(screen, R.id.edit_companyname));
        type(screen, R.id.edit_companyname, "Northwind");
        // A partial company name that matches no suggestion is refused with a message of its own.
        assertEquals("Select valid Company Name", submitError(screen, R.id.edit_companyname));
        pick(screen, R.id.edit_companyname, "Northwind Pharma");
        assertEquals("Select operation city", submitError(screen, R.id.edit_operationcity));
        type(screen, R.id.edit_operationcity, "Pun");
        // The same rule holds for the city: "Pun" is not a listed city.
        assertEquals("Select valid operation city", submitError(screen, R.id.edit_operationcity));
        pick(screen, R.id.edit_operationcity, "Pune");
        assertEquals("Select reportmanager name", submitError(screen, R.id.edit_reportingmanager));
        type(screen, R.id.edit_reportingmanager, "Sunil");
        assertEquals("Select Valid reportmanager name", submitError(screen, R.id.edit_reportingmanager));
        // Another company drops the manager picked for the first one.
        TestServer.idleUntil(() -> offers(screen, R.id.edit_reportingmanager, "Sunil Rao"));
        pick(screen, R.id.edit_reportingmanager, "Sunil Rao");
        type(screen, R.id.edit_companyname, "Bluepeak");
        // The company list filters on the typed text, so the test waits for the other company to
        // be offered before picking it.
        TestServer.idleUntil(() -> offers(screen, R.id.edit_companyname, "Bluepeak Foods"));
        pick(screen, R.id.edit_companyname, "Bluepeak Foods");
        assertEquals("Select reportmanager name", submitError(screen, R.id.edit_reportingmanager));
        // Every submit above stopped on the device, so the server saw no Adduser call.
        assertEquals(sent, TestServer.get().received("Adduser").length());
    }

    @Test
    public void marketingSkipsIdAndGenderAndAKnownNumberIsRefused() throws Exception {
        Register screen = register();
        // The id typed before Marketing is chosen is still sent empty, as the assertion on the
        // sent form shows.
        type(screen, R.id.edit_empoyeeid, "HS2002");
        screen.findViewById(R.id.radio_marketing).performClick();
        type(screen, R.id.edit_employeename, "Second Ravi");
        type(screen, R.id.edit_emailid, "ravi2@northwind.example");
        type(screen, R.id.edit_mobilenumber, TestServer.EMPLOYEE_MOBILE);
        pick(screen, R.id.edit_companyname, "Northwind Pharma");
        // Only the manager list is awaited here, because the city list was already loaded by
        // register.
        TestServer.idleUntil(() -> offers(screen, R.id.edit_reportingmanager, "Anita Desai"));
        pick(screen, R.id.edit_operationcity, "Mumbai");
        pick(screen, R.id.edit_reportingmanager, "Anita Desai");
        screen.findViewById(R.id.btn_submit).performClick();
        TestServer.idleUntil(() -> TestServer.dialogMessage() != null);
        assertEquals("This mobile number is already registered", TestServer.dialogMessage());
        // received keeps the requests in order, so the last entry is this submission.
        JSONObject sent = TestServer.get().received("Adduser").getJSONObject(
                TestServer.get().received("Adduser").length() - 1);
        assertEquals("Marketing", sent.getString("businesstype"));
        assertEquals("", sent.getString("employeeid"));
        // The refusal leaves the seeded employee's record unchanged.
        assertEquals(TestServer.EMPLOYEE_NAME, TestServer.get().employee(TestServer.EMPLOYEE_MOBILE).getString("fullname"));
    }
}
