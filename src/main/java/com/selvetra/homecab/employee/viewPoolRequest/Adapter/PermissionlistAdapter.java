/*
 * Renders permission requests in RecyclerView rows. Each row shows the booking time, employee,
 * query number, pickup city and time, current location, kilometre figures, remarks and a status
 * label. A row whose model has meeting locations embeds a nested vertical list driven by
 * MeetingLocationsAdapter; otherwise that section is hidden. Each row's support button places a
 * phone call straight to the model's mobile number, but only if CALL_PHONE is already granted.
 */
package com.selvetra.homecab.employee.viewPoolRequest.Adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.serviceController.CustomDialog;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.viewPoolRequest.Models.PermissionlistModel;

import java.util.List;

public class PermissionlistAdapter extends RecyclerView.Adapter<PermissionlistAdapter.ItemViewHolder> {
    private Context context;
    /**
     * The list is held by reference. getItemCount and onBindViewHolder both read it, so external
     * changes need an adapter notification before they appear.
     */
    private List<PermissionlistModel> permissionlistModelList;

    public PermissionlistAdapter(Context context, List<PermissionlistModel> permissionlistModelList) {
        this.context = context;
        this.permissionlistModelList = permissionlistModelList;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The parent is passed with attachToRoot false, so layout params resolve against the
        // RecyclerView while the RecyclerView does the attaching.
        View view= LayoutInflater.from(context).inflate(R.layout.adapter_permission_list,parent,false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, int position) {

        LogginUser logginUser=new LogginUser(context);

        CustomDialog customDialog=new CustomDialog(context,R.style.TransparentProgressDialog);

        // The model is final because the support button's click listener captures it to read the
        // phone number later.
        final PermissionlistModel model=permissionlistModelList.get(position);
        holder.tv_bookingdateandtime.setText(model.getRequestedbktime());
        holder.tv_employeename.setText(model.getEmployeename());
        holder.tv_querynumber.setText(model.getQuerynumber());
        holder.tv_pickupcity.setText(model.getPickupcity());
        holder.tv_paickupdatetime.setText(model.getPickup());
        holder.tv_currentloaction.setText(model.getCurrentlocation());
        // "Km" is appended with no space, so 12 shows as "12Km". If the getter returns null,
        // string concatenation shows "nullKm".
        holder.tv_totalkmused.setText(model.getTotalkmusedtillnow()+"Km");
        holder.tv_extrakmrequired.setText(model.getExtrakm()+"Km");
        holder.tv_remarksa.setText(model.getRemark());
        // This text is replaced by one of the branches below, so only "Approved" or "Pending" ever
        // shows. A null status throws at equalsIgnoreCase.
        holder.tv_approved_status.setText(model.getStatus());
        if (model.getStatus().equalsIgnoreCase("approved")){
            holder.tv_approved_status.setTextColor(Color.parseColor("#349847"));
            holder.tv_approved_status.setText("Approved");
        }else {
            holder.tv_approved_status.setTextColor(Color.parseColor("#FA6304"));
            holder.tv_approved_status.setText("Pending");
        }

        // The meeting-location list must not be null. Both branches set visibility because a
        // recycled holder may still show the previous row's section.
        if (model.getMeetingLocationModelArrayList().isEmpty()){
            holder.ll_meetingloaction.setVisibility(View.GONE);

        }else {
            holder.ll_meetingloaction.setVisibility(View.VISIBLE);

            // A new nested adapter is built on every bind from this model's list, so a recycled
            // holder never shows another request's locations.
            MeetingLocationsAdapter adapter=new MeetingLocationsAdapter(context,model.getMeetingLocationModelArrayList());

            // Fixed size lets the nested RecyclerView skip re-measuring itself when its adapter's
            // items change.
            holder.meetingRecyclerlist.setHasFixedSize(true);
            holder.meetingRecyclerlist.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
            holder.meetingRecyclerlist.setAdapter(adapter);
        }

        // Setting the listener on every bind replaces the one from the holder's previous row, so a
        // tap always calls the number of the row currently shown.
        holder.btn_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL starts the call without a confirmation screen, which is why the
                // CALL_PHONE check below is required before startActivity.
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:"+model.getMobileno()));
                // 0 is PackageManager.PERMISSION_GRANTED. Any other result returns without calling
                // and without requesting the permission, so the tap has no effect.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) !=0){
                    return;
                }
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        // The number of rows equals the list size, and an empty list shows none.
        return permissionlistModelList.size() ;
    }

    /**
     * Only views that onBindViewHolder uses are stored as fields; the button lookups made into
     * locals are not reachable after construction.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView tv_bookingdateandtime,tv_employeename,tv_querynumber,tv_pickupcity,tv_paickupdatetime,tv_currentloaction,
                tv_totalkmused,tv_extrakmrequired,tv_remarksa;
        LinearLayout ll_meetingloaction;
        RecyclerView meetingRecyclerlist;
        Button btn_support;
        TextView tv_approved_status;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_bookingdateandtime=(TextView)itemView.findViewById(R.id.tv_bookingdateandtime);
            tv_employeename=(TextView)itemView.findViewById(R.id.tv_employeename);
            tv_querynumber=(TextView)itemView.findViewById(R.id.tv_querynumber);
            tv_pickupcity=(TextView)itemView.findViewById(R.id.tv_pickupcity);
            tv_paickupdatetime=(TextView)itemView.findViewById(R.id.tv_paickupdatetime);
            tv_currentloaction=(TextView)itemView.findViewById(R.id.tv_currentloaction);
            tv_totalkmused=(TextView)itemView.findViewById(R.id.tv_totalkmused);
            tv_extrakmrequired=(TextView)itemView.findViewById(R.id.tv_extrakmrequired);
            tv_remarksa=(TextView)itemView.findViewById(R.id.tv_remarksa);


            ll_meetingloaction=(LinearLayout)itemView.findViewById(R.id.ll_meetingloaction);
            meetingRecyclerlist=(RecyclerView)itemView.findViewById(R.id.meetingRecyclerlist);
            btn_support=(Button)itemView.findViewById(R.id.btn_support);
            Button btn_approved=(Button)itemView.findViewById(R.id.btn_approved);
            Button btn_reject=(Button)itemView.findViewById(R.id.btn_reject);

            tv_approved_status=(TextView)itemView.findViewById(R.id.tv_approved_status);

        }
    }
}
