package com.ixletor.vstb.plugin.process.plugin.base;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Base class of the plugins' process responses: holds the error of a failed process, null on success.
 */
public abstract class AbstractNetworkRequestProcessResponse {

    private ErrorInfo error;

    public AbstractNetworkRequestProcessResponse() {
    }

    public AbstractNetworkRequestProcessResponse(ErrorInfo error) {
        this.error = error;
    }

    public ErrorInfo getError() {
        return this.error;
    }

    public void setError(ErrorInfo error) {
        this.error = error;
    }
}
