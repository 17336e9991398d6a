/*
 * Sends stored event records to the reporting server as gzip-compressed JSON batches, on a
 * dedicated handler thread that startDispatchingProcess must create before any dispatch or
 * data-change callback can post work. Data-set changes from the DAO and a self-rescheduling
 * delayed runnable both lead to dispatchTask, which reads a batch, builds the payload and posts it
 * through the core network manager. Network results return through onDispatchSuccess and
 * onDispatchError, which update record states and the failure counters that onChanged reads to
 * back off. Batch size, wait time, extension count, the stopped flag and the DAO are static, so
 * every instance shares and overwrites them.
 */
package com.ixletor.vstb.eventlogger.hidden.consumer;

import android.content.Context;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.network.NetworkPriority;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.util.SystemServiceUtils;
import com.ixletor.vstb.eventlogger.exposed.EventLoggerManager;
import com.ixletor.vstb.eventlogger.exposed.EventLoggerVstbPlugin;
import com.ixletor.vstb.eventlogger.exposed.EventReporterConfiguration;
import com.ixletor.vstb.eventlogger.hidden.network.EventNetworkResultListenerImpl;
import com.ixletor.vstb.eventlogger.hidden.persistence.DataRecord;
import com.ixletor.vstb.eventlogger.hidden.persistence.IEventLoggerDAO;
import com.ixletor.vstb.eventlogger.hidden.persistence.RecordState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.lang3.StringUtils;

/**
 * Dispatches stored event records to the event reporting server as gzip-compressed batches.
 */
