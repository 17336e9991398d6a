/*
 * Turns recording actions on DVR shows into recording service calls and tracks each one until the
 * DVR cache or the error channel answers. Each public perform method checks its input, sends one
 * service request, and stores a pending entry. That entry holds the returned request id, a
 * broadcast ID key, the current parameters and, for multi-step actions, the parameters of the next
 * step. The cache-state listener removes the entry whose key is among the inserted broadcast IDs,
 * then either starts the next step or reports success. The error listener matches entries by
 * request id and reports failure. Every listener notification first clears the recording
 * presentation model cache.
 */
package com.att.android.uverse.tablet.recording.settings.models;

import android.content.Context;

import com.att.android.uverse.DVRecording;
import com.att.android.uverse.R;
import com.att.android.uverse.database.BaseCacheStateListener;
import com.att.android.uverse.database.CacheState;
import com.att.android.uverse.database.ErrorListener;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.model.id.BroadcastID;
import com.att.android.uverse.mra.MRAStatusCodeException;
import com.att.android.uverse.mra.StatusCode;
import com.att.android.uverse.tablet.recording.RecordingPresentationModelCache;
import com.att.android.uverse.tablet.recording.settings.RecordActionsListener;
import com.att.android.uverse.tablet.services.FirstRunEpisodesNotFoundException;
import com.att.android.uverse.tablet.services.RecordingServiceHelper;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Guice keeps one instance, so all callers share one pending-request list and one listener slot.
 */
@Singleton
public class RecordActionsDvrManager implements RecordActionsManager
{
    private static final String TAG = "RecordActionsDvrManager";

    /**
     * Pending requests in the order they were sent. An entry leaves only when a cache update, an
     * error or a conflict matches it, so a request that never gets an answer stays here.
     */
    private List<RecordActionRequest> recordActionRequestList;
    private ErrorListener errorListener;
    private CacheState cacheState;
    private RecordingServiceHelper recordingService;
    /**
     * The only receiver of results. While it is null, outcomes are dropped and the presentation
     * model cache is not cleared either.
     */
    private RecordActionsListener recordActionsListener;
    private Context context;
    private RecordingPresentationModelCache recordingPresentationModelCache;

    /**
     * Both inner listeners are registered here, so cache and error callbacks are handled from
     * construction on, even before any RecordActionsListener is set.
     */
    @Inject
    public RecordActionsDvrManager(CacheState cacheState,
                                   RecordingServiceHelper recordingService,
                                   ErrorListener errorListener,
                                   RecordingPresentationModelCache recordingPresentationModelCache) {

        this.recordingService = recordingService;
        this.cacheState = cacheState;
        this.cacheState.addCacheStateListener(new DvrCacheStateListener());
        this.errorListener = errorListener;
        this.errorListener.addRecordingListener(new DvrRecordingErrorListener());
        // Starts empty and is filled only through addRecordActionRequestToList.
        this.recordActionRequestList = new ArrayList<RecordActionRequest>();
        // Used only to load string resources for the error messages passed to the listener.
        this.context = ContextUtils.getAppContext();
        this.recordingPresentationModelCache = recordingPresentationModelCache;
    }

    @Override
    public void setRecordActionsListener(RecordActionsListener recordActionsListener) {
        // Replaces any previous listener rather than adding another one.
        this.recordActionsListener = recordActionsListener;
    }

    @Override
    public void clearRecordActionsListener() {
        // Only notifications stop. Pending entries are still matched, and follow-up steps of
        // multi-step actions are still sent.
        recordActionsListener = null;
    }

    @Override
    public void performSetSingleRecording(DVRShow dvrShow, EPGShowBroadcast epgShowBroadcast) {
        // Invalid input reports failure at once, without contacting the service or adding a
        // pending entry.
        if (isNotValid(epgShowBroadcast, dvrShow)) {
            notifyOnFail();
            return;
        }

        // The key is the EPG broadcast's ID. A cache update must list this ID among its inserted
        // IDs for the request to complete.
        BroadcastID broadcastID = epgShowBroadcast.getBroadcastID();
        RecordActionRequestParams requestParams = createRequestParams(dvrShow, epgShowBroadcast);
        performRequest(RecordActionRequestType.SET_SINGLE_RECORDING, broadcastID, requestParams);
    }

