/*
 * Tracks ad breaks that play inside the main content stream by driving the main PlaybackController
 * rather than a player of its own. The host hands over that player through setRuntimeParam, which
 * attaches a MainPlaybackControllerListener, and handleSessionStart attaches a SessionHandler to
 * the AdSession, whose cue point callbacks set and clear activeCuePoint. Player state, buffering
 * and progress become AdState changes and ad progress only while a session and a cue point are
 * both active. selectCuePoints stores a sorted cue point table once, and seek uses it to send
 * playback back to the start of an ad not yet played.
 */
package com.ixletor.att.playback.ad.internal;

import android.os.SystemClock;
import android.widget.FrameLayout;

import com.ixletor.att.playback.ad.AdController;
import com.ixletor.att.playback.ad.AdControllerAsyncActionListener;
import com.ixletor.att.playback.ad.AdErrorInfo;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.player.model.ad.AdSession;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

public final class C3AdController extends AdController {

    /**
     * Kept as one instance so the same object can be removed from a previous player before being
     * added to the next, and removed again in shutDown.
     */
    private final MainPlaybackControllerListener mListener;
    /**
     * Weak so this controller never keeps the main player alive; getPlaybackController returns
     * null when it was never set or has been collected, and then play, pause and seek do nothing.
     */
    private WeakReference<PlaybackController> mWeakPBCtrl;
    /**
     * Sorted table of cue points with positive start and end times, written once by setUpCuePoints
     * and set back to null by shutDown; only seek reads it.
     */
    private List<CuePoint> mCuePoints;
    private AdSession activeSession;
    /**
     * The cue point now playing, or the one seek last resolved to; null between ads, and most
     * state and progress handling is skipped while it is null.
     */
    private CuePoint activeCuePoint;
    /**
     * SystemClock.elapsedRealtime() at session start; session end and abort report now minus this
     * value as the session duration.
     */
    private long sessionStartElapsedRealTime;
    private SessionHandler mSessionHandler;

    /**
     * Each listener holds only a weak reference back to this controller; they are attached later
     * to the player and to each session.
     */
    public C3AdController() {
        CoreManager.aLog().i("stitched-in ad for vod");
        mListener = new MainPlaybackControllerListener(this);
        mSessionHandler = new SessionHandler(this);
    }

    @Override
    public List<CuePoint> getCuePoints() {
        // Always an empty immutable list; the stored cue point table is not exposed here.
        return Collections.emptyList();
    }

    @Override
    public List<CuePoint> selectCuePoints(PlaybackController playbackController, List<CuePoint> allCuePoints, List<CuePoint> missedCuePoints, boolean isAdServiceDown) {
        List<CuePoint> selectedCuePoints;
        if (isAdServiceDown) {
            selectedCuePoints = Collections.emptyList();
        } else {
            // Keep only the latest cuepoint from the list
            if (allCuePoints.size() > 0) {
                // Last by list position, not by start time; for example [A at 10, B at 60, C at
                // 120] gives [C]. An empty list passes through unchanged.
                allCuePoints = Collections.singletonList(allCuePoints.get(allCuePoints.size() - 1));
            }
            // Only the first call that reaches here stores its list, so later selections do not
            // replace the seek table; an empty first list is kept and blocks later ones too.
            setUpCuePoints(allCuePoints);
            selectedCuePoints = allCuePoints;
        }
        return selectedCuePoints;
    }

    @Override
    public void handleSessionStart(AdSession activeSession) {
        synchronized (this) {
            // Replacing an unfinished session first detaches the handler from it and clears its
            // cue point, so its late callbacks are dropped by the session check in the cue point
            // handlers.
            if (this.activeSession != null) {
                CoreManager.aLog().w("previous session not cleaned up");
                // The previous session did not clean up
                cleanupCurrentSession();
            }
            this.activeSession = activeSession;
            sessionStartElapsedRealTime = SystemClock.elapsedRealtime();
            this.activeSession.addListener(mSessionHandler);
        }
        // Sent after the lock is released; listener callbacks are posted to the UI handler, while
        // the event listener is called on this thread.
        moveToSTate(AdState.AD_DATA_LOADING);
        notifyAdSessionStartEvent(activeSession);
    }

