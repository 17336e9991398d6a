/*
 * Entry-point screen that gates startup: it makes sure the required runtime permissions are
 * granted, starts application initialization, and then waits on bus events until the app is ready.
 * Ready means the network is up, the web service is initialized, and the application is
 * initialized whenever a user is logged in. Once ready, it routes to login, to the content behind
 * a push notification, to a deep-link target, or to home, and finishes itself. onAppReady must run
 * before any routing, because it creates the background executor and deep-link use case that the
 * payload handlers post to. Notification and deep-link lookups run on that executor and report
 * back through the presenter callbacks, each of which starts NavigationDrawerActivity with a
 * matching intent.
 */
package com.att.android.uverse.tablet.activities.account;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.att.android.uverse.R;
import com.att.android.uverse.User;
import com.att.android.uverse.analytics.NewRelicTokener;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.AlertDialogFragment;
import com.att.android.uverse.tablet.ChannelsManager;
import com.att.android.uverse.tablet.FavoritesManagerImpl;
import com.att.android.uverse.tablet.ParentalControlsController;
import com.att.android.uverse.tablet.activities.NavigationDrawerActivity;
import com.att.android.uverse.tablet.activities.UverseActivityBasic;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutor;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.activities.onnow.StreamingPermissionManager;
import com.att.android.uverse.tablet.analytics.FlurryScreenTimeLogger;
import com.att.android.uverse.tablet.deep_link.DeepLinkContentLateInitiation;
import com.att.android.uverse.tablet.deep_link.ShowExploreShowIdDeepLinkContent;
import com.att.android.uverse.tablet.deep_link.ShowExploreStartTimeAndTunerPositionDeepLinkContent;
import com.att.android.uverse.tablet.deep_link.VodEpisodeExploreDeepLinkWithParams;
import com.att.android.uverse.tablet.deep_link.VodSeriesExploreDeepLinkWithParams;
import com.att.android.uverse.tablet.deep_link.VodStandaloneExploreDeepLinkWithParams;
import com.att.android.uverse.tablet.event.ParentalControlFetchFailedEvent;
import com.att.android.uverse.tablet.event.ParentalControlsUpdated;
import com.att.android.uverse.tablet.mra.AuthenticationState;
import com.att.android.uverse.tablet.mra.EnhancedShowDetailsFetcher;
import com.att.android.uverse.tablet.notification.NotificationIntentParams;
import com.att.android.uverse.tablet.notification.NotificationMessage;
import com.att.android.uverse.tablet.prefs.LiveAppSettingsManager;
import com.att.android.uverse.tablet.prefs.TabletAuthenticationStateManager;
import com.att.android.uverse.tablet.quickplay.QuickPlayManager;
import com.att.android.uverse.tablet.usecase.deeplink.GetDeepLinkContentUseCase;
import com.att.android.uverse.tablet.usecase.deeplink.GetDeepLinkContentUseCaseArgs;
import com.att.android.uverse.tablet.usecase.deeplink.GetDeepLinkUriContentUseCaseArgs;
import com.att.android.uverse.tablet.usecase.deeplink.presentation.DeepLinkContentPresenter;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByShowIdUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByVODEpisodeIdsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByVODShowIdsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.newrelic.agent.android.FeatureFlag;
import com.newrelic.agent.android.NewRelic;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the notification, notification-intent and deep-link presenter interfaces so the
 * background lookups can call back into this activity with their result.
 */
