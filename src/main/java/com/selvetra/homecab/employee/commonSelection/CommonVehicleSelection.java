/*
 * Shows a searchable list of vehicle categories and writes the chosen one into a static
 * spinner_vehicletype field of the screen named by the "packagetype" extra, then closes. The list
 * comes from a vehicle JSON string cached in LogginUser; it is refetched from the Commonapi
 * endpoint when that cache is empty or holds fewer entries than the stored vehicle count, and
 * shown as is otherwise. loadvehiclelist caches a successful reply and passes it to setData, which
 * fills modelCities for setAdapter, while the search box drives filter over the "category" field.
 * init must run before these, as it creates the dialog and adapter they use.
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
import com.selvetra.homecab.employee.newRequestContainer.LocalTab;
import com.selvetra.homecab.employee.newRequestContainer.OnewayTab;
import com.selvetra.homecab.employee.newRequestContainer.RoundtripTab;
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

public class CommonVehicleSelection extends Base implements  View.OnClickListener{
    private VehicletypeAdpater mAdapter;
    RecyclerView recycler_view;
    CustomDialog dialog;
    /**
     * Full unfiltered list, refilled in place by setData so the adapter built in init keeps seeing
     * it; filter reads it but never changes it.
     */
    ArrayList<JSONObject> modelCities = new ArrayList<>();
    LogginUser loggedInUser;
    SearchView search;
    /**
     * pacakagetype comes from the "packagetype" extra and picks both the title and the target
     * field of a tap; vehiclecount holds the stored expected count read during the cache check.
     */
    String pacakagetype,vehiclecount="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citys);
        loggedInUser = new LogginUser(CommonVehicleSelection.this);
        // Read before init, whose HeadingCheck compares pacakagetype.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            pacakagetype = b.getString("packagetype");
        }
        init();
        search=(SearchView)findViewById(R.id.search);
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                return false;
            }

            // Filters on every keystroke; an empty query matches every row, so clearing the box
            // restores the list.
            public boolean onQueryTextChange(String text) {
                filter(text);

                return true;
            }
        });
        // An empty cache string means nothing has been stored, so the list is fetched, given a
        // network connection.
        if (loggedInUser.getVehiclejsondata().equalsIgnoreCase("")) {
            if (Utils.isNetworkConnectedMainThred(CommonVehicleSelection.this)) {
                loadvehiclelist(loggedInUser.getCorporateuid(), "manager");
                // Shown after queueing and kept non-cancelable; Volley delivers the reply later on
                // the main thread, where the listeners dismiss it.
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                errormsg();
            }
        } else{
            try {
                // getString turns a JSON true into "true", so the check passes for a boolean or a
                // string status; any other status leaves the list empty and nothing is fetched.
                JSONObject object = new JSONObject(loggedInUser.getVehiclejsondata());
                if (object.getString("status").equals("true")) {
                    JSONArray jArray = object.getJSONArray("vehiclelist");
                     // Example: with 3 cached entries, a stored count of "5" triggers a reload,
                     // while "3" or "2" shows the cache; the count must parse as an int.
                     vehiclecount = loggedInUser.getCheckvehiclecount();
                     // cached list is smaller than the expected vehicle count, so reload it
                     if(Integer.parseInt(vehiclecount)>jArray.length()){
                         if (Utils.isNetworkConnectedMainThred(CommonVehicleSelection.this)) {
                             loadvehiclelist(loggedInUser.getCorporateuid(), "manager");
                             dialog.show();
                             dialog.setCancelable(false);
                             dialog.setCanceledOnTouchOutside(false);
                         } else {
                             errormsg();
                         }
                     }else {
                         // setData reparses the cached string rather than reusing jArray, and this
                         // path shows no dialog, so its dismiss calls act on a hidden one.
                         setData(loggedInUser.getVehiclejsondata());
                     }
                }
            } catch (JSONException e) {
                // A cache lacking "status" or "vehiclelist" is only logged; no reload is attempted
                // and the list stays empty.
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses a Commonapi reply: a true "status" replaces modelCities' contents from "vehiclelist"
     * and redraws, e.g. {"status":true,"vehiclelist":[{"category":"Sedan"},{"category":"SUV"}]}
     * gives two rows. A false status only closes the dialog and keeps the old rows; bad JSON or a
     * missing key also shows the no-internet alert.
     */
    private void setData(String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (object.getBoolean("status")) {
                modelCities.clear();
                JSONArray jArray = object.getJSONArray("vehiclelist");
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

    /**
     * Must follow setContentView, which supplies recycler_view and the header, and must precede
     * dialog.show and any filter call.
     */
    private void init(){
        dialog = new CustomDialog(this, R.style.TransparentProgressDialog);
        recycler_view = findViewById(R.id.recycler_view);
        modelCities = new ArrayList<JSONObject>();
        modelCities.clear();
        mAdapter = new VehicletypeAdpater(this, modelCities);
        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
        cust_header.imgLeft.setOnClickListener(this);
        HeadingCheck();
    }
    /**
     * Posts {"corpo":{"corpuid":value,"action":manager}} to the Commonapi endpoint after removing
     * that URL's entry from the shared queue's cache; the reply goes to setData.
     */
    private void loadvehiclelist(String value, String manager) {
       try{
           RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
           String url = Utils.BASE_URL + "Commonapi";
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
                   // Only a successful reply is stored, so a failed one is asked for again on the
                   // next opening.
                   if (response.optBoolean("status")) {
                       loggedInUser.setVehiclejsondata(String.valueOf(response));
                   }

                   // setData runs for every reply; a false status just closes the dialog again,
                   // and only a true one fills the list.
                   dialog.dismiss();
                   setData(String.valueOf(response));
               }
           }, new Response.ErrorListener() {
               @Override
               public void onErrorResponse(VolleyError error) {
                   dialog.dismiss();
               }
           });
           // 60000 ms per attempt; with Volley's defaults of one retry and backoff multiplier 1, a
           // timed-out first attempt is retried with a 120000 ms timeout.
           int socketTimeout = 60000;//60 seconds
           RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
           sr.setRetryPolicy(policy);
           // The reply stays out of Volley's cache, so the vehicle string in LogginUser is the
           // only stored copy.
           sr.setShouldCache(false);
           requestQueue.add(sr);
       }catch (Exception e){

       }
       catch (Throwable t) {
               throw t;
       }
    }
    private void HeadingCheck() {
        // The "Vehicle..." values set no title, although row clicks still handle them.
        if (pacakagetype.equalsIgnoreCase("Local") ) {
            cust_header.txtTitle.setText("Search Vehicle Type");
        }
        else if (pacakagetype.equalsIgnoreCase("Oneway") ) {
            cust_header.txtTitle.setText("Search Vehicle Type");
        }
        else if (pacakagetype.equalsIgnoreCase("Roundtrip") ) {
            cust_header.txtTitle.setText("Search Vehicle Type");
        }
    }

    /**
     * Keeps rows whose "category" contains the query, ignoring case: "su" matches "SUV". Rows
     * lacking "category" are skipped through the caught JSONException, and a fresh adapter over
     * the matches replaces the recycler's adapter.
     */
    private void filter(String text) {
        ArrayList<JSONObject> filteredlist = new ArrayList<JSONObject>();

        for (JSONObject item : modelCities) {
            String itemVal = null;
            try {
                itemVal = item.getString("category").toLowerCase();
                if (itemVal.contains(text.toLowerCase())) {
                    filteredlist.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //update recyclerview
        mAdapter.filterList(filteredlist);
        mAdapter=new VehicletypeAdpater(CommonVehicleSelection.this,filteredlist);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(CommonVehicleSelection.this);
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
     * Shows all of modelCities through a new adapter; setHasFixedSize says data changes don't
     * resize the recycler, and up to 20 off-screen rows stay built.
     */
    private void setAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(CommonVehicleSelection.this);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.setHasFixedSize(true);
        recycler_view.setItemViewCacheSize(20);
        recycler_view.setDrawingCacheEnabled(true);
        recycler_view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        VehicletypeAdpater adapter = new VehicletypeAdpater(this, modelCities);
        recycler_view.setAdapter(adapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Lists each object's "category"; filterlist is the list shown and can be swapped through
     * filterList.
     */
    public class VehicletypeAdpater extends RecyclerView.Adapter<VehicletypeAdpater.ItemViewHolder> {
        private Context context;
        private List<JSONObject> filterlist;
        ArrayList<JSONObject> cityList = new ArrayList<>();

        public VehicletypeAdpater(Context context, ArrayList<JSONObject> list) {
            this.context = context;
            this.filterlist = list;
            cityList = new ArrayList<>();
            cityList.clear();
        }

        @NonNull
        @Override
        public VehicletypeAdpater.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_vehicle_list, null);
            return new VehicletypeAdpater.ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull VehicletypeAdpater.ItemViewHolder holder, int position) {
            loggedInUser = new LogginUser(context);
            // optString gives an empty string when "category" is absent, so the row is blank
            // rather than failing.
            holder.tv_vehicle_type.setText(filterlist.get(position).optString("category"));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type picks the target: "Local", "Oneway" and "Roundtrip" write into the
                    // static spinner_vehicletype of LocalTab, OnewayTab and RoundtripTab, while
                    // the three "Vehicle..." types all write into EditTripsDetails' one. Each
                    // match finishes the activity; any other type leaves the tap without effect.
                    if (pacakagetype.equalsIgnoreCase("Local")) {
                        LocalTab.spinner_vehicletype.setText(filterlist.get(position).optString("category"));
                        finish();
                    }
                   else if (pacakagetype.equalsIgnoreCase("Oneway")) {
                        OnewayTab.spinner_vehicletype.setText(filterlist.get(position).optString("category"));
                        finish();
                    }
                    else if (pacakagetype.equalsIgnoreCase("Roundtrip")) {
                        RoundtripTab.spinner_vehicletype.setText(filterlist.get(position).optString("category"));
                        finish();
                    }
                    else if (pacakagetype.equalsIgnoreCase("VehicleOneway")) {
                        EditTripsDetails.spinner_vehicletype.setText(filterlist.get(position).optString("category"));
                        finish();
                    }
                    else if (pacakagetype.equalsIgnoreCase("VehicleLocal")) {
                        EditTripsDetails.spinner_vehicletype.setText(filterlist.get(position).optString("category"));
                        finish();
                    }
                    else if (pacakagetype.equalsIgnoreCase("VehicleRoundtrip")) {
                        EditTripsDetails.spinner_vehicletype.setText(filterlist.get(position).optString("category"));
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
