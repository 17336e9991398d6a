/*
 * Holds one media download request: the JSON factory, the download item, lists of video, audio and
 * visual text tracks, plugin id, URL, media description and total byte count. It is built either
 * by copying another request or from JSON written by toJSONObject. The factory drives the round
 * trip. Its class name is stored in the JSON and recreated on load, and every track goes through
 * its conversion methods in both directions. The list getters return copies of the lists, but the
 * track objects inside are shared.
 */
package com.ixletor.vstb.exposed.download.v3.media.core.impl;

import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVisualTextTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.factory.MediaDownloadJsonAbstractFactory;
import com.ixletor.vstb.exposed.download.v3.media.item.DefaultMediaDownloadItem;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.plugin.media.core.DefaultMediaDescription;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultMediaDownloadRequestInformation
        implements MediaDownloadRequestInformation {
    /**
     * Never null once constructed, because both constructors throw IllegalArgumentException
     * otherwise.
     */
    private MediaDownloadJsonAbstractFactory factory;
    /**
     * Null when the JSON had no "mediaDownloadItem". toJSONObject then leaves the key out.
     */
    private DefaultMediaDownloadItem item;
    private List<MediaDownloadVideoTrack> videoTracks = new ArrayList();
    private List<MediaDownloadAudioTrack> audioTracks = new ArrayList();
    private List<MediaDownloadVisualTextTrack> visualTextTracks = new ArrayList();
    private String pluginId;
    private String url;
    private DefaultMediaDescription mediaDescription;
    private long totalBytes;

    /**
     * The item and media description are wrapped in new Default instances. The track lists are
     * copied one element at a time, so the copy shares the same track objects. A null list from
     * the source leaves the matching list empty.
     */
    public DefaultMediaDownloadRequestInformation(MediaDownloadRequestInformation info) {
        this.factory = info.getFactory();
        if (this.factory == null) {
            throw new IllegalArgumentException("JSON Factory impl must not be null");
        }
        this.item = new DefaultMediaDownloadItem(info.getItem());

        List<? extends MediaDownloadVideoTrack> videoTracksSet = info.getVideoTracks();
        if (videoTracksSet != null) {
            for (MediaDownloadVideoTrack track : videoTracksSet) {
                this.videoTracks.add(track);
            }
        }
        List<? extends MediaDownloadAudioTrack> audioTracksSet = info.getAudioTracks();
        if (audioTracksSet != null) {
            for (MediaDownloadAudioTrack track : audioTracksSet) {
                this.audioTracks.add(track);
            }
        }
        List<? extends MediaDownloadVisualTextTrack> visualTracksSet = info.getVisualTextTracks();
        if (visualTracksSet != null) {
            for (MediaDownloadVisualTextTrack track : visualTracksSet) {
                this.visualTextTracks.add(track);
            }
        }
        this.pluginId = info.getPluginId();
        this.url = info.getUrl();
        this.mediaDescription = new DefaultMediaDescription(info.getMediaDescription());
        this.totalBytes = info.getTotalBytes();
    }


    /**
     * json.getString throws JSONException if "abstractFactoryImplName" is missing. An empty name
     * loads the default factory. A name that cannot be instantiated yields null and so an
     * IllegalArgumentException.
     */
    public DefaultMediaDownloadRequestInformation(JSONObject json) throws JSONException {
        this.factory = MediaDownloadJsonAbstractFactory.recreateJsonFactoryInstance(json.getString("abstractFactoryImplName"));
        if (this.factory == null) {
            throw new IllegalArgumentException("JSON Factory impl must not be null");
        }

        JSONObject itemObject = json.optJSONObject("mediaDownloadItem");
        if (itemObject != null) {
            this.item = new DefaultMediaDownloadItem(itemObject);
        }
        // The variable audioTracksArray is reused in turn for the video, audio and visual text
        // arrays. A missing array leaves that list empty. A non-object element makes getJSONObject
        // throw JSONException.
        JSONArray audioTracksArray = json.optJSONArray("videoTracks");
        if (audioTracksArray != null) {
            int length = audioTracksArray.length();
            for (int i = 0; i < length; i++) {
                this.videoTracks.add(this.factory.getVideoTrack(audioTracksArray.getJSONObject(i)));
            }
        }
        audioTracksArray = json.optJSONArray("audioTracks");
        if (audioTracksArray != null) {
            int length = audioTracksArray.length();
            for (int i = 0; i < length; i++) {
                this.audioTracks.add(this.factory.getAudioTrack(audioTracksArray.getJSONObject(i)));
            }
        }
        audioTracksArray = json.optJSONArray("visualTextTracks");
        if (audioTracksArray != null) {
            int length = audioTracksArray.length();
            for (int i = 0; i < length; i++) {
                this.visualTextTracks.add(this.factory.getVisualTextTrack(audioTracksArray.getJSONObject(i)));
            }
        }
        // Missing keys give null here. This matches toJSONObject, where putting a null value
        // removes the key instead of writing it.
        this.pluginId = json.optString("pluginId", null);
        this.url = json.optString("url", null);
        this.mediaDescription = new DefaultMediaDescription(json.optJSONObject("mediaDescription"));
        // optLong defaults to 0 when "totalBytes" is missing or not numeric.
        this.totalBytes = json.optLong("totalBytes");
    }


    /**
     * The factory's runtime class name is written so the JSON constructor can recreate the same
     * factory. The tracks go through that same factory, which may throw for track types it does
     * not accept. Null pluginId or url values are dropped by JSONObject.put and come back as null
     * on reload.
     */
    public JSONObject toJSONObject()
            throws JSONException {
        JSONObject json = new JSONObject();
        json.put("abstractFactoryImplName", this.factory.getClass().getName());
        if (this.item != null) {
            json.put("mediaDownloadItem", this.item.toJSONObject());
        }

        json.put("videoTracks", videoTracksToJson());
        json.put("audioTracks", audioTracksToJson());
        json.put("visualTextTracks", visualTextTracksToJson());
        json.put("pluginId", this.pluginId);
        json.put("url", this.url);
        json.put("mediaDescription", this.mediaDescription.toJSONObject());
        json.put("totalBytes", this.totalBytes);
        return json;
    }


    public MediaDownloadItem getItem() {
        return this.item;
    }

    /**
     * A new list on each call, so callers cannot add or remove internal tracks. They can still
     * change the tracks they receive.
     */
    public List<MediaDownloadVideoTrack> getVideoTracks() {
        return new ArrayList(this.videoTracks);
    }

    public List<MediaDownloadAudioTrack> getAudioTracks() {
        return new ArrayList(this.audioTracks);
    }

    public List<MediaDownloadVisualTextTrack> getVisualTextTracks() {
        return new ArrayList(this.visualTextTracks);
    }


    public MediaDescription getMediaDescription() {
        return this.mediaDescription;
    }

    public String getPluginId() {
        return this.pluginId;
    }

    public String getUrl() {
        return this.url;
    }


    public long getTotalBytes() {
        return this.totalBytes;
    }

    public MediaDownloadJsonAbstractFactory getFactory() {
        return this.factory;
    }

    /**
     * Keeps list order, so the tracks are reloaded in the same order by the JSON constructor.
     */
    private JSONArray videoTracksToJson() {
        JSONArray result = new JSONArray();
        for (MediaDownloadVideoTrack track : this.videoTracks) {
            result.put(this.factory.getVideoTrack(track));
        }
        return result;
    }

    private JSONArray audioTracksToJson() {
        JSONArray result = new JSONArray();
        for (MediaDownloadAudioTrack track : this.audioTracks) {
            result.put(this.factory.getAudioTrack(track));
        }
        return result;
    }

    /**
     * With the CPP factory, unsupported visual text tracks are written as empty objects instead of
     * failing the whole request.
     */
    private JSONArray visualTextTracksToJson() {
        JSONArray result = new JSONArray();
        for (MediaDownloadVisualTextTrack track : this.visualTextTracks) {
            result.put(this.factory.getVisualTextTrack(track));
        }
        return result;
    }
}
