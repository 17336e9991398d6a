/*
 * Narrows the base arguments to on-TV sources whose items are timed occurrences, and lets callers
 * branch on the concrete kind through a visitor instead of type checks. Every concrete subclass
 * must supply accept, equals and hashCode, since they are declared abstract here, so instances can
 * be compared by value. A shared empty instance stands for having no show or series to look up.
 */
package com.att.android.uverse.usecase.explore.show.occurrences;

import com.att.android.uverse._usecase.explore.vm.group.GroupingCriterion;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.selection.BroadcastOccurrenceListItemVMSelectionDeterminer;

public abstract class GetOnTVOccurrencesUseCaseArgs<B extends TimedOccurrenceListItemVM<S, SA>,
        S extends BaseShowOccurrenceListItemVM<SA>,
        SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments>
        extends GetGroupedSortedBroadcastOccurrencesUseCaseArgs<B, S, SA> {

    /**
     * Built once through a private constructor, so it is the only instance of its class; it
     * carries null for both the criterion and the determiner.
     */
    public static final GetOnTVOccurrencesUseCaseArgs EMPTY = new EmptyGetOnTVOccurrencesUseCaseArgs();

    /**
     * @param groupingCriteria                            the grouping criteria to be applied to the broadcast occurrence list items.
     * @param broadcastOccurrenceListItemVMSelectionDeterminer used to determine the selected broadcast occurrence
     *                                                         list item; may be null.
     */
    public GetOnTVOccurrencesUseCaseArgs(GroupingCriterion<B, S, SA> groupingCriteria,
            BroadcastOccurrenceListItemVMSelectionDeterminer<B, S, SA> broadcastOccurrenceListItemVMSelectionDeterminer) {
        super(groupingCriteria, broadcastOccurrenceListItemVMSelectionDeterminer);
    }

    public abstract <T> T accept(GetOnTVOccurrencesUseCaseArgsVisitor<T> visitor);

    public final static class EmptyGetOnTVOccurrencesUseCaseArgs
            extends GetOnTVOccurrencesUseCaseArgs<
                TimedOccurrenceListItemVM<
                    BaseShowOccurrenceListItemVM<BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments>,
                BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments>,
                BaseShowOccurrenceListItemVM<BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments>,
                BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments> {

        private EmptyGetOnTVOccurrencesUseCaseArgs() {
            super(null, null);
        }

        @Override
        public <T> T accept(GetOnTVOccurrencesUseCaseArgsVisitor<T> visitor) {
            // Dispatches to the visitor overload for the empty case, chosen at compile time from
            // the static type of this.
            return visitor.visit(this);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null) return false;
            // Any object of exactly this class counts as equal, and hashCode returns a constant 0,
            // which keeps the equals and hashCode contract.
            return obj.getClass() == this.getClass();
        }

        @Override
        public int hashCode() {
            return 0;
        }
    }

    @Override
    public abstract boolean equals(Object obj);

    @Override
    public abstract int hashCode();
}
