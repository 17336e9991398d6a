/*
 * Builds playback analytics events for one playback item and sends them to EventLoggerManager for
 * asynchronous logging, filling each with content details, playback state, player and agent names
 * and session statistics. The controller is held weakly, so most methods fetch it again and handle
 * it being gone; once it is gone, the last loaded-state snapshot is replayed into later events. A
 * token created by logPlaybackPrepareEvent is attached to detailed events, so prepare must run
 * before start, pause, seek, buffering and similar calls. Seek and buffering start/complete pairs
 * share a task UID, and progress events come from a pluggable marker helper.
 */
package com.ixletor.vstb.eventlogger.hidden.utils;

import android.util.SparseArray;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.eventlogger.exposed.EventLoggerManager;
import com.ixletor.vstb.eventlogger.exposed.VstbBaseEvent;
import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.exposed.client.events.ErrorEvent;
import com.ixletor.vstb.eventlogger.exposed.client.events.model.EventErrorParam;
import com.ixletor.vstb.eventlogger.hidden.events.base.PlaybackBaseEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.AdBreakCompleteEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.AdBreakStartEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.AdPlaybackCompleteEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.AdPlaybackProgressEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.AdPlaybackStartEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.DrmLicenseRequestEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.DrmLicenseRetrievedEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.MediaAuthorizationSuccessEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackBufferingCompleteEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackBufferingStartEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackExternalViewingEndEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackExternalViewingStartEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackPauseEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackPrepareEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackProgressEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackResumeEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackSeekCompleteEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackSeekStartEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackSettingsUpdateEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackStartEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackTimeEvent;
import com.ixletor.vstb.eventlogger.hidden.events.concrete.PlaybackVariantChangeEvent;
import com.ixletor.vstb.eventlogger.hidden.events.model.AdvertisingParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.ContentParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.PlaybackStateParam;
import com.ixletor.vstb.eventlogger.hidden.events.model.PlayerInformationParam;
import com.ixletor.vstb.eventlogger.hidden.events.property.PlaybackEventProperties;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.exposed.model.media.MediaType;
import com.ixletor.vstb.exposed.model.media.drm.DRMType;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.VideoRoute;
import com.ixletor.vstb.exposed.player.v4.info.PluginInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;
import com.ixletor.vstb.exposed.player.v4.info.track.AudioTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.ClosedCaptionTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.player.v4.item.PlaybackItemCore;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;

/**
 * This utility class manages the event logging for playback
 *
 */
public class PlaybackEventReporter {
    /**
     * Held weakly so this reporter does not keep a controller alive; methods call get() again each
     * time and handle null, but the constructor requires it to be non-null.
     */
    private WeakReference<PlaybackController> mPlaybackControllerRef;
    /**
     * Null until logPlaybackPrepareEvent creates it; every method that calls
     * attachPlaybackEventDetailedInfo uses it without a null check.
     */
    private PlaybackEventToken mEventToken;
    /**
     * Last state built from a loaded controller; only its presence is tested, to decide whether
     * the cached fields below may be replayed after the controller reference has cleared.
     */
    private PlaybackStateParam mCachedPlaybackState;
    /**
     * Values copied from the last loaded-state snapshot, replayed by getPlaybackStateParam when
     * the controller is gone.
     */
    private long mCachedBarTime;
    private VariantSessionInformation mCachedVariant;
    private AudioTrack mCachedAudioTrack;
    private ClosedCaptionTrack mCachedClosedCaptionTrack;
    private SubtitleTrack mCachedSubtitleTrack;
    /**
     * Agent name starts null and player name starts as "UNDEFINED"; updateCachedPluginInformation
     * fills all four, and a null agent name makes buffering and variant-change logging skip.
     */
    private String mAgentName;
    private String mAgentVersion;
    private String mPlayerName;
    private String mPlayerVersion;
    private PlaybackSessionStats mPlaybackSessionStats;
    private PlaybackItem mPlaybackItem;
    private MediaType mMediaType;
    private MediaSource mMediaSource;
    /**
     * Set only by logPlaybackVariantChangeEvent and used as the variant in live snapshots, since
     * the controller is not asked for it.
     */
    private VariantSessionInformation mActivePlaybackVariant;
    /**
     * Long.MIN_VALUE until the controller first reports a positive duration; afterwards it is the
     * fallback when later readings are zero or negative.
     */
    private long mLastKnownValidContentDuration;
    /**
     * True between logging a seek start and a seek complete; logPlaybackProgress does nothing
     * while it is set.
     */
    private boolean mIsSeekingInProgress;
    /**
     * Maps an event id to the task UID created when the matching start event was logged, so the
     * completion can reuse it.
     */
    private SparseArray<String> mPlaybackTaskIds;
    /**
     * Optional; while null, progress events are never logged and seek completion sends no marker
     * update.
     */
    private PlayerProgressMarkerLogHelper mPlaybackMarkerLogHelper;

