/*
 * One overload per concrete args type, chosen by each type's accept method.
 */
package com.att.android.uverse.tablet.usecase.live;

public interface CreateLiveTvShowParamsUseCaseVisitor<T> {
    T visit(CreateLiveLinearTvShowParamsUseCaseArgs args);

    T visit(CreateLiveNonLinearTvShowParamsUseCaseArgs args);
}
