/*
 * Receives the outcome of loading a show's details: a full model, a failure, or no current show.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show.presentation;

public interface EnhancedShowPresenter {
    void presentEnhancedShowDetails(EnhancedShowPresentationModel enhancedShowPresentationModel);
    void presentFailureRetrievingEnhancedShow();
    void presentNoCurrentShow();
}
