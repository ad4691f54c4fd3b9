/*
 * Stand-in for the Google Maps SDK's camera move factory; the SDK draws through Google Play
 * services, which this host lacks.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate();
    }
}
