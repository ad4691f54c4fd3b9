/*
 * Wires the CommoncitySelection back button: inject finds the required imgLeft view in source and
 * sends each debounced click to target.onClick, so rapid repeat taps are collapsed, while reset
 * has nothing to release.
 */
package com.selvetra.homecab.employee.commonSelection;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvetra.homecab.employee.R;

public class CommoncitySelection$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CommoncitySelection target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgLeft, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          
          target.onClick(clicked);
          
        }
      });
  }

  public static void reset(CommoncitySelection target) {
  }
}
