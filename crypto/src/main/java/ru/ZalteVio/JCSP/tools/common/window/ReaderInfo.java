/*
 * Carries a reader's name and description between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the two strings in the same order. CREATOR
 * is what Android uses to rebuild instances and arrays.
 */
package ru.ZalteVio.JCSP.tools.common.window;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A key reader offered in the reader selection dialog.
 */
public class ReaderInfo implements Parcelable {

    public final String name;
    public final String description;

    public ReaderInfo(String name, String description) {
        this.name = name;
        this.description = description;
    }

    protected ReaderInfo(Parcel in) {
        // The reading order must match writeToParcel: name first, then description. Swapping it
        // would swap the fields.
        name = in.readString();
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<ReaderInfo> CREATOR = new Creator<ReaderInfo>() {
        @Override
        public ReaderInfo createFromParcel(Parcel in) {
            return new ReaderInfo(in);
        }

        @Override
        public ReaderInfo[] newArray(int size) {
            return new ReaderInfo[size];
        }
    };
}
