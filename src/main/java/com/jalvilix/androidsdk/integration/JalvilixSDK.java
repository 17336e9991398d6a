/*
 * Abstract entry point of the SDK. getInstance checks that configuration exists, creates an
 * implementation instance and stores it as the single static target of the publish methods. Those
 * methods forward video, internal and data events to that instance, or log an error when none
 * exists yet. Video control, networking, analytics, authentication, casting and feed requests are
 * exposed as public fields typed by abstract inner classes, alongside abstract lifecycle methods
 * such as onResume and onPause.
 */
package com.jalvilix.androidsdk.integration;

import android.content.Context;
import android.os.Bundle;

import com.jalvilix.androidsdk.data.InternalEvents;
import com.jalvilix.androidsdk.player.JalvilixPlayerUI;
import com.jalvilix.androidsdk.util.AnvtLog;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class JalvilixSDK
{
    private static final String LOG_TAG = JalvilixSDK.class.getSimpleName();

    /**
     * The constructor leaves these handles null, so filling them is up to the subclass.
     */
    public VideoAPI video;
    public NetworkAPI network;
    public AnalyticsAPI analytics;
    public AdobePassAPI adobepass;
    public JalvilixAPI jalvilix;
    public JalvilixPlayerUI ui;
    public CCastAPI ccast;
    /**
     * Latest instance returned by getInstance and the target of every publish method; it is null
     * until getInstance first runs.
     */
    private static JalvilixSDKImpl currentSdk;

    /**
     * JalvilixConfig must be set up first. Each call creates a new instance and replaces the one the
     * static publish methods send to.
     */
    static public JalvilixSDK getInstance(Context context, JalvilixGlobals.JalvilixVideoEventListener videoListener, JalvilixGlobals.JalvilixDataEventListener dataListener) {
        if (null == JalvilixConfig.getInstance()) {
            // JalvilixSDKException is thrown without a throws clause, so it must be an unchecked
            // exception; in that case no instance is created or stored.
            throw new JalvilixSDKException("JalvilixConfig instance cannot be null");
        }
        // Replaces any earlier instance, so events published afterwards reach only the new one.
        currentSdk = new JalvilixSDKImpl(context, videoListener, dataListener);
        return currentSdk;
    }

    public static void publishVideoEvent(JalvilixGlobals.VideoEvent event, Bundle extras) {
        if (null != currentSdk) {
            currentSdk.dispatchVideoEvent(event, extras);
        } else {
            // Nothing is queued: an event published before getInstance has run is logged and
            // dropped.
            AnvtLog.e(LOG_TAG, "Jalvilix SDK is closed! Cannot publish event:" + event);
        }
    }

    public static void publishInternalEvent(InternalEvents.Event2 event, Bundle extras) {
        if (null != currentSdk) {
            currentSdk.dispatchInternalEvent(event, extras);
        } else {
            AnvtLog.e(LOG_TAG, "Jalvilix SDK is closed! Cannot publish event:" + event);
        }
    }

    public static void publishDataEvent(JalvilixGlobals.DataEvent event, String responseId, Bundle extras) {
        if (null != currentSdk) {
            currentSdk.dispatchDataEvent(event, responseId, extras);
        } else {
            AnvtLog.e(LOG_TAG, "Jalvilix SDK is closed! Cannot publish event:" + event);
        }
    }

    public static String getPlayerName() {
        return "Jalvilix Android SDK";
    }

    public static String getSDKVersion() {
        return "4.1.24";
    }

    /**
     * Joins the player name and the version with a slash, in name/version form.
     */
    public static String getSDKVersionLong() {
        return getPlayerName() + "/" + getSDKVersion();
    }

    public JalvilixSDK() {

    }

    public abstract boolean close();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();

    public abstract void onBackPressed();

    /**
     * Non-static inner classes, so implementations must be created through an enclosing JalvilixSDK.
     */
    public abstract class VideoAPI {

        public abstract boolean load(String videoNUmber, JalvilixGlobals.VideoType contentType);

        public abstract boolean load(String videoId, JalvilixGlobals.VideoType contentType, JalvilixPlaybackOptions analyticsOptions);

        public abstract boolean initPlayer(Context ctx, JalvilixPlayerUI ui);

        public abstract boolean resume();

        public abstract boolean pause();

        public abstract boolean stop();

        /**
         * The two seek overloads differ only in argument type, so seek(5) picks the int offset
         * version and seek(5f) the float one, while a long argument widens to float, not int.
         */
        public abstract boolean seek(float time);

        public abstract boolean seek(int offsetInSeconds);

        public abstract boolean setVolume(float volume);

        public abstract boolean mute();

        public abstract boolean unmute();

        public abstract boolean goLive();

        public abstract boolean updatePlaybackOptions(JalvilixPlaybackOptions options);

        public abstract JSONObject getStatus();

    }

    public abstract class NetworkAPI {

        public abstract void setUserAgent(String userAgent);

    }

    public abstract class CCastAPI {

        public abstract boolean sendCustomMessage(String message);

    }

    public abstract class AnalyticsAPI {

        public abstract String getNielsenUserOptOutUrl();

        public abstract boolean setNielsenUserOptOutUrl(String optOutUrl);

    }

    public abstract class AdobePassAPI {

        public abstract boolean checkAuthN();

        public abstract boolean setSelectedMVPD(String MVPD);

        public abstract boolean login();

        public abstract boolean loginTempPass(String tempPass);

        public abstract boolean logout();

    }

    public abstract class JalvilixAPI {

        // Wraps a single feed url into a list request
        public boolean getMCPFeed(String full_feed_url) {
            ArrayList<String> paramsList = new ArrayList<>();
            paramsList.add(full_feed_url);
            // The list passed on holds exactly the one url given, which may be null.
            return getMCPFeed(paramsList);
        }

        /**
         * Implementations only need this list form, because the single-url overload forwards here.
         */
        public abstract boolean getMCPFeed(ArrayList<String> paramsList);

        public abstract boolean close();

    }

}
