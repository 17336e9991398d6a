/*
 * Creates and guards the single SDK object an app works with. getInstance refuses to build a
 * second object while the static count is above zero; otherwise it logs the params, constructs
 * through the private constructor and counts the result. close, also reached from onDestroy, gives
 * the slot back once. Playback calls check that the player was initialized, so initPlayer must
 * come before playMPXContent or stopVideo succeed. logout and the four-argument updateConfig stop
 * video first. The enums name the data events passed to JalvilixDataEventListener and a set of
 * error codes.
 */
package com.jalvilix.datalayer.fox;

import android.content.Context;
import android.os.Bundle;

import com.jalvilix.androidsdk.data.JalvilixConfig;
import com.jalvilix.androidsdk.data.JalvilixCoreSDK;
import com.jalvilix.androidsdk.data.JalvilixSDKException;
import com.jalvilix.androidsdk.player.JalvilixControlBarUI;
import com.jalvilix.androidsdk.player.JalvilixPlayerUI;
import com.jalvilix.androidsdk.util.AnvtLog;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Facade over JalvilixBaseSDK that allows one live instance at a time. Every override is
 * synchronized, and once mActive is false it logs the call and returns false or does nothing,
 * without reaching the base class.
 */
@Instrumented
public class JalvilixSDK extends JalvilixBaseSDK {
	private final static String TAG = "JalvilixSDK";


	public enum SDKError {
		TKX_FAILURE,
		FEED_FAILED_NETWORK,
		PLATFORM_TOKEN_EXCHANCE_FAILED,
		PLATFORM_GETSELF_FAILED,
		MARKER_NETWORK_ERROR_BOUNDARY,
		ADOBE_USER_NOT_AUTHZ,
		PLATFORM_ERROR,
		ADOBE_PRELIGHT_LIST_ERROR_DEV,
		ADOBE_PRELIGHT_LIST_ERROR_AUTH,
		PREFLIGHT_LIST_EMPTY,
		NEED_AUTHENTICATION,
		MARKER_AUTHORIZATION_ERROR_BOUNDARY,
		NO_EVENT_AVAILABLE,
		SPORTS_ENTITLEMENT_ERROR,
		RESOURCE_ENTITLEMENT_ERROR,
		FEED_FAILED_DEV,
		MISSING_FW_SETTINGS,
		ADOBE_INIT_FAILED,
		ADOBE_GENERIC,
		UPDATE_CONFIG_FAILED
	}

	public enum SDKDataEvent {
		USER_OBJECT_READY,
		ADOBE_NEED_PICKER,
		MCP_FEED_READY,
		MPX_FEED_READY,
		PLAY_URL_READY,
		ERROR,
		ADOBE_AUTHENTICATED,
		ADOBE_NOT_AUTHENTICATED,
		ADOBE_LOGGED_OUT,
		ADOBE_MVPD_ID,
		ADOBE_AUTHENTICATION_REQUIRED,
		PREFLIGHT_READY,
		AUTHZ_SUCCESS,
		PREFLIGHT_COMPLETE,
		SDK_READY, 					//indicate SDK is ready to functioning. 
		CHECK_AUTHN_RESP,
		NO_ZIP_AVAILABLE
	} 

	/**
	 * Passed unchanged to the base constructor together with the video listener; this class never
	 * calls it directly.
	 */
	public interface JalvilixDataEventListener {
		public boolean onDataEvent(SDKDataEvent event, Bundle bundle, Object context);	
	}

	/**
	 * Static, so the count is shared by every instance. It rises only after the constructor
	 * returns, so a constructor that throws leaves it unchanged.
	 */
	private static int instanceCount = 0;

	public static JalvilixSDK getInstance(Context context, JalvilixDataEventListener dataEventListener,
		JalvilixCoreSDK.JalvilixVideoEventListener videoEventListener, String anvack,  String accesslevel, JSONObject params, JalvilixConfig config){

		// A second instance before close() throws JalvilixSDKException instead of returning the
		// existing one.
		if (instanceCount > 0) {
			//throw exception if we try to create multiple instances of SDK
			throw new JalvilixSDKException("SDK already running");
		}
		// params may be null; the two branches differ only in how it is logged.
		if (null == params) {
			AnvtLog.d(TAG,"JalvilixSDK::getInstance " + anvack + "| null" );
		} else { 
	 		AnvtLog.d(TAG,"JalvilixSDK::getInstance " + anvack + "|" + JSONObjectInstrumentation.toString(params));
		}

		JalvilixSDK instance = new JalvilixSDK (context, dataEventListener, videoEventListener, anvack,  accesslevel, params, config);
		instanceCount++;
		return instance;
	}

