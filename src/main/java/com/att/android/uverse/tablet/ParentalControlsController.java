/*
 * Caches the account's parental-control settings fetched from the web service, answers restriction
 * checks against them, and sends edits back. While nothing is cached, the getters return null and
 * start a fetch. The setters change the cached account objects in place and then call
 * updateParentalControls, which sends the whole master and sub-account set. Fetches and saves run
 * as AsyncTasks on the injected executor with one list per kind: the first entry runs, later calls
 * cancel it and queue behind it, and when it ends the list is cleared and one fresh task is
 * started. Results and failures are posted on the event bus, and an out-of-sync event triggers a
 * refetch.
 */
package com.att.android.uverse.tablet;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.att.android.uverse.BaseChannel;
import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.ParentalControl;
import com.att.android.uverse.R;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.model.ShowStore;
import com.att.android.uverse.model.id.NonLinearChannelID;
import com.att.android.uverse.mra.AuthenticationStateManager;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAStatusCodeException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.mra.ParentalControlsResult;
import com.att.android.uverse.mra.json.SetParentalControlsJsonMRAResult;
import com.att.android.uverse.mra.json.SetParentalControlsResponseJson;
import com.att.android.uverse.tablet.caches.EPGCache;
import com.att.android.uverse.tablet.event.ParentalControlFetchFailedEvent;
import com.att.android.uverse.tablet.event.ParentalControlsOutOfSyncEvent;
import com.att.android.uverse.tablet.event.ParentalControlsUpdated;
import com.att.android.uverse.tablet.event.SetParentalControlsResponseEvent;
import com.att.android.uverse.tablet.mra.NetworkAsyncTaskWithError;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.TaskResult;
import com.att.android.uverse.util.UtilityContext;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The controller for managing parental controls
 */
@Singleton
@Instrumented
public class ParentalControlsController implements ParentalControlsProvider {

    public final static String TAG = "ParentalControlsController";

    /**
     * Retries allowed after the first failed fetch; with 10, a fetch makes at most 11 calls before
     * giving up.
     */
    private final static int REQUEST_TRIES = 10;

    private AppSettingsManager appSettingsManager;
    private ChannelsManager channelsManager;
    private EPGCache mEpgCache;
    private UtilityContext context;
    private MRAWebService webService;
    private Bus mBus;
    /**
     * Last fetched settings, null until the first fetch succeeds and again after invalidate. The
     * setters edit objects inside it and the save task sends its contents, so reads and writes
     * both go through it.
     */
    private ParentalControlsResult mParentalControlsResult;
    /**
     * Set when a save is rejected as out of sync, so the next successful fetch shows the
     * out-of-sync toast and clears the flag.
     */
    private boolean outOfSyncRefresh;
    /**
     * Works like outOfSyncRefresh, for a save rejected because of an invalid PIN.
     */
    private boolean invalidPinRefresh;
    /**
     * Becomes true on the first successful fetch; nothing here sets it back to false, not even
     * invalidate.
     */
    private boolean isInitialized;
    /**
     * Set by a failed fetch and cleared only by resetFailures; a later successful fetch leaves it
     * set.
     */
    private boolean initializationFailed;
    private ParentalControlsMatureContentManager parentalControlsMatureContentManager;
    private AuthenticationStateManager authenticationStateManager;

    /**
     * Save tasks. The entry at index 0 is the one that was executed; later entries only record
     * that more saves were asked for while it ran. They are never executed themselves, because
     * executeSetPendingAsyncTasks replaces them with one new task.
     */
    private ArrayList<AsyncTask<Void, Void, TaskResult<SetParentalControlsJsonMRAResult>>> mSetParentalControlTasks =
            new ArrayList<AsyncTask<Void, Void, TaskResult<SetParentalControlsJsonMRAResult>>>();

    /**
     * Fetch tasks, kept by the same scheme as mSetParentalControlTasks.
     */
    private ArrayList<AsyncTask<Void, Void, TaskResult<ParentalControlsResult>>> mFetchParentalControlsTasks =
            new ArrayList<AsyncTask<Void, Void, TaskResult<ParentalControlsResult>>>();

    @Inject
    ShowStore mShowStore;

    /**
     * Runs both task kinds through executeOnExecutor.
     */
    private Executor mExecutor;

