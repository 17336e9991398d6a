package com.att.android.uverse.mra;

import com.att.android.uverse.DVRecording;
import com.att.android.uverse.FirstRun;
import com.att.android.uverse.KeepUntil;
import com.att.android.uverse.ParentalControl;
import com.att.android.uverse.TimeDomain;
import com.att.android.uverse.User;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.model.favorite.FavoriteableItem;
import com.att.android.uverse.mra.json.AuthorizeLiveJsonMRAResult;
import com.att.android.uverse.mra.json.AuthorizeLiveJsonRequestModel;
import com.att.android.uverse.mra.json.SetParentalControlsJsonMRAResult;
import com.att.android.uverse.mra.json.enhancedshowdetails.GetEnhancedShowDetailsResult;
import com.att.android.uverse.mra.json.myuverse.GetFavoritesResult;
import com.att.android.uverse.mra.json.myuverse.SetFavoritesJsonMRAResult;
import com.att.android.uverse.mra.json.searchdata.GetPopularSearchesResponse;
import com.att.android.uverse.mra.json.searchdata.GetTrendingSearchesResponse;
import com.att.android.uverse.mra.json.seriesdata.GetSeriesDataResponse;
import com.att.android.uverse.mra.json.showdata.GetShowDataResponse;
import com.att.android.uverse.mra.show_schedule.GetShowScheduleResponse;
import com.att.android.uverse.mra.vod.AuthorizeWatchResponse;
import com.att.android.uverse.mra.vod.DeleteVODWatchedListResponse;
import com.att.android.uverse.mra.vod.GetVODWatchedListResponse;
import com.att.android.uverse.mra.vod.SetVODWatchedListResponse;
import com.att.android.uverse.tablet.usecase.notification.EPGNotificationSettings;
import com.att.android.uverse.tablet.usecase.notification.TeamNotificationSettings;
import com.att.android.uverse.tablet.usecase.notification.VODNotificationSettings;

import java.io.IOException;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The interface for all objects that offer to make requests to the backing services used by Uverse.
 */
public interface MRAWebService {

    /** Bits of the device control field of the user's feature details. */
    int DEVICE_CONTROL_PREVENT_ACCESS_VOD_TAB = 1;
    int DEVICE_CONTROL_LOW_RESOLUTION = 2;
    int DEVICE_CONTROL_HIGH_RESOLUTION = 4;
    int DEVICE_CONTROL_DEVICE_NOT_CERTIFIED = 8;
    int DEVICE_CONTROL_STREAMING_CONTROL = 48;
    int DEVICE_CONTROL_DOWNLOAD_CONTROL = 768;

    /**
     * Initialize the Mra Web Service Interface.
     *
     * @param SCAUrl           the scaUrl
     * @param nspUrl           the nspUrl
     * @param clientId         the client id
     * @param uuId             the device id
     * @param appVer           the app version
     * @param osVer            the OS version
     * @param locale           the locale
     * @param region           the region
     * @param userAgent        the user agent
     * @param enableNielsenKillSwitch Whether Nielsen SDK should be disabled or not.
     */
    public void initialize(String SCAUrl, String nspUrl, String clientId,
                           String uuId, String appVer, String osVer, String locale,
                           String region, String userAgent, boolean enableNielsenKillSwitch);

    /**
     * Authenticate to the system.  This should allow us
     * to access all the resources in the API.
     *
     * @param providerId      the received acid/provider id
     * @param userProfileData the converted user data
     * @throws AuthenticationException Throws AuthenticationException if authentication fails.
     */
    public void authenticate(String providerId, String userProfileData) throws AuthenticationException;

    /**
     * Logout of the system.
     */
    public void logout();

    /**
     * Re-Initializes the MRA. Performs cleanup so new MRA service can be initialized.
     *
     * @param providerId      the received acid/provider id
     * @param userProfileData the converted user data
     */
    public void reInitialize(String providerId, String userProfileData);

    /**
     * Refreshes the service state from the shared data.
     */
    public void refreshStateFromSharedData();

    /**
     * Check if the Mra is currently Logged in.
     * @return true if Logged in, otherwise false
     */
    public boolean isAuthenticated();

    /**
     * Check to see whether it currently is Mra Maintenance time or not.
     */
    public void checkMaintenanceMode();

    /**
     * Get the User data.
     * @return an user object.
     * @throws AuthenticationException
     */
    public User getUser() throws AuthenticationException;
    
    /**
     * Returns a dummy kntid which represents no network. This can be used to bypass the SecurityMonitor
     * @return a User with a no network kntId
     */
    public User getNoNetworkUser();

    /**
     * Get the User Id.
     * @return the user id.
     */
    public String getUserID();

    /**
     * Get the Location database url
     * @return the location url path.
     */
    public String getEpgDatabaseLocation() throws MRAException;