	/**
	 * Same as the full overload, with a null JalvilixConfig.
	 */
	public static JalvilixSDK getInstance(
		Context context, JalvilixDataEventListener dataEventListener,
		         JalvilixCoreSDK.JalvilixVideoEventListener videoEventListener, String anvack,  String accesslevel, JSONObject params)
	{
		// Goes through the full overload, so the single-instance check applies here too.
		return JalvilixSDK.getInstance(context,  dataEventListener, videoEventListener,
			anvack,  accesslevel, params, null);
	}

	/**
	 * Private so every instance is created, and counted, by getInstance.
	 */
	private JalvilixSDK(Context context, JalvilixDataEventListener dataEventListener,
					   JalvilixCoreSDK.JalvilixVideoEventListener videoEventListener, String anvack,  String accesslevel, JSONObject params, JalvilixConfig config) {
		
		super(context, dataEventListener, videoEventListener, anvack, accesslevel, params, config);

	}

	@Override
	public synchronized boolean close() {
		// A repeat close returns false before touching the count, so closing twice cannot push it
		// below zero or free a slot held by a newer instance.
		if (!mActive) {
			AnvtLog.e(TAG, "JalvilixSDK::close() called after close. ");
			return false;
		}
		// Runs once per live instance, after the active check, so a getInstance after close() is
		// allowed again.
		instanceCount--;
		return super.close();
	}

	@Override
	public synchronized void checkAuthN(){
		if ( !mActive ) {
			AnvtLog.e(TAG, "JalvilixSDK::checkAuthN() called after close. ");
			return;
		}
		super.checkAuthN();
	}

	@Override
	public synchronized void setWhiteList(ArrayList whiteList) {
		if ( !mActive ) {
			AnvtLog.e(TAG, "JalvilixSDK::setWhiteList() called after close. ");
			return;
		}
		// Logs only the list size, or "null", before forwarding the list unchanged.
		AnvtLog.d(TAG,"JalvilixSDK::setWhiteList() " + ((whiteList == null)?"null":(whiteList.size() + "" )));
		super.setWhiteList(whiteList);
	}

	@Override
	public synchronized void setSelectedProvider(String provider) {
		if ( !mActive ) {
			AnvtLog.e(TAG, "JalvilixSDK::setSelectedProvider() called after close. ");
			return;
		}
		AnvtLog.d(TAG,"JalvilixSDK::setSelectedProvider() " + provider);
		super.setSelectedProvider(provider);
	}

	@Override
	public synchronized boolean initPlayer(Context context,
			JalvilixPlayerUI jalvilixPlayerUI, JalvilixControlBarUI jalvilixControlBarUI){
		if ( !mActive ) {
			AnvtLog.e(TAG, "JalvilixSDK::initPlayer() called after close. ");
			return false;
		}
		AnvtLog.d(TAG,"JalvilixSDK::initPlayer() ");
		// Forwards the context given here, which need not be the one passed to getInstance.
		return super.initPlayer(context,	jalvilixPlayerUI,  jalvilixControlBarUI);
	}

	@Override
	public synchronized boolean playMPXContent(String guid, boolean autoplay){
		if ( !mActive ) {
			AnvtLog.e(TAG, "JalvilixSDK::playMPXContent() called after close. ");
			return false;
		}
		AnvtLog.d(TAG,"JalvilixSDK::playMPXContent() " + guid + "|" + autoplay );
		// playMPXContent and stopVideo both refuse to run until the base class reports an
		// initialized player.
		if(!super.isPlayerInitialized()){
			AnvtLog.e(TAG, "Player is not initialized");
			return false;
		}
		return super.playMPXContent(guid, autoplay);
	}

	@Override
	public synchronized  boolean login(){
		if ( !mActive ) {
			AnvtLog.e(TAG, "JalvilixSDK::login() called after close. ");
			return false;
		}
		AnvtLog.d(TAG,"JalvilixSDK::login() ");
		return super.login();
	}

	@Override
	public synchronized boolean logout(){
		if ( !mActive ) {
			AnvtLog.e(TAG, "JalvilixSDK::logout() called after close. ");
			return false;
		}
		AnvtLog.d(TAG,"JalvilixSDK::logout() ");
		// This is the override below, so with no initialized player it returns false and logout
		// still proceeds. The lock is reentrant, so the nested synchronized call does not block.
		stopVideo();	
		return super.logout();
	}

	@Override
	public synchronized void onPause(){
		if ( !mActive ) {
			AnvtLog.e(TAG, "JalvilixSDK::onPause() called after close. ");
			return;
		}
		AnvtLog.d(TAG,"JalvilixSDK::onPause() ");
		super.onPause();
	}

	@Override
	public synchronized void onResume(){
		if ( !mActive ) {
			AnvtLog.e(TAG, "JalvilixSDK::onResume() called after close. ");
			return;
		}
		AnvtLog.d(TAG,"JalvilixSDK::onResume() ");
		super.onResume();
	}

