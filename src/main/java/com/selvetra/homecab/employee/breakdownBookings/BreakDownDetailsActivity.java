/*
 * Shows the details of one employee trip booking and lets the employee restart a broken-down trip
 * or start a trip. onCreate reads the booking id and a screen-mode code from the intent, shows or
 * hides sections for that mode, and posts to the booking-details endpoint; the response fills the
 * views, the leads and admin-remark lists, and a pooled-riders dialog. Separately, the map
 * callback drops markers at the start and end coordinates kept in LogginUser and fetches a driving
 * route through two chained AsyncTasks. The start flow runs from the pool dialog to a
 * reporting-time dialog and then to a start-km bottom sheet, where a meter photo must be captured,
 * compressed and uploaded before StartTripAPI is posted. One progress dialog, the field dialog, is
 * shown after each request is queued and dismissed in every response callback.
 */
package com.selvetra.homecab.employee.breakdownBookings;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.mainHolder.Base;
import com.selvetra.homecab.employee.model.ResponseUploadImage;
import com.selvetra.homecab.employee.myTripsPackage.Adapter.AdminRemarkAdapter;
import com.selvetra.homecab.employee.myTripsPackage.Model.AdminRemarkModel;
import com.selvetra.homecab.employee.newBookingRequest.Adapter.LeadsAdapter;
import com.selvetra.homecab.employee.newBookingRequest.Model.LeadsTypeModel;
import com.selvetra.homecab.employee.newRequestContainer.NewRequestsContainer;
import com.selvetra.homecab.employee.serviceController.ApiServices;
import com.selvetra.homecab.employee.serviceController.AppController;
import com.selvetra.homecab.employee.serviceController.CustomDialog;
import com.selvetra.homecab.employee.serviceController.FileCompressor;
import com.selvetra.homecab.employee.serviceController.LoggerUtil;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.serviceController.ServiceGenerator;
import com.selvetra.homecab.employee.serviceController.Utils;
import com.selvetra.homecab.employee.todayTrips.CancelTrip;
import com.selvetra.homecab.employee.todayTrips.EditTripsDetails;
import com.selvetra.homecab.employee.todayTrips.PoolingSystem.PoolListAdapter;
import com.selvetra.homecab.employee.todayTrips.PoolingSystem.PoolistModel;
import com.selvetra.homecab.employee.todayTrips.RunningBookings;
import com.selvetra.homecab.employee.tracking.LocationUpdaterService;
import com.selvetra.homecab.employee.tracking.PathJSONParser;
import com.selvetra.homecab.employee.viewPoolRequest.NewPoolRequestContaner;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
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
 * Implements View.OnClickListener for the header back arrow and the buttons, and
 * OnMapReadyCallback so the map fragment can hand over its GoogleMap once it is ready.
 * cust_header, used throughout onCreate, is inherited from Base.
 */
public class BreakDownDetailsActivity extends Base implements View.OnClickListener, OnMapReadyCallback {

    @InjectView(R.id.rl_main_root)
    RelativeLayout rl_main_root;
    /**
     * Raw list that records source and destination each time onMapReady runs. ArrayList.add
     * returns true, so both marker-colour branches in onMapReady always run.
     */
    ArrayList markerPoints = new ArrayList();

    /**
     * Built from the coordinate strings saved in LogginUser, both here and in onMapReady.
     * Double.parseDouble throws NumberFormatException when a stored value is empty or not numeric,
     * so those values must be set before this activity opens.
     */
    LatLng source, destination;
    LogginUser logginUser;
    CustomDialog dialog;
    /**
     * Booking id from the "bookid" extra. It is sent as "id" to the details and start endpoints,
     * as "tableid" to the breakdown endpoint, and as the multipart id in uploadFile.
     */
    String bkid;
    /**
     * Screen mode from the "type" extra. Only "1" to "5" trigger a layout set-up and a details
     * request; any other value, or no extras at all, leaves the inflated defaults and sends
     * nothing.
     */
    String visible;
    String queryno;
    String triptypes;
    /**
     * Raw JSON text of the latest booking-details response, passed to EditTripsDetails. It stays
     * empty until a response arrives, so tapping edit earlier sends an empty string.
     */
    String tripresponse = "";
    /**
     * Read with optString, so it is empty when the key is absent. Empty hides the driver row and
     * triggers the alert in the meter-photo click.
     */
    String drivermobile = "";
    /**
     * Read with optString. An empty value hides the pool-id row.
     */
    String poolid = "";

    @InjectView(R.id.btn_restarttrip)
    Button btn_restarttrip;

    @InjectView(R.id.tv_querynumber)
    TextView tv_querynumber;
    @InjectView(R.id.tv_poolid)
    TextView tv_poolid;
    @InjectView(R.id.tv_driverrating)
    TextView tv_driverrating;
    @InjectView(R.id.tv_servicerating)
    TextView tv_servicerating;
    @InjectView(R.id.tv_cabrating)
    TextView tv_cabrating;
    @InjectView(R.id.tv_triptype)
    TextView tv_triptype;
    @InjectView(R.id.tv_approved_status)
    TextView tv_approved_status;
    @InjectView(R.id.tv_businesstype)
    TextView tv_businesstype;
    @InjectView(R.id.tv_employeename)
    TextView tv_employeename;
    @InjectView(R.id.tv_employeeid)
    TextView tv_employeeid;
    @InjectView(R.id.tv_reportingtime)
    TextView tv_reportingtime;
    @InjectView(R.id.tv_reportingmanagename)
    TextView tv_reportingmanagename;
    @InjectView(R.id.iv_endtkm)
    ImageView iv_endtkm;
    @InjectView(R.id.iv_startkm)
    ImageView iv_startkm;
    @InjectView(R.id.iv_signature)
    ImageView iv_signature;
    @InjectView(R.id.tv_vehicalename)
    TextView tv_vehicalename;
    @InjectView(R.id.tv_totalestimatedkm)
    TextView tv_totalestimatedkm;
    @InjectView(R.id.tv_estimatedreturnkm)
    TextView tv_estimatedreturnkm;
    @InjectView(R.id.tv_totalhrs)
    TextView tv_totalhrs;
    @InjectView(R.id.tv_drivername)
    TextView tv_drivername;
    @InjectView(R.id.tv_driverconatctnumber)
    TextView tv_driverconatctnumber;
    @InjectView(R.id.tv_pickupcity)
    TextView tv_pickupcity;
    @InjectView(R.id.tv_pickupaddress)
    TextView tv_pickupaddress;
    @InjectView(R.id.tv_pickupdate)
    TextView tv_pickupdate;
    @InjectView(R.id.tv_pickuptime)
    TextView tv_pickuptime;
    @InjectView(R.id.tv_remarks)
    TextView tv_remarks;
    @InjectView(R.id.tv_dropcity)
    TextView tv_dropcity;
    @InjectView(R.id.tv_dropaddress)
    TextView tv_dropaddress;
    @InjectView(R.id.tv_dropdate)
    TextView tv_dropdate;
    @InjectView(R.id.tv_droptime)
    TextView tv_droptime;
    @InjectView(R.id.tv_estimatedreturntime)
    TextView tv_estimatedreturntime;
    @InjectView(R.id.tv_startdate)
    TextView tv_startdate;
    @InjectView(R.id.tv_starttime)
    TextView tv_starttime;
    @InjectView(R.id.tv_startkm)
    TextView tv_startkm;
    @InjectView(R.id.tv_endkm)
    TextView tv_endkm;
    @InjectView(R.id.tv_enddate)
    TextView tv_enddate;
    @InjectView(R.id.tv_endtime)
    TextView tv_endtime;
    @InjectView(R.id.tv_totalrunningkm)
    TextView tv_totalrunningkm;
    @InjectView(R.id.tv_kmhardingbygoogle)
    TextView tv_kmhardingbygoogle;
    @InjectView(R.id.tv_serviceremark)
    TextView tv_serviceremark;
    @InjectView(R.id.tv_remarkbyemployee)
    TextView tv_remarkbyemployee;
    @InjectView(R.id.leadsRecyclerlist)
    RecyclerView leadsRecyclerlist;
    /**
     * Not injected, because it lives in the pool dialog's layout rather than the activity's.
     * setAdapterpoolstartAdapter looks it up each time it rebuilds that dialog.
     */
    RecyclerView poolingRecyclerlist;

    @InjectView(R.id.adminRecyclerlist)
    RecyclerView adminRecyclerlist;

    @InjectView(R.id.tv_headDropcity)
    TextView tv_headDropcity;
    @InjectView(R.id.rl_estimatedkm)
    RelativeLayout rl_estimatedkm;
    @InjectView(R.id.rl_returnkm)
    RelativeLayout rl_returnkm;
    @InjectView(R.id.rl_returntime)
    RelativeLayout rl_returntime;

    @InjectView(R.id.rl_requesttype)
    RelativeLayout rl_requesttype;
    @InjectView(R.id.ll_leadlayout)
    LinearLayout ll_leadlayout;
    @InjectView(R.id.ll_compltelayout)
    LinearLayout ll_compltelayout;
    @InjectView(R.id.rl_driverlayout)
    RelativeLayout rl_driverlayout;
    @InjectView(R.id.tv_dropAddrssHead)
    TextView tv_dropAddrssHead;
    @InjectView(R.id.btn_edittrips)
    Button btn_edittrips;
    @InjectView(R.id.btncanceltrip)
    Button btncanceltrip;
    @InjectView(R.id.rl_taotalrunningkm)
    RelativeLayout rl_taotalrunningkm;
    @InjectView(R.id.rl_mapView)
    RelativeLayout rl_mapView;
    @InjectView(R.id.rl_poolid)
    RelativeLayout rl_poolid;
    @InjectView(R.id.rl_adminremarks)
    RelativeLayout rl_adminremarks;

