package com.dalvarel.IProtocol.bridge;

/**
 * A plugin found at run time and run through the plugin registry.
 */
public interface IPlugin {
    String PluginID();

    void installPlugin();

    void uninstallPlugin();

    Object runPlugin(String projectId, Object context, Object log);

}
