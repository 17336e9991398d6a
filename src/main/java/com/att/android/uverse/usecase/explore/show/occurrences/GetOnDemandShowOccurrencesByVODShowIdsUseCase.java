/*
 * Fetches an enhanced VOD show with extended data and extras by network id and show id, then
 * converts it into on-demand show list items for the base class to sort and group. Absent ids or
 * an absent show produce an empty list instead of an error; exceptions from the fetcher or
 * converter reach the base class, which reports an error to the presenter and logs it.
 */
package com.att.android.uverse.usecase.explore.show.occurrences;

import com.att.android.uverse._usecase.explore.vm.conversation.OnDemandShowOccurrencesToListItemVMConverter;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgsFactory;
import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedVODShowFetcher;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODShowExtendedDataWithExtras;

import java.util.Collections;
import java.util.List;

public class GetOnDemandShowOccurrencesByVODShowIdsUseCase
        extends GetGroupedSortedBroadcastOccurrencesUseCaseAbs<
        GetVODShowOccurrencesByVODShowIdsUseCaseArgs,
        OnDemandShowOccurrenceListItemVM,
        ShowOccurrenceListItemVM,
        ShowOccurrenceListItemVM.ShowOccurrenceArguments> {

    private final GetOnDemandShowOccurrencesUseCaseDependencies dependencies;

    public GetOnDemandShowOccurrencesByVODShowIdsUseCase(GetOnDemandShowOccurrencesUseCaseDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    protected List<OnDemandShowOccurrenceListItemVM> fetchBroadcastOccurrencesAndConvertToVMs(GetVODShowOccurrencesByVODShowIdsUseCaseArgs args) throws Exception {
        // Network id 0 or a null show id means there is nothing to look up, so the fetcher is
        // skipped; network 7 with a null show id, for example, returns an empty list.
        if (args.vodNetworkId == 0 || args.vodShowId == null) {
            return Collections.emptyList();
        }

        final EnhancedVODShowExtendedDataWithExtras enhancedVODShowExtendedDataWithExtras = dependencies.enhancedVODShowFetcher.fetchExtendedShowDataWithExtrasByVODNetworkAndShowId(
                args.vodNetworkId, args.vodShowId);

        // A null fetch result means no such show; returning early keeps it away from the
        // converter.
        if (enhancedVODShowExtendedDataWithExtras == null) {
            return Collections.emptyList();
        }

        return new OnDemandShowOccurrencesToListItemVMConverter(dependencies.qpImageUrlProvider)
                .convert(enhancedVODShowExtendedDataWithExtras);
    }

    /**
     * Its fields are final and private, and the enclosing use case reads them directly.
     */
    public static class GetOnDemandShowOccurrencesUseCaseDependencies {
        private final GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory;
        private final EnhancedVODShowFetcher enhancedVODShowFetcher;
        private final QPImageURLProvider qpImageUrlProvider;

        public GetOnDemandShowOccurrencesUseCaseDependencies(GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory,
                                                             EnhancedVODShowFetcher enhancedVODShowFetcher,
                                                             QPImageURLProvider qpImageUrlProvider) {
            this.getEnhancedShowUseCaseArgsFactory = getEnhancedShowUseCaseArgsFactory;
            this.enhancedVODShowFetcher = enhancedVODShowFetcher;
            this.qpImageUrlProvider = qpImageUrlProvider;
        }
    }
}
