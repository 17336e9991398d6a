package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.vstb.hidden.player.v4.item.PlaybackItemCore;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;

class PlaybackManager$DRMAgentServiceCallbackHandlerImplementation$1
		implements ProcessResponseListener<MediaAuthorizationProcessResponse>
{
	final PlaybackManager.DRMAgentServiceCallbackHandlerImplementation this$0;
	final PlaybackManager val$manager;
	final PlaybackItemCore val$core;
	final FutureListenerModel val$listener;

	PlaybackManager$DRMAgentServiceCallbackHandlerImplementation$1(PlaybackManager.DRMAgentServiceCallbackHandlerImplementation implementation, PlaybackManager playbackManager, PlaybackItemCore playbackItemCore, FutureListenerModel listenerModel) {
		this.this$0 = implementation;
		this.val$manager = playbackManager;
		this.val$core = playbackItemCore;
		this.val$listener = listenerModel;
	}
	
	@Override
	public void onComplete(MediaAuthorizationProcessResponse response)
	{
		PlaybackManager.getSerialThreadPool(val$manager).post(new PlaybackManager$DRMAgentServiceCallbackHandlerImplementation$1$1(this, response));
	}
}
