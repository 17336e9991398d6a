/*
 * Produces the explore-channels list. retrieveChannelList loads channels from the channels
 * provider, choosing the list according to the HD filtering setting, and then tells the presenter
 * of a failure, of an empty list, or of a presentation model plus a selected index. The args pick,
 * through a visitor, a per-channel matcher, and the first match among positioned channels becomes
 * the selected index. Channels with a negative position are skipped both while searching for the
 * selection and while building the list, which keeps the index aligned with the list. Each kept
 * channel becomes a linear or non-linear presentation model carrying its logo URL, its
 * favourite-state request and the args later used to fetch its current and scheduled shows.
 */
package com.att.android.uverse.tablet.usecase.channels.explore;

import com.att.android.uverse.BaseChannel;
import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.LinearChannel;
import com.att.android.uverse.NonLinearChannel;
import com.att.android.uverse.database.HDFilteringSettingsProvider;
import com.att.android.uverse.model.ChannelVisitor;
import com.att.android.uverse.model.FlatModelFavoriteableChannelConverter;
import com.att.android.uverse.model.favorite.FavoriteableChannel;
import com.att.android.uverse.tablet.ChannelsManagerInitializationException;
import com.att.android.uverse.tablet.ChannelsProvider;
import com.att.android.uverse.tablet.FavoritesCacheProvider;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.ChannelPresentationModel;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.ChannelsListPresenter;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.ChannelsPresentationModel;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.LinearChannelPresentationModel;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.NonLinearChannelPresentationModel;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelLogoProvider;
import com.att.android.uverse.tablet.usecase.favorites.GetChannelFavoriteStateUseCaseRequestModel;

import java.util.ArrayList;
import java.util.List;

class GetChannelsToExploreUseCaseImpl implements GetChannelsToExploreUseCase {
    /**
     * Set once in the constructor; every provider, converter and settings lookup goes through the
     * objects it holds.
     */
    private GetChannelsToExploreUseCaseDependencies dependencies;

    /**
     * Groups the collaborators the use case needs. The favourite converter is created here rather
     * than passed in, so each dependencies instance owns its own converter.
     */
    public static class GetChannelsToExploreUseCaseDependencies {
        private final ChannelsProvider channelsProvider;
        private final ChannelLogoProvider channelLogoFetcher;
        private final FlatModelFavoriteableChannelConverter flatModelFavoriteableChannelConverter;
        private final FavoritesCacheProvider favoritesCacheProvider;
        private final HDFilteringSettingsProvider hdFilteringSettingsProvider;


        public GetChannelsToExploreUseCaseDependencies(ChannelsProvider channelsProvider, ChannelLogoProvider channelLogoFetcher, FavoritesCacheProvider favoritesCacheProvider, HDFilteringSettingsProvider hdFilteringSettingsProvider) {
            this.channelsProvider = channelsProvider;
            this.channelLogoFetcher = channelLogoFetcher;
            this.flatModelFavoriteableChannelConverter = new FlatModelFavoriteableChannelConverter();
            this.favoritesCacheProvider = favoritesCacheProvider;
            this.hdFilteringSettingsProvider = hdFilteringSettingsProvider;
        }


    }

    public GetChannelsToExploreUseCaseImpl(GetChannelsToExploreUseCaseDependencies dependencies) {
        this.dependencies = dependencies;
    }

    public void retrieveChannelList(GetChannelsToExploreUseCaseArgs args, ChannelsListPresenter presenter) {

        List<BaseChannel> allBaseChannels;
        try {
            // With HD filtering on, the provider's HD-and-SD-without-HD-equivalent list replaces
            // the full list; both the selection search and the conversion use whichever list is
            // chosen here.
            if (dependencies.hdFilteringSettingsProvider.isHDFilteringActive()) {
                allBaseChannels = dependencies.channelsProvider.getAllHDAndSDWithoutHDEquivalentChannels();
            } else {
                allBaseChannels = dependencies.channelsProvider.getAllChannels();
            }

        } catch (ChannelsManagerInitializationException e) {
           // On initialization failure the presenter is told, the exception is logged, and the
           // method returns without calling emptyChannels or presentChannels.
           presenter.failureRetrievingChannels();
            ExceptionLogger.logException(e);
            return;
        }

        // A null list and an empty list are treated alike: the presenter gets emptyChannels and no
        // selection search runs.
        if (allBaseChannels == null || allBaseChannels.isEmpty()) {
            presenter.emptyChannels();
            return;
        }
        // The selection index is counted over the channels kept by the position filter applied
        // during conversion.
        int indexToSelect = findSelectedChannelByArgs(allBaseChannels, args);
        List<ChannelPresentationModel> results = convertToListOfChannelsPresentationModels(allBaseChannels);

        // Example: channels [A at position 3, B at -1, C at 7] with C matching give results [A, C]
        // and index 1, which points at C. If every channel has a negative position, results is
        // empty and the index is 0, but presentChannels is still called.
        presenter.presentChannels(new ChannelsPresentationModel(results, indexToSelect));
    }


