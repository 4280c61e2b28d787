package ru.taltavia.faktura.multibank.api.datadroid.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.InputStream;

import ru.taltavia.faktura.multibank.util.image.CacheParameters;
import ru.taltavia.faktura.multibank.util.image.DiskCache;

/**
 * Loads an image for an {@link ru.taltavia.faktura.multibank.util.image.ImageWorker}: from its disk
 * cache when it is there, otherwise from the static server (the worker's url is absolute) or from
 * the bank server (its url is a folder there). The result holds the image name ("img_name"), the
 * bitmap ("saved_bundle_data", scaled to the worker's size) and whether it still has to be cached
 * ("need_save").
 */
public class GetImage extends Request {

    private static final String IMG_NAME = "img_name";
    private static final String IMAGE = "saved_bundle_data";
    private static final String NEED_SAVE = "need_save";

    public static final Parcelable.Creator<GetImage> CREATOR = new Parcelable.Creator<GetImage>() {
        @Override
        public GetImage createFromParcel(final Parcel in) {
            return new GetImage(in);
        }

        @Override
        public GetImage[] newArray(final int size) {
            return new GetImage[size];
        }
    };

    private final String imageName;
    private final CacheParameters cacheParameters;
    private final boolean hasDiskCache;

    /**
     * An image of the static server: the worker's url is absolute.
     */
    public GetImage(String imageName, CacheParameters cacheParameters, boolean hasDiskCache) {
        this(cacheParameters.getUrl(), imageName, cacheParameters, hasDiskCache);
    }

    /**
     * An image of the bank server: the worker's url is a folder there.
     */
    public GetImage(String imageName, CacheParameters cacheParameters, boolean hasDiskCache, boolean bankServer) {
        this(bankServer ? getBaseUrl() + WS_PROTOCOL_VERSION + cacheParameters.getUrl() : cacheParameters.getUrl(),
                imageName, cacheParameters, hasDiskCache);
    }

    private GetImage(String folderUrl, String imageName, CacheParameters cacheParameters, boolean hasDiskCache) {
        super(cacheParameters.isImageNameAsUrl() ? folderUrl + imageName : folderUrl);
        if (!cacheParameters.isImageNameAsUrl()) {
            appendParameter("name", imageName);
        }
        this.imageName = imageName;
        this.cacheParameters = cacheParameters;
        this.hasDiskCache = hasDiskCache;
        setContentType(CONTENT_IMAGE);
        if (hasDiskCache) {
            addActions(REQUIRED);
        }
    }

    public String getImageId() {
        return imageName;
    }

    /**
     * Answers from the disk cache without the network when the image is stored there.
     */
    @Override
    public Bundle preprocess() {
        if (!hasDiskCache) return null;
        Bitmap cached = DiskCache.open(cacheParameters.getDiskUrl()).get(imageName);
        if (cached == null) return null;
        return result(cached, false);
    }

    @Override
    public boolean parseIs(InputStream stream, Bundle bundle) {
        Bitmap bitmap = BitmapFactory.decodeStream(stream);
        if (bitmap == null) return false;
        int width = cacheParameters.getWidth();
        int height = cacheParameters.getHeight();
        if (width > 0 && height > 0 && (bitmap.getWidth() > width || bitmap.getHeight() > height)) {
            float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        bundle.putAll(result(bitmap, true));
        return true;
    }

    private Bundle result(Bitmap bitmap, boolean needSave) {
        Bundle bundle = new Bundle();
        bundle.putString(IMG_NAME, imageName);
        bundle.putParcelable(IMAGE, bitmap);
        bundle.putBoolean(NEED_SAVE, needSave);
        return bundle;
    }

    private GetImage(final Parcel in) {
        super(in);
        imageName = in.readString();
        cacheParameters = in.readParcelable(CacheParameters.class.getClassLoader());
        hasDiskCache = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(imageName);
        dest.writeParcelable(cacheParameters, flags);
        dest.writeInt(hasDiskCache ? 1 : 0);
    }
}
