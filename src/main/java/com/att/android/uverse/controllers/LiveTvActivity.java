/*
 * Hosts the live TV screen: a player fragment, a channel list fragment and a details fragment,
 * laid into view holders that are moved between freshly inflated layouts when the orientation
 * changes. A launching Intent or the last channel saved in settings decides which channel the list
 * is told to start on, and each channel pick records itself in settings before it is played. When
 * a linear channel is picked, the next broadcast on it is looked up and a delayed task is
 * scheduled to refresh the details and tell the player once that show has begun. Event bus
 * messages switch the player between full screen and its placed size, and swipe gestures step
 * through channels.
 */
package com.att.android.uverse.controllers;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.Toast;

import com.att.android.uverse.R;
import com.att.android.uverse.analytics.INewRelicWrapper;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.event.EventBus;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.tablet.activities.UverseActivityBasic;
import com.att.android.uverse.tablet.analytics.FlurryScreenTimeLogger;
import com.att.android.uverse.tablet.event.PlayerChannelChangeGestureEvent;
import com.att.android.uverse.tablet.event.ScaleVideoEvent;
import com.att.android.uverse.tablet.livetv.LivePlayerFragment;
import com.att.android.uverse.tablet.mra.CacheMonitorState;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.live.CreateLiveTvShowParamsUseCase;
import com.att.android.uverse.tablet.usecase.live.GetNextShowBroadcastUseCase;
import com.att.android.uverse.tablet.usecase.live.presentation.GetNextShowBroadcastPresenter;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.util.Log;
import com.google.gson.Gson;
import com.google.inject.Inject;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.Calendar;

@Instrumented
public class LiveTvActivity extends UverseActivityBasic implements LiveChannelListFragment.LiveChannelListFragmentListener {
    /**
     * Value of lastSelectedTab while no tab position has been saved, so the TabHost keeps its
     * default tab.
     */
    public static final int NO_LAST_SELECTED_TAB = -1;
    /**
     * Key shared by the Intent extra and the channel list fragment's arguments for a linear
     * channel's tuner position.
     */
    private static final String TARGET_TUNER_POSITION_ARG = "TARGET_LINEAR_CHANNEL_ARG";
    /**
     * Key shared by the Intent extra and the list fragment's arguments for a
     * NonLinearChannelIdentifier.
     */
    private static final String TARGET_NON_LINEAR_CHANNEL_ARG = "TARGET_NON_LINEAR_CHANNEL_ARG";
    private static final String TAG_CHANNELS_TAB = "tag_channels_tab";
    private static final String TAG_DETAILS_TAB = "tag_details_tab";
    /**
     * Sentinel for "no linear target": newIntent then adds no extra, and getIntExtra falls back to
     * this same value.
     */
    private static final int LAUNCH_WITHOUT_TARGET_CHANNEL = -1;
    /**
     * Added to the next show's start time so the transition runs 10 seconds after the show begins.
     */
    private static final int TIME_DELAY_AFTER_SHOW_TRANSITION_IN_MILLIS = 10 * 1000;
    public static String TAG = LiveTvActivity.class.getSimpleName();
    /**
     * Arguments of the show shown in details, kept so they can be shown again after a rotation;
     * starts as EMPTY until something is played.
     */
    private GetEnhancedShowUseCaseArgs lastPlayedBroadCastEnhancedUseCaseArgs = GetEnhancedShowUseCaseArgs.EMPTY;
    private LayoutInflater layoutInflater;
    private ViewGroup rootView;
    private TabHost tabHost;
    private LiveChannelListFragment channelsFragment;
    private EnhancedShowLiveTvFragment detailsFragment;
    private View contentLayout;
    private View channelsFragmentHolder;
    private View detailsFragmentHolder;
    /**
     * Last orientation seen, compared in onConfigurationChanged so a change that keeps the
     * orientation rebuilds nothing.
     */
    private int currentOrientation;
    /**
     * Tab position saved before a rotation and restored when the new layout builds its tabs.
     */
    private int lastSelectedTab = NO_LAST_SELECTED_TAB;
    private View playerContainer;
    /**
     * Set only by ScaleVideoEvent; while true the content layout is hidden and player sizing from
     * the placeholder is skipped.
     */
    private boolean fullScreen = false;

