/*
 * Orders video download tracks by bitrate, highest first.
 */
package com.ixletor.vstb.exposed.download;

import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVideoTrack;

import java.util.Comparator;

/**
 * Compares two video tracks via bitrate, ordering higher bitrates first.
 *
 * @see MediaDownloadVideoTrack#getBitrate()
 */
class VideoTrackBitrateComparator implements Comparator<MediaDownloadVideoTrack> {
    final DownloadTrackSelector selector;

    VideoTrackBitrateComparator(DownloadTrackSelector selector) {
        this.selector = selector;
    }

    @Override
    public int compare(MediaDownloadVideoTrack lhs, MediaDownloadVideoTrack rhs) {
        // The arguments are swapped to invert natural order: lhs 3000 against rhs 1500 gives a
        // negative result, putting 3000 first. Using compareTo also avoids the overflow a
        // subtraction could hit.
        return Integer.valueOf(rhs.getBitrate()).compareTo(Integer.valueOf(lhs.getBitrate()));
    }
}
