package com.selvetra.homecab.employee.newRequestContainer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pages of the booking form: One Way, Round Trip, Local, in the order of the tabs that
 * NewRequestsContainer adds. Home shows only the first page ("One Way") by passing 1.
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {

    int tabCount;

    /**
     * The one-argument super constructor keeps the setUserVisibleHint calls the tabs use to
     * rebuild themselves when they are shown.
     */
    public TabPagerAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return new RoundtripTab();
            case 2:
                return new LocalTab();
            default:
                return new OnewayTab();
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
