/*
 * Manages the app's local SQLite data: a writable cache database for DVR recordings, favorites and
 * notification subscriptions, a downloaded VOD catalog database, and per-day EPG guide databases
 * fetched on demand. Query methods get cursors from CacheQueryManager, VODQueryManager or
 * EPGQueryManager, copy the rows into lists and close the cursor. EPG files are downloaded into a
 * temp file, checked with SQLite's integrity check, renamed into internal or external storage
 * depending on free space, then indexed. DVR edits made between beginUpdates and finishUpdates
 * gather changed broadcast IDs, which are posted to cache-state listeners on the UI thread. EPG
 * download progress goes both to weakly held DataManagerListeners on the download thread and to
 * cache-state listeners on the UI thread.
 */
package com.att.android.uverse.database;

import android.database.Cursor;
import android.database.CursorWindow;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.text.format.Formatter;

import com.att.android.uverse.CachedCrumbs;
import com.att.android.uverse.ChannelCrumb;
import com.att.android.uverse.ChannelCrumbList;
import com.att.android.uverse.DVRecording;
import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.RecordingStatus;
import com.att.android.uverse.TimeSlotCrumb;
import com.att.android.uverse.VODCatalogEntity;
import com.att.android.uverse.database.cursor.DVRShowResultsCursor;
import com.att.android.uverse.database.cursor.EPGShowBroadcastResultsCursor;
import com.att.android.uverse.database.cursor.FavoriteCastMembersCursor;
import com.att.android.uverse.database.cursor.FavoriteChannelsCursor;
import com.att.android.uverse.database.cursor.FavoriteSeriesCursor;
import com.att.android.uverse.database.cursor.FavoriteShowsCursor;
import com.att.android.uverse.database.cursor.ShowTimeVisibleRecStatusCursor;
import com.att.android.uverse.database.cursor.VODCategoryResultsCursor;
import com.att.android.uverse.database.cursor.VODMoviesResultsCursor;
import com.att.android.uverse.database.cursor.VODNetworkShowsResultsCursor;
import com.att.android.uverse.database.cursor.VODNetworksResultsCursor;
import com.att.android.uverse.database.cursor.VODTVShowsResultsCursor;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.model.favorite.FavoriteCastMember;
import com.att.android.uverse.model.favorite.FavoriteChannel;
import com.att.android.uverse.model.favorite.FavoriteSeries;
import com.att.android.uverse.model.favorite.FavoriteShow;
import com.att.android.uverse.model.favorite.FavoriteableCastMember;
import com.att.android.uverse.model.id.BroadcastID;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.quickplay.VodState;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelCurrentShowProvider;
import com.att.android.uverse.tablet.usecase.notification.EPGNotificationSettings;
import com.att.android.uverse.tablet.usecase.notification.TeamNotificationSettings;
import com.att.android.uverse.tablet.usecase.notification.VODNotificationSettings;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODCategoryEntity;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODItemEntity;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODNetworkEntity;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODNetworkShowsGroupEntity;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODSeriesEntity;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODShowEntity;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODCatalogFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODMoviesFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworkShowsFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworkShowsGroupedFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworksDataSourceFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODTVShowsFetcher;
import com.att.android.uverse.tablet.usecase.recording.recordings.data.RecordingDataFetcher;
import com.att.android.uverse.tablet.usecase.recording.recordings.data.RecordingsFetcherArguments;
import com.att.android.uverse.tablet.usecase.recording.recordings.data.ShowRecordingsDataFetcher;
import com.att.android.uverse.tablet.vod.VODDatabaseDownloader;
import com.att.android.uverse.util.FormatDateUtils;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.SupportLog;
import com.att.android.uverse.util.TimeUtils;
import com.att.android.uverse.util.UtilityContext;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.client.HttpResponseException;
import org.springframework.util.CollectionUtils;

/**
 * Abstract base for the data-manager and fetcher interfaces, built over three kinds of store. The
 * cache database, its query manager and the state broker are created lazily on first use. EPG
 * databases are opened once per file name and kept in epgDatabases. The VOD database stays
 * unavailable until forceUpdateVodDatabase has downloaded and opened it.
 */
@Instrumented
public abstract class LiveDataManager implements DataManager, CacheState, RecordingDataFetcher, ShowRecordingsDataFetcher, ChannelCurrentShowProvider, VODCatalogFetcher, VODTVShowsFetcher, VODMoviesFetcher, VODNetworksDataSourceFetcher, VODNetworkShowsGroupedFetcher, VODNetworkShowsFetcher, CacheQueryManagerProvider {
    /**
     * Prefix added to every local database file name by localFilename; clearDatabases deletes
     * internal and external files by the same literal prefix.
     */
    private static final String PREFIX = "DB_";
    /**
     * Expected EPG file size in bytes, passed to determineDownloadTarget to decide whether the
     * file goes to internal or external storage; the real download is not checked against it.
     */
    private static final long EPG_DATABASE_SIZE = 788480L;
    /**
     * Listeners are held weakly so this manager does not keep them alive; entries whose referent
     * is gone are pruned while EpgDataDownloadListener iterates.
     */
    protected HashSet<WeakReference<DataManagerListener>> listeners = new HashSet<>();
    /**
     * With removedPending, records net pending-flag changes since beginUpdates; setPending keeps
     * each broadcast ID in at most one of the two lists.
     */
    ArrayList<BroadcastID> addedPending = new ArrayList<>();
    ArrayList<BroadcastID> removedPending = new ArrayList<>();
    /**
     * Broadcast IDs removed from the DVR cache in the current update batch; filled by the delete
     * methods and reported by finishUpdates.
     */
    ArrayList<BroadcastID> deleted = new ArrayList<>();
    /**
     * Recordings passed to updateDvrCache in the current batch; replaceDvrCache does not add to
     * this list.
     */
    ArrayList<DVRecording> newAndUpdated = new ArrayList<>();
    public static final String TAG = "DataManager";
    /**
     * Free internal space, in bytes, that shouldSpill keeps in reserve; a download that would
     * leave less than this goes to external storage.
     */
    private static final long DEFAULT_SPILLOVER = 39845888L;
    private CacheOpenHelper cacheOpenHelper;
    private CacheQueryManager cacheQueryManager;
    private UtilityContext context;
    private MRAWebService webService = null;
    private VodState vodState;
    /**
     * Null until swapOver opens a downloaded VOD file; getVODDatabase throws
     * DatabaseDownloadException while it is null.
     */
    private SQLiteDatabase vodDatabase;
    private Object vodDatabaseLock = new Object();
    private ErrorListener error;
    /**
     * Open EPG databases keyed by file name, so each day's file is opened once and reused by
     * getEpgDatabase and getEpgDatabaseUnfiltered.
     */
    private HashMap<String, SQLiteDatabase> epgDatabases = new HashMap<>();
    private AppSettingsManager settings;
    private ShowStateBroker stateBroker;
    private SupportedNetworkProviderFlags supportedNetworkProviderFlags;
    /**
     * Handler on the UI looper; notifiers posted to it run on the UI thread, where cache-state
     * listeners expect their callbacks.
     */
    private Handler uiThread;
    /**
     * State of the EPG download in progress: its name, the KiB received so far and the total KiB.
     * The name is null when no download is running, and the notifiers read these three fields when
     * they run.
     */
    private String currentEpgDownload = null;
    private int currentEpgDownloadProgress = 0;
    private int currentEpgDownloadMax = 0;
    private final VODDatabaseDownloader vodDatabaseDownloader;
    /**
     * Shares this manager so EPG queries can reach the per-day databases through getEpgDatabase.
     */
    private EPGQueryManager epgQueryManager = new EPGQueryManager(this);
    /**
     * Cache-state listeners in insertion order; add and remove keep each listener at most once.
     */
    private ArrayList<BaseCacheStateListener> cacheListeners = new ArrayList<>();
    /**
     * Reusable notifier posted through notifyChannelsPopulated; because it is one object, repost
     * can recognise it when it is already queued.
     */
    private LiveDataManager.ListenerNotifier notifyChannelsPopulated = new LiveDataManager.ListenerNotifier() {
        protected void notify(BaseCacheStateListener listener) {
            listener.onChannelCachePopulated();
        }
    };
    private LiveDataManager.ListenerNotifier notifyCacheStateListeners = new LiveDataManager.ListenerNotifier() {
        protected void notify(BaseCacheStateListener listener) {
            listener.onChannelCachePopulated();
        }
    };
    /**
     * Reads the download fields when it runs on the UI thread, not when it was posted. If the
     * download has already finished and cleared currentEpgDownload, no start callback is
     * delivered.
     */
    private LiveDataManager.ListenerNotifier notifyEpgDatabaseDownloadStart = new LiveDataManager.ListenerNotifier() {
        protected void notify(BaseCacheStateListener listener) {
            String currentEpgDownload = LiveDataManager.this.currentEpgDownload;
            int currentEpgDownloadMax = LiveDataManager.this.currentEpgDownloadMax;
            if (currentEpgDownload != null) {
                listener.onEpgDatabaseDownloadStart(currentEpgDownload, currentEpgDownloadMax);
            }

        }
    };
    /**
     * Like the start notifier, reports whatever progress value is current when it runs, so several
     * posted progress updates can each report the same latest value.
     */
    private LiveDataManager.ListenerNotifier notifyEpgDatabaseDownloadProgress = new LiveDataManager.ListenerNotifier() {
        protected void notify(BaseCacheStateListener listener) {
            String currentEpgDownload = LiveDataManager.this.currentEpgDownload;
            int currentEpgDownloadProgress = LiveDataManager.this.currentEpgDownloadProgress;
            if (currentEpgDownload != null) {
                listener.onEpgDatabaseDownloadProgress(currentEpgDownload, currentEpgDownloadProgress);
            }

        }
    };
    /**
     * Stores the collaborators and binds uiThread to the context's UI looper; no database is
     * opened here.
     */
    public LiveDataManager(UtilityContext context, MRAWebService webService, VodState vodState, ErrorListener error, AppSettingsManager settings, SupportedNetworkProviderFlags supportedNetworkProviderFlags, VODDatabaseDownloader vodDatabaseDownloader) {
        this.context = context;
        this.webService = webService;
        this.vodState = vodState;
        this.error = error;
        this.settings = settings;
        this.supportedNetworkProviderFlags = supportedNetworkProviderFlags;
        this.vodDatabaseDownloader = vodDatabaseDownloader;
        this.uiThread = new LiveDataManager.InternalHandler(context.getUiThread().getLooper());
    }

