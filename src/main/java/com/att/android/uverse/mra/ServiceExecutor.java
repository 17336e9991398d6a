/*
 * Runs the client's server calls over HTTP and turns the replies into result objects. authenticate
 * is the main path. It may first look up the authentication URL through fetchUserDetails, then
 * calls the authentication server, switches to a TGuard token exchange when the status asks for
 * one, loads user and feature details, and packs everything into an AuthPacket. Every request goes
 * through executeMRAResultRequest or executeTextResultRequest; both log the request and let the
 * result object parse the reply. executeTGuardLogout runs on a background executor and retries
 * with growing delays, sharing the retryCount field with its own reposted runs.
 */
package com.att.android.uverse.mra;

import android.text.TextUtils;
import android.util.Pair;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.R;
import com.att.android.uverse.SponsoredApp;
import com.att.android.uverse.User;
import com.att.android.uverse.analytics.INewRelicWrapper;
import com.att.android.uverse.network.http.HttpClientProvider;
import com.att.android.uverse.network.http.UverseHttpRequest;
import com.att.android.uverse.network.http.UverseHttpResponse;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutor;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.util.HTTPUtil;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.LogUtil;
import com.google.inject.Inject;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.regex.Pattern;

import org.apache.http.HttpEntityEnclosingRequest;
import org.xmlpull.v1.XmlPullParserException;

import roboguice.RoboGuice;

/**
 * Executes service calls on the server and parses the results.
 * 
 */
public class ServiceExecutor
{

	public static final boolean TEST_MODE = false;
	public static final String CLIENT_SOURCE = "android";
	public static final long MAX_CONTENT_LENGTH = 65536L;

	public static final String TAG = "ServiceExecutor";

	/**
	 * Captures the opening and closing token tags so filterToken can keep both and mask what lies
	 * between. The .* is greedy and, without DOTALL, stays on one line, so on a line with several
	 * token elements everything from the first opening tag to the last closing one is masked.
	 */
	private static Pattern tokenPattern = Pattern.compile("(<token[^>]*>).*(</token>)", Pattern.CASE_INSENSITIVE);

	/**
	 * These fields are filled by injectMembers at the end of the constructor, not by constructor
	 * arguments, so they stay null until that call returns.
	 */
	@Inject
	private INewRelicWrapper _newRelicManager;
	@Inject
	private BackgroundExecutorProvider backgroundExecutorProvider;

	private final HttpClientProvider httpClientProvider;
	private final String clientSource;
	private final String model;
	private final String deviceId;
	private final String version;

	private final String mraAppVersion;
	private final String appBuildVersion;
	/**
	 * Not final: authenticate and executeTGuardAuthentication overwrite it with the application's
	 * current device name before each authentication request.
	 */
	private String deviceName;
	private final String vodProviderFlags;
	private final AuthPacketBuilder authPacketBuilder;
	
	/**
	 * Joined with logoutSuffix to form the URL that executeTGuardLogout calls.
	 */
	private String logoutProdPrefix = "https://logout.example";
	private String logoutStagePrefix;
	private String logoutSuffix = "/commonLogin/nxsATS/logOut";
	/**
	 * Shared by every run of the logout task: executeTGuardLogout resets it to 0, and each failed
	 * attempt increments it until it reaches maxRetry.
	 */
	private int retryCount = 0;
	/**
	 * With maxRetry at 2, a logout gets at most three attempts: the first, then a retry after 1000
	 * ms and another after 2000 ms.
	 */
	private int maxRetry = 2;

	/**
	 * Make sure there is an injector in RoboGuice to construct this class.
	 */
	public ServiceExecutor(HttpClientProvider httpClientProvider,
			             String clientSource,
			             String model,
			             String deviceId,
			             String version,
			             String mraAppVersion,
			             String appBuildVersion,
			             String deviceName,
			             String vodProviderFlags,
			             AuthPacketBuilder authPacketBuilder) {
		this.httpClientProvider = httpClientProvider;
		this.clientSource = clientSource;
		this.model = model;
		this.deviceId = deviceId;
		this.version = version;
		this.mraAppVersion = mraAppVersion;
		this.appBuildVersion = appBuildVersion;
		this.deviceName = deviceName;
		this.vodProviderFlags = vodProviderFlags;
		this.authPacketBuilder = authPacketBuilder;
		// Read from the app resources before the injector call, which comes last, so nothing in
		// the constructor may touch the @Inject fields.
		logoutStagePrefix = ContextUtils.getAppContext().getResources().getString(R.string.logout_stage_prefix);
		RoboGuice.getInjector(ContextUtils.getAppContext()).injectMembers(this);
	}

