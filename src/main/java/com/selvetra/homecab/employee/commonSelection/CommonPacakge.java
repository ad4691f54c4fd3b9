/*
 * Shows a searchable list of local packages and writes the chosen package name into
 * EditTripsDetails' static spinner_packagetype field, then closes. onCreate reads the type extra,
 * then init builds the progress dialog, adapter and header, and the search box feeds filter on
 * each keystroke. The list comes from a JSON string cached in LogginUser; when that is empty,
 * loadPackgaelist posts to the Commonapi endpoint, caches a successful reply and passes it to
 * setData. setData fills modelCities for setAdapter, while filter swaps in an adapter over the
 * matching rows.
 */
package com.selvetra.homecab.employee.commonSelection;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.mainHolder.Base;
import com.selvetra.homecab.employee.serviceController.AppController;
import com.selvetra.homecab.employee.serviceController.CustomDialog;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.serviceController.Utils;
import com.selvetra.homecab.employee.todayTrips.EditTripsDetails;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonPacakge  extends Base implements  View.OnClickListener{
    /**
     * Adapter that filter talks to and then replaces; setAdapter installs a separate instance over
     * modelCities, so this field and the recycler's adapter can differ.
     */
    private PacakgeAdpater mAdapter;
    RecyclerView recycler_view;
    CustomDialog dialog;
    /**
     * Unfiltered package list; init swaps in a new empty list and setData refills it in place, and
     * filter reads it but never changes it, so it searches the full set rather than the last
     * result.
     */
    ArrayList<JSONObject> modelCities = new ArrayList<>();
    LogginUser loggedInUser;
    SearchView search;
    /**
     * Comes from the "vehiclepackagetype" extra and stays null without extras; HeadingCheck and
     * the row click compare it case-insensitively with "PackageleLocal".
     */
    String pacakagetype;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citys);
        loggedInUser = new LogginUser(CommonPacakge.this);
        // The extra is read before init because init calls HeadingCheck, which reads pacakagetype.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            pacakagetype = b.getString("vehiclepackagetype");
        }
        init();
        search=(SearchView)findViewById(R.id.search);
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                return false;
            }

            // Runs filter on every change, including clearing the box, where the empty query
            // matches every row; submit returns false and leaves that event to SearchView.
            public boolean onQueryTextChange(String text) {
                filter(text);

                return true;
            }
        });
        // Any non-empty cache wins, so a stored reply is shown without a request and without being
        // refreshed.
        if (loggedInUser.getLocalpackagejsondata().equalsIgnoreCase("")) {
            if (Utils.isNetworkConnectedMainThred(CommonPacakge.this)) {
                loadPackgaelist(loggedInUser.getCorporateuid(), "manager");
                // Shown after queueing; Volley delivers the reply later on the main thread, where
                // the listeners dismiss it, and cancel is disabled so the user waits for that
                // reply.
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                errormsg();
            }
        } else{
            setData(loggedInUser.getLocalpackagejsondata());
        }

    }

    /**
     * Parses a Commonapi reply: a true "status" replaces modelCities' contents from
     * "localpacklist" and redraws, e.g.
     * {"status":true,"localpacklist":[{"package":"A"},{"package":"B"}]} gives two rows. A false
     * status only closes the dialog and keeps the old rows; bad JSON or a missing key also shows
     * the no-internet alert.
     */
    private void setData(String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (object.getBoolean("status")) {
                // Cleared and refilled in place rather than replaced, because the adapter built in
                // init holds this same list object.
                modelCities.clear();
                JSONArray jArray = object.getJSONArray("localpacklist");
                for (int i = 0; i < jArray.length(); ++i) {
                    JSONObject jsonObject = jArray.getJSONObject(i);
                    modelCities.add(jsonObject);
                }
                setAdapter();
            } else {

                dialog.dismiss();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            dialog.dismiss();
            errormsg();
        }
    }

    private void init(){
        dialog = new CustomDialog(this, R.style.TransparentProgressDialog);
        recycler_view = findViewById(R.id.recycler_view);
        modelCities = new ArrayList<JSONObject>();
        modelCities.clear();
        mAdapter = new PacakgeAdpater(this, modelCities);
        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
        cust_header.imgLeft.setOnClickListener(this);
        HeadingCheck();
    }
    /**
     * Posts {"corpo":{"corpuid":value,"action":manager}}. A raw response with status true is stored
     * as the local-package cache before it is parsed.
     */
    private void loadPackgaelist(String value, String manager) {
        try{
            RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
            String url = Utils.BASE_URL + "Commonapi";
            // Clears any entry for this URL from the shared app queue's cache, which the request
            // itself also goes through.
            AppController.getInstance().getRequestQueue().getCache().remove(url);
            JSONObject object = new JSONObject();
            JSONObject obj = new JSONObject();
            try {
                obj.put("corpuid", value);
                obj.put("action", manager);
                object.put("corpo", obj);
            } catch (JSONException e) {

            }
            JsonObjectRequest sr = new JsonObjectRequest(Request.Method.POST,url, object, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // A successful reply is cached before setData, so the next launch reads the
                    // cache instead of calling the server.
                    if (response.optBoolean("status")) {
                        loggedInUser.setLocalpackagejsondata(String.valueOf(response));
                    }

                    dialog.dismiss();
                    // setData runs for any reply, so a false status still reaches it and just
                    // closes the dialog again; only a true one fills the list.
                    setData(String.valueOf(response));
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error the dialog closes and an alert is shown; the list stays
                    // empty.
                    dialog.dismiss();
                    Utils.showAlertDialog(CommonPacakge.this, "Alert", "Unable to load packages, please try again.");
                }
            });
            // Each attempt may wait 60000 ms; with Volley's defaults of one retry and backoff
            // multiplier 1, a timed-out first attempt is retried with a 120000 ms timeout.
            int socketTimeout = 60000;//60 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            sr.setRetryPolicy(policy);
            // Keeps the reply out of Volley's cache, so the LogginUser string is the only stored
            // copy.
            sr.setShouldCache(false);
            requestQueue.add(sr);
        }catch (Exception e){

        }
        catch (Throwable t) {
            throw t;
        }
    }
    /**
     * Only "PackageleLocal", in any case, gets the "Search Package Type" title; other values leave
     * the header title unchanged here.
     */
    private void HeadingCheck() {
        if (pacakagetype.equalsIgnoreCase("PackageleLocal") ) {
            cust_header.txtTitle.setText("Search Package Type");
        }
    }

    /**
     * Keeps rows whose "package" value contains the query, ignoring case: "air" matches "Airport
     * Drop". Rows without "package" throw inside the loop and are skipped, and modelCities is left
     * as is, so widening the query brings rows back.
     */
    private void filter(String text) {
        ArrayList<JSONObject> filteredlist = new ArrayList<JSONObject>();

        for (JSONObject item : modelCities) {
            String itemVal = null;
            try {
                itemVal = item.getString("package").toLowerCase();
                if (itemVal.contains(text.toLowerCase())) {
                    filteredlist.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //update recyclerview
        mAdapter.filterList(filteredlist);
        mAdapter=new PacakgeAdpater(CommonPacakge.this,filteredlist);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(CommonPacakge.this);
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.setAdapter(mAdapter);
    }
    private void errormsg() {
        Utils.showAlertDialog(this, "Alert", "No internet Connection Found!");
    }
    @OnClick({R.id.imgLeft})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgLeft:
                onBackPressed();
                break;
        }
    }
    /**
     * Shows the whole modelCities list through a new adapter; setHasFixedSize tells the recycler
     * data changes don't resize it, and up to 20 off-screen rows stay built.
     */
    private void setAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(CommonPacakge.this);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.setHasFixedSize(true);
        recycler_view.setItemViewCacheSize(20);
        recycler_view.setDrawingCacheEnabled(true);
        recycler_view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        PacakgeAdpater adapter = new PacakgeAdpater(this, modelCities);
        recycler_view.setAdapter(adapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Lists each JSON object's "package" name; filterlist is the list it reads and can be swapped
     * through filterList.
     */
    public class PacakgeAdpater extends RecyclerView.Adapter<PacakgeAdpater.ItemViewHolder> {
        private Context context;
        private List<JSONObject> filterlist;
        ArrayList<JSONObject> cityList = new ArrayList<>();

        public PacakgeAdpater(Context context, ArrayList<JSONObject> list) {
            this.context = context;
            this.filterlist = list;
            cityList = new ArrayList<>();
            cityList.clear();
        }

        @NonNull
        @Override
        public PacakgeAdpater.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_vehicle_list, null);
            return new PacakgeAdpater.ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PacakgeAdpater.ItemViewHolder holder, int position) {
            loggedInUser = new LogginUser(context);
            // optString yields an empty string when "package" is absent, so such a row shows blank
            // instead of failing.
            holder.tv_vehicle_type.setText(filterlist.get(position).optString("package"));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the "PackageleLocal" type acts on a tap: the name goes into
                    // EditTripsDetails' static spinner_packagetype field and this activity
                    // finishes; other types leave the tap without effect.
                    if (pacakagetype.equalsIgnoreCase("PackageleLocal")) {
                        EditTripsDetails.spinner_packagetype.setText(filterlist.get(position).optString("package"));
                        finish();
                    }
                }
            });
        }
        /**
         * Points the adapter at the given list, kept rather than copied, and redraws every row.
         */
        public void filterList(ArrayList<JSONObject> filterdNames) {
            this.filterlist = filterdNames;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return filterlist.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView tv_vehicle_type;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_vehicle_type = (TextView) itemView.findViewById(R.id.tv_vehicle_type);
            }
        }
    }
}
