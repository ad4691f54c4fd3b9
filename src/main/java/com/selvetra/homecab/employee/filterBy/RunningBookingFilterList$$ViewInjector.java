/*
 * ButterKnife binding for RunningBookingFilterList. inject finds the required imgLeft view and
 * gives it a debouncing click listener that forwards to the activity's onClick. reset clears
 * nothing, because no fields are bound.
 */
package com.selvetra.homecab.employee.filterBy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvetra.homecab.employee.R;

public class RunningBookingFilterList$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RunningBookingFilterList target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgLeft, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(RunningBookingFilterList target) {
  }
}
