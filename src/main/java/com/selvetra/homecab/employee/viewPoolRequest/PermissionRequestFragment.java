/*
 * Shows the signed-in user's cab requests from the Requestcablist service as a paged list, each
 * row carrying its own list of meeting locations. inits makes the first request when the view is
 * created, and pull-to-refresh sets pageno to 0 and requests again.
 * ViewNewRequestSpecialRequestHIT posts the query through the shared Volley queue, and its
 * response handler builds PermissionlistModel rows, replacing the list for page 0 and appending
 * otherwise. setAdapter then binds the RecyclerView and installs a scroll listener that, at the
 * bottom of the nested scroll view and while loading is set, raises pageno and fetches the next
 * page through loadMore. pageno, loading and permissionlistModelList are the state these callbacks
 * share.
 */
package com.selvetra.homecab.employee.viewPoolRequest;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.selvetra.homecab.employee.serviceController.AppController;
import com.selvetra.homecab.employee.serviceController.CustomBottomDialog;
import com.selvetra.homecab.employee.serviceController.CustomDialog;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.serviceController.Utils;
import com.selvetra.homecab.employee.viewPoolRequest.Adapter.PermissionlistAdapter;
import com.selvetra.homecab.employee.viewPoolRequest.Models.MeetingLocationModel;
import com.selvetra.homecab.employee.viewPoolRequest.Models.PermissionlistModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PermissionRequestFragment extends Fragment {

    View rootView;
    RecyclerView newRequestRecycler;
    NestedScrollView netscrooview;
    LogginUser logginUser;
    /**
     * Rows bound to the adapter. The list is cleared when page 0 arrives and extended by each
     * later page.
     */
    List<PermissionlistModel> permissionlistModelList;
    LinearLayout no_orders_layout;
    /**
     * Blocking progress dialog for the first load and for refreshes. Both request handlers dismiss
     * it.
     */
    CustomDialog dialog=null;
    /**
     * Progress dialog shown while the scroll listener fetches a further page.
     */
    CustomBottomDialog customBottomDialog = null;
    LinearLayoutManager linearLayoutManager;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True only after a full page came back. The scroll listener fetches the next page only while
     * it is set.
     */
    private boolean loading = false;
    /**
     * Page size sent as "limit". It is also compared with each answer's row count.
     */
    int limitss = 10;
    /**
     * Page counter sent as "start". Page 0 replaces the list; higher pages append to it.
     */
    int pageno = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the layout of the new-request list, so the view ids looked up in inits are the
        // same.
        rootView = inflater.inflate(R.layout.viewall_new_request, container, false);
        inits();
        return rootView;
    }

    private void inits() {
        logginUser = new LogginUser(getActivity());
        dialog = new CustomDialog(getActivity(), R.style.TransparentProgressDialog);
        newRequestRecycler = rootView.findViewById(R.id.newRequestRecycler);
        netscrooview = rootView.findViewById(R.id.netscrooview);
        permissionlistModelList = new ArrayList<>();
        permissionlistModelList.clear();
        customBottomDialog = new CustomBottomDialog(getActivity(), R.style.TransparentProgressDialog);
        no_orders_layout = rootView.findViewById(R.id.no_orders_layout);
        swipeRefreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.simpleSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once; the blocking dialog shown by refreshItems
                // indicates the reload instead.
                swipeRefreshLayout.setRefreshing(false);
                refreshItems();
            }
        });
        // The first fetch is made here, once per view creation. When offline only the alert is
        // shown and the list stays empty.
        if (Utils.isNetworkConnectedMainThred(getActivity())) {
            // Arguments go in the method's order, uniqueid first and then corpuid.
            ViewNewRequestSpecialRequestHIT(logginUser.getUniqueid(), logginUser.getCorporateuid(), limitss, pageno);
            dialog.show();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }else {
            errormsg();
        }
    }
    /**
     * Pull-to-refresh. It requests the first page again, so the answer replaces the list.
     */
    private void refreshItems()
    {
        // The reset makes the response handler clear the list instead of appending.
        pageno = 0;
        ViewNewRequestSpecialRequestHIT(logginUser.getUniqueid(), logginUser.getCorporateuid(), limitss, pageno);

        // Shown after the request is queued. Only the response or error handler dismisses it,
        // since back and outside taps are disabled.
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Connection alert. It is also used when the answer can't be parsed or the request can't be
     * built.
     */
    private void errormsg() {
        // A callback may run after the fragment has left its activity, and then no dialog can be
        // built.
        if (getActivity() == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Connection Alert!");
        builder.setMessage("No Internet Connection found!");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {                dialogInterface.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Alert shown when Volley reports an error response.
     */
    private void servererrormsg() {
        if (getActivity() == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Server Alert!");
        builder.setMessage("Unable to Connect Server!");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {                dialogInterface.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Posts one page query to Requestcablist. Inside a "corpo" object, limit and start go as
     * strings and filterby and requestparam as empty strings; no ordering or booking type is sent.
     */
    private void ViewNewRequestSpecialRequestHIT(String uniqueid, String corpuid , int limitss, int pgno)
    {

        String ViewNewRequestSpecialRequestHit = Utils.BASE_URL + "Requestcablist";

        try {
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            // With the cached entry removed and caching turned off below, every call reaches the
            // server.
            AppController.getInstance().getRequestQueue().getCache().remove(ViewNewRequestSpecialRequestHit);


            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject2 = new JSONObject();
            // A JSONException while the body is built is caught without action, and the request is
            // sent anyway.
            try {
                jsonObject2.put("uniqueid", uniqueid);
                jsonObject2.put("corpuid",corpuid);
                jsonObject2.put("filterby", "");
                jsonObject2.put("requestparam","");
                jsonObject2.put("limit", String.valueOf(limitss));
                jsonObject2.put("start", String.valueOf(pgno));
                jsonObject.put("corpo", jsonObject2);
                String.valueOf(jsonObject);
            } catch (
                    JSONException e) {
            }

            Request request = new JsonObjectRequest(
                    Request.Method.POST, ViewNewRequestSpecialRequestHit, jsonObject,

                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Whichever dialog was shown for this request is dismissed.
                            dialog.dismiss();
                            customBottomDialog.dismiss();
                            String.valueOf(response);
                            try {
                                // A missing "status" key throws JSONException and ends in the
                                // connection alert.
                                if(response.getBoolean("status")) {

                                    JSONArray jsonArray = response.getJSONArray("data");

                                    // The field, not the parameter, decides whether the old rows
                                    // are dropped.
                                    if(PermissionRequestFragment.this.pageno == 0)
                                    {
                                        permissionlistModelList.clear();
                                    }

                                    // a full page means more items may follow
                                    if(jsonArray.length()==limitss) {
                                        // With limitss at 10, an answer of ten rows keeps paging
                                        // open and one of seven closes it.
                                        PermissionRequestFragment.this.loading = true;

                                    }else{
                                        PermissionRequestFragment.this.loading = false;
                                    }
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jobj = jsonArray.getJSONObject(i);

                                        // getString throws when a key is absent. Rows parsed
                                        // before that stay in the list, but the adapter is not
                                        // bound again and the connection alert appears.
                                        String id = jobj.getString("id");
                                        String querynumber = jobj.getString("querynumber");
                                        String currentlocation = jobj.getString("currentlocation");
                                        String usedkm = jobj.getString("usedkm");
                                        String extrakm = jobj.getString("extrakm");
                                        String remark = jobj.getString("remark");
                                        String name = jobj.getString("name");
                                        String bookingdate = jobj.getString("bookingdate");
                                        String pickupcity = jobj.getString("pickupcity");
                                        String pickupdate = jobj.getString("pickupdate");
                                        String mobileno = jobj.getString("mobileno");
                                        String status = jobj.getString("status");


                                        // Each row gets its own list, so locations from different
                                        // rows are never mixed.
                                        ArrayList<MeetingLocationModel> meetingLocationModels = new ArrayList<>();

                                        // Each entry's "location" string becomes one
                                        // MeetingLocationModel, and an empty array gives an empty
                                        // list. A missing "meetinglocation" key throws
                                        // JSONException.
                                        JSONArray meetinglocation = jobj.getJSONArray("meetinglocation");
                                        for (int ii = 0; ii < meetinglocation.length(); ii++) {
                                            JSONObject meetingJsonObj = meetinglocation.getJSONObject(ii);

                                            String location = meetingJsonObj.getString("location");
                                            MeetingLocationModel meetingLocationModel = new MeetingLocationModel(location);
                                            meetingLocationModels.add(meetingLocationModel);
                                        }

                                        PermissionlistModel permissionlistModel = new PermissionlistModel(id, mobileno, bookingdate, querynumber, name, pickupcity, pickupdate, currentlocation, usedkm, extrakm, remark, meetingLocationModels, status);
                                        permissionlistModelList.add(permissionlistModel);

                                    }
                                    // The list can be empty here only when page 0 returned no
                                    // rows, since later pages append to a list that already has
                                    // items.
                                    if(permissionlistModelList.isEmpty()) {

                                        no_orders_layout.setVisibility(View.VISIBLE);
                                        newRequestRecycler.setVisibility(View.GONE);
                                        dialog.dismiss();
                                        customBottomDialog.dismiss();

                                    }else
                                    {
                                        // Binds a fresh adapter over the whole list, so appended
                                        // rows show along with earlier ones.
                                        setAdapter();

                                    }

                                }else

                                {
                                    // In this branch the loading flag keeps its value. The empty
                                    // view appears only if no rows are loaded.
                                    if(permissionlistModelList.size()<=0) {
                                        no_orders_layout.setVisibility(View.VISIBLE);
                                        newRequestRecycler.setVisibility(View.GONE);
                                        customBottomDialog.dismiss();dialog.dismiss();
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
                    // pgno is the page that failed. Stepping the field back and setting loading
                    // again lets the next scroll to the bottom request the same page. For example,
                    // if page 3 fails the field returns to 2, and the next scroll raises it to 3
                    // again.
                    if (pgno > 0) {
                        PermissionRequestFragment.this.pageno = pgno - 1;
                        PermissionRequestFragment.this.loading = true;
                    }
                    dialog.dismiss();
                    customBottomDialog.dismiss();
                    servererrormsg();
                }
            });

            // Each attempt times out after 60 seconds, with Volley's default retry count and
            // backoff multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setShouldCache(false);
            queue.add(request);


        } catch (Exception rwe) {
            errormsg();

        }
    }

    /**
     * Builds a new layout manager and adapter over the current list and sets the scroll listener,
     * which replaces the one set by any earlier call.
     */
    private void setAdapter() {
        no_orders_layout.setVisibility(View.GONE);
        newRequestRecycler.setVisibility(View.VISIBLE);
        newRequestRecycler.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        newRequestRecycler.setLayoutManager(linearLayoutManager);
        // Nested scrolling is off, so the outer NestedScrollView scrolls and its listener drives
        // paging.
        newRequestRecycler.setNestedScrollingEnabled(false);
        PermissionlistAdapter newRequestRecyclerAdapter = new PermissionlistAdapter(getActivity(), permissionlistModelList);
        newRequestRecycler.setAdapter(newRequestRecyclerAdapter);
        int itemCountv = permissionlistModelList.size();
        newRequestRecyclerAdapter.notifyDataSetChanged();

        netscrooview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // Fires only on a downward scroll that reaches the bottom of the last child.
                    // For example, content 2400 px tall in a 1600 px view triggers at scrollY 800
                    // and above.
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                            scrollY > oldScrollY) {

                        int visibleItemCount = linearLayoutManager.getChildCount();
                        int totalItemCount = linearLayoutManager.getItemCount();
                        int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                        if (PermissionRequestFragment.this.loading) {
                            // The last row is on screen once first visible position plus visible
                            // count reaches the item count. For example, 3 rows visible from
                            // position 7 of 10 gives 10 >= 10.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {

                                // The page counter is raised before the request, and loading is
                                // cleared so that further scrolls wait for the reply.
                                PermissionRequestFragment.this.loading = false;
                                PermissionRequestFragment.this.pageno++;

                                loadMore(limitss, PermissionRequestFragment.this.pageno);
                                // The bottom dialog marks the page load, and either handler
                                // dismisses it.
                                customBottomDialog.show();

                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Requests the page held in the pageno field, which the scroll listener has already raised,
     * with the same user ids and page size as the first load.
     */
    private void loadMore(int limitss, int offset) {
        ViewNewRequestSpecialRequestHIT(logginUser.getUniqueid(), logginUser.getCorporateuid(), limitss, PermissionRequestFragment.this.pageno);

    }
}
