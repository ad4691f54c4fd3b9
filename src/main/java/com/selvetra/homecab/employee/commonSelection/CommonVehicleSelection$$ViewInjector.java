/*
 * Binds the back-arrow view imgLeft to the vehicle screen's onClick through ButterKnife, failing
 * if the layout lacks that view; the debouncing listener drops rapid repeat taps, and reset has
 * nothing to unbind.
 */
package com.selvetra.homecab.employee.commonSelection;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvetra.homecab.employee.R;

// Generated code from Butter Knife. Do not modify!
public class CommonVehicleSelection$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CommonVehicleSelection target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgLeft, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  public static void reset(CommonVehicleSelection target) {
  }
}
