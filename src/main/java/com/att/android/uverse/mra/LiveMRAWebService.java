/*
 * Acts as the app's single gateway to the remote media service. It logs the user in, keeps the
 * resulting tokens, user record and time zone in memory, mirrors them into the authentication
 * state manager, and then builds one request object per service call and sends it with the current
 * token. Nearly every call goes through executeAuthenticatedRequest, which runs the request on the
 * service executor, reports timing, posts a maintenance-mode event and maps the status code to a
 * normal return, a re-login with one retry, a parental-controls refresh or an
 * MRAStatusCodeException. initialize must run before any request, because it creates the service
 * executor, and refreshStateFromSharedData restores a persisted session. Logout tears the session
 * down in a fixed order, so the remote calls that still need the token run before the token is
 * cleared.
 */
package com.att.android.uverse.mra;

import android.content.Context;
import android.database.SQLException;
import android.net.Uri;

import com.att.android.uverse.DVRecording;
import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.FirstRun;
import com.att.android.uverse.KeepUntil;
import com.att.android.uverse.ParentalControl;
import com.att.android.uverse.ParentalControlsManager;
import com.att.android.uverse.R;
import com.att.android.uverse.SponsoredApp;
import com.att.android.uverse.SponsorshipData;
import com.att.android.uverse.TimeDomain;
import com.att.android.uverse.User;
import com.att.android.uverse.analytics.INewRelicWrapper;
import com.att.android.uverse.analytics.proxy.AnalyticsEngineProxy;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.database.HomePageSettingsProvider;
import com.att.android.uverse.database.SponsorshipDataProxyProvider;
import com.att.android.uverse.database.SponsorshipDataStateProvider;
import com.att.android.uverse.event.events.MaintenanceModeEvent;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.model.favorite.FavoriteableItem;
import com.att.android.uverse.mra.caching.Cacheable;
import com.att.android.uverse.mra.caching.MRARequestCache;
import com.att.android.uverse.mra.channel_explore.GetChannelScheduledShowsReq;
import com.att.android.uverse.mra.channel_explore.GetChannelScheduledShowsResponse;
import com.att.android.uverse.mra.json.AuthorizeLiveJsonMRARequest;
import com.att.android.uverse.mra.json.AuthorizeLiveJsonMRAResult;
import com.att.android.uverse.mra.json.AuthorizeLiveJsonRequestModel;
import com.att.android.uverse.mra.json.JsonConvertable;
import com.att.android.uverse.mra.json.SetParentalControlsJsonMRARequest;
import com.att.android.uverse.mra.json.SetParentalControlsJsonMRAResult;
import com.att.android.uverse.mra.json.enhancedshowdetails.GetEnhancedShowDetailsPostRequestByExtShowId;
import com.att.android.uverse.mra.json.enhancedshowdetails.GetEnhancedShowDetailsPostRequestByShowId;
import com.att.android.uverse.mra.json.enhancedshowdetails.GetEnhancedShowDetailsPostRequestByShowIdAndTunerPosition;
import com.att.android.uverse.mra.json.enhancedshowdetails.GetEnhancedShowDetailsPostRequestByStartTimeAndTunerPosition;
import com.att.android.uverse.mra.json.enhancedshowdetails.GetEnhancedShowDetailsResult;
import com.att.android.uverse.mra.json.myuverse.GetFavoritesJsonMRARequest;
import com.att.android.uverse.mra.json.myuverse.GetFavoritesJsonMRAResult;
import com.att.android.uverse.mra.json.myuverse.GetFavoritesResult;
import com.att.android.uverse.mra.json.myuverse.MyHomePageDataJsonMRARequest;
import com.att.android.uverse.mra.json.myuverse.MyHomePageDataJsonMRAResult;
import com.att.android.uverse.mra.json.myuverse.MyHomePageOnDeviceRequestJson;
import com.att.android.uverse.mra.json.myuverse.MyHomePageOnTvRequestJson;
import com.att.android.uverse.mra.json.myuverse.SetFavoritesJsonMRARequest;
import com.att.android.uverse.mra.json.myuverse.SetFavoritesJsonMRAResult;
import com.att.android.uverse.mra.json.searchdata.GetPopularSearchesRequest;
import com.att.android.uverse.mra.json.searchdata.GetPopularSearchesResponse;
import com.att.android.uverse.mra.json.searchdata.GetTrendingSearchesRequest;
import com.att.android.uverse.mra.json.searchdata.GetTrendingSearchesResponse;
import com.att.android.uverse.mra.json.seriesdata.GetSeriesDataPostRequest;
import com.att.android.uverse.mra.json.seriesdata.GetSeriesDataResponse;
import com.att.android.uverse.mra.json.showdata.GetShowDataPostRequest;
import com.att.android.uverse.mra.json.showdata.GetShowDataResponse;
import com.att.android.uverse.mra.json.sponsorship.ReportRemoteErrorRequest;
import com.att.android.uverse.mra.json.sponsorship.ReportRemoteErrorResponse;
import com.att.android.uverse.mra.show_schedule.GetShowScheduleRequest;
import com.att.android.uverse.mra.show_schedule.GetShowScheduleResponse;
import com.att.android.uverse.mra.vod.AuthorizeWatchReq;
import com.att.android.uverse.mra.vod.AuthorizeWatchResponse;
import com.att.android.uverse.mra.vod.DeleteVODWatchedListReq;
import com.att.android.uverse.mra.vod.DeleteVODWatchedListResponse;
import com.att.android.uverse.mra.vod.GetVODNetworksReq;
import com.att.android.uverse.mra.vod.GetVODNetworksResponse;
import com.att.android.uverse.mra.vod.GetVODWatchedListReq;
import com.att.android.uverse.mra.vod.GetVODWatchedListResponse;
import com.att.android.uverse.mra.vod.SetVODWatchedListReq;
import com.att.android.uverse.mra.vod.SetVODWatchedListResponse;
import com.att.android.uverse.mra.vod.SubscribedNetwork;
import com.att.android.uverse.network.http.HttpClientProvider;
import com.att.android.uverse.network.http.UverseHttpRequest;
import com.att.android.uverse.tablet.FavoritesCache;
import com.att.android.uverse.tablet.notification.NotificationStateManager;
import com.att.android.uverse.tablet.notification.NotificationsRegistrar;
import com.att.android.uverse.tablet.remote.RemoteConnectorController;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.enums.AvailableOnDeviceType;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IMyUverseData;
import com.att.android.uverse.tablet.usecase.channels.explore.services.server.ChannelScheduledShowAsset;
import com.att.android.uverse.tablet.usecase.channels.explore.services.server.ChannelScheduledShowsFetcher;
import com.att.android.uverse.tablet.usecase.notification.EPGNotificationSettings;
import com.att.android.uverse.tablet.usecase.notification.TeamNotificationSettings;
import com.att.android.uverse.tablet.usecase.notification.VODNotificationSettings;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODSubscribedNetworksFetcher;
import com.att.android.uverse.tablet.usecase.sponsorship.MetaDataAppProvider;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.tablet.util.PopularSearchesUtil;
import com.att.android.uverse.tablet.util.ServiceConstant;
import com.att.android.uverse.tablet.util.ServiceUtils;
import com.att.android.uverse.tablet.util.TrendingSearchesUtil;
import com.att.android.uverse.tablet.util.UnenforcedBus;
import com.att.android.uverse.tablet.util.text.TextUtils;
import com.att.android.uverse.tablet.vod.VODDatabaseSyncManager;
import com.att.android.uverse.util.Base64;
import com.att.android.uverse.util.FormatDateUtils;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Bound as a singleton by the injector, so every collaborator shares one copy of the in-memory
 * session (user id, tokens, user, rejection state). That state is written through synchronized
 * setters and read without a lock by the request methods.
 */
