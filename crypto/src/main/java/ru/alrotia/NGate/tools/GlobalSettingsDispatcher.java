package ru.alrotia.NGate.tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Global settings of the NGate client: its log tag and the in-app log.
 */
public final class GlobalSettingsDispatcher {

    /**
     * The in-app log keeps at most this many entries; the oldest go first.
     */
    public static final int MAX_LOG_ENTRIES = 1000;

    private static String tag;
    private static final List<String> log = new ArrayList<String>();

    private GlobalSettingsDispatcher() {
    }

    public static synchronized void init(String logTag) {
        tag = logTag;
    }

    public static synchronized boolean isInitiated() {
        return tag != null;
    }

    public static synchronized String getTag() {
        return tag;
    }

    public static synchronized void appendLog(String entry) {
        if (log.size() >= MAX_LOG_ENTRIES) {
            log.remove(0);
        }
        log.add(entry);
    }
}
