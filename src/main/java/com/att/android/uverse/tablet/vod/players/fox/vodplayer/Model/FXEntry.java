/*
 * Entry for feeds whose per-network keys carry the fx$ prefix. Gson fills the annotated fields,
 * and each getter returns its field unchanged.
 */
package com.att.android.uverse.tablet.vod.players.fox.vodplayer.Model;

import com.google.gson.annotations.SerializedName;

public class FXEntry extends Entry {
    @SerializedName("fx$freewheelId")
    public String freewheelId;
    @SerializedName("fx$network")
    public String network;
    /**
     * Season and episode are primitive ints, so they stay 0 when the key is absent, since Gson
     * leaves unmatched fields at their defaults.
     */
    @SerializedName("fx$season")
    public int season;
    @SerializedName("fx$episode")
    public int episode;
    @SerializedName("fx$showcode")
    public String showcode;

    @Override
    public String getFreewheelId() {
        return freewheelId;
    }

    @Override
    public String getNetwork() {
        return network;
    }

    @Override
    public int getSeason() {
        return season;
    }

    @Override
    public int getEpisode() {
        return episode;
    }

    @Override
    public String getShowcode() {
        return showcode;
    }
}
