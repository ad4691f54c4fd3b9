/*
 * Builds the local cab booking form and posts it to the server as one booking enquiry. The pickup
 * city and vehicle are chosen on other screens. The form also has a pickup address with place
 * suggestions, a travel date and time, a package list loaded from the server, a request type, and
 * lead rows and extra route stops that are added at run time. init wires the views each time the
 * view is created, loadPacakgeList fills the package spinner, and onClick drives row adding, the
 * pickers and submit. Lead rows are kept as maps of their views in AddMoreleadstList, and their
 * coordinates sit at the same index in leadslatlng. The cached strings leadName, leadMobile and
 * leadLocationText are written by text watchers and reset by the row buttons, and both the
 * add-lead checks and submit read them.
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
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks of the fixed form views itself through onClick; the row buttons and request-type
 * rows get their own anonymous listeners.
 */
public class LocalTab extends Fragment implements View.OnClickListener {

    TextView tv_sessiontime;
    private static final String TAG = "MainActivity";
    private static final int REQUEST_CODE = 101;
    /**
     * Static, so it is shared by every instance of this tab; onResume points it back at the
     * showing instance's view, and submit reads the vehicle text from it.
     */
    public static TextView spinner_vehicletype;

    TextView edit_employename;
    Spinner spinner_packagetype;
    View rootView;
    private AutoCompleteTextView edit_pickupaddress;
    AutoCompleteTextView edit_Locationofleads;
    Button btn_localsubmit;
    /**
     * Static like spinner_vehicletype; submit treats the text "Pickup City", in any case, as no
     * city chosen.
     */
    public static TextView edit_pickupcity;
    LinearLayout ll_traveldate;
    PlacesAutocompleteTextView edit_addmoreroute;
    EditText edit_remarks;
    /**
     * time1 is written by TimePickerFragment as the picked time in 24-hour form, so 15:30 gives
     * "15:30". searchpacakge holds the package spinner's selected text and is sent as trippackage.
     * Being static, both keep their values across instances of this tab.
     */
    public static String time1, searchvehicle, searchpacakge = "";
    /**
     * Static so that the static nested TimePickerFragment can reach them; init fills them with
     * Utils.getDate() and Utils.getTime().
     */
    static TextView tv_pickupdate, tv_pickuptime;
    Context context;
    EditText edit_leadname, edit_leadmobilenumber;
    /**
     * Read to build the starting coordinate of each new leadslatlng entry; a lead location
     * suggestion later replaces the entry of its row.
     */
    double leadsloactionlatitue, leadsloactionlaongitude;
    RelativeLayout rl_radiochekhr, radio_chekmarketing, rl_addleads, rl_plus;
    TextView checkedValue;
    ImageView tv_rounded2, tv_rounded1;
    LinearLayout ll_plus, ll_plus1, ll_timelayout;

    /**
     * checkrequesttype is 0 until either request-type row is tapped, and then 1; submit stops
     * while it is 0. startdate keeps the day of month picked in the date dialog.
     */
    int checkremovelead, checkrequesttype = 0, startdate;

    private static final LatLngBounds BOUNDS_INDIA = new LatLngBounds(
            new LatLng(6.4626999, 68.1097), new LatLng(35.513327, 97.39535869999999));
    PlacesClient placesClient;
    LogginUser logginUser;
    CustomDialog dialog = null;
    /**
     * counter follows the size of AddMoreroutetList and leadsCounter that of AddMoreleadstList;
     * each add increments the counter and each removal decrements it.
     */
    private int counter = 0, leadsCounter = 0;
    // Dynamic Add on  Route
    private ArrayList<HashMap<String, Object>> AddMoreleadstList = new ArrayList<>();
    /**
     * Each map holds one route row's text field under "dropLocation"; getMoreViewsValues reads
     * them in list order.
     */
    private ArrayList<HashMap<String, Object>> AddMoreroutetList = new ArrayList<HashMap<String, Object>>();
    /**
     * Package names from the server, in response order; this same list backs the package spinner's
     * adapter.
     */
    ArrayList<String> packagelist;

    /**
     * Holds the last picked travel date, so reopening the date dialog starts on it.
     */
    Calendar myCalendar = Calendar.getInstance();
    private static final String JSON_URL = Utils.BASE_URL + "city/index";
    AutoCompleteAdapter adapter, adapter2;
    /**
     * Cache of the lead fields' text, written on every keystroke by the row text watchers and
     * cleared when a row is accepted; the add-lead checks and submit read these strings, not the
     * fields.
     */
    String leadName = "", leadMobile = "", leadLocationText = "";
     /**
      * check is false until the first lead row exists and goes back to false when the last row is
      * removed. location, mobile and name are set true when the matching check fails in a row's
      * plus button.
      */
     boolean check=false,location,mobile,name;
    /**
     * Coordinates of the lead rows, index-aligned with AddMoreleadstList; getMoreLeadsValues pairs
     * entry i with row i.
     */
    ArrayList<LatLng> leadslatlng = new ArrayList<>();
    LatLng pikupaddresslatlng;String leadlocation;
    /**
     * Coordinates of the picked pickup address; they stay 0.0 until a suggestion is fetched, so in
     * that case submit sends "0.0,0.0".
     */
    double picupaddrsslatitue = 0.0, pickupaddresslaongitude = 0.0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false; the inflated view is returned and the fragment system attaches
        // it.
        rootView = inflater.inflate(R.layout.booking_tabs_local, container, false);
        // Initializing Places API
        // with the help of API_KEY
        String apiKey = getString(R.string.googleapikey);

