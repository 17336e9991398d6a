/*
 * Reads and writes this user's records through a CustomDataStore, one group name per record kind,
 * each row matched by key columns and holding the record as JSON text in a single column. Key maps
 * are built fresh by userKey and extended by mediaKey with the playback item id or by cacheItemKey
 * with the cache id, and jsonValue wraps a JSONObject as the row value. Playback and cue point
 * histories are written as JSON objects with fixed field names and rebuilt from the same names on
 * read. Unreadable JSON is logged and skipped, not thrown.
 */
package com.ixletor.vstb.service.database;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.database.CustomDataStore;
import com.ixletor.vstb.exposed.player.v4.info.history.DefaultPlaybackCuePointHistory;
import com.ixletor.vstb.exposed.player.v4.info.history.DefaultPlaybackHistoryRecord;
import com.ixletor.vstb.exposed.player.v4.info.history.PlaybackCuePointHistory;
import com.ixletor.vstb.exposed.player.v4.info.history.PlaybackHistoryRecord;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.download.v3.core.media.MediaCacheItemInternal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One user's records in the library's database: cached media items, playback histories and cue
 * point histories, each row keyed by user and media id and holding the record as JSON.
 */
public class VstbDataStore
{
    /**
     * The record groups of the store, each one table.
     */
    public enum DataStoreGroups
    {
        mediaCacheItem,
        playbackHistory,
        playbackCuePointHistory,
        mediaLicenseRecord
    }

    /**
     * Key column of the media cache item group; used with the user id for per-user lookups, and
     * alone to find rows of all users.
     */
    private static final String CL_CACHE_ID = "CacheId";

    private final CustomDataStore dataStore = new CustomDataStore(VstbDataBase.STORE_NAME);
    private final String userId;

    /**
     * A store of the user of the library's current association.
     */
    public VstbDataStore()
    {
        // Reads the user id once, at construction; a later change of association does not change
        // this store.
        this(LibraryManager.getInstance().getAssociation().getUser().getId());
    }

    public VstbDataStore(final String userId)
    {
        this.userId = userId;
    }

    public List<MediaCacheItemInternal> getAllMediaCacheItems()
    {
        List<MediaCacheItemInternal> items = new ArrayList<MediaCacheItemInternal>();
        // Matches only on the user id column, so every cache item row of this user is returned.
        for (Map<String, String> row : dataStore.getObjects(DataStoreGroups.mediaCacheItem.name(), userKey()))
        {
            try
            {
                // The record is rebuilt from its stored JSON text.
                items.add(new MediaCacheItemInternal(new JSONObject(row.get(VstbDataBase.VstbBaseColumns.CL_JSON_OBJECT))));
            }
            catch (JSONException e)
            {
                // A bad row is left out of the result so that one corrupt record does not hide the
                // others.
                CoreManager.aLog().w("Skipping unreadable media cache item record: " + e);
            }
        }
        return items;
    }

    public void updateMediaCacheItem(final MediaCacheItemInternal item)
    {
        Map<String, String> key = cacheItemKey(item);
        // Written rows carry the media id as a third key column next to the user and cache ids.
        key.put(VstbDataBase.VstbBaseColumns.CL_MEDIA_ID, item.getId());
        try
        {
            dataStore.setObject(DataStoreGroups.mediaCacheItem.name(), key, jsonValue(item.toJSONObject()));
        }
        catch (JSONException e)
        {
            CoreManager.aLog().e("Unable to store media cache item " + item + ": " + e);
        }
    }

    public void removeMediaCacheItem(final MediaCacheItemInternal item)
    {
        // Matches on user and cache id only, so all of this user's rows for that cache id are
        // removed, whatever their media id.
        dataStore.removeObjects(DataStoreGroups.mediaCacheItem.name(), cacheItemKey(item));
    }

