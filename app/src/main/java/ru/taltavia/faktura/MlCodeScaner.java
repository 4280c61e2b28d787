package ru.taltavia.faktura;

import android.net.Uri;
import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import ru.taltavia.faktura.barcode.BarcodeScannerProcessor;
import ru.taltavia.faktura.barcode.DecodeCallback;

/**
 * The QR screen's code scanner: codes in a picked picture are read with ML Kit
 * ({@link BarcodeScannerProcessor}). Live scanning needs a camera; this build has no camera
 * library, so the preview stays empty, there is no flash, and only pictures are read
 * (a plain stand-in for the camera).
 */
public class MlCodeScaner {

    private BarcodeScannerProcessor processor;
    private boolean flashEnabled;

    /**
     * Sets up live scanning into the parent view for the fragment's lifetime.
     *
     * @param crashlytics where failures to start the camera are reported
     */
    public void initScaner(ViewGroup parent, Fragment fragment, DecodeCallback callback, FirebaseCrashlytics crashlytics) {
        processor = new BarcodeScannerProcessor(parent.getContext(), callback);
        if (crashlytics != null) {
            crashlytics.log("MlCodeScaner: no camera on this build, live scanning is off");
        }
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

    public void onResume() {
    }

    public void onPause() {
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
