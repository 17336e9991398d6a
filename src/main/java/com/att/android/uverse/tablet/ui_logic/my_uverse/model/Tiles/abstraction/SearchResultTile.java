/*
 * Declares the contract for a serializable search result tile: a favorite-state request model, an
 * image URL provider, a mutable position and a visitor hook, plus a NULL instance whose members do
 * nothing.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.favorites.GetFavoriteStateUseCaseRequestModel;

import java.io.Serializable;

public interface SearchResultTile extends TileGetFavoriteStateProperties, Serializable
{
    SearchResultTile NULL = new SearchResultTile() {
        @Override
        public GetFavoriteStateUseCaseRequestModel getGetFavoriteStateUseCaseRequestModel() {
            return GetFavoriteStateUseCaseRequestModel.NULL;
        }

        @Override
        public TileImageUrlProvider getTileImageUrlProvider() {
            return TileImageUrlProvider.NULL;
        }

        // NULL never calls the visitor, so accept on it yields null.
        @Override
        public <T> T accept(SearchResultTileVisitor<T> visitor) {
            return null;
        }

        // NULL always reports position 0, and its setPosition discards the argument, so a later
        // getPosition still returns 0.
        @Override
        public int getPosition() {
            return 0;
        }

        @Override
        public void setPosition(int position) {
        }
    };

    TileImageUrlProvider getTileImageUrlProvider();
    int getPosition();
    void setPosition(int position);
    <T> T accept(SearchResultTileVisitor<T> visitor);
}
