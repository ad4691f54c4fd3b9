/*
 * Binds a Login screen's views from the given source through the Finder, casting each required
 * view by id into its Login field and attaching debouncing click listeners that forward both the
 * sign-in button and the forgot-password view to Login.onClick; reset nulls the three bound fields
 * again but leaves the listeners on the views.
 */
package com.selvetra.homecab.employee.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvetra.homecab.employee.R;

// Generated code from Butter Knife. Do not modify!
public class Login$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Login target, Object source) {
    // findRequiredView fails when the id is absent, and the quoted description names the binding
    // in that error.
    target.edit_mobilenumber = (EditText) finder.findRequiredView(source, R.id.edit_mobilenumber, "field 'edit_mobilenumber'");
    View view;
    // The same view is both stored in the field and given a listener, so one lookup serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.btn_signin, "field 'btn_signin' and method 'onClick'");
    target.btn_signin = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.rl_login_main = (RelativeLayout) finder.findRequiredView(source, R.id.rl_login_main, "field 'rl_login_main'");
    // The forgot-password view is only wired to onClick, with no field.
    view = finder.findRequiredView(source, R.id.tv_forgetPassword, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared here; the click listeners set in inject stay attached to
   * their views.
   */
  public static void reset(Login target) {
    target.edit_mobilenumber = null;
    target.btn_signin = null;
    target.rl_login_main = null;
  }
}
