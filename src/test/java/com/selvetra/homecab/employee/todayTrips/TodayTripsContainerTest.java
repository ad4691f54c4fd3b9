/*
 * Tests the trip screen TodayTripsContainer: its details and call buttons, starting a trip with
 * reporting time, km and meter photo, ending it, and the checks on each step. It also holds the
 * static helpers the other trip tests import. approvedToday, pooledToday and running create server
 * state. openTrip builds the screen, and tap, waitForActivity, photo and popup drive it.
 * Everything goes through the shared TestServer, whose bookings pile up across tests, so the
 * helpers take the newest booking as the last one listed.
 */
package com.selvetra.homecab.employee.todayTrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.selvetra.homecab.employee.TestServer.text;
import static com.selvetra.homecab.employee.TestServer.dialogMessage;
import static com.selvetra.homecab.employee.TestServer.booking;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.TestServer;
import com.selvetra.homecab.employee.mainHolder.TripListsTest;
import com.selvetra.homecab.employee.serviceController.Utils;
import com.selvetra.homecab.employee.tracking.LocationUpdaterService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;

/** A trip's screen: its details, starting it with the meter photo, ending it, and their checks. */
@RunWith(RobolectricTestRunner.class)
public class TodayTripsContainerTest {

    /** ButterKnife's clicks wait for a posted runnable, which a test's end drops; each test starts clickable. */

    @Test
    public void detailsShowTheTripItsLeadAndCallTheDriver() throws Exception {
        String id = approvedToday();
        Activity trip = openTrip(id);
        JSONObject b = booking("id", id);
        assertEquals(b.getString("querynumber"), text(trip, R.id.tv_querynumber));
        assertEquals(b.getString("drivername"), text(trip, R.id.tv_drivername));
        assertEquals("Approved", text(trip, R.id.tv_status));
        RecyclerView leads = trip.findViewById(R.id.leadsRecyclerlist);
        // approvedToday books with exactly one lead, so the list has one row.
        assertEquals(1, leads.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, trip.findViewById(R.id.btn_starttrip).getVisibility());
        // CALL_PHONE is granted first so the taps go on to start the dial intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(trip.findViewById(R.id.call_ic_driver));
        // The driver's stored number is dialled with the "tel:+91-" prefix.
        assertEquals("tel:+91-" + b.getString("drivermobile"), shadowOf(trip).getNextStartedActivity().getDataString());
        tap(trip.findViewById(R.id.call_ic_support));
        assertEquals("tel:+91-9000000000", shadowOf(trip).getNextStartedActivity().getDataString());
    }

    @Test
    public void startTripSendsPhotoAndStartAndTracksTheCab() throws Exception {
        String id = approvedToday();
        Activity trip = openTrip(id);
        fillStartSheet(trip);
        assertEquals(View.VISIBLE, trip.findViewById(R.id.rl_starttripdialog).getVisibility());
        // Hour index 0 is "04 AM" and minute index 5 is "05" (see fillStartSheet), giving "04:05
        // AM".
        assertEquals("04:05 AM", text(trip, R.id.tv_startreporttime));
        tap(trip.findViewById(R.id.btnstartride));
        // The tracking service starts at the tap, before the server answers; the next activity
        // starts only after the answer, hence waitForActivity below.
        Intent service = shadowOf(trip).getNextStartedService();
        assertEquals(LocationUpdaterService.class.getName(), service.getComponent().getClassName());
        Intent next = waitForActivity(trip);
        assertEquals(id, next.getStringExtra("bookid"));
        JSONObject b = booking("id", id);
        assertEquals("Running", b.getString("bookingstatus"));
        assertEquals("2500", b.getString("startkm"));
        assertEquals("04:05 AM", b.getString("reportingtime"));
        assertTrue(b.getString("starttripimage").contains("start_" + id));
        // Counts latlong posts before running the service, so the wait can tell when a new one
        // arrives.
        int posts = TestServer.get().received("latlong").length();
        // Robolectric records started services without running them, so the service is built from
        // the recorded intent and given one start command.
        Robolectric.buildService(LocationUpdaterService.class, service).create().startCommand(0, 1);
        TestServer.idleUntil(() -> TestServer.get().received("latlong").length() > posts);
        JSONObject post = last("latlong");
        assertEquals(id, post.getString("bookingid"));
        assertEquals("start", post.getString("action"));
    }

