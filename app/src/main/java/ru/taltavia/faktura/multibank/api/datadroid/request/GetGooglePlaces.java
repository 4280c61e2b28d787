package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.taltavia.faktura.multibank.map.PlaceObject;
import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * Looks up places by the text of the map search with the device's geocoder, nearest to the user
 * first when the position is known. The answer is made before any web request is sent: the places
 * ("saved_bundle_data") and the text they were found for ({@link #SEARCH_SUBSTRING}).
 */
public class GetGooglePlaces extends Request {

    public static final String SEARCH_SUBSTRING = "com.ftc.faktura.extra.searchSubstring";
    private static final int MAX_RESULTS = 10;

    public static final Parcelable.Creator<GetGooglePlaces> CREATOR = new Parcelable.Creator<GetGooglePlaces>() {
        @Override
        public GetGooglePlaces createFromParcel(final Parcel in) {
            return new GetGooglePlaces(in);
        }

        @Override
        public GetGooglePlaces[] newArray(final int size) {
            return new GetGooglePlaces[size];
        }
    };

    private final String query;
    private final Location myLocation;

    public GetGooglePlaces(String query, Location myLocation) {
        super("geocoder:" + query);
        this.query = query;
        this.myLocation = myLocation;
        addActions(REQUIRED);
    }

    @Override
    public Bundle preprocess() {
        ArrayList<PlaceObject> places = new ArrayList<>();
        if (Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(FakturaApp.getAppContext(), Locale.getDefault())
                        .getFromLocationName(query, MAX_RESULTS);
                if (addresses != null) {
                    for (Address address : addresses) {
                        if (address.hasLatitude() && address.hasLongitude()) {
                            places.add(new PlaceObject(address.getFeatureName(), address.getAddressLine(0),
                                    address.getLatitude(), address.getLongitude()));
                        }
                    }
                }
            } catch (IOException e) {
                FakturaApp.crashlytics.recordException(e);
            }
        }
        if (myLocation != null) {
            places.sort((a, b) -> Float.compare(distance(a), distance(b)));
        }
        Bundle bundle = new Bundle();
        bundle.putString(SEARCH_SUBSTRING, query);
        bundle.putParcelableArrayList("saved_bundle_data", places);
        return bundle;
    }

    private float distance(PlaceObject place) {
        float[] result = new float[1];
        Location.distanceBetween(myLocation.getLatitude(), myLocation.getLongitude(),
                place.getLatitude(), place.getLongitude(), result);
        return result[0];
    }

    private GetGooglePlaces(final Parcel in) {
        super(in);
        query = in.readString();
        myLocation = in.readParcelable(Location.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(query);
        dest.writeParcelable(myLocation, flags);
    }
}
