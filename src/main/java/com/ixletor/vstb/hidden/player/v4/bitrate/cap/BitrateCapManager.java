/*
 * Caps the upper playback bitrate according to the current network type and a chosen cap level,
 * using per-network caps read from a library runtime parameter. A manager exists only when that
 * parameter is present and parses; on creation it registers a playback listener that holds it
 * weakly. When the player reaches PREPARED, the listener records the stream's own max bitrate as a
 * fallback, applies the cap and starts listening for network changes, which re-apply the cap until
 * playback stops. Changing the level through the public setter also re-applies the cap at once.
 */
package com.ixletor.vstb.hidden.player.v4.bitrate.cap;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.network.NetworkConnectivityListener;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.vstb.core.CharArrayMixer;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.exposed.player.v4.bitrate.cap.BitrateCapConfiguration;
import com.ixletor.vstb.exposed.player.v4.bitrate.cap.BitrateCapConfiguration.Key;
import com.ixletor.vstb.exposed.player.v4.bitrate.cap.BitrateCapLevel;
import com.ixletor.vstb.exposed.player.v4.bitrate.cap.DefinitionNotFoundException;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackStopReason;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackMinorError;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackMinorErrorCode;
import com.ixletor.vstb.hidden.player.v4.PlaybackControllerInternalReference;

import java.lang.ref.WeakReference;

import org.apache.commons.lang3.exception.ExceptionUtils;

/**
 * Bitrate cap managing class. Manages network and state changes, applies bitrate cap, handles failures
 */

public class BitrateCapManager
{
    private static int  decodeKeyInt;
    private static char decodeKeyChar = '\uede0';
    private static long decodeKeyLong;

    /**
     * Source of the current PlaybackController; the controller is looked up again on each use
     * because the reference may yield null.
     */
    @NonNull private final PlaybackControllerInternalReference playbackReference;
    /**
     * Parsed caps, queried by network key and cap level in resolveBitrateCap.
     */
    @NonNull private final BitrateCapConfiguration             configuration;

    /**
     * Level used for every lookup; it starts at HIGH until setBitrateCapLevel replaces it.
     */
    @NonNull private BitrateCapLevel bitrateCapLevel = BitrateCapLevel.HIGH;
    /**
     * Fallback cap used when the configuration has no definition for the key and level. It stays
     * Integer.MAX_VALUE, which leaves the upper bound open, until a PREPARED state copies the
     * player's own max bitrate here.
     */
    private          int             maxBitrate      = Integer.MAX_VALUE;

    @Nullable
    public static BitrateCapManager newInstance(@NonNull PlaybackControllerInternalReference controllerReference)
    {
        // Stays null when the runtime parameter is absent or fails to parse, so callers must
        // handle a null result.
        BitrateCapManager manager     = null;
        Object            capsRawData = LibraryManager.getInstance().getConfiguration().getRuntimeParameter(LibraryConfiguration.RuntimeKey.PLAYBACK_BITRATE_CAPS);
        if (capsRawData != null)
        {
            try
            {
                manager = new BitrateCapManager(controllerReference, BitrateCapConfiguration.fromObject(capsRawData));
            }
            catch (RuntimeException e)
            {
                // A parse failure is reported to the controller as a minor error and logged rather
                // than thrown, so playback continues without caps.
                controllerReference.notifyOfMinorError(createMinorError(e));
                CoreManager.aLog().e(ExceptionUtils.getStackTrace(e));
            }
        }

        return manager;
    }

    private BitrateCapManager(@NonNull PlaybackControllerInternalReference controllerReference, @NonNull BitrateCapConfiguration configuration)
    {
        this.playbackReference = controllerReference;
        this.configuration = configuration;

        // The listener sees the manager only through a WeakReference, so registering it does not
        // keep the manager reachable; its callbacks return early once the manager is gone.
        controllerReference.addInternalListener(new BitrateCapPlaybackControllerListener(new WeakReference<>(this)));
    }

    public void setBitrateCapLevel(@NonNull BitrateCapLevel bitrateCapLevel)
    {
        CoreManager.aLog().d(decode('\0', "", "", 0, "").intern(), this.bitrateCapLevel, bitrateCapLevel);
        // The new level is stored before applying, so if the player is not loaded yet it still
        // takes effect at the next PREPARED state or network change.
        this.bitrateCapLevel = bitrateCapLevel;
        applyBitrateCap();
    }

