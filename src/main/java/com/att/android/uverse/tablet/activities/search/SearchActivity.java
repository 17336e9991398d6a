/*
 * Runs a text search from a search intent and shows the results as one pager tab per non-empty
 * category. Each onResume with an ACTION_SEARCH intent sets the title, shows a loading view and
 * posts the search use case to a background executor, with this activity as its presenter. The
 * present* callbacks switch to the UI thread through runOnUiThread, because they can be called
 * from the executor's thread. Showing results builds a new pager adapter whose getItem stores each
 * tab's tiles in the injected cache keyed by DisplayType. A page change listener tracks the
 * selected tab and reports screen time per category label.
 */
package com.att.android.uverse.tablet.activities.search;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.framework.view.SlidingTabViewPager;
import com.att.android.uverse.tablet.activities.UverseActivity;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutor;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.analytics.FlurryEvent;
import com.att.android.uverse.tablet.analytics.FlurryScreenTimeLogger;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTile;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.usecase.search.text_summary.SearchTextSummaryUseCase;
import com.att.android.uverse.tablet.usecase.search.text_summary.presentation.SearchTextSummaryPresentationModel;
import com.att.android.uverse.tablet.usecase.search.text_summary.presentation.SearchTextSummaryPresenter;
import com.google.inject.Inject;

import java.util.ArrayList;

public class SearchActivity extends UverseActivity implements SearchTextSummaryPresenter {

    /**
     * Used as the log tag and as the name of the background executor obtained in onCreate.
     */
    static final String TAG = SearchActivity.class.getSimpleName();

    /**
     * getItem stores each tab's tile array here by DisplayType, while the fragment it creates
     * receives only the type; the query and tap count are also pushed here on each resume.
     */
    @Inject
    private SearchResultsFragmentTilesCache searchResultsFragmentTilesCache;

    @Inject
    private UseCaseProvider useCaseProvider;

    /**
     * Obtained in onCreate and only invoked from tasks posted to backgroundExecutor.
     */
    private SearchTextSummaryUseCase searchTextSummaryUseCase;

    @Inject
    private BackgroundExecutorProvider backgroundExecutorProvider;

    private SlidingTabViewPager pagerSlidingTabStrip;

    private ViewGroup loadingGroup;

    private TextView messageView;

    /**
     * Quit in every onDestroy, so no search can be posted to it after that.
     */
    private BackgroundExecutor backgroundExecutor;

    /**
     * Query from the latest ACTION_SEARCH intent; it stays null if no such intent has been seen.
     */
    private String _query;

    /**
     * Reset to 0 in onCreate and raised on every onResume, so the first resume stores 1 in the
     * cache.
     */
    private int _numOfTaps;

    /**
     * When true, the next settled scroll reports its page as selected if none was selected yet. It
     * is reset on every resume.
     */
    boolean _firstPageScrolled = true;

    /**
     * -1 means no page has been reported as selected since the last resume; otherwise it is the
     * position whose screen-time event is running.
     */
    int _currentPage = -1;

    @Override
    public FlurryScreenTimeLogger.ScreenName getScreenName(){
        return FlurryScreenTimeLogger.ScreenName.SEARCH;
    }

    /**
     * Tabs exist only for categories whose result array is non-null and non-empty, so positions do
     * not map to fixed categories.
     */
    class SearchResultsTypePagerAdapter extends FragmentPagerAdapter {

        /**
         * Records each instantiated fragment by position so removeAllFragments can detach them
         * later.
         */
        private final SparseArray<SearchResultsFragment> currentShownFragments = new SparseArray<>();
        private final SearchTextSummaryPresentationModel searchTextSummaryPresentationModel;
        private final FragmentManager fragmentManager;
        private ArrayList<DisplayType> tabsDisplayTypeArray;

        private SearchResultsTypePagerAdapter(final SearchTextSummaryPresentationModel searchTextSummaryPresentationModel, final FragmentManager fm) {
            super(fm);
            this.searchTextSummaryPresentationModel = searchTextSummaryPresentationModel;
            this.fragmentManager = fm;

            setTypesToShow();
        }

