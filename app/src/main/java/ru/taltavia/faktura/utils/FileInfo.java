/*
 * Describes one picked uri by display name and byte size, both read once in the constructor and
 * kept in final fields. A file: uri is measured through a File on disk; any other uri is measured
 * by a ContentResolver query for the OpenableColumns. writeToParcel and the private Parcel
 * constructor carry the three fields in the same order across processes. The contents are opened
 * only when getInputStream is called, through the application context's resolver.
 */
package ru.taltavia.faktura.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * A file the user picked (content: or file: uri) to be uploaded: its display name, size and
 * contents.
 */
public class FileInfo implements Parcelable {

    private final Uri uri;
    private final String name;
    private final long size;

    public FileInfo(Uri uri) {
        this.uri = uri;
        String name = null;
        // The size stays -1 when the query throws, returns no row or gives a null SIZE; getSize
        // reports it as unknown.
        long size = -1;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            name = file.getName();
            size = file.length();
        } else {
            try (Cursor cursor = resolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, null, null, null)) {
                // The projection fixes the column indexes: 0 is DISPLAY_NAME and 1 is SIZE. A null
                // cursor or an empty result leaves name null and size -1.
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                    if (!cursor.isNull(1)) size = cursor.getLong(1);
                }
            } catch (RuntimeException e) {
                // A provider that throws a RuntimeException is only logged, so construction still
                // succeeds with the fallbacks below.
                FakturaLog.w("FileInfo", "Can't query " + uri, e);
            }
        }
        this.name = name != null ? name : uri.getLastPathSegment();
        this.size = size;
    }

    private FileInfo(Parcel in) {
        // These reads must stay in writeToParcel's order (uri, name, size); changing one side
        // means changing the other.
        uri = in.readParcelable(Uri.class.getClassLoader());
        name = in.readString();
        size = in.readLong();
    }

    private static ContentResolver resolver() {
        return CoreApp.getAppContext().getContentResolver();
    }

    public Uri getUri() {
        return uri;
    }

    public String getName() {
        return name;
    }

    /** @return size in bytes, or -1 when unknown */
    public long getSize() {
        return size;
    }

    public InputStream getInputStream() throws FileNotFoundException {
        InputStream is = resolver().openInputStream(uri);
        // openInputStream may return null, which is turned into an exception so callers always get
        // a stream; the caller must close it.
        if (is == null) throw new FileNotFoundException(uri.toString());
        return is;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeString(name);
        dest.writeLong(size);
    }

    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel in) {
            return new FileInfo(in);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };
}
