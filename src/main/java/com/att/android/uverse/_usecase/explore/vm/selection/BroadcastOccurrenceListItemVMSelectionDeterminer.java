package com.att.android.uverse._usecase.explore.vm.selection;

import com.att.android.uverse._usecase.explore.vm.item.broadcast.BroadcastOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;

import java.io.Serializable;

/**
 * Determines how an OccurrenceListItemVM model object should be selected in an Occurrence List
 */
public interface BroadcastOccurrenceListItemVMSelectionDeterminer<B extends BroadcastOccurrenceListItemVM<S, SA>, S extends BaseShowOccurrenceListItemVM<SA>, SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments> extends Serializable {

    /**
     * @param broadcast
     *      The broadcast to evaluate
     * @return
     *      True if the broadcast should be selected
     */
    boolean shouldBeSelected(B broadcast);

    /**
     * @return
     *      True if the determiner is unset (empty)
     */
    boolean isEmpty();
}
