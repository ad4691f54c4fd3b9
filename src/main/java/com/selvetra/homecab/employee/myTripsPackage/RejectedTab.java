/*
 * Shows the signed-in employee's rejected trip bookings as a paged list, fetched newest first from
 * the booking list endpoint with booking type reject. onCreateView wires the views and starts the
 * first fetch when the device is online. ViewRejectHIT posts the request, turns each booking and
 * its pool riders into UpcomingTripModel objects, and then either calls setAdapter or shows the
 * empty layout. setAdapter installs a scroll listener that raises pageno and fetches again once
 * the bottom is reached and the last response was full. The shared list, pageno and loading flag
 * tie these steps together, and the floating button opens a dialog that records a filter choice
 * and starts the filter screen.
 */
package com.selvetra.homecab.employee.myTripsPackage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State lives in package-private fields that are read by the network callbacks, the scroll
 * listener and the filter dialog, all of which run on the main thread.
 */
public class RejectedTab extends Fragment implements View.OnClickListener {
    RecyclerView rejectedRecycler;
    View rootView;
    Context context;
    List<UpcomingTripModel> upcomingTripModelList;
    LinearLayoutManager linearLayoutManager;
    LinearLayout no_orders_layout;
    LogginUser logginUser;
    /**
     * Full-screen progress dialog used for the first load and for refresh. It is made
     * non-cancelable each time it is shown, so the user waits for the response or error callback
     * that dismisses it.
     */
    CustomDialog dialog = null;
    /**
     * Progress indicator for page loads started by scrolling; it is dismissed in the same
     * callbacks as dialog.
     */
    CustomBottomDialog customBottomDialog = null;
    SwipeRefreshLayout swipeRefreshLayout;
    FloatingActionButton filter_fab;

