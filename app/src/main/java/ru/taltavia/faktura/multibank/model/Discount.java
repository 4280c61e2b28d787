/*
 * Describes a discount with an id, a display name and an optional icon, and passes between
 * components as a Parcelable.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.multibank.util.UiUtils;

public class Discount implements Parcelable {

    /**
     * Shared entry standing for all discounts, with id -1. Its name is resolved once, when the
     * class is initialised, using FakturaApp.getContext() at that moment.
     */
    public static final Discount ALL = new Discount(-1, FakturaApp.getContext().getString(R.string.discount_all), null);

    private long id;
    private String name;
    private PfmIcon icon;

    public Discount(long id, String name, PfmIcon icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Falls back to the others_bg colour both when there is no icon and when the icon's colour is
     * 0.
     */
    public int getIconBg() {
        int bg = icon == null ? 0 : icon.getBackgroundColor();
        return bg == 0 ? UiUtils.getColor(R.color.others_bg) : bg;
    }

    public String getIconName() {
        return icon == null ? null : icon.getIcon();
    }

    /**
     * Reads id, name and icon in the order writeToParcel writes them.
     */
    private Discount(final Parcel source) {
        id = source.readLong();
        name = source.readString();
        icon = source.readParcelable(PfmIcon.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeParcelable(icon,flags);
    }

    public static final Parcelable.Creator<Discount> CREATOR = new Parcelable.Creator<Discount>() {
        @Override
        public Discount createFromParcel(final Parcel source) {
            return new Discount(source);
        }

        @Override
        public Discount[] newArray(final int size) {
            return new Discount[size];
        }
    };
}