    @Inject
    public ParentalControlsController(UtilityContext context, MRAWebService webService, Bus bus,
                                      ParentalControlsMatureContentManager parentalControlsMatureContentManager,
                                      AuthenticationStateManager authenticationStateManager,
                                      EPGCache cache, ChannelsManager channelsManager, AppSettingsManager appSettingsManager,
                                      Executor executor) {
        this.context = context;
        this.webService = webService;
        this.mBus = bus;
        this.parentalControlsMatureContentManager = parentalControlsMatureContentManager;
        this.authenticationStateManager = authenticationStateManager;
        this.mEpgCache = cache;
        this.channelsManager = channelsManager;
        this.appSettingsManager = appSettingsManager;
        this.mExecutor = executor;
        // Registering lets onParentalControlsOutOfSyncEvent receive events from the bus.
        mBus.register(this);
    }

    public void invalidate() {
        // After this, the next getter call returns null and starts a fetch; isInitialized is left
        // as it is.
        mParentalControlsResult = null;
    }

    public boolean hasParentalControls() {
        return mParentalControlsResult != null;
    }

    public String getCurrentAccountID() {
        return authenticationStateManager.getMemberID();
    }

    /*
    Wrapper Find current active Account
   */
    public ParentalControl getCurrentAccount() {
        return getAccountById(getCurrentAccountID());
    }

    /*
        Returns Master account, null indicates master account retrieval in progress
     */
    public ParentalControl getMasterAccount() {
        // This returns null until a fetch result is held, and each such call also starts a
        // fetch. Callers must handle null.
        if (mParentalControlsResult != null) {
            return mParentalControlsResult.getMasterUser();
        } else {
            // Response from SubAcc manager may have not arrived yet
            initialize();
        }
        return null;
    }

    public String getMasterPin() {
        String pin = null;
        // getMasterAccount is called up to four times. While nothing is cached, the first call
        // returns null and starts a fetch, and this method returns null.
        if ((getMasterAccount() != null) && (getMasterAccount().getPin() != null)) {
            Log.d(TAG, getMasterAccount().toString());
            pin = getMasterAccount().getPin();
        }
        return pin;
    }

    /*
        Use getter for retrieval - not to be accessed directly within the class
         */
    public List<ParentalControl> getSubAccounts() {
        if (mParentalControlsResult != null) {
            return mParentalControlsResult.getSubAccounts();
        } else {
            // Response from SubAcc manager may have not arrived yet
            initialize();
        }
        return null;
    }

    public ParentalControl getAccountById(String accountId) {
        // The master user gets the master account, any other user the first sub account
        if (authenticationStateManager.getUser().isMasterAccount()) {
            return getMasterAccount();
        } else {
            // CollectionUtils.isEmpty treats the null from an unloaded list as empty, so an
            // unloaded sub-account list gives null here.
            if (!CollectionUtils.isEmpty(getSubAccounts())) {
                return getSubAccounts().get(0);
            } else {
                return null;
            }
        }
    }

    /**
     * Linear search by user ID. It returns null when sub accounts are not loaded (which also
     * starts a fetch) or when no ID matches.
     */
    public ParentalControl getSubAccountById(String userId) {
        if (getSubAccounts() != null) {
            for (ParentalControl pc : getSubAccounts()) {
                if (pc.getUserId().equals(userId)) {
                    return pc;
                }
            }
        }
        return null;
    }

    public void setMasterAccountPin(String pin) {
        // Call only once settings are cached, since getMasterAccount returns null before that. The
        // new PIN is set on the cached object and then sent with the full settings.
        getMasterAccount().setPin(pin);
        updateParentalControls();
    }

    public void setLockMatureContentFlagForAccount(String accountId, boolean includeMature) {
        ParentalControl pc = getAccountById(accountId);
        if (pc != null) {
            // also update the parental control info
            pc.setFilterMatureContent(includeMature);
            // Send this up to the data model
            parentalControlsMatureContentManager.setFilterMatureContentForAccount(accountId, includeMature);
            updateParentalControls();
        }
    }

    public void lockUnratedContentForAccount(String accountId, boolean lock) {
        ParentalControl pc = getAccountById(accountId);
        if (pc != null) {
            // also update the parental control info
            if (lock) {
                // Locking unrated content means not allowing content without a rating, so the flag
                // is set to the inverse of lock.
                pc.setNoRatingContentAllowed(false);
            } else {
                pc.setNoRatingContentAllowed(true);
            }
            updateParentalControls();
        }
    }

