/*
 * Lets the user pick a city from a searchable list, then writes the chosen "location" name into a
 * static pickup or drop field on the screen selected by the "triptype" extra and goes back. City
 * data comes from the JSON string cached in LogginUser when it exists and its "data" array holds
 * at least the stored city count; otherwise it is fetched with a GET request behind a blocking
 * dialog. setData fills modelCities from a response whose status is "true", and setAdapter
 * displays it. Each change to the search text builds a new adapter over the matching entries.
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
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

public class CommoncitySelection extends Base implements View.OnClickListener {
    /**
     * Serves both as the request URL and as the key removed from the Volley cache before each
     * fetch.
     */
    private static final String JSON_URL = Utils.BASE_URL + "city/index";
    /**
     * Full unfiltered list of city objects; each entry is read for its "location" string when
     * displaying, filtering and selecting.
     */
    ArrayList<JSONObject> modelCities=new ArrayList<>();
    RecyclerView recycler_view;
    CustomDialog dialog;
    LogginUser loggedInUser;
    /**
     * Read from the "triptype" extra; it chooses both the header title and the field that receives
     * the selected city.
     */
    String triptype;
    private PickupCityAdpater mAdapter;
    SearchView search;
    /**
     * Holds the stored city count as a string; it is parsed as an int when compared with the
     * cached array length.
     */
    String citycount="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citys);

        loggedInUser = new LogginUser(CommoncitySelection.this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras triptype stays null, and HeadingCheck and the item clicks then call
            // equalsIgnoreCase on null.
            triptype = bundle.getString("triptype");
        }

        // init runs after triptype is read because HeadingCheck depends on it, and before the load
        // below because that load uses dialog and recycler_view.
        init();
        search = (SearchView)findViewById(R.id.search);

        // Filtering happens on every keystroke; returning false from submit leaves the
        // SearchView's default submit handling in place.
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filter(newText);
                return true;
            }
        });

        // An empty cached string means no successful response has been stored yet, so the list
        // must be fetched; the dialog cannot be cancelled and stays up until a response or error
        // callback dismisses it.
        if (loggedInUser.getJsonData().equalsIgnoreCase("")) {
            if (Utils.isNetworkConnectedMainThred(CommoncitySelection.this)) {
                getCitylist();
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                errormsg();
            }
        } else {
            try {
                JSONObject response = new JSONObject(loggedInUser.getJsonData());
                // If the cached status is not "true", nothing is loaded and the list stays empty.
                if (response.getString("status").equals("true")) {

                    //City Condition
                    JSONArray jsonArray = response.getJSONArray("data");
                    citycount = loggedInUser.getCheckcitycount();
                    // Example: a stored count of "25" with 20 cached entries gives 25 > 20, so the
                    // list is fetched again; a count of 20 with 20 cached entries uses the cache.
                    if (Integer.parseInt(citycount) > jsonArray.length()) {
                        if (Utils.isNetworkConnectedMainThred(CommoncitySelection.this)) {
                            getCitylist();
                            dialog.show();
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                        } else {
                            errormsg();
                        }
                    } else {
                        setData(loggedInUser.getJsonData());
                    }
                }
            } catch (JSONException e) {
                // Malformed cached JSON or a missing key falls back to the same fetch-or-alert
                // path as an empty cache.
                e.printStackTrace();
                if (Utils.isNetworkConnectedMainThred(CommoncitySelection.this)) {
                    getCitylist();
                    dialog.show();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                } else {
                    errormsg();
                }
            }
        }
    }
    private void init() {
        dialog = new CustomDialog(CommoncitySelection.this, R.style.TransparentProgressDialog);
        recycler_view = findViewById(R.id.recycler_view);
        modelCities=new ArrayList<>();
        modelCities.clear();
        // This adapter shares the modelCities list but is not attached to recycler_view here;
        // setAdapter or filter attaches an adapter later.
        mAdapter=new PickupCityAdpater(CommoncitySelection.this,modelCities);
        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
        cust_header.imgLeft.setOnClickListener(this);
        HeadingCheck();
    }

    private void HeadingCheck() {
        // The Edit… trip types match no branch, so the header title keeps its layout value.
        if (triptype.equalsIgnoreCase("Local")){
            cust_header.txtTitle.setText("Search Pickup City");
        }else if (triptype.equalsIgnoreCase("Onewaypickupcity")){
            cust_header.txtTitle.setText("Search Pickup City");
        }else if (triptype.equalsIgnoreCase("Onewaydropcity")){
            cust_header.txtTitle.setText("Search Drop City");
        }else if (triptype.equalsIgnoreCase("Roundtrippickupcity")){
            cust_header.txtTitle.setText("Search Pickup City");
        }else if (triptype.equalsIgnoreCase("Roundtripdropcity")){
            cust_header.txtTitle.setText("Search Drop City");
        }
    }

    /**
     * Matching is a case-insensitive substring test on "location", always against the full
     * modelCities list, so narrowing a query never builds on an earlier result. An empty query
     * matches every entry because contains("") is true.
     */
    private void filter(String text){
        //new array list that will hold the filtered data
        ArrayList<JSONObject> filterdNames = new ArrayList<>();

        //looping through existing elements
        for (JSONObject s : modelCities) {
            //if the existing elements contains the search input
            try {
                // An entry without "location" is logged and left out of the results rather than
                // stopping the loop.
                if (s.getString("location").toLowerCase().contains(text.toLowerCase())) {
                    //adding the element to filtered list
                    filterdNames.add(s);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //calling a method of the adapter class and passing the filtered list
        mAdapter.filterList(filterdNames);
        // The filtered list gets its own adapter and layout manager, and the adapter is attached
        // to recycler_view, so mAdapter now refers to the filtered view.
        mAdapter=new PickupCityAdpater(CommoncitySelection.this,filterdNames);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(CommoncitySelection.this);
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.setAdapter(mAdapter);
    }

    private void errormsg() {
        Utils.showAlertDialog(CommoncitySelection.this, "Alert", "No internet Connection Found!");
    }

    @Override
    @OnClick(R.id.imgLeft)
    public void onClick(View v) {
        // Only imgLeft is handled; it goes back without returning a selection.
        switch (v.getId()) {
            case R.id.imgLeft:
                onBackPressed();
                break;
        }

    }
    /**
     * The list is cleared before the request, so setData appends to an empty list and no entries
     * are duplicated.
     */
    private void getCitylist() {
        /*clear the city list*/
        modelCities.clear();
        try {
            //Remove cached response
            AppController.getInstance().getRequestQueue().getCache().remove(JSON_URL);
            // add request to request queue
            StringRequest stringRequest = new StringRequest(Request.Method.GET, JSON_URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // A response with status "true" is cached before parsing, so a later start can
                    // skip the fetch when the city count still fits.
                    try {
                        // optString returns an empty string for a missing status, so such a
                        // response is not cached and does not throw here.
                        if (new JSONObject(response).optString("status").equals("true")) {
                            loggedInUser.setJsonData(response);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The dialog is dismissed before parsing; setData dismisses it again if
                    // parsing fails.
                    dialog.dismiss();
                    setData(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request hides the dialog and shows an alert; the list stays empty.
                    dialog.dismiss();
                    // A failed request leaves any previously shown entries unchanged, because
                    // modelCities was cleared but no adapter is notified.
                    Utils.showAlertDialog(CommoncitySelection.this, "Alert", "Unable to load cities, please try again.");
                }
            });
            // The request runs on the AppController queue whose cache entry was removed above.
            AppController.getInstance().getRequestQueue().add(stringRequest);
        } catch (Exception e) {
            // Any exception thrown while building or queuing the request shows the same
            // no-internet alert.
            errormsg();
        }

    }

    /**
     * Appends every element of "data" to modelCities in order, then rebuilds the list view. A
     * status other than "true" leaves both unchanged, and a JSON error hides the dialog and shows
     * an alert.
     */
    private void setData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equals("true")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject joinfo = jsonArray.getJSONObject(j);
                    modelCities.add(joinfo);
                }
                setAdapter();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dialog.dismiss();
            errormsg();
        }
    }

    /**
     * Attaches a new adapter over modelCities with a fresh layout manager; the item view cache
     * keeps up to 20 off-screen rows.
     */
    private void setAdapter() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(CommoncitySelection.this);
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.setHasFixedSize(true);
        recycler_view.setItemViewCacheSize(20);
        recycler_view.setDrawingCacheEnabled(true);
        recycler_view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        PickupCityAdpater pickupCityAdpater=new PickupCityAdpater(CommoncitySelection.this,modelCities);
        recycler_view.setAdapter(pickupCityAdpater);
        // mAdapter refers to the adapter from init or the last filter, not to the one attached
        // just above.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows one row per object in filterlist, using its "location" text, and writes the tapped
     * city back to the screen chosen by triptype.
     */
    public class PickupCityAdpater extends RecyclerView.Adapter<PickupCityAdpater.ItemViewHolder> {

        private Context context;
        private List<JSONObject> filterlist;
        private ArrayList<JSONObject> citylist;

        /**
         * The list is kept by reference, not copied, so later changes to modelCities appear in
         * this adapter after a notify.
         */
        public PickupCityAdpater(Context context, ArrayList<JSONObject> filterlist) {
            this.context = context;
            this.filterlist = filterlist;
            citylist=new ArrayList<>();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView tv_cityname;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_cityname=itemView.findViewById(R.id.tv_cityname);
            }
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with a null parent means layout params from the row's root element are not
            // applied.
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_pickupcitylist, null);
            ItemViewHolder itemViewHolder = new ItemViewHolder(view);
            return itemViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int i) {
            loggedInUser = new LogginUser(context);
            holder.tv_cityname.setText(filterlist.get(i).optString("location"));

            // The position i is captured when the row is bound; the click writes that entry's
            // location into the target field and then closes this screen with onBackPressed.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each triptype value maps to exactly one static field: the Local, Oneway and
                    // Roundtrip tabs for new requests, and the EditTripsDetails fields for the
                    // Edit… types. An unmatched value ignores the tap.
                    if (triptype.equalsIgnoreCase("Local")){
                        LocalTab.edit_pickupcity.setText(filterlist.get(i).optString("location"));
                        onBackPressed();
                    }else if (triptype.equalsIgnoreCase("Onewaypickupcity")){
                        OnewayTab.edit_pickupcity.setText(filterlist.get(i).optString("location"));
                        onBackPressed();
                    }else if (triptype.equalsIgnoreCase("Onewaydropcity")){
                        OnewayTab.edit_dropcity.setText(filterlist.get(i).optString("location"));
                        onBackPressed();
                    }else if (triptype.equalsIgnoreCase("Roundtrippickupcity")){
                        RoundtripTab.edit_pickupcity.setText(filterlist.get(i).optString("location"));
                        onBackPressed();
                    }else if (triptype.equalsIgnoreCase("Roundtripdropcity")){
                        RoundtripTab.edit_dropcity.setText(filterlist.get(i).optString("location"));
                        onBackPressed();
                    }else if (triptype.equalsIgnoreCase("EditpickupLocal")){
                        EditTripsDetails.edit_pickupcity.setText(filterlist.get(i).optString("location"));
                        onBackPressed();
                    }else if (triptype.equalsIgnoreCase("EditpickupOneway")){
                        EditTripsDetails.edit_pickupcity.setText(filterlist.get(i).optString("location"));
                        onBackPressed();
                    }else if (triptype.equalsIgnoreCase("EditpickupRoundtrip")){
                        EditTripsDetails.edit_pickupcity.setText(filterlist.get(i).optString("location"));
                        onBackPressed();
                    }else if (triptype.equalsIgnoreCase("EditDropOneway")){
                        EditTripsDetails.edit_dropcity.setText(filterlist.get(i).optString("location"));
                        onBackPressed();
                    }else if (triptype.equalsIgnoreCase("EditDropRoundtrip")){
                        EditTripsDetails.edit_dropcity.setText(filterlist.get(i).optString("location"));
                        onBackPressed();
                    }
                }
            });

        }

        /**
         * Replaces the displayed list and redraws it, without changing modelCities.
         */
        public void filterList(ArrayList<JSONObject> filterdname) {
            this.filterlist = filterdname;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // The row count follows the current filterlist, so it is 0 until data arrives or when
            // a filter matches nothing.
            return filterlist.size();
        }
    }
}
