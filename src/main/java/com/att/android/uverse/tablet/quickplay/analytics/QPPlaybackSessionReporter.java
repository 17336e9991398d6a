/*
 * Turns player state, stop, error, buffering, seek and ad callbacks into analytics events for a
 * ReportingAgent, and gathers timing and progress figures into two session-info builders. The
 * constructor seeds both builders from the controller's playback item. Call subscribeAgent before
 * setupListeners registers the three listener objects, because the handlers call reportingAgent
 * directly. Each listener holds the reporter weakly and drops events once the reporter is
 * collected. Elapsed-time fields use -1 as "not recorded" and are measured with
 * SystemClock.elapsedRealtime, while each event's timestamp is wall-clock milliseconds.
 */
package com.att.android.uverse.tablet.quickplay.analytics;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.att.android.uverse.tablet.quickplay.QPPlaybackControllerListenerHub;
import com.att.android.uverse.tablet.quickplay.QPPlaybackEventListenerHub;
import com.ixletor.att.TrackOption;
import com.ixletor.att.playback.ATTPlaybackController;
import com.ixletor.att.playback.ATTPlaybackControllerListener;
import com.ixletor.att.playback.ATTPlaybackSessionEventListener;
import com.ixletor.att.playback.ATTPlayer;
import com.ixletor.att.playback.ad.AdController;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.player.model.ad.AdPlacement;
import com.ixletor.vstb.exposed.player.model.ad.AdSession;
import com.ixletor.vstb.exposed.player.model.ad.AdType;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.info.definition.BufferedRange;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackStopReason;
import com.ixletor.vstb.exposed.player.v4.info.definition.VideoScalingMode;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTagInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

import java.lang.ref.WeakReference;

public class QPPlaybackSessionReporter
{
    /**
     * Collects main-content figures (delays, progress, duration, URL, variant, CC flag). Each
     * event attaches a fresh build() snapshot, so a change shows up from the next event on.
     */
    private QPPlaybackSessionInfo.Builder sessionInfoBuilder;
    /**
     * Ad counterpart of sessionInfoBuilder, filled by the ad listener and snapshotted into each ad
     * event.
     */
    private QPAdPlaybackSessionInfo.Builder adSessionInfoBuilder;
    /**
     * Stays null until setContentMetaData is called, and until then events carry no metadata
     * attribute.
     */
    private ContentMetaData contentMetaData;
    private ReportingAgent reportingAgent;
    /**
     * The last state handled. A PREPARING that follows anything but NOT_RUNNING counts as a retry,
     * and STARTED counts as a first start only right after PREPARED. It is written under the
     * reporter's monitor.
     */
    private PlaybackControllerState prevStateChange = PlaybackControllerState.NOT_RUNNING;
    /**
     * Monotonic milliseconds from SystemClock.elapsedRealtime, so wall-clock changes don't distort
     * the delays; -1 means not yet recorded.
     */
    private long elapsedTimeOnPreparing = -1L;
    private long elapsedTimeOnPrepared = -1L;
    private long elapsedTimeOnStarted = -1L;
    /**
     * Set when buffering begins and reset to -1 once the end is measured.
     */
    private long elapsedTimeOnBufferingStart = -1L;
    private long elapsedTimeOnPreRollStart = -1L;
    /**
     * Length of the last pre-roll ad session, measured locally; it is subtracted from the startup
     * delay only when positive.
     */
    private long preRollSessionDuration = -1L;
    /**
     * Set by a retried PREPARING; cleared when the retry reaches PREPARED or STARTED.
     */
    private boolean isRetrying = false;
    /**
     * The reporter holds the controller only weakly, so code that needs it checks for null first.
     */
    private final WeakReference<ATTPlaybackController> controllerWeakReference;

