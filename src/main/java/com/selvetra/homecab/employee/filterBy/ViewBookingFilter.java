/*
 * Shows the bookings that match one filter that is held in static fields of CommonApplyFilter,
 * which must be set before this activity is created. onCreate reads those fields and picks the
 * name, city, time or date branch. That branch posts one JSON request to Bookinglist/index through
 * the app-wide Volley queue while a non-cancelable progress dialog is shown. The response callback
 * fills the shared requestlistModelList and then either binds it to the RecyclerView through one
 * of the setAdapter methods or shows the empty-state layout; failures raise one of two alert
 * dialogs. The header's back arrow leads to onBackPressed through onClick.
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
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.mainHolder.Base;
import com.selvetra.homecab.employee.newBookingRequest.Adapter.NewRequestRecyclerAdapter;
import com.selvetra.homecab.employee.newBookingRequest.RequestlistModel;
import com.selvetra.homecab.employee.serviceController.AppController;
import com.selvetra.homecab.employee.serviceController.CustomDialog;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.serviceController.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Base for the shared header (cust_header) and is its own click listener. The four fetch
 * methods build the same body and parse the same fields; they differ only in the filterby and
 * requestparam values they receive and in which setAdapter method they call when rows arrive. All
 * four write into the same list.
 */
public class ViewBookingFilter extends Base implements View.OnClickListener {

