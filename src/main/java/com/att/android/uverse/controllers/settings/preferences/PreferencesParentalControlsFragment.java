/*
 * Shows and edits the parental-control settings of one account, with a use case doing the work and
 * this fragment acting as its presenter. newInstance stores the account id in the arguments.
 * onAttach injects dependencies and obtains the use case and a background executor.
 * onCreatePreferences inflates the XML, looks up every preference and asks the use case to
 * retrieve the controls. The use case then calls back the present* methods, which fill in values,
 * attach change listeners and hide the rows that do not apply to a master or sub account. While
 * started, a bus event re-runs retrieval, and the rating and channel rows open custom dialog
 * fragments built from the stored presentation model.
 */
package com.att.android.uverse.controllers.settings.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.view.View;

import com.att.android.uverse.R;
import com.att.android.uverse.analytics.INewRelicWrapper;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutor;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.event.ParentalControlsUpdated;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.usecase.settings.preferences.PreferencesParentalControlsUseCase;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesParentalControlsPresentationModel;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesParentalControlsPresenter;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import roboguice.RoboGuice;

public class PreferencesParentalControlsFragment extends PreferenceFragmentCompat implements PreferencesParentalControlsPresenter {

    /**
     * Also names the background executor taken in onAttach.
     */
    public static final String TAG = PreferencesParentalControlsFragment.class.getSimpleName();

    /**
     * Bundle key under which newInstance stores the serializable use case arguments.
     */
    public static final String USECASE_ARGS = "USECASE_ARGS";

    @Inject
    private UseCaseProvider useCaseProvider;
    /**
     * Obtained in onAttach; retrieval, reset and every change listener go through it.
     */
    private PreferencesParentalControlsUseCase preferencesParentalControlsUseCase;
    /**
     * Named after TAG and released in onDestroy; only used to run refreshVODContent off the
     * calling thread.
     */
    private BackgroundExecutor backgroundExecutor;

    @Inject
    private BackgroundExecutorProvider backgroundExecutorProvider;

    @Inject
    private Bus bus;

    @Inject
    private INewRelicWrapper newRelicWrapper;

    private PreferenceScreen preferenceScreen;
    private AccountResetPreference resetPreference;
    private SwitchPreferenceCompat lockMatureContent;
    private SwitchPreferenceCompat lockUnratedContent;
    private SwitchPreferenceCompat lockLiveTv;
    private SwitchPreferenceCompat lockOnDemandContent;
    private MovieRatingsListDialogPreference lockMovieRatings;
    private TVRatingsListDialogPreference lockTvRatings;
    private LockedChannelsListDialogPreference lockChannels;
    private Preference applyToSubAccounts;

    /**
     * Read from the arguments in onCreatePreferences and passed with every use case call.
     */
    private String accountId;
    private PreferenceCategory applyPreferenceCategory;
    /**
     * Null until presentParentalControlsPreferences runs; onDisplayPreferenceDialog reads the
     * locked ratings and channel lists from it.
     */
    private PreferencesParentalControlsPresentationModel preferencesParentalControlsPresentationModel;

    /**
     * Creates the fragment for the given account ID, passed on as use case arguments.
     * @param accountId
     * @return
     */
    public static PreferenceFragmentCompat newInstance(String accountId) {
        // The account id travels in a serializable arguments object, so a fragment recreated by
        // the system gets it back from the same bundle.
        PreferenceFragmentCompat fragment = new PreferencesParentalControlsFragment();
        Bundle args = new Bundle();
        args.putSerializable(USECASE_ARGS, new PreferencesParentalControlsUseCase.ParentalControlUseCaseArgs(accountId));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Must come first, because the next two lines read the injected provider fields.
        RoboGuice.injectMembers(context, this);
        this.backgroundExecutor = this.backgroundExecutorProvider.getBackgroundExecutor(TAG);
        this.preferencesParentalControlsUseCase = this.useCaseProvider.getUseCase(PreferencesParentalControlsUseCase.class);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        // Must run before initPreferences, since findPreference can only find keys from this XML.
        addPreferencesFromResource(R.xml.parental_controls);

        Bundle argumentBundle = getArguments();
        // Relies on the arguments set by newInstance; a fragment built another way has no such
        // entry.
        PreferencesParentalControlsUseCase.ParentalControlUseCaseArgs argument = (PreferencesParentalControlsUseCase.ParentalControlUseCaseArgs) argumentBundle.getSerializable(USECASE_ARGS);

        // Set before initPreferences, which shows this id in the reset row.
        this.accountId = argument.getAccountId();
        initPreferences();
        // Runs last, because the present* callbacks it triggers use the preference fields set just
        // above.
        retrievePreferences();
    }

