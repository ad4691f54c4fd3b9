/*
 * Stand-in for the places-autocomplete view library's text field, which is not served (it asked
 * Google's place service itself): an AutoCompleteTextView that suggests, while the user types,
 * the places of the Places stand-in's shipped list (stubs/resources/places.json) whose name or
 * address holds the text, and tells the OnPlaceSelectedListener which one was picked.
 */
package com.seatgeek.placesautocomplete;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.seatgeek.placesautocomplete.model.Place;

import java.util.ArrayList;
import java.util.List;

public class PlacesAutocompleteTextView extends AutoCompleteTextView {
    private OnPlaceSelectedListener listener;

    public PlacesAutocompleteTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.autoCompleteTextViewStyle);
    }

    public PlacesAutocompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAdapter(new PlaceAdapter(context));
        setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onPlaceSelected((Place) getAdapter().getItem(position));
            }
        });
    }

    public void setOnPlaceSelectedListener(OnPlaceSelectedListener listener) {
        this.listener = listener;
    }

    private static class PlaceAdapter extends ArrayAdapter<Place> {
        private final PlacesClient client = new PlacesClient();

        PlaceAdapter(Context context) {
            super(context, android.R.layout.simple_dropdown_item_1line);
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<Place> found = new ArrayList<>();
                    if (constraint != null) {
                        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                                .setQuery(constraint.toString()).build();
                        // The stand-in client's task is already complete.
                        for (AutocompletePrediction p : client.findAutocompletePredictions(request)
                                .getResult().getAutocompletePredictions()) {
                            // Only the prediction's text is kept and its place id is dropped,
                            // whereas the library's own Place also carries a place_id field, so a
                            // picked suggestion here cannot be looked up by id.
                            found.add(new Place(p.getFullText(null).toString()));
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = found;
                    results.count = found.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    setNotifyOnChange(false);
                    clear();
                    addAll((List<Place>) results.values);
                    notifyDataSetChanged();
                }
            };
        }
    }
}
