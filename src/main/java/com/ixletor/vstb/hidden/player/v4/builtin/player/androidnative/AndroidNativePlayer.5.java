package com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.AndroidApiLevelUtils;
import com.ixletor.vstb.core.BlockCipher;
import com.ixletor.vstb.core.CharArrayMixer;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackOutputPolicy;
import com.ixletor.vstb.exposed.player.v4.info.track.ClosedCaptionTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;
import com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative.error.NativePlayerErrorCode;
import com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative.error.NativePlayerErrorInfo;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorCode;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerVisualTextStyleInterface;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Native/OS default implementation of {@link PlayerInterface} for video playback.  The underlying
 * {@link MediaPlayerWrapper} is taken from the playback item's agent context when it provides one,
 * otherwise the default platform implementation is used.
 */
public class AndroidNativePlayer extends PlayerInterface
{
    static int flowState = 1;
    static int flowCounter;
    private static char[] stringTable;

    SurfaceViewWrapper surfaceView;
    SurfaceHolder surfaceHolder;
    MediaPlayerWrapper mediaPlayer;
    private Future bufferTimeoutFuture;
    SubtitleTrack subtitleTrack;
    List<SubtitleTrack> subtitleTracks = Collections.emptyList();
    private long bufferTimeoutMs = 60000L;
    Handler workerHandler = CoreManager.aCore()
            .newWorkerHandler(getClass().getSimpleName(), new AndroidNativePlayerExceptionHandler(this));
    private Handler uiHandler = CoreManager.aCore().getUiHandler();
    private final ScheduledThreadPoolExecutor scheduledExecutor = CoreManager.aCore().getScheduledThreadPool();
    private PlaybackProgressReporter progressReporter = new PlaybackProgressReporter(this);
    private MediaPlayerListener mediaPlayerListener = new MediaPlayerListener(this);

    /**
     * Get the underlying media player related this player instance
     * @return Underlying {@link MediaPlayerWrapper} associated with this instance;  this should never be {@code null}
     * */
    protected MediaPlayerWrapper getMediaPlayerWrapper()
    {
        // if the playback item has a media player as its agent context then use it;
        // otherwise construct the default implementation
        Object agentContext = this.mPlaybackItem.getPlaybackItemCore().getAgentContext();
        if (agentContext != null)
        {
            if (agentContext instanceof MediaPlayerWrapper)
            {
                return (MediaPlayerWrapper) agentContext;
            }
        }

        return new MediaPlayerDefaultImpl();
    }

    final void notifyPlaybackStarted()
    {
        CoreManager.aLog().i(decryptString(18, '\0', 1438).intern() + this + decryptString(12, '\u2cb8', 1456).intern());
        this.progressReporter.start();

        this.uiHandler.post(new PlayerRunnable(this)
        {
            @Override
            public void execute(AndroidNativePlayer player) throws Exception
            {
                player.surfaceView.setVisibility(View.VISIBLE);
            }
        });
    }

    /* private setup and cleanup methods */
    /**
     * Create the task that fails the playback when the buffer stays empty longer than the buffer timeout.
     */
    private synchronized void cancelScheduledWork()
    {
        // If the buffer wasn't empty, then we don't have to do this now
        if (this.getBufferState() != BufferState.EMPTY)
        {
            return;
        }

        CoreManager.aLog().d(decryptString(27, '\u6e9e', 1468).intern());

        this.cancelBufferTimeout();

        // Create a new PlayerRunnable that will check the buffer state and fail as a "buffer has been empty too long" event.
        this.bufferTimeoutFuture = this.scheduledExecutor.schedule(new PlayerRunnable(this) {
            private char maskChar;
            private int maskInt;
            private long mask = -7996335100057082124L;

            @Override
            public void execute(AndroidNativePlayer player) throws Exception
            {
                CoreManager.aLog().d(decrypt('\0', "", "", -1562022037, "").intern());

                // If we're still on an empty buffer, fire an error
                if (player.getBufferState() == BufferState.EMPTY)
                {
                    PluginPlayerErrorInfo errorInfo = new NativePlayerErrorInfo.Builder(NativePlayerErrorCode.GENERAL_UNKNOWN_ERROR)
                            .setErrorDescription(decrypt('\0', "", "", 0, "").intern()).build(
                            PluginPlayerErrorCode.PLUGIN_PLAYER_BUFFER_EXHAUSTED,
                            decrypt('\uaf89', "", "", -1519191020, "").intern());

                    player.mPlayerInterfaceListener.onFailed(errorInfo);
                    player.releasePlayer();
                }
            }

            private String decrypt(char seed, String keyText, String stateText, int offset, String data)
            {
                char[] input = data != null ? data.toCharArray() : null;
                char[] state = stateText != null ? stateText.toCharArray() : null;
                char[] key = (keyText != null ? keyText.toCharArray() : null).clone();
                char[] counter = state.clone();
                key[0] = (char) (seed ^ key[0]);
                counter[2] += (char) offset;
                int length = input.length;
                char[] output = new char[length];
                for (int index = 0; index < length; index++)
                {
                    CharArrayMixer.mix(key, counter, index);
                    output[index] = (char) (input[index] ^ key[(index + 3) % 4] ^ mask ^ maskInt ^ maskChar);
                }
                return new String(output);
            }
        }, this.bufferTimeoutMs, TimeUnit.MILLISECONDS);
    }

