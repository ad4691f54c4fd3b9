/*
 * Shows the full details of one booked trip and, for completed trips, a map with the route between
 * the stored start and end points. onCreate reads the booking id and a view type from the
 * launching Intent. The view type chooses which sections show and which title appears, and then
 * one POST request is queued. The response listener fills every field, the status line, and the
 * leads and admin-remark lists. Separately, onMapReady places two reverse-geocoded markers and
 * starts TaskRequestDirection, which fetches a driving route and hands it to TaskParser to draw a
 * polyline on mMap. The three buttons open other screens and pass the booking through static
 * fields on Utils or through an Intent extra.
 */
package com.selvetra.homecab.employee.myTripsPackage;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.mainHolder.Base;
import com.selvetra.homecab.employee.myTripsPackage.Adapter.AdminRemarkAdapter;
import com.selvetra.homecab.employee.myTripsPackage.Model.AdminRemarkModel;
import com.selvetra.homecab.employee.newBookingRequest.Adapter.LeadsAdapter;
import com.selvetra.homecab.employee.newBookingRequest.Model.LeadsTypeModel;
import com.selvetra.homecab.employee.newRequestContainer.NewRequestsContainer;
import com.selvetra.homecab.employee.serviceController.AppController;
import com.selvetra.homecab.employee.serviceController.CustomDialog;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.serviceController.Utils;
import com.selvetra.homecab.employee.todayTrips.CancelTrip;
import com.selvetra.homecab.employee.todayTrips.EditTripsDetails;
import com.selvetra.homecab.employee.tracking.PathJSONParser;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the header back icon and the three action buttons,
 * and its own map callback for the fragment in the layout.
 */
public class CommonViewAllTripsDetails extends Base implements View.OnClickListener, OnMapReadyCallback {
    /**
     * Hidden unless the response carries a non-empty poolid.
     */
    @InjectView(R.id.rl_poolid)
    RelativeLayout rl_poolid;
    @InjectView(R.id.tv_poolid)
    TextView tv_poolid;
    @InjectView(R.id.tv_querynumber)
    TextView tv_querynumber;
    @InjectView(R.id.tv_triptype)
    TextView tv_triptype;
    @InjectView(R.id.tv_kmhardingbygoogle)
    TextView tv_kmhardingbygoogle;
    @InjectView(R.id.tv_pickupcity)
    TextView tv_pickupcity;
    @InjectView(R.id.tv_dropcity)
    TextView tv_dropcity;
    @InjectView(R.id.tv_employeename)
    TextView tv_employeename;
    @InjectView(R.id.tv_employeeid)
    TextView tv_employeeid;
    @InjectView(R.id.tv_reportingmanagename)
    TextView tv_reportingmanagename;
    @InjectView(R.id.tv_vehicalename)
    TextView tv_vehicalename;
    @InjectView(R.id.tv_businesstype)
    TextView tv_businesstype;
    @InjectView(R.id.tv_pickupaddress)
    TextView tv_pickupaddress;
    @InjectView(R.id.tv_dropaddress)
    TextView tv_dropaddress;
    @InjectView(R.id.tv_pickupdate)
    TextView tv_pickupdate;
    @InjectView(R.id.tv_dropdate)
    TextView tv_dropdate;
    @InjectView(R.id.tv_pickuptime)
    TextView tv_pickuptime;
    @InjectView(R.id.tv_droptime)
    TextView tv_droptime;
    @InjectView(R.id.tv_remarks)
    TextView tv_remarks;
    @InjectView(R.id.btn_edittrips)
    Button btn_edittrips;
    @InjectView(R.id.btn_requestagain)
    Button btn_requestagain;
    @InjectView(R.id.tv_approved_status)
    TextView tv_approved_status;
    /**
     * Container for the admin remarks list; a view-type branch in onCreate may show it, but the
     * response hides it again when remarklist is empty.
     */
    @InjectView(R.id.rl_adminremarks)
    RelativeLayout rl_adminremarks;
    @InjectView(R.id.btncanceltrip)
    Button btncanceltrip;
    /**
     * Running-km row; only view type "2" shows it.
     */
    @InjectView(R.id.rl_taotalrunningkm)
    RelativeLayout rl_taotalrunningkm;
    /**
     * Estimated-km row; shown by each of the three known trip-type branches in the response
     * handler.
     */
    @InjectView(R.id.rl_estimatedkm)
    RelativeLayout rl_estimatedkm;
    @InjectView(R.id.tv_totalrunningkm)
    TextView tv_totalrunningkm;
    @InjectView(R.id.tv_totalestimatedkm)
    TextView tv_totalestimatedkm;
    @InjectView(R.id.tv_headDropcity)
    TextView tv_headDropcity;
    @InjectView(R.id.tv_dropdateHead)
    TextView tv_dropdateHead;
    @InjectView(R.id.tv_dropheadtime)
    TextView tv_dropheadtime;
    @InjectView(R.id.tv_dropAddrssHead)
    TextView tv_dropAddrssHead;
    @InjectView(R.id.tv_drivername)
    TextView tv_drivername;
    @InjectView(R.id.tv_driverconatctnumber)
    TextView tv_driverconatctnumber;
    @InjectView(R.id.rl_driverlayout)
    RelativeLayout rl_driverlayout;
    /**
     * Wraps leadsRecyclerlist; it is hidden when the response yields no leads and shown by
     * setAdapter otherwise.
     */
    @InjectView(R.id.ll_leadlayout)
    LinearLayout ll_leadlayout;
    @InjectView(R.id.leadsRecyclerlist)
    RecyclerView leadsRecyclerlist;
    @InjectView(R.id.rl_requesttype)
    RelativeLayout rl_requesttype;
    @InjectView(R.id.rl_mapView)
    RelativeLayout rl_mapView;
    @InjectView(R.id.tv_remarkbyemployee)
    TextView tv_remarkbyemployee;
    @InjectView(R.id.tv_serviceremark)
    TextView tv_serviceremark;
    @InjectView(R.id.iv_startkm)
     ImageView iv_startkm;
    @InjectView(R.id.iv_endtkm)
    ImageView iv_endtkm;
    @InjectView(R.id.iv_signature)
     ImageView iv_signature;
    @InjectView(R.id.tv_endtime)
    TextView tv_endtime;
    @InjectView(R.id.tv_reportingtime)
     TextView tv_reportingtime;
    /**
     * Holds the ratings, signature and odometer images; only view type "2" shows it.
     */
    @InjectView(R.id.ll_compltelayout)
     LinearLayout ll_compltelayout;
    @InjectView(R.id.tv_driverrating)
    TextView tv_driverrating;
    @InjectView(R.id.tv_servicerating)
    TextView tv_servicerating;
    @InjectView(R.id.tv_cabrating)
    TextView tv_cabrating;
    /**
     * Lists admin remarks through AdminRemarkAdapter once setAdapter1 runs.
     */
    @InjectView(R.id.adminRecyclerlist)
    RecyclerView adminRecyclerlist;
    @InjectView(R.id.tv_totalhrs)
    TextView tv_totalhrs;
    @InjectView(R.id.tv_estimatedreturnkm)
     TextView tv_estimatedreturnkm;
    @InjectView(R.id.tv_estimatedreturntime)
    TextView tv_estimatedreturntime;
    /**
     * Return-time and return-km rows appear only for "Oneway" trips.
     */
    @InjectView(R.id.rl_returntime)
    RelativeLayout rl_returntime;
    @InjectView(R.id.rl_returnkm)
    RelativeLayout rl_returnkm;
    @InjectView(R.id.tv_starttime)
    TextView tv_starttime;
    /**
     * Odometer start/end row; only view type "2" shows it.
     */
    @InjectView(R.id.rl_kmss)
    RelativeLayout rl_kmss;
    @InjectView(R.id.tv_startkm)
    TextView tv_startkm;
    @InjectView(R.id.tv_endkm)
    TextView tv_endkm;

