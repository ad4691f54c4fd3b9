/*
 * Covers filtering of trip lists: each test opens a list, picks a kind of filter in its dialog
 * (radio1 date range, radio2 city, radio3 time range, radio4 name), fills CommonApplyFilter and
 * taps Apply. The rows shown are compared with TripListsTest.queries, which runs a predicate over
 * the server's stored bookings for the employee, so each predicate restates the rule the filtered
 * list must follow. choose and apply chain the screens through the intents each one starts, and
 * the pick helpers drive the date and time dialogs, settling the looper after each choice. The
 * last test builds the filter screen directly for each kind of list stored in LogginUser.
 */
package com.selvetra.homecab.employee.filterBy;

import static com.selvetra.homecab.employee.mainHolder.TripListsTest.asEmployee;
import static com.selvetra.homecab.employee.mainHolder.TripListsTest.open;
import static com.selvetra.homecab.employee.mainHolder.TripListsTest.queries;
import static com.selvetra.homecab.employee.mainHolder.TripListsTest.settle;
import static com.selvetra.homecab.employee.mainHolder.TripListsTest.shown;
import static com.selvetra.homecab.employee.mainHolder.TripListsTest.start;
import static com.selvetra.homecab.employee.mainHolder.TripListsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.selvetra.homecab.employee.TestServer.booking;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.TestServer;
import com.selvetra.homecab.employee.mainHolder.CompletedTrips;
import com.selvetra.homecab.employee.mainHolder.RejectedTriplist;
import com.selvetra.homecab.employee.mainHolder.UpcomingTrips;
import com.selvetra.homecab.employee.myTripsPackage.MytripsContainer;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.serviceController.Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/** Filtering a trip list by name, date range, city and time range, for each kind of list. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {
    /**
     * Parses the stored pickupdate strings so the date-range rules can compare days rather than
     * text.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);

    @Test
    public void myTripsFilterButtonFiltersTheCancelledTripsByName() throws Exception {
        asEmployee("EMP1001", "CORP01");
        Activity trips = start(new Intent(RuntimeEnvironment.getApplication(), MytripsContainer.class), "Bookinglist/index", 2);
        View tab = trips.findViewById(R.id.upcomingRecycler);
        // The filter button does not sit inside the recycler, so the search climbs the ancestors
        // until one holds it.
        while (tab.findViewById(R.id.filter_fab) == null) {
            tab = (View) tab.getParent();
        }
        tab.findViewById(R.id.filter_fab).performClick();
        Activity filter = choose(trips, R.id.radio4);
        ((EditText) filter.findViewById(R.id.edit_employee)).setText("Ravi");
        // Filtering My Trips by the employee's own name returns every one of their cancelled
        // bookings.
        assertEquals(queries("EMP1001", b -> state(b, "Cancelled")), shown(apply(filter)));
        ((EditText) filter.findViewById(R.id.edit_employee)).setText("Priya");
        // The same filter screen is reused: a name that matches nothing yields the empty layout.
        assertEquals(View.VISIBLE, apply(filter).findViewById(R.id.no_orders_layout).getVisibility());
    }

    @Test
    public void upcomingTripsFilteredByDateRange() throws Exception {
        asEmployee("EMP1001", "CORP01");
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), UpcomingTrips.class));
        list.findViewById(R.id.imgRight).performClick();
        Activity filter = choose(list, R.id.radio1);
        // The range runs from tomorrow to the day after, both days included by the predicate
        // below.
        LocalDate from = LocalDate.now().plusDays(1), to = LocalDate.now().plusDays(2);
        filter.findViewById(R.id.ll_startldate).performClick();
        pick((DatePickerDialog) ShadowDialog.getLatestDialog(), from);
        filter.findViewById(R.id.ll_enddate).performClick();
        pick((DatePickerDialog) ShadowDialog.getLatestDialog(), to);
        List<String> expected = queries("EMP1001", b -> b.optString("bookingstatus").matches("Approved|Pending")
                && !day(b).isBefore(from) && !day(b).isAfter(to));
        // Needs at least two matches in the seeded data, so the range check cannot pass with an
        // empty list.
        assertTrue(expected.size() >= 2);
        assertEquals(expected, shown(apply(filter)));
    }

    @Test
    public void rejectedTripsFilteredByCityOpenAtTheirDrop() throws Exception {
        asEmployee("EMP1001", "CORP01");
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), RejectedTriplist.class));
        list.findViewById(R.id.ll_filterlayout).performClick();
        Activity filter = choose(list, R.id.radio2);
        AutoCompleteTextView city = filter.findViewById(R.id.edit_city);
        // The city suggestions load asynchronously, so the test waits until the field has an
        // adapter.
        TestServer.idleUntil(() -> city.getAdapter() != null);
        city.setText("Hyderabad");
        // Calls the item listener directly, as if the first suggestion were tapped; the parent
        // view is passed as null.
        city.getOnItemClickListener().onItemClick(null, city, 0, 0);
        Activity rejected = apply(filter);
        List<String> expected = queries("EMP1001", b -> state(b, "Rejected")
                && (b.optString("pickcity") + b.optString("dropcity")).contains("Hyderabad"));
        assertEquals(expected, shown(rejected));
        JSONObject seeded = booking("querynumber", expected.get(expected.size() - 1));
        tapRow(rejected.findViewById(R.id.newRequestRecycler), seeded.getString("querynumber"));
        // Tapping a filtered row stores that booking's end longitude in LogginUser.
        assertEquals(seeded.getString("endlong"), new LogginUser(rejected).getEndlng());
    }

    @Test
    public void completedTripsFilteredByMorningTimeRange() throws Exception {
        asEmployee("EMP1001", "CORP01");
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), CompletedTrips.class));
        list.findViewById(R.id.ll_filterlayout).performClick();
        Activity filter = choose(list, R.id.radio3);
        filter.findViewById(R.id.ll_starttime).performClick();
        // The dialog takes 24-hour values: 10, 0 becomes "10:00 AM".
        pick((TimePickerDialog) ShadowDialog.getLatestDialog(), 10, 0);
        filter.findViewById(R.id.ll_endtime).performClick();
        pick((TimePickerDialog) ShadowDialog.getLatestDialog(), 11, 30);
        assertEquals("10:00 AM", TestServer.text(filter, R.id.tv_starttime));
        List<String> expected = queries("EMP1001", b -> state(b, "Completed")
                && b.optString("pickuptime").matches("(10:.. |11:[0-2]. |11:30 )AM"));
        assertTrue(expected.size() >= 1);
        assertEquals(expected, shown(apply(filter)));
    }

    @Test
    public void eachFilterListShowsOnlyItsKindOfBooking() throws Exception {
        asEmployee("EMP1001", "CORP01");
        LocalDate today = LocalDate.now();
        // Each kind lines up by index with its rule below: Pending is "new", approved today is
        // "today", and approved or pending after today is "upcoming".
        String[] kinds = {"new", "today", "running", "upcoming", "complete", "cancel", "reject"};
        List<Predicate<JSONObject>> rules = List.of(
                b -> state(b, "Pending"),
                b -> state(b, "Approved") && day(b).equals(today),
                b -> state(b, "Running"),
                b -> (state(b, "Approved") || state(b, "Pending")) && day(b).isAfter(today),
                b -> state(b, "Completed"),
                b -> state(b, "Cancelled"),
                b -> state(b, "Rejected"));
        for (int i = 0; i < kinds.length; i++) {
            // Both the name selection and the list kind are set before each build, since the
            // screen is built here without an intent.
            Utils.selection = "Name";
            new LogginUser(RuntimeEnvironment.getApplication()).setFilterby(kinds[i]);
            Activity filter = Robolectric.buildActivity(CommonApplyFilter.class).setup().get();
            ((EditText) filter.findViewById(R.id.edit_employee)).setText("Ravi");
            List<String> expected = queries("EMP1001", rules.get(i));
            assertTrue(kinds[i], !expected.isEmpty());
            // The shown list must equal the first min(10, n) matches in server order: with 13
            // matches, exactly the first 10.
            assertEquals(kinds[i], expected.subList(0, Math.min(10, expected.size())), shown(apply(filter)));
        }
    }

    /** Checks the radio in the list's filter dialog and submits it; returns the filter screen it opens. */
    private static Activity choose(Activity list, int radio) {
        // The list's filter dialog must be the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(radio)).setChecked(true);
        dialog.findViewById(R.id.rl_submit).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // Fails early if submitting the dialog started some other screen.
        assertEquals(CommonApplyFilter.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CommonApplyFilter.class, intent).setup().get();
    }

    /** Taps Apply and returns the filtered list once its answer has arrived. */
    private static Activity apply(Activity filter) throws Exception {
        filter.findViewById(R.id.btn_applyfilter).performClick();
        // The filtered list is counted as loaded by TripListsTest.open.
        return open(shadowOf(filter).getNextStartedActivity());
    }

    private static void pick(DatePickerDialog dialog, LocalDate day) throws Exception {
        // DatePickerDialog months run from zero while getMonthValue returns 1 to 12, hence the
        // minus one.
        dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static void pick(TimePickerDialog dialog, int hour, int minute) throws Exception {
        // Moves the dialog to the given time, then confirms it and settles so the chosen value
        // reaches the filter screen.
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static boolean state(JSONObject b, String state) {
        return b.optString("bookingstatus").equals(state);
    }

    private static LocalDate day(JSONObject b) {
        return LocalDate.parse(b.optString("pickupdate"), DAY);
    }
}
