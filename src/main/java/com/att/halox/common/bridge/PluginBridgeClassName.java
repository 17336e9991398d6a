package com.att.halox.common.bridge;

/**
 * Simple class names of the plugins that are loaded by name rather than through IPlugin.
 */
public enum PluginBridgeClassName {
    LogHotPluginSupport("LogHotPluginSupport");

    private final String value;

    PluginBridgeClassName(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
