/*
 * Checked exception for a configuration lookup that finds nothing; its four constructors pass an
 * optional message and cause to Exception.
 */
package com.ixletor.core.config.exposed;

public class ConfigurationNotFoundException extends Exception {

    public ConfigurationNotFoundException() {
    }

    public ConfigurationNotFoundException(String detailMessage) {
        super(detailMessage);
    }

    public ConfigurationNotFoundException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }

    public ConfigurationNotFoundException(Throwable cause) {
        super(cause);
    }

}
