/*
 * Binds the view with id imgLeft to the target's onClick through ButterKnife's debouncing
 * listener, which drops repeated taps that arrive too quickly; reset leaves the target unchanged.
 */
package com.selvetra.homecab.employee.todayTrips;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvetra.homecab.employee.R;

public class TodayTripslist$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final com.selvetra.homecab.employee.todayTrips.TodayTripslist target, Object source) {
		View view;
		// findRequiredView fails injection if the layout lacks imgLeft; the string names this
		// binding in that error.
		view = finder.findRequiredView(source, R.id.imgLeft, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	public static void reset(com.selvetra.homecab.employee.todayTrips.TodayTripslist target) {
	}
}