	/**
	 * @return EULA URI
	 */
	public String getLoggedOutEULAURI(String baseUrl)
	{
		// Builds the URL without any network call, from the version and device fields fixed at
		// construction plus the current deviceName.
		return AuthenticateRequest.getLoggedOutEULAURIString(baseUrl, version, deviceId, clientSource, model, mraAppVersion, deviceName);
	}

	/**
	 * Authenticates the user on the authentication server.
	 * 
	 * @param username
	 * @param password
	 * @param tguardOn - TGuard ON/OFF setting
	 */
	public AuthPacket authenticate(String username
			                      ,String password
			                      ,String authurl
			                      ,String serverUrl
			                      ,String appID
			                      ,boolean tguardOn) throws AuthenticationException {
		Log.d(TAG, "authenticate: Clearing out auth token");

		AuthPacketBuilder apb = authPacketBuilder;

		AuthenticationException authEx = null;
		MRAStatusCodeException mraStatusEx = null;
		TGStatusCodeException tguardEx = null;
		MRAException mraEx = null;
		Exception ex = null;

		User user = null;

        // With no authentication URL given, an unauthenticated user details call (null app token)
        // is made to the server URL to learn it. A status failure still carries its parsed result,
        // so the URL is taken from that result as well; any other MRA error ends authentication.
        if (authurl == null) {
        	UserDetailsResult userDetailsResult;
            Log.d(TAG, "Finding authentication url");
            try
            {
            	userDetailsResult = fetchUserDetails(serverUrl, null);
            }
            catch (MRAStatusCodeException e)
            {
            	userDetailsResult = (UserDetailsResult) e.getResult();
            }
            catch (MRAException e)
            {
                ExceptionLogger.logException(e);
                throw new AuthenticationException("Error while finding authentication URL", e);
            }
            authurl = userDetailsResult.getAuthenticationUrl();
        }
	
        // Covers both a null from the lookup and a blank URL passed in by the caller.
        if (authurl == null || authurl.trim().equals("")) {
            throw new AuthenticationException("Authentication Url not specified and could not fetch from server.");
        }

		try {
			Log.d(TAG, "Attempting to authenticate.");

			//Make sure we have the latest device name
			deviceName = ATTUverseAndroidApplication.getDeviceName();

			String appToken;
			String baseUrl;
			// Starts as the app ID and is replaced by the ATS token if the TGuard exchange runs;
			// either way it becomes the packet's TG auth token.
			String authToken = appID;
			String tguardAuthToken = null;
			SimpleTimeZone timeZone;

		    AuthenticateRequest request;
		    AuthenticationResult authResult;

		    //Call the AS to authenticate
    		request = new AuthenticateRequest(authurl, authToken, version, getDeviceId(), clientSource, model, mraAppVersion,
                deviceName, vodProviderFlags);
    		authResult = new AuthenticationResult();

			// The request is reported to analytics with a success flag only when the status is
			// SUCCESS, before any later step can fail.
			long startTime = Calendar.getInstance().getTimeInMillis();
			executeMRAResultRequest(request, authResult);
			_newRelicManager.reportRequest(null, "US", authResult.getStatusCode() == StatusCode.SUCCESS, "" + authResult.getStatusCode().getCode(), authResult.getDescription(),
					request.getApiRequestName(), startTime);

			// These four statuses mean the server wants a TGuard exchange; the TG app ID, TG URL
			// and error-report URL from this first result drive that exchange.
			boolean isTguardTokenReturned = (authResult.getStatusCode() == StatusCode.T_GUARD_INVALID_APP_TOKEN ||
						 									 authResult.getStatusCode() == StatusCode.T_GUARD_EXPIRED_ATS_TOKEN ||
						 									 authResult.getStatusCode() == StatusCode.T_GUARD_ACCESS_ID_LOCK_LEVEL_1 ||
						 									 authResult.getStatusCode() == StatusCode.T_GUARD_ACCESS_ID_LOCK_LEVEL_2);

			// Taken from the first result and kept even after a TGuard exchange; it is stored as
			// the packet's app ID.
			tguardAuthToken = authResult.getTGAppId();	// Set TG appId

			//TGuard authentication is required but there is no password to use, throw an exception
			if ((isTguardTokenReturned) && (TextUtils.isEmpty(password)))
			{
				throw new MRAStatusCodeException(authResult); // return status code
			}

			//If authenticate() asks for TGuard, execute an additional TGuard Logic
			if (isTguardTokenReturned)
			{

				Pair<AuthenticationResult, String> ett = this.executeTGuardAuthentication(username, password, authurl, tguardOn
																						 ,authResult.getTGAppId()
																						 ,authResult.getTGurl()
																						 ,authResult.getERUrl());
				// From here on, authResult is the second authentication result, obtained with the
				// ATS token, so the status checks below apply to it.
				authResult = ett.first;
				authToken = ett.second;
			}

			// CLIENT_EXPIRATION_WARNING counts as success; its description is kept below as the
			// packet's warning message.
			if (authResult.getStatusCode() != StatusCode.SUCCESS && authResult.getStatusCode() != StatusCode.CLIENT_EXPIRATION_WARNING) {
				Log.d(TAG, "Authenticate: failure: " + authResult.getDescription() + "; statusCode=" + authResult.getStatusCode().toString());
				throw new MRAStatusCodeException(authResult); // return status code
			}

			String warningMessage = null;
			if (authResult.getStatusCode() == StatusCode.CLIENT_EXPIRATION_WARNING) {
				warningMessage = authResult.getDescription();
			}

			appToken = authResult.getAppToken();
			baseUrl = authResult.getBaseUrl();
			timeZone = authResult.getTimeZone();

			Log.d(TAG, "Authentication: success. Getting user details.");

			// Only MRAStatusCodeException restarts the loop. The counter is raised before each
			// call, so attempts 1 to 5 retry at once and a sixth failure is rethrown (6 <= 5 is
			// false). That makes at most six calls, with no delay between them.
			int getUserDetailsRetry = 0;
			while (user == null) {
				getUserDetailsRetry++;
				try {
					UserDetailsResult detailsResult = fetchUserDetails(baseUrl, appToken);
					user = detailsResult.getUser();
					if (user == null) {
						throw new AuthenticationException("Unknown error, null user in UserDetailsResult");
					}
					
					if (!user.isGetUserDetailsValid() ) {
						throw new AuthenticationException("Unknown error, invalid user in UserDetailsResult");					
					}
				} catch (MRAStatusCodeException e) {
					Log.d(TAG, "iteration #" + getUserDetailsRetry + ", failed to get user details, status code was " + e.getStatusCode());
					ExceptionLogger.logException(e);
					if (getUserDetailsRetry <= 5) {
						continue; 
					} else {
						throw e; 
					}
				}
			}

			FeatureDetailsResult featureDetails;
			try {
				//Call Get Feature Details
				featureDetails = fetchFeatureDetails(baseUrl, appToken, user, new String[] { "WATCH", "SPORTS", "APPS",  "APPS_STAGED", "LIVE", "NIELSEN", "APPTENTIVE" });
				user = featureDetails.getUser();
				user.setFeatureDetails(featureDetails);
			} catch (MRAStatusCodeException e) {
				ExceptionLogger.logException(e);
				throw e;
			}

			List<SponsoredApp> sponsoredApps = featureDetails.getSponsoredApps();
			List<SponsoredApp> sponsoredAppsStaged = featureDetails.getSponsoredAppsStaged();
			
			boolean nielsenKillSwitchState = featureDetails.getNielsenKillSwitch();
			boolean apptentiveKillSwitchState = featureDetails.getApptentiveKillSwitch();
		
			Map<String, String> streamingRules = featureDetails.getStreamingRules();
			// Both flags are optional. When present they must be decimal integers, because a
			// parseInt failure falls through to the generic catch and becomes a "Could not
			// authenticate. Exception: " error.
			String StrBasicPkgFlags = streamingRules.get("StrBasicPkgFlags");
			if (StrBasicPkgFlags != null) {
				user.setStrBasicPkgFlags( Integer.parseInt(StrBasicPkgFlags) );
				Log.d(TAG, "Set User strBasicPkgFlags: " + StrBasicPkgFlags);
			}
			String StrGenrePkgFlags = streamingRules.get("StrGenrePkgFlags");
			if (StrGenrePkgFlags != null) {
				user.setStrGenrePkgFlags( Integer.parseInt(StrGenrePkgFlags) );
				Log.d(TAG, "Set User StrGenrePkgFlags: " + StrGenrePkgFlags);
			}	
			
			//set our info here on the packet
			return apb.setAuthToken(appToken)
				.setTGAuthToken(authToken)
				.setAppID(tguardAuthToken)
				.setUser(user)
				.setBaseUrl(baseUrl)
				.setAuthUrl(authurl)
				.setTimeZone(timeZone)
				.setWarningMessage(warningMessage)
				.setSponsoredApps(sponsoredApps)
				.setSponsoredAppsStaged(sponsoredAppsStaged)
				.setNielsenKillSwitch(nielsenKillSwitchState)
				.setApptentiveKillSwitch(apptentiveKillSwitchState)
				.create();

		} catch (AuthenticationException e) {
			// Each failure type is parked in its own variable and handled after the try, so every
			// failure is logged once and leaves as an AuthenticationException. Only one of these
			// variables can be set.
			authEx = e;
		} catch (MRAStatusCodeException e) {
			mraStatusEx = e;
		} catch (TGStatusCodeException e) {
			tguardEx = e;
		} catch (MRAException e) {
			mraEx = e;
		} catch (Exception e) {
			ex = e;
		}

		// Generic and MRA errors are wrapped with a message, status-code errors are wrapped
		// directly, and an AuthenticationException is rethrown unchanged.
		if (ex != null) {
			ExceptionLogger.logException(ex);
			throw new AuthenticationException("Could not authenticate. Exception: ", ex);
		} else if (mraEx != null) {
			ExceptionLogger.logException(mraEx);
			throw new AuthenticationException("Could not authenticate. MRAException: ", mraEx);
		} else if (mraStatusEx != null) {
			ExceptionLogger.logException(mraStatusEx);
			throw new AuthenticationException(mraStatusEx);
		} else if (tguardEx != null) {
			ExceptionLogger.logException(tguardEx);
			throw new AuthenticationException(tguardEx);
		} else if (authEx != null) {
			ExceptionLogger.logException(authEx);
			throw authEx;
		}
		// dead code
		throw new IllegalStateException();
	}


