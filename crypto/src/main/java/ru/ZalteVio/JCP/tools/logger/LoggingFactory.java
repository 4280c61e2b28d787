/*
 * Picks the logger implementation: AndroidLogger when Platform.isAndroid is true, ignoring the
 * name; otherwise a BasicLogger with that name.
 */
package ru.ZalteVio.JCP.tools.logger;

import ru.ZalteVio.JCP.tools.Platform;

public final class LoggingFactory {

    private LoggingFactory() {
    }

    public static DefaultLoggerInterface createLogger(String name) {
        if (Platform.isAndroid) {
            return new AndroidLogger();
        } else {
            return new BasicLogger(name, null);
        }
    }

}
