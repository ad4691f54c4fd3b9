/*
 * Logs String.valueOf(item) at debug level under tag HomeCab, so null logs as "null".
 */
package com.selvetra.homecab.employee.serviceController;

import android.util.Log;

/**
 * Debug log of any value.
 */
public class LoggerUtil {

    private static final String TAG = "HomeCab";

    public static void logItem(Object item) {
        Log.d(TAG, String.valueOf(item));
    }
}
