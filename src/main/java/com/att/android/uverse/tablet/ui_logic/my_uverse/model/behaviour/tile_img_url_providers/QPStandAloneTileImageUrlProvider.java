/*
 * Gets a standalone title's image URL by passing the stored int id and the requested height
 * straight to getImageUrlForVODStandaloneWithHeight on the provider held by the base class.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers;

import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;

public class QPStandAloneTileImageUrlProvider extends QPBaseTileImageUrlProvider {

    public QPStandAloneTileImageUrlProvider(int id, QPImageURLProvider qpImageURLProvider) {
        super(id, qpImageURLProvider);
    }

    @Override
    public String provideImageUrlForTileWithHeight(int height) {
        return getQpImageDownloader().getImageUrlForVODStandaloneWithHeight(getId(), height);
    }
}
