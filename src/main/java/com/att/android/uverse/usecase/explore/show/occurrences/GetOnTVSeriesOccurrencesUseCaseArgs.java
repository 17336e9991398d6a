/*
 * Holds the arguments that identify a series by id for an occurrences use case. It passes a
 * grouping criterion and a selection determiner to the superclass; the determiner is built from a
 * start-time filter and an index-plus-offset filter. Callers reach the right handler by passing a
 * GetOnTVOccurrencesUseCaseArgsVisitor to accept. Equality and hashing depend only on the series
 * id.
 */
package com.att.android.uverse.usecase.explore.show.occurrences;

import com.att.android.uverse._usecase.explore.vm.group.GroupingCriterion;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedSeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.selection.TimedSeriesOccurrenceListItemVMSelectionDeterminer;

public class GetOnTVSeriesOccurrencesUseCaseArgs
        extends GetOnTVOccurrencesUseCaseArgs<TimedSeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> {
    /**
     * Package-private so use cases in this package can read it directly; it is the only field
     * equals and hashCode look at.
     */
    final int seriesId;

    public GetOnTVSeriesOccurrencesUseCaseArgs(int seriesId, GroupingCriterion<TimedSeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> spec) {
        // Passes 0 for both selection filter values, the same result as calling the four-argument
        // constructor with zeros.
        super(spec, new TimedSeriesOccurrenceListItemVMSelectionDeterminer(0, 0));
        this.seriesId = seriesId;
    }

    public GetOnTVSeriesOccurrencesUseCaseArgs(
            int seriesId,
            GroupingCriterion<TimedSeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> spec,
            long selectedOccurrenceStartTimeFilterArg, int selectedOccurrenceIndexPlusOffsetFilterArg) {
        super(spec, new TimedSeriesOccurrenceListItemVMSelectionDeterminer(selectedOccurrenceStartTimeFilterArg, selectedOccurrenceIndexPlusOffsetFilterArg));
        this.seriesId = seriesId;
    }

    @Override
    public  <T> T accept(GetOnTVOccurrencesUseCaseArgsVisitor<T> visitor) {
        // The compiler picks the visit overload for this concrete type here, so each args subclass
        // needs its own accept body.
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetOnTVSeriesOccurrencesUseCaseArgs other = (GetOnTVSeriesOccurrencesUseCaseArgs)o;
        // The grouping spec and selection determiner are not compared, so two instances with the
        // same series id are equal whatever their spec.
        if (seriesId != other.seriesId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Matches equals: a series id of 42 hashes to 42, and equal ids give equal hashes.
        return seriesId;
    }
}
