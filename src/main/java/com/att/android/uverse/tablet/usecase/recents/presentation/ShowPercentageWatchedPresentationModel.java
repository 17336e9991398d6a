/*
 * Immutable carrier of the watched percentage; from the use case it is either a repository value
 * or 0, never the -1 sentinel.
 */
package com.att.android.uverse.tablet.usecase.recents.presentation;

public class ShowPercentageWatchedPresentationModel {


    private int percentageWatched;

    public ShowPercentageWatchedPresentationModel(int percentageWatched) {
        this.percentageWatched = percentageWatched;
    }

    public int getPercentageWatched() {
        return percentageWatched;
    }
}
