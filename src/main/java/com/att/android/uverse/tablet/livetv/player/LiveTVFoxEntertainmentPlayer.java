/*
 * Plays a live channel through the Akamai VideoPlayerView within the LiveTVPlayerBase lifecycle.
 * The base class drives the order: initializeNativePlayer creates the analytics tracker from the
 * current show's call sign. initializeUIThreadComponentsOfNativePlayer then finds the player views
 * in the activity and sets up captions. playImpl gets a live token, asks
 * LiveTVFoxEntertainmentPlayerUrlRequester for an HLS url built from the channel's network id, and
 * posts playUrl to the main thread. Player callbacks arrive through onPlayerEvent and
 * onPlayerExtendedEvent and become base-class buffering, start and error notifications plus
 * analytics calls. The player, caption objects and tracker are shared fields that all three stop
 * paths clear through stopAndShutdown, which is why every later use checks them for null.
 */
package com.att.android.uverse.tablet.livetv.player;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.akamai.captioning.CaptionComponent;
import com.akamai.captioning.CaptioningWrapper;
import com.akamai.media.VideoPlayerContainer;
import com.akamai.media.VideoPlayerView;
import com.att.android.uverse.R;
import com.att.android.uverse.tablet.livetv.fox.FoxEntLiveVideoAnalyticsFactory;
import com.att.android.uverse.tablet.livetv.fox.IFoxEntLiveVideoAnalytics;
import com.att.android.uverse.tablet.livetv.fox.ITrackableShowData;
import com.att.android.uverse.tablet.livetv.model.ILiveTVPlayerDataProvider;
import com.att.android.uverse.tablet.livetv.model.ILiveTokenAndHeartbeatManager;
import com.att.android.uverse.tablet.livetv.model.ILiveTokenResult;
import com.att.android.uverse.tablet.livetv.model.LinearLiveTvShow;
import com.att.android.uverse.tablet.livetv.model.LiveTvShow;
import com.att.android.uverse.tablet.livetv.model.LiveTvShowVisitor;
import com.att.android.uverse.tablet.livetv.model.NonLinearLiveTvShow;
import com.att.android.uverse.tablet.prefs.FoxEntertainmentEnhancedCCFormatAdapter;
import com.att.android.uverse.util.Log;

public class LiveTVFoxEntertainmentPlayer extends LiveTVPlayerBase implements com.akamai.media.IPlayerEventsListener {


    private static final String TAG = LiveTVFoxEntertainmentPlayer.class.getSimpleName();


    private static final String AKAMAI_LICENSE = "YOUR_AKAMAI_LICENSE";  // see getLicensePackageName() and getLicenseExpirationDate()
    /**
     * Each code is appended to getSDKProvider()'s short name with no separator to make the code
     * passed to fireOnError, so 1002 becomes the short name immediately followed by 1002.
     */
    private static final int ERROR_CODE_PLAYER_INIT_FAILED = 1002;
    private static final int ERROR_CODE_ERROR_ON_PAUSE = 1004;
    private static final int ERROR_CODE_ERROR_ON_RESUME = 1005;
    private static final int ERROR_CODE_ERROR_WITH_CC = 1006;
    private static final int ERROR_CODE_VIDEO_PLAYER_ERROR = 1007;
    private static final int ERROR_CODE_ERROR_WHILE_PLAYING = 1008;


    /**
     * Set only by initClosedCaptioning; while either is null, setNativePlayerClosedCaption returns
     * without doing anything.
     */
    private CaptionComponent mCaptionComponent;
    private CaptioningWrapper mCaptionWrapper;

    /**
     * Obtained from mVideoContainer on the UI thread. It is null before initialization and after
     * stopAndShutdown, which is why the posted Runnable in playImpl checks it before playing.
     */
    private VideoPlayerView mVideoPlayer;
    private VideoPlayerContainer mVideoContainer;
    /**
     * Its layout params are adjusted in setNativePlayerToFullScreen; stopAndShutdown does not
     * clear this reference.
     */
    private View mPlayerWrapper;


    /**
     * Registered with the base class in the constructor so that show transitions reach the
     * analytics tracker.
     */
    private FoxPlayerListener foxPlayerListener = new FoxPlayerListener();

