/*
 * Helpers that copy streams or bitmaps to files or content URIs, check whether a URI points into
 * the app's own data directory, and create a new file in the public Downloads folder. The copy
 * methods read in 4 KiB chunks and close both the output and the caller's input stream, even when
 * copying fails. getNewFileUri takes one of two routes by Android version: a real file exposed
 * through a FileProvider up to Android 10, and a MediaStore Downloads entry after that.
 */
package ru.taltavia.faktura.multibank.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * Takes ownership of in: the finally block closes it along with the output, so callers must
     * not reuse it.
     */
    public static void recordStreamToFile(InputStream in, File filePath) throws IOException {
        OutputStream out = null;
        try {
            out = new FileOutputStream(filePath);
            int read;
            byte[] bytes = new byte[1024 * 4];
            // read returns -1 at end of stream; each chunk writes only the bytes actually read.
            while ((read = in.read(bytes)) != -1) {
                out.write(bytes, 0, read);
            }
            out.flush();
        } finally {
            if (out != null) {
                out.close();
            }
            in.close();
        }
    }

    /**
     * Same copy loop as recordStreamToFile, but the output stream comes from the current context's
     * ContentResolver.
     */
    public static void recordStreamByUri(InputStream in, Uri uri) throws IOException {
        OutputStream out = null;

        ContentResolver resolver = FakturaApp.getContext().getContentResolver();
        try {
            out = resolver.openOutputStream(uri);
            int read;
            byte[] bytes = new byte[1024 * 4];
            while ((read = in.read(bytes)) != -1) {
                out.write(bytes, 0, read);
            }
            out.flush();
        } finally {
            if (out != null) {
                out.close();
            }
            in.close();
        }
    }

    /**
     * A null bitmap writes nothing and creates no file. PNG is lossless, so the quality argument 0
     * is ignored; the whole image is buffered in memory before it is written.
     */
    public static void recordBitmapToFile(Bitmap bitmap, File file) throws IOException {
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream);
        byte[] bitmapData = byteArrayOutputStream.toByteArray();
        InputStream in = new ByteArrayInputStream(bitmapData);
        recordStreamToFile(in, file);
    }

    public static boolean isSafeUri(Uri uri, Context context) {
        // a uri pointing into the app's own data directory is only allowed for external storage documents
        return uri != null &&
                (!isPackageUri(uri, context) || FileUtils.isExternalStorageDocument(uri));
    }

    private static boolean isPackageUri(Uri uri, Context context) {
        return uri.getPath().contains("data/" + context.getPackageName());
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static Uri getNewFileUri(String fileName) throws Exception {
        Uri uri;
        // Q is API 29 (Android 10); later versions take the MediaStore branch.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File nameOfFile = new File(downloadsDir, fileName);

            // Adds "(n)" before the extension until a free name is found: with report.pdf and
            // report(1).pdf present, index 1 and then 2 are tried, and report(2).pdf is used.
            if (nameOfFile.exists()) {
                int index = 1;
                while (nameOfFile.exists()) {
                    String[] split = fileName.split("\\.");
                    if (split.length > 1) {
                        String firstPartOfName = split[0];
                        String lastPartOfName = split[split.length-1];
                        nameOfFile = new File(downloadsDir, firstPartOfName + "(" + index + ")." + lastPartOfName);
                        index++;
                    } else {
                        // A name without a dot cannot be numbered, so the loop stops and keeps the
                        // existing name.
                        break;
                    }
                }
            }

            // Creates the empty file so that the FileProvider URI points at an existing file.
            nameOfFile.createNewFile();
            uri = FileProvider.getUriForFile(FakturaApp.getContext(), "ru.taltavia.faktura.gaztransbank.provider", nameOfFile);
        } else {
            ContentResolver resolver = FakturaApp.getAppContext().getContentResolver();
            ContentValues fileDetails = new ContentValues();

            // No file path is used on this branch; the insert creates the Downloads entry and
            // returns its content URI.
            fileDetails.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            fileDetails.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);

            uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, fileDetails);
        }
        return uri;
    }
}
