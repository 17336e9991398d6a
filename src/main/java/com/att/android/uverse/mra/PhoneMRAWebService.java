/*
 * Talks to the MRA server for the phone app. Each data call builds an XML request from the current
 * server URL and token, sends it through the shared HttpClient, parses the reply into a result
 * object and checks its status. Sign-in first asks for user details without a token to find the
 * authentication server. It then gets an app token, with a TGuard password step when the first
 * attempt is refused with one of four TGuard codes. Finally it loads user and feature details and
 * copies the signed-in state into the application. userId, password, authToken, user and
 * appServerUrl are shared by all calls; refreshStateFromSharedData reloads them and logout clears
 * most of them.
 */
package com.att.android.uverse.mra;

import android.os.Build;

import com.att.android.uverse.ATTUverseApplicationInterface;
import com.att.android.uverse.Account;
import com.att.android.uverse.CastMember;
import com.att.android.uverse.Channel;
import com.att.android.uverse.DVRecording;
import com.att.android.uverse.FirstRun;
import com.att.android.uverse.KeepUntil;
import com.att.android.uverse.TimeDomain;
import com.att.android.uverse.User;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.network.http.UverseHttpRequest;
import com.att.android.uverse.util.FormatDateUtils;
import com.att.android.uverse.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The phone app's web service: the MRA data service calls of {@link MRAWebServiceInterface},
 * sent with the app's HttpClient and read into the XML results. Sign-in runs the authentication
 * server's flow (TGuard password step when it asks for one), then reads the user details.
 */
public class PhoneMRAWebService implements MRAWebServiceInterface {
	public static final String TAG = "PhoneMRAWebService";
	/**
	 * Sent as the client source in every authentication request.
	 */
	private static final String CLIENT_SOURCE = "android";

	private ATTUverseApplicationInterface app;
	private HttpClient httpClient;
	private String deviceId;
	/**
	 * When true, a successful sign-in starts the cache monitor service.
	 */
	private boolean backgroundUpdates;
	/**
	 * Base URL for data requests. initialize sets it only while it is still null, and a sign-in
	 * replaces it with the base URL the authentication server returns.
	 */
	private String appServerUrl;
	private String userId;
	private String password;
	/**
	 * App token from the last successful sign-in, sent with every data request. It is null when
	 * signed out or after a rejected sign-in.
	 */
	private String authToken;
	private User user;
	/**
	 * Copy-on-write, so listeners can be added or removed while downloadUpdates is iterating over
	 * them.
	 */
	private final List<MRAWebServiceListener> listeners = new CopyOnWriteArrayList<MRAWebServiceListener>();

	/**
	 * Must run before any other call, because app and httpClient are used without null checks. The
	 * given URL is taken only when none is set yet, so a URL from an earlier sign-in or from
	 * setAppServerUrl survives re-initialization.
	 */
	public void initialize(ATTUverseApplicationInterface app, String url, HttpClient httpClient, String deviceId, boolean enableBackgroundUpdate) {
		this.app = app;
		this.httpClient = httpClient;
		this.deviceId = deviceId;
		this.backgroundUpdates = enableBackgroundUpdate;
		if (appServerUrl == null) {
			appServerUrl = url;
		}
		// Loads the stored sign-in, so a previous session's token and user work without signing in
		// again.
		refreshStateFromSharedData();
	}

	public void enableBackgroundUpdates() {
		backgroundUpdates = true;
		if (user != null) {
			// Started only when a user is held, because the polling interval comes from that user.
			app.startCacheMonitorService(keepAliveInterval(user), true);
		}
	}

	/** The user's DVRCacheKeepAlive interval in seconds, 300 when the server gave none. */
	private static int keepAliveInterval(User user) {
		return user.getKeepAliveInterval() != null ? user.getKeepAliveInterval() : 300;
	}

	public void disableBackgroundUpdates() {
		backgroundUpdates = false;
		app.stopCacheMonitorService();
	}

