/*
 * Holds a tile's title and subtitle in public fields and is serializable, so it can travel with
 * the tile details.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.custom_tile_handler;

import java.io.Serializable;

public class CustomTileActionHandlerTitles implements Serializable {
    public String title;
    public String subtitle;

    public CustomTileActionHandlerTitles(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
