/*
 * Drives the today's-trips list and the running-bookings list through Robolectric against
 * TestServer, checking what rows they show against bookings read back from the server. The first
 * test opens both lists from MainActivity's drawer and follows a running row into
 * TodayTripsContainer. The second test builds a fresh employee to watch the empty state, the
 * refresh and the ten-row paging. The third test applies the filter dialog and uses a pooled row's
 * route and rider buttons. The row, open, shown and queries helpers come from TripListsTest and
 * TodayTripsContainerTest.
 */
package com.selvetra.homecab.employee.todayTrips;

import static com.selvetra.homecab.employee.todayTrips.TodayTripsContainerTest.approvedToday;
import static com.selvetra.homecab.employee.todayTrips.TodayTripsContainerTest.running;
import static com.selvetra.homecab.employee.todayTrips.TodayTripsContainerTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.selvetra.homecab.employee.TestServer.booking;
import static com.selvetra.homecab.employee.mainHolder.TripListsTest.row;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.TestServer;
import com.selvetra.homecab.employee.filterBy.CommonApplyFilter;
import com.selvetra.homecab.employee.mainHolder.MainActivity;
import com.selvetra.homecab.employee.mainHolder.TripListsTest;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.serviceController.Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Today's trips and the running bookings, opened from the dashboard's drawer. */
@RunWith(RobolectricTestRunner.class)
public class TodayTripslistTest {

