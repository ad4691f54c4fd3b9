/*
 * Builds the rows of a list of upcoming trips, binding the UpcomingTripModel at each position into
 * a reused row view. The row's layout depends on trip type: the distance, drop city and drop date
 * sections are shown or hidden to match the type text. Each holder looks up its views once and
 * saves the status text colour before any bind changes it. Tapping the row's view-all button saves
 * the trip's start and end coordinates in a LogginUser, then opens CommonViewAllTripsDetails with
 * the booking id, query number and trip type as extras.
 */
package com.selvetra.homecab.employee.myTripsPackage.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.myTripsPackage.CommonViewAllTripsDetails;
import com.selvetra.homecab.employee.myTripsPackage.Model.UpcomingTripModel;
import com.selvetra.homecab.employee.serviceController.LogginUser;

import java.util.List;

public class UpcomingRecyclerlistAdapter extends RecyclerView.Adapter<UpcomingRecyclerlistAdapter.ItemViewHolder> {
    private Context context;
    /**
     * The caller's own list is kept, not a copy, so any later change the caller makes to it is
     * what getItemCount and onBindViewHolder read.
     */
    private List<UpcomingTripModel> modelList;
    /**
     * Replaced on every bind. Click listeners read this field when tapped, so they use whichever
     * instance the latest bind created.
     */
    LogginUser logginUser;

    public UpcomingRecyclerlistAdapter(Context context, List<UpcomingTripModel> modelList) {
        this.context = context;
        this.modelList = modelList;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the layout's size parameters apply.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_upcomingtrips, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder itemViewHolder, int i) {
        logginUser = new LogginUser(context);
        // i runs from 0 to getItemCount()-1. model is final so the click listener below keeps this
        // row's trip after other rows are bound.
        final UpcomingTripModel model = modelList.get(i);

        itemViewHolder.tv_employeename.setText(model.getEmployeename());
        itemViewHolder.tv_name.setText("Trip Type - " + model.getTriptype());
        itemViewHolder.tv_pickupcity.setText(model.getPickcity());
        itemViewHolder.tv_dropcity.setText(model.getDropcity());
        itemViewHolder.tv_pickuopdate.setText(model.getPickupdatetime());
        itemViewHolder.tv_driopdate.setText(model.getDropdatetime());
        itemViewHolder.tv_querynm.setText(model.getQuerynumber());
        itemViewHolder.tv_approved_status.setText(model.getBookingstatus());
        itemViewHolder.tv_name12.setText("Status : ");
        itemViewHolder.tv_approvetime.setText(model.getApprovaltime());
        itemViewHolder.tv_bookingdateandtime.setText(model.getBookingdatetime());
        // Set on every bind, whatever the trip, so a reused row never keeps these sections as a
        // previous trip left them.
        itemViewHolder.rl_approval.setVisibility(View.VISIBLE);
        itemViewHolder.rl_booktime.setVisibility(View.VISIBLE);
        itemViewHolder.rl_driverstatus.setVisibility(View.GONE);

        // Compares the label built above, so the raw type must be exactly Local, Oneway or
        // Roundtrip, case included. Local hides distance, drop city and drop date, Oneway hides
        // only drop date, and Roundtrip shows all three. Any other value, null included (label
        // "Trip Type - null"), runs no branch and keeps the row's current visibility.
        if (itemViewHolder.tv_name.getText().toString().equals("Trip Type - Local")) {
            itemViewHolder.tv_km.setVisibility(View.GONE);
            itemViewHolder.tv_dropcity.setVisibility(View.GONE);
            itemViewHolder.rl_dropdate.setVisibility(View.GONE);
        } else if (itemViewHolder.tv_name.getText().toString().equals("Trip Type - Oneway")) {
            itemViewHolder.tv_km.setVisibility(View.VISIBLE);
            itemViewHolder.tv_dropcity.setVisibility(View.VISIBLE);
            itemViewHolder.rl_dropdate.setVisibility(View.GONE);
        } else if (itemViewHolder.tv_name.getText().toString().equals("Trip Type - Roundtrip")) {
            itemViewHolder.tv_km.setVisibility(View.VISIBLE);
            itemViewHolder.tv_dropcity.setVisibility(View.VISIBLE);
            itemViewHolder.rl_dropdate.setVisibility(View.VISIBLE);
        }

        // Any status other than exactly "Approved", including an empty or null one, is shown as
        // "Pending". The pending branch sets a red colour and the approved branch restores the
        // colour the row was inflated with.
        if (itemViewHolder.tv_approved_status.getText().toString().equals("Approved")) {
            itemViewHolder.tv_approved_status.setText("Approved");
            itemViewHolder.tv_approved_status.setTextColor(itemViewHolder.defaultStatusColors);
        } else {
            itemViewHolder.tv_approved_status.setText("Pending");
            itemViewHolder.tv_approved_status.setTextColor(Color.parseColor("#f0484f"));
        }

        // Each bind sets a new listener in place of the old one, so a reused row's button opens
        // the trip now bound to it.
        itemViewHolder.btn_viewall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coordinates are stored before startActivity, so they are already saved when
                // the details screen is launched.
                logginUser.setStartlat(model.getStartlat());
                logginUser.setStartlng(model.getStartlong());
                logginUser.setEndlat(model.getEndlat());
                logginUser.setEndlng(model.getEndlong());
                Intent intent = new Intent(context, CommonViewAllTripsDetails.class);
                // Every row from this adapter sends type "1"; the remaining extras are this trip's
                // values, passed as strings.
                intent.putExtra("type", "1");
                intent.putExtra("bookid", model.getId());
                intent.putExtra("queryid", model.getQuerynumber());
                intent.putExtra("triptype", model.getTriptype());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_querynm, tv_pickupcity, tv_dropcity, tv_pickuopdate, tv_driopdate, tv_employeename,
                tv_approved_status, tv_approvetime, tv_km, tv_bookingdateandtime, tv_name12;
        Button btn_viewall;
        ColorStateList defaultStatusColors;
        RelativeLayout rl_dropdate, rl_booktime, rl_approval, rl_driverstatus;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_dropdate = itemView.findViewById(R.id.rl_dropdate);
            rl_driverstatus = itemView.findViewById(R.id.rl_driverstatus);
            tv_km = itemView.findViewById(R.id.tv_km);
            tv_name12 = itemView.findViewById(R.id.tv_name12);
            btn_viewall = itemView.findViewById(R.id.btn_viewall);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_querynm = itemView.findViewById(R.id.tv_querynm);
            tv_pickupcity = itemView.findViewById(R.id.tv_pickupcity);
            tv_dropcity = itemView.findViewById(R.id.tv_dropcity);
            tv_pickuopdate = itemView.findViewById(R.id.tv_pickuopdate);
            tv_driopdate = itemView.findViewById(R.id.tv_driopdate);
            tv_approved_status = itemView.findViewById(R.id.tv_approved_status);
            // Has to be read here, before any bind: read after a pending row had turned red, it
            // would make approved rows stay red.
            defaultStatusColors = tv_approved_status.getTextColors();
            tv_approvetime = itemView.findViewById(R.id.tv_approvetime);
            tv_bookingdateandtime = itemView.findViewById(R.id.tv_bookingdateandtime);
            rl_booktime = itemView.findViewById(R.id.rl_booktime);
            rl_approval = itemView.findViewById(R.id.rl_approval);
            tv_employeename = itemView.findViewById(R.id.tv_employeename);

        }
    }
}
