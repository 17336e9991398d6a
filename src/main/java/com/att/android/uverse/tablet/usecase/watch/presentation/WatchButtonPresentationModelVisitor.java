/*
 * Has one overload per watch-button model type; each model's accept calls the overload for its own
 * class and returns the T it produces.
 */
package com.att.android.uverse.tablet.usecase.watch.presentation;

public interface WatchButtonPresentationModelVisitor<T> {
    T visit(NullWatchButtonPresentationModel model);

    T visit(WatchOnDeviceButtonPresentationModel model);

    T visit(WatchOnStbButtonPresentationModel model);

    T visit(WatchSponsoredAppOnTabletButtonPresentationModel model);

    T visit(WatchSponsoredAppOnTvButtonPresentationModel model);

}
