/*
 * Lists the bookings that match the filter picked in CommonApplyFilter, whose static fields give
 * the filter kind (holddataname) and its inputs. onCreate picks one of four request methods (name,
 * city, time, date). Each posts the same JSON body shape to one booking-list endpoint, and its
 * response handler turns the "data" rows into UpcomingTripModel objects. After a non-empty page,
 * the matching set-adapter method binds the list and adds a scroll listener. While loading is
 * true, that listener raises pagenumber and calls the matching load-more method, which re-reads
 * the same filter inputs. All paths share upcomingTripModelList, pagenumber, loading and
 * linearLayoutManager.
 */
package com.selvetra.homecab.employee.filterBy;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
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
import com.selvetra.homecab.employee.serviceController.CustomBottomDialog;
import com.selvetra.homecab.employee.serviceController.CustomDialog;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.serviceController.Utils;
import com.selvetra.homecab.employee.todayTrips.PoolingSystem.PoolistModel;
import com.selvetra.homecab.employee.todayTrips.TodayTripsRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Base, which supplies cust_header used in onCreate. It implements View.OnClickListener so
 * the activity itself can take the header back icon's clicks.
 */
public class RunningBookingFilterList extends Base implements View.OnClickListener{
    /**
     * Holds every page loaded so far for the active filter. Each response appends to it, and it is
     * cleared only when a response arrives while pagenumber is 0. Each adapter built here wraps
     * this same list object.
     */
    List<UpcomingTripModel> upcomingTripModelList;
    RecyclerView newRequestRecycler;
    /**
     * Replaced every time an adapter is built. The scroll listeners read this field, not a
     * captured copy, so they always see the manager of the current adapter.
     */
    LinearLayoutManager linearLayoutManager;
    /**
     * Outer scroll container; pagination is triggered from its scroll events, not from the
     * RecyclerView's own.
     */
    NestedScrollView nestscrooview;


    /**
     * Shown instead of the RecyclerView when a response has status false or when the list is still
     * empty after a page is parsed.
     */
    LinearLayout no_orders_layout;

    /**
     * Shown while a further page is loading after a scroll reaches the bottom. Every response or
     * error dismisses it.
     */
    CustomBottomDialog customBottomDialog;
    /**
     * Non-cancelable progress dialog shown for the first request made in onCreate. Every response
     * or error dismisses it.
     */
    CustomDialog dialog;

    /**
     * limitss is the page size sent as "limit". pagenumber is the page counter sent as "start": it
     * is 0 for the first request and goes up by one per load-more, so the second page sends start
     * "1".
     */
    int limitss=10 ,pagenumber =0;
    /**
     * True only when the last page held exactly 10 rows. The scroll listeners ask for another page
     * only while this is true.
     */
    private boolean loading = false;

    /**
     * Source of the corporate id, unique id and booking type (getFilterby) sent with every
     * request.
     */
    LogginUser logginUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the views first, because the request branches below use the dialogs, the list and
        // logginUser created here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_filter_booking);
        // Fixes portrait orientation, so a rotation does not recreate the activity and drop the
        // loaded pages and the page counter.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
        // Back icon clicks go to onClick below, which closes the screen.
        cust_header.imgLeft.setOnClickListener(this);
        cust_header.txtTitle.setText("View Filter List");

        // Both dialogs use the transparent progress style. customBottomDialog is for load-more and
        // dialog is for the first page.
        customBottomDialog = new CustomBottomDialog(RunningBookingFilterList.this , R.style.TransparentProgressDialog);

        dialog = new CustomDialog(RunningBookingFilterList.this , R.style.TransparentProgressDialog);

        logginUser= new LogginUser(RunningBookingFilterList.this);

        nestscrooview= findViewById(R.id.nestscrooview);

        no_orders_layout=findViewById(R.id.no_orders_layout);

        newRequestRecycler=findViewById(R.id.newRequestRecycler);
        // Empty until a response arrives. The views stay in their layout defaults if no branch
        // below fires.
        upcomingTripModelList= new ArrayList<>();

        // Branches on the filter kind, ignoring case. If holddataname is null or matches none of
        // "name", "city", "time" or "date", no request is sent and no dialog is shown.
        if (CommonApplyFilter.holddataname != null && CommonApplyFilter.holddataname.equalsIgnoreCase("name")) {

            if (Utils.isNetworkConnectedMainThred(RunningBookingFilterList.this)) {

                // First page: pagenumber is still 0, so the handler will clear the list. The typed
                // employee name is trimmed and sent as requestparam, with order "DESC".
                NamefilterHIT(logginUser.getCorporateuid(), logginUser.getUniqueid(), "name",
                        CommonApplyFilter.edit_employee.getText().toString().trim(), limitss , pagenumber,"DESC",
                        logginUser.getFilterby());

                // The dialog is shown after the request is queued, but still before any callback
                // can dismiss it. Volley delivers responses on the main thread, which is still
                // running onCreate.
                dialog.show();
                // Blocks back and outside taps, so the dialog stays until the response or error
                // listener dismisses it.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

            } else {
                // With no network, only the connection alert is shown; no request is sent and no
                // progress dialog appears.
                errormsg();
            }
        }

        else if (CommonApplyFilter.holddataname != null && CommonApplyFilter.holddataname.equalsIgnoreCase("city")) {
            if (Utils.isNetworkConnectedMainThred(RunningBookingFilterList.this)) {

                // The city value is sent exactly as stored in holddatacommon, with no trim.
                cityfilterHIT(logginUser.getCorporateuid(), logginUser.getUniqueid(), "city",
                        CommonApplyFilter.holddatacommon, limitss , pagenumber,"DESC",
                        logginUser.getFilterby());

                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

            } else {
                errormsg();
            }

        }


