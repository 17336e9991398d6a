/*
 * Abstract base for recordings occurrence arguments, typed by the same three view-model parameters
 * as its superclass. It adds a visitor hook for GetRecordingsOccurrencesUseCaseArgsVisitor and
 * makes equals and hashCode abstract, so each subclass must define its own identity. A shared
 * EMPTY instance serves as a placeholder that dispatches to its own visit overload.
 */
package com.att.android.uverse.usecase.explore.show.occurrences;

import com.att.android.uverse._usecase.explore.vm.group.GroupingCriterion;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.selection.BroadcastOccurrenceListItemVMSelectionDeterminer;

public abstract class GetRecordingsOccurrencesUseCaseArgs<B extends TimedOccurrenceListItemVM<S, SA>, S extends BaseShowOccurrenceListItemVM<SA>, SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments>
        extends GetGroupedSortedBroadcastOccurrencesUseCaseArgs<B, S, SA> {
    /**
     * Declared with the raw type because the empty subclass fixes the type parameters to the base
     * view-model types.
     */
    public static final GetRecordingsOccurrencesUseCaseArgs EMPTY =
            new GetRecordingsOccurrencesUseCaseArgs.EmptyGetRecordingsOccurrencesUseCaseArgs();

    public GetRecordingsOccurrencesUseCaseArgs(GroupingCriterion<B, S, SA> spec, BroadcastOccurrenceListItemVMSelectionDeterminer<B, S, SA> selectionDeterminer) {
        super(spec, selectionDeterminer);
    }

    /**
     * Concrete subclasses implement this as visitor.visit(this) so that the overload for their own
     * type is chosen.
     */
    public abstract <T> T accept(GetRecordingsOccurrencesUseCaseArgsVisitor<T> visitor);

    @Override
    public abstract boolean equals(Object o);

    @Override
    public abstract int hashCode();

    public static final class EmptyGetRecordingsOccurrencesUseCaseArgs
            extends GetRecordingsOccurrencesUseCaseArgs<TimedOccurrenceListItemVM<BaseShowOccurrenceListItemVM<BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments>, BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments>, BaseShowOccurrenceListItemVM<BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments>, BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments> {

        private EmptyGetRecordingsOccurrencesUseCaseArgs() {
            // Passes null for both the grouping spec and the selection determiner, so any code
            // that reads them from EMPTY gets null.
            super(null, null);
        }

        @Override
        public <T> T accept(GetRecordingsOccurrencesUseCaseArgsVisitor<T> visitor) {
            return visitor.visit(this);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Any two instances of this class compare equal; within this code, the private
            // constructor is used only to create EMPTY.
            if (o == null || getClass() != o.getClass()) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return 0;
        }
    }
}
