/*
 * Static access point to the active Core. setInstance installs a subclass whose getCore supplies
 * it. aCore and the network and location accessors throw IllegalStateException when any link in
 * the chain is null, and aCore also checks the Core class through validateCore. aLog never throws
 * for a missing instance, core or logger; it falls back to a default logger it builds once.
 */
package com.ixletor.core.config.exposed;

import com.ixletor.core.config.exposed.location.ILocationManager;
import com.ixletor.core.config.exposed.logging.AndroidLogger;
import com.ixletor.core.config.exposed.logging.FormattingLogger;
import com.ixletor.core.config.exposed.logging.ILogger;
import com.ixletor.core.config.exposed.logging.ThreadLogger;
import com.ixletor.core.config.exposed.logging.TraceLogger;
import com.ixletor.core.config.exposed.network.INetworkManager;

import java.lang.reflect.Field;

public abstract class CoreManager {
    private static CoreManager instance;

    private static ILogger defaultLogger;

    public static void setInstance(CoreManager newInstance) {
        instance = newInstance;
    }

    public static CoreManager getInstance() {
        return instance;
    }

    /**
     * Fails in order: no instance, then a null core, then the class check in validateCore.
     */
    public static Core aCore() throws IllegalStateException {
        if (instance == null) {
            throw new IllegalStateException("ConfigFactory instance not set");
        }

        Core result = instance.getCore();
        if (result == null) {
            throw new IllegalStateException("ConfigFactory " + instance
                    + " returns null configuration");
        }
        validateCore(result);
        return result;
    }

    /**
     * Reads the static serialVersionUID of the concrete Core class by reflection and accepts only
     * one fixed value. A missing field, a non-long field or a different value all end in a
     * RuntimeException, because the UnsupportedOperationException thrown inside the try is caught
     * and wrapped as well.
     */
    private static void validateCore(Core core) {
        try {
            Class clazz = core.getClass();
            Field uid = clazz.getDeclaredField("serialVersionUID");
            uid.setAccessible(true);
            // getLong(null) works only for a static field; an instance field makes it throw, and
            // that error is wrapped below.
            long value = uid.getLong(null);
            if (value != 16433134) {
                throw new UnsupportedOperationException(
                        "Only AELCore and MockCore is supported by setConfigComponents for VSTB 5.4 release");
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    public static INetworkManager aNetworkManager() throws IllegalStateException {
        Core config = aCore();
        INetworkManager result = config.getNetworkManager();
        if (result == null) {
            throw new IllegalStateException("Core " + config + " NetworkManager not set");
        }
        return result;
    }

    public static ILocationManager aLocationManager() {
        Core config = aCore();
        ILocationManager result = config.getLocationManager();
        if (result == null) {
            throw new IllegalStateException("Core " + config + " LocationManager not set");
        }
        return result;
    }

    /**
     * Unlike aCore, this does not run validateCore, so any Core with a non-null logger is used.
     */
    public static ILogger aLog() {
        if (instance != null) {
            Core config = instance.getCore();
            if (config != null) {
                ILogger result = config.getLogger();
                if (result != null) {
                    return result;
                }
            }
        }
        // The fallback chain is built once under the class lock and the same object is returned on
        // later calls.
        synchronized (CoreManager.class) {
            if (defaultLogger == null) {
                defaultLogger = new FormattingLogger(new TraceLogger(new ThreadLogger(
                        new AndroidLogger("core", null), "%2$s\t(%1$s)")));
            }
            return defaultLogger;
        }
    }
    public abstract Core getCore();
}
