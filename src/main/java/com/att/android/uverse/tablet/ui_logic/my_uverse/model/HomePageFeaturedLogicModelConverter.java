/*
 * Builds the home page model from My U-verse data. The first three sorted sections become the hero
 * tiles, the recommended-for-you rows and the more-from lists, and the watched on-demand list
 * becomes presentation models. The converter factory picks a visitor for each item, and that
 * visitor turns the item's assets into tiles, while a hero item without assets is converted from
 * the item itself. Watched entries flagged available become show or episode entities, and each one
 * gets its network name and provider flags from a separate network lookup. A missing section or a
 * wrong item count gives a null part instead of an error.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.converters.factory.HomePageFeaturedAssetsToTileConverterFactory;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.converters.factory.HomePageFeaturedAssetsToTileConverterFactoryImpl;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.enums.ItemDisplayType;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IAssetsVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IMyUverseData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IMyUverseItem;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IMyUverseSection;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IVisitableAsset;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IWatchlistItem;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelLogoProvider;
import com.att.android.uverse.tablet.usecase.ondemand.converters.VODWatchedConverter;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODNetworkEntity;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODWatchedPresentationModel;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworksDataSourceFetcher;
import com.att.android.uverse.tablet.util.ShowStringFormatter;
import com.att.android.uverse.tablet.vod.watched.VODWatchedRepository;
import com.att.android.uverse.tablet.vod.watched.entities.VODEpisodeWatchedEntity;
import com.att.android.uverse.tablet.vod.watched.entities.VODShowWatchedEntity;
import com.att.android.uverse.tablet.vod.watched.entities.VODWatchedEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Section positions are fixed: index 0 is read as hero content, 1 as recommended-for-you and 2 as
 * more-from, so a change in section order in the data shifts what each part of the home page
 * shows.
 */
public class HomePageFeaturedLogicModelConverter {

    /**
     * Used by getNetwork to resolve a network id into its name and provider flags, with one call
     * for each watched entry.
     */
    private VODNetworksDataSourceFetcher vodNetworksDataSourceFetcher;

    /**
     * The formatter goes to both converters, the repository goes only to the tile converter
     * factory, and the image, logo and favorite providers go only to the watched converter.
     */
    public HomePageFeaturedLogicModelConverter(VODWatchedRepository vodWatchedRepository,
        ShowStringFormatter  showStringFormatter, QPImageURLProvider qpImageURLProvider,
                                               ChannelLogoProvider channelLogoProvider,
                                               FavoriteStateProvider favoriteStateProvider,
                                               VODNetworksDataSourceFetcher vodNetworksDataSourceFetcher) {

        assetsToTileConverterFactory = new HomePageFeaturedAssetsToTileConverterFactoryImpl(vodWatchedRepository,
                                                 showStringFormatter);

        vodWatchedConverter = new VODWatchedConverter(showStringFormatter, qpImageURLProvider,
                                                       channelLogoProvider, favoriteStateProvider);

        this.vodNetworksDataSourceFetcher = vodNetworksDataSourceFetcher;
    }

    /**
     * Create featured items for home display based on my uverse data.
     *
     * @param myUverseData the source data
     * @return home page data containing items to be displayed on home screen
     */
    public HomePageFeaturedData convertToMyUverseFeaturedData(IMyUverseData myUverseData) {

        // The three section parts are built independently of each other, and the hero and
        // recommended parts may come back null, which the result carries as it is.
        HomePageHeroTiles heroTiles = getHeroTiles(myUverseData);
        RecommendedForYouTiles recommendedForYouTiles = getRecommendedForYouTiles(myUverseData);

        HomePageMoreFromUverseTiles homePageOnMoreFromUverseTiles =
                                            getHomePageMoreFromUverseTiles(myUverseData);
        
        // Only available entries get through getVODWatchedEntities, so the presentation list can
        // be shorter than the watched list, and it is empty when no entry is flagged available.
        List<VODWatchedPresentationModel> vodWatchedPresentationModels =
                vodWatchedConverter.convert(getVODWatchedEntities(myUverseData.getVODWatchedShows()));

        return new HomePageFeaturedData(heroTiles, recommendedForYouTiles,
                                        homePageOnMoreFromUverseTiles, vodWatchedPresentationModels);
    }

    /**
     * Get hero tiles, primary, secondary 1, secondary 2.
     */
    private HomePageHeroTiles getHeroTiles(IMyUverseData myUverseData) {
        // Section 0 must contain exactly three items, otherwise the home page gets no hero tiles
        // at all rather than a partial set.
        IMyUverseSection section = getSectionAtPositionFromData(myUverseData, 0);
        if (section == null) {
            return null;
        }
        List<IMyUverseItem> sortedItems = section.getSortedItems();
        if (!isValidHeroTileItems(sortedItems)) {
            return null;
        }
        return getHomePageHeroTilesFromValidItems(sortedItems);
    }

