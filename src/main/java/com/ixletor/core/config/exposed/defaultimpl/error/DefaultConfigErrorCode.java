package com.ixletor.core.config.exposed.defaultimpl.error;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * An enum containing error codes related to default config errors.
 *
 */
public enum DefaultConfigErrorCode implements ErrorInfo.GenericBuilder.ErrorCode {

    /** Unknown error occurred*/
    GENERAL_UNKNOWN_ERROR(1);

    /** For the Config module, all error codes will contain this domain. */
    public static final String DOMAIN = "com.ixletor.default.config";

    private final int mErrorCode;

    private DefaultConfigErrorCode(int code) {
        mErrorCode = code;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getErrorCode() {
        return mErrorCode;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getDomain() {
        // Every constant shares this one domain, so an error is identified by the pair of domain
        // and numeric code, not by the code alone.
        return DOMAIN;
    }

}
