package com.ixletor.vstb.exposed.download.v3.media.core;

import com.ixletor.vstb.exposed.download.v3.core.DownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.core.factory.MediaDownloadJsonAbstractFactory;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;
import com.ixletor.vstb.exposed.model.media.MediaDescription;

import java.util.List;

/**
 * What can be downloaded of an item.
 */
public interface MediaDownloadRequestInformation extends DownloadRequestInformation {

    MediaDownloadItem getItem();

    List<MediaDownloadVideoTrack> getVideoTracks();

    List<MediaDownloadAudioTrack> getAudioTracks();

    List<MediaDownloadVisualTextTrack> getVisualTextTracks();

    MediaDescription getMediaDescription();

    String getPluginId();

    String getUrl();

    long getTotalBytes();

    /**
     * @return the factory that turns this item's tracks into JSON and back.
     */
    MediaDownloadJsonAbstractFactory getFactory();
}
