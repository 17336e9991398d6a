/*
 * Completes location acquisition at once: initiateProcess passes a preset response to the listener
 * given at construction, on the calling thread, with no work in between.
 */
package com.ixletor.vstb.exposed.network.process;

import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.locationacquisition.LocationAcquisitionProcess;
import com.ixletor.vstb.plugin.process.plugin.locationacquisition.LocationAcquisitionProcessResponse;

public class DefaultLocationAcquisitionProcess implements LocationAcquisitionProcess {

    final ProcessResponseListener<LocationAcquisitionProcessResponse> listener;

    final LocationAcquisitionProcessResponse response;

    public DefaultLocationAcquisitionProcess(ProcessResponseListener<LocationAcquisitionProcessResponse> listener) {
        this.listener = listener;
        // The response built here has no error, so its getError returns null, and every
        // initiateProcess call reports this same instance.
        this.response = new DefaultLocationAcquisitionProcessResponse();
    }

    /**
     * Initiates the location acquisition process.
     */
    @Override
    public void initiateProcess() {
        this.listener.onComplete(this.response);
    }
}
