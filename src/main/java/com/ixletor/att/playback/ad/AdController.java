package com.ixletor.att.playback.ad;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.StringDef;

import com.ixletor.att.playback.ATTPlayer;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.player.model.ad.AdSession;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;

import java.util.List;

/**
 * The base {@link ATTPlayer} for ad middleware such as VelnoDex, FreeWheel and C3.
 */
public abstract class AdController implements ATTPlayer {

    /**
     * An extended parameter to set the activity context.
     */
    public static final String EXTENDED_PARAM_KEY_ACTIVITY_CONTEXT = "AdController.EXTENDED_PARAM_KEY_ACTIVITY_CONTEXT";

    /**
     * An extended parameter to set the PlaybackController. Some controllers
     * might require the current {@link PlaybackController} for example - C3
     */
    public static final String EXTENDED_PARAM_KEY_PLAYBACK_CONTROLLER = "AdController.EXTENDED_PARAM_KEY_PLAYBACK_CONTROLLER";

    /**
     * An extended parameter to set the main content duration.
     */
    public static final String EXTENDED_PARAM_KEY_MAIN_CONTENT_DURATION = "AdController.EXTENDED_PARAM_KEY_MAIN_CONTENT_DURATION";

    /**
     * Listener interface for updates from the AdController
     */
    public interface Listener {
        /**
         * Notification for changes in {@link AdState}
         *
         * @param oldState The  {@link AdState} indicating the previous state
         * @param newState The {@link AdState} indicating the current state
         */
        void onStateChanged(AdState oldState, AdState newState);

        /**
         * Notification for Ad progress updates
         *
         * @param currentAdPosition This parameter returns the index of the ad in the current ad "set". Starts from 1.
         * @param numberOfAds       This parameter returns the number of all ads in the current ad "set".
         * @param position          The current playback position within the ad
         * @param duration          The ad length
         */
        void onVideoAdProgress(int currentAdPosition, int numberOfAds, long position, long duration);

        /**
         * Notifies the listener that an error has occurred
         *
         * @param errorInfo information about the error
         */
        void onError(AdErrorInfo errorInfo);

        /**
         * Called when the list of {@link CuePoint} has change
         *
         * @param cuePoints The updated list of cuePoints.
         */
        void onCuePointsModified(List<CuePoint> cuePoints);
    }


    /**
     * Interface definition used to notify interested external components of
     * important playback lifetime events.
     */
    public interface EventListener {
        /**
         * Notifies the listener that the ad session has started
         *
         * @param activeSession ad session details
         */
        void onAdSessionStart(AdSession activeSession);

        /**
         * Notifies the listener that an individual ad has started
         *
         * @param session   ad session details
         * @param duration  the ad duration
         */
        void onAdStart(AdSession session, long duration);

        /**
         * Notifies the listener that an individual ad has ended
         *
         * @param session   ad session details
         * @param duration  the ad duration
         */
        void onAdEnd(AdSession session, long duration);

        /**
         * Notifies the listener that the ad session has ended
         *
         * @param session          ad session details
         * @param sessionDuration  the time elapsed during the session
         */
        void onAdSessionEnd(AdSession session, long sessionDuration);
    }


    /**
     * Shared main-thread handler, created when the class loads.
     */
    protected static Handler mUiHandler = new Handler(Looper.getMainLooper());

    /**
     * Different states of the {@link AdController}
     */
    @NonNull
    protected AdState state = AdState.IDLE;
    /**
     * Read when each posted notification runs, not when it is posted, so a listener set or cleared
     * in between sees that change.
     */
    protected Listener listener;
    /**
     * Called directly on the calling thread, unlike listener.
     */
    private EventListener eventListener;

    /**
     * {@link AdController} allows us to pass data at runtime set data via this method. Can also be used to
     * notify changes to some data.
     *
     * @param key The key to which the data is being set. One of the allowed set of keys used by {@link AdController}
     * @param value   The value of the key set via this method
     */
    public void setRuntimeParam(@AdExtendedParams String key, Object value) {
        // Passes straight through; each subclass decides which keys it handles and ignores the
        // rest.
        onRuntimeParamChanged(key, value);
    }

    /**
     * Receives every key given to setRuntimeParam. The value may be null, and its type depends on
     * the key.
     */
    protected abstract void onRuntimeParamChanged(@AdExtendedParams String key, Object value);

    @Override
    public PlaybackContext getCurrentPlaybackContext() {
        // Every ad controller reports the ad context, whichever middleware it wraps.
        return PlaybackContext.AD;
    }