	/**
	 * Clears the token, user and password both here and in the application. userId is kept, but
	 * with no password getUser will not sign in again and throws InvalidLoginException instead.
	 */
	public void logout() {
		authToken = null;
		user = null;
		password = null;
		app.setAuthToken(null);
		app.setPassword(null);
		app.setUser(null);
		app.setLoggedIn(false);
		app.stopCacheMonitorService();
	}

	public String getDeviceId() {
		return deviceId;
	}

	/** Fetches the DVR recordings into the data manager and tells the listeners. */
	public boolean downloadUpdates() {
		try {
			// If this request fails, the DVR cache is left as it was and no listener is told.
			DVRecordingsResult result = getDvrRecordings();
			app.getDataManager().replaceDvrCache(result.getRecordings());
			for (MRAWebServiceListener l : listeners) {
				l.onDownloadComplete();
			}
			return true;
		} catch (MRAException e) {
			Log.w(TAG, "Could not download updates", e);
			return false;
		}
	}

	public boolean updatesAvailable() {
		// Tells only whether a token is held, not whether the server has anything new.
		return authToken != null;
	}

	/** Takes the signed-in state that the application keeps. */
	public void refreshStateFromSharedData() {
		// Each field is overwritten, and is set to null when the application holds none.
		userId = app.getMemberID();
		password = app.getPassword();
		authToken = app.getAuthToken();
		user = app.getUser_2();
	}

	public void addListener(MRAWebServiceListener listener) {
		listeners.add(listener);
	}

	public void removeListener(MRAWebServiceListener listener) {
		listeners.remove(listener);
	}