    @Override
    public void handleSessionEnd(AdSession activeSession) {
        // The passed session is the one reported, while cleanup acts on the stored activeSession.
        // The duration is read before cleanupCurrentSession, which may reset the start time to -1.
        moveToSTate(AdState.ADS_PREPARED);
        notifyAdSessionEndEvent(activeSession, (SystemClock.elapsedRealtime() - sessionStartElapsedRealTime));
        cleanupCurrentSession();
    }

    @Override
    public void handleSessionAborted(AdSession activeSession) {
        // Handled exactly like a normal end: back to ADS_PREPARED with a session end event
        // carrying the elapsed time.
        moveToSTate(AdState.ADS_PREPARED);
        notifyAdSessionEndEvent(activeSession, SystemClock.elapsedRealtime() - sessionStartElapsedRealTime);
        cleanupCurrentSession();
    }

    @Override
    public boolean shouldWaitForPreparation() {
        // Nothing asynchronous has to finish first, since prepare completes before returning.
        return false;
    }

    @Override
    protected void onRuntimeParamChanged(String paramId, Object paramValue) {
        // Only the player key has an effect; switching on a null key throws NullPointerException.
        switch (paramId) {
            case EXTENDED_PARAM_KEY_PLAYBACK_CONTROLLER:
                // Remove existing listener if there is one
                PlaybackController previousPbCtrl = getPlaybackController();
                if (previousPbCtrl != null) {
                    previousPbCtrl.removeListener(mListener);
                }
                // Assign given playbackcontroller
                PlaybackController nextPbCtrl = (PlaybackController) paramValue;
                if (nextPbCtrl != null) {
                    mWeakPBCtrl = new WeakReference<>(nextPbCtrl);
                    nextPbCtrl.addListener(mListener);
                }
                break;
            default:
                // other params are ignored
        }
    }

    /**
     * Completes synchronously through onComplete without reading the authorization object;
     * actionListener must not be null.
     */
    @Override
    public void prepare(MediaAuthorizationObject mediaAuthorizationObject, final AdControllerAsyncActionListener actionListener) {
        // Ad controller is prepared
        actionListener.onComplete();
    }

    /**
     * Synchronized so it cannot interleave with seek or the cue point handlers. The start time is
     * reset only when a cue point was active; otherwise the old value remains.
     */
    private synchronized void cleanupCurrentSession() {
        if (activeCuePoint != null) {
            activeCuePoint = null;
            sessionStartElapsedRealTime = -1;
        }
        // Null session, remove listener
        if (activeSession != null) {
            // Detaching stops further cue point callbacks for this session from reaching the
            // handler.
            activeSession.removeListener(mSessionHandler);
            activeSession = null;
        }
    }

    @Override
    public void release() {
        // A plain release posts no error to the listener.
        shutDown(null);
    }

    /**
     * Order matters: the player listener goes first so no more player events arrive, then the cue
     * point table and session are cleared, then the state becomes RELEASED, and only then is an
     * error, if given, posted.
     */
    @Override
    protected void shutDown(final AdErrorInfo errorInfo) {
        // Remove player listeners if it exists
        PlaybackController playbackController = getPlaybackController();
        if (playbackController != null) {
            playbackController.removeListener(mListener);
        }
        // Clear the cue-point list
        if (mCuePoints != null) {
            mCuePoints = null;
        }
        // Clean up any existing session
        cleanupCurrentSession();
        moveToSTate(AdState.RELEASED);
        // Generate error, if any
        if (errorInfo != null) {
            notifyError(errorInfo);
        }
    }