    private void applyBitrateCap()
    {
        CoreManager.aLog().d("");
        // The network key is resolved first: with no network access there is nothing to cap and
        // the method returns without touching the player. An unknown network status throws from
        // here, outside the try below, so that exception reaches the caller.
        BitrateCapConfiguration.Key key = resolveCapsKey();
        if (key == null)
        {
            CoreManager.aLog().d(decode('\0', "", "", 0, "").intern());
            return;
        }

        PlaybackController mediaPlayer  = this.playbackReference.getPlaybackController();
        // Caps are applied only in a loaded state; a null controller counts as not loaded.
        boolean            isLoadedState = mediaPlayer != null && mediaPlayer.getState().isLoadedState();
        if (!isLoadedState)
        {
            CoreManager.aLog().d(decode('\ub8f0', "", "", 1770023798, "").intern());
            return;
        }

        // Failures while looking up or applying the cap become minor errors, so a bad caps entry
        // never stops playback.
        try
        {
            int maxBitrate = resolveBitrateCap(key);
            applyBitrateThreshold(maxBitrate);
        }
        catch (RuntimeException e)
        {
            this.playbackReference.notifyOfMinorError(createMinorError(e));
            CoreManager.aLog().e(ExceptionUtils.getStackTrace(e));
        }
    }

    @NonNull
    private static PlaybackMinorError createMinorError(@NonNull RuntimeException e)
    {
        // Every failure reported by this class uses the UNKNOWN code and carries the original
        // exception.
        return new PlaybackMinorError.Builder(PlaybackMinorErrorCode.UNKNOWN)
                .setErrorDescription(decode('\0', "", "", 0, "").intern())
                .setException(e)
                .build();
    }

    /**
     * Receives the already resolved cap. The controller is fetched again because it may have been
     * released since the caller checked it.
     */
    private void applyBitrateThreshold(@IntRange(from = 0, to = Integer.MAX_VALUE) int maxBitrate)
    {
        PlaybackController mediaPlayer = this.playbackReference.getPlaybackController();
        if (mediaPlayer != null)
        {
            CoreManager.aLog().d(decode('\0', "", "", -1864842934, "").intern(), maxBitrate);
            // Only the upper bound changes; the lower bound is re-sent unchanged from the player's
            // current minimum bitrate.
            mediaPlayer.setBitrateThreshold(mediaPlayer.getPlaybackProperties().getMinBitrate(),
                                            maxBitrate);
        }
        else
        {
            CoreManager.aLog().d(decode('\u0b5b', "", "", 439205130, "").intern());
        }
    }

    /**
     * Looks up the cap for the given network key at the current level and falls back to the stored
     * maxBitrate when no definition exists. For example, with no WIFI_CAPS entry for HIGH and a
     * stream max of 8000000 recorded at PREPARED, the result is 8000000, which leaves the stream
     * uncapped.
     */
    private int resolveBitrateCap(@NonNull Key key)
    {
        int maxBitrate;
        try
        {
            maxBitrate = this.configuration.getBitrateCap(key, this.bitrateCapLevel);
        }
        catch (DefinitionNotFoundException e)
        {
            // Other exceptions from the configuration are not caught here and reach the try in
            // applyBitrateCap.
            maxBitrate = this.maxBitrate;
        }
        return maxBitrate;
    }

    @Nullable
    private static Key resolveCapsKey()
    {
        NetworkStatus networkStatus = LibraryManager.getInstance().getNetworkManager().getNetworkStatus();

        Key capsKey;
        switch (networkStatus)
        {
            case NO_NETWORK_ACCESS:
                // Null tells applyBitrateCap to skip applying any cap.
                capsKey = null;
                break;
            case CELL_NETWORK_ACCESS:
                capsKey = Key.CELLULAR_CAPS;
                break;
            case WIFI_NETWORK_ACCESS:
                capsKey = Key.WIFI_CAPS;
                break;
            case ETHERNET_NETWORK_ACCESS:
                capsKey = Key.ETHERNET_CAPS;
                break;
            default:
                // Any status outside the four handled ones is treated as a programming error and
                // thrown.
                throw new IllegalArgumentException(String.format(decode('\0', "", "", 0, "").intern(), networkStatus.name()));
        }
        return capsKey;
    }

    // Decodes an obfuscated string literal
    private static String decode(char keyChar, String keySeed, String stateSeed, int stateOffset, String encoded)
    {
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        char[] stateChars   = stateSeed != null ? stateSeed.toCharArray() : null;
        char[] keyChars     = keySeed != null ? keySeed.toCharArray() : null;

        char[] key   = keyChars.clone();
        char[] state = stateChars.clone();
        key[0] = (char) (keyChar ^ key[0]);
        state[2] += (char) stateOffset;

        int    length  = encodedChars.length;
        char[] decoded = new char[length];
        for (int i = 0; i < length; i++)
        {
            CharArrayMixer.mix(key, state, i);
            decoded[i] = (char) (int) (encodedChars[i] ^ key[(i + 3) % 4] ^ decodeKeyLong ^ decodeKeyInt ^ decodeKeyChar);
        }
        return new String(decoded);
    }

