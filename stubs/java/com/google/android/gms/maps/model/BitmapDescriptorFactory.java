/*
 * Stand-in for the Google Maps SDK's marker image factory (the SDK is not served). Hues are in
 * degrees on the colour wheel.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0f;
    public static final float HUE_GREEN = 120.0f;

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
