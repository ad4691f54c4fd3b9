/*
 * Shows the signed-in employee's stored profile as a read-only form, lets the user unlock some
 * fields, and posts the edited profile to the server. onCreate binds the views, sets up the header
 * and radio listeners, then calls setinactiveValues, which fills the form from LogginUser and
 * starts loadCity and loadReportManagerlist. Those two fill the city and manager suggestion lists
 * and the name-to-id maps mMap and mMap3. The edit header button unlocks fields through
 * inactivevalues, and submit validates the form, turns the chosen names into ids and calls
 * SettingHIT. SettingHIT's reply is written into LogginUser and Utils, and the form locks again
 * once the user confirms the dialog.
 */
package com.selvetra.homecab.employee.authentication;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.mainHolder.Base;
import com.selvetra.homecab.employee.serviceController.AppController;
import com.selvetra.homecab.employee.serviceController.CustomDialog;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.serviceController.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so one onClick serves both the bound click listeners and the
 * header views that onCreate registers with this.
 */
public class Setting extends Base implements View.OnClickListener {

    @InjectView(R.id.btn_submit)
    Button btn_updateprofile;

    @InjectView(R.id.edit_employeename)
    EditText edit_employeename;

    @InjectView(R.id.edit_empoyeeid)
    EditText edit_empoyeeid;

    @InjectView(R.id.edit_emailid)
    EditText edit_emailid;

    @InjectView(R.id.edit_mobilenumber)
    EditText edit_mobilenumber;

    @InjectView(R.id.edit_alternateMobilenumber)
    EditText edit_alternateMobilenumber;

    @InjectView(R.id.edit_companyname)
    AutoCompleteTextView edit_companyname;

    @InjectView(R.id.edit_operationcity)
    AutoCompleteTextView edit_operationcity;

    @InjectView(R.id.edit_reportingmanager)
    AutoCompleteTextView edit_reportingmanager;

    @InjectView(R.id.edit_department)
    AutoCompleteTextView edit_department;

    //Java array List datatype...
    List<String> cityList;
    /**
     * Manager full names shown as suggestions, in server order; created in setinactiveValues just
     * before the request that fills it.
     */
    List<String> reportingmanagerlist;
    /**
     * Starts at 0 and is set to 1 by the edit header button. It only decides whether submit shows
     * the edit hint, and nothing here sets it back to 0.
     */
    int click=0;
    /**
     * Employee id sent on submit; recomputed on every submit from the department radios and the id
     * field.
     */
    String empid;
    //Java Array DataType....
    String city[];
    /**
     * city and reportmanager are array copies of the suggestion lists, made after each successful
     * load; the adapters are built from the lists, not these arrays.
     */
    String reportmanager[];
    /**
     * Set on submit to "Marketing" or "H & S" from whichever radio is checked. It keeps its old
     * value when neither is checked, but that case never reaches SettingHIT.
     */
    String businesstype="";
    /**
     * Starts as "male" and changes only through the gender radio listeners, so an untouched form
     * sends "male" when the stored gender matches no radio.
     */
    String gender="male";
    /**
     * Id of the last city picked from the suggestions, looked up in mMap; null if the picked name
     * has no entry.
     */
    String cityid="";
    //Key Value[String, String] all string data type
    HashMap<String, String> mMap = new HashMap<>();
    /**
     * Uniqueid of the last manager picked from the suggestions, looked up in mMap3; null if the
     * name has no entry.
     */
    public String repartingmanagerid="";
    /**
     * Maps manager full name to uniqueid, as mMap maps city name to id. Both are filled by the
     * load requests and read on pick and on submit. A repeated name keeps the id of its last
     * occurrence.
     */
    HashMap<String, String> mMap3 = new HashMap<>();
    /**
     * City list endpoint, which is also the cache key loadCity removes before each request.
     */
    private static final String JSON_URL = Utils.BASE_URL + "city/index";

    //Component Find By ID Method.
    @InjectView(R.id.radio_hs)
    RadioButton radio_hs;
    @InjectView(R.id.radio_marketing)
    RadioButton radio_marketing;

    @InjectView(R.id.rl_main_layout)
    RelativeLayout rl_main_layout;