    public void setSubLiveEnabledForAccount(String accountId, boolean EnableLiveTV) {
        ParentalControl pc = getAccountById(accountId);
        // Master accounts are skipped, so the live and VOD switches change only for sub accounts.
        if (pc != null && !pc.isMasterAccount()) {
            if (EnableLiveTV)
                pc.setSubLiveEnabled(false);
            else {
                pc.setSubLiveEnabled(true);
            }
            updateParentalControls();
        }
    }

    public void lockOnDemandContentForAccount(String accountId, boolean lockVOD) {
        ParentalControl pc = getAccountById(accountId);
        if (pc != null && !pc.isMasterAccount()) {
            // lockVOD true turns VOD off for the sub account; false turns it on.
            if (lockVOD)
                pc.setSubVodEnabled(false);
            else {
                pc.setSubVodEnabled(true);
            }
            updateParentalControls();
        }
    }

    public ParentalControl resetPreferencesForAccount(String accountId) {
        // pc must not be null. getAccountById returns null when nothing is cached, and the setters
        // below would then have no object to change.
        ParentalControl pc = getAccountById(accountId);
        // Defaults: mature content not filtered, unrated content allowed, no blocked channels, and
        // empty TV and movie rating lock lists.
        pc.setFilterMatureContent(false);
        pc.setNoRatingContentAllowed(true);
        pc.setBlockedChannels(new ArrayList<String>());
        pc.setTvRatingControlLevel(new ArrayList<Integer>());
        pc.setMovieRatingControlLevel(new ArrayList<Integer>());
        // Live and VOD access are reset to enabled for sub accounts only.
        if (!pc.isMasterAccount()) {
            pc.setSubLiveEnabled(true);
            pc.setSubVodEnabled(true);
        }
        updateParentalControls();
        // Returns the same cached object, already changed, while the save runs in the background.
        return pc;
    }

    //returns text that should go into the Label
    //returns the preferences set label iff any sub account has preferences set
    //returns the no preferences label otherwise
    public String masterControlApplyToSubAccountsText(Context context) {
        if (subAccountHasPreferencesSet()) {
            return context.getString(R.string.parental_controls_sub_account_has_preferences_set);
        } else {
            return context.getString(R.string.parental_controls_sub_account_has_no_preferences);
        }
    }

    // copies the master account preferences to every sub account
    public void applyMasterPreferencesToSubAccounts() {
        // Needs both master and sub accounts cached; each getter returns null and starts a fetch
        // otherwise.
        ParentalControl masterAccount = getMasterAccount();
        for (ParentalControl subAccount : getSubAccounts()) {
            // Copies the mature filter, the unrated rule, blocked channels and the TV and movie
            // rating locks; the sub accounts' live and VOD switches are left unchanged.
            subAccount.setFilterMatureContent(masterAccount.getFilterMatureContent());
            subAccount.setNoRatingContentAllowed(masterAccount.isNoRatingContentAllowed());
            subAccount.setBlockedChannels(masterAccount.getBlockedChannels());
            subAccount.setTvRatingControlLevel(masterAccount.getLockedTvRatings());
            subAccount.setMovieRatingControlLevel(masterAccount.getLockedMovieRatings());
        }
        // The toast is shown before the save is sent, so it does not mean the server accepted it;
        // a rejection is reported by SetParentalControls.onFail.
        Toast.makeText(context, R.string.parental_controls_sub_account_preferences_set, Toast.LENGTH_LONG).show();
        updateParentalControls();
    }

