package com.selvetra.homecab.employee.serviceController;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Progress spinner in the middle of the screen, shown while a request runs.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(new ProgressBar(getContext()));
    }
}
