package ru.taltavia.faktura.filemanager.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;

/**
 * A row of the file chooser: a storage root, a folder, a file, or the "back" row (no file).
 */
public class FileItem implements Parcelable {

    private final File file;
    private final String title;
    private final String subtitle;

    public FileItem(File file) {
        this(file, file.getName(), file.isDirectory() ? null : String.valueOf(file.length()));
    }

    protected FileItem(File file, String title, String subtitle) {
        this.file = file;
        this.title = title;
        this.subtitle = subtitle;
    }

    protected FileItem(FileItem other) {
        this(other.file, other.title, other.subtitle);
    }

    protected FileItem(Parcel in) {
        String path = in.readString();
        file = path == null ? null : new File(path);
        title = in.readString();
        subtitle = in.readString();
    }

    /** The device's main shared storage, with its free space. */
    public static FileItem getRootItem(Context context, String path) {
        return new FileItem(new File(path), "Внутренняя память", freeSpace(context, path));
    }

    /** Another mounted storage (e.g. a memory card), with its free space. */
    public static FileItem getExternalItem(Context context, String path) {
        return new FileItem(new File(path), "Карта памяти", freeSpace(context, path));
    }

    /** The root folder of the system. */
    public static FileItem getSystemRoot() {
        return new FileItem(new File("/"), "Корневая папка", "/");
    }

    /** The row that goes up one level. */
    public static FileItem getBackItem() {
        return new FileItem(null, "..", "Назад");
    }

    private static String freeSpace(Context context, String path) {
        StatFs stat = new StatFs(path);
        return "Свободно " + Formatter.formatFileSize(context, stat.getAvailableBytes());
    }

    public File getFile() {
        return file;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(file == null ? null : file.getAbsolutePath());
        dest.writeString(title);
        dest.writeString(subtitle);
    }

    public static final Creator<FileItem> CREATOR = new Creator<FileItem>() {
        @Override
        public FileItem createFromParcel(Parcel in) {
            return new FileItem(in);
        }

        @Override
        public FileItem[] newArray(int size) {
            return new FileItem[size];
        }
    };
}
