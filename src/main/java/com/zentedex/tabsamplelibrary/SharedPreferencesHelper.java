package com.zentedex.tabsamplelibrary;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers over three kinds of preference storage: a boolean in "MyAppPreferences", a JSON
 * list in "my_preferences", and one file per name for pairing JSON. USER_PREFERENCES_KEY is used
 * in both shared files with different value types.
 */
public class SharedPreferencesHelper {

    private static final String PREF_NAME = "MyAppPreferences";
    public static final String USER_PREFERENCES_KEY = "user_pref_key";

    /**
     * Saves under any key, but getValueByKey reads only USER_PREFERENCES_KEY, so it sees a value
     * only when key equals that constant.
     */
    public static void saveKeyAndValue(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value); // Save the key-value pair
        editor.apply(); // Use apply() for asynchronous save, or commit() for synchronous save
    }

    // Method to retrieve the value for the fixed key
    public static boolean getValueByKey(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(USER_PREFERENCES_KEY, false); // Default value is false if not found
    }

/**
 * Appends value1 as "valueN", where N starts at the current entry count plus one, e.g.
 * {"value1":"a","value2":"b"} gives "value3". After a removal the count can equal a key still in
 * use, and N then moves up to the next free number: {"value1","value3"} gives "value4".
 */
public static void saveKeyAndValues(Context context, String value1) {
    SharedPreferences sharedPreferences = context.getSharedPreferences("my_preferences", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();

    // Use the USER_PREFERENCES_KEY constant
    String existingValues = sharedPreferences.getString(USER_PREFERENCES_KEY, "{}");

    // If the stored text is not a JSON object, the exception is printed and nothing is written.
    try {
        // Convert existing JSON string to JSONObject
        JSONObject jsonObject = new JSONObject(existingValues);

        // Generate a unique key for the new entry
        int newKey = jsonObject.length() + 1;
        while (jsonObject.has("value" + newKey)) newKey++;

        // Add new value with a unique key
        jsonObject.put("value" + newKey, value1);

        // Save the updated JSONObject as a JSON string with the fixed key
        editor.putString(USER_PREFERENCES_KEY, jsonObject.toString());
        editor.apply();
    } catch (JSONException e) {
        e.printStackTrace();
    }
}

    /**
     * Adds {"valueN": value1, "extraValue": value2} under "usnN", unless the same pair is already
     * stored.
     */
    public static void saveKeyAndValues(Context context, String value1, String value2) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("my_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Use the USER_PREFERENCES_KEY constant
        String existingValues = sharedPreferences.getString(USER_PREFERENCES_KEY, "{}");

        try {
            // Convert existing JSON string to JSONObject
            JSONObject jsonObject = new JSONObject(existingValues);

            // Check for duplicate entries to avoid adding the same usn multiple times
            if (!hasDuplicateEntry(jsonObject, value1, value2)) {
                // If no duplicate, add the new entry
                // Generate a unique key for the new entry
                JSONObject json= new JSONObject();
                // One N serves both the outer "usnN" and the inner "valueN". With "usn1" and
                // "usn2" stored, the new entry is "usn3" holding "value3".
                int newKey = jsonObject.length() + 1;
                while (jsonObject.has("usn" + newKey)) newKey++;
                json.put("value" + newKey, value1);
                json.put("extraValue", value2);
                // Add new value pair under the same unique key
                jsonObject.put("usn" + newKey, json);

                // Save the updated JSONObject as a JSON string with the fixed key
                editor.putString(USER_PREFERENCES_KEY, jsonObject.toString());
                editor.apply();
            } else {
                System.out.println("Duplicate entry found. Not adding a new entry.");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * A pair counts as a duplicate only if both value1 and extraValue match. Entries that are not
     * objects, such as those from the single-value save, are skipped, and a missing extraValue
     * compares as "".
     */
    private static boolean hasDuplicateEntry(JSONObject jsonObject, String value1, String value2) {
        // Iterate over the JSON object to check if the value pair already exists
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject jsonPair = jsonObject.optJSONObject(key);

            if (jsonPair != null) {
                String existingValue2 = jsonPair.optString("extraValue", "");
                // The stored value key is numbered per entry, so check every "value" key
                Iterator<String> nestedKeys = jsonPair.keys();
                while (nestedKeys.hasNext()) {
                    String nestedKey = nestedKeys.next();
                    if (nestedKey.startsWith("value")) {
                        String existingValue1 = jsonPair.optString(nestedKey, "");
                        if (existingValue1.equals(value1) && existingValue2.equals(value2)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
    public static void removeKeyAndValues(Context context, String value1, String value2) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("my_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Use the USER_PREFERENCES_KEY constant
        String existingValues = sharedPreferences.getString(USER_PREFERENCES_KEY, "{}");

        try {
            // Convert existing JSON string to JSONObject
            JSONObject jsonObject = new JSONObject(existingValues);

            // Keys are collected first and removed after the loop, so the object is not changed
            // while its keys are being iterated.
            List<String> keysToRemove = new ArrayList<>();

            // Iterate over the JSONObject to find entries with the specified value1 and value2
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.startsWith("usn")) {
                    JSONObject jsonPair = jsonObject.optJSONObject(key);

                    if (jsonPair != null) {
                        // Iterate over nested value pairs within each usn
                        Iterator<String> nestedKeys = jsonPair.keys();
                        while (nestedKeys.hasNext()) {
                            String nestedKey = nestedKeys.next();
                            if (nestedKey.startsWith("value")) {
                                String existingValue1 = jsonPair.optString(nestedKey, "");
                                String existingValue2 = jsonPair.optString("extraValue", "");

                                // Check if the current pair matches the values to be removed
                                if (existingValue1.equals(value1) && existingValue2.equals(value2)) {
                                    // One entry may be added more than once if it holds several
                                    // "value" keys. Removing a key that is already gone has no
                                    // further effect.
                                    keysToRemove.add(key);
                                }
                            }
                        }
                    }
                }
            }

            // Remove identified entries from the JSONObject
            for (String key : keysToRemove) {
                jsonObject.remove(key);
            }

            // Save the updated JSONObject as a JSON string with the fixed key
            editor.putString(USER_PREFERENCES_KEY, jsonObject.toString());
            editor.apply();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns "value, extraValue" for every "value" key of every entry. Any entry that is not an
     * object, or any entry without extraValue, throws, and the whole call then returns an empty
     * list.
     */
    public static List<String> getValues1(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("my_preferences", Context.MODE_PRIVATE);

        // Use the USER_PREFERENCES_KEY constant
        String existingValues = sharedPreferences.getString(USER_PREFERENCES_KEY, "{}");

        // Parse the JSON string into a JSONObject
        try {
            JSONObject jsonObject = new JSONObject(existingValues);
            List<String> valuesList = new ArrayList<>();

            // Iterate over the JSONObject to extract values
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject keyValuePair = jsonObject.getJSONObject(key);

                // Extract values from the key-value pair
                Iterator<String> innerKeys = keyValuePair.keys();
                while (innerKeys.hasNext()) {
                    String innerKey = innerKeys.next();
                    if (innerKey.startsWith("value")) {
                        String value = keyValuePair.getString(innerKey);
                        // Add value to the list
                        valuesList.add(value+", "+ keyValuePair.getString("extraValue"));
                    }
                }
            }

            return valuesList;

        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Removes only the first top-level entry whose value, read as a string, equals value1. The
     * break ends iteration immediately, so the iterator is never advanced after the object
     * changes.
     */
    public static void removeKeyAndValue(Context context, String value1) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("my_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Use the USER_PREFERENCES_KEY constant
        String existingValues = sharedPreferences.getString(USER_PREFERENCES_KEY, "{}");

        try {
            // Convert existing JSON string to JSONObject
            JSONObject jsonObject = new JSONObject(existingValues);

            // Iterate through the JSON object to find and remove the matching key-value pair
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (jsonObject.optString(key).equals(value1)) {
                    keys.remove();
                    jsonObject.remove(key);
                    break;
                }
            }

            // Save the updated JSONObject as a JSON string with the fixed key
            editor.putString(USER_PREFERENCES_KEY, jsonObject.toString());
            editor.apply();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every top-level value of the "my_preferences" JSON as a string. Unreadable stored
     * text gives an empty list.
     */
    public static List<String> getValues(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("my_preferences", Context.MODE_PRIVATE);

        // Use the USER_PREFERENCES_KEY constant
        String existingValues = sharedPreferences.getString(USER_PREFERENCES_KEY, "{}");

        // Parse the JSON string into a JSONObject
        try {
            JSONObject jsonObject = new JSONObject(existingValues);
            List<String> valuesList = new ArrayList<>();

            // Iterate over the JSONObject to extract values
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.getString(key);
                valuesList.add(value);
            }

            return valuesList;

        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }


    /**
     * valueName serves as both the preferences file name and the key inside it, so each name gets
     * its own file.
     */
    public static void saveKeyAndValues(Context context, String valueName, JSONObject jsonObject) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(valueName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Convert JSONObject to a JSON string and save it in SharedPreferences
        editor.putString(valueName, jsonObject.toString());
        editor.apply();
    }
    /**
     * Returns null when nothing is stored or the stored text does not parse, so callers must check
     * for null.
     */
    public static JSONObject getValuesByKey(Context context, String valueName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(valueName, Context.MODE_PRIVATE);

        // Retrieve the JSON string from SharedPreferences
        String jsonString = sharedPreferences.getString(valueName, null);

        // Convert the JSON string to a JSONObject and return it
        if (jsonString != null) {
            try {
                return new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Return null if no JSON data is found or an error occurs
        return null;
    }



}