        // Initialize Places.
        if (!Places.isInitialized()) {
            Places.initialize(getActivity(), apiKey);
        }
        // A new client is created on each view creation; the pickup adapter, every lead-row
        // adapter and both place fetches use this one client.
        placesClient = Places.createClient(getActivity());
        // init must run after placesClient is set, because it builds the pickup address adapter
        // from it.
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
        spinner_vehicletype = rootView.findViewById(R.id.spinner_vehicletype);
        tv_pickupdate = rootView.findViewById(R.id.tv_pickupdate);
        tv_pickuptime = rootView.findViewById(R.id.tv_pickuptime);
    }

    /**
     * Resets the row state, binds every view, starts the package load and sets the listeners; it
     * runs once per created view, so its listeners and adapters belong to that view.
     */
    private void init() {
        // The view is rebuilt on each tab show, so the lead and route rows start empty with it.
        AddMoreleadstList.clear();
        AddMoreroutetList.clear();
        leadslatlng.clear();
        counter = 0;
        leadsCounter = 0;
        check = false;
        checkrequesttype = 0;
        leadName = "";
        leadMobile = "";
        leadLocationText = "";
        // The logged-in user supplies the name shown here and the ids sent with both requests.
        logginUser = new LogginUser(getActivity());
        // One progress dialog per created view; submit shows it, and the booking response or error
        // dismisses it.
        dialog = new CustomDialog(getActivity(), R.style.TransparentProgressDialog);
        rl_addleads = rootView.findViewById(R.id.rl_addleads);
        rl_addleads.setOnClickListener(this);
        spinner_packagetype = rootView.findViewById(R.id.spinner_packagetype);
        ll_plus1 = rootView.findViewById(R.id.ll_plus1);
        ll_plus = rootView.findViewById(R.id.ll_plus);
        edit_pickupcity = rootView.findViewById(R.id.edit_pickupcity);
        edit_pickupcity.setOnClickListener(this);
        edit_addmoreroute = rootView.findViewById(R.id.edit_addmoreroute);
        spinner_vehicletype = rootView.findViewById(R.id.spinner_vehicletype);
        spinner_vehicletype.setOnClickListener(this);
        edit_employename = rootView.findViewById(R.id.edit_employename);
        edit_remarks = rootView.findViewById(R.id.edit_remarks);
        ll_traveldate = rootView.findViewById(R.id.ll_traveldate);
        ll_traveldate.setOnClickListener(this);
        ll_timelayout = rootView.findViewById(R.id.ll_timelayout);
        ll_timelayout.setOnClickListener(this);

        tv_pickupdate = rootView.findViewById(R.id.tv_pickupdate);
        tv_pickuptime = rootView.findViewById(R.id.tv_pickuptime);
        // Date and time start from Utils. TimePickerFragment compares this date text with
        // Utils.getDate() to decide whether the three-hour rule applies.
        tv_pickupdate.setText(Utils.getDate());
        tv_pickuptime.setText(Utils.getTime());
        btn_localsubmit = rootView.findViewById(R.id.btn_localsubmit);
        btn_localsubmit.setOnClickListener(this);
        rl_plus = rootView.findViewById(R.id.rl_plus);
        rl_plus.setOnClickListener(this);
        // The employee name comes from the login, and the field is disabled so it can't be edited.
        edit_employename.setText(logginUser.getFullname());
        edit_employename.setTextColor(Color.BLACK);
        edit_employename.setEnabled(false);
        // The listener is set first and the request comes next; the spinner adapter is only set
        // when the package response arrives.
        getPackagelist();

        //for sent to request
        edit_pickupaddress = rootView.findViewById(R.id.edit_pickupaddress);
        edit_pickupaddress.setOnClickListener(this);

        // Suggestions start after one typed character.
        edit_pickupaddress.setThreshold(1);
        // Picking a suggestion fetches the full place and stores its coordinates for submit.
        edit_pickupaddress.setOnItemClickListener(autocompleteClickListener);
        adapter = new AutoCompleteAdapter(getActivity(), placesClient);
        edit_pickupaddress.setAdapter(adapter);

        rl_radiochekhr = rootView.findViewById(R.id.rl_radiochekhr);
        radio_chekmarketing = rootView.findViewById(R.id.radio_chekmarketing);
        tv_rounded1 = rootView.findViewById(R.id.tv_rounded1);
        tv_rounded2 = rootView.findViewById(R.id.tv_rounded2);
        TextView radio1 = rootView.findViewById(R.id.radio1);
        TextView radio2 = rootView.findViewById(R.id.radio2);
        checkedValue = rootView.findViewById(R.id.checkedValue);
        // Both request-type rows set checkrequesttype to 1 and swap the two indicator images; the
        // label in checkedValue is what submit sends as businesstype.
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
            public void onClick(View view) {
                checkrequesttype = 1;
                tv_rounded1.setImageResource(R.drawable.ic_off);
                tv_rounded2.setImageResource(R.drawable.ic_on);
                checkedValue.setText("Marketing");
            }
        });

    }

    /**
     * Wires the package spinner's selection into searchpacakge and starts the server load that
     * later fills the spinner.
     */
    private void getPackagelist() {
        spinner_packagetype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // Reads the text at the selected position, which is the package name, since the
                // adapter holds plain strings.
                searchpacakge = spinner_packagetype.getItemAtPosition(spinner_packagetype.getSelectedItemPosition()).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        packagelist = new ArrayList<>();
        packagelist.clear();
        // The action sent with the package request is the literal "manager".
        loadPacakgeList(logginUser.getCorporateuid(), "manager");
    }

    /**
     * Shown for a missing connection, an unparsable response or an exception while building a
     * request; it uses the context saved in onAttach.
     */
    private void errormsg() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("Connection Alert!");
        alertDialog.setMessage("No Internet Connection found!");
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.create().show();
    }

    /**
     * Shown when Volley reports an error for either request.
     */
    private void servererrormsg() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("Server Alert!");
        alertDialog.setMessage("Unable to Connect Server!");
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }

    // Dynamic Add on  Route
    public String getMoreViewsValues() {
        // Joins the route rows' texts with commas in row order: rows "X" and "Y" give "X,Y", and
        // no rows give an empty string. Submit puts this after the fixed route field and a "|",
        // giving "A|X,Y" or "A|".
        String s = "";
        if (AddMoreroutetList.size() > 0) {
            for (int i = 0; i < AddMoreroutetList.size(); i++) {
                if (i == 0)
                    s = ((PlacesAutocompleteTextView) AddMoreroutetList.get(i).get("dropLocation")).getText().toString();
                else
                    s += "," + ((PlacesAutocompleteTextView) AddMoreroutetList.get(i).get("dropLocation")).getText().toString();

            }
        }
        return s;
    }

    /**
     * Inflates one route row, records its map and view, and wires the row's own plus and minus
     * buttons; rows can chain because each plus calls this method again.
     */
    private void addMoreRoot() {
        // Read Additional Point View Layout
        LayoutInflater routlayoutInflater = (LayoutInflater) getActivity().getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; it is attached to ll_plus at the end of this method.
        final View routeView = routlayoutInflater.inflate(R.layout.add_more_route, null);

        // Get More Additional Points EditTexts Pointer
        final HashMap<String, Object> map = new HashMap<String, Object>();
        final PlacesAutocompleteTextView etDes = routeView.findViewById(R.id.etdes);
        etDes.setTextColor(Color.BLACK);
        etDes.setHintTextColor(Color.GRAY);
        map.put("dropLocation", etDes);
        RelativeLayout rlPlusadd = routeView.findViewById(R.id.rlPlusadd);
        rlPlusadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row's plus only adds another row once its own text is non-empty; otherwise it
                // shows an error on that field.
                if (etDes.getText().toString().equalsIgnoreCase("")) {
                    etDes.setError("Add City");
                    etDes.requestFocus();
                } else {
                    addMoreRoot();
                }
            }
        });
        // The row's value is taken from its text by getMoreViewsValues; this callback only turns
        // the place into a string.
        etDes.setOnPlaceSelectedListener(new OnPlaceSelectedListener() {
            @Override
            public void onPlaceSelected(@NonNull com.seatgeek.placesautocomplete.model.Place place) {
                String place_name = place.toString();
            }
        });
        //move buttton add more view
        RelativeLayout rlMinus = routeView.findViewById(R.id.rlMinus);
        rlMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remove this route row and its own route entry.
                if (counter >= 0) {
                    ((LinearLayout) routeView.getParent()).removeView(routeView);
                    // Removes this row's map; counter is lowered with it, so it keeps matching
                    // the list size.
                    AddMoreroutetList.remove(map);
                    counter--;
                }
            }
        });
        // Add to Additional Points Layout(Views) List
        AddMoreroutetList.add(map);
        // Add Additional Points Layout(View) into Scroll View
        ll_plus.addView(routeView);

        // counter tracks AddMoreroutetList.size().
        counter++;

    }

    /**
     * Dispatches clicks of the fixed form views by id; the buttons inside the rows have their own
     * listeners.
     */
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.rl_addleads:
                // One coordinate is appended on each click, ahead of the checks; a lead location
                // suggestion later overwrites the entry of the row it belongs to.
                LatLng leadsloactionlatlng = new LatLng(leadsloactionlaongitude, leadsloactionlatitue);
               leadslatlng.add(leadsloactionlatlng);
                // The first click adds the first row without checks, since no lead fields exist
                // yet to validate.
                if (!check) {
                    addmoreLeads();
                    check = true;
                } else {
                    String checkdata = edit_Locationofleads.getText().toString();
                     // Later clicks validate the cached values in the order name, mobile,
                     // location; the first failing field gets the error and focus, and only a
                     // complete set lets a new row be added.
                     if (leadName.equals("")) {
                        edit_leadname.setError("Enter Name");
                        edit_leadname.requestFocus();
                    } else if (leadMobile.equals("")) {
                        edit_leadmobilenumber.setError("Enter Valid Mobile No.");
                        edit_leadmobilenumber.requestFocus();
                     } else if (leadMobile.length() >= 10 && leadMobile.length() <= 10) {
                        if (leadLocationText.equals("")) {
                            edit_Locationofleads.setError("Enter Location");
                            edit_Locationofleads.requestFocus();
                        } else {
                            // Clearing the cache makes the next row start empty, so the next click
                            // or submit demands it be filled.
                            leadName = "";
                            leadMobile = "";
                            leadLocationText = "";
                            addmoreLeads();
                        }
                    } else {
                        edit_leadmobilenumber.setError("Enter 10 digits Valid Mobile No.");
                        edit_leadmobilenumber.requestFocus();
                    }
                }
                check=true;

                break;
            case R.id.rl_plus:
                // Route rows are added here without any check on the existing rows.
                addMoreRoot();
                break;

            case R.id.ll_traveldate:
                // Stores the picked date and opens the time picker before writing the date text;
                // the time callback runs only after the user picks, so it already sees the new
                // date text.
                DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // Sets the same year, month and day again in one call.
                        myCalendar.set(year, monthOfYear, dayOfMonth);
                        // Two-digit day, English short month and four-digit year; the month index
                        // from the picker starts at 0, so day 5 of index 2 gives "05 Mar" followed
                        // by the year.
                        String myFormat = "dd MMM yyyy";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
                        // Keeps only the day of month.
                        startdate = dayOfMonth;
                        showTimePickerDialog();
                        tv_pickupdate.setText(sdf.format(myCalendar.getTime()));
                    }

                };

                // Create and show the dialog.
                DatePickerDialog d = new DatePickerDialog(getActivity(), dateSetListener,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));

                // The minimum is one second before now, so today stays selectable and earlier days
                // are blocked.
                d.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                d.show();

                break;
            case R.id.ll_timelayout:
                // The time can be changed alone; the three-hour check then uses whatever date text
                // is shown.
                showTimePickerDialog();
                break;
            case R.id.edit_pickupcity:
                // Opens the city chooser with the trip type "Local" and a fade transition.
                startActivity(new Intent(getActivity(), CommoncitySelection.class).putExtra("triptype", "Local"));
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.spinner_vehicletype:
                // Opens the vehicle chooser the same way, passing "Local" under the key
                // packagetype.
                startActivity(new Intent(getActivity(), CommonVehicleSelection.class).putExtra("packagetype", "Local"));
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;

            case R.id.btn_localsubmit:

                // All text values are read and trimmed before the checks.
                String sourcezone = edit_pickupcity.getText().toString().trim();
                String pick_upaddres = edit_pickupaddress.getText().toString().trim();
                String checkmployeename = edit_employename.getText().toString().trim();
                String multipleaddress = edit_addmoreroute.getText().toString().trim();
                String remarks = edit_remarks.getText().toString().trim();
                String requesttype = checkedValue.getText().toString().trim();

                // Checks run in this order and stop at the first failure: city, pickup address, at
                // least one lead row, cached lead name, mobile and location, request type,
                // remarks, then network.
                if (sourcezone.equalsIgnoreCase("Pickup City")) {
                    Utils.showAlertDialog(getActivity(), "Alert", "Enter Pickup City");
                } else if (pick_upaddres.isEmpty()) {
                    edit_pickupaddress.setError("Enter pickup address");
                    edit_pickupaddress.requestFocus();
                } else if (AddMoreleadstList.size() == 0) {
                    Utils.showAlertDialog(getActivity(), "Alert", "Enter Add Leads Field(name,mobile,location)");
                } else if (leadName.equals("")) {
                    Utils.showAlertDialog(getActivity(), "Alert", "Enter Name");
                } else if (leadMobile.equals("")) {
                    Utils.showAlertDialog(getActivity(), "Alert", "Enter Valid Mobile No.");
                } else if (leadMobile.length() >= 10 && leadMobile.length() <= 10) {
                    if (leadLocationText.equals("")) {
                        Utils.showAlertDialog(getActivity(), "Alert", "Enter Location");
                    } else if (checkrequesttype == 0) {
                        Utils.showAlertDialog(getActivity(), "Alert", "Select Request Type - H&S or Marketing");
                    } else if (remarks.isEmpty()) {
                        edit_remarks.setError("Write remarks");
                        edit_remarks.requestFocus();
                    } else if (Utils.isNetworkConnectedMainThred(getActivity())) {
                        // Arguments are positional, and localCabbookingHIT decides the JSON key
                        // each one fills. The route is sent as the fixed field, "|" and the joined
                        // extra rows, and the pickup coordinates as "lat,lng".
                        localCabbookingHIT(logginUser.getUniqueid(), logginUser.getCorporateuid(), logginUser.getEmployeeid(), "local", searchpacakge, sourcezone, pick_upaddres, spinner_vehicletype.getText().toString().trim(), tv_pickupdate.getText().toString().trim(), tv_pickuptime.getText().toString().trim(), remarks, getMoreLeadsValues(), requesttype, edit_addmoreroute.getText().toString().trim() + "|" + getMoreViewsValues(), picupaddrsslatitue + "," + pickupaddresslaongitude, "Android");

                        // Shown after queuing; Volley delivers responses on the main thread, so
                        // the dismissing callback runs only after this click handler returns. Back
                        // and outside taps can't cancel it.
                        dialog.show();
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                    } else {
                        errormsg();
                    }
                } else {
                    Utils.showAlertDialog(getActivity(), "Alert", "Enter 10 digits Valid Mobile No.");
                }

                break;
        }
    }

    /**
     * Inflates one lead row with name, mobile, location and time fields, stores them in a map and
     * appends it. It repoints edit_leadname, edit_leadmobilenumber and edit_Locationofleads at
     * this row, so the checks elsewhere read the newest row.
     */
    private void addmoreLeads() {
        // Read Additional Point View Layout
        LayoutInflater Leadslayout = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View getleadslayout = Leadslayout.inflate(R.layout.add_more_leads, null);

        // Get More Additional Points EditTexts Pointer
        final HashMap<String, Object> addleadsmap = new HashMap<String, Object>();
        LinearLayout ll_tripstarttime = getleadslayout.findViewById(R.id.ll_tripstarttime);
          // Each row's picker writes to its own label, which is also stored in its map for
          // getMoreLeadsValues.
          final TextView tv_sessiontime = getleadslayout.findViewById(R.id.tv_sessiontime);
          // The row's time starts from Utils.getTripeTime().
          tv_sessiontime.setText(Utils.getTripeTime());
          tv_sessiontime.setTextColor(Color.BLACK);
        addleadsmap.put("leadssessiontime",tv_sessiontime);
        ll_tripstarttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the current hour and minute, in 12-hour mode.
                final Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minutes = c.get(Calendar.MINUTE);
                TimePickerDialog timepickerdialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timepicker,
                                          int hourOfDay, int minute) {
                        // Converts the 24-hour result for display: 15 gives 3 PM, 0 gives 12 AM,
                        // 12 gives 12 PM, and 9 stays 9 AM.
                        String session = "AM";
                        if (hourOfDay > 12) {
                            hourOfDay = hourOfDay - 12;
                            session = "PM";
                        } else if (hourOfDay == 0) {
                            hourOfDay = hourOfDay + 12;
                        } else if (hourOfDay == 12) {
                            session = "PM";
                        }
                        // Minutes under 10 get a leading zero, so hour 3 and minute 5 give "3:05
                        // PM"; hours get no padding.
                        if (minute < 10) {
                            tv_sessiontime.setText(hourOfDay + ":0" + minute + " " + session);
                        } else {
                            tv_sessiontime.setText(hourOfDay + ":" + minute + " " + session);
                        }
                    }
                }, hour, minutes, false);

                timepickerdialog.show();
            }
        });
        //get name
        edit_leadname = getleadslayout.findViewById(R.id.edit_leadname);
        edit_leadname.setTextColor(Color.BLACK);
        edit_leadname.setHintTextColor(Color.GRAY);
        addleadsmap.put("leadsname", edit_leadname);
        // The watchers of every row write the same three cache fields, so typing in an older row
        // also changes the cache.
        edit_leadname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cache follows the field, so clearing it also empties leadName.
                leadName = String.valueOf(s);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //get mobile number
        edit_leadmobilenumber = getleadslayout.findViewById(R.id.edit_leadmobilenumber);
        edit_leadmobilenumber.setTextColor(Color.BLACK);
        edit_leadmobilenumber.setHintTextColor(Color.GRAY);
        addleadsmap.put("leadsmobilenumber", edit_leadmobilenumber);
        edit_leadmobilenumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cache follows the field, so deleting every digit empties leadMobile.
                leadMobile = String.valueOf(s);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //get location
        edit_Locationofleads = getleadslayout.findViewById(R.id.edit_Locationofleads);
        // Stored under "locationofleadusers"; leadRowFor and the minus button find the row's
        // location field through this key.
        addleadsmap.put("locationofleadusers", edit_Locationofleads);
        edit_Locationofleads.setHintTextColor(Color.GRAY);
        edit_Locationofleads.setTextColor(Color.BLACK);

        // Needs the activity. Each row gets its own adapter here, which is how leadRowFor later
        // finds the row a suggestion came from.
        if (getActivity() != null) {
            edit_Locationofleads.setThreshold(1);
            // The shared listener finds the row from the tapped adapter view, not from adapter2,
            // which points only at the newest row's adapter.
            edit_Locationofleads.setOnItemClickListener(autocompleteClickListener2);
            adapter2 = new AutoCompleteAdapter(getActivity(), placesClient);
            edit_Locationofleads.setAdapter(adapter2);
        }
        edit_Locationofleads.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same rule applies to location text: an empty field empties
                // leadLocationText.
                leadLocationText = String.valueOf(s);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // plus button

        RelativeLayout rlPlusaddleads = getleadslayout.findViewById(R.id.rlPlusaddleads);
        // Validates the lead fields and, if they pass, adds the next row.
        rlPlusaddleads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "55" is treated as a placeholder in leadName. When it is
                // there, this branch skips validation, clears the three cached lead values,
                // records a coordinate and adds a new row.
                if (leadName.equals("55")) {
                    leadName = "";
                    leadMobile = "";
                    leadLocationText = "";
                    LatLng leadsloactionlatlng = new LatLng(leadsloactionlaongitude, leadsloactionlatitue);
                   leadslatlng.add(leadsloactionlatlng);
                   LoggerUtil.logItem(leadslatlng);
                   LoggerUtil.logItem(leadslatlng);
                    addmoreLeads();

                } else {

                    // The checks read edit_leadname and its sibling fields. These point at the
                    // newest row, or after a removal at the last remaining row, and not
                    // necessarily at the row whose button was pressed.
                    leadlocation = edit_Locationofleads.getText().toString();
                    leadName = edit_leadname.getText().toString().trim();
                    leadMobile = edit_leadmobilenumber.getText().toString().trim();
                    leadLocationText = edit_Locationofleads.getText().toString().trim();

                    // Same order as the rl_addleads click: name, mobile, then location; each
                    // failure also sets its matching flag.
                    if (leadName.equals("")) {
                        edit_leadname.setError("Enter Name");
                        edit_leadname.requestFocus();
                        name = true;
                    } else if (leadMobile.equals("")) {
                        edit_leadmobilenumber.setError("Enter Valid Mobile No.");
                        edit_leadmobilenumber.requestFocus();
                        mobile = true;
                    } else if (leadMobile.length() >= 10 && leadMobile.length() <= 10) {
                        if (leadLocationText.equals("")) {
                            edit_Locationofleads.setError("Enter Location");
                            edit_Locationofleads.requestFocus();
                            location = true;
                        } else {
                            // On success the cache is cleared and one coordinate is appended
                            // before the row is added, so the new entry sits at the new row's
                            // index.
                            leadName = "";
                            leadMobile = "";
                            leadLocationText = "";
                            LatLng leadsloactionlatlng = new LatLng(leadsloactionlaongitude, leadsloactionlatitue);
                           leadslatlng.add(leadsloactionlatlng);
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

        //mianus button

        RelativeLayout rlMinusaddmore = getleadslayout.findViewById(R.id.rl_minusaddleads);
        // Removes this row's view, its map and its coordinate entry.
        rlMinusaddmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remove this lead row and its own lead entry.
                if (leadsCounter >= 0) {
                    checkremovelead = 0;
                    ((LinearLayout) getleadslayout.getParent()).removeView(getleadslayout);
                    // This row's map and its coordinates, at the same index, are dropped.
                    int row = AddMoreleadstList.indexOf(addleadsmap);
                    AddMoreleadstList.remove(row);
                    leadslatlng.remove(row);
                    leadsCounter--;
                    // The cached lead values and fields follow the last remaining row, so the
                    // submit checks see its real text.
                    if (AddMoreleadstList.isEmpty()) {
                        leadName = "";
                        leadMobile = "";
                        leadLocationText = "";
                        check = false;
                    } else {
                        HashMap<String, Object> last = AddMoreleadstList.get(AddMoreleadstList.size() - 1);
                        edit_leadname = (EditText) last.get("leadsname");
                        edit_leadmobilenumber = (EditText) last.get("leadsmobilenumber");
                        edit_Locationofleads = (AutoCompleteTextView) last.get("locationofleadusers");
                        leadName = edit_leadname.getText().toString().trim();
                        leadMobile = edit_leadmobilenumber.getText().toString().trim();
                        leadLocationText = edit_Locationofleads.getText().toString().trim();
                    }
                }
            }
        });
        // Add to Additional Points Layout(Views) List
        AddMoreleadstList.add(addleadsmap);
        // Add Additional Points Layout(View) into Scroll View
        ll_plus1.addView(getleadslayout);
        // leadsCounter counts the rows added by this method minus the rows removed.
        leadsCounter++;
    }


    /**
     * Builds one string from the lead rows, each as name#mobile#location(lat,lng)#time and joined
     * by "|". Two rows give "N1#9000000000#L1(12.9,77.6)#09:00 AM|N2#...". The coordinates come
     * from leadslatlng at the row's index.
     */
    public String getMoreLeadsValues() {
        String s = "";
        try {
            // An exception while building is caught and ignored, and the text built up to that
            // point is returned; an empty list returns the initial empty string.
            if (AddMoreleadstList.size() > 0) {
                for (int i = 0; i < AddMoreleadstList.size(); i++) {
                    if (i == 0) {
                        s = ((EditText) AddMoreleadstList.get(i).get("leadsname")).getText().toString() + "#" + ((EditText) AddMoreleadstList.get(i).get("leadsmobilenumber")).getText().toString() + "#" + ((AutoCompleteTextView) AddMoreleadstList.get(i).get("locationofleadusers")).getText().toString() + "(" + leadslatlng.get(0).latitude + "," + leadslatlng.get(0).longitude + ")" + "#" + ((TextView) AddMoreleadstList.get(i).get("leadssessiontime")).getText().toString();
                    } else {
                        s += "|" + ((EditText) AddMoreleadstList.get(i).get("leadsname")).getText().toString() + "#" + ((EditText) AddMoreleadstList.get(i).get("leadsmobilenumber")).getText().toString() + "#" + ((AutoCompleteTextView) AddMoreleadstList.get(i).get("locationofleadusers")).getText().toString() + "(" + leadslatlng.get(i).latitude + "," + leadslatlng.get(i).longitude + ")#"+((TextView) AddMoreleadstList.get(i).get("leadssessiontime")).getText().toString();
                    }
                }
            }
        } catch (Exception r) {
        }
        return s;
    }


    /**
     * Shown through the activity's fragment manager; the fragment itself writes the picked time to
     * the static tv_pickuptime.
     */
    public void showTimePickerDialog() {
        DialogFragment newFragment = new TimePickerFragment();
        newFragment.show(getActivity().getSupportFragmentManager(), "timePicker");
    }

    /**
     * Static, so it can only reach this tab's static fields: tv_pickupdate, tv_pickuptime and
     * time1.
     */
    public static class TimePickerFragment extends DialogFragment
            implements TimePickerDialog.OnTimeSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Default the picker to three hours from now
            final Calendar c = Calendar.getInstance();
            // Adding three hours can cross midnight: at 22:15 the picker opens at 01:15, since
            // only the hour and minute are passed.
            c.add(Calendar.HOUR_OF_DAY, 3);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(getActivity(), this, hour, minute,
                    DateFormat.is24HourFormat(getActivity()));

        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Both calendars start at now; the picked one keeps today's date and seconds and
            // receives only the chosen hour and minute.
            Calendar currentcalender = Calendar.getInstance();
            Calendar ptimecalender = Calendar.getInstance();
            ptimecalender.set(Calendar.HOUR_OF_DAY, hourOfDay);
            ptimecalender.set(Calendar.MINUTE, minute);
            // 15:30 gives "03:30 PM" as the displayed text and "15:30" in time1; the replace calls
            // turn a lowercase marker to uppercase.
            SimpleDateFormat timeFormat12h = new SimpleDateFormat("hh:mm aaa", Locale.ENGLISH);
            SimpleDateFormat timeFormat24h = new SimpleDateFormat("HH:mm");
            String time = null;
            time1 = null;
            try {
                time = timeFormat12h.format(ptimecalender.getTime());
                time1 = timeFormat24h.format(ptimecalender.getTime());
                time = time.replace("pm", "PM");
                time = time.replace("am", "AM");
            } catch (Exception r) {
                r.printStackTrace();
            }
            // The three-hour and past-time checks apply only when the date text equals
            // Utils.getDate(), that is, today; any other date accepts any time.
            if (tv_pickupdate.getText().toString().equals(Utils.getDate())) {

                // 10800000 ms is 3 × 60 × 60 × 1000, which is three hours. At 10:00, picking 12:30
                // shows this alert and leaves the time text unchanged, while picking 13:30 sets
                // it.
                if (ptimecalender.getTimeInMillis() < (currentcalender.getTimeInMillis() + 10800000)) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setTitle("Alert!");
                    alertDialog.setMessage("Opss ! Cab can't book at selected time. PickupTime should be greater than 3 hours from currentTime !");
                    alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.create().show();

                } else {
                    tv_pickuptime.setText(time);
                }
                // This check is separate from the first, so a time already past today shows both
                // alerts: at 10:00, picking 09:00 triggers both.
                if (ptimecalender.getTimeInMillis() <= (currentcalender.getTimeInMillis())) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setTitle("Alert!");
                    alertDialog.setMessage("Opss ! Cab can't book at selected time. Please change your Pick-up date");
                    alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.create().show();

                }
            } else {
                // For a date other than today, the picked time is shown as is.
                tv_pickuptime.setText(time);
            }

        }
    }


    /**
     * Posts {"corpo":{"corpuid":…,"action":…}} to the Commonapi endpoint. On a true status it
     * replaces packagelist with each entry's package name and sets the spinner adapter.
     */
    private void loadPacakgeList(String corporateUid, String action) {

        try {
            try {
                RequestQueue queue = AppController.getInstance().getRequestQueue();

                // The cached entry is removed from the shared AppController queue, and the request
                // below goes to that same queue with caching turned off.
                AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "Commonapi");

                String _url = Utils.BASE_URL + "Commonapi";
                // A JSONException while building the body is ignored, and the object is sent as
                // far as it was filled.
                JSONObject JObject = new JSONObject();
                JSONObject subObject = new JSONObject();
                try {
                    subObject.put("corpuid", corporateUid);
                    subObject.put("action", action);
                    JObject.put("corpo", subObject);
                    String data = String.valueOf(JObject);
                } catch (JSONException e) {
                }

                JsonObjectRequest postRequestcat = new JsonObjectRequest(
                        Request.Method.POST, _url, JObject,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(final JSONObject response) {
                                try {
                                    String stringData = String.valueOf(response);

                                    // A missing status or localpacklist key throws JSONException,
                                    // which the catch below turns into the connection alert.
                                    boolean status = response.getBoolean("status");
                                    if (status == true) {
                                        // Cleared before filling, so a repeated response doesn't
                                        // duplicate entries.
                                        packagelist.clear();
                                        JSONArray localpacklist = response.getJSONArray("localpacklist");
                                        for (int i = 0; i < localpacklist.length(); i++) {
                                            JSONObject emp = localpacklist.getJSONObject(i);
                                            String packageid = emp.getString("id");
                                            String packname = emp.getString("package");
                                            packagelist.add(packname);
                                        }

                                        setPackageadapter();

                                    } else {
                                        // A false status shows the server's message field.
                                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                                        alertDialog.setTitle("Alert!");
                                        alertDialog.setMessage(response.getString("message"));
                                        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();

                                            }
                                        });
                                        alertDialog.create().show();
                                    }
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                    errormsg();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        servererrormsg();
                    }
                });

                // Timeout of 60 s with Volley's default retries and backoff; the booking request
                // uses the same timeout but no retries.
                int socketTimeout = 60000; // 60 seconds
                RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

                postRequestcat.setRetryPolicy(policy);


