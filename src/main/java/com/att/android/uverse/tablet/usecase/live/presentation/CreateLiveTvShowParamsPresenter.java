/*
 * Callback pair through which a caller receives either a built LiveTvShow or notice that building
 * it failed.
 */
package com.att.android.uverse.tablet.usecase.live.presentation;

import com.att.android.uverse.tablet.livetv.model.LiveTvShow;

public interface CreateLiveTvShowParamsPresenter {

    void onLiveTvShowParamsCreated(LiveTvShow liveTvShow);

    void onFailedToCreateLiveTvShowParams();

}
