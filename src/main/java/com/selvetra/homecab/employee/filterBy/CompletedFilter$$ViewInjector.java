/*
 * Connects a CompletedFilter's imgLeft view to its onClick method. inject finds the required view
 * with that id in source through the Finder and gives it a DebouncingOnClickListener whose doClick
 * passes the clicked view on to target.onClick; reset clears nothing.
 */
package com.selvetra.homecab.employee.filterBy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvetra.homecab.employee.R;

public class CompletedFilter$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final CompletedFilter target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imgLeft, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View clicked
                    ) {
                        target.onClick(clicked);
                    }
                });
    }

    public static void reset(CompletedFilter target) {
    }
}
