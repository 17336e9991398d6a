/*
 * Turns a cast or crew search summary into a search-result tile by filling a
 * SearchResultCastMemberTile builder. The summary's name and title become the tile's name and
 * role. Its cast id feeds the favoriteable item, the favorite-state request model and the
 * enhanced-details arguments, and its image URL decides the tile image provider. The converter
 * passed to the constructor is kept in a field and used to build the favorite-state request.
 */
package com.att.android.uverse.tablet.usecase.search.text_summary.convertor;

import com.att.android.uverse.model.FlatModelFavoriteableCastMemberDetailsConverter;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultCastMemberTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.FavoriteCastMemberTileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers.DefaultTileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.favorites.GetCastMemberFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.search.text_summary.CastCrewSummary;

public class CastSummaryToPresentationModel {
    private FlatModelFavoriteableCastMemberDetailsConverter favoriteableCastMemberDetailsConverter;

    public CastSummaryToPresentationModel(FlatModelFavoriteableCastMemberDetailsConverter favoriteableCastMemberDetailsConverter) {

        this.favoriteableCastMemberDetailsConverter = favoriteableCastMemberDetailsConverter;
    }

    /**
     * Builds a new tile on every call and keeps nothing from the summary, so one instance can
     * convert many summaries in turn.
     */
    public SearchResultCastMemberTile convert(CastCrewSummary summary) {
        SearchResultCastMemberTile.Builder searchResultCastMemberTileBuilder = new SearchResultCastMemberTile.Builder();

        searchResultCastMemberTileBuilder
                .setCastMemberName(summary.getName())
                .setFavoritebleItem(new FlatModelFavoriteableCastMemberDetailsConverter().convertCastMember(summary.getCastId()))
                .setRole(summary.getTitle())
                .setGetCastMemberFavoriteStateUseCaseRequestModel(new GetCastMemberFavoriteStateUseCaseRequestModel(favoriteableCastMemberDetailsConverter.convertCastMember(summary.getCastId())))
                .setTileEnhancedDetailsArgs(new FavoriteCastMemberTileEnhancedDetailsArgs(summary.getCastId()))
                .setTileImageUrlProvider(getDefaultImageUrlProvider(summary.getCelebrityImageUrl()));


        return searchResultCastMemberTileBuilder.build();
    }

    /**
     * A null URL yields the shared TileImageUrlProvider.NULL rather than a provider wrapping null.
     * An empty string is not null, so it still gets a DefaultTileImageUrlProvider.
     */
    private TileImageUrlProvider getDefaultImageUrlProvider(String url) {
        return url != null ? new DefaultTileImageUrlProvider(url) : TileImageUrlProvider.NULL;
    }

}
