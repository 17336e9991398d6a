/*
 * Builds and runs the SQL queries behind the program guide against the broadcast, show and
 * ImageURL tables of an SQLite database that DataManager supplies for a requested time; some
 * methods ask for its filtered database and others for the unfiltered one. Most methods splice
 * times, flags and channel or tuner lists straight into the SQL text and run it through
 * SQLiteInstrumentation with a LoggedCursorFactory subclass, so the returned cursor can be cast to
 * the typed cursor the caller expects. Grouped methods run two queries with the same WHERE clause:
 * a count query per group and a detail query ordered the same way, which GroupedResultsCursor or
 * GroupedObjectCursor then combine. Single-show lookups read the first row into an
 * EPGShowBroadcast, while cursor-returning methods leave closing to the caller.
 */
package com.att.android.uverse.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.att.android.uverse.Genre;
import com.att.android.uverse.database.cursor.EPGShowBroadcastResultsCursor;
import com.att.android.uverse.database.cursor.GroupCountsCursor;
import com.att.android.uverse.database.cursor.GroupedObjectCursor;
import com.att.android.uverse.database.cursor.GroupedResultsCursor;
import com.att.android.uverse.database.cursor.factory.EPGShowBroadcastResultsCursorFactory;
import com.att.android.uverse.database.cursor.factory.GroupCountsCursorFactory;
import com.att.android.uverse.database.cursor.factory.LoggedCursorFactory;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.util.FormatDateUtils;
import com.att.android.uverse.util.Log;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A class for making the EPG queries:
 * 
 *  	1) Channel guide (grouped, some channel)
 *  	2) Filtered (a particular time slot across a series of channels using a filter)
 */
@Instrumented
public class EPGQueryManager 
{
	public static final String TAG = "EPGQueryManager";
	
	/**
	 * Counted in seconds, the same unit as the StartTime and EndTime values that the queries
	 * compare after dividing calendar milliseconds by 1000.
	 */
	public static final long TIME_SLOT_DURATION = 1800l; // 30 minutes

	/** This query finds shows and images, and uses a hack to made default cards show up in results when image URL query is used */
	private static final String DEFAULT_EPG_QUERY = "SELECT s.*, case when (s.CardImageURLID is null and s.CardImageURLParam is not null) " +
			"then 1 else s.CardImageURLID end as hackCardImageURLID, b.* , i.URLString FROM broadcast b inner join show s on b.ShowID = s.ShowID "
			+ "left outer join ImageURL i on hackCardImageURLID = i.CardImageURLID ";
	
	/**
	 * Holds the broadcast most recently returned by getCurrentShowBroadcast or
	 * getNextShowBroadcast; both overwrite it, so calls on one instance share this state.
	 */
	private EPGShowBroadcast mEPGShowBroadcast;
	/**
	 * Supplies the database for a given time; each instance query method picks either
	 * getEpgDatabase or getEpgDatabaseUnfiltered from it.
	 */
	private DataManager mDataManager;
	
	public EPGQueryManager(DataManager manager)
	{
		// The manager is stored as given; a null manager fails only at the first query.
		mDataManager = manager;
	}
	
	/**
	 * get the start time for beginning of epg guide
	 * @param startTime
	 * @return
	 */
	public static GregorianCalendar getStartDate(long startTime) {
		// The cut-off is midnight at the start of the day after the calendar
		// FormatDateUtils.getCalendar() returns; start times up to and including that instant keep
		// their exact time of day.
		Calendar tomorrow = FormatDateUtils.getCalendar();
		tomorrow.add(Calendar.DATE, 1);
		tomorrow.set(Calendar.HOUR_OF_DAY, 0);
		tomorrow.set(Calendar.MINUTE, 0);
		tomorrow.set(Calendar.SECOND, 0);
		tomorrow.set(Calendar.MILLISECOND, 0);
		
		GregorianCalendar startDate = FormatDateUtils.getCalendar(startTime);
		if (startDate.after(tomorrow)) // past tomorrow 12am, snap to midnight of that day
		{
			// Example: if that calendar falls on Monday, a Tuesday 09:30 start becomes Tuesday
			// 00:00, while a Monday 20:00 start stays at 20:00.
			startDate.set(Calendar.HOUR_OF_DAY, 0);
			startDate.set(Calendar.MINUTE, 0);
			startDate.set(Calendar.SECOND, 0);
			startDate.set(Calendar.MILLISECOND, 0);
		}
		
		return startDate;
	}
	
	/**
	 * get the end date
	 * @param startDate
	 * @return
	 */
	public static GregorianCalendar getEndDate(GregorianCalendar startDate) {
		// Clones so the caller's start calendar is not changed, then moves to the last millisecond
		// of the same day; a Monday 20:00 start gives Monday 23:59:59.999, so start and end fall
		// on the same date.
		GregorianCalendar endDate = (GregorianCalendar) startDate.clone();
		endDate.set(Calendar.HOUR_OF_DAY, 23);
		endDate.set(Calendar.MINUTE, 59);
		endDate.set(Calendar.SECOND, 59);
		endDate.set(Calendar.MILLISECOND, 999);
		return endDate;
	}
	
