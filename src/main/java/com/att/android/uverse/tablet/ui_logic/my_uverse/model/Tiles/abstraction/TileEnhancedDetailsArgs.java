/*
 * Declares serializable details arguments that are dispatched through a visitor, with a NULL
 * instance of a dedicated class.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileEnhancedDetailsArgsVisitor;

import java.io.Serializable;

public interface TileEnhancedDetailsArgs extends Serializable
{
    final class NullTileEnhancedDetailsArgs implements TileEnhancedDetailsArgs
    {
        @Override
        public <T> T accept(TileEnhancedDetailsArgsVisitor<T> visitor) {
            // Unlike the NULL tiles here that return null, this one does call the visitor, passing
            // itself so the overload taking this class handles the empty case.
            return visitor.visit(this);
        }
    }

    TileEnhancedDetailsArgs NULL = new NullTileEnhancedDetailsArgs();

    <T> T accept(TileEnhancedDetailsArgsVisitor<T> visitor);
}
