/*
 * A future listener model whose failures are PluginDownloaderErrorInfo objects. The four
 * constructors pass owner, postable and listeners straight to GenericFutureListenerModel, and only
 * the exception wrapping is specific to this class.
 */
package com.ixletor.vstb.plugin.error;

import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.core.config.exposed.concurrent.GenericFutureListenerModel;

public class PluginDownloaderFutureListenerModel<ResponseType> extends
		GenericFutureListenerModel<ResponseType, PluginDownloaderErrorInfo> {

    public PluginDownloaderFutureListenerModel() {
        super();
    }

    public PluginDownloaderFutureListenerModel(Object owner,
			GenericFutureListener<ResponseType, PluginDownloaderErrorInfo>... futureListeners) {
        super(owner, futureListeners);
    }

    /**
     * Same as the owner form but with a Postable; the listeners stay a varargs array, which may be
     * empty.
     */
    public PluginDownloaderFutureListenerModel(Postable postable,
            GenericFutureListener<ResponseType, PluginDownloaderErrorInfo>... futureListeners) {
        super(postable, futureListeners);
    }

    public PluginDownloaderFutureListenerModel(Object owner, Postable postable,
			GenericFutureListener<ResponseType, PluginDownloaderErrorInfo>... futureListeners) {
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
    public PluginDownloaderErrorInfo createExceptionError(Exception ex) {
        // Worked value: PLUGIN_DOWNLOADER_UNKNOWN_ERROR gives number 9300 in domain
        // com.ixletor.vstb.plugin.downloader, which PluginErrorInfo takes from the constant, and
        // setException keeps ex attached as the cause.
        return new PluginDownloaderErrorInfo.Builder(PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_UNKNOWN_ERROR)
                .setErrorDescription("Unknown exception occurred while processing onSuccess method")
                .setException(ex).build();
    }
    
}
