/*
 * Binds the back icon (imgLeft) and the submit button of an EditTripsDetails screen to its
 * onClick. Each goes through a DebouncingOnClickListener, so a rapid repeat tap is ignored;
 * findRequiredView throws if either view is missing.
 */
package com.selvetra.homecab.employee.todayTrips;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvetra.homecab.employee.R;

public class EditTripsDetails$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EditTripsDetails target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgLeft, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Does nothing, so the bound listeners stay attached.
   */
  public static void reset(EditTripsDetails target) {
  }
}
