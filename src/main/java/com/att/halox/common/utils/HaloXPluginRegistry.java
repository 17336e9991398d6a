/*
 * Keeps a process-wide registry of discovered plugins and invokes them by id. The first
 * getInstance call builds the single instance, whose constructor runs a DefaultPluginFinder. The
 * finder fills two static maps through discoveryListener, one of IPlugin objects and one of
 * reflection-based BridgeReflect entries, both keyed by plugin id. invokePlugin checks the IPlugin
 * map first, falls back to the reflection map, and reports status to the data object when it is a
 * PluginListener; isPluginAvaiable checks the same two maps. pluginUninstaller removes an id from
 * both maps, and pluginLogger forwards plugin log calls to LogUtils.
 */
package com.att.halox.common.utils;

import android.content.Context;

import com.att.halox.common.bridge.BridgeReflect;
import com.att.halox.common.conf.PluginStatus;
import com.att.halox.common.core.HaloXPluginManager;
import com.att.halox.common.core.PluginDiscoveryListener;
import com.att.halox.common.core.PluginListener;
import com.att.halox.common.pluginBoss.ClazzUtils;
import com.att.halox.common.pluginBoss.PluginMemeryUninstaller;
import com.dalvarel.IProtocol.bridge.IPlugin;
import com.dalvarel.IProtocol.log.UniversalLogSupporter;
import com.dalvarel.itool.SystemUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

class HaloXPluginRegistry implements HaloXPluginManager {

    /**
     * Created once by getInstance; later calls return it whatever context they pass, so discovery
     * uses the first caller's context.
     */
    private static HaloXPluginManager instance;

    private final Context context;
    /**
     * Built with the class processors from ClazzUtils and used only for the discovery run in the
     * constructor.
     */
    private final PluginFinder pluginFinder;

    /**
     * Both maps are static and shared by every caller. A plugin found twice under the same id
     * keeps only its last entry, since put replaces the earlier one.
     */
    private static final Map<String, BridgeReflect> bridgeReflectMap = new HashMap<>();
    private static final Map<String, IPlugin> xPluginMap = new HashMap<>();

    //removes an uninstalled plugin from the in-memory registries.
    public static PluginMemeryUninstaller pluginUninstaller = new PluginMemeryUninstaller() {
        @Override
        public void uninstallPlugin(String pluginID) {
            // Null or empty ids are ignored, so nothing is removed for them.
            if (SystemUtil.isTxtEmpty(pluginID)) return;
            xPluginMap.remove(pluginID);
            bridgeReflectMap.remove(pluginID);
        }
    };

    //implements UniversalLogSupporter interface, support plugin project to log!
    public static final UniversalLogSupporter pluginLogger = new UniversalLogSupporter() {
        @Override
        public void v(String tag, String msg) {
            LogUtils.v(tag, msg);
        }

        @Override
        public void w(String tag, String msg) {
            LogUtils.w(tag, msg);
        }

        @Override
        public void d(String tag, String msg) {
            LogUtils.d(tag, msg);
        }

        @Override
        public void i(String tag, String msg) {
            LogUtils.i(tag, msg);
        }

        @Override
        public void e(String tag, String msg) {
            LogUtils.e(tag, msg);
        }
    };

    /**
     * Called by the finder for each plugin it discovers, and files each kind into its own map
     * under the plugin's id.
     */
    private static final PluginDiscoveryListener discoveryListener = new PluginDiscoveryListener() {
        public void onObjectBasedPluginFound(BridgeReflect bridgeReflect) {
            bridgeReflectMap.put(bridgeReflect.getPlugin_id(), bridgeReflect);
        }

        public void onXPluginFound(IPlugin plugin) {
            xPluginMap.put(plugin.PluginID(), plugin);
        }
    };


    /**
     * Discovery runs only here, so the maps hold the plugins found when the first instance was
     * built.
     */
    private HaloXPluginRegistry(Context context) {
        this.context = context;
        pluginFinder = new DefaultPluginFinder(ClazzUtils.getClzzProcessors());
        discoverPlugins();
    }

    public static HaloXPluginManager getInstance(Context context) {
        if (instance == null) {
            instance = new HaloXPluginRegistry(context);
        }
        return instance;
    }

    private void discoverPlugins() {
        pluginFinder.discoverPlugin(context, discoveryListener);
    }

    @Override
    public void destroyPlugin(Context context) {
        //todo. not implemented
    }


