/*
 * Generated ButterKnife binding for ViewAllNewRequest: inject looks up imgLeft, which must exist
 * in the layout, and forwards debounced clicks to the activity's onClick. reset does nothing
 * because the binding keeps no view fields.
 */
package com.selvetra.homecab.employee.mainHolder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvetra.homecab.employee.R;

public class ViewAllNewRequest$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.selvetra.homecab.employee.mainHolder.ViewAllNewRequest target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgLeft, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.selvetra.homecab.employee.mainHolder.ViewAllNewRequest target) {
  }
}
