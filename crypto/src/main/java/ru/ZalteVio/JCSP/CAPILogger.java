package ru.ZalteVio.JCSP;

import ru.ZalteVio.JCP.Util.GetProperty;
import ru.ZalteVio.JCP.tools.JCPLogger;

/**
 * Log of the CryptoAPI calls. Detailed call tracing is on when the system property
 * "capi_detailed_log" is true.
 */
public final class CAPILogger {

    private static final boolean detailed = GetProperty.getBooleanProperty("capi_detailed_log", false);

    private CAPILogger() {
    }

    public static boolean isDetailedLogEnabled() {
        return detailed;
    }

    public static void subTrace(String message) {
        JCPLogger.subTrace(message);
    }

    public static void fatal(String message) {
        JCPLogger.error(message);
    }
}
