/*
 * Shows the logged-in user's running bookings as a paged list, fetched from the server with Volley
 * POST requests to Bookinglist/index. onCreate, refreshItems and loadMore all go through
 * ViewUpcommingHIT, which sends the page counter and adds each parsed booking to one shared list.
 * setAdapter then rebuilds the adapter over that list and sets a scroll listener that asks for the
 * next page at the bottom. The page and loading fields tie these steps together, so page must hold
 * the right value before each request. The filter button hands off to CommonApplyFilter, and back
 * returns to MainActivity.
 */
package com.selvetra.homecab.employee.todayTrips;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.filterBy.CommonApplyFilter;
import com.selvetra.homecab.employee.mainHolder.Base;
import com.selvetra.homecab.employee.mainHolder.MainActivity;
import com.selvetra.homecab.employee.myTripsPackage.Model.UpcomingTripModel;
import com.selvetra.homecab.employee.serviceController.AppController;
import com.selvetra.homecab.employee.serviceController.CustomBottomDialog;
import com.selvetra.homecab.employee.serviceController.CustomDialog;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.serviceController.Utils;
import com.selvetra.homecab.employee.todayTrips.PoolingSystem.PoolistModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RunningBookings extends Base implements View.OnClickListener {

    RecyclerView upcomingRecycler;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True means another page may still exist and may be requested. A response that fills a whole
     * page sets it, and so does a failed load-more, so the same page can be asked for again. The
     * scroll listener clears it just before it sends a request.
     */
    private boolean loading = false;
    /**
     * Page size, sent as the request limit. It is also compared with the number of items returned
     * to decide whether more pages may follow.
     */
    int limitss = 10;
    /**
     * This page counter is sent as the "start" value of each request. The scroll listener raises
     * it, a refresh sets it back to 0, and a value of 0 means the list is rebuilt from scratch.
     */
    int page = 0;

    LinearLayoutManager linearLayoutManager;
    NestedScrollView nestscrooview;

    LinearLayout no_orders_layout;
    LogginUser logginUser;

    /**
     * Holds the bookings from every page loaded so far, in arrival order. It is cleared only when
     * a response arrives while page is 0, and each new adapter is handed this same list.
     */
    List<UpcomingTripModel> upcomingTripModelList;

    /**
     * Blocking progress dialog for the first load and for refreshes. The bottom dialog below is
     * shown during load-more, and every response or error dismisses both.
     */
    CustomDialog dialog;
    CustomBottomDialog customBottomDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upcomingtripslist);

        dialog = new CustomDialog(this, R.style.TransparentProgressDialog);
        customBottomDialog = new CustomBottomDialog(this, R.style.TransparentProgressDialog);

        logginUser = new LogginUser(this);
        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
        // Both header controls route to this activity's onClick, which tells them apart by view
        // id.
        cust_header.imgLeft.setOnClickListener(this);
        cust_header.txtTitle.setText("Running Booking");
        cust_header.txtRight.setText("Filter");
        cust_header.imgRight.setImageResource(R.drawable.ic_filter);
        cust_header.ll_filterlayout.setOnClickListener(this);
        upcomingRecycler = (RecyclerView) findViewById(R.id.upcomingRecycler);
        nestscrooview = (NestedScrollView) findViewById(R.id.nestedScrollviews);
        no_orders_layout = (LinearLayout) findViewById(R.id.no_orders_layout);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.simpleSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped straight away, and the blocking progress dialog that
                // refreshItems shows takes its place.
                swipeRefreshLayout.setRefreshing(false);
                refreshItems();
            }
        });

        upcomingTripModelList = new ArrayList<>();

        // Without a network connection no request is sent and only the alert is shown. The list
        // stays empty until a swipe refresh, and refresh does not check the network.
        if (Utils.isNetworkConnectedMainThred(this)) {
            ViewUpcommingHIT(logginUser.getCorporateuid(), logginUser.getUniqueid(), limitss, page, "DESC", "running");
            // The dialog is made non-cancelable so the user cannot dismiss it and act on the
            // screen while the first page loads.
            dialog.show();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        else {
            errormsg();
        }
    }

    private void refreshItems()
    {
        // The reload starts again from the first page.
        page = 0;
        // Because page is now 0, the response clears the old list before it adds the new items.
        ViewUpcommingHIT(logginUser.getCorporateuid(), logginUser.getUniqueid(), limitss, page, "DESC", "running");
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @OnClick(R.id.imgLeft)
    @Override
    public void onClick(View v) {
        final Dialog customdailog;
        RelativeLayout rl_submit, rl_dontreject;
        TextView Tv_filtername;
        RadioButton radio1, radio2, radio3, radio4;

        // Only the two header ids are handled here. Any other view id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.imgLeft:
                onBackPressed();
                break;

            case R.id.ll_filterlayout:

                customdailog = new Dialog(this);
                customdailog.setContentView(R.layout.dailog_filter);

                Tv_filtername = (TextView) customdailog.findViewById(R.id.Tv_filtername);
                Tv_filtername.setText("Filter Running Booking List");

                radio1 = (RadioButton) customdailog.findViewById(R.id.radio1);
                radio1.setText("Date");

                radio2 = (RadioButton) customdailog.findViewById(R.id.radio2);
                radio2.setText("City");

                radio3 = (RadioButton) customdailog.findViewById(R.id.radio3);
                radio3.setText("Time");

                radio4 = (RadioButton) customdailog.findViewById(R.id.radio4);
                radio4.setText("Name");

                rl_dontreject = (RelativeLayout) customdailog.findViewById(R.id.rl_dontreject);
                rl_dontreject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customdailog.dismiss();
                    }
                });

                rl_submit = (RelativeLayout) customdailog.findViewById(R.id.rl_submit);

                rl_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // If no radio button is checked, submit does nothing and the dialog stays
                        // open.
                        if (radio1.isChecked()) {
                            // The chosen criterion goes into the static Utils.selection, and
                            // setFilterby records that the filter belongs to running bookings.
                            // Both are set before CommonApplyFilter starts, so that screen can
                            // read them.
                            Utils.selection = "Date";
                            logginUser.setFilterby("running");
                            startActivity(new Intent(RunningBookings.this, CommonApplyFilter.class));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            customdailog.dismiss();
                        }
                        else if (radio2.isChecked()) {
                            Utils.selection = "City";
                            logginUser.setFilterby("running");
                            startActivity(new Intent(RunningBookings.this, CommonApplyFilter.class));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            customdailog.dismiss();
                        }
                        else if (radio3.isChecked()) {
                            Utils.selection = "Time";
                            logginUser.setFilterby("running");
                            startActivity(new Intent(RunningBookings.this, CommonApplyFilter.class));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            customdailog.dismiss();
                        }
                        else if (radio4.isChecked()) {
                            Utils.selection = "Name";
                            logginUser.setFilterby("running");
                            startActivity(new Intent(RunningBookings.this, CommonApplyFilter.class));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            customdailog.dismiss();
                        }
                    }
                });
                customdailog.show();
                break;
        }
    }

    /**
     * Besides a missing connection, this alert is also shown when a response cannot be parsed and
     * when building or queueing a request throws.
     */
    private void errormsg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Connection Alert!");
        builder.setMessage("No Internet Connection found!");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // This local dialog hides the progress-dialog field within this method.
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void servererrormsg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Server Alert!");
        builder.setMessage("Unable to Connect Server!");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Builds a body of the form {"corpo": {...}} holding the two user ids, empty filterby and
     * requestparam, and limit and start as strings. For the first load these are "10" and "0",
     * with orderby "DESC" and bookingtype "running". The response checks the page field rather
     * than start, so callers set page first.
     */
    private void ViewUpcommingHIT(String uid, String unid, int limit, int start, String orderby, String bookingtype) {
        try {
            // The application's shared Volley queue is used, and its cache entry is cleared.
            // The request below also turns caching off, so each
            // response comes fresh from the server.
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "Bookinglist/index");

            JSONObject mainObj = new JSONObject();
            JSONObject ob = new JSONObject();
            try {
                ob.put("corpuid", uid);
                ob.put("uniqueid", unid);
                ob.put("filterby", "");
                ob.put("requestparam", "");
                ob.put("limit", String.valueOf(limit));
                ob.put("start", String.valueOf(start));
                ob.put("orderby", orderby);
                ob.put("bookingtype", bookingtype);
                mainObj.put("corpo", ob);

                String dd = String.valueOf(mainObj);

            } catch (JSONException e) {

            }

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "Bookinglist/index", mainObj, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Both progress dialogs are dismissed first, whatever the response holds.
                    dialog.dismiss();
                    customBottomDialog.dismiss();
                    String dd = String.valueOf(response);
                    try {
                        boolean status = response.getBoolean("status");

                        if (status) {
                            JSONArray jsonArray = response.getJSONArray("data");
                            // Reads the page field as it is when the response arrives. A refresh
                            // or the first load has set it to 0, and that clears the list so the
                            // reply replaces it instead of adding to it.
                            if (page == 0)
                            {
                                upcomingTripModelList.clear();
                            }

                            // With limitss at 10, a reply of 10 items allows another load-more. A
                            // reply of 7 is taken as the last page, and no further page is
                            // requested.
                            if (jsonArray.length() == limitss) {
                                loading = true;
                            } else {
                                loading = false;
                            }

                            // getString and getJSONArray throw when a key is missing. The catch
                            // then shows the connection alert, and bookings added earlier in this
                            // loop stay in the list, though setAdapter is not called for this
                            // response.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String id = object.getString("id");
                                String corpuid = object.getString("corpuid");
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
                                String endlat = object.getString("endlat");
                                String reportingmanagerMobile = object.getString("endlong");
                                String bookingdatetime = object.getString("bookingdatetime");
                                String approvaltime = object.getString("approvaltime");
                                String poolid = object.getString("poolid");

                                /*pool model start*/

                                ArrayList<PoolistModel> poolistModelArrayList = new ArrayList<>();

                                // Each booking must carry a poollist array, which may be empty.
                                // Its entries become a new PoolistModel list that belongs to this
                                // booking only.
                                JSONArray poolarray = object.getJSONArray("poollist");
                                for (int j = 0; j < poolarray.length(); j++)
                                {
                                    JSONObject obj = poolarray.getJSONObject(j);

                                    String employeename1 = obj.getString("employeename");
                                    String employeeid1 = obj.getString("employeeid");
                                    String mobileno = obj.getString("mobileno");

                                    poolistModelArrayList.add(new PoolistModel(employeename1, employeeid1, mobileno));
                                }

                                /*pool model end*/

                                UpcomingTripModel bookingTripModel = new UpcomingTripModel(id, corpuid, querynumber, employeename, employeeid,
                                        pickcity, dropcity, pickupdatetime, dropdatetime, reportingmanager, noofdays, totalkm,
                                        triptype, vehicletype, bookingstatus, driverstatus, startlat, startlong, endlat,
                                        reportingmanagerMobile, bookingdatetime, approvaltime, poolistModelArrayList, poolid);

                                upcomingTripModelList.add(bookingTripModel);

                            }
                            // The list can still be empty here when page 0 returns an empty data
                            // array. In that case the no-orders layout replaces the list.
                            if (upcomingTripModelList.isEmpty()) {
                                no_orders_layout.setVisibility(View.VISIBLE);
                                upcomingRecycler.setVisibility(View.GONE);
                                dialog.dismiss();
                                customBottomDialog.dismiss();
                            } else {
                                setAdapter();
                            }
                        } else {
                            // When the server returns status false but earlier pages are already
                            // shown, the list is left unchanged. The no-orders layout appears only
                            // if nothing has been loaded.
                            if (upcomingTripModelList.size() > 0) {

                            } else {
                                no_orders_layout.setVisibility(View.VISIBLE);
                                upcomingRecycler.setVisibility(View.GONE);
                                dialog.dismiss();
                                customBottomDialog.dismiss();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        errormsg();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // start is the page this request asked for. Lowering page by one and setting
                    // loading again means the next scroll to the bottom raises page back to start
                    // and retries it. For example, if page 2 fails, page becomes 1, and the next
                    // scroll requests 2 again. A failed page 0 changes nothing.
                    if (start > 0) {
                        page = start - 1;
                        loading = true;
                    }
                    dialog.dismiss();
                    customBottomDialog.dismiss();
                    servererrormsg();
                }
            });
            // A 60000 ms timeout with one retry and a backoff multiplier of 1.0 gives at most two
            // attempts. The second attempt is allowed 60000 + 60000 × 1.0 = 120000 ms.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            // Together with the cache removal above, this makes every page come from the server.
            jsonObjectRequest.setShouldCache(false);
            queue.add(jsonObjectRequest);

        } catch (Exception e) {
            errormsg();
        }
    }

    /**
     * Runs after every successful non-empty response. Each call makes a new layout manager and a
     * new adapter over the whole shared list, and replaces the scroll listener set by the call
     * before.
     */
    private void setAdapter() {

        no_orders_layout.setVisibility(View.GONE);
        upcomingRecycler.setVisibility(View.VISIBLE);

        linearLayoutManager = new LinearLayoutManager(this);
        upcomingRecycler.setLayoutManager(linearLayoutManager);
        upcomingRecycler.setHasFixedSize(true);
        upcomingRecycler.setItemViewCacheSize(20);
        upcomingRecycler.setDrawingCacheEnabled(true);
        upcomingRecycler.setItemAnimator(new DefaultItemAnimator());
        upcomingRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // With nested scrolling off, the outer NestedScrollView does the scrolling, so its scroll
        // events, not the RecyclerView's, drive paging.
        upcomingRecycler.setNestedScrollingEnabled(false);
        TodayTripsRecyclerAdapter adapter = new TodayTripsRecyclerAdapter(this, upcomingTripModelList);
        upcomingRecycler.setAdapter(adapter);
        int count = upcomingTripModelList.size();
        adapter.notifyDataSetChanged();

        nestscrooview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child of the scroll view is its content. Its measured height less the
                // viewport height is the largest scroll offset. For example, content of 3000 px in
                // a 1200 px viewport reaches the bottom at scrollY 1800 and beyond.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // scrollY > oldScrollY limits paging to downward scrolls, so bouncing back at
                    // the bottom does not start a load.
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                            scrollY > oldScrollY) {
                        //code to fetch more data for endless scrolling

                        int visibleItemCount = linearLayoutManager.getChildCount();
                        int totalItemCount = linearLayoutManager.getItemCount();
                        int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                        // loading is cleared before the request is sent, so the many scroll events
                        // that fire while resting at the bottom send only one request. Only a full
                        // page or a failure sets it again.
                        if (loading && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // Page is raised before the request is sent and lowered again if the
                            // request fails.
                            loading = false;
                            page++;
                            loadMore(limitss, page);
                            // The bottom dialog is shown after the request is queued. It is
                            // dismissed by either the response or the error listener.
                            customBottomDialog.show();
                        }
                    }
                }
            }
        });
    }

    private void loadMore(int limit, int start) {
        // Sends the same request as the first load, with the given page as start. Because page
        // already equals start, the response adds to the list instead of clearing it.
        ViewUpcommingHIT(logginUser.getCorporateuid(), logginUser.getUniqueid(), limit, start, "DESC", "running");
    }

    @Override
    public void onBackPressed() {
        // MainActivity is started and this screen is finished, so back leads to MainActivity
        // whichever screen opened this one. The header back image uses this path too.
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }
}
