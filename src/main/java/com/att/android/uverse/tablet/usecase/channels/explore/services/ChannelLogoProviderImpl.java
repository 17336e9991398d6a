/*
 * Implements the channel logo contract as a stateless Guice singleton, handing each tuner position
 * to the static ChannelLogoFetcher.getChannelImageURL.
 */
package com.att.android.uverse.tablet.usecase.channels.explore.services;

import com.att.android.uverse.tablet.mra.ChannelLogoFetcher;
import com.google.inject.Singleton;

@Singleton
public class ChannelLogoProviderImpl implements ChannelLogoProvider
{
    @Override
    public String getChannelLogoUrl(final int channelTunerPosition)
    {
        return ChannelLogoFetcher.getChannelImageURL(channelTunerPosition);
    }
}