    public PlaybackEventReporter(WeakReference<PlaybackController> controllerRef) {
        mMediaType = MediaType.UNKNOWN;
        mPlayerName = "UNDEFINED";
        mEventToken = null;
        mLastKnownValidContentDuration = Long.MIN_VALUE;
        mIsSeekingInProgress = false;

        mPlaybackControllerRef = controllerRef;
        // The referent is dereferenced at once, so the controller and its playback item must exist
        // when this reporter is built.
        mPlaybackItem = controllerRef.get().getPlaybackItem();
        mMediaSource = mPlaybackItem.getMediaSource();
        mMediaType = MediaType.UNKNOWN;
        mPlaybackSessionStats = new PlaybackSessionStats(controllerRef);
        mPlaybackTaskIds = new SparseArray<String>();

        // Media type stays UNKNOWN without a description, which sends progress events to the
        // position-only branch unless the source is a local file or HTTP streaming.
        if(mPlaybackItem.getMediaDescription() != null) {
            mMediaType = mPlaybackItem.getMediaDescription().getMediaType();
        }
    }
    
    public void setPlayerProgressMarkerLogHelper(PlayerProgressMarkerLogHelper pMHelper) {
        mPlaybackMarkerLogHelper = pMHelper;
    }
    
    public PlayerProgressMarkerLogHelper getPlayerProgressMarkerLogHelper() {
        return mPlaybackMarkerLogHelper;
    }

    /**
     * Generates an error event for the error info object
     */
    public void logErrorEvent(ErrorInfo errorInfo) {
        ErrorEvent errorEvent = new ErrorEvent();
        EventErrorParam errorParam = new EventErrorParam.Builder(errorInfo).build();
        errorEvent.setEventError(errorParam);
        errorEvent.setContent(getBasicContentParam(mPlaybackItem));
        // The token exists only after logPlaybackPrepareEvent, so errors raised earlier are logged
        // without token info.
        if(mEventToken != null) {
            mEventToken.attachPlaybackEventInfo(errorEvent);
        }
        // Null when the controller is gone and no loaded snapshot was ever taken; otherwise built
        // from the live controller or from the cached values.
        PlaybackStateParam playbackState = getPlaybackStateParam();
        errorEvent.setPlaybackState(playbackState);

        EventLoggerManager.getInstance().logEventAsync(errorEvent);
    }

    /**
     * Generates the playback prepare event
     */
    public void logPlaybackPrepareEvent() {
        // Each prepare replaces the token, so every event logged afterwards carries the new
        // token's information.
        mEventToken = new PlaybackEventToken();
        PlaybackPrepareEvent event = new PlaybackPrepareEvent();
        mEventToken.attachPlaybackEventInfo(event);
        //Do not inject player & agent names as they are not populated at this stage
        event.setContent(getBasicContentParam(mPlaybackItem));
        // Prepare events carry content and session stats only: no player information and no
        // playback state.
        event.setPlaybackSessionStats(mPlaybackSessionStats.getUpdatedSessionStats());
        EventLoggerManager.getInstance().logEventAsync(event);
    }

    /**
     * Generates the playback start event if the controller is still valid
     */
    public void logPlaybackStartEvent() {
        // Requires a prior prepare, as the token is used unchecked; the timestamp is requested
        // before the controller check, so it is generated even when this start event is then
        // skipped.
        mEventToken.generateStartTimestamp();
        PlaybackController controller = mPlaybackControllerRef.get();
        
        if(controller == null) {
            CoreManager.aLog().w("Playback Controller has failed to start - will report error instead");
            return;
        }

        // Names are read here, not at prepare, because the prepare path treats them as not yet
        // populated; attachPlaybackEventDetailedInfo copies these cached names into each detailed
        // event.
        updateCachedPluginInformation();

        PlaybackBaseEvent playbackEvent = new PlaybackStartEvent();
        attachPlaybackEventDetailedInfo(playbackEvent);
        playbackEvent.setPlaybackSessionStats(mPlaybackSessionStats.getUpdatedSessionStats());
        EventLoggerManager.getInstance().logEventAsync(playbackEvent);
    }

