package com.att.android.uverse._usecase.explore.vm.item.group;

import com.att.android.uverse._usecase.explore.vm.group.GroupingCriterion;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.BroadcastOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;

/**
 * Represents an item to be displayed as an option in a group-by menu
 */
public class GroupByMenuItemVMImpl<B extends BroadcastOccurrenceListItemVM<S, SA>, S extends BaseShowOccurrenceListItemVM<SA>, SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments> implements GroupByMenuItemVM<B, S, SA> {

    /**
     * Both fields are final and stored as given, null included, so a menu item cannot change after
     * construction. The selected criterion is read back through getGroupingCriteriaArgument().
     */
    private final String name;

    private final GroupingCriterion<B, S, SA> groupingCriteria;

    /**
     * @param name
     *      A human-readable name/title for this item
     * @param groupingCriteria
     *      The grouping criteria that will be applied if this item is selected
     */
    public GroupByMenuItemVMImpl(String name, GroupingCriterion<B, S, SA> groupingCriteria) {

        this.name = name;

        this.groupingCriteria = groupingCriteria;
    }

    @Override
    public String getName() {

        return name;
    }

    @Override
    public GroupingCriterion<B, S, SA> getGroupingCriteriaArgument() {

        return groupingCriteria;
    }
}
