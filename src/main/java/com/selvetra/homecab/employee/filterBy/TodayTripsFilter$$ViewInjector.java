/*
 * Binds the view with id imgLeft, found in the given source, to TodayTripsFilter.onClick through
 * ButterKnife's debouncing click listener; reset is empty because the target keeps no injected
 * view fields to clear.
 */
package com.selvetra.homecab.employee.filterBy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvetra.homecab.employee.R;

public class TodayTripsFilter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvetra.homecab.employee.filterBy.TodayTripsFilter target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgLeft, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.selvetra.homecab.employee.filterBy.TodayTripsFilter target) {
  }
}
