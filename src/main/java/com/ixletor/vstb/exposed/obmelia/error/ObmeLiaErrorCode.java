package com.ixletor.vstb.exposed.obmelia.error;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Each constant pairs a numeric code with DOMAIN; ObmeLiaErrorInfo writes constant names to
 * parcels, so renaming one changes the parcel content.
 */
public enum ObmeLiaErrorCode implements ErrorInfo.GenericBuilder.ErrorCode {
	GENERAL_UNKNOWN_ERROR(10100), PLUGIN_NOT_ACTIVE_ERROR(10101), INTERNAL_INCONSISTENCY_ERROR(10102),
    NATIVE_DRM_ERROR(10162),
    NATIVE_LICENSE_INVALID(10163),
    PROXY_LICENSE_ERROR(10164),
    NATIVE_PLAYER_ERROR(10165),
    INVALID_AUTHENTICATION_LICENSE_ERROR(10166),
    
    ;

    public static final String DOMAIN = "com.ixletor.plugin.obmelia";

    private final int mErrorCode;

	private ObmeLiaErrorCode(int errorCode)  {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }


    @Override
    public String getDomain() {
        return DOMAIN;
    }
}
