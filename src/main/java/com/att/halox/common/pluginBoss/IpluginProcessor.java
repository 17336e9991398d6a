/*
 * Hands each concrete IPlugin implementation to the listener through onXPluginFound. It skips
 * classes not assignable to IPlugin, and the IPlugin interface itself, then instantiates the rest
 * through their no-argument constructor; instantiation errors are only logged.
 */
package com.att.halox.common.pluginBoss;

import com.att.halox.common.core.PluginDiscoveryListener;
import com.att.halox.common.utils.LogUtils;
import com.dalvarel.IProtocol.bridge.IPlugin;

/**
 * Plugin IpluginProcessor to process all the Classes
 */

public class IpluginProcessor implements ClzzProcessor{

    /**
     * Plugin IpluginProcessor Implemented
     * @param plugin_ipc_clz Notifies class
     * @param listener Plugin discovery listener
     */
    @Override
    public void processClazz(Class plugin_ipc_clz, PluginDiscoveryListener listener) {
        //IPlugin
        if(!IPlugin.class.isAssignableFrom(plugin_ipc_clz) || plugin_ipc_clz == IPlugin.class)
            return;

        // Abstract classes or sub-interfaces of IPlugin pass the check above but fail here with
        // InstantiationException, so they are logged and never reported.
        try {
            Object clz_obj = plugin_ipc_clz.newInstance();
            if(clz_obj == null)
                return;

            if(clz_obj instanceof IPlugin ){
                LogUtils.d("IpluginProcessor","the obj is IPlugin type,Loading class " + plugin_ipc_clz.getSimpleName() + " successfully! " );
                listener.onXPluginFound((IPlugin) clz_obj);
            }  else {
                LogUtils.d("IpluginProcessor","the obj is not IPlugin type");
            }
        } catch (InstantiationException e) {
            LogUtils.e("IpluginProcessor", e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtils.e("IpluginProcessor", e.getMessage());
        }
    }
}
