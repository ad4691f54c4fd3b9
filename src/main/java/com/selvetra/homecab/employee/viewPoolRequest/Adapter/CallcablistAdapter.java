/*
 * Binds a list of call-cab request records into RecyclerView rows. onCreateViewHolder inflates one
 * row layout, ItemViewHolder looks up its text views once, and onBindViewHolder copies the model
 * at the given position into them. The raw status is not shown as is: "approved" in any letter
 * case becomes "Acknowledged" in one color, and every other value becomes "Pending" in another.
 */
package com.selvetra.homecab.employee.viewPoolRequest.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.serviceController.CustomDialog;
import com.selvetra.homecab.employee.viewPoolRequest.Models.CallcabListModel;

import java.util.List;

public class CallcablistAdapter extends RecyclerView.Adapter<CallcablistAdapter.ItemViewHolder> {
    private Context context;
    /**
     * The list is kept by reference with no copy, and both getItemCount and onBindViewHolder read
     * it directly, so changes made to it elsewhere appear only after the RecyclerView is notified.
     */
    private List<CallcabListModel> callcabListModelList;

    public CallcablistAdapter(Context context, List<CallcabListModel> callcabListModelList) {
        this.context = context;
        this.callcabListModelList = callcabListModelList;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row root's layout_* attributes
        // resolve against the RecyclerView, which attaches the view itself.
        View view= LayoutInflater.from(context).inflate(R.layout.adapter_callbacklist,parent,false);

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {

        CustomDialog customDialog=new CustomDialog(context,R.style.TransparentProgressDialog);

        // RecyclerView supplies a position in the range 0 to size minus 1, and get throws
        // IndexOutOfBoundsException outside that range.
        final CallcabListModel model=callcabListModelList.get(position);

        holder.tv_querynumber.setText(model.getQuerynumber());
        holder.tv_employeename.setText(model.getEmployename());
        holder.tv_empid.setText(model.getEmpid());
        holder.tv_pickupdatetime.setText(model.getPickupdate());
        holder.tv_currentloaction.setText(model.getCurrentlocation());
        holder.tv_requestedtime.setText(model.getRequesttime());
        holder.tv_remarksa.setText(model.getRemarks());
        // Either branch below overwrites this text at once, so the visible label is always
        // "Acknowledged" or "Pending".
        holder.tv_approved_status.setText(model.getStatus());
        // A null status would throw NullPointerException here. Because the comparison ignores
        // case, "APPROVED" and "Approved" both take the first branch.
        if (model.getStatus().equalsIgnoreCase("approved")){
            holder.tv_approved_status.setTextColor(Color.parseColor("#349847"));
            holder.tv_approved_status.setText("Acknowledged");
        }else {
            holder.tv_approved_status.setTextColor(Color.parseColor("#FA6304"));
            holder.tv_approved_status.setText("Pending");
        }


    }


    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows.
        return callcabListModelList.size() ;
    }

    /**
     * Caches the row's views once per inflated layout, so rebinding a recycled row does not search
     * the view tree again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView tv_querynumber,tv_employeename,tv_empid,
                tv_pickupdatetime,tv_currentloaction,tv_requestedtime,
                tv_remarksa,tv_approved_status;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_querynumber=(TextView)itemView.findViewById(R.id.tv_querynumber);
            tv_employeename=(TextView)itemView.findViewById(R.id.tv_employeename);
            tv_empid=(TextView)itemView.findViewById(R.id.tv_empid);
            tv_pickupdatetime=(TextView)itemView.findViewById(R.id.tv_pickupdatetime);
            tv_currentloaction=(TextView)itemView.findViewById(R.id.tv_currentloaction);
            tv_requestedtime=(TextView)itemView.findViewById(R.id.tv_requestedtime);
            tv_remarksa=(TextView)itemView.findViewById(R.id.tv_remarksa);

            Button btn_callemployee=(Button)itemView.findViewById(R.id.btn_callemployee);
            Button btn_calldriver=(Button)itemView.findViewById(R.id.btn_calldriver);
            Button btn_marksasread=(Button)itemView.findViewById(R.id.btn_marksasread);
            tv_approved_status=(TextView)itemView.findViewById(R.id.tv_approved_status);
        }
    }
}
