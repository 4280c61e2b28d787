/*
 * Adapts the logger interface to one java.util.logging Logger chosen by name. Error and fatal both
 * log at SEVERE, ignored exceptions at FINEST, and subTrace passes its level straight through, so
 * the Logger's own level and handlers decide what is written.
 */
package ru.ZalteVio.JCP.tools.logger;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * java.util.logging logger of the given name (and resource bundle, may be null).
 */
public class BasicLogger implements DefaultLoggerInterface {

    private final Logger logger;

    public BasicLogger(String name, String resourceBundleName) {
        // Logger.getLogger returns the same Logger for the same name, so instances built with one
        // name share it.
        this.logger = Logger.getLogger(name, resourceBundleName);
    }

    @Override
    public void error(String message) {
        logger.log(Level.SEVERE, message);
    }

    @Override
    public void error(String message, Throwable throwable) {
        logger.log(Level.SEVERE, message, throwable);
    }

    @Override
    public void error(Throwable throwable) {
        logger.log(Level.SEVERE, String.valueOf(throwable), throwable);
    }

    @Override
    public void fatal(String message) {
        logger.log(Level.SEVERE, message);
    }

    @Override
    public void fatal(String message, Throwable throwable) {
        logger.log(Level.SEVERE, message, throwable);
    }

    @Override
    public void fatal(Throwable throwable) {
        logger.log(Level.SEVERE, String.valueOf(throwable), throwable);
    }

    @Override
    public void ignoredException(Throwable throwable) {
        // FINEST is below the default INFO threshold, so these records are dropped unless the
        // level is lowered.
        logger.log(Level.FINEST, "Ignored exception", throwable);
    }

    @Override
    public void subTrace(Level level, String message) {
        logger.log(level, message);
    }
}
