/*
 * Loads the bookings that match one filter chosen on CommonApplyFilter and lists them in a
 * RecyclerView. onCreate reads that class's static holddataname to pick a name, city, time or date
 * search, builds the search value from its fields, and calls the matching loader only when a
 * network is found. Each loader empties the shared upcomingTripModelList, POSTs one body shape to
 * Bookinglist/index, and its callback turns every data item into an UpcomingTripModel, then shows
 * the list or the empty layout. The progress dialog shown in onCreate is closed only by those
 * callbacks, and failures end in one of two alert dialogs.
 */
package com.selvetra.homecab.employee.filterBy;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.selvetra.homecab.employee.myTripsPackage.Adapter.UpcomingRecyclerlistAdapter;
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

public class UpcomingFilter extends Base implements View.OnClickListener {

    /**
     * Rows for the current search. Every loader clears it before sending, its response callback
     * appends to it, and each setAdapter variant hands this same list to the adapter.
     */
    List<UpcomingTripModel> upcomingTripModelList;
    /**
     * Supplies the corporate uid, the unique id and the getFilterby value that each request sends
     * as corpuid, uniqueid and bookingtype.
     */
    LogginUser logginUser;
    /**
     * Progress indicator shown by onCreate after a loader has queued its request; made
     * non-cancelable there, so only onResponse or onErrorResponse close it.
     */
    CustomDialog dialog;
    /**
     * Shown instead of the list when the server reports a false status or returns no rows; every
     * branch that sets its visibility sets newRequestRecycler to the opposite.
     */
    LinearLayout no_orders_layout;
    RecyclerView newRequestRecycler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views looked up below come from this layout, so it has to be set before the
        // findViewById calls.
        setContentView(R.layout.new_filter_booking);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // cust_header comes from Base; its left image is turned into a back button whose clicks
        // reach onClick below.
        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
        cust_header.imgLeft.setOnClickListener(UpcomingFilter.this);
        cust_header.txtTitle.setText("View Filter List");

        // Created before any loader runs, because the response and error callbacks dismiss this
        // same instance.
        dialog = new CustomDialog(UpcomingFilter.this, R.style.TransparentProgressDialog);
        logginUser = new LogginUser(this);
        no_orders_layout = (LinearLayout) findViewById(R.id.no_orders_layout);
        newRequestRecycler = (RecyclerView) findViewById(R.id.newRequestRecycler);

        // Must exist before a loader is called, since every loader begins by calling clear() on
        // it.
        upcomingTripModelList = new ArrayList<>();