    /**
     * Sets the listener for {@link AdController} updates
     *
     * @param listener The {@link Listener} for updates from this controller
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Sets the listener for {@link AdController} event updates
     *
     * @param eventListener The {@link EventListener} for ad session event updates from this controller
     */
    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Provides the current state of {@link AdController}
     *
     * @return The {@link AdState} corresponding to the current state of {@link AdController}
     */
    public AdState getState() {
        return state;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void prepare() {
        // Ad controllers need an authorization object and a listener, so only
        // prepare(MediaAuthorizationObject, AdControllerAsyncActionListener) is supported.
        throw new UnsupportedOperationException("prepare without configuration params not supported");
    }

    /**
     * Returns the list of cuepoints of this controller
     *
     * @return The list of cuepoints
     */
    public abstract List<CuePoint> getCuePoints();

    /**
     * Returns a list of cuepoints from the input list that you want the controller to play
     *
     * @param playbackController the main stream playback controller
     * @param allCuePoints       All cuepoints that the stream suggests should be played. The implementer of the selectCuePoints can choose which cuepoints to play.
     * @param missedCuePoints    The cuepoints that the middleware did not have opportunity to pass on to the player or that were missed due to an error
     * @param isAdServiceDown    whether the ad service is unavailable
     * @return The list of cuepoints that should be played
     */
    public abstract List<CuePoint> selectCuePoints(PlaybackController playbackController, List<CuePoint> allCuePoints, List<CuePoint> missedCuePoints, boolean isAdServiceDown);

    /**
     * Callback to notify the {@link AdController} that a playback session has started.
     *
     * @param activeSession The playback session details that has started
     */
    public abstract void handleSessionStart(AdSession activeSession);

    /**
     * Callback to notify the {@link AdController} that a playback session has ended.
     *
     * @param activeSession The playback session details that has ended
     */
    public abstract void handleSessionEnd(AdSession activeSession);

    /**
     * Callback to notify the {@link AdController} that a playback session has been aborted.
     *
     * @param activeSession The playback session details that has been aborted.
     */
    public abstract void handleSessionAborted(AdSession activeSession);

    /**
     * Flag indicating whether {@link AdController} should wait for preparation.
     *
     * @return true, if {@link AdController} need to wait for preparation
     */
    public abstract boolean shouldWaitForPreparation();

    /**
     * Prepares ad playback for the given authorization; the result comes through listener,
     * possibly before this call returns.
     */
    public abstract void prepare(MediaAuthorizationObject authorization, AdControllerAsyncActionListener listener);

    /**
     * Releases and unbinds the object from whatever is bound to it
     */
    public abstract void release();

    /**
     * Unbinds every thing bound to this object
     *
     * @param errorInfo If the shutdown is caused due to an error, pass a
     *                  {@link AdErrorInfo} object. Can be null if shutdown is caused due
     *                  to normal scenario.
     */
    protected abstract void shutDown(final AdErrorInfo errorInfo);

    /**
     * Changes state and notifies only when the new state differs, so repeating the current state
     * is a no-op. A null state is logged and then still applied.
     */
    protected void moveToSTate(AdState nextAdState) {

        if (nextAdState == null) {
            CoreManager.aLog().w("It's illegal to set a null state oldState=[%s]", state);
        }
        if (state != nextAdState) {
            AdState oldAdState = state;
            CoreManager.aLog().i("[AdState] moving from %s to %s", oldAdState, nextAdState);
            state = nextAdState;
            // oldAdState is captured before assignment so the notification carries both ends of
            // the transition.
            notifyStateChange(oldAdState, state);
        }

    }

    private void notifyStateChange(final AdState oldState, final AdState newState) {

        // Posted to the UI handler so Listener callbacks run on the main thread, in posting order,
        // after this method returns.
        CoreManager.aCore().getUiHandler()
                .post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onStateChanged(oldState, newState);
                        }
                    }
                });
    }

    /**
     * Delivers errorInfo on the UI handler; nothing happens if no listener is set when it runs.
     */
    protected void notifyError(final AdErrorInfo errorInfo) {
        CoreManager.aCore().getUiHandler()
                .post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onError(errorInfo);
                        }
                    }
                });
    }

    /**
     * The same list reference is posted, so changes the caller makes before the callback runs are
     * visible to the listener.
     */
    protected void notifCuePointsModified(final List<CuePoint> cuePoints) {
        CoreManager.aCore().getUiHandler()
                .post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onCuePointsModified(cuePoints);
                        }
                    }
                });
    }

    /**
     * currentAdPosition is 1-based, as in Listener.onVideoAdProgress.
     */
    protected void notifyAdProgress(final int currentAdPosition, final int numberOfAds, final long position, final long duration) {
        CoreManager.aCore().getUiHandler()
                .post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onVideoAdProgress(currentAdPosition, numberOfAds, position, duration);
                        }
                    }
                });
    }


    /**
     * The event notifications below run synchronously on the calling thread and are dropped when
     * no EventListener is set.
     */
    protected void notifyAdSessionStartEvent(AdSession session) {
        if (eventListener != null) {
            eventListener.onAdSessionStart(session);
        }
    }

    protected void notifyAdStartEvent(AdSession session, long duration) {
        if (eventListener != null) {
            eventListener.onAdStart(session, duration);
        }
    }

    protected void notifyAdEndEvent(AdSession session, long duration) {
        if (eventListener != null) {
            eventListener.onAdEnd(session, duration);
        }
    }

    protected void notifyAdSessionEndEvent(AdSession session, long sessionDuration) {
        if (eventListener != null) {
            eventListener.onAdSessionEnd(session, sessionDuration);
        }
    }

    /**
     * Reported through Listener.onStateChanged whenever moveToSTate changes it.
     */
    public enum AdState {
        IDLE,
        ADS_PREPARED,
        AD_DATA_LOADING,
        AD_VIDEO_PAUSED,
        AD_VIDEO_PLAYING,
        RELEASED
    }

    /**
     * Ad Extended Parameters
     */
    @StringDef(
            {EXTENDED_PARAM_KEY_ACTIVITY_CONTEXT, EXTENDED_PARAM_KEY_MAIN_CONTENT_DURATION, EXTENDED_PARAM_KEY_PLAYBACK_CONTROLLER}
    )
    public @interface AdExtendedParams {
    }
}
