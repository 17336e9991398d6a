/*
 * Contract for fetching scheduled show assets for a channel tuner position and a result limit;
 * fetching may throw.
 */
package com.att.android.uverse.tablet.usecase.channels.explore.services.server;

import java.util.List;

public interface ChannelScheduledShowsFetcher
{
    List<ChannelScheduledShowAsset> getChannelScheduledShows(int channelTunerPosition, int maxResults) throws Exception;
}
