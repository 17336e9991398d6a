/*
 * Declares the registry through which plugins and the services they provide are registered,
 * deregistered and looked up. Each kind of provider (plugins, device security services, DRM
 * device-id services, process factories, media item factories, DRM agents, players and
 * downloaders) has a matching register/add and deregister/remove pair that takes the same object.
 * Most kinds also have a getter for what is registered. For DRM agents, players and downloaders, a
 * separate method reports the media containers they support.
 */
package com.ixletor.vstb.plugin;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.plugin.core.secure.DeviceSecurityService;
import com.ixletor.vstb.plugin.core.secure.DrmDeviceIdService;
import com.ixletor.vstb.plugin.media.MediaItemFactory;
import com.ixletor.vstb.plugin.media.download.v3.MediaDownloadPluginInterface;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;
import com.ixletor.vstb.plugin.process.ProcessFactory;

import java.util.List;

/**
 * The registry of the library's plugins and of the services, factories, DRM agents, players and
 * downloaders they provide.
 */
public interface VstbPluginManager {

    /**
     * Plugins are looked up by a string id but registered and deregistered by the plugin object
     * itself.
     */
    VstbPlugin getPlugin(String pluginId);

    void registerPlugin(VstbPlugin plugin);

    void deregisterPlugin(VstbPlugin plugin);

    List<VstbPlugin> getRegisteredPlugins();

    /**
     * Errors are reported against a plugin id, so a caller needs only the id and not the plugin
     * instance.
     */
    void notifyPluginError(String pluginId, ErrorInfo error);

    void registerSecurityService(DeviceSecurityService service);

    void deregisterSecurityService(DeviceSecurityService service);

    void registerDrmDeviceIdService(DrmDeviceIdService service);

    void deregisterDrmDeviceIdService(DrmDeviceIdService service);

    void addProcessFactory(ProcessFactory processFactory);

    void removeProcessFactory(ProcessFactory processFactory);

    /**
     * Returns a single factory, beside getProcessFactories, which returns a list.
     */
    ProcessFactory getProcessFactory();

    List<ProcessFactory> getProcessFactories();

    void registerMediaItemFactory(MediaItemFactory factory);

    void deregisterMediaItemFactory(MediaItemFactory factory);

    MediaItemFactory getMediaItemFactory();

    void registerDRMAgent(DRMAgentPluginInterface drmAgent);

    void deregisterDRMAgent(DRMAgentPluginInterface drmAgent);

    List<DRMAgentPluginInterface> getRegisteredDRMAgents();

    /**
     * Each supported-containers getter has its own list: agents here, players and downloaders
     * below.
     */
    List<MediaContainerDescriptor> getSupportedAgentContainers();

    void registerPlayer(PlayerPluginInterface player);

    void deregisterPlayer(PlayerPluginInterface player);

    List<PlayerPluginInterface> getRegisteredPlayers();

    List<MediaContainerDescriptor> getSupportedPlayerContainers();

    void registerDownloaderPlugin(MediaDownloadPluginInterface downloader);

    void deregisterDownloaderPlugin(MediaDownloadPluginInterface downloader);

    List<MediaDownloadPluginInterface> getRegisteredDownloaders();

    List<MediaContainerDescriptor> getSupportedMediaDownloaderContainers();
}