        /**
         * The order is fixed as SHOW, VOD, CAST, CHANNEL, TEAM with empty categories skipped; for
         * example, if only VOD and TEAM have results the tabs are [VOD, TEAM] and position 1 is
         * TEAM.
         */
        private void setTypesToShow(){
            tabsDisplayTypeArray = new ArrayList<>();

            if(searchTextSummaryPresentationModel.getShowPresentationModels() != null && searchTextSummaryPresentationModel.getShowPresentationModels().length > 0){
                tabsDisplayTypeArray.add(DisplayType.SHOW);
            }

            if(searchTextSummaryPresentationModel.getVodPresentationModels() != null && searchTextSummaryPresentationModel.getVodPresentationModels().length > 0){
                tabsDisplayTypeArray.add(DisplayType.VOD);
            }

            if(searchTextSummaryPresentationModel.getCastPresentationModels() != null && searchTextSummaryPresentationModel.getCastPresentationModels().length > 0){
                tabsDisplayTypeArray.add(DisplayType.CAST);
            }

            if(searchTextSummaryPresentationModel.getChannelPresentationModels() != null && searchTextSummaryPresentationModel.getChannelPresentationModels().length > 0){
                tabsDisplayTypeArray.add(DisplayType.CHANNEL);
            }

            if(searchTextSummaryPresentationModel.getTeamPresentationModels() != null && searchTextSummaryPresentationModel.getTeamPresentationModels().length > 0){
                tabsDisplayTypeArray.add(DisplayType.TEAM);
            }
        }

        @Override
        public Fragment getItem(final int position) {

            // Position indexes the tab list, so it must be below getCount.
            final DisplayType displayType = tabsDisplayTypeArray.get(position);
            SearchResultTile[] args;

            switch (displayType){
                case SHOW:
                    args = searchTextSummaryPresentationModel.getShowPresentationModels();
                    break;
                case VOD:
                    args = searchTextSummaryPresentationModel.getVodPresentationModels();
                    break;
                case CAST:
                    args = searchTextSummaryPresentationModel.getCastPresentationModels();
                    break;
                case CHANNEL:
                    args = searchTextSummaryPresentationModel.getChannelPresentationModels();
                    break;
                case TEAM:
                    args = searchTextSummaryPresentationModel.getTeamPresentationModels();
                    break;
                default:
                    args = new SearchResultTile[0];

            }

            final Fragment fragment = SearchResultsFragment.newInstance(displayType);

            // Overwrites the cached tiles for this type each time getItem runs, so the cache holds
            // the arrays from the adapter that last created a fragment.
            searchResultsFragmentTilesCache.setPresentationModels(displayType, args);
            return fragment;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            final SearchResultsFragment fragment = (SearchResultsFragment) super.instantiateItem(container, position);
            // A later instantiation at the same position replaces the earlier entry.
            currentShownFragments.put(position, fragment);
            return fragment;
        }

        /**
         * Clears each recorded fragment's adapter, removes them all in one transaction, then
         * empties the map so a second call does nothing.
         */
        public void removeAllFragments() {

            final int size = currentShownFragments.size();
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            for (int i = 0; i < size; i++) {
                final int key = currentShownFragments.keyAt(i);
                final SearchResultsFragment removedFragment = currentShownFragments.get(key);
                removedFragment.clearAdapter();
                fragmentTransaction.remove(removedFragment);
            }
            fragmentTransaction.commit();

            currentShownFragments.clear();
        }

        @Override
        public int getCount() {
            return tabsDisplayTypeArray.size();
        }

        @Override
        public CharSequence getPageTitle(final int position) {

            final DisplayType displayType = tabsDisplayTypeArray.get(position);

            switch (displayType){
                case SHOW:
                    return SearchActivity.this.getString(R.string.search_results_live_tv_tab_header);
                case VOD:
                    return SearchActivity.this.getString(R.string.search_results_vod_tab_header);
                case CAST:
                    return SearchActivity.this.getString(R.string.search_results_cast_tab_header);
                case CHANNEL:
                    return SearchActivity.this.getString(R.string.search_results_channels_tab_header);
                case TEAM:
                    return SearchActivity.this.getString(R.string.search_results_teams_tab_header);
                default:
                    return "";
            }
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            try{
                // Only a NullPointerException from the superclass is caught and logged; any other
                // exception still propagates.
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException){
                    Log.e(TAG,"Ignore the NPE in FragmentStatePagerAdapter.finishUpdate");
            }

        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_results);
        // Must follow setContentView, because the lookups read views from the inflated layout.
        initViewMembers();
        enabledActionBarUpButton();

