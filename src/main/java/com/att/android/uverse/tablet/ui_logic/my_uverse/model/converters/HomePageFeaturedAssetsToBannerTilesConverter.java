/*
 * Turns each kind of home-page featured asset into a banner tile by visiting it. The banner size
 * is fixed when the converter is built. EPG and VOD assets become explorable tiles that carry
 * metadata from the metadata helper and explore use-case arguments from the arguments provider.
 * Mobile-custom and TV-app assets become enhanced custom tiles whose details arguments come from
 * the custom asset helper. Each path picks its image through the same display-type switch. EPG and
 * VOD fall back to the show card image when no usable banner URL is found, and the null asset
 * yields the shared NULL tile.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.converters;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageEnhancedCustomTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageExplorableCustomTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.CustomTileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.CustomTileWithButtonsEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.ExploreShowMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers.DefaultTileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.enums.ItemDisplayType;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.AssetBannerProperties;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IAssetsVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IEPGAsset;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IMobileCustomAsset;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.ITVAppAsset;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IVODAsset;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IVisitableAsset;

public class HomePageFeaturedAssetsToBannerTilesConverter implements IAssetsVisitor<HomePageFeaturedTile> {

    /**
     * Chosen once per instance. Only MiniBanner and FullBanner select a URL; any other value
     * leaves the banner URL null.
     */
    private final ItemDisplayType itemDisplayType;
    private final CustomAssetConverterHelper customAssetConverterHelper;
    private final AssetsDecentralizationUseCaseArgsProvider assetsDecentralizationUseCaseArgsProvider;
    private final AssetsToTileMetaDataHelper assetsToTileMetaDataHelper;

    /**
     * The three helpers are created here and held in final fields, so every visit on this instance
     * shares them.
     */
    public HomePageFeaturedAssetsToBannerTilesConverter(ItemDisplayType itemDisplayType) {
        this.itemDisplayType = itemDisplayType;
        customAssetConverterHelper = new CustomAssetConverterHelper();
        assetsDecentralizationUseCaseArgsProvider = new AssetsDecentralizationUseCaseArgsProvider();
        assetsToTileMetaDataHelper = new AssetsToTileMetaDataHelper();
    }

    @Override
    public HomePageFeaturedTile visit(IEPGAsset asset) {
        // The image URL is resolved first; it uses the show card URL only when the banner lookup
        // returns null.
        DefaultTileImageUrlProvider epgTileImageUrlProvider = getEPGTileImageUrlProvider(asset);
        ExploreShowMetaData tileMetaDataFromEPGAsset = assetsToTileMetaDataHelper.getTileMetaDataFromEPGAsset(asset);
        return new HomePageExplorableCustomTile(epgTileImageUrlProvider, assetsDecentralizationUseCaseArgsProvider.getDecentralizeExploreUseCaseArgs(asset), tileMetaDataFromEPGAsset);
    }

    @Override
    public HomePageFeaturedTile visit(IMobileCustomAsset asset) {
        // There is no fallback here. If the display type yields no banner, the null URL goes
        // straight into the provider.
        final String bannerImageURLByItemDisplayType = getBannerImageURLByItemDisplayType(asset, itemDisplayType);
        final DefaultTileImageUrlProvider tileImageUrlProvider = new DefaultTileImageUrlProvider(bannerImageURLByItemDisplayType);
        final CustomTileWithButtonsEnhancedDetailsArgs customTileWithButtonsEnhancedDetailsArgs = customAssetConverterHelper.getCustomTileWithButtonsEnhancedDetailsArgs(asset);
        return new HomePageEnhancedCustomTile(tileImageUrlProvider, customTileWithButtonsEnhancedDetailsArgs, asset.getTitle());
    }

    @Override
    public HomePageFeaturedTile visit(ITVAppAsset asset) {
        final String bannerImageURLByItemDisplayType = getBannerImageURLByItemDisplayType(asset, itemDisplayType);
        final DefaultTileImageUrlProvider tileImageUrlProvider = new DefaultTileImageUrlProvider(bannerImageURLByItemDisplayType);
        // TV-app assets get details arguments without buttons, unlike the mobile-custom path, but
        // end in the same tile type.
        final CustomTileEnhancedDetailsArgs customTileEnhancedDetailsArgs = customAssetConverterHelper.getCustomTileEnhancedDetailsArgs(asset);
        return new HomePageEnhancedCustomTile(tileImageUrlProvider, customTileEnhancedDetailsArgs, asset.getTitle());
    }

    @Override
    public HomePageFeaturedTile visit(IVisitableAsset.NullVisitableAsset asset) {
        return HomePageFeaturedTile.NULL;
    }

    private DefaultTileImageUrlProvider getEPGTileImageUrlProvider(IEPGAsset asset) {
        final String bannerUrl = getBannerImageURLByItemDisplayType(asset, itemDisplayType);
        // Only null triggers the fallback here. An empty banner string is kept, whereas the VOD
        // path below also treats an empty string as missing.
        return new DefaultTileImageUrlProvider(bannerUrl != null ? bannerUrl : asset.getShowCardURL());
    }

    @Override
    public HomePageFeaturedTile visit(IVODAsset asset) {
        TileImageUrlProvider vodTileImageUrlProvider = getVODTileImageUrlProvider(asset);
        ExploreShowMetaData tileMetaDataFromVODAsset = assetsToTileMetaDataHelper.getTileMetaDataFromVODAsset(asset);
        return new HomePageExplorableCustomTile(vodTileImageUrlProvider, assetsDecentralizationUseCaseArgsProvider.getDecentralizeExploreUseCaseArgs(asset), tileMetaDataFromVODAsset);
    }

    private TileImageUrlProvider getVODTileImageUrlProvider(IVODAsset asset) {
        final String bannerUrl = getBannerImageURLByItemDisplayType(asset, itemDisplayType);
        // Example: with FullBanner and an empty full-banner URL, the string is empty, so the show
        // card URL is used instead.
        return new DefaultTileImageUrlProvider(bannerUrl != null && !bannerUrl.isEmpty() ? bannerUrl : asset.getShowCardURL());
    }

    private String getBannerImageURLByItemDisplayType(AssetBannerProperties asset, ItemDisplayType itemDisplayType) {
        String bannerUrl = null;
        // Switching on a null display type throws NullPointerException, so the constructor
        // argument must not be null. Values other than the two cases fall through and return null.
        switch (itemDisplayType) {
            case MiniBanner:
                bannerUrl = asset.getMiniBannerURL();
                break;
            case FullBanner:
                bannerUrl = asset.getFullBannerURL();
                break;
        }
        return bannerUrl;
    }
}
