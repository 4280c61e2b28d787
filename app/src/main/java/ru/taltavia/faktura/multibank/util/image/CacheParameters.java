/*
 * Carries the settings for one cached image: source URL, an optional separate disk key, target
 * width and height, and a boolean flag. As a Parcelable it can travel through Parcels such as
 * Bundles, and writeToParcel and the Parcel constructor must keep the same field order.
 */
package ru.taltavia.faktura.multibank.util.image;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CacheParameters implements Parcelable {

    private String url;
    private String diskUrl;
    private int width;
    private int height;
    private boolean imageNameAsUrl;

    /**
     * Square variant: both sides get imageSize and the flag is always true; diskUrl stays null, so
     * getDiskUrl answers url until setDiskUrl is called.
     */
    CacheParameters(String url, int imageSize) {
        this.url = url;
        this.width = this.height = imageSize;
        imageNameAsUrl = true;
    }

    CacheParameters(String url, int width, int height, boolean imageNameAsUrl) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.imageNameAsUrl = imageNameAsUrl;
    }

    /**
     * Reads url, diskUrl, width, height, then the flag byte, exactly as writeToParcel writes them;
     * reordering one side shifts every later value.
     */
    private CacheParameters(final Parcel in) {
        url = in.readString();
        diskUrl = in.readString();
        width = in.readInt();
        height = in.readInt();
        this.imageNameAsUrl = in.readByte() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(diskUrl);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeByte((byte) (imageNameAsUrl ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CacheParameters> CREATOR = new Creator<CacheParameters>() {
        @Override
        public CacheParameters createFromParcel(final Parcel in) {
            return new CacheParameters(in);
        }

        @Override
        public CacheParameters[] newArray(final int size) {
            return new CacheParameters[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public String getDiskUrl() {
        // Falls back to url when diskUrl is null or empty, e.g. after setDiskUrl("") this still
        // yields url.
        return !TextUtils.isEmpty(diskUrl) ? diskUrl : url;
    }

    public CacheParameters setDiskUrl(String diskUrl) {
        this.diskUrl = diskUrl;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isImageNameAsUrl() {
        return imageNameAsUrl;
    }
}
