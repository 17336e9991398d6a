/*
 * Declares a tile property supplying the item used for notifications; favorites tiles inherit it.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.NotificationableItem;

public interface TileNotificationProperty
{
    NotificationableItem getNotificationableItem();
}
