/*
 * Loads an existing trip booking from a JSON extra into a form, lets the employee change its
 * cities, addresses, dates, times, via cities, leads and request type, and posts the edited
 * booking as JSON to a server endpoint. The trip type string in Utils.selection2 ("Oneway",
 * "Local" or "Roundtrip") decides four things: which sections onCreate shows, which times setData
 * parses, which city-picker mode a city click launches, and which checks run on submit.
 * Coordinates of places picked through the Places autocomplete listeners are kept in fields and
 * sent as "lat,lng" strings. Leads live in leadslist, which EmployeeLeadsAdapter edits back
 * through the LeadsListener callbacks, and getMoreLeadsValues flattens them at submit time.
 * onCreate must create placesClient and run initmethod before setData, because setData writes into
 * the views found there.
 */
package com.selvetra.homecab.employee.todayTrips;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.commonSelection.CommoncitySelection;
import com.selvetra.homecab.employee.commonSelection.CommonPacakge;
import com.selvetra.homecab.employee.commonSelection.CommonVehicleSelection;
import com.selvetra.homecab.employee.interfaces.LeadsListener;
import com.selvetra.homecab.employee.mainHolder.Adapter.AutoCompleteAdapter;
import com.selvetra.homecab.employee.mainHolder.Adapter.DropPlaceArrayAdapter;
import com.selvetra.homecab.employee.mainHolder.Adapter.PickupPlaceArrayAdapter;
import com.selvetra.homecab.employee.mainHolder.Base;
import com.selvetra.homecab.employee.serviceController.AppController;
import com.selvetra.homecab.employee.serviceController.CustomDialog;
import com.selvetra.homecab.employee.serviceController.LoggerUtil;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.serviceController.Utils;
import com.selvetra.homecab.employee.todayTrips.adapters.EmployeeLeadsAdapter;
import com.selvetra.homecab.employee.todayTrips.models.EmpoyeeLeadsModel;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Base, which supplies cust_header, and implements View.OnClickListener so that every
 * statically wired view click is routed through onClick. It also implements LeadsListener so the
 * leads adapter can report row edits back into leadslist.
 */