    /**
     * Invoke Plugins dynamically, if it can be found! no matter it is independent plugin or inside plugin!
     *
     * @param data passed to the plugin; a <code>PluginListener</code> also receives status updates
     */
    @Override
    public void invokePlugin(Context context, String pluginID, String flag, Object data) {
        Map<String, IPlugin> xpluginMap = xPluginMap;
        int xpluginSize = xpluginMap.size();
        Map<String, BridgeReflect> bridgeReflectMap = HaloXPluginRegistry.bridgeReflectMap;
        int bridgeReflectSize = bridgeReflectMap.size();
        // Reports how many plugins of each kind are registered; for example, 1 and 0 when only one
        // IPlugin was found.
        LogUtils.d("c", "plugin details XPlugin:" + xpluginSize + ",independent Plugins:" + bridgeReflectSize);

        //----------------------------------------------------------------------------------
        //step 1 check pluginID
        //----------------------------------------------------------------------------------
        if (SystemUtil.isTxtEmpty(pluginID)) {
            // A PluginListener passed as data is told PLUGIN_NOT_FOUND; any other data type gets
            // no notice.
            if (data != null && data instanceof PluginListener) {
                PluginListener pluginListener = (PluginListener) data;
                pluginListener.onPluginStatus(PluginStatus.PLUGIN_NOT_FOUND);
            }
            LogUtils.e("c", "pluginID is null in invokePlugin...");
            return;
        }


        //----------------------------------------------------------------------------------
        //step 2 check parameter fourth
        //----------------------------------------------------------------------------------
        if (data == null)
            LogUtils.e("c", "the fourth paramter of OAuthContext.invokePlugin(Context context,String pluginID,String flag,Object data) is null! not going to delivery response by PluginCallBack callback!");

        // Order of statuses a listener sees: on a successful run, PLUGIN_PREPROCESS, then
        // PLUGIN_FOUND, then PLUGIN_INVOKE_COMPLETE; for an unknown id, PLUGIN_PREPROCESS, then
        // PLUGIN_NOT_FOUND.
        if (data != null && data instanceof PluginListener) {
            PluginListener pluginListener = (PluginListener) data;
            pluginListener.onPluginStatus(PluginStatus.PLUGIN_PREPROCESS);
        }

        //----------------------------------------------------------------------------------
        //step 3 invoke plugin by <State>xPlugin</State> pluginID
        //----------------------------------------------------------------------------------
        IPlugin targetPlugin = xpluginMap.get(pluginID);
        // An IPlugin registered under the id takes precedence; the reflection map is consulted
        // only when this lookup misses.
        if (targetPlugin != null) {
            if (data != null && data instanceof PluginListener) {
                PluginListener pluginListener = (PluginListener) data;
                LogUtils.d("c", "pluginListener invoking PluginStatus.PLUGIN_FOUND in targetPlugin");
                pluginListener.onPluginStatus(PluginStatus.PLUGIN_FOUND);
            }
            LogUtils.d("c", "found the plugin :" + pluginID + ",start to invoke the plugin....");
            // The plugin's return value is only logged and is not returned to the caller.
            Object aResponse = targetPlugin.runPlugin(flag, context, data);
            LogUtils.d("c", "plugin invoking Successfully,invokePlugin response is:" + aResponse);

            if (data != null && data instanceof PluginListener) {
                PluginListener pluginListener = (PluginListener) data;
                LogUtils.d("c", "pluginListener invoking PluginStatus.PLUGIN_FOUND in targetPlugin");
                pluginListener.onPluginStatus(PluginStatus.PLUGIN_INVOKE_COMPLETE);
            }
            return;
        }

        //----------------------------------------------------------------------------------
        //setp 4 invoke plugin by <State>independent plugin</State> pluginID
        //----------------------------------------------------------------------------------
        BridgeReflect bridgeReflect = bridgeReflectMap.get(pluginID);
        // An id found in neither map ends here with PLUGIN_NOT_FOUND, and nothing is run.
        if (bridgeReflect == null) {
            LogUtils.e("c", "bridgeReflect is null in invokePlugin,invalid pluginID:" + pluginID +
                    " or plugin is not installed in your project,please copy the proper plugin jar file and past into your libs directory!");
            if (data != null && data instanceof PluginListener) {
                PluginListener pluginListener = (PluginListener) data;
                LogUtils.d("c", "pluginListener invoking PluginStatus.PLUGIN_NOT_FOUND  in bridgeReflect");
                pluginListener.onPluginStatus(PluginStatus.PLUGIN_NOT_FOUND);
            }
            return;
        }
        try {
            if (data != null && data instanceof PluginListener) {
                PluginListener pluginListener = (PluginListener) data;
                LogUtils.d("c", "pluginListener invoking PluginStatus.PLUGIN_FOUND  in bridgeReflect");
                pluginListener.onPluginStatus(PluginStatus.PLUGIN_FOUND);
            }
            LogUtils.d("c", "found the plugin IMethod,start to invoke the plugin....");
            // Calls runPlugin reflectively on the stored object, with the same flag, context and
            // data arguments as the IPlugin path.
            Method runPlugin = bridgeReflect.getlMethod_runPlugin();
            Object iModel = bridgeReflect.getObjectItself();
            Object invoke = runPlugin.invoke(iModel, flag, context, data);
            LogUtils.d("c", "plugin invoking Successfully on IMethod ,response is:" + invoke);

            if (data != null && data instanceof PluginListener) {
                PluginListener pluginListener = (PluginListener) data;
                LogUtils.d("c", "pluginListener invoking PluginStatus.PLUGIN_INVOKE_COMPLETE  in bridgeReflect");
                pluginListener.onPluginStatus(PluginStatus.PLUGIN_INVOKE_COMPLETE);
            }
        } catch (IllegalAccessException e) {
            // Each reflection failure is only logged, and a listener then never receives
            // PLUGIN_INVOKE_COMPLETE after its PLUGIN_FOUND.
            LogUtils.e("c", e.getMessage());
        } catch (IllegalArgumentException e) {
            LogUtils.e("c", e.getMessage());
        } catch (InvocationTargetException e) {
            LogUtils.e("c", e.getMessage());
        }

    }

    /**
     * check the plugin is available for the current project or not. to help the developer judge the scenario if contains some specified plugin!
     *
     * @param pluginID which plugin you want to check plugin is available or not.
     * @return true available otherwise not
     */
    @Override
    public boolean isPluginAvaiable(String pluginID) {
        // True when the id is in either map; a null id misses both, because HashMap allows get
        // with a null key.
        IPlugin xPlugin = xPluginMap.get(pluginID);
        if (xPlugin != null) return true;
        BridgeReflect bridgeReflect = bridgeReflectMap.get(pluginID);
        return bridgeReflect == null ? false : true;
    }
}
