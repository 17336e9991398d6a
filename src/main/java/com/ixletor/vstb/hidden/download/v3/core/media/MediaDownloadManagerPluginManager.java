/*
 * Keeps one process-wide registry of media download plugins, keyed by the id each plugin reports
 * and kept in registration order. Every method that touches the map is synchronized on the single
 * instance. The two getters return read-only copies, so a caller can iterate a result while other
 * threads register or unregister.
 */
package com.ixletor.vstb.hidden.download.v3.core.media;

import com.ixletor.vstb.plugin.media.download.v3.MediaDownloadPluginInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the media download plugins registered with the library, by plugin id.
 */
public final class MediaDownloadManagerPluginManager {

    private static final MediaDownloadManagerPluginManager INSTANCE = new MediaDownloadManagerPluginManager();

    private final Map<String, MediaDownloadPluginInterface> pluginsById = new LinkedHashMap<String, MediaDownloadPluginInterface>();

    private MediaDownloadManagerPluginManager() {
    }

    public static MediaDownloadManagerPluginManager getInstance() {
        return INSTANCE;
    }

    /**
     * A second plugin with an id already present replaces the first one but keeps the first one's
     * place in the order.
     */
    public synchronized void registerDownloadPlugin(MediaDownloadPluginInterface plugin) {
        pluginsById.put(plugin.getId(), plugin);
    }

    /**
     * Removal goes by id, so it drops whatever plugin currently holds that id, even when that is a
     * different instance.
     */
    public synchronized void unregisterDownloadPlugin(MediaDownloadPluginInterface plugin) {
        pluginsById.remove(plugin.getId());
    }

    public synchronized List<MediaDownloadPluginInterface> getRegisteredDownloadPlugins() {
        return Collections.unmodifiableList(new ArrayList<MediaDownloadPluginInterface>(pluginsById.values()));
    }

    public synchronized Map<String, MediaDownloadPluginInterface> getRegisteredDownloadPluginsById() {
        return Collections.unmodifiableMap(new LinkedHashMap<String, MediaDownloadPluginInterface>(pluginsById));
    }
}
