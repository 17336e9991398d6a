/*
 * Fills in the enhanced-show template for NonLinearEvent, leaving subclasses to decide only how
 * the event is obtained. Title comes from the event name and channel from the network name.
 * Rating, description and show card URL also map straight from the event, and airing time is
 * formatted from its start time. Fields the event does not carry get null, false or a NULL object.
 * Every watch, recording, favorite and notification hook is a no-op except the on-device live
 * button. The two subclasses differ only in where the event comes from: a provider lookup of a
 * channel's upcoming events, or an event handed in directly.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.model.FlatModelFavoriteableSeriesConverter;
import com.att.android.uverse.model.FlatModelFavoriteableShowConverter;
import com.att.android.uverse.model.ShowStore;
import com.att.android.uverse.nonlinear.NonLinearEvent;
import com.att.android.uverse.nonlinear.NonLinearEventsProvider;
import com.att.android.uverse.nonlinear.NonLinearEventsProviderArgsFactory;
import com.att.android.uverse.tablet.FavoritesCacheProvider;
import com.att.android.uverse.tablet.activities.onnow.ShowStreamingPolicy;
import com.att.android.uverse.tablet.mra.SponsoredAppProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.remote.RemoteConnector;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers.DefaultTileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.BaseShowInfoVM;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.EnhancedShowPresentationModel;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworksDataSourceFetcher;
import com.att.android.uverse.tablet.usecase.parental_control.pin.PermitParentalLockedLiveShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recents.GetShowPercentageWatchedUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.LiveEventOnDeviceWatchUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchOnDeviceButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.watch.resources_provider.EnhancedShowConfigurableStringResources;
import com.att.android.uverse.tablet.util.ShowStringFormatter;

import java.util.ArrayList;

/**
 * T fixes which args type a concrete subclass accepts, while the show type is always
 * NonLinearEvent.
 */
abstract class GetEnhancedNonLinearEventTemplate<T extends GetEnhancedShowUseCaseArgs> extends GetEnhancedShowUseCaseTemplate<T, NonLinearEvent> {

    GetEnhancedNonLinearEventTemplate(GetEnhancedNonLinearEventTemplateDependencies dependencies) {
        super(dependencies);
    }

    /**
     * Redeclared abstract so each subclass must say where its event comes from.
     */
    @Override
    protected abstract NonLinearEvent getEnhancedShow(T args) throws Exception;

    @Override
    protected String resolveDescriptionText(NonLinearEvent enhancedShow) {
        // Unlike the title and rating, the description goes through the inherited
        // resolveTextOrReturnEmptyString helper rather than being returned raw.
        return resolveTextOrReturnEmptyString(enhancedShow.getDescription());
    }

    @Override
    protected GetEnhancedNonLinearEventTemplateDependencies getDependencies() {
        // Narrowed so the events provider and args factory held by the subclass dependencies are
        // reachable. The constructor accepts only that type.
        return (GetEnhancedNonLinearEventTemplateDependencies) dependencies;
    }

    @Override
    protected boolean isSpanish(NonLinearEvent enhancedShow) {
        // Non-linear events are never treated as Spanish-language.
        return false;
    }

    @Override
    protected TileImageUrlProvider resolveTileImageUrlProvider(NonLinearEvent enhancedShow) {
        // The tile image comes from the event's show card URL, wrapped in the default URL
        // provider.
        return new DefaultTileImageUrlProvider(enhancedShow.getShowCardURL());
    }

    @Override
    protected String resolveTitle(NonLinearEvent enhancedShow) {
        return enhancedShow.getEventName();
    }

    @Override
    protected String resolveSubtitle(NonLinearEvent enhancedShow) {
        // Events have no subtitle, cast and crew, duration or genre here, so these four resolvers
        // return null.
        return null;
    }

    @Override
    protected BaseShowInfoVM resolveCastAndCrew(NonLinearEvent enhancedShow) {
        return null;
    }

    @Override
    protected String resolveDuration(NonLinearEvent enhancedShow) {
        return null;
    }

    @Override
    protected String resolveGenre(NonLinearEvent enhancedShow) {
        return null;
    }

    @Override
    protected String resolveAiringTime(NonLinearEvent enhancedShow) {
        // Formats the event's start time with the formatter held in the dependencies.
        return getDependencies().showStringFormatter.formatAiringTimeString(enhancedShow.getStartTime());
    }

    @Override
    protected boolean resolveIsNew(NonLinearEvent enhancedShow) {
        // Events are never flagged as new, HD or closed-captioned.
        return false;
    }

    @Override
    protected String resolveRating(NonLinearEvent enhancedShow) {
        return enhancedShow.getParentalRating();
    }

    @Override
    protected GetShowPercentageWatchedUseCaseArgs resolvePercentageWatched(NonLinearEvent enhancedShow) {
        // Returns the NULL object rather than null, meaning no watched-percentage lookup is made
        // for events.
        return GetShowPercentageWatchedUseCaseArgs.NULL;
    }

    @Override
    protected boolean resolveIsHD(NonLinearEvent enhancedShow) {
        return false;
    }

    @Override
    protected boolean resolveIsCC(NonLinearEvent enhancedShow) {
        return false;
    }

    @Override
    protected String resolveReleaseYear(NonLinearEvent enhancedShow) {
        return null;
    }

    @Override
    protected String resolveCopyright(NonLinearEvent enhancedShow) {
        return null;
    }

