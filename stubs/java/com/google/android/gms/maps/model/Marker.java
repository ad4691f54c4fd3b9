/*
 * Stand-in for the Google Maps SDK's marker (the SDK is not served): what GoogleMap.addMarker
 * was given.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    public final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }
}
