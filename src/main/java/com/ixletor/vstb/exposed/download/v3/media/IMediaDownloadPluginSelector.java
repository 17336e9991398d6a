package com.ixletor.vstb.exposed.download.v3.media;

import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;
import com.ixletor.vstb.plugin.media.download.v3.MediaDownloadPluginInterface;

import java.util.Map;

/**
 * Chooses the download plugin that downloads an item.
 */
public interface IMediaDownloadPluginSelector {

    /**
     * @param plugins the available plugins by id
     * @return the selected plugin, or null if none fits
     */
    MediaDownloadPluginInterface selectDownloadPlugin(MediaDownloadItem item, Map<String, MediaDownloadPluginInterface> plugins);
}
