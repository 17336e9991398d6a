/*
 * Implements the parental-controls settings use case. Handlers take an account id and values from
 * the settings screen and write them through the shared ParentalControlsController. Rating and
 * locked-channel edits also persist with updateParentalControls and then give the presenter they
 * were passed a model rebuilt from the same ParentalControl record. Lookup, reset and the accounts
 * screen run the other way: they read a record and turn it into a presentation model, or into the
 * no-account view when there is none. Every collaborator comes from one dependencies holder fixed
 * in the constructor. Mature-content changes also clear the guide and home-page caches.
 */
package com.att.android.uverse.tablet.usecase.settings.preferences;

import android.text.TextUtils;

import com.att.android.uverse.BaseChannel;
import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.ParentalControl;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.mra.AuthenticationStateManager;
import com.att.android.uverse.tablet.ChannelsManager;
import com.att.android.uverse.tablet.ChannelsManagerInitializationException;
import com.att.android.uverse.tablet.ParentalControlsController;
import com.att.android.uverse.tablet.activities.home.HomePageContentCache;
import com.att.android.uverse.tablet.caches.EPGCache;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesParentalControlsAccountsSettingsPresentationModel;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesParentalControlsAccountsSettingsPresenter;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesParentalControlsLockedChannelsPresenter;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesParentalControlsMovieRatingPresenter;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesParentalControlsPresentationModel;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesParentalControlsPresenter;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesParentalControlsTvRatingPresenter;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.tablet.vod.VODDatabaseDownloader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PreferencesParentalControlsUseCaseImpl implements PreferencesParentalControlsUseCase {

    private static final String TAG = "PreferencesParentalControlsUseCaseImpl";
    /**
     * Single holder of every collaborator, assigned once in the constructor and read by each
     * method below, directly or through the private helpers.
     */
    private PreferencesParentalControlsImplDependencies dependencies;

    public PreferencesParentalControlsUseCaseImpl(PreferencesParentalControlsImplDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public void showChangePinCodePreferences(PreferencesParentalControlsAccountsSettingsPresenter presenter) {
        // The PIN change screen is offered only when the signed-in member's own record exists and
        // is a master account, and it is pre-filled with the member password hash. A missing
        // record or a sub account hides the screen.
        if (isMasterAccount()) {
            presenter.presentChangePinCodePreferences(getMemberPasswordHash());
        } else {
            presenter.hideChangePinCodePreferences();
        }
    }

    @Override
    public void onParentalControlsMatureContentChanged(String userId, boolean lockMatureContent) {
        // The flag is stored first, then the EPG cache and the home-page cache are cleared, so
        // cached content built under the previous mature-content setting is dropped.
        dependencies.parentalControlsController
                .setLockMatureContentFlagForAccount(userId, lockMatureContent);
        dependencies.epgCache.clearEPGCache();
        clearHomePageContentCache();
    }

    @Override
    public void onParentalControlsUnratedContentForAccountChanged(String accountId,
                                                                        boolean lockUnratedContent) {
        // Unlike the rating and channel handlers further down, this handler and the live TV and
        // on-demand ones call the controller and nothing else. They do not call
        // updateParentalControls and do not refresh a presenter.
        dependencies.parentalControlsController.lockUnratedContentForAccount(accountId,
                lockUnratedContent);
    }

    @Override
    public void onParentalControlsLockLiveTVChanged(String accountId, Boolean lockLiveTV) {
        dependencies.parentalControlsController.setSubLiveEnabledForAccount(accountId, lockLiveTV);
    }

    @Override
    public void onParentalControlsOnDemandContentChanged(String accountId, boolean lockOnDemandContent) {
        dependencies.parentalControlsController.lockOnDemandContentForAccount(accountId, lockOnDemandContent);
    }

    @Override
    public void onResetPreferencesForAccount(String userId, PreferencesParentalControlsPresenter preferencesParentalControlsFragment) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one goes straight to the
        // no-account view without touching the controller.
        if (TextUtils.isEmpty(userId)) {
            preferencesParentalControlsFragment.presentNoAccount();
            return;
        }
        // The controller hands back the record after the reset. A null result means it holds no
        // account for this id, and that is shown the same way as an empty id.
        ParentalControl parentalControl = dependencies.parentalControlsController.resetPreferencesForAccount(userId);

        if (parentalControl == null) {
            preferencesParentalControlsFragment.presentNoAccount();
        } else {
            // The reset values are presented first, then the master or sub-account variant, chosen
            // by the record's own isMasterAccount flag rather than by the signed-in member.
            preferencesParentalControlsFragment.presentResetPreferences(
                    getPreferencesParentalControlsPresentationModel(parentalControl));

            if (parentalControl.isMasterAccount()) {
                preferencesParentalControlsFragment.presentMasterAccount();
            } else {
                preferencesParentalControlsFragment.presentSubAccount();
            }
        }
    }

    @Override
    public void onTvRatingControlLevelChanged(PreferencesParentalControlsTvRatingPresenter presenter,
                                                                         ArrayList<Integer> tvRatingControlLevel,
                                                                            String accountId) {
        // The four edit handlers share one pattern: fetch the record by id, change it in place,
        // persist with updateParentalControls, then rebuild the model from the same changed
        // record. accountId must resolve to an existing record here, because the result is used
        // directly.
        ParentalControl parentalControl = dependencies.parentalControlsController.getAccountById(accountId);
        parentalControl.setTvRatingControlLevel(tvRatingControlLevel);
        dependencies.parentalControlsController.updateParentalControls();
        // The model is built after the save, so the presenter sees the stored values together with
        // the recomputed counts and labels.
        presenter.presentTvRatingControlLevelChanged(
                getPreferencesParentalControlsPresentationModel(parentalControl));
    }

    @Override
    public void onLockedLiveChannelsReset(String accountId,
                                               PreferencesParentalControlsLockedChannelsPresenter presenter) {
        ParentalControl parentalControl = dependencies.parentalControlsController.getAccountById(accountId);
        // A reset is a fresh empty list of blocked channels, saved and presented like any other
        // edit.
        parentalControl.setBlockedChannels(new ArrayList<>());
        dependencies.parentalControlsController.updateParentalControls();
        presenter.presentLockedChannelChanged(
                getPreferencesParentalControlsPresentationModel(parentalControl));
    }

    @Override
    public void onLockedLiveChannelsChanged(PreferencesParentalControlsLockedChannelsPresenter presenter,
                                                 ArrayList<String> lockedLiveChannelIds,
                                                 String accountId) {
        ParentalControl parentalControl = dependencies.parentalControlsController.getAccountById(accountId);
        parentalControl.setBlockedChannels(lockedLiveChannelIds);
        dependencies.parentalControlsController.updateParentalControls();
        presenter.presentLockedChannelChanged(
                getPreferencesParentalControlsPresentationModel(parentalControl));
    }

    @Override
    public void onMovieRatingsChanged(PreferencesParentalControlsMovieRatingPresenter presenter,
                                                                   ArrayList<Integer> movieRatings,
                                                                     String accountId) {
        ParentalControl parentalControl = dependencies.parentalControlsController.getAccountById(accountId);
        // The movie rating levels arrive as the list of integers chosen on screen and are set on
        // the record before the save.
        parentalControl.setMovieRatingControlLevel(movieRatings);
        dependencies.parentalControlsController.updateParentalControls();
        presenter.presentMovieRatingsChanged(
                getPreferencesParentalControlsPresentationModel(parentalControl));
    }

    @Override
    public void retrieveParentalControlsAccountsSettings(PreferencesParentalControlsAccountsSettingsPresenter presenter) {
        // The master user id and the sub-account list are read fresh from the controller on each
        // call, so the screen reflects the current accounts.
        presenter.presentParentalControlsAccountsSettingsPreferences(
                new PreferencesParentalControlsAccountsSettingsPresentationModel.Builder()
                .setMasterAccountUserId(getMasterAccountUserId())
                .setSubAccounts(getSubAccounts())
                .build()
        );
    }

    private String getMemberPasswordHash() {
        return dependencies.authManager.getMemberPasswordHash();
    }

    private List<ParentalControl> getSubAccounts() {
        return dependencies.parentalControlsController.getSubAccounts();
    }

    private String getMasterAccountUserId() {
        // When there is no master account this returns an empty string, so the builder is never
        // given null.
        ParentalControl masterAccount = dependencies.parentalControlsController.getMasterAccount();

        return masterAccount != null ? masterAccount.getUserId() : "";
    }

    /**
     * Both branches build the same model from the record, and only the live channel list differs.
     * If the channels manager throws ChannelsManagerInitializationException, the error is logged
     * and an empty channel list is used, so the account's settings still reach the screen.
     */
    private PreferencesParentalControlsPresentationModel getPreferencesParentalControlsPresentationModel(
            ParentalControl parentalControl) {
        try {
            List<BaseChannel> channels;
            // With HD filtering on, the list is the HD channels plus the SD channels that have no
            // HD equivalent. With it off, it is the plain live channel list.
            if( dependencies.appSettingsManager.isHDFilteringActive() ) {
                channels = dependencies.channelsManager.getLiveHDAndSDWithoutHDEquivalentChannels();
            }
            else {
                channels = dependencies.channelsManager.getLiveChannels();
            }

            // Lock live TV and lock on demand are stored on the record as "enabled" flags, so the
            // model takes their negations. Text values such as counts and rating levels are
            // resolved against the application context.
            return new PreferencesParentalControlsPresentationModel.Builder()
                    .setShouldFilterMatureContent(parentalControl.shouldFilterMatureContent())
                    .setShouldAllowNoRatingContent(!parentalControl.isNoRatingContentAllowed())
                    .setTvRatingControlLevel(parentalControl.getTvRatingControlLevel(ContextUtils.getAppContext()))
                    .setMovieRatingControlLevel(parentalControl.getMovieRatingControlLevel(ContextUtils.getAppContext()))
                    .setLiveChannels(channels)
                    .setCurrentAccountBlockedChannelsCount(dependencies.parentalControlsController
                            .currentAccountBlockedChannelsCountString(ContextUtils.getAppContext(), parentalControl))
                    .setShouldLockLiveTv(!parentalControl.isSubLiveEnabled())
                    .setShouldLockOnDemand(!parentalControl.isSubVodEnabled())
                    .setBlockedChannelsCount(parentalControl.getBlockedChannelsCountString(ContextUtils.getAppContext()))
                    .setLockedTvRatings(parentalControl.getLockedTvRatings())
                    .setLockedMovieRatings(parentalControl.getLockedMovieRatings())
                    .setBlockedLiveChannels(parentalControl.getBlockedChannels())
                    .setMasterControlApplyToSubAccountsText(dependencies.parentalControlsController
                            .masterControlApplyToSubAccountsText(ContextUtils.getAppContext()))
                    .build();

        } catch (ChannelsManagerInitializationException e) {
            ExceptionLogger.logException(e);
            // Collections.emptyList is immutable, so code receiving this model must not add
            // channels to it.
            List<BaseChannel> emptyLiveChannelsList = Collections.emptyList();
            return new PreferencesParentalControlsPresentationModel.Builder()
                    .setShouldFilterMatureContent(parentalControl.shouldFilterMatureContent())
                    .setShouldAllowNoRatingContent(!parentalControl.isNoRatingContentAllowed())
                    .setTvRatingControlLevel(parentalControl.getTvRatingControlLevel(ContextUtils.getAppContext()))
                    .setMovieRatingControlLevel(parentalControl.getMovieRatingControlLevel(ContextUtils.getAppContext()))
                    .setLiveChannels(emptyLiveChannelsList)
                    .setCurrentAccountBlockedChannelsCount(dependencies.parentalControlsController
                            .currentAccountBlockedChannelsCountString(ContextUtils.getAppContext(), parentalControl))
                    .setShouldLockLiveTv(!parentalControl.isSubLiveEnabled())
                    .setShouldLockOnDemand(!parentalControl.isSubVodEnabled())
                    .setBlockedChannelsCount(parentalControl.getBlockedChannelsCountString(ContextUtils.getAppContext()))
                    .setLockedTvRatings(parentalControl.getLockedTvRatings())
                    .setLockedMovieRatings(parentalControl.getLockedMovieRatings())
                    .setBlockedLiveChannels(parentalControl.getBlockedChannels())
                    .setMasterControlApplyToSubAccountsText(dependencies.parentalControlsController
                            .masterControlApplyToSubAccountsText(ContextUtils.getAppContext()))
                    .build();
        }
    }

    @Override
    public void retrieveParentalControls(String userId, PreferencesParentalControlsPresenter presenter) {
        // Follows the same flow as onResetPreferencesForAccount, but reads the current record
        // instead of resetting it.
        if (TextUtils.isEmpty(userId)) {
            presenter.presentNoAccount();
            return;
        }

        ParentalControl parentalControl = dependencies.parentalControlsController.getAccountById(userId);

        if (parentalControl == null) {
            presenter.presentNoAccount();
        } else {
            presenter.presentParentalControlsPreferences(
                    getPreferencesParentalControlsPresentationModel(parentalControl));

            if (parentalControl.isMasterAccount()) {
                presenter.presentMasterAccount();
            } else {
                presenter.presentSubAccount();
            }
        }
    }

    private boolean isMasterAccount() {
        ParentalControl parentalControl;
        // Looks up the record of the signed-in member id. No record counts as not master, so the
        // check never dereferences null.
        parentalControl = dependencies.parentalControlsController.getAccountById(dependencies.authManager.getMemberID());

        return parentalControl != null && parentalControl.isMasterAccount();
    }

    @Override
    public void applyMasterPreferencesToSubAccounts() {
        // The controller copies the master account's settings onto the sub accounts.
        dependencies.parentalControlsController.applyMasterPreferencesToSubAccounts();
    }

    @Override
    public void clearHomePageContentCache() {
        // Exposed publicly so that callers, as well as the mature-content handler above, can force
        // the home page to rebuild.
        dependencies.homePageContentCache.clear();
    }

    @Override
    public void refreshVODContent() {
        long lastUpdated = dependencies.appSettingsManager.getVODCatalogLastUpdated();
        // Forces a VOD catalog download, passing the last-updated timestamp stored in app
        // settings.
        dependencies.vodDatabaseDownloader.forceDownload(lastUpdated);
    }

    /**
     * Bundle of the seven collaborators, passed whole into the use case. The fields are final and
     * private, and the outer class reads them directly.
     */
    public static class PreferencesParentalControlsImplDependencies {

        private final ParentalControlsController parentalControlsController;
        private final AuthenticationStateManager authManager;
        private final HomePageContentCache homePageContentCache;
        private final EPGCache epgCache;
        private final VODDatabaseDownloader vodDatabaseDownloader;
        private final ChannelsManager channelsManager;
        private final AppSettingsManager appSettingsManager;

        public PreferencesParentalControlsImplDependencies(ParentalControlsController parentalControlsController,
                                                           AuthenticationStateManager authManager,
                                                           HomePageContentCache homePageContentCache,
                                                           EPGCache epgCache,
                                                           VODDatabaseDownloader vodDatabaseDownloader,
                                                           ChannelsManager channelsManager,
                                                           AppSettingsManager appSettingsManager
        ) {
            this.parentalControlsController = parentalControlsController;
            this.authManager = authManager;
            this.homePageContentCache = homePageContentCache;
            this.epgCache = epgCache;
            this.vodDatabaseDownloader = vodDatabaseDownloader;
            this.channelsManager = channelsManager;
            this.appSettingsManager = appSettingsManager;
        }
    }
}
