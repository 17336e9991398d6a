/*
 * Parses a URL from {"url":{"value":...}} when constructed. On performAction it asks the remote
 * connector to tune the set top box to that URL. A missing or empty URL makes the action a no-op.
 */
package com.att.android.uverse.tablet.sports;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.att.android.uverse.tablet.remote.UVERemoteConnector;
import com.att.android.uverse.util.Log;
import com.att.uve.uveException;
import com.google.inject.Inject;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;

/**
 * Tunes the set top box to the provided url
 */
@Instrumented
public class SportsCommandOpenURL extends SportsCommand {

    private static final String TAG = "SportsCommandOpenURL";

    private static final String PARAM_URL = "url";

    /**
     * Filled by the RoboGuice injection in the base constructor. Subclass field initializers run
     * after super returns, so giving this field an initializer would overwrite the injected value.
     */
    @Inject
    private UVERemoteConnector remoteConnector;

    private String url;

    SportsCommandOpenURL(FragmentActivity activity, String json) {
        super(activity, json);

        try {
            parse(json);
        }
        catch (JSONException e) {
            Log.e(TAG, "Unable to parse channel number", e);
            return;
        }
    }

    @Override
    public void performAction(WebView webView) {
        if (!TextUtils.isEmpty(url)) {
            try {
                remoteConnector.requestTuneToURL(url);
            }
            catch (uveException e) {
                // Tuning failures are only logged.
                Log.e(TAG, "Unable to tune the STB to the url", e);
            }
        }
    }

    private void parse(String json) throws JSONException{
        url = JSONObjectInstrumentation.init(json).getJSONObject(PARAM_URL).getString(PARAM_VALUE);
    }
}
