package com.ixletor.vstb.plugin.media.player.v4;

import static com.ixletor.core.config.exposed.CoreManager.aLog;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.ixletor.vstb.exposed.player.v4.info.definition.BufferedRange;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackOutputPolicy;
import com.ixletor.vstb.exposed.player.v4.info.definition.VideoScalingMode;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;
import com.ixletor.vstb.exposed.player.v4.info.track.AudioTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.ClosedCaptionTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.EnumSet;
import java.util.List;

/**
 * Base class for plugin players.
 * <br/>Keeps track of the player, buffer and seek states and forwards their changes to the
 * registered {@link PlayerInterfaceListener}s through the {@link PlayerInterfaceListenerModel}.
 */
public abstract class PlayerInterface {

  /*
   * "Unknown" is represented by a value of -9223372036854775808
   */
  public static final long PLAYBACK_UNKNOWN_TIME = -9223372036854775808L;
  /**
   * Equals Long.MAX_VALUE, just as the unknown value above equals Long.MIN_VALUE, so adding any
   * positive offset to either one overflows.
   */
  public static final long PLAYBACK_MAX_TIME = 9223372036854775807L;
  public static final int PLAYBACK_ZERO_TIME = 0;
  /*
   * Volume levels
   */
  public static final float VOLUME_MUTED = 0f;
  /**
   * Neither the muted nor the normal level, so a failed attempt to set this volume leaves the
   * stored mute flag unchanged in handleSetVolumeException.
   */
  public static final float VOLUME_DUCK = 0.2f;
  public static final float VOLUME_NORMAL = 1f;

  /*
   * Render modes for Graphics Surface
   */
  public static final int RENDER_MODE_UNKNOWN = 0;
  public static final int RENDER_MODE_HARDWARE = 1;
  public static final int RENDER_MODE_SOFTWARE = 2;

  /**
   * With CLASS retention the marker is kept in the class file but cannot be read at runtime, and
   * nothing here limits values to the three RENDER_MODE constants.
   */
  @Retention(RetentionPolicy.CLASS)
  public @interface RenderMode {

  }

  public final Context mContext;
  public final PlayerInterfaceListenerModel mListeners;
  public final PlaybackItem mPlaybackItem;
  protected final ViewGroup mPreparingViewGroup;
  private boolean muted;
  /**
   * The three state fields are volatile so the getters see the latest value from any thread. Each
   * setter's check and its write are still two separate steps.
   */
  private volatile State state;
  private volatile BufferState bufferState;
  private volatile SeekingState seekingState;

  /**
   * Starts in the same NOT_RUNNING, EMPTY and NONE values that setState reapplies on NOT_RUNNING,
   * PREPARING and CLOSED. No event is posted for them.
   */
  public PlayerInterface(Context context, PlaybackItem playbackItem, ViewGroup preparingViewGroup) {
    muted = false;

    mContext = context;
    mPlaybackItem = playbackItem;
    mPreparingViewGroup = preparingViewGroup;

    mListeners = new PlayerInterfaceListenerModel();

    state = State.NOT_RUNNING;
    bufferState = BufferState.EMPTY;
    seekingState = SeekingState.NONE;
  }

  @Override
  public String toString() {
    // identityHashCode keeps this text stable even if a subclass overrides hashCode.
    return getClass().getSimpleName() + '@' + System.identityHashCode(this) + '{' + getState() + '}';
  }

  /**
   * Adds a Listener to the collection of listeners which receive notifications from this player.
   *
   * @param listener Listener to add
   */
  public void addListener(PlayerInterfaceListener listener) {
    aLog().d("Adding PlayerInterfaceListener: " + listener);
    mListeners.addListener(listener);
  }

  /**
   * Removes a Listener from the collection of listeners which receive notifications from this player
   *
   * @param listener Listener to remove
   */
  public void removeListener(PlayerInterfaceListener listener) {
    aLog().d("Removing PlayerInterfaceListener: " + listener);
    mListeners.removeListener(listener);
  }

  /**
   * Retrieves the Playback URL of the current Playback Item.
   *
   * @return The currently used Playback URL
   */
  public String getPlaybackUrl() {
    return mPlaybackItem.getPlaybackItemCore().getPlaybackUrl();
  }

