/*
 * Connects CommonViewAllTripsDetails to its layout. inject looks up each required view by id,
 * casts it to the field's type and stores it on the activity, and wires the three action buttons
 * and the header back icon to the activity's onClick. reset clears every view field. inject must
 * run before any code that reads these fields, and a view id absent from the layout makes inject
 * fail at that lookup instead of leaving a null field.
 */
package com.selvetra.homecab.employee.myTripsPackage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvetra.homecab.employee.R;

public class CommonViewAllTripsDetails$$ViewInjector {
  /**
   * finder abstracts how views are looked up from source, which for this activity is the activity
   * itself. The order of assignments follows the field order of the activity.
   */
  public static void inject(ButterKnife.Finder finder, final CommonViewAllTripsDetails target, Object source) {
    // The description string names the field in the error raised when the id is not found.
    target.rl_poolid = (RelativeLayout) finder.findRequiredView(source, R.id.rl_poolid, "field 'rl_poolid'");
    target.tv_poolid = (TextView) finder.findRequiredView(source, R.id.tv_poolid, "field 'tv_poolid'");
    target.tv_querynumber = (TextView) finder.findRequiredView(source, R.id.tv_querynumber, "field 'tv_querynumber'");
    target.tv_triptype = (TextView) finder.findRequiredView(source, R.id.tv_triptype, "field 'tv_triptype'");
    target.tv_kmhardingbygoogle = (TextView) finder.findRequiredView(source, R.id.tv_kmhardingbygoogle, "field 'tv_kmhardingbygoogle'");
    target.tv_pickupcity = (TextView) finder.findRequiredView(source, R.id.tv_pickupcity, "field 'tv_pickupcity'");
    target.tv_dropcity = (TextView) finder.findRequiredView(source, R.id.tv_dropcity, "field 'tv_dropcity'");
    target.tv_employeename = (TextView) finder.findRequiredView(source, R.id.tv_employeename, "field 'tv_employeename'");
    target.tv_employeeid = (TextView) finder.findRequiredView(source, R.id.tv_employeeid, "field 'tv_employeeid'");
    target.tv_reportingmanagename = (TextView) finder.findRequiredView(source, R.id.tv_reportingmanagename, "field 'tv_reportingmanagename'");
    target.tv_vehicalename = (TextView) finder.findRequiredView(source, R.id.tv_vehicalename, "field 'tv_vehicalename'");
    target.tv_businesstype = (TextView) finder.findRequiredView(source, R.id.tv_businesstype, "field 'tv_businesstype'");
    target.tv_pickupaddress = (TextView) finder.findRequiredView(source, R.id.tv_pickupaddress, "field 'tv_pickupaddress'");
    target.tv_dropaddress = (TextView) finder.findRequiredView(source, R.id.tv_dropaddress, "field 'tv_dropaddress'");
    target.tv_pickupdate = (TextView) finder.findRequiredView(source, R.id.tv_pickupdate, "field 'tv_pickupdate'");
    target.tv_dropdate = (TextView) finder.findRequiredView(source, R.id.tv_dropdate, "field 'tv_dropdate'");
    target.tv_pickuptime = (TextView) finder.findRequiredView(source, R.id.tv_pickuptime, "field 'tv_pickuptime'");
    target.tv_droptime = (TextView) finder.findRequiredView(source, R.id.tv_droptime, "field 'tv_droptime'");
    target.tv_remarks = (TextView) finder.findRequiredView(source, R.id.tv_remarks, "field 'tv_remarks'");
    // One local is reused for each view that needs both a field and a click listener.
    View view;
    // The description mentions both the field and the method, because this view is bound both
    // ways.
    view = finder.findRequiredView(source, R.id.btn_edittrips, "field 'btn_edittrips' and method 'onClick'");
    target.btn_edittrips = (Button) view;
    // The debouncing wrapper drops a second click that arrives before the first has been handled,
    // then forwards the view to the activity's onClick, which switches on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The request-again button is bound the same way; onClick opens NewRequestsContainer for it.
    view = finder.findRequiredView(source, R.id.btn_requestagain, "field 'btn_requestagain' and method 'onClick'");
    target.btn_requestagain = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tv_approved_status = (TextView) finder.findRequiredView(source, R.id.tv_approved_status, "field 'tv_approved_status'");
    target.rl_adminremarks = (RelativeLayout) finder.findRequiredView(source, R.id.rl_adminremarks, "field 'rl_adminremarks'");
    // The cancel button is bound the same way; onClick stores bkid in Utils.selection before
    // opening CancelTrip.
    view = finder.findRequiredView(source, R.id.btncanceltrip, "field 'btncanceltrip' and method 'onClick'");
    target.btncanceltrip = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The remaining lookups only assign fields and attach no listeners.
    target.rl_taotalrunningkm = (RelativeLayout) finder.findRequiredView(source, R.id.rl_taotalrunningkm, "field 'rl_taotalrunningkm'");
    target.rl_estimatedkm = (RelativeLayout) finder.findRequiredView(source, R.id.rl_estimatedkm, "field 'rl_estimatedkm'");
    target.tv_totalrunningkm = (TextView) finder.findRequiredView(source, R.id.tv_totalrunningkm, "field 'tv_totalrunningkm'");
    target.tv_totalestimatedkm = (TextView) finder.findRequiredView(source, R.id.tv_totalestimatedkm, "field 'tv_totalestimatedkm'");
    target.tv_headDropcity = (TextView) finder.findRequiredView(source, R.id.tv_headDropcity, "field 'tv_headDropcity'");
    target.tv_dropdateHead = (TextView) finder.findRequiredView(source, R.id.tv_dropdateHead, "field 'tv_dropdateHead'");
    target.tv_dropheadtime = (TextView) finder.findRequiredView(source, R.id.tv_dropheadtime, "field 'tv_dropheadtime'");
    target.tv_dropAddrssHead = (TextView) finder.findRequiredView(source, R.id.tv_dropAddrssHead, "field 'tv_dropAddrssHead'");
    target.tv_drivername = (TextView) finder.findRequiredView(source, R.id.tv_drivername, "field 'tv_drivername'");
    target.tv_driverconatctnumber = (TextView) finder.findRequiredView(source, R.id.tv_driverconatctnumber, "field 'tv_driverconatctnumber'");
    target.rl_driverlayout = (RelativeLayout) finder.findRequiredView(source, R.id.rl_driverlayout, "field 'rl_driverlayout'");
    target.ll_leadlayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_leadlayout, "field 'll_leadlayout'");
    target.leadsRecyclerlist = (RecyclerView) finder.findRequiredView(source, R.id.leadsRecyclerlist, "field 'leadsRecyclerlist'");
    target.rl_requesttype = (RelativeLayout) finder.findRequiredView(source, R.id.rl_requesttype, "field 'rl_requesttype'");
    target.rl_mapView = (RelativeLayout) finder.findRequiredView(source, R.id.rl_mapView, "field 'rl_mapView'");
    target.tv_remarkbyemployee = (TextView) finder.findRequiredView(source, R.id.tv_remarkbyemployee, "field 'tv_remarkbyemployee'");
    target.tv_serviceremark = (TextView) finder.findRequiredView(source, R.id.tv_serviceremark, "field 'tv_serviceremark'");
    target.iv_startkm = (ImageView) finder.findRequiredView(source, R.id.iv_startkm, "field 'iv_startkm'");
    target.iv_endtkm = (ImageView) finder.findRequiredView(source, R.id.iv_endtkm, "field 'iv_endtkm'");
    target.iv_signature = (ImageView) finder.findRequiredView(source, R.id.iv_signature, "field 'iv_signature'");
    target.tv_endtime = (TextView) finder.findRequiredView(source, R.id.tv_endtime, "field 'tv_endtime'");
    target.tv_reportingtime = (TextView) finder.findRequiredView(source, R.id.tv_reportingtime, "field 'tv_reportingtime'");
    target.ll_compltelayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_compltelayout, "field 'll_compltelayout'");
    target.tv_driverrating = (TextView) finder.findRequiredView(source, R.id.tv_driverrating, "field 'tv_driverrating'");
    target.tv_servicerating = (TextView) finder.findRequiredView(source, R.id.tv_servicerating, "field 'tv_servicerating'");
    target.tv_cabrating = (TextView) finder.findRequiredView(source, R.id.tv_cabrating, "field 'tv_cabrating'");
    target.adminRecyclerlist = (RecyclerView) finder.findRequiredView(source, R.id.adminRecyclerlist, "field 'adminRecyclerlist'");
    target.tv_totalhrs = (TextView) finder.findRequiredView(source, R.id.tv_totalhrs, "field 'tv_totalhrs'");
    target.tv_estimatedreturnkm = (TextView) finder.findRequiredView(source, R.id.tv_estimatedreturnkm, "field 'tv_estimatedreturnkm'");
    target.tv_estimatedreturntime = (TextView) finder.findRequiredView(source, R.id.tv_estimatedreturntime, "field 'tv_estimatedreturntime'");
    target.rl_returntime = (RelativeLayout) finder.findRequiredView(source, R.id.rl_returntime, "field 'rl_returntime'");
    target.rl_returnkm = (RelativeLayout) finder.findRequiredView(source, R.id.rl_returnkm, "field 'rl_returnkm'");
    target.tv_starttime = (TextView) finder.findRequiredView(source, R.id.tv_starttime, "field 'tv_starttime'");
    target.rl_kmss = (RelativeLayout) finder.findRequiredView(source, R.id.rl_kmss, "field 'rl_kmss'");
    target.tv_startkm = (TextView) finder.findRequiredView(source, R.id.tv_startkm, "field 'tv_startkm'");
    target.tv_endkm = (TextView) finder.findRequiredView(source, R.id.tv_endkm, "field 'tv_endkm'");
    target.tv_startdate = (TextView) finder.findRequiredView(source, R.id.tv_startdate, "field 'tv_startdate'");
    target.tv_enddate = (TextView) finder.findRequiredView(source, R.id.tv_enddate, "field 'tv_enddate'");
    // The root container is bound last among the fields; the response listener makes it visible
    // only when status is true.
    target.rl_main_root = (RelativeLayout) finder.findRequiredView(source, R.id.rl_main_root, "field 'rl_main_root'");
    // The back icon has no field of its own, only a click listener that routes to onClick's
    // imgLeft case.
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

  /**
   * Nulls every view field set by inject, except imgLeft, which has no field. The click listeners
   * attached to the views are left in place.
   */
  public static void reset(CommonViewAllTripsDetails target) {
    target.rl_poolid = null;
    target.tv_poolid = null;
    target.tv_querynumber = null;
    target.tv_triptype = null;
    target.tv_kmhardingbygoogle = null;
    target.tv_pickupcity = null;
    target.tv_dropcity = null;
    target.tv_employeename = null;
    target.tv_employeeid = null;
    target.tv_reportingmanagename = null;
    target.tv_vehicalename = null;
    target.tv_businesstype = null;
    target.tv_pickupaddress = null;
    target.tv_dropaddress = null;
    target.tv_pickupdate = null;
    target.tv_dropdate = null;
    target.tv_pickuptime = null;
    target.tv_droptime = null;
    target.tv_remarks = null;
    target.btn_edittrips = null;
    target.btn_requestagain = null;
    target.tv_approved_status = null;
    target.rl_adminremarks = null;
    target.btncanceltrip = null;
    target.rl_taotalrunningkm = null;
    target.rl_estimatedkm = null;
    target.tv_totalrunningkm = null;
    target.tv_totalestimatedkm = null;
    target.tv_headDropcity = null;
    target.tv_dropdateHead = null;
    target.tv_dropheadtime = null;
    target.tv_dropAddrssHead = null;
    target.tv_drivername = null;
    target.tv_driverconatctnumber = null;
    target.rl_driverlayout = null;
    target.ll_leadlayout = null;
    target.leadsRecyclerlist = null;
    target.rl_requesttype = null;
    target.rl_mapView = null;
    target.tv_remarkbyemployee = null;
    target.tv_serviceremark = null;
    target.iv_startkm = null;
    target.iv_endtkm = null;
    target.iv_signature = null;
    target.tv_endtime = null;
    target.tv_reportingtime = null;
    target.ll_compltelayout = null;
    target.tv_driverrating = null;
    target.tv_servicerating = null;
    target.tv_cabrating = null;
    target.adminRecyclerlist = null;
    target.tv_totalhrs = null;
    target.tv_estimatedreturnkm = null;
    target.tv_estimatedreturntime = null;
    target.rl_returntime = null;
    target.rl_returnkm = null;
    target.tv_starttime = null;
    target.rl_kmss = null;
    target.tv_startkm = null;
    target.tv_endkm = null;
    target.tv_startdate = null;
    target.tv_enddate = null;
    // After this, any access to a view field throws NullPointerException until inject runs again.
    target.rl_main_root = null;
  }
}
