package com.ixletor.vstb.exposed.player.model.ad;

import org.json.JSONObject;

/**
 * An ad break in the content: where and how long it is, what plays, and how often it was hit
 * and viewed in this session and by this user.
 */
public interface CuePoint {

    String getId();

    String getAdProvider();

    String getAdUrl();

    String getAdPlaybackUrl();

    void setAdPlaybackUrl(String adPlaybackUrl);

    String getAdResolvedUrl();

    long getStartTime();

    long getDuration();

    long getEndTime();

    long getStitchedReplacementStartTime();

    long getStitchedReplacementEndTime();

    void setStitchedReplacementStartTime(long stitchedReplacementStartTime);

    void setStitchedReplacementEndTime(long stitchedReplacementEndTime);

    AdType getType();

    AdPlacement getPlacement();

    JSONObject getExtendedAttributes();

    int getSessionHitCount();

    int getSessionViewCount();

    int getUserHitCount();

    int getUserViewCount();

    void setSessionHitCount(int count);

    void setSessionViewCount(int count);

    void setUserHitCount(int count);

    void setUserViewCount(int count);

    void incrementSessionHitCount(int count);

    void incrementSessionViewCount(int count);

    void incrementUserHitCount(int count);

    void incrementUserViewCount(int count);
}
