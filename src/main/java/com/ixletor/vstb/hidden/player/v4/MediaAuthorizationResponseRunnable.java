/*
 * Applies one media authorization response. With no error, the token is stored on the playback
 * item core and then passed to the future listener's onSuccess. With an error, only onError is
 * called and the core is left unchanged.
 */
package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;

class MediaAuthorizationResponseRunnable
		implements Runnable
{
	final MediaAuthorizationResponseListener outer;
	final MediaAuthorizationProcessResponse response;

	MediaAuthorizationResponseRunnable(MediaAuthorizationResponseListener parent, MediaAuthorizationProcessResponse response) {
		this.outer = parent;
		this.response = response;
	}
	
	@Override
	public void run()
	{
		ErrorInfo errorInfo = response.getError();
		if (errorInfo == null)
		{
			MediaAuthorizationObject mediaAuthorizationObject = response.getMediaAuthorizationToken();
			outer.core.setMediaAuthorizationObject(mediaAuthorizationObject);
			outer.listener.onSuccess(mediaAuthorizationObject);
			return;
		}
		// onError gets null as its first argument, and the core keeps whatever authorization
		// object it already held.
		outer.listener.onError(null, errorInfo);
	}
}
