package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;

class PlaybackManager$DRMAgentServiceCallbackHandlerImplementation$1$1
		implements Runnable
{
	final PlaybackManager$DRMAgentServiceCallbackHandlerImplementation$1 this$1;
	final MediaAuthorizationProcessResponse val$response;

	PlaybackManager$DRMAgentServiceCallbackHandlerImplementation$1$1(PlaybackManager$DRMAgentServiceCallbackHandlerImplementation$1 parent, MediaAuthorizationProcessResponse response) {
		this.this$1 = parent;
		this.val$response = response;
	}
	
	@Override
	public void run()
	{
		ErrorInfo errorInfo = val$response.getError();
		if (errorInfo == null)
		{
			MediaAuthorizationObject mediaAuthorizationObject = val$response.getMediaAuthorizationToken();
			this$1.val$core.setMediaAuthorizationObject(mediaAuthorizationObject);
			this$1.val$listener.onSuccess(mediaAuthorizationObject);
			return;
		}
		this$1.val$listener.onError(null, errorInfo);
	}
}
