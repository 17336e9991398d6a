/*
 * A template step that builds timed list item view models. It implements the parent's
 * createBroadcastShowOccurrenceListITemVM by first asking the subclass for timed arguments and
 * then handing those, the inner item view model and the click data to the subclass's
 * createTimedOccurrenceListItemVM. That method is final, so subclasses can change only these two
 * hooks.
 */
package com.att.android.uverse._usecase.explore.vm.conversation;

import android.support.annotation.NonNull;

import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgsFactory;

/**
 * The type parameters are the source show (SO), the resulting timed item (VM), the inner show item
 * it wraps (E) and that item's arguments (G).
 */
public abstract class TimedOccurrencesToListItemVMsConverterAbs<SO, VM extends TimedOccurrenceListItemVM<E, G>, E extends BaseShowOccurrenceListItemVM<G>, G extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments> extends BroadcastOccurrencesToListItemVMsConverterAbs<SO, VM, E, G> {

    public TimedOccurrencesToListItemVMsConverterAbs(GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory) {
        super(getEnhancedShowUseCaseArgsFactory);
    }

    @NonNull
    protected abstract TimedOccurrenceListItemVM.TimedOccurrenceArguments createTimedOccurrenceListItemVMArguments(@NonNull SO so);
    protected abstract VM createTimedOccurrenceListItemVM(@NonNull SO so, @NonNull E showOccurrenceListItemVM, @NonNull TimedOccurrenceListItemVM.TimedOccurrenceArguments timedOccurrenceArguments, @NonNull final GetEnhancedShowUseCaseArgs clickEventHandlingData);

    @Override
    protected final VM createBroadcastShowOccurrenceListITemVM(@NonNull SO so, @NonNull E e, @NonNull final GetEnhancedShowUseCaseArgs clickEventHandlingData) {
        // The timed arguments are built fresh for each call from the same source object.
        return createTimedOccurrenceListItemVM(so, e, createTimedOccurrenceListItemVMArguments(so), clickEventHandlingData);
    }
}
