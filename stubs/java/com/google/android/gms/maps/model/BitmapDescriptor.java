/*
 * Stand-in for the Google Maps SDK's marker image (the SDK is not served): the default marker
 * drawn in the given hue.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
