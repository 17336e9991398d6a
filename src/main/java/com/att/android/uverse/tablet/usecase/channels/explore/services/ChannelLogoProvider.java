package com.att.android.uverse.tablet.usecase.channels.explore.services;

/**
 * Interface ChannelLogoProvider
 *
 * Allows to return the channel logo URL for every channel
 */
public interface ChannelLogoProvider
{
    /**
     * <p>Return the channel logo URL from the tuner position</p>
     *
     * @param channelTunerPosition
     * @return the channel logo URL
     */
    String getChannelLogoUrl(final int channelTunerPosition);
}
