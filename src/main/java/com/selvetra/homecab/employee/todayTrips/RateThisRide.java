/*
 * Runs the end-of-trip rating screen: the user gives three star ratings, optional remarks and a
 * drawn signature, and submit posts them with the booking id to the Submitrating endpoint. A
 * successful reply triggers a GET of feedbacklist, whose entries fill a bottom-sheet checklist
 * through FeedbackAdapter. The adapter hands the chosen items back through feedbackfunction, and
 * the sheet's submit posts them to postfeedback before opening CompletedTrips. State is shared
 * through fields: onSigned fills base64 and flagsignature, which submit reads, and the loader
 * dialog is shown after each POST is queued and dismissed in that POST's callbacks.
 */
package com.selvetra.homecab.employee.todayTrips;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.interfaces.FeedbackListner;
import com.selvetra.homecab.employee.mainHolder.Base;
import com.selvetra.homecab.employee.mainHolder.CompletedTrips;
import com.selvetra.homecab.employee.serviceController.AppController;
import com.selvetra.homecab.employee.serviceController.CustomDialog;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.serviceController.Utils;
import com.selvetra.homecab.employee.todayTrips.adapters.FeedbackAdapter;
import com.selvetra.homecab.employee.todayTrips.models.FeedbackModel;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the header and the bound buttons, and as the FeedbackListner
 * the checklist adapter reports selections to.
 */
