/*
 * Hosts the live TV player widget in a retained fragment and turns pinch gestures, the full-screen
 * toggle and orientation changes into window flags, system-bar visibility and widget layout.
 * Callers start playback through playShow or onShowTransision, which ask a use case to build show
 * parameters and then dispatch on the show's concrete type, through a visitor, to the widget. The
 * widget calls back into the fragment through LiveTVPlayerWidgetListenerImpl for PINs, captions,
 * network and airplane-mode state, lag time, logging and playability. isFullScreen and mUiHandler
 * are shared by the gesture, orientation and system-UI code. Bus registration spans onStart to
 * onStop, and onStop also stops playback.
 */
package com.att.android.uverse.tablet.livetv;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.MotionEventCompat;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.att.android.uverse.R;
import com.att.android.uverse.User;
import com.att.android.uverse.model.BroadcastListing;
import com.att.android.uverse.mra.AuthenticationException;
import com.att.android.uverse.mra.FeatureDetailsResult;
import com.att.android.uverse.mra.Live;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.CellularStreamingPolicyImpl;
import com.att.android.uverse.tablet.DynamicChannelHelper;
import com.att.android.uverse.tablet.ParentalControlPinDialogFragment;
import com.att.android.uverse.tablet.ParentalControlsController;
import com.att.android.uverse.tablet.UverseFragment;
import com.att.android.uverse.tablet.activities.onnow.ChannelSwipeGestureListener;
import com.att.android.uverse.tablet.activities.onnow.ContentCondition;
import com.att.android.uverse.tablet.activities.onnow.ShowStreamingPermission;
import com.att.android.uverse.tablet.activities.onnow.StreamingPermissionManager;
import com.att.android.uverse.tablet.event.ScaleVideoEvent;
import com.att.android.uverse.tablet.livetv.model.ILiveTVLogger;
import com.att.android.uverse.tablet.livetv.model.IUser;
import com.att.android.uverse.tablet.livetv.model.LinearLiveTvShow;
import com.att.android.uverse.tablet.livetv.model.LiveTvShow;
import com.att.android.uverse.tablet.livetv.model.LiveTvShowVisitor;
import com.att.android.uverse.tablet.livetv.model.NonLinearLiveTvShow;
import com.att.android.uverse.tablet.livetv.player.LiveTVPlayerFactory;
import com.att.android.uverse.tablet.livetv.player.LiveTVPlayerWidget;
import com.att.android.uverse.tablet.livetv.player.LiveTVPlayerWidgetListener;
import com.att.android.uverse.tablet.players.implementations.CustomVideoViewTouchListener;
import com.att.android.uverse.tablet.prefs.LiveAppSettingsManager;
import com.att.android.uverse.tablet.prefs.PreferencesClosedCaptionPresentationModel;
import com.att.android.uverse.tablet.quickplay.CCState;
import com.att.android.uverse.tablet.quickplay.MobileDataWarningType;
import com.att.android.uverse.tablet.usecase.live.CreateLiveTvShowParamsUseCase;
import com.att.android.uverse.tablet.usecase.live.presentation.CreateLiveTvShowParamsPresenter;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.util.UnenforcedBus;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

/**
 * handleOrientation uses playerWidget directly, so it relies on onCreateView having inflated the
 * widget before onResume, a configuration change or a full-screen request reaches it.
 */
public class LivePlayerFragment extends UverseFragment {
    public static final String TAG = LivePlayerFragment.class.getSimpleName();

    /**
     * Otto bus: this fragment posts ScaleVideoEvent and UnlockedListChangedEvent on it. While
     * registered, between onStart and onStop, it delivers PinResult events to onPinEntryEvent.
     */
    @Inject
    private Bus bus;
    @Inject
    private LiveTVPlayerFactory liveTVPlayerFactory;
    @Inject
    private MRAWebService webService;
    @Inject
    private LiveAppSettingsManager liveAppSettingsManager;
    @Inject
    private UseCaseProvider useCaseProvider;
    /**
     * Registered and unregistered together with bus. Nothing in this class posts to it.
     */
    @Inject
    private UnenforcedBus unenforcedBus;
    @Inject
    private ParentalControlsController parentalControlsController;
    @Inject
    private ShowStreamingPermission mShowStreamingPermission;
    /**
     * broadcastListing and dynamicChannelHelper are only handed to the
     * ChannelPlayabilityStatusChecker built in onCreate.
     */
    @Inject
    private BroadcastListing broadcastListing;
    @Inject
    private DynamicChannelHelper dynamicChannelHelper;
    @Inject
    private StreamingPermissionManager streamingPermissionManager;
    /**
     * Backs the listener's cellular-warning queries. Both setCellularTimeout and
     * setCellularWarnedTimeStamp record the warning through the same warnedUserNow call.
     */
    @Inject
    private CellularStreamingPolicyImpl cellularStreamingWarning;

