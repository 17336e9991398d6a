/*
 * Serves the phone screens' data requests from three stores: the shared manager's guide and cache
 * databases, a channel and recording cache filled from the web service, and a downloaded VOD
 * catalog file. Channel queries fill the channel table from the service on first use when it is
 * empty. Recording operations run as background tasks that call the service, feed returned
 * recordings into the cache and report conflicts or errors to the screens. Favourite show titles
 * live in shared preferences as a string set. The web service arrives through initialize after
 * construction and the shared manager reaches it through a proxy, so initialize must run before
 * any call that needs it. The VOD downloader object is the lock around downloading and opening the
 * VOD file.
 */
package com.att.android.uverse.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.Category;
import com.att.android.uverse.Channel;
import com.att.android.uverse.DVRecording;
import com.att.android.uverse.Genre;
import com.att.android.uverse.VODCatalog;
import com.att.android.uverse.database.cursor.CachedSeriesScheduleCursor;
import com.att.android.uverse.database.cursor.ChannelsResultsCursor;
import com.att.android.uverse.database.cursor.DVRShowResultsCursor;
import com.att.android.uverse.database.cursor.GroupCountsCursor;
import com.att.android.uverse.database.cursor.GroupedObjectCursor;
import com.att.android.uverse.database.cursor.GroupedResultsCursor;
import com.att.android.uverse.database.cursor.SubgroupedDVRShowResultsCursor;
import com.att.android.uverse.database.cursor.VodCategoryCursor;
import com.att.android.uverse.database.cursor.VodContentResultsCursor;
import com.att.android.uverse.database.cursor.VodSeriesResultsCursor;
import com.att.android.uverse.database.cursor.factory.CachedSeriesScheduleCursorFactory;
import com.att.android.uverse.database.cursor.factory.ChannelsResultsCursorFactory;
import com.att.android.uverse.database.cursor.factory.DVRShowResultsCursorFactory;
import com.att.android.uverse.database.cursor.factory.GroupCountsCursorFactory;
import com.att.android.uverse.database.cursor.factory.SubgroupedDVRShowResultsCursorFactory;
import com.att.android.uverse.database.cursor.factory.VodCategoryCursorFactory;
import com.att.android.uverse.database.cursor.factory.VodContentResultsCursorFactory;
import com.att.android.uverse.database.cursor.factory.VodSeriesResultsCursorFactory;
import com.att.android.uverse.database.description.CacheDatabase;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.model.id.BroadcastID;
import com.att.android.uverse.mra.ChannelsResult;
import com.att.android.uverse.mra.ConflictableResult;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAResult;
import com.att.android.uverse.mra.MRAStatusCodeException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.mra.MRAWebServiceInterface;
import com.att.android.uverse.mra.StatusCode;
import com.att.android.uverse.quickplay.VodState;
import com.att.android.uverse.tablet.database.LiveErrorListener;
import com.att.android.uverse.tablet.vod.VODDatabaseDownloader;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.AsyncTaskWithError;
import com.att.android.uverse.util.FormatDate;
import com.att.android.uverse.util.FormatDateUtils;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.UtilityContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * The phone app's data manager: the guide (EPG databases), the channel cache, the DVR cache and
 * its recording operations, favourite shows and the VOD catalog database, for the phone's screens
 * (DataManagerInterface), on the shared data manager's databases and queries.
 */
public class PhoneDataManager extends LiveDataManager implements DataManagerInterface {
	public static final String TAG = "PhoneDataManager";
	/**
	 * Key of the shared-preferences string set that holds favourite show titles.
	 */
	private static final String PREF_FAVORITE_SHOWS = "PhoneDataManager.favoriteShows";
	/**
	 * File name, under the app's database directory, that the VOD catalog is downloaded to and
	 * opened from.
	 */
	private static final String VOD_DATABASE = "dshows2_m.s3db";

	private final Context context;
	private final VodDownloads vodDownloads;
	private ATTUverseApplication app;
	/**
	 * Null until initialize is called; the proxy and every service call read it at call time.
	 */
	private MRAWebServiceInterface webService;
	private int epgCacheCount;
	/**
	 * Dropped after each VOD download so that the next query opens the new file; created and
	 * dropped only while holding vodDownloads.
	 */
	private VODOpenHelper vodOpenHelper;

	public PhoneDataManager(ATTUverseApplication app) {
		// Holder and downloader are made before super() runs because this can't be handed over
		// until then; the private constructor links them back afterwards.
		this(app, new WebServiceHolder(), new VodDownloads());
	}

	private PhoneDataManager(ATTUverseApplication app, WebServiceHolder holder, VodDownloads vodDownloads) {
		// The shared manager gets the proxy and not a service, since the real service only arrives
		// later through initialize.
		super(new UtilityContext(app, new Handler(Looper.getMainLooper())), holder.asMRAWebService(), VodState.get(),
				new LiveErrorListener(), null, new SupportedNetworkProviderFlagsImpl(), vodDownloads);
		this.context = app;
		this.app = app;
		this.vodDownloads = vodDownloads;
		// Neither the proxy nor the downloader can reach this manager before these two lines run.
		holder.dataManager = this;
		vodDownloads.dataManager = this;
	}

	/**
	 * The shared data manager names the EPG and VOD files and cancels recordings through an
	 * MRAWebService: those calls go to the same-named methods of the phone's web service.
	 */
	private static class WebServiceHolder {
		PhoneDataManager dataManager;

