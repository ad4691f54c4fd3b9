/*
 * Stand-in for Firebase Instance ID, which is not served (Google's push service): the token is a
 * random UUID made once for this install and kept in the app's SharedPreferences.
 */
package com.google.firebase.iid;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private String token;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized String getToken() {
        if (token != null) {
            return token;
        }
        // The real one finds the app through its own start-up provider; this one asks the
        // running process for its Application.
        Application app = null;
        try {
            app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
        }
        if (app == null) {
            return token = UUID.randomUUID().toString();
        }
        SharedPreferences prefs = app.getSharedPreferences("firebase_instance_id", 0);
        token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
