/*
 * Loads one show and turns it into an EnhancedShowPresentationModel for an EnhancedShowPresenter,
 * following a fixed template that subclasses fill in per show type. retrieveEnhancedShow calls the
 * abstract getEnhancedShow, then builds the model through a fixed sequence of hooks: details,
 * recording args, watch buttons, notification and favourite. It ends with exactly one presenter
 * call, reporting either failure, no current show, or the details. Shared helpers build watch
 * buttons for recorded playback on set-top boxes, the how-to-watch button and sponsored-app
 * buttons. These helpers read their collaborators from a nested dependencies holder, reaching it
 * both through the field and through getDependencies().
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.RecordingStatus;
import com.att.android.uverse.SponsoredApp;
import com.att.android.uverse.database.DatabaseDownloadException;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.FlatModelFavoriteableSeriesConverter;
import com.att.android.uverse.model.FlatModelFavoriteableShowConverter;
import com.att.android.uverse.model.ShowCommonTypes;
import com.att.android.uverse.model.ShowStore;
import com.att.android.uverse.model.id.ShowID;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.tablet.FavoritesCacheProvider;
import com.att.android.uverse.tablet.activities.onnow.ShowStreamingPolicy;
import com.att.android.uverse.tablet.mra.SponsoredAppProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.remote.RemoteConnector;
import com.att.android.uverse.tablet.remote.RemoteConnectorDescriptor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.BaseShowInfoVM;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.EnhancedShowPresentationModel;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.EnhancedShowPresenter;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.ExploreButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworksDataSourceFetcher;
import com.att.android.uverse.tablet.usecase.parental_control.pin.PermitParentalLockedRecordedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.parental_control.pin.PermitParentalLockedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recents.GetShowPercentageWatchedUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.HowToWatchUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.RecordedShowOnSTBWatchUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.WatchSponsoredAppOnTabletUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.WatchSponsoredAppOnTvUrlUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchOnDeviceButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchOnStbButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchSponsoredAppOnTabletButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchSponsoredAppOnTvButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.watch.resources_provider.EnhancedShowConfigurableStringResources;
import com.att.android.uverse.tablet.util.ShowStringFormatter;

import java.util.ArrayList;

/**
 * T is the argument type accepted by getEnhancedShow, and K is the concrete show type every hook
 * receives.
 */
@SuppressWarnings("WeakerAccess")
abstract class GetEnhancedShowUseCaseTemplate<T extends GetEnhancedShowUseCaseArgs, K extends ShowCommonTypes> {

    /**
     * Some helpers read remoteConnector through this field while reading other collaborators
     * through getDependencies(), so a single method can use both paths.
     */
    protected GetEnhancedShowUseCaseCommonDependencies dependencies;

    GetEnhancedShowUseCaseTemplate(GetEnhancedShowUseCaseCommonDependencies dependencies) {
        this.dependencies = dependencies;
    }

    /**
     * Exactly one of the presenter's three methods runs per call. A thrown exception maps to
     * failure, a null result maps to no current show, and anything else is presented as details.
     */
    protected void retrieveEnhancedShow(T useCaseArgs,
                                        EnhancedShowPresenter enhancedShowPresenter) {
        ShowCommonTypes enhancedShow;

        // Any exception from the subclass fetch, checked or not, is reported to the presenter as a
        // failure and logged, and no model is built.
        try {
            enhancedShow = getEnhancedShow(useCaseArgs);
        } catch (Exception e) {
            enhancedShowPresenter.presentFailureRetrievingEnhancedShow();
            ExceptionLogger.logException(e);
            return;
        }

        // A null from getEnhancedShow is the subclass's way of saying there is nothing to show. It
        // is not treated as an error.
        if (enhancedShow == null) {
            enhancedShowPresenter.presentNoCurrentShow();
            return;
        }

        EnhancedShowPresentationModel enhancedShowPresentationModel;
        try {
            // The value came from getEnhancedShow, which returns K. The cast only restores the
            // type lost by holding it in a ShowCommonTypes local.
            enhancedShowPresentationModel = createEnhancedShowPresentationModelFromEnhancedShow((K) enhancedShow);
        } catch (Exception e) {
            enhancedShowPresenter.presentFailureRetrievingEnhancedShow();
            ExceptionLogger.logException(e);
            return;
        }

        // Only reachable when an override of the builder method returns null; the base
        // implementation always returns builder.build().
        if (enhancedShowPresentationModel == null) {
            enhancedShowPresenter.presentNoCurrentShow();
            return;
        }

        enhancedShowPresenter.presentEnhancedShowDetails(enhancedShowPresentationModel);
    }

