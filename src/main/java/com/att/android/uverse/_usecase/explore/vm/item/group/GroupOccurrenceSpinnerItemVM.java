package com.att.android.uverse._usecase.explore.vm.item.group;

/**
 * Represents an item to be displayed in a spinner showing all OccurrenceGroups in a list
 */
public interface GroupOccurrenceSpinnerItemVM {

    /**
     * @return
     *      The title to display/represent this group of occurrences
     */
    String getGroupTitle();

    /**
     * @return
     *      The index to return in case this group is currently selected
     */
    int getGroupIndexArgument();
}
