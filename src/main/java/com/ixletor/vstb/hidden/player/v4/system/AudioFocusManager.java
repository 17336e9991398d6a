package com.ixletor.vstb.hidden.player.v4.system;

import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.NonNull;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.util.SystemServiceUtils;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackMinorError;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackMinorErrorCode;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Requests audio focus, manages state changes, and handles all logic related to {@link PlayerInterface} audio focus
 * ducking/stoppage.
 */
public final class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

    private static final long TEXT_KEY = -2151007465739934123L;
    private static char[] encodedText;

    private final Map<PlaybackController, PlayerInterface> playerInterfaces = new ConcurrentHashMap<>();
    private final AudioFocusManagerListener listener;
    private final AudioManager audioManager;

    static {
        try {
            char[] chars = new char[600];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 600);
            encodedText = chars;
        } catch (Throwable thrown) {
            throw AudioFocusManager.<RuntimeException>rethrowUnchecked(thrown);
        }
    }

    /**
     * Constructor.
     *
     * @param context Application context
     * @param listener The {@link AudioFocusManagerListener} responding to the onAudioFocusChanges originating from this
     * class.
     */
    public AudioFocusManager(Context context, AudioFocusManagerListener listener) {
        this.listener = listener;
        this.audioManager = SystemServiceUtils.getAudioManager(context);
    }

    /**
     * Register the given {@link PlaybackController} and {@link PlayerInterface} so audio focus is appropriately
     * handled.
     *
     * @param controller The {@link PlaybackController} instance
     * @param player The old {@link PlayerInterface} instance
     */
    public final void registerPlayerInterface(PlaybackController controller, PlayerInterface player) {
        if (controller == null) {
            throw new IllegalArgumentException(decodeAudioText(45, '\0', 0).intern());
        }
        if (player == null) {
            throw new IllegalArgumentException(decodeAudioText(44, '\u1239', 45).intern());
        }
        playerInterfaces.put(controller, player);
    }

    /**
     * Removes the specified {@link PlaybackController} and {@link PlayerInterface} from the {@link #playerInterfaces}
     * map.
     *
     * @param controller The {@link PlaybackController} instance
     * @param player The old {@link PlayerInterface} instance
     */
    public final void removePlayerInterface(PlaybackController controller, PlayerInterface player) {
        if (controller == null) {
            CoreManager.aLog().w(decodeAudioText(72, '\u61f9', 89).intern());
        } else if (player == null) {
            CoreManager.aLog().w(decodeAudioText(36, '\ub3e3', 161).intern(), new Object[0]);
        } else {
            playerInterfaces.remove(controller);
        }
    }

    /**
     * Get audio focus for this application.
     *
     * @param controller The currently active playback controller instance requesting audio focus, if any.
     */
    public final void requestAudioFocus(PlaybackController controller) {
        // Request audio focus for play back
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);

        CoreManager.aLog().d(decodeAudioText(32, '\u631d', 197).intern() + result);

        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            String errorMessage = decodeAudioText(38, '\0', 229).intern() + result;
            CoreManager.aLog().w(errorMessage);

            PlaybackMinorError error = new PlaybackMinorError.Builder(
                    PlaybackMinorErrorCode.AUDIOFOCUS_REQUEST_FAILURE)
                    .setDomain(decodeAudioText(23, '\0', 267).intern())
                    .setErrorDescription(errorMessage)
                    .setTimestamp(System.currentTimeMillis())
                    .build();

            listener.onAudioFocusError(controller, error);
        }
    }

    /**
     * Abandon audio focus
     */
    public final void abandonAudioFocus() {
        CoreManager.aLog().d(decodeAudioText(23, '\0', 290).intern());
        int result = audioManager.abandonAudioFocus(this);

        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            CoreManager.aLog().w(decodeAudioText(54, '\0', 313).intern() + result);
        }
    }

    /**
     * The callback method invoked when the state of the device's audio focus changes.
     *
     * @param changeValue A {@link AudioManager} integer indicating the type of change in the audio focus state.
     */
    @Override
    public final void onAudioFocusChange(int changeValue) {
        CoreManager.aLog().d(decodeAudioText(23, '\0', 367).intern() + changeValue);

        for (Map.Entry<PlaybackController, PlayerInterface> entry : playerInterfaces.entrySet()) {
            PlaybackController theOldController = entry.getKey();
            PlayerInterface thePlayer = entry.getValue();

            if (thePlayer == null) {
                CoreManager.aLog().w(decodeAudioText(24, '\0', 390).intern());
                continue;
            }

            // Focus was lost to another app, so a playing player is paused.
            if (changeValue == AudioManager.AUDIOFOCUS_LOSS || changeValue == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                if (thePlayer.getState() == PlayerInterface.State.STARTED) {
                    CoreManager.aLog().d(decodeAudioText(66, '\0', 414).intern());
                    listener.onAudioFocusLoss(theOldController);
                    thePlayer.pause();
                }
            } else if (changeValue == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                if (!thePlayer.isMuted()) {
                    CoreManager.aLog().d(decodeAudioText(39, '\0', 522).intern());
                    thePlayer.setVolume(.2f);
                }
            } else if (changeValue == AudioManager.AUDIOFOCUS_GAIN) {
                resumeIfPaused(theOldController, thePlayer);

                if (!thePlayer.isMuted()) {
                    CoreManager.aLog().d(decodeAudioText(42, '\0', 480).intern());
                    thePlayer.setVolume(1f);
                }
            }
        }
    }

    private void resumeIfPaused(@NonNull PlaybackController oldController, @NonNull PlayerInterface oldPlayer) {
        if (oldPlayer.getState() == PlayerInterface.State.PAUSED) {
            CoreManager.aLog().d(decodeAudioText(39, '\u2d7d', 561).intern());

            listener.onAudioFocusGain(oldController);

            oldPlayer.play();
        }
    }

    // Decodes a slice of the encoded text table.
    private static String decodeAudioText(int length, char key, int offset) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (int) (encodedText[offset + i] ^ i * TEXT_KEY ^ key);
        }
        return new String(chars);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Listener interface for callback responses to changes in audio focus.
     */
    public interface AudioFocusManagerListener {

        /**
         * The audio focus has been lost to a higher priority app.
         *
         * @param oldController The {@link PlaybackController} that had already had control of the audio focus.
         */
        void onAudioFocusLoss(PlaybackController oldController);

        /**
         * The audio focus has been given back to this application.
         *
         * @param oldController The {@link PlaybackController} that has regained control of the audio focus.
         */
        void onAudioFocusGain(PlaybackController oldController);

        /**
         * There was an error in trying to request audio focus.
         *
         * @param oldController The currently active playback controller instance that attempted to have control of the
         * audio focus.
         * @param error A {@link PlaybackMinorError} object containing information about the error.
         */
        void onAudioFocusError(PlaybackController oldController, PlaybackMinorError error);
    }

}
