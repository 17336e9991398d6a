package com.att.android.uverse.tablet.caches;

import android.database.sqlite.SQLiteException;

import com.att.android.uverse.CachedCrumbs;
import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.database.DatabaseDownloadException;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.tablet.event.ChangedFilterMatureContentPreference;
import com.att.android.uverse.util.FormatDateUtils;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.UtilityContext;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps crumb maps for up to maxSize EPG databases, keyed by database name. Once the limit is
 * passed, the earliest added map is evicted. state shows whether a fill is running.
 */
@Singleton
public class CrumbCache {
    public static final String TAG = "CrumbCache";

    private ArrayList<Listener> listeners = new ArrayList<Listener>();

    public void addListener(Listener listener) {
        // Duplicate registrations are ignored, so each listener hears each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    private void notifyListeners() {
        // Listeners are always called on the UI thread, whatever thread ran the fill.
        ui.getUiThread().post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onCacheStateUpdated(CrumbCache.this);
                }
            }
        });
    }

    private void notifyListenersError(final Exception ex) {
        ui.getUiThread().post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onCacheError(ex);
                }
            }
        });
    }

    public interface Listener {
        void onCacheStateUpdated(CrumbCache cache);

        void onCacheError(Exception ex);
    }

    public static enum State { BUSY, IDLE };

    private DataManager dataManager; // injected by constructor
    private UtilityContext ui; // injected by constructor
    private Bus bus; // injected by constructor

    private State state;

    private String currentName;
    private long currentTimestamp;

    private HashMap<String, CachedCrumbs> crumbMaps;
    private LinkedList<String> storedMaps;
    private int maxSize;

    // Inject dataManager
    // Inject ui context whos handler runs on uithread
    @Inject
    public CrumbCache(DataManager dataMgr, UtilityContext ui, Bus bus) {
        this.state = State.IDLE;
        this.crumbMaps = new HashMap<String, CachedCrumbs>();
        this.storedMaps = new LinkedList<String>();
        this.currentName = null;
        this.currentTimestamp = 0;
        this.dataManager = dataMgr;
        this.ui = ui;
        this.bus = bus;
        // Registering on the bus lets a change to the mature-content preference clear the cache.
        bus.register(this);

        // The cache holds five databases by default.
        this.maxSize = 5;
    }

    /**
     * The new limit takes effect on the next add, and each add removes at most one entry. Lowering
     * the limit therefore shrinks the cache one entry per add, not all at once.
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public State getState() {
        return this.state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public String getCurrentName() {
        return this.currentName;
    }

    public void setCurrentName(String name) {
        this.currentName = name;
    }

    public long getCurrentTimestamp() {
        return this.currentTimestamp;
    }

    public void setCurrentTimestamp(long timestamp) {
        this.currentTimestamp = timestamp;
    }

    public int getMaxSize() {
        return this.maxSize;
    }

    /**
     * Lookup goes through the database name the timestamp maps to, so timestamps that map to the
     * same database share one entry. Returns null when the map is not cached or when the name
     * lookup throws MRAException.
     */
    public CachedCrumbs getCrumbMap(long timestamp) {
        CachedCrumbs crumbMap = null;
        try {
             String epgDbName = this.dataManager.getEpgDatabaseNameUnfiltered(timestamp);
             synchronized(this) {
                 crumbMap = this.crumbMaps.get(epgDbName);
             }
             if(crumbMap == null) {
                  Log.i(TAG, "result for dbName " + epgDbName +
                     " is null, date was " + FormatDateUtils.getFormattedDate(timestamp) + ", timestamp " + timestamp);
             } else {
                 Log.i(TAG, "result for dbName " + epgDbName + " is non-null");
             }
        } catch (MRAException e) {
             Log.i(TAG, "failed to get epg database name", e);
        }
        return crumbMap;
    }

    /**
     * Add a crumb map to the cache
     * @param dbName Name of database that crumbs came from
     * @param crumbs CachedCrumbs object to cache
     */
    private synchronized void addCrumbMap(String dbName, CachedCrumbs crumbs) {
        // A name that is already cached keeps its first map and its place in the eviction order.
        // The new crumbs are dropped.
        if(crumbMaps.containsKey(dbName)) {
            // this crumb map has already been added
            return; // leave
        }

        Log.i(TAG, "saving crumbmap for dbName " + dbName);
        storedMaps.add(dbName);
        crumbMaps.put(dbName, crumbs);

        // trim cache when exceeds max size
        if(this.crumbMaps.size() > this.maxSize) {
            // storedMaps holds names in the order they were added, so its head is the oldest. With
            // maxSize 5, adding a sixth name removes the first one.
            String oldestDbName = storedMaps.getFirst();       // get oldest stored key
            storedMaps.remove(oldestDbName);               // remove oldest stored key
            crumbMaps.remove(oldestDbName);                // remove oldest crumb map from cache
        }
    }

    /**
     * Empty the crumb maps cache
     */
    public synchronized void clearCrumbMaps() {
        crumbMaps.clear();
        storedMaps.clear();
    }

    /**
     * Add a crumbmap to the cache using a timestamp
     * @param timestamp Timestamp use to query the database for the correc crumb map name
     * @throws MRAException
     * @throws DatabaseDownloadException
     */
    private void addCrumbMap(long timestamp)
            throws MRAException, DatabaseDownloadException {

        // The name is resolved before the state changes, so a failing lookup leaves the state as
        // it was. BUSY, the name and the timestamp are then set together under the cache's lock.
        String dbName = this.dataManager.getEpgDatabaseNameUnfiltered(timestamp);
        synchronized(this) {
            this.state = State.BUSY;
            this.currentName = dbName;
            this.currentTimestamp  = timestamp;
        }
        CachedCrumbs crumbs = this.dataManager.getCachedCrumbsAtTime(timestamp);
        // When there are no crumbs for this time, nothing is cached and the fill moves on to the
        // next timestamp.
        if (crumbs == null) {
            return;
        }

        addCrumbMap(dbName, crumbs);
    }
    /**
     * Public method to fill the crumb map cache using a list of timestamps.
     * @param timestamps ArrayList of timestamps used to fill the cache
     */
    public void addCrumbMaps(List<Long> timestamps) {
        // Timestamps are loaded in order. The first exception stops the loop, keeps the maps added
        // so far, and reports an error instead of an update. In both paths the state is back to
        // IDLE before listeners run. An empty list just goes idle and notifies.
        try {
            for(long timestamp : timestamps) {
                addCrumbMap(timestamp);
            }
            setToIdleState();
            notifyListeners();
        }
        catch (DatabaseDownloadException | SQLiteException | MRAException e) {
            Log.i(TAG, "failed to add crumb map", e);
            setToIdleState();
            notifyListenersError(e);
        }
    }

    /**
     * Set this CrumbCache to the idle state and reset its parameters
     */
    private void setToIdleState() {
        // The name and timestamp are cleared along with the state, so no stale name is reported
        // while idle.
        synchronized(this) {
            this.state = State.IDLE;
            this.currentName = null;
            this.currentTimestamp = 0;
        }
    }

    /**
     * Every cached map is discarded, so none built under the old filter setting is served.
     */
    @Subscribe
    public void onChangedFilterMatureContentPreference(ChangedFilterMatureContentPreference evt) {
        clearCrumbMaps();
    }
}
