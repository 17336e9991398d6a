/*
 * Drives the settings subscreens from one preference fragment. onCreatePreferences inflates
 * settings.xml at the requested root key, and onCreate then chooses an init routine by that key.
 * Each init routine asks one use case to push data back through the presenter callbacks
 * implemented here. User input reaches the use cases by two routes: taps on keyed preferences in
 * onPreferenceTreeClick, and stored values in onSharedPreferenceChanged, many of them posted to
 * the fragment's BackgroundExecutor. Callbacks that may run off the UI thread go through
 * runOnUiThread, which drops the work once the activity is gone or finishing. The preference
 * listener and the Otto bus subscriptions are live only between onResume and onPause, and
 * RoboGuice injection in onAttach must come before onCreate.
 */
package com.att.android.uverse.controllers.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.widget.Toast;

import com.att.android.uverse.FirstRun;
import com.att.android.uverse.KeepUntil;
import com.att.android.uverse.ParentalControl;
import com.att.android.uverse.R;
import com.att.android.uverse.TimeDomain;
import com.att.android.uverse.analytics.AnalyticsEngine;
import com.att.android.uverse.analytics.INewRelicWrapper;
import com.att.android.uverse.analytics.proxy.AnalyticsEngineProxy;
import com.att.android.uverse.controllers.settings.preferences.CCTextSizeListDialogFragmentPreference;
import com.att.android.uverse.controllers.settings.preferences.CCTextSizeListDialogPreference;
import com.att.android.uverse.controllers.settings.preferences.ChannelTypeListDialogFragmentPreference;
import com.att.android.uverse.controllers.settings.preferences.ChannelTypeListDialogPreference;
import com.att.android.uverse.controllers.settings.preferences.ClearCacheDialogPreference;
import com.att.android.uverse.controllers.settings.preferences.ClearCachesPreferenceFragmentDialog;
import com.att.android.uverse.controllers.settings.preferences.ClosedCaptionPreviewPreference;
import com.att.android.uverse.controllers.settings.preferences.LogoutDialogPreference;
import com.att.android.uverse.controllers.settings.preferences.LogoutPreferenceFragmentDialog;
import com.att.android.uverse.controllers.settings.preferences.NotificationEmptyPreference;
import com.att.android.uverse.controllers.settings.preferences.PreferencesNotificationPreference;
import com.att.android.uverse.controllers.settings.preferences.PreferencesParentalControlsFragment;
import com.att.android.uverse.tablet.IndeterminateProgressDialogFragment;
import com.att.android.uverse.tablet.ParentalControlPinCreationDialogFragment;
import com.att.android.uverse.tablet.ParentalControlPinDialogFragment;
import com.att.android.uverse.tablet.activities.FAQDialogFragment;
import com.att.android.uverse.tablet.activities.account.PasswordEntryDialogFragment;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutor;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.event.ParentalControlsUpdated;
import com.att.android.uverse.tablet.players.StillWatchingMonitor;
import com.att.android.uverse.tablet.prefs.PreferencesClosedCaptionPresentationModel;
import com.att.android.uverse.tablet.quickplay.MobileDataWarningType;
import com.att.android.uverse.tablet.usecase.notification.EPGNotificationSettings;
import com.att.android.uverse.tablet.usecase.notification.TeamNotificationSettings;
import com.att.android.uverse.tablet.usecase.notification.VODNotificationSettings;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.usecase.settings.SettingsPresenter;
import com.att.android.uverse.tablet.usecase.settings.SettingsUseCase;
import com.att.android.uverse.tablet.usecase.settings.hidden_features.HiddenFeaturesPresenter;
import com.att.android.uverse.tablet.usecase.settings.hidden_features.HiddenFeaturesUseCase;
import com.att.android.uverse.tablet.usecase.settings.preferences.PreferencesClosedCaptionUseCase;
import com.att.android.uverse.tablet.usecase.settings.preferences.PreferencesParentalControlsUseCase;
import com.att.android.uverse.tablet.usecase.settings.preferences.PreferencesUseCase;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesClosedCaptionPresenter;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesEnhancedHDSettingsPresenter;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesGeneralPresenter;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesNotificationSettingsPresenter;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesParentalControlsAccountsSettingsPresentationModel;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesParentalControlsAccountsSettingsPresenter;
import com.att.android.uverse.tablet.usecase.settings.presentation.SupportSendLogPresenter;
import com.att.android.uverse.tablet.usecase.sponsorship.SetSponsorshipUseCase;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.newrelic.agent.android.NewRelic;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import injected.UseCaseProviderBindingAnnotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import roboguice.RoboGuice;

/**
 * Settings UI. A single fragment handles every subscreen of settings.xml,
 * selected by the key of the root preference screen.
 */
