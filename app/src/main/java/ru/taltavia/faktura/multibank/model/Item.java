/*
 * Immutable id and name that can pass between screens as a Parcelable. writeToParcel and the
 * private Parcel constructor share one order, the long id first and then the name, and CREATOR
 * rebuilds the item from it.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entry of a plain list with a numeric id: a region, a type of free document.
 */
public class Item implements Parcelable {

    private final long id;
    private final String name;

    public Item(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Reads the long before the string, as writeToParcel wrote them; any other order would misread
     * the parcel's bytes.
     */
    private Item(Parcel in) {
        id = in.readLong();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
