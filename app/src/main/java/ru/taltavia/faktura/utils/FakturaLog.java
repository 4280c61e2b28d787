/*
 * Wraps android.util.Log so that every call first checks canLog against MIN_LEVEL, then passes msg
 * through String.valueOf, which turns a null message into the text "null".
 */
package ru.taltavia.faktura.utils;

import android.util.Log;

/**
 * The app's log: android.util.Log with null messages allowed; levels below {@link #MIN_LEVEL}
 * (verbose) are dropped.
 */
public final class FakturaLog {

    /**
     * Log.VERBOSE is 2 and Log.DEBUG is 3, so v never writes and every other level does.
     */
    private static final int MIN_LEVEL = Log.DEBUG;

    private FakturaLog() {
    }

    /**
     * Compares Android's level constants, which grow with severity from VERBOSE to ERROR.
     */
    public static boolean canLog(int level) {
        return level >= MIN_LEVEL;
    }

    public static void v(String tag, String msg) {
        if (canLog(Log.VERBOSE)) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (canLog(Log.DEBUG)) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (canLog(Log.DEBUG)) Log.d(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        if (canLog(Log.INFO)) Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (canLog(Log.INFO)) Log.i(tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        if (canLog(Log.WARN)) Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (canLog(Log.WARN)) Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        if (canLog(Log.ERROR)) Log.e(tag, String.valueOf(msg));
    }

    /**
     * The Throwable overloads hand tr on to Log, which prints its stack trace after the message.
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (canLog(Log.ERROR)) Log.e(tag, String.valueOf(msg), tr);
    }
}
