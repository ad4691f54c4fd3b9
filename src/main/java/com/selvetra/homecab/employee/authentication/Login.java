/*
 * Sign-in screen that takes a mobile number, checks that it is exactly 10 characters and that a
 * network is present, then posts it with the Firebase token and a device id to the server's Login
 * endpoint. A true status opens OTP verification and finishes this screen; a false status, a parse
 * failure or a transport error shows an alert. While resumed, one local broadcast receiver handles
 * both registration-complete and push-notification actions, re-reading the stored reg id or
 * showing the message in a dialog. The static mobile and regId hold the last entered number and
 * the stored reg id, and the progress dialog stays up from queueing a request until either Volley
 * callback dismisses it.
 */
package com.selvetra.homecab.employee.authentication;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.mainHolder.Base;
import com.selvetra.homecab.employee.notifications.NotificationUtils;
import com.selvetra.homecab.employee.serviceController.AppController;
import com.selvetra.homecab.employee.serviceController.CustomDialog;
import com.selvetra.homecab.employee.serviceController.Utils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONException;
import org.json.JSONObject;

public class Login  extends Base {
    @InjectView(R.id.edit_mobilenumber)
    EditText edit_mobilenumber;
    @InjectView(R.id.btn_signin)
    Button btn_signin;
    /**
     * Created in onCreate and shown while a login request is pending; both Volley callbacks
     * dismiss it.
     */
    CustomDialog dialog;
    @InjectView(R.id.rl_login_main)
    RelativeLayout rl_login_main;
    /**
     * Set from the trimmed input on every sign-in tap before validation, so it can hold an empty
     * or wrong-length value after a rejected tap.
     */
    public static String mobile;

    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private static final String TAG = Login.class.getSimpleName();
    /**
     * Read from the "ah_firebase" preferences and null when nothing is stored; loginHit receives
     * it, but the body it posts takes the token straight from FirebaseInstanceId.
     */
    public static String regId;


