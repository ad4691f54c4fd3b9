/*
 * Static helpers over the system NotificationManager. One cancels the app's notifications; the
 * other posts a push text on a channel named after the app, with a tap that opens the app's launch
 * screen.
 */
package com.selvetra.homecab.employee.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.selvetra.homecab.employee.R;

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

    /**
     * Posts the message as a notification that opens the app, for a push no open screen took.
     */
    public static void showNotificationMessage(Context context, String message) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channel = context.getString(R.string.app_name);
        // Channels exist only from Android 8.0 on. Re-creating an existing channel keeps its
        // importance, so this can run before every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every post, and
        // FLAG_IMMUTABLE stops the receiver from changing the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The id comes from the clock, so a new post sits beside earlier ones instead of replacing
        // them; setAutoCancel removes it once tapped.
        notificationManager.notify((int) System.currentTimeMillis(), new NotificationCompat.Builder(context, channel)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(channel)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }
}
