/*
 * Shows the signed-in employee's upcoming trips as a list that loads from a POST request ten at a
 * time, with pull-to-refresh, endless scrolling and a filter chooser. onCreate and the refresh
 * handler call ViewUpcommingHIT. Its response handler parses each booking, with its pool members,
 * into upcomingTripModelList and then either calls setAdapter or shows the empty layout.
 * setAdapter installs a scroll listener that raises the shared pageno and calls loadMore at the
 * bottom, but only while the loading flag says the last page was full. The modal dialog covers the
 * first load and refreshes, the bottom dialog covers later pages, and both are dismissed on every
 * response and error path.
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
import com.android.volley.toolbox.Volley;
import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.filterBy.CommonApplyFilter;
import com.selvetra.homecab.employee.myTripsPackage.Adapter.UpcomingRecyclerlistAdapter;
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

public class UpcomingTrips extends Base implements View.OnClickListener{

    /**
     * Holds trips from all pages loaded so far. It is cleared only when a response arrives while
     * pageno is 0, so later pages are appended.
     */
    List<UpcomingTripModel> upcomingTripModelList;
    RecyclerView upcomingRecycler;
    NestedScrollView nestedScrollviews;
    LinearLayoutManager linearLayoutManager;
    LogginUser logginUser;
    CustomDialog dialog;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout no_orders_layout;
    /**
     * Set on each successful response: true when exactly ten items came back, meaning another page
     * may exist. The scroll listener fetches more only while it is true.
     */
    private boolean loading = false;
    CustomBottomDialog customBottomDialog;
    /**
     * limitss is sent as limit. pageno is sent as start; it begins at 0, the scroll listener
     * raises it and a refresh sets it back to 0.
     */
    int limitss=10,pageno=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upcomingtripslist);

        // Spinner for next-page loads, dismissed together with dialog in every response path.
        customBottomDialog = new CustomBottomDialog(this,R.style.TransparentProgressDialog);
        logginUser = new LogginUser(this);
        dialog = new CustomDialog(this,R.style.TransparentProgressDialog);


        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
        cust_header.imgLeft.setOnClickListener(this);
        cust_header.txtTitle.setText("Upcoming Trips");
        cust_header.txtRight.setText("Filter");
        cust_header.imgRight.setImageResource(R.drawable.ic_filter);
        cust_header.ll_filterlayout.setOnClickListener(this);

        upcomingRecycler = (RecyclerView) findViewById(R.id.upcomingRecycler);
        nestedScrollviews = (NestedScrollView) findViewById(R.id.nestedScrollviews);
        no_orders_layout = (LinearLayout)findViewById(R.id.no_orders_layout);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.simpleSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once because refreshItems shows the modal dialog as
                // the progress indicator instead.
                swipeRefreshLayout.setRefreshing(false);
                refreshItems();
            }
        });

        upcomingTripModelList = new ArrayList<>();

        // With no connection only the alert is shown, and the list stays unloaded until a swipe
        // refresh.
        if (Utils.isNetworkConnectedMainThred(UpcomingTrips.this)) {
            // The request is queued before the dialog is shown, but Volley delivers its callback
            // later on the main thread, so the dialog is already up before any dismiss runs.
            ViewUpcommingHIT(logginUser.getCorporateuid(), logginUser.getUniqueid(), limitss, pageno, "DESC", "upcoming");
            dialog.show();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }else {
            errormsg();
        }

    }
    /**
     * Re-requests the first page, so the list is rebuilt from the response. Unlike onCreate, this skips the network check, so a failed request ends in the
     * server alert.
     */
    private void refreshItems() {
        pageno = 0;
        ViewUpcommingHIT(logginUser.getCorporateuid(), logginUser.getUniqueid(), limitss, pageno, "DESC", "upcoming");
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Handles the back image, which is wired both in onCreate and by the generated injector, and
     * the filter area. The filter branch builds a fresh dialog with four radio choices on every
     * click.
     */
    @Override
    @OnClick({R.id.imgLeft})
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.imgLeft) {
            onBackPressed();
        }else if(id==R.id.ll_filterlayout) {
            final Dialog filterdailog =new Dialog(UpcomingTrips.this);
            filterdailog.setContentView(R.layout.dailog_filter);

            TextView Tv_filtername = (TextView) filterdailog.findViewById(R.id.Tv_filtername);
            Tv_filtername.setText("Filter Upcoming Trips List");
            final RadioButton radio1 = (RadioButton) filterdailog.findViewById(R.id.radio1);
            radio1.setText("Date");
            final RadioButton radio2 = (RadioButton) filterdailog.findViewById(R.id.radio2);
            radio2.setText("City");
            final RadioButton radio3 = (RadioButton) filterdailog.findViewById(R.id.radio3);
            radio3.setText("Time");
            final RadioButton radio4 = (RadioButton) filterdailog.findViewById(R.id.radio4);
            radio4.setText("Name");

            RelativeLayout rl_dontreject = (RelativeLayout) filterdailog.findViewById(R.id.rl_dontreject);
            rl_dontreject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterdailog.dismiss();
                }
            });

            RelativeLayout rl_submit = (RelativeLayout) filterdailog.findViewById(R.id.rl_submit);
            rl_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checked radio sets the shared Utils.selection label and stores
                    // "upcoming" as the filter source before opening CommonApplyFilter. If no
                    // radio is checked, nothing happens and the dialog stays open.
                    if (radio1.isChecked()) {
                        Utils.selection="Date";
                        logginUser.setFilterby("upcoming");
                        startActivity(new Intent(UpcomingTrips.this,CommonApplyFilter.class));
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        filterdailog.dismiss();
                    }else if(radio2.isChecked()) {
                        Utils.selection="City";
                        logginUser.setFilterby("upcoming");
                        startActivity(new Intent(UpcomingTrips.this,CommonApplyFilter.class));
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        filterdailog.dismiss();
                    }else if(radio3.isChecked()) {
                        Utils.selection="Time";
                        logginUser.setFilterby("upcoming");
                        startActivity(new Intent(UpcomingTrips.this,CommonApplyFilter.class));
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        filterdailog.dismiss();
                    }else if(radio4.isChecked()) {
                        Utils.selection="Name";
                        logginUser.setFilterby("upcoming");
                        startActivity(new Intent(UpcomingTrips.this,CommonApplyFilter.class));
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        filterdailog.dismiss();
                    }
                }
            });
            filterdailog.show();
        }
    }


    /*-------------------Connection Validation-----------------*/

    private void errormsg(){
        // Shown when there is no connection, when parsing the response throws, and when any
        // exception is raised while building or queueing the request. Ok only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(UpcomingTrips.this);
        builder.setTitle("Connection Alert!");
        builder.setMessage("No Internet Connection found!");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void servererrormsg(){
        // Shown only from the Volley error listener, after both progress dialogs are dismissed,
        // for example when the timeout and its single retry both fail.
        AlertDialog.Builder builder = new AlertDialog.Builder(UpcomingTrips.this);
        builder.setTitle("Server Alert!");
        builder.setMessage("Unable to Connect Server!");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

/*-------------View Upcomming HIT-------------------------*/

    private void ViewUpcommingHIT(String corporateuid,String employeeuid,int limits,int pageno,String order,String bookingtype) {

        // Posts a body of the form {"corpo": {...}} with limit and start as strings and empty
        // filterby and requestparam. The outer catch turns any exception while building or
        // queueing into the connection alert.
        try {
            // The shared queue held by AppController sends the request, and the cache entry below
            // is cleared on that same queue.
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            String url = Utils.BASE_URL + "Bookinglist/index";
            AppController.getInstance().getRequestQueue().getCache().remove(url);
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonBodyObj = new JSONObject();
            try {
                jsonBodyObj.put("corpuid",corporateuid);
                jsonBodyObj.put("uniqueid",employeeuid);
                jsonBodyObj.put("filterby","");
                jsonBodyObj.put("requestparam","");
                // Example: the first load sends limit "10" and start "0"; after one
                // scroll-triggered load it sends start "1".
                jsonBodyObj.put("limit",String.valueOf(limits));
                jsonBodyObj.put("start",String.valueOf(pageno));
                jsonBodyObj.put("orderby",order);
                jsonBodyObj.put("bookingtype",bookingtype);
                jsonObject.put("corpo", jsonBodyObj);

                String requestBody = jsonObject.toString();

            } catch (JSONException e) {
            }


            // Volley posts jsonObject as the JSON body and parses the reply as a JSONObject; both
            // listeners run on the main thread.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Both dialogs are dismissed first, so no branch below leaves a
                            // spinner showing, whichever one was opened.
                            dialog.dismiss();
                            customBottomDialog.dismiss();
                            String responseString = String.valueOf(response);
                            try {
                                // getBoolean throws if status is missing, which lands in the catch
                                // and shows the connection alert.
                                if (response.getBoolean("status")) {
                                    JSONArray data = response.getJSONArray("data");

                                    // Reads the field, not the pageno argument. While the field is
                                    // 0 the list is reset, so a first load or a refresh replaces
                                    // the items instead of appending.
                                    if (UpcomingTrips.this.pageno==0){
                                        upcomingTripModelList.clear();
                                    }
                                    // A full page means more may follow. For example, 10 items set
                                    // loading to true and the next bottom scroll requests page 1,
                                    // while 4 items set it to false and stop further loads.
                                    if (data.length() == limitss) {
                                        loading = true;
                                    } else {
                                        loading = false;
                                    }

                                    for(int j=0;j<data.length();j++) {
                                        JSONObject dataJsonobject = data.getJSONObject(j);
                                        // getString throws on a missing key. That abandons the
                                        // rest of this page and shows the connection alert, and
                                        // items added before it stay in the list.
                                        String id = dataJsonobject.getString("id");
                                        String corpuid = dataJsonobject.getString("corpuid");
                                        String querynumber = dataJsonobject.getString("querynumber");
                                        String employeename = dataJsonobject.getString("employeename");
                                        String employeeid = dataJsonobject.getString("employeeid");
                                        String pickcity = dataJsonobject.getString("pickcity");
                                        String dropcity = dataJsonobject.getString("dropcity");
                                        String pickupdatetime = dataJsonobject.getString("pickupdatetime");
                                        String dropdatetime = dataJsonobject.getString("dropdatetime");
                                        String reportingmanager = dataJsonobject.getString("reportingmanager");
                                        String noofdays = dataJsonobject.getString("noofdays");
                                        String totalkm = dataJsonobject.getString("totalkm");
                                        String triptype = dataJsonobject.getString("triptype");
                                        String vehicletype = dataJsonobject.getString("vehicletype");
                                        String bookingstatus = dataJsonobject.getString("bookingstatus");
                                        String driverstatus = dataJsonobject.getString("driverstatus");
                                        String startlat = dataJsonobject.getString("startlat");
                                        String startlong = dataJsonobject.getString("startlong");
                                        String endlat = dataJsonobject.getString("endlat");
                                        String endlong = dataJsonobject.getString("endlong");
                                        String bookingdatetime = dataJsonobject.getString("bookingdatetime");
                                        String approvaltime = dataJsonobject.getString("approvaltime");
                                        String poolid = dataJsonobject.getString("poolid");

                                        // Each booking's poollist becomes its own list of
                                        // co-passengers (name, id, mobile); an empty poollist
                                        // gives an empty list.
                                        ArrayList<PoolistModel> poolistModelArrayList = new ArrayList<>();
                                        JSONArray pool = dataJsonobject.getJSONArray("poollist");
                                        for (int k = 0; k < pool.length(); k++) {
                                            JSONObject pooljsonObject = pool.getJSONObject(k);
                                            String employeename_pool = pooljsonObject.getString("employeename");
                                            String employeeid_pool = pooljsonObject.getString("employeeid");
                                            String co_employeemobile = pooljsonObject.getString("mobileno");

                                            PoolistModel poolistModel = new PoolistModel(employeename_pool, employeeid_pool, co_employeemobile);
                                            poolistModelArrayList.add(poolistModel);
                                        }


                                        UpcomingTripModel upcomingTripModel = new UpcomingTripModel(id, corpuid, querynumber, employeename, employeeid, pickcity, dropcity, pickupdatetime,
                                                dropdatetime, reportingmanager, noofdays, totalkm, triptype, vehicletype, bookingstatus,driverstatus,
                                                startlat,startlong,endlat,endlong,bookingdatetime,approvaltime,poolistModelArrayList,poolid);
                                        upcomingTripModelList.add(upcomingTripModel);
                                    }

                                    // Checks the whole accumulated list, so an empty later page
                                    // leaves the items already shown in place.
                                    if (upcomingTripModelList.isEmpty()) {
                                        no_orders_layout.setVisibility(View.VISIBLE);
                                        upcomingRecycler.setVisibility(View.GONE);
                                        dialog.dismiss();
                                        customBottomDialog.dismiss();
                                    } else {
                                        setAdapter();
                                    }
                                }else if (upcomingTripModelList.size()<=0) {
                                    no_orders_layout.setVisibility(View.VISIBLE);
                                    upcomingRecycler.setVisibility(View.GONE);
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
                    if (pageno > 0) {
                        UpcomingTrips.this.pageno = pageno - 1;
                        loading = true;
                    }
                    dialog.dismiss();
                    customBottomDialog.dismiss();
                    servererrormsg();
                }
            });
            // 60-second timeout, one retry, default backoff multiplier.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Together with the cache removal above, this keeps each call from being answered from
            // Volley's cache.
            jsonObjectRequest.setShouldCache(false);

            queue.add(jsonObjectRequest);

        } catch (Exception e) {
            errormsg();
        }

    }

    /**
     * Called after every non-empty successful response. It builds a new layout manager and adapter
     * over the whole accumulated list and registers the scroll listener again, so each page load
     * rebinds every row rather than notifying only the new ones.
     */
    private void setAdapter() {
        no_orders_layout.setVisibility(View.GONE);
        upcomingRecycler.setVisibility(View.VISIBLE);
        linearLayoutManager = new LinearLayoutManager(UpcomingTrips.this);
        upcomingRecycler.setLayoutManager(linearLayoutManager);
        upcomingRecycler.setHasFixedSize(true);
        // Nested scrolling is off so the enclosing NestedScrollView does the scrolling, which is
        // why the end of the list is detected on that view.
        upcomingRecycler.setNestedScrollingEnabled(false);
        UpcomingRecyclerlistAdapter adapter = new UpcomingRecyclerlistAdapter(UpcomingTrips.this,upcomingTripModelList);
        upcomingRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        nestedScrollviews.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // The bottom counts as reached when scrollY is at least the content height
                    // minus the viewport height, and only while scrolling down. For example, 3000
                    // px of content in a 1200 px view triggers at scrollY 1800 or more.
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                            scrollY > oldScrollY) {

                        //code to fetch more data for endless scrolling
                        int visibleItemCount = linearLayoutManager.getChildCount();
                        int totalItemCount = linearLayoutManager.getItemCount();
                        int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                        // Only after a full last page. pageno is raised before the request so that
                        // its response appends rather than clears.
                        if (loading) {
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                loading = false;
                                pageno++;
                                loadMore(limitss, pageno);
                                customBottomDialog.show();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the given page with the same fixed order and booking type as the first load; the
     * shared handler appends its items to the list.
     */
    private void loadMore(int limits,int pageno) {
        ViewUpcommingHIT(logginUser.getCorporateuid(),logginUser.getUniqueid(),limits,pageno, "DESC","upcoming");
    }
}
