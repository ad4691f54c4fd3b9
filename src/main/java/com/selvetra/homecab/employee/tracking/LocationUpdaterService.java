/*
 * Each start command re-arms one Runnable on a main-thread Handler. Each run builds a fresh
 * GPSTracker and LogginUser, queues one Volley post and schedules itself again, so the booking and
 * position are read anew on every tick. onDestroy removes the pending run, which is what ends the
 * loop.
 */
package com.selvetra.homecab.employee.tracking;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.selvetra.homecab.employee.serviceController.AppController;
import com.selvetra.homecab.employee.serviceController.LogginUser;
import com.selvetra.homecab.employee.serviceController.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs while a trip is under way (started with the trip, stopped once the end point is
 * accepted). Every 30 seconds it posts the device's last known position for the booking that
 * LogginUser holds to "latlong", with the same keys as the trip screen's final post.
 */
public class LocationUpdaterService extends Service {

    /**
     * In milliseconds, as postDelayed expects: 30 × 1000 = 30000.
     */
    private static final long INTERVAL = 30 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            postLocation();
            // The next tick is scheduled once the post is queued, not when its reply arrives, so a
            // slow or failing request never delays it.
            handler.postDelayed(this, INTERVAL);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing any pending run first keeps a repeated start from stacking a second loop; every
        // start then posts one run at once.
        handler.removeCallbacks(update);
        handler.post(update);
        // START_STICKY lets the system recreate the service after killing it, and the loop
        // resumes; the intent, which may then be null, is never read.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(update);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void postLocation() {
        GPSTracker gps = new GPSTracker(this);
        LogginUser logginUser = new LogginUser(this);
        JSONObject object = new JSONObject();
        JSONObject corpo = new JSONObject();
        try {
            corpo.put("uniqueid", logginUser.getUniqueid());
            corpo.put("bookingid", logginUser.getBookingid());
            // With no fix or no permission, GPSTracker leaves both coordinates at 0, and those
            // zeros are posted as they are.
            corpo.put("latitude", gps.getLatitude());
            corpo.put("longitude", gps.getLongitude());
            corpo.put("action", logginUser.getBookingclosestatus());
            object.put("corpo", corpo);
        } catch (JSONException e) {
            // A failed put skips only this tick; the Runnable still reschedules itself.
            return;
        }
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, Utils.BASE_URL + "latlong", object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        // Each tick's post goes out fresh, with no Volley cache entry kept for it.
        request.setShouldCache(false);
        AppController.getInstance().getRequestQueue().add(request);
    }
}
