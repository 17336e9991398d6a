/*
 * Reports playback and ad events to Adobe Analytics as named actions, each carrying a TrackingInfo
 * built from the MediaItem stored by initialize. initialize must run before any track method,
 * because every one of them reads that item. Live items get fixed placeholder metadata, while
 * on-demand items get their show, title, season, episode, guid and network. The content time from
 * updateContentTime is attached only to the live-start, live-minute and percent-complete actions.
 * The ad actions add creative, advertiser, pod and position fields.
 */
package com.att.android.uverse.tablet.vod.players.fox.videoutil;

import android.util.Log;

import com.adobe.mobile.Analytics;

import java.util.HashMap;

public class OmnitureAnalyticsManager implements AnalyticsManager {
    public static final String ACTION_VIDEO_START = "video.start";
    public static final String ACTION_VIDEO_RESUME = "video.resume";
    public static final String ACTION_VIDEO_PAUSE = "video.pause";
    public static final String ACTION_VIDEO_COMPLETE = "video.complete";
    public static final String ACTION_VIDEO_LIVE_START = "video.liveStart";
    public static final String ACTION_VIDEO_LIVE_1_MIN_COMPLETE = "video.live1MinComplete";
    public static final String ACTION_VIDEO_LIVE_5_MIN_COMPLETE = "video.live5MinComplete";
    public static final String ACTION_VIDEO_25_PERCENT_COMPLETE = "video.25PercentComplete";
    public static final String ACTION_VIDEO_50_PERCENT_COMPLETE = "video.50PercentComplete";
    public static final String ACTION_VIDEO_75_PERCENT_COMPLETE = "video.75PercentComplete";
    public static final String FIELD_ADVERTISER = "video.advertiser";
    public static final String FIELD_AD_POSITION_IN_POD = "video.adPositionInPod";
    public static final String FIELD_AD_POD_POSITION = "video.adPodPosition";
    public static final String FIELD_AD_TITLE = "video.adTitle";
    public static final String FIELD_AD_TIME = "video.adTime";

    public static final String FIELD_CONTENT_TIME = "video.contentTime";

    private MediaItem mMediaItem;
    /**
     * Last value given to updateContentTime. It is sent as video.contentTime only when
     * createTrackingInfo(true) is used.
     */
    private int mContentTime;

    @Override
    public void initialize(MediaItem mediaItem) {
        mMediaItem = mediaItem;
    }

    @Override
    public void updateContentTime(int time) {
        mContentTime = time;
    }

    /**
     * Builds the base info and then optionally adds the current content time. With false it
     * returns the same as the no-argument form.
     */
    private TrackingInfo createTrackingInfo(boolean includeContentTime) {
        TrackingInfo info = createTrackingInfo();
        if (includeContentTime) {
            info.put(FIELD_CONTENT_TIME, mContentTime);
        }
        return info;
    }

    private TrackingInfo createTrackingInfo() {
        // Live streams use fixed placeholder text for every part, so the concat title is "no show
        // name|no episode title|sno season|eno episode|no airdate|no episode length".
        if (mMediaItem.isLive) {
            String showName = "no show name";
            String episodeTitle = "no episode title";
            String season = "no season";
            String episode = "no episode";
            String airDate = "no airdate";
            String episodeLength = "no episode length";
            String concatTitle = String.format("%s|%s|s%s|e%s|%s|%s",
                    StringUtils.nullToEmpty(showName),
                    StringUtils.nullToEmpty(episodeTitle),
                    StringUtils.nullToEmpty(season),
                    StringUtils.nullToEmpty(episode),
                    StringUtils.nullToEmpty(airDate),
                    StringUtils.nullToEmpty(episodeLength));
            return new TrackingInfo.Builder()
                    .concatTitle(concatTitle)
                    .type("linear")
                    .format("long-form")
                    .build();
        }
        else {
            String showName = mMediaItem.showName;
            String episodeTitle = mMediaItem.name;
            // For showName "Show", name "Pilot", season 1 and episode 2, the concat title is
            // "Show|Pilot|s1|e2||", with empty air date and length parts.
            String season = Integer.toString(mMediaItem.season);
            String episode = Integer.toString(mMediaItem.episode);
            String airDate = "";
            String episodeLength = "";
            String concatTitle = String.format("%s|%s|s%s|e%s|%s|%s",
                    StringUtils.nullToEmpty(showName),
                    StringUtils.nullToEmpty(episodeTitle),
                    StringUtils.nullToEmpty(season),
                    StringUtils.nullToEmpty(episode),
                    StringUtils.nullToEmpty(airDate),
                    StringUtils.nullToEmpty(episodeLength));
            // The title is the episode title followed by an empty second part, for example
            // "Pilot|".
            String title = String.format("%s|%s", episodeTitle, "");
            // The guid fills both fsid and wpr, and the network fills both source and network.
            return new TrackingInfo.Builder()
                    .concatTitle(concatTitle)
                    .fsid(mMediaItem.guid)
                    .wpr(mMediaItem.guid)
                    .source(mMediaItem.network)
                    .network(mMediaItem.network)
                    .title(title)
                    .show(mMediaItem.showcode)
                    .season(season)
                    .episode(episode)
                    .contentSubscriptionType("entitled")
                    .build();
        }
    }

