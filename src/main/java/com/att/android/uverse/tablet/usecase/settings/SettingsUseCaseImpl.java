/*
 * Carries out the settings actions by calling a parental controls controller, a logout helper, an
 * analytics event logger, a web service and a data manager, all passed in together through the
 * nested dependencies holder. Parental control setup takes two steps:
 * initParentalControlsController raises a flag and starts the controller, and the next update
 * event reads the master account and asks the presenter for either the PIN dialog or the PIN
 * creation dialog. Support actions log an analytics event first, then do the work on the calling
 * thread, then report through the presenter passed in.
 */
package com.att.android.uverse.tablet.usecase.settings;

import android.text.TextUtils;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.ParentalControl;
import com.att.android.uverse.User;
import com.att.android.uverse.analytics.INewRelicWrapper;
import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.mra.AuthenticationException;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.ParentalControlsController;
import com.att.android.uverse.tablet.analytics.FlurryEvent;
import com.att.android.uverse.tablet.analytics.FlurryHelper;
import com.att.android.uverse.tablet.usecase.settings.presentation.EulaPresenter;
import com.att.android.uverse.tablet.usecase.settings.presentation.SupportClearCachesPresenter;
import com.att.android.uverse.tablet.usecase.settings.presentation.SupportSendLogPresenter;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.util.ILogoutHelper;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.SupportLog;
import com.google.inject.Inject;

import java.io.IOException;

import roboguice.RoboGuice;

public class SettingsUseCaseImpl implements SettingsUseCase {

    private static final String TAG = "SettingsUseCaseImpl";

    private SettingsUseCaseImplDependencies settingsUseCaseImplDependencies;

    @Inject
    private INewRelicWrapper _newRelicManager;

    /**
     * Set by initParentalControlsController and cleared by the first update event after it, so
     * only that one event opens a dialog.
     */
    private boolean enteringParentalControlsPreferences;

    public SettingsUseCaseImpl(SettingsUseCaseImplDependencies settingsUseCaseImplDependencies) {
        this.settingsUseCaseImplDependencies = settingsUseCaseImplDependencies;

        // The object is built with new, so its @Inject fields are filled here from the injector
        // tied to the application context.
        RoboGuice.getInjector(ContextUtils.getAppContext().getApplicationContext()).injectMembers(this);
    }

    public void initParentalControlsController() {
        enteringParentalControlsPreferences = true;

        settingsUseCaseImplDependencies.parentalControlsController.initialize();
    }

    @Override
    public void onParentalControlPinEntry(String pinValue, SettingsPresenter presenter) {
        ParentalControl masterAccount = settingsUseCaseImplDependencies.parentalControlsController.getMasterAccount();

        if (masterAccount != null) {
            // Check pin matches
            if (pinValue.equals(masterAccount.getPin())) {
                presenter.presentParentalControlPinEnteredCorrectly();
            } else {
                presenter.presentParentalControlPinEnteredIncorrectly();
            }
        }
    }

    @Override
    public void onParentalControlNewPinEntry(String pinValue) {
        settingsUseCaseImplDependencies.parentalControlsController.setMasterAccountPin(pinValue);
    }

    @Override
    public void onParentalControlsUpdatedReceivedEvent(SettingsPresenter settingsPresenter) {
        if (enteringParentalControlsPreferences) {
            ParentalControl masterAccount = settingsUseCaseImplDependencies.parentalControlsController.getMasterAccount();

            if (masterAccount != null) {
                // Display appropriate dialog
                if (masterAccount.getPin() != null) {
                    settingsPresenter.presentParentalControlsPinDialog();
                } else {
                    settingsPresenter.presentParentalControlsPinCreationDialog();
                }
            }

            // Cleared even when no master account was found, so in that case no dialog appears
            // until initParentalControlsController runs again.
            enteringParentalControlsPreferences = false;
        }
    }

