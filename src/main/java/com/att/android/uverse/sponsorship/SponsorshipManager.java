/*
 * Keeps the device's sponsored-data state current by running a set-sponsorship request followed by
 * a repeating check-sponsorship heartbeat. Four triggers call setSponsorship, which posts the set
 * use case to a background executor: network changes in foreground, authentication, moving to
 * foreground, and check general errors. On success the sponsored flag is set, and the first check
 * and the user notification check are posted. Each check result comes back through a presenter
 * callback, which schedules the next check on a single-task Timer, retries on roaming, or stops.
 * Moving to background or logging out cancels the Timer, and splash and toast notifications are
 * dispatched on the UI thread.
 */
package com.att.android.uverse.sponsorship;

import android.content.Intent;
import android.widget.Toast;

import com.att.android.uverse.R;
import com.att.android.uverse.analytics.INewRelicWrapper;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.database.SponsorshipDataStateProvider;
import com.att.android.uverse.database.SponsorshipSettingsProvider;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutor;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.analytics.FlurryHelper;
import com.att.android.uverse.tablet.event.MoveToBackgroundEvent;
import com.att.android.uverse.tablet.event.MoveToForegroundEvent;
import com.att.android.uverse.tablet.event.NetworkStateChangedEvent;
import com.att.android.uverse.tablet.mra.AuthenticationChangeNotifier;
import com.att.android.uverse.tablet.prefs.TabletAuthenticationStateManager;
import com.att.android.uverse.tablet.sponsor_data.SponsorDataActivity;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.usecase.sponsorship.CheckSponsorshipPresenter;
import com.att.android.uverse.tablet.usecase.sponsorship.CheckSponsorshipUseCase;
import com.att.android.uverse.tablet.usecase.sponsorship.CheckSponsorshipUseCaseArgs;
import com.att.android.uverse.tablet.usecase.sponsorship.DebugSetSponsorshipUseCaseArgs;
import com.att.android.uverse.tablet.usecase.sponsorship.EmptySetSponsorshipUseCaseArgs;
import com.att.android.uverse.tablet.usecase.sponsorship.SetSponsorshipUseCase;
import com.att.android.uverse.tablet.usecase.sponsorship.SetSponsorshipUseCaseArgs;
import com.att.android.uverse.tablet.usecase.sponsorship.SponsoredDataUserNotificationUseCase;
import com.att.android.uverse.tablet.usecase.sponsorship.presentation.SetSponsorshipPresentation;
import com.att.android.uverse.tablet.usecase.sponsorship.presentation.SetSponsorshipPresenter;
import com.att.android.uverse.tablet.usecase.sponsorship.presentation.SponsoredDataUserNotificationPresenter;
import com.att.android.uverse.tablet.widget.BackgroundStateProvider;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.LogUtil;
import com.att.android.uverse.util.UtilityContext;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import injected.UseCaseProviderBindingAnnotation;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The one instance owns the heartbeat Timer and the roaming retry counters that all the check
 * callbacks below read and write.
 */
@Singleton
public class SponsorshipManager implements CheckSponsorshipPresenter, SetSponsorshipPresenter, AuthenticationChangeNotifier.ChangeListener, SponsoredDataUserNotificationPresenter {

    private static final String TAG = "SponsorshipManager";

    /**
     * Number of roaming retries allowed before the heartbeat is declared lost; see the trace in
     * checkSponsorshipRoamingRetry.
     */
    private static final int CHECK_SPONSORSHIP_DATA_RETRIES = 4;

    private final UtilityContext utilityContext;

    private BackgroundExecutor backgroundExecutor;

    private AppSettingsManager appSettingsManager;

    private final CheckSponsorshipUseCase checkSponsorshipUseCase;
    private final SetSponsorshipUseCase setSponsorshipUseCase;
    private final SponsoredDataUserNotificationUseCase sponsoredDataUserNotificationUseCase;

