/*
 * Keeps a media stream alive by sending periodic heartbeats to the MRA web service, then
 * rescheduling itself with an RTC alarm. start() runs a heartbeat at once,
 * startAfterHeartBeatIntervalSec() defers the first one by alarm, and stop() cancels the alarm and
 * queues a final STOPPED heartbeat. State passes between runs only through intent extras:
 * interval, stream id, failure count and channel id. The shared StreamHeartbeatState status is
 * IN_PROCESS while a heartbeat is sent and SLEEPING afterwards, and reschedule only sets an alarm
 * while it is SLEEPING. Every alarm uses request code 0 and this component, so the PendingIntents
 * match regardless of extras and each cancel removes whichever alarm is pending.
 */
package com.att.android.uverse.tablet.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.att.android.uverse.R;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.mra.SendStreamHeartbeatRequest;
import com.att.android.uverse.mra.StatusCode;
import com.att.android.uverse.mra.StreamHeartbeatResult;
import com.att.android.uverse.tablet.event.PlayerErrorOccurred;
import com.att.android.uverse.tablet.prefs.StreamHeartbeatState;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.UtilityContext;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

import roboguice.service.RoboIntentService;

/**
 * Send heartbeat for an active stream.
 *
 * @see SendStreamHeartbeatRequest
 * @see StatusCode
 */
public class StreamHeartbeatService extends RoboIntentService {

    /**
     * Keys for the extras that carry the heartbeat state from one run to the next.
     */
    private static final String EXTRA_HEARTBEAT_PERIOD_SEC = "StreamHeartbeatService:heartbeat";
    private static final String EXTRA_STREAM_ID = "StreamHeartbeatService:streamID";
    private static final String EXTRA_STOP_STREAM = "StreamHeartbeatService:stopStream";
    private static final String EXTRA_FAILURE_COUNT = "StreamHeartbeatService:failureCount";
    private static final String EXTRA_EXT_LIVE_CHANNEL_ID = "StreamHeartbeatService:ExtLiveChannelID";
    /**
     * Consecutive bad responses tolerated; once the count reaches 3 no further heartbeat is
     * scheduled.
     */
    private static final int MAX_FAILURE_COUNT = 3;
    private static final String TAG = "StreamHeartbeatService";
    private static final int HEARTBEAT_STOP = 5;
    
    /**
     * Status kept in the shared state; this class writes IN_PROCESS and SLEEPING.
     */
    public enum HeartbeatStatus {
        SLEEPING,
        AWAKE,
        IN_PROCESS;
    }

    @Inject
    private StreamHeartbeatState state;

    @Inject
    private MRAWebService webService;
    
    @Inject
    private UtilityContext utilityContext;

    @Inject
    private Bus eventBus;

    /**
     * Reloaded from the intent on every run, so the count survives across alarm-driven runs.
     */
    private int failureCount;

    public StreamHeartbeatService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Log.d(TAG, "Starting StreamHeartbeatService");

        // A missing interval defaults to 300 seconds, and a missing failure count or channel id
        // defaults to 0.
        int heartbeatIntervalSec = intent.getIntExtra(EXTRA_HEARTBEAT_PERIOD_SEC, 300);//default 5 minutes
        String streamID = intent.getStringExtra(EXTRA_STREAM_ID);
        boolean isStopping = intent.getBooleanExtra(EXTRA_STOP_STREAM, false);
        failureCount = intent.getIntExtra(EXTRA_FAILURE_COUNT, 0);
        int liveChannelId = intent.getIntExtra(EXTRA_EXT_LIVE_CHANNEL_ID, 0);