    /**
     * Reads the playback item right away, and both builders are keyed by the same item id and
     * media type.
     */
    public QPPlaybackSessionReporter(ATTPlaybackController controller)
    {
        controllerWeakReference = new WeakReference<>(controller);
        PlaybackItem playbackItem = controller.getPlaybackItem();
        sessionInfoBuilder = new QPPlaybackSessionInfo.Builder(playbackItem.getId())
                .mediaType(playbackItem.getMediaDescription().getMediaType());

        adSessionInfoBuilder = new QPAdPlaybackSessionInfo.Builder(playbackItem.getId())
                .mediaType(playbackItem.getMediaDescription().getMediaType());
    }

    /**
     * Returns this for chaining. Every handler sends to this agent, so set it before playback
     * events start.
     */
    public QPPlaybackSessionReporter subscribeAgent(ReportingAgent reportingAgent)
    {
        this.reportingAgent = reportingAgent;
        return this;
    }

    /**
     * If the controller has already been collected, nothing is registered and null is returned.
     * Otherwise this registers the state listener, the session listener when eventHub is non-null,
     * and the controller's ad event listener.
     */
    public QPPlaybackSessionReporter setupListeners(QPPlaybackControllerListenerHub controllerHub,
                                                    @Nullable QPPlaybackEventListenerHub eventHub)
    {
        ATTPlaybackController controller = controllerWeakReference.get();
        if (controller == null)
        {
            return null;
        }

        controllerHub.addListener(new PlaybackControllerListener(this));
        if (eventHub != null)
        {
            eventHub.addListener(new PlaybackSessionEventListener(this));
        }

        controller.setAdEventListener(new AdPlaybackSessionEventListener(this));
        return this;
    }

    /**
     * Replaces the metadata object, which is attached to every later main and ad event.
     */
    public void setContentMetaData(String title, String desc, String md5, String asset,
                                   String authid, String driid, boolean recording, boolean ppv)
    {
        contentMetaData = new ContentMetaData(title, desc, md5, asset,
                authid, driid, recording, ppv);
    }

    public void setCCEnabled(boolean enabled)
    {
        sessionInfoBuilder.ccEnabled(enabled);
    }

    /**
     * Builds a new snapshot on each call, so later callbacks don't change an object already
     * returned.
     */
    public QPPlaybackSessionInfo getSessionInfo()
    {
        return sessionInfoBuilder.build();
    }

    /**
     * Returns a new mutable map each call, so callers can add event-specific keys such as error
     * info or a flag.
     */
    @NonNull
    private ArrayMap<ReportingAgent.AttributeKey, Object> getDefaultActionAttributes(long time)
    {
        ArrayMap<ReportingAgent.AttributeKey, Object> attributes = new ArrayMap<>();
        attributes.put(ReportingAgent.AttributeKey.ATTRIB_KEY_ACTION_UTC_TIME, time);
        attributes.put(ReportingAgent.AttributeKey.ATTRIB_KEY_PLAYBACK_SESSION_INFO_OBJ, sessionInfoBuilder.build());

        if (contentMetaData != null)
        {
            attributes.put(ReportingAgent.AttributeKey.ATTRIB_KEY_CONTENT_METADATA_OBJ, contentMetaData);
        }

        return attributes;
    }

    /**
     * Same as getDefaultActionAttributes, but carries the ad session snapshot in place of the main
     * one.
     */
    @NonNull
    private ArrayMap<ReportingAgent.AttributeKey, Object> getDefaultAdActionAttributes(long time)
    {
        ArrayMap<ReportingAgent.AttributeKey, Object> attributes = new ArrayMap<>();
        attributes.put(ReportingAgent.AttributeKey.ATTRIB_KEY_ACTION_UTC_TIME, time);
        attributes.put(ReportingAgent.AttributeKey.ATTRIB_KEY_AD_PLAYBACK_SESSION_INFO_OBJ, adSessionInfoBuilder.build());

        if (contentMetaData != null)
        {
            attributes.put(ReportingAgent.AttributeKey.ATTRIB_KEY_CONTENT_METADATA_OBJ, contentMetaData);
        }

        return attributes;
    }

