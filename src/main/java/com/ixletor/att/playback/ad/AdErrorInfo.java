package com.ixletor.att.playback.ad;

import android.support.annotation.IntDef;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Contains information regarding errors experience by AD ErrorInfo
 */
public final class AdErrorInfo extends ErrorInfo {

    /**
     * A constant denoting an AD error
     */
    public static final String AD_ERROR_DOMAIN = "com.ixletor.att.playback.ad";

    /**
     * Codes are offsets from this base, e.g. AD_INVALID_PARAM is 1006000 + 3 = 1006003.
     */
    private static final int AD_ERROR_BASE = 1006000;

    /**
     * Value corresponding to an unknown ad error
     */
    public static final int AD_ERROR_UNKNOWN = AD_ERROR_BASE + 1;

    /**
     * When an {@link AdController} action is called on it during an improper
     * state
     */
    public static final int AD_INVALID_STATE = AD_ERROR_BASE + 2;

    /**
     * When an {@link AdController} action is called on it with an invalid
     * parameter
     */
    public static final int AD_INVALID_PARAM = AD_ERROR_BASE + 3;

    /**
     * When prepare call fails with error from a middleware
     */
    public static final int AD_RESPONSE_FAILED = AD_ERROR_BASE + 4;

    /**
     * List of known Ad error codes
     */
    @IntDef(
            {AD_ERROR_UNKNOWN, AD_INVALID_STATE, AD_INVALID_PARAM, AD_RESPONSE_FAILED}
    )
    public @interface AdErrorCode {
    }

    /**
     * Used by Builder.createInstance; the domain is always AD_ERROR_DOMAIN.
     */
    protected AdErrorInfo(@AdErrorCode int errorCode) {
        super(AD_ERROR_DOMAIN, errorCode);
    }

    /**
     * Builds an AdErrorInfo whose domain is fixed to AD_ERROR_DOMAIN; only the code comes from the
     * caller.
     */
    public static class Builder extends GenericBuilder<AdErrorInfo, Builder> {

        public Builder(@AdErrorCode int errorCode) {
            super(AD_ERROR_DOMAIN, errorCode);
        }

        @Override
        protected AdErrorInfo createInstance() {
            return new AdErrorInfo(mErrorCode);
        }
    }
}