        // A non-positive interval sends nothing and schedules nothing, which ends the heartbeat
        // chain.
        if(heartbeatIntervalSec <= 0) {
            Log.e(TAG, "Not starting StreamHeartbeatService. Interval <= 0: " + heartbeatIntervalSec);
        } else {
            sendHeartbeatAndReschedule(heartbeatIntervalSec, streamID, isStopping, liveChannelId);
        }
    }

    /**
     * Carries only the interval and stream id, so the deferred first run uses failure count 0 and
     * channel id 0.
     */
    public static void startAfterHeartBeatIntervalSec(Context context, int intervalSec, String streamID) {

        Log.i("StreamHeartbeatService","Starting stream heartbeat service, streamID = " + streamID + " after " + intervalSec + " Seconds.");

        Intent startIntent = new Intent(context, StreamHeartbeatService.class);
        final PendingIntent pendingIntent;

        startIntent.putExtra(EXTRA_HEARTBEAT_PERIOD_SEC, intervalSec);
        startIntent.putExtra(EXTRA_STREAM_ID, streamID);

        // FLAG_UPDATE_CURRENT replaces the extras of any matching pending intent with this stream
        // id and interval.
        pendingIntent = PendingIntent.getService(context, 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Cancel any other wakeupIntents for this pendingIntent
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(pendingIntent);

        // An RTC alarm fires at wall-clock time without waking the device; for example, 300
        // seconds gives a run 300000 ms from now.
        long nextRun = System.currentTimeMillis() + (intervalSec*1000);
        alarmMgr.set(AlarmManager.RTC, nextRun, pendingIntent);
    }

    /**
     * Schedule a new heartbeat request to keep a active streamID alive
     *
     * @param context - the context for scheduling the call - usually Application
     * @param intervalSec - how often to repeat the heartbeat
     * @param streamID - the active streamID
     */
    public static void start(Context context, int intervalSec, String streamID,  int extLiveChannelID) {
        // Runs the first heartbeat immediately through startService rather than by alarm.
        Log.d(TAG, "start heartbeatservice with an extLiveChannelID of " + extLiveChannelID);
        start(context, intervalSec, streamID, false,  extLiveChannelID);
    }

    /**
     * Passes channel 0, so the stop intent carries no channel extra.
     */
    private static void startToStop(Context context, int intervalSec, String streamID) {
        start(context, intervalSec, streamID, true, 0);
    }

    public static void start(Context context, int intervalSec, String streamID, boolean stopStream,  int liveChannelID) {

        Log.i("StreamHeartbeatService","starting stream heartbeat service, extLiveChannelId = "+ liveChannelID);

        Intent startIntent = new Intent(context, StreamHeartbeatService.class);

        startIntent.putExtra(EXTRA_HEARTBEAT_PERIOD_SEC, intervalSec);
        startIntent.putExtra(EXTRA_STREAM_ID, streamID);
        startIntent.putExtra(EXTRA_STOP_STREAM, stopStream);
        // A channel id of 0 is left out, and the handler reads the same 0 default back.
        if( liveChannelID != 0) {
            startIntent.putExtra(EXTRA_EXT_LIVE_CHANNEL_ID, liveChannelID);
        }

        // The intent is queued on the IntentService worker, which handles intents one at a time in
        // arrival order.
        context.startService(startIntent);
    }

    /**
     * Stop an existing heartbeat
     *
     * @param context - the same context used to start the service
     * @param intervalSec - the original interval used to start the service
     * @param streamID - the streamId returned from the original start call to MRA
     */
    public static void stop(Context context, int intervalSec, String streamID) {
        Intent startIntent = new Intent(context, StreamHeartbeatService.class);
        final PendingIntent pendingIntent;
        final AlarmManager alarmMgr;

        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // With no flags this still matches the alarm's PendingIntent, because extras are not
        // compared, so the pending heartbeat is cancelled before the STOPPED one is queued.
        pendingIntent = PendingIntent.getService(context, 0, startIntent, 0);
        alarmMgr.cancel(pendingIntent);

        startToStop(context, intervalSec, streamID);
    }

    /**
     * Send heartbeat to stream service and reschedule the pending call to service
     *
     * @param heartbeatIntervalSec how long to wait before the heartbeat is repeated
     * @param lastStreamID the streamID from the last successfully repeated call
     * @param stopStream is the service directed to shutdown and not reschedule?
     */
    private void sendHeartbeatAndReschedule(int heartbeatIntervalSec, String lastStreamID, boolean stopStream, int extLiveChannelId) {
        Log.d(TAG, "sending heartbeat with streamID: " + (stopStream ? " Stopping stream: " : "") + lastStreamID +  ", liveChannelId = " + extLiveChannelId);

        if (stopStream) {
            // A PLAYING run queued ahead of this one may have set a new alarm after stop() ran.
            final AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmMgr.cancel(PendingIntent.getService(this, 0, new Intent(this, StreamHeartbeatService.class), 0));
        }
        // Marks a send in progress so that reschedule, which requires SLEEPING, sets no alarm
        // meanwhile.
        synchronized (state) {
            state.setHeartbeatStatus(HeartbeatStatus.IN_PROCESS);
        }
        StreamHeartbeatResult streamHeartbeatResult = null;
        try {
            // A stop run reports STOPPED to the server and every other run reports PLAYING.
            SendStreamHeartbeatRequest.StreamState currentState = (stopStream ? SendStreamHeartbeatRequest.StreamState.STOPPED : SendStreamHeartbeatRequest.StreamState.PLAYING);

            streamHeartbeatResult = webService.sendStreamHeartbeat(lastStreamID, currentState, extLiveChannelId);

            if(streamHeartbeatResult.getStatusCode() != StatusCode.SUCCESS){
                Log.d(TAG, "SEND STREAM HEARTBEAT FAILURE: "+streamHeartbeatResult.getStatusCode());
                Log.d(TAG, "currentState: " + currentState);
                Log.d(TAG, "isStopping: " + currentState);
            }

            // Stop runs leave the failure count alone because they never reschedule.
            if(!stopStream) {
                //NOTE: Always re-schedule even if the service returns an unknown response...
                switch(streamHeartbeatResult.getStatusCode()) {
                // These three codes post the max-stream error and count as a failure; with
                // responses 1, 2 and 3 in a row the count reaches 3 and the chain stops.
                case MAX_NUMBER_STREAMS:
                case APP_NOT_MRACDS:
                case STREAM_DISCONTINUED_ERROR:
                    Log.d(TAG, "Bad resoponse. Stopping the stream. Response: "  + streamHeartbeatResult.getStatusCode());
                    notifyError();
                    failureCount++;
                    break;
                // Any other code, including an unrecognised non-SUCCESS one, resets the count, so
                // only consecutive failures stop the heartbeat.
                default:
                    Log.d(TAG, "Response OK: "  + streamHeartbeatResult.getStatusCode());
                    failureCount = 0;
                }
            }

        } catch (MRAException e) {
            // A heartbeat that could not be sent is tried again after the same interval with the
            // same stream id.
            Log.d(TAG, "Unable to send stream heartbeat", e);
        }

        // Set before reschedule, because reschedule returns without an alarm unless the status is
        // SLEEPING.
        synchronized (state) {
            state.setHeartbeatStatus(HeartbeatStatus.SLEEPING);
        }

        // Both a stop request and reaching MAX_FAILURE_COUNT end the chain here with no new alarm.
        if(stopStream || failureCount >= MAX_FAILURE_COUNT) {
            Log.d(TAG, "StreamHeartBeatService stopped");
            return;
        } else {
            // A stream id or period returned by the server replaces the old one. After an
            // MRAException the result is null, so the previous id and interval are reused; for
            // example, a returned period of 120 schedules the next run in 120 seconds and carries
            // 120 forward.
            String streamID = streamHeartbeatResult != null && streamHeartbeatResult.getStreamID() != null ? streamHeartbeatResult.getStreamID() : lastStreamID;
            Integer timeAllottedSec = streamHeartbeatResult != null && streamHeartbeatResult.getHeartbeatPeriod() != null ? streamHeartbeatResult.getHeartbeatPeriod() : heartbeatIntervalSec;
            reschedule(timeAllottedSec, streamID, failureCount, extLiveChannelId);
        }
    }

    /**
     * Posts on the UI thread so the bus event reaches UI subscribers there; all three failure
     * codes produce the same max-stream message and code.
     */
    private void notifyError() {
        utilityContext.getUiThread().post(new Runnable() {
            @Override
            public void run() {

                String message = getResources().getString(R.string.error_vod_essd_max_stream_message);
                String code = getResources().getString(R.string.error_vod_essd_max_stream_code);

                PlayerErrorOccurred event = new PlayerErrorOccurred(message, code);
                eventBus.post(event);
            }
        });
    }

    /**
     * Builds the next run's intent with every extra, then replaces any pending alarm with one
     * firing heartbeatIntervalSec seconds from now, all under the state lock.
     */
    private void reschedule(int heartbeatIntervalSec, String lastStreamID, int failureCount, int liveChannelId) {

        Log.d(TAG, "reschedule heartbeat with streamID: " + lastStreamID + ", liveChannelId = " + liveChannelId + ", heartbeatIntervalSec = " + heartbeatIntervalSec);

        synchronized (state) {
            // Any status other than SLEEPING means no alarm is set.
            if( !(state.getStatus().equals(HeartbeatStatus.SLEEPING))) {
                return;
            }

            final long now = System.currentTimeMillis();
            final long nextRun = now + (heartbeatIntervalSec*1000);
            Log.i("StreamHeartbeatService","lifetime: reschedule: now=" + now + ", nextRun=" + nextRun);

            Intent startIntent = new Intent(this, getClass());
            startIntent.putExtra(EXTRA_HEARTBEAT_PERIOD_SEC, heartbeatIntervalSec);
            startIntent.putExtra(EXTRA_STREAM_ID, lastStreamID);
            startIntent.putExtra(EXTRA_FAILURE_COUNT, failureCount);
            startIntent.putExtra(EXTRA_EXT_LIVE_CHANNEL_ID, liveChannelId);

            final PendingIntent pendingIntent = PendingIntent.getService(this, 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Cancel any other wakeupIntents for this pendingIntent
            final AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // Cancelling before setting leaves at most one pending heartbeat alarm.
            alarmMgr.cancel(pendingIntent);

            alarmMgr.set(AlarmManager.RTC, nextRun, pendingIntent);
        }
    }
}
