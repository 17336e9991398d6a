package com.att.halox.common.core;

import com.att.halox.common.bridge.BridgeReflect;
import com.dalvarel.IProtocol.bridge.IPlugin;

/* GEN */
public interface PluginDiscoveryListener {
    void onXPluginFound(IPlugin arg0);
    void onObjectBasedPluginFound(BridgeReflect arg0);
}
