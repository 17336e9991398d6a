/*
 * Shows a two-page tabbed pager for the home screen, with a featured page and a favorites page,
 * and times how long each tab is viewed. The child fragments come from a state pager adapter
 * backed by the child fragment manager. The current tab index is saved with the instance state and
 * restored in onCreate into both mSelectedTab and lastSelectedPosition. It is then applied once
 * the adapter is attached in onCreateView. Changing pages ends the previous tab's screen-time
 * event and starts a new one, reports analytics, and notifies the host activity, which onAttach
 * requires to implement HomePageFragmentListener.
 */
package com.att.android.uverse.tablet.activities.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.R;
import com.att.android.uverse.analytics.AnalyticsEngine;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.tablet.UverseFragment;
import com.att.android.uverse.tablet.analytics.FlurryScreenTimeLogger;
import com.att.android.uverse.tablet.widget.TabbedViewPager;
import com.google.inject.Inject;

public class HomePageFragment extends UverseFragment {
    /**
     * Bundle key used both to save and to restore the current tab index.
     */
    private static final String SAVED_SELECTED_TAB = "HomePageFragment.selectedTab";

    @Inject
    AppSettingsManager mAppSettingsManager;
    /**
     * Page count reported by the adapter; getItem, getPageTitle, onPause and the page listener
     * handle only positions 0 and 1.
     */
    private static final int NUM_FRAGMENTS = 2;
    private TabbedViewPager mTabbedViewPager;
    /**
     * Tab selected when the view is built; it stays 0 unless restored from saved state.
     */
    private int mSelectedTab;
    private HomePageFragmentListener mListener;
	/**
	 * Index of the tab whose screen-time event is running; onPause and onPageSelected end that
	 * event under this tab's label.
	 */
	private int lastSelectedPosition;

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_uverse, container, false);
        addTabHost(v);
        return v;
    }

    @Override
    public FlurryScreenTimeLogger.ScreenName getScreenName() {
        return FlurryScreenTimeLogger.ScreenName.HOME;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Both fields take the same saved index, so the tab shown and the tab being timed
            // agree after recreation.
            mSelectedTab = savedInstanceState.getInt(SAVED_SELECTED_TAB);
            lastSelectedPosition = savedInstanceState.getInt(SAVED_SELECTED_TAB);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // preserve default or previously selected tab
        outState.putInt(SAVED_SELECTED_TAB, mTabbedViewPager.getCurrentTab());
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the listener fails here, at attach time; the cast
            // error is logged and then rethrown with a clearer message.
            mListener = (HomePageFragmentListener) activity;
        } catch (ClassCastException e) {
			ExceptionLogger.logException(e);
            throw new ClassCastException("Host activity must implement HomePageFragmentListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mAppSettingsManager.setLastHomepageViewed();
        // Starts the timing event that onPause, or a change to another tab, ends.
        _newRelicWrapper.startEvent("UI_SCREEN_TIME");
    }

    @Override
    public void onPause() {
        // Ends timing under the label of the last selected tab; any index other than 0 or 1 ends
        // no event.
        switch (lastSelectedPosition) {
	        case 0:
	            _newRelicWrapper.endScreenTimeEvent("My U-verse", 
	            		"Featured", getOrientation());
	            break;
	        case 1:
	            _newRelicWrapper.endScreenTimeEvent("My U-verse", 
	            		"Favorites", getOrientation());
	            break;
        }

        super.onPause();
    }

    private void addTabHost(View parent) {

        mTabbedViewPager = (TabbedViewPager) parent.findViewById(android.R.id.tabhost);
        // Keeps one page on each side alive; with only two pages, both child fragments stay
        // created.
        mTabbedViewPager.setOffscreenPageLimit(1);
        mTabbedViewPager.setup();

        FragmentStatePagerAdapter myUverseAdapter = new FragmentStatePagerAdapter(
                getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Positions outside 0 and 1 would yield null; getCount keeps the pager to those
                // two.
                UverseFragment fragment = null;
                switch (position) {
                case 0:
                    fragment = HomePageFeaturedFragment.newInstance();
                    break;
                case 1:
                    fragment = HomePageMyFavoritesFragment.newInstance();
                    break;
                }
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                case 0: {
                    return getResources().getString(R.string.my_uverse_fragment_featured_tab_title); 
                }
                case 1: {
                    return getResources().getString(R.string.my_uverse_fragment_my_favorites_tab_title); 
                } 
                }
                return null;
            }

            @Override
            public int getCount() {
                return NUM_FRAGMENTS;
            }
        };

        // attach the adapter
        mTabbedViewPager.setAdapter(myUverseAdapter);

        // re-request layout after attaching the adapter
        mTabbedViewPager.requestLayout();

        // On tablets, every tab gets the same width from the dimension resource.
        if (getResources().getBoolean(R.bool.is_tablet))
            mTabbedViewPager.setCustomWidthForAllTabs(R.dimen.home_tab_width);

        // Applied after setAdapter, so the index refers to a page that exists.
        mTabbedViewPager.setCurrentTab(mSelectedTab); // previously selected tab
        mTabbedViewPager.centerTitles();

        // disable swiping in myuverse screen
        mTabbedViewPager.isEnableSwipe(false);

        mTabbedViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
				// Reselecting the current position skips timing, so the running event is not ended
				// twice. For example, going from 0 to 1 ends the "Featured" event, sets
				// lastSelectedPosition to 1 and starts a new event.
				if (position != lastSelectedPosition) {
		            switch (lastSelectedPosition) {
		            case 0:
		                _newRelicWrapper.endScreenTimeEvent(
		                		"My U-verse", 
		                		"Featured", getOrientation());
		                break;
		            case 1:
		                _newRelicWrapper.endScreenTimeEvent(
		                		"My U-verse", 
		                		"Favorites", getOrientation());
		                break;
		            }
					
					lastSelectedPosition = position;
					_newRelicWrapper.startEvent("UI_SCREEN_TIME");
				}
            	
            	// Analytics, the tap report and the listener callback run on every selection,
            	// including a reselection of the same tab.
            	if(position == 1) {
            		analyticsEngine.reportAndInteract(getActivity(), AnalyticsEngine.Event.HOME_FAVORITES_TAB);
            		_newRelicWrapper.reportUiButtonTapped("My U-verse", "Favorites", "Home Favorites");
                    mListener.onFavoriteTabSelected();
            	}
            	else {
            		analyticsEngine.reportAndInteract(getActivity(), AnalyticsEngine.Event.HOME_FEATURED_TAB);
            		_newRelicWrapper.reportUiButtonTapped("My U-verse", 
            				"Featured", "Home Featured");
                    mListener.onFavoriteTabUnSelected();
            	}
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    @Override
	public String getTabTitle() {
    	// Returned unchanged if the pager reports a position other than 0 or 1.
    	String result = "N/A";

        int position = mTabbedViewPager.getCurrentTab();

        switch (position) {
            case 0: {
                result = "Featured";
                break;
            } case 1: {
                result = "Favorites";
                break;
            }
        }
        return result;
	}

	@Override
	public String getScreenTitle() {
		return "My U-verse";
	}

    // //////////////////////////////////////////////////////////////////////
    // ////////////////////// Listeners //////////////////////////////
    // //////////////////////////////////////////////////////////////////////

    public interface HomePageFragmentListener {
        /**
         * Called when position 1, the favorites page, is selected.
         */
        public void onFavoriteTabSelected();

        /**
         * Called when any position other than 1 is selected.
         */
        public void onFavoriteTabUnSelected();
    }

}
