/*
 * Orders show models by popularity from highest to lowest. The arguments are passed to
 * Float.compare in swapped order, so 9.5 sorts before 3.0.
 */
package com.att.android.uverse.tablet.usecase.ondemand.comparators;

import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODShowPresentationModel;

import java.util.Comparator;

public class SortByPopularityComparator implements Comparator<VODShowPresentationModel> {
    @Override
    public int compare(VODShowPresentationModel o1, VODShowPresentationModel o2) {
        return Float.compare(o2.getFilterSortParams().getPopularityForSort(),
                o1.getFilterSortParams().getPopularityForSort());
    }
}