    /**
     * Created by initTracking only when the current show has a channel, and reset to null by
     * stopAndShutdown or by a null show transition, so each analytics call is guarded.
     */
    private IFoxEntLiveVideoAnalytics analytics = null;


    public LiveTVFoxEntertainmentPlayer(LiveTvShow initialLiveTVChannel, LinearLayout errorInfoLnrLayout, ILiveTokenAndHeartbeatManager liveTokenAndHeartbeatManager, ILiveTVPlayerDataProvider liveTVPlayerDataProvider) {
        super(initialLiveTVChannel, errorInfoLnrLayout, liveTokenAndHeartbeatManager, true, liveTVPlayerDataProvider);

        if (initialLiveTVChannel != null && initialLiveTVChannel.getChannel() != null){
            Log.d(TAG, "LiveTVFoxEntertainmentPlayer() NetworkID = " + initialLiveTVChannel.getChannel().getNetworkID());
        }

        // Done in the constructor so the listener is attached before any playback or
        // show-transition callback can fire.
        addListener(foxPlayerListener);

    }


    /**
     * Ignored; nothing in this player depends on the home-network flag.
     */
    @Override
    public void setInHomeNetwork(boolean isInHomeNetwork) {

    }


    @Override
    public String getSDKProvider() {
        return LiveTVPlayer.SDKProvider.Fox_ENT.shortname();
    }

    @Override
    protected int getVideoViewLayoutID() {
        return R.layout.fox_ent_playback_container;
    }