@Singleton
public class LiveMRAWebService implements MRAWebService,
		MyUVerseHomePageContentFetcher, ChannelScheduledShowsFetcher,
		VODSubscribedNetworksFetcher, DeviceControlProvider,
		SponsorshipDataAndReportProvider, MetaDataAppProvider {

	public static final String TAG = "LiveMRAWebService";

	/**
	 * Has no initializer: its value is whatever the static block below assigns while the class
	 * loads, and it stays null until then.
	 */
	@ServiceConstant
	public static String USER_CHANGED;

	static {
		// Fills in the @ServiceConstant fields
		ServiceUtils.populateConstants(LiveMRAWebService.class);
	}

	/**
	 * Receives the lifecycle callbacks from this class: authentication start, success and failure,
	 * logout, and requests to start or stop the cache monitor service.
	 */
	private MRAWebServiceDelegate mraWebServiceDelegate;

	/**
	 * Persistent mirror of the session. Each setter here writes both the field and this manager,
	 * and refreshStateFromSharedData reads the values back into the fields.
	 */
	private AuthenticationStateManager authenticationStateManager;

	private HttpClientProvider httpClientProvider;

	private AppSettingsManager appSettingsManager;

	private AuthenticationErrorHandler authenticationErrorHandler;

	private ParentalControlsManager parentalControlsManager;

	private Context mContext;

	private VODDatabaseSyncManager vodDatabaseSyncManager;

	private HomePageSettingsProvider homePageSettingsProvider;

	private RemoteConnectorController remoteConnectorController;

	private NotificationsRegistrar notificationsRegistrar;

	private DataManager dataManager;

	private FavoritesCache favoritesCache;

	private NotificationStateManager notificationStateManager;

	private AnalyticsEngineProxy analyticsEngineProxy;

	/**
	 * Created in initialize, not in the constructor. Until then executeAuthenticatedRequest
	 * returns without sending anything. Code that calls it directly, such as logoutFromTGuard and
	 * fetchSponsorshipData, needs initialize to have run first.
	 */
	private ServiceExecutor serviceExecutor;

	/**
	 * Trimmed, lower-cased member id. authenticate sets it, it is reloaded from the state manager
	 * and logout sets it to null. isAuthenticated requires it to be non-null.
	 */
	private String userId;

	/**
	 * Token passed to every request constructor. It is replaced after each successful login or
	 * re-login, and clearUserState sets it to null.
	 */
	private String currentAuthToken;

	/**
	 * Second token, handed back to serviceExecutor.authenticate on each login and sent with the
	 * guard logout call.
	 */
	private String currentTGAuthToken;

	/**
	 * App id from the last auth packet, kept for the guard logout.
	 */
	private String appID;

	/**
	 * Pool built once in the constructor; within this class only reInitialize submits work to it.
	 */
	private Executor executor;

	private User currentUser;

	/**
	 * Set when a login throws. While it is true, getUser rethrows the stored exception, and an
	 * invalid-token response rethrows instead of logging in again. setUserID clears it when a new
	 * explicit login starts.
	 */
	private boolean loginRejected = false;

	/**
	 * Exception from the last failed login, kept so that later calls fail with the same cause.
	 */
	private AuthenticationException rejectionException;

	private SimpleTimeZone timeZone;

	/**
	 * Server address from initialize, overwritten by the base URL in each successful auth packet.
	 * It is the second choice in getServerUrl.
	 */
	private String appServerUrl;

	/**
	 * First choice in getServerUrl. The only assignment in this class sets it to null, in
	 * doReInitialize.
	 */
	private String baseUrl;

	/**
	 * When false, neither initialize nor a successful login starts the cache monitor;
	 * forceCacheUpdate starts it regardless.
	 */
	private boolean cacheKeepAlive;

	/**
	 * Wall-clock milliseconds of the last login that finished, either by succeeding or by clearing
	 * the session on failure. Each attempt compares it with its own start time so that an older
	 * failing attempt cannot wipe a newer session.
	 */
	private long lastAuthenticate = 0;

	private String clientSource;

	private String model;

	private String version;

	private String deviceId;

	private String appBuildVersion;

	private String deviceName;

	private String vodProviderFlags;

	private String mraAppVersion;

	@Inject
	private INewRelicWrapper _newRelicManager;

	@Inject
	protected UnenforcedBus eventBus;

	/**
	 * Per-instance cache used only by executeCachedAuthenticatedRequest, which serves the two
	 * popular-shows calls.
	 */
	private MRARequestCache mraRequestCache;

	/**
	 * Holds the sponsored-data flag, which logout sets to false.
	 */
	private final SponsorshipDataStateProvider sponsorshipDataStateProvider;

	/**
	 * Receives the sponsored-data proxy host and port parsed in fetchSponsorshipData.
	 */
	private final SponsorshipDataProxyProvider sponsorshipDataProxyProvider;

	/**
	 * Stores the injected collaborators and builds the request cache and the thread pool. The
	 * service executor and the device details are left for initialize, so a freshly built instance
	 * cannot send requests yet.
	 */
	@Inject
	public LiveMRAWebService(
			MRAWebServiceDelegate mraWebServiceDelegate,
			AuthenticationStateManager authenticationStateManager,
			HttpClientProvider httpClientProvider,
			AppSettingsManager appSettingsManager,
			AuthenticationErrorHandler authenticationErrorHandler,
			ParentalControlsManager parentalControlsManager,
			Context mContext,
			VODDatabaseSyncManager vodDatabaseSyncManager,
			HomePageSettingsProvider homePageSettingsProvider,
			RemoteConnectorController remoteConnectorController,
			NotificationsRegistrar notificationsRegistrar,
			DataManager dataManager,
			FavoritesCache favoritesCache,
			NotificationStateManager notificationStateManager,
			AnalyticsEngineProxy analyticsEngineProxy,
			SponsorshipDataStateProvider sponsorshipDataStateProvider,
			SponsorshipDataProxyProvider sponsorshipDataProxyProvider) {
		this.mraWebServiceDelegate = mraWebServiceDelegate;
		this.authenticationStateManager = authenticationStateManager;
		this.httpClientProvider = httpClientProvider;
		this.appSettingsManager = appSettingsManager;
		this.authenticationErrorHandler = authenticationErrorHandler;
		this.parentalControlsManager = parentalControlsManager;
		this.mContext = mContext;
		this.vodDatabaseSyncManager = vodDatabaseSyncManager;
		this.homePageSettingsProvider = homePageSettingsProvider;
		this.remoteConnectorController = remoteConnectorController;
		this.notificationsRegistrar = notificationsRegistrar;
		this.dataManager = dataManager;
		this.favoritesCache = favoritesCache;
		this.notificationStateManager = notificationStateManager;
		this.analyticsEngineProxy = analyticsEngineProxy;
		this.mraRequestCache = new MRARequestCache();
		// The pool has to exist before initialize is ever called, because reInitialize submits its
		// work to it.
		initializeExecutor();
		this.sponsorshipDataStateProvider = sponsorshipDataStateProvider;
		this.sponsorshipDataProxyProvider = sponsorshipDataProxyProvider;
	}

	/**
	 * Sizes the pool from the processor count. With 4 processors there are 4 core threads and at
	 * most 9 threads, and extra threads end after 2000 ms idle. While 4 threads are busy, new
	 * tasks wait in the 10-slot queue. Extra threads start only when that queue is full. Once 9
	 * threads are busy and 10 tasks are queued, the executor's default policy rejects further
	 * tasks with RejectedExecutionException.
	 */
	private void initializeExecutor() {
		int numProcessors = Runtime.getRuntime().availableProcessors();
		BlockingQueue<Runnable> requestQueue = new ArrayBlockingQueue<Runnable>(
				10);
		this.executor = new ThreadPoolExecutor(numProcessors, 1 + numProcessors
				* 2, 2000, TimeUnit.MILLISECONDS, requestQueue);
	}

	/**
	 * Records the device and client description and reloads the persisted session. It then
	 * confirms that an XML pull parser factory can be created and builds the service executor from
	 * these values. If the restored session still counts as authenticated, the cache monitor
	 * restarts, so an app restart resumes polling without a new login.
	 */
	@Override
	public void initialize(String appServerUrl, String clientSource,
			String model, String deviceId, String version, String appVersion,
			String appBuildVersion, String deviceName, String vodProviderFlags,
			boolean cacheKeepAlive) {
		this.appServerUrl = appServerUrl;
		this.cacheKeepAlive = cacheKeepAlive;
		this.clientSource = clientSource;
		this.model = model;
		this.version = version;
		this.deviceId = deviceId;
		this.appBuildVersion = appBuildVersion;
		this.deviceName = deviceName;
		this.vodProviderFlags = vodProviderFlags;
		this.mraAppVersion = appVersion;
		// Must come before the isAuthenticated check below, which reads the user id and user
		// record that this call restores.
		refreshStateFromSharedData();
		try {
			// The factory is created only as a probe. If no pull parser implementation is
			// available, startup stops here with a RuntimeException rather than failing later on
			// every XML response.
			XmlPullParserFactory.newInstance();
		} catch (XmlPullParserException e) {
			ExceptionLogger.logException(e);
			throw new RuntimeException("Unable to create xmlPullParserFactory",
					e);
		}
		// A new executor is built on every call, so a call from doReInitialize gets one that
		// carries the new app version.
		serviceExecutor = new ServiceExecutor(httpClientProvider, clientSource,
				model, deviceId, version, appVersion, appBuildVersion,
				deviceName, vodProviderFlags, new AuthPacket.Builder());
		if (this.isAuthenticated()) {

			// 300 is used when the user record has no keep-alive interval; otherwise the user's
			// own value is passed to startCacheMonitor.
			int interval = 300;
			if (currentUser.getKeepAliveInterval() != null) {
				interval = currentUser.getKeepAliveInterval();
			}

			if (cacheKeepAlive) {
				startCacheMonitor(interval, true);
			}

		}

	}

	/**
	 * Logs out and initializes again with a new server URL and MRA app
	 * version, on a background thread.
	 */
	@Override
	public void reInitialize(final String appServerUrl,
			final String appBuildVersion) {
		// Runs on the pool so the logout network calls and the re-setup do not block the caller.
		// The second argument reaches initialize as the app version, while the stored build
		// version is reused.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				doReInitialize(appServerUrl, appBuildVersion);
			}
		});
	}

	/**
	 * First opens an authentication event marked as a system-initiated logout, so that the result
	 * parameters recorded during logout attach to it. Clearing baseUrl makes getServerUrl fall
	 * back to the new appServerUrl. initialize then runs again with the saved device values.
	 */
	private void doReInitialize(String appServerUrl, String mraAppVersion) {

		_newRelicManager.startEvent("AUTHENTICATION");
		_newRelicManager.addParamToEvent("AUTHENTICATION", "authAction",
				"Logout");
		_newRelicManager.addParamToEvent("AUTHENTICATION", "authInitiator",
				"System");

		logout();
		baseUrl = null;
		initialize(appServerUrl, clientSource, model, deviceId, version,
				mraAppVersion, appBuildVersion, deviceName, vodProviderFlags,
				cacheKeepAlive);
	}

	/**
	 * setUserID and clearUserState also call this with null. Field and persisted copy are always
	 * written together, so a later refreshStateFromSharedData sees the same token.
	 */
	public synchronized void setAuthenticationToken(String authToken) {
		this.currentAuthToken = authToken;
		authenticationStateManager.setAuthToken(authToken);
	}

	private synchronized void setTGAuthToken(String authToken) {
		this.currentTGAuthToken = authToken;
		authenticationStateManager.setTGAuthToken(authToken);
	}

	/**
	 * Keeps the app id from the auth packet both in memory and in the state manager, for the guard
	 * logout.
	 */
	private synchronized void setAppID(String authToken) {
		appID = authToken;
		authenticationStateManager.setAppID(authToken);
	}

	/**
	 * Passing null ends the session as far as isAuthenticated is concerned, since that check needs
	 * a non-null user.
	 */
	private synchronized void setUser(User user) {
		this.currentUser = user;
		authenticationStateManager.setUser(user);
	}

	/**
	 * The sponsored-app list goes straight to app settings; logout passes null to clear it.
	 */
	private void setSponsoredApps(List<SponsoredApp> sponsoredApps) {
		appSettingsManager.setSponsoredApps(sponsoredApps);
	}

	private void setSponsoredAppsStaged(List<SponsoredApp> sponsoredApps) {
		appSettingsManager.setSponsoredAppsStaged(sponsoredApps);
	}

	/**
	 * Stores the flag only; clearUserState sets it to true.
	 */
	private void setNielsenKillSwitch(boolean killSwitch) {
		appSettingsManager.setNielsenKillSwitch(killSwitch);
	}

	/**
	 * Besides storing the flag, this turns the analytics engine proxy off when the switch is set
	 * and on when it is cleared. clearUserState sets it, so logout and a failed login leave
	 * analytics off until the next successful login applies the server's value.
	 */
	private void setApptentiveKillSwitch(boolean killSwitch) {
		appSettingsManager.setApptentiveKillSwitch(killSwitch);

		// --- Disable if kill switch is enabled
		if (killSwitch) {
			analyticsEngineProxy.turnOff();
		} else {
			analyticsEngineProxy.turnOn();
		}
	}

	/**
	 * Builds the terms page address from only the scheme and host of the current server URL plus
	 * the path stored in resources, so any port or path in the server URL is dropped. Before
	 * initialize has created the service executor it returns an empty string.
	 */
	@Override
	public String getLoggedOutEULAURI() {
		String eulaUri = mContext.getString(R.string.service_terms_url);

		Uri baseUrl = Uri.parse(getServerUrl());
		String fullUrl = baseUrl.getScheme() + "://" + baseUrl.getHost()
				+ eulaUri;

		return serviceExecutor != null ? serviceExecutor.getLoggedOutEULAURI(fullUrl) : "";
	}

	/**
	 * A user id or password counts only if it is longer than one character, so "ab" passes and "a"
	 * or null fails. A re-login passes a null password, so then only the user id is checked.
	 */
	private static boolean isValidLogin(String userId, String password,
			boolean reauth) {
		boolean validLogin = false;
		boolean usernameValid = userId != null && userId.length() > 1;
		boolean passwordValid = password != null && password.length() > 1;
		if (reauth) {
			validLogin = usernameValid;
		} else {
			validLogin = usernameValid && passwordValid;
		}
		return validLogin;
	}

	/**
	 * Drops the remote-control association, logs in again with the stored user id and no password,
	 * and then queues a parental-controls refresh. executeAuthenticatedRequest calls this when the
	 * server reports an invalid token. A failed login throws from here and leaves loginRejected
	 * set.
	 */
	private void reauthenticate() throws AuthenticationException {
		remoteConnectorController.disassociate();
		performAuthentication(userId, null, true);
		parentalControlsManager.queueUpdateParentalControlsMessage();
	}

	/**
	 * The username must be non-null, because it is trimmed before anything else. Lower-casing
	 * makes ids that differ only in case the same user. setUserID also clears the old token, user
	 * and rejection flag before the new attempt.
	 */
	@Override
	public void authenticate(String username, String password)
			throws AuthenticationException {
		username = username.trim().toLowerCase();
		setUserID(username);
		setUserPasswordHash(password);
		performAuthentication(username, password, false);
	}

	/**
	 * Sends the login through the service executor and applies the returned auth packet to all
	 * session state inside one synchronized block. A failure is recorded as the rejection state,
	 * reported to the delegate and rethrown. A null packet with no exception also ends in an
	 * AuthenticationException. On success the search suggestion lists are refreshed and, if
	 * enabled, the cache monitor restarts.
	 */
	private void performAuthentication(String userId, String password,
			boolean reauth) throws AuthenticationException {

		Log.d("Bram", "performAuthentication");

		authenticationStateManager.setLoginAttempted(true);
		// Keep track of the last time we authenticated.
		// If two threads try to authenticate at different times, one will get
		// waay ahead of the other.
		// Check at the end to see if the timestamp is still older then
		// reauthenticationEvent and handle things apropriately
		long reauthenticationEvent = System.currentTimeMillis();

		authenticationStateManager.setAuthenticating(true);
		mraWebServiceDelegate.onAuthenticationStart();

		Calendar c = Calendar.getInstance();
		long start = c.getTimeInMillis();

		AuthPacket authPacket = null;
		try {
			// An invalid user id or password is rejected locally with InvalidLoginException, which
			// the catch below records exactly like a server rejection.
			if (isValidLogin(userId, password, reauth)) {
				Log.d("SHM", "Authenticating");

				authPacket = serviceExecutor.authenticate(userId, password,
						appSettingsManager.getAuthenticationUrl(),
						getServerUrl(), currentTGAuthToken,
						appSettingsManager.getTGuardRememberIdValue());

				if (authPacket != null) {
					_newRelicManager.reportAuthenticationEvent(true, !reauth,
							true, start, "");
				}

			} else {
				_newRelicManager.reportAuthenticationEvent(true, !reauth,
						false, start, "Invalid Login");
				throw new InvalidLoginException();
			}
		} catch (AuthenticationException e) {
			// Holding the instance lock keeps the rejection fields and the cleared session
			// consistent with the synchronized setters other threads use.
			synchronized (LiveMRAWebService.this) {
				// Example: attempt A starts at 100 and attempt B at 105. B succeeds and sets
				// lastAuthenticate to 110. When A then fails, 110 < 100 is false, so B's user and
				// tokens stay. Only when no login has finished since A started are the user and
				// tokens cleared.
				if (this.lastAuthenticate < reauthenticationEvent) {
					lastAuthenticate = System.currentTimeMillis();
					setUser(null);
					clearUserState(false);
				}

				// The rejection is recorded even when the session was not cleared. Later calls
				// through getUser fail with this exception until setUserID begins a new login.
				loginRejected = true;
				rejectionException = e;
				authenticationStateManager.setLastLoginRejected(loginRejected);
				authenticationStateManager.setLastLoginException(rejectionException);
				authenticationStateManager.setAuthenticating(false);

				mraWebServiceDelegate.onAuthenticationFailed(loginRejected,
						rejectionException);
				_newRelicManager.reportAuthenticationEvent(true, !reauth, false,
						start, e.getMessage());
				throw e;
			}
		}

		// Covers an executor that returns null without throwing. On this path the event is
		// reported and an exception thrown, but the stored rejection state is left unchanged.
		if (authPacket == null) {
			_newRelicManager
					.reportAuthenticationEvent(true, !reauth, false, start,
							"Inconsistent state, authenticate returned null packet");
			throw new AuthenticationException(
					"Inconsistent state, authenticate returned null packet");
		}
		Log.d(TAG, "authentication packet = " + authPacket.toString());
		// All packet values are written under one lock, so threads using the synchronized setters
		// never see a mix of old and new session values.
		synchronized (LiveMRAWebService.this) {
			this.lastAuthenticate = System.currentTimeMillis();

			setAuthenticationToken(authPacket.getAuthToken());
			setTGAuthToken(authPacket.getTGAuthToken());
			setAppID(authPacket.getAppID());
			setAuthenticationUrl(authPacket.getAuthUrl());
			setUser(authPacket.getUser());
			setAppServerUrl(authPacket.getBaseUrl());
			setTimeZone(authPacket.getTimeZone());
			setSponsoredApps(authPacket.getSponsoredApps());
			setSponsoredAppsStaged(authPacket.getSponsoredAppsStaged());
			setNielsenKillSwitch(authPacket.getNielsenKillSwitch());
			setApptentiveKillSwitch(authPacket.getApptentiveKillSwitch());

			// The in-memory loginRejected flag is not touched here. An explicit login already
			// cleared it in setUserID, and a re-login only happens while it is false.
			rejectionException = null;

			authenticationStateManager.setLastLoginRejected(false);
			authenticationStateManager.setLastLoginException(null);

			authenticationStateManager.setUser(authPacket.getUser());

			authenticationStateManager.setAuthenticating(false);
			authenticationStateManager.setLoginWarningMessage(authPacket
					.getWarningMessage());

			// The delegate hears of success only after every field has been set, so its handlers
			// read the new session.
			mraWebServiceDelegate.onAuthenticationSucceeded(authPacket);

			// reset search data
			PopularSearchesUtil
					.updatePopularSearchStrings(this, appSettingsManager);
			TrendingSearchesUtil.updateTrendingSearchStrings(this,
					appSettingsManager);

			// Same default as in initialize: 300 unless the new user record carries its own
			// interval.
			int interval = 300;
			if (authPacket.getUser().getKeepAliveInterval() != null) {
				interval = authPacket.getUser().getKeepAliveInterval();
			}

			if (cacheKeepAlive) {
				startCacheMonitor(interval, true);
			}
		}
	}

	/**
	 * True only when a user id is set, a user record exists and that record reports valid user
	 * details. A restored session whose user record fails that check counts as logged out.
	 */
	@Override
	public boolean isAuthenticated() {
		return userId != null && currentUser != null
				&& currentUser.isGetUserDetailsValid();
	}

	/**
	 * Restarts the cache monitor with the user's interval, or 300 when there is no user or no
	 * interval, without checking cacheKeepAlive.
	 */
	@Override
	public void forceCacheUpdate() {
		int interval = 300;
		if (currentUser != null && currentUser.getKeepAliveInterval() != null) {
			interval = currentUser.getKeepAliveInterval();
		}

		startCacheMonitor(interval, true);
	}

	/**
	 * The order matters. The guard logout and the notification unregister still need the app id
	 * and tokens, so they run before clearUserState and setUser(null) erase them. The state
	 * manager records the last login as rejected with a logged-out exception, which is what
	 * refreshStateFromSharedData restores later. Settings, data caches, favourites and the
	 * sponsored-data flag are cleared, and the authentication event is closed last.
	 */
	@Override
	public void logout() {
		logoutFromTGuard(appServerUrl, appID, currentTGAuthToken, userId);

		unregisterNotifications();

		setAuthenticationUrl(null);
		setSponsoredApps(null);

		killCacheMonitor();

		authenticationStateManager.setLoginAttempted(false);
		authenticationStateManager.setLastLoginRejected(true);
		AuthenticationException ex = new AuthenticationException(
				"User Logged Out. No Valid Login.");

		authenticationStateManager.setLastLoginException(ex);
		appSettingsManager.clearUserData();

		mraWebServiceDelegate.onLogout();

		dataManager.clearCaches();
		favoritesCache.clearCache();

		clearUserState(true);
		setUser(null);
		this.userId = null;

		setSponsorshipDataLost();

		_newRelicManager.endAuthenticationEvent();
	}

	/**
	 * Passes the current server URL, app id, guard token and member id to the service executor,
	 * which must already exist.
	 */
	private void logoutFromTGuard(String appServerUrl, String appId,
			String tguardToken, String memberId) {
		serviceExecutor.executeTGuardLogout(appServerUrl, appId, tguardToken,
				memberId);
	}

	private void setSponsorshipDataLost() {
		// isSponsoredData = false
		sponsorshipDataStateProvider.setIsSponsoredData(false);
	}

	/**
	 * Push unregistration runs first. The server-side unregister and the notification state reset
	 * follow. Failures in those two are logged, and recorded on the authentication event, without
	 * stopping logout.
	 */
	private void unregisterNotifications() {

		notificationsRegistrar.unregisterFromPushNotifications();

		try {
			unregisterForNotifications();
			notificationStateManager.onLogout();
		} catch (MRAException e) {
			// Log but ignore
			_newRelicManager.addParamToEvent("AUTHENTICATION", "authResult",
					"Failure");
			_newRelicManager.addParamToEvent("AUTHENTICATION", "errorMessage",
					e.getMessage());

			Log.e(TAG, "Failed to unregister notifications", e);
			ExceptionLogger.logException(e);
		} catch (SQLException ownEx) {
			Log.e(TAG, "Failed to unregister notifications", ownEx);
			ExceptionLogger.logException(ownEx);
		}
	}

	/**
	 * Clears both tokens and sets both kill switches, which also turns the analytics engine proxy
	 * off. Clearing the user record is left to the caller.
	 */
	private void clearUserState(boolean saveState) {
		setTGAuthToken(null);
		setAuthenticationToken(null);
		setNielsenKillSwitch(true);
		setApptentiveKillSwitch(true);
	}

	/**
	 * Returns the cached user when authenticated. Otherwise it throws the stored rejection
	 * exception if the last login was rejected, or an InvalidLoginException if not. The database
	 * name and location methods reach the user only through this check.
	 */
	@Override
	public User getUser() throws AuthenticationException {
		if (!isAuthenticated()) {
			Log.d(TAG, "Authenticating, no user found");
			if (loginRejected) {
				Log.d(TAG,
						"Auth: Previous Login Rejected. Throwing rejectionException.");
				throw rejectionException;
			}
			throw new InvalidLoginException();
		} else {
			return currentUser;
		}
	}

	/**
	 * Turns an authentication failure into a null result after logging it, so callers must handle
	 * null rather than an exception.
	 */
	@Override
	public DeviceControl getDeviceControl() {
		try {
			User user = getUser();
			DeviceControl deviceControl = (user != null) ? user
					.getDeviceControl() : null;
			return deviceControl;
		} catch (AuthenticationException e) {
			Log.e(TAG, "Failed to get device control", e);
			ExceptionLogger.logException(e);
			return null;
		}

	}

	/**
	 * Returns the cached user with no authentication check, for use without a network; it can be
	 * null after logout.
	 */
	@Override
	public User getNoNetworkUser() {
		return currentUser;
	}

	/**
	 * Sends all five favourite lists with the caller's time stamp. As in most request methods
	 * here, an MRAException raised by status handling is logged and rethrown unchanged, while I/O
	 * or parse errors are logged and wrapped in a new MRAException with a message.
	 */
	@Override
	public SetFavoritesJsonMRAResult setFavorites(
			List<FavoriteableItem> channelFavoritesList,
			List<FavoriteableItem> programFavoritesList,
			List<FavoriteableItem> vodFavoritesList,
			List<FavoriteableItem> seriesFavoritesList,
			List<FavoriteableItem> otherFavoritesList, long timeStamp)
			throws MRAException {
		try {

			SetFavoritesJsonMRARequest request = new SetFavoritesJsonMRARequest(
					getServerUrl(), currentAuthToken, channelFavoritesList,
					programFavoritesList, vodFavoritesList,
					seriesFavoritesList, otherFavoritesList, timeStamp);

			SetFavoritesJsonMRAResult result = new SetFavoritesJsonMRAResult();
			executeAuthenticatedRequest(request, result);

			return result;
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not set favorites", e);
		}
	}

	/**
	 * The time stamp goes to the server with the request, and the result object filled by
	 * executeAuthenticatedRequest is returned as is.
	 */
	@Override
	public GetFavoritesResult getFavorites(long timeStamp) throws MRAException {
		try {

			GetFavoritesJsonMRARequest request = new GetFavoritesJsonMRARequest(
					getServerUrl(), currentAuthToken,
					timeStamp);

			GetFavoritesJsonMRAResult result = new GetFavoritesJsonMRAResult();
			executeAuthenticatedRequest(request, result);
			return result;
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not get favorites from server", e);
		}
	}

	/**
	 * Requests the channel list restricted to the live channel server types configured in app
	 * settings.
	 */
	@Override
	public AllChannelsResult getAllChannels() throws MRAException {
		try {
			Log.d(TAG, "LIVE MRA WEB SERVICE getAllChannels");
			GetAllChannelsRequest allChannelsRequest = new GetAllChannelsRequest(
					getServerUrl(), currentAuthToken,
					appSettingsManager.getLiveChannelServerTypes());
			AllChannelsResult response = new AllChannelsResult();
			executeAuthenticatedRequest(allChannelsRequest, response);
			return response;
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not fetch channels", e);
		}
	}

	@Override
	public DVRecordingsResult getDvrRecordings() throws MRAException {
		// Created before the try so the catch can return it. For the two "could not retrieve
		// recordings" status codes, the already parsed result is returned instead of an exception;
		// any other status error is rethrown.
		DVRecordingsResult response = null;
		try {
			GetDvrRecordingsRequest recordingsRequest = new GetDvrRecordingsRequest(
					getServerUrl(), currentAuthToken);
			response = new DVRecordingsResult();
			executeAuthenticatedRequest(recordingsRequest, response);
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			if (e instanceof MRAStatusCodeException) {
				StatusCode statusCode = ((MRAStatusCodeException) e)
						.getStatusCode();
				if (statusCode == StatusCode.RECORDING_COULD_NOT_RETRIEVE_RECORDINGS
						|| statusCode == StatusCode.RECORDING_COULD_NOT_RETRIEVE_SCHEDULED_RECORDINGS) {
					return response;
				}
			}
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not get DVR recordings", e);
		}
		return response;
	}

	/**
	 * Unlike most methods here, only I/O and parse errors are wrapped. An MRAException from status
	 * handling propagates without being logged by this method.
	 */
	@Override
	public GetDvrSpaceResult getDvrSpace() throws MRAException {
		try {
			GetDvrSpaceRequest getDvrSpaceRequest = new GetDvrSpaceRequest(
					getServerUrl(), currentAuthToken);
			GetDvrSpaceResult response = new GetDvrSpaceResult();
			executeAuthenticatedRequest(getDvrSpaceRequest, response);
			return response;
		} catch (XmlPullParserException | IOException e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not get DVR space", e);
		}
	}

	/**
	 * Paged request: the show id is sent as a string together with the page size, position index
	 * and sort order. Error handling is as narrow as in getDvrSpace.
	 */
	@Override
	public GetShowDataResponse getShowData(long showID, int index,
										   int shows_per_page, String order) throws MRAException {
		try {
			GetShowDataPostRequest getShowDataRequest = new GetShowDataPostRequest(
					getServerUrl(), currentAuthToken, String.valueOf(showID),
					shows_per_page, index, order);

			GetShowDataResponse response = new GetShowDataResponse();
			executeAuthenticatedRequest(getShowDataRequest, response);
			return response;
		} catch (IOException | XmlPullParserException e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not get show data", e);
		}
	}

	/**
	 * Same paged pattern as getShowData, without a page size, and with the same narrow error
	 * wrapping.
	 */
	@Override
	public GetSeriesDataResponse getSeriesData(long showID, int index,
											   String order) throws MRAException {
		try {
			GetSeriesDataPostRequest getSeriesDataRequest = new GetSeriesDataPostRequest(
					getServerUrl(), currentAuthToken, String.valueOf(showID),
					index, order);
			GetSeriesDataResponse response = new GetSeriesDataResponse();
			executeAuthenticatedRequest(getSeriesDataRequest, response);
			return response;
		} catch (IOException | XmlPullParserException e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not get series data", e);
		}
	}

	/**
	 * Goes through the request cache, so a repeat of the same request is answered from memory
	 * after the first success. It differs from the streaming variant only in the first boolean
	 * flag passed to GetPopularShowsRequest.
	 */
	@Override
	public PopularShowsResult getMatureFilteredPopularShows(long categoryId)
			throws MRAException {
		try {
			GetPopularShowsRequest popularShowsRequest = new GetPopularShowsRequest(
					getServerUrl(), currentAuthToken, categoryId, false, true);
			return executeCachedAuthenticatedRequest(popularShowsRequest,
					new PopularShowsResult());
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException(
					"Could not get popular shows for home screen", e);
		}
	}

	/**
	 * Cached exactly like getMatureFilteredPopularShows, with the first request flag set to true.
	 */
	@Override
	public PopularShowsResult getMatureFilteredPopularStreamingShows(
			long categoryId) throws MRAException {
		try {
			GetPopularShowsRequest popularStreamingShowsRequest = new GetPopularShowsRequest(
					getServerUrl(), currentAuthToken, categoryId, true, true);
			return executeCachedAuthenticatedRequest(
					popularStreamingShowsRequest, new PopularShowsResult());
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException(
					"Could not get popular streaming shows for home screen", e);
		}
	}

	/**
	 * Looks up details by extended show id. The overloads below build different request types but
	 * share the same result type and error handling.
	 */
	@Override
	public GetEnhancedShowDetailsResult getEnhancedShowDetails(
			Integer extendedShowID) throws MRAException {
		try {

			GetEnhancedShowDetailsPostRequestByExtShowId getEnhancedShowDetailsJsonRequest = new GetEnhancedShowDetailsPostRequestByExtShowId(
					getServerUrl(), currentAuthToken, extendedShowID);

			GetEnhancedShowDetailsResult result = new GetEnhancedShowDetailsResult();
			executeAuthenticatedRequest(getEnhancedShowDetailsJsonRequest,
					result);

			return result;
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not get enhanced show details", e);
		}
	}

	/**
	 * Same as the extended-id lookup, keyed by plain show id.
	 */
	@Override
	public GetEnhancedShowDetailsResult getEnhancedShowDetailsByShowID(
			Integer showID) throws MRAException {

		try {

			GetEnhancedShowDetailsPostRequestByShowId getEnhancedShowDetailsJsonRequest = new GetEnhancedShowDetailsPostRequestByShowId(
					getServerUrl(), currentAuthToken, showID);

			GetEnhancedShowDetailsResult result = new GetEnhancedShowDetailsResult();
			executeAuthenticatedRequest(getEnhancedShowDetailsJsonRequest,
					result);

			return result;
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not get enhanced show details", e);
		}
	}

	/**
	 * Sends the show's identity together with its duration and playback progress.
	 */
	@Override
	public SetVODWatchedListResponse setVODWatchedList(long showId,
			String genre, String showName, int durationMin, String order,
			int last_postion, int percent_complete) throws MRAException {
		try {
			SetVODWatchedListReq setVODWatchedListReq = new SetVODWatchedListReq(
					getServerUrl(), currentAuthToken, showId, genre, showName,
					durationMin, order, last_postion, percent_complete);

			SetVODWatchedListResponse response = new SetVODWatchedListResponse();
			executeAuthenticatedRequest(setVODWatchedListReq, response);
			return response;
		} catch (MRAStatusCodeException e) {
			ExceptionLogger.logException(e);
			if (e.getResult().getCode() == 2502) {
				return (SetVODWatchedListResponse) e.getResult();
			} else {
				throw e;
			}
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not set watched list", e);
		}
	}

	/**
	 * The look-back window in days comes from app settings. The same 2502 handling as in
	 * setVODWatchedList applies.
	 */
	@Override
	public GetVODWatchedListResponse getVODWatchedList(long timeStamp)
			throws MRAException {
		try {

			GetVODWatchedListReq getVODWatchedListReq = new GetVODWatchedListReq(
					getServerUrl(), currentAuthToken,
					appSettingsManager.getNumOfDaysWatched(), timeStamp);

			GetVODWatchedListResponse response = new GetVODWatchedListResponse();
			executeAuthenticatedRequest(getVODWatchedListReq, response);
			return response;
		} catch (MRAStatusCodeException e) {
			ExceptionLogger.logException(e);
			if (e.getResult().getCode() == 2502) {
				return (GetVODWatchedListResponse) e.getResult();
			} else {
				throw e;
			}
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not get watched list", e);
		}
	}

	/**
	 * deleteType is passed to the request unchanged, with the same 2502 handling as the other
	 * watched-list calls.
	 */
	@Override
	public DeleteVODWatchedListResponse deleteVODWatchedList(long showID,
			String genre, String showName, int deleteType) throws MRAException {
		try {

			DeleteVODWatchedListReq deleteVODWatchedListReq = new DeleteVODWatchedListReq(
					getServerUrl(), currentAuthToken, showID, genre, showName,
					deleteType);

			DeleteVODWatchedListResponse response = new DeleteVODWatchedListResponse();
			executeAuthenticatedRequest(deleteVODWatchedListReq, response);
			return response;
		} catch (MRAStatusCodeException e) {
			ExceptionLogger.logException(e);
			if (e.getResult().getCode() == 2502) {
				return (DeleteVODWatchedListResponse) e.getResult();
			} else {
				throw e;
			}
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not delete watched list", e);
		}

	}

	/**
	 * Sends a user details request only for its side effects in executeAuthenticatedRequest, which
	 * posts a maintenance-mode event with the returned status. Failures are logged and swallowed,
	 * so the caller never sees an exception. It uses appServerUrl directly instead of
	 * getServerUrl.
	 */
	@Override
	public void checkMaintenanceMode() {
		UserDetailsRequest request = null;
		try {
			request = new UserDetailsRequest(appServerUrl, currentAuthToken);
			UserDetailsResult result = new UserDetailsResult();
			executeAuthenticatedRequest(request, result);
		} catch (IOException e) {
			Log.e(TAG, "userDetailsRequest creation failed");
			ExceptionLogger.logException(e);
		} catch (MRAException e) {
			Log.e(TAG, "userDetailsResult response failed");
			ExceptionLogger.logException(e);
		} catch (XmlPullParserException e) {
			Log.e(TAG, "couldn't parse userDetailsResult");
			ExceptionLogger.logException(e);
		}
	}

	/**
	 * Keyed by show id and tuner position, with the same handling as the other detail lookups.
	 */
	@Override
	public GetEnhancedShowDetailsResult getEnhancedShowDetailsByShowIDAndTunerPosition(
			int showID, int tunerPosition) throws MRAException {

		try {

			GetEnhancedShowDetailsPostRequestByShowIdAndTunerPosition getEnhancedShowDetailsJsonRequest = new GetEnhancedShowDetailsPostRequestByShowIdAndTunerPosition(
					getServerUrl(), currentAuthToken, showID, tunerPosition);

			GetEnhancedShowDetailsResult result = new GetEnhancedShowDetailsResult();
			executeAuthenticatedRequest(getEnhancedShowDetailsJsonRequest,
					result);

			return result;
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not get enhanced show details", e);
		}

	}

	/**
	 * startTime is in seconds. Midnight of the current day in FormatDateUtils' calendar is
	 * computed in seconds too, and earlier start times return null without any request. Example:
	 * with midnight at 1,700,000 s, a start of 1,699,999 returns null and 1,700,000 is sent. A
	 * null tuner position is sent as 0.
	 */
	@Override
	public GetEnhancedShowDetailsResult getEnhancedShowDetails(long startTime,
			Integer tunerPosition) throws MRAException {

		// When start time is before today's 12:00:00 AM then return null
		GregorianCalendar gregCalender = FormatDateUtils.getCalendar();
		gregCalender.set(Calendar.HOUR_OF_DAY, 0);
		gregCalender.set(Calendar.MINUTE, 0);
		gregCalender.set(Calendar.SECOND, 0);
		// The millisecond field is left as is, but integer division by 1000 drops it, so the
		// comparison is at whole-second precision.
		long gregStartOfDayTime = gregCalender.getTimeInMillis() / 1000l;

		if (startTime < gregStartOfDayTime) {
			return null;
		}

		if (tunerPosition == null) {
			tunerPosition = 0;
		}

		try {

			GetEnhancedShowDetailsPostRequestByStartTimeAndTunerPosition getEnhancedShowDetailsJsonRequest = new GetEnhancedShowDetailsPostRequestByStartTimeAndTunerPosition(
					getServerUrl(), currentAuthToken, startTime, tunerPosition);

			GetEnhancedShowDetailsResult result = new GetEnhancedShowDetailsResult();
			executeAuthenticatedRequest(getEnhancedShowDetailsJsonRequest,
					result);

			return result;
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not get enhanced show details", e);
		}

	}

	/**
	 * Fetches the shows for one cast member id, with the same log-and-wrap error handling as the
	 * detail lookups.
	 */
	@Override
	public CastShowDetailsResult getCastShowDetails(int castID)
			throws MRAException {

		try {

			GetCastShowDetailsRequest getCastShowDetailsRequest = new GetCastShowDetailsRequest(
					getServerUrl(), currentAuthToken, castID);

			CastShowDetailsResult result = new CastShowDetailsResult();
			executeAuthenticatedRequest(getCastShowDetailsRequest, result);

			return result;
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not get enhanced show details", e);
		}

	}

	/**
	 * Each boolean selects one field to match the search text against, and all are passed to the
	 * request unchanged.
	 */
	@Override
	public SearchTextSummaryResult searchTextSummary(String searchText,
			boolean titleResults, boolean castResults, boolean crewResults,
			boolean descriptionResults, boolean keywordResults,
			boolean genreResults, boolean networkResults, int maxSearchResults)
			throws MRAException {
		try {
			SearchTextSummaryRequest searchTextRequest = new SearchTextSummaryRequest(
					getServerUrl(), currentAuthToken, searchText,
					titleResults, castResults, crewResults, descriptionResults,
					keywordResults, genreResults, networkResults);

			SearchTextSummaryResult result = new SearchTextSummaryResult();
			executeAuthenticatedRequest(searchTextRequest, result);
			return result;
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not search shows with cast and crew",
					e);
		}
	}

	/**
	 * The two flags choose whether the schedule and player sections are requested for the team.
	 */
	@Override
	public TeamDetailsResult getTeamDetails(int teamID, boolean schedule,
			boolean players) throws MRAException {
		try {
			TeamDetailsRequest teamDetailsRequest = new TeamDetailsRequest(
					getServerUrl(), currentAuthToken, teamID, schedule, players);
			TeamDetailsResult result = new TeamDetailsResult();

			executeAuthenticatedRequest(teamDetailsRequest, result);
			return result;
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not get team details", e);
		}
	}

	/**
	 * detail and pastSchedule are passed through to select how much of the show's schedule is
	 * returned.
	 */
	@Override
	public GetShowScheduleResponse getShowSchedule(int showID, boolean detail,
			boolean pastSchedule) throws MRAException {
		try {
			GetShowScheduleRequest showScheduleRequest = new GetShowScheduleRequest(
					getServerUrl(), currentAuthToken, showID, detail,
					pastSchedule);
			GetShowScheduleResponse response = new GetShowScheduleResponse();
			executeAuthenticatedRequest(showScheduleRequest, response);
			return response;
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not get show schedule", e);
		}
	}

	/**
	 * Has no error handling: I/O, parse and status exceptions reach the caller directly and are
	 * not logged here.
	 */
	@Override
	public AuthorizeWatchResponse authorizeWatch(int showFlag, int subNetworkId,
			long providerId, String banner, long duration, int showFlag2,
			String token) throws MRAException, IOException,
			XmlPullParserException {
		AuthorizeWatchReq request = new AuthorizeWatchReq(getServerUrl(),
				currentAuthToken, showFlag, subNetworkId, providerId, banner,
				duration, showFlag2, token);
		AuthorizeWatchResponse resp = new AuthorizeWatchResponse();

		executeAuthenticatedRequest(request, resp);
		return resp;
	}

	/**
	 * Same unguarded path as authorizeWatch, with the request body taken from the caller's model.
	 */
	@Override
	public AuthorizeLiveJsonMRAResult authorizeLive(
			AuthorizeLiveJsonRequestModel requestModel) throws MRAException,
			IOException, XmlPullParserException {
		AuthorizeLiveJsonMRARequest request = new AuthorizeLiveJsonMRARequest(
				getServerUrl(), currentAuthToken, requestModel);
		AuthorizeLiveJsonMRAResult resp = new AuthorizeLiveJsonMRAResult();
		executeAuthenticatedRequest(request, resp);
		return resp;
	}

	/**
	 * Builds a home-page request body carrying the debug file setting and sends it through
	 * myUverseData.
	 */
	@Override
	public IMyUverseData getMyUverseOnTvData(int categoryId) throws Exception {
		JsonConvertable jsonRequest = new MyHomePageOnTvRequestJson(
				homePageSettingsProvider.getDebugFileHomePage());
		return myUverseData(jsonRequest);

	}

	/**
	 * Same path as the on-TV data, with the device type added to the body.
	 */
	@Override
	public IMyUverseData getMyUverseOnDeviceData(
			AvailableOnDeviceType availableOnDeviceType, int categoryId)
			throws Exception {

		JsonConvertable jsonRequest = new MyHomePageOnDeviceRequestJson(
				availableOnDeviceType,
				homePageSettingsProvider.getDebugFileHomePage());

		return myUverseData(jsonRequest);

	}

	/**
	 * Shared sender for both home-page queries. It wraps the inner JSON body in an authenticated
	 * request and returns only the data part of the response.
	 */
	private IMyUverseData myUverseData(JsonConvertable request)
			throws MRAException, IOException, XmlPullParserException {
		MyHomePageDataJsonMRARequest jsonRequest = new MyHomePageDataJsonMRARequest(
				getServerUrl(), currentAuthToken, request);

		MyHomePageDataJsonMRAResult response = new MyHomePageDataJsonMRAResult();
		executeAuthenticatedRequest(jsonRequest, response);

		return response.getData();
	}

	/**
	 * Exceptions propagate unwrapped and unlogged; the caller gets the show list from the response
	 * data.
	 */
	@Override
	public List<ChannelScheduledShowAsset> getChannelScheduledShows(
			int channelId, int tunerPosition) throws Exception {
		GetChannelScheduledShowsReq request = new GetChannelScheduledShowsReq(
				getServerUrl(), currentAuthToken, channelId, tunerPosition);
		GetChannelScheduledShowsResponse response = new GetChannelScheduledShowsResponse();
		executeAuthenticatedRequest(request, response);
		return response.getData().getChannelScheduledShows();
	}

	/**
	 * When the server reports VOD_CATALOG_OUT_OF_DATE, this starts a database sync from
	 * lastSequence and still returns the networks parsed into the exception's result. Other status
	 * errors are rethrown after logging, and I/O and parse errors are wrapped.
	 */
	@Override
	public List<SubscribedNetwork> getSubscribedVODNetworks(int deviceType,
			long lastSequence) throws MRAException {
		try {
			GetVODNetworksReq request = new GetVODNetworksReq(getServerUrl(),
					currentAuthToken, lastSequence);

			GetVODNetworksResponse response = new GetVODNetworksResponse();
			executeAuthenticatedRequest(request, response);
			List<SubscribedNetwork> networks = response.getData().getNetworks();
			return networks;
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			if (e instanceof MRAStatusCodeException) {
				MRAStatusCodeException exception = ((MRAStatusCodeException) e);
				StatusCode status = exception
						.getStatusCode();
				if (status == StatusCode.VOD_CATALOG_OUT_OF_DATE) {
					vodDatabaseSyncManager.sync(lastSequence);
					GetVODNetworksResponse response = (GetVODNetworksResponse) exception
							.getResult();
					return response.getData().getNetworks();
				}
			}
			throw e;
		} catch (IOException e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not get subscribed vod networks", e);
		} catch (XmlPullParserException e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not get subscribed vod networks", e);
		}
	}

	/**
	 * Identifies the episode by the show's recording program guid and parses the reply into a
	 * generic XML result named after the response.
	 */
	@Override
	public MRAResult cancelSeriesEpisodeRecording(DVRShow show)
			throws MRAException {
		try {
			CancelSeriesEpisodeRecordingRequest request = new CancelSeriesEpisodeRecordingRequest(
					getServerUrl(), currentAuthToken, show.getRecProgGuid());

			XmlMRAResult result = new XmlMRAResult(
					"CancelSeriesEpisodeRecordingResp");
			executeAuthenticatedRequest(request, result);
			return result;
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException(
					"Could not cancel series episode recording", e);
		}
	}

	/**
	 * Cancels by recording UUID, with a generic XML result named after the response.
	 */
	@Override
	public MRAResult cancelSingleAndSeriesRecordingRequest(UUID recordingID)
			throws MRAException {
		try {
			CancelSingleAndSeriesRecordingRequest request = new CancelSingleAndSeriesRecordingRequest(
					getServerUrl(), currentAuthToken, recordingID);

			XmlMRAResult result = new XmlMRAResult(
					"CancelSingleAndSeriesRecordingResp");
			executeAuthenticatedRequest(request, result);
			return result;
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException(
					"Could not cancel single and series recording request", e);
		}
	}

	/**
	 * Passes the flag through and returns the parsed keep-alive result.
	 */
	@Override
	public DVRCacheKeepAliveResult dvrCacheKeepAlive(boolean onOffOrQuestion)
			throws MRAException {
		try {
			DVRCacheKeepAliveRequest request = new DVRCacheKeepAliveRequest(
					getServerUrl(), currentAuthToken, onOffOrQuestion);

			DVRCacheKeepAliveResult result = new DVRCacheKeepAliveResult();
			executeAuthenticatedRequest(request, result);
			return result;
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not execute dvr cache keep alive", e);
		}
	}

	/**
	 * Deletes by the show's recorded-event guid.
	 */
	@Override
	public MRAResult deleteRecordedShow(DVRShow show) throws MRAException {
		try {
			DeleteRecordedShowRequest request = new DeleteRecordedShowRequest(
					getServerUrl(), currentAuthToken, show.getRecEventGuid());
			XmlMRAResult result = new XmlMRAResult("DeleteRecordedShowResp");
			executeAuthenticatedRequest(request, result);
			return result;
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not delete recorded show", e);
		}
	}

	/**
	 * Every argument is passed to the request unchanged; nulls are not checked here.
	 */
	@Override
	public SetSeriesRecordingResult setSeriesRecording(Integer channelId,
			Integer extShowId, Long dateTime, Integer prePadding,
			Integer postPadding, KeepUntil saveIndefinitely,
			Integer numberOfEpisodes, TimeDomain timeDomain,
			String seriesTimeZoneString, FirstRun seriesFirstRun)
			throws MRAException {
		try {
			SetSeriesRecordingRequest request = new SetSeriesRecordingRequest(
					getServerUrl(), currentAuthToken, channelId, extShowId,
					dateTime, prePadding, postPadding, saveIndefinitely,
					numberOfEpisodes, timeDomain, seriesTimeZoneString,
					seriesFirstRun);

			SetSeriesRecordingResult result = new SetSeriesRecordingResult();
			executeAuthenticatedRequest(request, result);
			return result;
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not set series recording", e);
		}
	}

	/**
	 * Takes the tuner position, show id, channel id and start time from the broadcast, plus the
	 * caller's keep-until values.
	 */
	@Override
	public SetSingleRecordingResult setSingleRecording(
			EPGShowBroadcast broadcast, KeepUntil padding, Integer keepUntil)
			throws MRAException {
		try {
			SetSingleRecordingRequest request = new SetSingleRecordingRequest(
					getServerUrl(), currentAuthToken,
					broadcast.getTunerPosition(), broadcast.getShowID(),
					broadcast.getChannelID(), broadcast.getStartTime(),
					padding, keepUntil);

			SetSingleRecordingResult result = new SetSingleRecordingResult();
			executeAuthenticatedRequest(request, result);
			return result;
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not set single recording", e);
		}
	}

	/**
	 * Identifies the recording by its definition guid.
	 */
	@Override
	public UpdateRecordSettingsResult updateRecordSettings(DVRecording event,
			KeepUntil keepUntil, Integer maxUntil) throws MRAException {
		try {
			UpdateRecordSettingsRequest request = new UpdateRecordSettingsRequest(
					getServerUrl(), currentAuthToken, event.getRecDefGuid(),
					keepUntil, maxUntil);

			UpdateRecordSettingsResult result = new UpdateRecordSettingsResult();
			executeAuthenticatedRequest(request, result);
			return result;
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not update record settings", e);
		}
	}

	/**
	 * Uploads the log contents together with the version string given to initialize.
	 */
	@Override
	public MRAResult uploadClientLogFile(String logFile) throws MRAException {
		try {
			UploadClientLogFileRequest request = new UploadClientLogFileRequest(
					getServerUrl(), currentAuthToken, version, logFile);

			XmlMRAResult result = new XmlMRAResult("UploadClientLogFileResp");
			executeAuthenticatedRequest(request, result);
			return result;
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not upload client log file", e);
		}
	}

	/**
	 * Sends the session key, live channel id and stream state in one heartbeat request.
	 */
	@Override
	public StreamHeartbeatResult sendStreamHeartbeat(String sessionKey,
			SendStreamHeartbeatRequest.StreamState state, int extLiveChannelId)
			throws MRAException {
		try {
			SendStreamHeartbeatRequest request = new SendStreamHeartbeatRequest(
					getServerUrl(), currentAuthToken, sessionKey, extLiveChannelId, state);

			Log.d(TAG, "sendStreamHeartBeat: extLiveChannelId = "+extLiveChannelId);
			StreamHeartbeatResult result = new StreamHeartbeatResult();
			executeAuthenticatedRequest(request, result);
			return result;
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not send stream heartbeat", e);
		}
	}

	/**
	 * Registers the push device token with the server.
	 */
	@Override
	public MRAResult registerForNotifications(String deviceToken)
			throws MRAException {
		try {
			RegisterForNotificationsRequest request = new RegisterForNotificationsRequest(
					getServerUrl(), currentAuthToken, deviceToken);
			XmlMRAResult result = new XmlMRAResult(
					"RegisterForNotificationsResp");
			executeAuthenticatedRequest(request, result);
			return result;
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not register for notifications", e);
		}
	}

	/**
	 * Besides returning the result, this records success or failure on the authentication event,
	 * since logout calls it during the logout flow.
	 */
	@Override
	public MRAResult unregisterForNotifications() throws MRAException {
		try {
			UnRegisterForNotificationRequest request = new UnRegisterForNotificationRequest(
					getServerUrl(), currentAuthToken);
			MRAResult result = new XmlMRAResult(
					"UnRegisterDeviceForNotificationsResp");

			executeAuthenticatedRequest(request, result);

			final boolean isSuccessful = result.getStatusCode() == StatusCode.SUCCESS;
			_newRelicManager.addParamToEvent("AUTHENTICATION", "authResult",
					isSuccessful ? "Success" : "Failure");

			return result;
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not register for notifications", e);
		}
	}

	/**
	 * Sends each notification category's settings list together with its version number.
	 */
	@Override
	public SetNotificationPreferencesResult setNotificationPreferences(
			boolean nielsenConscent, long epgVersion,
			List<EPGNotificationSettings> epgNotificationSettings,
			long vodVersion,
			List<VODNotificationSettings> vodNotificationSettings,
			long teamVersion,
			List<TeamNotificationSettings> teamNotificationSettings)
			throws MRAException {
		try {
			SetNotificationPreferencesRequest request = new SetNotificationPreferencesRequest(
					getServerUrl(), currentAuthToken, nielsenConscent,
					epgVersion, epgNotificationSettings, vodVersion,
					vodNotificationSettings, teamVersion,
					teamNotificationSettings);

			SetNotificationPreferencesResult result = new SetNotificationPreferencesResult();
			executeAuthenticatedRequest(request, result);
			return result;
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not set notification preferences", e);
		}
	}

	/**
	 * Passes the three version numbers the caller holds, with the same error handling as
	 * setNotificationPreferences.
	 */
	@Override
	public GetNotificationPreferencesResult getNotificationPreferences(
			long epgVersion, long vodVersion, long teamVersion)
			throws MRAException {
		try {
			GetNotificationPreferencesRequest request = new GetNotificationPreferencesRequest(
					getServerUrl(), currentAuthToken, epgVersion, vodVersion,
					teamVersion);

			GetNotificationPreferencesResult result = new GetNotificationPreferencesResult();
			executeAuthenticatedRequest(request, result);
			return result;
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not get notification preferences", e);
		}
	}

	@Override
	public ParentalControlsResult getParentalControls() throws MRAException {
		try {
			GetParentalControlsRequest request = new GetParentalControlsRequest(
					getServerUrl(), currentAuthToken);
			ParentalControlsResult result = new ParentalControlsResult();
			executeAuthenticatedRequest(request, result);
			return result;
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not get parental controls", e);
		}
	}

	/**
	 * Catches every exception only to log it, then rethrows the same exception unchanged.
	 */
	@Override
	public SetParentalControlsJsonMRAResult setParentalControls(
			ParentalControl mostRestrictedRaitingForAll,
			List<ParentalControl> parentalControls, long timeStamp)
			throws Exception {
		try {
			SetParentalControlsJsonMRARequest request = new SetParentalControlsJsonMRARequest(
					getServerUrl(), currentAuthToken,
					mostRestrictedRaitingForAll, parentalControls, timeStamp);
			SetParentalControlsJsonMRAResult result = new SetParentalControlsJsonMRAResult();

			executeAuthenticatedRequest(request, result);

			return result;
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());

			ExceptionLogger.logException(e);
			throw e;
		}
	}

	/**
	 * Needs an authenticated user, because getUser throws otherwise.
	 */
	@Override
	public String getEpgDatabaseLocation() throws MRAException {
		return getUser().getEpgURL();
	}

	/**
	 * Always uses the "m" suffix, whatever the parental settings.
	 */
	@Override
	public String getEpgDatabaseNameUnfiltered(final String base)
			throws MRAException {
		final String unfiltered = "m";
		return getEpgDatabaseName(base, unfiltered);
	}

	/**
	 * Uses "n" when mature content must be filtered for the stored member id, and "m" otherwise.
	 */
	@Override
	public String getEpgDatabaseName(final String base) throws MRAException {
		String maturity = "m"; // Default unfiltered
		if (this.parentalControlsManager.shouldFilterMatureContentForAccount(this.authenticationStateManager.getMemberID())) {
			maturity = "n";
		}
		Log.d(TAG, "User's epg maturity_string: " + maturity);
		return getEpgDatabaseName(base, maturity);
	}

	/**
	 * Example: head end id 42, base "full" and maturity "n" give "epg2_42_full_n.s3db". It needs
	 * an authenticated user with a non-null head end id.
	 */
	private String getEpgDatabaseName(final String base, final String maturity)
			throws MRAException {
		return String.format("epg2_%s_%s_%s.s3db", getUser().getHeadEndId()
				.toString(), base, maturity);
	}

	@Override
	public String getVodDatabaseLocation() throws MRAException {
		return getUser().getVodURL();
	}

	/**
	 * Schema 1 is used only when the configured web server version equals "MRA5_8"; otherwise
	 * schema 2. Example: schema 2, no device mask (normalised to 0) and no filtering give
	 * "vod2_0_m.s3db".
	 */
	@Override
	public String getVodDatabaseName() throws MRAException {
		int schemaVersion = 2;
		if ("MRA5_8"
				.equals(appSettingsManager
						.getWebServerVersion(ContextUtils.getAppContext()
								.getResources()))) {
			schemaVersion = 1;
		}
		Log.d(TAG, "VOD schema version=" + schemaVersion);
		int deviceMask = normalizeDeviceMask(getUser().getDeviceMask());
		String maturity = "m";
		if (this.parentalControlsManager
				.shouldFilterMatureContentForAccount(this.authenticationStateManager
						.getMemberID())) {
			maturity = "n";
		}
		return String.format("vod%d_%d_%s.s3db", schemaVersion, deviceMask,
				maturity);
	}

	/**
	 * A null mask becomes 0, so the %d in the file name always gets a number.
	 */
	private int normalizeDeviceMask(Integer deviceMask) {
		int normalizedMask;
		if (deviceMask == null) {
			normalizedMask = 0;
		} else {
			normalizedMask = deviceMask;
		}
		return normalizedMask;
	}

	/**
	 * On a cache hit, the stored object is returned and the caller's result is left untouched. On
	 * a miss, the result is stored only after executeAuthenticatedRequest returns without
	 * throwing, so failed requests are not cached. Cached objects are returned directly, so repeat
	 * callers share one instance.
	 */
	private <Result extends MRAResult, Request extends UverseHttpRequest & Cacheable> Result executeCachedAuthenticatedRequest(
			Request request, Result result) throws IOException,
			XmlPullParserException, MRAException {

		Result toReturn = (Result) mraRequestCache.get(request);
		if (toReturn != null) {
			return toReturn;
		} else {
			executeAuthenticatedRequest(request, result);
			mraRequestCache.put(request, result);
			return result;
		}
	}

	/**
	 * Central send path. It runs the request, reports timing, posts a maintenance-mode event, and
	 * then decides by status code whether to return, re-login and retry once, queue a
	 * parental-controls refresh or throw.
	 */
	private void executeAuthenticatedRequest(
			UverseHttpRequest request, MRAResult result) throws IOException, XmlPullParserException,
			MRAException {
		// Before initialize, this returns without sending and leaves the result unfilled, so
		// callers get back the empty result object.
		if (serviceExecutor == null) {
			Log.w(TAG,
					"Tried to execute request with NULL ServiceExecutor.  Fix order of initialization to prevent this from happening");
			return;
		}
		Calendar c = Calendar.getInstance();
		long start = c.getTimeInMillis();

		try {
			// A timeout is reported with the API name and rethrown. Other I/O errors pass through
			// without being reported.
			serviceExecutor.executeMRAResultRequest(request, result);
		} catch (SocketTimeoutException ex) {
			ExceptionLogger.logException(ex);
			_newRelicManager.reportTimeoutEvent(
					request.getApiRequestName(), ex.getMessage());
			throw ex;
		}
		// Every completed request is reported with its success flag, code, description and
		// duration before its status is examined.
		_newRelicManager.reportRequest(null, "US",
				result.getStatusCode() == StatusCode.SUCCESS,
				result.getCode() + "", result.getDescription(), request.getApiRequestName(), start);

		// Posted for every status, so subscribers decide which statuses mean maintenance mode.
		eventBus.post(new MaintenanceModeEvent(result.getStatusCode(),
				result.getDescription()));

		switch (result.getStatusCode()) {
			// For an expired token, if the last login was rejected, the handler is told and the
			// stored exception is thrown. Otherwise a re-login runs, the new token replaces the
			// app-token header of the same request, and the request is sent once more. The retried
			// result is reported and returned without passing through this switch again.
			case INVALID_TOKEN:
			case T_GUARD_INVALID_APP_TOKEN:
				if (loginRejected) {
					Log.e(TAG,
							"invalid token - login already rejected, rethrowing previous authentication exception");
					authenticationErrorHandler
							.onInvalidAuthToken(rejectionException);
					throw rejectionException;
				}
				Log.d(TAG, "Trying to reauthenticate");
				reauthenticate();
				request.getHeaders().put("ATT-MRA-AppToken", currentAuthToken);

				Calendar c2 = Calendar.getInstance();
				long start2 = c2.getTimeInMillis();
				serviceExecutor.executeMRAResultRequest(request, result);
				_newRelicManager
						.reportRequest(null,
								"US",
								result.getStatusCode() == StatusCode.SUCCESS,
								result.getStatusCode().getCode() + "",
								result.getDescription(),
								request.getApiRequestName(), start2);
				break;

			// Treated as a normal return: a parental-controls update is queued, and the result
			// goes back to the caller.
			case PARENTAL_CONTROLS_OUT_OF_SYNC:
				parentalControlsManager.queueUpdateParentalControlsMessage();
				break;

			// These statuses all count as normal returns, with no further action.
			case SUCCESS:
			case FAVORITES_ARE_SYNCED:
			case FAVORITES_NOT_IN_SYNC:
			case AUTHORIZE_LIVE_SKEWED_TIME:
			case NO_FAVORITE_SHOWS:
				Log.d("Tessa", "-------------- SUCCEESS");
				break;

			// The description goes to the handler as an expiration warning, and the result still
			// returns normally.
			case CLIENT_EXPIRATION_WARNING:
				authenticationErrorHandler.onExpirationMessage(result
						.getDescription());
				break;

			// Any other status becomes an MRAStatusCodeException carrying the filled result, which
			// callers such as the DVR and VOD methods inspect for specific codes.
			default:
				Log.d("Tessa", "-------------- MRAStatusCodeException");
				MRAStatusCodeException e = new MRAStatusCodeException(result);
				throw e;
		}
	}

	@Override
	public String getUserID() {
		return this.userId;
	}

	/**
	 * Starting a new login persists the member id and resets the token, the user and the rejection
	 * flag, so a stale session cannot be mistaken for the new one.
	 */
	private synchronized void setUserID(String userId) {
		this.userId = userId;
		authenticationStateManager.setMemberID(userId);
		setAuthenticationToken(null);
		setUser(null);
		loginRejected = false;
	}

	/**
	 * Only the hash of the password is stored in the state manager.
	 */
	public synchronized void setUserPasswordHash(String password) {
		String hash = md5(password);
		authenticationStateManager.setMemberPasswordHash(hash);
	}

	/**
	 * Encodes the string with the platform default charset, then hashes it with MD5. Each digest
	 * byte is masked to 0..255 and appended with Integer.toHexString. If the algorithm is
	 * unavailable, it logs the error and returns an empty string.
	 */
	public static String md5(String s) {
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest
					.getInstance("MD5");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuilder hexString = new StringBuilder();
			for (int i = 0; i < messageDigest.length; i++)
				hexString.append(Integer
						.toHexString(0xFF & messageDigest[i]));
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			Log.e(TAG, "Could not get the hash algorithm", e);
			ExceptionLogger.logException(e);
		}
		return "";
	}

	/**
	 * Written from each auth packet's base URL.
	 */
	private synchronized void setAppServerUrl(String url) {
		appServerUrl = url;
	}

	/**
	 * Resolution order: baseUrl, then appServerUrl, then the resource default, so the first
	 * non-null value wins.
	 */
	protected String getServerUrl() {
		if (baseUrl != null) {
			return baseUrl;
		}

		if (appServerUrl != null) {
			return appServerUrl;
		}

		return mContext.getResources().getString(R.string.web_service_url);
	}

	/**
	 * Stored only in app settings; logout passes null to clear it.
	 */
	public synchronized void setAuthenticationUrl(String authenticationUrl) {
		appSettingsManager.setAuthenticationUrl(authenticationUrl);
	}

	@Override
	public SimpleTimeZone getTimeZone() {
		return this.timeZone;
	}

	/**
	 * Stores the zone in the field and the state manager only. Unlike refreshStateFromSharedData,
	 * it does not hand the zone to FormatDateUtils.
	 */
	public synchronized void setTimeZone(SimpleTimeZone tz) {
		this.timeZone = tz;

		authenticationStateManager.setTimeZone(tz);
	}

	/**
	 * The delegate owns the monitor service; the interval and updateFirst flag are passed through
	 * unchanged.
	 */
	protected void startCacheMonitor(int pollInterval, boolean updateFirst) {
		mraWebServiceDelegate
				.onStartCacheMonitorService(pollInterval, updateFirst);
	}

	protected void killCacheMonitor() {
		mraWebServiceDelegate.onStopCacheMonitorService();
	}

	/**
	 * Replaces the in-memory session with the persisted copy; initialize calls this before
	 * checking whether the session is still valid.
	 */
	@Override
	public void refreshStateFromSharedData() {
		// Reload these variables from the authentication state manager
		this.userId = authenticationStateManager.getMemberID();
		this.currentAuthToken = authenticationStateManager.getAuthToken();
		this.currentTGAuthToken = authenticationStateManager.getTGAuthToken();
		this.appID = authenticationStateManager.getAppID();
		this.currentUser = authenticationStateManager.getUser();

		this.loginRejected = authenticationStateManager
				.getLastLoginRejected();
		// The exception is reloaded only when the flag is set; otherwise the field keeps its
		// current value.
		if (loginRejected) {
			this.rejectionException = authenticationStateManager
					.getLastLoginException();
		}

		this.timeZone = authenticationStateManager.getTimeZone();

		// Applies the stored zone to the shared date utilities, so formatted dates use the
		// account's zone.
		if (timeZone != null) {
			Log.i(TAG, "Setting FormatDate time zone to " + timeZone);
			FormatDateUtils.setTimeZone(timeZone);
		}
	}

	/**
	 * Returns null without any request when no user is cached. Otherwise it asks for the three
	 * named features and, when a proxy address is present, caches its host and port. Example:
	 * "proxyhost:8080" stores "proxyhost" and "8080"; a value without a colon caches nothing.
	 */
	@Override
	public SponsorshipData fetchSponsorshipData() throws MRAException {
		// if user is not logged in, return null
		if (currentUser == null) {
			return null;
		} else {
			SponsorshipData sponsorshipData = null;
			try {
				String[] features = {"SPONSORED_DATA", "LIVE", "WATCH"};

				sponsorshipData = serviceExecutor.fetchFeatureDetails(
						getServerUrl(), currentAuthToken, currentUser, features).getSponsorshipData();

				// check if Sponsorship data is present? If yes, extract MSProxy
				// URL and port from the response.
				// If present, cache it.
				if (sponsorshipData != null
						&& !TextUtils.isEmpty(sponsorshipData.getMSProxyUrl())) {
					String proxyUrl = sponsorshipData.getMSProxyUrl();

					// A limit of 2 splits only at the first colon, so "h:1:2" gives "h" and "1:2".
					String[] temp = proxyUrl.split(":", 2);
					if (temp.length == 2) {
						sponsorshipDataProxyProvider.setSponsoredDataProxyUrl(temp[0]);
						sponsorshipDataProxyProvider
								.setSponsoredDataProxyPort(temp[1]);
					}
				}
			} catch (MRAException e) {
				Log.e(TAG,
						"Could not fetch sponsorship data from GetFeaturesDetails",
						e);
				ExceptionLogger.logException(e);
				throw e;
			}
			return sponsorshipData;
		}
	}

	/**
	 * time arrives in milliseconds and is sent in seconds, so 1500 becomes 1. Description and
	 * message are Base64 encoded before sending. Only I/O and parse errors are wrapped; status
	 * exceptions propagate unlogged.
	 */
	@Override
	public void sendReportRemoteError(String errorType, int code, long time,
									  String description, String message) throws MRAException {

		try {
			ReportRemoteErrorRequest request = new ReportRemoteErrorRequest(
					getServerUrl(), currentAuthToken, errorType, code,
					time / 1000, Base64.encode(description), Base64.encode(message));
			ReportRemoteErrorResponse response = new ReportRemoteErrorResponse();
			executeAuthenticatedRequest(request, response);
		} catch (IOException | XmlPullParserException e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not send report remote error", e);
		}
	}

	/**
	 * Requests up to count popular search strings, with the usual log-and-wrap error handling.
	 */
	@Override
	public GetPopularSearchesResponse getPopularSearches(int count)
			throws MRAException {
		try {
			GetPopularSearchesRequest popularSearchesRequest = new GetPopularSearchesRequest(
					getServerUrl(), currentAuthToken, count);
			GetPopularSearchesResponse response = new GetPopularSearchesResponse();
			Log.d("UVTABAND-2068","Execute GetPopularSearchesRequest");
			executeAuthenticatedRequest(popularSearchesRequest, response);
			return response;
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not get popular searches", e);
		}
	}

	/**
	 * Requests up to count trending search strings, with the same handling as getPopularSearches.
	 */
	@Override
	public GetTrendingSearchesResponse getTrendingSearches(int count)
			throws MRAException {
		try {
			GetTrendingSearchesRequest trendingSearchesRequest = new GetTrendingSearchesRequest(
					getServerUrl(), currentAuthToken, count);
			GetTrendingSearchesResponse response = new GetTrendingSearchesResponse();
			Log.d("UVTABAND-2068","Execute GetTrendingSearchesRequest");
			executeAuthenticatedRequest(trendingSearchesRequest, response);
			return response;
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			ExceptionLogger.logException(e);
			throw new MRAException("Could not get trending searches", e);
		}
	}

	/**
	 * Like the getters below, returns the value stored by the last initialize, or null before the
	 * first call.
	 */
	@Override
	public String getClientSource() {
		return this.clientSource;
	}

	@Override
	public String getVersionNumber() {
		return this.version;
	}

	@Override
	public String getDeviceID() {
		return this.deviceId;
	}

	@Override
	public String getModel() {
		return this.model;
	}

	/**
	 * Returns the app version given to initialize, which doReInitialize replaces with the value
	 * passed to reInitialize.
	 */
	@Override
	public String getAppVersion() {
		return this.mraAppVersion;
	}

}
