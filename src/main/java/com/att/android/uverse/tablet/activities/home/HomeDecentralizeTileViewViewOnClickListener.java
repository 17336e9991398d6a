/*
 * Adds analytics reporting to the explore tile click before the base class launches the explore
 * screen. Each click reports to Flurry when the home page analytics data has both a title and a
 * category. It then reports to New Relic when title, category name and network name are all
 * non-empty, and always to the analytics engine with the data's event, in that order. Injected
 * fields are filled by RoboGuice in the constructor, so they are ready before any click.
 */
package com.att.android.uverse.tablet.activities.home;

import android.app.Activity;
import android.view.View;

import com.att.android.uverse.R;
import com.att.android.uverse.analytics.AnalyticsEngine;
import com.att.android.uverse.analytics.INewRelicWrapper;
import com.att.android.uverse.framework.controller.explore.show.ExploredShowActionBarTitle;
import com.att.android.uverse.tablet.analytics.FlurryEvent;
import com.att.android.uverse.tablet.analytics.FlurryHelper;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.tablet.util.text.TextUtils;
import com.att.android.uverse.usecase.explore.show.presentation.selection.ExploredShowTab;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;

import roboguice.RoboGuice;

public class HomeDecentralizeTileViewViewOnClickListener extends DecentralizeTileViewOnClickListener {

    private static final String TAG = HomeDecentralizeTileViewViewOnClickListener.class.getSimpleName();
    private final Activity activity;

    @Inject
    private FlurryHelper flurryHelper;

    @Inject
    private AnalyticsEngine analyticsEngine;

    @Inject
    private INewRelicWrapper _newRelicWrapper;

    private final HomePageAnalyticsData homePageAnalyticsData;

    private String title;
    private String subTitle;
    private String categoryName;
    private String networkName;

    public HomeDecentralizeTileViewViewOnClickListener(final Activity activity,
            final DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs,
            final ExploredShowTab exploredShowTab, final ExploredShowActionBarTitle exploredShowActionBarTitle,
            final HomePageAnalyticsData homePageAnalyticsData) {
        super(exploredShowActionBarTitle, decentralizeExploreUseCaseArgs, exploredShowTab);
        this.activity = activity;
        this.homePageAnalyticsData = homePageAnalyticsData;
        // Injects with the application context rather than the activity; without this call the
        // three injected fields stay null and onClick would fail.
        RoboGuice.injectMembers(ContextUtils.getAppContext(), this);
    }

    public HomeDecentralizeTileViewViewOnClickListener(final Activity activity,
                                                       final DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs,
                                                       final ExploredShowTab exploredShowTab, final ExploredShowActionBarTitle exploredShowActionBarTitle,
                                                       final HomePageAnalyticsData homePageAnalyticsData, final String title,
                                                       final String subTitle, final String categoryName, final String networkName) {
        // Delegates to the five-argument constructor, so injection runs first and the four strings
        // are set afterwards; with the shorter constructor they stay null.
        this(activity, decentralizeExploreUseCaseArgs, exploredShowTab, exploredShowActionBarTitle,
                homePageAnalyticsData);

        this.title = title;
        this.subTitle = subTitle;
        this.categoryName = categoryName;
        this.networkName = networkName;
    }

    /**
     * Prefers the parent view's content description as the category label, uses the hero tile name
     * when the category equals it, and otherwise falls back to the category passed in. For
     * example, a parent described as "Movies" with category "Top Picks" gives "Movies", and no
     * description gives "Top Picks". The clicked view's parent must be a View.
     */
    private String flurryUpdateCatagoryDescription(final View v, final String currentCatagoryName) {

        final View catagoryViewParent = (View)v.getParent();

        String catagoryContentDescription = null;

        CharSequence catagoryContentDescriptionSequence = catagoryViewParent.getContentDescription();

        // the parent's content description may not be set
        if (catagoryContentDescriptionSequence != null) {
            catagoryContentDescription = catagoryContentDescriptionSequence.toString();
        }

        // the hero tile uses its own name as the category description
        if (currentCatagoryName.equals(ContextUtils.getAppContext().getString(R.string.hero_tile_name))) {
            catagoryContentDescription = ContextUtils.getAppContext().getString(R.string.hero_tile_name);
        }

        Log.d(TAG, "catagoryContentDescription = " + catagoryContentDescription);

        return catagoryContentDescription != null ? catagoryContentDescription : currentCatagoryName;
    }

    @SuppressWarnings("unchecked")
    private Boolean shouldReportToFlurry() {
        return !TextUtils.isEmpty(homePageAnalyticsData.getTitle()) &&
                !TextUtils.isEmpty(homePageAnalyticsData.getCategory());
    }

    private boolean shouldReportToNewRelic() {
        // The subtitle is passed along but is not required for New Relic reporting.
        return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(categoryName) && !TextUtils.isEmpty(networkName);
    }

    @Override
    public void onClick(final View v) {
        reportToFlurry(v);
        if (shouldReportToNewRelic()) {
          _newRelicWrapper.reportHomePageRecommendedEvent(categoryName, title, subTitle, networkName);
        }
        // Runs on every click whatever the checks decide, so homePageAnalyticsData must be
        // non-null.
        analyticsEngine.reportAndInteract(activity, homePageAnalyticsData.getEvent());
        // Reporting comes first; super.onClick then starts the explore activity.
        super.onClick(v);
    }

    @SuppressWarnings("unchecked")
    private void reportToFlurry(final View v) {
        if (!shouldReportToFlurry()) {
            return;
        }

        // The two parts read together as "CATEGORY_TITLE : Movies; ITEM_TITLE : Show", with the
        // category label taken from the parent description lookup.
        final String actionTitle = "CATEGORY_TITLE : "
                + flurryUpdateCatagoryDescription(v, homePageAnalyticsData.getCategory()) + "; ";
        final String itemTitle = "ITEM_TITLE : " + homePageAnalyticsData.getTitle();

        flurryHelper.logEvent(FlurryEvent.HOME_ITEM_TAPPED, FlurryHelper.simpleMap(actionTitle, itemTitle));
        Log.d(TAG, "Flurry data Home Page: " + actionTitle + itemTitle);
    }

}