    private SponsorshipSettingsProvider sponsorshipSettingsProvider;

    private BackgroundStateProvider _backgroundStateProvider;

    private SponsorshipDataStateProvider sponsorshipDataStateProvider;

    private TabletAuthenticationStateManager authState;

    /**
     * Holds at most one pending check: it is replaced on each reschedule and set to null by the
     * task when it fires, so null means no check is waiting.
     */
    private Timer heartbeatScheduler;

    /**
     * The flag and counter below track consecutive roaming retries and are reset together by
     * clearCheckSponsorshipRetriesResources.
     */
    private boolean isCheckSponsorshipRetried;

    private int checkSponsorshipRetriesCounter;

    private Bus eventBus;

    private final FlurrySponsorshipLogger flurrySponsorshipLogger;

    private INewRelicWrapper newRelicWrapper;

    // region Constructors

    @Inject
    public SponsorshipManager(
            BackgroundExecutorProvider backgroundExecutorProvider,
            @UseCaseProviderBindingAnnotation UseCaseProvider useCaseProvider,
            Bus eventBus,
            TabletAuthenticationStateManager authenticationStateManager,
            SponsorshipSettingsProvider sponsorshipSettingsProvider,
            BackgroundStateProvider backgroundStateProvider,
            AuthenticationChangeNotifier authChangeNotifier,
            SponsorshipDataStateProvider sponsorshipDataStateProvider,
            UtilityContext utilityContext,
            FlurryHelper flurryHelper,
            AppSettingsManager appSettingsManager,
            INewRelicWrapper newRelicWrapper) {

        this.authState = authenticationStateManager;

        this.utilityContext = utilityContext;

        // The executor is named by TAG; the set and check use cases are posted to it.
        this.backgroundExecutor = backgroundExecutorProvider.getBackgroundExecutor(TAG);

        // All three use cases come from the injected provider once and are kept for the life of
        // the instance.
        this.checkSponsorshipUseCase = useCaseProvider.getUseCase(CheckSponsorshipUseCase.class);
        this.setSponsorshipUseCase = useCaseProvider.getUseCase(SetSponsorshipUseCase.class);
        this.sponsoredDataUserNotificationUseCase = useCaseProvider.getUseCase(SponsoredDataUserNotificationUseCase.class);

        this.sponsorshipSettingsProvider = sponsorshipSettingsProvider;

        this._backgroundStateProvider = backgroundStateProvider;

        this.sponsorshipDataStateProvider = sponsorshipDataStateProvider;

        this.eventBus = eventBus;

        this.appSettingsManager = appSettingsManager;

        // Registration lets the bus deliver the @Subscribe handlers below; nothing in this class
        // unregisters it.
        this.eventBus.register(this);

        // Authentication changes arrive through onAuthenticationStateChanged.
        authChangeNotifier.addChangeListener(this);

        // The logger takes the auth manager's user now, so it reports the user present when this
        // instance was built.
        this.flurrySponsorshipLogger = new FlurrySponsorshipLogger(flurryHelper, authenticationStateManager);

        this.newRelicWrapper = newRelicWrapper;
    }

    // endregion

    // region Public Methods

    public void setSponsorship() {
        // The args are built inside the task, so the debug settings are read when it runs, not
        // when setSponsorship is called.
        backgroundExecutor.post(() -> {
            setSponsorshipUseCase.setSponsorship(
                    getSetSponsorshipUseCaseArgs(),
                    SponsorshipManager.this
            );
        });
    }

    // region SetSponsorshipUseCase Callbacks

