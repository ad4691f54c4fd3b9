/*
 * Lists the user's cancelled trips, loaded page by page through a Volley POST to the booking list
 * endpoint with bookingtype "cancel" and order "DESC". The first page loads when the view is
 * created, pull-to-refresh reloads from page 0, and scrolling to the bottom of the
 * NestedScrollView asks for the next page. All loads go through ViewUpcommingHIT and share three
 * fields: pageno, the loading flag and upcomingTripModelList. The response handler drops replies
 * for a page that is no longer current, clears the list for page 0 and re-enables paging after a
 * full page. The error handler rolls pageno back. The filter button opens a dialog that stores a
 * criterion and starts CommonApplyFilter.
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
import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.filterBy.CommonApplyFilter;
import com.selvetra.homecab.employee.myTripsPackage.Adapter.CancelRecyclerAdapter;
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

public class CancelTab extends Fragment implements View.OnClickListener {
    View rootView;
    /**
     * Set in onAttach and cleared in onDetach; both alert helpers return without showing anything
     * while it is null.
     */
    Context context;
    RecyclerView upcomingRecycler;
    NestedScrollView nestedScrollviews;
    /**
     * Centre progress dialog for the first load and for refreshes; every response and every error
     * dismisses it along with customBottomDialog.
     */
    CustomDialog dialog = null;
    /**
     * Bottom progress dialog shown while a further page loads.
     */
    CustomBottomDialog customBottomDialog = null;
    LogginUser logginUser;
    LinearLayoutManager linearLayoutManager;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout no_orders_layout;
    /**
     * Accumulates rows across pages; it is cleared only when a page 0 response is applied.
     */
    List<UpcomingTripModel> upcomingTripModelList;
    /**
     * True means the last page was full and no further load is running, which is the only state in
     * which scrolling triggers the next page.
     */
    private boolean loading = false;
    /**
     * limitss is the page size sent as "limit"; pageno is the current page index, starting at 0
     * and sent as "start".
     */
    int limitss=10;int pageno=0;
    FloatingActionButton filter_fab;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.trips_upcoming, container, false);
        customBottomDialog = new CustomBottomDialog(getActivity(), R.style.TransparentProgressDialog);
        logginUser=new LogginUser(getActivity());
        dialog=new CustomDialog(getActivity(), R.style.TransparentProgressDialog);
        nestedScrollviews=(NestedScrollView)rootView.findViewById(R.id.nestedScrollviews);
        upcomingRecycler=(RecyclerView)rootView.findViewById(R.id.upcomingRecycler);
        filter_fab=(FloatingActionButton)rootView.findViewById(R.id.filter_fab);
        filter_fab.setOnClickListener(this);
        no_orders_layout=(LinearLayout)rootView.findViewById(R.id.no_orders_layout);
        swipeRefreshLayout=(SwipeRefreshLayout)rootView.findViewById(R.id.simpleSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once because the centre progress dialog shows
                // progress instead.
                swipeRefreshLayout.setRefreshing(false);
                refreshItems();
            }
        });
        upcomingTripModelList=new ArrayList<>();
        // Offline at creation, only the connection alert is shown and no request is queued.
        if (Utils.isNetworkConnectedMainThred(getActivity())) {
            ViewUpcommingHIT(logginUser.getCorporateuid(),logginUser.getUniqueid(),limitss,pageno,"DESC","cancel");
            dialog.show();
            // Not cancelable, so the dialog stays until the response or error handler dismisses
            // it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        else{
            errormsg();
        }
        return rootView;
    }

    /**
     * The response to page 0 clears the list first.
     */
    private void refreshItems() {
        // Reloads from page 0.
        pageno=0;
        // Because pageno is now 0, a reply to an earlier request for a later page that is still
        // running fails the page check in onResponse and is dropped.
        ViewUpcommingHIT(logginUser.getCorporateuid(),logginUser.getUniqueid(),limitss,pageno,"DESC","cancel");
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Used for offline starts, for parse failures and for exceptions while building the request.
     */
    private void errormsg() {
        if (context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Connection Alert!");
        builder.setMessage("No Internet Connection found!");

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Shown from the Volley error listener.
     */
    private void servererrormsg() {
        if (context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Server Alert!");
        builder.setMessage("Unable to Connect Server!");

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * limit and pageno are final so the listeners can compare the page this request asked for with
     * the field's value when the reply arrives.
     */
    private void ViewUpcommingHIT(String corpuid, String uniqueid, final int limit, final int pageno, String startby,String bookingtype) {
        try {
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            // Drops any cached entry for this URL from the shared app queue, which also carries
            // the request itself.
            AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "Bookinglist/index");
            // The body has the shape {"corpo": {...}}, with every value sent as a string.
            JSONObject corp = new JSONObject();
            JSONObject corpo = new JSONObject();
            try {
                corpo.put("corpuid", corpuid);
                corpo.put("uniqueid", uniqueid);
                // Both filter fields are empty, so this screen always asks for the unfiltered
                // list.
                corpo.put("filterby","");
                corpo.put("requestparam","");
                corpo.put("limit", String.valueOf(limit));
                corpo.put("start", String.valueOf(pageno));
                corpo.put("orderby", startby);
                corpo.put("bookingtype", bookingtype);
                corp.put("corpo", corpo);
                String home_URL = corp.toString();
            } catch (JSONException je) {
            }

            // Posts the corp object as the JSON body; both listeners run on the main thread and
            // touch the views directly.
            JsonObjectRequest jsonObj = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "Bookinglist/index",corp,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Example: page 2 is in flight when the user refreshes, so pageno
                            // becomes 0; the page 2 reply then finds 2 != 0 and returns early,
                            // leaving both dialogs for the page 0 reply to dismiss.
                            if (pageno != CancelTab.this.pageno) {
                                return;
                            }
                            dialog.dismiss();
                            customBottomDialog.dismiss();
                            String responses = String.valueOf(response);
                            try {
                                // A false status keeps the rows already loaded; the empty layout
                                // is shown only when nothing has been loaded yet.
                                boolean status = response.getBoolean("status");
                                if(status == true){
                                    JSONArray data = response.getJSONArray("data");
                                    // After the check above the field equals this request's page,
                                    // so only a page 0 reply replaces the list.
                                    if(CancelTab.this.pageno==0){
                                        upcomingTripModelList.clear();
                                    }
                                    // A full page of exactly limitss rows means more may exist
                                    // and enables paging; for example, 7 rows stops further loads.
                                    if(data.length()==limitss){
                                        loading = true;
                                    }
                                    else{
                                        loading = false;
                                    }
                                    // Every key is read with getString or getJSONArray, so a row
                                    // missing any of them throws JSONException, stops the loop
                                    // with earlier rows already added and leads to errormsg.
                                    for (int k = 0; k < data.length(); k++) {
                                        JSONObject finalObject = data.getJSONObject(k);
                                        String id= finalObject.getString("id");
                                        String corpuid= finalObject.getString("corpuid");
                                        String querynumber= finalObject.getString("querynumber");
                                        String employeename= finalObject.getString("employeename");
                                        String employeeid= finalObject.getString("employeeid");
                                        String pickcity= finalObject.getString("pickcity");
                                        String dropcity= finalObject.getString("dropcity");
                                        String pickupdatetime= finalObject.getString("pickupdatetime");
                                        String dropdatetime= finalObject.getString("dropdatetime");
                                        String reportingmanager= finalObject.getString("reportingmanager");
                                        String noofdays= finalObject.getString("noofdays");
                                        String totalkm= finalObject.getString("totalkm");
                                        String triptype= finalObject.getString("triptype");
                                        String vehicletype= finalObject.getString("vehicletype");
                                        String bookingstatus= finalObject.getString("bookingstatus");
                                        String driverstatus= finalObject.getString("driverstatus");
                                        String startlat= finalObject.getString("startlat");
                                        String startlong= finalObject.getString("startlong");
                                        String endlat= finalObject.getString("endlat");
                                        String endlong= finalObject.getString("endlong");
                                        String bookingdatetime= finalObject.getString("bookingdatetime");
                                        String approvaltime= finalObject.getString("approvaltime");
                                        String poolid= finalObject.getString("poolid");
                                        ArrayList<PoolistModel>poolistModelList=new ArrayList<>();
                                        // Each trip carries a nested array of pooled employees;
                                        // each entry becomes a PoolistModel holding name, id and
                                        // mobile number.
                                        JSONArray poollist= finalObject.getJSONArray("poollist");
                                        for (int j = 0; j < poollist.length(); j++) {
                                            JSONObject data1 = poollist.getJSONObject(j);
                                            String employeeneme= data1.getString("employeename");
                                            String employeeid1= data1.getString("employeeid");
                                            String mobileno= data1.getString("mobileno");
                                            PoolistModel poolistModel=new PoolistModel(employeeneme, employeeid1, mobileno);
                                            poolistModelList.add(poolistModel);
                                        }
                                        // Argument order must match the UpcomingTripModel
                                        // constructor, with the pool list second to last and
                                        // poolid last.
                                        UpcomingTripModel model=new UpcomingTripModel(id, corpuid, querynumber,employeename, employeeid, pickcity,
                                                dropcity, pickupdatetime, dropdatetime,reportingmanager, noofdays,totalkm,triptype,vehicletype,bookingstatus,
                                                driverstatus,startlat,startlong,endlat,endlong,bookingdatetime,approvaltime,poolistModelList,poolid);
                                        upcomingTripModelList.add(model);
                                    }
                                    // Empty can happen only on a page 0 reply with no rows, since
                                    // later pages add to a list that is already non-empty.
                                    if (upcomingTripModelList.isEmpty()){
                                            no_orders_layout.setVisibility(View.VISIBLE);
                                            upcomingRecycler.setVisibility(View.GONE);
                                            dialog.dismiss();
                                            customBottomDialog.dismiss();
                                    }
                                    else{
                                        // The adapter is rebuilt over the whole list after every
                                        // page, not just given the new rows.
                                        setAdapter();
                                    }
                                }
                                else{
                                        if (upcomingTripModelList.size()<=0) {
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
                    // Example: the request for page 3 fails while pageno is still 3, so pageno
                    // drops to 2 and loading turns true, letting the next scroll ask for page 3
                    // again. A failed page 0, or a reply after pageno has moved on, changes
                    // neither field.
                    if (pageno > 0 && pageno == CancelTab.this.pageno) {
                        CancelTab.this.pageno = pageno - 1;
                        loading = true;
                    }
                    dialog.dismiss();
                    customBottomDialog.dismiss();
                    servererrormsg();
                }
            });
            // 60-second timeout, one retry, backoff multiplier 1.0, so the retry uses the same
            // timeout.
            jsonObj.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            // Together with the cache removal above, each load reads fresh data from the server.
            jsonObj.setShouldCache(false);
            requestQueue.add(jsonObj);
        }
        catch(Exception e){
            errormsg();
        }
    }

    private void setAdapter() {
        no_orders_layout.setVisibility(View.GONE);
        upcomingRecycler.setVisibility(View.VISIBLE);
        // A new layout manager on each call; the scroll listener reads the field, so it always
        // sees the current one.
        linearLayoutManager = new LinearLayoutManager(getActivity());
        upcomingRecycler.setLayoutManager(linearLayoutManager);
        upcomingRecycler.setHasFixedSize(true);
        // With nested scrolling off, the NestedScrollView does the scrolling, so paging is driven
        // by its scroll events rather than the RecyclerView's.
        upcomingRecycler.setNestedScrollingEnabled(false);
        CancelRecyclerAdapter mAdapter = new CancelRecyclerAdapter(getActivity(), upcomingTripModelList);
        upcomingRecycler.setAdapter(mAdapter);
        int spotCount =upcomingTripModelList.size();
        mAdapter.notifyDataSetChanged();
        // Setting the listener replaces the one from the previous page, so only one listener is
        // ever active.
        nestedScrollviews.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // load the next page once scrolled down to the bottom
                View view = (View) scrollView.getChildAt(scrollView.getChildCount() - 1);
                // Bottom test: the content height minus the viewport height plus scrollY is zero
                // or less, while scrolling down. Example: content 2000, viewport 800, scrollY 1200
                // gives 2000 - 2000 = 0, so it counts as the bottom.
                if (view != null && (view.getMeasuredHeight() - (scrollView.getMeasuredHeight() + scrollY)) <= 0 && scrollY > oldScrollY) {
                    int visibleItemCount = linearLayoutManager.getChildCount();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    // Does nothing unless the last page was full and the last item is laid out.
                    // Example: 10 items, first visible 0 and 10 children gives 10, not less than
                    // 10, so the next page loads.
                    if (!loading
                            || (visibleItemCount + firstVisibleItemPosition) < totalItemCount) {
                    } else {
                        // Cleared before the request so further scroll events cannot start a
                        // second load; the response sets it again after a full page.
                        loading = false;
                        pageno = pageno + 1;
                        loadMore(limitss, pageno);
                        customBottomDialog.show();
                    }
                }
            }
        });
    }

    /**
     * Same request as the first load, for the given page index.
     */
    private void loadMore(int limitss, int pageno) {
        ViewUpcommingHIT(logginUser.getCorporateuid(),logginUser.getUniqueid(),limitss,pageno,"DESC","cancel");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the field so the old activity is not kept after detach.
        this.context=null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.filter_fab:
                // Uses the context field, which onAttach set while the fragment is attached.
                final Dialog filterdailog = new Dialog(context);
                filterdailog.setContentView(R.layout.dailog_filter);
                TextView textView=(TextView)filterdailog.findViewById(R.id.Tv_filtername);
                textView.setText("Filter Cancel Trips List");
                // The shared filter layout's four radio buttons are relabelled for this list:
                // Date, City, Time and Name.
                final RadioButton radio1=(RadioButton)filterdailog.findViewById(R.id.radio1);
                radio1.setText("Date");
                final RadioButton radio2=(RadioButton)filterdailog.findViewById(R.id.radio2);
                radio2.setText("City");
                final RadioButton radio3=(RadioButton)filterdailog.findViewById(R.id.radio3);
                radio3.setText("Time");
                final RadioButton radio4=(RadioButton)filterdailog.findViewById(R.id.radio4);
                radio4.setText("Name");
                RelativeLayout rl_dontreject=(RelativeLayout)filterdailog.findViewById(R.id.rl_dontreject);
                rl_dontreject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        filterdailog.dismiss();
                    }
                });
                RelativeLayout rl_submit=(RelativeLayout)filterdailog.findViewById(R.id.rl_submit);
                rl_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The four branches differ only in the criterion stored in
                        // Utils.selection; with no radio checked, submit does nothing and the
                        // dialog stays open.
                        if(radio1.isChecked()){
                            Utils.selection="Date";
                            // Stores "cancel" through logginUser.setFilterby beside the chosen
                            // criterion before CommonApplyFilter starts with a fade transition.
                            logginUser.setFilterby("cancel");
                            startActivity(new Intent(getActivity(), CommonApplyFilter.class));
                            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            filterdailog.dismiss();
                        }else if(radio2.isChecked()){
                            Utils.selection="City";
                            logginUser.setFilterby("cancel");
                            startActivity(new Intent(getActivity(), CommonApplyFilter.class));
                            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            filterdailog.dismiss();
                        }else if(radio3.isChecked()){
                            Utils.selection="Time";
                            logginUser.setFilterby("cancel");
                            startActivity(new Intent(getActivity(), CommonApplyFilter.class));
                            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            filterdailog.dismiss();
                        }
                        else if(radio4.isChecked()){
                            Utils.selection="Name";
                            logginUser.setFilterby("cancel");
                            startActivity(new Intent(getActivity(), CommonApplyFilter.class));
                            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            filterdailog.dismiss();
                        }
                    }
                });
                filterdailog.show();
                break;
            default:
                break;
        }
    }
}
