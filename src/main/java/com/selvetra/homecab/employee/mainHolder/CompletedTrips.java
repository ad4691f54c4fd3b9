/*
 * Screen that lists completed trips for the stored user's corporate and unique ids, in pages of
 * ten in descending order, fetched by POST from the booking list service. onCreate and
 * refreshItems request page 0, whose response clears the list. Scrolling to the bottom requests
 * the next page only while the previous page came back full, using the shared loading flag and
 * pageno. Each response turns trips and their pooled riders into UpcomingTripModel objects, then
 * rebuilds the adapter or shows the empty view. The header's filter row opens a dialog that stores
 * the chosen criterion before starting CommonApplyFilter.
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.filterBy.CommonApplyFilter;
import com.selvetra.homecab.employee.myTripsPackage.Adapter.CompletedRecyclerAdapter;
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

public class CompletedTrips extends Base implements View.OnClickListener {

    RecyclerView completedRecycler;
    NestedScrollView nestedScrollviews;
    LinearLayout no_orders_layout;
    LinearLayoutManager linearLayoutManager;
    CustomDialog dialog;
    SwipeRefreshLayout swipeRefreshLayout;
    List<UpcomingTripModel> upcomingTripModelList;
    LogginUser logginUser;
    CustomBottomDialog customBottomDialog;
    /**
     * True when the last page returned exactly ten trips, so another page may exist. It is cleared
     * as each load-more starts and set again by the response, or by the error listener for a
     * failed later page.
     */
    private boolean loading = false;
    /**
     * Sent as limit. The full-page test in onResponse compares against the literal 10, not against
     * this field.
     */
    int limitss = 10;
    /**
     * Sent as start. A value of 0 marks a first load or a refresh, and it makes the response clear
     * the list before adding trips.
     */
    int pageno = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any use of cust_header, because Base's override of this method is what
        // assigns it.
        setContentView(R.layout.completedtripslist);
        // The bottom dialog is the indicator shown for load-more. The full-screen dialog below is
        // used for the first load and for refreshes.
        customBottomDialog =new CustomBottomDialog(CompletedTrips.this, R.style.TransparentProgressDialog);
        logginUser=new LogginUser(this);
        dialog =new CustomDialog(CompletedTrips.this, R.style.TransparentProgressDialog);
        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
        cust_header.imgLeft.setOnClickListener(this);
        cust_header.txtTitle.setText("Completed Trips");
        cust_header.txtRight.setText("Filter");
        cust_header.imgRight.setImageResource(R.drawable.ic_filter);
        // Taps on the filter row go to the ll_filterlayout case in onClick, and Base already
        // forwards taps on the filter icon to this row.
        cust_header.ll_filterlayout.setOnClickListener(this);


        completedRecycler=findViewById(R.id.completedRecycler);
        nestedScrollviews=findViewById(R.id.nestedScrollviews);
        no_orders_layout =findViewById(R.id.no_orders_layout);
        //Enable swipe to refresh in the list
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.simpleSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false); // Disables the refresh icon
                refreshItems(); // Reloads the trips
            }
        });

        upcomingTripModelList =new ArrayList<>();
        // Only the first load checks connectivity. Refreshes and later pages go straight to the
        // request, and a failure there surfaces through the error listener.
        if (Utils.isNetworkConnectedMainThred(CompletedTrips.this)){
            ViewCompleteTripsHIT(logginUser.getCorporateuid(),logginUser.getUniqueid(),limitss,pageno,"DESC","complete");
            // Volley delivers responses on the main thread, so showing the dialog after queuing
            // the request is still guaranteed to happen before the response dismisses it.
            dialog.show();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }else {
            errormsg();
        }

    }

    /**
     * The reload starts from page 0, whose response clears the list.
     */
    private void refreshItems() {
        pageno = 0;
        ViewCompleteTripsHIT(logginUser.getCorporateuid(),logginUser.getUniqueid(),limitss,pageno,"DESC","complete");
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

    }

    /**
     * Two ids are handled. imgLeft opens MainActivity without finishing this screen, unlike
     * onBackPressed. ll_filterlayout opens the filter dialog, and any other id is ignored.
     */
    @Override
    @OnClick(R.id.imgLeft)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgLeft:
                startActivity(new Intent(this, MainActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;

            case R.id.ll_filterlayout:
                // A fresh dialog is built on every tap, and its four shared radio buttons are
                // relabelled here for this screen.
                final Dialog filterdailog = new Dialog(CompletedTrips.this);
                filterdailog.setContentView(R.layout.dailog_filter);
                TextView Tv_filtername =filterdailog.findViewById(R.id.Tv_filtername);
                Tv_filtername.setText("Filter Completed Trips List");
                final RadioButton radio1 = (RadioButton)filterdailog.findViewById(R.id.radio1);
                radio1.setText("Date");
                final RadioButton radio2 = (RadioButton)filterdailog.findViewById(R.id.radio2);
                radio2.setText("City");
                final RadioButton radio3 = (RadioButton) filterdailog.findViewById(R.id.radio3);
                radio3.setText("Time");
                final RadioButton radio4 = (RadioButton)filterdailog.findViewById(R.id.radio4);
                radio4.setText("Name");


                RelativeLayout rl_dontreject =filterdailog.findViewById(R.id.rl_dontreject);
                rl_dontreject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        filterdailog.dismiss();
                    }
                });
                RelativeLayout rl_submit =filterdailog.findViewById(R.id.rl_submit);
                rl_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each checked option stores its label in the static Utils.selection and
                        // records complete as the filter source before opening CommonApplyFilter.
                        // If nothing is checked, submit does nothing and the dialog stays open.
                        if (radio1.isChecked()){
                            Utils.selection ="Date";
                            logginUser.setFilterby("complete");
                            startActivity(new Intent(CompletedTrips.this, CommonApplyFilter.class));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            filterdailog.dismiss();
                        }else if (radio2.isChecked()){
                            Utils.selection ="City";
                            logginUser.setFilterby("complete");
                            startActivity(new Intent(CompletedTrips.this, CommonApplyFilter.class));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            filterdailog.dismiss();
                        }else if (radio3.isChecked()){
                            Utils.selection ="Time";
                            logginUser.setFilterby("complete");
                            startActivity(new Intent(CompletedTrips.this, CommonApplyFilter.class));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            filterdailog.dismiss();
                        }else if(radio4.isChecked()){
                            Utils.selection ="Name";
                            logginUser.setFilterby("complete");
                            startActivity(new Intent(CompletedTrips.this, CommonApplyFilter.class));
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
     * Also used when a response cannot be parsed and when building the request throws, not only
     * when there is no connection.
     */
    private void errormsg() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(CompletedTrips.this);
        builder.setTitle("Connection Alert!");
        builder.setMessage("No Internet Connection found!");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }
    /**
     * Shown from the Volley error listener for any failed request, including a timeout after the
     * single retry.
     */
    private void servererrormsg() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(CompletedTrips.this);
        builder.setTitle("Server Alert!");
        builder.setMessage("Unable to Connect Server!");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Builds the body as a corpo object with limit and start sent as strings, then posts it. The
     * outer try only covers building and queuing, because the listeners run later. The limitss and
     * pageno parameters shadow the fields, so the error listener can tell which page was
     * requested.
     */
    private void ViewCompleteTripsHIT(String corpuid, String uniqueid,int limitss, int pageno, String orederBy,String bookingtype) {
        try {
        // The shared AppController queue is used for every call.
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        String url= Utils.BASE_URL + "Bookinglist/index";
        // Removes any cached entry for this URL, and setShouldCache(false) below keeps this
        // response out of the cache, so every call reaches the server.
        AppController.getInstance().getRequestQueue().getCache().remove(url);
        JSONObject locationspecs = new JSONObject();
        JSONObject main_data = new JSONObject();
        try {
            main_data.put("corpuid", corpuid);
            main_data.put("uniqueid",uniqueid);
            // filterby and requestparam are always sent empty, so this screen always requests the
            // unfiltered list.
            main_data.put("filterby", "");
            main_data.put("requestparam", "");
            main_data.put("limit", String.valueOf(limitss));
            main_data.put("start",String.valueOf(pageno));
            main_data.put("orderby", orederBy);
            main_data.put("bookingtype",bookingtype);
            locationspecs.put("corpo", main_data);
        } catch (JSONException e) {
        }
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, url, locationspecs,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Both dialogs are dismissed on every response, because either one may be
                        // showing, depending on whether this was a first load or a load-more.
                        dialog.dismiss();
                        customBottomDialog.dismiss();
                        try {
                            Boolean statuss = response.getBoolean("status");
                            if (statuss) {
                                JSONArray data = response.getJSONArray("data");
                                // Reads the field, which is 0 only for the first load or a
                                // refresh, so only those replace the list while later pages append
                                // to it.
                                if (CompletedTrips.this.pageno==0){
                                    upcomingTripModelList.clear();
                                }
                                // Example: ten trips set loading to true so the next bottom scroll
                                // asks for another page, while seven set it to false and paging
                                // stops.
                                if (data.length()  ==10){
                                    // a full page means more trips may follow
                                    loading=true;
                                }else {
                                    loading=false;
                                }
                                // getString and getJSONArray throw on a missing key, which
                                // abandons the rest of the page and ends in errormsg.
                                for (int i =0;i<data.length();i++){
                                    JSONObject data_object =data.getJSONObject(i);
                                    String id =data_object.getString("id");
                                    String corpuid =data_object.getString("corpuid");
                                    String querynumber =data_object.getString("querynumber");
                                    String employeename =data_object.getString("employeename");
                                    String employeeid =data_object.getString("employeeid");
                                    String pickcity =data_object.getString("pickcity");
                                    String dropcity =data_object.getString("dropcity");
                                    String pickupdatetime =data_object.getString("pickupdatetime");
                                    String dropdatetime =data_object.getString("dropdatetime");
                                    String reportingmanager =data_object.getString("reportingmanager");
                                    String noofdays =data_object.getString("noofdays");
                                    String totalkm =data_object.getString("totalkm");
                                    String triptype =data_object.getString("triptype");
                                    String vehicletype =data_object.getString("vehicletype");
                                    String bookingstatus =data_object.getString("bookingstatus");
                                    String driverstatus =data_object.getString("driverstatus");
                                    String startlat =data_object.getString("startlat");
                                    String startlong =data_object.getString("startlong");
                                    String endlat =data_object.getString("endlat");
                                    String endlong =data_object.getString("endlong");
                                    String bookingdatetime =data_object.getString("bookingdatetime");
                                    String approvaltime =data_object.getString("approvaltime");
                                    String poolid =data_object.getString("poolid");
                                    ArrayList<PoolistModel> poolistModelsArrayList =new ArrayList<PoolistModel>();
                                    // Each trip must carry a poollist array, even an empty one.
                                    // Its entries become PoolistModel records holding name, id and
                                    // mobile.
                                    JSONArray poollist = data_object.getJSONArray("poollist");
                                    for (int k=0 ;k<poollist.length();k++){
                                        JSONObject jsonObject =poollist.getJSONObject(k);
                                        String employeename_str =jsonObject.getString("employeename");
                                        String employeeid_str =jsonObject.getString("employeeid");
                                        String mobileno_str =jsonObject.getString("mobileno");
                                        PoolistModel poolistModel =new PoolistModel(employeename_str, employeeid_str, mobileno_str);
                                        poolistModelsArrayList.add(poolistModel);
                                    }
                                    UpcomingTripModel upcomingTripModel =new UpcomingTripModel(id, corpuid, querynumber, employeename, employeeid, pickcity
                                    ,dropcity,pickupdatetime,dropdatetime, reportingmanager, noofdays, totalkm,triptype, vehicletype, bookingstatus, driverstatus, startlat, startlong, endlat,endlong,  bookingdatetime, approvaltime, poolistModelsArrayList,poolid );

                                    upcomingTripModelList.add(upcomingTripModel);
                                }
                                // An empty list here means page 0 came back with no trips. An
                                // empty later page still leaves the earlier trips, so setAdapter
                                // runs again.
                                if (upcomingTripModelList.isEmpty()) {
                                    no_orders_layout.setVisibility(View.VISIBLE);
                                    completedRecycler.setVisibility(View.GONE);
                                    dialog.dismiss();
                                    customBottomDialog.dismiss();
                                } else {
                                    setAdapter();
                                }

                            } else if (upcomingTripModelList.size() <= 0) {
                                no_orders_layout.setVisibility(View.VISIBLE);
                                completedRecycler.setVisibility(View.GONE);
                                dialog.dismiss();
                                customBottomDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            errormsg();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed later page steps pageno back and re-arms loading, so the next bottom
                // scroll retries the same page. For example, if page 2 fails, pageno returns to 1
                // and the next scroll asks for 2 again. A failed first page changes neither value.
                if (pageno > 0) {
                    CompletedTrips.this.pageno = pageno - 1;
                    loading = true;
                }
                dialog.dismiss();
                customBottomDialog.dismiss();
                servererrormsg();
            }
        });
        // Sets a 60 second timeout with one retry and a backoff multiplier of 1.0, which doubles
        // the retry's timeout to 120 seconds. An unreachable server therefore takes about three
        // minutes to reach the error listener.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                1.0f));
        postRequest.setShouldCache(false);
        requestQueue.add(postRequest);
        }catch (Exception e){
            errormsg();
        }
    }

    /**
     * Runs after every non-empty successful page. It creates a fresh layout manager and adapter
     * over the whole list and registers the scroll listener again, so the whole list is redrawn
     * each time.
     */
    private void setAdapter() {
        no_orders_layout.setVisibility(View.GONE);
        completedRecycler.setVisibility(View.VISIBLE);
        linearLayoutManager = new LinearLayoutManager(CompletedTrips.this);
        completedRecycler.setLayoutManager(linearLayoutManager);
        completedRecycler.setHasFixedSize(true);
        // Scrolling is left to the enclosing NestedScrollView, which is why the bottom of the list
        // is detected on that view below rather than on the RecyclerView.
        completedRecycler.setNestedScrollingEnabled(false);
        RecyclerView.Adapter completedRecyclerAdapter =new CompletedRecyclerAdapter(CompletedTrips.this, upcomingTripModelList);
        completedRecycler.setAdapter(completedRecyclerAdapter);
        int listsize =upcomingTripModelList.size();
        completedRecyclerAdapter.notifyDataSetChanged();

        nestedScrollviews.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // on scroll change we are checking when users scroll as bottom.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // The bottom is reached when scrollY is at least the content height minus the
                    // viewport height, and only while scrolling down. For example, with 3000 px of
                    // content in an 1800 px viewport, a scrollY of 1200 or more triggers a load.
                    if (scrollY >= v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight() &&
                            scrollY > oldScrollY) {
                        int visibleItemCount =linearLayoutManager.getChildCount();
                        int totalItemCount =linearLayoutManager.getItemCount();
                        int pastvisibleItems =linearLayoutManager.findFirstVisibleItemPosition();
                        // Clearing loading before the request means further scroll events do
                        // nothing until the response or the error listener sets it again.
                        if (loading){
                            if ((visibleItemCount+pastvisibleItems)>= totalItemCount){
                                loading = false;
                                // pageno advances before the request is sent, and the error
                                // listener steps it back if that request fails.
                                pageno +=1;
                                loadMore(limitss,pageno);
                                customBottomDialog.show();
                            }
                        }
                    }
                }
            }
        });
    }
    /**
     * Requests the given page with the same ids, order and booking type as the first load. The
     * caller shows the bottom dialog, and the response dismisses it.
     */
    private void loadMore(int limits, int pageno) {
        ViewCompleteTripsHIT(logginUser.getCorporateuid(),logginUser.getUniqueid(),limits,pageno,"DESC","complete");
    }

    /**
     * Back always opens MainActivity with a fade and closes this screen, instead of the
     * default back behaviour.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(CompletedTrips.this, MainActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }
}