        // Both the use case and the executor must exist before onResume, which posts the search.
        searchTextSummaryUseCase = useCaseProvider.getUseCase(SearchTextSummaryUseCase.class);
        backgroundExecutor = backgroundExecutorProvider.getBackgroundExecutor(TAG);

        pagerSlidingTabStrip.setTabsDistributeEvenly(true);

        _numOfTaps = 0;
    }

    @Override
    protected void onResume(){
        super.onResume();

        final Intent currentIntent = getIntent();
        // getIntent returns the intent stored by onNewIntent, so a new query is picked up here;
        // every resume with a search intent runs the search again.
        if(currentIntent != null && Intent.ACTION_SEARCH.equals(currentIntent.getAction())){
            _query = currentIntent.getStringExtra(SearchManager.QUERY);
            presentSearchResultIfCachedOrExecuteUseCaseByArgs(_query);
        }

        // The count rises on every resume, including those without a search intent.
        _numOfTaps++;
        searchResultsFragmentTilesCache.setNumOfTaps(_numOfTaps);
        searchResultsFragmentTilesCache.setQuery(_query);

        // Starts a screen-time event and resets tracking so the first settled scroll after resume
        // reports its page.
        _newRelicWrapper.startEvent("UI_SCREEN_TIME");
        _firstPageScrolled = true;
        _currentPage = -1;
    }

    @Override
    protected void onPause(){
        // With _currentPage still -1 the reported label is "N/A".
        _newRelicWrapper.endScreenTimeEvent("Search Results", getReportingPageTitle(_currentPage), getOrientation());
        super.onPause();
    }

