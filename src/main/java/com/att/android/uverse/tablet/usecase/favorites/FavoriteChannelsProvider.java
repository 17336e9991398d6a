/*
 * Supplies the current list of favorite channels on demand.
 */
package com.att.android.uverse.tablet.usecase.favorites;

import com.att.android.uverse.model.favorite.FavoriteChannel;

import java.util.List;

public interface FavoriteChannelsProvider {
    List<FavoriteChannel> getFavoriteChannels();
}
