package com.ixletor.vstb.plugin.license.acquirer;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/** Error Codes returned by Licence Acquirers
 *
 */
public enum LicenseAcquirerErrorCode implements ErrorInfo.GenericBuilder.ErrorCode{

    /**
     * Each constant carries its numeric code. getDomain returns the same DOMAIN for every
     * constant, so a code is read together with that domain.
     */
    EXECUTE_NETWORK_REQUEST_TIMEOUT(9401),
    UPDATE_MEDIA_AUTHORIZATION_TIMEOUT(9402),
    REQUEST_MEDIA_AUTHORIZATION_ERROR(9403),
    NO_LICENSE_SERVER_URL_ERROR(9404);

    public static final String DOMAIN = "com.ixletor.vstb.plugin.license.acquirer";
    private final int errorCode;

    private LicenseAcquirerErrorCode(int errorCode){
        this.errorCode = errorCode;
    }

    /** Get the domain for this errorcode
     * @return  the domain
     */
    @Override
    public final String getDomain(){
        return DOMAIN;
    }

    /** Get the value of the error code.
     * @return  the error code value
     */
    @Override
    public final int getErrorCode(){
        return errorCode;
    }
}
