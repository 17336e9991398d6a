/*
 * Singleton cache that holds one HomePageFeaturedData for tablet mode and one for TV mode, and
 * drops both after thirty minutes. Calling cache stamps the time. Calling get checks that stamp
 * and nulls out both entries once it is older than the time to live.
 */
package com.att.android.uverse.tablet.activities.home;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.HomePageFeaturedData;
import com.att.android.uverse.tablet.usecase.homepage.GetMyHomePageContentUseCase.RecommendedForYouMode;
import com.google.inject.Singleton;

@Singleton
public class HomePageContentCacheWithTimeToLive implements HomePageContentCache {

    /**
     * 30 * 60 * 1000 = 1,800,000 ms, which is thirty minutes.
     */
    private static final long TIME_TO_LIVE_IN_MILLIS = 30 * 60 * 1000;
    private HomePageFeaturedData homePageFeaturedDataTabletMode;
    private HomePageFeaturedData homePageFeaturedDataTVMode;
    /**
     * One stamp is shared by both modes, so caching one mode also restarts the clock for the
     * other. It starts at 0, so before the first cache call the data counts as expired.
     */
    private long cachedTimeStamp;

    @Override
    public HomePageFeaturedData get(RecommendedForYouMode mode) {
        // Expiry clears both modes at once, whichever mode was asked for.
        if(cachedDataHasExpired()){
            homePageFeaturedDataTabletMode = null;
            homePageFeaturedDataTVMode = null;
        }

        switch (mode){
            case TABLET_MODE:{
                return homePageFeaturedDataTabletMode;
            }
            case TV_MODE: {
                return homePageFeaturedDataTVMode;
            }
            // Any other mode falls back to the tablet entry.
            default: {
                return homePageFeaturedDataTabletMode;
            }
        }
    }

    private boolean cachedDataHasExpired() {
        // For example, data cached at t=1,000,000 ms is still served at t=2,800,000 and is dropped
        // from t=2,800,001 onward.
        return (cachedTimeStamp + TIME_TO_LIVE_IN_MILLIS) < System.currentTimeMillis();
    }

    @Override
    public void cache(HomePageFeaturedData homePageFeaturedDataTabletMode, RecommendedForYouMode mode) {
        cachedTimeStamp = System.currentTimeMillis();
        switch (mode) {
            case TABLET_MODE:{
                this.homePageFeaturedDataTabletMode = homePageFeaturedDataTabletMode;
                break;
            }
            case TV_MODE:{
                this.homePageFeaturedDataTVMode = homePageFeaturedDataTabletMode;
            }
        }
    }

    @Override
    public void clear() {
        // The timestamp is left as it is. Later gets return null until cache stores new data.
        homePageFeaturedDataTabletMode = null;
        homePageFeaturedDataTVMode = null;
    }
}