    @Override
    public void play() {
        // Controls the main player directly; without an attached player the call is ignored.
        PlaybackController playbackController = getPlaybackController();
        if (null == playbackController) {
            return;
        }
        playbackController.play();
    }

    @Override
    public void pause() {
        PlaybackController playbackController = getPlaybackController();
        if (null == playbackController) {
            return;
        }
        playbackController.pause();
    }

    @Override
    public void stop() {
        // Stubbed
    }

    @Override
    public void seek(long position) {
        PlaybackController playbackController = getPlaybackController();
        if (null == playbackController) {
            return;
        }
        // Read before seeking so getCuePointByTimePosition can tell whether playback already
        // passed an ad.
        long videoCurrentTime = playbackController.getCurrentTime();
        if (position == 0) {
            //In some cases the position might be zero. In that case,
            // we can let the provider handle it.
            playbackController.seek(position);
            // activeCuePoint is left as it was in this case.
            return;
        }
        boolean interceptSeek = false;
        long seekToTime = position;
        synchronized (this) {
            // With cue points 100–130 and 300–330 and the player at 50, a seek to 310 returns the
            // second ad and a seek to 200 the first, so playback restarts at 300 or 100; from 150,
            // a seek to 200 returns null and goes through as asked. The result replaces
            // activeCuePoint, null included.
            activeCuePoint = getCuePointByTimePosition(position, videoCurrentTime);
            // Seeking into an ad goes back to the cue-point
            if (null != activeCuePoint) {
                // Return to start of ad
                seekToTime = (int) activeCuePoint.getStartTime();
                // A start time of 0 or less is not intercepted, and the requested position is
                // used.
                if (seekToTime > 0) {
                    interceptSeek = true;
                }
            }
        }
        if (interceptSeek) {
            playbackController.seek(seekToTime);
        } else {
            playbackController.seek(position);
        }
    }

    @Override
    public long getCurrentTime() {
        PlaybackController playbackController = getPlaybackController();
        CuePoint cuePoint;
        synchronized (this) {
            cuePoint = activeCuePoint;
        }
        // Player time minus the cue point start; at player time 112 with a cue point starting at
        // 100 this gives 12. Zero when no cue point is active or no player is attached.
        return (cuePoint == null || playbackController == null ? 0 : playbackController.getCurrentTime() - cuePoint.getStartTime());
    }

    @Override
    public long getDuration() {
        CuePoint cuePoint;
        synchronized (this) {
            cuePoint = activeCuePoint;
        }
        // The active cue point's own duration, or 0 between ads.
        return (cuePoint == null ? 0 : cuePoint.getDuration());
    }

    @Override
    public FrameLayout getRenderingView() {
        return null;
    }

    private PlaybackController getPlaybackController() {
        return (mWeakPBCtrl == null ? null : mWeakPBCtrl.get());
    }

    /**
     * Gives IDLE for any player state while no session is active, and for states not listed.
     */
    private AdState getAdState(PlaybackControllerState state) {
        synchronized (this) {
            if (null == activeSession) {
                // Session not active so skip
                return AdState.IDLE;
            }
        }

        AdState adState;
        switch (state) {
            case NOT_RUNNING:
                adState = AdState.IDLE;
                break;
            case PREPARING:
                adState = AdState.AD_DATA_LOADING;
                break;
            case PREPARED:
                adState = AdState.ADS_PREPARED;
                break;
            case STARTED:
                adState = AdState.AD_VIDEO_PLAYING;
                break;
            case PAUSED:
                adState = AdState.AD_VIDEO_PAUSED;
                break;
            case FINISHED:
                // A finished main player counts as RELEASED for the ad.
                adState = AdState.RELEASED;
                break;
            default:
                adState = AdState.IDLE;
                break;
        }

        return adState;
    }

    //helper methods per event notification

