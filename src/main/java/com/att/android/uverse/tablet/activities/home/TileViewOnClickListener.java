/*
 * Turns a tile click into a request for that tile's enhanced details, using arguments fixed at
 * construction.
 */
package com.att.android.uverse.tablet.activities.home;

import android.view.View;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.usecase.homepage.GetTileEnhancedDetails;

/**
 * Declared abstract although it has no abstract methods, so instances must come from subclasses
 * inside this package.
 */
abstract class TileViewOnClickListener implements View.OnClickListener {
    private final GetTileEnhancedDetails getTileEnhancedDetails;
    private final TileEnhancedDetailsArgs tileEnhancedDetailsArgs;

    public TileViewOnClickListener(GetTileEnhancedDetails getTileEnhancedDetails, TileEnhancedDetailsArgs tileEnhancedDetailsArgs) {
        this.getTileEnhancedDetails = getTileEnhancedDetails;
        this.tileEnhancedDetailsArgs = tileEnhancedDetailsArgs;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored, and every click sends the same arguments, so repeated taps
        // repeat the same request.
        getTileEnhancedDetails.getEnhancedDetails(tileEnhancedDetailsArgs);
    }
}
