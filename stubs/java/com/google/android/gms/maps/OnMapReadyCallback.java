/*
 * Stand-in for the Google Maps SDK's map-ready callback; the SDK draws through Google Play
 * services, which this host lacks.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
