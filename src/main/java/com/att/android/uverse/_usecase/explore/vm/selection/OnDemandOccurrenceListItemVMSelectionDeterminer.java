/*
 * Decides whether an on-demand occurrence matches a stored network id and show id; a determiner
 * with neither id set matches every occurrence.
 */
package com.att.android.uverse._usecase.explore.vm.selection;

import android.text.TextUtils;

import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;

/**
 * The basic on demand occurrence list item selection determiner (shouldn't be used directly - only to be extended by implementations of OnDemandOccurrenceListItemVM)
 */
public class OnDemandOccurrenceListItemVMSelectionDeterminer<B extends OnDemandOccurrenceListItemVM<S, SA>, S extends BaseShowOccurrenceListItemVM<SA>, SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments>implements BroadcastOccurrenceListItemVMSelectionDeterminer<B, S, SA> {

    private final int vodNetworkId;

    private final String vodShowId;

    public OnDemandOccurrenceListItemVMSelectionDeterminer(int vodNetworkId, String vodShowId) {

        this.vodNetworkId = vodNetworkId;

        // Null becomes empty so shouldBeSelected can call equals without a null check.
        this.vodShowId = vodShowId == null ? "" : vodShowId;
    }

    @Override
    public boolean isEmpty() {

        // Empty only when both are unset, e.g. network 0 with show id "abc" is not empty and must
        // match on both values.
        return vodNetworkId <= 0 && TextUtils.isEmpty(vodShowId);
    }

    @Override
    public boolean shouldBeSelected(B broadcast) {

        // Arguments are read before the empty check, so broadcast must be non-null even when every
        // item would match.
        final OnDemandOccurrenceListItemVM.OnDemandOccurrenceSortingArguments arguments = broadcast.getArguments();

        if (isEmpty()) {

            return true;

        } else {

            return vodNetworkId == arguments.getVODNetworkId() && vodShowId.equals(arguments.getVODShowId());
        }
    }
}