    private static final String JSON_URL = Utils.BASE_URL + "city/index";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        Utils.checkAndRequestPermissions(this);
        // Must follow setContentView so the bound ids already exist in the inflated layout.
        ButterKnife.inject(this);
        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
        cust_header.tv_Faqs.setVisibility(View.VISIBLE);
        cust_header.tv_Faqs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this,FAQActivity.class));
                overridePendingTransition( R.anim.fade_in,R.anim.fade_out );
            }
        });
        cust_header.rl_custheadermain.setBackgroundColor(Color.parseColor("#ffb800"));
        cust_header.imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Built before any click can arrive, because onClick shows it without a null check.
        dialog=new CustomDialog(this,R.style.TransparentProgressDialog);
        // Firebase Notification section
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {


            // One receiver instance serves both actions registered in onResume, so it branches on
            // the intent action.
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // registration completed

                    // now subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                    // After the topic subscription, the reg id is reloaded from preferences so
                    // regId reflects the completed registration.
                    displayFirebaseRegId();

                }else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    String message = intent.getStringExtra("message");
                    // A new dialog is built for each push broadcast, and both of its buttons only
                    // dismiss it.
                    Dialog showdialog = new Dialog(Login.this);
                    showdialog.setContentView(R.layout.dialog_notification);
                    TextView textonetxt =(TextView)showdialog.findViewById(R.id.textView70);
                    TextView close =(TextView)showdialog.findViewById(R.id.textView71);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showdialog.dismiss();
                        }
                    });
                    TextView gotoset =(TextView)showdialog.findViewById(R.id.textView72);
                    gotoset.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showdialog.dismiss();
                        }
                    });
                    textonetxt.setText(intent.getStringExtra("message"));
                    showdialog.show();

                }
            }
        };

        // Loads any stored reg id at creation, before the receiver has been registered in
        // onResume.
        displayFirebaseRegId();
    }




    // Fetches reg id from shared preferences
    // and logs whether one is stored
    private void displayFirebaseRegId() {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", 0);
        regId = pref.getString("regId", null);
        // Logs only whether a reg id exists, not its value.
        Log.e(TAG, "Firebase reg id present: " + (regId != null));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same receiver is registered under two filters; the single unregisterReceiver call in
        // onPause removes both, so broadcasts reach it only between onResume and onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getApplicationContext());
    }
    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    /**
     * The injector's debouncing listeners call this for both ids, so it branches on the view id.
     */
    @OnClick({R.id.btn_signin, R.id.tv_forgetPassword})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_signin){
            mobile=edit_mobilenumber.getText().toString().trim();
            if (mobile.equals("")) {
                edit_mobilenumber.setError("Enter mobile number");
                edit_mobilenumber.requestFocus();
            } else if (mobile.length()<10 || mobile.length()>10) {
                edit_mobilenumber.setError("Enter valid 10 digits mobile number");
                edit_mobilenumber.requestFocus();
            } else {
                if (Utils.isNetworkConnectedMainThred(this)){
                    // The request is queued before the dialog is shown; Volley delivers callbacks
                    // on the main thread after this click handler returns, so dismiss cannot run
                    // before show.
                    loginHit(mobile, regId);
                    dialog.show();
                    // Blocks back and outside taps so no second request can be started until a
                    // callback dismisses it.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }else {
                    errormsg();
                }

            }
        } else if (view.getId() == R.id.tv_forgetPassword) {
            startActivity(new Intent(Login.this, ForgetPassword.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }


    /**
     * Builds a body of the form {"corpo":{"mobileno":...,"firebaseid":...,"imeidevice":...}} and
     * posts it to BASE_URL + "Login".
     */
    private  void loginHit( final String mobile, final String regId){
        try {

            // The shared AppController queue is used for each attempt, and its cache entry is
            // cleared below.
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            // Drops any cached entry for the Login URL; together with setShouldCache(false) below,
            // each attempt goes to the server.
            AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "Login");

            JSONObject corpo = new JSONObject();
            {

                try {


                    corpo.put("mobileno", mobile);
                    // When the token is still null, org.json's put removes the key, so the body
                    // then carries no firebaseid.
                    corpo.put("firebaseid", FirebaseInstanceId.getInstance().getToken());
                    corpo.put("imeidevice", Utils.getAndroidDeviceId(this));


                } catch (JSONException e) {

                }
            }


            final JSONObject data=new JSONObject();
            {

                try {

                    data.put("corpo",corpo);
                } catch (JSONException e) {

                }
            }
            final String mRequestBody = String.valueOf(data);

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    Utils.BASE_URL + "Login", data,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            // Dismissed first so the progress dialog closes on the success,
                            // rejection and parse-error paths alike.
                            dialog.dismiss();
                            String ORS = String.valueOf(response);
                            try {
                                // A missing or non-boolean status throws JSONException and ends in
                                // the server error alert below.
                                Boolean data = response.getBoolean("status");
                                if (data == true) {
                                    String message = response.getString("message");
                                    // On success the OTP screen is started and this activity
                                    // finished; the toast uses this activity's context after
                                    // finish has been called.
                                    startActivity(new Intent(Login.this, LoginOtpVerify.class));
                                    overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                                    finish();
                                    Utils.show(Login.this, message);
                                    edit_mobilenumber.setText("");
                                } else {
                                    // On a false status the input is cleared and the server's
                                    // message is shown; a missing message also throws and falls to
                                    // the catch.
                                    edit_mobilenumber.setText("");
                                    AlertDialog.Builder alert = new AlertDialog.Builder(Login.this);
                                    alert.setTitle("Login Alert!");
                                    alert.setMessage(response.getString("message"));

                                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.dismiss();
                                        }
                                    });
                                    alert.create().show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A response that parsed as JSON but lacks the expected fields is
                                // reported the same way as a connection failure.
                                servererrormag();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // hide the progress dialog
                    dialog.dismiss();
                    // Covers timeouts, no connection and HTTP error codes alike, after dismissing
                    // the progress dialog.
                    servererrormag();
                }
            });
            // 60000 ms timeout with one retry and multiplier 1.0: the retry's timeout grows by
            // 60000 × 1.0 to 120000 ms, so a silent server can hold the dialog for about 180
            // seconds.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            jsonObjReq.setShouldCache(false);
            queue.add(jsonObjReq);

        } catch (Exception e) {
            // Catches anything thrown while building or queueing the request; the progress dialog
            // is shown only after this returns.
            servererrormag();
        }


    }


    private void errormsg() {
        // Used only when no network is detected before sending, so no request is made and no
        // progress dialog is shown.
        Utils.show(Login.this,"No internet connection!");
    }

    private void servererrormag(){
        // Shared by the parse-failure, transport-error and request-building paths.
        AlertDialog.Builder alert = new AlertDialog.Builder(Login.this);
        alert.setTitle("Connection Alert!");
        alert.setMessage("Unable to Connect Server,Please try again later.");
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alert.create().show();
    }

    @Override
    public void onBackPressed() {
        // The header's back icon also routes here, so both ways of going back finish this screen
        // and then open Main through Utils.
        super.onBackPressed();
        Utils.goAnotherActivity(this,Main.class);
    }
}
