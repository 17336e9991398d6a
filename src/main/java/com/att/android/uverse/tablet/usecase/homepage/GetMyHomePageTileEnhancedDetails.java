/*
 * Maps each kind of home-page tile details argument to the TileActionHandler that the inherited
 * getEnhancedDetails then fires with handleClick. That inherited method calls accept on the
 * argument, and the argument dispatches back to one of the visit overloads here. The handler
 * returned is used at once for the click and is not kept. Each handler built here receives the
 * same presenter given at construction, so all tile actions report to one
 * HomePageTilesDetailsPresenter. Null, favorite cast member, linear channel and non-linear channel
 * arguments all map to the shared TileActionHandler.NULL constant rather than a new handler.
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
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.HomePageTilesDetailsPresenter;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileActionHandler;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.AdditionalTilesActionHandler;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.TeamTileActionHandler;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.UnavailableTileActionHandler;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.custom_tile_handler.CustomTileActionHandler;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.custom_tile_handler.CustomTileWithButtonsTileActionHandler;

/**
 * This class is responsible with calling the right handler for each tile type.
 * visit is overridden here for each of the available details classes
 */
public class GetMyHomePageTileEnhancedDetails extends GetTileEnhancedDetails {
    /**
     * Passed unchanged into every handler created below; it is set once in the constructor and not
     * reassigned anywhere in this class.
     */
    private HomePageTilesDetailsPresenter homePageTilesDetailsPresenter;

    public GetMyHomePageTileEnhancedDetails(HomePageTilesDetailsPresenter homePageTilesDetailsPresenter) {
        this.homePageTilesDetailsPresenter = homePageTilesDetailsPresenter;
    }

    /**
     * A null details argument still goes through accept, so it must yield a handler; returning
     * null here instead would make the chained handleClick in getEnhancedDetails throw a
     * NullPointerException.
     */
    @Override
    public TileActionHandler visit(TileEnhancedDetailsArgs.NullTileEnhancedDetailsArgs args) {
        return TileActionHandler.NULL;
    }

    @Override
    public TileActionHandler visit(CustomTileEnhancedDetailsArgs args) {
        // Plain custom tiles pass their titles and extra details, while the button variant below
        // passes its buttons extra details to a different handler type.
        return new CustomTileActionHandler(args.customTileActionHandlerTitles, args.customTileActionHandlerExtraDetails, homePageTilesDetailsPresenter);
    }

    @Override
    public TileActionHandler visit(CustomTileWithButtonsEnhancedDetailsArgs args) {
        return new CustomTileWithButtonsTileActionHandler(args.customTileActionHandlerTitles,
                args.customTileActionHandlerButtonsExtraDetails, homePageTilesDetailsPresenter);
    }

    @Override
    public TileActionHandler visit(FavoriteCastMemberTileEnhancedDetailsArgs args) {
        return TileActionHandler.NULL;
    }

    @Override
    public TileActionHandler visit(AdditionalTileEnhancedDetailsArgs args) {
        // Additional tiles hand their tile collection to the handler together with the presenter.
        return new AdditionalTilesActionHandler(args.tiles, homePageTilesDetailsPresenter);
    }

    @Override
    public TileActionHandler visit(LinearChannelTileEnhancedDetailsArgs args) {
        return TileActionHandler.NULL;
    }

    @Override
    public TileActionHandler visit(NonLinearChannelTileEnhancedDetailsArgs args) {
        return TileActionHandler.NULL;
    }

    @Override
    public TileActionHandler visit(UnavailableTileDetailsArgs args) {
        // No field of the argument is read; only the presenter is needed to build this handler.
        return new UnavailableTileActionHandler(homePageTilesDetailsPresenter);
    }

    @Override
    public TileActionHandler visit(TeamTileEnhancedDetailsArgs args) {
        // Team and favorite team tiles share one handler type, and only the field that supplies
        // the name id differs: teamNameId here and _nameId below.
        return new TeamTileActionHandler(args.teamNameId, homePageTilesDetailsPresenter);
    }

    @Override
    public TileActionHandler visit(FavoriteTeamTileEnhancedDetailsArgs args) {
        return new TeamTileActionHandler(args._nameId, homePageTilesDetailsPresenter);
    }
}
