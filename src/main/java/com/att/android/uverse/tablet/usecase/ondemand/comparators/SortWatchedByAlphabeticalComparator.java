/*
 * Orders watched items by title, then by season and then by episode, each step ascending. For
 * example, season 1 episode 5 sorts before season 2 episode 1 under the same title.
 */
package com.att.android.uverse.tablet.usecase.ondemand.comparators;

import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODWatchedPresentationModel;

import java.util.Comparator;

public class SortWatchedByAlphabeticalComparator implements Comparator<VODWatchedPresentationModel> {
    @Override
    public int compare(VODWatchedPresentationModel o1, VODWatchedPresentationModel o2) {
        // The title check is case-sensitive, so "Zoo" sorts before "apple" because uppercase
        // letters come first.
        int result = o1.getTitle().compareTo(o2.getTitle());
        if (result == 0) {
            result = compare(o1.getSeasonNumber(), o2.getSeasonNumber());
        }
        if (result == 0) {
            result = compare(o1.getEpisodeNumber(), o2.getEpisodeNumber());
        }
        return result;
    }

    private int compare(int lhs, int rhs) {
        return lhs < rhs ? -1 : (lhs == rhs ? 0 : 1);
    }
}
