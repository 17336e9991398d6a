package com.att.android.uverse._usecase.explore.vm.item.group;

import com.att.android.uverse._usecase.explore.vm.group.GroupingCriterion;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.BroadcastOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;

/**
 * Represents an item to display as an option in a group-by menu (should contain a broadcast grouping item)
 */
public interface GroupByMenuItemVM<B extends BroadcastOccurrenceListItemVM<S, SA>, S extends BaseShowOccurrenceListItemVM<SA>, SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments> {

    /**
     * @return
     *      A human-readable name/title for this item
     */
    String getName();

    /**
     * @return
     *      The grouping criteria that will be applied if this item is selected
     */
    GroupingCriterion<B, S, SA> getGroupingCriteriaArgument();
}
