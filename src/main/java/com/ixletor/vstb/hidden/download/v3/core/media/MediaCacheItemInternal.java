/*
 * Holds one media item in the download cache: its ids, container descriptor, an optional video
 * track, lists of audio and visual text tracks, a media description, a license flag and a cache
 * state. An item is built either from a MediaDownloadRequest or from a JSONObject written earlier
 * by toJSONObject. Both constructors need a non-null MediaDownloadJsonAbstractFactory, which turns
 * tracks into JSON and back. Every JSON key comes from decodeString with a fixed argument triple,
 * and toJSONObject uses the same triples that the JSON constructor reads. Equality and hash code
 * depend only on the superclass cache id.
 */
package com.ixletor.vstb.hidden.download.v3.core.media;

import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVisualTextTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.factory.MediaDownloadJsonAbstractFactory;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadRequest;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.exposed.model.media.drm.DRMType;
import com.ixletor.vstb.hidden.download.v3.core.CacheItemInternal;
import com.ixletor.vstb.hidden.model.media.MediaItemUtil;
import com.ixletor.vstb.plugin.media.core.DefaultMediaDescription;
import com.ixletor.vstb.plugin.media.download.v3.MediaCacheItemPluginInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("nls")
public class MediaCacheItemInternal extends CacheItemInternal implements MediaCacheItemPluginInterface {

	/**
	 * Mixed into each decoded character by decodeString, multiplied by the character's position.
	 */
	private static long									decodeKey	= -5161847544507454577L;
	/**
	 * Read by decodeString; the offset and length pairs used in this class run back to back, from
	 * offset 0 up to 235.
	 */
	private static char[]								encodedChars	= {};

	/**
	 * Filled only by the constructors; the getters hand out copies, so callers cannot change these
	 * lists.
	 */
	private final List<MediaDownloadVisualTextTrack>	visualTextTracks;
	private final List<MediaDownloadAudioTrack>			audioTracks;
	private String										downloaderPluginId;
	private String										mediaId;
	private String										eventMediaId;
	private String										eventMediaSource;
	/**
	 * Stays null until updateMediaCacheItemState is called, or when the JSON has no state object;
	 * isExpired treats null as not expired.
	 */
	private MediaCacheItemStateImpl						cacheState;
	/**
	 * Stays null when the request has no video track or the JSON has no track object; toJSONObject
	 * then leaves the key out.
	 */
	private MediaDownloadVideoTrack						videoTrack	= null;
	private MediaContainerDescriptor					containerDescriptor;
	private DefaultMediaDescription						mediaDescription;
	private boolean										acquireLicenseOnDownload;
	/**
	 * Converts tracks to and from JSON; its class name is stored so the JSON constructor can build
	 * it again.
	 */
	private MediaDownloadJsonAbstractFactory			factory;

	/**
	 * The item's plugin id, not the downloader's, goes to the superclass; the downloader plugin id
	 * is kept separately in downloaderPluginId.
	 */
	public MediaCacheItemInternal(MediaDownloadRequest request) {
		super(request.getItem().getPluginId(), request);

		visualTextTracks = new ArrayList<MediaDownloadVisualTextTrack>();
		audioTracks = new ArrayList<MediaDownloadAudioTrack>();

		factory = request.getDownloadRequestInformation().getFactory();
		// Checked before any other field is set, so a missing factory stops construction at once.
		if(factory == null)
			throw new IllegalArgumentException(decodeString(49, '\0', 34).intern());

		MediaDownloadItem item = request.getItem();
		containerDescriptor = item.getMediaContainerDescriptor();
		downloaderPluginId = request.getDownloadRequestInformation().getPluginId();
		mediaId = item.getId();
		eventMediaId = item.getEventMediaId();
		eventMediaSource = item.getEventMediaSource();
		videoTrack = request.getVideoTrack();

		// Tracks are added one by one into this item's own lists, so the request's lists and these
		// lists are separate objects.
		for(MediaDownloadAudioTrack audioTrack: request.getAudioTracks())
			audioTracks.add(audioTrack);

		for(MediaDownloadVisualTextTrack visualTextTrack: request.getVisualTextTracks())
			visualTextTracks.add(visualTextTrack);

		acquireLicenseOnDownload = request.getAcquireLicenseOnDownload();
		MediaDescription description = request.getDownloadRequestInformation().getMediaDescription();
		// Reuses the description when it is already a DefaultMediaDescription and wraps it
		// otherwise.
		mediaDescription = description instanceof DefaultMediaDescription ? (DefaultMediaDescription) description : new DefaultMediaDescription(description);
	}

