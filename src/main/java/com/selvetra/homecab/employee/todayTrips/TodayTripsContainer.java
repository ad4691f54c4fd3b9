/*
 * Shows one booked trip to an employee and walks it through start and end. On creation it requests
 * the booking details, and the response fills the static trip fields and the views, decides which
 * action buttons show and builds the pooling dialogs. Starting goes from the reporting-time dialog
 * to the start sheet, where a meter photo upload must succeed before the start request is sent;
 * success relaunches this screen. Ending goes from the end sheet and its photo upload to the end
 * request, which posts a final location and opens the rating screen. The photo flags, the stored
 * LogginUser values and the time-slot offsets tie these steps together.
 */
package com.selvetra.homecab.employee.todayTrips;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.android.volley.toolbox.Volley;
import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.interfaces.CabLateListner;
import com.selvetra.homecab.employee.mainHolder.Base;
import com.selvetra.homecab.employee.mainHolder.CompletedTrips;
import com.selvetra.homecab.employee.model.ResponseUploadImage;
import com.selvetra.homecab.employee.newBookingRequest.Adapter.LeadsAdapter;
import com.selvetra.homecab.employee.newBookingRequest.Model.LeadsTypeModel;
import com.selvetra.homecab.employee.serviceController.ApiServices;
import com.selvetra.homecab.employee.serviceController.AppController;
import com.selvetra.homecab.employee.serviceController.CustomDialog;
import com.selvetra.homecab.employee.serviceController.FileCompressor;
import com.selvetra.homecab.employee.serviceController.LoggerUtil;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.serviceController.ServiceGenerator;
import com.selvetra.homecab.employee.serviceController.Utils;
import com.selvetra.homecab.employee.timeSlot.TimeSlotAdapter;
import com.selvetra.homecab.employee.timeSlot.TimeSlotModel;
import com.selvetra.homecab.employee.todayTrips.PoolingSystem.PoolListAdapter;
import com.selvetra.homecab.employee.todayTrips.PoolingSystem.PoolistModel;
import com.selvetra.homecab.employee.tracking.GPSTracker;
import com.selvetra.homecab.employee.tracking.LocationUpdaterService;
import com.github.dhaval2404.imagepicker.ImagePicker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements CabLateListner so that TimeSlotAdapter can hand the chosen late slot back through
 * getCablate. The View.OnClickListener part serves both the ButterKnife-bound buttons and the
 * header back icon, which onCreate wires by hand.
 */
