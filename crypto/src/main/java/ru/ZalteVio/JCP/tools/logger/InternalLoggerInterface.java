/*
 * Logging calls at error and fatal level, each taking a message, a throwable or both, plus reports
 * of ignored exceptions and sub-traces.
 */
package ru.ZalteVio.JCP.tools.logger;

public interface InternalLoggerInterface {

    void error(String message);

    void error(String message, Throwable throwable);

    void error(Throwable throwable);

    void fatal(String message);

    void fatal(String message, Throwable throwable);

    void fatal(Throwable throwable);

    void ignoredException(Throwable throwable);

    void subTrace(String message);

}
