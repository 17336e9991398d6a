/*
 * Drives the Nielsen SDK from a dedicated HandlerThread. The constructor starts the thread and
 * queues init, and each public operation wraps its work in a Runnable posted to the same handler.
 * The handler runs tasks one at a time in post order, so SDK calls are serialized and init's work
 * runs before any later task. Metering pairs start and stop: start launches a timer that reports a
 * playhead every two seconds and then sends play plus metadata for the channel, and stop cancels
 * the timer and stops the SDK. getUserOptOutURLString fetches the URL and pushes it to the
 * listeners in NielsenSdkProvider's list.
 */
package com.att.android.uverse.tablet.nielsen;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.R;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.tablet.nielsen.abstraction.INielsenAppSdkWrapper;
import com.att.android.uverse.tablet.nielsen.abstraction.INielsenEventsListener;
import com.att.android.uverse.tablet.nielsen.abstraction.INielsenSdk;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.RoboGuice;

/**
 * Implementation for the Nielsen SDK. All other application code is expected to use the Nielsen SDK by initializing this implementation.
 * 
 *
 */
public class NielsenSdkImplementer implements INielsenSdk{
	private static final String TAG = NielsenSdkImplementer.class.getName();
	/**
	 * Kept for init, which needs it to read the app name string and to build the wrapper.
	 */
	private Context context = null;
	/**
	 * Non-null while metering. start creates a timer only when this is null, so repeated starts
	 * add no extra timers.
	 */
	private Timer mMonitorHeadTimer = null;
	/**
	 * Created by init only when a context is set and the kill switch is off.
	 */
	private INielsenAppSdkWrapper mNielsenAppSdkWrapper = null;
	private HandlerThread mWorkerThread;
	/**
	 * The single queue through which all wrapper access runs.
	 */
	private Handler mWorkerThreadHandler;
	@Inject
	private AppSettingsManager settingsManager;
	
	public NielsenSdkImplementer(Context context) {
		Log.d(TAG, "creating NielsenSdkImplementer");
		this.context = context;
		// Injection must happen before init so that settingsManager is set when isNielsenEnabled
		// runs on the worker.
		RoboGuice.getInjector(this.context).injectMembers(this);
		
		try {
			
			mWorkerThread = new HandlerThread("nielsen_worker_thread");
			mWorkerThread.start();
			mWorkerThreadHandler = new Handler(mWorkerThread.getLooper());
			// Any exception while starting the thread or posting init is logged, not thrown to the
			// caller.
			init();
		}catch(Exception e) {
			ExceptionLogger.logException(e);
			Log.e(TAG, "Error initilizing the Nielsen SDK wrapper. " + e.getMessage());
		}
	}
	
	/**
	 * Internal init method, run on the worker thread. Creates the Nielsen App SDK wrapper
	 * if a context is available and Nielsen is enabled.
	 */
	private void init() {
		Runnable task = new Runnable() {
			
			@Override
			public void run() {
				Log.d(TAG, "init()");
				if (context == null) {
					Log.e(TAG, "context is null... Unable to init the Nielsen SDK!");
					return;
				}
				
				if (!isNielsenEnabled()) {
					Log.w(TAG, "Nielsen is not enabled. Shutting down the SDK init process!!!");
					return;
				}
				
				// Keeps a second init from replacing a wrapper that already exists.
				if (mNielsenAppSdkWrapper == null) {
					mNielsenAppSdkWrapper = new NielsenAppSdkWrapper(context, context.getString(R.string.app_name_for_nielsen));
				}
			}
		};
		mWorkerThreadHandler.post(task);
	}

	/* (non-Javadoc)
	 * @see com.att.android.uverse.tablet.nielsen.abstraction.INielsenSdk#start(java.lang.String)
	 */
	@Override
	public void start(final  String channelName) {
		
		Runnable task = new Runnable() {
			
			@Override
			public void run() {
				// Only logs; metering below proceeds whether or not start-up has finished.
				if (!mNielsenAppSdkWrapper.isFinishedStartingUp()) {
					Log.d(TAG, "Nielsen SDK has not finished starting up. will not call start()");
				}
				Log.d(TAG, "start()");
				try {
					// The timer starts first, then play and metadata are sent. An exception in
					// either step is logged and the rest is skipped.
					startNielsenMonitorPlayHead();
					startMeteringVideo(channelName);
				}catch(Exception e) {
					ExceptionLogger.logException(e);
					Log.e(TAG, "Error starting metering for Nielsen: " + e.getMessage());
				}
			}
		};
		mWorkerThreadHandler.post(task);
	}

	@Override
	public void stop() {
		
		Runnable task = new Runnable() {
			
			@Override
			public void run() {
				if (!mNielsenAppSdkWrapper.isFinishedStartingUp()) {
					Log.d(TAG, "Nielsen SDK has not finished starting up. will not call stop()");
				}
				Log.d(TAG, "stop()");
				try {
					// The timer and the SDK stop sit in separate try blocks, so a failure in one
					// still lets the other run.
					stopNielsenMonitorPlayHead();
				}catch(Exception e) {
					ExceptionLogger.logException(e);
				}
				
				try {
					mNielsenAppSdkWrapper.stop();
				}catch(Exception e) {
					ExceptionLogger.logException(e);
				}
			}

		};
		mWorkerThreadHandler.post(task);
	}
	
	@Override
	public void userOptOut(final String optIn)
	{
		Runnable task = new Runnable() {

			@Override
			public void run() {
				Log.d(TAG, "userOptOut() + " + optIn);
				
				try {
					mNielsenAppSdkWrapper.userOptOut(optIn);
				}
				catch (Exception e) {
					Log.e(TAG, "optInOut() " + e.toString());
					ExceptionLogger.logException(e);
				}
			}
		};
		mWorkerThreadHandler.post(task);
	}

