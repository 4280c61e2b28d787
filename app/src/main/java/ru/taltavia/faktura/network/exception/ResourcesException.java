package ru.taltavia.faktura.network.exception;

import android.content.Context;

/**
 * An error whose text is a string resource, read with the caller's context (so it follows the
 * app's language), or a plain message when no resource is given.
 */
public class ResourcesException extends Exception {

    private static final long serialVersionUID = 2471846127343593027L;

    private final int mResId;

    public ResourcesException(final int resId) {
        mResId = resId;
    }

    public ResourcesException(final int resId, final Throwable cause) {
        super(cause);
        mResId = resId;
    }

    public ResourcesException(final String message) {
        super(message);
        mResId = 0;
    }

    public int getResId() {
        return mResId;
    }

    /**
     * @return the text of the resource, or the plain message when there is no resource or context
     */
    public String getMessage(Context context) {
        if (mResId != 0 && context != null) {
            return context.getString(mResId);
        }
        return getMessage();
    }
}