    @Override
    public void onSetSponsorshipSuccess(SetSponsorshipPresentation setSponsoredshipPresentation, SponsorshipResponse sponsorshipResponse) {
        // The sponsored flag is set on the calling thread before the follow-up work is queued.
        sponsorshipDataStateProvider.setIsSponsoredData(true);
        flurrySponsorshipLogger.reportFlurryOnSetSponsorshipSuccessResponse(sponsorshipResponse);

        // Both follow-ups run in order on the executor: the check starts the heartbeat with the
        // args carried in the presentation, and its result returns through the check callbacks
        // below.
        backgroundExecutor.post(() -> {
            checkSponsorshipUseCase.checkSponsoredship(setSponsoredshipPresentation.getCheckSponsoredUseCaseArg(), SponsorshipManager.this);
            sponsoredDataUserNotificationUseCase.checkSponsoredDataNotification(setSponsoredshipPresentation, SponsorshipManager.this);
        });
    }

    @Override
    public void authorizationFailure(String msg, SponsorshipResponse sponsorshipResponse) {
        // Each failure callback clears the sponsored flag and logs a failed set event, and none of
        // them schedules a retry.
        sponsorshipDataStateProvider.setIsSponsoredData(false);
        flurrySponsorshipLogger.reportFlurryOnSetSponsorshipFailedResponse(sponsorshipResponse);
        Log.e(TAG, msg);
    }

    @Override
    public void notOnAttNetwork(String msg, SponsorshipResponse sponsorshipResponse) {
        sponsorshipDataStateProvider.setIsSponsoredData(false);
        flurrySponsorshipLogger.reportFlurryOnSetSponsorshipFailedResponse(sponsorshipResponse);
        Log.e(TAG, msg);
    }

    @Override
    public void invalidManifestOrSponsor(String msg, SponsorshipResponse sponsorshipResponse) {
        sponsorshipDataStateProvider.setIsSponsoredData(false);
        flurrySponsorshipLogger.reportFlurryOnSetSponsorshipFailedResponse(sponsorshipResponse);
        Log.e(TAG, msg);
    }

    /**
     * Like the three specific failures above, this clears the flag and schedules nothing; it logs
     * at debug level, and the next network, authentication or foreground trigger sends a new
     * request.
     */
    @Override
    public void onSetSponsorshipFailed(SponsorshipResponse sponsorshipResponse) {
        sponsorshipDataStateProvider.setIsSponsoredData(false);
        flurrySponsorshipLogger.reportFlurryOnSetSponsorshipFailedResponse(sponsorshipResponse);
        Log.d(TAG, "SetSponsroship failed to sponsor. A New request will be initated upon the pre-defined trigger");
    }

    @Override
    public void onSetSponsorshipResult(String phase, int setSponsorshipResponseCode, int maxResponseTime) {
        // Forwards the phase, response code and maximum response time to New Relic; sponsorship
        // state is not touched here.
        newRelicWrapper.reportSetSponsorshipEvent(phase, setSponsorshipResponseCode, maxResponseTime);
    }
    // endregion

    // endregion

    @Subscribe
    public void onNetworkChanged(NetworkStateChangedEvent event) {
        // Network changes while in background are ignored; moving to foreground calls
        // setSponsorship anyway.
        if (_backgroundStateProvider.isAppInForeground()) {
            Log.i(TAG, "Network changed - call SetSponsorship!");
            setSponsorship();
        }
    }

    @Override
    public void onAuthenticationStateChanged() {
        // Only AUTHENTICATED acts; every other state falls through the switch without a default
        // and does nothing.
        switch (authState.getAuthenticationState()) {
            case AUTHENTICATED:
                Log.i(TAG, "Authenticated - call SetSponsorship!");
                setSponsorship();
                break;
        }
    }

    @Subscribe
    public void onMoveToForeground(MoveToForegroundEvent event) {
        Log.i(TAG, "Moved to foreground - call SetSponsorship!");
        // Runs on every foreground move, which restarts the heartbeat that moving to background
        // cancelled.
        setSponsorship();
    }

    @Subscribe
    public void onMoveToBackground(MoveToBackgroundEvent event) {
        // Cancelling a Timer discards its pending check; the field keeps the cancelled Timer, and
        // cancelling it again on reschedule has no effect.
        if (heartbeatScheduler != null) {
            Log.i(TAG, "Moved to background - Cancel CheckSponsorship heartbeat!");
            heartbeatScheduler.cancel();
        }
        // The retry state is reset even when no Timer exists.
        clearCheckSponsorshipRetriesResources();
    }

