/*
 * Hosts a full-screen on-demand video player and, when the content has a next episode, an
 * auto-advance banner. On a fresh start, onCreate reads a serialized args bundle from the
 * launching intent. Visitors on that bundle pick and attach one player fragment and may start a
 * next-episode lookup on a background executor. When the player reports it is near the end, a
 * countdown banner appears; when the countdown ends or Watch is tapped, a watch-now use case runs
 * on the executor and calls back into the presenter methods, and presentVOD loads the next
 * episode. Between onStart and onStop, an event bus delivers player errors and network changes,
 * and a network change may pause playback behind a blocking dialog.
 */
package com.att.android.uverse.tablet.vod.players;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.CellularStreamingPolicyImpl;
import com.att.android.uverse.tablet.activities.UverseActivityBasic;
import com.att.android.uverse.tablet.activities.controllers.PlayerControlView;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutor;
import com.att.android.uverse.tablet.activities.home.BackgroundExecutorProvider;
import com.att.android.uverse.tablet.activities.onnow.ContentCondition;
import com.att.android.uverse.tablet.activities.onnow.ShowStreamingPermission;
import com.att.android.uverse.tablet.activities.onnow.StreamingPermissionManager;
import com.att.android.uverse.tablet.analytics.FlurryScreenTimeLogger;
import com.att.android.uverse.tablet.event.NetworkStateChangedEvent;
import com.att.android.uverse.tablet.event.PlayerErrorOccurred;
import com.att.android.uverse.tablet.mra.CacheMonitorState;
import com.att.android.uverse.tablet.prefs.LiveAppSettingsManager;
import com.att.android.uverse.tablet.quickplay.MobileDataWarningType;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.usecase.watch.WatchNowUseCase;
import com.att.android.uverse.tablet.usecase.watch.presentation.WatchNowPresenter;
import com.att.android.uverse.tablet.vod.binge.GetVODNextEpisodeUseCase;
import com.att.android.uverse.tablet.vod.binge.presentation.VODNextEpisodePresentationModel;
import com.att.android.uverse.tablet.vod.binge.presentation.VODNextEpisodePresenter;
import com.att.android.uverse.tablet.vod.players.args.GetVODNextEpisodeUseCaseArgs;
import com.att.android.uverse.tablet.vod.players.args.GetVODNextItemUseCaseArgs;
import com.att.android.uverse.tablet.vod.players.args.GetVODNextItemUseCaseArgsVisitor;
import com.att.android.uverse.tablet.vod.players.args.NullGetVODNextItemUseCaseArgs;
import com.att.android.uverse.tablet.vod.players.args.VODPlayerArgsBundle;
import com.att.android.uverse.tablet.vod.players.args.VODPlayerArgsHolder;
import com.att.android.uverse.tablet.vod.players.args.VODPlayerArgsHolderVisitor;
import com.att.android.uverse.tablet.vod.players.args.disney.ABCDisneyPlayerArgsHolder;
import com.att.android.uverse.tablet.vod.players.args.fox.FoxPlayerArgsHolder;
import com.att.android.uverse.tablet.vod.players.args.quickplay.QPPlayerArgsHolder;
import com.att.android.uverse.tablet.vod.players.authorization.VODPlayerAuthorizationManagerImpl;
import com.att.android.uverse.tablet.vod.players.disney.DisneyPlayerFragment;
import com.att.android.uverse.tablet.vod.players.fox.FoxVideoPlayerFragment;
import com.att.android.uverse.tablet.vod.players.quickplay.QuickPlayPlayerFragment;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import injected.UseCaseProviderBindingAnnotation;

/**
 * Implements three callback interfaces: the next-episode lookup, the player fragment and the
 * watch-now use case each report back here, and the use-case callbacks can arrive on the
 * background executor's thread.
 */
public class VODPlayerActivity extends UverseActivityBasic implements VODNextEpisodePresenter, VODPlayerFragmentBase.VideoPlayerListener, WatchNowPresenter {
    @Override
    public FlurryScreenTimeLogger.ScreenName getScreenName() {
        return FlurryScreenTimeLogger.ScreenName.WATCHING_VOD;
    }

