/*
 * Renders an employee's trips for today as a list of cards, one card per UpcomingTripModel, and
 * drives the pooled-route dialog and the trip detail screen from each card. onBindViewHolder fills
 * the card's texts and badges, builds a route dialog for that row, and calls getpoollistAPI to
 * load the pool route into that dialog's list. The adapter's dialog, route list and dialog
 * recycler fields are replaced on every bind, so each bind copies them into final locals that its
 * click handler and network callback keep. Rows with a non-empty pool id show the pooling section
 * and route button instead of the plain detail button.
 */
package com.selvetra.homecab.employee.todayTrips;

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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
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

public class TodayTripsRecyclerAdapter extends RecyclerView.Adapter<TodayTripsRecyclerAdapter.ItemViewHolder> {

    /**
     * Context used for inflating, dialogs, the Volley callback's adapters and starting
     * TodayTripsContainer; it must be able to start activities.
     */
    private Context context;
    /**
     * Held by reference, not copied: getItemCount and onBindViewHolder read the caller's list
     * directly, so changes to it must be followed by a notify call.
     */
    private List<UpcomingTripModel> modelList;
    LogginUser logginUser;
    /**
     * Recycler inside the most recently built route dialog; getpoollistAPI reads it at call time,
     * so it must be set before that call.
     */
    RecyclerView estimatedpoolingRecycler;

    /**
     * Route entries for the most recently bound row; reassigned on each bind and captured by
     * getpoollistAPI before the asynchronous response arrives.
     */
    List<PoolingRouteModel> poolingRouteModelList;
    /**
     * Route dialog built on the latest bind; earlier rows keep their own dialog through the
     * rowDialog local.
     */
    Dialog poolingdialog;

