package ru.taltavia.faktura;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;

import ru.taltavia.faktura.barcode.BarcodeScannerProcessor;
import ru.taltavia.faktura.barcode.DecodeCallback;

/**
 * The QR screen's code scanner: codes in a picked picture or in the camera's preview frames are
 * read with ML Kit ({@link BarcodeScannerProcessor}). This build has no camera library: live
 * scanning takes the frames of the platform camera (android.hardware.Camera) while the screen is
 * resumed; the preview is not drawn and there is no flash (a plain stand-in for the camera view).
 */
public class MlCodeScaner {

    private BarcodeScannerProcessor processor;
    private boolean flashEnabled;
    private Camera camera;
    private SurfaceTexture previewTexture;
    private FirebaseCrashlytics crashlytics;

    /**
     * Sets up live scanning into the parent view for the fragment's lifetime.
     *
     * @param crashlytics where failures to start the camera are reported
     */
    public void initScaner(ViewGroup parent, Fragment fragment, DecodeCallback callback, FirebaseCrashlytics crashlytics) {
        processor = new BarcodeScannerProcessor(parent.getContext(), callback);
        this.crashlytics = crashlytics;
    }

    /** Sets up reading codes from pictures for the fragment, which receives the results. */
    public <F extends Fragment & DecodeCallback> void initScanerForImage(F fragment) {
        processor = new BarcodeScannerProcessor(fragment.requireContext(), fragment);
    }

    /** Reads the codes in a picture; results go to the callback. */
    public void decodeImage(Uri uri, Context context) {
        if (processor != null) {
            processor.decodeImage(uri, context);
        }
    }

    /** Live scanning: the camera's preview frames go to the code reader until onPause. */
    public void onResume() {
        if (camera == null) {
            try {
                camera = Camera.open();
                Camera.Size size = camera.getParameters().getPreviewSize();
                camera.setPreviewCallback((frame, c) -> processor.processFrame(frame, size.width, size.height, 0));
                previewTexture = new SurfaceTexture(0);
                camera.setPreviewTexture(previewTexture);
                camera.startPreview();
            } catch (RuntimeException | IOException e) {
                if (crashlytics != null) {
                    crashlytics.recordException(e);
                }
            }
        }
    }

    public void onPause() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (previewTexture != null) {
            previewTexture.release();
            previewTexture = null;
        }
    }

    /** Releases the code reader; the scanner is not used afterwards. */
    public void onDestroy() {
        if (processor != null) {
            processor.stop();
        }
    }

    public boolean isFlashSupported() {
        return false;
    }

    public boolean isFlashEnabled() {
        return flashEnabled;
    }

    public void setFlashEnabled(boolean enabled) {
        flashEnabled = enabled && isFlashSupported();
    }

    /** @return the title of the flash menu item: the action it will take */
    public String getFlashEnabledText() {
        return flashEnabled ? "Выключить вспышку" : "Включить вспышку";
    }
}
