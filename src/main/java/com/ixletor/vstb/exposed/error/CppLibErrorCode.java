/*
 * Error codes reported for the native library, each carrying its own number and the fixed domain
 * com.ixletor.cpp; convertFromNative turns a raw native integer into one of these values.
 */
package com.ixletor.vstb.exposed.error;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * The error code specific to the CPP Library.
 *
 */
public enum CppLibErrorCode implements ErrorInfo.GenericBuilder.ErrorCode {

    /**
     * Catch-all value: convertFromNative returns it for native 100 and for every number it does
     * not list, such as 0 or 999.
     */
    UNKNOWN_ERROR                           (6100),

    /**
     * Each value's number is the native code plus 6000, so native 202 converts to
     * NETWORK_ERROR_TIMEOUT, whose getErrorCode returns 6202.
     */
    NETWORK_ERROR_UNKNOWN_ERROR             (6201),
    NETWORK_ERROR_TIMEOUT                   (6202),
    NETWORK_ERROR_UNAVAILABLE               (6203),
    NETWORK_ERROR_NO_STATUS_CODE            (6204),
    NETWORK_ERROR_HTTP_ERROR                (6205),

    MEDIA_ERROR_UNKNOWN_ERROR               (6301),
    MEDIA_ERROR_MEDIA_INVALID               (6302),

    DATABASE_ERROR_UNKNOWN_ERROR		    (6401),
    DATABASE_ERROR_DISK_FULL			    (6402);

    //==============================
    //        PUBLIC MEMBERS
    //==============================
    // Maps the native library's error codes to enum values
    public static CppLibErrorCode convertFromNative(int nativeErrorCode) {
        switch (nativeErrorCode) {
            case 201:
                return NETWORK_ERROR_UNKNOWN_ERROR;
            case 202:
                return NETWORK_ERROR_TIMEOUT;
            case 203:
                return NETWORK_ERROR_UNAVAILABLE;
            case 204:
                return NETWORK_ERROR_NO_STATUS_CODE;
            case 205:
                return NETWORK_ERROR_HTTP_ERROR;
            case 301:
                return MEDIA_ERROR_UNKNOWN_ERROR;
            case 302:
                return MEDIA_ERROR_MEDIA_INVALID;
            case 401:
                return DATABASE_ERROR_UNKNOWN_ERROR;
            case 402:
                return DATABASE_ERROR_DISK_FULL;
            case 100:
            default:
                return CppLibErrorCode.UNKNOWN_ERROR;
        }
    }

    private final int code;

    CppLibErrorCode(int number) {
        this.code = number;
    }

    //==============================
    //      PUBLIC METHODS
    //==============================
    @Override
    public final int getErrorCode() {
        return code;
    }

    @Override
    public final String getDomain() {
        // This differs from VSTBErrorCode.DOMAIN, so VSTBErrorCode.get returns null for an
        // ErrorInfo carrying this domain.
        return "com.ixletor.cpp";
    }
}
