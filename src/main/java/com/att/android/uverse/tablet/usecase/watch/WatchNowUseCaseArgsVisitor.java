/*
 * Declares one visit overload for each kind of watch-now request, including the null variant, so
 * an implementation can branch on the request's concrete type and return a T.
 */
package com.att.android.uverse.tablet.usecase.watch;

public interface WatchNowUseCaseArgsVisitor<T> {
    T visit(RecordedShowOnSTBWatchUseCaseArgs args);

    T visit(LiveOnSTBWatchUseCaseArgs args);

    T visit(VODShowWatchUseCaseArgs args);

    T visit(VODEpisodeWatchUseCaseArgs args);

    T visit(LiveOnDeviceWatchUseCaseArgs args);

    T visit(LiveEventOnDeviceWatchUseCaseArgs args);

    T visit(HowToWatchUseCaseArgs args);

    T visit(WatchNowUseCaseArgs.NullWatchNowUseCaseArgs args);

    T visit(WatchSponsoredAppOnTabletUseCaseArgs args);

    T visit(WatchSponsoredAppOnTvUrlUseCaseArgs args);
}