    @Inject
    private UseCaseProvider useCaseProvider;
    private GetNextShowBroadcastUseCase getNextShowBroadcastUseCase;
    private Handler mainHandler;
    /**
     * Pending show-transition task; each new channel pick and onDestroy remove it from mainHandler
     * before it can run.
     */
    private Runnable showTransitionRunnable;
    /**
     * Receives the next broadcast on the linear channel just picked and schedules the details and
     * player update for when that show starts.
     */
    private GetNextShowBroadcastPresenter getNextShowBroadcastPresenter = new GetNextShowBroadcastPresenter() {
        @Override
        public void onNextShowBroadcastRetrieved(
                final EPGShowBroadcast epgShowBroadcast,
                final GetEnhancedShowUseCaseArgs getEnhancedShowUseCaseArgs,
                final CreateLiveTvShowParamsUseCase.CreateLiveTvShowParamsUseCaseArgs createLiveTvShowParamsUseCaseArgs) {
            // Calendar turns the broadcast's start Date into epoch milliseconds for the delay
            // below.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(epgShowBroadcast.getStartDate());
            // The task stores the new arguments before updating details, so a later rotation shows
            // the new show rather than the old one.
            showTransitionRunnable = new Runnable() {
                @Override
                public void run() {
                    lastPlayedBroadCastEnhancedUseCaseArgs = getEnhancedShowUseCaseArgs;
                    replaceContentInDetailsFragment(getEnhancedShowUseCaseArgs);
                    playerFragment.onShowTransision(createLiveTvShowParamsUseCaseArgs);
                }
            };
            // Delay is start minus now plus 10 s; a show starting in 5 minutes gives 300000 +
            // 10000 = 310000 ms, and a start already more than 10 s past gives a negative delay,
            // which the Handler treats as already due.
            mainHandler.postDelayed(showTransitionRunnable,
                    calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis() +
                            TIME_DELAY_AFTER_SHOW_TRANSITION_IN_MILLIS);
        }

        // With no upcoming show nothing is scheduled, so details keep showing the current
        // broadcast.
        @Override
        public void noUpcomingShowsAreScheduled() {

        }
    };

    LivePlayerFragment playerFragment;

    @Inject
    private EventBus eventBus;

    @Inject
    private Bus bus;

    @Inject
    private AppSettingsManager appSettingsManager;

    @Inject
    private CacheMonitorState cacheMonitorState;

    @Inject
    private INewRelicWrapper _newRelicManager;

    /**
     * Intent with no target channel, so the list falls back to the channel saved in settings.
     */
    public static Intent newIntent(Context context) {
        return newIntent(context, LAUNCH_WITHOUT_TARGET_CHANNEL);
    }

    /**
     * Only a position other than -1 is stored; -1 leaves the Intent without the extra.
     */
    public static Intent newIntent(Context context, int targetLineareTunerPositionForCurrentCategory) {
        Intent intent = new Intent(context, LiveTvActivity.class);
        if (targetLineareTunerPositionForCurrentCategory != LAUNCH_WITHOUT_TARGET_CHANNEL) {
            intent.putExtra(TARGET_TUNER_POSITION_ARG, targetLineareTunerPositionForCurrentCategory);
        }
        return intent;
    }

    /**
     * Wraps the three values in a serializable identifier, which buildArgsForListFragment checks
     * before any linear position.
     */
    public static Intent newIntent(Context context, String eventId, int extChannelId, int guidePlacement) {
        Intent intent = new Intent(context, LiveTvActivity.class);
        intent.putExtra(TARGET_NON_LINEAR_CHANNEL_ARG,
                new NonLinearChannelIdentifier(eventId, extChannelId, guidePlacement));
        return intent;
    }

    @Override
    public FlurryScreenTimeLogger.ScreenName getScreenName() {
        return FlurryScreenTimeLogger.ScreenName.LIVE_TV;
    }

