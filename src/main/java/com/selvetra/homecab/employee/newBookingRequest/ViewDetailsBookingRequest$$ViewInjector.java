/*
 * Binds the views of a ViewDetailsBookingRequest screen to that object's fields, and routes clicks
 * on the header's imgLeft control to its onClick handler. inject looks up each id in source
 * through the given Finder and casts it to the field's widget type. reset later nulls the same
 * fields. inject needs the target's layout to be in place already, because every lookup is
 * required. The order of the lookups has no effect on the result.
 */
package com.selvetra.homecab.employee.newBookingRequest;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvetra.homecab.employee.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ViewDetailsBookingRequest$$ViewInjector {
  /**
   * Each findRequiredView call fails rather than returning null when the id is missing from
   * source. Its quoted text names the field or method in that failure, so a layout without one of
   * these ids stops injection at the first gap and leaves the later fields unset.
   */
  public static void inject(final ButterKnife.Finder finder, final com.selvetra.homecab.employee.newBookingRequest.ViewDetailsBookingRequest target, Object source) {
    // Each cast must match the widget class used in the layout; a different class under the same
    // id throws ClassCastException at this point.
    target.btn_Approve = (Button) finder.findRequiredView(source, R.id.btn_Approve, "field 'btn_Approve'");
    target.btn_reject = (Button) finder.findRequiredView(source, R.id.btn_reject, "field 'btn_reject'");
    target.tv_heading = (TextView) finder.findRequiredView(source, R.id.tv_heading, "field 'tv_heading'");
    target.rl_kmview = (RelativeLayout) finder.findRequiredView(source, R.id.rl_kmview, "field 'rl_kmview'");
    target.rl_kmvalue = (RelativeLayout) finder.findRequiredView(source, R.id.rl_kmvalue, "field 'rl_kmvalue'");
    target.rl_totalrunningkm = (RelativeLayout) finder.findRequiredView(source, R.id.rl_totalrunningkm, "field 'rl_totalrunningkm'");
    target.tv_querynumber = (TextView) finder.findRequiredView(source, R.id.tv_querynumber, "field 'tv_querynumber'");
    target.tv_triptype = (TextView) finder.findRequiredView(source, R.id.tv_triptype, "field 'tv_triptype'");
    target.tv_employeename = (TextView) finder.findRequiredView(source, R.id.tv_employeename, "field 'tv_employeename'");
    target.tv_employeeid = (TextView) finder.findRequiredView(source, R.id.tv_employeeid, "field 'tv_employeeid'");
    target.tv_reportingmanagename = (TextView) finder.findRequiredView(source, R.id.tv_reportingmanagename, "field 'tv_reportingmanagename'");
    target.tv_vehicalename = (TextView) finder.findRequiredView(source, R.id.tv_vehicalename, "field 'tv_vehicalename'");
    target.tv_startkm = (TextView) finder.findRequiredView(source, R.id.tv_startkm, "field 'tv_startkm'");
    target.tv_endkm = (TextView) finder.findRequiredView(source, R.id.tv_endkm, "field 'tv_endkm'");
    target.tv_totalrunningkm = (TextView) finder.findRequiredView(source, R.id.tv_totalrunningkm, "field 'tv_totalrunningkm'");
    target.tv_pickupcity = (TextView) finder.findRequiredView(source, R.id.tv_pickupcity, "field 'tv_pickupcity'");
    target.tv_dropcity = (TextView) finder.findRequiredView(source, R.id.tv_dropcity, "field 'tv_dropcity'");
    target.tv_pickupaddress = (TextView) finder.findRequiredView(source, R.id.tv_pickupaddress, "field 'tv_pickupaddress'");
    target.tv_dropaddress = (TextView) finder.findRequiredView(source, R.id.tv_dropaddress, "field 'tv_dropaddress'");
    target.tv_pickupdate = (TextView) finder.findRequiredView(source, R.id.tv_pickupdate, "field 'tv_pickupdate'");
    target.tv_dropdate = (TextView) finder.findRequiredView(source, R.id.tv_dropdate, "field 'tv_dropdate'");
    target.tv_pickuptime = (TextView) finder.findRequiredView(source, R.id.tv_pickuptime, "field 'tv_pickuptime'");
    target.tv_droptime = (TextView) finder.findRequiredView(source, R.id.tv_droptime, "field 'tv_droptime'");
    target.tv_remaks = (TextView) finder.findRequiredView(source, R.id.tv_remaks, "field 'tv_remaks'");
    target.tv_statusbk = (TextView) finder.findRequiredView(source, R.id.tv_statusbk, "field 'tv_statusbk'");
    target.tv_headong_dropcity = (TextView) finder.findRequiredView(source, R.id.tv_headong_dropcity, "field 'tv_headong_dropcity'");
    target.tv_dropaddrsshread = (TextView) finder.findRequiredView(source, R.id.tv_dropaddrsshread, "field 'tv_dropaddrsshread'");
    target.tv_headDropdate = (TextView) finder.findRequiredView(source, R.id.tv_headDropdate, "field 'tv_headDropdate'");
    target.tv_dropheadtime = (TextView) finder.findRequiredView(source, R.id.tv_dropheadtime, "field 'tv_dropheadtime'");
    target.tv_businesstype = (TextView) finder.findRequiredView(source, R.id.tv_businesstype, "field 'tv_businesstype'");
    target.tv_drivername = (TextView) finder.findRequiredView(source, R.id.tv_drivername, "field 'tv_drivername'");
    target.tv_driverconatctnumber = (TextView) finder.findRequiredView(source, R.id.tv_driverconatctnumber, "field 'tv_driverconatctnumber'");
    target.rl_driverlayout = (RelativeLayout) finder.findRequiredView(source, R.id.rl_driverlayout, "field 'rl_driverlayout'");
    target.ll_leadlayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_leadlayout, "field 'll_leadlayout'");
    target.leadsRecyclerlist = (RecyclerView) finder.findRequiredView(source, R.id.leadsRecyclerlist, "field 'leadsRecyclerlist'");
    target.rl_root = (RelativeLayout) finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
    // The imgLeft view is looked up only so a click listener can be attached; no target field
    // keeps it.
    View view;
    // The text "method 'onClick'" marks, in any failure, that this view was needed for the click
    // binding rather than for a field.
    view = finder.findRequiredView(source, R.id.imgLeft, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing base class drops a repeat click that arrives while the previous one is
        // still being dispatched, and passes the others on through doClick.
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // Passes the clicked view itself, so target.onClick can switch on its id; for this
          // listener the id is always imgLeft.
          target.onClick(p0);
        }
      });
  }

  /**
   * Drops the view references that inject stored, so the target no longer holds them. The listener
   * placed on imgLeft is not removed. Calling this before inject only writes nulls.
   */
  public static void reset(com.selvetra.homecab.employee.newBookingRequest.ViewDetailsBookingRequest target) {
    target.btn_Approve = null;
    target.btn_reject = null;
    target.tv_heading = null;
    target.rl_kmview = null;
    target.rl_kmvalue = null;
    target.rl_totalrunningkm = null;
    target.tv_querynumber = null;
    target.tv_triptype = null;
    target.tv_employeename = null;
    target.tv_employeeid = null;
    target.tv_reportingmanagename = null;
    target.tv_vehicalename = null;
    target.tv_startkm = null;
    target.tv_endkm = null;
    target.tv_totalrunningkm = null;
    target.tv_pickupcity = null;
    target.tv_dropcity = null;
    target.tv_pickupaddress = null;
    target.tv_dropaddress = null;
    target.tv_pickupdate = null;
    target.tv_dropdate = null;
    target.tv_pickuptime = null;
    target.tv_droptime = null;
    target.tv_remaks = null;
    target.tv_statusbk = null;
    target.tv_headong_dropcity = null;
    target.tv_dropaddrsshread = null;
    target.tv_headDropdate = null;
    target.tv_dropheadtime = null;
    target.tv_businesstype = null;
    target.tv_drivername = null;
    target.tv_driverconatctnumber = null;
    target.rl_driverlayout = null;
    target.ll_leadlayout = null;
    target.leadsRecyclerlist = null;
    target.rl_root = null;
  }
}