	/**
	 * A two-step TGuard exchange. First a text request to tgurl trades the user name and password
	 * for an ATS token. Then the authentication server at authurl is called again with that token
	 * in place of the app ID. Returns the second authentication result paired with the ATS token.
	 * An empty token reports the failure to analytics, posts an error report to erurl, and throws
	 * TGStatusCodeException before any second call is made.
	 */
	private Pair<AuthenticationResult, String> executeTGuardAuthentication(String username, String pswd
																		  ,String authurl
																		  ,boolean tguardOn
																		  ,String tgAppId
																		  ,String tgurl
																		  ,String erurl) throws Exception {

	    AuthenticateRequest request;
	    AuthenticationResult authResult;
		TGAuthResult tguardResult;

		//If authenticate() returns a TGAppId value, call TGAuthenticate() to get the authtoken
		TGAuthenticateRequest tgequest = null;
		tgequest = new TGAuthenticateRequest(tgurl, tgAppId, username, pswd, tguardOn);
		tguardResult = new TGAuthResult();

		long tguardStartTime = System.currentTimeMillis();
		executeTextResultRequest(tgequest, tguardResult);
		long tguardTimeToExecute = System.currentTimeMillis() - tguardStartTime;

		String tgStatus = tguardResult.getAtsToken();
		// The status code and error message default to empty strings, so the analytics calls below
		// never receive null for them.
		String tguardStatusCode = tguardResult.getStatusCode() != null ? tguardResult.getStatusCode().getDisplayCode() : "";
		String tguardError = tguardResult.getErrorMessage() != null ? tguardResult.getErrorMessage() : "";
		_newRelicManager.reportRequest("TGuard", "UT", !TextUtils.isEmpty(tgStatus), tguardStatusCode, tguardError,
									   tgequest.getApiRequestName(), tguardStartTime);

		//If the ATS token is NULL, throw an exception...
		if (TextUtils.isEmpty(tgStatus))
		{
			Log.e(TAG, "ATS Token is null. Error code: " + tguardResult.getStatusCode() + " " + tguardResult.getErrorMessage());
			_newRelicManager.reportTGuardAuthenticationError(tgAppId, username, tguardOn ? "on" : "off", tguardTimeToExecute, "UT" + tguardStatusCode, tguardError);

			//Send report of authentication failure
			sendTGuardErrorReport(erurl, tguardResult, username);

			throw new TGStatusCodeException(tguardResult);
		}

		//ATS Token is returned...
     	_newRelicManager.reportTGuardAuthenticationSuccess(tgAppId, username, tguardOn ? "on" : "off", tgStatus, tguardTimeToExecute);

		// Re-read so the second authentication request carries the current device name.
		deviceName = ATTUverseAndroidApplication.getDeviceName();

		//Call the AS to authenticate... (now using the authToken)
		request = new AuthenticateRequest(authurl, tgStatus, version, getDeviceId(), clientSource, model, mraAppVersion,
			deviceName, vodProviderFlags);
		authResult = new AuthenticationResult();

		long startTime = System.currentTimeMillis();
		executeMRAResultRequest(request, authResult);
		_newRelicManager.reportRequest("UVM", "US", !TextUtils.isEmpty(tgStatus), "" + authResult.getStatusCode().getCode(),
									   authResult.getDescription(), request.getApiRequestName(), startTime);
		_newRelicManager.reportAppTokenRequestDetailsEvent(request.getRequestProperties(), authResult, startTime);
		
		//authToken
		return new Pair<>(authResult, tgStatus);
	}