    @Override
    protected String resolveChannelName(NonLinearEvent enhancedShow) {
        // The channel name shown is the event's network name.
        return enhancedShow.getNetworkName();
    }

    @Override
    protected void addSponsoredAppWatchButtons(NonLinearEvent enhancedShow,
                                               ArrayList<WatchButtonPresentationModel> watchButtonPresentationModels) {
        //no watch via 3rd party app
    }

    @Override
    protected void addOnDeviceWatchButtonIfLiveOnDevice(NonLinearEvent enhancedShow, ArrayList<WatchButtonPresentationModel> watchButtonPresentationModels) {

        // The on-device button is added only for live events. A non-live event leaves the list
        // untouched, and since the other watch hooks are empty, it gets no watch button from this
        // class.
        if (enhancedShow.isLive()) {
            // Event ID, external live channel ID and placement all come from the event's play
            // args, which must be non-null for a live event.
            String eventId = enhancedShow.getNonLinearEventPlayArgs().getEventId();
            int extLiveChannelId = enhancedShow.getNonLinearEventPlayArgs().getExtLiveChannelId();
            int devicePosition = enhancedShow.getNonLinearEventPlayArgs().getPlacement();

            // LiveEventOnDeviceWatchUseCaseArgs takes event ID, then placement, then external
            // channel ID, which differs from the read order above. The NULL parental args attach
            // no parental-lock permit args.
            WatchOnDeviceButtonPresentationModel presentationModel =
                new WatchOnDeviceButtonPresentationModel(getOnDeviceLiveWatchButtonTitle(),
                    new LiveEventOnDeviceWatchUseCaseArgs(eventId, devicePosition, extLiveChannelId),
                    PermitParentalLockedLiveShowUseCaseArgs.NULL);

            // Appends to the caller's list, so button order depends on when the template calls
            // this hook.
            watchButtonPresentationModels.add(presentationModel);
        }
    }

    @Override
    protected void addWatchRecordedShowButton(NonLinearEvent enhancedShow, ArrayList<WatchButtonPresentationModel> watchButtonPresentationModels) {
        //no watch recorded show
    }

    @Override
    protected void addOnDeviceWatchButtonIfOnDemandOnDevice(NonLinearEvent enhancedShow, ArrayList<WatchButtonPresentationModel> watchButtonPresentationModels) {
        //no watch OnDemand
    }

    @Override
    protected void addOnSTBWatchButtonIfLiveAndConnected(NonLinearEvent enhancedShow, ArrayList<WatchButtonPresentationModel> watchButtonPresentationModels) {
        //no watch on STB if live and connected
    }

    @Override
    protected void addGetRecordingDetailsUseCaseArgs(NonLinearEvent enhancedShow, EnhancedShowPresentationModel.EnhancedShowPresentationModelBuilder builder) {
        //no recording details and indicator
    }

    @Override
    protected void addGetFavoriteButtonUseCaseArgs(NonLinearEvent enhancedShow, EnhancedShowPresentationModel.EnhancedShowPresentationModelBuilder builder) {
        //no Favorite Button
    }

    @Override
    protected void addGetNotificationButtonUseCaseArgs(NonLinearEvent enhancedShow, EnhancedShowPresentationModel.EnhancedShowPresentationModelBuilder builder) {
        //no Notification Button
    }

    /**
     * Extends the common dependencies with the two collaborators needed to look up a channel's
     * events, and forwards the rest to super.
     */
    public static class GetEnhancedNonLinearEventTemplateDependencies extends GetEnhancedShowUseCaseCommonDependencies {

        /**
         * GetEnhancedNonLinearEventUseCase uses these to build upcoming-events args and fetch the
         * events. The subclass that receives the event directly does not read them.
         */
        protected NonLinearEventsProviderArgsFactory nonLinearEventsProviderArgsFactory;
        protected NonLinearEventsProvider nonLinearEventsProvider;

        public GetEnhancedNonLinearEventTemplateDependencies(ShowStore showStore,
                                                             ShowStreamingPolicy showStreamingPolicy,
                                                             RemoteConnector remoteConnector,
                                                             EnhancedShowConfigurableStringResources enhancedShowConfigurableStringResources,
                                                             ShowStringFormatter showStringFormatter,
                                                             FavoritesCacheProvider favoritesCacheProvider,
                                                             FlatModelFavoriteableSeriesConverter flatModelFavoriteableSeriesConverter,
                                                             FlatModelFavoriteableShowConverter flatModelFavoriteableShowConverter,
                                                             QPImageURLProvider qpImageURLProvider,
                                                             NonLinearEventsProviderArgsFactory nonLinearEventsProviderArgsFactory,
                                                             NonLinearEventsProvider nonLinearEventsProvider,
                                                             SponsoredAppProvider sponsoredAppProvider,
                                                             VODNetworksDataSourceFetcher vodNetworksDataSourceFetcher) {

            // Eleven of the thirteen parameters go to super in the order received, and the events
            // factory and provider are kept here.
            super(showStore,
                    showStreamingPolicy,
                    remoteConnector,
                    enhancedShowConfigurableStringResources,
                    showStringFormatter,
                    favoritesCacheProvider,
                    flatModelFavoriteableSeriesConverter,
                    flatModelFavoriteableShowConverter,
                    qpImageURLProvider,
                    sponsoredAppProvider,
                    vodNetworksDataSourceFetcher);

            this.nonLinearEventsProviderArgsFactory = nonLinearEventsProviderArgsFactory;
            this.nonLinearEventsProvider = nonLinearEventsProvider;
        }

    }
}
