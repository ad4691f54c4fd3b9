/*
 * Shows breakdown bookings as RecyclerView rows and gives each row a full-screen route dialog plus
 * a details button. Every onBindViewHolder fills the row from an UpcomingTripModel, builds a new
 * route dialog, and sends a "poollist" POST through getpoollistAPI. The callback fills that
 * dialog's recycler once the response arrives. The adapter fields poolingdialog,
 * estimatedpoolingRecycler and poolingRouteModelList are overwritten on each bind, so the bind and
 * getpoollistAPI copy them into final locals before any callback runs. Pooled rows and the details
 * buttons also write trip values into LogginUser, which other screens read.
 */
package com.selvetra.homecab.employee.breakdownBookings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.myTripsPackage.Model.UpcomingTripModel;
import com.selvetra.homecab.employee.serviceController.AppController;
import com.selvetra.homecab.employee.serviceController.CustomDialog;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.serviceController.Utils;
import com.selvetra.homecab.employee.todayTrips.PoolingSystem.PoolListAdapter;
import com.selvetra.homecab.employee.todayTrips.PoolingSystem.PoolingRouteAdapter;
import com.selvetra.homecab.employee.todayTrips.PoolingSystem.PoolingRouteModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter reads modelList by position on every bind and count. It keeps the caller's list
 * reference, so changes to that list appear only after the caller notifies the adapter.
 */
public class BreakDownListAdapter extends  RecyclerView.Adapter<BreakDownListAdapter.ItemViewHolder> {

    private Context context;
    private List<UpcomingTripModel> modelList;
    Dialog poolingdialog;
    RecyclerView estimatedpoolingRecycler;
    List<PoolingRouteModel> poolingRouteModelList;
    /**
     * Reassigned on every bind. The click listeners read this field when they run, so they use the
     * instance from the latest bind rather than the one made for their own row.
     */
    LogginUser logginUser;

    public BreakDownListAdapter(Context context, List<UpcomingTripModel> modelList)
    {
        this.context=context;
        this.modelList=modelList;
    }

    /**
     * Caches each row's views once per inflated item so rebinding does not repeat findViewById.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

          TextView tv_name,tv_querynm, tv_pickupcity, tv_dropcity, tv_pickuopdate,
                tv_name12,tv_driopdate, tv_approved_status,tv_drverStatus,tv_approvetime,tv_bookingdateandtime,tv_employeename;
        RelativeLayout rl_driverstatus,rl_dropdate,rl_dropcity,rl_approval,rl_booktime;
        Button btn_route,btn_viewallwithpool,btn_viewall;

        LinearLayout ll_pooling,ll_poolingbutton;
        ImageView iv_pool_status;
        RecyclerView poolingRecyclerlist;
        ColorStateList defaultStatusColors;



        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_driverstatus=itemView.findViewById(R.id.rl_driverstatus);
            rl_dropcity=itemView.findViewById(R.id.rl_dropcity);
            rl_dropdate=itemView.findViewById(R.id.rl_dropdate);
            tv_name12=itemView.findViewById(R.id.tv_name12);
            tv_drverStatus=itemView.findViewById(R.id.tv_drverStatus);
            btn_viewall=itemView.findViewById(R.id.btn_viewall);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_querynm=itemView.findViewById(R.id.tv_querynm);
            tv_pickupcity=itemView.findViewById(R.id.tv_pickupcity);
            tv_dropcity=itemView.findViewById(R.id.tv_dropcity);
            tv_pickuopdate=itemView.findViewById(R.id.tv_pickuopdate);
            tv_driopdate=itemView.findViewById(R.id.tv_driopdate);
            tv_approved_status=itemView.findViewById(R.id.tv_approved_status);
            // Captured right after lookup, before any bind can recolour the view. This lets a
            // recycled holder get its layout colour back before the status check.
            defaultStatusColors=tv_approved_status.getTextColors();
            tv_approvetime=itemView.findViewById(R.id.tv_approvetime);
            tv_bookingdateandtime=itemView.findViewById(R.id.tv_bookingdateandtime);
            rl_booktime=itemView.findViewById(R.id.rl_booktime);
            rl_approval=itemView.findViewById(R.id.rl_approval);
            ll_pooling=itemView.findViewById(R.id.ll_pooling);
            iv_pool_status=itemView.findViewById(R.id.iv_pool_status);
            poolingRecyclerlist=itemView.findViewById(R.id.poolingRecyclerlist);
            btn_route=itemView.findViewById(R.id.btn_route);
            ll_poolingbutton=itemView.findViewById(R.id.ll_poolingbutton);
            btn_viewallwithpool=itemView.findViewById(R.id.btn_viewallwithpool);
            tv_employeename=itemView.findViewById(R.id.tv_employeename);
        }
    }

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches the item view itself.
     */
    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View listItem = layoutInflater.inflate(R.layout.adapter_breakdownlist, parent, false);