	public void setUserID(String userID) {
		this.userId = userID;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void authenticate() throws AuthenticationException {
		// Uses the stored credentials. post calls this to renew an expired token.
		authenticate(userId, password);
	}

	public void authenticate(String userId, String password) throws AuthenticationException {
		// Rejects before any network call when the user id is shorter than 2 characters after
		// trimming, or the password is shorter than 2 characters. For example, " a " trims to "a"
		// and is refused.
		if (userId == null || userId.trim().length() < 2 || password == null || password.length() < 2) {
			app.setLastLoginRejected(true);
			// Thrown outside the try, so rejected() does not run: the token is kept and no
			// last-login exception is stored.
			throw new InvalidLoginException();
		}
		// The trimmed, lower-cased id is what gets stored on success. The password is sent
		// unchanged.
		userId = userId.trim().toLowerCase();
		try {
			// The user details, asked for without a token, name the authentication server.
			String authUrl = getAuthenticationUrl();
			// getAuthenticationUrl returns null in this class, so every sign-in here takes this
			// branch.
			if (authUrl == null) {
				UserDetailsResult anonymous = new UserDetailsResult();
				execute(new UserDetailsRequest(getServerUrl(), null), anonymous);
				authUrl = anonymous.getAuthenticationUrl();
			}
			// A blank server answer counts as missing.
			if (authUrl == null || authUrl.trim().length() == 0) {
				throw new AuthenticationException("Authentication Url not specified and could not fetch from server.");
			}
			AuthenticationResult authResult = new AuthenticationResult();
			// The first attempt carries no ATS token.
			execute(authenticateRequest(authUrl, null), authResult);
			StatusCode status = authResult.getStatusCode();
			// Any of these four codes means the server wants a TGuard password step before it will
			// issue an app token.
			if (status == StatusCode.T_GUARD_INVALID_APP_TOKEN || status == StatusCode.T_GUARD_EXPIRED_ATS_TOKEN
					|| status == StatusCode.T_GUARD_ACCESS_ID_LOCK_LEVEL_1 || status == StatusCode.T_GUARD_ACCESS_ID_LOCK_LEVEL_2) {
				TGAuthResult tgResult = new TGAuthResult();
				UverseHttpRequest tgRequest = new TGAuthenticateRequest(authResult.getTGurl(), authResult.getTGAppId(), userId, password, true);
				// The TGuard reply is read as a plain string through send rather than through the
				// XML pull parser.
				tgResult.parse(send(tgRequest));
				// A missing or empty ATS token means the password step failed, and the TGuard
				// result is wrapped so the caller can see its reason.
				if (tgResult.getAtsToken() == null || tgResult.getAtsToken().length() == 0) {
					throw new AuthenticationException(new TGStatusCodeException(tgResult));
				}
				authResult = new AuthenticationResult();
				// The second attempt carries the ATS token, and its status replaces the first one
				// for the checks below.
				execute(authenticateRequest(authUrl, tgResult.getAtsToken()), authResult);
				status = authResult.getStatusCode();
			}
			// An expiration warning still counts as success: its description goes to the
			// application so the user can be warned, and sign-in continues.
			if (status == StatusCode.CLIENT_EXPIRATION_WARNING) {
				app.setWarnUserClientAboutToExpire(authResult.getDescription());
			} else if (status != StatusCode.SUCCESS) {
				throw new AuthenticationException(new MRAStatusCodeException(authResult));
			}
			// Keeps the current URL when no base URL comes back. The detail calls below already go
			// to the new URL through getServerUrl.
			appServerUrl = authResult.getBaseUrl() != null ? authResult.getBaseUrl() : appServerUrl;
			// Set before the detail calls because they need it. If they fail, rejected clears it
			// again.
			authToken = authResult.getAppToken();

			UserDetailsResult details = new UserDetailsResult();
			execute(new UserDetailsRequest(getServerUrl(), authToken), details);
			checkStatus(details);
			User signedIn = details.getUser();
			// The feature result starts from the user just loaded and hands that user back with
			// the WATCH features applied.
			FeatureDetailsResult features = new FeatureDetailsResult(signedIn);
			execute(new FeatureDetailsRequest(getServerUrl(), authToken, new String[] { "WATCH" }), features);
			checkStatus(features);
			signedIn = features.getUser();
			Map<String, String> rules = features.getStreamingRules();
			// Each flag is set only when the server sent it. A value that is not a decimal integer
			// throws NumberFormatException, which the last catch turns into an
			// AuthenticationException.
			if (rules.get("StrBasicPkgFlags") != null) {
				signedIn.setStrBasicPkgFlags(Integer.parseInt(rules.get("StrBasicPkgFlags")));
			}
			if (rules.get("StrGenrePkgFlags") != null) {
				signedIn.setStrGenrePkgFlags(Integer.parseInt(rules.get("StrGenrePkgFlags")));
			}
			Map<String, String> downloadRules = features.getDownloadRules();
			if (downloadRules.get("DlBasicPkgFlags") != null) {
				signedIn.setDlBasicPkgFlags(Integer.parseInt(downloadRules.get("DlBasicPkgFlags")));
			}
			if (downloadRules.get("DlGenrePkgFlags") != null) {
				signedIn.setDlGenrePkgFlags(Integer.parseInt(downloadRules.get("DlGenrePkgFlags")));
			}
			// The user, id and password are written only after every step above has succeeded. A
			// failed sign-in therefore keeps the previous user, although the token and server URL
			// may already have changed.
			this.userId = userId;
			this.password = password;
			this.user = signedIn;
			app.setMemberID(userId);
			app.setPassword(password);
			app.setAuthToken(authToken);
			app.setTimeZone(authResult.getTimeZone());
			app.setUser(signedIn);
			app.setLastLoginRejected(false);
			app.setLastLoginException(null);
			if (backgroundUpdates) {
				// as LiveMRAWebService: poll at the user's keep-alive interval, update first (the
				// DVR sync screen waits for that first, forced update)
				app.startCacheMonitorService(keepAliveInterval(signedIn), true);
			}
		} catch (AuthenticationException e) {
			// AuthenticationExceptions pass through unchanged, while status failures and any other
			// exception are wrapped. Every path clears the token and records the rejection before
			// rethrowing.
			rejected(e);
			throw e;
		} catch (MRAStatusCodeException e) {
			AuthenticationException ae = new AuthenticationException(e);
			rejected(ae);
			throw ae;
		} catch (Exception e) {
			AuthenticationException ae = new AuthenticationException("Could not authenticate. Exception: ", e);
			rejected(ae);
			throw ae;
		}
	}

	/**
	 * Only the token is dropped; the user and password stay. isAuthenticated therefore turns false
	 * while getUser still returns the old user.
	 */
	private void rejected(AuthenticationException e) {
		authToken = null;
		app.setLastLoginRejected(true);
		app.setLastLoginException(e);
	}

	/**
	 * Identifies the client by the app's package name, the device id and the device model.
	 * atsToken is null on the first attempt.
	 */
	private AuthenticateRequest authenticateRequest(String authUrl, String atsToken) throws Exception {
		return new AuthenticateRequest(authUrl, atsToken, app.getClass().getPackage().getName(), deviceId,
				CLIENT_SOURCE, Build.MODEL, "1", Build.MODEL, "0");
	}

	public boolean isAuthenticated() {
		return authToken != null && user != null;
	}

	public String getAppServerUrl() {
		return appServerUrl;
	}

	public void setAppServerUrl(String url) {
		this.appServerUrl = url;
	}

	/** The authentication server; when none is set, the app server names it at each sign-in. */
	public String getAuthenticationUrl() {
		return null;
	}

	/**
	 * Every request is built with this URL, so a subclass can send requests elsewhere by
	 * overriding it.
	 */
	protected String getServerUrl() {
		return getAppServerUrl();
	}

	/**
	 * Signs in lazily when no user is held but both credentials are. If there is still no user
	 * afterwards, or there were no credentials, it throws InvalidLoginException.
	 */
	public User getUser() throws AuthenticationException {
		if (user == null && userId != null && password != null) {
			authenticate();
		}
		if (user == null) {
			throw new InvalidLoginException();
		}
		return user;
	}

	public String getVodDatabaseName() throws MRAException {
		return "dshows2_m.s3db";
	}

	public String getVodDatabaseLocation() throws MRAException {
		return getUser().getVodURL();
	}

	public String getEpgDatabaseName(String dbDate) throws MRAException {
		// For example, head end "HE1" and dbDate "d1" give "epg2_HE1_d1_m.s3db".
		return String.format("epg2_%s_%s_%s.s3db", getUser().getHeadEndId(), dbDate, "m");
	}

	public String getEpgDatabaseLocation() throws MRAException {
		return getUser().getEpgURL();
	}

	// ---------- Requests ----------

	public AuthorizeVODResult authorizeVOD(long contentId) throws MRAException {
		// Each request is built inside a lambda so post can build it again after signing in anew,
		// picking up the new token and server URL.
		return post(() -> new AuthorizeVODRequest(getServerUrl(), authToken, contentId), new AuthorizeVODResult());
	}

	public MRAResult setVODSubs(ArrayList<Account> accounts) throws MRAException {
		return post(() -> new SetVODSubsRequest(getServerUrl(), authToken, accounts), new XmlMRAResult("SetVODSubsResp"));
	}

	public SearchTextSummaryResult searchTextSummary(String text, boolean title, boolean description, boolean season) throws MRAException {
		// getUser may sign in first. The repeat and SD filters come from the signed-in user's
		// settings each time the request is built.
		return post(() -> new SearchTextSummaryRequest(getServerUrl(), authToken, text, title, description, season, true,
				getUser().isFilterRepeatSearch(), getUser().isFilterSdSearch(), false),
				new SearchTextSummaryResult());
	}

	public SearchShowsWithCastCrewResult searchShowsWithCastCrew(CastMember castMember) throws MRAException {
		return post(() -> new SearchShowsWithCastCrewRequest(getServerUrl(), authToken, castMember.getCastID()),
				new SearchShowsWithCastCrewResult());
	}

	public SearchTextResult searchText(String text, boolean title, boolean description, boolean season) throws MRAException {
		return post(() -> new SearchTextRequest(getServerUrl(), authToken, text, title, description, season), new SearchTextResult());
	}

	public SearchTextDetailResult searchTextDetail(String text, String searchType, String searchFilter) throws MRAException {
		return post(() -> new SearchTextDetailRequest(getServerUrl(), authToken, text, searchType, searchFilter),
				new SearchTextDetailResult());
	}

	public ChannelsResult getChannels() throws MRAException {
		return post(() -> new GetChannelsRequest(getServerUrl(), authToken), new ChannelsResult());
	}

	public ChannelScheduleResult getChannelSchedule(Channel channel) throws MRAException {
		return post(() -> new GetChannelScheduleRequest(getServerUrl(), authToken, channel.getChannelID(), channel.getTunerPosition()),
				new ChannelScheduleResult());
	}

	public DVRecordingsResult getDvrRecordings() throws MRAException {
		return post(() -> new GetDvrRecordingsRequest(getServerUrl(), authToken), new DVRecordingsResult());
	}

	public PromoteToSeriesRecordingResult promoteToSeriesRecording(UUID recDefGuid, KeepUntil keepUntil, Integer endpadMinutes) throws MRAException {
		return post(() -> new PromoteToSeriesRecordingRequest(getServerUrl(), authToken, recDefGuid, keepUntil, endpadMinutes),
				new PromoteToSeriesRecordingResult());
	}

	public SeriesScheduleResult getSeriesSchedule(int seriesId) throws MRAException {
		return post(() -> new GetSeriesScheduleRequest(getServerUrl(), authToken, seriesId),
				new SeriesScheduleResult(app.getDataManager(), seriesId));
	}

	public UpdateRecordSettingsResult updateRecordSettings(DVRecording recording, KeepUntil keepUntil, Integer endpadMinutes) throws MRAException {
		return post(() -> new UpdateRecordSettingsRequest(getServerUrl(), authToken, recording.getRecDefGuid(), keepUntil, endpadMinutes),
				new UpdateRecordSettingsResult());
	}

	public MRAResult uploadClientLogFile(String logData) throws MRAException {
		return post(() -> new UploadClientLogFileRequest(getServerUrl(), authToken, Build.VERSION.RELEASE, logData),
				new XmlMRAResult(XmlMRAResult.ROOT_ELEM_UPLOAD_CLIENT_LOG_FILE));
	}

	public SetSingleRecordingResult setSingleRecording(EPGShowBroadcast epgShow, KeepUntil keepUntil, Integer endPadMinutes) throws MRAException {
		return post(() -> new SetSingleRecordingRequest(getServerUrl(), authToken, epgShow.getTunerPosition(), epgShow.getShowID(),
				epgShow.getChannelID(), epgShow.getStartTime(), keepUntil, endPadMinutes), new SetSingleRecordingResult());
	}

	public SetSeriesRecordingResult setSeriesRecording(Integer showId, Integer seriesId, Long startTime, Integer channelId,
			Integer tunerPosition, KeepUntil keepUntil, Integer endPadMinutes, TimeDomain timeDomain, String canonicalTime,
			FirstRun firstRun) throws MRAException {
		return post(() -> new SetSeriesRecordingRequest(getServerUrl(), authToken, showId, seriesId, startTime, channelId, tunerPosition,
				keepUntil, endPadMinutes, timeDomain, canonicalTime, firstRun), new SetSeriesRecordingResult());
	}

	public MRAResult generateErrorEvent(ErrorEventType errorEventType, Date date, String stackTrace, String activityInfo) throws MRAException {
		// The time is sent in whole seconds, so 1,500,000,999 ms becomes 1500000.
		return post(() -> new GenerateErrorEventRequest(getServerUrl(), authToken, Build.VERSION.RELEASE, errorEventType.toString(),
				date.getTime() / 1000, activityInfo, stackTrace), new XmlMRAResult("GenerateErrorEventResp"));
	}

	public MRAResult addFavoriteSeries(long seriesId) throws MRAException {
		return post(() -> new AddFavoriteSeriesRequest(getServerUrl(), authToken, seriesId), new XmlMRAResult("AddFavoriteSeriesResp"));
	}

	public MRAResult removeFavoriteSeries(long seriesId) throws MRAException {
		return post(() -> new RemoveFavoriteSeriesRequest(getServerUrl(), authToken, seriesId), new XmlMRAResult("RemoveFavoriteSeriesResp"));
	}

	public MRAResult removeFavoriteChannel(Channel oldFavorite) throws MRAException {
		return post(() -> new RemoveFavoriteChannelRequest(getServerUrl(), authToken, oldFavorite), new XmlMRAResult("RemoveFavoriteChannelResp"));
	}

	public MRAResult addFavoriteChannel(Channel newFavorite) throws MRAException {
		return post(() -> new AddFavoriteChannelRequest(getServerUrl(), authToken, newFavorite), new XmlMRAResult("AddFavoriteChannelResp"));
	}

	public MRAResult setFavoriteChannels(ArrayList<Channel> favorites) throws MRAException {
		return post(() -> new SetFavoriteChannelsRequest(getServerUrl(), authToken, favorites), new XmlMRAResult("SetFavoriteChannelsResp"));
	}

	public MRAResult cancelSeriesEpisodeRecording(DVRShow recording) throws MRAException {
		return post(() -> new CancelSeriesEpisodeRecordingRequest(getServerUrl(), authToken, recording.getRecProgGuid()),
				new XmlMRAResult(XmlMRAResult.ROOT_ELEM_CANCEL_SERIES_EPISODE_RECORDING_RESP));
	}

	public MRAResult removeOldestDevice() throws MRAException {
		return post(() -> new RemoveOldestDeviceRequest(getServerUrl(), authToken), new XmlMRAResult("RemoveOldestDeviceResp"));
	}

	public MRAResult deleteRecordedShow(DVRShow recording) throws MRAException {
		return post(() -> new DeleteRecordedShowRequest(getServerUrl(), authToken, recording.getRecEventGuid()),
				new XmlMRAResult(XmlMRAResult.ROOT_ELEM_DELETE_RECORDED_SHOW_RESP));
	}

	public DVRCacheKeepAliveResult dvrCacheKeepAlive(boolean isActive) throws MRAException {
		return post(() -> new DVRCacheKeepAliveRequest(getServerUrl(), authToken, isActive), new DVRCacheKeepAliveResult());
	}

	public VODTermsResult getVODTerms() throws MRAException {
		return post(() -> new GetVODTermsRequest(getServerUrl(), authToken), new VODTermsResult());
	}

	public AuthorizeWatchResult authorizeWatch(String currentReleaseDate, String lastVODCatUpdate, Integer delivery, Integer network, Long contentId) throws MRAException {
		return post(() -> new AuthorizeWatchRequest(getServerUrl(), authToken, currentReleaseDate, lastVODCatUpdate, delivery, network, contentId),
				new AuthorizeWatchResult());
	}

	public UnsubscribeVODResult unsubscribeVOD() throws MRAException {
		return post(() -> new UnsubscribeVODRequest(getServerUrl(), authToken), new UnsubscribeVODResult());
	}

	public MRAResult subscribeVOD() throws MRAException {
		return post(() -> new SubscribeVODRequest(getServerUrl(), authToken), new XmlMRAResult(XmlMRAResult.ROOT_ELEM_SUBSCRIBE_VOD_RESP));
	}

	public VODSubsResult getVODSubs() throws MRAException {
		return post(() -> new GetVODSubsRequest(getServerUrl(), authToken), new VODSubsResult());
	}

	public FavoriteShowsSummaryResult getFavoriteShowsSummary() throws MRAException {
		return post(() -> new GetFavoriteShowsSummaryRequest(getServerUrl(), authToken), new FavoriteShowsSummaryResult());
	}

	public FavoriteShowsScheduleResult getFavoriteShowsSchedule() throws MRAException {
		return post(() -> new GetFavoriteShowsScheduleRequest(getServerUrl(), authToken), new FavoriteShowsScheduleResult());
	}

	public MRAResult setUserDetails(Boolean filterMatureContent, Boolean filterSDSearch, Boolean filterRepeatsSearch, String searchCategories) throws MRAException {
		return post(() -> new SetUserDetailsRequest(getServerUrl(), authToken, filterMatureContent, filterSDSearch, filterRepeatsSearch, searchCategories),
				new XmlMRAResult("SetUserDetailsResp"));
	}

	public ShowDetailsResult getShowDetails(Integer tunerPosition, Long startTime) throws MRAException {
		return post(() -> new GetShowDetailsRequest(getServerUrl(), authToken, tunerPosition, startTime), new ShowDetailsResult());
	}

	public MRAResult cancelSingleAndSeriesRecordingRequest(UUID recordingGuid) throws MRAException {
		return post(() -> new CancelSingleAndSeriesRecordingRequest(getServerUrl(), authToken, recordingGuid),
				new XmlMRAResult(XmlMRAResult.ROOT_ELEM_CANCEL_SINGLE_AND_SERIES_RECORDING_RESP));
	}

	/** Sends the request and reads its answer into the result, signing in again once when the token has expired. */
	private <T extends XmlMRAResult> T post(RequestFactory factory, T result) throws MRAException {
		try {
			executeHttp(factory.create(), result);
			// Only these two token codes trigger a new sign-in. That sign-in needs a stored userId
			// and password, and if it fails the call ends.
			if (result.getStatusCode() == StatusCode.INVALID_TOKEN || result.getStatusCode() == StatusCode.T_GUARD_INVALID_APP_TOKEN) {
				authenticate();
				executeHttp(factory.create(), result);
			}
		} catch (MRAException e) {
			// MRA exceptions pass through unchanged. Anything else, such as an I/O or XML error,
			// is wrapped as an MRAException.
			throw e;
		} catch (Exception e) {
			throw new MRAException("MRA request failed", e);
		}
		// The status is checked outside the try, so a bad status reaches the caller as
		// MRAStatusCodeException. This includes a token code that persists after the retry.
		checkStatus(result);
		return result;
	}

	private interface RequestFactory {
		/**
		 * Returns either a UverseHttpRequest or a ready HttpUriRequest, and executeHttp accepts
		 * both.
		 */
		Object create() throws Exception;
	}

	private void checkStatus(MRAResult result) throws MRAStatusCodeException {
		// These five codes count as success. Any other status throws with the whole result
		// attached.
		switch (result.getStatusCode()) {
			case SUCCESS:
			case FAVORITES_ARE_SYNCED:
			case FAVORITES_NOT_IN_SYNC:
			case NO_FAVORITE_SHOWS:
			case CLIENT_EXPIRATION_WARNING:
				return;
			default:
				throw new MRAStatusCodeException(result);
		}
	}

	private void execute(UverseHttpRequest request, XmlMRAResult result) throws Exception {
		executeHttp(request, result);
	}

	private void executeHttp(Object request, XmlMRAResult result) throws IOException, XmlPullParserException, MRAException {
		// A UverseHttpRequest is converted first. Any other object is cast, so it must be an
		// HttpUriRequest.
		HttpResponse response = httpClient.execute(request instanceof UverseHttpRequest
				? toHttp((UverseHttpRequest) request) : (HttpUriRequest) request);
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			// A null encoding lets the parser detect the encoding from the XML itself.
			parser.setInput(response.getEntity().getContent(), null);
			result.parse(parser);
		} finally {
			// Runs even after a parse error, so the response body is consumed and the HttpClient
			// connection is released for the next request.
			if (response.getEntity() != null) {
				response.getEntity().consumeContent();
			}
		}
	}

	private String send(UverseHttpRequest request) throws IOException {
		HttpResponse response = httpClient.execute(toHttp(request));
		// Reads the whole body as UTF-8 text for the TGuard reply.
		return org.apache.http.util.EntityUtils.toString(response.getEntity(), "UTF-8");
	}

	private static HttpUriRequest toHttp(UverseHttpRequest request) {
		HttpUriRequest http;
		// POST sends the body, when there is one, as bytes with the request's content type. Any
		// other method becomes a GET with no body.
		if (request.getMethod() == UverseHttpRequest.Method.POST) {
			HttpPost post = new HttpPost(request.getUrl());
			if (request.getRequestBody() != null) {
				ByteArrayEntity entity = new ByteArrayEntity(request.getRequestBody().getBytes());
				entity.setContentType(request.getRequestType());
				post.setEntity(entity);
			}
			http = post;
		} else {
			http = new HttpGet(request.getUrl());
		}
		// Every header the request defines is copied to the HTTP request.
		for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
			http.addHeader(header.getKey(), header.getValue());
		}
		return http;
	}
}
