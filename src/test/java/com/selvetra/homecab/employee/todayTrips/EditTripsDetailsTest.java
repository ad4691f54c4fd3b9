/*
 * Tests the booking edit screen EditTripsDetails: its prefilled form, its vehicle and package
 * pickers, and saving. openEdit sets up the screen the way the details screens do: it writes the
 * static Utils.selection fields and passes the details answer as an extra. pick taps a field,
 * checks which picker activity starts and its extra, builds that picker and taps the matching row.
 * After saving, the tests compare the stored booking, and the reopened trip, with what was chosen.
 */
package com.selvetra.homecab.employee.todayTrips;

import static com.selvetra.homecab.employee.todayTrips.TodayTripsContainerTest.openTrip;
import static com.selvetra.homecab.employee.todayTrips.TodayTripsContainerTest.tap;
import static com.selvetra.homecab.employee.todayTrips.TodayTripsContainerTest.waitForActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.selvetra.homecab.employee.TestServer.text;
import static com.selvetra.homecab.employee.TestServer.dialogMessage;
import static com.selvetra.homecab.employee.TestServer.booking;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.TestServer;
import com.selvetra.homecab.employee.commonSelection.CommonPacakge;
import com.selvetra.homecab.employee.commonSelection.CommonVehicleSelection;
import com.selvetra.homecab.employee.mainHolder.TripListsTest;
import com.selvetra.homecab.employee.serviceController.Utils;
import com.selvetra.homecab.employee.viewPoolRequest.NewPoolRequestContaner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Editing a booking: prefilled form, the vehicle and package pickers, and saving. */
@RunWith(RobolectricTestRunner.class)
public class EditTripsDetailsTest {

    @Test
    public void editChangesTheVehicleThroughItsPickerAndSaves() throws Exception {
        String id = TripListsTest.booked("EMP1001");
        // Rewrites the booked trip on the server so its fields are known: one-way to Pune, zero
        // coordinates and one lead. Starting from a copy of the stored booking keeps every field
        // that is not overwritten here.
        TestServer.post("Editbookingenquiry", new JSONObject(booking("id", id).toString()).put("bookedby", "EMP1001")
                .put("id", id).put("triptype", "Oneway").put("dropcity", "Pune").put("businesstype", "H & S")
                .put("starttripcoords", "0.0,0.0").put("endtripcoords", "0.0,0.0")
                .put("leads", "Asha Nair#9000000001#Worli(19.0176,72.8162)#10:00 AM"));
        Activity edit = openEdit(id, "Oneway");
        assertEquals("Mumbai", text(edit, R.id.edit_pickupcity));
        assertEquals("Kharadi, Pune", text(edit, R.id.edit_dropaddress));
        assertEquals("Sedan", text(edit, R.id.spinner_vehicletype));
        pick(edit, R.id.spinner_vehicletype, CommonVehicleSelection.class, "packagetype", "VehicleOneway", "SUV");
        assertEquals("SUV", text(edit, R.id.spinner_vehicletype));
        // Of two added stops, the first is removed: the second is the one sent.
        tap(edit.findViewById(R.id.rl_plus));
        tap(edit.findViewById(R.id.rl_plus));
        ViewGroup stops = edit.findViewById(R.id.ll_plus);
        ((TextView) stops.getChildAt(0).findViewById(R.id.etdes)).setText("Lonavala");
        ((TextView) stops.getChildAt(1).findViewById(R.id.etdes)).setText("Khopoli");
        // Removing the first row leaves Khopoli as the only child of ll_plus, which is why the via
        // array sent holds that one city.
        tap(stops.getChildAt(0).findViewById(R.id.rlMinus));
        tap(edit.findViewById(R.id.btn_submit));
        TestServer.idleUntil(() -> String.valueOf(dialogMessage()).endsWith("updated successfully"));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The requests container starts only after the save answer and the alert, so
        // waitForActivity polls for it rather than reading it at once.
        assertEquals(NewPoolRequestContaner.class.getName(), waitForActivity(edit).getComponent().getClassName());
        assertEquals("SUV", booking("id", id).getString("vehicletype"));
        assertEquals("[{\"cityname\":\"Khopoli\"}]", booking("id", id).getJSONArray("via").toString());
        // Typed addresses the user did not touch keep their coordinates, not the cities' centres.
        assertEquals("0.0,0.0", booking("id", id).getString("starttripcoords"));
        assertEquals("0.0,0.0", booking("id", id).getString("endtripcoords"));
        // The lead is one string of name, phone, place with coordinates, and time, joined by '#';
        // it must come back from the server unchanged.
        assertEquals("Asha Nair#9000000001#Worli(19.0176,72.8162)#10:00 AM", booking("id", id).getString("leads"));
        assertEquals("SUV", text(openTrip(id), R.id.tv_vehicalename));
    }