    @InjectView(R.id.tv_startdate)
    TextView tv_startdate;
    @InjectView(R.id.tv_enddate)
    TextView tv_enddate;
    /**
     * Made visible only after a response with status true, so failed loads never show the detail
     * body.
     */
    @InjectView(R.id.rl_main_root)
    RelativeLayout rl_main_root;

    /**
     * bkid, visible, queryno and triptypes come from Intent extras; address, city and country and
     * their "1" twins are filled by reverse geocoding in onMapReady and stay null if the geocoder
     * returns nothing.
     */
    String bkid,visible,queryno,triptypes,address,city,country,address1,city1,country1;
    LogginUser logginUser;
    CustomDialog dialog;
    /**
     * Assigned from each data item of the details response.
     */
    String starttripcoords,endtripcoords;
    /**
     * Starts empty and is replaced with optString("poolid"), which yields an empty string rather
     * than throwing when the key is absent.
     */
    String poolid="";
    /**
     * Raw list that collects the two marker positions; ArrayList.add always returns true, so the
     * icon branches in onMapReady always run.
     */
    ArrayList markerPoints= new ArrayList();
    /**
     * Start and end of the route, parsed from the coordinates held by LogginUser.
     */
    LatLng source, destination;
    /**
     * Set in onMapReady before TaskRequestDirection starts, so TaskParser can draw on it when its
     * result arrives.
     */
    private  GoogleMap mMap;
    /**
     * Created empty in onCreate and filled from each item's leadslist before setAdapter hands it
     * to LeadsAdapter.
     */
    List<LeadsTypeModel> leadsTypeModelList ;
    /**
     * Created empty in onCreate and filled from each item's remarklist before setAdapter1 hands it
     * to AdminRemarkAdapter.
     */
    List<AdminRemarkModel>adminRemarkModelList;
    /**
     * The whole details response as a string, forwarded to EditTripsDetails; stays empty if the
     * edit button is pressed before a response arrives.
     */
    String tripresponse="";

