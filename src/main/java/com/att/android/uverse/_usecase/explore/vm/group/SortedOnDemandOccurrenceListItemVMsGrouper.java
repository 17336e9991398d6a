package com.att.android.uverse._usecase.explore.vm.group;

import com.att.android.uverse._usecase.explore.vm.creation.GroupOccurrenceSpinnerItemVMCreator;
import com.att.android.uverse._usecase.explore.vm.creation.GroupOccurrenceToListItemVMConverter;
import com.att.android.uverse._usecase.explore.vm.item.argument_fetch.ArgumentFetcher;
import com.att.android.uverse._usecase.explore.vm.item.argument_fetch.OnDemandOccurrenceListItemVMArgumentFetcher;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;

/**
 * An object that groups {@link com.att.android.uverse._usecase.explore.vm.item.broadcast.BroadcastOccurrenceListItemVM}s.
 * A grouper that fetches the group value without any arguments of the occurrence.
 *
 * @param <B> The type of the BroadcastOccurrenceListItemVM.
 * @param <SA> The type of arguments type of the BaseShowOccurrenceListItemVM.
 * @param <V>  The type of value.
 */
public class SortedOnDemandOccurrenceListItemVMsGrouper<B extends TimedOccurrenceListItemVM<S, SA>, S extends BaseShowOccurrenceListItemVM<SA>, SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments, V extends Comparable<V>>
        extends SortedBroadcastOccurrenceListItemVMsGrouper<B, S, SA, Void, V> {

    /**
     * The fetcher takes Void, so it has no access to the item it is grouping.
     */
    public SortedOnDemandOccurrenceListItemVMsGrouper(OnDemandOccurrenceListItemVMArgumentFetcher<V> argumentFetcher,
                                    GroupOccurrenceSpinnerItemVMCreator<V> groupOccurrenceSpinnerItemVMCreator,
                                    GroupOccurrenceToListItemVMConverter<S, SA, V> groupOccurrenceToListItemVMConverter) {
        super(argumentFetcher, groupOccurrenceSpinnerItemVMCreator, groupOccurrenceToListItemVMConverter);
    }

    /**
     * The item is ignored and null is passed. A fetcher that returns the same value on every call
     * puts the whole list into one group at position 0.
     */
    @Override
    protected V fetchGroupValue(B broadcastOccurrenceListItemVM, ArgumentFetcher<Void, V> argumentFetcher) {
        return argumentFetcher.fetch(null);
    }
}
