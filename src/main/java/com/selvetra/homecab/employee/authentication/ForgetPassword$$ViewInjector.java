/*
 * Binds ForgetPassword to its layout. inject finds the required view with id imgLeft and sends its
 * clicks through a debouncing listener to target.onClick. reset has nothing to clear, because no
 * fields are bound.
 */
package com.selvetra.homecab.employee.authentication;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvetra.homecab.employee.R;

public class ForgetPassword$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ForgetPassword target, Object source) {
    View view;
    // findRequiredView fails with this description in its message if the layout has no imgLeft
    // view.
    view = finder.findRequiredView(source, R.id.imgLeft, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(ForgetPassword target) {
  }
}
