/*
 * Lists the error codes of the configuration components. Each is a number within one shared
 * domain, for use with ErrorInfo builders.
 */
package com.ixletor.core.config.exposed.error;

/**
 * Errors of the core configuration components.
 */
public enum ConfigComponentErrorCode implements ErrorInfo.GenericBuilder.ErrorCode {

    /**
     * 1 is used when no more specific code applies, and the location errors are numbered from 100.
     */
    GENERAL_UNKNOWN_ERROR(1),
    LOCATION_SERVICE_UNAVAILABLE(100),
    LOCATION_UNAVAILABLE(101),
    LOCATION_VIOLATION(102),
    LOCATION_ROAMING_CHECK(103),
    LOCATION_UPDATE_FAILED(104);

    /**
     * Every constant reports this domain, so the domain and the number together identify an error.
     */
    public static final String DOMAIN = "com.ixletor.config.components";

    private final int mErrorCode;

    ConfigComponentErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    @Override
    public final String getDomain() {
        return DOMAIN;
    }

    @Override
    public final int getErrorCode() {
        return mErrorCode;
    }
}
