package com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative;

import android.os.Handler;
import android.view.SurfaceHolder;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.player.v4.info.definition.VideoScalingMode;
import com.ixletor.vstb.exposed.player.v4.info.track.AudioTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.ClosedCaptionTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class AndroidNativePlayer extends PlayerInterface {
    /* State used when decoding the character table below */
    static int decodeRound = 1;
    static int decodeState;
    private static long decodeKey = 7239457271195646923L;
    private static char[] decodeTable;

    static {
        try {
            char[] table = new char[1659];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 1659);
            decodeTable = table;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /* Plugin-specific members */
	MediaPlayerWrapper mediaPlayer;
	SurfaceHolder surfaceHolder;
	SurfaceViewWrapper surfaceView;
	long currentTime = 0L;
	long knownDuration = Long.MIN_VALUE;
	SubtitleTrack subtitleTrack;
	ClosedCaptionTrack closedCaptionTrack;
	List<AudioTrack> audioTracks = Collections.emptyList();
	AudioTrack audioTrack;
	List<SubtitleTrack> subtitleTracks = Collections.emptyList();
	List<ClosedCaptionTrack> closedCaptionTracks = Collections.emptyList();

    private Future bufferTimeoutFuture;

	private VideoScalingMode scalingMode = VideoScalingMode.ASPECT_FIT;

	private long progressIntervalMs = 60000L;
	boolean playWhenReady = true;

    /* Major threads used to execute code and listen for events */
	Handler workerHandler = CoreManager.aCore().newWorkerHandler(
			getClass().getSimpleName(), new AndroidNativePlayerExceptionHandler(this));
	private Handler uiHandler = CoreManager.aCore().getUiHandler();
	private final ScheduledThreadPoolExecutor scheduledExecutor = CoreManager.aCore().getScheduledThreadPool();
    private PlaybackProgressReporter progressReporter = new PlaybackProgressReporter(this);

    /* Listeners for the media player and the surface */
	private MediaPlayerListener mediaListener = new MediaPlayerListener(this);
	NativePlayerSurfaceListenerImpl surfaceListener = new NativePlayerSurfaceListenerImpl(this);
}