    /**
     * Returns the index, among channels with a non-negative position, of the first channel the
     * args-specific visitor accepts, or 0 when none matches, so the first entry is selected by
     * default.
     */
    private int findSelectedChannelByArgs(List<BaseChannel> allBaseChannels, GetChannelsToExploreUseCaseArgs args) {
        // Built once and reused for every channel in the loop.
        ChannelVisitor<Boolean> channelVisitorFactory = getChannelVisitorByArgs(args);

        int keptIndex = 0;
        for(int i = 0; i< allBaseChannels.size(); i++) {
            // This must stay the same test as the one in
            // convertToListOfChannelsPresentationModels; if they differ, the returned index points
            // at the wrong row.
            if (dependencies.channelsProvider.getChannelPosition(allBaseChannels.get(i)) < 0) {
                continue;
            }
            if (allBaseChannels.get(i).accept(channelVisitorFactory)) {
                // keptIndex counts only the positioned channels seen before this one, so skipped
                // channels do not shift it.
                return keptIndex;
            }
            keptIndex++;
        }
        return 0;
    }

    private ChannelVisitor<Boolean> getChannelVisitorByArgs(GetChannelsToExploreUseCaseArgs args) {
        // The anonymous visitor picks the matcher class from the concrete type of the args.
        return args.accept(new GetChannelsToExploreUseCaseArgsVisitor<ChannelVisitor<Boolean>>() {
            @Override
            public ChannelVisitor<Boolean> visit(GetChannelsToExploreForLinearChannelUseCaseArgs argsVisited) {
                return new LinearChannelSelectionDeterminer(argsVisited.tunerPosition);
            }

            @Override
            public ChannelVisitor<Boolean> visit(GetChannelsToExploreForNonLinearChannelUseCaseArgs args) {
                // A placement above -1 requires both placement and external id to match; the
                // one-argument constructor's -1 falls through to matching on the id alone.
                if (args.guidePlacement > -1) {
                    return new NonLinearChannelSelectionDeterminerWithGuidePlacement(args.guidePlacement, args.externalLiveId);
                } else {
                    return new NonLinearChannelSelectionDeterminer(args.externalLiveId);
                }
            }
        });
    }

    private List<ChannelPresentationModel> convertToListOfChannelsPresentationModels(List<BaseChannel> channels) {
        // Keeps the provider's order, which the index from findSelectedChannelByArgs relies on.
        List<ChannelPresentationModel> results = new ArrayList<>();
        for (BaseChannel channel : channels) {
            if(dependencies.channelsProvider.getChannelPosition(channel) < 0) {
                continue;
            }
            results.add(convertASingleChannelToChannelPresentationModel(channel));
        }
        return results;
    }

