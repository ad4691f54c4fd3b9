/*
 * Robolectric tests that drive My Trips and the trip details screen against TestServer, reusing
 * the helpers of TripListsTest. Each test first sets the logged-in employee with asEmployee. It
 * then starts screens through start, which waits for a set number of calls on a server path and
 * for the progress dialogs to close. Rows read from the screen are compared with the server's
 * bookings for that employee, newest first, cut to the ten-row page. Details screens are opened
 * from the intent a tapped row starts, and their map is read through reflection.
 */
package com.selvetra.homecab.employee.myTripsPackage;

import static com.selvetra.homecab.employee.mainHolder.TripListsTest.asEmployee;
import static com.selvetra.homecab.employee.mainHolder.TripListsTest.booked;
import static com.selvetra.homecab.employee.mainHolder.TripListsTest.open;
import static com.selvetra.homecab.employee.mainHolder.TripListsTest.queries;
import static com.selvetra.homecab.employee.mainHolder.TripListsTest.rejected;
import static com.selvetra.homecab.employee.mainHolder.TripListsTest.scrollToEnd;
import static com.selvetra.homecab.employee.mainHolder.TripListsTest.settle;
import static com.selvetra.homecab.employee.mainHolder.TripListsTest.shown;
import static com.selvetra.homecab.employee.mainHolder.TripListsTest.start;
import static com.selvetra.homecab.employee.mainHolder.TripListsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.selvetra.homecab.employee.TestServer.text;
import static com.selvetra.homecab.employee.TestServer.booking;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.TestServer;
import com.selvetra.homecab.employee.mainHolder.MainActivity;
import com.selvetra.homecab.employee.mainHolder.UpcomingTrips;
import com.selvetra.homecab.employee.newRequestContainer.NewRequestsContainer;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.todayTrips.CancelTrip;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** My Trips' three tabs and a trip's details opened from their rows. */
@RunWith(RobolectricTestRunner.class)
public class MyTripsTest {

