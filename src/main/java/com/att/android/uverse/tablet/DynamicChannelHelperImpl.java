/*
 * Answers SDK streamability from the channel's dynamic flag. When the broadcast carries no
 * channel, the channel is looked up in ChannelsManager by tuner position. The single-argument
 * overload resolves the channel and then defers to the two-argument one.
 */
package com.att.android.uverse.tablet;

import com.att.android.uverse.BaseChannel;
import com.att.android.uverse.LinearChannel;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.google.inject.Inject;
import com.google.inject.Singleton;

@Singleton
public class DynamicChannelHelperImpl implements DynamicChannelHelper {
    private ChannelsManager channelsManager;

    @Inject
    public DynamicChannelHelperImpl(ChannelsManager channelsManager) {
        this.channelsManager = channelsManager;
    }

    @Override
    public boolean isShowStreamableViaSdk(LinearChannel channel, EPGShowBroadcast showBroadcast) {
        // Non-dynamic channels always stream, and dynamic ones follow the broadcast's own flag. A
        // null channel, or a dynamic channel with a null broadcast, gives false.
        if (channel != null) {
            if (!channel.isDynamic()) {
                return true;
            } else {
                if (showBroadcast != null) {
                    return showBroadcast.isStreamableViaSdk();
                }
            }
        }
        return false;
    }

    @Override
    public boolean isShowStreamableViaSdk(EPGShowBroadcast showBroadcast) {
        BaseChannel channel = getBaseChannelByEpgShowBroadcast(showBroadcast);
        if (channel == null) {
            return false;
        }
        // Non-linear channels give false; any other channel is cast to LinearChannel.
        if (channel.isNonLinear()) {
            return false;
        }
        return isShowStreamableViaSdk((LinearChannel) channel, showBroadcast);
    }

    private BaseChannel getBaseChannelByEpgShowBroadcast(EPGShowBroadcast showBroadcast) {
        BaseChannel channel = showBroadcast.getChannel();
        if (channel == null) {
            channel = getChannelByTunerPosition(showBroadcast.getTunerPosition());
        }
        return channel;
    }

    private BaseChannel getChannelByTunerPosition(Integer tunerPosition) {
        // An uninitialized channel manager yields null, which the caller turns into false.
        try {
            return channelsManager.getChannelByTunerPosition(tunerPosition);
        } catch (ChannelsManagerInitializationException e) {
            return null;
        }
    }
}
