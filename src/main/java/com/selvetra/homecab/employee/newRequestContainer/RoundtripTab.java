/*
 * Collects a round-trip cab booking: pickup and destination cities chosen on separate selection
 * screens, pickup and drop addresses resolved to coordinates through Places autocomplete, date and
 * time pickers, extra stop rows, lead rows with name, mobile, location and time, a request type
 * and remarks. Submit checks the fields in a fixed order, joins the stop rows and lead rows into
 * delimited strings, and posts everything as one JSON object through Volley while a progress
 * dialog blocks the screen. The city, vehicle, date and time views sit in static fields, so the
 * static time-picker fragments and code outside this class reach whichever instance last assigned
 * them. Lead rows are kept as view maps in AddMoreleadstList, with their coordinates at the same
 * index in leadslatlng. leadName, leadMobile and leadArea cache text typed into lead fields and
 * drive the add-lead checks.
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
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.commonSelection.CommonVehicleSelection;
import com.selvetra.homecab.employee.commonSelection.CommoncitySelection;
import com.selvetra.homecab.employee.mainHolder.Adapter.AutoCompleteAdapter;
import com.selvetra.homecab.employee.mainHolder.Adapter.DropPlaceArrayAdapter;
import com.selvetra.homecab.employee.mainHolder.Adapter.PickupPlaceArrayAdapter;
import com.selvetra.homecab.employee.serviceController.AppController;
import com.selvetra.homecab.employee.serviceController.CustomDialog;
import com.selvetra.homecab.employee.serviceController.LoggerUtil;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.serviceController.Utils;
import com.selvetra.homecab.employee.viewPoolRequest.NewPoolRequestContaner;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles the city, vehicle, submit, add-stop, add-lead, date and time controls by
 * switching on the clicked view's id. The request-type controls and the per-row buttons have their
 * own listeners.
 */
public class RoundtripTab extends Fragment implements View.OnClickListener {

    View rootView;
    Button btn_submitroundtrip;
    /**
     * ll_plus receives the inflated stop rows and ll_plus1 the inflated lead rows. The four date
     * and time layouts open their pickers.
     */
    LinearLayout ll_plus, ll_plus1,ll_traveldate,ll_timelayout,ll_dropdate,ll_droptime;
    ImageView tv_rounded1, tv_rounded2;
    TextView checkedValue;
    /**
     * adapter and adapter2 feed the pickup and drop address fields. adapter3 is replaced each time
     * a lead row is added, so it holds only the newest row's adapter.
     */
    AutoCompleteAdapter adapter,adapter2,adapter3;
    /**
     * Reassigned by addmoreLeads, like edit_leadname and edit_leadmobilenumber, so these always
     * point at the most recently added lead row, not at the row being edited.
     */
    AutoCompleteTextView edit_Locationofleads;
    PlacesAutocompleteTextView edit_addmoreroute;
    private AutoCompleteTextView edit_pickupaddress, edit_dropaddress;
    EditText edit_remarks, edit_leadname, edit_leadmobilenumber;
    TextView edit_employename;
    LogginUser logginUser;
    Context context;
    private static final int GOOGLE_API_CLIENT_ID = 1;
    /**
     * Static, so every instance shares one set. init and onResume point them at this instance's
     * views, and the last one to run wins.
     */
    public static  TextView edit_pickupcity, edit_dropcity,spinner_vehicletype;
    RelativeLayout rl_radiochekhr, radio_chekmarketing, rl_plus, rl_addleads;
    /**
     * counter and leadsCounter go up when a stop or lead row is added and down when one is
     * removed. clearLeads sets leadsCounter back to 0.
     */
    private int counter = 0;
    private int leadsCounter = 0;
    /**
     * Each map holds one row's views by key. Stop rows use "dropLocation". Lead rows use
     * "leadsview", "leadssessiontime", "leadsname", "leadsmobilenumber" and "locationofleadusers".
     */
    private ArrayList<HashMap<String, Object>> AddMorerouteList = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> AddMoreleadstList = new ArrayList<>();
    /**
     * Southwest corner first and northeast corner second, the order LatLngBounds requires.
     */
    private static final LatLngBounds BOUNDS_INDIA = new LatLngBounds(
            new LatLng(6.4626999, 68.1097), new LatLng(35.513327, 97.39535869999999));
    private DropPlaceArrayAdapter mPlaceArrayAdapter1;

    /**
     * The last place coordinates fetched for the pickup and drop address fields.
     */
    LatLng pikupaddresslatlng,dropaddresslatlng;
    PlacesClient placesClient;
    private PickupPlaceArrayAdapter mPlaceArrayAdapter;


    /**
     * Static so the static TimePickerFragment classes can read and write them without holding a
     * reference to the fragment.
     */
    static TextView tv_pickupdate,tv_pickuptime,tv_dropdate,tv_droptime;
    /**
     * years, month and dayofmonths are the day the drop-date picker opens on and its minimum.
     * years1, month1 and dayofmonths1 are the last pickup date chosen. Months are zero-based, as
     * in Calendar. checkrequesttype stays 0 until a request type is tapped.
     */
    int years, month, dayofmonths,years1, month1, dayofmonths1,checkrequesttype=0;
    int startdate, enddate;
    /**
     * currentdate is set when a pickup date is chosen, so the next opening of the pickup picker
     * starts on that date. That opening resets it.
     */
    boolean currentdate=false,cheakdate;
    int  checkremovelead=0;
    /**
     * Set to 1 the first time the add-leads control is tapped. Submit refuses while it is still 0.
     */
    int checklead = 0;
    String leadlocation;
    /**
     * No code in this class assigns these, so the coordinate slots built from them hold their
     * default 0.0 values until a picked place replaces a slot.
     */
    double leadsloactionlaongitude,leadsloactionlatitue;

    private GoogleApiClient mGoogleApiClient;
    /**
     * EndDate sets flag to 1, and opening the drop-date picker sets it back to 0.
     */
    int flag = 0;
    /**
     * The shared text watchers of every lead row write into these. Each therefore holds the text
     * last typed into that kind of field in any row.
     */
    String leadName="",leadMobile="",leadArea="";
    /**
     * false until the first lead row is added through rl_addleads. Later taps on that control
     * validate the cached lead values before adding another row.
     */
    boolean check=false;
    private static final String TAG = "MainActivity";
    private static final String JSON_URL = Utils.BASE_URL + "city/index";
    /**
     * Coordinate slots for the lead rows, read by index in getMoreLeadsValues alongside
     * AddMoreleadstList.
     */
    ArrayList<LatLng> leadslatlng = new ArrayList<>();
    /**
     * These stay 0.0 until a place fetch succeeds. Submit sends them as "lat,lng", for example
     * "0.0,0.0" when no suggestion was picked.
     */
    double picupaddrsslatitue=0.0;
    double pickupaddresslaongitude=0.0;
    double dropaddrsslatitue=0.0;
    double dropaddresslaongitude=0.0;
    boolean  name,mobile,location;