    private void handleC3AdControllerStateChange(PlaybackControllerState state) {
        // Player state changes move the ad state only while a session and a cue point are both
        // active, so content playback between ads leaves it alone.
        if (activeSession != null && activeCuePoint != null) {
            moveToSTate(getAdState(state));
        }
    }

    private void handleC3BufferingStateChange(boolean isBuffering) {
        // Reached only during an active cue point, where the end of buffering is taken as the ad
        // playing.
        AdState state = isBuffering ? AdState.AD_DATA_LOADING : AdState.AD_VIDEO_PLAYING;
        moveToSTate(state);
    }

    private void handleC3AdProgress(long currentPosition, long totalDuration) {
        CuePoint cuePoint;
        AdSession session;
        synchronized (this) {
            cuePoint = activeCuePoint;
            session = activeSession;
        }
        // The ad index is the 1-based position of the active cue point in the session's list,
        // matched on id and start time; with cue points [X, Y, Z], Y active from 100 and the
        // player at 112, listeners get index 2 of 3 and position 12. With no match the index ends
        // at size plus one.
        if (cuePoint != null && session != null && session.getCuePoints() != null) {
            String activeCuePointId = cuePoint.getId();
            long activeCuePointStartTime = cuePoint.getStartTime();
            long adPosition = currentPosition - activeCuePointStartTime;
            int adIndex = 1;
            for (CuePoint aCuePoint : session.getCuePoints()) {
                if (aCuePoint.getId().equals(activeCuePointId) && aCuePoint.getStartTime() == activeCuePointStartTime) {
                    break;
                }
                adIndex++;
            }
            notifyAdProgress(adIndex, session.getCuePoints().size(), adPosition, cuePoint.getDuration());
        }
    }

    private void handleC3CuePointStart(AdSession session, CuePoint cuePoint) {
        // Compared by identity; callbacks from a session already replaced or cleaned up are
        // dropped.
        if (activeSession != session) {
            // Cannot handle cue-point from former session :(
            CoreManager.aLog().w("Cuepoint not part of active sesion :/");
            return;
        }
        notifyAdStartEvent(session, cuePoint.getDuration());
        // Listeners always see AD_DATA_LOADING first, then AD_VIDEO_PLAYING at once if the main
        // player is started and not buffering; otherwise a later player event moves it on.
        moveToSTate(AdState.AD_DATA_LOADING);
        PlaybackController playbackController = getPlaybackController();
        if (playbackController != null && playbackController.getState() == PlaybackControllerState.STARTED && !playbackController.isBuffering()) {
            moveToSTate(AdState.AD_VIDEO_PLAYING);
        }
        synchronized (this) {
            // Set last, so until here state and buffering events from the player are still ignored
            // by the cue point checks.
            activeCuePoint = cuePoint;
        }
    }

    private void handleC3CuePointFinish(AdSession session, CuePoint cuePoint) {
        if (activeSession != session) {
            // Cannot handle cue-point from former session :(
            CoreManager.aLog().w("Cuepoint not part of active sesion :/");
            return;
        }
        notifyAdEndEvent(session, cuePoint.getDuration());
        synchronized (this) {
            // Cleared only when the start time matches, so a finish for another cue point does not
            // end the ad now playing.
            if (null != activeCuePoint && activeCuePoint.getStartTime() == cuePoint.getStartTime()) {
                activeCuePoint = null;
            }
        }
        // The session stays open, so the state returns to AD_DATA_LOADING rather than ADS_PREPARED
        // until handleSessionEnd.
        moveToSTate(AdState.AD_DATA_LOADING);
    }

