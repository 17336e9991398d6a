/*
 * Builds the guide's channel list. Retrieval loads channels from the channels manager and runs
 * them through the shared channel filter. When HD filtering is active in settings, it loads an
 * HD-preferred set instead of all channels. Each remaining channel becomes a dynamic or
 * non-dynamic presentation model, numbered in list order, and the presenter receives the models, a
 * failure or a no-data result. The filter setters write the stored app setting and the channel
 * filter's flag together. The live, HD and favorites getters push the stored value into the filter
 * before returning it, so calling them first brings the filter in line with settings. A private
 * visitor turns each channel into the explore args for its concrete type.
 */
package com.att.android.uverse.tablet.usecase.channel;

import com.att.android.uverse.BaseChannel;
import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.LinearChannel;
import com.att.android.uverse.NonLinearChannel;
import com.att.android.uverse.ParentalControlsManager;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.model.ChannelVisitor;
import com.att.android.uverse.mra.AuthenticationStateManager;
import com.att.android.uverse.tablet.ChannelsManager;
import com.att.android.uverse.tablet.ChannelsManagerInitializationException;
import com.att.android.uverse.tablet.activities.onnow.StreamingPermissionManager;
import com.att.android.uverse.tablet.usecase.channel.presentation.GuideChannelPresentationModel;
import com.att.android.uverse.tablet.usecase.channel.presentation.GuideChannelsPresenter;
import com.att.android.uverse.tablet.usecase.channel.presentation.GuideDynamicChannelPresentationModel;
import com.att.android.uverse.tablet.usecase.channel.presentation.GuideDynamicChannelPresentationModel.GuideDynamicChannelPresentationModelBuilder;
import com.att.android.uverse.tablet.usecase.channel.presentation.GuideNonDynamicChannelPresentationModel;
import com.att.android.uverse.tablet.usecase.channel.presentation.GuideNonDynamicChannelPresentationModel.GuideNonDynamicChannelPresentationModelBuilder;
import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelsToExploreForLinearChannelUseCaseArgs;
import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelsToExploreForNonLinearChannelUseCaseArgs;
import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelsToExploreUseCaseArgs;
import com.att.android.uverse.tablet.util.ChannelFilter;

import java.util.ArrayList;
import java.util.List;

public class GetGuideChannelsUseCaseImpl implements GetGuideChannelsUseCase {

    private final GetGuideChannelsUseCaseDependencies dependencies;
    /**
     * Stateless visitor, built once and reused for every channel's explore args.
     */
    private final GetChannelsToExploreUseCaseArgsChannelVisitor channelVisitor;

    public GetGuideChannelsUseCaseImpl(GetGuideChannelsUseCaseDependencies dependencies) {
        this.dependencies = dependencies;
        channelVisitor = new GetChannelsToExploreUseCaseArgsChannelVisitor();
    }

    @Override
    public void retrieveFilteredGuideChannels(GuideChannelsPresenter presenter,
            boolean gatherLiveChannels) {

        // The index rises by one per model added, so each model's sort order equals its place in
        // the filtered list: the first model gets 0, the third gets 2.
        final List<GuideChannelPresentationModel> models = new ArrayList<>();
        int index = 0;

        List<BaseChannel> allChannels;

        // With HD filtering active, the list holds HD channels plus SD channels that lack an HD
        // equivalent; otherwise it holds every channel. An initialization failure reports failure
        // to the presenter, is logged, and stops retrieval before any model is built.
        try {
            allChannels =
                    dependencies.appSettingsManager.isHDFilteringActive() ? dependencies.channelsManager.getAllHDAndSDWithoutHDEquivalentChannels()
                            : dependencies.channelsManager.getAllChannels();
        } catch (ChannelsManagerInitializationException e) {
            presenter.presentFailure();
            ExceptionLogger.logException(e);
            return;
        }

        // Filtering runs after the HD choice and uses whatever live, HD and favorites flags were
        // last pushed into the shared filter by the setters or getters below.
        allChannels = dependencies.channelFilter.getFilteredChannels(allChannels);
        for (BaseChannel channel : allChannels) {
            // Non-linear channels always get a non-dynamic model with channel id 0. Every other
            // channel is treated as a LinearChannel and split by isDynamic into a dynamic or
            // non-dynamic model.
            if (channel instanceof NonLinearChannel) {
                models.add(buildGuideNonDynamicChannelPresentationModelFromBaseChannel(channel,
                        index++));
            } else {
                LinearChannel ch = (LinearChannel) channel;
                if (ch.isDynamic()) {
                    models.add(buildGuideDynamicChannelPresentationModel(ch, index++));
                } else {
                    models.add(buildGuideNonDynamicChannelPresentationModelFromLinearChannel(ch, index++));
                }
            }
        }

        // An empty list counts as a failure only when no filter is active. With an active filter,
        // an empty list is reported as no data.
        if (models.size() > 0) {
            presenter.presentGuideChannels(models, gatherLiveChannels);
        } else if (!dependencies.channelFilter.isActive()) {
            presenter.presentFailure();
        } else {
            presenter.presentNoData();
        }
    }

