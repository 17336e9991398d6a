/*
 * Reports the starting, started and ended stages of proxy client sessions to EventLoggerManager
 * through one shared instance. Each session is tracked by a PlaybackEventToken kept in a list and
 * matched by session id. The starting call creates the token or reuses an existing one, the
 * started call needs that token, and the ended call needs it and then removes it. Every event gets
 * a ContentParam built from the current playback item, plus the token's playback information,
 * before it is logged asynchronously. A started or ended call with no earlier starting call is
 * logged as an error and dropped.
 */
package com.ixletor.vstb.eventlogger.hidden.utils;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.eventlogger.exposed.EventLoggerManager;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.ProxyClientSessionEndedEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.ProxyClientSessionStartedEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.ProxyClientSessionStartingEvent;
import com.ixletor.vstb.eventlogger.hidden.events.model.ContentParam;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.v2.ProxyClientSession;

import java.util.ArrayList;
import java.util.List;

public class ProxyClientEventReporter {
	private static ProxyClientEventReporter inst;

	/**
	 * Creates the instance lazily on the first call; the method lock stops two threads from
	 * creating separate instances.
	 */
	public static synchronized ProxyClientEventReporter getInstance() {
		if (null == inst) {
			inst = new ProxyClientEventReporter();
		}
		return inst;
	}

	/**
	 * Open sessions, one token per session id, guarded by synchronizing on the list itself in
	 * every method that reads or changes it.
	 */
	private final List<PlaybackEventToken> mEventTokens = new ArrayList<PlaybackEventToken>();

	// private constructor to ensure singleton operation
	private ProxyClientEventReporter() {
	}

	public void logProxyClientSessionStartingEvent(PlaybackItem currentPlaybackItem, ProxyClientSession steloSession) {
		PlaybackEventToken eventToken = null;
		// Lookup, insert and logging all run under the same lock, so a concurrent ended call
		// cannot remove the token between finding it and attaching it to this event.
		synchronized (mEventTokens) {
			for (PlaybackEventToken token : mEventTokens) {
				if (token.getPlaybackUID() == steloSession.getSessionId()) {
					eventToken = token;
					break;
				}
			}
			// A repeated starting call for the same session reuses the existing token, keeping its
			// original date, and only logs a debug note.
			if (null == eventToken) {
				eventToken = new PlaybackEventToken(steloSession.getSessionId(), steloSession.getDate());
				mEventTokens.add(eventToken);
			} else {
				CoreManager.aLog().d("playbackUID: " + steloSession.getSessionId() + " already registered.");
			}

			ProxyClientSessionStartingEvent event = new ProxyClientSessionStartingEvent(steloSession.getProxyClient());
			event.setContent(getBasicContentParam(currentPlaybackItem));
			eventToken.attachPlaybackEventInfo(event);
			EventLoggerManager.getInstance().logEventAsync(event);
		}
	}

	public void logProxyClientSessionStartedEvent(PlaybackItem currentPlaybackItem, ProxyClientSession steloSession) {
		PlaybackEventToken eventToken = null;
		synchronized (mEventTokens) {
			for (PlaybackEventToken token : mEventTokens) {
				if (token.getPlaybackUID() == steloSession.getSessionId()) {
					eventToken = token;
					break;
				}
			}
			// Started needs the token created by an earlier starting call; without it the event is
			// not logged.
			if (null == eventToken) {
				CoreManager
						.aLog()
						.e("Attempting to log ProxyClientSessionStartedEvent but there was no corresponding event token from a previous ProxyClientSessionStarting event. Ignoring event. "
								+ "PlaybackUID: " + steloSession.getSessionId());
				return;
			}

			ProxyClientSessionStartedEvent event = new ProxyClientSessionStartedEvent(steloSession.getProxyClient());
			event.setContent(getBasicContentParam(currentPlaybackItem));
			eventToken.attachPlaybackEventInfo(event);
			EventLoggerManager.getInstance().logEventAsync(event);
		}
	}

	public void logProxyClientSessionEndedEvent(PlaybackItem currentPlaybackItem, ProxyClientSession steloSession) {
		PlaybackEventToken eventToken = null;
		synchronized (mEventTokens) {
			for (PlaybackEventToken token : mEventTokens) {
				if (token.getPlaybackUID() == steloSession.getSessionId()) {
					eventToken = token;
					break;
				}
			}
			if (null == eventToken) {
				CoreManager
						.aLog()
						.e("Attempting to log ProxyClientSessionEndedEvent but there was no corresponding event token from a previous ProxyClientSessionStarting event. Ignoring event. "
								+ "PlaybackUID: " + steloSession.getSessionId());
				return;
			}

			// The token is removed before the event is sent, so a second ended call for the same
			// session is rejected by the check above.
			mEventTokens.remove(eventToken);

			ProxyClientSessionEndedEvent event = new ProxyClientSessionEndedEvent(steloSession.getProxyClient());
			event.setContent(getBasicContentParam(currentPlaybackItem));
			eventToken.attachPlaybackEventInfo(event);
			EventLoggerManager.getInstance().logEventAsync(event);

		}
	}

	// Build basic content param info for playback details
	private ContentParam getBasicContentParam(final PlaybackItem currentPlaybackItem) {
		// Content type comes from the item's own media description, falling back to the one in the
		// core's media authorization object. If neither exists the type stays unset.
		ContentParam content = new ContentParam();
		// ContentID
		content.setContentID(currentPlaybackItem.getEventMediaId());

		// Source
		content.setSource(currentPlaybackItem.getEventMediaSource());

		// ContentType
		if (null != currentPlaybackItem.getMediaDescription()) {
			content.setContentType(currentPlaybackItem.getMediaDescription().getMediaType());
		} else if (currentPlaybackItem.getPlaybackItemCore() != null
				&& currentPlaybackItem.getPlaybackItemCore().getMediaAuthorizationObject() != null) {
			final MediaDescription md = currentPlaybackItem.getPlaybackItemCore().getMediaAuthorizationObject()
					.getMediaDescription();
			if (md != null) {
				content.setContentType(md.getMediaType());
			}
		}

		// DeliveryMethod
		if (currentPlaybackItem.getMediaSource() == MediaSource.LOCAL_FILE_SYSTEM) {
			// Only items played from the local file system count as downloads; every other media
			// source is reported as streaming.
			content.setDeliveryMethod(ContentParam.ContentDeliveryMethod.download);
		} else {
			content.setDeliveryMethod(ContentParam.ContentDeliveryMethod.streaming);
		}

		MediaContainerDescriptor pbDescriptor = currentPlaybackItem.getMediaContainerDescriptor();

		// DeliveryProtocol
		content.setDeliveryProtocol(pbDescriptor.getMediaFormat());

		// DRM
		content.setDrmDescription(pbDescriptor.getDrmDescription());

		return content;
	}

}
