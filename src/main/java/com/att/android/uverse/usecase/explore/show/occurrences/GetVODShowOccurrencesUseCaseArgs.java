/*
 * Abstract base for the show argument types, binding the generic types of
 * GetVODOccurrencesUseCaseArgs to show occurrence item types. Its constructor just forwards the
 * grouping criterion and a determiner narrowed to the on-demand show kind to the base class.
 */
package com.att.android.uverse.usecase.explore.show.occurrences;

import com.att.android.uverse._usecase.explore.vm.group.GroupingCriterion;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.selection.OnDemandShowOccurrenceListItemVMSelectionDeterminer;

public abstract class GetVODShowOccurrencesUseCaseArgs
        extends GetVODOccurrencesUseCaseArgs<OnDemandShowOccurrenceListItemVM, ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> {

    public GetVODShowOccurrencesUseCaseArgs(GroupingCriterion<OnDemandShowOccurrenceListItemVM, ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> groupingCriterion, OnDemandShowOccurrenceListItemVMSelectionDeterminer selectionDeterminer) {
        super(groupingCriterion, selectionDeterminer);
    }
}
