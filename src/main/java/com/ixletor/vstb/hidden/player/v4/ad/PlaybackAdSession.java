/*
 * Drives cue points through three fields that the synchronized methods change: activeIndex points
 * at the current cue point, activeHandler is non-null while one is playing, and finished stops
 * further work once the session has completed or been aborted. Handler callbacks feed back into
 * the session. The management mode decides whether completed or failed cue points advance on their
 * own or wait for startActiveCuePoint, finishActiveCuePoint or skipActiveCuePoint from outside.
 */
package com.ixletor.vstb.hidden.player.v4.ad;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.player.model.ad.AdPlacement;
import com.ixletor.vstb.exposed.player.model.ad.AdSession;
import com.ixletor.vstb.exposed.player.model.ad.AdSessionListenerModel;
import com.ixletor.vstb.exposed.player.model.ad.AdType;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.hidden.player.v4.ad.handler.BaseAdCuePointHandler;
import com.ixletor.vstb.hidden.player.v4.ad.handler.BaseAdCuePointHandlerListener;
import com.ixletor.vstb.hidden.player.v4.ad.handler.DynamicAdCuePointHandler;
import com.ixletor.vstb.hidden.player.v4.ad.handler.StitchedAdCuePointHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * One ad session of a {@link PlaybackAdTracker}: plays its cue points one after another, each
 * through the handler for its type (which plays it from initiateHandler on), tells the session's listeners of each cue point, and tells the
 * tracker when the session starts, completes or is aborted. When it completes, the content is shown
 * again and, except after a post-roll, plays on from the content resume time.
 */
public class PlaybackAdSession implements AdSession, BaseAdCuePointHandlerListener {

    private final AdContentPlayerInterface contentPlayer;
    private final List<CuePoint> allCuePoints;
    private final List<CuePoint> cuePoints;
    private final JSONObject adAttributes;
    private final AdPlacement placement;
    private final PlaybackAdSessionListener sessionListener;
    private final AdSessionListenerModel listeners = new AdSessionListenerModel();
    /**
     * Random value fixed at construction and returned by getAdRandomID; nothing here checks it
     * against other sessions.
     */
    private final long adRandomID = new Random().nextLong();

    /**
     * AUTOMATIC by default, so completed cue points advance on their own; OFF leaves starting and
     * advancing to outside callers.
     */
    private ManagementMode managementMode = ManagementMode.AUTOMATIC;
    /**
     * Stays 0 until setContentResumeTime is called, and completeSession passes it to play, so an
     * unset value passes 0.
     */
    private long contentResumeTime;
    private int activeIndex;
    private BaseAdCuePointHandler activeHandler;
    private boolean finished;

    public PlaybackAdSession(AdContentPlayerInterface contentPlayer, List<CuePoint> allCuePoints, List<CuePoint> cuePoints,
            JSONObject adAttributes, AdPlacement placement, PlaybackAdSessionListener sessionListener) {
        this.contentPlayer = contentPlayer;
        this.allCuePoints = allCuePoints;
        // Copied so later changes to the caller's list do not shift what activeIndex points at;
        // allCuePoints is kept as given.
        this.cuePoints = new ArrayList<CuePoint>(cuePoints);
        this.adAttributes = adAttributes != null ? adAttributes : new JSONObject();
        this.placement = placement;
        this.sessionListener = sessionListener;
    }

    public void startSession() {
        sessionListener.onAdSessionStarting();
        if (managementMode != ManagementMode.OFF) {
            startActiveCuePoint();
        }
    }

    @Override
    public void addListener(AdSession.Listener listener) {
        listeners.addListener(listener);
    }

    @Override
    public void removeListener(AdSession.Listener listener) {
        listeners.removeListener(listener);
    }

    @Override
    public synchronized void startActiveCuePoint() {
        // A call while a handler is active, or after the session has ended, does nothing, so
        // repeated calls cannot start a second handler over the first.
        if (finished || activeHandler != null) {
            return;
        }
        // Running past the last cue point completes the session instead of starting a handler;
        // with an empty list, index 0 is already past the end and the session completes at once.
        if (activeIndex >= cuePoints.size()) {
            completeSession();
            return;
        }
        CuePoint cuePoint = cuePoints.get(activeIndex);
        if (cuePoint.getType() == AdType.DYNAMIC) {
            activeHandler = new DynamicAdCuePointHandler(cuePoint, contentPlayer);
        } else {
            activeHandler = new StitchedAdCuePointHandler(cuePoint, contentPlayer);
        }
        // The listener is set before the hit is announced and before initiateHandler, so callbacks
        // the handler raises while starting reach this session.
        activeHandler.setListener(this);
        listeners.onCuePointHit(this, cuePoint);
        activeHandler.initiateHandler();
    }

    /**
     * The handler has played its cue point to the end by itself; the session goes on to the next one.
     */
    @Override
    public synchronized void finishActiveCuePoint() {
        moveToNextCuePoint();
    }

    @Override
    public synchronized void skipActiveCuePoint() {
        // Detaching the listener first keeps the abort from calling onCuePointAborted, which would
        // abort the whole session rather than just this cue point.
        BaseAdCuePointHandler handler = activeHandler;
        if (handler != null) {
            handler.setListener(null);
            handler.abortCuePoint();
        }
        moveToNextCuePoint();
    }