    @Override
    public void performCancelSingleAndSeriesRecording(DVRShow dvrShow)
    {
        if (isNotValid(dvrShow)) {
            notifyOnFail();
            return;
        }

        // Keyed by the DVR show's own broadcast ID, because no EPG broadcast is given.
        BroadcastID broadcastID = dvrShow.getBroadcastID();
        RecordActionRequestParams requestParams = createRequestParams(dvrShow);
        performRequest(RecordActionRequestType.CANCEL_SINGLE_AND_SERIES_RECORDING, broadcastID, requestParams);
    }

    @Override
    public void performAdvancedRecordOptionsChanged(DVRShow newDvrShow, EPGShowBroadcast epgShowBroadcast)
    {
        if (isNotValid(epgShowBroadcast, newDvrShow)) {
            notifyOnFail();
            return;
        }

        // This is a two-step change. Step one cancels the show through
        // cancelSingleAndSeriesRecording using currentParams. After that cache update, phase 2
        // uses nextParams (the show plus the broadcast) to set the series recording again. Both
        // parameter sets are built from the same show object.
        DVRShow originalDvrShow = newDvrShow;
        BroadcastID broadcastID = epgShowBroadcast.getBroadcastID();
        RecordActionRequestParams currentParams = createRequestParams(originalDvrShow);
        RecordActionRequestParams nextParams = createRequestParams(newDvrShow, epgShowBroadcast);
        performRequest(RecordActionRequestType.ADVANCED_RECORD_OPTIONS_CHANGED, broadcastID, currentParams, nextParams);
    }

    @Override
    public void performSwitchedFromEpisodeRecordingToSeriesRecording(DVRShow currentDvrShow, EPGShowBroadcast epgShowBroadcast)
    {
        if (isNotValid(epgShowBroadcast, currentDvrShow)) {
            notifyOnFail();
            return;
        }

        // Trace: step one cancels via cancelSingleAndSeriesRecording under this broadcast ID. The
        // cache update that inserts the ID calls performSetSeriesRecording with nextParams. That
        // call adds a SET_SERIES_RECORDING entry, whose own cache update finally reports success.
        BroadcastID broadcastID = epgShowBroadcast.getBroadcastID();
        RecordActionRequestParams currentParams = createRequestParams(currentDvrShow);
        RecordActionRequestParams nextParams = createRequestParams(currentDvrShow, epgShowBroadcast);
        performRequest(RecordActionRequestType.SWITCHED_FROM_EPISODE_RECORDING_TO_SERIES_RECORDING, broadcastID, currentParams, nextParams);
    }

    @Override
    public void performCancelSeriesEpisodeRecording(DVRShow dvrShow)
    {
        if (isNotValid(dvrShow)) {
            notifyOnFail();
            return;
        }

        // Keyed by the show's broadcast ID; this request is served by
        // cancelSeriesEpisodeRecording.
        BroadcastID broadcastID = dvrShow.getBroadcastID();
        RecordActionRequestParams requestParams = createRequestParams(dvrShow);
        performRequest(RecordActionRequestType.CANCEL_SERIES_EPISODE_RECORDING, broadcastID, requestParams);
    }

    @Override
    public void performRecordOptionsChanged(DVRShow dvrShow)
    {
        if (isNotValid(dvrShow)) {
            notifyOnFail();
            return;
        }

        // One request applies the show's keepUntil and endPadMinutes. Its cache update reports
        // onUpdatedRecordSettingsOptionsSuccess rather than the general success callback.
        BroadcastID broadcastID = dvrShow.getBroadcastID();
        RecordActionRequestParams requestParams = createRequestParams(dvrShow);
        performRequest(RecordActionRequestType.RECORD_OPTIONS_CHANGED, broadcastID, requestParams);
    }

    @Override
    public void performSetSeriesRecording(DVRShow dvrShow, EPGShowBroadcast epgShowBroadcast)
    {
        if (isNotValid(epgShowBroadcast, dvrShow)) {
            notifyOnFail();
            return;
        }

        // Also called as the last step of the episode-to-series switch and of the series conflict
        // reschedule. Its cache update falls to the default case and reports success.
        BroadcastID broadcastID = epgShowBroadcast.getBroadcastID();
        RecordActionRequestParams requestParams = createRequestParams(dvrShow, epgShowBroadcast);
        performRequest(RecordActionRequestType.SET_SERIES_RECORDING, broadcastID, requestParams);
    }