public class EditTripsDetails extends Base implements View.OnClickListener, LeadsListener {
    private static final int GOOGLE_API_CLIENT_ID = 1;
    private static final String TAG = "MainActivity";
    LinearLayout ll_timelayout,ll_dropdateandtime,ll_pacakgetype,ll_traveldate,ll_dropdate,ll_plus1,ll_droptime,ll_plus,ll_dropcityandaddress;
    /**
     * These views are static, so they belong to the class rather than to one instance and point at
     * the views of the most recently created screen.
     */
    public static TextView edit_pickupcity,edit_dropcity,spinner_vehicletype,spinner_packagetype;
    Button btn_submit;
    RelativeLayout rl_plus,rl_addleads,rl_radiochekhr,radio_chekmarketing;
    RecyclerView rv_leads;
    EditText edit_leadname,edit_leadmobilenumber,edit_remarks;
    /**
     * These are the hour and minute each time picker opens at. setData fills them from the trip's
     * times, and they stay 0 when no trip extra is given.
     */
    public int pickhours,pickminute,drophourss,dropminutes;
    private int mHour,mMinute;
    TextView tv_pickupdate,tv_pickuptime,tv_dropdate,tv_droptime;
    CustomDialog dialog;
    /**
     * counter tracks how many extra via-city rows are in AddMoreroutetList. leadsCounter plays a
     * similar role for AddMoreleadstList.
     */
    private int counter = 0,leadsCounter = 0;
    /**
     * Each map in AddMoreroutetList holds, under "dropLocation", the text view of one extra via
     * row, and getMoreViewsValues reads its live text at submit time. Each map in
     * AddMoreleadstList holds the lead row's text as strings, captured when the row was inflated.
     */
    private ArrayList<HashMap<String, Object> > AddMoreleadstList = new ArrayList<>(),AddMoreroutetList = new ArrayList<>();
    /**
     * Both date listeners write into this one calendar, and both date dialogs open at its date, so
     * picking a pickup date makes the drop-date dialog open on that same day.
     */
    Calendar myCalendar = Calendar.getInstance();
    LayoutInflater inflater3 = null,inflater2 = null;
    LogginUser logginUser;
    PlacesAutocompleteTextView edit_addmoreroute;
    TextView checkedValue;
    ImageView tv_rounded1,tv_rounded2;
    /**
     * addleadsvalidation sets these from the leads adapter, and the Local submit checks read them,
     * so they hold whichever lead was reported last.
     */
    String leadNameValue = "",leadMobileValue = "",leadLocationValue = "";
    /**
     * Stays 1, so every plus-button call to addMoreRoot inflates a new row instead of writing into
     * the fixed first via field.
     */
    int flagcheck = 1;
    /**
     * One LatLng per entry of leadslist, at the same index: the booking's own coordinates for its
     * leads and 0.0,0.0 for a lead added here. getMoreLeadsValues sends them.
     */
    ArrayList<LatLng> leadslatlng = new ArrayList<>();
    /**
     * setData fills these with the booking's own "lat,lng" text, and a place picked from the
     * matching autocomplete list replaces them; submit sends them as they are.
     */
    String starttripcoords = "", endtripcoords = "";
    double picupaddrsslatitue = 0.0,pickupaddresslaongitude = 0.0,dropaddrsslatitue = 0.0,dropaddresslaongitude = 0.0,leadsloactionlatitue,leadsloactionlaongitude;
    LatLng pikupaddresslatlng,dropaddresslatlng;
    int startdate,enddate;
    String leadlocation;
    AutoCompleteTextView edit_Locationofleads,edit_pickupaddress,edit_dropaddress;
    private static final LatLngBounds BOUNDS_INDIA = new LatLngBounds(new LatLng(6.4626999, 68.1097), new LatLng(35.513327, 97.39535869999999));
    AutoCompleteAdapter adapter,adapter2,adapter3;
    PlacesClient placesClient;
    private GoogleApiClient mGoogleApiClient;
    private PickupPlaceArrayAdapter mPlaceArrayAdapter;
    private DropPlaceArrayAdapter mPlaceArrayAdapter1;
    /**
     * 0 means no request type has been chosen. Either request-type row, or setData, sets it to 1,
     * and the Local submit path refuses to continue while it is 0.
     */
    int checkrequesttype = 0;
    /**
     * Moves myCalendar to the picked day and shows it as "dd MMM yyyy" (two-digit day, short month
     * name, four-digit year) in the pickup-date field. startdate keeps only the day of the month.
     */
    DatePickerDialog.OnDateSetListener travelDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            myCalendar.set(year, monthOfYear, dayOfMonth);
            // openPickuptimer compares this text with Utils.getDate() by exact string equality to
            // detect a same-day trip, so the two formats have to produce identical strings.
            String travelDate = (new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)).format(myCalendar.getTime());
            startdate = dayOfMonth;
            tv_pickupdate.setText(travelDate);
        }
    };
    /**
     * Same as the pickup-date listener, but for the drop date: it also moves the shared
     * myCalendar, keeps the day of the month in enddate and fills tv_dropdate.
     */
    DatePickerDialog.OnDateSetListener EndDate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            myCalendar.set(year, monthOfYear, dayOfMonth);
            enddate = dayOfMonth;
            String endDate = (new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)).format(myCalendar.getTime());
            tv_dropdate.setText(endDate);
        }

    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_trps_details);
        // The Places SDK is initialised only once per process; the isInitialized guard skips that
        // step when the screen is opened again.
        String apiKey = getString(R.string.googleapikey);
        if (!Places.isInitialized()) {
            Places.initialize(this, apiKey);
        }
        // The client must exist before initmethod runs, because each AutoCompleteAdapter built
        // there receives it.
        placesClient = Places.createClient(this);
        initmethod();
        // Oneway hides the drop date/time and package rows. Local hides the drop city, drop
        // address and drop date/time but shows the package. Roundtrip shows every drop section.
        // Any other value leaves the layout's default visibility.
        if (Utils.selection2.equalsIgnoreCase("Oneway") && Utils.selection2 != null){
            ll_dropdateandtime.setVisibility(View.GONE);
            edit_dropcity.setVisibility(View.VISIBLE);
            ll_pacakgetype.setVisibility(View.GONE);
            ll_dropcityandaddress.setVisibility(View.VISIBLE);
        }
        else if (Utils.selection2.equalsIgnoreCase("Local") && Utils.selection2 != null){
            edit_dropcity.setVisibility(View.GONE);
            edit_dropaddress.setVisibility(View.GONE);
            ll_pacakgetype.setVisibility(View.VISIBLE);
            ll_dropcityandaddress.setVisibility(View.GONE);
            ll_dropdateandtime.setVisibility(View.GONE);
        }
        else if (Utils.selection2.equalsIgnoreCase("Roundtrip") && Utils.selection2 != null){
            edit_dropcity.setVisibility(View.VISIBLE);
            edit_dropaddress.setVisibility(View.VISIBLE);
            ll_pacakgetype.setVisibility(View.GONE);
            ll_dropcityandaddress.setVisibility(View.VISIBLE);
            ll_dropdateandtime.setVisibility(View.VISIBLE);
        }

        // "tripresponse" carries the trip as raw JSON text. Without the extra, the form stays
        // empty and both time pickers open at 0:00.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            setData(bundle.getString("tripresponse"));
        }

        // cust_header comes from Base; its left image acts as the back button through the imgLeft
        // case in onClick.
        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
        cust_header.imgLeft.setOnClickListener(this);
        cust_header.txtTitle.setText("Edit Your Trip");
        // This is the progress dialog shown while the edit request is in flight; only the submit
        // path shows it, and only the request listeners dismiss it.
        dialog = new CustomDialog(this, R.style.TransparentProgressDialog);
        // logginUser supplies the unique id, corporate id and employee id sent with the edit
        // request.
        logginUser = new LogginUser(this);
    }

    /**
     * Looks up every view and attaches listeners. Most clicks go to onClick, while the two
     * request-type rows and the address autocomplete fields get their own listeners.
     */
    private void initmethod(){

        rv_leads = (RecyclerView)findViewById(R.id.rv_leads);
        ll_plus1 = (LinearLayout) findViewById(R.id.ll_plus1);
        rl_plus = (RelativeLayout) findViewById(R.id.rl_plus);
        rl_plus.setOnClickListener(this);
        rl_addleads = (RelativeLayout) findViewById(R.id.rl_addleads);
        rl_addleads.setOnClickListener(this);
        ll_plus = (LinearLayout) findViewById(R.id.ll_plus);
        edit_addmoreroute = (PlacesAutocompleteTextView)findViewById(R.id.edit_addmoreroute);
        rl_radiochekhr = (RelativeLayout)findViewById(R.id.rl_radiochekhr);
        radio_chekmarketing = (RelativeLayout)findViewById(R.id.radio_chekmarketing);
        tv_rounded1 = (ImageView) findViewById(R.id.tv_rounded1);
        tv_rounded2 = (ImageView) findViewById(R.id.tv_rounded2);
        TextView radio1 = (TextView) findViewById(R.id.radio1);
        TextView radio2 = (TextView) findViewById(R.id.radio2);
        checkedValue = (TextView)findViewById(R.id.checkedValue);
        ll_traveldate = (LinearLayout)findViewById(R.id.ll_traveldate);
        ll_traveldate.setOnClickListener(this);
        ll_timelayout = (LinearLayout)findViewById(R.id.ll_timelayout);
        ll_timelayout.setOnClickListener(this);
        ll_dropdate = (LinearLayout)findViewById(R.id.ll_dropdate);
        ll_dropdate.setOnClickListener(this);
        ll_droptime = (LinearLayout) findViewById(R.id.ll_droptime);
        ll_droptime.setOnClickListener(this);
        // Both request-type rows set checkrequesttype to 1 and swap the on/off icons. The label
        // put into checkedValue ("H & S" or "Marketing") is what submit sends as businesstype.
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
        edit_pickupcity = (TextView) findViewById(R.id.edit_pickupcity);
        edit_pickupcity.setOnClickListener(this);
        edit_dropcity = (TextView)findViewById(R.id.edit_dropcity);
        edit_dropcity.setOnClickListener(this);
        edit_remarks = (EditText) findViewById(R.id.edit_remarks);
        ll_dropdateandtime = (LinearLayout)findViewById(R.id.ll_dropdateandtime);
        ll_pacakgetype = (LinearLayout)findViewById(R.id.ll_pacakgetype);
        ll_dropcityandaddress = (LinearLayout)findViewById(R.id.ll_dropcityandaddress);
        spinner_vehicletype = (TextView)findViewById(R.id.spinner_vehicletype);
        spinner_vehicletype.setOnClickListener(this);
        spinner_packagetype = (TextView) findViewById(R.id.spinner_packagetype);
        spinner_packagetype.setOnClickListener(this);
        // With a threshold of 1, suggestions start after the first typed character. A tapped
        // suggestion is resolved to full place details by autocompleteClickListener.
        edit_pickupaddress = findViewById(R.id.edit_pickupaddress);
        edit_pickupaddress.setThreshold(1);
        edit_pickupaddress.setOnItemClickListener(autocompleteClickListener);
        // Each address field gets its own adapter because each click listener looks up the tapped
        // prediction in its own adapter by position.
        adapter = new AutoCompleteAdapter(this, placesClient);
        edit_pickupaddress.setAdapter(adapter);
        edit_dropaddress = findViewById(R.id.edit_dropaddress);
        edit_dropaddress.setThreshold(1);
        edit_dropaddress.setOnItemClickListener(autocompleteClickListener1);
        adapter2 = new AutoCompleteAdapter(this, placesClient);
        edit_dropaddress.setAdapter(adapter2);
        tv_pickupdate = (TextView)findViewById(R.id.tv_pickupdate);
        tv_pickuptime = (TextView)findViewById(R.id.tv_pickuptime);
        tv_dropdate = (TextView)findViewById(R.id.tv_dropdate);
        tv_droptime = (TextView)findViewById(R.id.tv_droptime);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        mHour = myCalendar.get(Calendar.HOUR);
        mMinute = myCalendar.get(Calendar.MINUTE);


    }
    /**
     * Copies each element of the "data" array into the form. With more than one element, the
     * single-value fields end up holding the last element, while via rows and leads pile up from
     * all of them. A missing key throws JSONException, which is only printed; fields filled before
     * it keep their values.
     */
    private void setData(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                edit_pickupcity.setText(jsonObject1.getString("pickcity"));
                edit_pickupaddress.setText(jsonObject1.getString("pickupaddress"));
                edit_dropcity.setText(jsonObject1.getString("dropcity"));
                edit_dropaddress.setText(jsonObject1.getString("dropaddress"));
                tv_pickupdate.setText(jsonObject1.getString("pickupdate"));
                tv_pickuptime.setText(jsonObject1.getString("pickuptime"));
                tv_dropdate.setText(jsonObject1.getString("dropdate"));
                tv_droptime.setText(jsonObject1.getString("droptime"));
                edit_remarks.setText(jsonObject1.getString("remark"));
                starttripcoords = jsonObject1.optString("starttripcoords");
                endtripcoords = jsonObject1.optString("endtripcoords");
                spinner_vehicletype.setText(jsonObject1.getString("vehicletype"));
                spinner_packagetype.setText(jsonObject1.getString("trippackage"));
                if (Utils.selection2.equalsIgnoreCase("Oneway") && Utils.selection2 != null){
                    // The time text is split at whitespace and then at ":", so "9:05 AM" yields
                    // pickhours 9 and pickminute 5 for the pickup picker.
                    String[] seperatedtime = jsonObject1.getString("pickuptime").split("\\s");
                    String time = seperatedtime[0];
                    String[] seperatedtime1 = time.split(":");
                    String houres = seperatedtime1[0];
                    String minute = seperatedtime1[1];
                    pickhours = Integer.parseInt(houres);
                    pickminute = Integer.parseInt(minute);
                }
                else if (Utils.selection2.equalsIgnoreCase("Local") && Utils.selection2 != null){
                    String[] seperatedtime = jsonObject1.getString("pickuptime").split("\\s");
                    String time = seperatedtime[0];
                    String[] seperatedtime1 = time.split(":");
                    String houres = seperatedtime1[0];
                    String minute = seperatedtime1[1];
                    pickhours = Integer.parseInt(houres);
                    pickminute = Integer.parseInt(minute);
                }
                else if (Utils.selection2.equalsIgnoreCase("Roundtrip") && Utils.selection2 != null){
                    String[] seperatedtime = jsonObject1.getString("pickuptime").split("\\s");
                    String time = seperatedtime[0];
                    String[] seperatedtime1 = time.split(":");
                    String houres = seperatedtime1[0];
                    String minute = seperatedtime1[1];
                    pickhours = Integer.parseInt(houres);
                    pickminute = Integer.parseInt(minute);

                    // Only Roundtrip shows a drop time, so only this branch parses "droptime" the
                    // same way to seed the drop picker.
                    String[] seperatedtime2 = jsonObject1.getString("droptime").split("\\s");
                    String time2 = seperatedtime2[0];
                    String[] seperatedtime3 = time2.split(":");
                    String houres1 = seperatedtime3[0];
                    String minute1 = seperatedtime3[1];
                    drophourss = Integer.parseInt(houres1);
                    dropminutes = Integer.parseInt(minute1);

                }
                // A requesttype of "Marketing", in any letter case, selects Marketing; every other
                // value selects H & S. Both branches mark a type as chosen.
                if (jsonObject1.getString("requesttype").toString().equalsIgnoreCase("Marketing")){
                    checkrequesttype = 1;
                    tv_rounded1.setImageResource(R.drawable.ic_off);
                    tv_rounded2.setImageResource(R.drawable.ic_on);
                    checkedValue.setText("Marketing");
                }
                else {
                    checkrequesttype = 1;
                    tv_rounded1.setImageResource(R.drawable.ic_on);
                    tv_rounded2.setImageResource(R.drawable.ic_off);
                    checkedValue.setText("H & S");
                }
                // The first via city goes into the fixed field, and every later one gets an
                // inflated row (see addMoreRoot).
                JSONArray jsonArray1 = jsonObject1.getJSONArray("via");
                for (int j = 0; j < jsonArray1.length(); j++) {
                    JSONObject jsonObject2 = jsonArray1.getJSONObject(j);
                    addMoreRoot(jsonObject2.getString("cityname"),j);
                }
                // The RecyclerView is set up and a new adapter is attached for each lead, so the
                // last adapter shows every lead. When "leadslist" is empty, rv_leads keeps its
                // layout visibility.
                JSONArray jsonArray2 = jsonObject1.getJSONArray("leadslist");
                for (int k = 0; k < jsonArray2.length(); k++){
                    rv_leads.setVisibility(View.VISIBLE);
                    rv_leads.setHasFixedSize(true);
                    rv_leads.setLayoutManager(new LinearLayoutManager(EditTripsDetails.this));
                    rv_leads.setNestedScrollingEnabled(false);
                    JSONObject jsonObject2 = jsonArray2.getJSONObject(k);
                    EmpoyeeLeadsModel empoyeeLeadsModel = new EmpoyeeLeadsModel();
                    empoyeeLeadsModel.setLeadsNumbner(jsonObject2.getString("mobile"));
                    empoyeeLeadsModel.setLeadsName(jsonObject2.getString("name"));
                    empoyeeLeadsModel.setLeadsLocation(jsonObject2.getString("location"));
                    empoyeeLeadsModel.setLeadsessiontime(jsonObject2.getString("time"));
                    leadslist.add(empoyeeLeadsModel);
                    leadslatlng.add(new LatLng(jsonObject2.optDouble("lat", 0.0), jsonObject2.optDouble("long", 0.0)));
                    EmployeeLeadsAdapter Todaybookingadapter = new EmployeeLeadsAdapter(EditTripsDetails.this,leadslist,EditTripsDetails.this);
                    rv_leads.setAdapter(Todaybookingadapter);
                }
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }

    }
    /**
     * Joins the live text of the extra via rows with commas: rows holding "Pune" and "Nashik" give
     * "Pune,Nashik". It returns "" when no rows exist; the fixed first via field is not included
     * here.
     */
    public String getMoreViewsValues() {
        String arrayName = "";
        if (AddMoreroutetList.size() > 0) {

            for (int j = 0; j < AddMoreroutetList.size(); j++) {
                if (j == 0) {
                    arrayName = ((PlacesAutocompleteTextView) AddMoreroutetList.get(j).get("dropLocation")).getText().toString();
                } else {
                    arrayName = arrayName + "," + ((PlacesAutocompleteTextView) AddMoreroutetList.get(j).get("dropLocation")).getText().toString();

                }
            }

        }
        return arrayName;
    }
    @SuppressLint("InflateParams")
    private void addMoreRoot(String text,int Flag) {
        // The first via city goes into the fixed field, the rest get an inflated row each
        if (Flag == 0) {
            edit_addmoreroute.setText(text);
        }else {
            // The row is inflated without a parent and attached to ll_plus at the end. The map
            // stores the row's text view itself, so later typing is seen at submit time.
            inflater2 = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View mLinearView = inflater2.inflate(R.layout.add_more_route, null);
            final HashMap<String, Object> map = new HashMap<String, Object>();
            final PlacesAutocompleteTextView etDes = (PlacesAutocompleteTextView) mLinearView.findViewById(R.id.etdes);
            etDes.setTextColor(Color.BLACK);
            etDes.setHintTextColor(Color.GRAY);
            etDes.setText(text);
            map.put("dropLocation", etDes);
            RelativeLayout rlPlus = (RelativeLayout) mLinearView.findViewById(R.id.rlPlusadd);
            // The row's plus button refuses to add a new row while this row is empty; otherwise it
            // appends a new blank row.
            rlPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (etDes.getText().toString().equalsIgnoreCase("")) {

                        etDes.setError("Add City");
                        etDes.requestFocus();
                    } else {
                            addMoreRoot("",flagcheck);
                    }
                }
            });
            etDes.setOnPlaceSelectedListener(new OnPlaceSelectedListener() {
                @Override
                public void onPlaceSelected(com.seatgeek.placesautocomplete.model.Place place) {
                    String ss = place.toString();
                }
            });
            // The minus button detaches this row's view, removes this row's own AddMoreroutetList
            // entry and decrements counter.
            RelativeLayout rlMinus = (RelativeLayout) mLinearView.findViewById(R.id.rlMinus);
            rlMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (counter >= 0) {
                        LinearLayout addmoreview = (LinearLayout) mLinearView.getParent();

                        addmoreview.removeView(mLinearView);
                        AddMoreroutetList.remove(map);
                        counter--;
                    }
                }
            });

            // The map is added and counter is incremented together, so counter equals the list
            // size as long as only this method and the minus handler change them.
            AddMoreroutetList.add(map);
            ll_plus.addView(mLinearView);
            counter++;
        }
    }
    /**
     * Resolves the tapped pickup suggestion to its ID, name, address and coordinates. On success,
     * it stores the pickup latitude and longitude and replaces the typed text with the full
     * address. A null prediction or place ID fetches nothing, leaving the earlier coordinates; a
     * failed fetch is only printed.
     */
    private AdapterView.OnItemClickListener autocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                final AutocompletePrediction item = adapter.getItem(position);
                String placeID=null;
                if (item != null) {
                    placeID = item.getPlaceId();
                }
                List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME,
                        Place.Field.ADDRESS, Place.Field.LAT_LNG);
                FetchPlaceRequest request = null;
                if (placeID != null) {
                    request = FetchPlaceRequest.builder(placeID, placeFields)
                            .build();
                }
                if (request != null) {
                    placesClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onSuccess(FetchPlaceResponse fetchPlaceResponse) {
                            Place place = fetchPlaceResponse.getPlace();
                            pikupaddresslatlng = place.getLatLng();
                            picupaddrsslatitue = pikupaddresslatlng.latitude;
                            pickupaddresslaongitude= pikupaddresslatlng.longitude;
                            starttripcoords = picupaddrsslatitue + "," + pickupaddresslaongitude;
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
     * Works like the pickup listener, but stores the drop coordinates and fills the drop address
     * field.
     */
    private AdapterView.OnItemClickListener autocompleteClickListener1
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                final AutocompletePrediction item = adapter2.getItem(position);
                String placeID=null;
                if (item != null) {
                    placeID = item.getPlaceId();
                }
                List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME,
                        Place.Field.ADDRESS, Place.Field.LAT_LNG);
                FetchPlaceRequest request = null;
                if (placeID != null) {
                    request = FetchPlaceRequest.builder(placeID, placeFields)
                            .build();
                }
                if (request != null) {
                    placesClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onSuccess(FetchPlaceResponse fetchPlaceResponse) {
                            Place place = fetchPlaceResponse.getPlace();
                            dropaddresslatlng = place.getLatLng();
                            dropaddrsslatitue = dropaddresslatlng.latitude;
                            dropaddresslaongitude= dropaddresslatlng.longitude;
                            endtripcoords = dropaddrsslatitue + "," + dropaddresslaongitude;
                            edit_dropaddress.setText(fetchPlaceResponse.getPlace().getAddress());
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
    @Override
    @OnClick({R.id.imgLeft,R.id.btn_submit})
    public void onClick(View v) {
        String pickupcity,pickupaddress,dropcity,dropaddress,requesttype,remarks,packagetype,vehicletype;
      switch (v.getId()) {

          case R.id.imgLeft:
              onBackPressed();
              break;
          case R.id.ll_timelayout:
                openPickuptimer();
            break;
          case R.id.ll_droptime:
                DropTimerPicker();
            break;
          case R.id.ll_traveldate:
              // The dialog opens at myCalendar's date. A minimum date of now minus one second
              // keeps today selectable while blocking earlier days.
              DatePickerDialog pickupdialog = new DatePickerDialog(EditTripsDetails.this, travelDateListener, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
              pickupdialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
              pickupdialog.show();
              break;
          case R.id.ll_dropdate:
              // The drop date's lower bound is also today, not the chosen pickup date.
              DatePickerDialog dropdialog = new DatePickerDialog(EditTripsDetails.this, EndDate, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
              dropdialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
              dropdialog.show();
              break;
          // Appends an empty lead model as a blank row for the adapter to fill, then rebuilds the
          // adapter. The LatLng pushed to leadslatlng is built from
          // leadsloactionlaongitude/latitue, which stay 0.0 in the code shown.
          case R.id.rl_addleads:
              LatLng latLng1 = new LatLng(leadsloactionlaongitude,leadsloactionlatitue);
              leadslatlng.add(latLng1);
              LoggerUtil.logItem(leadslatlng);
              LoggerUtil.logItem(leadslatlng);
              EmpoyeeLeadsModel empoyeeLeadsModel = new EmpoyeeLeadsModel();
              leadslist.add(empoyeeLeadsModel);
              rv_leads.setVisibility(View.VISIBLE);
              rv_leads.setHasFixedSize(true);
              rv_leads.setLayoutManager(new LinearLayoutManager(EditTripsDetails.this));
              rv_leads.setNestedScrollingEnabled(false);
              EmployeeLeadsAdapter Todaybookingadapter = new EmployeeLeadsAdapter(EditTripsDetails.this,leadslist,EditTripsDetails.this);
              rv_leads.setAdapter(Todaybookingadapter);
              break;
          case R.id.rl_plus:
                addMoreRoot("",flagcheck);
              break;
          // Opens the city picker with a mode tag that joins "Editpickup" and the trip type. There
          // is no Local case for the drop city below, so a drop-city click does nothing on a Local
          // trip.
          case R.id.edit_pickupcity:
              if (Utils.selection2.equalsIgnoreCase("Oneway") && Utils.selection2 != null){
                  startActivity(new Intent(this,CommoncitySelection.class).putExtra("triptype","EditpickupOneway"));
                  overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
              }
              else if (Utils.selection2.equalsIgnoreCase("Local") && Utils.selection2 != null){
                  startActivity(new Intent(this,CommoncitySelection.class).putExtra("triptype","EditpickupLocal"));
                  overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
              }
              else if (Utils.selection2.equalsIgnoreCase("Roundtrip") && Utils.selection2 != null){
                  startActivity(new Intent(this,CommoncitySelection.class).putExtra("triptype","EditpickupRoundtrip"));
                  overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
              }
              break;
          case R.id.edit_dropcity:
              if (Utils.selection2.equalsIgnoreCase("Oneway") && Utils.selection2 != null){
                  startActivity(new Intent(this,CommoncitySelection.class).putExtra("triptype","EditDropOneway"));
                  overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
              }
              else if (Utils.selection2.equalsIgnoreCase("Roundtrip") && Utils.selection2 != null){
                  startActivity(new Intent(this,CommoncitySelection.class).putExtra("triptype","EditDropRoundtrip"));
                  overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
              }
              break;
          case R.id.spinner_vehicletype:
              startActivity(new Intent(this,CommonVehicleSelection.class).putExtra("packagetype","Vehicle"+Utils.selection2));
              overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
              break;
          case R.id.spinner_packagetype:
              startActivity(new Intent(this,CommonPacakge.class).putExtra("vehiclepackagetype","PackageleLocal"));
              overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
              break;
          // The drop city is sent as city|first via|extra vias, so "Mumbai" with vias "Pune",
          // "Nashik" and "Surat" becomes "Mumbai|Pune|Nashik,Surat". Empty parts leave empty
          // segments, such as "Mumbai||".
          case R.id.btn_submit:
              pickupcity = edit_pickupcity.getText().toString().trim();
              pickupaddress = edit_pickupaddress.getText().toString().trim();
              dropcity = edit_dropcity.getText().toString().trim();
              dropaddress = edit_dropaddress.getText().toString().trim();
              remarks = edit_remarks.getText().toString().trim();
              packagetype = spinner_packagetype.getText().toString().trim();
              vehicletype = spinner_vehicletype.getText().toString().trim();
              requesttype = checkedValue.getText().toString().trim();
              // Oneway and Roundtrip send as soon as a network is found. Local first runs a chain
              // of checks and stops at the first one that fails.
              if (Utils.selection2.equalsIgnoreCase("Oneway") && Utils.selection2 != null){
                  if (Utils.isNetworkConnectedMainThred(this)) {
                      // The arguments follow EditripHIT's parameter order: the lowercase trip
                      // type, "|"-joined drop cities, "#"/"|"-joined leads, checkedValue's label
                      // as businesstype, "lat,lng" coordinate strings, "Android" as apptype and
                      // Utils.selection as the booking id.
                      EditripHIT(logginUser.getUniqueid(), logginUser.getCorporateuid(), logginUser.getEmployeeid(), "oneway", packagetype, pickupcity,
                              pickupaddress, dropcity+"|"+edit_addmoreroute.getText().toString().trim()+"|"+getMoreViewsValues(), dropaddress, vehicletype,
                              tv_pickupdate.getText().toString().trim(), tv_pickuptime.getText().toString().trim(), tv_dropdate.getText().toString().trim(), tv_droptime.getText().toString().trim(),
                              remarks, getMoreLeadsValues(), requesttype, starttripcoords, endtripcoords, "Android", Utils.selection);
                      // The progress dialog is made non-cancelable, so it stays up until the
                      // response or error listener dismisses it.
                      dialog.show();
                      dialog.setCancelable(false);
                      dialog.setCanceledOnTouchOutside(false);
                  } else {
                      errormsg();
                  }
              }
              else if (Utils.selection2.equalsIgnoreCase("Local") && Utils.selection2 != null){
                  // A pickup city still showing the literal text "Pickup City" counts as not
                  // chosen.
                  if (pickupcity.equalsIgnoreCase("Pickup City")){
                      Utils.showAlertDialog(this,"Alert","Enter Pickup City");
                  }
                  else if (pickupaddress.isEmpty()) {
                      edit_pickupaddress.setError("Enter pickup address");
                      edit_pickupaddress.requestFocus();
                  }
                  else if(leadslist.size() == 0){
                      Utils.showAlertDialog(this,"Alert","Enter Add Leads Field(name,mobile,location)");
                  }
                  else if(leadNameValue.equals("")){
                      Utils.showAlertDialog(this,"Alert","Enter Name");
                  }
                  else if(leadMobileValue.length()!=10){
                      Utils.showAlertDialog(this,"Alert","Enter Valid Mobile No.");
                  }
                  else if(leadLocationValue.equals("")){
                      Utils.showAlertDialog(this,"Alert","Enter Location");
                  }
                  else if (checkrequesttype == 0){
                      Utils.showAlertDialog(this,"Alert","Select Request Type - H&S or Marketing");
                  }
                  else if (remarks.isEmpty()){
                      edit_remarks.setError("Write remarks");
                      edit_remarks.requestFocus();
                  }
                  else {
                      if (Utils.isNetworkConnectedMainThred(this)) {
                          EditripHIT(logginUser.getUniqueid(), logginUser.getCorporateuid(), logginUser.getEmployeeid(), "local", packagetype, pickupcity,
                                  pickupaddress, dropcity+"|"+edit_addmoreroute.getText().toString().trim()+"|"+getMoreViewsValues(), dropaddress, vehicletype,
                                  tv_pickupdate.getText().toString().trim(), tv_pickuptime.getText().toString().trim(), tv_dropdate.getText().toString().trim(), tv_droptime.getText().toString().trim(),
                                  remarks, getMoreLeadsValues(), requesttype, starttripcoords, endtripcoords, "Android", Utils.selection);
                          dialog.show();
                          dialog.setCancelable(false);
                          dialog.setCanceledOnTouchOutside(false);
                      } else {
                          errormsg();
                      }
                  }
              }
              else if (Utils.selection2.equalsIgnoreCase("Roundtrip") && Utils.selection2 != null){
                  if (Utils.isNetworkConnectedMainThred(this)) {
                      EditripHIT(logginUser.getUniqueid(), logginUser.getCorporateuid(), logginUser.getEmployeeid(), "roundtrip", packagetype, pickupcity,
                              pickupaddress, dropcity+"|"+edit_addmoreroute.getText().toString().trim()+"|"+getMoreViewsValues(), dropaddress, vehicletype,
                              tv_pickupdate.getText().toString().trim(), tv_pickuptime.getText().toString().trim(), tv_dropdate.getText().toString().trim(), tv_droptime.getText().toString().trim(),
                              remarks, getMoreLeadsValues(), requesttype, starttripcoords, endtripcoords, "Android", Utils.selection);
                      dialog.show();
                      dialog.setCancelable(false);
                      dialog.setCanceledOnTouchOutside(false);
                  } else {
                      errormsg();
                  }
              }

              break;
      }
    }
    /**
     * Opens a 12-hour time dialog at drophourss:dropminutes. The chosen 24-hour time is converted:
     * 0 becomes 12 AM, 12 stays 12 PM, and 13 to 23 become 1 to 11 PM. Minutes under 10 get a
     * leading zero, so 18:05 shows as "6:05 PM"; hours are not padded.
     */
    private void DropTimerPicker() {
        TimePickerDialog tp = new TimePickerDialog(this,new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String _AM_PM = "AM";
                if (hourOfDay > 12) {
                    hourOfDay -= 12;
                    _AM_PM = "PM";
                } else if (hourOfDay == 0) {
                    hourOfDay += 12;
                } else if (hourOfDay == 12) {
                    _AM_PM = "PM";
                }
                if (minute < 10)
                    tv_droptime.setText(hourOfDay + ":0" + minute + " " + _AM_PM);
                else
                    tv_droptime.setText(hourOfDay + ":" + minute + " " + _AM_PM);
            }

        }, drophourss, dropminutes, false);
        tp.show();
    }
    /**
     * Opens a 12-hour time dialog at pickhours:pickminute. The picked time is placed on today's
     * calendar date, so the checks below are only meaningful when the pickup date is today.
     */
    private void openPickuptimer() {
        TimePickerDialog tp = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minutes) {
                String _AM_PM = "AM";
                Calendar currentTime  = Calendar.getInstance(Locale.ENGLISH);
                Calendar selecteTime = Calendar.getInstance(Locale.ENGLISH);
                selecteTime.set(Calendar.HOUR_OF_DAY, hour);
                selecteTime.set(Calendar.MINUTE, minutes);
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa", Locale.ENGLISH);
                try {
                    String selected_time = sdf.format(selecteTime.getTime());
                    selected_time = selected_time.replace("pm", "PM").replace("am", "AM");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Same-day bookings need a pickup at least 3 hours ahead
                if (tv_pickupdate.getText().toString().equals(Utils.getDate())){
                    // 10800000 ms is 3 hours. At 12:30, a pick of 14:00 falls before 15:30, so the
                    // alert appears and the pickup-time text is left unchanged.
                    if ((selecteTime.getTimeInMillis() <currentTime.getTimeInMillis()+10800000)){
                        AlertDialog.Builder alert = new AlertDialog.Builder(EditTripsDetails.this);
                        alert.setTitle("Alert!");
                        alert.setMessage("Opss ! Cab can't book at selected time. PickupTime should be greater than 3 hours from currentTime !");
                        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog = alert.create();
                        dialog.show();
                    }else {
                        // Uses the same 24-to-12-hour conversion as DropTimerPicker, so 15:00
                        // shows as "3:00 PM".
                        if (hour > 12) {
                            hour -= 12;
                            _AM_PM = "PM";
                        } else if (hour == 0) {
                            hour += 12;
                        } else if (hour == 12) {
                            _AM_PM = "PM";
                        }
                        if (minutes < 10)
                            tv_pickuptime.setText(hour + ":" + "0" + minutes + " " + _AM_PM);
                        else {
                            tv_pickuptime.setText(hour + ":" + minutes + " " + _AM_PM);
                        }
                    }
                    // This check runs after the 3-hour check. A time at or before now has already
                    // failed that check, so both alerts appear.
                    if (selecteTime.getTimeInMillis() <= currentTime.getTimeInMillis()){
                        AlertDialog.Builder alert = new AlertDialog.Builder(EditTripsDetails.this);
                        alert.setTitle("Alert!");
                        alert.setMessage("Opss ! Cab can't book at selected time. Please change your Pick-up date");
                        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dialog = alert.create();
                        dialog.show();
                    }
                }
                else{
                    // On any other pickup date there is no lower bound; the time is only
                    // formatted.
                    if (hour > 12) {
                        hour -= 12;
                        _AM_PM = "PM";
                    } else if (hour == 0) {
                        hour += 12;
                    } else if (hour == 12) {
                        _AM_PM = "PM";
                    }
                    if (minutes < 10)
                        tv_pickuptime.setText(hour + ":" + "0" + minutes + " " + _AM_PM);
                    else {
                        tv_pickuptime.setText(hour + ":" + minutes + " " + _AM_PM);
                    }
                }
            }
        }, pickhours, pickminute, false);
        tp.show();

    }
    /**
     * With status true, the row at position is replaced by a filled model and a new empty model is
     * appended, giving a blank row for the next lead. With status false, the row is removed. The
     * adapter is rebuilt either way, and position must be a valid index into leadslist. A lead
     * whose location text changed loses its coordinates, as its row has no place picker.
     */
    @Override
    public void addLeads(String leadsname, String leadsnumber, String leadslocation,String leadsTime,boolean status,int position) {

        if (status) {
            EmpoyeeLeadsModel empoyeeLeadsModel = new EmpoyeeLeadsModel();
            empoyeeLeadsModel.setLeadsLocation(leadslocation);
            empoyeeLeadsModel.setLeadsName(leadsname);
            empoyeeLeadsModel.setLeadsNumbner(leadsnumber);
            empoyeeLeadsModel.setLeadsessiontime(leadsTime);
            movedLead(position, leadslocation);
            leadslist.remove(position);
            leadslist.add(position, empoyeeLeadsModel);
            EmpoyeeLeadsModel empoyeeLeadsModel1 = new EmpoyeeLeadsModel();
            leadslist.add(empoyeeLeadsModel1);
            leadslatlng.add(new LatLng(0.0, 0.0));
            EmployeeLeadsAdapter Todaybookingadapter = new EmployeeLeadsAdapter(EditTripsDetails.this,leadslist,EditTripsDetails.this);
            rv_leads.setAdapter(Todaybookingadapter);
        }
        else {
            leadslist.remove(position);
            leadslatlng.remove(position);
            EmployeeLeadsAdapter Todaybookingadapter = new EmployeeLeadsAdapter(EditTripsDetails.this,leadslist,EditTripsDetails.this);
            rv_leads.setAdapter(Todaybookingadapter);
        }
    }

    /**
     * Replaces the lead at position in place. Unlike addLeads, it neither appends a blank row nor
     * rebuilds the adapter.
     */
    @Override
    public void addLeadsDefault(String leadsname, String leadsnumber, String leadslocation, String leadsTime, int position) {
        EmpoyeeLeadsModel empoyeeLeadsModel = new EmpoyeeLeadsModel();
        empoyeeLeadsModel.setLeadsLocation(leadslocation);
        empoyeeLeadsModel.setLeadsName(leadsname);
        empoyeeLeadsModel.setLeadsNumbner(leadsnumber);
        empoyeeLeadsModel.setLeadsessiontime(leadsTime);
        movedLead(position, leadslocation);
        leadslist.remove(position);
        leadslist.add(position, empoyeeLeadsModel);
    }

    /**
     * A lead whose location text is no longer the one its coordinates belong to goes out as
     * 0.0,0.0, as a typed place does.
     */
    private void movedLead(int position, String leadslocation) {
        if (!leadslocation.equals(leadslist.get(position).getLeadsLocation())) {
            leadslatlng.set(position, new LatLng(0.0, 0.0));
        }
    }

    /**
     * Stores the latest lead name, mobile number and location for the Local submit checks.
     */
    @Override
    public void addleadsvalidation(String name,String mobile,String location) {
        leadNameValue = name;
        leadMobileValue = mobile;
        leadLocationValue = location;
        LoggerUtil.logItem("name"+leadMobileValue+"mobile"+leadNameValue+"location"+leadLocationValue);
    }
    /**
     * Shows the no-connection alert. The request's error listener, a response missing "status" or
     * "message", and a failure while building the request all use it as well.
     */
    private void errormsg() {
        AlertDialog.Builder alert = new AlertDialog.Builder(EditTripsDetails.this);
        alert.setTitle("Connection Alert!");
        alert.setMessage("No Internet Connection found!");
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = alert.create();
        dialog.show();
    }

    /**
     * Inflates one lead row into ll_plus1. The map keeps the name, mobile and location as strings
     * captured now; the location is read before its text is set, so the map records it before the
     * email argument is applied. The edit_leadname, edit_leadmobilenumber and edit_Locationofleads
     * fields are reassigned to this newest row.
     */
    private void addmoreLeads(String text,String mobile,String email) {
        inflater3 = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View mLinearView1 = inflater3.inflate(R.layout.add_more_leads, null);
        HashMap<String, Object> map = new HashMap<String, Object>();
        edit_leadname = (EditText)mLinearView1.findViewById(R.id.edit_leadname);
        edit_leadname.setTextColor(Color.BLACK);
        edit_leadname.setHintTextColor(Color.GRAY);
        edit_leadname.setText(text);
        map.put("leadsname", edit_leadname.getText().toString().trim());

        edit_leadmobilenumber = (EditText)mLinearView1.findViewById(R.id.edit_leadmobilenumber);
        edit_leadmobilenumber.setTextColor(Color.BLACK);
        edit_leadmobilenumber.setHintTextColor(Color.GRAY);
        edit_leadmobilenumber.setText(mobile);
        map.put("leadsmobilenumber", edit_leadmobilenumber.getText().toString().trim().trim());

        edit_Locationofleads = (AutoCompleteTextView)mLinearView1.findViewById(R.id.edit_Locationofleads);
        map.put("locationofleadusers", edit_Locationofleads.getText().toString().trim());
        edit_Locationofleads.setHintTextColor(Color.GRAY);
        edit_Locationofleads.setTextColor(Color.BLACK);
        edit_Locationofleads.setText(email);
        edit_Locationofleads.setThreshold(1);
        edit_Locationofleads.setThreshold(1);
        edit_Locationofleads.setOnItemClickListener(autocompleteClickListener2);
        adapter3 = new AutoCompleteAdapter(this, placesClient);
        edit_Locationofleads.setAdapter(adapter3);
        RelativeLayout rlPlus = (RelativeLayout) mLinearView1.findViewById(R.id.rlPlusaddleads);
        rlPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks read the fields reassigned in the latest call to this method, which
                // means the most recently inflated row.
                leadlocation = edit_Locationofleads.getText().toString();
                if (edit_leadname.getText().toString().equals("")){
                    edit_leadname.setError("Enter Name");
                    edit_leadname.requestFocus();
                }
                else if (edit_leadmobilenumber.getText().toString().equals("")){
                    edit_leadmobilenumber.setError("Enter Valid Mobile No.");
                    edit_leadmobilenumber.requestFocus();
                }
                else if (edit_leadmobilenumber.getText().toString().length() >= 10 && edit_leadmobilenumber.getText().toString().length()<=10){
                    if (leadlocation.equals("")){
                        edit_Locationofleads.setError("Enter Location");
                        edit_Locationofleads.requestFocus();
                    }
                    else {
                        LatLng latLng2 = new LatLng(leadsloactionlaongitude,leadsloactionlatitue);
                        leadslatlng.add(latLng2);
                        LoggerUtil.logItem(leadslatlng);
                        LoggerUtil.logItem(leadslatlng);
                        addmoreLeads("", "", "");
                    }
                }
                else {
                    edit_leadmobilenumber.setError("Enter 10 digits Valid Mobile No.");
                    edit_leadmobilenumber.requestFocus();
                }
            }
        });
        RelativeLayout rlMinus = (RelativeLayout)mLinearView1. findViewById(R.id.rl_minusaddleads);
        rlMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detaches this row's view and removes the AddMoreleadstList entry at
                // leadsCounter-1, decrementing leadsCounter first.
                if (leadsCounter >= 0) {
                    LinearLayout addmoreview = (LinearLayout) mLinearView1.getParent();
                    addmoreview.removeView(mLinearView1);
                    AddMoreleadstList.remove(--leadsCounter);
                    if ( leadslatlng.size() == --leadsCounter){
                        leadslatlng.remove(--leadsCounter);
                    }

                }
            }
        });
        // The map is added and leadsCounter is incremented together, in step with the route rows'
        // counter.
        AddMoreleadstList.add(map);
        ll_plus1.addView(mLinearView1);
        leadsCounter++;
    }
    /**
     * Resolves a tapped lead-location suggestion, fills the field with the full address and
     * stores its coordinates in the slot of the last lead row, the row this field belongs to.
     */
    private AdapterView.OnItemClickListener autocompleteClickListener2
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                final AutocompletePrediction item = adapter3.getItem(position);
                String placeID=null;
                if (item != null) {
                    placeID = item.getPlaceId();
                }
                List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME,
                        Place.Field.ADDRESS, Place.Field.LAT_LNG);
                FetchPlaceRequest request = null;
                if (placeID != null) {
                    request = FetchPlaceRequest.builder(placeID, placeFields)
                            .build();
                }
                if (request != null) {
                    placesClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onSuccess(FetchPlaceResponse fetchPlaceResponse) {
                            Place place = fetchPlaceResponse.getPlace();
                            LatLng pikupaddresslatlng1 = place.getLatLng();
                            edit_Locationofleads.setText(fetchPlaceResponse.getPlace().getAddress());
                            leadslatlng.set(AddMoreleadstList.size()-1,pikupaddresslatlng1);                    }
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
     * This is the list every EmployeeLeadsAdapter here is built on. setData, rl_addleads and the
     * LeadsListener callbacks edit it, and getMoreLeadsValues reads it.
     */
    List<EmpoyeeLeadsModel> leadslist = new ArrayList<>();
    public String getMoreLeadsValues() {
        // Each lead is sent as name#mobile#location(lat,lng)#time, leads separated by "|"
        String arrayName = "";
       try {

            if (leadslist.size()>0) {

                for (int j = 0; j < leadslist.size(); j++) {
                    if (j == 0) {
                        // A lead named "Lead1" with mobile "1234567890", location "Andheri" at
                        // 19.1,72.8 and time "10 AM" becomes "Lead1#1234567890#Andheri(19.1,72.8)#10 AM".
                        // Every lead in the list is included, blank rows too.
                        arrayName = leadslist.get(j).getLeadsName() + "#" + leadslist.get(j).getLeadsNumbner() + "#" + leadslist.get(j).getLeadsLocation() + "(" + leadslatlng.get(j).latitude + "," + leadslatlng.get(j).longitude + ")" + "#" + leadslist.get(j).getLeadsessiontime();
                    } else {
                        arrayName = arrayName + "|" + leadslist.get(j).getLeadsName() + "#" + leadslist.get(j).getLeadsNumbner() + "#" + leadslist.get(j).getLeadsLocation() + "(" + leadslatlng.get(j).latitude + "," + leadslatlng.get(j).longitude + ")" + "#" + leadslist.get(j).getLeadsessiontime();

                    }
                }
            }
        }
        catch (Exception e){

        }
        return arrayName;
    }

    /**
     * Wraps all the fields in {"corpo":{...}} with an empty "landmark" and POSTs the result. The
     * call returns at once; Volley runs the listeners later on the main thread, where they dismiss
     * the progress dialog shown by the caller.
     */
    private void EditripHIT(final String bookedby, final String corpuid, final String employeeid,
                                final String triptype, final String trippackage, final String p_city,
                                final String p_address, final String d_city, final String d_address,
                                final String vehicletype, final String pdate, final String ptime, final String ddate,
                                final String dtime, final String remark, final String leads,
                                final String businesstype, final String starttripcoords, final String endtripcoords,
                                final  String apptype, final String id) {
                try {
                    // The request goes through the shared AppController queue, after its cached
                    // entry for this endpoint is dropped.
                    RequestQueue queue = AppController.getInstance().getRequestQueue();
                    AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "Editbookingenquiry");
                    JSONObject jsonobj = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    // A JSONException here is ignored, so the body is sent with whatever fields
                    // were put before it.
                    try {
                        jsonObject.put("bookedby", bookedby);
                        jsonObject.put("corpuid", corpuid);
                        jsonObject.put("employeeid", employeeid);
                        jsonObject.put("triptype", triptype);
                        jsonObject.put("trippackage", trippackage);
                        jsonObject.put("pickcity", p_city);
                        jsonObject.put("pickupaddress", p_address);
                        jsonObject.put("dropcity", d_city);
                        jsonObject.put("dropaddress", d_address);
                        jsonObject.put("landmark", "");
                        jsonObject.put("vehicletype", vehicletype);
                        jsonObject.put("pickupdate", pdate);
                        jsonObject.put("pickuptime", ptime);
                        jsonObject.put("dropdate", ddate);
                        jsonObject.put("droptime", dtime);
                        jsonObject.put("remark", remark);
                        jsonObject.put("leads", leads);
                        jsonObject.put("businesstype", businesstype);
                        jsonObject.put("starttripcoords", starttripcoords);
                        jsonObject.put("endtripcoords", endtripcoords);
                        jsonObject.put("apptype", apptype);
                        jsonObject.put("id", id);
                        jsonobj.put("corpo", jsonObject);
                        String abc = String.valueOf(jsonobj);
                    } catch (JSONException e) {
                    }
                    Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "Editbookingenquiry", jsonobj, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            dialog.dismiss();
                            String abc = String.valueOf(response);
                            try {
                                // When "status" is true, a non-cancelable info alert appears, and
                                // its OK button opens NewPoolRequestContaner. When it is false,
                                // the server's message appears in a plain alert.
                                if (response.getBoolean("status")) {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(EditTripsDetails.this);
                                    alert.setTitle("Information!");
                                    alert.setMessage(response.getString("message"));
                                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                            startActivity(new Intent(EditTripsDetails.this,NewPoolRequestContaner.class));
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                        }
                                    });
                                    AlertDialog dialog = alert.create();
                                    dialog.setCancelable(false);
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.show();
                                } else {
                                    AlertDialog.Builder alert = new AlertDialog.Builder(EditTripsDetails.this);
                                    alert.setTitle("Alert!");
                                    alert.setMessage(response.getString("message"));
                                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    AlertDialog dialog = alert.create();
                                    dialog.show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                errormsg();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dialog.dismiss();
                            errormsg();
                        }
                    });
                    // Each attempt times out after 60000 ms (60 s), with Volley's default retry
                    // count and backoff. setShouldCache(false) keeps the response out of this
                    // queue's cache.
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    jsonObjectRequest.setShouldCache(false);
                    queue.add(jsonObjectRequest);
            } catch (Exception e){
            errormsg();
        } }
}