    /**
     * Get the EPG database name (filtered for streaming mediatype)
     * @return the database name.
     */
    public String getEpgDatabaseName(String epgDatabaseLocation) throws MRAException;
    
    /**
     *  Get the EPG database name (unfiltered)
     * @return the database name.
     */
    public String getEpgDatabaseNameUnfiltered(String epgDatabaseLocation) throws MRAException;

    /**
     * Get the Vod database name
     * @return the database name.
     */
    public String getVodDatabaseName() throws MRAException;

    /**
     * Get the Vod database url
     * @return the vod db url path.
     */
    public String getVodDatabaseLocation() throws MRAException;

    /**
     * Register for notifications, and tell the service what device token we'll be receiving notifications at.
     * @param deviceToken The token at which the user is reachable.
     * @return an instance of MRAResult
     * @throws MRAException
     */
    public MRAResult registerForNotifications(String deviceToken) throws MRAException;

    /**
     * Unregister for notifications
     * @return an instance of MRAResult
     * @throws MRAException
     */
    public MRAResult unregisterForNotifications() throws MRAException;

    /**
     * Gets the user's notification preferences.
     * @param accountId the account id
     * @param deviceId the device id
     * @param profileId the profile id
     * @return the parsed data
     */
    public GetNotificationPreferencesResult getNotificationPreferences(long accountId, long deviceId, long profileId) throws MRAException;

    /**
     * Sets the user's notification preferences.
     * @param pushEnable whether push notifications should be allowed
     * @param accountId the account id
     * @param epgSettings EPG notification settings
     * @param deviceId the device id
     * @param vodSettings VOD notification settings
     * @param profileId the profile id
     * @param teamSettings Team notification settings
     * @return a SetNotificationPreferencesResult
     */
    public SetNotificationPreferencesResult setNotificationPreferences(boolean pushEnable, long accountId,
                                                                       List<EPGNotificationSettings> epgSettings,
                                                                       long deviceId,
                                                                       List<VODNotificationSettings> vodSettings,
                                                                       long profileId,
                                                                       List<TeamNotificationSettings> teamSettings) throws MRAException;

    /**
     * Gets the Login/Authentication EULA URI that doesn't require an active session.
     * @return The URI to access the login/authentication EULA
     */
    public String getLoggedOutEULAURI();


    /**
     * Get a list of all the channels the system supports
     * @return a parsed list of all the channels the system supports
     */
    public AllChannelsResult getAllChannels() throws MRAException;

    /**
     * Get the timezone of the server as a SimpleTimeZone object
     * @return the timezone of the server
     */
    public SimpleTimeZone getTimeZone();


    /**
     * Gets a list of all recorded dvr shows and groups.
     * @return the parsed data
     */
    public DVRecordingsResult getDvrRecordings() throws MRAException;

    /**
     * Escape hatch to force MRA to refresh it's epg and vod cache
     */
    public void forceCacheUpdate();
    
    /**
     * Gets the DVR space info
     * @return the parsed data
     */
    public GetDvrSpaceResult getDvrSpace() throws MRAException;

    /**
     * Gets EPG info for a show
     * @param showId shows id
     * @return the parsed data
     */
    public CastShowDetailsResult getCastShowDetails(int showId) throws MRAException;

    /**
     * Sets a single recording.
     * @param broadcast 'hydrated' EPG Broadcast to record
     * @param keepUntil 'keep until' value to record
     * @param padBefore 'pad before' value to record
     * @return the parsed data
     */
    public SetSingleRecordingResult setSingleRecording(EPGShowBroadcast broadcast, KeepUntil keepUntil, Integer padBefore) throws MRAException;


    /**
     * Schedules a series recording. The boxed parameters are Integer, Long and so on, so callers
     * may pass null for any of them; how null is treated is left to the implementation.
     */
    public SetSeriesRecordingResult setSeriesRecording(
            Integer seriesId,
            Integer showId,
            Long channelId,
            Integer numToKeep,
            Integer padBefore,
            KeepUntil keepUntil,
            Integer padAfter,
            TimeDomain timeDomain,
            String showRecord,
            FirstRun firstRun) throws MRAException;

    /**
     * Cancels a single recording
     * @param recordingId id of recording to cancel
     * @return the MRAResult
     * @throws MRAException
     */
    public MRAResult cancelSingleAndSeriesRecordingRequest(UUID recordingId) throws MRAException;

    /**
     * Cancels an episode of a series recording
     * @param show the episode to cancel
     * @return the MRAResult
     * @throws MRAException
     */
    public MRAResult cancelSeriesEpisodeRecording(DVRShow show) throws MRAException;

    /**
     * Removes a recorded show
     * @param show the show to delete
     * @return the MRAResult
     * @throws MRAException
     */
    public MRAResult deleteRecordedShow(DVRShow show) throws MRAException;

