/*
 * Stand-in for the places-autocomplete view library's suggested place, which is not served: its
 * text ("name, address").
 */
package com.seatgeek.placesautocomplete.model;

public class Place {
    public final String description;

    public Place(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