    /**
     * Maps controller state changes to consumption actions and records the preparation and startup
     * delays along the way.
     */
    @SuppressWarnings("WeakerAccess")
    private void handleMainPlaybackControllerStateChange(PlaybackControllerState newState)
    {
        // Wall-clock time stamps the event; the delays below use elapsedRealtime instead.
        final long currentTime = System.currentTimeMillis();

        // if we're transitioning into PREPARING from something other than NOT_RUNNING, then we should
        // re-use the original ElapsedTimeOnPreparing
        boolean operatingAreRetries = (newState == PlaybackControllerState.PREPARING &&
                prevStateChange != PlaybackControllerState.NOT_RUNNING);

        // The normal path logs one action per recognised state. During a retry nothing is logged,
        // so the first PREPARING time stays the base for the startup delay.
        if (!operatingAreRetries)
        {
            int actionType;
            switch (newState)
            {
                case PREPARING:
                    actionType = ReportingAgent.ACTION_PREPARING;
                    elapsedTimeOnPreparing = SystemClock.elapsedRealtime();
                    break;

                case PREPARED:
                {
                    actionType = ReportingAgent.ACTION_PREPARED;
                    elapsedTimeOnPrepared = SystemClock.elapsedRealtime();
                    // Example: PREPARING at 10,000 ms and PREPARED at 12,500 ms gives a
                    // preparation delay of 2,500.
                    long prepDelay = elapsedTimeOnPrepared - elapsedTimeOnPreparing;
                    sessionInfoBuilder.preparationDelay(prepDelay);

                    // get the content duration as available
                    ATTPlaybackController controller = controllerWeakReference.get();
                    // Duration is read only in the MAIN context. The break still falls through to
                    // logging, so PREPARED is reported even without a duration.
                    if (controller == null ||
                            controller.getCurrentPlaybackContext() != ATTPlayer.PlaybackContext.MAIN)
                    {
                        break;
                    }
                    sessionInfoBuilder.contentDuration(controller.getDuration());
                    break;
                }

                case STARTED:
                    // STARTED without a preceding PREPARED is reported as a resume
                    if (prevStateChange != PlaybackControllerState.PREPARED)
                    {
                        actionType = ReportingAgent.ACTION_RESUMED;
                        break;
                    }
                    actionType = ReportingAgent.ACTION_STARTED;
                    elapsedTimeOnStarted = SystemClock.elapsedRealtime();
                    // Measured from PREPARING, not PREPARED, so preparation time is included.
                    long startDelay = elapsedTimeOnStarted - elapsedTimeOnPreparing;

                    // make sure we take in the account that we might have a pre-roll ad to play.
                    // if we are, we must make sure to subtract that time from the start end time
                    if (preRollSessionDuration > 0)
                    {
                        // Example: PREPARING at 10,000, STARTED at 25,000 and a 12,000 ms pre-roll
                        // give 15,000 - 12,000 = 3,000.
                        startDelay -= preRollSessionDuration;
                    }

                    sessionInfoBuilder.startupDelay(startDelay);
                    break;

                case PAUSED:
                    actionType = ReportingAgent.ACTION_PAUSED;
                    break;

                case FINISHED:
                    actionType = ReportingAgent.ACTION_FINISHED;
                    break;

                default:
                    // Any other state returns without logging and without updating
                    // prevStateChange.
                    return;
            }

            reportingAgent.logConsumptionAction(
                    ReportingAgent.CONSUMPTION_PLAYBACK_STREAMING, actionType,
                    getDefaultActionAttributes(currentTime));
        }
        else
        {
            // Retry path: only the isRetrying flag changes, and no action is logged.
            switch (newState)
            {
                case PREPARING:
                    isRetrying = true;
                    break;
                case PREPARED:
                case STARTED:
                    isRetrying = false;
                    break;
                default:
                    break;
            }
        }

        // Same monitor the session event listener locks when it writes the URL and variant.
        synchronized (this)
        {
            prevStateChange = newState;
        }
    }

