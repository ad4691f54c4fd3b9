/*
 * Shows meeting location names as a simple list with one text row per model. PermissionlistAdapter
 * creates one of these for each permission row that has locations and uses it as that row's nested
 * list.
 */
package com.selvetra.homecab.employee.viewPoolRequest.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.viewPoolRequest.Models.MeetingLocationModel;

import java.util.List;

public class MeetingLocationsAdapter extends RecyclerView.Adapter<MeetingLocationsAdapter.ItemViewHolder> {
    private Context context;
    private List<MeetingLocationModel> meetingLocationModelList;

    public MeetingLocationsAdapter(Context context, List<MeetingLocationModel> meetingLocationModelList) {
        this.context = context;
        this.meetingLocationModelList = meetingLocationModelList;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // With no parent given, the row root's layout_* attributes are not resolved against the
        // RecyclerView, and the layout manager supplies default layout params instead.
        View view= LayoutInflater.from(context).inflate(R.layout.adapter_meeting_loactions,null);

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

        // The position is always within the list bounds given by getItemCount.
        MeetingLocationModel model=meetingLocationModelList.get(position);

        holder.tv_meetinglocation.setText(model.getMeetinglocation());


    }

    @Override
    public int getItemCount() {
        // The count is the size of the list passed in, which PermissionlistAdapter guarantees is
        // non-empty when it creates this adapter.
        return meetingLocationModelList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView tv_meetinglocation;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_meetinglocation=(TextView)itemView.findViewById(R.id.tv_meetinglocation);

        }
    }
}
