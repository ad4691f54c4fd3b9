/*
 * Shows admin remarks in a RecyclerView, one inflated admin_remarks_list row per AdminRemarkModel.
 * The adapter keeps the caller's list by reference and reads it on every bind and count, so the
 * rows change only after the caller notifies the adapter. Each bind copies the model's text into
 * the holder and hides the viewthree1 view under the final row.
 */
package com.selvetra.homecab.employee.myTripsPackage.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.myTripsPackage.Model.AdminRemarkModel;

import java.util.List;

public class AdminRemarkAdapter extends RecyclerView.Adapter<AdminRemarkAdapter.ItemViewHolder> {
    List<AdminRemarkModel> adminRemarkModelList;
    private Context context;

    public AdminRemarkAdapter(Context context, List<AdminRemarkModel> adminRemarkModelList) {
        this.context = context;
        this.adminRemarkModelList = adminRemarkModelList;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.admin_remarks_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // RecyclerView passes positions from 0 to getItemCount()-1, so this get stays inside the
        // list. An empty list gives a count of 0 and no bind at all.
        final AdminRemarkModel arnew = adminRemarkModelList.get(position);

        holder.tv_remarktype.setText(arnew.getRemarktype() + " : ");
        holder.tv_remark.setText(arnew.getReason());
        holder.tv_remarkby.setText(arnew.getRemarkby());
        holder.tv_designation.setText(" (" + arnew.getDesignation() + ")");
        holder.tv_remarkdate.setText(arnew.getRemarkdate());



        // With three remarks, rows 0 and 1 show viewthree1 and row 2 hides it. The else branch
        // matters because a holder that once showed the last row can be reused for an earlier one.
        if (position == getItemCount()-1) {
            holder.viewthree1.setVisibility(View.GONE);
        } else {
            holder.viewthree1.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return adminRemarkModelList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * viewthree1 is only shown or hidden and is never given text.
         */
        TextView tv_remarktype, tv_remark, tv_remarkby, tv_designation, tv_remarkdate, viewthree1;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            RelativeLayout card_view3 = itemView.findViewById(R.id.card_view3);
            tv_remarktype = itemView.findViewById(R.id.tv_remarktype);
            tv_remark = itemView.findViewById(R.id.tv_remark);
            TextView tv_reason = itemView.findViewById(R.id.tv_reason);
            tv_remarkby = itemView.findViewById(R.id.tv_remarkby);
            tv_designation = itemView.findViewById(R.id.tv_designation);
            tv_remarkdate = itemView.findViewById(R.id.tv_remarkdate);
            viewthree1 = itemView.findViewById(R.id.viewthree1);

        }
    }
}