    /**
     * Intent extra key that newIntent writes and onCreate reads; both must use this same constant.
     */
    private static final String VOD_PLAYER_ARGS_BUNDLE = "VOD_PLAYER_ARGS_BUNDLE";
    private static final String TAG = "VODPlayerActivity";
    /**
     * Two minutes in milliseconds; onBingeModeRequested shows the banner only for content strictly
     * longer than this, so content of exactly 120000 ms gets no banner.
     */
    private static final int VIDEO_MINIMUM_DURATION_FOR_BINGE = 120000;

    /**
     * Wraps the current player so stopPlayback and resumePlayback can reach it without looking up
     * the fragment again.
     */
    class VODPlayerHolder {
        IVODVideoPlayer videoPlayer;

        VODPlayerHolder(IVODVideoPlayer videoPlayer) {
            this.videoPlayer = videoPlayer;
        }

        public IVODVideoPlayer getVideoPlayer() {
            return videoPlayer;
        }
    }

    /**
     * Stays null until a player fragment is created from args or found again after a restore; the
     * playback helpers check for null.
     */
    private VODPlayerHolder vodPlayerHolder = null;
    /**
     * Set by the first player error so later errors are ignored; onResume clears it, so one error
     * is shown per resumed session.
     */
    private boolean errorReceived = false;
    
    /**
     * Built lazily on the first usage prompt and reused afterwards, so its listeners are attached
     * only once.
     */
    private AlertDialog mCellularUsageWarningDialog = null;

    @Inject private CacheMonitorState cacheMonitorState;
    @Inject private LiveAppSettingsManager appSettingsManager;
    @Inject private CellularStreamingPolicyImpl cellularStreamingWarning;
    @Inject private ShowStreamingPermission mShowStreamingPermission;
    @Inject private StreamingPermissionManager streamingPermissionManager;
    @Inject private Bus eventBus;
    @Inject private BackgroundExecutorProvider backgroundExecutorProvider;
    @Inject private UseCaseProvider useCaseProvider;
    /**
     * A second provider chosen by the binding annotation; onCreate takes the watch-now use case
     * from it, while the next-episode use case comes from the plain provider.
     */
    @Inject @UseCaseProviderBindingAnnotation private UseCaseProvider useCaseProviderNew;
    @Inject private MRAWebService mraWebService;

    /**
     * Created in onCreate and quit in onDestroy; both the next-episode lookup and the watch-now
     * call are posted here to keep them off the main thread.
     */
    private BackgroundExecutor backgroundExecutor;
    private View bingeBanner;
    private TextView bingeBannerSeasonEpisodeInfoTextView;
    private TextView bingeBannerEpisodeNameTextView;
    private TextView bingeBannerCounterTextView;
    private Button bingeBannerWatchBtn;
    private Button bingeBannerDismissBtn;
    private FrameLayout bingeBannerContainer;
    private CountDownTimer bingeBannerCounter;
    /**
     * Updated on every countdown tick so that a configuration change can restart the counter from
     * the time that is left rather than from the start.
     */
    private long bingBannerCounterMillisUntilFinished;
    /**
     * Once the user taps Dismiss, this flag makes onBingeModeRequested return early for the rest
     * of this activity instance; the shown code never resets it.
     */
    private boolean isBingeBannerDismissed = false;

