/*
 * Builds a LiveTvShow from either a linear EPG broadcast or a non-linear event, each paired with a
 * channel, and reports the outcome to a presenter. createLiveTvShowParams lets the args pick the
 * matching builder method through the visitor. It then makes exactly one presenter callback:
 * failure when the builder method returned null, success otherwise. Both builder methods wrap the
 * channel through convertChannel. That method returns an adapter that reads the wrapped channel on
 * every getter call, and it asks the ChannelsManager held in the dependencies object for the tuner
 * position.
 */
package com.att.android.uverse.tablet.usecase.live;

import com.att.android.uverse.BaseChannel;
import com.att.android.uverse.LinearChannel;
import com.att.android.uverse.NonLinearChannel;
import com.att.android.uverse.model.ChannelVisitor;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.nonlinear.NonLinearEvent;
import com.att.android.uverse.tablet.ChannelsManager;
import com.att.android.uverse.tablet.livetv.model.ILiveChannel;
import com.att.android.uverse.tablet.livetv.model.ILiveLinearChannel;
import com.att.android.uverse.tablet.livetv.model.ILiveNonLinearChannel;
import com.att.android.uverse.tablet.livetv.model.LinearLiveTvShow;
import com.att.android.uverse.tablet.livetv.model.LiveChannelVisitor;
import com.att.android.uverse.tablet.livetv.model.LiveTvShow;
import com.att.android.uverse.tablet.livetv.model.NonLinearLiveTvShow;
import com.att.android.uverse.tablet.usecase.live.presentation.CreateLiveTvShowParamsPresenter;

public class CreateLiveTvShowParamsUseCaseImpl implements CreateLiveTvShowParamsUseCase {
    /**
     * Holds the ChannelsManager that the channel adapters query each time getTunerPosition is
     * called, not once when the adapter is created.
     */
    private GetCreateLiveTvShowParamsUseCaseDependencies getCreateLiveTvShowParamsUseCaseDependencies;

    public CreateLiveTvShowParamsUseCaseImpl(GetCreateLiveTvShowParamsUseCaseDependencies getCreateLiveTvShowParamsUseCaseDependencies) {
        this.getCreateLiveTvShowParamsUseCaseDependencies = getCreateLiveTvShowParamsUseCaseDependencies;
    }

    @Override
    public void createLiveTvShowParams(CreateLiveTvShowParamsUseCaseArgs args, CreateLiveTvShowParamsPresenter presenter) {
        // The anonymous visitor only forwards to the private builder methods. Each of them returns
        // null when a required input is missing.
        LiveTvShow liveTvShow = args.accept(new CreateLiveTvShowParamsUseCaseVisitor<LiveTvShow>() {
            @Override
            public LiveTvShow visit(CreateLiveLinearTvShowParamsUseCaseArgs args) {
                return createLiveLinearTvShowParams(args);
            }

            @Override
            public LiveTvShow visit(CreateLiveNonLinearTvShowParamsUseCaseArgs args) {
                return createLiveNonLinearTvShowParams(args);
            }
        });

        // Null here means the channel or the broadcast or event was missing. Success and failure
        // are exclusive, so the presenter hears exactly once per call.
        if (liveTvShow == null) {
            presenter.onFailedToCreateLiveTvShowParams();
        } else {
            presenter.onLiveTvShowParamsCreated(liveTvShow);
        }
    }

    private LiveTvShow createLiveNonLinearTvShowParams(CreateLiveNonLinearTvShowParamsUseCaseArgs args) {
        BaseChannel args_channel = args.getChannel();
        NonLinearEvent nonLinearEvent = args.getNonLinearEvent();

        // Both are required: the channel for convertChannel, which dereferences it, and the event
        // for every other builder field.
        if (args_channel == null || nonLinearEvent == null) {
            return null;
        }

        LiveTvShow liveTvShow;

        // The cast restores the non-linear builder type after the shared setters so setAiringId
        // and setNetworkId can be chained. The start and end times are narrowed to int by cast.
        // Every setter acts on the same builder object, so build() below sees all values.
        NonLinearLiveTvShow.NonLinearLiveTvShowBuilder builder = new NonLinearLiveTvShow.NonLinearLiveTvShowBuilder();
        ((NonLinearLiveTvShow.NonLinearLiveTvShowBuilder) builder
                .setLiveChannel(convertChannel(args_channel))
                .setEventId(nonLinearEvent.getNonLinearEventPlayArgs().getEventId())
                .setParentalRating(nonLinearEvent.getParentalRating())
                .setTitle(nonLinearEvent.getEventName())
                .setStartTime((int) nonLinearEvent.getStartTime())
                .setEndTime((int) nonLinearEvent.getEndTime()))
                .setAiringId(nonLinearEvent.getAiringId())
                .setNetworkId(nonLinearEvent.getNetworkId());
        liveTvShow = builder.build();

        return liveTvShow;
    }

