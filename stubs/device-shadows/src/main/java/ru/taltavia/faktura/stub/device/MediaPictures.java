package ru.taltavia.faktura.stub.device;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * STAND-IN for the platform's MediaStore.Images.Media.getBitmap (the picture decoded from the
 * content resolver's stream), where Robolectric's shadow gives a blank 100x100 bitmap.
 */
@Implements(MediaStore.Images.Media.class)
public class MediaPictures {
    @Implementation
    public static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        try (InputStream input = cr.openInputStream(url)) {
            return BitmapFactory.decodeStream(input);
        }
    }
}
