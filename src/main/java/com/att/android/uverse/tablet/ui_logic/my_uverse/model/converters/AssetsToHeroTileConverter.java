/*
 * Builds hero tiles for one home-page item as an asset visitor. The constructor captures the
 * item's image URL and hero title and, when the item has more than one sorted asset, converts each
 * asset to a film-strip tile kept in itemTiles. Each visit then picks the tile kind from that
 * shared array: with several assets every visit except the null asset returns an enhanced hero
 * tile carrying all film-strip tiles, while a single-asset item gets an explorable tile for EPG
 * and VOD assets or a custom enhanced tile for TV app and mobile custom assets. Every tile uses
 * the item's image URL and title, not the asset's.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.converters;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageEnhancedHeroTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageExplorableHeroTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.AdditionalTileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers.DefaultTileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IAssetsVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IEPGAsset;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IMobileCustomAsset;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IMyUverseItem;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.ITVAppAsset;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IVODAsset;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IVisitableAsset;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;
import com.att.android.uverse.tablet.util.ShowStringFormatter;
import com.att.android.uverse.tablet.vod.watched.VODWatchedRepository;

import java.util.List;

public class AssetsToHeroTileConverter implements IAssetsVisitor<HomePageFeaturedTile> {
  private final String assetsItemImageUrl;
  private final String assetsShowTitle;
  private final VODWatchedRepository vodWatchedRepository;
  private final ShowStringFormatter showStringFormatter;
  private final CustomAssetConverterHelper customAssetConverterHelper;
  private final AssetsDecentralizationUseCaseArgsProvider assetsDecentralizationUseCaseArgsProvider;
  private final AssetsToTileMetaDataHelper assetsToTileMetaDataHelper;
  /**
   * Film-strip tiles for every sorted asset; stays null when the item has zero or one asset, and
   * that null is what makes visits build single-asset tiles.
   */
  private HomePageFeaturedTile[] itemTiles = null;

  public AssetsToHeroTileConverter(IMyUverseItem uverseItem, VODWatchedRepository vodWatchedRepository, ShowStringFormatter showStringFormatter) {
    this.showStringFormatter = showStringFormatter;
    customAssetConverterHelper = new CustomAssetConverterHelper();
    this.assetsItemImageUrl = uverseItem.getImageURL();
    this.assetsShowTitle = uverseItem.getHeroTitle();
    this.vodWatchedRepository = vodWatchedRepository;
    // Runs before the two helpers below are assigned; it relies only on its own film-strip
    // converter and the repository and formatter already set, not on this visitor.
    populateTileListFromAssets(uverseItem.getSortedAssets());
    assetsDecentralizationUseCaseArgsProvider = new AssetsDecentralizationUseCaseArgsProvider();
    assetsToTileMetaDataHelper = new AssetsToTileMetaDataHelper();
  }

  @Override
  public HomePageFeaturedTile visit(IEPGAsset epgAsset) {
    HomePageExplorableHeroTile.Builder tileBuilder;
    // With several assets the visited asset's own data is ignored, and the tile shows the whole
    // film strip instead.
    if (itemTiles != null && itemTiles.length > 1) {
      final HomePageEnhancedHeroTile.Builder homePageEnhancedHeroTileBuilder = new HomePageEnhancedHeroTile.Builder();
      homePageEnhancedHeroTileBuilder.setTileEnhancedDetailsArgs(createHeroTileEnhancedDetailsArgs())
              .setTileImageUrlProvider(new DefaultTileImageUrlProvider(assetsItemImageUrl))
              .setShowTitle(assetsShowTitle);
      return homePageEnhancedHeroTileBuilder.build();
    }
    tileBuilder = new HomePageExplorableHeroTile.Builder();
    // May be DecentralizeExploreUseCaseArgs.NULL when the asset has no usable start time, tuner
    // position or ids; it is still set on the builder.
    DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs = assetsDecentralizationUseCaseArgsProvider.getDecentralizeExploreUseCaseArgs(epgAsset);
    final HomePageExplorableHeroTile.Builder homePageExplorableHeroTile = tileBuilder
            .setDecentralizeExploreUseCaseArgs(decentralizeExploreUseCaseArgs)
            .setIsLive(epgAsset.isLive())
            .setIsNew(epgAsset.isNew())
            .setTileImageUrlProvider(new DefaultTileImageUrlProvider(assetsItemImageUrl))
            .setExploreShowMetaData(assetsToTileMetaDataHelper.getTileMetaDataFromEPGAsset(epgAsset))
            .setShowTitle(assetsShowTitle);
    return homePageExplorableHeroTile.build();
  }

  @Override
  public HomePageFeaturedTile visit(IVODAsset vodAsset) {
    HomePageExplorableHeroTile.Builder tileBuilder;
    if (itemTiles != null && itemTiles.length > 1) {
      final HomePageEnhancedHeroTile.Builder homePageEnhancedHeroTileBuilder = new HomePageEnhancedHeroTile.Builder();
      homePageEnhancedHeroTileBuilder.setTileEnhancedDetailsArgs(createHeroTileEnhancedDetailsArgs())
              .setShowTitle(assetsShowTitle)
              .setTileImageUrlProvider(new DefaultTileImageUrlProvider(assetsItemImageUrl));
      return homePageEnhancedHeroTileBuilder.build();
    }
    tileBuilder = new HomePageExplorableHeroTile.Builder();
    DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs = assetsDecentralizationUseCaseArgsProvider.getDecentralizeExploreUseCaseArgs(vodAsset);
    // VOD tiles are always marked as not watched here; the watched repository is only handed to
    // the film-strip converter.
    tileBuilder
            .setDecentralizeExploreUseCaseArgs(decentralizeExploreUseCaseArgs)
            .setIsLive(vodAsset.isLive())
            .setIsNew(vodAsset.isNew())
            .setShowTitle(assetsShowTitle)
            .setIsWatch(false)
            .setTileImageUrlProvider(new DefaultTileImageUrlProvider(assetsItemImageUrl))
            .setExploreShowMetaData(assetsToTileMetaDataHelper.getTileMetaDataFromVODAsset(vodAsset));
    return tileBuilder.build();
  }


  @Override
  public HomePageFeaturedTile visit(ITVAppAsset tvAppAsset) {
    final DefaultTileImageUrlProvider defaultTileImageUrlProvider = new DefaultTileImageUrlProvider(assetsItemImageUrl);
    final HomePageEnhancedHeroTile.Builder homePageEnhancedHeroTileBuilder = new HomePageEnhancedHeroTile.Builder();
    homePageEnhancedHeroTileBuilder
            .setTileEnhancedDetailsArgs(createTileEnhancedDetailsArgsForTvAsset(tvAppAsset))
            .setShowTitle(assetsShowTitle)
            .setTileImageUrlProvider(defaultTileImageUrlProvider);
    return homePageEnhancedHeroTileBuilder.build();
  }

  /**
   * Prefers the multi-asset details args: an item with three assets shows its three film-strip
   * tiles, and only a single-asset item gets the TV app's own description, images and launch URL.
   */
  private TileEnhancedDetailsArgs createTileEnhancedDetailsArgsForTvAsset(ITVAppAsset tvAppAsset) {
    TileEnhancedDetailsArgs heroEnhancedDetailsArgs = createHeroTileEnhancedDetailsArgs();
    if (heroEnhancedDetailsArgs == null) {
      return customAssetConverterHelper.getCustomTileEnhancedDetailsArgs(tvAppAsset);
    }
    return heroEnhancedDetailsArgs;
  }

  @Override
  public HomePageFeaturedTile visit(IMobileCustomAsset mobileCustomAsset) {
    final DefaultTileImageUrlProvider defaultTileImageUrlProvider = new DefaultTileImageUrlProvider(assetsItemImageUrl);
    final HomePageEnhancedHeroTile.Builder homePageEnhancedHeroTileBuilder = new HomePageEnhancedHeroTile.Builder();
    homePageEnhancedHeroTileBuilder
            .setTileEnhancedDetailsArgs(createTileEnhancedDetailsArgsForMobileCustomAsset(mobileCustomAsset))
            .setTileImageUrlProvider(defaultTileImageUrlProvider)
            .setShowTitle(assetsShowTitle);
    return homePageEnhancedHeroTileBuilder.build();
  }

  /**
   * Same fallback as the TV app case, except the single-asset details also carry the asset's
   * buttons and jumbotron image.
   */
  private TileEnhancedDetailsArgs createTileEnhancedDetailsArgsForMobileCustomAsset(IMobileCustomAsset mobileCustomAsset) {
    TileEnhancedDetailsArgs heroEnhancedDetailsArgs = createHeroTileEnhancedDetailsArgs();
    if (heroEnhancedDetailsArgs == null) {
      return customAssetConverterHelper.getCustomTileWithButtonsEnhancedDetailsArgs(mobileCustomAsset);
    }
    return heroEnhancedDetailsArgs;
  }

  @Override
  public HomePageFeaturedTile visit(IVisitableAsset.NullVisitableAsset nullVisitableAsset) {
    // Returned even when itemTiles holds several tiles, so a null asset never yields an enhanced
    // tile.
    return HomePageFeaturedTile.NULL;
  }

  private void populateTileListFromAssets(List<IVisitableAsset> visitableAssets) {
    // A null list or a single asset leaves itemTiles null; for two or more, each tile lands at the
    // same index as its asset, keeping the sorted order.
    if (visitableAssets != null && visitableAssets.size() > 1) {
      int size = visitableAssets.size();
      final HomePageFeaturedTile[] homePageFeaturedTiles = new HomePageFeaturedTile[size];
      HomePageFeaturedAssetsToFilmStripTileConverter tileConverter = new HomePageFeaturedAssetsToFilmStripTileConverter(this.vodWatchedRepository, showStringFormatter);
      for (int i = 0; i < size; i++) {
        IVisitableAsset asset = visitableAssets.get(i);
        HomePageFeaturedTile homePageFeaturedTile = asset.accept(tileConverter);
        homePageFeaturedTiles[i] = homePageFeaturedTile;
      }
      itemTiles = homePageFeaturedTiles;
    }
  }

  private TileEnhancedDetailsArgs createHeroTileEnhancedDetailsArgs() {
    // Returns null rather than an empty args object, which the TV app and mobile custom paths use
    // as the signal to fall back to custom details.
    if (itemTiles != null && itemTiles.length > 1) {
      return new AdditionalTileEnhancedDetailsArgs(itemTiles);
    }
    return null;
  }

}
