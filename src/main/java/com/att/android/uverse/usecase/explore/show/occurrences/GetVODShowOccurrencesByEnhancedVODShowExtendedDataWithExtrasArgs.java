/*
 * Holds the arguments for fetching on-demand show occurrences from an already loaded
 * EnhancedVODShowExtendedDataWithExtras, together with a grouping criterion. The selection
 * determiner is built from that object's network and show ids. Equality and hashing delegate to
 * that object alone. accept hands the instance to the visitor overload for this type.
 */
package com.att.android.uverse.usecase.explore.show.occurrences;

import com.att.android.uverse._usecase.explore.vm.group.GroupingCriterion;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.selection.OnDemandShowOccurrenceListItemVMSelectionDeterminer;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODShowExtendedDataWithExtras;

public class GetVODShowOccurrencesByEnhancedVODShowExtendedDataWithExtrasArgs extends GetVODShowOccurrencesUseCaseArgs {

    /**
     * Public and final, and it must be non-null because equals and hashCode call methods on it.
     */
    public final EnhancedVODShowExtendedDataWithExtras enhancedVODShowExtendedDataWithExtras;

    public GetVODShowOccurrencesByEnhancedVODShowExtendedDataWithExtrasArgs(EnhancedVODShowExtendedDataWithExtras enhancedVODShowExtendedDataWithExtras, GroupingCriterion<OnDemandShowOccurrenceListItemVM, ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> groupingCriterion) {
        // The ids are read from the argument while the super call is built, so a null argument
        // throws NullPointerException before any field is set.
        super(groupingCriterion, new OnDemandShowOccurrenceListItemVMSelectionDeterminer(enhancedVODShowExtendedDataWithExtras.getVODNetworkId(), enhancedVODShowExtendedDataWithExtras.getVODShowId()));
        this.enhancedVODShowExtendedDataWithExtras = enhancedVODShowExtendedDataWithExtras;
    }

    @Override
    public <T> T accept(GetVODOccurrencesUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetVODShowOccurrencesByEnhancedVODShowExtendedDataWithExtrasArgs that = (GetVODShowOccurrencesByEnhancedVODShowExtendedDataWithExtrasArgs) o;

        return enhancedVODShowExtendedDataWithExtras.equals(that.enhancedVODShowExtendedDataWithExtras);
    }

    @Override
    public int hashCode() {
        return enhancedVODShowExtendedDataWithExtras.hashCode();
    }
}
