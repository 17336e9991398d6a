package com.ixletor.vstb.exposed.player.model.ad;

import com.ixletor.core.config.exposed.error.ErrorInfo;

import java.util.List;

import org.json.JSONObject;

/**
 * Interface for an ad session, providing cue point and session management capabilities.
 */
public interface AdSession {
    /**
     * Logging prefix for all ad related logging messages.
     */
    String AD_LOG_PREFIX = "[PlaybackAd]";

    /**
     * The AdSession management mode.  This indicates whether the ad session will
     * be managed automatically or manually by an external caller.
     */
    public enum ManagementMode {
        /**
         * The ad session is managed automatically.  This means that the player is
         * responsible for starting, progressing, and finishing cue points.
         */
        AUTOMATIC,

        /**
         * The ad session is managed automatically, but only for stitched cue point
         * playback modes.
         */
        MANAGED_STITCHED_ONLY,

        /**
         * The ad session is being controlled externally.  The player is responsible
         * for keeping track of cue point state and save/restore any in-progress cue
         * point if necessary.
         */
        OFF
    }

    /**
     * Add a cue point watcher listener to this model
     *
     * @param listener the listener to add
     */
    void addListener(AdSession.Listener listener);

    /**
     * Remove a cue point watcher listener from this model
     *
     * @param listener the listener to remove
     */
    void removeListener(AdSession.Listener listener);

    /**
     * Perform appropriate actions after administering a cue point successfully.
     */
    void finishActiveCuePoint();

    /**
     * Perform appropriate actions after failing to administer a cue point.
     */
    void skipActiveCuePoint();

    /**
     * Starts the active cue point.
     */
    void startActiveCuePoint();

    /**
     * The placement for this ad session.  All root cue points in this ad session
     * are managed internally and must match this placement.
     *
     * @return {@link AdPlacement} for this ad session.
     */
    AdPlacement getAdSessionPlacement();

    /**
     * The array of cue points being *managed internally* by this ad session.
     * <br/><br/>
     * This list represents all ad cue points being managed internally by this ad
     * session.  The list is specific to the placement defined by
     * {@link #getAdSessionPlacement()} and is used by the player to properly
     * manage elements in the player UI.
     * <br/><br/>
     * The resulting list will be a copy of the existing list, so any changes to
     * the underlying list will not be observed by an object that previously
     * retrieved the list.
     *
     * @return A copy  of the internally managed list of cue points for
     * this ad session.
     */
    public List<CuePoint> getCuePoints();

    /**
     * Gets the nonce generated to represent this particular ad session.
     * Used for diagnostics purposes, to differentiate this ad session from
     * others.
     *
     * @return A nonce generated to represent this ad session.
     */
    public long getAdRandomID();

    /**
     * Gets the ad playback flags currently set for this ad session.
     *
     * @return The ad playback flags currently set for this ad session.
     */
    public JSONObject getAdAttributes();

    /**
     * Gets the extended ad attributes currently set for this ad session.
     *
     * @return The extended ad attributes currently set for this ad session.
     */
    public JSONObject getAdExtendedAttributes();

    /**
     * Gets whether the ad countdown timers are disabled.  If the Ad Provider indicates that
     * they have their own "countdown" on the ad image, then the player should not show an
     * additional countdown timer on top of it.
     *
     * @return {@code true} if the player should <i>not</i> display ad countdown
     * timers, {@code false} otherwise
     */
    public boolean getAdCountdownDisabled();

    /**
     * Return the current resume time  of the player review, in milliseconds.
     *
     * @return The resume time of the player  for the ad session, in milliseconds.
     */
    public long getContentResumeTime();

    /**
     * Notify the player that an ad playback is "in-progress".
     *
     * @param position - The ad playback position (msec).
     */
    public void notifyAdPlaybackProgress(long position);

    /**
     * Sets the resume time of the player for this ad session.
     * <br/><br/>
     * The player is being provided an opportunity to save a playback position
     * to facilitate seamless resumption upon ad session completion.  This method
     * is intended to be called any time after {@link AdSession.Listener#onCuePointStarted(AdSession, CuePoint, boolean)}
     * is called, and before ot immediately after {@link AdSession.Listener#onCuePointFinished(AdSession, CuePoint, boolean)}
     * is called.
     *
     * @param contentResumeTime The resume time of the player for the ad session in
     *                          milliseconds.
     */
    public void setContentResumeTime(long contentResumeTime);

    /**
     * Aborts an ad session once it has been started.
     * <br/><br/>
     * This method is considered to be a hard failure, indicating that the
     * cue point manager should immediately dispose of any active elements.
     */
    public void abortSession();

