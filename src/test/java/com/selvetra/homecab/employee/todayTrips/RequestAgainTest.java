/*
 * Tests the two choices behind "Request again" on a running trip. One is SpecialRequest, for extra
 * kilometres. The other is CallcabRequest, a new cab at a chosen time. choose opens the trip,
 * checks the chooser dialog's width and starts the chosen screen from the recorded intent. Each
 * test then walks the form's checks in the order the screen makes them, submits, and looks for the
 * result. The extra-km request must appear in the requests list. The cab request must be stored as
 * a new booking.
 */
package com.selvetra.homecab.employee.todayTrips;

import static com.selvetra.homecab.employee.todayTrips.TodayTripsContainerTest.approvedToday;
import static com.selvetra.homecab.employee.todayTrips.TodayTripsContainerTest.openTrip;
import static com.selvetra.homecab.employee.todayTrips.TodayTripsContainerTest.running;
import static com.selvetra.homecab.employee.todayTrips.TodayTripsContainerTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.selvetra.homecab.employee.TestServer.text;
import static com.selvetra.homecab.employee.TestServer.dialogMessage;
import static com.selvetra.homecab.employee.TestServer.booking;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.TestServer;
import com.selvetra.homecab.employee.viewPoolRequest.NewPoolRequestContaner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** "Request again" on a running trip: the extra-km special request and the call-cab request. */
@RunWith(RobolectricTestRunner.class)
public class RequestAgainTest {

    @Test
    public void specialRequestAsksForExtraKmAndShowsInMyRequests() throws Exception {
        String id = running(approvedToday());
        Activity special = choose(id, R.id.imageView48, SpecialRequest.class);
        // The special request screen shows the trip's own query number, taken from the stored
        // booking.
        assertEquals(booking("id", id).getString("querynumber"), text(special, R.id.tv_querynumber));
        tap(special.findViewById(R.id.btn_specialsubmit));
        assertEquals("Enter Current Location", ShadowToast.getTextOfLatestToast());
        // The id is appended to the location so the text found later in the requests list belongs
        // to this test's request only.
        type(special, R.id.edit_currentlocation, "Baner Road " + id);
        type(special, R.id.edit_meetinglocations, "Aundh, Pune");
        tap(special.findViewById(R.id.btn_specialsubmit));
        assertEquals("Enter total Km Used till now", ShadowToast.getTextOfLatestToast());
        type(special, R.id.edit_usedtillkms, "40");
        type(special, R.id.edit_requiredextrakm, "25");
        type(special, R.id.edit_remarks, "One more doctor visit");
        tap(special.findViewById(R.id.btn_specialsubmit));
        // The success toast comes after the server answer, so the test polls for its prefix.
        TestServer.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Extra km request"));
        Activity requests = Robolectric.buildActivity(NewPoolRequestContaner.class).setup().get();
        ((ViewPager) requests.findViewById(R.id.pager)).setCurrentItem(1);
        TestServer.idleUntil(() -> shows(requests.getWindow().getDecorView(), "Baner Road " + id));
    }

    @Test
    public void callCabNeedsATimeAtLeast45MinutesAheadToday() throws Exception {
        String id = running(approvedToday());
        Activity callcab = choose(id, R.id.imageView49, CallcabRequest.class);
        TextView time = callcab.findViewById(R.id.tv_triprequestedtime);
        String first = time.getText().toString();
        // A time 30 minutes ahead is refused with the 45-minute message, whose double space the
        // check copies, and the label keeps its first value.
        pickTime(callcab, 30);
        assertTrue(dialogMessage().contains("greater than 45  Minutes"));
        assertEquals(first, time.getText().toString());
        // 60 minutes ahead is accepted. The label shows "h:mm a", but the server's pickuptime uses
        // "hh:mm a"; for example, 9:05 PM is shown where 09:05 PM is stored.
        Calendar at = pickTime(callcab, 60);
        assertEquals(new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(at.getTime()), time.getText().toString());
        tap(callcab.findViewById(R.id.btn_submitcallcabrequest));
        assertEquals("Enter Current Location", ShadowToast.getTextOfLatestToast());
        type(callcab, R.id.edit_currentlocation, "Kharadi " + id);
        tap(callcab.findViewById(R.id.btn_submitcallcabrequest));
        assertEquals("Enter your remarks", ShadowToast.getTextOfLatestToast());
        type(callcab, R.id.edit_callcabremarks, "Cab broke down");
        tap(callcab.findViewById(R.id.btn_submitcallcabrequest));
        TestServer.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Cab requested"));
        List<JSONObject> all = TestServer.get().bookings();
        // The cab request is stored as a new booking, so the newest (last) booking is the one to
        // check.
        JSONObject cab = all.get(all.size() - 1);
        assertEquals("Kharadi " + id, cab.getString("pickupaddress"));
        assertEquals(new SimpleDateFormat("hh:mm a", Locale.US).format(at.getTime()), cab.getString("pickuptime"));
    }

    /** Opens the trip, taps "Request again" and the chooser's icon; returns the screen it opens. */
    private static Activity choose(String id, int icon, Class<? extends Activity> screen) throws Exception {
        Activity trip = openTrip(id);
        tap(trip.findViewById(R.id.btn_requestagain));
        // Idling the main looper lets the chooser dialog be shown and laid out, so its width is
        // real when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // iv_clear only locates the dialog; getRootView gives the window root whose width is
        // checked.
        View chooser = ShadowDialog.getLatestDialog().findViewById(R.id.iv_clear).getRootView();
        // Wide enough that each choice's label reads on one line.
        assertTrue(chooser.getWidth() >= 280 * chooser.getResources().getDisplayMetrics().density);
        tap(ShadowDialog.getLatestDialog().findViewById(icon));
        Intent next = shadowOf(trip).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Opens the time picker, sets a time that many minutes from now and confirms it; returns that time. */
    private static Calendar pickTime(Activity callcab, int minutesAhead) throws Exception {
        tap(callcab.findViewById(R.id.ll_triprequesttime));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime sets the picker's 24-hour time directly, and the positive button passes it to
        // the screen's listener as a user's choice would.
        Calendar at = later(minutesAhead);
        picker.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        return at;
    }

    private static Calendar later(int minutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutes);
        return c;
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static boolean shows(View v, String text) {
        // Searches depth-first for a TextView with exactly this text. isShown also requires every
        // ancestor to be visible, so text on a hidden page does not count.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