    @Override
    public void trackVideoStart() {
        // Start, resume, pause and complete all send the base info without content time.
        Analytics.trackAction(ACTION_VIDEO_START, createTrackingInfo());
    }

    @Override
    public void trackVideoResume() {
        Analytics.trackAction(ACTION_VIDEO_RESUME, createTrackingInfo());
    }

    @Override
    public void trackVideoPause() {
        Analytics.trackAction(ACTION_VIDEO_PAUSE, createTrackingInfo());
    }

    @Override
    public void trackVideoComplete() {
        Analytics.trackAction(ACTION_VIDEO_COMPLETE, createTrackingInfo());
    }

    @Override
    public void trackLiveStart() {
        Analytics.trackAction(ACTION_VIDEO_LIVE_START, createTrackingInfo(true));
    }

    @Override
    public void trackLive1MinComplete() {
        Log.d("AnalyticsManager", "ContentTime = " + mContentTime);
        Analytics.trackAction(ACTION_VIDEO_LIVE_1_MIN_COMPLETE, createTrackingInfo(true));
    }

    @Override
    public void trackLive5MinComplete() {
        Log.d("AnalyticsManager", "ContentTime = " + mContentTime);
        Analytics.trackAction(ACTION_VIDEO_LIVE_5_MIN_COMPLETE, createTrackingInfo(true));
    }

    @Override
    public void track25PercentComplete() {
        Analytics.trackAction(ACTION_VIDEO_25_PERCENT_COMPLETE, createTrackingInfo(true));
    }

    @Override
    public void track50PercentComplete() {
        Analytics.trackAction(ACTION_VIDEO_50_PERCENT_COMPLETE, createTrackingInfo(true));
    }

    @Override
    public void track75PercentComplete() {
        Analytics.trackAction(ACTION_VIDEO_75_PERCENT_COMPLETE, createTrackingInfo(true));
    }

    @Override
    public void trackAdImpressionStart(HashMap<String, Object> keyValues, int adPod, int adPositionInPod) {
        // Ad fields are added on top of the content fields, so the action describes both the video
        // and the ad.
        TrackingInfo info = createTrackingInfo();
        info.put(FIELD_AD_TITLE, keyValues.get("creativeId"));
        info.put(FIELD_AD_TITLE, keyValues.get("_fw_creative_name"));
        info.put(FIELD_ADVERTISER, keyValues.get("_fw_advertiser_name"));
        // For example, adPositionInPod 3 gives "position 3".
        info.put(FIELD_AD_POSITION_IN_POD, "position " + adPositionInPod);
        String adPodPosition;
        // Pod 1 maps to midroll and pod 2 to postroll. Pod 0 and any other value, including
        // negatives, fall to preroll.
        switch (adPod) {
            case 1:
                adPodPosition = "midroll";
                break;
            case 2:
                adPodPosition = "postroll";
                break;
            default:
            case 0:
                adPodPosition = "preroll";
                break;
        }
        info.put(FIELD_AD_POD_POSITION, adPodPosition);
        Analytics.trackAction("video.adStart", info);
    }

    @Override
    public void trackAdImpressionEnd(HashMap<String, Object> keyValues, int adPod, int adPositionInPod, int adLength) {
        TrackingInfo info = createTrackingInfo();
        info.put(FIELD_AD_TITLE, keyValues.get("_fw_creative_name"));
        info.put(FIELD_ADVERTISER, keyValues.get("_fw_advertiser_name"));
        info.put(FIELD_AD_POSITION_IN_POD, "position " + adPositionInPod);
        // adLength is sent as given. The end action also carries the ad's title, advertiser and
        // positions, but no content time.
        info.put(FIELD_AD_TIME, adLength);

        String adPodPosition;
        switch (adPod) {
            case 1:
                adPodPosition = "midroll";
                break;
            case 2:
                adPodPosition = "postroll";
                break;
            default:
            case 0:
                adPodPosition = "preroll";
                break;
        }
        info.put(FIELD_AD_POD_POSITION, adPodPosition);
        Analytics.trackAction("video.adComplete", info);
    }
}
