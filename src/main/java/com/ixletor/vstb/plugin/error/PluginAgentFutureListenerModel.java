/*
 * A future listener model whose failures are PluginAgentErrorInfo objects: the constructors hand
 * their arguments unchanged to GenericFutureListenerModel, and createExceptionError turns an
 * exception into a plugin agent error.
 */
package com.ixletor.vstb.plugin.error;

import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListenerModel;

public class PluginAgentFutureListenerModel<ResponseType> extends
        GenericFutureListenerModel<ResponseType, PluginAgentErrorInfo> {

    /**
     * No owner, postable or listeners are given here, so whatever defaults apply come from the
     * superclass.
     */
    public PluginAgentFutureListenerModel() {
        super();
    }

    /**
     * Because the listeners are varargs, passing zero listeners is accepted and arrives as an
     * empty array.
     */
    public PluginAgentFutureListenerModel(Object owner,
            GenericFutureListener<ResponseType, PluginAgentErrorInfo>... futureListeners) {
        super(owner, futureListeners);
    }

    public PluginAgentFutureListenerModel(Postable postable,
            GenericFutureListener<ResponseType, PluginAgentErrorInfo>... futureListeners) {
        super(postable, futureListeners);
    }

    public PluginAgentFutureListenerModel(Object owner, Postable postable,
            GenericFutureListener<ResponseType, PluginAgentErrorInfo>... futureListeners) {
        super(owner, postable, futureListeners);
    }

    /**
     * Configure FutureListenerModel with unknown exception handling capability.
     * 
     * @param ex
     *            Exception that occurred while attempting to complete future operation
     * @return Internal error containing exception
     * @see com.ixletor.core.config.exposed.concurrent.GenericFutureListenerModel#createExceptionError(java.lang.Exception)
     */
    @Override
    public PluginAgentErrorInfo createExceptionError(Exception ex) {
        // Builder(PLUGIN_AGENT_UNKNOWN_ERROR) creates a PluginAgentErrorInfo whose domain and
        // number PluginErrorInfo reads from that constant, and setException keeps ex so the cause
        // stays reachable from the returned error.
        return new PluginAgentErrorInfo.Builder(PluginAgentErrorCode.PLUGIN_AGENT_UNKNOWN_ERROR)
                .setErrorDescription("Unknown exception occurred while processing onSuccess method")
                .setException(ex).build();
    }

}
