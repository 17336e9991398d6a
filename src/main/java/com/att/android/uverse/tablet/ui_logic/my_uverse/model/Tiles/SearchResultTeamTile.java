/*
 * Holds the display data for one team entry in a search result list: a team name, a title, a
 * numeric team id, an image URL provider and a favoriteable item, all set once in the constructor
 * and exposed through getters. The nested Builder collects those values through chained setters
 * and hands them to the constructor when build() is called. The constructor derives the
 * enhanced-details arguments from the team id, so the id and those arguments always agree. Code
 * that renders tiles reaches the concrete type through accept, which dispatches to the visitor
 * overload for this class, and isSpanish answers false for every instance.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles;

import com.att.android.uverse.model.favorite.FavoriteableItem;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTileVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileFavoriteProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileSpanishProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileTeamNameProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileTitleProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.TeamTileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.favorites.GetFavoriteStateUseCaseRequestModel;

/**
 * Each implemented property interface exposes one facet of the tile, so callers holding only that
 * interface can read the title, team name, favorite item or Spanish flag without knowing the
 * concrete class.
 */
public class SearchResultTeamTile implements SearchResultTile, TileTitleProperty, TileTeamNameProperty, TileFavoriteProperty, TileSpanishProperty {

    private String _teamName;
    private TileImageUrlProvider _tileImageUrlProvider;
    private String _title;
    private int _teamNameId;
    private TileEnhancedDetailsArgs _tileEnhancedDetailsArgs;
    private FavoriteableItem _favoriteableItem;

    public SearchResultTeamTile(String teamName, String title, int teamId, TileImageUrlProvider tileImageUrlProvider, FavoriteableItem favoriteableItem) {
        _teamName = teamName;
        _teamNameId = teamId;
        _title = title;
        _tileImageUrlProvider = tileImageUrlProvider;
        // Built here from the already-stored id rather than on each getter call, so
        // getTileEnhancedDetailsArgs returns the same object every time; a team id of 42 yields
        // arguments wrapping 42.
        _tileEnhancedDetailsArgs = new TeamTileEnhancedDetailsArgs(_teamNameId);
        _favoriteableItem = favoriteableItem;
    }

    @Override
    public TileImageUrlProvider getTileImageUrlProvider() {
        return _tileImageUrlProvider;
    }

    @Override
    public <T> T accept(SearchResultTileVisitor<T> visitor) {
        // Passing this picks the visitor overload for SearchResultTeamTile at compile time, and
        // the visitor's result of type T is returned unchanged.
        return visitor.visit(this);
    }

    @Override
    public void setPosition(int position) {

    }

    @Override
    public int getPosition() {
        return 0;
    }

    public TileEnhancedDetailsArgs getTileEnhancedDetailsArgs() {
        return _tileEnhancedDetailsArgs;
    }

    @Override
    public GetFavoriteStateUseCaseRequestModel getGetFavoriteStateUseCaseRequestModel() {
        return null;
    }

    @Override
    public String getTitle() {
        return _title;
    }

    @Override
    public String getTeamName() {
        return _teamName;
    }

    public int getTeamNameId() {
        return _teamNameId;
    }

    @Override
    public FavoriteableItem getFavoritableItem() {
        return _favoriteableItem;
    }

    @Override
    public boolean isSpanish() {
        return false;
    }

    /**
     * Fields not set before build() keep Java defaults: null for references and 0 for the id.
     * build() can run more than once, and each call makes a new tile from the current values.
     */
    public static class Builder {
        private String _name;
        private FavoriteableItem favoriteableItem;
        private int _nameId;
        private TileImageUrlProvider _tileImageUrlProvider;
        private String _title;

        public Builder setName(String name) {
            _name = name;
            return this;
        }
        public Builder setTitle(String title) {
            _title = title;
            return this;
        }
        public Builder setNameId(int nameId) {
            _nameId = nameId;
            return this;
        }
        public Builder setFavoriteableItem(FavoriteableItem favoriteableItem) {
            this.favoriteableItem = favoriteableItem;
            return this;
        }
        public SearchResultTeamTile build() {
            // Arguments follow the constructor's order of name, title, id, image provider and
            // favoriteable item; the builder's _name becomes the tile's team name.
            return new SearchResultTeamTile(_name, _title, _nameId, _tileImageUrlProvider, favoriteableItem);
        }

        /**
         * Setters may be called in any order before build(), so this one being placed after
         * build() has no effect on the result.
         */
        public Builder setTileImageUrlProvider(TileImageUrlProvider tileImageUrlProvider) {
            _tileImageUrlProvider = tileImageUrlProvider;
            return this;
        }
    }
}