		MRAWebService asMRAWebService() {
			// Each call is matched by name and parameter types to a public method of the current
			// service's class and invoked on it. A method that class lacks fails at call time, and
			// a null service throws NullPointerException.
			return (MRAWebService) Proxy.newProxyInstance(MRAWebService.class.getClassLoader(),
					new Class<?>[] { MRAWebService.class }, (proxy, method, args) -> {
						Object target = dataManager.webService;
						try {
							return target.getClass().getMethod(method.getName(), method.getParameterTypes()).invoke(target, args);
						} catch (InvocationTargetException e) {
							// The service's own exception is rethrown instead of the reflection
							// wrapper, so callers catch the MRAException they declared.
							throw e.getCause();
						}
					});
		}
	}

	/** The VOD catalog database downloads, for the shared data manager. */
	private static class VodDownloads implements VODDatabaseDownloader {
		PhoneDataManager dataManager;
		/**
		 * Time in milliseconds of the last finished download; resetDownloadDatabaseParameters sets
		 * it back to 0.
		 */
		long lastDownload;

		/**
		 * Any failure, checked or not, is logged and reported as false instead of thrown, so the
		 * shared manager sees only the boolean.
		 */
		public boolean download(long minimumCatalogVersion, boolean showToast) {
			try {
				return dataManager.updateVodDatabase();
			} catch (Exception e) {
				Log.w(TAG, "VOD database download failed", e);
				return false;
			}
		}

		public boolean forceDownload(long minimumCatalogVersion) {
			resetDownloadDatabaseParameters();
			return download(minimumCatalogVersion, false);
		}

		public void resetDownloadDatabaseParameters() {
			lastDownload = 0;
		}
	}

	/**
	 * Copies the listeners still alive while holding the list's lock, so callbacks run without the
	 * lock and may register or unregister; cleared weak references are left out.
	 */
	private ArrayList<DataManagerListener> listenersCopy() {
		ArrayList<DataManagerListener> copy = new ArrayList<DataManagerListener>();
		synchronized (listeners) {
			for (java.lang.ref.WeakReference<DataManagerListener> ref : listeners) {
				if (ref.get() != null) copy.add(ref.get());
			}
		}
		return copy;
	}

	/**
	 * Must run before any call that reaches the web service, including calls made through the
	 * proxy.
	 */
	public void initialize(ATTUverseApplication app, MRAWebServiceInterface svc) {
		this.app = app;
		this.webService = svc;
	}

	// ---------- EPG ----------

	public GroupedResultsCursor getEPGShowBroadcastByStartTimeGenre(long startFrom, Genre filter) throws SQLiteException, MRAException, DatabaseDownloadException {
		return getEPGQueryManager().getEPGShowBroadcastByStartTimeGenre(startFrom, filter, null);
	}

	public GroupedObjectCursor<EPGShowBroadcast> getEPGShowBroadcastForTimeSlot(long queryStartTime, int hourRangeMs) throws SQLiteException, MRAException, DatabaseDownloadException {
		return getEPGQueryManager().getEPGShowBroadcastForTimeSlot(queryStartTime, hourRangeMs, null);
	}

	public GroupedResultsCursor getShowBroadcastsByChannelID(long startTime, int channelID) throws MRAException, DatabaseDownloadException {
		return getEPGQueryManager().getEPGShowBroadcastByChannelID(startTime, channelID);
	}

	public String getEpgDatabaseName(long startTime) throws MRAException {
		// startTime is in seconds and is scaled to milliseconds for the Date, so every start time
		// that FormatDateUtils maps to the same year-month-day gets the same file name.
		return webService.getEpgDatabaseName(FormatDateUtils.getYearMonthDayDate(new Date(startTime * 1000L)));
	}

	public boolean checkEpgDatabase(long startTime) throws MRAException {
		try {
			// A failure to locate the file reports the guide as absent instead of throwing.
			return getEpgDatabaseFile(startTime).exists();
		} catch (DatabaseDownloadException e) {
			return false;
		}
	}

	public int getEpgCacheCount() {
		return epgCacheCount;
	}

	public void setEpgCacheCount(int inCacheCount) {
		epgCacheCount = inCacheCount;
	}

	/** Today's guide and the VOD catalog. */
	public void updateDatabases() throws MRAException, DatabaseDownloadException {
		// The guide is fetched for the current moment in seconds, and the VOD catalog only when
		// the app uses VOD. Listeners hear of completion only when both steps return without an
		// exception.
		getEpgDatabase(System.currentTimeMillis() / 1000L);
		if (app.useVod()) {
			updateVodDatabase();
		}
		for (DataManagerListener l : listenersCopy()) {
			l.onUpdateDatabasesComplete();
		}
	}

	public void clearDatabases() {
		clearCaches();
	}

	public void flushUpdatesToUI() {
		getStateBroker().flushPendingResults();
	}

	// ---------- Channels ----------

