package com.att.android.uverse.tablet.analytics;

import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;

import com.att.android.uverse.tablet.UverseFragment;
import com.att.android.uverse.tablet.activities.UverseActivityBasic;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.tablet.util.TimeProvider;
import com.google.inject.Inject;
import com.google.inject.Injector;

import java.util.HashMap;
import java.util.Map;

import roboguice.RoboGuice;

/**
 * Flurry does not make screen timing easy. This class functions essentially as
 * a stopwatch and shopping list for analytics regarding screen times on our
 * app.
 * 
 */
public class FlurryScreenTimeLogger {
	/**
	 * Screens viewed for less than 5 seconds are not reported. Exactly 5000 ms is reported.
	 */
	private static final int MINIMUM_SCREEN_TIME_TO_LOG_IN_MILLIS = 5000;

    @Inject
	private FlurryHelper mFlurryHelper;
    @Inject
	private TimeProvider mTimeProvider;

	/**
	 * Names of the app screens as reported to analytics
	 */
	public enum ScreenName {
      HOME("Home"),
	  GUIDE("Guide"),
	  REMOTE_CONTROL("RemoteControl"),
      RECORDINGS("Recordings"),
      ON_DEMAND("OnDemand"),
	  EXPLORE("Explore"),
      LIVE_TV("LiveTV"),
      LOGIN("Login"),
      SEARCH("Search"),
      WATCHING_VOD("WatchingVOD"),
      WEBVIEW("WebView"),
      SWYW("ShopWhileYouWatch"),
      SETTING("Setting"),
      MAINTENANCE("Maintenance"),
        /**
         * Never reported, because enterScreen returns early for this value.
         */
        NULL("") // Screens whose time is not tracked
      ;
		
		private final String mName;

		private ScreenName(String aName) {
			mName = aName;
		}

        public String getName() {
            return mName;
        }
	};
	
	public enum ScreenOrientation {
		PORTRAIT ("P"), 
		LANDSCAPE ("L"),
        UNKNOWN("");
		
		private final String mOrientation;
		
		private ScreenOrientation(String anOrientation) {
			mOrientation = anOrientation;
		}
		
		public String getOrientation() {
			return mOrientation;
		}
	};
	
	/**
	 * Localizing names for analytics parameters
	 */
	private interface Parameters {
		public static final String SCREEN = "Screen";
		public static final String DURATION = "Duration";
		public static final String ORIENTATION = "Orientation";
        public static final String PLATFORM = "Platform";
	}
	
    private ScreenName mScreenName;
	private long mStartTime;
	private ScreenOrientation mScreenOrientation;

    /**
     * Instances are created with new rather than by the injector, so members are injected here.
     * This needs the app context from ContextUtils.
     */
    public FlurryScreenTimeLogger(){
        final Injector injector = RoboGuice.getInjector(ContextUtils.getAppContext());
        injector.injectMembers(this);
    }

	/**
	 * Notes the start of a screen use session for timing
	 */
    public void enterScreen(final UverseActivityBasic activity) {
		enterScreen(activity, activity.getScreenName());
    }

    public void enterScreen(final UverseFragment fragment){
        enterScreen(fragment.getActivity(), fragment.getScreenName());
    }
	
	/**
	 * Notes the start of a screen use session for timing
	 * @param screenName - the screen to time; {@link ScreenName#NULL} is ignored
	 */
	public void enterScreen(FragmentActivity activity, ScreenName screenName) {
		// Returns before touching any state. The previous screen's name and start time stay, so a
		// later leaveScreen reports that screen timed from its own entry.
		if (screenName == ScreenName.NULL) {
			return;
		}
		mScreenName = screenName;
		// Orientation is captured on entry and is not updated if the device rotates before
		// leaveScreen.
		setScreenOrientation(activity);
		mStartTime = mTimeProvider.getCurrentTimeInMillis();
	}
	
	private void setScreenOrientation(FragmentActivity activity) {
		final int orientation = activity.getResources().getConfiguration().orientation;
		switch (orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			mScreenOrientation = ScreenOrientation.PORTRAIT;
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			mScreenOrientation = ScreenOrientation.LANDSCAPE;
			break;
		default:
			mScreenOrientation = ScreenOrientation.UNKNOWN;
			break;
		}
	}

	/**
	 * Logs the screen view session
	 */
	public void leaveScreen() {
		// Nothing is logged before the first enterScreen. The state is not reset here, so a second
		// call reports the same screen again, measured from the same start.
		if (mScreenName == null) {
			return;
		}
		long endTime = mTimeProvider.getCurrentTimeInMillis();
		long duration = endTime - mStartTime; // In milliseconds
		logScreenTime(mScreenName, duration, mScreenOrientation);
	}

    /**
     * Logs screen time to Flurry if the screen view duration reaches
     * {@code #MINIMUM_SCREEN_TIME_TO_LOG_IN_MILLIS}
     *
     * @param name        - the screen that was viewed
     * @param durationMs - The duration spent on this screen in milliseconds
     * @param orientation - the screen orientation when the screen was entered
     */
	private void logScreenTime(final ScreenName name, final long durationMs, final ScreenOrientation orientation) {
		if (durationMs < MINIMUM_SCREEN_TIME_TO_LOG_IN_MILLIS) {
			return;
		}

        int durationSeconds = calculateTimeInSeconds(durationMs);

        final Map<String, String> parametersForLogging = createParametersForLogging(name, orientation, durationSeconds);

        mFlurryHelper.logEvent(FlurryEvent.SCREEN_TIME, parametersForLogging);
    }

    private Map<String, String> createParametersForLogging(ScreenName name, ScreenOrientation orientation, int durationSeconds) {
        Map<String, String> screenTimeParameters = new HashMap<>();
        screenTimeParameters.put(Parameters.SCREEN, name.getName());
        screenTimeParameters.put(Parameters.DURATION, String.valueOf(durationSeconds));
        screenTimeParameters.put(Parameters.ORIENTATION, orientation.getOrientation());
        screenTimeParameters.put(Parameters.PLATFORM, FlurryHelper.PLATFORM_NAME);
        return screenTimeParameters;
    }

    /**
     * Integer division truncates before Math.round, so there is nothing left to round: 5999 ms
     * gives 5, not 6. Math.round here takes the long as a float and returns an int.
     */
    private int calculateTimeInSeconds(long durationInMilliseconds) {
        long tempDuration = durationInMilliseconds / 1000L;
        return Math.round(tempDuration);
    }
}
