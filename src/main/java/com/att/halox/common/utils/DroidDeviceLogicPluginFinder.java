package com.att.halox.common.utils;

import android.content.Context;

import com.att.halox.common.core.PluginDiscoveryListener;

/**
 * A plugin finder for Android devices: discovery is done by doPluginDiscover.
 */
public abstract class DroidDeviceLogicPluginFinder extends PluginFinder {

    @Override
    public void discoverPlugin(Context context, PluginDiscoveryListener listener) {
        doPluginDiscover(context, listener);
    }

    public abstract void doPluginDiscover(Context context, PluginDiscoveryListener listener);
}
