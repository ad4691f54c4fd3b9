/*
 * Tests the rating screen RateThisRide that follows an ended trip. The test checks the screen's
 * checks in order: all three star bars, then a drawn signature. It then checks what the upload
 * stores and the feedback sheet that follows. Each feedback answer is sent to postfeedback before
 * CompletedTrips opens. Going back from CompletedTrips to the dashboard must clear the trip
 * screen's completed layout for the next approved trip.
 */
package com.selvetra.homecab.employee.todayTrips;

import static com.selvetra.homecab.employee.todayTrips.TodayTripsContainerTest.approvedToday;
import static com.selvetra.homecab.employee.todayTrips.TodayTripsContainerTest.endTrip;
import static com.selvetra.homecab.employee.todayTrips.TodayTripsContainerTest.openTrip;
import static com.selvetra.homecab.employee.todayTrips.TodayTripsContainerTest.running;
import static com.selvetra.homecab.employee.todayTrips.TodayTripsContainerTest.tap;
import static com.selvetra.homecab.employee.todayTrips.TodayTripsContainerTest.waitForActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.selvetra.homecab.employee.TestServer.dialogMessage;
import static com.selvetra.homecab.employee.TestServer.booking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.TestServer;
import com.selvetra.homecab.employee.mainHolder.CompletedTrips;
import com.selvetra.homecab.employee.mainHolder.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Rating an ended ride, with its signature, then the feedback sheet. */
@RunWith(RobolectricTestRunner.class)
public class RateThisRideTest {

    @Test
    public void ratingNeedsEveryStarAndASignatureThenTakesFeedback() throws Exception {
        String id = running(approvedToday());
        Activity trip = openTrip(id);
        tap(trip.findViewById(R.id.btn_endtrip));
        // endTrip returns the intent the trip screen sent, and building RateThisRide from it
        // carries the bookid extra.
        Activity rate = Robolectric.buildActivity(RateThisRide.class, endTrip(trip, id, "1040")).setup().get();
        int[] bars = {R.id.rating_cabrating, R.id.rating_serviceRating, R.id.rating_Driver_rating};
        // Each pass submits with only the first i bars set, so the compulsory message is expected
        // every time before the bar is set. The ratings become 3, 4 and 5 (3 + i % 3 for i = 0, 1,
        // 2).
        for (int i = 0; i < bars.length; i++) {
            tap(rate.findViewById(R.id.submit));
            assertEquals("Required: All Ratings are Compulsory", dialogMessage());
            ((RatingBar) rate.findViewById(bars[i])).setRating(3 + i % 3);
        }
        // With every bar set but no stroke on the pad, the signature check fires, so the stars are
        // checked before the signature.
        tap(rate.findViewById(R.id.submit));
        assertEquals("Required: Sign of Digital Signature", dialogMessage());
        sign(rate.findViewById(R.id.signature_pad));
        ((EditText) rate.findViewById(R.id.edit_remarks)).setText("Smooth ride");
        tap(rate.findViewById(R.id.submit));
        // The feedback sheet is a dialog holding rv_feedbacklist; its appearance means the rating
        // upload was answered.
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rv_feedbacklist) != null);
        JSONObject b = booking("id", id);
        // The RatingBar's float values reach the server as text such as "3.0".
        assertEquals("3.0", b.getString("cabrating"));
        assertEquals("4.0", b.getString("servicerating"));
        assertEquals("5.0", b.getString("driverrating"));
        assertTrue(b.getString("signature").endsWith(".jpg"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(R.id.submit));
        // Submitting the sheet with no answer picked is refused with a toast, and no activity
        // starts.
        assertEquals("Select at least one reason with respose", ShadowToast.getTextOfLatestToast());
        RecyclerView rows = sheet.findViewById(R.id.rv_feedbacklist);
        tap(rows.getChildAt(0).findViewById(R.id.radio_yes));
        tap(rows.getChildAt(1).findViewById(R.id.radio_no));
        tap(sheet.findViewById(R.id.submit));
        Intent completed = waitForActivity(rate);
        assertEquals(CompletedTrips.class.getName(), completed.getComponent().getClassName());
        JSONArray posts = TestServer.get().received("postfeedback");
        JSONObject post = posts.getJSONObject(posts.length() - 1);
        assertEquals(id, post.getString("bookingtableid"));
        JSONArray answers = post.getJSONArray("postdata");
        // Only the two rows answered are posted, in row order, so index 0 is the "Yes" and index 1
        // the "No".
        assertEquals(2, answers.length());
        assertEquals("Yes", answers.getJSONObject(0).getString("status"));
        assertEquals("No", answers.getJSONObject(1).getString("status"));
        // Back to the dashboard, which drops the closing mark: another approved trip opens as one.
        Activity list = Robolectric.buildActivity(CompletedTrips.class, completed).setup().get();
        // Back from CompletedTrips starts MainActivity. Building that activity from the recorded
        // intent is the step that clears the mark.
        list.onBackPressed();
        Robolectric.buildActivity(MainActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        assertEquals(View.GONE, openTrip(approvedToday()).findViewById(R.id.ll_compltelayout).getVisibility());
    }

    /** Draws a stroke on the pad as a finger would. */
    private static void sign(View pad) {
        // All events share the down time t and are 20 ms apart. The first is DOWN, the last UP,
        // and the middle two MOVE, so the pad receives one continuous stroke through the four
        // points.
        long t = SystemClock.uptimeMillis();
        float[][] points = {{20, 20}, {60, 50}, {100, 30}, {140, 60}};
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, points[i][0], points[i][1], 0));
        }
    }
}
