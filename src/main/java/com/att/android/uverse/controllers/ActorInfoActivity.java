/*
 * Hosts the cast explore screen for one cast member in a single-fragment activity. newIntent
 * stores the cast id as an extra, and getFragment reads it back to build the fragment. Resume and
 * pause bracket a New Relic screen-time event.
 */
package com.att.android.uverse.controllers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.UverseSingleFragmentActivity;
import com.att.android.uverse.tablet.activities.NavigationDrawerActivity;
import com.att.android.uverse.tablet.analytics.FlurryScreenTimeLogger;
import com.att.android.uverse.tablet.usecase.cast_explore.CastUseCase;

/**
 * Class for the Actor Info activity
 */
public class ActorInfoActivity extends UverseSingleFragmentActivity
{
    private static final String EXTRA_CAST_ID = "ActorInfoActivity.CastId";

    public static Intent newIntent(Context packageContext, int castObjectId)
    {
        Intent intent = new Intent(packageContext, ActorInfoActivity.class);
        intent.putExtra(EXTRA_CAST_ID, castObjectId);
        return intent;
    }

    @Override
    public FlurryScreenTimeLogger.ScreenName getScreenName()
    {
        return FlurryScreenTimeLogger.ScreenName.EXPLORE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(getString(R.string.activity_explore_actor_actionBarTitle));
    }

    @Override
    protected Fragment getFragment()
    {
        Intent intent = getIntent();
        // Requires an intent built by newIntent. get returns an Object that is unboxed to int, so
        // an intent without this extra throws instead of falling back to a default.
        int castId = (int) intent.getExtras().get(EXTRA_CAST_ID);
        return CastExploreFragment.newInstance(new CastUseCase.CastUseCaseArgs(castId));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Starts the screen-time event that onPause ends, so each visible period is timed once.
        _newRelicWrapper.startEvent("UI_SCREEN_TIME");
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        _newRelicWrapper.endScreenTimeEvent("Cast Explore", "N/A", getOrientation());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up always goes to the navigation drawer activity, whatever screen launched this
                // one, instead of finishing back to the caller.
                Intent upIntent = new Intent(this, NavigationDrawerActivity.class);
                NavUtils.navigateUpTo(this, upIntent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
