/*
 * Loads the FAQ list from the server and shows it in a RecyclerView. onCreate sets the header
 * title and back arrow. When the network is up, it sends a GET to Utils.BASE_URL + "faq_list" and
 * shows a spinner that cannot be cancelled; otherwise it only shows a no-connection message. The
 * response callback refills faqModelList from the data array and builds a new adapter over it. A
 * false status shows the server's message, and parse or network failures show a server-error
 * alert.
 */
package com.selvetra.homecab.employee.authentication;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.mainHolder.Base;
import com.selvetra.homecab.employee.serviceController.AppController;
import com.selvetra.homecab.employee.serviceController.CustomDialog;
import com.selvetra.homecab.employee.serviceController.Utils;
import com.selvetra.homecab.employee.viewPoolRequest.Adapter.FAQAdapter;
import com.selvetra.homecab.employee.viewPoolRequest.Models.FAQModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FAQActivity extends Base {
    RecyclerView rvFaq;
    /**
     * Each successful reply clears the list before adding, so items are not duplicated.
     */
    List<FAQModel> faqModelList=new ArrayList<>();

    CustomDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        dialog = new CustomDialog(FAQActivity.this, R.style.TransparentProgressDialog);

        cust_header.txtTitle.setText("FAQ");
        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);

        cust_header.imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The spinner is shown after the request is queued; Volley posts the reply to the main
        // thread, so the reply cannot dismiss the spinner before it appears.
        if (Utils.isNetworkConnectedMainThred(FAQActivity.this)){
            FAQListAPI();
            dialog.show();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }else {
            Utils.show(FAQActivity.this,"No Internet Connection found!");
        }
    }


    private void FAQListAPI() {
        try {

            try {
                String volleytag = Utils.BASE_URL + "faq_list";
                // Removes any cached reply stored under the FAQ URL, so the GET goes to the server
                // instead of returning a stored copy.
                AppController.getInstance().getRequestQueue().getCache().remove(volleytag);
                StringRequest strReq = new StringRequest(com.android.volley.Request.Method.GET, volleytag, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        try {
                            JSONObject Jobj = new JSONObject(response);
                            // getString turns a JSON boolean into its text, so both true and
                            // "true" pass the check below; any other value, such as false or "1",
                            // takes the message branch.
                            String status = Jobj.getString("status");
                            if (status.equals("true")) {
                                JSONArray dataarray = Jobj.getJSONArray("data");
                                faqModelList.clear();
                                // Each item needs faq_id, question, answer and image_path. One
                                // missing key throws, which skips setAdapter and shows the server
                                // error, while the items added so far stay in the list.
                                for (int i = 0; i < dataarray.length(); i++) {
                                    JSONObject obj = dataarray.getJSONObject(i);
                                    String faqId=obj.getString("faq_id");
                                    String Question=obj.getString("question");
                                    String Answer=obj.getString("answer");
                                    String imagePath=obj.getString("image_path");
                                    FAQModel faqModel=new FAQModel(faqId,Question,Answer,imagePath);
                                    faqModelList.add(faqModel);
                                }
                                // Called after the loop so the adapter gets the full list; an
                                // empty data array produces an empty list.
                                setAdapter();
                            } else {
                                String message = Jobj.getString("message");
                            Utils.show(FAQActivity.this,message);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            // Repeats the dismiss from the top of onResponse, which does nothing
                            // on a closed dialog.
                            dialog.dismiss();
                            servererrormsg();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors close the spinner and show a server error message.
                        dialog.dismiss();
                        servererrormsg();
                    }
                });
                RequestQueue rq = AppController.getInstance().getRequestQueue();
                rq.add(strReq);
            } catch (Exception we) {
                dialog.dismiss();
                servererrormsg();
                String f = String.valueOf(we);
            }
        } finally {
        }
    }
    /**
     * Looks up rvFaq and gives it a vertical LinearLayoutManager and a new FAQAdapter over
     * faqModelList each time it runs.
     */
    private void setAdapter(){
        rvFaq=findViewById(R.id.rvFaq);
        // Fixed size tells RecyclerView that adapter changes do not alter the list view's own
        // size, which avoids a full re-layout.
        rvFaq.setHasFixedSize(true);
        rvFaq.setLayoutManager(new LinearLayoutManager(FAQActivity.this));
        // With nested scrolling off, the list does not hand its scrolls to a nested-scrolling
        // parent.
        rvFaq.setNestedScrollingEnabled(false);
        FAQAdapter adapter = new FAQAdapter(FAQActivity.this, faqModelList);
        rvFaq.setAdapter(adapter);
    }
    private void errormsg()
    {
        Utils.showAlertDialog(FAQActivity.this, "Connection Alert", "No internet connection!");
    }

    /**
     * Shown for network errors, replies that cannot be parsed, and exceptions while queuing the
     * request.
     */
    private void servererrormsg()
    {
        Utils.showAlertDialog(FAQActivity.this, "Connection Alert", "Unable to Connect Server!");
    }
    private void setData(){
    }
}
