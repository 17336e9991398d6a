/*
 * Hands each recording operation (schedule a single or series recording, cancel, update keep
 * settings, delete) to the matching static method of RecordingService, tagging it with a new
 * integer request id that is also returned to the caller. The caller can then match later results
 * to the request. Every public method is synchronized on this singleton, so the unsynchronized id
 * counter is only ever advanced by one thread at a time.
 */
package com.att.android.uverse.tablet.services;

import com.att.android.uverse.FirstRun;
import com.att.android.uverse.KeepUntil;
import com.att.android.uverse.TimeDomain;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.EPGShowBroadcast;
import com.att.android.uverse.util.UtilityContext;
import com.google.inject.Inject;
import com.google.inject.Singleton;

/**
 * Helper to queue {@link RecordingService} requests, each tagged with its own request id.
 */
@Singleton
public class RecordingServiceHelper {

    private UtilityContext context;
    /**
     * Next request id to hand out; starts at 0 and is only advanced by getRequestId.
     */
    private int mRequestIdGenerator = 0;

    /**
     * Constructor
     * @param context - the DI context
     */
    @Inject
    public RecordingServiceHelper(UtilityContext context) {
        this.context = context;
    }

    /** 
     * Gets the next available request id.
     */
    private int getRequestId() {
        // Returns the current value and then advances the counter, so the first call yields 0. At
        // Integer.MAX_VALUE the counter wraps to 0 instead of overflowing to a negative number, so
        // ids stay in 0..MAX_VALUE and MAX_VALUE is followed by 0. It relies on its synchronized
        // callers for thread safety.
        int current = mRequestIdGenerator;
        if (mRequestIdGenerator == Integer.MAX_VALUE) {
            mRequestIdGenerator = 0;
        } else {
            mRequestIdGenerator++;
        }
        return current;
    }

    /**
     * Passes false for cancelAllRecordings.
     */
    public synchronized int cancelSingleAndSeriesRecording(DVRShow dvrShow) {
        /**
         * Cancel SERIES and SINGLE requests.
         */
        return cancelSingleAndSeriesRecording(dvrShow, false);
    }

    /**
     * @see cancelSingleAndSeriesRecording with a cancelAllRecordings hint
     */
    public synchronized int cancelSingleAndSeriesRecording(DVRShow dvrShow, boolean cancelAllRecordings) {
        // The id is taken before the service call so the same value goes to the service and back
        // to the caller.
        int requestId = getRequestId();
        RecordingService.cancelSingleAndSeriesRecording(requestId, context, dvrShow, cancelAllRecordings);
        return requestId;
    }

    public synchronized int setSingleRecording(EPGShowBroadcast epgShowBroadcast, DVRShow dvrShow) {
        int requestId = getRequestId();
        RecordingService.setSingleRecording(requestId, context, epgShowBroadcast, dvrShow);
        return requestId;
    }

    public synchronized int setSeriesRecording(EPGShowBroadcast epgShowBroadcast, DVRShow dvrShow) {

        int requestId = getRequestId();

        RecordingService.setSeriesRecording(requestId, context, epgShowBroadcast, dvrShow);
        return requestId;
    }

    /**
     * Series variant that takes explicit keep-until, count, time-domain and first-run settings
     * instead of a DVRShow.
     */
    public synchronized int setSeriesRecording(EPGShowBroadcast epgShowBroadcast, KeepUntil kUntil, int count, TimeDomain timeDomain,
            FirstRun first) {

        int requestId = getRequestId();

        RecordingService.setSeriesRecording(requestId, context, epgShowBroadcast, kUntil, count, timeDomain, first);
        return requestId;
    }

    /**
     * Passes false for cancelAllRecordings.
     */
    public synchronized int cancelSeriesEpisodeRecording(DVRShow dvrShow) {
        /**
         * Cancel SERIES request for the episode.
         */
        return cancelSeriesEpisodeRecording(dvrShow, false);
    }

    /**
     * @see cancelSeriesEpisodeRecording with a cancelAllRecordings hint
     */
    public synchronized int cancelSeriesEpisodeRecording(DVRShow dvrShow, boolean cancelAllRecordings) {
        int requestId = getRequestId();
        RecordingService.cancelSeriesEpisodeRecording(requestId, context, dvrShow, cancelAllRecordings);
        return requestId;
    }

    /**
     * Changes the keep-until rule and count of an existing recording, tagged like every other
     * request.
     */
    public synchronized int updateRecordSettings(DVRShow dvrShow, KeepUntil kUntil, int count) {

        int requestId = getRequestId();

        RecordingService.updateRecordSettings(requestId, context, dvrShow, kUntil, count);
        return requestId;
    }

    public synchronized int deleteRecordedShow(DVRShow dvrShow) {
        int requestId = getRequestId();
        RecordingService.deleteRecordedShow(requestId, context, dvrShow);
        return requestId;
    }

    public synchronized int deleteRecordedSeries(DVRShow dvrShow) {
        int requestId = getRequestId();
        RecordingService.deleteRecordedSeries(requestId, context, dvrShow);
        return requestId;
    }

}
