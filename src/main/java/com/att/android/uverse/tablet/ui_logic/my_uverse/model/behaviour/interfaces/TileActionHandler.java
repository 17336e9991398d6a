/*
 * Serializable click callback for a tile; NULL is a shared handler whose click does nothing.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces;

import java.io.Serializable;

public interface TileActionHandler extends Serializable {
    void handleClick();

    public static final TileActionHandler NULL = new TileActionHandler() {
        @Override
        public void handleClick() {

        }
    };


}
