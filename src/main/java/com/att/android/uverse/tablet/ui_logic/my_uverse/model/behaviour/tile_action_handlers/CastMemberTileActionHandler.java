/*
 * Turns a tile click into a request for a cast member's details, passing the id fixed at
 * construction to the cast member details presenter.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.CastMemberDetailsPresenter;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileActionHandler;

public class CastMemberTileActionHandler implements TileActionHandler {
    private final CastMemberDetailsPresenter castMemberDetailsPresenter;
    private final int castID; // won't change

    public CastMemberTileActionHandler(int castID, CastMemberDetailsPresenter castMemberDetailsPresenter) {
        this.castMemberDetailsPresenter = castMemberDetailsPresenter;
        this.castID = castID;
    }

    @Override
    public void handleClick() {
        // The id is final and set once, so every click on this handler requests the same cast
        // member.
        castMemberDetailsPresenter.presentFavoriteCastMemberDetails(castID);
    }
}