    private void enabledActionBarUpButton() {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initViewMembers() {
        pagerSlidingTabStrip = (SlidingTabViewPager) findViewById(R.id.search_result_sliding_tab_view_pager);
        loadingGroup = (ViewGroup) findViewById(R.id.search_activity_loading_group);
        messageView = (TextView) findViewById(R.id.search_activity_message_textview);
    }

    @Override
    protected void onDestroy() {
        // The tiles cache is cleared only when the activity is finishing, not when it is destroyed
        // for recreation.
        if (isFinishing()) {
            clearSearchResultsCaches();
        }
        backgroundExecutor.quit();

        super.onDestroy();
    }

    private void clearSearchResultsCaches() {
        if (searchResultsFragmentTilesCache != null) {
            searchResultsFragmentTilesCache.clear();
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so the following onResume reads its query; the old tabs are
        // removed and the pager hidden until new results arrive.
        setIntent(intent);

        clearShownResults();
        searchMenuItem.collapseActionView();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Returns to the parent activity declared for this one rather than simply
                // finishing.
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void populateActionBarTitle(final String title) {
        // Posted through runOnUiThread, so callers on any thread may use it; on the UI thread it
        // runs at once.
        runOnUiThread(() -> {
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        });
    }

    private void clearShownResults() {
        final SearchResultsTypePagerAdapter pagerAdapter = (SearchResultsTypePagerAdapter) pagerSlidingTabStrip.getPagerAdapter();
        // No adapter exists before the first results are shown, so there is nothing to remove.
        if (pagerAdapter == null) {
            return;
        }
        pagerAdapter.removeAllFragments();
        pagerSlidingTabStrip.setVisibility(View.GONE);
    }

    /**
     * Always sets the title and starts a background search; no cached result is consulted here.
     */
    private void presentSearchResultIfCachedOrExecuteUseCaseByArgs(final String searchTextPrefix) {

        populateActionBarTitle(searchTextPrefix);

        retrieveSearchResultInTheBackground(searchTextPrefix);
    }

    private void retrieveSearchResultInTheBackground(final String args) {
        showLoadingMessage();
        flurry.logEvent(FlurryEvent.NAV_BAR_SEARCH_KEYBOARD_BUTTON_TAPPED);
        // The use case reports back through this activity's SearchTextSummaryPresenter methods,
        // which run on the executor's thread and post UI work themselves.
        backgroundExecutor.post(() -> searchTextSummaryUseCase.searchText(new SearchTextSummaryUseCase.TextSummaryUseCaseArgs(args), SearchActivity.this));
    }

    private void showLoadingMessage(){
        runOnUiThread(() -> {
            messageView.setVisibility(View.GONE);
            loadingGroup.setVisibility(View.VISIBLE);
        });
    }

    private void hideLoadingMessage(){
        runOnUiThread(() -> {
            loadingGroup.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);
        });
    }

    private void populateSearchResult(final SearchTextSummaryPresentationModel presentationModel) {
        runOnUiThread(() -> {
            pagerSlidingTabStrip.setVisibility(View.VISIBLE);

            // A new adapter is built for every result set, replacing any earlier one on the pager.
            SearchResultsTypePagerAdapter adapter = new SearchResultsTypePagerAdapter(presentationModel, getSupportFragmentManager());

            pagerSlidingTabStrip.setPagerAdapter(adapter);
            // Earlier listeners are removed first so results from a previous search do not also
            // report page changes.
            pagerSlidingTabStrip.clearOnPageChangeListeners();

            pagerSlidingTabStrip.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // When nothing has been selected since resume, the first callback with zero
                    // offset, meaning the pager rests on a page, reports that page as selected;
                    // for example (0, 0f, 0) sets _currentPage to 0, and _firstPageScrolled stops
                    // this repeating.
                    if (_firstPageScrolled && _currentPage == -1 && positionOffset == 0){
                        if (positionOffsetPixels == 0){
                            onPageSelected(position);
                            _firstPageScrolled = false;
                        }
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    Log.i(TAG, "Page Selected - " + adapter.getPageTitle(position));
                    // Ends the previous tab's screen-time event before starting the next; the
                    // first selection has no previous tab to end.
                    if (_currentPage != -1){
                        String orientation = getOrientation();
                        _newRelicWrapper.endScreenTimeEvent("Search Results", getReportingPageTitle(_currentPage), orientation);
                    }
                    _newRelicWrapper.startEvent("UI_SCREEN_TIME");
                    _currentPage = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {}
            });
        });
    }

    @Override
    public void presentNoSearchResults(final String searchText) {
        runOnUiThread(() -> {
            loadingGroup.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
            // The no-results text is a format string filled with the search text.
            messageView.setText(String.format(getString(R.string.search_activity_no_results_text), searchText));
        });
    }

    @Override
    public void presentSearchResults(final SearchTextSummaryPresentationModel presentationModel) {
        // Both steps post to the UI thread in this order, so the loading view is hidden before the
        // pager is populated.
        hideLoadingMessage();
        populateSearchResult(presentationModel);
    }

    @Override
    public void presentFailureRetrievingSearchResults() {
        runOnUiThread(() -> {
            loadingGroup.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(R.string.search_activity_error_text);

        });
    }

    /**
     * Maps a tab position to a reporting label by the category shown on that tab. Any position
     * without a tab, including -1, gives "N/A".
     */
    final String getReportingPageTitle(int position) {
        String rtnValue = "N/A";
        final SearchResultsTypePagerAdapter adapter = (SearchResultsTypePagerAdapter) pagerSlidingTabStrip.getPagerAdapter();
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return rtnValue;
        }
        // The category, not the position, picks the label: with tabs [CAST, TEAM], position 1 is
        // TEAM, becomes index 4 and returns "Teams".
        switch (adapter.tabsDisplayTypeArray.get(position)) {
            case SHOW: position = 0; break;
            case VOD: position = 1; break;
            case CAST: position = 2; break;
            case CHANNEL: position = 3; break;
            case TEAM: position = 4; break;
        }
        switch (position) {
            case 0:
                rtnValue = "On TV";
                break;
            case 1:
                rtnValue = "On Demand";
                break;
            case 2:
                rtnValue = "Cast";
                break;
            case 3:
                rtnValue = "Channels";
                break;
            case 4:
                rtnValue = "Teams";
                break;
        }
        return rtnValue;
    }
}
