/*
 * Declares the use case that turns live TV arguments into show parameters and reports the outcome
 * through a presenter. The abstract args hold the shared channel and require each subclass to
 * route a visitor to its own overload.
 */
package com.att.android.uverse.tablet.usecase.live;

import com.att.android.uverse.BaseChannel;
import com.att.android.uverse.tablet.usecase.live.presentation.CreateLiveTvShowParamsPresenter;

public interface CreateLiveTvShowParamsUseCase {
    void createLiveTvShowParams(CreateLiveTvShowParamsUseCaseArgs args, CreateLiveTvShowParamsPresenter presenter);

    abstract class CreateLiveTvShowParamsUseCaseArgs {
        private BaseChannel channel;

        public CreateLiveTvShowParamsUseCaseArgs(BaseChannel channel) {
            this.channel = channel;
        }

        public BaseChannel getChannel() {
            return channel;
        }

        public abstract <T> T accept(CreateLiveTvShowParamsUseCaseVisitor<T> visitor);
    }
}
