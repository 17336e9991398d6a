/*
 * Declares three boolean badge flags a tile reports: live, new and watch.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction;

public interface TileBadgeProperties
{
    boolean isLive();
    boolean isNew();
    boolean isWatch();
}
