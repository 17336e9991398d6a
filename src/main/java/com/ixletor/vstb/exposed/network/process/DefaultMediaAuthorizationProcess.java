/*
 * Turns a media item into a media authorization object once, at construction, and holds it in a
 * prebuilt response that initiateProcess later hands to the listener. The item's exact runtime
 * class picks one of the nested commands. Items that carry their own authorization object pass it
 * through unchanged. Plain URL and cache items get a new DefaultMediaAuthorizationObject built
 * from their URL, container descriptor and media description. No network or cache work takes
 * place, so the cache, URL-parameter and proxy setters only log, and cancel has nothing to stop.
 */
package com.ixletor.vstb.exposed.network.process;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadAuthenticationUrlItem;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadUrlItem;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaCredentials;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.MediaItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackAuthenticatedUrlItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackCacheItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackUrlItem;
import com.ixletor.vstb.hidden.download.v3.core.media.MediaCacheItemInternal;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.process.plugin.base.ProcessResponseListener;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The DefaultMediaAuthorizationProcess builds a MediaAuthorizationObject
 * from the given MediaItem and hands it to the listener, wrapped in a
 * DefaultMediaAuthorizationProcessResponse, when the process is initiated.
 */
public class DefaultMediaAuthorizationProcess implements MediaAuthorizationProcess {

	// Private Member Variables
	// =============================================================
	final MediaAuthorizationProcess.RequestType requestType;
	final MediaItem mediaItem;
	/**
	 * Keyed by Class.toString(), which gives a string such as "class " followed by the full class
	 * name. The lookup therefore matches only the exact registered class: a subclass of
	 * PlaybackUrlItem yields a different string and falls through to MediaItemDefaultCommand.
	 */
	final Map<String, Command> commands = new HashMap<String, Command>();
	final MediaAuthorizationProcessResponse response;
	final ProcessResponseListener<MediaAuthorizationProcessResponse> listener;

	/**
	 * Maps one concrete media item type to the authorization object built for it; the constructor
	 * calls it through a raw reference so one map can hold commands for different item types.
	 */
	interface Command<T> {
		public MediaAuthorizationObject execute(T mediaItem);
	}

	// Public Constructor
	// =============================================================
	public DefaultMediaAuthorizationProcess(
			MediaAuthorizationProcess.RequestType requestType,
			MediaItem mediaItem,
			ProcessResponseListener<MediaAuthorizationProcessResponse> listener) {
		/*
		 * Register MediaItem type to its designated Command for execution. Each
		 * MediaItem will return a different or minor variation of
		 * MediaAuthorizationObject specific to its needs
		 */
		// ======= PlaybackItems ====
		commands.put(PlaybackAuthenticatedUrlItem.class.toString(),
				new PlaybackAuthenticatedUrlItemCommand());
		commands.put(PlaybackUrlItem.class.toString(),
				new PlaybackUrlItemCommand());
		commands.put(PlaybackCacheItem.class.toString(),
				new PlaybackCacheItemCommand());

		// ======= DownloadItems ====
		commands.put(MediaDownloadAuthenticationUrlItem.class.toString(),
				new MediaDownloadAuthenticationUrlItemCommand());
		commands.put(MediaDownloadUrlItem.class.toString(),
				new MediaDownloadUrlItemCommand());
		commands.put(MediaCacheItemInternal.class.toString(),
				new MediaCacheItemCommand());

		// A null mediaItem throws NullPointerException at the class lookup below. Exceptions
		// thrown by a command propagate out of this constructor, such as the
		// IllegalArgumentException for an empty URL from DefaultMediaAuthorizationObject.
		this.listener = listener;
		// Retrieve the correct command based on MediaItem type
		Command c = commands.get(mediaItem.getClass().toString());

		// Any other MediaItem type still gets a DefaultMediaAuthorizationObject
		MediaAuthorizationObject authorizationObject = (c == null ? new MediaItemDefaultCommand()
				: c).execute(mediaItem);

		// The response is fixed here, so later calls cannot change what the listener receives.
		this.response = new DefaultMediaAuthorizationProcessResponse(authorizationObject);
		this.requestType = requestType;
		this.mediaItem = mediaItem;

	}