    public void logPlaybackPauseEvent() {
        // Pause and resume carry the same detailed information as start and likewise need the
        // token created by prepare.
        PlaybackBaseEvent playbackEvent = new PlaybackPauseEvent();
        playbackEvent.setPlaybackSessionStats(mPlaybackSessionStats.getUpdatedSessionStats());
        attachPlaybackEventDetailedInfo(playbackEvent);
        EventLoggerManager.getInstance().logEventAsync(playbackEvent);
    }

    public void logPlaybackResumeEvent() {
        PlaybackBaseEvent playbackEvent = new PlaybackResumeEvent();
        attachPlaybackEventDetailedInfo(playbackEvent);
        playbackEvent.setPlaybackSessionStats(mPlaybackSessionStats.getUpdatedSessionStats());
        EventLoggerManager.getInstance().logEventAsync(playbackEvent);
    }

    public void logPlaybackTimeEvent(long playbackDuration) {
        // A watched-duration report needs a start timestamp, which comes from the
        // generateStartTimestamp call in logPlaybackStartEvent.
        if(mEventToken == null || !mEventToken.hasPlaybackTimestamp()) {
            CoreManager.aLog().w("Not logging playback time event as no start timestamp available");
            return;
        }

        PlaybackBaseEvent playbackEvent = new PlaybackTimeEvent();
        playbackEvent.setPlaybackSessionStats(mPlaybackSessionStats.getUpdatedSessionStats());
        attachPlaybackEventDetailedInfo(playbackEvent);
        playbackEvent.getPlaybackState().setWatchedDuration(playbackDuration);

        EventLoggerManager.getInstance().logEventAsync(playbackEvent);
    }

    public void logPlaybackLicenseRequested(PlaybackItem playbackItem) {
        /*
         * Ignore DRM license events for non-DRM playback (the drm license request events should only be
         * sent for actual drm certificate requests)
         */
        if(playbackItem.getMediaContainerDescriptor().getDrmDescription().getType() == DRMType.NONE) {
            return;
        }

        // License events carry only content details: no token, player information or playback
        // state.
        VstbBaseEvent playbackEvent = new DrmLicenseRequestEvent();
        playbackEvent.setContent(getBasicContentParam(playbackItem));
        EventLoggerManager.getInstance().logEventAsync(playbackEvent);
    }

    public void logPlaybackLicenseRetrieved(PlaybackItem playbackItem) {
        /*
         * Ignore DRM license events for non-DRM playback (the drm license request events should only be
         * sent for actual drm certificate requests)
         */
        if(playbackItem.getMediaContainerDescriptor().getDrmDescription().getType() == DRMType.NONE) {
            return;
        }

        VstbBaseEvent playbackEvent = new DrmLicenseRetrievedEvent();
        playbackEvent.setContent(getBasicContentParam(playbackItem));
        EventLoggerManager.getInstance().logEventAsync(playbackEvent);
    }
    
