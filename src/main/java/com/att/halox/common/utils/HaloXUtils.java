package com.att.halox.common.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.att.halox.common.core.HaloXPluginManager;
import com.dalvarel.IProtocol.log.UniversalLogSupporter;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import dalvik.system.DexFile;

/**
 * Device and plugin helpers of the HaloX core.
 */
public final class HaloXUtils {
    private HaloXUtils() {
    }

    /** True when the device has a SIM in the ready state. */
    public static boolean isSIMReady(Context context) {
        if (context == null) {
            return false;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /** Names of the classes in the app's own code under com.att; empty when the code can't be read. */
    @SuppressWarnings("deprecation")
    public static List<String> getAllClasses(Context context) {
        List<String> names = new ArrayList<>();
        if (context == null) {
            return names;
        }
        try {
            DexFile dex = new DexFile(context.getPackageCodePath());
            for (Enumeration<String> e = dex.entries(); e.hasMoreElements(); ) {
                String n = e.nextElement();
                if (n.startsWith("com.att.")) {
                    names.add(n);
                }
            }
        } catch (Throwable t) {
            LogUtils.e("HaloXUtils", "cannot list classes: " + t);
        }
        return names;
    }

    public static boolean isPluginAvaiable(Context context, String pluginID) {
        return HaloXPluginRegistry.getInstance(context).isPluginAvaiable(pluginID);
    }

    /** Runs the plugin with the given flag, handing it the log supporter as its data. */
    public static void invokePlugin(Context context, String pluginID, String flag, UniversalLogSupporter log) {
        HaloXPluginManager manager = HaloXPluginRegistry.getInstance(context);
        manager.invokePlugin(context, pluginID, flag, log);
    }
}