    private boolean subAccountHasPreferencesSet() {
        // Returns false while sub accounts are not loaded, since getSubAccounts returns null then.
        List<ParentalControl> subAccounts = getSubAccounts();
        if (subAccounts == null) {
            return false;
        }
        for (ParentalControl subAccount : subAccounts) {
            // One sub account with non-default preferences is enough, so the loop stops at the
            // first one found.
            if (!subAccount.hasDefaultSubAccountPreferences()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false when no account is cached for the user.
     */
    public boolean subLiveEnabledForAccount(String accountId) {
        ParentalControl pc = getAccountById(accountId);
        if (pc != null) {
            return pc.isSubLiveEnabled();
        }
        return false;
    }

    @Override
    public String getPin() {
        // The provider PIN is the master account's PIN, or null while that account is not loaded.
        return getMasterPin();
    }

    @Override
    public boolean subVODEnabledForAccount(String accountId) {
        ParentalControl pc = getAccountById(accountId);
        if (pc != null) {
            return pc.isSubVodEnabled();
        }
        return false;
    }

    public boolean liveEnabledForCurrentAccount() {
        // Without a signed-in member ID, live TV is reported as disabled.
        if (getCurrentAccountID() != null) {
            return subLiveEnabledForAccount(getCurrentAccountID());
        }
        return false;
    }

    public boolean vodEnabledForCurrentAccount() {
        if (getCurrentAccountID() != null) {
            return subVODEnabledForAccount(getCurrentAccountID());
        }
        return false;
    }

    @Override
    public boolean vodItemRestrictedForCurrentAccount(int rating) {
        // With no cached account, the item is treated as not restricted.
        ParentalControl pc = getCurrentAccount();
        if (pc == null) {
            return false;
        }

        /*
         * the rating is allowed only if the account's rating controls contain every control bit
         * the rating needs. Invert here to convert from allowed to blocked
         */
        return !ratingAllowed(rating, pc.getRatingControls());
    }

    /*
    Determines if a TV show has to be filtered for the current account
     */
    public boolean showRestrictedTVForCurrentAccount(EPGShowBroadcast epgShow) {
        // Uses the signed-in member ID. While settings are not loaded, the TV, movie and unrated
        // checks all return false.
        return showRestrictedTVForAccount(getCurrentAccountID(), epgShow);
    }

    /*
        Determines if a Movie Show has to be filtered for the current account
     */
    public boolean showRestrictedMovieForCurrentAccount(EPGShowBroadcast epgShow) {
        return showRestrictedMovieForAccount(getCurrentAccountID(), epgShow);
    }

    /*
        Determines if an unrated show is restricted for the current account
     */
    public boolean unratedShowBlockedForCurrentAccount(EPGShowBroadcast epgShow) {
        return unratedShowBlockedForAccount(getCurrentAccountID(), epgShow);
    }

    /**
     * Counts the channels in the current lineup that pc blocks and returns text for that count; pc
     * must not be null.
     */
    public String currentAccountBlockedChannelsCountString(Context context, ParentalControl pc) {
        String msg = context.getString(R.string.parental_controls_no_locked_channels);
        List<BaseChannel> channels;
        try {
            // With HD filtering on, counting runs over HD channels plus SD channels that have no
            // HD version; otherwise it runs over all live channels.
            if (appSettingsManager.isHDFilteringActive()) {
                channels = channelsManager.getLiveHDAndSDWithoutHDEquivalentChannels();
            } else {
                channels = channelsManager.getLiveChannels();
            }
        } catch (ChannelsManagerInitializationException e) {
            ExceptionLogger.logException(e);
            // If the channel lists cannot be loaded, the no-locked-channels text is returned, the
            // same as a count of zero.
            return msg;
        }
        int count = 0;

        for (BaseChannel channel : channels) {
            if (pc.isChannelBlocked(channel)) {
                ++count;
            }
        }

        // Example: three blocked channels in the lineup give the count string formatted with 3,
        // while zero keeps the default text.
        if (count > 0) {
            msg = context.getString(R.string.parental_controls_locked_channels_count, count);
        }
        return msg;
    }

    public boolean filterMatureShowForCurrentAccount(EPGShowBroadcast epgShow) {
        if (epgShow == null) {
            return false;
        }

        // A show is filtered only if the account filters mature content and the show carries
        // mature flags.
        return filterMatureContentForCurrentAccount()
                && epgShow.isIncludeMatureFlags();
    }

    public boolean filterMatureContentForCurrentAccount() {
        if (getCurrentAccount() != null) {
            return getCurrentAccount().shouldFilterMatureContent();
        }

        return false;
    }

    /*
    Determines if a TV show has to be filtered for a particular account
     */
    public boolean showRestrictedTVForAccount(String accountId, EPGShowBroadcast epgShow) {
        ParentalControl pc = getAccountById(accountId);
        if (pc != null && epgShow != null) {
            // tvRatingAllowed compares the show's rating with the account's rating control bits;
            // the result is inverted so true means restricted.
            return !epgShow.tvRatingAllowed(pc.getRatingControls());
        }

        return false;
    }

    /*
        Determines if a Movie Show has to be filtered for a particular account
     */
    public boolean showRestrictedMovieForAccount(String accountId, EPGShowBroadcast epgShow) {
        ParentalControl pc = getAccountById(accountId);
        if (pc != null && epgShow != null) {
            return !epgShow.movieRatingAllowed(pc.getRatingControls());
        }
        return false;
    }

    public boolean channelBlockedForCurrentAccount(BaseChannel channel) {
        if (channel == null) {
            return false;
        }

        return channelBlockedForAccount(getCurrentAccountID(),
                new NonLinearChannelID(channel.getExtLiveChannelID()));
    }

    public boolean channelBlockedForCurrentAccount(NonLinearChannelID channelID) {
        return channelBlockedForAccount(getCurrentAccountID(), channelID);
    }

    public boolean channelBlockedForAccount(String accountId, NonLinearChannelID channelID) {
        ParentalControl pc = getAccountById(accountId);
        // Blocked channels are stored as decimal strings, so the ID is converted before the
        // lookup; for example, ID 205 matches the entry "205". IDs of zero or below never count as
        // blocked.
        return pc != null && channelID != null && channelID.getExtLiveChannelID() > 0 &&
                pc.getBlockedChannels().contains(Integer.toString(channelID.getExtLiveChannelID()));
    }

    public boolean unratedShowBlockedForAccount(String accountId, EPGShowBroadcast epgShow) {
        ParentalControl pc = getAccountById(accountId);
        // Blocked only when the show is unrated and the account does not allow content without a
        // rating.
        return pc != null && epgShow != null
                && epgShow.isUnrated()
                && !pc.isNoRatingContentAllowed();
    }

    // refetch parental controls when they are out of sync
    @Subscribe
    public void onParentalControlsOutOfSyncEvent(ParentalControlsOutOfSyncEvent event) {
        Log.d(TAG, "onParentalControlsOutOfSyncEvent()");
        // The refetched settings replace the cache and are posted as ParentalControlsUpdated.
        initialize();
    }

    /************************************************
     * ********** Public Async Update Methods *******
     * **********************************************
     */

    public void updateParentalControls() {
        Log.d(TAG, "updateParentalControls()");

        // A new task is built on every call. It reads the cached settings when it runs, so all
        // edits made before then go out together.
        AsyncTask<Void, Void, TaskResult<SetParentalControlsJsonMRAResult>> task =
                new SetParentalControls(context);

        // check to see if we already have SetParentalControl tasks running
        if (mSetParentalControlTasks.isEmpty()) {
            // With no save in flight, the task is recorded at index 0 and run.
            mSetParentalControlTasks.add(task);

            task.executeOnExecutor(mExecutor);
        } else {
            // one task is already running, cancel that and add this one to the queue
            mSetParentalControlTasks.get(0).cancel(true);
            // The queued task is never executed; it only makes the list longer than one. When the
            // cancelled task finishes, executeSetPendingAsyncTasks starts one fresh save, so
            // several calls in a row collapse into a single follow-up save.
            mSetParentalControlTasks.add(task);
        }
    }

    public void initialize() {
        Log.d(TAG, "initialize()");

        // Uses the same queue scheme as updateParentalControls. cancel(true) may interrupt the
        // running fetch's retry sleep, which ends that fetch.
        AsyncTask<Void, Void, TaskResult<ParentalControlsResult>> task = new FetchParentalControls(context);

        // check to see if we already have FetchParentalControls tasks running
        if (mFetchParentalControlsTasks.isEmpty()) {
            mFetchParentalControlsTasks.add(task);

            task.executeOnExecutor(mExecutor);
        } else {
            // one task is already running, cancel that and add this one to the queue
            mFetchParentalControlsTasks.get(0).cancel(true);
            mFetchParentalControlsTasks.add(task);
        }

    }

    public boolean isInitialized() {
        return isInitialized;
    }

    public boolean initializationFailed() {
        return initializationFailed;
    }

    public void resetFailures() {
        initializationFailed = false;
    }

    /************************************************
     * ********* Private Async Update Methods *******
     * **********************************************
     */

    private class SetParentalControls extends NetworkAsyncTaskWithError<Void, Void, SetParentalControlsJsonMRAResult> {

        public SetParentalControls(UtilityContext context) {
            super(context);
        }

        @Override
        protected SetParentalControlsJsonMRAResult tryInBackground(Void... params)
                throws Exception {

            // do not make the call if the task has been cancelled
            if (!isCancelled()) {
                Log.d(TAG, "SetParentalControls");

                // Sends the cached master account, sub accounts and last-update stamp. The stamp
                // is refreshed after each save, so the next save sends the current one.
                return webService.setParentalControls(mParentalControlsResult.getMasterUser(),
                        mParentalControlsResult.getSubAccounts(),
                        mParentalControlsResult.getPCLastUpdated());
            }

            // A task cancelled before it started sends nothing and returns null.
            return null;
        }

        @Override
        protected void onSucceed(SetParentalControlsJsonMRAResult result) {
            Log.d(TAG, "SetParentalControls onSucceed");

            SetParentalControlsResponseJson responseJson = result.getData();
            // Keeps the server's new last-update stamp for the next save.
            mParentalControlsResult.setPcLastUpdated(responseJson.getPcLastUpdated());

            mBus.post(new SetParentalControlsResponseEvent(result.getData()));

            // Refetches so the cache matches what the server stored, then lets any queued save
            // run.
            initialize();
            executeSetPendingAsyncTasks();
        }

        @Override
        protected void onFail(Exception e) {
            Log.d(TAG, "SetParentalControls onFail");
            if (e instanceof MRAStatusCodeException) {
                // Out-of-sync and invalid-PIN rejections refetch the settings and set a flag, so
                // their toast appears once the fresh settings arrive; other codes show a toast
                // right away.
                switch (((MRAStatusCodeException) e).getStatusCode()) {
                    case PARENTAL_CONTROLS_OUT_OF_SYNC:
                        outOfSyncRefresh = true;
                        initialize();
                        break;
                    case INVALID_PIN_NUMBER:
                        invalidPinRefresh = true;
                        initialize();
                        break;
                    case VOD_UNKNOWN_SUBACCOUNTS:
                        Toast.makeText(context, R.string.parental_controls_no_sub_account,
                                Toast.LENGTH_LONG).show();
                        break;
                    default:
                        Toast.makeText(context, R.string.parental_controls_unexpected_error,
                                Toast.LENGTH_LONG).show();
                        break;
                }
            } else {
                // Errors without a status code are only logged here; listeners still get the
                // failure event below.
                Log.d(TAG, "Set parental controls failed.", e);
            }

            mBus.post(new SetParentalControlsResponseEvent(e));

            executeSetPendingAsyncTasks();
        }

        @Override
        protected void onCancelled(TaskResult<SetParentalControlsJsonMRAResult> taskResult) {
            super.onCancelled(taskResult);

            Log.d(TAG, "SetParentalControls - onCancelled");

            // get last update time, so that future calls may use the correct time
            try {
                SetParentalControlsJsonMRAResult result = taskResult.getResult();
                SetParentalControlsResponseJson responseJson = result.getData();
                mParentalControlsResult.setPcLastUpdated(responseJson.getPcLastUpdated());
            } catch (Exception e) {
                Log.d(TAG, "onCancelled - failed to get SetParentalControls result");
                ExceptionLogger.logException(e);
            }

            executeSetPendingAsyncTasks();
        }

        private void executeSetPendingAsyncTasks() {
            // if we have more than one task to set parental controls, we will delete them first
            // and create a new task which should be last one who runs.
            if (mSetParentalControlTasks.size() > 1) {
                // Clearing first leaves the list empty, so updateParentalControls runs its task at
                // once instead of queueing it behind this one.
                mSetParentalControlTasks.clear();
                updateParentalControls();
            } else {
                // No call came in while this task ran, so the list is emptied and the next call
                // runs immediately.
                mSetParentalControlTasks.clear();
            }
        }
    }

    private class FetchParentalControls extends NetworkAsyncTaskWithError<Void, Void, ParentalControlsResult> {

        public FetchParentalControls(UtilityContext context) {
            super(context);
        }

        @Override
        protected ParentalControlsResult tryInBackground(Void... params) throws Exception {
            Log.d(TAG, "FetchParentalControls");
            // Retries only on MRAException, with a growing wait: 1 s after the first failure, 2 s
            // after the second, up to 10 s. That gives 11 calls and 55 s of waiting before the
            // error is rethrown. Any other exception ends the fetch at once.
            int tries = 0;
            while (true) {
                try {
                    return webService.getParentalControls();
                } catch (MRAException e) {
                    ExceptionLogger.logException(e);
                    if (++tries > REQUEST_TRIES) {
                        // Just throw in the case of a persistent error
                        Log.e(TAG, "Error getting parental controls.  Max Retries reached");
                        throw e;
                    }
                    // wait a little longer before each retry
                    Log.w(TAG, "Error getting parental controls.  Retrying (" + tries + ")");
                    long retrySleep = 1000 * tries;
                    // An interrupted sleep is logged and ends the fetch.
                    try {
                        Thread.sleep(retrySleep);
                    } catch (InterruptedException e1) {
                        ExceptionLogger.logException(e1);
                        throw e1;
                    }
                }
            }
        }

        @Override
        protected void onSucceed(ParentalControlsResult result) {
            Log.d(TAG, "FetchParentalControls onSucceed");

            // Replaces the cache. Later saves send this new result, not objects handed out from
            // the old one.
            mParentalControlsResult = result;

            // Shows toasts deferred from a rejected save, once each.
            if (outOfSyncRefresh) {
                Toast.makeText(context, R.string.parental_controls_out_of_sync_error, Toast.LENGTH_LONG).show();
                outOfSyncRefresh = false;
            }

            if (invalidPinRefresh) {
                Toast.makeText(context, R.string.parental_controls_set_pin_invalid_entry, Toast.LENGTH_LONG).show();
                invalidPinRefresh = false;
            }

            // since we just fetched fresh parental controls data,
            // let's clear the EPG cache to make sure whatever's left in the cache is not blocked
            mEpgCache.clearEPGCache();

            // Set before posting, so listeners already see the controller as initialized.
            isInitialized = true;
            mBus.post(new ParentalControlsUpdated(result));

            executeFetchPendingAsyncTasks();
        }

        @Override
        protected void onFail(Exception e) {
            Log.e(TAG, "Failed to fetch parental controls", e);
            mBus.post(new ParentalControlFetchFailedEvent(e));
            // The cached settings are left as they were.
            initializationFailed = true;

            executeFetchPendingAsyncTasks();
        }

        @Override
        protected void onCancelled(TaskResult<ParentalControlsResult> taskResult) {
            Log.d(TAG, "FetchParentalControls cancelled");

            // keep whatever result the cancelled task got
            try {
                // A task cancelled mid-request may still hold a result, which then becomes the
                // cache. If reading it fails, the error is logged and the cache is kept; no EPG
                // clear or update event follows in either case.
                mParentalControlsResult = taskResult.getResult();
            } catch (Exception e) {
                Log.d(TAG, "onCancelled - failed to get getParentalControls result");
                ExceptionLogger.logException(e);
            }

            executeFetchPendingAsyncTasks();
        }

        private void executeFetchPendingAsyncTasks() {
            // if we have more than one task to get parental controls, we will delete them first
            // and create a new task which should be last one who runs.
            if (mFetchParentalControlsTasks.size() > 1) {
                // As in executeSetPendingAsyncTasks, clearing first lets initialize run one new
                // fetch at once.
                mFetchParentalControlsTasks.clear();
                initialize();

            } else {
                mFetchParentalControlsTasks.clear();
            }
        }
    }

    /*
     * A rating is allowed when every masked control bit it needs
     * is also set in the account's rating controls
     */
    private boolean ratingAllowed(int ratingAllowedByShow, int ratingControlsForAccount) {
        // Only the bits inside the mask are compared; the rating's other bits are ignored.
        long ratingAllowedForShowMask = ratingAllowedByShow & 0x7EFF00;
        // Keeps the account's bits that the show also needs. Example: the show needs 0x300 and the
        // account has 0x100; 0x100 & 0x300 = 0x100, which differs from 0x300, so the rating is not
        // allowed.
        long finalAllowedMask = ratingControlsForAccount &= ratingAllowedForShowMask;

        return finalAllowedMask == ratingAllowedForShowMask;
    }


}
