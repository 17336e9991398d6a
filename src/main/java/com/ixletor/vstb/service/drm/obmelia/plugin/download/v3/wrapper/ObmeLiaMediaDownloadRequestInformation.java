/*
 * Builds the request information for downloading one media item. newInstance checks every
 * argument, and the private constructor turns the content status's video quality levels, audio
 * tracks and subtitle tracks into three track lists, passing the HLS master playlist to each
 * converter. The item and authorization object are handed to
 * AbstractMediaDownloadRequestInformation, and track getters give out copies.
 */
package com.ixletor.vstb.service.drm.obmelia.plugin.download.v3.wrapper;

import android.support.annotation.NonNull;

import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVisualTextTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.factory.MediaDownloadJsonAbstractFactory;
import com.ixletor.vstb.exposed.download.v3.media.core.factory.MediaDownloadJsonDefaultFactory;
import com.ixletor.vstb.exposed.download.v3.media.item.AbstractMediaDownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;
import com.ixletor.vstb.exposed.obmelia.ObmeLiaVstbPlugin;
import com.ixletor.vstb.hidden.model.media.playlist.hls.QPM3U8MasterPlaylist;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.service.drm.obmelia.core.ObmeLiaMediaPluginConverter;
import com.ixletor.vstb.service.drm.obmelia.core.model.DRMContentItemStatus;

import java.util.ArrayList;
import java.util.List;

public final class ObmeLiaMediaDownloadRequestInformation extends AbstractMediaDownloadRequestInformation {

    /**
     * Filled once in the constructor and never changed afterwards; the getters return copies of
     * these lists.
     */
    private final List<MediaDownloadVideoTrack> videoTracks = new ArrayList<>();
    private final List<MediaDownloadAudioTrack> audioTracks = new ArrayList<>();
    private final List<MediaDownloadVisualTextTrack> visualTextTracks = new ArrayList<>();

    private ObmeLiaMediaDownloadRequestInformation(@NonNull MediaDownloadItem mediaDownloadItem, @NonNull MediaAuthorizationObject mediaAuthorizationObject, @NonNull DRMContentItemStatus contentItemStatus, @NonNull QPM3U8MasterPlaylist playlist) {
        super(mediaDownloadItem, mediaAuthorizationObject);
        this.videoTracks.addAll(ObmeLiaMediaPluginConverter.QPMediaDownloadVideoTrackFromDRMContentVideoTracks(contentItemStatus.getVideoQualityLevels(), playlist));
        this.audioTracks.addAll(ObmeLiaMediaPluginConverter.QPMediaDownloadAudioTrackFromDRMContentAudioTracks(contentItemStatus.getAudioTracks(), playlist));
        this.visualTextTracks.addAll(ObmeLiaMediaPluginConverter.QPMediaDownloadVisualTextTrackFromDRMContentVisualTextTracks(contentItemStatus.getSubtitleTracks(), playlist));
    }

    /**
     * Arguments are checked in the order item, authorization, status, playlist; the first null one
     * raises IllegalArgumentException with its own message, so when two are null only the earlier
     * one is reported.
     */
    public static MediaDownloadRequestInformation newInstance(MediaDownloadItem mediaDownloadItem, MediaAuthorizationObject mediaAuthorizationObject, DRMContentItemStatus contentItemStatus, QPM3U8MasterPlaylist playlist) {
        if (mediaDownloadItem == null) {
            throw new IllegalArgumentException("Media Item can not be null");
        }
        if (mediaAuthorizationObject == null) {
            throw new IllegalArgumentException("Media Authentication Object can not be null");
        }
        if (contentItemStatus == null) {
            throw new IllegalArgumentException("DRM Content Item Status can not be null");
        }
        if (playlist == null) {
            throw new IllegalArgumentException("Play List can not be null");
        }
        return new ObmeLiaMediaDownloadRequestInformation(mediaDownloadItem, mediaAuthorizationObject, contentItemStatus, playlist);
    }

    @Override
    public List<MediaDownloadVideoTrack> getVideoTracks() {
        // Each call builds a new ArrayList, so a caller adding or removing entries leaves the
        // stored list unchanged; the track objects themselves are shared.
        return new ArrayList<>(this.videoTracks);
    }

    @Override
    public List<MediaDownloadAudioTrack> getAudioTracks() {
        return new ArrayList<>(this.audioTracks);
    }

    @Override
    public List<MediaDownloadVisualTextTrack> getVisualTextTracks() {
        return new ArrayList<>(this.visualTextTracks);
    }

    @Override
    public MediaDownloadJsonAbstractFactory getFactory() {
        // Taken from MediaDownloadJsonDefaultFactory.newInstance on each call rather than stored
        // in a field.
        return MediaDownloadJsonDefaultFactory.newInstance();
    }

    @Override
    public String getPluginId() {
        // Ties this request to its plugin through the identifier constant in ObmeLiaVstbPlugin.
        return ObmeLiaVstbPlugin.PLUGIN_ID;
    }
}