    private ChannelPresentationModel convertASingleChannelToChannelPresentationModel(BaseChannel channel){
        // The channel's concrete class decides whether a linear or a non-linear model is built.
        return channel.accept(new ChannelVisitor<ChannelPresentationModel>() {
            @Override
            public ChannelPresentationModel visit(LinearChannel channel) {
                // Linear scheduled-show args carry the channel id and tuner position; the
                // current-show args below carry only the tuner position.
                GetLinearChannelScheduledShowsUseCaseArgs getLinearChannelScheduledShowsUseCaseArgs = new GetLinearChannelScheduledShowsUseCaseArgs(channel.getChannelID(), channel.getTunerPosition());
                return new LinearChannelPresentationModel.LinearChannelPresentationModelBuilder().setTunerPosition(channel.getTunerPosition())
                        .setChannelName(channel.getChannelName())
                        .setChannelLogoURL(getChannelLogoImageUrl(channel))
                        .setChannelCallSign(channel.getChannelCallSign())
                        .setIsLive(channel.isLive())
                        .setGetChannelFavoriteStateUseCaseRequestModel(new GetChannelFavoriteStateUseCaseRequestModel(getFavoriteableChannel(channel)))
                        .setGetChannelScheduledShowsUseCaseArgs(getLinearChannelScheduledShowsUseCaseArgs)
                        .setGetLinearChannelCurrentShowUseCaseArgs(new GetLinearChannelCurrentShowUseCaseArgs(channel.getTunerPosition()))
                        .build();

            }

            @Override
            public ChannelPresentationModel visit(NonLinearChannel channel) {
                // The non-linear scheduled-show args and current-show args are given the same four
                // values: provider flags, name, guide placement and external live id.
                GetNonLinearChannelScheduledShowsUseCaseArgs getNonLinearChannelScheduledShowsUseCaseArgs = new GetNonLinearChannelScheduledShowsUseCaseArgs(channel.getProviderFlags(), channel.getChannelName(), channel.getGuidePlacement(), channel.getExtLiveChannelID());
                return new NonLinearChannelPresentationModel.NonLinearChannelPresentationModelBuilder().setGuidePlacement(channel.getGuidePlacement())
                        .setChannelName(channel.getChannelName())
                        .setChannelLogoURL(getChannelLogoImageUrl(channel))
                        .setChannelCallSign(channel.getChannelCallSign())
                        .setIsLive(channel.isLive())
                        .setGetChannelFavoriteStateUseCaseRequestModel(new GetChannelFavoriteStateUseCaseRequestModel(getFavoriteableChannel(channel)))
                        .setGetNonLinearChannelCurrentShowUseCaseArgs(new GetNonLinearChannelCurrentShowUseCaseArgs(channel.getProviderFlags(), channel.getChannelName(), channel.getGuidePlacement(), channel.getExtLiveChannelID()))
                        .setGetChannelScheduledShowsUseCaseArgs(getNonLinearChannelScheduledShowsUseCaseArgs)
                        .build();
            }
        });
    }

    private FavoriteableChannel getFavoriteableChannel(BaseChannel channel) {
        // Uses the single converter held in dependencies for every channel this use case converts.
        return dependencies.flatModelFavoriteableChannelConverter.convertChannel(channel);
    }


    private String getChannelLogoImageUrl(BaseChannel channel) {

        // The URL is looked up by the channel's logo id, not by the channel object.
        return dependencies.channelLogoFetcher.getChannelLogoUrl(channel.getChannelLogoID());


    }

    /**
     * Matches only linear channels whose tuner position equals the requested one; every non-linear
     * channel is rejected.
     */
    private class LinearChannelSelectionDeterminer implements ChannelVisitor<Boolean> {
        private int tunerPosition;

        public LinearChannelSelectionDeterminer(int tunerPosition) {
            this.tunerPosition = tunerPosition;
        }

        @Override
        public Boolean visit(LinearChannel channel) {
            return channel.getTunerPosition() == tunerPosition;
        }

        @Override
        public Boolean visit(NonLinearChannel channel) {
            return false;
        }
    }

    /**
     * Matches non-linear channels on the external live id alone; every linear channel is rejected.
     */
    private class NonLinearChannelSelectionDeterminer implements ChannelVisitor<Boolean> {
        private int externalLiveId;

        public NonLinearChannelSelectionDeterminer(int externalLiveId) {
            this.externalLiveId = externalLiveId;
        }

        @Override
        public Boolean visit(LinearChannel channel) {
            return false;
        }

        @Override
        public Boolean visit(NonLinearChannel channel) {
            return channel.getExtLiveChannelID() == externalLiveId;
        }
    }

    /**
     * Requires both the guide placement and the external live id to match, so non-linear channels
     * sharing an id are told apart by placement.
     */
    private class NonLinearChannelSelectionDeterminerWithGuidePlacement implements ChannelVisitor<Boolean> {
        private final int guidePlacement;
        private final int externalLiveId;

        public NonLinearChannelSelectionDeterminerWithGuidePlacement(int guidePlacement, int externalLiveId) {
            this.guidePlacement = guidePlacement;
            this.externalLiveId = externalLiveId;
        }

        @Override
        public Boolean visit(LinearChannel channel) {
            return false;
        }

        @Override
        public Boolean visit(NonLinearChannel channel) {
            return channel.getGuidePlacement() == guidePlacement && channel.getExtLiveChannelID() == externalLiveId;
        }
    }
}
