/*
 * Reads a tweet title, link URL and image URL from the command JSON in the constructor. On
 * performAction it composes a message string and fills an MRAShow with those values. Each value is
 * wrapped in the form {"twTitle":{"value":...}}, and the same holds for the link and image keys.
 */
package com.att.android.uverse.tablet.sports;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.util.Log;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a show from the twitter information provided
 */
@Instrumented
public class SportsCommandOpenTwitter extends SportsCommand {

    private static final String TAG = "SportsCommandOpenTwitter";

    private static final String TWITTER_LINK_FORMAT = "%1$s - %2$s";

    private static final String PARAM_TITLE = "twTitle";
    private static final String PARAM_LINK_URL = "twLinkURL";
    private static final String PARAM_IMAGE_URL = "twImageURL";


    /**
     * Null until parse sets them.
     */
    private String title;
    private String linkUrl;
    private String imageUrl;

    SportsCommandOpenTwitter(FragmentActivity activity, String json) {
        super(activity, json);

        try {
            // Fields are read in the order title, link, image. A missing key throws at that point,
            // leaving that field and the ones after it null.
            parse(json);
        }
        catch (JSONException e) {
            Log.e(TAG, "Unable to parse channel number", e);
            return;
        }
    }

    @Override
    public void performAction(WebView webView) {

        String message = title;
        // With a non-empty link the message becomes "title - link", e.g. "Kickoff - x". Otherwise
        // it is the bare title, which may be null.
        if (!TextUtils.isEmpty(linkUrl)) {
            message = String.format(TWITTER_LINK_FORMAT, title, linkUrl);
        }

        MRAShow show = new MRAShow();
        show.setTitle(title);
        show.setSocialNetworkURL(linkUrl);
        show.setCardUrl(imageUrl);
        show.setSocialNetworkURL(linkUrl);
    }

    private void parse(String json) throws JSONException{
        JSONObject jsonObject = JSONObjectInstrumentation.init(json);
        title = jsonObject.getJSONObject(PARAM_TITLE).getString(PARAM_VALUE);
        linkUrl = jsonObject.getJSONObject(PARAM_LINK_URL).getString(PARAM_VALUE);
        imageUrl = jsonObject.getJSONObject(PARAM_IMAGE_URL).getString(PARAM_VALUE);
    }
}