    @Override
    public void performDeleteRecordedShow(DVRShow dvrShow)
    {
        if (isNotValid(dvrShow)) {
            notifyOnFail();
            return;
        }

        // A failure here gets the delete-recording message. A DELETE_RECORDED_SERIES failure
        // instead gets the generic change-settings message.
        BroadcastID broadcastID = dvrShow.getBroadcastID();
        RecordActionRequestParams requestParams = createRequestParams(dvrShow);
        performRequest(RecordActionRequestType.DELETE_RECORDED_SHOW, broadcastID, requestParams);
    }

    @Override
    public void performDeleteRecordedSeries(DVRShow dvrShow)
    {
        if (isNotValid(dvrShow)) {
            notifyOnFail();
            return;
        }

        BroadcastID broadcastID = dvrShow.getBroadcastID();
        RecordActionRequestParams requestParams = createRequestParams(dvrShow);
        performRequest(RecordActionRequestType.DELETE_RECORDED_SERIES, broadcastID, requestParams);
    }

    @Override
    public void performCancelSeriesEpisodeAndRescheduleConflictShow(DVRShow currentRecordedShow, DVRShow conflictRecordedShow, EPGShowBroadcast epgShowBroadcastForNextRecording)
    {
        // Only the two DVR shows are checked. epgShowBroadcastForNextRecording is passed on
        // unchecked and must be non-null, because the reschedule step calls getBroadcastID on it.
        if (isNotValid(currentRecordedShow) || isNotValid(conflictRecordedShow)) {
            notifyOnFail();
            return;
        }

        // Step one cancels the current series episode, keyed by the current show's broadcast ID.
        // After its cache update, DvrUtil.isRecordingSeries on the conflict show chooses the
        // series or the single reschedule path.
        BroadcastID broadcastID = currentRecordedShow.getBroadcastID();
        RecordActionRequestParams currentParams = createRequestParams(currentRecordedShow);
        RecordActionRequestParams nextParams = createRequestParams(conflictRecordedShow, epgShowBroadcastForNextRecording);
        performRequest(RecordActionRequestType.CANCEL_SERIES_EPISODE_AND_RESCHEDULE_CONFLICT, broadcastID, currentParams, nextParams);
    }

    @Override
    public void performCancelSingleAndRescheduleConflictShow(DVRShow currentRecordedShow, DVRShow conflictRecordedShow, EPGShowBroadcast epgShowBroadcastForNextRecording)
    {
        if (isNotValid(currentRecordedShow) || isNotValid(conflictRecordedShow)) {
            notifyOnFail();
            return;
        }

        // Same chain as the series-episode variant, except step one uses
        // cancelSingleAndSeriesRecording.
        BroadcastID broadcastID = currentRecordedShow.getBroadcastID();
        RecordActionRequestParams currentParams = createRequestParams(currentRecordedShow);
        RecordActionRequestParams nextParams = createRequestParams(conflictRecordedShow, epgShowBroadcastForNextRecording);
        performRequest(RecordActionRequestType.CANCEL_SINGLE_AND_RESCHEDULE_CONFLICT, broadcastID, currentParams, nextParams);
    }

    /**
     * Cancels the conflict show's series episode but keys the entry by the next broadcast's ID, so
     * the cache update must insert that broadcast. Then performSetSeriesRecording runs with
     * nextParams and completes the chain.
     */
    private void performRescheduleSeriesConflict(DVRShow conflictShow, EPGShowBroadcast epgShowBroadcastForNextRecording) {
        if (isNotValid(conflictShow)) {
            notifyOnFail();
            return;
        }

        RecordActionRequestParams currentParams = createRequestParams(conflictShow);
        RecordActionRequestParams nextParams = createRequestParams(conflictShow, epgShowBroadcastForNextRecording);

        BroadcastID rescheduledBroadcastID = epgShowBroadcastForNextRecording.getBroadcastID();
        performRequest(RecordActionRequestType.RESCHEDULE_SERIES_CONFLICT, rescheduledBroadcastID, currentParams, nextParams);
    }

