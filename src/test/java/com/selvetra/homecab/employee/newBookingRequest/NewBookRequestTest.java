/*
 * Robolectric tests for the new-request list and for one request's details, reject and approve
 * flows, run against TestServer. book posts a pending request through Bookingenquiry and returns
 * the server's newest booking. open finds that booking's row in NewBookRequest, climbs to its View
 * button and starts ViewDetailsBookingRequest from the captured intent. Every wait polls
 * TestServer.idleUntil on adapter counts, call counts or stored booking state. The detail tests
 * use a tall phone screen so that all lead rows are laid out and can be found.
 */
package com.selvetra.homecab.employee.newBookingRequest;

import static com.selvetra.homecab.employee.newRequestContainer.BookingTest.find;
import static com.selvetra.homecab.employee.newRequestContainer.BookingTest.idle;
import static com.selvetra.homecab.employee.newRequestContainer.BookingTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static com.selvetra.homecab.employee.TestServer.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.TestServer;
import com.selvetra.homecab.employee.commonSelection.CommonPacakge;
import com.selvetra.homecab.employee.filterBy.CommonApplyFilter;
import com.selvetra.homecab.employee.newRequestContainer.BookingTest;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.serviceController.Utils;
import com.selvetra.homecab.employee.todayTrips.CancelTrip;
import com.selvetra.homecab.employee.todayTrips.EditTripsDetails;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

/** The new-request list (paging, refresh, filter) and a request's details with approve and reject. */
@RunWith(RobolectricTestRunner.class)
public class NewBookRequestTest {

