package com.obmelia.drmagent.v2.internal.nativeplayer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Switches of the agent's native player; an option not set has its default.
 */
public final class NativePlayerSettings {
    public static final class Options {
        public enum Flag {
            /** Play with several native threads. */
            MULTI_THREADED(Boolean.TRUE),
            /** Delete the smooth-streaming manifest cache when the content is released. */
            DELETE_CACHE_ON_RELEASE(Boolean.FALSE);

            final Object defaultValue;

            Flag(final Object defaultValue) {
                this.defaultValue = defaultValue;
            }
        }

        private Options() {
        }
    }

    private static final Map<Options.Flag, Object> VALUES = new ConcurrentHashMap<Options.Flag, Object>();

    private NativePlayerSettings() {
    }

    public static Object get(final Options.Flag flag) {
        final Object value = VALUES.get(flag);
        return value != null ? value : flag.defaultValue;
    }

    public static void set(final Options.Flag flag, final Object value) {
        VALUES.put(flag, value);
    }
}
