/*
 * Shows the employee's rejected trips as a paged list loaded from the booking service. onCreate
 * sets up the header and views and, when online, requests page 0. Pull-to-refresh also restarts at
 * page 0, and scrolling to the bottom of the NestedScrollView asks for the next page. Every
 * request goes through ViewRejectHIT, whose Volley callbacks add parsed rows to
 * upcomingTripModelList, rebind the list through setAdapter and dismiss the progress dialogs. The
 * scroll listener and those callbacks share pageno and loading. The Filter header item opens a
 * choice dialog that hands off to CommonApplyFilter.
 */
package com.selvetra.homecab.employee.mainHolder;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.OnClick;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.filterBy.CommonApplyFilter;
import com.selvetra.homecab.employee.myTripsPackage.Adapter.RejectedRecyclerAdapter;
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

/**
 * Implements View.OnClickListener so one onClick handles both the header back icon and the filter
 * item registered in onCreate.
 */
public class RejectedTriplist extends Base implements View.OnClickListener {

    RecyclerView rejectedRecycler;
    LinearLayoutManager linearLayoutManager;
    List<UpcomingTripModel> upcomingTripModelList;
    CustomDialog dialog;
    LogginUser logginUser;
    NestedScrollView nestedScrollviews;
    LinearLayout no_orders_layout;
    CustomBottomDialog customBottomDialog;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Paging gate: true only while another page may exist and none is being fetched. The scroll
     * listener fetches only when it is true and clears it before fetching.
     */
    private boolean loading = false;
    /**
     * Page size, sent as limit. A reply with exactly this many rows keeps paging on.
     */
    int limitss = 10;
    /**
     * Current page number, sent as start. While it is 0, a successful reply replaces the list
     * instead of adding to it.
     */
    int pageno = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rejectedtripslist);

        // customBottomDialog marks load-more fetches, while dialog blocks the screen during the
        // first load and refresh. Every reply and error path dismisses both.
        customBottomDialog = new CustomBottomDialog(this, R.style.TransparentProgressDialog);
        logginUser = new LogginUser(this);
        dialog = new CustomDialog(this, R.style.TransparentProgressDialog);
        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
        cust_header.imgLeft.setOnClickListener(this);

        cust_header.txtTitle.setText("Rejected Trips");

        cust_header.txtRight.setText("Filter");
        cust_header.imgRight.setImageResource(R.drawable.ic_filter);
        // The whole filter layout is the click target, not just its icon or text, so onClick
        // matches ll_filterlayout.
        cust_header.ll_filterlayout.setOnClickListener(this);

        rejectedRecycler = findViewById(R.id.rejectedRecycler);
        nestedScrollviews = findViewById(R.id.nestedScrollviews);
        no_orders_layout = findViewById(R.id.no_orders_layout);

        swipeRefreshLayout =  findViewById(R.id.simpleSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        // The spinner is hidden at once; the blocking progress dialog shown by
                        // refreshItems signals the reload instead.
                        swipeRefreshLayout.setRefreshing(false);
                        refreshItems();
                    }
                }
        );

        // Created before any request so the reply callback always has a list to clear or add to.
        upcomingTripModelList = new ArrayList<>();

        // When offline, only the alert is shown; no request is sent and no progress dialog starts.
        if (Utils.isNetworkConnectedMainThred(RejectedTriplist.this)){
            ViewRejectHIT(logginUser.getCorporateuid(),
                    logginUser.getUniqueid(),
                    limitss,
                    pageno,
                    "DESC",
                    "reject");
            // Showing the dialog after queuing still works, because Volley delivers the reply on
            // the main thread, which cannot run it until onCreate returns. It is made
            // non-cancelable so only the callbacks close it.
            dialog.show();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        } else {
            errormsg();
        }
    }

    /**
     * Reloads from page 0, whose reply clears the list.
     */
    private void refreshItems(){
        // loading is not reset here; the page 0 reply sets it from the row count.
        pageno = 0;
        ViewRejectHIT(logginUser.getCorporateuid(),
                logginUser.getUniqueid(),
                limitss,
                pageno,
                "DESC",
                "reject");
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.imgLeft})
    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Unlike onBackPressed, this path starts MainActivity without finishing this screen.
        if(id == R.id.imgLeft){
            startActivity(new Intent(RejectedTriplist.this, MainActivity.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

        // Builds a new dialog on every tap from the shared filter layout and relabels its four
        // radio buttons for this list.
        if (id == R.id.ll_filterlayout){
            final Dialog filterdailog = new Dialog(RejectedTriplist.this);
            filterdailog.setContentView(R.layout.dailog_filter);

            TextView Tv_filtername = filterdailog.findViewById(R.id.Tv_filtername);
            Tv_filtername.setText("Filter Rejected Trips List");

            RadioButton radio1 = filterdailog.findViewById(R.id.radio1);
            radio1.setText("Date");

            RadioButton radio2 = filterdailog.findViewById(R.id.radio2);
            radio2.setText("City");

            RadioButton radio3 = filterdailog.findViewById(R.id.radio3);
            radio3.setText("Time");

            RadioButton radio4 = filterdailog.findViewById(R.id.radio4);
            radio4.setText("Name");

            // rl_dontreject works as the cancel button here and only closes the dialog.
            RelativeLayout rl_dontreject = filterdailog.findViewById(R.id.rl_dontreject);
            rl_dontreject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterdailog.dismiss();
                }
            });

            RelativeLayout rl_submit = filterdailog.findViewById(R.id.rl_submit);
            rl_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each branch stores the chosen field in the static Utils.selection and saves
                    // "reject" as the filter target before opening CommonApplyFilter. If no button
                    // is checked, submit does nothing and the dialog stays open.
                    if(radio1.isChecked()){
                        Utils.selection = "Date";
                        logginUser.setFilterby("reject");
                        startActivity(new Intent(RejectedTriplist.this, CommonApplyFilter.class));
                        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                        filterdailog.dismiss();
                    } else
                    if(radio2.isChecked()){
                        Utils.selection = "City";
                        logginUser.setFilterby("reject");
                        startActivity(new Intent(RejectedTriplist.this, CommonApplyFilter.class));
                        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                        filterdailog.dismiss();
                    } else
                    if(radio3.isChecked()){
                        Utils.selection = "Time";
                        logginUser.setFilterby("reject");
                        startActivity(new Intent(RejectedTriplist.this, CommonApplyFilter.class));
                        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                        filterdailog.dismiss();
                    } else
                    if(radio4.isChecked()){
                        Utils.selection = "Name";
                        logginUser.setFilterby("reject");
                        startActivity(new Intent(RejectedTriplist.this, CommonApplyFilter.class));
                        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                        filterdailog.dismiss();
                    }
                }
            });
            filterdailog.show();
        }
    }

    /**
     * Used both when the screen starts offline and when a reply cannot be parsed, so a malformed
     * reply also shows this connection alert.
     */
    private void errormsg(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RejectedTriplist.this);
        alertDialogBuilder.setTitle("Connection Alert!");
        alertDialogBuilder.setMessage("No Internet Connection found!");
        alertDialogBuilder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Shown from the Volley error listener after both progress dialogs are dismissed.
     */
    private void servererrormsg(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RejectedTriplist.this);
        alertDialogBuilder.setTitle("Server Alert!");
        alertDialogBuilder.setMessage("Unable to Connect Server!");
        alertDialogBuilder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Posts one page request and handles its reply. limits and startpage become limit and start,
     * order becomes orderby, and filterby is sent as bookingtype, while the body's own filterby
     * key is left empty. Example: loadMore(10, 2) sends limit "10", start "2", orderby "DESC" and
     * bookingtype "reject".
     */
    private void ViewRejectHIT(final String corpuid, final String empid, final int limits, final int startpage, final String order, final String filterby) {
        try {

            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            String Ur1 = Utils.BASE_URL + "Bookinglist/index";

            // Drops any cached reply for this URL from the shared AppController queue so a refresh
            // cannot show stale rows. The request itself goes on the same shared queue.
            Cache cache = AppController.getInstance().getRequestQueue().getCache();
            cache.remove(Ur1);

            // The body has the shape {"corpo": {...}}, with the numbers sent as strings.
            JSONObject obj = new JSONObject();
            JSONObject abj = new JSONObject();
            try {
                abj.put("corpuid", corpuid);
                abj.put("uniqueid", empid);
                abj.put("filterby", "");
                abj.put("requestparam", "");
                abj.put("limit", String.valueOf(limits));
                abj.put("start", String.valueOf(startpage));
                abj.put("orderby", order);
                abj.put("bookingtype", filterby);
                obj.put("corpo", abj);
                String Gotserverip = String.valueOf(obj);
            } catch (JSONException e) {
            }

            JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST, Ur1, obj,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Both dialogs are dismissed first, because the caller may have shown
                            // either one.
                            dialog.dismiss();
                            customBottomDialog.dismiss();
                            String Gotserverip = String.valueOf(response);
                            try {
                                // getBoolean throws when status is missing, and that case goes to
                                // the catch below.
                                Boolean Statusci = response.getBoolean("status");
                                if (Statusci) {
                                    JSONArray jsonArray = response.getJSONArray("data");
                                    // Checks the shared pageno field, so any successful reply that
                                    // arrives while pageno is 0 replaces the rows instead of
                                    // adding to them.
                                    if (pageno == 0) {
                                        upcomingTripModelList.clear();
                                    }
                                    // A full page of exactly 10 rows is taken to mean more may
                                    // follow, so paging stays on; a short page ends it.
                                    if (jsonArray.length() == limitss) {
                                        // Example with limitss 10: 10 rows sets loading, so the
                                        // next bottom scroll asks for page pageno + 1. 7 rows
                                        // clears it, and no further page is requested.
                                        loading = true;
                                    } else {
                                        loading = false;
                                    }
                                    // Each row must carry every key read below, including a
                                    // poollist array. A missing key throws JSONException and stops
                                    // parsing; rows added so far stay in the list, but the list is
                                    // not rebound.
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
                                        // Pool members are parsed into their own list, which is
                                        // passed with poolid into the trip model.
                                        ArrayList<PoolistModel> poolidModelArrayList = new ArrayList<>();
                                        JSONArray jsonArray1 = jsonObject.getJSONArray("poollist");
                                        for (int j = 0; j < jsonArray1.length(); j++) {
                                            JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                            String employeename1 = jsonObject1.getString("employeename");
                                            String employeeid1 = jsonObject1.getString("employeeid");
                                            String mobileno1 = jsonObject1.getString("mobileno");

                                            PoolistModel poolidModel = new PoolistModel(employeename1, employeeid1, mobileno1);
                                            poolidModelArrayList.add(poolidModel);
                                        }
                                        UpcomingTripModel upcomingTripModel = new UpcomingTripModel(id, corpuid, querynumber, employeename,
                                                employeeid, pickcity, dropcity, pickupdatetime, dropdatetime, reportingmanager,
                                                noofdays, totalkm, triptype, vehicletype, bookingstatus, driverstatus, startlat,
                                                startlong, endlat, endlong, bookingdatetime, approvaltime, poolidModelArrayList, poolid);
                                        upcomingTripModelList.add(upcomingTripModel);
                                    }
                                    // The empty view replaces the list only when nothing has been
                                    // collected, for example after a page 0 reply with no rows.
                                    if (upcomingTripModelList.isEmpty()) {
                                        no_orders_layout.setVisibility(View.VISIBLE);
                                        rejectedRecycler.setVisibility(View.GONE);
                                        dialog.dismiss();
                                        customBottomDialog.dismiss();
                                    } else {
                                        // setAdapter rebinds the whole collected list, not just
                                        // the new page.
                                        setAdapter();
                                    }
                                } else {
                                    // With status false, rows already shown stay on screen and
                                    // loading keeps its value. Only an empty list switches to the
                                    // empty view.
                                    if (upcomingTripModelList.size() <= 0) {
                                        no_orders_layout.setVisibility(View.VISIBLE);
                                        rejectedRecycler.setVisibility(View.GONE);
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
                    // Rolls pageno back and turns loading back on, so the next bottom scroll asks
                    // for the failed page again. Example: page 3 fails, pageno becomes 2, and the
                    // next trigger increments it back to 3. A failed page 0 changes neither field.
                    if (startpage > 0) {
                        pageno = startpage - 1;
                        loading = true;
                    }
                    dialog.dismiss();
                    customBottomDialog.dismiss();
                    servererrormsg();
                }
            });

            // 60 second timeout with one retry.
            jsonReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            // Together with the cache removal above, this makes every page come from the server.
            jsonReq.setShouldCache(false);
            requestQueue.add(jsonReq);

        } catch (Exception e) {
            errormsg();
        }
    }

    /**
     * Called after each successful reply that leaves the list non-empty. Each call shows the list
     * and creates a new layout manager and adapter over the shared list, so the counts read in the
     * scroll listener come from the latest layout manager.
     */
    private void setAdapter(){
        no_orders_layout.setVisibility(View.GONE);
        rejectedRecycler.setVisibility(View.VISIBLE);
        linearLayoutManager = new LinearLayoutManager(RejectedTriplist.this);
        rejectedRecycler.setLayoutManager(linearLayoutManager);
        rejectedRecycler.setHasFixedSize(true);
        // Nested scrolling is turned off so the outer NestedScrollView does the scrolling. That is
        // why the bottom check below listens on that view.
        rejectedRecycler.setNestedScrollingEnabled(false);
        RejectedRecyclerAdapter rejectedRecyclerAdapter = new RejectedRecyclerAdapter(RejectedTriplist.this, upcomingTripModelList);
        rejectedRecycler.setAdapter(rejectedRecyclerAdapter);
        rejectedRecyclerAdapter.notifyDataSetChanged();
        upcomingTripModelList.size();
        // Registering again on each call replaces the previous listener, so only one is active at
        // a time.
        nestedScrollviews.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The null check covers a scroll view with no children. Worked example: content
                // 2400 px tall in a 1600 px view triggers once scrollY reaches 800 while moving
                // down; scrolling up never triggers.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // Scrolled down to the bottom of the content: load the next page
                    if (scrollY >= v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight() &&
                            scrollY > oldScrollY) {
                        // A second check on the layout manager: the first visible position plus
                        // the number of laid-out items must reach the item count.
                        int visibleItemCount = linearLayoutManager.getChildCount();
                        int totalItemCount = linearLayoutManager.getItemCount();
                        int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                        // loading is cleared before the request, so repeated scroll events at the
                        // bottom cannot queue the same page twice. The reply or the error callback
                        // turns it back on.
                        if (loading) {
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                loading = false;
                                pageno++;
                                loadMore(limitss, pageno);
                                // The bottom dialog is shown after queuing and, like the blocking
                                // dialog, is closed by the reply or error callback.
                                customBottomDialog.show();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches page start, with limits rows per page, using the same fixed order and booking type
     * as the first load.
     */
    private void loadMore(int limits, int start) {
        ViewRejectHIT(logginUser.getCorporateuid(), logginUser.getUniqueid(), limits, start, "DESC", "reject");
    }

    /**
     * The system back key opens MainActivity like the header back icon, then closes this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(RejectedTriplist.this, MainActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }
}
