package com.ixletor.vstb.plugin.media.core;

/**
 * Told how a license request goes.
 *
 * @param <StatusType> what the completed request reports of the license
 * @param <ErrorType> the error of a failed request
 */
public interface DRMLicenseListener<StatusType, ErrorType> {

    void onLicenseRequestStarted();

    void onLicenseRequestComplete(StatusType status, boolean persistent);

    void onLicenseRequestFailed(ErrorType errorInfo);
}
