/*
 * Static helpers that copy a JSONObject's top-level entries into a new HashMap of strings, and a
 * string map back into a new JSONObject.
 */
package com.ixletor.vstb.exposed.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Converts between string maps and JSON objects.
 */
public final class JsonUtil {

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private JsonUtil() {
    }

    /**
     * @return the object's values as strings; empty for a null object.
     */
    public static Map<String, String> convertToMap(JSONObject jsonObject) {
        Map<String, String> map = new HashMap<String, String>();
        if (jsonObject != null) {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString stores each value in string form: a number 5 becomes "5" and a nested
                // object becomes its JSON text.
                map.put(key, jsonObject.optString(key));
            }
        }
        return map;
    }

    public static JSONObject convertFrom(Map<String, String> map) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Entries are copied one by one into a fresh object; a null map throws
        // NullPointerException here.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            jsonObject.put(entry.getKey(), entry.getValue());
        }
        return jsonObject;
    }
}
