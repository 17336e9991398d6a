/*
 * Gson target for one media file's URL and duration; duration is null when absent.
 */
package com.att.android.uverse.tablet.vod.players.fox.vodplayer.Model;

import com.google.gson.annotations.SerializedName;

public class ContentItem {
    @SerializedName("plfile$url")
    public String url;
    @SerializedName("plfile$duration")
    public Float duration;
}
