/*
 * Builds on-demand series list items from an enhanced VOD series already held in the arguments, so
 * no lookup or network call happens here. The base class then sorts the returned items with the
 * arguments' criterion and groups them for the presenter; an exception from conversion is instead
 * reported to the presenter as an error and logged. The nested dependencies holder bundles the
 * three collaborators the converter is built from.
 */
package com.att.android.uverse.usecase.explore.show.occurrences;

import com.att.android.uverse._usecase.explore.vm.conversation.OnDemandSeriesOccurrencesToListItemVMsConverter;
import com.att.android.uverse._usecase.explore.vm.conversation.SeriesResourcesProvider;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandSeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgsFactory;

import java.util.List;

public class GetOnDemandSeriesOccurrencesByEnhancedVODSeriesUseCase
        extends GetGroupedSortedBroadcastOccurrencesUseCaseAbs<
        GetVODSeriesOccurrencesByEnhancedVODSeriesUseCaseArgs,
        OnDemandSeriesOccurrenceListItemVM,
        SeriesOccurrenceListItemVM,
        SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> {

    private final GetOnDemandSeriesOccurrencesByEnhancedVODSeriesUseCaseDependencies dependencies;

    /**
     * @param dependencies dependencies provider.
     */
    public GetOnDemandSeriesOccurrencesByEnhancedVODSeriesUseCase(
            GetOnDemandSeriesOccurrencesByEnhancedVODSeriesUseCaseDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    protected List<OnDemandSeriesOccurrenceListItemVM> fetchBroadcastOccurrencesAndConvertToVMs(
            GetVODSeriesOccurrencesByEnhancedVODSeriesUseCaseArgs args) throws Exception {
        // A new converter is created on each call from the same three dependencies, so no
        // conversion state carries over between perform calls.
        return new OnDemandSeriesOccurrencesToListItemVMsConverter(
                dependencies.getEnhancedShowUseCaseArgsFactory,
                dependencies.seriesResourcesProvider,
                dependencies.qpImageUrlProvider)
                .convert(args.enhancedVodSeries);
    }

    /**
     * Plain holder whose private fields the enclosing use case reads directly, as Java allows for
     * nested classes; the fields are set once in the constructor and have no setters.
     */
    public static class GetOnDemandSeriesOccurrencesByEnhancedVODSeriesUseCaseDependencies {
        private GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory;
        private SeriesResourcesProvider seriesResourcesProvider;
        private QPImageURLProvider qpImageUrlProvider;

        public GetOnDemandSeriesOccurrencesByEnhancedVODSeriesUseCaseDependencies(
                GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory,
                SeriesResourcesProvider seriesResourcesProvider,
                QPImageURLProvider qpImageURLProvider) {
            this.getEnhancedShowUseCaseArgsFactory = getEnhancedShowUseCaseArgsFactory;
            this.seriesResourcesProvider = seriesResourcesProvider;
            this.qpImageUrlProvider = qpImageURLProvider;
        }
    }

}
