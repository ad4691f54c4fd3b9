/*
 * Covers the city picker opened from the Oneway tab's drop-city field. The first opening, with the
 * stored city data cleared, fetches city/index once; a search narrows the rows; tapping a row
 * fills the field. A later opening reuses the stored list without a new fetch, until a raised city
 * count in LogginUser forces a second fetch. The open helper taps the field and builds
 * CommoncitySelection from the intent the screen started.
 */
package com.selvetra.homecab.employee.commonSelection;

import static com.selvetra.homecab.employee.newRequestContainer.BookingTest.find;
import static com.selvetra.homecab.employee.newRequestContainer.BookingTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.TestServer;
import com.selvetra.homecab.employee.newRequestContainer.BookingTest;
import com.selvetra.homecab.employee.newRequestContainer.OnewayTab;
import com.selvetra.homecab.employee.serviceController.LogginUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The city picker: list from city/index kept in LogginUser, refetched when the count grows; search; tap fills. */
@RunWith(RobolectricTestRunner.class)
public class CitySelectionTest {

    @Test
    public void cityListIsFetchedKeptSearchedAndPicked() throws Exception {
        FragmentActivity screen = BookingTest.openTab(0);
        View tab = BookingTest.tab(screen, OnewayTab.class);
        LogginUser user = new LogginUser(screen);
        // Emptying the stored city data forces the first opening to fetch.
        user.setJsonData("");
        int calls = TestServer.get().received("city/index").length();
        Activity cities = open(screen, tab);
        assertEquals("Search Drop City", ((TextView) cities.findViewById(R.id.txtTitle)).getText().toString());
        TestServer.idleUntil(() -> find(cities.getWindow().getDecorView(), "Mumbai") != null);
        // Exactly one fetch for the first opening.
        assertEquals(calls + 1, TestServer.get().received("city/index").length());
        ((SearchView) cities.findViewById(R.id.search)).setQuery("NA", false);
        idle();
        assertNull(find(cities.getWindow().getDecorView(), "Mumbai"));
        assertNotNull(find(cities.getWindow().getDecorView(), "Chennai"));
        BookingTest.tapRow(cities, "Nashik");
        assertEquals("Nashik", ((TextView) tab.findViewById(R.id.edit_dropcity)).getText().toString());
        // The kept list serves the next opening; a larger city count fetches it again.
        Activity kept = open(screen, tab);
        assertNotNull(find(kept.getWindow().getDecorView(), "Mumbai"));
        assertEquals(calls + 1, TestServer.get().received("city/index").length());
        // A count of 99 exceeds the stored list's count, so the next opening fetches again, making
        // calls + 2.
        user.setCheckcitycount("99");
        open(screen, tab);
        TestServer.idleUntil(() -> TestServer.get().received("city/index").length() == calls + 2);
    }

    private static Activity open(Activity screen, View tab) {
        tab.findViewById(R.id.edit_dropcity).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        Activity cities = Robolectric.buildActivity(CommoncitySelection.class, next).setup().get();
        idle();
        return cities;
    }
}
