/*
 * Looks up every view that TodayTripsContainer needs by resource id, casts each one to its field's
 * widget type and stores it on the target. It also wires seven clickable views to the target's
 * single onClick handler. inject must run against an inflated layout before the target reads any
 * of these fields, and reset clears the stored references afterwards. Both methods are static and
 * keep no state of their own, so the target object is the only thing they change. The source
 * argument is whatever the finder knows how to search, and the finder decides how lookups happen.
 */
package com.selvetra.homecab.employee.todayTrips;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.selvetra.homecab.employee.R;

/**
 * Holds no fields, so one pair of inject and reset calls per target instance is the whole
 * contract.
 */
public class TodayTripsContainer$$ViewInjector {
  /**
   * Every lookup goes through findRequiredView, which in ButterKnife throws instead of returning
   * null when the id is absent. The quoted description in each call names the field or method in
   * that error. So either all bindings succeed or inject stops at the first missing view, leaving
   * the earlier fields already assigned.
   */
  public static void inject(final ButterKnife.Finder finder, final TodayTripsContainer target, Object source) {
    // Each cast must match the widget type declared in the layout, or a ClassCastException ends
    // the binding here.
    target.rl_poolid = (RelativeLayout) finder.findRequiredView(source, R.id.rl_poolid, "field 'rl_poolid'");
    target.tv_poolid = (TextView) finder.findRequiredView(source, R.id.tv_poolid, "field 'tv_poolid'");
    // One local is reused for each view that needs both a field and a listener, so the same found
    // instance is stored and wired without a second lookup.
    View view;
    // The description mentions both the field and onClick because this single lookup serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.btn_starttrip, "field 'btn_starttrip' and method 'onClick'");
    target.btn_starttrip = (android.widget.Button) view;
    // The debouncing listener drops repeated taps that arrive before its re-enable step runs on
    // the main thread, so a quick double tap calls onClick once rather than starting the trip
    // twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Every bound view forwards to the same target.onClick, passing the tapped view, so the
          // target must tell the buttons apart by the view it receives.
          target.onClick(p0);
        }
      });
    // Same pattern as the start button: store the Button, then route its clicks through a
    // debounced listener to onClick.
    view = finder.findRequiredView(source, R.id.btn_endtrip, "field 'btn_endtrip' and method 'onClick'");
    target.btn_endtrip = (android.widget.Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The third view that both fills a field and forwards clicks to onClick.
    view = finder.findRequiredView(source, R.id.btn_completeride, "field 'btn_completeride' and method 'onClick'");
    target.btn_completeride = (android.widget.Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Tv_edittrp is clickable even though it is cast to TextView; any View accepts a click
    // listener.
    view = finder.findRequiredView(source, R.id.Tv_edittrp, "field 'Tv_edittrp' and method 'onClick'");
    target.Tv_edittrp = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Field name has no underscore, unlike btn_starttrip; the id in R.id must match it exactly as
    // written.
    view = finder.findRequiredView(source, R.id.btncanceltrip, "field 'btncanceltrip' and method 'onClick'");
    target.btncanceltrip = (android.widget.Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // These image views are only stored here; no listener is attached, so any click handling for
    // them has to be set up by the target itself.
    target.message_on_whatsapp = (ImageView) finder.findRequiredView(source, R.id.message_on_whatsapp, "field 'message_on_whatsapp'");
    target.call_ic_support = (ImageView) finder.findRequiredView(source, R.id.call_ic_support, "field 'call_ic_support'");
    target.call_ic_driver = (ImageView) finder.findRequiredView(source, R.id.call_ic_driver, "field 'call_ic_driver'");
    target.rl_drivercall = (RelativeLayout) finder.findRequiredView(source, R.id.rl_drivercall, "field 'rl_drivercall'");
    // The last field-plus-listener binding before the plain field lookups resume.
    view = finder.findRequiredView(source, R.id.btn_requestagain, "field 'btn_requestagain' and method 'onClick'");
    target.btn_requestagain = (android.widget.Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here down to btn_endtripSubmit every lookup is field-only, and the order carries no
    // dependency between them.
    target.rl_mains = (RelativeLayout) finder.findRequiredView(source, R.id.rl_mains, "field 'rl_mains'");
    target.tv_querynumber = (TextView) finder.findRequiredView(source, R.id.tv_querynumber, "field 'tv_querynumber'");
    target.tv_triptype = (TextView) finder.findRequiredView(source, R.id.tv_triptype, "field 'tv_triptype'");
    target.tv_pickupcity = (TextView) finder.findRequiredView(source, R.id.tv_pickupcity, "field 'tv_pickupcity'");
    target.tv_dropcity = (TextView) finder.findRequiredView(source, R.id.tv_dropcity, "field 'tv_dropcity'");
    target.tv_employeename = (TextView) finder.findRequiredView(source, R.id.tv_employeename, "field 'tv_employeename'");
    target.tv_employeeid = (TextView) finder.findRequiredView(source, R.id.tv_employeeid, "field 'tv_employeeid'");
    target.tv_reportingmanagename = (TextView) finder.findRequiredView(source, R.id.tv_reportingmanagename, "field 'tv_reportingmanagename'");
    target.tv_vehicalename = (TextView) finder.findRequiredView(source, R.id.tv_vehicalename, "field 'tv_vehicalename'");
    target.tv_businesstype = (TextView) finder.findRequiredView(source, R.id.tv_businesstype, "field 'tv_businesstype'");
    target.tv_pickupaddress = (TextView) finder.findRequiredView(source, R.id.tv_pickupaddress, "field 'tv_pickupaddress'");
    target.tv_pickupdate = (TextView) finder.findRequiredView(source, R.id.tv_pickupdate, "field 'tv_pickupdate'");
    target.tv_dropdate = (TextView) finder.findRequiredView(source, R.id.tv_dropdate, "field 'tv_dropdate'");
    target.tv_pickuptime = (TextView) finder.findRequiredView(source, R.id.tv_pickuptime, "field 'tv_pickuptime'");
    target.tv_droptime = (TextView) finder.findRequiredView(source, R.id.tv_droptime, "field 'tv_droptime'");
    target.tv_remarks = (TextView) finder.findRequiredView(source, R.id.tv_remarks, "field 'tv_remarks'");
    // Stored as a RatingBar despite the tv_ prefix; the layout widget behind this id must be a
    // RatingBar for the cast to pass.
    target.tv_ratinsg = (RatingBar) finder.findRequiredView(source, R.id.tv_ratinsg, "field 'tv_ratinsg'");
    // Cast to Button, so the layout must declare a Button (or subclass) under this id.
    target.tv_status = (Button) finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_drivername = (TextView) finder.findRequiredView(source, R.id.tv_drivername, "field 'tv_drivername'");
    target.tv_drivermobilenumber = (TextView) finder.findRequiredView(source, R.id.tv_drivermobilenumber, "field 'tv_drivermobilenumber'");
    target.rl_main1 = (RelativeLayout) finder.findRequiredView(source, R.id.rl_main1, "field 'rl_main1'");
    target.ll_leadlayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_leadlayout, "field 'll_leadlayout'");
    // Only the RecyclerView reference is stored; setting its adapter and layout manager is left to
    // the target.
    target.leadsRecyclerlist = (RecyclerView) finder.findRequiredView(source, R.id.leadsRecyclerlist, "field 'leadsRecyclerlist'");
    target.tv_headong_dropcity = (TextView) finder.findRequiredView(source, R.id.tv_headong_dropcity, "field 'tv_headong_dropcity'");
    target.tv_dropaddrsshread = (TextView) finder.findRequiredView(source, R.id.tv_dropaddrsshread, "field 'tv_dropaddrsshread'");
    target.tv_headDropdate = (TextView) finder.findRequiredView(source, R.id.tv_headDropdate, "field 'tv_headDropdate'");
    target.tv_dropaddress = (TextView) finder.findRequiredView(source, R.id.tv_dropaddress, "field 'tv_dropaddress'");
    target.tv_dropheadtime = (TextView) finder.findRequiredView(source, R.id.tv_dropheadtime, "field 'tv_dropheadtime'");
    target.rl_requesttype = (RelativeLayout) finder.findRequiredView(source, R.id.rl_requesttype, "field 'rl_requesttype'");
    target.iv_edit = (ImageView) finder.findRequiredView(source, R.id.iv_edit, "field 'iv_edit'");
    target.ll_compltelayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_compltelayout, "field 'll_compltelayout'");
    target.tv_reportingtime = (TextView) finder.findRequiredView(source, R.id.tv_reportingtime, "field 'tv_reportingtime'");
    target.iv_startclear = (ImageView) finder.findRequiredView(source, R.id.iv_startclear, "field 'iv_startclear'");
    target.tv_starttripDate = (TextView) finder.findRequiredView(source, R.id.tv_starttripDate, "field 'tv_starttripDate'");
    target.tv_startreporttime = (TextView) finder.findRequiredView(source, R.id.tv_startreporttime, "field 'tv_startreporttime'");
    target.tv_tripstarttime = (TextView) finder.findRequiredView(source, R.id.tv_tripstarttime, "field 'tv_tripstarttime'");
    // Both EditText fields bound here and at edit_enterendkm hold user input; reset drops the
    // references but does not clear their text.
    target.edit_startkms = (EditText) finder.findRequiredView(source, R.id.edit_startkms, "field 'edit_startkms'");
    target.ll_startmeterpic = (LinearLayout) finder.findRequiredView(source, R.id.ll_startmeterpic, "field 'll_startmeterpic'");
    target.iv_startstatus = (ImageView) finder.findRequiredView(source, R.id.iv_startstatus, "field 'iv_startstatus'");
    target.btnstartride = (Button) finder.findRequiredView(source, R.id.btnstartride, "field 'btnstartride'");
    target.iv_startidproof_camera = (ImageView) finder.findRequiredView(source, R.id.iv_startidproof_camera, "field 'iv_startidproof_camera'");
    target.ll_travelstart = (LinearLayout) finder.findRequiredView(source, R.id.ll_travelstart, "field 'll_travelstart'");
    target.rl_starttripdialog = (RelativeLayout) finder.findRequiredView(source, R.id.rl_starttripdialog, "field 'rl_starttripdialog'");
    target.rl_endtripdialog = (RelativeLayout) finder.findRequiredView(source, R.id.rl_endtripdialog, "field 'rl_endtripdialog'");
    target.iv_endtripclear = (ImageView) finder.findRequiredView(source, R.id.iv_endtripclear, "field 'iv_endtripclear'");
    target.tv_starttripDateforendtrip = (TextView) finder.findRequiredView(source, R.id.tv_starttripDateforendtrip, "field 'tv_starttripDateforendtrip'");
    target.tv_endtripDate = (TextView) finder.findRequiredView(source, R.id.tv_endtripDate, "field 'tv_endtripDate'");
    target.tv_starttriptime = (TextView) finder.findRequiredView(source, R.id.tv_starttriptime, "field 'tv_starttriptime'");
    target.tv_tripendtime = (TextView) finder.findRequiredView(source, R.id.tv_tripendtime, "field 'tv_tripendtime'");
    target.tv_startkm = (TextView) finder.findRequiredView(source, R.id.tv_startkm, "field 'tv_startkm'");
    target.edit_enterendkm = (EditText) finder.findRequiredView(source, R.id.edit_enterendkm, "field 'edit_enterendkm'");
    target.ll_EndKmPhoto = (LinearLayout) finder.findRequiredView(source, R.id.ll_EndKmPhoto, "field 'll_EndKmPhoto'");
    target.iv_endtripstatus = (ImageView) finder.findRequiredView(source, R.id.iv_endtripstatus, "field 'iv_endtripstatus'");
    target.iv_endkm = (ImageView) finder.findRequiredView(source, R.id.iv_endkm, "field 'iv_endkm'");
    // btnstartride and btn_endtripSubmit are stored without listeners, unlike btn_starttrip and
    // btn_endtrip above.
    target.btn_endtripSubmit = (Button) finder.findRequiredView(source, R.id.btn_endtripSubmit, "field 'btn_endtripSubmit'");
    // imgLeft gets a listener but no field, so the target keeps no reference to it and reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.imgLeft, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field that inject assigned, letting the target drop its view references once the
   * layout is gone. Listeners set in inject stay on the views, and imgLeft is not touched because
   * it has no field.
   */
  public static void reset(TodayTripsContainer target) {
    // Order is the same as in inject; each field inject assigns has one matching null here, so a
    // field added to inject needs a line here too.
    target.rl_poolid = null;
    target.tv_poolid = null;
    target.btn_starttrip = null;
    target.btn_endtrip = null;
    target.btn_completeride = null;
    target.Tv_edittrp = null;
    target.btncanceltrip = null;
    target.message_on_whatsapp = null;
    target.call_ic_support = null;
    target.call_ic_driver = null;
    target.rl_drivercall = null;
    target.btn_requestagain = null;
    target.rl_mains = null;
    target.tv_querynumber = null;
    target.tv_triptype = null;
    target.tv_pickupcity = null;
    target.tv_dropcity = null;
    target.tv_employeename = null;
    target.tv_employeeid = null;
    target.tv_reportingmanagename = null;
    target.tv_vehicalename = null;
    target.tv_businesstype = null;
    target.tv_pickupaddress = null;
    target.tv_pickupdate = null;
    target.tv_dropdate = null;
    target.tv_pickuptime = null;
    target.tv_droptime = null;
    target.tv_remarks = null;
    target.tv_ratinsg = null;
    target.tv_status = null;
    target.tv_drivername = null;
    target.tv_drivermobilenumber = null;
    target.rl_main1 = null;
    target.ll_leadlayout = null;
    target.leadsRecyclerlist = null;
    target.tv_headong_dropcity = null;
    target.tv_dropaddrsshread = null;
    target.tv_headDropdate = null;
    target.tv_dropaddress = null;
    target.tv_dropheadtime = null;
    target.rl_requesttype = null;
    target.iv_edit = null;
    target.ll_compltelayout = null;
    target.tv_reportingtime = null;
    target.iv_startclear = null;
    target.tv_starttripDate = null;
    target.tv_startreporttime = null;
    target.tv_tripstarttime = null;
    target.edit_startkms = null;
    target.ll_startmeterpic = null;
    target.iv_startstatus = null;
    target.btnstartride = null;
    target.iv_startidproof_camera = null;
    target.ll_travelstart = null;
    target.rl_starttripdialog = null;
    target.rl_endtripdialog = null;
    target.iv_endtripclear = null;
    target.tv_starttripDateforendtrip = null;
    target.tv_endtripDate = null;
    target.tv_starttriptime = null;
    target.tv_tripendtime = null;
    target.tv_startkm = null;
    target.edit_enterendkm = null;
    target.ll_EndKmPhoto = null;
    target.iv_endtripstatus = null;
    target.iv_endkm = null;
    // After this line the target must not use any of these fields until inject runs again, since
    // each one now reads as null.
    target.btn_endtripSubmit = null;
  }
}
