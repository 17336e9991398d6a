package com.att.android.uverse.mra.json.enhancedshowdetails;

import com.google.gson.annotations.SerializedName;

/**
 * VOD entry that also carries the series and show locators and a FreeWheel ID. It comes from the
 * main response's VODShows list, where the first entry feeds all of these fields into the MRAShow.
 */
public class WatchableVodShowJson extends VodShowJson {
    @SerializedName(value = "SeriesLocator")
    private String seriesLocator;
    @SerializedName(value = "ShowLocator")
    private String showLocator;
    /**
     * The JSON key is spelled "FreewheelID", so a reply using a different capitalization would
     * leave this field null.
     */
    @SerializedName(value = "FreewheelID")
    private String freeWheelID;

    public String getSeriesLocator() {
        return seriesLocator;
    }

    public String getShowLocator() {
        return showLocator;
    }

    public String getFreeWheelID() {
        return freeWheelID;
    }
}
