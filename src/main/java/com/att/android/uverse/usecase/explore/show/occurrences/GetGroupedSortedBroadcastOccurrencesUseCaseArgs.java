/*
 * Carries the two settings that the base use case's perform reads after fetching: the criterion
 * that supplies both the comparator for sorting list items and the grouper that splits them, and
 * the determiner handed to that grouper. Subclasses add the source-specific inputs that each fetch
 * step reads.
 */
package com.att.android.uverse.usecase.explore.show.occurrences;

import com.att.android.uverse._usecase.explore.vm.group.GroupingCriterion;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.BroadcastOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.selection.BroadcastOccurrenceListItemVMSelectionDeterminer;

import java.io.Serializable;

public abstract class GetGroupedSortedBroadcastOccurrencesUseCaseArgs<B extends BroadcastOccurrenceListItemVM<S, SA>,
        S extends BaseShowOccurrenceListItemVM<SA>,
        SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments>
        implements Serializable {

    /**
     * Package-private so that perform in the same package can read it directly; serializing an
     * instance needs both objects to be serializable whenever they are non-null.
     */
    final GroupingCriterion<B, S, SA> groupingCriteria;
    final BroadcastOccurrenceListItemVMSelectionDeterminer<B, S, SA> broadcastOccurrenceListItemVMSelectionDeterminer;

    /**
     * @param groupingCriteria the grouping criteria to be applied to the broadcast occurrence list items.
     * @param broadcastOccurrenceListItemVMSelectionDeterminer used to determine the selected broadcast occurrence
     *                                                         list item; may be null.
     */
    public GetGroupedSortedBroadcastOccurrencesUseCaseArgs(GroupingCriterion<B, S, SA> groupingCriteria,
            BroadcastOccurrenceListItemVMSelectionDeterminer<B, S, SA> broadcastOccurrenceListItemVMSelectionDeterminer) {
        this.groupingCriteria = groupingCriteria;
        this.broadcastOccurrenceListItemVMSelectionDeterminer = broadcastOccurrenceListItemVMSelectionDeterminer;
    }
}
