package com.ixletor.vstb.plugin.concurrent;

import com.ixletor.core.config.exposed.concurrent.GenericFutureListenerModel;
import com.ixletor.vstb.plugin.error.PluginAgentErrorCode;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;

/**
 * This class has the same simple name as the class in the error package but only the implicit
 * no-argument constructor. Imports decide which one is used.
 */
public class PluginAgentFutureListenerModel<ResponseType> extends
        GenericFutureListenerModel<ResponseType, PluginAgentErrorInfo> {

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
        // Any exception raised while delivering a result becomes PLUGIN_AGENT_UNKNOWN_ERROR, with
        // the exception attached.
        return new PluginAgentErrorInfo.Builder(PluginAgentErrorCode.PLUGIN_AGENT_UNKNOWN_ERROR)
                .setErrorDescription("Unknown exception occurred while processing onSuccess method")
                .setException(ex).build();
    }

}
