package com.ixletor.vstb.plugin.error;

import com.ixletor.core.config.exposed.concurrent.GenericFutureListenerRequester;

import java.lang.ref.WeakReference;

/**
 * Requester base that reports failures as PluginDownloaderErrorInfo. Subclasses supply the request
 * logic.
 */
public abstract class PluginDownloaderFutureListenerRequester<RequestType, ResponseType> extends GenericFutureListenerRequester<RequestType, ResponseType, PluginDownloaderErrorInfo> {

	/**
	 * The weak form lets the request be collected while the call is pending.
	 */
	public PluginDownloaderFutureListenerRequester(WeakReference<RequestType> requestRef) {
		super(requestRef);
	}

    public PluginDownloaderFutureListenerRequester(RequestType request) {
        super(request);
    }

    /**
     * Wraps an exception thrown while executing the future listener in an unknown plugin downloader error.
     * 
     * @param ex
     *            Exception that occurred while executing the future listener
     * @return Internal error containing exception
     * @see com.ixletor.core.config.exposed.concurrent.GenericFutureListenerRequester#createExceptionError(java.lang.Exception)
     */
	@Override
	public PluginDownloaderErrorInfo createExceptionError(Exception ex) {
		// Any exception thrown while running the listener becomes PLUGIN_DOWNLOADER_UNKNOWN_ERROR,
		// with the exception attached.
		return new PluginDownloaderErrorInfo.Builder(PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_UNKNOWN_ERROR)
				.setErrorDescription("Exception executing Future Listener")
				.setException(ex)
				.build();
	}
}
