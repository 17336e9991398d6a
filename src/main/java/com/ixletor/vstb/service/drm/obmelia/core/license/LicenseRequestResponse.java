package com.ixletor.vstb.service.drm.obmelia.core.license;

import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaErrorInfo;

/**
 * Each constructor sets exactly one of the entitlement and the error. A null getError() means
 * success. acquireLicense only uses the success constructor with a non-null entitlement.
 */
public class LicenseRequestResponse {
    private final String licenseEntitlement;

    private final ObmeLiaErrorInfo error;

    /**
     * Create a successful response with an encoded entitlement token
     *
     * @param licenseEntitlement Encoded License String
     */
    public LicenseRequestResponse(String licenseEntitlement) {
        this.licenseEntitlement = licenseEntitlement;
        this.error = null;
    }

    /**
     * Create a failed license request response with error information
     *
     * @param errorInfo The error information describing why the request failed
     */
    public LicenseRequestResponse(ObmeLiaErrorInfo errorInfo) {
        this.licenseEntitlement = null;
        this.error = errorInfo;
    }

    public String getLicenseEntitlement() {
        return licenseEntitlement;
    }

    public ObmeLiaErrorInfo getError() {
        return error;
    }

}