    private void initPreferences(){
        // Each key must exist in parental_controls with the matching class, or the cast fails.
        this.preferenceScreen = (PreferenceScreen)findPreference("parental_control_screen");
        this.resetPreference = (AccountResetPreference)findPreference("account_reset");
        this.lockMatureContent = (SwitchPreferenceCompat)findPreference("mature_content");
        this.lockUnratedContent = (SwitchPreferenceCompat)findPreference("unrated_content");
        this.lockTvRatings = (TVRatingsListDialogPreference)findPreference("tv_ratings");
        this.lockMovieRatings = (MovieRatingsListDialogPreference)findPreference("movie_ratings");
        this.lockChannels = (LockedChannelsListDialogPreference)findPreference("lock_channels");
        this.lockLiveTv = (SwitchPreferenceCompat)findPreference("live_content");
        this.lockOnDemandContent = (SwitchPreferenceCompat)findPreference("on_demand_content");
        this.applyPreferenceCategory = (PreferenceCategory)findPreference("apply_preference_category");
        this.applyToSubAccounts = findPreference("apply_to_subaccounts");
        this.resetPreference.setTextView(this.accountId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the screen-time event that onPause closes with the screen name and current
        // orientation.
        this.newRelicWrapper.startEvent("UI_SCREEN_TIME");
    }

    @Override
    public void onPause() {
        super.onPause();
        this.newRelicWrapper.endScreenTimeEvent("(Settings/Preferences) Parental Controls", "", getOrientation());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so update events only reach the
        // fragment while it is started.
        this.bus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        this.bus.unregister(this);
    }

    /**
     * Wraps the use case's VOD refresh in a Runnable and posts it to the background executor.
     */
    private void refreshVODContent() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                PreferencesParentalControlsFragment.this.preferencesParentalControlsUseCase.refreshVODContent();
            }
        };

        this.backgroundExecutor.post(r);
    }

    /**
     * The fragment is passed as presenter, so the use case can report back through
     * presentResetPreferences.
     */
    private View.OnClickListener resetButtonClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesParentalControlsFragment.this.preferencesParentalControlsUseCase.onResetPreferencesForAccount(
                        PreferencesParentalControlsFragment.this.accountId,
                        PreferencesParentalControlsFragment.this);
            }
        };
    }

    private void retrievePreferences(){
        this.preferencesParentalControlsUseCase.retrieveParentalControls(this.accountId, this);
    }

    /**
     * Confirmation text comes from the presentation model; Yes applies the master settings to sub
     * accounts, No only closes the dialog. Returning true marks the click as handled.
     */
    private Preference.OnPreferenceClickListener shouldApplyToSubAccountsClickListener(final String masterControlApplyToSubAccountsText) {
        return new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                new AlertDialog.Builder(PreferencesParentalControlsFragment.this.getActivity())
                        .setTitle(R.string.parental_controls_duplicate_settings)
                        .setMessage(masterControlApplyToSubAccountsText)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {

                                PreferencesParentalControlsFragment.this.preferencesParentalControlsUseCase.applyMasterPreferencesToSubAccounts();
                            }})
                        .setNegativeButton(android.R.string.no, null).show();
                return true;
            }
        };
    }

    /**
     * Reports the tap, stores the new value and, unlike the other switches, refreshes VOD content.
     * Returning true lets the switch keep the new state.
     */
    private Preference.OnPreferenceChangeListener matureContentPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // A switch preference supplies a Boolean here, so the cast and unboxing hold.
            boolean shouldFilterMatureContent = (Boolean)newValue;
            PreferencesParentalControlsFragment.this.newRelicWrapper.reportUiButtonTapped(
                    "(Settings/Preferences) Parental Controls",
                    "Lock Mature Content",
                    "Lock Mature Content " + (shouldFilterMatureContent ? "ON" : "OFF"));

            PreferencesParentalControlsFragment.this.preferencesParentalControlsUseCase.onParentalControlsMatureContentChanged(
                    PreferencesParentalControlsFragment.this.accountId,
                    shouldFilterMatureContent);
            refreshVODContent();
            return true;
        }
    };

    /**
     * Reports the tap and forwards the new value; no VOD refresh follows.
     */
    private Preference.OnPreferenceChangeListener unratedContentPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            boolean shouldAllowUnratedContent = (Boolean)newValue;
            PreferencesParentalControlsFragment.this.newRelicWrapper.reportUiButtonTapped(
                    "(Settings/Preferences) Parental Controls",
                    "Lock Unrated Content",
                    "Lock Unrated Content " + (shouldAllowUnratedContent ? "ON" : "OFF"));

            PreferencesParentalControlsFragment.this.preferencesParentalControlsUseCase.onParentalControlsUnratedContentForAccountChanged(
                    PreferencesParentalControlsFragment.this.accountId,
                    shouldAllowUnratedContent);
            return true;
        }
    };

    /**
     * Forwards the new live TV lock value with no analytics report.
     */
    private Preference.OnPreferenceChangeListener lockLiveTvPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            Boolean lockLiveTv = (Boolean) newValue;
            PreferencesParentalControlsFragment.this.preferencesParentalControlsUseCase.onParentalControlsLockLiveTVChanged(
                    PreferencesParentalControlsFragment.this.accountId,
                    lockLiveTv);
            return true;
        }
    };

    /**
     * Forwards the new on-demand lock value with no analytics report.
     */
    private Preference.OnPreferenceChangeListener onDemandContentPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            boolean lockOnDemand = (Boolean)newValue;
            PreferencesParentalControlsFragment.this.preferencesParentalControlsUseCase.onParentalControlsOnDemandContentChanged(
                    PreferencesParentalControlsFragment.this.accountId,
                    lockOnDemand);
            return true;
        }
    };

    /**
     * Used for both the first presentation and a reset. setChecked does not call the change
     * listeners, so filling in values never sends them back to the use case.
     */
    private void populatePreferencesValues(PreferencesParentalControlsPresentationModel preferencesParentalControlsPresentationModel){
        this.lockMatureContent.setChecked(preferencesParentalControlsPresentationModel.shouldFilterMatureContent());
        this.lockUnratedContent.setChecked(preferencesParentalControlsPresentationModel.shouldAllowNoRatingContent());
        this.lockTvRatings.setSummary(preferencesParentalControlsPresentationModel.getTvRatingControlLevel());
        this.lockMovieRatings.setSummary(preferencesParentalControlsPresentationModel.getMovieRatingControlLevel());
        // The rating and channel rows only show a summary here; their selections are read from the
        // stored model when a dialog opens.
        this.lockChannels.setSummary(preferencesParentalControlsPresentationModel.getCurrentAccountBlockedChannelsCount());
        this.lockLiveTv.setChecked(preferencesParentalControlsPresentationModel.shouldLockLiveTv());
        this.lockOnDemandContent.setChecked(preferencesParentalControlsPresentationModel.shouldLockOnDemand());
    }

    /**
     * Until this runs, the switches have no listener, so toggles made before the model arrives are
     * not sent to the use case.
     */
    private void setPreferencesChangeListeners(PreferencesParentalControlsPresentationModel preferencesParentalControlsPresentationModel){
        this.resetPreference.setOnClickListener(resetButtonClickListener());
        this.applyToSubAccounts.setOnPreferenceClickListener(shouldApplyToSubAccountsClickListener(preferencesParentalControlsPresentationModel.getMasterControlApplyToSubAccountsText()));
        this.lockMatureContent.setOnPreferenceChangeListener(this.matureContentPreferenceChangeListener);
        this.lockUnratedContent.setOnPreferenceChangeListener(this.unratedContentPreferenceChangeListener);
        this.lockLiveTv.setOnPreferenceChangeListener(this.lockLiveTvPreferenceChangeListener);
        this.lockOnDemandContent.setOnPreferenceChangeListener(this.onDemandContentPreferenceChangeListener);
    }

    @Subscribe
    public void onParentalControlsReceivedEvent(ParentalControlsUpdated event) {
        // Any ParentalControlsUpdated event re-fetches the full settings, which presents the model
        // again.
        this.retrievePreferences();
    }

    @Override
    public void presentResetPreferences(PreferencesParentalControlsPresentationModel preferencesParentalControlsPresentationModel) {
        // Only refreshes values; the listeners and the stored model stay as they were.
        this.populatePreferencesValues(preferencesParentalControlsPresentationModel);
    }

    @Override
    public void presentNoAccount() {
        // Null once the fragment is detached, so there is then no back stack to pop.
        if(getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void presentMasterAccount() {
        // Master accounts do not show the live TV and on-demand switches.
        this.preferenceScreen.removePreference(this.lockLiveTv);
        this.preferenceScreen.removePreference(this.lockOnDemandContent);
    }

    @Override
    public void presentSubAccount() {
        // Sub accounts lose the whole category that holds the apply-to-sub-accounts row.
        this.preferenceScreen.removePreference(this.applyPreferenceCategory);
    }

    @Override
    public void presentParentalControlsPreferences(PreferencesParentalControlsPresentationModel preferencesParentalControlsPresentationModel) {
        // Kept for onDisplayPreferenceDialog, then listeners are attached before values are filled
        // in.
        this.preferencesParentalControlsPresentationModel = preferencesParentalControlsPresentationModel;
        this.setPreferencesChangeListeners(preferencesParentalControlsPresentationModel);
        this.populatePreferencesValues(preferencesParentalControlsPresentationModel);
    }

    @Override
    public void onDestroy() {
        // Releases the executor obtained in onAttach before the superclass tears down.
        this.backgroundExecutor.quit();
        super.onDestroy();
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {

        // Picks a dialog by preference key; each one gets the account id and data from the stored
        // model, so presentParentalControlsPreferences must have run first. Other dialog
        // preferences fall through to the default handling.
        DialogFragment f = null;
        if(preference.getKey().equals("tv_ratings")) {

            f = TvRatingsListDialogFragmentPreference.newInstance(preference, this.accountId, this.preferencesParentalControlsPresentationModel.getLockedTvRatings());

        } else if(preference.getKey().equals("movie_ratings")) {

            f = MovieRatingsListDialogFragmentPreference.newInstance(
                    preference,
                    this.accountId,
                    this.preferencesParentalControlsPresentationModel.getLockedMovieRatings());
        } else if(preference.getKey().equals("lock_channels")) {

            f = LockedChannelsListDialogFragmentPreference.newInstance(
                    preference,
                    this.accountId,
                    this.preferencesParentalControlsPresentationModel.getLiveChannels(),
                    this.preferencesParentalControlsPresentationModel.getBlockedLiveChannels());
        }

        if(f != null) {
            // Makes this fragment the dialog's target fragment.
            f.setTargetFragment(this, 0);
            // Uses the same tag string the support library uses for its own preference dialogs.
            f.show(getFragmentManager(), "android.support.v7.preference.PreferenceFragment.DIALOG");
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    protected String getOrientation() {
        // Configuration.ORIENTATION_PORTRAIT is 1; any other value, including undefined, is
        // reported as "Landscape".
        return (1 == ContextUtils.getAppContext().getResources().getConfiguration().orientation)? "Portrait" : "Landscape";
    }
}
