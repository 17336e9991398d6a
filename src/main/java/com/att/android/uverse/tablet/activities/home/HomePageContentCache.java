/*
 * Stores home page featured data for each RecommendedForYouMode, so a fetched result can be reused
 * until it is cleared or dropped.
 */
package com.att.android.uverse.tablet.activities.home;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.HomePageFeaturedData;
import com.att.android.uverse.tablet.usecase.homepage.GetMyHomePageContentUseCase.RecommendedForYouMode;

public interface HomePageContentCache {
    HomePageFeaturedData get(RecommendedForYouMode mode);
    void cache(HomePageFeaturedData homePageFeaturedDataTabletMode, RecommendedForYouMode mode);
    void clear();
}
