package com.att.android.uverse._usecase.explore.vm.item.group;

/**
 * An item to display in an occurrence grouping spinner (should wrap an occurrence list item group)
 */
public class GroupOccurrenceSpinnerItemVMImpl implements GroupOccurrenceSpinnerItemVM {

    private final String groupTitle;

    private final int groupIndexArgument;

    /**
     * @param groupTitle
     *      The title to display/represent this group of occurrences
     * @param groupIndexArgument
     *      The index to return in case this group is currently selected
     */
    public GroupOccurrenceSpinnerItemVMImpl(String groupTitle, int groupIndexArgument) {

        this.groupTitle = groupTitle;

        this.groupIndexArgument = groupIndexArgument;
    }

    @Override
    public String getGroupTitle() {

        return groupTitle;
    }

    @Override
    public int getGroupIndexArgument() {

        return groupIndexArgument;
    }

    /**
     * Adapters that display items through toString(), such as ArrayAdapter, show the group title.
     * Changing this changes the visible spinner text.
     */
    @Override
    public String toString() {

        return getGroupTitle();
    }
}