    /**
     * Logs the playbar time to the event logger 
     * @param playbackTime
     * This parameter should only be
     * - the playback bar time in milliseconds
     * For e.g., 
     * If the playbar is currently at 2 mins, the playbackTime to be passed for logging should be 
     * 1000*2*60 = 120000ms
     */
    public void logPlaybackProgress(long playbackTime) {
        // Markers are suppressed while seeking so positions passed during the seek are not
        // reported; seek completion calls back here after clearing the flag.
        if(mIsSeekingInProgress || mPlaybackMarkerLogHelper == null) {
            return;
        }
        
        // The helper decides which markers are due for this position and may return null when none
        // are; one event is logged per returned marker.
        List<Long> reportableMarker = mPlaybackMarkerLogHelper.getReportableMarkerList(playbackTime);
        if(reportableMarker != null) {
            for (Number iter : reportableMarker) {
                PlaybackBaseEvent playbackEvent = new PlaybackProgressEvent();
                playbackEvent.setPlaybackSessionStats(mPlaybackSessionStats.getUpdatedSessionStats());
                attachPlaybackEventDetailedInfo(playbackEvent);
                
                // With the interval helper, which returns the position itself, a local file at
                // 120000 ms gets progress percent 120000 and position 120000; live HTTP gets
                // percent 0 and the marker as position; other source and type mixes get position
                // only. VIDEO matches the first branch for any source.
                if(mMediaSource == MediaSource.LOCAL_FILE_SYSTEM || mMediaType == MediaType.VIDEO
                        || (mMediaSource == MediaSource.HTTP_STREAMING && mMediaType != MediaType.VIDEO_LIVE)) {
                    playbackEvent.getPlaybackState().setProgressPercent(iter.intValue());
                    playbackEvent.getPlaybackState().setPlaybackPosition(playbackTime);
                }
                else if(mMediaSource == MediaSource.HTTP_STREAMING && mMediaType == MediaType.VIDEO_LIVE) {
                    playbackEvent.getPlaybackState().setProgressPercent(0);
                    playbackEvent.getPlaybackState().setPlaybackPosition(iter.longValue());
                }
                else {
                    playbackEvent.getPlaybackState().setPlaybackPosition(playbackTime);
                }

                EventLoggerManager.getInstance().logEventAsync(playbackEvent);
            }
        }
    }

    public void logDrmValidationEvent(PlaybackItem playbackItem) {
        // Unlike the license events, this authorization event is logged for DRM and non-DRM items
        // alike.
        VstbBaseEvent drmValidationEvent = new MediaAuthorizationSuccessEvent();
        drmValidationEvent.setContent(getBasicContentParam(playbackItem));
        EventLoggerManager.getInstance().logEventAsync(drmValidationEvent);
    }

    public void logAdBreakStartEvent() {
        AdBreakStartEvent event = new AdBreakStartEvent();
        // Break-level events carry an empty advertising param and, like the per-ad events, no
        // token or playback state.
        event.setAdvertising(new AdvertisingParam());
        event.setContent(getBasicContentParam((mPlaybackItem)));
        EventLoggerManager.getInstance().logEventAsync(event);
    }

    public void logAdBreakPlaybackStartEvent(CuePoint adCuePoint) {
        AdPlaybackStartEvent event = new AdPlaybackStartEvent();
        event.setAdvertising(getAdvertisingParam(adCuePoint));
        event.setContent(getBasicContentParam((mPlaybackItem)));
        EventLoggerManager.getInstance().logEventAsync(event);
    }

    public void logAdBreakPlaybackCompleteEvent(CuePoint adCuePoint) {
        AdPlaybackCompleteEvent event = new AdPlaybackCompleteEvent();
        event.setAdvertising(getAdvertisingParam(adCuePoint));
        event.setContent(getBasicContentParam((mPlaybackItem)));
        EventLoggerManager.getInstance().logEventAsync(event);
    }

    public void logAdBreakCompleteEvent() {
        AdBreakCompleteEvent event = new AdBreakCompleteEvent();
        event.setAdvertising(new AdvertisingParam());
        event.setContent(getBasicContentParam((mPlaybackItem)));
        EventLoggerManager.getInstance().logEventAsync(event);
    }

    public void logAdBreakPlaybackProgressEvent(CuePoint adCuePoint) {
        AdPlaybackProgressEvent event = new AdPlaybackProgressEvent();
        event.setAdvertising(getAdvertisingParam(adCuePoint));
        event.setContent(getBasicContentParam((mPlaybackItem)));
        EventLoggerManager.getInstance().logEventAsync(event);
    }

    // ---------------------------------------------------------------------------------------
    //
    // Private Methods
    //
    // ---------------------------------------------------------------------------------------
    private void updateCachedPluginInformation() {
        // If the controller is gone or has no plugin info, the earlier names are kept; otherwise
        // all four fields are overwritten with whatever the plugin returns, nulls included.
        PlaybackController pc = mPlaybackControllerRef.get();
        if(pc != null) {
            PluginInformation info = pc.getPluginInformation();
            if(info != null) {
                mPlayerName = info.getPlayerName();
                mPlayerVersion = info.getPlayerVersion();
                mAgentName = info.getAgentName();
                mAgentVersion = info.getAgentVersion();
            }
        }
    }

