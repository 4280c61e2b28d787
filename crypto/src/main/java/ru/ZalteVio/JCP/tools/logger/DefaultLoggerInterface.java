/*
 * Contract shared by AndroidLogger and BasicLogger: error and fatal messages with or without a
 * Throwable, ignored exceptions, and trace lines tagged with a java.util.logging Level.
 */
package ru.ZalteVio.JCP.tools.logger;

import java.util.logging.Level;

/**
 * What a platform logger of the JCP tools does.
 */
public interface DefaultLoggerInterface {

    void error(String message);

    void error(String message, Throwable throwable);

    void error(Throwable throwable);

    void fatal(String message);

    void fatal(String message, Throwable throwable);

    void fatal(Throwable throwable);

    void ignoredException(Throwable throwable);

    void subTrace(Level level, String message);
}