    @SuppressWarnings("WeakerAccess")
    private void handleMainPlaybackControllerStopped(PlaybackStopReason reason, long stopProgressMs)
    {
        sessionInfoBuilder.lastProgress(stopProgressMs);

        final long currentTime = System.currentTimeMillis();
        reportingAgent.logConsumptionAction(ReportingAgent.CONSUMPTION_PLAYBACK_STREAMING,
                ReportingAgent.ACTION_INTERRUPTED, getDefaultActionAttributes(currentTime));
    }

    @SuppressWarnings("WeakerAccess")
    private void handleMainPlaybackError(ErrorInfo errorInfo)
    {
        final long currentTime = System.currentTimeMillis();
        ArrayMap<ReportingAgent.AttributeKey, Object> attributes = getDefaultActionAttributes(currentTime);
        attributes.put(ReportingAgent.AttributeKey.ATTRIB_KEY_ERROR_INFO, errorInfo);
        reportingAgent.logConsumptionAction(ReportingAgent.CONSUMPTION_PLAYBACK_STREAMING,
                ReportingAgent.ACTION_INTERRUPTED, attributes);
    }

    @SuppressWarnings("WeakerAccess")
    private void handleMainPlaybackBufferingStateChange(boolean isBuffering)
    {
        ATTPlaybackController controller = controllerWeakReference.get();
        if (controller == null)
        {
            return;
        }

        // Buffering during preparation is ignored: no timing and no event.
        if (controller.getState() == PlaybackControllerState.PREPARING)
        {
            return;
        }

        if (isBuffering)
        {
            elapsedTimeOnBufferingStart = SystemClock.elapsedRealtime();
        }
        else if (elapsedTimeOnBufferingStart != -1)
        {
            // Example: buffering starts at 40,000 ms and ends at 41,200 ms, giving 1,200.
            long bufferingDelta = SystemClock.elapsedRealtime() - elapsedTimeOnBufferingStart;
            sessionInfoBuilder.lastBufferingDelay(bufferingDelta);

            // in case we get multiple calls to isBuffering = false, reset this to -1 so we know to ignore
            elapsedTimeOnBufferingStart = -1L;
        }

        // Logged for both directions; the flag tells a start (true) from an end (false).
        ArrayMap<ReportingAgent.AttributeKey, Object> attributes = getDefaultActionAttributes(System.currentTimeMillis());
        attributes.put(ReportingAgent.AttributeKey.ATTRIB_KEY_TRUTH_VALUE_BOOL, isBuffering);

        reportingAgent.logExtendedConsumptionAction(ReportingAgent.CONSUMPTION_PLAYBACK_STREAMING,
                ReportingAgent.EXT_ACTION_BUFFERING_STATE_CHANGE, attributes);
    }

    @SuppressWarnings("WeakerAccess")
    private void handleMainPlaybackSeekingStateChange(boolean isSeeking)
    {
        ArrayMap<ReportingAgent.AttributeKey, Object> attributes = getDefaultActionAttributes(System.currentTimeMillis());
        attributes.put(ReportingAgent.AttributeKey.ATTRIB_KEY_TRUTH_VALUE_BOOL, isSeeking);

        reportingAgent.logExtendedConsumptionAction(ReportingAgent.CONSUMPTION_PLAYBACK_STREAMING,
                ReportingAgent.EXT_ACTION_SEEKING_STATE_CHANGE, attributes);
    }

    /**
     * Forwards controller callbacks to the reporter. Context, scale-mode and track callbacks are
     * ignored.
     */
    private static final class PlaybackControllerListener implements ATTPlaybackControllerListener {
        private final WeakReference<QPPlaybackSessionReporter> weakReporter;

        private PlaybackControllerListener(QPPlaybackSessionReporter reporter) {
            weakReporter = new WeakReference<>(reporter);
        }

        @Override
        public void onStateChanged(final PlaybackControllerState normalizedState) {
            QPPlaybackSessionReporter reporter = weakReporter.get();
            if (reporter == null) {
                return;
            }
            reporter.handleMainPlaybackControllerStateChange(normalizedState);
        }