	/**
	 * used to build time slots chunks for the epg crumb 
	 * 
	 * @param crumbStartTime
	 * @return
	 */
	public Cursor getTimeSlotCrumbData(long crumbStartTime) 
			throws SQLiteException, MRAException, DatabaseDownloadException 
	{
		// Uses the unfiltered database for the crumb's time; a closed database yields null rather
		// than a cursor, so callers must handle null.
		SQLiteDatabase db = mDataManager.getEpgDatabaseUnfiltered(crumbStartTime);
		if (!db.isOpen())
		{
			return null;
		}
		
		Cursor cursor = null;
		
		try 
		{
			// we are going to query the entire day, so we need a specialized cursor factory to cache stuff.
			LoggedCursorFactory factory =  LoggedCursorFactory.getInstance();
	
			// No WHERE clause: every broadcast row in the chosen database is read, sorted by tuner
			// position and then start time, so each tuner's airings come out contiguous and in
			// time order.
			String query = "SELECT ChannelID, ShowID, StartTime, EndTime, TunerPosition FROM broadcast ORDER BY TunerPosition, StartTime";
			// For a non-null db the instanceof test holds, so the query goes through
			// SQLiteInstrumentation.rawQueryWithFactory with the same factory, query and null
			// arguments; the same pattern recurs in every query below.
			cursor = !(db instanceof SQLiteDatabase) ? 
					db.rawQueryWithFactory(factory, query, null, null):
					SQLiteInstrumentation.rawQueryWithFactory((SQLiteDatabase) db, factory, query, null, null);		
		} 
		catch (IllegalStateException e)
		{
			// An IllegalStateException from the query is logged and swallowed, and the method then
			// returns null; SQLiteException is not caught and reaches the caller.
			Log.e(TAG, "Ilegal state exception when querying the epg database", e);
		}
		
		return cursor;
	}
	

	/**
	 * Logs SQLite's plan for a query: it prefixes EXPLAIN QUERY PLAN, runs it with the same
	 * selection arguments and logs one line per plan row; any exception is logged at info level
	 * and not rethrown.
	 */
	private static void explainQuery(SQLiteDatabase db, String query, String[] selectionArgs) {
		try
		{
			Log.i(TAG, "query plan for " + query +":");
			// query is reassigned here, so the failure message at the end shows the prefixed
			// statement when the error comes after this line.
			query = "EXPLAIN QUERY PLAN " + query + ";";
			Cursor queryPlanCursor =  !(db instanceof SQLiteDatabase) ? 
					db.rawQuery(query, selectionArgs): SQLiteInstrumentation.rawQuery((SQLiteDatabase) db, query, selectionArgs);		

			queryPlanCursor.moveToFirst();
			// SQLite puts the readable plan text in the last column of EXPLAIN QUERY PLAN output,
			// so only that column is read.
			int columnWithQueryPlan = queryPlanCursor.getColumnCount() - 1;

			while (!queryPlanCursor.isAfterLast())
			{
				Log.i(TAG, ""+ queryPlanCursor.getString(columnWithQueryPlan));
				queryPlanCursor.moveToNext();
			}
			queryPlanCursor.close();
		}
		catch (Exception e)
		{
			Log.i(TAG, "failed to explain query " + query + ":", e);
		}
	}


