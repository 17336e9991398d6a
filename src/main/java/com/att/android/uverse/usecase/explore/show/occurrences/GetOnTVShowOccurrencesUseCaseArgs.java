/*
 * Holds the arguments that identify a show by id for an occurrences use case. It also carries,
 * through the superclass, a grouping criterion and a timed show selection determiner. The
 * determiner is built from a start-time filter and an index-plus-offset filter. accept sends the
 * object to the matching GetOnTVOccurrencesUseCaseArgsVisitor overload, and equality rests only on
 * the show id.
 */
package com.att.android.uverse.usecase.explore.show.occurrences;

import com.att.android.uverse._usecase.explore.vm.group.GroupingCriterion;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.selection.TimedShowOccurrenceListItemVMSelectionDeterminer;

public class GetOnTVShowOccurrencesUseCaseArgs
        extends GetOnTVOccurrencesUseCaseArgs<TimedShowOccurrenceListItemVM, ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> {
    /**
     * Read directly by GetOnTVShowOccurrencesUseCase, which treats 0 as "nothing to fetch".
     */
    final int showId;

    public GetOnTVShowOccurrencesUseCaseArgs(int showId, GroupingCriterion<TimedShowOccurrenceListItemVM, ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> spec) {
        // Passes 0 for both selection filter values, the same as the four-argument constructor
        // called with zeros.
        super(spec, new TimedShowOccurrenceListItemVMSelectionDeterminer(0, 0));
        this.showId = showId;
    }

    public GetOnTVShowOccurrencesUseCaseArgs(
            int showId,
            GroupingCriterion<TimedShowOccurrenceListItemVM, ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> spec,
            long selectedOccurrenceStartTimeFilterArg, int selectedOccurrenceIndexPlusOffsetFilterArg) {
        super(spec, new TimedShowOccurrenceListItemVMSelectionDeterminer(selectedOccurrenceStartTimeFilterArg, selectedOccurrenceIndexPlusOffsetFilterArg));
        this.showId = showId;
    }

    @Override
    public  <T> T accept(GetOnTVOccurrencesUseCaseArgsVisitor<T> visitor) {
        // Overload resolution binds this call to the visit method for this concrete type.
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetOnTVShowOccurrencesUseCaseArgs other = (GetOnTVShowOccurrencesUseCaseArgs)o;
        // Only the show id is compared, so the spec and the selection filters do not affect
        // equality.
        if (showId != other.showId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a show id of 7 hashes to 7.
        return showId;
    }
}
