/*
 * Static pass-through from the JCSP logging calls to JCPLogger; each method makes one call and
 * keeps no state.
 */
package ru.ZalteVio.JCSP;

import ru.ZalteVio.JCP.tools.JCPLogger;

/**
 * Logger of the JCSP provider (written through the JCP logger).
 */
public final class JCSPLogger {

    private JCSPLogger() {
    }

    public static void enter() {
        JCPLogger.enter();
    }

    public static void exit() {
        JCPLogger.exit();
    }

    public static void subEnter() {
        JCPLogger.subEnter();
    }

    public static void subExit() {
        JCPLogger.subExit();
    }

    public static void thrown(Throwable t) {
        JCPLogger.thrown(t);
    }

    public static void subThrown(Throwable t) {
        // Forwards to JCPLogger.thrown, the same call that thrown makes.
        JCPLogger.thrown(t);
    }

    public static void error(Throwable t) {
        JCPLogger.error(t);
    }
}
