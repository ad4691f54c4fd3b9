/*
 * Screen for raising a call-cab request: the employee picks a current location through Places
 * autocomplete, chooses a requested time, enters remarks and submits. onCreate sets up the Places
 * SDK before inits builds the autocomplete adapter, because that adapter and the place lookup both
 * use placesClient. Choosing a suggestion fetches the place and replaces the typed text with its
 * address, and the time picker writes a 12-hour string into tv_triprequestedtime, enforcing a
 * 45-minute lead when the shown date is today. On submit the form values are joined with trip
 * details read from static fields of TodayTripsContainer and the logged-in user's IDs, then posted
 * as JSON; a true status closes the screen, otherwise the server's message is shown.
 */
package com.selvetra.homecab.employee.todayTrips;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.mainHolder.Adapter.AutoCompleteAdapter;
import com.selvetra.homecab.employee.mainHolder.Adapter.PickupPlaceArrayAdapter;
import com.selvetra.homecab.employee.serviceController.AppController;
import com.selvetra.homecab.employee.serviceController.CustomDialog;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.serviceController.Utils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CallcabRequest extends AppCompatActivity {
    private GoogleApiClient mGoogleApiClient;
    private PickupPlaceArrayAdapter mPlaceArrayAdapter;
    private static final LatLngBounds BOUNDS_INDIA = new LatLngBounds(new LatLng(6.4626999, 68.1097), new LatLng(35.513327, 97.39535869999999));
    private static final String TAG = "CallcabRequest";
    AutoCompleteAdapter adapter;
    PlacesClient placesClient;
    /**
     * Progress dialog shown while the call-cab POST is in flight; both the success and error
     * listeners dismiss it.
     */
    CustomDialog dialog;
    LogginUser logginUser;
    private static final int GOOGLE_API_CLIENT_ID = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_callcab);
        String apiKey=getString(R.string.googleapikey);
        // Places.initialize must run before createClient; the check skips setting up again when
        // the SDK was already initialised earlier in this process.
        if (!Places.isInitialized()) {
            Places.initialize(this, apiKey);
        }
        placesClient = Places.createClient(this);
        // inits hands placesClient to the autocomplete adapter, so it must run only after the
        // client exists.
        inits();
    }
    /**
     * These views are assigned in inits and read later by the submit, time-picker and place-lookup
     * callbacks.
     */
    TextView tv_triprequesteddate;
    TextView tv_triprequestedtime;
    EditText edit_callcabremarks;
    LinearLayout ll_triprequesttime;
    AutoCompleteTextView edit_currentlocation;

    private void inits() {
        dialog = new CustomDialog(CallcabRequest.this, R.style.TransparentProgressDialog);
        logginUser = new LogginUser(CallcabRequest.this);

        edit_currentlocation = findViewById(R.id.edit_currentlocation);
        // A threshold of 1 makes suggestions appear after the first typed character.
        edit_currentlocation.setThreshold(1);
        // autocompleteClickListener1 is an instance field initialiser, so it is already non-null
        // when inits runs.
        edit_currentlocation.setOnItemClickListener(autocompleteClickListener1);
        adapter = new AutoCompleteAdapter(this, placesClient);
        edit_currentlocation.setAdapter(adapter);
         tv_triprequesteddate = findViewById(R.id.tv_triprequesteddate);
        // The date is set once here; the time-picker callback compares this text with
        // Utils.getDate() to decide whether the 45-minute rule applies.
        tv_triprequesteddate.setText(Utils.getDate());

         ll_triprequesttime=findViewById(R.id.ll_triprequesttime);
         tv_triprequestedtime=findViewById(R.id.tv_triprequestedtime);
         // The requested time starts with this value and changes only through the time picker;
         // submit sends whatever text is shown without validating it.
         tv_triprequestedtime.setText(Utils.getTripeRequestedTime());
         edit_callcabremarks = findViewById(R.id.edit_callcabremarks);

        ll_triprequesttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowRequestedTimeDialogforcallcab();
            }
        });
        ImageView iv_clear=findViewById(R.id.iv_clear);

        Button btn_submitcallcabrequest=(Button)findViewById(R.id.btn_submitcallcabrequest);
        btn_submitcallcabrequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, location first, then remarks, so only the first missing
                // field is reported.
                String pickuplocation = edit_currentlocation.getText().toString().trim();
                String triprequestedtime = tv_triprequestedtime.getText().toString();
                String callcabremarks=edit_callcabremarks.getText().toString().trim();
                if (TextUtils.isEmpty(pickuplocation)) {
                    Utils.show(CallcabRequest.this, "Enter Current Location");
                } else if(TextUtils.isEmpty(callcabremarks)){
                    Utils.show(CallcabRequest.this, "Enter your remarks");
                }  else {
                    if (Utils.isNetworkConnectedMainThred(CallcabRequest.this)) {
                        // The pickup date argument is TodayTripsContainer.pickupdate and
                        // pickuptime joined with a single space; the requested time goes as the
                        // text shown in tv_triprequestedtime.
                        CallcabRequestAPI(logginUser.getUniqueid(),TodayTripsContainer.querynumber,logginUser.getCorporateuid(),TodayTripsContainer.employeename,TodayTripsContainer.employeeid,TodayTripsContainer.pickupdate+" "+TodayTripsContainer.pickuptime, pickuplocation, triprequestedtime,callcabremarks);
                        // Volley delivers responses on the main thread, so the dismiss in either
                        // listener cannot run before this show; making it non-cancelable keeps the
                        // user on the spinner until a reply or error arrives.
                        dialog.show();
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                    } else {
                        Utils.show(CallcabRequest.this, "No Connection Found!");
                    }
                }
            }
        });
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon behaves like the back key and leaves the screen without sending
                // anything.
                onBackPressed();
            }
        });
    }
    private void ShowRequestedTimeDialogforcallcab() {
        // The picker opens at now plus 45 minutes, e.g. at 14:20 it opens at 15:05; the final
        // false argument puts it in 12-hour mode.
        final Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE,45);
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // datetime keeps today's date and the current seconds, with only hour and minute
                // replaced by the picked values.
                Calendar now = Calendar.getInstance(Locale.ENGLISH);
                Calendar datetime = Calendar.getInstance(Locale.ENGLISH);
                datetime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                datetime.set(Calendar.MINUTE, minute);
                try {
                    new SimpleDateFormat("hh:mm aaa", Locale.ENGLISH).format(datetime.getTime()).replace("pm", "PM").replace("am", "AM");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The lead-time rule applies only when the shown date equals Utils.getDate(); for
                // any other date every picked time is accepted.
                if(tv_triprequesteddate.getText().toString().equals(Utils.getDate())){
                    // requests for today must be at least 45 minutes ahead
                    if ((datetime.getTimeInMillis() < (now.getTimeInMillis()+2700000))) {
                        // On rejection only the alert appears, and tv_triprequestedtime keeps its
                        // previous value.
                        AlertDialog.Builder builder = new AlertDialog.Builder(CallcabRequest.this);
                        builder.setTitle("Alert!");
                        builder.setMessage("Opss ! Call cab Request can't raise at selected time. Requested Minutes should be greater than 45  Minutes from currentTime !");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        // Converts 24-hour to 12-hour: 13 becomes 1 PM, 0 becomes 12 AM, 12 stays
                        // 12 PM, and 1 to 11 stay as they are with AM.
                        String AM_PM =  "AM" ;
                        int Hour = 0;
                        if(hourOfDay > 12) {
                            Hour = hourOfDay - 12;
                            AM_PM =  "PM" ;
                        }else if(hourOfDay == 0){
                            Hour = hourOfDay + 12;
                        }else if(hourOfDay == 12){
                            Hour = hourOfDay;
                            AM_PM =  "PM" ;
                        }else{
                            Hour=hourOfDay;
                        }
                        // Only the minute is zero-padded, not the hour: 9:05 becomes "9:05 AM" and
                        // 21:30 becomes "9:30 PM".
                        if(minute<10){
                            String hrandmin = String.valueOf(Hour)+":0"+String.valueOf(minute)+" "+AM_PM;
                            tv_triprequestedtime.setText(hrandmin);
                        }else{
                            String hrandmin = String.valueOf(Hour)+":"+String.valueOf(minute)+" "+AM_PM;
                            tv_triprequestedtime.setText(hrandmin);
                        }
                    }
                }else {
                    // Same 12-hour formatting as the branch above, without the lead-time check.
                    String AM_PM =  "AM" ;
                    int Hour = 0;
                    if(hourOfDay > 12) {
                        Hour = hourOfDay - 12;
                        AM_PM =  "PM" ;
                    }else if(hourOfDay == 0){
                        Hour = hourOfDay + 12;
                    }else if(hourOfDay == 12){
                        Hour = hourOfDay;
                        AM_PM =  "PM" ;
                    }else{
                        Hour=hourOfDay;
                    }
                    if(minute<10){
                        String hrandmin = String.valueOf(Hour)+":0"+String.valueOf(minute)+" "+AM_PM;
                        tv_triprequestedtime.setText(hrandmin);
                    }else{
                        String hrandmin = String.valueOf(Hour)+":"+String.valueOf(minute)+" "+AM_PM;
                        tv_triprequestedtime.setText(hrandmin);
                    }
                }
            }
        },mHour, mMinute, false);
        timePickerDialog.show();
    }
    /**
     * Turns a chosen suggestion into the place's full address by fetching the place by its ID.
     */
    private AdapterView.OnItemClickListener autocompleteClickListener1 = new AdapterView.OnItemClickListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // A null prediction or null place ID means no request is built, and the field is
                // left as it is.
                AutocompletePrediction itemat = adapter.getItem(position);
                String placeID = null;
                if (itemat != null) {
                    placeID = itemat.getPlaceId();
                }

                // Four fields are requested, but only the address is used below.
                List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);

                FetchPlaceRequest request = null;
                if (placeID != null) {
                    request = FetchPlaceRequest.builder(placeID, placeFields).build();
                }
                if (request != null) {
                    placesClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
                        @Override
                        public void onSuccess(FetchPlaceResponse response) {
                            Place place = response.getPlace();
                            String str_loc =place.getAddress();
                            // The fetched address replaces the suggestion text and is what submit
                            // later sends as currentlocation.
                            edit_currentlocation.setText(str_loc);

                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            // A failed lookup is only logged; the field keeps the text already in
                            // it.
                            exception.printStackTrace();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Posts {"corpo": {...}} with the nine arguments as string fields to Utils.BASE_URL +
     * "callcab"; the caller shows the progress dialog right after this returns.
     */
    private void CallcabRequestAPI(String uniqueid,String querynumber,String corpuid,String name,String empid,String pickupdate,String currentlocation,String datetime,String remarks) {
            try {
                RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
                String url = Utils.BASE_URL + "callcab";
                // Dropping any cached entry for this URL and disabling caching on the request
                // below keeps every submit a fresh network call.
                AppController.getInstance().getRequestQueue().getCache().remove(url);
                JSONObject mainobj = new JSONObject();
                JSONObject jsonObjectcorpo = new JSONObject();
                try {
                    jsonObjectcorpo.put("uniqueid",uniqueid);
                    jsonObjectcorpo.put("querynumber",querynumber);
                    jsonObjectcorpo.put("corpuid",corpuid);
                    jsonObjectcorpo.put("name",name);
                    jsonObjectcorpo.put("empid",empid);
                    jsonObjectcorpo.put("pickupdate",pickupdate);
                    jsonObjectcorpo.put("currentlocation",currentlocation);
                    jsonObjectcorpo.put("datetime",datetime);
                    jsonObjectcorpo.put("remarks",remarks);
                    mainobj.put("corpo", jsonObjectcorpo);
                    String pobj = String.valueOf(mainobj);
                } catch (JSONException e) {
                }
                JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, mainobj,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                // Dismissing first means the spinner closes even when reading the
                                // response throws.
                                dialog.dismiss();
                                String s = String.valueOf(response);
                                try {
                                    // A missing status key throws JSONException, which is only
                                    // logged, so the user sees no message in that case.
                                    boolean status = response.getBoolean("status");
                                    if (status == true) {
                                        Utils.show(CallcabRequest.this, response.getString("message"));
                                        edit_currentlocation.setText("");
                                        edit_callcabremarks.setText("");
                                        // On success the fields are cleared and onBackPressed
                                        // closes this screen.
                                        onBackPressed();

                                    } else {
                                        // On a false status the fields are cleared as well, so the
                                        // user must enter location and remarks again before
                                        // retrying.
                                        edit_currentlocation.setText("");
                                        edit_callcabremarks.setText("");
                                        AlertDialog.Builder builder = new AlertDialog.Builder(CallcabRequest.this);
                                        builder.setTitle("Alert!");
                                        builder.setMessage(response.getString("message"));
                                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        // Reached on network errors, non-success HTTP statuses and timeouts once
                        // the retry below is used up.
                        Utils.show(CallcabRequest.this, "Call cab request failed. Please try again.");
                    }
                });
                // Timeout of 60000 ms with one retry and multiplier 1.0: DefaultRetryPolicy grows
                // the timeout by timeout times multiplier, so the second attempt waits 120000 ms.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                        1,
                        1.0f));
                stringRequest.setShouldCache(false);
                requestQueue.add(stringRequest);
            } catch (Exception e) {

            }
        }
}
