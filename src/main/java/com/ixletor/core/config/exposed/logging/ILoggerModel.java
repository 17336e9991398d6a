/*
 * Ends a logger chain: each method returns without touching its arguments, so anything logged to
 * it produces no output.
 */
package com.ixletor.core.config.exposed.logging;

import java.util.Map;

/**
 * A no operation implementation of the logging interface.
 */
public class ILoggerModel implements ILogger {

    /*************************************************************************************************************
     * ILogger Methods
     ************************************************************************************************************/
    @Override
    public void v(String message, Object... args) {

    }

    @Override
    public void d(String message, Object... args) {

    }

    @Override
    public void i(String message, Object... args) {

    }

    @Override
    public void w(String message, Object... args) {

    }

    @Override
    public void e(String message, Object... args) {

    }

    @Override
    public void p(String logTag, Map<String, Object> values, String message, Object... args) {

    }

    @Override
    public ILogger getDecorated() {
        // Returns null because it wraps no other logger, marking it as the last link when
        // following getDecorated.
        return null;
    }

}
