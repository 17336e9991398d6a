package com.att.halox.common.pluginBoss;

import com.att.halox.common.core.PluginDiscoveryListener;

import java.util.List;

/**
 * Callback of the HaloX/login calls that report to a ClzzProcessor.
 */
public interface ClzzProcessor {
    void processClazz(Class plugin_ipc_clz, PluginDiscoveryListener pluginDiscoveryListener);
}
