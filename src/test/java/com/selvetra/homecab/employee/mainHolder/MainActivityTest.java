/*
 * Covers the dashboard of a signed-in employee: dashboard signs the seeded employee in through
 * TestServer and follows the launch from Splash to MainActivity, so each test starts from a real
 * launch. The drawer test opens the drawer and checks the screen each row starts; the SOS test
 * seeds a granted permission and a last-known GPS position before launch, then checks the request
 * the server recorded and the toast shown; the logout test confirms logout and then launches again
 * to see where the app lands.
 */
package com.selvetra.homecab.employee.mainHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.selvetra.homecab.employee.TestServer.text;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Gravity;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.StartApp;
import com.selvetra.homecab.employee.TestServer;
import com.selvetra.homecab.employee.authentication.Contactus;
import com.selvetra.homecab.employee.authentication.FAQActivity;
import com.selvetra.homecab.employee.authentication.Login;
import com.selvetra.homecab.employee.authentication.Main;
import com.selvetra.homecab.employee.authentication.Setting;
import com.selvetra.homecab.employee.authentication.Splash;
import com.selvetra.homecab.employee.breakdownBookings.BreakDownBookingListActivity;
import com.selvetra.homecab.employee.myTripsPackage.MytripsContainer;
import com.selvetra.homecab.employee.newRequestContainer.NewRequestsContainer;
import com.selvetra.homecab.employee.todayTrips.RunningBookings;
import com.selvetra.homecab.employee.todayTrips.TodayTripslist;
import com.selvetra.homecab.employee.viewPoolRequest.NewPoolRequestContaner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The dashboard of a signed-in employee: its drawer, SOS and logout. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Signs the seeded employee in on this device and launches the app, which lands here. */
    private static MainActivity dashboard() throws Exception {
        // Signing in before the launch means Splash finds a session and forwards to the dashboard.
        TestServer.signIn(RuntimeEnvironment.getApplication(), TestServer.EMPLOYEE_MOBILE);
        return (MainActivity) StartApp.follow(Robolectric.buildActivity(Splash.class).setup().get());
    }

    @Test
    public void drawerShowsTheEmployeeAndEachRowOpensItsScreen() throws Exception {
        MainActivity screen = dashboard();
        assertEquals(TestServer.EMPLOYEE_NAME, text(screen, R.id.userName));
        assertEquals(TestServer.EMPLOYEE_MOBILE, text(screen, R.id.userphoneno));
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        // Tapping this view opens the drawer, which then slides in on the animation clock.
        screen.findViewById(R.id.clickLayout).performClick();
        // One second of looper time is enough for the slide animation to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // what the next drawn frame does: the slide ends and posts its end
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // Pairs each drawer view with the screen it must start; both the header and the settings
        // row start Setting, and the dashboard row starts MainActivity again.
        Object[][] rows = {
                {R.id.headernavigation, Setting.class}, {R.id.ll_dashboard, MainActivity.class},
                {R.id.ll_newrequestbooking, NewPoolRequestContaner.class}, {R.id.ll_Newrequest, NewRequestsContainer.class},
                {R.id.ll_todaystrips, TodayTripslist.class}, {R.id.ll_upcomming, UpcomingTrips.class},
                {R.id.ll_completed, CompletedTrips.class}, {R.id.ll_rejected, RejectedTriplist.class},
                {R.id.ll_mytrips, MytripsContainer.class}, {R.id.ll_runningbooking, RunningBookings.class},
                {R.id.ll_breakdownbooking, BreakDownBookingListActivity.class}, {R.id.ll_FAQ, FAQActivity.class},
                {R.id.ll_setting, Setting.class}, {R.id.ll_contactus, Contactus.class}};
        // Each click's intent is consumed right after it, so every check sees only the start
        // caused by its own row.
        for (Object[] row : rows) {
            screen.findViewById((Integer) row[0]).performClick();
            assertEquals(((Class<?>) row[1]).getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void sosSendsThePositionAndShowsTheAnswer() throws Exception {
        // The permission and the last-known location are seeded before the dashboard is launched,
        // so they are in place when the screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(19.0176);
        here.setLongitude(72.8562);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MainActivity screen = dashboard();
        screen.findViewById(R.id.Iv_sossupport).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure ? You are sending an Emergency message to your Travel Desk.", TestServer.dialogMessage());
        // The count before confirming is the index the new request will have in the recorded list.
        int sent = TestServer.get().received("Sos").length();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast names the travel desk and repeats the seeded latitude and longitude as given.
        assertEquals("Emergency message sent to Northwind Pharma travel desk with your location 19.0176,72.8562",
                ShadowToast.getTextOfLatestToast());
        JSONObject sos = TestServer.get().received("Sos").getJSONObject(sent);
        assertEquals("EMP1001", sos.getString("uniqueid"));
        // The latitude must match the seeded value almost exactly, to within 1e-9.
        assertEquals(19.0176, sos.getDouble("latitude"), 1e-9);
    }

    @Test
    public void logoutEndsTheSessionAndTheNextLaunchLandsOnMain() throws Exception {
        MainActivity screen = dashboard();
        screen.findViewById(R.id.ll_logout).performClick();
        // The tap on this view of the logout dialog confirms the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.textView71).performClick();
        Activity next = StartApp.follow(screen);
        assertEquals(Login.class, next.getClass());
        assertEquals("Logged out successfully", ShadowToast.getTextOfLatestToast());
        // After logout, a fresh launch from Splash lands on Main rather than the dashboard,
        // showing the session was cleared.
        assertEquals(Main.class, StartApp.follow(Robolectric.buildActivity(Splash.class).setup().get()).getClass());
    }
}