    /**
     * @return true if another user's record holds the same cache item
     */
    public boolean isMediaCacheItemShared(final MediaCacheItemInternal item)
    {
        // No user id column here, so rows of every user holding this cache id match.
        Map<String, String> key = new HashMap<String, String>();
        key.put(CL_CACHE_ID, item.getCacheId());
        for (Map<String, String> row : dataStore.getObjects(DataStoreGroups.mediaCacheItem.name(), key))
        {
            // Returns on the first row owned by another user; rows of this user alone give false.
            if (!userId.equals(row.get(VstbDataBase.VstbBaseColumns.CL_USER_ID)))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the item's playback history, or null when none is stored
     */
    public PlaybackHistoryRecord getPlaybackHistoryRecord(final PlaybackItem playbackItem)
    {
        JSONObject json = getRecord(DataStoreGroups.playbackHistory, playbackItem);
        if (json == null)
        {
            return null;
        }
        // Missing fields read as 0 or false through the opt getters.
        return new DefaultPlaybackHistoryRecord(null, playbackItem, json.optLong("adCheckTime"), json.optLong("resumeTime"),
                                                json.optLong("duration"), json.optBoolean("hasWatched"));
    }

    public void updatePlaybackHistoryRecord(final PlaybackItem playbackItem, final PlaybackHistoryRecord record)
    {
        JSONObject json = new JSONObject();
        try
        {
            // These field names must match the ones read back in getPlaybackHistoryRecord.
            json.put("adCheckTime", record.getAdCheckTime());
            json.put("resumeTime", record.getResumeTime());
            json.put("duration", record.getDuration());
            json.put("hasWatched", record.getHasWatched());
        }
        catch (JSONException e)
        {
            CoreManager.aLog().e("Unable to store playback history of " + playbackItem + ": " + e);
            // Nothing is written when building the JSON fails.
            return;
        }
        dataStore.setObject(DataStoreGroups.playbackHistory.name(), mediaKey(playbackItem), jsonValue(json));
    }

    /**
     * @return the item's cue point history, or null when none is stored
     */
    public PlaybackCuePointHistory getPlaybackCuePointHistoryRecord(final PlaybackItem playbackItem)
    {
        JSONObject json = getRecord(DataStoreGroups.playbackCuePointHistory, playbackItem);
        if (json == null)
        {
            return null;
        }
        List<PlaybackCuePointHistory.CuePointRecord> records = new ArrayList<PlaybackCuePointHistory.CuePointRecord>();
        // A record without a cuePoints array yields a history with an empty list.
        JSONArray array = json.optJSONArray("cuePoints");
        for (int i = 0; array != null && i < array.length(); i++)
        {
            JSONObject cuePoint = array.optJSONObject(i);
            records.add(new DefaultPlaybackCuePointHistory.DefaultCuePointRecord(cuePoint.optString("id"),
                    cuePoint.optInt("hitCount"), cuePoint.optInt("viewCount")));
        }
        return new DefaultPlaybackCuePointHistory(playbackItem, records);
    }

    public void updatePlaybackCuePointHistoryRecord(final PlaybackItem playbackItem, final PlaybackCuePointHistory history)
    {
        JSONObject json = new JSONObject();
        try
        {
            JSONArray array = new JSONArray();
            for (PlaybackCuePointHistory.CuePointRecord record : history.getCuePointRecords())
            {
                // Uses the fields id, hitCount and viewCount, the same names read back in
                // getPlaybackCuePointHistoryRecord.
                array.put(new JSONObject().put("id", record.getId()).put("hitCount", record.getHitCount())
                                          .put("viewCount", record.getViewCount()));
            }
            json.put("cuePoints", array);
        }
        catch (JSONException e)
        {
            CoreManager.aLog().e("Unable to store cue point history of " + playbackItem + ": " + e);
            return;
        }
        dataStore.setObject(DataStoreGroups.playbackCuePointHistory.name(), mediaKey(playbackItem), jsonValue(json));
    }

    private JSONObject getRecord(final DataStoreGroups group, final PlaybackItem playbackItem)
    {
        // Rows are matched on user and playback item id; when several match, only the first is
        // read.
        List<Map<String, String>> rows = dataStore.getObjects(group.name(), mediaKey(playbackItem));
        if (rows == null || rows.isEmpty())
        {
            return null;
        }
        try
        {
            return new JSONObject(rows.get(0).get(VstbDataBase.VstbBaseColumns.CL_JSON_OBJECT));
        }
        catch (JSONException e)
        {
            CoreManager.aLog().w("Unreadable " + group + " record of " + playbackItem + ": " + e);
            return null;
        }
    }

    /**
     * Returns a new map on each call, so callers may add key columns without touching other keys.
     */
    private Map<String, String> userKey()
    {
        Map<String, String> key = new HashMap<String, String>();
        key.put(VstbDataBase.VstbBaseColumns.CL_USER_ID, userId);
        return key;
    }

    private Map<String, String> mediaKey(final PlaybackItem playbackItem)
    {
        Map<String, String> key = userKey();
        key.put(VstbDataBase.VstbBaseColumns.CL_MEDIA_ID, playbackItem.getId());
        return key;
    }

    private Map<String, String> cacheItemKey(final MediaCacheItemInternal item)
    {
        Map<String, String> key = userKey();
        key.put(CL_CACHE_ID, item.getCacheId());
        return key;
    }

    /**
     * The row value has one column, the JSON text of the record.
     */
    private static Map<String, String> jsonValue(final JSONObject json)
    {
        Map<String, String> value = new HashMap<String, String>();
        value.put(VstbDataBase.VstbBaseColumns.CL_JSON_OBJECT, json.toString());
        return value;
    }
}
