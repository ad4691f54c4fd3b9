/*
 * Hosts the My Trips screen as three tabs, Completed, Cancel and Rejected, backed by a ViewPager
 * and TabMytripsAdapter. The pager and tabs stay in step in both directions: swipes update the
 * selected tab, and tab taps move the pager. The header back arrow calls onBackPressed.
 */
package com.selvetra.homecab.employee.myTripsPackage;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.OnClick;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.mainHolder.Base;
import com.google.android.material.tabs.TabLayout;

public class MytripsContainer extends Base implements View.OnClickListener, TabLayout.OnTabSelectedListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mytripsbooking_tab);

        // `cust_header` comes from Base; its left image is used here as a back arrow.
        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
        cust_header.imgLeft.setOnClickListener(this);
        cust_header.txtTitle.setText("My Trips");


        //Initializing the tablayout
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        //Adding the tabs using addTab() method
        tabLayout.addTab(tabLayout.newTab().setText("Completed"));
        tabLayout.addTab(tabLayout.newTab().setText("Cancel"));
        tabLayout.addTab(tabLayout.newTab().setText("Rejected"));

        tabLayout.setSmoothScrollingEnabled(true);

        //Initializing viewPager
        viewPager = (ViewPager) findViewById(R.id.pager);

        //Creating our pager adapter
        TabMytripsAdapter adapter = new TabMytripsAdapter(getSupportFragmentManager(), tabLayout.getTabCount());


        //Adding adapter to pager
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setAdapter(adapter);
        tabLayout.setOnTabSelectedListener(this);

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions match pager positions because both follow the order the tabs were added.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    @OnClick(R.id.imgLeft)
    public void onClick(View v) {
        if (v.getId() == R.id.imgLeft) {
            onBackPressed();
        }
    }
}