    @Test
    public void myTripsTabsListCompletedCancelledAndRejected() throws Exception {
        asEmployee("EMP1001", "CORP01");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_mytrips).performClick();
        // My Trips loads two tabs when it opens, so start waits for two Bookinglist/index calls;
        // the Rejected tab loads only once selectRejected picks it.
        Activity trips = start(shadowOf(main).getNextStartedActivity(), "Bookinglist/index", 2);
        selectRejected(trips);
        // Lists and states pair by index: completedRecycler holds Completed, upcomingRecycler
        // holds Cancelled and rejectedRecycler holds Rejected.
        int[] lists = {R.id.completedRecycler, R.id.upcomingRecycler, R.id.rejectedRecycler};
        String[] states = {"Completed", "Cancelled", "Rejected"};
        for (int i = 0; i < lists.length; i++) {
            // The state is copied into a loop-local variable because the lambda below cannot
            // capture the changing i.
            String state = states[i];
            List<String> expected = queries("EMP1001", b -> b.optString("bookingstatus").equals(state));
            // The expected list is cut to the first ten, as only one page is loaded; with 3
            // matching bookings all 3 are compared. The state is the message if the assertion
            // fails.
            assertEquals(state, expected.subList(0, Math.min(10, expected.size())), shown(trips.findViewById(lists[i])));
        }
    }

    @Test
    public void rejectedTabLoadMoreAddsTheNextPage() throws Exception {
        asEmployee("EMP1001", "CORP01");
        // Eleven more rejections make sure there are at least 11 rejected bookings, so the first
        // page is full and a second page exists.
        for (int i = 0; i < 11; i++) {
            rejected("EMP1001");
        }
        View list = selectRejected(myTrips()).findViewById(R.id.rejectedRecycler);
        // scrollToEnd climbs from the list to its NestedScrollView and waits for one more
        // Bookinglist/index call.
        scrollToEnd(list);
        List<String> expected = queries("EMP1001", b -> b.optString("bookingstatus").equals("Rejected"));
        // With at least 11 rejected bookings, the two loaded pages show min(20, n) rows; for n =
        // 15 that is all 15.
        assertEquals(expected.subList(0, Math.min(20, expected.size())), shown(list));
    }

    @Test
    public void cancelledTripDetailsEndAtItsDropAndOfferRequestAgain() throws Exception {
        asEmployee("EMP1001", "CORP01");
        Activity trips = myTrips();
        // The seeded booking with id 6 is looked up in the cancelled tab, whose list has the id
        // upcomingRecycler.
        JSONObject seeded = booking("id", "6");
        tapRow(trips.findViewById(R.id.upcomingRecycler), seeded.getString("querynumber"));
        Intent intent = shadowOf(trips).getNextStartedActivity();
        // The cancelled tab's row passes type "4" to the details screen.
        assertEquals("4", intent.getStringExtra("type"));
        Activity details = start(intent, "Bookingdetails", 1);
        assertEquals("My Cancel Trips Details", text(details, R.id.txtTitle));
        assertEquals("Trip Cancelled Successfully", text(details, R.id.tv_approved_status));
        // The route is drawn only after the details answer arrives, so the test polls until a
        // polyline exists before reading the markers.
        TestServer.idleUntil(() -> !map(details).polylines.isEmpty());
        // The second marker must sit at the booking's end coordinates, that is, the trip's drop
        // point.
        assertEquals(new LatLng(seeded.getDouble("endlat"), seeded.getDouble("endlong")),
                map(details).markers.get(1).getPosition());
        details.findViewById(R.id.btn_requestagain).performClick();
        assertEquals(NewRequestsContainer.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void completedTripDetailsShowLeadsAndTheRoute() throws Exception {
        asEmployee("EMP1001", "CORP01");
        Activity trips = myTrips();
        JSONObject seeded = booking("id", "5");
        tapRow(trips.findViewById(R.id.completedRecycler), seeded.getString("querynumber"));
        Activity details = start(shadowOf(trips).getNextStartedActivity(), "Bookingdetails", 1);
        assertEquals(seeded.getString("querynumber"), text(details, R.id.tv_querynumber));
        assertEquals("Trip Completed Successfully", text(details, R.id.tv_approved_status));
        // The seeded completed booking shows exactly one lead in the leads list.
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.leadsRecyclerlist)).getAdapter().getItemCount());
        TestServer.idleUntil(() -> !map(details).polylines.isEmpty());
        List<LatLng> route = map(details).polylines.get(0).getPoints();
        // The route's first point must match the start latitude and its last point the end
        // longitude, within 1e-4 degrees.
        assertEquals(seeded.getDouble("startlat"), route.get(0).latitude, 1e-4);
        assertEquals(seeded.getDouble("endlong"), route.get(route.size() - 1).longitude, 1e-4);
    }

    @Test
    public void rejectedTripDetailsShowTheManagersRemark() throws Exception {
        asEmployee("EMP1001", "CORP01");
        // rejected books a trip and rejects it with the cancel reason "No budget", which the
        // remark row below must show.
        String id = rejected("EMP1001");
        Activity trips = selectRejected(myTrips());
        tapRow(trips.findViewById(R.id.rejectedRecycler), booking("id", id).getString("querynumber"));
        Activity details = start(shadowOf(trips).getNextStartedActivity(), "Bookingdetails", 1);
        RecyclerView remarks = details.findViewById(R.id.adminRecyclerlist);
        assertEquals(View.VISIBLE, details.findViewById(R.id.rl_adminremarks).getVisibility());
        assertEquals("No budget", ((TextView) remarks.getChildAt(0).findViewById(R.id.tv_remark)).getText().toString());

        // the seeded rejection opens too, its remark dated as the server holds it
        JSONObject seeded = booking("id", "7");
        // The details screen is opened directly, with type "3" and the seeded booking's id, query
        // number and trip type as extras.
        Activity old = start(new Intent(RuntimeEnvironment.getApplication(), CommonViewAllTripsDetails.class).putExtra("type", "3")
                .putExtra("bookid", "7").putExtra("queryid", seeded.getString("querynumber")).putExtra("triptype", seeded.getString("triptype")), "Bookingdetails", 1);
        View remark = ((RecyclerView) old.findViewById(R.id.adminRecyclerlist)).getChildAt(0);
        // The remark date must appear exactly as the server's remarkdate string, with no
        // reformatting.
        assertEquals(seeded.getJSONArray("remarklist").getJSONObject(0).getString("remarkdate"),
                ((TextView) remark.findViewById(R.id.tv_remarkdate)).getText().toString());
    }

    @Test
    public void upcomingTripCancelledFromItsDetails() throws Exception {
        asEmployee("EMP1001", "CORP01");
        // booked sets the pickup two days ahead, so the booking passes the upcoming list's
        // future-date filter.
        String id = booked("EMP1001");
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), UpcomingTrips.class));
        tapRow(list.findViewById(R.id.upcomingRecycler), booking("id", id).getString("querynumber"));
        Activity details = start(shadowOf(list).getNextStartedActivity(), "Bookingdetails", 1);
        details.findViewById(R.id.btncanceltrip).performClick();
        // The cancel screen makes one Commonapi call when it opens, and start waits for it.
        Activity cancel = start(shadowOf(details).getNextStartedActivity(), "Commonapi", 1);
        assertEquals(CancelTrip.class, cancel.getClass());
        // Calls are counted before the submit tap, so the wait below ends on the call that this
        // tap caused.
        int before = TestServer.get().received("Updatebookingstatus").length();
        cancel.findViewById(R.id.rl_submit).performClick();
        TestServer.idleUntil(() -> TestServer.get().received("Updatebookingstatus").length() > before);
        settle();
        // The server's own record, not the screen, proves that the cancellation was applied.
        assertEquals("Cancelled", booking("id", id).getString("bookingstatus"));
    }

    @Test
    public void detailsTheServerRefusesShowItsMessage() throws Exception {
        // Booking 5 is requested as EMP1002, and the details answer carries the message "Booking
        // not found".
        asEmployee("EMP1002", "CORP02");
        // Start and end coordinates are written to the stored user before the screen starts. The
        // assertions below check only the refusal message and the leads layout.
        LogginUser user = new LogginUser(RuntimeEnvironment.getApplication());
        user.setStartlat("19.076");
        user.setStartlng("72.8777");
        user.setEndlat("18.5204");
        user.setEndlng("73.8567");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonViewAllTripsDetails.class)
                .putExtra("type", "2").putExtra("bookid", "5");
        Activity details = start(intent, "Bookingdetails", 1);
        // The refusal appears as the latest dialog, and its text sits in the platform's
        // android.R.id.message view.
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Booking not found", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // No booking data arrived, so the leads layout stays GONE.
        assertEquals(View.GONE, details.findViewById(R.id.ll_leadlayout).getVisibility());
    }

    /** Opens My Trips, which loads its first two tabs (completed, cancelled). */
    private static Activity myTrips() throws Exception {
        // start waits for the two list calls that My Trips makes for its first two tabs.
        return start(new Intent(RuntimeEnvironment.getApplication(), MytripsContainer.class), "Bookinglist/index", 2);
    }

    /** Selects the Rejected tab and waits for its list. */
    private static Activity selectRejected(Activity trips) throws Exception {
        // Calls are counted before the tab is selected, so the wait ends on the Rejected tab's own
        // list call.
        int before = TestServer.get().received("Bookinglist/index").length();
        ((TabLayout) trips.findViewById(R.id.tabLayout)).getTabAt(2).select();
        TestServer.idleUntil(() -> TestServer.get().received("Bookinglist/index").length() > before);
        settle();
        return trips;
    }

    /**
     * Reads the private map field of SupportMapFragment. Looper work is settled first, so the map
     * value is taken after pending work has run.
     */
    private static GoogleMap map(Activity a) {
        try {
            Object fragment = ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.map);
            java.lang.reflect.Field f = SupportMapFragment.class.getDeclaredField("map");
            f.setAccessible(true);
            settle();
            return (GoogleMap) f.get(fragment);
        } catch (Exception e) {
            // Checked exceptions are wrapped in AssertionError, so map can be called inside the
            // idleUntil lambdas above.
            throw new AssertionError(e);
        }
    }
}
