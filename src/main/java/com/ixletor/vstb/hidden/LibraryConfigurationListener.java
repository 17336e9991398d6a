/*
 * Reacts to runtime configuration changes by passing a user-supplied location to the core location
 * manager. Each generic override casts its key to LibraryConfiguration.RuntimeKey and forwards to
 * the typed overload for the same value type. That overload picks the ReverseGeoLocation factory
 * matching the value's form: plain object, JSON string or JSONObject. Only USER_LOCATION is acted
 * on and every other key is ignored. When the factory yields null, a warning is logged instead.
 */
package com.ixletor.vstb.hidden;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.location.ReverseGeoLocation;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.plugin.v2.AbstractConfiguration;

import org.json.JSONObject;

/**
* To listen to the runtime config.
*/
public class LibraryConfigurationListener extends AbstractConfiguration.AbstractConfigurationListenerAdapter
{

    @Override
    public void onRuntimeConfigChanged(Object key, Object newValue)
    {
        // Casting the key makes overload resolution pick the RuntimeKey method instead of this
        // one; a key of any other type throws ClassCastException here.
        this.onRuntimeConfigChanged((LibraryConfiguration.RuntimeKey) key, newValue);
    }

    @Override
    public void onRuntimeConfigChanged(Object key, String newValue)
    {
        this.onRuntimeConfigChanged((LibraryConfiguration.RuntimeKey) key, newValue);
    }

    @Override
    public void onRuntimeConfigChanged(Object key, JSONObject newValue)
    {
        this.onRuntimeConfigChanged((LibraryConfiguration.RuntimeKey) key, newValue);
    }

    public void onRuntimeConfigChanged(LibraryConfiguration.RuntimeKey key, Object newValue)
    {
        // A null key makes the switch throw NullPointerException before any case is checked.
        switch (key)
        {
            case USER_LOCATION:
                updateUserLocation(ReverseGeoLocation.newInstanceFromObject(newValue));
                break;
            default:
                break;
        }
    }

    public void onRuntimeConfigChanged(LibraryConfiguration.RuntimeKey key, String newValue)
    {
        switch (key)
        {
            case USER_LOCATION:
                updateUserLocation(ReverseGeoLocation.newInstanceFromStringJson(newValue));
                break;
            default:
                break;
        }
    }

    public void onRuntimeConfigChanged(LibraryConfiguration.RuntimeKey key, JSONObject newValue)
    {
        switch (key)
        {
            case USER_LOCATION:
                updateUserLocation(ReverseGeoLocation.newInstanceFromJson(newValue));
                break;
            default:
                break;
        }
    }


    private static long decodeKey = 1931910724734185963L;
    private static char[] encodedChars = {};

    /**
     * Decodes an obfuscated string from the encoded character table.
     */
    private static String decodeString(final int start, final int length, final char token)
    {
        // Each output char is the table entry at start plus i, XORed with decodeKey times i and
        // with token, then narrowed to 16 bits; start plus length must stay within encodedChars.
        final char[] chars = new char[length];

        for (int i = 0; i < length; ++i)
        {
            chars[i] = (char) (encodedChars[start + i] ^ (decodeKey * i) ^ token);
        }

        return new String(chars);
    }

    private static void updateUserLocation(ReverseGeoLocation reverseGeoLocation)
    {
        if (reverseGeoLocation != null)
        {
            CoreManager.aCore().getLocationManager().setUserProvidedLocationCoordinates(reverseGeoLocation.getCoordinates());
        }
        else
        {
            // The warning text comes from the character table, and the location manager is not
            // called on this path.
            final String message = decodeString(0, 42, '\udef7');
            CoreManager.aLog().w(message.intern());
        }
    }
}