    /**
     * Order matters here: the channel fragment and mainHandler must exist, and the content view
     * must be inflated, before holders are looked up and the fragment is committed into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_tv_root_activity);
        // Recorded at creation so the first configuration change can tell whether the orientation
        // really changed.
        currentOrientation = getResources().getConfiguration().orientation;

        // The use case is fetched once and reused for every linear channel pick.
        getNextShowBroadcastUseCase = useCaseProvider.getUseCase(GetNextShowBroadcastUseCase.class);

        createFragmentsForActivity();
        playerContainer = findViewById(R.id.liveTv_playerContainer);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The content layout is inflated into and added to the window's content view, so it can be
        // removed and replaced on rotation.
        rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        mainHandler = new Handler();
        // Inflation also sizes the player and builds the tabs when the layout has a placeholder or
        // a TabHost.
        View contentHolder = inflateAndAddContentView();
        getFragmentHolders(contentHolder);
        fillContainersWithFragments();

        // Accessibility focus is set on the trap view and cleared straight away, and the view is
        // then excluded from accessibility.
        View accessibilityFocusTrap = findViewById(R.id.accessibilityFocusTrap);
        ViewCompat.performAccessibilityAction(accessibilityFocusTrap, AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null);
        ViewCompat.performAccessibilityAction(accessibilityFocusTrap, AccessibilityNodeInfoCompat.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null);
        accessibilityFocusTrap.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * Ends the screen-time event for the tab now showing; with no TabHost the section name is
     * empty.
     */
    @Override
    protected void onPause() {
        if (tabHost != null) {
            String currentTabTag = tabHost.getCurrentTabTag();
            switch (currentTabTag) {
                case TAG_CHANNELS_TAB:
                    _newRelicManager.endScreenTimeEvent("Live TV Player",
                            "Channels", getOrientation());
                    break;
                case TAG_DETAILS_TAB:
                    _newRelicManager.endScreenTimeEvent("Live TV Player",
                            "Details", getOrientation());
                    break;
            }
        }
        else {
            _newRelicManager.endScreenTimeEvent("Live TV Player",
                    "", getOrientation());
        }

        super.onPause();
    }

    private void getFragmentHolders(View contentHolder) {
        channelsFragmentHolder = contentHolder.findViewById(R.id.liveTv_channelsFragmentHolder);
        detailsFragmentHolder = contentHolder.findViewById(R.id.liveTv_detailsFragmentHolder);
    }

    /**
     * Only the channel list fragment is made up front; details and player fragments are created on
     * the first play.
     */
    private void createFragmentsForActivity() {
        channelsFragment = new LiveChannelListFragment();
        Bundle bundle = buildArgsForListFragment();
        if (bundle != null) {
            channelsFragment.setArguments(bundle);
        } else {
            return;
        }
    }

    /**
     * Picks the list's start channel in order: a non-linear identifier in the Intent, then a
     * linear tuner position in the Intent, then the last-played values from settings.
     */
    private Bundle buildArgsForListFragment() {
        final Bundle bundle = new Bundle();

        final NonLinearChannelIdentifier intentNonLinearChannelIdentifier
                = (NonLinearChannelIdentifier) getIntent().getSerializableExtra(TARGET_NON_LINEAR_CHANNEL_ARG);
        if (intentNonLinearChannelIdentifier != null) {
            bundle.putSerializable(TARGET_NON_LINEAR_CHANNEL_ARG, intentNonLinearChannelIdentifier);

            return bundle;
        }

        final int intentLinearChannelIndex = getIntent().getIntExtra(TARGET_TUNER_POSITION_ARG,
                LAUNCH_WITHOUT_TARGET_CHANNEL);
        if (intentLinearChannelIndex != LAUNCH_WITHOUT_TARGET_CHANNEL) {
            bundle.putInt(TARGET_TUNER_POSITION_ARG, intentLinearChannelIndex);

            return bundle;
        }

        // setLastChannelsOnArgs returns false, so this path returns the bundle filled with the
        // saved values.
        if (setLastChannelsOnArgs(bundle))
            return null;

        return bundle;
    }

    /**
     * Puts both saved values; the setters below keep them exclusive, so after a linear play the
     * non-linear value is null and after a non-linear play the linear value is -1.
     */
    private boolean setLastChannelsOnArgs(final Bundle bundle) {
        bundle.putInt(TARGET_TUNER_POSITION_ARG, appSettingsManager.getLastLiveLinearChannelPlayed());

        bundle.putSerializable(TARGET_NON_LINEAR_CHANNEL_ARG, getLastPlayedNonLinearChannel());
        return false;
    }