    /**
     * Sets up the layout, the map, the header and the section visibility for one view type, then
     * sends the single details request. Values of "visible" other than "1" to "5", or a missing
     * extra, send no request and leave every section as the layout defines it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_all_trips_details);
        logginUser =new LogginUser(this);
        dialog = new CustomDialog(this,R.style.TransparentProgressDialog);
        // The map callback is registered before ButterKnife.inject, but it is delivered later on
        // the main thread, so the injected views and logginUser already exist when onMapReady
        // runs.
        SupportMapFragment mapFragmentss =(SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragmentss.getMapAsync(this);
        // Double.parseDouble throws if a stored coordinate is null or not numeric, so the start
        // and end coordinates must already be saved in LogginUser before this screen opens.
        source = new LatLng(Double.parseDouble(logginUser.getStartlat()), Double.parseDouble(logginUser.getStartlng()));
        destination = new LatLng(Double.parseDouble(logginUser.getEndlat()), Double.parseDouble(logginUser.getEndlng()));
        // Binds every @InjectView field and the @OnClick listeners. Any code that touches the view
        // fields must run after this call.
        ButterKnife.inject(this);
        // Without extras every field stays null; a null bkid is still put into the request body by
        // bookingdetailsHIT.
        Bundle extra = getIntent().getExtras();
        if (extra!=null){
            bkid=extra.getString("bookid");
            visible=extra.getString("type");
            queryno=extra.getString("queryid");
            triptypes=extra.getString("triptype");
        }
        // cust_header comes from Base; the back icon gets this activity as its click listener, so
        // onClick handles it as the imgLeft case.
        cust_header.txtTitle.setText("My Trips");
        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
        cust_header.imgLeft.setOnClickListener(this);
        cust_header.txtTitle.setTextColor(Color.WHITE);
        cust_header.rl_custheadermain.setBackgroundColor(Color.parseColor("#ffb800"));
        // The lists must exist before any response arrives, because the response listener appends
        // to them directly.
        leadsTypeModelList = new ArrayList<>();
        adminRemarkModelList = new ArrayList<>();

        // View type "1" hides everything tied to a finished trip and offers only cancellation. The
        // status text is set later from the response's bookingstatus.
        if (visible!=null && visible.equals("1")){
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
            // The request is sent only when a connection is detected; otherwise an alert appears,
            // and the body stays in its layout state because rl_main_root is made visible only by
            // a successful response.
            if (Utils.isNetworkConnectedMainThred(this)){
                bookingdetailsHIT(logginUser.getUniqueid(),logginUser.getCorporateuid(),bkid);
                // Shown after queuing, which is enough because Volley delivers the response on the
                // main thread only after onCreate returns. It is non-cancellable, so the user
                // waits until a listener dismisses it.
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }else {
                errormsg();
            }
        }
        // View type "2" is the only one that shows the map, the km rows and the completion block.
        // The preset status text may still be replaced by bookingstatus.
        if (visible!=null && visible.equals("2")){
            cust_header.txtTitle.setText("My Completed Trips Details");
            btn_edittrips.setVisibility(View.GONE);
            btncanceltrip.setVisibility(View.GONE);
            ll_compltelayout.setVisibility(View.VISIBLE);
            rl_taotalrunningkm.setVisibility(View.VISIBLE);
            rl_taotalrunningkm.setVisibility(View.VISIBLE);
            rl_mapView.setVisibility(View.VISIBLE);
            rl_kmss.setVisibility(View.VISIBLE);
            btn_requestagain.setVisibility(View.GONE);
            tv_approved_status.setText("Trip Completed Successfully");
            rl_adminremarks.setVisibility(View.GONE);
            if (Utils.isNetworkConnectedMainThred(this)){
                bookingdetailsHIT(logginUser.getUniqueid(),logginUser.getCorporateuid(),bkid);
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }else {
                errormsg();
            }
        }

        // View type "3" offers a new request and shows admin remarks. For example, the preset text
        // "Trip Rejected Successfully" becomes "Rejected" in red when the response says
        // bookingstatus "Rejected".
        if (visible!=null && visible.equals("3")){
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
            if (Utils.isNetworkConnectedMainThred(this)){
                bookingdetailsHIT(logginUser.getUniqueid(),logginUser.getCorporateuid(),bkid);
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }else {
                errormsg();
            }
        }
        // View type "4" has the same layout as type "3"; only the title and the preset status text
        // differ.
        if (visible!=null && visible.equals("4")){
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
            if (Utils.isNetworkConnectedMainThred(this)){
                bookingdetailsHIT(logginUser.getUniqueid(),logginUser.getCorporateuid(),bkid);
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }else {
                errormsg();
            }
        }

        // View type "5" hides the buttons and finished-trip sections but keeps admin remarks
        // visible, and presets the status to "Running".
        if (visible!=null && visible.equals("5")){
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
            if (Utils.isNetworkConnectedMainThred(this)){
                bookingdetailsHIT(logginUser.getUniqueid(),logginUser.getCorporateuid(),bkid);
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }else {
                errormsg();
            }
        }



    }
    /**
     * Shown when no connection is detected, and also reused for JSON parse failures and for
     * exceptions while building the request.
     */
    private void errormsg() {

        AlertDialog.Builder builder = new AlertDialog.Builder(CommonViewAllTripsDetails.this);
        builder.setTitle("Connection Alert!");
        builder.setMessage("No Internet Connection found!");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Shown from the Volley error listener, after the timeout and retries of the request's retry
     * policy have run out.
     */
    private void servererrormsg() {

        AlertDialog.Builder builder = new AlertDialog.Builder(CommonViewAllTripsDetails.this);
        builder.setTitle("Server Alert!");
        builder.setMessage("Unable to Connect Server!");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @OnClick({R.id.imgLeft,R.id.btn_edittrips,R.id.btn_requestagain,R.id.btncanceltrip})
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.imgLeft:
                onBackPressed();
                break;
            case R.id.btn_edittrips:
                // EditTripsDetails receives the booking id, query id and trip type through these
                // static Utils fields rather than through extras, so they must be set before
                // startActivity.
                Utils.selection=bkid;
                Utils.selection1=queryno;
                Utils.selection2=triptypes;
                // The edit screen also gets the raw details response string that was saved when
                // the response arrived.
                startActivity(new Intent(this,EditTripsDetails.class).putExtra("tripresponse",tripresponse));
                overridePendingTransition(R.anim.slide_up,R.anim.slide_down);
                break;
            case R.id.btn_requestagain:
                // The new-request screen starts with no booking data at all.
                startActivity(new Intent(this,NewRequestsContainer.class));
                overridePendingTransition(R.anim.slide_up,R.anim.slide_down);
                break;
            case R.id.btncanceltrip:
                // CancelTrip reads the booking id only from Utils.selection.
                Utils.selection=bkid;
                startActivity(new Intent(this,CancelTrip.class));
                overridePendingTransition(R.anim.slide_up,R.anim.slide_down);
                break;
        }
    }