        @Override
        public void onContextChanged(final ATTPlayer.PlaybackContext newContext) {

        }

        @Override
        public void onPlaybackStopped(PlaybackStopReason reason, final long playbackProgressMs) {
            QPPlaybackSessionReporter reporter = weakReporter.get();
            if (reporter == null) {
                return;
            }
            reporter.handleMainPlaybackControllerStopped(reason, playbackProgressMs);
        }

        @Override
        public void onError(final ErrorInfo error) {
            QPPlaybackSessionReporter reporter = weakReporter.get();
            if (reporter == null) {
                return;
            }

            reporter.handleMainPlaybackError(error);
        }

        @Override
        public void onSeekingStateChanged(final boolean seeking) {
            QPPlaybackSessionReporter reporter = weakReporter.get();
            if (reporter == null) {
                return;
            }

            reporter.handleMainPlaybackSeekingStateChange(seeking);
        }

        @Override
        public void onPlaybackProgress(final long playbackProgress, final long videoDuration) {
            QPPlaybackSessionReporter reporter = weakReporter.get();
            if (reporter == null) {
                return;
            }

            // Only updates the builder and logs nothing; the next event's snapshot carries these
            // values.
            reporter.sessionInfoBuilder.lastProgress(playbackProgress);
            reporter.sessionInfoBuilder.contentDuration(videoDuration);
        }

        @Override
        public void onVideoScaleModeChanged(final VideoScalingMode receivedVideoScalingMode) {

        }

        @Override
        public void onTrackOptionChanged(final TrackOption option) {

        }

        @Override
        public void onBufferingStateChanged(boolean buffering)
        {
            QPPlaybackSessionReporter reporter = weakReporter.get();
            if (reporter == null)
            {
                return;
            }

            reporter.handleMainPlaybackBufferingStateChange(buffering);
        }

        @Override
        public void onTrackOptionsAvailabilityChanged() {

        }
    }

    /**
     * Stores URL, variant and seek-target details from session events; buffered-range and
     * timed-metadata callbacks are ignored.
     */
    private static final class PlaybackSessionEventListener implements ATTPlaybackSessionEventListener {

        private final WeakReference<QPPlaybackSessionReporter> weakReporter;

        private PlaybackSessionEventListener(QPPlaybackSessionReporter reporter) {
            weakReporter = new WeakReference<>(reporter);
        }

        @Override
        public void onPlaybackURLObtained(String url) {
            QPPlaybackSessionReporter reporter = weakReporter.get();
            if (reporter == null) {
                return;
            }

            synchronized (reporter) {
                reporter.sessionInfoBuilder.contentURL(url);
            }
        }

        @Override
        public void onVariantChanged(VariantSessionInformation variantSessionInfo) {
            QPPlaybackSessionReporter reporter = weakReporter.get();
            if (reporter == null) {
                return;
            }

            synchronized (reporter) {
                reporter.sessionInfoBuilder.currentVariantInfo(variantSessionInfo);
            }
        }

        @Override
        public void onPlaybackBufferedDurationChanged(BufferedRange bufferedDuration) {

        }

        @Override
        public void onSeekRequested(long seekToTime) {
            QPPlaybackSessionReporter reporter = weakReporter.get();
            if (reporter == null) {
                return;
            }

            // Unlike the URL and variant writes, this one does not lock the reporter.
            reporter.sessionInfoBuilder.lastSeekToTime(seekToTime);
        }

        @Override
        public void onTimedMetaDataAvailable(MetaTagInformation metaTagInformation) {

        }
    }

    /**
     * Reports ad sessions and single ads under CONSUMPTION_PLAYBACK_AD, and times pre-roll
     * sessions so the startup delay can exclude them.
     */
    private static final class AdPlaybackSessionEventListener implements AdController.EventListener {

        private final WeakReference<QPPlaybackSessionReporter> weakReporter;

        private AdPlaybackSessionEventListener(QPPlaybackSessionReporter reporter) {
            weakReporter = new WeakReference<>(reporter);
        }

