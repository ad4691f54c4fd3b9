/*
 * Shows time slots as a single-choice list and reports the chosen slot's time to a CabLateListner.
 * Each row's look comes from the isselected flag of its TimeSlotModel. A tap clears the flag on
 * every model, sets it on the tapped one, passes that time string to the listener and rebinds the
 * whole list, so only the tapped row draws as selected. The adapter keeps the caller's list
 * reference and changes its models in place, so the caller sees the new selection too.
 */
package com.selvetra.homecab.employee.timeSlot;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.interfaces.CabLateListner;

import java.util.List;

public class TimeSlotAdapter extends RecyclerView.Adapter<TimeSlotAdapter.ItemViewHolder> {
    /**
     * Selection state lives only in these models; the adapter has no separate selected-position
     * field.
     */
    private List<TimeSlotModel> timeSlotModelList;
    private Context context;
    CabLateListner listner;

    public TimeSlotAdapter(Context context, List<TimeSlotModel> timeSlotModelList,CabLateListner listner) {
        this.context = context;
        this.timeSlotModelList = timeSlotModelList;
        this.listner=listner;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_time_slot, null);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder itemViewHolder, final int i) {
        final TimeSlotModel timeSlotModel = timeSlotModelList.get(i);

      // Selected and unselected rows differ in background drawable and text colour; both branches
      // set all three properties so a recycled holder never keeps the look of the row it showed
      // before.
      if (timeSlotModel.isIsselected()==true) {
          itemViewHolder.tvTimeslot.setBackgroundResource(R.drawable.view_border_single_product_on);
          itemViewHolder.tvTimeslot.setTextColor(Color.parseColor("#071c28"));
          itemViewHolder.tvTimeslot.setText(timeSlotModel.getTime());

      } else {
            itemViewHolder.tvTimeslot.setBackgroundResource(R.drawable.view_border_for_image_slider);
            itemViewHolder.tvTimeslot.setText(timeSlotModel.getTime());
            itemViewHolder.tvTimeslot.setTextColor(Color.parseColor("#434343"));
      }

        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first keeps at most one slot selected after a tap, whatever
                // the list held before.
                for(int j=0; j<timeSlotModelList.size();j++){
                    timeSlotModelList.get(j).setIsselected(false);
                }
                // i is the position captured when this row was bound; the full rebind below
                // refreshes that capture for every row.
                timeSlotModelList.get(i).setIsselected(true);
                listner.getCablate(timeSlotModelList.get(i).getTime());
                // A full refresh is needed because the previously selected row, wherever it is,
                // must also redraw as unselected.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return timeSlotModelList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTimeslot;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTimeslot = itemView.findViewById(R.id.tv_timeslot);

        }
    }
}
