/*
 * Hosts the main screen, which swaps one content fragment per drawer section into a single
 * container, remembers the chosen section per member, and turns launch intents and deep links into
 * ShowExploreActivity starts. onCreate routes the incoming intent, builds the drawer, strips the
 * launch intent, and on a first creation restores or resets the drawer selection and runs the
 * first-login flows. Intents that arrive later through onNewIntent take the same routing path.
 * When the notifications dialog finishes, a stored deep link is resolved on a background executor,
 * and the result comes back through the DeepLinkContentPresenter callbacks. titleResId is shared
 * state: it feeds the action bar title, the saved instance state and the analytics element names.
 */
package com.att.android.uverse.tablet.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import com.att.android.IsGoogleDevice;
import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.R;
import com.att.android.uverse.analytics.AnalyticsEngine;
import com.att.android.uverse.controllers.EnableNotificationsDialogFragment;
import com.att.android.uverse.controllers.EnableNotificationsDialogFragmentListener;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.framework.controller.explore.show.ExploredShowActionBarTitle;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreActivity;
import com.att.android.uverse.mra.AuthenticationStateManager;
import com.att.android.uverse.tablet.AlertDialogFragment;
import com.att.android.uverse.tablet.activities.account.LoginActivity;
import com.att.android.uverse.tablet.activities.browse.GuideFragment;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutor;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.activities.home.HomePageFragment;
import com.att.android.uverse.tablet.analytics.FlurryScreenTimeLogger;
import com.att.android.uverse.tablet.deep_link.DeepLinkContentLateInitiation;
import com.att.android.uverse.tablet.deep_link.DeepLinkFactory;
import com.att.android.uverse.tablet.deep_link.ShowExploreShowIdDeepLinkContent;
import com.att.android.uverse.tablet.deep_link.ShowExploreStartTimeAndTunerPositionDeepLinkContent;
import com.att.android.uverse.tablet.deep_link.VodEpisodeExploreDeepLinkWithParams;
import com.att.android.uverse.tablet.deep_link.VodSeriesExploreDeepLinkWithParams;
import com.att.android.uverse.tablet.deep_link.VodStandaloneExploreDeepLinkWithParams;
import com.att.android.uverse.tablet.nielsen.NielsenActivity;
import com.att.android.uverse.tablet.nielsen.NielsenSdkProvider;
import com.att.android.uverse.tablet.prefs.PersistentUIState;
import com.att.android.uverse.tablet.recording.RecordingFragment;
import com.att.android.uverse.tablet.sponsor_data.SponsorDataActivity;
import com.att.android.uverse.tablet.usecase.deeplink.GetDeepLinkContentUseCase;
import com.att.android.uverse.tablet.usecase.deeplink.GetDeepLinkContentUseCaseArgs;
import com.att.android.uverse.tablet.usecase.deeplink.presentation.DeepLinkContentPresenter;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreBySeriesIdUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByShowIdUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByVODEpisodeIdsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByVODSeriesIdsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByVODShowIdsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.util.text.TextUtils;
import com.att.android.uverse.tablet.vod.VODFragment;
import com.att.android.uverse.usecase.explore.show.presentation.selection.ExploredShowTab;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the drawer list's listener, the home page's listener, the notifications dialog's
 * listener and the deep-link presenter, so all of those callbacks land on this one activity.
 */
