/*
 * Lists the logged-in employee's breakdown bookings. It posts the user's unique id, corporate id
 * and user type to the breakdown endpoint and turns each "data" entry, including its nested pool
 * members, into an UpcomingTripModel. The list is shown through BreakDownListAdapter, or the
 * no-orders layout is shown when there are none. Swipe-to-refresh repeats the same fetch. The back
 * arrow and the back key both start MainActivity rather than finishing this screen.
 */
package com.selvetra.homecab.employee.breakdownBookings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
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
import com.selvetra.homecab.employee.mainHolder.Base;
import com.selvetra.homecab.employee.mainHolder.MainActivity;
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
 * Extends Base, which provides the cust_header views used in onCreate and the click-listener type
 * that onClick overrides.
 */
public class BreakDownBookingListActivity extends Base {

    /**
     * One list object is reused on every load. It is cleared and refilled in the response handler
     * and then handed to a new adapter.
     */
    List<UpcomingTripModel> breakdownlist = new ArrayList<>();

    CustomDialog dialog;
    RecyclerView rv_breakdown;
    LinearLayoutManager linearLayoutManager;

    LogginUser logginUser;
    LinearLayout no_orders_layout;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upcomingtripslist);
        logginUser = new LogginUser(this);
        dialog = new CustomDialog(this, R.style.TransparentProgressDialog);
        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
        // The view injector also sets a click listener on imgLeft; a view keeps only one, so
        // whichever is set last handles taps, and both route to onClick.
        cust_header.imgLeft.setOnClickListener(this);
        cust_header.txtTitle.setText("Breakdown Booking");
        cust_header.ll_filterlayout.setVisibility(View.GONE);


        rv_breakdown = (RecyclerView) findViewById(R.id.upcomingRecycler);
        no_orders_layout = findViewById(R.id.no_orders_layout);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.simpleSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is hidden at once, and the modal progress dialog shown by
                // refreshItems marks the load instead.
                swipeRefreshLayout.setRefreshing(false);
                refreshItems();
            }
        });

        if (Utils.isNetworkConnectedMainThred(this)) {
            // The ids come from the LogginUser values saved during the splash login check;
            // usertype is always "employee" here.
            ViewBreakDownHIT(logginUser.getUniqueid(), logginUser.getCorporateuid(),"employee");
            dialog.show();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        } else {
            errormsg();
        }
    }

    /**
     * Repeats the onCreate load path for the swipe-refresh gesture.
     */
    private void refreshItems() {
        if (Utils.isNetworkConnectedMainThred(this)) {
            ViewBreakDownHIT(logginUser.getUniqueid(), logginUser.getCorporateuid(),"employee");
            dialog.show();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        } else {
            errormsg();
        }
    }

    /**
     * Used for no network, for a reply that cannot be parsed and for exceptions while building the
     * request, so all three show the same no-connection text.
     */
    private void errormsg() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // Setting Dialog Title
        alertDialogBuilder.setTitle("Connection Alert!");
        // Setting Dialog Message
        alertDialogBuilder.setMessage("No Internet Connection found!");
        // Setting Positive "Ok" Button
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Showing Alert Message
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    @OnClick(R.id.imgLeft)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgLeft:
                // This activity is not finished, so it stays on the back stack under the new
                // MainActivity.
                Intent intent = new Intent(BreakDownBookingListActivity.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;

        }
    }


    /**
     * Posts {"corpo": {uniqueid, corpuid, usertype}} and fills breakdownlist from the reply. It
     * then either builds the adapter or shows the empty layout, and dismisses the progress dialog
     * on every path.
     */
    private void ViewBreakDownHIT(final String uniqueId, final String corpuid, final String usertype) {
        try {

            // The shared Volley queue in AppController sends the request, and its stale cache
            // entry is cleared first.
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "todayforbreakdown");
            JSONObject requestBody = new JSONObject();
            JSONObject corpo = new JSONObject();
            try {
                corpo.put("uniqueid", uniqueId);
                corpo.put("corpuid", corpuid);
                corpo.put("usertype", usertype);

                requestBody.put("corpo", corpo);
                Object o = requestBody;
                String s = String.valueOf(o);
            } catch (JSONException e) {

            }
            com.android.volley.Request jsonRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, Utils.BASE_URL + "todayforbreakdown", requestBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    dialog.dismiss();
                    String s2 = String.valueOf(response);
                    try {
                        // A missing or non-boolean "status" throws JSONException and shows
                        // errormsg instead of the list.
                        Boolean status = response.getBoolean("status");
                        if (status) {
                            JSONArray bookingscoure = response.getJSONArray("data");
                            // Parsed into a separate list, so a refresh replaces the rows rather
                            // than appending to them.
                            List<UpcomingTripModel> parsedlist = new ArrayList<>();
                            for (int i = 0; i < bookingscoure.length(); i++) {
                                JSONObject jsonObject = bookingscoure.getJSONObject(i);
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


                                ArrayList<PoolistModel> poollist = new ArrayList<>();
                                // Each booking must carry a "poollist" array, which may be empty;
                                // without the key, getJSONArray throws and the whole load falls to
                                // the catch.
                                JSONArray poollistdetails = jsonObject.getJSONArray("poollist");
                                for (int j = 0; j < poollistdetails.length(); j++) {
                                    JSONObject jsonObject1 = poollistdetails.getJSONObject(j);

                                    String employeename1 = jsonObject1.getString("employeename");
                                    String employeeid1 = jsonObject1.getString("employeeid");
                                    String mobileno = jsonObject1.getString("mobileno");
                                    poollist.add(new PoolistModel(employeename1, employeeid1, mobileno));
                                }

                                // Arguments are positional strings, so their order must follow the
                                // UpcomingTripModel constructor exactly.
                                UpcomingTripModel upcomingTripModel = new UpcomingTripModel(id, corpuid, querynumber, employeename, employeeid, pickcity, dropcity, pickupdatetime, dropdatetime, reportingmanager, noofdays, totalkm, triptype, vehicletype, bookingstatus, driverstatus, startlat, startlong, endlat, endlong, bookingdatetime, approvaltime, poollist, poolid);
                                parsedlist.add(upcomingTripModel);
                            }
                            breakdownlist.clear();
                            breakdownlist.addAll(parsedlist);
                            if (rv_breakdown.getAdapter() != null) {
                                rv_breakdown.getAdapter().notifyDataSetChanged();
                            }
                            // A true status with an empty "data" array is handled the same as a
                            // false status.
                            if (breakdownlist.isEmpty()) {
                                no_orders_layout.setVisibility(View.VISIBLE);
                                rv_breakdown.setVisibility(View.GONE);
                                dialog.dismiss();
                            } else {
                                // The dialog was already dismissed at the top of onResponse, so
                                // this branch needs no dismiss of its own.
                                setAdapter();
                            }
                        } else {

                            no_orders_layout.setVisibility(View.VISIBLE);
                            rv_breakdown.setVisibility(View.GONE);
                            dialog.dismiss();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The progress dialog is already gone, and only the alert remains; the
                        // list view keeps whatever it showed before.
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
            // Each attempt waits up to 60000 ms, using Volley's default retry count and backoff.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            jsonRequest.setShouldCache(false);
            queue.add(jsonRequest);
        } catch (Exception ex) {
            // This catch covers failures while creating or queueing the request; the progress
            // dialog is shown only after this method returns.
            errormsg();

        }
    }

    /**
     * Creates a new layout manager and adapter on each successful load instead of notifying an
     * existing adapter.
     */
    private void setAdapter() {
        no_orders_layout.setVisibility(View.GONE);
        rv_breakdown.setVisibility(View.VISIBLE);
        linearLayoutManager = new LinearLayoutManager(this);
        rv_breakdown.setLayoutManager(linearLayoutManager);
        // Allowed because the RecyclerView's own size does not depend on how many rows the adapter
        // holds.
        rv_breakdown.setHasFixedSize(true);
        rv_breakdown.setNestedScrollingEnabled(false);
        BreakDownListAdapter breakDownListAdapter = new BreakDownListAdapter(this, breakdownlist);
        rv_breakdown.setAdapter(breakDownListAdapter);

    }

    /**
     * Shown only from the Volley error listener, after the progress dialog is dismissed.
     */
    private void servererrormsg() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BreakDownBookingListActivity.this);
        // Setting Dialog Title
        alertDialogBuilder.setTitle("Server Alert!");
        // Setting Dialog Message
        alertDialogBuilder.setMessage("Unable to Connect Server!");
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        // Showing Alert Message
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(BreakDownBookingListActivity.this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

}
