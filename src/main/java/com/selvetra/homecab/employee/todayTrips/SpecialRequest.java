/*
 * Lets an employee ask for extra travel on the current trip. The screen shows the trip's query
 * number, city, date and time from static fields of TodayTripsContainer, and collects a current
 * location, meeting locations, kilometres used, extra kilometres and remarks. onCreate sets up the
 * Places client before initvalues, because the current-location adapter is built with it. Choosing
 * a suggestion fetches that place and writes its address into the field, while the plus button
 * adds removable meeting-location rows tracked in AddMoreroutetList. Submit checks four fields,
 * joins the meeting locations with '|', and POSTs everything as JSON with a progress dialog shown
 * until Volley answers.
 */
package com.selvetra.homecab.employee.todayTrips;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.OnClick;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.mainHolder.Adapter.AutoCompleteAdapter;
import com.selvetra.homecab.employee.mainHolder.Adapter.PickupPlaceArrayAdapter;
import com.selvetra.homecab.employee.mainHolder.Base;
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
import com.seatgeek.placesautocomplete.OnPlaceSelectedListener;
import com.seatgeek.placesautocomplete.PlacesAutocompleteTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialRequest extends Base implements View.OnClickListener {
    private static final int GOOGLE_API_CLIENT_ID = 0;
    RelativeLayout rl_plus;
    TextView tv_querynumber, tv_pickupcity, tv_pickupdate, tv_pickuptime;
    PlacesAutocompleteTextView edit_meetinglocations;
    AutoCompleteTextView edit_currentlocation;
    AutoCompleteAdapter adapter;

    LinearLayout ll_plus;
    /**
     * Holds one map per added row, with the key "dropLocation" mapping to that row's text view, in
     * the same order as the rows in ll_plus, which getMoreViewsValues relies on.
     */
    private ArrayList<HashMap<String, Object>> AddMoreroutetList = new ArrayList<>();
    /**
     * Goes up by one when a row is added and down by one when a row is removed.
     */
    private int meetingCounter = 0;
    CustomDialog dialog;
    LogginUser logginUser;
    EditText edit_usedtillkms, edit_requiredextrakm, edit_remarks;
    Button btn_specialsubmit;


    private GoogleApiClient mGoogleApiClient;
    private static final String TAG = "SpecialRequest";
    private PickupPlaceArrayAdapter mPlaceArrayAdapter;
    PlacesClient placesClient;
    // Constants
    private static final LatLngBounds BOUNDS_INDIA = new LatLngBounds(
            new LatLng(6.4626999, 68.1097), new LatLng(35.513327, 97.39535869999999)
    );

    /**
     * on Created - this method will be bind the layout with this class
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_running_request);

        String apiKey=getString(R.string.googleapikey);

        // Places may be initialized only once per process, so a later visit to this screen reuses
        // the existing setup.
        if (!Places.isInitialized()) {
            Places.initialize(SpecialRequest.this, apiKey);
        }

        // Must come before initvalues, which passes this client to the current-location
        // autocomplete adapter.
        placesClient = Places.createClient(this);

        initActionBar();
        initvalues();
    }

    /**
     * this method gives the title and the left image to the header
     */
    private void initActionBar() {
        // cust_header comes from Base; its back image is wired to this class's onClick, which
        // sends it to onBackPressed.
        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
        cust_header.imgLeft.setOnClickListener(this);
        cust_header.txtTitle.setText("Special Request");
        cust_header.txtTitle.setTextColor(Color.WHITE);

    }

    /**
     * declaring the variables and arranging the values
     */
    private void initvalues() {
        dialog = new CustomDialog(this,R.style.TransparentProgressDialog);
        logginUser = new LogginUser(this);
        tv_querynumber = findViewById(R.id.tv_querynumber);
        tv_pickupcity = findViewById(R.id.tv_pickupcity);
        tv_pickupdate = findViewById(R.id.tv_pickupdate);
        edit_meetinglocations = findViewById(R.id.edit_meetinglocations);
        tv_pickuptime = findViewById(R.id.tv_pickuptime);
        edit_currentlocation = findViewById(R.id.edit_currentlocation);

        ll_plus = findViewById(R.id.ll_plus);
        // Suggestions appear after a single typed character.
        edit_currentlocation.setThreshold(1);
        // autocompleteClickListener is a field initializer, so it already exists when it is
        // attached here.
        edit_currentlocation.setOnItemClickListener(autocompleteClickListener);
        adapter = new AutoCompleteAdapter(this, placesClient);
        edit_currentlocation.setAdapter(adapter);


        edit_usedtillkms = findViewById(R.id.edit_usedtillkms);
        edit_requiredextrakm = findViewById(R.id.edit_requiredextrakm);

        rl_plus = findViewById(R.id.rl_plus);
        rl_plus.setOnClickListener(this);
        btn_specialsubmit = findViewById(R.id.btn_specialsubmit);
        btn_specialsubmit.setOnClickListener(this);
        edit_remarks = findViewById(R.id.edit_remarks);

        // These static values must be set by TodayTripsContainer before this screen opens;
        // querynumber is also sent with the request.
        tv_querynumber.setText(TodayTripsContainer.querynumber);
        tv_pickupcity.setText(TodayTripsContainer.pickcity);
        tv_pickupdate.setText(TodayTripsContainer.pickupdate);
        tv_pickuptime.setText(TodayTripsContainer.pickuptime);

    }


    @Override
    @OnClick(R.id.imgLeft)
    public void onClick(View v) {
        // The fields are read only on submit and are trimmed, so a value made only of spaces
        // fails the empty check below.
        String currentlocation = "", usedtillkms = "", requiredextrakm = "", remarks = "";
        // Views register this class as their listener, so the view id decides the action.
        switch (v.getId()) {
            case R.id.imgLeft:
                onBackPressed();
                break;
            case R.id.rl_plus:
                addMeetingRoot();
                break;
            case R.id.btn_specialsubmit:
                currentlocation = edit_currentlocation.getText().toString().trim();
                usedtillkms = edit_usedtillkms.getText().toString().trim();
                requiredextrakm = edit_requiredextrakm.getText().toString().trim();
                remarks = edit_remarks.getText().toString().trim();
                // Checks run in order and stop at the first empty field, so only one message
                // shows; meeting locations are not checked.
                if (TextUtils.isEmpty(currentlocation)) {
                    Utils.show(this, "Enter Current Location");
                } else if (TextUtils.isEmpty(usedtillkms)) {
                    Utils.show(this, "Enter total Km Used till now");
                } else if (TextUtils.isEmpty(requiredextrakm)) {
                    Utils.show(this, "Enter required extra km");
                } else if (TextUtils.isEmpty(remarks)) {
                    Utils.show(this, "Enter your remarks");
                } else {
                    if (Utils.isNetworkConnectedMainThred(this)) {
                        // Meeting locations are the fixed field plus the added rows, joined by
                        // '|': fixed "A" with rows "B" and "C" gives "A|B|C", and with no rows it
                        // gives "A|".
                        SpecialRequestAPI(logginUser.getUniqueid(), TodayTripsContainer.querynumber, logginUser.getCorporateuid(), currentlocation,  edit_meetinglocations.getText().toString()+"|"+getMoreViewsValues(), usedtillkms, requiredextrakm, remarks);
                        // Showing the dialog after queueing works because Volley delivers results
                        // on the main thread, which is busy with this click until it returns; the
                        // dialog can't be cancelled, so submit can't be pressed again while
                        // waiting.
                        dialog.show();
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                    } else {
                        Utils.show(this, "No Connection Found!");
                    }
                }

                break;
        }

    }

    /**
     * this method will add the views as per user's wish and declare the functionality of views added dynamically.
     */
    private void addMeetingRoot() {

        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent; it gets attached to ll_plus at the end of this method.
        final View mLinearView = mInflater.inflate(R.layout.add_more_locations, null);
        final HashMap<String, Object> map = new HashMap<>();

        final PlacesAutocompleteTextView etDes =  mLinearView
                .findViewById(R.id.etdes);
        etDes.setTextColor(Color.BLACK);
        etDes.setHintTextColor(Color.GRAY);
        // The map keeps the view itself, not its text, so the row's text is read only at submit
        // time.
        map.put("dropLocation", etDes);

        RelativeLayout rlPlusadd = mLinearView.findViewById(R.id.rlPlusadd);
        rlPlusadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row adds another only when its own text isn't empty; the new row is appended
                // to the end of ll_plus, not placed after this row.
                if (etDes.getText().toString().equalsIgnoreCase("")){
                    etDes.setError("Add Location");
                    etDes.requestFocus();
                }else {
                    addMeetingRoot();
                }
            }
        });

        etDes.setOnPlaceSelectedListener(new OnPlaceSelectedListener() {
            @Override
            public void onPlaceSelected(com.seatgeek.placesautocomplete.model.Place place) {
                place.toString();
            }
        });

        RelativeLayout mRemove = mLinearView.findViewById(R.id.rlMinus);
        mRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the row out of the layout and its map out of the list; each map holds a
                // distinct view, so remove drops only this row's entry.
                if (meetingCounter >= 0) {
                    ((LinearLayout) mLinearView.getParent()).removeView(mLinearView);
                    AddMoreroutetList.remove(map);
                    --meetingCounter;
                }
            }
        });

        // The list and the layout both get the row last, which keeps their orders matched.
        AddMoreroutetList.add(map);
        ll_plus.addView(mLinearView);
        meetingCounter++;
    }


    /**
     * this method will get the values from the views added dynamically and combine them before sending it to the API.
     */
    public String getMoreViewsValues() {
        // Joins each row's text with '|' in row order: rows "B" and "C" give "B|C"; no rows give
        // an empty string, and an empty middle row leaves an empty slot, as in "B||C".
        String drop = "";
        if (AddMoreroutetList.size() > 0) {
            for (int i = 0; i < AddMoreroutetList.size(); i++) {
                if (i == 0) {
                    drop = ((PlacesAutocompleteTextView) AddMoreroutetList.get(i).get("dropLocation")).getText().toString();
                } else {
                    drop += "|" + ((PlacesAutocompleteTextView) AddMoreroutetList.get(i).get("dropLocation")).getText().toString();
                }
            }
        }
        return drop;

    }

    /**
     * Every argument is sent as a string field inside a "corpo" object; the listeners below handle
     * the answer on the main thread.
     */
    private void SpecialRequestAPI(String uniqueid, String querynumber, String corpouid, String currentlocation, String meetinglocation, String usedkm, String extrakm, String remarks) {
        try {
            // The app-wide queue is used, and the cache entry for this URL is cleared on it.
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            final String geturl = Utils.BASE_URL + "requestcab";
            Cache cache = AppController.getInstance().getRequestQueue().getCache();
            // The cached entry is removed and caching is switched off below, so no stored answer
            // is served for this POST.
            cache.remove(geturl);

            // The body has the form
            // {"corpo":{"uniqueid":…,"querynumber":…,"corpuid":…,"currentlocation":…,"meetinglocation":…,"usedkm":…,"extrakm":…,"remark":…}}.
            JSONObject jsonObject = new JSONObject();
            JSONObject corpo = new JSONObject();
            try {
                corpo.put("uniqueid", uniqueid);
                corpo.put("querynumber", querynumber);
                corpo.put("corpuid", corpouid);
                corpo.put("currentlocation", currentlocation);
                corpo.put("meetinglocation", meetinglocation);
                corpo.put("usedkm", usedkm);
                corpo.put("extrakm", extrakm);
                corpo.put("remark", remarks);
                jsonObject.put("corpo", corpo);
                String wxc = String.valueOf(jsonObject);
            } catch (JSONException e) {
            }
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, geturl, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Dismissed first, so the progress dialog closes even if reading the response
                    // throws below.
                    dialog.dismiss();
                    String ty = String.valueOf(response);
                    try {
                        // getBoolean throws when "status" is missing or not boolean-like; the
                        // catch only prints it, and the user sees nothing more.
                        boolean status = response.getBoolean("status");
                        // On success the server's message is shown, the four fields are cleared,
                        // and the screen is left.
                        if (status) {
                            Utils.show(SpecialRequest.this, response.getString("message"));
                            edit_currentlocation.setText("");
                            edit_usedtillkms.setText("");
                            edit_requiredextrakm.setText("");
                            edit_remarks.setText("");
                            onBackPressed();
                        } else {
                            // On refusal the screen stays open with the four fields cleared, while
                            // added meeting rows and the fixed meeting field keep their text, and
                            // the server's message appears in an alert.
                            edit_currentlocation.setText("");
                            edit_usedtillkms.setText("");
                            edit_requiredextrakm.setText("");
                            edit_remarks.setText("");
                            AlertDialog.Builder builder = new AlertDialog.Builder(SpecialRequest.this);
                            builder.setTitle("Alert!");
                            builder.setMessage(response.getString("message"));
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create().show();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // On error the dialog is closed with a message and the fields keep their
                    // values, so the user can submit again.
                    dialog.dismiss();
                    Utils.show(SpecialRequest.this, "Special request failed. Please try again.");
                }
            });

            // Sets a 60-second timeout, one retry and a backoff multiplier of 1, so the retry also
            // waits 60 seconds and a submit can take about two minutes before the error listener
            // runs.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1,
                    1.0f));
            jsonObjReq.setShouldCache(false);
            queue.add(jsonObjReq);
        } catch (Exception e) {
        }
    }
    private AdapterView.OnItemClickListener autocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // A null suggestion leaves placeId null, so no fetch is made and the field keeps
                // what the list selection put there.
                final AutocompletePrediction item = adapter.getItem(position);
                String placeId = null;
                if (item != null) {
                    placeId = item.getPlaceId();
                }

                // Four fields are requested, though only the address is used on success.
                List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME,
                        Place.Field.ADDRESS, Place.Field.LAT_LNG);

                FetchPlaceRequest newRequest = null;
                if (placeId != null) {
                    newRequest = FetchPlaceRequest.builder(placeId, placeFields)
                            .build();
                }

                if (newRequest != null) {
                    placesClient.fetchPlace(newRequest)
                            .addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
                                @SuppressLint("SetTextI18n")
                                @Override
                                public void onSuccess(FetchPlaceResponse response) {
                                    Place place = response.getPlace();
                                    // Replaces the selected suggestion with the full address; that
                                    // address is what submit sends as the current location.
                                    edit_currentlocation.setText(place.getAddress());
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // On failure the field keeps the text set by the list selection.
                            e.printStackTrace();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
