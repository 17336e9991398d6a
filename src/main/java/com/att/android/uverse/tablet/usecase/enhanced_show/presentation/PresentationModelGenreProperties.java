/*
 * Exposes a presentation model's genre text, as EnhancedShowPresentationModel implements it.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show.presentation;

public interface PresentationModelGenreProperties {

    public String getGenre();

}
