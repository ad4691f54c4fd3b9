/*
 * Loads and lists bookings for one filter whose kind and values are read from CommonApplyFilter's
 * static fields when the activity is created. onCreate matches holddataname against four kinds,
 * checks connectivity and calls the matching fetch method. That method clears the shared
 * upcomingTripModelList, POSTs the filter to Bookinglist/index on the application's Volley queue,
 * and then onCreate shows a blocking progress dialog. On success the listener turns each data
 * entry and its poollist into an UpcomingTripModel in that list, then either shows
 * no_orders_layout or binds the list to a new TodayTripsRecyclerAdapter. Failures end in one of
 * two alert dialogs.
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
import com.selvetra.homecab.employee.myTripsPackage.Model.UpcomingTripModel;
import com.selvetra.homecab.employee.serviceController.AppController;
import com.selvetra.homecab.employee.serviceController.CustomDialog;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.serviceController.Utils;
import com.selvetra.homecab.employee.todayTrips.PoolingSystem.PoolistModel;
import com.selvetra.homecab.employee.todayTrips.TodayTripsRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodayTripsFilter extends Base implements View.OnClickListener{

    /**
     * Empty-state view; made visible, with the list hidden, when the server answers status false
     * or returns no rows.
     */
    LinearLayout no_orders_layout;
    /**
     * Booking list; it is shown and configured only by the setAdapter methods, so it is set up
     * afresh on each successful response.
     */
    RecyclerView newRequestRecycler;
    /**
     * Progress dialog shown after a request is queued and dismissed at the start of both the
     * success and the error listener.
     */
    CustomDialog dialog;
    /**
     * Its corporate uid, unique id and filterby values are sent with every request, as corpuid,
     * uniqueid and bookingtype respectively.
     */
    LogginUser logginUser;
    /**
     * The one list that all four fetch methods clear and refill; each adapter is built on this
     * same list object, so its contents are what the screen shows.
     */
    List<UpcomingTripModel> upcomingTripModelList;
    /**
     * Sets up the screen, then starts at most one fetch: the branch chosen by holddataname decides
     * which fetch method runs and how its requestparam is built from CommonApplyFilter's fields.
     */
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_filter_booking);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // cust_header is inherited from Base; its left image becomes a back arrow whose taps reach
        // onClick, which calls onBackPressed.
        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
        cust_header.imgLeft.setOnClickListener(this);
        cust_header.txtTitle.setText("View Filter List");


        // Created before any branch below can call dialog.show(); the response and error listeners
        // dismiss this same instance.
        dialog = new CustomDialog(this, R.style.TransparentProgressDialog);

        // Must exist before the branches below, which pass its getters as arguments to the fetch
        // call.
        logginUser=new LogginUser(this);

        // Both views are looked up once here because the listeners and the setAdapter methods
        // toggle their visibility later without further lookups.
        no_orders_layout = findViewById(R.id.no_orders_layout);
        newRequestRecycler = findViewById(R.id.newRequestRecycler);



        // Must be created before any fetch method runs, because each one calls clear() on it
        // before queuing its request.
        upcomingTripModelList = new ArrayList<>();



        // The selected filter type decides which request parameter is sent
        if(CommonApplyFilter.holddataname!=null && (CommonApplyFilter.holddataname.equalsIgnoreCase("name"))){



            // Reached only when holddataname equals "name" ignoring case; when it is null or
            // matches none of the four kinds, onCreate queues nothing, shows no dialog and leaves
            // both views as the layout defines them. When offline, errormsg is shown and the
            // progress dialog is never opened.
            if (!Utils.isNetworkConnectedMainThred(TodayTripsFilter.this)) {
                errormsg();
            } else {

                // The name filter sends the trimmed text of edit_employee as requestparam, so
                // input "  abc " goes out as "abc"; an empty field still sends a request with an
                // empty value.
                NamefilterHIT(logginUser.getCorporateuid(), logginUser.getUniqueid(), "name", CommonApplyFilter.edit_employee.getText().toString().trim(), "DESC", logginUser.getFilterby());
                // Shown after the request is queued and made non-cancelable by back press or
                // outside touch, so the screen stays blocked until a listener dismisses it.
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }

        }else if(CommonApplyFilter.holddataname!=null && (CommonApplyFilter.holddataname.equalsIgnoreCase("city"))) {



            if (!Utils.isNetworkConnectedMainThred(TodayTripsFilter.this)) {
                errormsg();
            } else {


                // The city filter sends holddatacommon as it stands, without trimming.
                cityfilterHIT(logginUser.getCorporateuid(), logginUser.getUniqueid(), "city", CommonApplyFilter.holddatacommon, "DESC", logginUser.getFilterby());
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }

        }else if(CommonApplyFilter.holddataname!=null && (CommonApplyFilter.holddataname.equalsIgnoreCase("time"))) {



            if (!Utils.isNetworkConnectedMainThred(TodayTripsFilter.this)) {
                errormsg();
            } else {


                // The time filter joins the trimmed start and end labels with a pipe, so "10:30"
                // and "18:00" become "10:30|18:00".
                TimefilterHIT1(logginUser.getCorporateuid(), logginUser.getUniqueid(), "time",CommonApplyFilter.tv_starttime.getText().toString().trim()+"|"+CommonApplyFilter.tv_endtime.getText().toString().trim(), "DESC", logginUser.getFilterby());
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }

        }else if(CommonApplyFilter.holddataname!=null && (CommonApplyFilter.holddataname.equalsIgnoreCase("date"))){



            if (!Utils.isNetworkConnectedMainThred(TodayTripsFilter.this)) {
                errormsg();
            } else {

                // The date filter builds requestparam the same way from tv_startlDate and
                // tv_endate, giving start|end.
                datefilterHIT1(logginUser.getCorporateuid(), logginUser.getUniqueid(), "date",CommonApplyFilter.tv_startlDate.getText().toString().trim()+"|"+CommonApplyFilter.tv_endate.getText().toString().trim(), "DESC", logginUser.getFilterby());
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }



        }

    }
    /**
     * Fetch used by the date filter. Builds the request body from its arguments, queues it, and on
     * success parses the rows into upcomingTripModelList and shows them through setAdapter3; any
     * exception thrown while building or queuing is caught at the end and shown through errormsg.
     */
    private void datefilterHIT1(final String corpUid, final String uniqueId, final String filterBy, final String requestParam, final String orderBy, final String bookingType) {


        // All four fetch methods post to this same endpoint; only the filterby and requestparam
        // values differ between filters.
        String url = Utils.BASE_URL + "Bookinglist/index";
        try {
            // Cleared before the request so rows from an earlier fetch are never shown together
            // with the new response.
            upcomingTripModelList.clear();
            // Each call reuses the shared application queue; the cache entry below is taken from
            // that same queue.
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            // Removes whatever the cache holds under the plain URL string; together with
            // setShouldCache(false) below, no stored reply is used for this request.
            AppController.getInstance().getRequestQueue().getCache().remove(url);
            // Body shape is {"corpo": {uniqueid, corpuid, filterby, requestparam, limit, start,
            // orderby, bookingtype}}, with every value a string.
            JSONObject MainObject = new JSONObject();
            JSONObject CorpoObject = new JSONObject();
            try {
                CorpoObject.put("uniqueid", uniqueId);
                CorpoObject.put("corpuid", corpUid);
                CorpoObject.put("filterby", filterBy);
                CorpoObject.put("requestparam", requestParam);
                // limit and start are sent as empty strings, so no paging bounds go with the
                // request.
                CorpoObject.put("limit", "");
                CorpoObject.put("start", "");
                CorpoObject.put("orderby",orderBy);
                CorpoObject.put("bookingtype",bookingType);
                MainObject.put("corpo", CorpoObject);
            } catch (JSONException e) {
            }
            // A POST carrying MainObject as its JSON body; the first listener handles a parsed
            // JSON reply, the second any Volley failure.
            final JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, MainObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Dismissed first so the spinner is gone on every success path,
                            // including the JSONException catch below.
                            dialog.dismiss();
                            try {
                                // getBoolean throws JSONException when status is missing or cannot
                                // be read as a boolean, which lands in the catch and shows
                                // errormsg.
                                boolean status = response.getBoolean("status");
                                if (status) {

                                    // Read only when status is true; a missing data array also
                                    // throws into the catch below.
                                    JSONArray Array = response.getJSONArray("data");

                                    for (int i = 0; i < Array.length(); i++) {

                                        JSONObject obj = Array.getJSONObject(i);
                                        // getString returns non-string values as their text, so a
                                        // numeric id arrives as a string; a missing key throws
                                        // JSONException.
                                        String id = obj.getString("id");
                                        String corpuid = obj.getString("corpuid");
                                        String querynumber = obj.getString("querynumber");
                                        String employeename = obj.getString("employeename");
                                        String employeeid = obj.getString("employeeid");
                                        String pickcity = obj.getString("pickcity");
                                        String dropcity = obj.getString("dropcity");
                                        String pickupdatetime = obj.getString("pickupdatetime");
                                        String dropdatetime = obj.getString("dropdatetime");
                                        String reportingmanager = obj.getString("reportingmanager");
                                        String noofdays = obj.getString("noofdays");
                                        String totalkm = obj.getString("totalkm");
                                        String triptype = obj.getString("triptype");
                                        String vehicletype = obj.getString("vehicletype");
                                        String bookingstatus = obj.getString("bookingstatus");
                                        String driverstatus = obj.getString("driverstatus");

                                        // Coordinates stay strings; nothing in this file converts
                                        // them to numbers.
                                        String startlat = obj.getString("startlat");
                                        String startlong = obj.getString("startlong");
                                        String endlat = obj.getString("endlat");
                                        String endlong = obj.getString("endlong");
                                        String bookingdatetime = obj.getString("bookingdatetime");
                                        String approvaltime = obj.getString("approvaltime");
                                        String poolid = obj.getString("poolid");

                                        // A new list per trip, so pool members of one booking
                                        // never carry into the next.
                                        ArrayList<PoolistModel> list = new ArrayList<>();
                                        // Every data entry must carry a poollist array, even an
                                        // empty one; without it getJSONArray throws and parsing
                                        // stops at this entry.
                                        JSONArray PoollistArray = obj.getJSONArray("poollist");
                                        for (int k = 0; k < PoollistArray.length(); k++) {

                                            JSONObject jsonObject=PoollistArray.getJSONObject(k);
                                            String Poolemployeename = jsonObject.getString("employeename");
                                            String Poolemployeeid = jsonObject.getString("employeeid");
                                            String Poolmobileno = jsonObject.getString("mobileno");

                                            // Argument order is name, id, mobile number, matching
                                            // the keys read just above.
                                            PoolistModel modal = new PoolistModel(Poolemployeename,Poolemployeeid,Poolmobileno);
                                            list.add(modal);

                                        }
                                        // Arguments follow the UpcomingTripModel constructor
                                        // order, with the pool list placed before poolid even
                                        // though poolid was read first.
                                        upcomingTripModelList.add(new UpcomingTripModel(id, corpuid, querynumber, employeename, employeeid, pickcity, dropcity, pickupdatetime, dropdatetime, reportingmanager, noofdays, totalkm, triptype, vehicletype, bookingstatus, driverstatus, startlat, startlong, endlat, endlong, bookingdatetime, approvaltime, list, poolid));

                                    }



                                    // A true status with an empty data array also ends in the
                                    // empty-state view rather than an empty list.
                                    if(upcomingTripModelList.isEmpty()){

                                        no_orders_layout.setVisibility(View.VISIBLE);
                                        newRequestRecycler.setVisibility(View.GONE);
                                        dialog.dismiss();
                                    }else {

                                        // The only path that shows the list; the adapter is built
                                        // over upcomingTripModelList as filled above.
                                        setAdapter3();
                                    }

                                } else {

                                    // A false status is handled like an empty result: no alert is
                                    // shown, only the empty-state view.
                                    no_orders_layout.setVisibility(View.VISIBLE);
                                    newRequestRecycler.setVisibility(View.GONE);
                                    dialog.dismiss();
                                }
                            } catch (JSONException err) {
                                // Rows parsed before the failing entry stay in
                                // upcomingTripModelList, but no adapter is set, so none of them
                                // are shown.
                                err.printStackTrace();
                                errormsg();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Called for any Volley failure, including a timeout after the retries
                            // set below, so the server alert replaces the spinner.
                            dialog.dismiss();
                            servererrormsg();
                        }
                    });
            // The initial timeout of 60 seconds is converted to 60000 ms and cast to int; retry
            // count and backoff multiplier are Volley's defaults.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(60), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The request skips Volley's cache and goes straight to the network, and its reply is
            // not stored.
            stringRequest.setShouldCache(false);

            // Queued only after the retry policy and cache flag are set, since both are read when
            // the queue processes the request.
            queue.add(stringRequest);
        }catch (Exception ex){
            // Catches anything thrown while preparing or queuing the request and reports it
            // through errormsg.
            errormsg();
        }
    }

    /**
     * Swaps the empty-state view for the list and attaches a new layout manager and adapter on
     * each call, so a later successful fetch replaces the old adapter instead of updating it.
     */
    private void setAdapter3() {

        no_orders_layout.setVisibility(View.GONE);
        newRequestRecycler.setVisibility(View.VISIBLE);
        // Tells RecyclerView that its own size does not depend on the adapter's contents, so item
        // changes do not force a relayout of the list view itself.
        newRequestRecycler.setHasFixedSize(true);
        newRequestRecycler.setLayoutManager(new LinearLayoutManager(TodayTripsFilter.this));
        // Nested scrolling is turned off, so this list does not hand its scroll deltas to a
        // scrolling parent.
        newRequestRecycler.setNestedScrollingEnabled(false);
        // Keeps up to 20 off-screen item views ready before they are handed to the shared recycled
        // pool.
        newRequestRecycler.setItemViewCacheSize(20);
        newRequestRecycler.setDrawingCacheEnabled(true);
        newRequestRecycler.setItemAnimator(new DefaultItemAnimator());
        newRequestRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The adapter receives the activity's list object itself; later clear() calls in a fetch
        // method act on the list this adapter was given.
        TodayTripsRecyclerAdapter attendanceReportRecyclerAdapter = new TodayTripsRecyclerAdapter(TodayTripsFilter.this, upcomingTripModelList);
        newRequestRecycler.setAdapter(attendanceReportRecyclerAdapter);
    }
    /**
     * Fetch used by the time filter; it builds the same request and parses the reply exactly as
     * datefilterHIT1 does, ending in setAdapter2 when rows arrive.
     */
    private void TimefilterHIT1(final String corpUid, final String uniqueId, final String filterBy, final String requestParam, final String orderBy, final String bookingType) {


        String url = Utils.BASE_URL + "Bookinglist/index";
        try {
            // Cleared up front, so when the reply fails or is empty the list stays empty rather
            // than holding an older result.
            upcomingTripModelList.clear();
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            AppController.getInstance().getRequestQueue().getCache().remove(url);
            JSONObject MainObject = new JSONObject();
            JSONObject CorpoObject = new JSONObject();
            try {
                CorpoObject.put("uniqueid", uniqueId);
                CorpoObject.put("corpuid", corpUid);
                CorpoObject.put("filterby", filterBy);
                CorpoObject.put("requestparam", requestParam);
                CorpoObject.put("limit", "");
                CorpoObject.put("start", "");
                CorpoObject.put("orderby",orderBy);
                CorpoObject.put("bookingtype",bookingType);
                MainObject.put("corpo", CorpoObject);
            } catch (JSONException e) {
            }
            final JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, MainObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            dialog.dismiss();
                            try {
                                // Everything from here to the adapter call runs inside one try, so
                                // the first malformed field aborts the whole response.
                                boolean status = response.getBoolean("status");
                                if (status) {

                                    JSONArray Array = response.getJSONArray("data");

                                    for (int i = 0; i < Array.length(); i++) {

                                        JSONObject obj = Array.getJSONObject(i);
                                        String id = obj.getString("id");
                                        String corpuid = obj.getString("corpuid");
                                        String querynumber = obj.getString("querynumber");
                                        String employeename = obj.getString("employeename");
                                        String employeeid = obj.getString("employeeid");
                                        String pickcity = obj.getString("pickcity");
                                        String dropcity = obj.getString("dropcity");
                                        String pickupdatetime = obj.getString("pickupdatetime");
                                        String dropdatetime = obj.getString("dropdatetime");
                                        String reportingmanager = obj.getString("reportingmanager");
                                        String noofdays = obj.getString("noofdays");
                                        String totalkm = obj.getString("totalkm");
                                        String triptype = obj.getString("triptype");
                                        String vehicletype = obj.getString("vehicletype");
                                        String bookingstatus = obj.getString("bookingstatus");
                                        String driverstatus = obj.getString("driverstatus");

                                        String startlat = obj.getString("startlat");
                                        String startlong = obj.getString("startlong");
                                        String endlat = obj.getString("endlat");
                                        String endlong = obj.getString("endlong");
                                        String bookingdatetime = obj.getString("bookingdatetime");
                                        String approvaltime = obj.getString("approvaltime");
                                        String poolid = obj.getString("poolid");

                                        ArrayList<PoolistModel> list = new ArrayList<>();
                                        // A trip with an empty poollist array still yields an
                                        // empty pool list, not an error.
                                        JSONArray PoollistArray = obj.getJSONArray("poollist");
                                        for (int k = 0; k < PoollistArray.length(); k++) {

                                            JSONObject jsonObject=PoollistArray.getJSONObject(k);
                                            String Poolemployeename = jsonObject.getString("employeename");
                                            String Poolemployeeid = jsonObject.getString("employeeid");
                                            String Poolmobileno = jsonObject.getString("mobileno");

                                            PoolistModel modal = new PoolistModel(Poolemployeename,Poolemployeeid,Poolmobileno);
                                            list.add(modal);

                                        }
                                        upcomingTripModelList.add(new UpcomingTripModel(id, corpuid, querynumber, employeename, employeeid, pickcity, dropcity, pickupdatetime, dropdatetime, reportingmanager, noofdays, totalkm, triptype, vehicletype, bookingstatus, driverstatus, startlat, startlong, endlat, endlong, bookingdatetime, approvaltime, list, poolid));

                                    }



                                    // The same empty check as the date fetch: no rows means the
                                    // empty-state view.
                                    if(upcomingTripModelList.isEmpty()){

                                        no_orders_layout.setVisibility(View.VISIBLE);
                                        newRequestRecycler.setVisibility(View.GONE);
                                        dialog.dismiss();
                                    }else {

                                        // setAdapter2 differs from setAdapter3 only by name; both
                                        // rebuild the list view in the same way.
                                        setAdapter2();
                                    }

                                } else {

                                    no_orders_layout.setVisibility(View.VISIBLE);
                                    newRequestRecycler.setVisibility(View.GONE);
                                    dialog.dismiss();
                                }
                            } catch (JSONException err) {
                                err.printStackTrace();
                                errormsg();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Dismisses the spinner before the alert, so the two dialogs are not
                            // stacked.
                            dialog.dismiss();
                            servererrormsg();
                        }
                    });
            // With Volley's default backoff multiplier of 1, the first attempt waits 60000 ms and
            // the single default retry doubles that to 120000 ms.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(60), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);

            queue.add(stringRequest);
        }catch (Exception ex){
            // Any exception from building or queuing ends here and is shown through errormsg.
            errormsg();
        }
    }

    /**
     * List setup for the time filter; identical in effect to setAdapter3, building a fresh manager
     * and adapter on upcomingTripModelList.
     */
    private void setAdapter2() {

        no_orders_layout.setVisibility(View.GONE);
        newRequestRecycler.setVisibility(View.VISIBLE);
        newRequestRecycler.setHasFixedSize(true);
        // A new LinearLayoutManager on each call gives a vertical, top-to-bottom list.
        newRequestRecycler.setLayoutManager(new LinearLayoutManager(TodayTripsFilter.this));
        newRequestRecycler.setNestedScrollingEnabled(false);
        newRequestRecycler.setItemViewCacheSize(20);
        newRequestRecycler.setDrawingCacheEnabled(true);
        newRequestRecycler.setItemAnimator(new DefaultItemAnimator());
        newRequestRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        TodayTripsRecyclerAdapter attendanceReportRecyclerAdapter = new TodayTripsRecyclerAdapter(TodayTripsFilter.this, upcomingTripModelList);
        newRequestRecycler.setAdapter(attendanceReportRecyclerAdapter);
    }

    /**
     * Fetch used by the city filter; requestparam is holddatacommon as passed in, and the body,
     * parsing and error handling match datefilterHIT1, ending in setAdapter1.
     */
    private void cityfilterHIT(final String corpUid, final String uniqueId, final String filterBy, final String requestParam, final String orderBy, final String bookingType) {


        String url = Utils.BASE_URL + "Bookinglist/index";
        try {
            upcomingTripModelList.clear();
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            AppController.getInstance().getRequestQueue().getCache().remove(url);
            JSONObject MainObject = new JSONObject();
            JSONObject CorpoObject = new JSONObject();
            try {
                CorpoObject.put("uniqueid", uniqueId);
                CorpoObject.put("corpuid", corpUid);
                CorpoObject.put("filterby", filterBy);
                CorpoObject.put("requestparam", requestParam);
                CorpoObject.put("limit", "");
                CorpoObject.put("start", "");
                CorpoObject.put("orderby",orderBy);
                CorpoObject.put("bookingtype",bookingType);
                // corpo is the only top-level key in the body; every filter value sits inside it.
                MainObject.put("corpo", CorpoObject);
            } catch (JSONException e) {
            }
            final JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, MainObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            dialog.dismiss();
                            try {
                                // A false status skips parsing entirely and goes to the
                                // empty-state view.
                                boolean status = response.getBoolean("status");
                                if (status) {

                                    JSONArray Array = response.getJSONArray("data");

                                    // Rows are appended in the order the server sends them;
                                    // nothing here sorts them, and only the orderby value sent in
                                    // the body asks for an order.
                                    for (int i = 0; i < Array.length(); i++) {

                                        JSONObject obj = Array.getJSONObject(i);
                                        String id = obj.getString("id");
                                        String corpuid = obj.getString("corpuid");
                                        String querynumber = obj.getString("querynumber");
                                        String employeename = obj.getString("employeename");
                                        String employeeid = obj.getString("employeeid");
                                        String pickcity = obj.getString("pickcity");
                                        String dropcity = obj.getString("dropcity");
                                        String pickupdatetime = obj.getString("pickupdatetime");
                                        String dropdatetime = obj.getString("dropdatetime");
                                        String reportingmanager = obj.getString("reportingmanager");
                                        String noofdays = obj.getString("noofdays");
                                        String totalkm = obj.getString("totalkm");
                                        String triptype = obj.getString("triptype");
                                        String vehicletype = obj.getString("vehicletype");
                                        String bookingstatus = obj.getString("bookingstatus");
                                        String driverstatus = obj.getString("driverstatus");

                                        String startlat = obj.getString("startlat");
                                        String startlong = obj.getString("startlong");
                                        String endlat = obj.getString("endlat");
                                        String endlong = obj.getString("endlong");
                                        String bookingdatetime = obj.getString("bookingdatetime");
                                        String approvaltime = obj.getString("approvaltime");
                                        String poolid = obj.getString("poolid");

                                        ArrayList<PoolistModel> list = new ArrayList<>();
                                        // getJSONArray also throws when poollist is JSON null
                                        // rather than an array.
                                        JSONArray PoollistArray = obj.getJSONArray("poollist");
                                        for (int k = 0; k < PoollistArray.length(); k++) {

                                            JSONObject jsonObject=PoollistArray.getJSONObject(k);
                                            String Poolemployeename = jsonObject.getString("employeename");
                                            String Poolemployeeid = jsonObject.getString("employeeid");
                                            String Poolmobileno = jsonObject.getString("mobileno");

                                            PoolistModel modal = new PoolistModel(Poolemployeename,Poolemployeeid,Poolmobileno);
                                            list.add(modal);

                                        }
                                        upcomingTripModelList.add(new UpcomingTripModel(id, corpuid, querynumber, employeename, employeeid, pickcity, dropcity, pickupdatetime, dropdatetime, reportingmanager, noofdays, totalkm, triptype, vehicletype, bookingstatus, driverstatus, startlat, startlong, endlat, endlong, bookingdatetime, approvaltime, list, poolid));

                                    }



                                    if(upcomingTripModelList.isEmpty()){

                                        no_orders_layout.setVisibility(View.VISIBLE);
                                        newRequestRecycler.setVisibility(View.GONE);
                                        dialog.dismiss();
                                    }else {

                                        // Called from the response listener, so the list view is
                                        // configured only after the reply has arrived.
                                        setAdapter1();
                                    }

                                } else {

                                    no_orders_layout.setVisibility(View.VISIBLE);
                                    newRequestRecycler.setVisibility(View.GONE);
                                    dialog.dismiss();
                                }
                            } catch (JSONException err) {
                                err.printStackTrace();
                                errormsg();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dialog.dismiss();
                            // The server alert covers any Volley error: no response, an HTTP error
                            // status, or a reply that is not valid JSON.
                            servererrormsg();
                        }
                    });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(60), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);

            queue.add(stringRequest);
        }catch (Exception ex){
            errormsg();
        }
    }

    /**
     * List setup for the city filter, the same as the other setAdapter copies: hides the
     * empty-state view and binds a fresh adapter.
     */
    private void setAdapter1() {

        no_orders_layout.setVisibility(View.GONE);
        newRequestRecycler.setVisibility(View.VISIBLE);
        newRequestRecycler.setHasFixedSize(true);
        newRequestRecycler.setLayoutManager(new LinearLayoutManager(TodayTripsFilter.this));
        newRequestRecycler.setNestedScrollingEnabled(false);
        newRequestRecycler.setItemViewCacheSize(20);
        newRequestRecycler.setDrawingCacheEnabled(true);
        newRequestRecycler.setItemAnimator(new DefaultItemAnimator());
        newRequestRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        TodayTripsRecyclerAdapter attendanceReportRecyclerAdapter = new TodayTripsRecyclerAdapter(TodayTripsFilter.this, upcomingTripModelList);
        newRequestRecycler.setAdapter(attendanceReportRecyclerAdapter);
    }

    /**
     * Fetch used by the name filter; requestparam is the trimmed employee text, and the request,
     * parsing and failure handling match datefilterHIT1, ending in setAdapter.
     */
    private void NamefilterHIT(final String corpUid, final String uniqueId, final String filterBy, final String requestParam, final String orderBy, final String bookingType) {


        String url = Utils.BASE_URL + "Bookinglist/index";
        try {
            // Clearing before queuing means the list is empty while the request is in flight.
            upcomingTripModelList.clear();
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            AppController.getInstance().getRequestQueue().getCache().remove(url);
            JSONObject MainObject = new JSONObject();
            JSONObject CorpoObject = new JSONObject();
            try {
                CorpoObject.put("uniqueid", uniqueId);
                CorpoObject.put("corpuid", corpUid);
                CorpoObject.put("filterby", filterBy);
                CorpoObject.put("requestparam", requestParam);
                // start and limit are empty here, as in the other three fetches.
                CorpoObject.put("limit", "");
                CorpoObject.put("start", "");
                CorpoObject.put("orderby",orderBy);
                CorpoObject.put("bookingtype",bookingType);
                MainObject.put("corpo", CorpoObject);
            } catch (JSONException e) {
            }
            final JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, MainObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Runs when the parsed JSON reply arrives; each path below ends with
                            // the list, the empty-state view, or errormsg.
                            dialog.dismiss();
                            try {
                                boolean status = response.getBoolean("status");
                                if (status) {

                                    JSONArray Array = response.getJSONArray("data");

                                    for (int i = 0; i < Array.length(); i++) {

                                        JSONObject obj = Array.getJSONObject(i);
                                        // Each key read below must exist in every data entry; one
                                        // missing key aborts all the remaining entries.
                                        String id = obj.getString("id");
                                        String corpuid = obj.getString("corpuid");
                                        String querynumber = obj.getString("querynumber");
                                        String employeename = obj.getString("employeename");
                                        String employeeid = obj.getString("employeeid");
                                        String pickcity = obj.getString("pickcity");
                                        String dropcity = obj.getString("dropcity");
                                        String pickupdatetime = obj.getString("pickupdatetime");
                                        String dropdatetime = obj.getString("dropdatetime");
                                        String reportingmanager = obj.getString("reportingmanager");
                                        String noofdays = obj.getString("noofdays");
                                        String totalkm = obj.getString("totalkm");
                                        String triptype = obj.getString("triptype");
                                        String vehicletype = obj.getString("vehicletype");
                                        String bookingstatus = obj.getString("bookingstatus");
                                        String driverstatus = obj.getString("driverstatus");

                                        String startlat = obj.getString("startlat");
                                        String startlong = obj.getString("startlong");
                                        String endlat = obj.getString("endlat");
                                        String endlong = obj.getString("endlong");
                                        String bookingdatetime = obj.getString("bookingdatetime");
                                        String approvaltime = obj.getString("approvaltime");
                                        String poolid = obj.getString("poolid");

                                        ArrayList<PoolistModel> list = new ArrayList<>();
                                        JSONArray PoollistArray = obj.getJSONArray("poollist");
                                        for (int k = 0; k < PoollistArray.length(); k++) {

                                            JSONObject jsonObject=PoollistArray.getJSONObject(k);
                                            String Poolemployeename = jsonObject.getString("employeename");
                                            String Poolemployeeid = jsonObject.getString("employeeid");
                                            String Poolmobileno = jsonObject.getString("mobileno");

                                            PoolistModel modal = new PoolistModel(Poolemployeename,Poolemployeeid,Poolmobileno);
                                            list.add(modal);

                                        }
                                        // One model per data entry, added in server order.
                                        upcomingTripModelList.add(new UpcomingTripModel(id, corpuid, querynumber, employeename, employeeid, pickcity, dropcity, pickupdatetime, dropdatetime, reportingmanager, noofdays, totalkm, triptype, vehicletype, bookingstatus, driverstatus, startlat, startlong, endlat, endlong, bookingdatetime, approvaltime, list, poolid));

                                    }



                                    if(upcomingTripModelList.isEmpty()){

                                        no_orders_layout.setVisibility(View.VISIBLE);
                                        newRequestRecycler.setVisibility(View.GONE);
                                        dialog.dismiss();
                                    }else {

                                        // setAdapter shows the filled list for the name filter.
                                        setAdapter();
                                    }

                                } else {

                                    no_orders_layout.setVisibility(View.VISIBLE);
                                    newRequestRecycler.setVisibility(View.GONE);
                                    dialog.dismiss();
                                }
                            } catch (JSONException err) {
                                err.printStackTrace();
                                // errormsg is also the handler for malformed replies in this
                                // listener.
                                errormsg();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dialog.dismiss();
                            // Volley failures, unlike parse failures, go to servererrormsg.
                            servererrormsg();
                        }
                    });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.SECONDS.toMillis(60), DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);

            // Adding to the queue returns at once; onCreate then shows the dialog while the
            // request runs.
            queue.add(stringRequest);
        }catch (Exception ex){
            errormsg();
        }
    }

    /**
     * List setup for the name filter; it takes the same steps as setAdapter1 to setAdapter3.
     */
    private void setAdapter() {

        no_orders_layout.setVisibility(View.GONE);
        newRequestRecycler.setVisibility(View.VISIBLE);
        newRequestRecycler.setHasFixedSize(true);
        newRequestRecycler.setLayoutManager(new LinearLayoutManager(TodayTripsFilter.this));
        newRequestRecycler.setNestedScrollingEnabled(false);
        newRequestRecycler.setItemViewCacheSize(20);
        newRequestRecycler.setDrawingCacheEnabled(true);
        newRequestRecycler.setItemAnimator(new DefaultItemAnimator());
        newRequestRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        TodayTripsRecyclerAdapter attendanceReportRecyclerAdapter = new TodayTripsRecyclerAdapter(TodayTripsFilter.this, upcomingTripModelList);
        // Setting a new adapter replaces any previous one along with its item views.
        newRequestRecycler.setAdapter(attendanceReportRecyclerAdapter);
    }

    @Override
    @OnClick({R.id.imgLeft})
    public void onClick(View view) {
        if (view.getId() == R.id.imgLeft) {
            onBackPressed();
        }
    }

    /**
     * Shows an alert whose only button dismisses it; called when offline in onCreate, on a
     * JSONException in a response, and on any exception while preparing a request.
     */
    private void errormsg() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TodayTripsFilter.this);
        alertDialogBuilder.setTitle("Connection Alert!");
        alertDialogBuilder.setMessage("No Internet Connection found!");
        alertDialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();

                    }
                });


        // A new dialog is built on each call, so repeated failures show separate alerts.
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();


    }

    /**
     * Shows an alert whose only button dismisses it; it is used only by the error listeners of the
     * four fetch methods, after the progress dialog is dismissed.
     */
    private void servererrormsg(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TodayTripsFilter.this);
        alertDialogBuilder.setTitle("Server Alert!");
        alertDialogBuilder.setMessage("Unable to Connect Server!");
        alertDialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();

                    }
                });


        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
