package com.att.halox.common.core;

import com.att.halox.common.conf.PluginStatus;

/* GEN */
public interface PluginListener {
    void onPluginStatus(PluginStatus arg0);
}