    /**
     * Single-recording counterpart: cancels the conflict show with cancelSingleAndSeriesRecording,
     * keyed by the next broadcast's ID. After the cache update, performSetSingleRecording
     * schedules the next broadcast.
     */
    private void performRescheduleSingleConflict(DVRShow conflictShow, EPGShowBroadcast epgShowBroadcastForNextRecording) {
        if (isNotValid(conflictShow)) {
            notifyOnFail();
            return;
        }

        RecordActionRequestParams currentParams = createRequestParams(conflictShow);
        RecordActionRequestParams nextParams = createRequestParams(conflictShow, epgShowBroadcastForNextRecording);

        BroadcastID rescheduledBroadcastID = epgShowBroadcastForNextRecording.getBroadcastID();
        performRequest(RecordActionRequestType.RESCHEDULE_SINGLE_CONFLICT, rescheduledBroadcastID, currentParams, nextParams);
    }

    /**
     * Second half of the advanced options change, reached only from the cache listener. It sends
     * setSeriesRecording with the new show's settings. Its cache update reports
     * onUpdatedRecordSettingsOptionsSuccess.
     */
    private void performAdvancedRecordOptionsChangedPhase2(DVRShow newDvrShow, EPGShowBroadcast epgShowBroadcast) {
        if (isNotValid(epgShowBroadcast, newDvrShow)) {
            notifyOnFail();
            return;
        }

        BroadcastID broadcastID = epgShowBroadcast.getBroadcastID();
        RecordActionRequestParams requestParams = createRequestParams(newDvrShow, epgShowBroadcast);
        performRequest(RecordActionRequestType.ADVANCED_RECORD_OPTIONS_CHANGED_PHASE_2, broadcastID, requestParams);
    }

    /**
     * Returns true for a null show, a null EPG broadcast, a null inner broadcast, or a broadcast
     * missing its start time or tuner position. For example, a broadcast with a start time but a
     * null tuner position yields true, and no request is sent.
     */
    private boolean isNotValid(EPGShowBroadcast epgShowBroadcast, DVRShow currentDvrShow) {
        if (isNotValid(currentDvrShow)) {
            return true;
        }

        if (epgShowBroadcast == null) {
            return true;
        }

        if (epgShowBroadcast.getBroadcast() == null) {
            return true;
        }

        if (epgShowBroadcast.getBroadcast().getStartTime() == null ||
            epgShowBroadcast.getBroadcast().getTunerPosition() == null) {
            return true;
        }

        return false;
    }

    /**
     * Only the show itself is checked. Fields such as endPadMinutes, which the series path
     * unboxes, are not.
     */
    private boolean isNotValid(DVRShow currentDvrShow) {
        if (currentDvrShow == null) {
            return true;
        }

        return false;
    }

    private void performRequest(RecordActionRequestType requestType, BroadcastID broadcastID, RecordActionRequestParams currentParams)
    {
        // Single-step requests store null next parameters. The cache listener reads next
        // parameters only for the multi-step types, and each of those is sent through the
        // four-argument overload with non-null nextParams.
        performRequest(requestType, broadcastID, currentParams, null);
    }

    private void performRequest(RecordActionRequestType requestType, BroadcastID broadcastID, RecordActionRequestParams currentParams, RecordActionRequestParams nextParams)
    {
        // Only currentParams drive the service call; nextParams are stored for the follow-up step.
        // The entry is added after the call returns its id, so any callback delivered before this
        // line finds no entry.
        int requestId = performRequestByType(requestType, currentParams);
        addRecordActionRequestToList(requestId, requestType, broadcastID, currentParams, nextParams);
    }

    private RecordActionRequestParams createRequestParams(DVRShow dvrShow, EPGShowBroadcast epgShowBroadcast)
    {
        return new RecordActionRequestParams(dvrShow, epgShowBroadcast);
    }

    private RecordActionRequestParams createRequestParams(DVRShow dvrShow)
    {
        return new RecordActionRequestParams(dvrShow);
    }

    private void addRecordActionRequestToList(int requestId, RecordActionRequestType requestType, BroadcastID broadcastID, RecordActionRequestParams currentParams, RecordActionRequestParams nextParams)
    {
        RecordActionRequest recordActionRequest = new RecordActionRequest(requestId, requestType, broadcastID, currentParams, nextParams);
        recordActionRequestList.add(recordActionRequest);
    }

