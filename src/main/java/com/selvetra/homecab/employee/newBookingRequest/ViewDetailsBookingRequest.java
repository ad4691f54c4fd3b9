/*
 * Shows the details of one booking, in one of four modes chosen by the "type" intent extra.
 * onCreate reads the extras and sets the heading, the approve and reject buttons and the km rows
 * for that mode. If the network is up, it then POSTs the booking id with the logged-in user's ids
 * to the Bookingdetails endpoint, behind a progress dialog that cannot be cancelled. The response
 * listener fills every detail view, fills the shared leads list and attaches the adapter, and
 * keeps the raw JSON in tripresponse. onClick later passes that JSON, with ids copied into Utils
 * static fields, to the edit screen, or passes the id to the cancel screen.
 */
package com.selvetra.homecab.employee.newBookingRequest;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.mainHolder.Base;
import com.selvetra.homecab.employee.newBookingRequest.Adapter.LeadsAdapter;
import com.selvetra.homecab.employee.newBookingRequest.Model.LeadsTypeModel;
import com.selvetra.homecab.employee.serviceController.AppController;
import com.selvetra.homecab.employee.serviceController.CustomDialog;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.serviceController.Utils;
import com.selvetra.homecab.employee.todayTrips.CancelTrip;
import com.selvetra.homecab.employee.todayTrips.EditTripsDetails;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that this one onClick handles the approve, reject and header
 * back clicks, dispatching on the view id.
 */
public class ViewDetailsBookingRequest extends Base implements View.OnClickListener{

    @InjectView(R.id.btn_Approve)
    Button btn_Approve;
    @InjectView(R.id.btn_reject)
    Button btn_reject;
    /**
     * Wraps the stored login data; onCreate creates it before any request, and bookingdetailsHIT
     * reads the unique id and corporate uid from it.
     */
    LogginUser LogginUser;

