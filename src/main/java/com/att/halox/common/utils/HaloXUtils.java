package com.att.halox.common.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.att.halox.common.core.HaloXPluginManager;
import com.dalvarel.IProtocol.log.UniversalLogSupporter;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Stream;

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
        DexFile dex = null;
        try {
            dex = new DexFile(context.getPackageCodePath());
            for (Enumeration<String> e = dex.entries(); e.hasMoreElements(); ) {
                String n = e.nextElement();
                if (n.startsWith("com.att.")) {
                    names.add(n);
                }
            }
        } catch (Throwable t) {
            LogUtils.e("HaloXUtils", "cannot list classes: " + t);
        } finally {
            if (dex != null) {
                try {
                    dex.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (names.isEmpty()) {
            addLibraryClassesOfClassFolder(names);
        }
        return names;
    }

    /**
     * On the JVM (the tests' host) the app's code is no dex but a class folder, which holds the
     * other programs too: the login library's own classes (com.att.halox, com.att.astb) are taken
     * from the class folder that holds this class (the root of its URL; none outside a folder).
     */
    private static void addLibraryClassesOfClassFolder(List<String> names) {
        try {
            String name = HaloXUtils.class.getName().replace('.', '/') + ".class";
            String self = String.valueOf(HaloXUtils.class.getResource("/" + name));
            if (!self.startsWith("file:")) {
                return;
            }
            Path root = Paths.get(URI.create(self.substring(0, self.length() - name.length())));
            for (String pkg : new String[]{"com/att/halox", "com/att/astb"}) {
                if (!Files.isDirectory(root.resolve(pkg))) {
                    continue;
                }
                try (Stream<Path> files = Files.walk(root.resolve(pkg))) {
                    files.map(f -> root.relativize(f).toString()).filter(n -> n.endsWith(".class"))
                            .forEach(n -> names.add(n.substring(0, n.length() - 6).replace(File.separatorChar, '.')));
                }
            }
        } catch (Exception e) {
            LogUtils.e("HaloXUtils", "cannot list the class folder: " + e);
        }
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
