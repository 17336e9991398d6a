/*
 * Holds the track choices for one media download on top of the generic download request: at most
 * one video track, any number of audio and text tracks, and whether a license is acquired during
 * the download. The request information passed in lists the available tracks, and
 * selectAllVisualTextTracks copies its text tracks into the selection. Getters return read-only
 * views of the live lists, and every mutator ignores null tracks.
 */
package com.ixletor.vstb.exposed.download.v3.media.item;

import com.ixletor.vstb.exposed.download.v3.core.DownloadPolicy;
import com.ixletor.vstb.exposed.download.v3.item.DownloadRequest;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVisualTextTrack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represents a single download request.
 *
 */
public class MediaDownloadRequest extends DownloadRequest {

    /**
     * Defaults to true, so a license is acquired unless a caller turns this off.
     */
    private boolean acquireLicenseOnDownload = true;
    /**
     * The video selection is a list holding zero or one entry, which setVideoTrack keeps by
     * clearing the list before adding.
     */
    private final List<MediaDownloadVideoTrack> videoTracks = new ArrayList<MediaDownloadVideoTrack>();
    private final List<MediaDownloadAudioTrack> audioTracks = new ArrayList<MediaDownloadAudioTrack>();
    private final List<MediaDownloadVisualTextTrack> visualTextTracks = new ArrayList<MediaDownloadVisualTextTrack>();

    public MediaDownloadRequest(MediaDownloadRequestInformation downloadRequestInfo, DownloadPolicy downloadPolicy) {
        super(downloadRequestInfo, downloadPolicy);
    }

    public MediaDownloadRequest(MediaDownloadRequestInformation downloadRequestInfo) {
        // Uses a default-constructed download policy.
        this(downloadRequestInfo, new DownloadPolicy());
    }

    @Override
    public MediaDownloadItem getItem() {
        // The cast holds only when the stored item is a MediaDownloadItem; any other type throws
        // ClassCastException here.
        return (MediaDownloadItem) super.getItem();
    }

    @Override
    public MediaDownloadRequestInformation getDownloadRequestInformation() {
        return (MediaDownloadRequestInformation) super.getDownloadRequestInformation();
    }

    public MediaDownloadVideoTrack getVideoTrack() {
        // Returns null when no video track is selected, including after setVideoTrack(null).
        if (this.videoTracks.isEmpty()) {
            return null;
        }
        return this.videoTracks.get(0);
    }

	/**
	 * Sets the video download track to be downloaded. Null means this should not be downloaded
	 *
     *
     * @param videoTrack The video track to download
	 */
    public void setVideoTrack(MediaDownloadVideoTrack videoTrack) {
        this.videoTracks.clear();
        if (videoTrack != null) {
            this.videoTracks.add(videoTrack);
        }
    }

    public List<MediaDownloadAudioTrack> getAudioTracks() {
        // A read-only view, not a copy, so later add or remove calls show through it.
        return Collections.unmodifiableList(this.audioTracks);
    }

    public void addAudioTrack(MediaDownloadAudioTrack audioTrack) {
        if (audioTrack != null) {
            // Duplicates are not checked, so adding the same track twice selects it twice.
            this.audioTracks.add(audioTrack);
        }
    }

    public void removeAudioTrack(MediaDownloadAudioTrack track) {
        if (track != null) {
            // List.remove drops only the first entry equal to the track, so a track added twice
            // needs two removals.
            this.audioTracks.remove(track);
        }
    }

    public List<MediaDownloadVisualTextTrack> getVisualTextTracks() {
        return Collections.unmodifiableList(this.visualTextTracks);
    }

    /**
     * Follows the same rules as audio: null is ignored and duplicates are kept.
     */
    public void addVisualTextTrack(MediaDownloadVisualTextTrack visualTextTracks) {
        if (visualTextTracks != null) {
            this.visualTextTracks.add(visualTextTracks);
        }
    }

    public void selectAllVisualTextTracks() {
        // Clearing first replaces any earlier selection instead of adding to it, so calling this
        // twice still leaves one copy of each available track.
        this.visualTextTracks.clear();
        this.visualTextTracks.addAll(getDownloadRequestInformation().getVisualTextTracks());
    }

    public void unselectAllVisualTextTracks() {
        // The text-track selection becomes empty, while the video and audio choices stay as they
        // were.
        this.visualTextTracks.clear();
    }

    public void setAcquireLicenseOnDownload(boolean acquireLicenseOnDownload) {
        this.acquireLicenseOnDownload = acquireLicenseOnDownload;
    }

    public boolean getAcquireLicenseOnDownload() {
        return this.acquireLicenseOnDownload;
    }
}
