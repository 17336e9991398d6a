/*
 * Serves as the entry point that takes a toggle request and applies the favorite or unfavorite
 * change it asks for.
 */
package com.att.android.uverse.tablet.usecase.favorites;

public interface FavoriteStateToggleUseCase {

    void toggle(FavoriteStateToggleUseCaseRequestModel favoriteStateToggleUseCaseRequestModel);

}
