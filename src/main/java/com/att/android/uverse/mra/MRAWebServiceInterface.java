/*
 * Declares the MRA web service's operations: setup and background-update control, credentials and
 * authentication, and one method per server transaction, where every transaction method from
 * getVodDatabaseName onward declares MRAException. In the shown code, MRAVODTokenRetriever gets an
 * implementation from the application, calls refreshStateFromSharedData, checks isAuthenticated,
 * and only then calls authorizeVOD or authorizeWatch. Several transactions take the same arguments
 * that the request classes here serialize.
 */
package com.att.android.uverse.mra;

import com.att.android.uverse.ATTUverseApplicationInterface;
import com.att.android.uverse.Account;
import com.att.android.uverse.CastMember;
import com.att.android.uverse.Channel;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.DVRecording;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.FirstRun;
import com.att.android.uverse.KeepUntil;
import com.att.android.uverse.TimeDomain;
import com.att.android.uverse.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import org.apache.http.client.HttpClient;

/**
 * The interface for web service operations.
 */
public interface MRAWebServiceInterface {

	/**
	 * Receives the application, the server URL, the HTTP client and the device id in one call;
	 * getDeviceId and getAppServerUrl return values of the same kind.
	 */
	public void initialize(ATTUverseApplicationInterface app, String url, HttpClient httpClient, String deviceId, boolean enableBackgroundUpdate);

	public void enableBackgroundUpdates();
	
	public void disableBackgroundUpdates();
	
	public void logout();
	
	public String getDeviceId();
	
	/**
	 * 
	 * @return true if download succeeds, false otherwise (if a background update is still in progress)
	 */
	public boolean downloadUpdates();
	
	public boolean updatesAvailable();
	
	/**
	 * MRAVODTokenRetriever calls this just before isAuthenticated, so that check sees the
	 * refreshed state.
	 */
	public void refreshStateFromSharedData();
	
	public void addListener(MRAWebServiceListener listener);
	
	public void removeListener(MRAWebServiceListener listener);
	
	public void setUserID(String userID);

	public void setPassword(String password);

	/**
	 * The no-argument form takes no credentials, so they must already be present, for example
	 * through setUserID and setPassword.
	 */
	public void authenticate() throws AuthenticationException;

	public void authenticate(String userId, String password) throws AuthenticationException;

	/**
	 * When this is false, MRAVODTokenRetriever returns a null token without contacting the server.
	 */
	public boolean isAuthenticated();
	
	public String getAppServerUrl();
	
	public void setAppServerUrl(String url);
	
	public User getUser() throws AuthenticationException;

	public String getVodDatabaseName() throws MRAException;
	public String getVodDatabaseLocation() throws MRAException;

	public String getEpgDatabaseName(String dbDate) throws MRAException;
	public String getEpgDatabaseLocation() throws MRAException;
	
	
	/**
	 * Used by the content-id overload of MRAVODTokenRetriever.getVODToken, which reads the token
	 * from the result with getVodToken.
	 */
	public AuthorizeVODResult authorizeVOD(long contentId) throws MRAException;
	
	public MRAResult setVODSubs(ArrayList<Account> accounts) throws MRAException;
	
	public SearchTextSummaryResult searchTextSummary(String text,
			boolean title, boolean description, boolean season)
			throws MRAException;

	public SearchShowsWithCastCrewResult searchShowsWithCastCrew(CastMember castMember)
			throws MRAException;
	
	public SearchTextResult searchText(
			String text, boolean title, boolean description, boolean season)
			throws MRAException;

	public SearchTextDetailResult searchTextDetail(String text, String searchType,
			String searchFilter) throws MRAException;
	
	public ChannelsResult getChannels() throws MRAException;
	
	public ChannelScheduleResult getChannelSchedule(Channel channel)
			throws MRAException;
	
	public DVRecordingsResult getDvrRecordings() throws MRAException;
	
