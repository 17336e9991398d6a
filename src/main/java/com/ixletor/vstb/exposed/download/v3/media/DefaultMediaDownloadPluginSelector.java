package com.ixletor.vstb.exposed.download.v3.media;

import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;
import com.ixletor.vstb.plugin.media.download.v3.MediaDownloadPluginInterface;

import java.util.Iterator;
import java.util.Map;

/**
 * Picks a download plugin from the available ones, ignoring the item.
 */
public class DefaultMediaDownloadPluginSelector implements IMediaDownloadPluginSelector {

    /**
     * The default {@link IMediaDownloadPluginSelector} implementation.
     * <p/>
     * It simply selects the 'first' plugin found in the provided map.
     *
     * @param item    The item to download
     * @param plugins The available plugins by id
     * @return The selected plugin, null if none are available
     */
    @Override
    public MediaDownloadPluginInterface selectDownloadPlugin(MediaDownloadItem item, Map<String, MediaDownloadPluginInterface> plugins) {
        // A null map is treated like an empty one.
        if (plugins == null) {
            return null;
        }

        // "First" follows the map's iteration order. That order is unspecified for a HashMap and
        // insertion order for a LinkedHashMap.
        Iterator<String> pluginIds = plugins.keySet().iterator();
        if (pluginIds.hasNext()) {
            // Returns null if the first key maps to a null value.
            return plugins.get(pluginIds.next());
        }

        return null;
    }

}