    @Override
    protected void initializeNativePlayer(FragmentActivity activity) {
        Log.d(TAG, "initializeNativePlayer()");

        // An IllegalArgumentException from initTracking is logged and swallowed, so player setup
        // continues and analytics keeps whatever value it had.
        try {

            initTracking(getCurrentShow(), activity);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "error calling initTracking()", e);
        }

    }

    @Override
    protected boolean initializeUIThreadComponentsOfNativePlayer(FragmentActivity activity, FrameLayout playOnLayout) {


        // Any exception is reported as the init-failed code and the method returns false. This
        // includes a ClassCastException or NullPointerException when the layout lacks the expected
        // views.
        try {
            mVideoContainer = (VideoPlayerContainer) activity.findViewById(R.id.playerViewCtrl);
            mPlayerWrapper = (View) activity.findViewById(R.id.fox_player_wrapper);
            mVideoContainer.setKeepScreenOn(true);

            mVideoPlayer = mVideoContainer.getVideoPlayer();
            // The listener must be this object so that onPlayerEvent and onPlayerExtendedEvent
            // receive the player's callbacks.
            mVideoPlayer.setEventsListener(this);
            mVideoPlayer.setFullScreenMode(2);

            // The player's debugging output follows the base class's debug flag.
            boolean debugFlagEnabled = super.isDebugFlagEnabled();
            mVideoPlayer.setDebugingActive(debugFlagEnabled);
            mVideoPlayer.setHLSStartingAlgorithm(1);

            mVideoContainer.setMode(10);

            // This will set the license in code rather than requiring the license json file.
            mVideoPlayer.setLicense(AKAMAI_LICENSE);

            Log.d(TAG, "-----------------  Akamai Player ---------------------");
            Log.d(TAG, "License package: " + mVideoPlayer.getLicensePackageName());
            Log.d(TAG, "License expiration date: " + mVideoPlayer.getLicenseExpirationDate());
            Log.d(TAG, "Player Version: 5.30");
            Log.d(TAG, "------------------------------------------------------");


            // init CC
            initClosedCaptioning(activity);

            return true;

        } catch (Exception e) {
            Log.e(TAG, "Error setting up FOR Ent Player in initializeUIThreadComponentsOfNativePlayer  ", e);
            fireOnError(getSDKProvider() + "" + ERROR_CODE_PLAYER_INIT_FAILED, "Error init Fox Player");
            return false;
        }

    }

    /**
     * Keys the tracker by the show's channel call sign. With no show or channel, analytics is left
     * unchanged.
     */
    private void initTracking(LiveTvShow currentShow, FragmentActivity activity) {

        if (currentShow != null && currentShow.getChannel() != null){
            analytics = FoxEntLiveVideoAnalyticsFactory.create(activity, currentShow.getChannel().getChannelCallSign());
        }


    }

    /**
     * Runs the start chain in order: get a live token (starting the heartbeat), check the network
     * id, then request the stream url. Each failure ends the chain with a single error report and
     * no playback.
     */
    @Override
    protected void playImpl(LiveTvShow channel, FrameLayout errorInfoLnrLayout) {
        Log.d(TAG, "playImpl()");

        // make sure we have a token. startHeartBeat=true
        ILiveTokenResult tokenResult = getLiveTokenAndStartHeartbeat(true);

        // A null token means the token request failed, so the token-specific error is fired
        // instead of a player error.
        if (tokenResult.getToken() == null) {

            fireLiveTokenFailureError(tokenResult);

        } else {

            String networkId = null;

            if (channel != null && channel.getChannel() != null){
                networkId = channel.getChannel().getNetworkID();
                Log.d(TAG, "playImpl() networkId = " + networkId);
            }

            // A missing channel and an empty network id are treated the same, because the network
            // id is the url the requester fetches.
            if (networkId == null || networkId.isEmpty()){


                fireOnError(getSDKProvider() + "" + ERROR_CODE_PLAYER_INIT_FAILED, "network id not found");

            } else {

                // kick off the retrieval of the content url
                if (mVideoPlayer != null) {

                    // The callback may run on whatever thread calls getHlsStreamUrl, so onSuccess
                    // hands playback to mMainThreadHandler instead of touching the view directly.
                    LiveTVFoxEntertainmentPlayerUrlRequester.UrlRequesterCallback callback = new LiveTVFoxEntertainmentPlayerUrlRequester.UrlRequesterCallback() {

                        @Override
                        public void onSuccess(final String hlsUrl) {
                            Log.d(TAG, "getHlsStreamUrl() onSuccess = " + hlsUrl);


                            // tell mVideoPlayer to play it on the UI thread via main thread handler.
                            mMainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The player may have been shut down between the request and
                                    // this Runnable, so a null player silently drops the url.
                                    if (mVideoPlayer == null) return;

                                    try {
                                        Log.d(TAG, "hlsUrl = " + hlsUrl);
                                        // The requester already rejects an empty url. This check
                                        // also covers a url that arrives null through the
                                        // interface.
                                        if (hlsUrl == null || hlsUrl.isEmpty()) {
                                            fireOnError(getSDKProvider() + "" + ERROR_CODE_PLAYER_INIT_FAILED, "Error parsing URL");
                                        } else {
                                            mVideoPlayer.playUrl(hlsUrl);
                                        }
                                    } catch (Exception e) {
                                        fireOnError(getSDKProvider() + "" + ERROR_CODE_PLAYER_INIT_FAILED, "Error parsing URL");
                                    }
                                }
                            });


                        }

                        @Override
                        public void onError(Exception e) {
                            Log.e(TAG, "getHlsStreamUrl() onError()", e);
                            fireOnError(getSDKProvider() + "" + ERROR_CODE_PLAYER_INIT_FAILED, "Error getting the hls stream URL");
                        }
                    };

                    // appends "&format=redirect" to the returned url
                    boolean addRedirect = true;
                    // The requester performs a blocking HTTP request and calls the callback before
                    // it returns, so this call holds the current thread for the whole request.
                    LiveTVFoxEntertainmentPlayerUrlRequester.getHlsStreamUrl(networkId, callback, addRedirect);

                } else {
                    // Reached when playImpl runs before initializeUIThreadComponentsOfNativePlayer
                    // has set the player, or after a stop cleared it.
                    fireOnError(getSDKProvider() + "" + ERROR_CODE_PLAYER_INIT_FAILED, "mVideoPlayer is null");
                }
            }
        }
    }


    @Override
    public boolean onPlayerEvent(int eventType) {
        Log.v(TAG, "onPlayerEvent() eventType: " + eventType);

        handlePlayerEvent(eventType, 0, 0);

        return true; // true= VideoPlayerContainer should handle the events
    }

    @Override
    public boolean onPlayerExtendedEvent(int eventType, int extendedInfo, int extendedInfo2) {
        Log.v(TAG, "onPlayerExtendedEvent()  eventType=" + eventType + " , arg1=" + extendedInfo + ", arg2=" + extendedInfo2);

        // The extended event carries two extra values, but handlePlayerEvent ignores both and
        // switches on eventType alone.
        handlePlayerEvent(eventType, extendedInfo, extendedInfo2);

        return true; // true= VideoPlayerContainer should handle the events
    }


    /**
     * Every code from 0 through 15 has a case, and any other value reaches the default warning.
     * Only five cases do more than log: rebuffering start and end, playing start, error, and
     * position update.
     */
    private void handlePlayerEvent(int eventType, int arg1, int arg2){
        switch (eventType) {

            case 8:
                Log.d(TAG, "onPlayerEvent() PLAYER_EVENT_TYPE_LOADING");
                break;

            case 14:
                Log.d(TAG, "onPlayerEvent() PLAYER_EVENT_TYPE_RESUME_REQUESTED");
                break;

            case 15:
                Log.d(TAG, "onPlayerEvent() PLAYER_EVENT_TYPE_PAUSE_REQUESTED");
                break;

            case 13:
                Log.d(TAG, "onPlayerEvent() PLAYER_EVENT_TYPE_LOAD_REQUESTED");
                break;

            case 4:
                Log.d(TAG, "onPlayerEvent() PLAYER_EVENT_TYPE_START_REBUFFERING");
                // Buffering start and end are forwarded to the base class so that listeners can
                // show or hide a buffering state.
                super.fireOnBufferingStarted();
                break;

            case 5:
                Log.d(TAG, "onPlayerEvent() PLAYER_EVENT_TYPE_END_REBUFFERING");
                super.fireOnBufferingStopped();
                break;

            case 7:
                Log.d(TAG, "onPlayerEvent() PLAYER_EVENT_TYPE_SWITCH: ");
                break;
            case 6:
                Log.d(TAG, "onPlayerEvent() PLAYER_EVENT_TYPE_SWITCH_REQUESTED");
                break;
            case 2:
                Log.d(TAG, "onPlayerEvent() PLAYER_EVENT_TYPE_START_PLAYING");
                super.fireOnPlaybackStarted();
                // Each start event restarts analytics with a new snapshot of the current show; the
                // snapshot is null for non-linear shows.
                if (analytics != null) analytics.start(getTrackableShowData());
                break;

            case 1:
                Log.v(TAG, "onPlayerEvent() PLAYER_EVENT_TYPE_FINISHED");
                break;

            case 3:
                Log.e(TAG, "onPlayerEvent() PLAYER_EVENT_TYPE_ERROR");
                // The message is just the event code, and the error code is the provider short
                // name followed by 1007.
                fireOnError(getSDKProvider() + "" + ERROR_CODE_VIDEO_PLAYER_ERROR, "3");
                break;

            case 11:
                Log.d(TAG, "onPlayerEvent() PLAYER_EVENT_TYPE_FULLSCREEN_MODE_CHANGE");
                break;

            case 0:
                Log.v(TAG, "onPlayerEvent() PLAYER_EVENT_TYPE_POSITION_UPDATE");
                // The player's current time position is forwarded to analytics on every position
                // update while both objects exist.
                if (analytics != null && mVideoPlayer != null) analytics.onPlayerPositionUpdate(mVideoPlayer.getTimePosition());
                break;

            case 10:
                Log.d(TAG, "onPlayerEvent() PLAYER_EXTENDED_EVENT_SEEKING_SUCCEDEED");
                break;

            case 9:
                Log.d(TAG, "onPlayerEvent() PLAYER_EXTENDED_EVENT_BANDWIDTH_MEASURE");
                break;

            case 12:
                Log.d(TAG, "onPlayerEvent() PLAYER_EVENT_TYPE_SIZE_CHANGE");
                break;

            default:
                Log.w(TAG, "onPlayerEvent() unknown error");
                break;
        }
    }

    /**
     * Adapts only linear shows, using the visitor. The visitor's return type is LiveTvShow, so it
     * cannot return the adapter; instead it stores it in a holder that is read after accept
     * returns. With no current show, or a non-linear show, the result is null.
     */
    private ITrackableShowData getTrackableShowData() {

        if (super.getCurrentShow() == null) return null;

        final ITrackableShowDataHolder holder = new ITrackableShowDataHolder();
        super.getCurrentShow().accept(new LiveTvShowVisitor<LiveTvShow>() {
                                    @Override
                                    public LiveTvShow visit(final LinearLiveTvShow linearLiveTvShow) {
                                        // The getters read the linear show on every call instead
                                        // of copying values, and season, episode and air date are
                                        // always null.
                                        ITrackableShowData trackableShowData = new ITrackableShowData() {
                                            public String getTitle(){ return  linearLiveTvShow.getTitle();}
                                            public String getSubTitle(){ return linearLiveTvShow.getSubTitle();}
                                            public Integer getStartTime(){ return linearLiveTvShow.getStartTime();}
                                            public Integer getEndTime(){ return linearLiveTvShow.getEndTime();}
                                            public String getChannelCallSign(){ return linearLiveTvShow.getChannel().getChannelCallSign();}

                                            public Integer getSeriesID(){ return linearLiveTvShow.getSeriesID();}
                                            public Integer getSeasonNumber(){ return null;}
                                            public Integer getEpisodeNumber(){ return null;}
                                            public Long getAirDate(){ return null;}
                                        };
                                        holder.setData(trackableShowData);
                                        return null;
                                    }
                                    @Override
                                    public LiveTvShow visit(NonLinearLiveTvShow nonLinearLiveTvShow) {
                                        return null;
                                    }
                                });

        return holder.getData();
    }

    /**
     * A mutable box that lets the anonymous visitor pass a value back out. The inner class
     * captures the final local reference to the box, not the value.
     */
    class ITrackableShowDataHolder {
        ITrackableShowData data;

        ITrackableShowData getData() {
            return data;
        }

        void setData(ITrackableShowData b) {
            data = b;
        }
    }

    /**
     * Both calls are guarded because pause can arrive after stopAndShutdown has cleared the
     * fields.
     */
    @Override
    protected void pause() {
        if (analytics != null) analytics.pause();
        if (mVideoPlayer != null) mVideoPlayer.pause();
    }

    @Override
    protected void resumePlay() {
        // Analytics is resumed together with the player so that tracked play time continues.
        if (analytics != null) analytics.resume();
        if (mVideoPlayer != null) mVideoPlayer.resume();
    }

    /**
     * Must run after mVideoPlayer is assigned, because the wrapper and component attach to it. If
     * the layout has no caption view, the caption fields stay null and caption toggling does
     * nothing.
     */
    private void initClosedCaptioning(FragmentActivity activity) {
        mCaptionComponent = (CaptionComponent) activity.findViewById(R.id.caption_view);

        if (activity != null && mCaptionComponent != null && mVideoPlayer != null) {
            mCaptionWrapper = new CaptioningWrapper(mCaptionComponent);
            mCaptionWrapper.setVideoPlayerView(mVideoPlayer);
            mCaptionComponent.setVideoPlayerView(mVideoPlayer);

            // Applies the saved caption preference immediately, so captions match the setting from
            // the first frame.
            setNativePlayerClosedCaption(isClosedCaptioningEnabled());
        }
    }


    /**
     * Analytics is told only when captions are turned on; turning them off is not reported. The
     * enhanced styling is reapplied on every enable, so format changes made while captions were
     * off take effect.
     */
    @Override
    protected void setNativePlayerClosedCaption(boolean enabled) {
        Log.d(TAG, "setNativePlayerClosedCaption enabled=" + enabled);

        if (mCaptionWrapper == null || mCaptionComponent == null) return; // captioning not set up


        if (enabled && analytics != null) {
            analytics.closeCaptionOn(enabled);
        }

        if (mCaptionComponent != null) {

            mCaptionComponent.enableCaptioning(enabled);

            if (enabled){
                initializeEnhancedClosedCaptioningParameters();
            }

        }
    }

    /**
     * Screen position and animation mode use fixed values. Text style, typeface, colours and size
     * come from the user's enhanced caption format through the adapter.
     */
    private void initializeEnhancedClosedCaptioningParameters() {
        if (mCaptionComponent != null){

            FoxEntertainmentEnhancedCCFormatAdapter ccAdapter = new FoxEntertainmentEnhancedCCFormatAdapter(getEnhancedClosedCaptionFormat(), getActivity());

            mCaptionComponent.setScreenPosition(4);
            mCaptionComponent.setCaptionAnimationMode(0);
            mCaptionComponent.setCaptionTextStyle(ccAdapter.getCaptionTextStyle());
            mCaptionComponent.setTypeface(ccAdapter.getTypeface());
            mCaptionComponent.setTextColor(ccAdapter.getTextColor());
            mCaptionComponent.setTextWindowColor(ccAdapter.getTextWindowColor());
            mCaptionComponent.setTextBackgroundColor(ccAdapter.getTextBackgroundColor());
            mCaptionComponent.setTextSize(ccAdapter.getTextSize());

        }
    }

    /**
     * Stops the player, destroys the tracker and drops the references, so later player events,
     * pause or resume calls, and posted Runnables find null and skip their work. A second call
     * only repeats the null assignments.
     */
    private void stopAndShutdown() {

        if (mVideoPlayer != null) {
            mVideoPlayer.stop();

        }
        if (analytics != null) analytics.destroy();

        mVideoContainer = null;
        mVideoPlayer = null;
        mCaptionComponent = null;
        mCaptionWrapper = null;
        analytics = null;

    }


	/**
	 * Every error in this class passes through here, so each one is sent to _newRelicWrapper
	 * before the base class handles it. For code C and message m the reported text is "(C) m".
	 */
	@Override
	protected void fireOnError(String code, String message) {
        _newRelicWrapper.reportPlaybackError(code, "(" + code + ") " + message, null);
		super.fireOnError(code, message);
	}

    /**
     * Turns off keep-screen-on before stopAndShutdown clears the container reference; in the
     * reverse order the container could no longer be reached.
     */
    @Override
    protected void preliminaryStopPlayOnUIThread() {
        if (mVideoContainer != null){
            mVideoContainer.setKeepScreenOn(false);
        }

        stopAndShutdown();
    }

    /**
     * Shuts down first, then runs the caller's cleanup, then fires the stopped-and-released
     * notification, so listeners only hear about it after the player is gone.
     */
    @Override
    protected void stopPlayAndReleaseImpl(Runnable cleanupRunnable) {

        stopAndShutdown();
        cleanupRunnable.run();
        fireOnPlaybackStoppedAndPlayerReleased();

    }


    @Override
    protected void stopAndReleasePlayerOnError() {

        stopAndShutdown();
    }



    @Override
    protected void setNativePlayerToFullScreen(boolean shouldFullScreen) {

        if (mPlayerWrapper != null) {
            adjustLayoutParamsBasedOnCurrentScreenConfig(shouldFullScreen, mPlayerWrapper.getLayoutParams() );
        }

        fullScreenAnalyticEvent(shouldFullScreen);
    }

    private void fullScreenAnalyticEvent(boolean shouldFullScreen) {
        if (analytics != null) analytics.fullScreen(shouldFullScreen);
    }


    @Override
    protected boolean isPauseSupported() {
        return true;
    }

    /**
     * Only onShowTransition does any work; every other callback in this listener is empty.
     */
    private final class FoxPlayerListener implements LiveTVPlayerListener{

        @Override
        public void onBufferingUpdate(int percent) {
        }

        @Override
        public void onPlaybackStoppedAndPlayerReleased() {
            doneWithPlayer();

        }

        private void doneWithPlayer() {

        }

        @Override
        public void onUserChangedClosedCaption(boolean enabled) {

        }

        @Override
        public void onShowTransition(LinearLiveTvShow newLinearLiveTvShow) {
            // A null show destroys the tracker, clears the reference and returns.
            if (newLinearLiveTvShow == null) {
                if (analytics != null) analytics.destroy();
                analytics = null;
                return;
            }

            Log.d(TAG, "onShowTransition()");

            // Restarts tracking with data built from getCurrentShow(), not from the argument.
            // After a null transition, analytics stays null and later transitions are not tracked.
            if (analytics != null) analytics.start(getTrackableShowData());

        }

        @Override
        public void onPlaybackStarted() {

        }

        @Override
        public void onPlaybackCompleted() {

        }

        @Override
        public void onBufferingStarted() {

        }

        @Override
        public void onBufferingStopped() {

        }

        @Override
        public void onFullscreenToggle() {

        }

        @Override
        public void onResume() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onAdStarted() {

        }

        @Override
        public void onAdEnded() {

        }


        @Override
        public void onError(String errorHeading, String errorText, String function, String errorInfo) {

        }

        @Override
        public void onClose() {

        }

    }


}
