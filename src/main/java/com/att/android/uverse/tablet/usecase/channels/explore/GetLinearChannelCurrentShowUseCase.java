/*
 * Contract for fetching a linear channel's current show; the result is delivered to a
 * ChannelCurrentShowsPresenter listener rather than returned.
 */
package com.att.android.uverse.tablet.usecase.channels.explore;

import com.att.android.uverse.tablet.usecase.channels.explore.presentation.ChannelCurrentShowsPresenter;

public interface GetLinearChannelCurrentShowUseCase {
    void getCurrentShow(GetLinearChannelCurrentShowUseCaseArgs usecaseArgs, ChannelCurrentShowsPresenter listener);
}
