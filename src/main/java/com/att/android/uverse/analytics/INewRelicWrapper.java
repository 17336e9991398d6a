/*
 * Declares the calls used to time named events and send analytics records. An event is opened by
 * startEvent with a name, addParamToEvent takes that same name to attach a key and value to it,
 * and the end methods close specific events such as app start, authentication and screen time. The
 * report methods each send one record built from their arguments. Screen filters are registered
 * and removed per screen name. Only signatures are fixed here, so timing, storage and delivery are
 * left to each implementation.
 */
package com.att.android.uverse.analytics;

import android.content.Context;

import com.att.android.uverse.mra.AuthenticationResult;

public interface INewRelicWrapper {

    // Initialize method
    public void initNewRelicDefaults(
        Context appContext, 
        String clientGuid, 
        String accountGuid, 
        boolean encryptionOn, 
        boolean logReporting, 
        boolean sslEnabled);

    /**
     * The name given here is the key that addParamToEvent later uses to reach the same event.
     */
    boolean startEvent(String name);

    /**
     * The value is typed Object, so any kind of parameter may be attached; how it is stored or
     * sent is up to the implementation.
     */
    void addParamToEvent(String name, String key, Object value);

    // Start/End events
    void endAppStartEvent();

    void endAuthenticationEvent();

    /**
     * The start time and background duration are Strings rather than numbers, so callers must
     * format them before calling.
     */
    void endScreenTimeEvent(String screenName, String screenStartTime, String backgroundDuration);

    void endSubScreenTimeEvent(String subScreenName, String screenName);

    // Add screen filter for sub-screens
    void addScreenFilter(String screenName, String subScreenFilter);

    /**
     * Takes only the screen name, unlike addScreenFilter, which also takes the sub-screen filter.
     */
    void removeScreenFilter(String screenName);

    // set event params
    void reportPlaybackRetry(
            int retryCount,
            String nickName,
            String userId,
            String accountNumber,
            String message,
            String location,
            int position);

    void reportPlaybackRetryError(
            int errorCode,
            String errorMessage,
            String nickName,
            String userId,
            String networkType,
            String device);

    /**
     * Both the error code and the message are Strings here, while reportPlaybackRetryError takes
     * its code as an int.
     */
    void reportPlaybackError(String namd,
                             String errorCode,
                             String errorMessage);

    void reportTimeoutEvent(String method, String serviceName ); 

    void reportSearchResultEvent(String searchText,
                                 int position,
                                 String resultType,
                                 int resultsReturned);

    void reportRequest(
            String accountNumber,
            String requestId,
            boolean isReprovision,
            String errorCode,
            String errorMessage,
            String url,
            long duration);

    /**
     * The shorter overload, with the seven shared values and no maxTime or state.
     */
    void reportSearchTextEvent(String searchText, long totalTime, int length, int resultSize, int movieCount, int seriesCount, int channelCount);

    /**
     * Same first seven values as the overload above, plus maxTime and state, which only this form
     * can pass.
     */
    void reportSearchTextEvent(String searchText, long totalTime, int length, int resultSize, int movieCount, int seriesCount, int channelCount, int maxTime, String state);


    void reportPermissionEvent(String permission, String state);

    void reportUVEError(int appErrorCode, String message);


    /**
     * Three booleans sit side by side by position, so callers must keep the argument order of this
     * signature exactly.
     */
    void reportAuthenticationEvent(boolean trueFalse, boolean internalExternal, boolean noNetwork, long duration, String exceptionData);

    void reportTGuardAuthenticationError(
            String userId,
            String prodId,
            String courtesyId,
            long duration,
            String userEnvironment,
            String authServerHost);

    void reportTGuardAuthenticationSuccess(String userId, String prodId, String courtesyId, String userEnvironment, long duration);

    void reportTGuardLogoutSuccess(String userId, String prodId, long duration);

    void reportTGuardLogoutError(String userId, String prodId, long tgGuardTimeout, String courtesyId, String userEnvironment);

    void reportTGuardLogoutRetry(String userId, String prodId, int retryCount);

    void reportSetSponsorshipEvent(
            String category,
            int position,
            int count);


    void reportUiButtonTapped(String userId, String accountId, String screenName);


    void reportVodDatabaseErrorEvent(String context);

    void reportExternalAppLaunchEvent(String pin,
                                      String equivastreamId,
                                      String executionTime,
                                      String partner,
                                      String providerServiceId,
                                      String responseMessage );


     /**
      * The three watch-control calls take no arguments, so nothing about the channel or content is
      * passed through them.
      */
     void reportWatchPlayPauseEvent();
     void reportWatchChannelDownEvent();
     void reportWatchChannelUpEvent();

     void reportAppOnForegroundEvent(boolean foreground);

     void reportNetworkChangeEvent(String networkType);

     void setConnectedToHomeNetwork(boolean connectedToHomeNetwork);
     void reportHomePageWatchlistEvent( String titleName,
                                        String position,
                                        String category,
                                        boolean isTile );
     void reportHomePageRecommendedEvent( String titleName,
                                          String position,
                                          String category,
                                          String screenName);

     /**
      * Takes the whole AuthenticationResult object, so this interface depends on that type from
      * the mra package.
      */
     void reportAppTokenRequestDetailsEvent( String pin,
                                             AuthenticationResult authResult,
                                             long timeTaken);


    }
