/*
 * Stand-in for the Google Maps SDK's map style (the SDK is not served): the map draws nothing, so
 * the style is not kept.
 */
package com.google.android.gms.maps.model;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;

public final class MapStyleOptions {

    private MapStyleOptions() {
    }

    /** Throws Resources.NotFoundException when the raw resource is missing, as the real one. */
    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) {
        try (InputStream in = context.getResources().openRawResource(resourceId)) {
            return new MapStyleOptions();
        } catch (IOException e) {
            throw new Resources.NotFoundException("Failed to read resource " + resourceId + ": " + e);
        }
    }
}
