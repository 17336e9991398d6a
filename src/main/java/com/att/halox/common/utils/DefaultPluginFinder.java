package com.att.halox.common.utils;

import com.att.halox.common.pluginBoss.ClzzProcessor;

/**
 * The plugin finder the registry uses: scans the app's classes with the given processors.
 */
public class DefaultPluginFinder extends DefaultPluginDiscover {
    public DefaultPluginFinder(ClzzProcessor[] processors) {
        super(processors);
    }
}
