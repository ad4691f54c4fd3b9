/*
 * Runs the OTP step of login. It shows the static Login.mobile, counts down 60 seconds, and posts
 * the code to the Sendotp endpoint in three cases: when exactly four characters reach the code
 * field by typing or from an incoming "otp" broadcast, or when Verify is tapped. onCreate binds
 * views, asks for SMS permissions and starts the timer, while onResume and onPause register and
 * remove the local receiver that fills the shared static code field. A successful match stores the
 * profile in LogginUser, copies role flags into static Utils fields and opens MainActivity. A
 * failed match shows an alert and reveals the resend button, and a successful resend opens a fresh
 * copy of this screen.
 */
package com.selvetra.homecab.employee.authentication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.mainHolder.Base;
import com.selvetra.homecab.employee.mainHolder.MainActivity;
import com.selvetra.homecab.employee.serviceController.AppController;
import com.selvetra.homecab.employee.serviceController.CustomDialog;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.serviceController.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginOtpVerify extends Base implements View.OnClickListener{
    /**
     * These views are filled by ButterKnife.inject in onCreate and are null until it runs.
     */
    @InjectView(R.id.btn_verify)
    Button btn_verify;

    @InjectView(R.id.tv_mobileno)
    TextView tv_mobileno;
    @InjectView(R.id.tv_counttimer)
    TextView tv_counttimer;
    @InjectView(R.id.tv_otp_timer)
    TextView tv_otp_timer;

    @InjectView(R.id.tv_dont_receive_otp)
    TextView tv_dont_receive_otp;
    @InjectView(R.id.btn_resendotp)
    Button btn_resendotp;

    @InjectView(R.id.rl_otp_main)
    RelativeLayout rl_otp_main;

    /**
     * Persists the verified user's profile; it is created in onCreate and written by the match
     * response handler.
     */
    LogginUser logginUser;
    /**
     * This field is static so udpatepin can fill it from outside the instance. It refers to the
     * view of the most recently resumed instance of this screen.
     */
    public static EditText et_otpnumber;
    /**
     * Progress dialog shown while a match or resend request is in flight; both the response and
     * the error listener of each request dismiss it.
     */
    CustomDialog dialog;


    /**
     * Registered only between onResume and onPause, so an "otp" broadcast sent while this screen
     * is paused does not reach the code field.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("otp")) {

                String messagetext= intent.getStringExtra("message");

                // Both markers must appear, case-sensitive. Example: "HOMECB otp: 4821 valid 5
                // min" splits at ':' to " 4821 valid 5 min", trims to "4821 valid 5 min" and keeps
                // "4821". Setting that text fires the TextWatcher, so a four-character code starts
                // verification without a tap.
                if(messagetext.contains("HOMECB") &&  messagetext.contains("otp")) {
                    String tempMsg="";
                    tempMsg = tempMsg+messagetext;
                    // The code is the first word after the first ':' in the SMS text
                    et_otpnumber.setText(messagetext.split(":")[1].trim().split(" ")[0]);
                    }
            }
        }
    };
    /**
     * inject must run before setValues and the countdown, because both use injected views, and
     * et_otpnumber is looked up before setValues attaches its watcher to it.
     */
    @Override
    protected  void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginotpverification);
        ButterKnife.inject(this);
        logginUser=new LogginUser(this);
        dialog=new CustomDialog(LoginOtpVerify.this,R.style.TransparentProgressDialog);

        // Replaces the listener attached to btn_verify during injection; both route the click to
        // onClick.
        btn_verify.setOnClickListener(this);

        // cust_header comes from Base; its back image is pointed at this activity, so it reaches
        // the imgLeft case of onClick.
        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
        cust_header.rl_custheadermain.setBackgroundColor(Color.parseColor("#ffb800"));
        cust_header.imgLeft.setOnClickListener(this);

        et_otpnumber=(EditText)findViewById(R.id.et_otpnumber);
        setValues();
        // The permission prompt is shown with request code 1, and setup continues without waiting
        // for the user's answer.
        checkAndRequestPermissions();
        CountreaderOTp();
    }

    /**
     * Shows Login.mobile and watches the code field, so that its length reaching four starts
     * verification.
     */
    private void setValues() {
        tv_mobileno.setText(Login.mobile);
        et_otpnumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a length of exactly four triggers a request. A fifth character, or clearing
                // the field as is done after success and failure, sends nothing, and text set from
                // the broadcast counts the same as typing.
                if(et_otpnumber.getText().toString().length()==4){

                    String otp=et_otpnumber.getText().toString().trim();
                    // When connected, the timer labels are hidden while the request runs. When
                    // offline they are shown again and the code stays in the field, where Verify
                    // can resend it.
                    if(Utils.isNetworkConnectedMainThred(LoginOtpVerify.this)){
                        matchotpHIT(otp);
                        tv_counttimer.setVisibility(View.GONE);
                        tv_otp_timer.setVisibility(View.GONE);
                        // The request is asynchronous and Volley delivers the reply on the main
                        // thread, so the dialog is always shown before a listener can dismiss it.
                        dialog.show();
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                    }else {
                        errormsg();
                        tv_counttimer.setVisibility(View.VISIBLE);
                        tv_otp_timer.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Writes into whichever view et_otpnumber last pointed to, and a four-character value triggers
     * the same verification as typing. It needs an instance to have run onCreate or onResume,
     * since the static is null until then.
     */
    public static void  udpatepin(String otpval){

        et_otpnumber.setText(otpval);

    }
    /**
     * Runs a 60 s countdown ticking every second. At 59 000 ms left the label reads "(00:59)";
     * integer division drops the fraction, and values under ten are not padded, so 7 000 ms shows
     * "(00:7)". onFinish swaps the timer labels for the no-OTP text and the resend button.
     */
    private void CountreaderOTp() {
        new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_otp_timer.setText("(00:" + millisUntilFinished / 1000+")");
            }

            @Override
            public void onFinish() {
                tv_counttimer.setVisibility(View.GONE);
                tv_otp_timer.setVisibility(View.GONE);
                tv_dont_receive_otp.setVisibility(View.VISIBLE);
                btn_resendotp.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Receives clicks bound during injection as well as those set in onCreate on btn_verify and
     * cust_header's back image; ids outside the three cases do nothing.
     */
    @OnClick({R.id.imgLeft,R.id.btn_verify,R.id.btn_resendotp})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.imgLeft:
            onBackPressed();
            break;
            case R.id.btn_verify:
                // Verify sends whatever is in the field after trimming, with no length check,
                // unlike the watcher, which waits for four characters.
                if(Utils.isNetworkConnectedMainThred(this)){
                    String otp=et_otpnumber.getText().toString().trim();
                    matchotpHIT(otp);
                    dialog.show();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }else {
                    errormsg();
                }
                break;
            // The timer labels are shown and resend is hidden right away, but this instance's
            // countdown is not restarted. A successful resend opens a new instance whose onCreate
            // starts its own timer.
            case R.id.btn_resendotp:
                if(Utils.isNetworkConnectedMainThred(this)){
                    resendoptHIT();
                    tv_counttimer.setVisibility(View.VISIBLE);
                    tv_otp_timer.setVisibility(View.VISIBLE);
                    tv_dont_receive_otp.setVisibility(View.GONE);
                    btn_resendotp.setVisibility(View.GONE);
                    dialog.show();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }else {
                    errormsg();
                }
                break;
        }
    }
    private void errormsg() {
        Utils.show(LoginOtpVerify.this,"No internet connection!");
    }
    /**
     * Collects the SMS permissions still missing, in the order RECEIVE, READ, SEND, and asks for
     * them in one request with code 1. It returns true only when all three are already granted.
     */
    private boolean checkAndRequestPermissions() {

        int permissionSendMessage=ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.SEND_SMS);
        int readsms=ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.RECEIVE_SMS);
        int sendmessageread=ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.READ_SMS);

        List<String> listPermissionNeeded= new ArrayList<>();
        if (readsms!= PackageManager.PERMISSION_GRANTED) {
            listPermissionNeeded.add(android.Manifest.permission.RECEIVE_SMS);
        }
        if (sendmessageread!=PackageManager.PERMISSION_GRANTED) {
            listPermissionNeeded.add(android.Manifest.permission.READ_SMS);
        }

        if (permissionSendMessage!= PackageManager.PERMISSION_GRANTED) {
            listPermissionNeeded.add(android.Manifest.permission.SEND_SMS);
        }
        if (!listPermissionNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionNeeded.toArray(new String[listPermissionNeeded.size()]),1);
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        // The static is pointed back at this instance's view before registering, so a broadcast or
        // udpatepin call reaches the resumed screen even if another instance had replaced it.
        et_otpnumber=(EditText)findViewById(R.id.et_otpnumber);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("otp"));
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Removes the receiver registered in onResume, so each resume and pause pair registers and
        // unregisters it once.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * Posts {"corpo":{"mobileno","action":"match","otp"}} to BASE_URL + "Sendotp" on the shared
     * queue. Callers show the progress dialog after this returns, and both listeners close it.
     */
    private void matchotpHIT(String otp) {
        try {
            // Each call uses the shared AppController queue, whose cache is cleared below.
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            String url = Utils.BASE_URL + "Sendotp";
            Cache cache = AppController.getInstance().getRequestQueue().getCache();
            // Drops any cached entry for the URL; the request below also opts out of caching, so
            // the reply always comes from the server.
            cache.remove(url);

            final JSONObject jsonObject = new JSONObject();
            final JSONObject corpo = new JSONObject();

            try {
                corpo.put("mobileno",Login.mobile);
                corpo.put("action", "match");
                corpo.put("otp",otp);
                jsonObject.put("corpo", corpo);
            } catch (JSONException e) {
            }
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url,
                    jsonObject,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            // The progress dialog closes before the body is inspected, whatever
                            // the body holds.
                            dialog.dismiss();

                            try {
                                // A true "status" means the code matched. countcity and
                                // countvehicle are top-level strings stored before the user
                                // record.
                                if (response.getBoolean("status")) {
                                    String countcity = response.getString("countcity");
                                    logginUser.setCheckcitycount(countcity);

                                    String countvehicle = response.getString("countvehicle");
                                    logginUser.setCheckvehiclecount(countvehicle);

                                    JSONArray jsonArray = response.getJSONArray("data");


                                    // Each element of data overwrites the same LogginUser fields,
                                    // starts MainActivity and clears the field, so the stored
                                    // profile is the last element's. If data is empty nothing is
                                    // stored or opened, but the role flags below are still read.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Shadows the outer request body; here it is the current
                                        // user record.
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        String corpuid=jsonObject.getString("corpuid");
                                        logginUser.setCorporateuid(corpuid);
                                        String id=jsonObject.getString("uniqueid");
                                        logginUser.setUniqueid(id);

                                        String fullname=jsonObject.getString("fullname");
                                        logginUser.setFullname(fullname);

                                        String mobileno=jsonObject.getString("mobileno");
                                        logginUser.setMobileno(mobileno);

                                        String imeidevice=jsonObject.getString("imeidevice");
                                        logginUser.setImeidevice(imeidevice);

                                        String emailid=jsonObject.getString("emailid");
                                        logginUser.setEmailid(emailid);

                                        String employeeid=jsonObject.getString("employeeid");
                                        logginUser.setEmployeeid(employeeid);

                                        String alternatemobile=jsonObject.getString("alternatemobile");
                                        logginUser.setAlternatemobile(alternatemobile);

                                        String operationcity=jsonObject.getString("operationcity");
                                        logginUser.setOperationcity(operationcity);

                                        String department=jsonObject.getString("department");
                                        logginUser.setDepartment(department);

                                        String loginstatus=jsonObject.getString("loginstatus");
                                        logginUser.setCorpoateloginstatus(loginstatus);

                                        String status=jsonObject.getString("status");
                                        logginUser.setStatus(status);

                                        String designation=jsonObject.getString("designation");
                                        logginUser.setDesignation(designation);

                                        String report_manger=jsonObject.getString("report_manger");
                                        logginUser.setReportmanger(report_manger);

                                        String register_by=jsonObject.getString("register_by");
                                        logginUser.setRegisterby(register_by);

                                        String rollmanage=jsonObject.getString("rollmanage");
                                        logginUser.setRollmanage(rollmanage);

                                        String usertype=jsonObject.getString("usertype");
                                        logginUser.setUsertype(usertype);

                                        String completeprofile=jsonObject.getString("completeprofile");
                                        logginUser.setCompleteprofile(completeprofile);

                                        String verifynewuser=jsonObject.getString("verifynewuser");
                                        logginUser.setVerifynewuser(verifynewuser);

                                        String undermanager=jsonObject.getString("undermanager");
                                        logginUser.setUndermanager(undermanager);


                                        String businestype=jsonObject.getString("businestype");
                                        logginUser.setBusinestype(businestype);

                                        String cityname=jsonObject.getString("cityname");
                                        logginUser.setCityname(cityname);

                                        String corporate=jsonObject.getString("corporate");
                                        logginUser.setCorporate(corporate);

                                        String manager=jsonObject.getString("manager");
                                        logginUser.setManager(manager);

                                        String gender=jsonObject.getString("gender");
                                        logginUser.setGender(gender);


                                        // "message" comes from the top-level response, not from
                                        // the record.
                                        String messagelog = response.getString("message");
                                        startActivity(new Intent(LoginOtpVerify.this, MainActivity.class));
                                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                        Utils.show(LoginOtpVerify.this,messagelog);
                                        // Clearing to length zero does not retrigger the watcher,
                                        // which needs exactly four characters.
                                        et_otpnumber.setText("");
                                    }

                                    // Each element overwrites the twelve Utils flags, id1 to id12,
                                    // so the last element's values remain. A missing key throws
                                    // and jumps to the catch, leaving any flags set before it in
                                    // place.
                                    JSONArray jsonArrayrollmanage = response.getJSONArray("rollmanage");
                                    for (int j = 0; j < jsonArrayrollmanage.length(); j++) {
                                        JSONObject jsonObject = jsonArrayrollmanage.getJSONObject(j);

                                        Utils.newrequest=jsonObject.getString("id1");
                                        Utils.newbooking=jsonObject.getString("id2");
                                        Utils.addmanager=jsonObject.getString("id3");
                                        Utils.viewmanger=jsonObject.getString("id4");
                                        Utils.addemployee=jsonObject.getString("id5");
                                        Utils.viewemployee=jsonObject.getString("id6");
                                        Utils.approved=jsonObject.getString("id7");
                                        Utils.rejected=jsonObject.getString("id8");
                                        Utils.completed=jsonObject.getString("id9");
                                        Utils.managedepartment=jsonObject.getString("id10");
                                        Utils.farechart=jsonObject.getString("id11");
                                        Utils.cancelrequest=jsonObject.getString("id12");
                                    }


                                } else {

                                    // The field is cleared before the alert so that the next four
                                    // characters typed or received start a fresh attempt.
                                    et_otpnumber.setText("");
                                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginOtpVerify.this);
                                    builder.setTitle("OTP Alert!");
                                    builder.setMessage(response.getString("message"));
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // This dialog is the alert's own interface, shadowing
                                            // the progress dialog field. OK closes the alert and
                                            // offers resend at once instead of waiting for the
                                            // countdown to end.
                                            dialog.dismiss();
                                            tv_counttimer.setVisibility(View.GONE);
                                            tv_otp_timer.setVisibility(View.GONE);
                                            tv_dont_receive_otp.setVisibility(View.VISIBLE);
                                            btn_resendotp.setVisibility(View.VISIBLE);

                                        }
                                    });
                                    AlertDialog dialog = builder.create();
                                    dialog.show();
                                }
                            } catch (JSONException e) {
                                // Any missing key or wrong type lands here, after whatever setters
                                // already ran, and the user sees the same no-connection toast as
                                // an offline tap.
                                e.printStackTrace();
                                errormsg();
                            }
                        }

                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network failures, a timeout after the retry and error status codes all end
                    // here. The dialog is dismissed and the no-connection toast is shown.
                    dialog.dismiss();
                    errormsg();
                }
            });

            // The first attempt times out after 60 000 ms and one retry is allowed. With Volley's
            // backoff multiplier of 1.0, the retry's timeout grows by 100% to 120 000 ms.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(1000 * 60,
                    1,
                    1.0f));
            // Disable the cache for this request, so that it always fetches updated
            // JSON
            jsonObjReq.setShouldCache(false);
            // Adding request to volley request queue
            queue.add(jsonObjReq);

        } catch (Exception e) {
            // Covers any failure while building or queuing the request; in that case no listener
            // runs.
            errormsg();
        }
    }
    /**
     * Uses the same endpoint, body shape, cache removal and retry policy as matchotpHIT, with
     * action "resend" and an empty otp.
     */
    private void resendoptHIT() {
        try {
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            String url = Utils.BASE_URL + "Sendotp";
            Cache cache = AppController.getInstance().getRequestQueue().getCache();
            cache.remove(url);

            final JSONObject jsonObject = new JSONObject();
            final JSONObject corpo = new JSONObject();

            try {
                corpo.put("mobileno",Login.mobile);
                corpo.put("action", "resend");
                corpo.put("otp","");
                jsonObject.put("corpo", corpo);
            } catch (JSONException e) {
            }
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url,
                    jsonObject,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            dialog.dismiss();

                            try {
                                if (response.getBoolean("status")) {
                                    String messagelog = response.getString("message");
                                    // Success starts a new LoginOtpVerify on top of this one, and
                                    // its onCreate restarts the 60 s timer and the permission
                                    // check. This instance is not finished and stays beneath it.
                                    startActivity(new Intent(LoginOtpVerify.this, LoginOtpVerify.class));
                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    Utils.show(LoginOtpVerify.this,messagelog);
                                } else {
                                    // On failure only the server message is shown. The timer
                                    // labels shown and the resend button hidden by onClick stay as
                                    // they were.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginOtpVerify.this);
                                    builder.setTitle("OTP Alert!");
                                    builder.setMessage(response.getString("message"));
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                        }
                                    });
                                    AlertDialog dialog = builder.create();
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
                    // Same handling as a match error: dismiss the progress dialog and show the
                    // no-connection toast.
                    dialog.dismiss();
                    errormsg();
                }
            });

            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(1000 * 60,
                    1,
                    1.0f));
            // Disable the cache for this request, so that it always fetches updated
            // JSON
            jsonObjReq.setShouldCache(false);
            // Adding request to volley request queue
            queue.add(jsonObjReq);

        } catch (Exception e) {
            errormsg();
        }
    }

}