    /**
     * The hooks run in a fixed order against one shared builder. A later hook can therefore
     * overwrite a value that an earlier one set.
     */
    protected EnhancedShowPresentationModel createEnhancedShowPresentationModelFromEnhancedShow(K enhancedShow) throws MRAException, DatabaseDownloadException {
        EnhancedShowPresentationModel.EnhancedShowPresentationModelBuilder enhancedShowPresentationModelBuilder = new EnhancedShowPresentationModel.EnhancedShowPresentationModelBuilder();

        addEnhancedShowDetails(enhancedShow, enhancedShowPresentationModelBuilder);

        addGetRecordingDetailsUseCaseArgs(enhancedShow, enhancedShowPresentationModelBuilder);

        addWatchButtons(enhancedShow, enhancedShowPresentationModelBuilder);

        addGetNotificationButtonUseCaseArgs(enhancedShow, enhancedShowPresentationModelBuilder);

        addGetFavoriteButtonUseCaseArgs(enhancedShow, enhancedShowPresentationModelBuilder);

        return enhancedShowPresentationModelBuilder.build();
    }

    /**
     * A new list is created on every build, so buttons from a previous show never carry over. The
     * list is set on the builder only after all buttons have been added.
     */
    private void addWatchButtons(K enhancedShow, EnhancedShowPresentationModel.EnhancedShowPresentationModelBuilder enhancedShowPresentationModelBuilder) {
        ArrayList<WatchButtonPresentationModel> watchButtonPresentationModels = new ArrayList<>();
        addWatchButtonsToList(enhancedShow, enhancedShowPresentationModelBuilder, watchButtonPresentationModels);
        enhancedShowPresentationModelBuilder.setWatchButtonPresentationModel(watchButtonPresentationModels);
    }

    /**
     * Button order in the list follows the call order: live on device, live on set-top box,
     * recorded, on demand on device, then sponsored apps. Overriding this method is the way to
     * reorder the buttons or add others, such as the how-to-watch button.
     */
    protected void addWatchButtonsToList(K enhancedShow, EnhancedShowPresentationModel.EnhancedShowPresentationModelBuilder enhancedShowPresentationModelBuilder, ArrayList<WatchButtonPresentationModel> watchButtonPresentationModels) {
        addOnDeviceWatchButtonIfLiveOnDevice(enhancedShow, watchButtonPresentationModels);
        addOnSTBWatchButtonIfLiveAndConnected(enhancedShow, watchButtonPresentationModels);
        addWatchRecordedShowButton(enhancedShow, watchButtonPresentationModels);
        addOnDeviceWatchButtonIfOnDemandOnDevice(enhancedShow, watchButtonPresentationModels);
        addSponsoredAppWatchButtons(enhancedShow, watchButtonPresentationModels);
    }

    /**
     * Each builder field is filled from one resolver. Cast details default to an empty string and
     * the explore button defaults to ExploreButtonPresentationModel.NULL, unless a subclass
     * overrides those two.
     */
    protected void addEnhancedShowDetails(K enhancedShow, EnhancedShowPresentationModel.EnhancedShowPresentationModelBuilder enhancedShowPresentationModelBuilder) {
        enhancedShowPresentationModelBuilder
                .setTitle(this.resolveTitle(enhancedShow))
                .setSubtitle(this.resolveSubtitle(enhancedShow))
                .setDescription(this.resolveDescriptionText(enhancedShow))
                .setTileImageUrlProvider(this.resolveTileImageUrlProvider(enhancedShow))
                .setChannelName(this.resolveChannelName(enhancedShow))
                .setAiringTime(this.resolveAiringTime(enhancedShow))
                .setRating(this.resolveRating(enhancedShow))
                .setGenre(this.resolveGenre(enhancedShow))
                .setIsMovie(this.resolveIsMovie(enhancedShow))
                .setIsNew(this.resolveIsNew(enhancedShow))
                .setIsCC(this.resolveIsCC(enhancedShow))
                .setIsHD(this.resolveIsHD(enhancedShow))
                .setIsSpanish(this.isSpanish(enhancedShow))
                .setDuration(this.resolveDuration(enhancedShow))
                .setReleaseYear(this.resolveReleaseYear(enhancedShow))
                .setCopyright(this.resolveCopyright(enhancedShow))
                .setGetShowPercentageWatchedUseCaseArgs(this.resolvePercentageWatched(enhancedShow))
                .setExploreButtonPresentationModel(this.resolveExploreButtonPresentationModel(enhancedShow)).setCastDetails(resolveCastDetails(enhancedShow))
                .setCastAndCrew(this.resolveCastAndCrew(enhancedShow));
    }

