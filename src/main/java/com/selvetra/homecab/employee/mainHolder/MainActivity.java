/*
 * Runs the main screen shown after login. It puts the Home fragment in a container, builds a
 * navigation drawer whose rows each start another screen, and offers two server actions: an
 * emergency (SOS) alert and logout. Every drawer row, the header, the menu toggle area and the SOS
 * icon report to the single onClick handler, which dispatches on the view id. Both server actions
 * wrap the user's unique id under a "corpo" object and POST it with Volley. Each relies on its
 * caller to show the shared progress dialog, which the request's response and error listeners
 * dismiss. Leaving the app takes two back presses within two seconds, and every request failure
 * ends in the same snackbar.
 */
package com.selvetra.homecab.employee.mainHolder;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.authentication.Contactus;
import com.selvetra.homecab.employee.authentication.FAQActivity;
import com.selvetra.homecab.employee.authentication.Login;
import com.selvetra.homecab.employee.authentication.Setting;
import com.selvetra.homecab.employee.breakdownBookings.BreakDownBookingListActivity;
import com.selvetra.homecab.employee.mainHolder.Fragment.Home;
import com.selvetra.homecab.employee.myTripsPackage.MytripsContainer;
import com.selvetra.homecab.employee.newRequestContainer.NewRequestsContainer;
import com.selvetra.homecab.employee.serviceController.AppController;
import com.selvetra.homecab.employee.serviceController.CustomDialog;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.serviceController.Utils;
import com.selvetra.homecab.employee.todayTrips.RunningBookings;
import com.selvetra.homecab.employee.todayTrips.TodayTripsContainer;
import com.selvetra.homecab.employee.todayTrips.TodayTripslist;
import com.selvetra.homecab.employee.tracking.GPSTracker;
import com.selvetra.homecab.employee.viewPoolRequest.NewPoolRequestContaner;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so one method handles clicks from every view registered
 * in clickListener.
 */
public class MainActivity extends AppCompatActivity  implements View.OnClickListener
{

    public static String click;
    private DrawerLayout mDrawerLayout;
    LinearLayout ll_dashboard,ll_Newrequest,ll_todaystrips,ll_completed,ll_mytrips,ll_runningbooking,ll_setting,ll_logout,ll_contactus,ll_newrequestbooking;
    LinearLayout ll_upcomming,ll_rejected,ll_breakdownbooking,ll_FAQ;
    private LinearLayout clickLayout,headernavigation;
    /**
     * Assigned in onCreate from the support fragment manager; it is owned by this instance of the
     * activity.
     */
    private FragmentManager fragmentManager;
    /**
     * True while the drawer is taken to be closed, so the next tap on clickLayout opens it.
     * onClick and the drawer toggle's open and close callbacks both write it, which keeps swipes
     * and taps in step.
     */
    boolean isClick = true;
    /**
     * Progress dialog shared by the SOS and logout requests. It is shown right after a request is
     * queued, and that request's success or error listener dismisses it.
     */
    CustomDialog dialog;
    LogginUser logginUser;
    TextView tv_versionofApp,userName,userphoneno;
    ActionBarDrawerToggle mDrawerToggle;
    ImageView Iv_sossupport;
    Toolbar toolbar;

    Vibrator vibe;
    /**
     * Set by the first back press and cleared 2000 ms later; a back press while it is still true
     * closes the task instead of showing the hint again.
     */
    boolean doubleBackToExitPressedOnce = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Places the Home fragment into fragment_container right after the layout is inflated.
        loadFragment(new Home());

        vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Only constructed here; it is shown later, once a SOS or logout request has been queued.
        dialog = new CustomDialog(MainActivity.this, R.style.TransparentProgressDialog);
        logginUser = new LogginUser(MainActivity.this);