    @Override
    public synchronized void abortSession() {
        if (finished) {
            return;
        }
        // Set first so a nested call back into this session during the handler's abort returns at
        // once.
        finished = true;
        BaseAdCuePointHandler handler = activeHandler;
        activeHandler = null;
        if (handler != null) {
            handler.setListener(null);
            handler.abortCuePoint();
        }
        sessionListener.onAdSessionAborted();
    }

    /**
     * Each call advances one step. With three cue points at index 2, the increment makes 3 and the
     * session completes, through startActiveCuePoint or, in OFF mode, the size check. In OFF mode
     * at index 1, the increment makes 2 and nothing starts until an outside call.
     */
    private void moveToNextCuePoint() {
        if (activeHandler != null) {
            activeHandler.setListener(null);
            activeHandler = null;
        }
        activeIndex++;
        if (managementMode != ManagementMode.OFF) {
            startActiveCuePoint();
        } else if (activeIndex >= cuePoints.size()) {
            completeSession();
        }
    }

    private void completeSession() {
        if (finished) {
            return;
        }
        finished = true;
        // Post-roll sessions neither show nor restart the content, but every placement still
        // reports completion to the session listener.
        if (placement != AdPlacement.POST) {
            contentPlayer.showContent();
            contentPlayer.play(contentResumeTime);
        }
        sessionListener.onAdSessionCompleted();
    }

    @Override
    public AdPlacement getAdSessionPlacement() {
        return placement;
    }

    @Override
    public List<CuePoint> getCuePoints() {
        return new ArrayList<CuePoint>(cuePoints);
    }

    /**
     * All cue points of the item, of which this session plays {@link #getCuePoints()}.
     */
    public List<CuePoint> getAllCuePoints() {
        return new ArrayList<CuePoint>(allCuePoints);
    }

    @Override
    public long getAdRandomID() {
        return adRandomID;
    }

    @Override
    public JSONObject getAdAttributes() {
        return adAttributes;
    }

    @Override
    public synchronized JSONObject getAdExtendedAttributes() {
        // Reflects the cue point now playing; between cue points or after the session, an empty
        // object is returned.
        return activeHandler != null ? activeHandler.getCuePoint().getExtendedAttributes() : new JSONObject();
    }

    /**
     * No ad attribute in this library turns the countdown off, so it stays on.
     */
    @Override
    public boolean getAdCountdownDisabled() {
        return false;
    }

    @Override
    public long getContentResumeTime() {
        return contentResumeTime;
    }

    @Override
    public synchronized void notifyAdPlaybackProgress(long position) {
        if (activeHandler != null) {
            listeners.onCuePointProgress(this, activeHandler.getCuePoint(), position);
        }
    }

    @Override
    public void setContentResumeTime(long contentResumeTime) {
        this.contentResumeTime = contentResumeTime;
    }

    @Override
    public ManagementMode getManagementMode() {
        return managementMode;
    }

    @Override
    public void setManagementMode(ManagementMode managementMode) {
        this.managementMode = managementMode;
    }

    // Handler callbacks

    /**
     * The handlers start playing from {@link BaseAdCuePointHandler#initiateHandler()}, so there is
     * nothing to start here.
     */
    @Override
    public void onCuePointHandlerReady(BaseAdCuePointHandler handler, CuePoint cuePoint) {
    }

    @Override
    public void onCuePointStarted(BaseAdCuePointHandler handler, CuePoint cuePoint) {
        listeners.onCuePointStarted(this, cuePoint, false);
    }

    @Override
    public void onCuePointProgress(BaseAdCuePointHandler handler, CuePoint cuePoint, long currentTime, long totalTime) {
        listeners.onCuePointProgress(this, cuePoint, currentTime);
    }

    @Override
    public void onCuePointComplete(BaseAdCuePointHandler handler, CuePoint cuePoint) {
        listeners.onCuePointFinished(this, cuePoint, false);
        // AUTOMATIC advances on every completion. MANAGED_STITCHED_ONLY advances only for
        // STITCHED_IN cue points and leaves others, such as DYNAMIC, waiting for an outside
        // finishActiveCuePoint. OFF never advances here.
        if (managementMode == ManagementMode.AUTOMATIC
                || (managementMode == ManagementMode.MANAGED_STITCHED_ONLY && cuePoint.getType() == AdType.STITCHED_IN)) {
            finishActiveCuePoint();
        }
    }

    @Override
    public void onCuePointFailed(BaseAdCuePointHandler handler, CuePoint cuePoint, ErrorInfo errorInfo, boolean isFatal) {
        listeners.onCuePointError(this, cuePoint, errorInfo, isFatal);
        // Outside OFF, a failed cue point is aborted and skipped whether fatal or not; isFatal
        // only reaches the listeners.
        if (managementMode != ManagementMode.OFF) {
            skipActiveCuePoint();
        }
    }

    @Override
    public void onCuePointAborted(BaseAdCuePointHandler handler, CuePoint cuePoint) {
        // An abort raised by the handler itself ends the whole session, not just the cue point.
        abortSession();
    }
}
