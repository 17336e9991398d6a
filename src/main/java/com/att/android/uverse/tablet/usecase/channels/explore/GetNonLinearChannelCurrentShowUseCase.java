/*
 * Declares one operation that takes non-linear channel arguments and the presenter that receives
 * the current-show output.
 */
package com.att.android.uverse.tablet.usecase.channels.explore;

import com.att.android.uverse.tablet.usecase.channels.explore.presentation.ChannelCurrentShowsPresenter;

public interface GetNonLinearChannelCurrentShowUseCase {
    void getCurrentShow(GetNonLinearChannelCurrentShowUseCaseArgs useCaseArgs, ChannelCurrentShowsPresenter channelCurrentShowsPresenter);
}