	/**
	 * Wraps a response that was already prepared elsewhere. Because requestType and mediaItem stay
	 * null, getRequestType and getMediaItem return null for processes built this way.
	 */
	public DefaultMediaAuthorizationProcess(
			MediaAuthorizationProcessResponse response,
			ProcessResponseListener<MediaAuthorizationProcessResponse> listener) {
		this.listener = listener;
        this.response = response;
        this.requestType = null;
        this.mediaItem = null;
	}


	// MediaAuthorizationProcess Interface Implementation
	// =============================================================

	@Override
	public void setIgnoreCache(boolean ignoreCache) {
		// Like the next three setters, this only logs a warning and leaves the process state
		// unchanged.
		CoreManager.aLog().w(
				"Ignoring set cache to " + ignoreCache + " in "
						+ DefaultMediaAuthorizationProcess.class.getSimpleName());

	}

	@Override
	public void setUpdateCache(boolean updateCache) {
		CoreManager.aLog().w(
				"Ignoring update cache to " + updateCache + " in "
						+ DefaultMediaAuthorizationProcess.class.getSimpleName());

	}

	@Override
	public void setAdditionalUrlParameters(Map<String, String> additionalUrlParams) {
		CoreManager.aLog().w(
				"Ignoring setAdditionalUrlParameters to " + additionalUrlParams + " in "
						+ DefaultMediaAuthorizationProcess.class.getSimpleName());

	}

	@Override
	public void setProxyClient(ProxyClient proxyClient) {
		CoreManager.aLog().w(
				"Ignoring setProxyClient to " + proxyClient + " in "
						+ DefaultMediaAuthorizationProcess.class.getSimpleName());

	}

    @Override
	public MediaAuthorizationProcess.RequestType getRequestType() {
		return this.requestType;
	}


	@Override
	public MediaItem getMediaItem() {
		return this.mediaItem;
	}

	@Override
	public void initiateProcess() {
		// Calls the listener synchronously on the caller's thread, and every call delivers the
		// same response object. A null listener throws NullPointerException here rather than in
		// the constructor.
		this.listener.onComplete(this.response);

	}

	@Override
	public void cancel() {
		// Nothing to cancel: the response is prepared at construction
	}


	// Additional Interface Implementation
	// =============================================================

	// Command for all MediaItems having the type: PlaybackAuthenticatedUrlItem
	private static class PlaybackAuthenticatedUrlItemCommand
			implements Command<PlaybackAuthenticatedUrlItem> {
		@Override
		public MediaAuthorizationObject execute(PlaybackAuthenticatedUrlItem pb) {
			// Returns the item's own authorization object unchanged, with no copy and no format
			// fallback.
			return pb.getMediaAuthorizationObject();
		}
	}

	// Command for all MediaItems having the type: PlaybackUrlItem
	private static class PlaybackUrlItemCommand implements Command<PlaybackUrlItem> {
		@Override
		public MediaAuthorizationObject execute(PlaybackUrlItem pb) {

			MediaFormat format = pb.getMediaContainerDescriptor().getMediaFormat();

			// An UNKNOWN format is replaced by one derived from the URL, while the DRM description
			// is kept. For example, an UNKNOWN item gets whatever
			// MediaFormat.getMediaFormatTypeFromUrl returns for its URL, wrapped in a new
			// descriptor.
			if (format == MediaFormat.UNKNOWN) {
				format = MediaFormat.getMediaFormatTypeFromUrl(pb.getUrl());
			}

			DefaultMediaAuthorizationObject authObject = new DefaultMediaAuthorizationObject(
					pb.getUrl(),
					new MediaContainerDescriptor(format, pb.getMediaContainerDescriptor().getDrmDescription()));
			authObject.setMediaDescription(pb.getMediaDescription());
			return authObject;
		}
	}

