/*
 * Shows a list of trips fetched from the server for one filter that was chosen earlier and is read
 * from static fields of CommonApplyFilter. onCreate picks the filter by the holddataname value
 * (name, city, time or date) and builds the filter value from CommonApplyFilter fields. If a
 * network is found, it calls the matching request method and then shows a blocking progress
 * dialog. Each request method clears the shared upcomingTripModelList and posts the same JSON body
 * to Bookinglist/index with Volley. It turns each entry of the reply's data array into an
 * UpcomingTripModel, then either shows no_orders_layout or calls its own setAdapter variant to
 * bind a CompletedRecyclerAdapter. Volley errors lead to servererrormsg, while an offline device
 * and JSON failures lead to errormsg.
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
import com.selvetra.homecab.employee.myTripsPackage.Adapter.CompletedRecyclerAdapter;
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
 * Activity built on Base, whose cust_header supplies the imgLeft icon and the txtTitle text used
 * here. It acts as its own click listener, so the header back icon is routed to onClick.
 */
public class CompletedFilter extends Base implements View.OnClickListener {

    /**
     * Made visible, with the list hidden, whenever a reply has status false or an empty data
     * array. Every setAdapter variant hides it again.
     */
    LinearLayout no_orders_layout;

    /**
     * Trip list. It gets a fresh layout manager and adapter each time a setAdapter variant runs.
     */
    RecyclerView newRequestRecycler;

    /**
     * Trip rows shared by all four request methods. Each method clears it before sending, its
     * response callback appends one model per data entry, and the setAdapter variants hand this
     * same field to CompletedRecyclerAdapter.
     */
    List<UpcomingTripModel> upcomingTripModelList;

    /**
     * Progress dialog that onCreate shows after a request is queued. Every response callback and
     * every error callback dismisses it.
     */
    CustomDialog dialog;

    /**
     * Source of the corporate uid, the unique id and the filter-by value that onCreate passes to
     * each request; the last one goes out as bookingtype.
     */
    LogginUser logginUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or both lookups return null.
        setContentView(R.layout.new_filter_booking);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
        // Clicks on the back icon go to this activity's onClick, which checks the view id before
        // leaving.
        cust_header.imgLeft.setOnClickListener(this);
        cust_header.txtTitle.setText("View Filter List");

        // Created before any branch below, so the request callbacks always find a dialog to
        // dismiss.
        dialog = new CustomDialog(this, R.style.TransparentProgressDialog);
        logginUser = new LogginUser(this);

        // Both views are looked up before a request is queued, because the callbacks change their
        // visibility.
        no_orders_layout = (LinearLayout) findViewById(R.id.no_orders_layout);

        newRequestRecycler = (RecyclerView) findViewById(R.id.newRequestRecycler);

        // Allocated before the request methods run, since each of them starts by clearing it.
        upcomingTripModelList = new ArrayList<>();

