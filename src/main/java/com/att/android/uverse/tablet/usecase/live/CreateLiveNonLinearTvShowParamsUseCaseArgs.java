/*
 * Carries the non-linear event for a live show alongside the channel kept by the base args. It
 * routes a visitor to its non-linear visit overload, so the use case builds a non-linear
 * LiveTvShow.
 */
package com.att.android.uverse.tablet.usecase.live;

import com.att.android.uverse.BaseChannel;
import com.att.android.uverse.nonlinear.NonLinearEvent;

public class CreateLiveNonLinearTvShowParamsUseCaseArgs extends CreateLiveTvShowParamsUseCase.CreateLiveTvShowParamsUseCaseArgs {
    private NonLinearEvent nonLinearEvent;

    public CreateLiveNonLinearTvShowParamsUseCaseArgs(BaseChannel channel, NonLinearEvent nonLinearEvent) {
        super(channel);
        this.nonLinearEvent = nonLinearEvent;
    }

    @Override
    public <T> T accept(CreateLiveTvShowParamsUseCaseVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public NonLinearEvent getNonLinearEvent() {
        return nonLinearEvent;
    }
}
