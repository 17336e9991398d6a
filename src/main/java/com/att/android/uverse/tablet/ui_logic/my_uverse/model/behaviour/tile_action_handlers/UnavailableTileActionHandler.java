/*
 * Responds to a click on a tile whose content can't be shown by telling the presenter to present
 * the unavailable-content view. No tile data is held or passed.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileActionHandler;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.UnavailableTilePresenter;

public class UnavailableTileActionHandler implements TileActionHandler {

    private final UnavailableTilePresenter presenter;

    public UnavailableTileActionHandler(UnavailableTilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleClick() {
        presenter.presentUnavailableContent();
    }
}
