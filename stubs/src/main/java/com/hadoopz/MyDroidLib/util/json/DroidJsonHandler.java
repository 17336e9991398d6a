// Stand-in for MyDroidLib's JSON helper (com.hadoopz.MyDroidLib.util.json.DroidJsonHandler), an
// outside library that is not in the tree and that no package registry here serves. Only ReadMap,
// which the login library uses to read response parameters into its beans.
package com.hadoopz.MyDroidLib.util.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

public final class DroidJsonHandler {

    private DroidJsonHandler() {
    }

    /**
     * Copies into bean every entry of values whose key names one of the bean's fields (its own or
     * inherited), converting the value to the field's type: text, numbers, booleans, and JSON
     * objects or arrays given as text. Fields without an entry, or with a null one, keep their
     * value; static and final fields are left alone. logger is the caller's log sink; the stand-in
     * writes nothing to it.
     *
     * @throws JSONException            if a JSON field's value is not valid JSON
     * @throws IllegalArgumentException if a value cannot be converted to its field's type
     * @throws IllegalAccessException   if a field cannot be written
     */
    public static void ReadMap(Object bean, Map<?, ?> values, Object logger)
            throws JSONException, IllegalArgumentException, IllegalAccessException {
        if (bean == null || values == null) {
            return;
        }
        for (Class<?> type = bean.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || field.isSynthetic()) {
                    continue;
                }
                Object value = values.get(field.getName());
                if (value == null) {
                    continue;
                }
                field.setAccessible(true);
                field.set(bean, convert(value, field.getType(), field.getName()));
            }
        }
    }

    private static Object convert(Object value, Class<?> type, String name) throws JSONException {
        if (type.isInstance(value)) {
            return value;
        }
        String text = value.toString().trim();
        if (type == String.class || type == CharSequence.class) {
            return value.toString();
        }
        if (type == int.class || type == Integer.class) {
            return Integer.parseInt(text);
        }
        if (type == long.class || type == Long.class) {
            return Long.parseLong(text);
        }
        if (type == double.class || type == Double.class) {
            return Double.parseDouble(text);
        }
        if (type == float.class || type == Float.class) {
            return Float.parseFloat(text);
        }
        if (type == short.class || type == Short.class) {
            return Short.parseShort(text);
        }
        if (type == boolean.class || type == Boolean.class) {
            if ("true".equalsIgnoreCase(text)) {
                return Boolean.TRUE;
            }
            if ("false".equalsIgnoreCase(text)) {
                return Boolean.FALSE;
            }
            throw new IllegalArgumentException("field " + name + ": not a boolean: " + text);
        }
        if (type == JSONObject.class) {
            return new JSONObject(text);
        }
        if (type == JSONArray.class) {
            return new JSONArray(text);
        }
        throw new IllegalArgumentException("field " + name + ": cannot read a " + value.getClass().getName()
                + " into a " + type.getName());
    }
}
