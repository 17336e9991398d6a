/*
 * Asset kinds in a scheduled show record, each bound to its JSON string by SerializedName; for
 * example "trailer" maps to Trailer. NULL is the default set by the JSON asset's constructor.
 */
package com.att.android.uverse.tablet.usecase.channels.explore.services.server;

import com.google.gson.annotations.SerializedName;

public enum ChannelScheduledShowJsonAssetType
{
    @SerializedName("tvShowsStandalone")
    tvShowsStandalone,
    @SerializedName("tvShowsInSeries")
    tvShowsInSeries,
    @SerializedName("trailer")
    Trailer,
    @SerializedName("extra")
    Extra,
    @SerializedName("CustomTout")
    CustomTout,
    @SerializedName("MobileApp")
    MobileApp,
    @SerializedName("TVApp")
    TVApp,
    NULL
}