	/**
	 * Attempts to send the T-Guard error report to the server
	 *
	 * @param erUrl		URL of the error url
	 * @param result	T-Guard error response
	 * @param userName
	 */
	private void sendTGuardErrorReport(String erUrl, TGAuthResult result, String userName)
	{
		// Best effort: with no URL nothing is sent, and each listed failure is logged and
		// swallowed, so the TGStatusCodeException the caller throws next is what surfaces.
		if(TextUtils.isEmpty(erUrl))
		{
			//the error response URL is empty, cannot send error report
			return;
		}

		try {
			TGErrorReportingRequest tgErrorRequest = new TGErrorReportingRequest(erUrl, result, userName, getDeviceId(), clientSource, appBuildVersion);
			// The reply is parsed into a throwaway result named by its root element; nothing reads
			// it afterwards.
			XmlMRAResult xmlMRAResult = new XmlMRAResult("BaseResponse");
			executeMRAResultRequest(tgErrorRequest, xmlMRAResult);
		} catch (IOException e) {
			ExceptionLogger.logException(e);
			onTGuardErrorReportError(e);
		} catch (URISyntaxException e) {
			ExceptionLogger.logException(e);
			onTGuardErrorReportError(e);
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			onTGuardErrorReportError(e);
		} catch (XmlPullParserException e) {
			ExceptionLogger.logException(e);
			onTGuardErrorReportError(e);
		}
	}