    /**
     * Posts {"corpo":{"uniqueid","corpuid","id"}} to the booking-details endpoint and renders the
     * reply. The listener interprets status, data[], leadslist and remarklist. Any missing key in
     * a data item throws JSONException, which stops rendering partway and shows the connection
     * alert.
     */
    private void bookingdetailsHIT(String uuid, String corpuuid, String bkid) {
        RequestQueue requestQueue = null;
        try {
            // The shared AppController queue is used, whose cache is cleared just below.
            requestQueue =AppController.getInstance().getRequestQueue();
            // drop any cached response so the details are fetched fresh from the server
            AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "Bookingdetails");

            // jsonObject1 is sent even if a put fails: the empty catch leaves it partly filled.
            // The string built inside the try is not used afterwards.
            JSONObject jsonObject1=new JSONObject();
            JSONObject jsonObject4 =new JSONObject();
            try {
                jsonObject4.put("uniqueid",uuid);
                jsonObject4.put("corpuid",corpuuid);
                jsonObject4.put("id", bkid);
                jsonObject1.put("corpo",jsonObject4);
                String jsorequest =String.valueOf(jsonObject1);
            }catch (JSONException e){
            }
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "Bookingdetails", jsonObject1, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Dismissed first, so that a later parse failure does not leave the spinner
                    // blocking the screen.
                    dialog.dismiss();
                    String str_Response =String.valueOf(response);
                    tripresponse=String.valueOf(response);
                    try
                    {
                        // getBoolean throws when "status" is absent, which sends control to the
                        // JSONException catch.
                        if (response.getBoolean("status")){
                            rl_main_root.setVisibility(View.VISIBLE);
                            JSONArray jsonArray =response.getJSONArray("data");
                            // Each data item is rendered into the same views, so when several
                            // items arrive the last one's values are what remain on screen.
                            for (int i =0;i<jsonArray.length();i++){
                                JSONObject jsonObject =jsonArray.getJSONObject(i);
                                // getString throws on any absent key, so every field read here,
                                // including ones only held in locals, must be present in each
                                // item.
                                String id =jsonObject.getString("id");
                                String corpuid =jsonObject.getString("corpuid");
                                String querynumber =jsonObject.getString("querynumber");
                                String uniqueid =jsonObject.getString("uniqueid");
                                String designation =jsonObject.getString("designation");
                                String employeename =jsonObject.getString("employeename");
                                String employeeid =jsonObject.getString("employeeid");
                                String reportingmanager =jsonObject.getString("reportingmanager");
                                String reportmanageruid =jsonObject.getString("reportmanageruid");
                                String triptype =jsonObject.getString("triptype");
                                String trippackage =jsonObject.getString("trippackage");
                                String pickcity =jsonObject.getString("pickcity");
                                String pickupaddress =jsonObject.getString("pickupaddress");
                                String dropcity =jsonObject.getString("dropcity");
                                String dropaddress =jsonObject.getString("dropaddress");
                                String landmark =jsonObject.getString("landmark");
                                String vehicletype =jsonObject.getString("vehicletype");
                                String pickupdate =jsonObject.getString("pickupdate");
                                String pickuptime =jsonObject.getString("pickuptime");
                                String dropdate =jsonObject.getString("dropdate");
                                String droptime =jsonObject.getString("droptime");
                                String remark =jsonObject.getString("remark");
                                String attemptstatus =jsonObject.getString("attemptstatus");
                                String createdon =jsonObject.getString("createdon");
                                String cancelreason =jsonObject.getString("cancelreason");
                                String noofdays =jsonObject.getString("noofdays");
                                String pickupcityid =jsonObject.getString("pickupcityid");
                                String dropcityid =jsonObject.getString("dropcityid");
                                String startkm =jsonObject.getString("startkm");
                                String endkm =jsonObject.getString("endkm");
                                String totalkm =jsonObject.getString("totalkm");
                                String createdby =jsonObject.getString("createdby");
                                String drivername =jsonObject.getString("drivername");
                                String drivermobile =jsonObject.getString("drivermobile");
                                String leads =jsonObject.getString("leads");
                                String bookingstatus =jsonObject.getString("bookingstatus");
                                String requesttype =jsonObject.getString("requesttype");
                                String reportingtime =jsonObject.getString("reportingtime");
                                String starttime =jsonObject.getString("starttime");
                                String closetime =jsonObject.getString("closetime");
                                String driverrating =jsonObject.getString("driverrating");
                                String servicerating =jsonObject.getString("servicerating");
                                String cabrating =jsonObject.getString("cabrating");
                                String signature =jsonObject.getString("signature");
                                String starttripimage =jsonObject.getString("starttripimage");
                                String endtripimage =jsonObject.getString("endtripimage");
                                String totalhours =jsonObject.getString("totalhours");
                                starttripcoords =jsonObject.getString("starttripcoords");
                                endtripcoords =jsonObject.getString("endtripcoords");
                                String googlekm =jsonObject.getString("googlekm");
                                String employeeremark =jsonObject.getString("employeeremark");


                                 // An empty remark hides both the label and the value; otherwise
                                 // the same key is read again to set the text.
                                 if (employeeremark.equals("")){
                                     tv_serviceremark.setVisibility(View.GONE);
                                     tv_remarkbyemployee.setVisibility(View.GONE);
                                 }else {
                                     tv_serviceremark.setVisibility(View.VISIBLE);
                                     tv_remarkbyemployee.setVisibility(View.VISIBLE);
                                     tv_remarkbyemployee.setText(jsonObject.getString("employeeremark"));
                                 }

                                poolid=jsonObject.optString("poolid");
                                if (!poolid.equalsIgnoreCase("")){
                                    rl_poolid.setVisibility(View.VISIBLE);
                                    tv_poolid.setText(poolid);
                                }else {
                                    rl_poolid.setVisibility(View.GONE);
                                }
                                // These two keys are read with getString as well, so they are
                                // required too.
                                tv_startdate.setText(jsonObject.getString("tripstartdate"));
                                tv_enddate.setText(jsonObject.getString("tripenddate"));
                                tv_reportingtime.setText(reportingtime);
                                tv_totalhrs.setText(totalhours);
                                tv_querynumber.setText(querynumber);
                                tv_driverrating.setText(driverrating);
                                tv_servicerating.setText(servicerating);
                                tv_cabrating.setText(cabrating);
                                // Glide loads each of the three image strings asynchronously into
                                // its view, using the application context.
                                Glide.with(getApplicationContext()).load(signature).into(iv_signature);
                                Glide.with(getApplicationContext()).load(starttripimage).into(iv_startkm);
                                Glide.with(getApplicationContext()).load(endtripimage).into(iv_endtkm);
                                tv_triptype.setText(triptype);
                                // The trip type picks which labels and rows show. "Local" shows
                                // the package in place of the drop city, hides the drop date and
                                // time, and shows the route only when dropcity is non-empty.
                                // Unknown types leave those views as the view-type branch set
                                // them.
                                if (triptype.equals("Local")){
                                    tv_headDropcity.setText("Trip Package");
                                    tv_dropcity.setText(trippackage);
                                    tv_dropheadtime.setVisibility(View.GONE);
                                    tv_dropdate.setVisibility(View.GONE);
                                    tv_droptime.setVisibility(View.GONE);
                                    tv_dropdateHead.setVisibility(View.GONE);
                                    rl_estimatedkm.setVisibility(View.VISIBLE);
                                    // Appends a unit, e.g. googlekm "12.4" becomes "12.4 Km".
                                    tv_totalestimatedkm.setText(googlekm+" Km");
                                    rl_returnkm.setVisibility(View.GONE);
                                    rl_returntime.setVisibility(View.GONE);
                                    tv_kmhardingbygoogle.setText("Total Estimated Km");
                                    if (dropcity.equals("")){
                                        tv_dropAddrssHead.setVisibility(View.GONE);
                                        tv_dropaddress.setVisibility(View.GONE);
                                    }else {
                                        tv_dropAddrssHead.setVisibility(View.VISIBLE);
                                        tv_dropAddrssHead.setText("Route");
                                        tv_dropaddress.setVisibility(View.VISIBLE);
                                        tv_dropaddress.setText(dropcity);
                                    }
                                }else if(triptype.equals("Oneway")){
                                    // "Oneway" hides the drop date and time but adds the estimated
                                    // return km and time. Those two keys are read only in this
                                    // branch, so other trip types need not carry them.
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
                                    tv_totalestimatedkm.setText(googlekm+" Km");
                                    tv_kmhardingbygoogle.setText("Total Estimated Km");
                                    tv_estimatedreturnkm.setText(jsonObject.getString("estmreturnkm")+" Km");
                                    tv_estimatedreturntime.setText(jsonObject.getString("estreturntime"));
                                    rl_returnkm.setVisibility(View.VISIBLE);
                                    rl_returntime.setVisibility(View.VISIBLE);
                                }else if (triptype.equals("Roundtrip")){
                                    // "Roundtrip" shows drop date and time under destination
                                    // labels and hides the return rows.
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
                                    tv_totalestimatedkm.setText(googlekm+" Km");
                                    tv_kmhardingbygoogle.setText("Total Estimated Km");
                                    rl_returnkm.setVisibility(View.GONE);
                                    rl_returntime.setVisibility(View.GONE);
                                }

                                // Replaces the status text preset by the view type, but only for
                                // these six values. Any other value keeps the preset text and
                                // colour.
                                if (bookingstatus.equals("Pending")){
                                    tv_approved_status.setText(bookingstatus);
                                    tv_approved_status.setTextColor(Color.parseColor("#FA6304"));
                                }else if (bookingstatus.equals("Approved")){
                                    tv_approved_status.setText(bookingstatus);
                                    tv_approved_status.setTextColor(Color.parseColor("#FA6304"));
                                }else if (bookingstatus.equals("Completed")){
                                    tv_approved_status.setText("Trip Completed Successfully");
                                    tv_approved_status.setTextColor(Color.parseColor("#349847"));
                                }else if (bookingstatus.equals("Cancelled")){
                                    tv_approved_status.setText("Trip Cancelled Successfully");
                                    tv_approved_status.setTextColor(Color.RED);
                                }else if (bookingstatus.equals("Rejected")){
                                    tv_approved_status.setText(bookingstatus);
                                    tv_approved_status.setTextColor(Color.RED);
                                }else  if (bookingstatus.equals("Running")){
                                    tv_approved_status.setText(bookingstatus);
                                    tv_approved_status.setTextColor(Color.parseColor("#349847"));
                                }

                                // An empty requesttype hides the whole request-type row;
                                // tv_businesstype is set again below whether or not the row shows.
                                if (requesttype.equals("")){
                                    rl_requesttype.setVisibility(View.GONE);
                                }else {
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
                                // This check and the mobile check below both set rl_driverlayout.
                                // The mobile check runs second, so the row's final visibility
                                // follows drivermobile alone.
                                if (drivername.equals("")){
                                    rl_driverlayout.setVisibility(View.GONE);
                                }else {
                                    rl_driverlayout.setVisibility(View.VISIBLE);
                                    tv_drivername.setText(drivername);
                                }

                                if (drivermobile.equals("")){
                                    rl_driverlayout.setVisibility(View.GONE);
                                }else {
                                    rl_driverlayout.setVisibility(View.VISIBLE);
                                    tv_driverconatctnumber.setText(drivermobile);
                                }

                                tv_pickupcity.setText(pickcity);
                                tv_pickupaddress.setText(pickupaddress);
                                tv_pickupdate.setText(pickupdate);
                                tv_pickuptime.setText(pickuptime);
                                tv_startkm.setText(startkm);
                                tv_endkm.setText(endkm);
                                tv_totalrunningkm.setText(totalkm+" Km");
                                tv_remarks.setText(remark);
                                // Every lead is appended to leadsTypeModelList; getJSONArray
                                // throws if leadslist is absent, so the key must exist even when
                                // it is empty.
                                JSONArray leadarray =jsonObject.getJSONArray("leadslist");
                                for (int l=0;l<leadarray.length();l++){
                                    JSONObject lead =leadarray.getJSONObject(l);
                                    String name =lead.getString("name");
                                    String mobile =lead.getString("mobile");
                                    String location =lead.getString("location");
                                    String time =lead.getString("time");
                                    LeadsTypeModel leadsTypeModel =new LeadsTypeModel(name,mobile,location,time);
                                    leadsTypeModelList.add(leadsTypeModel);
                                }
                                // An empty list hides the leads block. Otherwise setAdapter
                                // rebuilds the adapter with the full list accumulated so far.
                                if (leadsTypeModelList.isEmpty()){
                                    ll_leadlayout.setVisibility(View.GONE);
                                }else {
                                    setAdapter();
                                }

                                // Remarks accumulate in adminRemarkModelList in the same way as
                                // leads, six required string keys per entry.
                                JSONArray carray = jsonObject.getJSONArray("remarklist");
                                for (int k=0; k<carray.length();k++){
                                    JSONObject corpo =carray.getJSONObject(k);
                                    String remarktype =corpo.getString("remarktype");
                                    String remark_s =corpo.getString("remark");
                                    String reason =corpo.getString("reason");
                                    String remarkdate =corpo.getString("remarkdate");
                                    String remarkby =corpo.getString("remarkby");
                                    String designationx =corpo.getString("designation");
                                    AdminRemarkModel adminRemarkModel =new AdminRemarkModel(remarktype,remark_s,reason,remarkdate,remarkby,designationx);
                                    adminRemarkModelList.add(adminRemarkModel);
                                }

                                // This runs after the view-type branch, so an empty remark list
                                // hides the admin block even for types that showed it.
                                if (adminRemarkModelList.isEmpty()){
                                    rl_adminremarks.setVisibility(View.GONE);
                                }else {
                                    setAdapter1();
                                }

                            }

                        }else {
                            // On status false the server's "message" is shown; getString throws if
                            // it is absent, which falls through to the connection alert instead.
                            ll_leadlayout.setVisibility(View.GONE);
                            rl_adminremarks.setVisibility(View.GONE);
                            AlertDialog.Builder builder = new AlertDialog.Builder(CommonViewAllTripsDetails.this);
                            builder.setTitle("Alert!");
                            builder.setMessage(response.getString("message"));
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }
                    catch (JSONException e){
                        // Parse failures reuse the no-connection alert, so a malformed response
                        // looks the same to the user as a missing connection.
                        e.printStackTrace();
                        errormsg();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or HTTP failures dismiss the spinner and show the server alert;
                    // nothing is retried beyond the retry policy.
                    dialog.dismiss();
                    servererrormsg();

                }
            });
            // A 60000 ms initial timeout, with the library's default retry count and backoff
            // multiplier.
            int socketTimeout = 60000;// 60 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjectRequest.setRetryPolicy(policy);
            // Disables caching for this request, so each screen open reads fresh data.
            jsonObjectRequest.setShouldCache(false);
            requestQueue.add(jsonObjectRequest);
        }catch (Exception e){
            // Any exception while building or queuing the request shows the connection alert; the
            // spinner is only shown after this method returns.
            errormsg();
        }
    }
    /**
     * Shows the admin remarks block and attaches a new AdminRemarkAdapter over
     * adminRemarkModelList with a vertical LinearLayoutManager. It runs once per data item that
     * has remarks.
     */
    private void setAdapter1() {
        rl_adminremarks.setVisibility(View.VISIBLE);
        adminRecyclerlist.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        adminRecyclerlist.setLayoutManager(layoutManager);
        // Nested scrolling is off so the list scrolls with the outer page, and a fixed size avoids
        // relayout when items change.
        adminRecyclerlist.setNestedScrollingEnabled(false);
        adminRecyclerlist.setItemViewCacheSize(20);
        adminRecyclerlist.setDrawingCacheEnabled(true);
        adminRecyclerlist.setItemAnimator(new DefaultItemAnimator());
        adminRecyclerlist.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        AdminRemarkAdapter adminRemark =new AdminRemarkAdapter(this,adminRemarkModelList);
        adminRecyclerlist.setAdapter(adminRemark);
    }

    /**
     * Shows the leads block and attaches a new LeadsAdapter over leadsTypeModelList, configured
     * the same way as the admin list.
     */
    private void setAdapter() {
        ll_leadlayout.setVisibility(View.VISIBLE);
        leadsRecyclerlist.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        leadsRecyclerlist.setLayoutManager(layoutManager);
        leadsRecyclerlist.setNestedScrollingEnabled(false);
        leadsRecyclerlist.setItemViewCacheSize(20);
        leadsRecyclerlist.setDrawingCacheEnabled(true);
        leadsRecyclerlist.setItemAnimator(new DefaultItemAnimator());
        leadsRecyclerlist.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LeadsAdapter leadsAdapter =new LeadsAdapter(this,leadsTypeModelList);
        leadsRecyclerlist.setAdapter(leadsAdapter);


    }





    /**
     * Builds a Directions API JSON query for driving between two points, e.g. source (12.5, 77.25)
     * and destination (13.0, 77.5) give
     * "origin=12.5,77.25&destination=13.0,77.5&sensor=false&mode=driving" after
     * ".../directions/json?", followed by the key parameter.
     */
    private String getRequestUrlss(LatLng source, LatLng destination) {
        String str_source = "origin="+source.latitude+","+source.longitude;
        String str_dest="destination="+destination.latitude+","+destination.longitude;
        String sensor = "sensor=false";
        String mode = "mode=driving";
        String param = str_source+"&"+str_dest+"&"+sensor+"&"+mode;
        String     output = "json";
        String url=Utils.MAPS_URL + "/maps/api/directions/"+output+"?"+param+"&key=YOUR_GOOGLE_MAPS_API_KEY";
        return url;
    }
    /**
     * Performs a blocking HTTP GET and returns the body, or "" when anything fails inside the try.
     * It must run off the main thread, which is why TaskRequestDirection calls it from
     * doInBackground.
     */
    private String requestDirection(String reqUrl) throws IOException {
        String responseString = "";
        InputStream inputStream = null;
        HttpURLConnection httpURLConnection = null;
        try{
            URL url = new URL(reqUrl);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.connect();

            inputStream = httpURLConnection.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuffer stringBuffer = new StringBuffer();
            String line = "";
            // Lines are joined with no separator; JSON parsing does not need the line breaks.
            while ((line = bufferedReader.readLine())!=null){
                stringBuffer.append(line);
            }
            responseString = stringBuffer.toString();
            bufferedReader.close();
            inputStreamReader.close();

        }catch(Exception e){
            // Read errors are swallowed, so the caller receives whatever responseString held,
            // normally "".
            e.printStackTrace();
        }finally {
            // Closing the stream may throw IOException, which is why the method declares it.
            if(inputStream!=null){
                inputStream.close();
            }
            httpURLConnection.disconnect();
        }
        return responseString;
    }
    /**
     * Runs once the map fragment is ready. It styles the map, centres it on the source at zoom 13,
     * reverse-geocodes both endpoints for marker titles, adds green and red markers, and starts
     * the route fetch. The map is built even for view types whose rl_mapView is hidden.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        source = new LatLng(Double.parseDouble(logginUser.getStartlat()), Double.parseDouble(logginUser.getStartlng()));
        destination = new LatLng(Double.parseDouble(logginUser.getEndlat()), Double.parseDouble(logginUser.getEndlng()));
        try {
            // A missing style resource is ignored and the default map style stays in place.
            boolean success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_map_json));
        } catch (Resources.NotFoundException e) {
        }
        mMap = googleMap;
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(source, 13));
        MarkerOptions sourcemarker =new MarkerOptions();
        MarkerOptions desmarker =new MarkerOptions();
        Geocoder geocoder;
        List<Address> addresses = null;
        List<Address>addresses1=null;
        // Uses the device locale for the address text.
        geocoder = new Geocoder(this, Locale.getDefault());
        source = new LatLng(Double.parseDouble(logginUser.getStartlat()), Double.parseDouble(logginUser.getStartlng()));
        destination = new LatLng(Double.parseDouble(logginUser.getEndlat()), Double.parseDouble(logginUser.getEndlng()));
        try {
            // Each lookup asks for at most one result. An IOException from either call skips both
            // title blocks, so the title fields keep their earlier values.
            addresses = geocoder.getFromLocation(Double.parseDouble(logginUser.getStartlat()), Double.parseDouble(logginUser.getStartlng()), 1); // at most one result
            addresses1 = geocoder.getFromLocation(Double.parseDouble(logginUser.getEndlat()), Double.parseDouble(logginUser.getEndlng()), 1); // at most one result
            // Only the first result's address line, locality and country are kept in fields for
            // the titles; state, postal code and feature name are read into locals that go unused.
            if (addresses != null && addresses.size() > 0) {
                address = addresses.get(0).getAddressLine(0);
                city = addresses.get(0).getLocality();
                String state = addresses.get(0).getAdminArea();
                country = addresses.get(0).getCountryName();
                String postalCode = addresses.get(0).getPostalCode();
                String knownName = addresses.get(0).getFeatureName();
            }
            if (addresses1 != null && addresses1.size() > 0) {
                address1 = addresses1.get(0).getAddressLine(0);
                city1 = addresses1.get(0).getLocality();
                String state = addresses1.get(0).getAdminArea();
                country1 = addresses1.get(0).getCountryName();
                String postalCode = addresses1.get(0).getPostalCode();
                String knownName = addresses1.get(0).getFeatureName();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // String concatenation turns null fields into the text "null", so a failed lookup gives
        // titles like "null null null".
        sourcemarker.position(source).position(source).title(address+" "+city+" "+country);
        desmarker.position(destination).position(destination).title(address1+" "+city1+" "+country1);
        // Source gets a green default marker and destination a red one.
        if (markerPoints.add(source)){
            sourcemarker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
        }
        if (markerPoints.add(destination)){
            desmarker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
        }
        mMap.addMarker(sourcemarker);
        mMap.addMarker(desmarker);
        // The route request starts only after both markers are added, and mMap is already set when
        // TaskParser later draws.
        String url =getRequestUrlss(source,destination);
        TaskRequestDirection taskRequestDirection =new TaskRequestDirection();
        taskRequestDirection.execute(url);
    }

    /**
     * Fetches the directions response off the main thread, then chains into TaskParser from the
     * main thread.
     */
    public class TaskRequestDirection extends AsyncTask<String,Void,String> {

        @Override
        protected String doInBackground(String... strings) {
            String responseString ="";
            try {
                // Only the first URL argument is used.
                responseString = requestDirection(strings[0]);
                responseString.toString();
            }catch (IOException e){
                e.printStackTrace();
            }
            return responseString;

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            TaskParser taskParser =new TaskParser();
            taskParser.execute(s);

        }
    }

    /**
     * Parses the directions JSON in the background with PathJSONParser and draws the result on
     * mMap in onPostExecute.
     */
    public class TaskParser extends AsyncTask<String, Void, List<List<HashMap<String, String>>> > {

        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... strings) {
            JSONObject jsonObject = null;
            List<List<HashMap<String,String>>> routes = null;
            try{
                // An empty or non-JSON body throws here, so routes stays null and onPostExecute
                // draws nothing.
                jsonObject = new JSONObject(strings[0]);
                PathJSONParser parser = new PathJSONParser();
                routes = parser.parse(jsonObject);
            }catch(JSONException e){
                e.printStackTrace();
            }
            return routes;
        }
        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> lists) {
            // A null result means parsing failed, and the map keeps only its markers.
            if (lists == null){
                return;
            }
            ArrayList points = null;
            PolylineOptions lineOptions = null;
            // lineOptions is recreated for every path, so only the last path in the list reaches
            // the map.
            for (List<HashMap<String, String>> path : lists){
                points = new ArrayList();
                lineOptions = new PolylineOptions();
                for (HashMap<String, String> point : path){
                    // Each point map must hold numeric "lat" and "lng" strings; parseDouble throws
                    // otherwise.
                    double lat = Double.parseDouble(point.get("lat"));
                    double lon = Double.parseDouble(point.get("lng"));
                    points.add(new LatLng(lat,lon));
                }
                lineOptions.addAll(points);
                lineOptions.width(8);
                lineOptions.color(Color.BLACK);
                lineOptions.geodesic(true);
            }
            // Stays null for an empty route list, in which case nothing is added.
            if (lineOptions!= null){
                mMap.addPolyline(lineOptions);
            }
        }
    }
}
