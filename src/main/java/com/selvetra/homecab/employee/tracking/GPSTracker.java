/*
 * Callers get a one-shot position. The constructor does all the work: it checks permission, gets
 * the LocationManager and asks lastKnown for the GPS provider, then the network provider. The
 * getters only return what it stored. No listener is registered, so a newer fix needs a new
 * instance.
 */
package com.selvetra.homecab.employee.tracking;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * The device's last known position, read once when constructed: the GPS fix, else the network
 * one. Latitude and longitude are 0 when there is none or location permission is missing.
 */
public class GPSTracker {

    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        // Fine or coarse permission is enough to go on. Only when both are missing does it return
        // early, leaving both fields at their default 0.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        Location location = lastKnown(locationManager, LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = lastKnown(locationManager, LocationManager.NETWORK_PROVIDER);
        }
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    /**
     * A provider that is absent or refused becomes null instead of an exception escaping, so the
     * constructor's fallback to the network provider and its null check cover those cases too.
     */
    private static Location lastKnown(LocationManager locationManager, String provider) {
        try {
            return locationManager.getLastKnownLocation(provider);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
