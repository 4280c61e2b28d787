package ru.ZalteVio.JCSP;

import android.content.Context;

import java.io.File;

/**
 * Whether the native CSP is embedded in the application: its library is among the app's native
 * libraries.
 */
public final class CSPInternalConfig {

    public static final String CSP_LIBRARY = "libcspjni.so";

    public static volatile CSPInternalConfig INSTANCE;

    private final boolean embedded;

    private CSPInternalConfig(boolean embedded) {
        this.embedded = embedded;
    }

    public static synchronized void init(Context context) {
        String dir = context.getApplicationInfo().nativeLibraryDir;
        INSTANCE = new CSPInternalConfig(dir != null && new File(dir, CSP_LIBRARY).isFile());
    }

    public boolean isEmbedded() {
        return embedded;
    }
}
