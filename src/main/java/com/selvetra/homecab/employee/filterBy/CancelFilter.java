/*
 * Shows a list of trip bookings filtered by name, city, time or date. onCreate reads the chosen
 * filter kind from static fields on CommonApplyFilter, checks the network and calls one of four
 * request methods. Each method POSTs the same JSON body shape, with a different filter kind and
 * parameter, to the same endpoint. Each one clears the shared upcomingTripModelList, and its
 * response listener rebuilds that list from the reply's data array. The listener then shows either
 * the empty-state layout or calls a setAdapter variant that binds a CancelRecyclerAdapter over the
 * list. A non-cancelable progress dialog covers the request, every callback dismisses it, and
 * failures show one of two alert dialogs.
 */
package com.selvetra.homecab.employee.filterBy;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.selvetra.homecab.employee.myTripsPackage.Adapter.CancelRecyclerAdapter;
import com.selvetra.homecab.employee.myTripsPackage.Model.UpcomingTripModel;
import com.selvetra.homecab.employee.serviceController.AppController;
import com.selvetra.homecab.employee.serviceController.CustomDialog;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.serviceController.Utils;
import com.selvetra.homecab.employee.todayTrips.PoolingSystem.PoolistModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Base, whose cust_header supplies the header image and title used in onCreate, and acts
 * as its own click listener so the back arrow can be handled in onClick.
 */
public class CancelFilter extends Base implements View.OnClickListener {


