package com.ixletor.vstb.exposed.download.v3.media.item;

import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVisualTextTrack;

/**
 * Short descriptions of downloadable tracks, for logs and lists.
 */
public final class MediaDownloadItemUtility {

    private MediaDownloadItemUtility() {
    }

    /**
     * @return for example "English (en) 128000 bps".
     */
    public static String getAudioTrackUserDescription(MediaDownloadAudioTrack track) {
        return track.getName() + " (" + track.getLanguageCode() + ") " + track.getBitrate() + " bps";
    }

    /**
     * @return for example "1280x720 2500000 bps".
     */
    public static String getVideoTrackUserDescription(MediaDownloadVideoTrack track) {
        return track.getWidth() + "x" + track.getHeight() + " " + track.getBitrate() + " bps";
    }

    /**
     * @return for example "English (en)".
     */
    public static String getVisualTextTrackUserDescription(MediaDownloadVisualTextTrack track) {
        return track.getName() + " (" + track.getLanguageCode() + ")";
    }
}
