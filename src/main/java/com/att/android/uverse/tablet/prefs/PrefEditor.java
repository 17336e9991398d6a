/*
 * Base class holding the SharedPreferences instance for the preference classes. It adds helpers
 * that store a Serializable as a Base64 string under a key and decode it back. A null object or
 * failed encoding removes the key, and a missing key or failed decoding yields the caller's
 * default.
 */
package com.att.android.uverse.tablet.prefs;

import android.content.SharedPreferences;

import com.att.android.uverse.util.Base64;
import com.att.android.uverse.util.Log;

import java.io.IOException;
import java.io.Serializable;

public class PrefEditor {
    public static final String TAG = "PrefEditor";
    protected SharedPreferences prefs;

    public PrefEditor(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    protected void encodeBase64ObjectToPrefs(String keyForPrefs, Serializable serializableObject) {
        String serialObjStringified = null;
        try {
            if (serializableObject != null) {
                serialObjStringified = Base64.encodeObject(serializableObject);
            } else {
                Log.i(TAG, "Encoded object was null " + keyForPrefs);
            }
        } catch (IOException e) {
            Log.w(TAG, "Failed to encode " + keyForPrefs, e);
        }

        SharedPreferences.Editor ed = prefs.edit();

        // Removing the key, not writing an empty value, makes a later decode return its default.
        if (serialObjStringified != null) {
            ed.putString(keyForPrefs, serialObjStringified);
        } else {
            // if failed to encode or object is null, remove object from prefs
            ed.remove(keyForPrefs);
        }
        ed.apply();
    }


    protected Object decodeBase64ObjectFromPrefs(String keyForPrefs) {
        // Callers of this overload get null when nothing usable is stored.
        return decodeBase64ObjectFromPrefs(keyForPrefs, null);
    }

    protected Object decodeBase64ObjectFromPrefs(String keyForPrefs, Object defaultValue) {
        Object obj = defaultValue;
        String serialObjStringified = prefs.getString(keyForPrefs, "");

        // A missing key reads as "", so the default is returned without trying to decode.
        if (serialObjStringified.equals("")) {
            Log.d(TAG, "Getting " + keyForPrefs + " in shared prefs, is null - empty data");
            return obj;
        }

        // If decoding throws, obj still holds defaultValue, which is returned after the warning is
        // logged.
        try {
            obj = Base64.decodeToObject(serialObjStringified);

        } catch (ClassNotFoundException e) {
            Log.w(TAG, "Failed to decode " + keyForPrefs, e);
        } catch (IOException e) {
            Log.w(TAG, "Failed to decode " + keyForPrefs, e);
        }

        return obj;
    }
}
