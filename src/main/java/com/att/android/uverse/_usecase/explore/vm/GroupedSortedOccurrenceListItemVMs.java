package com.att.android.uverse._usecase.explore.vm;

import com.att.android.uverse._usecase.explore.vm.item.broadcast.BroadcastOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.group.GroupOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.group.GroupOccurrenceSpinnerItemVM;
import com.att.android.uverse._usecase.explore.vm.item.group.GroupOccurrenceSpinnerItemVMImpl;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.selection.BroadcastOccurrenceListItemVMSelectionDeterminer;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds occurrence items in groups, each with a header item. It also records where the first item
 * picked by the determiner sits, both counting header rows and not. Items keep insertion order, so
 * callers must add them already sorted and only after calling newGroup.
 */
public class GroupedSortedOccurrenceListItemVMs<B extends BroadcastOccurrenceListItemVM<S, SA>, S extends BaseShowOccurrenceListItemVM<SA>, SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments> {

    /**
     * Spinner value of the "All" entry, and the groupIndex that means every group together.
     */
    public static final int ALL_GROUPS = -1;

    /* Dummy BroadcastOccurrenceListItemVMSelectionDeterminer in case null is passed in as a determiner */
    private final BroadcastOccurrenceListItemVMSelectionDeterminer<B, S, SA>
            dummyBroadcastOccurrenceListItemVMSelectionDeterminer =
            new BroadcastOccurrenceListItemVMSelectionDeterminer<B, S, SA>() {
                // Never selects anything. It is used when no determiner is given and after the
                // first match.
                @Override
                public boolean isEmpty() {
                    return true;
                }

                @Override
                public boolean shouldBeSelected(B broadcastOccurrenceListItemVM) {
                    return false;
                }
            };

    private final List<Group> groupsList = new ArrayList<>();

    /**
     * Counters give the next item's position. The selected indexes default to the first item of
     * the first group. With headers that is 1, because the header sits at 0. Example: A header,
     * a1, a2, B header, b1; selecting b1 gives 2 without headers and 4 with headers.
     */
    private int numberOfListItemVMsExcludeHeaders = 0;
    private int numberOfListItemVMsIncludeHeaders = 0;
    private int selectedListItemVMIndexExcludeGroupHeaders = 0;
    private int selectedListItemVMIndexIncludeGroupHeaders = 1;

    private BroadcastOccurrenceListItemVMSelectionDeterminer<B, S, SA> broadcastOccurrenceListItemVMSelectionDeterminer;
    private Group currentGroup;

    public GroupedSortedOccurrenceListItemVMs(BroadcastOccurrenceListItemVMSelectionDeterminer<B, S, SA> broadcastOccurrenceListItemVMSelectionDeterminer) {
        // Set determiner to dummy determiner if broadcastOccurrenceListItemVMSelectionDeterminer is null
        this.broadcastOccurrenceListItemVMSelectionDeterminer = broadcastOccurrenceListItemVMSelectionDeterminer == null ?
                dummyBroadcastOccurrenceListItemVMSelectionDeterminer : broadcastOccurrenceListItemVMSelectionDeterminer;
    }

    /**
     * Later items belong to this group until the next newGroup. The header adds a row only to the
     * header-inclusive count.
     */
    public void newGroup(GroupOccurrenceSpinnerItemVM groupOccurrenceSpinnerItemVM, GroupOccurrenceListItemVM<S, SA> groupOccurrenceListItemVM) {
        currentGroup = new Group(groupOccurrenceListItemVM, groupOccurrenceSpinnerItemVM);
        groupsList.add(currentGroup);
        numberOfListItemVMsIncludeHeaders++;
    }

    /**
     * currentGroup is null until newGroup has been called.
     */
    public void addBroadcastOccurrenceListItemVM(B broadcastOccurrenceListItemVM) {
        // Add show to current group
        currentGroup.addBroadcastOccurrenceListItemVM(broadcastOccurrenceListItemVM);

        // Check if broadcast occurrence matches selection
        if (broadcastOccurrenceListItemVMSelectionDeterminer.shouldBeSelected(broadcastOccurrenceListItemVM)) {

            // Positions are read before the counters are incremented, so they are zero-based
            // positions of this item.
            selectedListItemVMIndexExcludeGroupHeaders = numberOfListItemVMsExcludeHeaders;

            selectedListItemVMIndexIncludeGroupHeaders = numberOfListItemVMsIncludeHeaders;
            // Change the reference of broadcastOccurrenceListItemVMSelectionDeterminer variable to dummy one
            broadcastOccurrenceListItemVMSelectionDeterminer =
                    dummyBroadcastOccurrenceListItemVMSelectionDeterminer;
        }

        numberOfListItemVMsExcludeHeaders++;
        numberOfListItemVMsIncludeHeaders++;
    }

    public int getSelectedListItemVMIndex(boolean containHeaders) {
        return containHeaders ? selectedListItemVMIndexIncludeGroupHeaders : selectedListItemVMIndexExcludeGroupHeaders;
    }

    /**
     * True only when no group was started; a group with no items still makes this false.
     */
    public boolean isEmpty() {
        return groupsList.isEmpty();
    }

    public List<GroupOccurrenceSpinnerItemVM> getGroupOccurrenceSpinnerItemVMs() {

        List<GroupOccurrenceSpinnerItemVM> groupOccurrenceSpinnerItemVMs = new ArrayList<>();
        // The "All" entry comes first, followed by one entry per group in creation order.
        groupOccurrenceSpinnerItemVMs.add(new GroupOccurrenceSpinnerItemVMImpl("All",
                                                                               ALL_GROUPS));

        for (Group group : groupsList) {
            groupOccurrenceSpinnerItemVMs.add(group.getGroupOccurrenceSpinnerItemVM());
        }
        return groupOccurrenceSpinnerItemVMs;
    }

