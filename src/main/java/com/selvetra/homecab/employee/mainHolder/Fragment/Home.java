/*
 * Shows the home screen: a tab strip and pager for trip requests, plus handling of local
 * broadcasts about push messaging. onCreateView inflates the layout, asks for permissions through
 * Utils, wires a single "One Way" tab to a ViewPager backed by TabPagerAdapter, builds the
 * broadcast receiver and reads the stored registration id. The receiver is live only between
 * onResume and onPause. A "registrationComplete" broadcast subscribes to the "global" topic and
 * re-reads the id, while a "pushNotification" broadcast pops up a dialog with the message text.
 */
package com.selvetra.homecab.employee.mainHolder.Fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.newRequestContainer.TabPagerAdapter;
import com.selvetra.homecab.employee.notifications.NotificationUtils;
import com.selvetra.homecab.employee.serviceController.Utils;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;

public class Home extends Fragment implements View.OnClickListener, TabLayout.OnTabSelectedListener {
    View rootView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private static final String TAG = Home.class.getSimpleName();
    /**
     * regId is static, so the value last read by displayFirebaseRegId stays visible through the
     * class itself, not just through this instance.
     */
    public static String regId, click;

    /**
     * Created in onCreateView, before onResume registers it; onPause removes it, so no
     * notification dialog is raised while the fragment is paused.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.home, container, false);
        Utils.checkAndRequestPermissions(getActivity());

        init();

        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action picks the branch; a broadcast with any other action does nothing.
                if (intent.getAction().equals("registrationComplete")) {
                    // Subscribes to the "global" topic once the registration broadcast arrives,
                    // then re-reads the id saved in preferences.
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                    displayFirebaseRegId();
                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    final String message = intent.getStringExtra("message");
                    // Each notification builds a fresh dialog on the hosting activity; the OK and
                    // cancel views both only dismiss it.
                    final Dialog showdialog = new Dialog(getActivity());
                    showdialog.setContentView(R.layout.dialog_notification);
                    TextView txt_msg = (TextView) showdialog.findViewById(R.id.textView70);
                    TextView ok = (TextView) showdialog.findViewById(R.id.textView71);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showdialog.dismiss();
                        }
                    });

                    TextView cancel = (TextView) showdialog.findViewById(R.id.textView72);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showdialog.dismiss();
                        }
                    });
                    txt_msg.setText(intent.getStringExtra("message"));
                    showdialog.show();
                }
            }
        };

        // On first display the id may not be saved yet, in which case null is stored and logged.
        displayFirebaseRegId();

        return rootView;
    }

    // Fetching the firebase id from shared preferences
    private void displayFirebaseRegId() {
        // Mode 0 is private mode; a missing "regId" key yields null rather than an exception.
        regId = getActivity().getSharedPreferences("ah_firebase", 0).getString("regId", null);

        Log.e(TAG, "Firebase reg id: " + regId);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The same receiver is registered once per action; the single unregisterReceiver call in
        // onPause removes both registrations.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getActivity());
    }

    @Override
    public void onPause() {
        // Paired with the registrations in onResume, so each resume starts with no earlier
        // registration still active.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    private void init() {
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
        // Only one tab is added, so the adapter below is told there is one page.
        tabLayout.addTab(tabLayout.newTab().setText("One Way"));
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        final TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        // Pager swipes update the selected tab here, and tab taps move the pager through
        // onTabSelected; together they keep tab and page in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(1);
        tabLayout.setOnTabSelectedListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab index is used directly as the pager page index.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