	@SuppressWarnings("boxing")
	public MediaCacheItemInternal(JSONObject jsonObject) {
		super(jsonObject);

		this.videoTrack = null;
		this.audioTracks = new ArrayList<MediaDownloadAudioTrack>();
		this.visualTextTracks = new ArrayList<MediaDownloadVisualTextTrack>();
		String factoryClassName = null;
		try {
			// If the class name key is missing, the error is logged and null goes on to
			// recreateJsonFactoryInstance; when that returns null, the check below throws.
			factoryClassName = jsonObject.getString(decodeString(0, '\u975a', 23).intern());
		} catch(JSONException e) {
			CoreManager.aLog().e(decodeString(23, '\0', 26).intern() + Log.getStackTraceString(e));
		}

		factory = MediaDownloadJsonAbstractFactory.recreateJsonFactoryInstance(factoryClassName);
		if(this.factory == null)
			throw new IllegalArgumentException(decodeString(49, '\0', 34).intern());

		// optString gives an empty string, not null, for a missing key.
		this.downloaderPluginId = jsonObject.optString(decodeString(83, '\0', 18).intern());
		this.mediaId = jsonObject.optString(decodeString(101, '\0', 6).intern());
		this.eventMediaId = jsonObject.optString(decodeString(107, '\0', 12).intern());
		this.eventMediaSource = jsonObject.optString(decodeString(119, '\u272a', 16).intern());

		JSONObject containerDescriptorJsonObject = jsonObject.optJSONObject(decodeString(135, '\0', 25).intern());
		if(containerDescriptorJsonObject != null)
			this.containerDescriptor = new MediaContainerDescriptor(containerDescriptorJsonObject);

		JSONObject videoTrackJsonObject = jsonObject.optJSONObject(decodeString(160, '\ub5b6', 10).intern());
		if(videoTrackJsonObject != null)
			this.videoTrack = this.factory.getVideoTrack(videoTrackJsonObject);

		JSONArray audioTracksJsonArray = jsonObject.optJSONArray(decodeString(170, '\u1ddd', 11).intern());
		if(audioTracksJsonArray != null) {
			// Array order is kept, so tracks come back in the order toJSONObject wrote them.
			for(int i = 0, length = audioTracksJsonArray.length(); i < length; i++) {
				JSONObject audioTrackJsonObject = audioTracksJsonArray.optJSONObject(i);
				MediaDownloadAudioTrack audioTrack = this.factory.getAudioTrack(audioTrackJsonObject);
				this.audioTracks.add(audioTrack);
			}
		}

		JSONArray visualTextJsonArray = jsonObject.optJSONArray(decodeString(181, '\u037e', 10).intern());
		if(null != visualTextJsonArray) {
			for(int i = 0, length = visualTextJsonArray.length(); i < length; i++) {
				JSONObject visualTextTrackJsonObject = visualTextJsonArray.optJSONObject(i);
				MediaDownloadVisualTextTrack visualTextTrack = this.factory.getVisualTextTrack(visualTextTrackJsonObject);
				this.visualTextTracks.add(visualTextTrack);
			}
		}

		// optBoolean returns false when the key is missing.
		this.acquireLicenseOnDownload = jsonObject.optBoolean(decodeString(191, '\0', 14).intern());

		JSONObject mediaDescriptionJsonObject = jsonObject.optJSONObject(decodeString(205, '\ua16b', 16).intern());
		if(null != mediaDescriptionJsonObject)
			this.mediaDescription = new DefaultMediaDescription(mediaDescriptionJsonObject);

		JSONObject cacheStateJsonObject = jsonObject.optJSONObject(decodeString(221, '\uec1f', 14).intern());
		if(null != cacheStateJsonObject)
			this.cacheState = new MediaCacheItemStateImpl(cacheStateJsonObject);
	}

	public boolean shouldAcquireLicenseOnDownload() {
		return acquireLicenseOnDownload;
	}

	@Override
	public boolean isExpired() {
		// No known state means no known expiry, so the item counts as not expired.
		if(cacheState == null)
			return false;

		// The content expiry date is preferred, and the license end date is used only when no
		// content expiry exists. Example: content expiry one hour ahead and license end one hour
		// ago gives false, because the license date is never looked at.
		Date expiryDate = cacheState.getContentExpiryDate();
		if(null == expiryDate)
			expiryDate = cacheState.getLicenseEndDate();

		// Strictly earlier than now; a date equal to the current millisecond is not yet expired.
		if(null != expiryDate && expiryDate.getTime() < System.currentTimeMillis())
			return true;

		return false;
	}

	public void updateMediaCacheItemState(MediaCacheItemState state) {
		// Only MediaCacheItemStateImpl is accepted; another implementation throws
		// ClassCastException. Passing null clears the state.
		cacheState = (MediaCacheItemStateImpl) state;
	}

	@Override
	public String getDownloaderPluginId() {
		return downloaderPluginId;
	}

	@Override
	public String getId() {
		return mediaId;
	}
	
	@Override
	public String getEventMediaId() {
		return eventMediaId;
	}

	@Override
	public String getEventMediaSource() {
		return eventMediaSource;
	}