    private void handleC3CuePointAbort(AdSession session, CuePoint cuePoint, ErrorInfo errorInfo) {
        if (activeSession != session) {
            // Cannot handle cue-point from former session :(
            CoreManager.aLog().w("Cuepoint not part of active sesion :/");
            return;
        }
        // Cue-point stopped but don't end ad session
        synchronized (this) {
            // Unlike a finish, an abort sends no ad end event and leaves the state unchanged.
            if (null != activeCuePoint && activeCuePoint.getStartTime() == cuePoint.getStartTime()) {
                activeCuePoint = null;
            }
        }
        // A null error clears the cue point silently; otherwise it is wrapped as AD_ERROR_UNKNOWN
        // with the original kept as the internal error.
        if (errorInfo != null) {
            notifyError(new AdErrorInfo.Builder(AdErrorInfo.AD_ERROR_UNKNOWN)
                    .setErrorDescription("Cuepoint aborted due to error")
                    .setInternalError(errorInfo)
                    .build());
        }
    }

    private void setUpCuePoints(List<CuePoint> cuePoints) {
        // Later lists are ignored until shutDown sets the table back to null.
        if (mCuePoints == null) {
            mCuePoints = sortCuePoints(cuePoints);
        }
    }

    //Cuepoint utility methods
    private static List<CuePoint> sortCuePoints(List<CuePoint> cuePoints) {
        // Orders by start time through the sign of the difference, earliest first.
        Comparator<CuePoint> comparator = new Comparator<CuePoint>() {
            @Override
            public int compare(CuePoint c1, CuePoint c2) {
                double diff = c1.getStartTime() - c2.getStartTime();
                return (diff < 0 ? -1 : (diff > 0 ? 1 : 0));
            }
        };
        // Works on a sorted copy and drops cue points whose start or end is not positive; starts
        // [300, 0, 100] become [100, 300]. An empty input is returned as the same list.
        if (!cuePoints.isEmpty()) {
            List<CuePoint> sortedCuePoints = new ArrayList<>(cuePoints);
            Collections.sort(sortedCuePoints, comparator);
            List<CuePoint> knownCuePoints = new ArrayList<>();
            for (CuePoint cuePoint : sortedCuePoints) {
                // Keep only cue-points with positive start and end times
                if (cuePoint.getStartTime() > 0 && cuePoint.getEndTime() > 0) {
                    knownCuePoints.add(cuePoint);
                }
            }
            return knownCuePoints;
        }
        return cuePoints;
    }

    private CuePoint getCuePointByTimePosition(long seekPosition, long currentTime) {
        if (mCuePoints == null || mCuePoints.isEmpty()) {
            // Cue point list unavailable
            return null;
        }
        // Seeks before the first cue point pass through.
        if (seekPosition < mCuePoints.get(0).getStartTime()) {
            // Actually pre-roll seek still valid
            return null;
        }
        // Find where in the list of cue points we are
        CuePoint latestCuePoint = mCuePoints.get(mCuePoints.size() - 1);
        // Past the end of the last ad: with a last ad of 300–330 and a seek to 500, a player at 50
        // gets that ad and one at 340 gets null.
        if (seekPosition > latestCuePoint.getEndTime()) {
            // Seeking to end of video, ensure that previous point has been
            // played
            boolean hasUserPlayedPastAd = currentTime >= latestCuePoint.getEndTime();
            if (hasUserPlayedPastAd) {
                return null;
            }
            return latestCuePoint;
        }
        // Looks for the ad that contains the seek position, or the ad just before the gap the
        // position falls in.
        ListIterator<CuePoint> listIterator = mCuePoints.listIterator();
        while (listIterator.hasNext()) {
            CuePoint cuePoint = listIterator.next();
            if (seekPosition >= cuePoint.getStartTime() && seekPosition <= cuePoint.getEndTime()) {
                return cuePoint;
            }
            if (listIterator.hasNext()) {
                CuePoint nextCuePoint = mCuePoints.get(listIterator.nextIndex());
                // The seek lands in the gap after this cue point. Seeking backward returns null;
                // going forward returns this ad unless the player is already in that same gap,
                // past this ad.
                if (seekPosition > cuePoint.getEndTime() && seekPosition < nextCuePoint.getStartTime()) {
                    // If previous point has been played then return none
                    // otherwise the current
                    if (currentTime > seekPosition) {
                        // No cue point to be played
                        return null;
                    }
                    boolean hasUserPlayedPreviousAd = (currentTime >= cuePoint.getEndTime() && currentTime <= nextCuePoint.getStartTime());
                    if (hasUserPlayedPreviousAd) {
                        return null;
                    }
                    return cuePoint;
                }
            } else if (seekPosition > cuePoint.getEndTime()) {
                // Seeking past last ad
                return cuePoint;
            }
        }
        // Reached only when no range or gap matched.
        return null;
    }