    @InjectView(R.id.btn_rerequest)
    Button btn_rerequest;
    @InjectView(R.id.btn_reendtrip)
    Button btn_reendtrip;
    @InjectView(R.id.btn_requestagain)
    Button btn_requestagain;
    @InjectView(R.id.rl_kmss)
    RelativeLayout rl_kmss;
    /**
     * Both lists are created once in onCreate and only ever appended to by the details response
     * before being handed to their adapters.
     */
    List<LeadsTypeModel> leadsTypeModelList;
    List<AdminRemarkModel> adminRemarkModelList;
    /**
     * The start-km bottom sheet built in showBottomSheetStartDialog. It is dismissed on a
     * successful start or by its clear icon.
     */
    BottomSheetDialog startkmdialog;
    /**
     * Action tag sent with an uploaded photo. The meter-photo click sets it to "start", and the
     * server's echoed action decides whether the sheet marks the photo as done.
     */
    String imagename;
    /**
     * Creation timestamp of the booking, read with optString. The response handler splits it on
     * whitespace into the five tokens kept in date and the requesttimegmt fields.
     */
    String createdon;

    /**
     * Riders of the pooled trip. It is cleared and refilled from "poollist" before each rebuild of
     * the pool dialog, so the adapter always sees the latest response.
     */
    ArrayList<PoolistModel> poolistModelArrayListstart = new ArrayList<>();
    @InjectView(R.id.tv_dropdateHead)
    TextView tv_dropdateHead;
    @InjectView(R.id.tv_dropheadtime)
    TextView tv_dropheadtime;
    /**
     * The fields from here to ll_meterpic point into the start-km bottom sheet. They are null
     * until showBottomSheetStartDialog runs, and the StartTripAPI and uploadFile callbacks reset
     * them.
     */
    ImageView iv_idproof_camera1;
    EditText tv_startkms;
    /**
     * 0 until the server confirms a "start" photo upload, then 1. The start button refuses to post
     * while this is 0, and clearing the sheet sets it back to 0.
     */
    int startkmimage = 0;
    ImageView iv_status;
    public TextView tv_tripstarttime, tv_reportDate;
    LinearLayout ll_traveldate;
    LinearLayout ll_meterpic;
    /**
     * The camera writes its image here, because ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT returns no
     * data. onActivityResult reads this file and then replaces the field with the compressed copy.
     */
    File mPhotoFile;
    private GoogleMap mMap;
    /**
     * Reverse-geocoded parts used only in the marker titles. When geocoding finds nothing or
     * throws, they stay null and the title reads "null null null".
     */
    String address, address1, city, city1, country, country1;