        // holddataname is matched without regard to case, so "Name" or "NAME" also choose this
        // branch. If it is null or matches none of the four words, no request is sent, no dialog
        // appears and both views keep their layout state.
        if (CommonApplyFilter.holddataname != null &&
                CommonApplyFilter.holddataname.equalsIgnoreCase("name")) {
            // The network check comes first: with no connection, errormsg shows the connection
            // alert and neither the request nor the progress dialog happens.
            if (Utils.isNetworkConnectedMainThred(UpcomingFilter.this)) {
                // The employee text is trimmed before it becomes requestparam, so typing " abc "
                // sends "abc"; "DESC" is sent as orderby and the getFilterby value as bookingtype.
                NamefilterHIT(logginUser.getCorporateuid(), logginUser.getUniqueid(),
                        "name", CommonApplyFilter.edit_employee.getText().toString().trim(), "DESC", logginUser.getFilterby());
                // The dialog is shown right after the request is queued and is dismissed in the
                // request's callbacks. setCancelable(false) and setCanceledOnTouchOutside(false)
                // keep the back key and outside taps from closing it early.
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                errormsg();
            }

        } else if (CommonApplyFilter.holddataname != null &&
                CommonApplyFilter.holddataname.equalsIgnoreCase("city")) {
            if (Utils.isNetworkConnectedMainThred(UpcomingFilter.this)) {
                // The city search sends holddatacommon as requestparam unchanged, with no
                // trimming.
                cityfilterHIT(logginUser.getCorporateuid(), logginUser.getUniqueid(),
                        "city", CommonApplyFilter.holddatacommon, "DESC", logginUser.getFilterby());
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                errormsg();
            }

        } else if (CommonApplyFilter.holddataname != null &&
                CommonApplyFilter.holddataname.equalsIgnoreCase("time")) {
            if (Utils.isNetworkConnectedMainThred(UpcomingFilter.this)) {
                // The time search joins the trimmed start and end texts with a pipe, so a start of
                // "A " and an end of " B" send "A|B". An empty field still leaves the pipe, giving
                // "|B" or "A|".
                TimefilterHIT1(logginUser.getCorporateuid(), logginUser.getUniqueid(),
                        "time", CommonApplyFilter.tv_starttime.getText().toString().trim() +
                                "|" + CommonApplyFilter.tv_endtime.getText().toString().trim(), "DESC", logginUser.getFilterby());
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                errormsg();
            }

        } else if (CommonApplyFilter.holddataname != null &&
                CommonApplyFilter.holddataname.equalsIgnoreCase("date")) {
            if (Utils.isNetworkConnectedMainThred(UpcomingFilter.this)) {
                // The date search builds requestparam the same way from the two date fields, start
                // first and end second, separated by "|".
                datefilterHIT1(logginUser.getCorporateuid(), logginUser.getUniqueid(),
                        "date", CommonApplyFilter.tv_startlDate.getText().toString().trim() +
                                "|" + CommonApplyFilter.tv_endate.getText().toString().trim(), "DESC", logginUser.getFilterby());
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                errormsg();
            }
        }
    }

    /**
     * Loader for the date search. The four loaders differ only in which setAdapter variant the
     * success path calls, so a change to the request body or to the parsing has to be made in all
     * of them. The arguments go into the body without any checks here.
     */
    private void datefilterHIT1(final String corporateuid, final String uniqueid,
                                final String filterby, final String requestparam,
                                final String orderby, final String bookingtype) {
        try {
            // Cleared before sending so rows from an earlier search never mix into this one.
            upcomingTripModelList.clear();
            // Each call uses the shared AppController queue. The cache entry removed next belongs
            // to that same queue.
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "Bookinglist/index");
            // The outer object holds only the key corpo, and js carries every search field, for
            // example
            // {"corpo":{"uniqueid":u,"corpuid":c,"filterby":"date","requestparam":"S|E","limit":"","start":"","orderby":"DESC","bookingtype":b}}.
            JSONObject jsonObject = new JSONObject();
            JSONObject js = new JSONObject();
            try {
                // A null argument drops its key instead of sending null, because Android's
                // JSONObject.put removes the mapping when the value is null.
                js.put("uniqueid", uniqueid);
                js.put("corpuid", corporateuid);
                js.put("filterby", filterby);
                js.put("requestparam", requestparam);
                // limit and start are always sent as empty strings, so this screen passes no
                // paging values.
                js.put("limit", "");
                js.put("start", "");
                js.put("orderby", orderby);
                js.put("bookingtype", bookingtype);
                jsonObject.put("corpo", js);
                String jsonString = String.valueOf(jsonObject);
            } catch (JSONException e) {

            }
            // Volley's JsonObjectRequest sends jsonObject as the POST body and parses the reply as
            // a JSON object. A reply that is not a JSON object goes to the error listener, not to
            // onResponse.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    Utils.BASE_URL + "Bookinglist/index", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The progress dialog is closed before parsing, so it goes away on every
                    // response path, including the parse failure that shows an alert.
                    dialog.dismiss();
                    String resp = String.valueOf(response);
                    try {
                        // getBoolean throws if status is missing or is neither a boolean nor the
                        // text true or false, and that lands in the catch below.
                        if (response.getBoolean("status")) {
                            JSONArray jsonArray = response.getJSONArray("data");

                            // Every field of each item is read with getString, so an item that
                            // lacks any of these keys aborts the loop. Items parsed before it stay
                            // in the list, but no adapter is set.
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

                                // Pool members for this booking. It is created as an ArrayList, so
                                // the cast passed to the model below succeeds.
                                List<PoolistModel> poolistModel = new ArrayList<>();
                                JSONArray jsArray = jsonObject.getJSONArray("poollist");
                                // An empty poollist array gives the model an empty list, not null.
                                for (int n = 0; n < jsArray.length(); n++) {
                                    JSONObject obj = jsArray.getJSONObject(n);

                                    String employeename1 = obj.getString("employeename");
                                    String employeeid1 = obj.getString("employeeid");
                                    String mobileno = obj.getString("mobileno");

                                    poolistModel.add(new PoolistModel(employeename1, employeeid1, mobileno));
                                }

                                // The argument order has to match the UpcomingTripModel
                                // constructor: poolid comes last, after the pool list, unlike its
                                // place among the JSON reads above.
                                UpcomingTripModel model = new UpcomingTripModel(id, corpuid, querynumber, employeename, employeeid, pickcity, dropcity,
                                        pickupdatetime, dropdatetime, reportingmanager, noofdays, totalkm, triptype,
                                        vehicletype, bookingstatus, driverstatus, startlat, startlong, endlat,
                                        endlong, bookingdatetime, approvaltime,
                                        (ArrayList<PoolistModel>) poolistModel, poolid);

                                // A model is added only after the item and its whole pool list
                                // have parsed, so a failing item is never added half-built.
                                upcomingTripModelList.add(model);
                            }
                            // data can be an empty array while status is true; that case shows the
                            // same empty layout as a false status.
                            if (upcomingTripModelList.isEmpty()) {
                                no_orders_layout.setVisibility(View.VISIBLE);
                                newRequestRecycler.setVisibility(View.GONE);
                                dialog.dismiss();
                            } else {
                                setAdapter3();
                            }
                        } else {
                            // With a false status, any data in the reply is ignored and the empty
                            // layout is shown.
                            no_orders_layout.setVisibility(View.VISIBLE);
                            newRequestRecycler.setVisibility(View.GONE);
                            dialog.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        errormsg();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Reached for timeouts after the retry set below, for network failures, for
                    // HTTP error codes, and for replies that do not parse as a JSON object.
                    dialog.dismiss();
                    servererrormsg();

                }
            }
            );
            // Timeout of 60000 ms with one retry and a multiplier of 1.0. After a failure Volley
            // adds timeout × multiplier, so the first try waits 60 s and the retry 120 s, about
            // 180 s in all before onErrorResponse.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            // Together with the cache removal above, turning off caching makes each search read
            // fresh data from the server.
            jsonObjectRequest.setShouldCache(false);
            // Sending is asynchronous. This method returns at once, and onCreate then shows the
            // progress dialog.
            requestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            // Any runtime error while building or queuing the request shows the connection alert.
            errormsg();
        }
    }

    /**
     * Shows the list and attaches a new layout manager and adapter over upcomingTripModelList.
     * Only the date loader calls it, after at least one row has parsed.
     */
    private void setAdapter3() {
        no_orders_layout.setVisibility(View.GONE);
        newRequestRecycler.setVisibility(View.VISIBLE);
        // setHasFixedSize(true) tells RecyclerView that changes to its items do not change its own
        // size, so it can skip a full relayout of itself on those changes.
        newRequestRecycler.setHasFixedSize(true);
        newRequestRecycler.setLayoutManager(new LinearLayoutManager(UpcomingFilter.this));
        // With nested scrolling off, the list does not pass its scrolling to a nested-scrolling
        // parent.
        newRequestRecycler.setNestedScrollingEnabled(false);
        // Up to 20 off-screen item views stay bound before they go to the recycled pool, which
        // uses more memory so that scrolling back is smoother.
        newRequestRecycler.setItemViewCacheSize(20);
        newRequestRecycler.setDrawingCacheEnabled(true);
        newRequestRecycler.setItemAnimator(new DefaultItemAnimator());
        newRequestRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The adapter receives this activity as context and the shared list. The list is already
        // filled before this call, so the adapter sees the full result on its first bind.
        UpcomingRecyclerlistAdapter orderListAdapter = new UpcomingRecyclerlistAdapter
                (UpcomingFilter.this, upcomingTripModelList);
        newRequestRecycler.setAdapter(orderListAdapter);
    }

    /**
     * Loader for the time search. Apart from calling setAdapter2 on success, it matches
     * datefilterHIT1 step for step: same body keys, same retry policy, same failure alerts.
     */
    private void TimefilterHIT1(final String corporateuid, final String uniqueid,
                                final String filterby, final String requestparam,
                                final String orderby, final String bookingtype) {
        try {
            // Emptied before the request so the time results stand alone, even though the same
            // list backs every search.
            upcomingTripModelList.clear();
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            // The key removed here is the same URL the request below posts to, so no stored
            // Bookinglist/index reply can be served in place of a fresh one.
            AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "Bookinglist/index");
            JSONObject jsonObject = new JSONObject();
            JSONObject js = new JSONObject();
            try {
                js.put("uniqueid", uniqueid);
                js.put("corpuid", corporateuid);
                js.put("filterby", filterby);
                // requestparam is the "start|end" time string built in onCreate; it is sent as one
                // string, and nothing here splits it.
                js.put("requestparam", requestparam);
                js.put("limit", "");
                js.put("start", "");
                js.put("orderby", orderby);
                js.put("bookingtype", bookingtype);
                jsonObject.put("corpo", js);
                String jsonString = String.valueOf(jsonObject);
            } catch (JSONException e) {

            }
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    Utils.BASE_URL + "Bookinglist/index", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Dismissal runs before parsing, so even a reply that throws below leaves no
                    // progress dialog on screen.
                    dialog.dismiss();
                    String resp = String.valueOf(response);

                    try {
                        // Only a true status leads to parsing data, and data must then be an
                        // array, or getJSONArray throws.
                        if (response.getBoolean("status")) {
                            JSONArray jsonArray = response.getJSONArray("data");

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

                                List<PoolistModel> poolistModel = new ArrayList<>();
                                // poollist has to be a JSON array on every item. A missing key or
                                // a non-array value throws and sends the whole reply to errormsg.
                                JSONArray jsArray = jsonObject.getJSONArray("poollist");
                                for (int n = 0; n < jsArray.length(); n++) {
                                    JSONObject obj = jsArray.getJSONObject(n);

                                    String employeename1 = obj.getString("employeename");
                                    String employeeid1 = obj.getString("employeeid");
                                    String mobileno = obj.getString("mobileno");

                                    poolistModel.add(new PoolistModel(employeename1, employeeid1, mobileno));
                                }

                                // Each item yields one model in the order the server listed them,
                                // and orderby was sent as "DESC".
                                UpcomingTripModel model = new UpcomingTripModel(id, corpuid, querynumber, employeename, employeeid, pickcity, dropcity,
                                        pickupdatetime, dropdatetime, reportingmanager, noofdays, totalkm, triptype,
                                        vehicletype, bookingstatus, driverstatus, startlat, startlong, endlat,
                                        endlong, bookingdatetime, approvaltime,
                                        (ArrayList<PoolistModel>) poolistModel, poolid);

                                upcomingTripModelList.add(model);
                            }
                            // The empty check runs after the loop, so the empty layout appears
                            // only when data held no items.
                            if (upcomingTripModelList.isEmpty()) {
                                no_orders_layout.setVisibility(View.VISIBLE);
                                newRequestRecycler.setVisibility(View.GONE);
                                dialog.dismiss();
                            } else {
                                // Only path that shows rows for the time search.
                                setAdapter2();
                            }
                        } else {
                            // A false status hides the list even if an earlier search had shown
                            // rows in it.
                            no_orders_layout.setVisibility(View.VISIBLE);
                            newRequestRecycler.setVisibility(View.GONE);
                            dialog.dismiss();
                        }
                    } catch (JSONException e) {
                        // printStackTrace writes the parse error to the log before the alert is
                        // shown.
                        e.printStackTrace();
                        errormsg();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley calls either this or onResponse for a request, never both, so exactly
                    // one callback dismisses the dialog.
                    dialog.dismiss();
                    servererrormsg();

                }
            }
            );
            // Same policy as the date loader: a 60 s first try, then one retry that waits 120 s.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            jsonObjectRequest.setShouldCache(false);
            requestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            errormsg();
        }
    }

    /**
     * Used by the time loader. It has the same setup as setAdapter3, and each call replaces any
     * earlier layout manager and adapter.
     */
    private void setAdapter2() {

        no_orders_layout.setVisibility(View.GONE);
        newRequestRecycler.setVisibility(View.VISIBLE);
        newRequestRecycler.setHasFixedSize(true);
        // A new LinearLayoutManager per call gives a vertical list, its default orientation.
        newRequestRecycler.setLayoutManager(new LinearLayoutManager(UpcomingFilter.this));
        newRequestRecycler.setNestedScrollingEnabled(false);
        newRequestRecycler.setItemViewCacheSize(20);
        newRequestRecycler.setDrawingCacheEnabled(true);
        newRequestRecycler.setItemAnimator(new DefaultItemAnimator());
        newRequestRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        UpcomingRecyclerlistAdapter orderListAdapter = new UpcomingRecyclerlistAdapter
                (UpcomingFilter.this, upcomingTripModelList);
        // Setting the adapter makes the list bind rows from upcomingTripModelList as it stands at
        // this moment.
        newRequestRecycler.setAdapter(orderListAdapter);
    }


    /**
     * Loader for the city search. requestparam arrives untrimmed from holddatacommon and goes into
     * the body as it is; only setAdapter1 on success sets it apart from the other loaders.
     */
    private void cityfilterHIT(final String corporateuid, final String uniqueid,
                               final String filterby, final String requestparam,
                               final String orderby, final String bookingtype) {
        try {
            // Cleared so that a city search starts from no rows.
            upcomingTripModelList.clear();
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "Bookinglist/index");
            JSONObject jsonObject = new JSONObject();
            JSONObject js = new JSONObject();
            try {
                js.put("uniqueid", uniqueid);
                js.put("corpuid", corporateuid);
                // filterby names which of the four searches this is; onCreate passes the literal
                // "city".
                js.put("filterby", filterby);
                js.put("requestparam", requestparam);
                js.put("limit", "");
                js.put("start", "");
                js.put("orderby", orderby);
                js.put("bookingtype", bookingtype);
                jsonObject.put("corpo", js);
                String jsonString = String.valueOf(jsonObject);
            } catch (JSONException e) {

            }
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    Utils.BASE_URL + "Bookinglist/index", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Closing the dialog first means the alerts shown on later failures are not
                    // covered by the progress dialog.
                    dialog.dismiss();
                    String resp = String.valueOf(response);

                    try {
                        // A status key that is present but false skips the data array entirely.
                        if (response.getBoolean("status")) {
                            JSONArray jsonArray = response.getJSONArray("data");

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

                                List<PoolistModel> poolistModel = new ArrayList<>();
                                JSONArray jsArray = jsonObject.getJSONArray("poollist");
                                for (int n = 0; n < jsArray.length(); n++) {
                                    JSONObject obj = jsArray.getJSONObject(n);

                                    String employeename1 = obj.getString("employeename");
                                    String employeeid1 = obj.getString("employeeid");
                                    String mobileno = obj.getString("mobileno");

                                    poolistModel.add(new PoolistModel(employeename1, employeeid1, mobileno));
                                }

                                // Both city fields, pickcity and dropcity, are passed through to
                                // the model in that order, after employeeid.
                                UpcomingTripModel model = new UpcomingTripModel(id, corpuid, querynumber, employeename, employeeid, pickcity, dropcity,
                                        pickupdatetime, dropdatetime, reportingmanager, noofdays, totalkm, triptype,
                                        vehicletype, bookingstatus, driverstatus, startlat, startlong, endlat,
                                        endlong, bookingdatetime, approvaltime,
                                        (ArrayList<PoolistModel>) poolistModel, poolid);

                                upcomingTripModelList.add(model);
                            }
                            // With an empty data array, the list stays hidden and the empty layout
                            // takes its place.
                            if (upcomingTripModelList.isEmpty()) {
                                no_orders_layout.setVisibility(View.VISIBLE);
                                newRequestRecycler.setVisibility(View.GONE);
                                dialog.dismiss();
                            } else {
                                // Only path that shows rows for the city search.
                                setAdapter1();
                            }
                        } else {
                            no_orders_layout.setVisibility(View.VISIBLE);
                            newRequestRecycler.setVisibility(View.GONE);
                            dialog.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Shows the connection alert even though the cause is the reply's shape,
                        // not the network.
                        errormsg();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                    // The server alert follows the dismissal, so the user sees only the alert.
                    servererrormsg();

                }
            }
            );
            // The same 60 s timeout and single retry as the other loaders, so a slow server can
            // take about three minutes to surface an error.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            jsonObjectRequest.setShouldCache(false);
            // Queued on the shared AppController queue, the same one whose cache was cleared
            // above.
            requestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            errormsg();
        }
    }

    /**
     * Used by the city loader; its setup is the same as setAdapter2 and setAdapter3.
     */
    private void setAdapter1() {

        no_orders_layout.setVisibility(View.GONE);
        newRequestRecycler.setVisibility(View.VISIBLE);
        newRequestRecycler.setHasFixedSize(true);
        // Each call attaches a new layout manager, so no scroll position carries over from an
        // earlier adapter.
        newRequestRecycler.setLayoutManager(new LinearLayoutManager(UpcomingFilter.this));
        newRequestRecycler.setNestedScrollingEnabled(false);
        newRequestRecycler.setItemViewCacheSize(20);
        newRequestRecycler.setDrawingCacheEnabled(true);
        newRequestRecycler.setItemAnimator(new DefaultItemAnimator());
        newRequestRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        UpcomingRecyclerlistAdapter orderListAdapter = new UpcomingRecyclerlistAdapter
                (UpcomingFilter.this, upcomingTripModelList);
        // The list it shows holds only city results, because the loader cleared it before sending.
        newRequestRecycler.setAdapter(orderListAdapter);
    }

    /**
     * Loader for the name search. It differs from the others only in calling setAdapter on
     * success; requestparam is the trimmed employee text.
     */
    private void NamefilterHIT(final String corporateuid, final String uniqueid,
                               final String filterby, final String requestparam,
                               final String orderby, final String bookingtype) {
        try {
            // Cleared so that rows from any earlier search are dropped before the name results
            // arrive.
            upcomingTripModelList.clear();
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "Bookinglist/index");
            JSONObject jsonObject = new JSONObject();
            JSONObject js = new JSONObject();
            try {
                js.put("uniqueid", uniqueid);
                js.put("corpuid", corporateuid);
                js.put("filterby", filterby);
                // An empty employee field still sends a request, with an empty requestparam.
                js.put("requestparam", requestparam);
                js.put("limit", "");
                js.put("start", "");
                js.put("orderby", orderby);
                js.put("bookingtype", bookingtype);
                jsonObject.put("corpo", js);
                String jsonString = String.valueOf(jsonObject);
            } catch (JSONException e) {

            }
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    Utils.BASE_URL + "Bookinglist/index", jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Dismissed as soon as any reply arrives, whether or not it parses.
                    dialog.dismiss();
                    String resp = String.valueOf(response);

                    try {
                        // Rows are read only when status is true; otherwise the empty layout is
                        // shown.
                        if (response.getBoolean("status")) {
                            JSONArray jsonArray = response.getJSONArray("data");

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

                                List<PoolistModel> poolistModel = new ArrayList<>();
                                // Each booking's pool members come from its own poollist array,
                                // read with the same three keys for every member.
                                JSONArray jsArray = jsonObject.getJSONArray("poollist");
                                for (int n = 0; n < jsArray.length(); n++) {
                                    JSONObject obj = jsArray.getJSONObject(n);

                                    String employeename1 = obj.getString("employeename");
                                    String employeeid1 = obj.getString("employeeid");
                                    String mobileno = obj.getString("mobileno");

                                    poolistModel.add(new PoolistModel(employeename1, employeeid1, mobileno));
                                }

                                // The pool list is passed as its ArrayList type, and poolid
                                // follows it as the last argument.
                                UpcomingTripModel model = new UpcomingTripModel(id, corpuid, querynumber, employeename, employeeid, pickcity, dropcity,
                                        pickupdatetime, dropdatetime, reportingmanager, noofdays, totalkm, triptype,
                                        vehicletype, bookingstatus, driverstatus, startlat, startlong, endlat,
                                        endlong, bookingdatetime, approvaltime,
                                        (ArrayList<PoolistModel>) poolistModel, poolid);

                                upcomingTripModelList.add(model);
                            }
                            // Reaching here with no rows means status was true but data was empty.
                            if (upcomingTripModelList.isEmpty()) {
                                no_orders_layout.setVisibility(View.VISIBLE);
                                newRequestRecycler.setVisibility(View.GONE);
                                dialog.dismiss();
                            } else {
                                // Only path that shows rows for the name search.
                                setAdapter();
                            }
                        } else {
                            no_orders_layout.setVisibility(View.VISIBLE);
                            newRequestRecycler.setVisibility(View.GONE);
                            dialog.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A JSON failure on any item lands here, and the connection alert is
                        // shown.
                        errormsg();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                    // Shows the server alert after the progress dialog has been closed.
                    servererrormsg();

                }
            }
            );
            // Retry settings shared with the other loaders: 60000 ms, one retry, multiplier 1.0.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            jsonObjectRequest.setShouldCache(false);
            // The reply arrives later through the listeners passed to the request above.
            requestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            errormsg();
        }
    }

    /**
     * Used by the name loader; its setup matches the other setAdapter variants line for line.
     */
    private void setAdapter() {

        no_orders_layout.setVisibility(View.GONE);
        newRequestRecycler.setVisibility(View.VISIBLE);
        newRequestRecycler.setHasFixedSize(true);
        // A vertical LinearLayoutManager lists the trips one per row.
        newRequestRecycler.setLayoutManager(new LinearLayoutManager(UpcomingFilter.this));
        newRequestRecycler.setNestedScrollingEnabled(false);
        newRequestRecycler.setItemViewCacheSize(20);
        newRequestRecycler.setDrawingCacheEnabled(true);
        newRequestRecycler.setItemAnimator(new DefaultItemAnimator());
        newRequestRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        UpcomingRecyclerlistAdapter orderListAdapter = new UpcomingRecyclerlistAdapter
                (UpcomingFilter.this, upcomingTripModelList);
        // Attaching the adapter here shows the name results in the list made visible above.
        newRequestRecycler.setAdapter(orderListAdapter);
    }

    @OnClick(R.id.imgLeft)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgLeft:
                // Leaves this screen the way the back key does.
                onBackPressed();
                break;
        }
    }

    /**
     * Connection alert used in three cases: no network in onCreate, a JSON parse failure in any
     * onResponse, and an exception while building or queuing a request.
     */
    private void errormsg() {
        AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(UpcomingFilter.this);
        alertDialogBuilder1.setTitle("Connection Alert!");
        alertDialogBuilder1.setMessage("No Internet Connection found!");
        alertDialogBuilder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Here dialog is the alert's DialogInterface parameter, which hides the
                // progress-dialog field, so only the alert is dismissed.
                dialog.dismiss();

            }
        });
        AlertDialog alertDialog = alertDialogBuilder1.create();
        alertDialog.show();
    }

    /**
     * Server alert shown only from the onErrorResponse callbacks, after the progress dialog has
     * been dismissed.
     */
    private void servererrormsg() {
        AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(UpcomingFilter.this);
        alertDialogBuilder1.setTitle("Server Alert!");
        alertDialogBuilder1.setMessage("Unable to Connect Server!");
        alertDialogBuilder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // As in errormsg, this dialog is the alert itself, not the progress field.
                dialog.dismiss();

            }
        });
        AlertDialog alertDialog = alertDialogBuilder1.create();
        // Each call builds and shows a new alert, so repeated failures open separate dialogs.
        alertDialog.show();
    }
}