    /**
     * Looked up inside each newly inflated widget. If the layout has no such container,
     * findViewById gives null, no touch listener is attached, and neither swipes nor pinches are
     * detected.
     */
    protected FrameLayout mChannelSwipeView;
    protected CustomVideoViewTouchListener gestureViewOnTouchListener;
    /**
     * Receives every touch that reaches the custom touch listener and forwards it to a
     * ChannelSwipeGestureListener.
     */
    protected GestureDetector mGestureDetector;
    /**
     * Holds the delayed runnables that hide the system bars again. clearFullScreen empties it.
     */
    Handler mUiHandler;

    /**
     * Null until the first onCreateView. Each new view replaces it, so callbacks that read it
     * later reach the current widget.
     */
    private LiveTVPlayerWidget playerWidget = null;

    /**
     * One listener instance serves every widget this retained fragment inflates, because
     * onCreateView hands the same object to each new widget.
     */
    private final LiveTVPlayerWidgetListener mPlayerWidgetListener = new LiveTVPlayerWidgetListenerImpl();

    /**
     * The user's full-screen choice, kept apart from orientation. Landscape applies full-screen
     * window flags even when this is false.
     */
    private boolean isFullScreen = false;

    private IChannelPlayabilityStatusChecker channelPlayabilityStatusChecker;
    private LiveTVLogger liveTvLogger;
    private LinearLiveTvShow tmpPINOverrideLiveTVShow;

    public LivePlayerFragment() {
        // empty constructor
    }

    /**
     * Sets no arguments bundle, so the fragment needs nothing from its creator before playShow is
     * called.
     */
    public static LivePlayerFragment newInstance() {
        LivePlayerFragment result = new LivePlayerFragment();
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);

        // The retained instance survives configuration changes, so onCreate runs once. The
        // handler, logger and checker are kept, while onCreateView inflates a new playerWidget
        // and creates new gesture objects for each new view.
        setRetainInstance(true);

        // The no-argument Handler binds to the looper of the thread running onCreate, so posted
        // re-hide runnables run on that thread.
        mUiHandler = new Handler();