        // Reads static trip state left by TodayTripsContainer and clears Utils.selection only when
        // neither starttime nor closetime equals the empty string and bookingstatus is
        // "Completed". Null counts as not empty in the first two checks, so starttime null,
        // closetime "10:00", status "Completed" clears it, while starttime "" stops at the first
        // branch and leaves it unchanged.
        String starttime  = TodayTripsContainer.starttime ;
        if (starttime!=null && starttime.equals("")){
        }else{
            String closetime  =  TodayTripsContainer.closetime ;
            if (closetime!=null && closetime.equals("")){
             }else{
                String bookingstatus   =  TodayTripsContainer.bookingstatus ;
                if (bookingstatus==null || bookingstatus.equals("")){

                }else if (bookingstatus.equals("Completed")){
                    Utils.selection="";
                }
            }

        }

        mDrawerLayout =(DrawerLayout)findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        headernavigation=(LinearLayout) findViewById(R.id.headernavigation);
        ll_dashboard=(LinearLayout) findViewById(R.id.ll_dashboard);
        ll_Newrequest=(LinearLayout) findViewById(R.id.ll_Newrequest);
        ll_newrequestbooking=(LinearLayout) findViewById(R.id.ll_newrequestbooking);
        ll_todaystrips=(LinearLayout) findViewById(R.id.ll_todaystrips);
        ll_upcomming=(LinearLayout) findViewById(R.id.ll_upcomming);
        ll_completed=(LinearLayout) findViewById(R.id.ll_completed);
        ll_rejected = (LinearLayout) findViewById(R.id.ll_rejected);
         ll_FAQ=(LinearLayout) findViewById(R.id.ll_FAQ);
        Iv_sossupport=(ImageView) findViewById(R.id.Iv_sossupport);
        ll_mytrips=(LinearLayout) findViewById(R.id.ll_mytrips);
        ll_runningbooking=(LinearLayout) findViewById(R.id.ll_runningbooking);
        ll_breakdownbooking=(LinearLayout) findViewById(R.id.ll_breakdownbooking);
        ll_setting=(LinearLayout) findViewById(R.id.ll_setting);
        ll_contactus=(LinearLayout) findViewById(R.id.ll_contactus);
        ll_logout=(LinearLayout) findViewById(R.id.ll_logout);
        tv_versionofApp=(TextView)findViewById(R.id.tv_versionofApp);
        tv_versionofApp.setText("App Version - 5.6");
        userName=(TextView)findViewById(R.id.userName);
        // Name and mobile number come from the LogginUser built a few lines earlier with this
        // activity as its context.
        userName.setText(logginUser.getFullname());
        userphoneno=(TextView)findViewById(R.id.userphoneno);
        userphoneno.setText(logginUser.getMobileno());

        // Must run after mDrawerLayout is found, because the toggle is constructed around that
        // layout.
        setupDrawerToggle();