    private void attachPlaybackEventDetailedInfo(PlaybackBaseEvent targetEvent) {
        // Requires mEventToken, so each caller must run after logPlaybackPrepareEvent.
        mEventToken.attachPlaybackEventInfo(targetEvent);
        PlayerInformationParam playerInformation = targetEvent.getPlayerInformation();
        playerInformation.setPlayerName(mPlayerName);
        playerInformation.setPlayerVersion(mPlayerVersion);
        playerInformation.setAgentName(mAgentName);
        playerInformation.setAgentVersion(mAgentVersion);
        // Content and playback state are rebuilt for every event, so each gets the current
        // duration and its own state object.
        targetEvent.setContent(getBasicContentParam(mPlaybackItem));
        targetEvent.setPlaybackState(getPlaybackStateParam());
    }

    /**
     * Builds a playback state param object from the current playback controller
     * @return PlaybackStateParam object that can be added to the event
     */
    private PlaybackStateParam getPlaybackStateParam() {
        PlaybackStateParam result = new PlaybackStateParam();
        PlaybackController controller = mPlaybackControllerRef.get();

        try {
            // Controller is NULL when the PC has been destroyed due to error - we still want to be able to report the error that
            // lead to its destruction, so in that case we rebuild the last values we could get.
            boolean fromController = controller != null && controller.getState().isLoadedState();
            if(fromController || (controller == null && mCachedPlaybackState != null)) {
                // A negative bar time leaves the position unset, though a live negative value is
                // still cached.
                long pbBarTime = fromController ? controller.getCurrentTime() : mCachedBarTime;
                if(pbBarTime >= 0) {
                    result.setPlaybackPosition(pbBarTime);
                }

                // Live snapshots take the variant from the last logged variant change, not from
                // the controller.
                VariantSessionInformation variant = fromController ? mActivePlaybackVariant : mCachedVariant;
                if(variant != null) {
                    result.setVariant(variant.getBandwidth().intValue());
                }

                AudioTrack audioTrack = fromController ? controller.getAudioTrack() : mCachedAudioTrack;
                if(audioTrack != null) {
                    result.setSelectedAudioName(audioTrack.getName());
                    result.setSelectedAudioLanguage(audioTrack.getLanguageCode());
                    result.setAudioEnabled(Boolean.TRUE);
                }
                else {
                    result.setAudioEnabled(Boolean.FALSE);
                }

                ClosedCaptionTrack closedCaptionTrack = fromController ? controller.getClosedCaptionTrack() : mCachedClosedCaptionTrack;
                if(closedCaptionTrack != null) {
                    result.setClosedCaptioningEnabled(true);
                    result.setClosedCaptioningType(closedCaptionTrack.getType());
                    result.setClosedCaptioningLanguage(closedCaptionTrack.getLanguageCode());
                }
                else {
                    result.setClosedCaptioningEnabled(false);
                }

                SubtitleTrack subtitleTrack = fromController ? controller.getSubtitleTrack() : mCachedSubtitleTrack;
                if(subtitleTrack != null) {
                    result.setSubtitleName(subtitleTrack.getName());
                    result.setSubtitleLanguage(subtitleTrack.getLanguageCode());
                    result.setSubtitleType(subtitleTrack.getType());
                    result.setSubtitleEnabled(true);
                }
                else {
                    result.setSubtitleEnabled(false);
                }

                // The new object is the latest snapshot of the controller's state.
                // Save the values of that snapshot for future use; each caller gets its own object.
                if(fromController) {
                    mCachedBarTime = pbBarTime;
                    mCachedVariant = variant;
                    mCachedAudioTrack = audioTrack;
                    mCachedClosedCaptionTrack = closedCaptionTrack;
                    mCachedSubtitleTrack = subtitleTrack;
                    mCachedPlaybackState = result;
                }
            }
            // If the controller is destroyed and no loaded-state snapshot was ever taken, return null.
            else if (controller == null) {
                result = null;
            }
            // Otherwise the controller is not in a loaded state; return an empty state.
            else {
                CoreManager.aLog().d("Playback controller is destroyed (%s) or unloaded.", controller);
            }
        }
        catch(Exception ex) {
            // An exception keeps whatever fields were set before it and still returns the partly
            // filled object.
            CoreManager.aLog().e("Exception getting detailed content param due to " + ex);
        }

        return result;
    }
    
