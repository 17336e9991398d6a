/*
 * Double-dispatch target with one overload per concrete channel model type.
 */
package com.att.android.uverse.tablet.usecase.channels.explore.presentation;

public interface ChannelPresentationModelVisitor<T> {
    T visit(LinearChannelPresentationModel linearChannelPresentationModel);
    T visit(NonLinearChannelPresentationModel nonLinearChannelPresentationModel);
}
