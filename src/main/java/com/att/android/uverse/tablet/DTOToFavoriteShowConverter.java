/*
 * Turns favorite-show records from the favorites response into FavoriteShow models, in the same
 * way as the series conversion. Each record is dropped, split into one item per VOD entry, or
 * converted into a single item, and every output gets its own builders.
 */
package com.att.android.uverse.tablet;

import android.text.TextUtils;

import com.att.android.uverse.model.favorite.FavoriteShow;
import com.att.android.uverse.model.favorite.FavoriteShowData;
import com.att.android.uverse.model.favorite.FavoriteShowId;
import com.att.android.uverse.mra.json.myuverse.FavoriteShowDTO;
import com.att.android.uverse.mra.json.myuverse.GetFavoritesResponseJson;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.CollectionUtils;

public class DTOToFavoriteShowConverter {
    List<FavoriteShow> extractFavoriteShowsFromDTOs(List<FavoriteShowDTO> shows) {
        List<FavoriteShow> favoriteShows = new ArrayList<>(shows.size());
        for (FavoriteShowDTO showDTO : shows) {
            // A record is kept only with a positive show id or a non-empty VOD list, with null
            // counting as empty; show id 0 with an empty list is skipped.
            if(showDTO.getShowId() > 0 || !CollectionUtils.isEmpty(showDTO.getFavoriteShowVODShowsJsonList())) {
                if (!CollectionUtils.isEmpty(showDTO.getFavoriteShowVODShowsJsonList())) {
                    // There is one item per VOD entry. The id joins the record's show id with the
                    // entry's VOD show id and network id, while title, card URL, sort order,
                    // rating and language flag come from the record.
                    for (GetFavoritesResponseJson.FavoriteShowVODShowsJson showJson : showDTO.getFavoriteShowVODShowsJsonList()) {
                        FavoriteShowId.FavoriteShowIdBuilder showIdBuilder = new FavoriteShowId.FavoriteShowIdBuilder();
                        showIdBuilder.setShowId(showDTO.getShowId());

                        FavoriteShowData.FavoriteShowDataBuilder favoriteShowDataBuilder = new FavoriteShowData.FavoriteShowDataBuilder();

                        favoriteShowDataBuilder.setTitle(showDTO.getTitle());
                        favoriteShowDataBuilder.setShowCardUrl(showDTO.getShowCardUrl());
                        favoriteShowDataBuilder.setSortOrder(showDTO.getSortOrder());
                        favoriteShowDataBuilder.setRating(showDTO.getRating());
                        favoriteShowDataBuilder.setIsSpanish(showDTO.isSpanish());
                        showIdBuilder.setVodShowId(showJson.getVodShowId());
                        showIdBuilder.setNetworkId(showJson.getNetworkId());
                        // A null or empty record title gives way to the entry's show title; this
                        // must follow the first setTitle so that it overrides it.
                        if(TextUtils.isEmpty(showDTO.getTitle())) {
                            favoriteShowDataBuilder.setTitle(showJson.getShowTitle());
                        }
                        favoriteShowDataBuilder.setFavoriteShowId(showIdBuilder.build());
                        favoriteShows.add(favoriteShowDataBuilder.build());
                    }
                }
                else {
                    // Without VOD entries the id holds only the show id, which is positive here
                    // because the outer check passed.
                    FavoriteShowId.FavoriteShowIdBuilder showIdBuilder = new FavoriteShowId.FavoriteShowIdBuilder();
                    showIdBuilder.setShowId(showDTO.getShowId());


                    FavoriteShowData.FavoriteShowDataBuilder favoriteShowDataBuilder = new FavoriteShowData.FavoriteShowDataBuilder();
                    favoriteShowDataBuilder.setFavoriteShowId(showIdBuilder.build());
                    favoriteShowDataBuilder.setTitle(showDTO.getTitle());
                    favoriteShowDataBuilder.setShowCardUrl(showDTO.getShowCardUrl());
                    favoriteShowDataBuilder.setSortOrder(showDTO.getSortOrder());
                    favoriteShowDataBuilder.setRating(showDTO.getRating());
                    favoriteShowDataBuilder.setIsSpanish(showDTO.isSpanish());
                    favoriteShows.add(favoriteShowDataBuilder.build());
                }
            }

        }

        return favoriteShows;
    }
}
