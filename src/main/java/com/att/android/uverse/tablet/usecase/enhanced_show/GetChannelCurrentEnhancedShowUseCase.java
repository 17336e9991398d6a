/*
 * Builds the enhanced detail view for the show airing now on a given tuner position by plugging a
 * channel-specific lookup into GetLiveEnhancedShowUseCaseTemplate. When the template calls
 * getEnhancedShow with a GetChannelCurrentEnhancedShowUseCaseArgs, ChannelCurrentShowProvider
 * supplies the broadcast now on that tuner position. Its start time and tuner position form a
 * ShowID, and that ShowID loads the full MRAShow from the ShowStore. The explore button is then
 * built from that MRAShow. All collaborators sit in one dependencies object that the template
 * holds and this class reads back through a narrowed getDependencies.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.model.FlatModelFavoriteableSeriesConverter;
import com.att.android.uverse.model.FlatModelFavoriteableShowConverter;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.model.ShowStore;
import com.att.android.uverse.model.id.ShowID;
import com.att.android.uverse.tablet.DynamicChannelHelper;
import com.att.android.uverse.tablet.FavoritesCacheProvider;
import com.att.android.uverse.tablet.activities.onnow.ShowStreamingPolicy;
import com.att.android.uverse.tablet.mra.SponsoredAppProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.remote.RemoteConnector;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.ExploreShowMetaData;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelCurrentShowProvider;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.ShowToBaseShowInfoVMConverter;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.ShowExploreButtonPresentationModel;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreFromMRAShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.ondemand.cache.SubscribedVODNetworksCache;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworksDataSourceFetcher;
import com.att.android.uverse.tablet.usecase.watch.resources_provider.EnhancedShowConfigurableStringResources;
import com.att.android.uverse.tablet.util.ShowStringFormatter;

class GetChannelCurrentEnhancedShowUseCase
        extends GetLiveEnhancedShowUseCaseTemplate<GetChannelCurrentEnhancedShowUseCaseArgs, MRAShow> {

    /**
     * Takes the channel-specific dependencies subtype, so the downcast in getDependencies holds
     * for the object handed to the template.
     */
    GetChannelCurrentEnhancedShowUseCase(GetChannelCurrentEnhancedShowUseCase.GetChannelCurrentShowUseCaseDependencies dependencies) {
        super(dependencies);
    }

    @Override
    protected MRAShow getEnhancedShow(GetChannelCurrentEnhancedShowUseCaseArgs args) throws Exception {
        // First of two steps: find the broadcast airing now. Any exception from the provider
        // propagates out of getEnhancedShow unhandled.
        EPGShowBroadcast epgShowBroadcast = getCurrentShowAsEpgShowBroadcastByTunerPosition(args.tunerPosition);
        // With no current broadcast on that tuner position, null is returned and the show store is
        // never queried.
        if (epgShowBroadcast == null) {
            return null;
        }
        // The ShowID takes the broadcast's own start time and tuner position rather than values
        // from args, so the store lookup targets that exact airing.
        ShowID showID = new ShowID(epgShowBroadcast.getStartTime(), epgShowBroadcast.getTunerPosition());
        // Whatever the store returns for that ID is passed back unchanged.
        MRAShow mraShow = getDependencies().showStore.getEnhancedShowDetails(showID);
        return mraShow;
    }

    @Override
    protected GetChannelCurrentShowUseCaseDependencies getDependencies() {
        // Narrows the inherited dependencies field so subclass-only fields such as
        // channelCurrentShowProvider are reachable. Any other dependencies type would fail here
        // with ClassCastException.
        return (GetChannelCurrentShowUseCaseDependencies) dependencies;
    }

    @Override
    protected ShowExploreButtonPresentationModel resolveExploreButtonPresentationModel(MRAShow enhancedShow) {
        // The explore button combines a configurable title, tile metadata from the inherited
        // getTileMetaData, and args that let the explore use case start from this same MRAShow.
        String exploreButtonTitle = getDependencies().enhancedShowConfigurableStringResources.getExploreButtonTitle();
        ExploreShowMetaData metaData = getTileMetaData(enhancedShow);
        DecentralizeExploreFromMRAShowUseCaseArgs args = new DecentralizeExploreFromMRAShowUseCaseArgs(enhancedShow);
        return new ShowExploreButtonPresentationModel(exploreButtonTitle, metaData, args);
    }

    private EPGShowBroadcast getCurrentShowAsEpgShowBroadcastByTunerPosition(int tunerPosition) throws Exception {
        // Returns the provider's result as is, null included, so getEnhancedShow reads as a lookup
        // followed by a store fetch.
        EPGShowBroadcast currentShowByTunerPosition = getDependencies().channelCurrentShowProvider.getCurrentShowByTunerPosition(tunerPosition);

        return currentShowByTunerPosition;
    }

    /**
     * Adds only the current-show provider to the live template's dependency set.
     */
    protected static class GetChannelCurrentShowUseCaseDependencies extends GetLiveEnhancedShowUseCaseTemplate.GetLiveEnhancedShowUseCaseTemplateDependencies {

        private ChannelCurrentShowProvider channelCurrentShowProvider;

        GetChannelCurrentShowUseCaseDependencies(ShowStore showStore,
                                                 ShowStreamingPolicy showStreamingPolicy,
                                                 RemoteConnector remoteConnector,
                                                 EnhancedShowConfigurableStringResources enhancedShowConfigurableStringResources,
                                                 ShowStringFormatter showStringFormatter,
                                                 FavoritesCacheProvider favoritesCacheProvider,
                                                 FlatModelFavoriteableSeriesConverter flatModelFavoriteableSeriesConverter,
                                                 FlatModelFavoriteableShowConverter flatModelFavoriteableShowConverter,
                                                 ChannelCurrentShowProvider channelCurrentShowProvider,
                                                 QPImageURLProvider qpImageURLProvider,
                                                 ShowToBaseShowInfoVMConverter<MRAShow> showToBaseShowInfoVMConverter,
                                                 DynamicChannelHelper dynamicChannelHelper,
                                                 SubscribedVODNetworksCache subscribedVODNetworksCache,
                                                 SponsoredAppProvider sponsoredAppProvider,
                                                 VODNetworksDataSourceFetcher vodNetworksDataSourceFetcher) {

            // Every argument except channelCurrentShowProvider is forwarded in the order received,
            // from showStore through vodNetworksDataSourceFetcher. The provider is kept only on
            // this subclass.
            super(showStore,
                    showStreamingPolicy,
                    remoteConnector,
                    enhancedShowConfigurableStringResources,
                    showStringFormatter,
                    favoritesCacheProvider,
                    flatModelFavoriteableSeriesConverter,
                    flatModelFavoriteableShowConverter,
                    qpImageURLProvider,
                    showToBaseShowInfoVMConverter,
                    dynamicChannelHelper,
                    subscribedVODNetworksCache,
                    sponsoredAppProvider,
                    vodNetworksDataSourceFetcher);

            this.channelCurrentShowProvider = channelCurrentShowProvider;
        }
    }
}