    /**
     * Try to create a showParams object out of the epgShowBroadcast and channel.
     * If there's no enough info to construct one, return null. It is the responsibility
     * of the caller to handle the null case.
     *
     * @param args arguments needed in order create the show param object
     * @return The showParams object if one can be constructed; null otherwise.
     */
    private LiveTvShow createLiveLinearTvShowParams(CreateLiveLinearTvShowParamsUseCaseArgs args) {
        EPGShowBroadcast epgShowBroadcast = args.getEpgShowBroadcast();
        BaseChannel args_channel = args.getChannel();
        // Same contract as the non-linear path: a missing broadcast or channel gives null, which
        // the caller turns into the failure callback.
        if (epgShowBroadcast == null || args_channel == null) {
            return null;
        }

        LiveTvShow liveTvShow;

        LinearLiveTvShow.LinearLiveTvShowBuilder builder = new LinearLiveTvShow.LinearLiveTvShowBuilder();
        // Series ID and show flags are never left unset. A missing value becomes 0 through the
        // resolve helpers rather than failing on unboxing.
        builder.setChannelId(epgShowBroadcast.getChannelID())
                .setTunerPosition(epgShowBroadcast.getTunerPosition())
                .setLiveChannel(convertChannel(args_channel))
                .setSubTitle(epgShowBroadcast.getSubTitle())
                .setSeriesID(resolveSeriesId(epgShowBroadcast))
                .setTitle(epgShowBroadcast.getTitle())
                .setShowFlags(resolveShowFlags(epgShowBroadcast));
        // End time, start time and show ID are applied only when present, so an absent value
        // leaves whatever the builder holds by default. Present times are narrowed with
        // intValue().
        if (epgShowBroadcast.getEndTime() != null) {
            builder.setEndTime(epgShowBroadcast.getEndTime().intValue());
        }
        if (epgShowBroadcast.getStartTime() != null) {
            builder.setStartTime(epgShowBroadcast.getStartTime().intValue());
        }
        if (epgShowBroadcast.getShowID() != null) {
            builder.setShowID(epgShowBroadcast.getShowID());
        }
        liveTvShow = builder.build();
        return liveTvShow;
    }

    /**
     * Unboxes safely: a null flags value gives 0, and a value of 5 gives 5.
     */
    private int resolveShowFlags(EPGShowBroadcast epgShowBroadcast) {
        Integer broadcastFlags = epgShowBroadcast.getBroadcastFlags();
        return broadcastFlags == null ? 0 : broadcastFlags;
    }

    /**
     * Same defaulting as resolveShowFlags: a null series ID gives 0, and any other value is
     * unboxed as is.
     */
    private int resolveSeriesId(EPGShowBroadcast epgShowBroadcast) {
        Integer seriesID = epgShowBroadcast.getSeriesID();
        return seriesID == null ? 0 : seriesID;
    }

    /**
     * The channel type is chosen by the channel's own accept, not by instanceof. The channel is
     * dereferenced without a check, so callers must pass a non-null channel, as both builder
     * methods ensure. The adapter copies nothing: each getter delegates to the wrapped channel
     * when called.
     */
    public ILiveChannel convertChannel(final BaseChannel channel) {
        return channel.accept(new ChannelVisitor<ILiveChannel>() {
            @Override
            public ILiveChannel visit(final LinearChannel linearChannel) {
                if (linearChannel == null) {
                    return null;
                }
                return new ILiveLinearChannel() {
                    @Override
                    public Integer getTunerPosition() {
                        // A channel that reports itself as not non-linear gets its position from
                        // ChannelsManager, looked up with the original BaseChannel passed to
                        // convertChannel. A channel that reports non-linear gets 0.
                        return !linearChannel.isNonLinear() ? getCreateLiveTvShowParamsUseCaseDependencies.channelsManager.getChannelPosition(channel) : 0;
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

                    // Passing this with its static type of ILiveLinearChannel makes the visitor
                    // pick its linear overload.
                    @Override
                    public void accept(LiveChannelVisitor visitor) {
                        visitor.visit(this);
                    }

                    @Override
                    public String getChannelName() {
                        return linearChannel.getChannelName();
                    }

                    @Override
                    public Integer getChannelFlags() {
                        return linearChannel.getChannelFlags();
                    }
                };
            }

            @Override
            public ILiveChannel visit(final NonLinearChannel nonLinearChannel) {
                if (nonLinearChannel == null) {
                    return null;
                }
                return new ILiveNonLinearChannel() {
                    @Override
                    public Integer getTunerPosition() {
                        // The same rule applies to the non-linear adapter. If the wrapped channel
                        // reports isNonLinear as true, the position is 0 and ChannelsManager is
                        // not consulted.
                        return !nonLinearChannel.isNonLinear() ? getCreateLiveTvShowParamsUseCaseDependencies.channelsManager.getChannelPosition(channel) : 0;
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
                    public void accept(LiveChannelVisitor visitor) {
                        // Here this has the static type ILiveNonLinearChannel, so the visitor
                        // picks its non-linear overload.
                        visitor.visit(this);
                    }

                    @Override
                    public String getChannelName() {
                        return nonLinearChannel.getChannelName();
                    }

                    @Override
                    public Integer getChannelFlags() {
                        return nonLinearChannel.getChannelFlags();
                    }
                };
            }
        });
    }

    /**
     * The outer class reads the private channelsManager field directly, which Java allows for a
     * nested class's members.
     */
    public static class GetCreateLiveTvShowParamsUseCaseDependencies {
        private ChannelsManager channelsManager;

        public GetCreateLiveTvShowParamsUseCaseDependencies(ChannelsManager channelsManager) {
            this.channelsManager = channelsManager;
        }
    }
}
