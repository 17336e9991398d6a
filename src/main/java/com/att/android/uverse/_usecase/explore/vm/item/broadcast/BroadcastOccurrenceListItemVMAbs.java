/*
 * Base implementation of the broadcast item contract: the wrapped show occurrence item and the
 * enhanced-show arguments are stored once at construction and both getters return those same
 * instances every time.
 */
package com.att.android.uverse._usecase.explore.vm.item.broadcast;

import androidx.annotation.NonNull;

import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;

public abstract class BroadcastOccurrenceListItemVMAbs<S extends BaseShowOccurrenceListItemVM<SA>, SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments>
        implements BroadcastOccurrenceListItemVM<S, SA> {

    private final S showOccurrenceVM;
    private final GetEnhancedShowUseCaseArgs clickEventHandlingData;

    protected BroadcastOccurrenceListItemVMAbs(
            @NonNull S showOccurrenceVM,
            @NonNull GetEnhancedShowUseCaseArgs clickEventHandlingData) {
        this.showOccurrenceVM = showOccurrenceVM;
        this.clickEventHandlingData = clickEventHandlingData;
    }

    @Override
    @NonNull
    public S getShowOccurrenceVM() {
        return showOccurrenceVM;
    }

    @Override
    @NonNull
    public GetEnhancedShowUseCaseArgs getClickEventHandlingData() {
        return clickEventHandlingData;
    }
}
