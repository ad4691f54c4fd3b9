/*
 * Stand-in for the places-autocomplete view library's suggested place, which is not served: its
 * text ("name, address") and its id in the shipped places list.
 */
package com.seatgeek.placesautocomplete.model;

public class Place {
    public final String description;
    public final String placeId;

    public Place(String description, String placeId) {
        this.description = description;
        this.placeId = placeId;
    }

    @Override
    public String toString() {
        return description;
    }
}