	@Override
	public void sendID3Tag(final String payload) {

		Runnable task = new Runnable() {
			
			@Override
			public void run() {
				if (!mNielsenAppSdkWrapper.isFinishedStartingUp()) {
					Log.d(TAG, "Nielsen SDK has not finished starting up. will not call sendID3Tag()");
				}
				Log.d(TAG, "sendID3() + " + payload);
				try {
					mNielsenAppSdkWrapper.sendID3(payload);
				} catch (Exception e)
				{
					Log.e(TAG, "Error sending ID3 tag data to Nielsen.. " + e.toString());
					ExceptionLogger.logException(e);
				}
			}
		};
		mWorkerThreadHandler.post(task);
	}
	
	@Override
	public void getUserOptOutURLString()
	{
		Runnable task = new Runnable() {

			@Override
			public void run() {
				try {
					String optOutUrl = mNielsenAppSdkWrapper.userOptOutURLString();
					if (optOutUrl!=null && optOutUrl!="") {
						
						synchronized(NielsenSdkProvider.nielsenEventsListeners) {
							for (WeakReference<INielsenEventsListener> listener : NielsenSdkProvider.nielsenEventsListeners ) {
								final INielsenEventsListener listenerObj = listener.get();
								if (listenerObj != null) {
									// Called on this worker thread; listeners that touch UI must
									// switch threads themselves.
									listenerObj.onNielsenOptOutUrlReceived(optOutUrl);
								}
							}
						}
					}
				}
				catch (Exception e)
				{
					Log.e(TAG, "optInOut() " + e.toString());
					ExceptionLogger.logException(e);
				}
			}
		};
		mWorkerThreadHandler.post(task);
	}
	
	/**
	 * Starts the PlayHeadMonitor for Nielsen and creates a timer for it.
	 */
	private void startNielsenMonitorPlayHead() {
		Log.d(TAG, "startNielsenMonitorPlayHead()");
		if (mMonitorHeadTimer == null) {
			// java.util.Timer runs its task on its own thread, not the worker thread.
			mMonitorHeadTimer = new Timer();
			TimerTask task = new TimerTask() {
				
				@Override
				public void run() {
					
					// Reports wall-clock seconds since the epoch, not a media position. For
					// example, 1700000000123 ms becomes 1700000000.
					final Calendar currentPlayHead = Calendar.getInstance();
					
					final long currentTimeInSec;
					if(currentPlayHead != null) {
						currentTimeInSec = currentPlayHead.getTimeInMillis() / 1000;
					}
					else {
						currentTimeInSec = 0;
					}
					Log.v(TAG, "setPlayheadPosition(" + currentTimeInSec + ")");
					mNielsenAppSdkWrapper.setPlayheadPosition(currentTimeInSec);
				}
			};
			// A delay of 0 gives an immediate first report; the period 1000 * 2 = 2000 ms repeats
			// it every two seconds.
			mMonitorHeadTimer.scheduleAtFixedRate(task, 0, 1000 * 2);
		}
	}

	/**
	 * Calls nielsen's play method with the channelName as meta data and loads the metadata for it.
	 * 
	 * @param channelName name of the channel being watched by the user.
	 */
	private void startMeteringVideo(final String channelName) {
		Log.d(TAG, "startMeteringVideo()");

		if(mNielsenAppSdkWrapper == null) {
			Log.e(TAG, "appStartMeteringVideo() mNielsenSDK==null");
			return;
		}

		if(channelName == null) {
			Log.e(TAG, "appStartMeteringVideo() channelName==null");
			return;
		}

		// Built by concatenation: channel "News" gives { "channelName" : "News" }.
		final String sendStr="{ \"channelName\" : \"" + channelName + "\" }"; 
		Log.d(TAG, "tag = " + sendStr);

		mNielsenAppSdkWrapper.play(sendStr);

		// Prepare and load the metadata for this Audio/Video asset
		final JSONObject metaObj = constructMetadata(channelName); 
		mNielsenAppSdkWrapper.loadMetadata(metaObj);

	}
	
	/**
	 * Stops the nielsen sdk playhead monitor and destruct the playhead timer.
	 */
	private void stopNielsenMonitorPlayHead() {
		Log.d(TAG, "stopNielsenMonitorPlayHead()");
		if (mMonitorHeadTimer == null) {
			return;
		}
		// A cancelled java.util.Timer cannot schedule again, so nulling it lets the next start
		// build a fresh one.
		mMonitorHeadTimer.cancel();
		mMonitorHeadTimer = null;
	}
	
	/**
	 * Checks if Nielsen is enabled. Checks the kill switch provided by the web services.
	 */
	@Override
	public boolean isNielsenEnabled() {
		// Reads the setting fresh on each call; a true kill switch means disabled.
		if (settingsManager.getNielsenKillSwitch()) {
			Log.i(TAG, "Nielsen is NOT enabled. The MRA server Nielsen-Kill-Switch is on");
			return false;
		}
		return true;
	}
	/**
	 * Constructs meta data for the given channel name and returns it as a JSONObject.
	 * 
	 * @param channelName
	 * @return meta data as a jsonobject, or null on error
	 */
	public JSONObject constructMetadata(String channelName) {
		// For "News" this yields {"channelName":"News","type":"content","adModel":"1"}.
		JSONObject metadata = null;
		try {
			metadata = new JSONObject()
			.put("channelName", channelName)
			.put("type", "content")
			.put("adModel", "1");	
			
		} catch (JSONException e) {
			ExceptionLogger.logException(e);
		}
		
		return metadata;
	}

}
