package com.ixletor.vstb.plugin.error;

import com.ixletor.core.config.exposed.concurrent.GenericFutureListenerRequester;

import java.lang.ref.WeakReference;

/**
 * Requester base that reports failures as PluginAgentErrorInfo. Subclasses supply the request
 * logic.
 */
public abstract class PluginAgentFutureListenerRequester<RequestType, ResponseType>
        extends GenericFutureListenerRequester<RequestType, ResponseType, PluginAgentErrorInfo> {

    /**
     * Accepts a weak reference to the request, so the request can be collected while the call is
     * still pending.
     */
    public PluginAgentFutureListenerRequester(WeakReference<RequestType> requestRef) {
        super(requestRef);
    }

    public PluginAgentFutureListenerRequester(RequestType request) {
        super(request);
    }

    /**
     * Wraps an exception thrown while executing the future listener in an unknown plugin agent error.
     * 
     * @param ex
     *            Exception that occurred while executing the future listener
     * @return Internal error containing exception
     * @see com.ixletor.core.config.exposed.concurrent.GenericFutureListenerRequester#createExceptionError(java.lang.Exception)
     */
    @Override
    public PluginAgentErrorInfo createExceptionError(Exception ex) {
        // Any exception thrown while the listener runs becomes PLUGIN_AGENT_UNKNOWN_ERROR, with
        // the exception attached.
        return new PluginAgentErrorInfo.Builder(PluginAgentErrorCode.PLUGIN_AGENT_UNKNOWN_ERROR)
                .setErrorDescription("Exception executing Future Listener").setException(ex).build();
    }
}
