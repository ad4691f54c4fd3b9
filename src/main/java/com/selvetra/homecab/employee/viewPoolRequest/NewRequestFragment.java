/*
 * Shows the signed-in user's new booking requests as a paged list fetched from the booking list
 * service. onResume and pull-to-refresh set pageno to 0 and call ViewNewRequestHIT, which posts
 * the query through the shared Volley queue. Its response handler turns each row into a
 * RequestlistModel, replacing the list for page 0 and appending for later pages, and then
 * setAdapter binds the RecyclerView again. setAdapter also installs a scroll listener: when the
 * nested scroll view reaches the bottom and the loading flag is set, it raises pageno and fetches
 * the next page through loadMore. The fields pageno, loading and requestlistModelList are the
 * state these callbacks share.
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
import com.selvetra.homecab.employee.newBookingRequest.Adapter.NewRequestRecyclerAdapter;
import com.selvetra.homecab.employee.newBookingRequest.RequestlistModel;
import com.selvetra.homecab.employee.serviceController.AppController;
import com.selvetra.homecab.employee.serviceController.CustomBottomDialog;
import com.selvetra.homecab.employee.serviceController.CustomDialog;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.serviceController.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewRequestFragment extends Fragment {

    View rootView;
    RecyclerView newRequestRecycler;
    NestedScrollView netscrooview;
    LogginUser logginUser;
    /**
     * Rows shown by the adapter. The list is cleared when page 0 arrives and appended to for every
     * later page.
     */
    List<RequestlistModel> requestlistModelList;
    LinearLayout no_orders_layout;
    /**
     * Blocking progress dialog shown for first-page loads. The response handler and the error
     * handler both dismiss it.
     */
    CustomDialog dialog=null;
    /**
     * Progress dialog shown while the scroll listener loads a further page.
     */
    CustomBottomDialog customBottomDialog = null;
    LinearLayoutManager linearLayoutManager;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True only after a full page came back, so another page may exist. The scroll listener
     * fetches more only while it is true.
     */
    private boolean loading = false;
    /**
     * Page size sent as "limit". It is also compared with the row count of each answer.
     */
    int limitss = 10;
    /**
     * Page counter sent as "start". The value 0 means the first page, whose answer replaces the
     * list instead of extending it.
     */
    int pageno = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // inits looks views up in rootView, so it must run after inflation.
        rootView = inflater.inflate(R.layout.viewall_new_request, container, false);
        inits();
        return rootView;
    }

    private void inits() {
        // No data is requested here; the first load comes from onResume.
        logginUser = new LogginUser(getActivity());
        dialog = new CustomDialog(getActivity(), R.style.TransparentProgressDialog);
        newRequestRecycler = rootView.findViewById(R.id.newRequestRecycler);
        netscrooview = rootView.findViewById(R.id.netscrooview);
        requestlistModelList = new ArrayList<>();
        customBottomDialog = new CustomBottomDialog(getActivity(), R.style.TransparentProgressDialog);
        no_orders_layout = rootView.findViewById(R.id.no_orders_layout);
        swipeRefreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.simpleSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once because the blocking progress dialog shown by
                // refreshItems takes its place.
                swipeRefreshLayout.setRefreshing(false);
                refreshItems();
            }
        });
    }
    /**
     * Pull-to-refresh. It re-requests the first page, so the answer replaces the list.
     */
    private void refreshItems()
    {
        // With the counter reset before the call, the response handler clears the list instead of
        // appending to it.
        pageno = 0;
        ViewNewRequestHIT(logginUser.getCorporateuid(), logginUser.getUniqueid(), limitss, pageno, "DESC", "new");

        // The request above is only queued, so the dialog is shown while it is in flight. Both
        // handlers dismiss it.
        dialog.show();
        // Back and outside taps can't close it, so only the response or error handler does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Connection alert. It is also shown for parse failures and for any exception while the
     * request is built.
     */
    private void errormsg() {
        // A callback may arrive after the fragment has left its activity; without an activity no
        // dialog can be built.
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
     * Posts one page query to Bookinglist/index, and the answer is handled asynchronously. Inside
     * a "corpo" object, limit and start go as strings, filterby and requestparam as empty strings,
     * and requestParam as "bookingtype".
     */
    private void ViewNewRequestHIT(String corpuid, String uniqueid, int limitss,  int pageno, String ordrBy, String requestParam)
    {
        String ViewNewRequestHit = Utils.BASE_URL + "Bookinglist/index";

        try {
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            // The cache entry is removed here and caching is turned off below, so every call
            // reaches the server instead of replaying an earlier page.
            AppController.getInstance().getRequestQueue().getCache().remove(ViewNewRequestHit);

            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject2 = new JSONObject();
            // A JSONException here is caught without action, and the request is still sent with
            // the keys put so far.
            try {
                jsonObject2.put("corpuid",corpuid);
                jsonObject2.put("uniqueid", uniqueid);
                jsonObject2.put("filterby", "");
                jsonObject2.put("requestparam","");
                jsonObject2.put("limit", String.valueOf(limitss));
                jsonObject2.put("start", String.valueOf(pageno));
                jsonObject2.put("orderby",ordrBy);
                jsonObject2.put("bookingtype",requestParam);
                jsonObject.put("corpo", jsonObject2);
                String.valueOf(jsonObject);
            } catch(JSONException e){
            }

            Request request = new JsonObjectRequest(
                    Request.Method.POST, ViewNewRequestHit, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Both dialogs are dismissed, whichever one was shown for this
                            // request.
                            dialog.dismiss();
                            customBottomDialog.dismiss();
                            String.valueOf(response);
                            try {
                                // getBoolean throws JSONException when "status" is absent, and
                                // that path ends in the connection alert.
                                if (response.getBoolean("status")) {
                                    JSONArray jsonArray = response.getJSONArray("data");
                                    // Reads the field, not the parameter. The refresh paths set it
                                    // to 0, so the old rows are dropped.
                                    if (NewRequestFragment.this.pageno == 0) {
                                        requestlistModelList.clear();
                                    }
                                    // a full page means more items may follow
                                    if (jsonArray.length() == limitss) {
                                        // With limitss at 10, ten rows set the flag and seven
                                        // clear it, so paging stops after a short page.
                                        NewRequestFragment.this.loading = true;
                                    } else {
                                        NewRequestFragment.this.loading = false;
                                    }
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jobj = jsonArray.getJSONObject(i);

                                        // getString throws when a key is absent. Rows parsed
                                        // before that stay in the list, but the adapter is not
                                        // bound again and the connection alert appears.
                                        String id = jobj.getString("id");
                                        String corpuid = jobj.getString("corpuid");
                                        String querynumber = jobj.getString("querynumber");
                                        String employeename = jobj.getString("employeename");
                                        String employeeid = jobj.getString("employeeid");
                                        String pickcity = jobj.getString("pickcity");
                                        String dropcity = jobj.getString("dropcity");
                                        String pickupdatetime = jobj.getString("pickupdatetime");
                                        String dropdatetime = jobj.getString("dropdatetime");
                                        String reportingmanager = jobj.getString("reportingmanager");
                                        String noofdays = jobj.getString("noofdays");
                                        String totalkm = jobj.getString("totalkm");
                                        String triptype = jobj.getString("triptype");
                                        String vehicletype = jobj.getString("vehicletype");
                                        String bookingstatus = jobj.getString("bookingstatus");
                                        String bookingdatetime = jobj.getString("bookingdatetime");
                                        String startlat = jobj.getString("startlat");
                                        String startlong = jobj.getString("startlong");
                                        String endlat = jobj.getString("endlat");
                                        String endlong = jobj.getString("endlong");
                                        String bookingtype = jobj.getString("bookingtype");
                                        RequestlistModel requestlistModel = new RequestlistModel(id, corpuid, querynumber, employeename, employeeid, pickcity, dropcity, pickupdatetime, dropdatetime, reportingmanager, noofdays, totalkm, triptype, vehicletype, bookingstatus, bookingdatetime, startlat, startlong, endlat, endlong, bookingtype);
                                        requestlistModelList.add(requestlistModel);

                                    }
                                    // The list can be empty here only when page 0 returned no
                                    // rows, because later pages append to a list that already
                                    // holds items.
                                    if (requestlistModelList.isEmpty()) {

                                        no_orders_layout.setVisibility(View.VISIBLE);
                                        newRequestRecycler.setVisibility(View.GONE);
                                        dialog.dismiss();
                                        customBottomDialog.dismiss();

                                    }
                                    else
                                    {


                                        // A fresh adapter is bound over the whole list, so
                                        // appended rows appear along with the earlier ones.
                                        setAdapter();

                                    }

                                } else {
                                    // A false status stops paging. The empty view is shown only if
                                    // no rows were loaded before.
                                    NewRequestFragment.this.loading = false;
                                    if (requestlistModelList.size() <= 0) {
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
                    // pageno here is the captured parameter, the page that failed. The field steps
                    // back and loading is set again, so the next scroll to the bottom asks for the
                    // same page. For example, if page 2 fails the field returns to 1, and the next
                    // scroll raises it to 2 again.
                    if (pageno > 0) {
                        NewRequestFragment.this.pageno = pageno - 1;
                        loading = true;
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
        }catch(Exception e){errormsg();}
    }

    /**
     * Builds a new layout manager and adapter over the current list and sets the scroll listener,
     * which replaces any listener set by an earlier call.
     */
    private void setAdapter() {
        no_orders_layout.setVisibility(View.GONE);
        newRequestRecycler.setVisibility(View.VISIBLE);
        newRequestRecycler.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        newRequestRecycler.setLayoutManager(linearLayoutManager);
        // Nested scrolling is off, so the outer NestedScrollView, whose listener drives paging,
        // does the scrolling.
        newRequestRecycler.setNestedScrollingEnabled(false);
        NewRequestRecyclerAdapter newRequestRecyclerAdapter = new NewRequestRecyclerAdapter(getActivity(), requestlistModelList);
        newRequestRecycler.setAdapter(newRequestRecyclerAdapter);
        int itemCountv = requestlistModelList.size();
        newRequestRecyclerAdapter.notifyDataSetChanged();

        netscrooview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // The last child is scrolled to the bottom once scrollY reaches its height
                    // minus the viewport height, and only downward scrolls count. For example,
                    // content 2400 px tall in a 1600 px view triggers at scrollY 800 and above.
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                            scrollY > oldScrollY) {

                        int visibleItemCount = linearLayoutManager.getChildCount();
                        int totalItemCount = linearLayoutManager.getItemCount();
                        int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                        if (loading) {
                            // Visible count plus first visible position reaching the item count
                            // means the last row is on screen. For example, 4 rows visible from
                            // position 6 of 10 gives 10 >= 10.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {

                                // pageno is raised before the request, and loading is cleared
                                // until the response arrives, so further scroll events meanwhile
                                // ask for no more pages.
                                loading = false;
                                pageno++;

                                loadMore(limitss, pageno);
                                // The small bottom dialog marks the page load and is dismissed by
                                // either handler.
                                customBottomDialog.show();

                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Fetches the given page with the same user ids, "DESC" ordering and "new" booking type as the
     * first load.
     */
    private void loadMore(int limitss, int offset) {
        ViewNewRequestHIT(logginUser.getCorporateuid(), logginUser.getUniqueid(), limitss, offset, "DESC", "new");

    }

    /**
     * Fetches the first page again on every resume when online. Otherwise it only shows the connection
     * alert, and the list is left as it was.
     */
    @Override
    public void onResume() {
        super.onResume();
        // When offline nothing is queued and no progress dialog is shown.
        if (Utils.isNetworkConnectedMainThred(getActivity())) {
            pageno = 0;
            ViewNewRequestHIT(logginUser.getCorporateuid(), logginUser.getUniqueid(), limitss, pageno, "DESC", "new");

            dialog.show();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }


        else {
            errormsg();
        }
    }
}