    protected abstract boolean isSpanish(K enhancedShow);

    /**
     * Defaults to the show's own flag; subclasses may override it to decide differently.
     */
    protected boolean resolveIsMovie(K enhancedShow) {
        return enhancedShow.isMovie();
    }

    /**
     * The parameters arrive as episode then channel, but ShowID takes channel then episode. For
     * example, getEPGEpisodeDvrShow(42, 7L) looks up new ShowID(7L, 42) in the show store.
     */
    protected DVRShow getEPGEpisodeDvrShow(Integer epgEpisodeNumberValue, Long epgChannelNumberValue) {
        ShowID showId = new ShowID(epgChannelNumberValue, epgEpisodeNumberValue);
        return getDependencies().showStore.getRecordedShowDetails(showId);
    }

    /**
     * Returns a shared NULL model instead of null, so the builder receives a non-null value unless
     * a subclass overrides this.
     */
    protected ExploreButtonPresentationModel resolveExploreButtonPresentationModel(K enhancedShow) {
        return ExploreButtonPresentationModel.NULL;
    }

    protected abstract BaseShowInfoVM resolveCastAndCrew(K enhancedShow);

    protected String resolveCastDetails(K enhancedShow) {
        return "";
    }

    protected abstract String resolveCopyright(K enhancedShow);

    protected abstract String resolveReleaseYear(K enhancedShow);

    protected abstract String resolveDuration(K enhancedShow);

    protected abstract String resolveGenre(K enhancedShow);

    protected abstract String resolveAiringTime(K enhancedShow);

    protected abstract String resolveRating(K enhancedShow);

    protected abstract String resolveChannelName(K enhancedShow);

    protected abstract boolean resolveIsHD(K enhancedShow);

    protected abstract boolean resolveIsCC(K enhancedShow);

    protected abstract boolean resolveIsNew(K enhancedShow);

    protected abstract String resolveDescriptionText(K enhancedShow);

    protected abstract String resolveSubtitle(K enhancedShow);

    protected abstract TileImageUrlProvider resolveTileImageUrlProvider(K enhancedShow);

    protected abstract String resolveTitle(K enhancedShow);

    /**
     * Maps null to an empty string and returns anything else unchanged. For example, null gives
     * "", "" stays "", and "News" stays "News".
     */
    protected final String resolveTextOrReturnEmptyString(String text) {
        if (text == null) {
            return "";
        } else {
            return text;
        }
    }

    /**
     * Subclasses signal "nothing to show" by returning null and signal failure by throwing;
     * retrieveEnhancedShow presents these two cases differently.
     */
    protected abstract K getEnhancedShow(T useCaseArgs) throws Exception;

    protected abstract void addGetRecordingDetailsUseCaseArgs(K enhancedShow, EnhancedShowPresentationModel.EnhancedShowPresentationModelBuilder enhancedShowPresentationModelBuilder);

    protected abstract void addOnDeviceWatchButtonIfOnDemandOnDevice(K enhancedShow, ArrayList<WatchButtonPresentationModel> watchButtonPresentationModels);

    protected abstract void addWatchRecordedShowButton(K enhancedShow, ArrayList<WatchButtonPresentationModel> watchButtonPresentationModels);

    protected abstract void addSponsoredAppWatchButtons(K enhancedShow, ArrayList<WatchButtonPresentationModel> watchButtonPresentationModels);

    protected abstract GetShowPercentageWatchedUseCaseArgs resolvePercentageWatched(K enhancedShow);

    protected abstract void addOnSTBWatchButtonIfLiveAndConnected(K enhancedShow, ArrayList<WatchButtonPresentationModel> watchButtonPresentationModels);

    protected abstract void addGetFavoriteButtonUseCaseArgs(K enhancedShow, EnhancedShowPresentationModel.EnhancedShowPresentationModelBuilder enhancedShowPresentationModelBuilder);

    protected abstract void addGetNotificationButtonUseCaseArgs(K enhancedShow, EnhancedShowPresentationModel.EnhancedShowPresentationModelBuilder enhancedShowPresentationModelBuilder);

    /**
     * The shared helpers below reach the show store, streaming policy, string resources and
     * sponsored-app provider through this method.
     */
    protected abstract GetEnhancedShowUseCaseCommonDependencies getDependencies();

