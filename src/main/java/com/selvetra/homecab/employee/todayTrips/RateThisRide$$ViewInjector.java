/*
 * Binds the back arrow, submit and signature-clear buttons of a RateThisRide screen to its one
 * onClick handler. Each button gets a debouncing listener, so a quick double tap produces a single
 * call. findRequiredView throws if an id is absent from the source.
 */
package com.selvetra.homecab.employee.todayTrips;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvetra.homecab.employee.R;

public class RateThisRide$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final RateThisRide target, Object source) {
        finder.findRequiredView(source, R.id.imgLeft, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        finder.findRequiredView(source, R.id.submit, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        finder.findRequiredView(source, R.id.sign_btn, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Does nothing, because inject stores no view references on the target that would need
     * clearing.
     */
    public static void reset(RateThisRide target) {
    }
}
