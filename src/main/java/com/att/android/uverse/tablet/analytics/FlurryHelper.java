/*
 * Sends analytics events to FlurryAgent and writes each one to the debug log first. Every logEvent
 * overload reduces its input to an event key plus an optional parameter map and then calls log.
 */
package com.att.android.uverse.tablet.analytics;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.util.Log;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Provides Flurry event logging using standard tag and convenience methods.
 *
 */
public class FlurryHelper {
	private static final String TAG = FlurryHelper.class.getSimpleName();

	/**
	 * Evaluated when the class loads, so the app context must already be available by then. The
	 * value is "a" followed by the device model string resource.
	 */
	public static final String PLATFORM_NAME = "a" + ContextUtils.getAppContext().getString(R.string.device_model);

	public void logEvent(FlurryEvent event) {
		// The cast selects the map overload over the varargs one; a null map means the event is
		// logged with no parameters.
		logEvent(event, (Map<String, String>) null);
	}

	public void logEvent(FlurryEvent event, Map<String, String> parameters) {
		log(event.getKey(), parameters);
	}

	public void logEvent(FlurryPacket flurryPacket) {
		log(flurryPacket.getFlurryEvent().getKey(), flurryPacket.getParameters());
	}

	/**
	 * Creates a map out of parameters and logs the event with it
	 * @param parameters - must be multiple key-value pairs e.g. logEvent(FlurryEvent.GUIDE_TUNE_TO_CHANNEL_TAPPED, "keyOne", "valueOne", "keyTwo", "valueTwo", ...)
	 */
	public void logEvent(FlurryEvent event, String... parameters) {
		Map<String, String> map = new HashMap<String, String>();
		// Reads the arguments in pairs and stops at length-1, so an odd trailing key is dropped:
		// ("k1","v1","k2") gives {k1=v1}. If a key repeats, its later value replaces the earlier
		// one.
		for (int i = 0; i < parameters.length-1; i=i+2) {
			map.put(parameters[i], parameters[i+1]);
		}
		logEvent(event, map);
	}
	
	public void logEvent(String key, Map<String, String> parameters) {
		log(key, parameters);
	}

    private void log(final String key, final Map<String, String> parameters) {
        StringBuilder loggingBuilder = new StringBuilder();
        if (parameters != null) {
            for (String currentKey : parameters.keySet()) {
                // Builds one quoted "key : value" line per entry, used for the debug log only; a
                // null map adds nothing after "parameters:".
                loggingBuilder.append("\n    '").append(currentKey).append("' : '").append(parameters.get(currentKey)).append("',");
            }
        }
        Log.d(TAG, "Logging event: " + key + " parameters: " + loggingBuilder.toString());
        FlurryAgent.logEvent(key, parameters);
    }

	/**
	 * Shortcut for an event that has a single parameter.
	 */
	public static HashMap<String, String> simpleMap(String key, String value) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put(key, value);
		return hashMap;
	}
}
