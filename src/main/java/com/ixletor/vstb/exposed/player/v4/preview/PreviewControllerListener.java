package com.ixletor.vstb.exposed.player.v4.preview;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * Preview controller callback, used much like the playback controller callback.
 *
 */
public interface PreviewControllerListener {

	/**
	 * Indicates the PreviewController is ready for use
	 */
	void onReady();

	/**
	 * Notify any listeners that an error occurred in the PreviewController or
	 * embedded strategy.
	 *
	 * @param errorInfo The error information
	 */
	void onError(ErrorInfo errorInfo);

}
