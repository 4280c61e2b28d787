/*
 * Forwards each InternalLoggerInterface call unchanged to one static DefaultLoggerInterface that
 * LoggingFactory builds when the class loads. Every instance shares that logger, and subTrace is
 * the only method that adds an argument of its own.
 */
package ru.ZalteVio.JCP.tools.logger;

import java.util.logging.Level;

public class JCPLoggerInternal implements InternalLoggerInterface {
    private static final DefaultLoggerInterface logger;

    static {
        // The logger takes the name of the JCPLogger class, not of this class.
        logger = LoggingFactory.createLogger("ru.ZalteVio.JCP.tools.JCPLogger");
    }

    @Override
    public void error(String message) {
        logger.error(message);
    }

    @Override
    public void error(String message, Throwable throwable) {
        logger.error(message, throwable);
    }

    @Override
    public void error(Throwable throwable) {
        logger.error(throwable);
    }

    @Override
    public void fatal(String message) {
        logger.fatal(message);
    }

    @Override
    public void fatal(String message, Throwable throwable) {
        logger.fatal(message, throwable);
    }

    @Override
    public void fatal(Throwable throwable) {
        logger.fatal(throwable);
    }

    @Override
    public void ignoredException(Throwable throwable) {
        logger.ignoredException(throwable);
    }

    @Override
    public void subTrace(String message) {
        // Sub-trace messages are logged at java.util.logging FINE level.
        logger.subTrace(Level.FINE, message);
    }

}