	private void onTGuardErrorReportError(Exception ex)
	{
		Log.e(TAG, "Unable to send the T-Guard error report to the server", ex);
	}

	/**
	 * Makes a logout request to production urls. 
	 * In case the request fails, it is retried with an increasing delay
	 * 
	 * @param username
	 * @param appID
	 * @param atsToken
	 * @param userId
	 */
	public void executeTGuardLogout(final String username, final String appID, final String atsToken, final String userId) {

		// Reset on every call before the task is posted; the task and its delayed reposts then
		// count up from zero.
		retryCount = 0;

		BackgroundExecutor backgroundExecutor = backgroundExecutorProvider.getBackgroundExecutor(TAG);

		backgroundExecutor.post(new Runnable() {

			@Override
			public void run() {

				Exception ex = null;
				
				String prefix = logoutProdPrefix;
				
				TGuardLogoutRequest request = new TGuardLogoutRequest(prefix + logoutSuffix, appID, atsToken);

				TGuardLogoutResponse response = new TGuardLogoutResponse();
				long logOutResponseTime = 0;

				try {
					long startTime = System.currentTimeMillis();
					executeTextResultRequest(request, response);
					logOutResponseTime = System.currentTimeMillis() - startTime;

					// Success means a status string exactly equal, case-sensitively, to "success".
					// A null status throws here, and the catch below handles it like any other
					// failure.
					if (response.getStatus().compareTo("success") == 0) {
						_newRelicManager.reportTGuardLogoutSuccess(appID, userId, logOutResponseTime);
					} else if (retryCount >= maxRetry){

						_newRelicManager.reportTGuardLogoutError(appID, userId, logOutResponseTime, response.getStatusCode().getDisplayCode(), response.getErrorMessage());
					} else {

						retryCount++;
						_newRelicManager.reportTGuardLogoutRetry(response.getStatusCode().getDisplayCode(), response.getStatus(), retryCount);
						// Reposts this same Runnable with a delay of 1000 ms times retryCount:
						// 1000 ms after the first failure, 2000 ms after the second.
						backgroundExecutor.postDelayed(this, 1000 * retryCount);
					}

				} catch (Exception e) {
					ex = e;
					ExceptionLogger.logException(ex);

					// Uses the same retry budget as the non-success branch. logOutResponseTime
					// stays 0 when the request throws before timing completes.
					if (retryCount >= maxRetry){

						_newRelicManager.reportTGuardLogoutError(appID, userId, logOutResponseTime, response.getStatusCode() != null ? response.getStatusCode().getDisplayCode() : "", response.getErrorMessage());
					} else {

						retryCount++;
						_newRelicManager.reportTGuardLogoutRetry(null, e.getMessage(), retryCount);
						backgroundExecutor.postDelayed(this, 1000 * retryCount); 
					}
				}
			}
		});
	}
	
