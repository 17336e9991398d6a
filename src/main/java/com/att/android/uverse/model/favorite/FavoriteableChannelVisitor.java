/*
 * Visitor over the channel favorite kinds: four overloads, one per channel type, each returning a
 * T.
 */
package com.att.android.uverse.model.favorite;

public interface FavoriteableChannelVisitor<T> {
    T visit(FavoriteableLinearChannel favoriteableLinearChannel);

    T visit(FavoriteableNonLinearChannel favoriteableNonLinearChannel);

    T visit(FavoriteLinearChannelData channelData);

    T visit(FavoriteNonLinearChannelData channelData);
}