    @Test
    public void listPagesByTenRefreshesAndFilters() throws Exception {
        // Each test starts from BookingTest's dashboard setup.
        BookingTest.dashboard();
        for (int i = 0; i < 11; i++) {
            book("oneway");
        }
        // The server is asked directly, with limit 100, how many "new" requests EMP1001 has. For
        // example, 4 seeded plus the 11 booked gives 15.
        int pending = TestServer.post("Bookinglist/index", new JSONObject().put("uniqueid", "EMP1001")
                .put("bookingtype", "new").put("limit", "100")).getJSONArray("data").length();
        Activity list = Robolectric.buildActivity(NewBookRequest.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.newRequestRecycler);
        // The first page is complete when the adapter holds exactly ten rows.
        TestServer.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 10);
        NestedScrollView scroll = list.findViewById(R.id.nestedScrollviews);
        // 100000 is far past any content height, so the scroll reaches the end and triggers the
        // next page.
        scroll.scrollTo(0, 100000);
        // The second page adds up to ten more rows: with 15 pending the adapter reaches 15, with
        // 25 it stops at 20.
        TestServer.idleUntil(() -> rows.getAdapter().getItemCount() == Math.min(pending, 20));
        // Pull to refresh asks again for the page shown.
        int calls = TestServer.get().received("Bookinglist/index").length();
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(
                list.findViewById(R.id.simpleSwipeRefreshLayout), "mListener");
        refresh.onRefresh();
        // Exactly one more call is expected, so the refresh asks only for the page shown.
        TestServer.idleUntil(() -> TestServer.get().received("Bookinglist/index").length() == calls + 1);
        list.findViewById(R.id.ll_filterlayout).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        ((RadioButton) filter.findViewById(R.id.radio4)).setChecked(true);
        filter.findViewById(R.id.rl_submit).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CommonApplyFilter.class.getName(), next.getComponent().getClassName());
        assertEquals("Name", Utils.selection);
        assertEquals("new", new LogginUser(list).getFilterby());
    }

    /** A row opens its details with all its leads on a phone's screen; Reject cancels the request on the server and it leaves the list. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void detailsShowLeadsAndRejectCancels() throws Exception {
        BookingTest.dashboard();
        String[] more = new String[5];
        for (int i = 0; i < more.length; i++) {
            // Each extra lead follows the name#mobile#place(lat,lng)#time form. i = 0 gives "Lead
            // 2#9000000010#Hebbal(0.0,0.0)#10:00 AM", and i = 4 gives "Lead 6".
            more[i] = "Lead " + (i + 2) + "#900000001" + i + "#Hebbal(0.0,0.0)#10:00 AM";
        }
        JSONObject b = book("oneway", more);
        Activity details = open(b);
        assertEquals("Request Details", text(details, R.id.tv_heading));
        // A one-way request is sent with the drop city "Chennai||", and the details show only
        // "Chennai".
        assertEquals("Chennai", text(details, R.id.tv_dropcity));
        // Meera Iyer is the lead that book always adds first. Finding her, and then "Lead 6",
        // shows that all six leads were rendered.
        TestServer.idleUntil(() -> find(details.getWindow().getDecorView(), "Meera Iyer") != null);
        assertNotNull(find(details.getWindow().getDecorView(), "Lead 6"));
        details.findViewById(R.id.btn_reject).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(CancelTrip.class.getName(), next.getComponent().getClassName());
        Activity cancel = Robolectric.buildActivity(CancelTrip.class, next).setup().get();
        // The cancel screen's Commonapi call must be answered before remarks are typed; the pause
        // and idle let that answer reach the UI.
        TestServer.idleUntil(() -> TestServer.get().received("Commonapi").length() > 0);
        Thread.sleep(300);
        idle();
        ((EditText) cancel.findViewById(R.id.edit_remarks)).setText("Plan changed");
        cancel.findViewById(R.id.rl_submit).performClick();
        // The wait ends only when the server's stored status for this booking becomes Cancelled.
        TestServer.idleUntil(() -> status(b).equals("Cancelled"));
        Activity list = Robolectric.buildActivity(NewBookRequest.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.newRequestRecycler);
        // A freshly opened list is awaited until it has rows, so the absence check below cannot
        // pass on a list that is still empty.
        TestServer.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertNull(find(list.getWindow().getDecorView(), b.getString("querynumber")));
    }

    /**
     * Approve opens the edit screen with the request; its package is picked in CommonPacakge, leads
     * are added and removed as rows on a phone's screen, and the save keeps the request's own coordinates.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void approveOpensEditWithPackagePickerAndLeadRows() throws Exception {
        BookingTest.dashboard();
        // A local request is sent with the drop city "Jayanagar|" and the package "4 Hr 40 Km".
        JSONObject b = book("local");
        Activity details = open(b);
        TestServer.idleUntil(() -> find(details.getWindow().getDecorView(), "Meera Iyer") != null);
        details.findViewById(R.id.btn_Approve).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(EditTripsDetails.class.getName(), next.getComponent().getClassName());
        // The tripresponse extra carries the details answer, and its first data item must be this
        // booking.
        assertEquals(b.getString("id"), new JSONObject(next.getStringExtra("tripresponse"))
                .getJSONArray("data").getJSONObject(0).getString("id"));
        Activity edit = Robolectric.buildActivity(EditTripsDetails.class, next).setup().get();
        idle();
        edit.findViewById(R.id.spinner_packagetype).performClick();
        next = shadowOf(edit).getNextStartedActivity();
        assertEquals(CommonPacakge.class.getName(), next.getComponent().getClassName());
        Activity packages = Robolectric.buildActivity(CommonPacakge.class, next).setup().get();
        TestServer.idleUntil(() -> find(packages.getWindow().getDecorView(), "4 Hr 40 Km") != null);
        ((SearchView) packages.findViewById(R.id.search)).setQuery("12", false);
        idle();
        assertNull(find(packages.getWindow().getDecorView(), "4 Hr 40 Km"));
        tapRow(packages, "12 Hr 120 Km");
        // The picked package must appear in the edit screen's package field.
        assertEquals("12 Hr 120 Km", text(edit, R.id.spinner_packagetype));
        // The first lead moves to a typed place; four leads are added and the first of them removed.
        RecyclerView leads = edit.findViewById(R.id.rv_leads);
        idle();
        ((EditText) lead(leads, 0, R.id.edit_Locationofleads)).setText("Indiranagar");
        // Each plus tap on row n adds row n+1, which is filled next; after four taps there are
        // five rows, 0 to 4.
        lead(leads, 0, R.id.rlPlusaddleads).performClick();
        fillLead(leads, 1, "Arun Rao", "9000000004", "Koramangala");
        lead(leads, 1, R.id.rlPlusaddleads).performClick();
        fillLead(leads, 2, "Divya Shah", "9000000005", "Whitefield");
        lead(leads, 2, R.id.rlPlusaddleads).performClick();
        fillLead(leads, 3, "Ravi Kumar", "9000000006", "Hebbal");
        lead(leads, 3, R.id.rlPlusaddleads).performClick();
        fillLead(leads, 4, "Sara Khan", "9000000007", "Yelahanka");
        // Added rows share one session time, read from row 2; the saved leads must carry it for
        // Divya, Ravi and Sara.
        String time = ((TextView) lead(leads, 2, R.id.tv_sessiontime)).getText().toString();
        // Removing row 1 drops Arun Rao and leaves Meera, Divya, Ravi and Sara, which the count of
        // 4 checks.
        lead(leads, 1, R.id.rl_minusaddleads).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(4, leads.getAdapter().getItemCount());
        edit.findViewById(R.id.btn_submit).performClick();
        // String.valueOf turns a missing message into "null", so the check keeps polling instead
        // of throwing.
        TestServer.idleUntil(() -> String.valueOf(BookingTest.message()).endsWith("updated successfully"));
        JSONObject saved = TestServer.booking("id", b.getString("id"));
        // Saved leads are joined with "|". Meera keeps her own 9:30 AM, while the added leads
        // carry the shared time.
        assertEquals("Meera Iyer#9000000003#Indiranagar(0.0,0.0)#9:30 AM|Divya Shah#9000000005#Whitefield(0.0,0.0)#"
                + time + "|Ravi Kumar#9000000006#Hebbal(0.0,0.0)#" + time + "|Sara Khan#9000000007#Yelahanka(0.0,0.0)#" + time,
                saved.getString("leads"));
        // The request was booked without trip coordinates, and the save leaves both fields empty.
        assertEquals("", saved.getString("starttripcoords"));
        assertEquals("", saved.getString("endtripcoords"));
    }

    private static View lead(RecyclerView leads, int row, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out; the tall
        // test screen keeps all five lead rows laid out.
        return leads.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    /** Types a lead into the row and lets the rows report their fields, as they do each second. */
    private static void fillLead(RecyclerView leads, int row, String name, String mobile, String place) {
        // Idling first binds a row that was just added, so its view holder exists before its
        // fields are set.
        idle();
        ((EditText) lead(leads, row, R.id.edit_leadname)).setText(name);
        ((EditText) lead(leads, row, R.id.edit_leadmobilenumber)).setText(mobile);
        ((EditText) lead(leads, row, R.id.edit_Locationofleads)).setText(place);
        // Two seconds of looper time let the rows' once-a-second report pick up the typed fields.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A pending request of the seeded employee with any more leads, sent to the server as the booking form sends it. */
    private static JSONObject book(String type, String... moreLeads) throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        // The date is built two days ahead in the "dd Mon yyyy" form, with US month names.
        String date = String.format(Locale.US, "%1$td %1$tb %1$tY", day);
        JSONObject sent = TestServer.post("Bookingenquiry", new JSONObject().put("bookedby", "EMP1001")
                .put("corpuid", "CORP01").put("triptype", type).put("pickcity", "Bengaluru")
                .put("pickupaddress", "Cubbon Park").put("dropcity", type.equals("local") ? "Jayanagar|" : "Chennai||")
                .put("dropaddress", "T Nagar").put("vehicletype", "SUV").put("pickupdate", date)
                .put("pickuptime", "09:00 AM").put("remark", "Site visit").put("businesstype", "Marketing")
                .put("trippackage", type.equals("local") ? "4 Hr 40 Km" : "")
                .put("leads", "Meera Iyer#9000000003#Lalbagh(12.9507,77.5848)#9:30 AM"
                        + (moreLeads.length > 0 ? "|" + String.join("|", moreLeads) : "")));
        // The server's answer is the failure message, so a refused booking shows why.
        assertEquals(sent.toString(), true, sent.getBoolean("status"));
        // The server's last booking is taken to be the one just posted.
        return TestServer.get().bookings().get(TestServer.get().bookings().size() - 1);
    }

    /** Opens the new-request list and the request's row. */
    private static Activity open(JSONObject b) throws Exception {
        Activity list = Robolectric.buildActivity(NewBookRequest.class).setup().get();
        // optString is used inside the lambda because getString throws a checked JSONException.
        TestServer.idleUntil(() -> find(list.getWindow().getDecorView(), b.optString("querynumber")) != null);
        View row = find(list.getWindow().getDecorView(), b.getString("querynumber"));
        // The query number's text view sits inside the row, so the code climbs parents until one
        // holds the View button.
        while (row.findViewById(R.id.btn_viewall) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.btn_viewall).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertNotNull(next);
        Activity details = Robolectric.buildActivity(ViewDetailsBookingRequest.class, next).setup().get();
        // The details screen is ready once its query-number field contains this booking's query
        // number.
        TestServer.idleUntil(() -> text(details, R.id.tv_querynumber).contains(b.optString("querynumber")));
        return details;
    }

    private static String status(JSONObject b) {
        for (JSONObject x : TestServer.get().bookings()) {
            if (x.optString("id").equals(b.optString("id"))) {
                return x.optString("bookingstatus");
            }
        }
        // An unknown id gives an empty status, so the wait for "Cancelled" keeps polling rather
        // than failing.
        return "";
    }
}