    private ContentParam getBasicContentParam(PlaybackItem playbackItem) {
        ContentParam result = new ContentParam();

        // The item is dereferenced at once, so callers must pass a non-null item, and its media
        // container descriptor must be non-null too.
        result.setContentID(playbackItem.getEventMediaId());
        result.setSource(playbackItem.getEventMediaSource());

        PlaybackItemCore core = playbackItem.getPlaybackItemCore(); 
        if(core != null) {
            result.setUrl(core.getPlaybackUrl());
        }

        PlaybackController pc = mPlaybackControllerRef.get();

        if(pc != null) {
            // Example: a reading of 3600000 is reported and remembered; a later reading of 0 or
            // Long.MIN_VALUE reports 3600000 again. With no controller, no duration is set at all,
            // even if one was remembered.
            long duration = pc.getDuration();
            if(duration != Long.MIN_VALUE && duration > 0) {
                result.setDuration(duration);
                mLastKnownValidContentDuration = duration;
            }
            else if(mLastKnownValidContentDuration > 0) {
                result.setDuration(mLastKnownValidContentDuration);
            }
        }

        // Set the content type from the playback item's media description, falling back to the media authorization object
        if(playbackItem.getMediaDescription() != null) {
            result.setContentType(playbackItem.getMediaDescription().getMediaType());
        }
        else if(core != null && core.getMediaAuthorizationObject() != null) {
            MediaDescription description = core.getMediaAuthorizationObject().getMediaDescription();
            if(description != null) {
                result.setContentType(description.getMediaType());
            }
        }
        
        // Determine the content delivery method based on the playback item
        if(playbackItem.getMediaSource() == MediaSource.LOCAL_FILE_SYSTEM) {
            // Only LOCAL_FILE_SYSTEM counts as download; every other source is reported as
            // streaming.
            result.setDeliveryMethod(ContentParam.ContentDeliveryMethod.download);
        }
        else {
            result.setDeliveryMethod(ContentParam.ContentDeliveryMethod.streaming);
        }

        // Set the content delivery protocol and drm description based on the playback item
        MediaContainerDescriptor desc = playbackItem.getMediaContainerDescriptor();        
        result.setDeliveryProtocol(desc.getMediaFormat());
        result.setDrmDescription(desc.getDrmDescription());
        return result;
    }

    private AdvertisingParam getAdvertisingParam(CuePoint adCuePoint) {
        AdvertisingParam result = new AdvertisingParam();

        // The cue point must be non-null; its id, resolved URL, provider and duration are copied
        // as given.
        result.setAdIdentifer(adCuePoint.getId());
        result.setAdUrl(adCuePoint.getAdResolvedUrl());
        result.setAdProvider(adCuePoint.getAdProvider());
        result.setAdDuration(adCuePoint.getDuration());

        return result;
    }
    
    public void logPlaybackSeekEvent(boolean isStart) { //true if seek start
        PlaybackBaseEvent playbackEvent = null;
        
        // Only completion tells the marker helper the new position, and it does so before the
        // event is built.
        if(isStart) {
            playbackEvent = new PlaybackSeekStartEvent();
        }
        else {
            playbackEvent = new PlaybackSeekCompleteEvent();
            if(mPlaybackMarkerLogHelper != null) {
                PlaybackController controller = mPlaybackControllerRef.get();
                if(controller != null) {
                    mPlaybackMarkerLogHelper.onSeekUpdateReportableMarker(controller.getCurrentTime());
                }
            }
        }

        // Refreshing here lets seek events carry player names even if no start event has refreshed
        // them yet.
        updateCachedPluginInformation();
        attachPlaybackEventDetailedInfo(playbackEvent);
        // Start stores a new UID under the PLAYBACK_SEEK_COMPLETE id; completion takes and removes
        // the UID stored under its own event id, so the pair share one UID when those ids match,
        // and completion gets a fresh one otherwise.
        attachPlaybackTaskInfo(playbackEvent, VstbEventListEnum.PLAYBACK_SEEK_COMPLETE, isStart);
        playbackEvent.setPlaybackSessionStats(mPlaybackSessionStats.getUpdatedSessionStats());
        EventLoggerManager.getInstance().logEventAsync(playbackEvent);

        // The flag changes only after the event is sent, so progress stays suppressed until the
        // complete event has been logged.
        if(isStart) {
            mIsSeekingInProgress = true;
        }
        else {
            mIsSeekingInProgress = false;
            PlaybackController controller = mPlaybackControllerRef.get();
            if(controller != null) {
                /*
                 * If the start is already generated, log the playback progress immediately to indicate seeking
                 * is done
                 */
                if(mEventToken.hasPlaybackTimestamp()) {
                    logPlaybackProgress(controller.getCurrentTime());
                }
            }
        }
    }

