/*
 * Turns one home-content item into a featured hero tile. It copies the item's hero title and image
 * URL into an enhanced hero tile builder and returns the built tile. Every tile built here gets a
 * fresh no-argument UnavailableTileDetailsArgs, so its detail arguments take nothing from the
 * item.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageEnhancedHeroTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.UnavailableTileDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers.DefaultTileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IMyUverseItem;

public class HomeContentItemToHeroTileConverter {

    public HomePageFeaturedTile convertToHeroTile(final IMyUverseItem myUverseItem) {
        HomePageFeaturedTile tile;

        HomePageEnhancedHeroTile.Builder builder = new HomePageEnhancedHeroTile.Builder();
        // The detail arguments do not depend on the item; only the title and the image source vary
        // between tiles.
        builder.setTileEnhancedDetailsArgs(new UnavailableTileDetailsArgs()/*default*/)
                .setShowTitle(myUverseItem.getHeroTitle())
                .setTileImageUrlProvider(new DefaultTileImageUrlProvider(myUverseItem.getImageURL()));

        tile = builder.build();

        return tile;
    }

}
