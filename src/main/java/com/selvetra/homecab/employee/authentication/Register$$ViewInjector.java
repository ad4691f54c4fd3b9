/*
 * Binds the five RadioButton fields of a Register activity to the views found in source. It also
 * sends clicks on the imgLeft and btn_submit views to the target's onClick through debouncing
 * listeners. findRequiredView fails with the quoted description when a view is absent, so the
 * layout must contain all seven ids.
 */
package com.selvetra.homecab.employee.authentication;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvetra.homecab.employee.R;

public class Register$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Register target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_hs, "field 'radio_hs'");
    target.radio_hs = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radio_marketing, "field 'radio_marketing'");
    target.radio_marketing = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radio_male, "field 'radiomale'");
    target.radiomale = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radio_female, "field 'radiofemale'");
    target.radiofemale = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radio_other, "field 'radioother'");
    target.radioother = (RadioButton) view;
    // Both click targets share one handler, and Register.onClick tells them apart by view id.
    view = finder.findRequiredView(source, R.id.imgLeft, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  /**
   * Clears only the fields; the click listeners that inject set stay on their views.
   */
  public static void reset(Register target) {
    target.radio_hs = null;
    target.radio_marketing = null;
    target.radiomale = null;
    target.radiofemale = null;
    target.radioother = null;
  }
}
