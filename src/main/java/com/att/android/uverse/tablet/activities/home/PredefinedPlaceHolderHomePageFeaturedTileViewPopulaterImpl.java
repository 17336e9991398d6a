/*
 * Featured tile populater that uses the NULL display type and draws every tile image with one
 * placeholder resource chosen at construction.
 */
package com.att.android.uverse.tablet.activities.home;

import android.content.Context;
import android.widget.ImageView;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.enums.ItemDisplayType;

public class PredefinedPlaceHolderHomePageFeaturedTileViewPopulaterImpl extends HomePageFeaturedTileViewPopulaterImpl {

    private int placeHolderResourceId;

    public PredefinedPlaceHolderHomePageFeaturedTileViewPopulaterImpl(Context context, int placeHolderResourceId) {
        super(context, ItemDisplayType.NULL);
        this.placeHolderResourceId = placeHolderResourceId;
    }

    @Override
    protected void populateTileImage(TileImageUrlProvider tile, ImageView tileImage, int errorDrawableResourceId){
        // Whatever error drawable id the caller passes is dropped in favor of
        // placeHolderResourceId.
        super.populateTileImage(tile, tileImage, this.placeHolderResourceId);
    }

}
