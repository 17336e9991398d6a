package com.att.android.uverse.tablet.vod;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;

import com.att.android.uverse.R;
import com.att.android.uverse.analytics.AnalyticsEngine;
import com.att.android.uverse.analytics.AnalyticsEngine.Event;

import java.util.HashMap;

/**
 * a class that contains the methods and logic needed to report
 * VOD pager page selections to the analytics engine
 */
class VODViewPagerAnalyticsEngineHelper {
	/**
	 * Maps pager page titles to analytics events. The keys are localized strings, so matching
	 * depends on the adapter returning the same resource text.
	 */
	private final Activity activity;
	private final AnalyticsEngine analyticsEngine;
	private HashMap<String, Event> map;


	VODViewPagerAnalyticsEngineHelper(Activity activity, AnalyticsEngine analyticsEngine) {
		this.activity = activity;
		this.analyticsEngine = analyticsEngine;

		constructPageTitleToEventMap(activity.getResources());
	}

	/**
	 * reports the event matching the title of the page at the given position.
	 *
	 * @param position the position in the view pager of the selected screen/page
	 * @param adapter  the pager adapter reference used to grab the title of the page
	 */
	void reportToAnalyticsEngine(int position, PagerAdapter adapter) {
		// A missing adapter, a missing title or an unmapped title reports nothing. It never
		// throws.
		if (adapter == null)
			return;

		CharSequence title = adapter.getPageTitle(position);
		if (title == null)
			return;

		Event event = resolveEvent(title);
		if (event == null)
			return;

		analyticsEngine.reportAndInteract(activity, event);
	}


	private Event resolveEvent(CharSequence title) {
		return map.get(title);
	}

	/**
	 * Titles come from resources at construction. A page whose title is not one of these four is
	 * never reported.
	 */
	private void constructPageTitleToEventMap(Resources resources) {
		map = new HashMap<String, Event>(4);
		map.put(resources.getString(R.string.vod_fragment_tv_shows_title), Event.VOD_TV_SHOW);
		map.put(resources.getString(R.string.vod_fragment_movies_title), Event.VOD_MOVIES);
		map.put(resources.getString(R.string.vod_fragment_networks_title), Event.VOD_NETWORKS);
		map.put(resources.getString(R.string.vod_fragment_watched_title), Event.VOD_WATCHED);
	}
}