        // Built once per retained instance and used by checkPlayability for every show, across all
        // recreated views.
        channelPlayabilityStatusChecker = new ChannelPlayabilityStatusChecker(
                mShowStreamingPermission, broadcastListing, dynamicChannelHelper);
        liveTvLogger = new LiveTVLogger();

    }

    /**
     * Returns a new anonymous listener on each call. Pinch-in and pinch-out map to full screen on
     * and off, and setIsFullScreen ignores a request that matches the current state.
     */
    private CustomVideoViewTouchListener getCustomVideoViewTouchListener() {

        return new CustomVideoViewTouchListener(getActivity()) {

            @Override
            public void onPinchToZoom() {
                Log.d(TAG, "setIsFullScreen() true");
                setIsFullScreen(true); // true = to full screen
            }

            @Override
            public void onPinchToZoomOut() {
                Log.d(TAG, "setIsFullScreen() false");
                setIsFullScreen(false); // false = to normal
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Log.d(TAG, "---- onTouch() ");
                boolean handled = false;
                // The masked action drops the pointer index, so a second finger arriving gives
                // ACTION_POINTER_DOWN and does not toggle the controls again.
                int action = MotionEventCompat.getActionMasked(event);

                // On touch down, toggle the media controls
                if (playerWidget != null && action == MotionEvent.ACTION_DOWN) {

                    Log.d(TAG, "onTouch() ACTION_DOWN");
                    // Each first-finger down flips visibility: one tap shows the controls, the
                    // next tap hides them.
                    playerWidget.toggleMediaControlsVisibility();

                }

                // Notify the Gesture Detector of the event
                if (mGestureDetector != null) {
                    // The detector sees every event, whatever the superclass later returns and
                    // whether or not an ad is playing.
                    mGestureDetector.onTouchEvent(event);
                }

                // Send to the super class
                handled = super.onTouch(v, event);
                Log.d(TAG, "onTouch() handled=" + handled);

                // If we are on an ad break we return false, thus not consuming
                // the touch
                if (playerWidget.isOnAdBreak()) {
                    Log.d(TAG, "onTouch() returning false");
                    // Returning false lets the touch travel on to views below the swipe container,
                    // even though the superclass has already used it for pinch detection.
                    return false;
                } else {
                    Log.d(TAG, "onTouch() returning handled");
                }
                // Outside ad breaks, the superclass result decides whether the touch is consumed.
                return handled;
            }
        };

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int orientation = newConfig.orientation;
        // Reapplies window flags and widget layout for the new orientation and keeps the current
        // full-screen choice.
        handleOrientation(orientation);
    }

    protected void setIsFullScreen(boolean bIsFullscreen) {

        // The early return avoids reapplying flags and posting a duplicate ScaleVideoEvent. For
        // example, a pinch-out while already in normal mode does nothing.
        if (isFullScreen == bIsFullscreen) {
            return;
        }
        isFullScreen = bIsFullscreen;

        // A full-screen change brings no new Configuration, so the orientation is read from the
        // current resources.
        Configuration config = getResources().getConfiguration();
        int orientation = config.orientation;

        handleOrientation(orientation);

        boolean scaleEvent = isFullScreen;
        ScaleVideoEvent evt = new ScaleVideoEvent(scaleEvent);
        // The event carries the new state, true for full screen, so subscribers can rescale the
        // video.
        bus.post(evt);
    }

    // orientation: a Configuration.ORIENTATION_* value
    private void handleOrientation(int orientation) {
        Log.d(TAG, "handleOrientation orientation=" + orientation);

        if (isFullScreen || orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Clears the window flag that forces a non-full-screen window before the immersive
            // system-UI flags are applied.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            setupFullScreen();
        } else {
            // Clears the window's full-screen flag so the status bar can return along with the
            // visible system UI.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            clearFullScreen();
        }

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // In landscape, the height changes only after the next layout pass completes.
            playerWidget.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first because setLayoutParams requests another
                    // layout; a listener left attached would run again on every pass.
                    playerWidget.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // Only the height is set here. The width keeps whatever the params already
                    // hold.
                    ViewGroup.LayoutParams lParams = playerWidget.getLayoutParams();
                    lParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

                    playerWidget.setLayoutParams(lParams);
                    Log.d("UVTABAND-2014", "LivePlayerFragment - handleOrientation - playerWidget width = " + playerWidget.getWidth() + " height = " + playerWidget.getHeight());

                }
            });
        } else {
            // Portrait fills both dimensions at once, with no wait for layout.
            ViewGroup.LayoutParams lParams = playerWidget.getLayoutParams();
            lParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            playerWidget.setLayoutParams(lParams);
        }

        // The widget receives the user's full-screen choice, not the orientation. Landscape alone
        // therefore leaves it false.
        playerWidget.setToFullScreen(isFullScreen);
    }

    /**
     * Set up the UI for full screen mode
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void setupFullScreen() {
        final View decorView = getActivity().getWindow().getDecorView();

        // Below API 16 this method does nothing, so only the window flags from handleOrientation
        // apply.
        if (Build.VERSION.SDK_INT >= 16) {
            int newUiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(newUiOptions
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
            // Hide the system bars again a few seconds after they come back
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Detect when we go out of full screen mode
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        // Runs each time the bars come back, so repeated reappearances each queue
                        // a runnable. The delay is 5000 ms.
                        mUiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                            }
                        }, 5000);
                    }
                }
            });
        }
    }

    /**
     * Reverses setupFullScreen on API 16 and later. On older releases it does nothing.
     */
    protected void clearFullScreen() {
        final View decorView = getActivity().getWindow().getDecorView();

        if (Build.VERSION.SDK_INT >= 16) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            // Dropping the listener and any pending re-hide stops the bars being pulled away after
            // leaving full screen.
            decorView.setOnSystemUiVisibilityChangeListener(null);
            // A null token removes every pending callback and message on mUiHandler. The re-hide
            // runnables are the only ones this class posts.
            mUiHandler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView()");
        // attachToRoot is false so the container supplies layout params without adding the view
        // twice. The layout's root must be a LiveTVPlayerWidget or the cast fails.
        playerWidget = (LiveTVPlayerWidget) inflater.inflate(R.layout.fragment_live_tv, container, false);
        // Set before the view is returned, so the widget has its listener before any playShow call
        // reaches it.
        playerWidget.setListener(mPlayerWidgetListener);

        // A new detector is built for each view because it is tied to the current activity
        // context.
        mGestureDetector = new GestureDetector(getActivity(), new ChannelSwipeGestureListener(getActivity()));
        // This must exist before it is attached to the swipe container below.
        gestureViewOnTouchListener = getCustomVideoViewTouchListener();

        mChannelSwipeView = (FrameLayout) playerWidget.findViewById(R.id.player_widget_changeChannelSwipeContainer);
        if (mChannelSwipeView != null) {
            mChannelSwipeView.setOnTouchListener(gestureViewOnTouchListener);
        }

        // Always returns false, so the widget never consumes touches itself and child views such
        // as the swipe container handle them.
        playerWidget.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d(TAG, "playerWidget.onTouch");
                return false;
            }
        });

        return playerWidget;
    }

    @Override
    public void onStart() {
        Log.d(TAG, "onStart()");
        super.onStart();
        // Pairs with the unregister calls in onStop. PinResult events posted while the fragment is
        // stopped are not delivered here.
        bus.register(this); // register for events
        unenforcedBus.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume()");
        // Reapplies the layout on every resume, which covers a freshly inflated widget and a
        // rotation that happened while paused.
        handleOrientation(getResources().getConfiguration().orientation);
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop()");
        bus.unregister(this);
        unenforcedBus.unregister(this);
        if (playerWidget != null) {
            // Nothing in this fragment restarts playback in onStart, so after a stop the widget
            // plays again only when playShow is called again.
            playerWidget.stopPlay();
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The use case builds show parameters and reports back through the presenter. The visitor then
     * routes linear and non-linear shows to the matching play overload. A missing use case is
     * logged and ignored. A failed build reaches an empty callback, so nothing plays and nothing
     * is reported.
     */
    public void playShow(CreateLiveTvShowParamsUseCase.CreateLiveTvShowParamsUseCaseArgs args) {
        CreateLiveTvShowParamsUseCase useCase = useCaseProvider.getUseCase(CreateLiveTvShowParamsUseCase.class);
        if (useCase == null) {
            Log.e(TAG, "Use case 'CreateLiveTvShowParamsUseCase' could not be found");
            return;
        }

        useCase.createLiveTvShowParams(args, new CreateLiveTvShowParamsPresenter() {

            @Override
            public void onLiveTvShowParamsCreated(LiveTvShow liveTvShow) {
                // accept calls the visit overload that matches the show's runtime type. Both
                // overloads return null, and the result is not used.
                liveTvShow.accept(new LiveTvShowVisitor<LiveTvShow>() {

                    @Override
                    public LiveTvShow visit(LinearLiveTvShow linearLiveTvShow) {
                        Log.d(TAG, "-----------------------------------------------------------------");
                        Log.d(TAG, "------>>>> playShow() LinearLiveTvShow");
                        if (linearLiveTvShow != null) {
                            Log.d(TAG, "playShow() ShowID=" + linearLiveTvShow.getShowID());
                            Log.d(TAG, "playShow() title=" + linearLiveTvShow.getTitle());
                            Log.d(TAG, "playShow() channel.getTunerPosition()=" + linearLiveTvShow.getTunerPosition());
                            Log.d(TAG, "playShow() linearLiveTvShow.getChannelID()=" + linearLiveTvShow.getChannelId());
                            if (linearLiveTvShow.getChannel() != null) {
                                Log.d(TAG, "playShow() channel.getExtLiveChannelID()=" + linearLiveTvShow.getChannel().getExtLiveChannelID());
                            }
                        }

                        // This check only logs. play is called on whatever thread delivers the
                        // presenter callback.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            Log.d(TAG, "------>>>> playShow() is main thread");
                        }

                        // playerWidget is read when the callback runs, not when playShow was
                        // called, so a view recreated in between receives the show.
                        playerWidget.play(linearLiveTvShow);
                        return null;

                    }

                    @Override
                    public LiveTvShow visit(NonLinearLiveTvShow nonLinearLiveTvShow) {
                        Log.d(TAG, "-----------------------------------------------------------------");
                        Log.d(TAG, "------>>>> playShow() NonLinearLiveTvShow");
                        if (nonLinearLiveTvShow != null) {
                            Log.d(TAG, "playShow() title=" + nonLinearLiveTvShow.getTitle());
                            Log.d(TAG, "playShow() linearLiveTvShow.getNetworkId()=" + nonLinearLiveTvShow.getNetworkId());
                            Log.d(TAG, "playShow() linearLiveTvShow.getAiringId()=" + nonLinearLiveTvShow.getAiringId());
                            Log.d(TAG, "playShow() linearLiveTvShow.getEventId()=" + nonLinearLiveTvShow.getEventId());
                            if (nonLinearLiveTvShow.getChannel() != null) {
                                Log.d(TAG, "playShow() channel.getExtLiveChannelID()=" + nonLinearLiveTvShow.getChannel().getExtLiveChannelID());
                            }
                        }

                        playerWidget.play(nonLinearLiveTvShow);
                        return null;

                    }
                });


            }

            @Override
            public void onFailedToCreateLiveTvShowParams() {
            }
        });
    }

    /**
     * Follows the same flow as playShow but hands linear shows to handleShowTransition, and checks
     * the widget before building parameters. Non-linear results are ignored.
     */
    public void onShowTransision(CreateLiveTvShowParamsUseCase.CreateLiveTvShowParamsUseCaseArgs args) {
        CreateLiveTvShowParamsUseCase useCase = useCaseProvider.getUseCase(CreateLiveTvShowParamsUseCase.class);
        if (useCase == null) {
            Log.e(TAG, "Use case 'CreateLiveTvShowParamsUseCase' could not be found");
            return;
        }

        if (playerWidget == null) {
            Log.e(TAG, "playerWidget is null");
            return;
        }

        useCase.createLiveTvShowParams(args, new CreateLiveTvShowParamsPresenter() {

            @Override
            public void onLiveTvShowParamsCreated(LiveTvShow liveTvShow) {
                liveTvShow.accept(new LiveTvShowVisitor<LiveTvShow>() {
                    @Override
                    public LiveTvShow visit(LinearLiveTvShow linearLiveTvShow) {
                        if (linearLiveTvShow != null) {
                            Log.d(TAG, "------>>>> onShowTransision()");
                            Log.d(TAG, "onShowTransision() ShowID=" + linearLiveTvShow.getShowID());
                            Log.d(TAG, "onShowTransision() title=" + linearLiveTvShow.getTitle());
                            Log.d(TAG, "onShowTransision() getTunerPosition=" + linearLiveTvShow.getTunerPosition());
                            if (linearLiveTvShow.getChannel() != null) {
                                Log.d(TAG, "onShowTransision() ExtLiveChannelID=" + linearLiveTvShow.getChannel().getExtLiveChannelID());
                            }
                        }

                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            Log.d(TAG, "------>>>> onShowTransision() is main thread");
                        }

                        playerWidget.handleShowTransition(linearLiveTvShow);
                        return null;
                    }

                    @Override
                    public LiveTvShow visit(NonLinearLiveTvShow nonLinearLiveTvShow) {
                        // A non-linear show has no transition handling, so the result is dropped.
                        return null;
                    }
                });
            }

            @Override
            public void onFailedToCreateLiveTvShowParams() {
                // Unlike playShow, a failed build is at least logged here.
                Log.e(TAG, "onFailedToCreateLiveTvShowParams() ");
            }
        });
    }

    @Subscribe
    public void onPinEntryEvent(final ParentalControlPinDialogFragment.PinResult pEvt) {
        String action = pEvt.getIntiaitingAction();
        if (action == null || action.equals("PIN_ENTERED_EVENT") == false) {
            return;
        }

        if (pEvt != null) {
            String result = pEvt.getResult();
            // The widget receives the raw result string and decides what to do with it.
            playerWidget.handlePINEntered(result);
        } else {
            Log.e(TAG, "PinResult is null");
        }
    }

    /**
     * An inner, non-static class, so every answer reads the fragment's fields at call time. The
     * methods that call getActivity need the fragment attached.
     */
    class LiveTVPlayerWidgetListenerImpl implements LiveTVPlayerWidgetListener {
        @Override
        public void onValidPINOverride(LiveTvShow pLiveTVShow) {
            // Need to notify the list
            UnlockedListChangedEvent event = new UnlockedListChangedEvent();
            // The event carries no show details. It only signals that the set of unlocked shows
            // has changed.
            bus.post(event);
        }

        @Override
        public String getMasterPIN() {
            // With no controller injected, the widget receives a null master PIN.
            if (parentalControlsController != null) {
                Log.d(TAG, "parentalControlsController.getMasterPin() called");
                return parentalControlsController.getMasterPin();
            } else {
                Log.e(TAG, "parentalControlsController is null");
                return null;
            }

        }

        @Override
        public boolean getClosedCaption() {
            // Reads the enabled flag from the stored caption state.
            boolean isEnabled = liveAppSettingsManager.getCCState().isCCEnabled();
            Log.d(TAG, "getClosedCaption() isEnabled=" + isEnabled);

            return isEnabled;
        }

        @Override
        public void setClosedCaption(boolean useClosedCaption) {
            // true stores AUTO and false stores OFF, then writes the state back through
            // setCCState. A null manager or null state makes the call a no-op.
            if (liveAppSettingsManager != null) {
                CCState ccState = liveAppSettingsManager.getCCState();
                if (ccState != null) {

                    if (useClosedCaption) {
                        ccState.setSelectedOptionType(CCState.Type.AUTO);
                    } else {
                        ccState.setSelectedOptionType(CCState.Type.OFF);
                    }
                    liveAppSettingsManager.setCCState(ccState);
                }
            }
        }

        @Override
        public boolean useLiveTV() {
            // Live TV counts as enabled when no controller is present. Otherwise the current
            // account decides.
            return parentalControlsController == null || parentalControlsController.liveEnabledForCurrentAccount();
        }

        @Override
        public void setCellularTimeout() {
            cellularStreamingWarning.warnedUserNow();
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public boolean isAirplaneMode() {
            // Below API 17 the airplane-mode value is read from Settings.System, and from
            // Settings.Global otherwise. A missing value defaults to 0, which reads as off.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return (Settings.System.getInt(getActivity().getContentResolver(),
                        Settings.System.AIRPLANE_MODE_ON, 0) != 0);

            } else {
                return (Settings.Global.getInt(getActivity().getContentResolver(),
                        Settings.Global.AIRPLANE_MODE_ON, 0) != 0);
            }
        }

        @Override
        public boolean isWifiAvailable() {
            // Only network types 4 and 1 count as Wi-Fi. For example, 1 returns true, while 0 and
            // 2 return false.
            int networkType = streamingPermissionManager.getNetworkType();
            if (networkType == 0) {
                return false;
            }
            return (networkType == 4)
                    || (networkType == 1);
        }

        @Override
        public void setTemporaryLiveTVShowExtChannelId(Integer pExtLiveChannelId) {
            // Stores the external channel id in the settings manager for later lookup.
            liveAppSettingsManager.setTemporaryLiveTVShowExtChannelId(pExtLiveChannelId);
        }

        @Override
        public void setCellularWarnedTimeStamp() {
            cellularStreamingWarning.warnedUserNow();
        }

        @Override
        public boolean isDisplayCellularWarningAlways() {
            // Compares the configured mobile-data warning mode with ALWAYS. The next method does
            // the same with ONCE_PER_DAY.
            return cellularStreamingWarning.getMobileDataWarningType().equals(MobileDataWarningType.ALWAYS);
        }

        @Override
        public boolean isDisplayCellularWarningOncePerDay() {
            return cellularStreamingWarning.getMobileDataWarningType().equals(MobileDataWarningType.ONCE_PER_DAY);
        }

        @Override
        public boolean shouldWarnAboutCellularStreaming() {
            return cellularStreamingWarning.shouldWarnAboutCellularStreaming();
        }

        /**
         * The condition is checked with a null second argument.
         */
        @Override
        public boolean allowCellularStreaming() {
            // Allow cellular streaming unless the user has disabled it
            return !mShowStreamingPermission.doesConditionApply(ContentCondition.CellularStreamingDisabledByUser, null);
        }

        /**
         * Walks user, feature details and live settings, leaving 0 when any link is null. An
         * AuthenticationException is logged and also gives 0. The value is narrowed with intValue
         * and widened back to long, so a lag of 30 returns 30.
         */
        @Override
        public long getLagTime() {
            long lagTime = 0;
            try {
                User user = webService.getUser();
                if (user != null) {
                    FeatureDetailsResult features = user.getFeatureDetails();
                    if (features != null) {
                        Live live = features.getLive();
                        if (live != null) {
                            lagTime = live.getLagTime().intValue();
                        }
                    }
                }

            } catch (AuthenticationException e) {
                Log.e(TAG, "Error getting lag time", e);
            }

            return lagTime;
        }

        @Override
        public boolean isDebugFlagEnabled() {
            // Debug behaviour is on for every non-production build.
            return (!ATTUverseAndroidApplication.isProductionBuild());
        }

        @Override
        public ILiveTVLogger getLiveTVLogger() {
            // Builds a new adapter on each call, and every adapter forwards to the single
            // liveTvLogger. logStop and logStart pass getActivity() rather than the context they
            // receive.
            return new ILiveTVLogger() {

                @Override
                public void logCC(boolean enabled) {
                    liveTvLogger.logCC(enabled);
                }

                @Override
                public void logStop(Context context, String fastChannelToggle, String screenViewEndType) {
                    liveTvLogger.logStop(getActivity(), fastChannelToggle, screenViewEndType);
                }

                @Override
                public void logStart(Context context, LiveTvShow liveTvShow, String fastChannelToggle, boolean isSearchFlag) {
                    liveTvLogger.logStart(getActivity(), liveTvShow, fastChannelToggle, isSearchFlag);
                }

                @Override
                public void logStartStream() {
                    liveTvLogger.logStartStream();
                }


            };
        }

        @Override
        public IUser getUser() {
            // The zip code is fetched from the web service on each call, not cached. A missing
            // user or an authentication failure gives null.
            return new IUser() {
                @Override
                public String getZipCode() {
                    try {
                        User user = webService.getUser();
                        return user != null ? user.getZipCode() : null;
                    } catch (AuthenticationException e) {
                        Log.e(TAG, e.getMessage());
                        return null;
                    }
                }
            };
        }

        @Override
        public LiveTVPlayerFactory getPlayerFactory() {
            return liveTVPlayerFactory;
        }

        @Override
        public PreferencesClosedCaptionPresentationModel getEnhancedClosedCaptionFormat() {
            return liveAppSettingsManager.getClosedCaptionPreferenceFormat();
        }

        @Override
        public LiveTvShow.PlayableFlag checkPlayability(LiveTvShow liveTvShow) {
            Log.d(TAG, "checking playability");
            // Delegates to the checker built once in onCreate, which combines streaming
            // permission, broadcast listing and dynamic channel data.
            return channelPlayabilityStatusChecker.checkPlayability(liveTvShow);
        }

        @Override
        public void onClose() {
            // Playback stops before the hosting activity finishes. getActivity() must still be
            // non-null at this point.
            if (playerWidget != null) {
                playerWidget.stopPlay();
            }

            getActivity().finish();
        }

        @Override
        public void onFullscreenToggle() {
            // Goes through setIsFullScreen, so a toggle also reapplies the layout and posts a
            // ScaleVideoEvent.
            setIsFullScreen(!isFullScreen);
        }
    }
}
