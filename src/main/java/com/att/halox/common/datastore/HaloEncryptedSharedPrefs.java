/*
 * Declares a typed key/value store: a getter and a save-and-encrypt method for each of Boolean,
 * Float, Integer, Long and String, plus a clear.
 */
package com.att.halox.common.datastore;

/**
 * A key/value store whose values are kept encrypted.
 */
public interface HaloEncryptedSharedPrefs {
    void clearPreferences();

    /**
     * Types are boxed, so null can be passed as a default or as a value.
     */
    Boolean getBooleanData(String key, Boolean defaultValue);

    Float getFloatData(String key, Float defaultValue);

    Integer getIntData(String key, Integer defaultValue);

    Long getLongData(String key, Long defaultValue);

    String getStringData(String key, String defaultValue);

    void saveAndEncryptBooleanData(String key, Boolean value);

    void saveAndEncryptFloatData(String key, Float value);

    void saveAndEncryptIntData(String key, Integer value);

    void saveAndEncryptLongData(String key, Long value);

    void saveAndEncryptStringData(String key, String value);
}
