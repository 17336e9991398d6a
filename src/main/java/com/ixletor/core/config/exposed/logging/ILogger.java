package com.ixletor.core.config.exposed.logging;

import java.util.Map;

/**
 * The library's logger. The message is a format string for the arguments; a last argument that
 * is a Throwable is logged with its stack trace.
 */
public interface ILogger {

    void v(String message, Object... args);

    void d(String message, Object... args);

    void i(String message, Object... args);

    void w(String message, Object... args);

    void e(String message, Object... args);

    /**
     * Logs a performance event with its values.
     */
    void p(String logTag, Map<String, Object> values, String message, Object... args);

    /**
     * @return the logger this one decorates, or null at the end of the chain.
     */
    ILogger getDecorated();
}
