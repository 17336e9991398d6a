/*
 * Wraps org.json calls so a failure is logged through CoreManager.aLog and becomes null, an empty
 * object or a skipped entry instead of a thrown JSONException. It also converts maps, string lists
 * and enum sets to and from JSON. The static helpers work on any JSONObject or JSONArray; only the
 * constructors and getSafeString need a SafeJSONObject.
 */
package com.ixletor.core.config.exposed.util;

import com.ixletor.core.config.exposed.CoreManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A JSONObject whose reads and writes log a bad value instead of throwing, with helpers that
 * convert between JSON and collections.
 */
public class SafeJSONObject extends JSONObject {

    public SafeJSONObject() {
        super();
    }

    /**
     * Throws JSONException on text that is not a JSON object; getInstanceFromString logs and
     * returns null instead.
     */
    public SafeJSONObject(String json) throws JSONException {
        super(json);
    }

    /**
     * @return the object parsed from the string, or null if it is not a JSON object.
     */
    public static SafeJSONObject getInstanceFromString(String json) {
        // Null is handled before the constructor, so it returns null without a log entry.
        if (json == null) {
            return null;
        }
        try {
            return new SafeJSONObject(json);
        } catch (JSONException e) {
            CoreManager.aLog().w("Not a JSON object: %s", json, e);
            return null;
        }
    }

    /**
     * @return the object parsed from the string, or an empty one if it is not a JSON object.
     */
    public static JSONObject newJSONObjectSafe(String json) {
        SafeJSONObject result = getInstanceFromString(json);
        // Null and unparsable text both give an empty SafeJSONObject, so callers can read the
        // result without a null check.
        return result != null ? result : new SafeJSONObject();
    }

    public static void putSafe(JSONObject jsonObject, String key, Object value) {
        try {
            // put throws JSONException for a non-finite number such as NaN; the failure is logged
            // with the key and the call returns.
            jsonObject.put(key, value);
        } catch (JSONException e) {
            CoreManager.aLog().w("Could not put %s", key, e);
        }
    }

    public static void putOptSafe(JSONObject jsonObject, String key, Object value) {
        try {
            // putOpt does nothing when the key or the value is null.
            jsonObject.putOpt(key, value);
        } catch (JSONException e) {
            CoreManager.aLog().w("Could not put %s", key, e);
        }
    }

    /**
     * @return the string at the key, or null when there is none.
     */
    public String getSafeString(String key) {
        // isNull is true for a missing key and for JSON null, so both give null; any other value
        // comes back as text, so the number 5 gives "5".
        return isNull(key) ? null : optString(key, null);
    }

    public static JSONObject convertMapToJsonObject(Map<String, ?> map) {
        JSONObject jsonObject = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                // Each value goes through putSafe, so an entry that put rejects is logged and
                // skipped while the rest are kept; a null map gives an empty object.
                putSafe(jsonObject, entry.getKey(), entry.getValue());
            }
        }
        return jsonObject;
    }

    public static Map<String, String> convertJsonObjectToMap(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Values are turned into text, so the number 3 becomes "3"; key order is not kept,
            // since the map is a HashMap.
            map.put(key, jsonObject.optString(key));
        }
        return map;
    }

    public static JSONArray convertListStringToJsonArray(List<String> list) {
        return toJsonArray(list);
    }

    public static List<String> convertJsonArrayToListString(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Each element is turned into text, so a list of numbers comes back as their string
            // forms.
            list.add(jsonArray.optString(i));
        }
        return list;
    }

    /**
     * Enum values are stored by name.
     */
    public static JSONArray convertSetToJsonArray(Set<?> set) {
        return toJsonArray(set);
    }

    public static <E extends Enum<E>> Set<E> convertJsonArrayToSet(JSONArray jsonArray, Class<E> enumClass) {
        if (jsonArray == null) {
            return null;
        }
        Set<E> set = new HashSet<E>();
        // Names must match a constant exactly; an unknown name, such as a lower-case one, is
        // logged and skipped. The set can therefore be smaller than the array, and repeated names
        // collapse into one entry.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                set.add(Enum.valueOf(enumClass, jsonArray.optString(i)));
            } catch (IllegalArgumentException e) {
                CoreManager.aLog().w("No %s named %s", enumClass.getSimpleName(), jsonArray.optString(i));
            }
        }
        return set;
    }

    private static JSONArray toJsonArray(Collection<?> collection) {
        JSONArray jsonArray = new JSONArray();
        if (collection != null) {
            for (Object item : collection) {
                // Enum items are written by name() so convertJsonArrayToSet can read them back
                // with Enum.valueOf; other items go in as they are, and a null collection gives an
                // empty array.
                jsonArray.put(item instanceof Enum ? ((Enum<?>) item).name() : item);
            }
        }
        return jsonArray;
    }
}