    /**
     * Cancel the future playback timeout checker.
     */
    private synchronized void cancelBufferTimeout()
    {
        if (this.bufferTimeoutFuture == null)
        {
            return;
        }

        CoreManager.aLog().d(decryptString(26, '\0', 1495).intern());
        this.bufferTimeoutFuture.cancel(true);
        this.bufferTimeoutFuture = null;
    }

    /**
     * Sets the data source (with basic authorization header when available), registers the listeners and starts
     * preparing the media player.
     */
    static void prepareMediaPlayer(AndroidNativePlayer player) throws Exception
    {
        String basicHttpAuthorizationHeader = player.mPlaybackItem.getPlaybackItemCore().getMediaAuthorizationObject()
                .getBasicHttpAuthorizationHeader();
        if (!TextUtils.isEmpty(basicHttpAuthorizationHeader))
        {
            Map<String, String> headers = new HashMap<>();
            headers.put(decryptString(13, '\0', 1406).intern(),
                    decryptString(6, '\ub5b0', 1419).intern() + basicHttpAuthorizationHeader);
            player.mediaPlayer.getClass().getMethod(decryptString(13, '\ua998', 1425).intern(), Context.class, Uri.class, Map.class)
                    .invoke(player.mediaPlayer, player.mContext, Uri.parse(player.getPlaybackUrl()), headers);
        }
        else
        {
            player.mediaPlayer.setDataSource(player.mContext, Uri.parse(player.getPlaybackUrl()));
        }
        player.mediaPlayer.setOnPreparedListener(player.mediaPlayerListener);
        player.mediaPlayer.setOnVideoSizeChangedListener(player.mediaPlayerListener);
        player.mediaPlayer.setOnBufferingUpdateListener(player.mediaPlayerListener);
        player.mediaPlayer.setOnSeekCompleteListener(player.mediaPlayerListener);
        player.mediaPlayer.setOnCompletionListener(player.mediaPlayerListener);
        player.mediaPlayer.setOnErrorListener(player.mediaPlayerListener);
        player.mediaPlayer.setAudioStreamType(3);
        player.mediaPlayer.prepareAsync();
    }

    /**
     * Whether the player's state allows a track to be selected on the media player.
     */
    static boolean isPlayerActive(AndroidNativePlayer player)
    {
        switch (player.getState().ordinal())
        {
            case 0:
            case 1:
            case 6:
            case 7:
                return false;
            default:
                return true;
        }
    }

    @Override
    public List<SubtitleTrack> getAvailableSubtitleTracks()
    {
        return Collections.unmodifiableList(this.subtitleTracks);
    }

    @Override
    public SubtitleTrack getSubtitleTrack()
    {
        return this.subtitleTrack;
    }

    @Override
    public void setSubtitleTrack(final SubtitleTrack track)
    {
        if (!AndroidApiLevelUtils.isApi16())
        {
            CoreManager.aLog().w(decryptString(77, '\0', 1285).intern());
            return;
        }
        this.workerHandler.post(new PlayerRunnable(this) {
            @Override
            public void execute(AndroidNativePlayer player) throws Exception
            {
                player.mediaPlayer.selectTrack(Integer.valueOf(track.getInternalId()));
                player.subtitleTrack = track;
            }
        });
    }

    @Override
    public void setClosedCaptionTrack(final ClosedCaptionTrack track)
    {
        if (!AndroidApiLevelUtils.isApi21()) {
            CoreManager.aLog().w(decryptString(83, '\ubaec', 1202).intern());
            return;
        }
        this.workerHandler.post(new PlayerRunnable(this) {
            private int[] cipherKey = {};

            @Override
            public void execute(AndroidNativePlayer player) throws Exception
            {
                try
                {
                    if (isPlayerActive(player))
                    {
                        player.mediaPlayer.selectTrack(Integer.valueOf(track.getInternalId()));
                    }
                    player.closedCaptionTrack = track;
                }
                catch (Exception e)
                {
                    CoreManager.aLog().w(decrypt(new int[]{}, 69).intern() + track);
                }
            }

            private String decrypt(int[] data, int length)
            {
                char[] block = new char[4];
                char[] output = new char[data.length << 1];
                int[] key = cipherKey.clone();
                for (int index = 0; index < data.length; index += 2)
                {
                    block[0] = (char) (data[index] >> 16);
                    block[1] = (char) data[index];
                    int next = index + 1;
                    block[2] = (char) (data[next] >> 16);
                    block[3] = (char) data[next];
                    BlockCipher.decrypt(block, key, false);
                    int offset = index << 1;
                    output[offset] = block[0];
                    output[offset + 1] = block[1];
                    output[offset + 2] = block[2];
                    output[offset + 3] = block[3];
                }
                return new String(output, 0, length);
            }
        });
    }

    @Override
    public PlayerVisualTextStyleInterface getVisualTextStyleInterface()
    {
        return null;
    }

    @Override
    public boolean isBitrateCappingSupported()
    {
        return false;
    }

    @Override
    public void setBitrateThreshold(int maxBitrate, int maxHeight)
    {
        CoreManager.aLog().w(decryptString(44, '\ufeaa', 1362).intern());
    }

    @Override
    public boolean isOutputPolicyManagementSupported()
    {
        return false;
    }

    @Override
    public EnumSet<PlaybackOutputPolicy> getOutputPolicy()
    {
        return null;
    }

    @Override
    public EnumSet<PlaybackOutputPolicy> setOutputPolicy(EnumSet<PlaybackOutputPolicy> outputPolicy)
    {
        return null;
    }

    @Override
    public void setRenderingViewVisibility(int visibility)
    {
        if(this.surfaceView != null)
        {
            this.surfaceView.setVisibility(visibility);
        }
    }


}
