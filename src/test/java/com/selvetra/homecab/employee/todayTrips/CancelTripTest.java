/*
 * Drives cancelling an approved trip of today from start to finish against TestServer. The trip
 * screen's cancel button starts CancelTrip, which takes a reason and a remark. Two dialogs then
 * lead back to MainActivity. Afterwards the test reads the stored booking for its status, reason
 * and remark, and reopens the trip to check the shown status. Booking, opening and tapping all
 * come from TodayTripsContainerTest's shared helpers.
 */
package com.selvetra.homecab.employee.todayTrips;

import static com.selvetra.homecab.employee.todayTrips.TodayTripsContainerTest.approvedToday;
import static com.selvetra.homecab.employee.todayTrips.TodayTripsContainerTest.openTrip;
import static com.selvetra.homecab.employee.todayTrips.TodayTripsContainerTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.selvetra.homecab.employee.TestServer.text;
import static com.selvetra.homecab.employee.TestServer.dialogMessage;
import static com.selvetra.homecab.employee.TestServer.booking;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.TestServer;
import com.selvetra.homecab.employee.mainHolder.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Cancelling an approved trip from its screen. */
@RunWith(RobolectricTestRunner.class)
public class CancelTripTest {

    @Test
    public void cancelSendsTheReasonAndRemarkAndTheTripShowsCancelled() throws Exception {
        String id = approvedToday();
        Activity trip = openTrip(id);
        tap(trip.findViewById(R.id.btncanceltrip));
        // Robolectric records the started activity but does not launch it, so CancelTrip is built
        // from that recorded intent and gets the same extras the trip screen put in.
        Intent next = shadowOf(trip).getNextStartedActivity();
        assertEquals(CancelTrip.class.getName(), next.getComponent().getClassName());
        Activity cancel = Robolectric.buildActivity(CancelTrip.class, next).setup().get();
        Spinner reasons = cancel.findViewById(R.id.spinner_reason);
        // The reason list arrives after a server answer, so the test waits for an adapter holding
        // four entries; setSelection(1) on an empty spinner would have nothing to select.
        TestServer.idleUntil(() -> reasons.getAdapter() != null && reasons.getCount() == 4);
        reasons.setSelection(1);
        ((EditText) cancel.findViewById(R.id.edit_remarks)).setText("Meeting moved online");
        tap(cancel.findViewById(R.id.rl_submit));
        TestServer.idleUntil(() -> "Trip Cancelled Successfully".equals(dialogMessage()));
        // Confirming the success alert opens a second dialog, which is read next through
        // getLatestDialog.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Your booking with " + id, ((TextView) done.findViewById(R.id.tv_udpate_name)).getText().toString());
        tap(done.findViewById(R.id.btn_ok_ride));
        assertEquals(MainActivity.class.getName(), shadowOf(cancel).getNextStartedActivity().getComponent().getClassName());
        JSONObject b = booking("id", id);
        assertEquals("Cancelled", b.getString("bookingstatus"));
        // The stored reason is compared with whatever text sits at position 1, so the test does
        // not depend on the reason wording.
        assertEquals(reasons.getItemAtPosition(1).toString(), b.getString("cancelreason"));
        assertEquals("Meeting moved online", b.getString("employeeremark"));
        assertEquals("Cancelled", text(openTrip(id), R.id.tv_status));
    }
}
