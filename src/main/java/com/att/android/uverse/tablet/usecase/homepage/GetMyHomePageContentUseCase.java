/*
 * Declares the one call that loads home page tiles for a chosen recommendation mode, tablet or TV,
 * and delivers the outcome to the given presenter instead of returning it.
 */
package com.att.android.uverse.tablet.usecase.homepage;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.HomePageContentPresenter;

public interface GetMyHomePageContentUseCase {

    enum RecommendedForYouMode {

        TABLET_MODE,
        TV_MODE,

    }

    void retrieveHomePageTiles(RecommendedForYouMode recommendedForYouMode, HomePageContentPresenter presenter);

}
