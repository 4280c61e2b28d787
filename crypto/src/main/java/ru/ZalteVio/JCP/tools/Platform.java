package ru.ZalteVio.JCP.tools;

/**
 * The platform the provider runs on.
 */
public final class Platform {

    /**
     * True when the Android framework is present (android.os.Build reports an API level).
     */
    public static final boolean isAndroid = detectAndroid();

    private Platform() {
    }

    public static boolean isWindows() {
        String os = System.getProperty("os.name");
        return os != null && os.toLowerCase().startsWith("windows");
    }

    private static boolean detectAndroid() {
        try {
            Class<?> version = Class.forName("android.os.Build$VERSION");
            return version.getField("SDK_INT").getInt(null) > 0;
        } catch (Throwable t) {
            return false;
        }
    }
}