    protected abstract void addOnDeviceWatchButtonIfLiveOnDevice(K enhancedShow, ArrayList<WatchButtonPresentationModel> watchButtonPresentationModels);

    /**
     * Adds buttons only for a non-null show whose status is Recorded and whose playback policy
     * allows it. One button is added per remote connector descriptor, so two descriptors give two
     * buttons and none give no button.
     */
    protected void addOnSTBWatchButtonIfRecordedAndConnected(DVRShow recordedShowDetails, ArrayList<WatchButtonPresentationModel> watchButtonPresentationModels) {
        if (recordedShowDetails != null && recordedShowDetails.getRecStatus() == RecordingStatus.Recorded) {
            // A restricted recording adds no set-top box button at all, even when boxes are
            // connected.
            if (getDependencies().showStreamingPolicy.isRestrictedForRecordingPlayback(recordedShowDetails)) return;
            // One button per connected set-top box
            for (RemoteConnectorDescriptor remoteConnectorDescriptor : this.dependencies.remoteConnector.getRemoteConnectorDescriptors()) {
                // Each button's watch args pair the same recording with its own descriptor, so
                // pressing a button targets that one box.
                RecordedShowOnSTBWatchUseCaseArgs recordedShowOnSTBWatchUseCaseArgs = new RecordedShowOnSTBWatchUseCaseArgs(recordedShowDetails, remoteConnectorDescriptor);
                // Unlike the how-to-watch and sponsored-app buttons, recorded-playback buttons
                // carry parental-lock args built from the recording itself.
                PermitParentalLockedRecordedShowUseCaseArgs permitParentalLockedRecordedShowUseCaseArgs = new PermitParentalLockedRecordedShowUseCaseArgs(recordedShowDetails);
                // Every button shares the configured title and uses the box's friendly name as its
                // second text.
                WatchButtonPresentationModel watchButtonPresentationModel = new WatchOnStbButtonPresentationModel(
                        getDependencies().enhancedShowConfigurableStringResources.getOnSTBRecordedWatchButtonTitle(), remoteConnectorDescriptor.getFriendlyName(),
                        recordedShowOnSTBWatchUseCaseArgs,
                        permitParentalLockedRecordedShowUseCaseArgs);
                watchButtonPresentationModels.add(watchButtonPresentationModel);
            }
        }
    }


    protected String getOnDeviceOnDemandWatchButtonTitle() {
        return getDependencies().enhancedShowConfigurableStringResources.getOnDeviceOnDemandWatchButtonTitle();
    }

    protected String getHowToWatchButtonTitle() {
        return getDependencies().enhancedShowConfigurableStringResources.getHowToWatchButtonTitle();
    }

    protected String getOnDeviceLiveWatchButtonTitle() {
        return getDependencies().enhancedShowConfigurableStringResources.getOnDeviceLiveWatchButtonTitle();
    }


    /**
     * The how-to-watch button is a device-style button and passes
     * PermitParentalLockedShowUseCaseArgs.NULL instead of args for a particular show.
     */
    protected void addHowToWatchButton(ArrayList<WatchButtonPresentationModel> watchButtonPresentationModelArrayList) {
        HowToWatchUseCaseArgs howToWatchUseCaseArgs = getHowToWatchUseCaseArgs();
        WatchOnDeviceButtonPresentationModel howToWatchButtonModel = new WatchOnDeviceButtonPresentationModel(getHowToWatchButtonTitle(), howToWatchUseCaseArgs, PermitParentalLockedShowUseCaseArgs.NULL);
        watchButtonPresentationModelArrayList.add(howToWatchButtonModel);
    }

    /**
     * Returns new empty args; subclasses can override this to supply their own.
     */
    protected HowToWatchUseCaseArgs getHowToWatchUseCaseArgs() {
        return new HowToWatchUseCaseArgs();
    }

