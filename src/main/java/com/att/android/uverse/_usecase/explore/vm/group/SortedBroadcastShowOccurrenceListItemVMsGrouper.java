/*
 * Groups broadcast list items whose show view model is a plain show occurrence, using a value the
 * show fetcher reads from that show's arguments. The base class does the grouping: it compares
 * each item's value with the value of the item before it and starts a new group on any non-zero
 * compareTo result.
 */
package com.att.android.uverse._usecase.explore.vm.group;

import com.att.android.uverse._usecase.explore.vm.creation.GroupOccurrenceSpinnerItemVMCreator;
import com.att.android.uverse._usecase.explore.vm.creation.GroupOccurrenceToListItemVMConverter;
import com.att.android.uverse._usecase.explore.vm.item.argument_fetch.ArgumentFetcher;
import com.att.android.uverse._usecase.explore.vm.item.argument_fetch.ShowOccurrenceListItemVMArgumentFetcher;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.BroadcastOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM;

/**
 * An object that groups {@link com.att.android.uverse._usecase.explore.vm.item.broadcast.BroadcastOccurrenceListItemVM}s
 * that have a {@link ShowOccurrenceListItemVM}.
 * A grouper of the ShowOccurrenceListItemVM.
 *
 * @param <B> The type of the BroadcastOccurrenceListItemVM.
 * @param <V> The type of value.
 */
public class SortedBroadcastShowOccurrenceListItemVMsGrouper<B extends BroadcastOccurrenceListItemVM<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments>, V extends Comparable<V>>
        extends SortedBroadcastOccurrenceListItemVMsGrouper<B, ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments, ShowOccurrenceListItemVM.ShowOccurrenceArguments, V> {

    /**
     * Taking a show fetcher ties the fetcher's argument type to ShowOccurrenceArguments, which is
     * what fetchGroupValue passes to it.
     */
    public SortedBroadcastShowOccurrenceListItemVMsGrouper(ShowOccurrenceListItemVMArgumentFetcher<V> argumentFetcher,
                                        GroupOccurrenceSpinnerItemVMCreator<V> groupOccurrenceSpinnerItemVMCreator,
                                        GroupOccurrenceToListItemVMConverter<ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments, V> groupOccurrenceToListItemVMConverter) {
        super(argumentFetcher,groupOccurrenceSpinnerItemVMCreator,groupOccurrenceToListItemVMConverter);
    }

    /**
     * The key comes from the nested show view model's arguments; with the name fetcher,
     * String.compareTo is case-sensitive, so adjacent items named News and news fall into separate
     * groups.
     */
    @Override
    protected V fetchGroupValue(B broadcastOccurrenceListItemVM, ArgumentFetcher<ShowOccurrenceListItemVM.ShowOccurrenceArguments, V> argumentFetcher) {
        return argumentFetcher.fetch(broadcastOccurrenceListItemVM.getShowOccurrenceVM().getArguments());
    }
}
