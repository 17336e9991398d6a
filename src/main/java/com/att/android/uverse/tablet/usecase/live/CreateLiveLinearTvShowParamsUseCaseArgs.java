/*
 * Carries the EPG broadcast for a linear live show alongside the channel kept by the base args. It
 * routes a visitor to its linear visit overload, so the use case builds a linear LiveTvShow.
 */
package com.att.android.uverse.tablet.usecase.live;

import com.att.android.uverse.BaseChannel;
import com.att.android.uverse.model.EPGShowBroadcast;

public class CreateLiveLinearTvShowParamsUseCaseArgs extends CreateLiveTvShowParamsUseCase.CreateLiveTvShowParamsUseCaseArgs {
    private EPGShowBroadcast epgShowBroadcast;

    public CreateLiveLinearTvShowParamsUseCaseArgs(EPGShowBroadcast epgShowBroadcast, BaseChannel channel) {
        super(channel);
        this.epgShowBroadcast = epgShowBroadcast;
    }

    @Override
    public <T> T accept(CreateLiveTvShowParamsUseCaseVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public EPGShowBroadcast getEpgShowBroadcast() {
        return epgShowBroadcast;
    }
}
