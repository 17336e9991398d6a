/*
 * Click listener for home page tiles that adds reporting around the base TileViewOnClickListener
 * click. Before the base click it logs a Flurry HOME_ITEM_TAPPED event with category and title,
 * and after it, it reports the data's event through AnalyticsEngine. RoboGuice fills its injected
 * fields in the constructor, so they are ready by the first click.
 */
package com.att.android.uverse.tablet.activities.home;

import android.app.Activity;
import android.view.View;

import com.att.android.uverse.R;
import com.att.android.uverse.analytics.AnalyticsEngine;
import com.att.android.uverse.tablet.analytics.FlurryEvent;
import com.att.android.uverse.tablet.analytics.FlurryHelper;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.usecase.homepage.GetTileEnhancedDetails;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.tablet.util.text.TextUtils;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;

import roboguice.RoboGuice;

public class HomeTileViewOnClickListener extends TileViewOnClickListener {

    private static final String TAG = "HomeTileViewOnClickListener";

    @Inject
    private AnalyticsEngine analyticsEngine;
    @Inject
    private FlurryHelper flurryHelper;

    private HomePageAnalyticsData homePageAnalyticsData;
    private final Activity activity;

    public HomeTileViewOnClickListener(Activity activity, TileEnhancedDetailsArgs tileEnhancedDetailsArgs, GetTileEnhancedDetails getTileEnhancedDetails, HomePageAnalyticsData homePageAnalyticsData) {
        super(getTileEnhancedDetails, tileEnhancedDetailsArgs);
        this.activity = activity;
        this.homePageAnalyticsData = homePageAnalyticsData;
        RoboGuice.injectMembers(activity, this);
    }

    @Override
    public void onClick(View caller) {
        if (shouldReportToFlurry()) {
            // For example, a parent description "Movies" and a title "Up" give "CATEGORY_TITLE :
            // Movies; ITEM_TITLE : Up".
            String catagoryText = "CATEGORY_TITLE : " + flurryUpdateCatagoryDescription(caller, homePageAnalyticsData.getCategory()) + "; ";
            String titleText = "ITEM_TITLE : " + homePageAnalyticsData.getTitle();
            flurryHelper.logEvent(FlurryEvent.HOME_ITEM_TAPPED, FlurryHelper.simpleMap(catagoryText, titleText));
            Log.d(TAG , "Flurry data Home Page: " + catagoryText + titleText);
        }
        super.onClick(caller);
        reportAnalytics();
    }

    private void reportAnalytics() {
        // Null data skips both this report and the Flurry log, while the base click still runs.
        if (homePageAnalyticsData == null) {
            return;
        }
        analyticsEngine.reportAndInteract(activity, homePageAnalyticsData.getEvent());
    }

    private Boolean shouldReportToFlurry() {
        // Returns a boxed Boolean that onClick unboxes. It is true only when the data is present
        // and TextUtils.isEmpty is false for both the title and the category.
        return homePageAnalyticsData != null && !TextUtils.isEmpty(homePageAnalyticsData.getTitle()) && !TextUtils.isEmpty(homePageAnalyticsData.getCategory());
    }

    /**
     * The caller's parent must be a View, because it is cast without a check. Unless the category
     * equals the hero tile name, it is replaced by the parent's content description when one is set.
     */
    private String flurryUpdateCatagoryDescription(View caller, String dataCategory) {
        String headerName = null;
        View parentFilmstripLayout = (View)caller.getParent();
        CharSequence sectionHeaderContent = parentFilmstripLayout.getContentDescription();

        if (sectionHeaderContent != null) {
            headerName = sectionHeaderContent.toString();
        }

        // For example, with a parent description "Featured", a category "Movies" becomes
        // "Featured", while a category equal to the hero tile name is kept.
        if ((headerName != null) && !dataCategory.equals(ContextUtils.getAppContext().getString(R.string.hero_tile_name))) {
            dataCategory = headerName;
        }
        return dataCategory;
    }
}