    /**
     * Callers must check the list size first; item 0 becomes the primary tile and items 1 and 2
     * the secondary ones, each built by getHeroTile.
     */
    private HomePageHeroTiles getHomePageHeroTilesFromValidItems(List<IMyUverseItem> sortedItems) {
        HomePageFeaturedTile primaryHeroTile = getHeroTile(sortedItems.get(0));
        HomePageFeaturedTile secondaryHeroTile1 = getHeroTile(sortedItems.get(1));
        HomePageFeaturedTile secondaryHeroTile2 = getHeroTile(sortedItems.get(2));

        return new HomePageHeroTiles(primaryHeroTile, secondaryHeroTile1, secondaryHeroTile2);
    }

    /**
     * Get recommended for you tiles from data.
     */
    private RecommendedForYouTiles getRecommendedForYouTiles(IMyUverseData myUverseData) {
        // Section 1 must hold exactly four items, so a section with three or five items gives
        // null.
        IMyUverseSection section = getSectionAtPositionFromData(myUverseData, 1);
        if (section == null) {
            return null;
        }
        List<IMyUverseItem> sortedItems = section.getSortedItems();
        if (!isValidRecommendedForYouItems(sortedItems)) {
            return null;
        }
        return getRecommendedForYouTilesFromValidItems(sortedItems);
    }

    /**
     * Item order fixes the row: 0 on now, 1 on next, 2 on demand, 3 coming soon. Each row gets one
     * tile per asset of its item.
     */
    private RecommendedForYouTiles getRecommendedForYouTilesFromValidItems(List<IMyUverseItem> sortedItems) {
        HomePageFeaturedTile[] onNowTileList = getTilesFromItem(sortedItems.get(0));
        HomePageFeaturedTile[] onNextTileList = getTilesFromItem(sortedItems.get(1));
        HomePageFeaturedTile[] onDemandTileList = getTilesFromItem(sortedItems.get(2));
        HomePageFeaturedTile[] comingSoonTileList = getTilesFromItem(sortedItems.get(3));

        return new RecommendedForYouTiles(onNowTileList, onNextTileList,
                                        onDemandTileList, comingSoonTileList);
    }

    /**
     * Get more from my uverse tiles from data.
     */
    private HomePageMoreFromUverseTiles getHomePageMoreFromUverseTiles(IMyUverseData myUverseData) {
        // Unlike the other parts, this always returns an object; when section 2 is missing, both
        // the title and the list array stay null inside it.
        HomePageMoreFromUverseList[] homePageMoreFromUverseLists = null;
        String sectionTitle = null;
        IMyUverseSection section = getSectionAtPositionFromData(myUverseData, 2);
        if (section != null) {
            List<IMyUverseItem> sortedItems = section.getSortedItems();
            sectionTitle = section.getTitle();

            if (sortedItems != null) {
                // Each item in the section becomes one list, with no fixed count, and an empty
                // item list gives a zero-length array.
                int numberOfLists = sortedItems.size();
                homePageMoreFromUverseLists = new HomePageMoreFromUverseList[numberOfLists];

                for (int index = 0; index < numberOfLists; index++) {
                    homePageMoreFromUverseLists[index] = getHomePageMoreFromUverseList(sortedItems.get(index));
                }
            }
        }

        return new HomePageMoreFromUverseTiles(sectionTitle, homePageMoreFromUverseLists);
    }

    private HomePageMoreFromUverseList getHomePageMoreFromUverseList(IMyUverseItem item) {
        String title = item.getTitle();
        ItemDisplayType displayType = item.getDisplayType();
        List<IVisitableAsset> sortedAssets = item.getSortedAssets();
        // Stays null when the item has no asset list, whereas getTilesFromItem gives an empty
        // array in the same case.
        HomePageFeaturedTile[] moreFromUverseTileList = null;

        if (sortedAssets != null) {
            ArrayList<HomePageFeaturedTile> tileList = new ArrayList<>();
            // The factory chooses the visitor per item, so all assets of one list go through the
            // same visitor.
            IAssetsVisitor<HomePageFeaturedTile> converter = assetsToTileConverterFactory.getAssetToTileConverter(item);
            populateTileListFromAssets(tileList, sortedAssets, converter);
            moreFromUverseTileList = tileList.toArray(new HomePageFeaturedTile[tileList.size()]);
        }

        return new HomePageMoreFromUverseList(title, displayType, moreFromUverseTileList);
    }