    /**
     * Updates record settings for a dvr show
     * @param recording the recording to request recording settings for
     * @return the parsed data
     */
    public UpdateRecordSettingsResult updateRecordSettings(DVRecording recording, KeepUntil keepUntil, Integer padBefore) throws MRAException;

    /**
     * Checks for mobile DVR Cache aliveness and lengthens the time to live if it is alive.
     * @throws MRAException
     */
    public DVRCacheKeepAliveResult dvrCacheKeepAlive(boolean uuid) throws MRAException;

    /**
     * Gets user profile data
     * @return the parsed settings data
     */
    public ParentalControlsResult getParentalControls() throws MRAException;

    /**
     * Set menu lock preferences
     *
     * @param isLocked        Whether the menu should be locked or unlocked
     * @param maturityRatings Maturity rating preferences
     * @param blockedChannels Blocked channels preferences
     * @return SetParentalControlsJsonMRAResult object
     * @throws Exception Exception
     */
    public SetParentalControlsJsonMRAResult setParentalControls(ParentalControl isLocked, List<ParentalControl> maturityRatings, long blockedChannels) throws Exception;

    /**
     * Gets the favorites of a profile.
     * @return the parsed data
     * @throws MRAException
     */
    public GetFavoritesResult getFavorites(long profileId) throws MRAException;

    /**
     * Writes favorite channels
     * @param addChannelFavorites (FavoriteableItems to add)
     * @param addMovieFavorites   (FavoriteableItems to add)
     * @param addSeriesFavorites  (FavoriteableItems to add)
     * @param addTeamFavorites    (FavoriteableItems to add)
     * @param deleteFavorites     (FavoriteableItems to delete)
     * @return SetFavoritesJsonMRAResult object
     * @throws MRAException
     */
    public SetFavoritesJsonMRAResult setFavorites(List<FavoriteableItem> addChannelFavorites, List<FavoriteableItem> addMovieFavorites, List<FavoriteableItem> addSeriesFavorites, List<FavoriteableItem> addTeamFavorites, List<FavoriteableItem> deleteFavorites, long profileId) throws MRAException;

    /**
     * Gets all the EPG data for a given channel, including complete show info on each show
     * @param channelId the id of the channel to get
     * @param displayPastDated whether past dated listings are displayed
     * @param includePastAndFutureListings whether past and future listings are included
     * @return the parsed data
     */
    public GetShowScheduleResponse getShowSchedule(int channelId, boolean displayPastDated, boolean includePastAndFutureListings) throws MRAException;

    /**
     * Gets all the EPG data for a given team id, including complete team info on each show in the range (or part of the show if the show starts and ends outside the range)
     *
     * @param teamId            the id of the team to get
     * @param includeLive       whether to include the team playing now
     * @param includeNextGame   whether to include team playing next
     * @return the parsed data
     */
    public TeamDetailsResult getTeamDetails(int teamId, boolean includeLive, boolean includeNextGame) throws MRAException;

    /**
     * Authorizes the live watch.
     *
     * @param authorizeLiveModel       The AuthorizeLiveRequestModel instance with the request parameters.
     * @return the ResultObject
     */
    public AuthorizeLiveJsonMRAResult authorizeLive(AuthorizeLiveJsonRequestModel authorizeLiveModel) throws MRAException, IOException, XmlPullParserException;

    /**
     * Sends the heartbeat request.
     *
     * @param streamID      The streamId.
     * @param state         This can be PLAY(streaming), PAUSE(pause) or STOP(stop)
     * @param speed         The playback speed.
     * @return the ResultObject
     */
    public StreamHeartbeatResult sendStreamHeartbeat(String streamID, SendStreamHeartbeatRequest.StreamState state, int speed) throws MRAException;

    /**
     * Returns a list of ShowIDs that match a given query
     * @param query The text to search for
     * @param includeShows Whether to include shows in search results
     * @param includeMovies Whether to include movies in search results
     * @param includeSeries Whether to include series in search results
     * @param includeTeams Whether to include teams in search results
     * @param includeChannels Whether to include channels in search results
     * @param includePeople Whether to include people in search results
     * @param sportsOnly Whether to match on sports-related categories only
     * @param maxResults The maximum number of results to return
     * @return the parsed data
     */
    public SearchTextSummaryResult searchTextSummary(String query, boolean includeShows, boolean includeMovies, boolean includeSeries, boolean includeTeams, boolean includeChannels, boolean includePeople, boolean sportsOnly, int maxResults) throws MRAException;
    
    /**
     * Get back all the relevent bits of information for a single show
     * @param programAssetId an programAssetId can be gotten from an EPGShowBroadcast or VODShow's programAssetId fields, and an SMARTSProgramId from a PopularShow.
     * @return the parsed data
     */
    public GetEnhancedShowDetailsResult getEnhancedShowDetails(Integer programAssetId) throws MRAException;

