/*
 * Base for app fragments that gets analytics and favorite-state helpers injected and reports
 * screen time. Each resume enters this fragment into the screen-time logger and each pause leaves
 * it. Subclasses override the screen name, screen title, tab title and event flag; the defaults
 * are the NULL screen, the class's simple name, an empty tab and false.
 */
package com.att.android.uverse.tablet;

import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;

import com.att.android.uverse.analytics.AnalyticsEngine;
import com.att.android.uverse.analytics.INewRelicWrapper;
import com.att.android.uverse.repository.favorites.FavoriteStateModifier;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.tablet.analytics.FlurryHelper;
import com.att.android.uverse.tablet.analytics.FlurryScreenTimeLogger;
import com.google.inject.Inject;

import roboguice.fragment.RoboFragment;

/**
 * Base fragment of the app: injected analytics and favorite state, Flurry screen time from resume
 * to pause, and the screen and tab names that the screen-time events report.
 */
public abstract class UverseFragment extends RoboFragment {

    @Inject
    protected INewRelicWrapper _newRelicWrapper;

    @Inject
    protected FlurryHelper mFlurry;

    @Inject
    protected AnalyticsEngine analyticsEngine;

    @Inject
    protected FlurryScreenTimeLogger mFlurryScreenTimeLogger;

    @Inject
    protected FavoriteStateModifier _favoriteStateModifier;

    @Inject
    protected FavoriteStateProvider _favoriteStateProvider;

    @Override
    public void onResume() {
        super.onResume();
        // Entered after the superclass resume and left after the superclass pause, so each visible
        // stretch gives one enter and leave pair.
        mFlurryScreenTimeLogger.enterScreen(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mFlurryScreenTimeLogger.leaveScreen();
    }

    public FlurryScreenTimeLogger.ScreenName getScreenName() {
        return FlurryScreenTimeLogger.ScreenName.NULL;
    }

    public String getScreenTitle() {
        // A subclass named VodFragment gives "VodFragment"; an anonymous subclass gives an empty
        // string.
        return getClass().getSimpleName();
    }

    public String getTabTitle() {
        return "";
    }

    public boolean shouldRecordEvent() {
        return false;
    }

    public String getOrientation() {
        // Any orientation other than portrait, including an undefined one, reports "Landscape".
        return Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation ? "Portrait" : "Landscape";
    }

    /**
     * Runs the runnable on the UI thread while the fragment is attached; dropped otherwise.
     */
    protected void runOnUiThread(final Runnable runnable) {
        final FragmentActivity activity = getActivity();
        // getActivity() is null once the fragment is detached, so nothing is posted then.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the UI thread because the fragment may detach between
                    // posting and running.
                    if (isAdded()) {
                        runnable.run();
                    }
                }
            });
        }
    }
}
