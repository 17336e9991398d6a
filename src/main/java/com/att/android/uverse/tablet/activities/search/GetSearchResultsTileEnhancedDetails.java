/*
 * Maps each kind of tile enhanced-details argument to the action handler a search results tile
 * should use, through one visit overload per kind. Cast member, team, favorite team, linear
 * channel and non-linear channel details get a new handler built around the presenter given to the
 * constructor. Every other kind gets TileActionHandler.NULL. The single presenter is shared by all
 * handlers this visitor creates.
 */
package com.att.android.uverse.tablet.activities.search;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.AdditionalTileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.CustomTileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.CustomTileWithButtonsEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.FavoriteCastMemberTileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.FavoriteTeamTileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.LinearChannelTileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.NonLinearChannelTileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.TeamTileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.UnavailableTileDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileActionHandler;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.CastMemberTileActionHandler;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.LinearChannelTileActionHandler;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.NonLinearChannelTileActionHandler;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.TeamTileActionHandler;
import com.att.android.uverse.tablet.usecase.homepage.GetTileEnhancedDetails;

public class GetSearchResultsTileEnhancedDetails extends GetTileEnhancedDetails {

    /**
     * Passed to every handler this visitor creates, so all of them report to the same search
     * results presenter.
     */
    private SearchResultsTileDetailsPresenter searchResultsShowDetailsPresenter;

    public GetSearchResultsTileEnhancedDetails(SearchResultsTileDetailsPresenter searchResultsShowDetailsPresenter) {
        this.searchResultsShowDetailsPresenter = searchResultsShowDetailsPresenter;
    }

    @Override
    public TileActionHandler visit(TileEnhancedDetailsArgs.NullTileEnhancedDetailsArgs tileEnhancedDetails) {
        // The null, custom, custom-with-buttons, additional and unavailable kinds all return the
        // shared NULL handler instead of a new object.
        return TileActionHandler.NULL;
    }

    @Override
    public TileActionHandler visit(CustomTileEnhancedDetailsArgs customTileUIModel) {
        return TileActionHandler.NULL;
    }


    @Override
    public TileActionHandler visit(CustomTileWithButtonsEnhancedDetailsArgs customTileWithButtonsUIModel) {
        return TileActionHandler.NULL;
    }

    @Override
    public TileActionHandler visit(FavoriteCastMemberTileEnhancedDetailsArgs favoriteCastMemberTileUIModel) {
        // Only the cast ID is taken from the details; the handler receives no other field of the
        // argument object.
        return new CastMemberTileActionHandler(favoriteCastMemberTileUIModel.castID,searchResultsShowDetailsPresenter);
    }


    @Override
    public TileActionHandler visit(AdditionalTileEnhancedDetailsArgs additionalTileUIModel) {
        return TileActionHandler.NULL;
    }


    @Override
    public TileActionHandler visit(UnavailableTileDetailsArgs unavailableTileUIModel) {
        return TileActionHandler.NULL;
    }

    @Override
    public TileActionHandler visit(TeamTileEnhancedDetailsArgs teamTileEnhancedDetails) {
        // Plain team tiles supply their id through teamNameId, while favorite team tiles below use
        // _nameId; both feed the same handler type.
        return new TeamTileActionHandler(teamTileEnhancedDetails.teamNameId,searchResultsShowDetailsPresenter);
    }

    @Override
    public TileActionHandler visit(FavoriteTeamTileEnhancedDetailsArgs args) {
        return new TeamTileActionHandler(args._nameId,searchResultsShowDetailsPresenter);
    }

    @Override
    public TileActionHandler visit(LinearChannelTileEnhancedDetailsArgs linearChannelTileUIModel) {
        // Channel handlers receive the whole details object rather than a single id, unlike the
        // cast and team cases.
        return new LinearChannelTileActionHandler(linearChannelTileUIModel, searchResultsShowDetailsPresenter);
    }

    @Override
    public TileActionHandler visit(NonLinearChannelTileEnhancedDetailsArgs nonLinearChannelTileUIModel) {
        return new NonLinearChannelTileActionHandler(nonLinearChannelTileUIModel, searchResultsShowDetailsPresenter);
    }
}
