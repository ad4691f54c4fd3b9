/*
 * Stand-in for the Google Maps SDK's coordinate rectangle (the SDK is not served): the app only
 * builds one, so its corners are not kept.
 */
package com.google.android.gms.maps.model;

public final class LatLngBounds {

    public LatLngBounds(LatLng southwest, LatLng northeast) {
    }
}
