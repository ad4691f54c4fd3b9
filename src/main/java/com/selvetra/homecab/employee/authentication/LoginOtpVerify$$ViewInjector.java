/*
 * Binds LoginOtpVerify's views and clicks to a view source. inject looks up each required view
 * through the finder and stores it in the target's fields. For the two buttons and the back image
 * it also attaches a debouncing listener that forwards to target.onClick. reset later clears the
 * stored fields.
 */
package com.selvetra.homecab.employee.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvetra.homecab.employee.R;

public class LoginOtpVerify$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginOtpVerify target, Object source) {
    View view;
    // The description string names the field and method, so the error raised for a missing view
    // says which binding failed.
    view = finder.findRequiredView(source, R.id.btn_verify, "field 'btn_verify' and method 'onClick'");
    target.btn_verify = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    target.tv_mobileno = (TextView) finder.findRequiredView(source, R.id.tv_mobileno, "field 'tv_mobileno'");
    target.tv_counttimer = (TextView) finder.findRequiredView(source, R.id.tv_counttimer, "field 'tv_counttimer'");
    target.tv_otp_timer = (TextView) finder.findRequiredView(source, R.id.tv_otp_timer, "field 'tv_otp_timer'");
    target.tv_dont_receive_otp = (TextView) finder.findRequiredView(source, R.id.tv_dont_receive_otp, "field 'tv_dont_receive_otp'");
    view = finder.findRequiredView(source, R.id.btn_resendotp, "field 'btn_resendotp' and method 'onClick'");
    target.btn_resendotp = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    target.rl_otp_main = (RelativeLayout) finder.findRequiredView(source, R.id.rl_otp_main, "field 'rl_otp_main'");
    // imgLeft has no field on the target; only its click is bound, so reset has nothing to clear
    // for it.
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

  /**
   * Only the seven view fields are nulled; the listeners attached during inject stay on their
   * views.
   */
  public static void reset(LoginOtpVerify target) {
    target.btn_verify = null;
    target.tv_mobileno = null;
    target.tv_counttimer = null;
    target.tv_otp_timer = null;
    target.tv_dont_receive_otp = null;
    target.btn_resendotp = null;
    target.rl_otp_main = null;
  }
}