	/**
	 * used to lookup information about currently playing shows for notification caching
	 * 
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public Cursor getTimeSlotCrumbDataByChannelAndTime(long startTime, long endTime) throws SQLiteException, MRAException, DatabaseDownloadException 
	{
		Cursor cursor = null;
				
		// Uses the filtered database, unlike getTimeSlotCrumbData, and has no closed-database
		// check.
		SQLiteDatabase db = mDataManager.getEpgDatabase(startTime);
		
		// The arguments bind in placeholder order, end time first: a broadcast matches when it
		// starts before endTime and ends after startTime, that is, it overlaps the window. With
		// startTime 1000 and endTime 2800, an airing from 900 to 1200 matches, one from 2800 to
		// 3600 does not, and one from 500 to 1000 does not.
		String[] selectionArgs = new String[] { endTime + "", startTime + "" };
		String query = "SELECT TunerPosition, ShowID, StartTime, EndTime FROM broadcast" +
				" WHERE StartTime < ? and EndTime > ? ORDER BY TunerPosition, StartTime";
		
		cursor = !(db instanceof SQLiteDatabase) ? 
				db.rawQuery(query, selectionArgs): SQLiteInstrumentation.rawQuery((SQLiteDatabase) db, query, selectionArgs);		
			
		// callers are responsible for closing this cursor
		return cursor;
	}

	/**
	 * Grab shows for a query across an entire day starting at the given start date and returns
	 * the grouped result
	 * @param keyDate - the start date of the query (which can be inside/outside the returned grouped carousel)
	 * @param genre - the passed in genre for the query call
	 * @param channelFilter - the internal limit on results that the carousel will return based on channels
	 * @return
	 * @throws MRAException
	 * @throws DatabaseDownloadException
	 */
	public GroupedResultsCursor getEPGShowBroadcastByStartTimeGenre(long keyDate, Genre genre, ArrayList<Integer> channelFilter) 
			throws SQLiteException, MRAException, DatabaseDownloadException 	
	{
		// An empty string means no channel restriction; otherwise a complete "b.ChannelID in (...)
		// and " fragment is built so it can follow WHERE directly in both queries.
		String channelFilterString = "";
		if (channelFilter != null)
		{
			String token = ",";
			// TextUtils.join writes the Integer values as decimal text, so [5, 12] gives "
			// b.ChannelID in (5,12) and "; an empty list gives "in ()", which SQLite accepts and
			// which matches no rows.
			channelFilterString = " b.ChannelID in (" + TextUtils.join(token, channelFilter) + ") and ";
		}

		Log.d(TAG, channelFilterString);
		
		// get the start date and end of day time for the epg
		GregorianCalendar caledarStartDate = getStartDate(keyDate); 
		// The end is the last millisecond of the start date's day, so the range runs from the
		// start, snapped or not, to the end of that day.
		GregorianCalendar caledarEndDate = getEndDate(caledarStartDate);

		// genre must not be null, because its name() is read here before any query runs.
		Log.d(TAG, "Fetching shows for genre " + genre.name() + " between " + caledarStartDate.getTime() + " and " + caledarEndDate.getTime());

		// convert start and end times into seconds
		long startDate = caledarStartDate.getTimeInMillis() / 1000l;
		long endDate = caledarEndDate.getTimeInMillis() / 1000l;
		
		GroupCountsCursor groupCursor = null;
		EPGShowBroadcastResultsCursor resultsCursor = null;
		
		// The database is chosen from the raw keyDate, while the time window uses the snapped
		// start date.
		SQLiteDatabase db = mDataManager.getEpgDatabase(keyDate);
		
		// Broadcast-flag genres are tested on broadcast.BroadcastFlags and other genres on
		// show.ShowFlags; the two branches differ only in that column. In SQL a non-zero result of
		// & counts as true, so a row matches when it shares any bit with genre.getFlag().
		if (genre.isBroadcastFlag())
		{
			LoggedCursorFactory groupFactory = new GroupCountsCursorFactory();
			// Counts matching rows per StartTime value; BETWEEN includes both ends, so a broadcast
			// starting exactly at endDate is counted.
			String groupQuery = "SELECT count(*) as count, b.StartTime as timeSlot FROM broadcast b "
					+ "inner join show s on b.ShowID = s.ShowID "
					+ "WHERE " + channelFilterString + " b.StartTime between " + startDate + " and " + endDate + "  "
					+ "AND b.BroadcastFlags & " + genre.getFlag() + " "
					+ "GROUP BY timeSlot ORDER BY timeSlot";
			
			// The cast holds only because GroupCountsCursorFactory builds GroupCountsCursor
			// instances.
			groupCursor = (GroupCountsCursor) ( !(db instanceof SQLiteDatabase) ? 
					db.rawQueryWithFactory(groupFactory, groupQuery, null, null):
					SQLiteInstrumentation.rawQueryWithFactory((SQLiteDatabase) db, groupFactory, groupQuery, null, null));
			// Marks timeSlot as the column whose value names each group.
			groupCursor.setGroupNameColumn("timeSlot");
			
			LoggedCursorFactory resultsFactory = new EPGShowBroadcastResultsCursorFactory();
			// Uses the same WHERE clause as the count query and is ordered by StartTime, then
			// title, so the rows of each counted time slot appear as one contiguous run in group
			// order; changing one query without the other breaks that pairing.
			String resultsQuery = "SELECT s.*, b.*, b.StartTime as timeSlot FROM broadcast b "
					+ "inner join show s on b.ShowID = s.ShowID "
					+ "WHERE " + channelFilterString + " b.StartTime between " + startDate + " and " + endDate + "  "
					+ "AND b.BroadcastFlags & " + genre.getFlag() + " "
					+ "ORDER BY b.StartTime, s.title";
			
			resultsCursor = (EPGShowBroadcastResultsCursor) ( !(db instanceof SQLiteDatabase) ? 
								db.rawQueryWithFactory(resultsFactory, resultsQuery, null, null):
								SQLiteInstrumentation.rawQueryWithFactory((SQLiteDatabase) db, resultsFactory, resultsQuery, null, null));
		}
		else
		{
			LoggedCursorFactory groupFactory = new GroupCountsCursorFactory();
			
			// Same count query as in the broadcast-flag branch, but the genre bit is tested
			// against the show's ShowFlags.
			String groupQuery = "SELECT count(*) as count, b.StartTime as timeSlot FROM broadcast b "
					+ "inner join show s on b.ShowID = s.ShowID "
					+ "WHERE " + channelFilterString + " b.StartTime between " + startDate + " and " + endDate + "  "
					+ "AND s.ShowFlags & " + genre.getFlag() + " "
					+ "GROUP BY timeSlot ORDER BY timeSlot";
			
			groupCursor = (GroupCountsCursor) ( !(db instanceof SQLiteDatabase) ? 
					db.rawQueryWithFactory(groupFactory, groupQuery, null, null):
					SQLiteInstrumentation.rawQueryWithFactory((SQLiteDatabase) db, groupFactory, groupQuery, null, null));
			// this sets the cursor column for grouping
			groupCursor.setGroupNameColumn("timeSlot");
			
			LoggedCursorFactory resultsFactory = new EPGShowBroadcastResultsCursorFactory();
			String resultsQuery = "SELECT s.*, b.*, b.StartTime as timeSlot FROM broadcast b "
					+ "inner join show s on b.ShowID = s.ShowID "
					+ "WHERE " + channelFilterString + " b.StartTime between " + startDate + " and " + endDate + "  "
					+ "AND s.ShowFlags & " + genre.getFlag() + " "
					+ "ORDER BY b.StartTime, s.title";
			
			resultsCursor = (EPGShowBroadcastResultsCursor) ( !(db instanceof SQLiteDatabase) ? 
							db.rawQueryWithFactory(resultsFactory, resultsQuery, null, null):
							SQLiteInstrumentation.rawQueryWithFactory((SQLiteDatabase) db, resultsFactory, resultsQuery, null, null));
		}
		
		// Pairs the per-slot counts with the detail rows in one grouped cursor.
		return new GroupedResultsCursor(groupCursor, resultsCursor);
	}
	
