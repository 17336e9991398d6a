/*
 * Maps a VOD show record onto the shared enhanced show template: title, year, duration, rating,
 * genre, channel name and flags are each derived from its fields. It also builds the watch-button
 * list. addWatchButtonsToList runs four hooks in a fixed order, but in this class only the
 * on-demand-on-device and recorded-show hooks can add buttons. Subclasses supply the watch-now and
 * parental-permit args, and the on-demand hook uses them. Its dependencies class adds the
 * subscribed VOD networks cache and the DVR show fetcher to the common dependencies.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.database.DVRShowFetcher;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.FlatModelFavoriteableSeriesConverter;
import com.att.android.uverse.model.FlatModelFavoriteableShowConverter;
import com.att.android.uverse.model.ShowStore;
import com.att.android.uverse.provider.NetworkProviderType;
import com.att.android.uverse.tablet.FavoritesCacheProvider;
import com.att.android.uverse.tablet.activities.onnow.ShowStreamingPolicy;
import com.att.android.uverse.tablet.mra.SponsoredAppProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.remote.RemoteConnector;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers.DefaultTileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers.QPStandAloneTileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.EnhancedShowPresentationModel;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODShowExtendedData;
import com.att.android.uverse.tablet.usecase.ondemand.cache.SubscribedVODNetworksCache;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworksDataSourceFetcher;
import com.att.android.uverse.tablet.usecase.parental_control.pin.PermitParentalLockedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.WatchNowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchOnDeviceButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.watch.resources_provider.EnhancedShowConfigurableStringResources;
import com.att.android.uverse.tablet.util.ShowStringFormatter;

import java.util.ArrayList;

abstract class GetVODUseCaseTemplate<T extends GetEnhancedShowUseCaseArgs, K extends EnhancedVODShowExtendedData> extends GetEnhancedShowUseCaseTemplate<T, K> {

    /**
     * Adds the subscription cache, which decides whether an on-device button or a how-to-watch
     * button is shown, and the DVR fetcher, which finds recordings.
     */
    abstract static class GetVODUseCaseTemplateDependencies extends GetEnhancedShowUseCaseCommonDependencies {

        final SubscribedVODNetworksCache subscribedVODNetworksCache;
        final DVRShowFetcher dvrShowFetcher;

        GetVODUseCaseTemplateDependencies(ShowStore showStore,
                                          ShowStreamingPolicy showStreamingPolicy,
                                          RemoteConnector remoteConnector,
                                          EnhancedShowConfigurableStringResources configurableStringResources,
                                          ShowStringFormatter showStringFormatter,
                                          FavoritesCacheProvider favoritesCacheProvider,
                                          FlatModelFavoriteableSeriesConverter flatModelFavoriteableSeriesConverter,
                                          FlatModelFavoriteableShowConverter flatModelFavoriteableShowConverter,
                                          QPImageURLProvider qpImageURLProvider,
                                          DVRShowFetcher dvrShowFetcher,
                                          SubscribedVODNetworksCache subscribedVODNetworksCache,
                                          SponsoredAppProvider sponsoredAppProvider,
                                          VODNetworksDataSourceFetcher vodNetworksDataSourceFetcher) {
            super(showStore, showStreamingPolicy, remoteConnector, configurableStringResources, showStringFormatter, favoritesCacheProvider, flatModelFavoriteableSeriesConverter, flatModelFavoriteableShowConverter, qpImageURLProvider, sponsoredAppProvider, vodNetworksDataSourceFetcher);
            this.subscribedVODNetworksCache = subscribedVODNetworksCache;
            this.dvrShowFetcher = dvrShowFetcher;
        }
    }

    GetVODUseCaseTemplate(GetVODUseCaseTemplateDependencies dependencies) {
        super(dependencies);
    }

    @Override
    protected String resolveTitle(K enhancedShow) {
        return resolveTextOrReturnEmptyString(enhancedShow.getShowTitle());
    }

    @Override
    protected boolean isSpanish(K enhancedShow) {
        // Returns true only when bit 0x80 of the second flags word is set; for example flags2 0x81
        // gives true and 0x7F gives false.
        return (enhancedShow.getShowFlags2() & 0x80) == 0x80;
    }

    @Override
    protected void addWatchRecordedShowButton(K show, ArrayList<WatchButtonPresentationModel> watchButtons) {
        // Only a positive show id is looked up, so VOD entries with id 0 skip the DVR query
        // entirely.
        int showId = show.getShowId();
        if (showId > 0) {
            DVRShow dvrShow = getDependencies().dvrShowFetcher.getDVRShowByShowID(showId);
            // No recording found means no recorded-show button; otherwise the inherited helper
            // decides whether to add one.
            if (null != dvrShow) {
                addOnSTBWatchButtonIfRecordedAndConnected(dvrShow, watchButtons);
            }
        }
    }

    @Override
    protected TileImageUrlProvider resolveTileImageUrlProvider(K show) {
        // Provider flags choose the image source; for the QP provider type the VOD show id is
        // parsed as a decimal integer (for example "123" becomes 123), and any other type uses the
        // show card URL directly.
        if (NetworkProviderType.getProviderTypeByFlags(show.getProviderFlags())  == NetworkProviderType.QP) {
            return new QPStandAloneTileImageUrlProvider(Integer.valueOf(show.getVODShowId()), getDependencies().qpImageURLProvider);
        } else {
            return new DefaultTileImageUrlProvider(show.getShowCardUrl());
        }
    }

    @Override
    protected void addWatchButtonsToList(K show, EnhancedShowPresentationModel.EnhancedShowPresentationModelBuilder builder, ArrayList<WatchButtonPresentationModel> watchButtons) {
        // Order sets the order of buttons in the list; in this class only the first and last calls
        // can add entries, because the two live hooks are empty.
        addOnDeviceWatchButtonIfOnDemandOnDevice(show, watchButtons);
        addOnSTBWatchButtonIfLiveAndConnected(show, watchButtons);
        addOnDeviceWatchButtonIfLiveOnDevice(show, watchButtons);
        addWatchRecordedShowButton(show, watchButtons);
    }

    /**
     * The body is empty, so the builder gets no recording-details args from VOD shows.
     */
    @Override
    protected void addGetRecordingDetailsUseCaseArgs(K show, EnhancedShowPresentationModel.EnhancedShowPresentationModelBuilder builder) {

    }

    @Override
    protected String resolveReleaseYear(K enhancedShow) {
        // Only a positive year is shown, as its decimal string; 0 or a negative value gives an
        // empty string.
        if (enhancedShow.getShowYear() > 0) {
            return String.valueOf(enhancedShow.getShowYear());
        }
        return "";
    }

    @Override
    protected String resolveDuration(K enhancedShow) {
        // The duration is narrowed to int before formatting.
        return getDependencies().showStringFormatter.formatDurationString((int)enhancedShow.getDuration());
    }

    @Override
    protected String resolveDescriptionText(K enhancedShow) {
        return resolveTextOrReturnEmptyString(enhancedShow.getShowDescription());
    }

    @Override
    protected String resolveCopyright(K enhancedShow) {
        return "";
    }

    @Override
    protected boolean resolveIsCC(K enhancedShow) {
        return enhancedShow.isClosedCaption();
    }

    @Override
    protected boolean resolveIsNew(K enhancedShow) {
        return enhancedShow.isNew();
    }

    @Override
    protected boolean resolveIsHD(K enhancedShow) {
        // HD is reported as false for every VOD show, whatever its flags say.
        return false;
    }

    @Override
    protected String resolveGenre(K enhancedShow) {
        return getDependencies().showStringFormatter.formatGenreString(enhancedShow);
    }

    @Override
    protected String resolveAiringTime(K enhancedShow) {
        // The airing-time text for VOD is built from the expiry date, not from a start time.
        return getDependencies().showStringFormatter.formatAvailableTimeString(enhancedShow.getExpiryDate());
    }

    @Override
    protected String resolveChannelName(K enhancedShow) {
        try {
            // The channel name is the name of the show's VOD network, looked up by its id.
            String vodNetworkNameById = getDependencies().vodNetworksDataSourceFetcher.getVodNetworkNameById(enhancedShow.getVODNetworkId());
            // A missing name becomes an empty string, so the detail never shows null.
            return vodNetworkNameById != null? vodNetworkNameById : "";
        } catch (Exception e) {
            // A lookup failure is logged and also falls back to an empty string, so the rest of
            // the detail still builds.
            ExceptionLogger.logException(e);
            return "";
        }
    }

    @Override
    protected String resolveRating(K enhancedShow) {
        // The rating text is derived from the first flags word, while the second flags word is
        // used by isSpanish.
        return getDependencies().showStringFormatter.formatRatingString(enhancedShow.getShowFlags());
    }

    @Override
    protected GetVODUseCaseTemplateDependencies getDependencies() {
        return (GetVODUseCaseTemplateDependencies)dependencies;
    }

    protected abstract WatchNowUseCaseArgs getWatchNowUseCaseArgs(K show);

    @Override
    protected void addOnSTBWatchButtonIfLiveAndConnected(K show, ArrayList<WatchButtonPresentationModel> watchButtons) {
        //VOD doesn't have onSTB support
    }

    @Override
    protected void addOnDeviceWatchButtonIfLiveOnDevice(K show, ArrayList<WatchButtonPresentationModel> watchButtons) {
        //No additional actions needed
    }

    @Override
    protected void addOnDeviceWatchButtonIfOnDemandOnDevice(K enhancedShow, ArrayList<WatchButtonPresentationModel> watchButtons) {
        // Shows on unsubscribed networks get a how-to-watch button instead, and the method returns
        // early so no watch args are built.
        if(!getDependencies().subscribedVODNetworksCache.isSubscribedToVODNetwork(enhancedShow.getVODNetworkId())) {
            addHowToWatchButton(watchButtons);
            return;
        }
        String title = getOnDeviceOnDemandWatchButtonTitle();
        WatchNowUseCaseArgs watchNowUseCaseArgs = getWatchNowUseCaseArgs(enhancedShow);
        PermitParentalLockedShowUseCaseArgs permitParentalLockedVODShowUseCaseArgs = getPermitParentalLockedVODShowUseCaseArgs(enhancedShow);
        // Both args are compared by reference with their NULL sentinels; if either is the
        // sentinel, no on-device button is added, for example when the network id is 0.
        if(watchNowUseCaseArgs != WatchNowUseCaseArgs.NULL && permitParentalLockedVODShowUseCaseArgs != PermitParentalLockedShowUseCaseArgs.NULL) {
            watchButtons.add(new WatchOnDeviceButtonPresentationModel(title, watchNowUseCaseArgs, permitParentalLockedVODShowUseCaseArgs));
        }
    }

    protected abstract PermitParentalLockedShowUseCaseArgs getPermitParentalLockedVODShowUseCaseArgs(K enhancedShow);

    protected boolean isVODIdValid(String id) {
        // Null and empty ids are rejected; a whitespace-only id such as " " still passes.
        return id != null && !id.isEmpty();
    }

    @Override
    protected void addSponsoredAppWatchButtons(K show, ArrayList<WatchButtonPresentationModel> watchButtons) {
        // Sponsored-app buttons are keyed by the show's channel id and start time.
        addSponsoredAppWatchButtonsForCurrentShow(watchButtons, show.getChannelId(), show.getStartTime());
    }
}
