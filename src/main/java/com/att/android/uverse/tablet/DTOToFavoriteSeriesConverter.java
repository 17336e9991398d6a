/*
 * Turns favorite-series records from the favorites response into FavoriteSeries models.
 * extractFavoriteSeriesFromDTOs walks the input once. For each record it either drops it, emits
 * one item per VOD entry, or emits a single item built from the record alone, so the result can be
 * longer or shorter than the input. Every output item gets fresh builders, so no state carries
 * from one item to the next.
 */
package com.att.android.uverse.tablet;

import android.text.TextUtils;

import com.att.android.uverse.model.favorite.FavoriteSeries;
import com.att.android.uverse.model.favorite.FavoriteSeriesData;
import com.att.android.uverse.model.favorite.FavoriteSeriesId;
import com.att.android.uverse.mra.json.myuverse.FavoriteSeriesDTO;
import com.att.android.uverse.mra.json.myuverse.GetFavoritesResponseJson;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.CollectionUtils;

public class DTOToFavoriteSeriesConverter {

    List<FavoriteSeries> extractFavoriteSeriesFromDTOs(List<FavoriteSeriesDTO> favoriteSeriesDTOs) {
        // The input size is only a starting capacity; a null list throws here.
        List<FavoriteSeries> favoriteSeries = new ArrayList<>(favoriteSeriesDTOs.size());
        for (FavoriteSeriesDTO favoriteSeriesDTO : favoriteSeriesDTOs) {
            // A record is kept only when it has a positive series id or a non-empty VOD list, and
            // Spring's CollectionUtils.isEmpty treats null as empty. For example, seriesId 0 with
            // no VOD entries is dropped, while seriesId 0 with two VOD entries yields two items.
            if (favoriteSeriesDTO.getSeriesId() > 0 || !CollectionUtils.isEmpty(favoriteSeriesDTO.getFavoriteSeriesVODShowsList())) {
                if (!CollectionUtils.isEmpty(favoriteSeriesDTO.getFavoriteSeriesVODShowsList())) {
                    // Each VOD entry becomes its own item. Its id combines the record's series id
                    // with the entry's VOD series id and network id. Title, card URL, sort order,
                    // rating and language flag are shared across the items from one record.
                    for (GetFavoritesResponseJson.FavoriteSeriesVODShowsJson vodShowJson : favoriteSeriesDTO.getFavoriteSeriesVODShowsList()) {
                        FavoriteSeriesId.FavoriteSeriesIdBuilder favoriteSeriesIdBuilder = new FavoriteSeriesId.FavoriteSeriesIdBuilder();
                        favoriteSeriesIdBuilder.setSeriesId(favoriteSeriesDTO.getSeriesId());

                        FavoriteSeriesData.FavoriteSeriesDataBuilder favoriteSeriesDataBuilder = new FavoriteSeriesData.FavoriteSeriesDataBuilder();
                        favoriteSeriesDataBuilder.setTitle(favoriteSeriesDTO.getTitle());
                        favoriteSeriesDataBuilder.setShowCardUrl(favoriteSeriesDTO.getShowCardUrl());
                        favoriteSeriesDataBuilder.setSortOrder(favoriteSeriesDTO.getSortOrder());
                        favoriteSeriesDataBuilder.setRating(favoriteSeriesDTO.getRating());
                        favoriteSeriesDataBuilder.setIsSpanish(favoriteSeriesDTO.isSpanish());
                        favoriteSeriesIdBuilder.setVodSeriesId(vodShowJson.getVodSeriesId());
                        favoriteSeriesIdBuilder.setNetworkId(vodShowJson.getNetworkId());
                        // When the record title is null or empty, the entry's own series title
                        // replaces the one set above, so the earlier setTitle must stay before
                        // this check.
                        if (TextUtils.isEmpty(favoriteSeriesDTO.getTitle())) {
                            favoriteSeriesDataBuilder.setTitle(vodShowJson.getSeriesTitle());
                        }
                        favoriteSeriesDataBuilder.setFavoriteSeriesId(favoriteSeriesIdBuilder.build());
                        favoriteSeries.add(favoriteSeriesDataBuilder.build());
                    }
                } else {
                    // With no VOD entries, one item is built whose id carries only the series id,
                    // which is positive here because the outer check passed.
                    FavoriteSeriesId.FavoriteSeriesIdBuilder favoriteSeriesIdBuilder = new FavoriteSeriesId.FavoriteSeriesIdBuilder();
                    favoriteSeriesIdBuilder.setSeriesId(favoriteSeriesDTO.getSeriesId());

                    FavoriteSeriesData.FavoriteSeriesDataBuilder favoriteSeriesDataBuilder = new FavoriteSeriesData.FavoriteSeriesDataBuilder();
                    favoriteSeriesDataBuilder.setTitle(favoriteSeriesDTO.getTitle());
                    favoriteSeriesDataBuilder.setShowCardUrl(favoriteSeriesDTO.getShowCardUrl());
                    favoriteSeriesDataBuilder.setSortOrder(favoriteSeriesDTO.getSortOrder());
                    favoriteSeriesDataBuilder.setFavoriteSeriesId(favoriteSeriesIdBuilder.build());
                    favoriteSeriesDataBuilder.setRating(favoriteSeriesDTO.getRating());
                    favoriteSeriesDataBuilder.setIsSpanish(favoriteSeriesDTO.isSpanish());
                    favoriteSeries.add(favoriteSeriesDataBuilder.build());
                }
            }
        }
        return favoriteSeries;
    }
}
