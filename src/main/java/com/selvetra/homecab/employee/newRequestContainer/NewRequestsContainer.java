package com.selvetra.homecab.employee.newRequestContainer;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.mainHolder.Base;
import com.google.android.material.tabs.TabLayout;

/**
 * Activity holding the booking form tabs (One Way, Round Trip, Local). A TabLayout and a ViewPager
 * are kept in sync both ways.
 */
public class NewRequestsContainer extends Base implements View.OnClickListener, TabLayout.OnTabSelectedListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newrequestbooking_tab);

        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
        cust_header.imgLeft.setOnClickListener(this);
        cust_header.txtTitle.setText("New Request");

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // Tab positions 0, 1 and 2 are the pages TabPagerAdapter gives for them, so labels and
        // pages must stay in matching order.
        tabLayout.addTab(tabLayout.newTab().setText("One Way"));
        tabLayout.addTab(tabLayout.newTab().setText("Round Trip"));
        tabLayout.addTab(tabLayout.newTab().setText("Local"));

        viewPager = (ViewPager) findViewById(R.id.pager);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setAdapter(adapter);
        tabLayout.setOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgLeft) {
            onBackPressed();
        }
    }
}
