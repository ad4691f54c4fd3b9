/*
 * Shows the signed-in user's completed trips as a paged list, loaded by POSTing to
 * Bookinglist/index with Volley and parsing each returned booking into an UpcomingTripModel. The
 * first page loads when the view is created, a swipe-to-refresh reloads from page zero, and
 * reaching the bottom of the NestedScrollView requests the next page. The response and error
 * listeners share the `pageno` and `loading` fields with the scroll listener: a full page arms
 * `loading`, a scroll to the bottom consumes it, and a failed request rolls `pageno` back. The
 * filter button opens a dialog whose choice is stored in `Utils.selection` before
 * CommonApplyFilter is launched.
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

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Completedtab extends Fragment implements View.OnClickListener {

    Context context;
    View rootView;
    RecyclerView completedRecycler;
    /**
     * Owned by this fragment and handed to every CompletedRecyclerAdapter by reference, so rows
     * are added here and the adapter is then rebuilt over the same list.
     */
    List<UpcomingTripModel> upcomingTripModelList;
    LogginUser logginUser;
    /**
     * The full-screen, non-cancelable progress dialog covers the first load and refreshes, while
     * `customBottomDialog` covers load-more requests; every response or error dismisses both,
     * whichever was shown.
     */
    CustomDialog dialog = null;
    CustomBottomDialog customBottomDialog = null;
    SwipeRefreshLayout swipeRefreshLayout;
    FloatingActionButton filter_fab;
    LinearLayout no_orders_layout;
    NestedScrollView nestedScrollviews;
    LinearLayoutManager linearLayoutManager;
    /**
     * Set only by the response listener, and only when a full page arrives; the error path also
     * sets it when it steps `pageno` back.
     */
    private boolean loading = false;
    /**
     * `pageno` is the page index sent as "start", not an item offset: the third page goes out as
     * limit "10", start "2".
     */
    int limitss = 10, pageno = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.trips_completed, container, false);

        customBottomDialog = new CustomBottomDialog(getActivity(), R.style.TransparentProgressDialog);
        logginUser = new LogginUser(getActivity());
        dialog = new CustomDialog(getActivity(), R.style.TransparentProgressDialog);
        completedRecycler = (RecyclerView) rootView.findViewById(R.id.completedRecycler);
        nestedScrollviews = (NestedScrollView) rootView.findViewById(R.id.nestedScrollviews);
        no_orders_layout = rootView.findViewById(R.id.no_orders_layout);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.simpleSwipeRefreshLayout);
        filter_fab = (FloatingActionButton) rootView.findViewById(R.id.filter_fab);
        // The fragment itself handles clicks, and `onClick` responds only to this button's id.
        filter_fab.setOnClickListener(this);


        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The swipe spinner stops at once; the blocking progress dialog shown by
                        // refreshItems() covers the reload instead.
                        swipeRefreshLayout.setRefreshing(false);
                        refreshItems();
                    }
                }
        );

        upcomingTripModelList = new ArrayList<>();
        no_orders_layout = rootView.findViewById(R.id.no_orders_layout);
        // With no connection, no request is made and the list keeps its empty initial state.
        if (Utils.isNetworkConnectedMainThred(getActivity())) {
            // The request is queued before the dialog is shown, but Volley delivers its result on
            // the main thread after this method returns, so the dialog is always up before the
            // response can dismiss it.
            ViewCompleteTripsHIT(logginUser.getCorporateuid(), logginUser.getUniqueid(), limitss, pageno, "DESC", "complete");
            dialog.show();
            // The dialog cannot be closed by the user, so the screen stays blocked until
            // `onResponse` or `onErrorResponse` dismisses it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

        } else {
            // Builds its alert from the `context` field, which `onAttach` sets before this view is
            // created.
            errormsg();
        }

        return rootView;
    }


    ////////////---------- Shuffle Item Items in List -------------------------////////
    private void refreshItems() {
        // With pageno at 0 the list is cleared and refilled in server order.
        // A refresh starts again from the first page.
        pageno = 0;
        ViewCompleteTripsHIT(logginUser.getCorporateuid(), logginUser.getUniqueid(), limitss, pageno, "DESC", "complete");
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /////////////----------- No Internet Connection Alert ------------------------------------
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

        AlertDialog a = builder.create();
        a.show();
    }


    private void servererrormsg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Server Alert!");
        builder.setMessage("Unable to Connect Server!");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog a = builder.create();
        a.show();
    }


    /**
     * Every load goes through this method: first page, refresh and load-more differ only in
     * `start`, which the response listener compares with `pageno` through the field rather than
     * the argument.
     */
    private void ViewCompleteTripsHIT(final String corpUid, final String uniqueId, int limit, int start, String orderBy, String bookingType) {
        try {
            // The shared AppController queue is used, and its cache has the booking-list entry
            // removed.
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            Cache cache = AppController.getInstance().getRequestQueue().getCache();
            cache.remove(Utils.BASE_URL + "Bookinglist/index");
            // The body is nested one level, as {"corpo": {corpuid, uniqueid, filterby,
            // requestparam, limit, start, orderby, bookingtype}}, with filter fields sent empty
            // and numbers sent as strings.
            JSONObject upcomingHitobj = new JSONObject();
            JSONObject corpo = new JSONObject();

            JsonObjectRequest UpcomingTripsJsonObject;
            try {
                corpo.put("corpuid", corpUid);
                corpo.put("uniqueid", uniqueId);
                corpo.put("filterby", "");
                corpo.put("requestparam", "");
                corpo.put("limit", String.valueOf(limit));
                corpo.put("start", String.valueOf(start));
                corpo.put("orderby", orderBy);
                corpo.put("bookingtype", bookingType);
                upcomingHitobj.put("corpo", corpo);
                String body3 = upcomingHitobj + "";
            } catch (JSONException e) {
            }
            // The POST carries the JSON built above; both listeners run on the main thread, so
            // they can touch views and the list directly.
            UpcomingTripsJsonObject = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "Bookinglist/index", upcomingHitobj,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Both dialogs are dismissed first, so the status, empty and
                            // parse-error branches below need not track which one was shown.
                            dialog.dismiss();
                            customBottomDialog.dismiss();

                            String res = response + "";
                            try {
                                // A missing "status" key throws JSONException, which skips all
                                // list handling and shows the no-connection alert from the catch
                                // below.
                                boolean status = response.getBoolean("status");
                                if (status) {
                                    JSONArray jsonArray = response.getJSONArray("data");
                                    // Clearing only for page zero makes a refresh replace the
                                    // list, while later pages are appended after the rows already
                                    // shown.
                                    if (pageno == 0) {
                                        upcomingTripModelList.clear();
                                    }
                                    // This is a full-page test against limitss. A short page stops further load-more; an exactly
                                    // full last page allows one more request that comes back short
                                    // or empty.
                                    if (jsonArray.length() == limitss) {
                                        loading = true;
                                    } else {
                                        loading = false;
                                    }
                                    // Each field is read with getString, which throws on a missing
                                    // key; the catch below then ends the loop, and rows parsed
                                    // before the failing item stay in the list.
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        String Id = jsonObject.getString("id");
                                        String corpUid = jsonObject.getString("corpuid");
                                        String querynumber = jsonObject.getString("querynumber");
                                        String employeename = jsonObject.getString("employeename");
                                        String employeeid = jsonObject.getString("employeeid");
                                        String pickcity = jsonObject.getString("pickcity");
                                        String dropcity = jsonObject.getString("dropcity");
                                        String pickupdatetime = jsonObject.getString("pickupdatetime");
                                        String dropdatetime = jsonObject.getString("dropdatetime");
                                        String reptManager = jsonObject.getString("reportingmanager");
                                        String NoofDays = jsonObject.getString("noofdays");
                                        String kilometer = jsonObject.getString("totalkm");
                                        String TripType = jsonObject.getString("triptype");
                                        String VehicleType = jsonObject.getString("vehicletype");
                                        String bookingstatus = jsonObject.getString("bookingstatus");
                                        String driverstatus = jsonObject.getString("driverstatus");
                                        String startLat = jsonObject.getString("startlat");
                                        String startLong = jsonObject.getString("startlong");
                                        String endLat = jsonObject.getString("endlat");
                                        String endLong = jsonObject.getString("endlong");
                                        String bookingdatetime = jsonObject.getString("bookingdatetime");
                                        String approvaltime = jsonObject.getString("approvaltime");
                                        // Each booking carries its own pooled-rider list, built
                                        // fresh so no two trips share a list; an empty "poollist"
                                        // array gives an empty list.
                                        ArrayList<PoolistModel> poolistModelArrayList = new ArrayList<>();
                                        JSONArray Jpoolist = jsonObject.getJSONArray("poollist");
                                        String poolRideid = jsonObject.getString("poolid");
                                        for (int j = 0; j < Jpoolist.length(); j++) {
                                            JSONObject Jpoolist_object = Jpoolist.getJSONObject(j);
                                            String poolName = Jpoolist_object.getString("employeename");
                                            String poolempId = Jpoolist_object.getString("employeeid");
                                            String poolMobile = Jpoolist_object.getString("mobileno");
                                            PoolistModel poolistModel = new PoolistModel(poolName, poolempId, poolMobile);
                                            poolistModelArrayList.add(poolistModel);
                                        }
                                        UpcomingTripModel upcomingTripModel = new UpcomingTripModel(Id, corpUid, querynumber,
                                                employeename, employeeid, pickcity, dropcity, pickupdatetime, dropdatetime,
                                                reptManager, NoofDays, kilometer, TripType, VehicleType, bookingstatus,
                                                driverstatus, startLat, startLong, endLat, endLong, bookingdatetime, approvaltime,
                                                poolistModelArrayList, poolRideid);
                                        upcomingTripModelList.add(upcomingTripModel);
                                    }

                                    // The list can only be empty here when page zero came back
                                    // with no items, because a later page adds to rows already
                                    // present.
                                    if (upcomingTripModelList.isEmpty()) {
                                        no_orders_layout.setVisibility(View.VISIBLE);
                                        completedRecycler.setVisibility(View.GONE);
                                        dialog.dismiss();
                                        customBottomDialog.dismiss();

                                    } else {
                                        // A non-empty page always rebuilds the adapter and scroll
                                        // listener, even when only a few rows were added.
                                        setAdapter();
                                    }
                                } else {
                                    // A false status leaves existing rows in place; the
                                    // empty-state layout is shown only when nothing has been
                                    // listed yet.
                                    if (upcomingTripModelList.size() <= 0) {
                                        no_orders_layout.setVisibility(View.VISIBLE);
                                        completedRecycler.setVisibility(View.GONE);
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
                    // Only a load-more failure changes paging state: it undoes the scroll
                    // listener's `pageno++` and re-arms `loading`, so the next scroll to the
                    // bottom asks for the same page again. For example, a failed page 2 sets
                    // `pageno` back to 1, and the next scroll sends page 2 again.
                    if (pageno > 0) {
                        pageno--;
                        loading = true;
                    }
                    dialog.dismiss();
                    customBottomDialog.dismiss();
                    servererrormsg();

                }
            });
            // Each attempt may wait 60 seconds before timing out, with Volley's default retry
            // count and backoff on top of that.
            UpcomingTripsJsonObject.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Together with the cache removal above, this keeps responses out of the queue's
            // cache, so a refresh never returns stored data.
            UpcomingTripsJsonObject.setShouldCache(false);
            requestQueue.add(UpcomingTripsJsonObject);
        } catch (Exception ex) {
            errormsg();
        }
    }

    /**
     * Runs after every non-empty response, each time replacing the layout manager, adapter and
     * scroll listener with new ones bound to the same list.
     */
    private void setAdapter() {
        no_orders_layout.setVisibility(View.GONE);
        completedRecycler.setVisibility(View.VISIBLE);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        completedRecycler.setLayoutManager(linearLayoutManager);
        completedRecycler.setHasFixedSize(true);
        // The recycler does not scroll by itself; the outer NestedScrollView scrolls instead,
        // which is why bottom detection is attached there rather than to the RecyclerView.
        completedRecycler.setNestedScrollingEnabled(false);
        RecyclerView.Adapter adapter = new CompletedRecyclerAdapter(getActivity(), upcomingTripModelList);
        completedRecycler.setAdapter(adapter);
        upcomingTripModelList.size();
        adapter.notifyDataSetChanged();

        // Only one scroll-change listener is held, so registering it again on each page replaces
        // the earlier one instead of adding a second.
        nestedScrollviews.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child is the scroll content; without it, no bottom can be computed.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // The bottom is reached when scrollY is at least the content height minus the
                    // viewport height, and only while scrolling down. For example, content 2000 px
                    // tall in an 800 px view triggers at scrollY 1200 or more.
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                            scrollY > oldScrollY) {
                        //code to fetch more data for endless scrolling
                        int visibleItemCount = linearLayoutManager.getChildCount();
                        int totalItemCount = linearLayoutManager.getItemCount();
                        int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                        // loading is true only after a full page of 10, and is cleared when the
                        // next page is requested, so one scroll sends one request.
                        if (loading) {
                            // The last item must also be reached by the layout manager's count, so
                            // a bottom reached before the final row is laid out does not page.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                // Cleared before the request is sent, so further scroll events
                                // during the request cannot queue a duplicate page.
                                loading = false;
                                pageno++;
                                loadMore(limitss, pageno);
                                // The bottom sheet dialog marks a load-more while the rows above
                                // stay visible, unlike the full-screen dialog used for the first
                                // page.
                                customBottomDialog.show();
                            }
                        }
                    }
                }
            }
        });
    }

    //load more recyclerview data
    private void loadMore(int limit, int start) {
        // Uses the same user ids, "DESC" order and "complete" booking type as the first load, so
        // pages differ only in `start`.
        ViewCompleteTripsHIT(logginUser.getCorporateuid(), logginUser.getUniqueid(), limit, start, "DESC", "complete");

    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so the alerts and the filter dialog can be built later, including from network
        // callbacks that run after `onCreateView`.
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.filter_fab) {
            // A plain Dialog built on the shared filter layout, with its title and four option
            // labels set here for completed trips.
            final Dialog filterdailog = new Dialog(context);
            filterdailog.setContentView(R.layout.dailog_filter);
            TextView Tv_filtername = filterdailog.findViewById(R.id.Tv_filtername);
            Tv_filtername.setText("Filter Completed Trips List");
            final RadioButton radio1 = (RadioButton) filterdailog.findViewById(R.id.radio1);
            radio1.setText("Date");
            final RadioButton radio2 = (RadioButton) filterdailog.findViewById(R.id.radio2);
            radio2.setText("City");
            final RadioButton radio3 = (RadioButton) filterdailog.findViewById(R.id.radio3);
            radio3.setText("Time");
            final RadioButton radio4 = (RadioButton) filterdailog.findViewById(R.id.radio4);
            radio4.setText("Name");

            // The cancel control only closes the dialog, leaving `Utils.selection` and the stored
            // filter type unchanged.
            RelativeLayout rl_dontreject = filterdailog.findViewById(R.id.rl_dontreject);
            rl_dontreject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    filterdailog.dismiss();
                }
            });

            RelativeLayout rl_submit = filterdailog.findViewById(R.id.rl_submit);
            // Each option stores its label in `Utils.selection`, records "complete" as the filter
            // type for CommonApplyFilter, and opens that screen with a fade. If no option is
            // checked, a tap does nothing and the dialog stays open.
            rl_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (radio1.isChecked()) {
                        Utils.selection = "Date";
                        logginUser.setFilterby("complete");
                        startActivity(new Intent(getActivity(), CommonApplyFilter.class));
                        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        filterdailog.dismiss();

                    } else if (radio2.isChecked()) {
                        Utils.selection = "City";
                        logginUser.setFilterby("complete");
                        startActivity(new Intent(getActivity(), CommonApplyFilter.class));
                        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        filterdailog.dismiss();
                    } else if (radio3.isChecked()) {
                        Utils.selection = "Time";
                        logginUser.setFilterby("complete");
                        startActivity(new Intent(getActivity(), CommonApplyFilter.class));
                        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        filterdailog.dismiss();
                    } else if (radio4.isChecked()) {
                        Utils.selection = "Name";
                        logginUser.setFilterby("complete");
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