    public TodayTripsRecyclerAdapter(Context context, List<UpcomingTripModel> modelList) {
        this.context = context;
        this.modelList = modelList;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the card itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_upcomingtrips,parent,false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // A new LogginUser is created on every bind and stored in the field that the click
        // handlers below use.
        logginUser= new LogginUser(context);

        CustomDialog progressDialog1 = new CustomDialog(context,R.style.TransparentProgressDialog);
        // Every view below is written on each bind because holders are recycled and would
        // otherwise show the previous row's values.
        final UpcomingTripModel model = modelList.get(position);
        holder.tv_name.setText("Trip Type - "+model.getTriptype());
        holder.tv_pickupcity.setText(model.getPickcity());
        holder.tv_dropcity.setText(model.getDropcity());
        holder.tv_employeename.setText(model.getEmployeename());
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

        // A fresh list and dialog per bind give each row its own route dialog; the transparent
        // background and no-title feature are set before setContentView.
        poolingRouteModelList = new ArrayList<>();
        poolingdialog = new Dialog(context);
        poolingdialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        poolingdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        poolingdialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        poolingdialog.setContentView(R.layout.dialog_viewpooling_route);
        estimatedpoolingRecycler=poolingdialog.findViewById(R.id.estimatedpoolingRecycler);
        // Final copy so this row's route button opens the dialog made here, not whatever
        // poolingdialog points to after later binds.
        final Dialog rowDialog = poolingdialog;



        // Runs for every bound row, pooled or not, and must follow the dialog setup because
        // getpoollistAPI reads poolingRouteModelList and estimatedpoolingRecycler as they are now.
        getpoollistAPI(logginUser.getCorporateuid(),logginUser.getUniqueid(),model.getPoolid());

        // A non-empty pool id marks a pooled trip: the pool icon, pooling section and pool button
        // row are shown, the plain view-all button is hidden, and this row's pool id, pick city
        // and pickup time are passed to logginUser.
        if(!model.getPoolid().toString().equalsIgnoreCase(""))
        {
            holder.iv_pool_status.setVisibility(View.VISIBLE);
            holder.ll_pooling.setVisibility(View.VISIBLE);
            logginUser.setPoolingid(model.getPoolid());
            logginUser.setPoolingcity(model.getPickcity());
            logginUser.setPoolingpickupdate(model.getPickupdatetime());
            holder.ll_poolingbutton.setVisibility(View.VISIBLE);
            holder.btn_viewall.setVisibility(View.GONE);
        }
        else {
            holder.iv_pool_status.setVisibility(View.GONE);
            holder.ll_pooling.setVisibility(View.GONE);
            holder.ll_poolingbutton.setVisibility(View.GONE);
            holder.btn_viewall.setVisibility(View.VISIBLE);
        }

        // Nested list of the trip's pool members, rebuilt with a new adapter each bind.
        final PoolListAdapter adapter1=new PoolListAdapter(context,model.getPoolistModelArrayList());
        holder.poolingRecyclerlist.setHasFixedSize(true);
        holder.poolingRecyclerlist.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
        holder.poolingRecyclerlist.setAdapter(adapter1);

        // Compares the raw driver status just written to the view; only the exact value
        // "notassigned" shows red "Driver not assigned", and anything else, including an empty
        // string, shows green "Driver assigned".
        if(holder.tv_drverStatus.getText().toString().equals("notassigned"))
        {
            holder.tv_drverStatus.setText("Driver not assigned");
            holder.tv_drverStatus.setTextColor(Color.parseColor("#FF0000"));
        }

        else
        {
            holder.tv_drverStatus.setText("Driver assigned");
            holder.tv_drverStatus.setTextColor(Color.parseColor("#349847"));
        }
        // Resets the colour first, so a recycled holder that last showed red "Pending" does not
        // keep red for an approved row.
        holder.tv_approved_status.setTextColor(holder.defaultStatusColors);
        // Only "Approved" and "Running" (compared after trim) are kept; any other status, such as
        // "Cancelled", is shown as red "Pending".
        if(holder.tv_approved_status.getText().toString().equals("Approved"))
        {
            holder.tv_approved_status.setText("Approved");
        }
        else if(holder.tv_approved_status.getText().toString().trim().equals("Running"))
        {
            holder.tv_approved_status.setText("Running");
        }
        else
        {
            holder.tv_approved_status.setText("Pending");
            holder.tv_approved_status.setTextColor(Color.parseColor("#f0484f"));
        }

        // Matches the composed label, not the raw trip type: "Local" hides the drop city and date
        // rows, "Oneway" and "Roundtrip" show them, and any other type leaves both rows as the
        // recycled holder last had them.
        if(holder.tv_name.getText().toString().equals("Trip Type - Local"))
        {
            holder.rl_dropcity.setVisibility(View.GONE);
            holder.rl_dropdate.setVisibility(View.GONE);
        }
        else if(holder.tv_name.getText().toString().equals("Trip Type - Oneway"))
        {
            holder.rl_dropcity.setVisibility(View.VISIBLE);
            holder.rl_dropdate.setVisibility(View.VISIBLE);
        }
        else if(holder.tv_name.getText().toString().equals("Trip Type - Roundtrip"))
        {
            holder.rl_dropcity.setVisibility(View.VISIBLE);
            holder.rl_dropdate.setVisibility(View.VISIBLE);
        }


        // Opens this row's route dialog full screen; the dialog ignores back and outside taps, so
        // the iv_clear icon is the only way to close it.
        holder.btn_route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView iv_clear=rowDialog.findViewById(R.id.iv_clear);
                iv_clear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rowDialog.dismiss();
                    }
            });

                rowDialog.setCancelable(false);
                rowDialog.setCanceledOnTouchOutside(false);

                // The layout is set before show so the dialog opens at full size.
                rowDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rowDialog.show();

    }


        });
        // Pooled rows use this button; it stores the trip's start and end coordinates in
        // logginUser, then opens TodayTripsContainer with the booking id, query number and trip
        // type as extras.
        holder.btn_viewallwithpool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logginUser.setStartlat(model.getStartlat());
                logginUser.setStartlng(model.getStartlong());
                logginUser.setEndlat(model.getEndlat());
                logginUser.setEndlng(model.getEndlong());
                Intent intent=new Intent(context, TodayTripsContainer.class);
                intent.putExtra("bookid",model.getId());
                intent.putExtra("queryid",model.getQuerynumber());
                intent.putExtra("triptype",model.getTriptype());
                context.startActivity(intent);

        }
        });

        // Same action as btn_viewallwithpool, used on rows without a pool id.
        holder.btn_viewall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logginUser.setStartlat(model.getStartlat());
                logginUser.setStartlng(model.getStartlong());
                logginUser.setEndlat(model.getEndlat());
                logginUser.setEndlng(model.getEndlong());
                Intent intent=new Intent(context, TodayTripsContainer.class);
                intent.putExtra("bookid",model.getId());
                intent.putExtra("queryid",model.getQuerynumber());
                intent.putExtra("triptype",model.getTriptype());
                context.startActivity(intent);

        }
        });

    }




    // Loads the pooling route and shows it in the route dialog's list
    private void getpoollistAPI(String corpoid,String uniquid,String poolingid) {

        try {
            // Copies the current fields into finals so the later response fills the list and
            // recycler of the dialog built on this bind, even after later binds replace the
            // fields.
            final List<PoolingRouteModel> routeList = poolingRouteModelList;
            final RecyclerView routeRecycler = estimatedpoolingRecycler;
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            String REQUEST_URL = Utils.BASE_URL + "poollist";
            // Drops any cached entry for this URL; with setShouldCache(false) below, each call
            // goes to the server.
            AppController.getInstance().getRequestQueue().getCache().remove(REQUEST_URL);
            JSONObject jsonObject = new JSONObject();

            try {

                JSONObject jsonObject1=new JSONObject();

                jsonObject1.put("corpuid",corpoid);
                jsonObject1.put("uniqueid",uniquid);
                jsonObject1.put("poolid",poolingid);

                // Request body has the shape {"corpo":{"corpuid":…,"uniqueid":…,"poolid":…}}.
                jsonObject.put("corpo",jsonObject1);

                String jsonObjectString = String.valueOf(jsonObject);

            } catch (JSONException ex) {

            }

            JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, REQUEST_URL, jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    String a = String.valueOf(response);

                    try {
                        // A missing "status" key throws JSONException and the dialog list stays
                        // empty; status false leaves the list and recycler untouched.
                        boolean status = response.getBoolean("status");
                        if (status) {
                            JSONArray jsonArray = response.getJSONArray("data");

                            // Cleared before refilling so a repeated response cannot duplicate
                            // entries.
                            routeList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {

                                // Each element needs "name", "location" and "time"; one missing
                                // key ends the loop in the catch, before the adapter below is set,
                                // so the dialog shows no rows.
                                final JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String name = jsonObject1.getString("name");
                                String location = jsonObject1.getString("location");
                                String time = jsonObject1.getString("time");

                                PoolingRouteModel model = new PoolingRouteModel(name,location,time);
                                routeList.add(model);
                            }

                            // The adapter is attached only after the whole array is parsed, so the
                            // dialog shows either the full route or nothing.
                            routeRecycler.setHasFixedSize(true);
                            routeRecycler.setLayoutManager(new LinearLayoutManager(context));
                            PoolingRouteAdapter adapter=new PoolingRouteAdapter(context,routeList);
                            routeRecycler.setAdapter(adapter);


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            // 60000 ms timeout, one retry and a backoff multiplier of 1.0, so a request can wait
            // up to two 60-second attempts.
            objectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    1,
                    1.0f));
            objectRequest.setShouldCache(false);
            requestQueue.add(objectRequest);

        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // One card per trip in the caller's list.
        return modelList.size();
    }

    /**
     * Caches the card's views once per inflated layout, so binds do not repeat findViewById.
     */
    public class ItemViewHolder extends  RecyclerView.ViewHolder {
        //android widget variables
        TextView tv_name,tv_pickupcity , tv_dropcity ,tv_employeename,tv_bookingdateandtime, tv_pickuopdate , tv_driopdate ,tv_approved_status ,tv_querynm,tv_approvetime;
        TextView tv_drverStatus,tv_name12;
        ImageView iv_pool_status;
        LinearLayout ll_pooling,ll_poolingbutton;
        Button btn_route , btn_viewallwithpool;
        RecyclerView poolingRecyclerlist;
        RelativeLayout rl_driverstatus,rl_booktime,rl_approval,rl_dropcity,rl_dropdate;
        Button btn_viewall;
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
            // Read right after lookup, before any bind recolours the text, so it keeps the
            // layout's own status colour for onBindViewHolder to restore.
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



}
