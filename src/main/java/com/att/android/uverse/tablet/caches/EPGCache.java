/*
 * Keeps guide show data in memory, keyed by each show's cache id, in two access-ordered maps: one
 * for show broadcasts and one for recording status. Each map is capped at maxSize and drops its
 * least recently used entry. put writes both maps together under the object lock, and get and
 * getRecStatus read them. cacheEPGData hands loading to EPGCacheService through an Intent, and
 * notifyCacheUpdated tells listeners on the UI thread. A mature-content filter change received on
 * the bus clears the show map.
 */
package com.att.android.uverse.tablet.caches;

import android.content.Intent;

import com.att.android.uverse.TimeSlotCrumb;
import com.att.android.uverse.VisibleRecStatus;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.tablet.event.ChangedFilterMatureContentPreference;
import com.att.android.uverse.tablet.services.EPGCacheService;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.UtilityContext;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

@Singleton
public class EPGCache {
    /**
     * VERBOSE turns on logging in put; NEVER starts false, so the null-show logging in get runs
     * only if it is set.
     */
    public static boolean VERBOSE;
    public static boolean NEVER = false;

    private static final String TAG = "EPGCache";

    /**
     * Entry cap for both maps. Field initialisers run in textual order, so this is already 1200
     * when the maps below use it as their initial capacity.
     */
    private int maxSize = 1200;

    private ArrayList<Listener> listeners = new ArrayList<>();

    public interface Listener {
        void onEPGCacheUpdated();
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Posting to the UI thread makes listeners run there whatever thread calls this; the listener
     * list is read when the runnable runs, not when it is posted.
     */
    public void notifyCacheUpdated() {
        ui.getUiThread().post(new Runnable() {

            @Override
            public void run() {
                for (Listener listener : listeners)
                    listener.onEPGCacheUpdated();
            }

        });
    }

    /**
     * The true access-order flag moves an entry to the end on each get or put, so
     * removeEldestEntry drops the least recently used id once size exceeds maxSize; e.g. with 1200
     * entries, putting a 1201st new id evicts the stalest one.
     */
    private LinkedHashMap<Long, VisibleRecStatus> recStatusCache = new LinkedHashMap<Long, VisibleRecStatus>(maxSize, 0.5f, true) {

        private static final long serialVersionUID = 0;

        @Override
        protected boolean removeEldestEntry(Map.Entry<Long, VisibleRecStatus> eldest) {
            return size() > maxSize;
        }
    };

    /**
     * Same eviction rule as recStatusCache. get touches only this map and getRecStatus only the
     * other, so their orders can differ and the two maps may evict different ids.
     */
    private LinkedHashMap<Long, EPGShowBroadcast> epgCache = new LinkedHashMap<Long, EPGShowBroadcast>(maxSize, 0.5f, true) {

        private static final long serialVersionUID = 0;

        @Override
        protected boolean removeEldestEntry(Map.Entry<Long, EPGShowBroadcast> eldest) {
            return size() > maxSize;
        }
    };

    UtilityContext ui;

    Bus bus;

    /**
     * Injected Cache constructor
     * 
     * @param context
     */
    @Inject
    public EPGCache(UtilityContext context, Bus bus) {
        ui = context;
        this.bus = bus;
        this.bus.register(this);
    }

    /**
     * Clears only the show map; recording statuses stay until they are evicted.
     */
    public synchronized void clearEPGCache() {
        epgCache.clear();
    }

    /**
     * A missing id yields NotScheduled rather than null.
     */
    public synchronized VisibleRecStatus getRecStatus(TimeSlotCrumb requestedShow) {
        VisibleRecStatus recStatus = recStatusCache.get(requestedShow.getCacheId());
        return (recStatus == null ? VisibleRecStatus.NotScheduled : recStatus);
    }

    /**
     * Returns null when the id was never put or has been evicted.
     */
    public synchronized EPGShowBroadcast get(TimeSlotCrumb requestedShow) {
        EPGShowBroadcast showBroadcast = epgCache.get(requestedShow.getCacheId());
        if ((showBroadcast == null) && NEVER) {
            Log.i(TAG, "null show for showId: " + requestedShow.getShowID() + " startTime: " + requestedShow.getStart() + " cacheId: "
                    + requestedShow.getCacheId());
        }
        return showBroadcast;
    }

    public synchronized void put(EPGShowBroadcast requestedShow) {
        put(requestedShow, null);
    }

    /**
     * A null status is stored as NotScheduled, so recStatusCache never holds null values; both
     * maps gain the id under the same lock.
     */
    public synchronized void put(EPGShowBroadcast requestedShow, VisibleRecStatus recStatus) {
        if (recStatus == null) {
            recStatus = VisibleRecStatus.NotScheduled;
        }

        if (VERBOSE) {
            Log.i(TAG, "put show with cacheId: " + requestedShow.getCacheId() + " recStatus: " + recStatus + " showId: "
                    + requestedShow.getShowID() + " startTime: " + requestedShow.getStartTime());
        }

        Long cacheId = requestedShow.getCacheId();
        epgCache.put(cacheId, requestedShow);
        recStatusCache.put(cacheId, recStatus);
    }

    /**
     * Packs start time, duration, tuner positions and both flag values into an Intent and starts
     * EPGCacheService; the loading happens in the service, not in this call.
     */
    public void cacheEPGData(long timestamps, int size, ArrayList<Integer> tunerPositions, Integer tmsidColorFlags, Integer smsidColorFlags) {
        Intent cacheEPGIntent = new Intent(ui, EPGCacheService.class);
        cacheEPGIntent.setAction(EPGCacheService.ACTION_CACHE_EPG_DATA);
        cacheEPGIntent.putExtra(EPGCacheService.EXTRA_START_TIME, timestamps);
        cacheEPGIntent.putExtra(EPGCacheService.EXTRA_DURATION, size);
        cacheEPGIntent.putExtra(EPGCacheService.EXTRA_TUNER_POSITIONS, tunerPositions);
        cacheEPGIntent.putExtra(EPGCacheService.EXTRA_SHOW_FLAGS, tmsidColorFlags);
        cacheEPGIntent.putExtra(EPGCacheService.EXTRA_BROADCAST_FLAGS, smsidColorFlags);
        ui.startService(cacheEPGIntent);
    }

    /**
     * Delivered by the Otto bus this object registered with in its constructor; a filter change
     * makes the cached shows stale.
     */
    @Subscribe
    public void onChangedFilterMatureContentPreference(ChangedFilterMatureContentPreference evt) {
        clearEPGCache();
    }
}
