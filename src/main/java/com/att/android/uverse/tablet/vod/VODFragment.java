/*
 * Shows the On Demand screen as a sliding-tab pager of four child fragments: TV shows, movies,
 * networks and watched. The adapter creates each page by position and records it in
 * shownFragments, so a page change can tell every created page whether it is now selected. The
 * page listener also reports the tap and rotates the screen-time event, which onResume starts and
 * onPause ends, using _currentPage to name the page being left. onCreateView must run before
 * onActivityCreated, which attaches the adapter and listener to the pager that onCreateView found.
 */
package com.att.android.uverse.tablet.vod;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.att.android.uverse.R;
import com.att.android.uverse.framework.view.SlidingTabViewPager;
import com.att.android.uverse.tablet.UverseFragment;
import com.att.android.uverse.tablet.analytics.FlurryScreenTimeLogger;

public class VODFragment extends UverseFragment {

	/**
	 * Must match the cases handled in getItem and in the adapter's getPageTitle, which cover
	 * positions 0 to 3.
	 */
	private static final int NUM_VOD_FRAGMENTS = 4;
	private SlidingTabViewPager pagerSlidingTabStrip;
    private VODPageListener vodPageListener;
    private VODViewPagerAnalyticsEngineHelper vodViewPagerAnalyticsEngineHelper;
    /**
     * Pages keyed by adapter position, added in instantiateItem. An entry is overwritten when its
     * position is instantiated again.
     */
    private SparseArray<Fragment> shownFragments = new SparseArray<>();

	/**
	 * Position of the page currently timed for screen-time reporting. It changes only after the
	 * event for the previous page has been ended.
	 */
	private int _currentPage = 0;

    /**
     * Kinds of VOD view. The three tab roots pass true; the two listing kinds keep the default
     * false.
     */
    enum ViewType {
        TVSHOWS          (true),
        MOVIES           (true),
        NETWORKS         (true),
        NETWORK_LISTING_GROUPED,
        NETWORK_LISTING;

        boolean isRootView = false;
        ViewType() {
        }
        ViewType(boolean rootView) {
            this.isRootView = rootView;
        }
    }

	public static VODFragment newInstance() {

		final VODFragment fragment = new VODFragment();

		Bundle args = new Bundle();

		fragment.setArguments(args);

		return fragment;

	}

	@Override
	public FlurryScreenTimeLogger.ScreenName getScreenName() {
		return FlurryScreenTimeLogger.ScreenName.ON_DEMAND;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_vod, container, false);

		pagerSlidingTabStrip = (SlidingTabViewPager)rootView.findViewById(R.id.vod_sliding_tab_view_pager);

		return rootView;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        // Relies on pagerSlidingTabStrip having been found in onCreateView.
        pagerSlidingTabStrip.setTabsDistributeEvenly(true);
		pagerSlidingTabStrip.setPagerAdapter(new VODFragmentPagerAdapter());

		vodPageListener = new VODPageListener();
		pagerSlidingTabStrip.addOnPageChangeListener(vodPageListener);

