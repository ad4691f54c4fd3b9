/*
 * Takes the header from Base, adds two tabs and backs a ViewPager with a FragmentStatePagerAdapter
 * whose page count is the tab count. Tabs and pages are kept in step both ways: a swipe moves the
 * tab through TabLayoutOnPageChangeListener, and a tab tap moves the pager through onTabSelected.
 * The header's back icon goes through onBackPressed.
 */
package com.selvetra.homecab.employee.viewPoolRequest;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.mainHolder.Base;
import com.google.android.material.tabs.TabLayout;

/**
 * Activity holding the employee's own requests in two tabs: booking requests (NewRequestFragment)
 * and special cab requests (PermissionRequestFragment). Opened from the drawer and after a request
 * is sent, always without extras.
 */
public class NewPoolRequestContaner extends Base implements View.OnClickListener, TabLayout.OnTabSelectedListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newpoolrequest_tab);

        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);
        cust_header.imgLeft.setOnClickListener(this);
        cust_header.txtTitle.setText("My Requests");

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("Booking Requests"));
        tabLayout.addTab(tabLayout.newTab().setText("Special Requests"));

        viewPager = (ViewPager) findViewById(R.id.pager);
        // Pages follow the tab order above.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives the special requests page. A new fragment is
                // made each time the adapter asks, since the state adapter may drop pages and
                // rebuild them.
                return position == 0 ? new NewRequestFragment() : new PermissionRequestFragment();
            }

            @Override
            public int getCount() {
                // Tied to the tab count, so a third tab added above would show another
                // PermissionRequestFragment unless getItem gains a matching branch.
                return tabLayout.getTabCount();
            }
        });
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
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
        // Only the header's back icon is wired to this listener.
        if (v.getId() == R.id.imgLeft) {
            onBackPressed();
        }
    }
}
