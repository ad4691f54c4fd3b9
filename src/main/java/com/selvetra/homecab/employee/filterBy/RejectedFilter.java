/*
 * Shows a filtered list of bookings in a RecyclerView, or an empty-state layout when nothing comes
 * back. onCreate reads the filter kind that CommonApplyFilter left in its static holddataname
 * field (name, city, time or date) and takes the matching input from CommonApplyFilter's static
 * views or fields. If the network is up, it posts one JSON request to the booking-list endpoint
 * while a non-cancelable progress dialog is shown. The response listener parses each booking and
 * its pool members into upcomingTripModelList, which all four request methods share and clear
 * before each call. It then hands that list to a RejectedRecyclerAdapter or reveals
 * no_orders_layout, and network or server failures end in one of two alert dialogs.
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
import com.selvetra.homecab.employee.myTripsPackage.Adapter.RejectedRecyclerAdapter;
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

public class RejectedFilter extends Base implements View.OnClickListener {

    /**
     * Progress dialog shown while a request is in flight. Every response and error callback
     * dismisses it, and the non-cancelable settings in onCreate stop the user from closing it
     * early.
     */
    CustomDialog dialog;
    /**
     * Bookings parsed from the latest response. Each request method clears it first and the
     * response loop only appends, so the list holds exactly one response's rows once the adapter
     * is bound.
     */
    List<UpcomingTripModel> upcomingTripModelList;
    /**
     * Result list. After a response is handled, it and no_orders_layout are set so that one is
     * visible and the other gone. A parse failure is the exception: it leaves both as they were.
     */
    RecyclerView newRequestRecycler;
    LinearLayout no_orders_layout;
    /**
     * Session store read for the corporate id, the user's unique id and the stored filter value
     * that every request sends.
     */
    LogginUser logginUser;



    /**
     * Builds the screen, then picks at most one request by comparing holddataname
     * case-insensitively against name, city, time and date. Any other value, or null, starts no
     * request, leaves the progress dialog hidden and the list empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_filter_booking);
        // Locking to portrait means rotation does not recreate the activity, which would otherwise
        // rerun onCreate and send the request again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Header views come from Base. The left image becomes a back button, handled by onClick
        // below.
        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
        cust_header.imgLeft.setOnClickListener(this);
        cust_header.txtTitle.setText ("View Filter List");


        dialog = new CustomDialog(RejectedFilter.this, R.style.TransparentProgressDialog);
        logginUser = new LogginUser(this);

        no_orders_layout = findViewById(R.id.no_orders_layout);
        newRequestRecycler = findViewById(R.id.newRequestRecycler);
        // Created before any request method runs, because each one calls clear on it first.
        upcomingTripModelList = new ArrayList<>();

        // The null check comes first because calling equalsIgnoreCase on a null field would throw.
        // The branches are exclusive, so one creation sends at most one request.
        if (CommonApplyFilter.holddataname != null && CommonApplyFilter.holddataname.equalsIgnoreCase("name")) {


            // The name branch sends the trimmed employee text as requestparam, so leading or
            // trailing spaces never reach the server. The literal kind goes out as filterby, and
            // the stored getFilterby() value travels as bookingtype.
            if (Utils.isNetworkConnectedMainThred(this)) {
                // do HTTP stuff
                NamefilterHIT(logginUser.getCorporateuid(),logginUser.getUniqueid(),"name",CommonApplyFilter.edit_employee.getText().toString().trim(),"DESC",logginUser.getFilterby());
                // The dialog is shown after the request is queued. Volley delivers responses on
                // the main thread, which is still busy in onCreate, so the callback cannot dismiss
                // the dialog before it appears.
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                // Offline goes straight to the connection alert; no request is built and the
                // progress dialog is never shown.
                errormsg();
            }
        } else if (CommonApplyFilter.holddataname != null && CommonApplyFilter.holddataname.equalsIgnoreCase("city")) {
            // The city branch sends holddatacommon unchanged, with no trimming.
            if (Utils.isNetworkConnectedMainThred(this)) {
                // do HTTP stuff
                cityfilterHIT(logginUser.getCorporateuid(),logginUser.getUniqueid(),"city",CommonApplyFilter.holddatacommon,"DESC",logginUser.getFilterby());
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                errormsg();
            }

        }
        else if (CommonApplyFilter.holddataname != null && CommonApplyFilter.holddataname.equalsIgnoreCase("time")) {
            // The time branch packs both ends into one string, start then end, separated by a
            // pipe: start text 09:00 and end text 18:00 become 09:00|18:00.
            if (Utils.isNetworkConnectedMainThred(this)) {
                // do HTTP stuff
                TimefilterHIT1(logginUser.getCorporateuid(),logginUser.getUniqueid(),"time",CommonApplyFilter.tv_starttime.getText().toString().trim()+"|"+CommonApplyFilter.tv_endtime.getText().toString().trim(),"DESC",logginUser.getFilterby());
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                errormsg();
            }

        }
        else if (CommonApplyFilter.holddataname != null && CommonApplyFilter.holddataname.equalsIgnoreCase("date")) {
            // The date branch uses the same pipe form as time, built from the trimmed start and
            // end date views.
            if (Utils.isNetworkConnectedMainThred(this)) {
                // do HTTP stuff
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
     * Posts the date filter and, on success, fills the shared list and binds it through
     * setAdapter3. Parameter order is corpoid then uniqueid, matching onCreate passing
     * getCorporateuid before getUniqueid.
     */
    private void datefilterHIT1(String corpoid,String uniqueid,String filterby,String paramname, String orderby,String bookingtype) {

        try {
            // Clearing first means a repeated call starts from an empty list rather than appending
            // to the previous result.
            upcomingTripModelList.clear();
            // Uses AppController's shared queue rather than starting a separate one for this call.
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            // Evicts any cached entry for the endpoint from AppController's shared queue. The
            // request itself also has caching turned off below.
            AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "Bookinglist/index");
            // Body shape: an outer object with a single corpo key that holds the eight request
            // fields.
            JSONObject jsobj = new JSONObject();
            JSONObject jmainParams = new JSONObject();

            // A JSONException here is swallowed, and the request still goes out with whatever keys
            // were put before the failure.
            try {
                jmainParams.put("uniqueid", uniqueid);
                jmainParams.put("corpuid", corpoid);
                jmainParams.put("filterby", filterby);
                jmainParams.put("requestparam", paramname);
                jmainParams.put("limit", "");
                jmainParams.put("start", "");
                jmainParams.put("orderby", orderby);
                jmainParams.put("bookingtype", bookingtype);
                jsobj.put("corpo", jmainParams);
                String mainPrams = String.valueOf(jsobj);
            } catch (JSONException ignored) {
            }

            // A POST with the JSON body. Volley calls exactly one of the two listeners below, on
            // the main thread.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "Bookinglist/index", jsobj, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Dismissed first so that every outcome of a delivered response, including a
                    // parse failure, hides the progress dialog.
                    dialog.dismiss();
                    String responses = String.valueOf(response);

                    try {
                        // getBoolean throws if status is missing or cannot be read as a boolean.
                        // That sends control to the catch and the connection alert.
                        if (response.getBoolean("status")) {
                            JSONArray jsonArray = response.getJSONArray("data");
                            // Each array element becomes one UpcomingTripModel. getString throws
                            // on any missing key, which ends the loop: rows already added stay in
                            // the list, but no adapter is set because the catch only shows an
                            // alert.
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
                                // Pool members are collected per booking. An empty poollist array
                                // gives an empty list, while a missing key throws.
                                ArrayList<PoolistModel> polllist = new ArrayList<>();
                                JSONArray poollist = jsonObject.getJSONArray("poollist");
                                for (int j = 0; j < poollist.length(); j++) {
                                    JSONObject jsonObject1 = poollist.getJSONObject(j);
                                    String poolemployeename = jsonObject1.getString("employeename");
                                    String poolemployeeid = jsonObject1.getString("employeeid");
                                    String poolmobileno = jsonObject1.getString("mobileno");

                                    PoolistModel poolistModel = new PoolistModel(poolemployeename, poolemployeeid, poolmobileno);
                                    polllist.add(poolistModel);
                                }
                                // The constructor is positional: the pool list goes second to last
                                // and poolid last, the reverse of the order they were read in.
                                UpcomingTripModel upcomingTripModel = new UpcomingTripModel(id, corpuid, querynumber, employeename, employeeid, pickcity, dropcity, pickupdatetime, dropdatetime, reportingmanager, noofdays, totalkm, triptype, vehicletype, bookingstatus, driverstatus, startlat, startlong, endlat, endlong, bookingdatetime, approvaltime, polllist, poolid);

                                upcomingTripModelList.add(upcomingTripModel);
                            }
                            // status true with an empty data array lands here and shows the empty
                            // layout, the same as status false.
                            if (upcomingTripModelList.isEmpty()) {
                                no_orders_layout.setVisibility(View.VISIBLE);
                                newRequestRecycler.setVisibility(View.GONE);
                                dialog.dismiss();
                            } else {
                                // Only a non-empty list reaches the adapter.
                                setAdapter3();
                            }
                        } else {
                            // status false is treated as no rows; the data key is never read.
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
                    // Any Volley failure, including a timeout after the retry policy gives up,
                    // ends in the server alert with no change to the list or its views.
                    dialog.dismiss();
                    servererrormsg();

                }
            });
            // Each attempt waits up to 60000 ms, using Volley's default retry count and backoff
            // multiplier.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // With caching off, a repeated filter always goes to the server instead of reusing an
            // earlier response.
            jsonObjectRequest.setShouldCache(false);
            queue.add(jsonObjectRequest);
        } catch (Exception e) {
            // Any exception while building or queuing the request shows the connection alert.
            errormsg();
        }

    }

    /**
     * Shows the list, hides the empty layout and attaches a new RejectedRecyclerAdapter over the
     * shared list. Each call installs a new LinearLayoutManager and adapter, replacing the
     * previous ones.
     */
    private void setAdapter3() {
        no_orders_layout.setVisibility(View.GONE);
        newRequestRecycler.setVisibility(View.VISIBLE);
        // Tells RecyclerView that item changes do not resize the view itself, so it can skip
        // re-measuring its own bounds.
        newRequestRecycler.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        newRequestRecycler.setLayoutManager(mLayoutManager);
        // Nested scrolling is off so the list does not hand scroll events to a scrolling parent.
        newRequestRecycler.setNestedScrollingEnabled(false);
        // Keeps up to 20 off-screen item views ready to reattach without rebinding.
        newRequestRecycler.setItemViewCacheSize(20);
        newRequestRecycler.setDrawingCacheEnabled(true);
        newRequestRecycler.setItemAnimator(new DefaultItemAnimator());
        newRequestRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // No copy is made here; the adapter receives the same list instance that the request
        // methods fill.
        RejectedRecyclerAdapter mAdapter = new RejectedRecyclerAdapter(RejectedFilter.this, upcomingTripModelList);
        newRequestRecycler.setAdapter(mAdapter);
    }

    /**
     * Same request and parsing as the date filter, but it binds through setAdapter2. paramname
     * arrives as the pipe-joined start and end times.
     */
    private void TimefilterHIT1(String corpoid,String uniqueid,String filterby,String paramname, String orderby,String bookingtype) {

        try {
            // Required before parsing, because the response loop only appends to this list.
            upcomingTripModelList.clear();
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            // Removing the cached entry is done before the request is built, so a later cache
            // lookup on AppController's queue finds nothing stale for this endpoint.
            AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "Bookinglist/index");
            JSONObject jsobj = new JSONObject();
            JSONObject jmainParams = new JSONObject();

            try {
                jmainParams.put("uniqueid", uniqueid);
                jmainParams.put("corpuid", corpoid);
                jmainParams.put("filterby", filterby);
                // requestparam carries the filter value itself, here the start|end time pair;
                // filterby names which kind of value it is.
                jmainParams.put("requestparam", paramname);
                // limit and start go out as empty strings. Nothing is paged here, and the single
                // response is treated as the full result.
                jmainParams.put("limit", "");
                jmainParams.put("start", "");
                jmainParams.put("orderby", orderby);
                jmainParams.put("bookingtype", bookingtype);
                jsobj.put("corpo", jmainParams);
                String mainPrams = String.valueOf(jsobj);
            } catch (JSONException ignored) {
            }

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "Bookinglist/index", jsobj, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    dialog.dismiss();
                    String responses = String.valueOf(response);

                    try {
                        // Three outcomes: status true with rows binds the list; status true
                        // without rows, or status false, shows the empty layout; a parse error
                        // shows the connection alert.
                        if (response.getBoolean("status")) {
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
                                ArrayList<PoolistModel> polllist = new ArrayList<>();
                                // getJSONArray throws unless poollist holds an actual array, and
                                // that failure abandons the whole response.
                                JSONArray poollist = jsonObject.getJSONArray("poollist");
                                for (int j = 0; j < poollist.length(); j++) {
                                    JSONObject jsonObject1 = poollist.getJSONObject(j);
                                    String poolemployeename = jsonObject1.getString("employeename");
                                    String poolemployeeid = jsonObject1.getString("employeeid");
                                    String poolmobileno = jsonObject1.getString("mobileno");

                                    PoolistModel poolistModel = new PoolistModel(poolemployeename, poolemployeeid, poolmobileno);
                                    polllist.add(poolistModel);
                                }
                                UpcomingTripModel upcomingTripModel = new UpcomingTripModel(id, corpuid, querynumber, employeename, employeeid, pickcity, dropcity, pickupdatetime, dropdatetime, reportingmanager, noofdays, totalkm, triptype, vehicletype, bookingstatus, driverstatus, startlat, startlong, endlat, endlong, bookingdatetime, approvaltime, polllist, poolid);

                                upcomingTripModelList.add(upcomingTripModel);
                            }
                            if (upcomingTripModelList.isEmpty()) {
                                no_orders_layout.setVisibility(View.VISIBLE);
                                newRequestRecycler.setVisibility(View.GONE);
                                dialog.dismiss();
                            } else {
                                // Binds the time results; the binding steps are the same as in the
                                // other setAdapter methods.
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
                    // The error path leaves the list and its views untouched, so they keep
                    // whatever visibility they had before.
                    dialog.dismiss();
                    servererrormsg();

                }
            });
            // With DEFAULT_MAX_RETRIES, a POST that times out may be sent again, so the server can
            // receive the same query twice.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            jsonObjectRequest.setShouldCache(false);
            queue.add(jsonObjectRequest);
        } catch (Exception e) {
            errormsg();
        }
    }

    /**
     * Identical to setAdapter3 and called only from TimefilterHIT1 once at least one row was
     * parsed.
     */
    private void setAdapter2() {
        no_orders_layout.setVisibility(View.GONE);
        newRequestRecycler.setVisibility(View.VISIBLE);
        newRequestRecycler.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        newRequestRecycler.setLayoutManager(mLayoutManager);
        newRequestRecycler.setNestedScrollingEnabled(false);
        newRequestRecycler.setItemViewCacheSize(20);
        newRequestRecycler.setDrawingCacheEnabled(true);
        newRequestRecycler.setItemAnimator(new DefaultItemAnimator());
        newRequestRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        RejectedRecyclerAdapter mAdapter = new RejectedRecyclerAdapter(RejectedFilter.this, upcomingTripModelList);
        newRequestRecycler.setAdapter(mAdapter);
    }

    /**
     * Sends the city filter with holddatacommon as requestparam and binds the results through
     * setAdapter1.
     */
    private void cityfilterHIT(String corpoid,String uniqueid, String filterby,String paramname, String orderby,String bookingtype) {
        try {
            // Each call starts from an empty list, so rows from an earlier filter cannot mix with
            // city results.
            upcomingTripModelList.clear();
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "Bookinglist/index");
            JSONObject jsobj = new JSONObject();
            JSONObject jmainParams = new JSONObject();

            try {
                jmainParams.put("uniqueid", uniqueid);
                jmainParams.put("corpuid", corpoid);
                jmainParams.put("filterby", filterby);
                jmainParams.put("requestparam", paramname);
                jmainParams.put("limit", "");
                jmainParams.put("start", "");
                jmainParams.put("orderby", orderby);
                jmainParams.put("bookingtype", bookingtype);
                jsobj.put("corpo", jmainParams);
                String mainPrams = String.valueOf(jsobj);
            } catch (JSONException ignored) {
            }

            // The anonymous listeners keep a reference to this activity until Volley delivers or
            // drops the request.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "Bookinglist/index", jsobj, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    dialog.dismiss();
                    String responses = String.valueOf(response);

                    try {
                        if (response.getBoolean("status")) {
                            // data is read only after status has come back true.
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
                                ArrayList<PoolistModel> polllist = new ArrayList<>();
                                JSONArray poollist = jsonObject.getJSONArray("poollist");
                                for (int j = 0; j < poollist.length(); j++) {
                                    JSONObject jsonObject1 = poollist.getJSONObject(j);
                                    String poolemployeename = jsonObject1.getString("employeename");
                                    String poolemployeeid = jsonObject1.getString("employeeid");
                                    String poolmobileno = jsonObject1.getString("mobileno");

                                    PoolistModel poolistModel = new PoolistModel(poolemployeename, poolemployeeid, poolmobileno);
                                    polllist.add(poolistModel);
                                }
                                UpcomingTripModel upcomingTripModel = new UpcomingTripModel(id, corpuid, querynumber, employeename, employeeid, pickcity, dropcity, pickupdatetime, dropdatetime, reportingmanager, noofdays, totalkm, triptype, vehicletype, bookingstatus, driverstatus, startlat, startlong, endlat, endlong, bookingdatetime, approvaltime, polllist, poolid);

                                upcomingTripModelList.add(upcomingTripModel);
                            }
                            // A successful but empty data array shows the no-orders layout instead
                            // of binding an adapter.
                            if (upcomingTripModelList.isEmpty()) {
                                no_orders_layout.setVisibility(View.VISIBLE);
                                newRequestRecycler.setVisibility(View.GONE);
                                dialog.dismiss();
                            } else {
                                setAdapter1();
                            }
                        } else {
                            no_orders_layout.setVisibility(View.VISIBLE);
                            newRequestRecycler.setVisibility(View.GONE);
                            dialog.dismiss();
                        }
                    } catch (JSONException e) {
                        // printStackTrace writes the parse error to the log before the alert is
                        // shown.
                        e.printStackTrace();
                        errormsg();
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The dialog is dismissed before the alert so the alert is not left behind a
                    // spinner.
                    dialog.dismiss();
                    servererrormsg();

                }
            });
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            jsonObjectRequest.setShouldCache(false);
            queue.add(jsonObjectRequest);
        } catch (Exception e) {
            errormsg();
        }
    }

    /**
     * Identical to setAdapter and reached only with city results.
     */
    private void setAdapter1() {
        no_orders_layout.setVisibility(View.GONE);
        newRequestRecycler.setVisibility(View.VISIBLE);
        newRequestRecycler.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        newRequestRecycler.setLayoutManager(mLayoutManager);
        newRequestRecycler.setNestedScrollingEnabled(false);
        newRequestRecycler.setItemViewCacheSize(20);
        newRequestRecycler.setDrawingCacheEnabled(true);
        newRequestRecycler.setItemAnimator(new DefaultItemAnimator());
        newRequestRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        RejectedRecyclerAdapter mAdapter = new RejectedRecyclerAdapter(RejectedFilter.this, upcomingTripModelList);
        newRequestRecycler.setAdapter(mAdapter);
    }

    /**
     * Name filter request. The trimmed employee text arrives as paramname, and results bind
     * through setAdapter.
     */
    private void NamefilterHIT(String corpoid,String uniqueid,String filterby,String paramname, String orderby,String bookingtype) {
        try {
            upcomingTripModelList.clear();
            // Each call uses AppController's shared queue; the response listeners are attached
            // to the request, not to the queue.
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "Bookinglist/index");
            JSONObject jsobj = new JSONObject();
            JSONObject jmainParams = new JSONObject();

            try {
                jmainParams.put("uniqueid", uniqueid);
                jmainParams.put("corpuid", corpoid);
                // filterby holds the kind string name that onCreate passed in.
                jmainParams.put("filterby", filterby);
                jmainParams.put("requestparam", paramname);
                jmainParams.put("limit", "");
                jmainParams.put("start", "");
                jmainParams.put("orderby", orderby);
                // bookingtype carries logginUser.getFilterby(), the stored value, not the filter
                // kind.
                jmainParams.put("bookingtype", bookingtype);
                jsobj.put("corpo", jmainParams);
                String mainPrams = String.valueOf(jsobj);
            } catch (JSONException ignored) {
            }

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "Bookinglist/index", jsobj, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    dialog.dismiss();
                    String responses = String.valueOf(response);

                    try {
                        // status decides between parsing rows and showing the empty layout.
                        if (response.getBoolean("status")) {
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
                                ArrayList<PoolistModel> polllist = new ArrayList<>();
                                // Every booking element must contain a poollist array, even if it
                                // is empty.
                                JSONArray poollist = jsonObject.getJSONArray("poollist");
                                for (int j = 0; j < poollist.length(); j++) {
                                    JSONObject jsonObject1 = poollist.getJSONObject(j);
                                    String poolemployeename = jsonObject1.getString("employeename");
                                    String poolemployeeid = jsonObject1.getString("employeeid");
                                    String poolmobileno = jsonObject1.getString("mobileno");

                                    PoolistModel poolistModel = new PoolistModel(poolemployeename, poolemployeeid, poolmobileno);
                                    polllist.add(poolistModel);
                                }
                                UpcomingTripModel upcomingTripModel = new UpcomingTripModel(id, corpuid, querynumber, employeename, employeeid, pickcity, dropcity, pickupdatetime, dropdatetime, reportingmanager, noofdays, totalkm, triptype, vehicletype, bookingstatus, driverstatus, startlat, startlong, endlat, endlong, bookingdatetime, approvaltime, polllist, poolid);

                                upcomingTripModelList.add(upcomingTripModel);
                            }
                            // An empty result after parsing falls back to the no-orders layout.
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
                        // A parse failure at any field stops processing and shows the connection
                        // alert, with no adapter attached.
                        e.printStackTrace();
                        errormsg();
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Timeout or server error: the dialog is hidden and the server alert is shown.
                    dialog.dismiss();
                    servererrormsg();

                }
            });
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            jsonObjectRequest.setShouldCache(false);
            // Queued last, after the retry and cache settings, so they already apply to the first
            // attempt.
            queue.add(jsonObjectRequest);
        } catch (Exception e) {
            errormsg();
        }

    }

    /**
     * Binds the name results with the same steps as the other three setAdapter methods.
     */
    private void setAdapter() {
        no_orders_layout.setVisibility(View.GONE);
        newRequestRecycler.setVisibility(View.VISIBLE);
        newRequestRecycler.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        newRequestRecycler.setLayoutManager(mLayoutManager);
        newRequestRecycler.setNestedScrollingEnabled(false);
        newRequestRecycler.setItemViewCacheSize(20);
        newRequestRecycler.setDrawingCacheEnabled(true);
        newRequestRecycler.setItemAnimator(new DefaultItemAnimator());
        newRequestRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        RejectedRecyclerAdapter mAdapter = new RejectedRecyclerAdapter(RejectedFilter.this, upcomingTripModelList);
        newRequestRecycler.setAdapter(mAdapter);
    }

    @OnClick({R.id.imgLeft})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgLeft){
            // The back arrow behaves like the system back key and leaves this screen.
            onBackPressed();
        }
    }

    /**
     * One-button alert used for no network, JSON parse failures and exceptions while setting up a
     * request.
     */
    private void errormsg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Connection Alert!");
        builder.setMessage("No Internet Connection found!");
        builder.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    // Here dialog is the listener's DialogInterface parameter, which shadows the
                    // activity's progress dialog field; Ok closes only the alert.
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Shown only from the Volley error callbacks.
     */
    private void servererrormsg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Server Alert!");
        builder.setMessage("Unable to Connect Server!");
        builder.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
}