        clickLayout=(LinearLayout) findViewById(R.id.clickLayout);
        // clickListener comes last because it calls setOnClickListener on view fields that are
        // only filled by the findViewById calls above; calling it earlier would dereference null
        // fields.
        fragmentManager = getSupportFragmentManager();
        loadFragment(new Home());
        clickListener();

    }

    /**
     * Swaps whatever is in fragment_container for the given fragment without adding a back-stack
     * entry, so the back button never pops fragments and always reaches onBackPressed. Returns
     * false only for a null fragment, in which case nothing is committed.
     */
    private boolean loadFragment(Fragment fragment) {
        //switching fragment
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
            return true;
        }
        return false;
    }
    @Override
    public void onBackPressed() {

        // A second press inside the two-second window: finishAffinity finishes this activity and
        // those below it in the same task.
        if (doubleBackToExitPressedOnce) {
            finishAffinity();
            finish();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        // A duration of 0 is Snackbar.LENGTH_LONG. The action has an empty label and an empty
        // handler, so the snackbar only shows the hint.
        Snackbar snackbar = Snackbar
                .make(mDrawerLayout, "Please click BACK again to exit", 0)
                .setAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

        // Looks up the snackbar's own message view by the Material snackbar_text id so the text
        // can be recoloured yellow.
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);

        snackbar.show();
        // After 2000 ms the flag resets, so two presses further apart than that each just show the
        // hint again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Builds the drawer toggle against the toolbar field and uses app_name for both the open and
     * close accessibility strings. The overridden callbacks keep isClick matching the real drawer
     * state.
     */
    void setupDrawerToggle(){
      mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,toolbar, R.string.app_name, R.string.app_name){
            // keeps isClick in step with the drawer state
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                isClick=true;
            }
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                isClick=false;
            }
        };

        // Registering the toggle as a drawer listener makes the overridden callbacks fire for
        // every open and close, including swipes from the edge, not only taps on clickLayout.
        // syncState then aligns the indicator with the drawer's current state.
        mDrawerLayout.addDrawerListener( mDrawerToggle);
        mDrawerToggle.syncState();
    }


    /**
     * Registers this activity as the click handler for every navigable view; the view ids here
     * must match the cases in onClick, or a tap falls through to the default branch.
     */
    private void clickListener() {
        clickLayout.setOnClickListener(this);

        headernavigation.setOnClickListener(this);
        ll_dashboard.setOnClickListener(this);
        ll_newrequestbooking.setOnClickListener(this);
        ll_Newrequest.setOnClickListener(this);
        ll_todaystrips.setOnClickListener(this);
        ll_upcomming.setOnClickListener(this);
        ll_completed.setOnClickListener(this);
        ll_rejected.setOnClickListener(this);
        ll_mytrips.setOnClickListener(this);
        ll_runningbooking.setOnClickListener(this);
        ll_breakdownbooking.setOnClickListener(this);
        ll_setting.setOnClickListener(this);
        ll_contactus.setOnClickListener(this);
        ll_FAQ.setOnClickListener(this);
        Iv_sossupport.setOnClickListener(this);
        ll_logout.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Toggles the start drawer. If isClick is true, it opens the drawer and marks it open;
            // otherwise it closes all drawers and marks them closed. The trailing isDrawerOpen
            // check forces isClick to false whenever the drawer already reports open. Because
            // openDrawer animates, the drawer may not report open straight after the call, so the
            // toggle callbacks settle the flag when the animation ends.
            case R.id.clickLayout:
                String.valueOf(isClick);
                if (isClick) {
                    mDrawerLayout.openDrawer(Gravity.START);
                    isClick = false;
                    if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                        isClick = false;
                    }

                    String.valueOf(isClick);
                } else {

                    mDrawerLayout.closeDrawers();
                    isClick = true;
                    String.valueOf(isClick);
                }
                if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    isClick = false;
                }

                break;
            // Vibrates for 100 ms and asks for confirmation; nothing is sent unless the user taps
            // Yes.
            case R.id.Iv_sossupport:

                vibe.vibrate(100);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Emergency");
                builder.setMessage("Are you sure ? You are sending an Emergency message to your Travel Desk.");
                builder.setIcon(R.drawable.ic_sos);

                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        vibe.vibrate(100);//for sos-Event
                        // Reads latitude and longitude from two separate GPSTracker instances and
                        // queues the request before the progress dialog is shown. The request's
                        // listeners are what dismiss that dialog.
                        callSosSerive(logginUser.getUniqueid(),new GPSTracker(MainActivity.this).getLatitude(),new GPSTracker(MainActivity.this).getLongitude());
                        // MainActivity.this is required because the listener's parameter, also
                        // named dialog, shadows the progress-dialog field.
                        MainActivity.this.dialog.show();
                        dialog.cancel();
                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();

                break;
            case R.id.headernavigation:
                Intent headernavigationsetting = new Intent(this, Setting.class);
                startActivity(headernavigationsetting);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.ll_dashboard:
                // Starts a new instance of this same activity on top of the current one, rather
                // than reloading Home in place.
                Intent ll_dashboard = new Intent(this, MainActivity.class);
                startActivity(ll_dashboard);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.ll_newrequestbooking:
                Intent ll_newrequestbooking = new Intent(this, NewPoolRequestContaner.class);
                startActivity(ll_newrequestbooking);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.ll_Newrequest:
                Intent ll_Newrequest = new Intent(this, NewRequestsContainer.class);
                startActivity(ll_Newrequest);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.ll_todaystrips:
                Intent ll_todaystrips = new Intent(this, TodayTripslist.class);
                startActivity(ll_todaystrips);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.ll_upcomming:
                Intent ll_upcomming = new Intent(this, UpcomingTrips.class);
                startActivity(ll_upcomming);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.ll_completed:
                Intent ll_completed = new Intent(this, CompletedTrips.class);
                startActivity(ll_completed);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.ll_rejected:
                Intent ll_rejected = new Intent(this, RejectedTriplist.class);
                startActivity(ll_rejected);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            // Only this entry and logout close the drawer before acting; the other entries leave
            // it open behind the new screen.
            case R.id.ll_mytrips://mytrips
                mDrawerLayout.closeDrawers();
                Intent ll_mytrip = new Intent(this, MytripsContainer.class);
                startActivity(ll_mytrip);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.ll_runningbooking:
                Intent ll_runningbooking = new Intent(this, RunningBookings.class);
                startActivity(ll_runningbooking);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.ll_breakdownbooking:
                Intent ll_breakdownbooking = new Intent(this, BreakDownBookingListActivity.class);
                startActivity(ll_breakdownbooking);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.ll_FAQ:
                Intent ll_FAQ = new Intent(this, FAQActivity.class);
                startActivity(ll_FAQ);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.ll_setting:
                Intent ll_setting = new Intent(this, Setting.class);
                startActivity(ll_setting);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.ll_contactus:
                Intent ll_contactus = new Intent(this, Contactus.class);
                startActivity(ll_contactus);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            // Closes the drawer and shows a confirmation popup; the logout request is sent only
            // from that popup's confirm view.
            case R.id.ll_logout://logout
                mDrawerLayout.closeDrawers();
                logoutAlertpopup(logginUser.getUniqueid());
                break;
            default:
                break;
        }
    }

    /**
     * Posts the user's unique id and coordinates to the SOS endpoint through the app-wide queue in
     * AppController, after the cached entry for the same URL is removed from that queue. On status
     * true the server's message is shown through Utils.show; on
     * false it appears in an "Alert!" dialog. A reply without a readable status or message, a
     * network error, or an exception while building the request all end in errormsg.
     */
    private void callSosSerive(String uniqueid,double lat,double lng) {

         try {
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            AppController.getInstance().getRequestQueue().getCache()
                    .remove(Utils.BASE_URL + "Sos");
            JSONObject jsonObject = new JSONObject();
             JSONObject jsObj = new JSONObject();
            try {
                jsObj.put("uniqueid", uniqueid);
                jsObj.put("latitude", lat);
                jsObj.put("longitude", lng);
                // The body nests the fields under "corpo", for example
                // {"corpo":{"uniqueid":"u1","latitude":12.97,"longitude":77.59}}.
                jsonObject.put("corpo", jsObj);
                String.valueOf(jsonObject);
            } catch (JSONException e) {
            }

            Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "Sos", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            dialog.dismiss();

                            String.valueOf(response);
                            try {
                                // getBoolean also accepts the strings "true" and "false". A
                                // missing status, or one of another type, throws JSONException and
                                // goes to the catch below.
                                boolean status = response.getBoolean("status");
                                if (status) {
                                     String message = response.getString("message");
                                     Utils.show(MainActivity.this, message);
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                    builder.setTitle("Alert!");
                                    builder.setMessage(response.getString("message"));
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {
                                              dialog.dismiss();
                                        }
                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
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
            // Sets a 60000 ms timeout with Volley's default retry count (one) and backoff
            // multiplier (1). The first attempt waits 60 s; the retry timeout then grows by 60000
            // × 1 to 120 s, so the error listener can fire about 180 s after sending, and the POST
            // may reach the server twice.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The response is not written to the cache, so each alert produces a fresh network
            // call.
            request.setShouldCache(false);
            queue.add(request);

        } catch (Exception e) {
            errormsg();
        }

    }

    /**
     * Kept as a field, not a local, so the logout success listener can reach the popup as well.
     */
    Dialog dialoglogout;
    private void logoutAlertpopup(String uniqueid) {


        // Uses a translucent, title-less theme so the dialog_logout layout itself provides the
        // whole look of the popup.
        dialoglogout = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        dialoglogout.requestWindowFeature(Window.FEATURE_NO_TITLE );

        dialoglogout.setContentView(R.layout.dialog_logout);


        Window wind = dialoglogout.getWindow();
        WindowManager.LayoutParams wlp = wind.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears the blur-behind flag, so the screen behind the popup is not blurred.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        wind.setAttributes(wlp);
        // MATCH_PARENT on both axes makes the popup window cover the whole screen; its content is
        // centred by the gravity set above.
        dialoglogout.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialoglogout.show();

         TextView textView69 = dialoglogout.findViewById(R.id.textView69);
        TextView textView70 = dialoglogout.findViewById(R.id.textView70);
        TextView textView71 = dialoglogout.findViewById(R.id.textView71);
        TextView textView72 = dialoglogout.findViewById(R.id.textView72);

        dialoglogout.show();

        // textView71 confirms the logout: it sends the request, shows the progress dialog and
        // closes the popup. textView72 only closes the popup.
        textView71.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
         // uniqueid is used inside the anonymous listener, which Java allows because the parameter
         // is never reassigned (effectively final).
         LogutHIT(uniqueid);
        dialog.show();
        dialoglogout.dismiss();
        }
    });

    textView72.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {

        dialoglogout.dismiss();
        }
    });

}

    /**
     * Same request shape as the SOS call, with a body of just {"corpo":{"uniqueid":...}} sent to
     * the logout endpoint. On status true it opens the Login screen through
     * Utils.goAnotherActivity and shows the server's message. On false it shows a "Logout Alert!"
     * dialog and the user stays on this screen. Any parse error, network error or build exception
     * ends in errormsg.
     */
    private void LogutHIT(String uniqueid) {

        try {
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            AppController.getInstance().getRequestQueue().getCache()
                    .remove(Utils.BASE_URL + "Logout");
            JSONObject jsonObject = new JSONObject();
            JSONObject jsObj = new JSONObject();
            try {


                jsObj.put("uniqueid", uniqueid);
                jsonObject.put("corpo", jsObj);
                String.valueOf(jsonObject);
            } catch (JSONException e) {
            }

            Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "Logout", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            dialog.dismiss();

                            String.valueOf(response);
                            try {
                                boolean status = response.getBoolean("status");
                                if (status) {
                                      // The confirm tap has already dismissed the popup, and
                                      // dismissing a dialog that is no longer showing has no
                                      // effect.
                                      dialoglogout.dismiss();
                                     String message = response.getString("message");
                                     Utils.goAnotherActivity(MainActivity.this, Login.class);
                                     Utils.show(MainActivity.this, message);

                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                    builder.setTitle("Logout Alert!");
                                    builder.setMessage(response.getString("message"));
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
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
            // Same timing as the SOS request: 60 s for the first attempt and 120 s for the single
            // default retry.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            request.setShouldCache(false);
            queue.add(request);

        } catch (Exception e) {
            errormsg();
        }

    }



    /**
     * Shared failure display for both requests: the same yellow text is shown whether the cause
     * was a network error, a reply missing status or message, or an exception while building the
     * request. The RETRY handler is empty, so tapping it only dismisses the snackbar and resends
     * nothing.
     */
    private void errormsg() {

        // A duration of 0 is Snackbar.LENGTH_LONG, and the snackbar is anchored to the drawer
        // layout.
        Snackbar snackbar = Snackbar
                .make(mDrawerLayout, "No internet connection!", 0)
                .setAction("RETRY", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

        snackbar.setActionTextColor(Color.RED);

        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();

    }




}
