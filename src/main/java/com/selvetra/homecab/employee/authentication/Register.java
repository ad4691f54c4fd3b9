/*
 * Screen for registering an employee. It loads companies and cities on start, loads departments
 * and reporting managers once a company is picked, validates the form and posts it to Adduser.
 * Each lookup fills a list behind an AutoCompleteTextView and a map from the shown name to a
 * server id. Picking a suggestion copies that id into companyid, cityid, departmentid or
 * repartingmanagerid. Submit requires the company, city and manager ids to be non-empty, so text
 * typed but never picked from a list is rejected.
 */
package com.selvetra.homecab.employee.authentication;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
 * Implements the click listener itself, so the submit button and the header back icon both end up
 * in onClick.
 */
public class Register extends Base implements View.OnClickListener {

    /**
     * These are static, so every instance of this screen shares the last picked names.
     * searchcomanyname alone starts as null rather than an empty string.
     */
    public static String searchcomanyname;
    public static String searchdepartment = "";
    public static String searchoperationcity = "";
    public static String searchreportingmanagerlist = "";
    /**
     * GET endpoint read by loadCity; its cache entry is removed before each request.
     */
    private static final String JSON_URL = Utils.BASE_URL + "city/index";

    /**
     * Each of these shows suggestions from a list loaded over the network. The picked text is
     * resolved to an id through one of the maps below.
     */
    AutoCompleteTextView edit_companyname, edit_department, edit_operationcity, edit_reportingmanager;
    /**
     * Array copies of the lists, rebuilt after each successful lookup.
     */
    String[] city,company,reportmanager,department;
    /**
     * Empty until a company suggestion is picked. The text watchers on the dependent fields and
     * the submit checks treat the empty string as "no company chosen".
     */
    String companyid = "";
    List<String> companylist, cityList, reportingmanagerlist,departmentlist;
    /**
     * Maps company name to corpuid and is filled by loadCompanyList. A repeated name keeps the
     * last corpuid received.
     */
    HashMap<String, String> mMapcomapny = new HashMap<>();
    /**
     * Set on submit to "Marketing" or "H & S", from whichever business radio button is checked.
     */
    String businesstype = "";
    String cityid = "";
    /**
     * Maps operation city name to id, from loadCity. The id is read into cityid when a city
     * suggestion is picked.
     */
    HashMap<String, String> mMap = new HashMap<>();
    String departmentid = "";
    /**
     * Maps department name to id and is filled by loadDepartment.
     */
    HashMap<String, String> mMap2 = new HashMap<>();
    /**
     * Holds the uniqueid of the picked manager, taken from mMap3. It is emptied on every company
     * pick, so the manager must be picked again for the new company.
     */
    public String repartingmanagerid = "";
    /**
     * Maps manager fullname to uniqueid and is filled by loadReportManagerlist.
     */
    HashMap<String, String> mMap3 = new HashMap<>();

    //------------------Variable------------------------//
    EditText edit_employeename, edit_empoyeeid, edit_emailid, edit_mobilenumber, edit_alternateMobilenumber;
    /**
     * Looked up in init and given this activity as its listener. That replaces the debouncing
     * listener the injector set on the same view.
     */
    Button btn_submit;

    /**
     * Bound by ButterKnife.inject in onCreate and null before that call, which is why init must
     * run after it.
     */
    @InjectView(R.id.radio_hs)
    RadioButton radio_hs;
    @InjectView(R.id.radio_marketing)
    RadioButton radio_marketing;

    /**
     * Submit on the H & S path requires one of these three to be checked; the Marketing path skips
     * that check.
     */
    @InjectView(R.id.radio_male)
    RadioButton radiomale;
    @InjectView(R.id.radio_female)
    RadioButton radiofemale;
    @InjectView(R.id.radio_other)
    RadioButton radioother;
    /**
     * Starts as "male" and is sent unchanged unless a gender button gets checked. This matters on
     * the Marketing path, where no gender is required.
     */
    String gender = "male";
    //------CustomDialog----------------//
    CustomDialog dialog;
    /**
     * Employee id sent with the request: the trimmed field text for H & S, or empty for Marketing.
     * It is null until the first submit.
     */
    String empid;
    /**
     * Supplies the register_by uniqueid and the undermanager value sent with a new employee.
     */
    LogginUser logginUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject and init look up views in it.
        setContentView(R.layout.addemployee);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        logginUser = new LogginUser(this);
        // Progress dialog shown while the Adduser request is in flight.
        dialog = new CustomDialog(Register.this, R.style.TransparentProgressDialog);
        // Must come before init, which attaches listeners to the injected radio_hs and
        // radio_marketing fields.
        ButterKnife.inject(this);
        // Besides wiring the form, init also starts the company and city requests.
        init();

