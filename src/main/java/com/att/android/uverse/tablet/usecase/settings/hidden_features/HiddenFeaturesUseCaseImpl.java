/*
 * Handles the actions of a hidden settings screen. Each handler either writes a value into the app
 * settings or the sponsorship settings store, or triggers a collaborator such as the notification
 * manager, the remote connector, the web service or the home page cache. All collaborators come
 * from one dependencies holder given to the constructor. Results go back through presenter
 * callbacks rather than return values. Changing the web server URL or its version stores the new
 * value, reinitializes the web service with the stored URL and version pair, and then resets the
 * quick-play library. Copying logs joins a device and config header with the support log text and
 * places it on the clipboard.
 */
package com.att.android.uverse.tablet.usecase.settings.hidden_features;

import android.content.Context;
import android.widget.Toast;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.analytics.proxy.AnalyticsEngineProxy;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.database.SponsorshipSettingsProvider;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.sponsorship.SponsorshipManager;
import com.att.android.uverse.tablet.activities.home.HomePageContentCache;
import com.att.android.uverse.tablet.notification.NotificationStateManager;
import com.att.android.uverse.tablet.quickplay.QuickPlayManager;
import com.att.android.uverse.tablet.remote.UVERemoteConnector;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.tablet.util.text.TextUtils;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.SupportLog;
import com.att.uve.uveManager;
import com.newrelic.agent.android.NewRelic;

import java.io.IOException;
import java.util.Set;

/**
 * Provides implementations for the methods associated with the HiddenFeaturesUseCase.
 */
public class HiddenFeaturesUseCaseImpl implements HiddenFeaturesUseCase {
    /**
     * Log tag passed to Log.d when sending the push notification fails.
     */
    private static final String TAG = "HiddenFeaturesUseCaseImpl";
    /**
     * Dashed line ending in a newline, used both above and below the config block built by
     * getConfigText.
     */
    private static final String SEPARATOR = "---------------------------------------------------\n";

    /**
     * Assigned once in the constructor; every collaborator this class uses is read from this
     * holder's fields.
     */
    private HiddenFeaturesUseCaseImplDependencies dependencies;

