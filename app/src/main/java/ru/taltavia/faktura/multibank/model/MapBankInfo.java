/*
 * Immutable bank name and BIC that can be passed through a Bundle as a Parcelable. Both values are
 * strings, so writeToParcel and the private Parcel constructor must keep name before bic. Swapping
 * them would not fail; it would silently exchange the two.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bank whose offices and ATMs the map can show: its name and BIC.
 */
public class MapBankInfo implements Parcelable {

    private final String name;
    private final String bic;

    public MapBankInfo(String name, String bic) {
        this.name = name;
        this.bic = bic;
    }

    public String getName() {
        return name;
    }

    public String getBic() {
        return bic;
    }

    /**
     * Same order as writeToParcel: name, then bic.
     */
    private MapBankInfo(Parcel in) {
        name = in.readString();
        bic = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(bic);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MapBankInfo> CREATOR = new Creator<MapBankInfo>() {
        @Override
        public MapBankInfo createFromParcel(Parcel in) {
            return new MapBankInfo(in);
        }

        @Override
        public MapBankInfo[] newArray(int size) {
            return new MapBankInfo[size];
        }
    };
}