	// Command for all MediaItems having the type: PlaybackCacheItem
	private static class PlaybackCacheItemCommand implements Command<PlaybackCacheItem> {
		@Override
		public MediaAuthorizationObject execute(PlaybackCacheItem pb) {

			// Unlike the URL commands, the remote URL and the item's container descriptor are used
			// as they are, with no fallback for an UNKNOWN format.
			DefaultMediaAuthorizationObject authObject = new DefaultMediaAuthorizationObject(
					pb.getMediaCacheItem().getRemoteUrl(),
					pb.getMediaContainerDescriptor());
			authObject.setMediaDescription(pb.getMediaDescription());
			return authObject;
		}
	}

	// Command for all MediaItems having the type: MediaDownloadAuthenticationUrlItem
	private static class MediaDownloadAuthenticationUrlItemCommand implements Command<MediaDownloadAuthenticationUrlItem> {
		@Override
		public MediaAuthorizationObject execute(
				MediaDownloadAuthenticationUrlItem m) {
			// Passes the download item's own authorization object through, as the playback
			// authenticated command does.
			return m.getMediaAuthorizationObject();
		}
	}

	// Command for all MediaItems having the type: MediaDownloadUrlItem
	private static class MediaDownloadUrlItemCommand implements Command<MediaDownloadUrlItem> {
		@Override
		public MediaAuthorizationObject execute(MediaDownloadUrlItem m) {

			MediaFormat format = m.getMediaContainerDescriptor().getMediaFormat();

			if (format == MediaFormat.UNKNOWN) {
				// Same UNKNOWN fallback as the playback URL command, applied to download items.
				format = MediaFormat.getMediaFormatTypeFromUrl(m.getUrl());
			}

			DefaultMediaAuthorizationObject authObject = new DefaultMediaAuthorizationObject(
					m.getUrl(),
					new MediaContainerDescriptor(format, m.getMediaContainerDescriptor().getDrmDescription()));
			authObject.setMediaDescription(m.getMediaDescription());
			return authObject;
		}
	}

	// Command for all MediaItems having the type: MediaCacheItemInternal
	private static class MediaCacheItemCommand implements Command<MediaCacheItem> {
		@Override
		public MediaAuthorizationObject execute(MediaCacheItem m) {

			MediaFormat format = m.getMediaContainerDescriptor().getMediaFormat();

			if (format == MediaFormat.UNKNOWN) {
				format = MediaFormat.getMediaFormatTypeFromUrl(m.getRemoteUrl());
			}

			JSONObject pluginAttributes = m.getPluginAttributes();

			// The credential branch applies only when plugin attributes are present and the plugin
			// id equals "vstb". The null check comes first, so an item without attributes never
			// reaches the id comparison. In that branch the authorization object comes from a
			// MediaDownloadAuthenticationUrlItem built from the remote URL and credentials parsed
			// from those attributes.
			if (pluginAttributes != null && m.getPluginId().equals("vstb")) {
				MediaDownloadAuthenticationUrlItem urlItem = new MediaDownloadAuthenticationUrlItem(
						m.getRemoteUrl(),
						new MediaCredentials(pluginAttributes));
				return urlItem.getMediaAuthorizationObject();
			} else{
			    DefaultMediaAuthorizationObject authObject = new DefaultMediaAuthorizationObject(
					m.getRemoteUrl(),
					new MediaContainerDescriptor(format, m.getMediaContainerDescriptor().getDrmDescription()));
			// Only the fallback branch copies the cached item's media description onto the result.
			authObject.setMediaDescription(m.getMediaDescription());
			return authObject;
		}
		}
	}

	// Command for all MediaItems having the default type: MediaItem
	private static class MediaItemDefaultCommand implements Command<MediaItem> {
		@Override
		public MediaAuthorizationObject execute(MediaItem m) {

			// Uses the no-argument constructor. The result has a null content URL, an UNKNOWN
			// format with an unknown DRM description, and empty parameter and JSON containers.
			return new DefaultMediaAuthorizationObject();
		}
	}


}