        vodViewPagerAnalyticsEngineHelper = new VODViewPagerAnalyticsEngineHelper(getActivity(), analyticsEngine);
	}

	@Override
	public void onDestroy() {
		// The view may never have been created, so the listener is removed only when the pager
		// exists.
		if (null!=pagerSlidingTabStrip)
			pagerSlidingTabStrip.removeOnPageChangeListener(vodPageListener);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Opens the screen-time event that onPause or the next page selection closes.
		_newRelicWrapper.startEvent("UI_SCREEN_TIME");
	}

	@Override
	public void  onPause() {
		super.onPause();
		String orientation = getOrientation();
		// Ends the timing under the fixed label of the page that is showing when the screen is
		// left.
		_newRelicWrapper.endScreenTimeEvent("On Demand", getPageTitle(_currentPage), orientation);
	}

	/**
	 * Every page fragment must extend VODFragmentBase, or the cast fails. Pages the adapter has
	 * not yet instantiated are not notified.
	 */
	private void notifyPageChanged(int selectedPosition) {
        for (int ix = 0; ix < shownFragments.size(); ++ix) {
            int key = shownFragments.keyAt(ix);
            VODFragmentBase vfb =
                    (VODFragmentBase) shownFragments.get(key);
            vfb.onPageChanged(key == selectedPosition);
        }
	}

	private class VODFragmentPagerAdapter extends FragmentPagerAdapter {
		public VODFragmentPagerAdapter() {
			super(getChildFragmentManager());
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// super returns the fragment the child fragment manager already holds for this
			// position, if any, so recording here also covers restored pages.
			Fragment vf = (Fragment)super.instantiateItem(container, position);
            shownFragments.put(position, vf);
			return vf;
		}

		@Override
		public Fragment getItem(int position) {
			// A page is created here only when the adapter has no fragment for that position.
			// Positions past 3 return null.
			switch (position) {
			case 0: {
				return VODTVShowsFragment.newInstance();
			}
			case 1: {
				return VODMoviesFragment.newInstance();
			}
			case 2: {
				return VODNetworksFragmentManager.newInstance();
			}
			case 3: {
				return VODWatchedFragment.newInstance();
			}
			default:
				return null;
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Reading resources needs the fragment to be attached, so titles are null until then.
			if (!isAdded()) {
				return null;
			}
			
			switch (position) {
			case 0:
				return getResources().getString(R.string.vod_fragment_tv_shows_title);
			case 1:
				return getResources().getString(R.string.vod_fragment_movies_title);
			case 2:
				return getResources().getString(R.string.vod_fragment_networks_title);
			case 3:
				return getResources().getString(R.string.vod_fragment_watched_title);
			default:
				return null;
			}
		}

		@Override
		public int getCount() {
			return NUM_VOD_FRAGMENTS;
		}
	}

    private class VODPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Only the fragment at the selected position is told it is visible.
            notifyPageChanged(position);
            vodViewPagerAnalyticsEngineHelper.reportToAnalyticsEngine(position, pagerSlidingTabStrip.getPagerAdapter());

            // Each tab selection is reported with fixed English names. Positions outside 0 to 3
            // report nothing.
            switch (position) {
                case 0: // tv shows
                    _newRelicWrapper.reportUiButtonTapped(
                            "On Demand",
                            "TV Shows",
                            "TV Shows" + " tapped");
                    break;
                case 1: // movies
                    _newRelicWrapper.reportUiButtonTapped(
                            "On Demand",
                            "Movies",
                            "Movies" + " tapped");
                    break;
                case 2: // networks
                    _newRelicWrapper.reportUiButtonTapped(
                            "On Demand",
                            "Networks",
                            "Networks" + " tapped");
                    break;
                case 3: // watched
                    _newRelicWrapper.reportUiButtonTapped(
                            "On Demand"
                            , "Watched",
                            "Watched" + " tapped");
                    break;
            }
            Log.i(VODFragment.class.getSimpleName(), "Page Selected - " + pagerSlidingTabStrip.getPagerAdapter().getPageTitle(position));

			// Order matters: the event for the page being left is ended under _currentPage before
			// that field changes, then a new event starts. For example, moving from 0 to 2 ends
			// 'TV Shows', starts new timing, and sets _currentPage to 2.
			String orientation = getOrientation();
			_newRelicWrapper.endScreenTimeEvent("On Demand", getPageTitle(_currentPage), orientation);
			_newRelicWrapper.startEvent("UI_SCREEN_TIME");
			_currentPage = position;
        }
    }

	@Override
	public String getTabTitle() {
		return getPageTitle(_currentPage);
	}

	/**
	 * Fixed English labels used for reporting and by getTabTitle, separate from the localized tab
	 * titles. Position 3 gives 'Watchlist', and any unknown position gives 'N/A'.
	 */
	private String getPageTitle(int pageNo) {
        String pageTitle = "N/A";  // default;
        switch (pageNo) {
            case 0:
                pageTitle = "TV Shows";
                break;
            case 1:
                pageTitle = "Movies";
                break;
            case 2:
                pageTitle = "Networks";
                break;
            case 3:
                pageTitle = "Watchlist";
                break;
        }
		return pageTitle;
	}

	@Override
	public String getScreenTitle() {
		return "On Demand";
	}

}