    @InjectView(R.id.radio_male)
    RadioButton radiomale;
    @InjectView(R.id.radio_female)
    RadioButton radiofemale;
    @InjectView(R.id.radio_other)
    RadioButton radioother;

    //Custom Dialog..
    CustomDialog dialog;

    /**
     * Source of every value the form shows, and the place the picks and a successful update write
     * back to.
     */
    LogginUser logginUser;
    /**
     * These statics are shared by every Setting instance and outlive it. searchoperationcity and
     * searchreportingmanagerlist hold the text of the last picked suggestion.
     */
    public static String searchdepartment="";
    public static String searchoperationcity="";
    public static String searchreportingmanagerlist="";
    public static String searchcomanyname;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        // Must follow setContentView, since the views are looked up in the inflated layout; every
        // field use below depends on it.
        ButterKnife.inject(this);
        // cust_header comes from Base; its back and edit views are routed to onClick through this,
        // and the header gets a fixed background colour.
        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
        cust_header.imgLeft.setOnClickListener(this);
        cust_header.tv_editprofile.setVisibility(View.VISIBLE);
        cust_header.tv_editprofile.setOnClickListener(this);
        cust_header.rl_custheadermain.setBackgroundColor(Color.parseColor("#ffb800"));
        // logginUser has to exist before setinactiveValues runs at the end of onCreate, and dialog
        // before any submit.
        logginUser=new LogginUser(this);
        dialog = new CustomDialog(this, R.style.TransparentProgressDialog);


