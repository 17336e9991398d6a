/*
 * Abstract base shared by both series argument types that binds the generic types of
 * GetVODOccurrencesUseCaseArgs to series occurrence item types. Its constructor only forwards the
 * grouping criterion and the selection determiner. It narrows the determiner to the on-demand
 * series kind, so a show determiner cannot be passed.
 */
package com.att.android.uverse.usecase.explore.show.occurrences;

import com.att.android.uverse._usecase.explore.vm.group.GroupingCriterion;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandSeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.selection.OnDemandSeriesOccurrenceListItemVMSelectionDeterminer;

public abstract class GetVODSeriesOccurrencesUseCaseArgs
        extends GetVODOccurrencesUseCaseArgs<OnDemandSeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> {

    public GetVODSeriesOccurrencesUseCaseArgs(GroupingCriterion<OnDemandSeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> groupingCriterion,
                                              OnDemandSeriesOccurrenceListItemVMSelectionDeterminer selectionDeterminer) {
        super(groupingCriterion, selectionDeterminer);
    }
}
