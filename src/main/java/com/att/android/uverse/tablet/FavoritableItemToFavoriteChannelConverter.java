/*
 * Resolves favorited channel items into FavoriteChannel models using the live channel data in
 * ChannelsManager. Each item's id is looked up, and name, id, tuner position and call sign are
 * taken from the found channel rather than from the item.
 */
package com.att.android.uverse.tablet;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.LinearChannel;
import com.att.android.uverse.model.favorite.FavoriteChannel;
import com.att.android.uverse.model.favorite.FavoriteLinearChannelData;
import com.att.android.uverse.model.favorite.FavoriteableChannel;
import com.att.android.uverse.model.favorite.FavoriteableItem;

import java.util.ArrayList;
import java.util.List;

public class FavoritableItemToFavoriteChannelConverter {

    private ChannelsManager _channelsManager;

    public FavoritableItemToFavoriteChannelConverter(ChannelsManager channelsManager) {
        _channelsManager = channelsManager;
    }

    public List<FavoriteChannel> extractFavoriteChannels(List<FavoriteableItem> favoriteChannels) {
        List<FavoriteChannel> activeFavorites = new ArrayList<>();
        for (int favoriteIdx = 0; favoriteIdx < favoriteChannels.size(); favoriteIdx++) {
            LinearChannel channel;
            try {
                // Every item must be a FavoriteableChannel, or this cast throws
                // ClassCastException.
                channel = _channelsManager.getChannelByChannelId((((FavoriteableChannel) (favoriteChannels
                        .get(favoriteIdx))).getId()));
                activeFavorites.add(new FavoriteLinearChannelData.FavoriteLinearChannelDataBuilder().setName(channel
                        .getChannelName()).setId(channel
                        .getChannelID()).setTunerPosition(channel
                        .getTunerPosition()).setCallSign(channel
                        .getChannelCallSign()).build());
            } catch (ChannelsManagerInitializationException e) {
                // A failed lookup of this kind is logged and the item is skipped. The result can
                // therefore be shorter than the input, and it is empty if every lookup fails.
                ExceptionLogger.logException(e);
            }

        }


        return activeFavorites;
    }



}
