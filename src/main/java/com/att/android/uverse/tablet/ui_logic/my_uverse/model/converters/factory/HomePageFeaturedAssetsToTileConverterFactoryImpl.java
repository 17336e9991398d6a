/*
 * Picks the asset-to-tile visitor for a featured home-page item by reading its display type and
 * switching on it. The VOD watched repository and show string formatter given to the constructor
 * are passed on to the hero and film-strip converters it creates. Each call builds a new
 * converter, so none is shared between items.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.converters.factory;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.converters.AssetsToHeroTileConverter;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.converters.HomePageFeaturedAssetsToBannerTilesConverter;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.converters.HomePageFeaturedAssetsToFilmStripTileConverter;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.enums.ItemDisplayType;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IAssetsVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IMyUverseItem;
import com.att.android.uverse.tablet.util.ShowStringFormatter;
import com.att.android.uverse.tablet.vod.watched.VODWatchedRepository;

public class HomePageFeaturedAssetsToTileConverterFactoryImpl implements HomePageFeaturedAssetsToTileConverterFactory {
    private VODWatchedRepository vodWatchedRepository;
    private ShowStringFormatter showStringFormatter;

    public HomePageFeaturedAssetsToTileConverterFactoryImpl(
            VODWatchedRepository vodWatchedRepository,
            ShowStringFormatter showStringFormatter) {
        this.vodWatchedRepository = vodWatchedRepository;
        this.showStringFormatter = showStringFormatter;
    }

    @Override
    public IAssetsVisitor<HomePageFeaturedTile> getAssetToTileConverter(IMyUverseItem featuredAsset) {
        // Starting at NULL keeps a null item out of the switch and sends it to the default branch,
        // so a null asset gets a film-strip converter.
        ItemDisplayType itemDisplayType = ItemDisplayType.NULL;
        if (featuredAsset != null) {
            itemDisplayType = featuredAsset.getDisplayType();
        }

        // Only the hero converter receives the item itself. Banner converters get only the display
        // type, which lets FullBanner and MiniBanner share one class.
        switch (itemDisplayType) {
            case HeroTile:
                return new AssetsToHeroTileConverter(featuredAsset, vodWatchedRepository, showStringFormatter);
            case FullBanner:
            case MiniBanner:
                return new HomePageFeaturedAssetsToBannerTilesConverter(itemDisplayType);
            case FilmStrip:
            default:
                // FilmStrip, NULL and any other display type all end here.
                return new HomePageFeaturedAssetsToFilmStripTileConverter(vodWatchedRepository, showStringFormatter);
        }
    }
}
