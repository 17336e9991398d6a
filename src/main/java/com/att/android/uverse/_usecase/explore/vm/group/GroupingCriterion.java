/*
 * Immutable pairing of a comparator and a grouper that agree on broadcast item type B, show item
 * type S and argument type SA. GroupingCriteria builds the instances, and callers read both parts
 * through the getters.
 */
package com.att.android.uverse._usecase.explore.vm.group;

import com.att.android.uverse._usecase.explore.vm.item.broadcast.BroadcastOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.sort.BroadcastOccurrenceListItemVMsComparator;

import java.io.Serializable;

public class GroupingCriterion<B extends BroadcastOccurrenceListItemVM<S, SA>, S extends BaseShowOccurrenceListItemVM<SA>, SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments> implements Serializable {

    /**
     * The wildcards leave the comparator's and grouper's remaining type parameters open, so a
     * criterion can use different sort-key and group-key types.
     */
    private final BroadcastOccurrenceListItemVMsComparator<B, S, SA, ?, ?> listItemVMsComparator;
    private final SortedBroadcastOccurrenceListItemVMsGrouper<B, S, SA, ?, ?> listItemVMsGrouper;

    /**
     * Both arguments are stored as given, with no null check.
     */
    public GroupingCriterion(BroadcastOccurrenceListItemVMsComparator<B, S, SA, ?, ?> listItemVMsComparator,
                             SortedBroadcastOccurrenceListItemVMsGrouper<B, S, SA, ?, ?> listItemVMsGrouper) {
        this.listItemVMsComparator = listItemVMsComparator;
        this.listItemVMsGrouper = listItemVMsGrouper;
    }

    public BroadcastOccurrenceListItemVMsComparator<B, S, SA, ?, ?> getListItemVMsComparator() {
        return listItemVMsComparator;
    }

    public SortedBroadcastOccurrenceListItemVMsGrouper<B, S, SA, ?, ?> getListItemVMsGrouper() {
        return listItemVMsGrouper;
    }
}
