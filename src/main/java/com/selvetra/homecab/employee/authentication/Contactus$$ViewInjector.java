/*
 * Binds Contactus to its views. inject looks up the two icons, the two text views and the header
 * layout by id, casts each to its field type, and sets a debouncing listener on imgLeft that
 * forwards clicks to target.onClick. reset sets those five fields back to null so the activity
 * stops holding the views.
 */
package com.selvetra.homecab.employee.authentication;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvetra.homecab.employee.R;

public class Contactus$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Contactus target, Object source) {
    View view;
    // Each lookup is required, so a missing id fails here with the quoted field name in the error,
    // instead of leaving a null field.
    target.message_on_whatsapp = (ImageView) finder.findRequiredView(source, R.id.message_on_whatsapp, "field 'message_on_whatsapp'");
    target.call_ic_support = (ImageView) finder.findRequiredView(source, R.id.call_ic_support, "field 'call_ic_support'");
    target.tv_emailid = (TextView) finder.findRequiredView(source, R.id.tv_emailid, "field 'tv_emailid'");
    target.tv_conatctnumber = (TextView) finder.findRequiredView(source, R.id.tv_conatctnumber, "field 'tv_conatctnumber'");
    target.rl_main_head = (RelativeLayout) finder.findRequiredView(source, R.id.rl_main_head, "field 'rl_main_head'");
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

  public static void reset(Contactus target) {
    target.message_on_whatsapp = null;
    target.call_ic_support = null;
    target.tv_emailid = null;
    target.tv_conatctnumber = null;
    target.rl_main_head = null;
  }
}
