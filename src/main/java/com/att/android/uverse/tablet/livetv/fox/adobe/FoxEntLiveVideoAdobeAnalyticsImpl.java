/*
 * Sends live video milestone events to Adobe Analytics, each carrying the TrackingInfo map that
 * start builds from the show. start must come before any other call, since every event reuses that
 * map and destroy clears it. The player reports positions to onPlayerPositionUpdate, which turns
 * crossings of fixed marks into a start event, one-minute events and five-minute events, while
 * pause, resume, full-screen and caption calls send their own events. The content time sent with
 * milestones and pauses is the position change since the last measured mark, kept in mLastTime.
 */
package com.att.android.uverse.tablet.livetv.fox.adobe;

import android.support.v4.app.FragmentActivity;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.att.android.uverse.tablet.livetv.fox.IFoxEntLiveVideoAnalytics;
import com.att.android.uverse.tablet.livetv.fox.ITrackableShowData;
import com.att.android.uverse.util.Log;

public class FoxEntLiveVideoAdobeAnalyticsImpl implements IFoxEntLiveVideoAnalytics {

	private static final String TAG = FoxEntLiveVideoAdobeAnalyticsImpl.class.getSimpleName();

	public static final String EVENT_START = "video.liveStart";

	public static final String EVENT_PAUSE = "video.pause";

	public static final String EVENT_RESUME = "video.resume";

	public static final String EVENT_CC_ON = "video.closeCaptionOn";

	public static final String EVENT_FULL_SCREEN_ON = "video.fullScreenOn";

	/**
	 * Marks compare directly with player positions at 60 per minute; START is 300 / 60 = 5, the
	 * position from which the start event may be sent.
	 */
	private static final double FIFTH_MIN = 5 * 60;

	private static final double START = FIFTH_MIN / 60;

	public static final String EVENT_5_MIN_COMPLETE = "video.live5MinComplete";

	public static final String EVENT_1_MIN_COMPLETE = "video.live1MinComplete";

	private static final double SECOND_MIN = 2 * 60;

	private static final double THIRD_MIN = 3 * 60;

	private static final double FOURTH_MIN = 4 * 60;
	
	private static final double TENTH_MIN = 10 * 60;
	
	private static final double FIRST_MIN = 1 * 60;

	private long contentStartTime = 0L;

	/**
	 * Previous position; 0 means none seen yet, so that update only records it. A mark counts as
	 * crossed only when this value is below it and the new position is at or above it.
	 */
	private int mLastTrackingPosition = 0;

	private boolean mSentStart = false;

	/**
	 * Staged by updateContentTime and copied into the map by the milestone senders.
	 */
	private int mContentTime;

	/**
	 * Position where content time was last measured; starts at 0 and moves only in getContentTime.
	 */
	private int mLastTime;

	/**
	 * Next five-minute mark, 600 or above; see onPlayerPositionUpdate.
	 */
	private double mNextFiveMin = TENTH_MIN;
	
	private TrackingInfo trackingInfo = null;
	
	/**
	 * Points the Adobe SDK at the application context and turns on its debug logging; failures are
	 * logged and do not stop construction.
	 */
	public FoxEntLiveVideoAdobeAnalyticsImpl(FragmentActivity activity) {
		super();
		
		try {
			Config.setContext(activity.getApplicationContext());
			Config.setDebugLogging(true);
			Log.d(TAG, "com.adobe.mobile.Config.getVersion()=" + Config.getVersion());
		} catch (Exception error) {
			Log.e(TAG, "FoxEntLiveVideoAdobeAnalyticsImpl()", error);
		}
	}
	
	private TrackingInfo createTrackingInfo( ITrackableShowData trackableShowData ) {
		return TrackingInfo.create(trackableShowData);
	}

	@Override
	public void start( ITrackableShowData trackableShowData ) {
		this.trackingInfo = createTrackingInfo( trackableShowData );
		Log.v(TAG, "start()");
	}

	@Override
	public void pause() {
		Log.v(TAG, "pause()");
		// Reports time since the last measured mark, then makes the last known position the new
		// base.
		int time = getContentTime(mLastTrackingPosition);
		trackingInfo.setContentTime(time);
		sendEvent(EVENT_PAUSE, trackingInfo);
	}

	@Override
	public void resume() {
		Log.v(TAG, "resume()");
		// A resume event always carries zero content time; mLastTime stays where pause left it.
		updateContentTime(0);
		trackingInfo.setContentTime(0L);
		sendEvent(EVENT_RESUME, trackingInfo);
	}


