/*
 * Holds one name/value pair that is compared by content and can be written to a Parcel, so it can
 * travel inside intents and bundles.
 */
package ru.taltavia.faktura.network.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One name=value parameter of a {@link Request}.
 */
public final class Parameter implements Parcelable {

    public final String name;
    public final String value;

    public Parameter(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Reads the fields in the order writeToParcel writes them, name then value; changing one order
     * without the other swaps the two.
     */
    private Parameter(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Parameter)) return false;
        Parameter other = (Parameter) obj;
        // value may be null and then matches only another null value, while name is compared
        // directly.
        return name.equals(other.name) && (value == null ? other.value == null : value.equals(other.value));
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null value adds 0, so equal pairs get equal hashes.
        return 31 * name.hashCode() + (value == null ? 0 : value.hashCode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    /**
     * Lets Android rebuild single Parameters and arrays of them when reading a Parcel.
     */
    public static final Creator<Parameter> CREATOR = new Creator<Parameter>() {
        @Override
        public Parameter createFromParcel(Parcel in) {
            return new Parameter(in);
        }

        @Override
        public Parameter[] newArray(int size) {
            return new Parameter[size];
        }
    };
}
