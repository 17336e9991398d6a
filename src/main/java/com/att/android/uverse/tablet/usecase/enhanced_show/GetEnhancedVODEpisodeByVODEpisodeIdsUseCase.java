/*
 * Loads the extended data for one video-on-demand episode, given a VOD network id and show id. The
 * shared flow lives in the generic base template, which this class specialises in two places.
 * getEnhancedShow hands the ids to the enhanced VOD show fetcher. getDependencies narrows the
 * stored dependencies to the nested type that carries that fetcher. The nested dependencies class
 * passes every shared collaborator up to the base and keeps only the fetcher for itself.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.database.DVRShowFetcher;
import com.att.android.uverse.model.FlatModelFavoriteableSeriesConverter;
import com.att.android.uverse.model.FlatModelFavoriteableShowConverter;
import com.att.android.uverse.model.ShowStore;
import com.att.android.uverse.tablet.FavoritesCacheProvider;
import com.att.android.uverse.tablet.activities.onnow.ShowStreamingPolicy;
import com.att.android.uverse.tablet.mra.SponsoredAppProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.remote.RemoteConnector;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.ShowToBaseShowInfoVMConverter;
import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedVODShowFetcher;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODEpisodeExtendedData;
import com.att.android.uverse.tablet.usecase.ondemand.cache.SubscribedVODNetworksCache;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworksDataSourceFetcher;
import com.att.android.uverse.tablet.usecase.watch.resources_provider.EnhancedShowConfigurableStringResources;
import com.att.android.uverse.tablet.util.ShowStringFormatter;

/**
 * The Get VOD Episode by IDs Enhanced Show UseCase.
 */
public class GetEnhancedVODEpisodeByVODEpisodeIdsUseCase extends GetVODEnhancedEpisodeUseCaseTemplate<GetEnhancedVODEpisodeByVODEpisodeIdsUseCaseArgs> {

    /**
     * Constructor
     */
    public GetEnhancedVODEpisodeByVODEpisodeIdsUseCase(final GetEnhancedVODEpisodeByVODEpisodeIdsUseCaseDependencies dependencies) {
        // The base keeps this object as its dependencies, and getDependencies later reads the
        // fetcher from it.
        super(dependencies);
    }

    /**
     * This is the lookup step of the template, the only data source this subclass supplies.
     */
    @Override
    protected EnhancedVODEpisodeExtendedData getEnhancedShow(GetEnhancedVODEpisodeByVODEpisodeIdsUseCaseArgs ids) throws Exception {
        // Only the network id and show id reach the fetcher, so the series id in the args has no
        // effect on what is fetched. Any exception from the fetcher propagates to the caller.
        return getDependencies().enhancedVODShowFetcher.fetchExtendedEpisodeDataByVODNetworkAndShowId(ids.vodNetworkId, ids.vodShowId);
    }

    /**
     * Narrowing the return type lets getEnhancedShow reach enhancedVODShowFetcher without a cast
     * at each use.
     */
    @Override
    protected GetEnhancedVODEpisodeByVODEpisodeIdsUseCaseDependencies getDependencies() {
        // The cast holds because the only constructor accepts this dependencies type, provided the
        // base stores the object it was given.
        return (GetEnhancedVODEpisodeByVODEpisodeIdsUseCaseDependencies) dependencies;
    }

    /**
     * The dependencies for {@link GetEnhancedVODEpisodeByVODEpisodeIdsUseCase}
     */
    static class GetEnhancedVODEpisodeByVODEpisodeIdsUseCaseDependencies extends GetVODEnhancedEpisodeUseCaseTemplateDependencies {

        /**
         * This fetcher is used only by getEnhancedShow, so the base template does not need to know
         * about it.
         */
        private final EnhancedVODShowFetcher enhancedVODShowFetcher;

        /**
         * Package-private, so instances are built inside this package. The argument order differs
         * from the super call: the fetcher sits between the converter and the networks cache.
         */
        GetEnhancedVODEpisodeByVODEpisodeIdsUseCaseDependencies(final ShowStore showStore,final ShowStreamingPolicy showStreamingPolicy,
                                                         final RemoteConnector remoteConnector,
                                                         final EnhancedShowConfigurableStringResources enhancedShowConfigurableStringResources,
                                                         final ShowStringFormatter showStringFormatter,
                                                         final FavoritesCacheProvider favoritesCacheProvider,
                                                         final FlatModelFavoriteableSeriesConverter flatModelFavoriteableSeriesConverter,
                                                         final FlatModelFavoriteableShowConverter flatModelFavoriteableShowConverter,
                                                         final QPImageURLProvider qpImageURLProvider,
                                                         final DVRShowFetcher dvrShowFetcher,
                                                         final ShowToBaseShowInfoVMConverter<EnhancedVODEpisodeExtendedData> showToBaseShowInfoVMConverter,
                                                         final EnhancedVODShowFetcher enhancedVODShowFetcher,
                                                         final SubscribedVODNetworksCache subscribedVODNetworksCache,
                                                         final SponsoredAppProvider sponsoredAppProvider,
                                                         final VODNetworksDataSourceFetcher vodNetworksDataSourceFetcher) {
            // Every collaborator except enhancedVODShowFetcher goes to the base, in the order the
            // base constructor declares.
            super(showStore, showStreamingPolicy, remoteConnector, enhancedShowConfigurableStringResources,
                    showStringFormatter, favoritesCacheProvider, flatModelFavoriteableSeriesConverter,
                    flatModelFavoriteableShowConverter, qpImageURLProvider, dvrShowFetcher,
                    showToBaseShowInfoVMConverter, subscribedVODNetworksCache, sponsoredAppProvider, vodNetworksDataSourceFetcher
            );

            // This is assigned after super returns, so it is still null during the base
            // constructor.
            this.enhancedVODShowFetcher = enhancedVODShowFetcher;
        }
    }
}
