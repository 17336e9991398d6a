/*
 * Backs a tile that shows buttons. It keeps the tile's titles and its button-bearing extra details
 * in final fields and wraps both in an AppEntityOverMoreFromUverseButtonTile, which is a
 * HomeEntity. The presenter given to the constructor is passed to TileToEntityActionHandler, and
 * this class supplies that class's two hooks, convertToEntity and handleClick.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.custom_tile_handler;

import com.att.android.uverse.mra.json.home.HomeEntity;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.CustomTileDetailsPresenter;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.back_support.AppEntityOverMoreFromUverseButtonTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.back_support.TileToEntityActionHandler;

/**
 * PROVIDES DETAILS FOR TILES WITH BUTTONS
 */
public class CustomTileWithButtonsTileActionHandler extends TileToEntityActionHandler {

    private final CustomTileActionHandlerTitles customTileActionHandlerTitles;

    private final CustomTileActionHandlerButtonsExtraDetails customTileActionHandlerButtonsExtraDetails;



    public CustomTileWithButtonsTileActionHandler(CustomTileActionHandlerTitles customTileActionHandlerTitles,CustomTileActionHandlerButtonsExtraDetails customTileActionHandlerButtonsExtraDetails,CustomTileDetailsPresenter customTileDetailsPresenter) {
        super(customTileDetailsPresenter);
        this.customTileActionHandlerTitles = customTileActionHandlerTitles;
        this.customTileActionHandlerButtonsExtraDetails = customTileActionHandlerButtonsExtraDetails;
    }

    @Override
    protected HomeEntity convertToEntity() {
        // Each call makes a new entity from the same two held objects.
        return new AppEntityOverMoreFromUverseButtonTile(customTileActionHandlerTitles,customTileActionHandlerButtonsExtraDetails);
    }

    @Override
    protected void handleClick(HomeEntity entity, CustomTileDetailsPresenter poster) {
        // The click step matches the one for tiles without buttons: the given entity goes straight
        // to presentShowDetails.
        poster.presentShowDetails(entity);
    }
}
