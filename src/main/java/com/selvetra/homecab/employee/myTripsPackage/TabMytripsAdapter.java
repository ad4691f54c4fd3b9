/*
 * Builds a new fragment for each My Trips page from its position, with the page count set by the
 * caller.
 */
package com.selvetra.homecab.employee.myTripsPackage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pages of My Trips in the order of MytripsContainer's tabs: Completed, Cancel, Rejected.
 */
public class TabMytripsAdapter extends FragmentStatePagerAdapter {

    int tabCount;

    public TabMytripsAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0, and any position other than 1 or 2, gives Completedtab, so a count above 3
        // repeats that page.
        switch (position) {
            case 1:
                return new CancelTab();
            case 2:
                return new RejectedTab();
            default:
                return new Completedtab();
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
