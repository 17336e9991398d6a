/*
 * Abstract base activity that wires an action-bar search view to a background suggestion thread,
 * logs the user out in response to authentication broadcasts, and provides shared navigation to
 * live TV, the remote, receiver pairing and sponsored apps. onCreate builds the login receiver,
 * the background executor and the suggestion thread. onStart registers the receiver plus the error
 * and sponsored-app listeners, and onStop removes them; both forward to any registered
 * LifecycleListeners. Text typed in the search view flows through updateSearchSuggestions to the
 * handler thread, which calls back OnSwapCursor or OnSwapToHistory to rebuild the drop-down on the
 * UI thread. Logout runs its teardown on the background executor, then returns to the UI thread to
 * restart NavigationDrawerActivity with a logout action.
 */
package com.att.android.uverse.tablet.activities;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.att.android.uverse.R;
import com.att.android.uverse.SponsoredApp;
import com.att.android.uverse.analytics.AnalyticsEngine;
import com.att.android.uverse.analytics.INewRelicWrapper;
import com.att.android.uverse.controllers.LiveTvActivity;
import com.att.android.uverse.controllers.settings.SettingsActivity;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.database.ErrorListener;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.mra.StreamHeartbeatResult;
import com.att.android.uverse.mra.json.searchdata.TrendingChannel;
import com.att.android.uverse.mra.json.searchdata.TrendingShow;
import com.att.android.uverse.tablet.AlertDialogFragment;
import com.att.android.uverse.tablet.LifecycleListener;
import com.att.android.uverse.tablet.LifecycleObservable;
import com.att.android.uverse.tablet.SearchSuggestionsHandlerThread;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutor;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.activities.onnow.MraLiveSessionManager;
import com.att.android.uverse.tablet.activities.remote.ReceiverConnectionFragment;
import com.att.android.uverse.tablet.activities.search.DisplayType;
import com.att.android.uverse.tablet.analytics.FlurryEvent;
import com.att.android.uverse.tablet.mra.SponsoredAppManager;
import com.att.android.uverse.tablet.quickplay.QuickPlayManager;
import com.att.android.uverse.tablet.remote.ConnectionState;
import com.att.android.uverse.tablet.remote.UVERemoteConnector;
import com.att.android.uverse.tablet.secondscreen.SponsoredAppActivity;
import com.att.android.uverse.tablet.util.SearchHistory;
import com.att.android.uverse.tablet.view.SearchHistoryCursorAdapter;
import com.att.android.uverse.tablet.view.SearchTrendingAdapter;
import com.att.android.uverse.tablet.view.SeparatedCursorAdapter;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.UtilityContext;
import com.att.android.uverse.util.ViewUtils;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for all uverse activities. Holds common code for all UVerse
 * apps. Subclasses may choose to override behaviors.
 *
 */

@SuppressLint("Registered")
public abstract class UverseActivity extends UverseActivityBasic implements LifecycleObservable, SearchSuggestionsHandlerThread.SwapCurserListener {

    /**
     * Used both as the log tag and as the key under which the background executor is requested in
     * onCreate.
     */
    private static final String TAG = "UverseActivity";

    /**
     * The main menu item for searching, renamed to 'Add Favorite' when show details are visible.
     */
    protected MenuItem searchMenuItem;

    /**
     * Stays null until onCreateOptionsMenu runs, so the suggestion callbacks and
     * onSaveInstanceState check it before use.
     */
    protected SearchView searchView;
    private SearchManager searchManager;

    /**
     * Created once in onCreate, registered in every onStart and unregistered in every onStop, so
     * its one-shot flag lasts for the activity instance.
     */
    private LoginReceiver loginReceiver;
    /**
     * Runs the logout work off the UI thread; it is quit in onDestroy.
     */
    private BackgroundExecutor backgroundExecutor;

    protected
    @Inject
    UtilityContext context;
    protected
    @Inject
    DataManager dataManager;

    @Inject
    public INewRelicWrapper _newRelicWrapper;
    protected
    @Inject
    MRAWebService webService;

