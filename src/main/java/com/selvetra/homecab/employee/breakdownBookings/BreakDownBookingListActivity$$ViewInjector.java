/*
 * Binds BreakDownBookingListActivity's onClick to the required imgLeft view.
 */
package com.selvetra.homecab.employee.breakdownBookings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvetra.homecab.employee.R;

public class BreakDownBookingListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BreakDownBookingListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgLeft, "method 'onClick'");
    // DebouncingOnClickListener drops rapid repeat taps before calling onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.onClick(
            clicked
          );
        }
      });
  }

  /**
   * No bound fields, so reset has nothing to clear.
   */
  public static void reset(BreakDownBookingListActivity target) {
  }
}
