package com.att.halox.common.pluginBoss;

import com.att.halox.common.core.PluginDiscoveryListener;

import java.util.List;

/* GEN */
public interface ClzzProcessor {
    void processClazz(Class plugin_ipc_clz, PluginDiscoveryListener arg1);
}
