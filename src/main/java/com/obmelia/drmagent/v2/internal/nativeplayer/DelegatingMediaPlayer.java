/*
 * Wraps a native player behind the MediaPlayer interface, forwarding most calls to it and routing
 * track, subtitle and lifecycle state through the associated DRMContentImpl. Listeners registered
 * by the app are wrapped so that callbacks carrying a player report this wrapper instead of the
 * inner player. Some wrappers also update content state first: errors stop content playback, and
 * seek completion clears the subtitle tracking that seekTo turned on. The content object and the
 * native player are shared state. release tears both down once under a lock and drops the player
 * reference, after which isPlaying reports false and reset and release return at once.
 */
package com.obmelia.drmagent.v2.internal.nativeplayer;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.obmelia.drmagent.v2.DRMAgentException;
import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.id3.Id3Frame;
import com.obmelia.drmagent.v2.internal.DRMContentImpl;
import com.obmelia.drmagent.v2.internal.Validation;
import com.obmelia.drmagent.v2.mediaplayer.CodecCounters;
import com.obmelia.drmagent.v2.mediaplayer.MediaPlayer;
import com.obmelia.drmagent.v2.subtitles.Subtitle;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class DelegatingMediaPlayer implements MediaPlayer {
	public static String TAG = "DelegatingMediaPlayer";

	/**
	 * Inner player that does the work; release sets it to null, which is how isPlaying detects the
	 * released state.
	 */
	private com.obmelia.drmagent.v2.internal.player.NativePlayer player;
	/**
	 * Serializes release so that only one caller performs the teardown.
	 */
	private Lock lock = new ReentrantLock();
	private DRMContentImpl drmContent;
	
	/**
	 * Set once by release; it is checked without the lock as a fast path and again under it.
	 */
	private boolean released = false;
	
	public DelegatingMediaPlayer(DRMContentImpl drmContentImpl, com.obmelia.drmagent.v2.internal.player.NativePlayer mediaPlayer) {
		Validation.checkParameter("mediaPlayer", mediaPlayer);
		Validation.checkParameter("drmContentImpl", drmContentImpl);
		
		player = mediaPlayer;
		drmContent = drmContentImpl;
		// Installs the internal seek-complete listener even when the app registers none, so
		// subtitle tracking enabled by seekTo is cleared whenever a seek completes.
		setOnSeekCompleteListener(null);
	}
	
	@Override
	public final void updateCodecCounters(CodecCounters codecCounters) {
		Validation.checkParameter("codecCounters", codecCounters);
		player.updateCodecCounters(codecCounters);
	}

	@Override
	public final long getDuration() {
		return player.getDuration();
	}

	@Override
	public final long getCurrentPosition() {
		return player.getCurrentPosition();
	}

	@Override
	public final void pause() throws IllegalStateException {
		player.pause();
	}

	@Override
	public final void start() throws IllegalStateException {
		player.start();
	}

	@Override
	public final void stop() throws IllegalStateException {
		// Any exception from stopping or from the follow-up isPlaying query is swallowed, so
		// callers never see the declared IllegalStateException from this method.
		try {
			player.stop();
			player.isPlaying();
		} catch (Exception e) {
			// failures while stopping are ignored
		}
	}

	@Override
	public final void seekTo(long msec) throws IllegalStateException {
		player.seekTo(msec);
		// Turns subtitle tracking on for the seek; the listener installed by
		// setOnSeekCompleteListener turns it off again through signalSeekOccurred.
		drmContent.setSubtitleTracking(true);
	}

	@Override
	public final void setOnPreparedListener(final OnPreparedListener listener) {
		if(listener != null) {
			// The wrapper passes this delegating player, not the inner one, to the app's callback,
			// so callers get back the instance they hold.
			player.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public final void onPrepared(MediaPlayer mediaPlayer) {
					listener.onPrepared(DelegatingMediaPlayer.this);
				}
			});
		} else {
			player.setOnPreparedListener(null);
		}
	}

	@Override
	public final void setOnErrorListener(final OnErrorListener listener) {
		if(listener != null) {
			player.setOnErrorListener(new OnErrorListener() {
				@Override
				public final boolean onError(MediaPlayer mediaPlayer, OnErrorEventType what, Object extra) {
					// drmContent.stopPlayback runs before the app's listener, and the listener's
					// return value is returned as is.
					drmContent.stopPlayback();
					
					return listener.onError(DelegatingMediaPlayer.this, what, extra);
				}			
			});
		} else {
			player.setOnErrorListener(null);
		}
	}

	@Override
	public final void setOnCompletionListener(final OnCompletionListener listener) {
		if(listener != null) {
			player.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public final void onCompletion(MediaPlayer mediaPlayer) {
					listener.onCompletion(DelegatingMediaPlayer.this);
				}
			});
		} else {
			player.setOnCompletionListener(null);
		}
	}

	@Override
	public final void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
		if(listener != null) {
			player.setOnVideoSizeChangedListener(new OnVideoSizeChangedListener() {
				@Override
				public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
					listener.onVideoSizeChanged(DelegatingMediaPlayer.this, width, height);
				}
			});
		} else {
			player.setOnVideoSizeChangedListener(null);
		}
	}

	@Override
	public final void reset() {
		// Returns at once after release, when there is no player left to reset.
		if(released) {
			return;
		}
		// reset the player on a separate thread while playback is stopped
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					player.reset();
				} catch (Exception e) {
					// failures while resetting are ignored
				}
			}
		});
		// The inner reset runs concurrently with drmContent.stopPlayback on the calling thread.
		// The join makes reset return only after the inner reset finishes, unless the wait is
		// interrupted.
		t.start();
		drmContent.stopPlayback();
		try {
			t.join();
		} catch (InterruptedException e) {
			// interruption while waiting for the reset is ignored
		}
	}

	@Override
	public final void release() {
		// Fast path without the lock. The check is repeated under the lock because another thread
		// may finish releasing in between.
		if(released) {
			return;
		}
		lock.lock();
		try {
			if(released) {
				return;
			}
			// Content playback stops and lifecycle listeners are notified while the inner player
			// still exists; only then is the native player released and the content's player
			// reference cleared.
			drmContent.stopPlayback();
			drmContent.notifyLifecycleListeners();
			player.release();
			drmContent.clearMediaPlayer();
			// With player null, later isPlaying calls return false.
			player=null;
			released=true;
		} finally {
			lock.unlock();
		}
	}

	@Override
	public final int getVideoHeight() {
		return player.getVideoHeight();
	}

	@Override
	public final int getVideoWidth() {
		return player.getVideoWidth();
	}

	@Override
	public final boolean isLooping() {
		return player.isLooping();
	}

	@Override
	public final boolean isPlaying() {
		// After release, player is null, so this reports not playing instead of calling through.
		if(player == null) {
			return false;
		}
		boolean playing;
		try {
			playing = player.isPlaying();
		} catch (IllegalStateException e) {
			playing = false;
		}
		return playing;
	}

	@Override
	public final void prepare() throws IOException, IllegalStateException {
		player.prepare();
	}

	@Override
	public final void prepareAsync() throws IllegalStateException {
		player.prepareAsync();
	}

	@Override
	public final void setSurface(Surface surface) {
		try {
			// The method is looked up on the MediaPlayer interface and invoked reflectively on the
			// inner player. Any failure, including an exception thrown by the call itself,
			// surfaces as a DRMAgentException that carries only a message.
			Method m = MediaPlayer.class.getDeclaredMethod("setSurface", Surface.class);
			m.invoke(player, surface);
		} catch (Exception e) {
			throw new DRMAgentException("Error while calling setSurfaceMethod on the delegated player");
		}
	}

	@Override
	public final void setDisplay(SurfaceHolder sh) {
		try {
			player.setDisplay(sh);
		} catch (IllegalStateException e) {
			// ignored when the player is in a state that does not accept a display
		}
	}

	@Override
	public final List<DRMContent.AudioTrack> getAudioTracks() {
		// Track lists and current tracks are read from the content object, not from the inner
		// player.
		return drmContent.getAudioTracks();
	}

	@Override
	public final List<DRMContent.VideoQualityLevel> getVideoQualityLevels() {
		return drmContent.getVideoQualityLevels();
	}

	@Override
	public final List<DRMContent.SubtitleTrack> getSubtitleTracks() {
		return drmContent.getSubtitleTracks();
	}

	@Override
	public final DRMContent.AudioTrack getAudioTrack() {
		return drmContent.getAudioTrack();
	}

	@Override
	public final void setAudioTrack(DRMContent.AudioTrack audioTrack) {
		// The content records the choice before the player switches tracks; the quality overload
		// below uses the reverse order.
		drmContent.setAudioTrack(audioTrack);
		player.setAudioTrack(audioTrack);
	}

	@Override
	public final void setAudioTrack(DRMContent.AudioTrack audioTrack, DRMContent.AudioQualityLevel quality) {
		player.setAudioTrack(audioTrack, quality);
		drmContent.setAudioTrackWithQuality(audioTrack, quality);
	}

	@Override
	public final DRMContent.SubtitleTrack getSubtitleTrack() {
		return drmContent.getSubtitleTrack();
	}

	@Override
	public final void setSubtitleTrack(DRMContent.SubtitleTrack subtitleTrack) {
		// When the content's own subtitle source is enabled, the inner player is not told about
		// the track. The content records the selection in both cases.
		if(!drmContent.getSubtitleSource().isEnabled()) {
			player.setSubtitleTrack(subtitleTrack);
		}
		drmContent.setSubtitleTrack(subtitleTrack);
	}

	@Override
	public final void setupClosedCaptionTrack(int streamNumber, boolean isServiceNumber) {
		player.setupClosedCaptionTrack(streamNumber, isServiceNumber);
	}

	@Override
	public final void setLooping(boolean looping) {
		player.setLooping(looping);
	}

	@Override
	public final void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
		if(listener != null) {
			player.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
				@Override
				public final void onBufferingUpdate(MediaPlayer mp, int percent) {
					listener.onBufferingUpdate(DelegatingMediaPlayer.this, percent);
				}			
			});
		} else {
			player.setOnBufferingUpdateListener(null);
		}
	}

	@Override
	public final void enableCloseCaptions() {
		drmContent.enableCloseCaptions();
	}

	@Override
	public final void setVideoQualityLevelEvaluator(VideoQualityLevelEvaluator evaluator) {
		player.setVideoQualityLevelEvaluator(evaluator);
	}

	@Override
	public final void setOnInfoListener(final MediaPlayer.OnInfoListener listener) {
		// A null listener clears the inner one; otherwise the wrapper substitutes this player as
		// the callback source.
		player.setOnInfoListener((listener != null) ? new OnInfoListener() {
			@Override
			public final boolean onInfo(MediaPlayer mediaPlayer, OnInfoEventType what, Object extra) {
				return listener.onInfo(DelegatingMediaPlayer.this, what, extra);
			}
		} : null);
	}
	
	@Override
	public final void setId3MetadataListener(final MediaPlayer.Id3MetadataListener listener) {
		// The ID3 wrapper only forwards the frames, since that callback carries no player
		// argument.
		player.setId3MetadataListener((listener != null) ? new MediaPlayer.Id3MetadataListener() {
			@Override
			public final void onId3Metadata(List<Id3Frame> id3Frames) {
				listener.onId3Metadata(id3Frames);
			}
		} : null);
	}

	@Override
	public final Object retrieveMediaPlayer() {
		return player.retrieveMediaPlayer();
	}

	/**
	 * Runs on every seek completion to turn off the subtitle tracking that seekTo enabled.
	 */
	final void signalSeekOccurred() {
		drmContent.setSubtitleTracking(false);
	}

	@Override
	public final void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
		if(listener != null) {
			player.setOnSeekCompleteListener(new OnSeekCompleteListener() {
				@Override
				public final void onSeekComplete(MediaPlayer mediaPlayer) {
					//Signal the DRM Content that it has been seeked
					signalSeekOccurred();
					
					listener.onSeekComplete(DelegatingMediaPlayer.this);
				}
			});
		} else {
			// With no app listener, an internal one still runs so that subtitle tracking is
			// cleared after each seek.
			player.setOnSeekCompleteListener(new OnSeekCompleteListener() {
				@Override
				public final void onSeekComplete(MediaPlayer mediaPlayer) {
					signalSeekOccurred();
				}
			});
		}
	}

	@Override
	public final void setScreenOnWhilePlaying(boolean screenOn) {
		player.setScreenOnWhilePlaying(screenOn);
	}

	@Override
	public final void setVolume(float leftVolume, float rightVolume) {
		player.setVolume(leftVolume, rightVolume);
	}

	@Override
	public final void setWakeMode(Context context, int mode) {
		player.setWakeMode(context, mode);
	}

	@Override
	public final void setVideoScalingMode(int mode) {
		try {
			// Same reflective path as setSurface: the method is looked up on the MediaPlayer
			// interface, invoked on the inner player, and any failure is rethrown as a
			// DRMAgentException.
			Method m = MediaPlayer.class.getDeclaredMethod("setVideoScalingMode", new Class[] {int.class});
			m.invoke(player, mode);
		} catch (Exception e) {
			throw new DRMAgentException("Error while calling setVideoScalingMode on the delegated player");
		}
	}

	@Override
	public final void setAuxEffectSendLevel(float level) {
		try {
			// Reflective like setVideoScalingMode; the float argument is boxed for invoke.
			Method m = MediaPlayer.class.getDeclaredMethod("setAuxEffectSendLevel", new Class[] {float.class});
			m.invoke(player, level);
		} catch (Exception e) {
			throw new DRMAgentException("Error while calling setAuxEffectSendLevel on the delegated player");
		}
	}

	@Override
	public final void setAudioSessionId(int sessionId) throws IllegalArgumentException, IllegalStateException {
		player.setAudioSessionId(sessionId);
	}

	@Override
	public final int getAudioSessionId() {
		return player.getAudioSessionId();
	}

	@Override
	public final void attachAuxEffect(int effectId) {
		player.attachAuxEffect(effectId);
	}

	@Override
	public final void setNextMediaPlayer(MediaPlayer next) {
		player.setNextMediaPlayer(next);
	}

	@Override
	public final void setOnTimedTextListener(final OnTimedTextListener listener) {
		if(listener != null) {
			// The wrapper reports this delegating player with each subtitle.
			player.setOnTimedTextListener(new OnTimedTextListener() {
				@Override
				public final void onSubtitle(MediaPlayer mediaPlayer, Subtitle subtitle) {
					listener.onSubtitle(DelegatingMediaPlayer.this, subtitle);
				}
			});
		} else {
			player.setOnTimedTextListener(null);
		}		
	}

	/**
	 * Hands a subtitle to the inner player's deliverSubtitle; drmContent is not touched here.
	 */
	public final void subtitleAvailable(Subtitle subtitle) {
		player.deliverSubtitle(subtitle);
	}
}
