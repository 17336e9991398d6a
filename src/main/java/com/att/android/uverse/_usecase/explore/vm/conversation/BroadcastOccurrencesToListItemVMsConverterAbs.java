/*
 * Template that turns a list of source occurrences into list item view models, one per element, by
 * calling four subclass hooks for each element. The final list-level convert handles null and
 * empty input, then passes each element to the private convert. That method builds the inner
 * arguments, the inner item, the click data and finally the outer item that wraps them. Subclasses
 * reach the shared args factory through its getter.
 */
package com.att.android.uverse._usecase.explore.vm.conversation;

import com.att.android.uverse._usecase.explore.vm.item.broadcast.BroadcastOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgsFactory;

import java.util.ArrayList;
import java.util.List;

public abstract class BroadcastOccurrencesToListItemVMsConverterAbs<SO, VM extends BroadcastOccurrenceListItemVM<E, G>, E extends BaseShowOccurrenceListItemVM<G>, G extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments>
    implements BroadcastOccurrencesToListItemVMsConverter<SO, VM, E, G>
{
    /**
     * Held for subclasses; this class only stores it and hands it out through the getter.
     */
    private final GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory;

    protected BroadcastOccurrencesToListItemVMsConverterAbs(GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory) {
        this.getEnhancedShowUseCaseArgsFactory = getEnhancedShowUseCaseArgsFactory;
    }

    @Override
    public final List<VM> convert(List<SO> showOccurrences) {
        // Null and empty input both yield a new, mutable empty list rather than null.
        if (showOccurrences == null || showOccurrences.isEmpty()) {
            return new ArrayList<>();
        }

        // The output keeps the input's order and size; null elements are passed to the hooks
        // unchanged.
        List<VM> vms = new ArrayList<>(showOccurrences.size());
        for(SO showOccurrence : showOccurrences) {
            vms.add(convert(showOccurrence));
        }
        return vms;
    }

    /**
     * Java evaluates arguments left to right, so for each element the hooks run in this order:
     * arguments, inner item (given those arguments), click data, then the outer item.
     */
    private VM convert(SO showOccurrence) {
        return createBroadcastShowOccurrenceListITemVM(
            showOccurrence,
            createShowOccurrenceListItemVM(
                showOccurrence,
                createShowOccurrenceListItemVMArguments(showOccurrence)
            ),
            createClickEventHandlingData(showOccurrence)
        );
    }

    protected abstract G createShowOccurrenceListItemVMArguments(SO showOccurrence);
    protected abstract E createShowOccurrenceListItemVM(SO showOccurrence, G args);
    protected abstract VM createBroadcastShowOccurrenceListITemVM(SO showOccurrence, E showOccurrenceListItemVM, GetEnhancedShowUseCaseArgs clickEventHandlingData);
    protected abstract GetEnhancedShowUseCaseArgs createClickEventHandlingData(SO showOccurrence);

    protected GetEnhancedShowUseCaseArgsFactory getGetEnhancedShowUseCaseArgsFactory() {
        return getEnhancedShowUseCaseArgsFactory;
    }
}
