/*
 * Orders show models by title ignoring case, so "apple" sorts before "Banana"; a null title throws
 * NullPointerException.
 */
package com.att.android.uverse.tablet.usecase.ondemand.comparators;

import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODShowPresentationModel;

import java.util.Comparator;

public class SortByAlphabeticalComparator implements Comparator<VODShowPresentationModel> {
    @Override
    public int compare(VODShowPresentationModel o1, VODShowPresentationModel o2) {
        return o1.getTitle().compareToIgnoreCase(o2.getTitle());
    }
}
