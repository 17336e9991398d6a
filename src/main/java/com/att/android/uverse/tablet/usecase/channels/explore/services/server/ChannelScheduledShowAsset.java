/*
 * Read-only view of one scheduled show from the channel schedule fetch: titles, show card URL,
 * start and end times, and numeric broadcast, series and show flag fields.
 */
package com.att.android.uverse.tablet.usecase.channels.explore.services.server;

import com.att.android.uverse.model.ShowExtendedCommonTypes;

public interface ChannelScheduledShowAsset extends ShowExtendedCommonTypes
{
    String getShowTitle();

    String getShowSubtitle();

    String getShowCardUrl();

    long getStartTime();

    long getEndTime();

    int getBroadcastFlags();

    int getSeriesId();

    int getShowFlags();

    int getShowFlags2();
}