    /**
     * Progress dialog shown while the booking request runs. Both Volley listeners dismiss it.
     */
    CustomDialog dialog;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment manager adds the returned view to
        // container itself.
        rootView = inflater.inflate(R.layout.booking_tabs_roundtrips, container, false);
        String apiKey = getString(R.string.googleapikey);
        // Places.initialize needs to run once per process. The guard skips it when this view is
        // rebuilt, which setUserVisibleHint makes happen on every tab show.
        if (!Places.isInitialized()) {
            Places.initialize(getActivity(), apiKey);
        }

        // A new client per view creation. The three kinds of autocomplete adapter and every
        // fetchPlace call in this class use it, so it must exist before init builds the adapters.
        placesClient = Places.createClient(getActivity());

        // Runs after placesClient is set, because init passes placesClient to the
        // AutoCompleteAdapter constructors.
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
        tv_dropdate = rootView.findViewById(R.id.tv_dropdate);
        tv_droptime = rootView.findViewById(R.id.tv_droptime);
    }

    /**
     * Empties the lead rows' list, their coordinates and the cached lead values.
     */
    private void clearLeads() {
        // Empties only the lists and cached values. Callers must take the lead row views out of
        // ll_plus1 themselves, as the success handler does before calling this.
        AddMoreleadstList.clear();
        leadslatlng.clear();
        leadsCounter = 0;
        checklead = 0;
        // With check false again, the next tap on the add-leads control adds a row without
        // validating the cached values.
        check = false;
        leadName = "";
        leadMobile = "";
        leadArea = "";
    }

    /**
     * Looks up every view, wires the listeners, resets the stop and lead state, and fills default
     * dates, times and the employee name. It runs on each view creation, so any data typed into
     * the previous view is gone.
     */
    private void init() {

        // A rebuilt view has no extra stop or lead rows, so the row lists start empty as well.
        AddMorerouteList.clear();
        counter = 0;
        clearLeads();
        // Supplies the full name shown here and the unique id, corporate uid and employee id that
        // submit sends.
        logginUser = new LogginUser(getActivity());
        dialog = new CustomDialog(getActivity(), R.style.TransparentProgressDialog);
        ll_plus1 = rootView.findViewById(R.id.ll_plus1);
        ll_plus = rootView.findViewById(R.id.ll_plus);
        edit_pickupcity = rootView.findViewById(R.id.edit_pickupcity);
        edit_pickupcity.setOnClickListener(this);

        edit_dropcity = rootView.findViewById(R.id.edit_dropcity);
        edit_dropcity.setOnClickListener(this);

        edit_addmoreroute = rootView.findViewById(R.id.edit_addmoreroute);
        spinner_vehicletype = rootView.findViewById(R.id.spinner_vehicletype);
        spinner_vehicletype.setOnClickListener(this);
        rl_addleads = rootView.findViewById(R.id.rl_addleads);
        rl_addleads.setOnClickListener(this);
        edit_employename = rootView.findViewById(R.id.edit_employename);
        edit_remarks = rootView.findViewById(R.id.edit_remarks);
        edit_pickupaddress = rootView.findViewById(R.id.edit_pickupaddress);
        // The adapters need a Context, so they are built only while the fragment is attached to an
        // activity.
        if (getActivity() != null) {
            // A threshold of 1 starts suggestions after the first typed character.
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
        final TextView radio1 = rootView.findViewById(R.id.radio1);
        final TextView radio2 = rootView.findViewById(R.id.radio2);
        checkedValue = rootView.findViewById(R.id.checkedValue);

        // Both request-type controls set checkrequesttype to 1 and swap the on and off icons. The
        // chosen label in checkedValue is sent as businesstype, as "H & S" or "Marketing".
        rl_radiochekhr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkrequesttype=1;
                tv_rounded1.setImageResource(R.drawable.ic_on);
                tv_rounded2.setImageResource(R.drawable.ic_off);
                checkedValue.setText("H & S");
            }
        });

        radio_chekmarketing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkrequesttype=1;
                tv_rounded1.setImageResource(R.drawable.ic_off);
                tv_rounded2.setImageResource(R.drawable.ic_on);
                checkedValue.setText("Marketing");
            }
        });


         // The pickup and drop date and time layouts share onClick below.
         ll_traveldate= rootView.findViewById(R.id.ll_traveldate);
         ll_traveldate.setOnClickListener(this);

        ll_timelayout= rootView.findViewById(R.id.ll_timelayout);
        ll_timelayout.setOnClickListener(this);

         ll_dropdate= rootView.findViewById(R.id.ll_dropdate);
         ll_dropdate.setOnClickListener(this);

        ll_droptime= rootView.findViewById(R.id.ll_droptime);
        ll_droptime.setOnClickListener(this);

         tv_pickupdate=rootView.findViewById(R.id.tv_pickupdate);
         tv_pickuptime=rootView.findViewById(R.id.tv_pickuptime);
        tv_dropdate=rootView.findViewById(R.id.tv_dropdate);
        tv_droptime=rootView.findViewById(R.id.tv_droptime);

        // TimePickerFragment applies its three-hour rule only when tv_pickupdate's text equals
        // Utils.getDate() exactly, so this default text takes part in that comparison.
        tv_pickupdate.setText(Utils.getDate());
        tv_pickuptime.setText(Utils.getTime());

        // The drop date and time start with the same defaults as the pickup ones.
        tv_dropdate.setText(Utils.getDate());
        tv_droptime.setText(Utils.getTime());


        // Seeds the drop-date picker with today until a pickup or drop date is chosen.
        Calendar currentDate = Calendar.getInstance();

        years = currentDate.get(Calendar.YEAR);
        month = currentDate.get(Calendar.MONTH);
        dayofmonths = currentDate.get(Calendar.DATE);

        btn_submitroundtrip = rootView.findViewById(R.id.btn_submitroundtrip);
        btn_submitroundtrip.setOnClickListener(this);

        rl_plus = rootView.findViewById(R.id.rl_plus);
        rl_plus.setOnClickListener(this);
        // Shown read-only. The employee's identity is sent from LogginUser, not from this field.
        edit_employename.setText(logginUser.getFullname());
        edit_employename.setTextColor(Color.BLACK);
        edit_employename.setEnabled(false);

    }
    private void errormsg() {
        Utils.showAlertDialog(getActivity(),"Connection Alert!","No Internet Connection found!");
    }

    @Override
    public void onClick(View v) {


        // Each case launches a screen, runs validation and a request, adds a row, or opens a
        // picker, depending on the tapped view's id.
        switch (v.getId()) {

            case R.id.edit_pickupcity:
                // The same selection screen serves both city fields. The triptype extra,
                // "Roundtrippickupcity" or "Roundtripdropcity", tells which one the pick is for.
                startActivity(new Intent(getActivity(), CommoncitySelection.class).putExtra("triptype","Roundtrippickupcity"));
                // overridePendingTransition has to follow startActivity to replace the default
                // transition with the fade.
                getActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                break;

            case R.id.edit_dropcity:
                startActivity(new Intent(getActivity(), CommoncitySelection.class).putExtra("triptype","Roundtripdropcity"));
                getActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                break;

            case R.id.spinner_vehicletype:
                // The vehicle choice is shown in spinner_vehicletype, and submit sends that text
                // as vehicletype.
                startActivity(new Intent(getActivity(), CommonVehicleSelection.class).putExtra("packagetype","Roundtrip"));
                getActivity().overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                break;

            case R.id.btn_submitroundtrip:

                // Reads every field up front. The checks below run in a fixed order, and the first
                // failure shows an alert or a field error and returns without sending anything.
                String pickupcity = edit_pickupcity.getText().toString().trim();
                String pickupaddress = edit_pickupaddress.getText().toString().trim();
                String dropcity = edit_dropcity.getText().toString().trim();
                String dropaddress = edit_dropaddress.getText().toString().trim();
                String employename = edit_employename.getText().toString().trim();
                String moreView=edit_addmoreroute.getText().toString().trim();
                String remarks = edit_remarks.getText().toString().trim();
                String requesttype = checkedValue.getText().toString().trim();




                // The city fields still show their hint text until a city is chosen, so an empty
                // value or one matching the hint means no city was selected.
                if (pickupcity.isEmpty() || pickupcity.equalsIgnoreCase("Pickup City")) {
                    Utils.showAlertDialog(getActivity(),"Alert","Enter Pickup City");
                    return;
                }
                // Only emptiness is checked, so typed text counts even when no suggestion was
                // picked and the coordinates are still 0.0.
                if (pickupaddress.isEmpty()) {
                    edit_pickupaddress.setError("Enter pickup address");
                    edit_pickupaddress.requestFocus();
                    return;
                }
                if (dropcity.isEmpty() || dropcity.equalsIgnoreCase("Destination City")) {
                    Utils.showAlertDialog(getActivity(),"Alert","Enter Drop City");
                    return;
                }
                if (dropaddress.isEmpty()) {
                    edit_dropaddress.setError("Enter drop destination Address");
                    edit_dropaddress.requestFocus();
                    return;
                }


                // checklead catches a submit before the add-leads control was ever used. The size
                // check below also catches a list emptied by removing every row.
                if (checklead==0) {
                    Utils.showAlertDialog(getActivity(),"Alert","Enter Add Leads Field(name,mobile,location)");
                    return;
                }





                if (AddMoreleadstList.size()==0){
                    Utils.showAlertDialog(getActivity(),"Alert","Enter Add Leads Field(name,mobile,location)");
                    return;
                }


                // Each lead row is read from its own fields. leadName, leadMobile and leadArea then
                // hold the first row that fails a check below, or else the last row.
                for (HashMap<String, Object> row : AddMoreleadstList) {
                    leadName = ((EditText) row.get("leadsname")).getText().toString().trim();
                    leadMobile = ((EditText) row.get("leadsmobilenumber")).getText().toString().trim();
                    leadArea = ((AutoCompleteTextView) row.get("locationofleadusers")).getText().toString().trim();
                    if (leadName.equals("") || leadMobile.length() != 10 || leadArea.equals("")) {
                        break;
                    }
                }
                // Only length is checked, and only exactly 10 characters pass: a 9-character
                // number gets the "10 digits" alert, while "98765x3210" passes.
                if (leadName.equals("")) {
                    Utils.showAlertDialog(getActivity(),"Alert","Enter Name");
                    return;
                }
                else if (leadMobile.equals("")){
                    Utils.showAlertDialog(getActivity(),"Alert","Enter Valid Mobile No.");
                    return;
                }
                else if (leadMobile.length() >= 10 && leadMobile.length() <= 10){

                }
                else {
                    Utils.showAlertDialog(getActivity(),"Alert","Enter 10 digits Valid Mobile No.");
                    return;
                }
                if (leadArea.equals("")) {
                    Utils.showAlertDialog(getActivity(),"Alert","Enter Location");
                    return;
                }
                // Placed after the lead checks, so lead errors are reported before a missing
                // request type.
                if (checkrequesttype==0) {
                    Utils.showAlertDialog(getActivity(),"Alert","Select Request Type - H&S or Marketing");
                    return;
                }

                // Remarks are required. An empty value marks the field and stops the submit.
                if (remarks.isEmpty()) {
                    edit_remarks.setError("Write remarks");
                    edit_remarks.requestFocus();
                    return;
                }
                // Nothing is sent without a connection. errormsg shows the connection alert
                // instead.
                if (Utils.isNetworkConnectedMainThred(getActivity())) {
                    // dropcity is sent as the drop city, the first stop field and the extra stop
                    // rows joined by "|". For example "Pune", "Lonavala" and rows "Khandala" and
                    // "Karjat" give "Pune|Lonavala|Khandala|Karjat". With no stops it gives
                    // "Pune||".
                    RoundTripCabbookingHIT(logginUser.getUniqueid(),logginUser.getCorporateuid(),logginUser.getEmployeeid(),"roundtrip",pickupcity,pickupaddress,dropcity+"|"+edit_addmoreroute.getText().toString().trim()+"|"+getMoreViewsValues(),dropaddress,spinner_vehicletype.getText().toString().trim(),tv_pickupdate.getText().toString().trim(),tv_pickuptime.getText().toString().trim(),tv_dropdate.getText().toString().trim(),tv_droptime.getText().toString().trim(),remarks,getMoreLeadsValues(),requesttype,picupaddrsslatitue+","+pickupaddresslaongitude, dropaddrsslatitue+","+dropaddresslaongitude,"Android");
                    // Shown after the request is queued and made non-cancellable. Only the
                    // response or error listener dismisses it.
                    dialog.show();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }
                else {
                    errormsg();
                }
                break;

            case R.id.rl_plus:

                // Appends one more stop row under ll_plus.
                addMoreRoot();
                break;



            case R.id.rl_addleads:


                // Appends one coordinate entry for the lead row about to be added, so leadslatlng
                // keeps one entry per row. A place picked later replaces the last row's slot.
                LatLng origin = new LatLng(leadsloactionlaongitude,leadsloactionlatitue);
                // The slot is added before the checks below, so it is added even when they reject
                // the new row.
                leadslatlng.add(origin);


                LoggerUtil.logItem(leadslatlng);
                LoggerUtil.logItem(leadslatlng);




                // Marks that the lead section has been used, which the submit check requires.
                checklead = 1;

                // The first tap adds a row with no checks. Later taps check the cached values and
                // add a row only if the name is set, the mobile is exactly 10 characters and the
                // area is set.
                if (!check){
                    addmoreLeads();
                    check=true;
                }
                else {
                    // Errors go on edit_leadname, edit_leadmobilenumber and edit_Locationofleads,
                    // which belong to the newest row. The values checked come from the cache,
                    // which may have been typed into another row.
                    String location = edit_Locationofleads.getText().toString();
                    if (leadName.equals("")) {
                        edit_leadname.setError("Enter Name");
                        edit_leadname.requestFocus();
                    }
                    else if (leadMobile.equals("")){
                        edit_leadmobilenumber.setError("Enter Valid Mobile No.");
                        edit_leadmobilenumber.requestFocus();
                    }
                    else if (leadMobile.length() >= 10 && leadMobile.length() <= 10){

                        if (leadArea.equals("")) {
                            edit_Locationofleads.setError("Enter Location");
                            edit_Locationofleads.requestFocus();
                        }
                        else {
                            // Clearing the cache means the next tap fails on the empty name unless
                            // the new row's fields are typed into first.
                            leadName="";
                            leadMobile="";
                            leadArea="";
                            addmoreLeads();
                        }
                    }
                    else {
                        edit_leadmobilenumber.setError("Enter 10 digits Valid Mobile No.");
                        edit_leadmobilenumber.requestFocus();
                    }
                }
                check=true;


                break;


            case R.id.ll_traveldate:
                // The first opening after a pickup date is chosen starts on that date. Later
                // openings start on today until another date is chosen.
                if(currentdate){
                    showpickupDate(years1, month1, dayofmonths1);
                    currentdate=false;
                }
                else {
                    Calendar c = Calendar.getInstance();
                    showpickupDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                }


                break;

            case R.id.ll_timelayout:
                showTimePickerDialog();
                break;

            case R.id.ll_dropdate:
                // Both branches open the picker on dayofmonths within years and month. The else
                // branch also resets flag.
                if (flag==0){
                    showDropDate(dayofmonths);
                }
                else{
                    showDropDate(dayofmonths);
                    flag=0;
                }
                break;
            case R.id.ll_droptime:
                // The view argument is passed along but the drop time picker does not read it.
                showTimePickerDialogdroptime(v);
                break;

        }
    }


    /**
     * A DialogFragment nested in a fragment must be a static class so the framework can re-create
     * it. That is why it reaches the pickup views only through the static fields.
     */
    public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Default the picker to three hours from now
            Calendar c = Calendar.getInstance();
            // Adding 3 hours can roll over midnight. At 22:30 the picker opens at 01:30.
            c.add(Calendar.HOUR_OF_DAY,3);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));
        }

        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

            // currentcalendar is the moment of confirmation. calendar is today with the chosen
            // hour and minute, so a pick after midnight still counts as today.
            Calendar currentcalendar = Calendar.getInstance(Locale.ENGLISH);
            Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
            calendar.set(Calendar.HOUR_OF_DAY,hourOfDay);
            calendar.set(Calendar.MINUTE,minute);

            // "hh:mm aaa" gives a 12-hour time with a marker. 15:05 becomes "03:05 PM", and the
            // replace calls upper-case a lower-case marker.
            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm aaa", Locale.ENGLISH);
            String date = null;
            try {
                date = dateFormat.format(calendar.getTime());
                date=date.replace("pm","PM");
                date=date.replace("am","AM");
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The time rules apply only when the pickup date text equals today's Utils.getDate()
            // text. Any other date accepts the time unchecked.
            if (tv_pickupdate.getText().toString().equals(Utils.getDate())) {
                // 3 * 60 * 60 * 1000 = 10,800,000 ms, three hours, which fits in an int. At 10:00,
                // picking 12:30 shows the alert and keeps the old time, while 13:30 is written.
                if (calendar.getTimeInMillis() < currentcalendar.getTimeInMillis() + (3 * 60 * 60 * 1000)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Alert!");
                    builder.setMessage("Opss ! Cab can't book at selected time. PickupTime should be greater than 3 hours from currentTime !");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    tv_pickuptime.setText(date);

                }
                // A time at or before now also fails the three-hour test, so it shows both alerts.
                // At 10:00, picking 09:00 shows two dialogs and changes nothing.
                if (calendar.getTimeInMillis() <= currentcalendar.getTimeInMillis()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Alert!");
                    builder.setMessage("Opss ! Cab can't book at selected time. Please change your Pick-up date");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
            else {
                tv_pickuptime.setText(date);
            }
        }
    }

    /**
     * The drop-time twin of TimePickerFragment. It checks tv_dropdate against today and writes
     * tv_droptime, with the same three-hour and past-time alerts.
     */
    public static class TimePickerFragment1 extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Default the picker to three hours from now
            Calendar c = Calendar.getInstance();
            c.add(Calendar.HOUR_OF_DAY,3);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));
        }

        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            Calendar currentcalendar = Calendar.getInstance(Locale.ENGLISH);
            Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
            calendar.set(Calendar.HOUR_OF_DAY,hourOfDay);
            calendar.set(Calendar.MINUTE,minute);

            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm aaa", Locale.ENGLISH);
            String date = null;
            try {
                date = dateFormat.format(calendar.getTime());
                date=date.replace("pm","PM");
                date=date.replace("am","AM");
            } catch (Exception e) {
                e.printStackTrace();
            }


            // For a drop date other than today's text, any time is written to tv_droptime.
            if (tv_dropdate.getText().toString().equals(Utils.getDate())) {
                if (calendar.getTimeInMillis() < currentcalendar.getTimeInMillis() + (3 * 60 * 60 * 1000)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Alert!");
                    builder.setMessage("Opss ! Cab can't book at selected time. PickupTime should be greater than 3 hours from currentTime !");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    tv_droptime.setText(date);

                }
                if (calendar.getTimeInMillis() <= currentcalendar.getTimeInMillis()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Alert!");
                    builder.setMessage("Opss ! Cab can't book at selected time. Please change your Drop date");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
            else{
                tv_droptime.setText(date);
            }
        }
    }


    /**
     * The minimum date is one second before now, which keeps today selectable and greys out
     * earlier days.
     */
    private void showpickupDate(int yeare, int monthe, int daye) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), startDateListener, yeare, monthe, daye);
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
    }

    /**
     * Opens on daye within the stored years and month. The minimum is that same day, so earlier
     * days cannot be picked.
     */
    private void showDropDate(int daye) {


        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), EndDate, years, month, daye);

        // Holds the current time of day on the stored date. Subtracting 1000 ms keeps that stored
        // day itself selectable.
        Calendar currentdate = Calendar.getInstance(Locale.ENGLISH);
        currentdate.set(Calendar.YEAR, years);
        currentdate.set(Calendar.MONTH, month);
         currentdate.set(Calendar.DAY_OF_MONTH,daye);

        SimpleDateFormat  dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        datePickerDialog.getDatePicker().setMinDate(currentdate.getTimeInMillis() - 1000);
        datePickerDialog.show();
    }

    /**
     * A pickup date updates three things: the pickup-picker reopen date, the drop picker's opening
     * and minimum date, and the drop date text. It then opens the time picker.
     */
    DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int years, int month, int dayofmonth) {


            final Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, years);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayofmonth);
            calendar.set(years, month, dayofmonth);

             // Stored so the next opening of the pickup picker starts on this date, driven by
             // currentdate.
             month1 = month;
             years1 = years;
             dayofmonths1 = dayofmonth;

             // The drop picker now opens on the pickup date and forbids earlier days. Picking 20
             // March moves the drop minimum to 20 March.
             RoundtripTab.this.years = years;
             RoundtripTab.this.month = month;
             RoundtripTab.this.dayofmonths = dayofmonth;

             currentdate=true;

            tv_dropdate.setText(Utils.getDateRetrundateUpcoming1(years1, month1, dayofmonths1));
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            String pick = dateFormat.format(calendar.getTime());
            startdate = dayofmonth;
            // The time dialog's listener runs only after the user confirms, so by then
            // tv_pickupdate already holds the date set on the next line.
            showTimePickerDialog();
            tv_pickupdate.setText(pick);


        }
    };

    /**
     * A chosen drop date becomes the drop picker's new opening day and minimum, so reopening it
     * cannot go back before this date.
     */
    DatePickerDialog.OnDateSetListener EndDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int years, int month, int dayofmonth) {


            final Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, years);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayofmonth);
            calendar.set(years, month, dayofmonth);

            RoundtripTab.this.enddate = dayofmonth;
            RoundtripTab.this.years = years;
            RoundtripTab.this.month = month;
            RoundtripTab.this.dayofmonths = dayofmonth;
            cheakdate = true;
            flag = 1;

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            String pick = dateFormat.format(calendar.getTime());

            // Formats as "dd MMM yyyy" with English month names, for example "05 Mar 2024".
            tv_dropdate.setText(pick);

        }
    };



    /**
     * Shows TimePickerFragment through the activity's fragment manager. Both time pickers use the
     * tag "timePicker".
     */
    @SuppressLint("ResourceType")
    public void showTimePickerDialog() {
        DialogFragment newFragment = new TimePickerFragment();
        // getSupportFragmentManager requires the host activity to be a FragmentActivity, which the
        // cast-free call here relies on.
        newFragment.show(getActivity().getSupportFragmentManager(), "timePicker");
    }

    private void showTimePickerDialogdroptime(View view) {
        DialogFragment newFragment = new TimePickerFragment1();
        newFragment.show(getActivity().getSupportFragmentManager(), "timePicker");
    }



    /**
     * Inflates one lead row, stores its views in a new map, points the edit_lead fields at this
     * row, wires its watchers, time picker and plus and minus buttons, then appends the map and
     * view.
     */
    private void addmoreLeads() {
        LayoutInflater mInflater1 = (LayoutInflater) getActivity().getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent. The view gets its parent when ll_plus1.addView runs at the
        // end.
        @SuppressLint("InflateParams") final View mLinearView1 = mInflater1.inflate(R.layout.add_more_leads, null);
        @SuppressLint("UseSparseArrays") final HashMap<String, Object> addmoreleads = new HashMap<>();
        addmoreleads.put("leadsview", mLinearView1);


        LinearLayout ll_sessiontime = mLinearView1.findViewById(R.id.ll_tripstarttime);
        final TextView tv_sessiontime = mLinearView1.findViewById(R.id.tv_sessiontime);
        // The row starts with Utils.getTripeTime(), and the picker below can replace it.
        tv_sessiontime.setText(Utils.getTripeTime());
        tv_sessiontime.setTextColor(Color.BLACK);
        addmoreleads.put("leadssessiontime",tv_sessiontime);
        ll_sessiontime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens at the current time in 12-hour mode.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Converts the 24-hour pick to 12-hour text. 0 gives 12 AM, 1 to 11 stay
                        // AM, 12 is 12 PM, and 13 to 23 lose 12 and become PM. 14:05 gives "2:05
                        // PM" and 0:07 gives "12:07 AM".
                        String ia = "AM";
                        if (selectedHour>12){
                            selectedHour=selectedHour-12;
                            ia="PM";
                        }
                        else if (selectedHour==0){
                            selectedHour=selectedHour+12;
                        }
                        else if (selectedHour==12){
                            ia="PM";
                        }
                        // Minutes under 10 get a leading zero. The hour is not padded.
                        if (selectedMinute<10){
                            tv_sessiontime.setText(selectedHour + ":0" + selectedMinute+" "+ia);
                        }
                        else {
                            tv_sessiontime.setText(selectedHour + ":" + selectedMinute+" "+ia);
                        }
                    }
                }, hour, minute, false);
                mTimePicker.show();

            }
        });







        edit_leadname = mLinearView1.findViewById(R.id.edit_leadname);
        edit_leadname.setTextColor(Color.BLACK);
        edit_leadname.setHintTextColor(Color.GRAY);
        addmoreleads.put("leadsname",edit_leadname);
        // Each row registers its own watcher, but all of them write to the shared leadName, so it
        // tracks the last edit in any row.
        edit_leadname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Deleting the field's contents clears leadName as well.
                if (s.length()>0){
                    leadName=String.valueOf(s);
                } else {
                    leadName="";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Like the name field, this row's text goes to the shared leadMobile through its watcher.
        edit_leadmobilenumber = mLinearView1.findViewById(R.id.edit_leadmobilenumber);
        edit_leadmobilenumber.setTextColor(Color.BLACK);
        edit_leadmobilenumber.setHintTextColor(Color.GRAY);
        addmoreleads.put("leadsmobilenumber",edit_leadmobilenumber);
        edit_leadmobilenumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length()>0){
                    leadMobile=String.valueOf(s);
                } else {
                    leadMobile="";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edit_Locationofleads = mLinearView1.findViewById(R.id.edit_Locationofleads);
        addmoreleads.put("locationofleadusers",edit_Locationofleads);
        edit_Locationofleads.setHintTextColor(Color.GRAY);
        edit_Locationofleads.setTextColor(Color.BLACK);
        // Each lead row gets its own adapter. The shared click listener compares adapters to find
        // which row was tapped.
        if (getActivity() != null) {
            edit_Locationofleads.setThreshold(1);
            edit_Locationofleads.setOnItemClickListener(autocompleteClickListener2);
            adapter3 = new AutoCompleteAdapter(getActivity(), placesClient);
            edit_Locationofleads.setAdapter(adapter3);
        }


        // Writes this field's text to the shared leadArea.
        edit_Locationofleads.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length()>0){
                    leadArea=String.valueOf(s);
                } else {
                    leadArea="";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // This row's plus button adds a row only after the checks pass. It reads the fields held
        // in edit_leadname, edit_leadmobilenumber and edit_Locationofleads, which are the newest
        // row's, not necessarily this row's.
        final RelativeLayout rlPlus = mLinearView1.findViewById(R.id.rlPlusaddleads);
        rlPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


              // "55" is the placeholder left after a lead row was removed; skip validation then
              if (leadName.equals("55")){
                    // On the remove path the cache is cleared and a slot and row are added with no
                    // checks.
                    leadName="";
                    leadMobile="";
                    leadArea="";

                    LatLng origin = new LatLng(leadsloactionlaongitude,leadsloactionlatitue);
                    leadslatlng.add(origin);

                    LoggerUtil.logItem(leadslatlng);
                    LoggerUtil.logItem(leadslatlng);

                    addmoreLeads();
                }
                else {
                   // Overwrites the cache with the newest row's current text before checking it.
                   leadlocation = edit_Locationofleads.getText().toString();
                    leadName = edit_leadname.getText().toString().trim();
                    leadMobile = edit_leadmobilenumber.getText().toString().trim();
                    leadArea = edit_Locationofleads.getText().toString().trim();
                    if (leadName.equals("")) {
                        edit_leadname.setError("Enter Name");
                        edit_leadname.requestFocus();
                        name=true;
                    }
                    else if (leadMobile.equals("")){
                        edit_leadmobilenumber.setError("Enter Valid Mobile No.");
                        edit_leadmobilenumber.requestFocus();
                        mobile=true;
                    }
                    else if (leadMobile.length() >= 10 && leadMobile.length() <= 10){

                        if (leadArea.equals("")) {
                            edit_Locationofleads.setError("Enter Location");
                            edit_Locationofleads.requestFocus();
                            location=true;
                        }
                        else {
                            // When all checks pass, the cache is cleared, a coordinate slot is
                            // appended and a new row is added, in that order.
                            leadName="";
                            leadMobile="";
                            leadArea="";

                            LatLng origin = new LatLng(leadsloactionlaongitude,leadsloactionlatitue);
                            leadslatlng.add(origin);


                            LoggerUtil.logItem(leadslatlng);
                            LoggerUtil.logItem(leadslatlng);

                            addmoreLeads();
                        }
                    }
                    else {
                        edit_leadmobilenumber.setError("Enter 10 digits Valid Mobile No.");
                        edit_leadmobilenumber.requestFocus();
                        mobile=true;
                    }

                }
            }
        });



        // Removes this row's view and its map and slot from the lists, and leaves placeholder
        // values in the cache.
        final RelativeLayout rlminus = mLinearView1.findViewById(R.id.rl_minusaddleads);
        rlminus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (leadsCounter >= 0) {
                    // Remove the row

                    leadName="55";
                    // These placeholder values satisfy the lead checks of the add-leads control: the
                    // name is not empty, the mobile is exactly ten characters, and the area is not
                    // empty. Submit checks each remaining row from its own fields.
                    leadMobile="0000000000";
                    leadArea="343434";
                    checkremovelead=0;


                    ((LinearLayout) mLinearView1.getParent()).removeView(mLinearView1);



                    // Removes this row's map and its coordinates, at the same index.
                    int row = AddMoreleadstList.indexOf(addmoreleads);
                    AddMoreleadstList.remove(row);
                    // row is an int, so this calls remove(int) and drops the coordinate slot at
                    // that index, not a matching object.
                    leadslatlng.remove(row);
                    leadsCounter--;
                }
            }
        });
        // The map is added to the list before the view, and both follow the row's listeners.
        AddMoreleadstList.add(addmoreleads);

        ll_plus1.addView(mLinearView1);

        // Counts lead rows. The minus button decrements it.
        leadsCounter++;


    }
    /**
     * Builds one "name#mobile#location(lat,lng)#time" entry per lead row, joined by "|". For
     * example "lead1#9876543210#Sector 5(0.0,0.0)#10:30 AM". An empty list returns "".
     */
    public String getMoreLeadsValues() {
        String hobby = "";
        // Any exception, such as fewer coordinate slots than rows, ends the loop and returns the
        // entries built so far.
        try {
            if (AddMoreleadstList.size() > 0) {
                String separator = "|";
                for (int i = 0; i < AddMoreleadstList.size(); i++) {
                    // The first row starts the string and later rows add "|" before their entry,
                    // so there is no leading or trailing separator.
                    if (i == 0)
                    {
                        hobby = ((EditText) AddMoreleadstList.get(i).get("leadsname")).getText().toString()+"#"+((EditText) AddMoreleadstList.get(i).get("leadsmobilenumber")).getText().toString()+"#"+((AutoCompleteTextView) AddMoreleadstList.get(i).get("locationofleadusers")).getText().toString()+"("+leadslatlng.get(0).latitude+","+leadslatlng.get(0).longitude+")"+"#"+((TextView) AddMoreleadstList.get(i).get("leadssessiontime")).getText().toString();
                    }
                    else
                    {
                        hobby += separator+((EditText) AddMoreleadstList.get(i).get("leadsname")).getText().toString()+"#"+((EditText) AddMoreleadstList.get(i).get("leadsmobilenumber")).getText().toString()+"#"+((AutoCompleteTextView) AddMoreleadstList.get(i).get("locationofleadusers")).getText().toString()+"("+leadslatlng.get(i).latitude+","+leadslatlng.get(i).longitude+")"+"#"+((TextView) AddMoreleadstList.get(i).get("leadssessiontime")).getText().toString();
                    }
                }
            }
        } catch (Exception ignored) {}
        return hobby;
    }

    /**
     * Joins the text of each stop row with "|". Rows "Khandala" and "Karjat" give
     * "Khandala|Karjat". No rows give "". Empty rows add empty segments.
     */
    public String getMoreViewsValues() {
        String hobby = "";
        if (AddMorerouteList.size() > 0) {
            String separator = "|";
            for (int i = 0; i < AddMorerouteList.size(); i++) {
                if (i == 0) {
                    hobby = ((PlacesAutocompleteTextView) AddMorerouteList.get(i).get("dropLocation")).getText().toString();
                } else {
                    hobby += separator + ((PlacesAutocompleteTextView) AddMorerouteList.get(i).get("dropLocation")).getText().toString();
                }
            }
        }
        return hobby;
    }

    /**
     * Inflates one stop row, keeps its field under "dropLocation", and wires its plus button (add
     * another row only when this one has text) and minus button (remove this row).
     */
    private void addMoreRoot() {
        LayoutInflater mInflater = (LayoutInflater) getActivity().getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") final View mLinearView = mInflater.inflate(R.layout.add_more_route, null);
        final HashMap<String, Object> addMoreRoot = new HashMap<>();

        final PlacesAutocompleteTextView etDes = mLinearView.findViewById(R.id.etdes);
         etDes.setTextColor(Color.BLACK);
        etDes.setHintTextColor(Color.GRAY);
        addMoreRoot.put("dropLocation", etDes);
        final RelativeLayout rlPlusaddLayout = mLinearView.findViewById(R.id.rlPlusadd);
        rlPlusaddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A blank stop row blocks adding another and marks the field with an error.
                if (etDes.getText().toString().equalsIgnoreCase("")){
                    etDes.setError("Add City");
                    etDes.requestFocus();
                }
                else{
                    addMoreRoot();
                }
            }
        });

        etDes.setOnPlaceSelectedListener(
                new OnPlaceSelectedListener() {
                    @Override
                    public void onPlaceSelected(com.seatgeek.placesautocomplete.model.Place place) {
                        place.toString();
                    }
                });

        RelativeLayout rlMinus = mLinearView.findViewById(R.id.rlMinus);
        rlMinus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Removing by map uses HashMap equality, which matches this row because its map
                // holds this row's own field.
                if (counter >= 0) {
                    // Remove the row
                    ((LinearLayout) mLinearView.getParent()).removeView(mLinearView);
                    // Removes this row's map. counter is decremented at the same time.
                    AddMorerouteList.remove(addMoreRoot);
                    counter--;
                }
            }
        });
        // Registered before it is added to ll_plus and counted, so getMoreViewsValues sees it
        // straight away.
        AddMorerouteList.add(addMoreRoot);
        ll_plus.addView(mLinearView);
        counter++;

    }



    /**
     * Pickup suggestion tap: fetches the place's ID, NAME, ADDRESS and LAT_LNG, then stores the
     * coordinates and replaces the typed text with the full address.
     */
    private AdapterView.OnItemClickListener autocompleteClickListener = new AdapterView.OnItemClickListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
            try {
                // Reads the prediction from adapter, the pickup field's adapter. A null item or
                // place ID means no request is made.
                final AutocompletePrediction item = adapter.getItem(position);
                String placeID = null;
                if (item != null) {
                        placeID = item.getPlaceId();
                }
                List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME,
                        Place.Field.ADDRESS, Place.Field.LAT_LNG);

                FetchPlaceRequest request = null;
                if (placeID != null) {
                        request = FetchPlaceRequest.builder(placeID, placeFields).build();

                }
                if (request != null) {
                        // fetchPlace is asynchronous. A submit before it succeeds sends the
                        // earlier coordinates, or 0.0,0.0 if none were fetched.
                        placesClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
                            @Override
                            public void onSuccess(FetchPlaceResponse fetchPlaceResponse) {
                                pikupaddresslatlng = fetchPlaceResponse.getPlace().getLatLng();
                                picupaddrsslatitue = pikupaddresslatlng.latitude;
                                pickupaddresslaongitude = pikupaddresslatlng.longitude;
                                edit_pickupaddress.setText(fetchPlaceResponse.getPlace().getAddress());
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                // On failure the coordinates and text stay as they were.
                                e.printStackTrace();
                            }
                        });
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
        }
    };


    /**
     * Drop suggestion tap: the same fetch as the pickup listener, but it reads adapter2 and fills
     * dropaddresslatlng and edit_dropaddress.
     */
    private AdapterView.OnItemClickListener autocompleteClickListener1 = new AdapterView.OnItemClickListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
            try {
                final AutocompletePrediction item = adapter2.getItem(position);
                String placeID = null;
                if (item != null) {
                    placeID = item.getPlaceId();
                }
                List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME,
                        Place.Field.ADDRESS, Place.Field.LAT_LNG);

                FetchPlaceRequest request = null;
                if (placeID != null) {
                    request = FetchPlaceRequest.builder(placeID, placeFields).build();

                }
                if (request != null) {
                    placesClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
                        @Override
                        public void onSuccess(FetchPlaceResponse fetchPlaceResponse) {
                            // These coordinates are sent as endtripcoords in "lat,lng" form.
                            dropaddresslatlng = fetchPlaceResponse.getPlace().getLatLng();
                            dropaddrsslatitue = dropaddresslatlng.latitude;
                            dropaddresslaongitude = dropaddresslatlng.longitude;
                            edit_dropaddress.setText(fetchPlaceResponse.getPlace().getAddress());
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };


    /**
     * Lead location tap: fills the tapped lead row's location field and records the place's
     * coordinates for that row.
     */
    private AdapterView.OnItemClickListener autocompleteClickListener2 = new AdapterView.OnItemClickListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
            try {
                // Starts from the last row. The loop then picks the row whose location field uses
                // the adapter that was clicked. Each row has its own adapter, so the tapped row is
                // found.
                HashMap<String, Object> match = AddMoreleadstList.get(AddMoreleadstList.size() - 1);
                for (HashMap<String, Object> row : AddMoreleadstList) {
                    if (((AutoCompleteTextView) row.get("locationofleadusers")).getAdapter() == adapterView.getAdapter()) {
                        match = row;
                    }
                }
                // A final copy, so the asynchronous success listener can capture it.
                final HashMap<String, Object> leadRow = match;
                final AutoCompleteTextView leadField = (AutoCompleteTextView) leadRow.get("locationofleadusers");
                // Read from the clicked AdapterView, not from adapter3, which only belongs to the
                // newest row.
                final AutocompletePrediction item = (AutocompletePrediction) adapterView.getItemAtPosition(position);
                String placeID = null;
                if (item != null) {
                    placeID = item.getPlaceId();
                }
                List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME,
                        Place.Field.ADDRESS, Place.Field.LAT_LNG);

                FetchPlaceRequest request = null;
                if (placeID != null) {
                    request = FetchPlaceRequest.builder(placeID, placeFields).build();

                }
                if (request != null) {
                    placesClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
                        @Override
                        public void onSuccess(FetchPlaceResponse fetchPlaceResponse) {
                            leadField.setText(fetchPlaceResponse.getPlace().getAddress());

                            // Put this lead's place coordinates in place of the placeholder of the
                            // row this field belongs to. getMoreLeadsValues reads leadslatlng by
                            // row index.
                            int row = AddMoreleadstList.indexOf(leadRow);
                            // The row may have been removed while the fetch was running. indexOf
                            // then returns -1 and no slot is changed.
                            if (row >= 0) {
                                leadslatlng.set(row,fetchPlaceResponse.getPlace().getLatLng());
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };


    /**
     * Posts the booking as {"corpo": {...}} to Bookingenquiry. trippackage and landmark are always
     * sent empty. On success it clears the form and opens the request list. On failure it shows
     * the server message or the connection alert.
     */
    private void RoundTripCabbookingHIT(final String bookedby, final String corpuid, final String employeeid, final String triptype,final String pickcity, final String pickupaddress, final String dropcity,
                                        final String dropaddress, final String vehicletype, final String pickupdate, final String pickuptime, final String dropdate, final String droptime,
                                        final String remark, final String Leads, final String businesstype, final String starttripcoords,final String endtripcoords,final String apptype) {

        final String url = Utils.BASE_URL + "Bookingenquiry";
        try {
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            Cache cache = AppController.getInstance().getRequestQueue().getCache();
            // Drops any cached entry for this URL. setShouldCache(false) below stops the response
            // from being stored.
            cache.remove(url);
            // Parameters passed in the POST body
            JSONObject js = new JSONObject();
            JSONObject corpo = new JSONObject();
            try {
                corpo.put("bookedby",bookedby);
                corpo.put("corpuid",corpuid);
                corpo.put("employeeid", employeeid);
                corpo.put("triptype", triptype);
                corpo.put("trippackage", "");
                corpo.put("pickcity", pickcity);
                corpo.put("pickupaddress", pickupaddress);
                corpo.put("dropcity", dropcity);
                corpo.put("dropaddress", dropaddress);
                corpo.put("landmark", "");
                corpo.put("vehicletype", vehicletype);
                corpo.put("pickupdate", pickupdate);
                corpo.put("pickuptime", pickuptime);
                corpo.put("dropdate", dropdate);
                corpo.put("droptime", droptime);
                corpo.put("remark", remark);
                corpo.put("leads", Leads);
                corpo.put("businesstype", businesstype);
                corpo.put("starttripcoords", starttripcoords);
                corpo.put("endtripcoords", endtripcoords);
                corpo.put("apptype", apptype);
                // Every value is a String, so put does not fail on number checks. A JSONException
                // would leave the body partly built and it would still be sent.
                js.put("corpo", corpo);

            } catch (JSONException e) {

            }
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    url, js,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(final JSONObject response) {

                            // Processing the json response
                            dialog.dismiss();
                            try {
                                // A missing or non-boolean "status" throws JSONException, which
                                // shows the connection alert.
                                boolean success = response.getBoolean("status");
                                if (success) {
                                    // Uses the context saved in onAttach, since this runs in a
                                    // callback after the request completes.
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(RoundtripTab.this.context);
                                    //Setting message manually and performing action on button click
                                    builder.setTitle("Information!");
                                    builder.setMessage("Booking Request Sent Successfully");
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            dialog.dismiss();
                                            // Opens the request list screen and then clears the
                                            // form on this one.
                                            startActivity(new Intent(getActivity(),
                                                    NewPoolRequestContaner.class));
                                            getActivity().overridePendingTransition(R.anim.slide_up,R.anim.slide_down);
                                            edit_pickupcity.setText("");
                                            edit_pickupaddress.setText("");
                                            edit_dropcity.setText("");
                                            edit_dropaddress.setText("");
                                            edit_addmoreroute.setText("");
                                            edit_employename.setText("");
                                            edit_remarks.setText("");
                                            // The lead row views are removed from ll_plus1 before
                                            // clearLeads empties the list that refers to them.
                                            for (HashMap<String, Object> row : AddMoreleadstList) {
                                                ll_plus1.removeView((View) row.get("leadsview"));
                                            }
                                            clearLeads();

                                        }
                                    });
                                    final AlertDialog alertDialog = builder.create();
                                    alertDialog.setCancelable(false);
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.show();
                                } else {
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(RoundtripTab.this.context);
                                    //Setting message manually and performing action on button click
                                    builder.setTitle("Alert!");
                                    // For status false, the server's "message" field is shown as
                                    // the alert text.
                                    builder.setMessage(response.getString("message"));
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                                    final AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                errormsg();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Runs on network errors, error responses and the 60-second timeout, with no
                    // retry.
                    dialog.dismiss();
                    errormsg();
                }
            });
            // 60,000 ms timeout, no retry, backoff multiplier 1.0. The booking is sent once, and
            // the error listener runs after up to 60 s.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 0,
                    1.0f));
            // With no caching and no retry, each submit sends exactly one request.
            jsonObjReq.setShouldCache(false);
            requestQueue.add(jsonObjReq);
        } catch (Exception e) {
            // Any exception while building or queueing the request shows the connection alert. The
            // progress dialog is shown only after this method returns.
            errormsg();
        }

    }

    /**
     * Each time the tab becomes visible, detaching and reattaching rebuilds the view through
     * onCreateView and init. Typed fields, rows and chosen dates go back to their defaults, and
     * the static views point at this instance.
     */
    @Override
    public void setUserVisibleHint(boolean isFragmentVisible) {
        super.setUserVisibleHint(isFragmentVisible);
        if (isFragmentVisible) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.detach(this).attach(this).commit();
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the dialogs built in the Volley response listener.
        this.context = context;
    }

}
