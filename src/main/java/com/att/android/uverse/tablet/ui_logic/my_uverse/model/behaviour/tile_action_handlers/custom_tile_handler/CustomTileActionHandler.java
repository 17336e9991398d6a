/*
 * Backs a details-only tile, one without buttons. It keeps the tile's titles and extra details and
 * wraps both in an AppEntityOverMoreFromUverseTile, which is a HomeEntity. The presenter given to
 * the constructor is passed to TileToEntityActionHandler. This class supplies that class's two
 * hooks: convertToEntity builds the entity, and handleClick passes the entity it receives to
 * presentShowDetails.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.custom_tile_handler;

import com.att.android.uverse.mra.json.home.HomeEntity;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.CustomTileDetailsPresenter;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.back_support.AppEntityOverMoreFromUverseTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.back_support.TileToEntityActionHandler;

/**
 * PROVIDES DETAILS FOR TILES WITHOUT BUTTONS
 */
public class CustomTileActionHandler  extends TileToEntityActionHandler {

    private CustomTileActionHandlerTitles customTileActionHandlerTitles;

    private CustomTileActionHandlerExtraDetails customTileActionHandlerExtraDetails;



    public CustomTileActionHandler(CustomTileActionHandlerTitles customTileActionHandlerTitles,CustomTileActionHandlerExtraDetails customTileActionHandlerExtraDetails,CustomTileDetailsPresenter customTileDetailsPresenter) {
        super(customTileDetailsPresenter);
        this.customTileActionHandlerTitles = customTileActionHandlerTitles;
        this.customTileActionHandlerExtraDetails = customTileActionHandlerExtraDetails;
    }

    @Override
    protected HomeEntity convertToEntity() {
        // Each call builds a fresh entity from the same two held objects rather than reusing an
        // earlier one.
        return new AppEntityOverMoreFromUverseTile(customTileActionHandlerTitles,customTileActionHandlerExtraDetails);
    }

    @Override
    protected void handleClick(HomeEntity entity, CustomTileDetailsPresenter poster) {
        poster.presentShowDetails(entity);
    }
}