	public boolean populateChannelCache() throws MRAException {
		ChannelsResult result = webService.getChannels();
		SQLiteDatabase db = getCacheDatabase();
		// Deleting and refilling inside one transaction lets readers see either the old table or
		// the full new one; an exception before setTransactionSuccessful rolls back to the old
		// rows.
		db.beginTransaction();
		try {
			db.delete("channels", null, null);
			for (Channel channel : result.getChannels()) {
				ContentValues values = new ContentValues();
				values.put("channelnumber", channel.getTunerPosition());
				values.put("channelid", channel.getChannelID());
				// A null favourite flag is stored as 0, the same as false.
				values.put("favorite", Boolean.TRUE.equals(channel.getFavoriteChannelFlag()) ? 1 : 0);
				values.put("callletters", channel.getChannelCallSign());
				values.put("channelname", channel.getChannelName());
				values.put("iconversion", channel.getChannelImageVersion());
				values.put("channellogoid", channel.getChannelLogoID());
				db.insert("channels", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		// Flagged only after the commit; the method returns true whenever it returns at all, and
		// failures come out as exceptions.
		setChannelCachePopulated(true);
		return true;
	}

	private ChannelsResultsCursor queryChannels(String where, String[] args) throws MRAException {
		// An empty table is filled from the service before the query. If the service lists no
		// channels the table stays empty, and each query asks the service again.
		if (DatabaseUtilsCount("channels") == 0) {
			populateChannelCache();
		}
		return (ChannelsResultsCursor) getCacheDatabase().rawQueryWithFactory(new ChannelsResultsCursorFactory(),
				"SELECT * FROM channels" + (where == null ? "" : " WHERE " + where) + " ORDER BY channelnumber", args, null);
	}

	private long DatabaseUtilsCount(String table) {
		return android.database.DatabaseUtils.queryNumEntries(getCacheDatabase(), table);
	}

	public ChannelsResultsCursor getChannels() throws SQLiteException, DatabaseDownloadException, MRAException {
		return queryChannels(null, null);
	}

	public ChannelsResultsCursor getFavoriteChannelsByTunerPosition() throws MRAException {
		return queryChannels("favorite = 1", null);
	}

	public ChannelsResultsCursor getChannelsWithNewerIconVersions(long version) {
		try {
			return queryChannels("iconversion > ?", new String[] { String.valueOf(version) });
		} catch (MRAException e) {
			// This method declares no checked exception, so a failed cache fill is rethrown as
			// SQLiteException with the same message.
			throw new SQLiteException(e.getMessage());
		}
	}

	public ArrayList<Channel> getChannelList() throws SQLiteException, DatabaseDownloadException, MRAException {
		ArrayList<Channel> channels = new ArrayList<Channel>();
		ChannelsResultsCursor cursor = getChannels();
		try {
			while (cursor.moveToNext()) {
				channels.add((Channel) cursor.getObject());
			}
		} finally {
			// Closed even when reading a row fails.
			cursor.close();
		}
		return channels;
	}

	public Channel getChannelForTunerPosition(int position) {
		try {
			ChannelsResultsCursor cursor = queryChannels("channelnumber = ?", new String[] { String.valueOf(position) });
			try {
				// Returns the first row at that position, or null; it also returns null when the
				// cache can't be filled.
				return cursor.moveToFirst() ? (Channel) cursor.getObject() : null;
			} finally {
				cursor.close();
			}
		} catch (MRAException e) {
			Log.w(TAG, "No channel cache", e);
			return null;
		}
	}

	/** The channels grouped by hundreds of tuner positions (the group name is the hundred). */
	public GroupedResultsCursor getChannelsByTunerPosition() throws SQLiteException, DatabaseDownloadException, MRAException {
		// Called first so that an empty table is filled before the group counts run, since the
		// counts query doesn't fill it.
		ChannelsResultsCursor channels = getChannels();
		GroupCountsCursor groups = (GroupCountsCursor) getCacheDatabase().rawQueryWithFactory(new GroupCountsCursorFactory(),
				"SELECT count(*) AS count, (channelnumber - channelnumber % 100) AS name FROM channels GROUP BY name ORDER BY name", null, null);
		return new GroupedResultsCursor(groups, channels);
	}

	public void setChannelFavoriteStatusForList(ArrayList<Channel> channels) {
		for (Channel channel : channels) {
			// Listeners are told once per channel, not once for the whole list.
			setChannelFavoriteStatus(channel);
		}
	}

	public void setChannelFavoriteStatus(Channel channel) {
		ContentValues values = new ContentValues();
		values.put("favorite", Boolean.TRUE.equals(channel.getFavoriteChannelFlag()) ? 1 : 0);
		// Rows are matched by tuner position, so every cached row at that position takes the flag;
		// the channel ID isn't checked.
		getCacheDatabase().update("channels", values, "channelnumber = ?", new String[] { String.valueOf(channel.getTunerPosition()) });
		for (DataManagerListener l : listenersCopy()) {
			l.onFavoritesChanged();
		}
	}

	// ---------- Favourite shows ----------

	private SharedPreferences prefs() {
		// Mode 0 is Context.MODE_PRIVATE.
		return context.getSharedPreferences(ATTUverseApplication.UVERSE_PREFS, 0);
	}

	public ArrayList<String> getFavoriteShows() {
		// The stored set is copied, because a set from getStringSet must not be changed; titles
		// come back in no fixed order.
		return new ArrayList<String>(prefs().getStringSet(PREF_FAVORITE_SHOWS, new HashSet<String>()));
	}

	public void addFavoriteShow(String showTitle, long qpSeriesID) {
		// Titles are kept in a set, so adding a title already there changes nothing.
		Set<String> shows = new HashSet<String>(getFavoriteShows());
		shows.add(showTitle);
		// apply writes to disk in the background, but a read right after it already sees the new
		// set.
		prefs().edit().putStringSet(PREF_FAVORITE_SHOWS, shows).apply();
	}

	public void deleteFavoriteShow(String showTitle) {
		Set<String> shows = new HashSet<String>(getFavoriteShows());
		shows.remove(showTitle);
		prefs().edit().putStringSet(PREF_FAVORITE_SHOWS, shows).apply();
	}

	public void replaceFavoriteShows(ArrayList<MRAShow> showList) {
		// Only titles are kept, so two shows with the same title become one entry; the old set is
		// replaced, not merged.
		Set<String> shows = new HashSet<String>();
		for (MRAShow show : showList) {
			shows.add(show.getTitle());
		}
		prefs().edit().putStringSet(PREF_FAVORITE_SHOWS, shows).apply();
	}

	// ---------- DVR ----------

	public Cursor getDVRShows() throws MRAException {
		// Reads recordings in start-time order straight from the cache, with no service call.
		return getCacheDatabase().rawQueryWithFactory(new DVRShowResultsCursorFactory(),
				"SELECT * FROM recordings ORDER BY starttime", null, null);
	}

	public DVRShowResultsCursor getDVRShowsInConflictWithShow(DVRShow dvr) throws SQLiteException {
		return getCacheQueryManager().getDVRShowsInConflictWithShow(dvr.getStartDate(), dvr.getEndDate(), dvr.getRecProgGuid());
	}

	public void updateDVRShowRecordingStatus(DVRShow show) {
		ContentValues values = new ContentValues();
		// The status is stored as its enum ordinal, so reordering RecordingStatus changes what
		// stored rows mean; rows are matched by recprogguid.
		values.put("recstatus", show.getRecStatus().ordinal());
		getCacheDatabase().update("recordings", values, "recprogguid = ?", new String[] { show.getRecProgGuid().toString() });
	}

	public void setSingleRecording(EPGShowBroadcast event) {
		// Runs through recordingOperation, which marks the broadcast pending for the task's run.
		recordingOperation(event).execute();
	}

	public void promoteToSeriesRecording(final EPGShowBroadcast event) {
		// The DVR show is looked up on the calling thread before the task starts; the background
		// call promotes its recording definition with the app's keep-until and end-recording
		// settings.
		final DVRShow dvrShow = getDVRShowForEPGShowBroadcast(event);
		new ShowOperation() {
			@Override
			protected ConflictableResult tryInBackground(Void... params) throws Exception {
				return webService.promoteToSeriesRecording(dvrShow.getRecDefGuid(), app.getKeepUntil(), app.getEndRecording());
			}
		}.initialize(event).execute();
	}

	private ShowOperation recordingOperation(final EPGShowBroadcast event) {
		return new ShowOperation() {
			@Override
			protected ConflictableResult tryInBackground(Void... params) throws Exception {
				return webService.setSingleRecording(event, app.getKeepUntil(), app.getEndRecording());
			}
		}.initialize(event);
	}

	public void cancelSingleAndSeriesRecording(EPGShowBroadcast event) {
		final DVRShow show = getDVRShowForEPGShowBroadcast(event);
		// With no cached recording for the broadcast there is nothing to cancel, and no task is
		// started.
		if (show == null) {
			return;
		}
		new AsyncTaskWithError<Void, Void, Void>() {
			@Override
			protected Void tryInBackground(Void... params) throws Exception {
				cancelSingleAndSeriesRecordingBlocking(show);
				return null;
			}

			@Override
			protected void onSucceed(Void result) {
				// Success only refreshes the screens; a failure goes out as a broadcast exception.
				flushUpdatesToUI();
			}

			@Override
			protected void onFail(Exception ex) {
				ActivityUtils.broadcastException(ex);
			}
		}.execute();
	}

	public void cancelSeriesEpisodeRecording(EPGShowBroadcast show) throws MRAException {
		DVRShow dvrShow = getDVRShowForEPGShowBroadcast(show);
		// Skipped without error when the cache holds no recording for the broadcast.
		if (dvrShow != null) {
			cancelSeriesEpisodeRecording(dvrShow);
		}
	}

	public void deleteRecordedShow(DVRShow show) throws MRAException {
		// The service call runs first, and the cache keeps the recording if it throws.
		webService.deleteRecordedShow(show);
		removeRecordedShowFromCache(show);
	}

	public ArrayList<BroadcastID> findBroadcastsByRecDefGuid(DVRShow show) throws MRAException {
		return findBroadcastsByRecDefGuid(show.getRecDefGuid());
	}

	public void deleteRecordingByRecDefGuid(DVRShow show) throws MRAException {
		// The definition's cache rows are removed only after the service accepts the cancel.
		webService.cancelSingleAndSeriesRecordingRequest(show.getRecDefGuid());
		deleteSeriesRecordingByRecDefGuid(show.getRecDefGuid());
	}

	private static String statusWhere(int status, boolean includeConflicts) {
		// Statuses are ordinals written into the SQL text. With includeConflicts the Conflicted
		// ordinal also matches, so asking for another status also lists conflicted recordings.
		return includeConflicts
				? "(recstatus = " + status + " OR recstatus = " + com.att.android.uverse.RecordingStatus.Conflicted.ordinal() + ")"
				: "recstatus = " + status;
	}

	/** The recordings of one show (by title) with the status. */
	public DVRShowResultsCursor getDVRShowsByNameWithStatus(String title, int status, boolean includeConflicts) {
		return (DVRShowResultsCursor) getCacheDatabase().rawQueryWithFactory(new DVRShowResultsCursorFactory(),
				"SELECT * FROM recordings WHERE title = ? AND " + statusWhere(status, includeConflicts) + " ORDER BY starttime",
				new String[] { title }, null);
	}

	/** One row a show (its recordings counted in subgroupCount), grouped by the title's first letter. */
	public GroupedResultsCursor getDVRShowsByAlphaWithStatus(int status, boolean includeConflicts) {
		String where = statusWhere(status, includeConflicts);
		SQLiteDatabase db = getCacheDatabase();
		// The inner query keeps one row per recording definition, so a series with many episodes
		// counts once under its title's upper-cased first letter.
		GroupCountsCursor groups = (GroupCountsCursor) db.rawQueryWithFactory(new GroupCountsCursorFactory(),
				"SELECT count(*) AS count, upper(substr(title, 1, 1)) AS name FROM (SELECT title FROM recordings WHERE "
						+ where + " GROUP BY recdefguid) GROUP BY name ORDER BY name", null, null);
		// Grouped by recdefguid like the counts and ordered by the same letter first, so the rows
		// line up with their groups; subgroupCount holds how many recordings each row stands for.
		SubgroupedDVRShowResultsCursor shows = (SubgroupedDVRShowResultsCursor) db.rawQueryWithFactory(
				new SubgroupedDVRShowResultsCursorFactory(),
				"SELECT *, count(*) AS subgroupCount FROM recordings WHERE " + where
						+ " GROUP BY recdefguid ORDER BY upper(substr(title, 1, 1)), title, starttime", null, null);
		shows.setSubgroupColumnName("subgroupCount");
		return new GroupedResultsCursor(groups, shows);
	}

	public GroupedResultsCursor getDVRShowsByDateWithStatus(int status, boolean includeConflicts) {
		return getDVRShowsByDateWithStatus(status, includeConflicts, true);
	}

	/**
	 * The recordings with the status, grouped by day in FormatDate's zone at each one's own offset (the group name is
	 * its first recording's start, in seconds).
	 */
	public GroupedResultsCursor getDVRShowsByDateWithStatus(int status, boolean includeConflicts, boolean ascending) {
		String where = statusWhere(status, includeConflicts);
		// Applied to both the groups and the rows, so the two stay in the same order.
		String order = ascending ? "" : " DESC";
		SQLiteDatabase db = getCacheDatabase();
		// the zone's offset at a recording's start: the sum of its changes at the recordings where it changes
		StringBuilder offset = new StringBuilder("0");
		ArrayList<String> args = new ArrayList<String>();
		int last = 0;
		Cursor times = db.rawQuery("SELECT starttime FROM recordings WHERE " + where + " ORDER BY starttime", null);
		while (times.moveToNext()) {
			// The zone's offset in seconds at that recording's start: a zone at UTC-5 gives
			// -18000.
			int o = FormatDate.getTimeZone().getOffset(times.getLong(0) * 1000L) / 1000;
			// Only a change adds a term. If the earliest recording is at -18000 and a later one at
			// -14400, the first term adds -18000 from the earliest start on and the second adds
			// 3600 from the later start. Rows from then on get -14400.
			if (o != last) {
				offset.append(" + (starttime >= ?) * ?");
				args.add(times.getString(0));
				args.add(String.valueOf(o - last));
				last = o;
			}
		}
		times.close();
		// Shifting each start by its offset and dividing by the 86400 seconds of a day gives its
		// local day; each group is named by the earliest start in that day.
		GroupCountsCursor groups = (GroupCountsCursor) db.rawQueryWithFactory(new GroupCountsCursorFactory(),
				"SELECT count(*) AS count, min(starttime) AS name FROM recordings WHERE " + where + " GROUP BY (starttime + "
						+ offset + ") / 86400 ORDER BY name" + order, args.toArray(new String[args.size()]), null);
		// Same filter and order as the groups, so each group's count covers the next rows.
		DVRShowResultsCursor shows = (DVRShowResultsCursor) db.rawQueryWithFactory(new DVRShowResultsCursorFactory(),
				"SELECT * FROM recordings WHERE " + where + " ORDER BY starttime" + order, null, null);
		return new GroupedResultsCursor(groups, shows);
	}

	/** Series schedules from the data service, kept in the cache's SeriesSchedule table. */
	public CachePopulator<MRAShow, CachedSeriesScheduleCursor> getSeriesScheduleCachePopulator(final long seriesId) {
		final String table = CacheDatabase.SeriesScheduleTable.name;
		final String seriesColumn = CacheDatabase.SeriesScheduleTable.Column.SERIES_ID.name;
		return new CachePopulator<MRAShow, CachedSeriesScheduleCursor>(getCacheDatabase()) {
			@Override
			public int delete() {
				// Removes only this series' rows, so other series' cached schedules stay.
				return getDatabase().delete(table, seriesColumn + " = ?", new String[] { String.valueOf(seriesId) });
			}

			@Override
			public void insert(MRAShow show) {
				ContentValues v = new ContentValues();
				v.put(CacheDatabase.SeriesScheduleTable.Column.SHOW_ID.name, show.getShowID());
				v.put(seriesColumn, seriesId);
				v.put(CacheDatabase.SeriesScheduleTable.Column.SHOW_TITLE.name, show.getTitle());
				v.put(CacheDatabase.SeriesScheduleTable.Column.SUBTITLE.name, show.getSubTitle());
				v.put(CacheDatabase.SeriesScheduleTable.Column.START_TIME.name, show.getStartTime());
				v.put(CacheDatabase.SeriesScheduleTable.Column.END_TIME.name, show.getEndTime());
				v.put(CacheDatabase.SeriesScheduleTable.Column.CHANNEL_ID.name, show.getChannelID());
				v.put(CacheDatabase.SeriesScheduleTable.Column.CHANNEL_CALL_SIGN.name, show.getChannelCallSign());
				v.put(CacheDatabase.SeriesScheduleTable.Column.TUNER_POSITION.name, show.getTunerPosition());
				v.put(CacheDatabase.SeriesScheduleTable.Column.SHOW_FLAGS.name, show.getShowFlags());
				v.put(CacheDatabase.SeriesScheduleTable.Column.BROADCAST_FLAGS.name, show.getBroadcastFlags());
				// One row per show, keyed to the series ID given to this method and not to one
				// read from the show.
				getDatabase().insert(table, null, v);
			}

			@Override
			public CachedSeriesScheduleCursor select() {
				// Reads this series' rows back in start-time order.
				return (CachedSeriesScheduleCursor) getDatabase().rawQueryWithFactory(new CachedSeriesScheduleCursorFactory(),
						"SELECT * FROM " + table + " WHERE " + seriesColumn + " = ? ORDER BY "
								+ CacheDatabase.SeriesScheduleTable.Column.START_TIME.name,
						new String[] { String.valueOf(seriesId) }, null);
			}
		};
	}

	/**
	 * A recording operation: the web service call of the subclass, then the DVR cache takes the
	 * recordings it returns, and each conflict is told to the screens.
	 */
	public abstract class ShowOperation extends AsyncTaskWithError<Void, Void, ConflictableResult> {
		protected EPGShowBroadcast show;
		/**
		 * Whether the task marks the broadcast pending before it starts and clears that mark after
		 * it ends; initialize(show) turns it on.
		 */
		private boolean markPending;

		/**
		 * Must be called before execute, since it sets the show that the callbacks use; it returns
		 * the task so the two calls can be chained.
		 */
		public ShowOperation initialize(EPGShowBroadcast show) {
			return initialize(show, true);
		}

		public ShowOperation initialize(EPGShowBroadcast show, boolean markPending) {
			this.show = show;
			this.markPending = markPending;
			return this;
		}

		@Override
		public void onPreExecute() {
			if (markPending && show != null) {
				// The broadcast is marked and the screens are flushed before the background call,
				// so the pending state shows for the whole run.
				setPending(show.getBroadcastID(), true);
				flushUpdatesToUI();
			}
		}

		@Override
		public void onSucceed(ConflictableResult result) {
			// The cache is updated before the show's recording is looked up for a conflict report.
			if (result.getRecordings() != null) {
				updateDvrCache(result.getRecordings());
			}
			if (result.getConflicts() != null && !result.getConflicts().isEmpty()) {
				// A conflict is reported only when the operation has a show and a recording for it
				// is found; otherwise nothing is reported.
				DVRShow conflicted = show == null ? null : getDVRShowForEPGShowBroadcast(show);
				if (conflicted != null) {
					ActivityUtils.broadcastConflict(conflicted);
				}
			}
		}

		@Override
		public void onFail(Exception ex) {
			// a conflict answer holds the recordings kept (the new one conflicted): the cache takes
			// them and the screens are told of the conflict, as the tablet's RecordingService does
			MRAStatusCodeException status = ex instanceof MRAStatusCodeException ? (MRAStatusCodeException) ex : null;
			// Only a RECORDING_CONFLICTED status whose result carries recordings takes the
			// conflict path. Every other failure, and a conflict whose recording can't be found,
			// ends in the exception broadcast.
			MRAResult answer = status != null && status.getStatusCode() == StatusCode.RECORDING_CONFLICTED ? status.getResult() : null;
			ConflictableResult conflict = answer instanceof ConflictableResult ? (ConflictableResult) answer : null;
			if (conflict != null && conflict.getRecordings() != null && show != null) {
				updateDvrCache(conflict.getRecordings());
				DVRShow conflicted = getDVRShowForEPGShowBroadcast(show);
				if (conflicted != null) {
					ActivityUtils.broadcastConflict(conflicted);
					return;
				}
			}
			ActivityUtils.broadcastException(ex);
		}

		@Override
		public void onFinish() {
			// The mark is cleared under the same condition it was set, and the screens are flushed
			// whether or not a mark was used.
			if (markPending && show != null) {
				setPending(show.getBroadcastID(), false);
			}
			flushUpdatesToUI();
		}
	}

	// ---------- VOD catalog (dshows2_m.s3db: Category and Content tables) ----------

	public Object getVodDatabaseLock() {
		// The downloader object doubles as the lock around downloading the VOD file and opening
		// it, so code holding it keeps both from running.
		return vodDownloads;
	}

	private SQLiteDatabase getVodDatabase() throws MRAException, DatabaseDownloadException {
		// A missing file is downloaded first. The existence check sits outside the lock, and
		// updateVodDatabase takes the lock itself.
		if (!context.getDatabasePath(VOD_DATABASE).exists()) {
			updateVodDatabase();
		}
		synchronized (vodDownloads) {
			if (vodOpenHelper == null) {
				// The helper is created lazily, and created again after each download has dropped
				// it.
				vodOpenHelper = new VODOpenHelper(context, VOD_DATABASE);
			}
			return vodOpenHelper.getReadableDatabase();
		}
	}

	public boolean checkVodDatabase() throws MRAException {
		// Only checks that the file exists; nothing is downloaded.
		return context.getDatabasePath(VOD_DATABASE).exists();
	}

	public boolean updateVodDatabase() throws MRAException, DatabaseDownloadException {
		synchronized (vodDownloads) {
			for (DataManagerListener l : listenersCopy()) {
				// Listeners hear the start, and hear the completion only when the download returns
				// normally; a failure leaves them with a start and no end.
				l.onVodDatabaseDownloadStart(0);
			}
			// The URL is the service's location and the database file name joined by a slash.
			downloadTo(webService.getVodDatabaseLocation() + "/" + webService.getVodDatabaseName(), context.getDatabasePath(VOD_DATABASE));
			vodDownloads.lastDownload = System.currentTimeMillis();
			// the next query opens the downloaded file; cursors still open keep the previous one
			vodOpenHelper = null;
			for (DataManagerListener l : listenersCopy()) {
				l.onVodDatabaseDownloadComplete();
			}
			return true;
		}
	}

	private void downloadTo(String url, java.io.File file) throws DatabaseDownloadException {
		try {
			// Makes sure the database directory exists before writing to it.
			file.getParentFile().mkdirs();
			// The download goes to a .tmp file beside the target and is renamed over it only when
			// complete, so a failed transfer leaves the old catalog in place.
			java.io.File tmp = new java.io.File(file.getPath() + ".tmp");
			java.io.InputStream in = new java.net.URL(url).openStream();
			try {
				// REPLACE_EXISTING lets a .tmp file left by an earlier failed try be overwritten.
				java.nio.file.Files.copy(in, tmp.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			} finally {
				in.close();
			}
			if (!tmp.renameTo(file)) {
				throw new DatabaseDownloadException("Could not swap in " + file);
			}
		} catch (java.io.IOException e) {
			// I/O failures become DatabaseDownloadException, with the URL in the message.
			throw new DatabaseDownloadException("Could not download " + url + ": " + e);
		}
	}

	public VODCatalog getVodCatalog(VODCatalog catalog) throws MRAException, DatabaseDownloadException {
		// A null catalog gets a new one; otherwise the given object is filled and returned.
		if (catalog == null) catalog = new VODCatalog();
		Cursor c = getVodDatabase().rawQuery("SELECT * FROM Catalog", null);
		try {
			// Only the first row is read, and each column is set only when present, so a catalog
			// file without a column keeps that field's previous value.
			if (c.moveToFirst()) {
				int i = c.getColumnIndex("ReleaseDate");
				if (i != -1) catalog.setReleaseDate(c.getString(i));
				i = c.getColumnIndex("VODCatLastUpdated");
				if (i != -1) catalog.setVodCatalogLastUpdated(c.getLong(i));
			}
		} finally {
			c.close();
		}
		return catalog;
	}

	/**
	 * Joins each category with its parent, for ParentPath and ParentName, and with each of its
	 * content rows. The LEFT JOINs keep a category without content as one row with null content
	 * columns, and the trailing space lets series append its WHERE.
	 */
	private static final String SERIES_QUERY = "SELECT c.*, p.Path AS ParentPath, p.Name AS ParentName, "
			+ "t.qpContentId, t.ShowId, t.qpSubTitle, t.ShowSeason, t.EpisodeNumber, t.AiringDate, t.PublicationDate, "
			+ "t.ExpiryDate, t.Duration, t.qpDescription, t.ShowFlags, t.RetentionTime "
			+ "FROM Category c LEFT JOIN Category p ON c.qpParentCategoryId = p.qpCategoryId "
			+ "LEFT JOIN Content t ON t.qpCategoryId = c.qpCategoryId ";

	private VodSeriesResultsCursor series(String where, String order, String[] args) throws MRAException, DatabaseDownloadException {
		// Returns only categories with a series ID; the extra condition is ANDed on, and the order
		// must be given.
		return (VodSeriesResultsCursor) getVodDatabase().rawQueryWithFactory(new VodSeriesResultsCursorFactory(),
				SERIES_QUERY + "WHERE c.SeriesId IS NOT NULL" + (where == null ? "" : " AND " + where)
						+ " ORDER BY " + order, args, null);
	}

	public Category getVodCategoryDetails(long qpSerieCategoryID, Category category) throws MRAException, DatabaseDownloadException {
		VodCategoryCursor cursor = (VodCategoryCursor) getVodDatabase().rawQueryWithFactory(new VodCategoryCursorFactory(),
				"SELECT c.*, p.Path AS ParentPath, p.Name AS ParentName FROM Category c "
						+ "LEFT JOIN Category p ON c.qpParentCategoryId = p.qpCategoryId WHERE c.qpCategoryId = ?",
				new String[] { String.valueOf(qpSerieCategoryID) }, null);
		try {
			// With no match, the given category is returned as it was.
			if (cursor.moveToFirst()) {
				Category found = cursor.getCategory();
				category.setName(found.getName());
				category.setPath(found.getPath());
				category.setSeriesID(found.getSeriesID());
				category.setParentCategoryID(found.getParentCategoryID());
				category.setParentPath(found.getParentPath());
				category.setWatchFlags(found.getWatchFlags());
				category.setStreamNetworkFlags(found.getStreamNetworkFlags());
				category.setDownloadNetworkFlags(found.getDownloadNetworkFlags());
				// Package flags pass through getters that turn null into 0, so after a match all
				// four are 0 instead of null and arePackageFlagsNull on the target returns false.
				// The category ID, items and parent object aren't copied.
				category.setStreamBasicPackageFlags(found.getStreamBasicPackageFlags());
				category.setStreamGenrePackageFlags(found.getStreamGenrePackageFlags());
				category.setDownloadBasicPackageFlags(found.getDownloadBasicPackageFlags());
				category.setDownloadGenrePackageFlags(found.getDownloadGenrePackageFlags());
			}
		} finally {
			cursor.close();
		}
		return category;
	}

	public VodContentResultsCursor getVodContentByCategoryId(long categoryId) throws MRAException, DatabaseDownloadException {
		// Returns the content rows of one category, ordered by season, then episode, then
		// SortOrder.
		return (VodContentResultsCursor) getVodDatabase().rawQueryWithFactory(new VodContentResultsCursorFactory(),
				"SELECT * FROM Content WHERE qpCategoryId = ? ORDER BY ShowSeason, EpisodeNumber, SortOrder",
				new String[] { String.valueOf(categoryId) }, null);
	}

	public VodSeriesResultsCursor getVodSeriesBySeriesIdOrShowId(int seriesId, int contentId) throws SQLiteException, MRAException, DatabaseDownloadException {
		// A series row matches by its own series ID or by the show ID of any of its content rows.
		return series("(c.SeriesId = ? OR t.ShowId = ?)", "c.Name", new String[] { String.valueOf(seriesId), String.valueOf(contentId) });
	}

	public VodSeriesResultsCursor getVodSeriesByEpisodeIds(ArrayList<Long> episodeIds) throws SQLiteException, MRAException, DatabaseDownloadException {
		// The IDs are written into the SQL as an IN list; being longs, they hold only digits and
		// minus signs.
		return series("t.qpContentId IN (" + TextUtils.join(",", episodeIds) + ")", "c.Name", null);
	}

	public VodSeriesResultsCursor getAllVodContent() throws SQLiteException, MRAException, DatabaseDownloadException {
		return series(null, "c.Name", null);
	}

	public VodSeriesResultsCursor getAllVodSeries() throws SQLiteException, MRAException, DatabaseDownloadException {
		// Runs the same query as getAllVodContent: every series row with its content, by name.
		return series(null, "c.Name", null);
	}

	/**
	 * The series the device may show: those that may be downloaded (flag 1) or streamed (flag 2),
	 * as asked, and whose packages the user has.
	 */
	private String filter(Integer deviceMask, Boolean allShows, Boolean downloadable, Boolean streamable,
			Integer dlBasic, Integer dlGenre, Integer strBasic, Integer strGenre) {
		// 1 = 1 lets every later clause begin with AND, and lets all rows through when none is
		// added.
		StringBuilder where = new StringBuilder("1 = 1");
		// A null or zero device mask adds no device test; otherwise a series needs a shared bit,
		// so mask 4 keeps categories whose DeviceMask has that bit set.
		if (deviceMask != null && deviceMask != 0) {
			where.append(" AND (c.DeviceMask & ").append(deviceMask).append(") != 0");
		}
		if (Boolean.TRUE.equals(downloadable)) {
			where.append(" AND (c.WatchFlags & 1) != 0");
		}
		if (Boolean.TRUE.equals(streamable)) {
			where.append(" AND (c.WatchFlags & 2) != 0");
		}
		// Unless allShows is true, a series passes when any of its four package flag sets shares a
		// bit with the user's. A null user value counts as 0 and never matches, so with all four
		// null nothing passes.
		if (!Boolean.TRUE.equals(allShows)) {
			where.append(" AND ((c.DlBasicPkgFlags & ").append(dlBasic == null ? 0 : dlBasic)
					.append(") != 0 OR (c.DlGenrePkgFlags & ").append(dlGenre == null ? 0 : dlGenre)
					.append(") != 0 OR (c.StrBasicPkgFlags & ").append(strBasic == null ? 0 : strBasic)
					.append(") != 0 OR (c.StrGenrePkgFlags & ").append(strGenre == null ? 0 : strGenre).append(") != 0)");
		}
		return where.toString();
	}

	/**
	 * The GROUP BY c.qpCategoryId is slipped into the where text handed to series, and the row
	 * order starts with the group key, so series rows come in the same sequence as the groups that
	 * count them.
	 */
	private GroupedResultsCursor grouped(String where, String groupExpression, String order) throws MRAException, DatabaseDownloadException {
		SQLiteDatabase db = getVodDatabase();
		// Counts series categories per group key; GROUP BY 2 and ORDER BY 2 refer to the key
		// column, so the groups come in key order.
		GroupCountsCursor groups = (GroupCountsCursor) db.rawQueryWithFactory(new GroupCountsCursorFactory(),
				"SELECT count(*) AS count, " + groupExpression + " AS name FROM Category c "
						+ "LEFT JOIN Category p ON c.qpParentCategoryId = p.qpCategoryId "
						+ "WHERE c.SeriesId IS NOT NULL AND " + where + " GROUP BY 2 ORDER BY 2", null, null);
		// one row a series, as the groups count them
		return new GroupedResultsCursor(groups, series(where + " GROUP BY c.qpCategoryId", groupExpression + ", " + order, null));
	}

	public GroupedResultsCursor getVodSeriesByAlpha(Integer deviceMask, Boolean allShows, Boolean downloadable, Boolean streamable,
			Integer dlBasic, Integer dlGenre, Integer strBasic, Integer strGenre) throws SQLiteException, MRAException, DatabaseDownloadException {
		// Groups by upper-cased first letter, limited to downloadable series (bit 1) whatever the
		// downloadable argument says.
		return grouped(filter(deviceMask, allShows, downloadable, streamable, dlBasic, dlGenre, strBasic, strGenre) + " AND (c.WatchFlags & 1) != 0",
				"upper(substr(c.Name, 1, 1))", "c.Name");
	}

	public GroupedResultsCursor getVodSeriesByAlphaStream(Integer deviceMask, Boolean allShows, Boolean downloadable, Boolean streamable,
			Integer dlBasic, Integer dlGenre, Integer strBasic, Integer strGenre) throws SQLiteException, MRAException, DatabaseDownloadException {
		// Same as getVodSeriesByAlpha, but limited to streamable series (bit 2).
		return grouped(filter(deviceMask, allShows, downloadable, streamable, dlBasic, dlGenre, strBasic, strGenre) + " AND (c.WatchFlags & 2) != 0",
				"upper(substr(c.Name, 1, 1))", "c.Name");
	}

	public GroupedResultsCursor getVodSeriesByChannel(Integer deviceMask, Boolean allShows, Boolean downloadable, Boolean streamable,
			Integer dlBasic, Integer dlGenre, Integer strBasic, Integer strGenre) throws SQLiteException, MRAException, DatabaseDownloadException {
		// Groups by the parent category's name, the channel; a series without a parent falls into
		// a group with a null name.
		return grouped(filter(deviceMask, allShows, downloadable, streamable, dlBasic, dlGenre, strBasic, strGenre) + " AND (c.WatchFlags & 1) != 0",
				"p.Name", "c.Name");
	}

	public GroupedResultsCursor getVodSeriesByChannelStream(Integer deviceMask, Boolean allShows, Boolean downloadable, Boolean streamable,
			Integer dlBasic, Integer dlGenre, Integer strBasic, Integer strGenre) throws SQLiteException, MRAException, DatabaseDownloadException {
		// Channel grouping as in getVodSeriesByChannel, limited to streamable series.
		return grouped(filter(deviceMask, allShows, downloadable, streamable, dlBasic, dlGenre, strBasic, strGenre) + " AND (c.WatchFlags & 2) != 0",
				"p.Name", "c.Name");
	}
}
