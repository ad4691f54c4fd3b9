/*
 * Robolectric tests that book Local, One Way and Round Trip trips through the dashboard's New
 * Request screen, and that check the submit rules and the pickup-time rule. Each booking test
 * follows the same path: openTab reaches the screen, tab finds the shown fragment's view, and
 * pickCity, pickPlace and pickVehicle fill its fields through the real picker activities and
 * address suggestions. The date and time are then set through the dialogs, and leadsAndSubmit
 * sends the form. lastBooking reads the JSON that TestServer recorded, and checkShown follows the
 * screen opened after success to see the booking listed. The helpers share Robolectric's main
 * looper and its latest-dialog record, so each helper idles the looper before the next one reads a
 * dialog or a view.
 */
package com.selvetra.homecab.employee.newRequestContainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.StartApp;
import com.selvetra.homecab.employee.TestServer;
import com.selvetra.homecab.employee.authentication.Splash;
import com.selvetra.homecab.employee.commonSelection.CommonVehicleSelection;
import com.selvetra.homecab.employee.commonSelection.CommoncitySelection;
import com.selvetra.homecab.employee.mainHolder.MainActivity;
import com.selvetra.homecab.employee.viewPoolRequest.NewPoolRequestContaner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** Booking a local, one-way and round trip from the dashboard's New Request screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WorkerThreadFilter.class)
public class BookingTest {

    @Test
    public void bookLocalTrip() throws Exception {
        // Position 2 is the Local tab, as listed on openTab.
        FragmentActivity screen = openTab(2);
        View tab = tab(screen, LocalTab.class);
        // "Local" is the triptype extra that the city picker must be started with.
        pickCity(screen, tab, R.id.edit_pickupcity, "Local", "Bengaluru");
        // The typed "MG Road" must end as an address starting "Mahatma Gandhi Road"; the
        // coordinates asserted below come from this pick.
        pickPlace(tab.findViewById(R.id.edit_pickupaddress), "MG Road", "Mahatma Gandhi Road");
        ((TextView) tab.findViewById(R.id.edit_addmoreroute)).setText("Koramangala");
        // Each plus click appends a via row under ll_plus, so row 0 is the first added stop.
        tab.findViewById(R.id.rl_plus).performClick();
        ((TextView) row(tab, R.id.ll_plus, 0).findViewById(R.id.etdes)).setText("Jayanagar");
        pickVehicle(screen, tab, "Local");
        ((Spinner) tab.findViewById(R.id.spinner_packagetype)).setSelection(1);
        pickupTomorrow(screen, tab);
        leadsAndSubmit(tab, R.id.btn_localsubmit);
        // The booking is the last one TestServer recorded, so it belongs to the submit just made.
        JSONObject b = lastBooking();
        assertEquals("Local", b.getString("triptype"));
        assertEquals("Bengaluru", b.getString("pickcity"));
        assertEquals("8 Hr 80 Km", b.getString("trippackage"));
        // dropcity comes from the add-more-route text, not from the via row.
        assertEquals("Koramangala", b.getString("dropcity"));
        assertEquals("12.9755,77.6068", b.getString("starttripcoords"));
        checkShown(screen, b);
    }

    @Test
    public void bookOnewayTrip() throws Exception {
        // Position 0 is the One Way tab.
        FragmentActivity screen = openTab(0);
        View tab = tab(screen, OnewayTab.class);
        pickCity(screen, tab, R.id.edit_pickupcity, "Onewaypickupcity", "Bengaluru");
        pickPlace(tab.findViewById(R.id.edit_pickupaddress), "Koramangala", "Koramangala");
        pickCity(screen, tab, R.id.edit_dropcity, "Onewaydropcity", "Chennai");
        pickPlace(tab.findViewById(R.id.edit_dropaddress), "Airport", "KIAL Road");
        pickVehicle(screen, tab, "Oneway");
        pickupTomorrow(screen, tab);
        leadsAndSubmit(tab, R.id.btn_submitoneway);
        JSONObject b = lastBooking();
        assertEquals("Oneway", b.getString("triptype"));
        assertEquals("Chennai", b.getString("dropcity"));
        // startsWith leaves room for any suffix after the picked place's address.
        assertTrue(b.getString("dropaddress").startsWith("KIAL Road"));
        // The end coordinates belong to the "Airport" drop pick.
        assertEquals("13.1986,77.7066", b.getString("endtripcoords"));
        checkShown(screen, b);
    }