	/**
	 * Only checks and logs; nothing is forwarded to the base class.
	 */
	public synchronized void onBackPressed(){
		if ( !mActive ) {
			AnvtLog.e(TAG, "JalvilixSDK::onBackPressed() called after close. ");
			return;
		}
		AnvtLog.d(TAG,"JalvilixSDK::onBackPressed() ");
	}

	public synchronized void onDestroy(){
		if ( !mActive ) {
			AnvtLog.e(TAG, "JalvilixSDK::onDestroy() called after close. ");
			return;
		}
		AnvtLog.d(TAG,"JalvilixSDK::onDestroy() ");
		// Releases the instance slot through close, taking the same reentrant lock.
		close();
	} 
	

	@Override
	public synchronized boolean getFeed(String feedName) {
		if ( !mActive ) {
			AnvtLog.e(TAG, "JalvilixSDK::getFeed() called after close. ");
			return false;
		}
		AnvtLog.d(TAG,"JalvilixSDK::getFeed() " + feedName);
		return super.getFeed(feedName);
	}

	@Override
	public synchronized boolean getUserObject(String geozip) {
		if ( !mActive ) {
			AnvtLog.e(TAG, "JalvilixSDK::getUserObject() called after close. ");
			return false;
		}
		AnvtLog.d(TAG,"JalvilixSDK::getUserObject() Geozip:" + geozip );
		return super.getUserObject(geozip);
	}

	@Override
	public synchronized boolean getUserObjectWithParams(Bundle bundle) {
		if ( !mActive ) {
			AnvtLog.e(TAG, "JalvilixSDK::getUserObjectWithParams() called after close. ");
			return false;
		}
		// A null bundle is rejected here and never reaches the base class.
		if ( null == bundle ) {
			AnvtLog.e(TAG, "JalvilixSDK::getUserObjectWithParams() bundle is null. ");
			return false;
		}
		AnvtLog.d(TAG, "JalvilixSDK::getUserObjectWithParams() " +  bundle );
		return super.getUserObjectWithParams(bundle);
	}

	@Override
	public synchronized boolean playWithCallsign(String callsign) {
		if ( !mActive ) {
			AnvtLog.e(TAG, "JalvilixSDK::playWithCallsign() called after close. ");
			return false;
		}
		if ( null == callsign ) {
			AnvtLog.e(TAG, "JalvilixSDK::playWithCallsign() url is null. ");
			return false;
		}
		AnvtLog.d(TAG, "JalvilixSDK::playWithCallsign() " + callsign);
		return super.playWithCallsign(callsign);
	}

	@Override
	public synchronized boolean stopVideo() {
		if(!mActive){
			AnvtLog.e(TAG,"JalvilixSDK::stopVideo() called after close. ");
			return false;
		}
		if(!super.isPlayerInitialized()){
			AnvtLog.e(TAG, "Player is not initialized");
			return false;
		}
		AnvtLog.d(TAG, "JalvilixSDK::stopVideo() ");
		// Stops by sending the STOP_VIDEO action instead of calling the base stopVideo; true only
		// reports that the action was sent.
		sendAction(Action.STOP_VIDEO);	
		return true;
	}

	@Override
	public synchronized boolean updateConfig(JSONObject jsonObject){
		if ( !mActive ) {
			AnvtLog.e(TAG, "JalvilixSDK::updateConfig() called after close. ");
			return false;
		}

		// Only the one-argument form rejects a null object; its content is logged as JSON text
		// before delegating.
		if(null==jsonObject){
			AnvtLog.e(TAG,"Please don't set newConfig to null.");
			return false;
		}

		AnvtLog.d(TAG,"JalvilixSDK::updateConfig: " + JSONObjectInstrumentation.toString(jsonObject) );

		return super.updateConfig(jsonObject);

	}

	@Override
	public synchronized boolean updateConfig(String anv_ack, String accesslevel, JSONObject newParams, JalvilixConfig newConfig){
		if ( !mActive ) {
			AnvtLog.e(TAG, "JalvilixSDK::updateConfig() called after close. ");
			return false;
		}

		// Both anv_ack and accesslevel must be non-null; newParams and newConfig pass through even
		// when null.
		if(null != anv_ack && null != accesslevel){
			AnvtLog.d(TAG,"JalvilixSDK::updateConfig: " + anv_ack + " | " + accesslevel);
		} else {
			AnvtLog.e(TAG,"Please don't set anvack or securityKey to null.");
			return false;
		} 

		// Video is stopped before reconfiguring. A false result, from an uninitialized player,
		// does not stop the update.
		stopVideo();

		return super.updateConfig(anv_ack, accesslevel,newParams, newConfig);
	}

}
