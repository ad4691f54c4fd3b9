/*
 * Checks the My Requests screen, NewPoolRequestContaner, whose two fragment tabs list an
 * employee's pending booking requests and extra-km requests. The first test sends one extra-km
 * request, opens the screen from MainActivity's drawer and compares both tabs with server data. It
 * then checks that the row's call button waits for the phone permission. The second test checks
 * that both tabs show the empty state. The open helper counts the server's Bookinglist/index and
 * Requestcablist hits before starting the screen and waits until both have grown.
 */
package com.selvetra.homecab.employee.viewPoolRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.selvetra.homecab.employee.mainHolder.TripListsTest.texts;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.mainHolder.TripListsTest;
import com.selvetra.homecab.employee.TestServer;
import com.selvetra.homecab.employee.mainHolder.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/** My requests from the drawer: the booking requests tab and the extra-km (special) requests tab. */
@RunWith(RobolectricTestRunner.class)
public class MyRequestsTest {

    @Test
    public void drawerShowsBookingRequestsAndExtraKmRequestsWithCall() throws Exception {
        TripListsTest.asEmployee("EMP1001", "CORP01");
        // The "|" in meetinglocation separates stops, and these appear later as two meeting rows,
        // Aundh and Baner. The extrakm value 15 is shown as "15Km".
        JSONObject sent = TestServer.post("requestcab", new JSONObject().put("uniqueid", "EMP1001")
                .put("corpuid", "CORP01").put("querynumber", "HC00001").put("currentlocation", "Chakan, Pune")
                .put("meetinglocation", "Aundh|Baner").put("usedkm", "40").put("extrakm", "15").put("remark", "Extra visit"));
        assertTrue(sent.toString(), sent.getBoolean("status"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_newrequestbooking).performClick();
        NewPoolRequestContaner requests = open(shadowOf(main).getNextStartedActivity());

        // Builds the expected first page: EMP1001's Pending bookings, newest id first, at most 10
        // query numbers.
        List<String> pending = TestServer.get().bookings().stream()
                .filter(b -> b.optString("uniqueid").equals("EMP1001") && b.optString("bookingstatus").equals("Pending"))
                .sorted(Comparator.comparingInt((JSONObject b) -> b.optInt("id")).reversed())
                .map(b -> b.optString("querynumber")).limit(10).collect(Collectors.toList());
        assertEquals(pending, texts(list(requests, NewRequestFragment.class), R.id.tv_querynm));

        RecyclerView special = list(requests, PermissionRequestFragment.class);
        // Takes the last shown child as the request just sent.
        View row = special.getChildAt(special.getChildCount() - 1);
        assertEquals("HC00001", text(row, R.id.tv_querynumber));
        assertEquals("Chakan, Pune", text(row, R.id.tv_currentloaction));
        assertEquals("15Km", text(row, R.id.tv_extrakmrequired));
        assertEquals("Extra visit", text(row, R.id.tv_remarksa));
        assertEquals("Pending", text(row, R.id.tv_approved_status));
        // A pending request shows its status but neither the approve nor the reject button.
        assertFalse(row.findViewById(R.id.btn_approved).isShown() || row.findViewById(R.id.btn_reject).isShown());
        assertEquals(List.of("Aundh", "Baner"), texts(row.findViewById(R.id.meetingRecyclerlist), R.id.tv_meetinglocation));

        // the call button dials the travel desk only once the phone permission is granted
        while (shadowOf(requests).getNextStartedActivity() != null) {
            // what the screen asked for on opening
        }
        // Without CALL_PHONE, tapping call must start nothing.
        row.findViewById(R.id.btn_support).performClick();
        assertNull(shadowOf(requests).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row.findViewById(R.id.btn_support).performClick();
        Intent call = shadowOf(requests).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9000000001", call.getData().toString());
    }

    @Test
    public void employeeWithoutRequestsSeesTheEmptyStateOnBothTabs() throws Exception {
        // EMP1002 is expected to have neither booking nor extra-km requests.
        TripListsTest.asEmployee("EMP1002", "CORP02");
        NewPoolRequestContaner requests = open(new Intent(RuntimeEnvironment.getApplication(), NewPoolRequestContaner.class));
        for (Class<? extends Fragment> tab : List.of(NewRequestFragment.class, PermissionRequestFragment.class)) {
            // Each tab hides its list and shows no_orders_layout instead.
            assertEquals(View.GONE, list(requests, tab).getVisibility());
            assertEquals(View.VISIBLE, fragment(requests, tab).getView().findViewById(R.id.no_orders_layout).getVisibility());
        }
    }

    // ---- helpers ----

    /** Starts My Requests and waits until both tabs have their answers. */
    private static NewPoolRequestContaner open(Intent intent) throws Exception {
        // These counts are taken before the activity starts, so the wait below only passes on
        // requests this screen sends.
        int lists = TestServer.get().received("Bookinglist/index").length();
        int special = TestServer.get().received("Requestcablist").length();
        NewPoolRequestContaner a = Robolectric.buildActivity(NewPoolRequestContaner.class, intent).setup().get();
        TestServer.idleUntil(() -> TestServer.get().received("Bookinglist/index").length() > lists
                && TestServer.get().received("Requestcablist").length() > special);
        // About 25 × 20 ms of main-looper idling lets the answers reach the adapters before rows
        // are read.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return a;
    }

    private static Fragment fragment(NewPoolRequestContaner a, Class<? extends Fragment> type) {
        // get() throws NoSuchElementException if no fragment of that type is attached.
        return a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    private static RecyclerView list(NewPoolRequestContaner a, Class<? extends Fragment> type) {
        // Both tabs use the same id newRequestRecycler, so the fragment type is what picks the
        // list.
        return fragment(a, type).getView().findViewById(R.id.newRequestRecycler);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
