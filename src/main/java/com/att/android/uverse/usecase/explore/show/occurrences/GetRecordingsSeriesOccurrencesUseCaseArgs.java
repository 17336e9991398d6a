/*
 * Holds the arguments that identify a series by id for the recordings occurrences use case. It
 * also carries, through the superclass, a grouping criterion and a timed series selection
 * determiner. The determiner is built from a start-time filter and an index-plus-offset filter.
 * accept dispatches to the matching GetRecordingsOccurrencesUseCaseArgsVisitor overload, and only
 * the series id defines equality.
 */
package com.att.android.uverse.usecase.explore.show.occurrences;

import com.att.android.uverse._usecase.explore.vm.group.GroupingCriterion;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedSeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.selection.TimedSeriesOccurrenceListItemVMSelectionDeterminer;

public class GetRecordingsSeriesOccurrencesUseCaseArgs
        extends GetRecordingsOccurrencesUseCaseArgs<TimedSeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> {
    /**
     * Read directly by GetRecordingsSeriesOccurrencesUseCase, where 0 yields an empty result.
     */
    final int seriesId;

    public GetRecordingsSeriesOccurrencesUseCaseArgs(int seriesId, GroupingCriterion<TimedSeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> spec) {
        // Passes 0 for both selection filter values, which is the same as calling the
        // four-argument constructor with zeros.
        super(spec, new TimedSeriesOccurrenceListItemVMSelectionDeterminer(0, 0));
        this.seriesId = seriesId;
    }

    public GetRecordingsSeriesOccurrencesUseCaseArgs(
            int seriesId,
            GroupingCriterion<TimedSeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> spec,
            long selectedOccurrenceStartTimeFilterArg, int selectedOccurrenceIndexPlusOffsetFilterArg) {
        super(spec, new TimedSeriesOccurrenceListItemVMSelectionDeterminer(selectedOccurrenceStartTimeFilterArg, selectedOccurrenceIndexPlusOffsetFilterArg));
        this.seriesId = seriesId;
    }

    @Override
    public  <T> T accept(GetRecordingsOccurrencesUseCaseArgsVisitor<T> visitor) {
        // Resolves at compile time to the visitor's overload for
        // GetRecordingsSeriesOccurrencesUseCaseArgs.
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetRecordingsSeriesOccurrencesUseCaseArgs other = (GetRecordingsSeriesOccurrencesUseCaseArgs)o;
        // The spec and selection filters are not compared, so args with equal series ids are
        // equal.
        if (seriesId != other.seriesId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: series id 15 gives hash 15.
        return seriesId;
    }
}
