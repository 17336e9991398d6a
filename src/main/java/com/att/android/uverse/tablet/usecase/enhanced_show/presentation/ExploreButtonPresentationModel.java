/*
 * Base type for explore button models. It holds the button title, and callers branch on the
 * concrete kind through a visitor rather than instanceof checks. NULL, an instance with an empty
 * title, is the builder's default.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show.presentation;

public abstract class ExploreButtonPresentationModel {

    public static final ExploreButtonPresentationModel NULL = new NullExploreButtonPresentationModel();

    protected final String title;

    public ExploreButtonPresentationModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public abstract <T> T accept(ExploreButtonPresentationModelVisitor<T> visitor);
}
