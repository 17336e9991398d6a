/*
 * Handles taps on the tab bar by starting the activity for the tapped position (0 through 4) with
 * FLAG_ACTIVITY_REORDER_TO_FRONT. Each tap first dismisses the feature showcase through
 * FeatureShowcaseActivity.kill, then dispatches to a per-tab handler. Each handler gets a flag
 * telling whether the tapped tab was already selected. No activity is started when the context is
 * already an instance of the target class.
 */
package com.att.android.uverse.widget;

import android.content.Context;
import android.content.Intent;

import com.att.android.uverse.activities.account.FeatureShowcaseActivity;
import com.att.android.uverse.activities.browse.PrimaryGuideActivity;
import com.att.android.uverse.activities.favorites.FavoritesActivity;
import com.att.android.uverse.activities.more.MenuActivity;
import com.att.android.uverse.activities.recordings.RecordingsActivity;
import com.att.android.uverse.activities.vod.LibraryActivity;
import com.att.android.uverse.util.Log;

/**
 * Provides navigation logic for launching different application views based on
 * a selected tab.
 */
public class DefaultOnTabClickListener implements TabBar.OnTabClickListener {

  private static final String TAG = "DefaultOnTabClickListener";
  /**
   * Used both to check whether the target screen is already showing and to launch it.
   */
  private Context context;

  /**
   * Constructs a DefaultOnTabClickListener object.
   * 
   * @param context
   */
  public DefaultOnTabClickListener(Context context) {
    this.context = context;
  }

  /**
   * Called when a tab is clicked.
   * 
   * @param tb
   * @param position
   */
  public void onTabClick(TabBar tb, int position) {
    // True when the tapped position equals the bar's currently selected tab.
    boolean selectedPressed = (tb.getSelectedTab() == position);
    
    // Dismiss the feature showcase activity.
   FeatureShowcaseActivity.kill(context);
    
    // A position outside 0–4 matches no case, so only the showcase dismissal happens.
    switch (position) {
      case 0:
        onBrowseTabClick(selectedPressed);
        break;

      case 1:
        onFavoritesTabClick(selectedPressed);
        break;

      case 2:
        onRecordingsTabClick(selectedPressed);
        break;

      case 3:
        onWatchNowTabClick(selectedPressed);
        break;

      case 4:
        onMoreTabClick(selectedPressed);
        break;
    }
  }

  public void onBrowseTabClick(boolean isAlreadySelected) {
    Log.d(TAG, "Browse tab clicked");

    startActivity(context, PrimaryGuideActivity.class);
  }

  public void onFavoritesTabClick(boolean isAlreadySelected) {
    Log.d(TAG, "Favorites tab clicked");

    startActivity(context, FavoritesActivity.class);
  }

  public void onRecordingsTabClick(boolean isAlreadySelected) {
    Log.d(TAG, "Recordings tab clicked");

    startActivity(context, RecordingsActivity.class);
  }

  public void onWatchNowTabClick(boolean isAlreadySelected) {
    Log.d(TAG, "Watch Now tab clicked");

    startActivity(context, LibraryActivity.class);
  }

  public void onMoreTabClick(boolean isAlreadySelected) {
    Log.d(TAG, "Settings tab clicked");

    startActivity(context, MenuActivity.class);

  }

  /**
   * Launch an activity using an intent, unless the context already is one.
   * 
   * @param context
   * @param activityClass
   */
  private void startActivity(Context context, Class<?> activityClass) {
    // The check passes the context's runtime class to isAssignableFrom, so tapping Favorites from
    // FavoritesActivity, or from a subclass of it, starts nothing.
    if (!activityClass.isAssignableFrom(context.getClass())) {
      Intent i = new Intent(context, activityClass);
      // This flag brings an existing instance in the task to the front instead of stacking a new
      // copy.
      i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
      context.startActivity(i);
    }
  }
}