    private GetVODNextEpisodeUseCase getVODNextEpisodeUseCase;
    /**
     * Written from the executor's thread by the lookup callback and read by the banner code; null
     * means there is no next episode to offer.
     */
    private VODNextEpisodePresentationModel vodNextEpisodePresentationModel;
    private WatchNowUseCase watchNowUseCase;
    private Context vodContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        vodContext = this.getApplicationContext();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod);

        initializeViews();
        backgroundExecutor = backgroundExecutorProvider.getBackgroundExecutor("VODPlayerActivityExecutor");
        getVODNextEpisodeUseCase = useCaseProvider.getUseCase(GetVODNextEpisodeUseCase.class);
        watchNowUseCase = useCaseProviderNew.getUseCase(WatchNowUseCase.class);

        // After recreation, the fragment manager has already restored the player fragment, so it
        // is only wrapped again. The early return skips the intent args, which keeps the restored
        // player from being replaced and does not rerun the next-episode lookup, so the
        // next-episode model stays null in the new instance.
        if(savedInstanceState != null) {
            Fragment restoredPlayerFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (restoredPlayerFragment instanceof IVODVideoPlayer) {
                vodPlayerHolder = new VODPlayerHolder((IVODVideoPlayer) restoredPlayerFragment);
            }
            return;
        }

        // Expects the serializable bundle that newIntent placed under this key.
        VODPlayerArgsBundle vodPlayerArgsBundle = (VODPlayerArgsBundle)getIntent().getSerializableExtra(VOD_PLAYER_ARGS_BUNDLE);
        handleVODPlayerArgsBundle(vodPlayerArgsBundle);
    }

    private void initializeViews() {
        bingeBannerContainer = (FrameLayout) findViewById(R.id.binge_banner_container);
        bingeBanner = findViewById(R.id.binge_banner);
        initializeBingeBannerViews();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The banner is rebuilt only while it is actually on screen; isShown also requires every
        // ancestor, including the container, to be visible.
        if (bingeBanner.isShown()) {
            handleBingeModeOnConfigurationChanged();
        }
    }

    /**
     * Swaps in a newly inflated banner so that resources for the new configuration apply. The old
     * view is removed first, the field references are rebound to the new child views, text and
     * listeners are reapplied, and the countdown restarts from the last saved time. For example,
     * if the last tick saved 7000 ms, the new counter runs from 7000 ms.
     */
    private void handleBingeModeOnConfigurationChanged() {
        bingeBannerContainer.removeView(bingeBanner);
        bingeBanner = getLayoutInflater().inflate(R.layout.binge_banner, bingeBannerContainer, false);
        initializeBingeBannerViews();
        populateBingeBanner();
        bingeBanner.setVisibility(View.VISIBLE);
        bingeBannerContainer.addView(bingeBanner);
        initializeAndStartBingeBannerCounter(bingBannerCounterMillisUntilFinished);
    }

    /**
     * Attaches the player first and then handles the next-item args; presentVOD also calls this
     * for the next episode, which replaces the current player fragment.
     */
    private void handleVODPlayerArgsBundle(VODPlayerArgsBundle bundle){
        handleVODPlayerArgsHolder(bundle.getVodPlayerArgsHolder());
        handleGetVODNextItemUseCaseArgs(bundle.getGetVODNextItemUseCaseArgs());
    }

    /**
     * Builds the intent that launches this activity, with the args bundle stored under the shared
     * extra key.
     */
    public static Intent newIntent(Context context, VODPlayerArgsBundle vodPlayerArgsBundle) {
        Intent intent = new Intent(context, VODPlayerActivity.class);
        intent.putExtra(VOD_PLAYER_ARGS_BUNDLE, vodPlayerArgsBundle);
        return intent;
    }

    /**
     * Must run after bingeBanner points at the current banner view, because it looks up the child
     * views inside that view.
     */
    private void initializeBingeBannerViews() {
        bingeBannerSeasonEpisodeInfoTextView = (TextView) bingeBanner.findViewById(R.id.binge_banner_season_episode);
        bingeBannerEpisodeNameTextView = (TextView) bingeBanner.findViewById(R.id.binge_banner_episode_name);
        bingeBannerCounterTextView = (TextView) bingeBanner.findViewById(R.id.binge_banner_counter);
        bingeBannerWatchBtn = (Button) bingeBanner.findViewById(R.id.binge_banner_watch_btn);
        bingeBannerDismissBtn = (Button) bingeBanner.findViewById(R.id.binge_banner_dismiss_btn);
    }

    /**
     * Cancels any running counter first so that two timers never tick together. The new timer
     * ticks every 1000 ms, and when it finishes it hides the banner and starts the next episode.
     */
    private void initializeAndStartBingeBannerCounter(long initTime) {
        cancelBingeCounter();
        bingeBannerCounter = new CountDownTimer(initTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                bingBannerCounterMillisUntilFinished = millisUntilFinished;
                // Integer division shows whole seconds that are rounded down; for example, 9500 ms
                // left displays as 9.
                String countText = String.format(getString(R.string.binge_banner_counter_text), millisUntilFinished/1000);
                bingeBannerCounterTextView.setText(countText);
            }

            @Override
            public void onFinish() {
                hideBingeBanner();
                switchToNextVODEpisode();
            }

        }.start();
    }

    /**
     * Double dispatch on the concrete holder type: each of the three branches builds its own
     * fragment, replaces whatever is in the container, and records the new player in the holder.
     * The holder is set right away, even though commit runs the transaction later.
     */
    private void handleVODPlayerArgsHolder(VODPlayerArgsHolder activityBundleArgsHolder) {
        activityBundleArgsHolder.accept(new VODPlayerArgsHolderVisitor<Void>() {
            @Override
            public Void visit(QPPlayerArgsHolder vodPlayerArgsHolder) {
                // Only this branch pushes a network id into the authorization manager's static
                // state, and it does so before the fragment is created.
                VODPlayerAuthorizationManagerImpl.setNetworkId(vodPlayerArgsHolder.getPlayerArgs().getNetworkId());

                QuickPlayPlayerFragment quickPlayPlayerFragment = QuickPlayPlayerFragment
                        .newInstance(1, vodPlayerArgsHolder.getPlayerArgs());

                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, quickPlayPlayerFragment, QuickPlayPlayerFragment.TAG)
                        .commit();
                vodPlayerHolder = new VODPlayerHolder(quickPlayPlayerFragment);
                return null;
            }

            @Override
            public Void visit(FoxPlayerArgsHolder foxPlayerArgsHolder) {
                FoxVideoPlayerFragment foxVideoPlayerFragment = FoxVideoPlayerFragment
                        .newInstance(foxPlayerArgsHolder.getPlayerArgs());

                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, foxVideoPlayerFragment, FoxVideoPlayerFragment.TAG)
                        .commit();
                vodPlayerHolder = new VODPlayerHolder(foxVideoPlayerFragment);
                return null;
            }

            @Override
            public Void visit(ABCDisneyPlayerArgsHolder disneyPlayerArgsHolder) {
                DisneyPlayerFragment disneyPlayerFragment = DisneyPlayerFragment.newInstance(disneyPlayerArgsHolder.getPlayerArgs());

                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, disneyPlayerFragment, FoxVideoPlayerFragment.TAG)
                        .commit();
                vodPlayerHolder = new VODPlayerHolder(disneyPlayerFragment);
                return null;
            }
        });
    }

    /**
     * Only next-episode args start a lookup; the null-args variant does nothing, so the
     * next-episode model stays null and no banner is ever offered.
     */
    private void handleGetVODNextItemUseCaseArgs(GetVODNextItemUseCaseArgs getVODNextItemUseCaseArgs) {
        getVODNextItemUseCaseArgs.accept(new GetVODNextItemUseCaseArgsVisitor<Void>() {
            @Override
            public Void visit(final GetVODNextEpisodeUseCaseArgs getVODNextEpisodeUseCaseArgs) {
                backgroundExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        // The use case reports to onVODNextEpisodeRetrieved or
                        // onVODNextEpisodeNotAvailable on this executor thread, which is why the
                        // retrieved path moves to the UI thread.
                        getVODNextEpisodeUseCase.getVODNextEpisode(getVODNextEpisodeUseCaseArgs, VODPlayerActivity.this);
                    }
                });
                return null;
            }

            @Override
            public Void visit(NullGetVODNextItemUseCaseArgs getVODNextItemUseCaseArgs) {
                // do nothing here
                return null;
            }
        });
    }

    /**
     * Bus subscriber that is active only while this activity is registered between onStart and
     * onStop.
     */
    @Subscribe
    public void onPlayerErrorOccurred(PlayerErrorOccurred pPlayerErrorOccurred) {
        if(pPlayerErrorOccurred != null) {
            // Only the first error since the last onResume is handled; later events fall through
            // untouched.
            if(!errorReceived) {

                errorReceived = true;
                String message;
                Fragment vodPlayerFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

                if(vodPlayerFragment != null) {
                    pauseVideo(vodPlayerFragment);
                }

                View fragmentContainerView = findViewById(R.id.fragment_container);
                if(fragmentContainerView != null){
                    // Hides the player so that the error text view is the visible content.
                    fragmentContainerView.setVisibility(View.GONE);
                }

                TextView playerErrorTextView = (TextView) findViewById(R.id.playerErrorTextView);
                // If the error text was already filled in, the existing message is kept and the
                // method stops here, so the binge banner is not hidden on this path.
                if (!TextUtils.isEmpty(playerErrorTextView.getText()))
                    return;
                message = getFriendlyMessage(vodPlayerFragment, pPlayerErrorOccurred);
                // Shows the player fragment's message followed by the error code in parentheses,
                // for example "message (123)".
                playerErrorTextView.setText(message + " (" + pPlayerErrorOccurred.getErrorCode() + ")");
                playerErrorTextView.setVisibility(View.VISIBLE);
                hideBingeBanner();
                // Moves accessibility focus to the error text so that a screen reader announces
                // it.
                ViewCompat.performAccessibilityAction(playerErrorTextView,
                        AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null);
            }
        }
    }

    /**
     * Casts the container's fragment to the player base class; any fragment placed there must
     * extend it.
     */
    private String getFriendlyMessage(Fragment playerFragment, PlayerErrorOccurred pPlayerErrorOccurred) {
        return ((VODPlayerFragmentBase) playerFragment).getFriendlyMessageFromPlayerFragment(pPlayerErrorOccurred);
    }

    private void pauseVideo(Fragment playerFragment) {
        ((VODPlayerFragmentBase)playerFragment).pausePlayback();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration in onStart pairs with unregistering in onStop, and the cache monitor is
        // killed here and restarted in onStop.
        eventBus.register(this);
        cacheMonitorState.kill();
    }

    @Subscribe
    public void onNetworkChanged(NetworkStateChangedEvent networkStateChangedEvent) {
        Log.d(TAG, "onNetworkChanged()");
        // A true result means a blocking dialog was shown, so the player is paused.
        if(checkDataConnectionPermissions(0)) {
            Log.d(TAG, "onNetworkChanged() stopping playback...");
            stopPlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the one-error guard so that an error after returning to the screen is displayed
        // again.
        errorReceived = false;        
        _newRelicWrapper.startEvent("UI_SCREEN_TIME");
    }

    @Override
    protected void onPause() {
        super.onPause();
        _newRelicWrapper.endScreenTimeEvent("On Demand Player",
                "N/A", getOrientation());
    }

    @Override
    public void onStop() {
        // Unregisters before calling super so that no bus events are delivered during or after
        // stopping.
        eventBus.unregister(this);
        cacheMonitorState.restart();
        super.onStop();
    }

    /**
     * Pauses rather than releases the player, so resumePlayback can continue it after the usage
     * prompt.
     */
    private void stopPlayback() {
        Log.d(TAG, "stopPlayback()");
        if(vodPlayerHolder != null && vodPlayerHolder.getVideoPlayer() != null) {
            vodPlayerHolder.getVideoPlayer().pausePlayback();
        }
    }

    private void resumePlayback() {
        Log.d(TAG, "resumePlayback()");
        if(vodPlayerHolder != null && vodPlayerHolder.getVideoPlayer() != null) {
            vodPlayerHolder.getVideoPlayer().resumePlayback();
        }
    }

    /*
     * 1. Check if device connected to local wifi
     * 2. Check if device in airplane mode
     * 3. Check for user preferences re cellular data
     * Returns true when a warning was shown and playback should stop.
     */
    private synchronized boolean checkDataConnectionPermissions(int adultRatingIndex) {

        Log.d(TAG, "checkDataConnectionPermissions");
        // Starts out as blocked and is cleared only in the final else. The checks run in order
        // (airplane mode, cellular disabled, usage prompt) and the first one that matches wins.
        // For example, with no Wi-Fi, airplane mode off, cellular allowed, warning type ALWAYS, a
        // changed network type and shouldWarn true, the usage prompt appears and the method
        // returns true.
        boolean isContentBlocked = true;
        boolean isWiFiAvailable = isWifiAvailable();
        boolean warnCellularEachUsage = cellularStreamingWarning.getMobileDataWarningType()
                .equals(MobileDataWarningType.ALWAYS);
        boolean warnCellularOnceADay = cellularStreamingWarning.getMobileDataWarningType()
                .equals(MobileDataWarningType.ONCE_PER_DAY);

        boolean warnAboutCellularStreaming = cellularStreamingWarning.shouldWarnAboutCellularStreaming();
        boolean isCellularContentAllowed = true;
        // Passes null as the condition's second argument; a true result turns cellular streaming
        // off for the checks below.
        boolean isCellularContentBlocked  =  mShowStreamingPermission.doesConditionApply(ContentCondition.CellularStreamingDisabledByUser, null);
        if (isCellularContentBlocked) {
            isCellularContentAllowed = false;
        }

        boolean isAirplaneMode = isAirplaneMode();

        Log.d(TAG, "isWifiAvailable: " + isWiFiAvailable);
        Log.d(TAG, "isAirplaneMode: " + isAirplaneMode);
        Log.d(TAG, "warnCellularEachUsage: " + warnCellularEachUsage);
        Log.d(TAG, "warnCellularOnceADay: " + warnCellularOnceADay);
        Log.d(TAG, "warnAboutCellularStreaming: " + warnAboutCellularStreaming);
        Log.d(TAG, "isCellularContentAllowed: " + isCellularContentAllowed);
        // Compares two static fields on the application class; the usage prompt is shown only when
        // they differ.
        boolean networkTypeChanged = (ATTUverseAndroidApplication.PREVIOUS_NETWORK_TYPE != ATTUverseAndroidApplication.CURRENT_NETWORK_TYPE);

        // Check if wifi is not available and airplane mode is on: if so, user cannot stream
        if( !isWiFiAvailable && isAirplaneMode) {
            displayAirplaneModeWarningMsg();
        }

        // Check if wifi is not available and cellular content is not allowed: if so, user cannot stream
        else if ( !isWiFiAvailable && !isCellularContentAllowed ) {
            displayCellularStreamingDisabledMsg();
        }        

        // Check if wifi is not available and user has cellular usage enabled with warnings: if so, display usage prompt
        else if( networkTypeChanged && !isWiFiAvailable && (warnCellularEachUsage||warnCellularOnceADay) && warnAboutCellularStreaming) {
            displayCellularUsagePrompt(); // IMPORTANT! leave this as the last else-if
        }

        // Content is allowed
        else {
            isContentBlocked = false;
        }


        return isContentBlocked;
    }

    /**
     * A network type of 0 yields false; only types 1 or 4 yield true, and any other value yields
     * false.
     */
    public boolean isWifiAvailable() {
        int networkType = streamingPermissionManager.getNetworkType();
        if(networkType == 0) {
            return false;
        } else {
            return (networkType == 4 || networkType == 1);
        }
    }

    /**
     * Chooses the Settings table by API level; a default of 0 means a missing setting is read as
     * airplane mode off.
     */
    @TargetApi(17)
    public boolean isAirplaneMode() {
        boolean isAirplaneMode = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
            isAirplaneMode = (Settings.System.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0);
        } 
        else {
            isAirplaneMode  = (Settings.Global.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0);
        }

        return isAirplaneMode;
    }

    /**
     * Returns early if the prompt is already on screen, so repeated network events do not stack
     * it. The dialog cannot be cancelled, so the user must pick Proceed, which records the warning
     * and resumes, or Cancel, which closes the player.
     */
    private void displayCellularUsagePrompt() {
        if (mCellularUsageWarningDialog != null && mCellularUsageWarningDialog.isShowing()){
            return;
        }
        String msg = getString(R.string.cellular_usage_warning_streaming);
        Log.d(TAG, "displayCellularUsagePrompt() msg=" + msg);

        if (mCellularUsageWarningDialog == null) {
            mCellularUsageWarningDialog = new AlertDialog.Builder(VODPlayerActivity.this).create();
            mCellularUsageWarningDialog.setTitle(R.string.cellular_warning_popup_title);
            mCellularUsageWarningDialog.setMessage(msg);
            mCellularUsageWarningDialog.setCancelable(false);
            mCellularUsageWarningDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.cellular_usage_warning_proceed), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Records the warning with the policy object before playback resumes.
                    cellularStreamingWarning.warnedUserNow();
                    // User selected continue, go back to attempting to stream
                    resumePlayback();
                }});            

            mCellularUsageWarningDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel out of this activity
                    finish();
                } });
        }
        mCellularUsageWarningDialog.show();
    }

    private void displayCellularStreamingDisabledMsg() {
        String msg = getString(R.string.user_blocked_streaming);
        Log.d(TAG, "displayCellularStreamingDisabledMsg() " + msg);
        showNetworkErrorDialog(msg);
    }

    private void displayCellularContentBlockedMsg() {
        String msg = getString(R.string.warning_play_blocked_stream);
        Log.d(TAG, "displayCellularContentBlockedMsg() msg=" + msg);
        showNetworkErrorDialog(msg);
    }

    private void displayAirplaneModeWarningMsg() {
        String msg = getString(R.string.airplane_warning_stream);
        Log.d(TAG, "displayAirplaneModeWarningMsg() " + msg);
        showNetworkErrorDialog(msg);
    }

    /**
     * Builds a new dialog on every call. It cannot be dismissed by back or by an outside tap, so
     * its only exit is OK, which finishes the activity.
     */
    private void showNetworkErrorDialog(final String msg) {
        AlertDialog alertDialog = new AlertDialog.Builder(VODPlayerActivity.this).create();
        alertDialog.setTitle(R.string.network_connection_failed_title);
        alertDialog.setMessage(msg);
        alertDialog.setCancelable(false);

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // User selected OK, close the player
                finish();
            }
        });
        alertDialog.show();

    }

    /**
     * Runs on the executor thread: the field is assigned here, and the banner text is filled in on
     * the UI thread.
     */
    @Override
    public void onVODNextEpisodeRetrieved(VODNextEpisodePresentationModel vodNextEpisodePresentationModel) {
        // Just set the retrieved vodNextEpisodePresentationModel to the field.
        // Further decision on which is made under onBingeModeRequested
        this.vodNextEpisodePresentationModel = vodNextEpisodePresentationModel;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                populateBingeBanner();
            }
        });
    }

    @Override
    public void onVODNextEpisodeNotAvailable() {
        // Clearing the model makes later binge requests return without showing anything.
        this.vodNextEpisodePresentationModel = null;
    }

    /**
     * The guards run in order: dismissed by the user, banner already visible, no next episode. For
     * content longer than two minutes the banner is shown, but the countdown starts either way.
     * For example, with totalDuration 90000 and 15000 ms left, no banner appears, yet after 15 s
     * onFinish switches to the next episode.
     */
    @Override
    public void onBingeModeRequested(long millisUntilFinished, int totalDuration) {
        if (isBingeBannerDismissed){
            return;
        }

        // A visible banner means a countdown is already running, so repeated requests from the
        // player do not restart it.
        if (bingeBannerContainer.getVisibility() == View.VISIBLE){
            return;
        }

        if (vodNextEpisodePresentationModel == null) {
            return;
        } else {
            if (totalDuration > VIDEO_MINIMUM_DURATION_FOR_BINGE) {
                showBingeBanner();
            }
            initializeAndStartBingeBannerCounter(millisUntilFinished);
        }
    }

    private void showBingeBanner() {
        // Hides the player's own controls before the banner appears.
        hidePlayerControlView();
        bingeBannerContainer.setVisibility(View.VISIBLE);
    }

    private void hidePlayerControlView() {
        getPlayerControlView().hide();
    }

    private PlayerControlView getPlayerControlView() {
        // Assumes the container holds a fragment that extends the player base class.
        VODPlayerFragmentBase vodPlayerFragment = (VODPlayerFragmentBase)getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return vodPlayerFragment.getPlayerControlView();
    }

    /**
     * Cancels the counter first so that its onFinish cannot start the next episode after the
     * banner is hidden.
     */
    private void hideBingeBanner() {
        cancelBingeCounter();
        if (bingeBannerContainer != null) {
            bingeBannerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoSurfaceTouch() {
        // A touch on the video hides the banner without setting the dismissed flag, so a later
        // binge request can show it again.
        if (bingeBannerContainer.isShown()) {
            hideBingeBanner();
        }
    }

    @Override
    public void onVideoCompleted() {
        // While the banner is shown, the activity stays open so the countdown or the Watch button
        // can move on to the next episode; otherwise, completing the video closes the player.
        if (!isFinishing() && !bingeBannerContainer.isShown()) {
            finish();
        }
    }

    /**
     * Needs a non-null next-episode model. Listeners are set again on each call, so a banner
     * inflated after a configuration change gets working buttons.
     */
    private void populateBingeBanner() {
        String seasonEpisodeInfo = String.format(getString(R.string.binge_banner_season_episode_info),
                vodNextEpisodePresentationModel.getSeasonNumber(),
                vodNextEpisodePresentationModel.getEpisodeNumber());
        bingeBannerSeasonEpisodeInfoTextView.setText(seasonEpisodeInfo);
        bingeBannerEpisodeNameTextView.setText(vodNextEpisodePresentationModel.getEpisodeName());

        bingeBannerDismissBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting this flag stops every later onBingeModeRequested from showing the banner
                // again.
                isBingeBannerDismissed = true;
                hideBingeBanner();
            }
        });
        bingeBannerWatchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBingeBanner();
                switchToNextVODEpisode();
            }
        });

    }

    /**
     * The model's watch-now args are read when the task runs on the executor. The use case answers
     * through the presenter callbacks below, such as presentVOD or the warning dialogs.
     */
    private void switchToNextVODEpisode() {
        backgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                watchNowUseCase.watchNow(vodNextEpisodePresentationModel.getWatchNowUseCaseArgs(), VODPlayerActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the executor and cancels the countdown so that onFinish cannot fire after the
        // activity is destroyed.
        if (backgroundExecutor != null) {
            backgroundExecutor.quit();
        }
        cancelBingeCounter();
        super.onDestroy();
    }

    private void cancelBingeCounter() {
        if (bingeBannerCounter != null) {
            bingeBannerCounter.cancel();
        }
    }

	/**
	 * Records the warning and then runs watch-now again with the next episode's args, using a use
	 * case taken from the plain provider; a null use case skips the call.
	 */
	@Override
	public void presentCellularStreamingWarning() {
		cellularStreamingWarning.warnedUserNow();
		WatchNowUseCase watchNowUseCase = useCaseProvider.getUseCase(WatchNowUseCase.class);
		if (watchNowUseCase != null) {
			watchNowUseCase.watchNow(vodNextEpisodePresentationModel.getWatchNowUseCaseArgs(), this);
		}
	}

	/**
	 * This callback and the other empty presenter callbacks below do nothing in this activity.
	 */
	@Override
	public void presentHowToWatchDialog() {
	}

	@Override
	public void presentLiveChannelOnDevice(int channelNumber) {
	}

	@Override
	public void presentLiveEventOnDevice(int channelNumber, int eventTime,
			String eventName) {
	}

	@Override
	public void presentOnWeb(String url, String message) {
	}

	/**
	 * When the use case reports that VOD is disabled, the player simply closes.
	 */
	@Override
	public void presentVODIsDisabled() {
		finish();
	}

	@Override
	public void presentVODIsLocked() {
	}

	/**
	 * Reuses the launch path: it replaces the player fragment and, if the new args include one,
	 * starts a lookup for the episode after this one.
	 */
	@Override
	public void presentVOD(VODPlayerArgsBundle args) {
        handleVODPlayerArgsBundle(args);


	}

	@Override
	public void presentNoNetworkWarning() {
		// Posted to the UI thread because presenter callbacks can arrive on the executor thread.
		// The message is formatted with the default show name, and OK closes the player.
		runOnUiThread(() -> {
		AlertDialog alertDialog = new AlertDialog.Builder(VODPlayerActivity.this).create();
		alertDialog.setTitle(R.string.network_connection_failed_title);
		alertDialog.setMessage(getString(R.string.airplane_warning_stream, getString(R.string.default_show_name)));
		alertDialog.setCancelable(false);
		
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			} });		
		
		alertDialog.show();
		});
	}

	@Override
	public void presentCellularStreamingDisabled() {

		// Same pattern as the no-network dialog, but with the streaming-blocked title and message;
		// OK closes the player.
		runOnUiThread(() -> {
		AlertDialog alertDialog = new AlertDialog.Builder(VODPlayerActivity.this).create();
		alertDialog.setTitle(R.string.user_blocked_streaming_title);
		alertDialog.setMessage(getString(R.string.user_blocked_streaming, getString(R.string.default_show_name)));
		alertDialog.setCancelable(false);
		
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			} });		
		
		alertDialog.show();
		});
	}
}
