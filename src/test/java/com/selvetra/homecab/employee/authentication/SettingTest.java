/*
 * Tests the profile screen for an employee created new in each test. The employee is added through
 * the server's Adduser call with the chosen gender and signed in on this device. The app is then
 * launched from Splash so that the dashboard's drawer can open Setting. The screen starts
 * read-only: tapping edit enables the fields, and Submit sends Updateprofile and reports by
 * dialog. The tests check that edits are stored and shown again on a new Setting, that the other
 * gender survives a save, and that an empty name, city or manager is stopped before any update is
 * sent.
 */
package com.selvetra.homecab.employee.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.selvetra.homecab.employee.TestServer.text;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.StartApp;
import com.selvetra.homecab.employee.TestServer;
import com.selvetra.homecab.employee.serviceController.LogginUser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;

/** The profile screen, opened from the dashboard's drawer by a signed-in employee of its own. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * Set by settingOf and read by the tests to look the employee up on the server.
     */
    private String mobile;

    /** Registers a new employee with that gender on the server, signs in, launches and opens Setting. */
    private Setting settingOf(String gender) throws Exception {
        TestServer.get();
        // The 6 prefix keeps these numbers apart from the seeded employee and from RegisterTest's
        // numbers, which start with 7. The random nine digits make a clash unlikely within one
        // server, which lives as long as the class loader.
        mobile = "6" + (100000000 + new Random().nextInt(900000000));
        JSONObject employee = new JSONObject().put("fullname", "Asha Menon").put("mobileno", mobile)
                .put("emailid", "asha@northwind.example").put("employeeid", "HS3001").put("corpuid", "CORP01")
                .put("operationcity", "1").put("report_manger", "MGR01").put("gender", gender)
                .put("businesstype", "H & S");
        // Adding the employee through the server's own call skips the Register screen, so the test
        // goes straight to the profile.
        assertTrue(TestServer.post("Adduser", employee).getBoolean("status"));
        TestServer.signIn(RuntimeEnvironment.getApplication(), mobile);
        Activity home = StartApp.follow(Robolectric.buildActivity(Splash.class).setup().get());
        home.findViewById(R.id.ll_setting).performClick();
        Setting screen = (Setting) StartApp.follow(home);
        // pick later needs Pune and the manager in these lists, so the test waits until both are
        // loaded.
        TestServer.idleUntil(() -> RegisterTest.index(screen, R.id.edit_operationcity, "Pune") >= 0
                && RegisterTest.index(screen, R.id.edit_reportingmanager, "Sunil Rao") >= 0);
        return screen;
    }

    private static boolean checked(Activity screen, int id) {
        return ((CompoundButton) screen.findViewById(id)).isChecked();
    }

    private static void save(Setting screen) throws Exception {
        TestServer.tap(screen.findViewById(R.id.btn_submit));
        TestServer.idleUntil(() -> TestServer.dialogMessage() != null);
    }

    @Test
    public void editedProfileIsSavedAndShownAgain() throws Exception {
        Setting screen = settingOf("female");
        assertEquals("Asha Menon", text(screen, R.id.edit_employeename));
        // City 1 and manager MGR01 from settingOf show here as names, so the screen maps the
        // stored ids back to list entries.
        assertEquals("Mumbai", text(screen, R.id.edit_operationcity));
        assertEquals("Anita Desai", text(screen, R.id.edit_reportingmanager));
        assertTrue(checked(screen, R.id.radio_female) && checked(screen, R.id.radio_hs));
        // The fields stay disabled until edit profile is tapped.
        assertFalse(screen.findViewById(R.id.edit_employeename).isEnabled());
        TestServer.tap(screen.findViewById(R.id.tv_editprofile));
        assertTrue(screen.findViewById(R.id.edit_employeename).isEnabled());
        assertTrue(screen.findViewById(R.id.radio_other).isEnabled());
        ((EditText) screen.findViewById(R.id.edit_employeename)).setText("Asha M Menon");
        ((EditText) screen.findViewById(R.id.edit_emailid)).setText("asha.menon@northwind.example");
        RegisterTest.pick(screen, R.id.edit_operationcity, "Pune");
        RegisterTest.pick(screen, R.id.edit_reportingmanager, "Sunil Rao");
        screen.findViewById(R.id.radio_other).performClick();
        screen.findViewById(R.id.radio_marketing).performClick();
        // save waits for the result dialog, because the update answer is handled on the main
        // looper.
        save(screen);

        assertEquals("Profile updated successfully", TestServer.dialogMessage());
        JSONObject saved = TestServer.get().employee(mobile);
        assertEquals("Asha M Menon", saved.getString("fullname"));
        assertEquals("asha.menon@northwind.example", saved.getString("emailid"));
        // Pune is stored as 2 and the manager as MGR02, the same ids that Register sends for those
        // picks.
        assertEquals("2", saved.getString("operationcity"));
        assertEquals("MGR02", saved.getString("report_manger"));
        assertEquals("other", saved.getString("gender"));
        assertEquals("Marketing", saved.getString("businestype"));
        // Switching to Marketing stores an empty employee id, the same as registration does.
        assertEquals("", saved.getString("employeeid"));
        // A new Setting instance shows the saved values, which proves they were read back and not
        // left over in the old screen's fields.
        Setting again = Robolectric.buildActivity(Setting.class).setup().get();
        assertEquals("Asha M Menon", text(again, R.id.edit_employeename));
        assertEquals("Pune", text(again, R.id.edit_operationcity));
        assertEquals("Sunil Rao", text(again, R.id.edit_reportingmanager));
        assertTrue(checked(again, R.id.radio_other) && checked(again, R.id.radio_marketing));
        // The local profile is updated too, not only the server record.
        assertEquals("Asha M Menon", new LogginUser(again).getFullname());
    }

    @Test
    public void otherGenderIsShownAndKeptWhenSaved() throws Exception {
        Setting screen = settingOf("other");
        assertTrue(checked(screen, R.id.radio_other));
        TestServer.tap(screen.findViewById(R.id.tv_editprofile));
        // A city typed in full, not picked from the suggestions, is the one saved.
        ((EditText) screen.findViewById(R.id.edit_operationcity)).setText("Pune");
        save(screen);
        assertEquals("other", TestServer.get().employee(mobile).getString("gender"));
        // The typed Pune maps to the same id, 2, as a picked Pune.
        assertEquals("2", TestServer.get().employee(mobile).getString("operationcity"));
    }

    @Test
    public void nameCityAndManagerAreRequired() throws Exception {
        Setting screen = settingOf("male");
        // The count is taken before the edits, so the last assertion proves that none of the three
        // submits reached the server.
        int sent = TestServer.get().received("Updateprofile").length();
        TestServer.tap(screen.findViewById(R.id.tv_editprofile));
        EditText name = screen.findViewById(R.id.edit_employeename);
        EditText city = screen.findViewById(R.id.edit_operationcity);
        EditText manager = screen.findViewById(R.id.edit_reportingmanager);
        // A single space counts as an empty name.
        name.setText(" ");
        TestServer.tap(screen.findViewById(R.id.btn_submit));
        assertEquals("Enter employee name", name.getError().toString());
        name.setText("Asha Menon");
        // Each error appears only once the fields before it pass: the name, then the city, then
        // the manager.
        city.setText("");
        TestServer.tap(screen.findViewById(R.id.btn_submit));
        assertEquals("Select operation city", city.getError().toString());
        city.setText("Mumbai");
        manager.setText("");
        TestServer.tap(screen.findViewById(R.id.btn_submit));
        assertEquals("Select reportmanager name", manager.getError().toString());
        assertEquals(sent, TestServer.get().received("Updateprofile").length());
    }
}
