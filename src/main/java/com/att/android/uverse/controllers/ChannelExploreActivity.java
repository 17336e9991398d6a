/*
 * Shows the channel explore fragment in its own container and passes it the channel use case
 * arguments carried in the launch intent. The fragment is added only on a fresh start. Up simply
 * finishes the activity, which returns to whatever screen lies below it.
 */
package com.att.android.uverse.controllers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.att.android.uverse.R;
import com.att.android.uverse.controllers.explore.channel.ChannelExploreFragment;
import com.att.android.uverse.tablet.activities.UverseActivity;
import com.att.android.uverse.tablet.analytics.FlurryScreenTimeLogger;
import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelsToExploreUseCaseArgs;

/**
 * Class for the Channel Explore activity
 */
public class ChannelExploreActivity extends UverseActivity {
    private static final String EXTRA_GET_CHANNELS_USE_CASE_ARGS = "EXTRA_GET_CHANNELS_USE_CASE_ARGS";
    private static final String CHANNEL_EXPLORE_FRAGMENT_TAG = "CHANNEL_EXPLORE_FRAGMENT_TAG";

    public static Intent newIntent(Context context, GetChannelsToExploreUseCaseArgs getChannelsUseCaseArgs) {
        Intent intent = new Intent(context, ChannelExploreActivity.class);
        // A null argument leaves the extra unset, so onCreate later reads null and hands null to
        // the fragment factory.
        if (getChannelsUseCaseArgs != null) {
            intent.putExtra(EXTRA_GET_CHANNELS_USE_CASE_ARGS, getChannelsUseCaseArgs);
        }
        return intent;
    }

    @Override
    public FlurryScreenTimeLogger.ScreenName getScreenName() {
        return FlurryScreenTimeLogger.ScreenName.EXPLORE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_explore_activity);

        ActionBar actionBar = getSupportActionBar();
        // Guarded because getSupportActionBar returns null when the theme provides no action bar.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // After a configuration change the fragment manager restores the tagged fragment on its
        // own. Adding another one here would stack a duplicate over it.
        if (getSupportFragmentManager().findFragmentByTag(CHANNEL_EXPLORE_FRAGMENT_TAG) != null) {
            return;
        }

        // newIntent stored the extra as a Serializable, so it is read back and cast to the same
        // type.
        GetChannelsToExploreUseCaseArgs getChannelsToExploreUseCaseArgs = (GetChannelsToExploreUseCaseArgs) getIntent().getSerializableExtra(EXTRA_GET_CHANNELS_USE_CASE_ARGS);
        final ChannelExploreFragment channelExploreFragment
                = ChannelExploreFragment.createFragment(this, getChannelsToExploreUseCaseArgs);

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.channel_explore_fragment_container, channelExploreFragment, CHANNEL_EXPLORE_FRAGMENT_TAG)
                .commit();
    }

    /**
     * Closes the activity upon tapping the action bar 'up' button
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