    private int performRequestByType(RecordActionRequestType requestType, RecordActionRequestParams requestParams)
    {
        printToLog("Perform request by type", requestType, getShowTitle(requestParams));
        // Stays -1 when no case matches; the entry is still added with that id.
        int requestId = -1;

        DVRShow dvrShow = requestParams.getDvrShow();
        EPGShowBroadcast epgShowBroadcast = requestParams.getEpgShowBroadcast();

        switch (requestType) {
            case SET_SINGLE_RECORDING:
            {
                requestId = recordingService.setSingleRecording(epgShowBroadcast, dvrShow);
                break;
            }
            // Every one of these types starts by cancelling the show through
            // cancelSingleAndSeriesRecording. What follows is decided later, on the cache update,
            // by the stored type.
            case CANCEL_SINGLE_AND_SERIES_RECORDING:
            case ADVANCED_RECORD_OPTIONS_CHANGED:
            case SWITCHED_FROM_EPISODE_RECORDING_TO_SERIES_RECORDING:
            case CANCEL_SINGLE_AND_RESCHEDULE_CONFLICT:
            case RESCHEDULE_SINGLE_CONFLICT:
            {
                requestId = recordingService.cancelSingleAndSeriesRecording(dvrShow);
                break;
            }
            // Series-episode counterpart: these types start with cancelSeriesEpisodeRecording on
            // the show.
            case CANCEL_SERIES_EPISODE_AND_RESCHEDULE_CONFLICT:
            case CANCEL_SERIES_EPISODE_RECORDING:
            case RESCHEDULE_SERIES_CONFLICT:
            {
                requestId = recordingService.cancelSeriesEpisodeRecording(dvrShow);
                break;
            }
            case RECORD_OPTIONS_CHANGED:
            {
                // Unlike the series case, the end pad value is passed without calling intValue.
                requestId = recordingService.updateRecordSettings(dvrShow, dvrShow.getKeepUntil(), dvrShow.getEndPadMinutes());
                break;
            }
            case SET_SERIES_RECORDING:
            case ADVANCED_RECORD_OPTIONS_CHANGED_PHASE_2:
            {
                // endPadMinutes is unboxed with intValue, so it must be non-null for these two
                // types. The EPG broadcast comes from the same params that isNotValid checked.
                requestId = recordingService.setSeriesRecording(epgShowBroadcast, dvrShow.getKeepUntil(), dvrShow.getEndPadMinutes().intValue(), dvrShow.getTimeDomain(), dvrShow.getFirstRun());
                break;
            }
            case DELETE_RECORDED_SHOW:
            {
                requestId = recordingService.deleteRecordedShow(dvrShow);
                break;
            }
            case DELETE_RECORDED_SERIES:
            {
                requestId = recordingService.deleteRecordedSeries(dvrShow);
                break;
            }
        }

        return requestId;
    }

    private void printToLog(String logMessage, RecordActionRequestType requestsType, String showTitle)
    {
        // An empty message selects the short format.
        printToLog(logMessage, requestsType, showTitle, "");
    }

    private void printToLog(String logMessage, RecordActionRequestType requestsType, String showTitle, String message)
    {
        // Example: printToLog("x", SET_SINGLE_RECORDING, "News") logs "x: request type =
        // SET_SINGLE_RECORDING, show = News", with no message part.
        if (message.length() > 0) {
            Log.d(TAG, logMessage + ": request type = " + requestsType.toString() + ", show = " + showTitle + ", message = " + message);
        } else {
            Log.d(TAG, logMessage + ": request type = " + requestsType.toString() + ", show = " + showTitle);
        }
    }

    /**
     * Prefers the EPG broadcast title over the DVR show title, and yields an empty string when
     * neither object is present.
     */
    private String getShowTitle(RecordActionRequestParams requestParams)
    {
        if (requestParams.getEpgShowBroadcast() != null) {
            return requestParams.getEpgShowBroadcast().getTitle();
        }

        if (requestParams.getDvrShow() != null) {
            return requestParams.getDvrShow().getTitle();
        }

        return "";
    }

    /**
     * Wraps the single ID in a list, so conflict and cache-update lookups share the same matching
     * loop.
     */
    private RecordActionRequest findAndRemoveRecordActionRequestInArray(BroadcastID broadcastID)
    {
        List<BroadcastID> listBroadcastIDs = new ArrayList<BroadcastID>();
        listBroadcastIDs.add(broadcastID);
        return findAndRemoveRecordActionRequestInArray(listBroadcastIDs);
    }