    /**
     * Empty-state view, made visible when the server reports a false status or sends no rows, and
     * hidden whenever a list is bound.
     */
    LinearLayout no_orders_layout;
    /**
     * Result list, hidden in the empty state; each setAdapter variant gives it a fresh layout
     * manager and adapter.
     */
    RecyclerView newRequestRecycler;
    /**
     * Progress dialog shown while a request is in flight; every response and error callback
     * dismisses it.
     */
    CustomDialog dialog;
    /**
     * Supplies the corporate uid, the unique id and the getFilterby value that go into every
     * request body.
     */
    LogginUser logginUser;
    /**
     * Shared by all four request methods: each clears it before building its request, and its
     * response listener fills it and then hands it to the adapter.
     */
    List<UpcomingTripModel> upcomingTripModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_filter_booking);
        // Locks portrait, so a rotation does not recreate the activity and run onCreate's request
        // again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
        // Routes back-arrow taps to onClick below, which calls onBackPressed.
        cust_header.imgLeft.setOnClickListener(this);
        cust_header.txtTitle.setText("View Filter List");

        // Created here but shown only after a request has been queued in one of the branches
        // below.
        dialog = new CustomDialog(CancelFilter.this, R.style.TransparentProgressDialog);
        logginUser = new LogginUser(CancelFilter.this);
        // findViewById finds these views only because setContentView above has already inflated
        // the layout.
        no_orders_layout = findViewById(R.id.no_orders_layout);
        newRequestRecycler = findViewById(R.id.newRequestRecycler);
        // Must exist before any request method runs, because each of them starts by clearing it.
        upcomingTripModelList = new ArrayList<>();

        // The filter kind is the string in CommonApplyFilter.holddataname, compared ignoring case.
        // If it is null or matches none of name, city, time or date, no request is sent, no dialog
        // appears and the screen keeps its inflated layout.
        if (CommonApplyFilter.holddataname != null && CommonApplyFilter.holddataname.equalsIgnoreCase("name")){

            // Without a connection no request is made and only the alert from errormsg appears.
            if (Utils.isNetworkConnectedMainThred(CancelFilter.this)) {
                // Mind the argument order: the literal filter kind goes into the JSON key
                // filterby, while logginUser.getFilterby() is passed last and goes into
                // bookingtype. For a name filter the parameter is the trimmed text of
                // CommonApplyFilter.edit_employee.
                NamefilterHIT(logginUser.getCorporateuid(), logginUser.getUniqueid(), "name", CommonApplyFilter.edit_employee.getText().toString().trim(), "DESC",
                        logginUser.getFilterby());
                // Showing after queuing still works. Volley posts its callbacks to the main
                // thread, which stays busy until onCreate returns, so no dismiss can run before
                // this show.
                dialog.show();
                // Back and outside taps cannot close the dialog; only a request callback does.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else
                errormsg();

        }else if (CommonApplyFilter.holddataname != null && CommonApplyFilter.holddataname.equalsIgnoreCase("city")){

            if (Utils.isNetworkConnectedMainThred(CancelFilter.this)) {
                // The city value comes from CommonApplyFilter.holddatacommon as stored, not from a
                // text view, and is sent without trimming.
                cityfilterHIT(logginUser.getCorporateuid(), logginUser.getUniqueid(), "city", CommonApplyFilter.holddatacommon, "DESC",
                        logginUser.getFilterby());
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else
                errormsg();

        }else if (CommonApplyFilter.holddataname != null && CommonApplyFilter.holddataname.equalsIgnoreCase("time")){

            if (Utils.isNetworkConnectedMainThred(CancelFilter.this)) {
                // The time range is sent as start and end text joined by a pipe. For example,
                // start 10:00 and end 12:00 give requestparam "10:00|12:00"; each part is trimmed,
                // but neither is checked for being empty.
                TimefilterHIT1(logginUser.getCorporateuid(), logginUser.getUniqueid(), "time", CommonApplyFilter.tv_starttime.getText().toString().trim()+"|"+CommonApplyFilter.tv_endtime.getText().toString().trim(), "DESC",
                        logginUser.getFilterby());
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else
                errormsg();

        }else if (CommonApplyFilter.holddataname != null && CommonApplyFilter.holddataname.equalsIgnoreCase("date")){

            if (Utils.isNetworkConnectedMainThred(CancelFilter.this)) {
                // Same pipe-joined form as the time filter, built from the start and end date
                // views.
                datefilterHIT1(logginUser.getCorporateuid(), logginUser.getUniqueid(), "date", CommonApplyFilter.tv_startlDate.getText().toString().trim()+"|"+CommonApplyFilter.tv_endate.getText().toString().trim(), "DESC",
                        logginUser.getFilterby());
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else
                errormsg();


        }
    }

    /**
     * Sends the date-filter request and returns at once. Results arrive later in the anonymous
     * listeners, which fill upcomingTripModelList and bind it through setAdapter3. Any exception
     * thrown while the request is being set up is caught by the outer try and reported with
     * errormsg.
     */
    private void datefilterHIT1(String corpuid, String uniqueid, String filterby, String requestparam, String orderby, String bookingtype) {


        try {

            // Cleared before sending, so rows from an earlier filter are dropped even if this
            // request later fails.
            upcomingTripModelList.clear();
            // The request below is added to AppController's shared queue.
            RequestQueue queue = AppController.getInstance().getRequestQueue();

            // Removes any cached entry for this endpoint from the cache of AppController's shared
            // queue. With setShouldCache(false) further down, this request skips the cache and
            // goes to the network.
            AppController.getInstance().getRequestQueue().getCache().
                    remove(Utils.BASE_URL + "Bookinglist/index");

            // Body shape: {"corpo": {uniqueid, corpuid, filterby, requestparam, limit, start,
            // orderby, bookingtype}}. All four request methods send exactly this shape, and
            // orderby is "DESC" from every call in onCreate.
            JSONObject mainjson = new JSONObject();
            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("uniqueid", uniqueid);
                jsonobject.put("corpuid", corpuid);
                jsonobject.put("filterby", filterby);
                jsonobject.put("requestparam", requestparam);
                jsonobject.put("limit", "");
                jsonobject.put("start", "");
                jsonobject.put("orderby", orderby);
                jsonobject.put("bookingtype", bookingtype);
                mainjson.put("corpo", jsonobject);
                String data = String.valueOf(mainjson);

            } catch (JSONException e) {
            }

            // POSTs mainjson. Volley's JsonObjectRequest parses the reply into a JSONObject before
            // onResponse runs on the main thread.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "Bookinglist/index", mainjson, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Dismissed first, so every path below, a parse failure included, leaves no
                    // spinner; the later dismiss calls in the empty branches repeat it.
                    dialog.dismiss();
                    String data = String.valueOf(response);
                    try {
                        // A missing status key throws JSONException and ends in errormsg; a false
                        // status shows the empty state.
                        if (response.getBoolean("status") == true) {

                            // Each element of data becomes one UpcomingTripModel. getString throws
                            // on any missing key, which stops the loop and leaves the rows parsed
                            // so far in the list without binding them.
                            JSONArray jsonArray = response.getJSONArray("data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                String id = jsonObject.getString("id");
                                String corpuid = jsonObject.getString("corpuid");
                                String querynumber = jsonObject.getString("querynumber");
                                String employeename = jsonObject.getString("employeename");
                                String employeeid = jsonObject.getString("employeeid");
                                String pickcity = jsonObject.getString("pickcity");
                                String dropcity = jsonObject.getString("dropcity");
                                String pickupdatetime = jsonObject.getString("pickupdatetime");
                                String dropdatetime = jsonObject.getString("dropdatetime");
                                String reportingmanager = jsonObject.getString("reportingmanager");
                                String noofdays = jsonObject.getString("noofdays");
                                String totalkm = jsonObject.getString("totalkm");
                                String triptype = jsonObject.getString("triptype");
                                String vehicletype = jsonObject.getString("vehicletype");
                                String bookingstatus = jsonObject.getString("bookingstatus");
                                String driverstatus = jsonObject.getString("driverstatus");
                                String startlat = jsonObject.getString("startlat");
                                String startlong = jsonObject.getString("startlong");
                                String endlat = jsonObject.getString("endlat");
                                String endlong = jsonObject.getString("endlong");
                                String bookingdatetime = jsonObject.getString("bookingdatetime");
                                String approvaltime = jsonObject.getString("approvaltime");
                                String poolid = jsonObject.getString("poolid");

                                // Pool members of this trip: each poollist entry becomes a
                                // PoolistModel of name, employee id and mobile number. The
                                // poollist key must be present, even as an empty array, or
                                // getJSONArray throws.
                                ArrayList<PoolistModel> poollistModel = new ArrayList<>();
                                JSONArray poolist = jsonObject.getJSONArray("poollist");
                                for (int j = 0; j < poolist.length(); j++) {
                                    JSONObject jsonObject1 = poolist.getJSONObject(j);
                                    String poolemployeename = jsonObject1.getString("employeename");
                                    String poolemployeeid = jsonObject1.getString("employeeid");
                                    String poolmobileno = jsonObject1.getString("mobileno");
                                    poollistModel.add(new PoolistModel(poolemployeename, poolemployeeid, poolmobileno));
                                }

                                // Arguments are positional and must follow the UpcomingTripModel
                                // constructor's order; the pool list and poolid come last.
                                UpcomingTripModel upcomTripModel = new UpcomingTripModel(id, corpuid, querynumber, employeename,
                                        employeeid,pickcity, dropcity, pickupdatetime, dropdatetime, reportingmanager,
                                        noofdays, totalkm, triptype, vehicletype, bookingstatus, driverstatus, startlat,
                                        startlong, endlat, endlong, bookingdatetime, approvaltime, poollistModel, poolid);

                                upcomingTripModelList.add(upcomTripModel);
                            }

                            // A true status with an empty data array ends here and shows the same
                            // empty state as a false status.
                            if (upcomingTripModelList.isEmpty()) {
                                no_orders_layout.setVisibility(View.VISIBLE);
                                newRequestRecycler.setVisibility(View.GONE);
                                dialog.dismiss();
                            } else
                                setAdapter3();

                        } else {
                            // A false status is treated as no results, not as an error, so no
                            // alert is shown.
                            no_orders_layout.setVisibility(View.VISIBLE);
                            newRequestRecycler.setVisibility(View.GONE);
                            dialog.dismiss();
                        }

                    } catch (JSONException e) {
                        // A parse failure is reported with the same no-connection alert that
                        // errormsg shows for a missing network.
                        e.printStackTrace();
                        errormsg();
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Reached for network errors, HTTP error codes and timeouts once the retry
                    // policy is spent; the list stays empty because it was cleared before sending.
                    dialog.dismiss();
                    servererrormsg();
                }
            });
            // Each attempt may take up to 60000 ms, with Volley's default retry count and backoff
            // multiplier.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            jsonObjectRequest.setShouldCache(false);
            // Adding the request to the queue starts it asynchronously; the method returns before
            // any reply arrives.
            queue.add(jsonObjectRequest);

        } catch (Exception e) {
            errormsg();
        }
    }

    /**
     * Shows the list, hides the empty state and binds a new CancelRecyclerAdapter over
     * upcomingTripModelList. Everything is rebuilt from scratch, so a repeat call replaces the
     * previous layout manager and adapter.
     */
    private void setAdapter3() {
        no_orders_layout.setVisibility(View.GONE);
        newRequestRecycler.setVisibility(View.VISIBLE);
        // Tells RecyclerView that adapter changes don't alter its own size, so it can skip
        // relayout of the whole view on item updates.
        newRequestRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(CancelFilter.this);
        newRequestRecycler.setLayoutManager(mLayoutManager);

        // With nested scrolling off, the list does not pass scroll deltas to a nested-scrolling
        // parent.
        newRequestRecycler.setNestedScrollingEnabled(false);
        // Keeps up to 20 off-screen item views ready for reuse before they go to the shared
        // recycled pool.
        newRequestRecycler.setItemViewCacheSize(20);
        newRequestRecycler.setDrawingCacheEnabled(true);
        newRequestRecycler.setItemAnimator(new DefaultItemAnimator());
        newRequestRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The adapter receives the field itself, the same list the response listener filled.
        CancelRecyclerAdapter itemListDataAdapter = new CancelRecyclerAdapter(this, upcomingTripModelList);
        newRequestRecycler.setAdapter(itemListDataAdapter);
    }

    /**
     * Same request and parsing as datefilterHIT1. It differs only in the filter kind and parameter
     * onCreate passes in, and it binds its results through setAdapter2.
     */
    private void TimefilterHIT1(String corpuid, String uniqueid, String filterby, String requestparam, String orderby, String bookingtype) {


        try {

            // Only one request method runs per onCreate, because the filter branches there exclude
            // each other, so clearing here cannot race with another request's listener.
            upcomingTripModelList.clear();
            RequestQueue queue = AppController.getInstance().getRequestQueue();

            AppController.getInstance().getRequestQueue().getCache().
                    remove(Utils.BASE_URL + "Bookinglist/index");

            JSONObject mainjson = new JSONObject();
            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("uniqueid", uniqueid);
                jsonobject.put("corpuid", corpuid);
                jsonobject.put("filterby", filterby);
                jsonobject.put("requestparam", requestparam);
                jsonobject.put("limit", "");
                jsonobject.put("start", "");
                jsonobject.put("orderby", orderby);
                jsonobject.put("bookingtype", bookingtype);
                mainjson.put("corpo", jsonobject);
                String data = String.valueOf(mainjson);

            } catch (JSONException e) {
            }

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "Bookinglist/index", mainjson, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    dialog.dismiss();
                    String data = String.valueOf(response);
                    try {
                        // Same status handling as the date request: true parses data, false shows
                        // the empty state, and a missing key goes to errormsg.
                        if (response.getBoolean("status") == true) {

                            JSONArray jsonArray = response.getJSONArray("data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                String id = jsonObject.getString("id");
                                String corpuid = jsonObject.getString("corpuid");
                                String querynumber = jsonObject.getString("querynumber");
                                String employeename = jsonObject.getString("employeename");
                                String employeeid = jsonObject.getString("employeeid");
                                String pickcity = jsonObject.getString("pickcity");
                                String dropcity = jsonObject.getString("dropcity");
                                String pickupdatetime = jsonObject.getString("pickupdatetime");
                                String dropdatetime = jsonObject.getString("dropdatetime");
                                String reportingmanager = jsonObject.getString("reportingmanager");
                                String noofdays = jsonObject.getString("noofdays");
                                String totalkm = jsonObject.getString("totalkm");
                                String triptype = jsonObject.getString("triptype");
                                String vehicletype = jsonObject.getString("vehicletype");
                                String bookingstatus = jsonObject.getString("bookingstatus");
                                String driverstatus = jsonObject.getString("driverstatus");
                                String startlat = jsonObject.getString("startlat");
                                String startlong = jsonObject.getString("startlong");
                                String endlat = jsonObject.getString("endlat");
                                String endlong = jsonObject.getString("endlong");
                                String bookingdatetime = jsonObject.getString("bookingdatetime");
                                String approvaltime = jsonObject.getString("approvaltime");
                                String poolid = jsonObject.getString("poolid");

                                ArrayList<PoolistModel> poollistModel = new ArrayList<>();
                                // A trip without a poollist array fails the whole parse here, not
                                // just that trip.
                                JSONArray poolist = jsonObject.getJSONArray("poollist");
                                for (int j = 0; j < poolist.length(); j++) {
                                    JSONObject jsonObject1 = poolist.getJSONObject(j);
                                    String poolemployeename = jsonObject1.getString("employeename");
                                    String poolemployeeid = jsonObject1.getString("employeeid");
                                    String poolmobileno = jsonObject1.getString("mobileno");
                                    poollistModel.add(new PoolistModel(poolemployeename, poolemployeeid, poolmobileno));
                                }

                                UpcomingTripModel upcomTripModel = new UpcomingTripModel(id, corpuid, querynumber, employeename,
                                        employeeid,pickcity, dropcity, pickupdatetime, dropdatetime, reportingmanager,
                                        noofdays, totalkm, triptype, vehicletype, bookingstatus, driverstatus, startlat,
                                        startlong, endlat, endlong, bookingdatetime, approvaltime, poollistModel, poolid);

                                upcomingTripModelList.add(upcomTripModel);
                            }

                            // An empty result with a true status shows the empty-state layout.
                            if (upcomingTripModelList.isEmpty()) {
                                no_orders_layout.setVisibility(View.VISIBLE);
                                newRequestRecycler.setVisibility(View.GONE);
                                dialog.dismiss();
                            } else
                                setAdapter2();

                        } else {
                            no_orders_layout.setVisibility(View.VISIBLE);
                            newRequestRecycler.setVisibility(View.GONE);
                            dialog.dismiss();
                        }

                    } catch (JSONException e) {
                        // Parse errors print a stack trace and then show the connection alert.
                        e.printStackTrace();
                        errormsg();
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The error path shows servererrormsg; nothing is retried beyond Volley's own
                    // retry policy.
                    dialog.dismiss();
                    servererrormsg();
                }
            });
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            jsonObjectRequest.setShouldCache(false);
            queue.add(jsonObjectRequest);

        } catch (Exception e) {
            errormsg();
        }
    }

    /**
     * Same body as setAdapter3; called only from the time-filter response.
     */
    private void setAdapter2() {
        no_orders_layout.setVisibility(View.GONE);
        newRequestRecycler.setVisibility(View.VISIBLE);
        newRequestRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(CancelFilter.this);
        newRequestRecycler.setLayoutManager(mLayoutManager);

        newRequestRecycler.setNestedScrollingEnabled(false);
        newRequestRecycler.setItemViewCacheSize(20);
        newRequestRecycler.setDrawingCacheEnabled(true);
        newRequestRecycler.setItemAnimator(new DefaultItemAnimator());
        newRequestRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        CancelRecyclerAdapter itemListDataAdapter = new CancelRecyclerAdapter(this, upcomingTripModelList);
        newRequestRecycler.setAdapter(itemListDataAdapter);
    }

    /**
     * City variant: requestparam is the stored city value, and results are bound through
     * setAdapter1.
     */
    private void cityfilterHIT(String corpuid, String uniqueid, String filterby, String requestparam, String orderby, String bookingtype) {


        try {

            // Rows from any earlier result are dropped before the city request goes out.
            upcomingTripModelList.clear();
            RequestQueue queue = AppController.getInstance().getRequestQueue();

            AppController.getInstance().getRequestQueue().getCache().
                    remove(Utils.BASE_URL + "Bookinglist/index");

            JSONObject mainjson = new JSONObject();
            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("uniqueid", uniqueid);
                jsonobject.put("corpuid", corpuid);
                jsonobject.put("filterby", filterby);
                jsonobject.put("requestparam", requestparam);
                jsonobject.put("limit", "");
                jsonobject.put("start", "");
                jsonobject.put("orderby", orderby);
                jsonobject.put("bookingtype", bookingtype);
                mainjson.put("corpo", jsonobject);
                String data = String.valueOf(mainjson);

            } catch (JSONException e) {
            }

            // Same endpoint, and a body of the same shape, as the other three filters; the server
            // tells them apart only by filterby and requestparam.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "Bookinglist/index", mainjson, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    dialog.dismiss();
                    String data = String.valueOf(response);
                    try {
                        if (response.getBoolean("status") == true) {

                            JSONArray jsonArray = response.getJSONArray("data");

                            // One UpcomingTripModel per data element; a missing key in any element
                            // stops the loop and skips binding.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                String id = jsonObject.getString("id");
                                String corpuid = jsonObject.getString("corpuid");
                                String querynumber = jsonObject.getString("querynumber");
                                String employeename = jsonObject.getString("employeename");
                                String employeeid = jsonObject.getString("employeeid");
                                String pickcity = jsonObject.getString("pickcity");
                                String dropcity = jsonObject.getString("dropcity");
                                String pickupdatetime = jsonObject.getString("pickupdatetime");
                                String dropdatetime = jsonObject.getString("dropdatetime");
                                String reportingmanager = jsonObject.getString("reportingmanager");
                                String noofdays = jsonObject.getString("noofdays");
                                String totalkm = jsonObject.getString("totalkm");
                                String triptype = jsonObject.getString("triptype");
                                String vehicletype = jsonObject.getString("vehicletype");
                                String bookingstatus = jsonObject.getString("bookingstatus");
                                String driverstatus = jsonObject.getString("driverstatus");
                                String startlat = jsonObject.getString("startlat");
                                String startlong = jsonObject.getString("startlong");
                                String endlat = jsonObject.getString("endlat");
                                String endlong = jsonObject.getString("endlong");
                                String bookingdatetime = jsonObject.getString("bookingdatetime");
                                String approvaltime = jsonObject.getString("approvaltime");
                                String poolid = jsonObject.getString("poolid");

                                ArrayList<PoolistModel> poollistModel = new ArrayList<>();
                                JSONArray poolist = jsonObject.getJSONArray("poollist");
                                for (int j = 0; j < poolist.length(); j++) {
                                    JSONObject jsonObject1 = poolist.getJSONObject(j);
                                    String poolemployeename = jsonObject1.getString("employeename");
                                    String poolemployeeid = jsonObject1.getString("employeeid");
                                    String poolmobileno = jsonObject1.getString("mobileno");
                                    poollistModel.add(new PoolistModel(poolemployeename, poolemployeeid, poolmobileno));
                                }

                                UpcomingTripModel upcomTripModel = new UpcomingTripModel(id, corpuid, querynumber, employeename,
                                        employeeid,pickcity, dropcity, pickupdatetime, dropdatetime, reportingmanager,
                                        noofdays, totalkm, triptype, vehicletype, bookingstatus, driverstatus, startlat,
                                        startlong, endlat, endlong, bookingdatetime, approvaltime, poollistModel, poolid);

                                upcomingTripModelList.add(upcomTripModel);
                            }

                            // No matching cities in the reply leaves the list hidden and the empty
                            // state shown.
                            if (upcomingTripModelList.isEmpty()) {
                                no_orders_layout.setVisibility(View.VISIBLE);
                                newRequestRecycler.setVisibility(View.GONE);
                                dialog.dismiss();
                            } else
                                setAdapter1();

                        } else {
                            no_orders_layout.setVisibility(View.VISIBLE);
                            newRequestRecycler.setVisibility(View.GONE);
                            dialog.dismiss();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        errormsg();
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Every failure callback first dismisses the non-cancelable dialog, since
                    // nothing else can close it.
                    dialog.dismiss();
                    servererrormsg();
                }
            });
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            jsonObjectRequest.setShouldCache(false);
            queue.add(jsonObjectRequest);

        } catch (Exception e) {
            errormsg();
        }
    }

    /**
     * Same body as setAdapter3; called only from the city-filter response.
     */
    private void setAdapter1() {
        no_orders_layout.setVisibility(View.GONE);
        newRequestRecycler.setVisibility(View.VISIBLE);
        newRequestRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(CancelFilter.this);
        newRequestRecycler.setLayoutManager(mLayoutManager);

        newRequestRecycler.setNestedScrollingEnabled(false);
        newRequestRecycler.setItemViewCacheSize(20);
        newRequestRecycler.setDrawingCacheEnabled(true);
        newRequestRecycler.setItemAnimator(new DefaultItemAnimator());
        newRequestRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        CancelRecyclerAdapter itemListDataAdapter = new CancelRecyclerAdapter(this, upcomingTripModelList);
        newRequestRecycler.setAdapter(itemListDataAdapter);
    }

    /**
     * Name variant: requestparam is the trimmed employee text from CommonApplyFilter, and results
     * are bound through setAdapter.
     */
    private void NamefilterHIT(String corpuid, String uniqueid, String filterby, String requestparam, String orderby, String bookingtype) {

        try {

            // As in every variant, clearing happens before the network call, so a failed request
            // leaves an empty list behind.
            upcomingTripModelList.clear();
            RequestQueue queue = AppController.getInstance().getRequestQueue();

            AppController.getInstance().getRequestQueue().getCache().
                    remove(Utils.BASE_URL + "Bookinglist/index");

            JSONObject mainjson = new JSONObject();
            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("uniqueid", uniqueid);
                jsonobject.put("corpuid", corpuid);
                jsonobject.put("filterby", filterby);
                jsonobject.put("requestparam", requestparam);
                jsonobject.put("limit", "");
                jsonobject.put("start", "");
                jsonobject.put("orderby", orderby);
                jsonobject.put("bookingtype", bookingtype);
                mainjson.put("corpo", jsonobject);
                String data = String.valueOf(mainjson);

            } catch (JSONException e) {
            }

            // POSTs the shared body shape; the listener below parses exactly the same keys as the
            // other filters.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "Bookinglist/index", mainjson, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    dialog.dismiss();
                    String data = String.valueOf(response);
                    try {
                        if (response.getBoolean("status") == true) {

                            JSONArray jsonArray = response.getJSONArray("data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                String id = jsonObject.getString("id");
                                String corpuid = jsonObject.getString("corpuid");
                                String querynumber = jsonObject.getString("querynumber");
                                String employeename = jsonObject.getString("employeename");
                                String employeeid = jsonObject.getString("employeeid");
                                String pickcity = jsonObject.getString("pickcity");
                                String dropcity = jsonObject.getString("dropcity");
                                String pickupdatetime = jsonObject.getString("pickupdatetime");
                                String dropdatetime = jsonObject.getString("dropdatetime");
                                String reportingmanager = jsonObject.getString("reportingmanager");
                                String noofdays = jsonObject.getString("noofdays");
                                String totalkm = jsonObject.getString("totalkm");
                                String triptype = jsonObject.getString("triptype");
                                String vehicletype = jsonObject.getString("vehicletype");
                                String bookingstatus = jsonObject.getString("bookingstatus");
                                String driverstatus = jsonObject.getString("driverstatus");
                                String startlat = jsonObject.getString("startlat");
                                String startlong = jsonObject.getString("startlong");
                                String endlat = jsonObject.getString("endlat");
                                String endlong = jsonObject.getString("endlong");
                                String bookingdatetime = jsonObject.getString("bookingdatetime");
                                String approvaltime = jsonObject.getString("approvaltime");
                                // poolid is read as a string and passed through as the
                                // constructor's last argument.
                                String poolid = jsonObject.getString("poolid");

                                ArrayList<PoolistModel> poollistModel = new ArrayList<>();
                                JSONArray poolist = jsonObject.getJSONArray("poollist");
                                for (int j = 0; j < poolist.length(); j++) {
                                    JSONObject jsonObject1 = poolist.getJSONObject(j);
                                    String poolemployeename = jsonObject1.getString("employeename");
                                    String poolemployeeid = jsonObject1.getString("employeeid");
                                    String poolmobileno = jsonObject1.getString("mobileno");
                                    poollistModel.add(new PoolistModel(poolemployeename, poolemployeeid, poolmobileno));
                                }

                                UpcomingTripModel upcomTripModel = new UpcomingTripModel(id, corpuid, querynumber, employeename,employeeid,
                                        pickcity, dropcity, pickupdatetime, dropdatetime, reportingmanager,
                                        noofdays, totalkm, triptype, vehicletype, bookingstatus, driverstatus, startlat,
                                        startlong, endlat, endlong, bookingdatetime, approvaltime, poollistModel, poolid);

                                upcomingTripModelList.add(upcomTripModel);
                            }

                            // An empty name match shows the empty state the same way as the other
                            // filters.
                            if (upcomingTripModelList.isEmpty()) {
                                no_orders_layout.setVisibility(View.VISIBLE);
                                newRequestRecycler.setVisibility(View.GONE);
                                dialog.dismiss();
                            } else
                                setAdapter();

                        } else {
                            no_orders_layout.setVisibility(View.VISIBLE);
                            newRequestRecycler.setVisibility(View.GONE);
                            dialog.dismiss();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        errormsg();
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Dismisses the spinner before the server alert, so the alert is not covered.
                    dialog.dismiss();
                    servererrormsg();
                }
            });
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            jsonObjectRequest.setShouldCache(false);
            queue.add(jsonObjectRequest);

        } catch (Exception e) {
            errormsg();
        }
    }

    /**
     * Same body as setAdapter3; called only from the name-filter response.
     */
    private void setAdapter() {
        no_orders_layout.setVisibility(View.GONE);
        newRequestRecycler.setVisibility(View.VISIBLE);
        newRequestRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(CancelFilter.this);
        newRequestRecycler.setLayoutManager(mLayoutManager);

        newRequestRecycler.setNestedScrollingEnabled(false);
        newRequestRecycler.setItemViewCacheSize(20);
        newRequestRecycler.setDrawingCacheEnabled(true);
        newRequestRecycler.setItemAnimator(new DefaultItemAnimator());
        newRequestRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        CancelRecyclerAdapter itemListDataAdapter = new CancelRecyclerAdapter(this, upcomingTripModelList);
        newRequestRecycler.setAdapter(itemListDataAdapter);
    }


    /**
     * Bound both by setOnClickListener in onCreate and by the generated injector's debouncing
     * listener; either path lands here.
     */
    @OnClick(R.id.imgLeft)
    @Override
    public void onClick(View v) {
        // Only the back arrow's id is acted on; clicks from any other view routed here are
        // ignored.
        if (v.getId() == R.id.imgLeft) {
            onBackPressed();
        }

    }

    /**
     * One-button alert titled as a connection problem. It is used when onCreate finds no network,
     * when a response fails to parse, and when building a request throws.
     */
    private void errormsg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CancelFilter.this);
        builder.setTitle("Connection Alert!");
        builder.setMessage("No Internet Connection found!");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Alert for the Volley error callbacks; its Ok button only closes the alert and sends no new
     * request.
     */
    private void servererrormsg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CancelFilter.this);
        builder.setTitle("Server Alert!");
        builder.setMessage("Unable to Connect Server!");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