  /**
   * Retrieves the current Playback Item this player is using
   *
   * @return The currently used Playback Item
   */
  public PlaybackItem getPlaybackItem() {
    return mPlaybackItem;
  }

  /**
   * Fetches the Agent context from the active {@link PlaybackItem} object.
   *
   * @return Agent context for the active content.
   */
  public Object getAgentContext() {
    return mPlaybackItem.getPlaybackItemCore().getAgentContext();
  }

  /**
   * Sets the {@link View} which will be used as the subtitle view.
   * Players supporting a subtitle view should override this method.
   *
   * @param viewGroup Where any rendered text will be added to
   */
  public void setSubtitleView(View viewGroup) {
    aLog().d("Please override it, if the player supports subtitle view");
  }

  /*
   * Playback State
   */

  /**
   * Get the current state of the player.
   *
   * @return State
   */
  public State getState() {
    return state;
  }

  /**
   * Get the current Buffer State of the player
   *
   * @return BufferState
   */
  public BufferState getBufferState() {
    return bufferState;
  }

  /**
   * Get the current Seek State of the player
   *
   * @return SeekingState
   */
  public SeekingState getSeekingState() {
    return seekingState;
  }

  /**
   * Update the current state of the player
   *
   * @param state State enumeration
   */
  public void setState(State state) {
    aLog().d("Setting new Player State: " + state);

    // These resets write the fields directly, so listeners get no buffering or seeking event for
    // them. They run before the closing check below, so they still apply when that check then
    // rejects the new state.
    if (state == State.NOT_RUNNING || state == State.PREPARING || state == State.CLOSED) {
      seekingState = SeekingState.NONE;
      bufferState = BufferState.EMPTY;
    }

    // Once CLOSING, only CLOSED is accepted. A second CLOSING is logged and dropped without an
    // event, and any other state throws.
    if (this.state == State.CLOSING && state != State.CLOSED) {
      if (state == State.CLOSING) {
        aLog().w("Attempting to enter closing state twice");
        return;
      } else {
        throw new IllegalStateException("Attempting to change from closing state to " + state);
      }
    }

    // This reads the old state while it is still PREPARED, so the PREPARING guard in
    // setBufferState does not block the update. As a result the buffer event comes before the
    // state event. For example, going from PREPARED to STARTED sends ACTIVE and then STARTED,
    // unless the buffer was already ACTIVE.
    if (this.state == State.PREPARED && state != State.NOT_RUNNING && state != State.PREPARING && state != State.CLOSED) {
      setBufferState(BufferState.ACTIVE);
    }

    this.state = state;
    // CLOSED only adds logging of the current listeners. It changes nothing else.
    if (this.state == State.CLOSED) {
      final List<PlayerInterfaceListener> listeners = mListeners.getListeners();
      aLog().d("Informing Clients of closed state: " + listeners.size());
      for (final PlayerInterfaceListener listener : listeners) {
        aLog().d("\tListener: " + listener);
      }
    }

    // This fires on every accepted call, including a repeat of the current state. Buffer and seek
    // changes, by contrast, are only reported when the value differs.
    mListeners.onStateChanged(this.state);
  }

  /**
   * Sets the current Buffer State
   *
   * @param state BufferState Enum Value
   */
  public void setBufferState(BufferState state) {
    aLog().d("Setting Buffer State to: " + state + " from " + bufferState);

    // While PREPARING, all buffer updates are dropped, so the buffer stays EMPTY as reset on
    // entering PREPARING.
    if (this.state == State.PREPARING) {
      aLog().d("Ignoring Buffer state due invalid player state: " + this.state + " (Proposed Buffer State: " + state + ")");
      return;
    }

    // Setting the same value again posts no event.
    if (this.bufferState != state) {
      this.bufferState = state;
      mListeners.onBufferingStateChanged(this.bufferState);
    }
  }

  /**
   * Sets the current Seek State
   *
   * @param state SeekState Enum Value
   */
  protected void setSeekingState(SeekingState state) {
      /*
       * No state checks required here, as it will get reverted back to NONE upon entering NOT_RUNNING, PREPARING, or CLOSED states.
       */
    aLog().d("Setting Seeking State to: " + state);

    // Setting the same value again posts no event.
    if (state != seekingState) {
      seekingState = state;
      mListeners.onSeekingStateChanged(seekingState);
    }
  }