    /**
     * Get section by index from my uverse data.
     */
    private IMyUverseSection getSectionAtPositionFromData(IMyUverseData myUverseData, int index) {
        // Returns null both for absent data and for an index past the end; with two sections,
        // index 2 gives null since 2 <= 2.
        if (myUverseData == null) {
            return null;
        }
        List<IMyUverseSection> section = myUverseData.getSortedSections();

        if (section.size() <= index) {
            return null;
        }
        return section.get(index);
    }

    /**
     * Keeps only entries whose available flag equals "Y", and any other flag drops the entry from
     * the watched row.
     */
    private List<VODWatchedEntity> getVODWatchedEntities(List<IWatchlistItem> items) {

        List<VODWatchedEntity> vodWatchedEntityList = new ArrayList<>();

        for (IWatchlistItem item : items) {
            if (item.getAvailableFlag().compareTo("Y") == 0) {

                int seasonNumber = item.getSeasonNumber();
                int episodeNumber = item.getEpisodeNumber();
                String seriesId = item.getVodSeriesId();

                // An entry counts as an episode only with a non-negative season and episode and a
                // non-empty series id; season -1 with episode 4, for example, still becomes a show
                // entity.
                if (seasonNumber < 0 || episodeNumber < 0 || seriesId.isEmpty()) {
                    vodWatchedEntityList.add(getShowEntity(item));
                } else {
                    vodWatchedEntityList.add(getEpisodeEntity(item));
                }
            }
        }
        return vodWatchedEntityList;
    }

    /**
     * Builds a show-level entity, which unlike getEpisodeEntity sets no series title, season or
     * episode number.
     */
    private VODShowWatchedEntity getShowEntity(IWatchlistItem item) {

        VODShowWatchedEntity.VODShowWatchedEntityBuilder builder = new VODShowWatchedEntity.VODShowWatchedEntityBuilder();
        int networkId = item.getNetworkId();

        // The lookup asks for just this one id, and when the map has no entry for it the name
        // stays empty and the flags stay zero.
        Map<Integer, VODNetworkEntity> vodNetworkMap = getNetwork(networkId);

        VODNetworkEntity vodNetworkEntity = vodNetworkMap.get(networkId);

        String networkName = "";
        int providerFlags = 0;

        if (vodNetworkEntity != null) {
            networkName = vodNetworkEntity.getNetworkName();
            providerFlags = vodNetworkEntity.getProviderFlags();
        }

        builder.setNetworkId(networkId)
                .setNetworkName(networkName)
                .setProviderFlags(providerFlags)
                .setVodShowId(item.getVodShowId())
                .setVodSeriesId(item.getVodSeriesId())
                .setShowTitle(item.getShowTitle())
                .setShowCardURL(item.getShowCardURL())
                .setShowFlags(item.getShowFlags())
                .setShowFlags2(item.getShowFlags2())
                .setLastWatched(item.getLastWatched())
                .setPercentageWatched(item.getLastPlayedPositionSeconds() * 100 / item.getDurationSeconds())
                .setDuration(item.getDurationSeconds())
                .setLastPlayedPositionSeconds(item.getLastPlayedPositionSeconds())
                .setAvailableFlag(item.getAvailableFlag());

        return builder.build();
    }

    /**
     * Uses the same network lookup and fields as getShowEntity, plus series title, season and
     * episode number for an episode row.
     */
    private VODEpisodeWatchedEntity getEpisodeEntity(IWatchlistItem item) {

        VODEpisodeWatchedEntity.VODEpisodeWatchedEntityBuilder builder = new VODEpisodeWatchedEntity.VODEpisodeWatchedEntityBuilder();
        int networkId = item.getNetworkId();

        Map<Integer, VODNetworkEntity> vodNetworkMap = getNetwork(networkId);

        VODNetworkEntity vodNetworkEntity = vodNetworkMap.get(networkId);

        String networkName = "";
        int providerFlags = 0;

        if (vodNetworkEntity != null) {
            networkName = vodNetworkEntity.getNetworkName();
            providerFlags = vodNetworkEntity.getProviderFlags();
        }

        builder.setNetworkId(networkId)
                .setNetworkName(networkName)
                .setProviderFlags(providerFlags)
                .setVodShowId(item.getVodShowId())
                .setShowTitle(item.getShowTitle())
                .setVodSeriesId(item.getVodSeriesId())
                .setSeriesTitle(item.getSeriesTitle())
                .setSeasonNumber(item.getSeasonNumber())
                .setEpisodeNumber(item.getEpisodeNumber())
                .setShowCardURL(item.getShowCardURL())
                .setShowFlags(item.getShowFlags())
                .setShowFlags2(item.getShowFlags2())
                .setLastWatched(item.getLastWatched())
                .setPercentageWatched(item.getLastPlayedPositionSeconds() * 100 / item.getDurationSeconds())
                .setDuration(item.getDurationSeconds())
                .setLastPlayedPositionSeconds(item.getLastPlayedPositionSeconds())
                .setAvailableFlag(item.getAvailableFlag());

        return builder.build();
    }

