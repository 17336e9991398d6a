/*
 * Drives one button that sends a page-open or channel-tune request to the TV through the remote
 * connector. The constructors only store their values. setup must run first: it injects the
 * connector, labels the button, and attaches the click handler to the button and, when one is
 * given, the big image. A click runs the base class's click handling, then launchURL, which also
 * opens the remote screen when the connector reports CONNECTED.
 */
package com.att.android.uverse.tablet.activities.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.att.android.uverse.mra.json.home.ToutButton;
import com.att.android.uverse.tablet.activities.RemoteActivity;
import com.att.android.uverse.tablet.remote.ConnectionState;
import com.att.android.uverse.tablet.remote.UVERemoteConnector;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;

import roboguice.RoboGuice;

/**
 * This class handles channel tune events given a URL or channel number
 * 
 */
public class TVTuneButtonController extends BaseSpecialButtonController {

    private static final String TAG = "TVTuneButtonController";

    /**
     * Expected to begin with "page" or "tune", followed by one separator character and the target.
     */
    private String url;
    private String buttonText;
    private Context context;
    private Button button;
    private ImageView bigImage;
    /**
     * Null until setup injects it, and launchURL dereferences it.
     */
    @Inject
    private UVERemoteConnector remoteConnector;

    /**
     * Used when only a launch URL is known; the button gets a fixed label.
     */
    public TVTuneButtonController(Context context, Button button, ImageView bigImage, String url) {
        this(context, button, bigImage, url, "Watch on TV App");
    }
    /**
     * Takes the URL from the tout button's data and the label from its name.
     */
    public TVTuneButtonController(Context context, Button button, ImageView bigImage, ToutButton toutButton) {
        this(context, button, bigImage, toutButton.getData(), toutButton.getName());
    }
    public TVTuneButtonController(Context context, Button button, ImageView bigImage, String url, String buttonText) {
        this.context = context;
        this.button = button;
        this.url = url;
        this.buttonText = buttonText;
        this.bigImage = bigImage;
    }

    /**
     * Setups the button and sets up the listener
     * 
     */
    @Override
    public void setup() {
        // Injection has to come before any click, since launchURL needs the connector.
        RoboGuice.getInjector(context).injectMembers(this);
        button.setText(buttonText);
        button.setOnClickListener(buttonClick);
        // With a big image, tapping the image acts exactly like tapping the button.
        if (bigImage != null) {
            bigImage.setOnClickListener(buttonClick);
        }
    }

    /**
     * Determines whether to tune to a channel given a channel number
     * or call the page command given a URL
     * 
     */
    void launchURL() {
        // Every exception is caught and logged. That includes a null url, and a url of exactly
        // "page" or "tune", where substring(5) on four characters throws.
        try {
            if (url.startsWith("page")) {
                // Skips the four-letter prefix and one separator, so "page:home" requests "home".
                String targetUrl = url.substring(5);
                Log.i(TAG, "Request tune to url: " + targetUrl);
                this.remoteConnector.requestOpenAppURL(targetUrl);
            } else if (url.startsWith("tune")) {
                // For example, "tune:512" yields "512" and a change to channel 512, while
                // "tune:abc" is only logged.
                String number = url.substring(5);
                Log.i(TAG, "Channel change request: " + number);
                try {
                    int channelNumber = Integer.parseInt(number);
                    this.remoteConnector.requestChannelChange(channelNumber);
                } catch (NumberFormatException e) {
                    Log.e(TAG, "Failed to parsed channel number, input was: " + number + ", in URL: " + url);
                }
            }
            // Runs after either branch, even when no prefix matched or the number failed to parse.
            if (this.remoteConnector.getState() == ConnectionState.CONNECTED) {
                Intent intent = new Intent(context, RemoteActivity.class);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Log.e(TAG, "TVTuneButtonController had a problem tuning to the channel: " + e);
        }
    }

    private View.OnClickListener buttonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The base class's click handling runs before the request is sent.
            performOnClick(v);
            launchURL();
        }
    };
}
