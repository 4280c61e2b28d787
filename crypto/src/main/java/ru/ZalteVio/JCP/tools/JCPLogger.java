package ru.ZalteVio.JCP.tools;

import java.util.logging.Level;

import ru.ZalteVio.JCP.tools.logger.DefaultLoggerInterface;
import ru.ZalteVio.JCP.tools.logger.LoggingFactory;

/**
 * Logger of the JCP provider: errors and fatal failures, and trace output (INFO for trace, FINE
 * for sub-traces, FINER for method enter/exit and thrown exceptions).
 */
public final class JCPLogger {

    private static final DefaultLoggerInterface logger =
            LoggingFactory.createLogger("ru.ZalteVio.JCP.tools.JCPLogger");

    private JCPLogger() {
    }

    public static void trace(String message) {
        logger.subTrace(Level.INFO, message);
    }

    public static void subTrace(String message) {
        logger.subTrace(Level.FINE, message);
    }

    /**
     * Logs an object's name and a suffix, such as a jar URL and " is being checked...".
     */
    public static void subTrace(String name, String message) {
        logger.subTrace(Level.FINE, name + message);
    }

    public static void enter() {
        logger.subTrace(Level.FINER, "ENTRY " + caller());
    }

    public static void exit() {
        logger.subTrace(Level.FINER, "RETURN " + caller());
    }

    public static void subEnter() {
        enter();
    }

    public static void subExit() {
        exit();
    }

    public static void thrown(Throwable throwable) {
        logger.subTrace(Level.FINER, "THROW " + throwable);
    }

    public static void error(String message) {
        logger.error(message);
    }

    public static void error(Throwable throwable) {
        logger.error(throwable);
    }

    public static void error(String message, Throwable throwable) {
        logger.error(message, throwable);
    }

    /**
     * Logs a message with a value, e.g. ("decode error: ", 31).
     */
    public static void error(String message, Object value) {
        logger.error(message + value);
    }

    public static void fatal(String message, Throwable throwable) {
        logger.fatal(message, throwable);
    }

    public static void ignoredException(Throwable throwable) {
        logger.ignoredException(throwable);
    }

    private static String caller() {
        StackTraceElement[] st = new Throwable().getStackTrace();
        for (StackTraceElement e : st) {
            if (!e.getClassName().equals(JCPLogger.class.getName())) {
                return e.getClassName() + "." + e.getMethodName();
            }
        }
        return "";
    }
}
