/*
 * Declares the parental control operations for a service location. These load the account settings
 * and current controls, handle changes to movie and TV rating levels, locked live channels and
 * content toggles, and reset the locked channels or a whole account. They also clear the home page
 * cache, refresh VOD content, copy master preferences to sub-accounts and show the PIN change
 * screen. Calls that report results take a presenter, while the toggle handlers take only the
 * location id and the new checked state.
 */
package com.att.android.uverse.tablet.usecase.settings.preferences;

import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesParentalControlsAccountsSettingsPresenter;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesParentalControlsLockedChannelsPresenter;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesParentalControlsMovieRatingPresenter;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesParentalControlsPresenter;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesParentalControlsTvRatingPresenter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The definitions of public use cases for Parental Controls presentation.
 * <p/>
 * Use cases should contain only non-android specific input parameters.
 */
public interface PreferencesParentalControlsUseCase {

    void retrieveParentalControlsAccountsSettings(PreferencesParentalControlsAccountsSettingsPresenter presenter);

    void retrieveParentalControls(String serviceLocationId, PreferencesParentalControlsPresenter presenter);

    /**
     * Ratings arrive as a list of integer levels together with the location they apply to; results
     * go to the movie rating presenter.
     */
    void onMovieRatingsChanged(PreferencesParentalControlsMovieRatingPresenter presenter, ArrayList<Integer> movieRatings, String serviceLocationId);

    /**
     * Locked channels are given as a list of string pids for the given service location.
     */
    void onLockedLiveChannelsChanged(PreferencesParentalControlsLockedChannelsPresenter presenter, ArrayList<String> pids, String serviceLocationId);

    void onLockedLiveChannelsReset(String serviceLocationId, PreferencesParentalControlsLockedChannelsPresenter presenter);

    /**
     * Unlike the other toggles, this one takes a boxed Boolean, so null can be passed.
     */
    void onParentalControlsLockLiveTVChanged(String serviceLocationId, Boolean isChecked);

    void onParentalControlsOnDemandContentChanged(String serviceLocationId, boolean isChecked);

    void onParentalControlsMatureContentChanged(String serviceLocationId, boolean isChecked);

    void onParentalControlsUnratedContentForAccountChanged(String serviceLocationId, boolean isChecked);

    void onResetPreferencesForAccount(final String serviceLocationId, final PreferencesParentalControlsPresenter presenter);

    void onTvRatingControlLevelChanged(PreferencesParentalControlsTvRatingPresenter presenter, ArrayList<Integer> tvRatingControlLevelValues, String serviceLocationId);

    void clearHomePageContentCache();

    void refreshVODContent();

    void applyMasterPreferencesToSubAccounts();

    void showChangePinCodePreferences(PreferencesParentalControlsAccountsSettingsPresenter presenter);

    /**
     * Immutable carrier for one account id, set in the constructor and exposed only through its
     * getter. It implements Serializable so it can be used wherever Java serialization is
     * required.
     */
    class ParentalControlUseCaseArgs implements Serializable {
        private final String accountId;

        public ParentalControlUseCaseArgs(String accountId) {
            this.accountId = accountId;
        }

        public String getAccountId() {
            return accountId;
        }
    }
}
