/*
 * Runs DVR recording operations in a background intent service: scheduling single or series
 * recordings, cancelling them, changing their keep and end-pad settings, deleting recorded shows
 * or series, and draining a queue of pending recorded-series deletions. Static helpers pack an
 * action and extras into an explicit intent, and onHandleIntent unpacks them and dispatches to
 * private instance methods. Those methods wrap a web-service or dataManager call in run or
 * runToDelete. Each wrapper marks the affected broadcasts pending in dataManager under its lock,
 * makes the call outside the lock, then updates the cache or reports the error and clears the
 * pending flags. The deletionFailed field carries state between performCleanup calls on the same
 * service instance.
 */
package com.att.android.uverse.tablet.services;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.att.android.uverse.DVRecording;
import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.FirstRun;
import com.att.android.uverse.Frequency;
import com.att.android.uverse.KeepUntil;
import com.att.android.uverse.RecordingStatus;
import com.att.android.uverse.TimeDomain;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.database.ErrorListener;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.model.id.BroadcastID;
import com.att.android.uverse.mra.AuthenticationException;
import com.att.android.uverse.mra.ConflictableResult;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAStatusCodeException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.mra.StatusCode;
import com.att.android.uverse.tablet.prefs.LiveCacheMonitorState;
import com.att.android.uverse.tablet.util.ServiceConstant;
import com.att.android.uverse.tablet.util.ServiceUtils;
import com.att.android.uverse.util.FormatDateUtils;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import roboguice.service.RoboIntentService;

/**
 * As an IntentService subtype, onHandleIntent runs on a worker thread and handles queued intents
 * one at a time, so the instance methods below never run concurrently with each other on this
 * service.
 */
public class RecordingService extends RoboIntentService {
    public static final String TAG = "RecordingService";

    /**
     * None of the action and extra keys below is assigned in this class; the static block hands
     * the class to ServiceUtils.populateConstants, and the equals checks in onHandleIntent would
     * throw if an action key were still null.
     */
    @ServiceConstant
    public static String ACTION_SET_SINGLE_RECORDING;
    @ServiceConstant
    public static String ACTION_SET_SERIES_RECORDING;
    @ServiceConstant
    public static String ACTION_SET_SERIES_RECORDING_EXTENDED;
    @ServiceConstant
    public static String ACTION_CANCEL_SINGLE_AND_SERIES_RECORDING;
    @ServiceConstant
    public static String ACTION_CANCEL_SERIES_EPISODE_RECORDING;
    @ServiceConstant
    public static String ACTION_UPDATE_RECORD_SETTINGS;
    @ServiceConstant
    public static String ACTION_DELETE_RECORDED_SHOW;
    @ServiceConstant
    public static String ACTION_DELETE_RECORDED_SERIES;
    @ServiceConstant
    public static String ACTION_CLEANUP_RECORDED_DELETIONS;

    @ServiceConstant
    public static String EXTRA_REQUEST_ID;
    @ServiceConstant
    public static String EXTRA_EPG_SHOW_BROADCAST;
    @ServiceConstant
    public static String EXTRA_DVR_SHOW;
    @ServiceConstant
    public static String EXTRA_KEEP_UNTIL;
    @ServiceConstant
    public static String EXTRA_END_PAD_MINUTES;
    @ServiceConstant
    public static String EXTRA_TIME_DOMAIN;
    @ServiceConstant
    public static String EXTRA_FIRST_RUN;
    @ServiceConstant
    public static String DELETE_SHOULD_RESOLVE_CONFLICT;

    /**
     * Filled in by RoboGuice injection before onHandleIntent runs; dataManager also serves as the
     * lock that orders the pending, cache and deletion-queue updates.
     */
    @Inject ErrorListener error;
    @Inject DataManager dataManager;
    @Inject AppSettingsManager appSettings;
    @Inject MRAWebService webService;
    @Inject LiveCacheMonitorState liveCacheMonitorState;

    /**
     * Set by runToDeleteFromRecordedCache when a queued deletion throws, and read and reset only
     * in performCleanup. Because it is an instance field, a failure can stay recorded across
     * several intents until a later cleanup reaches the refresh branch.
     */
    private boolean deletionFailed = false;

    static {
        // Runs once, when the class is loaded, so the constant fields are set before any static
        // helper builds an intent.
        ServiceUtils.populateConstants(RecordingService.class);
    }

