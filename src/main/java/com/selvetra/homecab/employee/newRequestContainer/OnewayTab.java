/*
 * Runs the one-way trip tab of a cab booking request. It collects pickup and drop cities and
 * addresses, a vehicle type, a date and time, a request type, remarks, extra route stops and one
 * or more lead rows, then posts them to the server as one JSON booking. Address fields get Places
 * suggestions through AutoCompleteAdapter, and picking a suggestion fetches the place to store its
 * coordinates. Lead and route rows are inflated on demand and tracked in lists of view maps, with
 * a coordinate list that runs alongside the lead rows. Submit checks the fields in a fixed order
 * and flattens the rows into pipe- and hash-separated strings.
 */
package com.selvetra.homecab.employee.newRequestContainer;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.commonSelection.CommonVehicleSelection;
import com.selvetra.homecab.employee.commonSelection.CommoncitySelection;
import com.selvetra.homecab.employee.mainHolder.Adapter.AutoCompleteAdapter;
import com.selvetra.homecab.employee.serviceController.AppController;
import com.selvetra.homecab.employee.serviceController.CustomDialog;
import com.selvetra.homecab.employee.serviceController.LoggerUtil;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.serviceController.Utils;
import com.selvetra.homecab.employee.viewPoolRequest.NewPoolRequestContaner;
import com.google.android.gms.maps.model.LatLng;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class OnewayTab extends Fragment implements View.OnClickListener {

    /**
     * Inflated layout for this tab, kept so onResume can look the shared static views up again in
     * this tab's own tree.
     */
    View rootView;
    /**
     * These fields are static so the static TimePickerFragment can reach them. Each onCreateView
     * run reassigns them to the newest inflated views, and onResume to this tab's.
     */
    public static TextView edit_dropcity, edit_pickupcity,spinner_vehicletype;
    private AutoCompleteTextView edit_pickupaddress;
    private AutoCompleteTextView edit_dropaddress;
    AutoCompleteTextView edit_Locationofleads;
    TextView edit_employename;
    EditText edit_remarks;
    LinearLayout ll_traveldate, ll_timelayout;
    /**
     * Static for the same reason as the fields above: TimePickerFragment reads tv_pickupdate and
     * writes tv_pickuptime from its static context.
     */
    static TextView tv_pickupdate, tv_pickuptime;

    LogginUser logginUser;
    CustomDialog dialog;
    Context context;
    Button btn_submitoneway;

    RelativeLayout rl_addleads, rl_plus;
    PlacesAutocompleteTextView edit_addmoreroute;
    TextView checkedValue;
    LinearLayout ll_plus1, ll_plus;
    RelativeLayout radio_chekmarketing, rl_radiochekhr;
    ImageView tv_rounded1, tv_rounded2;
    private static final int REQUEST_CODE_AUTOCOMPLETE = 1;
    EditText edit_leadname, edit_leadmobilenumber;
    /**
     * Stays 0 until either request-type option is tapped, and submit refuses to send while it is
     * 0. Both options set it to 1, and the chosen label lives in checkedValue.
     */
    int checkrequesttype = 0;
    int checkremovelead;
    /**
     * Mirror the name, mobile and location text of the lead fields being edited. The text
     * watchers, the row plus and minus buttons and the add-leads button write them, and submit
     * validates these strings rather than reading the views.
     */
    String n = "", m = "", l = "";
    /**
     * False until the first lead row is created. The add-leads button uses it to decide between
     * making the first row straight away and checking the current row first. Removing the last row
     * resets it.
     */
    boolean check = false;

    /**
     * Count of lead rows added minus rows removed. Each addmoreLeads call raises it by one and
     * each minus tap lowers it by one.
     */
    private int leadsCounter = 0;
    private int counter = 0;
    /**
     * One map per extra route row, holding its text field under "dropLocation". getMoreViewsValues
     * reads the rows in the order they were added.
     */
    private ArrayList<HashMap<String, Object>> AddMoreroutetList = new ArrayList<HashMap<String, Object>>();
    /**
     * One map per lead row, holding its name, mobile, location and session-time views under fixed
     * keys. The index of a row here matches its entry in leadslatlng.
     */
    private ArrayList<HashMap<String, Object>> AddMoreleadstList = new ArrayList<HashMap<String, Object>>();

    int startdate;
    private static final String TAG = "MainActivity";
    private static final String JSON_URL = Utils.BASE_URL + "city/index";

    /**
     * Holds the date picked in the date dialog and seeds that dialog's initial year, month and day
     * on the next open.
     */
    Calendar myCalendar = Calendar.getInstance();

    AutoCompleteAdapter adapter;
    AutoCompleteAdapter adapter2;
    AutoCompleteAdapter adapter3;
    boolean name, mobile, location;

    PlacesClient placesClient;
    LatLng pikupaddresslatlng, dropaddresslatlng;
    /**
     * One coordinate per lead row, at the same index as the row's map in AddMoreleadstList. Each
     * entry starts as a placeholder and is replaced when a place lookup for that row succeeds.
     */
    ArrayList<LatLng> leadslatlng = new ArrayList<>();

    String leadlocation;

    /**
     * Pickup and drop coordinates start at 0 and are set only by a successful place fetch, so a
     * typed address that was never picked from the suggestions is sent as "0.0,0.0".
     */
    double picupaddrsslatitue = 0, pickupaddresslaongitude = 0, dropaddrsslatitue = 0, dropaddresslaongitude = 0, leadsloactionlatitue, leadsloactionlaongitude;

    DatePickerDialog.OnDateSetListener d = new DatePickerDialog.OnDateSetListener() {

        // Copies the picked day into myCalendar, shows it in tv_pickupdate as day, short English
        // month name and four-digit year, and opens the time picker right away so a date is
        // followed by a time.
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Sets the same year, month and day again in one call. The field-by-field sets above
            // already leave myCalendar on the picked date.
            myCalendar.set(year, monthOfYear, dayOfMonth);
            String myFormat = "dd MMM yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
            String selecteddate = sdf.format(myCalendar.getTime());
            startdate = dayOfMonth;
            // The time fragment only shows here. Its onTimeSet runs after the user confirms, by
            // which point the line below has already put the new date in tv_pickupdate, so the
            // today check in onTimeSet sees the new date.
            showTimePickerDialog();
            tv_pickupdate.setText(selecteddate);
        }
    };


    /**
     * Handles a tap on a pickup address suggestion. It reads the prediction from adapter, fetches
     * the place's ID, name, address and coordinates, and on success stores the coordinates in the
     * pickup fields and replaces the typed text with the full address. A null item or place ID
     * sends no request.
     */
    private AdapterView.OnItemClickListener autocompleteClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                final AutocompletePrediction item = adapter.getItem(position);
                String placeID = null;
                if (item != null) {
                    placeID = item.getPlaceId();
                }

                List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);

                FetchPlaceRequest request = null;
                if (placeID != null) {
                    request = FetchPlaceRequest.builder(placeID, placeFields).build();
                }

                if (request != null) {
                    // The fetch is asynchronous. The coordinates are updated only when it
                    // succeeds; a failure is just printed and leaves the earlier values, 0 or a
                    // previous pick, in place.
                    placesClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onSuccess(FetchPlaceResponse task) {
                            pikupaddresslatlng = task.getPlace().getLatLng();
                            picupaddrsslatitue = pikupaddresslatlng.latitude;
                            pickupaddresslaongitude = pikupaddresslatlng.longitude;
                            edit_pickupaddress.setText(task.getPlace().getAddress());
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            exception.printStackTrace();
                        }
                    });
                }
            }
            catch(Exception e){e.printStackTrace();}
        }
    };
    /**
     * Same flow as the pickup listener, but for the drop address field: it reads from adapter2 and
     * fills the drop coordinates and text.
     */
    private AdapterView.OnItemClickListener autocompleteClickListener1 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                final AutocompletePrediction item = adapter2.getItem(position);
                String placeID = null;
                if (item != null) {
                    placeID = item.getPlaceId();
                }

                List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);

                FetchPlaceRequest request = null;
                if (placeID != null) {
                    request = FetchPlaceRequest.builder(placeID, placeFields).build();
                }

                if (request != null) {
                    placesClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onSuccess(FetchPlaceResponse task) {
                            dropaddresslatlng = task.getPlace().getLatLng();
                            dropaddrsslatitue = dropaddresslatlng.latitude;
                            dropaddresslaongitude = dropaddresslatlng.longitude;
                            edit_dropaddress.setText(task.getPlace().getAddress());
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            exception.printStackTrace();
                        }
                    });
                }
            }
            catch(Exception e){e.printStackTrace();}
        }
    };
    /**
     * Handles a tap on a suggestion in any lead location field. Unlike the other two listeners, it
     * reads the prediction from the AdapterView that raised the event, since each lead row has its
     * own adapter.
     */
    private AdapterView.OnItemClickListener autocompleteClickListener2 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                final AutocompletePrediction item = (AutocompletePrediction) parent.getItemAtPosition(position);
                // The lead row whose field shows this dropdown shares its adapter with it.
                HashMap<String, Object> rowMap = AddMoreleadstList.get(AddMoreleadstList.size() - 1);
                // The last row is the fallback; the loop replaces it with the row whose field
                // holds the same adapter instance as the tapped dropdown, so an older row's pick
                // updates that row and not the newest one.
                for (HashMap<String, Object> md : AddMoreleadstList) {
                    if (((AutoCompleteTextView) md.get("locationofleadusers")).getAdapter() == parent.getAdapter()) {
                        rowMap = md;
                    }
                }
                final HashMap<String, Object> leadRow = rowMap;
                String placeID = null;
                if (item != null) {
                    placeID = item.getPlaceId();
                }

                List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);

                FetchPlaceRequest request = null;
                if (placeID != null) {
                    request = FetchPlaceRequest.builder(placeID, placeFields).build();
                }

                if (request != null) {

                    placesClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onSuccess(FetchPlaceResponse task) {
                            ((AutoCompleteTextView) leadRow.get("locationofleadusers")).setText(task.getPlace().getAddress());
                            // The place lookup completes asynchronously. Its coordinate replaces
                            // the placeholder of the row the chosen suggestion belongs to;
                            // getMoreLeadsValues reads this list by row index.
                            int row = AddMoreleadstList.indexOf(leadRow);
                            if (row >= 0) {
                                leadslatlng.set(row, task.getPlace().getLatLng());
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            exception.printStackTrace();
                        }
                    });
                }
            }
            catch (Exception e){e.printStackTrace();}
        }
    };


    /**
     * Inflates the tab's layout, makes sure the Places SDK is initialised once per process with
     * the API key from resources, creates the client shared by all three suggestion adapters, and
     * then wires the views in init.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.booking_tabs_oneway, container, false);
        String apiKey = getString(R.string.googleapikey);
        // Places.initialize is skipped when the SDK is already set up, so recreating this fragment
        // does not initialise it again; a new PlacesClient is still created on every view
        // inflation.
        if (!Places.isInitialized()) {
            Places.initialize(getActivity(), apiKey);
        }
        placesClient = Places.createClient(getActivity());
        init();
        return rootView;
    }

    /**
     * The New Request screen's copy of this tab points the static views at its own; the copy
     * that is showing takes them back, so the pickers and submit use the screen on show.
     */
    @Override
    public void onResume() {
        super.onResume();
        edit_pickupcity = rootView.findViewById(R.id.edit_pickupcity);
        edit_dropcity = rootView.findViewById(R.id.edit_dropcity);
        spinner_vehicletype = rootView.findViewById(R.id.spinner_vehicletype);
        tv_pickupdate = rootView.findViewById(R.id.tv_pickupdate);
        tv_pickuptime = rootView.findViewById(R.id.tv_pickuptime);
    }

    /**
     * Binds every view of the freshly inflated layout, attaches click handlers and suggestion
     * adapters, sets the date and time defaults and fills in the logged-in employee's name. It
     * must run after placesClient is created, because the adapters are built with it.
     */
    private void init() {
        logginUser = new LogginUser(getActivity());
        dialog = new CustomDialog(getActivity(), R.style.TransparentProgressDialog);

        // A rebuilt view has no lead or route rows, so their lists and flags start empty too.
        AddMoreleadstList.clear();
        AddMoreroutetList.clear();
        leadslatlng.clear();
        leadsCounter = 0;
        counter = 0;
        check = false;
        n = "";
        m = "";
        l = "";

        // The add-leads button starts the lead rows; further rows come from each row's own plus
        // button.
        rl_addleads = rootView.findViewById(R.id.rl_addleads);
        rl_addleads.setOnClickListener(this);

        ll_plus1 = rootView.findViewById(R.id.ll_plus1);
        ll_plus = rootView.findViewById(R.id.ll_plus);

        edit_pickupcity = rootView.findViewById(R.id.edit_pickupcity);
        edit_pickupcity.setOnClickListener(this);

        edit_dropcity = rootView.findViewById(R.id.edit_dropcity);
        edit_dropcity.setOnClickListener(this);

        edit_addmoreroute = rootView.findViewById(R.id.edit_addmoreroute);

        spinner_vehicletype = rootView.findViewById(R.id.spinner_vehicletype);
        spinner_vehicletype.setOnClickListener(this);

        edit_pickupaddress = rootView.findViewById(R.id.edit_pickupaddress);
        if (getActivity() != null) {
            // A threshold of 1 starts suggestions after the first typed character. The adapters
            // are only created while the fragment is attached to an activity.
            edit_pickupaddress.setThreshold(1);
            edit_pickupaddress.setOnItemClickListener(autocompleteClickListener);
            adapter = new AutoCompleteAdapter(getActivity(), placesClient);
            edit_pickupaddress.setAdapter(adapter);
        }

        edit_dropaddress = rootView.findViewById(R.id.edit_dropaddress);
        if (getActivity() != null) {
            edit_dropaddress.setThreshold(1);
            edit_dropaddress.setOnItemClickListener(autocompleteClickListener1);
            adapter2 = new AutoCompleteAdapter(getActivity(), placesClient);
            edit_dropaddress.setAdapter(adapter2);
        }
        rl_radiochekhr = rootView.findViewById(R.id.rl_radiochekhr);
        radio_chekmarketing = rootView.findViewById(R.id.radio_chekmarketing);

        tv_rounded1 = rootView.findViewById(R.id.tv_rounded1);
        tv_rounded2 = rootView.findViewById(R.id.tv_rounded2);
        TextView radio1 = rootView.findViewById(R.id.radio1);
        TextView radio2 = rootView.findViewById(R.id.radio2);
        checkedValue = rootView.findViewById(R.id.checkedValue);

        // The two request-type options behave as a pair of radio buttons: each switches its own
        // icon on and the other off, and writes the label that submit sends as the business type.
        rl_radiochekhr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkrequesttype = 1;
                tv_rounded1.setImageResource(R.drawable.ic_on);
                tv_rounded2.setImageResource(R.drawable.ic_off);
                checkedValue.setText("H & S");
            }
        });

        radio_chekmarketing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkrequesttype = 1;
                tv_rounded1.setImageResource(R.drawable.ic_off);
                tv_rounded2.setImageResource(R.drawable.ic_on);
                checkedValue.setText("Marketing");

            }
        });


        edit_employename = rootView.findViewById(R.id.edit_employename);
        edit_remarks = rootView.findViewById(R.id.edit_remarks);
        ll_traveldate = rootView.findViewById(R.id.ll_traveldate);
        ll_traveldate.setOnClickListener(this);

        ll_timelayout = rootView.findViewById(R.id.ll_timelayout);
        ll_timelayout.setOnClickListener(this);

        tv_pickupdate = rootView.findViewById(R.id.tv_pickupdate);
        tv_pickuptime = rootView.findViewById(R.id.tv_pickuptime);

        // Default pickup date and time come from Utils. TimePickerFragment compares the date field
        // with Utils.getDate() again to tell whether the pickup is today.
        tv_pickupdate.setText(Utils.getDate());
        tv_pickuptime.setText(Utils.getTime());


        btn_submitoneway = rootView.findViewById(R.id.btn_submitoneway);
        btn_submitoneway.setOnClickListener(this);

        rl_plus = rootView.findViewById(R.id.rl_plus);
        rl_plus.setOnClickListener(this);


        // The employee name is shown read-only from the logged-in user and is not part of the
        // booking payload; the booking identifies the user through LogginUser's IDs instead.
        edit_employename.setText(logginUser.getFullname());
        edit_employename.setTextColor(Color.BLACK);
        edit_employename.setEnabled(false);

    }


    /**
     * This alert is also used for unreadable responses, not only for a missing
     * connection.
     */
    private void errormsg() {
        // Builds the dialog on the context saved in onAttach, so this can only be called while the
        // fragment is attached.
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Connection Alert!");
        alert.setMessage("No Internet Connection found!");
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Shown when Volley reports an error for the booking request, for example a timeout or an
     * error status.
     */
    private void servererrormsg() {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Server Alert!");
        alert.setMessage("Unable to Connect Server!");
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }


    /**
     * Routes every click registered with this fragment. City and vehicle taps open selection
     * screens, the date and time rows open pickers, the add-leads and plus buttons add rows, and
     * the submit button validates the form and sends the booking.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_pickupcity:
                startActivity(new Intent(getActivity(), CommoncitySelection.class).putExtra("triptype", "Onewaypickupcity"));
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.edit_dropcity:
                startActivity(new Intent(getActivity(), CommoncitySelection.class).putExtra("triptype", "Onewaydropcity"));
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.spinner_vehicletype:
                startActivity(new Intent(getActivity(), CommonVehicleSelection.class).putExtra("packagetype", "Oneway"));
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.ll_traveldate:
                // The date dialog starts on the date last picked, or on today for a fresh
                // myCalendar, and reports back through the listener d.
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), d, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                // The earliest selectable day is set from the current time minus one second, so
                // past days cannot be chosen while today still can.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dialog.show();
                break;
            case R.id.ll_timelayout:
                showTimePickerDialog();
                break;
            case R.id.rl_addleads:
                // A placeholder coordinate is appended before any row is made, so the row added
                // below has an entry at its index for the place lookup to replace.
                LatLng latLng = new LatLng(leadsloactionlaongitude, leadsloactionlatitue);
                leadslatlng.add(latLng);

                // On the first tap the row is created with no checks, because there are no lead
                // fields yet to check. Later taps check the current row's name, mobile and
                // location first.
                if (!check) {
                    addmoreLeads();
                    check = true;
                } else {
                    String locationlead = edit_Locationofleads.getText().toString();
                    if (n.equals("")) {
                        edit_leadname.setError("Enter Name");
                        edit_leadname.requestFocus();
                    } else if (m.equals("")) {
                        edit_leadmobilenumber.setError("Enter Valid Mobile No.");
                        edit_leadmobilenumber.requestFocus();
                    } else if (m.length() >= 10 && m.length() <= 10) {
                        if (l.equals("")) {
                            edit_Locationofleads.setError("Enter Location");
                            edit_Locationofleads.requestFocus();
                        } else {
                            n = "";
                            m = "";
                            l = "";
                            addmoreLeads();
                        }
                    } else {
                        edit_leadmobilenumber.setError("Enter 10 digits Valid Mobile No.");
                        edit_leadmobilenumber.requestFocus();
                    }
                }
                // Set on every tap, so after the first tap all later taps take the checking branch
                // until the last lead row is removed.
                check = true;
                break;
            case R.id.rl_plus:
                addMoreRoot();
                break;
            case R.id.btn_submitoneway:
                // Text is trimmed before checking, so input made only of spaces counts as empty.
                String pickupcityName = edit_pickupcity.getText().toString().trim();
                String pickupaddressName = edit_pickupaddress.getText().toString().trim();
                String dropcityName = edit_dropcity.getText().toString().trim();
                String dropaddressName = edit_dropaddress.getText().toString().trim();
                String emaiNameText = edit_employename.getText().toString().trim();
                String txtaddroot = edit_addmoreroute.getText().toString().trim();
                String remarksname = edit_remarks.getText().toString().trim();
                String requesttypemarkethr = checkedValue.getText().toString().trim();

                // A pickup city still showing the "Pickup City" placeholder is treated as not
                // chosen, in any letter case.
                if (pickupcityName.equalsIgnoreCase("Pickup City") || pickupcityName.isEmpty()) {
                    Utils.showAlertDialog(getActivity(), "Alert", "Enter Pickup City");
                } else if (pickupaddressName.isEmpty()) {
                    edit_pickupaddress.setError("Enter pickup address");
                    edit_pickupaddress.requestFocus();
                } else if (dropcityName.equalsIgnoreCase("Drop City")) {
                    Utils.showAlertDialog(getActivity(), "Alert", "Enter Drop City");
                } else if (dropcityName.isEmpty()) {
                    edit_dropcity.setError("Enter drop city");
                    edit_dropcity.requestFocus();
                } else if (dropaddressName.isEmpty()) {
                    edit_dropaddress.setError("Enter drop address");
                    edit_dropaddress.requestFocus();
                }  else if (AddMoreleadstList.size() == 0) {
                    Utils.showAlertDialog(getActivity(), "Alert", "Enter Add Leads Field(name,mobile,location)");
                }  else if (n.equals("")) {
                    Utils.showAlertDialog(getActivity(), "Alert", "Enter Name");
                }  else if (m.equals("")) {
                    Utils.showAlertDialog(getActivity(), "Alert", "Enter Valid Mobile No.");
                } else if (m.length() < 10 || m.length() > 10) {
                    Utils.showAlertDialog(getActivity(), "Alert", "Enter 10 digits Valid Mobile No.");
                } else if (l.equals("")) {
                    Utils.showAlertDialog(getActivity(), "Alert", "Enter Location");
                } else if (checkrequesttype == 0) {
                    Utils.showAlertDialog(getActivity(), "Alert", "Select Request Type - H&S or Marketing");
                } else if (remarksname.isEmpty()) {
                    edit_remarks.setError("Write remarks");
                    edit_remarks.requestFocus();
                } else if (Utils.isNetworkConnectedMainThred(getActivity())) {
                    // The drop city parameter packs three parts joined by "|": the drop city, the
                    // extra-route field and the route rows. For example, city "A", extra field "B"
                    // and rows "C" and "D" give "A|B|C|D"; with no rows it ends in "|".
                    oneWayCabbookingHIT(logginUser.getUniqueid(), logginUser.getCorporateuid(), logginUser.getEmployeeid(), "oneway", pickupcityName,
                            pickupaddressName, dropcityName + "|" + edit_addmoreroute.getText().toString().trim() + "|" + getMoreViewsValues(), dropaddressName,
                            spinner_vehicletype.getText().toString().trim(), tv_pickupdate.getText().toString().trim(), tv_pickuptime.getText().toString().trim(),
                            remarksname, getMoreLeadsValues(), requesttypemarkethr, picupaddrsslatitue + "," + pickupaddresslaongitude, dropaddrsslatitue + "," + dropaddresslaongitude, "Android");
                    // The progress dialog opens once the request is queued and cannot be dismissed
                    // by the user; the response and error listeners dismiss it.
                    this.dialog.show();
                    this.dialog.setCancelable(false);
                    this.dialog.setCanceledOnTouchOutside(false);
                } else {
                    errormsg();
                }
                break;
        }
    }

    /**
     * Inflates one lead row and adds it under ll_plus1. Its name, mobile, location and
     * session-time views go into a map in AddMoreleadstList. The row's fields also become the
     * current lead fields that the class-level validation and the text watchers use. The caller
     * must append the row's coordinate to leadslatlng, at the matching index, before or soon
     * after.
     */
    private void addmoreLeads() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(R.layout.add_more_leads, null, false);
        final HashMap<String, Object> md = new HashMap<String, Object>();
        LinearLayout ll_tripstarttime = v.findViewById(R.id.ll_tripstarttime);


        TextView tv_sessiontime = v.findViewById(R.id.tv_sessiontime);
        tv_sessiontime.setText(Utils.getTripeTime());
        tv_sessiontime.setTextColor(Color.BLACK);
        // The session time starts at Utils.getTripeTime() and changes only through this row's own
        // time picker.
        md.put("leadssessiontime", tv_sessiontime);

        // Opens a 12-hour time dialog starting at the current time and writes the picked time into
        // this row's session time as text with an AM or PM marker.
        ll_tripstarttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                int minute = cal.get(Calendar.MINUTE);

                TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                        new TimePickerDialog.OnTimeSetListener() {
                            String a = "AM";

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minlt) {

                                // Turns the 24-hour value into 12-hour form. 13 gives 1 PM, 12
                                // stays 12 PM, 0 becomes 12 with the starting "AM", and 1 to 11
                                // are AM.
                                if (hourOfDay > 12) {
                                    a = "PM";
                                    hourOfDay = hourOfDay - 12;
                                } else if (hourOfDay == 0) {
                                    hourOfDay = hourOfDay + 12;
                                } else if (hourOfDay == 12) {
                                    a = "PM";
                                } else {
                                    a = "AM";
                                }

                                // Minutes below 10 get a leading zero, so 9:07 shows as "9:07 AM"
                                // and not "9:7 AM". Hours are not padded.
                                if (minlt < 10) {
                                    tv_sessiontime.setText(hourOfDay + ":" + "0" + minlt + " " + a);
                                } else {
                                    tv_sessiontime.setText(hourOfDay + ":" + minlt + " " + a);
                                }


                            }
                        }, hour, minute, false);
                timePickerDialog.show();
            }
        });


        // These fields are overwritten with the newest row's views, so the add-leads button and
        // the validation messages act on the last row added.
        edit_leadname = v.findViewById(R.id.edit_leadname);
        edit_leadname.setTextColor(Color.BLACK);
        edit_leadname.setHintTextColor(Color.GRAY);
        md.put("leadsname", edit_leadname);
        // The watcher is attached per row and writes the shared n, so typing in any lead row, old
        // or new, changes the value that submit checks.
        edit_leadname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher stores the field's text on every change, so clearing the field
                // empties n, and the same holds for m and l below.
                n = String.valueOf(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edit_leadmobilenumber = v.findViewById(R.id.edit_leadmobilenumber);
        edit_leadmobilenumber.setTextColor(Color.BLACK);
        edit_leadmobilenumber.setHintTextColor(Color.GRAY);
        md.put("leadsmobilenumber", edit_leadmobilenumber);
        edit_leadmobilenumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                m = String.valueOf(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edit_Locationofleads = v.findViewById(R.id.edit_Locationofleads);
        md.put("locationofleadusers", edit_Locationofleads);
        edit_Locationofleads.setHintTextColor(Color.GRAY);
        edit_Locationofleads.setTextColor(Color.BLACK);

        if (getActivity() != null) {
            // Each row's location field uses the same click listener, which finds the row by
            // matching the adapter of the dropdown that was tapped.
            edit_Locationofleads.setThreshold(1);
            edit_Locationofleads.setOnItemClickListener(autocompleteClickListener2);
            // Each new lead row gets a fresh adapter. adapter3 always points at the newest row,
            // and autocompleteClickListener2 reads from the adapter of the tapped row.
            adapter3 = new AutoCompleteAdapter(getActivity(), placesClient);
            edit_Locationofleads.setAdapter(adapter3);

        }

        edit_Locationofleads.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                l = String.valueOf(s);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The row's plus button checks this row's fields, read fresh from the views, and adds
        // another row only when they pass. The checks and the 10-character mobile rule match the
        // add-leads button.
        RelativeLayout rlPlus = v.findViewById(R.id.rlPlusaddleads);

        rlPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A name of "55" skips the check of the current row
                if (n.equals("55")) {

                    n = "";
                    m = "";
                    l = "";
                    // Same as in the checked branch below: a placeholder coordinate is appended
                    // before the next row, so every row has an entry in leadslatlng.
                    LatLng leadLatLng = new LatLng(leadsloactionlaongitude, leadsloactionlatitue);
                    leadslatlng.add(leadslatlng.size(), leadLatLng);
                    LoggerUtil.logItem(leadslatlng);
                    LoggerUtil.logItem(leadslatlng);
                    addmoreLeads();
                } else {
                    // The fields read here are the newest row's, since edit_leadname and the
                    // others point at the last row added and not necessarily at the row whose plus
                    // was tapped.
                    leadlocation = edit_Locationofleads.getText().toString();
                    n = edit_leadname.getText().toString().trim();
                    m = edit_leadmobilenumber.getText().toString().trim();
                    l = edit_Locationofleads.getText().toString().trim();
                    if (n.equals("")) {
                        edit_leadname.setError("Enter Name");
                        edit_leadname.requestFocus();
                        name = true;
                    } else if (m.equals("")) {
                        edit_leadmobilenumber.setError("Enter Valid Mobile No.");
                        edit_leadmobilenumber.requestFocus();
                        mobile = true;
                    } else if (m.length() >= 10 && m.length() <= 10) {
                        if (l.equals("")) {
                            edit_Locationofleads.setError("Enter Location");
                            edit_Locationofleads.requestFocus();
                            location = true;
                        } else {
                            n = "";
                            m = "";
                            l = "";
                            // A coordinate is appended for the new row before it is inflated,
                            // keeping one entry per row for the async lookup to replace.
                            LatLng leadLatLng = new LatLng(leadsloactionlaongitude, leadsloactionlatitue);
                            leadslatlng.add(leadslatlng.size(), leadLatLng);
                            LoggerUtil.logItem(leadslatlng);
                            LoggerUtil.logItem(leadslatlng);
                            addmoreLeads();
                        }

                    } else {
                        edit_leadmobilenumber.setError("Enter 10 digits Valid Mobile No.");
                        edit_leadmobilenumber.requestFocus();
                        mobile = true;
                    }
                }


            }
        });

        // Removes this row from the layout, from AddMoreleadstList and from leadslatlng at the
        // same index, keeping the two lists aligned.
        RelativeLayout rlMinus = v.findViewById(R.id.rl_minusaddleads);
        rlMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (leadsCounter >= 0) {
                    // After removal, n, m and l follow the last remaining row, whose fields become
                    // the current lead fields.
                    n = "";
                    m = "";
                    l = "";
                    checkremovelead = 0;
                    ((LinearLayout) v.getParent()).removeView(v);
                    // This row's map and its coordinates, at the same index, are dropped.
                    int row = AddMoreleadstList.indexOf(md);
                    // The index is looked up at tap time, so removing any row, not only the last,
                    // drops the matching coordinate even after earlier rows have gone.
                    AddMoreleadstList.remove(row);
                    leadslatlng.remove(row);
                    leadsCounter--;
                    // With no rows left, check is cleared so the next add-leads tap creates a row
                    // without checks, as at the start. Otherwise the last row's views become the
                    // current fields again.
                    if (AddMoreleadstList.isEmpty()) {
                        check = false;
                    } else {
                        HashMap<String, Object> last = AddMoreleadstList.get(AddMoreleadstList.size() - 1);
                        edit_leadname = (EditText) last.get("leadsname");
                        edit_leadmobilenumber = (EditText) last.get("leadsmobilenumber");
                        edit_Locationofleads = (AutoCompleteTextView) last.get("locationofleadusers");
                        n = edit_leadname.getText().toString().trim();
                        m = edit_leadmobilenumber.getText().toString().trim();
                        l = edit_Locationofleads.getText().toString().trim();
                    }
                }
            }
        });

        // The row is registered and shown only after all its listeners are set up. leadsCounter
        // and the list size grow together here.
        AddMoreleadstList.add(md);
        ll_plus1.addView(v);
        leadsCounter++;
    }

    /**
     * Flattens the lead rows into one string: each row is name#mobile#location(lat,lng)#session
     * time, and rows are joined with "|". For example "N#1234567890#L(12.9,77.6)#9:30 AM|...".
     * With no rows the result is empty.
     */
    public String getMoreLeadsValues() {
        int sizeR = AddMoreleadstList.size();
        String mRoute = "";

        if (sizeR > 0) {
            try {

                // Coordinates are read by row index from leadslatlng. Any exception inside the
                // loop ends it and returns the rows joined so far.
                for (int ii = 0; ii < AddMoreleadstList.size(); ii++) {
                    if (ii == 0) {
                        mRoute = ((EditText) AddMoreleadstList.get(ii).get("leadsname")).getText().toString() + "#"
                                + ((EditText) AddMoreleadstList.get(ii).get("leadsmobilenumber")).getText().toString() + "#"
                                + ((AutoCompleteTextView) AddMoreleadstList.get(ii).get("locationofleadusers")).getText().toString() +"("+leadslatlng.get(0).latitude +","+leadslatlng.get(0).longitude+")" + "#"
                                + ((TextView) AddMoreleadstList.get(ii).get("leadssessiontime")).getText().toString();
                    } else {
                        mRoute = mRoute + "|" + ((EditText) AddMoreleadstList.get(ii).get("leadsname")).getText().toString() + "#"
                                + ((EditText) AddMoreleadstList.get(ii).get("leadsmobilenumber")).getText().toString() + "#"
                                + ((AutoCompleteTextView) AddMoreleadstList.get(ii).get("locationofleadusers")).getText().toString()+"("+leadslatlng.get(ii).latitude +","+leadslatlng.get(ii).longitude+")" + "#"
                                + ((TextView) AddMoreleadstList.get(ii).get("leadssessiontime")).getText().toString();
                    }
                }
            } catch (Exception e) {

            }
        }

        return mRoute;
    }

    /**
     * Joins the text of the extra route rows with "|" in the order they were added, for example
     * "C|D"; it returns an empty string when there are no rows.
     */
    public String getMoreViewsValues() {
        int sizeR = AddMoreroutetList.size();
        String mRoute = "";

        if (sizeR > 0) {

            for (int ii = 0; ii < AddMoreroutetList.size(); ii++) {
                if (ii == 0) {

                    mRoute = ((PlacesAutocompleteTextView) AddMoreroutetList.get(ii).get("dropLocation")).getText().toString();

                } else {
                    mRoute = mRoute + "|" + ((PlacesAutocompleteTextView) AddMoreroutetList.get(ii).get("dropLocation")).getText().toString();
                }

            }


        }
        return mRoute;
    }

    /**
     * Inflates one extra-route row under ll_plus and registers its text field in
     * AddMoreroutetList.
     */
    private void addMoreRoot() {

        LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(R.layout.add_more_route, null, false);
        final HashMap<String, Object> md = new HashMap<String, Object>();
        final PlacesAutocompleteTextView etDes = v.findViewById(R.id.etdes);
        etDes.setTextColor(Color.BLACK);
        etDes.setHintTextColor(Color.GRAY);
        md.put("dropLocation", etDes);
        etDes.setOnPlaceSelectedListener(new OnPlaceSelectedListener() {
            @Override
            public void onPlaceSelected(com.seatgeek.placesautocomplete.model.Place place) {
                String value = place.toString();
            }
        });


        RelativeLayout rlPlus = v.findViewById(R.id.rlPlusadd);
        // The row's plus button adds another row only when this row's text is not empty; an empty
        // row gets an "Add City" error and keeps focus.
        rlPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etDes.getText().toString().equalsIgnoreCase("")) {

                    etDes.setError("Add City");
                    etDes.requestFocus();
                } else {
                    addMoreRoot();
                }
            }
        });

        RelativeLayout rlMinus = v.findViewById(R.id.rlMinus);
        // The row's minus button takes this row out of the layout and its map out of
        // AddMoreroutetList, so its text is no longer joined into the drop string.
        rlMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (counter >= 0) {
                    ((LinearLayout) v.getParent()).removeView(v);
                    // This removes the tapped row's map. The counter and the list size drop
                    // together by one.
                    AddMoreroutetList.remove(md);
                    counter--;
                }
            }
        });

        // Registered after its listeners are wired, and counter goes up with the list size.
        AddMoreroutetList.add(md);
        ll_plus.addView(v);
        counter++;
    }



    /**
     * Shows TimePickerFragment through the activity's fragment manager under the tag "timePicker".
     * It needs the fragment to be attached, since it calls getActivity().
     */
    public void showTimePickerDialog() {
        DialogFragment newFragment = new TimePickerFragment();
        newFragment.show(getActivity().getSupportFragmentManager(), "timePicker");
    }

    /**
     * Time picker for the trip's pickup time. Being static, it reaches the tab only through the
     * static tv_pickupdate and tv_pickuptime, which point at the views of the tab that last ran
     * onCreateView or onResume.
     */
    public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The dialog opens three hours ahead of now, matching the three-hour rule in
            // onTimeSet. Near midnight the added hours roll the clock over, so at 22:00 it opens
            // at 01:00.
            final Calendar c = Calendar.getInstance();
            c.add(Calendar.HOUR_OF_DAY, 3);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            return new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));
        }


        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // c holds the current time. datetime is today's date with the picked hour and minute,
            // and keeps the current seconds.
            final Calendar c = Calendar.getInstance(Locale.ENGLISH);
           Calendar datetime = Calendar.getInstance(Locale.ENGLISH) ;

            datetime.set(Calendar.HOUR_OF_DAY,hourOfDay);
            datetime.set(Calendar.MINUTE,minute);

            // "hh:mm aaa" gives a two-digit hour, so 14:05 becomes "02:05 PM". The replacements
            // turn any lowercase marker into upper case.
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa", Locale.ENGLISH);
            String sdfinal = null;
            try {
                sdfinal = sdf.format(datetime.getTime());
                sdfinal = sdfinal.replace("pm", "PM");
                sdfinal = sdfinal.replace("am", "AM");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only a pickup date equal to Utils.getDate(), the value init puts in the field by
            // default, is checked against the clock. Any other date accepts the time as picked.
            if(tv_pickupdate.getText().toString().equals(Utils.getDate())){
                // Three hours in milliseconds are added to now. For example at 10:00, picking
                // 12:30 raises the alert and leaves the field as it was, while picking 13:30 is
                // written to the field.
                long curTIme = c.getTimeInMillis() + 3 * 60 * 60 * 1000;
                if(datetime.getTimeInMillis() < curTIme) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                        alert.setTitle("Alert!");
                        alert.setMessage("Opss ! Cab can't book at selected time. PickupTime should be greater than 3 hours from currentTime !");
                        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alertDialog = alert.create();
                        alertDialog.show();

                } else {
                    tv_pickuptime.setText(sdfinal);
                }

                // This second check runs regardless of the first. A time at or before now, such as
                // 09:00 when it is 10:00, fails both checks and shows two alerts, one after the
                // other.
                if(datetime.getTimeInMillis() <= c.getTimeInMillis()) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setTitle("Alert!");
                    alert.setMessage("Opss ! Cab can't book at selected time. Please change your Pick-up date");
                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                }
            } else {
                // For a date other than today the time is accepted as picked, with no check
                // against the current time.
                tv_pickuptime.setText(sdfinal);
            }

        }
    }


    /**
     * Builds the booking body as a "corpo" object inside the outer JSON, posts it with Volley
     * through the shared AppController queue, and shows a result dialog. The response, error and
     * exception paths each dismiss the progress dialog or show an alert.
     */
    private void oneWayCabbookingHIT(String bookedby, String corporateuid, String employeeid, String triptype, String pickupcity,
                                     String pickUpAddress, String dropCity, String dropAddress, String vehicletype, String pickupdate,
                                     String pickuptime, String remarks, String leads, String requesttypemarkethr, String fromcoordinates, String tocoordinates, String apptype) {

        try {
            // The booking endpoint's cached entry is removed from the queue's cache before
            // posting, and the request below is also marked not to be cached.
            String createagentprofile = Utils.BASE_URL + "Bookingenquiry";
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            Cache cache = AppController.getInstance().getRequestQueue().getCache();
            cache.remove(createagentprofile);
            JSONObject jsonObject = new JSONObject();
            JSONObject topUpObject = new JSONObject();
            try {
                topUpObject.put("bookedby", bookedby);
                topUpObject.put("corpuid", corporateuid);
                topUpObject.put("employeeid", employeeid);
                topUpObject.put("triptype", triptype);
                // Trip package, landmark, drop date and drop time do not apply to a one-way trip
                // and are sent as empty strings so the keys are still present.
                topUpObject.put("trippackage","");
                topUpObject.put("pickcity", pickupcity);
                topUpObject.put("pickupaddress", pickUpAddress);
                topUpObject.put("dropcity", dropCity);
                topUpObject.put("dropaddress", dropAddress);
                topUpObject.put("landmark", "");

                topUpObject.put("vehicletype", vehicletype);
                topUpObject.put("pickupdate", pickupdate);

                topUpObject.put("pickuptime", pickuptime);
                topUpObject.put("dropdate", "");
                topUpObject.put("droptime", "");
                topUpObject.put("remark", remarks);
                topUpObject.put("leads", leads);
                topUpObject.put("businesstype", requesttypemarkethr);
                topUpObject.put("starttripcoords",fromcoordinates);
                topUpObject.put("endtripcoords",tocoordinates);
                topUpObject.put("apptype", apptype);

                // The fields are nested under "corpo". If a put throws JSONException, the outer
                // object may lack that key and is sent anyway.
                jsonObject.put("corpo", topUpObject);
                String postdata = String.valueOf(jsonObject);


            } catch (JSONException e) {

            }

            // The response must hold a boolean "status". True shows a success dialog, false shows
            // the server's "message", and a missing or unreadable field goes to the JSONException
            // branch and the connection alert.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, createagentprofile, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            dialog.dismiss();
                            String resss = String.valueOf(response);
                            try {
                                boolean ddatastatus = response.getBoolean("status");
                                if (ddatastatus) {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                    alert.setTitle("Information!");
                                    alert.setMessage("Booking Request Sent Successfully");
                                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.dismiss();
                                            // Tapping Ok opens the request list screen and clears
                                            // the main text fields. The lead and route rows stay
                                            // until the view is rebuilt.
                                            startActivity(new Intent(getActivity(), NewPoolRequestContaner.class));
                                            getActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                                            edit_pickupcity.setText("");
                                            edit_pickupaddress.setText("");
                                            edit_dropcity.setText("");
                                            edit_dropaddress.setText("");
                                            edit_addmoreroute.setText("");
                                            edit_employename.setText("");
                                            edit_remarks.setText("");
                                        }
                                    });
                                    AlertDialog alertDialog = alert.create();
                                    // The success dialog can only be closed through its Ok button,
                                    // so the move to the request list and the clearing of fields
                                    // are not skipped.
                                    alertDialog.setCancelable(false);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.show();


                                } else {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                    alert.setTitle("Alert!");
                                    alert.setMessage(response.getString("message"));
                                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.dismiss();
                                        }
                                    });
                                    AlertDialog alertDialog = alert.create();
                                    alertDialog.show();


                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                errormsg();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Any Volley error, including the 60-second timeout, closes the progress
                    // dialog and shows the server alert.
                    dialog.dismiss();
                    servererrormsg();
                }
            });
            int socketTimeout = 60000;
            // The socket timeout is 60 s, with no retry, so the booking is sent once, and
            // Volley's default backoff multiplier.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            request.setRetryPolicy(policy);
            // Together with the cache removal above, this keeps each submit going to the server
            // rather than being answered from the cache.
            request.setShouldCache(false);
            requestQueue.add(request);

        } catch (Exception e) {
            errormsg();
        }

    }

    /**
     * Becoming the visible tab detaches and reattaches this fragment, which rebuilds its view and
     * reruns init. That clears the lead and route rows and resets the date, time and
     * coordinates-related text fields to their defaults.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Refresh
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    /**
     * Saves the host context for the alert dialogs, which are built on it rather than on
     * getActivity().
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }


}