    @Test
    public void bookRoundTrip() throws Exception {
        // Position 1 is the Round Trip tab.
        FragmentActivity screen = openTab(1);
        View tab = tab(screen, RoundtripTab.class);
        pickCity(screen, tab, R.id.edit_pickupcity, "Roundtrippickupcity", "Bengaluru");
        pickPlace(tab.findViewById(R.id.edit_pickupaddress), "Indiranagar", "HAL 2nd Stage");
        pickCity(screen, tab, R.id.edit_dropcity, "Roundtripdropcity", "Chennai");
        pickPlace(tab.findViewById(R.id.edit_dropaddress), "Palace", "Palace Road");
        pickVehicle(screen, tab, "Roundtrip");
        pickupTomorrow(screen, tab);
        // Drop is three days from today while pickup is tomorrow; the two ends counted inclusively
        // give the "3" asserted for noofdays.
        Calendar back = Calendar.getInstance();
        back.add(Calendar.DAY_OF_MONTH, 3);
        tab.findViewById(R.id.ll_dropdate).performClick();
        setDate(back);
        tab.findViewById(R.id.ll_droptime).performClick();
        // 18:00 on the time picker is expected back as "06:00 PM".
        setTime(screen, 18, 0);
        leadsAndSubmit(tab, R.id.btn_submitroundtrip);
        JSONObject b = lastBooking();
        assertEquals("Roundtrip", b.getString("triptype"));
        assertEquals("06:00 PM", b.getString("droptime"));
        assertEquals("3", b.getString("noofdays"));
        checkShown(screen, b);
    }