    /**
     * Non-linear path: it uses the shared builder and fixes the channel id at 0.
     */
    private GuideNonDynamicChannelPresentationModel
            buildGuideNonDynamicChannelPresentationModelFromBaseChannel(
                    BaseChannel channel,
                    int sortOrder) {

        return createGuideNonDynamicChannelPresentationModelBuilderFromBaseChannel(channel,
                sortOrder).setChannelId(0).build();
    }

    /**
     * Linear non-dynamic path: it uses the same shared builder but sets the channel's real id.
     */
    private GuideNonDynamicChannelPresentationModel
            buildGuideNonDynamicChannelPresentationModelFromLinearChannel(
                    LinearChannel channel,
                    int sortOrder) {

        return createGuideNonDynamicChannelPresentationModelBuilderFromBaseChannel(channel,
                sortOrder).setChannelId(channel.getChannelID()).build();
    }

    /**
     * Fills every field that both non-dynamic paths share. The live flag is set only when the
     * channel is available and its external live id is positive, so an available channel with
     * external id 0 is not live. The channel position serves as the section id and, for linear
     * channels, as the tuner position text, so position 512 becomes "512". Non-linear channels get
     * an empty tuner position.
     */
    private GuideNonDynamicChannelPresentationModelBuilder
            createGuideNonDynamicChannelPresentationModelBuilderFromBaseChannel(
                    BaseChannel channel,
                    int sortOrder) {

        int channelPosition = dependencies.channelsManager.getChannelPosition(channel);
        boolean channelAvailable = isAvailable(channel);
        return new GuideNonDynamicChannelPresentationModelBuilder()
                .setIsAvailable(channelAvailable)
                .setIsLive(channelAvailable && isLiveChannel(channel))
                .setCallSign(channel.getChannelCallSign())
                .setLogoId(channel.getChannelLogoID())
                .setTunerPosition(channel.isNonLinear() ? "" : Integer.toString(channelPosition))
                .setExtLiveChannelId(channel.getExtLiveChannelID())
                .setSectionId(channelPosition)
                .setSortOrder(sortOrder)
                .setIsNonLinearChannel(channel.isNonLinear())
                .setGetChannelsToExploreUseCaseArgs(resolveChannelsToExploreUseCaseArgs(channel))
                .setChannelText(channel.getChannelText());
    }

    /**
     * Dynamic models have no live flag of their own. Instead they carry args for the dynamic
     * live-state check, built from the same position and availability plus the channel's own
     * isLive value. The live decision is left to that check and the current show.
     */
    private GuideDynamicChannelPresentationModel buildGuideDynamicChannelPresentationModel(
            LinearChannel channel,
            int sortOrder) {

        int channelPosition = dependencies.channelsManager.getChannelPosition(channel);
        boolean channelAvailable = isAvailable(channel);

        return new GuideDynamicChannelPresentationModelBuilder()
                .setIsAvailable(channelAvailable)
                .setCallSign(channel.getChannelCallSign())
                .setLogoId(channel.getChannelLogoID())
                .setTunerPosition(channel.isNonLinear() ? "" : Integer.toString(channelPosition))
                .setExtLiveChannelId(channel.getExtLiveChannelID())
                .setSectionId(channelPosition)
                .setSortOrder(sortOrder)
                .setChannelId(channel.getChannelID())
                .setGetChannelsToExploreUseCaseArgs(resolveChannelsToExploreUseCaseArgs(channel))
                .setChannelText(channel.getChannelText())
                .setGetDynamicChannelLiveStateUseCaseArgs(
                        new GetDynamicChannelLiveStateUseCaseArgs(
                                channelPosition,
                                channelAvailable,
                                channel.isLive())).build();
    }

    @Override
    public boolean isLiveFilterEnabled() {
        // The stored live setting is read twice here, once to update the filter and once for the
        // return value.
        dependencies.channelFilter.setFilterForLive(dependencies.appSettingsManager
                .isLiveFilterEnabled());
        return dependencies.appSettingsManager
                .isLiveFilterEnabled();
    }

    @Override
    public void setLiveFilterEnabled(Boolean isLiveFilterEnabled) {
        // Saves the setting first, then updates the filter, so the stored value and the filter
        // agree after the call. The HD and favorites setters follow the same order.
        dependencies.appSettingsManager.setLiveFilterEnabled(isLiveFilterEnabled);
        dependencies.channelFilter.setFilterForLive(isLiveFilterEnabled);
    }

