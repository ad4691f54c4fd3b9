package com.selvetra.homecab.employee.mainHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.TestServer;
import com.selvetra.homecab.employee.serviceController.CustomBottomDialog;
import com.selvetra.homecab.employee.serviceController.CustomDialog;
import com.selvetra.homecab.employee.serviceController.LogginUser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** The upcoming, completed and rejected trip lists opened from the dashboard's drawer. */
@RunWith(RobolectricTestRunner.class)
public class TripListsTest {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);

    @Test
    public void drawerOpensEachListWithItsBookings() throws Exception {
        asEmployee("EMP1001", "CORP01");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] items = {R.id.ll_upcomming, R.id.ll_completed, R.id.ll_rejected};
        List<Predicate<JSONObject>> kinds = List.of(
                b -> b.optString("bookingstatus").matches("Approved|Pending")
                        && LocalDate.parse(b.optString("pickupdate"), DAY).isAfter(LocalDate.now()),
                b -> b.optString("bookingstatus").equals("Completed"),
                b -> b.optString("bookingstatus").equals("Rejected"));
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            Activity list = open(shadowOf(main).getNextStartedActivity());
            List<String> expected = queries("EMP1001", kinds.get(i));
            assertEquals(expected.subList(0, Math.min(10, expected.size())), shown(list));
        }
    }

    @Test
    public void listPagesByTenAndRefreshStartsAgain() throws Exception {
        asEmployee("EMP1001", "CORP01");
        for (int i = 0; i < 11; i++) {
            rejected("EMP1001");
        }
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), RejectedTriplist.class));
        List<String> expected = queries("EMP1001", b -> b.optString("bookingstatus").equals("Rejected"));
        assertEquals(expected.subList(0, 10), shown(list));
        pullToRefresh(list);
        assertEquals(expected.subList(0, 10), shown(list));
        scrollToEnd(list.findViewById(R.id.nestedScrollviews));
        assertEquals(expected.subList(0, Math.min(20, expected.size())), shown(list));
        pullToRefresh(list);
        assertEquals(expected.subList(0, 10), shown(list));
    }

    @Test
    public void listWithNoBookingsShowsTheEmptyState() throws Exception {
        asEmployee("EMP1002", "CORP02");
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), CompletedTrips.class));
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_orders_layout).getVisibility());
    }

    // ---- shared with the other trip tests ----

    /** Fills LogginUser as LoginOtpVerify does after the OTP matches, with the ids the lists send. */
    public static void asEmployee(String uniqueid, String corpuid) {
        TestServer.get();
        LogginUser user = new LogginUser(RuntimeEnvironment.getApplication());
        user.setUniqueid(uniqueid);
        user.setCorporateuid(corpuid);
    }

    /** Starts the activity the intent names and waits until its first list answer has arrived. */
    public static Activity open(Intent intent) throws Exception {
        return start(intent, "Bookinglist/index", 1);
    }

    /** Starts the activity the intent names and waits until it has made n more calls of the path and had the answers. */
    public static Activity start(Intent intent, String path, int n) throws Exception {
        int before = TestServer.get().received(path).length();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(type, intent).setup().get();
        TestServer.idleUntil(() -> TestServer.get().received(path).length() >= before + n && !spinning());
        settle();
        return a;
    }

    /** True while one of the app's progress dialogs shows, that is while a call waits for its answer. */
    private static boolean spinning() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && (d instanceof CustomDialog || d instanceof CustomBottomDialog));
    }

    /** Runs the main looper a little so that what the answer started is done. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Query numbers of the rows shown in the activity's list, top first. */
    public static List<String> shown(Activity a) {
        return shown(a.getWindow().getDecorView());
    }

    /** Query numbers of the rows of the lists in this view, top first. */
    public static List<String> shown(View root) {
        List<String> rows = new ArrayList<>();
        collect(root, rows);
        return rows;
    }

    private static void collect(View v, List<String> rows) {
        if (v instanceof RecyclerView && v.isShown()) {
            RecyclerView r = (RecyclerView) v;
            for (int i = 0; i < r.getChildCount(); i++) {
                rows.add(((TextView) r.getChildAt(i).findViewById(R.id.tv_querynm)).getText().toString());
            }
        } else if (v instanceof ViewGroup && v.isShown()) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), rows);
            }
        }
    }

    /** Taps "View" on the list row showing the query number. */
    public static void tapRow(View list, String query) {
        row(list, query).findViewById(R.id.btn_viewall).performClick();
    }

    /** The list's row showing that query number. */
    public static View row(View list, String query) {
        RecyclerView r = (RecyclerView) list;
        for (int i = 0; i < r.getChildCount(); i++) {
            if (((TextView) r.getChildAt(i).findViewById(R.id.tv_querynm)).getText().toString().equals(query)) {
                return r.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + query);
    }

    /** The text of the view with that id in each row of the list, top first. */
    public static List<String> texts(RecyclerView r, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < r.getChildCount(); i++) {
            out.add(((TextView) r.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Scrolls the NestedScrollView holding the view to its end, as a user reaching the last row, and waits for the next page. */
    public static void scrollToEnd(View inside) throws Exception {
        int before = TestServer.get().received("Bookinglist/index").length();
        View v = inside;
        while (!(v instanceof NestedScrollView)) {
            v = (View) v.getParent();
        }
        NestedScrollView scroll = (NestedScrollView) v;
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        TestServer.idleUntil(() -> TestServer.get().received("Bookinglist/index").length() > before && !spinning());
        settle();
    }

    /** Pulls the list's SwipeRefreshLayout down (its listener, as the gesture calls it) and waits for the answer. */
    public static void pullToRefresh(Activity a) throws Exception {
        SwipeRefreshLayout swipe = a.findViewById(R.id.simpleSwipeRefreshLayout);
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        int before = TestServer.get().received("Bookinglist/index").length();
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        TestServer.idleUntil(() -> TestServer.get().received("Bookinglist/index").length() > before && !spinning());
        settle();
    }

    /** The employee's query numbers the server holds that pass the test, newest first. */
    public static List<String> queries(String uniqueid, Predicate<JSONObject> test) {
        return TestServer.get().bookings().stream()
                .filter(b -> b.optString("uniqueid").equals(uniqueid) && test.test(b))
                .sorted(Comparator.comparingInt((JSONObject b) -> b.optInt("id")).reversed())
                .map(b -> b.optString("querynumber")).collect(Collectors.toList());
    }

    /** Books a one-way trip for the employee and has the manager MGR01 reject it; returns its id. */
    public static String rejected(String uniqueid) throws Exception {
        String id = booked(uniqueid);
        TestServer.post("Updatebookingstatus", new JSONObject().put("id", id).put("uniqueid", "MGR01")
                .put("attemptstatus", "reject").put("cancelreason", "No budget").put("remark", "Rejected by manager"));
        return id;
    }

    /** Books a one-way Mumbai to Pune trip two days ahead through the server's booking call; returns its id. */
    public static String booked(String uniqueid) throws Exception {
        JSONObject answer = TestServer.post("Bookingenquiry", new JSONObject().put("bookedby", uniqueid)
                .put("triptype", "Oneway").put("pickcity", "Mumbai").put("pickupaddress", "Lower Parel, Mumbai")
                .put("pickupdate", DAY.format(LocalDate.now().plusDays(2))).put("pickuptime", "09:00 AM")
                .put("dropcity", "Pune").put("dropaddress", "Kharadi, Pune").put("vehicletype", "Sedan"));
        assertTrue(answer.toString(), answer.getBoolean("status"));
        List<JSONObject> all = TestServer.get().bookings();
        return all.get(all.size() - 1).getString("id");
    }
}
