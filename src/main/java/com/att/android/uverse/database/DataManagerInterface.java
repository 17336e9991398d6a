/*
 * Contract for the app's data layer, which combines SQLite caches with the MRA web service passed
 * to initialize. It covers DVR recordings and conflicts, favourite shows and channels, channel
 * lists, EPG broadcasts, the VOD catalogue and series, and cache and database upkeep. Queries
 * return typed Cursor subclasses, grouped cursors or lists, and many declare MRAException,
 * DatabaseDownloadException or SQLiteException. Listeners are registered through addListener and
 * removeListener.
 */
package com.att.android.uverse.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.model.id.BroadcastID;
import com.att.android.uverse.Category;
import com.att.android.uverse.Channel;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.DVRecording;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.Genre;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.VODCatalog;
import com.att.android.uverse.database.cursor.CachedSeriesScheduleCursor;
import com.att.android.uverse.database.cursor.ChannelsResultsCursor;
import com.att.android.uverse.database.cursor.DVRShowResultsCursor;
import com.att.android.uverse.database.cursor.GroupedObjectCursor;
import com.att.android.uverse.database.cursor.GroupedResultsCursor;
import com.att.android.uverse.database.cursor.VodContentResultsCursor;
import com.att.android.uverse.database.cursor.VodSeriesResultsCursor;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAWebServiceInterface;

import java.util.ArrayList;

/**
 * DataManagerInterface
 * 
 * Interface to the DataManager class - the primary DB / Webservice interface to the app 
 * 
 */
public interface DataManagerInterface 
{
	/**
	 * Two int sort-order codes: alphabetical is 0 and channel is 1.
	 */
	public static final int SORT_ORDER_ALPHABETICAL = 0;
	public static final int SORT_ORDER_CHANNEL = 1;
			
	/**
	 * Receives the application object and the MRA web service interface. Nothing in the interface
	 * itself enforces calling this first.
	 */
	public void initialize( ATTUverseApplication app, MRAWebServiceInterface svc );
	
    /**
     * SQLiteException is unchecked, so declaring it here documents the failure but does not force
     * callers to catch it.
     */
    public DVRShowResultsCursor getDVRShowsInConflictWithShow( DVRShow dvr ) throws SQLiteException;
    /**
     * status is a plain int code. includeConflicts is a separate flag that widens the match.
     */
    public DVRShowResultsCursor getDVRShowsByNameWithStatus( String title, int status, boolean includeConflicts );
    public void removeRecordedShowFromCache( DVRShow show );
	
    public VodContentResultsCursor getVodContentByCategoryId( long categoryId ) throws MRAException, DatabaseDownloadException;

	/**
	 * These void recording calls declare no checked exception, so their failures cannot reach
	 * callers as an MRAException.
	 */
	public void promoteToSeriesRecording( EPGShowBroadcast mProgEvent );
	public void cancelSingleAndSeriesRecording( EPGShowBroadcast mProgEvent );
    /**
     * Unlike cancelSingleAndSeriesRecording, this DVRShow variant declares MRAException.
     */
    public void cancelSingleAndSeriesRecordingBlocking( DVRShow show ) throws MRAException;
    public void cancelSeriesEpisodeRecording( DVRShow show ) throws MRAException;
    /**
     * Overload of the DVRShow version. Java picks between the two by the argument's static type.
     */
    public void cancelSeriesEpisodeRecording( EPGShowBroadcast show ) throws MRAException;
	
	public void setSingleRecording( EPGShowBroadcast event );
    /**
     * The final modifier on an interface parameter is not part of the signature and does not bind
     * implementers.
     */
    public void deleteRecordedShow( final DVRShow show ) throws MRAException;
    public ArrayList<BroadcastID> findBroadcastsByRecDefGuid( final DVRShow show ) throws MRAException;
    public void deleteRecordingByRecDefGuid( final DVRShow show ) throws MRAException;
    
