/*
 * Shows the logged-in employee's new booking requests as a paged list fetched from the
 * booking-list endpoint. onCreate builds the header and dialogs, injects the recycler, and sends
 * the first POST for page 0. ViewNewRequestHIT parses each response into RequestlistModel objects
 * in requestlistModelList, and setAdapter hands that list to a fresh NewRequestRecyclerAdapter.
 * Each response sets the loading flag from its size, and the scroll listener bumps pageno;
 * together they decide whether reaching the bottom asks for the next page. Swipe-to-refresh reuses
 * the same request, the filter dialog hands off to CommonApplyFilter, and both back paths start
 * MainActivity.
 */
package com.selvetra.homecab.employee.newBookingRequest;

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

import butterknife.ButterKnife;
import butterknife.InjectView;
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
import com.selvetra.homecab.employee.mainHolder.Base;
import com.selvetra.homecab.employee.mainHolder.MainActivity;
import com.selvetra.homecab.employee.newBookingRequest.Adapter.NewRequestRecyclerAdapter;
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

public class NewBookRequest extends Base {
    /**
     * Filled by ButterKnife.inject in onCreate through NewBookRequest$$ViewInjector, and null
     * until that call runs.
     */
    @InjectView(R.id.newRequestRecycler)
    RecyclerView newRequestRecycler;
    /**
     * This screen owns the list. Responses append to it, and a response on page 0 clears it first.
     * The same reference goes to the adapter, so the adapter reads whatever this list holds.
     */
    List<RequestlistModel> requestlistModelList;
    CustomBottomDialog customBottomDialog;
    LinearLayoutManager linearLayoutManager;
    LogginUser logginUser;
    CustomDialog dialog;
    LinearLayout no_orders_layout;
    /**
     * True only when the last successful page came back with exactly 10 rows, meaning another page
     * may exist. The scroll listener asks for more only while this is true.
     */
    private boolean loading = false;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page size, sent as limit on every request.
     */
    int limitss = 10;
    /**
     * Sent as start. It is 0 on the first load and goes up by one each time the scroll listener
     * asks for more, so the second request sends start 1, not 10.
     */
    int pageno = 0;
    NestedScrollView nestedScrollviews;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.inject and the findViewById calls below,
        // because they look views up in this layout.
        setContentView(R.layout.view_all_newrequest);

