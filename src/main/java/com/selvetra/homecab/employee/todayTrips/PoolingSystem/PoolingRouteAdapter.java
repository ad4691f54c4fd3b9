/*
 * Lists the stops of a pooling route, one row per PoolingRouteModel, showing the employee name,
 * the pickup location and the session time. It only displays data: rows have no click handling,
 * and the list given to the constructor is read directly.
 */
package com.selvetra.homecab.employee.todayTrips.PoolingSystem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvetra.homecab.employee.R;

import java.util.List;

public class PoolingRouteAdapter extends RecyclerView.Adapter<PoolingRouteAdapter.ItemViewHolder> {
    private List<PoolingRouteModel> poolingRouteModelList;
    private Context context;




    /**
     * The list is kept by reference, so the caller owns it and getItemCount follows its current
     * size.
     */
    public PoolingRouteAdapter(Context mContext, List<PoolingRouteModel> poolingRoutemodelList) {
        this.context = mContext;
        this.poolingRouteModelList = poolingRoutemodelList;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(context).inflate(R.layout.adapter_view_pooling_locations, null);
        return new ItemViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // All three fields are set on every bind, so a recycled row never keeps text from its
        // earlier item.
        final PoolingRouteModel poolingroutemodel = poolingRouteModelList.get(position);
        holder.tv_employeename.setText(poolingroutemodel.getEmployeename());
        holder.tv_sessionlocation.setText(poolingroutemodel.getLocation());
        holder.tv_sessiontime.setText(poolingroutemodel.getSessiontime());
    }

    @Override
    public int getItemCount() {
        return poolingRouteModelList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_employeename,tv_sessionlocation,tv_sessiontime;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_employeename = itemView.findViewById(R.id.tv_employeename);
            tv_sessionlocation = itemView.findViewById(R.id.tv_sessionlocation);
            tv_sessiontime = itemView.findViewById(R.id.tv_sessiontime);

        }
    }

}
