/*
 * Receives the outcome of loading home content: the featured data on success, or a failure notice.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.HomePageFeaturedData;

public interface HomePageContentPresenter {
    void presentHomeContent(HomePageFeaturedData featuredData);

    void presentFailureRetrievingHomeContent();
}
