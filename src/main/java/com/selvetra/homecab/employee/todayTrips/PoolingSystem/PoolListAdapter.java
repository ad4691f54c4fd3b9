/*
 * Shows a list of pool members, each row with a name, an id in parentheses and a support button.
 * Tapping support opens a dialog that cannot be cancelled by the back button or an outside tap.
 * From it the user can phone that member, send a WhatsApp message built from the logged-in user's
 * pooling details, or close it. The row's model is captured by the click handlers at bind time.
 * The LogginUser field is rebuilt on every bind and is read only when the message icon is tapped.
 */
package com.selvetra.homecab.employee.todayTrips.PoolingSystem;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.serviceController.Utils;

import java.util.List;

public class PoolListAdapter extends RecyclerView.Adapter<PoolListAdapter.ItemViewHolder> {
    private List<PoolistModel> poolistModelList;
    private Context context;
    /**
     * Recreated in every onBindViewHolder call and shared by all rows; the message text reads it
     * when the icon is tapped, not when the row is bound.
     */
    LogginUser logginUser;

    public PoolListAdapter(Context mContext, List<PoolistModel> poolistModelList) {
        this.context = mContext;
        this.poolistModelList = poolistModelList;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(context).inflate(R.layout.adapter_poollist, null);
        return new ItemViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        logginUser = new LogginUser(context);
        // Captured as final so the dialog's icons act on the member this row showed when support
        // was tapped.
        final PoolistModel poolistModel = poolistModelList.get(position);
        holder.tv_employeename.setText(poolistModel.getEmployeename());
        // The id is wrapped in parentheses, so an id of 42 appears as (42).
        holder.tv_tnlid.setText("(" + poolistModel.getEmpid() + ")");

        holder.btn_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog calldailog = new Dialog(context);
                calldailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                calldailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                calldailog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                calldailog.setContentView(R.layout.dailog_contact);
                ImageView iv_close = calldailog.findViewById(R.id.iv_close);
                ImageView iv_call = calldailog.findViewById(R.id.imageView49);
                iv_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_CALL dials straight away, and the tel: URI carries the raw
                        // contact number with no country prefix, unlike the WhatsApp path below.
                        Intent i = new Intent(Intent.ACTION_CALL);
                        i.setData(Uri.parse("tel:" + poolistModel.getContactnumber()));
                        // Without the CALL_PHONE permission the tap does nothing: no call starts
                        // and no permission is requested here.
                        if (ContextCompat.checkSelfPermission(context,
                                Manifest.permission.CALL_PHONE)
                                == PackageManager.PERMISSION_GRANTED) {
                            context.startActivity(i);
                        }
                    }
                });

                ImageView iv_msg = calldailog.findViewById(R.id.imageView48);

                iv_msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Name, pooling id and city are wrapped in asterisks, which WhatsApp
                            // renders as bold, and the pickup date follows after a comma.
                            String message = "Hi I am *"+logginUser.getFullname()+"*.I want to discuss regarding Pooling ID - *"+logginUser.getPoolingid()+"* for *"+logginUser.getPoolingcity()+"*,"+logginUser.getPoolingpickupdate()+".";
                            // The number gets a +91- prefix here, and any exception from building
                            // the text or opening the conversation is reported to the user as
                            // WhatsApp not being installed.
                            Utils.openWhatsAppConversationUsingUri(context, "+91-" + poolistModel.getContactnumber(), message);
                        } catch (Exception e) {
                            Utils.show(context, "Please Install whatsapp App");
                        }
                    }
                });
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        calldailog.dismiss();
                    }
                });
                // With both cancel paths turned off, back presses and outside taps are ignored, so
                // the close icon is the only way to dismiss the dialog.
                calldailog.setCancelable(false);
                calldailog.setCanceledOnTouchOutside(false);
                calldailog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return poolistModelList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        Button btn_support;
        TextView tv_employeename, tv_tnlid;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            btn_support = itemView.findViewById(R.id.btn_support);
            tv_employeename = itemView.findViewById(R.id.tv_employeename);
            tv_tnlid = itemView.findViewById(R.id.tv_tnlid);
        }
    }
}