	/**
	 * this function fetches programs for guide and scroller
	 * 
	 * @param epgSelectedTime
	 * @param duration
	 * @param channelFilter
	 * @return
	 * @throws MRAException 
	 * @throws DatabaseDownloadException 
	 */
	public EPGShowBroadcastResultsCursor getEPGShowBroadcastForTimeSlotUngroupedUnfiltered(long epgSelectedTime, 
			int duration, ArrayList<Integer> channelFilter) 
			throws SQLiteException, MRAException, DatabaseDownloadException 
	{
		EPGShowBroadcastResultsCursor resultsCursor = null;

		// The window end is in the same unit as epgSelectedTime: 1000 with duration 1800 gives
		// 2800. The int duration widens to long before the addition.
		long endTime = epgSelectedTime + duration;
		// Uses the unfiltered database, unlike the two similar methods below.
		SQLiteDatabase db = mDataManager.getEpgDatabaseUnfiltered(epgSelectedTime);

		String selection = "";
		if (channelFilter != null)
		{
			// This variant matches the list against TunerPosition, while the other methods match
			// it against ChannelID.
			selection = " TunerPosition in (" + TextUtils.join(",", channelFilter) + ") and ";
		}
		// Bound end first to match "StartTime < ? and EndTime > ?", which selects broadcasts
		// overlapping the window from epgSelectedTime to endTime.
		String[] selectionArgs = new String[] { Long.valueOf(endTime).toString(), Long.valueOf(epgSelectedTime).toString() };

		LoggedCursorFactory factory;
		String query;
		
		factory = new EPGShowBroadcastResultsCursorFactory();
		// DEFAULT_EPG_QUERY computes hackCardImageURLID: a show with no CardImageURLID but a
		// CardImageURLParam joins to the ImageURL row whose CardImageURLID is 1, other shows join
		// on their own ID, and the left outer join keeps shows that have no image row.
		query = DEFAULT_EPG_QUERY + "WHERE " + selection + " StartTime < ? and EndTime > ? ";

		resultsCursor = (EPGShowBroadcastResultsCursor) ( !(db instanceof SQLiteDatabase) ? 
					db.rawQueryWithFactory(factory, query, selectionArgs, null):
					SQLiteInstrumentation.rawQueryWithFactory((SQLiteDatabase) db, factory, query, selectionArgs, null));		
		
		Log.i(TAG, "cursor arguments were [" + selectionArgs[0] + ", " + selectionArgs[1]);
	
		return resultsCursor;
	}	
	
	
	/**
	 * this function fetches programs for guide and scroller
	 * 
	 * @param epgSelectedTime
	 * @param duration
	 * @param channelFilter
	 * @param broadcastFlag
	 * @param showFlag
	 * @return
	 * @throws MRAException 
	 * @throws DatabaseDownloadException 
	 */
	public EPGShowBroadcastResultsCursor getEPGShowBroadcastForTimeSlotUngrouped(long epgSelectedTime, 
			int duration, ArrayList<Integer> channelFilter, Integer broadcastFlag, Integer showFlag) 
			throws SQLiteException, MRAException, DatabaseDownloadException 
	{
		EPGShowBroadcastResultsCursor resultsCursor = null;

		long endTime = epgSelectedTime + duration;
		// Uses the filtered database; otherwise the query is the same as in
		// getEPGShowBroadcastForTimeSlotUngroupedUnfiltered, with the channel list matched against
		// ChannelID.
		SQLiteDatabase db = mDataManager.getEpgDatabase(epgSelectedTime);

		String selection = "";
		if (channelFilter != null)
		{
			selection = " ChannelID in (" + TextUtils.join(",", channelFilter) + ") and ";
		}
		String[] selectionArgs = new String[] { Long.valueOf(endTime).toString(), Long.valueOf(epgSelectedTime).toString() };

		LoggedCursorFactory factory;
		String query;
		
		factory = new EPGShowBroadcastResultsCursorFactory();
		query = DEFAULT_EPG_QUERY + "WHERE " + selection + " StartTime < ? and EndTime > ? ";

		resultsCursor = (EPGShowBroadcastResultsCursor) ( !(db instanceof SQLiteDatabase) ? 
					db.rawQueryWithFactory(factory, query, selectionArgs, null):
					SQLiteInstrumentation.rawQueryWithFactory((SQLiteDatabase) db, factory, query, selectionArgs, null));		
		
		Log.i(TAG, "cursor arguments were [" + selectionArgs[0] + ", " + selectionArgs[1]);
	
		return resultsCursor;
	}	
	