    /**
     * Adds the lookup indices to a downloaded EPG file on its own short-lived connection. IF NOT
     * EXISTS makes repeat calls on an already indexed file harmless, so both download listeners
     * can call this after every download.
     */
    private static void ensureEpgIndices(File databaseLocation) {
        Log.i("DataManager", "creating indices");
        SQLiteDatabase epgDatabase = SQLiteDatabase.openDatabase(databaseLocation.getPath(), null, 16);
        try {
        long now = System.currentTimeMillis();
        // Both branches run the same statement; the second goes through the SQLiteInstrumentation
        // wrapper.
        if (!(epgDatabase instanceof SQLiteDatabase)) {
            epgDatabase.execSQL("CREATE INDEX IF NOT EXISTS CRUMB_INDEX ON broadcast (ChannelID, StartTime)");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) epgDatabase,
                    "CREATE INDEX IF NOT EXISTS CRUMB_INDEX ON broadcast (ChannelID, StartTime)");
        }
        if (!(epgDatabase instanceof SQLiteDatabase)) {
            epgDatabase.execSQL("CREATE INDEX IF NOT EXISTS GUIDE_INDEX ON broadcast (ShowID, ChannelID, StartTime, EndTime)");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) epgDatabase,
                    "CREATE INDEX IF NOT EXISTS GUIDE_INDEX ON broadcast (ShowID, ChannelID, StartTime, EndTime)");
        }
        if (!(epgDatabase instanceof SQLiteDatabase)) {
            epgDatabase.execSQL("CREATE INDEX IF NOT EXISTS SHOWID_INDEX ON show (ShowID)");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) epgDatabase,
                    "CREATE INDEX IF NOT EXISTS SHOWID_INDEX ON show (ShowID)");
        }
        // ANALYZE gathers SQLite's query-planner statistics, so it runs after the indices exist to
        // include them.
        if (!(epgDatabase instanceof SQLiteDatabase)) {
            epgDatabase.execSQL("ANALYZE");
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) epgDatabase,
                    "ANALYZE");
        }
        long timeToCreate = System.currentTimeMillis() - now;
        Log.i("DataManager", "created indices - how long: " + timeToCreate + " millis");
        } finally {
            epgDatabase.close();
        }
    }

    /**
     * Opens a new connection on each call with fixed open flags; callers store the result
     * (epgDatabases, vodDatabase) rather than calling this again.
     */
    private static SQLiteDatabase openDatabase(File databaseLocation) {
        return SQLiteDatabase.openDatabase(databaseLocation.getPath(), null, 536870929);
    }

    /**
     * Maps a server file name to its local name, for example "guide.db" to "DB_guide.db"; lookups
     * and clearDatabases depend on this prefix.
     */
    private static String localFilename(String remoteFilename) {
        return "DB_" + remoteFilename;
    }

    public int getCurrentEpgDownloadProgress() {
        return this.currentEpgDownloadProgress;
    }

    public int getCurrentEpgDownloadMax() {
        return this.currentEpgDownloadMax;
    }

    /**
     * Queries by the enum's ordinal, so the ordinal order of the recording-status enum must match
     * the values stored in the cache. A null cursor yields an empty list; otherwise the cursor is
     * closed even if conversion throws.
     */
    @Override
    public List<DVRShow> getRecordings(RecordingsFetcherArguments args) throws Exception {
        int recStatus = args.recordingStatus.ordinal();
        DVRShowResultsCursor cursor = this.getCacheQueryManager().getDVRShowsByStatus(recStatus, args.includeConflicts);
        if (cursor == null) return Collections.emptyList();
        try {
            return convertCursorToDVRShowsList(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Sizes the list from getCount and reads rows with do/while, because moveToFirst has already
     * placed the cursor on row one. An empty cursor returns the immutable empty list.
     */
    private List<DVRShow> convertCursorToDVRShowsList(DVRShowResultsCursor cursor) {
        if (!cursor.moveToFirst()) return Collections.emptyList();
        List<DVRShow> result = new ArrayList<>(cursor.getCount());
        do {
            DVRShow show = cursor.getShow();
            result.add(show);
        } while (cursor.moveToNext());
        return result;
    }

    /**
     * Converts the status enum to its ordinal, as getRecordings does, so both methods count and
     * list the same rows.
     */
    @Override
    public int getRecordingsCountByStatus(RecordingsFetcherArguments args) {
        return getDVRShowsCountForStatus(args.recordingStatus.ordinal(), args.includeConflicts);
    }

    /**
     * Runs the notifier at once on the calling thread instead of posting it, so listeners are
     * called on whichever thread calls this.
     */
    private void notifyCacheStateListenersImmediately(LiveDataManager.Notify notify) {
        notifyCacheStateListeners.run();
    }

    /**
     * Posts r through the context's UI thread unless uiThread reports a queued message with what 0
     * whose object is r.
     */
    private void repost(Runnable r) {
        if (!uiThread.hasMessages(0, r)) {
            context.getUiThread().post(r);

        }
    }

    /**
     * Posts the shared notifier through repost, so delivery happens later on the UI thread.
     */
    private void notifyCacheStateListenersMainThread(LiveDataManager.Notify notify) {
        repost(notifyCacheStateListeners);

    }

    public void setChannelCachePopulated(boolean populated) {
    }

    private void notifyChannelsPopulated() {
        repost(notifyChannelsPopulated);
    }

    /**
     * Posts with no duplicate check, so each download start queues its own notifier.
     */
    private void notifyEpgDatabaseDownloadStart() {
        uiThread.post(notifyEpgDatabaseDownloadStart);
    }

    private void notifyEpgDatabaseDownloadProgress() {
        repost(notifyEpgDatabaseDownloadProgress);
    }

    /**
     * Builds a new notifier capturing name, so each completion reports its own database even if
     * another download has started since.
     */
    private void notifyEpgDatabaseDownloadComplete(final String name) {
        uiThread.post(new LiveDataManager.ListenerNotifier() {
            public void notify(BaseCacheStateListener listener) {
                listener.onEpgDatabaseDownloadComplete(name);
            }
        });
    }

    /**
     * Passes the current batch lists by reference. finishUpdates then assigns new lists instead of
     * clearing these, so the queued notifier still reports this batch when it runs later.
     */
    public void notifyDvrCacheUpdated(int requestId) {
        uiThread.post(
                new LiveDataManager.NotifyDvrCacheUpdated(
                        requestId,
                        addedPending,
                        removedPending,
                        deleted,
                        newAndUpdated
                )
        );
    }

    /**
     * Duplicate adds are ignored, so each listener gets one callback per notification.
     */
    public void addCacheStateListener(BaseCacheStateListener listener) {
        if (!cacheListeners.contains(listener)) {
            cacheListeners.add(listener);
        }
    }

    public void removeCacheStateListener(BaseCacheStateListener listener) {
        if (cacheListeners.contains(listener)) {
            cacheListeners.remove(listener);
        }
    }

    /**
     * Closes the VOD database, the cache helper and every EPG connection when the manager is
     * collected. Any close failure is logged and rethrown, and super.finalize runs either way.
     */
    protected void finalize() throws Throwable {
        try {
            this.closeVODDatabase();
            if (cacheOpenHelper != null) {
                cacheOpenHelper.close();
            }
            for (SQLiteDatabase db : epgDatabases.values()) {
                db.close();
            }
        } catch (Throwable t) {
            Log.d(TAG, "Error closing DB: " + t.getMessage());
            throw t;
        } finally {
            super.finalize();
        }
    }

    /**
     * Compares referents by identity, so the same listener is wrapped only once; a listener whose
     * earlier reference was cleared can be added again.
     */
    public void addListener(DataManagerListener listener) {
        for (WeakReference<DataManagerListener> existing : listeners) {
            if (existing.get() == listener) {
                return;
            }
        }
        listeners.add(new WeakReference<>(listener));
    }

    public void removeListener(DataManagerListener listener) {
        // Matching references are cleared; the download listener prunes cleared entries.
        for (WeakReference<DataManagerListener> existing : listeners) {
            if (existing.get() == listener) {
                existing.clear();
            }
        }
    }

    /**
     * Builds the guide's in-memory crumbs for one time slot from an EPG query, reading column
     * values straight from the cursor's window. Returns null when the query gives no cursor.
     * Consecutive rows with the same tuner position go into one ChannelCrumbList, so rows must
     * arrive grouped by tuner position.
     */
    public CachedCrumbs getCachedCrumbsAtTime(long time) throws SQLiteException, MRAException, DatabaseDownloadException {
        CachedCrumbs crumbs = new CachedCrumbs();
        SQLiteCursor sqlCursor = (SQLiteCursor) getEPGQueryManager().getTimeSlotCrumbData(time);
        if (sqlCursor == null) {
            return null;
        }
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop below
        // does not run and an empty CachedCrumbs is returned.
        sqlCursor.moveToFirst();
        int startTimeColNo = sqlCursor.getColumnIndex("StartTime");
        int endTimeColNo = sqlCursor.getColumnIndex("EndTime");
        int showIDColNo = sqlCursor.getColumnIndex("ShowID");
        int tunerPositionColNo = sqlCursor.getColumnIndex("TunerPosition");
        long startTime = System.currentTimeMillis();
        // Reads from the CursorWindow by row number, which skips a getLong call through the cursor
        // for every cell.
        CursorWindow window = sqlCursor.getWindow();
        int rowCount = sqlCursor.getCount();
        // All TimeSlotCrumb objects are allocated up front; the loop only fills their fields.
        TimeSlotCrumb[] items = new TimeSlotCrumb[rowCount];

        int i;
        for (i = 0; i < rowCount; ++i) {
            items[i] = new TimeSlotCrumb();
        }

        ChannelCrumb lastChannelCrumb = null;
        i = items.length;

        // rows are stored into the array from the end towards the start
        while (!sqlCursor.isAfterLast()) {
            int itemNo = sqlCursor.getPosition();
            // With three rows, row 0 fills items[2], row 1 fills items[1] and row 2 fills
            // items[0].
            --i;
            TimeSlotCrumb slot = items[i];
            slot.begin = window.getLong(itemNo, startTimeColNo);
            // EndTime minus StartTime is narrowed to int; with times in seconds, a 30-minute show
            // gives 1800.
            slot.duration = (int) (window.getLong(itemNo, endTimeColNo) - slot.begin);
            slot.showId = window.getInt(itemNo, showIDColNo);
            int tunerPosition = window.getInt(itemNo, tunerPositionColNo);
            slot.setTunerPosition(tunerPosition);
            // A new channel list is started whenever the tuner position differs from the previous
            // row's. Positions 5, 5, 7 give one list for 5 holding two slots and one list for 7
            // holding one.
            if (lastChannelCrumb == null || lastChannelCrumb.getTunerPosition() != tunerPosition) {
                lastChannelCrumb = new ChannelCrumbList();
                lastChannelCrumb.setTunerPosition(tunerPosition);
                crumbs.put(tunerPosition, lastChannelCrumb);
            }

            lastChannelCrumb.insert(slot);
            sqlCursor.moveToNext();
        }

        crumbs.recheckBounds();
        Log.i("DataManager", "time to fetch cache: " + (System.currentTimeMillis() - startTime) + "millis");
        sqlCursor.close();
        return crumbs;
    }

    public EPGShowBroadcastResultsCursor getEPGShowBroadcastForTimeSlotUngroupedUnfiltered(long time, int channelFilterCriteria, ArrayList<Integer> favoriteChannels) throws SQLiteException, MRAException, DatabaseDownloadException {
        return getEPGQueryManager().getEPGShowBroadcastForTimeSlotUngroupedUnfiltered(time, channelFilterCriteria, favoriteChannels);
    }

    /**
     * Each call makes a VODQueryManager over the current VOD database and limits the results to
     * the supported network-provider flags. synchronized serialises it with the other VOD readers
     * on this manager.
     */
    public synchronized List<VODSeriesEntity> getVODTVShows() throws Exception {
        List<VODSeriesEntity> vodTVShows = new ArrayList<>();
        VODQueryManager vodQueryManager = new VODQueryManager(getVODDatabase());
        VODTVShowsResultsCursor cursor = vodQueryManager.getVODTVShows(supportedNetworkProviderFlags.getAllSupportedNetworkProviderFlags());

        try {
            while (cursor.moveToNext()) {
                VODSeriesEntity vodShow = cursor.getObject();
                vodTVShows.add(vodShow);
            }
        } finally {
            cursor.close();
        }

        return vodTVShows;
    }

    public synchronized List<VODShowEntity> getVODMovies() throws Exception {
        List<VODShowEntity> vodMovies = new ArrayList<>();
        VODQueryManager vodQueryManager = new VODQueryManager(getVODDatabase());
        VODMoviesResultsCursor cursor = vodQueryManager.getVODMovies(supportedNetworkProviderFlags.getAllSupportedNetworkProviderFlags());

        try {
            while (cursor.moveToNext()) {
                VODShowEntity vodShow = cursor.getObject();
                vodMovies.add(vodShow);
            }
        } finally {
            cursor.close();
        }

        return vodMovies;
    }

    public synchronized List<VODNetworkEntity> getVODNetworks() throws Exception {
        List<VODNetworkEntity> vodNetworks = new ArrayList<>();
        VODQueryManager vodQueryManager = new VODQueryManager(getVODDatabase());
        VODNetworksResultsCursor cursor = vodQueryManager.getVODNetworks(supportedNetworkProviderFlags.getAllSupportedNetworkProviderFlags());

        try {
            while (cursor.moveToNext()) {
                VODNetworkEntity vodNetwork = cursor.getObject();
                vodNetworks.add(vodNetwork);
            }
        } finally {
            cursor.close();
        }

        return vodNetworks;
    }

    /**
     * Keys the result by network ID; if two rows share an ID, the later row replaces the earlier
     * one.
     */
    public synchronized Map<Integer, VODNetworkEntity> getVODNetworks(List<Integer> networkIds) throws Exception {
        Map<Integer, VODNetworkEntity> vodNetworks = new HashMap<>();
        VODQueryManager vodQueryManager = new VODQueryManager(getVODDatabase());
        VODNetworksResultsCursor cursor = vodQueryManager.getVODNetworks(networkIds);

        try {
            while (cursor.moveToNext()) {
                VODNetworkEntity vodNetwork = cursor.getObject();
                vodNetworks.put(vodNetwork.getNetworkId(), vodNetwork);
            }
        } finally {
            cursor.close();
        }

        return vodNetworks;
    }

    /**
     * Looks up a single network by wrapping the ID in a one-element list; returns "" when no row
     * matches, and the cursor is closed on both paths.
     */
    public synchronized String getVodNetworkNameById(Integer networkId) throws Exception {
        ArrayList<Integer> networds = new ArrayList<>();
        networds.add(networkId);
        VODQueryManager vodQueryManager = new VODQueryManager(getVODDatabase());
        VODNetworksResultsCursor cursor = vodQueryManager.getVODNetworks(networds);
        try {
            if (cursor.moveToNext()) {
                VODNetworkEntity vodNetwork = cursor.getObject();
                return vodNetwork.getNetworkName();
            }
        } finally {
            cursor.close();
        }
        return "";
    }

    /**
     * For each top-level category under parentCategoryId, gathers the shows of the category itself
     * and of all its descendant categories, each query limited to limitToShows. Categories with no
     * shows at all are left out of the result, and the final list keeps the order of
     * topLevelCategories.
     */
    public synchronized List<VODNetworkShowsGroupEntity> getVODNetworkShowsGrouped(int networkId, Integer parentCategoryId, int limitToShows) throws Exception {
        List<VODNetworkShowsGroupEntity> entities = new ArrayList<>();
        // Descendants are fetched for every top category before any show query, so metaChildrenMap
        // holds the full list of descendants for each.
        List<VODCategoryEntity> topLevelCategories = retrieveAllTopCategories(networkId, parentCategoryId);
        Map<VODCategoryEntity, List<VODCategoryEntity>> metaChildrenMap = retrieveChildCategories(topLevelCategories);

        for (VODCategoryEntity category : topLevelCategories) {
            List<VODItemEntity> allCatChildren = getVODNetworkShows(category.getNetworkId(), category.getCategoryId(), limitToShows);
            List<VODCategoryEntity> childrenOfTopLevelCategories = metaChildrenMap.get(category);
            if (!CollectionUtils.isEmpty(childrenOfTopLevelCategories)) {
                for (VODCategoryEntity subCategory : childrenOfTopLevelCategories) {
                    List<VODItemEntity> subchildren = getVODNetworkShows(subCategory.getNetworkId(), subCategory.getCategoryId(), limitToShows);
                    if (subchildren.size() > 0) {
                        allCatChildren.addAll(subchildren);
                    }
                }
            }

            if (allCatChildren.size() > 0) {
                VODNetworkShowsGroupEntity.VODNetworkShowsGroupEntityBuilder builder = (new VODNetworkShowsGroupEntity.VODNetworkShowsGroupEntityBuilder())
                        .setCategory(category);
                // The limit is applied again after merging. With a limit of 10, a category with 6
                // shows and two subcategories with 8 each holds 22 items, cut back to the first
                // 10, which are the category's own 6 and 4 from the first subcategory.
                if (limitToShows > 0 && allCatChildren.size() > limitToShows) {
                    allCatChildren = allCatChildren.subList(0, limitToShows);
                }
                entities.add(builder.setShows(allCatChildren).build());
            }
        }

        return entities;
    }

    /**
     * Passes 0 as the limit, which is also how getVODNetworkShowsGrouped behaves when limitToShows
     * is 0.
     */
    public synchronized List<VODItemEntity> getVODNetworkShows(int networkId, Integer categoryId) throws Exception {
        List<VODItemEntity> vodNetworkShows = new ArrayList<>();
        VODQueryManager vodQueryManager = new VODQueryManager(getVODDatabase());
        VODNetworkShowsResultsCursor cursor = vodQueryManager.getVODNetworkShows(networkId, categoryId, 0);

        try {
            while (cursor.moveToNext()) {
                VODItemEntity vodNetworkShow = cursor.getObject();
                vodNetworkShows.add(vodNetworkShow);
            }
        } finally {
            cursor.close();
        }

        return vodNetworkShows;
    }

    public synchronized List<VODItemEntity> getVODNetworkShows(int networkId, Integer categoryId, int limit) throws SQLiteException, MRAException, DatabaseDownloadException {
        List<VODItemEntity> vodNetworkShows = new ArrayList<>();
        VODQueryManager vodQueryManager = new VODQueryManager(getVODDatabase());
        VODNetworkShowsResultsCursor cursor = vodQueryManager.getVODNetworkShows(networkId, categoryId, limit);

        try {
            while (cursor.moveToNext()) {
                VODItemEntity vodNetworkShow = cursor.getObject();
                vodNetworkShows.add(vodNetworkShow);
            }
        } finally {
            cursor.close();
        }

        return vodNetworkShows;
    }

    /**
     * Reads the direct child categories of parentCategoryId for the network; the grouped view
     * treats these as its top level.
     */
    private List<VODCategoryEntity> retrieveAllTopCategories(int networkId, Integer parentCategoryId) throws DatabaseDownloadException {
        List<VODCategoryEntity> categories = new ArrayList<>();
        VODQueryManager vodQueryManager = new VODQueryManager(getVODDatabase());
        VODCategoryResultsCursor categoryResultsCursor = vodQueryManager.getVODCategories(networkId, parentCategoryId);
        try {
            while (categoryResultsCursor.moveToNext()) {
                VODCategoryEntity category = categoryResultsCursor.getObject();
                categories.add(category);
            }
        } finally {
            categoryResultsCursor.close();
        }
        return categories;
    }

    /**
     * Returns every descendant of a category: first all direct children, then each child's
     * descendants in turn, found by recursion. Recursion stops at categories with no child rows.
     */
    private List<VODCategoryEntity> retrieveChildCategoriesFromDatabase(int networkId, int categoryId) throws DatabaseDownloadException {
        List<VODCategoryEntity> childCategories = new ArrayList<>();
        VODQueryManager vodQueryManager = new VODQueryManager(getVODDatabase());
        VODCategoryResultsCursor resultsCursor = vodQueryManager.getVODCategories(networkId, categoryId);
        try {
            if (resultsCursor.getCount() > 0) {
                while (resultsCursor.moveToNext()) {
                    VODCategoryEntity childCategory = resultsCursor.getObject();
                    childCategories.add(childCategory);
                }
            }

        } finally {
            resultsCursor.close();
        }

        List<VODCategoryEntity> allDecendants = new ArrayList<>();
        allDecendants.addAll(childCategories);

        VODCategoryEntity child;
        // The update clause runs after each next(), so with children [A, B] where A has child A1,
        // the result is [A, B, A1] followed by B's descendants.
        for (Iterator iterator = childCategories.iterator(); iterator.hasNext();
             allDecendants.addAll(retrieveChildCategoriesFromDatabase(child.getNetworkId(), child.getCategoryId()))) {
            child = (VODCategoryEntity) iterator.next();
        }

        return allDecendants;
    }

    /**
     * Maps each parent to its full list of descendants; the map is keyed by the category objects,
     * so lookups rely on VODCategoryEntity's equals and hashCode.
     */
    private Map<VODCategoryEntity, List<VODCategoryEntity>> retrieveChildCategories(List<VODCategoryEntity> parentCategories) throws DatabaseDownloadException {
        Map<VODCategoryEntity, List<VODCategoryEntity>> childCategories = new HashMap<>();
        Iterator iterator = parentCategories.iterator();

        while (iterator.hasNext()) {
            VODCategoryEntity category = (VODCategoryEntity) iterator.next();
            childCategories.put(category, this.retrieveChildCategoriesFromDatabase(category.getNetworkId(), category.getCategoryId()));
        }

        return childCategories;
    }

    /**
     * Throws DatabaseDownloadException when the VOD database has not been opened yet.
     */
    public synchronized VODCatalogEntity getVODCatalog() throws MRAException, DatabaseDownloadException {
        VODQueryManager vodQueryManager = new VODQueryManager(getVODDatabase());
        return vodQueryManager.getVODCatalog();
    }

    public Cursor getSearchSuggestions(String searchTerm) throws SQLiteException, MRAException, DatabaseDownloadException {
        return getEPGQueryManager().getSearchSuggestions(searchTerm);

    }

    @Override
    public void storeFavorites(List<FavoriteChannel> channels, List<FavoriteSeries> series, List<FavoriteShow> shows, List<FavoriteCastMember> castMembers) {
        getCacheQueryManager().storeFavorites(channels, series, shows, castMembers);
    }

    @Override
    public void removeAllFavorites() {
        getCacheQueryManager().deleteAllFavorites();
    }

    /**
     * A null cursor is turned into an SQLiteException. When empty, the method returns a new
     * mutable list, while getAllFavoriteSeries and getAllFavoriteShows return the immutable
     * Collections.emptyList.
     */
    @Override
    public List<FavoriteChannel> getAllFavoriteChannels() {
        FavoriteChannelsCursor channelsCursor = getCacheQueryManager().getAllFavoriteChannels();
        if (channelsCursor == null) throw new SQLiteException("getting all favorite channels failed");
        try {
            if (channelsCursor.moveToFirst()) {
                List<FavoriteChannel> favoriteChannels = new ArrayList<>();
                do {
                    favoriteChannels.add(channelsCursor.getFavoriteChannel());
                } while (channelsCursor.moveToNext() && !channelsCursor.isAfterLast());

                return favoriteChannels;
            }
            return new ArrayList<>();
        } finally {
            channelsCursor.close();
        }

    }

    @Override
    public void removeFavoriteChannel(FavoriteChannel channel) {
        getCacheQueryManager().deleteFavoriteChannel(channel);
    }

    @Override
    public List<FavoriteSeries> getAllFavoriteSeries() {
        // Uses the cursor without a null check, unlike getAllFavoriteChannels, and closes it in
        // finally.
        FavoriteSeriesCursor series = getCacheQueryManager().getAllFavoriteSeries();
        try {
            if (series.moveToFirst()) {
                List<FavoriteSeries> favoriteSeries = new ArrayList<>();
                do {
                    favoriteSeries.add(series.getFavoriteSeries());
                } while (series.moveToNext() && !series.isAfterLast());

                return favoriteSeries;
            }
            return Collections.emptyList();
        } finally {
            series.close();
        }

    }

    @Override
    public void removeFavoriteSeries(FavoriteSeries series) {
        getCacheQueryManager().deleteFavoriteSeries(series);
    }

    @Override
    public List<FavoriteShow> getAllFavoriteShows() {
        FavoriteShowsCursor shows = getCacheQueryManager().getAllFavoriteShows();
        try {
            if (shows.moveToFirst()) {
                List<FavoriteShow> favoriteSShows = new ArrayList<>();
                do {
                    favoriteSShows.add(shows.getFavoriteShow());
                } while (shows.moveToNext() && !shows.isAfterLast());

                return favoriteSShows;
            }
            return Collections.emptyList();
        } finally {
            shows.close();
        }
    }

    @Override
    public void removeFavoriteShow(FavoriteShow show) {
        getCacheQueryManager().deleteFavoriteShow(show);
    }

    @Override
    public List<FavoriteCastMember> getAllFavoriteCastMembers() throws SQLiteException {
        // A null cursor becomes an SQLiteException, matching the throws clause.
        FavoriteCastMembersCursor cursor = getCacheQueryManager().getAllFavoriteCastMembers();
        if (cursor == null) throw new SQLiteException("getting all favorite cast members failed");
        try {
            if (cursor.moveToFirst()) {
                List<FavoriteCastMember> favoriteCastMembers = new ArrayList<>();
                do {
                    favoriteCastMembers.add(cursor.getFavoriteCastMember());
                } while (cursor.moveToNext() && !cursor.isAfterLast());

                return favoriteCastMembers;
            }
            return new ArrayList<>();
        } finally {
            cursor.close();
        }
    }

    @Override
    public void unfavoriteCastMember(FavoriteableCastMember castMember) throws SQLiteException {
        getCacheQueryManager().deleteFavoriteCastMember(castMember);
    }

    @Override
    public Integer getTunerPositionForChannel(Integer channelId) {
        return getCacheQueryManager().getTunerPositionForChannel(channelId);
    }

    /**
     * Deletes the downloaded database files, then empties the DVR tables by replacing them with an
     * empty list, which also sends the empty set to the state broker.
     */
    @Override
    public void clearCaches() {
        Log.i(TAG, "clearing databases");
        clearDatabases();
        setChannelCachePopulated(false);

        ArrayList<DVRecording> emptyList = new ArrayList<>();//need empty list since we will be deleting all DVR records

        try {
            replaceDvrCache(emptyList);
        } catch (SQLiteDiskIOException e) {
// try to recover from 'disk I/O error' by removing the current cacheQueryManager, cacheOpenHelper
// and re-open them when needed again
            ExceptionLogger.logException(e);
            Log.i(TAG, "tried to clear channel cache, got this guy", e);
            cacheQueryManager.close();
            cacheQueryManager = null;
            cacheOpenHelper.close();
            cacheOpenHelper = null;
        }
    }

    /**
     * Writes the flag to the cache first, then records the net change for the batch. Setting a bid
     * pending and then not pending in one batch removes it from addedPending and leaves both lists
     * without it.
     */
    public void setPending(BroadcastID bid, boolean pending) {
        getCacheQueryManager().setPending(bid, pending);

        if (pending) {
            if (removedPending.contains(bid)) {
                removedPending.remove(bid);
            } else if (!addedPending.contains(bid)) {
                addedPending.add(bid);
            }
        } else {
            if (addedPending.contains(bid)) {
                addedPending.remove(bid);
            } else if (!removedPending.contains(bid)) {
                removedPending.add(bid);
            }
        }

    }

    /**
     * Starts a batch with new lists; anything recorded before this call is dropped without being
     * reported.
     */
    public void beginUpdates() {
        addedPending = new ArrayList<>();
        removedPending = new ArrayList<>();
        deleted = new ArrayList<>();
        newAndUpdated = new ArrayList<>();
    }

    /**
     * Posts the batch before assigning new lists; the posted notifier keeps the old lists, so the
     * next batch cannot change what it reports.
     */
    public void finishUpdates(int requestId) {
        notifyDvrCacheUpdated(requestId);
        addedPending = new ArrayList<>();
        removedPending = new ArrayList<>();
        deleted = new ArrayList<>();
        newAndUpdated = new ArrayList<>();
    }

    /**
     * Exceptions from the EPG query are logged and swallowed, so callers get null on failure
     * instead of the declared exceptions.
     */
    @Override
    public EPGShowBroadcastResultsCursor getNextShowBroadCastByTime(long time) throws MRAException, DatabaseDownloadException {
        EPGShowBroadcastResultsCursor epgShowBroadcastResultsCursor = null;
        try {
            epgShowBroadcastResultsCursor = getEPGQueryManager().getNextShowBroadCastByTime(time);
        } catch (MRAException | DatabaseDownloadException e) {
            ExceptionLogger.logException(e);
            Log.e(TAG, "An Exception Occurred!", e);
        }
        return epgShowBroadcastResultsCursor;

    }

    @Override
    public EPGShowBroadcastResultsCursor getShowBroadcastByTime(long time, Integer channelIdStart, Integer channelIdStop) throws MRAException, DatabaseDownloadException {
        EPGShowBroadcastResultsCursor epgShowBroadcastResultsCursor = null;
        try {
            // Passes null for the fourth argument and the user's hide-SD-channels setting;
            // failures are logged and null is returned.
            epgShowBroadcastResultsCursor = getEPGQueryManager().getShowBroadcastByTime(time, channelIdStart, channelIdStop, null, settings.hideSDChannels());
        } catch (MRAException | DatabaseDownloadException e) {
            ExceptionLogger.logException(e);
            Log.e(TAG, "An Exception Occurred!", e);
        }
        return epgShowBroadcastResultsCursor;
    }

    @Override
    public EPGShowBroadcast getEPGShowForToday(long time, int channelID) {
        return getEPGQueryManager().getEPGShowForToday(time, channelID);
    }

    @Override
    public EPGShowBroadcast getEPGShow(long showId, Integer channelId) throws DatabaseDownloadException {
        // channelId is unboxed, so a null channel ID throws NullPointerException here.
        return getEPGQueryManager().getEPGShow(showId, channelId.intValue());
    }

    /**
     * Records the broadcast IDs as deleted for the batch, removes cache rows by
     * recording-definition GUID, then marks those broadcasts not scheduled.
     */
    public void deleteFromDvrCache(ArrayList<BroadcastID> bids, ArrayList<UUID> deletedGuids) {
        deleted.addAll(bids);

        for (UUID guid : deletedGuids) {
            getCacheQueryManager().deleteRecordingByRecDefGuid(guid);
        }

        getStateBroker().setShowStatesNotScheduled(bids);
    }

    public void updateDvrCache(ArrayList<DVRecording> changedRecordings) {
        updateDvrCache(changedRecordings, false);
    }

    /**
     * A null list is logged and ignored. Otherwise the cache rows are written, the state broker is
     * given the fresh data, and the recordings join newAndUpdated for finishUpdates to report.
     */
    public void updateDvrCache(ArrayList<DVRecording> changedRecordings, boolean updateRecordSettings) {
        if (changedRecordings == null) {
            Log.w(TAG, "Not updating DVR cache with null recordings");
            return;
        }

        CacheQueryManager cqm = getCacheQueryManager();

        if (updateRecordSettings) {
            cqm.updateDVRecordingsListUpdateRecordSettings(changedRecordings);
        } else {
            cqm.updateDVRecordingsList(changedRecordings);
        }

        enqueueStateUpdate(changedRecordings);
        newAndUpdated.addAll(changedRecordings);
    }

    /**
     * Replaces the whole DVR cache; unlike updateDvrCache it does not add to newAndUpdated, so the
     * next batch notification does not list these recordings.
     */
    public void replaceDvrCache(ArrayList<DVRecording> recordings) {
        if (recordings == null) {
            Log.w(TAG, "Not replacing DVR cache with null recordings");
            return;
        }

        getCacheQueryManager().insertDVRecordingsList(recordings);
        enqueueReplaceState(recordings);
    }

    private void enqueueReplaceState(ArrayList<DVRecording> recordings) {
        getStateBroker().enqueueReplaceDVRData(recordings);
    }

    private void enqueueStateUpdate(ArrayList<DVRecording> changedRecordings) {
        getStateBroker().enqueueFreshDVRData(changedRecordings);
    }

    @Override
    public List<DVRShow> getNonGroupedDVRShowsByRecDefAlphaWithGuid(UUID theRecDefGuid) throws SQLiteException, MRAException, DatabaseDownloadException {
        return getCacheQueryManager().getNonGroupedDVRShowsByRecDefAlphaWithGuid(theRecDefGuid);
    }

    @Override
    public DVRShowResultsCursor getDVRShowsWithRecDefGuidStatus(UUID recDefGuid, int status, boolean filterConflicts, boolean filterInProgress) {
        return getCacheQueryManager().getDVRShowsWithRecDefGuidStatus(recDefGuid, status, filterConflicts, filterInProgress);
    }

    @Override
    public DVRShowResultsCursor getDVRShowsWithSeriesIdStatus(int seriesId, int status, boolean filterConflicts, boolean filterInProgress) {
        return getCacheQueryManager().getDVRShowsWithSeriesIdStatus(seriesId, status, filterConflicts, filterInProgress);
    }

    @Override
    public List<DVRShow> getConflictDvrShows(Date startDate, Date endDate, UUID guid) throws SQLiteException {
        DVRShowResultsCursor cursor = getCacheQueryManager().getDVRShowsInConflictWithShow(startDate, endDate, guid);
        List<DVRShow> conflictingShows = new ArrayList<DVRShow>();
        if (cursor == null) return conflictingShows;
        try {
            if (cursor.moveToFirst()) {
                do {
                    conflictingShows.add(cursor.getShow());
                } while (cursor.moveToNext() && !cursor.isAfterLast());
            }
            return conflictingShows;
        } finally {
            cursor.close();
        }
    }

    @Override
    public int getDVRShowsCountForStatus(int status, boolean includeConflicts) {
        return getCacheQueryManager().getDVRShowsCountForStatus(status, includeConflicts);
    }

    @Override
    public ShowTimeVisibleRecStatusCursor getVisibleRecStatusForTimeSlot(long showBroadcastTime, int channelIdStart, ArrayList<Integer> channelIds) throws SQLiteException, MRAException, DatabaseDownloadException {
        return getCacheQueryManager().getVisibleRecStatusForTimeSlot(showBroadcastTime, channelIdStart, channelIds);
    }

    public ArrayList<DVRShow> getDVRRecordedSeriesForDeletion() {
        return getCacheQueryManager().getDVRRecordedSeriesForDeletion();
    }

    /**
     * Always returns a new empty map, so callers see no VOD show states from this class.
     */
    @Override
    public HashMap<Integer, ShowState> getVodShowStatus() {
        return new HashMap<>();
    }

    /**
     * Does not open or download anything; it only returns the connection that swapOver opened.
     */
    public SQLiteDatabase getVODDatabase() throws DatabaseDownloadException {
        if (vodDatabase == null) {
            throw new DatabaseDownloadException();
        } else return vodDatabase;
    }

    /**
     * Reuses an open connection and logs a warning instead of opening a second one for the same
     * field.
     */
    private void openVODDatabase(File file) {
        if (vodDatabase != null && vodDatabase.isOpen()) {
            Log.w(TAG, "VOD database already opened");
        } else {
            Log.d(TAG, "open VOD database from file: " + file);
            vodDatabase = openDatabase(file);
        }
    }

    private void closeVODDatabase() {
        if (vodDatabase != null && vodDatabase.isOpen()) {
            Log.d(TAG, "close vod database");
            vodDatabase.close();
        } else {
            Log.w(TAG, "VOD database already closed");
        }
    }

    /**
     * Resolves the day's unfiltered EPG file, which may download it, and opens it only the first
     * time that file name is seen.
     */
    public SQLiteDatabase getEpgDatabaseUnfiltered(long showBroadCastID) throws MRAException, DatabaseDownloadException {
        File databaseFile = getEpgDatabaseFileUnfiltered(showBroadCastID);
        if (epgDatabases.get(databaseFile.getName()) == null) {
            SQLiteDatabase db = openDatabase(databaseFile);
            epgDatabases.put(databaseFile.getName(), db);
        }

        return epgDatabases.get(databaseFile.getName());
    }

    /**
     * Same caching as getEpgDatabaseUnfiltered, but for the filtered file name; both share
     * epgDatabases, keyed by file name.
     */
    @Override
    public SQLiteDatabase getEpgDatabase(long showBroadCastID) throws MRAException, DatabaseDownloadException {
        File databaseFile = getEpgDatabaseFile(showBroadCastID);

        if (epgDatabases.get(databaseFile.getName()) == null) {
            SQLiteDatabase db = openDatabase(databaseFile);
            epgDatabases.put(databaseFile.getName(), db);
        }

        return epgDatabases.get(databaseFile.getName());
    }

    /**
     * Created lazily over the writable cache database; clearCaches sets it to null after a disk
     * I/O error so it is rebuilt here.
     */
    public CacheQueryManager getCacheQueryManager() {
        if (cacheQueryManager == null) {
            Log.i(TAG, "creating cache query manager");
            cacheQueryManager = new CacheQueryManager(getCacheDatabase());
        }
        return cacheQueryManager;
    }

    public SQLiteDatabase getCacheDatabase() {
        return getCacheDatabase(true);
    }

    /**
     * The open helper is created on first use; getCacheDatabase() with no argument always asks for
     * the writable database.
     */
    public SQLiteDatabase getCacheDatabase(boolean writable) {
        if (cacheOpenHelper == null) {
            cacheOpenHelper = new CacheOpenHelper(context);
        }

        return writable ? cacheOpenHelper.getWritableDatabase() : cacheOpenHelper.getReadableDatabase();
    }

    /**
     * Treats the broadcast ID as seconds since the epoch: 86400 becomes 86400000 ms, which is
     * formatted as a year-month-day string for the web service.
     */
    public String getEpgDatabaseNameUnfiltered(long showBroadCastID) throws MRAException {
        String formattedDate = FormatDateUtils.getYearMonthDayDate(new Date(showBroadCastID * 1000L));
        return webService.getEpgDatabaseNameUnfiltered(formattedDate);
    }

    /**
     * Downloads the VOD database with no If-Modified-Since check and swaps it in. Returns false
     * when the failure cause is an HTTP 304 and true after a completed swap.
     */
    public synchronized boolean forceUpdateVodDatabase() throws MRAException, DatabaseDownloadException {
        String filename = webService.getVodDatabaseName();
        String localFilename = localFilename(filename);
        String remoteFilename = webService.getVodDatabaseLocation() + File.separator + filename;
        return updateVODDatabase(remoteFilename, localFilename);
    }

    /**
     * A null listener is replaced by a silent one, so indices are still built after a download
     * even when nobody follows progress.
     */
    private File getEpgDatabaseFile(LiveDataManager.DataDownloadListener listener, String databaseName) throws MRAException, DatabaseDownloadException {
        String localFilename = localFilename(databaseName);
        String remoteFilename = webService.getEpgDatabaseLocation() + File.separator + databaseName;
        if (listener == null) {
            listener = new LiveDataManager.SilentEpgDataDownloadListener(databaseName);
        }

        return getDownloadedDatabase(listener, remoteFilename, localFilename, EPG_DATABASE_SIZE, false);
    }

    /**
     * Selects the unfiltered file for the broadcast's day and reports progress to listeners
     * through a new EpgDataDownloadListener.
     */
    public File getEpgDatabaseFileUnfiltered(long showBroadCastID) throws MRAException, DatabaseDownloadException {
        String formattedDate = FormatDateUtils.getYearMonthDayDate(new Date(showBroadCastID * 1000L));
        String databaseName = webService.getEpgDatabaseNameUnfiltered(formattedDate);
        return getEpgDatabaseFile(new LiveDataManager.EpgDataDownloadListener(databaseName), databaseName);
    }

    /**
     * Same as the unfiltered variant but asks the web service for the filtered daily file name.
     */
    public File getEpgDatabaseFile(long broadcastID) throws MRAException, DatabaseDownloadException {
        String formattedDate = FormatDateUtils.getYearMonthDayDate(new Date(broadcastID * 1000L));
        String databaseName = webService.getEpgDatabaseName(formattedDate);
        return getEpgDatabaseFile(new LiveDataManager.EpgDataDownloadListener(databaseName), databaseName);
    }

    /**
     * Searches the app's internal files directory by exact name; returns null when the directory
     * or its listing is missing.
     */
    private File findInternalFile(String localFilename) {
        File filesDir = context.getFilesDir();
        if (filesDir != null && filesDir.listFiles() != null) {
            File[] files = filesDir.listFiles();
            int fileCount = files.length;

            for (int index = 0; index < fileCount; ++index) {
                File file = files[index];
                if (file.getName().equals(localFilename)) {
                    return file;
                }
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Searches the external files directory the same way; null when external storage is
     * unavailable or cannot be listed.
     */
    private File findExternalFile(String localFilename) {
        File externalFilesDir = context.getExternalFilesDirPreAPIv8();
        if (externalFilesDir == null) {
            return null;
        } else {
            if (externalFilesDir.listFiles() != null) {
                File[] files = externalFilesDir.listFiles();
                int fileCount = files.length;

                for (int index = 0; index < fileCount; ++index) {
                    File file = files[index];
                    if (file.getName().equals(localFilename)) {
                        return file;
                    }
                }
            }

            return null;
        }
    }

    /**
     * Internal storage is searched first, so a copy there wins over one on external storage.
     */
    private File findLocalDatabase(String localFilename) {
        File f = findInternalFile(localFilename);
        if (f == null) {
            f = findExternalFile(localFilename);
            return f == null ? null : f;
        } else {
            return f;
        }
    }

    /**
     * Chooses internal storage unless shouldSpill says the file would eat into the reserve.
     * External storage must then exist and have more free bytes than databaseSize. Any failure,
     * including its own "Insufficient local storage" error, is rethrown wrapped in a new
     * DatabaseDownloadException.
     */
    private File determineDownloadTarget(String localFilename, long databaseSize) throws DatabaseDownloadException {
        try {
            File spillLocation;
            if (!shouldSpill(databaseSize)) {
                spillLocation = context.getFileStreamPath(localFilename);
            } else {
                spillLocation = context.getExternalFilesDirPreAPIv8();
                if (spillLocation == null || getFreeSpace(spillLocation) <= databaseSize) {
                    throw new DatabaseDownloadException("Insufficient local storage");
                }

                spillLocation = new File(spillLocation.getPath() + File.separator + localFilename);
            }

            return spillLocation;
        } catch (Exception e) {
            ExceptionLogger.logException(e);
            throw new DatabaseDownloadException("Could not create local database download target", e);
        }
    }

    /**
     * Turns an HTTP 304 cause into false; any other failure is rethrown to the caller.
     */
    private boolean updateVODDatabase(String remoteFilename, String localFilename) throws DatabaseDownloadException {
        try {
            downloadVODDatabase(remoteFilename, localFilename);
            return true;
        } catch (DatabaseDownloadException e) {
            ExceptionLogger.logException(e);
            if (e.getCause() != null && e.getCause() instanceof HttpResponseException) {
                HttpResponseException responseException = (HttpResponseException)e.getCause();
                if (responseException.getStatusCode() == 304){
                    return false; //the database is already up to date
                } else {
                    throw e;
                }
            }
            throw e;
        }
    }

    /**
     * Returns a local copy when one exists and forceUpdate is false; the EPG path always passes
     * false. Otherwise downloads into a temp file beside the target, checks integrity, and renames
     * it over the target.
     */
    private File getDownloadedDatabase(LiveDataManager.DataDownloadListener listener, String remoteFilename, String localFilename, long databaseSize, boolean forceUpdate) throws DatabaseDownloadException {
        File localFile = findLocalDatabase(localFilename);
        if (localFile != null && !forceUpdate) {
            return localFile;
        } else {
            Log.d(TAG, "getDownloadedDatabase: " + remoteFilename + File.separator + localFilename);
            // Stays null for a new file, so no If-Modified-Since header is sent; for an existing
            // file it carries the file's last-modified time.
            Date modifiedDate = null;
            if (localFile == null) {
                localFile = determineDownloadTarget(localFilename, databaseSize);
            } else {
                modifiedDate = new Date(localFile.lastModified());
                GregorianCalendar modifiedCal = new GregorianCalendar();
                modifiedCal.setTime(modifiedDate);
                long year = (long) modifiedCal.get(1);
                Log.d(
                        TAG,
                        "file was last modified on "
                                + FormatDateUtils.getFormattedDateTime(modifiedDate)
                                + ", "
                                + year
                );
            }

            File tempFile = null;

            try {
                try {
                    // The temp file is created in the target's directory because File.renameTo can
                    // fail when moving across file systems.
                    tempFile = File.createTempFile("DB_temp", ".db", localFile.getParentFile());
                    Log.i(TAG, "downloading to " + tempFile + ", then to " + localFile + ": " + remoteFilename);
                    OutputStream tempDatabaseStream = new FileOutputStream(tempFile);
                    try {
                        this.downloadDatabase(listener, tempDatabaseStream, remoteFilename, modifiedDate);
                    } finally {
                        tempDatabaseStream.close();
                    }
                    final SQLiteDatabase database = SQLiteDatabase.openDatabase(tempFile.getPath(), null, 17);

                    Cursor cursor;
                    if (!(database instanceof SQLiteDatabase)) {
                        cursor = database.rawQuery("PRAGMA integrity_check;", null);
                    } else {
                        cursor = SQLiteInstrumentation.rawQuery((SQLiteDatabase) database,
                                "PRAGMA integrity_check;", null);
                    }
                    cursor.moveToFirst();
                    String checkInfo = cursor.getString(0);
                    cursor.close();
                    database.close();
                    if (checkInfo.toUpperCase().equals("OK")) {
                        Log.d(TAG, "CheckDatabaseValidity. Database " + localFilename + " is valid.");
                    } else {
                        Log.d(TAG, "CheckDatabaseValidity. Database is Invalid.");
                        throw new DatabaseDownloadException("Database " + localFilename + " failed integrity check");
                    }

                    final File finalTempFile = tempFile;
                    final File finalLocalFile = localFile;
                    // Wraps the rename so the listener decides when it happens; both shown
                    // listeners run it at once.
                    LiveDataManager.Swapover swapover = new LiveDataManager.Swapover() {
                        public void run() throws DatabaseDownloadException {
                            // A failed rename is only an error when no file exists at the target;
                            // if one does, it stays as it is and the temp file is removed in the
                            // finally block.
                            if (!finalTempFile.renameTo(finalLocalFile) && !finalLocalFile.exists()) {
                                throw new DatabaseDownloadException("Renaming " + finalTempFile + " to " + finalLocalFile + " failed");
                            }
                        }
                    };
                    // The rename goes through the listener only when a file already exists at the
                    // target; a first download renames directly.
                    if (listener != null && localFile.exists()) {
                        listener.onSwapover(swapover);
                    } else {
                        swapover.run();
                    }

                    // Runs after the rename, so the listener finds the file locally and can index
                    // it without another download.
                    if (listener != null) {
                        listener.onDownloadComplete();
                    }

                    if (!localFile.exists()) {
                        throw new DatabaseDownloadException("Local file " + localFile + " does not exist after rename.");
                    }

                    return localFile;
                } catch (FileNotFoundException e) {
                    Log.d(TAG, "Could not find remote database at " + remoteFilename);
                    ExceptionLogger.logException(e);
                    throw new MissingRemoteDatabaseException("Could not find remote database at " + remoteFilename);
                } catch (Exception e) {
                    ExceptionLogger.logException(e);
                    throw new DatabaseDownloadException("Could not download from " + remoteFilename, e);
                }
            } finally {
                // After a successful rename the temp path no longer exists, so this delete only
                // removes leftovers from a failed attempt.
                if (tempFile != null) {
                    tempFile.delete();
                }

            }
        }
    }

    /**
     * Always downloads, into internal storage, with no integrity check. The temp file is swapped
     * in through swapOver, which also reopens vodDatabase on the new file.
     */
    private File downloadVODDatabase(String remoteFilename, String localFilename) throws DatabaseDownloadException {
        File localFile = findInternalFile(localFilename);
        if (localFile == null) {
            localFile = context.getFileStreamPath(localFilename);
        }

        try {
            File tempFile = File.createTempFile("DB_VOD_temp", ".db", localFile.getParentFile());
            Log.i(TAG, "downloading " + remoteFilename + " to " + tempFile + ", then to " + localFile);
            OutputStream tempDatabaseStream = new FileOutputStream(tempFile);
            try {
                try {
                    this.forceDownloadDatabase(tempDatabaseStream, remoteFilename);
                } finally {
                    tempDatabaseStream.close();
                }
            } catch (IOException e) {
                tempFile.delete();
                throw e;
            }
            swapOver(tempFile, localFile);

            if (!localFile.exists()) {
                throw new DatabaseDownloadException("Local file " + localFile + " does not exist after rename.");
            }

            return localFile;
        } catch (FileNotFoundException e) {
            ExceptionLogger.logException(e);
            throw new MissingRemoteDatabaseException("Could not find remote database at " + remoteFilename);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
            throw new DatabaseDownloadException("Could not download from " + remoteFilename, e);
        }
    }

    /**
     * Closes the open VOD connection before the rename so the file is not replaced under an open
     * connection, then reopens from the renamed file.
     */
    private void swapOver(File tempFile, File localFile) throws MRAException, DatabaseDownloadException {
        Log.d(TAG, "VOD database - SWAP OVER - START");
        this.closeVODDatabase();
        if (!tempFile.renameTo(localFile)) {
            throw new DatabaseDownloadException("Failed to rename VOD database temporary file");
        } else {
            this.openVODDatabase(localFile);
            Log.d(TAG, "VOD database - SWAP OVER - END");
        }
    }

    /**
     * Spills when free space minus the new file's size falls below the reserve. With 40,000,000
     * bytes free and the 788,480-byte EPG size, 39,211,520 is below 39,845,888, so the file goes
     * to external storage.
     */
    private boolean shouldSpill(long additionalStorageRequired) {
        long freeInternalSpace = this.getFreeInternalSpace();
        long spillover = this.getSpillover();
        boolean shouldSpill = freeInternalSpace - additionalStorageRequired < spillover;
        Log.d(TAG, "Spill check: free: " + Formatter.formatFileSize(this.context, freeInternalSpace) + ", new file: " + Formatter.formatFileSize(this.context, additionalStorageRequired) + ", spillover: " + Formatter.formatFileSize(this.context, spillover) + ", should we spill? " + shouldSpill);
        return shouldSpill;
    }

    /**
     * Streams the remote file into outputStream in 1 KiB reads. Any response other than 200 throws
     * HttpResponseException; with If-Modified-Since set, that includes 304 for an unchanged file.
     */
    private void downloadDatabase(LiveDataManager.DataDownloadListener listener, OutputStream outputStream, String remoteFilename, Date timestamp) throws IOException {
        URL url = new URL(remoteFilename);
        SupportLog.log("GET " + remoteFilename);
        long start = System.currentTimeMillis();
        HttpURLConnection urlConnection = (HttpURLConnection) URLConnectionInstrumentation.openConnection(url.openConnection());
        urlConnection.setRequestMethod("GET");
        if (timestamp != null) {
            urlConnection.setIfModifiedSince(timestamp.getTime());
        }

        urlConnection.connect();
        if (urlConnection.getResponseCode() != 200) {
            Log.e(TAG, "Detected bad response code: " + urlConnection.getResponseCode());
            throw new HttpResponseException(urlConnection.getResponseCode(), "Invalid response: " + urlConnection.getResponseCode());
        } else {
            int contentLength = urlConnection.getContentLength();

            if (listener != null && contentLength != -1) {
                // Sizes are reported in whole KiB by integer division: 788,480 bytes gives 770.
                // When the server sends no length (-1), neither start nor progress is reported.
                listener.onDownloadStart(contentLength / 1024);
            }

            InputStream inStream = null;

            try {
                inStream = urlConnection.getInputStream();
                byte[] buffer = new byte[1024];
                int progress = 0;

                while (true) {
                    int count;
                    // read returns -1 at end of stream; a 0 return would also end the loop.
                    if ((count = inStream.read(buffer)) <= 0) {
                        break;
                    }

                    outputStream.write(buffer, 0, count);
                    progress += count;
                    if (listener != null && contentLength != -1) {
                        listener.onDownloadProgress(progress / 1024);
                    }
                }
            } finally {
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (IOException e) {
                        ExceptionLogger.logException(e);
                        Log.d(TAG, "failed to close inputStream");
                    }
                }
            }

            long end = System.currentTimeMillis();
            SupportLog.log("GET " + remoteFilename + " complete, " + (end - start) + "ms");
        }
    }

    /**
     * Like downloadDatabase but turns off URL caching, sends no If-Modified-Since header and
     * reports no progress.
     */
    private void forceDownloadDatabase(OutputStream outputStream, String remoteFilename) throws IOException {
        SupportLog.log("GET " + remoteFilename);
        HttpURLConnection urlConnection = (HttpURLConnection) URLConnectionInstrumentation.openConnection((new URL(remoteFilename)).openConnection());
        urlConnection.setRequestMethod("GET");
        urlConnection.setDefaultUseCaches(false);
        urlConnection.setUseCaches(false);
        urlConnection.connect();
        Log.d(TAG, "response sent - date: " + urlConnection.getDate());
        if (urlConnection.getResponseCode() != 200) {
            Log.e(TAG, "Detected bad response code: " + urlConnection.getResponseCode());
            throw new HttpResponseException(urlConnection.getResponseCode(), "Invalid response: " + urlConnection.getResponseCode());
        } else {
            InputStream inStream = null;

            try {
                inStream = urlConnection.getInputStream();
                byte[] buffer = new byte[1024];

                int count;
                while ((count = inStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, count);
                }
            } finally {
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (IOException e) {
                        ExceptionLogger.logException(e);
                        Log.d(TAG, "failed to close inputStream");
                    }
                }

            }

        }
    }

    /**
     * Closes the VOD database, then deletes every "DB_"-prefixed entry from the context's database
     * list, its files directory and external storage. The downloader's parameters are reset on
     * every return path.
     */
    private void clearDatabases() {
// delete from private internal storage
        closeVODDatabase();

        String[] names = context.databaseList();
        int nameCount = names.length;

        int index;
        String databaseName;
        for (index = 0; index < nameCount; ++index) {
            databaseName = names[index];
            if (databaseName.startsWith("DB_")) {
                Log.i(TAG, "Deleting database " + databaseName);
                context.deleteDatabase(databaseName);
            }
        }

        names = context.fileList();
        nameCount = names.length;

        for (index = 0; index < nameCount; ++index) {
            databaseName = names[index];
            if (databaseName.startsWith("DB_")) {
                Log.i(TAG, "Deleting file " + databaseName);
                context.deleteFile(databaseName);
            }
        }

// delete from external storage (sd card)
        File externalFilesDir = context.getExternalFilesDirPreAPIv8();
        // Without external storage only the internal files are deleted before the reset.
        if (externalFilesDir == null) {
            vodDatabaseDownloader.resetDownloadDatabaseParameters();
            return;
        }

        File[] externalFiles = externalFilesDir.listFiles();
        if (externalFiles == null) {
            vodDatabaseDownloader.resetDownloadDatabaseParameters();
            return;
        }

        nameCount = externalFiles.length;

        for (index = 0; index < nameCount; ++index) {
            File file = externalFiles[index];
            if (file.getName().startsWith("DB_")) {
                Log.i(TAG, "Deleting file " + file.getName());
                file.delete();
            }
        }

        vodDatabaseDownloader.resetDownloadDatabaseParameters();
    }

    /**
     * Measures the volume holding the app data directory, which shouldSpill compares against the
     * spillover reserve.
     */
    public long getFreeInternalSpace() {
        return getFreeSpace(Environment.getDataDirectory());
    }

    /**
     * Both values are widened to long before multiplying: 2,000,000 blocks of 4096 bytes give
     * 8,192,000,000, which exceeds the int range.
     */
    private long getFreeSpace(File dir) {
        StatFs stat = new StatFs(dir.getPath());
        long availableBlocks = (long) stat.getAvailableBlocks();
        long blockSize = (long) stat.getBlockSize();
        return availableBlocks * blockSize;
    }

    /**
     * Created lazily with this manager, so cache changes and show states go through one broker.
     */
    public ShowStateBroker getStateBroker() {
        if (stateBroker == null) {
            stateBroker = new ShowStateBroker(context, vodState, this, error);
        }

        return stateBroker;
    }

    @Override
    public DVRShow getDVRShowByShowID(int showID) {
        return getCacheQueryManager().getDVRShowByShowID(showID);
    }

    @Override
    public List<DVRShow> getDVRShowsBySeriesID(int seriesId) {
        return getCacheQueryManager().getDVRShowsBySeriesID(seriesId);
    }

    @Override
    public DVRShow getDVRShowByExtShowID(int extShowId) {
        return getCacheQueryManager().getDVRShowByExtShowID(extShowId);
    }

    @Override
    public DVRShow getDVRShowForEPGShowBroadcast(EPGShowBroadcast epgShowBroadcast) {
        return getCacheQueryManager().getDVRShowForEPGShowBroadcast(epgShowBroadcast);
    }


    @Override
    public DVRShow getDVRShowForEPGShowBroadcast(long broadcastId, int showId) {
        return getCacheQueryManager().getDVRShowForEPGShowBroadcast(broadcastId, showId);
    }

    /**
     * Marks the broadcast not scheduled only after the web service call returns; an MRAException
     * leaves the local state unchanged.
     */
    @Override
    public void cancelSeriesEpisodeRecording(DVRShow show) throws MRAException {
        webService.cancelSeriesEpisodeRecording(show);
        getStateBroker().setShowStateNotScheduled(show.getBroadcastID());
    }

    /**
     * Looks up the broadcasts for the recording definition before the cancel request, then marks
     * them all not scheduled once the request succeeds.
     */
    @Override
    public void cancelSingleAndSeriesRecordingBlocking(DVRShow show) throws MRAException {
        UUID guid = show.getRecDefGuid();
        ArrayList<BroadcastID> bids = getCacheQueryManager().findBroadcastsByRecDefGuid(guid);
        webService.cancelSingleAndSeriesRecordingRequest(guid);
        getStateBroker().setShowStatesNotScheduled(bids);
    }

    @Override
    public UUID findRecDefGuid(BroadcastID bid) {
        return getCacheQueryManager().findRecDefGuid(bid);
    }

    @Override
    public ArrayList<BroadcastID> findBroadcastsByRecDefGuid(UUID recDefGuid) {
        return getCacheQueryManager().findBroadcastsByRecDefGuid(recDefGuid);
    }

    @Override
    public ArrayList<BroadcastID> findBroadcastsByRecDefGuidWithStatus(DVRShow dvrShow, RecordingStatus status) {
        return getCacheQueryManager().findBroadcastsByRecDefGuidWithStatus(dvrShow.getRecDefGuid(), status);
    }


    /**
     * Removes the cache row and records the broadcast as deleted, so the next finishUpdates
     * reports it.
     */
    @Override
    public void deleteRecordingByBroadcastID(BroadcastID broadcastID) {
        getCacheQueryManager().deleteRecordingByBroadcastID(broadcastID);
        deleted.add(broadcastID);

    }

    @Override
    public void deleteRecordingDeleteCacheByBroadcastID(BroadcastID broadcastID) {
        getCacheQueryManager().deleteRecordingDeleteCacheByBroadcastID(broadcastID);
        deleted.add(broadcastID);
    }

    /**
     * Collects the broadcast IDs before deleting the series rows, so they can still be reported as
     * deleted afterwards.
     */
    @Override
    public void deleteSeriesRecordingByRecDefGuid(UUID recDefGuid) {
        ArrayList<BroadcastID> broadcastIDSToDelete = findBroadcastsByRecDefGuid(recDefGuid);
        getCacheQueryManager().deleteRecordedSeriesByRecDefGuid(recDefGuid);
        deleted.addAll(broadcastIDSToDelete);
    }

    /**
     * Unlike the delete methods, this one does not add to deleted, so the removal is not reported
     * by finishUpdates.
     */
    @Override
    public void removeRecordedShowFromCache(DVRShow show) {
        getCacheQueryManager().removeDVRShow(show);
    }

    /**
     * EPG subscriptions store "" and 0 for the VOD series and network fields.
     */
    @Override
    public void addEPGNotificationSubscription(EPGNotificationSettings settings) {
        getCacheQueryManager().addNotificationSubscription(settings.getTitle(), settings.getSeriesId(), "", 0);
    }

    /**
     * VOD subscriptions store 0 for the EPG series ID.
     */
    @Override
    public void addVODNotificationSubscription(VODNotificationSettings settings) {
        getCacheQueryManager().addNotificationSubscription(settings.getTitle(), 0, settings.getVodSeriesId(), settings.getNetworkId());
    }

    public void addTeamNotificationSubscripion(int teamId, String teamName) {
        getCacheQueryManager().addTeamNotificationSubscriptions(teamId, teamName);
    }

    @Override
    public void removeVODNotificationSubscription(VODNotificationSettings settings) {
        getCacheQueryManager().removeVODNotificationSubscription(settings);
    }


    @Override
    public void removeEPGNotificationSubscription(EPGNotificationSettings settings) {
        getCacheQueryManager().removeEPGNotificationSubscription(settings.getSeriesId());
    }

    @Override
    public void removeTeamNotificationSubscription(int teamId) {
        getCacheQueryManager().removeTeamNotificationSubscription(teamId);
    }

    @Override
    public void replaceNotificationSubscriptions(List<EPGNotificationSettings> epgNotifications, List<VODNotificationSettings> vodNotifications, List<TeamNotificationSettings> teamNotifications) {
        getCacheQueryManager().replaceNotificationSubscriptions(epgNotifications, vodNotifications, teamNotifications);
    }

    @Override
    public List<EPGNotificationSettings> getEPGNotificationSettings() {
        return getCacheQueryManager().getEpgNotificationSettings();
    }

    @Override
    public List<VODNotificationSettings> getVodNotificationSettings() {
        return getCacheQueryManager().getVodNotificationSettings();
    }

    @Override
    public List<TeamNotificationSettings> getTeamsNotificationSettings() {
        return getCacheQueryManager().getTeamsNotificationSettings();
    }

    /**
     * Each isSubscribed method reports true when at least one matching subscription row exists.
     */
    @Override
    public boolean isSubscribedToEpgNotifications(int seriesId) {
        return getCacheQueryManager().getEpgNotificationSettingsCount(seriesId) > 0;
    }

    @Override
    public boolean isSubscribedToVODNotifications(String vodSeriesId, int vodNetworkID) {
        return getCacheQueryManager().getVODNotificationSettingsCount(vodSeriesId, vodNetworkID) > 0;
    }

    @Override
    public boolean isSubscribedToTeamsNotifications(int teamId) {
        return getCacheQueryManager().getTeamsNotificationSettingsCount(teamId) > 0;
    }

    @Override
    public void clearNotificationSubscriptions() {
        getCacheQueryManager().clearNotificationSubscriptions();
    }

    public EPGQueryManager getEPGQueryManager() {
        return epgQueryManager;
    }

    /**
     * Uses the current time in seconds, the same unit as the broadcast times the EPG queries take.
     */
    public EPGShowBroadcast getCurrentShowByTunerPosition(int tunerPosition) throws Exception {
        return epgQueryManager.getCurrentShowBroadcast(TimeUtils.getCurrentTimeSeconds(), tunerPosition);
    }

    /**
     * Copies the rows into a list and closes the cursor in finally, so callers never hold the
     * cursor.
     */
    @Override
    public List<DVRShow> getDvrShows(UUID recdefGuid, int status, boolean filterConflicts, boolean filterInProgress) {
        DVRShowResultsCursor cursor = null;
        List<DVRShow> dvrShows = new ArrayList<>();
        try {
            cursor = getDVRShowsWithRecDefGuidStatus(recdefGuid, status, filterConflicts, filterInProgress);
            while (cursor.moveToNext()) {
                dvrShows.add(cursor.getShow());
            }
        } finally {
            if (cursor != null) cursor.close();

        }
        return dvrShows;
    }

    @Override
    public List<DVRShow> getDvrShows(int seriesId, int status, boolean filterConflicts, boolean filterInProgress) {
        DVRShowResultsCursor cursor = null;
        List<DVRShow> dvrShows = new ArrayList<>();
        try {
            cursor = getDVRShowsWithSeriesIdStatus(seriesId, status, filterConflicts, filterInProgress);
            while (cursor.moveToNext()) {
                dvrShows.add(cursor.getShow());
            }
            return dvrShows;
        } finally {
            if (cursor != null) cursor.close();

        }
    }

    /**
     * Fixed reserve that shouldSpill reads through this method.
     */
    public long getSpillover() {
        return DEFAULT_SPILLOVER;
    }

    protected interface Notify {
        void notify(BaseCacheStateListener listener);
    }

    /**
     * Carries one batch's lists, captured by reference when notifyDvrCacheUpdated posts it, and
     * delivers them with the request ID to each listener.
     */
    private class NotifyDvrCacheUpdated extends LiveDataManager.ListenerNotifier {
        int requestId;
        ArrayList<BroadcastID> addedPending;
        ArrayList<BroadcastID> removedPending;
        ArrayList<BroadcastID> deleted;
        ArrayList<DVRecording> newAndUpdated;

        private NotifyDvrCacheUpdated(int requestId, ArrayList<BroadcastID> addedPending, ArrayList<BroadcastID> removedPending, ArrayList<BroadcastID> deleted, ArrayList<DVRecording> recordings) {
            this.requestId = requestId;
            this.addedPending = addedPending;
            this.removedPending = removedPending;
            this.deleted = deleted;
            this.newAndUpdated = recordings;
        }

        protected void notify(BaseCacheStateListener listener) {
            listener.onDvrCacheUpdated(requestId, addedPending, removedPending, deleted, this.newAndUpdated);
        }
    }

    /**
     * Runnable that calls notify for each cache-state listener. It iterates over a copy of the
     * list, so a listener may add or remove listeners from inside its callback.
     */
    protected abstract class ListenerNotifier implements Runnable {
        protected abstract void notify(BaseCacheStateListener listener);

        public void run() {
            Iterator iterator = (new ArrayList<BaseCacheStateListener>(LiveDataManager.this.cacheListeners)).iterator();

            while (iterator.hasNext()) {
                BaseCacheStateListener cacheStateListener = (BaseCacheStateListener) iterator.next();
                this.notify(cacheStateListener);
            }

        }
    }

    /**
     * Tracks an EPG download for the UI. It updates the shared progress fields, calls
     * DataManagerListeners directly on the download thread, then posts the matching cache-state
     * notification to the UI thread.
     */
    private class EpgDataDownloadListener implements LiveDataManager.DataDownloadListener {
        private String name;

        public EpgDataDownloadListener(String name) {
            this.name = name;
        }

        public void onDownloadStart(int contentLength) {
            LiveDataManager.this.currentEpgDownload = name;
            LiveDataManager.this.currentEpgDownloadMax = contentLength;
            LiveDataManager.this.currentEpgDownloadProgress = 0;

            // Cleared weak references are removed while iterating, which is where entries cleared
            // by removeListener leave the set.
            Iterator<WeakReference<DataManagerListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                DataManagerListener listener = iterator.next().get();
                if (listener == null) {
                    iterator.remove();
                } else {
                    listener.onEpgDatabaseDownloadStart(name, contentLength);
                }
            }

            notifyEpgDatabaseDownloadStart();
        }

        /**
         * Builds indices before announcing completion; an indexing failure is only logged, so
         * listeners are told the download finished either way.
         */
        public void onDownloadComplete() {
            try {
                // Passing a null listener uses the silent one, and since the file now exists
                // locally, no new download starts.
                LiveDataManager.ensureEpgIndices(getEpgDatabaseFile(null, name));
            } catch (MRAException | DatabaseDownloadException | SQLiteException e) {
                Log.i(TAG, "failed to ensureEpgIndices", e);
                ExceptionLogger.logException(e);
            }

            // The fields are cleared before the callbacks, so a start or progress notifier that is
            // still queued finds no current download and does nothing.
            LiveDataManager.this.currentEpgDownload = null;
            LiveDataManager.this.currentEpgDownloadProgress = 0;
            LiveDataManager.this.currentEpgDownloadMax = 0;
            Iterator<WeakReference<DataManagerListener>> iterator = LiveDataManager.this.listeners.iterator();

            while (iterator.hasNext()) {
                DataManagerListener listener = iterator.next().get();
                if (listener == null) {
                    iterator.remove();
                } else {
                    listener.onEpgDatabaseDownloadComplete(name);
                }
            }

            notifyEpgDatabaseDownloadComplete(name);
        }

        /**
         * Runs the rename at once on the download thread.
         */
        public void onSwapover(LiveDataManager.Swapover swapover) throws MRAException, DatabaseDownloadException {
            swapover.run();
        }

        /**
         * Stores the latest KiB count before notifying, since the posted UI notifier reads the
         * field rather than this argument.
         */
        public void onDownloadProgress(int progress) {
            LiveDataManager.this.currentEpgDownloadProgress = progress;
            Iterator<WeakReference<DataManagerListener>> iterator = listeners.iterator();

            while (iterator.hasNext()) {
                DataManagerListener listener = iterator.next().get();
                if (listener == null) {
                    iterator.remove();
                } else {
                    listener.onEpgDatabaseDownloadProgress(name, progress);
                }
            }

            notifyEpgDatabaseDownloadProgress();
        }
    }

    /**
     * Handler bound to the given looper whose handleMessage runs the message's obj as a Runnable.
     */
    private static class InternalHandler extends Handler {
        private InternalHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message m) {
            ((Runnable) m.obj).run();
        }
    }

    /**
     * Listener used when no one follows the download: it ignores start and progress but still
     * builds indices when the download completes.
     */
    private class SilentEpgDataDownloadListener implements LiveDataManager.DataDownloadListener {
        private String name;

        public SilentEpgDataDownloadListener(String name) {
            this.name = name;
        }

        public void onDownloadStart(int contentLength) {

        }

        public void onDownloadComplete() {
            try {
                LiveDataManager.ensureEpgIndices(getEpgDatabaseFile(null, name));
            } catch (MRAException | DatabaseDownloadException | SQLiteException e) {
                Log.i(TAG, "failed to ensureEpgIndices", e);
                ExceptionLogger.logException(e);
            }

        }

        public void onSwapover(LiveDataManager.Swapover swapover) throws MRAException, DatabaseDownloadException {
            swapover.run();
        }

        public void onDownloadProgress(int progress) {
        }
    }

    /**
     * Deferred rename of a downloaded temp file onto its target; throws DatabaseDownloadException
     * when the target still does not exist.
     */
    private interface Swapover {
        void run() throws DatabaseDownloadException;
    }

    /**
     * Callbacks from getDownloadedDatabase in this order: onDownloadStart and onDownloadProgress
     * in KiB, onSwapover when a target file exists, then onDownloadComplete after the rename. An
     * onSwapover implementation must run the swapover it is given, or the downloaded file is not
     * moved into place.
     */
    private interface DataDownloadListener {
        void onDownloadStart(int contentLength);

        void onDownloadComplete();

        void onDownloadProgress(int progress);

        void onSwapover(LiveDataManager.Swapover swapover) throws MRAException, DatabaseDownloadException;
    }
}
