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

    protected abstract Task<T> detectInImage(InputImage image);

    protected abstract void onSuccess(@NonNull T results);

    protected abstract void onFailure(@NonNull Exception e);
}