	/**
	 * 
	 * this function fetches programs for guide and scroller
	 * 
	 * @param epgSelectedTime
	 * @param duration
	 * @param channelFilter
	 * @return
	 * @throws MRAException 
	 * @throws DatabaseDownloadException 
	 */
	public GroupedObjectCursor<EPGShowBroadcast> getEPGShowBroadcastForTimeSlot(long epgSelectedTime, int duration, ArrayList<Integer> channelFilter) 
			throws SQLiteException, MRAException, DatabaseDownloadException 
	{
		GroupedObjectCursor<EPGShowBroadcast> groupedEPG = null;
		
		long endTime = epgSelectedTime + duration;
		String channelSelection = "";
		if (channelFilter != null)
		{
			channelSelection = " ChannelID in (" + TextUtils.join(",", channelFilter) + ") and ";
		}
		String[] selectionArgs = new String[] { Long.valueOf(endTime).toString(), Long.valueOf(epgSelectedTime).toString() };
		
		// The database is chosen by the window start, even if the window reaches into a later day.
		SQLiteDatabase db = mDataManager.getEpgDatabase(epgSelectedTime);

		LoggedCursorFactory groupFactory = new GroupCountsCursorFactory();
		
		// Counts broadcasts overlapping the window per tuner position, aliased as name; grouping
		// and ordering by name gives one count per tuner in ascending order.
		String groupQuery = "SELECT count(*) as count, b.TunerPosition as name FROM broadcast b " +
				"WHERE " + channelSelection + " StartTime < ? and EndTime > ? " +
				" GROUP BY name " +
				" ORDER BY name ";
			
		GroupCountsCursor groupCursor = (GroupCountsCursor) ( !(db instanceof SQLiteDatabase) ? 
											db.rawQueryWithFactory(groupFactory, groupQuery, selectionArgs, null):
											SQLiteInstrumentation.rawQueryWithFactory((SQLiteDatabase) db, groupFactory, groupQuery, selectionArgs, null));		

		LoggedCursorFactory resultsFactory = new EPGShowBroadcastResultsCursorFactory();
		// Ordered by tuner position and then start time, so each tuner's airings in the window
		// form one run in the same order as the count groups.
		String resultsQuery = "SELECT s.*, b.* FROM broadcast b " +
				"inner join show s on b.ShowID = s.ShowID " +
				"WHERE " + channelSelection + " StartTime < ? and EndTime > ? " +
				" ORDER BY b.TunerPosition asc, b.StartTime asc";
		
		EPGShowBroadcastResultsCursor resultsCursor = (EPGShowBroadcastResultsCursor) ( !(db instanceof SQLiteDatabase) ? 
				db.rawQueryWithFactory(resultsFactory, resultsQuery, selectionArgs, null):
				SQLiteInstrumentation.rawQueryWithFactory((SQLiteDatabase) db, resultsFactory, resultsQuery, selectionArgs, null));		
			
		// Combines the per-tuner counts with the detail rows; no group name column is set here,
		// unlike the time-slot groupings.
		groupedEPG = new GroupedObjectCursor<EPGShowBroadcast>(groupCursor, resultsCursor);
	
		return groupedEPG;
	}	

	
	/**
	 * shows all airings for a channel between a given start date and the end of that day
	 * @throws DatabaseDownloadException 
	 * @throws MRAException 
	 */
	public GroupedResultsCursor getEPGShowBroadcastByChannelID(long startDate, int channelID) 
			throws MRAException, DatabaseDownloadException 
	{
		GroupedResultsCursor groupedResultCursor = null;

		// Uses the same day window as getEPGShowBroadcastByStartTimeGenre: the start is snapped by
		// getStartDate and the end is that day's last millisecond, and both are then converted to
		// seconds.
		GregorianCalendar calendarStartDate = getStartDate(startDate); 
		GregorianCalendar calendarEndDate = getEndDate(calendarStartDate);
		
		// convert start and end times into seconds
		long startDateInSeconds = calendarStartDate.getTimeInMillis() / 1000l;
		long endDate = calendarEndDate.getTimeInMillis() / 1000l;
		
		// getEpgDatabase gets the raw startDate argument, not the seconds value.
		SQLiteDatabase db = mDataManager.getEpgDatabase(startDate);
		
		LoggedCursorFactory groupFactory = new GroupCountsCursorFactory();
		// The constant 'singleGroup' as timeSlot puts every matching airing of the channel into
		// one group, so this count query returns one row, or none when the channel has no airings
		// that day.
		String groupQuery = "SELECT count(*) as count, 'singleGroup' as timeSlot FROM broadcast b " +
				"inner join show s on b.ShowID = s.ShowID " +
				"WHERE b.StartTime between " + startDateInSeconds + " and " + endDate + " AND b.ChannelID=" + channelID +
				" GROUP BY timeSlot ORDER BY timeSlot";
		GroupCountsCursor groupCursor = (GroupCountsCursor) ( !(db instanceof SQLiteDatabase) ? 
				db.rawQueryWithFactory(groupFactory, groupQuery, null, null):
				SQLiteInstrumentation.rawQueryWithFactory((SQLiteDatabase) db, groupFactory, groupQuery, null, null));		
		
		groupCursor.setGroupNameColumn("timeSlot");
	
		LoggedCursorFactory resultsFactory = new EPGShowBroadcastResultsCursorFactory();
		// Same WHERE clause as the count query; the constant timeSlot makes the first ORDER BY
		// term have no effect, so rows sort by start time and then title.
		String resultsQuery = "SELECT s.*, b.*, 'singleGroup' as timeSlot FROM broadcast b " +
				"inner join show s on b.ShowID = s.ShowID " +
				"WHERE b.StartTime between " + startDateInSeconds + " and " + endDate + " AND b.ChannelID=" + channelID +
				" ORDER BY timeSlot, b.StartTime, s.Title";
		EPGShowBroadcastResultsCursor resultsCursor = (EPGShowBroadcastResultsCursor) ( !(db instanceof SQLiteDatabase) ? 
				db.rawQueryWithFactory(resultsFactory, resultsQuery, null, null):
				SQLiteInstrumentation.rawQueryWithFactory((SQLiteDatabase) db, resultsFactory, resultsQuery, null, null));		
		
		groupedResultCursor = new GroupedResultsCursor(groupCursor, resultsCursor);
		
		return groupedResultCursor;
	}
	
