package com.selvetra.homecab.employee.serviceController;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;

/**
 * Progress spinner at the bottom of the screen, shown while the next page of a list loads.
 */
public class CustomBottomDialog extends Dialog {

    public CustomBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(new ProgressBar(getContext()));
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
