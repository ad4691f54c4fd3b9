/*
 * Activity that shows one filter input according to Utils.selection: a start and end date, a start
 * and end time, a city chosen from a list fetched from the server, or an employee name. onCreate
 * shows the matching layouts, fills defaults and records the chosen kind in holddataname, and the
 * inputs and picked values are published through static fields that outlive the instance. The city
 * list comes from a Volley GET and backs an autocomplete field plus a name-to-id map. The apply
 * button opens a results screen chosen by the user's stored filter category.
 */
package com.selvetra.homecab.employee.filterBy;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.mainHolder.Base;
import com.selvetra.homecab.employee.serviceController.AppController;
import com.selvetra.homecab.employee.serviceController.CustomDialog;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.serviceController.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonApplyFilter extends Base implements View.OnClickListener {
	@InjectView(R.id.date_layout1) LinearLayout date_layout1;
	@InjectView(R.id.ll_startldate) LinearLayout ll_startldate;
	@InjectView(R.id.date_layout2) LinearLayout date_layout2;
	@InjectView(R.id.ll_enddate) LinearLayout ll_enddate;
	@InjectView(R.id.city_layout) RelativeLayout city_layout;
	@InjectView(R.id.name_layout) RelativeLayout name_layout;
	@InjectView(R.id.time_start_layout) LinearLayout time_start_layout;
	@InjectView(R.id.time_end_layout3) LinearLayout time_end_layout3;
	@InjectView(R.id.ll_starttime) LinearLayout ll_starttime;
	@InjectView(R.id.ll_endtime) LinearLayout ll_endtime;
	/**
	 * Shared by both date listeners, so each date picker opens on whichever date was picked last,
	 * start or end; in the time branch it also supplies the current hour and minute.
	 */
	Calendar myCalendar = Calendar.getInstance();
	/**
	 * Static, so the views stay reachable from other classes after this screen is gone; only the
	 * fields for the active branch are assigned in onCreate.
	 */
	public static TextView tv_startlDate;
	public static TextView tv_endate;
	public static TextView tv_starttime;
	public static TextView tv_endtime;
	@InjectView(R.id.btn_applyfilter) Button btn_applyfilter;
	public static EditText edit_employee;
	/**
	 * Text of the city picked from the dropdown; holddatacommon holds that city's id from mMap, or
	 * null when the text is no key there.
	 */
	public static String holddata;
	public static String holddatacommon;
    /**
     * Set to date, time, city or name by onCreate to record which filter branch ran.
     */
    public static String holddataname;
    AutoCompleteTextView edit_city;
    String[] city;
    List<String> cityList;
    LogginUser logginUser;
    private static final String JSON_URL = Utils.BASE_URL + "city/index";
    /**
     * Maps each location name to its id; a repeated name keeps the last id while cityList gets the
     * name twice.
     */
    HashMap<String,String> mMap = new HashMap<String,String>();
	public static String holddatatype;
	/**
	 * Set by whichever time listener ran last, just before it builds its label.
	 */
	String am_pm;
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	private int msecond;
	/**
	 * Keep only the day of month of the last start and end pick, not the month or year.
	 */
	int startdate, enddate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_listview);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		ButterKnife.inject(this);
		new CustomDialog(this, R.style.TransparentProgressDialog);
		logginUser = new LogginUser(CommonApplyFilter.this);
		cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
		cust_header.imgLeft.setOnClickListener(this);
		cust_header.rl_custheadermain.setBackgroundColor(Color.parseColor("#ffb800"));

		// At most one branch configures the screen; a selection matching none of the four words
		// leaves every layout as the XML declares it.
		if (Utils.selection.equalsIgnoreCase("Date") && Utils.selection != null) {
			
			date_layout1.setVisibility(LinearLayout.VISIBLE);
			date_layout2.setVisibility(LinearLayout.VISIBLE);
			ll_starttime.setVisibility(LinearLayout.GONE);
			ll_endtime.setVisibility(LinearLayout.GONE);
			time_start_layout.setVisibility(LinearLayout.GONE);
			time_end_layout3.setVisibility(LinearLayout.GONE);
			city_layout.setVisibility(RelativeLayout.GONE);
			name_layout.setVisibility(RelativeLayout.GONE);
			tv_startlDate = (TextView) findViewById(R.id.tv_startlDate);
			tv_endate = (TextView) findViewById(R.id.tv_endate);
			holddataname = "date";
			tv_startlDate.setText(Utils.getDate());
			tv_endate.setText(Utils.getDate());

			final DatePickerDialog.OnDateSetListener d = new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					myCalendar.set(Calendar.YEAR, year);
					myCalendar.set(Calendar.MONTH, monthOfYear);
					myCalendar.set(Calendar.DATE, dayOfMonth);
					myCalendar.set(year, monthOfYear, dayOfMonth);
					// With Locale.ENGLISH this gives a two-digit day, an English three-letter
					// month and a four-digit year whatever the device language.
					String myFormat = "dd MMM yyyy";

					SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
					String maindate = sdf.format(myCalendar.getTime());
					startdate = dayOfMonth;
					tv_startlDate.setText(maindate);
				}
			};
			final DatePickerDialog.OnDateSetListener EndDate = new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					myCalendar.set(Calendar.YEAR, year);
					myCalendar.set(Calendar.MONTH, monthOfYear);
					myCalendar.set(Calendar.DATE, dayOfMonth);
					myCalendar.set(year, monthOfYear, dayOfMonth);
					enddate = dayOfMonth;
					String myFormat = "dd MMM yyyy";
					SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
					String newb = sdf.format(myCalendar.getTime());
					tv_endate.setText(newb);

				}
			};
			ll_startldate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Opens on myCalendar's current date, so after an end date is picked this
					// dialog starts from that end date.
					new DatePickerDialog(CommonApplyFilter.this ,d, myCalendar
							.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
							myCalendar.get(Calendar.DAY_OF_MONTH)).show();
				}
			});
			ll_enddate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					new DatePickerDialog(CommonApplyFilter.this, EndDate, myCalendar
							.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
							myCalendar.get(Calendar.DAY_OF_MONTH)).show();
				}
			});

		}else if (Utils.selection.equalsIgnoreCase("Time") && Utils.selection != null) {
			ll_starttime.setVisibility(LinearLayout.VISIBLE);
			ll_endtime.setVisibility(LinearLayout.VISIBLE);
			time_start_layout.setVisibility(LinearLayout.VISIBLE);
			time_end_layout3.setVisibility(LinearLayout.VISIBLE);
			city_layout.setVisibility(RelativeLayout.GONE);
			name_layout.setVisibility(RelativeLayout.GONE);
			date_layout1.setVisibility(LinearLayout.GONE);
			date_layout2.setVisibility(LinearLayout.GONE);
			tv_starttime = (TextView) findViewById(R.id.tv_starttime);
			tv_endtime = (TextView) findViewById(R.id.tv_endtime);
			tv_starttime.setText(Utils.getTime());
			tv_endtime.setText(Utils.getTime());
			holddataname = "time";
			// mHour holds the 24-hour value used by the pickers; the label shows a 12-hour clock
			// with zero-padded minutes.
			mHour = myCalendar.get(Calendar.HOUR_OF_DAY);
			mMinute = myCalendar.get(Calendar.MINUTE);
			// Calendar.HOUR runs 0 to 11, so midnight and noon map to 12: at 00:05 this gives
			// 12:05 AM, at 13:07 it gives 1:07 PM.
			String hrsToShow = (myCalendar.get(Calendar.HOUR) == 0) ? "12" : myCalendar.get(Calendar.HOUR) + "";
			String minToShow = (mMinute < 10) ? "0" + mMinute : mMinute + "";
			if (mHour < 12) {
				tv_starttime.setText(hrsToShow + ":" + minToShow + " AM");
				tv_endtime.setText(hrsToShow + ":" + minToShow + " AM");
			} else {
				tv_starttime.setText(hrsToShow + ":" + minToShow + " PM");
				tv_endtime.setText(hrsToShow + ":" + minToShow + " PM");
			}

		} else if (Utils.selection.equalsIgnoreCase("City") && Utils.selection != null) {

			date_layout1.setVisibility(LinearLayout.GONE);
			date_layout2.setVisibility(LinearLayout.GONE);
			ll_starttime.setVisibility(LinearLayout.GONE);
			ll_endtime.setVisibility(LinearLayout.GONE);
			city_layout.setVisibility(RelativeLayout.VISIBLE);
			name_layout.setVisibility(RelativeLayout.GONE);
			time_start_layout.setVisibility(LinearLayout.GONE);
			time_end_layout3.setVisibility(LinearLayout.GONE);
			holddataname = "city";
			
			
			// Looked up only in this branch rather than injected; loadCity's response handler
			// writes to it, so it must be set before loadCity runs.
			edit_city = (AutoCompleteTextView) findViewById(R.id.edit_city);
	        String str = edit_city.getText().toString().trim();
	        if (str.isEmpty() && str != null) {
	            edit_city.setError("Search opeartion city");
	            edit_city.requestFocus();
	        }
	        // Only a dropdown pick updates holddata and holddatacommon; text typed without picking
	        // leaves both static fields as they were, possibly from an earlier visit.
	        edit_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				holddata = edit_city.getText().toString();
				holddatacommon = mMap.get(holddata);
				
			}
	        });

	    // Created before loadCity, whose response handler appends to it.
	    cityList = new ArrayList<>();
	    // Offline shows the connection dialog and sends no request, leaving the field without
	    // suggestions.
	    if (Utils.isNetworkConnectedMainThred(CommonApplyFilter.this)) {
           loadCity();
        } else {
        	errormsg();
        }
			
		}else if (Utils.selection.equalsIgnoreCase("Name") && Utils.selection != null) {
			
			date_layout1.setVisibility(LinearLayout.GONE);
			date_layout2.setVisibility(LinearLayout.GONE);
			ll_starttime.setVisibility(LinearLayout.GONE);
			ll_endtime.setVisibility(LinearLayout.GONE);
			city_layout.setVisibility(RelativeLayout.GONE);
			name_layout.setVisibility(RelativeLayout.VISIBLE);
			time_start_layout.setVisibility(LinearLayout.GONE);
			time_end_layout3.setVisibility(LinearLayout.GONE);
			holddataname = "name";
			
			edit_employee=(EditText)findViewById(R.id.edit_employee);
			// Flags the name field when it is blank or whitespace only; this check runs once, at
			// creation.
			if (edit_employee.getText().toString().trim().equals(""))
	        {
				edit_employee.setError("Enter Name");
				edit_employee.requestFocus();
	        }

		}

	}

    /**
     * Fetches the city list and fills cityList, mMap and the autocomplete adapter when the reply's
     * status string is true; any other status does nothing and shows no dialog. Parse errors and
     * Volley errors show the server alert, while an exception while building or queueing the
     * request shows the connection alert.
     */
    private void loadCity() {
    	 try {
             
         	// The removal touches AppController's queue, which also sends the request below.
         	AppController.getInstance().getRequestQueue().getCache().remove(JSON_URL);
             StringRequest stringRequest = new StringRequest(Request.Method.GET, JSON_URL,
             		new com.android.volley.Response.Listener<String>() {

                     @Override
                     public void onResponse(String  response) {
                    	 String.valueOf(response);
                         try {
                             // Expects a status string and a data array of objects with id and
                             // location; a missing key throws JSONException, which leads to the
                             // server alert with entries read so far kept in mMap and cityList but
                             // no adapter set.
                             JSONObject obj = new JSONObject(response);
                             
                             if (obj.getString("status").equals("true")) {
                                 JSONArray areaArray = obj.getJSONArray("data");
                                 for (int i = 0; i < areaArray.length(); i++) {
                                     JSONObject citObj = areaArray.getJSONObject(i);
                                     // The value is discarded, but the call still throws when id
                                     // is missing, ending the parse.
                                     citObj.getString("id");
                                     String name = citObj.getString("location");
                                     
                                     mMap.put(citObj.getString("location"),citObj.getString("id"));
                                     cityList.add(name);
                                                                      
                                 }                    
                                    	                       	 
                                 city = new String[cityList.size()];
                                 city = cityList.toArray(city);
                                 ArrayAdapter<String> adapter1 = new ArrayAdapter<>(CommonApplyFilter.this, R.layout.spinner_city,cityList);
                                 // Threshold 1 starts suggestions after one typed character.
                                 edit_city.setThreshold(1);
             				     edit_city.setAdapter(adapter1);
             				     edit_city.setTextColor(Color.BLACK);
                               

                             }
                         } catch (JSONException e) {
                             e.printStackTrace();
                             servererrormsg();
                         }
                     }
                 }, new Response.ErrorListener() {
                     @Override
                     public void onErrorResponse(VolleyError error) {
                    	servererrormsg();
                     }
                 });
                 // The reply arrives later through the listeners above, after onCreate has
                 // returned.
                 AppController.getInstance().getRequestQueue().add(stringRequest);
             	
             
         } catch(Exception ex) {
        	 errormsg();
         }
        
    }
	
	/**
	 * Reached from the four ids ViewInjector wires through debouncing listeners and from the
	 * header back icon set directly in onCreate. The start and end time rows only receive taps
	 * when the Time branch has made them visible.
	 */
	@Override
	@OnClick({R.id.imgLeft, R.id.btn_applyfilter, R.id.ll_starttime, R.id.ll_endtime})

	public void onClick(View arg0) {

		switch (arg0.getId()) {
		case R.id.imgLeft:
			onBackPressed();
			break;

		case R.id.btn_applyfilter:
			
			// Each filter category opens its own list screen with a fade; a category matching none
			// of the seven words opens nothing.
			if (logginUser.getFilterby().toString().equalsIgnoreCase("new")) {
				Intent newIntent = new Intent(this, ViewBookingFilter.class);
				startActivity(newIntent);
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}else if (logginUser.getFilterby().toString().equalsIgnoreCase("today")) {
				Intent todayIntent = new Intent(this, TodayTripsFilter.class);
				startActivity(todayIntent);
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}
			
			else if (logginUser.getFilterby().toString().equalsIgnoreCase("upcoming")) {
				Intent upcomingIntent = new Intent(this, UpcomingFilter.class);
				startActivity(upcomingIntent);
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}else if (logginUser.getFilterby().toString().equalsIgnoreCase("reject")) {
				Intent RejectedIntent = new Intent(this, RejectedFilter.class);
				startActivity(RejectedIntent);
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}else if (logginUser.getFilterby().toString().equalsIgnoreCase("complete")) {
				Intent CompletedIntent = new Intent(this, CompletedFilter.class);
				startActivity(CompletedIntent);
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}else if (logginUser.getFilterby().toString().equalsIgnoreCase("cancel")) {
				Intent CancelIntent = new Intent(this, CancelFilter.class);
				startActivity(CancelIntent);
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}
			
			// Checked as a separate if after the chain, but because the words differ, at most one
			// activity starts per tap.
			if (logginUser.getFilterby().toString().equalsIgnoreCase("running")) {
				Intent runningIntent = new Intent(this, RunningBookingFilterList.class);
				startActivity(runningIntent);
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			} 
			break;
		case R.id.ll_starttime:
			openStartTimePicker();
			break;
		case R.id.ll_endtime:
			openEndtimepicker();
			break;
		default:
			break;
		}
	}

	private void openEndtimepicker() {

		// Opens at mHour and mMinute captured in onCreate, not at the last picked time, and uses
		// the 12-hour picker because is24HourView is false.
		TimePickerDialog timePickerDialog = new TimePickerDialog(CommonApplyFilter.this,
				new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						// A fresh Calendar with only hour and minute replaced lets AM_PM and HOUR
						// be derived from hourOfDay.
						Calendar datetime = Calendar.getInstance();
						datetime.set(Calendar.HOUR_OF_DAY, hourOfDay);
						datetime.set(Calendar.MINUTE, minute);
						
						 if(datetime.get(Calendar.AM_PM) == Calendar.AM)
						        am_pm = "AM";
						    else if(datetime.get(Calendar.AM_PM) == Calendar.PM)
						        am_pm = "PM";
						 // hourOfDay 0 gives HOUR 0, shown as 12 with AM; hourOfDay 15 with minute
						 // 7 ends as 3:07 PM.
						 String strHrsToShow = (datetime.get(Calendar.HOUR) == 0) ? "12":datetime.get(Calendar.HOUR) +"";
							

						tv_endtime.setText(strHrsToShow + ":" + datetime.get(Calendar.MINUTE)+" PM");
						// Overwrites the line above with the 12-hour hour, padded minutes and its AM/PM label.
						tv_endtime.setText(strHrsToShow + ":" + (minute < 10 ? "0" + minute : minute + "") + " " + am_pm);

					}
				}, mHour, mMinute, false);
		timePickerDialog.show();

	}

	private void openStartTimePicker() {

		// Mirrors openEndtimepicker but writes tv_starttime.
		TimePickerDialog timePickerDialog = new TimePickerDialog(CommonApplyFilter.this,
				new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						Calendar datetime = Calendar.getInstance();
						datetime.set(Calendar.HOUR_OF_DAY, hourOfDay);
						datetime.set(Calendar.MINUTE, minute);
						
						 if(datetime.get(Calendar.AM_PM) == Calendar.AM)
						        am_pm = "AM";
						    else if(datetime.get(Calendar.AM_PM) == Calendar.PM)
						        am_pm = "PM";
						 String HrsToShow = (datetime.get(Calendar.HOUR) == 0) ? "12":datetime.get(Calendar.HOUR) +"";
							

						tv_starttime.setText(HrsToShow + ":" + datetime.get(Calendar.MINUTE)+" PM");
						// Overwrites the line above with the 12-hour hour, padded minutes and its AM/PM label.
						tv_starttime.setText(HrsToShow + ":" + (minute < 10 ? "0" + minute : minute + "") + " " + am_pm);

					}
				}, mHour, mMinute, false);
		timePickerDialog.show();
	}
	
	/**
	 * Used for the offline state and for failures while starting the request.
	 */
	private void errormsg() {
		// Ok only dismisses; the city field gets no suggestions until the activity is created
		// again.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Connection Alert!");
		builder.setMessage("No Internet Connection found!");
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}

		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();

	}
	
	/**
	 * Shown when the city reply cannot be parsed or Volley reports an error; Ok only dismisses,
	 * with no retry.
	 */
	private void servererrormsg() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Server Alert!");
		builder.setMessage("Unable to Connect Server!");
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}

		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();

	}

}
