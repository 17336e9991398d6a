package com.adobe.primetime.core.plugin;

/**
 * A plugin of a PluginManager.
 */
public interface IPlugin {

    String getName();

    /**
     * Called when the plugin is added to the manager.
     */
    void bootstrap(PluginManager pluginManager);

    /**
     * Called once every plugin has been added.
     */
    void setup();

    void destroy();

    boolean isEnabled();

    /**
     * Answers a data request of another plugin.
     */
    Object resolveData(String key);
}