    /**
     * The five whitespace tokens of createdon, in order. The reporting-time dialog reassembles
     * them as tokens 4 and 5, a comma, then tokens 1 to 3: for "A B C D E" it shows "D E,A B C".
     */
    String date, requesttimegmt, requesttimegmt1, requesttimegmt2, requesttimegmt3;
    FileCompressor mCompressor;
    /**
     * Rebuilt on every details response by setAdapterpoolstartAdapter. ShowDialogofStartPoolong
     * needs it to be non-null.
     */
    Dialog Startpoolingdialog;
    ArrayList<String> timereporthourslist = new ArrayList<>();
    ArrayList<String> timereportMinuteslist = new ArrayList<>();
    /**
     * seletioncheck unlocks the minute popup once an hour is picked, and submit requires both
     * selctedhours and selectedminute to be 1. They are fields, so their values carry over between
     * openings of the reporting-time dialog.
     */
    int seletioncheck = 0;
    int selctedhours = 0;
    int selectedminute = 0;
    String starttripcoords, endtripcoords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breakdowndetails);
        // Compresses both camera and gallery images in onActivityResult before they are uploaded
        // or kept.
        mCompressor = new FileCompressor(BreakDownDetailsActivity.this);
        // A builder with no detections enabled builds an empty VM policy, which replaces the
        // active one. This also turns off the platform's file-URI exposure check, which would
        // otherwise object to Uri.fromFile in the media-scan broadcast of onActivityResult.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        logginUser = new LogginUser(BreakDownDetailsActivity.this);
        // The single progress dialog shared by every network call in this screen. Each request
        // path shows it after queueing and dismisses it in its callbacks.
        dialog = new CustomDialog(BreakDownDetailsActivity.this, R.style.TransparentProgressDialog);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // Asynchronous: onMapReady runs later on the main thread, after onCreate has returned.
        mapFragment.getMapAsync(this);
        source = new LatLng(Double.parseDouble(logginUser.getStartlat()),
                Double.parseDouble(logginUser.getStartlng()));
        destination = new LatLng(Double.parseDouble(logginUser.getEndlat()),
                Double.parseDouble(logginUser.getEndlng()));
        // Must come after setContentView, because it looks up the @InjectView ids in the inflated
        // layout, and before any injected field is touched; the first such use is btn_restarttrip
        // just below.
        ButterKnife.inject(BreakDownDetailsActivity.this);
        Bundle extras = getIntent().getExtras();
        // Without extras, bkid and visible stay null. The null checks on visible then skip every
        // mode block, so no request is sent.
        if (extras != null) {
            bkid = extras.getString("bookid");
            visible = extras.getString("type");
            queryno = extras.getString("queryid");
            triptypes = extras.getString("triptype");
        }
        btn_restarttrip.setOnClickListener(this);

        // Header defaults. Each mode block below replaces the title text.
        cust_header.txtTitle.setText("My Trips");
        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
        cust_header.imgLeft.setOnClickListener(this);
        cust_header.txtTitle.setTextColor(Color.WHITE);
        cust_header.rl_custheadermain.setBackgroundColor(Color.parseColor("#ffb800"));
        leadsTypeModelList = new ArrayList<>();
        adminRemarkModelList = new ArrayList<>();
        // Mode "1", upcoming trip: cancel is offered and the running-km, map, km, completion and
        // admin-remark sections are hidden. All five mode blocks share one pattern: set the
        // section visibility, then request details if online, else alert.
        if (visible != null && visible.equals("1")) {
            cust_header.txtTitle.setText("My Upcoming Trips Details");
            btn_edittrips.setVisibility(View.GONE);
            btncanceltrip.setVisibility(View.VISIBLE);
            rl_taotalrunningkm.setVisibility(View.GONE);
            rl_taotalrunningkm.setVisibility(View.GONE);
            rl_mapView.setVisibility(View.GONE);
            rl_kmss.setVisibility(View.GONE);
            ll_compltelayout.setVisibility(View.GONE);
            btn_requestagain.setVisibility(View.GONE);
            rl_adminremarks.setVisibility(View.GONE);
            // The request is queued before the progress dialog is shown. Volley delivers its
            // callbacks on the main thread only after onCreate returns, so the dismiss can never
            // run before the show.
            if (Utils.isNetworkConnectedMainThred(BreakDownDetailsActivity.this)) {
                bookingdetailsHIT(logginUser.getUniqueid(), logginUser.getCorporateuid(), bkid);
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                errormsg();
            }
        }

        // Mode "2", breakdown trip: only the restart button is offered, and the completion,
        // running-km, map and km sections are shown. The status text preset here is replaced when
        // the response's bookingstatus matches a known value.
        if (visible != null && visible.equals("2")) {
            cust_header.txtTitle.setText("My Breakdown Trips Details");
            btn_edittrips.setVisibility(View.GONE);
            btncanceltrip.setVisibility(View.GONE);
            btn_restarttrip.setVisibility(View.VISIBLE);
            ll_compltelayout.setVisibility(View.VISIBLE);
            rl_taotalrunningkm.setVisibility(View.VISIBLE);
            rl_taotalrunningkm.setVisibility(View.VISIBLE);
            rl_mapView.setVisibility(View.VISIBLE);
            rl_kmss.setVisibility(View.VISIBLE);
            btn_requestagain.setVisibility(View.GONE);
            tv_approved_status.setText("Trip Completed Successfully");
            rl_adminremarks.setVisibility(View.GONE);
            if (Utils.isNetworkConnectedMainThred(BreakDownDetailsActivity.this)) {
                bookingdetailsHIT(logginUser.getUniqueid(), logginUser.getCorporateuid(), bkid);
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                errormsg();
            }
        }

        // Mode "3", rejected trip: offers request-again and shows admin remarks, with the status
        // preset in the rejection colour.
        if (visible != null && visible.equals("3")) {
            cust_header.txtTitle.setText("My Rejected Trips Details");
            btn_edittrips.setVisibility(View.GONE);
            rl_taotalrunningkm.setVisibility(View.GONE);
            rl_taotalrunningkm.setVisibility(View.GONE);
            btncanceltrip.setVisibility(View.GONE);
            rl_kmss.setVisibility(View.GONE);
            rl_mapView.setVisibility(View.GONE);
            ll_compltelayout.setVisibility(View.GONE);
            btn_requestagain.setVisibility(View.VISIBLE);
            tv_approved_status.setText("Trip Rejected Successfully");
            tv_approved_status.setTextColor(Color.parseColor("#f0484f"));
            rl_adminremarks.setVisibility(View.VISIBLE);
            if (Utils.isNetworkConnectedMainThred(BreakDownDetailsActivity.this)) {
                bookingdetailsHIT(logginUser.getUniqueid(), logginUser.getCorporateuid(), bkid);
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                errormsg();
            }
        }

        // Mode "4", cancelled trip: the same layout as mode 3 but with cancellation status text.
        if (visible != null && visible.equals("4")) {
            cust_header.txtTitle.setText("My Cancel Trips Details");
            btn_edittrips.setVisibility(View.GONE);
            rl_taotalrunningkm.setVisibility(View.GONE);
            btncanceltrip.setVisibility(View.GONE);
            rl_kmss.setVisibility(View.GONE);
            rl_taotalrunningkm.setVisibility(View.GONE);
            rl_mapView.setVisibility(View.GONE);
            ll_compltelayout.setVisibility(View.GONE);
            btn_requestagain.setVisibility(View.VISIBLE);
            tv_approved_status.setText("Trip Cancelled Successfully");
            tv_approved_status.setTextColor(Color.parseColor("#f0484f"));
            rl_adminremarks.setVisibility(View.VISIBLE);
            if (Utils.isNetworkConnectedMainThred(BreakDownDetailsActivity.this)) {
                bookingdetailsHIT(logginUser.getUniqueid(), logginUser.getCorporateuid(), bkid);
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                errormsg();
            }
        }

        // Mode "5", running trip: no action buttons, admin remarks shown, and the status preset to
        // "Running".
        if (visible != null && visible.equals("5")) {
            cust_header.txtTitle.setText("My Running Trips Details");
            btn_edittrips.setVisibility(View.GONE);
            rl_taotalrunningkm.setVisibility(View.GONE);
            btncanceltrip.setVisibility(View.GONE);
            rl_kmss.setVisibility(View.GONE);
            rl_taotalrunningkm.setVisibility(View.GONE);
            rl_mapView.setVisibility(View.GONE);
            ll_compltelayout.setVisibility(View.GONE);
            btn_requestagain.setVisibility(View.GONE);
            tv_approved_status.setText("Running");
            tv_approved_status.setTextColor(Color.parseColor("#349847"));
            rl_adminremarks.setVisibility(View.VISIBLE);
            if (Utils.isNetworkConnectedMainThred(BreakDownDetailsActivity.this)) {
                bookingdetailsHIT(logginUser.getUniqueid(), logginUser.getCorporateuid(), bkid);
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                errormsg();
            }
        }

    }

    /**
     * Shared alert for no connectivity. It is also used when a response cannot be parsed as
     * expected JSON or when building a request throws, so the message is not always accurate.
     */
    private void errormsg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(BreakDownDetailsActivity.this);
        builder.setTitle("Connection Alert!");
        builder.setMessage("No Internet Connection found!");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Shown from every Volley error listener, covering timeouts after the retry policy runs out
     * and HTTP error responses.
     */
    private void servererrormsg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(BreakDownDetailsActivity.this);
        builder.setTitle("Server Alert!");
        builder.setMessage("Unable to Connect Server!");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * ButterKnife binds these four ids to this method at inject time. btn_restarttrip reaches it
     * through setOnClickListener instead.
     */
    @OnClick({R.id.imgLeft, R.id.btn_edittrips, R.id.btn_requestagain, R.id.btncanceltrip})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_edittrips:
                // EditTripsDetails gets the booking id, query number and trip type through static
                // Utils fields, and the full details JSON through the "tripresponse" extra.
                Utils.selection = bkid;
                Utils.selection1 = queryno;
                Utils.selection2 = triptypes;
                startActivity(new Intent(BreakDownDetailsActivity.this, EditTripsDetails.class).putExtra("tripresponse", tripresponse));
                overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                break;
            case R.id.btn_requestagain:
                startActivity(new Intent(BreakDownDetailsActivity.this, NewRequestsContainer.class));
                overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                break;
            case R.id.btn_restarttrip:
                // Asks for confirmation before posting a breakdown request for this booking.
                AlertDialog.Builder builder = new AlertDialog.Builder(BreakDownDetailsActivity.this);
                builder.setTitle("Breakdown Alert");
                builder.setMessage("Are you sure ? You want to restart your trip.");
                builder.setIcon(R.drawable.logo_employee);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (Utils.isNetworkConnectedMainThred(BreakDownDetailsActivity.this)) {
                            SubmitBreakDownRequest(logginUser.getUniqueid(), logginUser.getCorporateuid(), bkid, queryno);
                            // Qualified with the activity name because the DialogInterface
                            // parameter, also called dialog, hides the progress-dialog field
                            // inside this listener.
                            BreakDownDetailsActivity.this.dialog.show();
                            BreakDownDetailsActivity.this.dialog.setCancelable(false);
                            BreakDownDetailsActivity.this.dialog.setCanceledOnTouchOutside(false);
                        } else {
                            errormsg();
                        }
                        // Closes the confirmation whether or not the request was sent.
                        dialog.cancel();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
                break;

            case R.id.btncanceltrip:
                // CancelTrip receives the booking id only through the static Utils.selection
                // field.
                Utils.selection = bkid;
                startActivity(new Intent(BreakDownDetailsActivity.this, CancelTrip.class));
                overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                break;
            case R.id.imgLeft:
                onBackPressed();
                break;
        }
    }


    /**
     * Requires setAdapterpoolstartAdapter to have built Startpoolingdialog first. The window
     * layout is stretched to full screen each time before showing.
     */
    private void ShowDialogofStartPoolong(){
        Startpoolingdialog.setCancelable(false);
        Startpoolingdialog.setCanceledOnTouchOutside(false);
        Startpoolingdialog.getWindow().setLayout(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        Startpoolingdialog.show();
    }

    /**
     * Posts {"corpo": {"uniqueid", "corpuid", "id"}} to the booking-details endpoint and fills the
     * whole screen from the reply.
     */
    private void bookingdetailsHIT(String uid, String coorpid, String bookingid) {
        try {
            // The app-wide AppController queue sends the call; its cache entry is removed on the
            // next line.
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "Bookingdetails");
            JSONObject parent = new JSONObject();
            JSONObject jobj = new JSONObject();
            // A JSONException while building the body is ignored, so the request is still sent
            // with whatever fields were already put.
            try {
                jobj.put("uniqueid", uid);
                jobj.put("corpuid", coorpid);
                jobj.put("id", bookingid);
                String output1 = "";
                parent.put("corpo", jobj);
                output1 = String.valueOf(parent);
            } catch (JSONException e) {
            }
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    Utils.BASE_URL + "Bookingdetails", parent,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            // Dismissed before parsing, so the progress dialog closes even when
                            // the JSON handling below throws.
                            dialog.dismiss();
                            String abv = String.valueOf(response);
                            tripresponse = String.valueOf(response);
                            try {
                                // A false status skips all view filling and shows the server's
                                // "message" in an alert. A missing "status" or "message" key lands
                                // in the JSONException handler instead.
                                boolean status = response.getBoolean("status");
                                if (status) {
                                    rl_main_root.setVisibility(View.VISIBLE);
                                    JSONArray jArray = response.getJSONArray("data");
                                    // Every entry in "data" writes the same views, so the last
                                    // entry wins. The lead and remark lists keep appending across
                                    // entries.
                                    for (int i = 0; i < jArray.length(); i++) {
                                        // getString throws JSONException when a key is absent,
                                        // which aborts the rest of the view filling and shows the
                                        // connection alert. Only drivermobile, createdon and
                                        // poolid use optString and tolerate absent keys.
                                        JSONObject jb = jArray.getJSONObject(i);
                                        String id = jb.getString("id");
                                        String corpuid = jb.getString("corpuid");
                                        String querynumber = jb.getString("querynumber");
                                        String uniqueid = jb.getString("uniqueid");
                                        String designation = jb.getString("designation");
                                        String employeename = jb.getString("employeename");
                                        String employeeid = jb.getString("employeeid");
                                        String reportingmanager = jb.getString("reportingmanager");
                                        String reportmanageruid = jb.getString("reportmanageruid");
                                        String triptype = jb.getString("triptype");
                                        String trippackage = jb.getString("trippackage");
                                        String pickcity = jb.getString("pickcity");
                                        String pickupaddress = jb.getString("pickupaddress");
                                        String dropcity = jb.getString("dropcity");
                                        String dropaddress = jb.getString("dropaddress");
                                        String landmark = jb.getString("landmark");
                                        String vehicletype = jb.getString("vehicletype");
                                        String pickupdate = jb.getString("pickupdate");
                                        String pickuptime = jb.getString("pickuptime");
                                        String dropdate = jb.getString("dropdate");
                                        String droptime = jb.getString("droptime");
                                        String remark = jb.getString("remark");
                                        String attemptstatus = jb.getString("attemptstatus");
                                        String cancelreason = jb.getString("cancelreason");
                                        String noofdays = jb.getString("noofdays");
                                        String pickupcityid = jb.getString("pickupcityid");
                                        String dropcityid = jb.getString("dropcityid");
                                        String startkm = jb.getString("startkm");
                                        String endkm = jb.getString("endkm");
                                        String totalkm = jb.getString("totalkm");
                                        String createdby = jb.getString("createdby");
                                        String drivername = jb.getString("drivername");
                                        drivermobile = jb.optString("drivermobile");
                                        String leads = jb.getString("leads");
                                        String bookingstatus = jb.getString("bookingstatus");
                                        String requesttype = jb.getString("requesttype");
                                        String reportingtime = jb.getString("reportingtime");
                                        String starttime = jb.getString("starttime");
                                        String closetime = jb.getString("closetime");
                                        String driverrating = jb.getString("driverrating");
                                        String servicerating = jb.getString("servicerating");
                                        String cabrating = jb.getString("cabrating");

                                        String signature = jb.getString("signature");
                                        String starttripimage = jb.getString("starttripimage");
                                        String endtripimage = jb.getString("endtripimage");
                                        String totalhours = jb.getString("totalhours");
                                        starttripcoords = jb.getString("starttripcoords");
                                        endtripcoords = jb.getString("endtripcoords");

                                        String googlekm = jb.getString("googlekm");
                                        String employeeremark = jb.getString("employeeremark");

                                        createdon = jb.optString("createdon");
                                        poolid = jb.optString("poolid");
                                        if (!poolid.equalsIgnoreCase("")) {
                                            rl_poolid.setVisibility(View.VISIBLE);
                                            tv_poolid.setText(poolid);
                                        } else {
                                            rl_poolid.setVisibility(View.GONE);
                                        }
                                        // Kept only when it holds at least five
                                        // whitespace-separated tokens. An absent createdon gives
                                        // "", which splits into one token, and leaves the fields
                                        // as they were.
                                        String[] andtstring = createdon.split("\\s");
                                        if (andtstring.length > 4) {
                                            date = andtstring[0];
                                            requesttimegmt = andtstring[1];
                                            requesttimegmt1 = andtstring[2];
                                            requesttimegmt2 = andtstring[3];
                                            requesttimegmt3 = andtstring[4];
                                        }

                                        // "poollist" is required. The shared rider list is cleared
                                        // before refilling so repeated responses do not duplicate
                                        // riders, and the pool dialog is then rebuilt around it.
                                        JSONArray jpoolArray = jb.getJSONArray("poollist");
                                        poolistModelArrayListstart.clear();
                                        for (int j = 0; j < jpoolArray.length(); j++) {
                                            JSONObject jbpool = jpoolArray.getJSONObject(j);
                                            String employeename1 = jbpool.getString("employeename");
                                            String employeeid1 = jbpool.getString("employeeid");
                                            String mobileno = jbpool.getString("mobileno");

                                            PoolistModel poolistModel = new PoolistModel(employeename1, employeeid1, mobileno);
                                            poolistModelArrayListstart.add(poolistModel);
                                        }
                                        setAdapterpoolstartAdapter();

                                        // An empty employee remark hides both the heading and the
                                        // text. Otherwise the remark is read again from the entry
                                        // and shown.
                                        if (employeeremark.equals("")){
                                            tv_serviceremark.setVisibility(View.GONE);
                                            tv_remarkbyemployee.setVisibility(View.GONE);
                                        }else{
                                            tv_serviceremark.setVisibility(View.VISIBLE);
                                            tv_remarkbyemployee.setVisibility(View.VISIBLE);
                                            String employeeremark1 = jb.getString("employeeremark");
                                            tv_remarkbyemployee.setText(employeeremark1);
                                        }
                                        // "tripstartdate" and "tripenddate" are read inline and
                                        // are required keys like the others.
                                        tv_startdate.setText(jb.getString("tripstartdate"));
                                        tv_enddate.setText(jb.getString("tripenddate"));
                                        tv_reportingtime.setText(reportingtime);
                                        tv_totalhrs.setText(totalhours);
                                        tv_querynumber.setText(querynumber);
                                        tv_driverrating.setText(driverrating);
                                        tv_servicerating.setText(servicerating);
                                        tv_cabrating.setText(cabrating);

                                        // Glide loads the signature and the start and end meter
                                        // images from the URL strings in the response, using the
                                        // application context.
                                        Glide.with(getApplicationContext())
                                                .load(signature)
                                                .into(iv_signature);
                                        Glide.with(getApplicationContext())
                                                .load(starttripimage)
                                                .into(iv_startkm);
                                        Glide.with(getApplicationContext())
                                                .load(endtripimage)
                                                .into(iv_endtkm);

                                        tv_triptype.setText(triptype);
                                        // "Local" trips reuse the drop-city row to show the trip
                                        // package and hide the drop date and time. The
                                        // drop-address row shows the route only when dropcity is
                                        // non-empty. Any trip type outside the three handled here
                                        // keeps the current visibilities.
                                        if (triptype.equals("Local")) {
                                            tv_headDropcity.setText("Trip Package");
                                            tv_dropcity.setText(trippackage);
                                            tv_dropheadtime.setVisibility(View.GONE);
                                            tv_dropdate.setVisibility(View.GONE);
                                            tv_droptime.setVisibility(View.GONE);
                                            tv_dropdateHead.setVisibility(View.GONE);
                                            rl_estimatedkm.setVisibility(View.VISIBLE);
                                            tv_totalestimatedkm.setText(googlekm + " Km");

                                            rl_returnkm.setVisibility(View.GONE);
                                            rl_returntime.setVisibility(View.GONE);
                                            tv_kmhardingbygoogle.setText("Total Estimated Km");
                                            if (dropcity.equals("")) {
                                                tv_dropAddrssHead.setVisibility(View.GONE);
                                                tv_dropaddress.setVisibility(View.GONE);
                                            } else {
                                                tv_dropAddrssHead.setVisibility(View.VISIBLE);
                                                tv_dropAddrssHead.setText("Route");
                                                tv_dropaddress.setVisibility(View.VISIBLE);
                                                tv_dropaddress.setText(dropcity);
                                            }


                                        } else if (triptype.equals("Oneway")) {
                                            // "Oneway" trips show return-km and return-time rows.
                                            // estmreturnkm and estreturntime are read only in this
                                            // branch, so they are required only for one-way trips.
                                            tv_headDropcity.setText("Drop city");
                                            tv_dropcity.setText(dropcity);
                                            tv_dropheadtime.setVisibility(View.GONE);
                                            tv_dropdateHead.setVisibility(View.GONE);
                                            tv_dropdate.setVisibility(View.GONE);
                                            tv_droptime.setVisibility(View.GONE);
                                            tv_headDropcity.setText("Drop City");
                                            tv_dropcity.setText(dropcity);
                                            tv_dropAddrssHead.setText("Drop Addresss");
                                            tv_dropaddress.setText(dropaddress);
                                            rl_estimatedkm.setVisibility(View.VISIBLE);
                                            tv_totalestimatedkm.setText(googlekm + " Km");

                                            tv_kmhardingbygoogle.setText("Total Estimated Km");
                                            tv_estimatedreturnkm.setText(jb.getString("estmreturnkm") + " Km");
                                            tv_estimatedreturntime.setText(jb.getString("estreturntime"));
                                            rl_returnkm.setVisibility(View.VISIBLE);
                                            rl_returntime.setVisibility(View.VISIBLE);
                                        } else if (triptype.equals("Roundtrip")) {
                                            // "Roundtrip" trips show the drop date and time under
                                            // destination headings and hide the return rows.
                                            tv_headDropcity.setText("Destination City");
                                            tv_dropcity.setText(dropcity);
                                            tv_dropdate.setVisibility(View.VISIBLE);
                                            tv_dropdate.setText(dropdate);
                                            tv_droptime.setVisibility(View.VISIBLE);
                                            tv_droptime.setText(droptime);
                                            tv_dropheadtime.setVisibility(View.VISIBLE);
                                            tv_dropdateHead.setVisibility(View.VISIBLE);
                                            tv_dropAddrssHead.setText("Destination Address");
                                            tv_dropaddress.setText(dropaddress);
                                            rl_estimatedkm.setVisibility(View.VISIBLE);
                                            tv_totalestimatedkm.setText(googlekm + " Km");

                                            tv_kmhardingbygoogle.setText("Total Estimated Km");

                                            rl_returnkm.setVisibility(View.GONE);
                                            rl_returntime.setVisibility(View.GONE);
                                        }

                                        // Maps the booking status to a text and colour, replacing
                                        // the text preset by the mode block. An unrecognised
                                        // status leaves that preset in place.
                                        if (bookingstatus.equals("Pending")) {
                                            tv_approved_status.setText(bookingstatus);
                                            tv_approved_status.setTextColor(Color.parseColor("#FA6304"));
                                        } else if (bookingstatus.equals("Approved")) {
                                            tv_approved_status.setText(bookingstatus);
                                            tv_approved_status.setTextColor(Color.parseColor("#FA6304"));
                                        } else if (bookingstatus.equals("Completed")) {
                                            tv_approved_status.setText("Trip Completed Successfully");
                                            tv_approved_status.setTextColor(Color.parseColor("#349847"));

                                        } else if (bookingstatus.equals("Cancelled")) {
                                            tv_approved_status.setText("Trip Cancelled Successfully");
                                            tv_approved_status.setTextColor(Color.RED);
                                        } else if (bookingstatus.equals("Rejected")) {
                                            tv_approved_status.setText(bookingstatus);
                                            tv_approved_status.setTextColor(Color.RED);
                                        } else if (bookingstatus.equals("Running")) {
                                            tv_approved_status.setText(bookingstatus);
                                            tv_approved_status.setTextColor(Color.parseColor("#349847"));
                                        }
                                        // An empty request type hides its row. Otherwise the row
                                        // shows it; the setText a few lines below repeats the same
                                        // value.
                                        if (requesttype.equals("")) {
                                            rl_requesttype.setVisibility(View.GONE);
                                        } else {
                                            rl_requesttype.setVisibility(View.VISIBLE);
                                            tv_businesstype.setText(requesttype);
                                        }
                                        tv_employeename.setText(employeename);
                                        tv_employeeid.setText(employeeid);
                                        tv_starttime.setText(starttime);
                                        tv_endtime.setText(closetime);
                                        tv_reportingtime.setText(reportingtime);
                                        tv_reportingmanagename.setText(reportingmanager);
                                        tv_vehicalename.setText(vehicletype);
                                        tv_businesstype.setText(requesttype);
                                        // Both checks set the same driver row, and the mobile
                                        // check runs second and decides. A driver name with an
                                        // empty mobile therefore ends up hidden.
                                        if (drivername.equals("")) {
                                            rl_driverlayout.setVisibility(View.GONE);
                                        } else {
                                            rl_driverlayout.setVisibility(View.VISIBLE);
                                            tv_drivername.setText(drivername);
                                        }
                                        if (drivermobile.equals("")) {
                                            rl_driverlayout.setVisibility(View.GONE);
                                        } else {
                                            rl_driverlayout.setVisibility(View.VISIBLE);
                                            tv_driverconatctnumber.setText(drivermobile);
                                        }
                                        tv_pickupcity.setText(pickcity);
                                        tv_pickupaddress.setText(pickupaddress);
                                        tv_pickupdate.setText(pickupdate);
                                        tv_pickuptime.setText(pickuptime);
                                        tv_startkm.setText(startkm);
                                        tv_endkm.setText(endkm);
                                        tv_totalrunningkm.setText(totalkm + " Km");
                                        tv_remarks.setText(remark);


                                        // The keys name, mobile, location and time go into
                                        // LeadsTypeModel in that order, under local names that
                                        // differ from the keys.
                                        JSONArray lArray = jb.getJSONArray("leadslist");
                                        for (int ii = 0; ii < lArray.length(); ii++) {
                                            JSONObject jbl = lArray.getJSONObject(ii);
                                            String leadId = jbl.getString("name");
                                            String uniqueId = jbl.getString("mobile");
                                            String leadCityName = jbl.getString("location");
                                            String leadName = jbl.getString("time");

                                            LeadsTypeModel ll = new LeadsTypeModel(leadId, uniqueId, leadCityName, leadName);
                                            leadsTypeModelList.add(ll);
                                        }

                                        // An empty list hides the leads section. Otherwise
                                        // setAdapter makes it visible and attaches a new adapter
                                        // over the whole list.
                                        if (leadsTypeModelList.isEmpty()) {
                                            ll_leadlayout.setVisibility(View.GONE);
                                        } else {
                                            setAdapter();
                                        }

                                        // "remarklist" is required. Each entry must carry all six
                                        // keys, which are copied into AdminRemarkModel in the
                                        // order read.
                                        JSONArray jsonArray = jb.getJSONArray("remarklist");
                                        for (int ii = 0; ii < jsonArray.length(); ii++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(ii);
                                            String remarktype = jsonObject.getString("remarktype");
                                            String remark_ = jsonObject.getString("remark");
                                            String reason = jsonObject.getString("reason");
                                            String remarkdate = jsonObject.getString("remarkdate");
                                            String remarkby = jsonObject.getString("remarkby");
                                            String designation_ = jsonObject.getString("designation");

                                            AdminRemarkModel aa = new AdminRemarkModel(remarktype, remark_, reason, remarkdate, remarkby, designation_);
                                            adminRemarkModelList.add(aa);
                                        }
                                        // An empty remark list hides the admin-remark section,
                                        // even in modes 3 to 5 where onCreate made it visible.
                                        if (adminRemarkModelList.isEmpty()) {
                                            rl_adminremarks.setVisibility(View.GONE);
                                        } else {
                                            setAdapter1();
                                        }
                                    }
                                } else {
                                    ll_leadlayout.setVisibility(View.GONE);
                                    rl_adminremarks.setVisibility(View.GONE);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(BreakDownDetailsActivity.this);
                                    builder.setTitle("Alert!");
                                    builder.setMessage(response.getString("message"));
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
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
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                    servererrormsg();

                }
            });
            // 60 000 ms timeout, one retry and a backoff multiplier of 1.0, so the retry also
            // waits 60 s. That gives up to about two minutes before the error listener runs.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
            // Disables Volley's response cache for this request, on top of removing the
            // shared-queue entry above.
            jsonObjReq.setShouldCache(false);
            queue.add(jsonObjReq);
        } catch (Exception e) {
            errormsg();
        }
    }

    /**
     * Rebuilds the pool-riders dialog on each details response. requestWindowFeature has to come
     * before setContentView, which the platform requires for window features.
     */
    private void setAdapterpoolstartAdapter() {
        Startpoolingdialog = new Dialog(BreakDownDetailsActivity.this);
        Startpoolingdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Startpoolingdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Startpoolingdialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        Startpoolingdialog.setContentView(R.layout.dialog_starttrip_for_pooling_ride);
        Button btn_starttrip = Startpoolingdialog.findViewById(R.id.btn_starttrip);
        // Starting from the pool dialog closes it and opens the reporting-time dialog, the next
        // step of the start flow.
        btn_starttrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Startpoolingdialog.dismiss();
                ShowBottomSheetReportingTimeDialog();

            }
        });
        ImageView iv_clear = Startpoolingdialog.findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Startpoolingdialog.dismiss();
            }
        });

        // The list is looked up inside the dialog's own layout, since it is not part of the
        // activity layout that ButterKnife scanned.
        poolingRecyclerlist = Startpoolingdialog.findViewById(R.id.poolingRecyclerlist);
        poolingRecyclerlist.setHasFixedSize(true);
        poolingRecyclerlist.setLayoutManager(new LinearLayoutManager(BreakDownDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
        PoolListAdapter poolListAdapter = new PoolListAdapter(BreakDownDetailsActivity.this, poolistModelArrayListstart);
        poolingRecyclerlist.setAdapter(poolListAdapter);

    }


    /**
     * Makes the admin-remark section visible and attaches a fresh adapter. Nested scrolling is off
     * so the list scrolls with the page, and up to 20 off-screen item views are kept.
     */
    private void setAdapter1() {
        rl_adminremarks.setVisibility(View.VISIBLE);
        adminRecyclerlist.setHasFixedSize(true);
        adminRecyclerlist.setLayoutManager(new LinearLayoutManager(BreakDownDetailsActivity.this));
        adminRecyclerlist.setNestedScrollingEnabled(false);
        adminRecyclerlist.setItemViewCacheSize(20);
        adminRecyclerlist.setDrawingCacheEnabled(true);
        adminRecyclerlist.setItemAnimator(new DefaultItemAnimator());
        adminRecyclerlist.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        AdminRemarkAdapter adapter = new AdminRemarkAdapter(BreakDownDetailsActivity.this, adminRemarkModelList);
        adminRecyclerlist.setAdapter(adapter);
    }

    /**
     * Same set-up as setAdapter1, but for the leads list and its section.
     */
    private void setAdapter() {
        ll_leadlayout.setVisibility(View.VISIBLE);
        leadsRecyclerlist.setHasFixedSize(true);
        leadsRecyclerlist.setLayoutManager(new LinearLayoutManager(BreakDownDetailsActivity.this));
        leadsRecyclerlist.setNestedScrollingEnabled(false);
        leadsRecyclerlist.setItemViewCacheSize(20);
        leadsRecyclerlist.setDrawingCacheEnabled(true);
        leadsRecyclerlist.setItemAnimator(new DefaultItemAnimator());
        leadsRecyclerlist.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LeadsAdapter adapter = new LeadsAdapter(BreakDownDetailsActivity.this, leadsTypeModelList);
        leadsRecyclerlist.setAdapter(adapter);
    }

    /**
     * Builds a Directions API JSON request for a driving route. For example, origin (12.5, 77.25)
     * gives "origin=12.5,77.25&destination=…&sensor=false&mode=driving", followed by the key
     * parameter.
     */
    private String getRequestUrlss(LatLng origin, LatLng dest) {
        //Value of origin
        String str_org = "origin=" + origin.latitude + "," + origin.longitude;
        //Value of destination
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;
        String sensor = "sensor=false";
        //Mode for finding direction
        String mode = "mode=driving";
        String param = str_org + "&" + str_dest + "&" + sensor + "&" + mode;
        String output = "json";
        //Create url to request
        String url = Utils.MAPS_URL + "/maps/api/directions/" + output + "?" + param + "&key=" + "YOUR_GOOGLE_MAPS_API_KEY";
        return url;
    }

    /**
     * Blocking HTTP GET that joins the body lines without separators. It must run off the main
     * thread, which is why only TaskRequestDirection.doInBackground calls it. Errors inside the
     * try are printed and yield "".
     */
    private String requestDirection(String reqUrl) throws IOException {
        String responseString = "";
        InputStream inputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(reqUrl);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.connect();

            //Get the response result
            inputStream = httpURLConnection.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuffer stringBuffer = new StringBuffer();
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }

            responseString = stringBuffer.toString();
            bufferedReader.close();
            inputStreamReader.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally can itself throw IOException, which reaches the caller;
            // TaskRequestDirection catches it.
            if (inputStream != null) {
                inputStream.close();
            }
            httpURLConnection.disconnect();
        }
        return responseString;
    }

    /**
     * Runs once the map fragment is ready. Source and destination are parsed from LogginUser
     * again, so values saved after onCreate are used.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        source = new LatLng(Double.parseDouble(logginUser.getStartlat()),
                Double.parseDouble(logginUser.getStartlng()));
        destination = new LatLng(Double.parseDouble(logginUser.getEndlat()),
                Double.parseDouble(logginUser.getEndlng()));
        // A missing style resource is caught and ignored, and the map keeps its default style.
        try {
            boolean success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_map_json));
        } catch (Resources.NotFoundException e) {
        }
        mMap = googleMap;
        // Zoom 13 centred on the start point.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(source, 13.0f));
        MarkerOptions options = new MarkerOptions();
        MarkerOptions options1 = new MarkerOptions();

        List<Address> addresses = null;
        List<Address> addresses1 = null;
        // getFromLocation is a synchronous lookup made here on the main thread. It throws
        // IOException when the geocoding backend is unavailable, which leaves the address fields
        // null.
        Geocoder geocoder = new Geocoder(BreakDownDetailsActivity.this, Locale.getDefault());
        source = new LatLng(Double.parseDouble(logginUser.getStartlat()),
                Double.parseDouble(logginUser.getStartlng()));
        destination = new LatLng(Double.parseDouble(logginUser.getEndlat()),
                Double.parseDouble(logginUser.getEndlng()));
        try {
            addresses = geocoder.getFromLocation(
                    Double.parseDouble(logginUser.getStartlat()),
                    Double.parseDouble(logginUser.getStartlng()),
                    1);
            addresses1 = geocoder.getFromLocation(
                    Double.parseDouble(logginUser.getEndlat()),
                    Double.parseDouble(logginUser.getEndlng()),
                    1);
            // Only the first match is used, and only its address line, locality and country feed
            // the marker title.
            if (addresses != null && addresses.size() > 0) {
                address = addresses.get(0).getAddressLine(0);
                city = addresses.get(0).getLocality();
                addresses.get(0).getAdminArea();
                country = addresses.get(0).getCountryName();
                addresses.get(0).getPostalCode();
                addresses.get(0).getFeatureName();
            }
            if (addresses1 != null && addresses1.size() > 0) {
                address1 = addresses1.get(0).getAddressLine(0);
                city1 = addresses1.get(0).getLocality();
                addresses1.get(0).getAdminArea();
                country1 = addresses1.get(0).getCountryName();
                addresses1.get(0).getPostalCode();
                addresses1.get(0).getFeatureName();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        options.position(source).position(source).title(address + " " + city + " " + country);
        options1.position(destination).position(destination).title(address1 + " " + city1 + " " + country1);
        // Start is marked green and end red. add returns true, so both icons are always set.
        if (markerPoints.add(source)) {
            options.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
        }
        if (markerPoints.add(destination)) {
            options1.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
        }
        mMap.addMarker(options);
        mMap.addMarker(options1);
        // Starts the two-stage route fetch: download in TaskRequestDirection, then parse in
        // TaskParser, which draws on mMap.
        String url = getRequestUrlss(source, destination);
        TaskRequestDirection downloadTask = new TaskRequestDirection();
        downloadTask.execute(url);

    }

    /**
     * Downloads the directions JSON in the background. onPostExecute runs on the main thread and
     * passes the text to a new TaskParser.
     */
    public class TaskRequestDirection extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            String responseString = "";
            try {
                responseString = requestDirection(strings[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return responseString;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            TaskParser taskParser = new TaskParser();
            taskParser.execute(s);
        }
    }

    /**
     * Parses directions JSON with PathJSONParser into routes, each a list of points stored as maps
     * with "lat" and "lng" keys. An empty or invalid body throws JSONException and yields null.
     */
    public class TaskParser extends AsyncTask<String, Void, List<List<HashMap<String, String>>>> {

        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... strings) {
            List<List<HashMap<String, String>>> routes = null;
            try {
                JSONObject jsonObject = new JSONObject(strings[0]);
                PathJSONParser pathJSONParser = new PathJSONParser();
                routes = pathJSONParser.parse(jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return routes;
        }

        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> lists) {
            // No route when the directions response could not be parsed
            if (lists == null) {
                return;
            }
            ArrayList points = null;
            PolylineOptions polylineOptions = null;
            // A new PolylineOptions is built for every route, but only the last one built is added
            // to the map. With two routes, only the second is drawn.
            for (List<HashMap<String, String>> path : lists) {
                points = new ArrayList();
                polylineOptions = new PolylineOptions();

                for (HashMap<String, String> point : path) {
                    double lat = Double.parseDouble(point.get("lat"));
                    double lon = Double.parseDouble(point.get("lng"));
                    points.add(new LatLng(lat, lon));

                }
                polylineOptions.addAll(points);
                // Width 8, black, geodesic, so each segment follows the earth's curvature.
                polylineOptions.width(8);
                polylineOptions.color(Color.BLACK);
                polylineOptions.geodesic(true);
            }
            if (polylineOptions != null) {
                mMap.addPolyline(polylineOptions);
            }
        }
    }

    /**
     * Reporting-time picker: hours come from getHours, and the minute choices depend on which hour
     * is picked. Submit converts the choice to a "h:mm AM" string, saves it in LogginUser and
     * opens the start-km sheet.
     */
    private void ShowBottomSheetReportingTimeDialog() {
        final View dialogView = View.inflate(this, R.layout.dialog_select_reporting_time, null);
        final Dialog dialog = new Dialog(this, R.style.MyAlertDialogStyle);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        final TextView text_reportingtimehours = dialog.findViewById(R.id.text_reportingtimehours);
        final TextView text_reportingtimeminute = dialog.findViewById(R.id.text_reportingtimeminute);
        PopupMenu popup = new PopupMenu(BreakDownDetailsActivity.this, text_reportingtimehours);
        // getHours returns a new list, so the clear above only empties the old one.
        timereporthourslist.clear();
        timereporthourslist = getHours();
        for (int i = 0; i < timereporthourslist.size(); i++) {

            String pck = timereporthourslist.get(i).toString().trim();
            // Each item gets order i, so item.getOrder() in the click handler gives back its index
            // in timereporthourslist. All items share itemId 0.
            popup.getMenu().add(0, 0, i,
                    timereporthourslist.get(i));
        }
        text_reportingtimehours.setOnClickListener(v -> {
            popup.setOnMenuItemClickListener(item -> {
                int pos = item.getOrder();
                seletioncheck = 1;
                selctedhours = 1;

                // MenuItem.toString returns the item title, so this writes the hour label, such as
                // "10 AM".
                text_reportingtimehours.setText("" + popup.getMenu().getItem(pos));
                text_reportingtimehours.setTextColor(Color.BLACK);
                text_reportingtimeminute.setText("");
                text_reportingtimeminute.setHint("Select Minute");
                timereportMinuteslist.clear();
                // The current hour only offers the minutes that have already passed
                if (pos == timereporthourslist.size() - 1) {
                    timereportMinuteslist = getMinutes(true);
                }else{
                    timereportMinuteslist = getMinutes(false);
                }
                return true;
            });
            popup.show();
        });
        PopupMenu minutepopup = new PopupMenu(BreakDownDetailsActivity.this, text_reportingtimeminute);
        text_reportingtimeminute.setOnClickListener(v -> {
            // The minute menu is rebuilt from the current list on every tap, so picking another
            // hour changes the choices.
            minutepopup.getMenu().clear();
            for (int i = 0; i < timereportMinuteslist.size(); i++) {
                String pck = timereportMinuteslist.get(i).toString().trim();
                minutepopup.getMenu().add(0, 0, i,
                        timereportMinuteslist.get(i));
            }
            // Without an hour picked first, the popup is not shown and a prompt appears instead.
            if (seletioncheck == 1) {
                minutepopup.setOnMenuItemClickListener(item -> {
                    int pos = item.getOrder();
                    selectedminute = 1;
                    text_reportingtimeminute.setText("" + minutepopup.getMenu().getItem(pos));
                    text_reportingtimeminute.setTextColor(Color.BLACK);
                    return true;
                });
                minutepopup.show();
            } else {
                Utils.show(BreakDownDetailsActivity.this, "Select Hour First");
            }

        });


        // Starts the circular reveal once the dialog is shown, when the dialog view has a measured
        // size.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onShow(DialogInterface dialog) {
                revealShow(dialogView, true, null);
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Back plays the closing reveal, which dismisses the dialog when it ends.
                // Returning true consumes the key so the default dismissal does not cut the
                // animation short.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    revealShow(dialogView, false, dialog);
                    return true;
                }
                return false;
            }
        });
        TextView txt_reportingdatetime = (TextView) dialog.findViewById(R.id.txt_reportingdatetime);
        // Reorders the createdon tokens for display, for example "A B C D E" becomes "D E,A B C".
        txt_reportingdatetime.setText(requesttimegmt2 + " " + requesttimegmt3 + "," + date + " " + requesttimegmt + " " + requesttimegmt1);
        Button buttonsubmit = (Button) dialog.findViewById(R.id.buttonsubmit);
        TimePicker simpleTimePicker = (TimePicker) dialog.findViewById(R.id.simpleTimePicker);
        simpleTimePicker.setIs24HourView(false);
        ImageView iv_clear = (ImageView) dialog.findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                revealShow(dialogView, false, dialog);
            }
        });
        simpleTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

            }
        });
        buttonsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags must be set. They are set only by the hour and minute popups, never
                // by the TimePicker.
                if (selctedhours == 1 && selectedminute == 1) {
                    revealShow(dialogView, false, dialog);
                    String hoursval = text_reportingtimehours.getText().toString().trim();
                    String minuteval = text_reportingtimeminute.getText().toString().trim();
                    // Hour entries look like "9 AM" or "10 AM"
                    String[] hourparts = hoursval.split(" ");
                    // Rebuilds the choice as "hour:minute suffix": "10 AM" with "05" gives "10:05
                    // AM". An hour label without a space would throw
                    // ArrayIndexOutOfBoundsException here.
                    String timeval = hourparts[0] + ":" + minuteval + " " + hourparts[1];
                    // Saved so that showBottomSheetStartDialog can prefill its reporting-time
                    // field.
                    logginUser.setCabreportingtime(timeval);


                    showBottomSheetStartDialog();
                } else {
                    Utils.showAlertDialog(BreakDownDetailsActivity.this, "Alert", "Select Reporting Hour & Time");
                }
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Circular reveal centred horizontally on rl_main_root and 56 px below its bottom edge. The
     * radius is the diagonal of the dialog view, so 300×400 gives 500. Expanding grows from 0;
     * collapsing shrinks to 0 and dismisses the given dialog when it ends, so dialog may be null
     * only when b is true.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void revealShow(View root, boolean b, final Dialog dialog) {
        final View view = root.findViewById(R.id.dialog);

        // Read at call time, so the view must already be laid out. Before layout both are 0 and
        // the radius is 0.
        int w = view.getWidth();
        int h = view.getHeight();

        int endRadius = (int) Math.hypot(w, h);

        int cx = (int) (rl_main_root.getX() + (rl_main_root.getWidth() / 2));
        int cy = (int) (rl_main_root.getY()) + rl_main_root.getHeight() + 56;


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
     * Builds the start-km bottom sheet. Its views go into activity fields so the upload and
     * StartTripAPI callbacks can reset them, and only the sheet's own button and icons drive the
     * flow.
     */
    private void showBottomSheetStartDialog() {
        View view = getLayoutInflater().inflate(R.layout.dailog_starttrip, null);
        startkmdialog = new BottomSheetDialog(BreakDownDetailsActivity.this);
        iv_status = view.findViewById(R.id.iv_status);
        tv_startkms = view.findViewById(R.id.tv_startkms);
        ll_traveldate = view.findViewById(R.id.ll_traveldate);
        LinearLayout ll_tripstarttime = view.findViewById(R.id.ll_tripstarttime);
        tv_reportDate = view.findViewById(R.id.tv_reportDate);
        // Prefilled with the time saved by the reporting-time dialog.
        tv_reportDate.setText(logginUser.getCabreportingtime());

        tv_tripstarttime = view.findViewById(R.id.tv_tripstarttime);
        // Trip start time and date come from Utils and are disabled, so they are not edited by
        // hand.
        tv_tripstarttime.setText(Utils.getTripeTime());
        tv_tripstarttime.setEnabled(false);
        TextView tv_starttripDate = view.findViewById(R.id.tv_starttripDate);
        tv_starttripDate.setText(Utils.getDate());
        tv_starttripDate.setEnabled(false);
        // Lets the reporting time be changed with a TimePickerDialog in 12-hour mode, starting
        // from the current time.
        ll_traveldate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minutes = c.get(Calendar.MINUTE);
                TimePickerDialog timePickerDialog = new TimePickerDialog(
                        BreakDownDetailsActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String curTime = "AM";
                        Calendar datetime = Calendar.getInstance(Locale.ENGLISH);
                        Calendar log = Calendar.getInstance(Locale.ENGLISH);
                        datetime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        datetime.set(Calendar.MINUTE, minute);
                        String curTime1 = "";
                        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa", Locale.ENGLISH);
                        try {
                            curTime1 = sdf.format(datetime.getTime()).replace("pm", "PM").replace("am", "AM");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Compares against now only when the displayed pickup date equals today's
                        // date. Then a time later than now is refused with an alert; on other days
                        // any time is accepted.
                        if (tv_pickupdate.getText().toString().equals(Utils.getDate())) {
                            if (datetime.getTimeInMillis() > log.getTimeInMillis()) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(BreakDownDetailsActivity.this);
                                builder.setTitle("Alert!");
                                builder.setMessage("Opss ! Ride can't start at selected reporting time. Reporting Time should be less than Trip Start Time !");
                                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                            } else {
                                // Converts 24-hour to 12-hour: 15 gives 3 PM, 0 gives 12 AM and 12
                                // gives 12 PM. Minutes below 10 get a leading zero, so 9:5 shows
                                // as 9:05.
                                if (hourOfDay > 12) {
                                    hourOfDay = hourOfDay - 12;
                                    curTime = "PM";
                                } else if (hourOfDay == 0) {
                                    hourOfDay = hourOfDay + 12;
                                } else if (hourOfDay == 12) {
                                    curTime = "PM";
                                }
                                if (minute < 10) {
                                    tv_reportDate.setText(hourOfDay + ":" + "0" + minute + " " + curTime);
                                } else {
                                    tv_reportDate.setText(hourOfDay + ":" + minute + " " + curTime);
                                }
                            }
                        } else {
                            if (hourOfDay > 12) {
                                hourOfDay = hourOfDay - 12;
                                curTime = "PM";
                            } else if (hourOfDay == 0) {
                                hourOfDay = hourOfDay + 12;
                            } else if (hourOfDay == 12) {
                                curTime = "PM";
                            }
                            if (minute < 10) {
                                tv_reportDate.setText(hourOfDay + ":" + "0" + minute + " " + curTime);
                            } else {
                                tv_reportDate.setText(hourOfDay + ":" + minute + " " + curTime);
                            }
                        }

                    }
                }, hour, minutes, false);
                timePickerDialog.show();
            }
        });
        ll_meterpic = view.findViewById(R.id.ll_meterpic);
        iv_idproof_camera1 = view.findViewById(R.id.iv_idproof_camera);
        ll_meterpic.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View view) {
                // Shows an alert when the booking came without a driver mobile. The permission
                // check and camera launch below run either way.
                if (drivermobile.equals("")) {
                    Utils.showAlertDialog(BreakDownDetailsActivity.this, "Alert", "Driver not Assigned,You Can't Upload Meter Photo");
                }
                // Tags the coming upload as "start" and asks for permissions. true selects the
                // camera rather than the gallery.
                if (Utils.checkAndRequestPermissions(BreakDownDetailsActivity.this)) {
                    imagename = "start";
                    requestStoragePermission(true);
                }
            }
        });
        Button btn_otp = view.findViewById(R.id.btn_otp);
        btn_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These values are written to LogginUser before validation, so they are saved even
                // when a check below fails.
                logginUser.setBookingid(bkid);
                logginUser.setBookingclosestatus("start");
                logginUser.setStartkm(tv_startkms.getText().toString().trim());
                // The km must be filled in first, and then a confirmed meter-photo upload
                // (startkmimage 1) is needed before posting.
                if (tv_startkms.getText().toString().equalsIgnoreCase("")) {
                    Utils.showAlertDialog(BreakDownDetailsActivity.this, "Alert", "Enter Start Km.");
                } else if (startkmimage == 0) {
                    Utils.showAlertDialog(BreakDownDetailsActivity.this, "Alert", "Upload Start Km Photo");
                } else {
                    // The location service is started before the start request is posted, and
                    // stopped again if the start is refused or fails.
                    Intent trakerservice = new Intent(BreakDownDetailsActivity.this, LocationUpdaterService.class);
                    startService(trakerservice);
                    StartTripAPI(logginUser.getUniqueid(), bkid, tv_reportDate.getText().toString().trim(),
                            tv_tripstarttime.getText().toString().trim(),
                            tv_startkms.getText().toString().trim(), tv_starttripDate.getText().toString(), "start");
                    dialog.show();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }
            }
        });
        ImageView iv_clear = view.findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the sheet resets the photo flag, so reopening the flow needs a new
                // upload.
                startkmimage = 0;
                startkmdialog.dismiss();
            }
        });
        startkmdialog.setContentView(view);
        startkmdialog.show();
    }

    /**
     * Posts the trip start under "corpo": reporting time, start time, km and start date, with the
     * end fields empty and the given action.
     */
    private void StartTripAPI(String id, String bookingidval, String reportingtime, String starttime, String startkm, String starttripdate, String action) {
        try {
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "Poststartenddatetime/index");
            JSONObject parent = new JSONObject();
            JSONObject jobj = new JSONObject();
            try {
                jobj.put("uniqueid", id);
                jobj.put("id", bookingidval);
                jobj.put("reportingtime", reportingtime);
                jobj.put("tripstarttime", starttime);
                jobj.put("tripendtime", "");
                jobj.put("kms", startkm);
                jobj.put("tripstartdate", starttripdate);
                jobj.put("tripenddate", "");
                jobj.put("action", action);
                String output1 = "";
                parent.put("corpo", jobj);
                output1 = String.valueOf(parent);
            } catch (JSONException e) {
            }
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    Utils.BASE_URL + "Poststartenddatetime/index", parent,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            dialog.dismiss();
                            String abv = String.valueOf(response);
                            try {
                                boolean status = response.getBoolean("status");
                                if (status) {
                                    String messagetext = response.getString("message");
                                    JSONObject jbdata = response.getJSONObject("data");
                                    // On success the sheet closes, the running-bookings screen
                                    // opens and this activity finishes. finish does not stop the
                                    // rest of this handler, so the sheet fields are still reset.
                                    startkmdialog.dismiss();
                                    Intent intent = new Intent(BreakDownDetailsActivity.this, RunningBookings.class);
                                    startActivity(intent);
                                    finish();
                                    tv_startkms.setText("");
                                    iv_idproof_camera1.setVisibility(View.VISIBLE);
                                    iv_status.setVisibility(View.GONE);
                                    startkmimage = 0;
                                    Utils.show(BreakDownDetailsActivity.this, messagetext);
                                } else {

                                    // On failure the server message is shown and the km field is
                                    // cleared at once. The photo marker and flag are reset only
                                    // when OK is tapped.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(BreakDownDetailsActivity.this);
                                    builder.setTitle("Alert!");
                                    builder.setMessage(response.getString("message"));
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            tv_startkms.setText("");
                                            iv_idproof_camera1.setVisibility(View.VISIBLE);
                                            iv_status.setVisibility(View.GONE);
                                            startkmimage = 0;
                                        }
                                    });
                                    builder.create().show();
                                    tv_startkms.setText("");
                                    stopService(new Intent(BreakDownDetailsActivity.this, LocationUpdaterService.class));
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
                    servererrormsg();
                    stopService(new Intent(BreakDownDetailsActivity.this, LocationUpdaterService.class));
                }
            });
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
            jsonObjReq.setShouldCache(false);
            queue.add(jsonObjReq);
        } catch (Exception e) {
            errormsg();
        }
    }

    /**
     * Asks for storage and camera permissions through Dexter. When all are granted, it opens the
     * camera or the gallery depending on isStart. Any permanent denial offers the app settings
     * screen instead.
     */
    private void requestStoragePermission(boolean isStart) {
        // chk runtime permission
        Dexter.withActivity(BreakDownDetailsActivity.this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            if (isStart) {
                                dispatchTakePictureIntent();
                            } else {
                                dispatchGalleryIntent();
                            }
                        }

                        if (report.isAnyPermissionPermanentlyDenied()) {
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues the request without showing its own rationale.
                        token.continuePermissionRequest();
                    }
                }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
            }
        })
                .onSameThread()
                .check();
    }

    /**
     * Request code 2. onActivityResult only compresses the picked image and does not upload it.
     */
    private void dispatchGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, 2);
    }

    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(BreakDownDetailsActivity.this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", (dialog, which) -> {
            dialog.cancel();
            openSettings();
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        builder.show();

    }

    // navigating user to app settings
    private void openSettings() {
        // Opens this app's system settings page so permissions can be granted by hand. Request
        // code 101 is not handled in onActivityResult.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * createTempFile adds a random part between prefix and suffix, giving "JPEG_" + a 14-digit
     * timestamp + "_" + digits + ".jpg" in the app-specific Pictures directory.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    /**
     * Resolves a content URI to a file path through the MediaStore DATA column of the first row.
     * The cursor is closed in finally even when the lookup throws.
     */
    public String getRealPathFromUri(Uri uri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();

            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Launches the camera with request code 1, writing to a new file shared through FileProvider.
     * The file is kept in mPhotoFile because the result intent carries no image.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                try {
                    // The authority string must match the provider declared in the manifest, or
                    // getUriForFile throws IllegalArgumentException, which is caught and printed.
                    Uri photoURI = FileProvider.getUriForFile(this,
                            "com.selvetra.homecab.employee.provider",
                            photoFile);
                    mPhotoFile = photoFile;
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results for codes 1 and 2 are handled. A cancelled capture leaves the
        // empty temp file in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                try {
                    // Asks the media scanner to index the new photo before it is replaced by the
                    // compressed copy.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mPhotoFile)));
                    mPhotoFile = mCompressor.compressToFile(mPhotoFile);
                    // Uploads with the tag set before the camera opened, then shows the progress
                    // dialog, which the upload callbacks dismiss.
                    uploadFile(mPhotoFile, imagename);
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 2) {
                Uri contentURI = data.getData();
                try {
                    File file = new File(getRealPathFromUri(contentURI));
                    mPhotoFile = mCompressor.compressToFile(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Uploads the image as multipart field "filename" along with the booking id, the user unique
     * id and the action tag x. The order passed to uploadImage is id, uniqueid, action, file.
     */
    private void uploadFile(File file, String x) {
        // create RequestBody instance from file

        try {
            Log.e("*****", "file is : " + file.length());
            Log.e("*****", "temp");
            RequestBody Uniqueid = RequestBody.create(MediaType.parse("text/plain"), logginUser.getUniqueid());
            RequestBody id = RequestBody.create(MediaType.parse("text/plain"), bkid);
            RequestBody action = RequestBody.create(MediaType.parse("text/plain"), x);
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/*"), file);

            // MultipartBody.Part is used to send also the actual file name
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("filename", file.getName(), requestFile);

            ApiServices service =
                    ServiceGenerator.createServiceFile(ApiServices.class);

            LoggerUtil.logItem(requestFile);
            Call<ResponseUploadImage> call = service.uploadImage(id, Uniqueid, action, body);

            call.enqueue(new retrofit2.Callback<ResponseUploadImage>() {
                @Override
                public void onResponse(@NonNull Call<ResponseUploadImage> call, @NonNull retrofit2.Response<ResponseUploadImage> response) {
                    dialog.dismiss();
                    LoggerUtil.logItem(response.body());
                    // On success with action "start", the camera icon is swapped for a status icon
                    // and the photo tile's listener is removed, which blocks a second upload.
                    // startkmimage is set to 1, which lets the start button post.
                    if (response.body() == null) {
                        servererrormsg();
                    } else if (response.body().isStatus()) {
                        Utils.show(BreakDownDetailsActivity.this, response.body().getMessage());
                        if (response.body().getAction().equals("start")) {
                            iv_idproof_camera1.setVisibility(View.GONE);
                            iv_status.setVisibility(View.VISIBLE);
                            ll_meterpic.setOnClickListener(null);
                            startkmimage = 1;
                        }
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(BreakDownDetailsActivity.this);
                        builder.setTitle("Alert!");
                        builder.setMessage(response.body().getMessage());
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                }

                // Network failures only close the progress dialog, with no message, and
                // startkmimage stays 0.
                @Override
                public void onFailure(@NonNull Call<ResponseUploadImage> call, @NonNull Throwable t) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();

        }

    }

    /**
     * Posts {"corpo": {"uniqueid", "corpuid", "tableid", "querynumber"}} to the breakdown
     * endpoint. On success it opens NewPoolRequestContaner and shows the server message.
     */
    private void SubmitBreakDownRequest(String unqiueid, String corpouid, String tabelid, String querynumber) {
        try {
            RequestQueue queue = AppController.getInstance().getRequestQueue();
            AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "createbreakdown");
            JSONObject parent = new JSONObject();
            JSONObject jobj = new JSONObject();
            try {
                jobj.put("uniqueid", unqiueid);
                jobj.put("corpuid", corpouid);
                jobj.put("tableid", tabelid);
                jobj.put("querynumber", querynumber);

                String output1 = "";
                parent.put("corpo", jobj);
                output1 = String.valueOf(parent);
            } catch (JSONException e) {
            }
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                    Utils.BASE_URL + "createbreakdown", parent,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            dialog.dismiss();
                            String abv = String.valueOf(response);
                            try {
                                boolean status = response.getBoolean("status");
                                if (status) {
                                    startActivity(new Intent(BreakDownDetailsActivity.this, NewPoolRequestContaner.class));
                                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    Utils.show(BreakDownDetailsActivity.this, response.getString("message"));
                                } else {
                                    // On a false status only the message is toasted, and this
                                    // screen stays open.
                                    Utils.show(BreakDownDetailsActivity.this, response.getString("message"));
                                    dialog.dismiss();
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
                    servererrormsg();

                }
            });
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
            jsonObjReq.setShouldCache(false);
            queue.add(jsonObjReq);
        } catch (Exception e) {
            errormsg();
        }
    }

    /**
     * Hour labels from 4 AM up to the current hour in local time. At hour 15 it gives "4 AM" … "11
     * AM", "12 PM", then the inner loop adds "1 PM" to "3 PM" and breaks. Before 4 AM the list is
     * empty, so the hour popup has no items.
     */
    public ArrayList<String> getHours() {
        ArrayList<String> timeList = new ArrayList<>();

        Date date = Calendar.getInstance().getTime();
        LoggerUtil.logItem(date.getHours());
        for (int i = 4; i <= date.getHours(); i++) {
            if (i <= 12) {
                if (i == 12) {
                    timeList.add(i + " PM");
                } else {
                    timeList.add(i + " AM");
                }
            } else {
                for (int ii = 13; ii <= date.getHours(); ii++) {
                    timeList.add((ii - 12) + " PM");
                }
                break;
            }
        }
        return timeList;
    }
    /**
     * Two-digit minute labels. With isTotal true it lists "00" up to one before the current
     * minute, empty at minute 0; otherwise it lists "00" to "59".
     */
    public ArrayList<String> getMinutes(boolean isTotal) {
        ArrayList<String> timeList = new ArrayList<>();
        Date date = Calendar.getInstance().getTime();

        if(isTotal){
            for (int ii = 0; ii < date.getMinutes(); ii++) {
                timeList.add( String.format("%02d", ii));
            }
        }else{
            for (int ii = 0; ii < 60; ii++) {
                timeList.add( String.format("%02d", ii));
            }
        }

        return timeList;
    }
}
