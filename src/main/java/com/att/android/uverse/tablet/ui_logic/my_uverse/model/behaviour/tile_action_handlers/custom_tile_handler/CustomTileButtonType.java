/*
 * Names the action kinds a CustomTileButton can carry.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.custom_tile_handler;

public enum CustomTileButtonType {
    WebView,
    WebBrowser,
    AppLaunch,
    ZeusTune,
    SearchEPG,
    None
}