	/**
	 * used for scroller filters or ad hoc queries
	 * 
	 * @param startTime
	 * @param showFlag
	 * @param tagFlagMask
	 * @param channelFilter
	 * @param showOnlyHighChannels
	 * @return
	 * @throws MRAException 
	 * @throws DatabaseDownloadException 
	 */
	public EPGShowBroadcastResultsCursor getShowBroadcastByTime(long startTime, Integer showFlag, Integer tagFlagMask, 
			ArrayList<Integer> channelFilter, boolean showOnlyHighChannels) throws MRAException, DatabaseDownloadException 
	{

		EPGShowBroadcastResultsCursor cursor = null;

		// this allows us to request high channels via the filter
		boolean includeHighChannelsOnly = false;

		// snag the high channels flag
		if ((tagFlagMask & 0x10000) == 0x10000)
		{
			includeHighChannelsOnly = true;			
		}
		
		// clear the high channels flag
		if (includeHighChannelsOnly)
		{
			// XOR clears the bit only because it is known to be set at this point; 0x10004 becomes
			// 0x4.
			tagFlagMask = tagFlagMask ^ 0x10000; // clear the tag			
		}
	
		String query = DEFAULT_EPG_QUERY + "WHERE ";
		
		if (channelFilter != null)
		{
			query += " ChannelID in (" + TextUtils.join(",", channelFilter) + ") and ";
		}
		
		// Selects broadcasts airing at startTime, meaning those that started at or before it and
		// have not yet ended, so a show ending exactly at startTime is excluded.
		query += "b.StartTime <= " + startTime + " and b.EndTime > " + startTime;
		// Equality with the mask requires every mask bit to be set, unlike the any-bit test in the
		// genre query; a mask of 0 matches all rows.
		query += " and (BroadcastFlags & " + tagFlagMask + ") = " + tagFlagMask;
		// showFlag is tested the same way on the show's flags; the lowercase column name works
		// because SQLite column names are case-insensitive.
		query += " and (showflags & " + showFlag + ") = " + showFlag;

		// restrict the results to high tuner positions
		if (includeHighChannelsOnly || showOnlyHighChannels)
		{
			// Either the mask bit or the showOnlyHighChannels argument limits results to tuner
			// positions of 1000 and above.
			query += " and b.TunerPosition >= " + 1000; 
		}
		
		query += " ORDER BY b.TunerPosition asc";
		
		SQLiteDatabase db = mDataManager.getEpgDatabaseUnfiltered(startTime);
		
		LoggedCursorFactory factory = new EPGShowBroadcastResultsCursorFactory();
		cursor = (EPGShowBroadcastResultsCursor) ( !(db instanceof SQLiteDatabase) ? 
				db.rawQueryWithFactory(factory, query, null, null):
				SQLiteInstrumentation.rawQueryWithFactory((SQLiteDatabase) db, factory, query, null, null));		

		return cursor;

	}	

	/**
	 * get the next showBroadcasts after the given time for each tuner position
	 * 
	 * @param epgReferenceTime
	 * @return
	 * @throws MRAException 
	 * @throws DatabaseDownloadException 
	 */
	public EPGShowBroadcastResultsCursor getNextShowBroadCastByTime(long epgReferenceTime) throws MRAException, DatabaseDownloadException
	
	{
		EPGShowBroadcastResultsCursor cursor = null;

		// The inner query keeps broadcasts starting strictly after epgReferenceTime, sorted by
		// start time descending, with each column aliased to a plain name and no image URL column.
		// The outer GROUP BY TunerPosition returns one row per tuner position that has such a
		// broadcast, and takes the other columns from a row that SQLite picks within that group.
		String rawQuery = "Select StartTime, TunerPosition, Title, "
				+ "ShowID, SubTitle, SeriesID, ShowFlags, EndTime, ChannelID, BroadcastFlags, "
				+ "LiveBlackoutDeviceFlags From (Select b.StartTime as StartTime, "
				+ "b.TunerPosition as TunerPosition, s.Title as Title, b.ShowID as ShowID, "
				+ "s.SubTitle as SubTitle, s.SeriesID as SeriesID, s.ShowFlags as ShowFlags, "
				+ "b.EndTime as EndTime, b.ChannelID as ChannelID, b.BroadcastFlags as BroadcastFlags, "
				+ "b.LiveBlackoutDeviceFlags as LiveBlackoutDeviceFlags " 
				+ "  From [Broadcast] b "
				+ "  inner join Show s on b.ShowId = s.ShowId  "
				+ "   where [StartTime]>" + epgReferenceTime + " order by StartTime desc)  group by TunerPosition";
		
		
		// The database is chosen by the reference time.
		SQLiteDatabase db = mDataManager.getEpgDatabaseUnfiltered(epgReferenceTime);
						
		LoggedCursorFactory factory = new EPGShowBroadcastResultsCursorFactory();
		cursor = (EPGShowBroadcastResultsCursor) ( !(db instanceof SQLiteDatabase) ? 
				db.rawQueryWithFactory(factory, rawQuery, null, null):
				SQLiteInstrumentation.rawQueryWithFactory((SQLiteDatabase) db, factory, rawQuery, null, null));		

		return cursor;
	}

	/**
	 * returns the current show playing on this tuner position.
	 * @throws DatabaseDownloadException 
	 */
	public EPGShowBroadcast getCurrentShowBroadcast(long startTime, int tunerPosition) throws MRAException, DatabaseDownloadException
	
	{
		EPGShowBroadcastResultsCursor cursor = null;
		
		// Same airing test as getShowBroadcastByTime (start at or before startTime, end after it),
		// limited to one tuner position; if several rows match, the first row the cursor returns
		// is used.
		String query = DEFAULT_EPG_QUERY + "WHERE b.EndTime > " + startTime;
		query += " and b.TunerPosition = " + tunerPosition;
		query += " and b.StartTime <= " + startTime;
		
		SQLiteDatabase db = mDataManager.getEpgDatabaseUnfiltered(startTime);
						
		LoggedCursorFactory factory = new EPGShowBroadcastResultsCursorFactory();
		cursor = (EPGShowBroadcastResultsCursor) ( !(db instanceof SQLiteDatabase) ? 
				db.rawQueryWithFactory(factory, query, null, null):
				SQLiteInstrumentation.rawQueryWithFactory((SQLiteDatabase) db, factory, query, null, null));		

		if (cursor != null)
		{
			if (cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				// Only the first row is read, and the result is also stored in mEPGShowBroadcast
				// before the cursor is closed.
				mEPGShowBroadcast = cursor.getEPGShowBroadcast();
				cursor.close();
				return mEPGShowBroadcast;
			}
		}
		cursor.close();
		// No airing at that time on that tuner gives null.
		return null;
	}

