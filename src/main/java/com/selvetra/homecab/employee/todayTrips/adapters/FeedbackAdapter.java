/*
 * Shows a numbered list of feedback statements, each with Yes and No radio buttons, and gathers
 * the answers as JSON objects. Each object holds the feedback text and the label of the chosen
 * button. The answer list is shared by all rows, and the whole list is handed to FeedbackListner
 * each time an answer is chosen. Unchecking a button removes the entries for that row's feedback
 * without notifying the listener.
 */
package com.selvetra.homecab.employee.todayTrips.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.interfaces.FeedbackListner;
import com.selvetra.homecab.employee.todayTrips.models.FeedbackModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.ItemViewHolder> {
    /**
     * Shared across all rows; each entry has the form {"feedback": text, "status": button label}.
     */
    List<JSONObject> checklist;
    private Context context;
    private List<FeedbackModel> feedbackModelList;
    FeedbackListner listner;

    public FeedbackAdapter(Context context, List<FeedbackModel> carpoollist, FeedbackListner listner) {
        this.checklist = new ArrayList<JSONObject>();
        this.context = context;
        this.feedbackModelList = carpoollist;
        this.listner = listner;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(context).inflate(R.layout.adapter_feedbacklist, parent, false);
        return new ItemViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, int position) {

        // Rows with empty feedback text hide the label, but their radio buttons are still wired up
        // below.
        if(feedbackModelList.get(position).getFeedback().toString().equals("")){
            holder.tv_feedbacktext.setVisibility(View.GONE);
        }else{
            holder.tv_feedbacktext.setVisibility(View.VISIBLE);
            int count = 0;
            // The loop runs position + 1 times and only its last setText stays, so the label reads
            // position + 1, a dash and the text; row 2 with the text Clean shows 3 - Clean.
            for (int i = 0; i <= position; i++) {
                count++;
                holder.tv_feedbacktext.setText(String.valueOf(count) + " - "+(feedbackModelList.get(position).getFeedback()));
            }

        }



        holder.radio_yes.setOnCheckedChangeListener(null);
        holder.radio_no.setOnCheckedChangeListener(null);
        String status = "";
        for (JSONObject entry : checklist) {
            if (entry.optString("feedback").equals(feedbackModelList.get(position).getFeedback())) {
                status = entry.optString("status");
            }
        }
        holder.radio_yes.setChecked(status.equals(holder.radio_yes.getText().toString()));
        holder.radio_no.setChecked(status.equals(holder.radio_no.getText().toString()));

        holder.radio_yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    JSONObject object = new JSONObject();
                    try {
                        // Checking Yes unchecks No. If No was checked, its listener runs at once
                        // with false and drops this row's earlier entry before the new Yes entry
                        // is added, so the row's answer is replaced rather than doubled.
                        holder.radio_yes.setChecked(true);
                        holder.radio_no.setChecked(false);
                        object.put("feedback", feedbackModelList.get(position).getFeedback());
                        object.put("status", holder.radio_yes.getText().toString());
                        checklist.add(object);
                        // The listener always receives the same list instance, so later additions
                        // and removals show up in what it was given.
                        listner.feedbackfunction(checklist);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    // An entry is removed when its feedback text equals this row's text.
                    for (int i = 0; i < checklist.size(); i++) {
                        if (checklist.get(i).optString("feedback").equals(feedbackModelList.get(position).getFeedback())) {
                            checklist.remove(i);
                            i--;
                        }
                    }
                }
            }
        });

        holder.radio_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Mirrors the Yes handler: checking No unchecks Yes, whose false branch removes
                // this row's earlier entry first.
                if (b) {
                    JSONObject object = new JSONObject();
                    try {
                        holder.radio_no.setChecked(true);
                        holder.radio_yes.setChecked(false);
                        object.put("feedback", feedbackModelList.get(position).getFeedback());
                        object.put("status", holder.radio_no.getText().toString());
                        checklist.add(object);
                        listner.feedbackfunction(checklist);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    for (int i = 0; i < checklist.size(); i++) {
                        if (checklist.get(i).optString("feedback").equals(feedbackModelList.get(position).getFeedback())) {
                            checklist.remove(i);
                            i--;
                        }
                    }
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return feedbackModelList.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tv_feedbacktext;
        RadioButton radio_yes, radio_no;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_feedbacktext = itemView.findViewById(R.id.tv_feedbacktext);
            radio_yes = itemView.findViewById(R.id.radio_yes);
            radio_no = itemView.findViewById(R.id.radio_no);


        }
    }
}