  /**
   * Determines if the underlying audio is currently muted.
   *
   * @return Player mute state
   */
  public boolean isMuted() {
    return muted;
  }

  /**
   * Sets if the player should be muted.
   *
   * @param muted Player mute state
   */
  public void setMuted(boolean muted) {
    // setVolume runs before the flag is stored. If it throws, the flag keeps its old value and the
    // exception reaches the caller. Calling setVolume directly never changes the flag.
    if (this.muted == muted) {
      return;
    }

    if (muted) {
      setVolume(VOLUME_MUTED);
    } else {
      setVolume(VOLUME_NORMAL);
    }

    this.muted = muted;
  }

  /*
   * Control Operations
   */

  /**
   * Provides a reference to the underlying player object.
   *
   * @return reference to the underlying player object
   */
  public abstract Object getRawPlayer();

  /**
   * Requests for this object to begin preparing.
   * <br/><br/>If this player failed to prepare, then a {@link PlayerInterfaceListener#onFailed(PluginPlayerErrorInfo)}
   * will be called.
   */
  public abstract void prepare();

  /**
   * Requests for this object to start rendering the previously prepared content.
   * <br/><br/>If this player failed to play, then a {@link PlayerInterfaceListener#onFailed(PluginPlayerErrorInfo)}
   * will be called.
   */
  public abstract void play();

  /**
   * Requests for this object to pause the current rendering session.
   * <br/><br/>If the player failed to pause, then a {@link PlayerInterfaceListener#onFailed(PluginPlayerErrorInfo)}
   * will be called.
   */
  public abstract void pause();

  /**
   * Called when a fatal error has occurred, and the player is unable to continue.
   *
   * @param errorInfo Details about the error this player encountered.
   * @see PlayerInterfaceListener#onFailed(PluginPlayerErrorInfo)
   */
  public abstract void abortPlaybackWithError(PluginPlayerErrorInfo errorInfo);

  public abstract void close();

  /**
   * Sets a new Seek time
   *
   * @param position    The new Seek position
   * @param rangeStart  The beginning of the Seekable
   * @param rangeFinish The end position of the seekable range
   *
   * @see PlayerInterfaceListener#onPlaybackProgressChanged(long, long)
   */
  public abstract void seek(long position, long rangeStart, long rangeFinish);

  /**
   * Retrieves the playback rate.
   * The default value is 1 (100%).
   * Slower (less than 1) is below 100%, and faster (more than 1) is greater than 100%
   *
   * @return PlaybackRate
   */
  public abstract float getPlaybackRate();

  /**
   * Sets a new playback rate (speed) for the duration of the playback.
   *
   * @param playbackRate New playback speed
   */
  public abstract void setPlaybackRate(float playbackRate);

  public abstract boolean isPlaybackRateAdjustmentSupported();

  /**
   * Retrieves the current playback time
   *
   * @return Current time
   */
  public abstract long getCurrentTime();

  public abstract long getDuration();

  public abstract List<VideoScalingMode> getSupportedScalingModes();

  public abstract VideoScalingMode getScalingMode();

  public abstract void setScalingMode(VideoScalingMode scalingMode);

  public abstract List<String> getAudioTrackLanguages();

  public abstract void setAudioTrackByLanguage(String language);

  public abstract String getSelectedAudioTrackLanguage();

  public abstract List<AudioTrack> getAvailableAudioTracks();

  public abstract void setAudioTrack(AudioTrack audioTrack);

  public abstract AudioTrack getAudioTrack();

  public abstract List<SubtitleTrack> getAvailableSubtitleTracks();

  public abstract SubtitleTrack getSubtitleTrack();

  public abstract void setSubtitleTrack(SubtitleTrack subtitleTrack);

  public abstract List<ClosedCaptionTrack> getAvailableClosedCaptionTracks();

  public abstract ClosedCaptionTrack getClosedCaptionTrack();

  public abstract void setClosedCaptionTrack(ClosedCaptionTrack closedCaptionTrack);

  public abstract BufferedRange getBufferedDuration();

  public abstract long getBufferingTimeout();

  public abstract void setBufferingTimeout(long timeoutMs);

  public abstract SurfaceHolder getSurfaceHolder();

