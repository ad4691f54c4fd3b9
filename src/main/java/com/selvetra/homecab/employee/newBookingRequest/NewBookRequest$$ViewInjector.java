/*
 * Binds NewBookRequest's recycler field from its layout and sends clicks on the back image to its
 * onClick through a debouncing listener. reset clears the field again.
 */
package com.selvetra.homecab.employee.newBookingRequest;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvetra.homecab.employee.R;

public class NewBookRequest$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.selvetra.homecab.employee.newBookingRequest.NewBookRequest target, Object source) {
        // findRequiredView fails when the id is absent, so the layout must contain both views.
        target.newRequestRecycler = (RecyclerView) finder.findRequiredView(source, R.id.newRequestRecycler, "field 'newRequestRecycler'");
        View view = finder.findRequiredView(source, R.id.imgLeft, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View clicked
                    ) {
                        target.onClick(clicked);
                    }
                });
    }

    /**
     * Clears only the field; the click listener stays on the view.
     */
    public static void reset(com.selvetra.homecab.employee.newBookingRequest.NewBookRequest target) {
        target.newRequestRecycler = null;
    }
}
