package com.obmelia.drmagent.v2.internal.nativeplayer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * HLS settings of the ExoPlayer path; a setting not set has its default.
 */
public final class PlayerConfig {
    public static final class Keys {
        public enum Hls {
            /** Send playlist requests to the URL an earlier request for them ended at. */
            USE_SESSION_HELPER(Boolean.FALSE);

            final Object defaultValue;

            Hls(final Object defaultValue) {
                this.defaultValue = defaultValue;
            }
        }

        private Keys() {
        }
    }

    private static final Map<Keys.Hls, Object> VALUES = new ConcurrentHashMap<Keys.Hls, Object>();

    private PlayerConfig() {
    }

    public static Object get(final Keys.Hls key) {
        final Object value = VALUES.get(key);
        return value != null ? value : key.defaultValue;
    }

    public static void set(final Keys.Hls key, final Object value) {
        VALUES.put(key, value);
    }
}