	@Override
	public MediaSource getMediaSource() {
		// Fixed for every cached item, whatever source the request had.
		return MediaSource.LOCAL_FILE_SYSTEM;
	}

	@Override
	public MediaContainerDescriptor getMediaContainerDescriptor() {
		return containerDescriptor;
	}

	@Override
	public DRMType getDRMType() {
		// Worked out again from this item on each call rather than stored.
		return MediaItemUtil.extractDRMType(this);
	}

	@Override
	public MediaFormat getMediaFormat() {
		return MediaItemUtil.extractMediaFormat(this);
	}

	@Override
	public MediaDownloadVideoTrack getVideoTrack() {
		return videoTrack;
	}

	@Override
	public List<MediaDownloadAudioTrack> getAudioTracks() {
		// Returns an unmodifiable snapshot, so later changes to the internal list do not show up
		// in it.
		return Collections.unmodifiableList(new ArrayList<MediaDownloadAudioTrack>(audioTracks));
	}

	@Override
	public List<MediaDownloadVisualTextTrack> getVisualTextTracks() {
		return Collections.unmodifiableList(new ArrayList<MediaDownloadVisualTextTrack>(visualTextTracks));
	}

	@Override
	public MediaCacheItemState getMediaCacheState() {
		return cacheState;
	}

	@Override
	public MediaDescription getMediaDescription() {
		return mediaDescription;
	}

	@Override
	public boolean isProtected() {
		return MediaItemUtil.extractIsProtected(getDRMType());
	}

	@SuppressWarnings("boxing")
	@Override
	public JSONObject toJSONObject() throws JSONException {
		// Superclass fields are written first, and this class adds its keys to the same object.
		JSONObject json = super.toJSONObject();
		json.put(decodeString(0, '\u975a', 23).intern(), this.factory.getClass().getName());
		json.put(decodeString(83, '\0', 18).intern(), this.downloaderPluginId);
		json.put(decodeString(101, '\0', 6).intern(), this.mediaId);
		json.put(decodeString(107, '\0', 12).intern(), this.eventMediaId);
		json.put(decodeString(119, '\u272a', 16).intern(), this.eventMediaSource);
		// With org.json, putting a null value removes the key, so a missing descriptor is left out
		// and optJSONObject reads it back as null.
		json.put(decodeString(135, '\0', 25).intern(), containerDescriptor != null ? this.containerDescriptor.toJSONObject() : null);
		json.putOpt(decodeString(160, '\ub5b6', 10).intern(), videoTrack != null ? this.factory.getVideoTrack(this.videoTrack) : null);

		// Track arrays are always written, even when empty, so reading them back gives empty
		// lists.
		JSONArray audioTracksJsonArray = new JSONArray();
		for(MediaDownloadAudioTrack audioTrack: this.audioTracks)
			audioTracksJsonArray.put(this.factory.getAudioTrack(audioTrack));
		json.putOpt(decodeString(170, '\u1ddd', 11).intern(), audioTracksJsonArray);

		JSONArray visualTextJsonArray = new JSONArray();
		for(MediaDownloadVisualTextTrack visualTextTrack: this.visualTextTracks)
			visualTextJsonArray.put(this.factory.getVisualTextTrack(visualTextTrack));

		json.putOpt(decodeString(181, '\u037e', 10).intern(), visualTextJsonArray);

		json.put(decodeString(191, '\0', 14).intern(), this.acquireLicenseOnDownload);
		// Description and state are copied into new objects before they are serialized.
		json.put(decodeString(205, '\ua16b', 16).intern(), new DefaultMediaDescription(mediaDescription).toJSONObject());
		json.put(decodeString(221, '\uec1f', 14).intern(), new MediaCacheItemStateImpl(this.cacheState).toJSONObject());

		return json;
	}

	@Override
	public boolean equals(Object otherObject) {
		if(otherObject == null)
			return false;
		if(otherObject == this)
			return true;
		// The exact runtime class has to match, so a subclass instance never equals a plain
		// instance.
		if(otherObject.getClass() != getClass())
			return false;
		MediaCacheItem rhs = (MediaCacheItem) otherObject;
		// Only the cache id is compared; two items with the same cache id but different tracks or
		// state are equal.
		return new EqualsBuilder().append(getCacheId(), rhs.getCacheId()).isEquals();
	}

	@Override
	public int hashCode() {
		// Built from the cache id alone, which keeps it consistent with equals.
		return new HashCodeBuilder(791519, 81439).append(getCacheId()).build().intValue();
	}

	// Decodes a string stored in the encoded character table
	private static String decodeString(int offset, char mask, int length) {
		char[] chars = new char[length];
		for(int i = 0; i < length; i++)
			chars[i] = (char) (encodedChars[offset + i] ^ i * decodeKey ^ mask);
		return new String(chars);
	}
}
