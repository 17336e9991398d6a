/*
 * Orders watched items newest first by their lastWatched value.
 */
package com.att.android.uverse.tablet.usecase.ondemand.comparators;

import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODWatchedPresentationModel;

import java.util.Comparator;

public class SortByRecentlyWatchedComparator implements Comparator<VODWatchedPresentationModel> {
    @Override
    public int compare(VODWatchedPresentationModel o1, VODWatchedPresentationModel o2) {
        return compare(o1.getLastWatched(), o2.getLastWatched());
    }

    /**
     * Returns -1 when lhs is larger. So an item with 200 sorts ahead of one with 100, and equal
     * values return 0.
     */
    private int compare(long lhs, long rhs) {
        return lhs > rhs ? -1 : (lhs == rhs ? 0 : 1);
    }
}