  /**
   * Requests that the surface that the plugin has currently set to this player to be overwritten
   * with the surface currently held by the SurfaceHolder object.
   * It is the responsibility of anyone using this player interface to handle any exceptions this method may throw
   *
   * @param surfaceHolder The SurfaceHolder object which contains the new surface that should be used by this object
   * @throws UnsupportedOperationException If this player does not allow for changing of surfaces
   */
  public abstract void setSurfaceHolder(SurfaceHolder surfaceHolder) throws UnsupportedOperationException;

  public abstract void setSecureSurface(boolean secure);

  /**
   * Retrieves the View that is being used to render the content.
   *
   * @return Rendering view
   */
  public abstract View getRenderingView();

  /**
   * Represents the render mode used by this player.
   *
   * @return {@link #RENDER_MODE_HARDWARE} or {@link #RENDER_MODE_SOFTWARE} or {@link #RENDER_MODE_UNKNOWN}
   */
  @RenderMode
  public abstract int getRenderMode();

  /**
   * Sets the visibility of the rendering view to either View.VISIBLE, View.INVISIBLE or View.GONE.
   *
   * @param visibility View Constant
   * @see android.view.View#VISIBLE
   * @see android.view.View#INVISIBLE
   * @see android.view.View#GONE
   */
  public abstract void setRenderingViewVisibility(int visibility);

  /*
   * Configuration Options
   */

  /**
   * Adjusts the volume of the player.
   *
   * @param volume Player volume
   */
  public abstract void setVolume(float volume);

  public boolean canInterruptPreparing() {
    return false;
  }

  public abstract boolean isBitrateCappingSupported();

  public abstract void setBitrateThreshold(int minBits, int maxBits);

  public abstract boolean isOutputPolicyManagementSupported();

  /**
   * Returns a collection of {@link PlaybackOutputPolicy} to indicate the currently active policies.
   *
   * @return Policies enabled
   */
  public abstract EnumSet<PlaybackOutputPolicy> getOutputPolicy();

  /**
   * A request for the given policies to be enforced by this player.
   *
   * @param newOutputPolicies All Policies which should be followed by the player
   * @return A Set of policies which were accepted by this player
   */
  public abstract EnumSet<PlaybackOutputPolicy> setOutputPolicy(EnumSet<PlaybackOutputPolicy> newOutputPolicies);

  /**
   * Retrieves a reference to the {@link PlayerVisualTextStyleInterface} associated with this player.
   *
   * @return {@link PlayerVisualTextStyleInterface}.
   */
  public abstract PlayerVisualTextStyleInterface getVisualTextStyleInterface();

  /**
   * @return Information for the variant currently being consumed
   */
  public abstract VariantSessionInformation getCurrentVariantInformation();

  public abstract String getPluginId();

  public abstract void signalInitializationCompleted();

  /**
   * Logs a failure to set the volume and, if the requested volume was the muted or normal level,
   * stores the given mute state.
   *
   * @param volume    Volume that was being set
   * @param isMuted   Mute state to store
   * @param exception Exception
   */
  protected void handleSetVolumeException(float volume, boolean isMuted, Exception exception) {
    aLog().w("Exception occurred while attempting to set the volume to '" + volume + "':\n" + Log.getStackTraceString(exception));

    // This is an exact float comparison against the constants. For example, a failure at
    // VOLUME_DUCK (0.2f) is only logged.
    boolean isValidVolumeControl = (volume == VOLUME_NORMAL || volume == VOLUME_MUTED);
    if (!isValidVolumeControl) {
      return;
    }

    // Writes the flag directly rather than through setMuted, so setVolume is not attempted again.
    this.muted = isMuted;
  }

  /*
   * State and Seek Info
   */

  /**
   * Encapsulates all of the various possible Playback States
   */
  public enum State {
    NOT_RUNNING,
    PREPARING,
    PREPARED,
    STARTED,
    PAUSED,
    FINISHED,
    CLOSING,
    CLOSED
  }

  /**
   * Collection of Buffering States
   */
  public enum BufferState {
    EMPTY,
    ACTIVE,
    FULL
  }

  /**
   * Collection of all Seeking States
   */
  public enum SeekingState {
    NONE,
    ACTIVE
  }

  public enum StopReason {
    COMPLETE
  }
}