    /**
     * Empty-state view, made visible with the list hidden when the server reports a false status
     * or returns no rows.
     */
    LinearLayout no_orders_layout;
    RecyclerView newRequestRecycler;
    /**
     * Rows parsed from the latest response. Each fetch method clears this list first, and the
     * adapter is handed this same list object.
     */
    List<RequestlistModel> requestlistModelList;
    /**
     * Progress dialog that onCreate shows after a request is queued; every response and error
     * callback dismisses it.
     */
    CustomDialog dialog;
    /**
     * Supplies the corporate uid, unique id and filterby value sent with every request.
     */
    LogginUser logginUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_filter_booking);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // cust_header is inherited from Base; its left image becomes a back arrow whose clicks go
        // to onClick below.
        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
        cust_header.imgLeft.setOnClickListener(this);
        cust_header.txtTitle.setText("View Filter List");

        // Created for every launch but shown only in a branch that actually sends a request.
        dialog = new CustomDialog(this, R.style.TransparentProgressDialog);
        logginUser = new LogginUser(this);


        no_orders_layout = findViewById(R.id.no_orders_layout);
        newRequestRecycler = findViewById(R.id.newRequestRecycler);
        // Must exist before any fetch method runs, since each one clears it and its callback adds
        // to it.
        requestlistModelList = new ArrayList<>();

        List<CommonApplyFilter> items = new ArrayList<CommonApplyFilter>();
        // The branch is picked by holddataname compared without case, so "City" and "CITY" both
        // take the city branch. A null value, or any value other than the four names, sends no
        // request and leaves both views at their layout defaults.
        if (CommonApplyFilter.holddataname!=null && CommonApplyFilter.holddataname.equalsIgnoreCase("name")) {
            // When offline, no request is sent and only the connection alert appears; the progress
            // dialog is never shown.
            if (Utils.isNetworkConnectedMainThred(this)) {
                // The name branch sends the trimmed text of edit_employee as requestparam. Every
                // branch passes "DESC" as the order and logginUser.getFilterby() as the booking
                // type.
                NamefilterHIT(logginUser.getCorporateuid(), logginUser.getUniqueid(), "name", CommonApplyFilter.edit_employee.getText().toString().trim(), "DESC", logginUser.getFilterby());
                // Shown only after the request is queued. Turning off cancel and outside-touch
                // means the user cannot close it while the request runs, so only the callbacks
                // close it.
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                // The activity stays open under this alert, with no list and no empty-state
                // change.
                errormsg();
            }
        }
        else if (CommonApplyFilter.holddataname!=null && CommonApplyFilter.holddataname.equalsIgnoreCase("city")) {
            if (Utils.isNetworkConnectedMainThred(this)) {
                // The city value is passed from holddatacommon as it stands, without the trim that
                // the other branches apply to their text fields.
                cityfilterHIT(logginUser.getCorporateuid(), logginUser.getUniqueid(), "city", CommonApplyFilter.holddatacommon, "DESC", logginUser.getFilterby());
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                errormsg();
            }
        }
        else if (CommonApplyFilter.holddataname!=null && CommonApplyFilter.holddataname.equalsIgnoreCase("time")) {
            if (Utils.isNetworkConnectedMainThred(this)) {
                // range sent as "start|end"
                TimefilterHIT1(logginUser.getCorporateuid(), logginUser.getUniqueid(), "time", CommonApplyFilter.tv_starttime.getText().toString().trim()+"|"+CommonApplyFilter.tv_endtime.getText().toString().trim(), "DESC", logginUser.getFilterby());
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                errormsg();
            }
        }
        else if (CommonApplyFilter.holddataname!=null && CommonApplyFilter.holddataname.equalsIgnoreCase("date")) {
            if (Utils.isNetworkConnectedMainThred(this)) {
                // Both date fields are trimmed and then joined with "|". Start text "A" and end
                // text "B " send "A|B", and an empty end field sends "A|".
                datefilterHIT1(logginUser.getCorporateuid(), logginUser.getUniqueid(), "date", CommonApplyFilter.tv_startlDate.getText().toString().trim()+"|"+CommonApplyFilter.tv_endate.getText().toString().trim(), "DESC", logginUser.getFilterby());
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                errormsg();
            }
        }
    }

    /**
     * Sends the date-range query. The parameters go into the body as follows: dealercode to
     * corpuid, userid to uniqueid, business to filterby, id to requestparam, name to orderby, and
     * cllno to bookingtype. The method returns as soon as the request is queued; later, onResponse
     * fills requestlistModelList and calls setAdapter3.
     */
    private void datefilterHIT1(String dealercode, String userid, String business, String id, String name, String cllno) {
        try {
            try {
                // Cleared before sending so that a repeated call does not append to rows from an
                // earlier response.
                requestlistModelList.clear();
                RequestQueue queue = AppController.getInstance().getRequestQueue();
                // This removes the cache entry from the app-wide queue, and the request below goes
                // through that same queue. Together with
                // setShouldCache(false), that keeps a stored list from being returned.
                AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "Bookinglist/index");
                // The body is nested as {"corpo": {...}}. limit and start are always empty
                // strings, so no paging values are ever given.
                JSONObject jsonObjectRequest = new JSONObject();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("uniqueid", userid);
                    jsonObject.put("corpuid", dealercode);
                    jsonObject.put("filterby", business);
                    jsonObject.put("requestparam", id);
                    jsonObject.put("limit", "");
                    jsonObject.put("start", "");
                    jsonObject.put("orderby", name);
                    jsonObject.put("bookingtype", cllno);
                    jsonObjectRequest.put("corpo", jsonObject);

                    String frmt = String.valueOf(jsonObjectRequest);

                } catch (JSONException ignored) {
                }
                // POSTs to BASE_URL + "Bookinglist/index", the same key whose cache entry was
                // removed above.
                Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "Bookinglist/index", jsonObjectRequest, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismissed first so the progress dialog closes on every path through this
                        // callback, including the JSONException path; the later dismiss calls act
                        // on a dialog already closed.
                        dialog.dismiss();
                        String sr = String.valueOf(response);
                        try {
                            // A missing status key throws JSONException and ends in the catch
                            // below. A false status shows the empty state without reading data.
                            boolean status = response.getBoolean("status");
                            if (status) {
                                JSONArray serviceArr = response.getJSONArray("data");
                                // Every listed key must be present in each element, because
                                // getString throws on a missing key. A failure part-way leaves the
                                // earlier rows in the list but binds no adapter.
                                for (int i = 0; i < serviceArr.length(); i++) {
                                    JSONObject innerJson = serviceArr.getJSONObject(i);
                                    // This local id hides the outer method's id parameter inside
                                    // the callback.
                                    String id = innerJson.getString("id");
                                    String corpuid = innerJson.getString("corpuid");
                                    String querynumber = innerJson.getString("querynumber");
                                    String employeename = innerJson.getString("employeename");
                                    String employeeid = innerJson.getString("employeeid");
                                    String pickcity = innerJson.getString("pickcity");
                                    String dropcity = innerJson.getString("dropcity");
                                    String pickupdatetime = innerJson.getString("pickupdatetime");
                                    String dropdatetime = innerJson.getString("dropdatetime");
                                    String reportingmanager = innerJson.getString("reportingmanager");
                                    String noofdays = innerJson.getString("noofdays");
                                    String totalkm = innerJson.getString("totalkm");
                                    String triptype = innerJson.getString("triptype");
                                    String vehicletype = innerJson.getString("vehicletype");
                                    String bookingstatus = innerJson.getString("bookingstatus");
                                    String bookingdatetime = innerJson.getString("bookingdatetime");
                                    String startlat = innerJson.getString("startlat");
                                    String startlong = innerJson.getString("startlong");
                                    String endlat = innerJson.getString("endlat");
                                    String endlong = innerJson.getString("endlong");
                                    String bookingtype = innerJson.getString("bookingtype");
                                    // The arguments follow the RequestlistModel constructor order;
                                    // all four fetch methods pass the same 21 values in the same
                                    // order.
                                    RequestlistModel requestlistModel = new RequestlistModel(id, corpuid, querynumber, employeename, employeeid,
                                            pickcity, dropcity, pickupdatetime,
                                            dropdatetime, reportingmanager, noofdays, totalkm, triptype,
                                            vehicletype, bookingstatus, bookingdatetime, startlat, startlong, endlat, endlong, bookingtype);
                                    requestlistModelList.add(requestlistModel);
                                }
                                // A true status with an empty data array also lands here, so the
                                // user sees the empty layout rather than a blank list.
                                if (requestlistModelList.isEmpty()){
                                    no_orders_layout.setVisibility(View.VISIBLE);
                                    newRequestRecycler.setVisibility(View.GONE);
                                    dialog.dismiss();
                                }else {
                                    // setAdapter3 hides the empty layout and shows the list
                                    // itself.
                                    setAdapter3();
                                }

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
                        dialog.dismiss();
                        servererrormsg();
                    }
                });
                // 60000 ms is the first attempt's timeout. With Volley's default of one retry and
                // a backoff multiplier of 1, the retry gets 60000 + 60000 × 1 = 120000 ms, so a
                // dead connection can take about three minutes to reach onErrorResponse.
                int socketTimeout = 60000;
                RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                request.setRetryPolicy(policy);
                // Besides the removal above, this keeps the new response out of the cache.
                request.setShouldCache(false);
                // Adding to the queue returns at once; onCreate shows the progress dialog after
                // this method returns.
                queue.add(request);
            } catch (Exception e) {
                errormsg();
            }
        } finally {
        }
    }

    /**
     * Switches from the empty state to the list and attaches a fresh LinearLayoutManager and
     * NewRequestRecyclerAdapter over requestlistModelList. setAdapter, setAdapter1 and setAdapter2
     * run the same steps, so any change to how the list is set up must be made in all four.
     */
    private void setAdapter3() {
        no_orders_layout.setVisibility(View.GONE);
        newRequestRecycler.setVisibility(View.VISIBLE);
        // A fixed size tells RecyclerView that row changes do not resize the view itself, so it
        // can skip a full layout pass when rows change.
        newRequestRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        newRequestRecycler.setLayoutManager(layoutManager);
        newRequestRecycler.setNestedScrollingEnabled(false);
        // Keeps up to 20 off-screen row views ready before they go to the recycled pool.
        newRequestRecycler.setItemViewCacheSize(20);
        newRequestRecycler.setDrawingCacheEnabled(true);
        newRequestRecycler.setItemAnimator(new DefaultItemAnimator());
        newRequestRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // A new adapter is created on each call, so a later response replaces the whole adapter
        // instead of notifying the old one.
        NewRequestRecyclerAdapter recyclerAdapter = new NewRequestRecyclerAdapter(this, requestlistModelList);
        newRequestRecycler.setAdapter(recyclerAdapter);
    }

    /**
     * Same request and parsing as datefilterHIT1. Here id carries the "start|end" time range built
     * in onCreate, and rows are shown through setAdapter2.
     */
    private void TimefilterHIT1(String dealercode, String userid, String business, String id, String name, String cllno) {
        try {
            try {
                // Cleared here too, because all four fetch methods share requestlistModelList.
                requestlistModelList.clear();
                RequestQueue queue = AppController.getInstance().getRequestQueue();
                // Removes the cached Bookinglist/index entry, as the date method does; all four
                // methods post to this one URL and differ only in the body.
                AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "Bookinglist/index");
                JSONObject jsonObjectRequest = new JSONObject();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("uniqueid", userid);
                    jsonObject.put("corpuid", dealercode);
                    jsonObject.put("filterby", business);
                    jsonObject.put("requestparam", id);
                    jsonObject.put("limit", "");
                    jsonObject.put("start", "");
                    jsonObject.put("orderby", name);
                    jsonObject.put("bookingtype", cllno);
                    // Same corpo wrapper and keys as the date request. Between filters, only
                    // filterby ("time" here) and requestparam change.
                    jsonObjectRequest.put("corpo", jsonObject);

                    String frmt = String.valueOf(jsonObjectRequest);

                } catch (JSONException ignored) {
                }
                Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "Bookinglist/index", jsonObjectRequest, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Closed before parsing, as in the date callback, so a parse failure does
                        // not leave it on screen.
                        dialog.dismiss();
                        String sr = String.valueOf(response);
                        try {
                            boolean status = response.getBoolean("status");
                            if (status) {
                                JSONArray serviceArr = response.getJSONArray("data");
                                // When serviceArr.length() is 0, the loop is skipped and the
                                // isEmpty check below shows the empty layout.
                                for (int i = 0; i < serviceArr.length(); i++) {
                                    JSONObject innerJson = serviceArr.getJSONObject(i);
                                    String id = innerJson.getString("id");
                                    String corpuid = innerJson.getString("corpuid");
                                    String querynumber = innerJson.getString("querynumber");
                                    String employeename = innerJson.getString("employeename");
                                    String employeeid = innerJson.getString("employeeid");
                                    String pickcity = innerJson.getString("pickcity");
                                    String dropcity = innerJson.getString("dropcity");
                                    String pickupdatetime = innerJson.getString("pickupdatetime");
                                    String dropdatetime = innerJson.getString("dropdatetime");
                                    String reportingmanager = innerJson.getString("reportingmanager");
                                    String noofdays = innerJson.getString("noofdays");
                                    String totalkm = innerJson.getString("totalkm");
                                    String triptype = innerJson.getString("triptype");
                                    String vehicletype = innerJson.getString("vehicletype");
                                    String bookingstatus = innerJson.getString("bookingstatus");
                                    String bookingdatetime = innerJson.getString("bookingdatetime");
                                    String startlat = innerJson.getString("startlat");
                                    String startlong = innerJson.getString("startlong");
                                    String endlat = innerJson.getString("endlat");
                                    String endlong = innerJson.getString("endlong");
                                    String bookingtype = innerJson.getString("bookingtype");
                                    RequestlistModel requestlistModel = new RequestlistModel(id, corpuid, querynumber, employeename, employeeid,
                                            pickcity, dropcity, pickupdatetime,
                                            dropdatetime, reportingmanager, noofdays, totalkm, triptype,
                                            vehicletype, bookingstatus, bookingdatetime, startlat, startlong, endlat, endlong, bookingtype);
                                    requestlistModelList.add(requestlistModel);
                                }
                                if (requestlistModelList.isEmpty()){
                                    no_orders_layout.setVisibility(View.VISIBLE);
                                    newRequestRecycler.setVisibility(View.GONE);
                                    dialog.dismiss();
                                }else {
                                    // Only call site of setAdapter2.
                                    setAdapter2();
                                }

                            } else {
                                // Reached when status is false; data is not read at all on this
                                // path.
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
                        dialog.dismiss();
                        // The error path leaves requestlistModelList empty (it was cleared before
                        // sending) and does not touch either view.
                        servererrormsg();
                    }
                });
                // Same 60000 ms timeout and retry settings as the date request.
                int socketTimeout = 60000;
                RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                request.setRetryPolicy(policy);
                request.setShouldCache(false);
                queue.add(request);
            } catch (Exception e) {
                errormsg();
            }
        } finally {
        }
    }

    /**
     * Used by the time filter; same steps as setAdapter3.
     */
    private void setAdapter2() {
        no_orders_layout.setVisibility(View.GONE);
        newRequestRecycler.setVisibility(View.VISIBLE);
        newRequestRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        newRequestRecycler.setLayoutManager(layoutManager);
        newRequestRecycler.setNestedScrollingEnabled(false);
        newRequestRecycler.setItemViewCacheSize(20);
        newRequestRecycler.setDrawingCacheEnabled(true);
        newRequestRecycler.setItemAnimator(new DefaultItemAnimator());
        newRequestRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        NewRequestRecyclerAdapter recyclerAdapter = new NewRequestRecyclerAdapter(this, requestlistModelList);
        newRequestRecycler.setAdapter(recyclerAdapter);
    }

    /**
     * City request: business is "city" and id is the selected city value. Rows are shown through
     * setAdapter1.
     */
    private void cityfilterHIT(String dealercode, String userid, String business, String id, String name, String cllno) {
        try {
            try {
                // Cleared before sending, like the other fetch methods, because the callback
                // appends to this list.
                requestlistModelList.clear();
                RequestQueue queue = AppController.getInstance().getRequestQueue();
                AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "Bookinglist/index");
                JSONObject jsonObjectRequest = new JSONObject();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("uniqueid", userid);
                    jsonObject.put("corpuid", dealercode);
                    jsonObject.put("filterby", business);
                    jsonObject.put("requestparam", id);
                    jsonObject.put("limit", "");
                    jsonObject.put("start", "");
                    jsonObject.put("orderby", name);
                    jsonObject.put("bookingtype", cllno);
                    jsonObjectRequest.put("corpo", jsonObject);

                    String frmt = String.valueOf(jsonObjectRequest);

                } catch (JSONException ignored) {
                }
                // Posted the same way as the other filters; the body's filterby field is the only
                // thing that tells them apart.
                Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "Bookinglist/index", jsonObjectRequest, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialog.dismiss();
                        String sr = String.valueOf(response);
                        try {
                            boolean status = response.getBoolean("status");
                            if (status) {
                                JSONArray serviceArr = response.getJSONArray("data");
                                // Each element becomes one RequestlistModel, appended in the order
                                // the server lists them.
                                for (int i = 0; i < serviceArr.length(); i++) {
                                    JSONObject innerJson = serviceArr.getJSONObject(i);
                                    String id = innerJson.getString("id");
                                    String corpuid = innerJson.getString("corpuid");
                                    String querynumber = innerJson.getString("querynumber");
                                    String employeename = innerJson.getString("employeename");
                                    String employeeid = innerJson.getString("employeeid");
                                    String pickcity = innerJson.getString("pickcity");
                                    String dropcity = innerJson.getString("dropcity");
                                    String pickupdatetime = innerJson.getString("pickupdatetime");
                                    String dropdatetime = innerJson.getString("dropdatetime");
                                    String reportingmanager = innerJson.getString("reportingmanager");
                                    String noofdays = innerJson.getString("noofdays");
                                    String totalkm = innerJson.getString("totalkm");
                                    String triptype = innerJson.getString("triptype");
                                    String vehicletype = innerJson.getString("vehicletype");
                                    String bookingstatus = innerJson.getString("bookingstatus");
                                    String bookingdatetime = innerJson.getString("bookingdatetime");
                                    String startlat = innerJson.getString("startlat");
                                    String startlong = innerJson.getString("startlong");
                                    String endlat = innerJson.getString("endlat");
                                    String endlong = innerJson.getString("endlong");
                                    String bookingtype = innerJson.getString("bookingtype");
                                    RequestlistModel requestlistModel = new RequestlistModel(id, corpuid, querynumber, employeename, employeeid,
                                            pickcity, dropcity, pickupdatetime,
                                            dropdatetime, reportingmanager, noofdays, totalkm, triptype,
                                            vehicletype, bookingstatus, bookingdatetime, startlat, startlong, endlat, endlong, bookingtype);
                                    requestlistModelList.add(requestlistModel);
                                }
                                // An empty array and a false status both end in the no-orders
                                // layout, so the user sees the same screen for either.
                                if (requestlistModelList.isEmpty()){
                                    no_orders_layout.setVisibility(View.VISIBLE);
                                    newRequestRecycler.setVisibility(View.GONE);
                                    dialog.dismiss();
                                }else {
                                    setAdapter1();
                                }

                            } else {
                                no_orders_layout.setVisibility(View.VISIBLE);
                                newRequestRecycler.setVisibility(View.GONE);
                                dialog.dismiss();
                            }
                        } catch (JSONException e) {
                            // The stack trace goes to the log before the alert is raised.
                            e.printStackTrace();
                            errormsg();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        servererrormsg();
                    }
                });
                int socketTimeout = 60000;
                RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                request.setRetryPolicy(policy);
                request.setShouldCache(false);
                // Queued on AppController's shared queue, the same queue whose cache was cleared
                // above.
                queue.add(request);
            } catch (Exception e) {
                errormsg();
            }
        } finally {
        }
    }

    /**
     * Used by the city filter; same steps as setAdapter.
     */
    private void setAdapter1() {
        no_orders_layout.setVisibility(View.GONE);
        newRequestRecycler.setVisibility(View.VISIBLE);
        newRequestRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        newRequestRecycler.setLayoutManager(layoutManager);
        newRequestRecycler.setNestedScrollingEnabled(false);
        newRequestRecycler.setItemViewCacheSize(20);
        newRequestRecycler.setDrawingCacheEnabled(true);
        newRequestRecycler.setItemAnimator(new DefaultItemAnimator());
        newRequestRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        NewRequestRecyclerAdapter recyclerAdapter = new NewRequestRecyclerAdapter(this, requestlistModelList);
        newRequestRecycler.setAdapter(recyclerAdapter);
    }

    /**
     * Name request: id is the trimmed employee text from CommonApplyFilter.edit_employee. An empty
     * field still sends a request, with an empty requestparam. Rows are shown through setAdapter.
     */
    private void NamefilterHIT(String dealercode, String userid, String business, String id, String name, String cllno) {
        try {
            try {
                // Emptied first so the adapter built later holds only this response's rows.
                requestlistModelList.clear();
                RequestQueue queue = AppController.getInstance().getRequestQueue();
                AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "Bookinglist/index");
                JSONObject jsonObjectRequest = new JSONObject();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("uniqueid", userid);
                    jsonObject.put("corpuid", dealercode);
                    jsonObject.put("filterby", business);
                    jsonObject.put("requestparam", id);
                    jsonObject.put("limit", "");
                    jsonObject.put("start", "");
                    jsonObject.put("orderby", name);
                    jsonObject.put("bookingtype", cllno);
                    // requestparam is the only value in this body that the user typed.
                    jsonObjectRequest.put("corpo", jsonObject);

                    String frmt = String.valueOf(jsonObjectRequest);

                } catch (JSONException ignored) {
                }
                Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "Bookinglist/index", jsonObjectRequest, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Every success path starts by closing the progress dialog.
                        dialog.dismiss();
                        String sr = String.valueOf(response);
                        try {
                            boolean status = response.getBoolean("status");
                            if (status) {
                                JSONArray serviceArr = response.getJSONArray("data");
                                // Loop bound is read from the array on each pass; rows are
                                // appended to the shared list in server order.
                                for (int i = 0; i < serviceArr.length(); i++) {
                                    JSONObject innerJson = serviceArr.getJSONObject(i);
                                    String id = innerJson.getString("id");
                                    String corpuid = innerJson.getString("corpuid");
                                    String querynumber = innerJson.getString("querynumber");
                                    String employeename = innerJson.getString("employeename");
                                    String employeeid = innerJson.getString("employeeid");
                                    String pickcity = innerJson.getString("pickcity");
                                    String dropcity = innerJson.getString("dropcity");
                                    String pickupdatetime = innerJson.getString("pickupdatetime");
                                    String dropdatetime = innerJson.getString("dropdatetime");
                                    String reportingmanager = innerJson.getString("reportingmanager");
                                    String noofdays = innerJson.getString("noofdays");
                                    String totalkm = innerJson.getString("totalkm");
                                    String triptype = innerJson.getString("triptype");
                                    String vehicletype = innerJson.getString("vehicletype");
                                    String bookingstatus = innerJson.getString("bookingstatus");
                                    String bookingdatetime = innerJson.getString("bookingdatetime");
                                    String startlat = innerJson.getString("startlat");
                                    String startlong = innerJson.getString("startlong");
                                    String endlat = innerJson.getString("endlat");
                                    String endlong = innerJson.getString("endlong");
                                    String bookingtype = innerJson.getString("bookingtype");
                                    RequestlistModel requestlistModel = new RequestlistModel(id, corpuid, querynumber, employeename, employeeid,
                                            pickcity, dropcity, pickupdatetime,
                                            dropdatetime, reportingmanager, noofdays, totalkm, triptype,
                                            vehicletype, bookingstatus, bookingdatetime, startlat, startlong, endlat, endlong, bookingtype);
                                    requestlistModelList.add(requestlistModel);
                                }
                                if (requestlistModelList.isEmpty()){
                                    no_orders_layout.setVisibility(View.VISIBLE);
                                    newRequestRecycler.setVisibility(View.GONE);
                                    dialog.dismiss();
                                }else {
                                    // Only call site of setAdapter.
                                    setAdapter();
                                }

                            } else {
                                // A false status is treated as "no matches" and shows the empty
                                // layout.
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
                        dialog.dismiss();
                        // Connection and server failures both end here with the server alert.
                        servererrormsg();
                    }
                });
                int socketTimeout = 60000;
                RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                // Same timeout and retry settings as the other three requests.
                request.setRetryPolicy(policy);
                request.setShouldCache(false);
                queue.add(request);
            } catch (Exception e) {
                errormsg();
            }
        } finally {
        }
    }

    /**
     * Used by the name filter; each call replaces the layout manager and the adapter.
     */
    private void setAdapter() {
        no_orders_layout.setVisibility(View.GONE);
        newRequestRecycler.setVisibility(View.VISIBLE);
        newRequestRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        newRequestRecycler.setLayoutManager(layoutManager);
        newRequestRecycler.setNestedScrollingEnabled(false);
        newRequestRecycler.setItemViewCacheSize(20);
        newRequestRecycler.setDrawingCacheEnabled(true);
        newRequestRecycler.setItemAnimator(new DefaultItemAnimator());
        newRequestRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        NewRequestRecyclerAdapter recyclerAdapter = new NewRequestRecyclerAdapter(this, requestlistModelList);
        newRequestRecycler.setAdapter(recyclerAdapter);
    }

    /**
     * Handles the header's left image. It can be reached through the listener set in onCreate or
     * through the ButterKnife binding; a view keeps only one click listener, so whichever is set
     * later is the one that fires, and both end here.
     */
    @Override
    @OnClick({R.id.imgLeft})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.imgLeft:
                // The back arrow behaves like the system back key.
                onBackPressed();

                break;
            // Any other view id does nothing.
            default:

        }
    }

    /**
     * Builds and shows a one-button alert for the offline case. It is also raised when a response
     * cannot be parsed or a request cannot be built.
     */
    private void errormsg() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Connection Alert!");
        dialogBuilder.setMessage("No Internet Connection found!");
        dialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // This dialog is the alert passed to the button callback, not the progress
                        // dialog field.
                        dialog.dismiss();
                    }
                });
        // This local dialog hides the CustomDialog field of the same name, so the progress dialog
        // is not touched here.
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * Same alert as errormsg, with server wording. It is called only from the Volley error
     * listeners of the four fetch methods.
     */
    private void servererrormsg() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Server Alert!");
        dialogBuilder.setMessage("Unable to Connect Server!");
        dialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        // As in errormsg, this local hides the progress dialog field; only the new alert is shown.
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

}
