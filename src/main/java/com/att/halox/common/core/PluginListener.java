package com.att.halox.common.core;

import com.att.halox.common.conf.PluginStatus;

/**
 * Callback of the HaloX/login calls that report to a PluginListener.
 */
public interface PluginListener {
    void onPluginStatus(PluginStatus pluginStatus);
}
