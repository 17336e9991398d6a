package com.att.android.uverse.tablet.sports;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.att.android.uverse.tablet.analytics.FlurryHelper;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the tracking command. This command is used to
 * request the app to track some information in Flurry
 */
@Instrumented
public class SportsCommandTracking extends SportsCommand {
    /**
     * Parse failures in the constructor are only logged, so an instance can exist with no tracking
     * name and no parameters.
     */
    private static final String TAG = "SportsCommandTracking";
    private static final String JSON_TRACKING_ID = "trackingId";
    private static final String JSON_PARAMETERS = "parameters";

    private Map<String, String> trackingParameters = new HashMap<String, String>();
    private String              trackingName;

    @Inject
    private FlurryHelper flurry;

    /**
     * Create a new "tracking" command object.
     * @param activity Activity with JS libraries that want to send the command
     * @param commandArguments the arguments received along with the command
     */
    SportsCommandTracking(FragmentActivity activity, String commandArguments) {
        super(activity, commandArguments);

        // Parsing fails on the first missing key. If "trackingId" parsed but "parameters" did not,
        // the name stays set and the event is still sent with the parameters read so far.
        try {
            parse(commandArguments);
        } catch (JSONException e) {
            Log.e(TAG, "Unable to parse tracking command JSON", e);
        }
    }

    /**
     * Expects {"trackingId":{"value":name},"parameters":{"value":text}}, where text is itself JSON
     * that is parsed a second time.
     */
    private void parse(String commandArguments) throws JSONException {
        JSONObject      recvdJSON = JSONObjectInstrumentation.init(commandArguments);
        JSONObject      jObj = recvdJSON.getJSONObject(JSON_TRACKING_ID);
        trackingName = jObj.getString("value");

        jObj = recvdJSON.getJSONObject(JSON_PARAMETERS);
        jObj = JSONObjectInstrumentation.init(jObj.getString("value"));

        // get all parameters specified in the "parameters" field
        JSONArray namesArray = jObj.names();
        if (namesArray == null) {
            // names() returns null for an object without parameters
            return;
        }
        for (int i=0; i<namesArray.length(); i++) {
            String name = namesArray.getString(i);
            String value = jObj.getString(name);
            trackingParameters.put(name, value);
        }
    }

    @Override
    public void performAction(WebView javascriptRouter) {
        // Covers a failed parse (name null) and an empty name. In both cases nothing reaches
        // Flurry.
        if (TextUtils.isEmpty(trackingName)) {
            return;
        }

        flurry.logEvent(trackingName, trackingParameters);
    }
}