	/**
	 * returns the next show starting on this tuner position at or after the given time.
	 * @throws DatabaseDownloadException 
	 */
	public EPGShowBroadcast getNextShowBroadcast(long startTime, int tunerPosition) throws MRAException, DatabaseDownloadException
	
	{
		EPGShowBroadcastResultsCursor cursor = null;
		
		// Matches shows starting at or after startTime, earliest first, limited to one row, so a
		// show starting exactly at startTime counts as the next one.
		String query = DEFAULT_EPG_QUERY + "WHERE b.StartTime >= " + startTime;
		query += " and b.TunerPosition = " + tunerPosition;
		query += " ORDER BY b.StartTime ASC LIMIT 1";
		
		SQLiteDatabase db = mDataManager.getEpgDatabaseUnfiltered(startTime);
						
		LoggedCursorFactory factory = new EPGShowBroadcastResultsCursorFactory();
		cursor = (EPGShowBroadcastResultsCursor) ( !(db instanceof SQLiteDatabase) ? 
				db.rawQueryWithFactory(factory, query, null, null):
				SQLiteInstrumentation.rawQueryWithFactory((SQLiteDatabase) db, factory, query, null, null));		

		if (cursor != null)
		{
			if (cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				// As in getCurrentShowBroadcast, the result is stored in the shared field before
				// being returned.
				mEPGShowBroadcast = cursor.getEPGShowBroadcast();
				cursor.close();
				return mEPGShowBroadcast;
			}
		}
		cursor.close();
		return null;
	}

	/**
	 * special filter to include favorite channels and show ids
	 * @param startTime
	 * @param showFlag
	 * @param tagFlagMask
	 * @param channelFilter
	 * @param favoriteChannels
	 * @return
	 * @throws DatabaseDownloadException 
	 */
	public EPGShowBroadcastResultsCursor getFavoriteShowBroadcastByTime(long startTime, Integer showFlag, Integer tagFlagMask, 
			ArrayList<Integer> channelFilter, ArrayList<Integer> favoriteChannels) 
			throws MRAException, DatabaseDownloadException 
	{
		EPGShowBroadcastResultsCursor cursor = null;

		String token = ",";
		
		// A favourites list becomes a mandatory "ChannelID in (...) and" prefix; without a list
		// there is no such restriction.
		String favoriteSelection = (favoriteChannels != null) ? " ChannelID in (" + TextUtils.join(token, favoriteChannels) + ") and " : "";
		String channelSelection = (channelFilter != null) ? " ChannelID in (" + TextUtils.join(token, channelFilter) + ") " : "";
		
		// the show flag with the top bit set marks favorite shows
		Integer favoriteShowFlag = showFlag | 0x80000000;
		
		// A row passes when it is on a filter channel or its show has every bit of
		// favoriteShowFlag set, and the favourites prefix, when present, applies before that OR.
		// Unlike DEFAULT_EPG_QUERY, this joins ImageURL on the show's own CardImageURLID and
		// returns all i.* columns.
		String query = "SELECT s.*, b.*, i.* FROM broadcast b inner join show s on b.ShowID = s.ShowID left outer join ImageURL i on s.CardImageURLID = i.CardImageURLID " + 
				"WHERE " + favoriteSelection  
				+ " ((" + channelSelection + ") OR ((showflags & " + favoriteShowFlag + ") = " + favoriteShowFlag + ")) ";
	
		// Same airing-at-startTime test and all-bits tagFlagMask check as getShowBroadcastByTime,
		// but with no high-tuner handling of bit 0x10000.
		query += " and b.StartTime <= " + startTime;
		query += " and b.EndTime > " + startTime;
		
		query += " and (BroadcastFlags & " + tagFlagMask + ") = " + tagFlagMask;
		query += " ORDER BY b.TunerPosition asc";
		
		// Uses the filtered database.
		SQLiteDatabase db = mDataManager.getEpgDatabase(startTime);
		
		LoggedCursorFactory factory = new EPGShowBroadcastResultsCursorFactory();
		
		cursor = (EPGShowBroadcastResultsCursor) ( !(db instanceof SQLiteDatabase) ? 
				db.rawQueryWithFactory(factory, query, null, null):
				SQLiteInstrumentation.rawQueryWithFactory((SQLiteDatabase) db, factory, query, null, null));		

		
		return cursor;
	}
	
	
	public Cursor getSearchSuggestions(String queryString) throws SQLiteException, MRAException, DatabaseDownloadException 
	{
		Cursor cursor = null;
		// Returns one suggestion per distinct title, with rowid aliased to _id because Android
		// cursor adapters require an _id column, sorted case-insensitively through UPPER.
		String sql = "SELECT DISTINCT Title as query, rowid as _id " + 
				"FROM show WHERE Title LIKE ? GROUP BY Title ORDER BY UPPER(Title) asc";
		// Prefix match: the typed text is followed by %, so "new" matches "News at Ten". SQLite
		// LIKE ignores ASCII case by default, and any % or _ the user types also acts as a
		// wildcard.
		String[] selectionArgs = new String[] { queryString + "%" };
		
		// Picks the database for the current day: the current time in seconds goes to
		// getCalendarDay, and that calendar's milliseconds are turned back into seconds for
		// getEpgDatabase.
		SQLiteDatabase db = mDataManager.getEpgDatabase( FormatDateUtils.getCalendarDay(System.currentTimeMillis()/1000l).getTimeInMillis()/1000l);
		
		cursor = !(db instanceof SQLiteDatabase) ? 
				db.rawQuery(sql, selectionArgs):
				SQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, selectionArgs);		

