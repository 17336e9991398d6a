/*
 * Reports video playback to Google Analytics as event and timing hits in the "video" category. The
 * constructor builds one Tracker from the tracker_config XML resource. initialize stores the
 * MediaItem and fills a map from custom dimension index to text, and every later event hit carries
 * all entries of that map. The track methods that read the item's fields must run after
 * initialize. updateContentTime only stores a value, which trackVideoComplete later sends as the
 * time-spent timing hit.
 */
package com.att.android.uverse.tablet.vod.players.fox.videoutil;

import android.content.Context;
import android.os.Build;

import com.att.android.uverse.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalyticsManager implements AnalyticsManager {
    private static final String TAG = "GoogleAnalyticsManager";
    private MediaItem mMediaItem;
    /**
     * Last value passed to updateContentTime. Only trackVideoComplete reads it, widening it to
     * long for the timing hit.
     */
    private int mContentTime;
    private Tracker mTracker;
    /**
     * Maps custom dimension index to value. put replaces an existing index, so a second initialize
     * overwrites the previous item's values instead of adding to them.
     */
    private HashMap<Integer, String> mCustomDimensions;

    /**
     * Each enum below keeps its wire text in key and returns it from toString, and that text is
     * what trackEvent and addVariable send. For example, Network.NATIONAL_GEOGRAPHIC_WILD goes out
     * as "Wild".
     */
    public static enum Network {
        NATIONAL_GEOGRAPHIC("NGC"),
        NATIONAL_GEOGRAPHIC_WILD("Wild");

        private String key;

        Network(String key) {
            this.key = key;
        }

        public String toString() {
            return key;
        }
    }

    public static enum Duration {
        EPISODE("Long"),
        NOT_EPISODE("Short");

        private String key;

        Duration(String key) {
            this.key = key;
        }

        public String toString() {
            return key;
        }
    }

    public static enum AuthenticationType {
        AUTHENTICATED("auth"),
        NOT_AUTHENTICATED("non-auth");

        private String key;

        AuthenticationType(String key) {
            this.key = key;
        }

        public String toString() {
            return key;
        }
    }

    public static enum TransmissionType {
        LINEAR("linear"),
        NON_LINEAR("non-linear");

        private String key;

        TransmissionType(String key) {
            this.key = key;
        }

        public String toString() {
            return key;
        }
    }

    public static enum ContentAdType {
        VOD4("VOD4"),
        C3("C3");

        private String key;

        ContentAdType(String key) {
            this.key = key;
        }

        public String toString() {
            return key;
        }
    }

    /**
     * Progress values are passed as event labels, so a hit's label reads, for example, "Video
     * complete 50%".
     */
    public static enum Progress {
        COMPLETED_25_PERCENT("Video complete 25%"),
        COMPLETED_50_PERCENT("Video complete 50%"),
        COMPLETED_75_PERCENT("Video complete 75%"),
        COMPLETED_100_PERCENT("Video complete 100%");

        private String key;

        Progress(String key) {
            this.key = key;
        }

        public String toString() { return key; }
    }

    public static enum Event {
        READY("Ready"),
        START("Start"),
        COMPLETE("Complete"),
        PAUSE("Pause"),
        PLAY("Play"),
        PROGRESS("Progress"),
        STOP("Stop");

        private String key;

        Event(String key) {
            this.key = key;
        }

        public String toString() { return key; }
    }

    /**
     * The indices are Google Analytics custom dimension slots that initialize writes one by one,
     * so DURATION lands in slot 15.
     */
    public static enum Variable {
        NETWORK(12),
        SHOW(13),
        VIDEO_TITLE(14),
        DURATION(15),
        AUTHENTICATION_TYPE(16),
        TRANSMISSION_TYPE(21),
        MVPD(22),
        PLATFORM(23),
        CONTENT_AD_TYPE(24);

        private int index;

        Variable(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * In this file only the key reaches a hit, as the timing variable name in setTimedVariable.
     */
    public static enum TimedVariable {
        TIME_SPENT_VIEWING(25, "Time Spent Viewing");

        private int index;
        private String key;

        TimedVariable(int index, String key) {
            this.index = index;
            this.key = key;
        }

        public int getIndex() {
            return index;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * setDryRun(false) lets hits be dispatched instead of being dropped locally. The dimension map
     * starts empty, so events sent before initialize carry no custom dimensions.
     */
    public GoogleAnalyticsManager(Context context) {
        Context appContext = context.getApplicationContext();
        GoogleAnalytics ga = GoogleAnalytics.getInstance(appContext);
        ga.setDryRun(false);
        mTracker = ga.newTracker(R.xml.tracker_config);
        mCustomDimensions = new HashMap<>();
    }

    /**
     * Sends a timing hit for the given timed variable.
     *
     * @param timedVariable The timed variable whose key is sent
     * @param label The timing label
     * @param time The timing value
     */
    public void setTimedVariable(TimedVariable timedVariable, String label, long time) {
        // Timing hits carry no custom dimensions, unlike trackEvent. The value is sent as given:
        // time 95 with label "abc" sends variable "Time Spent Viewing" with value 95.
        HitBuilders.TimingBuilder builder = new HitBuilders.TimingBuilder()
                .setCategory("video")
                .setVariable(timedVariable.getKey())
                .setLabel(label)
                .setValue(time);
        mTracker.send(builder.build());
    }

    /**
     * Tracks a Google Analytics event with the current custom dimensions.
     *
     * @param event Event to send an action
     * @param label Typically the name of the video
     */
    public void trackEvent(Event event, Object label) {
        // label is converted with toString, so it must be non-null. Enum labels send their key
        // text.
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory("video")
                .setAction(event.toString())
                .setLabel(label.toString());
        // Every stored dimension is attached to this hit, so the hit reflects whatever initialize
        // last recorded.
        for (Map.Entry<Integer, String> entry : mCustomDimensions.entrySet()) {
            builder.setCustomDimension(entry.getKey(), entry.getValue());
        }
        mTracker.send(builder.build());
    }

    @Override
    public void initialize(MediaItem mediaItem) {
        // Must be called before the track methods, since those read this item's fields.
        mMediaItem = mediaItem;
        addVariable(Variable.MVPD, "MVPD_NAME");
        addVariable(Variable.AUTHENTICATION_TYPE, AuthenticationType.AUTHENTICATED);
        addVariable(Variable.NETWORK, mediaItem.network);
        addVariable(Variable.SHOW, mediaItem.showcode);
        addVariable(Variable.VIDEO_TITLE, mediaItem.name);
        addVariable(Variable.DURATION, Duration.EPISODE);
        addVariable(Variable.TRANSMISSION_TYPE, mediaItem.isLive ?
                TransmissionType.LINEAR : TransmissionType.NON_LINEAR);
        // For a release "9" and model "X1" this stores "Android 9; X1".
        addVariable(Variable.PLATFORM, "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL);
        addVariable(Variable.CONTENT_AD_TYPE, ContentAdType.VOD4);
    }

    private void addVariable(Variable variable, Object value) {
        // A null value, such as a missing showcode, is stored as an empty string so the dimension
        // is still sent. Other values go through toString, so an enum stores its key.
        mCustomDimensions.put(variable.getIndex(), value == null? "" : value.toString());
    }

    @Override
    public void updateContentTime(int contentTime) {
        mContentTime = contentTime;
    }

    @Override
    public void trackVideoStart() {
        trackEvent(Event.START, mMediaItem.name);
    }

    @Override
    public void trackVideoResume() {
        trackEvent(Event.PLAY, mMediaItem.name);
    }

    @Override
    public void trackVideoPause() {
        trackEvent(Event.PAUSE, mMediaItem.name);
    }

    @Override
    public void trackVideoComplete() {
        // The 100% progress event is sent before the completion event. After both, the last stored
        // content time is sent as a timing hit labelled with the item's guid.
        trackEvent(Event.PROGRESS, Progress.COMPLETED_100_PERCENT);
        trackEvent(Event.COMPLETE, mMediaItem.name);
        setTimedVariable(TimedVariable.TIME_SPENT_VIEWING, mMediaItem.guid, mContentTime);
    }

    @Override
    public void trackLiveStart() {
        trackEvent(Event.START, mMediaItem.name);
    }

    @Override
    public void trackLive1MinComplete() {}

    @Override
    public void trackLive5MinComplete() {}

    @Override
    public void track25PercentComplete() {
        trackEvent(Event.PROGRESS, Progress.COMPLETED_25_PERCENT);
    }

    @Override
    public void track50PercentComplete() {
        trackEvent(Event.PROGRESS, Progress.COMPLETED_50_PERCENT);
    }

    @Override
    public void track75PercentComplete() {
        trackEvent(Event.PROGRESS, Progress.COMPLETED_75_PERCENT);
    }

    @Override
    public void trackAdImpressionStart(HashMap<String, Object> keyValues, int adPod, int adPositionInPod) {
        // An ad start is reported only as a Ready event with the video name. The ad key values,
        // pod and position passed in are not sent to this tracker.
        trackEvent(Event.READY, mMediaItem.name);
    }

    @Override
    public void trackAdImpressionEnd(HashMap<String, Object> keyValues, int adPod, int adPositionInPod, int adLength) {}
}
