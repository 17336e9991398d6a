/*
 * Declares a tile property that supplies its date and time as a single string.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction;

public interface TileDateAndTimeProperty
{
    String getDateAndTime();
}