        ItemViewHolder viewHolder = new ItemViewHolder(listItem);

        return viewHolder;
    }

    /**
     * Binding a row fills its text and visibility, sets up the nested pool list and route dialog,
     * starts a route request, and wires three buttons. Every visibility set in one branch is also
     * set in the other, except the drop rows noted below, so a recycled holder shows no leftovers
     * from its earlier row.
     */
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        logginUser = new LogginUser(context);
        new CustomDialog(context, R.style.TransparentProgressDialog);
        final UpcomingTripModel model = modelList.get(position);
        holder.tv_employeename.setText(model.getEmployeename());
        holder.tv_name.setText("Trip Type - "+model.getTriptype());
        holder.tv_pickupcity.setText(model.getPickcity());
        holder.tv_dropcity.setText(model.getDropcity());
        holder.tv_pickuopdate.setText(model.getPickupdatetime());
        holder.tv_driopdate.setText(model.getDropdatetime());
        holder.tv_approved_status.setText(model.getBookingstatus());
        holder.tv_querynm.setText(model.getQuerynumber());
        holder.tv_name12.setText("Status : ");
        holder.tv_drverStatus.setText(model.getDriverstatus());
        holder.rl_driverstatus.setVisibility(View.VISIBLE);
        holder.tv_approvetime.setText(model.getApprovaltime());
        holder.tv_bookingdateandtime.setText(model.getBookingdatetime());
        holder.rl_approval.setVisibility(View.VISIBLE);
        holder.rl_booktime.setVisibility(View.VISIBLE);

        // The dialog, its recycler and the route list are adapter fields, not per-holder fields.
        // Each bind replaces all three, and the route button and the network callback keep the
        // instances these fields held when the row was bound.
        poolingRouteModelList = new ArrayList<>();
        poolingdialog = new Dialog(context);
        poolingdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        poolingdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        poolingdialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        poolingdialog.setContentView(R.layout.dialog_viewpooling_route);

        estimatedpoolingRecycler = poolingdialog.findViewById(R.id.estimatedpoolingRecycler);

        // Sent for every bound row, including rows with an empty pool id, and again each time a
        // row is rebound during scrolling. The response lands later in the dialog built just
        // above.
        getpoollistAPI(logginUser.getCorporateuid(),logginUser.getUniqueid(),model.getPoolid());


        // Only a non-empty pool id switches the row to pooled mode. Each pooled bind overwrites
        // the pooling id, city and pickup date in LogginUser, so after several pooled rows are
        // bound, those values belong to the last one bound.
        if(!model.getPoolid().toString().equalsIgnoreCase("")){
            holder.iv_pool_status.setVisibility(View.VISIBLE);
            holder.ll_pooling.setVisibility(View.VISIBLE);
            logginUser.setPoolingid(model.getPoolid());
            logginUser.setPoolingcity(model.getPickcity());
            logginUser.setPoolingpickupdate(model.getPickupdatetime());
            holder.ll_poolingbutton.setVisibility(View.VISIBLE);
            holder.btn_viewall.setVisibility(View.GONE);
        }else {
            holder.iv_pool_status.setVisibility(View.GONE);
            holder.ll_pooling.setVisibility(View.GONE);
            holder.ll_poolingbutton.setVisibility(View.GONE);
            holder.btn_viewall.setVisibility(View.VISIBLE);
        }

        // Each bind creates a new nested adapter over the model's own pool list, so the inner list
        // always matches the current row.
        PoolListAdapter poolListAdapter = new PoolListAdapter(context, model.getPoolistModelArrayList());
        holder.poolingRecyclerlist.setHasFixedSize(true);
        holder.poolingRecyclerlist.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        holder.poolingRecyclerlist.setAdapter(poolListAdapter);
        // Only the exact text "notassigned" counts as unassigned. Any other value, including an
        // empty string or "NotAssigned", shows "Driver assigned" in green.
        if (holder.tv_drverStatus.getText().toString().equals("notassigned")) {
            holder.tv_drverStatus.setText("Driver not assigned");
            holder.tv_drverStatus.setTextColor(Color.parseColor("#FF0000"));
        } else {
            holder.tv_drverStatus.setText("Driver assigned");
            holder.tv_drverStatus.setTextColor(Color.parseColor("#349847"));
        }
        // The colour is reset to the layout's default first, and only "Complete" changes it.
        holder.tv_approved_status.setTextColor(holder.defaultStatusColors);
        // The text is rewritten with the same value in each branch. "Approved" is compared without
        // trimming, while "Running" and "Complete" are trimmed first. For example, " Complete "
        // becomes "Complete" in green, but " Approved " stays as bound.
        if (holder.tv_approved_status.getText().toString().equals("Approved")) {
            holder.tv_approved_status.setText("Approved");
        } else if (holder.tv_approved_status.getText().toString().trim().equals("Running")) {
            holder.tv_approved_status.setText("Running");
        } else if (holder.tv_approved_status.getText().toString().trim().equals("Complete")) {
            holder.tv_approved_status.setText("Complete");
            holder.tv_approved_status.setTextColor(Color.parseColor("#349847"));
        }
        // tv_name holds "Trip Type - " plus the trip type, so these checks compare the full
        // prefixed text. Local hides the drop rows, and Oneway and Roundtrip show them. Any other
        // type changes neither, so the drop rows keep the visibility left by the holder's previous
        // bind.
        if (holder.tv_name.getText().toString().equals("Trip Type - Local")) {
            holder.rl_dropcity.setVisibility(View.GONE);
            holder.rl_dropdate.setVisibility(View.GONE);
        } else if (holder.tv_name.getText().toString().equals("Trip Type - Oneway")) {
            holder.rl_dropcity.setVisibility(View.VISIBLE);
            holder.rl_dropdate.setVisibility(View.VISIBLE);
        } else if (holder.tv_name.getText().toString().equals("Trip Type - Roundtrip")) {
            holder.rl_dropcity.setVisibility(View.VISIBLE);
            holder.rl_dropdate.setVisibility(View.VISIBLE);
        }

        // The local keeps this row's dialog. Without it, the listener would read poolingdialog
        // when clicked and open whichever row was bound most recently.
        final Dialog rowDialog = poolingdialog;
        holder.btn_route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon's listener is set on each click, so each click replaces the last
                // one. It is the only way the dialog dismisses, because cancelling by back press
                // and outside touch is turned off below.
                ImageView img_cancel = rowDialog.findViewById(R.id.iv_clear);
                img_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rowDialog.dismiss();
                    }
                });
                rowDialog.setCancelable(false);
                rowDialog.setCanceledOnTouchOutside(false);
                rowDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rowDialog.show();
            }
        });

        // Shown only for pooled rows. It saves the row's start and end coordinates to LogginUser,
        // then opens the details screen with type "2", the booking id, the query number and the
        // trip type.
        holder.btn_viewallwithpool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                logginUser.setStartlat(model.getStartlat());
                logginUser.setStartlng(model.getStartlong());
                logginUser.setEndlat(model.getEndlat());
                logginUser.setEndlng(model.getEndlong());

                Intent i = new Intent(context, BreakDownDetailsActivity.class);
                i.putExtra("type", "2");
                i.putExtra("bookid", model.getId());
                i.putExtra("queryid", model.getQuerynumber());
                i.putExtra("triptype", model.getTriptype());
                context.startActivity(i);
            }
        });
        // Shown only for rows without a pool id. It does the same work as the pooled button: saves
        // the coordinates, then starts the details screen with the same extras.
        holder.btn_viewall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                logginUser.setStartlat(model.getStartlat());
                logginUser.setStartlng(model.getStartlong());
                logginUser.setEndlat(model.getEndlat());
                logginUser.setEndlng(model.getEndlong());

                Intent i = new Intent(context, BreakDownDetailsActivity.class);
                i.putExtra("type", "2");
                i.putExtra("bookid", model.getId());
                i.putExtra("queryid", model.getQuerynumber());
                i.putExtra("triptype", model.getTriptype());
                context.startActivity(i);


            }
        });

    }



    /**
     * Posts a body shaped {"corpo":{"corpuid":…,"uniqueid":…,"poolid":…}} to BASE_URL +
     * "poollist". A successful response becomes PoolingRouteModel entries shown in the dialog
     * recycler. Any exception thrown while building or queuing the request is caught and dropped.
     */
    private void getpoollistAPI(String corporateuid, String uniqueid, String poolid) {

        try {

            // Final copies of the fields this bind just set. A later bind that replaces the fields
            // does not redirect this request's results.
            final List<PoolingRouteModel> routeList = poolingRouteModelList;
            final RecyclerView routeRecycler = estimatedpoolingRecycler;
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            // The cached entry is removed from the shared app queue, and the request itself is
            // marked not to cache. Together these keep stale routes from being served.
            AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "poollist");
            JSONObject datalogin = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();
            try {

                jsonObject1.put("corpuid", corporateuid);
                jsonObject1.put("uniqueid", uniqueid);
                jsonObject1.put("poolid",poolid);

                datalogin.put("corpo", jsonObject1);
                String getValue = String.valueOf(datalogin);
            } catch (JSONException e) {

            }

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    Utils.BASE_URL + "poollist", datalogin,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            String jsonResponse = String.valueOf(response);
                            try {
                                // A missing "status" key throws JSONException, which is caught and
                                // printed. A false status leaves the list and recycler untouched,
                                // so the dialog opens empty.
                                boolean mStatusCode = response.getBoolean("status");
                                if (mStatusCode) {

                                    JSONArray poolingArray = response.getJSONArray("data");
                                    // Cleared before filling, so a second response written into
                                    // the same list replaces its entries instead of adding to
                                    // them.
                                    routeList.clear();
                                    for (int i = 0; i < poolingArray.length(); i++) {
                                        JSONObject jsonObject = poolingArray.getJSONObject(i);

                                        // getString throws if "name", "location" or "time" is
                                        // missing. That aborts the loop before the adapter is set:
                                        // items already added stay in the list, but the dialog
                                        // recycler shows none of them.
                                        String driverassigned_str  = jsonObject.getString("name");
                                        String locationassigned_str  = jsonObject.getString("location");
                                        String timeassigned_str  = jsonObject.getString("time");

                                        PoolingRouteModel poolingRouteModel = new PoolingRouteModel(driverassigned_str,locationassigned_str,timeassigned_str);
                                        routeList.add(poolingRouteModel);


                                    }

                                    // The recycler used here is the one from the dialog built for
                                    // this request's row.
                                    routeRecycler.setHasFixedSize(true);
                                    routeRecycler.setLayoutManager(new LinearLayoutManager(context));
                                    PoolingRouteAdapter poolingRouteAdapter = new PoolingRouteAdapter(context, routeList);
                                    routeRecycler.setAdapter(poolingRouteAdapter);



                                }
                            } catch (JSONException f) {
                                f.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                // Network and HTTP errors are ignored, so a failed request leaves the route dialog
                // empty with no message.
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            });


            // Each attempt gets a 60000 ms timeout, with Volley's default retry count and backoff
            // multiplier.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                    60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            jsonObjReq.setShouldCache(false);

            // This is the same shared queue whose cache entry was removed above, so the request
            // runs without a cached "poollist" response.
            queue.add(jsonObjReq);


        } catch (Exception e) {

        }




    }

    /**
     * The count comes straight from the caller's list, matching the positions used in
     * onBindViewHolder.
     */
    @Override
    public int getItemCount() {
        return modelList.size();
    }
}
