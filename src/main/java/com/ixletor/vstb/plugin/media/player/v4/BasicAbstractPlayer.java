/*
 * Runs plugin media players as a state machine. Each public call first checks that the player is
 * still alive and not CLOSING or CLOSED. Queries are then answered at once through the abstract
 * handle* methods. Commands are posted to a per-player worker Handler, created on first use, where
 * the state is checked again before the subclass's handle* method runs. Subclasses move the state
 * forward through completePrepareRequest, completePlayback and completeShutdown. After
 * completeShutdown clears the alive flag, getMediaPlayerHandler returns null and later commands
 * are dropped. A progress loop, a buffering timeout timer and an HDMI audio plug receiver run
 * alongside and are stopped along the close, abort and completion paths.
 */
package com.ixletor.vstb.plugin.media.player.v4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.defaultimpl.concurrent.ExceptionHandler;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.player.v4.info.definition.BufferedRange;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackOutputPolicy;
import com.ixletor.vstb.exposed.player.v4.info.definition.VideoScalingMode;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackMinorError;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative.error.NativePlayerErrorCode;
import com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative.error.NativePlayerErrorInfo;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorCode;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BasicAbstractPlayer extends PlayerInterface
{
    /**
     * Called on the worker handler by setBitrateThreshold, only when capping is supported and the
     * player was valid when the request was posted.
     */
    protected abstract void handleBitrateCappingSetRequest(int min, int max);

    /**
     * Runs on the caller's thread; the set it returns is what setOutputPolicy passes back as the
     * applied policies.
     */
    protected abstract EnumSet<PlaybackOutputPolicy> handleOutputPolicySetRequest(EnumSet<PlaybackOutputPolicy> policies);

    protected abstract EnumSet<PlaybackOutputPolicy> handleOutputPolicyRequest();

    /**
     * getDuration turns any negative result into Long.MAX_VALUE.
     */
    protected abstract long handleDurationRequest();

    /**
     * getCurrentTime turns any negative result into Long.MIN_VALUE, which the progress loop treats
     * as no position.
     */
    protected abstract long handleCurrentTimeRequest();

    protected abstract void handleVolumeSetRequest(float volume);

    protected abstract long handleBufferingTimeoutRequest();

    protected abstract void handleBufferingTimeoutSetRequest(long timeout);

    protected abstract float handlePlaybackRateRequest();

    protected abstract void handlePlaybackRateSetRequest(float rate);

    protected abstract BufferedRange handleBufferedDurationRequest();

	protected abstract VideoScalingMode handleScalingModeRequest();

    /**
     * Runs on the worker handler only when the state there is PAUSED, PREPARED or FINISHED;
     * otherwise play only logs a warning.
     */
    protected abstract void handlePlayRequest() throws Exception;

    /**
     * Runs on the worker handler only from NOT_RUNNING. completePrepareRequest is the matching
     * call that moves the state to PREPARED.
     */
    protected abstract void handlePrepareRequest() throws Exception;

    /**
     * Runs on the worker handler in PREPARED, STARTED, PAUSED or FINISHED; in any other state the
     * seek task throws IllegalStateException instead.
     */
    protected abstract void handleSeekRequest(long position, long wallClockTime, long programDateTime) throws Exception;

    /**
     * Runs on the worker handler only from STARTED; other states just log.
     */
    protected abstract void handlePauseRequest() throws Exception;

	/**
	 * Called once the state is CLOSING: on the caller's thread from close and
	 * abortPlaybackWithError, and on the worker handler from completePrepareRequest when
	 * preparation ends after a close. completeShutdown is the helper that finishes the teardown.
	 */
	protected abstract void handlePlayerShutdownRequest();

	protected abstract void handleScalingModeSetRequest(VideoScalingMode scalingMode);

    /**
     * Obtain the current output policies the player is set to
     */
    @Override
    public EnumSet<PlaybackOutputPolicy> getOutputPolicy()
    {
        // An invalid player gets this empty set rather than the subclass's answer.
        EnumSet<PlaybackOutputPolicy> policies = EnumSet.noneOf(PlaybackOutputPolicy.class);

        if(isValid())
        {
            policies = handleOutputPolicyRequest();
        }
        else
        {
            CoreManager.aLog().w("Invalid Player - Current Output Policy is invalid");
        }

        return policies;
    }

    @Override
    public EnumSet<PlaybackOutputPolicy> setOutputPolicy(EnumSet<PlaybackOutputPolicy> policies)
    {
        String pluginId = getPluginId();
        EnumSet<PlaybackOutputPolicy> appliedPolicies = EnumSet.noneOf(PlaybackOutputPolicy.class);

        // Support is checked before validity, so an unsupported plugin only logs a warning even on
        // a dead player; both failure paths return an empty set.
        if(isOutputPolicyManagementSupported())
        {
            if(isValid())
            {
                appliedPolicies = handleOutputPolicySetRequest(policies);
            }
            else
            {
                CoreManager.aLog().e("Cannot set output policy for " + pluginId + " on a dead player");
            }
        }
        else
        {
            CoreManager.aLog().w("Cannot set output policy for " + pluginId + " as it is not supported");
        }

        return appliedPolicies;
    }

    @Override
    public long getDuration()
    {
        // Long.MIN_VALUE means not available. It is returned for an invalid player and for states
        // before PREPARED, such as NOT_RUNNING or PREPARING.
        long duration = Long.MIN_VALUE;

        if(isValid())
        {
            State state = getState();

            switch(state)
            {
                case PREPARED:
                case STARTED:
                case PAUSED:
                // FINISHED is included here, unlike in getCurrentTime and getBufferedDuration, so
                // the duration stays readable after playback completes.
                case FINISHED:
                {
                    duration = handleDurationRequest();

                    // Example: a subclass returning -1 makes this getter return Long.MAX_VALUE,
                    // which stays distinct from the Long.MIN_VALUE "not available" result.
                    if(duration < 0)
                    {
                        duration = Long.MAX_VALUE;
                    }

                    break;
                }

                default:
                {
                    // Default do nothing, duration is already unknown
                }
            }
        }
        else
        {
            CoreManager.aLog().w("Invalid Player - Duration is unknown");
        }

        return duration;
    }

    @Override
    public BufferedRange getBufferedDuration()
    {
        // Both ends set to Long.MIN_VALUE mark an unknown range; it is returned for an invalid
        // player and outside PREPARED, STARTED and PAUSED.
        BufferedRange bufferedRange = new BufferedRange(Long.MIN_VALUE, Long.MIN_VALUE);

        if(isValid())
        {
            State state = getState();

            switch(state)
            {
                case PREPARED:
                case STARTED:
                case PAUSED:
                {
                    bufferedRange = handleBufferedDurationRequest();

                    break;
                }

                default:
                {
                    // Default do nothing, buffered range is already unknown
                }
            }
        }
        else
        {
            CoreManager.aLog().w("Invalid Player - Buffered Duration is unknown");
        }

        return bufferedRange;
    }

    @Override
    public long getCurrentTime()
    {
        long currentTime = Long.MIN_VALUE;

        if(isValid())
        {
            State state = getState();

            switch(state)
            {
                case PREPARED:
                case STARTED:
                case PAUSED:
                {
                    currentTime = handleCurrentTimeRequest();

                    // Any negative value, for example -1, becomes the same Long.MIN_VALUE used for
                    // "unknown", so callers need only one check.
                    if(currentTime < 0)
                    {
                        currentTime = Long.MIN_VALUE;
                    }

                    break;
                }

                default:
                {
                    // Default do nothing, current time is already unknown
                }
            }
        }
        else
        {
            CoreManager.aLog().w("Invalid Player - Current time is unknown");
        }

        return currentTime;
    }

    @Override
    public float getPlaybackRate()
    {
        // 0 is returned for invalid players and for states outside PREPARED, STARTED and PAUSED.
        // updatePlaybackProgress multiplies this rate, so a 0 here gives a seek tolerance of 0.
        float playbackRate = 0f;

        if(isValid())
        {
            State state = getState();

            switch(state)
            {
                case PREPARED:
                case STARTED:
                case PAUSED:
                {
                    playbackRate = handlePlaybackRateRequest();

                    break;
                }

                default:
                {
                    // Default do nothing, playback rate is already zero
                }
            }
        }
        else
        {
            CoreManager.aLog().w("Invalid Player - Current time is unknown");
        }

        return playbackRate;
    }

    @Override
    public void setPlaybackRate(final float rate)
    {
        String pluginId = getPluginId();
        // Missing support only logs, but an invalid player aborts playback with an error, unlike
        // the getters, which only log.
        if(isPlaybackRateAdjustmentSupported())
        {
            if(isValid())
            {
                // A null handler means completeShutdown has run or the player is no longer alive,
                // so the request is dropped without any error.
                Handler handler = getMediaPlayerHandler();
                if(handler == null)
                {
                    return;
                }
                // The rate is applied later on the worker thread, so this call returns before it
                // takes effect. The posted task does not check the state again.
                handler.post(new PlayerRunnable<BasicAbstractPlayer>(this)
                {
                    @Override
                    public void execute(BasicAbstractPlayer player) throws Exception
                    {
                        player.handlePlaybackRateSetRequest(rate);
                    }
                });
            }
            else
            {
                abortPlaybackWithError(new PluginPlayerErrorInfo.Builder(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR).setErrorDescription("Cannot set playback rate in a invalid " + pluginId + " player").build());
            }
        }
        else
        {
          CoreManager.aLog().w("Cannot adjust playback speed to " + pluginId + " as native player does not support variable speed");
        }
    }

    @Override
    public VideoScalingMode getScalingMode()
    {
        // ASPECT_FIT is the value returned for an invalid player.
        VideoScalingMode scalingMode = VideoScalingMode.ASPECT_FIT;

        if(isValid())
        {
            scalingMode = handleScalingModeRequest();
        }
        else
        {
            CoreManager.aLog().w("Invalid Player - Current Scaling mode is invalid - defaulting to Aspect Fit");
        }

        return scalingMode;
    }

    @Override
    public void setScalingMode(final VideoScalingMode scalingMode)
    {
	    String pluginId = getPluginId();

	    // Validity is checked before support here, the reverse of setOutputPolicy and
	    // setBitrateThreshold, so an invalid player aborts even for an unsupported mode.
	    if(isValid())
	    {
		    // A mode outside the supported set gets only an error log and never reaches the
		    // subclass.
		    if(getSupportedScalingModes().contains(scalingMode))
		    {
			    Handler handler = getMediaPlayerHandler();
			    if(handler == null)
			    {
				    return;
			    }
			    handler.post(new PlayerRunnable<BasicAbstractPlayer>(this)
			    {
				    @Override
				    public void execute(BasicAbstractPlayer player) throws Exception
				    {
					    player.handleScalingModeSetRequest(scalingMode);
				    }
			    });
		    }
		    else
		    {
			    CoreManager.aLog().e("Scaling mode " + scalingMode.name() + " is not supported - cannot set on player " + pluginId);
		    }
	    }
	    else
	    {
		    abortPlaybackWithError(new PluginPlayerErrorInfo.Builder(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR).setErrorDescription("Cannot set scaling mode " + scalingMode.name() + " in a invalid " + pluginId + " player").build());
	    }
    }

    @Override
    public long getBufferingTimeout()
    {
        // 0 is returned when the player is invalid and when the subclass throws. The exception is
        // only logged, while an invalid player also aborts playback.
        long bufferTimeOutDuration = 0;

        if(isValid())
        {
            try
            {
	            bufferTimeOutDuration = handleBufferingTimeoutRequest();
            }
            catch (Exception e)
            {
                CoreManager.aLog().e("Exception requesting buffering timeout due to: " + String.valueOf(e));
            }
        }
        else
        {
            String pluginId = getPluginId();
	        abortPlaybackWithError(new PluginPlayerErrorInfo.Builder(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR).setErrorDescription("Cannot set buffering timeout in a invalid " + pluginId + " player").build());
        }

        return bufferTimeOutDuration;
    }

    @Override
    public void setBufferingTimeout(final long timeout)
    {
        // As with the other setters, the timeout is only queued; handleBufferingTimeoutSetRequest
        // runs later on the worker thread.
        if( isValid())
        {
            Handler handler = getMediaPlayerHandler();
            if(handler == null)
            {
                return;
            }
            handler.post(new PlayerRunnable<BasicAbstractPlayer>(this)
            {
                @Override
                public void execute(BasicAbstractPlayer player) throws Exception
                {
                    player.handleBufferingTimeoutSetRequest(timeout);
                }
            });
        }
        else
        {
            String pluginId = getPluginId();
	        abortPlaybackWithError(new PluginPlayerErrorInfo.Builder(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR).setErrorDescription("Cannot set buffering timeout in a invalid " + pluginId + " player").build());
        }
    }

    @Override
    public void setBitrateThreshold(final int minBitrate, final int maxBitrate)
    {
        String pluginId = getPluginId();

        // Support is checked first, so an unsupported plugin only warns even when the player is
        // invalid.
        if(isBitrateCappingSupported())
        {
            if(isValid())
            {
                Handler handler = getMediaPlayerHandler();
                if(handler == null)
                {
                    return;
                }
                handler.post(new PlayerRunnable<BasicAbstractPlayer> (this)
                {
                    @Override
                    public void execute(BasicAbstractPlayer player) throws Exception
                    {
                        player.handleBitrateCappingSetRequest(minBitrate, maxBitrate);
                    }
                });
            }
            else
            {
                abortPlaybackWithError(new PluginPlayerErrorInfo.Builder(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR).setErrorDescription("Cannot set bitrate in a invalid " + pluginId + " player").build());
            }
        }
        else
        {
            CoreManager.aLog().w("Cannot set bitrate capping for " + pluginId + " as it does not support dynamic bitrate capping");
        }
    }

    @Override
    public void setVolume(final float volume)
    {
        if(isValid())
        {
            Handler handler = getMediaPlayerHandler();
            if(handler == null)
            {
                return;
            }
            handler.post(new PlayerRunnable<BasicAbstractPlayer>(this)
            {
                @Override
                public void execute(BasicAbstractPlayer player) throws Exception
                {
                    player.handleVolumeSetRequest(volume);
                }
            });
        }
        else
        {
            String pluginId = getPluginId();
	        abortPlaybackWithError(new PluginPlayerErrorInfo.Builder(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR).setErrorDescription("Cannot set volume in a invalid " + pluginId + " player").build());
        }
    }

    public BasicAbstractPlayer(Context context, PlaybackItem playbackItem, ViewGroup videoOutputSurfaceContainer)
    {
        // The field initialisers of this class (alive, hdmiPlugReceiver, progressUpdater) run only
        // after this super call returns.
        super(context, playbackItem, videoOutputSurfaceContainer);
    }

    @Override
    public void prepare()
    {
        final String pluginName = getPluginId();
        if(isValid())
        {
	        // The receiver is registered on the caller's thread before the prepare task is queued;
	        // close and abortPlaybackWithError unregister it.
	        hdmiPlugReceiver.registerHdmiPlugBroadcastListener();

            // These values are read here only for the summary logged below.
            MediaPlaybackProperties mediaProperties = mPlaybackItem.getPlaybackItemCore().getMediaPlaybackProperties();
            long initialBufferDuration = mediaProperties.getInitialRequiredBufferDuration();
            long bufferDuration        = mediaProperties.getRequiredBufferDuration();
            long initialBufferTimeout  = mediaProperties.getInitialBufferTimeout();
            long minBufferDuration     = mediaProperties.getMinBufferDuration();
            long maxBufferDuration     = mediaProperties.getMaxBufferDuration();
            long bufferingTimeout      = mediaProperties.getBufferingTimeout();
            int minDesiredBitrate      = mediaProperties.getMinBitrate();
            int maxDesiredBitrate      = mediaProperties.getMaxBitrate();

            // A max bitrate of 0 is logged as Integer.MAX_VALUE.
            if(maxDesiredBitrate == 0)
            {
                maxDesiredBitrate = Integer.MAX_VALUE;
            }

	        //Print the library summary
	        LibraryManager.printSummary();

            CoreManager.aLog().i("-----------Initial information------------");
            CoreManager.aLog().i("  Initial Buffer Duration: " + String.valueOf(initialBufferDuration));
            CoreManager.aLog().i("          Buffer Duration: " + String.valueOf(bufferDuration));
            CoreManager.aLog().i("      Min Buffer Duration: " + String.valueOf(minBufferDuration));
            CoreManager.aLog().i("      Max Buffer Duration: " + String.valueOf(maxBufferDuration));
            CoreManager.aLog().i("          Initial Timeout: " + String.valueOf(initialBufferTimeout));
            CoreManager.aLog().i("                  Timeout: " + String.valueOf(bufferingTimeout));
            CoreManager.aLog().i("              Min Bitrate: " + String.valueOf(minDesiredBitrate));
            CoreManager.aLog().i("              Max Bitrate: " + String.valueOf(maxDesiredBitrate));
            CoreManager.aLog().i("------------------------------------------");

            Handler handler = getMediaPlayerHandler();
            if(handler == null)
            {
                return;
            }
            handler.post(new PlayerRunnable<BasicAbstractPlayer> (this)
            {

                @Override
                public void execute(BasicAbstractPlayer player) throws Exception
                {
                    // The state is read again on the worker thread because another thread may have
                    // changed it, for example through close, between the isValid check and this
                    // task running.
                    State state  = player.getState();

                    if(state == State.NOT_RUNNING)
                    {
                        player.handlePrepareRequest();
                    }
                    else
                    {
                        // The exception leaves the worker task; the handler created in
                        // getMediaPlayerHandler carries an exception handler that aborts playback.
                        throw new IllegalStateException(pluginName + " cannot start preparing in state " + state);
                    }
                }
            });
        }
        else
        {
            abortPlaybackWithError(new PluginPlayerErrorInfo.Builder(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR).setErrorDescription("Cannot prepare a invalid " + pluginName + " player").build());
        }
    }

    @Override
    public void play()
    {
        if(isValid())
        {
            Handler handler = getMediaPlayerHandler();
            if(handler == null)
            {
                return;
            }
            handler.post(new PlayerRunnable<BasicAbstractPlayer> (this)
            {
                @Override
                public void execute(BasicAbstractPlayer player) throws Exception
                {
                    State state = player.getState();

                    // FINISHED is accepted, so play after completion calls handlePlayRequest
                    // again; a STARTED player only logs.
                    if(state == State.PAUSED || state == State.PREPARED || state == State.FINISHED)
                    {
                        player.handlePlayRequest();
                    }
                    else
                    {
                        CoreManager.aLog().w("Cannot start playback in state " + state);
                    }
                }
            });
        }
        else
        {
            String pluginId = getPluginId();
	        abortPlaybackWithError(new PluginPlayerErrorInfo.Builder(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR).setErrorDescription("Cannot play a invalid " + pluginId + " player").build());
        }
    }

    @Override
    public void pause()
    {
        if(isValid())
        {
            Handler handler = getMediaPlayerHandler();
            if(handler == null)
            {
                return;
            }
            handler.post(new PlayerRunnable<BasicAbstractPlayer> (this)
            {
                @Override
                public void execute(BasicAbstractPlayer player) throws Exception
                {
                    State state = player.getState();
                    if(state == State.STARTED)
                    {
                        player.handlePauseRequest();
                    }
                    else
                    {
                        CoreManager.aLog().w("Cannot pause playback in state " + state);
                    }
                }
            });
        }
        else
        {
            String pluginId = getPluginId();
	        abortPlaybackWithError(new PluginPlayerErrorInfo.Builder(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR).setErrorDescription("Cannot pause a invalid " + pluginId + " player").build());
        }
    }

    @Override
    public void seek(final long timeOffset, final long wallClockTime, final long programDateTime)
    {
        if(isValid())
        {
            Handler handler = getMediaPlayerHandler();
            if(handler == null)
            {
                return;
            }
            handler.post(new PlayerRunnable<BasicAbstractPlayer> (this)
            {
                @Override
                public void execute(BasicAbstractPlayer player) throws Exception
                {
                    State state = player.getState();
                    // Any state outside these four, such as PREPARING, makes the seek task throw,
                    // which ends in abortPlaybackWithError.
                    if(state == State.PREPARED || state == State.STARTED || state == State.PAUSED || state == State.FINISHED)
                    {
                        player.handleSeekRequest(timeOffset, wallClockTime, programDateTime);
                    }
                    else
                    {
                        throw new IllegalStateException("Cannot seek in state " + state);
                    }
                }
            });
        }
        else
        {
            String pluginId = getPluginId();
	        abortPlaybackWithError(new PluginPlayerErrorInfo.Builder(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR).setErrorDescription("Cannot seek a invalid " + pluginId + " player").build());
        }
    }

    @Override
    public void close()
    {
	    // The receiver is unregistered in every state, including CLOSED, before the state is
	    // examined.
	    hdmiPlugReceiver.unregisterHdmiPlugBroadcastListener();

        State state = getState();

        // CLOSED and CLOSING only log. PREPARING depends on canInterruptPreparing. The remaining
        // states go straight to shutdown.
        switch (state)
        {
            case CLOSED:
            {
                CoreManager.aLog().w("Closing player " + this + " that is already closed");
                break;
            }

            case CLOSING:
            {
                CoreManager.aLog().w("Closing player " + this + " this is already in closing state");
                break;
            }

            case PREPARING:
            {
                // some players may allow interrupting the preparation phase and can continue with this shutdown
                if(!canInterruptPreparing())
                {
                    //The preparation cannot be interrupted, transition to the closing state
                    CoreManager.aLog().i("Closing player " + this + " while preparing... need to wait");
                    // Only the state changes here; completePrepareRequest later sees CLOSING and
                    // calls handlePlayerShutdownRequest itself.
                    setState(State.CLOSING);
                    break;
                }

                // There is no break, so execution falls through into the shutdown case below.
                CoreManager.aLog().i("Closing player " + this + " while preparing... player can handle it, continue...");
            }

            case FINISHED:
            case PREPARED:
            case PAUSED:
            case STARTED:
            case NOT_RUNNING:
            {
                CoreManager.aLog().i("Closing player " + this + " in state: " + state);

                // CLOSING is set before the subclass is called, so isValid is already false and
                // new requests are refused while shutdown runs.
                setState(State.CLOSING);

                handlePlayerShutdownRequest();

                break;
            }
        }
    }

    @Override
    public void abortPlaybackWithError(PluginPlayerErrorInfo errorInfo)
    {
        // The receiver, progress loop and buffering timer are stopped before the state check, so
        // they stop even when the player is already closing.
        hdmiPlugReceiver.unregisterHdmiPlugBroadcastListener();
        stopPlaybackProgressReporter();
        stopBufferingTimer();

        State state = getState();

        switch (state)
        {
            case CLOSED:
            case CLOSING:
            {
                CoreManager.aLog().w("Aborting Player " + this + " due to " + errorInfo + " while in closing state -- ignoring - continue closing");
                break;
            }

            case FINISHED:
            case PREPARED:
            case PAUSED:
            case STARTED:
            case NOT_RUNNING:
            case PREPARING:
            {
                CoreManager.aLog().e("Aborting Player " + this + " in state " + state + " due to " + errorInfo);

                // Listeners receive onFailed before the state moves to CLOSING and before the
                // subclass shutdown starts.
                mListeners.onFailed(errorInfo);

                setState(State.CLOSING);

                handlePlayerShutdownRequest();

                break;
            }
        }
    }

	/**
	 * Empty by default; subclasses may override it.
	 */
	protected void handleHdmiAudioPlug(boolean isPlugged)
    {
    }

    /**
     * Completion counterpart of handlePrepareRequest; the state change is queued behind any
     * requests already posted to the worker handler.
     */
    protected void completePrepareRequest()
    {
	    final String pluginId = getPluginId();
	    //Change the state on the media player handler so that state changes happen on one thread at a time
	    Handler handler = getMediaPlayerHandler();
	    if(handler == null)
	    {
		    return;
	    }
	    handler.post(new PlayerRunnable<BasicAbstractPlayer>(this)
	    {
		    @Override
		    public void execute(BasicAbstractPlayer player) throws Exception
		    {
			    CoreManager.aLog().i("Preparing Player " + pluginId + " Complete... Waiting for full buffer");

			    //The preparation may complete after the player was aborted or closed
			    if(player.getState() == State.CLOSING)
			    {
				    CoreManager.aLog().i("Preparing Player " + pluginId + " is complete... But detected closing state - aborting playback");

				    // Progress is stopped first, so the loop cannot reschedule itself on a player
				    // that is shutting down.
				    player.stopPlaybackProgressReporter();

				    player.handlePlayerShutdownRequest();
			    }
			    else
			    {
				    //Transition to the PREPARED state and mark the buffer as ACTIVE (filling)
				    player.setBufferState(BufferState.ACTIVE);
				    player.setState(State.PREPARED);
			    }

			    // Runs in both branches, so a buffering timeout started during preparation cannot
			    // fire after preparation ends.
			    player.stopBufferingTimer();
		    }
	    });
    }

    /**
     * The timers stop at once on the caller's thread; clearing the handler and moving to CLOSED
     * happen later on the shared no-wait pool.
     */
    protected void completeShutdown()
    {
	    final String pluginId = getPluginId();
        stopBufferingTimer();
        stopPlaybackProgressReporter();

        //The shutdown runs on the NoWaitThreadPool rather than the worker handler, so the playerHandler is checked before each use
        CoreManager.aCore().getNoWaitThreadPool().post(new PlayerRunnable<BasicAbstractPlayer>(this)
        {
            @Override
            public void execute(BasicAbstractPlayer player) throws Exception
            {
                // Locking the player uses the same monitor as the synchronized
                // getMediaPlayerHandler, so no caller can create a new handler between clearing
                // alive and nulling the field.
                synchronized (player)
                {
                if (player.playerHandler != null) // The handler is already gone if a previous shutdown completed
                {
	                //Ensure that all future access will be denied on this player
	                player.alive.set(false);

	                //Prevent any remaining messages to be processed
	                player.playerHandler.removeCallbacksAndMessages(null);
	                // After the looper quits, further posts to that handler are refused by the
	                // platform, which ends the worker thread's loop.
	                player.playerHandler.getLooper().quit();

	                //Make our handler null for future access
	                player.playerHandler = null;
                }
                }
                try
                {
	                // This runs outside the lock and inside try, so a failing state change is only
	                // logged and the completion message is still written.
	                player.setState(State.CLOSED);
                }
                catch(Exception e)
                {
	                CoreManager.aLog().e("Exception transitioning to closed state due to " + String.valueOf(e));
                }
                CoreManager.aLog().i("Completed Player " + pluginId + " Shutdown...");
            }
        });
    }

    /**
     * Completion counterpart for natural end of media, queued on the worker handler like
     * completePrepareRequest.
     */
    protected void completePlayback()
    {
	    //Change the state on the media player handler so that state changes happen on one thread at a time
	    Handler handler = getMediaPlayerHandler();
	    if(handler == null)
	    {
		    return;
	    }
	    handler.post(new PlayerRunnable<BasicAbstractPlayer>(this)
	    {
		    @Override
		    public void execute(BasicAbstractPlayer player) throws Exception
		    {
			    player.stopPlaybackProgressReporter();
			    player.stopBufferingTimer();

			    // In FINISHED, getDuration still answers while getCurrentTime and
			    // getBufferedDuration report unknown.
			    player.setState(State.FINISHED);

			    //Reset the cached position and duration so a replay of this item starts from the beginning
			    player.cachedCurrentPosition = 0;
			    player.cachedDuration        = 0;

			    // The listener is told after the cached values are reset, so it reads 0 for both
			    // through the getters.
			    player.mListeners.onFinished(PlayerInterface.StopReason.COMPLETE);
		    }
	    });
    }

    protected void reportMinorPlaybackError(PlaybackMinorError.Builder type)
    {
        // The domain is set on the caller's builder, so that builder is changed before it is
        // built.
        type.setDomain(getPluginId());

        PlaybackMinorError minorError = type.build();

        if(mListeners != null)
        {
            mListeners.onMinorError(minorError);
        }
        else
        {
            CoreManager.aLog().w("Minor playback error:\n" + minorError.toString());
        }
    }

    //The playerHandler is used by plugin players to process incoming requests
    private Handler playerHandler = null;
    /**
     * Starts true and is set false only in completeShutdown, and it is never set back, so a
     * shut-down instance cannot get a new handler.
     */
    private final AtomicBoolean alive = new AtomicBoolean(true);

	/**
	 * Creates the worker handler on first use and returns the same one afterwards, until shutdown;
	 * returns null once the player is no longer alive.
	 */
	protected synchronized @Nullable Handler getMediaPlayerHandler()
    {
    	//Prevent recreation after being shutdown
    	if(!alive.get())
	    {
		    CoreManager.aLog().w("Attempting to get media handler on dead player");
		    return null;
	    }
	    else
	    {
		    if (playerHandler == null)
		    {
			    // The thread name is the subclass's simple name plus the instance hash, for
			    // example "ExamplePlayer-123456".
			    playerHandler = CoreManager.aCore().newWorkerHandler(getClass()
			            .getSimpleName() + "-" + hashCode(), new BasicAbstractPlayerExceptionHandler(this));
		    }

		    return playerHandler;
	    }
    }

    /**
     * Passed to newWorkerHandler as that handler's exception handler; handle turns any throwable
     * it receives into an abort carrying a general unknown error.
     */
    private static class BasicAbstractPlayerExceptionHandler extends ExceptionHandler<BasicAbstractPlayer>
    {
        public BasicAbstractPlayerExceptionHandler(BasicAbstractPlayer player)
        {
            super(player);
        }

        @Override
        public void handle(BasicAbstractPlayer target, Throwable exception)
        {
            // The original throwable is kept on the error info so the abort report keeps its
            // cause.
            target.abortPlaybackWithError(new NativePlayerErrorInfo.Builder(NativePlayerErrorCode.GENERAL_UNKNOWN_ERROR)
            .setErrorDescription("Uncaught exception was detected inside " + target.getPluginId() + ". Player will be aborted.").setException(exception).build(PluginPlayerErrorCode.PLUGIN_PLAYER_UNKNOWN_ERROR, "Unexpected exception occurred inside Plugin Player"));
        }
    }

    /**
     * This is the shared UI handler from the core, not the per-player worker handler.
     */
    protected Handler getUiHandler()
    {
        return CoreManager.aCore().getUiHandler();
    }

    /**
     * Both conditions are required. After close or abort the state makes the player invalid, and
     * after completeShutdown the alive flag does too.
     */
    protected boolean isValid()
    {
        boolean isValidPlayer = false;
        State state = getState();
    	if(alive.get() && !(state == State.CLOSING || state == State.CLOSED))
	    {
	    	isValidPlayer = true;
	    }
	    return isValidPlayer;
    }

    /**
     * Holds the single pending buffering timeout; it is read and written only under the player's
     * monitor.
     */
    private Future bufferingTimer = null;
    /**
     * Does nothing unless the buffer is EMPTY. Starting again replaces any earlier timer, so at
     * most one timeout is pending.
     */
    protected synchronized void startBufferingTimer(final long bufferingTimeout)
    {
        // Only start when the buffer is actually empty (and we are in buffering state)
        if(getBufferState() == BufferState.EMPTY)
        {
            CoreManager.aLog().d("[buffer] start buffer timer");

            //Don't start a second timer
            stopBufferingTimer();

            // A one-element array is used because the Future exists only after schedule returns,
            // yet the task must compare against it. The task clears the field only if it still
            // holds this timer and not a newer one.
            final Future[] scheduled = new Future[1];

            bufferingTimer = CoreManager.aCore().getScheduledThreadPool().schedule(new PlayerRunnable<BasicAbstractPlayer>(this)
            {
                @Override
                public void execute(BasicAbstractPlayer player) throws Exception
                {
                    BufferState bufferState = player.getBufferState();

                    CoreManager.aLog().d("[buffer] buffer timeout in state: " + bufferState.name());

                    // If the buffer left EMPTY before the timeout, for example when
                    // completePrepareRequest set it ACTIVE, the timer does nothing.
                    if(bufferState == BufferState.EMPTY) // Buffer did not actually fill up...
                    {
	                    player.abortPlaybackWithError(new PluginPlayerErrorInfo.Builder(PluginPlayerErrorCode.PLUGIN_PLAYER_BUFFER_EXHAUSTED).setErrorDescription("Plugin Player detected buffer time out.").build());
                    }

                   synchronized (player)
                   {
                       if (player.bufferingTimer == scheduled[0])
                       {
                           player.bufferingTimer = null;
                       }
                   }
                }
            }, bufferingTimeout, TimeUnit.MILLISECONDS);
            // This assignment happens while this method still holds the monitor, so the task's
            // synchronized block cannot compare before it is set.
            scheduled[0] = bufferingTimer;
        }
    }

    protected synchronized void stopBufferingTimer()
    {
        if (bufferingTimer != null)
        {
            CoreManager.aLog().d("[buffer] stop buffer timer");
            // cancel(true) also interrupts the timeout task if it is already running.
            bufferingTimer.cancel(true);
            bufferingTimer = null;
        }
    }

    /**
     * Guarded by the player's monitor in the synchronized methods. Cleared when the player turns
     * invalid, which ends the loop.
     */
    private boolean progressReporting = false;

    /**
     * A second call while reporting is active returns at once, so only one update chain runs.
     */
    protected synchronized void startPlaybackProgressReporter()
    {
        if(progressReporting)
        {
            return;
        }
        CoreManager.aLog().d("Starting Playback Progress Reporting");
        progressReporting = true;
        scheduleProgressUpdate();
    }

    /**
     * Only the flag is cleared. An update already posted still runs once, and
     * scheduleProgressUpdate then ends the loop.
     */
    protected synchronized void stopPlaybackProgressReporter()
    {
        CoreManager.aLog().d("Stopping Playback Progress Reporting");

        if(progressReporting)
        {
            progressReporting = false;
        }
    }

    /**
     * The last position and duration given to listeners; completePlayback resets both to 0.
     */
    private long cachedCurrentPosition = 0;
    private long cachedDuration = 0;

    protected long getCachedCurrentPosition()
    {
        return cachedCurrentPosition;
    }

    protected long getCachedDuration()
    {
        return cachedDuration;
    }

    /**
     * Posts the next progress tick on the worker handler. While STARTED, the delay aims each tick
     * at the next whole second of media time.
     */
    private synchronized void scheduleProgressUpdate()
    {
        if(!progressReporting)
        {
            CoreManager.aLog().d("Playback Progress updates stopped");
            return;
        }

        if(!isValid())
        {
            CoreManager.aLog().d("Playback Progress cannot continue on invalid player");

            progressReporting = false;
            return;
        }

        // Outside STARTED, such as PAUSED or PREPARED, ticks come every 1000 ms without alignment.
        long millsDelay = 1000; //By default, update every second

        if(getState() == State.STARTED)
        {
            final long UPDATE_PERIOD = 1000;
            final long MIN_DELAY = 200;

            long currentTime = getCurrentTime();

            long surplus = currentTime % UPDATE_PERIOD;

            // Example: at 12850 ms the surplus is 850 and the delay 150, which is below MIN_DELAY,
            // so it becomes 1150 and lands on 14000. At 12300 ms the delay is 700 and lands on
            // 13000.
            millsDelay = UPDATE_PERIOD - surplus;

            // If the next full second is too close, wait for the one after it
            if(millsDelay < MIN_DELAY)
            {
                millsDelay += UPDATE_PERIOD;
            }
        }

        Handler handler = getMediaPlayerHandler();
        if(handler != null)
        {
            // Removing before posting keeps at most one pending progressUpdater even when start
            // and the update chain overlap.
            handler.removeCallbacks(progressUpdater);
            handler.postDelayed(progressUpdater, millsDelay);
        }
    }

    /**
     * Created with the player and reused for every register and unregister call, so unregister
     * removes the same receiver that prepare registered.
     */
    private final HdmiAudioPlugBroadcastReceiver hdmiPlugReceiver = new HdmiAudioPlugBroadcastReceiver(this);

    //This class is not static as it needs access to the context
    private class HdmiAudioPlugBroadcastReceiver extends BroadcastReceiver
    {
        private final WeakReference<BasicAbstractPlayer> playerRef;

        public HdmiAudioPlugBroadcastReceiver(BasicAbstractPlayer player)
        {
            playerRef = new WeakReference<BasicAbstractPlayer>(player);
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(intent.getAction().equals(AudioManager.ACTION_HDMI_AUDIO_PLUG))
            {
                // The sticky broadcast delivered at registration describes the existing plug
                // state; skipping it means only changes after prepare are reported.
                if (!isInitialStickyBroadcast())
                {
                    BasicAbstractPlayer player = playerRef.get();
                    if(player == null)
                    {
                        CoreManager.aLog().w("Reference is null");
                    }
                    else
                    {
                        // -1 is the value when the extra is missing; it matches neither case and
                        // is ignored.
                        int extra = intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, -1);
                        switch (extra)
                        {
                            case 1:
                            {
                                CoreManager.aLog().w("HDMI cable is plugged");
                                player.mListeners.onHDMIPlugStateChanged(true);
                                break;
                            }

                            case 0:
                            {
                                CoreManager.aLog().w("HDMI cable is unplugged");
                                player.mListeners.onHDMIPlugStateChanged(false);
                                break;
                            }
                        }
                    }
                }
            }
        }

        public void registerHdmiPlugBroadcastListener()
        {
            // Registration only happens on API 21 and above; older devices get no HDMI events.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                mContext.registerReceiver(this, new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG));
            }
        }

        public void unregisterHdmiPlugBroadcastListener()
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                try
                {
                    // The platform throws if this receiver is not registered, for example when
                    // close follows abort; the catch turns that into a log line.
                    mContext.unregisterReceiver(this);
                }
                catch (Exception e)
                {
                    CoreManager.aLog().i("Exception unregister HdmiPlugBroadcastListener: " + String.valueOf(e));
                }
            }
        }
    }

    // Immediate Playback Progress Update runnable
    private final static class ProgressUpdateRunnable implements Runnable
    {
        /**
         * Holds the player weakly; if the player has been collected, run logs and returns.
         */
        @NonNull
        private final WeakReference<BasicAbstractPlayer> playerRef;

        private ProgressUpdateRunnable(@NonNull BasicAbstractPlayer player)
        {
            playerRef = new WeakReference<BasicAbstractPlayer>(player);
        }

        @Override
        public final void run()
        {
            BasicAbstractPlayer player = playerRef.get();

            if(player == null)
            {
                CoreManager.aLog().w("BasicAbstractPlayer reference is null");
                return;
            }

	        // Stops the loop for a closed or dead player without posting again.
	        if(!player.isValid())
            {
                player.progressReporting = false;

                CoreManager.aLog().w("Aborting playback progress updating on an invalid player");
                return;
            }

            player.updatePlaybackProgress();
        }
    }

    /**
     * Reads position and duration, filters updates while a seek settles, notifies listeners and
     * always schedules the next tick.
     */
    private void updatePlaybackProgress()
    {
        if(!isValid())
        {
            progressReporting = false;

            CoreManager.aLog().w("Aborting playback progress updating on a invalid player");
            return;
        }

        long currentTime = getCurrentTime();
        long duration = getDuration();

        // Positions of 0 or below, including the Long.MIN_VALUE "unknown", are not reported, but
        // the loop still reschedules.
        if(currentTime > 0)
        {
            // Some players report a duration smaller than the time played
            if(currentTime > duration && duration != -1)
            {
                CoreManager.aLog().w("Duration is smaller then time played - updating duration from: " + duration + " to " + currentTime);
                duration = currentTime;
            }

            //While seeking, skip position updates until two consecutive updates are close to each other
            if(getSeekingState() == SeekingState.ACTIVE)
            {
                //Allow 10% over the one second update period, scaled by the playback rate
                long maxSeekingSkipDelta = (long) (getPlaybackRate() * 1100L);

                // Example at rate 1.0 the tolerance is 1100 ms. With a base of 5000, a reading of
                // 5900 ends the seek, while 9000 is skipped and becomes the new base.
                if(seekBaseTime == -1 //Allow the first time update after seeking to be delivered without verification!
                || (Math.abs(currentTime - seekBaseTime) > maxSeekingSkipDelta))
                {
                    CoreManager.aLog().d("Skipping time update: " + currentTime + " duration " + duration + " due to seeking");
                    //record this time as the base for the next comparison
                    seekBaseTime = currentTime;
                }
                else
                {
                    CoreManager.aLog().d("Seeking Complete for the time update: " + currentTime + " duration " + duration + " delta " + (currentTime - seekBaseTime));
                    setSeekingState(SeekingState.NONE);
                    seekBaseTime = -1;
                    cacheCurrentPositionAndDuration(currentTime, duration);
                    mListeners.onPlaybackProgressChanged(cachedCurrentPosition, cachedDuration);
                }
            }
            else // We are not in a seeking state
            {
                cacheCurrentPositionAndDuration(currentTime, duration);
                mListeners.onPlaybackProgressChanged(cachedCurrentPosition, cachedDuration);
            }
        }

        // Keep going till players are aborted
        scheduleProgressUpdate();
    }

    /**
     * Subclasses may call this to seed the values returned by the cached getters.
     */
    protected void cacheCurrentPositionAndDuration(long currentTime, long duration)
    {
        cachedCurrentPosition = currentTime;
        cachedDuration = duration;
    }

    /**
     * One instance is kept so that removeCallbacks in scheduleProgressUpdate can find and replace
     * the pending post.
     */
    private final @NonNull ProgressUpdateRunnable progressUpdater = new ProgressUpdateRunnable(this);

    //Base time of the position updates skipped while seeking, -1 when none
    private long seekBaseTime = -1;

    /**
     * Default does nothing.
     */
    @Override
    public void setAudioTrackByLanguage(String language) {

    }

    @Override
    public String getSelectedAudioTrackLanguage() {

        // The default returns null.
        return null;
    }

    @Override
    public List<String> getAudioTrackLanguages() {

        // The default returns null, not an empty list.
        return null;
    }

}
