/*
 * Entry for feeds with ngc$ keys, where network and clip type arrive as arrays and only their
 * first element is used. It has no freewheel id of its own.
 */
package com.att.android.uverse.tablet.vod.players.fox.vodplayer.Model;

import com.google.gson.annotations.SerializedName;

public class NatGeoEntry extends Entry {
    @SerializedName("ngc$network")
    public String[] network;
    @SerializedName("ngc$seasonNumber")
    public int season;
    @SerializedName("ngc$episodeNumber")
    public int episode;
    @SerializedName("ngc$showCode")
    public String showcode;
    @SerializedName("ngc$clipType")
    public String[] clipType;

    @Override
    public String getFreewheelId() {
        // Always null, so createMediaItem gives entries of this type a null freewheelId.
        return null;
    }

    @Override
    public String getNetwork() {
        // Returns the first element, or an empty string when the array is null or empty; for
        // example ["A","B"] gives "A". getClipType below follows the same rule.
        return network != null && network.length > 0 ? network[0] : "";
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

    public String getClipType() {
        return clipType != null && clipType.length > 0 ? clipType[0] : "";
    }
}
