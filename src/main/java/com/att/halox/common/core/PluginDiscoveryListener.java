package com.att.halox.common.core;

import com.att.halox.common.bridge.BridgeReflect;
import com.dalvarel.IProtocol.bridge.IPlugin;

/**
 * Callback of the HaloX/login calls that report to a PluginDiscoveryListener.
 */
public interface PluginDiscoveryListener {
    void onXPluginFound(IPlugin plugin);
    void onObjectBasedPluginFound(BridgeReflect bridgeReflect);
}