		return cursor;
	}
		
	
	public EPGShowBroadcast getEPGShowForToday(long startTime, int tunerPosition) 
	{

		// Requires an exact StartTime match on the tuner, not an airing that covers startTime.
		String query = "SELECT s.*, b.*, i.* FROM broadcast b inner join show s on b.ShowID = s.ShowID left outer join ImageURL i on s.CardImageURLID = i.CardImageURLID " + 
				"WHERE b.StartTime = " + startTime + " and b.TunerPosition = " + tunerPosition;

		EPGShowBroadcastResultsCursor cursor = null;
		EPGShowBroadcast showToReturn = null;
		
		try
		{
			SQLiteDatabase db = mDataManager.getEpgDatabase(startTime);
			
			LoggedCursorFactory factory = new EPGShowBroadcastResultsCursorFactory();
			cursor = (EPGShowBroadcastResultsCursor) ( !(db instanceof SQLiteDatabase) ? 
					db.rawQueryWithFactory(factory, query, null, null):
					SQLiteInstrumentation.rawQueryWithFactory((SQLiteDatabase) db, factory, query, null, null));		

			if (cursor != null)
			{
				if (cursor.getCount() > 0)
				{
					cursor.moveToFirst();
					showToReturn = cursor.getEPGShowBroadcast();
					cursor.close();
				}
			}
		}
		catch (Exception e)
		{
			// Any exception, including DatabaseDownloadException and SQLiteException, is logged
			// and the method returns null, so callers cannot tell a failure from no match.
			Log.e(TAG,"Unable to getEPGShowForToday: ", e);
		}

		
		return showToReturn;
	}
	
	/**
	 * Looks up by start time plus a show or series id. showID takes precedence, seriesId is used
	 * only when showID is null, and with both null any show starting at startTime can be returned.
	 */
	public EPGShowBroadcast getEPGShow(long startTime, Integer showID, Integer seriesId) 
	{

		String query = "SELECT s.*, b.*, i.* FROM broadcast b inner join show s on b.ShowID = s.ShowID left outer join ImageURL i on s.CardImageURLID = i.CardImageURLID " + 
				"WHERE b.StartTime = " + startTime;

		EPGShowBroadcastResultsCursor cursor = null;
		EPGShowBroadcast showToReturn = null;
		
		if (showID != null)
		{
			query += " and s.ShowID = " + showID;			
		}
		else if (seriesId != null)
		{
			query += " and s.SeriesID = " + seriesId;
		}
		
		try
		{
			SQLiteDatabase db = mDataManager.getEpgDatabase(startTime);
			
			LoggedCursorFactory factory = new EPGShowBroadcastResultsCursorFactory();
			cursor = (EPGShowBroadcastResultsCursor) ( !(db instanceof SQLiteDatabase) ? 
					db.rawQueryWithFactory(factory, query, null, null):
					SQLiteInstrumentation.rawQueryWithFactory((SQLiteDatabase) db, factory, query, null, null));		
		
			// Returns the first row when several broadcasts match; the finally block closes the
			// cursor on every path, including errors.
			if (cursor != null && cursor.getCount() > 0)
			{
					cursor.moveToFirst();
					showToReturn = cursor.getEPGShowBroadcast();
			}
		}
		catch (Exception e)
		{
			// Failures are logged and produce null, as in getEPGShowForToday.
			Log.e(TAG,"Unable to getEPGShowFor showID or seriesID: ", e);
		}
		finally
		{
			if (cursor != null && !cursor.isClosed())
			{
				cursor.close();
			}
		}
		
		return showToReturn;
	}
	
	/**
	 * this version uses start date and tuner position to get show id and series id
	 * @param startTime
	 * @param tunerPosition
	 * @return
	 * @throws DatabaseDownloadException
	 */
	public EPGShowBroadcast getEPGShow(long startTime, int tunerPosition) throws DatabaseDownloadException 
	{
		EPGShowBroadcastResultsCursor cursor = null;
		EPGShowBroadcast showToReturn = null;

		// Exact StartTime and tuner position match, the same query as getEPGShowForToday.
		String query = "SELECT s.*, b.*, i.* FROM broadcast b inner join show s on b.ShowID = s.ShowID left outer join ImageURL i on s.CardImageURLID = i.CardImageURLID " + 
				"WHERE b.StartTime = " + startTime + " and b.TunerPosition = " + tunerPosition;
		
		try
		{
			SQLiteDatabase db = mDataManager.getEpgDatabase(startTime);
			
			LoggedCursorFactory factory = new EPGShowBroadcastResultsCursorFactory();
			cursor = (EPGShowBroadcastResultsCursor) ( !(db instanceof SQLiteDatabase) ? 
					db.rawQueryWithFactory(factory, query, null, null):
					SQLiteInstrumentation.rawQueryWithFactory((SQLiteDatabase) db, factory, query, null, null));		

			if (cursor != null)
			{
				if (cursor.getCount() > 0)
				{
					cursor.moveToFirst();
					showToReturn = cursor.getEPGShowBroadcast();
					cursor.close();
				}
			}
		}
		catch (Exception dde)
		{
			// DatabaseDownloadException is rethrown unchanged, matching the throws clause; other
			// exceptions, SQLiteException included, are logged and give null.
			if (dde instanceof DatabaseDownloadException)
			{
				throw (DatabaseDownloadException)dde;
			}
			
			Log.e(TAG,"Unable to getEPGShow for start time and tuner position", dde);
		}
		
		return showToReturn;
	}
	
}
