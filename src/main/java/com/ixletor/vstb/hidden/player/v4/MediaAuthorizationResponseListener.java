/*
 * Receives the result of a media authorization process and hands it, together with the playback
 * item core and future listener it was built with, to the playback manager's serialThreadPool. The
 * token is stored or the error reported only later, when a MediaAuthorizationResponseRunnable runs
 * on that pool.
 */
package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.concurrent.FutureListenerModel;
import com.ixletor.vstb.hidden.player.v4.item.PlaybackItemCore;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;

class MediaAuthorizationResponseListener
		implements ProcessResponseListener<MediaAuthorizationProcessResponse>
{
	final PlaybackManager.DRMAgentServiceCallbackHandlerImplementation outer;
	final PlaybackManager manager;
	final PlaybackItemCore core;
	final FutureListenerModel listener;

	MediaAuthorizationResponseListener(PlaybackManager.DRMAgentServiceCallbackHandlerImplementation implementation, PlaybackManager playbackManager, PlaybackItemCore playbackItemCore, FutureListenerModel listenerModel) {
		this.outer = implementation;
		this.manager = playbackManager;
		this.core = playbackItemCore;
		this.listener = listenerModel;
	}
	
	@Override
	public void onComplete(MediaAuthorizationProcessResponse response)
	{
		// Only posts a runnable; nothing is stored or reported until serialThreadPool runs it.
		manager.serialThreadPool.post(new MediaAuthorizationResponseRunnable(this, response));
	}
}
