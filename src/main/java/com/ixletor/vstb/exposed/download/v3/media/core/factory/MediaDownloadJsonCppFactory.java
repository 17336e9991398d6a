/*
 * Factory that maps tracks to and from JSON for the CPP track types. Serialising casts the track
 * to its CPP class and uses that class's own toJSONObject. Deserialising turns the JSON into a
 * parcel, reads a media track from it and wraps that track in the CPP class, all through
 * MediaDownloadCPPBaseTrack helpers. Visual text tracks can also be side-loaded tracks, and these
 * take their own path in both directions.
 */
package com.ixletor.vstb.exposed.download.v3.media.core.factory;

import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVisualTextTrack;
import com.ixletor.vstb.plugin.media.SideLoadedTextTrack;
import com.ixletor.vstb.plugin.media.cpp.MediaDownloadCPPAudioTrack;
import com.ixletor.vstb.plugin.media.cpp.MediaDownloadCPPBaseTrack;
import com.ixletor.vstb.plugin.media.cpp.MediaDownloadCPPVideoTrack;
import com.ixletor.vstb.plugin.media.cpp.MediaDownloadCPPVisualTextTrack;

import org.json.JSONObject;

public class MediaDownloadJsonCppFactory
        extends MediaDownloadJsonAbstractFactory {
    public static MediaDownloadJsonAbstractFactory newInstance() {
        return new MediaDownloadJsonCppFactory();
    }

    /**
     * A track of any other class, or null (instanceof is false for null), throws
     * IllegalArgumentException. Serialising a request that holds non-CPP audio tracks therefore
     * fails here.
     */
    public JSONObject getAudioTrack(MediaDownloadAudioTrack track) {
        if (!(track instanceof MediaDownloadCPPAudioTrack)) {
            throw new IllegalArgumentException("Visual text track expecting base class is " + MediaDownloadCPPAudioTrack.class.getName() + " but found " + track);
        }
        return ((MediaDownloadCPPAudioTrack) track).toJSONObject();
    }

    /**
     * Same type check as for audio. Only MediaDownloadCPPVideoTrack instances can be serialised.
     */
    public JSONObject getVideoTrack(MediaDownloadVideoTrack track) {
        if (!(track instanceof MediaDownloadCPPVideoTrack)) {
            throw new IllegalArgumentException("Visual text track expecting base class is " + MediaDownloadCPPVideoTrack.class.getName() + " but found " + track);
        }
        return ((MediaDownloadCPPVideoTrack) track).toJSONObject();
    }

    /**
     * Unlike the audio and video methods, this one never throws on a mismatched type. A track that
     * is neither CPP nor side-loaded, or is null, becomes an empty JSONObject.
     */
    public JSONObject getVisualTextTrack(MediaDownloadVisualTextTrack track) {
        if ((track instanceof MediaDownloadCPPVisualTextTrack)) {
            return ((MediaDownloadCPPVisualTextTrack) track).toJSONObject();
        }
        if ((track instanceof SideLoadedTextTrack)) {
            return ((SideLoadedTextTrack) track).toJSONObject();
        }
        return new JSONObject();
    }

    /**
     * Chain of calls: JSON to Parcel to media track to CPP wrapper. Any failure inside the helpers
     * surfaces from here.
     */
    public MediaDownloadAudioTrack getAudioTrack(JSONObject json) {
        return new MediaDownloadCPPAudioTrack(MediaDownloadCPPBaseTrack.getMediaTrackFromParcel(MediaDownloadCPPBaseTrack.getParcelFromJson(json)));
    }

    public MediaDownloadVideoTrack getVideoTrack(JSONObject json) {
        return new MediaDownloadCPPVideoTrack(MediaDownloadCPPBaseTrack.getMediaTrackFromParcel(MediaDownloadCPPBaseTrack.getParcelFromJson(json)));
    }

    /**
     * The side-loaded check must come first. Side-loaded JSON is rebuilt through
     * SideLoadedTextTrack's Parcelable CREATOR instead of being parsed as a CPP track.
     */
    public MediaDownloadVisualTextTrack getVisualTextTrack(JSONObject json) {
        if (SideLoadedTextTrack.isSideLoaded(json)) {
            return SideLoadedTextTrack.CREATOR.createFromParcel(SideLoadedTextTrack.getParcelFromJson(json));
        }
        return new MediaDownloadCPPVisualTextTrack(MediaDownloadCPPBaseTrack.getMediaTrackFromParcel(MediaDownloadCPPBaseTrack.getParcelFromJson(json)));
    }
}
