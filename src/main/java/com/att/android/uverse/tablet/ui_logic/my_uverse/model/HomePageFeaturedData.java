/*
 * Bundles the four parts of the featured home page into one value: hero tiles, recommended-for-you
 * tiles, HomePageMoreFromUverseTiles and the list of watched-VOD presentation models. The
 * constructor stores each reference as given, and the getters return those same references.
 * Nothing is checked, so any part may be null.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model;

import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODWatchedPresentationModel;

import java.util.List;

public class HomePageFeaturedData {

    /**
     * The fields are package-private, so classes in this package can read or reassign them
     * directly without going through the getters.
     */
    HomePageHeroTiles mHomePageHeroTiles;
    RecommendedForYouTiles mRecommendedForYouTiles;
    HomePageMoreFromUverseTiles homePageMoreFromUverseTiles;
    List<VODWatchedPresentationModel> vodWatchedPresentationModelList;

    public HomePageFeaturedData(HomePageHeroTiles homePageHeroTiles,
                                RecommendedForYouTiles recommendedForYouTiles,
                                HomePageMoreFromUverseTiles homePageMoreFromUverseTiles,
                                List<VODWatchedPresentationModel> vodWatchedPresentationModelList) {
        mHomePageHeroTiles = homePageHeroTiles;
        mRecommendedForYouTiles = recommendedForYouTiles;
        this.homePageMoreFromUverseTiles = homePageMoreFromUverseTiles;
        this.vodWatchedPresentationModelList = vodWatchedPresentationModelList;
    }

    public HomePageHeroTiles getHomePageHeroTiles() {
        return mHomePageHeroTiles;
    }

    public RecommendedForYouTiles getRecommendedForYouTiles() {
        return mRecommendedForYouTiles;
    }

    public HomePageMoreFromUverseTiles getHomePageMoreFromUverseTiles() {
        return homePageMoreFromUverseTiles;
    }

    public List<VODWatchedPresentationModel> getVodWatchedPresentationList() {
        return vodWatchedPresentationModelList;
    }
}