    public HiddenFeaturesUseCaseImpl(HiddenFeaturesUseCaseImplDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public void onLocationTestNotificationSent(Context context) {
        // The caller's context is passed through because the local notification is raised on the
        // device itself.
        dependencies.notificationStateManager.sendLocalTestNotification(context);
    }

    @Override
    public void onPushNotificationSent() {
        // A failed send is recorded with ExceptionLogger and at debug level, then swallowed, so
        // the caller never sees the MRAException.
        try {
            dependencies.notificationStateManager.sendTestNotification();
        } catch (MRAException e) {
            ExceptionLogger.logException(e);
            Log.d(TAG, "failed to send push notification", e);
        }
    }

    @Override
    public void onSTBConnectionReset() {
        // The connector can return null, and in that case the reset is skipped and nothing else
        // happens.
        uveManager uverseConnectedManager = dependencies.remoteConnector.getUverseConnectedManager();
        if (uverseConnectedManager != null) {
            uverseConnectedManager.reset();
        }
    }

    @Override
    public void retrieveSummaryFields(HiddenFeaturesPresenter presenter) {
        // Reads the debug home page file, the live TV zip code and the live channel server types,
        // and pushes all three in a single presenter call.
        presenter.presentUpdatedSummaryFields(dependencies.appSettings.getDebugFileHomePage(), dependencies.appSettings.getLiveTvZipCode(), dependencies.appSettings.getLiveChannelServerTypes());
    }

    @Override
    public void retrieveWebServerFields(HiddenFeaturesPresenter presenter) {
        // Resources come from the application context rather than from any caller, so this works
        // without an Activity.
        presenter.presentUpdatedWebServerFields(dependencies.appSettings.getDebugWebServerVersion(ContextUtils.getAppContext().getResources()));
    }

    @Override
    public void onSetSponsorshipDataHttpResponseCodeChanged(final String statusCodeText) {
        // Empty input falls back to "200", so "" stores 200 and "404" stores 404. Text that is not
        // a number makes Integer.valueOf throw NumberFormatException, which is not caught here.
        final String content = TextUtils.isEmpty(statusCodeText) ? "200" : statusCodeText;
        Integer statusCode = Integer.valueOf(content);
        dependencies.sponsorshipSettingsProvider.setSetSponsorshipDataStatusCode(statusCode);
    }

    @Override
    public void onSetSponsorshipDataeXtfaccessChanged(final String x_tf_access) {
        // Stored exactly as given, with no default; only the numeric fields get one.
        dependencies.sponsorshipSettingsProvider.setSetSponsorshipDataXtfaccess(x_tf_access);
    }

    @Override
    public void onSetSponsorshipDataXtfstatusChanged(final String x_tf_status) {
        // Empty input falls back to "0", so clearing the field stores status 0. Non-numeric text
        // throws NumberFormatException from Integer.valueOf.
        final String content = TextUtils.isEmpty(x_tf_status) ? "0" : x_tf_status;
        Integer status = Integer.valueOf(content);
        dependencies.sponsorshipSettingsProvider.setSetSponsorshipDataXtfstatus(status);
    }

    @Override
    public void setSponsorshipData() {
        dependencies.sponsorshipManager.setSponsorship();
    }

    @Override
    public void onSetSponsorshipDataDebugCheckChanged(final boolean checked) {
        dependencies.sponsorshipSettingsProvider.setIsSponsorshipDataDebug(checked);
    }

    @Override
    public void retrieveSponsorshipSummaryFields(HiddenFeaturesPresenter presenter) {
        // Argument order matters to the presenter: set status code, set x_tf_access, set
        // x_tf_status, then the check x_tf_access and check x_tf_status.
        presenter.presentUpdatedSponsorshipSummaryFields(
                dependencies.sponsorshipSettingsProvider.getSetSponsorshipDataStatusCode(),
                dependencies.sponsorshipSettingsProvider.getSetSponsorshipDataXtfaccess(),
                dependencies.sponsorshipSettingsProvider.getSetSponsorshipDataXtfstatus(),
                dependencies.sponsorshipSettingsProvider.getCheckSponsorshipXtfaccess(),
                dependencies.sponsorshipSettingsProvider.getCheckSponsorshipXtfstatus()
        );
    }

    @Override
    public void onCheckSponsorshipDataXtfaccessChanged(final String x_tf_access) {
        dependencies.sponsorshipSettingsProvider.setCheckSponsorshipXtfaccess(x_tf_access);
    }

    @Override
    public void onCheckSponsorshipDataXtfstatusChanged(final String x_tf_status) {
        // Same defaulting as the set variant: empty input becomes 0, and non-numeric text throws
        // NumberFormatException.
        final String content = TextUtils.isEmpty(x_tf_status) ? "0" : x_tf_status;
        Integer status = Integer.valueOf(content);
        dependencies.sponsorshipSettingsProvider.setCheckSponsorshipXtfstatus(status);
    }


    @Override
    public void onPopularTrendingUpdateChange(final long value) {
        dependencies.appSettings.setPopularTrendingUpdateFrequency(value);
    }

    @Override
    public void onShowVODPopularityChange(final boolean value) {
        dependencies.appSettings.setShowVODPopularity(value);
    }

    @Override
    public void onNumOfDaysWatchedChanged(final int value) {
        dependencies.appSettings.setNumOfDaysWatched(value);
    }

    @Override
    public void clearHomePageContentCache() {
        dependencies.homePageContentCache.clear();
    }

    @Override
    public void onHomePageDebugFileChanged(final Integer index) {
        // The boxed index is passed on unchanged, including null.
        dependencies.appSettings.setDebugFileHomePage(index);
    }

    @Override
    public void onHomePageDefaultIntervalChanged(final long value) {
        dependencies.appSettings.setDefaultToHomePageInterval(value);
    }

    @Override
    public void sendLogsToRemoteConnector(HiddenFeaturesPresenter presenter) {
        // The presenter is told the logs were sent right after the call, because this method has
        // no failure path.
        dependencies.remoteConnector.sendLogs();
        presenter.presentRemoteConnectorLogsSent();
    }

    @Override
    public void onMRAWebServerChanged(final String text) {
        // The URL is stored first. The version is then read back from settings, so the
        // reinitialization pairs the new URL with whatever version is currently stored. The
        // quick-play library is reset afterwards.
        dependencies.appSettings.setWebServerURL(text);
        String version = dependencies.appSettings.getWebServerVersion(ContextUtils.getAppContext().getResources());
        reInitializeMRAWebServer(text, version);
        resetQuickPlayLibrary();
    }

    @Override
    public void onMRAWebServerVersionChanged(final String text) {
        // Mirrors onMRAWebServerChanged: the version is stored, the URL is read back from
        // settings, and both go to the web service before the quick-play reset.
        dependencies.appSettings.setWebServerVersion(text);
        String server = dependencies.appSettings.getWebServerURL(ContextUtils.getAppContext().getResources());
        reInitializeMRAWebServer(server, text);
        resetQuickPlayLibrary();
    }

    @Override
    public void onRememberTGuardTokenChanged(final Boolean shouldRemember) {
        dependencies.appSettings.setTGuardRememberIdValue(shouldRemember);
    }

    @Override
    public void onUCMServerChanged(final String server) {
        dependencies.appSettings.setUCMServer(server);
        // The connector is reinitialized with the new server at once, not only on the next launch.
        dependencies.remoteConnector.initialize(server);
    }

    @Override
    public void onQuickPlayServerChanged(String configFile) {
        // The library is reset after the new config file is stored, so the reset runs with the
        // updated setting in place.
        dependencies.appSettings.setQuickPlayServerConfigFile(configFile);
        resetQuickPlayLibrary();
    }

    @Override
    public void onStagedAppsEnabledChanged(Boolean isChecked) {
        dependencies.appSettings.setSecondScreenStagedAppsEnabled(isChecked);
    }

    @Override
    public void onSponsoredAppAmericanExpressTestEnabledChanged(Boolean isChecked) {
        dependencies.appSettings.setSponsoredAppAmericanExpressTestEnabled(isChecked);
    }

    @Override
    public void onLiveChannelServerTypeChanged(Set<String> types) {
        dependencies.appSettings.setLiveChannelServerTypes(types);
    }

    @Override
    public void onNewRelicUsernameChanged(String username, String usernameAttribute) {
        dependencies.appSettings.setNewRelicUsername(username);
        // Besides persisting the name, it is set as a NewRelic attribute under the caller-supplied
        // attribute name, so the current session reports it immediately.
        NewRelic.setAttribute(usernameAttribute, username);
    }

    @Override
    public void onLiveTvZipCodeChanged(String zipCode) {
        dependencies.appSettings.setLiveTvZipCodeOverride(zipCode);
    }

    @Override
    public void onCheckRoamingChange(boolean isChecked) {
        // Only the stored flag changes here; the toast tells the user that a restart is needed for
        // it to apply.
        dependencies.appSettings.setRoamingCheck(isChecked);
        Toast.makeText(ContextUtils.getAppContext(),"Restart the app to make the change effective.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void copyLogsToClipboard(HiddenFeaturesPresenter presenter) {
        // The config block comes first, then a newline, then the log text. If reading the log
        // fails, only the config block and the newline are copied.
        String text = getConfigText() + "\n" + getLogsText();
        dependencies.clipboardProvider.copyToClipboard(text);
        presenter.presentLogsCopiedSuccessfully();
    }

    /**
     * Returns an empty string when SupportLog throws IOException, after recording it with
     * ExceptionLogger. Protected, so subclasses can supply other log text.
     */
    protected String getLogsText() {
        String logsText = "";
        try {
            logsText = SupportLog.getLogContents();
        } catch (IOException e) {
            ExceptionLogger.logException(e);
        }
        return logsText;
    }

    /**
     * Produces the separator, then the Package, Version, Android Version, Device and Device ID
     * lines, each ending in a newline, then the separator again. The Device line joins
     * manufacturer and model with a space, as in "Device: maker model".
     */
    private String getConfigText() {
        final String HEADER1 = SEPARATOR;
        final String HEADER2 = SEPARATOR;
        String packageT = "Package: " + dependencies.configProvider.getPackageName() + "\n";
        String version = "Version: " + dependencies.configProvider.getVersionName() + "\n";
        String androidVersion = "Android Version: " + dependencies.configProvider.getAndroidVersion() + "\n";
        String device = "Device: " + dependencies.configProvider.getManufacturerName() + " " + dependencies.configProvider.getModel() + "\n";
        String deviceId = "Device ID: " + dependencies.configProvider.getDeviceId() + "\n";
        return HEADER1 + packageT + version + androidVersion + device + deviceId + HEADER2;
    }

    private void reInitializeMRAWebServer(String webServerUrl, String webServerVersion) {
        dependencies.mraWebService.reInitialize(webServerUrl, webServerVersion);
    }

    private void resetQuickPlayLibrary() {
        dependencies.quickPlayManager.resetQPLibrary();
    }

    /**
     * Holds the eleven collaborators as private fields that the outer class reads directly. Only
     * analyticsEngineProxy is final; the others are assigned only in the constructor.
     */
    public static class HiddenFeaturesUseCaseImplDependencies {
        private MRAWebService mraWebService;
        private AppSettingsManager appSettings;
        private HomePageContentCache homePageContentCache;
        private UVERemoteConnector remoteConnector;
        private NotificationStateManager notificationStateManager;
        private QuickPlayManager quickPlayManager;
        private ClipboardProvider clipboardProvider;
        private ConfigProvider configProvider;
        private final AnalyticsEngineProxy analyticsEngineProxy;
        private SponsorshipManager sponsorshipManager;
        private SponsorshipSettingsProvider sponsorshipSettingsProvider;

        public HiddenFeaturesUseCaseImplDependencies(MRAWebService mraWebService, AppSettingsManager appSettings, HomePageContentCache homePageContentCache,
                                                     UVERemoteConnector remoteConnector, NotificationStateManager notificationStateManager,
                                                     QuickPlayManager quickPlayManager, ClipboardProvider clipboardProvider,
                                                     ConfigProvider configProvider, AnalyticsEngineProxy analyticsEngineProxy,
                                                     SponsorshipManager sponsorshipManager, SponsorshipSettingsProvider sponsorshipSettingsProvider) {
            this.mraWebService = mraWebService;
            this.appSettings = appSettings;
            this.homePageContentCache = homePageContentCache;
            this.remoteConnector = remoteConnector;
            this.notificationStateManager = notificationStateManager;
            this.quickPlayManager = quickPlayManager;
            this.clipboardProvider = clipboardProvider;
            this.configProvider = configProvider;
            this.analyticsEngineProxy = analyticsEngineProxy;
            this.sponsorshipManager = sponsorshipManager;
            this.sponsorshipSettingsProvider = sponsorshipSettingsProvider;
        }
    }
}
