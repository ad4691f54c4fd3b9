package com.selvetra.homecab.employee.notifications;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Notification helpers for the push messages.
 */
public class NotificationUtils {

    /**
     * Removes every notification this app shows.
     */
    public static void clearNotifications(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
