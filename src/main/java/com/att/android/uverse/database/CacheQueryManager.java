/*
 * Stores and queries a local SQLite cache of DVR recordings, favorites, notification
 * subscriptions, pending flags and VOD watch history through one shared database handle. Every
 * statement reads the handle through getCacheDatabase, and because the instanceof test holds for
 * any non-null database, each call is routed through SQLiteInstrumentation with the same
 * arguments. Writes made of several statements run between beginTransaction and endTransaction, so
 * they commit or roll back as a unit. Recordings enter through insertDVRecordingsList, which skips
 * broadcasts that deleteRecordedSeriesByRecDefGuid moved into recordingsDelete until
 * deleteRecordingDeleteCacheByBroadcastID removes them. Methods that return a cursor leave closing
 * it to the caller; the others read what they need and close their own cursor.
 */
package com.att.android.uverse.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.att.android.uverse.DVRecording;
import com.att.android.uverse.RecordingStatus;
import com.att.android.uverse.database.cursor.DVRShowResultsCursor;
import com.att.android.uverse.database.cursor.FavoriteCastMembersCursor;
import com.att.android.uverse.database.cursor.FavoriteChannelsCursor;
import com.att.android.uverse.database.cursor.FavoriteSeriesCursor;
import com.att.android.uverse.database.cursor.FavoriteShowsCursor;
import com.att.android.uverse.database.cursor.ShowTimeVisibleRecStatusCursor;
import com.att.android.uverse.database.cursor.TunerPositionResultsCursor;
import com.att.android.uverse.database.cursor.factory.DVRShowResultsCursorFactory;
import com.att.android.uverse.database.cursor.factory.FavoriteCastMembersCursorFactory;
import com.att.android.uverse.database.cursor.factory.FavoriteChannelsCursorFactory;
import com.att.android.uverse.database.cursor.factory.FavoriteSeriesCursorFactory;
import com.att.android.uverse.database.cursor.factory.FavoriteShowsCursorFactory;
import com.att.android.uverse.database.cursor.factory.ShowTimeVisibleRecStatusCursorFactory;
import com.att.android.uverse.database.cursor.factory.TunerPositionResultsCursorFactory;
import com.att.android.uverse.database.description.CacheDatabase;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.model.favorite.FavoriteCastMember;
import com.att.android.uverse.model.favorite.FavoriteChannel;
import com.att.android.uverse.model.favorite.FavoriteLinearChannelData;
import com.att.android.uverse.model.favorite.FavoriteNonLinearChannelData;
import com.att.android.uverse.model.favorite.FavoriteSeries;
import com.att.android.uverse.model.favorite.FavoriteSeriesId;
import com.att.android.uverse.model.favorite.FavoriteShow;
import com.att.android.uverse.model.favorite.FavoriteShowId;
import com.att.android.uverse.model.favorite.FavoriteableCastMember;
import com.att.android.uverse.model.favorite.FavoriteableChannelVisitor;
import com.att.android.uverse.model.favorite.FavoriteableLinearChannel;
import com.att.android.uverse.model.favorite.FavoriteableNonLinearChannel;
import com.att.android.uverse.model.id.BroadcastID;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.tablet.usecase.notification.EPGNotificationSettings;
import com.att.android.uverse.tablet.usecase.notification.TeamNotificationSettings;
import com.att.android.uverse.tablet.usecase.notification.VODNotificationSettings;
import com.att.android.uverse.tablet.vod.identifier.VODEpisodeIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifierVisitor;
import com.att.android.uverse.tablet.vod.identifier.VODShowIdentifier;
import com.att.android.uverse.tablet.vod.watched.entities.VODEpisodeWatchedEntity;
import com.att.android.uverse.tablet.vod.watched.entities.VODShowWatchedEntity;
import com.att.android.uverse.tablet.vod.watched.entities.VODWatchedEntity;
import com.att.android.uverse.util.Log;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/**
 * API for querying the database.
 */
@Instrumented
public class CacheQueryManager {
    /**
     * Table of cached DVR recordings. insertDVRecordingsList writes one row per show of each
     * recording definition. Updates find a row by its rec prog guid, while broadcast lookups match
     * show id, record start time and channel number together.
     */
    public static final String TBL_RECORDINGS = "recordings";
    /**
     * Recordings queued for deletion. deleteRecordedSeriesByRecDefGuid copies Recorded rows here,
     * and insertDVRecordingsList skips any broadcast listed here.
     * deleteRecordingDeleteCacheByBroadcastID removes an entry, after which the broadcast can be
     * cached again.
     */
    public static final String TBL_RECORDINGS_DELETE = "recordingsDelete";
    /**
     * Channel table read only by getTunerPositionForChannel, which matches it on COL_CHANNEL_ID.
     */
    private static final String TBL_CHANNELS = "channels";
    private static final String COL_CHANNEL_ID = "channelid";

    public static final String COL_RECORDINGS_FIRST_RUN = "firstrun";
    /**
     * insertDVRecordingsList fills this column from the show's tuner position. That is why the
     * BroadcastID lookups compare it against getTunerPosition().
     */
    public static final String COL_RECORDINGS_CHANNEL_NUMBER = "channelnumber";
    public static final String COL_RECORDINGS_CHANNEL_CALL_LETTERS = "channelcallletters";
    public static final String COL_RECORDINGS_SHOW_FLAGS = "showflags";
    public static final String COL_RECORDINGS_BROADCAST_FLAGS = "broadcastflags";
    public static final String COL_RECORDINGS_DVR_RUNTIME_FLAGS = "dvrruntimeflags";
    /**
     * Broadcast start time. Together with endtime it drives the overlap tests in
     * getVisibleRecStatusForTimeSlot and getDVRShowsInConflictWithShow, and it sets the sort order
     * of the status queries.
     */
    public static final String COL_RECORDINGS_START_TIME = "starttime";
    public static final String COL_RECORDINGS_END_TIME = "endtime";
    public static final String COL_RECORDINGS_DESCRIPTION = "description";
    /**
     * Set to wall-clock seconds (milliseconds / 1000) on every insert and on every settings
     * update.
     */
    public static final String COL_RECORDINGS_LAST_UPDATE = "lastupdate";
    public static final String COL_RECORDINGS_KEEP_UNTIL = "keepuntil";
    public static final String COL_RECORDINGS_TITLE = "title";
    public static final String COL_RECORDINGS_SUBTITLE = "subtitle";
    public static final String COL_RECORDINGS_PADDING_MINUTES = "paddingminutes";
    public static final String COL_RECORDINGS_PREFERRED_TIME = "preferredtime";
    public static final String COL_RECORDINGS_RECORD_FREQUENCY = "recordfrequency";
    /**
     * Recording start in epoch seconds, written through nullableGetTime. It is part of the
     * broadcast key used with show id and channel number. getDVRShowsByStatus compares it with the
     * current time for scheduled shows.
     */
    public static final String COL_RECORDINGS_RECORD_START_TIME = "recordstarttime";
    public static final String COL_RECORDINGS_RECORD_END_TIME = "recordendtime";
    /**
     * Rec event guid text; removeDVRShow deletes every row that shares it.
     */
    public static final String COL_RECORDINGS_REC_EVENT_GUID = "receventguid";
    public static final String COL_RECORDINGS_SHOW_ID = "showid";
    /**
     * Holds RecordingStatus ordinals, so reordering that enum would change the meaning of rows
     * already in the cache.
     */
    public static final String COL_RECORDINGS_REC_STATUS = "recstatus";
    public static final String COL_RECORDINGS_REC_DEF_GUID = "recdefguid";
    /**
     * Rec prog guid stored as UUID text. Both insertDVRecordingsList and
     * updateDVRecordingsListUpdateRecordSettings put it in the WHERE clause that picks the row to
     * update.
     */
    public static final String COL_RECORDINGS_REC_PROG_GUID = "recprogguid";
    /**
     * Read back as the second BroadcastID constructor argument in
     * findBroadcastsByRecDefGuidWithStatus and getRecordedShowsForDeletion.
     */
    public static final String COL_RECORDINGS_SERIES_ID = "seriesid";
    public static final String COL_RECORDINGS_CHANNEL_ID = "channelID";
    public static final String COL_RECORDINGS_EXT_SHOW_ID = "extShowID";
    /**
     * insertDVRecordingsList writes episode and season numbers, but
     * deleteRecordedSeriesByRecDefGuid does not copy them into the deletion table.
     */
    public static final String COL_RECORDINGS_EPISODE_NUMBER = "episodeNumber";
    public static final String COL_RECORDINGS_SEASON_NUMBER = "seasonNumber";
    private static final String TAG = "CacheQueryManager";
    public static final String CHANNEL_SERVER_TYPE_DEFAULT = "live";

    /**
     * The single database every method works on. Methods re-read it through getCacheDatabase for
     * each statement, and close() sets it to null.
     */
    private SQLiteDatabase cacheDatabase;

    /**
     * Takes the database as given; no table is created or checked here, so the schema must already
     * contain every table the queries name.
     */
    public CacheQueryManager(SQLiteDatabase database) {
        setCacheDatabase(database);
    }

    /**
     * Converts a UUID or other object to its text form but keeps null as null, so ContentValues
     * stores SQL NULL instead of the text "null".
     */
    private static String nullableToString(Object object) {
        if (object != null) {
            return object.toString();
        } else {
            return null;
        }
    }

    /**
     * Converts a Date to whole epoch seconds by integer division of its milliseconds; for example,
     * 1,500,999 ms becomes 1500. A null Date gives a null Long, which is stored as SQL NULL.
     */
    private static Long nullableGetTime(Date date) {
        if (date != null) {
            return date.getTime() / 1000;
        } else {
            return null;
        }
    }

    public SQLiteDatabase getCacheDatabase() {
        return cacheDatabase;
    }

    /**
     * Replaces the shared handle without closing the previous one; every later call uses the new
     * database.
     */
    public void setCacheDatabase(SQLiteDatabase cacheDatabase) {
        this.cacheDatabase = cacheDatabase;
    }

    /**
     * Closes the database and clears the field. Before any other method is called again,
     * setCacheDatabase must supply an open database.
     */
    public void close() {
        getCacheDatabase().close();
        setCacheDatabase(null);
    }

    /**
     * Returns an open cursor, which the caller must close, over show id, start time, record
     * frequency, rec status and channel number of every recording that overlaps the slot from
     * startTime to startTime plus length.
     */
    public ShowTimeVisibleRecStatusCursor getVisibleRecStatusForTimeSlot(long startTime, int length, ArrayList<Integer> channelNumbers) throws SQLiteException, MRAException, DatabaseDownloadException {
        // all shows that overlap the timeslot
        String sql;
        // length is added directly to startTime, so it must be in the same unit as the starttime
        // column. For example, startTime 1000 and length 1800 give endTime 2800.
        long endTime = startTime + length;

        // A null list leaves the channel filter out, so every channel matches. Otherwise the
        // numbers are joined into an IN list followed by "and"; for example, [5, 7] gives "
        // channelnumber in (5,7) and ".
        String channels = "";
        if (channelNumbers != null) {
            channels = " channelnumber in (" + TextUtils.join(",", channelNumbers) + ") and ";
        }

        // Bound in the order the placeholders appear: endTime for starttime < ?, then startTime
        // for endtime > ?.
        String[] selectionArgs = new String[]{
                Long.valueOf(endTime).toString(),
                Long.valueOf(startTime).toString(),
        };

        // Both comparisons are strict. With the slot 1000–2800, a show from 900 to 1100 matches
        // (900 < 2800 and 1100 > 1000). A show that starts at 2800 or ends at 1000 only touches
        // the slot and does not match.
        sql = " SELECT showid, starttime, recordfrequency, recstatus,channelnumber FROM " + CacheQueryManager.TBL_RECORDINGS + " WHERE " + channels + " starttime < ? and endtime > ? ";

        ShowTimeVisibleRecStatusCursor cursor = null;

        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        // The factory builds a ShowTimeVisibleRecStatusCursor, and the cast relies on that. For
        // any non-null database the instanceof test holds, so the instrumented rawQueryWithFactory
        // runs with the same SQL and arguments.
        cursor = (ShowTimeVisibleRecStatusCursor) (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.rawQueryWithFactory(new ShowTimeVisibleRecStatusCursorFactory(), sql, selectionArgs, null)
                : SQLiteInstrumentation.rawQueryWithFactory((SQLiteDatabase) _cacheDatabase, new ShowTimeVisibleRecStatusCursorFactory(), sql, selectionArgs, null));

        Log.i(TAG, "cursor arguments were [" + selectionArgs[0] + ", " + selectionArgs[1]);
        return cursor;
    }

    /**
     * Replaces all of the favorites in the database.
     *
     * @param favoriteChannels
     * @param favoriteSeries
     * @param favoriteShows
     * @param favoriteCastMembers
     * @throws SQLiteException if insertion fails
     */
    public void storeFavorites(List<FavoriteChannel> favoriteChannels,
                               List<FavoriteSeries> favoriteSeries,
                               List<FavoriteShow> favoriteShows,
                               List<FavoriteCastMember> favoriteCastMembers) throws SQLiteException {
        Log.d(TAG, "storing favorites");
        // One transaction covers all four delete-then-store pairs. The private delete-all and
        // store helpers open no transaction of their own, so a failure in any of them rolls every
        // favorites table back to its state before the call.
        getCacheDatabase().beginTransaction();
        try {
            // Each table is emptied before its list is written, so the lists replace the stored
            // favorites rather than merge with them; an empty list leaves that table empty.
            deleteAllFavoriteChannels();
            storeFavoriteChannels(favoriteChannels);
            deleteAllFavoriteSeries();
            storeFavoriteSeries(favoriteSeries);
            deleteAllFavoriteShows();
            storeFavoriteShows(favoriteShows);
            deleteAllFavoriteCastMembers();
            storeFavoriteCastMembers(favoriteCastMembers);

            // Success is marked only after every delete and insert has completed, so
            // endTransaction commits only in that case.
            getCacheDatabase().setTransactionSuccessful();
            Log.d(TAG, "storing favorites succeed");
        } catch (SQLException e) {
            Log.e(TAG, "storing favorites failed", e);
            throw e;
        } finally {
            getCacheDatabase().endTransaction();
        }
    }

    /**
     * Unlike storeFavorites, this opens no transaction, so each table is cleared by its own
     * statement. If one statement throws, the tables cleared before it stay empty unless the
     * caller holds a transaction.
     */
    public void deleteAllFavorites() {
        deleteAllFavoriteChannels();
        deleteAllFavoriteShows();
        deleteAllFavoriteSeries();
        deleteAllFavoriteCastMembers();
    }

