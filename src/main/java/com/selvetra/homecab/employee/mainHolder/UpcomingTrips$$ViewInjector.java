/*
 * Generated ButterKnife binding for UpcomingTrips: inject finds the required imgLeft view and
 * attaches a debouncing click listener that forwards to the activity's onClick. reset is empty
 * because no view fields are bound.
 */
package com.selvetra.homecab.employee.mainHolder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvetra.homecab.employee.R;

public class UpcomingTrips$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvetra.homecab.employee.mainHolder.UpcomingTrips target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgLeft, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.selvetra.homecab.employee.mainHolder.UpcomingTrips target) {
  }
}