//Adding JsonObject request to request queue
                postRequestcat.setShouldCache(false);
                // Goes on the app-wide queue from AppController, so the response can arrive after
                // this fragment's view is gone.
                queue.add(postRequestcat);
            } catch (Exception e) {
                errormsg();
            }
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Called from the package response; it does nothing when the fragment no longer has an
     * activity.
     */
    private void setPackageadapter() {
        if (getActivity() != null) {
            // The adapter wraps packagelist, using the built-in dropdown item layout.
            ArrayAdapter<String> dayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, packagelist);
            spinner_packagetype.setAdapter(dayAdapter);
        }
    }

    /**
     * Posts one booking enquiry under "corpo" to the Bookingenquiry endpoint. Parameters are
     * positional, and the key each one fills is set below: the tenth argument (pickup time) goes
     * to pickuptime, and the thirteenth (the request-type label) goes to businesstype.
     */
    private void localCabbookingHIT(String bookby, String corpuid, String employeeid, String triptype, String packageCategory, String zone, String leavefrom_location, String acarcategory, String startdate, String forevertrip, String timestart, String corpdb, String leadDatabase, String forReporting, String starttripcoords, String api_type) {
        try {
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "Bookingenquiry");
            String _url = Utils.BASE_URL + "Bookingenquiry";
            JSONObject JObject = new JSONObject();
            JSONObject subObject = new JSONObject();
            try {
                subObject.put("bookedby", bookby);
                subObject.put("corpuid", corpuid);
                subObject.put("employeeid", employeeid);
                subObject.put("triptype", triptype);
                subObject.put("trippackage", packageCategory);
                subObject.put("pickcity", zone);
                subObject.put("pickupaddress", leavefrom_location);
                // dropcity carries the route string built in onClick: the fixed route field, "|"
                // and the extra rows.
                subObject.put("dropcity", forReporting);
                subObject.put("dropaddress", "");
                subObject.put("landmark", "");
                subObject.put("vehicletype", acarcategory);
                subObject.put("pickupdate", startdate);
                subObject.put("pickuptime", forevertrip);
                subObject.put("dropdate", "");
                subObject.put("droptime", "");
                // remark, leads and businesstype receive the remarks, the joined lead rows and the
                // request-type label.
                subObject.put("remark", timestart);
                subObject.put("leads", corpdb);
                subObject.put("businesstype", leadDatabase);
                subObject.put("starttripcoords", starttripcoords);
                subObject.put("endtripcoords", "");
                subObject.put("apptype", api_type);
                JObject.put("corpo", subObject);
                String data = String.valueOf(JObject);
            } catch (JSONException e) {
            }
            JsonObjectRequest postRequestcat = new JsonObjectRequest(
                    Request.Method.POST, _url, JObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(final JSONObject response) {
                            // Dismissed first, so the progress dialog is gone however the response
                            // is handled.
                            dialog.dismiss();
                            String stringData = String.valueOf(response);
                            try {
                                boolean status = response.getBoolean("status");
                                if (status == true) {

                                    // Only the success dialog's button can close it. The button
                                    // opens the pool request screen and clears five text fields,
                                    // while the lead and extra route rows stay as they are.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setTitle("Information!");
                                    builder.setMessage("Booking Request Sent Successfully");
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            startActivity(new Intent(getActivity(), NewPoolRequestContaner.class));
                                            getActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                                            edit_pickupcity.setText("");
                                            edit_pickupaddress.setText("");
                                            edit_addmoreroute.setText("");
                                            edit_employename.setText("");
                                            edit_remarks.setText("");


                                        }
                                    });
                                    AlertDialog alert = builder.create();
                                    alert.setCancelable(false);
                                    alert.setCanceledOnTouchOutside(false);
                                    alert.show();

                                } else {
                                    // A false status shows the server's message field.
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                                    alertDialog.setTitle("Alert!");
                                    alertDialog.setMessage(response.getString("message"));
                                    alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                        }
                                    });
                                    alertDialog.create().show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                                errormsg();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any Volley error, timeouts included, is shown as the server error alert.
                    dialog.dismiss();
                    servererrormsg();
                }
            });

            int socketTimeout = 60000; // 60 seconds
            // No retry, so the booking is sent once.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            postRequestcat.setRetryPolicy(policy);