    ////////////////////////////////////////////////////////////////////
    // GETTERS AND SETTERS
    ////////////////////////////////////////////////////////////////////
    /**
     * Gets the management mode for this ad session.
     *
     * @return The {@link ManagementMode} that this ad session is in.
     */
    ManagementMode getManagementMode();

    /**
     * Sets the management mode for this ad session.  Changing the management
     * mode for this ad session has the following effects:
     * <ol>
     * <li>{@link ManagementMode#AUTOMATIC} - The underlying player will manage any cue points for this ad session.
     * </li>
     * <li>{@link ManagementMode#MANAGED_STITCHED_ONLY} - The underlying player will only manage stitched cue points for
     * this ad session.</li>
     * <li>{@link ManagementMode#OFF} - The external caller is responsible for punching hits on cue points as well as
     * saving/restoring players state when appropriate.</li>
     * </ol>
     *
     * @param managementMode The management mode to set for this ad session.
     */
    void setManagementMode(ManagementMode managementMode);

    /**
     * Callbacks for one ad session. Each carries the session as its first argument, so a listener
     * can serve several sessions. By the contracts below, onCuePointFinished is meant to be
     * followed by AdSession.finishActiveCuePoint, and onCuePointError by
     * AdSession.skipActiveCuePoint. setContentResumeTime is meant to be called from
     * onCuePointStarted up to just after onCuePointFinished. Progress events for one cue point
     * arrive in player order and are never interleaved with those of another unfinished cue point.
     * Implementations should not assume which thread calls them: AdSessionListenerModel, for one,
     * delivers each callback through ListenerModel.post.
     */
    public interface Listener {
        /**
         * Notification that a cue point hit has occurred.  This indicates that the cue point being
         * monitored has had a time boundary hit.  May or may not indicate that the cue point was
         * hit manually as well.
         *
         * @param manager  The ad session object for this cue point
         * @param cuePoint The {@link CuePoint} object that has been hit.
         */
        void onCuePointHit(AdSession manager, CuePoint cuePoint);

        /**
         * This method is fired to indicate that playback of a cue point has started.
         *
         * @param manager  The ad session object for this cue point
         * @param cuePoint The {@link CuePoint} which has started playback
         * @param wasManuallyHit Whether this cue point was started manually
         */
        void onCuePointStarted(AdSession manager, CuePoint cuePoint, boolean wasManuallyHit);

        /**
         * This method is fired to indicate cue point playback has successfully completed for
         * the player, meaning it has reached a terminal playback state.
         * <br/><br/>
         * The player is suggested to call
         * {@link AdSession#finishActiveCuePoint()} after
         * handling and returning from the method.
         *
         * @param manager  The ad session object for this cue point
         * @param cuePoint The {@link CuePoint} which has finished playback.
         * @param wasManuallyHit Whether this cue point finished playback and was reported
         *                       by a manual call
         */
        void onCuePointFinished(AdSession manager, CuePoint cuePoint, boolean wasManuallyHit);

        /**
         * Cue point playback experienced an unrecoverable error from the user's perspective.
         * The cue point manager is responsible for reporting this error and aborting
         * (and disposing) the cue point.
         * <br/><br/>
         * The player is suggested to call {@link AdSession#skipActiveCuePoint()}
         * after handling and returning from this method.
         *
         * @param manager  The ad session object for this cue point
         * @param cuePoint The {@link CuePoint} which experienced an error.
         * @param errorInfo The {@link ErrorInfo} indicating why the cue point failed to
         *                  play correctly.
         * @param userConfirmRequired Whether user acknowledgement is required.
         */
        void onCuePointError(AdSession manager, CuePoint cuePoint, ErrorInfo errorInfo, boolean userConfirmRequired);

        /**
         * Reports progress of the active cue point, <em>if that cue point is being played on this
         * player</em>.
         * <p></p>
         * This method is called temporally according to the underlying player's implementation.
         * <p></p>
         * The underlying player must guarantee the following:
         * <ol>
         * <li>Progress events must not be interleaved from two different cue points, unless the first cue point was already finished.</li>
         * <li>Progress events must be sent in the the order that they are observed on the player.</li>
         * </ol>
         *
         * @param manager  The ad session object for this cue point
         * @param cuePoint The {@link CuePoint} being progressed
         * @param playbackTime Current position (in milliseconds) of cue point playback, in
         *                     accordance with the cue point manager's clock.
         */
        void onCuePointProgress(AdSession manager, CuePoint cuePoint, long playbackTime);
    }
}
