/*
 * Unchecked exception for a definition that is not allowed; its four constructors pass an optional
 * message and cause to RuntimeException.
 */
package com.ixletor.core.config.exposed;

public class IllegalDefinitionException extends RuntimeException {

    public IllegalDefinitionException() {
    }

    public IllegalDefinitionException(String detailMessage) {
        super(detailMessage);
    }

    public IllegalDefinitionException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public IllegalDefinitionException(Throwable throwable) {
        super(throwable);
    }
}