//Adding JsonObject request to request queue
            postRequestcat.setShouldCache(false);
            queue.add(postRequestcat);
        } catch (Exception e) {
            errormsg();
        }
    }

    /**
     * errormsg, servererrormsg and the false-status alerts are built on the context saved here.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Each time the tab becomes visible, the fragment is detached and reattached. This destroys
     * and recreates its view, so onCreateView and init run again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    /**
     * Handles a pickup address suggestion. It takes the prediction from adapter at the tapped
     * position and fetches its id, name, address and coordinates. It then stores the coordinates
     * and replaces the typed text with the full address.
     */
    private AdapterView.OnItemClickListener autocompleteClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            try {
                AutocompletePrediction item = adapter.getItem(i);
                String placeID = null;
                if (item != null) {
                    placeID = item.getPlaceId();
                }
                List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
                FetchPlaceRequest request = null;
                // Without a prediction or place id nothing is fetched, and the stored coordinates
                // stay as they were.
                if (placeID != null) {
                    request = FetchPlaceRequest.builder(placeID, placeFields)
                            .build();
                }
                if (request != null) {
                    // The fetch is asynchronous; success arrives later on the listener, and a
                    // failure only prints the stack trace.
                    placesClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
                        @Override
                        @SuppressLint("SetTextI18n")
                        public void onSuccess(FetchPlaceResponse fetchPlaceResponse) {
                            pikupaddresslatlng = fetchPlaceResponse.getPlace().getLatLng();
                            picupaddrsslatitue = pikupaddresslatlng.latitude;
                            pickupaddresslaongitude = pikupaddresslatlng.longitude;
                            edit_pickupaddress.setText(fetchPlaceResponse.getPlace().getAddress());
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };
    /**
     * Finds the lead row whose location field uses the same adapter object as the tapped list;
     * each row gets its own adapter in addmoreLeads, so the identity match selects one row.
     * Returns null when no row matches.
     */
    private HashMap<String, Object> leadRowFor(AdapterView<?> adapterView) {
        for (HashMap<String, Object> row : AddMoreleadstList) {
            if (((AutoCompleteTextView) row.get("locationofleadusers")).getAdapter() == adapterView.getAdapter()) {
                return row;
            }
        }
        return null;
    }

    /**
     * Handles a suggestion tapped in any lead row's location field, filling that row's address and
     * coordinates.
     */
    private AdapterView.OnItemClickListener autocompleteClickListener2 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            try {
                final HashMap<String, Object> leadRow = leadRowFor(adapterView);
                // The prediction is taken from the tapped list itself, so it comes from that row's
                // adapter.
                AutocompletePrediction item = (AutocompletePrediction) adapterView.getItemAtPosition(i);
                String placeID = null;
                if (item != null) {
                    placeID = item.getPlaceId();
                }
                List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
                FetchPlaceRequest request = null;
                if (placeID != null) {
                    request = FetchPlaceRequest.builder(placeID, placeFields)
                            .build();
                }
                // A fetch needs both a place id and a matching row; otherwise nothing is fetched.
                if (request != null && leadRow != null) {
                    placesClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
                        @Override
                        @SuppressLint("SetTextI18n")
                        public void onSuccess(FetchPlaceResponse fetchPlaceResponse) {
                            ((AutoCompleteTextView) leadRow.get("locationofleadusers")).setText(fetchPlaceResponse.getPlace().getAddress());
                            // The fetched coordinates replace the placeholder of the lead row whose
                            // field was used; getMoreLeadsValues reads them by row index.
                            leadslatlng.set(AddMoreleadstList.indexOf(leadRow),fetchPlaceResponse.getPlace().getLatLng());
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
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
