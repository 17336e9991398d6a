/*
 * Shows the full watched list as a single-fragment screen and reports it under the HOME screen
 * name. The list fragment comes from VODWatchedFragment.newInstance().
 */
package com.att.android.uverse.tablet.activities.home;

import android.support.v4.app.Fragment;

import com.att.android.uverse.tablet.UverseSingleFragmentActivity;
import com.att.android.uverse.tablet.analytics.FlurryScreenTimeLogger;
import com.att.android.uverse.tablet.vod.VODWatchedFragment;

/**
 * The home page's "see all" for the watchlist: the whole watched list.
 */
public class HomePageFeaturedAdditionalWatchlistActivity extends UverseSingleFragmentActivity {

    @Override
    public FlurryScreenTimeLogger.ScreenName getScreenName() {
        return FlurryScreenTimeLogger.ScreenName.HOME;
    }

    @Override
    protected Fragment getFragment() {
        // Builds a new fragment on each call.
        return VODWatchedFragment.newInstance();
    }
}
