/*
 * Double-dispatch interface: each channel model's accept calls the visit overload matching its
 * concrete class, returning a caller-chosen type T.
 */
package com.att.android.uverse.tablet.usecase.live.presentation;

public interface LiveChannelPresentationModelVisitor<T> {

    T visit(LiveLinearChannelPresentationModel liveLinearChannelPresentationModel);

    T visit(LiveNonLinearChannelPresentationModel liveNonLinearChannelPresentationModel);

}