public class SettingsFragment extends PreferenceFragmentCompat
        implements SettingsPresenter,
        SupportSendLogPresenter,
        PreferencesEnhancedHDSettingsPresenter,
        PreferencesGeneralPresenter,
        PreferencesNotificationSettingsPresenter,
        SharedPreferences.OnSharedPreferenceChangeListener,
        PreferencesParentalControlsAccountsSettingsPresenter,
        HiddenFeaturesPresenter, PreferencesClosedCaptionPresenter{

    /**
     * Also names the executor requested in onCreate, serves as the log tag, and is the fragment
     * tag of the change-PIN password dialog.
     */
    public static final String TAG = "SettingsFragment";

    /**
     * Key of the custom web server URL preference. It is enabled only while server_list holds
     * "Custom", and each saved value is sent straight to the web server setting.
     */
    public static final String CUSTOM_SERVER_URL = "custom_server_url";

    //FRAGMENT TAGS
    private static final String INDETERMINATE_PROGRESS_DIALOG_TAG = "INDETERMINATE_PROGRESS_DIALOG_TAG";
    /**
     * Tags for the PIN entry dialog and the PIN creation dialog, both shown in the child fragment
     * manager so they belong to this fragment.
     */
    private static final String DIALOG_TAG_PARENTAL_CONTROL_PIN = "SettingsActivity.dialogParentalControlsPin";
    private static final String DIALOG_TAG_PARENTAL_CONTROL_SET_PIN = "SettingsActivity.dialogParentalControlsSetPin";

    //INJECTIONS
    @Inject private Bus bus;
    @NonNull @Inject @UseCaseProviderBindingAnnotation private UseCaseProvider useCaseProviderNew;
    /**
     * Source of every use case fetched in onCreate. Like the other injected fields, it stays null
     * until RoboGuice fills it in onAttach.
     */
    @NonNull @Inject private UseCaseProvider useCaseProvider;
    @NonNull @Inject private INewRelicWrapper _newRelicWrapper;
    @NonNull @Inject private BackgroundExecutorProvider backgroundExecutorProvider;
    /**
     * Injected preferences written only by the watched_list_ftu_debug branch. The change listener
     * itself is attached to the preference screen's own SharedPreferences, not to this field.
     */
    @NonNull @Inject private SharedPreferences _prefs;
    /**
     * Read in onResume to mirror its on/off state into a stored flag, and used to report the HD
     * and language filter events when those switches are turned on.
     */
    @Inject private AnalyticsEngineProxy analyticsEngineProxy;

    /**
     * Key of the root screen this instance was inflated with. It is read once in onCreate and
     * decides which init routine runs.
     */
    private String initiatedPreferenceKey;
    @NonNull private SettingsUseCase settingsUseCase;
    @NonNull private HiddenFeaturesUseCase hiddenFeaturesUseCase;
    @NonNull PreferencesUseCase preferencesUseCase;
    @Nullable private PreferencesClosedCaptionUseCase preferencesClosedCaptionUseCase;
    /**
     * Per-fragment executor obtained in onCreate and quit in onDestroy. Most use case calls
     * triggered from the UI are posted through it rather than run on the calling thread.
     */
    BackgroundExecutor backgroundExecutor;
    private SetSponsorshipUseCase setSponsorshipUseCase;

    /**
     * Category that holds the EPG subscription rows. It is set by initNotificationsPrefScreen or
     * looked up lazily in updateEpgNotificationSubscriptions, and every update clears and rebuilds
     * it.
     */
    @NonNull private PreferenceCategory epgNotificationSettingsList;

    /**
     * VOD counterpart of the EPG category, handled the same way by
     * updateVodNotificationSubscriptions.
     */
    @NonNull private PreferenceCategory vodNotificationSettingsList;

    /**
     * Team counterpart, rebuilt by updateTeamNotificationSubscriptions and also filled with a
     * spinner row by clearPreviousResults.
     */
    @NonNull private PreferenceCategory teamNotificationSettingsList;

    /**
     * These categories exist only on the parental controls screen and stay null on other screens.
     * initParentalControlsPrefScreen must set them before account rows are presented.
     */
    @Nullable private PreferenceCategory masterAccountCategory;
    @Nullable private PreferenceCategory subAccountsCategory;
    @NonNull private PreferencesParentalControlsUseCase preferencesParentalControlsUseCase;

    private static final String USER_FAQ_DIALOG = "UserFAQDialogFragment";

    /**
     * One key shared by the master row and every sub account row. Rows are told apart by the user
     * id captured in their click listener, not by this key.
     */
    public static final String PARENTAL_CONTROL_ACCOUNT_SETTING_KEY = "parental_control_account_setting";

    /**
     * Maps a color's "#"-prefixed upper-case hex string to its color resource id. It is built in
     * onCreate and turns stored closed caption color values back into resource ids.
     */
    private Map<String,Integer> colorMap;

    /**
     * Palette for the closed caption color lists. If two resources resolve to the same color, the
     * later one in this array owns the map entry, because HashMap.put overwrites the earlier one.
     */
    private int[] colorResIdArrayHelper = new int[] {
            R.color.white,
            R.color.black,
            R.color.red,
            R.color.green,
            R.color.blue,
            R.color.yellow,
            R.color.magenta,
            R.color.cyan
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fills the annotated fields through the activity's RoboGuice injector. onAttach runs
        // before onCreate, which reads several of these fields at once.
        RoboGuice.injectMembers(getActivity(), this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // PreferenceFragmentCompat.onCreate calls onCreatePreferences, so after this line the
        // screen for the root key taken from the fragment arguments is already inflated and
        // getPreferenceScreen is usable.
        super.onCreate(savedInstanceState);

        // The executor must exist before any init routine below, since several later paths post
        // work through it.
        backgroundExecutor = backgroundExecutorProvider.getBackgroundExecutor(TAG);
        // Every use case is fetched whichever screen is shown, so later handlers can reach any of
        // them regardless of which init routine ran.
        preferencesClosedCaptionUseCase = useCaseProvider.getUseCase(PreferencesClosedCaptionUseCase.class);
        settingsUseCase = useCaseProvider.getUseCase(SettingsUseCase.class);
        preferencesUseCase = useCaseProvider.getUseCase(PreferencesUseCase.class);
        hiddenFeaturesUseCase = useCaseProvider.getUseCase(HiddenFeaturesUseCase.class);
        preferencesParentalControlsUseCase = useCaseProvider.getUseCase(PreferencesParentalControlsUseCase.class);

        // Must run before any closed caption color is resolved, because resolveResIdColor reads
        // colorMap. It resolves the palette through this fragment's resources.
        initColorArrayHelper();
        initiatedPreferenceKey = getPreferenceScreen().getKey();

        // display the initial title bar
        SettingsActivity settingsActivity = (SettingsActivity)getActivity();
        // The cast expects the host to be a SettingsActivity. onResume sets the same title again,
        // so the title is restored on return from a deeper screen.
        settingsActivity.getSupportActionBar().setTitle(getPreferenceScreen().getTitle());

        //Initialize data bindings for specific preference fragments based on their respective keys
        //in the preferenceScreen defined in settings.xml
        if(initiatedPreferenceKey.equals("main_preferences_screen")){
            initMainSettingScreen();
        }else if(initiatedPreferenceKey.equals("preferences")){
            initMainPrefScreen();
        }else if(initiatedPreferenceKey.equals("closed_caption")){
            initClosedCaptionPrefScreen();
        }else if(initiatedPreferenceKey.equals("notifications")){
            initNotificationsPrefScreen();
        }else if(initiatedPreferenceKey.equals("parental_controls")){
            initParentalControlsPrefScreen();
        }else if(initiatedPreferenceKey.equals("hidden_features")) {
            initHiddenFeaturesPrefScreen();
        }else if (initiatedPreferenceKey.equals("sponsored_data")) {
            initSponsorshipDataPrefScreen();
        }else if (initiatedPreferenceKey.equals("web_server")) {
            initWebServerPrefScreen();
        }
    }
    /**
     * NOTE: This is where we make any calls to above controllers for each screen accessed, so that  UI is populated with data
     * specific to each
     */
    protected void initMainSettingScreen(){
        // Hands this fragment to the settings use case. That use case can answer through
        // presentHiddenFeaturesDisabled, which hides the hidden features entry on this main
        // screen.
        settingsUseCase.setHiddenFeaturesPreferences(this);
    }

    protected void initHiddenFeaturesPrefScreen(){
        // The home page cache is cleared each time one of these debug screens opens. The summaries
        // are then filled through presentUpdatedSummaryFields or presentUpdatedWebServerFields.
        hiddenFeaturesUseCase.clearHomePageContentCache();
        hiddenFeaturesUseCase.retrieveSummaryFields(this);
    }

    protected void initWebServerPrefScreen(){
        hiddenFeaturesUseCase.clearHomePageContentCache();
        hiddenFeaturesUseCase.retrieveWebServerFields(this);
    }

    private void initSponsorshipDataPrefScreen() {
            // The current sponsorship values come back through
            // presentUpdatedSponsorshipSummaryFields and are shown as summaries only.
            hiddenFeaturesUseCase.retrieveSponsorshipSummaryFields(this);
    }

    protected void initMainPrefScreen(){
        // Screen visibility and the HD filter state come back through the hide*Screen methods and
        // presentHDFilteringState.
        preferencesUseCase.setPreferencesGeneralScreens(this);
        preferencesUseCase.retrieveHDFilteringState(this);
    }

    protected void initNotificationsPrefScreen() {
        //Since we insert data into top level list of notification settings
        //we need to grab their section category to add to
        epgNotificationSettingsList = (PreferenceCategory)findPreference("pref_notification_list");
        vodNotificationSettingsList = (PreferenceCategory)findPreference("pref_notification_list_vod");
        teamNotificationSettingsList = (PreferenceCategory)findPreference("pref_notification_list_teams");
        // The three category fields are set before the request, so the callbacks that answer it
        // can find them. The answer arrives through presentNotificationSettingEnabled or
        // presentNotificationSettingDisabled.
        preferencesUseCase.retrieveNotificationSettings(this);
    }

    /**
     * Retrieve the custom PreferenceCategory objects to inject subaccount data into them
     */
    protected void initParentalControlsPrefScreen(){
        masterAccountCategory = (PreferenceCategory) findPreference("master_account_category");
        subAccountsCategory = (PreferenceCategory) findPreference("sub_accounts_category");
        // Accounts arrive through presentParentalControlsAccountsSettingsPreferences. The PIN
        // section arrives through presentChangePinCodePreferences or hideChangePinCodePreferences.
        preferencesParentalControlsUseCase.retrieveParentalControlsAccountsSettings(this);
        preferencesParentalControlsUseCase.showChangePinCodePreferences(this);
    }

    private void initClosedCaptionPrefScreen() {
        SettingsActivity activity = (SettingsActivity) getActivity();
        activity.getSupportActionBar().setTitle("asdasdasd");
        // The stored caption settings come back through presentPreferences and fill the lists and
        // the preview.
        preferencesClosedCaptionUseCase.retrievePreferences(this);
    }

    private void initColorArrayHelper() {

        // The map is sized to the palette length. Each entry is keyed by the resolved hex string:
        // for example, a color resolving to 0xFFFFFFFF is stored under "#FFFFFFFF".
        colorMap = new HashMap<>(colorResIdArrayHelper.length);

        for (int i = 0; i < colorResIdArrayHelper.length; i++) {
            colorMap.put(resolveHexStringFromColorResId(colorResIdArrayHelper[i]), colorResIdArrayHelper[i]);
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // rootKey picks which PreferenceScreen of settings.xml becomes the root; a null rootKey
        // inflates the whole file. The key of that root later drives the dispatch in onCreate.
        setPreferencesFromResource(R.xml.settings, rootKey);
    }

    @Override
    public void onResume() {
        super.onResume();
        SettingsActivity settingsActivity = (SettingsActivity)getActivity();
        settingsActivity.getSupportActionBar().setTitle(getPreferenceScreen().getTitle());

        // Registering here and unregistering in onPause limits bus events and preference change
        // callbacks to the time the fragment is resumed.
        bus.register(this);
        // This flag is written before the listener below is registered, so the write is not
        // delivered back to this fragment's onSharedPreferenceChanged.
        getPreferenceScreen().getSharedPreferences().edit().putBoolean("apptentive", analyticsEngineProxy.isOn()).apply();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        // Paired with endScreenTimeEvent in onPause, so each resume to pause span is timed as one
        // screen visit.
        _newRelicWrapper.startEvent("UI_SCREEN_TIME");
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

        // The title is first normalized for two localized screens and then turned into a reporting
        // screen name.
        String page = getReportingTitle();

        // Example: a screen titled "Support" is reported as "(Settings) Support", together with
        // the current orientation. The middle argument is always an empty string.
        _newRelicWrapper.endScreenTimeEvent(getReportingScreen(page), "", getOrientation());
    }

    /**
     * Maps two localized titles to fixed English names so that reports do not change with the
     * locale. The comparison ignores case, and any other title passes through unchanged.
     */
    private String getReportingTitle() {
        String page = getPreferenceScreen().getTitle().toString();

        if (page.equalsIgnoreCase(getResources().getString(R.string.recording_settings_title))) {
            return "Recording Settings";
        } else if (page.equalsIgnoreCase(getResources().getString(R.string.settings_notifications_title))) {
            return "Notification Settings";
        }

        return page;
    }

    private String getReportingScreen(String title) {
        String screenName;

        // A switch on a String uses equals, so matching is case-sensitive. "Settings" maps to
        // itself, "About" maps to "(Settings) About", and "Closed Captioning" falls to the
        // default, "(Settings/Preferences) Closed Captioning".
        switch (title) {
            case "Settings":
                screenName = "Settings";
                break;
            case "Preferences":
            case "About":
            case "Support":
                screenName = "(Settings) " + title;
                break;
            default:
                screenName = "(Settings/Preferences) " + title;
                break;
        }

        return screenName;
    }

    private String getOrientation() {
        // Reads the application context rather than this fragment. Any orientation other than
        // portrait, including an undefined one, is reported as "Landscape".
        return Configuration.ORIENTATION_PORTRAIT == ContextUtils.getAppContext().getResources().getConfiguration().orientation ? "Portrait" : "Landscape";
    }

    @Override
    public void onDestroy() {
        // Quits the executor obtained in onCreate before the base teardown runs.
        backgroundExecutor.quit();
        super.onDestroy();
    }

    /**
     * Init ParentalControl controller when parental controls pref is selected,
     * instead of navigating to the screen directly.
     */
    /**
     * The settings' own dialog preferences open their dialog fragments; others get the default.
     */
    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // Each of the four custom dialog preference types picks its own dialog fragment. Any other
        // dialog preference is left to the library default below.
        DialogFragment f = null;
        if (preference instanceof LogoutDialogPreference) {
            f = LogoutPreferenceFragmentDialog.newInstance(preference);
        } else if (preference instanceof ClearCacheDialogPreference) {
            f = ClearCachesPreferenceFragmentDialog.newInstance(preference);
        } else if (preference instanceof ChannelTypeListDialogPreference) {
            f = ChannelTypeListDialogFragmentPreference.newInstance(preference);
        } else if (preference instanceof CCTextSizeListDialogPreference) {
            f = CCTextSizeListDialogFragmentPreference.newInstance(preference);
        }

        if (f != null) {
            // The target fragment links the dialog back to this fragment. The tag is the same
            // string the library uses for its own preference dialogs.
            f.setTargetFragment(this, 0);
            f.show(getFragmentManager(), "android.support.v7.preference.PreferenceFragment.DIALOG");
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    @Override
    public void onNavigateToScreen(PreferenceScreen preferenceScreen) {
        final String key = preferenceScreen.getKey();
        // Opening parental controls does not navigate right away. The controller is started on the
        // executor, and navigation happens later through presentParentalControlPinEnteredCorrectly
        // once a correct PIN is entered.
        if (key != null && key.equals("parental_controls")) {
            backgroundExecutor.post(() -> settingsUseCase.initParentalControlsController());
        } else {
            super.onNavigateToScreen(preferenceScreen);

        }
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // A preference without a key always gets the default handling in the else branch at the
        // end.
        final String key = preference.getKey();

        if (key != null) {
            if (key.equals("send_log")) {
                backgroundExecutor.post(() -> settingsUseCase.onSupportLogSent(SettingsFragment.this));
            } else if (key.equals("faq")) {
                showFAQDialog();
            } else if (key.equals("reset_stb_connection")) {
                backgroundExecutor.post(() -> hiddenFeaturesUseCase.onSTBConnectionReset());
            } else if (key.equals("send_push_notification")) {
                backgroundExecutor.post(() -> hiddenFeaturesUseCase.onPushNotificationSent());
            } else if (key.equals("send_local_notification")) {
                hiddenFeaturesUseCase.onLocationTestNotificationSent(getContext());
            } else if (key.equals("ucm_log")) {
                hiddenFeaturesUseCase.sendLogsToRemoteConnector(this);
            } else if (key.equals("copy_logs")) {
                hiddenFeaturesUseCase.copyLogsToClipboard(this);
            } else if (key.equals("newrelic_crash")) {
                // Deliberately crashes the app through the New Relic agent, using a fixed message.
                NewRelic.crashNow("I am crashing on purpose");
            } else if (key.equals("reset_cc")) {
                preferencesClosedCaptionUseCase.resetToDefaults(this);
            } else if (key.equals("call_set_sponsorship")) {
                backgroundExecutor.post(() -> hiddenFeaturesUseCase.setSponsorshipData());
            } else {
                return super.onPreferenceTreeClick(preference);
            }

            // True marks the click as consumed. Keys not listed fall through to the default
            // handling, which also covers screens and fragments. faq, send_local_notification, ucm_log,
            // copy_logs and reset_cc run on the calling thread, while the others are posted.
            return true;
        } else {
            return super.onPreferenceTreeClick(preference);
        }
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        // Runs for every write to the screen's SharedPreferences while the listener is registered;
        // keys that match no branch are ignored. Posted lambdas read the preference again when
        // they run, so they see the latest stored value rather than the value at the time of the
        // change.
        if (key != null) {
            if (key.equals("binge_mode")) {
                // Example: switching binge mode on reports the tap label "Enable Binge Mode ON",
                // and switching it off reports "Enable Binge Mode OFF".
                boolean binge_mode_value = sharedPreferences.getBoolean(key, false);
                _newRelicWrapper.reportUiButtonTapped("Settings/Preferences",
                        "Enable Binge Mode",
                        "Enable Binge Mode" + " " + (binge_mode_value ? "ON" : "OFF")
                );
                backgroundExecutor.post(() -> preferencesUseCase.onBingeModeSettingsChanged(sharedPreferences.getBoolean(key, true)));
            } else if (key.equals("pref_diagnostic")) {
                boolean diagnostic_mode_value = sharedPreferences.getBoolean(key, false);
                _newRelicWrapper.reportUiButtonTapped("Settings/Preferences",
                        "Enable Diagnostics",
                        "Enable Diagnostics" + " " + (diagnostic_mode_value ? "ON" : "OFF")
                );
                backgroundExecutor.post(() -> preferencesUseCase.onDiagnosticChanged(sharedPreferences.getBoolean(key, true)));
            } else if (key.equals("cellular_streaming")) {
                backgroundExecutor.post(() -> preferencesUseCase.onCellularStreamingChanged(sharedPreferences.getBoolean(key, true)));
            } else if (key.equals("data_warning")) {
                // The stored string is an enum constant name, and valueOf rejects any other text.
                // The use case receives the constant's declaration index, so reordering
                // MobileDataWarningType changes the number it gets.
                backgroundExecutor.post(() -> preferencesUseCase.onWarningTypeChanged(MobileDataWarningType.valueOf(sharedPreferences.getString(key, "ALWAYS")).ordinal()));
            } else if (key.equals("hdFiltering")) {
                boolean hdFiltering_value = sharedPreferences.getBoolean(key, false);

                // Analytics records the filter only when it is turned on. The New Relic tap event
                // below is sent for both states.
                if (hdFiltering_value) {
                    analyticsEngineProxy.reportAndInteract(getActivity(), AnalyticsEngine.Event.LIVE_HD_FILTER);
                }

                _newRelicWrapper.reportUiButtonTapped("Settings/Preferences",
                        "Hide SD Channels",
                        "Hide SD Channels" + " " + (hdFiltering_value ? "ON" : "OFF")
                );

                // Unlike the branches above it, this value is read before posting, so the task
                // uses the state at the time of the change.
                backgroundExecutor.post(() -> preferencesUseCase.onHDFilteringStateChange(hdFiltering_value));
            } else if (key.equals("languageFiltering")) {
                boolean languageFiltering_value = sharedPreferences.getBoolean(key, false);
                if (languageFiltering_value) {
                    analyticsEngineProxy.reportAndInteract(getActivity(), AnalyticsEngine.Event.LANGUAGE_FILTER);
                }
                _newRelicWrapper.reportUiButtonTapped("Settings/Preferences",
                        "Include Spanish Language Programs",
                        "Include Spanish Language Programs" + " " + (languageFiltering_value ? "ON" : "OFF")
                );

                backgroundExecutor.post(() -> preferencesUseCase.onLanguageFilteringStateChange(languageFiltering_value));
            } else if (key.equals("pref_notification")) {
                backgroundExecutor.post(() -> preferencesUseCase.onNotificationSettingsChanged(sharedPreferences.getBoolean(key, true), SettingsFragment.this));
            } else if (key.equals("end_recording")) {
                // List entries store numbers as text; for example, "5" is parsed to 5 before it
                // reaches the use case.
                backgroundExecutor.post(() -> preferencesUseCase.onEndRecordingSettingsChanged(Integer.valueOf(sharedPreferences.getString(key, ""))));
            } else if (key.equals("keep_until")) {
                // Stored strings are matched to enum constants without regard to case by the
                // valueOfCaseInsensitive helpers.
                backgroundExecutor.post(() -> preferencesUseCase.onRecordingSettingsKeepUntilChanged(KeepUntil.valueOfCaseInsensitive(sharedPreferences.getString(key, ""))));
            } else if (key.equals("recording_time")) {
                backgroundExecutor.post(() -> preferencesUseCase.onRecordingSettingsTimeDomainChanged(TimeDomain.valueOfCaseInsensitive(sharedPreferences.getString(key, ""))));
            } else if (key.equals("recording_type")) {
                backgroundExecutor.post(() -> preferencesUseCase.onRecordingSettingsTypeChanged(FirstRun.valueOfCaseInsensitive(sharedPreferences.getString(key, ""))));
            } else if (key.equals("ccTextFont")) {
                // Closed caption handlers receive this fragment, so they can call back into
                // updatePreview with the new format.
                backgroundExecutor.post(() -> preferencesClosedCaptionUseCase.onCCTextFontChanged(sharedPreferences.getString(key, ""), SettingsFragment.this));
            } else if (key.equals("ccTextSizeMultiplier")) {
                // Size multipliers are stored as text; for example, "1.5" parses to 1.5f.
                backgroundExecutor.post(() -> preferencesClosedCaptionUseCase.onCCTextSizeMultiplierChanged(Float.parseFloat(sharedPreferences.getString(key, "0.0")), SettingsFragment.this));
            } else if (key.equals("ccTextColor")) {
                // Colors are stored as the hex strings that presentPreferences writes, and are
                // mapped back to resource ids through colorMap.
                backgroundExecutor.post(() -> preferencesClosedCaptionUseCase.onCCTextColorIdChanged(resolveResIdColor(sharedPreferences.getString(key, "")), SettingsFragment.this));
            } else if (key.equals("ccBackgroundColor")) {
                backgroundExecutor.post(() -> preferencesClosedCaptionUseCase.onCCBackgroundColorIdChanged(resolveResIdColor(sharedPreferences.getString(key, "")), SettingsFragment.this));
            } else if (key.equals("ccBackgroundOpacity")) {
                // Opacity and edge values are stored as decimal strings. The edge value is the
                // enum ordinal that presentPreferences writes.
                backgroundExecutor.post(() -> preferencesClosedCaptionUseCase.onCCBackgroundOpacityChanged(Integer.parseInt(sharedPreferences.getString(key, "1")), SettingsFragment.this));
            } else if (key.equals("ccTextOpacity")) {
                backgroundExecutor.post(() -> preferencesClosedCaptionUseCase.onCCTextOpacityChanged(Integer.parseInt(sharedPreferences.getString(key, "")), SettingsFragment.this));
            } else if (key.equals("ccTextEdge")) {
                backgroundExecutor.post(() -> preferencesClosedCaptionUseCase.onCCTextEdgeIdChanged(Integer.parseInt(sharedPreferences.getString(key, "")), SettingsFragment.this));
            } else if (key.equals("ccTextHighlightColor")) {
                backgroundExecutor.post(() -> preferencesClosedCaptionUseCase.onCCTextHighlightColorIdChanged(resolveResIdColor(sharedPreferences.getString(key, "")), SettingsFragment.this));
            } else if (key.equals("ccTextHighlightOpacity")) {
                backgroundExecutor.post(() -> preferencesClosedCaptionUseCase.onCCTextHighlightOpacityChanged(Integer.parseInt(sharedPreferences.getString(key, "")), SettingsFragment.this));
            } else if (key.equals("newrelic_username")) {
                // From here on, the hidden feature branches call their use case directly on the
                // calling thread instead of posting to the executor.
                hiddenFeaturesUseCase.onNewRelicUsernameChanged(sharedPreferences.getString(key, ""), getResources().getString(R.string.newrelic_attribute_username));
            } else if (key.equals("override_zipcode")) {
                String zipCode = sharedPreferences.getString(key, "");
                hiddenFeaturesUseCase.onLiveTvZipCodeChanged(zipCode);

                // Several branches copy the new value into the preference summary, so the screen
                // shows it without being reloaded.
                findPreference(key).setSummary(zipCode);
            } else if (key.equals("home_page_debug_flag")) {
                int flag = Integer.valueOf(sharedPreferences.getString(key, "0"));
                hiddenFeaturesUseCase.onHomePageDebugFileChanged(flag);

                findPreference(key).setSummary(Integer.toString(flag));
            } else if (key.equals("defaultToHomePageInterval")) {
                long defaultToHomePageIntervalVal = Long.valueOf(sharedPreferences.getString(key, "86400000"));
                hiddenFeaturesUseCase.onHomePageDefaultIntervalChanged(defaultToHomePageIntervalVal);
            } else if (key.equals("second_screen_apps_staged_apps_check")) {
                boolean isEnabled = sharedPreferences.getBoolean(key, false);
                hiddenFeaturesUseCase.onStagedAppsEnabledChanged(isEnabled);
            } else if (key.equals("second_screen_apps_american_express_test_check")) {
                boolean isEnabled = sharedPreferences.getBoolean(key, false);
                hiddenFeaturesUseCase.onSponsoredAppAmericanExpressTestEnabledChanged(isEnabled);
            } else if (key.equals("quickplay_server_list")) {
                hiddenFeaturesUseCase.onQuickPlayServerChanged(sharedPreferences.getString(key, getString(R.string.quickplay_config_prod)));
            } else if (key.equals("ucm_server_list")) {
                hiddenFeaturesUseCase.onUCMServerChanged(sharedPreferences.getString(key, getString(R.string.ucm_service_url)));
            } else if (key.equals("tguard_remember_id_check")) {
                hiddenFeaturesUseCase.onRememberTGuardTokenChanged(sharedPreferences.getBoolean(key, true));
            } else if (key.equals("server_version_list")) {
                hiddenFeaturesUseCase.onMRAWebServerVersionChanged(sharedPreferences.getString(key, getString(R.string.web_service_version)));

                findPreference(key).setSummary(sharedPreferences.getString(key, getString(R.string.web_service_version)));
            } else if (key.equals("server_list")) {
                String serverUrl = sharedPreferences.getString(key, getString(R.string.web_service_url));

                // Choosing "Custom" only enables the custom URL field; the server changes when
                // that field is saved, which the next branch handles. Any other choice disables
                // the field and applies the chosen URL at once.
                if (serverUrl.equals("Custom")) {
                    findPreference(CUSTOM_SERVER_URL).setEnabled(true);
                } else {
                    findPreference(CUSTOM_SERVER_URL).setEnabled(false);

                    hiddenFeaturesUseCase.onMRAWebServerChanged(serverUrl);
                }
            } else if (key.equals(CUSTOM_SERVER_URL)) {
                // The built-in web service URL is the default used when no custom value is stored.
                String customServerUrl = sharedPreferences.getString(key, getString(R.string.web_service_url));
                hiddenFeaturesUseCase.onMRAWebServerChanged(customServerUrl);
            } else if (key.equals("sponsored_data_http_response_code")) {
                // Each sponsored data value is passed on as a string and echoed in its summary.
                // The literal defaults apply only when the key is missing.
                String value = sharedPreferences.getString(key, "200");
                hiddenFeaturesUseCase.onSetSponsorshipDataHttpResponseCodeChanged(value);

                findPreference(key).setSummary(value);
            } else if (key.equals("sponsored_data_set_xtfaccess_header")) {
                String value = sharedPreferences.getString(key, "yes");
                hiddenFeaturesUseCase.onSetSponsorshipDataeXtfaccessChanged(value);

                findPreference(key).setSummary(value);
            } else if (key.equals("sponsored_data_set_xtfstatus_header")) {
                String value = sharedPreferences.getString(key, "16");
                hiddenFeaturesUseCase.onSetSponsorshipDataXtfstatusChanged(value);

                findPreference(key).setSummary(value);
            } else if (key.equals("sponsored_data_debug_check")) {
                boolean value = sharedPreferences.getBoolean(key, false);
                hiddenFeaturesUseCase.onSetSponsorshipDataDebugCheckChanged(value);
            } else if (key.equals("sponsored_data_check_xtfaccess_header")) {
                String value = sharedPreferences.getString(key, "yes");
                hiddenFeaturesUseCase.onCheckSponsorshipDataXtfaccessChanged(value);

                findPreference(key).setSummary(value);
            } else if (key.equals("sponsored_data_check_xtfstatus_header")) {
                String value = sharedPreferences.getString(key, "4");
                hiddenFeaturesUseCase.onCheckSponsorshipDataXtfstatusChanged(value);

                findPreference(key).setSummary(value);
            } else if (key.equals("still_watching_debug")) {
                // Writes static fields of StillWatchingMonitor directly. The change is therefore
                // process-wide and is not routed through any use case.
                StillWatchingMonitor.ENABLED = sharedPreferences.getBoolean(key, false);
            } else if (key.equals("still_watching_live_time_interval")) {
                // The stored text is multiplied by 1000, so the default "10" gives 10000. The
                // product fits in an int only for stored values up to 2147483.
                StillWatchingMonitor.LIVE_TIMEOUT_INTERVAL = Integer.valueOf(sharedPreferences.getString(key, "10")) * 1000;
            } else if (key.equals("still_watching_vod_time_interval")) {
                StillWatchingMonitor.VOD_TIMEOUT_INTERVAL = Integer.valueOf(sharedPreferences.getString(key, "10")) * 1000;
            } else if (key.equals("still_watching_message_display_time_interval")) {
                StillWatchingMonitor.MESSAGE_TIMEOUT_INTERVAL = Integer.valueOf(sharedPreferences.getString(key, "10")) * 1000;
            } else if (key.equals("still_watching_wifi_enabled")) {
                StillWatchingMonitor.IS_WIFI_ENABLED = sharedPreferences.getBoolean(key, false);
            } else if (key.equals("update_popular_trending")) {
                long updatePopularTrendingInterval = Long.valueOf(sharedPreferences.getString(key, "86400000"));
                hiddenFeaturesUseCase.onPopularTrendingUpdateChange(updatePopularTrendingInterval);
            } else if (key.equals("watched_list_ftu_debug")) {
                boolean watchedFtuDebug = sharedPreferences.getBoolean(key, false);
                // Copies the value into the injected preferences under the same key.
                _prefs.edit().putBoolean("watched_list_ftu_debug", watchedFtuDebug).apply();
            } else if (key.equals("watched_number_of_days")) {
                int watchedNumberOfDays = Integer.valueOf(sharedPreferences.getString(key, "0"));
                hiddenFeaturesUseCase.onNumOfDaysWatchedChanged(watchedNumberOfDays);
            } else if (key.equals("show_vod_popularity")) {
                boolean showVodPopularityOnFlipZipCard = sharedPreferences.getBoolean(key, false);
                hiddenFeaturesUseCase.onShowVODPopularityChange(showVodPopularityOnFlipZipCard);
            } else if (key.equals("disable_roaming_check")) {
                // Unlike the other debug switches, this one defaults to true when the key is
                // missing.
                boolean disableRoamingCheck = sharedPreferences.getBoolean(key, true);
                hiddenFeaturesUseCase.onCheckRoamingChange(disableRoamingCheck);
            }
        }
    }

    // Refreshes the parental controls state whenever they are updated
    @Subscribe
    public void onParentalControlsUpdatedReceivedEvent(ParentalControlsUpdated parentalControlsUpdatedReceivedEvent) {
        // Bus subscribers receive events only while this fragment is registered, which is between
        // onResume and onPause.
        settingsUseCase.onParentalControlsUpdatedReceivedEvent(SettingsFragment.this);
    }

    @Subscribe
    public void onPinEntryResult(ParentalControlPinDialogFragment.PinResult result) {
        // The PIN check result goes to the use case. It can answer through
        // presentParentalControlPinEnteredCorrectly or
        // presentParentalControlPinEnteredIncorrectly.
        settingsUseCase.onParentalControlPinEntry(result.getResult(), SettingsFragment.this);
    }

    @Subscribe
    public void onNewPinEntryResult(ParentalControlPinCreationDialogFragment.NewPinResult newPinResult) {
        // Only the new PIN is forwarded; no screen change follows here.
        settingsUseCase.onParentalControlNewPinEntry(newPinResult.getPin());
    }

    /**
     * Opens the parental controls subscreen through the host activity, which must implement the
     * library's OnPreferenceStartScreenCallback. The screen is found by key in this fragment's
     * hierarchy.
     */
    @Override
    public void presentParentalControlPinEnteredCorrectly() {
        ((OnPreferenceStartScreenCallback) getActivity()).onPreferenceStartScreen(SettingsFragment.this, (PreferenceScreen) findPreference("parental_controls"));
    }

    @Override
    public void presentParentalControlPinEnteredIncorrectly() {
        Toast.makeText(getContext(), R.string.parental_controls_invalid_pin_entry, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void presentParentalControlsPinDialog() {
        // The child fragment manager ties the PIN dialog to this fragment's lifecycle, under its
        // own tag.
        FragmentManager fragmentManager = getChildFragmentManager();

        ParentalControlPinDialogFragment fragment =
                ParentalControlPinDialogFragment.newInstance();
        fragment.show(fragmentManager, DIALOG_TAG_PARENTAL_CONTROL_PIN);
    }

    @Override
    public void presentParentalControlsPinCreationDialog() {
        FragmentManager fragmentManager = getChildFragmentManager();

        ParentalControlPinCreationDialogFragment fragment =
                ParentalControlPinCreationDialogFragment.newInstance();
        fragment.show(fragmentManager, DIALOG_TAG_PARENTAL_CONTROL_SET_PIN);
    }

    @Override
    public void presentHiddenFeaturesDisabled() {
        // Needs the screen that holds the hidden_features entry, because findPreference returns
        // null on other screens.
        findPreference("hidden_features").setVisible(false);
    }

    @Override
    public void presentLogSending() {
        // Posted to the UI thread because the log sending starts from the executor. The dialog is
        // registered under the shared progress tag, which the success, failure and count callbacks
        // look up.
        runOnUiThread(() -> {
            IndeterminateProgressDialogFragment fragment =
                    IndeterminateProgressDialogFragment.newInstance(R.string.settings_support_sendLog_progressDialog_message_text,
                            false,
                            true);
            FragmentManager fm = getChildFragmentManager();
            fragment.show(fm, INDETERMINATE_PROGRESS_DIALOG_TAG);
        });
    }

    @Override
    public void presentSendLogFailed() {
        runOnUiThread(() -> {
            Toast.makeText(getContext(), R.string.send_log_error, Toast.LENGTH_LONG).show();

            // Finds the dialog by the shared tag, so presentLogSending must have shown it first.
            DialogFragment fragment = (DialogFragment) SettingsFragment.this.getChildFragmentManager().findFragmentByTag(INDETERMINATE_PROGRESS_DIALOG_TAG);
            fragment.dismiss();
        });
    }

    @Override
    public void presentLogSentSuccessfully() {
        runOnUiThread(() -> {
            Toast.makeText(getContext(), R.string.send_log_success, Toast.LENGTH_LONG).show();

            DialogFragment fragment = (DialogFragment) SettingsFragment.this.getChildFragmentManager().findFragmentByTag(INDETERMINATE_PROGRESS_DIALOG_TAG);
            fragment.dismiss();
        });
    }

    @Override
    public void presentUpdateLogSendingFileCount(int logCount) {
        runOnUiThread(() -> {
            IndeterminateProgressDialogFragment fragment =
                    (IndeterminateProgressDialogFragment) SettingsFragment.this.getChildFragmentManager().findFragmentByTag(INDETERMINATE_PROGRESS_DIALOG_TAG);
            // Example: with logCount 3, the message is formatted from send_log_progress with the
            // value 3.
            fragment.setMessage(R.string.send_log_progress, logCount);
        });
    }

    private void showFAQDialog() {
        // Uses the activity's fragment manager, unlike the other dialogs here. Any earlier FAQ
        // dialog is removed in the same transaction, so only one is shown.
        FragmentTransaction fragmentTransaction =
                getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prevFaqDialog = getActivity().getSupportFragmentManager().findFragmentByTag(USER_FAQ_DIALOG);
        if (prevFaqDialog != null) {
            fragmentTransaction.remove(prevFaqDialog);
        }
        // The back stack entry lets Back undo the whole transaction. show() commits this
        // transaction.
        fragmentTransaction.addToBackStack(null);

        FAQDialogFragment faqDialogFragment = FAQDialogFragment.newInstance();
        faqDialogFragment.show(fragmentTransaction, USER_FAQ_DIALOG);
    }

    @Override
    public void hideParentalControlsScreen() {
        // Hides the entry rather than removing it, so it keeps its place in the screen.
        findPreference("parental_controls").setVisible(false);
    }

    @Override
    public void hideNotificationsScreen() {
        findPreference("notifications").setVisible(false);
    }

    @Override
    public void hideNielsenScreen() {
        findPreference("settings_nielsen_screen").setVisible(false);
    }

    @Override
    public void presentHDFilteringState(boolean state) {
        // Controls whether the switch can be changed, not whether it is on.
        findPreference("hdFiltering").setEnabled(state);
    }

    /**
     * Runs the runnable on the UI thread, unless the activity is gone or finishing.
     */
    protected void runOnUiThread(Runnable r) {
        // Activity.runOnUiThread runs the task at once when already on the UI thread, and posts it
        // otherwise.
        final FragmentActivity activity = getActivity();

        // A null activity means the fragment is detached. The task is then dropped silently, as it
        // is for a finishing activity.
        if (activity == null) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(r);
    }


    /**
     * Turns the switch on, puts a spinner row in all three categories, and then fetches the
     * subscriptions on the executor. Each category is replaced when its
     * present*NotificationSubscription callback arrives.
     */
    @Override
    public void presentNotificationSettingEnabled() {
        ((SwitchPreferenceCompat)findPreference("pref_notification")).setChecked(true);
        clearPreviousResults();
        backgroundExecutor.post(() -> preferencesUseCase.retrieveNotificationSubscriptions(SettingsFragment.this));
    }

    @Override
    public void presentNotificationSettingDisabled() {
        ((SwitchPreferenceCompat)findPreference("pref_notification")).setChecked(false);

        // Empty lists make each category show its single no-notifications row.
        updateEpgNotificationSubscriptions(new ArrayList<>());
        updateVodNotificationSubscriptions(new ArrayList<>());
        updateTeamNotificationSubscriptions(new ArrayList<>());
    }

    @Override
    public void presentEpgNotificationSubscription(List<EPGNotificationSettings> results) {
        // Closes any loading dialog opened by a remove action before the category is rebuilt.
        dismissLoadingDialog();
        updateEpgNotificationSubscriptions(results);
    }

    @Override
    public void presentVodNotificationSubscription(List<VODNotificationSettings> results) {
        dismissLoadingDialog();
        updateVodNotificationSubscriptions(results);
    }

    @Override
    public void presentTeamNotificationSubscription(List<TeamNotificationSettings> results) {
        dismissLoadingDialog();
        updateTeamNotificationSubscriptions(results);
    }

    @Override
    public void presentNotificationSubscriptionFailed() {
        dismissLoadingDialog();
    }

    private void updateEpgNotificationSubscriptions(List<EPGNotificationSettings> results){
        runOnUiThread(() -> {
            // Falls back to a lookup when this callback arrives before initNotificationsPrefScreen
            // has set the field.
            if (epgNotificationSettingsList == null) {
                epgNotificationSettingsList = (PreferenceCategory)findPreference("pref_notification_list");
            }
            // Remove old entries before adding new ones
            epgNotificationSettingsList.removeAll();

            // An empty list shows one text row. A nonempty list is sorted in place by title, with
            // case-sensitive ordering, which also changes the caller's list.
            if (results.size() <= 0) {
                epgNotificationSettingsList.addItemFromInflater(createEmptyPreference(false /* isProgress */, R.string.notification_settings_no_notifications));
            } else {
                // sort the list before adding items
                Collections.sort(results, EPGNotificationSettings.orderByTitleCaseSensitiveAscending);

                for (EPGNotificationSettings notificationSetting : results) {
                    epgNotificationSettingsList.addItemFromInflater(createEPGPreference(notificationSetting));
                }
            }
        });
    }

    private void updateVodNotificationSubscriptions(List<VODNotificationSettings> results) {
        runOnUiThread(() -> {
            if (vodNotificationSettingsList == null) {
                vodNotificationSettingsList = (PreferenceCategory)findPreference("pref_notification_list_vod");
            }
            // Remove old entries before adding new ones
            vodNotificationSettingsList.removeAll();

            if (results.size() <= 0) {
                vodNotificationSettingsList.addItemFromInflater(createEmptyPreference(false /* isProgress */, R.string.notification_settings_no_notifications));
            } else {
                // sort the list before adding items
                Collections.sort(results, VODNotificationSettings.orderByTitleCaseSensitiveAscending);

                for (VODNotificationSettings notificationSetting : results) {
                    vodNotificationSettingsList.addItemFromInflater(createVodPreference(notificationSetting));
                }
            }
        });
    }

    private void updateTeamNotificationSubscriptions(List<TeamNotificationSettings> results) {
        runOnUiThread(() -> {
            if (teamNotificationSettingsList == null) {
                teamNotificationSettingsList = (PreferenceCategory)findPreference("pref_notification_list_teams");
            }
            // Remove old entries before adding new ones
            teamNotificationSettingsList.removeAll();

            // Team rows keep the order of the given list; they are not sorted like the EPG and VOD
            // rows.
            if (results.size() == 0) {
                teamNotificationSettingsList.addItemFromInflater(createEmptyPreference(false /* isProgress */, R.string.notification_settings_no_notifications));
            } else {
                for (TeamNotificationSettings notificationSetting : results) {
                    teamNotificationSettingsList.addItemFromInflater(createTeamPreference(notificationSetting));
                }
            }
        });
    }

    /**
     * Each EPG row carries its title and series id and reports removal to the shared EPG listener
     * below.
     */
    private PreferencesNotificationPreference createEPGPreference(@NonNull EPGNotificationSettings epgNotificationSettings) {
        PreferencesNotificationPreference preferencesNotificationPreference = new PreferencesNotificationPreference(getContext());
        preferencesNotificationPreference.setEpgNotificationSettingsParams(epgNotificationSettings.getTitle(), epgNotificationSettings.getSeriesId(), epgNotificationPreferenceListener);
        preferencesNotificationPreference.setSubTitle(getActivity().getString(R.string.notification_settings_new_epg_episodes));

        return preferencesNotificationPreference;
    }

    private PreferencesNotificationPreference createVodPreference(@NonNull VODNotificationSettings vodNotificationSettings) {
        PreferencesNotificationPreference preferencesNotificationPreference = new PreferencesNotificationPreference(getActivity());
        // VOD rows also carry the network id, because removing one needs both the network id and
        // the series id.
        preferencesNotificationPreference.setVoaNotificationSettingsParams(vodNotificationSettings.getTitle(), vodNotificationSettings.getVodSeriesId(), vodNotificationSettings.getNetworkId(), vodNotificationPreferenceListener);
        preferencesNotificationPreference.setSubTitle(getActivity().getString(R.string.notification_settings_new_vod_episodes));

        return preferencesNotificationPreference;
    }

    private PreferencesNotificationPreference createTeamPreference(@NonNull TeamNotificationSettings teamNotificationSettings) {
        PreferencesNotificationPreference preferencesNotificationPreference = new PreferencesNotificationPreference(getActivity());
        // Team rows carry the team id and name and report removal to the teams listener.
        preferencesNotificationPreference.setTeamNotificationSettingsParams(teamNotificationSettings.getNameID(), teamNotificationSettings.getName(), teamsNotificationPreferenceListener);
        preferencesNotificationPreference.setSubTitle(getActivity().getString(R.string.notification_settings_new_team_games));

        return preferencesNotificationPreference;
    }

    /**
     * The loading dialog opens on the calling thread, which must be the UI thread since
     * presentLoadingDialog does not post. The removal then runs on the executor.
     */
    private PreferencesNotificationPreference.EPGNotificationPreferenceListener epgNotificationPreferenceListener = new PreferencesNotificationPreference.EPGNotificationPreferenceListener() {
        @Override
        public void onRemove(int seriesId) {
            presentLoadingDialog();
            backgroundExecutor.post(() -> preferencesUseCase.removeEPGNotificationSubscription(seriesId, SettingsFragment.this) );
        }
    };

    /**
     * Same flow for VOD rows, passing the network id together with the series id.
     */
    private PreferencesNotificationPreference.VODNotificationPreferenceListener vodNotificationPreferenceListener = new PreferencesNotificationPreference.VODNotificationPreferenceListener() {
        @Override
        public void onRemove(String networkId, int seriesId) {
            presentLoadingDialog();
            backgroundExecutor.post(() -> preferencesUseCase.removeVodNotificationSubscription(networkId, seriesId, SettingsFragment.this));
        }
    };

    /**
     * Same flow for team rows, keyed by the team id.
     */
    private PreferencesNotificationPreference.TeamsNotificationPreferenceListener teamsNotificationPreferenceListener = new PreferencesNotificationPreference.TeamsNotificationPreferenceListener() {
        @Override
        public void onRemove(int teamId) {
            presentLoadingDialog();
            backgroundExecutor.post(() -> preferencesUseCase.removeTeamsNotificationSubscription(teamId, SettingsFragment.this));
        }
    };

    /**
     * Reads the three category fields directly, with no lazy lookup, so
     * initNotificationsPrefScreen must have run first.
     */
    private void clearPreviousResults() {
        runOnUiThread(() -> {
            epgNotificationSettingsList.removeAll();
            // 0 is passed because a loading row shows a spinner and never reads the text id.
            epgNotificationSettingsList.addItemFromInflater(createEmptyPreference(true /* isProgress */, 0));

            vodNotificationSettingsList.removeAll();
            vodNotificationSettingsList.addItemFromInflater(createEmptyPreference(true /* isProgress */, 0));

            teamNotificationSettingsList.removeAll();
            teamNotificationSettingsList.addItemFromInflater(createEmptyPreference(true /* isProgress */, 0));
        });
    }

    /**
     * A loading row shows only the progress indicator. Any other row shows the given string
     * resource as its title.
     */
    private NotificationEmptyPreference createEmptyPreference(boolean isLoading, int emptyTextResourceId) {
        NotificationEmptyPreference emptyPreference = new NotificationEmptyPreference(getActivity());
        if (isLoading) {
            emptyPreference.setProgressVisible(true);
        } else {
            emptyPreference.setTitle(emptyTextResourceId);
        }

        return emptyPreference;
    }

    /**
     * Shares INDETERMINATE_PROGRESS_DIALOG_TAG with the log sending dialog, so
     * dismissLoadingDialog closes whichever of the two is showing under that tag.
     */
    final void presentLoadingDialog() {
        IndeterminateProgressDialogFragment fragment =
                IndeterminateProgressDialogFragment.newInstance(R.string.loading);
        FragmentManager fm = getChildFragmentManager();
        fragment.show(fm, INDETERMINATE_PROGRESS_DIALOG_TAG);
    }

    private void dismissLoadingDialog() {
        runOnUiThread(() -> {
            DialogFragment fragment = (DialogFragment) getChildFragmentManager()
                    .findFragmentByTag(INDETERMINATE_PROGRESS_DIALOG_TAG);
            // The lookup may find nothing, for example when a list arrives with no remove action
            // before it. A null result is therefore skipped.
            if(fragment != null) {
                fragment.dismiss();
            }
        });
    }

    @Override
    public void presentParentalControlsAccountsSettingsPreferences(@NonNull PreferencesParentalControlsAccountsSettingsPresentationModel model){
        // Both account groups are built from the same model, master first and then the sub
        // accounts.
        presentMasterAccountsPreferences(model);
        presentSubAccountsPreferences(model);
    }

    private void presentMasterAccountsPreferences(@NonNull PreferencesParentalControlsAccountsSettingsPresentationModel model){
        // Adds the master row only while the category is empty, so repeated callbacks do not add
        // it twice.
        if(masterAccountCategory.getPreferenceCount() == 0) {
            String masterAccountUserId = model.getMasterAccountUserId();
            Preference masterAccountPreference = new Preference(getContext()); //Not an editable option, no need for a Two States Preference UI
            masterAccountPreference.setTitle(masterAccountUserId);
            masterAccountPreference.setKey(PARENTAL_CONTROL_ACCOUNT_SETTING_KEY);
            setAccountPreferenceOnClick(masterAccountUserId, masterAccountPreference);
            masterAccountCategory.addPreference(masterAccountPreference);
        }

    }

    private void presentSubAccountsPreferences(@NonNull PreferencesParentalControlsAccountsSettingsPresentationModel model){
        // Sub accounts are added only into an empty category, and only when the model has a list;
        // a null list leaves the category empty.
        if(subAccountsCategory.getPreferenceCount() == 0 && model.getSubAccounts() != null) {
            for (ParentalControl subAccount: model.getSubAccounts()) {
                Preference subAccountPreference = new Preference(getContext());
                subAccountPreference.setTitle(subAccount.getUserId());
                subAccountPreference.setKey(PARENTAL_CONTROL_ACCOUNT_SETTING_KEY);
                // Suspended accounts still get a row and a click handler; only the summary marks
                // them.
                if(subAccount.isAccountSuspended()) {
                    subAccountPreference.setSummary(R.string.parental_controls_account_suspended);
                }
                setAccountPreferenceOnClick(subAccount.getUserId(), subAccountPreference);
                subAccountsCategory.addPreference(subAccountPreference);
            }
        }
    }

    private void setAccountPreferenceOnClick(final String userId, final Preference preference){
        preference.setOnPreferenceClickListener(clickedPreference -> {
            // If the host does not implement the callback, returning false leaves the click to the
            // default handling.
            if (getActivity() instanceof PreferenceFragmentCompat.OnPreferenceStartFragmentCallback) {
                // Each click builds a new detail fragment for the captured user id.
                PreferenceFragmentCompat fragment = PreferencesParentalControlsFragment.newInstance(userId);
                return ((PreferenceFragmentCompat.OnPreferenceStartFragmentCallback) getActivity()).onPreferenceStartFragment(fragment, clickedPreference);
            }
            return false;
        });
    }

    @Override
    public void presentChangePinCodePreferences(final String passwordHash){
        // Only attaches a click listener here. The captured hash is handed to a new dialog on
        // every click.
        Preference changePinCodePreference = findPreference("change_pin_preference");
        changePinCodePreference.setOnPreferenceClickListener(clickedPreference -> {
            Log.d(TAG, "Clicked on change pin preference");

            PasswordEntryDialogFragment editDialog = new PasswordEntryDialogFragment();
            editDialog.setPasswordHash(passwordHash);
            // Shown with this fragment's own fragment manager and TAG, not with the child manager
            // that the PIN dialogs use.
            editDialog.show(SettingsFragment.this.getFragmentManager(), TAG);
            return true;
        });
    }

    @Override
    public void hideChangePinCodePreferences(){
        // Removes the pin_management category from the parental controls screen outright, rather
        // than hiding it like the entries above.
        PreferenceScreen parentalControlsScreen = ((PreferenceScreen) findPreference("parental_controls"));
        parentalControlsScreen.removePreference( (PreferenceCategory) findPreference("pin_management"));
    }

    @Override
    public void presentRemoteConnectorLogsSent() {
        Toast.makeText(getActivity(), R.string.ucm_log_send_toast, Toast.LENGTH_LONG).show();
    }

    @Override
    public void presentLogsCopiedSuccessfully() {
        Toast.makeText(getActivity(), R.string.logs_copied_successfully, Toast.LENGTH_LONG).show();
    }

    @Override
    public void presentUpdatedSummaryFields(int debugFlag, String zipCode, Set<String> aspectRatio) {
        // Updates summaries only; the stored values stay unchanged. For standard sets, the aspect
        // ratios appear in bracketed, comma-separated form.
        findPreference("home_page_debug_flag").setSummary(Integer.toString(debugFlag));
        findPreference("override_zipcode").setSummary(zipCode);
        findPreference("channel_type").setSummary(aspectRatio.toString());
    }

    @Override
    public void presentUpdatedWebServerFields(String serverVersion) {
        findPreference("server_version_list").setSummary(serverVersion);
    }

    @Override
    public void presentUpdatedSponsorshipSummaryFields(int setSponsorshipHttpResponseCode, String setSponsorshipHeaderXTFAccess, int setSponsorshipHeaderXTFStatus, String checkSponsorshipHeaderXTFAccess, int checkSponsorshipHeaderXTFStatus) {
        // Integers are turned into text for the summaries; for example, a response code of 200
        // shows as "200".
        findPreference("sponsored_data_http_response_code").setSummary(Integer.toString(setSponsorshipHttpResponseCode));
        findPreference("sponsored_data_set_xtfaccess_header").setSummary(setSponsorshipHeaderXTFAccess);
        findPreference("sponsored_data_set_xtfstatus_header").setSummary(Integer.toString(setSponsorshipHeaderXTFStatus));
        findPreference("sponsored_data_check_xtfaccess_header").setSummary(checkSponsorshipHeaderXTFAccess);
        findPreference("sponsored_data_check_xtfstatus_header").setSummary(Integer.toString(checkSponsorshipHeaderXTFStatus));
    }

    /**
     * Copies each caption setting into its list preference, in the format the change handler
     * parses back: colors as hex strings, numbers as decimal text and edge as its enum ordinal.
     * ListPreference.setValue persists the value, so a change made while the listener is
     * registered is also reported to onSharedPreferenceChanged.
     */
    @Override
    public void presentPreferences(PreferencesClosedCaptionPresentationModel presentationModel) {
        ((ClosedCaptionPreviewPreference)findPreference("cc_preview")).applyClosedCaptionFormat(presentationModel);
        ((ListPreference)findPreference("ccTextFont")).setValue(presentationModel.getTextFont());
        ((ListPreference)findPreference("ccTextSizeMultiplier")).setValue(String.valueOf(presentationModel.getTextSizeMultiplier()));
        ((ListPreference)findPreference("ccTextColor")).setValue(resolveHexStringFromColorResId(presentationModel.getTextColor()));
        ((ListPreference)findPreference("ccBackgroundColor")).setValue(resolveHexStringFromColorResId(presentationModel.getBackgroundColor()));
        ((ListPreference)findPreference("ccBackgroundOpacity")).setValue(String.valueOf(presentationModel.getBackgroundOpacity()));
        ((ListPreference)findPreference("ccTextOpacity")).setValue(String.valueOf(presentationModel.getTextOpacity()));
        ((ListPreference)findPreference("ccTextEdge")).setValue(String.valueOf(presentationModel.getTextEdge().ordinal()));
        ((ListPreference)findPreference("ccTextHighlightColor")).setValue(resolveHexStringFromColorResId(presentationModel.getTextHighlightColor()));
        ((ListPreference)findPreference("ccTextHighlightOpacity")).setValue(String.valueOf(presentationModel.getTextHighlightOpacity()));
    }

    /**
     * Integer.toHexString drops leading zeros, so 0xFFFF0000 gives "#FFFF0000" while 0x0000FF00
     * gives "#FF00". colorMap is built with this same function, so keys and stored values match.
     */
    private String resolveHexStringFromColorResId(int colorResId) {
        return "#" + Integer.toHexString(resolveColor(colorResId)).toUpperCase();
    }

    /**
     * Unboxes the value from the map, so the string must be one that
     * resolveHexStringFromColorResId produced for a palette color.
     */
    private int resolveResIdColor(String colorHexString) {
        return colorMap.get(colorHexString);
    }

    private int resolveColor(@ColorRes int colorResId) {
        // API 23 and later use the theme-aware overload with no theme; older versions use the
        // single-argument call.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? getResources().getColor(colorResId, null) : getResources().getColor(colorResId);
    }

    @Override
    public void updatePreview(final PreferencesClosedCaptionPresentationModel presentationModel) {
        // Runs on the UI thread so the use case may call it from the executor. Only the preview is
        // redrawn; the list values are left unchanged.
        runOnUiThread(() -> ((ClosedCaptionPreviewPreference)findPreference("cc_preview")).applyClosedCaptionFormat(presentationModel));
    }
}