	private boolean isProductionUrl(String baseUrl) {
		baseUrl = baseUrl.toLowerCase();
		String prodStr = "https://tvdata.example/MRA2DataService/TVDataService.svc";
		
		return baseUrl.equalsIgnoreCase(prodStr);
	}

	/**
	 * Fetches user details from the server.
	 * 
	 * @param serverUrl
	 * @param appToken
	 * @return A result containing the user details if successful.
	 * @throws MRAException
	 *             If there is an error contacting the server.
	 */

	public UserDetailsResult fetchUserDetails(String serverUrl, String appToken) throws MRAException {
		// A non-SUCCESS status becomes an MRAStatusCodeException carrying the parsed result, so
		// callers can still read its fields, such as the authentication URL. Exceptions that are
		// not MRAException, such as I/O, parsing or URI errors, are wrapped in a new MRAException.
		UserDetailsResult result = new UserDetailsResult();
		try {
			Log.d(TAG, "Fetching user details");
			UserDetailsRequest userDetailsRequest = new UserDetailsRequest(serverUrl, appToken);
			executeMRAResultRequest(userDetailsRequest, result);
			if (!result.getStatusCode().equals(StatusCode.SUCCESS)) {
				Log.d(TAG, "Failure: " + result.getCode() + ": " + result.getDescription());
				throw new MRAStatusCodeException(result);
			} else {
				Log.d(TAG, "Success");
			}
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			Log.e(TAG, "Could not fetch user details: " + e);
			ExceptionLogger.logException(e);
			throw new MRAException("Could not fetch user details", e);
		}
		return result;
	}

	/**
	 * Fetches feature details for the user from the server.
	 * 
	 * @param serverUrl
	 * @param appToken
	 * @param user
	 * @param features
	 * @return A result containing the feature details if successful.
	 * @throws MRAException
	 *             If there is an error contacting the server.
	 */
	public FeatureDetailsResult fetchFeatureDetails(String serverUrl, String appToken, User user, String[] features) throws MRAException {
		// Uses the same status and error handling as fetchUserDetails. The result starts from the
		// given user, so the user it returns carries the feature data.
		FeatureDetailsResult result = new FeatureDetailsResult(user);
		try {
			Log.d(TAG, "Fetching feature details");
			Log.d(TAG, "FeatureDetailsConstructor. ServerURL: " + serverUrl + " authToken: ******** Features: " + Arrays.toString(features));
			FeatureDetailsRequest featureDetailsRequest = new FeatureDetailsRequest(serverUrl, appToken, features);
			Log.d(TAG, "Execute feature details request");
			executeMRAResultRequest(featureDetailsRequest, result);
			if (!result.getStatusCode().equals(StatusCode.SUCCESS)) {
				Log.d(TAG, "Failure: " + result.getCode() + ": " + result.getDescription());
				throw new MRAStatusCodeException(result);
			} else {
				Log.d(TAG, "Success");
			}
		} catch (MRAException e) {
			ExceptionLogger.logException(e);
			throw e;
		} catch (Exception e) {
			Log.e(TAG, "Could not fetch feature details: " + e);
			ExceptionLogger.logException(e);
			throw new MRAException("Could not fetch feature details", e);
		}
		return result;
	}
	
