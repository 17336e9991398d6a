package com.ixletor.vstb.plugin.process.plugin.locationacquisition;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Response of a {@link LocationAcquisitionProcess}.
 */
public interface LocationAcquisitionProcessResponse {

    /**
     * @return the error of a failed acquisition, null on success
     */
    ErrorInfo getError();
}
