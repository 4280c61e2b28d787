/*
 * Stores bitmaps as PNG files in a named subdirectory of the app's external cache directory, one
 * file per image URI once characters unsafe in file names become underscores. open builds an
 * instance and creates the directory; save writes through a ".tmp" file and renames it, so the
 * final name appears only after a complete write; get decodes a stored file back or returns null.
 * Static helpers prune a directory to its newest files or empty it.
 */
package ru.taltavia.faktura.multibank.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

import ru.taltavia.faktura.multibank.util.FakturaApp;

public final class DiskCache {

    private static final int DEFAULT_BUFFER_SIZE = 32 * 1024;
    private static final String TEMP_IMAGE_POSTFIX = ".tmp";
    private static final String INVALID_DISK_CHARS = "[\"*/:<>?|+\\\\]";

    private final File directory;

    /**
     * Depth-first: a subdirectory is emptied before its own delete, since File.delete fails on
     * non-empty directories. The first entry that cannot be deleted aborts with an IOException,
     * leaving later entries in place.
     */
    private static void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException("failed to delete file: " + file);
            }
        }
    }

    /**
     * Sorts oldest first and deletes all but the count newest, e.g. 10 files with count 3 removes
     * the 7 oldest; a count at or above the file total removes nothing, and failed deletes are
     * ignored.
     */
    public static void deleteLastsInCache(String directoryName, int count) {
        File file = new File(FakturaApp.getAppContext().getExternalCacheDir(), directoryName);
        if (!file.exists()) {
            return;
        }
        File[] files = file.listFiles();
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; i < files.length - count; i++) {
            files[i].delete();
        }
    }

    public static DiskCache open(String cacheDirName) {
        File file = new File(FakturaApp.getAppContext().getExternalCacheDir(), cacheDirName);
        DiskCache diskCache = new DiskCache(file);
        if (!file.exists()) {
            file.mkdirs();
        }
        return diskCache;
    }

    private DiskCache(File dir) {
        this.directory = dir;
    }

    /**
     * Empties the directory but keeps it, so the instance stays usable; errors go to Crashlytics
     * instead of the caller.
     */
    public void delete() {
        try {
            deleteContents(directory);
        } catch (IOException e) {
            FakturaApp.crashlytics.recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * True only if compress succeeded and the rename took effect; an IOException from opening the
     * temp file reaches the caller.
     */
    public boolean save(String imageUri, Bitmap bitmap) throws IOException {
        File imageFile = getFile(imageUri);
        File tmpFile = new File(imageFile.getAbsolutePath() + TEMP_IMAGE_POSTFIX);
        BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), DEFAULT_BUFFER_SIZE);
        boolean savedSuccessfully = false;
        try {
            savedSuccessfully = bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } finally {
            closeSilently(os);
            if (!savedSuccessfully) {
                tmpFile.delete();
            }
        }
        if (savedSuccessfully && !tmpFile.renameTo(imageFile)) {
            savedSuccessfully = false;
        }
        if (!savedSuccessfully) {
            tmpFile.delete();
        }
        return savedSuccessfully;
    }

    public Bitmap get(String imageUri) {
        File imageFile = getFile(imageUri);
        if (!imageFile.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
    }

    private static String formatImageUri(String imageUri) {
        return imageUri.replaceAll(INVALID_DISK_CHARS, "_");
    }

    private File getFile(String imageUri) {
        return new File(directory, formatImageUri(imageUri));
    }

    private static void closeSilently(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                FakturaApp.crashlytics.recordException(e);
            }
        }
    }
}
