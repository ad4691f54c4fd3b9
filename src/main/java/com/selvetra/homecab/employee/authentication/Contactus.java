/*
 * Shows the company's support contacts for the logged-in user. onCreate binds the views, builds
 * the user record and a progress dialog, and, when the network is up, posts the user's corporate
 * id to the Commonapi endpoint. The response callback fills in the email and phone fields, and
 * only then attaches click handlers that dial the care number or open a WhatsApp chat, so the two
 * icons do nothing until a successful reply arrives. A false status shows the server's message in
 * an alert, and network or parse failures close the spinner and show a message.
 */
package com.selvetra.homecab.employee.authentication;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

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
import com.selvetra.homecab.employee.serviceController.AppController;
import com.selvetra.homecab.employee.serviceController.CustomDialog;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.serviceController.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class Contactus extends Base implements View.OnClickListener {
    @InjectView(R.id.message_on_whatsapp)
    ImageView message_on_whatsapp;
    @InjectView(R.id.call_ic_support)
    ImageView call_ic_support;
    @InjectView(R.id.tv_emailid)
    TextView tv_emailid;
    @InjectView(R.id.tv_conatctnumber)
    TextView tv_conatctnumber;
    @InjectView(R.id.rl_main_head)
    RelativeLayout rl_main_head;
    /**
     * Progress spinner shown while the contact request runs; both Volley callbacks dismiss it.
     */
    CustomDialog dialog;
    /**
     * Its corporate id is sent with the request, and its full name goes into the WhatsApp
     * greeting.
     */
    LogginUser logginUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contactus);
        // Must follow setContentView, because injection looks the views up in the layout just set.
        ButterKnife.inject(this);
        logginUser=new LogginUser(Contactus.this);
        dialog = new CustomDialog(Contactus.this, R.style.TransparentProgressDialog);
        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
        cust_header.rl_custheadermain.setBackgroundColor(Color.parseColor("#ffb800"));
        // A view keeps only one click listener, so this replaces any listener set earlier on the
        // same view.
        cust_header.imgLeft.setOnClickListener(this);
        // With no connection, nothing is requested and no message is shown, so the contact fields
        // keep their layout defaults.
        if (Utils.isNetworkConnectedMainThred(Contactus.this)){
            // Volley delivers callbacks on the main thread, so the reply cannot arrive before
            // onCreate returns; showing the dialog after queuing the request still happens before
            // the callback dismisses it.
            contactHIT(logginUser.getCorporateuid(),"manager");
            dialog.show();
            // Back and outside touches cannot close the spinner, so it stays until a callback
            // dismisses it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @OnClick(R.id.imgLeft)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgLeft:
                onBackPressed();
                break;
        }
    }
    /**
     * Posts {"corpo":{"corpuid":corpuid,"action":action}} to Utils.BASE_URL + "Commonapi", and the
     * results arrive later in the listeners below. An exception thrown while building or queuing
     * the request is reported through errormsg.
     */
    private void contactHIT(String corpuid,String action) {
        try {
            try {
                RequestQueue queue= AppController.getInstance().getRequestQueue();
                String volleytag =Utils.BASE_URL + "Commonapi";
                // Cache is cleared on the shared AppController queue, which also carries the
                // request.
                AppController.getInstance().getRequestQueue().getCache().remove(volleytag);
                JSONObject corpoObj = new JSONObject();
                JSONObject checkObj=new JSONObject();

                // With literal keys and string values, put cannot fail, so nothing reaches the
                // empty catch.
                try{
                    checkObj.put("corpuid",corpuid);
                    checkObj.put("action",action);
                    corpoObj.put("corpo",checkObj);
                }catch (JSONException e){

                }
                String f = String.valueOf(corpoObj);
                JsonObjectRequest strReq = new JsonObjectRequest(Request.Method.POST,
                        volleytag, corpoObj, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The spinner is closed first, so it closes whichever branch follows.
                        dialog.dismiss();
                        String obj_res= String.valueOf(response);
                        try {
                            // getBoolean accepts a JSON boolean or the text "true" or "false"; a
                            // missing key or any other value throws and goes to the JSONException
                            // handler.
                            if (response.getBoolean("status")){
                                JSONObject companydetails=response.getJSONObject("companydetails");
                                // All four keys are required; if one is missing, getString throws
                                // before any view changes and no click handlers are attached.
                                final String conatctnumber = companydetails.getString("caremobile");
                                final String emailid = companydetails.getString("careemail");
                                final String companyname = companydetails.getString("corporate");
                                final String whatsupnumber = companydetails.getString("whatsupmobile");
                                tv_emailid.setText(emailid);
                                // Only the displayed number gets the "+91 " prefix; for caremobile
                                // N the view shows "+91 N".
                                tv_conatctnumber.setText("+91 "+conatctnumber);
                                call_ic_support.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                                        // For care number N this gives tel:+91-N, and RFC 3966
                                        // treats the hyphen as a visual separator.
                                        callIntent.setData(Uri.parse("tel:" + "+91" + '-'+conatctnumber));

                                        // ACTION_CALL dials directly and needs the CALL_PHONE
                                        // runtime permission; without it the tap simply returns,
                                        // because this code never asks for the permission.
                                        if (ContextCompat.checkSelfPermission(Contactus.this,
                                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                            return;
                                        }
                                        startActivity(callIntent);
                                    }
                                });
                                message_on_whatsapp.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            String msg = "Hi I am *" + logginUser.getFullname() + "*"+" From *"+companyname+"*."+"I Need Your Help.";
                                            Utils.openWhatsAppConversationUsingUri(Contactus.this, "+91" + '-'+whatsupnumber, msg);
                                        } catch (Exception e) {
                                            Utils.show(Contactus.this, "Please Install whatsapp App");
                                        }
                                    }
                                });
                            }else {
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Contactus.this);
                                alertDialog.setTitle("Alert!");
                                alertDialog.setMessage(response.getString("message"));
                                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // This dialog is the alert's own DialogInterface
                                        // parameter, which hides the spinner field, so only the
                                        // alert closes here.
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog.create().show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The spinner was already dismissed at the top of onResponse, and
                            // dismissing a closed dialog does nothing.
                            dialog.dismiss();
                            errormsg();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley calls this for timeouts, connection failures and error HTTP
                        // statuses once the retries run out.
                        dialog.dismiss();
                        servererrormsg();
                    }
                });
                // The first attempt waits 60000 ms and there is one retry. With backoff multiplier
                // 1, Volley adds timeout × multiplier, so the retry waits 60000 + 60000 = 120000
                // ms, about three minutes in all.
                strReq.setRetryPolicy(new DefaultRetryPolicy(60000,1, 1f));
                // Skipping the cache means each visit fetches fresh contact details.
                strReq.setShouldCache(false);
                queue.add(strReq);
            } catch (Exception we) {
                errormsg();
            }
        } finally {
        }
    }
    /**
     * Used when building or queuing the request throws, or when the reply cannot be parsed.
     */
    private void errormsg()
    {
        Utils.show(Contactus.this,"No internet connection!");
    }
    /**
     * Used only by the Volley error listener.
     */
    private void servererrormsg()
    {
        Utils.show(Contactus.this,"Unable to Connect Server!");
    }
}
