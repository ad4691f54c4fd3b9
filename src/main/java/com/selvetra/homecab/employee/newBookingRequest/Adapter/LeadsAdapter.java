/*
 * Binds LeadsTypeModel rows into adapter_leads_list views. onCreateViewHolder inflates a row,
 * whose holder looks up the four text views once, and onBindViewHolder copies the model at that
 * position into them.
 */
package com.selvetra.homecab.employee.newBookingRequest.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.newBookingRequest.Model.LeadsTypeModel;

import java.util.List;

/**
 * Read-only list of a booking's leads: one row per LeadsTypeModel with name, mobile, location and
 * time. The list given to the constructor is used directly.
 */
public class LeadsAdapter extends RecyclerView.Adapter<LeadsAdapter.ItemViewHolder> {
    private Context context;
    /**
     * Kept by reference, so the adapter shows whatever the list holds when it next binds; whoever
     * changes the list must call a notify method for the rows to update.
     */
    private List<LeadsTypeModel> leadsTypeModelList;

    public LeadsAdapter(Context context, List<LeadsTypeModel> leadsTypeModelList) {
        this.context = context;
        this.leadsTypeModelList = leadsTypeModelList;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the parent's layout params without attaching
        // it, since RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_leads_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Every field is set on each bind, so a recycled row never keeps a previous lead's text.
        LeadsTypeModel model = leadsTypeModelList.get(position);
        holder.tv_leadname.setText(model.getName());
        holder.tv_leadmobile.setText(model.getMobile());
        holder.tv_leadlocation.setText(model.getLocation());
        holder.tv_leadtime.setText(model.getTime());
    }

    @Override
    public int getItemCount() {
        return leadsTypeModelList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_leadname, tv_leadmobile, tv_leadlocation, tv_leadtime;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_leadname = itemView.findViewById(R.id.tv_leadname);
            tv_leadmobile = itemView.findViewById(R.id.tv_leadmobile);
            tv_leadlocation = itemView.findViewById(R.id.tv_leadlocation);
            tv_leadtime = itemView.findViewById(R.id.tv_leadtime);
        }
    }
}