    /** Removing a middle stop or lead sends the rows left on the screen; each lead keeps its own time and place. */
    @Test
    public void removedRowsAreNotSent() throws Exception {
        FragmentActivity screen = openTab(2);
        View tab = tab(screen, LocalTab.class);
        pickCity(screen, tab, R.id.edit_pickupcity, "Local", "Bengaluru");
        ((TextView) tab.findViewById(R.id.edit_pickupaddress)).setText("MG Road");
        ((TextView) tab.findViewById(R.id.edit_addmoreroute)).setText("Koramangala");
        tab.findViewById(R.id.rl_plus).performClick();
        tab.findViewById(R.id.rl_plus).performClick();
        ((TextView) row(tab, R.id.ll_plus, 0).findViewById(R.id.etdes)).setText("HSR Layout");
        ((TextView) row(tab, R.id.ll_plus, 1).findViewById(R.id.etdes)).setText("Jayanagar");
        // Removing row 0 ("HSR Layout") leaves only "Jayanagar", which is the single via entry
        // asserted below.
        row(tab, R.id.ll_plus, 0).findViewById(R.id.rlMinus).performClick();
        tab.findViewById(R.id.rl_addleads).performClick();
        String[][] leads = {{"Asha Nair", "Cubbon", "Kasturba Road"}, {"Vikram Rao", "Lalbagh", "Mavalli"},
                {"Meera Iyer", "MG Road", "Mahatma Gandhi Road"}};
        for (int i = 0; i < leads.length; i++) {
            if (i > 0) {
                // Each lead after the first is added from the plus on the row before it, so row i
                // exists only after this click.
                row(tab, R.id.ll_plus1, i - 1).findViewById(R.id.rlPlusaddleads).performClick();
            }
            View lead = row(tab, R.id.ll_plus1, i);
            ((EditText) lead.findViewById(R.id.edit_leadname)).setText(leads[i][0]);
            ((EditText) lead.findViewById(R.id.edit_leadmobilenumber)).setText("900000000" + (i + 1));
            pickPlace(lead.findViewById(R.id.edit_Locationofleads), leads[i][1], leads[i][2]);
        }
        // Only lead 0 gets a start time. This picker is read from the latest dialog, not from the
        // "timePicker" fragment that setTime uses.
        row(tab, R.id.ll_plus1, 0).findViewById(R.id.ll_tripstarttime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 7:15 here must come back as "7:15 AM" in Asha's part of the leads string.
        time.updateTime(7, 15);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Removing row 1 drops Vikram, so the leads string holds Asha and then Meera.
        row(tab, R.id.ll_plus1, 1).findViewById(R.id.rl_minusaddleads).performClick();
        tab.findViewById(R.id.rl_radiochekhr).performClick();
        ((EditText) tab.findViewById(R.id.edit_remarks)).setText("Client visit");
        tab.findViewById(R.id.btn_localsubmit).performClick();
        // No vehicle or travel date is picked in this test, yet the success message must still
        // appear before the booking is read.
        TestServer.idleUntil(() -> message().equals("Booking Request Sent Successfully"));
        JSONObject b = lastBooking();
        assertEquals("[{\"cityname\":\"Jayanagar\"}]", b.getJSONArray("via").toString());
        // Leads are joined by "|" and their fields by "#": name, mobile, address text, coordinates
        // in parentheses, then time. Meera's time is left open with [^|]*.
        assertTrue(b.getString("leads"), b.getString("leads").matches(
                "Asha Nair#9000000001#Kasturba Road[^(]*\\(12.9763,77.5929\\)#7:15 AM"
                + "\\|Meera Iyer#9000000003#Mahatma Gandhi Road[^(]*\\(12.9755,77.6068\\)#[^|]*"));
    }

    /** After a visit to New Request, the dashboard's One Way tab takes the picked city again. */
    @Test
    public void dashboardOnewayTabOwnsItsFormAfterNewRequest() throws Exception {
        // Built directly rather than through Splash, so the controller can pause and resume the
        // dashboard around the visit to New Request.
        TestServer.signIn(RuntimeEnvironment.getApplication(), TestServer.EMPLOYEE_MOBILE);
        ActivityController<MainActivity> dashboard = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = dashboard.get();
        main.findViewById(R.id.ll_Newrequest).performClick();
        dashboard.pause();
        // The New Request screen the click started is finished, and the dashboard resumes before
        // its own One Way tab is used.
        StartApp.follow(main).finish();
        dashboard.resume();
        // pickCity asserts that the field shows "Pune", which is the check this test makes.
        pickCity(main, tab(main, OnewayTab.class), R.id.edit_pickupcity, "Onewaypickupcity", "Pune");
    }

    /** Local submit checks, in their order; nothing is sent until all pass. */
    @Test
    public void localSubmitChecksComeInOrder() throws Exception {
        FragmentActivity screen = openTab(2);
        View tab = tab(screen, LocalTab.class);
        // Count of Bookingenquiry requests before any submit; it must be unchanged at the end.
        int sent = TestServer.get().received("Bookingenquiry").length();
        submitExpecting(tab, "Enter Pickup City");
        pickCity(screen, tab, R.id.edit_pickupcity, "Local", "Pune");
        tab.findViewById(R.id.btn_localsubmit).performClick();
        // A missing pickup address shows as an error on the field, not as a dialog, so
        // submitExpecting is not used here.
        assertEquals("Enter pickup address", ((TextView) tab.findViewById(R.id.edit_pickupaddress)).getError());
        ((TextView) tab.findViewById(R.id.edit_pickupaddress)).setText("Shivajinagar");
        submitExpecting(tab, "Enter Add Leads Field(name,mobile,location)");
        tab.findViewById(R.id.rl_addleads).performClick();
        View lead = row(tab, R.id.ll_plus1, 0);
        submitExpecting(tab, "Enter Name");
        ((EditText) lead.findViewById(R.id.edit_leadname)).setText("Asha");
        submitExpecting(tab, "Enter Valid Mobile No.");
        ((EditText) lead.findViewById(R.id.edit_leadmobilenumber)).setText("98765");
        submitExpecting(tab, "Enter 10 digits Valid Mobile No.");
        ((EditText) lead.findViewById(R.id.edit_leadmobilenumber)).setText("9876543211");
        submitExpecting(tab, "Enter Location");
        ((EditText) lead.findViewById(R.id.edit_Locationofleads)).setText("FC Road");
        // Every lead field is filled by now, so the next check is the request type.
        submitExpecting(tab, "Select Request Type - H&S or Marketing");
        tab.findViewById(R.id.radio_chekmarketing).performClick();
        tab.findViewById(R.id.btn_localsubmit).performClick();
        // Remarks, like the pickup address, are reported on the field itself.
        assertEquals("Write remarks", ((TextView) tab.findViewById(R.id.edit_remarks)).getError());
        // A lead name typed and then cleared is missing again.
        ((EditText) lead.findViewById(R.id.edit_leadname)).setText("");
        // Emptying the lead name brings back the name check even though later checks had passed.
        submitExpecting(tab, "Enter Name");
        // The sleep gives any work posted off the main thread time to come back before the final
        // idle and the count comparison.
        Thread.sleep(300);
        idle();
        assertEquals(sent, TestServer.get().received("Bookingenquiry").length());
    }

    /** One-way drop checks come after the pickup ones and before the leads. */
    @Test
    public void onewayDropChecksFollowPickupChecks() throws Exception {
        FragmentActivity screen = openTab(0);
        View tab = tab(screen, OnewayTab.class);
        pickCity(screen, tab, R.id.edit_pickupcity, "Onewaypickupcity", "Pune");
        ((TextView) tab.findViewById(R.id.edit_pickupaddress)).setText("Shivajinagar");
        submitExpecting(tab, R.id.btn_submitoneway, "Enter Drop City");
        pickCity(screen, tab, R.id.edit_dropcity, "Onewaydropcity", "Mumbai");
        tab.findViewById(R.id.btn_submitoneway).performClick();
        assertEquals("Enter drop address", ((TextView) tab.findViewById(R.id.edit_dropaddress)).getError());
        ((TextView) tab.findViewById(R.id.edit_dropaddress)).setText("Andheri");
        submitExpecting(tab, R.id.btn_submitoneway, "Enter Add Leads Field(name,mobile,location)");
    }

    /** On today's date a pickup under 3 hours away is refused, one in the past twice; later ones are taken. */
    @Test
    public void todaysPickupMustBeThreeHoursAway() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        try {
            // A zone where it is now 09:xx, so that -1 h, +1 h and +4 h all stay on today.
            int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
            // Offset 9 − utcHour sets the local hour to 9. For example, UTC hour 14 gives
            // "GMT-05:00", and UTC hour 3 gives "GMT+06:00"; %+03d writes the sign and two digits.
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 9 - utcHour)));
            FragmentActivity screen = openTab(2);
            TextView label = tab(screen, LocalTab.class).findViewById(R.id.tv_pickuptime);
            String before = label.getText().toString();
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int minute = Calendar.getInstance().get(Calendar.MINUTE);
            tab(screen, LocalTab.class).findViewById(R.id.ll_timelayout).performClick();
            // Hour 10, one hour ahead, is refused with the three-hour message and leaves the label
            // unchanged.
            setTime(screen, hour + 1, minute);
            assertTrue(message().contains("PickupTime should be greater than 3 hours"));
            assertEquals(before, label.getText().toString());
            tab(screen, LocalTab.class).findViewById(R.id.ll_timelayout).performClick();
            // Hour 8 is in the past; the message ends with the request to change the date, and the
            // label stays as before.
            setTime(screen, hour - 1, minute);
            assertTrue(message().endsWith("Please change your Pick-up date"));
            assertEquals(before, label.getText().toString());
            tab(screen, LocalTab.class).findViewById(R.id.ll_timelayout).performClick();
            setTime(screen, hour + 4, minute);
            // Hour 13 is four hours ahead and is taken. 13 − 12 = 1 gives a label such as "01:07
            // PM".
            assertEquals(String.format("%02d:%02d PM", hour + 4 - 12, minute), label.getText().toString());
        } finally {
            // The default zone is restored even when an assertion fails, so later tests run in the
            // real zone.
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Local tab shorthand: the submit button is btn_localsubmit.
     */
    private static void submitExpecting(View tab, String alert) {
        submitExpecting(tab, R.id.btn_localsubmit, alert);
    }

    private static void submitExpecting(View tab, int submit, String alert) {
        // Clicks submit, idles so the alert is showing, then compares its message with the
        // expected text.
        tab.findViewById(submit).performClick();
        idle();
        assertEquals(alert, message());
        // The alert is dismissed so that message() reads "" until the next dialog shows.
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** Signs in, opens the dashboard through Splash and returns it. */
    public static Activity dashboard() throws Exception {
        TestServer.signIn(RuntimeEnvironment.getApplication(), TestServer.EMPLOYEE_MOBILE);
        // StartApp.follow is given the set-up Splash, and its result is the dashboard the other
        // tests click on.
        return StartApp.follow(Robolectric.buildActivity(Splash.class).setup().get());
    }

    /** The dashboard's New Request, showing the tab at that position (0 One Way, 1 Round Trip, 2 Local). */
    public static FragmentActivity openTab(int position) throws Exception {
        Activity main = dashboard();
        main.findViewById(R.id.ll_Newrequest).performClick();
        // Clicking New Request starts another activity, and follow yields it; the assertion checks
        // that it is NewRequestsContainer.
        FragmentActivity screen = (FragmentActivity) StartApp.follow(main);
        assertEquals(NewRequestsContainer.class, screen.getClass());
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(position).select();
        // Idling lets the tab selection show its fragment before tab() looks for it.
        idle();
        return screen;
    }

    /** The view of the shown fragment of that type, at the top of the screen or inside one of its fragments. */
    public static View tab(FragmentActivity screen, Class<? extends Fragment> type) {
        // A copy is searched because it grows as the loop runs: each fragment's child fragments
        // are appended, so the index loop walks every level breadth-first.
        List<Fragment> fragments = new ArrayList<>(screen.getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            // A matching fragment with no view is skipped, so only a created, shown one is
            // returned.
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
            fragments.addAll(f.getChildFragmentManager().getFragments());
        }
        // Failing with the type name shows which tab was never found.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View row(View tab, int container, int i) {
        // The container's child at index i is the i-th added row; it is null if there is no such
        // row.
        return ((ViewGroup) tab.findViewById(container)).getChildAt(i);
    }

    public static void pickCity(Activity screen, View tab, int field, String type, String city) {
        tab.findViewById(field).performClick();
        // getNextStartedActivity takes the intent the field click started, so a later call sees
        // only newer starts.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommoncitySelection.class.getName(), next.getComponent().getClassName());
        assertEquals(type, next.getStringExtra("triptype"));
        // The picker is built from that intent so it receives the same extras. Tapping the city
        // row must fill the tab's field, which the next line checks.
        tapRow(Robolectric.buildActivity(CommoncitySelection.class, next).setup().get(), city);
        assertEquals(city, ((TextView) tab.findViewById(field)).getText().toString());
    }

    /** Opens the vehicle picker from the tab, searches "se" and takes Sedan. */
    private static void pickVehicle(Activity screen, View tab, String type) {
        // The vehicle field opens CommonVehicleSelection; its packagetype extra must match the
        // trip type.
        tab.findViewById(R.id.spinner_vehicletype).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonVehicleSelection.class.getName(), next.getComponent().getClassName());
        assertEquals(type, next.getStringExtra("packagetype"));
        Activity vehicles = Robolectric.buildActivity(CommonVehicleSelection.class, next).setup().get();
        assertEquals("Search Vehicle Type", ((TextView) vehicles.findViewById(R.id.txtTitle)).getText().toString());
        // "SUV" showing means the vehicle list has loaded. Searching "se" must then hide it while
        // "Sedan" stays.
        TestServer.idleUntil(() -> find(vehicles.getWindow().getDecorView(), "SUV") != null);
        ((SearchView) vehicles.findViewById(R.id.search)).setQuery("se", false);
        idle();
        assertNull(find(vehicles.getWindow().getDecorView(), "SUV"));
        tapRow(vehicles, "Sedan");
        // Taking a vehicle finishes the picker and writes "Sedan" into the tab's field.
        assertTrue(vehicles.isFinishing());
        assertEquals("Sedan", ((TextView) tab.findViewById(R.id.spinner_vehicletype)).getText().toString());
    }

    /** Waits for the picker's list, then taps the row that shows the text. */
    public static void tapRow(Activity picker, String text) {
        // Waits until the text is on screen, because the picker's rows may arrive after setup.
        TestServer.idleUntil(() -> find(picker.getWindow().getDecorView(), text) != null);
        View v = find(picker.getWindow().getDecorView(), text);
        // The matched TextView may sit inside the row that has the click listener, so the loop
        // climbs parents until it reaches a clickable one.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    public static View find(View view, String text) {
        // A depth-first search for the first shown, non-editable TextView whose text equals the
        // given text. EditText is excluded so that typed text, such as a search query, never
        // counts as a row.
        if (view instanceof TextView && !(view instanceof EditText) && view.isShown()
                && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into an address field, taps the first suggestion and waits for the place's address. */
    public static void pickPlace(AutoCompleteTextView field, String typed, String address) {
        // Focus comes first so that the typed text drives the suggestions.
        field.requestFocus();
        field.setText(typed);
        // Waits until the adapter holds at least one suggestion before the dropdown is opened.
        TestServer.idleUntil(() -> field.getAdapter().getCount() > 0);
        field.showDropDown();
        idle();
        ((ListPopupWindow) ReflectionHelpers.getField(field, "mPopup")).performItemClick(0);
        // The field must then begin with the place's address, which can arrive later than the
        // click.
        TestServer.idleUntil(() -> field.getText().toString().startsWith(address));
    }

    /** Pickup tomorrow at 10:30 through the date picker and the time picker it opens. */
    private static void pickupTomorrow(FragmentActivity screen, View tab) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        // Setting the date with no further click is enough to bring up the time picker that
        // setTime confirms.
        tab.findViewById(R.id.ll_traveldate).performClick();
        setDate(day);
        setTime(screen, 10, 30);
        assertEquals("10:30 AM", ((TextView) tab.findViewById(R.id.tv_pickuptime)).getText().toString());
    }

    /** Two leads at picked places, H & S, a remark; submits and takes the success dialog. */
    private static void leadsAndSubmit(View tab, int submit) {
        // rl_addleads creates the first lead row at index 0 under ll_plus1.
        tab.findViewById(R.id.rl_addleads).performClick();
        View lead = row(tab, R.id.ll_plus1, 0);
        ((EditText) lead.findViewById(R.id.edit_leadname)).setText("Asha Nair");
        ((EditText) lead.findViewById(R.id.edit_leadmobilenumber)).setText("9000000001");
        pickPlace(lead.findViewById(R.id.edit_Locationofleads), "Cubbon", "Kasturba Road");
        // A second lead, added from the first row's plus, carries its own place.
        lead.findViewById(R.id.rlPlusaddleads).performClick();
        lead = row(tab, R.id.ll_plus1, 1);
        ((EditText) lead.findViewById(R.id.edit_leadname)).setText("Vikram Rao");
        ((EditText) lead.findViewById(R.id.edit_leadmobilenumber)).setText("9000000002");
        pickPlace(lead.findViewById(R.id.edit_Locationofleads), "Lalbagh", "Mavalli");
        // H & S is the request type that checkShown expects.
        tab.findViewById(R.id.rl_radiochekhr).performClick();
        ((EditText) tab.findViewById(R.id.edit_remarks)).setText("Client visit");
        tab.findViewById(submit).performClick();
        // Waits for the success dialog. Confirming it starts the screen that checkShown reads as
        // the next started activity.
        TestServer.idleUntil(() -> message().equals("Booking Request Sent Successfully"));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void setDate(Calendar day) {
        // The date picker is the most recent dialog right after the date field's click.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as DatePickerDialog.updateDate expects, so the values pass
        // straight through.
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Sets the time picker the tab has opened (tag "timePicker") and confirms it. */
    private static void setTime(FragmentActivity screen, int hour, int minute) {
        // Idling first lets the "timePicker" fragment be added after the click or the date
        // confirmation that opened it.
        idle();
        Dialog d = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("timePicker")).getDialog();
        ((TimePickerDialog) d).updateTime(hour, minute);
        ((TimePickerDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The message of the dialog shown last, or "". */
    public static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView m = d == null ? null : d.findViewById(android.R.id.message);
        // Returns "" when there is no dialog, when it has no android.R.id.message view, or when it
        // is no longer showing, so a dismissed alert never matches.
        return m == null || !d.isShowing() ? "" : m.getText().toString();
    }

    private static JSONObject lastBooking() {
        List<JSONObject> all = TestServer.get().bookings();
        // Throws if no booking has been recorded.
        return all.get(all.size() - 1);
    }

    /** The booking as sent: vehicle, leads with their picked places, and My Requests showing it. */
    private static void checkShown(Activity screen, JSONObject b) throws Exception {
        assertEquals("Sedan", b.getString("vehicletype"));
        assertEquals("H & S", b.getString("requesttype"));
        String leads = b.getString("leads");
        // Both leads keep their own picked coordinates: Cubbon gives (12.9763,77.5929) and Lalbagh
        // gives (12.9507,77.5848).
        assertTrue(leads, leads.matches("Asha Nair#9000000001#Kasturba Road[^(]*\\(12.9763,77.5929\\)#[^|]*"
                + "\\|Vikram Rao#9000000002#Mavalli[^(]*\\(12.9507,77.5848\\)#.*"));
        // After the success dialog is confirmed, the booking screen starts NewPoolRequestContaner.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewPoolRequestContaner.class.getName(), next.getComponent().getClassName());
        Activity requests = Robolectric.buildActivity(NewPoolRequestContaner.class, next).setup().get();
        // The booking counts as shown once its querynumber appears as text on that screen.
        TestServer.idleUntil(() -> find(requests.getWindow().getDecorView(), b.optString("querynumber")) != null);
    }

    public static void idle() {
        // Runs every task already queued on the main looper; helpers call this before reading
        // views or dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