        customBottomDialog = new CustomBottomDialog(NewBookRequest.this, R.style.TransparentProgressDialog);
        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);

        logginUser = new LogginUser(this);
        customBottomDialog = new CustomBottomDialog(NewBookRequest.this, R.style.TransparentProgressDialog);
        dialog = new CustomDialog(NewBookRequest.this, R.style.TransparentProgressDialog);

        cust_header.txtTitle.setText("New Request List");

        cust_header.txtRight.setText("Filter");
        cust_header.imgRight.setImageResource((R.drawable.ic_filter));
        // Registers this activity as the listener, which routes taps on the filter area to the
        // ll_filterlayout case of onClick.
        cust_header.ll_filterlayout.setOnClickListener(this);

        nestedScrollviews = findViewById(R.id.nestedScrollviews);
        no_orders_layout = findViewById(R.id.no_orders_layout);
        swipeRefreshLayout = findViewById(R.id.simpleSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The spinner stops at once rather than when the response arrives, and the
                        // reload then runs with no progress dialog shown.
                        swipeRefreshLayout.setRefreshing(false);
                        refreshItems();
                    }
                }
        );

        // Must follow setContentView. Binds newRequestRecycler and routes the imgLeft click to
        // onClick.
        ButterKnife.inject(this);

        requestlistModelList = new ArrayList<>();
        // With no connection no request is sent, so the list stays empty and only the alert
        // appears.
        if (Utils.isNetworkConnectedMainThred(this)) {
            ViewNewRequestHIT(logginUser.getCorporateuid(), logginUser.getUniqueid(), limitss,
                    pageno, "DESC", "new");
            // The blocking dialog is shown only for this first load, and either response listener
            // dismisses it.
            dialog.show();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        } else {
            errormsg();
        }
    }

    /**
     * Refetches the first page. Its response clears the list and refills it in the server's order.
     */
    private void refreshItems() {
        pageno = 0;
        ViewNewRequestHIT(logginUser.getCorporateuid(),logginUser.getUniqueid(), limitss,
                pageno,"DESC","new");
    }

    /**
     * Handles both the back image, bound by ButterKnife, and the filter layout, registered in
     * onCreate. Other views fall through the switch untouched.
     */
    @Override
    @OnClick({R.id.imgLeft})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgLeft:

                // Starts MainActivity without finishing this screen.
                startActivity(new Intent(this, MainActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.ll_filterlayout:
                // A new filter dialog is built on every tap, and each radio's label is set here,
                // overwriting the layout's own texts.
                final Dialog filterdailog = new Dialog(this);
                filterdailog.setContentView(R.layout.dailog_filter);
                TextView Tv_filtername = filterdailog.findViewById(R.id.Tv_filtername);
                Tv_filtername.setText("Filter New Booking Request List");
                final RadioButton radio1 = filterdailog.findViewById(R.id.radio1);
                radio1.setText("Date");
                final RadioButton radio2 = filterdailog.findViewById(R.id.radio2);
                radio2.setText("City");
                final RadioButton radio3 = filterdailog.findViewById(R.id.radio3);
                radio3.setText("Time");
                final RadioButton radio4 = filterdailog.findViewById(R.id.radio4);
                radio4.setText("Name");

                RelativeLayout rl_submit = filterdailog.findViewById(R.id.rl_submit);
                RelativeLayout rl_dontreject = filterdailog.findViewById(R.id.rl_dontreject);
                rl_dontreject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        filterdailog.dismiss();
                    }
                });
                // Each checked option stores its label in Utils.selection and marks the filter as
                // coming from the new-request list, then opens CommonApplyFilter. If no option is
                // checked, the tap does nothing and the dialog stays open.
                rl_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (radio1.isChecked()) {
                            Utils.selection = "Date";
                            logginUser.setFilterby("new");
                            startActivity(new Intent(NewBookRequest.this, CommonApplyFilter.class));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            filterdailog.dismiss();
                        } else if (radio2.isChecked()) {
                            Utils.selection = "City";
                            logginUser.setFilterby("new");
                            startActivity(new Intent(NewBookRequest.this, CommonApplyFilter.class));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            filterdailog.dismiss();
                        } else if (radio3.isChecked()) {
                            Utils.selection = "Time";
                            logginUser.setFilterby("new");
                            startActivity(new Intent(NewBookRequest.this, CommonApplyFilter.class));
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            filterdailog.dismiss();
                        } else if (radio4.isChecked()) {
                            Utils.selection = "Name";
                            logginUser.setFilterby("new");
                            startActivity(new Intent(NewBookRequest.this, CommonApplyFilter.class));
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
     * Shown when there is no connection, when building the request throws, and when a response
     * can't be parsed.
     */
    private void errormsg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Connection Alert!");
        builder.setMessage("No Internet Connection found!");
        builder.setPositiveButton("Ok", new Dialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Shown only from the Volley error listener, after both progress dialogs are dismissed.
     */
    private void servererrormsg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(NewBookRequest.this);
        builder.setTitle("Server Alert!");
        builder.setMessage("Unable to Connect Server!");
        builder.setPositiveButton("Ok", new Dialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Builds and sends one POST for a page of requests. Results arrive asynchronously on the
     * listeners below, which update requestlistModelList and the views. The limitss and pageno
     * parameters shadow the fields, so the caller chooses the page.
     */
    private void ViewNewRequestHIT(String corpuid, String uniqueid, int limitss,
                                   int pageno, String orderby, String bookingtype) {
        RequestQueue requestQueue;
        try {
            // The request below goes through the shared AppController queue.
            requestQueue = AppController.getInstance().getRequestQueue();

            // Drops any cached entry for this URL in the shared AppController queue.
            AppController.getInstance().getRequestQueue().getCache()
                    .remove(Utils.BASE_URL + "Bookinglist/index");

            // The body nests the parameters under corpo, for example
            // {"corpo":{...,"limit":"10","start":"0",...}}, with limit and start sent as strings.
            JSONObject mainobj = new JSONObject();
            JSONObject params = new JSONObject();
            try {
                params.put("corpuid", corpuid);
                params.put("uniqueid", uniqueid);
                params.put("filterby", "");
                params.put("requestparam", "");
                params.put("limit", String.valueOf(limitss));
                params.put("start", String.valueOf(pageno));
                params.put("orderby", orderby);
                params.put("bookingtype", bookingtype);
                mainobj.put("corpo", params);
                String mainparam = String.valueOf(mainobj);
            } catch (JSONException e) {
            }

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    Utils.BASE_URL + "Bookinglist/index", mainobj,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Both dialogs are dismissed whichever one was shown: the first load
                            // shows dialog, and a scroll load shows customBottomDialog.
                            dialog.dismiss();
                            customBottomDialog.dismiss();
                            String repObj = String.valueOf(response);

                            try {
                                // A missing status or data key throws JSONException, which lands
                                // in the catch below.
                                if (response.getBoolean("status")) {
                                    JSONArray jsonobject = response.getJSONArray("data");

                                    // Reads the field, not the parameter, so only a response that
                                    // arrives while the field is 0 replaces the list. Later pages
                                    // are appended.
                                    if (NewBookRequest.this.pageno == 0) {

                                        requestlistModelList.clear();
                                    }

                                    // A full page means more may follow: 10 rows sets loading to
                                    // true, while 7 sets it to false and stops further scroll
                                    // requests.
                                    if (jsonobject.length() == limitss) {
                                        loading = true;
                                    } else {
                                        loading = false;
                                    }
                                    for (int i = 0; i < jsonobject.length(); i++) {
                                        JSONObject jsonObject = jsonobject.getJSONObject(i);

                                        // Every key is read with getString, which throws
                                        // JSONException if the key is absent. One incomplete row
                                        // therefore stops parsing of the whole page, while rows
                                        // already added stay in the list.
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
                                        String bookingdatetime = jsonObject.getString("bookingdatetime");
                                        String startlat = jsonObject.getString("startlat");
                                        String startlong = jsonObject.getString("startlong");
                                        String endlat = jsonObject.getString("endlat");
                                        String endlong = jsonObject.getString("endlong");
                                        String bookingtype = jsonObject.getString("bookingtype");

                                        // The arguments are positional and all Strings, so their
                                        // order must match the RequestlistModel constructor.
                                        RequestlistModel requestlistModel = new RequestlistModel(id, corpuid,
                                                querynumber, employeename,
                                                employeeid, pickcity, dropcity,
                                                pickupdatetime, dropdatetime,
                                                reportingmanager, noofdays,
                                                totalkm, triptype, vehicletype,
                                                bookingstatus, bookingdatetime,
                                                startlat, startlong, endlat, endlong,
                                                bookingtype);
                                        requestlistModelList.add(requestlistModel);
                                    }
                                    // Checked after appending, so an empty later page leaves
                                    // earlier rows visible. The no-orders layout appears only when
                                    // nothing has been loaded at all.
                                    if (requestlistModelList.isEmpty()) {
                                        no_orders_layout.setVisibility(View.VISIBLE);
                                        newRequestRecycler.setVisibility(View.GONE);
                                        dialog.dismiss();
                                        customBottomDialog.dismiss();
                                    } else {
                                        // Called after every non-empty successful page, rebuilding
                                        // the adapter over the whole list.
                                        setAdapter();
                                    }
                                } else {
                                    // When status is false, rows already shown are kept unchanged,
                                    // and the empty layout appears only if nothing was loaded yet.
                                    if (requestlistModelList.size() > 0) {

                                    } else {
                                        no_orders_layout.setVisibility(View.VISIBLE);
                                        newRequestRecycler.setVisibility(View.GONE);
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
                    // Reached on a network failure, or on a timeout once the retry policy is used
                    // up. The list is left as it was.
                    if (pageno > 0) {
                        NewBookRequest.this.pageno = pageno - 1;
                        loading = true;
                    }
                    dialog.dismiss();
                    customBottomDialog.dismiss();
                    servererrormsg();

                }
            });
            // Sets a 60000 ms initial timeout, with Volley's default retry count and backoff
            // multiplier.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Caching is also turned off for this request, so each call goes to the server again.
            jsonObjReq.setShouldCache(false);
            // Adding request to request queue
            requestQueue.add(jsonObjReq);

        } catch (Exception e) {
            // Any exception while building or queueing the request is reported with the
            // no-connection alert.
            errormsg();
        }
    }

    /**
     * Rebuilds the layout manager and adapter and resets the scroll listener on every call. The
     * listener reads the linearLayoutManager field, so it always sees the manager attached last.
     */
    private void setAdapter() {
        no_orders_layout.setVisibility(View.GONE);
        newRequestRecycler.setVisibility(View.VISIBLE);
        newRequestRecycler.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(NewBookRequest.this);
        newRequestRecycler.setLayoutManager(linearLayoutManager);
        // Paging is driven by the NestedScrollView's scroll listener below, not by a scroll
        // listener on the recycler.
        newRequestRecycler.setNestedScrollingEnabled(false);

        RecyclerView.Adapter adapter = new NewRequestRecyclerAdapter(this, requestlistModelList);
        newRequestRecycler.setAdapter(adapter);
        int totaladapter = requestlistModelList.size();
        adapter.notifyDataSetChanged();

        // setOnScrollChangeListener replaces any earlier listener, so repeated setAdapter calls
        // leave only one active.
        nestedScrollviews.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            //----------------Pagination while scrolling---------
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // True when the view has been scrolled down to the bottom. For example,
                    // content 3000 px tall in a 1200 px viewport fires once scrollY reaches 1800
                    // while still increasing.
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                            scrollY > oldScrollY) {
                        //code to fetch more data for endless scrolling
                        int visibleItemCount = linearLayoutManager.getChildCount();
                        int totalItemCount = linearLayoutManager.getItemCount();
                        int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                        // loading is cleared when a page is requested and set again by the next
                        // response, so scrolling alone never re-enables paging.
                        if (loading) {
                            // For example, with 10 items and 4 visible starting at position 6, 4 +
                            // 6 >= 10 asks for page 1.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                // The field is bumped before the call, so the response's page-0
                                // check sees the new value and appends instead of clearing.
                                loading = false;
                                NewBookRequest.this.pageno++;
                                loadMore(limitss, pageno);
                                // Shown after the request is queued, and dismissed by either
                                // listener.
                                customBottomDialog.show();
                            }
                        }
                    }
                }
            }
        });
    }

    //-----------------Paginstion limit offset----------
    private void loadMore(int limit, int offset) {
        // Passes the given offset as start; the only caller passes the page number.
        ViewNewRequestHIT(logginUser.getCorporateuid(), logginUser.getUniqueid(), limit,
                offset, "DESC", "new");
    }

    /**
     * super is not called, so back starts MainActivity and closes this screen instead of running the
     * default back handling.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        NewBookRequest.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }


}
