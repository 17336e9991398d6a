/*
 * Supplies the VOD-specific pieces of the enhanced show detail for shows that arrive as
 * EnhancedVODShowExtendedData. Its dependencies class adds a cast-and-crew converter to the shared
 * VOD dependencies, and getDependencies casts back to it. Several hooks first check the VOD
 * network id and VOD show id, then build the watch-now, parental-permit, favorite and
 * percentage-watched argument objects. When a check fails, the hook returns the matching NULL
 * sentinel, and callers compare against that sentinel to skip the related button or query.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.database.DVRShowFetcher;
import com.att.android.uverse.model.FlatModelFavoriteableSeriesConverter;
import com.att.android.uverse.model.FlatModelFavoriteableShowConverter;
import com.att.android.uverse.model.ShowStore;
import com.att.android.uverse.model.favorite.FavoriteableShow;
import com.att.android.uverse.tablet.FavoritesCacheProvider;
import com.att.android.uverse.tablet.activities.onnow.ShowStreamingPolicy;
import com.att.android.uverse.tablet.mra.SponsoredAppProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.remote.RemoteConnector;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.BaseShowInfoVM;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.ShowToBaseShowInfoVMConverter;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.EnhancedShowPresentationModel;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODShowExtendedData;
import com.att.android.uverse.tablet.usecase.favorites.GetShowFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.notification.GetEnhancedShowNotificationButtonUseCaseArgs;
import com.att.android.uverse.tablet.usecase.ondemand.cache.SubscribedVODNetworksCache;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworksDataSourceFetcher;
import com.att.android.uverse.tablet.usecase.parental_control.pin.PermitParentalLockedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.parental_control.pin.PermitParentalLockedVODShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recents.GetShowPercentageWatchedUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recents.GetVODShowPercentageWatchedUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.VODShowWatchUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.WatchNowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.resources_provider.EnhancedShowConfigurableStringResources;
import com.att.android.uverse.tablet.util.ShowStringFormatter;
import com.att.android.uverse.tablet.vod.identifier.VODShowIdentifier;

abstract class GetVODEnhancedShowUseCaseTemplate<T extends GetEnhancedShowUseCaseArgs> extends GetVODUseCaseTemplate<T, EnhancedVODShowExtendedData> {

    /**
     * Bundles everything the VOD template needs, plus the converter used for cast and crew; all
     * other arguments go straight to the parent dependencies constructor.
     */
    static class GetVODEnhancedShowUseCaseTemplateDependencies extends GetVODUseCaseTemplate.GetVODUseCaseTemplateDependencies {
        final ShowToBaseShowInfoVMConverter<EnhancedVODShowExtendedData> showToBaseShowInfoVMConverter;

        GetVODEnhancedShowUseCaseTemplateDependencies(ShowStore showStore,
                                                      ShowStreamingPolicy showStreamingPolicy,
                                                      RemoteConnector remoteConnector,
                                                      EnhancedShowConfigurableStringResources configurableStringResources,
                                                      ShowStringFormatter showStringFormatter,
                                                      FavoritesCacheProvider favoritesCacheProvider,
                                                      FlatModelFavoriteableSeriesConverter
                                                              flatModelFavoriteableSeriesConverter,
                                                      FlatModelFavoriteableShowConverter
                                                              flatModelFavoriteableShowConverter,
                                                      QPImageURLProvider qpImageURLProvider,
                                                      DVRShowFetcher dvrShowFetcher,
                                                      ShowToBaseShowInfoVMConverter<EnhancedVODShowExtendedData> showToBaseShowInfoVMConverter,
                                                      SubscribedVODNetworksCache subscribedVODNetworksCache,
                                                      SponsoredAppProvider sponsoredAppProvider,
                                                      VODNetworksDataSourceFetcher vodNetworksDataSourceFetcher) {
            super(showStore, showStreamingPolicy, remoteConnector, configurableStringResources,
                    showStringFormatter, favoritesCacheProvider,
                    flatModelFavoriteableSeriesConverter, flatModelFavoriteableShowConverter,
                    qpImageURLProvider, dvrShowFetcher, subscribedVODNetworksCache, sponsoredAppProvider, vodNetworksDataSourceFetcher);
            // Only this subclass stores the converter, so resolveCastAndCrew must reach it through
            // the narrowed getDependencies rather than the parent type.
            this.showToBaseShowInfoVMConverter = showToBaseShowInfoVMConverter;
        }
    }

    /**
     * The argument is passed up as the shared dependencies object, which is what lets
     * getDependencies cast it back to this narrower type later.
     */
    public GetVODEnhancedShowUseCaseTemplate(GetVODEnhancedShowUseCaseTemplateDependencies vodShowRepository) {
        super(vodShowRepository);
    }


    /**
     * Each concrete subclass decides how to load the show from its own kind of args; the throws
     * clause lets that load fail with any exception.
     */
    @Override
    protected abstract EnhancedVODShowExtendedData getEnhancedShow(T args) throws Exception;

    @Override
    protected PermitParentalLockedShowUseCaseArgs getPermitParentalLockedVODShowUseCaseArgs(EnhancedVODShowExtendedData show) {
        // Builds the identifier from network id, show id and title before asking it whether it is
        // usable.
        VODShowIdentifier vodShowIdentifier = VODShowIdentifier.buildIdentifier(
                show.getVODNetworkId(),
                show.getVODShowId(),
                show.getShowTitle());
        // An unusable identifier yields the NULL sentinel, which makes the on-device on-demand
        // button check in the parent template drop the watch button.
        if (!vodShowIdentifier.isValid()) {
            return PermitParentalLockedShowUseCaseArgs.NULL;
        }
        return new PermitParentalLockedVODShowUseCaseArgs(vodShowIdentifier);
    }

    @Override
    protected WatchNowUseCaseArgs getWatchNowUseCaseArgs(EnhancedVODShowExtendedData args) {
        // Network id 0 is treated as missing; for example a show with network 0 and show id "abc"
        // still returns NULL, and no on-device watch button is added.
        if (args.getVODNetworkId() == 0) {
            return WatchNowUseCaseArgs.NULL;
        }
        // A null or empty VOD show id also yields NULL, since isVODIdValid rejects both.
        if (!isVODIdValid(args.getVODShowId())) {
            return WatchNowUseCaseArgs.NULL;
        }
        return getWatchNowUseCaseArgsFromAValidEnhancedShow(args);
    }

    /**
     * Called only after both ids have passed the checks above, so the builder always receives a
     * non-zero network id and a non-empty show id.
     */
    private WatchNowUseCaseArgs getWatchNowUseCaseArgsFromAValidEnhancedShow(EnhancedVODShowExtendedData enhancedShow) {
        VODShowWatchUseCaseArgs.VODShowWatchUseCaseArgsBuilder builder = new VODShowWatchUseCaseArgs.VODShowWatchUseCaseArgsBuilder();
        // Copies the playback fields from the show; play-from-beginning and binge mode are fixed
        // to false, so a watch started from this detail never forces a restart and is never marked
        // as binge-started.
        builder
                .setVodShowId(enhancedShow.getVODShowId())
                .setFreeWheelId(enhancedShow.getFreeWheelId())
                .setNetworkId(enhancedShow.getVODNetworkId())
                .setProviderFlags(enhancedShow.getProviderFlags())
                .setShowCardURL(enhancedShow.getShowCardUrl())
                .setShowFlags(enhancedShow.getShowFlags())
                .setShowLocator(enhancedShow.getShowLocator())
                .setShowFlags2(enhancedShow.getShowFlags2())
                .setShowTitle(enhancedShow.getShowTitle())
                .setPlayFromBeginning(false)
                .setStartedByBingeMode(false);
        return builder.build();
    }

    @Override
    protected void addGetFavoriteButtonUseCaseArgs(EnhancedVODShowExtendedData show, EnhancedShowPresentationModel.EnhancedShowPresentationModelBuilder builder) {
        FavoriteableShow favoriteableShow;
        // A non-zero catalog show id takes priority; only when it is 0 does the favorite key fall
        // back to the VOD show id paired with its network id.
        if (show.getShowId() != 0) {
            favoriteableShow = getDependencies().flatModelFavoriteableShowConverter.
                    convertVODWithShowId(show.getShowId());
        } else {
            favoriteableShow = getDependencies().flatModelFavoriteableShowConverter.
                    convertVODWithVodShowId(show.getVODShowId(), show.getVODNetworkId());
        }
        // The request model wraps whichever favoriteable show was chosen, so both branches feed
        // the same favorite-state lookup.
        builder.setGetFavoriteStateUseCaseRequestModel(new GetShowFavoriteStateUseCaseRequestModel(favoriteableShow));
    }

    @Override
    protected GetVODEnhancedShowUseCaseTemplateDependencies getDependencies() {
        // The inherited field is declared with the parent dependencies type, so this cast relies
        // on the constructor having received the VOD enhanced show dependencies.
        return (GetVODEnhancedShowUseCaseTemplateDependencies)dependencies;
    }

    @Override
    protected void addGetNotificationButtonUseCaseArgs(EnhancedVODShowExtendedData show, EnhancedShowPresentationModel.EnhancedShowPresentationModelBuilder builder) {
        // Every VOD show gets the NULL notification args, so no notification button state is
        // requested for it.
        builder.setGetEnhancedShowNotificationButtonUseCaseArgs(GetEnhancedShowNotificationButtonUseCaseArgs.NULL);
    }

    @Override
    protected BaseShowInfoVM resolveCastAndCrew(EnhancedVODShowExtendedData show) {
        // Cast and crew come straight from the injected converter, with no extra filtering here.
        return getDependencies().showToBaseShowInfoVMConverter.convert(show);
    }

    @Override
    protected String resolveSubtitle(EnhancedVODShowExtendedData enhancedShow) {
        return "";//VOD doesn't have subtitle
    }

    @Override
    protected GetShowPercentageWatchedUseCaseArgs resolvePercentageWatched(EnhancedVODShowExtendedData show) {
        // Uses the same two checks as getWatchNowUseCaseArgs, so a show that cannot be watched
        // also gets no percentage-watched query.
        if (show.getVODNetworkId() == 0) {
            return GetShowPercentageWatchedUseCaseArgs.NULL;
        }
        if (!isVODIdValid(show.getVODShowId())) {
            return GetShowPercentageWatchedUseCaseArgs.NULL;
        }
        // Network id, VOD show id and title together identify the show whose watched percentage is
        // looked up.
        return new GetVODShowPercentageWatchedUseCaseArgs(show.getVODNetworkId(), show.getVODShowId(), show.getShowTitle());
    }
}