    private void attachPlaybackTaskInfo(PlaybackEventProperties event, VstbEventListEnum startEvent, boolean useSpecifiedEvent) {
        String uid = null;
        // With useSpecifiedEvent true, a new UUID is stored under startEvent's id, replacing any
        // earlier one. With false, the stored UID is used once and removed, or a fresh one is
        // made. Example: buffering start stores U; a complete with a matching id reads U and
        // deletes it, so a second complete gets a new UUID.
        if(useSpecifiedEvent) {
            uid = UUID.randomUUID().toString();
            if(startEvent != null) {
                mPlaybackTaskIds.put(startEvent.getEventId(), uid);
            }
        }
        else {
            uid = mPlaybackTaskIds.get(event.getEventId());
            if(uid == null) {
                uid = UUID.randomUUID().toString();
            }
            else {
                mPlaybackTaskIds.delete(event.getEventId());
            }
        }

        // The UID is dropped silently when the event has no player information object.
        if(uid != null && event.getPlayerInformation() != null) {
            event.getPlayerInformation().setPlaybackTaskUID(uid);
        }
    }
    
    public void logPlaybackBufferingEvent(boolean isStart) {
        // mPlayerName starts non-null, so before any plugin read the null agent name alone
        // triggers this skip.
        if(mAgentName == null || mPlayerName == null) {
            CoreManager.aLog().w("Skipping buffering event due to no agent/player - player is terminated");
            return;
        }
        
        PlaybackBaseEvent evt = null;
        if(isStart) {
            evt = new PlaybackBufferingStartEvent();
        }
        else {
            evt = new PlaybackBufferingCompleteEvent();
        }
        
        evt.setPlaybackSessionStats(mPlaybackSessionStats.getUpdatedSessionStats());
        attachPlaybackEventDetailedInfo(evt);
        // Buffering start and complete share a task UID in the same way as seek pairs.
        attachPlaybackTaskInfo(evt, VstbEventListEnum.PLAYBACK_BUFFERING_COMPLETE, isStart);
        EventLoggerManager.getInstance().logEventAsync(evt);
    }

    public void logPlaybackSettingsUpdateEvent() {
        PlaybackBaseEvent evt = new PlaybackSettingsUpdateEvent();
        attachPlaybackEventDetailedInfo(evt);
        evt.setPlaybackSessionStats(mPlaybackSessionStats.getUpdatedSessionStats());
        EventLoggerManager.getInstance().logEventAsync(evt);
    }

    public void logPlaybackVariantChangeEvent(VariantSessionInformation activeVariant) {
        // Variant changes seen before the agent name is known are neither logged nor remembered,
        // so later snapshots keep the earlier variant.
        if(mAgentName == null) {
            return;
        }

        // Stored before the state is built so the live snapshot and its cache include the new
        // variant; activeVariant must be non-null, as its bandwidth is read below.
        mActivePlaybackVariant = activeVariant;

        PlaybackBaseEvent evt = new PlaybackVariantChangeEvent();
        evt.setPlaybackSessionStats(mPlaybackSessionStats.getUpdatedSessionStats());
        attachPlaybackEventDetailedInfo(evt);
        // Set explicitly too, since a state replayed from the cache or built from an unloaded
        // controller would not carry this variant.
        evt.getPlaybackState().setVariant(activeVariant.getBandwidth().intValue());
        EventLoggerManager.getInstance().logEventAsync(evt);
    }

    public void logPlaybackExternalViewingEvent(VideoRoute previousRoute, VideoRoute currentRoute) {
        // Identical routes log nothing; a change to EXTERNAL_DISPLAY starts external viewing, and
        // any other change, including one between two non-external routes, ends it.
        if(previousRoute == currentRoute) {
            return;
        }

        PlaybackBaseEvent evt = null;
        if(currentRoute == VideoRoute.EXTERNAL_DISPLAY) {
            evt = new PlaybackExternalViewingStartEvent();
        }
        else {
            evt = new PlaybackExternalViewingEndEvent();
        }

        attachPlaybackEventDetailedInfo(evt);
        evt.setPlaybackSessionStats(mPlaybackSessionStats.getUpdatedSessionStats());
        EventLoggerManager.getInstance().logEventAsync(evt);
    }
}