        // Only the checked event acts, showing the id field and unchecking radio_marketing.
        // Setting radio_hs to true again changes no state, so it fires nothing. Unchecking
        // radio_marketing fires its listener with false, which does nothing, so the two listeners
        // never call each other in a loop.
        radio_hs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, boolean b) {
                if(b){
                    edit_empoyeeid.setVisibility(View.VISIBLE);
                    radio_hs.setChecked(true);
                    radio_marketing.setChecked(false);
                }
            }
        });
        // Mirrors the radio_hs listener. Choosing radio_marketing sets the employee id field to
        // GONE, so the field takes no space in the layout.
        radio_marketing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, boolean b) {
                if(b){
                    edit_empoyeeid.setVisibility(View.GONE);
                    radio_hs.setChecked(false);
                    radio_marketing.setChecked(true);
                }
            }

        });
        // Each gender listener acts only on the checked event, so gender follows the gender radio
        // that was checked last.
        radiomale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                    gender="male";
            }
        });
        radiofemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                    gender="female";
            }
        });
        radioother.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                    gender="other";
            }
        });
        // Runs after all listeners are registered, so the radio checks it makes also show or hide
        // the id field and set gender. Example: a stored gender of "female" checks radiofemale,
        // and its listener sets gender to "female".
        setinactiveValues();
    }



    //-----------------------------Load City-------------------------------------------------------//
    //--Using Volley Method --//
    private void loadCity() {
        // Requests the city list and, when the status is "true", fills cityList and mMap and
        // attaches the suggestions to edit_operationcity. Volley delivers the reply later on the
        // main thread, so nothing after the queue call can rely on the list being filled.
        try {
            // The cache entry is removed from the shared AppController queue, which also sends
            // the request below.
            AppController.getInstance().getRequestQueue().getCache().remove(JSON_URL);
            StringRequest stringRequest = new StringRequest(Request.Method.GET,
                    JSON_URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            String a=String.valueOf(response);
                            try {
                                JSONObject obj = new JSONObject(response);
                                // status is read as a string, so both a JSON true and the string
                                // "true" pass. Any other value leaves the city field without
                                // suggestions and mMap empty, and submit then only accepts the
                                // stored city name.
                                if (obj.getString("status").equals("true")) {
                                    JSONArray jsonArray = obj.getJSONArray("data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Entries are read in order. A JSONException from a
                                        // malformed reply, or an entry without "id" or "location",
                                        // ends the loop and is only printed. Entries added before
                                        // it stay in cityList and mMap, but the adapter is never
                                        // attached.
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        String cityid = jsonObject.getString("id");
                                        String cityname = jsonObject.getString("location");
                                        // A repeated location name keeps the id of its last entry
                                        // in mMap but appears twice in cityList.
                                        mMap.put((jsonObject.getString("location")),(jsonObject.getString("id")));
                                        cityList.add(cityname);
                                    }
                                    city = new String[cityList.size()];
                                    city = cityList.toArray(city);
                                    ArrayAdapter adapter = new ArrayAdapter(Setting.this, R.layout.spinner_city, cityList);
                                    // A threshold of 1 shows suggestions once the first character
                                    // is typed.
                                    edit_operationcity.setThreshold(1);
                                    edit_operationcity.setAdapter(adapter);
                                    edit_operationcity.setTextColor(Color.BLACK);
                                }
                            } catch (JSONException e) {
                                //JSON Exception for handling the request.
                                e.printStackTrace();
                            }

                        }


                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP failures show the server alert, and the city field then has
                    // no suggestions.
                    servererrormsg();
                }
            });

            // The shared AppController queue is reused for this request.
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            requestQueue.add(stringRequest);
        }catch (Exception e){
            // Exceptions thrown while building or queueing the request reach this alert; a failed
            // request shows it from the error listener.
            servererrormsg();
            String a=String.valueOf(e);
        }finally {

        }
    }

    //--end Load City Method Here--//

    //-----------------------------Load ReportingManagerlist-------------------------------------------------------//
    //--Using Load ReportingManagerlist Method --//
    //--loadReportManagerlist --//
    private void loadReportManagerlist(final String corpouniqueid, final String isaction) {
        // Runs before anything else, so reportingmanagerlist must already exist; setinactiveValues
        // creates it just before this call. The reply clears the list again before refilling it.
        reportingmanagerlist.clear();
        try {
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            // The endpoint's cache entry is removed, and setShouldCache(false) below keeps this
            // reply from being cached.
            AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "Commonapi");
            JSONObject jsonParams = new JSONObject();
            JSONObject corp = new JSONObject();

            try {
                // The body is a "corpo" object holding corpuid and action; setinactiveValues
                // passes the stored corpuid and "manager". A failing put is ignored, and the
                // request goes out with whatever was set.
                corp.put("corpuid", corpouniqueid);
                corp.put("action", isaction);
                jsonParams.put("corpo", corp);
                String a=String.valueOf(jsonParams);
            } catch (JSONException e) {

            }
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    Utils.BASE_URL + "Commonapi",jsonParams,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            String mmm = String.valueOf(response);
                            try {
                                JSONObject jsonObject=response;
                                boolean status=jsonObject.getBoolean("status");
                                // getBoolean accepts a JSON boolean or the string "true" or
                                // "false". Any other value throws, is only printed, and leaves the
                                // field without suggestions.
                                if (status) {
                                    JSONArray jsonArray1=jsonObject.getJSONArray("managerlist");
                                    reportingmanagerlist.clear();
                                    for (int i = 0; i<jsonArray1.length(); i++) {
                                        JSONObject  chapterJson=jsonArray1.getJSONObject(i);
                                        // Every entry must carry id, uniqueid, fullname and
                                        // employeeid, or the JSONException ends the loop before
                                        // the adapter is attached. The id submit uses for a
                                        // manager is its uniqueid, stored in mMap3 under fullname.
                                        String manager_id=chapterJson.getString("id");
                                        String uniqueid=chapterJson.getString("uniqueid");
                                        String fullname=chapterJson.getString("fullname");
                                        String employeeid=chapterJson.getString("employeeid");
                                        mMap3.put((chapterJson.getString("fullname")),(chapterJson.getString("uniqueid")));
                                        reportingmanagerlist.add(fullname);

                                    }
                                    reportmanager = new String[reportingmanagerlist.size()];
                                    reportmanager = reportingmanagerlist.toArray(reportmanager);
                                    ArrayAdapter adapter = new ArrayAdapter(Setting.this, R.layout.spinner_city, reportingmanagerlist);
                                    edit_reportingmanager.setThreshold(1);
                                    edit_reportingmanager.setAdapter(adapter);
                                    edit_reportingmanager.setTextColor(Color.BLACK);

                                }
                                ;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    servererrormsg();
                    String a=String.valueOf(error);

                }
            });
            // Each attempt waits 60000 ms, with Volley's default retry count and a backoff
            // multiplier of 1. The multiplier adds the current timeout to itself, so the single
            // default retry waits 120000 ms.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,1));
            jsonObjReq.setShouldCache(false);
            requestQueue.add(jsonObjReq);
        }catch(Exception e){
            // Exceptions thrown while building or queueing the request end here with the server
            // alert.
            servererrormsg();
        }finally {
        }
    }
    //--end Load ReportingManagerlist Method Here--//
    //Error Message..
    //No Internet Error Message...
    private void errormsg() {
        // Alert shown when no connection is found before loading the lists; failures on the submit
        // path use errormag instead.
        Utils.showAlertDialog(this, "Connection Alert", "No internet connection!");

    }
    //Server Problem Message...
    private void servererrormsg() {
        // Shown for any failure to load the city or manager list.
        Utils.showAlertDialog(this, "Connection Alert", "Unable to Connect Server!");
    }

    //Set inactive values method...
    private void setinactiveValues() {
        // Each field is filled from LogginUser before being locked, so the form opens as a
        // read-only copy of the stored profile.
        edit_employeename.setText(logginUser.getFullname());
        edit_empoyeeid.setText(logginUser.getEmployeeid());
        edit_emailid.setText(logginUser.getEmailid());
        edit_mobilenumber.setText(logginUser.getMobileno());
        edit_alternateMobilenumber.setText(logginUser.getAlternatemobile());
        edit_companyname.setText(logginUser.getCorporate());
        edit_operationcity.setText(logginUser.getCityname());
        edit_reportingmanager.setText(logginUser.getManager());
        edit_companyname.setText(logginUser.getCorporate());

        // Every text field starts disabled; inactivevalues unlocks the editable ones when the edit
        // header button is pressed.
        edit_employeename.setEnabled(false);
        edit_emailid.setEnabled(false);
        edit_empoyeeid.setEnabled(false);
        edit_mobilenumber.setEnabled(false);
        edit_alternateMobilenumber.setEnabled(false);
        edit_companyname.setEnabled(false);
        edit_operationcity.setEnabled(false);
        edit_reportingmanager.setEnabled(false);
        edit_empoyeeid.setEnabled(false);

        // A stored type of "Marketing" or "H & S", in any case, checks that radio and disables the
        // other. The department cannot be switched until edit mode re-enables both, and checking
        // fires the radio listeners that set the id field's visibility. A null type would throw
        // here.
        if(logginUser.getBusinestype().equalsIgnoreCase("Marketing")){
            radio_hs.setChecked(false);
            radio_marketing.setChecked(true);
            radio_hs.setEnabled(false);
        }
        else if(logginUser.getBusinestype().equalsIgnoreCase("H & S")){
            radio_hs.setChecked(true);
            radio_marketing.setChecked(false);
            radio_marketing.setEnabled(false);
        }
        // Any unmatched value changes nothing.
        if (logginUser.getGender().equalsIgnoreCase("male")) {
            // Each branch sets all three gender radios, so exactly one ends checked, and that
            // radio's listener updates gender.
            radiofemale.setChecked(false);
            radiomale.setChecked(true);
            radioother.setChecked(false);

        } else if (logginUser.getGender().equalsIgnoreCase("female")) {
            radiofemale.setChecked(true);
            radiomale.setChecked(false);
            radioother.setChecked(false);
        } else if (logginUser.getGender().equalsIgnoreCase("other")) {
            radiofemale.setChecked(false);
            radiomale.setChecked(false);
            radioother.setChecked(true);
        }

        // Choosing a suggestion writes the city id straight into LogginUser before submit. Submit
        // sends the id matching the text field, or the stored id when the text is not in the list.
        edit_operationcity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the text the pick placed in the field, not the position, and looks it up
                // in mMap; cityid becomes null when the name has no entry.
                searchoperationcity=edit_operationcity.getText().toString();
                cityid =mMap.get(searchoperationcity);
                logginUser.setOperationcity(cityid);
            }
        });
        // A fresh list for loadCity's reply to append to; it must exist before that reply arrives.
        cityList = new ArrayList<String>();
        // With no connection only the alert shows. The field keeps its stored text, and submit
        // still accepts that text as the stored city.
        if (Utils.isNetworkConnectedMainThred(this)) {
            loadCity();
        } else {
            errormsg();
        }
        edit_reportingmanager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchreportingmanagerlist=edit_reportingmanager.getText().toString().trim();
                // The trimmed text is the key, matching the trimmed lookup on submit; a name
                // without an entry gives null.
                repartingmanagerid =mMap3.get(searchreportingmanagerlist);
                // Like the city, the manager id is stored in LogginUser as soon as it is picked,
                // and submit resolves it the same way as the city.
                logginUser.setUndermanager(repartingmanagerid);
            }
        });
        // Must exist before loadReportManagerlist, which clears it at once.
        reportingmanagerlist = new ArrayList<String>();
        if (Utils.isNetworkConnectedMainThred(this)) {
            // The stored corpuid and the action "manager" form the request body.
            loadReportManagerlist(logginUser.getCorporateuid(), "manager");

        } else {
            errormsg();
        }


    }
    //active values method...
    private void inactivevalues() {
        // Unlocks name, email, alternate number, city, manager, employee id and both department
        // radios, while mobile number and company stay disabled. Gender radios are not disabled
        // here or in setinactiveValues.
        edit_employeename.setEnabled(true);
        edit_emailid.setEnabled(true);
        edit_mobilenumber.setEnabled(false);
        edit_alternateMobilenumber.setEnabled(true);
        edit_companyname.setEnabled(false);
        edit_operationcity.setEnabled(true);
        edit_reportingmanager.setEnabled(true);
        edit_empoyeeid.setEnabled(true);
        radio_hs.setEnabled(true);
        radio_marketing.setEnabled(true);
    }


    @OnClick({R.id.btn_submit, R.id.imgLeft, R.id.tv_editprofile})
    @Override
    public void onClick(View v) {
        // The clicked view's id picks the action; any other id matches no case and does nothing.
        switch (v.getId()) {
            case R.id.imgLeft:
                // The back arrow behaves like the system back action.
                onBackPressed();
                break;
            case R.id.tv_editprofile:
                // click=1 only records that edit mode was entered; inactivevalues is what unlocks
                // the fields.
                click=1;
                Utils.show(Setting.this,"Edit Your Profile");
                inactivevalues();
                break;
            case R.id.btn_submit:
                // Marketing clears empid and H & S reads it from the field, so only H & S sends
                // an employee id.
                if (radio_marketing.isChecked()) {
                    businesstype = "Marketing";
                    empid="";
                } else if (radio_hs.isChecked()) {
                    businesstype = "H & S";
                    empid = edit_empoyeeid.getText().toString().trim();
                }
                // Values are trimmed before validation and sending, so text made only of spaces
                // counts as empty.
                String employeename = edit_employeename.getText().toString().trim();
                String emailid = edit_emailid.getText().toString().trim();
                String mobilenumber = edit_mobilenumber.getText().toString().trim();
                String alternatemobile = edit_alternateMobilenumber.getText().toString().trim();
                // This recomputes empid on every submit and replaces the value from the branch
                // above. Both give the same result for either radio.
                empid = radio_marketing.isChecked() ? "" : edit_empoyeeid.getText().toString().trim();
                // The hint does not return, so validation and sending still go ahead when edit
                // mode was never entered.
                if(click==0){
                   Utils.show(Setting.this,"Click edit Button and able to update your profile");
                }
                // Validation stops at the first failing check and marks that field with an error
                // and focus.
                if (radio_hs.isChecked() || radio_marketing.isChecked()) {
                    if (employeename.equals("")) {
                        edit_employeename.setError("Enter employee name");
                        edit_employeename.requestFocus();
                    } else if (edit_operationcity.getText().toString().equals("")) {
                        edit_operationcity.setError("Select operation city");
                        edit_operationcity.requestFocus();
                    } else if (edit_reportingmanager.getText().toString().equals("")) {
                        edit_reportingmanager.setError("Select reportmanager name");
                        edit_reportingmanager.requestFocus();
                    } else if (!mMap.containsKey(edit_operationcity.getText().toString()) && !edit_operationcity.getText().toString().equals(logginUser.getCityname())) {
                        edit_operationcity.setError("Select operation city");
                        edit_operationcity.requestFocus();
                    } else if (!mMap3.containsKey(edit_reportingmanager.getText().toString().trim()) && !edit_reportingmanager.getText().toString().equals(logginUser.getManager())) {
                        edit_reportingmanager.setError("Select reportmanager name");
                        edit_reportingmanager.requestFocus();
                    }
                    else {
                        if (Utils.isNetworkConnectedMainThred(this)){
                            String cityname = edit_operationcity.getText().toString();
                            String managername = edit_reportingmanager.getText().toString().trim();
                            // Example: with mMap holding Alpha mapped to 7, the text Alpha sends
                            // 7. The unchanged stored city name, absent from mMap, sends
                            // getOperationcity(). The manager id is resolved the same way through
                            // mMap3 and getUndermanager().
                            SettingHIT(logginUser.getUniqueid(),employeename,emailid,mobilenumber,alternatemobile,empid,
                                    mMap.containsKey(cityname) ? mMap.get(cityname) : logginUser.getOperationcity(),
                                    mMap3.containsKey(managername) ? mMap3.get(managername) : logginUser.getUndermanager(),businesstype);
                            // The progress dialog opens after the request is queued but before any
                            // reply, since Volley delivers replies later on the main thread.
                            // Making it non-cancelable means only the response or error listener
                            // closes it.
                            dialog.show();
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                        }
                        else{
                            // With no connection at submit, only the errormag message shows and
                            // the progress dialog is not opened.
                            errormag();
                        }


                    }
                }
                else {
                    // Reached when neither department radio is checked, for example when the
                    // stored type matched neither value.
                    Utils.showAlertDialog(Setting.this, "Alert", "Select Department H & S (Salse) or Marketing");
                }


                break;
        }


    }
    //Sends the edited profile to the server and stores the returned user data.

    private void SettingHIT(final String uniqueid, final String employeename, final String emailid,
                            final String mobilenumber, final String alternatemobile, final String employeeid,
                            final String operationcity, final String undermanager, final String rollbusinestype) {

        // Posts a single "corpo" object to Updateprofile. The caller opens the progress dialog
        // after this returns, and both listeners dismiss it.
        try {


            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            // This removes the cache entry from the shared queue that also sends the request.
            // setShouldCache(false) below is what actually skips caching.
            AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "Updateprofile");
            JSONObject jsonParams = new JSONObject();
            JSONObject corp = new JSONObject();

            try {
                corp.put("uniqueid", uniqueid);
                corp.put("fullname", employeename);
                corp.put("emailid", emailid);
                corp.put("mobileno", mobilenumber);
                corp.put("alternatemobile", alternatemobile);
                corp.put("employeeid", employeeid);
                corp.put("operationcity", operationcity);
                corp.put("undermanager", undermanager);
                corp.put("rollbusinestype", rollbusinestype);
                // gender is the field kept by the gender radio listeners, not a parameter, so it
                // reflects the radio checked when the body is built.
                corp.put("gender", gender);

                jsonParams.put("corpo", corp);
                String a=String.valueOf(jsonParams);
            } catch (Exception e) {
            }
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    Utils.BASE_URL + "Updateprofile",jsonParams,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Dismissed first, so the progress dialog closes whether or not the
                            // body parses.
                            dialog.dismiss();

                            String mmm = String.valueOf(response);
                            try {

                                boolean status = response.getBoolean("status");

                                if (status) {
                                    // Each entry in data overwrites the same LogginUser values and
                                    // opens its own dialog, so with several entries the last one's
                                    // values remain. A missing key jumps to the JSONException path
                                    // after the earlier setters have already stored their values.
                                    JSONArray jsonArray = response.getJSONArray("data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject article = jsonArray.getJSONObject(i);
                                        logginUser.setCorporateuid(article.getString("corpuid"));
                                        logginUser.setUniqueid(article.getString("uniqueid"));
                                        logginUser.setFullname(article.getString("fullname"));
                                        logginUser.setMobileno(article.getString("mobileno"));
                                        logginUser.setImeidevice(article.getString("imeidevice"));
                                        logginUser.setEmailid(article.getString("emailid"));
                                        logginUser.setEmployeeid(article.getString("employeeid"));
                                        logginUser.setAlternatemobile(article.getString("alternatemobile"));
                                        logginUser.setOperationcity(article.getString("operationcity"));
                                        logginUser.setDepartment(article.getString("department"));
                                        logginUser.setCorpoateloginstatus(article.getString("loginstatus"));
                                        logginUser.setStatus(article.getString("status"));
                                        logginUser.setDesignation(article.getString("designation"));
                                        logginUser.setReportmanger(article.getString("report_manger"));
                                        logginUser.setRegisterby(article.getString("register_by"));
                                        logginUser.setRollmanage(article.getString("rollmanage"));
                                        logginUser.setUsertype(article.getString("usertype"));
                                        logginUser.setCompleteprofile(article.getString("completeprofile"));
                                        logginUser.setVerifynewuser(article.getString("verifynewuser"));
                                        logginUser.setUndermanager(article.getString("undermanager"));
                                        logginUser.setBusinestype(article.getString("businestype"));
                                        logginUser.setCityname(article.getString("cityname"));
                                        logginUser.setCorporate(article.getString("corporate"));
                                        logginUser.setManager(article.getString("manager"));
                                        logginUser.setGender(article.getString("gender"));

                                        String messge=response.getString("message");
                                        AlertDialog.Builder builder = new AlertDialog.Builder(Setting.this);
                                        // Set the Alert Dialog Message
                                        builder.setTitle("Infomation!");
                                        builder.setMessage(response.getString("message"))
                                                .setPositiveButton("Ok",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog,
                                                                                int which) {
                                                                // Here dialog is the DialogInterface argument, not
                                                                // the progress dialog. OK relocks the form and
                                                                // resets the department and gender radios from the
                                                                // newly stored values, while click stays at 1.
                                                                dialog.dismiss();
                                                                edit_employeename.setEnabled(false);
                                                                edit_emailid.setEnabled(false);
                                                                edit_mobilenumber.setEnabled(false);
                                                                edit_alternateMobilenumber.setEnabled(false);
                                                                edit_companyname.setEnabled(false);
                                                                edit_operationcity.setEnabled(false);
                                                                edit_reportingmanager.setEnabled(false);
                                                                edit_empoyeeid.setEnabled(false);

                                                                if(logginUser.getBusinestype().equalsIgnoreCase("Marketing")){
                                                                    radio_hs.setChecked(false);
                                                                    radio_marketing.setChecked(true);
                                                                    radio_hs.setEnabled(false);
                                                                }
                                                                else if(logginUser.getBusinestype().equalsIgnoreCase("H & S")){
                                                                    radio_hs.setChecked(true);
                                                                    radio_marketing.setChecked(false);
                                                                    radio_marketing.setEnabled(false);
                                                                }
                                                                if (logginUser.getGender().equalsIgnoreCase("male")) {
                                                                    radiofemale.setChecked(false);
                                                                    radiomale.setChecked(true);
                                                                    radioother.setChecked(false);

                                                                } else if (logginUser.getGender().equalsIgnoreCase("female")) {
                                                                    radiofemale.setChecked(true);
                                                                    radiomale.setChecked(false);
                                                                    radioother.setChecked(false);
                                                                } else if (logginUser.getGender().equalsIgnoreCase("other")) {
                                                                    radiofemale.setChecked(false);
                                                                    radiomale.setChecked(false);
                                                                    radioother.setChecked(true);
                                                                }
                                                            }
                                                        });
                                        // This local dialog hides the progress dialog field for
                                        // the rest of the loop body; the progress dialog was
                                        // already dismissed when the reply arrived.
                                        Dialog dialog = builder.create();
                                        dialog.show();
                                        dialog.setCancelable(false);
                                        dialog.setCanceledOnTouchOutside(false);
                                    }

                                    // Read only after the data loop. If rollmanage is missing, the
                                    // JSONException path shows errormag even though the profile
                                    // was already stored and its dialog shown.
                                    JSONArray jsonArray1 = response.getJSONArray("rollmanage");
                                    for (int i = 0; i < jsonArray1.length(); i++) {
                                        JSONObject article = jsonArray1.getJSONObject(i);
                                        String id1=article.getString("id1");
                                        String id2=article.getString("id2");
                                        String id3=article.getString("id3");
                                        String id4=article.getString("id4");
                                        String id5=article.getString("id5");
                                        String id6=article.getString("id6");
                                        String id7=article.getString("id7");
                                        String id8=article.getString("id8");
                                        String id9=article.getString("id9");
                                        String id10=article.getString("id10");
                                        String id11=article.getString("id11");
                                        String id12=article.getString("id12");

                                        // The twelve values go into static fields of Utils, so a
                                        // later entry overwrites an earlier one, and the values
                                        // remain after this screen closes.
                                        Utils.newrequest=id1;  //  New Request
                                        Utils.newbooking=id2;  //  New Booking
                                        Utils.addmanager=id3;  //  Add New Manager
                                        Utils.viewmanger=id4;  //   View Manager List
                                        Utils.addemployee=id5; //   Add New Employee
                                        Utils.viewemployee=id6;//   View Employee List
                                        Utils.approved=id7;    //   Approved  Booking
                                        Utils.rejected=id8;    //   Rejected  Booking
                                        Utils.completed=id9;   //   Completed Booking
                                        Utils.managedepartment=id10;//Manage Department
                                        Utils.farechart=id11;   //Fare Chart
                                        Utils.cancelrequest=id12;//Cancel Request
                                    }
                                    //End for loop
                                }else {
                                    //end status true
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Setting.this);
                                    // Set the Alert Dialog Message
                                    builder.setTitle("Setting Alert!");
                                    // Shows the server's message. Its OK button relocks the fields
                                    // and resets the department radios from the unchanged stored
                                    // type, but leaves the edited text and the gender radios as
                                    // they are.
                                    builder.setMessage(response.getString("message"))
                                            .setPositiveButton("Ok",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog,
                                                                            int which) {
                                                            dialog.dismiss();
                                                            edit_employeename.setEnabled(false);
                                                            edit_emailid.setEnabled(false);
                                                            edit_mobilenumber.setEnabled(false);
                                                            edit_alternateMobilenumber.setEnabled(false);
                                                            edit_companyname.setEnabled(false);
                                                            edit_operationcity.setEnabled(false);
                                                            edit_reportingmanager.setEnabled(false);
                                                            edit_empoyeeid.setEnabled(false);

                                                            if(logginUser.getBusinestype().equalsIgnoreCase("Marketing")){
                                                                radio_hs.setChecked(false);
                                                                radio_marketing.setChecked(true);
                                                                radio_hs.setEnabled(false);
                                                            }
                                                            else if(logginUser.getBusinestype().equalsIgnoreCase("H & S")){
                                                                radio_hs.setChecked(true);
                                                                radio_marketing.setChecked(false);
                                                                radio_marketing.setEnabled(false);
                                                            }
                                                        }
                                                    });
                                    Dialog dialog = builder.create();
                                    dialog.show();
                                    dialog.setCancelable(false);
                                    dialog.setCanceledOnTouchOutside(false);

                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A parse failure shows the same errormag message as a network
                                // error.
                                errormag();

                            }finally {

                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network, timeout and HTTP errors close the progress dialog and show
                    // errormag, and the form stays in edit mode.
                    dialog.dismiss();

                    errormag();


                }
            });
            // Same timing as the manager list: 60000 ms, then 120000 ms on the single default
            // retry.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,1));
            jsonObjReq.setShouldCache(false);
            requestQueue.add(jsonObjReq);


        }catch(Exception e){

        }
        finally {

        }
    }
    //end Setting HIt Code Here...

    private void errormag() {
        // Goes through Utils.show rather than the alert dialog used by errormsg; every failure on
        // the submit path ends here.
        Utils.show(Setting.this, "No internet connection!");


    }

    //End Activity Here....
}
