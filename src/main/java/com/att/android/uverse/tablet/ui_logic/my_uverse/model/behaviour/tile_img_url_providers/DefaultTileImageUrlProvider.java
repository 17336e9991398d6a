/*
 * Returns one fixed URL whatever height is asked for. A null URL becomes an empty string, and each
 * space becomes %20, so "a b.png" comes back as "a%20b.png"; no other characters are encoded.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;

public class DefaultTileImageUrlProvider implements TileImageUrlProvider {

    private final String url;

    public DefaultTileImageUrlProvider(String url) {
        this.url = url;
    }

    @Override
    public String provideImageUrlForTileWithHeight(int height) {
        if(url == null){

            return "";

        }else {
            return url.replace(" ", "%20");
        }
    }
}
