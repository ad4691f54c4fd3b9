/*
 * Stand-in for the Google Places SDK's client, which calls Google's server: it answers from the
 * places listed in stubs/resources/places.json (id, name, address, lat, lng). A prediction is
 * every place whose name or address holds the typed text, ignoring case. Its tasks are the real
 * play-services-tasks ones, already complete, so listeners still run later on the main thread.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlacesClient {
    private static List<Place> places;

    /** The shipped places, read once from places.json on the class path. */
    private static synchronized List<Place> places() {
        if (places == null) {
            List<Place> list = new ArrayList<>();
            try (InputStream in = PlacesClient.class.getClassLoader().getResourceAsStream("places.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                JSONArray array = new JSONArray(out.toString("UTF-8"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    list.add(new Place(o.getString("id"), o.getString("name"), o.getString("address"),
                            new LatLng(o.getDouble("lat"), o.getDouble("lng"))));
                }
            } catch (Exception e) {
                throw new IllegalStateException("places.json could not be read", e);
            }
            places = list;
        }
        return places;
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(
            FindAutocompletePredictionsRequest request) {
        List<AutocompletePrediction> predictions = new ArrayList<>();
        String query = request.getQuery() == null ? "" : request.getQuery().trim().toLowerCase(Locale.ROOT);
        if (!query.isEmpty()) {
            for (Place place : places()) {
                if (place.getName().toLowerCase(Locale.ROOT).contains(query)
                        || place.getAddress().toLowerCase(Locale.ROOT).contains(query)) {
                    predictions.add(new AutocompletePrediction(place.getId(), place.getName(),
                            place.getAddress(), request.getQuery().trim()));
                }
            }
        }
        return Tasks.forResult(new FindAutocompletePredictionsResponse(predictions));
    }

    /** Only the requested fields are filled in; an unknown id fails as the real one does. */
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (Place place : places()) {
            if (place.getId().equals(request.getPlaceId())) {
                List<Place.Field> fields = request.getPlaceFields();
                Place found = new Place(
                        fields.contains(Place.Field.ID) ? place.getId() : null,
                        fields.contains(Place.Field.NAME) ? place.getName() : null,
                        fields.contains(Place.Field.ADDRESS) ? place.getAddress() : null,
                        fields.contains(Place.Field.LAT_LNG) ? place.getLatLng() : null);
                return Tasks.forResult(new FetchPlaceResponse(found));
            }
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR,
                "NOT_FOUND: no place with id " + request.getPlaceId())));
    }
}
