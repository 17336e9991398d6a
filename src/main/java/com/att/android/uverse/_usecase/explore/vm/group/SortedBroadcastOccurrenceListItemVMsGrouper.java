package com.att.android.uverse._usecase.explore.vm.group;

import com.att.android.uverse._usecase.explore.vm.GroupedSortedOccurrenceListItemVMs;
import com.att.android.uverse._usecase.explore.vm.creation.GroupOccurrenceSpinnerItemVMCreator;
import com.att.android.uverse._usecase.explore.vm.creation.GroupOccurrenceToListItemVMConverter;
import com.att.android.uverse._usecase.explore.vm.item.argument_fetch.ArgumentFetcher;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.BroadcastOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.selection.BroadcastOccurrenceListItemVMSelectionDeterminer;

import java.io.Serializable;
import java.util.List;

/**
 * An object that groups {@link com.att.android.uverse._usecase.explore.vm.item.broadcast.BroadcastOccurrenceListItemVM}s.
 * A grouper that selects grouping value with the {@link ArgumentFetcher}.
 *
 * @param <B>  The type of the BroadcastOccurrenceListItemVM.
 * @param <S>  The type of the BaseShowOccurrenceListItemVM.
 * @param <SA> The type of arguments type of the BaseShowOccurrenceListItemVM.
 * @param <A>  The type of arguments.
 * @param <V>  The type of value.
 */
public abstract class SortedBroadcastOccurrenceListItemVMsGrouper<B extends BroadcastOccurrenceListItemVM<S, SA>, S extends BaseShowOccurrenceListItemVM<SA>, SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments, A, V extends Comparable<V>> implements Serializable {

    /**
     * Supplies the value that decides group membership; it is called several times per item, so it
     * should return the same value for the same item each time.
     */
    private final ArgumentFetcher<A, V> argumentFetcher;
    /**
     * Builds the spinner item that heads each group from the group value and the group's position.
     */
    private final GroupOccurrenceSpinnerItemVMCreator<V> groupOccurrenceSpinnerItemVMCreator;
    private final GroupOccurrenceToListItemVMConverter<S, SA, V> groupOccurrenceToListItemVMConverter;

    /**
     * Subclasses pass narrowed fetcher types so that the fetcher's argument type matches what
     * their fetchGroupValue reads.
     */
    protected SortedBroadcastOccurrenceListItemVMsGrouper(ArgumentFetcher<A, V> argumentFetcher,
                                                          GroupOccurrenceSpinnerItemVMCreator<V> groupOccurrenceSpinnerItemVMCreator,
                                                          GroupOccurrenceToListItemVMConverter<S, SA, V> groupOccurrenceToListItemVMConverter) {
        this.argumentFetcher = argumentFetcher;
        this.groupOccurrenceSpinnerItemVMCreator = groupOccurrenceSpinnerItemVMCreator;
        this.groupOccurrenceToListItemVMConverter = groupOccurrenceToListItemVMConverter;
    }