    @Override
    public boolean isFavoriteFilterEnabled() {
        // Like the live getter, this syncs the filter from the stored value, but it reads the
        // setting only once.
        boolean isFavFilterEnabled = dependencies.appSettingsManager.isFavoriteFilterEnabled();
        dependencies.channelFilter.setFilterForFavorites(isFavFilterEnabled);
        return isFavFilterEnabled;
    }

    @Override
    public boolean isHDFilterEnabled() {
        // Reading the HD setting also pushes it into the filter. This is separate from the
        // HD-filtering-active check that chooses the source list during retrieval.
        boolean isHDFilterEnabled = dependencies.appSettingsManager.isHDFilterEnabled();
        dependencies.channelFilter.setFilterForHD(isHDFilterEnabled);
        return isHDFilterEnabled;
    }

    @Override
    public void setHDFilterEnabled(Boolean isHDFilterEnabled) {
        dependencies.appSettingsManager.setHDFilterEnabled(isHDFilterEnabled);
        dependencies.channelFilter.setFilterForHD(isHDFilterEnabled);
    }

    @Override
    public void setFavoritesFilterEnabled(boolean isFavoritesFilterEnabled) {
        dependencies.appSettingsManager.setFavoritesFilterEnabled(isFavoritesFilterEnabled);
        dependencies.channelFilter.setFilterForFavorites(isFavoritesFilterEnabled);
    }

    @Override
    public boolean shouldFilterMatureContent() {
        // Mature-content filtering is decided per account, keyed by the member id from the
        // authentication state manager.
        return dependencies.parentalControlsManager
                .shouldFilterMatureContentForAccount(dependencies.authenticationStateManager
                        .getMemberID());
    }

    private GetChannelsToExploreUseCaseArgs resolveChannelsToExploreUseCaseArgs(BaseChannel channel) {
        return channelVisitor.resolve(channel);
    }

    private boolean isLiveChannel(BaseChannel ch) {
        // A channel counts as live when its external live channel id is positive; 0 or a negative
        // id means not live.
        return ch.getExtLiveChannelID() > 0;
    }

    private boolean isAvailable(BaseChannel channel) {
        // Availability comes from the streaming permission manager. It also gates the live flag in
        // non-dynamic models and is copied into the dynamic live-state args.
        return dependencies.streamingPermissionManager.isChannelAvailable(channel);
    }

    /**
     * Groups the six collaborators the use case needs. The fields are private, but the enclosing
     * class reads them directly, which Java permits for nested classes.
     */
    public static class GetGuideChannelsUseCaseDependencies {

        private final ChannelsManager channelsManager;
        private final ChannelFilter channelFilter;
        private final StreamingPermissionManager streamingPermissionManager;
        private final AppSettingsManager appSettingsManager;
        private final ParentalControlsManager parentalControlsManager;
        private final AuthenticationStateManager authenticationStateManager;

        public GetGuideChannelsUseCaseDependencies(ChannelsManager channelsManager,
                ChannelFilter channelFilter,
                StreamingPermissionManager streamingPermissionManager,
                AppSettingsManager appSettingsManager,
                ParentalControlsManager parentalControlsManager,
                AuthenticationStateManager authenticationStateManager) {

            this.channelsManager = channelsManager;
            this.channelFilter = channelFilter;
            this.streamingPermissionManager = streamingPermissionManager;
            this.appSettingsManager = appSettingsManager;
            this.parentalControlsManager = parentalControlsManager;
            this.authenticationStateManager = authenticationStateManager;
        }
    }

    /**
     * Works by double dispatch: resolve calls accept on the channel, which calls back the visit
     * overload for its type.
     */
    private static class GetChannelsToExploreUseCaseArgsChannelVisitor implements
            ChannelVisitor<GetChannelsToExploreUseCaseArgs> {

        @Override
        public GetChannelsToExploreUseCaseArgs visit(LinearChannel linearChannel) {
            // Explore args for a linear channel are keyed only by its tuner position.
            return new GetChannelsToExploreForLinearChannelUseCaseArgs(
                    linearChannel.getTunerPosition());
        }

        @Override
        public GetChannelsToExploreUseCaseArgs visit(NonLinearChannel nonLinearChannel) {
            // Explore args for a non-linear channel are keyed by its guide placement and external
            // live id.
            return new GetChannelsToExploreForNonLinearChannelUseCaseArgs(
                    nonLinearChannel.getGuidePlacement(),
                    nonLinearChannel.getExtLiveChannelID());
        }

        public GetChannelsToExploreUseCaseArgs resolve(BaseChannel channel) {
            return channel.accept(this);
        }
    }
}
