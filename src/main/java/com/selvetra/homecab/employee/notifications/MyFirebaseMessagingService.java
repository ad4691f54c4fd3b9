package com.selvetra.homecab.employee.notifications;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives the push token and push messages and hands them to the open screens as local
 * broadcasts: "registrationComplete" once the token is stored in the "ah_firebase" preferences
 * (key "regId"), and "pushNotification" with the message text in the extra "message", posted as a
 * notification when no screen takes it.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", 0);
        pref.edit().putString("regId", token).apply();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Intent pushNotification = new Intent("pushNotification");
        pushNotification.putExtra("message", remoteMessage.getData().get("message"));
        // With no screen of the app showing, nothing takes the broadcast, so it becomes a notification.
        if (!LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification)) {
            NotificationUtils.showNotificationMessage(this, remoteMessage.getData().get("message"));
        }
    }
}
