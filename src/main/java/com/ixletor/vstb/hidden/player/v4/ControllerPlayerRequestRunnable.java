/*
 * Attaches a controller handler to a PlaybackManager when run. The object that WeakRunnable passes
 * to the untyped safeRun is cast to PlaybackManager and handed to the typed overload. If
 * alreadyHandled on outer is false, the handler gets a critical failure with
 * PLAYER_RESOURCES_UNAVAILABLE and nothing is attached. Otherwise
 * PlaybackManager.associateControllerHandler links the handler to the manager that was passed in.
 */
package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.core.CharArrayMixer;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;

import java.lang.ref.WeakReference;

class ControllerPlayerRequestRunnable extends WeakRunnable {
    /**
     * Held directly: it supplies the alreadyHandled flag, while the association goes to the
     * manager passed to safeRun.
     */
    final PlaybackManager outer;
    final PlaybackManagerControllerHandler controllerHandler;

    ControllerPlayerRequestRunnable(PlaybackManager outer, WeakReference reference, PlaybackManagerControllerHandler controllerHandler) {
        super(reference);
        this.outer = outer;
        this.controllerHandler = controllerHandler;
    }

    @Override
    protected void safeRun(Object o) {
        int next = mProduct + 93;
        rolling_token = next % 128;
        safeRun((PlaybackManager) o);
        int after = mProduct + 29;
        rolling_token = after % 128;
        if ((after % 2 != 0 ? 1 : 0) != 1) {
            return;
        }
        int t = 82/0;
    }

    protected void safeRun(PlaybackManager pbmgr) {
        int next = mProduct + 11;
        rolling_token = next % 128;

        boolean active;
        if (next % 2 == 0) {
            active = this.outer.alreadyHandled.get();
        } else {
            active = this.outer.alreadyHandled.get();
            ((ControllerPlayerRequestRunnable) null).superHashCode();
        }
        // A false flag ends the request here: the handler is told of the failure and no
        // association is made.
        if (!active) {
            CoreManager.aLog().w(decode('\0', "", "\0\0\0\0", 237602712, "").intern());
            this.controllerHandler.notifyPlayerCriticalFailureWithError(new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_RESOURCES_UNAVAILABLE).setErrorDescription(decode('\u69a1', "", "\0\0\0\0", -1997973896, "").intern()).build());
            return;
        }
        CoreManager.aLog().d(new StringBuilder().append(decode('\u8e94', "", "\0\0\0\0", 2004559030, "").intern()).append(this.controllerHandler).toString());
        // Because the field still holds the handler strongly, get returns null only when
        // controllerHandler itself is null; that case ends the request with a warning.
        PlaybackManagerControllerHandler handler = new WeakReference<>(this.controllerHandler).get();
        if (handler == null) {
            CoreManager.aLog().w(decode('\0', "", "\0\0\0\0", 489093982, "").intern());
            return;
        }
        int findStep = mProduct + 53;
        rolling_token = findStep % 128;
        if (findStep % 2 != 0) {
            PlaybackManager.associateControllerHandler(pbmgr, handler);
            int kill = ((Object[]) null).length;
        } else {
            PlaybackManager.associateControllerHandler(pbmgr, handler);
        }
    }

    // Decodes an obfuscated string by mixing the state and key arrays for each character.
    private static String decode(char seed, String stateText, String keyText, int keyOffset, String encodedText) {
        Object stateSource = stateText;
        char[] encoded = encodedText != null ? encodedText.toCharArray() : null;
        int index = 0;
        char[] keySource = keyText != null ? keyText.toCharArray() : null;
        if (stateText != null) {
            int next = mProduct + 29;
            rolling_token = next % 128;
            stateSource = stateText.toCharArray();
            int after = mProduct + 21;
            rolling_token = after % 128;
        }
        char[] state = ((char[]) stateSource).clone();
        char[] key = keySource.clone();
        state[0] = (char) (seed ^ state[0]);
        key[2] += (char) keyOffset;
        int length = encoded.length;
        char[] result = new char[length];
        for (; index < length; index++) {
            int next = mProduct + 71;
            rolling_token = next % 128;
            CharArrayMixer.mix(state, key, index);
            // keyLong and keyInt are private and never assigned here, so they stay 0 and only
            // keyChar alters the xor.
            result[index] = (char) (int) (encoded[index] ^ state[(index + 3) % 4] ^ keyLong ^ keyInt ^ keyChar);
        }
        return new String(result);
    }

    private int superHashCode() {
        return super.hashCode();
    }

    private static int rolling_token;
    private static char keyChar = '\u6c02';
    private static int mProduct = 1;
    private static int keyInt;
    private static long keyLong;
}
