/*
 * Stand-in for the Google Maps SDK's camera move; the SDK draws through Google Play services,
 * which this host lacks. The map does not move, so it holds nothing.
 */
package com.google.android.gms.maps;

public final class CameraUpdate {

    CameraUpdate() {
    }
}
