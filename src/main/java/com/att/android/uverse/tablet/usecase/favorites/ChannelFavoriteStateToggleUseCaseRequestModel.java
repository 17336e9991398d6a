/*
 * Represents a toggle request that names one channel and whether it should become a favorite.
 * accept double-dispatches to the visitor's channel overload, so the use case reaches
 * favoriteChannel or unfavoriteChannel.
 */
package com.att.android.uverse.tablet.usecase.favorites;

import com.att.android.uverse.model.favorite.FavoriteableChannel;

public class ChannelFavoriteStateToggleUseCaseRequestModel extends FavoriteStateToggleUseCaseRequestModel {
    final FavoriteableChannel favoriteableChannel;

    public ChannelFavoriteStateToggleUseCaseRequestModel(FavoriteableChannel favoriteableChannel, boolean toFavorite) {
        super(toFavorite);
        this.favoriteableChannel = favoriteableChannel;
    }

    @Override
    public <R> R accept(FavoriteStateToggleUseCaseRequestModelVisitor<R> visitor) {
        return visitor.visit(this);
    }

}