    /**
     * Wraps the id in a one-element list because the fetcher takes a list of ids.
     */
    private Map<Integer, VODNetworkEntity> getNetwork(int networkId) {
        List<Integer> networkIds = new ArrayList<>();
        networkIds.add(networkId);

        Map<Integer, VODNetworkEntity> vodNetworkMap = new HashMap<>();

        // Any exception from the fetch is logged and swallowed, which leaves the empty map, so the
        // caller falls back to an empty network name and zero flags.
        try {
            vodNetworkMap = vodNetworksDataSourceFetcher.getVODNetworks(networkIds);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }

        return vodNetworkMap;
    }

    /**
     * Accepts exactly three items, and a null list or any other size rejects the whole hero
     * section.
     */
    private boolean isValidHeroTileItems(List<IMyUverseItem> sortedItems) {
        return sortedItems != null && sortedItems.size() == 3;
    }

    /**
     * Only the first asset is used for a hero tile, and an item with a null or empty asset list is
     * converted from its own fields instead.
     */
    private HomePageFeaturedTile getHeroTile(IMyUverseItem item) {
        List<IVisitableAsset> sortedAssets = item.getSortedAssets();
        if (sortedAssets != null && sortedAssets.size() > 0) {
            return convertHeroTileFromAssets(item);
        } else {
            return convertHeroTileFromItem(item);
        }
    }

    private HomePageFeaturedTile convertHeroTileFromItem(IMyUverseItem item) {
        return homeContentItemToHeroTileConverter.convertToHeroTile(item);
    }

    private HomePageFeaturedTile convertHeroTileFromAssets(IMyUverseItem item) {
        IAssetsVisitor<HomePageFeaturedTile> converter = assetsToTileConverterFactory.getAssetToTileConverter(item);
        return item.getSortedAssets().get(0).accept(converter);
    }

    /**
     * Exactly four items are needed, one per recommended row, and anything else rejects the
     * section.
     */
    private boolean isValidRecommendedForYouItems(List<IMyUverseItem> sortedItems) {
        return sortedItems != null && sortedItems.size() == 4;
    }

    /**
     * Always returns an array, empty when the item has no asset list, so recommended rows never
     * hold a null array.
     */
    private HomePageFeaturedTile[] getTilesFromItem(IMyUverseItem item) {
        ArrayList<HomePageFeaturedTile> tileList = new ArrayList<>();
        List<IVisitableAsset> sortedAssets = item.getSortedAssets();

        if (sortedAssets != null) {
            IAssetsVisitor<HomePageFeaturedTile> converter = assetsToTileConverterFactory.getAssetToTileConverter(item);
            populateTileListFromAssets(tileList, sortedAssets, converter);
        }
        return tileList.toArray(new HomePageFeaturedTile[tileList.size()]);
    }

    /**
     * Appends one tile per asset to the caller's list, in the order of the assets.
     */
    private void populateTileListFromAssets(ArrayList<HomePageFeaturedTile> tileList,
                                            List<IVisitableAsset> sortedAssets,
                                            IAssetsVisitor<HomePageFeaturedTile> converter) {
        for (IVisitableAsset asset : sortedAssets) {
            populateTileListFromAsset(tileList, asset, converter);
        }
    }

    private void populateTileListFromAsset(ArrayList<HomePageFeaturedTile> tileList,
                                           IVisitableAsset asset,
                                           IAssetsVisitor<HomePageFeaturedTile> converter) {
        // Whatever the visitor returns is added, null included, so the tile count matches the
        // asset count.
        tileList.add(asset.accept(converter));
    }

    /**
     * Converts hero items that carry no assets.
     */
    private HomeContentItemToHeroTileConverter homeContentItemToHeroTileConverter = new HomeContentItemToHeroTileConverter();
    /**
     * Created in the constructor, it supplies the asset visitor for each item in the hero,
     * recommended and more-from parts.
     */
    private final HomePageFeaturedAssetsToTileConverterFactory assetsToTileConverterFactory;
    /**
     * Turns the filtered watched entities into presentation models.
     */
    private VODWatchedConverter vodWatchedConverter;
    public static final String TAG = "HomePageFeaturedLogicModelConverter";
}
