/*
 * Turns selected classes into reflective plugin bridges without needing them to implement IPlugin.
 * Only classes whose simple name matches an entry of allPlugins_independent are handled: each is
 * instantiated, its PluginID, installPlugin, runPlugin and uninstallPlugin methods are looked up
 * by name, and the returned id, the instance and the three lifecycle methods are wrapped in a
 * BridgeReflect for listener.onObjectBasedPluginFound. Each reflection failure in the catch list
 * is logged and the class is skipped.
 */
package com.att.halox.common.pluginBoss;

import com.att.halox.common.bridge.BridgeReflect;
import com.att.halox.common.bridge.PluginBridgeClassName;
import com.att.halox.common.core.PluginDiscoveryListener;
import com.att.halox.common.utils.LogUtils;
import com.dalvarel.itool.SystemUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Plugin ObjectPluginProcessor to process all classes
 * plugin class processing
 */
public class ObjectPluginProcessor  implements ClzzProcessor {
    /**
     * Matching compares getValue() with the class's simple name only, so the package is ignored
     * and same-named classes in different packages all match.
     */
    private  static final PluginBridgeClassName[] allPlugins_independent={
            PluginBridgeClassName.LogHotPluginSupport
    } ;

    /**
     * ObjectPlugin class filtering
     * @param plugin_clz_name Notifies class name
     * @return true if the class name is one of the independent plugins
     */
    private static boolean isThePluginClass(String plugin_clz_name) {
        // Anonymous classes have an empty simple name and are rejected here.
        if(SystemUtil.isTxtEmpty(plugin_clz_name))
            return false;

        for(PluginBridgeClassName plugin : allPlugins_independent){
            if(plugin_clz_name.equals(plugin.getValue())){
                return true;
            }
        }

        return false;
    }

    public ObjectPluginProcessor() {
    }

    /**
     * Plugin ObjectPluginProcessor Implemented
     * @param plugin_ipc_clz Notifies class
     * @param listener Plugin discovery listener
     */
    @Override
    public void processClazz(Class plugin_ipc_clz, PluginDiscoveryListener listener) {
        // runPlugin must be declared with exactly these parameter types; for example a
        // runPlugin(String, String, Object) is not found and raises NoSuchMethodException.
        Class[] mParameterTypes = {String.class, Object.class, Object.class};
        try {
            if(!isThePluginClass(plugin_ipc_clz.getSimpleName()))
                return ;
            Object clz_obj = plugin_ipc_clz.newInstance();
            if(clz_obj == null){
                LogUtils.d("DefaultPluginManager","clz_obj instance is null in initPlugins...... ");
                return ;
            }
            LogUtils.d("DefaultPluginManager","Loading class " + plugin_ipc_clz.getSimpleName() + " ........... ");

            //IPlugin
            Method mPluginID = plugin_ipc_clz.getDeclaredMethod("PluginID");
            // getDeclaredMethod sees only methods declared on this class, not inherited ones, and
            // throws NoSuchMethodException when one is missing.
            Method InstallMethod = plugin_ipc_clz.getDeclaredMethod("installPlugin");
            Method RunMethod =  plugin_ipc_clz.getDeclaredMethod("runPlugin",mParameterTypes);
            Method UninstallMethod = plugin_ipc_clz.getDeclaredMethod("uninstallPlugin");
            if(mPluginID == null || InstallMethod == null || RunMethod == null || UninstallMethod == null)  {

                LogUtils.d("ObjectPluginProcessor","invalid IMethod ........ ");

            } else {
                Object plugin_id_obj = mPluginID.invoke(clz_obj);
                if(plugin_id_obj != null) {
                    LogUtils.d("ObjectPluginProcessor","Loading plugin " + plugin_id_obj + " ........... ");
                    // PluginID must return a String; any other return type throws
                    // ClassCastException, which none of the catch blocks handle, so it leaves
                    // processClazz.
                    String plugin_id = (String) plugin_id_obj;
                    BridgeReflect pAssemble = new BridgeReflect(plugin_id, clz_obj, InstallMethod, RunMethod, UninstallMethod);
                    listener.onObjectBasedPluginFound(pAssemble);
                } else{
                    LogUtils.e("ObjectPluginProcessor","Plugin id is null in " + plugin_ipc_clz.getSimpleName());
                }
                LogUtils.d("ObjectPluginProcessor","Loading class " + plugin_ipc_clz.getSimpleName() + " successfully! " );
            }
        } catch (InstantiationException e) {
            LogUtils.e("ObjectPluginProcessor", e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtils.e("ObjectPluginProcessor", e.getMessage());
        } catch (NoSuchMethodException e) {
            LogUtils.e("ObjectPluginProcessor", e.getMessage());
        } catch (SecurityException e) {
            LogUtils.e("ObjectPluginProcessor", e.getMessage());
        } catch (IllegalArgumentException e) {
            LogUtils.e("ObjectPluginProcessor", e.getMessage());
        } catch (InvocationTargetException e) {
            LogUtils.e("ObjectPluginProcessor", e.getMessage());
        }
    }

}
