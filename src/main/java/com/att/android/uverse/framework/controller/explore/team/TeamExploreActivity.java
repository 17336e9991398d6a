/*
 * Hosts a single fragment that explores a team identified by an integer id carried in the
 * launching intent. newIntent stores the id as an extra, and getFragment reads it back into
 * TeamUseCaseArgs for the fragment. onResume and onPause open and close a screen-time event around
 * each visible period. The Up button always goes to NavigationDrawerActivity.
 */
package com.att.android.uverse.framework.controller.explore.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;

import com.att.android.uverse.R;
import com.att.android.uverse.controllers.TeamExploreFragment;
import com.att.android.uverse.tablet.UverseSingleFragmentActivity;
import com.att.android.uverse.tablet.activities.NavigationDrawerActivity;
import com.att.android.uverse.tablet.analytics.FlurryScreenTimeLogger;
import com.att.android.uverse.tablet.usecase.team.TeamUseCase;

public class TeamExploreActivity
		extends UverseSingleFragmentActivity
{
	/**
	 * Key shared by newIntent, which writes the id, and getFragment, which reads it; both must use
	 * this same key.
	 */
	private static final String EXTRA_NAME_ID = "TeamExploreActivity.NameId";

	public static Intent newIntent(Context context, int nameId)
	{
		Intent intent = new Intent(context, TeamExploreActivity.class);
		intent.putExtra(EXTRA_NAME_ID, nameId);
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
		setTitle(getString(R.string.activity_explore_team_actionBarTitle));
	}

	@Override
	protected Fragment getFragment()
	{
		// Requires an intent built by newIntent, because the cast unboxes the extra to int and has
		// no fallback when the extra is absent.
		int nameId = (int) getIntent().getExtras().get(EXTRA_NAME_ID);
		TeamUseCase.TeamUseCaseArgs args = new TeamUseCase.TeamUseCaseArgs(nameId, false);
		return TeamExploreFragment.newInstance(args);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Starts the screen-time event on each resume, so every visible period is timed
		// separately.
		_newRelicWrapper.startEvent("UI_SCREEN_TIME");
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Closes the event opened in onResume, using a fixed screen label, "N/A" as the second
		// value, and the orientation at the moment of pausing.
		_newRelicWrapper.endScreenTimeEvent("Team Explore", "N/A", getOrientation());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Defaults to true so the Up case reports the item as consumed; any other item takes its
		// result from the superclass.
		boolean handled = true;
		switch (item.getItemId())
		{

			case android.R.id.home:
				// Up navigation targets NavigationDrawerActivity explicitly instead of a declared
				// parent, and navigateUpTo finishes this activity on the way.
				Intent upIntent = new Intent(this, NavigationDrawerActivity.class);
				NavUtils.navigateUpTo(this, upIntent);
				break;

			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}

		return handled;
	}
}