	/**
	 * The parameters match PromoteToSeriesRecordingRequest, where a null keepUntil or
	 * endpadMinutes leaves out that element.
	 */
	public PromoteToSeriesRecordingResult promoteToSeriesRecording(UUID recDefGuid,
			KeepUntil keepUntil, Integer endpadMinutes) throws MRAException;
	
	public SeriesScheduleResult getSeriesSchedule(int channelId) throws MRAException;

	public UpdateRecordSettingsResult updateRecordSettings(DVRecording recording, 
			KeepUntil keepUntil, Integer endpadMinutes) throws MRAException;
	
	public MRAResult uploadClientLogFile(String filename) throws MRAException;
	
	public SetSingleRecordingResult setSingleRecording(EPGShowBroadcast epgShow, KeepUntil keepUntil,
			Integer endPadMinutes) throws MRAException;
	
	public SetSeriesRecordingResult setSeriesRecording(Integer showId, Integer seriesId, Long startTime,
			Integer channelId, Integer tunerPosition, KeepUntil keepUntil, Integer endPadMinutes,
			TimeDomain timeDomain, String canonicalTime, FirstRun firstRun) throws MRAException;

	public MRAResult generateErrorEvent(ErrorEventType errorEventType, Date date,
			String stackTrace, String activityInfo) throws MRAException;
    
    public MRAResult addFavoriteSeries(long seriesId) throws MRAException;
	
    public MRAResult removeFavoriteSeries(long seriesId) throws MRAException;
    
    /**
     * RemoveFavoriteChannelRequest takes the same Channel, rejects null with
     * IllegalArgumentException and sends its channel id and tuner position.
     */
    public MRAResult removeFavoriteChannel(Channel oldFavorite) throws MRAException;

    public MRAResult addFavoriteChannel(Channel newFavorite) throws MRAException;
    
    public MRAResult setFavoriteChannels(ArrayList<Channel> favorites) throws MRAException;
    
    public MRAResult cancelSeriesEpisodeRecording(DVRShow recording) throws MRAException;

	public MRAResult removeOldestDevice() throws MRAException;

    public MRAResult deleteRecordedShow(DVRShow recording) throws MRAException;

	public DVRCacheKeepAliveResult dvrCacheKeepAlive(boolean isActive) throws MRAException;
	
	/**
	 * getVODTerms and getVODSubs take no arguments, which matches request classes whose bodies
	 * carry only the AuthToken.
	 */
	public VODTermsResult getVODTerms() throws MRAException;
	
	/**
	 * MRAVODTokenRetriever passes the catalog release date, the catalog's last-updated value as
	 * text, delivery 1 (download) or 2 (streaming), network 1 (wifi) or 2 (cell), and the content
	 * id.
	 */
	public AuthorizeWatchResult authorizeWatch(String currentReleaseDate, String lastVODCatUpdate, Integer delivery, Integer network, Long contentId) throws MRAException;
	
	public UnsubscribeVODResult unsubscribeVOD() throws MRAException;
	
	public MRAResult subscribeVOD() throws MRAException;
	
	public VODSubsResult getVODSubs() throws MRAException;
	
	/**
	 * Takes no arguments, matching the favorite-shows request classes whose bodies carry only the
	 * AuthToken.
	 */
	public FavoriteShowsSummaryResult getFavoriteShowsSummary() throws MRAException;
	
	public FavoriteShowsScheduleResult getFavoriteShowsSchedule() throws MRAException;
	
	public MRAResult setUserDetails(Boolean filterMatureContent,
			Boolean filterSDSearch, Boolean filterRepeatsSearch,
			String searchCategories) throws MRAException;
	
	/**
	 * The two parameters match the fields GetShowDetailsRequest serializes, in the order StartTime
	 * then TunerPosition, and neither may be null there.
	 */
	public ShowDetailsResult getShowDetails(
			Integer tunerPosition, Long startTime) throws MRAException;

	public MRAResult cancelSingleAndSeriesRecordingRequest(UUID recordingGuid) throws MRAException;

}