    public RecordingService() {
        super("RecordingService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Log.i(TAG, "received intent with action " + intent.getAction() + ", extra: " + EXTRA_EPG_SHOW_BROADCAST);
        // Every extra is read whatever the action, so absent extras come back as null, -1 or
        // false, and each branch below checks only the values it needs.
        DVRShow show = (DVRShow) intent.getSerializableExtra(EXTRA_DVR_SHOW);
        EPGShowBroadcast broadcast = (EPGShowBroadcast) intent.getSerializableExtra(EXTRA_EPG_SHOW_BROADCAST);
        KeepUntil keepUntil = (KeepUntil)intent.getSerializableExtra(EXTRA_KEEP_UNTIL);
        FirstRun firstRun = (FirstRun) intent.getSerializableExtra(EXTRA_FIRST_RUN);
        TimeDomain timeDomain = (TimeDomain) intent.getSerializableExtra(EXTRA_TIME_DOMAIN);
        // Here -1 marks a missing end-pad value; the extended-series and update-settings branches
        // reject anything negative, while 0 passes their checks.
        int endpadminutes = intent.getIntExtra(EXTRA_END_PAD_MINUTES, -1);
        boolean shouldResolveConflict = intent.getBooleanExtra(DELETE_SHOULD_RESOLVE_CONFLICT, false);
        int requestID = intent.getIntExtra(EXTRA_REQUEST_ID, -1);

        // The constant is the receiver of equals, so an intent with a null action matches no
        // branch and is silently ignored.
        if (ACTION_SET_SINGLE_RECORDING.equals(intent.getAction())) {
            setSingleRecording(requestID, broadcast, show);
        } else if (ACTION_CANCEL_SINGLE_AND_SERIES_RECORDING.equals(intent.getAction())) {
            cancelSingleAndSeriesRecording(requestID, shouldResolveConflict, show);
        } else if (ACTION_SET_SERIES_RECORDING.equals(intent.getAction())) {
            setSeriesRecording(requestID, broadcast, show);
        } else if (ACTION_SET_SERIES_RECORDING_EXTENDED.equals(intent.getAction())) {
            // Only the settings values are validated here; broadcast is passed on unchecked and is
            // dereferenced in run.
            if(endpadminutes >= 0 && keepUntil != null && firstRun != null && timeDomain != null) {
                setSeriesRecording(requestID, broadcast, keepUntil, endpadminutes, timeDomain, firstRun);
            } else {
                Log.i(TAG, "unable to set series recording, invalid values - endpadMinutes: " + endpadminutes
                           + " keepUntil: " + keepUntil + " firstRun: " + firstRun + " timeDomain: " + timeDomain);
            }
        } else if (ACTION_CANCEL_SERIES_EPISODE_RECORDING.equals(intent.getAction())) {
            // A missing DELETE_SHOULD_RESOLVE_CONFLICT extra reads as false, which skips the
            // conflict-resolution step in runToDelete.
            cancelSeriesEpisodeRecording(requestID, shouldResolveConflict, show);
        } else if (ACTION_UPDATE_RECORD_SETTINGS.equals(intent.getAction())) {
            if(endpadminutes >= 0 && keepUntil != null) {
                updateRecordSettings(requestID, show, keepUntil, endpadminutes);
            } else {
                Log.i(TAG, "unable to update record settings, invalid values - endpadMinutes: " + endpadminutes
                           + " keepUntil: " + keepUntil);
            }
        } else if (ACTION_DELETE_RECORDED_SHOW.equals(intent.getAction())) {
            deleteRecordedShow(requestID, shouldResolveConflict, show);
        } else if (ACTION_DELETE_RECORDED_SERIES.equals(intent.getAction())) {
            deleteRecordedSeries(requestID, shouldResolveConflict, show);
        } else if(ACTION_CLEANUP_RECORDED_DELETIONS.equals(intent.getAction())){
            // The cleanup action carries no extras at all; performCleanup pulls its work from
            // dataManager's deletion queue.
            performCleanup();
        }
    }

    /**
     * Called from run only when the operation returned a result. It counts every show in every
     * returned recording, for example 3 plus 1 shows across two recordings gives 4, and checks
     * whether the requested broadcast is among them. Both checks only feed log messages; the cache
     * update at the end is the only lasting effect.
     */
    private void handleConflictableResult(EPGShowBroadcast showBroadcast, ConflictableResult result, boolean updateDatabase) {
        ArrayList<DVRecording> recordings = result.getRecordings();
        int origRecordsUpdated = 0;
        //check to see if we successfully added the given record
        boolean foundInList = false;
        //make sure records isn't null?
        if(recordings == null) {
            Log.e(TAG, "Unable to handle conflictable result. No recordings returned. Bailing");
            // Returning here leaves the cache unchanged, but run still clears the pending flag
            // afterwards.
            return;
        }
        for(DVRecording recording : recordings) {
            for(DVRShow show : recording.getShows()) {
                ++origRecordsUpdated;
                // showBroadcast must be non-null here; run has already dereferenced it, so a null
                // would have failed earlier.
                if(showBroadcast.getBroadcastID().equals(show.getBroadcastID())) {
                    foundInList = true;
                }
            }
        }
        Log.d(TAG, "succeeded in update, got back " + origRecordsUpdated + " recorded shows");

        //did we find it? this should never be false
        if(!foundInList) {
            //TODO: Do something here or not? this is really unexpected. Maybe i'll just log.
            Log.d(TAG, "Succeeded, but didn't find show in results? weird.");
        }

        // updateDatabase is run's shouldUpdateAllShows, which only updateRecordSettings sets to
        // true.
        dataManager.updateDvrCache(recordings, updateDatabase);
    }

    /**
     * Sends exactly one broadcast per failure. A RECORDING_CONFLICTED status with a matching show
     * goes to broadcastConflict, any other status code goes to broadcastRecordingServiceError, and
     * everything else goes to broadcastException. That last group covers non-status exceptions and
     * conflicts with no matching show.
     */
    private void handleException(int requestID, EPGShowBroadcast showBroadcast, Exception exception) {
        DVRShow conflictedShow = null;
        BroadcastID broadcastID = null;
        if(showBroadcast!=null) {
            // runToDelete passes a null showBroadcast, so broadcastID stays null and, by the
            // equals contract, no show can match. Conflict statuses raised during deletions
            // therefore end in broadcastException.
            broadcastID = showBroadcast.getBroadcastID();
        }
        boolean handled = false;
        if(exception instanceof MRAStatusCodeException) {
            MRAStatusCodeException status = (MRAStatusCodeException) exception;
            if(status.getStatusCode() == StatusCode.RECORDING_CONFLICTED) {
                //TODO: Figure out what to do here. Show conflict UI components?
                Log.d(TAG, "found conflict", status);
                // The cast assumes a conflict status always carries a ConflictableResult; the
                // cache is refreshed with it before searching so later conflict handling can
                // remove entries from it.
                ConflictableResult result = (ConflictableResult) status.getResult();
                //update cache with latest recordings, so we can remove on conflict handle
                dataManager.updateDvrCache(result.getRecordings());
                //look for conflicted show by broadcast id
                for(DVRecording recording : result.getRecordings()) {
                    for(DVRShow show : recording.getShows()) {
                        if(show.getBroadcastID().equals(broadcastID)) {
                            //found conflict, restore missing properties
                            conflictedShow = restoreConflictedShow(recording, show);
                            // This break leaves only the inner loop; the outer loop keeps
                            // scanning, so if several recordings hold the broadcast, the last
                            // match is the one reported.
                            break;
                        }
                    }
                }
                if(conflictedShow != null) {
                    //show conflict UI later
                    error.broadcastConflict(requestID, conflictedShow);
                    handled = true;
                }
            } else {
                //broadcast error
                error.broadcastRecordingServiceError(requestID, exception);
                handled = true;
            }
        }
        if(!handled) {
            error.broadcastException(requestID, exception);
        }
        // Logged on every path, including the handled ones.
        Log.d(TAG, "Recording operation failed with exception:\n\n ", exception);
    }

    /**
     * restores the recording properties of a conflicted show from its parent recording
     * @param recording parent recording object
     * @param show conflicted show object
     * @return conflicted show
     */
    @NonNull
    private DVRShow restoreConflictedShow(DVRecording recording, DVRShow show) {
        // Copies the parent recording's settings onto the show it is given and returns that same
        // instance, so the conflict broadcast carries the settings needed to re-request the
        // recording.
        show.setFirstRun(recording.getFirstRun());
        show.setEndPadMinutes(recording.getEndPadMinutes());
        show.setKeepUntil(recording.getKeepUntil());
        show.setTimeDomain(recording.getTimeDomain());
        show.setRecFrequency(recording.getFrequency());
        show.setRecDefGuid(recording.getRecDefGuid());
        return show;
    }

    /**
     * Each static helper starts the service with an explicit intent and returns at once; the
     * outcome arrives later through ErrorListener broadcasts and finishUpdates, keyed by
     * requestID.
     */
    public static void setSingleRecording(int requestID, Context context, EPGShowBroadcast showBroadcast, DVRShow show) {
        Intent intent = new Intent(context, RecordingService.class);
        intent.setAction(ACTION_SET_SINGLE_RECORDING);
        intent.putExtra(EXTRA_REQUEST_ID, requestID);
        intent.putExtra(EXTRA_EPG_SHOW_BROADCAST, showBroadcast);
        intent.putExtra(EXTRA_DVR_SHOW, show);
        context.startService(intent);
    }

    /**
     * Sends the EXTENDED action, whose handler drops the request, only logging it, when
     * endRecording is negative or keepUntil, timeDomain or firstRun is null.
     */
    public static void setSeriesRecording(int requestID, Context context, EPGShowBroadcast showBroadcast,
            KeepUntil keepUntil, int endRecording, TimeDomain timeDomain, FirstRun firstRun) {
        Intent intent = new Intent(context, RecordingService.class);
        intent.setAction(ACTION_SET_SERIES_RECORDING_EXTENDED);
        intent.putExtra(EXTRA_REQUEST_ID, requestID);
        intent.putExtra(EXTRA_EPG_SHOW_BROADCAST, showBroadcast);
        intent.putExtra(EXTRA_KEEP_UNTIL, keepUntil);
        intent.putExtra(EXTRA_END_PAD_MINUTES, endRecording);
        intent.putExtra(EXTRA_TIME_DOMAIN, timeDomain);
        intent.putExtra(EXTRA_FIRST_RUN, firstRun);
        context.startService(intent);
    }

    public static void cancelSingleAndSeriesRecording(int requestID, Context context, DVRShow show) {
        // Defaults to not resolving conflicts after the cancel succeeds.
        cancelSingleAndSeriesRecording(requestID, context, show, false);
    }

    public static void cancelSingleAndSeriesRecording(int requestID, Context context, DVRShow show, boolean shouldResolveConflict) {
        Intent intent = new Intent(context, RecordingService.class);
        intent.putExtra(EXTRA_REQUEST_ID, requestID);
        intent.setAction(ACTION_CANCEL_SINGLE_AND_SERIES_RECORDING);
        intent.putExtra(EXTRA_DVR_SHOW, show);
        intent.putExtra(DELETE_SHOULD_RESOLVE_CONFLICT, shouldResolveConflict);
        context.startService(intent);
    }

    /**
     * Unlike the overload above, this sends no settings; the service fills them from the show,
     * falling back to app settings field by field.
     */
    public static void setSeriesRecording(int requestID, Context context, EPGShowBroadcast showBroadcast, DVRShow show) {
        Intent intent = new Intent(context, RecordingService.class);
        intent.setAction(ACTION_SET_SERIES_RECORDING);
        intent.putExtra(EXTRA_REQUEST_ID, requestID);
        intent.putExtra(EXTRA_EPG_SHOW_BROADCAST, showBroadcast);
        intent.putExtra(EXTRA_DVR_SHOW, show);
        context.startService(intent);
    }

    public static void cancelSeriesEpisodeRecording(int requestID, Context context, DVRShow show) {
        cancelSeriesEpisodeRecording(requestID, context, show, false);
    }

    public static void cancelSeriesEpisodeRecording(int requestID, Context context, DVRShow show, boolean shouldResolveConflict) {
        Intent intent = new Intent(context, RecordingService.class);
        intent.setAction(ACTION_CANCEL_SERIES_EPISODE_RECORDING);
        intent.putExtra(EXTRA_REQUEST_ID, requestID);
        intent.putExtra(EXTRA_DVR_SHOW, show);
        intent.putExtra(DELETE_SHOULD_RESOLVE_CONFLICT, shouldResolveConflict);
        context.startService(intent);
    }

    /**
     * The handler requires endRecording of at least 0 and a non-null keepUntil, otherwise nothing
     * is sent to the server.
     */
    public static void updateRecordSettings(int requestID, Context context, DVRShow show, KeepUntil keepUntil, int endRecording) {
        Intent intent = new Intent(context, RecordingService.class);
        intent.setAction(ACTION_UPDATE_RECORD_SETTINGS);
        intent.putExtra(EXTRA_REQUEST_ID, requestID);
        intent.putExtra(EXTRA_DVR_SHOW, show);
        intent.putExtra(EXTRA_KEEP_UNTIL, keepUntil);
        intent.putExtra(EXTRA_END_PAD_MINUTES, endRecording);
        context.startService(intent);
    }

    /**
     * No conflict-resolution extra is set, so the handler reads false and runToDelete never looks
     * for a conflict to reschedule.
     */
    public static void deleteRecordedShow(int requestID, Context context, DVRShow show) {
        Intent intent = new Intent(context, RecordingService.class);
        intent.setAction(ACTION_DELETE_RECORDED_SHOW);
        intent.putExtra(EXTRA_REQUEST_ID, requestID);
        intent.putExtra(EXTRA_DVR_SHOW, show);
        context.startService(intent);
    }

    public static void deleteRecordedSeries(int requestID, Context context, DVRShow show) {
        Intent intent = new Intent(context, RecordingService.class);
        intent.setAction(ACTION_DELETE_RECORDED_SERIES);
        intent.putExtra(EXTRA_REQUEST_ID, requestID);
        intent.putExtra(EXTRA_DVR_SHOW, show);
        context.startService(intent);
    }

    /**
     * Carries no request ID; the queued deletions it triggers are run with request ID 0 inside
     * cleanupRecordings.
     */
    public static void performRecordedSeriesCleanup(Context context) {
        Intent intent = new Intent(context, RecordingService.class);
        intent.setAction(ACTION_CLEANUP_RECORDED_DELETIONS);
        context.startService(intent);
    }

    private void run(int requestID, EPGShowBroadcast showBroadcast, ConflictRunnable runnable) {
        // Used by the set-recording paths, which only update the cache entries in the result
        // rather than the database.
        run(requestID, false, showBroadcast, runnable);
    }

    /**
     * Runs in three phases. First the pending flag is set and committed under the dataManager lock
     * so observers see it before the network call. Then the operation runs outside the lock so
     * other threads can use dataManager meanwhile. Finally, back under the lock, the result or
     * error is applied and the flag cleared. showBroadcast must be non-null.
     */
    private void run(int requestID, boolean shouldUpdateAllShows, EPGShowBroadcast showBroadcast, ConflictRunnable runnable) {
        ConflictableResult result = null;
        Exception exception = null;
        BroadcastID broadcastID = showBroadcast.getBroadcastID();

        //update: set pending
        synchronized (dataManager) {
            dataManager.beginUpdates();
            dataManager.setPending(broadcastID, true);
            dataManager.finishUpdates(requestID);
        }
        //execute operation
        try {
            result = runnable.run();
        } catch (Exception e) {
            ExceptionLogger.logException(e);
            exception = e;
        }
        //update: remove pending and update cache
        synchronized (dataManager) {
            dataManager.beginUpdates();
            // If the operation returned null without throwing, neither branch runs and only the
            // pending flag is cleared.
            if(result != null) {
                handleConflictableResult(showBroadcast, result, shouldUpdateAllShows);
            } else if(exception != null) {
                handleException(requestID, showBroadcast, exception);
            }
            dataManager.setPending(broadcastID, false);
            dataManager.finishUpdates(requestID);
        }
    }

    /**
     * Wraps a single broadcast in a list so both overloads share one code path.
     */
    private void runToDelete(int requestID, boolean shouldResolveConflict, DVRShow show, BroadcastID broadcastID, FailRunnable runnable) {
        ArrayList<BroadcastID> broadcastIDs = new ArrayList<BroadcastID>();
        broadcastIDs.add(broadcastID);
        runToDelete(requestID, shouldResolveConflict, show, broadcastIDs, runnable);
    }

    /**
     * Same three-phase pattern as run, applied to every broadcast in the list. On success each
     * broadcast is removed from the cache; on failure handleException reports it with no
     * broadcast, and the cache entries stay. Pending flags are cleared in both cases.
     */
    private void runToDelete(int requestID, boolean shouldResolveConflict, DVRShow show, ArrayList<BroadcastID> broadcastIDs, FailRunnable runnable) {
        Exception exception = null;

        //update: set pending
        synchronized (dataManager) {
            dataManager.beginUpdates();
            for(BroadcastID broadcastID : broadcastIDs) {
                dataManager.setPending(broadcastID, true);
            }
            dataManager.finishUpdates(requestID);
        }
        //execute operation
        try {
            runnable.run();
        } catch (Exception e) {
            exception = e;
            ExceptionLogger.logException(e);
        }
        //update: remove pending and update cache
        synchronized (dataManager) {
            dataManager.beginUpdates();
            if(exception == null) {
                for(BroadcastID broadcastID : broadcastIDs) {
                    //then remove from cache
                    dataManager.deleteRecordingByBroadcastID(broadcastID);
                }
            } else {
                handleException(requestID, null, exception);
            }
            for(BroadcastID broadcastID : broadcastIDs) {
                dataManager.setPending(broadcastID, false);
            }
            dataManager.finishUpdates(requestID);
        }

        // Resolve conflict
        if(shouldResolveConflict && show != null && exception == null) {
            List<DVRShow> shows = dataManager.getConflictDvrShows(show.getRecStartTime(), show.getRecEndTime(), show.getRecProgGuid());
            DVRShow conflictedShow = null;

            for(DVRShow dvrShow : shows){
                if(dvrShow.getRecStatus() == RecordingStatus.Conflicted){
                    conflictedShow = dvrShow;
                    break;
                }
            }

            // No conflicted show in the window means there is nothing to reschedule.
            if(conflictedShow == null){
                return;
            }

            try {

                // Frequency.Once cancels the whole recording definition; any other frequency
                // cancels only this episode so the rest of the series is kept.
                if(conflictedShow.getRecFrequency() == Frequency.Once){
                    dataManager.cancelSingleAndSeriesRecordingBlocking(conflictedShow);
                }else{
                    dataManager.cancelSeriesEpisodeRecording(conflictedShow);
                }
                dataManager.removeRecordedShowFromCache(conflictedShow);
                // Calls the private three-argument overload, so the new recording is set
                // synchronously through run on this thread with request ID 0. The DVRShow serves
                // as both the broadcast and the settings source, which the compiler allows only
                // because DVRShow is an EPGShowBroadcast.
                setSingleRecording(0, conflictedShow, conflictedShow);
            } catch (MRAException e) {
                Log.e(TAG, "Unable to resolve conflict with show: " + conflictedShow, e);
                ExceptionLogger.logException(e);

            }

        }
    }

    /**
     * Processes one queued deletion without any pending flags. It returns false only for an
     * authentication failure with the expired-token status; the service is then stopped and the
     * queue entries are kept, since the removal below is skipped. Every other outcome returns
     * true.
     */
    private boolean runToDeleteFromRecordedCache(int requestID, ArrayList<BroadcastID> broadcastIDs, FailRunnable runnable) {
        Exception exception = null;

        //execute operation
        try {
            runnable.run();
        } catch (Exception e) {
            exception = e;
            ExceptionLogger.logException(e);

            if(e instanceof AuthenticationException) {
                AuthenticationException authException = (AuthenticationException) e;
                if(authException.getStatusCodeException().getStatusCode().equals(StatusCode.T_GUARD_EXPIRED_ATS_TOKEN)) {
                    stopSelf();
                    return false;
                }
            }
        }

        //update: remove delete item from queue and mark for update if failed.
        synchronized (dataManager) {
            for(BroadcastID broadcastID : broadcastIDs) {
                // Queue entries are removed even when the deletion threw, so a failed item is not
                // retried from the queue; the failure is only remembered in deletionFailed.
                dataManager.deleteRecordingDeleteCacheByBroadcastID(broadcastID);
            }
            if(exception!=null) {
                deletionFailed = true;
                Log.d(TAG, "Exception deleting recorded series:" + exception.getMessage());
            }
        }
        return true;
    }

    /**
     * Reports failure only by throwing; success has no return value.
     */
    private interface FailRunnable {
        void run() throws Exception;
    }

    /**
     * The returned result drives the cache update in run, and a thrown exception drives
     * handleException.
     */
    private interface ConflictRunnable {
        ConflictableResult run() throws Exception;
    }

    private void cancelSeriesEpisodeRecording(final int requestID, boolean shouldResolveConflict, final DVRShow show) {
        // Only this episode's broadcast is marked pending and removed from the cache.
        runToDelete(requestID, shouldResolveConflict, show, show.getBroadcastID(), new FailRunnable() {
            @Override
            public void run() throws Exception {
                webService.cancelSeriesEpisodeRecording(show);
            }
        });
    }

    /**
     * Cancels the whole recording definition. The definition's guid is looked up from the show's
     * broadcast, and every broadcast sharing that guid is marked pending and removed on success. A
     * show with no broadcast ID is logged and dropped without any broadcast to listeners.
     */
    private void cancelSingleAndSeriesRecording(final int requestID, boolean shouldResolveConflict, final DVRShow show) {
        BroadcastID broadcastID = show.getBroadcastID();
        if(broadcastID == null) {
            Log.e(TAG, "Unable to cancel recording because the broadcastID is null. Show: " + show);
            return;
        }
        final UUID recDefGuid = dataManager.findRecDefGuid(show.getBroadcastID());
        runToDelete(requestID, shouldResolveConflict, show, dataManager.findBroadcastsByRecDefGuid(recDefGuid), new FailRunnable() {
            @Override
            public void run() throws Exception {
                webService.cancelSingleAndSeriesRecordingRequest(recDefGuid);
            }
        });
    }

    private void deleteRecordedShow(int requestID, boolean shouldResolveConflict, final DVRShow show) {
        runToDelete(requestID, shouldResolveConflict, show, show.getBroadcastID(), new FailRunnable() {
            @Override
            public void run() throws Exception {
                webService.deleteRecordedShow(show);
            }
        });
    }

    /**
     * Deletes on the server a show taken from the deletion queue, and gives
     * runToDeleteFromRecordedCache's expired-token result back to cleanupRecordings.
     */
    private boolean deleteRecordedShowFromCache(int requestID, final DVRShow dvrShow) {
        ArrayList<BroadcastID> broadcastID = new ArrayList<BroadcastID>();
        broadcastID.add(dvrShow.getBroadcastID());

        return runToDeleteFromRecordedCache(requestID, broadcastID, new FailRunnable() {
            @Override
            public void run() throws Exception {
                webService.deleteRecordedShow(dvrShow);
            }
        });
    }

    /**
     * Marks only the series' broadcasts with status Recorded as pending and removes them from the
     * cache. The operation itself is a dataManager call rather than a direct web-service call.
     * performCleanup then runs whether or not that call succeeded.
     */
    private void deleteRecordedSeries(int requestID, boolean shouldResolveConflict, final DVRShow show) {
        runToDelete(requestID, shouldResolveConflict, show, dataManager.findBroadcastsByRecDefGuidWithStatus(show, RecordingStatus.Recorded), new FailRunnable() {
            @Override
            public void run() throws Exception {
                dataManager.deleteSeriesRecordingByRecDefGuid(show.getRecDefGuid());
            }
        });
        performCleanup();
    }

    /**
     * Stops at the first false, which means the token expired and the service was stopped, and
     * skips the rest of the list; an empty list returns true.
     */
    private boolean cleanupRecordings(ArrayList<DVRShow> recordingsForDeletion) {
        for(DVRShow showForDeletion : recordingsForDeletion) {
            boolean result = deleteRecordedShowFromCache(0, showForDeletion);
            if(!result) {
                return false;
            }
        }

        return true;
    }

    /**
     * Drains one batch of the deletion queue. If the batch had 5 or more entries and was not cut
     * short, it queues another cleanup intent to reread the queue. For example, 7 entries
     * processed leads to a new intent, and the flag waits for a later run. Otherwise, if any
     * deletion failed, the cache monitor is restarted and the flag reset.
     */
    private void performCleanup(){
        ArrayList<DVRShow> recordingsForDeletion = dataManager.getDVRRecordedSeriesForDeletion();
        boolean result = this.cleanupRecordings(recordingsForDeletion);
        if(recordingsForDeletion.size() >= 5 && result) {
            performRecordedSeriesCleanup(this);
        } else if (this.deletionFailed){
            refreshDVRCache();
            this.deletionFailed = false;
        }
    }

    /**
     * Starts from the app-wide keep-until and end-pad settings and replaces both with the show's
     * values whenever dvrShow is non-null, with no per-field null check as the series path has.
     */
    private void setSingleRecording(int requestID, final EPGShowBroadcast broadcast, final DVRShow dvrShow) {
        run(requestID, broadcast, new ConflictRunnable() {
            @Override
            public ConflictableResult run() throws Exception {
                KeepUntil keepUntil = appSettings.getKeepUntil();
                Integer endPadMinutes = appSettings.getEndRecording();
                if (dvrShow != null) {
                    keepUntil = dvrShow.getKeepUntil();
                    endPadMinutes = dvrShow.getEndPadMinutes();
                }
                return webService.setSingleRecording(broadcast, keepUntil, endPadMinutes);
            }
        });
    }

    /**
     * Sends a canonical-time string only when the time domain is CanonicalTime, otherwise null.
     * When FirstRunOnly finds no recordings, an error is broadcast but the empty result is still
     * returned, so run still updates the cache and clears pending.
     */
    private void setSeriesRecording(final int requestID, final EPGShowBroadcast broadcast,
            final KeepUntil keepUntil, final int endRecording, final TimeDomain timeDomain, final FirstRun firstRun){
        run(requestID, broadcast, new ConflictRunnable() {

            @Override
            public ConflictableResult run() throws Exception {
                String canonicalTime = null;
                if(timeDomain == TimeDomain.CanonicalTime){
                    canonicalTime = FormatDateUtils.getFormattedCanonicalTime(broadcast.getStartDate());
                }

                ConflictableResult result = webService.setSeriesRecording(broadcast.getShowID(),
                        broadcast.getSeriesID(), broadcast.getStartTime(),
                        broadcast.getBroadcast().getChannelID(), broadcast.getBroadcast()
                                .getTunerPosition(), keepUntil, endRecording, timeDomain,
                        canonicalTime, firstRun);

                if(firstRun == FirstRun.FirstRunOnly && result.getRecordings().size() == 0){
                    error.broadcastRecordingServiceError(requestID, new FirstRunEpisodesNotFoundException());
                }
                return result;
            }
        });
    }

    /**
     * Resolves each setting separately: the app-wide value is the default and any non-null value
     * on the show overrides it. This path bypasses the validity check that onHandleIntent applies
     * to the extended action.
     */
    private void setSeriesRecording(int requestID, final EPGShowBroadcast broadcast, final DVRShow dvrShow) {
        KeepUntil keepUntil = appSettings.getKeepUntil();
        Integer endRecording = appSettings.getEndRecording();
        TimeDomain timeDomain = appSettings.getTimeDomain();
        FirstRun firstRun = appSettings.getFirstRun();
        if (dvrShow != null) {

            if(dvrShow.getKeepUntil() != null){
                keepUntil = dvrShow.getKeepUntil();
            }

            if(dvrShow.getEndPadMinutes() != null){
                endRecording = dvrShow.getEndPadMinutes();
            }

            if(dvrShow.getTimeDomain() != null){
                timeDomain = dvrShow.getTimeDomain();
            }

            if(dvrShow.getFirstRun() != null){
                firstRun = dvrShow.getFirstRun();
            }
        }
        setSeriesRecording(requestID, broadcast, keepUntil, endRecording, timeDomain,firstRun);
    }


    /**
     * Sends a fresh DVRecording holding only the show's recording-definition guid, so the server
     * identifies the recording by that guid alone. The show doubles as the broadcast whose pending
     * flag is set. shouldUpdateAllShows is true, so the returned recordings are also written to
     * the database.
     */
    private void updateRecordSettings(final int requestID,final DVRShow show,final KeepUntil keepUntil,final Integer endpadMinutes) {
        final DVRecording recording = new DVRecording();
        recording.setRecDefGuid(show.getRecDefGuid());
        run(requestID, true, show, new ConflictRunnable() {

            @Override
            public ConflictableResult run() throws Exception {
                return webService.updateRecordSettings(recording, keepUntil, endpadMinutes);
            }
        });
    }

    /**
     * The only reaction to deletionFailed; it restarts live-cache monitoring through
     * LiveCacheMonitorState.
     */
    private void refreshDVRCache(){
        liveCacheMonitorState.start(300, true);
    }


}