    @Inject
    private AppSettingsManager appSettings;
    @Inject
    protected UVERemoteConnector remoteConnector;

    @Inject
    private BackgroundExecutorProvider backgroundExecutorProvider;
    @Inject
    private QuickPlayManager qpManager;
    @Inject
    private SearchHistory searchHistory;

    /**
     * Column read from the clicked suggestion's cursor row to get the text to search for.
     */
    private static final String COL_SEARCH_SUGGESTION_RESULT = "query";
    private static final String LOGOUT_ERROR_DIALOG_TAG = "LogoutErrorDialog";
    private static final String SEARCH_LENGTH_ERROR = "SearchActivity:SearchTooShortError";
    /**
     * Set to true once onDestroy has run.
     */
    private boolean mDestroyed;
    private Handler suggestionHandler;
    /**
     * Created lazily by getSuggestionsHandlerThread and quit and cleared in onDestroy, so a later
     * call would start a fresh thread.
     */
    private SearchSuggestionsHandlerThread suggestionsHandlerThread;
    private static final String TAG_SOFT_LOCK_ERROR_DIALOG = "NavigationDrawerActivity:SoftLock";
    private static final String TAG_RECEIVER_ERROR_DIALOG = "NavigationDrawerActivity:ReceiverError";
    private static final String RECEIVER_CONNECTION_DIALOG = "ReceiverConnectionDialog";
    private static final String TAG_WIFI_ERROR_DIALOG = "NavigationDrawerActivity:WifiError";
    private static final String REMOTE_DIALOG = "RemoteDialog";
    @Inject
    private SponsoredAppManager sponsoredAppManager;

    @Inject
    private ErrorListener errorListener;
    /**
     * Notified in insertion order on onStart and onStop; a listener added twice is notified twice,
     * and removal drops only one entry.
     */
    private ArrayList<LifecycleListener> lifecycleListeners = new ArrayList<LifecycleListener>();
    private static final String SHOW_ADD_FAVORITE_ICON_STATE_ARG = "SHOW_ADD_FAVORITE_ICON_STATE_ARG";
    private static final String LAST_SEARCH_QUERY = "last_search_query";
    /**
     * Decides the search item's icon and title and whether expanding it reports ADD_FAVORITE or
     * SEARCH; it is saved and restored across recreation.
     */
    private boolean mShowAddFavoriteIcon = false;
    /**
     * Query restored from saved state and replayed into the search view the next time the menu is
     * built.
     */
    private CharSequence _query;

    /**
     * Chooses the order of the trending sections in the empty-query drop-down.
     */
    public enum SearchType {Shows, Channels, Teams, People};

    /**
     * Set by showSearchPopup and reset to Shows whenever the search view collapses.
     */
    private SearchType searchType = SearchType.Shows;

    @Inject
    private MraLiveSessionManager mMraLiveSessionManager;

    @Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The receiver keeps a reference to this activity so it can call sendToLogin.
        loginReceiver = new LoginReceiver(this);
        backgroundExecutor = backgroundExecutorProvider.getBackgroundExecutor(TAG);
        // Starts the suggestion thread up front so the first query does not have to create it.
        getSuggestionsHandlerThread();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mShowAddFavoriteIcon = savedInstanceState.getBoolean(SHOW_ADD_FAVORITE_ICON_STATE_ARG);
        _query = savedInstanceState.getCharSequence(LAST_SEARCH_QUERY);
        // Rebuilding the menu makes assignCustomImageToSearchAction pick up the restored
        // add-favorite icon.
        if (mShowAddFavoriteIcon) {
            this.invalidateOptionsMenu();
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SHOW_ADD_FAVORITE_ICON_STATE_ARG, mShowAddFavoriteIcon);
        // Before the menu exists an empty query is saved, so after recreation onCreateOptionsMenu
        // does not expand the search view.
        if (searchView != null) {
            outState.putCharSequence(LAST_SEARCH_QUERY, this.searchView.getQuery());
        } else {
            outState.putCharSequence(LAST_SEARCH_QUERY, "");
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.uverse_activity_main_menu, menu);

