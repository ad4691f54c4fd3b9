/*
 * Stand-in for the places-autocomplete view library's selection listener, which is not served.
 */
package com.seatgeek.placesautocomplete;

import com.seatgeek.placesautocomplete.model.Place;

public interface OnPlaceSelectedListener {
    void onPlaceSelected(Place place);
}