    NestedScrollView nestedScrollviews;
    /**
     * True only when the last response returned exactly ten rows, which is taken to mean another
     * page may exist, and no page request is in flight. The scroll listener loads more only while
     * it is true.
     */
    private boolean loading = false;
    /**
     * limitss is the page size sent as limit. pageno is sent as start, begins at zero and goes up
     * by one for each extra page.
     */
    int limitss = 10,pageno=0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.trips_rejected, container, false);

        customBottomDialog = new CustomBottomDialog(getActivity(), R.style.TransparentProgressDialog);//initializing dialog
        logginUser = new LogginUser(getActivity());
        dialog = new CustomDialog(getActivity(), R.style.TransparentProgressDialog);
        nestedScrollviews=rootView.findViewById(R.id.nestedScrollviews);
        rejectedRecycler = rootView.findViewById(R.id.rejectedRecycler);
        no_orders_layout = rootView.findViewById(R.id.no_orders_layout);
        filter_fab = rootView.findViewById(R.id.filter_fab);
        // Handled by onClick in this class, which acts only on this button's id.
        filter_fab.setOnClickListener(this);

             /*swipe refresh*/
        swipeRefreshLayout = rootView.findViewById(R.id.simpleSwipeRefreshLayout);
        // The pull spinner is hidden at once because the progress dialog shown by refreshItems
        // takes over as the busy indicator.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Hide the refresh indicator and reload the list.
                        swipeRefreshLayout.setRefreshing(false);
                        refreshItems();
                    }
                }
        );
        upcomingTripModelList = new ArrayList<>();
        // Fetches only when a connection is present; otherwise it shows an alert and leaves the
        // list views as the layout defines them.
        if (Utils.isNetworkConnectedMainThred(getActivity())) {
            ViewRejectHIT(logginUser.getCorporateuid(), logginUser.getUniqueid(), limitss,pageno,"DESC","reject");
            // Showing the dialog after the request is queued cannot race the response, because
            // Volley posts its callback to the main thread, where it runs only after this method
            // returns.
            dialog.show();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        } else {
            errormsg();
        }
        return rootView;
    }

  /**
   * Requests the first page again and blocks the screen with the progress dialog
   * until the request answers.
   */
  private void refreshItems() {
        // Calls ViewRejectHIT API again after swipe down to refresh.
        pageno=0;
        ViewRejectHIT(logginUser.getCorporateuid(), logginUser.getUniqueid(), limitss,pageno,"DESC","reject");
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Shown when the device is offline, when building the request throws, or when the response
     * cannot be parsed. It uses the context saved in onAttach, so the fragment must be attached.
     */
    private void errormsg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Connection Alert!");
        builder.setMessage("No Internet Connection found!");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }private void servererrormsg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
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
     * Posts one page request for the given company and employee ids. Callers pass pageno as start
     * (0, 1, 2, ...), not a row count.
     */
    private void ViewRejectHIT(final String corpuid, final String uniqueid,final int limit,final int start, final String orderby,final String bookingtype) {

        try {

            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            // Drops any cached entry for this URL from the app-wide queue. Together with
            // setShouldCache(false) below, the list comes from the server rather than from a
            // cached copy.
            AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "Bookinglist/index");
            // The request body has the shape {"corpo": {...}}, and every value, including limit
            // and start, is sent as a string.
            JSONObject jsonObject = new JSONObject();
            JSONObject corpo = new JSONObject();

            // A JSONException here is ignored, so the request still goes out with whatever fields
            // were added before it.
            try {
                corpo.put("corpuid", corpuid);
                corpo.put("uniqueid", uniqueid);
                corpo.put("filterby", "");
                corpo.put("requestparam", "");
                corpo.put("limit", String.valueOf(limit));
                corpo.put("start", String.valueOf(start));
                corpo.put("orderby", orderby);
                corpo.put("bookingtype", bookingtype);
                jsonObject.put("corpo", corpo);
                String strJson = String.valueOf(jsonObject);

            } catch (JSONException e) {
            }

            String BillingUrl = Utils.BASE_URL + "Bookinglist/index";
            // The response and error callbacks run on the main thread, so they can touch the views
            // and the shared list directly.
            final JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, BillingUrl, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Both progress indicators are dismissed on every path, since either
                            // one may be showing.
                            dialog.dismiss();
                            customBottomDialog.dismiss();
                            String str = String.valueOf(response);
                            try {
                                // A false status is treated as "no rows" rather than as an error.
                                if (response.getBoolean("status")) {
                                    JSONArray jsonArray = response.getJSONArray("data");
                                    // On the first page the list starts empty again before rows
                                    // are appended.
                                    if(pageno==0) {
                                        upcomingTripModelList.clear();
                                    }

                                    // Example: with limitss 10, a reply of 10 rows sets loading
                                    // true, and the next scroll to the bottom requests pageno 1. A
                                    // reply of 7 rows sets it false and paging stops.
                                    if(jsonArray.length()==limitss)
                                    {
                                        loading=true;
                                    }
                                    else
                                    {
                                        loading=false;
                                    }
                                    // Every field is read with getString, so a missing key throws
                                    // JSONException and the rest of this response is skipped by
                                    // the catch below.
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

                                        // Each booking carries its own poollist array of
                                        // co-riders, and each entry becomes a PoolistModel with
                                        // name, id and mobile number. An empty array gives an
                                        // empty list.
                                        ArrayList<PoolistModel> pList = new ArrayList<>();
                                        JSONArray jsonArray2 = jsonObject.getJSONArray("poollist");
                                        for (int k = 0; k < jsonArray2.length(); k++) {
                                            JSONObject jsonObject2 = jsonArray2.getJSONObject(k);
                                            String employeename_2 = jsonObject2.getString("employeename");
                                            String employeeid_2 = jsonObject2.getString("employeeid");
                                            String mobileno_2 = jsonObject2.getString("mobileno");
                                            PoolistModel model_2 = new PoolistModel(employeename_2, employeeid_2, mobileno_2);
                                            pList.add(model_2);
                                        }
                                        UpcomingTripModel model = new UpcomingTripModel(id, corpuid, querynumber, employeename, employeeid,
                                                pickcity, dropcity, pickupdatetime, dropdatetime, reportingmanager, noofdays, totalkm, triptype,
                                                vehicletype, bookingstatus, driverstatus, startlat, startlong,
                                                endlat, endlong, bookingdatetime, approvaltime, pList, poolid);
                                        upcomingTripModelList.add(model);
                                    }
                                    // An empty data array with a true status shows the empty
                                    // layout, just as a false status does.
                                    if (upcomingTripModelList.isEmpty()){
                                        no_orders_layout.setVisibility(View.VISIBLE);
                                        rejectedRecycler.setVisibility(View.GONE);
                                        dialog.dismiss();
                                        customBottomDialog.dismiss();
                                    }else{
                                        setAdapter();
                                    }
                                } else {
                                   // The views are left as they are when the list already holds
                                   // rows; only an empty list switches to the empty layout.
                                   if (upcomingTripModelList.size() > 0) {

                                    } else {
                                        no_orders_layout.setVisibility(View.VISIBLE);
                                        rejectedRecycler.setVisibility(View.GONE);
                                        dialog.dismiss();
                                        customBottomDialog.dismiss();
                                    }

                                }
                            } catch (JSONException e) {
                                // A malformed response is reported with the same connection alert
                                // used when the device is offline.
                                e.printStackTrace();
                               errormsg();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (start > 0) {
                        pageno = start - 1;
                        loading = true;
                    }
                    dialog.dismiss();
                    customBottomDialog.dismiss();
                  servererrormsg();
            }
            });

            // Uses a 60 s initial timeout, one retry and a multiplier of 1.0. On retry Volley adds
            // the timeout times the multiplier, so the second attempt waits 120 s and a server
            // that does not answer is reported after about 180 s.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            jsonRequest.setShouldCache(false);
            // The request goes to the app-wide queue whose cache entry was removed above.
            requestQueue.add(jsonRequest);


        } catch (Exception e) {

            // Any exception while building or queuing the request is shown as the connection
            // alert.
            errormsg();
        }

    }



    /**
     * Rebuilds the layout manager and adapter from the shared list after every successful
     * non-empty response, then installs the scroll listener that drives paging. Setting the
     * listener again replaces the previous one, so only one is ever active.
     */
    private void setAdapter() {

        no_orders_layout.setVisibility(View.GONE);
        rejectedRecycler.setVisibility(View.VISIBLE);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rejectedRecycler.setLayoutManager(linearLayoutManager);
        rejectedRecycler.setHasFixedSize(true);
        // The RecyclerView sits inside nestedScrollviews, so the outer view does the scrolling and
        // paging is detected from its scroll position.
        rejectedRecycler.setNestedScrollingEnabled(false);

            RejectedRecyclerAdapter customerAdapter = new RejectedRecyclerAdapter(getActivity(), upcomingTripModelList);
                rejectedRecycler.setAdapter(customerAdapter);
                int count=upcomingTripModelList.size();
               customerAdapter.notifyDataSetChanged();

       // The bottom is reached when scrollY is at least the last child's height minus the viewport
       // height. For example, a 2000 px child in an 800 px viewport reaches it at scrollY 1200.
       nestedScrollviews.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
            {
                // on scroll change we are checking when users scroll as bottom.
                if (v.getChildAt(v.getChildCount() - 1) != null
                        && scrollY >= v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // Only downward movement counts, so scrolling back up near the bottom does not
                    // request another page.
                    if (scrollY > oldScrollY) {
                        // visible child count, total item count and first visible item position.
                        int totalItemCount = linearLayoutManager.getChildCount();
                        int totalItemCountA = linearLayoutManager.getItemCount();
                        // getChildCount gives the laid-out rows and findFirstVisibleItemPosition
                        // the first visible index. Their sum reaching getItemCount means the last
                        // row is on screen, for example 10 laid-out rows from index 0 against 10
                        // items.
                        int lastVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                        // load the next page when more pages are expected and the end of the list is visible.
                        if (loading && (totalItemCount + lastVisibleItem) >= totalItemCountA) {
                            // pageno is raised before the call because the response handler checks
                            // it against zero to decide whether to clear the list first.
                            loading = false;
                            pageno++;
                            loadMore(limitss,pageno);
                            // The bottom indicator is shown here, and the response or error
                            // callback dismisses it.
                            customBottomDialog.show();
                        }
                    }


                }
            }
        });
    }

    /**
     * Fetches the page at start with the same ids, order and booking type as the first load.
     */
    private void loadMore(final int limit,final int start) {
        ViewRejectHIT(logginUser.getCorporateuid(), logginUser.getUniqueid(), limit , start,"DESC","reject");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = context;
    }

    /**
     * Stores the host context used by the alert and filter dialogs. onAttach runs before
     * onCreateView, so errormsg has a context when it is called there.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Opens a four-choice filter dialog that reuses a shared layout, with its title and option
     * labels set here.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.filter_fab) {
            final Dialog filterdailog = new Dialog(context);
            filterdailog.setContentView(R.layout.dailog_filter);
            TextView textView = filterdailog.findViewById(R.id.Tv_filtername);
            textView.setText("Filter Rejected Trips List");
            final RadioButton radio1, radio2, radio3,radio4;
            radio1 = filterdailog.findViewById(R.id.radio1);
            radio1.setText("Date");
            radio2 = filterdailog.findViewById(R.id.radio2);
            radio2.setText("City");
            radio3 = filterdailog.findViewById(R.id.radio3);
            radio3.setText("Time");
            radio4= filterdailog.findViewById(R.id.radio4);
            radio4.setText("Name");
            RelativeLayout rl_dontreject = filterdailog.findViewById(R.id.rl_dontreject);
            // Closes the dialog without recording any choice.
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

                    // Each choice stores its label in the static Utils.selection and sets the
                    // filter target to reject through logginUser before starting CommonApplyFilter
                    // with a fade. If no option is checked, nothing happens and the dialog stays
                    // open.
                    if (radio1.isChecked()) {
                        Utils.selection= "Date";
                        logginUser.setFilterby("reject");
                        startActivity(new Intent(getActivity(), CommonApplyFilter.class));
                        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        filterdailog.dismiss();
                    } else if (radio2.isChecked()) {
                        Utils.selection= "City";
                        logginUser.setFilterby("reject");
                        startActivity(new Intent(getActivity(), CommonApplyFilter.class));
                        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        filterdailog.dismiss();
                    }  else if (radio3.isChecked()) {
                        Utils.selection= "Time";
                        logginUser.setFilterby("reject");
                        startActivity(new Intent(getActivity(), CommonApplyFilter.class));
                        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        filterdailog.dismiss();
                    }else if (radio4.isChecked()) {
                        Utils.selection= "Name";
                        logginUser.setFilterby("reject");
                        startActivity(new Intent(getActivity(), CommonApplyFilter.class));
                        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        filterdailog.dismiss();
                    }
                }
            });
            filterdailog.show();
        }
    }
}
