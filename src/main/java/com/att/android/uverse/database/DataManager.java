/*
 * Declares the data-access contract that callers use for guide broadcasts, recorded-show caches,
 * on-demand data, favorites and notification subscriptions, and extends DVRShowFetcher so one
 * implementation serves both. Callers register DataManagerListener objects through the listener
 * pair to receive database callbacks. Queries return typed cursor wrappers, model lists or raw
 * SQLiteDatabase handles. Many queries declare MRAException and DatabaseDownloadException, so
 * callers must handle both failures. beginUpdates and finishUpdates are declared as a pair around
 * the DVR cache update methods.
 */
package com.att.android.uverse.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.att.android.uverse.CachedCrumbs;
import com.att.android.uverse.DVRecording;
import com.att.android.uverse.RecordingStatus;
import com.att.android.uverse.database.cursor.DVRShowResultsCursor;
import com.att.android.uverse.database.cursor.EPGShowBroadcastResultsCursor;
import com.att.android.uverse.database.cursor.ShowTimeVisibleRecStatusCursor;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.model.favorite.FavoriteCastMember;
import com.att.android.uverse.model.favorite.FavoriteChannel;
import com.att.android.uverse.model.favorite.FavoriteSeries;
import com.att.android.uverse.model.favorite.FavoriteShow;
import com.att.android.uverse.model.favorite.FavoriteableCastMember;
import com.att.android.uverse.model.id.BroadcastID;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.tablet.usecase.notification.EPGNotificationSettings;
import com.att.android.uverse.tablet.usecase.notification.TeamNotificationSettings;
import com.att.android.uverse.tablet.usecase.notification.VODNotificationSettings;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public interface DataManager extends DVRShowFetcher {

	//================ Listener interface. ===================

	public abstract void addListener (DataManagerListener cl);
	/**
	 * Counterpart of addListener, taking the same DataManagerListener type.
	 */
	public abstract void removeListener (DataManagerListener cl);

	//================ Public methods for callers to use. ===================

	public abstract EPGShowBroadcastResultsCursor getShowBroadcastByTime(
			long time,
			Integer channelId,
			Integer physicalTunerNumber)
					throws MRAException, DatabaseDownloadException;

	/**
	 * The new value is a plain boolean, so this one method both sets and clears the pending mark
	 * for the given broadcast.
	 */
	public abstract void setPending(
			BroadcastID broadcastId,
			boolean pending);
	
	/**
	 * The three delete methods differ in their key: this one takes a recDefGuid UUID, while the
	 * next two take a single BroadcastID.
	 */
	public abstract void deleteSeriesRecordingByRecDefGuid(
			UUID recDefGuid);

	public abstract void deleteRecordingByBroadcastID(
			BroadcastID broadcastId);

	public abstract void deleteRecordingDeleteCacheByBroadcastID(
			BroadcastID broadcastId);

	/**
	 * Declared as the partner of beginUpdates; the number of guide days comes from the caller on
	 * each call.
	 */
	public abstract void finishUpdates(
			int epgDays);

	/**
	 * Returns a plain Cursor instead of one of the typed result cursors. SQLiteException is a
	 * runtime exception, so listing it documents the failure without forcing callers to catch it.
	 */
	public abstract Cursor getSearchSuggestions(
			String query)
					throws SQLiteException, MRAException,
					DatabaseDownloadException;

	public abstract EPGShowBroadcastResultsCursor getNextShowBroadCastByTime (
			long time) 
					throws MRAException, 
					DatabaseDownloadException;

	/**
	 * Adding a team subscription also takes a name, but removal and the lookup below use only the
	 * int team id.
	 */
	public abstract void addTeamNotificationSubscripion (
			int teamId,
			String subscriptionName);

	public abstract void removeTeamNotificationSubscription (
			int teamId);
	
	public abstract void clearNotificationSubscriptions ();

	public abstract boolean isSubscribedToTeamsNotifications (
			int teamId);

	/**
	 * The lookup asks by channel id alone, while adding and removing EPG subscriptions pass a
	 * whole EPGNotificationSettings object.
	 */
	public abstract boolean isSubscribedToEpgNotifications (
			int channelId);

	public abstract List<TeamNotificationSettings> getTeamsNotificationSettings (
			);

	public abstract List<EPGNotificationSettings> getEPGNotificationSettings (
			);

	public abstract void addEPGNotificationSubscription (
			EPGNotificationSettings inEPGNotificationSettings);

	public abstract void removeEPGNotificationSubscription (
			EPGNotificationSettings inEPGNotificationSettings);

	public abstract void addVODNotificationSubscription (
			VODNotificationSettings videoOnDemandNotificationSettings);

	public abstract void removeVODNotificationSubscription (
			VODNotificationSettings videoOnDemandNotificationSetting);

	/**
	 * On-demand subscriptions are looked up by a show id string plus an int video type.
	 */
	public abstract boolean isSubscribedToVODNotifications (
			String showID,
			int videoType);

	public abstract List<VODNotificationSettings> getVodNotificationSettings (
			);

	/**
	 * Takes the same parameters as getVisibleRecStatusForTimeSlot: a time, a primary channel, and
	 * a list of extra channel ids to include.
	 */
	public abstract EPGShowBroadcastResultsCursor getEPGShowBroadcastForTimeSlotUngroupedUnfiltered (
			long time,
			int channelId,
			ArrayList<Integer> additionalChannelIds) 
					throws SQLiteException, MRAException, 
					DatabaseDownloadException;

	public abstract int getDVRShowsCountForStatus (
			int status,
			boolean sdFiltered);

	public abstract List<DVRShow> getDVRShowsBySeriesID (
			int seriesId);

	public abstract boolean forceUpdateVodDatabase ()
			throws MRAException, DatabaseDownloadException;

	/**
	 * Chooses a guide database by a time value; getEpgDatabaseUnfiltered below takes the same
	 * argument and declares the same exceptions.
	 */
	public abstract SQLiteDatabase getEpgDatabase (
			long time) 
					throws MRAException, DatabaseDownloadException;

	public abstract void beginUpdates ();
	public abstract void replaceDvrCache(ArrayList<DVRecording> recordings);
	/**
	 * The one-argument overload does not say which includeConflict value it implies, so pass the
	 * flag explicitly when it matters.
	 */
	public abstract void updateDvrCache(ArrayList<DVRecording> recordings);
	public abstract void updateDvrCache(ArrayList<DVRecording> recordings, boolean includeConflict);

	public abstract List<DVRShow> getConflictDvrShows (
			Date inStart,
			Date inEnd,
			UUID inRecDefGuid)
					throws SQLiteException;

	/**
	 * Overloaded further down by a variant that finds the show from a start time and a channel
	 * number instead of a broadcast object.
	 */
	public abstract DVRShow getDVRShowForEPGShowBroadcast (
			EPGShowBroadcast epgShowBroadcast);

	public abstract List<DVRShow> getNonGroupedDVRShowsByRecDefAlphaWithGuid (
			UUID recDefGuid)
					throws SQLiteException, MRAException, DatabaseDownloadException;

	/**
	 * Both status queries end in two booleans with different meanings and order: desc then
	 * sdFiltered here, excludePast then desc below. Swapping the call sites compiles but changes
	 * the results.
	 */
	public abstract DVRShowResultsCursor getDVRShowsWithRecDefGuidStatus (
			UUID recDefGuid,
			int status,
			boolean desc,
			boolean sdFiltered);

	public abstract DVRShowResultsCursor getDVRShowsWithSeriesIdStatus (
			int seriesId,
			int status,
			boolean excludePast,
			boolean desc);

	public abstract CachedCrumbs getCachedCrumbsAtTime (
			long time)
					throws SQLiteException, MRAException, DatabaseDownloadException;

	public abstract void clearCaches ();

	public abstract ShowTimeVisibleRecStatusCursor getVisibleRecStatusForTimeSlot (
			long time,
			int channelId,
			ArrayList<Integer> additionalChannelIds)
					throws SQLiteException, MRAException, 
					DatabaseDownloadException;

	public abstract UUID findRecDefGuid (
			BroadcastID broadcastId);

	public abstract List<FavoriteChannel> getAllFavoriteChannels();

	public abstract List<FavoriteSeries> getAllFavoriteSeries();

	public abstract void storeFavorites (
			List<FavoriteChannel> inFavoriteChannels,
			List<FavoriteSeries> inFavoriteSeries,
			List<FavoriteShow> inFavoriteShows, 
			List<FavoriteCastMember> inFavoriteCastMembers);

	public abstract void removeFavoriteChannel (
			FavoriteChannel favChannel);

	public abstract void removeFavoriteSeries (
			FavoriteSeries favSeries);

	public abstract void removeFavoriteShow (
			FavoriteShow favShow);

	/**
	 * Takes the wider FavoriteableCastMember type rather than FavoriteCastMember, unlike the other
	 * remove methods.
	 */
	public abstract void unfavoriteCastMember (
			FavoriteableCastMember castMember)
					throws SQLiteException;

	public abstract List<FavoriteShow> getAllFavoriteShows();

	public abstract List<FavoriteCastMember> getAllFavoriteCastMembers()
			throws SQLiteException;

	public abstract void removeAllFavorites ();

	/**
	 * Takes a nullable Integer channel and declares DatabaseDownloadException, while
	 * getEPGShowForToday takes a primitive int and declares no checked exceptions.
	 */
	public abstract EPGShowBroadcast getEPGShow (
			long time,
			Integer channelId)
					throws DatabaseDownloadException;

	public abstract EPGShowBroadcast getEPGShowForToday (
			long time,
			int channelId);

	public abstract SQLiteDatabase getEpgDatabaseUnfiltered (
			long time) 
					throws MRAException, DatabaseDownloadException;

	/**
	 * Declares only MRAException, so getting the name does not require handling
	 * DatabaseDownloadException.
	 */
	public abstract String getEpgDatabaseNameUnfiltered (
			long time) 
					throws MRAException;

	public abstract ArrayList<DVRShow> getDVRRecordedSeriesForDeletion ();

	public abstract void replaceNotificationSubscriptions (
			List<EPGNotificationSettings> epgSettings,
			List<VODNotificationSettings> vodSettings,
			List<TeamNotificationSettings> teamSettings);

	public abstract Integer getTunerPositionForChannel (
			Integer channelId);

	public abstract void removeRecordedShowFromCache (
			DVRShow show);

	public abstract DVRShow getDVRShowByExtShowID(int extShowId);

	public abstract DVRShow getDVRShowForEPGShowBroadcast(long showTime,
			int showChannel);
	
	public abstract void cancelSingleAndSeriesRecordingBlocking(DVRShow show)
			throws MRAException;
	
	public abstract void cancelSeriesEpisodeRecording(DVRShow show)
			throws MRAException;

	/**
	 * The map values are the ShowState bit-field objects defined in this package, keyed by an
	 * Integer.
	 */
	public abstract HashMap<Integer, ShowState> getVodShowStatus();

	public abstract ArrayList<BroadcastID> findBroadcastsByRecDefGuid (
			UUID recDefGuid);

	public abstract ArrayList<BroadcastID> findBroadcastsByRecDefGuidWithStatus (
			DVRShow show, 
			RecordingStatus broadcastRecordingStatus);

}
