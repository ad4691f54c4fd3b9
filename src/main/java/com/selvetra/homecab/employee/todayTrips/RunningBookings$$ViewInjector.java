/*
 * Connects the left header image of the RunningBookings screen to that screen's onClick handler.
 * inject uses the finder to look up the view with id imgLeft in source, and that view must exist.
 * It then attaches a listener that passes each accepted click on to target.onClick. reset does
 * nothing.
 */
package com.selvetra.homecab.employee.todayTrips;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvetra.homecab.employee.R;

public class RunningBookings$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final com.selvetra.homecab.employee.todayTrips.RunningBookings target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imgLeft, "method 'onClick'");
        // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a fast
        // double tap reaches onClick only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View clickedView
                    ) {
                        target.onClick(clickedView);
                    }
                });
    }

    public static void reset(com.selvetra.homecab.employee.todayTrips.RunningBookings target) {
    }
}
