/*
 * Contract for looking up the broadcast airing now on a channel by its tuner position; the lookup
 * may throw.
 */
package com.att.android.uverse.tablet.usecase.channels.explore.services;

import com.att.android.uverse.model.EPGShowBroadcast;

public interface ChannelCurrentShowProvider
{
    EPGShowBroadcast getCurrentShowByTunerPosition(int channelTunerPosition) throws Exception;
}
