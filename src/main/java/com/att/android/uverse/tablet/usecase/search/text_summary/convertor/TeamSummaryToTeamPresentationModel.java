/*
 * Turns a sports team search summary into a SearchResultTeamTile. The summary's name id is written
 * twice: into the tile, and into a FavoriteTeamData built with only that id, which becomes the
 * tile's favoriteable item. The name, title and team image URL are copied across, and a null URL
 * gives the empty image provider.
 */
package com.att.android.uverse.tablet.usecase.search.text_summary.convertor;

import com.att.android.uverse.model.favorite.FavoriteTeamData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultTeamTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers.DefaultTileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.search.text_summary.TeamSummary;

public class TeamSummaryToTeamPresentationModel {

    public SearchResultTeamTile convert(TeamSummary summary){

        SearchResultTeamTile.Builder sportsTeamTileBuilder = new SearchResultTeamTile.Builder();
        FavoriteTeamData.Builder favoriteTeamBuilder = new FavoriteTeamData.Builder();
        favoriteTeamBuilder.setNameId(summary.getNameID());

        sportsTeamTileBuilder
                .setName(summary.getName())
                .setNameId(summary.getNameID())
                .setTitle(summary.getTitle())
                .setTileImageUrlProvider(getDefaultImageUrlProvider(summary.getTeamURL()))
                .setFavoriteableItem(favoriteTeamBuilder.build());

        return sportsTeamTileBuilder.build();
    }

    /**
     * A null team URL maps to TileImageUrlProvider.NULL. Any non-null URL, even an empty one, gets
     * a DefaultTileImageUrlProvider.
     */
    private TileImageUrlProvider getDefaultImageUrlProvider(String url) {
        return url != null ? new DefaultTileImageUrlProvider(url) : TileImageUrlProvider.NULL;
    }
}
