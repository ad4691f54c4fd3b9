/*
 * Stand-in for the Google Places SDK's autocomplete session token (the SDK calls Google's
 * server): it only stands for one typing session.
 */
package com.google.android.libraries.places.api.model;

public final class AutocompleteSessionToken {

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken();
    }
}