    /**
     * Removes and returns only the first entry, in send order, whose key is in the list; later
     * entries with the same key stay pending. Keys are compared with BroadcastID.equals through
     * contains. Returns null when nothing matches or the list is empty.
     */
    private RecordActionRequest findAndRemoveRecordActionRequestInArray(List<BroadcastID> listBroadcastIDs)
    {
        RecordActionRequest foundRecordActionRequest = null;
        Iterator<RecordActionRequest> iterator = recordActionRequestList.iterator();
        while (iterator.hasNext()) {
            RecordActionRequest recordActionRequest = iterator.next();
            if (listBroadcastIDs.contains(recordActionRequest.getBroadcastID())) {
                foundRecordActionRequest = recordActionRequest;
                iterator.remove();
                break;
            }
        }

        return foundRecordActionRequest;
    }

    /**
     * The early return also skips clearing the presentation model cache.
     */
    private void notifyOnFail()
    {
        if (recordActionsListener == null) {
            return;
        }

        beforeNotifyOnRecordActionListener();
        recordActionsListener.onRecordActionRequestFail();
    }

    private void notifyOnSuccessDvrCacheUpdated()
    {
        if (recordActionsListener == null) {
            return;
        }

        beforeNotifyOnRecordActionListener();
        recordActionsListener.onRecordActionRequestSuccess();
    }

    private void notifyOnRecordErrorFailed(String errorMessage)
    {
        if (recordActionsListener == null) {
            return;
        }

        beforeNotifyOnRecordActionListener();
        recordActionsListener.onRecordErrorFailed(errorMessage);
    }

    private void notifyOnRecordErrorFirstRunEpisodesNotFound()
    {
        if (recordActionsListener == null) {
            return;
        }

        beforeNotifyOnRecordActionListener();
        recordActionsListener.onRecordErrorFirstRunEpisodesNotFound();
    }

    private void notifyOnRecordingConflict(DVRShow dvrShow)
    {
        if (recordActionsListener == null) {
            return;
        }

        beforeNotifyOnRecordActionListener();
        recordActionsListener.onRecordingConflict(dvrShow);
    }

    private void notifyOnRecordSettingsOptionsSuccessUpdated()
    {
        if (recordActionsListener == null) {
            return;
        }

        beforeNotifyOnRecordActionListener();
        recordActionsListener.onUpdatedRecordSettingsOptionsSuccess();
    }

    /**
     * Runs before every listener callback, so the presentation model cache is already empty when
     * the listener reacts.
     */
    private void beforeNotifyOnRecordActionListener()
    {
        recordingPresentationModelCache.clear();
    }

    /**
     * Errors are matched by request id; conflicts are matched by the conflict show's broadcast ID.
     */
    private class DvrRecordingErrorListener implements ErrorListener.RecordingErrorListener
    {

        @Override
        public void onRecordingServiceError(int requestId, Exception exception) {
            // An error whose id matches no pending entry is only logged. No listener callback
            // fires and the cache is not cleared.
            RecordActionRequest recordActionRequest = findAndRemoveRecordActionRequestByRequestId(requestId);
            if (recordActionRequest == null) {
                String message = "Not found in the requests list, requestId = " + requestId;
                Log.d(TAG, "Recording Service Error: " + message);
                return;
            }
            String showTitle = getShowTitle(recordActionRequest.getCurrentRecordActionRequestParams());

            // The checks run in order: first-run episodes not found, then the already-scheduled
            // status code, then a message chosen by request type.
            if (exception instanceof FirstRunEpisodesNotFoundException) {
                String message = "RequestId = " + requestId + " , exception = " + exception.getMessage();
                printToLog("Recording Service Error", recordActionRequest.getRequestType(), showTitle, message);
                notifyOnRecordErrorFirstRunEpisodesNotFound();
            } else if (exception instanceof MRAStatusCodeException &&
                       ((MRAStatusCodeException) exception).getStatusCode() == StatusCode.RECORDING_ALREADY_SCHEDULED) {
                String message = "Recording already scheduled, exception = " + exception.getMessage();
                printToLog("Recording Service Error", recordActionRequest.getRequestType(), showTitle, message);
                notifyOnRecordErrorFailed(context.getString(R.string.recording_nav_controller_error_already_scheduled));
            } else {
                printToLog("Recording Service Error", recordActionRequest.getRequestType(), showTitle, "Exception = " + exception.getMessage());
                String recordingServiceErrorMessage = getRecordingServiceErrorMessageByRequestType(recordActionRequest);
                notifyOnRecordErrorFailed(recordingServiceErrorMessage);
            }
        }

