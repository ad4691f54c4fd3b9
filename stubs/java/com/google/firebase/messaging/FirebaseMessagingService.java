/*
 * Stand-in for Firebase Cloud Messaging's service base class, which is not served: nothing
 * delivers pushes on this host, so the callbacks are only called by whoever starts them (tests).
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
