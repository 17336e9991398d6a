package com.ixletor.vstb.openvideoservice.exposed.network.action.base;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.network.base.OpenVideoObjectParser;

/**
 * Base of the action responses: the action that produced it, the parsed server response (null
 * when there was none) and the error (null on success).
 */
public abstract class AbstractOpenVideoNetworkRequestActionResponse {

    protected final AbstractOpenVideoNetworkRequestAction mAction;
    protected final OpenVideoObjectParser mResult;
    protected final ErrorInfo mError;

    public AbstractOpenVideoNetworkRequestActionResponse(AbstractOpenVideoNetworkRequestAction action,
            OpenVideoObjectParser result, ErrorInfo error) {
        this.mAction = action;
        this.mResult = result;
        this.mError = error;
    }

    public OpenVideoObjectParser getResult() {
        return mResult;
    }

    public ErrorInfo getError() {
        return mError;
    }
}
