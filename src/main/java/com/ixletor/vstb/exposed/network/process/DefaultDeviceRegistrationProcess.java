/*
 * Reports a device registration result without doing any registration work. The response is fixed
 * at construction and handed to the listener synchronously when initiateProcess is called.
 */
package com.ixletor.vstb.exposed.network.process;

import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.deviceregistration.DeviceRegistrationProcess;
import com.ixletor.vstb.plugin.process.plugin.deviceregistration.DeviceRegistrationProcessResponse;

/**
 * Default device registration process that immediately reports a preset response to its listener.
 *
 */
public class DefaultDeviceRegistrationProcess implements DeviceRegistrationProcess {

    private final ProcessResponseListener<DeviceRegistrationProcessResponse> listener;
    private final DeviceRegistrationProcessResponse response;

    /**
     * Uses a new DefaultDeviceRegistrationProcessResponse, which holds a fresh
     * DefaultDeviceSession with empty JSON attributes and a random id, and has no error or upgrade
     * information.
     */
    public DefaultDeviceRegistrationProcess(ProcessResponseListener<DeviceRegistrationProcessResponse> listener) {
        this.listener = listener;
        this.response = new DefaultDeviceRegistrationProcessResponse();
    }

    public DefaultDeviceRegistrationProcess(DeviceRegistrationProcessResponse response,
        ProcessResponseListener<DeviceRegistrationProcessResponse> listener) {
        this.listener = listener;
        this.response = response;
    }

    /**
     * Initiates the registration process of a device.
     */
    @Override
    public void initiateProcess() {
        // The callback runs on the caller's thread before this method returns, and each call
        // delivers the same response instance again.
        listener.onComplete(response);

    }
}
