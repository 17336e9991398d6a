/*
 * Converts the default track implementations to and from JSON. The overloads that return a
 * JSONObject accept only the Default* track classes and delegate to their toJSONObject. The
 * overloads that take a JSONObject build a new Default* track from it. newInstance returns a fresh
 * factory typed as the abstract factory, the same type MediaDownloadRequestInformation.getFactory
 * returns.
 */
package com.ixletor.vstb.exposed.download.v3.media.core.factory;

import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVisualTextTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.impl.DefaultMediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.impl.DefaultMediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.impl.DefaultMediaDownloadVisualTextTrack;

import org.json.JSONObject;

/**
 * The factory of the JSON-backed default tracks.
 */
public class MediaDownloadJsonDefaultFactory
        extends MediaDownloadJsonAbstractFactory {

    public static MediaDownloadJsonAbstractFactory newInstance() {
        return new MediaDownloadJsonDefaultFactory();
    }

    public JSONObject getAudioTrack(MediaDownloadAudioTrack track) {
        // Any other implementation of the interface is rejected with IllegalArgumentException
        // before the cast below. A null track is rejected too, because instanceof is false for
        // null, and the message then ends in "null".
        if (!(track instanceof DefaultMediaDownloadAudioTrack)) {
            throw new IllegalArgumentException("Audio track expecting base class is " + DefaultMediaDownloadAudioTrack.class.getName() + " but found " + track);
        }
        return ((DefaultMediaDownloadAudioTrack) track).toJSONObject();
    }

    public JSONObject getVideoTrack(MediaDownloadVideoTrack track) {
        // The video overload keeps the same rule: only DefaultMediaDownloadVideoTrack is accepted,
        // so tracks from another factory cannot be written here.
        if (!(track instanceof DefaultMediaDownloadVideoTrack)) {
            throw new IllegalArgumentException("Video track expecting base class is " + DefaultMediaDownloadVideoTrack.class.getName() + " but found " + track);
        }
        return ((DefaultMediaDownloadVideoTrack) track).toJSONObject();
    }

    public JSONObject getVisualTextTrack(MediaDownloadVisualTextTrack track) {
        if (!(track instanceof DefaultMediaDownloadVisualTextTrack)) {
            throw new IllegalArgumentException("Visual text track expecting base class is " + DefaultMediaDownloadVisualTextTrack.class.getName() + " but found " + track);
        }
        return ((DefaultMediaDownloadVisualTextTrack) track).toJSONObject();
    }

    /**
     * Each call builds a new track object. The JSON goes to the constructor as given, with no
     * check in this method.
     */
    public MediaDownloadAudioTrack getAudioTrack(JSONObject json) {
        return new DefaultMediaDownloadAudioTrack(json);
    }

    public MediaDownloadVideoTrack getVideoTrack(JSONObject json) {
        return new DefaultMediaDownloadVideoTrack(json);
    }

    public MediaDownloadVisualTextTrack getVisualTextTrack(JSONObject json) {
        return new DefaultMediaDownloadVisualTextTrack(json);
    }
}