    //Event listener classes

    private static class SessionHandler implements AdSession.Listener {

        /**
         * Weak so a session that outlives the controller does not keep it alive; each callback
         * does nothing once it is collected.
         */
        private final WeakReference<C3AdController> mWeakAdCtrl;

        private SessionHandler(C3AdController controller) {
            mWeakAdCtrl = new WeakReference<>(controller);
        }

        @Override
        public void onCuePointStarted(AdSession session, CuePoint cuePoint, boolean isReload) {
            C3AdController adController = mWeakAdCtrl.get();
            if (null == adController) {
                return;
            }
            adController.handleC3CuePointStart(session, cuePoint);
        }

        /**
         * Ignored; ad progress comes from the main player's onPlaybackProgress.
         */
        @Override
        public void onCuePointProgress(AdSession session, CuePoint cuePoint, long currentPosition) {

        }

        /**
         * Ignored; only start, finish and error move the controller.
         */
        @Override
        public void onCuePointHit(AdSession session, CuePoint cuePoint) {

        }

        @Override
        public void onCuePointFinished(AdSession session, CuePoint cuePoint, boolean isReload) {
            C3AdController adController = mWeakAdCtrl.get();
            if (null == adController) {
                return;
            }
            adController.handleC3CuePointFinish(session, cuePoint);
        }

        @Override
        public void onCuePointError(AdSession session, CuePoint cuePoint, ErrorInfo error, boolean isReload) {
            C3AdController adController = mWeakAdCtrl.get();
            if (null == adController) {
                return;
            }
            adController.handleC3CuePointAbort(session, cuePoint, error);
        }

        private void clear() {
        }
    }

    /**
     * Receives main player events while attached by onRuntimeParamChanged and forwards them to the
     * weakly held controller.
     */
    private static class MainPlaybackControllerListener extends PlaybackControllerListenerModel {

        private final WeakReference<C3AdController> mWeakAdCtrl;

        private MainPlaybackControllerListener(C3AdController adController) {
            mWeakAdCtrl = new WeakReference<>(adController);
        }

        @Override
        public void onStateChanged(PlaybackControllerState controllerState) {
            C3AdController adController = mWeakAdCtrl.get();
            if (null == adController) {
                // Reference gone so skip
                return;
            }
            adController.handleC3AdControllerStateChange(controllerState);
        }

        @Override
        public void onPlaybackProgress(long currentPosition, long totalDuration) {
            C3AdController adController = mWeakAdCtrl.get();
            if (null == adController) {
                // Reference gone so skip
                return;
            }
            adController.handleC3AdProgress(currentPosition, totalDuration);
        }

        @Override
        public void onBufferingStateChanged(boolean isBuffering) {
            C3AdController adController = mWeakAdCtrl.get();
            if (null == adController) {
                // Reference gone so skip
                return;
            }
            AdSession activeSession;
            CuePoint activeCuePoint;
            activeSession = adController.activeSession;
            activeCuePoint = adController.activeCuePoint;
            // Buffering during content between ads is ignored; only an active session with an
            // active cue point forwards it.
            if (activeSession == null || activeCuePoint == null) {
                // Ignore
                return;
            }
            adController.handleC3BufferingStateChange(isBuffering);
        }

        /**
         * Main player errors are not turned into ad errors.
         */
        @Override
        public void onError(ErrorInfo error) {
            // Stubbed
        }
    }
}