    @Override
    public void logout() {
        settingsUseCaseImplDependencies.userRegistration.logout();
    }

    @Override
    public void setHiddenFeaturesPreferences(final SettingsPresenter settingsPresenter) {
        // On other builds the presenter is not called.
        if (ATTUverseAndroidApplication.isProductionBuild()) {
            settingsPresenter.presentHiddenFeaturesDisabled();
        }
    }

    public void retrieveServiceTermsURL(EulaPresenter presenter) {
        try {
            // Only AuthenticationException is caught. When getUser returns null, the presenter
            // hears neither success nor failure.
            User info = settingsUseCaseImplDependencies.webService.getUser();
            if (info != null) {
                presenter.presentEulaUrl(info.getServiceTermsURL());
            }
        } catch (AuthenticationException e) {
            ExceptionLogger.logException(e);
            presenter.presentRetrieveEulaUrlFailed();
        }
    }

    public void clearCaches(SupportClearCachesPresenter presenter) {
        // The event is logged before the caches are cleared, so it is recorded even if clearCaches
        // throws.
        logClearCachesToFlurry();
        settingsUseCaseImplDependencies.dataManager.clearCaches();
        presenter.presentClearCaches();
    }

    public void onSupportLogSent(SupportSendLogPresenter presenter) {
        // Reported before any upload so the screen can show progress; the uploads that follow run
        // on the calling thread.
        presenter.presentLogSending();
        logSendLogToFlurry();
        sendLogsToServer(presenter);
    }

    private void sendLogsToServer(SupportSendLogPresenter presenter) {
        // Send each log file in turn, updating the file count as we go
        try {
            sendSupportLogToServer("log.txt");
            // The count passed is the number of the file about to be sent: after log.txt it is 2,
            // and after log_old.txt it is 3.
            presenter.presentUpdateLogSendingFileCount(2);

            sendSupportLogToServer("log_old.txt");
            presenter.presentUpdateLogSendingFileCount(3);

            sendSupportLogToServer("log_older.txt");
            presenter.presentLogSentSuccessfully();
        } catch (IOException | MRAException e) {
            presenter.presentSendLogFailed();

            Log.i(TAG, "failed to send log", e);
            ExceptionLogger.logException(e);
        }
    }

    private void sendSupportLogToServer(String filename) throws IOException, MRAException {
        String logText = SupportLog.getLogContents(filename);
        // A null or empty log is skipped without an upload, yet the caller still counts it as
        // done.
        if (!TextUtils.isEmpty(logText)) {
            settingsUseCaseImplDependencies.webService.uploadClientLogFile(logText);
        }
    }

    private void logFlurry(FlurryEvent flurryEvent) {
        settingsUseCaseImplDependencies.flurry.logEvent(flurryEvent);
    }

    private void logClearCachesToFlurry() {
        logFlurry(FlurryEvent.SETTINGS_HELP_SUPPORT_CLEAR_CACHES);
    }

    private void logSendLogToFlurry() {
        logFlurry(FlurryEvent.SETTINGS_HELP_SUPPORT_SEND_LOG);
    }


    /**
     * Groups the five collaborators so the constructor takes one argument. Its fields are private,
     * but the outer class reads them directly, which Java allows for a nested class.
     */
    public static class SettingsUseCaseImplDependencies {
        private ParentalControlsController parentalControlsController;
        private ILogoutHelper userRegistration;
        private FlurryHelper flurry;
        private MRAWebService webService;
        private DataManager dataManager;

        public SettingsUseCaseImplDependencies(
                ParentalControlsController parentalControlsController,
                ILogoutHelper userRegistration,
                FlurryHelper flurry,
                MRAWebService webService,
                DataManager dataManager) {
            this.parentalControlsController = parentalControlsController;
            this.userRegistration = userRegistration;
            this.flurry = flurry;
            this.webService = webService;
            this.dataManager = dataManager;
        }
    }
}
