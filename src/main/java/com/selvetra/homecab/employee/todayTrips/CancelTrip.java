/*
 * Cancels the booking whose id is in Utils.selection, using a reason supplied by the server and
 * optional remarks. onCreate clears the static reason and sets up the spinner. When a network is
 * available, it also fetches the reason list from Commonapi into packagelist and the spinner. A
 * submit click needs a chosen reason, then posts the cancellation to Updatebookingstatus; on
 * success, an alert leads to a confirmation dialog whose button opens MainActivity. Both requests
 * share one progress dialog, which is shown after the request is queued and dismissed in every
 * response or error callback.
 */
package com.selvetra.homecab.employee.todayTrips;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CancelTrip extends Base implements  View.OnClickListener   {
    /**
     * The single progress dialog used by both requests; onCreate and onClick show it, and their
     * request callbacks dismiss it.
     */
    CustomDialog dialog;
    @InjectView(R.id.rl_dontreject)
    RelativeLayout rl_dontreject;
    @InjectView(R.id.rl_submit)
    RelativeLayout rl_submit;
    /**
     * Holds the reason texts in server order. It is created only when the network check in
     * onCreate passes, so otherwise it stays null.
     */
    ArrayList<String> packagelist;
    /**
     * Static, so the last chosen reason outlives this screen. It is cleared when the screen opens
     * and stays null until the spinner reports a selection. Submit is refused while it is null.
     */
    public static String searchpacakge;
    /**
     * Supplies the corporate uid for both requests and the unique id sent with the cancellation.
     */
    LogginUser logginUser;
    Spinner spinner_packagetype;
    @InjectView(R.id.edit_remarks)
    EditText edit_remarks;
    Button btn_ok_ride;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before injection, because inject looks up the bound ids among
        // this activity's views.
        setContentView(R.layout.pop_cancel_ride);
        ButterKnife.inject(CancelTrip.this);

        dialog=new CustomDialog(CancelTrip.this,R.style.TransparentProgressDialog);
        logginUser = new LogginUser(CancelTrip.this);
        // Cleared on each opening, so a reason chosen on an earlier visit cannot be submitted
        // before the spinner reports a new choice.
        searchpacakge = null;
        cust_header.txtTitle.setText("Cancel Your Request");
        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);



        spinner_packagetype=(Spinner)findViewById(R.id.spinner_reason);

        spinner_packagetype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                searchpacakge=spinner_packagetype.getItemAtPosition(spinner_packagetype.getSelectedItemPosition()).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // With no network, the spinner never gets an adapter, so no selection arrives and submit
        // only shows the reason toast.
        if (Utils.isNetworkConnectedMainThred(CancelTrip.this)) {
            packagelist  =new ArrayList<String>();
            loadCancelReasonList(logginUser.getCorporateuid(),"manager");
            // Shown after the request is queued. Volley delivers responses on the main thread, so
            // the dismissing callback cannot run before onCreate returns.
            dialog.show();
            // Not cancellable, so the user cannot dismiss it and use the screen while the request
            // is pending; only a callback closes it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        else
        {
            errormsg();
        }

       }

    /**
     * Both injected listeners route here; an id other than these two matches no case and does
     * nothing.
     */
    @OnClick({R.id.rl_submit, R.id.imgLeft})
    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            case R.id.imgLeft:
                onBackPressed();
                break;
            case R.id.rl_submit:
                // Still null if the spinner has reported no choice; break leaves the switch
                // without sending anything.
                if (searchpacakge == null) {
                    Toast.makeText(CancelTrip.this, "Please select a reason", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (Utils.isNetworkConnectedMainThred(CancelTrip.this)) {
                    // Sends the unique id and corporate uid, the booking id from Utils.selection,
                    // the fixed status "cancel", the chosen reason text and the trimmed remarks,
                    // so "  late " goes as "late".
                    RejectReasonHIT(logginUser.getUniqueid(),logginUser.getCorporateuid(), Utils.selection,"cancel",searchpacakge,edit_remarks.getText().toString().trim());
                    dialog.show();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }
                else
                {
                    errormsg();
                }

                break;
        }

    }

    /**
     * Shown when a network check fails, when building or queueing a request throws, when a
     * response field is missing, and on a Volley error for the cancellation. Its only button, Ok,
     * closes it.
     */
    private void errormsg() {
        AlertDialog.Builder dialog1 = new AlertDialog.Builder(CancelTrip.this);
        dialog1.setTitle("Connection Alert!");
        dialog1.setMessage("No Internet Connection found!");
        dialog1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = dialog1.create();
        alertDialog.show();
    }
    /**
     * Used only when the reason-list request fails in Volley, which keeps that case apart from the
     * no-connection alert.
     */
    private void servererrormsg() {
        AlertDialog.Builder dialog1 = new AlertDialog.Builder(CancelTrip.this);
        dialog1.setTitle("Server Alert!");
        dialog1.setMessage("Unable to Connect Server!");
        dialog1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = dialog1.create();
        alertDialog.show();
    }
    /**
     * Posts {"corpo":{"corpuid":…,"action":…}} to Commonapi, with "manager" as the action from
     * onCreate. Status true appends each entry's reason to packagelist and binds the spinner.
     * Status false shows the server's message, and a missing field shows the connection alert.
     */
    private void loadCancelReasonList(String corporateuid,String action) {
        try {
            RequestQueue mQueue;
            // Uses the shared AppController queue, on which the stale cache entry is also
            // cleared.
            mQueue = AppController.getInstance().getRequestQueue();

            // drop any cached response for this endpoint
            Cache cache = AppController.getInstance().getRequestQueue().getCache();
            cache.remove(Utils.BASE_URL + "Commonapi");

            JSONObject jsonObject = new JSONObject();
            JSONObject jobjMain = new JSONObject();
            try {
                jobjMain.put("corpuid",corporateuid);
                jobjMain.put("action", action);
                jsonObject.put("corpo", jobjMain);
            } catch (JSONException e) {
            }

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "Commonapi", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Dismissed first, so every outcome below appears without the progress
                            // dialog over it.
                            dialog.dismiss();
                            try {
                                boolean status=response.getBoolean("status");
                                if(status==true){

                                    JSONArray jArray = response.getJSONArray("cancelreasonlist");
                                    // Appends to the list created in onCreate; for example, three
                                    // entries give a three-item spinner in server order.
                                    for (int i = 0; i < jArray.length(); i++) {
                                        JSONObject jo_inside = jArray.getJSONObject(i);
                                        jo_inside.getString("id");
                                        String carname = jo_inside.getString("reason");
                                        packagelist.add(carname);
                                    }
                                    // Binding happens once, after the loop. If a getString throws
                                    // partway through, the catch runs instead and the spinner gets
                                    // no adapter.
                                    setPackageadapter();
                                }
                               else
                                {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(CancelTrip.this);
                                    builder.setTitle("Alert!");
                                    builder.setMessage(response.getString("message"));
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                dialog.dismiss();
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
            // The first try waits 60000 ms, and the single retry's timeout grows by the 1.0
            // multiplier to 120000 ms. A silent server can therefore hold the progress dialog for
            // about three minutes before the error callback runs.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1,
                    1.0f));
            // Not cached, so each opening of the screen fetches a fresh list.
            jsonObjectRequest.setShouldCache(false);
            mQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            errormsg();
        }

    }

    private void setPackageadapter() {
        spinner_packagetype.setAdapter(new ArrayAdapter<String>(CancelTrip.this, android.R.layout.simple_spinner_dropdown_item, packagelist));
    }

    /**
     * Posts the cancellation under "corpo" with the keys uniqueid, corpuid, id, attemptstatus,
     * cancelreason and remark. Status true shows a fixed success alert whose Ok opens the
     * confirmation dialog. Status false shows the server's message. The remarks box is cleared in
     * both cases, while the spinner keeps its selection.
     */
    private void RejectReasonHIT(String uniqueid,String uid, String bid,String status,String packagererason,String remark) {
        try {
            RequestQueue mQueue;
            mQueue = AppController.getInstance().getRequestQueue();

            // drop any cached response for this endpoint
            Cache cache = AppController.getInstance().getRequestQueue().getCache();
            cache.remove(Utils.BASE_URL + "Updatebookingstatus");

            JSONObject jsonObject = new JSONObject();
            JSONObject jobjMain = new JSONObject();
            try {
                jobjMain.put("uniqueid", uniqueid);
                jobjMain.put("corpuid",uid);
                jobjMain.put("id",bid);
                jobjMain.put("attemptstatus",status);
                jobjMain.put("cancelreason",packagererason);
                jobjMain.put("remark",remark);
                jsonObject.put("corpo", jobjMain);
            } catch (JSONException e) {
            }

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "Updatebookingstatus", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            dialog.dismiss();
                            try {
                                boolean status=response.getBoolean("status");
                                if(status==true){
                                    response.getString("message");
                                    AlertDialog.Builder builder = new AlertDialog.Builder(CancelTrip.this);
                                    builder.setTitle("Information!");
                                    builder.setMessage("Trip Cancelled Successfully");
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            // The confirmation dialog is built inside this Ok
                                            // handler, so it appears only after the success alert
                                            // closes.
                                            final Dialog dialog5 = new Dialog(CancelTrip.this);
                                            dialog5.setContentView(R.layout.pop_cancel_ride_sucess);
                                            dialog5.show();
                                            TextView text_booking_id = (TextView) dialog5.findViewById(R.id.tv_udpate_name);
                                            // Appends the booking id from Utils.selection; for
                                            // example, an id of 123 gives "Your booking with 123".
                                            text_booking_id.setText("Your booking with "+Utils.selection);


                                            btn_ok_ride = (Button)dialog5.findViewById(R.id.btn_ok_ride);
                                            btn_ok_ride.setOnClickListener(new View.OnClickListener()
                                            {
                                                @Override
                                                public void onClick(View v) {
                                                    // Opens MainActivity with a plain Intent; no flags
                                                    // are set and this activity is not finished here.
                                                    Intent i = new Intent(CancelTrip.this,MainActivity.class);
                                                    startActivity(i);
                                                }
                                            });


                                        }
                                    });
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                    // Cleared as soon as the alert is shown, so the remarks are
                                    // gone whether or not the user presses Ok.
                                    edit_remarks.setText("");

                                }
                                else
                                {
                                    edit_remarks.setText("");
                                    AlertDialog.Builder builder = new AlertDialog.Builder(CancelTrip.this);
                                    builder.setTitle("Alert!");
                                    builder.setMessage(response.getString("message"));
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                }

                            } catch (JSONException e) {
                                // The progress dialog was already dismissed at the top of
                                // onResponse, so only the alert is needed here.
                                e.printStackTrace();
                                errormsg();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Unlike the reason-list request, a Volley failure here shows the
                    // no-connection alert rather than the server alert.
                    dialog.dismiss();

                    errormsg();
                }
            });
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1,
                    1.0f));
            jsonObjectRequest.setShouldCache(false);
            mQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            errormsg();
        }

    }

}
