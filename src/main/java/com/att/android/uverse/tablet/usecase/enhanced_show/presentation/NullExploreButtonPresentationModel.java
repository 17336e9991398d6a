/*
 * Explore button model with an empty title and no data. Only code in this package can create it,
 * as ExploreButtonPresentationModel.NULL does.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show.presentation;

public class NullExploreButtonPresentationModel extends ExploreButtonPresentationModel {

    NullExploreButtonPresentationModel() {
        super("");
    }

    @Override
    public <T> T accept(ExploreButtonPresentationModelVisitor<T> visitor) {
        // Routes to the visitor's null overload, which lets a visitor handle the no-button case
        // explicitly.
        return visitor.visit(this);
    }
}
