package com.att.halox.common.utils;

import android.content.Context;

import com.att.halox.common.core.PluginDiscoveryListener;

/**
 * Looks through the app for plugins and reports each to the listener.
 */
public abstract class PluginFinder {
    public abstract void discoverPlugin(Context context, PluginDiscoveryListener listener);
}