        @Override
        public void onAdSessionStart(AdSession adSession) {
            QPPlaybackSessionReporter reporter = weakReporter.get();
            if (reporter == null) {
                return;
            }

            reporter.adSessionInfoBuilder.sessionPlacement(adSession.getAdSessionPlacement());
            if (adSession.getAdSessionPlacement() == AdPlacement.PRE) {
                // Only pre-roll starts are timed, because only those delay the main content's
                // start.
                reporter.elapsedTimeOnPreRollStart = SystemClock.elapsedRealtime();
            }

            CuePoint firstCuePoint = null;
            if (adSession.getCuePoints() != null && adSession.getCuePoints().size() > 0) {
                firstCuePoint = adSession.getCuePoints().get(0);
            }

            // Ads count as inline unless the first cue point is DYNAMIC. A null or empty cue list
            // counts as inline.
            boolean adsAreInline = firstCuePoint == null || firstCuePoint.getType() != AdType.DYNAMIC;
            reporter.adSessionInfoBuilder.areAdsInline(adsAreInline);

            ArrayMap<ReportingAgent.AttributeKey, Object> attributes = reporter.getDefaultAdActionAttributes(System.currentTimeMillis());
            reporter.reportingAgent.logExtendedConsumptionAction(ReportingAgent.CONSUMPTION_PLAYBACK_AD,
                    ReportingAgent.EXT_ACTION_AD_SESSION_START, attributes);
        }

        @Override
        public void onAdStart(AdSession adSession, long adDuration) {
            QPPlaybackSessionReporter reporter = weakReporter.get();
            if (reporter == null) {
                return;
            }

            // The ad's duration goes into the snapshot before ACTION_STARTED is logged.
            reporter.adSessionInfoBuilder.currentAdDuration(adDuration);

            ArrayMap<ReportingAgent.AttributeKey, Object> attributes = reporter.getDefaultAdActionAttributes(System.currentTimeMillis());
            reporter.reportingAgent.logConsumptionAction(ReportingAgent.CONSUMPTION_PLAYBACK_AD,
                    ReportingAgent.ACTION_STARTED, attributes);
        }

        @Override
        public void onAdEnd(AdSession adSession, long adDuration) {
            QPPlaybackSessionReporter reporter = weakReporter.get();
            if (reporter == null) {
                return;
            }

            // Records the duration passed at the end, then logs ACTION_FINISHED for the ad.
            reporter.adSessionInfoBuilder.currentAdDuration(adDuration);

            ArrayMap<ReportingAgent.AttributeKey, Object> attributes = reporter.getDefaultAdActionAttributes(System.currentTimeMillis());
            reporter.reportingAgent.logConsumptionAction(ReportingAgent.CONSUMPTION_PLAYBACK_AD,
                    ReportingAgent.ACTION_FINISHED, attributes);
        }

        @Override
        public void onAdSessionEnd(AdSession adSession, long adSessionDuration) {
            QPPlaybackSessionReporter reporter = weakReporter.get();
            if (reporter == null) {
                return;
            }

            if (adSession.getAdSessionPlacement() == AdPlacement.PRE) {
                // A pre-roll end with no recorded start returns early: no duration, no
                // session-duration update and no event.
                if (reporter.elapsedTimeOnPreRollStart == -1) {
                    return;
                }
                // Uses the locally measured span, not the adSessionDuration argument, which goes
                // only to the ad snapshot.
                reporter.preRollSessionDuration = SystemClock.elapsedRealtime() - reporter.elapsedTimeOnPreRollStart;
            }

            reporter.adSessionInfoBuilder.sessionDuration(adSessionDuration);

            ArrayMap<ReportingAgent.AttributeKey, Object> attributes = reporter.getDefaultAdActionAttributes(System.currentTimeMillis());
            reporter.reportingAgent.logExtendedConsumptionAction(ReportingAgent.CONSUMPTION_PLAYBACK_AD,
                    ReportingAgent.EXT_ACTION_AD_SESSION_END, attributes);
        }
    }
}
