package com.att.halox.common.datastore;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Implementation of SharedPreference to store the application preference values
 */
public class HaloDataStore implements HaloEncryptedSharedPrefs {

    /* *
     * Stores instance of HaloDataStore
     */
    private static HaloDataStore haloDataStore;

    /**
     * Stores instance of Shared Preferences
     */
    private SharedPreferences sharedPreferences = null;

/**
     * init halo unified dataStore
     *
     * @param context application's context
     */
    private HaloDataStore(Context context,String fileName) {
        // The master key uses the AES-256-GCM scheme, and the file name chooses which encrypted
        // preferences file backs this store.
        try {
            MasterKey masterKeyAlias = new MasterKey.Builder(context)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();
            // Key names are encrypted deterministically (AES-256-SIV), so the same key always maps
            // to the same stored entry and lookups work. Values are encrypted with AES-256-GCM.
            sharedPreferences = EncryptedSharedPreferences.create(
                    context,
                    fileName,
                    masterKeyAlias,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (GeneralSecurityException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * returns HaloDataStore instance
     * @param context - application's context
     * @return HaloDataStore instance
     */
    public static HaloDataStore getInstance(Context context,String fileName){
        // Only the first call that opens the preferences creates the store. Later calls get that
        // same instance whatever context or file name they pass.
        if(haloDataStore==null || haloDataStore.sharedPreferences==null)
            haloDataStore = new HaloDataStore(context,fileName);
        return haloDataStore;
    }

    /**
     * Clears all the preferences stored in shared preference
     */
    @Override
    public void clearPreferences() {
        // apply() writes to disk in the background, but reads see the cleared state at once.
        sharedPreferences.edit().clear().apply();
    }

    /**
     * Fetches the boolean data value of specified key in shared preference
     * @param key          preference key
     * @param defaultValue a default boolean value
     * @return boolean data value
     */
    @Override
    public Boolean getBooleanData(String key, Boolean defaultValue) {
        // defaultValue must not be null, because it is unboxed for the primitive call and a null
        // default throws NullPointerException. The same holds for the float, int and long getters.
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Fetches the float data value of specified key in shared preference
     * @param key          preference key
     * @param defaultValue a default float value
     * @return float data value
     */
    @Override
    public Float getFloatData(String key, Float defaultValue) {
        return sharedPreferences.getFloat(key, defaultValue);
    }

    /**
     * Fetches the integer data value of specified key in shared preference
     * @param key          preference key
     * @param defaultValue a default integer value
     * @return integer data value
     */
    @Override
    public Integer getIntData(String key, Integer defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    /**
     * Fetches the long data value of specified key in shared preference
     * @param key          preference key
     * @param defaultValue a default long value
     * @return long data value
     */
    @Override
    public Long getLongData(String key, Long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }

    /**
     * Fetches the string data value of specified key in shared preference
     * @param key          preference key
     * @param defaultValue a default String value
     * @return String data value
     */
    @Override
    public String getStringData(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * Encrypts the boolean data value and stores it with the specified key under shared preference
     * @param key preference key
     * @param value boolean data value
     */
    @Override
    public void saveAndEncryptBooleanData(String key, Boolean value) {
        // value must not be null, because it is unboxed for putBoolean. The float, int and long
        // savers have the same rule. Each write is applied asynchronously.
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Encrypts the float data value and stores it with the specified key under shared preference
     * @param key preference key
     * @param value float data value
     */
    @Override
    public void saveAndEncryptFloatData(String key, Float value) {
        sharedPreferences.edit().putFloat(key, value).apply();
    }

    /**
     * Encrypts the integer data value and stores it with the specified key under shared preference
     * @param key preference key
     * @param value integer data value
     */
    @Override
    public void saveAndEncryptIntData(String key, Integer value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    /**
     * Encrypts the long data value and stores it with the specified key under shared preference
     * @param key preference key
     * @param value long data value
     */
    @Override
    public void saveAndEncryptLongData(String key, Long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    /**
     * Encrypts the string data value and stores it with the specified key under shared preference
     * @param key preference key
     * @param value String data value
     */
    @Override
    public void saveAndEncryptStringData(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }
}