    public void onLogout() {
        // Unlike onMoveToBackground, this resets the retry counters only when a Timer exists; with
        // no Timer, logout leaves them as they are.
        if (heartbeatScheduler != null) {
            Log.i(TAG, "Logged Out - Cancel CheckSponsorship heartbeat!");
            heartbeatScheduler.cancel();
            clearCheckSponsorshipRetriesResources();
        }
    }

    private void clearCheckSponsorshipRetriesResources() {
        isCheckSponsorshipRetried = false;
        checkSponsorshipRetriesCounter = 0;
    }

    private SetSponsorshipUseCaseArgs getSetSponsorshipUseCaseArgs() {
        // In debug mode the status code, xtfaccess and xtfstatus come from settings and are passed
        // to the use case in place of real values.
        if (sponsorshipSettingsProvider.isSponsorshipDataDebug()) {
            return new DebugSetSponsorshipUseCaseArgs(sponsorshipSettingsProvider.getSetSponsorshipDataStatusCode(),
                sponsorshipSettingsProvider.getSetSponsorshipDataXtfaccess(),
                sponsorshipSettingsProvider.getSetSponsorshipDataXtfstatus()
            );
        } else {
            // Outside debug mode the use case gets args with no overrides.
            return new EmptySetSponsorshipUseCaseArgs();
        }
    }

    @Override
    public void sponsorshipHeartbeatCompletedSuccessfully(int nextHeartbeatInterval, CheckSponsorshipUseCaseArgs nextCheckSponsorshipUseCaseArgs) {
        // A successful check schedules the next one with the interval and args the use case
        // returned, which keeps the heartbeat loop going.
        reschedulerCheckSponsorshipHeartbeat(nextHeartbeatInterval, nextCheckSponsorshipUseCaseArgs);
    }

    /**
     * Timer.schedule takes a delay in milliseconds, so an interval of 300000 waits five minutes.
     * In background nothing is scheduled: moving to foreground sets sponsorship, which restarts it.
     */
    private void reschedulerCheckSponsorshipHeartbeat(int nextHeartbeatInterval, CheckSponsorshipUseCaseArgs nextCheckSponsorshipUseCaseArgs) {
        if (!_backgroundStateProvider.isAppInForeground()) {
            return;
        }
        // The previous Timer is cancelled first, so at most one check is ever pending.
        if (heartbeatScheduler != null) {
            Log.i(TAG, "checkSponsorship: cancelled current scheduler");
            heartbeatScheduler.cancel();
        }
        Log.i(TAG, "checkSponsorship: reschedule in" + nextHeartbeatInterval);

        // A new Timer is needed each time because a cancelled Timer rejects new tasks with
        // IllegalStateException.
        heartbeatScheduler = new Timer();
        heartbeatScheduler.schedule(
            new CheckSponsorshipTimerTask(nextCheckSponsorshipUseCaseArgs),
            nextHeartbeatInterval
        );
    }

    @Override
    public void sponsorshipHeartbeatLost(SponsorshipResponse sponsorshipResponse) {
        Log.i(TAG, "Sponsorship lost");
        // The retry counters are reset and nothing is rescheduled, so checks stop until
        // setSponsorship runs again; the sponsored-data flag is left as it is.
        clearCheckSponsorshipRetriesResources();
        flurrySponsorshipLogger.reportFlurryOnCheckSponsorshipLostResponse(sponsorshipResponse);
    }

