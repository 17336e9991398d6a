/*
 * Declares the single entry point that looks up the episode after a given one and reports the
 * result to a presenter callback.
 */
package com.att.android.uverse.tablet.vod.binge;

import com.att.android.uverse.tablet.vod.binge.presentation.VODNextEpisodePresenter;
import com.att.android.uverse.tablet.vod.players.args.GetVODNextEpisodeUseCaseArgs;

public interface GetVODNextEpisodeUseCase {
    void getVODNextEpisode(GetVODNextEpisodeUseCaseArgs getVODNextEpisodeUseCaseArgs,
                           VODNextEpisodePresenter vodNextEpisodePresenter);
}
