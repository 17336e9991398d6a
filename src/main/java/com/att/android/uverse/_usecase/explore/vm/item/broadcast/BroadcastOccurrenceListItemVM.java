/*
 * Contract for a list item that wraps a show occurrence item of type S and also carries
 * enhanced-show use case arguments, exposed as click handling data.
 */
package com.att.android.uverse._usecase.explore.vm.item.broadcast;

import androidx.annotation.NonNull;

import com.att.android.uverse._usecase.explore.vm.OccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;

/**
 * S must be built on the same argument type SA that this item is declared with, which keeps
 * wrapper and wrapped item consistent.
 */
public interface BroadcastOccurrenceListItemVM<S extends BaseShowOccurrenceListItemVM<SA>, SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments>
        extends OccurrenceListItemVM<S, SA> {
    @NonNull
    S getShowOccurrenceVM();

    @NonNull
    GetEnhancedShowUseCaseArgs getClickEventHandlingData();
}
