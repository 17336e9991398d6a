/*
 * Copies map entries into an object's fields by reflection. ReadMap takes each key, findField
 * finds the matching instance field up the class chain, and the value's text is parsed into the
 * field's type.
 */
package com.hadoopz.MyDroidLib.util.json;

import com.dalvarel.IProtocol.log.UniversalLogSupporter;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import org.json.JSONException;

/**
 * Fills an object's fields from a map of texts: each key sets the declared String/int/long/boolean
 * field of the same name (in the object's class or its superclasses); keys without a field are
 * skipped.
 */
public final class DroidJsonHandler {
    private static final String TAG = "DroidJsonHandler";

    private DroidJsonHandler() {
    }

    public static void ReadMap(Object target, Map map, UniversalLogSupporter log)
            throws JSONException, IllegalArgumentException, IllegalAccessException {
        // A null target throws, while a null map sets nothing.
        if (target == null) {
            throw new IllegalArgumentException("target is null");
        }
        if (map == null) {
            return;
        }
        for (Object k : map.keySet()) {
            if (k == null) {
                continue;
            }
            String key = k.toString();
            Object raw = map.get(k);
            Field field = findField(target.getClass(), key);
            if (field == null) {
                if (log != null) {
                    log.d(TAG, "no field for " + key);
                }
                continue;
            }
            field.setAccessible(true);
            // Values go through their text form, so an Integer 5 and the String "5" both set an
            // int field to 5.
            String value = raw == null ? null : raw.toString();
            Class<?> type = field.getType();
            try {
                if (type == String.class) {
                    field.set(target, value);
                } else if (type == int.class || type == Integer.class) {
                    // A null value or text like "12a" makes parseInt throw, rethrown as
                    // JSONException; fields set by earlier keys keep their values.
                    field.set(target, Integer.parseInt(value));
                } else if (type == long.class || type == Long.class) {
                    field.set(target, Long.parseLong(value));
                } else if (type == boolean.class || type == Boolean.class) {
                    // parseBoolean never throws: anything but "true" in any case, null included,
                    // gives false. Fields of other types are left unchanged.
                    field.set(target, Boolean.parseBoolean(value));
                }
            } catch (NumberFormatException | NullPointerException e) {
                throw new JSONException("bad value for " + key + ": " + value);
            }
        }
    }

    private static Field findField(Class<?> c, String name) {
        // The nearest class wins, so a subclass field shadows a same-named one above it. A static
        // or final match is passed over, and the search stops before Object.
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    return f;
                }
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }
}
