/*
 * Exposes a presentation model's rating text, as EnhancedShowPresentationModel implements it.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show.presentation;

public interface PresentationModelRatingProperties {

    public String getRating();

}
