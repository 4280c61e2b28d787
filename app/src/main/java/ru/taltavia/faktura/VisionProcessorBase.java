package ru.taltavia.faktura;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import ru.taltavia.faktura.barcode.DecodeCallback;

/**
 * An ML Kit detector whose results the subclass hands to the {@link DecodeCallback}.
 *
 * @param <T> the detector's result
 */
public abstract class VisionProcessorBase<T> {

    protected final Context context;
    protected final DecodeCallback decodeCallback;

    protected VisionProcessorBase(Context context, DecodeCallback decodeCallback) {
        this.context = context;
        this.decodeCallback = decodeCallback;
    }

    /** Releases what the processor holds; subclasses add their own. */
    public void stop() {
    }

    /** Reads one camera preview frame (NV21); the results go to onSuccess, a failure to onFailure. */
    public void processFrame(byte[] nv21, int width, int height, int rotationDegrees) {
        detectInImage(InputImage.fromByteArray(nv21, width, height, rotationDegrees, InputImage.IMAGE_FORMAT_NV21))
                .addOnSuccessListener(this::onSuccess)
                .addOnFailureListener(this::onFailure);
    }

    protected abstract Task<T> detectInImage(InputImage image);

    protected abstract void onSuccess(@NonNull T results);

    protected abstract void onFailure(@NonNull Exception e);
}