    /**
     * Both values must be non-null and above zero, or no button is added. For example, channel 0
     * or a null programID returns straight away, while channel 5 with programID 900 goes on to the
     * lookup.
     */
    protected void addSponsoredAppWatchButtonsForCurrentShow(ArrayList<WatchButtonPresentationModel> sponsoredAppWatchButtonPresentationModels, Integer channelNumber, Long programID) {
        boolean userClickedOnAChannelBtwNPrimaryChannels = channelNumber != null && channelNumber > 0 && programID != null && programID > 0;
        if (!userClickedOnAChannelBtwNPrimaryChannels) return;
        // The third lookup argument is always 0L here.
        SponsoredApp sponsoredApp = this.getDependencies().sponsoredAppProvider.getSponsoredApp(channelNumber, programID, 0L);
        // No sponsored app for this channel and program means no sponsored buttons.
        if (sponsoredApp == null) return;
        // Can launch on tablet?
        if (sponsoredApp.hasLaunchTablet()) {
            // The tablet button depends only on the app's tablet-launch flag and not on any box
            // connection.
            sponsoredAppWatchButtonPresentationModels.add(
                    new WatchSponsoredAppOnTabletButtonPresentationModel(
                            getSponsoredAppWatchOnTabletButtonTitle(),
                            new WatchSponsoredAppOnTabletUseCaseArgs(sponsoredApp.getUrl(), sponsoredApp.getAppName()),
                            PermitParentalLockedShowUseCaseArgs.NULL));
        }
        // Can launch on TV?
        if (sponsoredApp.hasLaunchTV() && this.dependencies.remoteConnector.isConnected()) {
            // The TV button also needs a live remote connection, so a single sponsored app adds
            // zero, one or two buttons, with the tablet button first.
            WatchSponsoredAppOnTvButtonPresentationModel watchSponsoredAppOnTvButtonPresentationModel = new WatchSponsoredAppOnTvButtonPresentationModel(
                    getSponsoredAppWatchOnTvButtonTitle(),
                    new WatchSponsoredAppOnTvUrlUseCaseArgs(sponsoredApp.getTvUrl()),
                    PermitParentalLockedShowUseCaseArgs.NULL);
            sponsoredAppWatchButtonPresentationModels.add(watchSponsoredAppOnTvButtonPresentationModel);
        }
    }

    private String getSponsoredAppWatchOnTabletButtonTitle() {
        return getDependencies().enhancedShowConfigurableStringResources.getSponsoredAppWatchOnTabletButtonTitle();
    }

    private String getSponsoredAppWatchOnTvButtonTitle() {
        return getDependencies().enhancedShowConfigurableStringResources.getSponsoredAppWatchOnTvButtonTitle();
    }

    /**
     * Holds collaborators shared by all show types. The fields are protected so subclasses and the
     * helpers above can read them directly.
     */
    abstract static class GetEnhancedShowUseCaseCommonDependencies {
        protected ShowStore showStore;
        protected ShowStreamingPolicy showStreamingPolicy;
        protected RemoteConnector remoteConnector;
        protected EnhancedShowConfigurableStringResources enhancedShowConfigurableStringResources;
        protected ShowStringFormatter showStringFormatter;
        protected FavoritesCacheProvider favoriteCacheProvider;
        protected FlatModelFavoriteableSeriesConverter flatModelFavoriteableSeriesConverter;
        protected FlatModelFavoriteableShowConverter flatModelFavoriteableShowConverter;
        protected QPImageURLProvider qpImageURLProvider;
        protected SponsoredAppProvider sponsoredAppProvider;
        protected VODNetworksDataSourceFetcher vodNetworksDataSourceFetcher;

        /**
         * Stores each argument as given, with no null checks; missing collaborators only fail
         * later, when a helper uses them.
         */
        GetEnhancedShowUseCaseCommonDependencies(ShowStore showStore, ShowStreamingPolicy showStreamingPolicy, RemoteConnector remoteConnector, EnhancedShowConfigurableStringResources enhancedShowConfigurableStringResources, ShowStringFormatter showStringFormatter, FavoritesCacheProvider favoriteCacheProvider, FlatModelFavoriteableSeriesConverter flatModelFavoriteableSeriesConverter, FlatModelFavoriteableShowConverter flatModelFavoriteableShowConverter, QPImageURLProvider qpImageURLProvider, SponsoredAppProvider sponsoredAppProvider, VODNetworksDataSourceFetcher vodNetworksDataSourceFetcher) {
            this.showStore = showStore;
            this.showStreamingPolicy = showStreamingPolicy;
            this.remoteConnector = remoteConnector;
            this.enhancedShowConfigurableStringResources = enhancedShowConfigurableStringResources;
            this.showStringFormatter = showStringFormatter;
            this.favoriteCacheProvider = favoriteCacheProvider;
            this.flatModelFavoriteableSeriesConverter = flatModelFavoriteableSeriesConverter;
            this.flatModelFavoriteableShowConverter = flatModelFavoriteableShowConverter;
            this.qpImageURLProvider = qpImageURLProvider;
            this.sponsoredAppProvider = sponsoredAppProvider;
            this.vodNetworksDataSourceFetcher = vodNetworksDataSourceFetcher;
        }
    }
}