    /**
     * Drives the manager from playback events. It reacts to PREPARED and to playback stop, and
     * owns the network listener that exists only between those two events.
     */
    static class BitrateCapPlaybackControllerListener extends PlaybackControllerListenerModel
    {
        private static boolean decodeFromChars = true;
        private static char[]  decodeAlphabet  = {};
        private static int     decodeShift     = 66;
        private static boolean decodeFromBytes = true;

        @NonNull private final WeakReference<BitrateCapManager> managerReference;
        /**
         * Re-applies the cap on each network status change, which may pick a different caps key or
         * skip capping when there is no network.
         */
        @NonNull private final NetworkConnectivityListener networkListener = new NetworkConnectivityListener()
        {
            @Override
            public void onNetworkStatusChanged(NetworkStatus newNetworkStatus)
            {
                if (BitrateCapPlaybackControllerListener.this.managerReference.get() == null) return;
                BitrateCapManager manager = BitrateCapPlaybackControllerListener.this.managerReference.get();
                manager.applyBitrateCap();
            }
        };

        private BitrateCapPlaybackControllerListener(@NonNull WeakReference<BitrateCapManager> reference)
        {
            this.managerReference = reference;
        }

        @Override
        public void onStateChanged(@NonNull PlaybackControllerState newState)
        {
            // Only PREPARED is handled; all other states leave the cap and the network
            // registration as they are.
            switch (newState)
            {
                case PREPARED:
                    CoreManager.aLog().d(decode(127, null, null, "").intern());
                    BitrateCapManager manager = this.managerReference.get();
                    if (manager == null)
                    {
                        CoreManager.aLog().d(decode(127, null, null, "").intern());
                        return;
                    }

                    PlaybackController mediaPlayer = manager.playbackReference.getPlaybackController();
                    if (mediaPlayer == null)
                    {
                        CoreManager.aLog().d(BitrateCapManager.decode('\0', "", "", 705413261, "").intern());
                    }
                    else
                    {
                        // The stream's max bitrate is captured before applying, so
                        // resolveBitrateCap can fall back to it. When the controller is null, the
                        // previous value, at first Integer.MAX_VALUE, is kept.
                        manager.maxBitrate = mediaPlayer.getPlaybackProperties().getMaxBitrate();
                        CoreManager.aLog().d(BitrateCapManager.decode('\u96c4', "", "", 1692809832, "").intern(), manager.maxBitrate);
                    }
                    manager.applyBitrateCap();
                    // Network changes are listened for only after the first cap has been applied,
                    // so no network callback runs before PREPARED.
                    LibraryManager.getInstance().getNetworkManager().addNetworkConnectivityListener(this.networkListener);
                    break;
            }
        }

        @Override
        public void onPlaybackStopped(PlaybackStopReason playbackStopReason, long stopPositionInMillis)
        {
            // Stops network-driven re-application once playback ends. Another PREPARED state
            // registers the listener again.
            LibraryManager.getInstance().getNetworkManager().removeNetworkConnectivityListener(this.networkListener);
        }

        // Decodes an obfuscated string literal
        private static String decode(int offset, String chars, int[] codes, String bytes)
        {
            try
            {
                byte[] byteCodes = bytes != null ? bytes.getBytes("") : null;
                char[] charCodes = chars != null ? chars.toCharArray() : null;
                char[] alphabet  = decodeAlphabet;
                int    shift     = decodeShift;

                if (decodeFromBytes)
                {
                    int    length  = byteCodes.length;
                    char[] decoded = new char[length];
                    for (int i = 0; i < length; i++)
                    {
                        decoded[i] = (char) (alphabet[byteCodes[length - 1 - i] + offset] - shift);
                    }
                    return new String(decoded);
                }

                if (!decodeFromChars)
                {
                    int    length  = codes.length;
                    char[] decoded = new char[length];
                    for (int i = 0; i < length; i++)
                    {
                        decoded[i] = (char) (alphabet[codes[length - 1 - i] - offset] - shift);
                    }
                    return new String(decoded);
                }

                int    length  = charCodes.length;
                char[] decoded = new char[length];
                for (int i = 0; i < length; i++)
                {
                    decoded[i] = (char) (alphabet[charCodes[length - 1 - i] - offset] - shift);
                }
                return new String(decoded);
            }
            catch (Throwable thrown)
            {
                // Any failure, including a checked one, is rethrown as the original throwable
                // without wrapping.
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows any throwable unchanged without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
        {
            // The cast to the type parameter is unchecked, so the compiler lets a checked
            // throwable leave without being declared. The RuntimeException return type lets call
            // sites write throw sneakyThrow(...), although the method itself never returns.
            throw (T) thrown;
        }
    }

}
