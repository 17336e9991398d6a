package com.att.halox.common.pluginBoss;

/**
 * Drops an uninstalled plugin from the in-memory registries.
 */
public interface PluginMemeryUninstaller {
    void uninstallPlugin(String pluginID);
}
