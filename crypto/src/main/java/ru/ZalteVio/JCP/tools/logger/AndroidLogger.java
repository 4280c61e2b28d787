/*
 * Sends each logging call to Android's Log class under one tag: error calls go to Log.e, fatal
 * calls to Log.wtf, ignored exceptions to debug, and subTrace picks info or debug from the
 * java.util.logging level it is given.
 */
package ru.ZalteVio.JCP.tools.logger;

import android.util.Log;

import java.util.logging.Level;

/**
 * Writes to logcat under the tag "JCP"; trace levels below INFO go out as debug messages.
 */
public class AndroidLogger implements DefaultLoggerInterface {

    private static final String TAG = "JCP";

    @Override
    public void error(String message) {
        // String.valueOf turns a null message into the text null, so logcat still gets a line.
        Log.e(TAG, String.valueOf(message));
    }

    @Override
    public void error(String message, Throwable throwable) {
        Log.e(TAG, String.valueOf(message), throwable);
    }

    @Override
    public void error(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    @Override
    public void fatal(String message) {
        Log.wtf(TAG, String.valueOf(message));
    }

    @Override
    public void fatal(String message, Throwable throwable) {
        Log.wtf(TAG, String.valueOf(message), throwable);
    }

    @Override
    public void fatal(Throwable throwable) {
        Log.wtf(TAG, throwable);
    }

    @Override
    public void ignoredException(Throwable throwable) {
        Log.d(TAG, "Ignored exception", throwable);
    }

    @Override
    public void subTrace(Level level, String message) {
        // Compares the numeric level values: WARNING (900) and INFO (800) go to info, while FINE
        // (500) or FINEST (300) go to debug.
        if (level.intValue() >= Level.INFO.intValue()) {
            Log.i(TAG, String.valueOf(message));
        } else {
            Log.d(TAG, String.valueOf(message));
        }
    }
}
