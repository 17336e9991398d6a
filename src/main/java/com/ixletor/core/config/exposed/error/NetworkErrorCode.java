package com.ixletor.core.config.exposed.error;

/**
 * Enumeration for all the possible network errors.
 */
public enum NetworkErrorCode implements ErrorInfo.GenericBuilder.ErrorCode {
    UNKNOWN_ERROR(8000),
    TIMEOUT_ERROR(8001),
    UNAVAILABLE_ERROR(8002),
    HTTP_ERROR(8003),
    RESOURCE_ACCESS(8004);

    /**
     * Network domain.
     */
    public static final String DOMAIN = "com.ixletor.config.components.network";

    /**
     * Error code.
     */
    private final int mErrorCode;

    /**
     * Lookup the NetworkErrorCode that corresponding to a errorCode.
     *
     * @param errorCode to lookup.
     * @return NetworkErrorCode matching errorCode, null otherwise.
     */
    public static final NetworkErrorCode errorObjectForCode(final int errorCode) {
        // Linear scan over all constants; codes must stay unique because the first match wins. An
        // unlisted code such as 8005 falls through to null.
        for (NetworkErrorCode compare : values()) {
            if (compare.getErrorCode() == errorCode) {
                return compare;
            }
        }

        return null;
    }

    /**
     * Constructor for creating a errorCode enumeration.
     *
     * @param errorCode that will identify the error.
     */
    NetworkErrorCode(final int errorCode) {
        mErrorCode = errorCode;
    }

    /*
     * @see com.ixletor.core.config.exposed.error.ErrorInfo.GenericBuilder.ErrorCode#getDomain()
     */
    @Override
    public final String getDomain() {
        // Every constant shares this one domain, so the numeric code alone tells the errors apart.
        return DOMAIN;
    }

    /*
     * @see com.ixletor.core.config.exposed.error.ErrorInfo.GenericBuilder.ErrorCode#getErrorCode()
     */
    @Override
    public final int getErrorCode() {
        return mErrorCode;
    }

}
