/*
 * Fans out each player event to every registered listener: PlayerInterface holds one instance as
 * mListeners and calls the listener methods on it as if it were a single listener. Each method
 * wraps the call in an anonymous Runnable that captures its arguments in final parameters and
 * hands it to post from the ListenerModel base class. Only inside run does it fetch getListeners
 * and call the same method on each entry in list order. No method filters, copies or checks its
 * arguments, so every listener receives the same object references, null included.
 */
package com.ixletor.vstb.plugin.media.player.v4;

import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.vstb.exposed.model.media.playlist.MediaPlaylist;
import com.ixletor.vstb.exposed.player.v4.info.definition.BufferedRange;
import com.ixletor.vstb.exposed.player.v4.info.definition.VideoScalingMode;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTagInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.NetworkInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackMinorError;
import com.ixletor.vstb.exposed.player.v4.info.playback.StreamInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;
import com.ixletor.vstb.exposed.player.v4.info.track.AudioTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.ClosedCaptionTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;

/**
 * Forwards player events to all registered {@link PlayerInterfaceListener}s.
 * <br/>Each event is posted as a {@link Runnable} through the {@link ListenerModel},
 * which then calls the matching method on every registered listener.
 */
public class PlayerInterfaceListenerModel extends ListenerModel<PlayerInterfaceListener>
    implements PlayerInterfaceListener {

  /**
   * The same PluginPlayerErrorInfo instance is delivered to every listener in turn; nothing here
   * logs it or changes the player state, which is left to the caller.
   */
  @Override
  public void onFailed(final PluginPlayerErrorInfo errorInfo) {
    // The listener list is read inside run, not here, so the listeners called are those registered
    // at the moment run executes.
    post(new Runnable() {
      @Override
      public void run() {
        // A listener that throws out of its method ends this loop, so listeners after it in the
        // list miss this event.
        for (PlayerInterfaceListener listener : getListeners()) {
          listener.onFailed(errorInfo);
        }
      }
    });
  }

  @Override
  public void onMinorError(final PlaybackMinorError minorError) {
    post(new Runnable() {
      @Override
      public void run() {
        for (PlayerInterfaceListener listener : getListeners()) {
          listener.onMinorError(minorError);
        }
      }
    });
  }

  /**
   * StopReason declares only COMPLETE, so that is the only non-null value listeners can receive
   * here.
   */
  @Override
  public void onFinished(final PlayerInterface.StopReason stopReason) {
    post(new Runnable() {
      @Override
      public void run() {
        for (PlayerInterfaceListener listener : getListeners()) {
          listener.onFinished(stopReason);
        }
      }
    });
  }

  /**
   * PlayerInterface.setState posts this after every accepted transition, even when the new state
   * equals the old one, so listeners can see repeated states; a refused change out of CLOSING
   * returns or throws first and posts nothing.
   */
  @Override
  public void onStateChanged(final PlayerInterface.State state) {
    post(new Runnable() {
      @Override
      public void run() {
        for (PlayerInterfaceListener listener : getListeners()) {
          listener.onStateChanged(state);
        }
      }
    });
  }

  /**
   * setBufferState posts this only on an actual change and never while the player is PREPARING;
   * the reset to EMPTY inside setState assigns the field directly and posts no event here.
   */
  @Override
  public void onBufferingStateChanged(final PlayerInterface.BufferState bufferState) {
    post(new Runnable() {
      @Override
      public void run() {
        for (PlayerInterfaceListener listener : getListeners()) {
          listener.onBufferingStateChanged(bufferState);
        }
      }
    });
  }

  /**
   * As with buffering, setSeekingState posts only on a change, and the reset to NONE inside
   * setState bypasses it, so listeners are not told of that reset.
   */
  @Override
  public void onSeekingStateChanged(final PlayerInterface.SeekingState seekingState) {
    post(new Runnable() {
      @Override
      public void run() {
        for (PlayerInterfaceListener listener : getListeners()) {
          listener.onSeekingStateChanged(seekingState);
        }
      }
    });
  }

  /**
   * The float speed is captured by value, so a later rate change cannot alter what this Runnable
   * delivers.
   */
  @Override
  public void onPlaybackSpeedChanged(final float playbackSpeed) {
    post(new Runnable() {
      @Override
      public void run() {
        for (PlayerInterfaceListener listener : getListeners()) {
          listener.onPlaybackSpeedChanged(playbackSpeed);
        }
      }
    });
  }

  @Override
  public void onScaleModeChanged(final VideoScalingMode scalingMode) {
    post(new Runnable() {
      @Override
      public void run() {
        for (PlayerInterfaceListener listener : getListeners()) {
          listener.onScaleModeChanged(scalingMode);
        }
      }
    });
  }

  /**
   * Both longs are forwarded unchanged, so a player that reports PLAYBACK_UNKNOWN_TIME, which is
   * Long.MIN_VALUE, passes that value straight through and listeners must handle it.
   */
  @Override
  public void onPlaybackProgressChanged(final long currentTime, final long duration) {
    post(new Runnable() {
      @Override
      public void run() {
        for (PlayerInterfaceListener listener : getListeners()) {
          listener.onPlaybackProgressChanged(currentTime, duration);
        }
      }
    });
  }

  @Override
  public void onPlaybackBufferedDurationChanged(final BufferedRange bufferedRange) {
    post(new Runnable() {
      @Override
      public void run() {
        for (PlayerInterfaceListener listener : getListeners()) {
          listener.onPlaybackBufferedDurationChanged(bufferedRange);
        }
      }
    });
  }

  @Override
  public void onAudioTrackChanged(final AudioTrack audioTrack) {
    post(new Runnable() {
      @Override
      public void run() {
        for (PlayerInterfaceListener listener : getListeners()) {
          listener.onAudioTrackChanged(audioTrack);
        }
      }
    });
  }

  @Override
  public void onClosedCaptionTrackChanged(final ClosedCaptionTrack closedCaptionTrack) {
    post(new Runnable() {
      @Override
      public void run() {
        for (PlayerInterfaceListener listener : getListeners()) {
          listener.onClosedCaptionTrackChanged(closedCaptionTrack);
        }
      }
    });
  }

  /**
   * The event carries no data, so the Runnable captures nothing; the tracks themselves are
   * available from the player's getAvailableClosedCaptionTracks.
   */
  @Override
  public void onClosedCaptionTrackAvailable() {
    post(new Runnable() {
      @Override
      public void run() {
        for (PlayerInterfaceListener listener : getListeners()) {
          listener.onClosedCaptionTrackAvailable();
        }
      }
    });
  }

  @Override
  public void onSubtitleTrackChanged(final SubtitleTrack subtitleTrack) {
    post(new Runnable() {
      @Override
      public void run() {
        for (PlayerInterfaceListener listener : getListeners()) {
          listener.onSubtitleTrackChanged(subtitleTrack);
        }
      }
    });
  }

  @Override
  public void onTimedMetaDataAvailable(final MetaTagInformation tagInformation) {
    post(new Runnable() {
      @Override
      public void run() {
        for (PlayerInterfaceListener listener : getListeners()) {
          listener.onTimedMetaDataAvailable(tagInformation);
        }
      }
    });
  }

  @Override
  public void onMediaDescriptorAvailable(final MediaPlaylist descriptor) {
    post(new Runnable() {
      @Override
      public void run() {
        for (PlayerInterfaceListener listener : getListeners()) {
          listener.onMediaDescriptorAvailable(descriptor);
        }
      }
    });
  }

  @Override
  public void onVariantChanged(final VariantSessionInformation variantInformation) {
    post(new Runnable() {
      @Override
      public void run() {
        for (PlayerInterfaceListener listener : getListeners()) {
          listener.onVariantChanged(variantInformation);
        }
      }
    });
  }

  @Override
  public void onNetworkInformationUpdated(final NetworkInformation networkInformation) {
    post(new Runnable() {
      @Override
      public void run() {
        for (PlayerInterfaceListener listener : getListeners()) {
          listener.onNetworkInformationUpdated(networkInformation);
        }
      }
    });
  }

  @Override
  public void onStreamInformationUpdate(final StreamInformation streamInformation) {
    post(new Runnable() {
      @Override
      public void run() {
        for (PlayerInterfaceListener listener : getListeners()) {
          listener.onStreamInformationUpdate(streamInformation);
        }
      }
    });
  }

  /**
   * Both strings are forwarded as received, and the full reply text stays referenced by the
   * Runnable until it runs.
   */
  @Override
  public void onHttpResponse(final String url, final String httpReply) {
    post(new Runnable() {
      @Override
      public void run() {
        for (PlayerInterfaceListener listener : getListeners()) {
          listener.onHttpResponse(url, httpReply);
        }
      }
    });
  }

  /**
   * The plug state is a primitive captured when the event is raised, so each posted Runnable
   * delivers its own value even if the plug state changes again before it runs.
   */
  @Override
  public void onHDMIPlugStateChanged(final boolean pluggedIn) {
    post(new Runnable() {
      @Override
      public void run() {
        for (PlayerInterfaceListener listener : getListeners()) {
          listener.onHDMIPlugStateChanged(pluggedIn);
        }
      }
    });
  }
}
