package com.att.android.uverse.util;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.att.android.uverse.R;
import com.att.android.uverse.activities.browse.PrimaryGuideActivity;
import com.att.android.uverse.activities.favorites.FavoritesActivity;
import com.att.android.uverse.activities.more.MenuActivity;
import com.att.android.uverse.activities.recordings.RecordingsActivity;
import com.att.android.uverse.activities.vod.LibraryActivity;

import java.io.Serializable;

/**
 *  Provides a utility function that will respond to user interaction with the
 *  buttons in all menus. 
 */
public class OptionsMenuUtils {
	Activity owner;
	boolean useVod;

	/**
	 * useVod chooses between the default menu and its novod variant.
	 */
	public OptionsMenuUtils(Activity owner, boolean useVod) {
		this.owner = owner;
		this.useVod = useVod;
	}

	public void onCreateOptionsMenu(Menu menu) {
		owner.getMenuInflater().inflate(useVod 
				? R.menu.options_menu_default
				: R.menu.options_menu_default_novod, menu);
		return;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		Class<?> destinationClass = null;
		Serializable extra = null;
		String extraTag = null;
		boolean handled = false;
		
		// Only the ids listed below start an activity; any other id leaves handled false without
		// navigating.
		switch (item.getItemId()) {
		// pressing settings moves to the settings view of MenuActivity
		case R.id.options_menu_item_settings:
			destinationClass = MenuActivity.class;
			// Makes MenuActivity open on its settings sub-view instead of its default view.
			extra = new Integer(MenuActivity.SUB_VIEW_SETTINGS);
			extraTag = MenuActivity.CALL_TO_SUB_VIEW_EXTRA;
			break;

		// pressing browse goes to the PrimaryGuide
		case R.id.options_menu_item_browse: 
			destinationClass = PrimaryGuideActivity.class; 
			break;

		// pressing favorites goes to favorites activity
		case R.id.options_menu_item_favorites:
			destinationClass = FavoritesActivity.class; 
			break;

		// pressing recordings goes to RecordingsActivity
		case R.id.options_menu_item_recordings:
			destinationClass = RecordingsActivity.class; 
			break;

		// pressing watch-now goes to VOD Library 
		case R.id.options_menu_item_watch_now:
			destinationClass = LibraryActivity.class; 
			break;

		// pressing more goes to MenuActivity
		case R.id.options_menu_item_more: 
			// No extra is set, so MenuActivity opens on its default view.
			destinationClass = MenuActivity.class; 
			break;

		default:
			handled = false;
			break;
		}
		
		if (destinationClass != null) {
			Intent intent = new Intent(owner, destinationClass);
			// "|" is to get android to not nuke the prior activity 
			// and keep the menu icons from going away as you switch activities
			intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

			// Only the settings item sets both values, so only that item adds an extra.
			if(extraTag != null && extra != null) {
				intent.putExtra(extraTag, extra);
			}

			owner.startActivity(intent);
			handled = true;
		}
		return handled;
	}
}
