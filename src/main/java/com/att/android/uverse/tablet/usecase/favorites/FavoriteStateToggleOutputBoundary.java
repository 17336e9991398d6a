/*
 * Receives toggle outcomes, with one callback for a failed toggle and one for a succeeded toggle,
 * each given the response model.
 */
package com.att.android.uverse.tablet.usecase.favorites;

public interface FavoriteStateToggleOutputBoundary {
    void failedFavoriteStateToggled(FavoriteStateToggleResponseModel responseModel);

    void succeededFavoriteStateToggled(FavoriteStateToggleResponseModel responseModel);
}
