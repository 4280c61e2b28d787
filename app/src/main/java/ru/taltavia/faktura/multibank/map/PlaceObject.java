/*
 * Carries a place's name, address and coordinates as an immutable value that can travel in a
 * Bundle or Intent as a Parcelable. A Parcel is read back by position, so writeToParcel and the
 * private Parcel constructor must use the same field order. CREATOR is what Android calls to
 * rebuild single objects and arrays.
 */
package ru.taltavia.faktura.multibank.map;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place found by the map search: its name, address and position.
 */
public class PlaceObject implements Parcelable {

    private final String name;
    private final String address;
    private final double latitude;
    private final double longitude;

    public PlaceObject(String name, String address, double latitude, double longitude) {
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them: two strings, then latitude and
     * longitude. Swapping the two doubles would raise no error but would silently move the place.
     */
    private PlaceObject(Parcel in) {
        name = in.readString();
        address = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PlaceObject> CREATOR = new Creator<PlaceObject>() {
        @Override
        public PlaceObject createFromParcel(Parcel in) {
            return new PlaceObject(in);
        }

        @Override
        public PlaceObject[] newArray(int size) {
            return new PlaceObject[size];
        }
    };
}
