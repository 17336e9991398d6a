/*
 * Base for click handlers that build an entity from their tile and pass it to a custom tile
 * details presenter. The public handleClick is final and fixes the order: first convertToEntity
 * runs, then the subclass's two-argument handleClick receives the new entity and the presenter
 * given at construction.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.back_support;

import com.att.android.uverse.mra.json.home.HomeEntity;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.CustomTileDetailsPresenter;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileActionHandler;

public abstract class TileToEntityActionHandler implements TileActionHandler {
    private CustomTileDetailsPresenter customTileDetailsPresenter;

    protected TileToEntityActionHandler(CustomTileDetailsPresenter customTileDetailsPresenter) {
        this.customTileDetailsPresenter = customTileDetailsPresenter;
    }

    @Override public final void handleClick() {
        handleClick(convertToEntity(), customTileDetailsPresenter);
    }

    protected abstract void handleClick(HomeEntity entity, CustomTileDetailsPresenter customTileDetailsPresenter);

    protected abstract HomeEntity convertToEntity();
}
