/*
 * Holds the outcome of location acquisition, which is only an optional error.
 */
package com.ixletor.vstb.exposed.network.process;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.plugin.process.plugin.locationacquisition.LocationAcquisitionProcessResponse;

public class DefaultLocationAcquisitionProcessResponse implements LocationAcquisitionProcessResponse {

    private ErrorInfo error;

    public DefaultLocationAcquisitionProcessResponse() {
    }

    public DefaultLocationAcquisitionProcessResponse(ErrorInfo error) {
        this.error = error;
    }

    @Override
    public ErrorInfo getError() {
        // Null when built with the no-argument constructor, which means no error occurred.
        return this.error;
    }
}
