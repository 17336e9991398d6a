/*
 * Callback used when a tile's content is unavailable.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces;

public interface UnavailableTilePresenter {
    void presentUnavailableContent();
}
