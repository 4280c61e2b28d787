/*
 * Decodes images scaled down by a power-of-two sample factor to sit near a requested size, from a
 * content URI or from a stream. The public decodeBitmap methods record and log an IOException and
 * return null. The URI path decodes bounds only, picks inSampleSize with calculateInSampleSize,
 * then reopens the URI for the real decode; the stream path decodes at full size first, then
 * re-encodes to PNG in memory twice to measure and to re-decode with sampling.
 */
package ru.taltavia.faktura.multibank.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import ru.taltavia.faktura.multibank.util.FakturaApp;
import ru.taltavia.faktura.utils.FakturaLog;

public class ImageResizer {

    public static Bitmap decodeBitmap(Context context, Uri selectedImage, int reqWidth, int reqHeight) {
        Bitmap out = null;

        try {
            out = decodeBitmapFromUri(context, selectedImage, reqWidth, reqHeight);
        } catch (IOException e) {
            FakturaApp.crashlytics.recordException(e);
            FakturaLog.e("ImageResizer", "error of decode bitmap from URI", e);
        }

        return out;
    }

    public static Bitmap decodeBitmap(InputStream is, int reqWidth, int reqHeight) {
        Bitmap out = null;

        try {
            out = decodeBitmapFromStream(is, reqWidth, reqHeight);
        } catch (IOException e) {
            FakturaApp.crashlytics.recordException(e);
            FakturaLog.e("ImageResizer", "error of decode bitmap from stream", e);
        }

        return out;
    }

    /**
     * openInputStream throws FileNotFoundException, an IOException, when the URI cannot be opened;
     * the public caller turns that into null.
     */
    private static Bitmap decodeBitmapFromUri(Context context, Uri uri, int reqWidth, int reqHeight) throws IOException {
        InputStream is = context.getContentResolver().openInputStream(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, options);
        if (is != null) {
            is.close();
        }

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;
        is = context.getContentResolver().openInputStream(uri);
        Bitmap bmp = BitmapFactory.decodeStream(is, null, options);
        if (is != null) {
            is.close();
        }
        return bmp;
    }


    /**
     * A negative reqWidth or reqHeight returns the full-size bitmap as is; the full bitmap is
     * decoded before any sampling, so the source stream is read once and memory holds it at full
     * size.
     */
    private static Bitmap decodeBitmapFromStream(InputStream is, int reqWidth, int reqHeight) throws IOException {
        Bitmap bmp = BitmapFactory.decodeStream(is);
        if (bmp == null || reqWidth < 0 || reqHeight < 0) {
            return bmp;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;


        // The source stream is spent, so PNG bytes of the decoded bitmap serve as a rereadable
        // copy.
        InputStream isFromBitmap = getIsFromBitmap(bmp);
        BitmapFactory.decodeStream(isFromBitmap, null, options);
        if (isFromBitmap != null) {
            isFromBitmap.close();
        }

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;
        isFromBitmap = getIsFromBitmap(bmp);
        bmp = BitmapFactory.decodeStream(isFromBitmap, null, options);
        if (isFromBitmap != null) {
            isFromBitmap.close();
        }
        return bmp;
    }

    private static InputStream getIsFromBitmap(Bitmap bmp) {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        // PNG is lossless, so quality 0 is ignored and the bytes keep every pixel.
        bmp.compress(Bitmap.CompressFormat.PNG, 0, bao);
        byte[] byteArray = bao.toByteArray();
        return new ByteArrayInputStream(byteArray);
    }

    /**
     * Returns a power of two; e.g. 4000x3000 with 500x500 requested: halves are 2000x1500, the
     * loop stops at 4 (1500/4=375), totalPixels 750000 exceeds the 4000000 cap no more, giving 4.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image within the request on both sides keeps factor 1.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Doubles only while both halved dimensions still exceed the request at the current
            // factor, so stepping up never takes either sampled side below it.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
            long totalPixels = width * height / (inSampleSize * inSampleSize);

            // Anything more than 16x the requested pixels we'll sample more
            final long totalReqPixelsCap = reqWidth * reqHeight * 16;

            // Each doubling halves both dimensions, so totalPixels drops to a quarter.
            while (totalPixels > totalReqPixelsCap) {
                // Catches very long images, e.g. 8000x200 with 100x100 requested: the first loop
                // stops at 1 because 100 is not above 100, totalPixels 1600000 exceeds the 160000
                // cap, and two doublings bring it to 100000, giving 4.
                inSampleSize *= 2;
                totalPixels /= 4;
            }
        }
        return inSampleSize;
    }
}
