package com.att.android.uverse.tablet.usecase.homepage;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileActionHandler;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileEnhancedDetailsArgsVisitor;

/**
 * This class is responsible with resolving the action handler of a tile and triggering its click handling.
 * It handles only the generic part. The tile type specific details are handled by subclass
 */
public abstract class GetTileEnhancedDetails implements TileEnhancedDetailsArgsVisitor<TileActionHandler> {

    /**
     * accept selects the subclass visit overload for the concrete args type, and the click is
     * handled at once. A visit returning null would throw here.
     */
    public final void getEnhancedDetails(TileEnhancedDetailsArgs tileEnhancedDetails) {
        tileEnhancedDetails.accept(this).handleClick();
    }
}
