/*
 * Butter Knife binding for CompletedTrips. inject finds the required imgLeft view in source and
 * sends its clicks to target.onClick through a debouncing listener, which ignores rapid repeat
 * taps. reset has nothing to unbind.
 */
package com.selvetra.homecab.employee.mainHolder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvetra.homecab.employee.R;

public class CompletedTrips$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final CompletedTrips target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imgLeft, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View clickedView
                    ) {
                        target.onClick(clickedView);
                    }
                });
    }

    public static void reset(CompletedTrips target) {
    }
}
