package com.ixletor.core.config.exposed.error;

/**
 * Records where an error was built when no exception came with it.
 */
public class StackTraceException extends Exception {

    private static final long serialVersionUID = 1L;

    public StackTraceException() {
        super("Stack trace of the error's creation");
    }
}
