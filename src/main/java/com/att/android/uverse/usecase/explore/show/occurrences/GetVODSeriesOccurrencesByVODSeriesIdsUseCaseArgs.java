/*
 * Holds the arguments for fetching on-demand series occurrences by a network id and series id
 * pair, plus a grouping criterion and a selection determiner handed to the base class. Equality
 * and hashing use only the two ids, not the grouping or the selection. accept sends the instance
 * to the visitor overload for this type.
 */
package com.att.android.uverse.usecase.explore.show.occurrences;

import com.att.android.uverse._usecase.explore.vm.group.GroupingCriterion;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandSeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.selection.OnDemandSeriesOccurrenceListItemVMSelectionDeterminer;

public class GetVODSeriesOccurrencesByVODSeriesIdsUseCaseArgs extends GetVODSeriesOccurrencesUseCaseArgs {

    final int vodNetworkId;
    final String vodSeriesId;

    public GetVODSeriesOccurrencesByVODSeriesIdsUseCaseArgs(int vodNetworkId, String vodSeriesId, GroupingCriterion<OnDemandSeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> groupingCriterion) {
        super(groupingCriterion, new OnDemandSeriesOccurrenceListItemVMSelectionDeterminer(0, ""));
        this.vodNetworkId = vodNetworkId;
        this.vodSeriesId = vodSeriesId;
    }

    public GetVODSeriesOccurrencesByVODSeriesIdsUseCaseArgs(int vodNetworkId, String vodSeriesId, GroupingCriterion<OnDemandSeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> groupingCriterion, String selectedSeriesId) {
        // The determiner pairs the lookup's network id with the separately given selected series
        // id.
        super(groupingCriterion, new OnDemandSeriesOccurrenceListItemVMSelectionDeterminer(vodNetworkId, selectedSeriesId));
        this.vodNetworkId = vodNetworkId;
        this.vodSeriesId = vodSeriesId;
    }

    @Override
    public int hashCode() {
        // This is a plain int sum that wraps on overflow: network 5 with series "abc" (hash 96354)
        // gives 96359. A null vodSeriesId throws NullPointerException here and in equals.
        return vodNetworkId + vodSeriesId.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || o.getClass() != this.getClass()) return false;

        GetVODSeriesOccurrencesByVODSeriesIdsUseCaseArgs args = ((GetVODSeriesOccurrencesByVODSeriesIdsUseCaseArgs)o);
        return vodNetworkId == args.vodNetworkId && vodSeriesId.equals(args.vodSeriesId);
    }

    @Override
    public <T> T accept(GetVODOccurrencesUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
