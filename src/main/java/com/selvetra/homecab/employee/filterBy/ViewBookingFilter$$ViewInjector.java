/*
 * Binds the header's imgLeft view to ViewBookingFilter.onClick through ButterKnife, wrapping the
 * call in a DebouncingOnClickListener so rapid repeat taps are dropped; findRequiredView fails if
 * the layout lacks that id, and reset does nothing.
 */
package com.selvetra.homecab.employee.filterBy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvetra.homecab.employee.R;

public class ViewBookingFilter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ViewBookingFilter target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgLeft, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  public static void reset(ViewBookingFilter target) {
  }
}
