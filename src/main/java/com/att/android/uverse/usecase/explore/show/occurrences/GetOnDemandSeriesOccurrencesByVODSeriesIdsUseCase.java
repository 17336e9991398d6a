/*
 * Looks up an enhanced VOD series by network id and series id, then converts it into on-demand
 * series list items for the base class to sort and group. Missing ids or a lookup that finds
 * nothing yield an empty list rather than an error, while an exception from the fetcher or
 * converter makes the base class notify the presenter of an error and log it. All collaborators
 * come from the nested dependencies holder, whose fields the use case reads directly.
 */
package com.att.android.uverse.usecase.explore.show.occurrences;

import com.att.android.uverse._usecase.explore.vm.conversation.OnDemandSeriesOccurrencesToListItemVMsConverter;
import com.att.android.uverse._usecase.explore.vm.conversation.SeriesResourcesProvider;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandSeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgsFactory;
import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedVODSeriesFetcher;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODSeries;

import java.util.Collections;
import java.util.List;

public class GetOnDemandSeriesOccurrencesByVODSeriesIdsUseCase
        extends GetGroupedSortedBroadcastOccurrencesUseCaseAbs<
        GetVODSeriesOccurrencesByVODSeriesIdsUseCaseArgs,
        OnDemandSeriesOccurrenceListItemVM,
        SeriesOccurrenceListItemVM,
        SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> {

    private final GetOnDemandSeriesOccurrencesByVODSeriesIdsUseCaseDependencies dependencies;

    public GetOnDemandSeriesOccurrencesByVODSeriesIdsUseCase(GetOnDemandSeriesOccurrencesByVODSeriesIdsUseCaseDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    protected List<OnDemandSeriesOccurrenceListItemVM> fetchBroadcastOccurrencesAndConvertToVMs(
            GetVODSeriesOccurrencesByVODSeriesIdsUseCaseArgs args) throws Exception {
        // A network id of 0 or a null series id is treated as no input: network 0 with any series
        // id returns an empty list without calling the fetcher, and so does network 12 with a null
        // series id.
        if (args.vodNetworkId == 0 || args.vodSeriesId == null) {
            return Collections.emptyList();
        }

        final EnhancedVODSeries enhancedVODSeries = dependencies.enhancedVODSeriesFetcher.fetchByVODNetworkAndSeriesId(args.vodNetworkId, args.vodSeriesId);

        // A null fetch result means no series was found; returning an empty list keeps it out of
        // the converter and lets perform still sort and group an empty list.
        if (enhancedVODSeries == null) {
            return Collections.emptyList();
        }

        return new OnDemandSeriesOccurrencesToListItemVMsConverter(
                dependencies.getEnhancedShowUseCaseArgsFactory,
                dependencies.seriesResourcesProvider,
                dependencies.qpImageUrlProvider)
                .convert(enhancedVODSeries);
    }

    /**
     * Fields are private but read directly by the enclosing class; they are assigned only in the
     * constructor.
     */
    public static class GetOnDemandSeriesOccurrencesByVODSeriesIdsUseCaseDependencies {
        private GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory;
        private EnhancedVODSeriesFetcher enhancedVODSeriesFetcher;
        private SeriesResourcesProvider seriesResourcesProvider;
        private QPImageURLProvider qpImageUrlProvider;

        public GetOnDemandSeriesOccurrencesByVODSeriesIdsUseCaseDependencies(GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory,
                                                                             EnhancedVODSeriesFetcher enhancedVODSeriesFetcher,
                                                                             SeriesResourcesProvider seriesResourcesProvider,
                                                                             QPImageURLProvider qpImageURLProvider) {
            this.getEnhancedShowUseCaseArgsFactory = getEnhancedShowUseCaseArgsFactory;
            this.enhancedVODSeriesFetcher = enhancedVODSeriesFetcher;
            this.seriesResourcesProvider = seriesResourcesProvider;
            this.qpImageUrlProvider = qpImageURLProvider;
        }
    }

}
