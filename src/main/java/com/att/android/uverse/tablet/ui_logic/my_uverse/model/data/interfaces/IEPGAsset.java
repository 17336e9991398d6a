/*
 * Describes a program-guide asset that accepts visitors and has banner URLs. It carries channel,
 * show and series IDs, start and end times, Long flag bitmasks that suit FlagsUtil, and titles and
 * yes-or-no checks.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces;

public interface IEPGAsset extends IVisitableAsset, AssetBannerProperties {

    boolean isLive();

    Long getBroadcastFlags();

    Integer getExtLiveChannelID();

    Integer getSeriesID();

    Long getEndTime();

    Long getStartTime();

    String getShowTitle();

    Integer getShowID();

    Long getShowFlags();

    Long getShowFlags2();

    String getChannelCallSign();

    Integer getChannelID();

    Integer getTunerPosition();

    String getSubTitle();

    String getShowCardURL();

    boolean isNew();

    boolean isSpanish();

    boolean isFavorite();

}