    @Override
    public void checkSponsorshipRoamingRetry(int nextHeartbeatInterval, CheckSponsorshipUseCaseArgs nextCheckSponsorshipUseCaseArgs, SponsorshipResponse sponsorshipResponse) {
        // Trace: the first roaming error sets the flag and the counter to 1 and reschedules, and
        // the next three raise the counter to 4; the fifth finds the flag set and the counter at 4
        // and reports the heartbeat lost, so four retries are scheduled in all.
        if (isCheckSponsorshipRetried && checkSponsorshipRetriesCounter == CHECK_SPONSORSHIP_DATA_RETRIES) {
            sponsorshipHeartbeatLost(sponsorshipResponse);
        } else {
            Log.i(TAG, "checkSponsorship roaming error - call checkSponsorship for retry " + checkSponsorshipRetriesCounter);
            isCheckSponsorshipRetried = true;
            checkSponsorshipRetriesCounter++;

            reschedulerCheckSponsorshipHeartbeat(nextHeartbeatInterval, nextCheckSponsorshipUseCaseArgs);
        }
    }

    @Override
    public void checkSponsorshipGeneralError(SponsorshipResponse sponsorshipResponse) {
        // Unlike a lost heartbeat, this restarts the whole flow: setSponsorship runs again, and
        // its success posts a new first check.
        Log.i(TAG, "Sponsorship lost. Call Set Sponsorship");
        flurrySponsorshipLogger.reportFlurryOnCheckSponsorshipLostResponse(sponsorshipResponse);
        clearCheckSponsorshipRetriesResources();
        setSponsorship();
    }

    @Override
    public void onSetSponsoredshipSplashNotification(final String learnMoreUrl, final String splashText) {
        // Logs each part of the condition tested below and its combined result.
        LogUtil.i(TAG, "isAppInForeground(" + _backgroundStateProvider.isAppInForeground() +
                ") && !isFirstTimeLogin (" + !appSettingsManager.isFirstTimeLogin() + ") = " +
                (_backgroundStateProvider.isAppInForeground() && !appSettingsManager.isFirstTimeLogin()));

        // The activity is started on the UI thread with FLAG_ACTIVITY_NEW_TASK set on the intent.
        if (_backgroundStateProvider.isAppInForeground() && !appSettingsManager.isFirstTimeLogin()) {
            utilityContext.getUiThread().post(() -> {
                Intent intent = SponsorDataActivity.newIntent(utilityContext, learnMoreUrl, splashText);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                utilityContext.startActivity(intent);
            });
        } else if (appSettingsManager.isFirstTimeLogin()) {
            appSettingsManager.setIsSplashScreenPresentationNeeded(true);
            appSettingsManager.setSponsoredDataSplashScreenDataLearnMoreUrl(learnMoreUrl);
            appSettingsManager.setSponsoredDataSplashScreenDataSplashText(splashText);
        }
    }

    @Override
    public void onSetSponsorshipSoftNotification() {
        // The Toast is posted to the UI thread, so it is shown there whichever thread made this
        // callback.
        utilityContext.getUiThread().post(() -> {
            Toast.makeText(
                    utilityContext.getApplicationContext(),
                    R.string.sponsorship_soft_notification,
                    Toast.LENGTH_LONG
            ).show();
        });
    }

    // region Inner Classes

    private class CheckSponsorshipTimerTask extends TimerTask {

        /**
         * The args for this check, as returned by the previous check result.
         */
        private final CheckSponsorshipUseCaseArgs nextCheckSponsorshipUseCaseArgs;

        public CheckSponsorshipTimerTask(CheckSponsorshipUseCaseArgs nextCheckSponsorshipUseCaseArgs) {
            this.nextCheckSponsorshipUseCaseArgs = nextCheckSponsorshipUseCaseArgs;
        }

        @Override
        public void run() {
            // The field is cleared before the check, so a reschedule caused by its result builds a
            // fresh Timer instead of cancelling this one; the check is called on the Timer's
            // thread.
            heartbeatScheduler = null;
            checkSponsorshipUseCase.checkSponsoredship(nextCheckSponsorshipUseCaseArgs, SponsorshipManager.this);
        }
    }

    // endregion
}