        else if (CommonApplyFilter.holddataname != null && CommonApplyFilter.holddataname.equalsIgnoreCase("time")) {
            if (Utils.isNetworkConnectedMainThred(RunningBookingFilterList.this)) {

                // requestparam joins the trimmed start and end time texts with "|". For example,
                // texts "10:00" and "18:00" give "10:00|18:00".
                TimefilterHIT1(logginUser.getCorporateuid(), logginUser.getUniqueid(), "time",
                        CommonApplyFilter.tv_starttime.getText().toString().trim()+"|"+CommonApplyFilter.tv_endtime.getText().toString().trim(), limitss , pagenumber,"DESC",
                        logginUser.getFilterby());

                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

            } else {
                errormsg();
            }

        }

        else if (CommonApplyFilter.holddataname != null && CommonApplyFilter.holddataname.equalsIgnoreCase("date")) {
            if (Utils.isNetworkConnectedMainThred(RunningBookingFilterList.this)) {

                // The date filter goes through FilterByCommons, with the trimmed start and end
                // date texts joined by "|" the same way.
                FilterByCommons(logginUser.getCorporateuid(), logginUser.getUniqueid(), "date",
                        CommonApplyFilter.tv_startlDate.getText().toString().trim()+"|"+CommonApplyFilter.tv_endate.getText().toString().trim(), limitss , pagenumber,"DESC",
                        logginUser.getFilterby());

                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

            } else {
                errormsg();
            }

        }



    }

    /**
     * Sends one page of the name filter and handles its reply. onCreate calls it for page 0 and
     * NameloadMore for later pages. The reply goes into the shared list and, when the list is not
     * empty, into setAdapter.
     */
    private void NamefilterHIT(final String corpuid, final String uniquiid, final String filterby, final String requestparam,final  int limit, final int start,   final String orderby, final String bookingtype) {

        try {
            RequestQueue queue;
            // The app-wide request queue is used; the request below is added to this
            // queue.
            queue = AppController.getInstance().getRequestQueue();


            // Drops any cached reply for the endpoint from the app-wide AppController queue,
            // before the request is built.
            AppController.getInstance().getRequestQueue().getCache()
                    .remove(Utils.BASE_URL + "Bookinglist/index");
            // The server body nests all parameters under the single key "corpo".
            JSONObject jsonObj = new JSONObject();
            JSONObject jsonObj1 = new JSONObject();
            try {
                jsonObj1.put("corpuid", corpuid);
                jsonObj1.put("uniqueid", uniquiid);
                jsonObj1.put("filterby", filterby);
                jsonObj1.put("requestparam", requestparam);
                // limit and start are sent as strings, not JSON numbers. start carries the page
                // counter, not a row offset.
                jsonObj1.put("limit", String.valueOf(limit));
                jsonObj1.put("start", String.valueOf(start));
                jsonObj1.put("orderby", orderby);
                jsonObj1.put("bookingtype", bookingtype);

                jsonObj.put("corpo", jsonObj1);
            } catch (JSONException e) {
            }
            // POST with the JSON body. Both listeners below run on the main thread, so they can
            // touch views and the shared fields directly.
            JsonObjectRequest bookig_list = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "Bookinglist/index", jsonObj,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            // Both dialogs are dismissed first on every reply. This covers the
                            // first-page dialog and the load-more dialog alike.
                            dialog.dismiss();
                            customBottomDialog.dismiss();

                            try {

                                // A missing "status" or "data" key throws JSONException, which
                                // ends in the connection alert below.
                                if (response.getBoolean("status")) {
                                    JSONArray festingjsonarray= response.getJSONArray("data");

                                    // Reads pagenumber when the reply arrives, not when the
                                    // request was sent. Only a reply while the counter is 0
                                    // replaces the list; later pages append.
                                    if(pagenumber==0) {
                                        upcomingTripModelList.clear();
                                    }

                                    // A page counts as full only at exactly limitss rows. For
                                    // example, 10 rows set loading true and allow another page; 7
                                    // rows set it false and paging stops.
                                    if (festingjsonarray.length()==limitss){
                                        loading=true;
                                    }

                                    else {
                                        loading=false;
                                    }

                                    // Parses rows in server order. Every key read here must exist.
                                    // A missing key throws after the earlier rows of this page
                                    // were already added, and the rest of the page is lost.
                                    for(int index=0; index<festingjsonarray.length(); index++){
                                        JSONObject jsonObject1= festingjsonarray.getJSONObject(index);
                                        String id = jsonObject1.getString("id");
                                        String corpuid = jsonObject1.getString("corpuid");
                                        String querynumber = jsonObject1.getString("querynumber");
                                        String employeename = jsonObject1.getString("employeename");
                                        String employeeid = jsonObject1.getString("employeeid");
                                        String pickcity = jsonObject1.getString("pickcity");
                                        String dropcity = jsonObject1.getString("dropcity");
                                        String pickupdatetime = jsonObject1.getString("pickupdatetime");
                                        String dropdatetime = jsonObject1.getString("dropdatetime");
                                        String reportingmanager = jsonObject1.getString("reportingmanager");
                                        String noofdays = jsonObject1.getString("noofdays");
                                        String totalkm = jsonObject1.getString("totalkm");
                                        String triptype = jsonObject1.getString("triptype");
                                        String vehicletype = jsonObject1.getString("vehicletype");
                                        String bookingstatus = jsonObject1.getString("bookingstatus");
                                        String driverstatus = jsonObject1.getString("driverstatus");

                                        String startlat = jsonObject1.getString("startlat");
                                        String startlong = jsonObject1.getString("startlong");
                                        // The "endlat" value is passed in the driverendlat slot.
                                        String driverendlat = jsonObject1.getString("endlat");

                                        String drivertoststartlat = jsonObject1.getString("endlong");
                                        String bookingdatetime = jsonObject1.getString("bookingdatetime");
                                        String approvaltime = jsonObject1.getString("approvaltime");
                                        String poolid = jsonObject1.getString("poolid");
                                        ArrayList<PoolistModel> poolistModelArrayList= new ArrayList<>();

                                        // Every row must carry a "poollist" array. An empty array
                                        // gives an empty pool list.
                                        JSONArray poolarray = jsonObject1.getJSONArray("poollist");

                                        for (int ind = 0; ind<poolarray.length(); ind++){

                                            JSONObject jsonObject2 = poolarray.getJSONObject(ind);

                                            String pool_employeename = jsonObject2.getString("employeename");
                                            String pool_employeeid = jsonObject2.getString("employeeid");
                                            String pool_mobileno = jsonObject2.getString("mobileno");


                                            poolistModelArrayList.add(new PoolistModel(pool_employeename,pool_employeeid,pool_mobileno));
                                        }


                                        // Arguments are positional and must follow the
                                        // UpcomingTripModel constructor order. The pool list comes
                                        // before poolid, which is last.
                                        UpcomingTripModel upcomingTripModel= new UpcomingTripModel( id,  corpuid,  querynumber,  employeename,  employeeid,  pickcity,  dropcity,  pickupdatetime,  dropdatetime,  reportingmanager,  noofdays,  totalkm,  triptype,  vehicletype,  bookingstatus, driverstatus,  startlat,  startlong,  driverendlat,  drivertoststartlat,  bookingdatetime,  approvaltime, poolistModelArrayList, poolid);
                                        upcomingTripModelList.add(upcomingTripModel);


                                    }

                                    //**initilaization and call adapter method

                                    if (upcomingTripModelList.isEmpty()) {
                                        // Reached on page 0 when the server returns no rows. On
                                        // later pages the list still holds earlier rows, so this
                                        // branch is skipped.
                                        no_orders_layout.setVisibility(View.VISIBLE);
                                        newRequestRecycler.setVisibility(View.GONE);
                                        dialog.dismiss();
                                        customBottomDialog.dismiss();

                                    }
                                    else {
                                        // Runs after every non-empty reply, including load-more
                                        // pages. It rebuilds the adapter and layout manager over
                                        // the whole list each time.
                                        setAdapter();
                                    }


                                } else {
                                    // status false hides the list and shows the empty layout, even
                                    // if earlier pages were already on screen.
                                    no_orders_layout.setVisibility(View.VISIBLE);
                                    newRequestRecycler.setVisibility(View.GONE);
                                    dialog.dismiss();

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A malformed reply shows the same connection alert as the offline
                                // case.
                                errormsg();
                            }
                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Called for transport failures and HTTP error replies once the single
                            // retry is used up.
                            if (start > 0) {
                                pagenumber = start - 1;
                                loading = true;
                            }
                            dialog.dismiss();
                            customBottomDialog.dismiss();
                            servererrormsg();

                        }
                    });

            // Adding request to request queue
            bookig_list.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            // Together with the retry policy just set (60-second initial timeout, one retry,
            // multiplier 1.0), response caching is turned off, so every page comes from the
            // server.
            bookig_list.setShouldCache(false);
            // Queuing returns at once; the listeners above run later.
            queue.add(bookig_list);
        }
        catch (Exception e) {

            // Any exception while building or queuing the request shows the connection alert. No
            // progress dialog is dismissed here.
            errormsg();
        }

    }



    /**
     * Binds the name-filter results and arms pagination for NameloadMore. Each call replaces the
     * layout manager, the adapter and the scroll listener.
     */
    private void setAdapter() {
        no_orders_layout.setVisibility(View.GONE);
        newRequestRecycler.setVisibility(View.VISIBLE);
        // Stored in the field so the scroll listener below reads the child and item counts from
        // this manager.
        linearLayoutManager = new LinearLayoutManager(RunningBookingFilterList.this);
        newRequestRecycler.setLayoutManager(linearLayoutManager);
        newRequestRecycler.setHasFixedSize(true);
        newRequestRecycler.setItemViewCacheSize(20);
        newRequestRecycler.setDrawingCacheEnabled(true);
        newRequestRecycler.setItemAnimator(new DefaultItemAnimator());
        newRequestRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // With nested scrolling off, the RecyclerView scrolls along with nestscrooview, which is
        // why the bottom test below uses the outer view's scroll position.
        newRequestRecycler.setNestedScrollingEnabled(false);

        // The adapter wraps the shared list itself, so its item count is the number of rows loaded
        // across all pages.
        TodayTripsRecyclerAdapter hourly= new TodayTripsRecyclerAdapter( RunningBookingFilterList.this, upcomingTripModelList);
        newRequestRecycler.setAdapter(hourly);

        int itemcunt= upcomingTripModelList.size();
        hourly.notifyDataSetChanged();


        // pagination using recyclervie set on scroll listener

        nestscrooview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // A view keeps one scroll-change listener, so each rebuild replaces the previous one.
            // Only the latest filter's load-more can fire.
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The last child of the NestedScrollView holds the whole content; without it there
                // is nothing to measure.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // Fires only at the bottom while scrolling down. For example, with content
                    // 3000 px tall in a 1200 px view, it needs scrollY of at least 1800 and larger
                    // than the old scrollY.
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                            scrollY > oldScrollY) {
                        //code to fetch more data for endless scrolling

                        int visibleItemCount = linearLayoutManager.getChildCount();
                        int totalItemCount = linearLayoutManager.getItemCount();
                        // With the RecyclerView laid out inside the outer scroll, these counts
                        // test whether the last loaded item has been reached. For example, 10
                        // children from position 0 against 10 items passes.
                        int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                        // When the last page was short (loading false), reaching the bottom does
                        // nothing more.
                        if (loading) {
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                // End of list

                                pagenumber++;
                                // pagenumber was raised just before this, so the request sends the
                                // new counter as start. The page size stays at limitss.
                                loading = false;
                                NameloadMore( limitss, pagenumber);
                                // Bottom progress appears while the next page loads. Any reply or
                                // error dismisses it.
                                customBottomDialog.show();
                            }

                        }


                    }
                }


            }


        });

    }

    /**
     * Same request and parsing as NamefilterHIT, but for the city filter. Non-empty replies go to
     * CitysetAdapter, so pagination continues through CityloadMore.
     */
    private void cityfilterHIT(final String corpuid, final String uniquiid, final String filterby, final String requestparam,final  int limit, final int start,   final String orderby, final String bookingtype) {

        try {
            RequestQueue queue;
            // The app-wide queue, as in the name path.
            queue = AppController.getInstance().getRequestQueue();


            AppController.getInstance().getRequestQueue().getCache()
                    .remove(Utils.BASE_URL + "Bookinglist/index");
            JSONObject jsonObj = new JSONObject();
            JSONObject jsonObj1 = new JSONObject();
            try {
                jsonObj1.put("corpuid", corpuid);
                jsonObj1.put("uniqueid", uniquiid);
                jsonObj1.put("filterby", filterby);
                jsonObj1.put("requestparam", requestparam);
                jsonObj1.put("limit", String.valueOf(limit));
                jsonObj1.put("start", String.valueOf(start));
                jsonObj1.put("orderby", orderby);
                jsonObj1.put("bookingtype", bookingtype);

                // Body shape and field order match the name request, so the server tells the
                // filters apart only by "filterby" and "requestparam".
                jsonObj.put("corpo", jsonObj1);
            } catch (JSONException e) {
            }
            JsonObjectRequest bookig_list = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "Bookinglist/index", jsonObj,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            // Dismisses whichever progress dialog is up, before the reply is
                            // parsed.
                            dialog.dismiss();
                            customBottomDialog.dismiss();

                            try {

                                if (response.getBoolean("status")) {
                                    JSONArray festingjsonarray= response.getJSONArray("data");

                                    // The clear depends on the page counter at reply time, exactly
                                    // as in the name path.
                                    if(pagenumber==0) {
                                        upcomingTripModelList.clear();
                                    }

                                    // The full-page rule also applies here and controls
                                    // further city pages.
                                    if (festingjsonarray.length()==limitss){
                                        loading=true;
                                    }

                                    else {
                                        loading=false;
                                    }

                                    for(int index=0; index<festingjsonarray.length(); index++){
                                        JSONObject jsonObject1= festingjsonarray.getJSONObject(index);
                                        String id = jsonObject1.getString("id");
                                        String corpuid = jsonObject1.getString("corpuid");
                                        String querynumber = jsonObject1.getString("querynumber");
                                        String employeename = jsonObject1.getString("employeename");
                                        String employeeid = jsonObject1.getString("employeeid");
                                        String pickcity = jsonObject1.getString("pickcity");
                                        String dropcity = jsonObject1.getString("dropcity");
                                        String pickupdatetime = jsonObject1.getString("pickupdatetime");
                                        String dropdatetime = jsonObject1.getString("dropdatetime");
                                        String reportingmanager = jsonObject1.getString("reportingmanager");
                                        String noofdays = jsonObject1.getString("noofdays");
                                        String totalkm = jsonObject1.getString("totalkm");
                                        String triptype = jsonObject1.getString("triptype");
                                        String vehicletype = jsonObject1.getString("vehicletype");
                                        String bookingstatus = jsonObject1.getString("bookingstatus");
                                        String driverstatus = jsonObject1.getString("driverstatus");

                                        String startlat = jsonObject1.getString("startlat");
                                        String startlong = jsonObject1.getString("startlong");
                                        String driverendlat = jsonObject1.getString("endlat");

                                        String drivertoststartlat = jsonObject1.getString("endlong");
                                        String bookingdatetime = jsonObject1.getString("bookingdatetime");
                                        String approvaltime = jsonObject1.getString("approvaltime");
                                        String poolid = jsonObject1.getString("poolid");
                                        ArrayList<PoolistModel> poolistModelArrayList= new ArrayList<>();

                                        // A row without "poollist" aborts this page into the
                                        // connection alert.
                                        JSONArray poolarray = jsonObject1.getJSONArray("poollist");

                                        for (int ind = 0; ind<poolarray.length(); ind++){

                                            JSONObject jsonObject2 = poolarray.getJSONObject(ind);

                                            String pool_employeename = jsonObject2.getString("employeename");
                                            String pool_employeeid = jsonObject2.getString("employeeid");
                                            String pool_mobileno = jsonObject2.getString("mobileno");


                                            poolistModelArrayList.add(new PoolistModel(pool_employeename,pool_employeeid,pool_mobileno));
                                        }



                                        // Same positional argument order as the name path; the
                                        // constructor order must be kept.
                                        UpcomingTripModel upcomingTripModel= new UpcomingTripModel( id,  corpuid,  querynumber,  employeename,  employeeid,  pickcity,  dropcity,  pickupdatetime,  dropdatetime,  reportingmanager,  noofdays,  totalkm,  triptype,  vehicletype,  bookingstatus, driverstatus,  startlat,  startlong,  driverendlat,  drivertoststartlat,  bookingdatetime,  approvaltime, poolistModelArrayList, poolid);
                                        upcomingTripModelList.add(upcomingTripModel);


                                    }

                                    //**initilaization and call adapter method

                                    if (upcomingTripModelList.isEmpty()) {
                                        no_orders_layout.setVisibility(View.VISIBLE);
                                        newRequestRecycler.setVisibility(View.GONE);
                                        dialog.dismiss();
                                        customBottomDialog.dismiss();

                                    }
                                    else {
                                        // Rebuilds the city adapter and its pagination listener
                                        // after each non-empty page.
                                        CitysetAdapter();
                                    }


                                } else {
                                    // A false status hides the list even when earlier city pages
                                    // are loaded.
                                    no_orders_layout.setVisibility(View.VISIBLE);
                                    newRequestRecycler.setVisibility(View.GONE);
                                    dialog.dismiss();

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Parsing failures end here, with the connection alert.
                                errormsg();
                            }
                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dialog.dismiss();
                            customBottomDialog.dismiss();
                            if (start > 0) {
                                pagenumber = start - 1;
                                loading = true;
                            }
                            // Server-side or transport failure shows the server alert instead.
                            servererrormsg();

                        }
                    });

            // Adding request to request queue
            bookig_list.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            // No response caching, with the same 60-second, one-retry policy as above.
            bookig_list.setShouldCache(false);
            queue.add(bookig_list);
        }
        catch (Exception e) {

            // Only failures while building or queuing the request arrive here; reply failures are
            // handled in the listeners.
            errormsg();
        }

    }


    /**
     * Same binding as setAdapter, but its scroll listener pages through CityloadMore.
     */
    private void CitysetAdapter() {
        no_orders_layout.setVisibility(View.GONE);
        newRequestRecycler.setVisibility(View.VISIBLE);
        // The field is replaced, so the listener below sees this manager's counts.
        linearLayoutManager = new LinearLayoutManager(RunningBookingFilterList.this);
        newRequestRecycler.setLayoutManager(linearLayoutManager);
        newRequestRecycler.setHasFixedSize(true);
        newRequestRecycler.setItemViewCacheSize(20);
        newRequestRecycler.setDrawingCacheEnabled(true);
        newRequestRecycler.setItemAnimator(new DefaultItemAnimator());
        newRequestRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        newRequestRecycler.setNestedScrollingEnabled(false);

        TodayTripsRecyclerAdapter hourly= new TodayTripsRecyclerAdapter( RunningBookingFilterList.this, upcomingTripModelList);
        // The adapter wraps the shared list, so it shows every city page loaded so far.
        newRequestRecycler.setAdapter(hourly);

        int itemcunt= upcomingTripModelList.size();
        hourly.notifyDataSetChanged();


        // pagination using recyclervie set on scroll listener

        nestscrooview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Replaces any earlier scroll listener on nestscrooview.
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // Same bottom-and-downward test as in setAdapter.
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                            scrollY > oldScrollY) {
                        //code to fetch more data for endless scrolling

                        int visibleItemCount = linearLayoutManager.getChildCount();
                        int totalItemCount = linearLayoutManager.getItemCount();
                        int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                        // Stops paging once a city page came back with fewer than 10 rows.
                        if (loading) {
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                // End of list

                                pagenumber++;
                                // Requests the next city page, with the counter already raised.
                                loading = false;
                                CityloadMore( limitss, pagenumber);
                                // The bottom progress dialog stays until the next reply or error.
                                customBottomDialog.show();
                            }

                        }


                    }
                }


            }


        });

    }


    //time base
    private void  TimefilterHIT1(final String corpuid, final String uniquiid, final String filterby, final String requestparam,final  int limit, final int start, final String orderby, final String bookingtype) {

        // Time-filter request: "time" with the start and end times joined by "|". Parsing matches
        // the other filters, and non-empty replies go to TimesetAdapter.
        try {
            RequestQueue queue;
            // The app-wide queue is used for each call.
            queue = AppController.getInstance().getRequestQueue();


            AppController.getInstance().getRequestQueue().getCache()
                    .remove(Utils.BASE_URL + "Bookinglist/index");
            JSONObject jsonObj = new JSONObject();
            JSONObject jsonObj1 = new JSONObject();
            try {
                jsonObj1.put("corpuid", corpuid);
                jsonObj1.put("uniqueid", uniquiid);
                jsonObj1.put("filterby", filterby);
                jsonObj1.put("requestparam", requestparam);
                jsonObj1.put("limit", String.valueOf(limit));
                jsonObj1.put("start", String.valueOf(start));
                jsonObj1.put("orderby", orderby);
                jsonObj1.put("bookingtype", bookingtype);

                // Same "corpo" wrapper and keys as the other filters.
                jsonObj.put("corpo", jsonObj1);
            } catch (JSONException e) {
            }
            JsonObjectRequest bookig_list = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "Bookinglist/index", jsonObj,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            dialog.dismiss();
                            customBottomDialog.dismiss();

                            try {

                                if (response.getBoolean("status")) {
                                    JSONArray festingjsonarray= response.getJSONArray("data");

                                    // Page 0 replaces the list; later time pages append.
                                    if(pagenumber==0) {
                                        upcomingTripModelList.clear();
                                    }

                                    // The full-page rule decides whether TimeloadMore may run.
                                    if (festingjsonarray.length()==limitss){
                                        loading=true;
                                    }

                                    else {
                                        loading=false;
                                    }

                                    for(int index=0; index<festingjsonarray.length(); index++){
                                        JSONObject jsonObject1= festingjsonarray.getJSONObject(index);
                                        String id = jsonObject1.getString("id");
                                        String corpuid = jsonObject1.getString("corpuid");
                                        String querynumber = jsonObject1.getString("querynumber");
                                        String employeename = jsonObject1.getString("employeename");
                                        String employeeid = jsonObject1.getString("employeeid");
                                        String pickcity = jsonObject1.getString("pickcity");
                                        String dropcity = jsonObject1.getString("dropcity");
                                        String pickupdatetime = jsonObject1.getString("pickupdatetime");
                                        String dropdatetime = jsonObject1.getString("dropdatetime");
                                        String reportingmanager = jsonObject1.getString("reportingmanager");
                                        String noofdays = jsonObject1.getString("noofdays");
                                        String totalkm = jsonObject1.getString("totalkm");
                                        String triptype = jsonObject1.getString("triptype");
                                        String vehicletype = jsonObject1.getString("vehicletype");
                                        String bookingstatus = jsonObject1.getString("bookingstatus");
                                        String driverstatus = jsonObject1.getString("driverstatus");

                                        String startlat = jsonObject1.getString("startlat");
                                        String startlong = jsonObject1.getString("startlong");
                                        String driverendlat = jsonObject1.getString("endlat");

                                        String drivertoststartlat = jsonObject1.getString("endlong");
                                        String bookingdatetime = jsonObject1.getString("bookingdatetime");
                                        String approvaltime = jsonObject1.getString("approvaltime");
                                        String poolid = jsonObject1.getString("poolid");
                                        ArrayList<PoolistModel> poolistModelArrayList= new ArrayList<>();

                                        JSONArray poolarray = jsonObject1.getJSONArray("poollist");

                                        for (int ind = 0; ind<poolarray.length(); ind++){

                                            JSONObject jsonObject2 = poolarray.getJSONObject(ind);

                                            String pool_employeename = jsonObject2.getString("employeename");
                                            String pool_employeeid = jsonObject2.getString("employeeid");
                                            String pool_mobileno = jsonObject2.getString("mobileno");


                                            poolistModelArrayList.add(new PoolistModel(pool_employeename,pool_employeeid,pool_mobileno));
                                        }


                                        // Constructor arguments stay in the shared positional
                                        // order.
                                        UpcomingTripModel upcomingTripModel= new UpcomingTripModel( id,  corpuid,  querynumber,  employeename,  employeeid,  pickcity,  dropcity,  pickupdatetime,  dropdatetime,  reportingmanager,  noofdays,  totalkm,  triptype,  vehicletype,  bookingstatus, driverstatus,  startlat,  startlong,  driverendlat,  drivertoststartlat,  bookingdatetime,  approvaltime, poolistModelArrayList, poolid);
                                        upcomingTripModelList.add(upcomingTripModel);


                                    }

                                    //**initilaization and call adapter method

                                    if (upcomingTripModelList.isEmpty()) {
                                        no_orders_layout.setVisibility(View.VISIBLE);
                                        newRequestRecycler.setVisibility(View.GONE);
                                        dialog.dismiss();
                                        customBottomDialog.dismiss();

                                    }
                                    else {
                                        // Binds the time results and arms TimeloadMore.
                                        TimesetAdapter();
                                    }


                                } else {
                                    // A false status shows the empty layout.
                                    no_orders_layout.setVisibility(View.VISIBLE);
                                    newRequestRecycler.setVisibility(View.GONE);
                                    dialog.dismiss();

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A parse failure shows the connection alert.
                                errormsg();
                            }
                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dialog.dismiss();
                            customBottomDialog.dismiss();
                            if (start > 0) {
                                pagenumber = start - 1;
                                loading = true;
                            }
                            // A network or HTTP failure shows the server alert.
                            servererrormsg();

                        }
                    });

            // Adding request to request queue
            bookig_list.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            // Caching is off; the retry policy is 60 s with one retry.
            bookig_list.setShouldCache(false);
            queue.add(bookig_list);
        }
        catch (Exception e) {

            // A build or queue failure shows the connection alert.
            errormsg();
        }

    }


    /**
     * Same binding as setAdapter, but its scroll listener pages through TimeloadMore.
     */
    private void TimesetAdapter() {
        no_orders_layout.setVisibility(View.GONE);
        newRequestRecycler.setVisibility(View.VISIBLE);
        // A fresh manager is stored for the listener to read.
        linearLayoutManager = new LinearLayoutManager(RunningBookingFilterList.this);
        newRequestRecycler.setLayoutManager(linearLayoutManager);
        newRequestRecycler.setHasFixedSize(true);
        newRequestRecycler.setItemViewCacheSize(20);
        newRequestRecycler.setDrawingCacheEnabled(true);
        newRequestRecycler.setItemAnimator(new DefaultItemAnimator());
        newRequestRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        newRequestRecycler.setNestedScrollingEnabled(false);

        TodayTripsRecyclerAdapter hourly= new TodayTripsRecyclerAdapter( RunningBookingFilterList.this, upcomingTripModelList);
        newRequestRecycler.setAdapter(hourly);

        int itemcunt= upcomingTripModelList.size();
        hourly.notifyDataSetChanged();


        // pagination using recyclervie set on scroll listener

        nestscrooview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Replaces the earlier listener on nestscrooview.
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                            scrollY > oldScrollY) {
                        //code to fetch more data for endless scrolling

                        int visibleItemCount = linearLayoutManager.getChildCount();
                        int totalItemCount = linearLayoutManager.getItemCount();
                        int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                        // Pages on only while the last time page held exactly 10 rows.
                        if (loading) {
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                // End of list

                                pagenumber++;
                                // Fetches the next time page with the raised counter.
                                loading = false;
                                TimeloadMore( limitss, pagenumber);
                                customBottomDialog.show();
                            }

                        }


                    }
                }


            }


        });

    }

    //FILTER BY COMMONS
    private void FilterByCommons(final String corpuid, final String uniquiid, final String filterby, final String requestparam,final  int limit, final int start, final String orderby, final String bookingtype) {

        // Date-filter request, named FilterByCommons: "date" with the start and end dates joined
        // by "|". Non-empty replies go to DatesetAdapter.
        try {
            RequestQueue queue;
            // The app-wide queue is used here too.
            queue = AppController.getInstance().getRequestQueue();


            AppController.getInstance().getRequestQueue().getCache()
                    .remove(Utils.BASE_URL + "Bookinglist/index");
            JSONObject jsonObj = new JSONObject();
            JSONObject jsonObj1 = new JSONObject();
            try {
                jsonObj1.put("corpuid", corpuid);
                jsonObj1.put("uniqueid", uniquiid);
                jsonObj1.put("filterby", filterby);
                jsonObj1.put("requestparam", requestparam);
                jsonObj1.put("limit", String.valueOf(limit));
                jsonObj1.put("start", String.valueOf(start));
                jsonObj1.put("orderby", orderby);
                jsonObj1.put("bookingtype", bookingtype);

                // All parameters nest under "corpo", the same as the other filters.
                jsonObj.put("corpo", jsonObj1);
            } catch (JSONException e) {
            }
            JsonObjectRequest bookig_list = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "Bookinglist/index", jsonObj,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            dialog.dismiss();
                            customBottomDialog.dismiss();

                            try {

                                if (response.getBoolean("status")) {
                                    JSONArray festingjsonarray= response.getJSONArray("data");

                                    // Page 0 replaces the list; later date pages append.
                                    if(pagenumber==0) {
                                        upcomingTripModelList.clear();
                                    }

                                    // A full date page of exactly limitss rows keeps DateloadMore
                                    // enabled.
                                    if (festingjsonarray.length()==limitss){
                                        loading=true;
                                    }

                                    else {
                                        loading=false;
                                    }

                                    for(int index=0; index<festingjsonarray.length(); index++){
                                        JSONObject jsonObject1= festingjsonarray.getJSONObject(index);
                                        String id = jsonObject1.getString("id");
                                        String corpuid = jsonObject1.getString("corpuid");
                                        String querynumber = jsonObject1.getString("querynumber");
                                        String employeename = jsonObject1.getString("employeename");
                                        String employeeid = jsonObject1.getString("employeeid");
                                        String pickcity = jsonObject1.getString("pickcity");
                                        String dropcity = jsonObject1.getString("dropcity");
                                        String pickupdatetime = jsonObject1.getString("pickupdatetime");
                                        String dropdatetime = jsonObject1.getString("dropdatetime");
                                        String reportingmanager = jsonObject1.getString("reportingmanager");
                                        String noofdays = jsonObject1.getString("noofdays");
                                        String totalkm = jsonObject1.getString("totalkm");
                                        String triptype = jsonObject1.getString("triptype");
                                        String vehicletype = jsonObject1.getString("vehicletype");
                                        String bookingstatus = jsonObject1.getString("bookingstatus");
                                        String driverstatus = jsonObject1.getString("driverstatus");

                                        String startlat = jsonObject1.getString("startlat");
                                        String startlong = jsonObject1.getString("startlong");
                                        String driverendlat = jsonObject1.getString("endlat");

                                        String drivertoststartlat = jsonObject1.getString("endlong");
                                        String bookingdatetime = jsonObject1.getString("bookingdatetime");
                                        String approvaltime = jsonObject1.getString("approvaltime");
                                        String poolid = jsonObject1.getString("poolid");
                                        ArrayList<PoolistModel> poolistModelArrayList= new ArrayList<>();

                                        JSONArray poolarray = jsonObject1.getJSONArray("poollist");

                                        for (int ind = 0; ind<poolarray.length(); ind++){

                                            JSONObject jsonObject2 = poolarray.getJSONObject(ind);

                                            String pool_employeename = jsonObject2.getString("employeename");
                                            String pool_employeeid = jsonObject2.getString("employeeid");
                                            String pool_mobileno = jsonObject2.getString("mobileno");


                                            poolistModelArrayList.add(new PoolistModel(pool_employeename,pool_employeeid,pool_mobileno));
                                        }


                                        // Constructor arguments are positional, the same as the
                                        // other filters.
                                        UpcomingTripModel upcomingTripModel= new UpcomingTripModel( id,  corpuid,  querynumber,  employeename,  employeeid,  pickcity,  dropcity,  pickupdatetime,  dropdatetime,  reportingmanager,  noofdays,  totalkm,  triptype,  vehicletype,  bookingstatus, driverstatus,  startlat,  startlong,  driverendlat,  drivertoststartlat,  bookingdatetime,  approvaltime, poolistModelArrayList, poolid);
                                        upcomingTripModelList.add(upcomingTripModel);


                                    }

                                    //**initilaization and call adapter method

                                    if (upcomingTripModelList.isEmpty()) {
                                        no_orders_layout.setVisibility(View.VISIBLE);
                                        newRequestRecycler.setVisibility(View.GONE);
                                        dialog.dismiss();
                                        customBottomDialog.dismiss();

                                    }
                                    else {
                                        // Binds the date results and arms DateloadMore.
                                        DatesetAdapter();
                                    }


                                } else {
                                    // A false status hides the list and shows the empty layout.
                                    no_orders_layout.setVisibility(View.VISIBLE);
                                    newRequestRecycler.setVisibility(View.GONE);
                                    dialog.dismiss();

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A malformed date reply shows the connection alert.
                                errormsg();
                            }
                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dialog.dismiss();
                            customBottomDialog.dismiss();
                            if (start > 0) {
                                pagenumber = start - 1;
                                loading = true;
                            }
                            // A failed date request shows the server alert.
                            servererrormsg();

                        }
                    });

            // Adding request to request queue
            bookig_list.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            // Caching is off; the retry policy matches the other filters.
            bookig_list.setShouldCache(false);
            queue.add(bookig_list);
        }
        catch (Exception e) {

            // A build or queue failure shows the connection alert.
            errormsg();
        }

    }


    /**
     * Same binding as setAdapter, but its scroll listener pages through DateloadMore.
     */
    private void DatesetAdapter() {
        no_orders_layout.setVisibility(View.GONE);
        newRequestRecycler.setVisibility(View.VISIBLE);
        // The field gets this manager for the pagination counts.
        linearLayoutManager = new LinearLayoutManager(RunningBookingFilterList.this);
        newRequestRecycler.setLayoutManager(linearLayoutManager);
        newRequestRecycler.setHasFixedSize(true);
        newRequestRecycler.setItemViewCacheSize(20);
        newRequestRecycler.setDrawingCacheEnabled(true);
        newRequestRecycler.setItemAnimator(new DefaultItemAnimator());
        newRequestRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        newRequestRecycler.setNestedScrollingEnabled(false);

        TodayTripsRecyclerAdapter hourly= new TodayTripsRecyclerAdapter( RunningBookingFilterList.this, upcomingTripModelList);
        newRequestRecycler.setAdapter(hourly);

        int itemcunt= upcomingTripModelList.size();
        hourly.notifyDataSetChanged();


        // pagination using recyclervie set on scroll listener

        nestscrooview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Replaces any earlier listener on nestscrooview.
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                            scrollY > oldScrollY) {
                        //code to fetch more data for endless scrolling

                        int visibleItemCount = linearLayoutManager.getChildCount();
                        int totalItemCount = linearLayoutManager.getItemCount();
                        int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                        // Asks for another date page only while the last one was full.
                        if (loading) {
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                // End of list

                                pagenumber++;
                                // Sends the raised counter as start for the next date page.
                                loading = false;
                                DateloadMore( limitss, pagenumber);
                                customBottomDialog.show();
                            }

                        }


                    }
                }


            }


        });

    }

    /**
     * Re-reads the date texts each time, so edits to CommonApplyFilter's fields between pages
     * change the request. Only limit and start come from the caller.
     */
    private void DateloadMore( int limit, int start) {

        FilterByCommons(logginUser.getCorporateuid(), logginUser.getUniqueid(), "date",
                CommonApplyFilter.tv_startlDate.getText().toString().trim() + "|" + CommonApplyFilter.tv_endate.getText().toString().trim(), limit, start, "DESC",
                logginUser.getFilterby());


    }

    /**
     * Repeats the name request with the current trimmed name text and the given page counter. The
     * reply is appended because pagenumber is no longer 0.
     */
    private void NameloadMore( int limit, int start) {

        NamefilterHIT(logginUser.getCorporateuid(), logginUser.getUniqueid(), "name",
                CommonApplyFilter.edit_employee.getText().toString().trim(), limit, start, "DESC",
                logginUser.getFilterby());


    }

    /**
     * Repeats the city request with holddatacommon as it is now and the given page counter.
     */
    private void CityloadMore( int limit, int start) {

        cityfilterHIT(logginUser.getCorporateuid(), logginUser.getUniqueid(), "city",
                CommonApplyFilter.holddatacommon, limit, start,"DESC",
                logginUser.getFilterby());


    }

    /**
     * Rebuilds the "start|end" time parameter from the current texts and requests the given page.
     */
    private void TimeloadMore( int limit, int start) {

        TimefilterHIT1(logginUser.getCorporateuid(), logginUser.getUniqueid(), "time",
                CommonApplyFilter.tv_starttime.getText().toString().trim() + "|" + CommonApplyFilter.tv_endtime.getText().toString().trim(), limit, start,"DESC",
                logginUser.getFilterby());


    }


    /**
     * Shared alert for three cases: no network in onCreate, a failure while building a request,
     * and a reply that cannot be parsed. All three show the same connection message.
     */
    private void errormsg() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RunningBookingFilterList.this);
        alertDialogBuilder.setTitle("Connection Alert!");
        alertDialogBuilder.setMessage("No Internet Connection found!");
        alertDialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface,int arg1) {
                        dialogInterface.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        // The alert does not dismiss any progress dialog, so a build failure after onCreate has
        // shown dialog leaves it on screen.
        alertDialog.show();

    }


    /**
     * Shown only from the Volley error listeners. Those listeners have already dismissed both
     * progress dialogs.
     */
    private void servererrormsg() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RunningBookingFilterList.this);
        alertDialogBuilder.setTitle("Server Alert!");
        alertDialogBuilder.setMessage("Unable to Connect Server!");
        alertDialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface,int arg1) {

                        dialogInterface.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Handles the header back icon. It is reached both through the listener set in onCreate and
     * through the ButterKnife binding; a view keeps one click listener, so the last one set is
     * used.
     */
    @Override
    @OnClick({R.id.imgLeft})
    public void onClick(View v) {

        // Only imgLeft is handled; clicks from any other view are ignored.
        switch (v.getId()){

            case R.id.imgLeft:
                // Leaves the screen through the normal back handling.
                onBackPressed();
                break;
        }

    }


}
