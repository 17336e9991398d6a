package com.ixletor.vstb.service.drm.obmelia.core.license;

import com.obmelia.drmagent.v2.DRMContent;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaErrorCode;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaErrorInfo;
import com.ixletor.vstb.hidden.statistic.StatisticLoggerUtility;

import java.net.URL;

/**
 * This class is responsible for acquisition of license
 */
public class LicenseRequestAcquisitionProcess {

    private LicenseRequest request;

    public LicenseRequestAcquisitionProcess(LicenseRequest request) {
        this.request = request;
    }

    /**
     * Acquire a license from the License Server
     * @param drmContent the protected content
     * @param licenseServer the license server, used for logging
     * @param challenge the license challenge sent as request data
     * @param logUtility Utility to log events during license NW request time
     * @return a response holding either the license entitlement or the error
     */
    public LicenseRequestResponse acquireLicense(DRMContent drmContent, URL licenseServer, String challenge, StatisticLoggerUtility logUtility) {
        // licenseServer is only logged; the request goes to the acquirer's own URL. drmContent and
        // licenseServer must be non-null.
        CoreManager.aLog().d("DRMContent: " + drmContent.getOriginalContentURI() + " requesting license from: " + licenseServer.toString());
        ObmeLiaLicenseAcquirer requestAcquirer = this.request.getLicenseAcquirer();

        if(requestAcquirer == null) {
            // No license acquirer available - immediately return with a fail
            ObmeLiaErrorInfo errorInfo = new ObmeLiaErrorInfo.Builder(ObmeLiaErrorCode.PROXY_LICENSE_ERROR).setErrorDescription("Get null license acquirer from license request").build();
            return new LicenseRequestResponse(errorInfo);
        }

        // Else perform the network acquisition
        logUtility.logStatisticEvent("vstb_event_license_acquisition_network_request_begin", "LicenseAcquisitionProcess Started");
        ObmeLiaErrorInfo errorInfo = null;
        String response = null;
        // The challenge is converted with the platform default charset. It is replaced if the
        // acquirer builds a custom payload challenge. Exceptions are logged and swallowed, and the
        // outcome is then decided by the error info and the response below.
        try {
            response = requestAcquirer.setData(challenge.getBytes()).acquire().getEntitlementResponse();
        }
        catch (Exception e) {
            CoreManager.aLog().e("Got exception ", e);
        }

        // Error info on the acquirer, such as a missing URL or a proxy server error, makes this a
        // failure even when an entitlement was returned.
        ErrorInfo acquisitionInfo = requestAcquirer.getErrorInfo();
        if (acquisitionInfo != null) {
            errorInfo = new ObmeLiaErrorInfo.Builder(ObmeLiaErrorCode.PROXY_LICENSE_ERROR)
                    .setErrorDescription("Exception while attempting to get network response from request: " + requestAcquirer.getUrl())
                    .setInternalError(acquisitionInfo)
                    .setURI(requestAcquirer.getUrl())
                    .build();

            logUtility.logStatisticEvent("vstb_event_license_acquisition_network_request_failed", "LicenseAcquisitionProcess Failed", errorInfo);
        } else {
            // This event marks network success only. The entitlement may still be unusable.
            logUtility.logStatisticEvent("vstb_event_license_acquisition_network_request_complete", "LicenseAcquisitionProcess Complete (NOTE: Indicates Network Request Success - Not License Success");
        }

        // A null response with no recorded error, for example from a swallowed exception, gets a
        // generic PROXY_LICENSE_ERROR.
        if (response == null || errorInfo != null) {
            if(errorInfo == null) {
                errorInfo = new ObmeLiaErrorInfo.Builder(ObmeLiaErrorCode.PROXY_LICENSE_ERROR).setErrorDescription("Unexpected / unknown error while attempting to fetch license from " + requestAcquirer.getUrl() + " - there was no error nor data set").build();
            }

            return new LicenseRequestResponse(errorInfo);
        }

        return new LicenseRequestResponse(response);
    }
}
