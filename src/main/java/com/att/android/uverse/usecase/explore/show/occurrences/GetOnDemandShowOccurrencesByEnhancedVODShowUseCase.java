/*
 * Converts an enhanced VOD show, already fetched and stored in the arguments with its extended
 * data and extras, into on-demand show list items without any lookup of its own. The base class
 * then sorts and groups those items, or reports an error to the presenter if conversion throws.
 */
package com.att.android.uverse.usecase.explore.show.occurrences;

import com.att.android.uverse._usecase.explore.vm.conversation.OnDemandShowOccurrencesToListItemVMConverter;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgsFactory;

import java.util.List;

public class GetOnDemandShowOccurrencesByEnhancedVODShowUseCase
        extends GetGroupedSortedBroadcastOccurrencesUseCaseAbs<
        GetVODShowOccurrencesByEnhancedVODShowExtendedDataWithExtrasArgs,
        OnDemandShowOccurrenceListItemVM,
        ShowOccurrenceListItemVM,
        ShowOccurrenceListItemVM.ShowOccurrenceArguments> {

    private final GetOnDemandShowOccurrencesFromEnhancedVODShowUseCaseDependencies dependencies;

    /**
     * @param dependencies dependencies provider.
     */
    public GetOnDemandShowOccurrencesByEnhancedVODShowUseCase(
            GetOnDemandShowOccurrencesFromEnhancedVODShowUseCaseDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    protected List<OnDemandShowOccurrenceListItemVM> fetchBroadcastOccurrencesAndConvertToVMs(GetVODShowOccurrencesByEnhancedVODShowExtendedDataWithExtrasArgs args) throws Exception {
        // Only the image URL provider from the dependencies is passed to this converter, and a
        // fresh converter is created for each call.
        return new OnDemandShowOccurrencesToListItemVMConverter(dependencies.qpImageUrlProvider)
                .convert(args.enhancedVODShowExtendedDataWithExtras);
    }

    /**
     * Holds the collaborators for this use case; the enclosing class reads its private fields
     * directly, and they are assigned once in the constructor.
     */
    public static class GetOnDemandShowOccurrencesFromEnhancedVODShowUseCaseDependencies {
        private GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory;
        private QPImageURLProvider qpImageUrlProvider;


        public GetOnDemandShowOccurrencesFromEnhancedVODShowUseCaseDependencies(
                GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory,
                QPImageURLProvider qpImageUrlProvider) {
            this.getEnhancedShowUseCaseArgsFactory = getEnhancedShowUseCaseArgsFactory;
            this.qpImageUrlProvider = qpImageUrlProvider;
        }
    }

}