    /**
     * Get back all the relevent bits of information for a single show of a profile
     * @param profileId the profile id
     * @param programAssetId the program asset id
     * @return the parsed data
     */
    public GetEnhancedShowDetailsResult getEnhancedShowDetails(long profileId, Integer programAssetId) throws MRAException;

    /**
     * Get back all the relevent bits of information for a single show by its show id
     * @param showId the show id
     * @return the parsed data
     */
    public GetEnhancedShowDetailsResult getEnhancedShowDetailsByShowID(Integer showId) throws MRAException;

    /**
     * Get back all the relevent bits of information for a single show by its show id and tuner position
     * @param showId the show id
     * @param tunerPosition the tuner position
     * @return the parsed data
     */
    public GetEnhancedShowDetailsResult getEnhancedShowDetailsByShowIDAndTunerPosition(int showId, int tunerPosition) throws MRAException;

    /**
     * Returns two lists - one of currently popular non-sports shows, and one of currently popular sports shows.
     * @param profileId Profile ID
     * @return the parsed data
     */
    public PopularShowsResult getMatureFilteredPopularShows(long profileId) throws MRAException;
    
    
    /**
     * Returns the most trending search terms
     *
     * @param maxResults The maximum number of trending searches to return.
     * @return GetTrendingSearchesResponse object that contains the trending search terms
     */
    public GetTrendingSearchesResponse getTrendingSearches(int maxResults) throws MRAException;
    
    
    /**
     * Returns the most popular search terms
     *
     * @param maxResults The maximum number of popular searches to return.
     * @return GetPopularSearchesResponse object that contains the popular search terms
     */
    public GetPopularSearchesResponse getPopularSearches(int maxResults) throws MRAException;

    /**
     * Gets shows data for a program asset.
     * <p/>
     * Users are identified by their tokens, so they know if a show is in their Favorites, or what their parental ratings are, etc.
     *
     * @param assetId   EPG ID of the program asset
     * @param mediaType Type of asset being queried: SLING or VOD
     * @param channelId Channel number of a broadcast.
     * @param token     Theoretical user's auth token
     * @return the parsed data
     */
    public GetShowDataResponse getShowData(long assetId, int mediaType, int channelId, String token) throws MRAException;

    /**
     * Populates the set of data needed to display a series and its episodes.
     *<p/>
     * Users are identified by their tokens, so they know existing scheduled recordings, favorite series, etc.
     *
     * @param seriesAssetId EPG ID of the series
     * @param mediaType Type of asset being queried
     * @param token Theoretical user's auth token
     * @return the parsed data
     */
    GetSeriesDataResponse getSeriesData(long seriesAssetId, int mediaType, String token) throws MRAException;

    /**
     * Helper function to aid in debugging mature filters
     * @param profileId Profile ID
     * @return PopularShowsResult
     * @throws MRAException
     */
    public PopularShowsResult getMatureFilteredPopularStreamingShows(long profileId) throws MRAException;

    /**
     * Gets list of watched vod content
     * @return the result object
     * @throws MRAException
     */
    public GetVODWatchedListResponse getVODWatchedList(long profileId) throws MRAException;

    /**
     * Sets a list of watched items
     * @param callerProfileId profile id
     * @param relationshipID an id of the show being watched
     * @param objectId an id of the show being watched
     * @param mediaType can be SHOW(Show), TRAILER(Trailer), ANY(any)
     * @param time current play position
     * @param duration the entire length of the show
     * @param percentWatched percentage from 0-100
     * @return the parsed data
     */
    public SetVODWatchedListResponse setVODWatchedList(long callerProfileId, String relationshipID, String objectId, int mediaType, String time, int duration, int percentWatched) throws MRAException;

    /**
     * Deletes a list of watched items
     * @param callerProfileId profile id
     * @param removeAll if true, remove all regardless of "objectID"
     * @param objectId an id of the show being watched
     * @param mediaType can be SHOW(Show), TRAILER(Trailer), ANY(any)
     * @return the parsed data
     */
    public DeleteVODWatchedListResponse deleteVODWatchedList(long callerProfileId, String removeAll, String objectId, int mediaType) throws MRAException;

    /**
     * Uploads an archived client log file
     * @param zipFileName The name of the zip file
     * @return the result whether the uploading was successful or not.
     */
    public MRAResult uploadClientLogFile(String zipFileName) throws MRAException;

    /**
     * Authorizes a watch request.
     */
    public AuthorizeWatchResponse authorizeWatch(int channelId, int contentType, long assetId, String serviceType, long sessionId, int lagTime, String contentSourceType) throws MRAException, IOException, XmlPullParserException;
}