    @Test
    public void localTripPackageComesFromThePackageList() throws Exception {
        TripListsTest.asEmployee("EMP1001", "CORP01");
        // The pickup date is two days ahead, written as day, three-letter month and year in the US
        // locale, the form the booking call takes.
        String day = java.time.LocalDate.now().plusDays(2)
                .format(java.time.format.DateTimeFormatter.ofPattern("dd MMM yyyy", java.util.Locale.US));
        TestServer.post("Bookingenquiry", new JSONObject().put("bookedby", "EMP1001").put("triptype", "Local")
                .put("trippackage", "4 Hr 40 Km").put("pickcity", "Mumbai").put("pickupaddress", "Dadar, Mumbai")
                .put("pickupdate", day).put("pickuptime", "10:00 AM").put("vehicletype", "Hatchback"));
        // TestServer appends bookings in order, so the newest one, just created, is the last in
        // the list.
        List<JSONObject> all = TestServer.get().bookings();
        Activity edit = openEdit(all.get(all.size() - 1).getString("id"), "Local");
        assertEquals("4 Hr 40 Km", text(edit, R.id.spinner_packagetype));
        // A local trip opens the package picker with vehiclepackagetype=PackageleLocal. The
        // vehicle picker then gets VehicleLocal, where a one-way trip gets VehicleOneway.
        pick(edit, R.id.spinner_packagetype, CommonPacakge.class, "vehiclepackagetype", "PackageleLocal", "8 Hr 80 Km");
        assertEquals("8 Hr 80 Km", text(edit, R.id.spinner_packagetype));
        pick(edit, R.id.spinner_vehicletype, CommonVehicleSelection.class, "packagetype", "VehicleLocal", "SUV");
        assertEquals("SUV", text(edit, R.id.spinner_vehicletype));
    }

    /** Opens the edit screen as the details screens do: ids in Utils.selection*, the details answer as extra. */
    private static Activity openEdit(String id, String type) throws Exception {
        TripListsTest.asEmployee("EMP1001", "CORP01");
        // The Bookingdetails answer is fetched here and handed over whole as the tripresponse
        // extra, so the form fills from it without a request of its own.
        JSONObject details = TestServer.post("Bookingdetails", new JSONObject().put("uniqueid", "EMP1001")
                .put("corpuid", "CORP01").put("id", id));
        // Both values are written before the activity is built, because the screen reads them
        // while it is created.
        Utils.selection = id;
        Utils.selection2 = type;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditTripsDetails.class)
                .putExtra("tripresponse", details.toString());
        Activity edit = Robolectric.buildActivity(EditTripsDetails.class, intent).setup().get();
        // Lets posted work finish so the fields are filled before the caller reads them.
        TripListsTest.settle();
        return edit;
    }

    /** Taps the field, checks the picker it opens and its extra, and taps the row with that text there. */
    private static void pick(Activity edit, int field, Class<? extends Activity> screen, String key, String value,
                             String row) throws Exception {
        tap(edit.findViewById(field));
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getStringExtra(key));
        Activity picker = Robolectric.buildActivity(screen, next).setup().get();
        RecyclerView rows = picker.findViewById(R.id.recycler_view);
        // The picker's rows load asynchronously. Only laid-out children are scanned, so the test
        // waits until at least three rows exist.
        TestServer.idleUntil(() -> rows.getChildCount() >= 3);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView label = rows.getChildAt(i).findViewById(R.id.tv_vehicle_type);
            // Every row whose label matches is tapped; the loop does not stop at the first match.
            if (label.getText().toString().equals(row)) {
                tap(rows.getChildAt(i));
            }
        }
        // A finishing picker shows the row tap closed it; the caller then checks that the edit
        // field shows the choice.
        assertTrue(picker.isFinishing());
    }
}
