/*
 * Gson model of one extra item in a series-data reply, exposed through the EnhancedVODSeriesExtra
 * interface. Getters return the parsed fields unchanged. The class extends
 * AbstractShowFlagsMetaData and carries its own ShowFlags and ShowFlags2 from the JSON.
 */
package com.att.android.uverse.mra.json.seriesdata;

import com.att.android.uverse.model.AbstractShowFlagsMetaData;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODSeriesExtra;
import com.google.gson.annotations.SerializedName;

public class ExtraJson extends AbstractShowFlagsMetaData implements EnhancedVODSeriesExtra {
    /**
     * Unlike EpisodeJson, none of these String fields has a default, so any key absent from the
     * reply leaves the field null. Callers must handle null here.
     */
    @SuppressWarnings("unused")
    @SerializedName("ExtraID")
    private String extraId;

    @SuppressWarnings("unused")
    @SerializedName("VODShowID")
    private String vodShowId;

    @SuppressWarnings("unused")
    @SerializedName("ExtraTitle")
    private String extraTitle;

    @SuppressWarnings("unused")
    @SerializedName("ExtraDescription")
    private String extraDescription;

    /**
     * Dates arrive as raw longs and are not converted.
     */
    @SuppressWarnings("unused")
    @SerializedName("PublicationDate")
    private long publicationDate;

    @SuppressWarnings("unused")
    @SerializedName("ExpiryDate")
    private long expiryDate;

    /**
     * Duration is an int here, while EpisodeJson uses a long, so values beyond the int range
     * cannot be held.
     */
    @SuppressWarnings("unused")
    @SerializedName("Duration")
    private int duration;

    @SuppressWarnings("unused")
    @SerializedName("ShowFlags")
    private int showFlags;

    @SuppressWarnings("unused")
    @SerializedName("ShowFlags2")
    private int showFlags2;


    @Override
    public String getExtraId() {
        return extraId;
    }

    @Override
    public String getVodShowId() {
        return vodShowId;
    }

    @Override
    public String getExtraTitle() {
        return extraTitle;
    }

    @Override
    public String getExtraDescription() {
        return extraDescription;
    }

    @Override
    public long getPublicationDate() {
        return publicationDate;
    }

    @Override
    public long getExpiryDate() {
        return expiryDate;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public int getShowFlags() {
        return showFlags;
    }

    @Override
    public int getShowFlags2() {
        return showFlags2;
    }
}
