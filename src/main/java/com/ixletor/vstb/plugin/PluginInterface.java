package com.ixletor.vstb.plugin;

/**
 * What every plugin tells of itself.
 */
public interface PluginInterface {

    String getId();

    String getVersion();
}
