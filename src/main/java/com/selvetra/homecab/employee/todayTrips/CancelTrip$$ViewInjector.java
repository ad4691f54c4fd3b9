/*
 * Binds CancelTrip's views to its fields and sends their clicks to its onClick. inject finds each
 * view by id in source and fails if one is absent. It stores three of the views and attaches
 * debounced click listeners to the submit area and the header back icon. reset sets the three
 * stored fields back to null.
 */
package com.selvetra.homecab.employee.todayTrips;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvetra.homecab.employee.R;

public class CancelTrip$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CancelTrip target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_dontreject, "field 'rl_dontreject'");
    target.rl_dontreject = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_submit, "field 'rl_submit' and method 'onClick'");
    target.rl_submit = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edit_remarks, "field 'edit_remarks'");
    target.edit_remarks = (EditText) view;
    // The back icon gets a click listener but no field, so reset has nothing to clear for it.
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

  public static void reset(CancelTrip target) {
    target.rl_dontreject = null;
    target.rl_submit = null;
    target.edit_remarks = null;
  }
}
