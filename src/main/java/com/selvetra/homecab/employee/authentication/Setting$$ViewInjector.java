/*
 * Binds the Setting screen's views to its fields and routes three views' clicks into
 * Setting.onClick. inject looks up each view by id in source, casts it to the field's widget type
 * and stores it on target. reset clears those field references again. inject needs the layout
 * already in place, which is why Setting.onCreate calls it right after setContentView.
 */
package com.selvetra.homecab.employee.authentication;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvetra.homecab.employee.R;

public class Setting$$ViewInjector {
  /**
   * Each findRequiredView call fails with its description string when the id is missing from
   * source. A layout missing any of these ids therefore stops inject at that view, and the fields
   * assigned before it stay set.
   */
  public static void inject(ButterKnife.Finder finder, final Setting target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_updateprofile' and method 'onClick'");
    target.btn_updateprofile = (Button) view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    // Each accepted click reaches Setting.onClick with the clicked view, and its id picks the
    // branch there.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    target.edit_employeename = (EditText) finder.findRequiredView(source, R.id.edit_employeename, "field 'edit_employeename'");
    target.edit_empoyeeid = (EditText) finder.findRequiredView(source, R.id.edit_empoyeeid, "field 'edit_empoyeeid'");
    target.edit_emailid = (EditText) finder.findRequiredView(source, R.id.edit_emailid, "field 'edit_emailid'");
    target.edit_mobilenumber = (EditText) finder.findRequiredView(source, R.id.edit_mobilenumber, "field 'edit_mobilenumber'");
    target.edit_alternateMobilenumber = (EditText) finder.findRequiredView(source, R.id.edit_alternateMobilenumber, "field 'edit_alternateMobilenumber'");
    target.edit_companyname = (AutoCompleteTextView) finder.findRequiredView(source, R.id.edit_companyname, "field 'edit_companyname'");
    target.edit_operationcity = (AutoCompleteTextView) finder.findRequiredView(source, R.id.edit_operationcity, "field 'edit_operationcity'");
    target.edit_reportingmanager = (AutoCompleteTextView) finder.findRequiredView(source, R.id.edit_reportingmanager, "field 'edit_reportingmanager'");
    target.edit_department = (AutoCompleteTextView) finder.findRequiredView(source, R.id.edit_department, "field 'edit_department'");
    target.radio_hs = (RadioButton) finder.findRequiredView(source, R.id.radio_hs, "field 'radio_hs'");
    target.radio_marketing = (RadioButton) finder.findRequiredView(source, R.id.radio_marketing, "field 'radio_marketing'");
    target.rl_main_layout = (RelativeLayout) finder.findRequiredView(source, R.id.rl_main_layout, "field 'rl_main_layout'");
    target.radiomale = (RadioButton) finder.findRequiredView(source, R.id.radio_male, "field 'radiomale'");
    target.radiofemale = (RadioButton) finder.findRequiredView(source, R.id.radio_female, "field 'radiofemale'");
    target.radioother = (RadioButton) finder.findRequiredView(source, R.id.radio_other, "field 'radioother'");
    // imgLeft and tv_editprofile get a click listener but no field. Setting.onCreate later calls
    // setOnClickListener(this) on cust_header's imgLeft and tv_editprofile. Where those are these
    // same views, that call replaces the debouncing listeners set here.
    view = finder.findRequiredView(source, R.id.imgLeft, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_editprofile, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only field references are cleared; listeners set by inject stay on their views, and imgLeft
   * and tv_editprofile have no field to clear.
   */
  public static void reset(Setting target) {
    target.btn_updateprofile = null;
    target.edit_employeename = null;
    target.edit_empoyeeid = null;
    target.edit_emailid = null;
    target.edit_mobilenumber = null;
    target.edit_alternateMobilenumber = null;
    target.edit_companyname = null;
    target.edit_operationcity = null;
    target.edit_reportingmanager = null;
    target.edit_department = null;
    target.radio_hs = null;
    target.radio_marketing = null;
    target.rl_main_layout = null;
    target.radiomale = null;
    target.radiofemale = null;
    target.radioother = null;
  }
}
