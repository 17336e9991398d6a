/*
 * Callback pair that receives either a built next-episode model or notice that none exists.
 */
package com.att.android.uverse.tablet.vod.binge.presentation;

public interface VODNextEpisodePresenter {
    void onVODNextEpisodeRetrieved(VODNextEpisodePresentationModel vodNextEpisodePresentationModel);

    void onVODNextEpisodeNotAvailable();
}