	/**
	 * Sends the start event once past the first seconds, a one-minute event at each of the
	 * first five minutes, and a five-minute event every five minutes from the tenth minute on.
	 */
	@Override
	public void onPlayerPositionUpdate( int position ) {

		if ( mLastTrackingPosition == 0 ) {
			mLastTrackingPosition = position;
			return;
		}

		// From 600 on, five-minute events fire when the position crosses mNextFiveMin. That mark
		// starts at 600, is set to 600 again when the start event is sent, and after each event
		// moves to the next five-minute step past the position.
		if ( (double)position >= TENTH_MIN) {
			if ((double)position >= mNextFiveMin) {

				int time = getContentTime(position);
				
				updateContentTime(time);
				sendFiveMinEvent();
				// Example: mark 900 and position 1850 send one event and move the mark past 1200,
				// 1500 and 1800 to 2100, so skipped marks are not reported.
				while (mNextFiveMin <= (double)position) {
					mNextFiveMin += FIFTH_MIN;
				}
			}
		}
		else if ( ((mLastTrackingPosition < FIFTH_MIN) && ((double)position >= FIFTH_MIN))

		|| ((mLastTrackingPosition < FOURTH_MIN) && ((double)position >= FOURTH_MIN))

		|| ((mLastTrackingPosition < THIRD_MIN) && ((double)position >= THIRD_MIN))

		|| ((mLastTrackingPosition < SECOND_MIN) && ((double)position >= SECOND_MIN))
		
		|| ((mLastTrackingPosition < FIRST_MIN) && ((double)position >= FIRST_MIN))) {

			// Only one one-minute event is sent per update even when a jump crosses several marks;
			// its content time is the position minus mLastTime, e.g. 61 for position 61 after a
			// start at 6, since the start branch leaves mLastTime at 0.
			int time = getContentTime(position);


			updateContentTime(time);

			sendOneMinEvent();

		} else if ((mSentStart == false) && ((double)position >= START)) {

			// Sent once, and only on an update that crossed no minute mark; it carries zero
			// content time and resets the five-minute mark to 600.
			updateContentTime(0);
			trackingInfo.setContentTime(0L);
			sendEvent(EVENT_START, trackingInfo);
			mNextFiveMin = TENTH_MIN;
			mSentStart = true;
		}

		// Stored on every path except the first update, so the next call detects crossings against
		// this position.
		mLastTrackingPosition = position;

	}

	/**
	 * Returns the change since the previous measurement and makes this position the new base; e.g.
	 * base 61 and position 125 give 64.
	 */
	private int getContentTime( int position ) {
		int startTime = position - mLastTime ;
			
		mLastTime = position;
		
		return startTime;
	}
	
	/**
	 * Only stages the value for the next sendFiveMinEvent or sendOneMinEvent; the map is not
	 * touched here.
	 */
	public void updateContentTime( int contentTime ) {
		mContentTime = contentTime;
	}

	private void sendFiveMinEvent() {
		Log.v(TAG, "sendFiveMinEvent()");
		trackingInfo.setContentTime(mContentTime);
		sendEvent(EVENT_5_MIN_COMPLETE, trackingInfo);
	}

	private void sendOneMinEvent() {
		Log.v(TAG, "sendOneMinEvent()");
		trackingInfo.setContentTime(mContentTime);
		sendEvent(EVENT_1_MIN_COMPLETE, trackingInfo);
	}

	@Override
	public void destroy() {
		Log.v(TAG, "destroy()");
		// Every event call reads trackingInfo, so after this a new start is needed first.
		trackingInfo = null;
	}

	@Override
	public void fullScreen(boolean onOrOff) {
		Log.v(TAG, "fullScreen()");
		if (!onOrOff) {
			return;
		}
		// Only the on state is reported, and without a content time field; the next setContentTime
		// puts the field back.
		trackingInfo.remove(TrackingInfo.FIELD_CONTENT_TIME);
		sendEvent(EVENT_FULL_SCREEN_ON, trackingInfo);
	}

	@Override
	public void closeCaptionOn(boolean onOrOff) {
		Log.v(TAG, "closeCaptionOn()");
		if (!onOrOff) {
			return;
		}
		// As in fullScreen, only turning captions on is reported, without content time.
		trackingInfo.remove(TrackingInfo.FIELD_CONTENT_TIME);
		sendEvent(EVENT_CC_ON, trackingInfo);
	}

	private void sendEvent( String event, TrackingInfo trackingInfo ) {
		Log.v(TAG, "sendEvent() event=" + event + ", trackingInfo=" + trackingInfo);
		try {
			// Exceptions from the SDK are logged and swallowed so they do not reach the caller.
			Analytics.trackAction(event, trackingInfo);
		} catch (Exception error) {
			Log.e(TAG, "error calling Adobe Analytics.trackAction()", error);
		}
	}
}
