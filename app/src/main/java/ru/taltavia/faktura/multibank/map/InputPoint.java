/*
 * Holds one map location with its name, address, type, info text, discount label and optional
 * working hours, plus the map and screen positions kept in BasePoint. A point is built in one of
 * two ways: from a numeric discount, with type 0, or from a string type passed through
 * MarkerCluster.getType together with a ready discount string. Distance starts at -1 and is set
 * from outside; compareTo orders points by it, so points without a distance sort ahead of any
 * point with a non-negative one. All of this state travels through a Parcel, including the working
 * hours and the flag saying whether they were loaded.
 */
package ru.taltavia.faktura.multibank.map;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import ru.taltavia.faktura.multibank.util.NumberUtils;

public class InputPoint extends BasePoint implements Parcelable, Comparable<InputPoint> {

    private String info;
    private String name;
    private String address;
    private String id;
    private String discount;
    private int type;
    /**
     * Set only by setWorkTime, so it separates "never loaded" from "loaded, but the WorkTime is
     * null".
     */
    private boolean workTimeLoaded;
    private double distance = -1;
    private WorkTime workTime;

    public InputPoint(String id, LatLng position, String name, String address, String info, double discount) {
        this.id = id;
        this.mapPosition = position;
        this.name = name;
        this.address = address;
        this.info = info;
        type = 0;
        // A zero or negative discount leaves the field null, so callers get no discount label
        // rather than a zero one.
        if (discount > 0) {
            this.discount = NumberUtils.formatDiscount(discount);
        }
    }

    public InputPoint(String id, LatLng position, String name, String address, String type, String services, String discount) {
        this.id = id;
        this.mapPosition = position;
        this.name = name;
        this.address = address;
        this.type = MarkerCluster.getType(type);
        this.info = services;
        this.discount = discount;
    }

    @Override
    public int compareTo(InputPoint another) {
        // Ascending by distance: for example, points at 350.0 and 120.5 are ordered with the 120.5
        // point first.
        return Double.compare(getDistance(), another.getDistance());
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getInfo() {
        return info;
    }

    public String getDiscount() {
        return discount;
    }

    public void setWorkTime(WorkTime workTime) {
        this.workTimeLoaded = true;
        this.workTime = workTime;
    }

    public boolean isWorkTimeLoaded() {
        return workTimeLoaded;
    }

    public WorkTime getWorkTime() {
        return workTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values are read back by position, so this write order must match the Parcel
        // constructor field for field.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeInt(this.type);
        dest.writeString(this.info);
        dest.writeString(this.discount);
        dest.writeDouble(this.distance);
        dest.writeParcelable(this.mapPosition, flags);
        dest.writeParcelable(this.screenPosition, flags);
        dest.writeParcelable(this.workTime, flags);
        dest.writeByte(workTimeLoaded ? (byte) 1 : (byte) 0);
    }

    protected InputPoint(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.address = in.readString();
        this.type = in.readInt();
        this.info = in.readString();
        this.discount = in.readString();
        this.distance = in.readDouble();
        this.mapPosition = in.readParcelable(LatLng.class.getClassLoader());
        this.screenPosition = in.readParcelable(Point.class.getClassLoader());
        this.workTime = in.readParcelable(WorkTime.class.getClassLoader());
        // Any byte other than 1 reads as false, matching the 1/0 written in writeToParcel.
        this.workTimeLoaded = in.readByte() == 1;
    }

    public static final Parcelable.Creator<InputPoint> CREATOR = new Parcelable.Creator<InputPoint>() {
        @Override
        public InputPoint createFromParcel(Parcel source) {
            return new InputPoint(source);
        }

        @Override
        public InputPoint[] newArray(int size) {
            return new InputPoint[size];
        }
    };
}
