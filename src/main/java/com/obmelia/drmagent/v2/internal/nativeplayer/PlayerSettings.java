package com.obmelia.drmagent.v2.internal.nativeplayer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Timing settings of playback; a setting not set has its default.
 */
public final class PlayerSettings {
    public static final class Keys {
        public enum Timing {
            /** Seconds before a content key expires in which its licence is renewed. */
            CONTENT_KEY_REFRESH_TIME_WINDOW(Integer.valueOf(60));

            final Object defaultValue;

            Timing(final Object defaultValue) {
                this.defaultValue = defaultValue;
            }
        }

        private Keys() {
        }
    }

    private static final Map<Keys.Timing, Object> VALUES = new ConcurrentHashMap<Keys.Timing, Object>();

    private PlayerSettings() {
    }

    public static Object get(final Keys.Timing key) {
        final Object value = VALUES.get(key);
        return value != null ? value : key.defaultValue;
    }

    public static void set(final Keys.Timing key, final Object value) {
        VALUES.put(key, value);
    }
}
