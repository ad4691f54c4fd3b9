/*
 * Stand-in for the Google Places SDK's entry point, which calls Google's server: the clients it
 * makes answer from the small list of places shipped in stubs/resources/places.json.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static boolean initialized;

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void initialize(Context context, String apiKey) {
        initialized = true;
    }

    public static synchronized PlacesClient createClient(Context context) {
        return new PlacesClient();
    }
}
