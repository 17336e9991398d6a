/*
 * Holds the arguments for fetching on-demand series occurrences when the caller already has an
 * EnhancedVODSeries object. The grouping criterion and the selection determiner are passed up to
 * the base class. Equality and hashing depend only on the series object, so instances that differ
 * only in grouping or selection compare equal. accept hands the instance to the visitor overload
 * for this exact type.
 */
package com.att.android.uverse.usecase.explore.show.occurrences;

import com.att.android.uverse._usecase.explore.vm.group.GroupingCriterion;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandSeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.selection.OnDemandSeriesOccurrenceListItemVMSelectionDeterminer;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODSeries;

public class GetVODSeriesOccurrencesByEnhancedVODSeriesUseCaseArgs extends GetVODSeriesOccurrencesUseCaseArgs {

    /**
     * Must be non-null, because hashCode and equals call methods on it and would throw
     * NullPointerException.
     */
    final EnhancedVODSeries enhancedVodSeries;

    public GetVODSeriesOccurrencesByEnhancedVODSeriesUseCaseArgs(
            EnhancedVODSeries enhancedVodSeries,
            GroupingCriterion<OnDemandSeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> groupingCriterion) {
        // Builds the determiner from the fixed defaults 0 and an empty string instead of selection
        // ids given by the caller.
        super(groupingCriterion, new OnDemandSeriesOccurrenceListItemVMSelectionDeterminer(0, ""));
        this.enhancedVodSeries = enhancedVodSeries;
    }

    public GetVODSeriesOccurrencesByEnhancedVODSeriesUseCaseArgs(
            EnhancedVODSeries enhancedVodSeries,
            GroupingCriterion<OnDemandSeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> groupingCriterion,
            int selectedNetworkId,
            String selectedSeriesId) {
        super(groupingCriterion, new OnDemandSeriesOccurrenceListItemVMSelectionDeterminer(selectedNetworkId, selectedSeriesId));
        this.enhancedVodSeries = enhancedVodSeries;
    }

    @Override
    public int hashCode() {
        return enhancedVodSeries.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means an instance of any other args type, even a subclass, is
        // never equal to this one.
        if (o == null || o.getClass() != this.getClass()) return false;

        return enhancedVodSeries.equals(((GetVODSeriesOccurrencesByEnhancedVODSeriesUseCaseArgs)o).enhancedVodSeries);
    }

    @Override
    public <T> T accept(GetVODOccurrencesUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