        @Override
        public void onRecordingConflict(int requestId, DVRShow conflictShow) {
            // The lookup uses the conflict show's broadcast ID, not requestId. A found entry is
            // removed, so a later cache update cannot continue its chain. The listener hears of
            // the conflict whether or not an entry was found.
            RecordActionRequest recordActionRequest = findAndRemoveRecordActionRequestInArray(conflictShow.getBroadcastID());
            if (recordActionRequest != null) {
                printToLog("On recording conflict", recordActionRequest.getRequestType(), getShowTitle(recordActionRequest.getCurrentRecordActionRequestParams()));
            } else {
                Log.d(TAG, "On recording conflict: not found in the requests list, requestId = " + requestId);
            }
            notifyOnRecordingConflict(conflictShow);
        }

        /**
         * Same first-match removal as the broadcast ID lookup, but compares request ids.
         */
        private RecordActionRequest findAndRemoveRecordActionRequestByRequestId(int findRequestId)
        {
            RecordActionRequest foundRecordActionRequest = null;
            Iterator<RecordActionRequest> iterator = recordActionRequestList.iterator();
            while (iterator.hasNext()) {
                RecordActionRequest recordActionRequest = iterator.next();
                if (findRequestId == recordActionRequest.getRequestId()) {
                    foundRecordActionRequest = recordActionRequest;
                    iterator.remove();
                    break;
                }
            }

            return foundRecordActionRequest;
        }

        /**
         * Only the set, cancel and delete-show types get a message formatted with the show title.
         * The default label shares the last block, so any other type gets the change-settings
         * message.
         */
        private String getRecordingServiceErrorMessageByRequestType(RecordActionRequest recordActionRequest)
        {
            String errorMessage = "";
            String showTitle = getShowTitle(recordActionRequest.getCurrentRecordActionRequestParams());

            switch (recordActionRequest.getRequestType()) {
                case SET_SINGLE_RECORDING:
                case SET_SERIES_RECORDING:
                {
                    errorMessage = String.format(context.getString(R.string.recording_nav_controller_error_set_recording), showTitle);
                    break;
                }
                case CANCEL_SINGLE_AND_SERIES_RECORDING:
                case CANCEL_SERIES_EPISODE_RECORDING:
                {
                    errorMessage = String.format(context.getString(R.string.recording_nav_controller_error_cancel_recording), showTitle);
                    break;
                }
                case DELETE_RECORDED_SHOW:
                {
                    errorMessage = String.format(context.getString(R.string.recording_nav_controller_error_delete_recording), showTitle);
                    break;
                }
                default:
                case ADVANCED_RECORD_OPTIONS_CHANGED:
                case SWITCHED_FROM_EPISODE_RECORDING_TO_SERIES_RECORDING:
                case RECORD_OPTIONS_CHANGED:
                case ADVANCED_RECORD_OPTIONS_CHANGED_PHASE_2:
                case CANCEL_SINGLE_AND_RESCHEDULE_CONFLICT:
                case RESCHEDULE_SINGLE_CONFLICT:
                case CANCEL_SERIES_EPISODE_AND_RESCHEDULE_CONFLICT:
                case RESCHEDULE_SERIES_CONFLICT:
                case DELETE_RECORDED_SERIES:
                {
                    errorMessage = context.getString(R.string.recording_nav_controller_error_change_settings);
                    break;
                }
            }

            return errorMessage;
        }
    }

    private class DvrCacheStateListener extends BaseCacheStateListener
    {
        @Override
        public void onDvrCacheUpdated(int requestId,
                                      ArrayList<BroadcastID> broadcastIDsToRemove,
                                      ArrayList<BroadcastID> broadcastIDsToInsert,
                                      ArrayList<BroadcastID> broadcastIDsWithUpdatedCancelTimes,
                                      ArrayList<DVRecording> cancelledRecordings) {

            // Matching uses only the inserted IDs; removed IDs and IDs with updated cancel times
            // are ignored. An update that matches no pending entry is dropped silently.
            RecordActionRequest recordActionRequest = findAndRemoveRecordActionRequestInArray(broadcastIDsToInsert);
            if (recordActionRequest == null) {
                return;
            }

            dvrCacheUpdatedWithRequestType(recordActionRequest);
        }