        // Kept so the search view can be bound to the searchable configuration of this component.
        searchManager = (SearchManager) this.getSystemService(Context.SEARCH_SERVICE);

        searchMenuItem = menu.findItem(R.id.menu_search);
        // The expand and collapse callbacks drive analytics, the subclass hooks and the initial
        // history suggestions.
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new SearchExpandCollapseListener());


        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

        // Must run after searchView is assigned, because it looks up the search button inside that
        // view.
        assignCustomImageToSearchAction();

        searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
        searchView.setOnQueryTextListener(new QueryTextChange());

        // Starts with a null cursor; the suggestion thread's callbacks replace this adapter with
        // real data.
        searchView.setSuggestionsAdapter(new SearchHistoryCursorAdapter(this, null, 0));

        searchView.setOnSuggestionListener(new SearchSuggestionListener());
        searchView.setOnQueryTextFocusChangeListener(new FocusChangeListener());

        // Replays a restored query: expanding fires the expand listener, setQuery with false fills
        // the box without submitting, and clearFocus drops focus after the replay.
        if (!TextUtils.isEmpty(_query)) {
            this.searchMenuItem.expandActionView();
            this.searchView.setQuery(_query, false);
            this.searchView.clearFocus();
        }

        return super.onCreateOptionsMenu(menu);
    }

    private void assignCustomImageToSearchAction() {
        // For example, with the flag true the item shows ic_menu_add_fav with the favorites title;
        // otherwise it shows the search icon and title.
        final int resourceId = (mShowAddFavoriteIcon) ? R.drawable.ic_menu_add_fav : R.drawable.ic_menu_search;
        final int titleId = (mShowAddFavoriteIcon) ? R.string.tabs_main_menu_favorites : R.string.tabs_main_menu_search;
        searchMenuItem.setIcon(resourceId);
        searchMenuItem.setTitle(titleId);

        // Resolves the framework's search button id by name at runtime; the null and type checks
        // cover a SearchView that has no such ImageView.
        final int id = getResources().getIdentifier("android:id/search_button", null, null);
        Object view = this.searchView.findViewById(id);

        if (view != null) {
            if (view instanceof ImageView) {
                ImageView searchActionImage = (ImageView) view;
                if (searchActionImage != null) {
                    searchActionImage.setImageResource(resourceId);
                }
            }
        }
    }

    /**
     * Rebuilding the menu re-runs assignCustomImageToSearchAction, which swaps in the add-favorite
     * icon and title.
     */
    protected void changeSearchIconToFavorite() {
        this.mShowAddFavoriteIcon = true;
        this.invalidateOptionsMenu();
    }

    /**
     * Same rebuild as changeSearchIconToFavorite, but back to the search icon and title.
     */
    protected void changeSearchIconToDefault() {
        this.mShowAddFavoriteIcon = false;
        this.invalidateOptionsMenu();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listens for both authentication broadcasts; RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts sent from within this app.
        IntentFilter filter = new IntentFilter("com.att.android.uverse.mra.AuthenticationErrorHandler.BROADCAST_NOT_LOGGED_IN");
        filter.addAction("com.att.android.uverse.mra.AuthenticationErrorHandler.BROADCAST_EXPIRATION_MESSAGE");
        ContextCompat.registerReceiver(this, loginReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Each registration here is paired with a removal in onStop, so callbacks only arrive
        // while the activity is started.
        errorListener.addErrorListener(generalErrorListener);
        sponsoredAppManager.addListener(sponsoredAppListener);

        // Listeners are told about onStart after the activity's own receivers and listeners are
        // registered.
        for (LifecycleListener listener : lifecycleListeners)
        {
            listener.onStart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Mirrors the registrations made in onStart.
        unregisterReceiver(loginReceiver);
        errorListener.removeErrorListener(generalErrorListener);
        sponsoredAppManager.removeListener(sponsoredAppListener);

        for (LifecycleListener listener : lifecycleListeners)
        {
            listener.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDestroyed = true;
        // Stops the executor that fullyLogout posts logout work to.
        backgroundExecutor.quit();

        // Quitting and clearing the thread lets getSuggestionsHandlerThread create a new one if it
        // is called again.
        if (suggestionsHandlerThread!=null) {
            suggestionsHandlerThread.quit();
            suggestionsHandlerThread = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Opens live TV and reports the LIVE event.
        if (id == R.id.uverse_main_menu_live_tv) {
            startActivity(LiveTvActivity.newIntent(UverseActivity.this));
            analyticsEngine.reportAndInteract(UverseActivity.this, AnalyticsEngine.Event.LIVE);
        } else if (id == R.id.uverse_main_menu_remote) {
            // If we're connected then display into the full remote.
            if (remoteConnector.getState() == ConnectionState.CONNECTED) {
                startFullRemoteActivity();
            } else {
                // Otherwise, display a dialog so the user can connect to a receiver.
                if (!isConnectedToWifi()) {
                    showWifiMessageDialog();
                } else {
                    showPairingMessageDialog();
                }
            }
            // REMOTE is reported whichever of the three branches ran.
            analyticsEngine.reportAndInteract(UverseActivity.this, AnalyticsEngine.Event.REMOTE);
        }

        // Every item, handled or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void addLifecycleListener(LifecycleListener listener)
    {
        // Listeners added here receive onStart and onStop calls from this activity.
        lifecycleListeners.add(listener);
    }

    @Override
    public void removeLifecycleListener(LifecycleListener listener){
        lifecycleListeners.remove(listener);
    }

    private void showSettings() {
        flurry.logEvent(FlurryEvent.NAV_BAR_SETTINGS_TAPPED);
        startActivity(new Intent(this, SettingsActivity.class));
    }

    /**
     * The type must be set before expanding, because expansion asks for history suggestions whose
     * trending sections are ordered by searchType; searchMenuItem exists only after the menu has
     * been built.
     */
    public void showSearchPopup(SearchType mSearchType) {
        searchType = mSearchType;

        MenuItemCompat.expandActionView(this.searchMenuItem);
    }

    /**
     * Shows a ReceiverConnectionDialog fragment
     */
    public void showConnectionDialog() {
        flurry.logEvent(FlurryEvent.SETTINGS_MANAGE_RECEIVERS);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Any existing dialog with the same tag is removed in the same transaction, so only one
        // connection dialog is shown, and the back stack entry lets Back pop it.
        Fragment prev = getSupportFragmentManager().findFragmentByTag(RECEIVER_CONNECTION_DIALOG);

        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        ReceiverConnectionFragment newFragment = ReceiverConnectionFragment.newInstance(ReceiverConnectionFragment.Source.MENU);
        // Showing after the state has been saved throws IllegalStateException; it is caught and
        // logged, so the dialog is simply not shown.
        try {
            newFragment.show(ft, RECEIVER_CONNECTION_DIALOG);
        } catch (IllegalStateException e) {
            Log.w(TAG, "Tried to show fragment after onSaveInstanceState");
        }
    }

    /**
     * Starts the full remote activity.
     */
    public void startFullRemoteActivity() {
        flurry.logEvent(FlurryEvent.REMOTE_CONTROL_POPOVER_SHOWN);
        startActivity(new Intent(getApplicationContext(), RemoteActivity.class));
    }


    // Not on the wifi so display an alert dialog.
    private void showWifiMessageDialog() {
        flurry.logEvent(FlurryEvent.REMOTE_CONTROL_NOT_ON_WIFI_MSG);
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(R.string.remote_error_wifi_title,
                                                                     R.string.remote_error_wifi_message,
                                                                     R.string.remote_error_wifi_button_text);
        dialog.show(getSupportFragmentManager(), TAG_WIFI_ERROR_DIALOG);
    }

    // Currently not paired to any box.
    private void showPairingMessageDialog() {
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(R.string.remote_error_connected_receivers_title,
                                                                     R.string.remote_error_connected_receivers_message,
                                                                     R.string.remote_error_connected_receivers_positive_button_text,
                                                                     R.string.remote_error_connected_receivers_negative_button_text);
        dialog.setDialogListener(receiverDialogListener);
        dialog.show(getSupportFragmentManager(), TAG_RECEIVER_ERROR_DIALOG);
    }

    /**
     * The positive button on the pairing dialog opens the receiver connection dialog; the negative
     * button does nothing extra.
     */
    private AlertDialogFragment.AlertDialogFragmentListener receiverDialogListener = new AlertDialogFragment.AlertDialogFragmentListener() {
        @Override
        public void positiveButtonClick() {
            showConnectionDialog();
        }

        @Override
        public void negativeButtonClick(){}

    };

    /**
     * An empty query shows history and trending items, while any other text is sent for live
     * suggestions; for example "" calls showHistory and "ab" calls updateSuggestions("ab").
     * newQuery must not be null.
     */
    private void updateSearchSuggestions(String newQuery) {
        if (newQuery.length() < 1) {
            // If empty show history
            Log.i(TAG, "using search history");
            getSuggestionsHandlerThread().showHistory();
            return;
        }

        Log.d(TAG, "new query is: " + newQuery);

        // Just pipe these requests through the thread that will call back OnSwapCurser
        getSuggestionsHandlerThread().updateSuggestions(newQuery);
    }

    /**
     * Reports ADD_FAVORITE when the item shows the favorite icon and SEARCH otherwise, as chosen
     * by resolveEvent.
     */
    private void reportSearchOrAddFavoriteAnalyticsEvent() {
        AnalyticsEngine.Event event = resolveEvent();
        analyticsEngine.reportAndInteract(UverseActivity.this, event);
    }

    private AnalyticsEngine.Event resolveEvent() {
        return mShowAddFavoriteIcon ? AnalyticsEngine.Event.ADD_FAVORITE : AnalyticsEngine.Event.SEARCH;
    }

    /**
     * Creates and starts the thread on first use; every call passes the search history and this
     * activity as both context and callback target, so results come back to OnSwapCursor or
     * OnSwapToHistory.
     */
    private SearchSuggestionsHandlerThread getSuggestionsHandlerThread() {

        if (suggestionsHandlerThread == null){
            suggestionsHandlerThread  = new SearchSuggestionsHandlerThread();
            suggestionsHandlerThread.start();
        }

        suggestionsHandlerThread.OnContextualParamsUpdate(searchHistory, this, this);

        return suggestionsHandlerThread;
    }



    @Override
    public void OnSwapCursor(final Cursor c) {
        // Results arrive on the suggestion thread, so adapter and view changes are moved onto the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The menu may not be built yet; in that case the cursor is not shown.
                if (searchView != null) {

                    // A new adapter is built for each cursor rather than swapping the cursor into
                    // the existing one.
                    SearchHistoryCursorAdapter adapter = new SearchHistoryCursorAdapter(UverseActivity.this, c, 0);
                    searchView.setSuggestionsAdapter(adapter);

                    //show the DropDown aka open it, but only if it is not Iconified/closed
                    if (!searchView.isIconified()) {
                        // The drop-down belongs to the auto-complete field inside the SearchView,
                        // found by walking its view hierarchy; for example a cursor with 0 rows
                        // dismisses the drop-down and one with 4 rows shows it.
                        List<View> views = ViewUtils.listHierarchy(searchView);

                        for (View view : views) {
                            if (view instanceof AppCompatAutoCompleteTextView) {
                                Log.i(TAG, "setting threshold");
                                AppCompatAutoCompleteTextView acv = (AppCompatAutoCompleteTextView) view;
                                if (adapter.getCursor().getCount() > 0) {
                                    acv.showDropDown();
                                } else {
                                    acv.dismissDropDown();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void OnSwapToHistory(final Cursor history, final List<TrendingShow> trendingShows, final List<TrendingChannel> trendingChannels) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (searchView != null) {
                    // Starts empty; sections are added below depending on the history count and
                    // the search type.
                    SeparatedCursorAdapter sca = new SeparatedCursorAdapter(UverseActivity.this, null, 0);

                    // Recent searches come first, capped at 2 rows, with a header and a footer.
                    if (history.getCount() > 0) {
                        SearchHistoryCursorAdapter adapter = new SearchHistoryCursorAdapter(UverseActivity.this, history, 0);
                        adapter.setLimit(2);
                        sca.addSection("Recent Searches", adapter, R.layout.recent_list_header);
                        sca.addFooter("Recent Searches", R.layout.suggestions_list_footer);
                    }

                    // Shows lists trending shows before channels, Channels reverses that order,
                    // and Teams and People add no trending sections, leaving only history.
                    switch (searchType) {
                        case Shows:
                            if (trendingShows != null && trendingShows.size() > 0) {
                                sca.addSection("Trending Shows", new SearchTrendingAdapter(UverseActivity.this, trendingShows, DisplayType.SHOW), R.layout.suggestions_list_header);
                            }

                            if (trendingChannels != null && trendingChannels.size() > 0) {
                                sca.addSection("Trending Channels", new SearchTrendingAdapter(UverseActivity.this, trendingChannels, DisplayType.CHANNEL), R.layout.suggestions_list_header);
                            }
                            break;
                        case Channels:
                            if (trendingChannels != null && trendingChannels.size() > 0) {
                                sca.addSection("Trending Channels", new SearchTrendingAdapter(UverseActivity.this, trendingChannels, DisplayType.CHANNEL), R.layout.suggestions_list_header);
                            }

                            if (trendingShows != null && trendingShows.size() > 0) {
                                sca.addSection("Trending Shows", new SearchTrendingAdapter(UverseActivity.this, trendingShows, DisplayType.SHOW), R.layout.suggestions_list_header);
                            }
                            break;
                        case Teams:
                        case People:
                            break;
                    }

                    // The drop-down is shown or dismissed based on the total count over all
                    // sections, before the combined adapter is attached.
                    if (!searchView.isIconified()) {
                        List<View> views = ViewUtils.listHierarchy(searchView);

                        for (View view : views) {
                            if (view instanceof AppCompatAutoCompleteTextView) {
                                Log.i(TAG, "setting threshold");
                                AppCompatAutoCompleteTextView acv = (AppCompatAutoCompleteTextView) view;
                                if (sca.getCount() > 0) {
                                    acv.showDropDown();
                                } else {
                                    acv.dismissDropDown();
                                }
                            }
                        }
                    }
                    searchView.setSuggestionsAdapter(sca);
                }
            }
        });

    }

    /**
     * Expanding reports analytics, runs the subclass hook and then asks for history with an empty
     * query; returning true lets the expansion go ahead.
     */
    private class SearchExpandCollapseListener implements MenuItemCompat.OnActionExpandListener {
        @Override
        public boolean onMenuItemActionExpand(MenuItem item) {
            reportSearchOrAddFavoriteAnalyticsEvent();
            onSearchViewExpanded();
            updateSearchSuggestions("");
            return true;  // Return true to expand action view
        }

        @Override
        public boolean onMenuItemActionCollapse(MenuItem item) {
            // Resetting here means the next expansion uses Shows unless showSearchPopup sets
            // another type first.
            searchType = SearchType.Shows;
            onSearchViewCollapsed();
            return true;  // Return true to collapse action view
        }
    }

    private class SearchSuggestionListener implements SearchView.OnSuggestionListener {
        @Override
        public boolean onSuggestionSelect(int position) {
            // Returning false leaves selection handling to the SearchView.
            return false;
        }

        @Override
        public boolean onSuggestionClick(int position) {

            // Reads the query text from the row at the clicked position of the current adapter;
            // submitting with true then runs onQueryTextSubmit, including its length check.
            Cursor cursor = (Cursor) searchView.getSuggestionsAdapter().getItem(position);

            int indexColumnSuggestion = cursor.getColumnIndex(
                                            COL_SEARCH_SUGGESTION_RESULT);

            String query = cursor.getString(indexColumnSuggestion);
            searchView.setQuery(query, true);
            return true;
        }
    }

    private class FocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View view, boolean focused) {
            // On gaining focus the suggestions are refreshed from the current text, so an empty
            // box shows history again.
            if (focused) {
                String newTxt = searchView.getQuery() != null ? searchView.getQuery().toString() : "";
                updateSearchSuggestions(newTxt);
            }
        }
    }

    private class QueryTextChange implements SearchView.OnQueryTextListener {
        @Override
        public boolean onQueryTextChange(final String newText) {
            // Every change in the text is forwarded to the suggestion thread.
            updateSearchSuggestions(newText);
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(final String query) {
            // Check for minimum query length
            if (query.length() < 3) {
                AlertDialogFragment dialog = AlertDialogFragment.newInstance(R.string.search_activity_three_characters,
                                                                             R.string.search_activity_three_message,
                                                                             android.R.string.ok);
                dialog.show(getSupportFragmentManager(), SEARCH_LENGTH_ERROR);
                return true;
            }

            return false;
        }
    }

    /**
     * Turns authentication broadcasts into either a logout or a warning dialog for the activity it
     * was built with.
     */
    private class LoginReceiver extends BroadcastReceiver {
        /**
         * Once set, later not-logged-in broadcasts to this receiver instance are ignored, so one
         * activity starts at most one logout flow.
         */
        private boolean receivedMessage;
        private UverseActivity activity;

        public LoginReceiver(UverseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().compareTo("com.att.android.uverse.mra.AuthenticationErrorHandler.BROADCAST_NOT_LOGGED_IN") == 0) {
                Log.d(TAG, "Received auth exception event");
                if (receivedMessage) {
                    // Only the first auth exception event is handled.
                    Log.d(TAG, "Ignoring auth exception. Already received one.");
                    return;
                }

                // sendToLogin logs out at once when this message is empty and otherwise asks the
                // user to confirm first.
                final String redirectMessage = intent.getStringExtra("com.att.android.uverse.mra.AuthenticationErrorHandler.EXTRA_BROADCAST_NOT_LOGGED_IN_MESSAGE");
                activity.sendToLogin(redirectMessage);
                receivedMessage = true;
            } else if (intent.getAction()
                              .compareTo("com.att.android.uverse.mra.AuthenticationErrorHandler.BROADCAST_EXPIRATION_MESSAGE") == 0) {
                Log.d(TAG, "Received expiration warning message intent");
                final String messageToDisplay = intent.getStringExtra("com.att.android.uverse.mra.AuthenticationErrorHandler.EXTRA_EXPIRATION_MESSAGE");
                // An expiration broadcast without text is logged and dropped.
                if (TextUtils.isEmpty(messageToDisplay)) {
                    Log.e(TAG, "Expiration warning message is empty. Not showing anything");
                    return;
                }
                Log.d(TAG, "Showing expiration warning message with text");
                showExpirationWarning(messageToDisplay);
            }
        }
    }

    /**
     * Neither button adds behaviour; the dialog only informs the user.
     */
    private AlertDialogFragment.AlertDialogFragmentListener expirationWarningAlertListener = new AlertDialogFragment.AlertDialogFragmentListener() {
        @Override
        public void negativeButtonClick() {
            // not used: only one button - dismiss
        }

        @Override
        public void positiveButtonClick() {
            // positive button press means "dismiss"
        }
    };

    private void showExpirationWarning(String messageToDisplay) {
        // A title id of 0 with a literal message; being non-cancelable, it can only be closed with
        // its button, and it shares the logout dialog's tag.
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(0, messageToDisplay, R.string.dismiss);
        dialog.setCancelable(false);
        dialog.setDialogListener(expirationWarningAlertListener);
        dialog.show(getSupportFragmentManager(), LOGOUT_ERROR_DIALOG_TAG);
    }

    /**
     * Confirming the re-login dialog starts the full logout.
     */
    private AlertDialogFragment.AlertDialogFragmentListener logoutErrorAlertListener = new AlertDialogFragment.AlertDialogFragmentListener() {
        @Override
        public void negativeButtonClick() {
            // not used: only one button - redo login
        }

        @Override
        public void positiveButtonClick() {
            fullyLogout();
        }
    };

    /**
     * Logs out directly, or first shows the given message and logs out once it is confirmed.
     */
    private void sendToLogin(String redirectMessage) {
        // With no message the logout starts immediately; otherwise a non-cancelable dialog waits
        // for confirmation through logoutErrorAlertListener.
        if (TextUtils.isEmpty(redirectMessage)) {
            fullyLogout();
        } else {
            AlertDialogFragment dialog = AlertDialogFragment.newInstance(0, redirectMessage, R.string.dismiss);
            dialog.setCancelable(false);
            dialog.setDialogListener(logoutErrorAlertListener);
            dialog.show(getSupportFragmentManager(), LOGOUT_ERROR_DIALOG_TAG);
        }
    }

    private void fullyLogout() {
        // The service logout and teardown are posted to the background executor rather than run on
        // the UI thread.
        backgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                doLogout();
            }
        });
    }

    private void doLogout() {
        // Records an AUTHENTICATION event marked as a system-initiated logout.
        _newRelicWrapper.startEvent("AUTHENTICATION");
        _newRelicWrapper.addParamToEvent("AUTHENTICATION", "authAction","Logout");
        _newRelicWrapper.addParamToEvent("AUTHENTICATION", "authInitiator","System");
        // Logs out of the web service, drops the receiver association, then stops the QuickPlay
        // library, before navigating away.
        webService.logout();
        remoteConnector.disassociate();
        qpManager.stopQPLibrary();

        // Navigation must start from the UI thread, so control is posted back there after the
        // teardown.
        runOnUiThreadSafely(new Runnable() {
            @Override
            public void run() {
                redirectToLogout();
            }
        });
    }

    private void redirectToLogout() {
        // CLEAR_TOP with SINGLE_TOP clears activities above an existing NavigationDrawerActivity
        // and delivers this logout intent to it instead of stacking a new copy.
        Intent intent = new Intent(this, NavigationDrawerActivity.class);
        intent.setAction("ACTION_LOGOUT");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Asks the connectivity service for the Wi-Fi network state; the returned Boolean is unboxed
     * where the remote menu item checks it.
     */
    private Boolean isConnectedToWifi() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifi.isConnected();
    }

    /**
     * Only the device soft-lock error gets a response from this activity; the VOD and broadcast
     * errors are ignored here.
     */
    private ErrorListener.GeneralErrorListener generalErrorListener = new ErrorListener.GeneralErrorListener() {

        @Override
        public void onBroadcastVODException(final Exception e) {}

        @Override
        public void onVODHeartbeatStreamStop(final StreamHeartbeatResult result) {}

        @Override
        public void onBroadcastException(final int liveAssetId, final Exception e) {}

        @Override
        public void onAuthorizeDeviceSoftLock() {
           // Shows the soft-lock alert under its own tag.
           AlertDialogFragment.newInstance(R.string.vod_soft_lock_error_title, R.string.vod_soft_lock_error_message, R.string.vod_soft_lock_error_positive_button).show(getSupportFragmentManager(), TAG_SOFT_LOCK_ERROR_DIALOG);
        }

    };

    /**
     * Active only between onStart and onStop; each request to display a sponsored app opens
     * SponsoredAppActivity.
     */
    private SponsoredAppManager.SponsoredAppListener sponsoredAppListener = new SponsoredAppManager.SponsoredAppListener() {
        @Override
        public void onDisplaySponsoredApp(SponsoredApp app) {
            launchSponsoredApp(app);
        }
    };

    private void launchSponsoredApp(SponsoredApp app) {
        Intent intent = new Intent(this, SponsoredAppActivity.class);
        // The app is passed under this key for SponsoredAppActivity to read.
        intent.putExtra("SponsoredAppActivity.SponsoredApp", app);
        startActivity(intent);
    }

    /**
     * Subclasses may choose to perform some other action when the
     * search view is expanded.
     */
    protected void onSearchViewExpanded() {
    }

    /**
     * Subclasses may choose to perform some other action when the
     * search view is closed.
     */
    protected void onSearchViewCollapsed() {
    }
}
