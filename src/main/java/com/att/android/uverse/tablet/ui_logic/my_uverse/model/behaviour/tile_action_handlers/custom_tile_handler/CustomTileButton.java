package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.custom_tile_handler;

import java.io.Serializable;

/**
 * Fields are private and have only getters, so a button cannot change after it is built. Its enum
 * type serializes by constant name.
 */
public class CustomTileButton implements Serializable {

    /**
     * button name that will be displayed as button title
     */
    private String buttonName;

    /**
     * used for navigating according to the button type
     */
    private CustomTileButtonType buttonType;

    /**
     * data for the button's action, interpreted according to the button type
     */
    private String buttonData;

    public String getButtonName() {
        return buttonName;
    }

    public CustomTileButtonType getButtonType() {
        return buttonType;
    }

    public String getButtonData() {
        return buttonData;
    }

    public CustomTileButton(String buttonName, CustomTileButtonType buttonType, String buttonData) {
        this.buttonName = buttonName;
        this.buttonType = buttonType;
        this.buttonData = buttonData;
    }
}