    /**
     * Reads back the JSON written by setLastLiveNonLinearChannelPlayed; returns null when nothing
     * was stored or the value was cleared.
     */
    private NonLinearChannelIdentifier getLastPlayedNonLinearChannel() {
        final String jsonLastPlayedNonLinearChannel = appSettingsManager.getLastLiveNonLinearChannelPlayed();
        if (jsonLastPlayedNonLinearChannel != null) {
            final Gson gson = new Gson();
            return gson.fromJson(jsonLastPlayedNonLinearChannel, NonLinearChannelIdentifier.class);
        }

        return null;
    }

    /**
     * Only layouts that contain a TabHost get tabs; otherwise tabHost stays null, which onPause
     * and saveTabsState check.
     */
    @SuppressWarnings("All")
    private void createTabsIfTabsExistOnScreen(final View contentRoot) {
        tabHost = (TabHost) contentRoot.findViewById(android.R.id.tabhost);
        if (tabHost != null) {
            // setup() is needed before addTab when the TabHost is not hosted by a TabActivity.
            tabHost.setup();

            tabHost.addTab(createTab(tabHost, TAG_CHANNELS_TAB, R.string.live_tv_channels, R.id.liveTv_channelsContainer));

            String channelTabDescription = getString(R.string.live_tv_channels) + getString(R.string.channels_tab);
            // Tab accessibility labels are the tab title followed by a tab suffix string; index 0
            // is channels and index 1 is details, matching the order tabs are added.
            tabHost.getTabWidget().getChildTabViewAt(0).setContentDescription(channelTabDescription);
            tabHost.addTab(createTab(tabHost, TAG_DETAILS_TAB, R.string.live_tv_details, R.id.liveTv_detailsContainer));

            String detailsTabDescription = getString(R.string.live_tv_details) + getString(R.string.details_tab);
            tabHost.getTabWidget().getChildTabViewAt(1).setContentDescription(detailsTabDescription);

            // The saved tab is restored before the change listener is set, so the restore sends no
            // tap or screen-time events.
            if (lastSelectedTab != -1) {
                tabHost.setCurrentTab(lastSelectedTab);
            }

            // Starts timing the first tab; each later tab change ends the event for the tab left
            // behind and starts a new one.
            _newRelicManager.startEvent("UI_SCREEN_TIME");

            // On a switch to channels the details section's time is closed, and the reverse for
            // details, so each event covers the tab just left.
            tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
                @Override
                public void onTabChanged(String s) {
                    switch (s) {

                        case TAG_CHANNELS_TAB:
                            _newRelicManager.reportUiButtonTapped("Live TV Player",
                                    "Channels", "Channels Tapped");
                            _newRelicManager.endScreenTimeEvent("Live TV Player",
                                    "Details", getOrientation());
                            break;
                        case TAG_DETAILS_TAB:
                            _newRelicManager.reportUiButtonTapped("Live TV Player",
                                    "Details", "Details Tapped");
                            _newRelicManager.endScreenTimeEvent("Live TV Player",
                                    "Channels", getOrientation());
                            break;
                    }
                    _newRelicManager.startEvent("UI_SCREEN_TIME");
                }
            });
        }
    }

    /**
     * Only the channel list goes in at creation; if the layout has no channels holder, an empty
     * transaction is committed.
     */
    private void fillContainersWithFragments() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        addFragmentToHolderIfExists(fragmentTransaction, channelsFragmentHolder,
                channelsFragment);

        fragmentTransaction.commit();
    }

    /**
     * Adds the fragment into the holder's id and returns the transaction, or null when the holder
     * is absent so callers can skip the commit.
     */
    private FragmentTransaction addFragmentToHolderIfExists(FragmentTransaction fragmentTransaction,
                                                            View channelsFragmentHolder,
                                                            Fragment channelsFragment) {
        if (channelsFragmentHolder != null) {
            fragmentTransaction.add(channelsFragmentHolder.getId(), channelsFragment);
            return fragmentTransaction;
        }

        return null;
    }

    /**
     * Rebuilds the content layout on an orientation change while keeping the existing fragment
     * views, by moving their holders into the new layout's containers.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The old value is kept before overwriting, so a configuration change in the same
        // orientation returns early and rebuilds nothing.
        final int oldOrientation = currentOrientation;
        currentOrientation = newConfig.orientation;
        boolean orientationCanged = (oldOrientation != currentOrientation);

        if (!orientationCanged) {
            return;
        }

        // The tab must be saved before the old layout and its TabHost are removed; the new TabHost
        // restores it.
        saveTabsState();

        // Holders are taken out of their old parents first, since a view still attached to a
        // parent cannot be added to another container.
        detachFragmentHoldersFromContainers();

        View contentHolder = inflateAndAddContentView();
        Resources resources = getResources();

        // The player container is pinned to the top end corner in every branch below; only its
        // size differs.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playerContainer.getLayoutParams();
        layoutParams.gravity = Gravity.END | Gravity.TOP;
        // In full screen the new content stays hidden but the holders are still moved in, so
        // leaving full screen shows them at once.
        if (fullScreen) {
            contentHolder.setVisibility(View.GONE);
            channelsFragmentHolder = addFragmentHolderToContainer(contentHolder, channelsFragmentHolder,
                    R.id.liveTv_channelsContainer, channelsFragment,
                    R.id.liveTv_channelsFragmentHolder);

            detailsFragmentHolder = addFragmentHolderToContainer(contentHolder, detailsFragmentHolder,
                    R.id.liveTv_detailsContainer, detailsFragment,
                    R.id.liveTv_detailsFragmentHolder);
        } else {
            // A placeholder means the player is sized from the screen width; channels are placed
            // first because the size math reads the channels container width.
            if (findViewById(R.id.liveTv_playerPlaceHolder) != null) {
                channelsFragmentHolder = addFragmentHolderToContainer(contentHolder, channelsFragmentHolder,
                        R.id.liveTv_channelsContainer, channelsFragment,
                        R.id.liveTv_channelsFragmentHolder);
                calculateAndSetPlayerSize();

                detailsFragmentHolder = addFragmentHolderToContainer(contentHolder, detailsFragmentHolder,
                        R.id.liveTv_detailsContainer, detailsFragment,
                        R.id.liveTv_detailsFragmentHolder);
            } else {

                // Without a placeholder the player uses fixed dimension resources.
                layoutParams.width = (int) resources.getDimension(R.dimen.liveTv_playerWidth);
                layoutParams.height = (int) resources.getDimension(R.dimen.liveTv_playerHeight);

                channelsFragmentHolder = addFragmentHolderToContainer(contentHolder, channelsFragmentHolder,
                        R.id.liveTv_channelsContainer, channelsFragment,
                        R.id.liveTv_channelsFragmentHolder);

                detailsFragmentHolder = addFragmentHolderToContainer(contentHolder, detailsFragmentHolder,
                        R.id.liveTv_detailsContainer, detailsFragment,
                        R.id.liveTv_detailsFragmentHolder);

                Log.d("UVTABAND-2014", "playerContainer width = " + layoutParams.width + "height = " + layoutParams.height);
            }
        }

        // Posted so details are refreshed after the current pass, once the moved holders are
        // attached again.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                replaceContentInDetailsFragment(lastPlayedBroadCastEnhancedUseCaseArgs);
            }
        });
    }

    /**
     * Without a TabHost the earlier saved position is kept.
     */
    private void saveTabsState() {
        if (tabHost != null) {
            lastSelectedTab = tabHost.getCurrentTab();
        }
    }

    /**
     * Returns the holder to remember for this fragment: the moved old holder, the new layout's
     * holder, or null when the fragment does not exist yet.
     */
    private View addFragmentHolderToContainer(View contentHolder, View fragmentHolder, int containerId,
                                              Fragment fragment, int fragmentHolderId) {
        if (fragment == null) {
            return null;
        }
        // An existing holder still contains the fragment's view, so it replaces whatever the new
        // container holds and no fragment transaction is needed.
        if (fragmentHolder != null) {
            ViewGroup container = (ViewGroup) contentHolder.findViewById(containerId);
            if (container != null) {
                container.removeAllViews();
                container.addView(fragmentHolder);
            }
        } else {
            // With no earlier holder, the fragment is added into the one in the new layout;
            // commitAllowingStateLoss lets this run even after state was saved.
            fragmentHolder = contentHolder.findViewById(fragmentHolderId);
            if (fragmentHolder != null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                FragmentTransaction transaction = addFragmentToHolderIfExists(fragmentTransaction, fragmentHolder, fragment);
                if (transaction != null) {
                    transaction.commitAllowingStateLoss();
                }
            }
        }
        return fragmentHolder;
    }

    /**
     * Inflates a fresh content layout each call; contentLayout tracks the latest so it can be
     * removed or hidden later.
     */
    private View inflateAndAddContentView() {
        // attachToRoot is false so rootView supplies layout params, and the view is added
        // explicitly on the next line.
        View contentHolder = layoutInflater.inflate(R.layout.live_tv_content_activity, rootView, false);
        contentLayout = contentHolder;
        rootView.addView(contentHolder);

        // Player sizing waits for a landscape layout pass; see calculateAndSetPlayerSize.
        if (isPlayerResizeNeeded()) {
            calculateAndSetPlayerSize();
        }
        createTabsIfTabsExistOnScreen(contentHolder);

        return contentHolder;
    }

    /**
     * Removes both holders from their containers before dropping the old content layout, so they
     * can be added to the new one.
     */
    private void detachFragmentHoldersFromContainers() {
        removeViewFromParent(channelsFragmentHolder);
        removeViewFromParent(detailsFragmentHolder);

        rootView.removeView(contentLayout);
    }

    private void removeViewFromParent(View holderToCleanFromContainer) {
        if (holderToCleanFromContainer == null) {
            return;
        }
        ViewGroup parentContainer = (ViewGroup) holderToCleanFromContainer.getParent();
        if (parentContainer != null) {
            parentContainer.removeView(holderToCleanFromContainer);
        }
    }

    private TabHost.TabSpec createTab(final TabHost tabHost, final String tag, final int title,
                                      final int contentId) {
        final TabHost.TabSpec setContent = tabHost.newTabSpec(tag);
        setContent.setIndicator(getString(title));
        setContent.setContent(contentId);
        return setContent;
    }

    /**
     * Undoes onStart: the cache monitor restarts and bus events stop reaching this activity.
     */
    @Override
    protected void onStop() {
        super.onStop();

        Log.i(TAG, "start the cache service when stopped playing Live TV");
        cacheMonitorState.restart();
        bus.unregister(this);
    }

    /**
     * The cache monitor is killed while the live screen is visible, and bus registration here
     * pairs with unregistration in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();

        Log.i(TAG, "Starting Live TV, so will kill the cache service for now..");
        cacheMonitorState.kill();
        bus.register(this);
    }

    /**
     * Out-of-home changes are ignored on this screen.
     */
    @SuppressWarnings("LibraryCodeMustOmitOverride")
    @Override
    public void onOutOfHomeChanged(final boolean isOutOfHome) {
    }

    /**
     * Linear picks are the only ones that look up the next broadcast and so schedule a show
     * transition.
     */
    @Override
    public void onLiveLinearChannelPickedToPlay(int extendedChannelId,
                                                final CreateLiveTvShowParamsUseCase.CreateLiveTvShowParamsUseCaseArgs createLiveTvShowParamsUseCaseArgs,
                                                final GetEnhancedShowUseCaseArgs getEnhancedShowUseCaseArgs) {
        // Cancels the transition scheduled for the previous channel so it cannot replace details
        // for this one.
        mainHandler.removeCallbacks(showTransitionRunnable);

        getNextShowBroadcastUseCase.retrieveNextShowBroadcast(
                extendedChannelId, getNextShowBroadcastPresenter);

        // The player fragment is created lazily on the first play and reused for every later pick.
        if (playerFragment == null) {
            addPlayerFragmentToContainer();
        }

        // Settings are updated before playback, so the next launch without a target resumes this
        // channel.
        setLastLiveChannelPlayed(extendedChannelId);
        playBroadcast(createLiveTvShowParamsUseCaseArgs, getEnhancedShowUseCaseArgs);
    }

    /**
     * A non-linear pick cancels any pending transition but schedules none.
     */
    @Override
    public void onNonLinearLiveChannelPickedToPlay(String eventId, int extChannelId, int guidePlacement,
                                                   final CreateLiveTvShowParamsUseCase.CreateLiveTvShowParamsUseCaseArgs createLiveTvShowParamsUseCaseArgs,
                                                   final GetEnhancedShowUseCaseArgs getEnhancedShowUseCaseArgs) {
        mainHandler.removeCallbacks(showTransitionRunnable);
        if (playerFragment == null) {
            addPlayerFragmentToContainer();
        }

        setLastLiveNonLinearChannelPlayed(eventId, extChannelId, guidePlacement);
        playBroadcast(createLiveTvShowParamsUseCaseArgs, getEnhancedShowUseCaseArgs);
    }

    /**
     * Stores the identifier as Gson JSON and sets the linear value to -1, so only one kind of last
     * channel is ever saved.
     */
    private void setLastLiveNonLinearChannelPlayed(String eventId, int extChannelId, int guidePlacement) {
        final NonLinearChannelIdentifier nonLinearChannelIdentifier
                = new NonLinearChannelIdentifier(eventId, extChannelId, guidePlacement);
        appSettingsManager.setLastLiveNonLinearChannelPlayed((new Gson()).toJson(nonLinearChannelIdentifier));
        appSettingsManager.setLastLiveChannelPlayed(-1);
    }

    /**
     * Clears the non-linear JSON, keeping the two saved channel kinds exclusive.
     */
    private void setLastLiveChannelPlayed(int extendedChannelId) {
        appSettingsManager.setLastLiveChannelPlayed(extendedChannelId);
        appSettingsManager.setLastLiveNonLinearChannelPlayed(null);
    }

    /**
     * The transaction is executed at once because playBroadcast calls playShow on this fragment
     * right after it returns.
     */
    private void addPlayerFragmentToContainer() {
        playerFragment = new LivePlayerFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.liveTv_playerContainer, playerFragment);
        fragmentTransaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();

        // The new fragment is sized only when a placeholder exists and the player is not in full
        // screen.
        if (isPlayerResizeNeeded()) {
            calculateAndSetPlayerSize();
        }
    }

    /**
     * Waits for a layout pass in landscape, then removes the listener and resizes; in portrait the
     * listener stays until a later landscape pass. The placeholder must exist, which callers check
     * first.
     */
    private void calculateAndSetPlayerSize() {
        ViewTreeObserver viewTreeObserver
                = findViewById(R.id.liveTv_playerPlaceHolder).getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                final View playerPlaceHolder = findViewById(R.id.liveTv_playerPlaceHolder);
                // The orientation test compares display pixels, for example 1920 by 1200 passes
                // and 1200 by 1920 does not.
                if (displayMetrics.heightPixels < displayMetrics.widthPixels) {
                    playerPlaceHolder.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    resizePlayer();
                }
            }
        });
    }

    /**
     * True only when the layout has a placeholder and the player is not full screen.
     */
    private boolean isPlayerResizeNeeded() {
        return (findViewById(R.id.liveTv_playerPlaceHolder) != null && !fullScreen);
    }

    /**
     * Sizes both placeholder and container to the width left beside the channels list, at 16:9,
     * and then shows the player.
     */
    private void resizePlayer() {
        View playerPlaceHolder = findViewById(R.id.liveTv_playerPlaceHolder);
        if (playerPlaceHolder == null) {
            return;
        }
        View channelsContainer = findViewById(R.id.liveTv_channelsContainer);
        View verticalLine = findViewById(R.id.vertical_line);

        // Example: 1920 screen pixels minus a 600 px channels container and a 2 px line gives
        // 1318, so height is 1318 * 9 / 16 = 741 after integer division.
        int width = getResources().getDisplayMetrics().widthPixels
                - channelsContainer.getWidth()
                - verticalLine.getWidth();

        // keep a 16:9 aspect ratio
        int height = width * 9 / 16;
        Log.d("UVTABAND-2014", "resize player: height = " + height + " width = " + width);

        playerPlaceHolder.getLayoutParams().height = height;
        playerPlaceHolder.getLayoutParams().width = width;

        playerContainer.getLayoutParams().height = height;
        playerContainer.getLayoutParams().width = width;

        // Makes the player visible again after onScaleVideoReceivedEvent hid it for the resize.
        showPlayerAfterScaling();
    }

    /**
     * Arguments are stored before details are updated so a later rotation re-shows this show;
     * playerFragment must already exist.
     */
    private void playBroadcast(CreateLiveTvShowParamsUseCase.CreateLiveTvShowParamsUseCaseArgs createLiveTvShowParamsUseCaseArgs,
                               GetEnhancedShowUseCaseArgs getEnhancedShowUseCaseArgs) {
        this.lastPlayedBroadCastEnhancedUseCaseArgs
                = getEnhancedShowUseCaseArgs;
        replaceContentInDetailsFragment(getEnhancedShowUseCaseArgs);

        playerFragment.playShow(createLiveTvShowParamsUseCaseArgs);
    }

    /**
     * Creates the details fragment on first use; afterwards content is replaced only while it is
     * visible, so a hidden one keeps its old show until the next refresh.
     */
    private void replaceContentInDetailsFragment(GetEnhancedShowUseCaseArgs getEnhancedShowUseCaseArgs) {
        if (detailsFragment == null) {
            createDetailsFragmentAndAddToActivity(getEnhancedShowUseCaseArgs);
        } else if (detailsFragment.isVisible()) {
            detailsFragment.replaceContent(getEnhancedShowUseCaseArgs);
        }
    }

    /**
     * If the layout has no details holder, the fragment object is still kept but nothing is added
     * to the screen.
     */
    private void createDetailsFragmentAndAddToActivity(GetEnhancedShowUseCaseArgs getEnhancedShowUseCaseArgs) {
        detailsFragment = EnhancedShowLiveTvFragment.newInstance(getEnhancedShowUseCaseArgs);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        addFragmentToHolderIfExists(fragmentTransaction, detailsFragmentHolder, detailsFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Removes the pending transition so it cannot run after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacks(showTransitionRunnable);
    }

    /**
     * Full screen hides the content layout and fills the parent with the player; leaving it
     * restores the placed size.
     */
    @Subscribe
    @SuppressWarnings("CheckReturnValue")
    public void onScaleVideoReceivedEvent(ScaleVideoEvent scaleVideoEvent) {
        fullScreen = scaleVideoEvent.isFullScreen();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playerContainer.getLayoutParams();
        if (fullScreen) {
            contentLayout.setVisibility(View.GONE);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            contentLayout.setVisibility(View.VISIBLE);

            // With a placeholder the player is hidden until the landscape layout pass resizes and
            // shows it; otherwise fixed dimensions are used.
            if (isPlayerResizeNeeded()) {
                hidePlayerBeofreScaling();
                calculateAndSetPlayerSize();
            } else {
                final Resources resources = getResources();
                layoutParams.width = (int) resources.getDimension(R.dimen.liveTv_playerWidth);
                layoutParams.height = (int) resources.getDimension(R.dimen.liveTv_playerHeight);
            }
        }
    }

    private void showPlayerAfterScaling() {
        playerContainer.setVisibility(View.VISIBLE);
    }

    private void hidePlayerBeofreScaling() {
        playerContainer.setVisibility(View.GONE);
    }

    /**
     * Up plays the next channel and down the previous one; any other direction is ignored.
     */
    @Subscribe
    @SuppressWarnings("CheckReturnValue")
    public void onPlayerChannelChangeGestureEvent(PlayerChannelChangeGestureEvent eventParams) {
        if (eventParams == null) {
            return;
        }

        PlayerChannelChangeGestureEvent.Direction direction = eventParams.getDirection();
        boolean itemPlayd = true;
        switch (direction) {
            case UP:
                itemPlayd = channelsFragment.playNextChannel();
                break;
            case DOWN:
                itemPlayd = channelsFragment.playPreviousChannel();
                break;
            default:
                return;
        }

        // A false result means the list had no channel in that direction, and a short toast says
        // so.
        if (!itemPlayd) {
            Toast.makeText(LiveTvActivity.this, R.string.live_tv_no_more_channels, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Identifies a non-linear channel; it is Serializable for Intent and Bundle extras and is also
     * stored as Gson JSON, whose keys come from these field names, so renaming a field stops saved
     * values from mapping back.
     */
    public static class NonLinearChannelIdentifier implements Serializable {
        private final String eventId;
        private final int extChannelId;
        private final int guidePlacement;

        public NonLinearChannelIdentifier(String eventId, int extChannelId, int guidePlacement) {
            this.eventId = eventId;
            this.extChannelId = extChannelId;
            this.guidePlacement = guidePlacement;
        }

        public String getEventId() {
            return eventId;
        }

        public int getExtChannelId() {
            return extChannelId;
        }

        public int getGuidePlacement() {
            return guidePlacement;
        }
    }
}
