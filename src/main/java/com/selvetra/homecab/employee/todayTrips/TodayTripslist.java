/*
 * Shows the signed-in employee's trips of type "today" as a paged list, loaded by POST from the
 * booking list endpoint. onCreate, a swipe refresh and a scroll to the bottom all go through
 * ViewUpcommingHIT, which shares pageno, loading and upcomingTripModelList with the response
 * handlers: page 0 replaces the list and later pages append to it. Each successful response with
 * data rebuilds the RecyclerView adapter over that same list and re-arms the bottom-of-scroll
 * listener, which asks for the next page only while loading is true. The header's filter button
 * opens a choice dialog that hands the chosen criterion to CommonApplyFilter.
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

/**
 * Extends Base, whose cust_header supplies the back image, title and filter layout used here, and
 * acts as the click listener for those header views.
 */
public class TodayTripslist extends Base implements View.OnClickListener {
    RecyclerView upcomingRecycler;
    LogginUser logginUser;
    CustomDialog dialog;
    /**
     * Backing list shared by every adapter built in setAdapter and by the response handler; it is
     * cleared only when a response arrives while pageno is 0, otherwise records are appended.
     */
    List<UpcomingTripModel> upcomingTripModelList;
    NestedScrollView nestedScrollviews;
    /**
     * Bottom progress dialog shown while a further page loads; both response paths dismiss it.
     */
    CustomBottomDialog customBottomDialog;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Paging gate: true after a full page came back (for example 10 records with limitss 10),
     * false after a short page or as soon as a page request is issued, so one scroll triggers at
     * most one request.
     */
    private boolean loading = false;
    LinearLayoutManager linearLayoutManager;
    LinearLayout no_orders_layout;
    /**
     * Page size sent as the request's limit and compared with the returned array length to decide
     * whether more pages may exist.
     */
    int limitss=10;
    /**
     * Current page index, sent as the request's start value; it rises by one per scroll load,
     * returns to 0 on refresh and drops back by one when a later page fails.
     */
    int pageno=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upcomingtripslist);
        customBottomDialog = new CustomBottomDialog(this, R.style.TransparentProgressDialog);
        logginUser=new LogginUser(TodayTripslist.this);
        dialog=new CustomDialog(this,R.style.TransparentProgressDialog);
        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
        cust_header.imgLeft.setOnClickListener(this);
        cust_header.txtTitle.setText("Today Trips");

        /*-----------filter layout--------------*/
        cust_header.txtRight.setText("Filter");
        cust_header.imgRight.setImageResource(R.drawable.ic_filter);
        // Clicks here reach onClick with the id R.id.ll_filterlayout, which opens the filter
        // dialog.
        cust_header.ll_filterlayout.setOnClickListener(this);

        upcomingRecycler=findViewById(R.id.upcomingRecycler);
        nestedScrollviews=findViewById(R.id.nestedScrollviews);
        no_orders_layout=findViewById(R.id.no_orders_layout);
        swipeRefreshLayout = findViewById(R.id.simpleSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once because the blocking dialog shown by refreshItems
                // covers the reload.
                swipeRefreshLayout.setRefreshing(false);
                refreshItems();
            }
        });
        // Created before the first request so the response handler can clear and fill it.
        upcomingTripModelList=new ArrayList<>();
        /*-------------Check Connection---------------*/
        if (Utils.isNetworkConnectedMainThred(TodayTripslist.this)){
            ViewUpcommingHIT(logginUser.getCorporateuid(), logginUser.getUniqueid(),limitss,pageno,"DESC","today");
            // The request is queued before the dialog is shown, but Volley delivers its response
            // later, so the dismiss in the handlers still follows this show.
            dialog.show();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        else {
            errormsg();
        }
    }

    /**
     * Fetches the first page again. Its response clears the list before new data is added.
     */
    private void refreshItems(){
        // Resetting pageno before the call is what makes the response clear the old list, because
        // the handler checks this field rather than the argument.
        pageno=0;
        ViewUpcommingHIT(logginUser.getCorporateuid(), logginUser.getUniqueid(),limitss,pageno,"DESC","today");

        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.imgLeft})
    public void onClick(View view) {
        // Both the header listener set in onCreate and the ButterKnife binding route clicks here;
        // the view id picks the action.
        switch (view.getId()) {

            case R.id.imgLeft:
                // Opens MainActivity with a fade but does not finish this activity, unlike
                // onBackPressed.
                startActivity(new Intent(TodayTripslist.this, MainActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.ll_filterlayout:
                // A new Dialog is built on every tap; its four radio buttons are relabelled Date,
                // City, Time and Name in code.
                final Dialog filterdailog = new Dialog(TodayTripslist.this);
                filterdailog.setContentView(R.layout.dailog_filter);
                TextView Tv_filtername=filterdailog.findViewById(R.id.Tv_filtername);
                Tv_filtername.setText("Filter Today's Trips List");
                final RadioButton radio1= filterdailog.findViewById(R.id.radio1);
                radio1.setText("Date");
                final RadioButton radio2= filterdailog.findViewById(R.id.radio2);
                radio2.setText("City");
                final RadioButton radio3= filterdailog.findViewById(R.id.radio3);
                radio3.setText("Time");
                final RadioButton radio4= filterdailog.findViewById(R.id.radio4);
                radio4.setText("Name");

                // Dismisses the dialog without touching any filter state.
                RelativeLayout rl_dontreject = filterdailog.findViewById(R.id.rl_dontreject);
                rl_dontreject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        filterdailog.dismiss();
                    }
                });
                RelativeLayout rl_submit = filterdailog.findViewById(R.id.rl_submit);
                rl_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The checked option stores its label in the static Utils.selection and
                        // filterby "today" in LogginUser before CommonApplyFilter opens; with no
                        // option checked the tap does nothing and the dialog stays open.
                        if (radio1.isChecked()) {
                            Utils.selection="Date";
                            logginUser.setFilterby("today");
                            startActivity(new Intent(TodayTripslist.this, CommonApplyFilter.class));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            filterdailog.dismiss();
                        } else if (radio2.isChecked()) {
                            Utils.selection="City";
                            logginUser.setFilterby("today");
                            startActivity(new Intent(TodayTripslist.this, CommonApplyFilter.class));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            filterdailog.dismiss();
                        } else if (radio3.isChecked()) {
                            Utils.selection="Time";
                            logginUser.setFilterby("today");
                            startActivity(new Intent(TodayTripslist.this, CommonApplyFilter.class));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            filterdailog.dismiss();
                        } else if (radio4.isChecked()) {
                            Utils.selection="Name";
                            logginUser.setFilterby("today");
                            startActivity(new Intent(TodayTripslist.this, CommonApplyFilter.class));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            filterdailog.dismiss();
                        }
                    }
                });
                filterdailog.show();
                break;
        }
    }

    /**
     * No-connection alert, also shown when a response cannot be parsed or the request cannot be
     * built.
     */
    private void errormsg() {
        AlertDialog.Builder a_builder = new AlertDialog.Builder(TodayTripslist.this);
        a_builder.setTitle("Connection Alert!");
        a_builder.setMessage("No Internet Connection found!");
        a_builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = a_builder.create();
        alert.show();
    }
    /**
     * Shown by the error listener for any Volley failure, such as a timeout or an error status.
     */
    private void servererrormsg() {
        AlertDialog.Builder a_builder = new AlertDialog.Builder(TodayTripslist.this);
        a_builder.setTitle("Server Alert!");
        a_builder.setMessage("Unable to Connect Server!");
        a_builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = a_builder.create();
        alert.show();
    }
    /**
     * Builds the body {"corpo": {...}} with every value as a string and queues a POST; filterby
     * and requestparam go out empty. The limitss and pageno parameters shadow the fields, so the
     * error listener sees the requested page while the success handler reads the field.
     */
    private void ViewUpcommingHIT(final String corpo_id, final String emp_id, final int limitss, final int pageno, final String orderby, final String bookingtype) {
        try {

            // The shared AppController queue is used for every call, and its cache entry is
            // removed here.
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            // Removes any cache entry stored under the endpoint URL before the request is queued.
            AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "Bookinglist/index");
            JSONObject mainobject=new JSONObject();
            JSONObject corpo=new JSONObject();
            try {
                corpo.put("corpuid", corpo_id);
                corpo.put("uniqueid", emp_id);
                corpo.put("filterby", "");
                corpo.put("requestparam", "");
                // limit and start are sent as strings; start is the page index itself, so pageno 2
                // sends "2".
                corpo.put("limit", String.valueOf(limitss));
                corpo.put("start", String.valueOf(pageno));
                corpo.put("orderby", orderby);
                corpo.put("bookingtype", bookingtype);

                mainobject.put("corpo", corpo);
                String my_obj=String.valueOf(mainobject);
            } catch (JSONException e) {

            }

            final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,  Utils.BASE_URL + "Bookinglist/index", mainobject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Both progress dialogs are dismissed first, whichever one was shown for this
                    // request.
                    dialog.dismiss();
                    customBottomDialog.dismiss();
                    String VleadResponse = String.valueOf(response);
                    try {
                        if (response.getBoolean("status")) {
                            JSONArray array = response.getJSONArray("data");
                            // Clearing depends on the field, which refreshItems resets to 0, so a
                            // refresh replaces the list while scroll loads append to it.
                            if (TodayTripslist.this.pageno == 0)
                                upcomingTripModelList.clear();
                            // A full page means another may follow: with limitss 10, 10 records
                            // set loading true and 7 set it false, which stops scroll loads until
                            // a later response sets it again.
                            if (array.length() == limitss) {
                                loading = true;
                            } else {
                                loading = false;
                            }
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject resp = array.getJSONObject(j);
                                String id = resp.getString("id");
                                String corpuid = resp.getString("corpuid");
                                String querynumber = resp.getString("querynumber");
                                String employeename = resp.getString("employeename");
                                String employeeid = resp.getString("employeeid");
                                String pickcity = resp.getString("pickcity");
                                String dropcity = resp.getString("dropcity");
                                String pickupdatetime = resp.getString("pickupdatetime");
                                String dropdatetime = resp.getString("dropdatetime");
                                String reportingmanager = resp.getString("reportingmanager");
                                String noofdays = resp.getString("noofdays");
                                String totalkm = resp.getString("totalkm");
                                String triptype = resp.getString("triptype");
                                String vehicletype = resp.getString("vehicletype");
                                String bookingstatus = resp.getString("bookingstatus");
                                String driverstatus = resp.getString("driverstatus");
                                String startlat = resp.getString("startlat");
                                String startlong = resp.getString("startlong");
                                String endlat = resp.getString("endlat");
                                // The endlong value is read into this variable and passed right
                                // after endlat in the constructor call below.
                                String startlong_dup = resp.getString("endlong");
                                String bookingdatetime = resp.getString("bookingdatetime");
                                String approvaltime = resp.getString("approvaltime");
                                String poolid = resp.getString("poolid");
                                ArrayList<PoolistModel> pool_array=new ArrayList<>();
                                // Any missing key, poollist included, throws JSONException,
                                // abandons the rest of the page and shows the no-connection alert.
                                JSONArray array1 = resp.getJSONArray("poollist");
                                for (int k = 0; k < array1.length(); k++) {
                                    JSONObject resp_development = array1.getJSONObject(k);
                                    String employeename_ = resp_development.getString("employeename");
                                    String employeeid_ = resp_development.getString("employeeid");
                                    String mobileno = resp_development.getString("mobileno");
                                    // Each pool member becomes a PoolistModel of name, id and
                                    // mobile number attached to its trip.
                                    PoolistModel poolistModel=new PoolistModel(employeename_,employeeid_,mobileno);
                                    pool_array.add(poolistModel);
                                }
                                UpcomingTripModel upcomingTripModel = new UpcomingTripModel(id, corpuid, querynumber, employeename, employeeid, pickcity, dropcity, pickupdatetime, dropdatetime, reportingmanager, noofdays, totalkm, triptype, vehicletype, bookingstatus, driverstatus, startlat, startlong, endlat, startlong_dup, bookingdatetime,approvaltime,pool_array,poolid);
                                upcomingTripModelList.add(upcomingTripModel);

                            }
                            // Checked on the whole list, so an empty later page keeps the earlier
                            // rows; only an empty result on page 0 shows the empty layout.
                            if (upcomingTripModelList.isEmpty()) {
                                no_orders_layout.setVisibility(View.VISIBLE);
                                upcomingRecycler.setVisibility(View.GONE);
                                dialog.dismiss();
                                customBottomDialog.dismiss();
                            } else {
                                // Runs after every non-empty result, for first pages and appended
                                // pages alike.
                                setAdapter();
                            }

                        } else {
                            // A false status leaves existing rows in place and keeps loading at
                            // its last value, which is false after a scroll load.
                            if (upcomingTripModelList.size() <= 0) {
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
                    dialog.dismiss();
                    customBottomDialog.dismiss();
                    // pageno here is the requested page, not the field: a failed page 3 sets the
                    // field back to 2 and re-enables loading, so the next bottom scroll asks for
                    // page 3 again; a failed page 0 changes nothing.
                    if (pageno > 0) {
                        TodayTripslist.this.pageno = pageno - 1;
                        loading = true;
                    }
                    servererrormsg();
                }
            });
            // 60-second initial timeout and one retry; with a multiplier of 1.0 Volley grows the
            // retry's timeout to 120 seconds.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            jsonObjectRequest.setShouldCache(false);
            requestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            // Any exception while building or queueing the request shows the no-connection alert.
            errormsg();
        }

    }



    @Override
    public void onBackPressed() {
        // Back starts MainActivity and finishes this screen instead of following the default
        // back-stack behaviour.
        startActivity(new Intent(TodayTripslist.this, MainActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    /**
     * Replaces the layout manager and adapter over the shared list; the new scroll listener
     * replaces any earlier one on nestedScrollviews.
     */
    private void setAdapter() {
        no_orders_layout.setVisibility(View.GONE);
        upcomingRecycler.setVisibility(View.VISIBLE);
        linearLayoutManager = new LinearLayoutManager(TodayTripslist.this);
        upcomingRecycler.setLayoutManager(linearLayoutManager);
        upcomingRecycler.setHasFixedSize(true);
        // Nested scrolling is off, so the outer NestedScrollView scrolls the list and its position
        // drives paging below.
        upcomingRecycler.setNestedScrollingEnabled(false);
        final TodayTripsRecyclerAdapter adapter = new TodayTripsRecyclerAdapter(this, upcomingTripModelList);
        upcomingRecycler.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        nestedScrollviews.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // on scroll change we are checking when users scroll as bottom.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // True once the scroll view reaches its bottom while moving down: with content
                    // 2400 px tall in a 1600 px view, any growing scrollY of 800 or more.
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) && scrollY > oldScrollY) {
                        int visibleItemCount = linearLayoutManager.getChildCount();
                        int totalItemCount = linearLayoutManager.getItemCount();
                        int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                        if (loading) {
                            // Visible count plus first visible position reaching the item count
                            // means the last row is on screen.
                            if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                                // loading is cleared before the request so further scroll events
                                // during the load cannot ask for the same page again; the response
                                // or error handler sets it once more.
                                loading = false;
                                // The field is advanced here and its new value passed on, so the
                                // error handler can roll it back by one.
                                TodayTripslist.this.pageno=TodayTripslist.this.pageno+1;
                                loadMore(limitss, TodayTripslist.this.pageno);
                                customBottomDialog.show();
                            }
                        }
                    }
                }
            }
        });
    }
    /**
     * Requests a page with the same user ids, descending order and "today" type as the first load.
     */
    private void loadMore(int limitss, int pageno) {
        ViewUpcommingHIT(logginUser.getCorporateuid(), logginUser.getUniqueid(),limitss,pageno,"DESC","today");
    }
}
