/*
 * Turns EPG broadcast and channel objects into the live TV model: convertModel copies a
 * broadcast's fields into a LinearLiveTvShowBuilder, and convertChannel wraps a BaseChannel as an
 * ILiveLinearChannel or ILiveNonLinearChannel by visiting it with a ChannelVisitor. The wrappers
 * keep a reference to the source channel and forward each getter to it on every call, so they show
 * that object's current values rather than a snapshot. convertModel relies on convertChannel for
 * the show's channel, so both paths share the same wrapping rules.
 */
package com.att.android.uverse.tablet.livetv.model;

import com.att.android.uverse.BaseChannel;
import com.att.android.uverse.LinearChannel;
import com.att.android.uverse.NonLinearChannel;
import com.att.android.uverse.model.ChannelVisitor;
import com.att.android.uverse.model.EPGShowBroadcast;

/**
 * Contains conversion methods that converts EPGShowBroadcast to LinearLiveTVShow
 */
public class LiveTVShowConversionUtil {
    /**
     * Returns null for a null broadcast; otherwise builds a LinearLiveTvShow even when the channel
     * is non-linear, in which case only the attached channel wrapper is non-linear.
     */
    public static LinearLiveTvShow convertModel(EPGShowBroadcast epgBroadcastInfo, BaseChannel channel){

        if (epgBroadcastInfo == null)
            return null;

        LinearLiveTvShow.LinearLiveTvShowBuilder builder = new LinearLiveTvShow.LinearLiveTvShowBuilder();

        // Stays null when neither the argument nor the broadcast has a channel, so the built
        // show's getChannel then returns null.
        ILiveChannel liveChannel = null;

        // The given channel takes precedence over the broadcast's own channel.
        if (channel != null) {
            liveChannel = convertChannel(channel);

        } else if (epgBroadcastInfo.getChannel() != null) {
            liveChannel = convertChannel(epgBroadcastInfo.getChannel());
        }

        builder.setLiveChannel(liveChannel);
        builder.setTunerPosition(epgBroadcastInfo.getTunerPosition());
        builder.setChannelId(epgBroadcastInfo.getChannelID());
        // A null end time skips the setter and leaves the builder's default of 0; the same holds
        // for start time and show id below, so a broadcast without a show id yields getProgramId
        // "0".
        if (epgBroadcastInfo.getEndTime() != null)builder.setEndTime(epgBroadcastInfo.getEndTime().intValue());
        builder.setSubTitle(epgBroadcastInfo.getSubTitle());
        builder.setSeriesID(epgBroadcastInfo.getSeriesID());
        if (epgBroadcastInfo.getStartTime() != null)builder.setStartTime(epgBroadcastInfo.getStartTime().intValue());
        if (epgBroadcastInfo.getShowID() != null)builder.setShowID(epgBroadcastInfo.getShowID());
        builder.setTitle(epgBroadcastInfo.getTitle());
        builder.setShowFlags(epgBroadcastInfo.getBroadcastFlags());
        return builder.build();
    }

    /**
     * The channel must not be null, since accept is invoked on it directly and a null would throw
     * NullPointerException; the result is whatever the visitor branch for the channel's runtime
     * type returns.
     */
    public static ILiveChannel convertChannel(BaseChannel channel) {

        return channel.accept(new ChannelVisitor< ILiveChannel >() {
            @Override
            public ILiveChannel visit(LinearChannel linearChannel) {

                // Returns null instead of a wrapper if a null channel is handed to visit.
                if (linearChannel == null) return null;

                return new ILiveLinearChannel() {
                    @Override
                    public String getChannelName() {
                        return linearChannel.getChannelName();
                    }

                    @Override
                    public String getChannelCallSign() {
                        return linearChannel.getChannelCallSign();
                    }

                    @Override
                    public Integer getExtLiveChannelID() {
                        return linearChannel.getExtLiveChannelID();
                    }

                    @Override
                    public String getNetworkID() {
                        return linearChannel.getNetworkID();
                    }

                    @Override
                    public Integer getProviderFlags() {
                        return linearChannel.getProviderFlags();
                    }

                    @Override
                    public Integer getChannelFlags() {
                        return linearChannel.getChannelFlags();
                    }

                    @Override
                    public Integer getTunerPosition() {
                        return linearChannel.getTunerPosition();
                    }

                    // Uses the raw LiveChannelVisitor type and drops the visit result; passing
                    // this as an ILiveLinearChannel selects the visitor's linear overload.
                    @Override
                    public void accept(LiveChannelVisitor c) {
                        c.visit(this);
                    }
                };
            }

            @Override
            public ILiveChannel visit(NonLinearChannel nonLinearChannel) {
                if (nonLinearChannel == null) return null;

                return new ILiveNonLinearChannel() {
                    @Override
                    public String getChannelName() {
                        return nonLinearChannel.getChannelName();
                    }

                    @Override
                    public String getChannelCallSign() {
                        return nonLinearChannel.getChannelCallSign();
                    }

                    @Override
                    public Integer getExtLiveChannelID() {
                        return nonLinearChannel.getExtLiveChannelID();
                    }

                    @Override
                    public String getNetworkID() {
                        return nonLinearChannel.getNetworkID();
                    }

                    @Override
                    public Integer getProviderFlags() {
                        return nonLinearChannel.getProviderFlags();
                    }

                    @Override
                    public Integer getChannelFlags() {
                        return nonLinearChannel.getChannelFlags();
                    }

                    @Override
                    public Integer getTunerPosition() {
                        // Non-linear wrappers report tuner position 0 rather than reading one from
                        // the source channel.
                        return 0;
                    }

                    @Override
                    public void accept(LiveChannelVisitor c) {
                        // Passing this as an ILiveNonLinearChannel selects the visitor's
                        // non-linear overload; the result is discarded.
                        c.visit(this);
                    }
                };
            }
        });

    }
}
