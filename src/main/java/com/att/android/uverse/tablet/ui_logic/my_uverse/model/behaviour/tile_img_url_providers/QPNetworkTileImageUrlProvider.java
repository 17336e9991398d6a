/*
 * Gets a network tile's image URL by passing the stored int id and the requested height straight
 * to getImageUrlForVODNetworkWithHeight on the shared provider.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers;

import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;

public class QPNetworkTileImageUrlProvider extends QPBaseTileImageUrlProvider {

    public QPNetworkTileImageUrlProvider(int id, QPImageURLProvider qpImageURLProvider) {
        super(id, qpImageURLProvider);
    }

    @Override
    public String provideImageUrlForTileWithHeight(int height) {
        return getQpImageDownloader().getImageUrlForVODNetworkWithHeight(getId(), height);
    }
}
