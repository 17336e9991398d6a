/*
 * Maps each kind of tile details argument to the action handler for a favorites tile, as one
 * visitor over those argument types. Cast member, linear channel, non-linear channel, team and
 * favorite team arguments each get a new handler built with the one presenter passed to the
 * constructor. In this class the other five kinds get the shared TileActionHandler.NULL, so no
 * visit returns a null reference. The visitor keeps no state but that presenter.
 */
package com.att.android.uverse.tablet.usecase.homepage;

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
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.FavoriteTileDetailsPresenter;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileActionHandler;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.CastMemberTileActionHandler;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.LinearChannelTileActionHandler;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.NonLinearChannelTileActionHandler;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.TeamTileActionHandler;

public class GetFavoriteTileEnhancedDetails extends GetTileEnhancedDetails {

    /**
     * Handed unchanged to every handler this visitor builds; set once in the constructor and never
     * reassigned here.
     */
    private FavoriteTileDetailsPresenter favoriteShowDetailsPresenter;

    public GetFavoriteTileEnhancedDetails(
            FavoriteTileDetailsPresenter favoriteShowDetailsPresenter) {
        this.favoriteShowDetailsPresenter = favoriteShowDetailsPresenter;
    }

    @Override
    public TileActionHandler visit(
            TileEnhancedDetailsArgs.NullTileEnhancedDetailsArgs nullTileEnhancedDetailsArgs) {
        // Argument kinds with no favorites action end here and in the four visits like it,
        // returning the shared NULL handler rather than null.
        return TileActionHandler.NULL;
    }

    @Override
    public TileActionHandler visit(
            CustomTileEnhancedDetailsArgs customTileEnhancedDetailsArgs) {
        return TileActionHandler.NULL;
    }

    @Override
    public TileActionHandler visit(
            CustomTileWithButtonsEnhancedDetailsArgs customTileWithButtonsEnhancedDetailsArgs) {
        return TileActionHandler.NULL;
    }

    @Override
    public TileActionHandler visit(
            FavoriteCastMemberTileEnhancedDetailsArgs favoriteCastMemberTileEnhancedDetailsArgs) {
        // Only the cast id is taken from the arguments; the handler never sees the rest of them.
        return new CastMemberTileActionHandler(favoriteCastMemberTileEnhancedDetailsArgs.castID,
                favoriteShowDetailsPresenter);
    }

    @Override
    public TileActionHandler visit(
            AdditionalTileEnhancedDetailsArgs additionalTileEnhancedDetailsArgs) {
        return TileActionHandler.NULL;
    }

    @Override
    public TileActionHandler visit(
            LinearChannelTileEnhancedDetailsArgs linearChannelTileEnhancedDetailsArgs) {
        // Channel handlers, here and for non-linear channels below, receive the whole argument
        // object instead of a single id.
        return new LinearChannelTileActionHandler(linearChannelTileEnhancedDetailsArgs, favoriteShowDetailsPresenter);
    }

    @Override
    public TileActionHandler visit(
            NonLinearChannelTileEnhancedDetailsArgs nonLinearChannelTileEnhancedDetailsArgs) {
        return new NonLinearChannelTileActionHandler(nonLinearChannelTileEnhancedDetailsArgs, favoriteShowDetailsPresenter);
    }

    @Override
    public TileActionHandler visit(
            UnavailableTileDetailsArgs unavailableTileDetailsArgs) {
        return TileActionHandler.NULL;
    }

    @Override
    public TileActionHandler visit(
            TeamTileEnhancedDetailsArgs teamTileEnhancedDetailsArgs) {

        // Both team argument kinds build the same handler type; this one reads teamNameId, while
        // the favorite team visit below reads _nameId.
        return new TeamTileActionHandler(teamTileEnhancedDetailsArgs.teamNameId, favoriteShowDetailsPresenter);

    }

    @Override
    public TileActionHandler visit(
            FavoriteTeamTileEnhancedDetailsArgs favoriteTeamTileEnhancedDetailsArgs) {
        // A favorite team and a team with equal ids therefore get handlers built from the same two
        // inputs.
        return new TeamTileActionHandler(favoriteTeamTileEnhancedDetailsArgs._nameId,
                favoriteShowDetailsPresenter);
    }
}