public class RateThisRide extends Base implements View.OnClickListener, FeedbackListner {
    LogginUser logginUser;
    /**
     * Booking id taken from the "bookid" intent extra; it stays null when the intent has no
     * extras. It is sent as "id" in the rating post and as "bookingtableid" in the feedback post.
     */
    String bookids;
    int flagratings;
    int flagratings1;
    int flagratings2;
    /**
     * Set to 1 by onSigned and back to 0 by the clear button; submit is refused while it is 0.
     */
    int flagsignature=0;
    Bitmap signatureBitmap;
    /**
     * Base64 JPEG of the latest signature, empty until the first stroke finishes; it is sent as
     * "imgbase64".
     */
    String base64="";
    RatingBar rating_cabrating,rating_serviceRating,rating_Driver_rating;
    EditText edit_remarks;
    SignaturePad mSignaturePad;
    /**
     * Loader shown after a POST is queued and dismissed in that request's success or error
     * callback.
     */
    CustomDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ratethisride);
        dialog=new CustomDialog(RateThisRide.this,R.style.TransparentProgressDialog);
        logginUser=new LogginUser(RateThisRide.this);
        Bundle i=getIntent().getExtras();
        if(i!=null) {
            bookids=i.getString("bookid");
        }
        // Attaches debounced listeners that route imgLeft, submit and sign_btn to onClick. It must
        // run after setContentView so those ids can be found.
        ButterKnife.inject(this);
        cust_header.txtTitle.setText("Rate This Ride");
        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
        cust_header.imgLeft.setOnClickListener(this);
        edit_remarks=(EditText)findViewById(R.id.edit_remarks);
        rating_cabrating=(RatingBar)findViewById(R.id.rating_cabrating);
        rating_cabrating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                flagratings=1;
            }
        });

        rating_serviceRating=(RatingBar)findViewById(R.id.rating_serviceRating);
        rating_serviceRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                flagratings1=1;
            }
        });


        rating_Driver_rating=(RatingBar)findViewById(R.id.rating_Driver_rating);
        rating_Driver_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                flagratings2=1;
            }
        });




        Button btnsubmit=(Button)findViewById(R.id.submit);
        Button btnsign=(Button)findViewById(R.id.sign_btn);
        mSignaturePad = (SignaturePad) findViewById(R.id.signature_pad);
        mSignaturePad.setPenColor(ContextCompat.getColor(this, R.color.white));
        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {

            }

            @Override
            public void onSigned() {
                // onSigned runs after each finished stroke, so the whole pad is re-encoded every
                // time and base64 always holds the latest drawing.
                flagsignature=1;
                signatureBitmap=mSignaturePad.getTransparentSignatureBitmap();
                base64=getEncoded64ImageStringFromBitmap(signatureBitmap);
            }

            @Override
            public void onClear() {

            }
        });

    }
    @Override
    @OnClick({R.id.imgLeft,R.id.submit,R.id.sign_btn})
    public void onClick(View v) {
        // One handler serves three buttons, told apart by view id.
        switch (v.getId()) {
            case R.id.imgLeft:
                onBackPressed();
                break;


                case R.id.sign_btn:
                {
                    // Clearing resets the flag, so submit stays blocked until a new stroke calls
                    // onSigned. onSigned then sets the flag and overwrites the old base64.
                    flagsignature=0;
                    mSignaturePad.clear();
                }
                break;

                case R.id.submit:
                // This is set on every submit tap, even when the validation below rejects the
                // input.
                Utils.selection = "Endtripclose";
                // getRating returns a float, so values go out as strings such as "4.0", or "3.5"
                // for a half star.
                String cabrating = String.valueOf(rating_cabrating.getRating());
                String serviceRating= String.valueOf(rating_serviceRating.getRating());
                String Driver_rating= String.valueOf(rating_Driver_rating.getRating());
                String remarks = edit_remarks.getText().toString().trim();

                // Checks run in a fixed order: cab, driver and service ratings, then signature,
                // then network. Only the first failure is shown. A bar still at 0.0 counts as not
                // rated, so 4 cab stars with 0 driver stars stops at the second check.
                if (rating_cabrating.getRating() == 0.0f) {
                    Utils.showAlertDialog(this, "Alert", "Required: All Ratings are Compulsory");
                } else if (rating_Driver_rating.getRating() == 0.0f) {
                    Utils.showAlertDialog(this, "Alert", "Required: All Ratings are Compulsory");

                } else if (rating_serviceRating.getRating() == 0.0f) {
                    Utils.showAlertDialog(this, "Alert", "Required: All Ratings are Compulsory");


                } else if (flagsignature == 0) {
                    Utils.showAlertDialog(this, "Alert", "Required: Sign of Digital Signature");


                } else if (Utils.isNetworkConnectedMainThred(this)) {
                    Submitartehit(logginUser.getUniqueid(),bookids,cabrating,serviceRating,Driver_rating,remarks);
                    // The request is only queued above. Volley delivers its callbacks on the main
                    // thread after this handler returns, so the dialog is already showing when the
                    // callback dismisses it.
                    dialog.show();
                } else {
                    Utils.showAlertDialog(this, "Connection", "No internet Conncetion Found!");
                }
                break;
        }
    }
    /**
     * Compresses the bitmap to JPEG at quality 70 and Base64-encodes the bytes. NO_WRAP keeps line
     * breaks out of the string that goes into JSON. The output length is 4 × ceil(n/3): 10,000
     * JPEG bytes become 13,336 characters.
     */
    public String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        byte[] byteFormat = stream.toByteArray();
        String imgString = Base64.encodeToString(byteFormat, Base64.NO_WRAP);
        return imgString;
    }
    /**
     * Shows a plain connection alert whose Ok button only dismisses it. It is reused for request
     * failures, JSON parse failures and offline checks.
     */
    private void errormsg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Connection Alert!");  builder.setMessage("No Internet Connection found!");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {dialog.dismiss();}
        });
        // Server alert, shown only when building or queueing the feedback-list request throws.
        builder.create().show(); } private void servererrormsg() { AlertDialog.Builder builder = new AlertDialog.Builder(this); builder.setTitle("Server Alert!");  builder.setMessage("Unable to Connect Server!");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {dialog.dismiss();}
        }); builder.create().show(); }
    /**
     * Built once when the class loads, from whatever Utils.BASE_URL holds at that moment.
     */
    private static final String JSON_URL = Utils.BASE_URL + "feedbacklist";

    /**
     * Posts {"corpo":{uniqueid, id, driverrating, servicerating, cabrating, imgbase64, remarks}}
     * to Submitrating. imgbase64 is read from the field, not from a parameter. A successful reply
     * leads to loadFeedbackList.
     */
    private void Submitartehit(final String uniqueid,final String id,final String cabrating,final String serviceRating,final String Driver_rating,final String remarks)
    {
        try
        {
            // Each call uses the shared AppController queue, whose cache entry is removed on the
            // next line.
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "Submitrating");
            JSONObject jsonobjall = new JSONObject();
            JSONObject jsonPost = new JSONObject();
            try {
                jsonPost.put("uniqueid", uniqueid);
                jsonPost.put("id", id);
                jsonPost.put("driverrating", Driver_rating);
                jsonPost.put("servicerating", serviceRating);
                jsonPost.put("cabrating", cabrating);
                jsonPost.put("imgbase64", base64);
                jsonPost.put("remarks", remarks);
                // The server expects every field wrapped in a "corpo" object, not at the top
                // level.
                jsonobjall.put("corpo", jsonPost);
                String request_json = String.valueOf(jsonobjall);
            } catch (JSONException e) {
            }
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "Submitrating", jsonobjall,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            dialog.dismiss();
                            String VolleyResponse = String.valueOf(response);
                            try {
                                // A missing "status" or "message" key throws JSONException here
                                // and ends in errormsg. A false status shows the server's message
                                // instead.
                                Boolean status = response.getBoolean("status");
                                if (status) {
                                    // A true status without a "data" object also throws, so the
                                    // feedback list is fetched only when both "data" and "message"
                                    // are present.
                                    JSONObject data= response.getJSONObject("data");
                                    String data2=response.getString("message");
                                    // Network is checked again before the follow-up GET, because
                                    // the connection may have dropped while the post was in
                                    // flight.
                                    if (Utils.isNetworkConnectedMainThred(RateThisRide.this)) {
                                        loadFeedbackList();
                                    } else {
                                        errormsg();
                                    }

                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(RateThisRide.this);
                                    builder.setTitle("Alert!");  builder.setMessage(response.getString("message"));
                                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {dialog.dismiss();}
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
                public void onErrorResponse(VolleyError e) {
                    // The loader is dismissed before the alert, so a failed post leaves the form
                    // editable for another try.
                    dialog.dismiss();
                    errormsg();
                }
            });
            int socketTimeout = 60000;
            // Uses a 60 s timeout with one retry and backoff multiplier 1. After the first timeout
            // the limit grows by 60000 × 1, so the retry waits up to 120000 ms.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
            jsonObjReq.setRetryPolicy(policy);
            // Together with the cache removal above, this keeps any stored response for this URL
            // out of the result.
            jsonObjReq.setShouldCache(false);
            requestQueue.add(jsonObjReq);
        }
        catch(Exception e)
        {
            errormsg();
        }
        finally
        {
           }
    }


    /**
     * Fetches the feedback reasons with a GET and opens the bottom sheet when the status is true.
     * A false status shows the server message as a toast.
     */
    private void loadFeedbackList() {
        try {
            AppController.getInstance().getRequestQueue().getCache().remove(JSON_URL);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, JSON_URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            String VolleyResponse = String.valueOf(response);
                            try {
                                JSONObject obj = new JSONObject(response);
                                // The status is compared as a string. getString turns a JSON
                                // boolean true into "true", so either a boolean or a string "true"
                                // passes.
                                if (obj.getString("status").equals("true")) {
                                    JSONArray dataArray = obj.getJSONArray("data");
                                    showFeedbackpopup(dataArray);
                                } else {
                                    Utils.show(RateThisRide.this, obj.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            servererrormsg();
            String exception = String.valueOf(e);
        }
    }

    /**
     * Replaced wholesale by feedbackfunction, not added to. It starts empty, so the sheet's submit
     * is refused until the adapter reports a selection.
     */
    List<JSONObject> feedbackchecklist = new ArrayList<JSONObject>();
    /**
     * Reused across popups and cleared before each fill, so reopening the sheet does not duplicate
     * rows.
     */
    List<FeedbackModel> feedbackModelList=new ArrayList< >();

    /**
     * Builds and shows a non-cancelable bottom sheet that lists one row per entry in dataArray.
     * The user can leave only through its submit or close button.
     */
    private void showFeedbackpopup(JSONArray dataArray) {
        View view = getLayoutInflater().inflate(R.layout.bottomsheet_feedback, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(RateThisRide.this);
        RecyclerView rv_feedbacklist=(RecyclerView)view.findViewById(R.id.rv_feedbacklist);
        rv_feedbacklist.setHasFixedSize(true);
        rv_feedbacklist.setLayoutManager(new LinearLayoutManager(this));
        rv_feedbacklist.setNestedScrollingEnabled(false);
        feedbackModelList.clear();
        for (int i=0; i<dataArray.length(); i++){
            JSONObject object= dataArray.optJSONObject(i);
            // optString yields an empty string when an entry lacks "id" or "feedback", so such
            // rows still appear.
            String id=object.optString("id");
            String feedback=object.optString("feedback");
            FeedbackModel feedbackModel=new FeedbackModel(id,feedback);
            feedbackModelList.add(feedbackModel);
        }
        // Passing this as the listener lets the adapter send its checked items back through
        // feedbackfunction.
        FeedbackAdapter feedbackAdapter=new FeedbackAdapter(RateThisRide.this,feedbackModelList,this);
        rv_feedbacklist.setAdapter(feedbackAdapter);
        Button submit=(Button)view.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkConnectedMainThred(RateThisRide.this)) {
                    // The checklist must be non-empty. The post is queued before the sheet closes,
                    // and the loader shows until the response arrives.
                    if(!feedbackchecklist.isEmpty()){
                        submitfeedbackList();
                        bottomSheetDialog.cancel();
                        dialog.show();
                    }else{
                        Utils.show(RateThisRide.this,"Select at least one reason with respose");
                    }
                } else {
                    errormsg();
                }
            }
        });
        ImageView btn_close=(ImageView)view.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close skips the feedback post entirely and goes straight to CompletedTrips.
                Intent i=new Intent(RateThisRide.this, CompletedTrips.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                bottomSheetDialog.cancel();
            }
        });
        bottomSheetDialog.setContentView(view);
        // Both settings stop back presses and outside taps from dismissing the sheet, so one of
        // the two buttons must be used.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.show();
    }


    /**
     * Posts {"corpo":{"bookingtableid", "byuser":"employee", "postdata":[…]}} to postfeedback.
     * postdata holds one object per checklist item.
     */
    private void submitfeedbackList() {
        try {
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            AppController.getInstance().getRequestQueue().getCache().remove(Utils.BASE_URL + "postfeedback");
            JSONObject jsonobjall = new JSONObject();
            JSONObject jsonPost = new JSONObject();
            try {
                jsonPost.put("bookingtableid", bookids);
                jsonPost.put("byuser","employee");
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < feedbackchecklist.size(); i++) {
                    JSONObject dataobj = new JSONObject();
                    try {
                        // Only "feedback" and "status" are copied from each checklist object.
                        // Missing keys become empty strings through optString.
                        dataobj.put("feedback", feedbackchecklist.get(i).optString("feedback"));
                        dataobj.put("status", feedbackchecklist.get(i).optString("status"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(dataobj);
                }
                jsonPost.put("postdata", jsonArray);
                jsonobjall.put("corpo", jsonPost);
                String request_json = String.valueOf(jsonobjall);
            } catch (JSONException e) {
            }
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "postfeedback", jsonobjall,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            dialog.dismiss();
                            String VolleyResponse = String.valueOf(response);
                            try {
                                Boolean status = response.getBoolean("status");
                                // On success the user goes to CompletedTrips, and the server
                                // message appears as a toast.
                                if (status) {
                                    Intent i=new Intent(RateThisRide.this, CompletedTrips.class);
                                    startActivity(i);
                                    overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                                    Utils.show(RateThisRide.this,response.getString("message"));
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(RateThisRide.this);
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
                public void onErrorResponse(VolleyError e) {
                    dialog.dismiss();
                    errormsg();
                }
            });
            int socketTimeout = 60000;
            // Same policy as the rating post: 60 s for the first attempt, then one retry allowed
            // up to 120 s.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
            jsonObjReq.setRetryPolicy(policy);
            jsonObjReq.setShouldCache(false);
            requestQueue.add(jsonObjReq);
        } catch (Exception e) {
            errormsg();
        } finally {
        }
    }
    @Override
    public void feedbackfunction(List<JSONObject> checklist) {
        // Stores whatever list the adapter passes. The sheet's submit reads the stored list as it
        // is at tap time.
        feedbackchecklist = checklist;
    }
}
