/*
 * Connects a MytripsContainer's imgLeft view to its onClick method through a ButterKnife
 * debouncing listener.
 */
package com.selvetra.homecab.employee.myTripsPackage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvetra.homecab.employee.R;

public class MytripsContainer$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MytripsContainer target, Object source) {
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
  }

  /**
   * Clears no bindings, since only a click listener was set.
   */
  public static void reset(MytripsContainer target) {
  }
}
