/*
 * Turns a command JSON of the form {"chan_num":{"value":N}} into a channel change request on the
 * remote connector. The constructor parses the number up front, and performAction later sends it.
 * If parsing fails, the sentinel stays in place and the action does nothing.
 */
package com.att.android.uverse.tablet.sports;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.att.android.uverse.tablet.remote.UVERemoteConnector;
import com.att.android.uverse.util.Log;
import com.att.uve.uveException;
import com.google.inject.Inject;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;

/**
 * Used to change channels to the specified channel. Does nothing if the command or channel can't be parsed
 */
@Instrumented
public class SportsCommandChannelChange extends SportsCommand {

    private static final String TAG = "SportsCommandChannelChange";

    private static final String PARAM_CHANNEL_NUM = "chan_num";

    @Inject
    private UVERemoteConnector remoteConnector;

    /**
     * -1 marks that no channel was parsed; any value from 0 up is sent, including 0.
     */
    private int channelNumber = -1;

    SportsCommandChannelChange(FragmentActivity activity, String json) {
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
        if (channelNumber > -1) {
            try {
                // A failed request is only logged, and the WebView is not used in either case.
                remoteConnector.requestChannelChange(channelNumber);
            }
            catch (uveException e) {
                Log.e(TAG, "Unable to change the channel", e);
            }
        }
    }

    private void parse(String json) throws JSONException {
        channelNumber = JSONObjectInstrumentation.init(json).getJSONObject(PARAM_CHANNEL_NUM).getInt(PARAM_VALUE);
    }
}
