/*
 * Binds each RequestlistModel into an adapter_new_request_list row, hides the drop fields the trip
 * type does not use, and wires the row's button to start ViewDetailsBookingRequest with the
 * booking id, query number and trip type. The holder looks up its views once, and every bind
 * overwrites all of them.
 */
package com.selvetra.homecab.employee.newBookingRequest.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.newBookingRequest.RequestlistModel;
import com.selvetra.homecab.employee.newBookingRequest.ViewDetailsBookingRequest;

import java.util.List;

/**
 * Lists new booking requests, one row per RequestlistModel, and opens the request details when a
 * row's button is pressed.
 */
public class NewRequestRecyclerAdapter extends RecyclerView.Adapter<NewRequestRecyclerAdapter.ItemViewHolder> {
    private Context context;
    /**
     * Held by reference: the count and the rows follow this list, so changes to it show only after
     * a notify call.
     */
    private List<RequestlistModel> modelList;

    public NewRequestRecyclerAdapter(Context context, List<RequestlistModel> modelList) {
        this.context = context;
        this.modelList = modelList;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_new_request_list, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int i) {
        // Final so the click listener below can capture this row's model.
        final RequestlistModel model = modelList.get(i);

        holder.tv_employeename.setText(model.getEmployeename());
        holder.tv_querynm.setText(model.getQuerynumber());
        holder.tv_triptype.setText("Trip Type - " + model.getTriptype());
        holder.tv_pickupcity.setText(model.getPickcity());
        holder.tv_dropcity.setText(model.getDropcity());
        holder.tv_pickupdate.setText(model.getPickupdatetime());
        holder.tv_dropdate.setText(model.getDropdatetime());
        holder.tv_status.setText(model.getBookingstatus());
        holder.tv_bookingdatetime.setText(model.getBookingdatetime());

        // A local trip has no drop city and no drop date, a one-way trip no drop date; set on
        // every bind so a recycled row does not keep another trip's visibility.
        String triptype = model.getTriptype() == null ? "" : model.getTriptype();
        // Trip type is matched ignoring case: "LOCAL" hides both the drop city and the drop date,
        // and "RoundTrip" shows both. Any other value, such as "Oneway" or a null type read as "",
        // shows the city and hides the date.
        holder.ll_dropcity.setVisibility(triptype.equalsIgnoreCase("Local") ? View.GONE : View.VISIBLE);
        holder.ll_dropdate.setVisibility(triptype.equalsIgnoreCase("Roundtrip") ? View.VISIBLE : View.GONE);

        // A new listener is set on each bind and replaces the one from the row's previous item, so
        // a recycled button opens the booking it now shows.
        holder.btn_viewall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ViewDetailsBookingRequest.class);
                // "1" opens the details as a new request, with Approve and Reject.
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

    /**
     * Inner, not static, so each holder keeps a reference to its adapter.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_employeename, tv_querynm, tv_triptype, tv_pickupcity, tv_dropcity, tv_pickupdate,
                tv_dropdate, tv_status, tv_bookingdatetime;
        LinearLayout ll_dropcity, ll_dropdate;
        Button btn_viewall;

        /**
         * Each id must exist in adapter_new_request_list: findViewById returns null for a missing
         * one, and the first bind that uses it would throw.
         */
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_employeename = itemView.findViewById(R.id.tv_employeename);
            tv_querynm = itemView.findViewById(R.id.tv_querynm);
            tv_triptype = itemView.findViewById(R.id.tv_triptype);
            tv_pickupcity = itemView.findViewById(R.id.tv_pickupcity);
            tv_dropcity = itemView.findViewById(R.id.tv_dropcity);
            tv_pickupdate = itemView.findViewById(R.id.tv_pickupdate);
            tv_dropdate = itemView.findViewById(R.id.tv_dropdate);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_bookingdatetime = itemView.findViewById(R.id.tv_bookingdatetime);
            ll_dropcity = itemView.findViewById(R.id.ll_dropcity);
            ll_dropdate = itemView.findViewById(R.id.ll_dropdate);
            btn_viewall = itemView.findViewById(R.id.btn_viewall);
        }
    }
}
