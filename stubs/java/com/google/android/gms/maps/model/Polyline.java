/*
 * Stand-in for the Google Maps SDK's line (the SDK is not served): what GoogleMap.addPolyline
 * was given.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {
    public final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }
}
