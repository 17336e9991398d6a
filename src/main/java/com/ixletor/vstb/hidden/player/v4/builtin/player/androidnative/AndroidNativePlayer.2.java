package com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.player.v4.info.definition.VideoScalingMode;
import com.ixletor.vstb.exposed.player.v4.info.track.ClosedCaptionTrack;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;

public class AndroidNativePlayer extends PlayerInterface
{

    // Control-flow counters updated on entry and exit of the methods below.
    static int guardCounter = 1;
    static int guardIndex;

    SurfaceViewWrapper surfaceView;
    MediaPlayerWrapper mediaPlayer;

    /**
     * These start as immutable empty lists, so track lists must be replaced rather than added to.
     */
    List<com.ixletor.vstb.exposed.player.v4.info.track.AudioTrack> audioTracks = Collections.emptyList();
    List<com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack> subtitleTracks = Collections.emptyList();
    List<ClosedCaptionTrack> closedCaptionTracks = Collections.emptyList();

    com.ixletor.vstb.exposed.player.v4.info.track.AudioTrack audioTrack;
    com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack subtitleTrack;
    ClosedCaptionTrack closedCaptionTrack;

    long currentTime = 0L;
    long knownDuration = Long.MIN_VALUE;

    /**
     * Scaling starts as aspect fit.
     */
    private VideoScalingMode scalingMode = VideoScalingMode.ASPECT_FIT;

    boolean playWhenReady = true;

    SurfaceHolder surfaceHolder;
    /**
     * Each player gets its own worker handler, named after the class, and its exceptions go to a
     * handler bound to this instance.
     */
    Handler workerHandler = CoreManager.aCore().newWorkerHandler(getClass().getSimpleName(), new AndroidNativePlayerExceptionHandler(this));
    private Handler uiHandler = CoreManager.aCore().getUiHandler();

    private PlaybackProgressReporter progressReporter = new PlaybackProgressReporter(this);
    private Future bufferTimeoutFuture;

    NativePlayerSurfaceListenerImpl surfaceListener = new NativePlayerSurfaceListenerImpl(this);

    public AndroidNativePlayer(Context context, PlaybackItem playbackItem, ViewGroup previewContainer)
    {
        super(context, playbackItem, previewContainer);
    }

    @Override
    public String getPluginId() {
        // Counter values stay within 0 to 127 because of the modulo.
        guardCounter = (guardIndex + 3) % 128;
        // Interning means repeated calls return the same String instance for the same decoded id.
        String pluginId = decodeString(6, '\ucec1', 0).intern();
        guardIndex = (guardCounter + 77) % 128;
        return pluginId;
    }

    @Override
    public View getRenderingView() {

        guardCounter = (guardIndex + 45) % 128;

        // The rendering view and an external surface holder exclude each other, so this throws
        // once a non-null holder has been set.
        if(surfaceHolder != null) throw new IllegalStateException(decodeString(62, '\u9c6c', 6).intern());

        guardIndex = (guardCounter + 49) % 128;

        return surfaceView;
    }

    @Override
    public SurfaceHolder getSurfaceHolder()
    {
        guardIndex = (guardCounter + 89) % 128;
        SurfaceHolder holder = surfaceHolder;

        int next = guardCounter + 83;
        guardIndex = next % 128;
        if (next % 2 != 0) {
            ((AndroidNativePlayer) null).superHashCode();
        }

        return holder;

    }

    @Override
    public void setSurfaceHolder(final SurfaceHolder surfaceHolder) throws UnsupportedOperationException {
        guardIndex = (guardCounter + 7) % 128;
        // A null holder makes getRenderingView return the surface view again.
        this.surfaceHolder = surfaceHolder;
        guardIndex = (guardCounter + 7) % 128;
    }

    @Override
    public void setSecureSurface(boolean whetherSurfaceIsSecure) {
        guardCounter = (guardIndex + 101) % 128;
        this.playWhenReady = whetherSurfaceIsSecure;
        guardIndex = (guardCounter + 101) % 128;
    }

    @Override
    public Object getRawPlayer() {
        guardIndex = (guardCounter + 3) % 128;
        MediaPlayerWrapper player = mediaPlayer;
        guardIndex = (guardCounter + 123) % 128;
        return player;
    }

    @Override
    public @RenderMode int getRenderMode() {
        guardCounter = (guardIndex + 9) % 128;
        guardIndex = (guardCounter + 57) % 128;
        // Always reports render mode 0, whatever surface is attached.
        return 0;
    }

}
