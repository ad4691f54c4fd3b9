/*
 * Stand-in for Google Play Core's in-app update factory, which is not served: it makes the
 * stand-in AppUpdateManager, which answers that no update is available.
 */
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
