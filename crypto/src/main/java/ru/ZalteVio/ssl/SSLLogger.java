package ru.ZalteVio.ssl;

import java.text.MessageFormat;

import ru.ZalteVio.JCP.tools.JCPLogger;

/**
 * Logger of the TLS provider (written through the JCP logger).
 */
public final class SSLLogger {

    private SSLLogger() {
    }

    public static void trace(String message) {
        JCPLogger.trace(message);
    }

    public static void subTrace(String message) {
        JCPLogger.subTrace(message);
    }

    public static void subTraceFormat(String pattern, Object... args) {
        JCPLogger.subTrace(MessageFormat.format(pattern, args));
    }

    public static void subEnter() {
        JCPLogger.subEnter();
    }

    public static void subExit() {
        JCPLogger.subExit();
    }

    public static void fatal(String message) {
        JCPLogger.error(message);
    }

    public static void fatal(String message, String detail) {
        JCPLogger.error(message + detail);
    }

    public static void ignoredException(Throwable t) {
        JCPLogger.ignoredException(t);
    }
}
