/*
 * Implements the channel explore strings contract on top of Android string resources. It is
 * registered with Guice as a singleton and built with an injected Context, and each getter
 * resolves its resource through that context on every call, so nothing is cached.
 */
package com.att.android.uverse.tablet.usecase.channels.explore.services;

import android.content.Context;

import com.att.android.uverse.R;
import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class ChannelExplorePMStringsProviderImpl implements ChannelExplorePMStringsProvider
{
    /**
     * Held for the life of the singleton; every getter below reads its text through it.
     */
    private Context context;

    @Inject
    public ChannelExplorePMStringsProviderImpl(final Context context)
    {
        this.context = context;
    }

    @Override
    public String getCurrentShowOccurrencesListTitle()
    {
        return context.getString(R.string.channel_explore_currently_airing);
    }

    @Override
    public String getOnDeviceLiveWatchButtonTitle()
    {
        return context.getString(R.string.watch_live_btn_title);
    }

    @Override
    public String getOnDeviceOnDemandWatchButtonTitle()
    {
        return context.getString(R.string.watch_on_demand_btn_title);
    }

    @Override
    public String getOnSTBLiveWatchButtonTitle()
    {
        return context.getString(R.string.watch_on_stb_live_btn_title);
    }

    @Override
    public String getOnSTBRecordedWatchButtonTitle()
    {
        return context.getString(R.string.watch_on_stb_recorded_btn_title);
    }

    @Override
    public String getHowToWatchButtonTitle()
    {
        return context.getString(R.string.how_to_watch_btn_title);
    }
}
