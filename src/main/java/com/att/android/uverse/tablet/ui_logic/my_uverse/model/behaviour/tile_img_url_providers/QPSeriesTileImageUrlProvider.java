/*
 * Takes the series id as a string and parses it to an int at construction, so a non-numeric or
 * null id throws there. Each lookup turns the int back into text, so "007" becomes "7".
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers;

import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;

public class QPSeriesTileImageUrlProvider extends QPBaseTileImageUrlProvider {

    public QPSeriesTileImageUrlProvider(String id, QPImageURLProvider qpImageURLProvider) {
        super(Integer.parseInt(id),qpImageURLProvider);
    }

    @Override
    public String provideImageUrlForTileWithHeight(int height) {
        return getQpImageDownloader().getImageUrlForVODSeriesWithHeight(getId()+"", height);
    }
}
