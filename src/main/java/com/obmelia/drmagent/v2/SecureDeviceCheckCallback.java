package com.obmelia.drmagent.v2;

/**
 * Told the outcome of an asynchronous secure device check.
 */
public interface SecureDeviceCheckCallback {
    void onSecureDeviceCheckComplete(SecureDeviceResult result);

    void onSecureDeviceCheckError(DRMAgentException exception);
}
