/*
 * Each concrete explore button model's accept calls the overload here that matches its own class.
 * A new subclass therefore needs a new overload.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show.presentation;

public interface ExploreButtonPresentationModelVisitor<T> {
    T visit(NonLinearChannelExploreButtonPresentationModel nonLinearChannelExploreButtonPresentationModel);
    T visit(NullExploreButtonPresentationModel nullExploreButtonPresentationModel);
    T visit(ShowExploreButtonPresentationModel showExploreButtonPresentationModel);
}
