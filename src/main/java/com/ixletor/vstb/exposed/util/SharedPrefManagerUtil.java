/*
 * Wraps one SharedPreferences instance with typed getters and setters. The no-argument and name
 * constructors open the named private file through the context registered with LibraryManager,
 * while the third accepts any instance directly. put and remove queue their change with apply and
 * return at once. The Atomically methods and purgeData write through commit and return whether the
 * change was stored. Each setter opens its own editor, so consecutive changes are separate edits;
 * getEdit returns an editor so several keys can share one apply or commit.
 */
package com.ixletor.vstb.exposed.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixletor.vstb.exposed.LibraryManager;

import java.util.Map;
import java.util.Objects;

/**
 * Before using this class to handle Shared Preferences API, it's recommended to review
 * Android official documentations first.<br/>
 * The {@link #sharedPreferences} instance, in this class, is pointing to library property file
 * defined here: {@link #PREF_NAME}.<br/>
 */
public final class SharedPrefManagerUtil
{
    /**
     * Library property file name.
     */
    public static final String PREF_NAME = "DefaultVstbProperties";

    /**
     * Never null, because every constructor ends in the one that checks it.
     */
    protected final SharedPreferences sharedPreferences;

    public SharedPrefManagerUtil()
    {
        this(PREF_NAME);
    }

    public SharedPrefManagerUtil(String propertyFileName)
    {
        // A context must already be registered with LibraryManager when this runs; MODE_PRIVATE
        // limits the file to this app.
        this(LibraryManager.getInstance().getRegisteredContext().getSharedPreferences(propertyFileName, Context.MODE_PRIVATE));
    }

    public SharedPrefManagerUtil(SharedPreferences preferences)
    {
        // requireNonNull makes a null instance fail here with NullPointerException rather than on
        // the first read or write.
        this.sharedPreferences = Objects.requireNonNull(preferences);
    }

    public final boolean getBoolean(String key, boolean defValue)
    {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public final float getFloat(String key, float defValue)
    {
        return sharedPreferences.getFloat(key, defValue);
    }

    public final int getInt(String key, int defValue)
    {
        return sharedPreferences.getInt(key, defValue);
    }

    public final long getLong(String key, long defValue)
    {
        return sharedPreferences.getLong(key, defValue);
    }

    public final String getString(String key, String defValue)
    {
        return sharedPreferences.getString(key, defValue);
    }

    public final void putBoolean(String key, boolean b)
    {
        sharedPreferences.edit().putBoolean(key, b).apply();
    }

    public final void putFloat(String key, float value)
    {
        sharedPreferences.edit().putFloat(key, value).apply();
    }

    public final void putInt(String key, int value)
    {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public final void putLong(String key, long value)
    {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public final void putString(String key, String value)
    {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public final boolean putStringAtomically(String key, String value)
    {
        return sharedPreferences.edit().putString(key, value).commit();
    }

    public final void remove(String key)
    {
        sharedPreferences.edit().remove(key).apply();
    }

    public final boolean removeAtomically(String key)
    {
        return sharedPreferences.edit().remove(key).commit();
    }

    public final boolean contains(String key)
    {
        return sharedPreferences.contains(key);
    }

    public final boolean purgeData()
    {
        // clear with commit removes every key in this file synchronously and returns false if
        // writing to storage failed.
        return sharedPreferences.edit().clear().commit();
    }

    public final Map<String, ?> getAllPreferences()
    {
        return sharedPreferences.getAll();
    }

    public final SharedPreferences.Editor getEdit()
    {
        return sharedPreferences.edit();
    }
}
