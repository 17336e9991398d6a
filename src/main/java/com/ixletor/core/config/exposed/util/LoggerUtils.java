/*
 * Walks a chain of loggers linked through getDecorated to find one of a given class, and uses that
 * to reach the user logger held by an AndroidLogger.
 */
package com.ixletor.core.config.exposed.util;

import com.ixletor.core.config.exposed.logging.AndroidLogger;
import com.ixletor.core.config.exposed.logging.ILogger;

public final class LoggerUtils {

    private LoggerUtils() {
    }

    public static ILogger getUserLogger(ILogger logger) {
        if (logger == null) return null;

        AndroidLogger androidLoggerDecorator = (AndroidLogger) LoggerUtils.getDecoratedLogger(logger, AndroidLogger.class);
        return androidLoggerDecorator == null ? null : androidLoggerDecorator.getUserLogger();
    }

    public static ILogger getDecoratedLogger(ILogger logger, Class classType) {
        if (logger == null || classType == null) return null;

        while (logger != null) {
            // Matches the exact runtime class only; subclasses of classType are passed over.
            if (logger.getClass() == classType) return logger;

            logger = logger.getDecorated();
        }

        return null;
    }

}