public class TodayTripsContainer extends Base implements View.OnClickListener, CabLateListner {
    /**
     * Static, so the values outlive this instance: the instance relaunched after a start sees them
     * until its own details response overwrites them. Most are set only inside the details
     * response loop, so they hold values from an earlier trip or null until that response arrives.
     * drivermobile decides whether a trip may start.
     */
    public static String pickcity, pickupaddress, dropcity, dropaddress, vehicletype,
            pickupdate, pickuptime, dropdate, triptypes, droptime, remark, bkid, queryno, trippackage, querynumber,
            employeename, employeeid, starttime, closetime, drivermobile, bookingstatus, requesttype;
    private static final int REQUEST_CAPTURE_IMAGE = 100;
    @InjectView(R.id.rl_requesttype)
    RelativeLayout rl_requesttype;
    @InjectView(R.id.rl_main1)
    RelativeLayout rl_main1;
    @InjectView(R.id.rl_mains)
    RelativeLayout rl_mains;
    @InjectView(R.id.rl_poolid)
    RelativeLayout rl_poolid;
    @InjectView(R.id.rl_drivercall)
    RelativeLayout rl_drivercall;
    /**
     * Progress dialog that is shown, non-cancelable, right after each request is queued and
     * dismissed in that request's success or error callback. Endtracking is the one request that
     * never touches it.
     */
    CustomDialog dialog;
    @InjectView(R.id.tv_remarks)
    TextView tv_remarks;
    @InjectView(R.id.tv_triptype)
    TextView tv_triptype;
    @InjectView(R.id.tv_dropheadtime)
    TextView tv_dropheadtime;
    @InjectView(R.id.tv_headong_dropcity)
    TextView tv_headong_dropcity;
    @InjectView(R.id.tv_dropaddrsshread)
    TextView tv_dropaddrsshread;
    @InjectView(R.id.tv_dropcity)
    TextView tv_dropcity;
    @InjectView(R.id.tv_dropdate)
    TextView tv_dropdate;
    @InjectView(R.id.tv_droptime)
    TextView tv_droptime;
    @InjectView(R.id.tv_employeename)
    TextView tv_employeename;
    @InjectView(R.id.tv_employeeid)
    TextView tv_employeeid;
    @InjectView(R.id.tv_reportingmanagename)
    TextView tv_reportingmanagename;
    @InjectView(R.id.tv_vehicalename)
    TextView tv_vehicalename;
    @InjectView(R.id.tv_reportingtime)
    TextView tv_reportingtime;
    @InjectView(R.id.tv_pickuptime)
    TextView tv_pickuptime;
    @InjectView(R.id.tv_dropaddress)
    TextView tv_dropaddress;
    @InjectView(R.id.tv_pickupdate)
    TextView tv_pickupdate;
    @InjectView(R.id.tv_pickupcity)
    TextView tv_pickupcity;
    @InjectView(R.id.tv_pickupaddress)
    TextView tv_pickupaddress;
    @InjectView(R.id.tv_drivername)
    TextView tv_drivername;
    @InjectView(R.id.tv_drivermobilenumber)
    TextView tv_drivermobilenumber;
    @InjectView(R.id.call_ic_driver)
    ImageView call_ic_driver;
    @InjectView(R.id.btncanceltrip)
    Button btncanceltrip;
    @InjectView(R.id.ll_startmeterpic)
    LinearLayout ll_startmeterpic;
    @InjectView(R.id.tv_querynumber)
    TextView tv_querynumber;
    @InjectView(R.id.btnstartride)
    Button btnstartride;
    @InjectView(R.id.edit_startkms)
    EditText edit_startkms;
    @InjectView(R.id.edit_enterendkm)
    EditText edit_enterendkm;
    @InjectView(R.id.Tv_edittrp)
    TextView Tv_edittrp;
    @InjectView(R.id.btn_starttrip)
    Button btn_starttrip;
    @InjectView(R.id.btn_completeride)
    Button btn_completeride;
    @InjectView(R.id.btn_endtrip)
    Button btn_endtrip;
    @InjectView(R.id.btn_endtripSubmit)
    Button btn_endtripSubmit;
    @InjectView(R.id.iv_edit)
    ImageView iv_edit;
    @InjectView(R.id.btn_requestagain)
    Button btn_requestagain;
    @InjectView(R.id.ll_compltelayout)
    LinearLayout ll_compltelayout;
    @InjectView(R.id.tv_ratinsg)
    RatingBar tv_ratinsg;
    @InjectView(R.id.tv_status)
    Button tv_status;
    @InjectView(R.id.call_ic_support)
    ImageView call_ic_support;
    @InjectView(R.id.tv_tripendtime)
    TextView tv_tripendtime;
    @InjectView(R.id.iv_endkm)
    ImageView iv_endkm;
    @InjectView(R.id.ll_travelstart)
    LinearLayout ll_travelstart;
    @InjectView(R.id.message_on_whatsapp)
    ImageView message_on_whatsapp;
    @InjectView(R.id.tv_starttriptime)
    TextView tv_starttriptime;
    @InjectView(R.id.tv_endtripDate)
    TextView tv_endtripDate;
    @InjectView(R.id.tv_starttripDateforendtrip)
    TextView tv_starttripDateforendtrip;
    @InjectView(R.id.tv_startkm)
    TextView tv_startkm;
    @InjectView(R.id.tv_tripstarttime)
    TextView tv_tripstarttime;
    @InjectView(R.id.tv_starttripDate)
    TextView tv_starttripDate;
    @InjectView(R.id.rl_endtripdialog)
    RelativeLayout rl_endtripdialog;
    @InjectView(R.id.rl_starttripdialog)
    RelativeLayout rl_starttripdialog;
    @InjectView(R.id.iv_startstatus)
    ImageView iv_startstatus;
    @InjectView(R.id.iv_startclear)
    ImageView iv_startclear;
    @InjectView(R.id.ll_leadlayout)
    LinearLayout ll_leadlayout;
    @InjectView(R.id.leadsRecyclerlist)
    RecyclerView leadsRecyclerlist;
    /**
     * Not injected: it is looked up inside the start pooling dialog's layout each time
     * setAdapterpoolstartAdapter rebuilds that dialog.
     */
    RecyclerView poolingRecyclerlist;
    @InjectView(R.id.iv_endtripclear)
    ImageView iv_endtripclear;
    @InjectView(R.id.iv_startidproof_camera)
    ImageView iv_startidproof_camera;
    @InjectView(R.id.iv_endtripstatus)
    ImageView iv_endtripstatus;
    @InjectView(R.id.tv_headDropdate)
    TextView tv_headDropdate;
    @InjectView(R.id.ll_EndKmPhoto)
    LinearLayout ll_EndKmPhoto;
    @InjectView(R.id.tv_startreporttime)
    TextView tv_startreporttime;
    @InjectView(R.id.tv_poolid)
    TextView tv_poolid;
    @InjectView(R.id.tv_businesstype)
    TextView tv_businesstype;
    LogginUser logginUser;
    /**
     * Both dialogs are created only by the details response, through setAdapterpoolstartAdapter
     * and setAdapterpoolend. The start and end buttons open them only when tv_poolid holds text,
     * and that text is also set in the same response, so the dialogs exist by the time they are
     * shown.
     */
    Dialog Startpoolingdialog, Endpoolingdialog;
    private int mHour, mMinute;
    /**
     * Created in onCreate before the details request is sent, cleared at the start of every
     * successful response and then filled from each element's leadslist. LeadsAdapter receives
     * this same list.
     */
    List<LeadsTypeModel> leadsTypeModelList;
    /**
     * Tokens of the createdon string split on whitespace: date is token 0 and the four others are
     * tokens 1 to 4. The reporting-time dialog rejoins them as "t3 t4,t0 t1 t2" for its heading.
     */
    String date, requesttimegmt, requesttimegmt1, requesttimegmt2,
            requesttimegmt3, createdon;
    /**
     * Two lists built from the same poollist array, one per pooling dialog, so each adapter owns
     * its own list instance.
     */
    ArrayList<PoolistModel> poolistModelArrayListstart = new ArrayList<>();
    ArrayList<PoolistModel> poolistModelArrayListend = new ArrayList<>();
    /**
     * startkmimage and endkmimage are 0 or 1. uploadFile sets one of them to 1 when the server
     * confirms the photo for that action. The start and end submit buttons refuse to send until it
     * is 1, and the clear icons and failed requests put it back to 0. startdate receives the day
     * of month from the end-date listener.
     */
    int startkmimage = 0, endkmimage = 0, startdate;
    /**
     * Raw JSON of the last successful details response, handed to the edit screen as an extra.
     */
    String tripresponse = "";
    Calendar myCalendar = Calendar.getInstance();
    /**
     * trip_reportingtime copies pickuptime and tripstarttime takes the current time from Utils,
     * both at the end of the details response. starttimeoftrip and startdateoftrip fill the start
     * fields on the end sheet, and stay empty strings until a response supplies them.
     */
    String trip_reportingtime = null, tripstarttime = null, Cabpickupminute, starttimeoftrip = "", startdateoftrip = "";
    File mPhotoFile;
    List<TimeSlotModel> timeSlotModelList = new ArrayList<>();
    RecyclerView recyclerviewTimeslot;
    /**
     * selectedtimeslot is the label TimeSlotAdapter reported through getCablate. It is empty until
     * a slot is chosen, which the cab-late submit checks. cablateaction is the value sent when the
     * 'no' option is submitted.
     */
    String selectedtimeslot = "", cablateaction = "no";
    /**
     * Menu entries for the reporting-time dialog: hours come from getHours and minutes from
     * getMinutes. The minute list is replaced each time an hour is picked.
     */
    ArrayList<String> timereporthourslist = new ArrayList<>();
    ArrayList<String> timereportMinuteslist = new ArrayList<>();
    /**
     * First two characters of pickuptime, taken in the details response.
     */
    String Cabpickuphours = "";
    /**
     * Flags for the reporting-time dialog: seletioncheck enables the minute menu, and selctedhours
     * and selectedminute must both be 1 before submit. Nothing in this class sets them back to 0,
     * so once set they stay set for later openings of the dialog on the same instance.
     */
    int seletioncheck = 0, selctedhours = 0, selectedminute = 0;
    /**
     * Offsets that getCablate derives from the chosen slot label and getUpdatedTime parses with
     * Integer.parseInt. For example, "1 Hr 05 Min" gives hrAdd "1" and minAdd "05". The "0"
     * defaults mean no offset.
     */
    String hrAdd = "0", minAdd = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.todaytripscontainer);
        // Must follow setContentView, because ButterKnife resolves every @InjectView id against
        // the layout just set; any earlier access to those fields would find them null.
        ButterKnife.inject(this);
        // Asks for the camera permissions up front. The meter photo click handlers check again
        // before they launch the camera.
        Utils.checkAndRequestPermissionsforCamera(this);
        GPSTracker gps = new GPSTracker(TodayTripsContainer.this);
        FileCompressor mCompressor = new FileCompressor(this);
        // Installs a VmPolicy built with no detections or penalties configured, which replaces any
        // VM policy set earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Edit controls start hidden, and every branch of the details response keeps them hidden.
        iv_edit.setVisibility(View.GONE);
        Tv_edittrp.setVisibility(View.GONE);
        dialog = new CustomDialog(this, R.style.TransparentProgressDialog);
        logginUser = new LogginUser(this);
        forcallsuppoet();
        // Ids arrive as extras from the list screen or from the relaunch after a start. Without
        // extras, bkid keeps whatever a previous instance stored in the static field.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            bkid = extras.getString("bookid");
            queryno = extras.getString("queryid");
            triptypes = extras.getString("triptype");
        }
        // cust_header is the shared header that the Base class provides. Its left icon becomes a
        // back button, handled by the imgLeft case in onClick.
        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
        cust_header.imgLeft.setOnClickListener(this);
        cust_header.txtTitle.setText("Trips Details");
        cust_header.txtTitle.setTextColor(Color.WHITE);
        cust_header.rl_custheadermain.setBackgroundColor(Color.parseColor("#ffb800"));
        ll_compltelayout.setVisibility(View.GONE);
        // The details request is sent only when the network check passes. Otherwise the connection
        // alert is shown and the screen stays unfilled.
        if (Utils.isNetworkConnectedMainThred(TodayTripsContainer.this)) {
            leadsTypeModelList = new ArrayList<>();
            leadsTypeModelList.clear();
            bookingdetailsHIT(logginUser.getUniqueid(), logginUser.getCorporateuid(), bkid);
            dialog.show();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        } else {
            errormsg();
        }
        // Utils.selection is a static marker set outside this class. The two recognised values
        // send a second details request without the network check and preset the buttons for a
        // running or a closed trip. The details response runs after onCreate and sets button
        // visibility again, so its choices win for every button it touches.
        if (Utils.selection != null && Utils.selection.equalsIgnoreCase("Starttripdone")) {
            leadsTypeModelList = new ArrayList<>();
            leadsTypeModelList.clear();
            bookingdetailsHIT(logginUser.getUniqueid(), logginUser.getCorporateuid(), bkid);
            dialog.show();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            btn_endtrip.setVisibility(View.VISIBLE);
            btn_starttrip.setVisibility(View.GONE);
            tv_ratinsg.setVisibility(View.GONE);
            ll_compltelayout.setVisibility(View.VISIBLE);
            iv_edit.setVisibility(View.GONE);
            Tv_edittrp.setVisibility(View.GONE);
            btn_completeride.setVisibility(View.GONE);
        } else if (Utils.selection != null && Utils.selection.equalsIgnoreCase("Endtripclose")) {
            leadsTypeModelList = new ArrayList<>();
            leadsTypeModelList.clear();
            bookingdetailsHIT(logginUser.getUniqueid(), logginUser.getCorporateuid(), bkid);
            dialog.show();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            ll_compltelayout.setVisibility(View.VISIBLE);
            btn_completeride.setVisibility(View.GONE);
            tv_ratinsg.setVisibility(View.GONE);
            btn_endtrip.setVisibility(View.GONE);
            iv_edit.setVisibility(View.GONE);
            Tv_edittrp.setVisibility(View.GONE);
            btncanceltrip.setVisibility(View.GONE);
            btn_starttrip.setVisibility(View.GONE);
        }
    }

    /**
     * The support icon places a call straight away through ACTION_CALL. If CALL_PHONE has not been
     * granted the click does nothing; no permission request is made here.
     */
    private void forcallsuppoet() {
        call_ic_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int permissionCheck;
                String phone = "+91-9000000000";
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phone));
                permissionCheck = ContextCompat.checkSelfPermission(
                        TodayTripsContainer.this, Manifest.permission.CALL_PHONE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Connection alert, also shown when a response cannot be parsed as expected JSON or a request
     * cannot be built.
     */
    private void errormsg() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(TodayTripsContainer.this);
        alertDialog.setTitle("Connection Alert!");
        alertDialog.setMessage("No Internet Connection found!");
        alertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Shown by the Volley error listeners, meaning no usable response came back from the server.
     */
    private void servererrormsg() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(TodayTripsContainer.this);
        alertDialog.setTitle("Server Alert!");
        alertDialog.setMessage("Unable to Connect Server!");
        alertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * ButterKnife routes clicks on these ids here. The header back icon also reaches here through
     * the listener set in onCreate.
     */
    @OnClick({R.id.imgLeft, R.id.btncanceltrip, R.id.btn_starttrip, R.id.btn_requestagain, R.id.btn_completeride, R.id.btn_endtrip, R.id.Tv_edittrp})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgLeft:
                onBackPressed();
                break;
            case R.id.Tv_edittrp:
                // The edit screen reads the ids from the static Utils.selection fields, and the
                // raw details JSON is passed along as an extra.
                Utils.selection = bkid;
                Utils.selection1 = queryno;
                Utils.selection2 = triptypes;
                Intent intent = new Intent(TodayTripsContainer.this, EditTripsDetails.class);
                intent.putExtra("tripresponse", tripresponse);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                break;
            case R.id.btn_completeride:
                startActivity(new Intent(TodayTripsContainer.this, CompletedTrips.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.btncanceltrip:
                // The cancel screen receives the booking id only through the static
                // Utils.selection field.
                Utils.selection = bkid;
                Intent intent1 = new Intent(TodayTripsContainer.this, CancelTrip.class);
                startActivity(intent1);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                break;
            case R.id.btn_starttrip:
                // A trip can start only once the details response has supplied a driver mobile.
                // Pooled trips, recognised by a non-empty pool id, first show the passenger list
                // dialog, whose start button leads to the same reporting-time dialog the solo path
                // opens directly.
                if (drivermobile.equals("")) {
                    Utils.showAlertDialog(TodayTripsContainer.this, "Alert", "Driver not Assigned,You Can't Start Trip.");
                } else {
                    if (!tv_poolid.getText().toString().equalsIgnoreCase("")) {
                        ShowDialogofStartPoolong();
                    } else {
                        ShowBottomSheetReportingTimeDialog();
                    }
                }
                break;
            case R.id.btn_requestagain:
                ShowSelectRequestDialog();
                break;
            case R.id.btn_endtrip:
                // Pooled trips show the end passenger list, whose button opens the end sheet. Solo
                // trips fill the end sheet and make its overlay visible at once.
                if (!tv_poolid.getText().toString().equalsIgnoreCase("")) {
                    ShowEndPoolingRide();
                } else {
                    ShowBottomSheetEndtripDialog();
                    rl_endtripdialog.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Modal chooser between two new-request screens. Each choice dismisses the chooser before
     * starting its screen, and only the clear icon closes it otherwise, since back and outside
     * taps are disabled.
     */
    private void ShowSelectRequestDialog() {
        final Dialog requestdailog = new Dialog(this);
        requestdailog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        requestdailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestdailog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        requestdailog.setContentView(R.layout.dialog_new_request);
        ImageView clear = (ImageView) requestdailog.findViewById(R.id.iv_clear);
        ImageView special_request = (ImageView) requestdailog.findViewById(R.id.imageView48);
        ImageView callcab_request = (ImageView) requestdailog.findViewById(R.id.imageView49);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestdailog.dismiss();
            }
        });
        special_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestdailog.dismiss();
                Intent intent = new Intent(TodayTripsContainer.this, SpecialRequest.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        callcab_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestdailog.dismiss();
                Intent intent = new Intent(TodayTripsContainer.this, CallcabRequest.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        requestdailog.setCancelable(false);
        requestdailog.setCanceledOnTouchOutside(false);
        requestdailog.show();
    }

    /**
     * Posts the start event as {"corpo": {...}}, leaving the end time and end date empty.
     * EndtripAPIHIT posts to the same endpoint and the action field tells the two apart. Every
     * call uses the app-wide RequestQueue and drops any cached entry for the endpoint on that
     * queue, and the request itself is not cached. Timeout is 60 seconds with Volley's default
     * retry count and backoff.
     */
    private void StartTripAPI(String uniqueid, String id, String reportingtime,
                              String tripstarttime, String kms, String tripstartdate, String action) {
        try {
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            Cache cache = AppController.getInstance().getRequestQueue().getCache();
            cache.remove(Utils.BASE_URL + "Poststartenddatetime/index");
            JSONObject object = new JSONObject();
            JSONObject corpo = new JSONObject();
            try {
                corpo.put("uniqueid", uniqueid);
                corpo.put("id", id);
                corpo.put("reportingtime", reportingtime);
                corpo.put("tripstarttime", tripstarttime);
                corpo.put("tripendtime", "");
                corpo.put("kms", kms);
                corpo.put("tripstartdate", tripstartdate);
                corpo.put("tripenddate", "");
                corpo.put("action", action);
                object.put("corpo", corpo);
                String requestBody = object.toString();
            } catch (JSONException e) {
            }
            Response.Listener listener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    dialog.dismiss();
                    String responses = String.valueOf(response);
                    try {
                        // A true status relaunches this screen with the ids from the response and
                        // finishes this one, so the new instance loads the running state. The
                        // start sheet resets after finish() affect only this finishing instance.
                        if (response.getBoolean("status")) {
                            String msg = response.getString("message");
                            JSONObject data = response.getJSONObject("data");
                            rl_starttripdialog.setVisibility(View.GONE);
                            Intent intent = new Intent(TodayTripsContainer.this, TodayTripsContainer.class);
                            intent.putExtra("bookid", data.getString("id"));
                            intent.putExtra("queryid", data.getString("querynumber"));
                            intent.putExtra("triptype", data.getString("triptype"));
                            startActivity(intent);
                            finish();
                            edit_startkms.setText("");
                            iv_startidproof_camera.setVisibility(View.VISIBLE);
                            iv_startstatus.setVisibility(View.GONE);
                            startkmimage = 0;
                            Utils.show(TodayTripsContainer.this, msg);
                        } else {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(TodayTripsContainer.this);
                            alertDialog.setTitle("Alert!");
                            alertDialog.setMessage(response.getString("message"));
                            alertDialog.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            edit_startkms.setText("");
                                            iv_startidproof_camera.setVisibility(View.VISIBLE);
                                            iv_startstatus.setVisibility(View.GONE);
                                            startkmimage = 0;
                                        }
                                    });
                            AlertDialog alert = alertDialog.create();
                            alert.show();
                            edit_startkms.setText("");
                            stopService(new Intent(TodayTripsContainer.this, LocationUpdaterService.class));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        errormsg();
                    }
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                    servererrormsg();
                    stopService(new Intent(TodayTripsContainer.this, LocationUpdaterService.class));
                }
            };
            Request request = new JsonObjectRequest(
                    Request.Method.POST,
                    Utils.BASE_URL + "Poststartenddatetime/index",
                    object,
                    listener,
                    errorListener);
            request.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setShouldCache(false);
            queue.add(request);
        } catch (Exception e) {
            errormsg();
        }
    }

    /**
     * Mirror of StartTripAPI for the end event, with the start fields left empty and the same
     * endpoint, caching and 60 second retry setup.
     */
    private void EndtripAPIHIT(String uniqueid, String id, String tripendtime,
                               String kms, String tripenddate, String action) {
        try {
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            Cache cache = AppController.getInstance().getRequestQueue().getCache();
            cache.remove(Utils.BASE_URL + "Poststartenddatetime/index");
            JSONObject object = new JSONObject();
            JSONObject corpo = new JSONObject();
            try {
                corpo.put("uniqueid", uniqueid);
                corpo.put("id", id);
                corpo.put("reportingtime", "");
                corpo.put("tripstarttime", "");
                corpo.put("tripendtime", tripendtime);
                corpo.put("kms", kms);
                corpo.put("tripstartdate", "");
                corpo.put("tripenddate", tripenddate);
                corpo.put("action", action);
                object.put("corpo", corpo);
                String requestBody = object.toString();
            } catch (JSONException e) {
            }
            Response.Listener listener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    dialog.dismiss();
                    String responses = String.valueOf(response);
                    try {
                        // On success the final location goes out first, using the booking id and
                        // close status that the end submit stored in LogginUser and fresh
                        // GPSTracker readings. The rating screen then opens and this screen
                        // finishes. Endtracking runs asynchronously and can answer after finish().
                        // The trip's statics now tell the dashboard that the trip is completed.
                        if (response.getBoolean("status")) {
                            JSONObject data = response.getJSONObject("data");
                            String msg = response.getString("message");
                            closetime = tripendtime;
                            bookingstatus = "Completed";
                            Endtracking(logginUser.getUniqueid(),
                                    logginUser.getBookingid(),
                                    new GPSTracker(TodayTripsContainer.this).getLatitude(),
                                    new GPSTracker(TodayTripsContainer.this).getLongitude(),
                                    logginUser.getBookingclosestatus());
                            Intent intent = new Intent(TodayTripsContainer.this, RateThisRide.class);
                            intent.putExtra("bookid", data.getString("id"));
                            startActivity(intent);
                            finish();
                            edit_enterendkm.setText("");
                            iv_endtripstatus.setVisibility(View.GONE);
                            iv_endkm.setVisibility(View.VISIBLE);
                            endkmimage = 0;
                            Utils.show(TodayTripsContainer.this, msg);
                        } else {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(TodayTripsContainer.this);
                            alertDialog.setTitle("Alert!");
                            alertDialog.setMessage(response.getString("message"));
                            alertDialog.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            edit_enterendkm.setText("");
                                            iv_endtripstatus.setVisibility(View.GONE);
                                            iv_endkm.setVisibility(View.VISIBLE);
                                            endkmimage = 0;
                                        }
                                    });
                            AlertDialog alert = alertDialog.create();
                            alert.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        errormsg();
                    }
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                    servererrormsg();
                }
            };
            Request request = new JsonObjectRequest(
                    Request.Method.POST,
                    Utils.BASE_URL + "Poststartenddatetime/index",
                    object,
                    listener,
                    errorListener);
            request.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setShouldCache(false);
            queue.add(request);
        } catch (Exception e) {
            errormsg();
        }
    }

    /**
     * Posts one last coordinate pair with the given action and stops LocationUpdaterService when
     * the server answers with a true status or the request fails. It shows no progress dialog.
     */
    private void Endtracking(String uniqueid, String bookingid, double lat, double longi, String action) {
        try {
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            Cache cache = AppController.getInstance().getRequestQueue().getCache();
            cache.remove(Utils.BASE_URL + "latlong");
            JSONObject object = new JSONObject();
            JSONObject corpo = new JSONObject();
            try {
                corpo.put("uniqueid", uniqueid);
                corpo.put("bookingid", bookingid);
                corpo.put("latitude", lat);
                corpo.put("longitude", longi);
                corpo.put("action", action);
                object.put("corpo", corpo);
                String requestBody = object.toString();
            } catch (JSONException e) {
            }
            Response.Listener listener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    String responses = String.valueOf(response);
                    try {
                        if (response.getBoolean("status")) {
                            Intent intent = new Intent(TodayTripsContainer.this, LocationUpdaterService.class);
                            stopService(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    stopService(new Intent(TodayTripsContainer.this, LocationUpdaterService.class));
                }
            };
            Request request = new JsonObjectRequest(
                    Request.Method.POST,
                    Utils.BASE_URL + "latlong",
                    object,
                    listener,
                    errorListener);
            request.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setShouldCache(false);
            queue.add(request);
        } catch (Exception e) {

        }
    }

    /**
     * Loads one booking and builds the whole screen from it. It uses the same {"corpo": {...}}
     * envelope, cache removal and 60 second policy as the other Volley calls. A JSONException
     * anywhere in parsing, such as a missing poollist or leadslist array, stops the fill partway
     * and shows the connection alert.
     */
    private void bookingdetailsHIT(String uniqueid, String corpuid, String id) {
        try {
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            Cache cache = AppController.getInstance().getRequestQueue().getCache();
            cache.remove(Utils.BASE_URL + "Bookingdetails");
            JSONObject object = new JSONObject();
            JSONObject corpo = new JSONObject();
            try {
                corpo.put("uniqueid", uniqueid);
                corpo.put("corpuid", corpuid);
                corpo.put("id", id);
                object.put("corpo", corpo);
                String requestBody = object.toString();
            } catch (JSONException e) {
            }
            Response.Listener listener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    dialog.dismiss();
                    String responses = String.valueOf(response);
                    try {
                        if (response.getBoolean("status")) {
                            // Kept as a string for the edit screen.
                            tripresponse = String.valueOf(response);
                            rl_mains.setVisibility(View.VISIBLE);
                            // Cleared before parsing, so running the request again does not
                            // duplicate leads. The second request from onCreate depends on this.
                            leadsTypeModelList.clear();
                            JSONArray jsonArray = response.getJSONArray("data");
                            // Each element of data overwrites the same static fields and views, so
                            // when several elements come back the last one decides what the screen
                            // shows.
                            for (int k = 0; k < jsonArray.length(); k++) {
                                JSONObject data = jsonArray.getJSONObject(k);

                                String id = data.optString("id");
                                String corpuid = data.optString("corpuid");
                                querynumber = data.optString("querynumber");
                                String uniqueid = data.optString("uniqueid");
                                String designation = data.optString("designation");
                                employeename = data.optString("employeename");
                                employeeid = data.optString("employeeid");
                                String reportingmanager = data.optString("reportingmanager");
                                String reportmanageruid = data.optString("reportmanageruid");
                                String triptype = data.optString("triptype");
                                trippackage = data.optString("trippackage");
                                pickcity = data.optString("pickcity");
                                pickupaddress = data.optString("pickupaddress");
                                dropcity = data.optString("dropcity");
                                dropaddress = data.optString("dropaddress");
                                String landmark = data.optString("landmark");
                                vehicletype = data.optString("vehicletype");
                                pickupdate = data.optString("pickupdate");
                                pickuptime = data.optString("pickuptime");
                                dropdate = data.optString("dropdate");
                                droptime = data.optString("droptime");
                                remark = data.optString("remark");
                                String attemptstatus = data.optString("attemptstatus");
                                createdon = data.optString("createdon");
                                String cancelreason = data.optString("cancelreason");
                                String noofdays = data.optString("noofdays");
                                String pickupcityid = data.optString("pickupcityid");
                                String dropcityid = data.optString("dropcityid");
                                String startkm = data.optString("startkm");
                                // Stored in LogginUser because the end sheet shows it and the end
                                // submit compares the end km against it.
                                logginUser.setStartkm(startkm);
                                String endkm = data.optString("endkm");
                                String totalkm = data.optString("totalkm");
                                String createdby = data.optString("createdby");
                                String drivername = data.optString("drivername");
                                starttime = data.optString("starttime");
                                closetime = data.optString("closetime");
                                drivermobile = data.optString("drivermobile");
                                String leads = data.optString("leads");
                                bookingstatus = data.optString("bookingstatus");
                                requesttype = data.optString("requesttype");
                                String reportingtime = data.optString("reportingtime");
                                String driverrating = data.optString("driverrating");
                                String corporate = data.optString("corporate");
                                String poolid = data.optString("poolid");

                                // A non-empty pool id shows the pool row. That text is also what
                                // the start and end buttons test to choose the pooling path.
                                if (!poolid.equalsIgnoreCase("")) {
                                    rl_poolid.setVisibility(View.VISIBLE);
                                    tv_poolid.setText(poolid);
                                } else {
                                    rl_poolid.setVisibility(View.GONE);
                                }
                                // getJSONArray throws when poollist is absent, which ends parsing
                                // through the JSONException handler. The optJSONArray read below
                                // is reached only when the array exists.
                                JSONArray poollist = data.getJSONArray("poollist");
                                poolistModelArrayListstart.clear();
                                for (int pool = 0; pool < poollist.length(); pool++) {
                                    JSONObject poolsobject = poollist.getJSONObject(pool);
                                    String employeename = poolsobject.getString("employeename");
                                    String employeeid = poolsobject.getString("employeeid");
                                    String mobileno = poolsobject.getString("mobileno");
                                    PoolistModel poolistModel = new PoolistModel(employeename,
                                            employeeid, mobileno);
                                    poolistModelArrayListstart.add(poolistModel);
                                }
                                // Rebuilds the start pooling dialog on every response, so it
                                // always lists the latest passengers.
                                setAdapterpoolstartAdapter();
                                JSONArray poollist_end = data.optJSONArray("poollist");
                                poolistModelArrayListend.clear();
                                for (int pool = 0; pool < poollist_end.length(); pool++) {
                                    JSONObject poolsobject = poollist_end.getJSONObject(pool);
                                    String employeename = poolsobject.getString("employeename");
                                    String employeeid = poolsobject.getString("employeeid");
                                    String mobileno = poolsobject.getString("mobileno");
                                    PoolistModel poolistModel = new PoolistModel(employeename,
                                            employeeid, mobileno);
                                    poolistModelArrayListend.add(poolistModel);
                                }
                                setAdapterpoolend();

                                // Tokens 0 to 4 of createdon are kept for the reporting dialog
                                // heading, when it holds at least five whitespace-separated tokens.
                                final String[] parts = createdon.split("\\s");
                                if (parts.length > 4) {
                                    date = parts[0];
                                    requesttimegmt = parts[1];
                                    requesttimegmt1 = parts[2];
                                    requesttimegmt2 = parts[3];
                                    requesttimegmt3 = parts[4];
                                }
                                // pickuptime is expected to hold two-digit hours at index 0 and
                                // minutes at index 3. For example, "09:30 AM" gives "09" and "30".
                                Cabpickuphours = pickuptime.substring(0, 2);
                                Cabpickupminute = pickuptime.substring(3, 5);
                                LoggerUtil.logItem(Cabpickuphours + " " + Cabpickupminute);

                                // Set up here because the message uses this element's trip type
                                // and corporate. Local trips leave out the drop city. Any
                                // exception while opening WhatsApp is reported as the app not
                                // being installed.
                                message_on_whatsapp.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            if (triptype.equals("Local")) {
                                                String message1 = "Hi I am *" + logginUser.getFullname() + "* From *"
                                                        + corporate + "*. My Booking ID is - *" +
                                                        querynumber + "*. I Booked From *" + pickcity + "* For *" + pickupdate + "*" + " .I Need Your Help.";
                                                Utils.openWhatsAppConversationUsingUri(
                                                        TodayTripsContainer.this, "+91-9000000000", message1
                                                );
                                            } else {
                                                String message2 = "Hi I am *" + logginUser.getFullname() + "* From *"
                                                        + corporate + "*. My Booking ID is - *" +
                                                        querynumber + "*. I Booked From *" + pickcity + "* To *" + dropcity + "* For *" + pickupdate + "*" + " .I Need Your Help.";
                                                Utils.openWhatsAppConversationUsingUri(
                                                        TodayTripsContainer.this, "+91-9000000000", message2
                                                );
                                            }
                                        } catch (Exception e) {
                                            Utils.show(TodayTripsContainer.this, "Please Install whatsapp App");
                                        }
                                    }
                                });

                                tv_reportingtime.setText(reportingtime);
                                tv_querynumber.setText(querynumber);
                                tv_triptype.setText(triptype);
                                // Kept for the end sheet, which shows when and on what date the
                                // trip was started.
                                starttimeoftrip = data.optString("starttime");
                                startdateoftrip = data.optString("tripstartdate");
                                // Button state comes from the times: with no start time the trip
                                // can be started or cancelled; with a start time but no close time
                                // it can be ended or a new request made. In the else branch, where
                                // both times are set and the status is not Completed, end and
                                // request-again stay visible.
                                if (starttime.equals("")) {
                                    btn_endtrip.setVisibility(View.GONE);
                                    btn_starttrip.setVisibility(View.VISIBLE);
                                    btncanceltrip.setVisibility(View.VISIBLE);
                                    btn_requestagain.setVisibility(View.GONE);
                                    btn_completeride.setVisibility(View.GONE);
                                } else if (closetime.equals("")) {
                                    btn_starttrip.setVisibility(View.GONE);
                                    btn_endtrip.setVisibility(View.VISIBLE);
                                    btncanceltrip.setVisibility(View.GONE);
                                    btn_requestagain.setVisibility(View.VISIBLE);
                                    btn_completeride.setVisibility(View.GONE);
                                } else if (starttime.equals("") && closetime.equals("")) {
                                    btn_endtrip.setVisibility(View.GONE);
                                    btn_starttrip.setVisibility(View.VISIBLE);
                                    btncanceltrip.setVisibility(View.VISIBLE);
                                    btn_requestagain.setVisibility(View.GONE);
                                    btn_completeride.setVisibility(View.GONE);
                                } else if (bookingstatus.equals("Completed")) {
                                    btn_completeride.setVisibility(View.GONE);
                                } else {
                                    btn_endtrip.setVisibility(View.VISIBLE);
                                    btn_requestagain.setVisibility(View.VISIBLE);
                                    btn_starttrip.setVisibility(View.GONE);
                                    btncanceltrip.setVisibility(View.GONE);
                                    btn_completeride.setVisibility(View.GONE);
                                }
                                // Drop labels depend on the trip type. Local shows the package in
                                // the drop city slot and uses dropcity as the route. Oneway shows
                                // the drop city and address. Roundtrip also shows the drop date
                                // and time. Any other type leaves these views as the layout set
                                // them.
                                if (triptype.equals("Local")) {
                                    tv_headong_dropcity.setText("Trip Package");
                                    tv_dropcity.setText(trippackage);
                                    tv_dropheadtime.setVisibility(View.GONE);
                                    tv_headDropdate.setVisibility(View.GONE);
                                    if (dropcity.equals("")) {
                                        tv_dropaddrsshread.setVisibility(View.VISIBLE);
                                        tv_dropaddress.setVisibility(View.GONE);
                                    } else {
                                        tv_dropaddrsshread.setText("Route");
                                        tv_dropaddress.setText(dropcity);
                                    }

                                } else if (triptype.equals("Oneway")) {
                                    tv_headong_dropcity.setText("Drop city");
                                    tv_dropcity.setText(dropcity);
                                    tv_dropheadtime.setVisibility(View.GONE);
                                    tv_headDropdate.setVisibility(View.GONE);
                                    tv_headong_dropcity.setText("Drop City");
                                    tv_dropcity.setText(dropcity);
                                    tv_dropaddrsshread.setText("Drop Addresss");
                                    tv_dropaddress.setText(dropaddress);
                                } else if (triptype.equals("Roundtrip")) {
                                    tv_headong_dropcity.setText("Destination City");
                                    tv_dropcity.setText(dropcity);
                                    tv_dropheadtime.setVisibility(View.VISIBLE);
                                    tv_headDropdate.setVisibility(View.VISIBLE);
                                    tv_dropdate.setVisibility(View.VISIBLE);
                                    tv_dropdate.setText(dropdate);
                                    tv_droptime.setText(droptime);
                                    tv_droptime.setVisibility(View.VISIBLE);
                                    tv_dropaddrsshread.setText("Destination Address");
                                    tv_dropaddress.setText(dropaddress);
                                }
                                tv_pickupcity.setText(pickcity);
                                tv_pickupaddress.setText(pickupaddress);
                                tv_pickupdate.setText(pickupdate);
                                tv_pickuptime.setText(pickuptime);
                                tv_remarks.setText(remark);
                                // Every branch shows the raw status text and keeps the edit
                                // controls hidden.
                                if (bookingstatus.equalsIgnoreCase("Running")) {
                                    tv_status.setText(bookingstatus);
                                    Tv_edittrp.setVisibility(View.GONE);
                                    iv_edit.setVisibility(View.GONE);
                                } else if (bookingstatus.equalsIgnoreCase("Completed")) {
                                    tv_status.setText(bookingstatus);
                                    Tv_edittrp.setVisibility(View.GONE);
                                    iv_edit.setVisibility(View.GONE);
                                } else {
                                    Tv_edittrp.setVisibility(View.GONE);
                                    iv_edit.setVisibility(View.GONE);
                                    tv_status.setText(bookingstatus);
                                }

                                tv_employeename.setText(employeename);
                                tv_employeeid.setText(employeeid);
                                tv_reportingmanagename.setText(reportingmanager);
                                tv_vehicalename.setText(vehicletype);
                                // The business type row appears only when requesttype is
                                // non-empty.
                                if (requesttype.equals("")) {
                                    rl_requesttype.setVisibility(View.GONE);
                                } else {
                                    rl_requesttype.setVisibility(View.VISIBLE);
                                    tv_businesstype.setText(requesttype);
                                }
                                // The call listener reads the static drivermobile at click time,
                                // not the value current when the listener was set. If the mobile
                                // is empty, the block below hides the driver row even when a name
                                // exists.
                                if (drivername.equals("")) {
                                    rl_main1.setVisibility(View.GONE);
                                    tv_drivername.setVisibility(View.GONE);
                                    rl_drivercall.setVisibility(View.GONE);
                                } else {
                                    rl_main1.setVisibility(View.VISIBLE);
                                    tv_drivername.setVisibility(View.VISIBLE);
                                    rl_drivercall.setVisibility(View.VISIBLE);
                                    tv_drivername.setText(drivername);
                                    call_ic_driver.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            int permissionCheck;
                                            String phone = "+91-" + drivermobile;
                                            Intent intent = new Intent(Intent.ACTION_CALL);
                                            intent.setData(Uri.parse("tel:" + phone));
                                            permissionCheck = ContextCompat.checkSelfPermission(
                                                    TodayTripsContainer.this, Manifest.permission.CALL_PHONE);
                                            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                                                return;
                                            }
                                            startActivity(intent);
                                        }
                                    });
                                }


                                // Shows the number and sets an identical call listener, which
                                // places the call straight away only if CALL_PHONE is already
                                // granted.
                                if (drivermobile.equals("")) {
                                    rl_main1.setVisibility(View.GONE);
                                    tv_drivermobilenumber.setVisibility(View.GONE);
                                    rl_drivercall.setVisibility(View.GONE);
                                } else {
                                    tv_drivermobilenumber.setText(drivermobile);
                                    rl_drivercall.setVisibility(View.VISIBLE);
                                    call_ic_driver.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            int permissionCheck;
                                            String phone = "+91-" + drivermobile;
                                            Intent intent = new Intent(Intent.ACTION_CALL);
                                            intent.setData(Uri.parse("tel:" + phone));
                                            permissionCheck = ContextCompat.checkSelfPermission(
                                                    TodayTripsContainer.this, Manifest.permission.CALL_PHONE);
                                            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                                                return;
                                            }
                                            startActivity(intent);
                                        }
                                    });
                                }
                                // Every entry must carry name, mobile, location and time, since
                                // getString throws on a missing key. The leads card stays hidden
                                // when no element had any leads.
                                JSONArray leadslist = data.getJSONArray("leadslist");
                                for (int lead = 0; lead < leadslist.length(); lead++) {
                                    JSONObject leadsobject = leadslist.getJSONObject(lead);
                                    String name = leadsobject.getString("name");
                                    String mobile = leadsobject.getString("mobile");
                                    String location = leadsobject.getString("location");
                                    String time = leadsobject.getString("time");
                                    LeadsTypeModel leadsTypeModel = new LeadsTypeModel(name, mobile, location, time);
                                    leadsTypeModelList.add(leadsTypeModel);
                                }
                                if (leadsTypeModelList.isEmpty()) {
                                    ll_leadlayout.setVisibility(View.GONE);
                                } else {
                                    setAdapter();
                                }
                                // Passes the pickup time and the current time to
                                // Utils.Checkreporttime; its result is not used here.
                                trip_reportingtime = pickuptime;
                                tripstarttime = Utils.getTripeTime();
                                Utils.Checkreporttime(trip_reportingtime, tripstarttime);
                            }
                        } else {
                            // A false status hides the main details and shows the server's
                            // message.
                            rl_mains.setVisibility(View.GONE);
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(TodayTripsContainer.this);
                            alertDialog.setTitle("Alert!");
                            alertDialog.setMessage(response.getString("message"));
                            alertDialog.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            AlertDialog alert = alertDialog.create();
                            alert.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        errormsg();
                    }
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                    servererrormsg();
                }
            };
            Request request = new JsonObjectRequest(
                    Request.Method.POST,
                    Utils.BASE_URL + "Bookingdetails",
                    object,
                    listener,
                    errorListener);
            request.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setShouldCache(false);
            queue.add(request);
        } catch (Exception e) {
            errormsg();
        }
    }

    /**
     * Builds, but does not show, the start passenger dialog. Its start button closes it and opens
     * the reporting-time dialog, and the clear icon just closes it. The passenger list is bound
     * once here, so changes to the list before the next rebuild are not announced to the adapter.
     */
    private void setAdapterpoolstartAdapter() {
        Startpoolingdialog = new Dialog(TodayTripsContainer.this);
        Startpoolingdialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Startpoolingdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Startpoolingdialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        Startpoolingdialog.setContentView(R.layout.dialog_starttrip_for_pooling_ride);

        Button btn_starttrip = (Button) Startpoolingdialog.findViewById(R.id.btn_starttrip);
        btn_starttrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Startpoolingdialog.dismiss();
                ShowBottomSheetReportingTimeDialog();
            }
        });

        ImageView clear = (ImageView) Startpoolingdialog.findViewById(R.id.iv_clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Startpoolingdialog.dismiss();
            }
        });
        poolingRecyclerlist = (RecyclerView) Startpoolingdialog.findViewById(R.id.poolingRecyclerlist);
        poolingRecyclerlist.setHasFixedSize(true);
        poolingRecyclerlist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        PoolListAdapter poolListAdapter = new PoolListAdapter(this, poolistModelArrayListstart);
        poolingRecyclerlist.setAdapter(poolListAdapter);
    }

    /**
     * Same construction for the end passenger dialog, whose button opens the end sheet. The local
     * button variable refers to the end button in that layout.
     */
    private void setAdapterpoolend() {
        Endpoolingdialog = new Dialog(TodayTripsContainer.this);
        Endpoolingdialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Endpoolingdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Endpoolingdialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        Endpoolingdialog.setContentView(R.layout.dialog_endtrip_pooling_of_ride);

        Button btn_starttrip = (Button) Endpoolingdialog.findViewById(R.id.btn_endtrip);
        btn_starttrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Endpoolingdialog.dismiss();
                ShowBottomSheetEndtripDialog();
                rl_endtripdialog.setVisibility(View.VISIBLE);
            }
        });

        ImageView clear = (ImageView) Endpoolingdialog.findViewById(R.id.iv_clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Endpoolingdialog.dismiss();
            }
        });
        RecyclerView poolingRecyclerlist_end = (RecyclerView)
                Endpoolingdialog.findViewById(R.id.poolingRecyclerlist);
        poolingRecyclerlist_end.setHasFixedSize(true);
        poolingRecyclerlist_end.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        PoolListAdapter poolListAdapter1 = new PoolListAdapter(this, poolistModelArrayListend);
        poolingRecyclerlist_end.setAdapter(poolListAdapter1);
    }

    /**
     * Runs a circular reveal on the child with id dialog, centred horizontally on rl_mains and 56
     * px below its bottom edge, lasting 700 ms. The radius is the diagonal of the view: for 600 by
     * 800 px, hypot gives 1000. With b true it grows from 0 and dialog may be null. With b false
     * it shrinks to 0, then dismisses the given dialog and hides the view. The parameter hides the
     * progress dialog field of the same name.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void revealShow(View dialogView, boolean b, final Dialog dialog) {

        final View view = dialogView.findViewById(R.id.dialog);

        int w = view.getWidth();
        int h = view.getHeight();

        int endRadius = (int) Math.hypot(w, h);

        int cx = (int) (rl_mains.getX() + (rl_mains.getWidth() / 2));
        int cy = (int) rl_mains.getY() + rl_mains.getHeight() + 56;


        if (b) {
            Animator revealAnimator = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, endRadius);

            view.setVisibility(View.VISIBLE);
            revealAnimator.setDuration(700);
            revealAnimator.start();

        } else {

            Animator anim =
                    ViewAnimationUtils.createCircularReveal(view, cx, cy, endRadius, 0);

            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    dialog.dismiss();
                    view.setVisibility(View.INVISIBLE);

                }
            });
            anim.setDuration(700);
            anim.start();

        }

    }

    /**
     * Shows the leads card and binds leadsTypeModelList. Nested scrolling is off so the list
     * scrolls with its parent layout, and up to 20 off-screen item views are kept.
     */
    private void setAdapter() {
        ll_leadlayout.setVisibility(View.VISIBLE);
        leadsRecyclerlist.setHasFixedSize(true);
        leadsRecyclerlist.setLayoutManager(new LinearLayoutManager(this));
        leadsRecyclerlist.setNestedScrollingEnabled(false);
        leadsRecyclerlist.setItemViewCacheSize(20);
        leadsRecyclerlist.setDrawingCacheEnabled(true);
        leadsRecyclerlist.setItemAnimator(new DefaultItemAnimator());
        leadsRecyclerlist.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LeadsAdapter leadsAdapter = new LeadsAdapter(this, leadsTypeModelList);
        leadsRecyclerlist.setAdapter(leadsAdapter);
    }

    /**
     * Shows the start passenger dialog full screen and only closable through its own buttons. It
     * relies on the details response having built Startpoolingdialog.
     */
    private void ShowDialogofStartPoolong() {
        Startpoolingdialog.setCancelable(false);
        Startpoolingdialog.setCanceledOnTouchOutside(false);
        Startpoolingdialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        Startpoolingdialog.show();
    }

    /**
     * Same for the end passenger dialog.
     */
    private void ShowEndPoolingRide() {
        Endpoolingdialog.setCancelable(false);
        Endpoolingdialog.setCanceledOnTouchOutside(false);
        Endpoolingdialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        Endpoolingdialog.show();
    }

    /**
     * Asks whether the cab is late. 'no' is preselected and sends cablateaction with an empty late
     * time. 'yes' requires a slot from the grid and sends it as the late time. A successful answer
     * opens the start sheet. Closing by back key or clear icon runs the shrink animation, which
     * then dismisses the dialog.
     */
    private void ShowcabLateDialog() {
        View dialogView = View.inflate(TodayTripsContainer.this, R.layout.dialog_cablate, null);
        final Dialog viewcablate = new Dialog(TodayTripsContainer.this, R.style.MyAlertDialogStyle);
        viewcablate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        viewcablate.setContentView(dialogView);
        Button button = (Button) viewcablate.findViewById(R.id.buttonsubmit);
        // The reveal starts in onShow because the view has no width or height before the dialog is
        // laid out.
        viewcablate.setOnShowListener(new DialogInterface.OnShowListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onShow(DialogInterface dialogInterface) {
                revealShow(dialogView, true, null);
            }
        });
        final RadioButton radio_cablateyes = (RadioButton) viewcablate.findViewById(R.id.radio_cablateyes);
        final RadioButton radio_cablateno = (RadioButton) viewcablate.findViewById(R.id.radio_cablateno);
        // Checked before the change listeners below are attached, so this default does not fire
        // them; the grid's first visibility comes from the layout.
        radio_cablateno.setChecked(true);
        // Returning true consumes the back key, so the dialog closes only after the shrink
        // animation dismisses it.
        viewcablate.setOnKeyListener(new Dialog.OnKeyListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                boolean isback = false;
                //Back key is pressed
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    revealShow(dialogView, false, viewcablate);
                    isback = true;
                }
                return isback;
            }
        });
        ImageView iv_clear = (ImageView) viewcablate.findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                revealShow(dialogView, false, viewcablate);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (radio_cablateyes.isChecked() || radio_cablateno.isChecked()) {

                    if (radio_cablateyes.isChecked()) {
                        if (selectedtimeslot.equalsIgnoreCase("")) {
                            Utils.showAlertDialog(TodayTripsContainer.this, "Cab Alert", "Please Select Time Slot?");
                        } else {
                            if (Utils.isNetworkConnectedMainThred(TodayTripsContainer.this)) {
                                revealShow(dialogView, false, viewcablate);
                                getcablateProcess(logginUser.getUniqueid(), bkid, logginUser.getCorporateuid(), "yes",
                                        selectedtimeslot);
                                dialog.show();
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                            } else {
                                Utils.show(TodayTripsContainer.this, "No Internet Connection");
                            }
                        }
                    } else if (radio_cablateno.isChecked()) {
                        if (Utils.isNetworkConnectedMainThred(TodayTripsContainer.this)) {
                            revealShow(dialogView, false, viewcablate);
                            getcablateProcess(logginUser.getUniqueid(), bkid, logginUser.getCorporateuid(), cablateaction,
                                    "");
                            dialog.show();
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                        } else {
                            Utils.show(TodayTripsContainer.this, "No Internet Connection");
                        }
                    }

                } else {
                    Utils.showAlertDialog(TodayTripsContainer.this, "Cab Alert", "Please confirm if cab is on time.");
                }
            }
        });
        // Both listeners use recyclerviewTimeslot, which is assigned below. That works because
        // they can only fire after the dialog is shown.
        radio_cablateno.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    recyclerviewTimeslot.setVisibility(View.GONE);
                }
            }
        });
        radio_cablateyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    recyclerviewTimeslot.setVisibility(View.VISIBLE);
                }
            }
        });
        recyclerviewTimeslot = (RecyclerView) viewcablate.findViewById(R.id.recyclerviewTimeslot);
        recyclerviewTimeslot.setHasFixedSize(true);
        setCabTimeLateSlot();
        viewcablate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        viewcablate.show();


    }

    /**
     * Fills a four-column grid with five-minute steps up to three hours. i starts at 5 and grows
     * by 5 each pass: 05 to 55 Min, then "1 Hr", "1 Hr 05 Min" to "1 Hr 55 Min", "2 Hr", "2 Hr 05
     * Min" to "2 Hr 55 Min", and "3 Hr" when j is 35. The passes from j 36 to 47 reach i from 185
     * to 240, which matches no branch, so 36 slots result. The activity receives the chosen slot's
     * callback.
     */
    private void setCabTimeLateSlot() {
        recyclerviewTimeslot.setLayoutManager(new GridLayoutManager(this, 4));
        timeSlotModelList = new ArrayList<>();
        int i = 5, io = 0, ios = 0;
        for (int j = 0; j < 48; j++) {
            if (j == 0) {
                TimeSlotModel timeSlotModel = new TimeSlotModel(String.format("%02d", (i)) + " Min", false);
                timeSlotModelList.add(timeSlotModel);
            } else {
                i += 5;
                if (i <= 55) {
                    TimeSlotModel timeSlotModel = new TimeSlotModel(String.format("%02d", (i)) + " Min", false);
                    timeSlotModelList.add(timeSlotModel);
                } else if (i == 60) {
                    TimeSlotModel timeSlotModel = new TimeSlotModel("1 Hr", false);
                    timeSlotModelList.add(timeSlotModel);
                } else if (i >= 60 && i <= 115) {
                    io += 5;
                    TimeSlotModel timeSlotModel = new TimeSlotModel("1 Hr" + " " + String.format("%02d", (io)) + " Min", false);
                    timeSlotModelList.add(timeSlotModel);
                } else if (i == 120) {
                    TimeSlotModel timeSlotModel = new TimeSlotModel("2 Hr", false);
                    timeSlotModelList.add(timeSlotModel);
                } else if (i >= 120 && i <= 175) {
                    ios += 5;
                    TimeSlotModel timeSlotModel = new TimeSlotModel("2 Hr" + " " + String.format("%02d", (ios)) + " Min", false);
                    timeSlotModelList.add(timeSlotModel);
                } else if (i == 180) {
                    TimeSlotModel timeSlotModel = new TimeSlotModel("3 Hr", false);
                    timeSlotModelList.add(timeSlotModel);
                }

            }
        }
        TimeSlotAdapter timeSlotAdapter = new TimeSlotAdapter(TodayTripsContainer.this, timeSlotModelList, this);
        recyclerviewTimeslot.setAdapter(timeSlotAdapter);

    }

    /**
     * Reporting time is chosen from two popup menus rather than the TimePicker. Hours run from 4
     * AM up to the current hour. Picking the last hour, which is the current one, limits the
     * minutes to those already passed, so the chosen time is never later than now. Submit stores
     * the time in LogginUser and opens the start sheet.
     */
    private void ShowBottomSheetReportingTimeDialog() {
        View dialogView = View.inflate(TodayTripsContainer.this, R.layout.dialog_select_reporting_time, null);
        final Dialog viewcablate = new Dialog(TodayTripsContainer.this, R.style.MyAlertDialogStyle);
        viewcablate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        viewcablate.setContentView(dialogView);
        TextView text_reportingtimehours = (TextView) viewcablate.findViewById(R.id.text_reportingtimehours);
        TextView text_reportingtimeminute = (TextView) viewcablate.findViewById(R.id.text_reportingtimeminute);

        final PopupMenu popupMenuhours = new PopupMenu(TodayTripsContainer.this, text_reportingtimehours);
        timereporthourslist.clear();
        timereporthourslist = getHours();
        for (int i = 0; i < timereporthourslist.size(); i++) {
            String timeslot = timereporthourslist.get(i).toString().trim();
            // The menu order is the list index, which the click handler reads back through
            // getOrder to find the item and detect the last hour.
            popupMenuhours.getMenu().add(Menu.NONE, 0, i, timereporthourslist.get(i));
        }

        text_reportingtimehours.setOnClickListener(v -> {
            popupMenuhours.setOnMenuItemClickListener(item -> {
                int orders = item.getOrder();
                seletioncheck = 1;
                selctedhours = 1;
                // Concatenating the MenuItem gives its title, such as "09 AM". The minute field is
                // cleared because the allowed minutes depend on the hour.
                text_reportingtimehours.setText("" + popupMenuhours.getMenu().getItem(orders));
                text_reportingtimehours.setTextColor(Color.BLACK);
                text_reportingtimeminute.setText("");
                text_reportingtimeminute.setHint("Select Minute");
                timereportMinuteslist.clear();
                if (orders == (timereporthourslist.size() - 1)) {
                    timereportMinuteslist = getMinutes(true);
                } else {
                    timereportMinuteslist = getMinutes(false);
                }
                return true;
            });
            popupMenuhours.show();
        });


        final PopupMenu popupMenuminutes = new PopupMenu(TodayTripsContainer.this, text_reportingtimeminute);
        // The minute menu is rebuilt on every click from the list chosen for the current hour. It
        // opens only after an hour has been picked, and with an hour of the current time at minute
        // 0 it is empty.
        text_reportingtimeminute.setOnClickListener(v -> {
            popupMenuminutes.getMenu().clear();
            for (int i = 0; i < timereportMinuteslist.size(); i++) {
                String timeslot = timereportMinuteslist.get(i).toString().trim();
                popupMenuminutes.getMenu().add(Menu.NONE, 0, i, timereportMinuteslist.get(i));
            }
            if (seletioncheck == 1) {
                popupMenuminutes.setOnMenuItemClickListener(item -> {
                    int orders = item.getOrder();
                    selectedminute = 1;
                    text_reportingtimeminute.setText("" + popupMenuminutes.getMenu().getItem(orders));
                    text_reportingtimeminute.setTextColor(Color.BLACK);
                    return true;
                });
                popupMenuminutes.show();
            } else {
                Utils.show(TodayTripsContainer.this, "Select Hour First");
            }
        });

        viewcablate.setOnShowListener(new DialogInterface.OnShowListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onShow(DialogInterface dialogInterface) {
                revealShow(dialogView, true, null);
            }
        });
        viewcablate.setOnKeyListener(new Dialog.OnKeyListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                boolean isback = false;
                //Back key is pressed
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    revealShow(dialogView, false, viewcablate);
                    isback = true;
                }
                return isback;
            }
        });
        TextView txt_reportingdatetime = (TextView) viewcablate.findViewById(R.id.txt_reportingdatetime);
        // Rejoins the createdon tokens into the heading, as set out for these fields.
        txt_reportingdatetime.setText(requesttimegmt2 + " " + requesttimegmt3 + "," + date + " " + requesttimegmt + " " + requesttimegmt1);
        Button button = (Button) viewcablate.findViewById(R.id.buttonsubmit);
        // Set to a 12-hour view but not read: its change listener is empty and submit uses only
        // the popup choices.
        TimePicker simpleTimePicker = (TimePicker) viewcablate.findViewById(R.id.simpleTimePicker); // initiate a time picker
        simpleTimePicker.setIs24HourView(false);


        ImageView iv_clear = (ImageView) viewcablate.findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                revealShow(dialogView, false, viewcablate);
            }
        });

        simpleTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds "HH:MM AM/PM" from the popup texts. Hour text "09 AM" and minute "05"
                // give "09" plus "05" plus substring(3,5), which is "AM", so "09:05 AM". "12 PM"
                // gives "12:05 PM". Nothing is stored unless both an hour and a minute were
                // chosen.
                if (selctedhours == 1 && selectedminute == 1) {
                    revealShow(dialogView, false, viewcablate);
                    String slectedtextforhour = text_reportingtimehours.getText().toString().trim();
                    String onlyhour = slectedtextforhour.substring(0, 2);
                    String selectedtextforminute = text_reportingtimeminute.getText().toString().trim();
                    String selectedfulltime = onlyhour + ":" + selectedtextforminute + " " + slectedtextforhour.substring(3, 5);
                    logginUser.setCabreportingtime(selectedfulltime);
                    rl_starttripdialog.setVisibility(View.VISIBLE);
                    showBottomSheetStartDialog();
                } else {
                    Utils.showAlertDialog(TodayTripsContainer.this, "Alert", "Select Reporting Hour & Time");
                }
            }
        });

        viewcablate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        viewcablate.show();
    }

    /**
     * Fills and locks the start date and time to the present moment and shows the stored reporting
     * time. It then wires the sheet's controls again each time it opens, which restores the photo
     * listener that a successful upload removed.
     */
    private void showBottomSheetStartDialog() {
        tv_starttripDate.setText(Utils.getDate());
        tv_starttripDate.setEnabled(false);
        tv_tripstarttime.setText(Utils.getTripeTime());
        tv_tripstarttime.setEnabled(false);
        tv_startreporttime.setText(logginUser.getCabreportingtime());
        ll_travelstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the current time. c2 takes today's date with the chosen hour
                // and minute, and c1 is now.
                final Calendar c = Calendar.getInstance();
                int mHour = c.get(Calendar.HOUR_OF_DAY);
                final int mMinute = c.get(Calendar.MINUTE);
                TimePickerDialog tpd = new TimePickerDialog(TodayTripsContainer.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String AM_PM = "AM";
                        final Calendar c1 = Calendar.getInstance(Locale.ENGLISH);
                        final Calendar c2 = Calendar.getInstance(Locale.ENGLISH);
                        c2.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        c2.set(Calendar.MINUTE, minute);
                        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa", Locale.ENGLISH);
                        String currenttime;
                        try {
                            currenttime = sdf.format(c2.getTime());
                            currenttime = currenttime.replace("pm", "PM").replace("am", "AM");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // When the pickup date is today, a reporting time later than now is
                        // refused. Otherwise the 24-hour value becomes 12-hour text with an
                        // unpadded hour: 14:07 becomes "2:07 PM", 0:30 becomes "12:30 AM" and
                        // 12:05 becomes "12:05 PM".
                        if (tv_pickupdate.getText().toString().equals(Utils.getDate())) {
                            if (c2.getTimeInMillis() > c1.getTimeInMillis()) {
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(TodayTripsContainer.this);
                                alertDialog.setTitle("Alert!");
                                alertDialog.setMessage("Opss ! Ride can't start at selected reporting time. Reporting Time should be less than Trip Start Time !");
                                alertDialog.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                AlertDialog alert = alertDialog.create();
                                alert.show();
                            } else {
                                if (hourOfDay > 12) {
                                    hourOfDay -= 12;
                                    AM_PM = "PM";
                                } else if (hourOfDay == 0) {
                                    hourOfDay += 12;
                                } else if (hourOfDay == 12) {
                                    AM_PM = "PM";
                                } else {
                                    AM_PM = "AM";
                                }
                                if (minute < 10) {
                                    tv_startreporttime.setText(hourOfDay + ":" + "0" + minute + " " + AM_PM);
                                } else {
                                    tv_startreporttime.setText(hourOfDay + ":" + minute + " " + AM_PM);
                                }
                            }
                        } else {
                            if (hourOfDay > 12) {
                                hourOfDay -= 12;
                                AM_PM = "PM";
                            } else if (hourOfDay == 0) {
                                hourOfDay += 12;
                            } else if (hourOfDay == 12) {
                                AM_PM = "PM";
                            } else {
                                AM_PM = "AM";
                            }
                            if (minute < 10) {

                                tv_startreporttime.setText(hourOfDay + ":" + "0" + minute + " " + AM_PM);
                            } else {

                                tv_startreporttime.setText(hourOfDay + ":" + minute + " " + AM_PM);
                            }
                        }

                    }
                }, mHour, mMinute, false);
                tpd.show();
            }

        });
        ll_startmeterpic.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View view) {
                if (drivermobile.equals("")) {
                    Utils.showAlertDialog(TodayTripsContainer.this, "Alert", "Driver not Assigned,You Can't Upload Meter Photo");
                }
                // The action stored in LogginUser before the camera opens is sent with the upload,
                // and it decides which photo flag uploadFile sets.
                if (Utils.checkAndRequestPermissionsforCamera(TodayTripsContainer.this)) {
                    logginUser.setactionImage("start");
                    launchCamera();
                }
            }
        });
        btnstartride.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Booking id, close status and start km go into LogginUser before validation, so
                // they are stored even if validation then fails.
                logginUser.setBookingid(bkid);
                logginUser.setBookingclosestatus("start");
                logginUser.setStartkm(edit_startkms.getText().toString().trim());

                // Start needs a km reading and a confirmed start photo. The location service
                // starts before the request is sent, and stops if the start is refused or fails;
                // the request sends the texts currently shown on the sheet.
                if (edit_startkms.getText().toString().equalsIgnoreCase("")) {
                    Utils.showAlertDialog(TodayTripsContainer.this, "Alert", "Enter Start Km.");
                } else if (startkmimage == 0) {
                    Utils.showAlertDialog(TodayTripsContainer.this, "Alert", "Upload Start Km Photo");
                } else {
                    Intent intent = new Intent(TodayTripsContainer.this, LocationUpdaterService.class);
                    startService(intent);
                    StartTripAPI(logginUser.getUniqueid(), bkid, (tv_startreporttime.getText().toString().trim()),
                            (tv_tripstarttime.getText().toString().trim()), edit_startkms.getText().toString().trim(), (tv_starttripDate.getText().toString()), "start");
                    dialog.show();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }
            }
        });
        // Closing the sheet clears the photo flag, so reopening it requires a new upload.
        iv_startclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startkmimage = 0;
                rl_starttripdialog.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Parses "hh:mm a" text and adds hrAdd hours and minAdd minutes. For example, "09:30 AM" with
     * hrAdd "1" and minAdd "05" gives "10:35 AM". It returns an empty string when parsing fails.
     */
    private String getUpdatedTime(final String time) {
        String returnString = "";
        final SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        final Calendar c1 = Calendar.getInstance(Locale.ENGLISH);
        try {
            Date dateForm = sdf.parse(time);
            c1.setTime(dateForm);
            c1.add(Calendar.HOUR, Integer.parseInt(hrAdd));
            c1.add(Calendar.MINUTE, Integer.parseInt(minAdd));
            returnString = sdf.format(c1.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnString;
    }

    private void ShowBottomSheetEndtripDialog() {
        // Formats a picked date as "dd MMM yyyy" into the end date view and keeps the day of month
        // in startdate.
        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                myCalendar.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                String dateout = sdf.format(myCalendar.getTime());
                startdate = dayOfMonth;
                tv_endtripDate.setText(dateout);
            }
        };


        /* Set default end trip date */
        tv_endtripDate.setText(Utils.getDate());

        // Start km comes from LogginUser: the details response stores it, and so does the start
        // submit.
        tv_startkm.setText(logginUser.getStartkm());
        tv_starttriptime.setText(starttimeoftrip);
        tv_starttripDateforendtrip.setText(startdateoftrip);
        if (mHour < 12) {
            tv_tripendtime.setText(mHour + ":" + mMinute + "  " + "PM");
        } else
            tv_tripendtime.setText(mHour + ":" + mMinute + "  " + "AM");

        // The end time is always the current time from Utils and cannot be edited.
        tv_tripendtime.setText(Utils.getTripeTime());
        tv_tripendtime.setEnabled(false);

        ll_EndKmPhoto.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                // Tags the upload as "end" so that uploadFile sets the end photo flag.
                if (Utils.checkAndRequestPermissionsforCamera(TodayTripsContainer.this)) {
                    logginUser.setactionImage("end");
                    launchCamera();
                }
            }
        });
        btn_endtripSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status "end" is what EndtripAPIHIT later passes to Endtracking as its action.
                logginUser.setBookingid(bkid);
                logginUser.setBookingclosestatus("end");
                logginUser.setEndkm(edit_enterendkm.getText().toString());
                // Checks run in order: empty, the literal "0", end below start, then photo. Both
                // km values must parse as floats, or parseFloat throws. For example, start 1200
                // and end 1150 is refused, while equal readings pass.
                if (edit_enterendkm.getText().toString().equalsIgnoreCase("")) {
                    Utils.showAlertDialog(TodayTripsContainer.this, "Alert", "Enter End Km.");
                } else if (edit_enterendkm.getText().toString().equalsIgnoreCase("0")) {
                    Utils.showAlertDialog(TodayTripsContainer.this, "Alert", "Ending KM can't be 0");
                } else if ((Float.parseFloat(logginUser.getStartkm().toString())) > (Float.parseFloat(logginUser.getEndkm().toString()))) {
                    Utils.showAlertDialog(TodayTripsContainer.this, "Alert!", "End Km is not less than Start Km");
                } else if (endkmimage == 0) {
                    Utils.showAlertDialog(TodayTripsContainer.this, "Alert", "Upload End Km Photo.");
                } else {
                    EndtripAPIHIT(logginUser.getUniqueid(), bkid, (tv_tripendtime.getText().toString().trim()),
                            edit_enterendkm.getText().toString().trim(), (tv_endtripDate.getText().toString()), "end");
                    dialog.show();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }
            }
        });
        // Clearing resets the end photo flag and hides the sheet. The end photo listener that a
        // successful upload removed comes back the next time this method runs.
        iv_endtripclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endkmimage = 0;
                rl_endtripdialog.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Opens the picker library in camera-only mode with crop and a compress limit of 200. Its
     * result arrives in onActivityResult, and any exception while launching is dropped.
     */
    private void launchCamera() {
        try {
            Integer fileSize = 200;
            ImagePicker.Companion.with(this)
                    .crop()
                    .cameraOnly()            //User can only capture image using Camera
                    .compress(fileSize)
                    .start();
        } catch (Exception a) {
        }
    }

    /**
     * Sends the photo as multipart: three plain-text parts and the image under the form name
     * "filename". uploadImage receives them in the order booking id, user id, action. The action
     * echoed in the response, "start" or "end", decides which flag becomes 1, and that photo's
     * click listener is removed so no second photo is taken before the sheet is rebuilt.
     */
    private void uploadFile(final File selectedFile) {
        try {
            RequestBody description1 = RequestBody.create(
                    MediaType.parse("text/plain"), logginUser.getUniqueid());
            RequestBody description2 = RequestBody.create(
                    MediaType.parse("text/plain"), bkid);
            RequestBody description3 = RequestBody.create(
                    MediaType.parse("text/plain"), logginUser.getactionImage());
            RequestBody filePart = RequestBody.create(MediaType.parse("image/*"), selectedFile);
            MultipartBody.Part file = MultipartBody.Part.createFormData("filename", selectedFile.getName(), filePart);
            ApiServices uploadImage = ServiceGenerator.createServiceFile(ApiServices.class);
            LoggerUtil.logItem(filePart);
            Call<ResponseUploadImage> call = uploadImage.uploadImage(description2, description1, description3, file);
            call.enqueue(new retrofit2.Callback<ResponseUploadImage>() {
                @Override
                public void onResponse(Call<ResponseUploadImage> call, retrofit2.Response<ResponseUploadImage> response) {
                    dialog.dismiss();
                    try {
                        if (response.body().isStatus()) {
                            Utils.show(TodayTripsContainer.this, response.body().getMessage());
                            if (response.body().getAction().equals("start")) {
                                iv_startidproof_camera.setVisibility(View.GONE);
                                iv_startstatus.setVisibility(View.VISIBLE);
                                ll_startmeterpic.setOnClickListener(null);
                                startkmimage = 1;
                            } else if (response.body().getAction().equals("end")) {
                                iv_endtripstatus.setVisibility(View.VISIBLE);
                                iv_endkm.setVisibility(View.GONE);
                                ll_EndKmPhoto.setOnClickListener(null);
                                endkmimage = 1;
                            }
                        } else {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(TodayTripsContainer.this);
                            alertDialog.setTitle("Alert!");
                            alertDialog.setMessage(response.body().getMessage());
                            alertDialog.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogs, int i) {
                                            dialogs.dismiss();
                                        }
                                    });
                            AlertDialog alert = alertDialog.create();
                            alert.show();
                        }
                    } catch (Exception a) {
                        servererrormsg();
                    }
                }

                // Transport failures show the throwable's text after the server alert.
                @Override
                public void onFailure(@NonNull Call<ResponseUploadImage> call, @NonNull Throwable t) {
                    dialog.dismiss();
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(TodayTripsContainer.this);
                    alertDialog.setTitle("Alert!");
                    alertDialog.setMessage("Unable to Connect Server!\n" + t.toString());
                    alertDialog.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alert = alertDialog.create();
                    alert.show();
                }
            });
        } catch (Exception a) {
            // Reached if building the request throws, so the progress dialog that onActivityResult
            // opens is dismissed.
            dialog.dismiss();
            a.printStackTrace();
        }
    }

    /**
     * Posts the cab-late answer with the same envelope, cache removal and 60 second policy as the
     * other Volley calls. A true status opens the start sheet, while a false one only shows the
     * server message and leaves the sheet closed.
     */
    private void getcablateProcess(String uniqueid, String id, String corpuid, String cablate, String latetime) {
        try {
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            Cache cache = AppController.getInstance().getRequestQueue().getCache();
            cache.remove(Utils.BASE_URL + "cablate");
            JSONObject object = new JSONObject();
            JSONObject corpo = new JSONObject();
            try {
                corpo.put("uniqueid", uniqueid);
                corpo.put("id", id);
                corpo.put("corpuid", corpuid);
                corpo.put("cablate", cablate);
                corpo.put("latetime", latetime);
                object.put("corpo", corpo);
                String requestBody = object.toString();
            } catch (JSONException e) {
            }
            Response.Listener listener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    dialog.dismiss();
                    String responses = String.valueOf(response);
                    try {
                        if (response.getBoolean("status")) {
                            String message = response.getString("message");
                            Utils.show(TodayTripsContainer.this, message);
                            showBottomSheetStartDialog();
                            rl_starttripdialog.setVisibility(View.VISIBLE);
                        } else {
                            String message = response.getString("message");
                            Utils.show(TodayTripsContainer.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        errormsg();
                    }
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                    servererrormsg();
                }
            };
            Request request = new JsonObjectRequest(
                    Request.Method.POST,
                    Utils.BASE_URL + "cablate",
                    object,
                    listener,
                    errorListener);
            request.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setShouldCache(false);
            queue.add(request);
        } catch (Exception e) {
            errormsg();
        }
    }

    /**
     * Turns a slot label into hrAdd and minAdd, first resetting both to "0" so an earlier choice
     * does not carry over. "2 Hr" gives 2 hours. "1 Hr 05 Min" has 11 characters, so it gives hour
     * "1" from index 0 and minutes "05" from indexes 5 to 7. "25 Min" gives minutes "25".
     */
    @Override
    public void getCablate(String time) {
        selectedtimeslot = time;
        hrAdd = "0";
        minAdd = "0";
        LoggerUtil.logItem(selectedtimeslot);
        if (selectedtimeslot.equalsIgnoreCase("2 Hr")) {
            hrAdd = "2";
        } else if (selectedtimeslot.equalsIgnoreCase("1 Hr")) {
            hrAdd = "1";
        } else if (selectedtimeslot.equalsIgnoreCase("3 Hr")) {
            hrAdd = "3";
        } else if (selectedtimeslot.length() == 11) {
            hrAdd = selectedtimeslot.substring(0, 1);
            minAdd = selectedtimeslot.substring(5, 7);
        } else {
            minAdd = selectedtimeslot.substring(0, 2);
        }
        LoggerUtil.logItem(hrAdd + " ," + minAdd);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result is treated as a picker image. The upload is queued first, and its
        // callback dismisses the progress dialog shown here, since the callback runs on the main
        // thread afterwards.
        if (resultCode == Activity.RESULT_OK) {
            try {
                mPhotoFile = ImagePicker.Companion.getFile(data);
                uploadFile(mPhotoFile);
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
            } catch (Exception a) {
            }
        }
    }

    /**
     * Lists hour labels from 4 AM up to the current hour. At 15:20 it gives 04 AM to 11 AM, "12
     * PM", then the inner loop adds 01 PM, 02 PM and 03 PM and breaks. Before 4 AM the list is
     * empty. The last entry is always the current hour, which the reporting dialog relies on to
     * limit minutes.
     */
    public ArrayList<String> getHours() {
        String timehours;
        ArrayList<String> hourslist = new ArrayList<>();
        final Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        LoggerUtil.logItem(date.getHours());
        for (int i = 4; i <= date.getHours(); ) {
            int h = i;
            if (i <= 12) {
                if (i == 12) {
                    timehours = i + " PM";
                    hourslist.add(timehours);
                } else {
                    timehours = String.format("%02d", (h)) + " AM";
                    hourslist.add(timehours);
                }
                i++;
            } else {
                for (int j = 13; j <= date.getHours(); j++) {
                    timehours = String.format("%02d", ((j - 12))) + " PM";
                    hourslist.add(timehours);
                }
                break;
            }
        }
        return hourslist;
    }

    /**
     * With boo true it lists minutes from 00 up to one before the current minute, which is none at
     * minute 0. Otherwise it lists 00 to 59. Labels are two-digit.
     */
    public ArrayList<String> getMinutes(boolean boo) {
        String timehours;
        ArrayList<String> minutelist = new ArrayList<>();
        final Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        if (boo) {
            for (int i = 0; i < date.getMinutes(); i++) {
                timehours = String.format("%02d", (i));
                minutelist.add(timehours);
            }
        } else {
            for (int i = 0; i < 60; i++) {
                timehours = String.format("%02d", (i));
                minutelist.add(timehours);
            }
        }
        return minutelist;
    }

}