        // Multi-step actions continue with their next request once the cache reflects the previous one
        private void dvrCacheUpdatedWithRequestType(RecordActionRequest recordActionRequest)
        {
            printToLog("On dvr cache updated", recordActionRequest.getRequestType(), getShowTitle(recordActionRequest.getCurrentRecordActionRequestParams()));
            switch (recordActionRequest.getRequestType()) {
                case ADVANCED_RECORD_OPTIONS_CHANGED:
                {
                    RecordActionRequestParams nextRecordActionRequestParams = recordActionRequest.getNextRecordActionRequestParams();
                    DVRShow newDvrShow = nextRecordActionRequestParams.getDvrShow();
                    EPGShowBroadcast epgShowBroadcast = nextRecordActionRequestParams.getEpgShowBroadcast();
                    performAdvancedRecordOptionsChangedPhase2(newDvrShow, epgShowBroadcast);
                    break;
                }
                case SWITCHED_FROM_EPISODE_RECORDING_TO_SERIES_RECORDING:
                {
                    RecordActionRequestParams nextRecordActionRequestParams = recordActionRequest.getNextRecordActionRequestParams();
                    DVRShow newDvrShow = nextRecordActionRequestParams.getDvrShow();
                    EPGShowBroadcast epgShowBroadcast = nextRecordActionRequestParams.getEpgShowBroadcast();
                    performSetSeriesRecording(newDvrShow, epgShowBroadcast);
                    break;
                }
                case RESCHEDULE_SINGLE_CONFLICT:
                {
                    RecordActionRequestParams nextRecordActionRequestParams = recordActionRequest.getNextRecordActionRequestParams();
                    DVRShow newDvrShow = nextRecordActionRequestParams.getDvrShow();
                    EPGShowBroadcast epgShowBroadcast = nextRecordActionRequestParams.getEpgShowBroadcast();
                    performSetSingleRecording(newDvrShow, epgShowBroadcast);
                    break;
                }
                case CANCEL_SINGLE_AND_RESCHEDULE_CONFLICT:
                case CANCEL_SERIES_EPISODE_AND_RESCHEDULE_CONFLICT:
                {
                    RecordActionRequestParams nextRecordActionRequestParams = recordActionRequest.getNextRecordActionRequestParams();
                    DVRShow newDvrShow = nextRecordActionRequestParams.getDvrShow();
                    EPGShowBroadcast epgShowBroadcast = nextRecordActionRequestParams.getEpgShowBroadcast();
                    // The conflict show's series status picks the path. A series conflict cancels
                    // the episode and then sets a series recording; otherwise the show is
                    // cancelled and a single recording is set.
                    if (DvrUtil.isRecordingSeries(newDvrShow)) {
                        performRescheduleSeriesConflict(newDvrShow, epgShowBroadcast);
                    } else {
                        performRescheduleSingleConflict(newDvrShow, epgShowBroadcast);
                    }
                    break;
                }
                case RESCHEDULE_SERIES_CONFLICT:
                {
                    RecordActionRequestParams nextRecordActionRequestParams = recordActionRequest.getNextRecordActionRequestParams();
                    DVRShow newDvrShow = nextRecordActionRequestParams.getDvrShow();
                    EPGShowBroadcast epgShowBroadcast = nextRecordActionRequestParams.getEpgShowBroadcast();
                    performSetSeriesRecording(newDvrShow, epgShowBroadcast);
                    break;
                }
                // Both settings types report onUpdatedRecordSettingsOptionsSuccess. The first
                // phase of the advanced change never gets here, because it continues to phase 2.
                case RECORD_OPTIONS_CHANGED:
                case ADVANCED_RECORD_OPTIONS_CHANGED_PHASE_2:
                {
                    notifyOnRecordSettingsOptionsSuccessUpdated();
                    break;
                }
                // Covers the set, cancel and delete types, including the last step of every
                // multi-step chain. A chained action therefore reports success only once, at its
                // final cache update.
                default:
                        notifyOnSuccessDvrCacheUpdated();
            }
        }
    }
}