public class EventNetworkDispatcherImpl extends DataSetObserver implements IEventDispatcher,
EventNetworkResultListenerImpl.DispatchResultListener {

    /**
     * Sent unchanged as the value of the compatible_version request header.
     */
    private static final String COMPATIBLE_VERSION = "1.1";

    /**
     * Dispatch limits and thresholds.
     */
    public static final int MAX_DISPATCH_WAIT_TIME = 300; // seconds
    /**
     * onChanged doubles the wait time once the failure count goes above this value, that is on the
     * sixth consecutive error.
     */
    public static final int MAX_ERROR_TOLERANCE_COUNT = 5;
    public static final int MAX_EVENT_BATCH_SIZE = 100;
    /**
     * onChanged stops dispatching once the extension count goes above this value, so the wait time
     * can be doubled at most four times: 300 s becomes 600, 1200, 2400 and 4800 s.
     */
    public static final int MAX_TIME_EXTENSION_COUNT = 3;
    private static final int MIN_EVENT_BATCH_SIZE_FACTOR = 5;

    /**
     * Integer division gives 100 / 5 = 20 before rounding, so the floor that halving stops at is
     * 20.
     */
    private static final int MIN_EVENT_BATCH_SIZE = Math.round(MAX_EVENT_BATCH_SIZE / MIN_EVENT_BATCH_SIZE_FACTOR);
    /**
     * Request header keys.
     */
    public static final String COMPATIBLE_VERSION_HEADER_KEY = "compatible_version";
    /**
     * Static, so constructing another dispatcher replaces the DAO that every instance reads from.
     */
    private static IEventLoggerDAO sEventDAO;
    /**
     * Records fetched per batch and the count checkMaxBatchSizeReached compares against; in this
     * class it only shrinks, through reduceMaxEventBatchSize.
     */
    private static int sCurrentMaxEventBatchSize = MAX_EVENT_BATCH_SIZE;
    /**
     * Counts how often increaseDispatchThreshold has doubled the wait time; nothing in this class
     * resets it.
     */
    private static int sCurrentTimeExtensionCount = 0;
    /**
     * Delay in seconds between periodic dispatch runs, and the back-off window after a failed
     * request.
     */
    private static int sCurrentDispatchWaitTime = MAX_DISPATCH_WAIT_TIME;
    /**
     * Starts true, so dispatch and onChanged do nothing until startDispatchingProcess clears it;
     * volatile because both the handler thread and callers read it.
     */
    private static volatile boolean sIsDispatcherStopped = true;
    private EventLoggerManager.IEventLoggerPluginResponder mEventResponder;
    private HandlerThread mDispatcherThread = null;
    private Handler mDispatcherHandler = null;
    /**
     * Number of consecutive failed responses; a success resets it to zero.
     */
    private AtomicInteger mEventControllerFailResponseCount = new AtomicInteger();
    /**
     * Zero means no failure since the last success, which lets onChanged post work at once.
     */
    private long mLastDispatchRequestFailTimestampMs = 0;
    /**
     * Starts true because the constructor registers the observer; cleared on stop so that start
     * registers again.
     */
    private boolean mIsObserverRegistered = true;

    /**
     * Both runnables are single instances, so removeCallbacks can find and cancel their queued
     * copies.
     */
    private final Runnable mDispatchRunnable = new DispatchRunnable(this);
    private final Runnable mCheckMaxBatchSizeRunnable = new CheckMaxBatchSizeRunnable(this);

    /**
     * @param eventDAO event storage to dispatch from; this dispatcher registers itself as its observer
     * @param responder event responder
     */
    public EventNetworkDispatcherImpl(IEventLoggerDAO eventDAO,
                                      EventLoggerManager.IEventLoggerPluginResponder responder) {
        // The observer is registered here, but onChanged only posts work after
        // startDispatchingProcess has created the handler and cleared the stopped flag.
        sEventDAO = eventDAO;
        this.mEventResponder = responder;
        sEventDAO.registerDataObserver(this);
    }

    /**
     * Checks run in a fixed order: the stopped flag, then the extension limit, then the error
     * tolerance, then the back-off window. For example, with a 300 s wait and a failure 120 s ago,
     * nothing is posted and the log reports 180 seconds remaining.
     */
    @Override
    public void onChanged() {
        CoreManager.aLog().d("EVENT LOG DATA SET CHANGED. START DISPATCH PROCESS");

        // if the Dispatcher (parent) has been already stopped, then don't trigger check else that might
        // wake up the dispatcher *again*.
        if (sIsDispatcherStopped) {
            CoreManager.aLog().d("Dispatcher has been stopped, NOT TRYING TO DISPATCH ANYTHING");
            return;
        }

        // check if it exceeded the extension limit. If so, automatically stop dispatching
        if (sCurrentTimeExtensionCount > MAX_TIME_EXTENSION_COUNT) {
            stopDispatchingProcess();
            return;
        }

        // if it exceeds accepted Error tolerance, extend the dispatch wait time
        if (mEventControllerFailResponseCount.intValue() > MAX_ERROR_TOLERANCE_COUNT) {
            CoreManager.aLog()
            .d("Exceeded MAX TOLERANCE - current FailResponseCount = "
                    + mEventControllerFailResponseCount.intValue());
            increaseDispatchThreshold();
        }

        // Null until startDispatchingProcess runs, so changes reported before then are ignored.
        if (mDispatcherHandler != null) {

            long msDiff = System.currentTimeMillis() - mLastDispatchRequestFailTimestampMs;
            // allowed to initiate dispatching if interval time has elapsed
            if (mLastDispatchRequestFailTimestampMs > 0
                    && msDiff > (TimeUnit.MILLISECONDS.convert(sCurrentDispatchWaitTime,
                            TimeUnit.SECONDS))) {
                mDispatcherHandler.post(mCheckMaxBatchSizeRunnable);
            } else {
                if (mLastDispatchRequestFailTimestampMs == 0) {
                    //no need to wait for failure, it will start to push
                    mDispatcherHandler.post(mCheckMaxBatchSizeRunnable);
                } else {
                    CoreManager.aLog()
                    .d("Not going to start event sending process because of error received on %s, going to ignore incoming requests for %d seconds. Current wait time is %d seconds.",
                            new Date(mLastDispatchRequestFailTimestampMs).toString(),
                            sCurrentDispatchWaitTime
                            - TimeUnit.SECONDS.convert(msDiff, TimeUnit.MILLISECONDS),
                            sCurrentDispatchWaitTime);
                }
            }
        }
    }

    /**
     * Runs on the dispatcher thread; dispatches immediately only when stored records exceed the
     * current batch size, otherwise leaves it to the periodic delayed run.
     */
    public void checkMaxBatchSizeReached(Runnable runnable) {
        CoreManager.aLog().d("CheckMaxBatchSizeReached");
        // some basic consistency check whether the handler should still perform this event
        synchronized (this) {
            // Drops further queued copies of this runnable, so a burst of data changes turns into
            // a single count check.
            this.mDispatcherHandler.removeCallbacks(runnable);
        }

        long currentEventCount = sEventDAO.countRecords();
        // Strictly greater than: with a batch size of 100, 100 records wait for the timer and 101
        // trigger an immediate dispatch.
        if (currentEventCount > sCurrentMaxEventBatchSize) {
            dispatch(true);
        } else {
            // we do not start any count-down timer here
            CoreManager.aLog().d(String.format(Locale.US,
                    "NOT counting down. MAX_SIZE is not reached."
                    + "Current event records %d & MAX batch size is %d", currentEventCount,
                    sCurrentMaxEventBatchSize));
        }
    }

    @Override
    public void dispatch() {
        dispatch(false);
    }

    /**
     * An immediate dispatch cancels the pending delayed run before posting, so only one dispatch
     * runnable stays queued; the delayed form schedules the next periodic run after the current
     * wait time.
     */
    @Override
    public void dispatch(boolean immediateDispatch) {

        CoreManager.aLog().d("Do dispatch now: " + immediateDispatch + ", hash:" + hashCode());

        synchronized (this) {
            if (!sIsDispatcherStopped) {
                if (immediateDispatch) {
                    this.mDispatcherHandler.removeCallbacks(this.mDispatchRunnable);
                    this.mDispatcherHandler.post(this.mDispatchRunnable);
                } else {
                    this.mDispatcherHandler.postDelayed(this.mDispatchRunnable,
                            TimeUnit.MILLISECONDS
                            .convert(sCurrentDispatchWaitTime, TimeUnit.SECONDS));
                }
            }
        }

    }

    /**
     * Each run performs one dispatch and then schedules the next one, which forms the periodic
     * loop that only the stopped flag or removal of all callbacks ends.
     */
    private void handleDispatchRunnable(Runnable runnable) {

        // some basic error check
        synchronized (this) {
            this.mDispatcherHandler.removeCallbacks(runnable);
        }

        // call dispatcher method
        dispatchTask();

        // schedule the next delayed dispatch
        dispatch(false);
    }

    //dispatch start
    private void dispatchTask() {
        CoreManager.aLog()
        .d(String.format("isDataAvailable: %b", isReportingCredentialsAvailable()));

        if (!isReportingCredentialsAvailable()) {
            return;
        }

        // Records in either pending or in-progress state are fetched, capped at the current batch
        // size.
        List<DataRecord> dataRecords =
                sEventDAO.getEvents(RecordState.PENDING, RecordState.INPROGRESS,
                        sCurrentMaxEventBatchSize);

        if (dataRecords != null && !dataRecords.isEmpty()) {
            int appID;
            List<Integer> dispatchedEventList = new ArrayList<Integer>(dataRecords.size());
            List<String> eventJsonList = new ArrayList<String>(dataRecords.size());
            int id; // primary key of the record
            String eventJsonString; // event JSON representation
            // annotate all the record ids for updating status later
            for (DataRecord record : dataRecords) {
                id = record.getId();
                eventJsonString = record.getEvent();

                // add to list for tracking
                dispatchedEventList.add(id);
                eventJsonList.add(eventJsonString);
            }

            // The batch is dropped for this run when the app id cannot be parsed; the records keep
            // their state and are fetched again on a later run.
            try {
                EventLoggerVstbPlugin plugin = EventLoggerVstbPlugin.getRegisteredPlugin();
                appID = plugin.getAppId().intValue();
            } catch (NumberFormatException e) {
                CoreManager.aLog().w("Unable to parse AppID - can not continue", e);
                return;
            }

            // generate event payload JSON string
            String eventString = StringUtils.join(eventJsonList, ',');

            String eventPayload = String.format(
                    Locale.US, "{\"%s\": %d," + "\"%s\": [%s]}", "appID", appID, "events",
                    eventString);
            // the payload already contains the appID, so it is posted as is
            byte[] gzippedBytes = compressToGzipBytes(eventPayload);

            // Null means compression failed; the batch is skipped and retried on a later run.
            if (gzippedBytes != null) {
                // no exception found, dispatch event info to server
                dispatchEventUsingNetwork(appID, eventPayload, gzippedBytes, dispatchedEventList);
            }
        } else {
            CoreManager.aLog().d("dispatchTask: no records to dispatch - RETURN.");
        }

    }

    /**
     * Returns null when no plugin is registered or it has no configuration.
     */
    private String getEventReportServerUrl() {
        String eventLoggerServerUrl = null;

        EventLoggerVstbPlugin plugin = EventLoggerVstbPlugin.getRegisteredPlugin();

        if (plugin == null) {
            return null;
        }

        EventReporterConfiguration config = plugin.getConfiguration();

        if (config == null) {
            return null;
        }

        eventLoggerServerUrl =
                config.getRuntimeParameterString(EventReporterConfiguration.RuntimeKey.EVENT_REPORTING_SERVER_URL);
        return eventLoggerServerUrl;
    }

    /**
     * Reads the authentication key from the same plugin configuration, with the same null returns
     * as the URL lookup.
     */
    private String getEventReportRequestAuthToken() {
        String eventLoggerServerUrl = null;

        EventLoggerVstbPlugin plugin = EventLoggerVstbPlugin.getRegisteredPlugin();

        if (plugin == null) {
            return null;
        }

        EventReporterConfiguration config = plugin.getConfiguration();

        if (config == null) {
            return null;
        }

        eventLoggerServerUrl =
                config.getRuntimeParameterString(EventReporterConfiguration.RuntimeKey.EVENT_REPORTING_AUTHENTICATION_KEY);
        return eventLoggerServerUrl;
    }

    /**
     * Requires a token and a URL, and rejects the URL when it equals one fixed default URL string.
     */
    private boolean isReportingCredentialsAvailable() {

        String token = getEventReportRequestAuthToken();

        if (token == null || (getEventReportServerUrl() == null)
                || getEventReportServerUrl().equals("http://your.reporting.service.url")) {
            return false;
        }

        return true;
    }

    /**
     * Runs under the instance lock and checks the stopped flag again, because
     * stopDispatchingProcess may have run after dispatchTask began.
     */
    private void dispatchEventUsingNetwork(
            int appID, String eventPayload, byte[] gzipCompressedData,
            List<Integer> dispatchedEventList) {

        synchronized (this) {

            if (sIsDispatcherStopped) {
                CoreManager.aLog().w("Event dispatcher already stopped..!");
                return;
            }

            String url = getEventReportServerUrl();

            if (url == null) {
                CoreManager.aLog().e("Event reporting server Url not found!");
                return;
            }

            NetworkRequest request = new NetworkRequest(url);
            // The listener carries the record ids and calls back onDispatchSuccess or
            // onDispatchError on this object.
            request.setResponseListener(new EventNetworkResultListenerImpl(mEventResponder,
                    dispatchedEventList, this));

            request.setPriority(NetworkPriority.LOW.getPriority());

            Map<String, String> headers = request.getRawHeaders();
            headers.put("Content-Type", "application/json");
            headers.put("Content-Encoding", "gzip");
            // The body is already compressed, so the length is that of the gzip bytes, not of the
            // JSON text.
            headers.put("Content-Length", Integer.toString(gzipCompressedData.length));
            headers.put(COMPATIBLE_VERSION_HEADER_KEY, COMPATIBLE_VERSION);
            headers.put("auth_token", getEventReportRequestAuthToken());
            headers.put("appID", Integer.toString(appID));

            if (mEventResponder != null) {
                // The responder sees the uncompressed payload before the request is posted.
                mEventResponder.onWillSendEvents(eventPayload, null);
            }
            CoreManager.aLog().d("send HTTP request to log to server");

            CoreManager.aNetworkManager().post(request, gzipCompressedData);

        }

    }

    /**
     * Compresses a string to a gzip-compressed array of bytes.
     * @param str payload to compress
     * @return gzip-compressed byte array; null if an error was encountered
     */
    private byte[] compressToGzipBytes(String str) {
        CoreManager.aLog().d("PayloadString Size : " + str.length() + " Bytes");
        CoreManager.aLog().d("PayloadString: " + str);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        OutputStream gos = null;
        try {
            // The bytes are read from baos only after finally has closed the gzip stream, because
            // close writes the remaining compressed data and the gzip trailer.
            gos = new GZIPOutputStream(baos);
            gos.write(str.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            CoreManager.aLog()
            .w("Unable to compress payload - encoding used: "
                    + "UTF-8" + "\n" + ":" + Log.getStackTraceString(e));
            return null;
        } catch (IOException e) {
            CoreManager.aLog().w("Unable to compress payload - IOE:"
                    + "\n" + Log.getStackTraceString(e));
            return null;
        } finally {
            //gzip files have to be closed, otherwise gzip file will not be written properly
            try {
                if (gos != null) {
                    gos.close();
                }
            } catch (IOException e) {
                CoreManager.aLog().w("Unable to close gzip output stream:"
                        + "\n" + Log.getStackTraceString(e));
            }
        }
        byte[] gzippedData = baos.toByteArray();
        CoreManager.aLog()
        .d("PayloadString Size GZIPPED : " + gzippedData.length + " Bytes");
        return gzippedData;
    }

    /**
     * Returns false only when a registered plugin with a context reports no connected active
     * network; with no plugin or no context it returns true.
     */
    @Override
    public boolean isReadyToDispatch() {
        EventLoggerVstbPlugin plugin = EventLoggerVstbPlugin.getRegisteredPlugin();

        if (plugin != null) {
            Context context = plugin.getAppContext();

            if (context != null) {
                ConnectivityManager cm = SystemServiceUtils.getConnectivityManager(context);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork == null || !activeNetwork.isConnected()) {
                    CoreManager.aLog().d("No network connectivity available.");
                    return false;
                }
            }

        }

        return true;
    }

    /**
     * Halves the batch size, rounding up, until it reaches the floor of 20: 100 becomes 50, then
     * 25, then 13, and further calls change nothing because 13 is not above 20.
     */
    public static synchronized void reduceMaxEventBatchSize() {

        if (sCurrentMaxEventBatchSize <= MIN_EVENT_BATCH_SIZE) {
            CoreManager.aLog().d("No change. MaxActiveEventBatchSize is already lower than MIN_SIZE.");
            return;
        }

        int reducedEventBatchSize = (int) Math.round(Math.ceil(sCurrentMaxEventBatchSize / 2.0));
        CoreManager.aLog().d("Setting new size: " + reducedEventBatchSize);
        sCurrentMaxEventBatchSize = reducedEventBatchSize;
    }

    /**
     * Clears every queued callback and message, unregisters all observers from the shared DAO and
     * quits the looper thread; later calls return early because of the stopped flag.
     */
    @Override
    public void stopDispatchingProcess() {
        CoreManager.aLog().d("Going to stop, hash:" + hashCode());

        if (sIsDispatcherStopped) {
            CoreManager.aLog().d("Process has been already stopped earlier.");
            return;
        }

        this.mDispatcherHandler.removeCallbacksAndMessages(null);
        sEventDAO.unregisterAllObserver();
        mIsObserverRegistered = false;

        // if there is a thread stop it. Make sure atomic!
        synchronized (this) {
            // The flag is set under the same lock that dispatch and dispatchEventUsingNetwork
            // hold, so neither can post after this point.
            sIsDispatcherStopped = true;
            if (mDispatcherThread != null) {
                this.mDispatcherThread.quit();
            }
        }
    }

    /**
     * Creates a fresh thread and handler on each start, registers the observer again if stop
     * removed it, then schedules the first delayed dispatch.
     */
    @Override
    public void startDispatchingProcess() {
        CoreManager.aLog().d("Going to start dispatching, hash:" + hashCode());
        sIsDispatcherStopped = false;

        this.mDispatcherThread = new HandlerThread("eventLoggerDispatcherThread");
        this.mDispatcherThread.start();
        this.mDispatcherHandler = new Handler(this.mDispatcherThread.getLooper());
        if (!mIsObserverRegistered) {
            sEventDAO.registerDataObserver(this);
            mIsObserverRegistered = true;
        }

        dispatch();
    }

    /**
     * Doubles the wait time and resets the failure count, so a further six failures are needed
     * before the next doubling.
     */
    private void increaseDispatchThreshold() {
        CoreManager.aLog().d("IncreaseDispatchThreshold()");
        sCurrentDispatchWaitTime *= 2;
        mEventControllerFailResponseCount.set(0);
        sCurrentTimeExtensionCount += 1;
    }

    /**
     * Marks the sent records processed and purges them, then clears the failure state so the next
     * data change can post a check right away.
     */
    @Override
    public void onDispatchSuccess(List<Integer> eventIds) {

        // Successful dispatching, update their states to PROCESSED
        sEventDAO.updateEventStates(eventIds, RecordState.PROCESSED);

        // Trigger purge to remove processed events
        sEventDAO.purgeEvents();

        mEventControllerFailResponseCount.set(0);
        mLastDispatchRequestFailTimestampMs = 0;
    }

    /**
     * Records the failure time that opens the back-off window in onChanged, and returns the
     * records to pending so a later batch picks them up again.
     */
    @Override
    public void onDispatchError(List<Integer> eventIds, int statusCode) {
        mEventControllerFailResponseCount.incrementAndGet();
        mLastDispatchRequestFailTimestampMs = System.currentTimeMillis();

        // for error, we need to revert back the status to PENDING

        CoreManager.aLog().d("Reverting status back to PENDING");
        sEventDAO.updateEventStates(eventIds, RecordState.PENDING);
    }

    /**
     * Holds the dispatcher weakly, so a queued runnable does not keep it in memory; if it has been
     * collected, the run only logs a warning.
     */
    private static final class DispatchRunnable implements Runnable {

        private final WeakReference<EventNetworkDispatcherImpl> mReference;

        public DispatchRunnable(EventNetworkDispatcherImpl eventController) {
            this.mReference = new WeakReference<EventNetworkDispatcherImpl>(eventController);
        }

        @Override
        public final void run() {

            final EventNetworkDispatcherImpl controller = this.mReference.get();

            if (controller == null) {
                CoreManager.aLog().w("Reference is null");
                return;
            }

            controller.handleDispatchRunnable(this);

        }

    }

    /**
     * Holds the dispatcher weakly like DispatchRunnable, and passes itself in so the check can
     * remove its own queued duplicates.
     */
    private static final class CheckMaxBatchSizeRunnable implements Runnable {

        private final WeakReference<EventNetworkDispatcherImpl> mReference;

        public CheckMaxBatchSizeRunnable(EventNetworkDispatcherImpl eventController) {
            this.mReference = new WeakReference<EventNetworkDispatcherImpl>(eventController);
        }

        @Override
        public final void run() {

            final EventNetworkDispatcherImpl controller = this.mReference.get();

            if (controller == null) {
                CoreManager.aLog().w("Reference is null");
                return;
            }

            controller.checkMaxBatchSizeReached(this);
        }

    }

}
