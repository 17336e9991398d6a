/*
 * Holds the arguments that identify a show by id for the recordings occurrences use case. It also
 * carries, through the superclass, a grouping criterion and a timed show selection determiner. The
 * determiner is built from a start-time filter and an index-plus-offset filter. accept dispatches
 * to the matching GetRecordingsOccurrencesUseCaseArgsVisitor overload, and equality depends only
 * on the show id.
 */
package com.att.android.uverse.usecase.explore.show.occurrences;

import com.att.android.uverse._usecase.explore.vm.group.GroupingCriterion;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.selection.TimedShowOccurrenceListItemVMSelectionDeterminer;

public class GetRecordingsShowOccurrencesUseCaseArgs
        extends GetRecordingsOccurrencesUseCaseArgs<TimedShowOccurrenceListItemVM, ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> {
    /**
     * Read directly by GetRecordingsShowOccurrencesUseCase, where 0 means an empty result.
     */
    final int showId;

    public GetRecordingsShowOccurrencesUseCaseArgs(int showId, GroupingCriterion<TimedShowOccurrenceListItemVM, ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> spec) {
        // Passes 0 for both selection filter values, the same as the four-argument constructor
        // called with zeros.
        super(spec, new TimedShowOccurrenceListItemVMSelectionDeterminer(0, 0));
        this.showId = showId;
    }

    public GetRecordingsShowOccurrencesUseCaseArgs(
            int showId,
            GroupingCriterion<TimedShowOccurrenceListItemVM, ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> spec,
            long selectedOccurrenceStartTimeFilterArg, int selectedOccurrenceIndexPlusOffsetFilterArg) {
        super(spec, new TimedShowOccurrenceListItemVMSelectionDeterminer(selectedOccurrenceStartTimeFilterArg, selectedOccurrenceIndexPlusOffsetFilterArg));
        this.showId = showId;
    }

    @Override
    public  <T> T accept(GetRecordingsOccurrencesUseCaseArgsVisitor<T> visitor) {
        // Binds to the visitor overload for GetRecordingsShowOccurrencesUseCaseArgs.
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetRecordingsShowOccurrencesUseCaseArgs other = (GetRecordingsShowOccurrencesUseCaseArgs)o;
        // Spec and selection filters are not part of equality; matching show ids make two args
        // equal.
        if (showId != other.showId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: show id 3 hashes to 3.
        return showId;
    }
}
