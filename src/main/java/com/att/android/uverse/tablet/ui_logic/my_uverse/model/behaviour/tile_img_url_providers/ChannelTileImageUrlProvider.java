/*
 * Gets a channel tile's image URL from ChannelLogoFetcher for the channel id fixed at
 * construction. The requested height is ignored, so every size gets the same URL.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers;

import com.att.android.uverse.tablet.mra.ChannelLogoFetcher;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;

public class ChannelTileImageUrlProvider implements TileImageUrlProvider {

    protected final int channelId;

    public ChannelTileImageUrlProvider(int channelId) {
        this.channelId = channelId;
    }

    @Override
    public String provideImageUrlForTileWithHeight(int height) {
        return ChannelLogoFetcher.getChannelImageURL(channelId);
    }

}