	/**
	 * A favourite is added with a title and a series ID, but it is deleted by title alone.
	 */
	public void addFavoriteShow(String showTitle, long qpSeriesID);
	public void deleteFavoriteShow(String showTitle);
	/**
	 * Takes MRAShow objects, while getFavoriteShows returns only title strings.
	 */
	public void replaceFavoriteShows(ArrayList<MRAShow> showList);
	
	public ArrayList<String> getFavoriteShows();
	
    /**
     * Declares no exception. An unmatched position is handled by the implementation.
     */
    public Channel getChannelForTunerPosition( int position );
    
	public ArrayList<Channel> getChannelList() throws SQLiteException, DatabaseDownloadException, MRAException ;
    public ChannelsResultsCursor getFavoriteChannelsByTunerPosition() throws MRAException;
	public ChannelsResultsCursor getChannels() throws SQLiteException, DatabaseDownloadException, MRAException;
	/**
	 * Returns a GroupedResultsCursor, not the ChannelsByTunerPositionResult wrapper type.
	 */
	public GroupedResultsCursor getChannelsByTunerPosition() throws SQLiteException, DatabaseDownloadException, MRAException;

	/**
	 * The version threshold is a long that is compared against each channel's icon version.
	 */
	public ChannelsResultsCursor getChannelsWithNewerIconVersions( long version );

	public void setChannelFavoriteStatusForList(ArrayList<Channel> chantoFavidList);
	
	public void setChannelFavoriteStatus(Channel chantoFavid);
	
	/**
	 * Reports its outcome as a boolean and can also fail with MRAException.
	 */
	public boolean populateChannelCache() throws MRAException;
	
    public ShowStateBroker getStateBroker();
    
	/**
	 * Getter for the DVRShow Cursor
	 */
	public Cursor getDVRShows() throws MRAException;
	
	/**
	 * sdOnly narrows the count, in addition to the status code.
	 */
	public int getDVRShowsCountForStatus( int status, boolean sdOnly );

	/**
	 * Getter and setter pair for the same int EPG cache count.
	 */
	public int getEpgCacheCount();
	
	public void setEpgCacheCount( int inCacheCount );

	/**
	 * The parameter names StartFrom and Filter are capitalised as written. Filter is a Genre.
	 */
	public GroupedResultsCursor getEPGShowBroadcastByStartTimeGenre(long StartFrom, Genre Filter) throws SQLiteException, MRAException, DatabaseDownloadException;

	/**
	 * HourRangeMs is an int, so the largest range it can hold is 2,147,483,647 ms, about 596
	 * hours.
	 */
	public GroupedObjectCursor <EPGShowBroadcast> getEPGShowBroadcastForTimeSlot(long queryStartTime, int HourRangeMs) throws SQLiteException, MRAException, DatabaseDownloadException;
	
	public GroupedResultsCursor getShowBroadcastsByChannelID(long ChannelID, int daysFromNow) throws MRAException, DatabaseDownloadException;
	
    /**
     * Both this method and getEpgDatabaseName are keyed by a start time. Only this one declares
     * DatabaseDownloadException.
     */
    public SQLiteDatabase getEpgDatabase(long startTime) throws MRAException, DatabaseDownloadException;	
	
	public String getEpgDatabaseName(long startTime) throws MRAException;

	public void clearDatabases();

	public void clearCaches();

	public DVRShow getDVRShowForEPGShowBroadcast( EPGShowBroadcast epgShowBroadcast );
	
	public void updateDVRShowRecordingStatus( DVRShow show );

    public void updateDatabases() throws MRAException, DatabaseDownloadException;
    
    /**
     * The update, check and force methods report their outcome as booleans. The check methods
     * declare only MRAException.
     */
    public boolean updateVodDatabase() throws MRAException, DatabaseDownloadException;
    
    public boolean checkVodDatabase() throws MRAException;
    
