/*
 * Drives the breakdown-bookings screens under Robolectric against the in-process TestServer,
 * checking what they show against the bookings the server stores. Each test signs an employee in
 * with TripListsTest.asEmployee, then seeds a booking for today with approvedToday, which books it
 * and has a manager approve it. open starts a screen and waits until the server has recorded that
 * screen's request, and details and restart build on it to reach the details screen and drive the
 * Restart Trip confirmation. settle runs the main looper in short rounds between steps so work
 * posted from the network answers lands before any assertion reads the views.
 */
package com.selvetra.homecab.employee.breakdownBookings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.selvetra.homecab.employee.TestServer.text;
import static com.selvetra.homecab.employee.TestServer.booking;
import static com.selvetra.homecab.employee.mainHolder.TripListsTest.row;
import static com.selvetra.homecab.employee.mainHolder.TripListsTest.texts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.mainHolder.TripListsTest;
import com.selvetra.homecab.employee.TestServer;
import com.selvetra.homecab.employee.mainHolder.MainActivity;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.viewPoolRequest.NewPoolRequestContaner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/** Breakdown bookings from the drawer: the list, a booking's details and restarting the trip. */
@RunWith(RobolectricTestRunner.class)
public class BreakdownBookingsTest {
    /**
     * Two-digit day, three-letter English month and four-digit year, the form the seeded bookings'
     * pickupdate uses, so the expected lists can compare dates as plain strings; it is computed
     * once when the class loads.
     */
    private static final String TODAY = LocalDate.now().format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US));

    /**
     * The drawer row opens the breakdown list, which should hold only this employee's approved or
     * running trips for today that have not already been reported as a breakdown.
     */
    @Test
    public void drawerListsTodaysTripsWithPooledRidersAndRoute() throws Exception {
        TripListsTest.asEmployee("EMP1003", "CORP01");
        String query = approvedToday("EMP1003", "MGR02", "Oneway", "Pune");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_breakdownbooking).performClick();
        Activity list = open(shadowOf(main).getNextStartedActivity(), "todayforbreakdown");
        // The expected list applies that same rule to the server's stored bookings and keeps their
        // stored order, so the assertion below checks the order of the rows as well as which rows
        // appear.
        List<String> expected = TestServer.get().bookings().stream()
                .filter(b -> b.optString("uniqueid").equals("EMP1003") && b.optString("pickupdate").equals(TODAY)
                        && b.optString("bookingstatus").matches("Approved|Running")
                        && !b.optString("attemptstatus").equals("breakdown"))
                .map(b -> b.optString("querynumber")).collect(Collectors.toList());
        assertEquals(expected, texts(list.findViewById(R.id.upcomingRecycler), R.id.tv_querynm));
        // Guards against a rule that matches nothing, which would pass vacuously: the booking
        // approved just above must be one of the rows.
        assertTrue(expected.contains(query));
        // A plain booking's row offers View Details; the pooled row below hides that button.
        assertEquals(View.VISIBLE, row(list.findViewById(R.id.upcomingRecycler), query).findViewById(R.id.btn_viewall).getVisibility());

        // the seeded pooled booking HC00010 (POOL02) shows its riders and the pool's route by time
        View pooled = row(list.findViewById(R.id.upcomingRecycler), "HC00010");
        assertEquals(List.of("Farah Khan", "Rohit Nair"), texts(pooled.findViewById(R.id.poolingRecyclerlist), R.id.tv_employeename));
        assertEquals(View.GONE, pooled.findViewById(R.id.btn_viewall).getVisibility());
        pooled.findViewById(R.id.btn_route).performClick();
        // The route dialog appears only after posted work has run, so the looper is settled before
        // the latest dialog is read.
        settle();
        Dialog route = ShadowDialog.getLatestDialog();
        assertTrue(route.isShowing());
        // The route dialog lists one more rider than the row, placed ahead of the two riders shown
        // on the row.
        assertEquals(List.of("Sanjay Verma", "Farah Khan", "Rohit Nair"),
                texts(route.findViewById(R.id.estimatedpoolingRecycler), R.id.tv_employeename));
    }

    /**
     * The details screen shows the booking's fields, its lead and the approval remark, and draws
     * the start, the end and a route line on the map.
     */
    @Test
    public void detailsShowTheBookingLeadsRemarksAndRouteOnTheMap() throws Exception {
        TripListsTest.asEmployee("EMP1001", "CORP01");
        String query = approvedToday("EMP1001", "MGR01", "Oneway", "Pune");
        BreakDownDetailsActivity details = details(query);
        JSONObject b = booking("querynumber", query);
        assertEquals("My Breakdown Trips Details", text(details, R.id.txtTitle));
        assertEquals(query, text(details, R.id.tv_querynumber));
        assertEquals("Ravi Kumar", text(details, R.id.tv_employeename));
        assertEquals("Kharadi, Pune", text(details, R.id.tv_dropaddress));
        // The estimated return distance is the stored googlekm with " Km" appended; it is read
        // from the booking rather than written out, because the server fills it in.
        assertEquals(b.getString("googlekm") + " Km", text(details, R.id.tv_estimatedreturnkm));
        // The lead's name is the first part of the '#'-separated leads string that approvedToday
        // sends.
        assertEquals(List.of("Dr Joshi"), texts(details.findViewById(R.id.leadsRecyclerlist), R.id.tv_leadname));
        assertEquals(List.of("Anita Desai"), texts(details.findViewById(R.id.adminRecyclerlist), R.id.tv_remarkby));
        // This remark is the one the manager sent with the approval in approvedToday.
        assertEquals(List.of("Cab approved for the client visit"), texts(details.findViewById(R.id.adminRecyclerlist), R.id.tv_remark));

        // A one-element array lets the callback store the map, because a lambda can only capture
        // effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) details.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // Waiting for the map alone is not enough: the test waits until a route line has been
        // drawn, and expects both markers to be in place by then.
        TestServer.idleUntil(() -> map[0] != null && !map[0].polylines.isEmpty());
        LatLng from = new LatLng(b.getDouble("startlat"), b.getDouble("startlong"));
        LatLng to = new LatLng(b.getDouble("endlat"), b.getDouble("endlong"));
        assertEquals(from, map[0].markers.get(0).getPosition());
        assertEquals(to, map[0].markers.get(1).getPosition());
        // The end marker must carry the red default hue exactly, hence a tolerance of zero.
        assertEquals(BitmapDescriptorFactory.HUE_RED, map[0].markers.get(1).options.getIcon().hue, 0);
        List<LatLng> line = map[0].polylines.get(0).getPoints();
        // Only the line's first latitude and last longitude are checked, each to within 1e-4
        // degrees, about 11 metres.
        assertEquals(from.latitude, line.get(0).latitude, 1e-4);
        assertEquals(to.longitude, line.get(line.size() - 1).longitude, 1e-4);
    }

    /**
     * A Local trip has no drop city or drop date, so the list hides both and the details screen
     * reuses the drop fields for the package and the route.
     */
    @Test
    public void localTripShowsItsPackageAndRouteInsteadOfTheDrop() throws Exception {
        TripListsTest.asEmployee("EMP1001", "CORP01");
        String query = approvedToday("EMP1001", "MGR01", "Local", "Worli");
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), BreakDownBookingListActivity.class), "todayforbreakdown");
        assertEquals(View.GONE, row(list.findViewById(R.id.upcomingRecycler), query).findViewById(R.id.rl_dropcity).getVisibility());
        assertEquals(View.GONE, row(list.findViewById(R.id.upcomingRecycler), query).findViewById(R.id.rl_dropdate).getVisibility());
        BreakDownDetailsActivity details = details(query);
        assertEquals("Trip Package", text(details, R.id.tv_headDropcity));
        // This is the trippackage that approvedToday sends for every booking, shown here because
        // the trip type is Local.
        assertEquals("8 Hr 80 Km", text(details, R.id.tv_dropcity));
        assertEquals("Route", text(details, R.id.tv_dropAddrssHead));
        // The address slot shows the dropcity passed in ("Worli") rather than the seeded
        // dropaddress.
        assertEquals("Worli", text(details, R.id.tv_dropaddress));
        // The total estimate here equals the 80 Km of the package, not the googlekm that the
        // Oneway test checks.
        assertEquals("80 Km", text(details, R.id.tv_totalestimatedkm));
        assertEquals(View.GONE, details.findViewById(R.id.tv_dropdate).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.rl_returnkm).getVisibility());
        assertEquals("Approved", text(details, R.id.tv_approved_status));
    }

    /**
     * Restarting a trip posts createbreakdown, creates a new booking named in a toast and opens
     * the new-requests screen; a second restart of the same trip is refused.
     */
    @Test
    public void restartSendsBreakdownAndShowsTheNewRequestThenRefusesASecond() throws Exception {
        TripListsTest.asEmployee("EMP1001", "CORP01");
        String query = approvedToday("EMP1001", "MGR01", "Oneway", "Pune");
        BreakDownDetailsActivity details = details(query);
        restart(details);
        JSONObject sent = last("createbreakdown");
        // The request refers to the original booking by its stored id as tableid, along with its
        // query number.
        assertEquals(booking("querynumber", query).getString("id"), sent.getString("tableid"));
        assertEquals(query, sent.getString("querynumber"));
        List<JSONObject> all = TestServer.get().bookings();
        // The new booking is taken as the last one the server stored.
        String made = all.get(all.size() - 1).getString("querynumber");
        // The toast text doubles as the failure message, so a mismatch shows what was actually
        // displayed.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(made));
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(NewPoolRequestContaner.class.getName(), next.getComponent().getClassName());
        // The started screen is counted as loaded once the server has recorded its
        // Bookinglist/index request.
        Activity requests = open(next, "Bookinglist/index");
        assertTrue(texts(requests.findViewById(R.id.newRequestRecycler), R.id.tv_querynm).contains(made));

        // the same trip can't be restarted twice: the server's refusal is shown and nothing opens
        restart(details);
        assertEquals("Only today's approved or running trips can be reported as a breakdown", ShadowToast.getTextOfLatestToast());
        // The earlier start was already consumed by getNextStartedActivity, so null here means
        // nothing new was started.
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    /**
     * An employee with no trip today sees the empty layout, and details for a booking the server
     * cannot find show the server's message in an alert.
     */
    @Test
    public void noTripTodayShowsTheEmptyListAndAnUnknownBookingTheServersMessage() throws Exception {
        TripListsTest.asEmployee("EMP1002", "CORP02");
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), BreakDownBookingListActivity.class), "todayforbreakdown");
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_orders_layout).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.upcomingRecycler).getVisibility());

        // Type "2", bookid "1" and the query number are passed as extras to the details screen,
        // which looks the booking up under this employee.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BreakDownDetailsActivity.class)
                .putExtra("type", "2").putExtra("bookid", "1").putExtra("queryid", "HC00001").putExtra("triptype", "Oneway");
        LogginUser user = new LogginUser(RuntimeEnvironment.getApplication());
        // Start and end coordinates are stored in LogginUser before the details screen is built,
        // so they are present when it starts.
        user.setStartlat("19.076");
        user.setStartlng("72.8777");
        user.setEndlat("18.5204");
        user.setEndlng("73.8567");
        open(intent, "Bookingdetails");
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // The alert's message view, android.R.id.message, carries the server's text unchanged.
        assertEquals("Booking not found", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }

    // ---- helpers ----

    /** Books a trip for today with a lead for the employee and has their manager approve it; returns its query number. */
    private static String approvedToday(String uniqueid, String manager, String triptype, String dropcity) throws Exception {
        // The leads value is '#'-separated: name, phone, an address followed by "(lat,lng)", and a
        // time; the trip coordinates are "lat,lng" strings.
        JSONObject answer = TestServer.post("Bookingenquiry", new JSONObject().put("bookedby", uniqueid)
                .put("triptype", triptype).put("trippackage", "8 Hr 80 Km").put("pickcity", "Mumbai")
                .put("pickupaddress", "Lower Parel, Mumbai").put("pickupdate", TODAY).put("pickuptime", "11:30 PM").put("dropcity", dropcity)
                .put("dropaddress", "Kharadi, Pune").put("vehicletype", "Sedan").put("businesstype", "H & S")
                .put("leads", "Dr Joshi#9810000009#Kharadi, Pune(18.5515,73.9348)#11:45 PM")
                .put("starttripcoords", "18.9953,72.8300").put("endtripcoords", "18.5515,73.9348"));
        // The whole answer is used as the failure message, so a refused enquiry shows the server's
        // reason.
        assertTrue(answer.toString(), answer.getBoolean("status"));
        List<JSONObject> all = TestServer.get().bookings();
        // The booking just created is taken as the last one the server stored.
        JSONObject b = all.get(all.size() - 1);
        // The manager's approval answer is not checked; the tests that follow see its effect
        // through the status and remark shown.
        TestServer.post("Updatebookingstatus", new JSONObject().put("id", b.getString("id")).put("uniqueid", manager)
                .put("attemptstatus", "approve").put("remark", "Cab approved for the client visit"));
        return b.getString("querynumber");
    }

    /** Opens the breakdown list and taps the booking's View Details, then opens what it starts. */
    private static BreakDownDetailsActivity details(String query) throws Exception {
        // Finding the row depends on the list having loaded, which open waits for through the
        // todayforbreakdown request.
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), BreakDownBookingListActivity.class), "todayforbreakdown");
        row(list.findViewById(R.id.upcomingRecycler), query).findViewById(R.id.btn_viewall).performClick();
        return (BreakDownDetailsActivity) open(shadowOf(list).getNextStartedActivity(), "Bookingdetails");
    }

    /** Taps Restart Trip, answers Yes and waits for the server's answer. */
    private static void restart(Activity details) throws Exception {
        // The count is taken before the tap, so the wait below needs a new request from this
        // restart and cannot pass on an earlier one.
        int before = TestServer.get().received("createbreakdown").length();
        details.findViewById(R.id.btn_restarttrip).performClick();
        // The confirmation dialog only shows after the click's posted work runs, so the looper is
        // settled before the latest dialog is read.
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.idleUntil(() -> TestServer.get().received("createbreakdown").length() > before);
        // The server has recorded the request, but its answer is handled on the main looper, so
        // this settle lets the toast and the next screen appear.
        settle();
    }

    /** Starts the activity the intent names and waits until its answer from the call has arrived. */
    private static Activity open(Intent intent, String call) throws Exception {
        // The baseline is taken before the activity is built, because setup may send the request
        // right away.
        int before = TestServer.get().received(call).length();
        // The class is loaded from the intent's component name, so the intent must be explicit;
        // this covers intents the app started and intents built here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume, which is when its request
        // goes out.
        Activity a = Robolectric.buildActivity(type, intent).setup().get();
        // The wait ends once the server has recorded the request; settle then runs the callbacks
        // that fill the screen.
        TestServer.idleUntil(() -> TestServer.get().received(call).length() > before);
        settle();
        return a;
    }

    /**
     * Returns the body of the most recent request recorded for the call; it fails if none has been
     * recorded yet.
     */
    private static JSONObject last(String call) throws Exception {
        return TestServer.get().received(call).getJSONObject(TestServer.get().received(call).length() - 1);
    }

    /**
     * Twenty-five rounds of running the main looper, each followed by a 20 ms sleep, about half a
     * second in all, so work posted from background threads after one round still runs in a later
     * one.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