    @Test
    public void drawerShowsTodayAndRunningTripsAndARowOpensItsTrip() throws Exception {
        // Makes a first approved booking for today and leaves it approved, so the today list is
        // not empty once the second one is handed to running.
        approvedToday();
        String run = running(approvedToday());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.ll_todaystrips));
        Activity today = TripListsTest.open(shadowOf(main).getNextStartedActivity());
        List<String> expected = TripListsTest.queries("EMP1001", b -> b.optString("bookingstatus").equals("Approved")
                && b.optString("pickupdate").equals(Utils.getDate()));
        // Only the first page is expected: with 13 matching bookings the first 10 are compared,
        // and with 4 all 4 are.
        assertEquals(expected.subList(0, Math.min(10, expected.size())), TripListsTest.shown(today));
        tap(main.findViewById(R.id.ll_runningbooking));
        Activity runningList = TripListsTest.open(shadowOf(main).getNextStartedActivity());
        expected = TripListsTest.queries("EMP1001", b -> b.optString("bookingstatus").equals("Running"));
        assertEquals(expected.subList(0, Math.min(10, expected.size())), TripListsTest.shown(runningList));
        // Finds the row by the running booking's querynumber rather than by position, because
        // other tests add bookings to the same employee.
        tap(row(runningList.findViewById(R.id.upcomingRecycler), booking("id", run).getString("querynumber")).findViewById(R.id.btn_viewall));
        Intent trip = shadowOf(runningList).getNextStartedActivity();
        assertEquals(TodayTripsContainer.class.getName(), trip.getComponent().getClassName());
        assertEquals(run, trip.getStringExtra("bookid"));
        // Opening the row also stores that booking's endlong in LogginUser as the end longitude.
        assertEquals(booking("id", run).getString("endlong"), new LogginUser(runningList).getEndlng());
    }

    @Test
    public void listStartsEmptyThenRefreshesAndPagesByTen() throws Exception {
        // a new employee of its own, so the trips made here change no other test's employee
        String mobile = String.valueOf(7000000000L + System.nanoTime() % 1000000000L);
        // The number is 7000000000 plus nanoTime mod 1000000000, so it always has ten digits
        // starting with 7, for example 7123456789.
        TestServer.post("Adduser", new JSONObject().put("fullname", "Paging Test").put("mobileno", mobile)
                .put("corpuid", "CORP02").put("operationcity", "1").put("report_manger", "MGR03"));
        String uid = TestServer.get().employee(mobile).getString("uniqueid");
        TripListsTest.asEmployee(uid, "CORP02");
        Activity list = Robolectric.buildActivity(TodayTripslist.class).setup().get();
        // The list is built before any booking exists, so the empty-state layout must appear
        // first.
        TestServer.idleUntil(() -> list.findViewById(R.id.no_orders_layout).getVisibility() == View.VISIBLE);
        // Eleven bookings is one more than a page. The first page must then hold exactly 10, and
        // scrolling must load the eleventh.
        for (int i = 0; i < 11; i++) {
            JSONObject answer = TestServer.post("Bookingenquiry", new JSONObject().put("bookedby", uid)
                    .put("triptype", "Oneway").put("pickcity", "Mumbai").put("pickupaddress", "Andheri, Mumbai")
                    .put("pickupdate", Utils.getDate()).put("pickuptime", "11:50 PM").put("dropcity", "Pune")
                    .put("dropaddress", "Baner, Pune").put("vehicletype", "Sedan"));
            assertTrue(answer.toString(), answer.getBoolean("status"));
            List<JSONObject> all = TestServer.get().bookings();
            // Takes the last entry of the server's booking list as the one just made. It approves
            // that entry as MGR03, the manager named when the employee was added, so it counts as
            // Approved for today.
            TestServer.post("Updatebookingstatus", new JSONObject().put("id", all.get(all.size() - 1).getString("id"))
                    .put("uniqueid", "MGR03").put("attemptstatus", "approve"));
        }
        List<String> expected = TripListsTest.queries(uid, b -> b.optString("bookingstatus").equals("Approved")
                && b.optString("pickupdate").equals(Utils.getDate()));
        // Without this refresh the list would keep the empty answer it got when it opened.
        TripListsTest.pullToRefresh(list);
        assertEquals(expected.subList(0, 10), TripListsTest.shown(list));
        TripListsTest.scrollToEnd(list.findViewById(R.id.upcomingRecycler));
        // After scrolling, min(20, 11) = 11 rows are expected, so the second page holds only the
        // one extra booking.
        assertEquals(expected.subList(0, Math.min(20, expected.size())), TripListsTest.shown(list));
    }

    @Test
    public void filterAndAPooledRowsRouteAndRiders() throws Exception {
        String pooled = TodayTripsContainerTest.pooledToday();
        Activity list = TripListsTest.open(new Intent(RuntimeEnvironment.getApplication(), TodayTripslist.class));
        tap(list.findViewById(R.id.ll_filterlayout));
        Dialog filter = ShadowDialog.getLatestDialog();
        ((RadioButton) filter.findViewById(R.id.radio1)).setChecked(true);
        tap(filter.findViewById(R.id.rl_submit));
        assertEquals(CommonApplyFilter.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Date", Utils.selection);
        assertEquals("today", new LogginUser(list).getFilterby());
        View row = row(list.findViewById(R.id.upcomingRecycler), booking("id", pooled).getString("querynumber"));
        tap(row.findViewById(R.id.btn_route));
        RecyclerView stops = ShadowDialog.getLatestDialog().findViewById(R.id.estimatedpoolingRecycler);
        // Asks the server's poollist for POOL01 directly, so the expected stop count comes from
        // the same data the route dialog loads.
        int expected = TestServer.post("poollist", new JSONObject().put("poolid", "POOL01")).getJSONArray("data").length();
        // The route dialog fills its list asynchronously, so the test waits until the adapter
        // holds that many stops.
        TestServer.idleUntil(() -> stops.getAdapter() != null && stops.getAdapter().getItemCount() == expected);
        RecyclerView riders = row.findViewById(R.id.poolingRecyclerlist);
        // The first rider in the booking's poollist must be the first child of the row's rider
        // list.
        JSONObject rider = booking("id", pooled).getJSONArray("poollist").getJSONObject(0);
        assertEquals(rider.getString("employeename"),
                ((TextView) riders.getChildAt(0).findViewById(R.id.tv_employeename)).getText().toString());
        tap(riders.getChildAt(0).findViewById(R.id.btn_support));
        Dialog contact = ShadowDialog.getLatestDialog();
        // The permission is granted before the call icon is tapped, so the dial intent is expected
        // at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(contact.findViewById(R.id.imageView49));
        assertEquals("tel:" + rider.getString("mobileno"), shadowOf(list).getNextStartedActivity().getDataString());
        tap(contact.findViewById(R.id.imageView48));
        String whatsapp = shadowOf(list).getNextStartedActivity().getDataString();
        // The WhatsApp link puts the country code 91 in front of the rider's number and must
        // mention the pool id.
        assertTrue(whatsapp, whatsapp.startsWith("whatsapp://send?phone=91" + rider.getString("mobileno")));
        assertTrue(whatsapp, whatsapp.contains("POOL01"));
    }
}