    /**
     * All four come from the intent extras and stay null when there are no extras. visible selects
     * the mode "1" to "4"; bkid is sent to the server and, with queryno and triptypes, copied into
     * Utils on a button click.
     */
    String visible,bkid,queryno,triptypes;
    @InjectView(R.id.tv_heading)
    TextView tv_heading;
    @InjectView(R.id.rl_kmview)
    RelativeLayout rl_kmview;
    @InjectView(R.id.rl_kmvalue)
    RelativeLayout rl_kmvalue;
    @InjectView(R.id.rl_totalrunningkm)
    RelativeLayout rl_totalrunningkm;
    @InjectView(R.id.tv_querynumber)
    TextView tv_querynumber;
    @InjectView(R.id.tv_triptype)
    TextView tv_triptype;
    @InjectView(R.id.tv_employeename)
    TextView tv_employeename;
    @InjectView(R.id.tv_employeeid)
    TextView tv_employeeid;
    @InjectView(R.id.tv_reportingmanagename)
    TextView tv_reportingmanagename;
    @InjectView(R.id.tv_vehicalename)
    TextView tv_vehicalename;
    @InjectView(R.id.tv_startkm)
    TextView tv_startkm;
    @InjectView(R.id.tv_endkm)
    TextView tv_endkm;
    @InjectView(R.id.tv_totalrunningkm)
    TextView tv_totalrunningkm;
    @InjectView(R.id.tv_pickupcity)
    TextView tv_pickupcity;
    @InjectView(R.id.tv_dropcity)
    TextView tv_dropcity;
    @InjectView(R.id.tv_pickupaddress)
    TextView tv_pickupaddress;
    @InjectView(R.id.tv_dropaddress)
    TextView tv_dropaddress;
    @InjectView(R.id.tv_pickupdate)
    TextView tv_pickupdate;
    @InjectView(R.id.tv_dropdate)
    TextView tv_dropdate;
    @InjectView(R.id.tv_pickuptime)
    TextView tv_pickuptime;
    @InjectView(R.id.tv_droptime)
    TextView tv_droptime;
    @InjectView(R.id.tv_remaks)
    TextView tv_remaks;
    @InjectView(R.id.tv_statusbk)
    TextView tv_statusbk;
    @InjectView(R.id.tv_headong_dropcity)
    TextView tv_headong_dropcity;
    @InjectView(R.id.tv_dropaddrsshread)
    TextView tv_dropaddrsshread;
    @InjectView(R.id.tv_headDropdate)
    TextView tv_headDropdate;
    @InjectView(R.id.tv_dropheadtime)
    TextView tv_dropheadtime;
    @InjectView(R.id.tv_businesstype)
    TextView tv_businesstype;
    @InjectView(R.id.tv_drivername)
    TextView tv_drivername;
    @InjectView(R.id.tv_driverconatctnumber)
    TextView tv_driverconatctnumber;
    @InjectView(R.id.rl_driverlayout)
    RelativeLayout rl_driverlayout;
    /**
     * Progress dialog shown while the details request is in flight; the response and error
     * listeners dismiss it.
     */
    CustomDialog dialog;
    /**
     * Holds the whole last successful response as text, for the edit screen. It stays empty until
     * a reply with status true arrives, so an early approve click passes an empty string.
     */
    String tripresponse = "";
    /**
     * One list instance, shared with the adapter built in setAdapter. It is cleared on each
     * successful response, then refilled from every data entry.
     */
    List<LeadsTypeModel> leadsTypeModelList;
    @InjectView(R.id.ll_leadlayout)
    LinearLayout ll_leadlayout;
    @InjectView(R.id.leadsRecyclerlist)
    RecyclerView leadsRecyclerlist;
    @InjectView(R.id.rl_root)
    RelativeLayout rl_root;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, because every injected view is a
        // required lookup in this layout.
        setContentView(R.layout.deatils_view_new_booking_request);
        ButterKnife.inject(this);
        Bundle extras=getIntent().getExtras();
        // Created here rather than when a request starts, so that each mode branch can show the
        // same instance.
        dialog = new CustomDialog(ViewDetailsBookingRequest.this, R.style.TransparentProgressDialog);
        LogginUser = new LogginUser(this);
        leadsTypeModelList = new ArrayList<>();
        if (extras != null) {
            visible=extras.getString("type");
            bkid=extras.getString("bookid");
            queryno=extras.getString("queryid");
            triptypes=extras.getString("triptype");

        }
        // Modes: "1" hides the km rows and shows both buttons, "2" hides km rows and both buttons,
        // "3" hides km rows and shows only approve, "4" shows km rows and no buttons. Any other
        // value, or null, sends no request and keeps the layout defaults.
        if (visible != null && visible.equals("1")) {
            rl_kmview.setVisibility(View.GONE);
            rl_kmvalue.setVisibility(View.GONE);
            rl_totalrunningkm.setVisibility(View.GONE);
            btn_reject.setVisibility(View.VISIBLE);
            btn_Approve.setVisibility(View.VISIBLE);
            tv_heading.setText("Request Details");

            if (Utils.isNetworkConnectedMainThred(ViewDetailsBookingRequest.this)) {
                // show() comes after enqueueing without risk, since Volley delivers the reply
                // later on the main thread, so the dismiss in the listeners can't run before this
                // show.
                bookingdetailsHIT(LogginUser.getUniqueid(), LogginUser.getCorporateuid(), bkid);
                dialog.show();
                // The dialog can't be closed by back or by an outside tap, so the screen stays
                // blocked until the listeners dismiss it.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                // With no connection, only the alert is shown; no request is sent and the dialog
                // is never shown.
                errormsg();

            }

        }
            else if (visible != null && visible.equals("2")) {
            rl_kmview.setVisibility(View.GONE);
            rl_kmvalue.setVisibility(View.GONE);
            rl_totalrunningkm.setVisibility(View.GONE);
            tv_heading.setText("Approved Details");
            btn_reject.setVisibility(View.GONE);
            btn_Approve.setVisibility(View.GONE);
            if (Utils.isNetworkConnectedMainThred(ViewDetailsBookingRequest.this)) {
                bookingdetailsHIT(LogginUser.getUniqueid(), LogginUser.getCorporateuid(), bkid);
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                errormsg();

            }



        }
        else if (visible != null && visible.equals("3")) {
            rl_kmview.setVisibility(View.GONE);
            rl_kmvalue.setVisibility(View.GONE);
            rl_totalrunningkm.setVisibility(View.GONE);
            btn_Approve.setVisibility(View.VISIBLE);
            tv_heading.setText("Reject Details");
            btn_reject.setVisibility(View.GONE);
            if (Utils.isNetworkConnectedMainThred(ViewDetailsBookingRequest.this)) {
                bookingdetailsHIT(LogginUser.getUniqueid(), LogginUser.getCorporateuid(), bkid);
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                errormsg();

            }

        }
        else if (visible != null && visible.equals("4")) {
            rl_kmview.setVisibility(View.VISIBLE);
            rl_kmvalue.setVisibility(View.VISIBLE);
            rl_totalrunningkm.setVisibility(View.VISIBLE);
            btn_Approve.setVisibility(View.GONE);
            tv_heading.setText("Completed Trips Details");
            btn_reject.setVisibility(View.GONE);
            if (Utils.isNetworkConnectedMainThred(ViewDetailsBookingRequest.this)) {
                bookingdetailsHIT(LogginUser.getUniqueid(), LogginUser.getCorporateuid(), bkid);
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                errormsg();

            }

        }
        // Both listeners are registered in every mode; a button that a mode set to GONE can't be
        // clicked, so in those modes these have no effect.
        btn_Approve.setOnClickListener(ViewDetailsBookingRequest.this);
        btn_reject.setOnClickListener(ViewDetailsBookingRequest.this);
        // cust_header is the shared header from Base; its left image becomes a back arrow that
        // routes to onClick below.
        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
        cust_header.rl_custheadermain.setBackgroundColor(Color.parseColor("#ffb800"));
        cust_header.imgLeft.setOnClickListener(this);
    }

    /**
     * Reached both through the injector's debounced imgLeft binding and through the listeners set
     * in onCreate, so the switch tells the sources apart by view id.
     */
    @OnClick(R.id.imgLeft)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_Approve:
                // EditTripsDetails gets the ids through these static Utils fields, not through
                // intent extras, so they must be set before startActivity. Only the full JSON goes
                // as an extra.
                Utils.selection=bkid;
                Utils.selection1=queryno;
                Utils.selection2=triptypes;
                Intent intent = new Intent(ViewDetailsBookingRequest.this, EditTripsDetails.class).putExtra("tripresponse", tripresponse);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                break;
            case R.id.btn_reject:
                // CancelTrip only gets the booking id, through Utils.selection; the other
                // selection fields keep whatever values they last had.
                Utils.selection=bkid;
                Intent cancelintent = new Intent(ViewDetailsBookingRequest.this, CancelTrip.class);
                startActivity(cancelintent);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                break;
            case R.id.imgLeft:

                // As the last case, it needs no break.
                onBackPressed();
        }
    }

    /**
     * Used for a missing connection, and also when a reply can't be parsed or the request can't be
     * built, so all three show the same no-internet text.
     */
    private void errormsg() {
        AlertDialog.Builder messageAlert = new AlertDialog.Builder(ViewDetailsBookingRequest.this);
        messageAlert.setTitle("Connection Alert!");
        messageAlert.setMessage("No Internet Connection found!");
        messageAlert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = messageAlert.create();
        alert.show();
    }
    /**
     * Shown only by the Volley error listener, for failures at the transport or HTTP level.
     */
    private void servererrormsg() {
        AlertDialog.Builder messageAlert = new AlertDialog.Builder(ViewDetailsBookingRequest.this);
        messageAlert.setTitle("Server Alert!");
        messageAlert.setMessage("Unable to Connect Server!");
        messageAlert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = messageAlert.create();
        alert.show();
    }
    /**
     * Sends {"corpo":{"uniqueid","corpuid","id"}} as a POST body and fills the screen from the
     * reply. The outer try turns any exception while building or enqueueing into the connection
     * alert.
     */
    private void bookingdetailsHIT(final String uniqueid, final String uid, final String id) {
        try {
        // The shared AppController request queue is used; its cache entry for this URL is
        // cleared below.
        RequestQueue networkServiceRequest = AppController.getInstance().getRequestQueue();
        String url = Utils.BASE_URL + "Bookingdetails";
        // Removing any cached entry for the URL, together with setShouldCache(false) below, makes
        // every call go to the server, so a reopened screen never shows a stale reply.
        AppController.getInstance().getRequestQueue().getCache().remove(url);
        JSONObject jsonbody = new JSONObject();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uniqueid", uniqueid);
            jsonObject.put("corpuid", uid);
            jsonObject.put("id", id);
            // The inner object is nested under "corpo"; if put throws, the exception is ignored
            // and the request still goes out with whatever keys were added.
            jsonbody.put("corpo", jsonObject);
            String requestBody = jsonbody.toString();

        } catch (JSONException e) {

        }

        JsonObjectRequest networkRequest = new JsonObjectRequest(Request.Method.POST, url, jsonbody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismissed before the status check, so the dialog closes on success, on
                        // status false and on a parse failure.
                        dialog.dismiss();
                        String jsonresponse = String.valueOf(response);
                        try {
                            // getBoolean throws JSONException when status is missing or not
                            // boolean-like; the catch below then shows the connection alert.
                            Boolean status = response.getBoolean("status");
                            if (status==true){

                                rl_root.setVisibility(View.VISIBLE);
                                // Cleared before parsing, so leads from a previous reply are not
                                // shown twice.
                                leadsTypeModelList.clear();
                                tripresponse = String.valueOf(response);

                                JSONArray dataarray = response.getJSONArray("data");
                                // Each entry writes into the same views, so when data holds
                                // several entries the last one decides what is shown, while leads
                                // collect from all of them.
                                for (int i = 0; i < dataarray.length(); i++) {
                                    JSONObject json = dataarray.getJSONObject(i);
                                    // Every getString here is required: one missing key throws,
                                    // stops the loop, and leaves the views half-filled behind the
                                    // connection alert.
                                    String userid = json.getString("id");
                                    String corpuid = json.getString("corpuid");
                                    String querynumber = json.getString("querynumber");
                                    String uniqueid = json.getString("uniqueid");
                                    String designation = json.getString("designation");
                                    String employeename = json.getString("employeename");
                                    String employeeid = json.getString("employeeid");
                                    String reportingmanager = json.getString("reportingmanager");
                                    String reportmanageruid = json.getString("reportmanageruid");
                                    String triptype = json.getString("triptype");
                                    String trippackage = json.getString(
                                            "trippackage");
                                    String pickcity = json.getString("pickcity");
                                    String pickupaddress = json.getString("pickupaddress");
                                    String dropcity = json.getString("dropcity");
                                    String dropaddress = json.getString("dropaddress");
                                    String landmark = json.getString(
                                            "landmark");
                                    String vehicletype = json.getString("vehicletype");
                                    String pickupdate = json.getString("pickupdate");
                                    String pickuptime = json.getString("pickuptime");
                                    String dropdate = json.getString("dropdate");
                                    String droptime = json.getString("droptime");
                                    String remark = json.getString(
                                            "remark");
                                    String attemptstatus = json.getString("attemptstatus");
                                    String createdon = json.getString("createdon");
                                    String cancelreason = json.getString("cancelreason");
                                    String noofdays = json.getString("noofdays");
                                    String pickupcityid = json.getString("pickupcityid");
                                    String dropcityid = json.getString("dropcityid");
                                    String startkm = json.getString("startkm");
                                    String endkm = json.getString("endkm");
                                    String totalkm = json.getString("totalkm");
                                    String createdby = json.getString("createdby");
                                    String drivername = json.getString("drivername");
                                    String drivermobile = json.getString("drivermobile");
                                    String leads = json.getString("leads");
                                    String bookingstatus = json.getString("bookingstatus");
                                    String requesttype = json.getString("requesttype");
                                    tv_querynumber.setText(querynumber);
                                    tv_triptype.setText(triptype);
                                    // The triptype text picks the drop-side layout. A value other
                                    // than Local, Oneway or Roundtrip leaves those views as the
                                    // layout or an earlier entry set them.
                                    if (triptype.equals("Local")) {
                                        // For Local trips the drop-city slot shows the package
                                        // instead, and the drop date and time rows are hidden.
                                        tv_headong_dropcity.setText("Trip Package");
                                        tv_dropcity.setText(trippackage);
                                        tv_dropdate.setVisibility(View.GONE);
                                        tv_droptime.setVisibility(View.GONE);
                                        tv_dropheadtime.setVisibility(View.GONE);
                                        tv_headDropdate.setVisibility(View.GONE);

                                        // An empty dropcity hides the address value but keeps its
                                        // heading visible with the layout's text; otherwise the
                                        // heading becomes "Route" and the value shows dropcity.
                                        if (dropcity.equals("")){
                                            tv_dropaddrsshread.setVisibility(View.VISIBLE);
                                            tv_dropaddress.setVisibility(View.GONE);
                                        }
                                        else {
                                            tv_dropaddrsshread.setText("Route");
                                            tv_dropaddress.setText(dropcity);
                                        }

                                    } else if (triptype.equals("Oneway")) {
                                        // The heading is set twice in this branch; the later "Drop
                                        // City" is the text that stays.
                                        tv_headong_dropcity.setText("Drop city");
                                        tv_dropcity.setText(dropcity);
                                        tv_dropheadtime.setVisibility(View.GONE);
                                        tv_headDropdate.setVisibility(View.GONE);
                                        tv_headong_dropcity.setText("Drop City");
                                        tv_dropdate.setVisibility(View.GONE);
                                        tv_droptime.setVisibility(View.GONE);
                                        tv_dropcity.setText(dropcity);
                                        tv_dropaddrsshread.setText("Drop Addresss");
                                        tv_dropaddress.setText(dropaddress);

                                    } else if (triptype.equals("Roundtrip"))
                                    {
                                        // Roundtrip is the only branch that makes the drop date
                                        // and time rows visible again, so it also restores them
                                        // after a hidden state.
                                        tv_headong_dropcity.setText("Destination City");
                                        tv_dropcity.setText(dropcity);
                                        tv_dropdate.setVisibility(View.VISIBLE);
                                        tv_dropdate.setText(dropdate);
                                        tv_droptime.setVisibility(View.VISIBLE);
                                        tv_droptime.setText(droptime);
                                        tv_dropheadtime.setVisibility(View.VISIBLE);
                                        tv_headDropdate.setVisibility(View.VISIBLE);
                                        tv_dropaddrsshread.setText("Destination Address");
                                        tv_dropaddress.setText(dropaddress);

                                    }

                                    // Both checks set the same layout, so the mobile check decides
                                    // the final visibility. Name "A" with mobile "" ends hidden;
                                    // name "" with mobile "123" ends visible, with the name view
                                    // left unchanged.
                                    if (drivername.equals("")){
                                        rl_driverlayout.setVisibility(View.GONE);
                                    }
                                    else {
                                        rl_driverlayout.setVisibility(View.VISIBLE);
                                        tv_drivername.setText(drivername);
                                    }
                                    if (drivermobile.equals("")){
                                        rl_driverlayout.setVisibility(View.GONE);
                                    }
                                    else {
                                        rl_driverlayout.setVisibility(View.VISIBLE);
                                        tv_driverconatctnumber.setText(drivermobile);
                                    }

                                    tv_employeename.setText(employeename);
                                    tv_employeeid.setText(employeeid);
                                    tv_reportingmanagename.setText(
                                            reportingmanager);
                                    tv_vehicalename.setText(vehicletype);
                                    tv_businesstype.setText(requesttype);
                                    tv_pickupcity.setText(pickcity);
                                    tv_pickupaddress.setText(pickupaddress);
                                    tv_pickupdate.setText(pickupdate);
                                    tv_pickuptime.setText(pickuptime);
                                    // These fill the km rows in every mode, but the rows are
                                    // visible only in mode "4".
                                    tv_startkm.setText(startkm);
                                    tv_endkm.setText(endkm);
                                    tv_totalrunningkm.setText(totalkm);
                                    tv_remaks.setText(remark);

                                    // Pending and Approved are shown in orange, Completed in
                                    // green, Cancelled and Rejected in red; any other status
                                    // leaves the text and colour unchanged.
                                    if (bookingstatus.equals("Pending")){
                                        tv_statusbk.setText(bookingstatus);
                                        tv_statusbk.setTextColor(Color.parseColor("#FA6304"));
                                    }
                                    else if (bookingstatus.equals("Approved")){
                                        tv_statusbk.setText(bookingstatus);
                                        tv_statusbk.setTextColor(Color.parseColor("#FA6304"));
                                    }
                                    else if (bookingstatus.equals("Completed")) {
                                        tv_statusbk.setText(bookingstatus);
                                        tv_statusbk.setTextColor(Color.parseColor("#349847"));
                                    }
                                    else if (bookingstatus.equals("Cancelled")) {
                                        tv_statusbk.setText(bookingstatus);
                                        tv_statusbk.setTextColor(Color.parseColor("#FF0000"));
                                    }
                                    else if (bookingstatus.equals("Rejected")) {
                                        tv_statusbk.setText(bookingstatus);
                                        tv_statusbk.setTextColor(Color.parseColor("#FF0000"));
                                    }
                                    // for loop for leads list
                                    JSONArray jsonArray = json.getJSONArray("leadslist");

                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                                        String leadname = jsonObject1.getString("name");
                                        String leadnumber = jsonObject1.getString("mobile");
                                        String leadlocation = jsonObject1.getString("location");
                                        String leadtime = jsonObject1.getString("time");

                                        LeadsTypeModel model = new LeadsTypeModel(leadname,
                                                leadnumber, leadlocation, leadtime);
                                        leadsTypeModelList.add(model);
                                    }
                                    // Checked inside the loop, so the adapter is rebuilt after
                                    // each entry that brings the shared list above zero. An empty
                                    // total hides the leads section.
                                    if (leadsTypeModelList.isEmpty()){
                                        ll_leadlayout.setVisibility(View.GONE);
                                    }
                                    else {
                                        setAdapter();
                                    }
                                }
                            }

                            else {
                                // With status false, the details and leads are hidden and the
                                // server's "message" is shown. getString throws if the message is
                                // missing, which leads to the connection alert instead.
                                ll_leadlayout.setVisibility(View.GONE);
                                rl_root.setVisibility(View.GONE);
                                AlertDialog.Builder messageAlert = new AlertDialog.Builder(ViewDetailsBookingRequest.this);
                                messageAlert.setTitle("Alert!");
                                messageAlert.setMessage(response.getString("message"));
                                messageAlert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog alert = messageAlert.create();
                                alert.show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            errormsg();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismissing here releases the screen that the non-cancelable dialog blocked.
                dialog.dismiss();
                servererrormsg();

            }
        });
        // The first attempt times out after 60000 ms. Volley's default of one retry with
        // multiplier 1f adds the current timeout to itself, so the retry waits 120000 ms.
        networkRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1f));
        networkRequest.setShouldCache(false);
        networkServiceRequest.add(networkRequest);
        } catch (Exception e) {
            errormsg();
        }

    }
    /**
     * Builds a new adapter over the shared leadsTypeModelList each call, so the list shows
     * whatever that instance holds at that moment.
     */
    private void setAdapter(){
        ll_leadlayout.setVisibility(View.VISIBLE);
        leadsRecyclerlist.setHasFixedSize(true);
        leadsRecyclerlist.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off so the list scrolls with its parent instead of on its
        // own.
        leadsRecyclerlist.setNestedScrollingEnabled(false);
        // Keeps up to 20 off-screen item views ready for reuse, so they need not be rebound when
        // scrolled back into view.
        leadsRecyclerlist.setItemViewCacheSize(20);
        leadsRecyclerlist.setDrawingCacheEnabled(true);
        leadsRecyclerlist.setItemAnimator(new DefaultItemAnimator());
        leadsRecyclerlist.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LeadsAdapter btr = new LeadsAdapter(ViewDetailsBookingRequest.this, leadsTypeModelList);
        leadsRecyclerlist.setAdapter(btr);
    }
}
