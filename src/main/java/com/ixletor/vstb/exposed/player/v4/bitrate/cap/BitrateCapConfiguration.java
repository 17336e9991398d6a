package com.ixletor.vstb.exposed.player.v4.bitrate.cap;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Bitrate caps per network and level, read from the runtime parameter PLAYBACK_BITRATE_CAPS: a JSON
 * object whose keys are {@link Key} names, each holding an object of {@link BitrateCapLevel} names to
 * bitrates.
 */
public class BitrateCapConfiguration
{
    public enum Key
    {
        CELLULAR_CAPS,
        WIFI_CAPS,
        ETHERNET_CAPS
    }

    private final Map<Key, Map<BitrateCapLevel, Integer>> caps = new EnumMap<Key, Map<BitrateCapLevel, Integer>>(Key.class);

    private BitrateCapConfiguration()
    {
    }

    /**
     * @param rawData a JSONObject or its text
     * @return the configuration
     * @throws IllegalArgumentException if the data is no such object
     */
    public static BitrateCapConfiguration fromObject(Object rawData)
    {
        BitrateCapConfiguration configuration = new BitrateCapConfiguration();
        try
        {
            JSONObject json = rawData instanceof JSONObject ? (JSONObject) rawData : new JSONObject(rawData.toString());
            for (Iterator<String> keys = json.keys(); keys.hasNext(); )
            {
                String key = keys.next();
                JSONObject levels = json.getJSONObject(key);
                Map<BitrateCapLevel, Integer> levelCaps = new EnumMap<BitrateCapLevel, Integer>(BitrateCapLevel.class);
                for (Iterator<String> names = levels.keys(); names.hasNext(); )
                {
                    String name = names.next();
                    levelCaps.put(BitrateCapLevel.valueOf(name), levels.getInt(name));
                }
                configuration.caps.put(Key.valueOf(key), levelCaps);
            }
        }
        catch (JSONException e)
        {
            throw new IllegalArgumentException(e);
        }
        return configuration;
    }

    /**
     * @return the cap for the network and level
     * @throws DefinitionNotFoundException if none is defined
     */
    public int getBitrateCap(Key key, BitrateCapLevel level) throws DefinitionNotFoundException
    {
        Map<BitrateCapLevel, Integer> levelCaps = this.caps.get(key);
        Integer cap = levelCaps != null ? levelCaps.get(level) : null;
        if (cap == null)
        {
            throw new DefinitionNotFoundException(key + " " + level);
        }
        return cap;
    }
}