public class NavigationDrawerActivity extends UverseActivity implements 
        DrawerListFragment.NavigationDrawerListener, 
        HomePageFragment.HomePageFragmentListener,
        EnableNotificationsDialogFragmentListener,
        DeepLinkContentPresenter
{
    /**
     * Drawer item id that is stored and switched to whenever the selection is reset: on logout,
     * when home exposure is needed, and when the reset interval has passed.
     */
    private static final int DEFAULT_ITEM = 0;
    /**
     * Saved-state key for titleResId; a value of 0 read back means no section title was set, and
     * the title is then left alone.
     */
    private static final String EXTRA_ACTION_BAR_TITLE = "EXTRA_ACTION_BAR_TITLE";
    /**
     * Extra holding the drawer item id for ACTION_SELECT_TAB; when it is absent, routing falls
     * back to the MY_UVERSE id.
     */
    private static final String EXTRA_TAB_SELECTION = "EXTRA_TAB_SELECTION";
    /**
     * Extra keys for the presenting intents built by the newIntent overloads;
     * routeToActivityAccordingToExternalIntentIfNeeded reads them back under the same names.
     */
    private static final String SHOW_EXPLORE_DECENTRALIZE_USE_CASE_ARGS = "decentralize_use_case_args";
    private static final String EPG_SERIES_ID_TO_PRESENT = "show_id";
    private static final String VOD_SERIES_ID_TO_PRESENT = "vod_series_id";
    private static final String VOD_NETWORK_ID_TO_PRESENT = "network_id";
    public static final String ACTION_LOGOUT = "ACTION_LOGOUT";
    public static final String ACTION_SELECT_TAB = "ACTION_SELECT_TAB";
    /**
     * Actions private to this class; onCreate skips the landed-page report for these three,
     * because routing already records one for them.
     */
    private static final String ACTION_PRESENT_SHOW = "present_show";
    private static final String ACTION_PRESENT_VOD_SHOW = "present_vod_show";
    private static final String ACTION_PRESENT_SHOW_EXPLORE = "present_show_explore";
    public static final String TAG = NavigationDrawerActivity.class.getSimpleName();
    /**
     * Passed as the argument to getDefaultToHomePageInterval when deciding whether the stored
     * drawer selection should be discarded.
     */
    private static final long TWENTY_FOUR_HOURS_MILLIS = TimeUnit.HOURS.toMillis(24);
    /**
     * Fragment tags; onNavigationItemSelected looks a tag up before replacing, so reselecting the
     * visible section keeps its existing fragment.
     */
    private static final String TAG_GUIDE = "guide";
    private static final String TAG_RECORDING = "recording";
    private static final String TAG_HOME = "home";
    private static final String TAG_VOD = "onDemand";
    private static final String TAG_FUSION = "fusion";
    /**
     * Tag for the delayed on-demand warning dialog.
     */
    private static final String TAG_WARNING_DIALOG = "vodWarningDialog";
    /**
     * Tag of the drawer list fragment; the layout must supply it, because initSelectedDrawerItem,
     * resetToDefaultItem and onDrawerOpened cast and dereference the lookup directly.
     */
    public static final String DRAWER_LIST_FRAGMENT = "DrawerListFragment";
    public static final String ENABLE_NOTIFICATIONS_DIALOG_TAG = "EnableNotificationsDialog";

    /**
     * Gates the enable-notifications dialog in showFirstTimeExperience.
     */
    @IsGoogleDevice
    @Inject
    boolean isGoogleDevice;
    /**
     * Per-member store for the selected drawer item and the home-page-exposure flag, keyed by
     * mAuthStateManager.getMemberID().
     */
    @Inject
    private PersistentUIState mUiState;
    /**
     * Otto bus; this activity is registered only between onResume and onPause.
     */
    @Inject
    private Bus mEventBus;
    @Inject
    private AppSettingsManager appSettingsManager;
    @Inject
    private AuthenticationStateManager mAuthStateManager;

    @Inject
    private DeepLinkContentLateInitiation deepLinkContentLateInitiation;

    @Inject
    private UseCaseProvider useCaseProvider;

    @Inject
    private DeepLinkFactory deepLinkFactory;

    /**
     * Obtained from useCaseProvider in onCreate and then used only from
     * GetDeepLinkContentDetailsRunnable on the background executor.
     */
    private GetDeepLinkContentUseCase getDeepLinkContentUseCase;

    @Inject
    private BackgroundExecutorProvider backgroundExecutorProvider;

    /**
     * Created in onCreate under TAG and quit in onDestroy; work can be posted to it only between
     * those two calls.
     */
    private BackgroundExecutor backgroundExecutor;


    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * String resource of the current section title; it stays 0 until a section is selected or
     * restored from saved state.
     */
    private int titleResId;
    /**
     * Set in onDestroy so that the delayed warning runnable can avoid touching a dead activity.
     */
    private boolean isActivityDestroyed;

    /**
     * Builds an intent that routing sends to handlePresentShowByShowId; a showId above 0 gives the
     * SERIES_OR_EPISODE title, and anything else gives SHOW.
     */
    public static Intent newIntent(Context context, int showId) {
        Intent intent = createIntentWithAction(context, ACTION_PRESENT_SHOW);
        intent.putExtra(EPG_SERIES_ID_TO_PRESENT, showId);
        return intent;
    }

    /**
     * Routed to handlePresentShowByVodItem; an empty vodSeriesId selects the MOVIE title instead
     * of SERIES_OR_EPISODE.
     */
    public static Intent newIntent(Context context, String vodSeriesId, int networkId) {
        Intent intent = createIntentWithAction(context, ACTION_PRESENT_VOD_SHOW);
        intent.putExtra(VOD_NETWORK_ID_TO_PRESENT, networkId);
        intent.putExtra(VOD_SERIES_ID_TO_PRESENT, vodSeriesId);
        return intent;
    }

    /**
     * Unlike the other overloads, this one bypasses this activity and targets ShowExploreActivity
     * directly, with the on-demand tab and the MOVIE title.
     */
    public static Intent newIntent(Context context, DecentralizeExploreByVODShowIdsUseCaseArgs useCaseArgs) {
        return ShowExploreActivity.createIntent(context, useCaseArgs, ExploredShowTab.ON_DEMAND_OCCURRENCES, ExploredShowActionBarTitle.MOVIE);
    }

    /**
     * The args travel as an extra and are read back with getSerializableExtra, so the runtime
     * object must be Serializable for the cast in routing to succeed.
     */
    public static Intent newIntent(Context context, DecentralizeExploreUseCaseArgs useCaseArgs) {
        Intent intent = createIntentWithAction(context, ACTION_PRESENT_SHOW_EXPLORE);
        intent.putExtra(SHOW_EXPLORE_DECENTRALIZE_USE_CASE_ARGS, useCaseArgs);
        return intent;
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP makes an existing instance in the task drop the
     * activities above it and receive onNewIntent instead of being recreated; the action then
     * selects the branch in routing.
     */
    private static Intent createIntentWithAction(Context context, String action) {
        Intent intent = new Intent(context, NavigationDrawerActivity.class);
        intent.setAction(action);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Opens this activity on the MY_UVERSE section through the ACTION_SELECT_TAB branch.
     */
    public static Intent newHomePageIntent(Context context) {
        Intent intent = createIntentWithAction(context, ACTION_SELECT_TAB);
        intent.putExtra(EXTRA_TAB_SELECTION, NavigationDrawerItem.MY_UVERSE.getId());
        return intent;
    }

    /**
     * Returns the NULL screen name, so this container screen reports no screen time of its own.
     */
    @Override
    public FlurryScreenTimeLogger.ScreenName getScreenName() {
        return FlurryScreenTimeLogger.ScreenName.NULL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_drawer_activity);
        // Captured before setupExtras replaces the intent with a plain one; the landed-page check
        // below needs the original action.
        String launchAction = getIntent().getAction();
        // Runs before the drawer is built. For a logout it starts LoginActivity and finishes, but
        // the rest of onCreate still executes.
        routeToActivityAccordingToExternalIntentIfNeeded(getIntent());

        setupDrawer();
        // Replaces a launch intent that carried extras, so later getIntent calls in this instance
        // no longer see its action or extras.
        setupExtras();

        // Forces the default section when a home exposure is pending; the flag is cleared here, so
        // the same check in the following onResume does nothing.
        if (mUiState.isHomePageExposureNeeded(mAuthStateManager.getMemberID())) {
            mUiState.resetHomePageExposure(mAuthStateManager.getMemberID());
            mUiState.setSelectedItem(mAuthStateManager.getMemberID(), DEFAULT_ITEM);
        }

        // Records the stored section as the landed page only for ordinary launches; the
        // show-presenting actions already set "Show Details" during routing.
        if (!ACTION_PRESENT_SHOW.equals(launchAction) && !ACTION_PRESENT_VOD_SHOW.equals(launchAction)
                && !ACTION_PRESENT_SHOW_EXPLORE.equals(launchAction)) {
            setAppStartEventPage(mUiState.getSelectedItem(mAuthStateManager.getMemberID()));
        }

        // On recreation the fragment manager restores the content fragment, so only the title
        // needs restoring, and the first-creation steps are skipped.
        if (savedInstanceState != null) {
            titleResId = savedInstanceState.getInt(EXTRA_ACTION_BAR_TITLE);
            if (titleResId != 0) {
                setTitle(titleResId);
            }
        } else {
            // First creation only: apply the stored or default drawer item, check for the other
            // installed package, run the first-login flows, then migrate the library once.
            initSelectedDrawerItem();
            cleanUpExpiredTablet();
            showFirstTimeExperience();
            upgradeToUVE6();
        }

        // Must be ready before onEnableNotificationsDialogFragmentFinished posts work; that
        // callback comes later, after the dialog shown during this onCreate is finished.
        getDeepLinkContentUseCase = useCaseProvider.getUseCase(GetDeepLinkContentUseCase.class);
        backgroundExecutor = backgroundExecutorProvider.getBackgroundExecutor(TAG);

        // Ends the app-start event only after the landed-page parameter has been added above or
        // during routing.
        _newRelicWrapper.endAppStartEvent();
    }


    // migration from UVE5 to UVE6 library
    private void upgradeToUVE6() {
        // The upgraded flag is set only after initialize returns, so if either call throws, the
        // migration runs again on the next fresh creation.
        if (!appSettingsManager.isUVE6Upgraded()) {
            Log.d(TAG, "UVE6 library is upgrading - disassociate & reinitialize");
            remoteConnector.disassociate();
            remoteConnector.initialize(appSettingsManager.getUCMServer(getResources()));
            appSettingsManager.setUVE6Upgraded();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy, before the executor is quit; the delayed warning runnable
        // reads it on the UI thread.
        isActivityDestroyed = true;
        // The null check covers an executor that was never created.
        if (backgroundExecutor != null) {
            backgroundExecutor.quit();
        }
    }

    private void cleanUpExpiredTablet() {
        // Skipped on the first login; showFirstTimeExperience clears that flag later in the same
        // onCreate, so the dialog can appear from the next fresh creation onward.
        if (!appSettingsManager.isFirstTimeLogin()) {
            if (isAppInstalled("com.att.labs.uversetv.android.tablet")) {
                UniversalVersionAvailableDialogFragment universalVersionAvailableDialogFragment = UniversalVersionAvailableDialogFragment.newInstance();
                universalVersionAvailableDialogFragment.show(getSupportFragmentManager(), UniversalVersionAvailableDialogFragment.TAG);
            }
        }
    }

    /**
     * Returns true unless getPackageInfo throws NameNotFoundException; that case, meaning the
     * package is absent, is logged through ExceptionLogger and yields false.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean isInstalled = true;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
            ExceptionLogger.logException(e);
        }
        return isInstalled;
    }

    private void showFirstTimeExperience() {
        // Everything here runs once, because the first-login flag is cleared right after the
        // NielsenActivity screen and the dialog are started.
        if (appSettingsManager.isFirstTimeLogin()) {
            showNielsenPageAcceptance();
            showEnableNotificationsDialog();

            appSettingsManager.setIsFirstTimeLogin(false);
            // The splash flag is cleared before SponsorDataActivity starts, so the splash is shown
            // at most once even if that start fails.
            if (appSettingsManager.isSplashScreenPresentationNeeded()) {
                appSettingsManager.setIsSplashScreenPresentationNeeded(false);
                Intent sponsorDataActivityIntent = SponsorDataActivity.newIntent(this,
                        appSettingsManager.getSponsoredDataSplashScreenDataLearnMoreUrl(),
                        appSettingsManager.getSponsoredDataSplashScreenDataSplashText());

                // setFlags replaces any flags newIntent may have set, leaving only
                // FLAG_ACTIVITY_NEW_TASK.
                sponsorDataActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(sponsorDataActivityIntent);
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle indicator with the drawer's restored open or closed state once the
        // views have been restored.
        mDrawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            // The above call to mDrawerToggle.onOptionsItemSelected(item)
            // will intercept the HomeAsUp ID and call onOptionsItemSelected()
            // for its DrawerToggle. It will return true for that case,
            // so we don't need to call super.onOptionsItemSelected()
            return true;
        }
        // The element name comes from the current section title; resolving it requires titleResId
        // to hold a valid resource by the time a menu item is tapped.
        String elementName = getResources().getString(titleResId);
        int itemId = item.getItemId();
        if (itemId == R.id.uverse_main_menu_live_tv) {
            _newRelicWrapper.reportUiButtonTapped(elementName, "LiveTV", "LiveTV button");

        } else if (itemId == R.id.uverse_main_menu_remote) {
            _newRelicWrapper.reportUiButtonTapped(elementName, "Remote", "Remote button");
        }

        // The two reported items still fall through to the superclass, which performs the actual
        // action.
        return super.onOptionsItemSelected(item);
    }

    private void showNielsenPageAcceptance() {
        // NielsenActivity is started only when the SDK provider reports that it is enabled.
        if (NielsenSdkProvider.getInstance().isNielsenEnabled()) {
            Intent intent = new Intent(this, NielsenActivity.class);
            intent.putExtra("UI_SCREEN_TITLE", "Login");
            startActivity(intent);
        }
    }

    private void showEnableNotificationsDialog() {
        if (isGoogleDevice) {
            EnableNotificationsDialogFragment notificationsDialogFragment = EnableNotificationsDialogFragment.newInstance();
            // With setCancelable(false), back presses and outside taps cannot dismiss the dialog;
            // it closes only through its own controls.
            notificationsDialogFragment.setCancelable(false);
            notificationsDialogFragment.show(getSupportFragmentManager(), ENABLE_NOTIFICATIONS_DIALOG_TAG);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors the register in onResume; Otto rejects unregistering an object that is not
        // registered, so the two calls must stay paired.
        mEventBus.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mEventBus.register(this);

        // Same reset as in onCreate, but here the drawer selection is also reapplied, since
        // onCreate's first-creation branch does not run on resume.
        if (mUiState.isHomePageExposureNeeded(mAuthStateManager.getMemberID())) {
            mUiState.resetHomePageExposure(mAuthStateManager.getMemberID());
            mUiState.setSelectedItem(mAuthStateManager.getMemberID(), DEFAULT_ITEM);
            initSelectedDrawerItem();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before super so that the value goes into the bundle the framework saves.
        outState.putInt(EXTRA_ACTION_BAR_TITLE, titleResId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is only routed, never passed to setIntent, so getIntent keeps returning
        // the earlier intent.
        routeToActivityAccordingToExternalIntentIfNeeded(intent);
    }

    /**
     * Back first pops the deepest child back stack of the content fragment, then lets the web view
     * fragment handle it, and only then finishes through the superclass.
     */
    @Override
    public void onBackPressed() {
        // Check its child fragment for backstack entry first
        // If not, then check itself
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.navigation_drawer_fragmentContainer);
        if (fragment != null) {
            if (recursivePopBackstack(fragment)) {
                return;
            }
        }

        Fragment fusionFragment = getSupportFragmentManager().findFragmentByTag(TAG_FUSION);

        if (fusionFragment != null) {
            // The cast relies on TAG_FUSION being used only for the WebViewFragment created in
            // onNavigationItemSelected.
            if (((WebViewFragment) fusionFragment).onBackPress()) return;
        }

        super.onBackPressed();
    }

    /**
     * Works depth first: the children are tried before the fragment's own stack, and exactly one
     * entry is popped. For example, if a content fragment holds two entries and its child holds
     * one, the child's entry goes first, and the next back press pops the content fragment's.
     */
    protected boolean recursivePopBackstack(Fragment fragment) {
        List<Fragment> childFragments = fragment.getChildFragmentManager().getFragments();
        // A null fragment list means no children, so that level reports that nothing was popped.
        if (childFragments == null) {
            return false;
        }
        for (Fragment childFragment : childFragments) {
            if (childFragment != null) {
                if (recursivePopBackstack(childFragment)) {
                    return true;
                }
            }
        }

        int backStackEntryCount = fragment.getChildFragmentManager().getBackStackEntryCount();
        if (backStackEntryCount > 0) {
            fragment.getChildFragmentManager().popBackStack();
            return true;
        }

        return false;
    }

    private void routeToActivityAccordingToExternalIntentIfNeeded(Intent intent) {

        // A null intent, or an action matching no branch (such as the plain intent set by
        // setupExtras), leaves the current screen unchanged.
        if (intent == null) {
            Log.d(TAG, "handleIntent with no intent");
            return;
        }

        String action = intent.getAction();
        Log.d(TAG, "handleIntent " + action);
        if (ACTION_LOGOUT.equals(action)) {
            handleLogout();
        } else if (ACTION_PRESENT_SHOW.equals(action)) {
            _newRelicWrapper.addParamToEvent("APP_START", "appStartLandedPage", "Show Details");
            // A missing extra reads as 0, which getEPGExploredShowType turns into the SHOW title.
            int seriesId = intent.getIntExtra(EPG_SERIES_ID_TO_PRESENT, 0);
            handlePresentShowByShowId(seriesId);
        } else if (ACTION_PRESENT_VOD_SHOW.equals(action)) {
            _newRelicWrapper.addParamToEvent("APP_START", "appStartLandedPage", "Show Details");
            String vodSeriesId = intent.getStringExtra(VOD_SERIES_ID_TO_PRESENT);
            int vodNetworkId = intent.getIntExtra(VOD_NETWORK_ID_TO_PRESENT, 0);
            handlePresentShowByVodItem(vodSeriesId, vodNetworkId);
        } else if (ACTION_PRESENT_SHOW_EXPLORE.equals(action)) {
            _newRelicWrapper.addParamToEvent("APP_START", "appStartLandedPage", "Show Details");

            // A missing extra gives null, which is passed unchanged to
            // ShowExploreActivity.createIntent.
            DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs = (DecentralizeExploreUseCaseArgs) intent.getSerializableExtra(SHOW_EXPLORE_DECENTRALIZE_USE_CASE_ARGS);
            handlePresentShowByDecentralizeExploreUseCaseArgs(decentralizeExploreUseCaseArgs);
        } else if (ACTION_SELECT_TAB.equals(action)) {
            _newRelicWrapper.addParamToEvent("APP_START", "appStartLandedPage", "My U-verse");

            // Falls back to MY_UVERSE when no tab id was supplied.
            handlePresentTab(intent.getIntExtra(EXTRA_TAB_SELECTION, NavigationDrawerItem.MY_UVERSE.getId()));
        }
    }

    /**
     * Resolves the id through NavigationDrawerItem.getTypeById and reuses the drawer selection
     * path, which also persists the choice for the member.
     */
    private void handlePresentTab(Integer tabId) {
        if (tabId == null) {
            return;
        }
        Log.d(TAG, "handlePresentTab() navigating to:" + NavigationDrawerItem.getTypeById(tabId));
        onNavigationItemSelected(NavigationDrawerItem.getTypeById(tabId));
    }

    private void handlePresentShowByDecentralizeExploreUseCaseArgs(DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs) {

        // Opens the on-TV occurrences tab with the SHOW title; intent launches and the show-id and
        // start-time deep links share this path.
        startActivity(ShowExploreActivity.createIntent(this, decentralizeExploreUseCaseArgs, ExploredShowTab.ON_TV_OCCURRENCES, ExploredShowActionBarTitle.SHOW));
    }

    private void handleLogout() {
        // The stored selection is reset first, so the next session starts on DEFAULT_ITEM.
        setSelectedFragmentToDefault();
        startLoginActivity();
    }

    private void handlePresentShowByVodItem(String vodSeriesId, int networkId) {

        // The series id decides the title; the same id and the network id build the explore args.
        ExploredShowActionBarTitle exploredShowActionBarTitle = getVODExploredShowType(vodSeriesId);
        startActivity(ShowExploreActivity.createIntent(this, new DecentralizeExploreByVODSeriesIdsUseCaseArgs(networkId, vodSeriesId), ExploredShowTab.ON_DEMAND_OCCURRENCES, exploredShowActionBarTitle));
    }

    private ExploredShowActionBarTitle getVODExploredShowType(String vodSeriesId) {
        ExploredShowActionBarTitle exploredShowActionBarTitle;
        if (isVODSeries(vodSeriesId)) {
            exploredShowActionBarTitle = ExploredShowActionBarTitle.SERIES_OR_EPISODE;
        } else {
            exploredShowActionBarTitle = ExploredShowActionBarTitle.MOVIE;
        }
        return exploredShowActionBarTitle;
    }

    /**
     * Any id that TextUtils.isEmpty reports as empty is treated as a movie rather than a series.
     */
    private boolean isVODSeries(String vodSeriesId) {
        return !TextUtils.isEmpty(vodSeriesId);
    }

    private void handlePresentShowByShowId(int showId) {

        ExploredShowActionBarTitle exploredShowActionBarTitle = getEPGExploredShowType(showId);
        startActivity(ShowExploreActivity.createIntent(this, new DecentralizeExploreBySeriesIdUseCaseArgs(showId), ExploredShowTab.ON_TV_OCCURRENCES, exploredShowActionBarTitle));
    }

    /**
     * For example, showId 1234 gives SERIES_OR_EPISODE, while the default of 0 or a negative id
     * gives SHOW.
     */
    private ExploredShowActionBarTitle getEPGExploredShowType(int showId) {
        ExploredShowActionBarTitle exploredShowActionBarTitle;
        if (showId > 0) {
            exploredShowActionBarTitle = ExploredShowActionBarTitle.SERIES_OR_EPISODE;
        } else {
            exploredShowActionBarTitle = ExploredShowActionBarTitle.SHOW;
        }
        return exploredShowActionBarTitle;
    }

    private void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        // finish removes this activity, so backing out of login does not return to the drawer
        // screen.
        finish();
    }

    private void setSelectedFragmentToDefault() {
        mUiState.setSelectedItem(mAuthStateManager.getMemberID(), DEFAULT_ITEM);
    }

    /**
     * Must run before onPostCreate and before any menu tap, since both dereference mDrawerToggle;
     * setDrawerListener makes the toggle the layout's single listener.
     */
    private void setupDrawer() {

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        mDrawerToggle = new NavigationDrawerListener(this,
                mDrawerLayout,
                R.string.drawer_open,
                R.string.drawer_close);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    @Override
    public void closeDrawer() {
        // Called by the drawer list after a selection, so the drawer closes once the content has
        // been swapped.
        mDrawerLayout.closeDrawers();
    }

    /**
     * Each branch replaces the container's content only when no fragment with its tag is present,
     * sets titleResId, and then the title and the member's stored item are updated. No transaction
     * is added to the back stack, so a replaced section's fragment is gone, and selecting that
     * section again builds a new one.
     */
    @Override
    public void onNavigationItemSelected(NavigationDrawerItem itemToShow) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        switch (itemToShow) {
            case MY_UVERSE:
                // Reported on every selection, including reselecting the section already shown.
                analyticsEngine.reportAndInteract(this, AnalyticsEngine.Event.HOME);
                if (fragmentManager.findFragmentByTag(TAG_HOME) == null) {

                    HomePageFragment homePageFragment = HomePageFragment.newInstance();
                    fragmentManager.beginTransaction()
                            .replace(R.id.navigation_drawer_fragmentContainer, homePageFragment, TAG_HOME)
                            .commit();
                    // The search icon is reset only when the content actually changes.
                    changeSearchIconToDefault();
                }

                titleResId = R.string.my_uverse;

                break;

            case GUIDE:
                analyticsEngine.reportAndInteract(this, AnalyticsEngine.Event.GUIDE);
                if (fragmentManager.findFragmentByTag(TAG_GUIDE) == null) {
                    Fragment guideFragment = new GuideFragment();
                    // The guide fragment gets an empty arguments bundle.
                    Bundle args = new Bundle();
                    guideFragment.setArguments(args);
                    fragmentManager.beginTransaction()
                            .replace(R.id.navigation_drawer_fragmentContainer, guideFragment, TAG_GUIDE)
                            .commit();
                    changeSearchIconToDefault();
                }

                titleResId = R.string.guide;

                break;
            case RECORDINGS:
                analyticsEngine.reportAndInteract(this, AnalyticsEngine.Event.RECORDINGS);
                if (fragmentManager.findFragmentByTag(TAG_RECORDING) == null) {
                    Fragment recordingFragment = new RecordingFragment();
                    fragmentManager.beginTransaction()
                            .replace(R.id.navigation_drawer_fragmentContainer, recordingFragment, TAG_RECORDING)
                            .commit();
                    changeSearchIconToDefault();
                }

                titleResId = R.string.recordings;

                break;
            case ON_DEMAND:
                analyticsEngine.reportAndInteract(this, AnalyticsEngine.Event.VOD);

                // The warning is shown at most once: the seen flag is stored immediately, even
                // though the dialog itself appears a second later.
                boolean watchFeaturePrevented = webService.getNoNetworkUser().getDeviceControl().isWatchFeaturePrevented();
                boolean hasSeenVodDeniedWarning = appSettingsManager.getHasSeenVodDeniedWarning();

                if (watchFeaturePrevented && !hasSeenVodDeniedWarning) {
                    showVODWarningMessage();
                    appSettingsManager.setHasSeenVodDeniedWarning(true);
                }

                if (fragmentManager.findFragmentByTag(TAG_VOD) == null) {
                    VODFragment vodFragment = VODFragment.newInstance();
                    fragmentManager.beginTransaction()
                            .replace(R.id.navigation_drawer_fragmentContainer, vodFragment, TAG_VOD)
                            .commit();
                    changeSearchIconToDefault();
                }

                titleResId = R.string.on_demand;

                break;
            case FUSION_LINK:
                if(fragmentManager.findFragmentByTag(TAG_FUSION)==null){
                    // The URL comes from resources, and the screen name is added to the arguments
                    // bundle that newInstance created, before the fragment is committed.
                    Fragment fusionFragment = WebViewFragment.newInstance(getResources().getString(R.string.fusion_link_url));
                    Bundle fusionArgs = fusionFragment.getArguments();
                    fusionArgs.putString("UI_SCREEN", getResources().getString(R.string.fusion));
                    fusionFragment.setArguments(fusionArgs);
                    fragmentManager.beginTransaction()
                            .replace(R.id.navigation_drawer_fragmentContainer, fusionFragment, TAG_FUSION)
                            .commit();
                    changeSearchIconToDefault();
                }

                // This branch sends no analytics event, and setAppStartEventPage has no
                // landed-page label for it.
                titleResId = R.string.fusion;
                break;
            default:
                // Other items change nothing here; titleResId keeps its previous value, and that
                // title is applied again below.
                break;
        }
        setTitle(titleResId);

        //Save selected item for future application start
        mUiState.setSelectedItem(mAuthStateManager.getMemberID(), itemToShow.getId());
    }


    /**
     * Discards the stored item once the reset interval has passed; otherwise the drawer list
     * switches to the item saved for this member.
     */
    private void initSelectedDrawerItem() {
        if (resetToDefaultItemIntervalHasPassed()) {
            resetToDefaultItem();
        } else {
            int selectedItem = mUiState.getSelectedItem(mAuthStateManager.getMemberID());
            DrawerListFragment drawerListFragment = (DrawerListFragment) getSupportFragmentManager().findFragmentByTag(DRAWER_LIST_FRAGMENT);
            drawerListFragment.switchToItem(selectedItem);
        }
    }

    /**
     * Maps the stored id to a landed-page label; items without a case, such as FUSION_LINK, add no
     * parameter.
     */
    private void setAppStartEventPage(int itemId) {
        switch (NavigationDrawerItem.getTypeById(itemId)) {
            case MY_UVERSE:
                _newRelicWrapper.addParamToEvent("APP_START", "appStartLandedPage", "My U-verse");
                break;
            case GUIDE:
                _newRelicWrapper.addParamToEvent("APP_START", "appStartLandedPage", "Guide");
                break;
            case RECORDINGS:
                _newRelicWrapper.addParamToEvent("APP_START", "appStartLandedPage", "Recordings");
                break;
            case ON_DEMAND:
                _newRelicWrapper.addParamToEvent("APP_START", "appStartLandedPage", "On Demand");
                break;
        }
    }

    /**
     * Elapsed time is measured from the last homepage view. For example, 25 hours is 90,000,000
     * ms, which is at least the 86,400,000 ms of a 24-hour interval, so the result is true. A
     * stored value of 0 gives an elapsed time equal to the current epoch time, which also resets.
     */
    private boolean resetToDefaultItemIntervalHasPassed() {
        final long lastTimeHomeViewed = appSettingsManager.getLastHomepageViewed();
        final long currentTime = System.currentTimeMillis();
        final long timeBetweenHomePageViews = currentTime - lastTimeHomeViewed;

        return timeBetweenHomePageViews >= appSettingsManager.getDefaultToHomePageInterval(TWENTY_FOUR_HOURS_MILLIS);
    }

    private void resetToDefaultItem() {
        // Swaps in a plain intent with no action or extras before switching the drawer to
        // DEFAULT_ITEM.
        Intent intent = new Intent(this, NavigationDrawerActivity.class);
        setIntent(intent);
        DrawerListFragment drawerListFragment = (DrawerListFragment) getSupportFragmentManager().findFragmentByTag(DRAWER_LIST_FRAGMENT);
        drawerListFragment.switchToItem(DEFAULT_ITEM);
    }

    /**
     * Only an intent with extras is replaced; one without extras is kept as is.
     */
    private void setupExtras() {

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        Intent intent = new Intent(this, NavigationDrawerActivity.class);
        setIntent(intent);
    }

    private void showVODWarningMessage() {

        // The delayed lambda checks the destroyed flag on this captured instance before adding the
        // dialog.
        final NavigationDrawerActivity activity = this;

        NavigationDrawerActivity.this
                .context
                .getUiThread()
                .postDelayed(
                        () -> {
                            if (!activity.isActivityDestroyed) {
                                // commitAllowingStateLoss is used because the post can fire after
                                // onSaveInstanceState, where a plain commit throws
                                // IllegalStateException.
                                activity.getSupportFragmentManager().beginTransaction()
                                        .add(AlertDialogFragment.newInstance(
                                                R.string.login_vod_warning_title,
                                                R.string.login_vod_warning_message,
                                                R.string.login_vod_warning_positive_button
                                        ), TAG_WARNING_DIALOG)
                                        .commitAllowingStateLoss();
                            }
                        },
                1000);
    }

    @Override
    protected void onSearchViewExpanded() {
        // Closes the drawer as search opens and reports the tap under the current section title.
        mDrawerLayout.closeDrawers();
        String elementName = getResources().getString(titleResId);
        _newRelicWrapper.reportUiButtonTapped(elementName, "Search", "Search button");
    }

    @Override
    protected void onSearchViewCollapsed() {
        // Restores the unlocked drawer mode when search closes.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void onFavoriteTabSelected() {
        // The favorite tab on the home page switches the search icon; leaving it restores the
        // default icon.
        changeSearchIconToFavorite();
    }

    @Override
    public void onFavoriteTabUnSelected() {
        changeSearchIconToDefault();
    }

    @Override
    public void onEnableNotificationsDialogFragmentFinished() {
        // Only a stored deep link triggers work; otherwise finishing the dialog does nothing more.
        if (deepLinkContentLateInitiation.isDepositExist()) {
            getDeepLinkContentDetailsInBackground(deepLinkContentLateInitiation.getDeposit());
        }

    }

    /**
     * Runs the deep-link lookup on backgroundExecutor; results arrive through the present*
     * callbacks below.
     */
    private void getDeepLinkContentDetailsInBackground(GetDeepLinkContentUseCaseArgs getDeepLinkContentUseCaseArgs) {
        GetDeepLinkContentDetailsRunnable runnable = new GetDeepLinkContentDetailsRunnable(getDeepLinkContentUseCaseArgs);
        backgroundExecutor.post(runnable);
    }

    /**
     * For no content, launch content or home content, nothing is done, and the activity stays on
     * its current section.
     */
    @Override
    public void presentNoDeepLinkContentDetails() {
    }

    @Override
    public void presentLaunchDeepLinkContentDetails() {
    }

    @Override
    public void presentHomeDeepLinkContentDetails() {
    }

    @Override
    public void presentShowExploreShowIdDeepLinkContentDetails(ShowExploreShowIdDeepLinkContent showExploreShowIdDeepLinkContent) {
        // A show-id deep link opens the explore screen with the on-TV tab and the SHOW title.
        handlePresentShowByDecentralizeExploreUseCaseArgs(new DecentralizeExploreByShowIdUseCaseArgs(showExploreShowIdDeepLinkContent.getShowId()));

    }

    @Override
    public void presentShowExploreStartTimeAndTunerPositionDeepLinkContentDetails(ShowExploreStartTimeAndTunerPositionDeepLinkContent showExploreStartTimeAndTunerPositionDeepLinkContent) {
        // Start time and tuner position are passed together as the explore key.
        handlePresentShowByDecentralizeExploreUseCaseArgs(new DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs(showExploreStartTimeAndTunerPositionDeepLinkContent.getStartTime(), showExploreStartTimeAndTunerPositionDeepLinkContent.getTunerPosition()));
    }

    @Override
    public void presentVodEpisodeExploreDeepLinkContentDetails(VodEpisodeExploreDeepLinkWithParams vodEpisodeExploreDeepLinkWithParams) {
        // Episode links carry the network, series and show ids, and open the on-demand tab with
        // the SERIES_OR_EPISODE title.
        handlePresentVodEpisodeByDecentralizeExploreUseCaseArgs(new DecentralizeExploreByVODEpisodeIdsUseCaseArgs(vodEpisodeExploreDeepLinkWithParams.getVodNetworkId(), vodEpisodeExploreDeepLinkWithParams.getVodSeriesId(), vodEpisodeExploreDeepLinkWithParams.getVodShowId()));
    }

    @Override
    public void presentVodStandaloneExploreDeepLinkContentDetails(VodStandaloneExploreDeepLinkWithParams vodStandaloneExploreDeepLinkWithParams) {
        // A standalone on-demand item opens with the MOVIE title.
        handlePresentVodStandaloneByDecentralizeExploreUseCaseArgs(new DecentralizeExploreByVODShowIdsUseCaseArgs(vodStandaloneExploreDeepLinkWithParams.getVodNetworkId(), vodStandaloneExploreDeepLinkWithParams.getVodShowId()));
    }

    @Override
    public void presentVodSeriesExploreDeepLinkContentDetails(VodSeriesExploreDeepLinkWithParams vodSeriesExploreDeepLinkWithParams) {
        // Series links use only the network and series ids.
        handlePresentVodSeriesByDecentralizeExploreUseCaseArgs(new DecentralizeExploreByVODSeriesIdsUseCaseArgs(vodSeriesExploreDeepLinkWithParams.getVodNetworkId(), vodSeriesExploreDeepLinkWithParams.getVodSeriesId()));
    }

    /**
     * These three builders use the inherited context field rather than this; they differ only in
     * the args and the action bar title.
     */
    private void handlePresentVodEpisodeByDecentralizeExploreUseCaseArgs(DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs) {

        final Intent intent = ShowExploreActivity.createIntent(context, decentralizeExploreUseCaseArgs, ExploredShowTab.ON_DEMAND_OCCURRENCES, ExploredShowActionBarTitle.SERIES_OR_EPISODE);
        startActivity(intent);
    }

    private void handlePresentVodStandaloneByDecentralizeExploreUseCaseArgs(DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs) {

        final Intent intent = ShowExploreActivity.createIntent(context, decentralizeExploreUseCaseArgs, ExploredShowTab.ON_DEMAND_OCCURRENCES, ExploredShowActionBarTitle.MOVIE);
        startActivity(intent);
    }

    private void handlePresentVodSeriesByDecentralizeExploreUseCaseArgs(DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs) {

        final Intent intent = ShowExploreActivity.createIntent(context, decentralizeExploreUseCaseArgs, ExploredShowTab.ON_DEMAND_OCCURRENCES, ExploredShowActionBarTitle.SERIES_OR_EPISODE);
        startActivity(intent);
    }

    /**
     * Carries one args object from the main thread to the executor; run hands this activity to the
     * use case as the presenter.
     */
    private class GetDeepLinkContentDetailsRunnable implements Runnable {

        private GetDeepLinkContentUseCaseArgs getDeepLinkContentUseCaseArgs;

        public GetDeepLinkContentDetailsRunnable(GetDeepLinkContentUseCaseArgs getDeepLinkContentUseCaseArgs) {
            this.getDeepLinkContentUseCaseArgs = getDeepLinkContentUseCaseArgs;
        }

        @Override
        public void run() {
            getDeepLinkContentUseCase.retrieveDeepLinkContentDetails(getDeepLinkContentUseCaseArgs, NavigationDrawerActivity.this);
        }
    }

    /**
     * Drawer toggle that also moves accessibility focus into the list once the drawer is fully
     * open.
     */
    private class NavigationDrawerListener extends ActionBarDrawerToggle {

        public NavigationDrawerListener(Activity activity,
                                        DrawerLayout drawerLayout,
                                        @StringRes int openDrawerContentDescRes,
                                        @StringRes int closeDrawerContentDescRes) {
            super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        }

        /** Called when a drawer has settled in a completely open state. */
        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
            // force accessibility focus
            DrawerListFragment drawerListFragment = (DrawerListFragment) getSupportFragmentManager().findFragmentByTag(DRAWER_LIST_FRAGMENT);
            // Focus goes to the first list item, whichever section is currently selected.
            drawerListFragment.setAccessibilityFocusOnItem(0);
        }
    }

}
