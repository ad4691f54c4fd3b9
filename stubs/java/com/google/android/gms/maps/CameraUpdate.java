/*
 * Stand-in for the Google Maps SDK's camera move; the SDK draws through Google Play services,
 * which this host lacks. A plain value: where the camera goes and at what zoom.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    public final LatLng target;
    public final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