    /**
     * Creates groups for broadcastOccurrenceListItemVMs. Every group is presented by a spinner item VM
     * and the list of broadcastOccurrenceListItemVMs for this particular group.
     *
     * @param broadcastOccurrenceListItemVMs                  The list of broadcastOccurrenceListItemVMs to group.
     * @param broadcastOccurrenceListItemVMSelectionDeterminer The determiner that gets selection values based on broadcastOccurrenceListItemVMs.
     * @return The grouped broadcastOccurrenceListItemVMs.
     */
    public GroupedSortedOccurrenceListItemVMs<B, S, SA> groupOccurrenceListItemVMs(List<B> broadcastOccurrenceListItemVMs,
                                                                                   BroadcastOccurrenceListItemVMSelectionDeterminer<B, S, SA> broadcastOccurrenceListItemVMSelectionDeterminer) {
        // Returns before get(0) so that an empty list yields an empty result instead of throwing.
        if (broadcastOccurrenceListItemVMs.isEmpty()) {
            return new GroupedSortedOccurrenceListItemVMs<>(broadcastOccurrenceListItemVMSelectionDeterminer);
        }
        int broadcastOccurrenceListItemVMSize = broadcastOccurrenceListItemVMs.size();
        GroupedSortedOccurrenceListItemVMs<B, S, SA> result = new GroupedSortedOccurrenceListItemVMs<>(broadcastOccurrenceListItemVMSelectionDeterminer);

        // Groups are numbered from 0 in the order they first appear.
        int groupPosition = 0;
        int broadcastOccurrenceIndex = 0;
        // Each outer pass starts from the first item of a new group.
        B currentBroadcastOccurrenceListItemVM = broadcastOccurrenceListItemVMs.get(broadcastOccurrenceIndex);
        while (true) {
            // The group is opened before its first item is added. Group values are not merged
            // across the list, so the input must already be sorted by them. For example, values A,
            // A, B, A give three groups: A at 0, B at 1 and A again at 2.
            result.newGroup(groupOccurrenceSpinnerItemVMCreator.create(fetchGroupValue(currentBroadcastOccurrenceListItemVM, argumentFetcher), groupPosition++),
                    groupOccurrenceToListItemVMConverter.convert(fetchGroupValue(currentBroadcastOccurrenceListItemVM, argumentFetcher)));
            result.addBroadcastOccurrenceListItemVM(currentBroadcastOccurrenceListItemVM);
            // The last item started its own group, so there is nothing left to compare.
            if (++broadcastOccurrenceIndex >= broadcastOccurrenceListItemVMSize) {
                return result;
            }

            // Reading this item is safe because the check above ensures the index is still in
            // range.
            B nextBroadcastOccurrenceListItemVM = broadcastOccurrenceListItemVMs.get(broadcastOccurrenceIndex);
            // Each item is compared with its predecessor.
            while (isBroadcastOccurrenceVMsInTheSameGroup(currentBroadcastOccurrenceListItemVM, nextBroadcastOccurrenceListItemVM)) {

                // An equal value keeps the item in the group that is currently open.
                result.addBroadcastOccurrenceListItemVM(nextBroadcastOccurrenceListItemVM);
                // Stops at the end of the list; the check after the loop then returns.
                if (++broadcastOccurrenceIndex >= broadcastOccurrenceListItemVMSize) {
                    break;
                }
                // Moving current forward means each item is compared with its predecessor, not
                // with the group's first item.
                currentBroadcastOccurrenceListItemVM = nextBroadcastOccurrenceListItemVM;
                nextBroadcastOccurrenceListItemVM = broadcastOccurrenceListItemVMs.get(broadcastOccurrenceIndex);
            }
            // Reaching this point without being at the end means the next item's value differs, so
            // it opens the next group.
            if (broadcastOccurrenceIndex >= broadcastOccurrenceListItemVMSize) {
                return result;
            }
            currentBroadcastOccurrenceListItemVM = nextBroadcastOccurrenceListItemVM;
        }
    }

    /**
     * Fetches a value for grouping.
     *
     * @param broadcastOccurrenceListItemVM The occurrence from where to get a value.
     * @param argumentFetcher               The argument fetcher used for getting a particular value.
     * @return The calculated value from the fetcher for the particular occurrence.
     */
    protected abstract V fetchGroupValue(B broadcastOccurrenceListItemVM, ArgumentFetcher<A, V> argumentFetcher);

    /**
     * Checks if two broadcastOccurrenceListItemVMs are in the same group.
     *
     * @param broadcastOccurrenceListItemVM         The first occurrence to check.
     * @param otherBroadcastOccurrenceListItemVM    The second occurrence to check.
     * @return @true if they are in the same group, @false ortherwise.
     */
    private boolean isBroadcastOccurrenceVMsInTheSameGroup(B broadcastOccurrenceListItemVM, B otherBroadcastOccurrenceListItemVM) {
        // Uses compareTo, not equals, so values that compare as 0 share a group. A null group
        // value on the left throws a NullPointerException.
        return fetchGroupValue(broadcastOccurrenceListItemVM, argumentFetcher).compareTo(fetchGroupValue(otherBroadcastOccurrenceListItemVM, argumentFetcher)) == 0;
    }
}
