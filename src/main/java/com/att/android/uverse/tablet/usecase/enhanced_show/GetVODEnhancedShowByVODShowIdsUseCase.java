/*
 * Loads an enhanced VOD show by its VOD network id and VOD show id through an
 * EnhancedVODShowFetcher, and reuses every presentation hook of GetVODEnhancedShowUseCaseTemplate
 * unchanged. Only getEnhancedShow is supplied here. The fetcher sits in a dependencies holder that
 * extends the show template's holder, and getDependencies casts the inherited field back to that
 * holder to reach it. Any exception from the fetch passes out of getEnhancedShow to the template's
 * caller.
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
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODShowExtendedData;
import com.att.android.uverse.tablet.usecase.ondemand.cache.SubscribedVODNetworksCache;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworksDataSourceFetcher;
import com.att.android.uverse.tablet.usecase.watch.resources_provider.EnhancedShowConfigurableStringResources;
import com.att.android.uverse.tablet.util.ShowStringFormatter;

/**
 * Binds the show template to args that carry a VOD network id and a VOD show id.
 */
public class GetVODEnhancedShowByVODShowIdsUseCase extends GetVODEnhancedShowUseCaseTemplate<GetEnhancedVODShowByVODShowIdsUseCaseArgs> {

  public GetVODEnhancedShowByVODShowIdsUseCase(GetVODEnhancedShowByVODShowIdsUseCaseDependencies dependencies) {
    super(dependencies);
  }

  /**
   * The cast holds because the constructor accepts only this holder type.
   */
  @Override protected GetVODEnhancedShowByVODShowIdsUseCaseDependencies getDependencies() {
    return (GetVODEnhancedShowByVODShowIdsUseCaseDependencies) dependencies;
  }

  /**
   * Reads the two fields straight from the args and passes network id first, then show id; the
   * result is whatever the fetcher returns.
   */
  @Override protected EnhancedVODShowExtendedData getEnhancedShow(GetEnhancedVODShowByVODShowIdsUseCaseArgs enhancedShowUseCaseArgs) throws Exception {
    return getDependencies().enhancedVODShowFetcher.fetchExtendedShowDataByVODNetworkAndShowId(enhancedShowUseCaseArgs.vodNetworkId, enhancedShowUseCaseArgs.vodShowId);
  }

  /**
   * Adds the fetcher to the show template's holder; it is private, so only this use case reads it.
   */
  static class GetVODEnhancedShowByVODShowIdsUseCaseDependencies extends GetVODEnhancedShowUseCaseTemplateDependencies {
    private final EnhancedVODShowFetcher enhancedVODShowFetcher;

    GetVODEnhancedShowByVODShowIdsUseCaseDependencies(
        ShowStore showStore,
        ShowStreamingPolicy showStreamingPolicy,
        RemoteConnector remoteConnector,
        EnhancedShowConfigurableStringResources enhancedShowConfigurableStringResources,
        ShowStringFormatter showStringFormatter,
        FavoritesCacheProvider favoritesCacheProvider,
        FlatModelFavoriteableSeriesConverter flatModelFavoriteableSeriesConverter,
        FlatModelFavoriteableShowConverter flatModelFavoriteableShowConverter,
        QPImageURLProvider qpImageURLProvider,
        DVRShowFetcher dvrShowFetcher,
        ShowToBaseShowInfoVMConverter<EnhancedVODShowExtendedData> showToBaseShowInfoVMConverter,
        EnhancedVODShowFetcher enhancedVODShowFetcher,
        SubscribedVODNetworksCache subscribedVODNetworksCache,
        SponsoredAppProvider sponsoredAppProvider,
        VODNetworksDataSourceFetcher vodUsingAllMediaDataSourceFetcher) {
      // Forwards every argument except the fetcher, including the cast-and-crew converter that the
      // parent holder takes, in the parent constructor's order.
      super(
          showStore,
          showStreamingPolicy,
          remoteConnector,
          enhancedShowConfigurableStringResources,
          showStringFormatter,
          favoritesCacheProvider,
          flatModelFavoriteableSeriesConverter,
          flatModelFavoriteableShowConverter,
          qpImageURLProvider,
          dvrShowFetcher,
          showToBaseShowInfoVMConverter,
          subscribedVODNetworksCache,
          sponsoredAppProvider,
          vodUsingAllMediaDataSourceFetcher);
      // Stored only after super returns, so the parent holder is fully built before the fetcher is
      // set.
      this.enhancedVODShowFetcher = enhancedVODShowFetcher;
    }
  }

}