    /**
     * @param groupIndex
     *            use integer defined above or index in getGroupOccurrenceSpinnerItemVMs list
     */
    public List<OccurrenceListItemVM<S, SA>> getOccurrenceListItemVMsWithGroupHeaders(int groupIndex) {

        // Return group header + shows in group as a list if group index is not ALL Group.
        if (groupIndex != ALL_GROUPS) {
            // groupIndex indexes the groups in creation order from 0; any other out-of-range value
            // throws IndexOutOfBoundsException. The result is a fresh copy.
            return new ArrayList<OccurrenceListItemVM<S, SA>>(groupsList.get(groupIndex).getOccurrenceListItemVMsWithGroupHeader());
        }

        // Return all shows in all group if a ALL group is selected. Combine all of them in a single list and return.
        List<OccurrenceListItemVM<S, SA>> occurrenceListItemVMs = new ArrayList<>();
        // Each header precedes its items, so positions match the header-inclusive selected index.
        for (Group group : groupsList) {
            occurrenceListItemVMs.addAll(group.getOccurrenceListItemVMsWithGroupHeader());
        }
        return occurrenceListItemVMs;
    }

    /**
     * @param groupIndex
     *            use integer defined above or index in getGroupOccurrenceSpinnerItemVMs list
     */
    public List<OccurrenceListItemVM<S, SA>> getOccurrenceListItemVMsWithoutGroupHeaders(int groupIndex) {

        // Return shows in single group as a list if group index is not ALL Group.
        if (groupIndex != ALL_GROUPS) {
            return new ArrayList<OccurrenceListItemVM<S, SA>>(groupsList.get(groupIndex).getOccurrenceListItemVMsWithoutGroupHeader());
        }

        // Return all shows in all group if a ALL group is selected. Combine all of them in a single list and return.
        List<OccurrenceListItemVM<S, SA>> occurrenceListItemVMs = new ArrayList<>();
        // Positions in this combined list match the header-exclusive selected index.
        for (Group group : groupsList) {
            occurrenceListItemVMs.addAll(group.getOccurrenceListItemVMsWithoutGroupHeader());
        }

        return occurrenceListItemVMs;
    }

    /**
     * @param groupIndex
     *            use integer defined above or index in getGroupOccurrenceSpinnerItemVMs list
     */
    public List<B> getBroadcastOccurrenceListItemVMsWithoutGroupHeaders(int groupIndex) {

        // Return shows in single group as a list if group index is not ALL Group.
        if (groupIndex != ALL_GROUPS) {
            return new ArrayList<B>(groupsList.get(groupIndex).getBroadcastOccurrenceListItemVMsWithoutGroupHeader());
        }

        // Return all shows in all group if a ALL group is selected. Combine all of them in a single list and return.
        List<B> broadcastOccurrenceListItemVMs = new ArrayList<>();

        for (Group group : groupsList) {
            broadcastOccurrenceListItemVMs.addAll(group.getBroadcastOccurrenceListItemVMsWithoutGroupHeader());
        }

        return broadcastOccurrenceListItemVMs;
    }

    /**
     * One header item, its spinner entry and its items in insertion order.
     */
    class Group {
        final GroupOccurrenceSpinnerItemVM groupOccurrenceSpinnerItemVM;
        final GroupOccurrenceListItemVM<S, SA> groupOccurrenceListItemVM;
        final List<B> sortedBroadcastOccurrenceListItemVMs;

        Group(GroupOccurrenceListItemVM<S, SA> groupOccurrenceListItemVM, GroupOccurrenceSpinnerItemVM groupOccurrenceSpinnerItemVM) {
            this.groupOccurrenceSpinnerItemVM = groupOccurrenceSpinnerItemVM;
            this.groupOccurrenceListItemVM = groupOccurrenceListItemVM;

            sortedBroadcastOccurrenceListItemVMs = new ArrayList<>();
        }

        void addBroadcastOccurrenceListItemVM(B broadcastOccurrenceListItemVM) {
            sortedBroadcastOccurrenceListItemVMs.add(broadcastOccurrenceListItemVM);
        }

        GroupOccurrenceSpinnerItemVM getGroupOccurrenceSpinnerItemVM() {
            return groupOccurrenceSpinnerItemVM;
        }

        GroupOccurrenceListItemVM<S, SA> getGroupOccurrenceListItemVM() {
            return groupOccurrenceListItemVM;
        }

        List<OccurrenceListItemVM<S, SA>> getOccurrenceListItemVMsWithGroupHeader() {
            List<OccurrenceListItemVM<S, SA>> occurrenceListItemVMs = new ArrayList<>();
            // The header always comes before the group's items.
            occurrenceListItemVMs.add(groupOccurrenceListItemVM);
            occurrenceListItemVMs.addAll(sortedBroadcastOccurrenceListItemVMs);
            return occurrenceListItemVMs;
        }

        List<OccurrenceListItemVM<S, SA>> getOccurrenceListItemVMsWithoutGroupHeader() {
            List<OccurrenceListItemVM<S, SA>> occurrenceListItemVMs = new ArrayList<>();
            occurrenceListItemVMs.addAll(sortedBroadcastOccurrenceListItemVMs);
            return occurrenceListItemVMs;
        }

        List<B> getBroadcastOccurrenceListItemVMsWithoutGroupHeader() {
            // A copy is returned, so callers cannot change the group's items.
            return new ArrayList<>(sortedBroadcastOccurrenceListItemVMs);
        }
    }

}
