/*
 * Binds a debounced click listener to the header's back image of a SpecialRequest screen and
 * forwards each click to its onClick; reset clears nothing.
 */
package com.selvetra.homecab.employee.todayTrips;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvetra.homecab.employee.R;

public class SpecialRequest$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SpecialRequest target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this view, and the quoted text names the bound
    // method in that error.
    view = finder.findRequiredView(source, R.id.imgLeft, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(SpecialRequest target) {
  }
}