    public boolean forceUpdateVodDatabase() throws MRAException, DatabaseDownloadException;
    
    public boolean checkEpgDatabase( long qpChannelID ) throws MRAException;

    public Object getVodDatabaseLock();

    // ----------------------------------------------------------------------------
    // VOD - helper functions for updates
    // ----------------------------------------------------------------------------
    
	public VODCatalog getVodCatalog( VODCatalog catalog ) throws MRAException, DatabaseDownloadException;
	/**
	 * Takes the category ID as a long, while getVodSeriesBySeriesIdOrShowId takes it as an int.
	 */
	public Category getVodCategoryDetails( final long qpSerieCategoryID, Category category ) throws MRAException, DatabaseDownloadException;
	public VodSeriesResultsCursor getVodSeriesBySeriesIdOrShowId( final int qpSerieCategoryId, final int qPContentId ) throws SQLiteException, MRAException, DatabaseDownloadException;
	public VodSeriesResultsCursor getVodSeriesByEpisodeIds( final ArrayList<Long> episodeIds ) throws SQLiteException, MRAException, DatabaseDownloadException;
	public VodSeriesResultsCursor getAllVodContent() throws SQLiteException, MRAException, DatabaseDownloadException;
    public VodSeriesResultsCursor getAllVodSeries() throws SQLiteException, MRAException, DatabaseDownloadException;
	/**
	 * All eight sort and filter parameters are boxed types, so callers can pass null for any of
	 * them.
	 */
	public GroupedResultsCursor getVodSeriesByAlpha( final Integer sortPage, final Boolean sortFavorites, final Boolean sortFree, final Boolean sortNew, 
            final Integer sortTvMinRatingID, final Integer sortTvMaxRatingID, final Integer itemsPerPage, final Integer sortOrder ) throws SQLiteException, MRAException, DatabaseDownloadException;
	public GroupedResultsCursor getVodSeriesByAlphaStream( final Integer sortPage, final Boolean sortFavorites, final Boolean sortFree, final Boolean sortNew, 
                                                        final Integer sortTvMinRatingID, final Integer sortTvMaxRatingID, final Integer itemsPerPage, final Integer sortOrder ) throws SQLiteException, MRAException, DatabaseDownloadException;
	public GroupedResultsCursor getVodSeriesByChannel( final Integer sortPage, final Boolean sortFavorites, final Boolean sortFree, final Boolean sortNew, 
	                                                    final Integer sortTvMinRatingID, final Integer sortTvMaxRatingID, final Integer itemsPerPage, final Integer sortOrder ) throws SQLiteException, MRAException, DatabaseDownloadException;
    public GroupedResultsCursor getVodSeriesByChannelStream( final Integer sortPage, final Boolean sortFavorites, final Boolean sortFree, final Boolean sortNew, 
                                                   final Integer sortTvMinRatingID, final Integer sortTvMaxRatingID, final Integer itemsPerPage, final Integer sortOrder ) throws SQLiteException, MRAException, DatabaseDownloadException;

	// ----------------------------------------------------------------------------
	// DVR - helper functions for inserts
	// ----------------------------------------------------------------------------

	public void replaceDvrCache( final ArrayList<DVRecording> dvrList );
	/**
	 * Takes the same list type as replaceDvrCache but is a separate operation.
	 */
	public void updateDvrCache( final ArrayList<DVRecording> dvrList );

    /**
     * Returns a populator typed to MRAShow items and CachedSeriesScheduleCursor results for one
     * series. Its begin, setSuccessful and end wrap a SQLite transaction.
     */
    public CachePopulator<MRAShow, CachedSeriesScheduleCursor> getSeriesScheduleCachePopulator( long seriesId );
    
    public void flushUpdatesToUI();

    /**
     * Paired with removeListener, which unregisters the same DataManagerListener.
     */
    public void addListener( DataManagerListener listener );
    public void removeListener( DataManagerListener listener );
}