public class LaunchActivity extends UverseActivityBasic
        implements GetContentBehindNotification.NotificationContentPresenter, NotificationIntentParams, DeepLinkContentPresenter {

    /**
     * Used as the log tag and as the name passed when obtaining the background executor.
     */
    private static final String TAG = "LaunchActivity";

    /**
     * Shared fragment tag for both the permissions dialog and the failure dialog.
     */
    private static final String TAG_DIALOG = "tag_dialog";

    /**
     * The amount of time to wait until starting the next activity (i.e. home or login).
     */
    private static final int DELAY_TO_NEXT_ACTIVITY = 1000;

    //request codes
    public static final int WRITE_SETTINGS = 123;
    /**
     * Only this request code is handled in onRequestPermissionsResult; results carrying any other
     * code fall through the switch and are ignored.
     */
    private static final int MY_PERMISSIONS_REQUEST = 666;

    /**
     * Static, so it lives for the whole process rather than one activity instance. It allows
     * exactly one retry of onAppReady after a failed initialization. Nothing here sets it back to
     * true, so any later launch in the same process goes straight to the failure dialog.
     */
    private static boolean retryInit = true;

    /**
     * Compared against the scheme of the launch intent's data URI by isDeepLinkPayloadInIntent.
     */
    private static final String UVERSE_DEEP_LINK_SCHEME = "uverse.com";

    /**
     * Created in onCreate after the early-finish check; onResume posts the accessibility
     * announcement to it.
     */
    private Handler mHandler;
    private Intent intent;
    /**
     * Created in onAppReady and quit in onDestroy; the notification and deep-link lookups are
     * posted to it, so it must exist before startNextActivity runs.
     */
    private BackgroundExecutor backgroundExecutor;
    /**
     * Obtained in onAppReady and read by GetDeepLinkContentDetailsRunnable when it runs on the
     * background thread.
     */
    private GetDeepLinkContentUseCase getDeepLinkContentUseCase;
    /**
     * Read once in onCreate; when it is null, onAppReady skips the New Relic defaults, and with
     * them the fresh-install check.
     */
    private User user;

    @Inject
    private Bus bus;
    /**
     * Consulted only by shouldLogin, to choose between the login screen and the other
     * destinations.
     */
    @Inject
    private AuthenticationState authState;
    @Inject
    private DataManager dataManager;
    @Inject
    private AppSettingsManager appSettingsManager;
    @Inject
    private LiveAppSettingsManager liveAppSettingsManager;
    @Inject
    private EnhancedShowDetailsFetcher enhancedShowDetailsFetcher;
    @Inject
    private BackgroundExecutorProvider backgroundExecutorProvider;
    @Inject
    private UseCaseProvider useCaseProvider;
    /**
     * Receives the deep-link arguments when the user must log in first, so the link is not lost
     * when this activity finishes.
     */
    @Inject
    private DeepLinkContentLateInitiation deepLinkContentLateInitiation;
    /**
     * Supplies the user in onCreate and the logged-in flag reported for notification launches;
     * both uses null-check it.
     */
    @Inject
    private TabletAuthenticationStateManager authStateManager;
    @Inject
    private ChannelsManager mChannelsManager;
    @Inject
    private QuickPlayManager mQuickPlayManager;
    /**
     * Its logged-in flag decides whether application initialization is required before routing
     * (CheckInitialization) and whether the channel manager is started (onAppReady).
     */
    @Inject
    private AuthenticationState mAuthenticationState;
    @Inject
    private MRAWebService mraWebService;
    @Inject
    private StreamingPermissionManager streamingPermissionManager;
    @Inject
    private ParentalControlsController mParentalControlsController;

    @Override
    public FlurryScreenTimeLogger.ScreenName getScreenName() {
        return FlurryScreenTimeLogger.ScreenName.NULL;
    }

    /**
     * Startup order matters: the launch event starts first, then earlier initialization failures
     * are cleared, then the layout is set, then the early-finish check runs. After that come New
     * Relic setup and the permission gate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Thread.sleep(3000);
        } catch (Exception ex) {

        }

        Log.d(TAG, "Launch Activity Called");

        // start new relic event for app launch time
        _newRelicWrapper.startEvent("APP_START");

        ((ATTUverseAndroidApplication) getApplication()).resetAnyInitializationFailures();

        // Android requires window features to be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.launch_activity);

        // The isTablet boolean resource decides the orientation lock; tablets stay free to rotate.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            //phones are locked to portrait
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // On this path mHandler and backgroundExecutor stay null; onDestroy null-checks the
        // executor.
        if (shouldFinishImmediately()) {
            // Not the task root and no notification or deep link payload, so just finish and bring back the previous activity
            finish();
            return;
        }

        mHandler = new Handler();

        // user stays null when the manager is absent, which later disables the New Relic defaults
        // in onAppReady.
        if (authStateManager != null) {
            user = authStateManager.getUser();
        }


        initNewRelic();

        ArrayList<String> missingPermissions = getMissingPermissions();

        // When nothing required is missing, initialization starts right away; otherwise it resumes
        // from onRequestPermissionsResult after the system prompt.
        if (!missingRequiredPermissions(missingPermissions)) {
            //since we are not going to the permissions page, we can call onAppReady here
            onAppReady();
        } else {
            requestPermission(missingPermissions);
        }
    }

    /**
     * Starts New Relic with the app token and attaches the saved username, if there is one. The
     * chosen branch depends on whether the live settings are loaded yet: if not, it starts with
     * default interactions disabled and the buffer limits set; if so, crash reporting follows the
     * diagnostics setting.
     */
    private void initNewRelic() {
        NewRelic newRelic = NewRelic.withApplicationToken(NewRelicTokener.getToken());
        String userName = appSettingsManager.getNewRelicUsername();

        // TextUtils.isEmpty treats null and "" alike, so a missing username simply leaves the
        // attribute unset.
        if (!TextUtils.isEmpty(userName)) {
            NewRelic.setAttribute(getResources().getString(R.string.newrelic_attribute_username), userName);
        }
        //We can only access the settings after initialization, so first time just initialize normally
        if (liveAppSettingsManager == null || !liveAppSettingsManager.isInitied()) {
            Log.d(TAG, "Init new relic");
            NewRelic.disableFeature(FeatureFlag.DefaultInteractions);
            NewRelic.setMaxEventBufferTime(300);
            NewRelic.setMaxEventPoolSize(500);
            newRelic.start(getApplication());
        } else {
            Log.d(TAG, "Init new relic withCrashReportingEnabled " + liveAppSettingsManager.isDiagnosticsEnabled());
            newRelic
                    .withCrashReportingEnabled(liveAppSettingsManager.isDiagnosticsEnabled())
                    .withLoggingEnabled(true)
                    .withLogLevel(5)
                    .start(this.getApplication());
        }
    }

    /**
     * @return true if this is the first launch after a fresh install
     */
    private boolean isFreshInstall() {
        SharedPreferences preferences = getSharedPreferences(
                LaunchActivity.class.getSimpleName(), Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();

        boolean isFreshInstall = preferences.getBoolean("FRESH_INSTALL_KEY", true);

        if (isFreshInstall) {
            // apply() writes asynchronously; the in-memory preferences already show false to any
            // later call in this process.
            editor.putBoolean("FRESH_INSTALL_KEY", false).apply();
        }

        return isFreshInstall;
    }

    @Override
    protected void onResume() {
        super.onResume();

        final LaunchActivity activity = this;
        // Posting defers the accessibility announcement until after onResume returns; if the
        // loading view is absent, nothing is announced.
        mHandler.post(() -> {
            View view = activity.findViewById(R.id.loading_message);
            if (view != null) {
                view.announceForAccessibility(getString(R.string.loading));
            }
        });

        // This recheck covers returning from the settings screen, and bus events that arrived
        // while the activity was paused and unregistered.
        if (!missingRequiredPermissions(getMissingPermissions())) {
            CheckInitialization();
        }

        bus.register(this);

        _newRelicWrapper.startEvent("UI_SCREEN_TIME");
    }

    @Override
    protected void onPause() {
        // Unregistering here pairs with the register in onResume; a readiness event that arrives
        // while paused is picked up by the next onResume check.
        bus.unregister(this);
        super.onPause();
        // Closes the screen-time event started in onResume.
        _newRelicWrapper.endScreenTimeEvent("Launch", "N/A", getOrientation());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null when onAppReady never ran, for example after the early finish or while permissions
        // are still pending.
        if (backgroundExecutor != null) {
            backgroundExecutor.quit();
        }
    }

    /**
     * Skips the normal flow when this activity is not the task root and carries no notification
     * or deep link payload.
     *
     * @return false if should proceed with the normal flow and true if should skip and immediately finish
     */
    private boolean shouldFinishImmediately() {

        // Example: the app is already running and the launcher icon is tapped again. This activity
        // is not the task root, its action is not the notification action and it has no matching
        // deep-link data, so it returns true and the user is brought back to the existing screen.
        return !isTaskRoot() && !hasNotificationPayloadInIntent() && !isDeepLinkPayloadInIntent();
    }

    /**
     * Every subscriber funnels into CheckInitialization, which routes only once all readiness
     * conditions hold, so the order in which these events arrive does not matter.
     */
    @Subscribe
    public void onParentalControlsUpdated(ParentalControlsUpdated event) {
        Log.d("Nilo", "ParentalControls init success");

        CheckInitialization();
    }

    /**
     * In maintenance mode no dialog is shown, leaving that state to whatever handles maintenance
     * mode.
     */
    @Subscribe
    public void onParentalControlFetchFailedEvent(ParentalControlFetchFailedEvent event) {
        Log.d("Nilo", "ParentalControls init failed");
        if (!((ATTUverseAndroidApplication) getApplication()).isMaintenanceModeActive()) {
            showFailureDialog();
        }
    }

    /**
     * A successful fetch rechecks readiness; a failure ends the launch with the non-cancelable
     * failure dialog, unless maintenance mode is active.
     */
    @Subscribe
    public void onFetchFavoritesEvent(FavoritesManagerImpl.FetchFavoritesEvent event) {
        Log.d("Nilo", "onFetchFavoritesEvent");
        if (event.isSuccess()) {
            Log.d("Nilo", "favorites init success");

            CheckInitialization();
        } else {
            if (!((ATTUverseAndroidApplication) getApplication()).isMaintenanceModeActive()) {
                Log.d("Nilo", "favorites init failed");
                showFailureDialog();
            }
        }
    }

    /**
     * The event carries no success flag, so it only triggers a readiness recheck, and only outside
     * maintenance mode.
     */
    @Subscribe
    public void onChannelsUpdatedEvent(ChannelsManager.ChannelsUpdatedEvent event) {
        Log.d("Nilo", "onChannelsUpdatedEvent");
        if (!((ATTUverseAndroidApplication) getApplication()).isMaintenanceModeActive()) {
            CheckInitialization();
        }
    }

    /**
     * There are three outcomes: route when ready, retry or fail when something went wrong, and
     * otherwise do nothing and wait for the next bus event. Example: a logged-in user is online,
     * the web service is ready, the app is not yet initialized and nothing has failed, so neither
     * branch matches and the launch waits for a later event.
     */
    private void CheckInitialization() {
        Log.d("Nilo", "CheckInitialization");
        // Both conditions stop any routing or retry: maintenance mode, and permissions that are
        // still missing (the permission flow calls onAppReady once they are granted).
        if (((ATTUverseAndroidApplication) getApplication()).isMaintenanceModeActive() || missingRequiredPermissions(getMissingPermissions())) {
            return;
        }

        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        // A logged-out user does not need the application initialized, because startNextActivity
        // will send them to login.
        if (isConnected && (!mAuthenticationState.isLoggedIn() || getUverseApplication().isInitialized()) &&
                ((ATTUverseAndroidApplication) getApplication()).isWebServiceInitialized()) {
            startNextActivity();

        } else if (getUverseApplication().anyInitializationFailed() || activeNetwork == null || !activeNetwork.isConnected()) {
            // The retry runs onAppReady, which calls back into this method. With retryInit now
            // false, a second failure shows the dialog instead of recursing again.
            if (retryInit) {
                Log.d("Nilo", "retry init");
                retryInit = false;
                onAppReady();
            } else {
                showFailureDialog();
                Log.d("Nilo", "init failed");
            }
        }
    }

    //result of the runtime permissions request
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.d("Nilo", "onRequestPermissionsResult");

        // Only a denial of READ_PHONE_STATE or ACCESS_FINE_LOCATION clears this flag; denials of
        // any other requested permission are ignored. If both arrays are empty, the flag stays
        // true.
        boolean permissionsGranted = true;

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST: {
                // The loop is bounded by both array lengths, so mismatched array sizes cannot
                // index out of range.
                for (int i = 0; i < grantResults.length && i < permissions.length; i++) {

                    if (grantResults[i] == PackageManager.PERMISSION_DENIED
                            && permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                        permissionsGranted = false;
                    }

                    if (grantResults[i] == PackageManager.PERMISSION_DENIED
                            && permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        permissionsGranted = false;
                    }

                }//end for loop

                if (permissionsGranted) {
                    Log.d("Nilo", "permissionsGranted");
                    // Builds a comma-separated list with a trailing separator, for example "a, b,
                    // ", for the analytics event.
                    StringBuilder permissionNames = new StringBuilder();

                    for (final String permission : permissions) {
                        permissionNames.append(permission);
                        permissionNames.append(", ");
                    }

                    _newRelicWrapper.reportPermissionEvent(permissionNames.toString(), "Granted");
                    onAppReady();

                } else {
                    // Passes every permission in the request, not just the denied ones; the dialog
                    // filters them by their current grant state.
                    showPermissionsDialog(permissions);
                }
            }
        }
    }

    /**
     * Chooses between two non-cancelable dialogs: one that sends the user to the app's system
     * settings page, and one that asks again. Exiting from either finishes the activity.
     */
    private void showPermissionsDialog(String[] permissions) {
        AlertDialogFragment permissionsDialog;
        StringBuilder permissionNames = new StringBuilder();

        //can ask again only if all of the permission requests say its ok to ask again
        boolean canAskAgain = true;

        for (String permission : permissions) {
            // The AND across all permissions means that one permission the system will no longer
            // prompt for forces the settings path. Example: phone state denied with "don't ask
            // again" and location denied normally gives false, so the settings dialog is shown.
            canAskAgain &= ActivityCompat.shouldShowRequestPermissionRationale(this, permission);

            // Only the permissions still not granted are listed in the Denied, Settings, Retry and
            // ExitApp analytics events.
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionNames.append(permission);
                permissionNames.append(", ");
            }
        }

        final String allPermisions = permissionNames.toString();

        _newRelicWrapper.reportPermissionEvent(allPermisions, "Denied");

        //if we cant ask again then we go to app settings for permissions
        if (!canAskAgain) {
            //dialog for applications settings page
            permissionsDialog = AlertDialogFragment.newInstance(0,
                    R.string.permissions_dialog_text_without_back_button,
                    R.string.settings,
                    R.string.permissions_dialog_negative_button);
            permissionsDialog.setDialogListener(new AlertDialogFragment.AlertDialogFragmentListener() {
                @Override
                public void positiveButtonClick() {
                    permissionsDialog.dismiss();
                    _newRelicWrapper.reportPermissionEvent(allPermisions, "Settings");
                    Intent intent = new Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:com.att.android.uverse"));

                    // The result comes back to onActivityResult with this same request code, 111.
                    startActivityForResult(intent, 111);
                }

                @Override
                public void negativeButtonClick() {
                    _newRelicWrapper.reportPermissionEvent(allPermisions, "ExitApp");
                    permissionsDialog.dismiss();
                    finish();

                }
            });

        } else {
            //permission can still be asked again - lets try again
            permissionsDialog = AlertDialogFragment.newInstance(0,
                    R.string.permissions_dialog_text,
                    R.string.permissions_dialog_positive_button,
                    R.string.permissions_dialog_negative_button);

            permissionsDialog.setDialogListener(new AlertDialogFragment.AlertDialogFragmentListener() {
                @Override
                public void positiveButtonClick() {
                    permissionsDialog.dismiss();
                    // The missing set is re-read at click time, so permissions granted in the
                    // meantime are not requested again.
                    List<String> missingPermissions = getMissingPermissions();
                    _newRelicWrapper.reportPermissionEvent(allPermisions, "Retry");
                    requestPermission(missingPermissions);

                }

                @Override
                public void negativeButtonClick() {
                    _newRelicWrapper.reportPermissionEvent(allPermisions, "ExitApp");
                    permissionsDialog.dismiss();
                    finish();
                }
            });

        }

        // Non-cancelable, so the user must pick a button; back or an outside tap cannot leave the
        // launch stuck without a choice.
        permissionsDialog.setCancelable(false);
        permissionsDialog.show(getSupportFragmentManager(), TAG_DIALOG);

    }//showPermissionsDialog


    /**
     * After the settings screen, if anything required is still missing, the system prompt is shown
     * again and its result re-enters onRequestPermissionsResult; otherwise initialization starts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //from permissions screen settings
        if (requestCode == 111) {
            ArrayList<String> missingPermissions = getMissingPermissions();
            if (missingRequiredPermissions(missingPermissions)) {
                requestPermission(missingPermissions);
            } else {
                onAppReady();
            }
        }
    }


    /**
     * Converts the list to the array form ActivityCompat needs; results arrive in
     * onRequestPermissionsResult under MY_PERMISSIONS_REQUEST.
     */
    private void requestPermission(List<String> missingPermissions) {

        Log.d("Nilo", "request permissions");
        Log.d("Nilo", "missingPermissions " + missingPermissions.toString());

        ActivityCompat.requestPermissions(this,
                missingPermissions.toArray(new String[missingPermissions.size()]),
                MY_PERMISSIONS_REQUEST);
    }


    /**
     * Starts application initialization and, for a logged-in user whose app is not yet
     * initialized, the channel manager. It also creates the use case and background executor that
     * routing depends on. It ends with a readiness check, which may route at once or wait for bus
     * events.
     */
    private void onAppReady() {
        Log.d("Nilo", "onAppReady()");
        Log.d("Nilo", "getUverseApplication().isInitialized() = " + getUverseApplication().isInitialized());

        ((ATTUverseAndroidApplication) getApplication()).init();
        if (!((ATTUverseAndroidApplication) getApplication()).isInitialized() &&
        		mAuthenticationState.isLoggedIn()) {
        		((ATTUverseAndroidApplication) getApplication()).initializeChannelManager();
        }

        // isFreshInstall is only evaluated inside this call, so the fresh-install flag is consumed
        // only when a user is known.
        if (user != null) {
            _newRelicWrapper.initNewRelicDefaults(
                    this,
                    ContextUtils.getDeviceID(),
                    user.getEBAN(),
                    user.isMasterAccount(),
                    !streamingPermissionManager.userOutOfHome(), //userOnPremises
                    isFreshInstall());
        }

        getDeepLinkContentUseCase =
                useCaseProvider.getUseCase(GetDeepLinkContentUseCase.class);

        // This must happen before CheckInitialization below can reach startNextActivity, because
        // the notification and deep-link handlers post to this executor.
        backgroundExecutor =
                backgroundExecutorProvider.getBackgroundExecutor(TAG);

        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {

            // CURRENT_NETWORK_TYPE is a static on the application class; it keeps its previous
            // value when there is no active network.
            ATTUverseAndroidApplication.CURRENT_NETWORK_TYPE = activeNetwork.getType();
        }

        CheckInitialization();
    }

    /**
     * Starts the login activity, the content behind a notification or deep link, or the home activity.
     */
    private void startNextActivity() {
        Log.d("Nilo", "startNextActivity");
        if (shouldLogin()) {
            saveDeepLinkPayloadFromIntentIfExist();
            _newRelicWrapper.addParamToEvent("APP_START", "appStartLandedPage", "Login");
            startLoginActivity();
        } else if (hasNotificationPayloadInIntent()) {
            handleNotificationPayloadFromIntent();
        } else if (isDeepLinkPayloadInIntent()) {
            handleDeepLinkPayloadFromIntent();
        } else {
            startHomeActivity();
        }
    }

    /**
     * Only the FAILED and LOGGED_OUT states force login; any other state continues to the
     * notification, deep-link or home branches.
     */
    private boolean shouldLogin() {
        AuthenticationState.State authenticationState = authState.getAuthenticationState();
        return authenticationState == AuthenticationState.State.FAILED
                || authenticationState == AuthenticationState.State.LOGGED_OUT;
    }

    /**
     * Deposits the link with false as the second argument, whereas handleDeepLinkPayloadFromIntent
     * builds the same arguments with true.
     */
    private void saveDeepLinkPayloadFromIntentIfExist() {
        if (isDeepLinkPayloadInIntent()) {
            GetDeepLinkUriContentUseCaseArgs getDeepLinkUriContentUseCaseArgs =
                    new GetDeepLinkUriContentUseCaseArgs(getIntent().getData(), false);
            deepLinkContentLateInitiation.deposit(getDeepLinkUriContentUseCaseArgs);
        }
    }

    /**
     * Analytics are reported only when a message was extracted, but the background lookup is
     * posted even when msg is null.
     */
    private void handleNotificationPayloadFromIntent() {
        final NotificationMessage msg = extractNotificationPayloadFromIntent(getIntent());
        if (null != msg) {
            // The logged-in flag is reported as "Y" or "N" and counts as not logged in when the
            // manager is missing.
            boolean isUserLoggedIn = authStateManager != null ? authStateManager.isLoggedIn() : false;
            _newRelicWrapper.reportExternalAppLaunchEvent("Push Notification", "",
                    msg.getText(), msg.getRefId1(), "notification", (isUserLoggedIn ? "Y" : "N"));
        }
        getContentBehindNotificationInBackgroundThread(msg);
    }

    /**
     * Each part of the chain is null-checked, so an intent without data, or a URI without a
     * scheme, yields false rather than throwing.
     */
    private boolean isDeepLinkPayloadInIntent() {
        if (getIntent() == null) {
            return false;
        }
        if (getIntent().getData() == null) {
            return false;
        }
        if (getIntent().getData().getScheme() == null) {
            return false;
        }
        return getIntent().getData().getScheme().equals(UVERSE_DEEP_LINK_SCHEME);
    }

    /**
     * The use case runs on the background executor and reports through the
     * present*DeepLinkContentDetails callbacks below.
     */
    private void handleDeepLinkPayloadFromIntent() {
        GetDeepLinkUriContentUseCaseArgs getDeepLinkUriContentUseCaseArgs =
                new GetDeepLinkUriContentUseCaseArgs(getIntent().getData(), true);
        GetDeepLinkContentDetailsRunnable getDeepLinkContentDetailsRunnable =
                new GetDeepLinkContentDetailsRunnable(getDeepLinkUriContentUseCaseArgs);
        backgroundExecutor.post(getDeepLinkContentDetailsRunnable);
    }

    /**
     * GetContentBehindNotification is given this activity as its presenter;
     * parseNotificationContent runs on the background thread and ends in presentHome,
     * presentEpgShowDetails or presentVodSeriesDetails.
     */
    private void getContentBehindNotificationInBackgroundThread(final NotificationMessage message) {
        // Retrieve content behind notification.
        final GetContentBehindNotification getContentBehindNotification;
        getContentBehindNotification =
                new GetContentBehindNotification(message, this);

        GetContentBehindNotificationRunnable getContentBehindNotificationRunnable =
                new GetContentBehindNotificationRunnable(getContentBehindNotification);

        backgroundExecutor.post(getContentBehindNotificationRunnable);
    }

    /**
     * Reads the message as a Serializable extra and casts it.
     */
    private NotificationMessage extractNotificationPayloadFromIntent(final Intent intent) {
        return (NotificationMessage) intent.getExtras().getSerializable("EXTRA_NOTIFICATION_MESSAGE");
    }


    /**
     * Calling equals on the constant avoids a NullPointerException when the intent has no action.
     */
    private boolean hasNotificationPayloadInIntent() {

        return getIntent() != null &&
                "ACTION_LAUNCHED_FROM_NOTIFICATION".equals(getIntent().getAction());
    }

    /**
     * Shows a dialog notifying the user that the application cannot initialize.
     */
    private void showFailureDialog() {
        Log.d("Nilo", "showFailureDialog()");
        AlertDialogFragment failureDialog =
                AlertDialogFragment.newInstance(0, R.string.cannot_connect, android.R.string.ok);
        failureDialog.setDialogListener(new AlertDialogFragment.AlertDialogFragmentListener() {
            @Override
            public void positiveButtonClick() {
                finish();
            }

            @Override
            public void negativeButtonClick() {
            }
        });
        failureDialog.setCancelable(false);
        failureDialog.show(getSupportFragmentManager(), TAG_DIALOG);
    }

    @Override
    public void presentHome() {
        runOnUiThread(new PresentHomeActivityRunnable());
    }

    @Override
    public void presentEpgShowDetails(int showId) {
        runOnUiThread(new PresentEpgShowRunnable(this, showId));
    }

    @Override
    public void presentVodSeriesDetails(String seriesId, int networkId) {
        final LaunchActivity activity = this;
        runOnUiThread(() ->
            activity.startLaunchActivity(NavigationDrawerActivity.newIntent(activity, seriesId, networkId))
        );
    }

    /**
     * Start the login activity and finish this activity.
     */
    private void startLoginActivity() {
        startSomeOtherActivityAndFinish(LoginActivity.class);
    }

    /**
     * Start the home activity and finish this activity.
     */
    private void startHomeActivity() {
        startSomeOtherActivityAndFinish(NavigationDrawerActivity.class);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP, together with finish(), keeps the launch screen off the back stack,
     * and overridePendingTransition(0, 0) removes the switch animation.
     */
    private void startSomeOtherActivityAndFinish(final Class<? extends FragmentActivity> activity) {
        Intent intent = new Intent(this, activity);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Opens the explore view for the show id carried by the deep link.
     */
    @Override
    public void presentShowExploreShowIdDeepLinkContentDetails(final ShowExploreShowIdDeepLinkContent showExploreShowIdDeepLinkContent) {
        startLaunchActivity(NavigationDrawerActivity.newIntent(this,
            new DecentralizeExploreByShowIdUseCaseArgs(showExploreShowIdDeepLinkContent.getShowId())));
    }

    /**
     * Opens the explore view for the start time and tuner position carried by the deep link.
     */
    @Override
    public void presentShowExploreStartTimeAndTunerPositionDeepLinkContentDetails(final ShowExploreStartTimeAndTunerPositionDeepLinkContent showExploreStartTimeAndTunerPositionDeepLinkContent) {
        startLaunchActivity(NavigationDrawerActivity.newIntent(this,
        new DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs(showExploreStartTimeAndTunerPositionDeepLinkContent.getStartTime(),
        showExploreStartTimeAndTunerPositionDeepLinkContent.getTunerPosition())));
    }

    /**
     * Both this outcome and the no-content outcome below fall back to the home screen.
     */
    @Override
    public void presentLaunchDeepLinkContentDetails() {
        startHomeActivity();
    }

    @Override
    public void presentNoDeepLinkContentDetails() {
        startHomeActivity();
    }

    /**
     * Passes the network, series and show ids, in that order, to the VOD episode explore
     * arguments.
     */
    @Override
    public void presentVodEpisodeExploreDeepLinkContentDetails(final VodEpisodeExploreDeepLinkWithParams vodEpisodeExploreDeepLinkWithParams) {
        startLaunchActivity(NavigationDrawerActivity.newIntent(this,
            new DecentralizeExploreByVODEpisodeIdsUseCaseArgs(vodEpisodeExploreDeepLinkWithParams.getVodNetworkId(),
            vodEpisodeExploreDeepLinkWithParams.getVodSeriesId(), vodEpisodeExploreDeepLinkWithParams.getVodShowId())));
    }

    @Override
    public void presentVodSeriesExploreDeepLinkContentDetails(final VodSeriesExploreDeepLinkWithParams vodSeriesExploreDeepLinkWithParams) {
        final LaunchActivity activity = this;
        runOnUiThread(() ->
                activity.startLaunchActivity(NavigationDrawerActivity.newIntent(activity, vodSeriesExploreDeepLinkWithParams.getVodSeriesId(),
                        vodSeriesExploreDeepLinkWithParams.getVodNetworkId()))
        );
    }

    /**
     * Passes the network id and show id to the standalone VOD explore arguments.
     */
    @Override
    public void presentVodStandaloneExploreDeepLinkContentDetails(final VodStandaloneExploreDeepLinkWithParams vodStandaloneExploreDeepLinkWithParams) {
        startLaunchActivity(NavigationDrawerActivity.newIntent(this,
            new DecentralizeExploreByVODShowIdsUseCaseArgs(vodStandaloneExploreDeepLinkWithParams.getVodNetworkId(),
            vodStandaloneExploreDeepLinkWithParams.getVodShowId())));
    }

    @Override
    public void presentHomeDeepLinkContentDetails() {
        Log.d(TAG, "presentHomeDeepLinkContentDetails");
        final LaunchActivity activity = this;
        runOnUiThread(() ->
                activity.startLaunchActivity(NavigationDrawerActivity.newHomePageIntent(activity))
        );
    }

    @Override
    protected boolean forceInitialization() {
        return false;
    }

    /**
     * Unlike startSomeOtherActivityAndFinish, this adds no intent flags and keeps the default
     * transition; it still finishes so that back does not return here.
     */
    private void startLaunchActivity(final Intent intent) {
        startActivity(intent);
        finish();
    }

    /**
     * Non-static, so it can call the outer startHomeActivity; posted via runOnUiThread from
     * presentHome.
     */
    private class PresentHomeActivityRunnable implements Runnable {

        @Override
        public void run() {
            startHomeActivity();
        }
    }

    /**
     * Holds the context and show id, then builds and starts the show-detail intent when run on the
     * UI thread.
     */
    private class PresentEpgShowRunnable implements Runnable {

        private final Context context;
        private final int showId;

        public PresentEpgShowRunnable(Context context, int showId) {
            this.context = context;
            this.showId = showId;
        }

        @Override
        public void run() {
            Intent intent = NavigationDrawerActivity.newIntent(context, showId);
            startLaunchActivity(intent);
        }
    }

    /**
     * Static, so it holds only the lookup object, which itself already references this activity as
     * its presenter.
     */
    private static class GetContentBehindNotificationRunnable implements Runnable {

        private final GetContentBehindNotification getContentBehindNotification;

        public GetContentBehindNotificationRunnable(
                GetContentBehindNotification getContentBehindNotification) {
            this.getContentBehindNotification = getContentBehindNotification;
        }

        @Override
        public void run() {
            getContentBehindNotification.parseNotificationContent();
        }
    }

    /**
     * Non-static because run() reads the outer getDeepLinkContentUseCase field and passes
     * LaunchActivity.this as the presenter.
     */
    private class GetDeepLinkContentDetailsRunnable implements Runnable {

        private GetDeepLinkContentUseCaseArgs getDeepLinkContentUseCaseArgs;

        public GetDeepLinkContentDetailsRunnable(
            GetDeepLinkContentUseCaseArgs getDeepLinkContentUseCaseArgs
        ) {
            this.getDeepLinkContentUseCaseArgs = getDeepLinkContentUseCaseArgs;
        }

        @Override
        public void run() {
            getDeepLinkContentUseCase.retrieveDeepLinkContentDetails(getDeepLinkContentUseCaseArgs, LaunchActivity.this);
        }
    }
}
