/*
 * Lets an employee enter leads as a list of editable rows, each with a name, a mobile number, a
 * location and a session time. Row values start from EmpoyeeLeadsModel, but the form fields hold
 * the live state. Every row holder polls its fields once a second and pushes them, with its
 * adapter position, to LeadsListener. The plus button validates the row and calls addLeads with
 * true. The minus button calls addLeads with empty values and false. What happens to the list
 * after either call is left to the listener.
 */
package com.selvetra.homecab.employee.todayTrips.adapters;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.interfaces.LeadsListener;
import com.selvetra.homecab.employee.todayTrips.models.EmpoyeeLeadsModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EmployeeLeadsAdapter extends RecyclerView.Adapter<EmployeeLeadsAdapter.ItemViewHolder> {
    private Context context;
    /**
     * Receives every value from the rows; the adapter itself never edits leadslist.
     */
    private LeadsListener listener;
    List<EmpoyeeLeadsModel> leadslist;

    public EmployeeLeadsAdapter(Context mcontext, List<EmpoyeeLeadsModel> leadsList, LeadsListener listener) {
        context = mcontext;
        this.leadslist = leadsList;
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View mView = LayoutInflater.from(context).inflate(R.layout.add_more_leads, parent, false);
        return new ItemViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // A blank stored time falls back to the current time, so a fresh row always shows one; a
        // row bound at 14:05 shows 14:05.
        holder.tv_sessiontime.setText(leadslist.get(position).getLeadsessiontime());
        if (holder.tv_sessiontime.getText().toString().trim().equalsIgnoreCase("")) {
            holder.tv_sessiontime.setText(getCurrenttime());
        }
        holder.edit_leadname.setText(leadslist.get(position).getLeadsName());
        holder.edit_leadmobilenumber.setText(leadslist.get(position).getLeadsNumbner());
        holder.edit_Locationofleads.setText(leadslist.get(position).getLeadsLocation());
    }

    @Override
    public int getItemCount() {
        return leadslist.size();
    }

    /**
     * Formats the current time as 24-hour HH:mm, for example 09:07 or 21:30, which differs from
     * the 12-hour text the time picker writes. It returns null only if formatting throws.
     */
    public String getCurrenttime() {
        String returnTime = null;
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTime(new Date());
        cal.add(Calendar.HOUR, 0);
        SimpleDateFormat f = new SimpleDateFormat("HH:mm");
        try {
            returnTime = f.format(cal.getTime());
            returnTime = returnTime.replace("pm", "PM").replace("am", "AM");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnTime;
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        EditText edit_leadname, edit_leadmobilenumber;
        AutoCompleteTextView edit_Locationofleads;
        RelativeLayout rlPlusaddleads, rl_minusaddleads;
        LinearLayout ll_tripstarttime;
        TextView tv_sessiontime;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            edit_leadname = itemView.findViewById(R.id.edit_leadname);
            edit_leadmobilenumber = itemView.findViewById(R.id.edit_leadmobilenumber);
            edit_Locationofleads = itemView.findViewById(R.id.edit_Locationofleads);
            tv_sessiontime = itemView.findViewById(R.id.tv_sessiontime);
            ll_tripstarttime = itemView.findViewById(R.id.ll_tripstarttime);
            rlPlusaddleads = itemView.findViewById(R.id.rlPlusaddleads);
            rl_minusaddleads = itemView.findViewById(R.id.rl_minusaddleads);

            // A no-argument Handler binds to the looper of the thread creating the holder, the
            // main thread for RecyclerView, so the polled views are read on the UI thread.
            final Handler handler = new Handler();
            final Runnable poll = new Runnable() {
                @Override
                public void run() {

                    // The first tick runs one second after the row is attached to the window, and
                    // ticking stops while it is detached. Each tick sends
                    // the current field text and time with the row's position; a row with no
                    // position (RecyclerView.NO_POSITION, as the rows of a replaced adapter are)
                    // sends nothing.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.addLeadsDefault(edit_leadname.getText().toString(),
                                edit_leadmobilenumber.getText().toString(),
                                edit_Locationofleads.getText().toString(),
                                tv_sessiontime.getText().toString(),
                                getAdapterPosition());
                        listener.addleadsvalidation(edit_leadname.getText().toString(),
                                edit_leadmobilenumber.getText().toString(),
                                edit_Locationofleads.getText().toString());
                    }
                    // Each tick schedules the next one a second later; the loop has no stop
                    // condition of its own.
                    handler.postDelayed(this, 1000);
                }
            };
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    handler.removeCallbacks(poll);
                    handler.postDelayed(poll, 1000);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    handler.removeCallbacks(poll);
                }
            });

            ll_tripstarttime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picker opens at the current hour and minute, in 12-hour mode because of
                    // the false argument.
                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);
                    TimePickerDialog mTimePicker;
                    mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                            String am_pm;
                            // Converts the picker's 0 to 23 hour into 12-hour text: 14:05 becomes
                            // 2:05 PM, 0:30 becomes 12:30 AM, 12:00 becomes 12:00 PM and 9:15
                            // stays 9:15 AM.
                            if (selectedHour > 12) {
                                selectedHour -= 12;
                                am_pm = "PM";
                            } else if (selectedHour == 0) {
                                selectedHour += 12;
                                am_pm = "AM";
                            } else if (selectedHour == 12) {
                                am_pm = "PM";
                            } else {
                                am_pm = "AM";
                            }
                            // Minutes below ten get a leading zero so 7:05 is not written as 7:5;
                            // hours are never padded.
                            if (selectedMinute < 10) {
                                tv_sessiontime.setText(selectedHour + ":0" + selectedMinute + " " + am_pm);
                            } else {
                                tv_sessiontime.setText(selectedHour + ":" + selectedMinute + " " + am_pm);
                            }
                        }
                    }, hour, minute, false);
                    mTimePicker.show();
                }
            });

            rlPlusaddleads.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks run in order and stop at the first failure, which gets the error
                    // message and focus. The order is a blank name, then a number whose untrimmed
                    // text length is not exactly 10, then a blank location.
                    if (TextUtils.isEmpty(edit_leadname.getText().toString().trim())) {
                        edit_leadname.setError("Enter Name");
                        edit_leadname.requestFocus();
                    } else if (edit_leadmobilenumber.getText().toString().length() != 10) {
                        edit_leadmobilenumber.setError("Enter 10 digits Valid Mobile No.");
                        edit_leadmobilenumber.requestFocus();
                    } else if (TextUtils.isEmpty(edit_Locationofleads.getText().toString().trim())) {
                        edit_Locationofleads.setError("Enter Location");
                        edit_Locationofleads.requestFocus();
                    } else {
                        // The values go out with true and the row position, and the session time
                        // is passed as shown, whether it came from the model, the default or the
                        // picker.
                        listener.addLeads(edit_leadname.getText().toString(),
                                edit_leadmobilenumber.getText().toString(),
                                edit_Locationofleads.getText().toString(),
                                tv_sessiontime.getText().toString(),
                                true, getAdapterPosition());
                    }
                }
            });

            rl_minusaddleads.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends empty values with false and the row position, leaving it to the
                    // listener what to do with that row.
                    listener.addLeads("", "", "", "", false, getAdapterPosition());

                }
            });

        }
    }
}
