/*
 * Screen with a back button and a list of new requests drawn with the upcoming-trip adapter.
 * onCreate binds the adapter to a new empty list and adds nothing to it, so the list opens empty.
 * onClick only acts on the back image.
 */
package com.selvetra.homecab.employee.mainHolder;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.myTripsPackage.Adapter.UpcomingRecyclerlistAdapter;
import com.selvetra.homecab.employee.myTripsPackage.Model.UpcomingTripModel;

import java.util.ArrayList;
import java.util.List;

public class ViewAllNewRequest extends Base implements View.OnClickListener{

    RecyclerView newRequestRecycler;
    List<UpcomingTripModel> upcomingTripModelList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewallnewrequest);

        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
        cust_header.imgLeft.setOnClickListener(this);
        cust_header.txtTitle.setText("View All New Request");

        newRequestRecycler = (RecyclerView)findViewById(R.id.newRequestRecycler);
        // Fixed size, a vertical LinearLayoutManager and disabled nested scrolling are all set
        // before the adapter is attached.
        newRequestRecycler.setHasFixedSize(true);
        newRequestRecycler.setLayoutManager(new LinearLayoutManager(ViewAllNewRequest.this));
        newRequestRecycler.setNestedScrollingEnabled(false);

        upcomingTripModelList = new ArrayList<>();
        UpcomingRecyclerlistAdapter adapter = new UpcomingRecyclerlistAdapter(ViewAllNewRequest.this,upcomingTripModelList);
        newRequestRecycler.setAdapter(adapter);

    }

    /**
     * Reached both from the listener set in onCreate and from the generated injector; any other
     * view id is ignored.
     */
    @Override
    @OnClick({R.id.imgLeft})
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.imgLeft) {
            onBackPressed();
        }
    }
}
