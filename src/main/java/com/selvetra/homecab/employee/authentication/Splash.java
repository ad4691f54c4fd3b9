/*
 * Runs the launch screen: it first asks Google Play whether an immediate in-app update is
 * available, and if not, posts the device's identity to the employee login-status endpoint. A
 * successful response copies the profile and role flags into LogginUser and the static Utils
 * fields, then opens MainActivity. A false status opens the Main screen instead. The stored
 * Firebase registration id is held in the static regId and is refreshed both in onCreate and when
 * a "registrationComplete" local broadcast arrives. No network, a request error or an unparsable
 * reply each end in an alert dialog, and the user stays on this screen.
 */
package com.selvetra.homecab.employee.authentication;

import static com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.mainHolder.MainActivity;
import com.selvetra.homecab.employee.notifications.NotificationUtils;
import com.selvetra.homecab.employee.serviceController.AppController;
import com.selvetra.homecab.employee.serviceController.CustomDialog;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.serviceController.Utils;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends AppCompatActivity {
    private static final String TAG = Splash.class.getSimpleName();
    /**
     * Static, so the value read from the "ah_firebase" preferences outlives this activity; it is
     * null until something has been saved under "regId".
     */
    public static String regId;
    /**
     * Built in onCreate, registered in onResume under two actions, "registrationComplete" and
     * "pushNotification", and unregistered in onPause.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    LogginUser logginUser;
    CustomDialog dialog;
    Task<AppUpdateInfo> appUpdateInfoTask;
    AppUpdateManager appUpdateManager;


    /**
     * Tag passed with the immediate update flow so that flow's result can be matched to this
     * request.
     */
    int MY_REQUEST_CODE = 190;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        logginUser=new LogginUser(this);
        dialog = new CustomDialog(this, R.style.TransparentProgressDialog);
        appUpdateManager = AppUpdateManagerFactory.create(this);
        // The update query is asynchronous; everything else the screen does waits for its success
        // or failure listener.
        appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(result -> {
            // Both conditions must hold; an available update that only allows the flexible type
            // falls through to the login check like "no update".
            if(result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && result.isUpdateTypeAllowed(IMMEDIATE)){
                try {
                    // Play takes over the screen here, and the login-status request is never sent
                    // on this path.
                    appUpdateManager.startUpdateFlowForResult(result,IMMEDIATE,this,MY_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }else{
                if(Utils.isNetworkConnectedMainThred(this)) {
                    // The progress dialog is shown after the request is queued; the response and
                    // error listeners dismiss it, and making it non-cancelable keeps the user from
                    // tapping through before a reply arrives.
                    ChekLoginStatusHIT(regId);
                    dialog.show();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }
                else
                {
                    // Only an alert is shown; nothing retries, so the user must relaunch once
                    // connected.
                    errormag();
                }
            }
        });
        // Without update info (not installed from the store, or no store services) the launch
        // goes on to the login check, as when no update is available.
        appUpdateInfoTask.addOnFailureListener(e -> {
            if (Utils.isNetworkConnectedMainThred(this)) {
                ChekLoginStatusHIT(regId);
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                errormag();
            }
        });

        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // The action strings match the two filters registered in onResume.
                if (intent.getAction().equals("registrationComplete")) {
                    // Once a token is registered, the device joins the "global" topic and the
                    // static regId is reread from preferences.
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                    displayFirebaseRegId();
                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    String message = intent.getStringExtra("message");

                }
            }
        };

        // Sets regId from the saved preferences, or to null if none was saved, while onCreate is
        // still running.
        displayFirebaseRegId();

    }
    private void displayFirebaseRegId() {
        // Mode 0 is Context.MODE_PRIVATE; the file and key names must match whatever code writes
        // the token.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", 0);
         regId = pref.getString("regId", null);

        Log.e(TAG, "Firebase reg id: " + regId);
    }


    @Override
    protected void onResume() {
        // Registers on every resume through LocalBroadcastManager, so only broadcasts from inside
        // this app reach the receiver.
        super.onResume();

        // register registration complete receiver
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
     * Shows the no-connection alert; its Ok button only closes the dialog.
     */
    private void errormag() {
        AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(Splash.this);
        // Setting Dialog Title
        alertDialogBuilder.setTitle("Connection Alert!");
        // Setting Dialog Message
        alertDialogBuilder.setMessage("No Internet Connection Found...");
        // Setting Positive "Ok" Button
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                dialog.dismiss();
            }
        });
        // Showing Alert Message
        AlertDialog alertDialog=alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Sends a POST whose body is {"corpo": {imeidevice, firebaseid, usertype}}. The reply has a
     * boolean "status", counts and a version at the top level, a "data" array of profile objects
     * and a "rollmanage" array of permission flags. All results go out through LogginUser, the
     * static Utils fields and the next activity started.
     */
    private void ChekLoginStatusHIT(final String regId) {
        try {
            // The shared queue in AppController sends the call, and its cache entry is cleared.
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "Checkloginstatus");
            JSONObject requestBody = new JSONObject();
            JSONObject corpo = new JSONObject();
            try {
                corpo.put("imeidevice", Utils.getAndroidDeviceId(this));
                // The token is read from FirebaseInstanceId at send time, not taken from the regId
                // argument.
                corpo.put("firebaseid", FirebaseInstanceId.getInstance().getToken());
                corpo.put("usertype", "employee");
                requestBody.put("corpo", corpo);
                Object o = requestBody;
                String s = String.valueOf(o);
            } catch (JSONException e) {
            }
            // The URL must match the cache key removed above for that removal to apply.
            com.android.volley.Request jsonRequest = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "Checkloginstatus", requestBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    dialog.dismiss();
                    String s2 = String.valueOf(response);
                    try {
                        // getBoolean throws JSONException if "status" is missing or not boolean,
                        // which leads to the server-error alert below.
                        Boolean status = response.getBoolean("status");
                        if (status) {
                            logginUser.setCheckcitycount(response.getString("countcity"));
                            logginUser.setCheckvehiclecount(response.getString("countvehicle"));
                            logginUser.setVesrionCheck(response.getString("version"));
                            // Every entry writes the same LogginUser fields, so with two profile
                            // objects the second one's values are what remain; an empty array
                            // changes no profile field.
                            JSONArray appscoure = response.getJSONArray("data");
                            for (int i = 0; i < appscoure.length(); i++) {
                                JSONObject jsonObject = appscoure.getJSONObject(i);
                                logginUser.setCorporateuid(jsonObject.getString("corpuid"));
                                logginUser.setUniqueid(jsonObject.getString("uniqueid"));
                                logginUser.setFullname(jsonObject.getString("fullname"));
                                logginUser.setMobileno(jsonObject.getString("mobileno"));
                                logginUser.setImeidevice(jsonObject.getString("imeidevice"));
                                logginUser.setEmailid(jsonObject.getString("emailid"));
                                logginUser.setEmployeeid(jsonObject.getString("employeeid"));
                                logginUser.setAlternatemobile(jsonObject.getString("alternatemobile"));
                                logginUser.setOperationcity(jsonObject.getString("operationcity"));
                                logginUser.setDepartment(jsonObject.getString("department"));
                                logginUser.setCorpoateloginstatus(jsonObject.getString("loginstatus"));
                                logginUser.setStatus(jsonObject.getString("status"));
                                logginUser.setDesignation(jsonObject.getString("designation"));
                                logginUser.setReportmanger(jsonObject.getString("report_manger"));
                                logginUser.setRegisterby(jsonObject.getString("register_by"));
                                logginUser.setRollmanage(jsonObject.getString("rollmanage"));
                                logginUser.setUsertype(jsonObject.getString("usertype"));
                                logginUser.setCompleteprofile(jsonObject.getString("completeprofile"));
                                logginUser.setVerifynewuser(jsonObject.getString("verifynewuser"));
                                logginUser.setUndermanager(jsonObject.getString("undermanager"));
                                logginUser.setBusinestype(jsonObject.getString("businestype"));
                                logginUser.setCityname(jsonObject.getString("cityname"));
                                logginUser.setCorporate(jsonObject.getString("corporate"));
                                logginUser.setManager(jsonObject.getString("manager"));
                                logginUser.setGender(jsonObject.getString("gender"));
                            }
                            String message = response.getString("message");
                            // Navigation is delayed by 1000 ms, and the "rollmanage" parsing below
                            // runs before the delay expires. If that parsing throws, the
                            // server-error alert appears but MainActivity still opens after the
                            // delay.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(new Intent(Splash.this, MainActivity.class));
                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    finish();
                                }
                            }, 1000);

                            // The "rollmanage" key is read twice in this response: as a string per
                            // profile entry above and as a top-level array here.
                            JSONArray appscoure1 = response.getJSONArray("rollmanage");
                            for (int l = 0; l < appscoure1.length(); l++) {
                                JSONObject jsonObject = appscoure1.getJSONObject(l);

                                // Keys "id1" to "id12" fill twelve static Utils fields; as with
                                // "data", the last array element's values are what remain.
                                Utils.newrequest = jsonObject.getString("id1");
                                Utils.newbooking = jsonObject.getString("id2");
                                Utils.addmanager = jsonObject.getString("id3");
                                Utils.viewmanger = jsonObject.getString("id4");
                                Utils.addemployee = jsonObject.getString("id5");
                                Utils.viewemployee = jsonObject.getString("id6");
                                Utils.approved = jsonObject.getString("id7");
                                Utils.rejected = jsonObject.getString("id8");
                                Utils.completed = jsonObject.getString("id9");
                                Utils.managedepartment = jsonObject.getString("id10");
                                Utils.farechart = jsonObject.getString("id11");
                                Utils.cancelrequest = jsonObject.getString("id12");

                            }
                        } else {
                            // A false status opens the Main screen after a 2000 ms delay and
                            // stores nothing.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(new Intent(Splash.this,Main.class));
                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    finish();
                                }
                            }, 2000);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    // The progress dialog was already dismissed at the top of onResponse, so only
                    // the alert remains on screen.
                    servererrormag();
                    }


                }

            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                   dialog.dismiss();
                   // Volley reports timeouts, HTTP errors and no-connection failures here, and
                   // they all get the same alert.
                   servererrormag();
                }

            });
            // Each attempt waits up to 60000 ms, with Volley's default retry count and backoff
            // multiplier.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Together with the cache removal above, this makes every launch ask the server for a
            // fresh login status.
            jsonRequest.setShouldCache(false);
            queue.add(jsonRequest);
        } catch (Exception ex) {

        }
    }

    /**
     * Same layout as errormag but with a server message; Ok only dismisses, and nothing is
     * retried.
     */
    private void servererrormag() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Splash.this);
        // Setting Dialog Title
        alertDialogBuilder.setTitle("Connection Alert!");
        // Setting Dialog Message
        alertDialogBuilder.setMessage("Unable to Connect Server,Please try again later." );

        // Setting Positive "Ok" Button
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Showing Alert Message
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }



}