    @Test
    public void refusedStartStopsTheTrackingItStarted() throws Exception {
        String id = approvedToday();
        Activity trip = openTrip(id);
        fillStartSheet(trip);
        // the manager rejects the trip while its start sheet is open
        TestServer.post("Updatebookingstatus", new JSONObject().put("id", id).put("uniqueid", "MGR01")
                .put("attemptstatus", "reject"));
        tap(trip.findViewById(R.id.btnstartride));
        // The service starts at the tap even though the server will refuse. After the refusal
        // dialog the screen must stop that same service.
        assertEquals(LocationUpdaterService.class.getName(), shadowOf(trip).getNextStartedService().getComponent().getClassName());
        TestServer.idleUntil(() -> "Only an approved trip can be started".equals(dialogMessage()));
        Intent stopped = shadowOf(trip).getNextStoppedService();
        assertEquals(LocationUpdaterService.class.getName(), stopped.getComponent().getClassName());
        assertEquals("Rejected", booking("id", id).getString("bookingstatus"));
    }

    @Test
    public void endTripSendsPhotoAndEndStopsTrackingAndOpensRating() throws Exception {
        String id = running(approvedToday());
        Activity trip = openTrip(id);
        tap(trip.findViewById(R.id.btn_endtrip));
        endTrip(trip, id, "2540");
    }

