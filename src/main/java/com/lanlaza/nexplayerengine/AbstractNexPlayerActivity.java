package com.lanlaza.nexplayerengine;

import android.app.Activity;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

/**
 * Nex player activity.<br>
 * 
 * @see NexPlayer
 */
@Instrumented
public abstract class AbstractNexPlayerActivity extends Activity implements NexPlayer.IListener, TraceFieldInterface {

    /**
     * Holds the trace passed in through _nr_setTrace.
     */
    public Trace _nr_trace;

	/**
	 * Only stores the reference; nothing else changes.
	 */
	public void _nr_setTrace(Trace trace) {
        try {
            this._nr_trace = trace;
        } catch (Exception e) {
        }
    }


    /**
     * Every listener callback in this class is an empty default, so a subclass overrides only the
     * events it needs. Each one receives the calling player as its first argument.
     */
    @Override
    public void onAudioRenderCreate(NexPlayer NexPlayer, int nChannels, int nSamplesPerSec) {
        // This default method dose nothing.
    }

    @Override
    public void onAudioRenderDelete(NexPlayer NexPlayer) {
        // This default method dose nothing.
    }

    @Override
    public void onAudioRenderPrepared(NexPlayer NexPlayer) {
        // This default method dose nothing.
    }

    @Override
    public void onBuffering(NexPlayer NexPlayer, int progress) {
        // This default method dose nothing.
    }

    @Override
    public void onBufferingBegin(NexPlayer NexPlayer) {
        // This default method dose nothing.
    }

    @Override
    public void onBufferingEnd(NexPlayer NexPlayer) {
        // This default method dose nothing.
    }

    @Override
    public void onDataInactivityTimeOut(NexPlayer NexPlayer) {
        // This default method dose nothing.
    }

    @Override
    public void onDownloaderAsyncCmdComplete(NexPlayer NexPlayer, int command, int result, int id)
    {
        // This default method dose nothing.
    }

    // DownloadManager Event
	@Override
	public void onDownloaderError(NexPlayer NexPlayer, int errorcode, int obj_id) {
		// This default method dose nothing.
	}

	@Override
	public void onDownloaderEventBegin(NexPlayer NexPlayer, int event, int obj_id) {
		// This default method dose nothing.		
	}

	@Override
	public void onDownloaderEventComplete(NexPlayer NexPlayer, int obj_id) {
		// This default method dose nothing.		
	}

	@Override
	public void onDownloaderEventProgress(NexPlayer NexPlayer, int obj_id, int progress_type, long progress_current_size, long progress_total_size) {
		// This default method dose nothing.		
	}
	
	@Override
	public void onDownloaderEventState(NexPlayer NexPlayer, int obj_id, int state) {
		// This default method dose nothing.		
	}
	/**
	 * onEndOfContent callback event, 
	 */
    @Override
    public void onEndOfContent(NexPlayer NexPlayer) {
        // This default method dose nothing.
    }

    /**
     * @param message - message string
     */
    @Override
    public void onHTTPRequest(NexPlayer NexPlayer, String message) {
        // This default method dose nothing.
    }
    /**
     * @param message - message string
     */
    @Override
    public void onHTTPResponse(NexPlayer NexPlayer, String message) {
        // This default method dose nothing.
    }

    /**
     * Modify HTTP request.
     * @param nexPlayer - NexPlayer object
     * @param nRequestID - Request ID
     * @param strRequest - Request string
     * @return "not implemented" by default.
     */
    @Override
    public String onModifyHttpRequest(NexPlayer nexPlayer, int nRequestID, Object strRequest) {
        // This default method dose nothing.
        return "not implemented";
    }

    @Override
    public void onPauseSupervisionTimeOut(NexPlayer NexPlayer) {
        // This default method dose nothing.
    }

    @Override
    public void onPictureTimingInfo(NexPlayer NexPlayer, NexPictureTimingInfo[] info) {
        // This default method dose nothing.
    }

    public void onProgramTime(NexPlayer NexPlayer, String szProgramTime, int unknownVariable) {
        // This default method dose nothing.
    }

    @Override
    public void onRTSPCommandTimeOut(NexPlayer NexPlayer) {
        // This default method dose nothing.
    }


    @Override
    public void onRecording(NexPlayer NexPlayer, int nState, int nStatus) {
        // This default method do nothing.
    }

    @Override
    public void onRecordingEnd(NexPlayer NexPlayer, int err) {
        // This default method do nothing.
    }

    @Override
    public void onRecordingErr(NexPlayer NexPlayer, int err) {
        // This default method do nothing.
    }

    @Override
    public void onSignalStatusChanged(NexPlayer NexPlayer, int modulationMode, int strength) {
        // This default method dose nothing.
    }

    /**
     * A subclass overriding onStart must call super, or the activity start is never reported.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // This is paired with activityStopped in onStop. Keep both calls, or the monitor's count
        // of started activities drifts.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStartAudioTask(NexPlayer NexPlayer) {
        // This default method dose nothing.
    }

    @Override
    public void onStartVideoTask(NexPlayer NexPlayer) {
        // This default method dose nothing.
    }

    @Override
    public void onStateChanged(NexPlayer NexPlayer, int oldState, int newState) {
        // This default method dose nothing.
    }

    @Override
    public void onStatusReport(NexPlayer NexPlayer, int code, int info) {
        // This default method dose nothing.
    }

    /**
     * A subclass overriding onStop must call super, or the stop is never reported.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // This runs after the platform's own onStop, mirroring the order used in onStart.
        ApplicationStateMonitor.getInstance().activityStopped();
    }

    @Override
    public void onTextRenderInit(NexPlayer NexPlayer, int nType) {
        // This default method dose nothing.
    }

    @Override
    public void onTime(NexPlayer NexPlayer, int ntimer) {
        // This default method dose nothing.
    }

    @Override
    public void onTimeshift(NexPlayer NexPlayer, int state, int result) {
        // This default method dose nothing.
    }

    @Override
    public void onTimeshiftErr(NexPlayer NexPlayer, int err) {
        // This default method dose nothing.
    }

    @Override
    public void onVideoRenderCapture(NexPlayer NexPlayer, int nType, int nSizeBytes, int nSize, Object obj) {
        // This default method dose nothing.
    }

    @Override
    public void onVideoRenderDelete(NexPlayer NexPlayer) {
        // This default method dose nothing.
    }

    @Override
    public void onVideoRenderPrepared(NexPlayer NexPlayer) {
        // This default method dose nothing.
    }

    @Override
    public void onVideoRenderRender(NexPlayer NexPlayer) {
        // This default method dose nothing.
    }
}