        // Chooses the filter by holddataname, compared ignoring case, so "Name" and "NAME" both
        // take this branch. If holddataname is null or none of the four words, no request is sent
        // and neither the list nor no_orders_layout is touched.
        if(CommonApplyFilter.holddataname!=null && CommonApplyFilter.holddataname.equalsIgnoreCase("name")){
            // On an offline device the connection alert is shown and no progress dialog appears.
            if (Utils.isNetworkConnectedMainThred(this)) {
                // Name filter: requestparam is the trimmed text of edit_employee, orderby is DESC,
                // and bookingtype comes from getFilterby.
                NamefilterHIT(logginUser.getCorporateuid(),logginUser.getUniqueid(),"name",CommonApplyFilter.edit_employee.getText().toString().trim(),"DESC",logginUser.getFilterby());
                // Shown after the request is queued. Volley delivers results on the main thread,
                // where onCreate is still running, so no callback can dismiss the dialog before
                // this show.
                dialog.show();
                // Neither the back key nor a touch outside closes it; only a callback's dismiss
                // does.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                errormsg();
            }

        }else if(CommonApplyFilter.holddataname!=null && CommonApplyFilter.holddataname.equalsIgnoreCase("city")){
            if (Utils.isNetworkConnectedMainThred(this)) {
                // City filter: holddatacommon goes in as it is, without the trim used for the
                // name, time and date values.
                cityfilterHIT(logginUser.getCorporateuid(),logginUser.getUniqueid(),"city",CommonApplyFilter.holddatacommon,"DESC",logginUser.getFilterby());
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                errormsg();
            }

        }else if(CommonApplyFilter.holddataname!=null && CommonApplyFilter.holddataname.equalsIgnoreCase("time")){
            if (Utils.isNetworkConnectedMainThred(this)) {
                // Time filter: the trimmed start and end times are joined by a bar, so a start of
                // 10:00 and an end of 12:30 give the requestparam 10:00|12:30.
                TimefilterHIT1(logginUser.getCorporateuid(),logginUser.getUniqueid(),"time",CommonApplyFilter.tv_starttime.getText().toString().trim()+"|"+CommonApplyFilter.tv_endtime.getText().toString().trim(),"DESC",logginUser.getFilterby());
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                errormsg();
            }

        }else if(CommonApplyFilter.holddataname!=null && CommonApplyFilter.holddataname.equalsIgnoreCase("date")){
            if (Utils.isNetworkConnectedMainThred(this)) {
                // Date filter: the values are joined the same way as in the time branch, start
                // date, then a bar, then end date.
                datefilterHIT1(logginUser.getCorporateuid(),logginUser.getUniqueid(),"date",CommonApplyFilter.tv_startlDate.getText().toString().trim()+"|"+CommonApplyFilter.tv_endate.getText().toString().trim(),"DESC",logginUser.getFilterby());
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                errormsg();
            }
        }

    }

    /**
     * Sends the date filter as a POST and fills the list from the reply. The body is {"corpo":
     * {uniqueid, corpuid, filterby, requestparam, limit, start, orderby, bookingtype}}, with limit
     * and start sent as empty strings. The reply must carry a boolean status and, when that is
     * true, a data array whose objects each hold the keys read below plus a poollist array. A
     * non-empty result is shown through setAdapter3.
     */
    private void datefilterHIT1(String corpuid, String uniqueid, String filterby, String requestparam, String orderby, String bookingtype) {
        try {
            // Emptied first, so rows from an earlier request do not mix with this reply's rows.
            upcomingTripModelList.clear();
            // The request is sent on the AppController queue, whose cache is cleared on the next
            // line.
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            // All four request methods use this one endpoint; only filterby and requestparam in
            // the body tell the filters apart.
            String url = Utils.BASE_URL + "Bookinglist/index";
            AppController.getInstance().getRequestQueue().getCache().remove(url);
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();
            try {
                jsonObject1.put("uniqueid", uniqueid);
                jsonObject1.put("corpuid", corpuid);
                jsonObject1.put("filterby", filterby);
                jsonObject1.put("requestparam", requestparam);
                jsonObject1.put("limit", "");
                jsonObject1.put("start", "");
                jsonObject1.put("orderby", orderby);
                jsonObject1.put("bookingtype", bookingtype);

                // The parameters are nested under the single key corpo.
                jsonObject.put("corpo", jsonObject1);
                String regId = String.valueOf(jsonObject);
            } catch (JSONException e) {

            }

            // Volley runs both listeners on the main thread, so they can change views and the list
            // directly.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url,
                    jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Dismissed first, so the dialog closes on every path through this callback, a
                    // JSON failure included; the later dismiss calls repeat it.
                    dialog.dismiss();
                    String data = String.valueOf(response);

                    try {
                        // getBoolean throws a JSONException when status is missing or is neither a
                        // boolean nor the text true or false. That lands in the catch below and
                        // shows errormsg.
                        boolean status = response.getBoolean("status");
                        if (status) {
                            JSONArray jsonArray = response.getJSONArray("data");
                            // One model per data entry. A missing key in any entry throws and ends
                            // the loop; rows already added stay in the list, but no adapter is set
                            // for them.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);

                                // getString turns non-string values into text, so a numeric id of
                                // 42 is stored as "42".
                                String bookingid = object.getString("id");
                                String cooperateuid = object.getString("corpuid");
                                String querynumber = object.getString("querynumber");
                                String employeename = object.getString("employeename");
                                String employeeid = object.getString("employeeid");
                                String pickcity = object.getString("pickcity");
                                String dropcity = object.getString("dropcity");
                                String pickupdatetime = object.getString("pickupdatetime");
                                String dropdatetime = object.getString("dropdatetime");
                                String reportingmanager = object.getString("reportingmanager");
                                String noofdays = object.getString("noofdays");
                                String totalkm = object.getString("totalkm");
                                String triptype = object.getString("triptype");
                                String vehicletype = object.getString("vehicletype");
                                String bookingstatus = object.getString("bookingstatus");
                                String driverstatus = object.getString("driverstatus");
                                String startlat = object.getString("startlat");
                                String startlong = object.getString("startlong");
                                // endlatlong holds the endlat value and startlatlong holds
                                // endlong. They are passed in that order, right after startlat and
                                // startlong.
                                String endlatlong = object.getString("endlat");
                                String startlatlong = object.getString("endlong");
                                String bookingdatetime = object.getString("bookingdatetime");
                                String approvedtime = object.getString("approvaltime");
                                String poolid = object.getString("poolid");

                                ArrayList<PoolistModel> poolistModels = new ArrayList<>();
                                // poollist must be present as an array, even if empty, or
                                // getJSONArray throws and the whole reply goes to errormsg.
                                JSONArray jsonArray2 = object.getJSONArray("poollist");

                                // Each pool entry becomes a PoolistModel of employee name,
                                // employee id and mobile number, kept in reply order.
                                for (int j = 0; j < jsonArray2.length(); j++) {
                                    // This jsonObject1 is a new local inside the callback and does
                                    // not touch the request body of the same name.
                                    JSONObject jsonObject1 = jsonArray2.getJSONObject(j);

                                    String employname = jsonObject1.getString("employeename");
                                    String empid = jsonObject1.getString("employeeid");
                                    String mob = jsonObject1.getString("mobileno");

                                    poolistModels.add(new PoolistModel(employname, empid, mob));
                                }

                                // The arguments follow the UpcomingTripModel constructor order:
                                // the pool list comes before poolid, which is last.
                                UpcomingTripModel model = new UpcomingTripModel(bookingid, cooperateuid, querynumber, employeename,
                                        employeeid, pickcity, dropcity, pickupdatetime, dropdatetime, reportingmanager, noofdays,
                                        totalkm, triptype, vehicletype, bookingstatus, driverstatus, startlat, startlong, endlatlong,
                                        startlatlong, bookingdatetime, approvedtime, poolistModels, poolid);

                                upcomingTripModelList.add(model);
                            }

                            // A status of true with an empty data array, for example "data": [],
                            // ends here with the empty layout.
                            if (upcomingTripModelList.isEmpty()) {
                                no_orders_layout.setVisibility(View.VISIBLE);
                                newRequestRecycler.setVisibility(View.GONE);
                                dialog.dismiss();
                            } else {
                                // At least one row was parsed, so the list is shown with a fresh
                                // adapter.
                                setAdapter3();
                            }
                        } else {
                            // A status of false shows the same empty layout, whatever else the
                            // reply holds.
                            no_orders_layout.setVisibility(View.VISIBLE);
                            newRequestRecycler.setVisibility(View.GONE);
                            dialog.dismiss();
                        }
                    } catch (JSONException e) {
                        // Any parse failure shows the connection alert; the list keeps the rows
                        // added before the failure.
                        e.printStackTrace();
                        errormsg();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Called for any VolleyError, including a timeout once the retries below are
                    // spent.
                    dialog.dismiss();
                    servererrormsg();
                }
            });
            // Each attempt waits up to 60000 ms; the retry count and backoff use Volley's
            // defaults.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // With caching off and the cached entry for this url removed, the reply is not taken
            // from Volley's cache.
            jsonObjectRequest.setShouldCache(false);
            // Adding request to request queue
            queue.add(jsonObjectRequest);
        } catch (Exception e) {
            // Any exception while building or queueing the request shows the connection alert; by
            // then the list has already been cleared.
            errormsg();
        }

    }

    /**
     * Shows the list in place of no_orders_layout and binds a new CompletedRecyclerAdapter over
     * upcomingTripModelList. It runs only after a reply added at least one row, and it replaces
     * any layout manager and adapter set earlier.
     */
    private void setAdapter3() {
        no_orders_layout.setVisibility(View.GONE);
        newRequestRecycler.setVisibility(View.VISIBLE);
        // Tells the RecyclerView that its own size does not change with its items, so adapter
        // updates skip a full relayout of the view.
        newRequestRecycler.setHasFixedSize(true);
        newRequestRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off, so the list does not pass its scroll events to a scrolling
        // parent.
        newRequestRecycler.setNestedScrollingEnabled(false);
        // Keeps up to 20 off-screen item views ready before they go back to the shared pool.
        newRequestRecycler.setItemViewCacheSize(20);
        newRequestRecycler.setDrawingCacheEnabled(true);
        newRequestRecycler.setItemAnimator(new DefaultItemAnimator());
        newRequestRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // The adapter is given the field itself, the same list that the request methods clear and
        // refill.
        CompletedRecyclerAdapter mAdapter = new CompletedRecyclerAdapter(this, upcomingTripModelList);
        newRequestRecycler.setAdapter(mAdapter);
    }

    /**
     * Same request and parsing as datefilterHIT1; the only difference is that a non-empty result
     * goes to setAdapter2. onCreate calls it with the filterby value time and a start|end
     * requestparam.
     */
    private void TimefilterHIT1(String corpuid, String uniqueid, String filterby, String requestparam, String orderby, String bookingtype) {
        try {
            // Cleared before sending, so the time filter's rows replace any earlier ones.
            upcomingTripModelList.clear();
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            String url = Utils.BASE_URL + "Bookinglist/index";
            AppController.getInstance().getRequestQueue().getCache().remove(url);
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();
            try {
                jsonObject1.put("uniqueid", uniqueid);
                jsonObject1.put("corpuid", corpuid);
                jsonObject1.put("filterby", filterby);
                jsonObject1.put("requestparam", requestparam);
                jsonObject1.put("limit", "");
                jsonObject1.put("start", "");
                jsonObject1.put("orderby", orderby);
                jsonObject1.put("bookingtype", bookingtype);

                jsonObject.put("corpo", jsonObject1);
                String regId = String.valueOf(jsonObject);
            } catch (JSONException e) {

            }

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url,
                    jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The dialog closes before any parsing, so it does not stay up when parsing
                    // fails.
                    dialog.dismiss();
                    String data = String.valueOf(response);

                    try {
                        boolean status = response.getBoolean("status");
                        // A false status skips the data array entirely.
                        if (status) {
                            JSONArray jsonArray = response.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);

                                String bookingid = object.getString("id");
                                String cooperateuid = object.getString("corpuid");
                                String querynumber = object.getString("querynumber");
                                String employeename = object.getString("employeename");
                                String employeeid = object.getString("employeeid");
                                String pickcity = object.getString("pickcity");
                                String dropcity = object.getString("dropcity");
                                String pickupdatetime = object.getString("pickupdatetime");
                                String dropdatetime = object.getString("dropdatetime");
                                String reportingmanager = object.getString("reportingmanager");
                                String noofdays = object.getString("noofdays");
                                String totalkm = object.getString("totalkm");
                                String triptype = object.getString("triptype");
                                String vehicletype = object.getString("vehicletype");
                                String bookingstatus = object.getString("bookingstatus");
                                String driverstatus = object.getString("driverstatus");
                                String startlat = object.getString("startlat");
                                String startlong = object.getString("startlong");
                                String endlatlong = object.getString("endlat");
                                String startlatlong = object.getString("endlong");
                                String bookingdatetime = object.getString("bookingdatetime");
                                String approvedtime = object.getString("approvaltime");
                                String poolid = object.getString("poolid");

                                ArrayList<PoolistModel> poolistModels = new ArrayList<>();
                                JSONArray jsonArray2 = object.getJSONArray("poollist");

                                // An empty poollist gives that trip an empty pool list, not an
                                // error.
                                for (int j = 0; j < jsonArray2.length(); j++) {
                                    JSONObject jsonObject1 = jsonArray2.getJSONObject(j);

                                    String employname = jsonObject1.getString("employeename");
                                    String empid = jsonObject1.getString("employeeid");
                                    String mob = jsonObject1.getString("mobileno");

                                    poolistModels.add(new PoolistModel(employname, empid, mob));
                                }

                                UpcomingTripModel model = new UpcomingTripModel(bookingid, cooperateuid, querynumber, employeename,
                                        employeeid, pickcity, dropcity, pickupdatetime, dropdatetime, reportingmanager, noofdays,
                                        totalkm, triptype, vehicletype, bookingstatus, driverstatus, startlat, startlong, endlatlong,
                                        startlatlong, bookingdatetime, approvedtime, poolistModels, poolid);

                                upcomingTripModelList.add(model);
                            }

                            // The list can only be empty here if data had no entries, since every
                            // parsed entry is appended.
                            if (upcomingTripModelList.isEmpty()) {
                                no_orders_layout.setVisibility(View.VISIBLE);
                                newRequestRecycler.setVisibility(View.GONE);
                                dialog.dismiss();
                            } else {
                                // setAdapter2 sets up the RecyclerView exactly as setAdapter3
                                // does.
                                setAdapter2();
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
                    // The server alert takes the place of the progress dialog; the list stays
                    // empty, since it was cleared before sending and nothing was added.
                    dialog.dismiss();
                    servererrormsg();
                }
            });
            // Same 60-second timeout per attempt as the other filters.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            jsonObjectRequest.setShouldCache(false);
            // Adding request to request queue
            queue.add(jsonObjectRequest);
        } catch (Exception e) {
            errormsg();
        }

    }

    /**
     * Used by the time filter; its steps match setAdapter3 step for step.
     */
    private void setAdapter2() {
        no_orders_layout.setVisibility(View.GONE);
        newRequestRecycler.setVisibility(View.VISIBLE);
        newRequestRecycler.setHasFixedSize(true);
        // A new LinearLayoutManager gives a vertical list and replaces any manager set by an
        // earlier call.
        newRequestRecycler.setLayoutManager(new LinearLayoutManager(this));
        newRequestRecycler.setNestedScrollingEnabled(false);
        newRequestRecycler.setItemViewCacheSize(20);
        newRequestRecycler.setDrawingCacheEnabled(true);
        newRequestRecycler.setItemAnimator(new DefaultItemAnimator());
        newRequestRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        CompletedRecyclerAdapter mAdapter = new CompletedRecyclerAdapter(this, upcomingTripModelList);
        newRequestRecycler.setAdapter(mAdapter);
    }

    /**
     * City version of the same request. onCreate passes the filterby value city and the untrimmed
     * holddatacommon as requestparam, and a non-empty reply is shown through setAdapter1.
     */
    private void cityfilterHIT(String corpuid, String uniqueid, String filterby, String requestparam, String orderby, String bookingtype) {
        try {
            // Cleared first, as in the other filters, so only this reply's trips are shown.
            upcomingTripModelList.clear();
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            String url = Utils.BASE_URL + "Bookinglist/index";
            AppController.getInstance().getRequestQueue().getCache().remove(url);
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();
            try {
                jsonObject1.put("uniqueid", uniqueid);
                jsonObject1.put("corpuid", corpuid);
                jsonObject1.put("filterby", filterby);
                jsonObject1.put("requestparam", requestparam);
                jsonObject1.put("limit", "");
                jsonObject1.put("start", "");
                jsonObject1.put("orderby", orderby);
                jsonObject1.put("bookingtype", bookingtype);

                // The body layout is the same in all four methods, so a change of keys on the
                // server needs the same edit in each of them.
                jsonObject.put("corpo", jsonObject1);
                String regId = String.valueOf(jsonObject);
            } catch (JSONException e) {

            }

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url,
                    jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    dialog.dismiss();
                    String data = String.valueOf(response);

                    try {
                        boolean status = response.getBoolean("status");
                        if (status) {
                            JSONArray jsonArray = response.getJSONArray("data");
                            // data is read only when status is true; getJSONArray throws if it is
                            // missing or is not an array.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);

                                String bookingid = object.getString("id");
                                String cooperateuid = object.getString("corpuid");
                                String querynumber = object.getString("querynumber");
                                String employeename = object.getString("employeename");
                                String employeeid = object.getString("employeeid");
                                String pickcity = object.getString("pickcity");
                                String dropcity = object.getString("dropcity");
                                String pickupdatetime = object.getString("pickupdatetime");
                                String dropdatetime = object.getString("dropdatetime");
                                String reportingmanager = object.getString("reportingmanager");
                                String noofdays = object.getString("noofdays");
                                String totalkm = object.getString("totalkm");
                                String triptype = object.getString("triptype");
                                String vehicletype = object.getString("vehicletype");
                                String bookingstatus = object.getString("bookingstatus");
                                String driverstatus = object.getString("driverstatus");
                                String startlat = object.getString("startlat");
                                String startlong = object.getString("startlong");
                                String endlatlong = object.getString("endlat");
                                String startlatlong = object.getString("endlong");
                                String bookingdatetime = object.getString("bookingdatetime");
                                String approvedtime = object.getString("approvaltime");
                                String poolid = object.getString("poolid");

                                ArrayList<PoolistModel> poolistModels = new ArrayList<>();
                                JSONArray jsonArray2 = object.getJSONArray("poollist");

                                for (int j = 0; j < jsonArray2.length(); j++) {
                                    JSONObject jsonObject1 = jsonArray2.getJSONObject(j);

                                    String employname = jsonObject1.getString("employeename");
                                    String empid = jsonObject1.getString("employeeid");
                                    String mob = jsonObject1.getString("mobileno");

                                    poolistModels.add(new PoolistModel(employname, empid, mob));
                                }

                                UpcomingTripModel model = new UpcomingTripModel(bookingid, cooperateuid, querynumber, employeename,
                                        employeeid, pickcity, dropcity, pickupdatetime, dropdatetime, reportingmanager, noofdays,
                                        totalkm, triptype, vehicletype, bookingstatus, driverstatus, startlat, startlong, endlatlong,
                                        startlatlong, bookingdatetime, approvedtime, poolistModels, poolid);

                                upcomingTripModelList.add(model);
                            }

                            if (upcomingTripModelList.isEmpty()) {
                                no_orders_layout.setVisibility(View.VISIBLE);
                                newRequestRecycler.setVisibility(View.GONE);
                                dialog.dismiss();
                            } else {
                                // Reached only when data held at least one complete entry.
                                setAdapter1();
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
                    // The error path leaves no_orders_layout and the list as they were; only the
                    // alert is shown.
                    dialog.dismiss();
                    servererrormsg();
                }
            });
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            jsonObjectRequest.setShouldCache(false);
            // Adding request to request queue
            queue.add(jsonObjectRequest);
        } catch (Exception e) {
            errormsg();
        }

    }

    /**
     * Binds the city results with the same configuration as the other setAdapter variants.
     */
    private void setAdapter1() {
        no_orders_layout.setVisibility(View.GONE);
        newRequestRecycler.setVisibility(View.VISIBLE);
        newRequestRecycler.setHasFixedSize(true);
        newRequestRecycler.setLayoutManager(new LinearLayoutManager(this));
        newRequestRecycler.setNestedScrollingEnabled(false);
        newRequestRecycler.setItemViewCacheSize(20);
        newRequestRecycler.setDrawingCacheEnabled(true);
        newRequestRecycler.setItemAnimator(new DefaultItemAnimator());
        newRequestRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        CompletedRecyclerAdapter mAdapter = new CompletedRecyclerAdapter(this, upcomingTripModelList);
        newRequestRecycler.setAdapter(mAdapter);
    }

    /**
     * Name version of the request. onCreate passes the filterby value name and the trimmed
     * edit_employee text, and a non-empty reply goes to setAdapter. Parsing and error handling
     * match the other three methods.
     */
    private void NamefilterHIT(String corpuid, String uniqueid, String filterby, String requestparam, String orderby, String bookingtype) {
        try {
            upcomingTripModelList.clear();
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            String url = Utils.BASE_URL + "Bookinglist/index";
            AppController.getInstance().getRequestQueue().getCache().remove(url);
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();
            try {
                jsonObject1.put("uniqueid", uniqueid);
                jsonObject1.put("corpuid", corpuid);
                jsonObject1.put("filterby", filterby);
                jsonObject1.put("requestparam", requestparam);
                // limit and start go out as empty strings for every filter.
                jsonObject1.put("limit", "");
                jsonObject1.put("start", "");
                jsonObject1.put("orderby", orderby);
                jsonObject1.put("bookingtype", bookingtype);

                jsonObject.put("corpo", jsonObject1);
                String regId = String.valueOf(jsonObject);
            } catch (JSONException e) {

            }

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url,
                    jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    dialog.dismiss();
                    String data = String.valueOf(response);

                    try {
                        boolean status = response.getBoolean("status");
                        if (status) {
                            JSONArray jsonArray = response.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);

                                String bookingid = object.getString("id");
                                String cooperateuid = object.getString("corpuid");
                                String querynumber = object.getString("querynumber");
                                String employeename = object.getString("employeename");
                                String employeeid = object.getString("employeeid");
                                String pickcity = object.getString("pickcity");
                                String dropcity = object.getString("dropcity");
                                String pickupdatetime = object.getString("pickupdatetime");
                                String dropdatetime = object.getString("dropdatetime");
                                String reportingmanager = object.getString("reportingmanager");
                                String noofdays = object.getString("noofdays");
                                String totalkm = object.getString("totalkm");
                                String triptype = object.getString("triptype");
                                String vehicletype = object.getString("vehicletype");
                                String bookingstatus = object.getString("bookingstatus");
                                String driverstatus = object.getString("driverstatus");
                                String startlat = object.getString("startlat");
                                String startlong = object.getString("startlong");
                                String endlatlong = object.getString("endlat");
                                String startlatlong = object.getString("endlong");
                                String bookingdatetime = object.getString("bookingdatetime");
                                String approvedtime = object.getString("approvaltime");
                                String poolid = object.getString("poolid");

                                ArrayList<PoolistModel> poolistModels = new ArrayList<>();
                                JSONArray jsonArray2 = object.getJSONArray("poollist");

                                for (int j = 0; j < jsonArray2.length(); j++) {
                                    JSONObject jsonObject1 = jsonArray2.getJSONObject(j);

                                    String employname = jsonObject1.getString("employeename");
                                    String empid = jsonObject1.getString("employeeid");
                                    String mob = jsonObject1.getString("mobileno");

                                    poolistModels.add(new PoolistModel(employname, empid, mob));
                                }

                                UpcomingTripModel model = new UpcomingTripModel(bookingid, cooperateuid, querynumber, employeename,
                                        employeeid, pickcity, dropcity, pickupdatetime, dropdatetime, reportingmanager, noofdays,
                                        totalkm, triptype, vehicletype, bookingstatus, driverstatus, startlat, startlong, endlatlong,
                                        startlatlong, bookingdatetime, approvedtime, poolistModels, poolid);

                                upcomingTripModelList.add(model);
                            }

                            // Same empty check as the other filters: no entries in data means the
                            // empty layout.
                            if (upcomingTripModelList.isEmpty()) {
                                no_orders_layout.setVisibility(View.VISIBLE);
                                newRequestRecycler.setVisibility(View.GONE);
                                dialog.dismiss();
                            } else {
                                setAdapter();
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
                    // Dismissed before the alert, so the alert is not shown behind a progress
                    // dialog that cannot be cancelled.
                    dialog.dismiss();
                    servererrormsg();
                }
            });
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Caching is switched off for this request, as for the other filters.
            jsonObjectRequest.setShouldCache(false);
            // Adding request to request queue
            queue.add(jsonObjectRequest);
        } catch (Exception e) {
            errormsg();
        }
    }

    /**
     * Binds the name results with the same RecyclerView set-up as setAdapter1 to setAdapter3.
     */
    private void setAdapter() {
        no_orders_layout.setVisibility(View.GONE);
        newRequestRecycler.setVisibility(View.VISIBLE);
        newRequestRecycler.setHasFixedSize(true);
        newRequestRecycler.setLayoutManager(new LinearLayoutManager(this));
        newRequestRecycler.setNestedScrollingEnabled(false);
        newRequestRecycler.setItemViewCacheSize(20);
        newRequestRecycler.setDrawingCacheEnabled(true);
        newRequestRecycler.setItemAnimator(new DefaultItemAnimator());
        newRequestRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        CompletedRecyclerAdapter mAdapter = new CompletedRecyclerAdapter(this, upcomingTripModelList);
        newRequestRecycler.setAdapter(mAdapter);
    }

    /**
     * Handles the header back icon, which reaches this method both through
     * setOnClickListener(this) in onCreate and through the OnClick binding on imgLeft. The id
     * check ignores any other view.
     */
    @OnClick({R.id.imgLeft})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgLeft) {
            // Leaves the screen the usual back-key way.
            onBackPressed();
        }
    }

    /**
     * Shows a one-button connection alert. It is used when no network is found, when a reply
     * cannot be parsed, and when building or queueing a request throws.
     */
    private void errormsg() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Connection Alert!");
        alert.setMessage("No Internet Connection found!");
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Here dialog is the alert's DialogInterface parameter, which hides the progress
                // dialog field, so only the alert closes.
                dialog.dismiss();
            }
        });

        alert.create().show();
    }

    /**
     * Shows a one-button server alert. Only the Volley error callbacks call it, after they have
     * dismissed the progress dialog.
     */
    private void servererrormsg() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Server Alert!");
        alert.setMessage("Unable to Connect Server!");
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closes only this alert, not the activity.
                dialog.dismiss();
            }
        });

        alert.create().show();
    }

}
