/*
 * Holds the arguments for fetching on-demand show occurrences by a network id and show id pair,
 * with a grouping criterion. The same two ids build the selection determiner and also define
 * equality and hashing. The grouping criterion plays no part in either.
 */
package com.att.android.uverse.usecase.explore.show.occurrences;

import com.att.android.uverse._usecase.explore.vm.group.GroupingCriterion;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.selection.OnDemandShowOccurrenceListItemVMSelectionDeterminer;

public class GetVODShowOccurrencesByVODShowIdsUseCaseArgs extends GetVODShowOccurrencesUseCaseArgs {

    final int vodNetworkId;
    final String vodShowId;

    public GetVODShowOccurrencesByVODShowIdsUseCaseArgs(int vodNetworkId,  String vodShowId, GroupingCriterion<OnDemandShowOccurrenceListItemVM, ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> groupingCriterion) {
        super(groupingCriterion, new OnDemandShowOccurrenceListItemVMSelectionDeterminer(vodNetworkId, vodShowId));
        this.vodNetworkId = vodNetworkId;
        this.vodShowId = vodShowId;
    }

    @Override
    public int hashCode() {
        // This is an int sum that wraps on overflow: network 5 with show id "abc" (hash 96354)
        // gives 96359. A null vodShowId throws NullPointerException.
        return vodNetworkId + vodShowId.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || o.getClass() != this.getClass()) return false;

        GetVODShowOccurrencesByVODShowIdsUseCaseArgs args = ((GetVODShowOccurrencesByVODShowIdsUseCaseArgs)o);
        return vodNetworkId == args.vodNetworkId && vodShowId.equals(args.vodShowId);
    }

    @Override
    public <T> T accept(GetVODOccurrencesUseCaseArgsVisitor<T> visitor) {
        // Double dispatch picks the visitor's overload for this type and returns its result.
        return visitor.visit(this);
    }
}