    /**
     * Empties favoriteChannels. SQLiteCantOpenDatabaseException is a subclass of SQLException, so
     * Java requires it to be caught first; that gives it its own log message before the general
     * handler.
     */
    private void deleteAllFavoriteChannels() {
        try {
            SQLiteDatabase _cacheDatabase = getCacheDatabase();
            if (!(_cacheDatabase instanceof SQLiteDatabase)) {
                _cacheDatabase.execSQL(" DELETE FROM favoriteChannels");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) _cacheDatabase, " DELETE FROM favoriteChannels");
            }
            Log.d(TAG, "successfully deleted all favorite channels");
        } catch (SQLiteCantOpenDatabaseException e) {
            Log.e(TAG, "Unable to open database. Cannot delete all favorite channels", e);
            throw e;
        } catch (SQLException e) {
            Log.e(TAG, "Error deleting all favorite channels", e);
            throw e;
        }
    }

    /**
     * Builds the DELETE matching how a channel was stored: linear data by tuner_position plus id,
     * both non-linear kinds by ext_live_channel_id, and FavoriteableLinearChannel by id alone.
     * accept picks the branch from the channel's runtime type.
     */
    private String getFavoriteChannelDeleteString(FavoriteChannel favoriteChannel) {
        return favoriteChannel.accept(new FavoriteableChannelVisitor<String>() {
            @Override
            public String visit(FavoriteLinearChannelData favoriteChannel) {
                // For example, tuner position 105 and id 42 give " DELETE FROM favoriteChannels
                // WHERE tuner_position=105 AND id=42".
                return " DELETE FROM favoriteChannels WHERE tuner_position="
                        + favoriteChannel.getTunerPosition()
                        + " AND id="
                        + favoriteChannel.getId();
            }

            @Override
            public String visit(FavoriteNonLinearChannelData favoriteChannel) {
                return " DELETE FROM favoriteChannels WHERE ext_live_channel_id=" + favoriteChannel.getId();
            }

            @Override
            public String visit(FavoriteableLinearChannel tcFavoriteChannel) {
                return " DELETE FROM favoriteChannels WHERE id=" + tcFavoriteChannel.getId();
            }

            @Override
            public String visit(FavoriteableNonLinearChannel favoriteChannel) {
                return " DELETE FROM favoriteChannels WHERE ext_live_channel_id=" + favoriteChannel.getId();
            }
        });
    }

    /**
     * Runs the single DELETE in its own transaction. Success is marked only after the statement
     * and log line, so any exception leaves the transaction unmarked and endTransaction rolls it
     * back.
     */
    public void deleteFavoriteChannel(FavoriteChannel favoriteChannel) {
        getCacheDatabase().beginTransaction();
        try {
            String sql = getFavoriteChannelDeleteString(favoriteChannel);
            SQLiteDatabase _cacheDatabase = getCacheDatabase();
            if (!(_cacheDatabase instanceof SQLiteDatabase)) {
                _cacheDatabase.execSQL(sql);
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) _cacheDatabase, sql);
            }
            Log.d(TAG, "successfully deleted a favorite channel " + favoriteChannel);
            getCacheDatabase().setTransactionSuccessful();
        } catch (SQLiteCantOpenDatabaseException e) {
            Log.e(TAG, "Unable to open database. Cannot delete a favorite channel " + favoriteChannel, e);
            throw e;
        } catch (SQLException e) {
            Log.e(TAG, "Error deleting a favorite channel " + favoriteChannel, e);
            throw e;
        } finally {
            getCacheDatabase().endTransaction();
        }
    }

    /**
     * Runs inside the storeFavorites transaction. An exception from any channel stops the loop and
     * is rethrown, so the enclosing transaction rolls back the channels already inserted.
     */
    private void storeFavoriteChannels(List<FavoriteChannel> favoriteChannels) {
        Log.d(TAG, "storing " + favoriteChannels.size() + "favorite channels");
        try {
            for (FavoriteChannel favoriteChannel : favoriteChannels) {
                storeFavoriteChannel(favoriteChannel);
            }
            Log.d(TAG, "storing " + favoriteChannels.size() + "favorite channels succeed");
        } catch (SQLException e) {
            Log.e(TAG, "storing " + favoriteChannels.size() + "favorite channels failed", e);
            throw e;
        }
    }

    /**
     * Maps a favorite channel to column values according to its runtime type. Both data branches
     * read the getters of the outer favoriteChannel rather than the visitor argument. Linear data
     * stores its id under id and non-linear data under ext_live_channel_id, matching the DELETE
     * strings above. The two Favoriteable branches return null.
     */
    private ContentValues getStoreFavoriteChannelContentValues(final FavoriteChannel favoriteChannel) {
        return favoriteChannel.accept(new FavoriteableChannelVisitor<ContentValues>() {
            @Override
            public ContentValues visit(FavoriteLinearChannelData linearChannelData) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("tuner_position",
                        favoriteChannel.getTunerPosition());
                contentValues.put("id",
                        favoriteChannel.getId());
                contentValues.put("name",
                        favoriteChannel.getName());

                contentValues.put("call_sign",
                        favoriteChannel.getCallSign());
                return contentValues;
            }

            @Override
            public ContentValues visit(FavoriteNonLinearChannelData nonLinearChannelData) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("tuner_position",
                        favoriteChannel.getTunerPosition());
                contentValues.put("name",
                        favoriteChannel.getName());
                contentValues.put("call_sign",
                        favoriteChannel.getCallSign());
                contentValues.put("ext_live_channel_id",
                        favoriteChannel.getId());
                return contentValues;
            }

            @Override
            public ContentValues visit(FavoriteableLinearChannel tcFavoriteChannel) {
                return null;
            }

            @Override
            public ContentValues visit(FavoriteableNonLinearChannel nonLinearChannel) {
                return null;
            }
        });
    }

    /**
     * Inserts one row built by getStoreFavoriteChannelContentValues. It reads the field directly,
     * which is the same handle getCacheDatabase returns.
     */
    private void storeFavoriteChannel(FavoriteChannel favoriteChannel) {
        Log.d(TAG, "storing a favorite channel " + favoriteChannel);
        try {
            ContentValues initialValues = getStoreFavoriteChannelContentValues(favoriteChannel);
            SQLiteDatabase _cacheDatabase = cacheDatabase;
            if (!(_cacheDatabase instanceof SQLiteDatabase)) {
                _cacheDatabase.insert("favoriteChannels", null, initialValues);
            } else {
                SQLiteInstrumentation.insert((SQLiteDatabase) _cacheDatabase, "favoriteChannels", null, initialValues);
            }
            Log.d(TAG, "storing a favorite channel (" + favoriteChannel + ") succeed");
        } catch (SQLException e) {
            Log.e(TAG, "storing a favorite channel (" + favoriteChannel + ") failed", e);
            throw e;
        }
    }

    /**
     * Selects every column and row of favoriteChannels, non-distinct, with no filter, grouping or
     * order. The factory makes the result a FavoriteChannelsCursor, which the caller owns and must
     * close.
     */
    public FavoriteChannelsCursor getAllFavoriteChannels() {
        String[] selectColumns = new String[]{"*"};
        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        FavoriteChannelsCursor toReturn = (FavoriteChannelsCursor) (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.queryWithFactory(
                new FavoriteChannelsCursorFactory(),
                false,
                "favoriteChannels", selectColumns, null, null, null, null, null, null
        ) : SQLiteInstrumentation.queryWithFactory(
                (SQLiteDatabase) _cacheDatabase,
                new FavoriteChannelsCursorFactory(), false,
                "favoriteChannels", selectColumns, null, null, null, null, null, null
        ));
        return toReturn;
    }

    /**
     * Clears favoriteSeries. Failures are logged and rethrown, so a storeFavorites call containing
     * this step rolls back.
     */
    private void deleteAllFavoriteSeries() {
        Log.d(TAG, "deleting all favorite series");
        try {
            SQLiteDatabase _cacheDatabase = getCacheDatabase();
            if (!(_cacheDatabase instanceof SQLiteDatabase)) {
                _cacheDatabase.execSQL(" DELETE FROM favoriteSeries");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) _cacheDatabase, " DELETE FROM favoriteSeries");
            }
            Log.d(TAG, "deleting all favorite series succeed");
        } catch (SQLException e) {
            Log.e(TAG, "deleting all favorite series failed", e);
            throw e;
        }
    }

    /**
     * Deletes by whichever identifier the series carries, and the guards stop an unset id from
     * matching. With seriesId 0 and vodSeriesId "abc", the first clause fails on seriesId > 0, so
     * only rows whose vodSeriesId is abc are deleted. Stored rows hold "" rather than NULL when
     * there is no VOD id.
     */
    public void deleteFavoriteSeries(FavoriteSeries fs) {
        getCacheDatabase().beginTransaction();
        FavoriteSeriesId fsId = fs.getFavoriteSeriesId();
        try {
            String sql = " DELETE FROM favoriteSeries WHERE (seriesId=? AND seriesId > 0) OR (vodSeriesId=? AND vodSeriesId <> '')";
            Object[] bindArgs = new Object[]{fsId.seriesId, fsId.vodSeriesId};
            SQLiteDatabase _cacheDatabase = getCacheDatabase();
            if (!(_cacheDatabase instanceof SQLiteDatabase)) {
                _cacheDatabase.execSQL(sql, bindArgs);
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) _cacheDatabase, sql, bindArgs);
            }
            Log.d(TAG, "successfully deleted a favorite series " + fs);
            getCacheDatabase().setTransactionSuccessful();
        } catch (SQLiteCantOpenDatabaseException e) {
            Log.e(TAG, "Unable to open database. Cannot delete a favorite series " + fs, e);
            throw e;
        } catch (SQLException e) {
            Log.e(TAG, "Error deleting a favorite series " + fs, e);
            throw e;
        } finally {
            getCacheDatabase().endTransaction();
        }
    }

    /**
     * Clears favoriteShows. When called from storeFavorites, it runs inside that method's
     * transaction.
     */
    private void deleteAllFavoriteShows() {
        Log.d(TAG, "deleting all favorite show");
        try {
            SQLiteDatabase _cacheDatabase = getCacheDatabase();
            if (!(_cacheDatabase instanceof SQLiteDatabase)) {
                _cacheDatabase.execSQL(" DELETE FROM favoriteShows");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) _cacheDatabase, " DELETE FROM favoriteShows");
            }
            Log.d(TAG, "deleting all favorite shows succeed");
        } catch (SQLException e) {
            Log.e(TAG, "deleting all favorite shows failed", e);
            throw e;
        }
    }

    /**
     * Works like deleteFavoriteSeries, but for shows: a positive showId or a non-empty vodShowId
     * selects rows. An id pair of 0 and "" therefore deletes nothing.
     */
    public void deleteFavoriteShow(FavoriteShow fs) {
        getCacheDatabase().beginTransaction();
        FavoriteShowId fsId = fs.getFavoriteShowId();
        try {
            String sql = " DELETE FROM favoriteShows WHERE (showId=? AND showId > 0) OR (vodShowId=? AND vodShowId<> '')";
            Object[] bindArgs = new Object[]{fsId.showId, fsId.vodShowId};
            SQLiteDatabase _cacheDatabase = getCacheDatabase();
            if (!(_cacheDatabase instanceof SQLiteDatabase)) {
                _cacheDatabase.execSQL(sql, bindArgs);
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) _cacheDatabase, sql, bindArgs);
            }
            Log.d(TAG, "successfully deleted a favorite show " + fs);
            getCacheDatabase().setTransactionSuccessful();
        } catch (SQLiteCantOpenDatabaseException e) {
            Log.e(TAG, "Unable to open database. Cannot delete a favorite show " + fs, e);
            throw e;
        } catch (SQLException e) {
            Log.e(TAG, "Error deleting a favorite show " + fs, e);
            throw e;
        } finally {
            getCacheDatabase().endTransaction();
        }
    }

    private void storeFavoriteSeries(List<FavoriteSeries> favoriteSeries) {
        Log.d(TAG, "storing " + favoriteSeries.size() + " favorite  series");
        try {
            for (FavoriteSeries fs : favoriteSeries) {
                storeSingleFavoriteSeries(fs);
            }
            Log.d(TAG, "storing " + favoriteSeries.size() + " favorite  series succeed");
        } catch (SQLException e) {
            Log.e(TAG, "storing " + favoriteSeries.size() + " favorite  series failed", e);
            throw e;
        }
    }

    /**
     * Writes one favorite series row inside the storeFavorites transaction. Any SQLException is
     * logged and rethrown, so the batch rolls back.
     */
    private void storeSingleFavoriteSeries(FavoriteSeries fs) {
        Log.d(TAG, "storing a favorite series - " + fs);
        try {
            ContentValues initialValues = new ContentValues();
            FavoriteSeriesId fsId = fs.getFavoriteSeriesId();
            initialValues.put("seriesId", fsId.seriesId);
            // Stores an empty string instead of NULL; deleteFavoriteSeries relies on vodSeriesId
            // <> '' to skip rows that have no VOD id.
            initialValues.put("vodSeriesId", fsId.vodSeriesId == null ? "" : fsId.vodSeriesId);
            initialValues.put("networkId", fsId.networkId);
            initialValues.put("showTitle", fs.getTitle());
            // The same title fills both seriesName and showTitle.
            initialValues.put("seriesName", fs.getTitle());
            initialValues.put("showCardUrl", fs.getShowCardUrl());
            initialValues.put("sortOrder", fs.getSortOrder());
            initialValues.put("rating", fs.getRating());
            SQLiteDatabase _cacheDatabase = cacheDatabase;
            if (!(_cacheDatabase instanceof SQLiteDatabase)) {
                _cacheDatabase.insert("favoriteSeries", null, initialValues);
            } else {
                SQLiteInstrumentation.insert((SQLiteDatabase) _cacheDatabase, "favoriteSeries", null, initialValues);
            }
            Log.d(TAG, "storing a favorite  series (" + fs + ") succeed");
        } catch (SQLException e) {
            Log.e(TAG, "storing a favorite  series (" + fs + ") failed", e);
            throw e;
        }
    }

    private void storeFavoriteShows(List<FavoriteShow> favoriteShows) {
        Log.d(TAG, "storing " + favoriteShows.size() + " favorite shows");
        try {
            for (FavoriteShow fs : favoriteShows) {
                storeSingleFavoriteShow(fs);
            }
            Log.d(TAG, "storing " + favoriteShows.size() + " favorite shows succeed");
        } catch (SQLException e) {
            Log.e(TAG, "storing " + favoriteShows.size() + " favorite shows failed", e);
            throw e;
        }
    }

    /**
     * Writes one favorite show row; failures propagate to storeFavorites, which rolls back the
     * whole replacement.
     */
    private void storeSingleFavoriteShow(FavoriteShow fs) {
        Log.d(TAG, "storing a favorite show - " + fs);
        try {
            ContentValues initialValues = new ContentValues();
            FavoriteShowId fsId = fs.getFavoriteShowId();
            initialValues.put("showId", fsId.showId);
            // Stores an empty string rather than NULL, for the vodShowId <> '' guard in
            // deleteFavoriteShow.
            initialValues.put("vodShowId", fsId.vodShowId == null ? "" : fsId.vodShowId);
            initialValues.put("networkId", fsId.networkId);
            initialValues.put("showTitle", fs.getTitle());
            initialValues.put("showCardUrl", fs.getShowCardUrl());
            initialValues.put("sortOrder", fs.getSortOrder());
            initialValues.put("rating", fs.getRating());
            SQLiteDatabase _cacheDatabase = cacheDatabase;
            if (!(_cacheDatabase instanceof SQLiteDatabase)) {
                _cacheDatabase.insert("favoriteShows", null, initialValues);
            } else {
                SQLiteInstrumentation.insert((SQLiteDatabase) _cacheDatabase, "favoriteShows", null, initialValues);
            }
            Log.d(TAG, "storing a favorite show (" + fs + ") succeed");
        } catch (SQLException e) {
            Log.e(TAG, "storing a favor ite show (" + fs + ") failed", e);
            throw e;
        }
    }

    /**
     * The same unfiltered select as getAllFavoriteChannels, returned as a FavoriteSeriesCursor
     * that the caller must close.
     */
    public FavoriteSeriesCursor getAllFavoriteSeries() {
        final String[] selectColumns = new String[]{"*"};
        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        FavoriteSeriesCursor toReturn = (FavoriteSeriesCursor) (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.queryWithFactory(
                new FavoriteSeriesCursorFactory(),
                false,
                "favoriteSeries", selectColumns, null, null, null, null, null, null
        ) : SQLiteInstrumentation.queryWithFactory(
                (SQLiteDatabase) _cacheDatabase,
                new FavoriteSeriesCursorFactory(), false,
                "favoriteSeries", selectColumns, null, null, null, null, null, null
        ));

        return toReturn;
    }

    /**
     * The same unfiltered select, over favoriteShows, returned as a FavoriteShowsCursor that the
     * caller must close.
     */
    public FavoriteShowsCursor getAllFavoriteShows() {
        final String[] selectColumns = new String[]{"*"};
        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        FavoriteShowsCursor toReturn = (FavoriteShowsCursor) (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.queryWithFactory(
                new FavoriteShowsCursorFactory(),
                false,
                "favoriteShows", selectColumns, null, null, null, null, null, null
        ) : SQLiteInstrumentation.queryWithFactory(
                (SQLiteDatabase) _cacheDatabase,
                new FavoriteShowsCursorFactory(), false,
                "favoriteShows", selectColumns, null, null, null, null, null, null
        ));
        return toReturn;
    }

    private void deleteAllFavoriteCastMembers() {
        Log.d(TAG, "deleting all favorite cast members" );
        try {
            SQLiteDatabase _cacheDatabase = getCacheDatabase();
            if (!(_cacheDatabase instanceof SQLiteDatabase)) {
                _cacheDatabase.execSQL(" DELETE FROM favoriteCastMembers");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) _cacheDatabase, " DELETE FROM favoriteCastMembers");
            }
            Log.d(TAG, "deleting all favorite cast members succeed");
        } catch (SQLException e) {
            Log.e(TAG, "deleting all favorite cast members failed", e);
            throw e;
        }
    }

    /**
     * Deletes by the cast id appended into the SQL. It runs in its own transaction and rethrows
     * after logging, so the delete rolls back on error.
     */
    public void deleteFavoriteCastMember(FavoriteableCastMember castMember) throws SQLiteException {
        getCacheDatabase().beginTransaction();
        try {
            String sql = " DELETE FROM favoriteCastMembers WHERE id=" + castMember.getCastID();
            SQLiteDatabase _cacheDatabase = getCacheDatabase();
            if (!(_cacheDatabase instanceof SQLiteDatabase)) {
                _cacheDatabase.execSQL(sql);
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) _cacheDatabase, sql);
            }
            Log.d(TAG, "successfully deleted a favorite cast member " + castMember);
            getCacheDatabase().setTransactionSuccessful();
        } catch (SQLiteCantOpenDatabaseException e) {
            Log.e(TAG, "Unable to open database. Cannot delete a favorite cast member " + castMember, e);
            throw e;
        } catch (SQLException e) {
            Log.e(TAG, "Error deleting a favorite cast member " + castMember, e);
            throw e;
        } finally {
            getCacheDatabase().endTransaction();
        }
    }

    private void storeFavoriteCastMembers(List<FavoriteCastMember> favoriteCastMembers) {
        Log.d(TAG, "storing " + favoriteCastMembers.size() + " favorite cast members");
        try {
            for (FavoriteCastMember favoriteCastMember : favoriteCastMembers) {
                storeFavoriteCastMember(favoriteCastMember);
            }
            Log.d(TAG, "storing " + favoriteCastMembers.size() + " favorite cast members succeed");
        } catch (SQLException e) {
            Log.e(TAG, "storing " + favoriteCastMembers.size() + " favorite cast members failed", e);
            throw e;
        }
    }

    /**
     * Maps a cast member to id, name, image url and image credit columns and inserts one row
     * inside the storeFavorites transaction.
     */
    private void storeFavoriteCastMember(FavoriteCastMember favoriteCastMember) {
        Log.d(TAG, "storing a favorite cast member " + favoriteCastMember);
        try {
            ContentValues initialValues = new ContentValues();
            initialValues.put("id", favoriteCastMember.getCastID());
            initialValues.put("name", favoriteCastMember.getName());
            initialValues.put("celebrity_image_url", favoriteCastMember.getFavoriteCelebrityImageUrl());
            initialValues.put("image_credit", favoriteCastMember.getFavoriteCelebrityImageCredit());
            SQLiteDatabase _cacheDatabase = cacheDatabase;
            if (!(_cacheDatabase instanceof SQLiteDatabase)) {
                _cacheDatabase.insert("favoriteCastMembers", null, initialValues);
            } else {
                SQLiteInstrumentation.insert((SQLiteDatabase) _cacheDatabase, "favoriteCastMembers", null, initialValues);
            }

            Log.d(TAG, "storing a favorite cast member (" + favoriteCastMember + ") succeed");
        } catch (SQLException e) {
            Log.e(TAG, "storing a favorite cast member (" + favoriteCastMember + ") failed", e);
            throw e;
        }
    }

    /**
     * The same unfiltered select over favoriteCastMembers, returned as a FavoriteCastMembersCursor
     * that the caller must close.
     */
    public FavoriteCastMembersCursor getAllFavoriteCastMembers() {
        final String[] selectColumns = new String[]{"*"};
        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        FavoriteCastMembersCursor toReturn = (FavoriteCastMembersCursor) (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.queryWithFactory(
                new FavoriteCastMembersCursorFactory(),
                false,
                "favoriteCastMembers", selectColumns, null, null, null, null, null, null
        ) : SQLiteInstrumentation.queryWithFactory(
                (SQLiteDatabase) _cacheDatabase,
                new FavoriteCastMembersCursorFactory(), false,
                "favoriteCastMembers", selectColumns, null, null, null, null, null, null
        ));
        return toReturn;
    }

    /**
     * Looks up channel rows whose channelid equals the argument and returns the first row's value
     * from TunerPositionResultsCursor.getObject(). No match gives null. A null argument produces
     * "= null", which matches no row, so that also gives null.
     */
    public Integer getTunerPositionForChannel(Integer epgShowBroadcastChannelID) {
        String sql = " SELECT * FROM " + TBL_CHANNELS + " WHERE " + COL_CHANNEL_ID + " = " + epgShowBroadcastChannelID;
        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        TunerPositionResultsCursor cursor = (TunerPositionResultsCursor) (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.rawQueryWithFactory(
                new TunerPositionResultsCursorFactory(),
                sql, null, null
        ) : SQLiteInstrumentation.rawQueryWithFactory(
                (SQLiteDatabase) _cacheDatabase,
                new TunerPositionResultsCursorFactory(),
                sql, null, null
        ));
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        } else {
            // A fresh cursor sits before the first row; one move lands on the first match, and any
            // further matches are ignored.
            if (cursor.isBeforeFirst()) {
                cursor.moveToNext();
            }
            Integer tunerPosition = (Integer) cursor.getObject();
            cursor.close();
            return tunerPosition;
        }
    }

    /**
     * Passes a null status, which drops the status filter.
     */
    public ArrayList<BroadcastID> findBroadcastsByRecDefGuid(UUID recDefGuid) {
        return findBroadcastsByRecDefGuidWithStatus(recDefGuid, null);
    }

    // If status is null, just search for all of them.  If it's set, then search for only them.
    public ArrayList<BroadcastID> findBroadcastsByRecDefGuidWithStatus(UUID recDefGuid, RecordingStatus status) {
        ArrayList<BroadcastID> broadcastIDs = new ArrayList<BroadcastID>();
        // The guid is embedded as quoted text, matching the UUID text that nullableToString
        // stored. A status adds its ordinal as an extra filter; for example, ordinal 3 adds " AND
        // recstatus = 3".
        String sql = " SELECT showid, seriesid, " + COL_RECORDINGS_RECORD_START_TIME + ", channelnumber FROM " + TBL_RECORDINGS + " WHERE " + COL_RECORDINGS_REC_DEF_GUID + " = '" + recDefGuid + "'";
        if (status != null) {
            sql += " AND " + COL_RECORDINGS_REC_STATUS + " = " + status.ordinal();
        }
        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        Cursor recordingCursor = (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.rawQuery(sql, null)
                : SQLiteInstrumentation.rawQuery((SQLiteDatabase) _cacheDatabase, sql, null));
        try {
            // Moves to the first row. On an empty result the cursor ends up after the last row, so
            // the loop below never runs and an empty list is returned.
            if (recordingCursor.isBeforeFirst()) {
                recordingCursor.moveToNext();
            }
            // Column indexes are looked up once. The seriesid column supplies the second
            // BroadcastID argument and channelnumber the third.
            int idx_ShowID = recordingCursor.getColumnIndex(COL_RECORDINGS_SHOW_ID);
            int idx_ExtShowID = recordingCursor.getColumnIndex(COL_RECORDINGS_SERIES_ID);
            int idx_RecordStartTime = recordingCursor.getColumnIndex(CacheQueryManager.COL_RECORDINGS_RECORD_START_TIME);
            int idx_ChannelNumber = recordingCursor.getColumnIndex(COL_RECORDINGS_CHANNEL_NUMBER);
            while (!recordingCursor.isAfterLast()) {
                if (recordingCursor.isNull(idx_ShowID) || recordingCursor.isNull(idx_ExtShowID)
                        || recordingCursor.isNull(idx_RecordStartTime)
                        || recordingCursor.isNull(idx_ChannelNumber)) {
                    // Row is missing some required information. Ignore it!
                    recordingCursor.moveToNext();
                    continue;
                }
                int showID = recordingCursor.getInt(idx_ShowID);
                int extShowID = recordingCursor.getInt(idx_ExtShowID);
                int channelID = recordingCursor.getInt(idx_ChannelNumber);
                long recordingStartTimeSeconds = recordingCursor.getInt(idx_RecordStartTime);
                // BroadcastID is built as (show id, series id, channel number, record start
                // seconds). getRecordedShowsForDeletion builds it with the same argument order.
                broadcastIDs.add(new BroadcastID(showID, extShowID, channelID, recordingStartTimeSeconds));
                recordingCursor.moveToNext();
            }
        } finally {
            // Closed in finally, so the cursor is released even when reading a row throws.
            recordingCursor.close();
        }
        return broadcastIDs;
    }

    /**
     * Grouping by rec def guid gives one row per recording definition in the series; SQLite
     * decides which of its rows represents it. Returns null, not an empty list, when nothing
     * matches.
     */
    public List<DVRShow> getDVRShowsBySeriesID(int seriesID) {
        String sql = " SELECT * FROM " + TBL_RECORDINGS + " WHERE " + COL_RECORDINGS_SERIES_ID + " = " + seriesID + " GROUP BY " + COL_RECORDINGS_REC_DEF_GUID;
        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        DVRShowResultsCursor cursor = (DVRShowResultsCursor) (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.rawQueryWithFactory(
                new DVRShowResultsCursorFactory(),
                sql, null, null
        ) : SQLiteInstrumentation.rawQueryWithFactory(
                (SQLiteDatabase) _cacheDatabase,
                new DVRShowResultsCursorFactory(),
                sql, null, null
        ));
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        } else {
            List<DVRShow> showList = new ArrayList<DVRShow>();
            // The cursor starts before the first row, so moveToNext visits every row, including
            // the first.
            while (cursor.moveToNext()) {
                showList.add(cursor.getShow());
            }
            cursor.close();
            return showList;
        }
    }

    /**
     * Returns the first row whose show id matches, or null when none does. If several recordings
     * share the show id, only the first one the query returns is used.
     */
    public DVRShow getDVRShowByShowID(int dvrShowID) {
        String sql = " SELECT * FROM " + TBL_RECORDINGS + " WHERE " + COL_RECORDINGS_SHOW_ID + " = " + dvrShowID;
        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        DVRShowResultsCursor cursor = (DVRShowResultsCursor) (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.rawQueryWithFactory(
                new DVRShowResultsCursorFactory(),
                sql, null, null
        ) : SQLiteInstrumentation.rawQueryWithFactory(
                (SQLiteDatabase) _cacheDatabase,
                new DVRShowResultsCursorFactory(),
                sql, null, null
        ));
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        } else {
            if (cursor.isBeforeFirst()) {
                cursor.moveToNext();
            }
            DVRShow show = cursor.getShow();
            cursor.close();
            return show;
        }
    }

    /**
     * Same single-row lookup as getDVRShowByShowID, matched on extShowID instead; returns null
     * when nothing matches.
     */
    public DVRShow getDVRShowByExtShowID(int extShowID) {
        String sql = " SELECT * FROM " + TBL_RECORDINGS + " WHERE " + CacheQueryManager.COL_RECORDINGS_EXT_SHOW_ID + " = " + extShowID;
        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        DVRShowResultsCursor cursor = (DVRShowResultsCursor) (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.rawQueryWithFactory(
                new DVRShowResultsCursorFactory(),
                sql, null, null
        ) : SQLiteInstrumentation.rawQueryWithFactory(
                (SQLiteDatabase) _cacheDatabase,
                new DVRShowResultsCursorFactory(),
                sql, null, null
        ));
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        } else {
            if (cursor.isBeforeFirst()) {
                cursor.moveToNext();
            }
            DVRShow show = cursor.getShow();
            cursor.close();
            return show;
        }
    }

    /**
     * Passes the broadcast's start time and tuner position to the overload below. The tuner
     * position is compared with channelnumber, which insertDVRecordingsList fills from the tuner
     * position.
     */
    public DVRShow getDVRShowForEPGShowBroadcast(EPGShowBroadcast epgShowBroadcast) {
        BroadcastID broadcastID = epgShowBroadcast.getBroadcastID();
        return getDVRShowForEPGShowBroadcast(broadcastID.getStartTime(), broadcastID.getTunerPosition());
    }

    /**
     * Both values are required: a start time or channel number of 0 throws RuntimeException before
     * any query runs. The start time is matched against recordstarttime in seconds, not against
     * starttime.
     */
    public DVRShow getDVRShowForEPGShowBroadcast(long startTime, int channelNumber) {
        if (startTime == 0 || channelNumber == 0) {
            throw new RuntimeException("Cannot look up DVR show without startTime and tunerPosition");
        }
        String sql = " SELECT * FROM " + TBL_RECORDINGS
                + " WHERE " + COL_RECORDINGS_RECORD_START_TIME + " = " + startTime
                + "   AND " + COL_RECORDINGS_CHANNEL_NUMBER + " = " + channelNumber;
        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        DVRShowResultsCursor cursor = (DVRShowResultsCursor) (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.rawQueryWithFactory(
                new DVRShowResultsCursorFactory(),
                sql, null, null
        ) : SQLiteInstrumentation.rawQueryWithFactory(
                (SQLiteDatabase) _cacheDatabase,
                new DVRShowResultsCursorFactory(),
                sql, null, null
        ));
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        } else {
            if (cursor.isBeforeFirst()) {
                cursor.moveToNext();
            }
            DVRShow show = cursor.getShow();
            cursor.close();
            return show;
        }
    }

    /**
     * Finds the recording by the three broadcast key parts and parses the rec def guid from the
     * first row. No row gives null; a NULL or malformed stored value makes UUID.fromString throw.
     */
    public UUID findRecDefGuid(BroadcastID broadcastID) {
        String sql = " SELECT " + COL_RECORDINGS_REC_DEF_GUID + " FROM " + TBL_RECORDINGS + " WHERE " + CacheQueryManager.COL_RECORDINGS_SHOW_ID + " = " + broadcastID.getShowID()
                + "   AND " + CacheQueryManager.COL_RECORDINGS_RECORD_START_TIME + " = " + broadcastID.getStartTime()
                + "   AND " + CacheQueryManager.COL_RECORDINGS_CHANNEL_NUMBER + " = " + broadcastID.getTunerPosition();
        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        Cursor cursor = (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.rawQuery(sql, null)
                : SQLiteInstrumentation.rawQuery((SQLiteDatabase) _cacheDatabase, sql, null));
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        } else {
            if (cursor.isBeforeFirst()) {
                cursor.moveToNext();
            }
            UUID recDefGuid = UUID.fromString(cursor.getString(0));
            cursor.close();
            return recDefGuid;
        }
    }

    /**
     * Same key lookup as findRecDefGuid, but returns the rec prog guid; no row gives null.
     */
    public UUID findRecProgGuid(BroadcastID broadcastID) {
        String sql = " SELECT " + COL_RECORDINGS_REC_PROG_GUID + " FROM " + TBL_RECORDINGS + " WHERE " + CacheQueryManager.COL_RECORDINGS_SHOW_ID + " = " + broadcastID.getShowID()
                + "   AND " + CacheQueryManager.COL_RECORDINGS_RECORD_START_TIME + " = " + broadcastID.getStartTime()
                + "   AND " + CacheQueryManager.COL_RECORDINGS_CHANNEL_NUMBER + " = " + broadcastID.getTunerPosition();
        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        Cursor cursor = (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.rawQuery(sql, null)
                : SQLiteInstrumentation.rawQuery((SQLiteDatabase) _cacheDatabase, sql, null));
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        } else {
            if (cursor.isBeforeFirst()) {
                cursor.moveToNext();
            }
            UUID recProgGuid = UUID.fromString(cursor.getString(0));
            cursor.close();
            return recProgGuid;
        }
    }

    /**
     * Upsert mode: existing rows stay, new shows are inserted, and a show whose insert fails is
     * updated through its rec prog guid.
     */
    public void updateDVRecordingsList(ArrayList<DVRecording> recordings) {
        insertDVRecordingsList(recordings, true);
    }

    /**
     * Replace mode: the recordings table is emptied inside the same transaction before the list is
     * inserted.
     */
    public void insertDVRecordingsList(ArrayList<DVRecording> recordings) {
        insertDVRecordingsList(recordings, false);
    }

    /**
     * Deletes the cached rows matching the broadcast's show id, record start time and channel
     * number. The values are passed as bind arguments in placeholder order, inside a transaction
     * that rolls back if the delete throws.
     */
    public void deleteRecordingByBroadcastID(BroadcastID bid) {
        int showId = bid.getShowID();
        long startTime = bid.getStartTime();
        int tunerPosition = bid.getTunerPosition();
        String[] args = {"" + showId, "" + startTime, "" + tunerPosition};
        getCacheDatabase().beginTransaction();
        try {
            String sql = " DELETE FROM " + CacheQueryManager.TBL_RECORDINGS + " WHERE "
                    + COL_RECORDINGS_SHOW_ID + " = ?"
                    + "    AND " + CacheQueryManager.COL_RECORDINGS_RECORD_START_TIME + " = ?"
                    + "    AND " + CacheQueryManager.COL_RECORDINGS_CHANNEL_NUMBER + " = ? ";
            SQLiteDatabase _cacheDatabase = getCacheDatabase();
            if (!(_cacheDatabase instanceof SQLiteDatabase)) {
                _cacheDatabase.execSQL(sql, args);
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) _cacheDatabase, sql, args);
            }
            getCacheDatabase().setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, "Error deleting broadcast " + bid, e);
            throw e;
        } finally {
            getCacheDatabase().endTransaction();
        }
    }

    /**
     * Uses the same key on recordingsDelete. Removing the entry lets a later
     * insertDVRecordingsList cache that broadcast again, because getRecordedShowsForDeletion no
     * longer returns it.
     */
    public void deleteRecordingDeleteCacheByBroadcastID(BroadcastID bid) {
        int showId = bid.getShowID();
        long startTime = bid.getStartTime();
        int tunerPosition = bid.getTunerPosition();
        String[] args = {"" + showId, "" + startTime, "" + tunerPosition};
        getCacheDatabase().beginTransaction();
        try {
            String sql = " DELETE FROM " + CacheQueryManager.TBL_RECORDINGS_DELETE + " WHERE "
                    + COL_RECORDINGS_SHOW_ID + " = ?"
                    + "    AND " + CacheQueryManager.COL_RECORDINGS_RECORD_START_TIME + " = ?"
                    + "    AND " + CacheQueryManager.COL_RECORDINGS_CHANNEL_NUMBER + " = ? ";
            SQLiteDatabase _cacheDatabase = getCacheDatabase();
            if (!(_cacheDatabase instanceof SQLiteDatabase)) {
                _cacheDatabase.execSQL(sql, args);
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) _cacheDatabase, sql, args);
            }
            getCacheDatabase().setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, "Error deleting broadcast " + bid, e);
            throw e;
        } finally {
            getCacheDatabase().endTransaction();
        }
    }

    /**
     * Removes every row of the definition, whatever its status, in one transaction.
     * deleteRecordedSeriesByRecDefGuid, by contrast, moves only Recorded rows.
     */
    public void deleteRecordingByRecDefGuid(UUID uuid) {
        getCacheDatabase().beginTransaction();
        try {
            String sql = " DELETE FROM " + TBL_RECORDINGS + " WHERE " + COL_RECORDINGS_REC_DEF_GUID + " = '" + uuid + "'";
            SQLiteDatabase _cacheDatabase = getCacheDatabase();
            if (!(_cacheDatabase instanceof SQLiteDatabase)) {
                _cacheDatabase.execSQL(sql);
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) _cacheDatabase, sql);
            }
            getCacheDatabase().setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, "Error deleting recording " + uuid, e);
            throw e;
        } finally {
            getCacheDatabase().endTransaction();
        }
    }

    // Moves the recorded shows of a recording definition into the pending deletion table.
    public void deleteRecordedSeriesByRecDefGuid(UUID uuid) {
        // Both statements run in one transaction, so a row is never copied without being deleted,
        // or deleted without being copied. The copy must run first because the delete removes the
        // rows it reads.
        getCacheDatabase().beginTransaction();
        try {
            // The INSERT has no column list, so the 26 selected columns are matched to
            // recordingsDelete by position and must follow its column order. Episode and season
            // numbers are not copied.
            String insertSql = "INSERT INTO " + TBL_RECORDINGS_DELETE + " SELECT " + COL_RECORDINGS_REC_PROG_GUID + "," + COL_RECORDINGS_REC_DEF_GUID + "," + COL_RECORDINGS_SHOW_ID + "," + COL_RECORDINGS_SERIES_ID + "," + COL_RECORDINGS_TITLE + ","
                    + COL_RECORDINGS_SUBTITLE + "," + COL_RECORDINGS_CHANNEL_NUMBER + "," + COL_RECORDINGS_CHANNEL_CALL_LETTERS + "," + COL_RECORDINGS_SHOW_FLAGS + "," + COL_RECORDINGS_BROADCAST_FLAGS + ","
                    + COL_RECORDINGS_DVR_RUNTIME_FLAGS + "," + COL_RECORDINGS_START_TIME + "," + COL_RECORDINGS_END_TIME + ","
                    + COL_RECORDINGS_DESCRIPTION + "," + COL_RECORDINGS_LAST_UPDATE + "," + COL_RECORDINGS_PADDING_MINUTES + ""
                    + "," + COL_RECORDINGS_KEEP_UNTIL + "," + COL_RECORDINGS_PREFERRED_TIME + "," + COL_RECORDINGS_RECORD_FREQUENCY
                    + "," + COL_RECORDINGS_RECORD_START_TIME + "," + COL_RECORDINGS_RECORD_END_TIME + "," + COL_RECORDINGS_REC_EVENT_GUID + ","
                    + COL_RECORDINGS_REC_STATUS + "," + COL_RECORDINGS_FIRST_RUN + "," + COL_RECORDINGS_CHANNEL_ID + ","
                    + COL_RECORDINGS_EXT_SHOW_ID + " FROM " + TBL_RECORDINGS + " WHERE "
                    + COL_RECORDINGS_REC_DEF_GUID + " = '" + uuid + "' AND " + COL_RECORDINGS_REC_STATUS + " = " + RecordingStatus.Recorded.ordinal();
            // Uses the same guid and Recorded-status filter as the copy, so the rows removed are
            // the ones just copied.
            String deleteSql = " DELETE FROM " + TBL_RECORDINGS + " WHERE " + COL_RECORDINGS_REC_DEF_GUID + " = '" + uuid + "' AND " + COL_RECORDINGS_REC_STATUS + " = " + RecordingStatus.Recorded.ordinal();
            SQLiteDatabase _cacheDatabase = getCacheDatabase();
            if (!(_cacheDatabase instanceof SQLiteDatabase)) {
                _cacheDatabase.execSQL(insertSql);
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) _cacheDatabase, insertSql);
            }
            SQLiteDatabase _cacheDatabase1 = getCacheDatabase();
            if (!(_cacheDatabase1 instanceof SQLiteDatabase)) {
                _cacheDatabase1.execSQL(deleteSql);
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) _cacheDatabase1, deleteSql);
            }
            getCacheDatabase().setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, "Error deleting series recording " + uuid, e);
            throw e;
        } finally {
            getCacheDatabase().endTransaction();
        }
    }

    /**
     * Rewrites only the settings columns (guid, show id, title, padding, keep-until, status, last
     * update) of each show's existing row, found by rec prog guid. A show with no row is not
     * inserted, because the update simply changes zero rows. The batch shares one transaction.
     */
    public void updateDVRecordingsListUpdateRecordSettings(ArrayList<DVRecording> recordings) {
        getCacheDatabase().beginTransaction();
        // Seconds since the epoch, computed once so every row in the batch gets the same value;
        // for example, 1,234,567 ms gives 1234.
        long lastUpdate = (new GregorianCalendar()).getTimeInMillis() / 1000;
        try {
            for (DVRecording dvRecording : recordings) {
                for (DVRShow show : dvRecording.getShows()) {
                    ContentValues initialValues = new ContentValues();
                    initialValues.put(COL_RECORDINGS_REC_DEF_GUID, nullableToString(dvRecording.getRecDefGuid()));
                    initialValues.put(COL_RECORDINGS_SHOW_ID, show.getShowID());
                    initialValues.put(COL_RECORDINGS_TITLE, show.getTitle());
                    initialValues.put(CacheQueryManager.COL_RECORDINGS_PADDING_MINUTES, dvRecording.getEndPadMinutes());
                    // Enum settings are stored as ordinals, as in insertDVRecordingsList.
                    initialValues.put(CacheQueryManager.COL_RECORDINGS_KEEP_UNTIL, dvRecording.getKeepUntil().ordinal());
                    initialValues.put(COL_RECORDINGS_REC_STATUS, show.getRecStatus().ordinal());
                    initialValues.put(COL_RECORDINGS_LAST_UPDATE, lastUpdate);
                    // The rec prog guid identifies the row and is not updated
                    try {
                        SQLiteDatabase _cacheDatabase = getCacheDatabase();
                        // The row is chosen by its rec prog guid text. A null guid becomes the
                        // text 'null' in this clause, so rows whose guid is NULL are not matched.
                        String whereClause = COL_RECORDINGS_REC_PROG_GUID + " = '" + nullableToString(show.getRecProgGuid()) + "'";
                        if (!(_cacheDatabase instanceof SQLiteDatabase)) {
                            _cacheDatabase.update(TBL_RECORDINGS, initialValues, whereClause, null);
                        } else {
                            SQLiteInstrumentation.update((SQLiteDatabase) _cacheDatabase, TBL_RECORDINGS, initialValues, whereClause, null);
                        }
                    } catch (SQLiteException insertException) {
                        Log.e(TAG, "Failed to update with data: " + initialValues);
                        throw insertException;
                    }
                }
            }
            getCacheDatabase().setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, "Error inserting recordings", e);
            throw e;
        } finally {
            getCacheDatabase().endTransaction();
        }
    }

    /**
     * Writes each show of each recording as one row, combining per-show fields with the parent
     * recording's settings. In replace mode the table is emptied first; in update mode a failed
     * insert falls back to updating the row with the same rec prog guid. The batch commits or
     * rolls back as a whole.
     */
    private void insertDVRecordingsList(ArrayList<DVRecording> recordings, boolean isUpdate) {
        // The counts are used only in the log line; for example, two recordings with 3 and 4 shows
        // log "2 recordings, 7 shows".
        int numRecordings = recordings.size();
        int numShowsTotal = 0;
        for (DVRecording dvr : recordings) {
            numShowsTotal += dvr.getShows().size();
        }
        if (isUpdate) {
            Log.d(TAG, "updating " + numRecordings + " recordings, " + numShowsTotal + " shows in cache");
        } else {
            Log.d(TAG, "inserting " + numRecordings + " recordings, " + numShowsTotal + " shows in cache");
        }
        // One timestamp in seconds for the whole batch, written to every row's lastupdate.
        long lastUpdate = (new GregorianCalendar()).getTimeInMillis() / 1000;

        // Read before the transaction begins and never refreshed, so the skip set reflects
        // recordingsDelete as it stood when the call started.
        HashSet<BroadcastID> dvrBroadcastsPendingDeletion = getRecordedShowsForDeletion();
        getCacheDatabase().beginTransaction();
        try {
            // The table is cleared inside the transaction, so a later failure also rolls back the
            // clearing and restores the previous cache.
            if (!isUpdate) {
                SQLiteDatabase _cacheDatabase = getCacheDatabase();
                if (!(_cacheDatabase instanceof SQLiteDatabase)) {
                    _cacheDatabase.execSQL("delete from " + TBL_RECORDINGS);
                } else {
                    SQLiteInstrumentation.execSQL((SQLiteDatabase) _cacheDatabase, "delete from " + TBL_RECORDINGS);
                }
            }
            for (DVRecording dvRecording : recordings) {
                for (DVRShow show : dvRecording.getShows()) {
                    // A show whose BroadcastID is in the pending-deletion set is skipped entirely:
                    // it is neither inserted nor updated, in either mode.
                    if (!dvrBroadcastsPendingDeletion.contains(show.getBroadcastID())) {
                        ContentValues initialValues = new ContentValues();
                        initialValues.put(COL_RECORDINGS_REC_PROG_GUID, nullableToString(show.getRecProgGuid()));
                        initialValues.put(COL_RECORDINGS_REC_DEF_GUID, nullableToString(dvRecording.getRecDefGuid()));
                        initialValues.put(COL_RECORDINGS_SHOW_ID, show.getShowID());
                        initialValues.put(CacheQueryManager.COL_RECORDINGS_SERIES_ID, show.getSeriesID());
                        initialValues.put(COL_RECORDINGS_DESCRIPTION, show.getDescription());
                        initialValues.put(COL_RECORDINGS_TITLE, show.getTitle());
                        initialValues.put(COL_RECORDINGS_SUBTITLE, show.getSubTitle());
                        // Channel number and call letters are put only when present. A key left
                        // out falls to the table default on insert and leaves the column unchanged
                        // on the fallback update.
                        if (show.getTunerPosition() != null) {
                            initialValues.put(COL_RECORDINGS_CHANNEL_NUMBER, show.getTunerPosition());
                        }
                        if (show.getChannelCallSign() != null) {
                            initialValues.put(CacheQueryManager.COL_RECORDINGS_CHANNEL_CALL_LETTERS, show.getChannelCallSign());
                        }
                        initialValues.put(COL_RECORDINGS_SHOW_FLAGS, show.getShowFlags());
                        initialValues.put(COL_RECORDINGS_BROADCAST_FLAGS, show.getBroadcastFlags());
                        // Runtime flags are always written as 0 by this method.
                        initialValues.put(COL_RECORDINGS_DVR_RUNTIME_FLAGS, 0);
                        initialValues.put(COL_RECORDINGS_START_TIME, show.getStartTime());
                        initialValues.put(COL_RECORDINGS_END_TIME, show.getEndTime());
                        initialValues.put(COL_RECORDINGS_DESCRIPTION, show.getDescription());

                        initialValues.put(CacheQueryManager.COL_RECORDINGS_LAST_UPDATE, lastUpdate);

                        initialValues.put(CacheQueryManager.COL_RECORDINGS_PADDING_MINUTES, dvRecording.getEndPadMinutes());
                        initialValues.put(CacheQueryManager.COL_RECORDINGS_KEEP_UNTIL, dvRecording.getKeepUntil().ordinal());
                        initialValues.put(CacheQueryManager.COL_RECORDINGS_PREFERRED_TIME, dvRecording.getTimeDomain().ordinal());
                        // Record start and end are stored in epoch seconds, or NULL when the show
                        // has none. A NULL record start later excludes the row from the
                        // BroadcastID lists built by findBroadcastsByRecDefGuidWithStatus.
                        initialValues.put(CacheQueryManager.COL_RECORDINGS_RECORD_START_TIME, nullableGetTime(show.getRecStartTime()));
                        initialValues.put(CacheQueryManager.COL_RECORDINGS_RECORD_END_TIME, nullableGetTime(show.getRecEndTime()));
                        initialValues.put(CacheQueryManager.COL_RECORDINGS_REC_EVENT_GUID, nullableToString(show.getRecEventGuid()));
                        initialValues.put(CacheQueryManager.COL_RECORDINGS_REC_STATUS, show.getRecStatus().ordinal());
                        initialValues.put(CacheQueryManager.COL_RECORDINGS_RECORD_FREQUENCY, dvRecording.getFrequency().ordinal());
                        // First-run is optional; without it the column is left out of the values.
                        if (dvRecording.getFirstRun() != null) {
                            initialValues.put(CacheQueryManager.COL_RECORDINGS_FIRST_RUN, dvRecording.getFirstRun().ordinal());
                        }
                        initialValues.put(COL_RECORDINGS_CHANNEL_ID, show.getChannelID());
                        initialValues.put(COL_RECORDINGS_EXT_SHOW_ID, show.getExtShowID());
                        // Episode related fields (may be null)
                        initialValues.put(COL_RECORDINGS_EPISODE_NUMBER, show.getEpisodeNumber());
                        initialValues.put(COL_RECORDINGS_SEASON_NUMBER, show.getSeasonNumber());
                        // Starts at -1, so an SQLiteException thrown by the insert is handled
                        // below the same way as a failed insert.
                        long insertResult = -1;
                        try {
                            SQLiteDatabase _cacheDatabase = getCacheDatabase();
                            // SQLiteDatabase.insert reports failure by returning -1. Either way,
                            // whether it returns -1 or throws, the check below sees a negative
                            // result.
                            insertResult = !(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.insert(TBL_RECORDINGS, null, initialValues)
                                    : SQLiteInstrumentation.insert((SQLiteDatabase) _cacheDatabase, TBL_RECORDINGS, null, initialValues);
                        } catch (SQLiteException insertException) {
                            Log.e(TAG, "failed to insert data: " + initialValues);
                        }

                        // In replace mode a failed insert is only logged (when it threw), and the
                        // show stays out of the cache.
                        if (insertResult < 0) {
                            // Insert failed; when updating, update the existing row instead.
                            if (isUpdate) {
                                // The rec prog guid identifies the row and is not updated.
                                initialValues.remove(CacheQueryManager.COL_RECORDINGS_REC_PROG_GUID);
                                try {
                                    SQLiteDatabase _cacheDatabase = getCacheDatabase();
                                    String whereClause = COL_RECORDINGS_REC_PROG_GUID + " = '" + nullableToString(show.getRecProgGuid()) + "'";
                                    if (!(_cacheDatabase instanceof SQLiteDatabase)) {
                                        _cacheDatabase.update(TBL_RECORDINGS, initialValues, whereClause, null);
                                    } else {
                                        SQLiteInstrumentation.update((SQLiteDatabase) _cacheDatabase, TBL_RECORDINGS, initialValues, whereClause, null);
                                    }
                                } catch (SQLiteException updateException) {
                                    // Update errors, unlike insert errors, are rethrown. That
                                    // rolls back the whole batch, including any clearing of the
                                    // table.
                                    Log.e(TAG, "Failed to update with data: " + initialValues);
                                    throw updateException;
                                }
                            }
                        }
                    }
                }
            }
            // Reached only after every show has been handled; otherwise endTransaction discards
            // all inserts and updates.
            getCacheDatabase().setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, "Error inserting recordings", e);
            throw e;
        } finally {
            getCacheDatabase().endTransaction();
        }
    }

    /**
     * Builds the set of BroadcastIDs queued in recordingsDelete, using the same columns and
     * constructor order as findBroadcastsByRecDefGuidWithStatus, so insertDVRecordingsList can
     * test shows against it. Rows with a NULL key column are skipped, and an empty table gives an
     * empty set.
     */
    private HashSet<BroadcastID> getRecordedShowsForDeletion() {
        HashSet<BroadcastID> returnSet = new HashSet<BroadcastID>();
        String sql = " SELECT " + COL_RECORDINGS_SHOW_ID + ", " + COL_RECORDINGS_SERIES_ID + ", " + COL_RECORDINGS_RECORD_START_TIME + ", " + COL_RECORDINGS_CHANNEL_NUMBER + " FROM " + TBL_RECORDINGS_DELETE;
        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        Cursor recordingCursor = (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.rawQuery(sql, null)
                : SQLiteInstrumentation.rawQuery((SQLiteDatabase) _cacheDatabase, sql, null));

        try {
            if (recordingCursor.isBeforeFirst()) {
                recordingCursor.moveToNext();
            }
            int idx_ShowID = recordingCursor.getColumnIndex(COL_RECORDINGS_SHOW_ID);
            int idx_ExtShowID = recordingCursor.getColumnIndex(COL_RECORDINGS_SERIES_ID);
            int idx_RecordStartTime = recordingCursor.getColumnIndex(COL_RECORDINGS_RECORD_START_TIME);
            int idx_ChannelNumber = recordingCursor.getColumnIndex(COL_RECORDINGS_CHANNEL_NUMBER);
            while (!recordingCursor.isAfterLast()) {
                if (recordingCursor.isNull(idx_ShowID) || recordingCursor.isNull(idx_ExtShowID)
                        || recordingCursor.isNull(idx_RecordStartTime)
                        || recordingCursor.isNull(idx_ChannelNumber)) {
                    // Row is missing some required information. Ignore it!
                    recordingCursor.moveToNext();
                    continue;
                }
                int showID = recordingCursor.getInt(idx_ShowID);
                int extShowID = recordingCursor.getInt(idx_ExtShowID);
                int channelID = recordingCursor.getInt(idx_ChannelNumber);
                long recordingStartTimeSeconds = recordingCursor.getInt(idx_RecordStartTime);
                returnSet.add(new BroadcastID(showID, extShowID, channelID, recordingStartTimeSeconds));
                recordingCursor.moveToNext();
            }
        } finally {
            recordingCursor.close();
        }
        return returnSet;
    }

    /**
     * Counts rows with the given status and optionally also Conflicted rows. The clause is
     * "rec.recstatus=S", or "rec.recstatus=S OR recstatus=C" where C is the Conflicted ordinal;
     * for example, status 2 with conflicts gives "rec.recstatus=2 OR recstatus=C".
     */
    public int getDVRShowsCountForStatus(int status, boolean boolIncludeConflicted) {
        String recStatusConflictedString = "";
        String recStatusString = "rec.recstatus=" + status;
        if (boolIncludeConflicted) {
            recStatusConflictedString = recStatusString + " OR recstatus=" + RecordingStatus.Conflicted.ordinal();
        } else {
            recStatusConflictedString = recStatusString;
        }

        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        String sql = "SELECT COUNT(*) as count FROM " + TBL_RECORDINGS + " rec WHERE " + recStatusConflictedString;
        Cursor cursor = (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.rawQuery(sql, null)
                : SQLiteInstrumentation.rawQuery((SQLiteDatabase) _cacheDatabase, sql, null));
        // -1 remains only if the cursor yields no row; otherwise the count column of the first
        // result row is returned.
        int count = -1;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            count = cursor.getInt(cursor.getColumnIndex("count"));
            cursor.close();
        } else {
            cursor.close();
        }
        return count;
    }

    /**
     * Returns the recorded and scheduled DVR shows of a recording definition,
     * ordered by subtitle, each with the first character of its subtitle
     * ('#' for digits).
     *
     * @return a list of DVR shows
     * @throws SQLiteException when database query fails
     */
    public List<DVRShow> getNonGroupedDVRShowsByRecDefAlphaWithGuid(UUID recDefGuid)
            throws SQLiteException, MRAException, DatabaseDownloadException {

        String sql;
        String andClause = "";

        List<DVRShow> recordings = null;
        // Tests whether the upper-cased first character of the subtitle is a digit, comparing as
        // text. "24 Hours" starts with '2', which lies between '0' and '9', so it is grouped under
        // '#'.
        String subClause = "substr(upper(" + COL_RECORDINGS_SUBTITLE + "), 1, 1) between '0' and '9'";
        // firstChar is '#' for a digit and otherwise the upper-cased first character; for example,
        // "pilot" gives 'P'. A NULL subtitle gives NULL.
        String caseClause = " (case when " + subClause + " then '#' else substr(upper(" + COL_RECORDINGS_SUBTITLE + "), 1, 1) end) as firstChar";
        // Only Recorded and Scheduled rows are kept; the guid filter is appended to this clause
        // with AND.
        andClause = "(" + COL_RECORDINGS_REC_STATUS + "=" + RecordingStatus.Recorded.ordinal()
                + " OR " + COL_RECORDINGS_REC_STATUS + "=" + RecordingStatus.Scheduled.ordinal()
                + ")";


        andClause += " AND  " + COL_RECORDINGS_REC_DEF_GUID + " =\"" + recDefGuid + "\"";

        // recordings.* keeps every column for DVRShowResultsCursor, with firstChar appended as an
        // extra column; rows come back in subtitle order.
        sql = " SELECT " + TBL_RECORDINGS + ".*, " + caseClause
                + " FROM " + TBL_RECORDINGS
                + " WHERE " + andClause
                + " " + "ORDER BY " + COL_RECORDINGS_SUBTITLE;

        DVRShowResultsCursor cursor = null;
        try {
            SQLiteDatabase _cacheDatabase = getCacheDatabase();
            cursor = (DVRShowResultsCursor) (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.rawQueryWithFactory(
                    new DVRShowResultsCursorFactory(),
                    sql, null, null
            ) : SQLiteInstrumentation.rawQueryWithFactory(
                    (SQLiteDatabase) _cacheDatabase,
                    new DVRShowResultsCursorFactory(),
                    sql, null, null
            ));

            // if this is a valid set of data
            if (cursor == null || cursor.getCount() == 0 || !cursor.moveToFirst()) {
                // No rows gives an empty list rather than null, unlike getDVRShowsBySeriesID.
                recordings = new ArrayList<DVRShow>();
            } else {
                // The list is sized to the row count. moveToFirst has already succeeded, so the
                // do-while reads the first row before advancing.
                int count = cursor.getCount();
                recordings = new ArrayList<DVRShow>(count);
                do {
                    recordings.add(cursor.getShow());
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return recordings;
    }

    /**
     * Returns an open cursor, which the caller closes, over one definition's rows filtered by
     * status and sorted by broadcast start.
     */
    public DVRShowResultsCursor getDVRShowsWithRecDefGuidStatus(UUID recDefGuid, int status, boolean boolIncludeConflicted, boolean ascending) {
        String recStatusString;
        String recDefGuidClause;
        String recStatusConflictedString = "";
        String tempString = "";

        // The All ordinal turns the status test into the always-true 1=1. The opening parenthesis
        // is closed in the next step, so the OR for Conflicted stays grouped ahead of the AND.
        if (status == RecordingStatus.All.ordinal()) {
            recStatusString = "(1=1";
        } else {
            recStatusString = "(recstatus=" + status;

        }

        // For example, status All with conflicts gives "(1=1 OR recstatus=C)", which keeps every
        // row; status S without conflicts gives "(recstatus=S)".
        if (boolIncludeConflicted) {
            recStatusConflictedString = recStatusString + " OR recstatus=" + RecordingStatus.Conflicted.ordinal() + ")";
        } else {
            recStatusConflictedString = recStatusString + ")";
        }

        if (ascending) {
            tempString = "ASC";
        } else {
            tempString = "DESC";

        }

        // The guid is written in double quotes, the same form the alphabetical query uses.
        recDefGuidClause = " recdefguid =\"" + recDefGuid + "\"";

        // Final shape: WHERE recdefguid = guid AND (status test) ORDER BY starttime ASC or DESC.
        String sql = " SELECT * "
                + " FROM " + TBL_RECORDINGS
                + " WHERE " + recDefGuidClause + "   AND " + recStatusConflictedString + " " + "ORDER BY " + COL_RECORDINGS_START_TIME + " " + tempString;

        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        DVRShowResultsCursor cursor = (DVRShowResultsCursor) (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.rawQueryWithFactory(
                new DVRShowResultsCursorFactory(),
                sql, null, null
        ) : SQLiteInstrumentation.rawQueryWithFactory(
                (SQLiteDatabase) _cacheDatabase,
                new DVRShowResultsCursorFactory(),
                sql, null, null
        ));
        return cursor;
    }

    /**
     * Same status and sort handling as the rec-def-guid version, but filtered by series id;
     * returns an open cursor that the caller closes.
     */
    public DVRShowResultsCursor getDVRShowsWithSeriesIdStatus(int seriesId, int status, boolean boolIncludeConflicted, boolean ascending) {
        String recStatusString;
        String seriesIDClause;
        String recStatusConflictedString = "";
        String tempString = "";

        if (status == RecordingStatus.All.ordinal()) {
            recStatusString = "(1=1";
        } else {
            recStatusString = "(recstatus=" + status;

        }

        if (boolIncludeConflicted) {
            recStatusConflictedString = recStatusString + " OR recstatus=" + RecordingStatus.Conflicted.ordinal() + ")";
        } else {
            recStatusConflictedString = recStatusString + ")";
        }

        if (ascending) {
            tempString = "ASC";
        } else {
            tempString = "DESC";

        }

        seriesIDClause = " seriesid =" + (seriesId) + " ";

        String sql = " SELECT * "
                + " FROM " + TBL_RECORDINGS
                + " WHERE " + seriesIDClause + "   AND " + recStatusConflictedString + " " + "ORDER BY " + COL_RECORDINGS_START_TIME + " " + tempString;

        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        DVRShowResultsCursor cursor = (DVRShowResultsCursor) (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.rawQueryWithFactory(
                new DVRShowResultsCursorFactory(),
                sql, null, null
        ) : SQLiteInstrumentation.rawQueryWithFactory(
                (SQLiteDatabase) _cacheDatabase,
                new DVRShowResultsCursorFactory(),
                sql, null, null
        ));
        return cursor;
    }

    /**
     * Builds the status clause, wraps it in parentheses and, for Scheduled, adds a future-start
     * filter. For example, Scheduled with conflicts gives "(recstatus=S OR recstatus=C) AND
     * (recordstarttime > now)", so conflicted rows must also start in the future.
     */
    public DVRShowResultsCursor getDVRShowsByStatus(int status, boolean boolIncludeConflicted) {

        StringBuilder whereClause = new StringBuilder();

        if (status != RecordingStatus.All.ordinal()) {
            whereClause.append(COL_RECORDINGS_REC_STATUS + "=" + status);
        } else {
            whereClause.append("1=1");
        }
        if (boolIncludeConflicted) {
            whereClause.append(" OR " + COL_RECORDINGS_REC_STATUS + "=" + RecordingStatus.Conflicted.ordinal());
        }
        // The parentheses are added after the OR, so the optional AND below applies to both status
        // alternatives.
        whereClause.insert(0, "(");
        whereClause.append(")");
        if (status == RecordingStatus.Scheduled.ordinal()) {
            // The current time is taken in seconds (milliseconds / 1000) to match recordstarttime.
            // A scheduled show that has already started, or has a NULL record start, is left out.
            whereClause.append(" AND (" + COL_RECORDINGS_RECORD_START_TIME + " > " + Calendar.getInstance().getTimeInMillis() / 1000 + ")");
        }
        String sql = " SELECT * "
                + " FROM " + TBL_RECORDINGS
                + " WHERE " + whereClause;

        String fullStatement = (sql);
        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        DVRShowResultsCursor cursor = (DVRShowResultsCursor) (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.rawQueryWithFactory(
                new DVRShowResultsCursorFactory(),
                fullStatement, null, null
        ) : SQLiteInstrumentation.rawQueryWithFactory(
                (SQLiteDatabase) _cacheDatabase,
                new DVRShowResultsCursorFactory(),
                fullStatement, null, null
        ));

        return cursor;
    }

    /**
     * Get all recordings that overlap a show between a start date and end date.
     *
     * @param start
     * @param end
     * @param recProgGuid recording prog guid of the show itself; its own row is sorted first.
     * @return a cursor over the overlapping DVR shows
     * @throws SQLiteException
     */
    public DVRShowResultsCursor getDVRShowsInConflictWithShow(Date start,
                                                              Date end,
                                                              UUID recProgGuid) throws SQLiteException {
        //applies plus and -1 second to start and end epochs respectively
        long sTime = (start.getTime() / 1000) + 1;
        // Shrinking the window by a second at each end keeps out shows that only touch its edges.
        // For a show from 1000 to 2000 the window is 1001–1999, so a recording from 2000 to 2600
        // is not reported.
        long eTime = (end.getTime() / 1000) - 1;
        // Marks the show's own row with 1 and every other row with 0; sorting on this DESC puts
        // the show itself first. A null recProgGuid throws here.
        String tempSQL = " CASE WHEN recordings.recprogguid = '" + recProgGuid.toString() + "' THEN 1 ELSE 0 END AS RecSortOrder ";
        StringBuilder sb = new StringBuilder();

        sb.append("SELECT *, ");
        sb.append(tempSQL);
        // Overlap means the recording starts inside the window, ends inside it, or contains either
        // end of the window. A recording from 1500 to 2500 matches by its start; one from 500 to
        // 3000 matches because 1001 lies between its start and end.
        sb.append(" FROM " + TBL_RECORDINGS
                + " WHERE ((" + COL_RECORDINGS_START_TIME + " BETWEEN " + sTime + " AND " + eTime
                + " OR " + CacheQueryManager.COL_RECORDINGS_END_TIME + " BETWEEN " + sTime + " AND " + eTime + ")"
                + " OR " + "(" + sTime + " BETWEEN " + COL_RECORDINGS_START_TIME + " AND " + CacheQueryManager.COL_RECORDINGS_END_TIME + " OR " + eTime
                + " BETWEEN " + COL_RECORDINGS_START_TIME + " AND " + CacheQueryManager.COL_RECORDINGS_END_TIME + "))");

        sb.append(" ORDER BY RecSortOrder DESC");

        String sql = sb.toString();

        SQLiteDatabase _cacheDatabase = getCacheDatabase();

        // Returns the open cursor; the caller must close it.
        DVRShowResultsCursor cursor = (DVRShowResultsCursor) (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.rawQueryWithFactory(
                new DVRShowResultsCursorFactory(),
                sql, null, null
        ) : SQLiteInstrumentation.rawQueryWithFactory(
                (SQLiteDatabase) _cacheDatabase,
                new DVRShowResultsCursorFactory(),
                sql, null, null
        ));


        return cursor;
    }

    /**
     * Returns the recordings queued for deletion.
     */
    public ArrayList<DVRShow> getDVRRecordedSeriesForDeletion() throws SQLiteException {
        ArrayList<DVRShow> series = new ArrayList<DVRShow>();
        String sql = "SELECT * FROM " + TBL_RECORDINGS_DELETE;
        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        DVRShowResultsCursor cursor = (DVRShowResultsCursor) (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.rawQueryWithFactory(
                new DVRShowResultsCursorFactory(), sql, null, null
        ) : SQLiteInstrumentation.rawQueryWithFactory(
                (SQLiteDatabase) _cacheDatabase,
                new DVRShowResultsCursorFactory(), sql, null, null
        ));
        // On an empty table, moveToFirst leaves the cursor after the last row, so the loop does
        // not run and an empty list is returned.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            series.add(cursor.getShow());
            cursor.moveToNext();
        }
        cursor.close();

        return series;
    }

    /**
     * API to handle removing DVR shows from database
     *
     * @param currentDvrShow show to remove, only used to get the rec event guid
     */
    public void removeDVRShow(DVRShow currentDvrShow) {
        // Deletes every recordings row that shares the show's rec event guid, with no transaction
        // of its own. A null rec event guid throws before any SQL runs.
        String sqlCommand = "DELETE FROM " + CacheQueryManager.TBL_RECORDINGS + " where receventguid='" + currentDvrShow.getRecEventGuid().toString() + "'";
        Log.d(TAG, "Deleting rec event guid: " + currentDvrShow.getRecEventGuid() + " The toString() rep: " + currentDvrShow.getRecEventGuid().toString());
        SQLiteDatabase _cacheDatabase = getCacheDatabase();

        if (!(_cacheDatabase instanceof SQLiteDatabase)) {
            _cacheDatabase.execSQL(sqlCommand);
        } else {
            SQLiteInstrumentation.execSQL((SQLiteDatabase) _cacheDatabase, sqlCommand);
        }
    }

    /**
     * Sets or clears the pending flag for one broadcast in the Pending table. When pending is
     * true, the flag is updated and a row is inserted if none existed; when false, the matching
     * rows are deleted. Everything runs in one transaction.
     */
    public void setPending(BroadcastID broadcastID, boolean pending) {
        final int showID = broadcastID.getShowID();
        final long startTime = broadcastID.getStartTime();
        final int tunerPosition = broadcastID.getTunerPosition();
        String sqlClause = CacheDatabase.PendingTable.Column.SHOW_ID.name + " = ?"
                + "    AND " + CacheDatabase.PendingTable.Column.START_TIME.name + " = ?"
                + "    AND " + CacheDatabase.PendingTable.Column.TUNER_POSITION.name + " = ? ";
        // Bind arguments follow the placeholder order: show id, start time, tuner position.
        String[] sqlArgs = {"" + showID, "" + startTime, "" + tunerPosition};
        try {
            getCacheDatabase().beginTransaction();
            if (pending) {
                ContentValues contentValue = new ContentValues(1);
                contentValue.put(CacheDatabase.PendingTable.Column.PENDING.name, 1);
                SQLiteDatabase _cacheDatabase = getCacheDatabase();
                int rows = !(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.update("Pending", contentValue, sqlClause, sqlArgs)
                        : SQLiteInstrumentation.update((SQLiteDatabase) _cacheDatabase, "Pending", contentValue, sqlClause, sqlArgs);
                // More than one matching row is only logged; every match has already been set to
                // 1.
                if (rows > 1) {
                    Log.i(TAG, "Set broadcast " + broadcastID + " to pending, updated " + rows + " rows?  Not normal.");
                } else if (rows == 0) {
                    // No row existed, so one is inserted with the flag already set; for example,
                    // show 10 starting at 5000 on tuner 105 gets one row with pending 1.
                    ContentValues initialValues = new ContentValues();
                    initialValues.put(CacheDatabase.PendingTable.Column.SHOW_ID.name, showID);
                    initialValues.put(CacheDatabase.PendingTable.Column.START_TIME.name, startTime);
                    initialValues.put(CacheDatabase.PendingTable.Column.TUNER_POSITION.name, tunerPosition);
                    initialValues.put(CacheDatabase.PendingTable.Column.PENDING.name, 1);
                    SQLiteDatabase _cacheDatabase1 = getCacheDatabase();
                    if (!(_cacheDatabase1 instanceof SQLiteDatabase)) {
                        _cacheDatabase1.insert("Pending", null, initialValues);
                    } else {
                        SQLiteInstrumentation.insert((SQLiteDatabase) _cacheDatabase1, "Pending", null, initialValues);
                    }
                }
            } else {
                // Clearing deletes the row rather than storing 0, so a missing row means the
                // broadcast is not pending.
                SQLiteDatabase _cacheDatabase = getCacheDatabase();
                if (!(_cacheDatabase instanceof SQLiteDatabase)) {
                    _cacheDatabase.delete("Pending", sqlClause, sqlArgs);
                } else {
                    SQLiteInstrumentation.delete((SQLiteDatabase) _cacheDatabase, "Pending", sqlClause, sqlArgs);
                }
            }
            getCacheDatabase().setTransactionSuccessful();
        } finally {
            getCacheDatabase().endTransaction();
        }
    }

    /**
     * Inserts one subscription row from bound values. EPG entries pass a null VOD id and network
     * 0, and VOD entries pass series id 0; getEpgNotificationSettings and
     * getVodNotificationSettings filter on exactly these values.
     */
    public void addNotificationSubscription(String title, int seriesId, String vodSeriesId, int networkId) {
        getCacheDatabase().beginTransaction();
        try {
            SQLiteDatabase _cacheDatabase = getCacheDatabase();
            Object[] bindArgs = new Object[]{title, seriesId, vodSeriesId, networkId};
            if (!(_cacheDatabase instanceof SQLiteDatabase)) {
                _cacheDatabase.execSQL("INSERT INTO NotificationSettings"
                        + " (title"
                        + ", seriesId"
                        + ", vodSeriesId"
                        + ", networkId"
                        + " ) "
                        + " VALUES (?,?,?,?);", bindArgs);
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) _cacheDatabase, "INSERT INTO NotificationSettings"
                        + " (title"
                        + ", seriesId"
                        + ", vodSeriesId"
                        + ", networkId"
                        + " ) "
                        + " VALUES (?,?,?,?);", bindArgs);
            }
            getCacheDatabase().setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, "Error updating notification subscriptions", e);
            throw e;
        } finally {
            getCacheDatabase().endTransaction();
        }
    }

    /**
     * Inserts one team subscription with bound id and name in its own transaction; the error is
     * logged and rethrown.
     */
    public void addTeamNotificationSubscriptions(int teamNameId, String name) {
        getCacheDatabase().beginTransaction();
        try {
            SQLiteDatabase _cacheDatabase = getCacheDatabase();
            Object[] bindArgs2 = new Object[]{teamNameId, name};
            if (!(_cacheDatabase instanceof SQLiteDatabase)) {
                _cacheDatabase.execSQL("INSERT INTO TeamsNotificationSettings"
                        + " (teamNameId"
                        + ", teamName"
                        + " ) "
                        + " VALUES (?,?);", bindArgs2);
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) _cacheDatabase, "INSERT INTO TeamsNotificationSettings"
                        + " (teamNameId"
                        + ", teamName"
                        + " ) "
                        + " VALUES (?,?);", bindArgs2);
            }
            getCacheDatabase().setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, "Error updating team notification subscriptions", e);
            throw e;
        } finally {
            getCacheDatabase().endTransaction();
        }
    }

    /**
     * Deletes every NotificationSettings row with that series id, in its own transaction.
     */
    public void removeEPGNotificationSubscription(int seriesId) {
        getCacheDatabase().beginTransaction();
        try {
            SQLiteDatabase _cacheDatabase = getCacheDatabase();
            Object[] bindArgs = new Object[]{seriesId};
            if (!(_cacheDatabase instanceof SQLiteDatabase)) {
                _cacheDatabase.execSQL("DELETE FROM NotificationSettings"
                        + " WHERE seriesId = ?;", bindArgs);
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) _cacheDatabase, "DELETE FROM NotificationSettings"
                        + " WHERE seriesId = ?;", bindArgs);
            }
            getCacheDatabase().setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, "Error removing notification subscription", e);
            throw e;
        } finally {
            getCacheDatabase().endTransaction();
        }
    }

    /**
     * Matches on both VOD series id and network id, so the same VOD id on another network stays
     * subscribed.
     */
    public void removeVODNotificationSubscription(VODNotificationSettings vodNotificationSettings) {
        getCacheDatabase().beginTransaction();
        try {
            SQLiteDatabase _cacheDatabase = getCacheDatabase();
            Object[] bindArgs = new Object[]{vodNotificationSettings.getVodSeriesId(), vodNotificationSettings.getNetworkId()};
            if (!(_cacheDatabase instanceof SQLiteDatabase)) {
                _cacheDatabase.execSQL("DELETE FROM NotificationSettings"
                        + " WHERE vodSeriesId"
                        + " = ? AND networkId"
                        + " =?;", bindArgs);
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) _cacheDatabase, "DELETE FROM NotificationSettings"
                        + " WHERE vodSeriesId"
                        + " = ? AND networkId"
                        + " =?;", bindArgs);
            }
            getCacheDatabase().setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, "Error removing notification subscription", e);
            throw e;
        } finally {
            getCacheDatabase().endTransaction();
        }
    }

    /**
     * Deletes every team subscription row with that team id, in its own transaction.
     */
    public void removeTeamNotificationSubscription(int teamNameId) {
        getCacheDatabase().beginTransaction();
        try {
            SQLiteDatabase _cacheDatabase = getCacheDatabase();
            Object[] bindArgs = new Object[]{teamNameId};
            if (!(_cacheDatabase instanceof SQLiteDatabase)) {
                _cacheDatabase.execSQL("DELETE FROM TeamsNotificationSettings"
                        + " WHERE teamNameId = ? ;", bindArgs);
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) _cacheDatabase, "DELETE FROM TeamsNotificationSettings"
                        + " WHERE teamNameId = ? ;", bindArgs);
            }
            getCacheDatabase().setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, "Error removing notification subscription", e);
            throw e;
        } finally {
            getCacheDatabase().endTransaction();
        }
    }

    /**
     * Clears both subscription tables in one transaction, then adds each entry in its own
     * transaction. An exception part-way stops the loops, leaving the tables cleared and holding
     * only the entries added before it.
     */
    public void replaceNotificationSubscriptions(List<EPGNotificationSettings> epgSettings,
                                                 List<VODNotificationSettings> vodSettings, List<TeamNotificationSettings> eventSettings) {

        clearNotificationSubscriptions();
        for (EPGNotificationSettings epgSetting : epgSettings) {
            // EPG entries carry no VOD id and network 0.
            addNotificationSubscription(epgSetting.getTitle(), epgSetting.getSeriesId(), null, 0);
        }
        for (VODNotificationSettings vodSetting : vodSettings) {
            // VOD entries use series id 0, which keeps them out of the seriesId > 0 query.
            addNotificationSubscription(vodSetting.getTitle(), 0, vodSetting.getVodSeriesId(), vodSetting.getNetworkId());
        }

        for (TeamNotificationSettings playSetting : eventSettings) {
            addTeamNotificationSubscriptions(playSetting.getNameID(), playSetting.getName());
        }

    }

    /**
     * In SQL, NULL <> '' is not true, so rows stored with a null VOD id (EPG subscriptions) are
     * excluded along with empty ones.
     */
    public List<VODNotificationSettings> getVodNotificationSettings() {
        String sql = "SELECT * FROM NotificationSettings"
                + " WHERE vodSeriesId <> '' ";
        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        Cursor cursor = (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.rawQuery(sql, null)
                : SQLiteInstrumentation.rawQuery((SQLiteDatabase) _cacheDatabase, sql, null));
        // No rows gives a new empty list, never null.
        if (cursor.getCount() <= 0) {
            cursor.close();
            return new ArrayList<VODNotificationSettings>();
        } else {
            List<VODNotificationSettings> settingsList = new ArrayList<VODNotificationSettings>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String title = cursor.getString(cursor.getColumnIndex("title"));
                int networkId = cursor.getInt(cursor.getColumnIndex("networkId"));
                String vodSeriesId = cursor.getString(cursor.getColumnIndex("vodSeriesId"));
                VODNotificationSettings settings = new VODNotificationSettings.VODNotificationSettingsBuilder().setTitle(title).setVodSeriesId(vodSeriesId).setNetworkId(networkId).build();
                settingsList.add(settings);
                cursor.moveToNext();
            }
            cursor.close();
            return settingsList;
        }
    }

    /**
     * seriesId > 0 keeps EPG rows and drops VOD rows, which are stored with series id 0.
     */
    public List<EPGNotificationSettings> getEpgNotificationSettings() {
        String sql = "SELECT * FROM NotificationSettings"
                + " WHERE seriesId > 0 ";
        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        Cursor cursor = (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.rawQuery(sql, null)
                : SQLiteInstrumentation.rawQuery((SQLiteDatabase) _cacheDatabase, sql, null));
        if (cursor.getCount() <= 0) {
            cursor.close();
            return new ArrayList<EPGNotificationSettings>();
        } else {
            List<EPGNotificationSettings> settingsList = new ArrayList<EPGNotificationSettings>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String title = cursor.getString(cursor.getColumnIndex("title"));
                int seriesId = cursor.getInt(cursor.getColumnIndex("seriesId"));
                EPGNotificationSettings settings = new EPGNotificationSettings.EPGNotificationSettingsBuilder().setTitle(title).setSeriesId(seriesId).build();
                settingsList.add(settings);
                cursor.moveToNext();
            }
            cursor.close();
            return settingsList;
        }
    }

    /**
     * Reads every team subscription into TeamNotificationSettings objects; an empty table gives an
     * empty list.
     */
    public List<TeamNotificationSettings> getTeamsNotificationSettings() {
        String sql = "SELECT * FROM TeamsNotificationSettings";
        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        Cursor cursor = (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.rawQuery(sql, null)
                : SQLiteInstrumentation.rawQuery((SQLiteDatabase) _cacheDatabase, sql, null));
        if (cursor.getCount() <= 0) {
            cursor.close();
            return new ArrayList<TeamNotificationSettings>();
        } else {
            List<TeamNotificationSettings> playNotificationSettingsList = new ArrayList<TeamNotificationSettings>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int teamNameID = cursor.getInt(cursor.getColumnIndex("teamNameId"));
                String teamName = cursor.getString(cursor.getColumnIndex("teamName"));
                TeamNotificationSettings settings = new TeamNotificationSettings(teamNameID, teamName);
                playNotificationSettingsList.add(settings);
                cursor.moveToNext();
            }
            cursor.close();
            return playNotificationSettingsList;
        }
    }

    /**
     * Both tables are emptied in one transaction, so on error neither is cleared.
     */
    public void clearNotificationSubscriptions() {
        getCacheDatabase().beginTransaction();
        try {
            SQLiteDatabase _cacheDatabase = getCacheDatabase();
            if (!(_cacheDatabase instanceof SQLiteDatabase)) {
                _cacheDatabase.execSQL("DELETE FROM NotificationSettings");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) _cacheDatabase, "DELETE FROM NotificationSettings");
            }
            SQLiteDatabase _cacheDatabase1 = getCacheDatabase();
            if (!(_cacheDatabase1 instanceof SQLiteDatabase)) {
                _cacheDatabase1.execSQL("DELETE FROM TeamsNotificationSettings");
            } else {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) _cacheDatabase1, "DELETE FROM TeamsNotificationSettings");
            }
            getCacheDatabase().setTransactionSuccessful();
        } catch (SQLException e) {
            Log.e(TAG, "Error deleting all notifcation subscriptions", e);
            throw e;
        } finally {
            getCacheDatabase().endTransaction();
        }
    }

    /**
     * Returns an open cursor, which the caller closes, over at most 16 rows whose recstatus is 1,
     * newest broadcast start first, carrying only the listed display columns.
     */
    public Cursor getLatestRecorded() {
        String sql = "SELECT " + COL_RECORDINGS_SHOW_ID + ", " + COL_RECORDINGS_SERIES_ID + ", " + COL_RECORDINGS_TITLE + ", " + COL_RECORDINGS_SUBTITLE + ", "
                + COL_RECORDINGS_CHANNEL_NUMBER + ", " + COL_RECORDINGS_CHANNEL_CALL_LETTERS + ", "
                + COL_RECORDINGS_SHOW_FLAGS + ", " + COL_RECORDINGS_BROADCAST_FLAGS + ", "
                + COL_RECORDINGS_START_TIME + ", " + COL_RECORDINGS_END_TIME + ", "
                + COL_RECORDINGS_CHANNEL_ID + ", " + COL_RECORDINGS_EXT_SHOW_ID
                + " FROM " + TBL_RECORDINGS + " WHERE " + CacheQueryManager.COL_RECORDINGS_REC_STATUS + " = 1"
                + " ORDER BY " + COL_RECORDINGS_START_TIME + " DESC LIMIT 16";
        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        Cursor cursor = (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.rawQuery(sql, null)
                : SQLiteInstrumentation.rawQuery((SQLiteDatabase) _cacheDatabase, sql, null));
        return cursor;
    }

    /**
     * Adds a watched show or updates its last watched time.
     *
     * @return the new row id, or the number of updated rows
     */
    public long addOrUpdateVODWatched(VODShowWatchedEntity vodWatchedEntity) {
        long count;
        // Existence is tested on network id and show id, the same pair updateVODShowLastWatched
        // uses, so the update changes the rows the check found.
        if (vodShowExists(
                vodWatchedEntity.getNetworkId(),
                vodWatchedEntity.getVodShowId())) {
            count = updateVODShowLastWatched(
                    vodWatchedEntity.getNetworkId(),
                    vodWatchedEntity.getVodShowId(),
                    vodWatchedEntity.getLastWatched());
        } else {
            count = addVODShowWatched(vodWatchedEntity);
        }
        return count;
    }

    /**
     * Checks for the existence of a Show
     *
     * @param networkID
     * @param vodShowId
     * @return
     */
    private boolean vodShowExists(int networkID, String vodShowId) {
        // Fetches the matching rows only to count them; any count above zero means the show is
        // already stored. The network id is bound as text.
        String countQuery = "SELECT " + "*" +
                " FROM VODWatched" +
                " WHERE NetworkID = ?" +
                " AND VODShowID = ?";
        String[] args = {Integer.toString(networkID), vodShowId};
        Cursor cursor = null;
        boolean foundRow;
        try {
            SQLiteDatabase _cacheDatabase = getCacheDatabase();
            cursor = (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.rawQuery(countQuery, args)
                    : SQLiteInstrumentation.rawQuery((SQLiteDatabase) _cacheDatabase, countQuery, args));
            foundRow = cursor.getCount() > 0 ? true : false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return foundRow;
    }

    /**
     * Changes only LastWatched on rows matching network id and show id, and returns the number of
     * rows updated.
     */
    private long updateVODShowLastWatched(int networkID, String vodShowId, long newLastWatchedValue) {
        String whereClause = "NetworkID = ?"
                + " AND VODShowID = ?";
        String[] args = {Integer.toString(networkID), vodShowId};
        ContentValues values = new ContentValues();
        values.put("LastWatched", (newLastWatchedValue));
        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        return !(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.update("VODWatched", values, whereClause, args)
                : SQLiteInstrumentation.update((SQLiteDatabase) _cacheDatabase, "VODWatched", values, whereClause, args);
    }

    /**
     * Adds a watched show to the data base
     *
     * @param vodWatchedEntity
     * @return the new row id
     */
    private long addVODShowWatched(VODShowWatchedEntity vodWatchedEntity) {
        // VODSeriesID is not written, and getAllVODWatched rebuilds a row whose series id is NULL
        // or empty as a show. PercentageWatched is not set here; updateVODPercentageWatched writes
        // it later.
        ContentValues values = new ContentValues();
        values.put("NetworkID", vodWatchedEntity.getNetworkId());
        values.put("VODShowID", vodWatchedEntity.getVodShowId());
        values.put("NetworkName", vodWatchedEntity.getNetworkName());
        values.put("ProviderFlags", vodWatchedEntity.getProviderFlags());
        values.put("ShowTitle", vodWatchedEntity.getShowTitle());
        values.put("ShowFlags", vodWatchedEntity.getShowFlags());
        values.put("ShowFlags2", vodWatchedEntity.getShowFlags2());
        values.put("ShowCardURL", vodWatchedEntity.getShowCardURL());
        values.put("LastWatched", vodWatchedEntity.getLastWatched());

        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        return !(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.insert("VODWatched", null, values)
                : SQLiteInstrumentation.insert((SQLiteDatabase) _cacheDatabase, "VODWatched", null, values);
    }

    /**
     * Adds a watched episode or updates its last watched time.
     *
     * @return the new row id, or the number of updated rows
     */
    public long addOrUpdateVODWatched(VODEpisodeWatchedEntity vodWatchedEntity) {
        long count;
        // An episode is keyed by network id, show id and series id, and the same three values
        // drive the update.
        if (vodEpisodeExists(
                vodWatchedEntity.getNetworkId(),
                vodWatchedEntity.getVodShowId(),
                vodWatchedEntity.getVodSeriesId())) {
            count = updateVODEpisodeLastWatched(
                    vodWatchedEntity.getNetworkId(),
                    vodWatchedEntity.getVodShowId(),
                    vodWatchedEntity.getVodSeriesId(),
                    vodWatchedEntity.getLastWatched());
        } else {
            count = addVODEpisodeWatched(vodWatchedEntity);
        }
        return count;
    }

    /**
     * Checks for the existence of an Episode
     *
     * @param networkID
     * @param vodShowId
     * @param vodSeriesId
     * @return
     */
    private boolean vodEpisodeExists(int networkID, String vodShowId, String vodSeriesId) {
        // Same row-count existence test as vodShowExists, with series id as a third bound
        // argument.
        String countQuery = "SELECT " + "*" +
                " FROM VODWatched" +
                " WHERE NetworkID = ?" +
                " AND VODShowID = ?" +
                " AND VODSeriesID = ?";
        String[] args = {Integer.toString(networkID), vodShowId, vodSeriesId};
        Cursor cursor = null;
        boolean foundRow;
        try {
            SQLiteDatabase _cacheDatabase = getCacheDatabase();
            cursor = (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.rawQuery(countQuery, args)
                    : SQLiteInstrumentation.rawQuery((SQLiteDatabase) _cacheDatabase, countQuery, args));
            foundRow = cursor.getCount() > 0 ? true : false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return foundRow;
    }

    /**
     * Changes only LastWatched on rows matching all three ids, and returns the number of rows
     * updated.
     */
    private long updateVODEpisodeLastWatched(int networkID, String vodShowId, String vodSeriesId, long newLastWatchedValue) {
        String whereClause = "NetworkID = ?"
                + " AND VODShowID = ?"
                + " AND VODSeriesID = ?";
        String[] args = {Integer.toString(networkID), vodShowId, vodSeriesId};
        ContentValues values = new ContentValues();
        values.put("LastWatched", (newLastWatchedValue));
        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        return !(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.update("VODWatched", values, whereClause, args)
                : SQLiteInstrumentation.update((SQLiteDatabase) _cacheDatabase, "VODWatched", values, whereClause, args);
    }

    /**
     * Adds a full episode to the data base
     *
     * @param vodWatchedEntity
     * @return the new row id
     */
    private long addVODEpisodeWatched(VODEpisodeWatchedEntity vodWatchedEntity) {
        // Unlike the show variant, this also stores VODSeriesID and SeriesTitle; a non-empty
        // series id is what makes getAllVODWatched rebuild the row as an episode.
        ContentValues values = new ContentValues();
        values.put("NetworkID", vodWatchedEntity.getNetworkId());
        values.put("VODShowID", vodWatchedEntity.getVodShowId());
        values.put("VODSeriesID", vodWatchedEntity.getVodSeriesId());
        values.put("NetworkName", vodWatchedEntity.getNetworkName());
        values.put("ProviderFlags", vodWatchedEntity.getProviderFlags());
        values.put("ShowTitle", vodWatchedEntity.getShowTitle());
        values.put("SeriesTitle", vodWatchedEntity.getSeriesTitle());
        values.put("ShowFlags", vodWatchedEntity.getShowFlags());
        values.put("ShowFlags2", vodWatchedEntity.getShowFlags2());
        values.put("ShowCardURL", vodWatchedEntity.getShowCardURL());
        values.put("LastWatched", vodWatchedEntity.getLastWatched());

        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        return !(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.insert("VODWatched", null, values)
                : SQLiteInstrumentation.insert((SQLiteDatabase) _cacheDatabase, "VODWatched", null, values);
    }

    /**
     * Sets PercentageWatched on rows matching network id and show id and returns how many changed.
     * With no stored row, nothing is inserted and 0 is returned.
     */
    public int updateVODPercentageWatched(VODShowIdentifier vodShowIdentifier, int percentageWatched) {
        String whereClause = "NetworkID = ?"
                + " AND VODShowID = ?"
        ;
        String[] args = {Integer.toString(vodShowIdentifier.getNetworkId()), vodShowIdentifier.getVodShowId()};
        ContentValues values = new ContentValues();
        values.put("PercentageWatched", percentageWatched);
        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        return !(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.update("VODWatched", values, whereClause, args)
                : SQLiteInstrumentation.update((SQLiteDatabase) _cacheDatabase, "VODWatched", values, whereClause, args);
    }

    /**
     * Same as the show overload, but the row must also match the series id.
     */
    public int updateVODPercentageWatched(VODEpisodeIdentifier vodEpisodeIdentifier, int percentageWatched) {
        String whereClause = "NetworkID = ?"
                + " AND VODShowID = ?"
                + " AND VODSeriesID = ?";
        String[] args = {Integer.toString(vodEpisodeIdentifier.getNetworkId()), vodEpisodeIdentifier.getVodShowId(), vodEpisodeIdentifier.getVodSeriesId()};
        ContentValues values = new ContentValues();
        values.put("PercentageWatched", percentageWatched);
        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        return !(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.update("VODWatched", values, whereClause, args)
                : SQLiteInstrumentation.update((SQLiteDatabase) _cacheDatabase, "VODWatched", values, whereClause, args);
    }

    /**
     * Returns 0 when no row matches. If several rows match, the loop keeps overwriting the value,
     * so the last row read wins.
     */
    public int getVODPercentageWatched(VODShowIdentifier vodShowIdentifier) {
        int percentageWatched = 0;
        String countQuery = "SELECT PercentageWatched" +
                " FROM VODWatched" +
                " WHERE NetworkID = ?" +
                " AND VODShowID = ?"
        ;
        String[] args = {Integer.toString(vodShowIdentifier.getNetworkId()), vodShowIdentifier.getVodShowId()};
        Cursor cursor = null;
        try {
            SQLiteDatabase _cacheDatabase = getCacheDatabase();
            cursor = (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.rawQuery(countQuery, args)
                    : SQLiteInstrumentation.rawQuery((SQLiteDatabase) _cacheDatabase, countQuery, args));
            while (cursor.moveToNext()) {
                percentageWatched = cursor.getInt(cursor.getColumnIndex("PercentageWatched"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return percentageWatched;
    }

    /**
     * Same as the show overload, keyed by all three ids; returns 0 when no row matches.
     */
    public int getVODPercentageWatched(VODEpisodeIdentifier vodEpisodeIdentifier) {
        int percentageWatched = 0;
        String countQuery = "SELECT PercentageWatched" +
                " FROM VODWatched" +
                " WHERE NetworkID = ?" +
                " AND VODShowID = ?" +
                " AND VODSeriesID = ?";
        String[] args = {Integer.toString(vodEpisodeIdentifier.getNetworkId()), vodEpisodeIdentifier.getVodShowId(), vodEpisodeIdentifier.getVodSeriesId()};
        Cursor cursor = null;
        try {
            SQLiteDatabase _cacheDatabase = getCacheDatabase();
            cursor = (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.rawQuery(countQuery, args)
                    : SQLiteInstrumentation.rawQuery((SQLiteDatabase) _cacheDatabase, countQuery, args));
            while (cursor.moveToNext()) {
                percentageWatched = cursor.getInt(cursor.getColumnIndex("PercentageWatched"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return percentageWatched;
    }

    /**
     * Provides a list of all watched shows and episodes matching any of the provider flags,
     * oldest first.
     *
     * @param providerFlags
     * @return
     */
    public List<VODWatchedEntity> getAllVODWatched(int providerFlags) {
        List<VODWatchedEntity> resultList = new ArrayList<VODWatchedEntity>();
        // Bitwise match: with providerFlags 6 (binary 110), a row with ProviderFlags 4 gives 4 & 6
        // = 4 and is kept, while one with 1 gives 0 and is dropped. A providerFlags of 0 keeps
        // nothing.
        StringBuilder whereClause = new StringBuilder(" WHERE ((ProviderFlags & " + providerFlags + " ) != 0) ");

        // Results are ordered oldest LastWatched first.
        String allWatched = "SELECT * FROM VODWatched" + whereClause + " ORDER BY LastWatched ASC";
        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        Cursor cursor = (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.rawQuery(allWatched, null)
                : SQLiteInstrumentation.rawQuery((SQLiteDatabase) _cacheDatabase, allWatched, null));
        try {
            while (cursor.moveToNext()) {
                // TextUtils.isEmpty treats both NULL and "" as empty; addVODShowWatched writes no
                // series id, so its rows take this branch.
                if (TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("VODSeriesID")))) {
                    // rows without a series id are shows
                    resultList.add(
                            buildVODShowWatchedFromCursor(cursor)
                    );
                } else {
                    resultList.add(
                            buildVODEpisodeWatchedFromCursor(cursor)
                    );
                }
            }
        } finally {
            cursor.close();
        }
        return resultList;
    }

    /**
     * Reads the current cursor row into a show entity by column name. The cursor must already be
     * on a row, and this method does not move it.
     */
    private VODShowWatchedEntity buildVODShowWatchedFromCursor(Cursor cursor) {
        return new VODShowWatchedEntity.VODShowWatchedEntityBuilder()
                .setNetworkId(
                        cursor.getInt(cursor.getColumnIndex("NetworkID")))
                .setVodShowId(
                        cursor.getString(cursor.getColumnIndex("VODShowID")))
                .setVodSeriesId(
                        cursor.getString(cursor.getColumnIndex("VODSeriesID")))
                .setNetworkName(
                        cursor.getString(cursor.getColumnIndex("NetworkName")))
                .setProviderFlags(
                        cursor.getInt(cursor.getColumnIndex("ProviderFlags")))
                .setShowTitle(
                        cursor.getString(cursor.getColumnIndex("ShowTitle")))
                .setShowFlags(
                        cursor.getInt(cursor.getColumnIndex("ShowFlags")))
                .setShowFlags2(
                        cursor.getInt(cursor.getColumnIndex("ShowFlags2")))
                .setShowCardURL(
                        cursor.getString(cursor.getColumnIndex("ShowCardURL")))
                .setPercentageWatched(
                        cursor.getInt(cursor.getColumnIndex("PercentageWatched")))
                .setLastWatched(
                        cursor.getInt(cursor.getColumnIndex("LastWatched")))
                .build();
    }

    /**
     * Same as the show builder plus SeriesTitle, for rows that carry a series id.
     */
    private VODEpisodeWatchedEntity buildVODEpisodeWatchedFromCursor(Cursor cursor) {
        return new VODEpisodeWatchedEntity.VODEpisodeWatchedEntityBuilder()
                .setNetworkId(
                        cursor.getInt(cursor.getColumnIndex("NetworkID")))
                .setVodShowId(
                        cursor.getString(cursor.getColumnIndex("VODShowID")))
                .setVodSeriesId(
                        cursor.getString(cursor.getColumnIndex("VODSeriesID")))
                .setSeriesTitle(
                        cursor.getString(cursor.getColumnIndex("SeriesTitle")))
                .setNetworkName(
                        cursor.getString(cursor.getColumnIndex("NetworkName")))
                .setProviderFlags(
                        cursor.getInt(cursor.getColumnIndex("ProviderFlags")))
                .setShowTitle(
                        cursor.getString(cursor.getColumnIndex("ShowTitle")))
                .setShowFlags(
                        cursor.getInt(cursor.getColumnIndex("ShowFlags")))
                .setShowFlags2(
                        cursor.getInt(cursor.getColumnIndex("ShowFlags2")))
                .setShowCardURL(
                        cursor.getString(cursor.getColumnIndex("ShowCardURL")))
                .setPercentageWatched(
                        cursor.getInt(cursor.getColumnIndex("PercentageWatched")))
                .setLastWatched(
                        cursor.getInt(cursor.getColumnIndex("LastWatched")))
                .build();
    }

    /**
     * Dispatches each identifier by its runtime type to the matching removeVODWatchedItem
     * overload. The deleted-row counts are discarded, and no transaction groups the deletes.
     */
    public void removeVODWatched(List<VODIdentifier> vodItemList) {
        for (final VODIdentifier vodIdentifier : vodItemList) {
            vodIdentifier.accept(new VODIdentifierVisitor<Void>() {
                @Override
                public Void visit(VODShowIdentifier vodShowIdentifier) {
                    removeVODWatchedItem(vodShowIdentifier);
                    return null;
                }

                @Override
                public Void visit(VODEpisodeIdentifier vodEpisodeIdentifier) {
                    removeVODWatchedItem(vodEpisodeIdentifier);
                    return null;
                }
            });
        }
    }

    /**
     * Deletes rows matching network id and show id, and returns the number removed.
     */
    private int removeVODWatchedItem(VODShowIdentifier vodShowIdentifier) {
        String whereClause = "NetworkID = ?"
                + " AND VODShowID = ?";
        String[] args = {Integer.toString(vodShowIdentifier.getNetworkId()), vodShowIdentifier.getVodShowId()};
        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        return !(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.delete("VODWatched", whereClause, args)
                : SQLiteInstrumentation.delete((SQLiteDatabase) _cacheDatabase, "VODWatched", whereClause, args);
    }

    /**
     * Adds series id to the key, so only that episode's rows are removed.
     */
    private int removeVODWatchedItem(VODEpisodeIdentifier vodEpisodeIdentifier) {
        String whereClause = "NetworkID = ?"
                + " AND VODShowID = ?"
                + " AND VODSeriesID = ?";
        String[] args = {Integer.toString(vodEpisodeIdentifier.getNetworkId()), vodEpisodeIdentifier.getVodShowId(), vodEpisodeIdentifier.getVodSeriesId()};
        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        return !(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.delete("VODWatched", whereClause, args)
                : SQLiteInstrumentation.delete((SQLiteDatabase) _cacheDatabase, "VODWatched", whereClause, args);
    }

    /**
     * Counts subscription rows for the series by the cursor's row count; 0 means not subscribed.
     */
    public int getEpgNotificationSettingsCount(int seriesId) {
        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        String sql = "SELECT seriesId"
                + " FROM NotificationSettings"
                + " WHERE seriesId = " + seriesId;
        Cursor cursor = (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.rawQuery(sql, null)
                : SQLiteInstrumentation.rawQuery((SQLiteDatabase) _cacheDatabase, sql, null));
        int returnValue = cursor.getCount();
        cursor.close();

        return returnValue;
    }

    /**
     * Arguments are bound network id first, matching the placeholder order in the query.
     */
    public int getVODNotificationSettingsCount(String vodSeriesId, int networkId) {
        String[] args = new String[]{"" + networkId, vodSeriesId};
        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        String sql = "SELECT seriesId"
                + " FROM NotificationSettings"
                + " WHERE networkId = ? AND vodSeriesId = ?";
        Cursor cursor = (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.rawQuery(sql, args)
                : SQLiteInstrumentation.rawQuery((SQLiteDatabase) _cacheDatabase, sql, args));
        int returnValue = cursor.getCount();
        cursor.close();
        return returnValue;
    }

    /**
     * Counts team subscription rows for the id by the cursor's row count; 0 means not subscribed.
     */
    public int getTeamsNotificationSettingsCount(int teamId) {
        SQLiteDatabase _cacheDatabase = getCacheDatabase();
        String sql = "SELECT teamNameId"
                + " FROM TeamsNotificationSettings"
                + " WHERE teamNameId = " + teamId;
        Cursor cursor = (!(_cacheDatabase instanceof SQLiteDatabase) ? _cacheDatabase.rawQuery(sql, null)
                : SQLiteInstrumentation.rawQuery((SQLiteDatabase) _cacheDatabase, sql, null));
        int returnValue = cursor.getCount();
        cursor.close();

        return returnValue;
    }
}
