package com.att.halox.common.conf;

/**
 * The PluginStatus values of the login library.
 */
public enum PluginStatus {
    PLUGIN_FOUND, PLUGIN_NOT_FOUND, PLUGIN_PREPROCESS, PLUGIN_INVOKE_COMPLETE
}
