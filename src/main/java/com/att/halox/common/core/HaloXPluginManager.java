package com.att.halox.common.core;

import android.content.Context;

/**
 * Finds and runs HaloX plugins by id.
 */
public interface HaloXPluginManager {
    boolean isPluginAvaiable(String pluginID);

    void invokePlugin(Context context, String pluginID, String flag, Object data);

    void destroyPlugin(Context context);
}