    @Test
    public void pooledTripShowsItsRidersBeforeStartAndEnd() throws Exception {
        String id = pooledToday();
        Activity trip = openTrip(id);
        // A pooled trip first shows a riders dialog listing the booking's poollist; its own start
        // button then opens the reporting-time dialog.
        tap(trip.findViewById(R.id.btn_starttrip));
        Dialog riders = ShadowDialog.getLatestDialog();
        RecyclerView list = riders.findViewById(R.id.poolingRecyclerlist);
        assertEquals(booking("id", id).getJSONArray("poollist").length(), list.getAdapter().getItemCount());
        tap(riders.findViewById(R.id.btn_starttrip));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.text_reportingtimehours) != null);
        ShadowDialog.getLatestDialog().dismiss();
        // The reporting dialog is closed and the trip is started on the server instead, so the end
        // path can be tested.
        running(id);
        Activity again = openTrip(id);
        tap(again.findViewById(R.id.btn_endtrip));
        // Ending a pooled trip also goes through the riders dialog before the end sheet appears.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_endtrip));
        endTrip(again, id, "2540");
    }

    @Test
    public void reportingTimeOffersHoursAndMinutesUpToNow() throws Exception {
        Activity trip = openTrip(approvedToday());
        tap(trip.findViewById(R.id.btn_starttrip));
        Dialog report = ShadowDialog.getLatestDialog();
        tap(report.findViewById(R.id.text_reportingtimeminute));
        // Choosing a minute before an hour is refused with a toast, and submitting with neither
        // chosen is refused with a dialog.
        assertEquals("Select Hour First", ShadowToast.getTextOfLatestToast());
        tap(report.findViewById(R.id.buttonsubmit));
        assertEquals("Select Reporting Hour & Time", dialogMessage());
        tap(report.findViewById(R.id.text_reportingtimehours));
        ListView hours = popup();
        Calendar now = Calendar.getInstance();
        int h = now.get(Calendar.HOUR_OF_DAY);
        // Hours run from 04 AM up to the current hour, so there are h - 3 entries and the last is
        // at index h - 4. For example, at h = 10 the list is 04 AM to 10 AM, 7 entries.
        assertEquals(h - 3, hours.getCount());
        assertEquals("04 AM", hours.getAdapter().getItem(0).toString());
        // The hour is shown in 12-hour form, with "PM" from 12 on: h = 15 shows "03 PM", and h =
        // 12 shows "12 PM".
        assertEquals(String.format("%02d %s", h > 12 ? h - 12 : h, h >= 12 ? "PM" : "AM"),
                hours.getAdapter().getItem(h - 4).toString());
        click(hours, h - 4);
        tap(report.findViewById(R.id.text_reportingtimeminute));
        // For the current hour, the number of minutes offered equals the current minute; at 10:25,
        // 25 entries.
        assertEquals(now.get(Calendar.MINUTE), popup().getCount());
        report.dismiss();
        tap(trip.findViewById(R.id.btn_starttrip));
        report = ShadowDialog.getLatestDialog();
        tap(report.findViewById(R.id.text_reportingtimehours));
        click(popup(), 0);
        tap(report.findViewById(R.id.text_reportingtimeminute));
        // For any earlier hour, all 60 minutes are offered.
        assertEquals(60, popup().getCount());
    }

    @Test
    public void startAndEndKmAreChecked() throws Exception {
        String id = approvedToday();
        Activity trip = openTrip(id);
        tap(trip.findViewById(R.id.btn_starttrip));
        // Indices 0 and 0 report 04:00 AM, leaving only km and photo to check.
        reportAt(0, 0);
        EditText startKm = trip.findViewById(R.id.edit_startkms);
        tap(trip.findViewById(R.id.btnstartride));
        // The start checks come in order: km first, then the photo.
        assertEquals("Enter Start Km.", dialogMessage());
        startKm.setText("1000");
        tap(trip.findViewById(R.id.btnstartride));
        assertEquals("Upload Start Km Photo", dialogMessage());
        // running starts the trip on the server at 1000 km, so the reopened screen shows the end
        // button and that start km.
        Activity running = openTrip(running(id));
        tap(running.findViewById(R.id.btn_endtrip));
        assertEquals("1000", text(running, R.id.tv_startkm));
        EditText endKm = running.findViewById(R.id.edit_enterendkm);
        // Each case is an entry and the message it must raise. Empty or 0 is refused; 999 is below
        // the start km of 1000. 1000, equal to the start km, passes the km checks and stops at the
        // missing photo.
        String[][] cases = {{"", "Enter End Km."}, {"0", "Ending KM can't be 0"},
                {"999", "End Km is not less than Start Km"}, {"1000", "Upload End Km Photo."}};
        for (String[] c : cases) {
            endKm.setText(c[0]);
            tap(running.findViewById(R.id.btn_endtripSubmit));
            assertEquals(c[0], c[1], dialogMessage());
        }
        // No case got past the checks, so the booking stays Running.
        assertEquals("Running", booking("id", id).getString("bookingstatus"));
    }

    /** Takes the end sheet (already shown) to its end: km, photo, submit; checks what follows and returns the rating's intent. */
    static Intent endTrip(Activity trip, String id, String km) throws Exception {
        assertEquals(View.VISIBLE, trip.findViewById(R.id.rl_endtripdialog).getVisibility());
        ((EditText) trip.findViewById(R.id.edit_enterendkm)).setText(km);
        photo(trip, R.id.ll_EndKmPhoto, R.id.iv_endtripstatus);
        // Counts latlong posts before submitting, so the wait below sees the end post as a new
        // one.
        int posts = TestServer.get().received("latlong").length();
        tap(trip.findViewById(R.id.btn_endtripSubmit));
        Intent rate = waitForActivity(trip);
        assertEquals(RateThisRide.class.getName(), rate.getComponent().getClassName());
        assertEquals(id, rate.getStringExtra("bookid"));
        JSONObject b = booking("id", id);
        assertEquals("Completed", b.getString("bookingstatus"));
        assertEquals(km, b.getString("endkm"));
        assertTrue(b.getString("endtripimage").contains("end_" + id));
        // The end location post and the service stop come after the rating screen starts, so each
        // is polled for.
        TestServer.idleUntil(() -> TestServer.get().received("latlong").length() > posts);
        assertEquals("end", last("latlong").getString("action"));
        TestServer.idleUntil(() -> shadowOf(trip).getNextStoppedService() != null);
        return rate;
    }

    // ---- shared with the other trip tests ----

    /** Books a one-way trip for today with a lead for EMP1001, which MGR01 approves (a driver comes with it). */
    public static String approvedToday() throws Exception {
        TripListsTest.asEmployee("EMP1001", "CORP01");
        // Books for Utils.getDate() at 11:45 PM. The lead string has the same '#'-joined form the
        // edit test expects.
        JSONObject answer = TestServer.post("Bookingenquiry", new JSONObject().put("bookedby", "EMP1001")
                .put("triptype", "Oneway").put("pickcity", "Mumbai").put("pickupaddress", "Lower Parel, Mumbai")
                .put("pickupdate", Utils.getDate()).put("pickuptime", "11:45 PM").put("dropcity", "Pune")
                .put("dropaddress", "Kharadi, Pune").put("vehicletype", "Sedan").put("remark", "Site visit")
                .put("leads", "Dr Iyer#9810000009#Baner, Pune(18.5600,73.7800)#10:00 AM"));
        // Fails with the server's whole answer as the message when status is false.
        assertTrue(answer.toString(), answer.getBoolean("status"));
        List<JSONObject> all = TestServer.get().bookings();
        String id = all.get(all.size() - 1).getString("id");
        // The approval by MGR01 is what assigns the driver that the details test reads.
        TestServer.post("Updatebookingstatus", new JSONObject().put("id", id).put("uniqueid", "MGR01")
                .put("attemptstatus", "approve"));
        return id;
    }

    /**
     * A new approved pooled trip of today: the breakdown copy (it keeps the pool) of one not yet
     * copied, itself copied once more so that the next caller finds an uncopied one.
     */
    public static String pooledToday() throws Exception {
        TripListsTest.asEmployee("EMP1001", "CORP01");
        String[] ids = new String[3];
        // Keeps the last POOL01 booking of today whose attemptstatus is not "breakdown". If none
        // matches, ids[0] stays null and the breakdown call below gets no tableid.
        for (JSONObject b : TestServer.get().bookings()) {
            if (b.optString("poolid").equals("POOL01") && b.optString("bookingtype").equals("today")
                    && !b.optString("attemptstatus").equals("breakdown")) {
                ids[0] = b.getString("id");
            }
        }
        // Makes two breakdown copies in a chain: ids[1] copies ids[0] and ids[2] copies ids[1],
        // and each is approved. The middle one is returned, leaving ids[2] for the next caller.
        for (int i = 1; i < 3; i++) {
            JSONObject answer = TestServer.post("createbreakdown", new JSONObject().put("tableid", ids[i - 1])
                    .put("uniqueid", "EMP1001").put("querynumber", booking("id", ids[i - 1]).getString("querynumber")));
            assertTrue(answer.toString(), answer.getBoolean("status"));
            List<JSONObject> all = TestServer.get().bookings();
            ids[i] = all.get(all.size() - 1).getString("id");
            TestServer.post("Updatebookingstatus", new JSONObject().put("id", ids[i]).put("uniqueid", "MGR01")
                    .put("attemptstatus", "approve"));
        }
        return ids[1];
    }

    /** Starts the trip on the server at 1000 km, as the start sheet would; returns its id. */
    public static String running(String id) throws Exception {
        // Posts what the start sheet would post, with action "start", 1000 km and a 09:00 AM
        // reporting time.
        JSONObject answer = TestServer.post("Poststartenddatetime/index", new JSONObject().put("uniqueid", "EMP1001")
                .put("id", id).put("kms", "1000").put("reportingtime", "09:00 AM").put("action", "start"));
        assertTrue(answer.toString(), answer.getBoolean("status"));
        return id;
    }

    /** Opens the trip screen as a list row does and waits for its details. */
    public static Activity openTrip(String id) throws Exception {
        TripListsTest.asEmployee("EMP1001", "CORP01");
        // Passes bookid, queryid and triptype, the extras a list row passes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TodayTripsContainer.class)
                .putExtra("bookid", id).putExtra("queryid", booking("id", id).getString("querynumber"))
                .putExtra("triptype", booking("id", id).getString("triptype"));
        Activity trip = Robolectric.buildActivity(TodayTripsContainer.class, intent).setup().get();
        // A filled query number means the details answer has arrived and been shown.
        TestServer.idleUntil(() -> text(trip, R.id.tv_querynumber).length() > 0);
        TripListsTest.settle();
        return trip;
    }

    /** Waits for the activity to start the next one (after a server answer) and returns its intent. */
    public static Intent waitForActivity(Activity a) {
        // The one-element array lets the lambda keep the intent. getNextStartedActivity removes
        // each intent it returns, so the one found must be stored.
        Intent[] next = new Intent[1];
        TestServer.idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Clicks the view and lets the main looper run what the click posted. */
    public static void tap(View v) throws Exception {
        v.performClick();
        // Lets posted work run, so each tap's effects are visible when it returns.
        TripListsTest.settle();
    }

    private static JSONObject last(String path) throws Exception {
        // Returns the newest body TestServer received on that path.
        JSONArray posts = TestServer.get().received(path);
        return posts.getJSONObject(posts.length() - 1);
    }

    /** Opens the start sheet at reporting time 04:05 AM and fills in 2500 km and the meter photo. */
    private static void fillStartSheet(Activity trip) throws Exception {
        tap(trip.findViewById(R.id.btn_starttrip));
        // Index 0 for the hour and 5 for the minute report 04:05 AM, which the start test asserts.
        reportAt(0, 5);
        ((EditText) trip.findViewById(R.id.edit_startkms)).setText("2500");
        photo(trip, R.id.ll_startmeterpic, R.id.iv_startstatus);
    }

    /** Picks hour index and minute index in the reporting-time dialog, then submits it. */
    private static void reportAt(int hour, int minute) throws Exception {
        Dialog report = ShadowDialog.getLatestDialog();
        tap(report.findViewById(R.id.text_reportingtimehours));
        // hour and minute are list positions, not clock values; their meaning depends on the lists
        // the dialog builds.
        click(popup(), hour);
        tap(report.findViewById(R.id.text_reportingtimeminute));
        click(popup(), minute);
        tap(report.findViewById(R.id.buttonsubmit));
    }

    /** Taps the photo row, answers the picker with a small JPEG and waits for the upload's tick. */
    public static void photo(Activity trip, int row, int tick) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(trip.findViewById(row));
        // The tap starts the camera for a result. The same start is also recorded among plain
        // started activities, so it is taken from that queue too; later getNextStartedActivity
        // calls then see only what follows.
        Intent camera = shadowOf(trip).getNextStartedActivityForResult().intent;
        shadowOf(trip).getNextStartedActivity();
        File jpeg = new File(RuntimeEnvironment.getApplication().getFilesDir(), "meter.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            // A 16×16 bitmap compressed at quality 80 makes a real, small JPEG file to upload.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // Delivers that file's URI as the picker's answer, as if the user had taken the photo.
        shadowOf(trip).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        // The tick turns visible after the upload is answered, so the test waits for it.
        TestServer.idleUntil(() -> trip.findViewById(tick).getVisibility() == View.VISIBLE);
    }

    /** The list of the popup menu shown last (its own window). */
    private static ListView popup() throws Exception {
        TripListsTest.settle();
        // A popup menu has its own window, outside the activity's views. WindowManagerGlobal's
        // mViews list is read by reflection, and its last root is the window added most recently.
        Object global = ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance");
        List<View> roots = ReflectionHelpers.getField(global, "mViews");
        ListView list = find(roots.get(roots.size() - 1));
        assertNotEquals(null, list);
        return list;
    }

    private static ListView find(View v) {
        // Depth-first search that returns the first ListView found, or null when there is none.
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(ListView list, int position) throws Exception {
        // Builds the row's view through the adapter and passes its position and id, so the list's
        // item-click listener runs as on a real tap.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        TripListsTest.settle();
    }
}
