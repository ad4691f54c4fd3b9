/*
 * Wires the header back icon at runtime: inject finds the imgLeft view in the given source and
 * forwards each of its clicks to the activity's onClick. reset clears nothing.
 */
package com.selvetra.homecab.employee.mainHolder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvetra.homecab.employee.R;

public class RejectedTriplist$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final RejectedTriplist target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imgLeft, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {

                        target.onClick(p0);
                    }
                });
    }

    public static void reset(RejectedTriplist target) {
    }
}
