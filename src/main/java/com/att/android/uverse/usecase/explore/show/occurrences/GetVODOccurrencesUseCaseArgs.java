/*
 * Abstract base for on-demand occurrence arguments, typed by the same three view-model parameters
 * as its superclass. The first parameter is bounded by OnDemandOccurrenceListItemVM rather than a
 * timed item. It adds a visitor hook for GetVODOccurrencesUseCaseArgsVisitor and makes equals and
 * hashCode abstract so each subclass defines its own identity. A shared EMPTY instance dispatches
 * to its own visit overload.
 */
package com.att.android.uverse.usecase.explore.show.occurrences;

import com.att.android.uverse._usecase.explore.vm.group.GroupingCriterion;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.selection.BroadcastOccurrenceListItemVMSelectionDeterminer;

public abstract class GetVODOccurrencesUseCaseArgs<B extends OnDemandOccurrenceListItemVM<S, SA>, S extends BaseShowOccurrenceListItemVM<SA>, SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments>
       extends GetGroupedSortedBroadcastOccurrencesUseCaseArgs<B, S, SA> {
    /**
     * Declared with the raw type because the empty subclass fixes the type parameters to the base
     * view-model types.
     */
    public static final GetVODOccurrencesUseCaseArgs EMPTY =
            new GetVODOccurrencesUseCaseArgs.EmptyGetVODOccurrencesUseCaseArgs();

    public GetVODOccurrencesUseCaseArgs(GroupingCriterion<B, S, SA> spec, BroadcastOccurrenceListItemVMSelectionDeterminer<B, S, SA> selectionDeterminer) {
        super(spec, selectionDeterminer);
    }

    /**
     * Subclasses implement this as visitor.visit(this) so that the overload for their own type is
     * chosen.
     */
    public abstract <T> T accept(GetVODOccurrencesUseCaseArgsVisitor<T> visitor);

    @Override
    public abstract boolean equals(Object o);

    @Override
    public abstract int hashCode();

    public static final class EmptyGetVODOccurrencesUseCaseArgs
            extends GetVODOccurrencesUseCaseArgs<OnDemandOccurrenceListItemVM<BaseShowOccurrenceListItemVM<BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments>, BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments>, BaseShowOccurrenceListItemVM<BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments>, BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments> {

        private EmptyGetVODOccurrencesUseCaseArgs() {
            // Passes null for both the grouping spec and the selection determiner, so reading
            // either from EMPTY gives null.
            super(null, null);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // All instances of this class compare equal; within this code, the private constructor
            // is used only to create EMPTY.
            if (o == null || getClass() != o.getClass()) return false;

            return true;
        }

        @Override
        public <T> T accept(GetVODOccurrencesUseCaseArgsVisitor<T> visitor) {
            return visitor.visit(this);
        }

        @Override
        public int hashCode() {
            // A constant hash is consistent with equals, since every instance of this class is
            // equal to every other.
            return 0;
        }
    }
}
