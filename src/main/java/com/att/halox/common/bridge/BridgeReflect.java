/*
 * Holds a plugin's id, the plugin object and three reflected Method handles for install, run and
 * uninstall, all final and fixed at construction. The class never invokes them itself. A caller
 * reads a handle and passes getObjectItself() to Method.invoke, which throws
 * IllegalArgumentException if the object is not an instance of the method's declaring class.
 * Nothing here checks for nulls, so a missing handle comes back as null.
 */
package com.att.halox.common.bridge;

import java.lang.reflect.Method;

/**
 * A plugin object found by name (not by interface) with its install, run and uninstall methods,
 * to be called by reflection.
 */
public class BridgeReflect {
    private final String plugin_id;
    private final Object objectItself;
    private final Method lMethod_installPlugin;
    private final Method lMethod_runPlugin;
    private final Method lMethod_uninstallPlugin;

    public BridgeReflect(String plugin_id, Object objectItself, Method installPlugin, Method runPlugin,
                         Method uninstallPlugin) {
        this.plugin_id = plugin_id;
        this.objectItself = objectItself;
        this.lMethod_installPlugin = installPlugin;
        this.lMethod_runPlugin = runPlugin;
        this.lMethod_uninstallPlugin = uninstallPlugin;
    }

    public String getPlugin_id() {
        return plugin_id;
    }

    public Object getObjectItself() {
        return objectItself;
    }

    public Method getlMethod_installPlugin() {
        return lMethod_installPlugin;
    }

    public Method getlMethod_runPlugin() {
        return lMethod_runPlugin;
    }

    public Method getlMethod_uninstallPlugin() {
        return lMethod_uninstallPlugin;
    }
}
