/*
 * Lists completed trips with the shared adapter_upcomingtrips card, one per UpcomingTripModel in
 * the caller's list. A bind fills the card's text from the model, turns the raw booking status
 * into either a success line in the layout's own color or "Pending" in red, and shows or hides the
 * drop fields by trip type. Tapping View All stores the trip's start and end coordinates in
 * LogginUser and then opens CommonViewAllTripsDetails. The intent carries the booking id, the
 * query number, the trip type and a "type" extra of "2".
 */
package com.selvetra.homecab.employee.myTripsPackage.Adapter;

import android.content.Context;
import android.content.Intent;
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

public class CompletedRecyclerAdapter extends RecyclerView.Adapter<CompletedRecyclerAdapter.ItemViewHolder> {
    private List<UpcomingTripModel> modelList;
    private Context context;
    /**
     * This field is rebuilt on every bind, and a button's listener reads it only when tapped. The
     * listener therefore uses the instance from the most recent bind, not the one from its own
     * row.
     */
    LogginUser logginUser;
    public CompletedRecyclerAdapter(Context context, List<UpcomingTripModel> modelList) {
        this.context = context;
        this.modelList = modelList;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_upcomingtrips, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        logginUser = new LogginUser(context);
        final UpcomingTripModel model = modelList.get(position);

        holder.tv_name.setText("Trip Type - " + model.getTriptype());
        holder.tv_pickupcity.setText(model.getPickcity());
        holder.tv_dropcity.setText(model.getDropcity());
        holder.tv_employeename.setText(model.getEmployeename());
        holder.tv_pickuopdate.setText(model.getPickupdatetime());
        holder.tv_driopdate.setText(model.getDropdatetime());
        holder.tv_approved_status.setText(model.getBookingstatus());
        holder.tv_querynm.setText(model.getQuerynumber());

        // The driver status block and tv_name12 are cleared on every bind, whatever the model
        // holds.
        holder.tv_name12.setText(" ");
        holder.rl_driverstatus.setVisibility(View.GONE);

        // Only the exact text "Completed" counts as done. That branch restores the layout's
        // original color, so a recycled holder does not keep the red.
        if (holder.tv_approved_status.getText().toString().equals("Completed")) {
            holder.tv_approved_status.setText("Trip Completed Successfully");
            holder.tv_approved_status.setTextColor(holder.defaultStatusColor);
        }else {
            // Every other status, including an empty or null-derived one, is shown as Pending in
            // red.
            holder.tv_approved_status.setText("Pending");
            holder.tv_approved_status.setTextColor(Color.parseColor("#f0484f"));
        }

        // The match is on the label built above. For example, the model value "Oneway" becomes
        // "Trip Type - Oneway", which shows the distance and the drop city and hides the drop
        // date. Local hides all three, and Roundtrip shows all three. An unknown type leaves the
        // visibility as it was.
        if (holder.tv_name.getText().toString().equals("Trip Type - Local")) {
            holder.tv_km.setVisibility(View.GONE);
            holder.tv_dropcity.setVisibility(View.GONE);
            holder.rl_dropdate.setVisibility(View.GONE);
        } else if (holder.tv_name.getText().toString().equals("Trip Type - Oneway")) {
            holder.tv_km.setVisibility(View.VISIBLE);
            holder.tv_dropcity.setVisibility(View.VISIBLE);
            holder.rl_dropdate.setVisibility(View.GONE);
        } else if (holder.tv_name.getText().toString().equals("Trip Type - Roundtrip")) {
            holder.tv_km.setVisibility(View.VISIBLE);
            holder.tv_dropcity.setVisibility(View.VISIBLE);
            holder.rl_dropdate.setVisibility(View.VISIBLE);
        }

        holder.btn_viewall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The setters run before startActivity, because the coordinates travel only
                // through LogginUser and never as intent extras.
                logginUser.setStartlat(model.getStartlat());
                logginUser.setStartlng(model.getStartlong());
                logginUser.setEndlat(model.getEndlat());
                logginUser.setEndlng(model.getEndlong());

                Intent intent = new Intent(context, CommonViewAllTripsDetails.class);
                // The final model captured here ties each listener to the trip bound in this call.
                // The adapters for cancelled and rejected trips send "4" and "3" in this extra.
                intent.putExtra("type", "2");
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
        Button btn_viewall;
        TextView tv_name,tv_querynm, tv_pickupcity, tv_dropcity, tv_pickuopdate, tv_driopdate, tv_approved_status, tv_name12, tv_km, tv_employeename;
        RelativeLayout rl_dropdate, rl_driverstatus;
        /**
         * This is read in the constructor, right after the status view is found and before any
         * bind has set red. It therefore holds the color from the inflated layout.
         */
        int defaultStatusColor;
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
            defaultStatusColor = tv_approved_status.getCurrentTextColor();
            tv_employeename = itemView.findViewById(R.id.tv_employeename);

        }
    }
}
