/*
 * Offers two kinds of storage under one store name. Row-style table operations go to the SQLite
 * helper that getDatabase resolves for that name. When getDatabase returns null, they go to the
 * DatabaseManager singleton, which is given the store name. Typed properties (string, boolean,
 * long, JSON array, JSON object) go to a SharedPrefManagerUtil created for the same name. JSON
 * values are stored as text and parsed again on read. The helper is looked up again on every
 * operation rather than cached.
 */
package com.ixletor.vstb.exposed.database;

import android.content.Context;
import android.util.Log;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.util.SharedPrefManagerUtil;
import com.ixletor.vstb.service.database.AbstractSQLiteOpenHelper;
import com.ixletor.vstb.service.database.CiscoServiceDatabase;
import com.ixletor.vstb.service.database.DatabaseManager;
import com.ixletor.vstb.service.database.OpenVideoServiceDatabase;
import com.ixletor.vstb.service.database.OrtsDatabase;
import com.ixletor.vstb.service.database.VstbDataBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.Validate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class CustomDataStore  {

    /**
     * These are the table and column names for the rows that storeItem writes and getStoredValue
     * reads.
     */
    private static final String DATA_STORE_TABLE = "DataStoreItemProperties";
    private static final String KEY_FIELD = "Key";
    private static final String TYPE_FIELD = "Type";
    private static final String VALUE_FIELD = "Value";

    private static final boolean DEFAULT_FLAG = false;

    /**
     * The preferences are scoped by storeName, so two instances with the same name share the same
     * properties.
     */
    private final SharedPrefManagerUtil prefManager;
    private final String storeName;

    public CustomDataStore(String storeName) {
        this.storeName = storeName;
        prefManager = new SharedPrefManagerUtil(this.storeName);
    }

    /**
     * getDatabase is evaluated twice here, once for the null test and once for the query. Both
     * calls resolve the same helper for a given name.
     */
    public List<Map<String, String>> getObjects(String tableName, Map<String, String> key) {
        if (getDatabase(storeName) == null){
            return DatabaseManager.getInstance().getObjects(storeName, tableName, key);
        }
        return getDatabase(storeName).getObjects( tableName, key);
    }

    /**
     * On the database path, the entries of mapToUpdate are copied into the caller's keyToUpdate
     * map, overwriting any equal keys. The merged map is inserted as one row, and the insert
     * result is returned as text through String.valueOf. The caller's map is left modified.
     */
    public String setObject(String tableName, Map<String, String> mapToUpdate, Map<String, String> keyToUpdate) {
        if (getDatabase(storeName) == null){
            return DatabaseManager.getInstance().setObject(storeName, tableName, mapToUpdate, keyToUpdate);
        }
        keyToUpdate.putAll(mapToUpdate);
        return String.valueOf(getDatabase(storeName).insertObject(tableName, keyToUpdate));
    }

    public List<Map<String, String>> removeObjects(String tableName, Map<String, String> mapToDelete) {
        if (getDatabase(storeName) == null){
            return DatabaseManager.getInstance().removeObjects(storeName, tableName, mapToDelete);
        }
        return getDatabase(storeName).removeObjects(tableName, mapToDelete);
    }

    /**
     * Store names without a helper are wiped through DatabaseManager. Store names with a helper
     * purge their own database.
     */
    public void purge() {
        if (getDatabase(storeName) == null) {
            DatabaseManager.getInstance().wipeDatabase(storeName);
            return;
        }
        getDatabase(storeName).purgeDatabase();
    }

    /**
     * The keys are copied into a new list before wrapping, so the result is a read-only snapshot
     * that later writes do not change.
     */
    public List<String> getAllKeys() {
        return Collections.unmodifiableList(new ArrayList<String>(prefManager.getAllPreferences().keySet()));
    }

    /**
     * The map returned by the preference manager is wrapped read-only, so callers cannot modify it
     * through this view.
     */
    public Map<String, Object> getAllProperties() {
        return Collections.unmodifiableMap(prefManager.getAllPreferences());
    }

    public void setStringProperty(String key, String value) {
        CoreManager.aLog().d("setStringProperty(%s, %s)", key, value);
        prefManager.putString(key, value);
    }

    /**
     * Same as optStringProperty with a null default, so a missing key yields null.
     */
    public String getStringProperty(String key) {
        return optStringProperty(key, null);
    }

    public String optStringProperty(String key, String defaultValue) {
        String storedValue = prefManager.getString(key, defaultValue);

        String valueToReturn = storedValue;

        CoreManager.aLog().d("optStringProperty(%s) : default: %s - returning: %s", key, defaultValue, valueToReturn);

        return valueToReturn;
    }

    public void setBooleanProperty(String key, Boolean value) {
        CoreManager.aLog().d("setStringProperty(%s, %s)", key, value);
        prefManager.putBoolean(key, value);
    }

    public Boolean getBooleanProperty(String key) {
        return optBooleanProperty(key, null);
    }

    /**
     * Passing a null default lets a missing key return null rather than false.
     */
    public Boolean optBooleanProperty(String key, Boolean defaultValue) {
        Boolean valueToReturn = prefManager.getBoolean(key, defaultValue);
        CoreManager.aLog().d("optStringProperty(%s) : default: %s - returning: %s", key, defaultValue, valueToReturn);
        return valueToReturn;
    }

    public void setLongProperty(String key, Long value) {
        CoreManager.aLog().d("setLongProperty(%s, %s)", key, value);
        prefManager.putLong(key, value);
    }


    public Long getLongProperty(String key) {
        return optLongProperty(key, null);
    }

    /**
     * getLong needs a primitive default, so 0L is passed. The contains check means that default is
     * never what a caller sees. Example: for an absent key with a null default the result is null,
     * not 0.
     */
    public Long optLongProperty(String key, Long defaultValue) {
        // defaultValue is returned when the key was never stored
        Long valueToReturn = prefManager.contains(key) ? prefManager.getLong(key, 0L) : defaultValue;
        CoreManager.aLog().d("optLongProperty(%s) : default: %s - returning: %s", key, defaultValue, valueToReturn);
        return valueToReturn;
    }

    public void setJSONArray(String key, JSONArray value) {
        CoreManager.aLog().d("setJSONArray(%s, %s)", key, value);
        // A null array is stored as a null string rather than as the text "null".
        String jsonValue = value != null ? JSONArrayInstrumentation.toString(value) : null;
        prefManager.putString(key, jsonValue);
    }

    public JSONArray getJSONArray(String key) {
        return optJSONArray(key, null);
    }

    public JSONArray optJSONArray(String key, JSONArray defaultValue) {
        String jsonValue = null;

        // The default is serialized so that a missing key returns the default's text. That text is
        // then parsed into a new array. Example: with default [1,2] and no stored value, the text
        // "[1,2]" is parsed and a new array with the same content is returned.
        jsonValue = prefManager.getString(key, defaultValue == null ? null : JSONArrayInstrumentation.toString(defaultValue));

        JSONArray valueToReturn = defaultValue;
        if (jsonValue != null){
            try {
                // If parsing fails, valueToReturn stays the original default instance. The log
                // line below is written only in that case.
                valueToReturn = JSONArrayInstrumentation.init(jsonValue);
            } catch (JSONException e) {
                CoreManager.aLog().d("optJSONArray(%s) : %s - default: %s - returning: %s", key, jsonValue, defaultValue, valueToReturn);
            }
        }
        return valueToReturn;
    }

    public void setJSONObject(String key, JSONObject value) {
        CoreManager.aLog().d("setJSONObject(%s, %s)", key, value);

        prefManager.putString(key, value != null ? JSONObjectInstrumentation.toString(value) : null);
    }

    public JSONObject getJSONObject(String key) {
        return optJSONObject(key, null);
    }

    public JSONObject optJSONObject(String key, JSONObject defaultValue) {
        // Follows the same serialize-default-then-parse scheme as optJSONArray.
        String jsonValue = prefManager.getString(key,
                  defaultValue == null ? null : JSONObjectInstrumentation.toString(defaultValue));

        JSONObject valueToReturn = defaultValue;
        if (jsonValue != null) {
            try {
                valueToReturn = JSONObjectInstrumentation.init(jsonValue);
            } catch (JSONException e) {
                // A parse failure is logged as a warning with its stack trace, and the default
                // instance is kept.
                CoreManager.aLog().w("Cannot convert to exception:\n" + Log.getStackTraceString(e));
            }
        }

        // Unlike optJSONArray, this debug line is written on every call, whether or not parsing
        // succeeded.
        CoreManager.aLog().d("optJSONObject(%s) : %s - default: %s - returning: %s", key, jsonValue, defaultValue, valueToReturn);

        return valueToReturn;
    }

    /**
     * Writes one row per property. propertyName must not be null, or Validate throws before
     * anything is written.
     */
    private void storeItem(String propertyName, Object value) {
        Validate.notNull(propertyName);

        // A null value is stored as an empty string. getStoredValue turns an empty string back
        // into null, so a null written here reads back as null.
        if (value == null) {
            value = "";
        }

        Map<String, String> key = new HashMap<>();
        key.put(KEY_FIELD, propertyName);

        Map<String, String> valueProperties = new HashMap<>();
        // Type holds the runtime class name, and Value holds toString(). Example: Long 5 is stored
        // as Type "java.lang.Long", Value "5".
        String valueType = value.getClass().getName();
        valueProperties.put(TYPE_FIELD, valueType);

        String valueStr = value.toString();
        valueProperties.put(VALUE_FIELD, valueStr);

        // setObject copies the Key entry into valueProperties, so on the database path the
        // inserted row holds Key, Type and Value together.
        setObject(DATA_STORE_TABLE, key, valueProperties);
    }

    private String getStoredValue(String propertyName) {
        Validate.notNull(propertyName);

        // Looks up rows by exact Key match through getObjects, so the same database or
        // DatabaseManager routing applies.
        List<Map<String, String>> results =  getObjects(DATA_STORE_TABLE, Collections.singletonMap(KEY_FIELD, propertyName));

        String valueToReturn = null;

        if (results != null && !results.isEmpty()) {
            // More than one matching row makes Validate.isTrue throw an IllegalArgumentException
            // rather than pick one. Zero rows, or a null result, leave valueToReturn null.
            Validate.isTrue(results.size() == 1, "Searching for key: " + propertyName + " revealed " + results.size() + " items when only one should exist");
            valueToReturn = results.get(0).get(VALUE_FIELD);
        }

        // An empty stored value is reported as null. This also makes a value stored as an empty
        // string indistinguishable from a missing one.
        if (valueToReturn != null && valueToReturn.length() == 0) {
            valueToReturn = null;
        }

        return valueToReturn;
    }

    /**
     * Matching is by exact, case-sensitive string across four known keys, and each helper is
     * obtained with the context registered on LibraryManager. Any other key is logged at info
     * level and returns null, which callers in this class treat as the signal to use
     * DatabaseManager. A null key makes the string switch throw a NullPointerException.
     */
    public static final AbstractSQLiteOpenHelper getDatabase(String databaseGroupKey) {
        Context applicationContext = LibraryManager.getInstance().getRegisteredContext();
        switch (databaseGroupKey) {
            case "VSTB":
                return VstbDataBase.getInstance(applicationContext);

            case "ORTS":
                return OrtsDatabase.getInstance(applicationContext);

            case "CISCO_SERVICE":
                return CiscoServiceDatabase.getInstance(applicationContext);

            case "OpenVideoService":
                return OpenVideoServiceDatabase.getInstance(applicationContext);

            default:
                CoreManager.aLog().i("Unable to find the proper database for the provided groupid %s ", databaseGroupKey);
                return null;
        }
    }
}
