/*
 * Adapts a custom tile button to the tout button type by copying its type, name and data once at
 * construction. The getters return those copies.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.back_support;

import com.att.android.uverse.mra.json.home.ToutButton;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.custom_tile_handler.CustomTileButton;

public class ToutButtonOverTileButton extends ToutButton {
    private String typeAsString;
    private String buttonName;
    private String buttonData;

    public ToutButtonOverTileButton(CustomTileButton tileButton) {
        // The type is stored as its toString text. A null button type throws a
        // NullPointerException here.
        typeAsString = tileButton.getButtonType().toString();
        buttonName = tileButton.getButtonName();
        buttonData = tileButton.getButtonData();
    }

    @Override public String getType() {
        return typeAsString;
    }

    @Override public String getName() {
        return buttonName;
    }

    @Override public String getData() {
        return buttonData;
    }
}