	// ---------- HTTP Executions ----------

	/**
	 * Executes a request and parses result. This method is used for requests which return a text string.
	 * 
	 * @param request
	 * @param result
	 * @throws IOException
	 * @throws XmlPullParserException
	 * @throws MRAException
	 */
	public void executeTextResultRequest(UverseHttpRequest request, TextResult result) throws IOException, XmlPullParserException, MRAException {

		// The whole body is read into a UTF-8 string before parsing, and the elapsed time is
		// measured up to that point, so parsing time is not counted.
		long startTime = System.currentTimeMillis();
		logRequest(request);
		UverseHttpResponse response = httpClientProvider.execute(request);
		String responseString = HTTPUtil.entityToString("UTF-8", response.getResponseBody().getContentStream());
		long timeToExecute = System.currentTimeMillis() - startTime;

		// The response is logged after a successful parse and on MRAException; any other exception
		// from parse propagates without a response log.
		try {
			result.parse(responseString);
			logResponse(response, responseString, timeToExecute);
		} catch (MRAException ex) {
			logResponse(response, responseString, timeToExecute);
			ExceptionLogger.logException(ex);
			throw ex;
		}
	}

	/**
	 * Executes a request and parses result.
	 * 
	 * @param request
	 * @param result
	 * @throws IOException
	 * @throws XmlPullParserException
	 * @throws MRAException
	 */
	public void executeMRAResultRequest(UverseHttpRequest request, MRAResult result) throws IOException, XmlPullParserException, MRAException {

		long startTime = System.currentTimeMillis();
		logRequest(request);
		UverseHttpResponse response = httpClientProvider.execute(request);
		// Parsing, and any use of startTime, is left to the result object, which receives the raw
		// response, its body and the charset.
		result.parseResult(response, response.getResponseBody(), "UTF-8", startTime);
	}

	private void logRequest(UverseHttpRequest request) throws IOException {
		String message;
		// The request's own URL is logged unless the request supplies a loggable form of it.
		URI logUri = URI.create(request.getUrl());
		if (request instanceof LoggableURI) {
			LoggableURI lu = (LoggableURI) request;
			logUri = lu.getLoggableURI();
		}
		Log.d(TAG, "logRequest!");
		message = request.getMethod() + ": " + logUri.toString();
		Log.d(TAG, "request.getUrl: " + request.getUrl());
		if (request.getMethod() == UverseHttpRequest.Method.POST) {
			Log.d(TAG, "request.getParams" + request.getRequestBody());
		}

		// A request's own loggable string takes precedence over reading its raw entity body as
		// UTF-8.
		if (request instanceof LoggableEntityRequest) {
			LoggableEntityRequest ler = (LoggableEntityRequest) request;
			message += " : " + ler.getLoggableString();
		} else if (request instanceof HttpEntityEnclosingRequest) {
			message += " : " + HTTPUtil.entityToString("UTF-8", ((HttpEntityEnclosingRequest) request).getEntity().getContent());
		}

	}
	

	/**
	 * The placeholders take the elapsed milliseconds, the HTTP status line, and the masked body
	 * after a line break.
	 */
	private static final String RESPONSE_TEXT_MESSAGE_FORMAT = "RESPONSE, %d ms: %s; '\n%s";
	
	public static void logResponse(UverseHttpResponse response, String responseString, long timeToExecute)
	{
		// The token is masked before formatting; for example, "<token>abc</token>" becomes
		// "<token>********</token>".
		String loggableResponse = filterToken(responseString);
		String message = String.format(RESPONSE_TEXT_MESSAGE_FORMAT, timeToExecute, response.getStatusLine().toString(), loggableResponse);
		LogUtil.i(TAG, message);
	}

	private static String filterToken(String input)
	{
		// replaceFirst masks only the first match, and $1 and $2 put the captured opening and
		// closing tags back around the mask.
		return tokenPattern.matcher(input).replaceFirst("$1********$2");
	}

	public String getDeviceId() {
		return deviceId;
	}

}