        // cust_header comes from Base, and its left image serves as the back button.
        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
        cust_header.tv_Faqs.setVisibility(View.VISIBLE);
        // Opens the FAQ screen on top of this one with a fade, without finishing this activity.
        cust_header.tv_Faqs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Register.this,FAQActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);

            }
        });

        cust_header.rl_custheadermain.setBackgroundColor(Color.parseColor("#ffb800"));

        // onClick acts on this view only if its id is R.id.imgLeft, in which case it calls
        // onBackPressed.
        cust_header.imgLeft.setOnClickListener(this);

        // Each gender listener acts only when its button becomes checked. gender therefore holds
        // the last button checked, and unchecking leaves it unchanged.
        radiomale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gender = "male";
                }
            }
        });

        radiofemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gender = "female";
                }
            }
        });

        radioother.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gender = "other";
                }
            }
        });
    }

    /**
     * Looks up the form views and wires the business-type, text and suggestion listeners, then
     * starts the company and city requests. Department and manager lookups wait for a company
     * pick, because both need its corpuid.
     */
    private void init() {
        RelativeLayout rl_header = findViewById(R.id.rl_main_header);

        btn_submit = findViewById(R.id.btn_submit);
        // Replaces the listener ButterKnife set on this view, so submit clicks reach onClick
        // directly.
        btn_submit.setOnClickListener(this);
        edit_employeename = findViewById(R.id.edit_employeename);
        edit_empoyeeid = findViewById(R.id.edit_empoyeeid);
        edit_emailid = findViewById(R.id.edit_emailid);
        edit_mobilenumber = findViewById(R.id.edit_mobilenumber);
        edit_alternateMobilenumber = findViewById(R.id.edit_alternateMobilenumber);

        edit_operationcity = findViewById(R.id.edit_operationcity);
        edit_reportingmanager = findViewById(R.id.edit_reportingmanager);
        edit_department = findViewById(R.id.edit_department);
        edit_companyname = findViewById(R.id.edit_companyname);

        // radio_hs and radio_marketing are kept mutually exclusive by hand here. Unchecking the
        // other button fires its listener with false, which does nothing, so the two handlers do
        // not loop.
        radio_hs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edit_empoyeeid.setVisibility(View.VISIBLE);
                    // The button is already checked, so this call changes nothing and fires no
                    // further event.
                    radio_hs.setChecked(true);
                    radio_marketing.setChecked(false);
                }
            }
        });

        radio_marketing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Hides the employee id field; submit then sends an empty id for Marketing.
                    edit_empoyeeid.setVisibility(View.GONE);
                    radio_hs.setChecked(false);
                    radio_marketing.setChecked(true);
                }
            }
        });

        // Typing here before a company is picked marks the company field with an error and moves
        // focus to it. The typed text is kept.
        edit_department.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (companyid.equals("")) {
                    edit_companyname.setError("Search Company Name");
                    edit_companyname.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Same company guard as on the department field.
        edit_operationcity.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (companyid.equals("")) {
                    edit_companyname.setError("Search Company Name");
                    edit_companyname.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same company guard as on the department field.
        edit_reportingmanager.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (companyid.equals("")) {
                    edit_companyname.setError("Search Company Name");
                    edit_companyname.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Picking a company resolves its corpuid and clears the department and manager chosen for
        // the previous company. It then starts fresh lookups for both.
        edit_companyname.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
                searchcomanyname = edit_companyname.getText().toString();
                // The text is the chosen suggestion, so it is one of the keys the company list
                // response put into mMapcomapny.
                companyid = mMapcomapny.get(searchcomanyname);
                repartingmanagerid = "";
                // companyid is assigned above, so the text watchers fired by these setText calls
                // see a company and raise no error.
                edit_reportingmanager.setText("");
                departmentid = "";
                edit_department.setText("");

                // This listener is replaced on every company pick. It resolves the picked
                // department name through mMap2.
                edit_department.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
                        searchdepartment = edit_department.getText().toString().trim();
                        departmentid = mMap2.get(searchdepartment);
                    }
                });



                // A new list must exist before loadDepartment, which clears it on entry. The
                // response later builds a new adapter over this list.
                departmentlist = new ArrayList<>();
                if (Utils.isNetworkConnectedMainThred(Register.this)) {
                    // requesttype "get" asks Adddepartment for the departments of this corpuid.
                    loadDepartment(companyid, "get");
                } else {
                    errormsg();
                }


                // Resolves the picked manager's full name to a uniqueid through mMap3, which the
                // submit check requires.
                edit_reportingmanager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
                        searchreportingmanagerlist = edit_reportingmanager.getText().toString().trim();
                        repartingmanagerid = mMap3.get(searchreportingmanagerlist);
                    }
                });

                // Created before loadReportManagerlist, which clears it as its first step.
                reportingmanagerlist = new ArrayList<>();
                if (Utils.isNetworkConnectedMainThred(Register.this)) {
                    // Sends action "manager" with this corpuid to Commonapi, the same endpoint the
                    // company list uses with an empty corpuid.
                    loadReportManagerlist(companyid, "manager");
                } else {
                    errormsg();
                }
            }
        });

        // Must exist before the response handler calls clear on it.
        companylist = new ArrayList<>();
        if (Utils.isNetworkConnectedMainThred(this)) {
            loadCompanyList("manager");
        } else {
            errormsg();
        }
        // Picking a city stores its id from mMap. Typing a city without picking one leaves cityid
        // unchanged.
        edit_operationcity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
                searchoperationcity = edit_operationcity.getText().toString();
                cityid = mMap.get(searchoperationcity);
            }
        });

        // Created before loadCity, whose response appends to it.
        cityList = new ArrayList<>();
        if (Utils.isNetworkConnectedMainThred(this)) {
            loadCity();
        } else {
            errormsg();
        }
    }

    //----------------API-------------------------------------//
    private void loadCompanyList(final String accesstype) {
        // Posts {"corpo":{"corpuid":"","action":accesstype}} to Commonapi. If status is true, it
        // refills companylist and mMapcomapny from the companylist array and attaches a new
        // adapter; otherwise it shows the server's message. An exception while building or
        // queueing the request is caught here and produces no message.
        try {
            RequestQueue requestQueue;
            requestQueue = AppController.getInstance().getRequestQueue();
            // Clears any cached entry for this URL in the shared AppController queue. The request
            // itself goes through that shared queue and also disables caching.
            AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "Commonapi");
            JSONObject obj = new JSONObject();
            JSONObject userObj = new JSONObject();
            try {
                // corpuid is empty because no company has been chosen yet.
                userObj.put("corpuid", "");
                userObj.put("action", accesstype);
                obj.put("corpo", userObj);
                String params = String.valueOf(obj);
            } catch (JSONException e) {
            }

            JsonObjectRequest jsonObject = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "Commonapi", obj,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject resp) {
                            String ss = String.valueOf(resp);

                            try {
                                JSONObject jsonObj = resp;
                                // A missing or non-boolean status throws JSONException, which the
                                // catch below turns into the no-connection alert.
                                boolean status = jsonObj.getBoolean("status");
                                if (status) {
                                    JSONArray jsonArray = jsonObj.getJSONArray("companylist");
                                    // Cleared first, so a repeated response does not duplicate
                                    // names. mMapcomapny is only added to, and a later entry with
                                    // the same name overwrites the earlier corpuid.
                                    companylist.clear();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        String id = obj.getString("id");
                                        String corpuid = obj.getString("corpuid");
                                        String company = obj.getString("company");
                                        mMapcomapny.put(obj.getString("company"), obj.getString("corpuid"));
                                        companylist.add(company);

                                    }

                                    company = new String[companylist.size()];
                                    company = companylist.toArray(company);

                                    // The adapter is built over companylist. A threshold of 1
                                    // shows suggestions after the first typed character.
                                    ArrayAdapter<String> companyadapter = new ArrayAdapter<String>(Register.this, R.layout.spinner_city, companylist);
                                    // Set The Adapter
                                    edit_companyname.setThreshold(1);
                                    edit_companyname.setAdapter(companyadapter);
                                    edit_companyname.setTextColor(Color.BLACK);
                                } else {
                                    // A false status shows the server's message and leaves the
                                    // list as it was.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Register.this);
                                    builder.setTitle("Alert!");
                                    builder.setMessage(jsonObj.getString("message"));
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.create().show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                errormsg();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            servererrormsg();
                            String ss = String.valueOf(error);
                        }
                    });
            // 60000 ms timeout with at most one retry, using Volley's backoff multiplier of 1.0.
            jsonObject.setRetryPolicy(new DefaultRetryPolicy(60000,
                    1,
                    1.0f));
            jsonObject.setShouldCache(false);
            // Add the request to the RequestQueue.
            requestQueue.add(jsonObject);
        } catch (Exception e) {
        }
    }


    /**
     * Dispatches on the view id. Submit runs its checks in form order and stops at the first
     * failure, marking that field and focusing it. The request is sent only when every check
     * passes and the device is online.
     */
    @Override
    @OnClick({R.id.imgLeft, R.id.btn_submit})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_submit) {

            // Sets businesstype and empid from the checked business type. If neither is checked,
            // both keep their earlier values, and the branch below shows the alert and sends
            // nothing.
            if (radio_marketing.isChecked()) {
                businesstype = "Marketing";
                empid = "";
            } else if (radio_hs.isChecked()) {
                businesstype = "H & S";
                empid = edit_empoyeeid.getText().toString().trim();

            }

            String ename = edit_employeename.getText().toString().trim();
            String emailid = edit_emailid.getText().toString().trim();
            String mnumber = edit_mobilenumber.getText().toString().trim();
            String comanyname = edit_companyname.getText().toString().trim();
            String altmnumber = edit_alternateMobilenumber.getText().toString().trim();

            // The H & S path checks name, employee id, gender, email, mobile, company, city and
            // manager. The Marketing path checks the same fields except employee id and gender.
            if (radio_hs.isChecked() || radio_marketing.isChecked()) {
                if (ename.equals("")) {
                    edit_employeename.setError("Enter employee name");
                    edit_employeename.requestFocus();
                } else {
                    if (radio_hs.isChecked()) {

                        // empid was set above from the trimmed field, so input made only of spaces
                        // counts as empty.
                        if (TextUtils.isEmpty(empid)) {
                            edit_empoyeeid.setError("Enter employee id");
                            edit_empoyeeid.requestFocus();
                        } else {
                            if (radiomale.isChecked() || radiofemale.isChecked() || radioother.isChecked()) {

                                if (emailid.equals("")) {
                                    edit_emailid.setError("enter email id");
                                    edit_emailid.requestFocus();
                                } else {


                                    if (mnumber.equals("")) {
                                        edit_mobilenumber.setError("Enter mobile number");
                                        edit_mobilenumber.requestFocus();
                                    } else if (mnumber.length() >= 10 && mnumber.length() <= 10) {
                                        if (comanyname.equals("")) {
                                            edit_companyname.setError("Select Company Name");
                                            edit_companyname.requestFocus();
                                        } else {
                                            // Text alone is not enough: companyid is set only by
                                            // picking a suggestion, so a company that was typed
                                            // but never picked stops here.
                                            if (companyid.equals("")) {
                                                edit_companyname.setError("Select valid Company Name");
                                                edit_companyname.requestFocus();
                                            } else {
                                                if (edit_operationcity.getText().toString().equals("")) {
                                                    edit_operationcity.setError("Select operation city");
                                                    edit_operationcity.requestFocus();
                                                } else {
                                                    // cityid is filled only from a picked city
                                                    // suggestion, so a typed city stops here.
                                                    if (cityid.equals("")) {
                                                        edit_operationcity.setError("Select valid operation city");
                                                        edit_operationcity.requestFocus();
                                                    } else {
                                                        if (edit_reportingmanager.getText().toString().equals("")) {
                                                            edit_reportingmanager.setError("Select reportmanager name");
                                                            edit_reportingmanager.requestFocus();
                                                        } else {
                                                            // repartingmanagerid comes only from a picked
                                                            // manager and is emptied on each company pick.
                                                            if (repartingmanagerid.equals("")) {
                                                                edit_reportingmanager.setError("Select Valid reportmanager name");
                                                                edit_reportingmanager.requestFocus();
                                                            } else {
                                                                if (Utils.isNetworkConnectedMainThred(Register.this)) {
                                                                    // The fixed arguments are status "no ", designation
                                                                    // "employee", request type "add", and "yes" for
                                                                    // completeprofile and directregister. register_by
                                                                    // and undermanager come from logginUser.
                                                                    // departmentid is not checked above, so it may be
                                                                    // sent empty.
                                                                    AddEmployeeHIT(companyid, ename, emailid, empid, mnumber, altmnumber, cityid, departmentid, "no ", "employee", logginUser.getUniqueid(), "add", "yes", repartingmanagerid, logginUser.getUndermanager(), "yes", businesstype);
                                                                    // Shown after the request is queued; Volley delivers
                                                                    // the response later on the main thread, where both
                                                                    // handlers dismiss it. Making it non-cancelable
                                                                    // keeps it up until then.
                                                                    dialog.show();
                                                                    dialog.setCancelable(false);
                                                                    dialog.setCanceledOnTouchOutside(false);
                                                                } else {
                                                                    errormsg();
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        edit_mobilenumber.setError("Enter valid 10 digits mobile number");
                                        edit_mobilenumber.requestFocus();
                                    }
                                }
                            } else {
                                Utils.show(Register.this, "Select Gender");
                            }
                        }

                    } else if (radio_marketing.isChecked()) {

                        // Marketing path: the same checks from email onward, without employee id
                        // or gender. gender is sent with its current value, which is "male" unless
                        // another button was checked.
                        if (emailid.equals("")) {
                            edit_emailid.setError("enter email id");
                            edit_emailid.requestFocus();
                        } else {
                            if (mnumber.equals("")) {
                                edit_mobilenumber.setError("Enter mobile number");
                                edit_mobilenumber.requestFocus();
                            } else if (mnumber.length() >= 10 && mnumber.length() <= 10) {
                                if (comanyname.equals("")) {
                                    edit_companyname.setError("Select Company Name");
                                    edit_companyname.requestFocus();
                                } else {
                                    if (companyid.equals("")) {
                                        edit_companyname.setError("Select valid Company Name");
                                        edit_companyname.requestFocus();
                                    } else {
                                        if (edit_operationcity.getText().toString().equals("")) {
                                            edit_operationcity.setError("Select operation city");
                                            edit_operationcity.requestFocus();
                                        } else {
                                            if (cityid.equals("")) {
                                                edit_operationcity.setError("Select valid operation city");
                                                edit_operationcity.requestFocus();
                                            } else {
                                                if (edit_reportingmanager.getText().toString().equals("")) {
                                                    edit_reportingmanager.setError("Select reportmanager name");
                                                    edit_reportingmanager.requestFocus();
                                                } else {
                                                    if (repartingmanagerid.equals("")) {
                                                        edit_reportingmanager.setError("Select Valid reportmanager name");
                                                        edit_reportingmanager.requestFocus();
                                                    } else {
                                                        if (Utils.isNetworkConnectedMainThred(Register.this)) {
                                                            // Same call as on the H & S path, with empid empty.
                                                            AddEmployeeHIT(companyid, ename, emailid, empid, mnumber, altmnumber, cityid, departmentid, "no ", "employee", logginUser.getUniqueid(), "add", "yes", repartingmanagerid, logginUser.getUndermanager(), "yes", businesstype);
                                                            dialog.show();
                                                            dialog.setCancelable(false);
                                                            dialog.setCanceledOnTouchOutside(false);
                                                        } else {
                                                            errormsg();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                edit_mobilenumber.setError("Enter valid 10 digits mobile number");
                                edit_mobilenumber.requestFocus();
                            }
                        }
                    }
                }
            } else {
                // Shown when neither business type is checked, before any other field is looked
                // at.
                Utils.showAlertDialog(this, "Alert", "Select Department H & S (Salse) or Marketing");
            }
        } else if (id == R.id.imgLeft) {
            // The back icon leaves the screen the same way as the system back key.
            onBackPressed();
        }
    }

    /**
     * Fetches cities with a GET request. The response body is parsed from a string, and "status"
     * must be the exact string "true". A non-true status leaves the city list empty with no
     * message, and a failed request shows the server error.
     */
    private void loadCity() {
        try {
            // Removes any cached response so the city list is fetched fresh.
            AppController.getInstance().getRequestQueue().getCache().remove(JSON_URL);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, JSON_URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String resp) {
                    String ss = String.valueOf(resp);
                    try {
                        JSONObject jsonObj = new JSONObject(resp);
                        String status = jsonObj.getString("status");
                        if (status.equals("true")) {
                            JSONArray jsonArray = jsonObj.getJSONArray("data");
                            // Appends to cityList and mMap without clearing them; init makes the
                            // only call.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                String userid = obj.getString("id");
                                String city_name = obj.getString("location");

                                mMap.put(obj.getString("location"), obj.getString("id"));

                                cityList.add(city_name);
                            }

                            city = new String[cityList.size()];
                            city = cityList.toArray(city);


                            // Adapter over cityList, giving suggestions after one typed character.
                            ArrayAdapter<String> cityadapter = new ArrayAdapter<String>(Register.this, R.layout.spinner_city, cityList);
                            // Set The Adapter
                            edit_operationcity.setThreshold(1);
                            edit_operationcity.setAdapter(cityadapter);
                            edit_operationcity.setTextColor(Color.BLACK);
                        }

                    } catch (JSONException e) {
                        // A malformed body is only logged, so the city field gets no suggestions
                        // and no alert appears.
                        e.printStackTrace();

                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    servererrormsg();
                }
            });

            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            // Only runs if building or queueing the request throws. A network failure goes to the
            // error listener above.
            servererrormsg();
            String ss = String.valueOf(e);
        }
    }

    //----------------------API--------------------------------//
    private void loadDepartment(final String companyid, final String accesstype) {
        // Posts {"corpo":{"corpuid":companyid,"requesttype":accesstype}} to Adddepartment. If
        // status is true, it refills departmentlist and mMap2 from the data array and gives
        // edit_department a new adapter.
        try {
            // Cleared before the request goes out. The list must be non-null, which the company
            // pick handler ensures by creating it first.
            departmentlist.clear();
            RequestQueue requestQueue;
            requestQueue = AppController.getInstance().getRequestQueue();
            AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "Adddepartment");
            JSONObject obj = new JSONObject();
            JSONObject userObj = new JSONObject();
            try {
                userObj.put("corpuid", companyid);
                userObj.put("requesttype", accesstype);
                obj.put("corpo", userObj);
                String params = String.valueOf(obj);
            } catch (JSONException e) {
            }

            JsonObjectRequest jsonObject = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "Adddepartment", obj,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject resp) {
                            String ss = String.valueOf(resp);

                            try {
                                JSONObject jsonObj = resp;
                                boolean status = jsonObj.getBoolean("status");
                                if (status) {
                                    JSONArray jsonArray = jsonObj.getJSONArray("data");
                                    // Cleared again before filling, so the list holds only the
                                    // departments from this response.
                                    departmentlist.clear();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        String userid = obj.getString("id");
                                        String departmentname = obj.getString("department");

                                        // The department name is the key that the suggestion
                                        // listener looks up to set departmentid.
                                        mMap2.put(obj.getString("department"), obj.getString("id"));

                                        departmentlist.add(departmentname);

                                    }

                                    department = new String[departmentlist.size()];
                                    department = departmentlist.toArray(department);


                                    ArrayAdapter<String> departmentadapter = new ArrayAdapter<String>(Register.this, R.layout.spinner_city, departmentlist);
                                    // Set The Adapter
                                    edit_department.setThreshold(1);
                                    edit_department.setAdapter(departmentadapter);
                                    edit_department.setTextColor(Color.BLACK);
                                }

                            } catch (JSONException e) {
                                // Parse failures are only logged here, whereas the company list
                                // shows the no-connection alert for them.
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            servererrormsg();
                            String ss = String.valueOf(error);
                        }
                    });
            jsonObject.setRetryPolicy(new DefaultRetryPolicy(60000,
                    1,
                    1.0f));
            jsonObject.setShouldCache(false);
            // Add the request to the RequestQueue.
            requestQueue.add(jsonObject);
        } catch (Exception e) {
            // An exception while building or queueing is caught here and produces no message.
            String ss = String.valueOf(e);
        }
    }



    /**
     * Posts {"corpo":{"corpuid":companyid,"action":accesstype}} to Commonapi and reads the
     * managerlist array. Each fullname is mapped to its uniqueid in mMap3, which supplies
     * repartingmanagerid for the submit check.
     */
    private void loadReportManagerlist(final String companyid, final String accesstype) {
        // Cleared outside the try block, so a null list would throw to the caller; the company
        // pick handler creates it first.
        reportingmanagerlist.clear();
        try {
            RequestQueue requestQueue;
            requestQueue = AppController.getInstance().getRequestQueue();
            AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "Commonapi");
            JSONObject obj = new JSONObject();
            JSONObject userObj = new JSONObject();
            try {
                userObj.put("corpuid", companyid);
                userObj.put("action", accesstype);
                obj.put("corpo", userObj);
                String params = String.valueOf(obj);
            } catch (JSONException e) {
            }

            JsonObjectRequest jsonObject = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "Commonapi", obj,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject resp) {
                            String ss = String.valueOf(resp);

                            try {
                                JSONObject jsonObj = resp;
                                boolean status = jsonObj.getBoolean("status");
                                if (status) {
                                    JSONArray jsonArray = jsonObj.getJSONArray("managerlist");
                                    reportingmanagerlist.clear();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        String id = obj.getString("id");
                                        String uniqueid = obj.getString("uniqueid");
                                        String fullname = obj.getString("fullname");
                                        String employeeid = obj.getString("employeeid");
                                        String undermanagerid = repartingmanagerid;
                                        // Two managers with the same full name share one key. The
                                        // later uniqueid wins, and both names still appear in the
                                        // list.
                                        mMap3.put(obj.getString("fullname"), obj.getString("uniqueid"));
                                        reportingmanagerlist.add(fullname);
                                    }

                                    reportmanager = new String[reportingmanagerlist.size()];
                                    reportmanager = reportingmanagerlist.toArray(reportmanager);

                                    // New adapter over reportingmanagerlist, with suggestions
                                    // after one typed character.
                                    ArrayAdapter<String> reportingmanagerlistadapter = new ArrayAdapter<String>(Register.this, R.layout.spinner_city, reportingmanagerlist);
                                    // Set The Adapter
                                    edit_reportingmanager.setThreshold(1);
                                    edit_reportingmanager.setAdapter(reportingmanagerlistadapter);
                                    edit_reportingmanager.setTextColor(Color.BLACK);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            servererrormsg();
                            String ss = String.valueOf(error);
                        }
                    });
            jsonObject.setRetryPolicy(new DefaultRetryPolicy(60000,
                    1,
                    1.0f));
            jsonObject.setShouldCache(false);
            // Add the request to the RequestQueue.
            requestQueue.add(jsonObject);
        } catch (Exception e) {
            // Unlike loadDepartment, a failure to build or queue this request shows the server
            // error alert.
            servererrormsg();
        }
    }

    /**
     * Posts the new employee to Adduser inside a "corpo" object. id, uniqueid, firebaseid and
     * addrole go as empty strings, and gender is read from the field rather than a parameter. If
     * status is true, it opens Login and finishes this screen; otherwise it shows the server
     * message and clears the form when OK is tapped.
     */
    private void AddEmployeeHIT(final String companyid, final String ename, final String emailid, final String empoyeeid, final String mobilenumber, final String alternatenumber, final String operatecity, final String department, final String empstatus, final String designation, final String registerby, final String requesttype, final String completeprofile, final String report_manger, final String undermanager, final String dirctregister, final String businesstype) {
        try {
            RequestQueue requestQueue;
            requestQueue = AppController.getInstance().getRequestQueue();
            AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "Adduser");
            JSONObject obj = new JSONObject();
            JSONObject userObj = new JSONObject();
            try {
                userObj.put("id", "");
                userObj.put("corpuid", companyid);
                userObj.put("uniqueid", "");
                // The device id from Utils is sent under the imeidevice key.
                userObj.put("imeidevice", Utils.getAndroidDeviceId(this));
                userObj.put("fullname", ename);
                userObj.put("emailid", emailid);
                userObj.put("employeeid", empoyeeid);
                userObj.put("mobileno", mobilenumber);
                userObj.put("alternatemobile", alternatenumber);
                userObj.put("operationcity", operatecity);
                userObj.put("department", department);
                userObj.put("status", empstatus);
                userObj.put("designation", designation);
                userObj.put("report_manger", report_manger);
                userObj.put("register_by", registerby);
                userObj.put("firebaseid", "");
                userObj.put("requesttype", requesttype);
                userObj.put("completeprofile", completeprofile);
                userObj.put("undermanager", undermanager);
                userObj.put("addrole", "");
                userObj.put("directregister", dirctregister);
                userObj.put("gender", gender);
                userObj.put("businesstype", businesstype);
                obj.put("corpo", userObj);
                String params = String.valueOf(obj);
            } catch (JSONException e) {
            }

            // Unlike the lookups, this response handler and the error handler both dismiss the
            // progress dialog shown by onClick.
            JsonObjectRequest jsonObject = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "Adduser", obj,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject resp) {
                            // Dismissed first, so the progress dialog closes whatever the body
                            // contains.
                            dialog.dismiss();
                            String ss = String.valueOf(resp);

                            try {
                                JSONObject jsonObj = resp;
                                boolean status = jsonObj.getBoolean("status");

                                if (status) {
                                    // finish only marks the activity to close, so the toast and
                                    // the field clearing below still run on this instance.
                                    startActivity(new Intent(Register.this, Login.class));
                                    overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                    finish();
                                    Utils.show(Register.this, jsonObj.getString("message"));
                                    // Clearing these texts fires the text watchers, but companyid
                                    // is still set, so no company error is raised.
                                    edit_employeename.setText("");
                                    edit_emailid.setText("");
                                    edit_empoyeeid.setText("");
                                    edit_mobilenumber.setText("");
                                    edit_alternateMobilenumber.setText("");
                                    edit_operationcity.setText("");
                                    edit_department.setText("");
                                    edit_companyname.setText("");
                                    edit_reportingmanager.setText("");
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Register.this);
                                    builder.setTitle("Alert!");
                                    builder.setMessage(jsonObj.getString("message"));
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Only the texts are cleared; the picked ids keep
                                            // their values. Because companyid stays set, the text
                                            // watchers stay quiet while the fields empty.
                                            edit_employeename.setText("");
                                            edit_emailid.setText("");
                                            edit_empoyeeid.setText("");
                                            edit_mobilenumber.setText("");
                                            edit_alternateMobilenumber.setText("");
                                            edit_operationcity.setText("");
                                            edit_department.setText("");
                                            edit_companyname.setText("");
                                            edit_reportingmanager.setText("");
                                        }
                                    });
                                    builder.create().show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A malformed body shows the same no-connection alert as an
                                // offline device.
                                errormsg();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Closes the progress dialog before the server error alert appears.
                            dialog.dismiss();
                            servererrormsg();
                        }
                    });
            // 60000 ms timeout with at most one retry, the same policy as the lookups.
            jsonObject.setRetryPolicy(new DefaultRetryPolicy(60000,
                    1,
                    1.0f));
            jsonObject.setShouldCache(false);
            // Add the request to the RequestQueue.
            requestQueue.add(jsonObject);
        } catch (Exception e) {
            // A failure to build or queue the request is reported with the server error alert.
            servererrormsg();
        }
    }

    /**
     * Used both when no network is found before a request and when some response bodies cannot be
     * parsed.
     */
    private void errormsg() {
        Utils.showAlertDialog(this, "Connection Alert", "No internet connection!");
    }

    /**
     * Shown from the Volley error listeners and from some failures to build or queue a request.
     */
    private void servererrormsg() {
        Utils.showAlertDialog(this, "Connection Alert", "Unable to Connect Server!");
    }
}
