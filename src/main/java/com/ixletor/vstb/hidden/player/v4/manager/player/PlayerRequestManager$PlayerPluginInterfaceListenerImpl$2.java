/*
 * Reports a player plugin error for one player request through the request manager. When run, it
 * gets the manager from the listener's managerRef. If the manager is gone, it logs a warning and
 * stops. Otherwise it passes the manager and the listener's tracker to
 * PlayerRequestManager.handlePlayerCreationFailed with a PLAYER_UNKNOWN_ERROR VSTBErrorInfo that
 * carries the captured plugin error. The log and description text come from decode, which rebuilds
 * chars from the shared table.
 */
package com.ixletor.vstb.hidden.player.v4.manager.player;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;

/**
 * Runnable that reports a player plugin error for a player request.
 *
 */
class PlayerRequestManager$PlayerPluginInterfaceListenerImpl$2 extends WeakRunnable {
    private static int flowState = 1;
    private static int flowCounter;
    private static char[] encodedChars = {};
    final PlayerRequestManager.PlayerPluginInterfaceListenerImpl outer;
    /**
     * Captured at construction and attached unchanged as the internal error of the reported
     * failure.
     */
    final PluginPlayerErrorInfo info;

    PlayerRequestManager$PlayerPluginInterfaceListenerImpl$2(PlayerRequestManager.PlayerPluginInterfaceListenerImpl outer,
            PlayerRequestManager.PlayerPluginInterfaceListenerImpl target, PluginPlayerErrorInfo info) {
        super(target);
        this.outer = outer;
        this.info = info;
    }

    /**
     * Casts the target to the listener type and delegates to the typed overload.
     */
    @Override
    protected void safeRun(Object target) {
        int step = flowCounter + 77;
        flowState = step % 128;
        if ((step % 2 == 0 ? 1 : 0) != 0) {
            safeRun((PlayerRequestManager.PlayerPluginInterfaceListenerImpl) target);
            int zero = 50 / 0;
        } else {
            safeRun((PlayerRequestManager.PlayerPluginInterfaceListenerImpl) target);
        }
    }

    protected void safeRun(PlayerRequestManager.PlayerPluginInterfaceListenerImpl impl) {
        int step = flowCounter + 37;
        flowState = step % 128;
        PlayerRequestManager manager;
        // Leaving this block with break carries a non-null manager past the warning to the failure
        // report below.
        found: {
            if ((step % 2 == 0 ? 1 : 0) != 0) {
                manager = impl.managerRef
                        .get();
                int length = ((Object[]) null).length;
                if (manager != null) {
                    break found;
                }
            } else {
                manager = impl.managerRef
                        .get();
                if (manager != null) {
                    break found;
                }
            }
            // With no manager, nothing is reported; only this warning naming PlayerRequestManager
            // is logged.
            CoreManager.aLog()
                    .w(new StringBuilder()
                    .append(decode(false, "",
                    new int[]{}).intern()).append(PlayerRequestManager.class.getSimpleName())
                    .append(decode(false, "", new int[]{}).intern()).toString());
            int missingStep = flowCounter + 55;
            flowState = missingStep % 128;
            if ((missingStep % 2 == 0 ? 55 : 49) != 55) {
                return;
            }
            ((PlayerRequestManager$PlayerPluginInterfaceListenerImpl$2) null).superHashCode();
            return;
        }
        // The manager is passed explicitly to the static handler, together with the listener's
        // tracker and an error built from code, description and the plugin error.
        PlayerRequestManager.handlePlayerCreationFailed(manager,
                impl.tracker,
                new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
                .setErrorDescription(decode(false,
                "",
                new int[]{}).intern()).setInternalError(info).build());
    }

    /**
     * Decodes an obfuscated string from the encoded character table.
     */
    private static String decode(boolean reverse, String mask, int[] params) {
        // Every Throwable, including the checked exception getBytes can throw, leaves through
        // rethrow without being declared.
        try {
            Object maskData = mask;
            int step = flowState + 57;
            flowCounter = step % 128;
            int parity = step % 2;
            if ((mask != null ? 99 : 15) == 99) {
                int maskStep = flowCounter + 53;
                flowState = maskStep % 128;
                int maskParity = maskStep % 2;
                maskData = mask.getBytes("");
            }
            byte[] maskBytes = (byte[]) maskData;
            int shiftIndex = 0;
            // params is read positionally as offset, length, shift and rotation, so it needs at
            // least four entries.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] table = encodedChars;
            char[] source = new char[length];
            // Copies length chars from the table starting at offset.
            System.arraycopy(table, offset, source, 0, length);
            char[] unmasked;
            if (maskBytes != null) {
                unmasked = new char[length];
                char previous = '\0';
                for (int index = 0; (index < length ? 1 : 0) == 1; index++) {
                    int loopStep = flowCounter + 41;
                    flowState = loopStep % 128;
                    int loopParity = loopStep % 2;
                    // Each char depends on the previous output: out = 2 * source - previous, plus
                    // 1 when the mask byte is 1; with source 5, previous 3 and mask 1 that gives
                    // 10 + 1 - 3 = 8.
                    if (maskBytes[index] == 1) {
                        unmasked[index] = (char) ((source[index] << 1) + 1 - previous);
                    } else {
                        unmasked[index] = (char) ((source[index] << 1) - previous);
                    }
                    previous = unmasked[index];
                }
            } else {
                unmasked = source;
            }
            if (rotation > 0) {
                int rotateStep = flowCounter + 11;
                flowState = rotateStep % 128;
                char[] copy;
                int tailLength;
                if ((rotateStep % 2 == 0 ? 38 : 61) != 38) {
                    copy = new char[length];
                    System.arraycopy(unmasked, 0, copy, 0, length);
                    tailLength = length - rotation;
                    System.arraycopy(copy, 0, unmasked, tailLength, rotation);
                } else {
                    copy = new char[length];
                    System.arraycopy(unmasked, 1, copy, 1, length);
                    System.arraycopy(copy, 0, unmasked, length ^ rotation, rotation);
                    tailLength = length * rotation;
                }
                System.arraycopy(copy, rotation, unmasked, 0, tailLength);
            }
            char[] result;
            // When set, the output is the unmasked chars in reverse order.
            if (reverse) {
                result = new char[length];
                for (int index = 0; index < length; index++) {
                    int reverseStep = flowState + 83;
                    flowCounter = reverseStep % 128;
                    int reverseParity = reverseStep % 2;
                    result[index] = unmasked[length - index - 1];
                }
            } else {
                result = unmasked;
            }
            // Applied only for a positive shift; params[2] is subtracted from every char.
            if ((shift > 0 ? 34 : 83) != 83) {
                for (; shiftIndex < length; shiftIndex++) {
                    result[shiftIndex] -= params[2];
                }
            }
            return new String(result);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape without a throws clause, and the
     * RuntimeException return type lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
