/*
 * Runs one player state transition for a player request on behalf of a
 * PlayerInterfaceListenerImpl. safeRun(Object) casts the target it receives and passes it to the
 * typed overload. That overload gets the manager from the listener's managerRef and then branches
 * on the state captured at construction. PREPARING sets the outer listener's pluginReady flag and
 * logs a statistic. PREPARED either hands the tracker to the manager's listener or dispatches it,
 * then clears pluginReady. CLOSED unregisters the listener and dispatches the tracker, and the
 * other states only log.
 */
package com.ixletor.vstb.hidden.player.v4.manager.player;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

/**
 * Runnable that handles a player state change for a player request.
 *
 */
class PlayerRequestManager$PlayerInterfaceListenerImpl$2 extends WeakRunnable {
    private static int flowCounter;
    private static int flowState = 1;
    private static long decodeKey = -6413815233917023214L;
    private static char[] encodedChars = {};
    /**
     * The listener whose pluginReady flag and statisticLogger this runnable updates, held in an
     * ordinary final field apart from the target given to WeakRunnable.
     */
    final PlayerRequestManager.PlayerInterfaceListenerImpl outer;
    /**
     * Fixed when the runnable is built, so each instance handles exactly one transition.
     */
    final PlayerInterface.State state;

    PlayerRequestManager$PlayerInterfaceListenerImpl$2(PlayerRequestManager.PlayerInterfaceListenerImpl outer,
            PlayerRequestManager.PlayerInterfaceListenerImpl target, PlayerInterface.State state) {
        super(target);
        this.outer = outer;
        this.state = state;
    }

    /**
     * Casts the target to the listener type and delegates to the typed overload; a target of
     * another type fails with ClassCastException.
     */
    @Override
    protected void safeRun(Object target) {
        int step = flowCounter + 69;
        flowState = step % 128;
        int parity = step % 2;
        safeRun((PlayerRequestManager.PlayerInterfaceListenerImpl) target);
        int nextStep = flowCounter + 47;
        flowState = nextStep % 128;
        if ((nextStep % 2 == 0 ? 1 : 0) != 0) {
            int length = ((Object[]) null).length;
        }
    }

    protected void safeRun(PlayerRequestManager.PlayerInterfaceListenerImpl impl) {
        int step = flowCounter + 31;
        flowState = step % 128;
        int parity = step % 2;
        // Built once and put at the start of every debug line below; the default branch's warning
        // does not use it.
        String prefix = decode(15, '\ucb5e', 21).intern();
        // The manager may be gone by the time this runs, so it is looked up here rather than
        // stored.
        PlayerRequestManager manager = impl.managerRef
                .get();
        // With no manager, this branch logs a warning naming PlayerRequestManager and returns
        // before any flag, statistic or tracker is touched.
        if (manager == null) {
            CoreManager.aLog()
                    .w(new StringBuilder().append(decode(13, '\0', 0).intern())
                    .append(PlayerRequestManager.class.getSimpleName()).append(decode(8, '\uda8e', 13).intern()).toString());
            return;
        }
        // A sentinel that only has to differ from 2: the PREPARED test maps "contained" to 2 and
        // "not contained" to this value.
        int notContained = 19;
        switch (state) {
            case PREPARING:
                {
                    CoreManager.aLog()
                            .d(new StringBuilder().append(prefix)
                            .append(impl.tracker.getRequest())
                            .append(decode(20, '\0', 36).intern()).toString());
                    // Stays true until the PREPARED branch clears it.
                    outer.pluginReady = true;
                    outer.statisticLogger
                            .logStatisticEvent(decode(31, '\0', 56).intern(), decode(24, '\0', 87).intern());
                    return;
                }
            case PREPARED:
                {
                    CoreManager.aLog()
                            .d(new StringBuilder().append(prefix)
                            .append(outer.tracker.getRequest())
                            .append(decode(19, '\0', 111).intern()).toString());
                    // Prepared player if its waiting for it, immediately release it otherwise.
                    if ((manager.activeTrackers
                            .contains(outer.tracker) ? 2 : notContained)
                            != 2) {
                        manager.dispatchTracker(
                                impl.tracker);
                    } else {
                        manager.getListener()
                                .onPlayerPrepared(impl.tracker
                                .getRequest(),
                                impl.tracker.getPlayerInterface());
                    }
                    // Cleared on both outcomes of the test above.
                    outer.pluginReady = false;
                    // Its second argument is the same decoded value as in the PREPARING branch;
                    // only the first differs.
                    outer.statisticLogger
                            .logStatisticEvent(decode(34, '\udd61', 130).intern(), decode(24, '\0', 87).intern());
                    return;
                }
            case STARTED:
                {
                    CoreManager.aLog()
                            .d(new StringBuilder().append(prefix)
                            .append(impl.tracker.getRequest())
                            .append(decode(18, '\u8ce1', 164).intern()).toString());
                    int startedStep = flowState + 115;
                    flowCounter = startedStep % 128;
                    if (startedStep % 2 != 0) {
                        ((PlayerRequestManager$PlayerInterfaceListenerImpl$2) null).superHashCode();
                    }
                    return;
                }
            // Only logs; the tracker is released once CLOSED arrives.
            case CLOSING:
                CoreManager.aLog()
                        .d(new StringBuilder().append(prefix)
                        .append(impl.tracker.getRequest())
                        .append(decode(18, '\u07b9', 182).intern()).toString());
                return;
            case CLOSED:
                {
                    // Player has closed, stop listening to it and release it.
                    CoreManager.aLog()
                            .d(new StringBuilder().append(prefix)
                            .append(impl.tracker.getRequest())
                            .append(decode(17, '\uf1c3', 200).intern()).toString());
                    // The listener is removed before the tracker is handed back to the manager.
                    impl.tracker.getPlayerInterface()
                            .removeListener(impl);
                    manager.dispatchTracker(
                            impl.tracker);
                    int closedStep = flowState + 109;
                    flowCounter = closedStep % 128;
                    if ((closedStep % 2 != 0 ? 19 : 57) != 19) {
                        return;
                    }
                    int zero = 58 / 0;
                    return;
                }
            default:
                // Unlisted states are logged as a warning with the state's string form appended.
                CoreManager.aLog().w(new StringBuilder().append(decode(14, '\0', 217).intern()).append(state).toString());
                return;
        }
    }

    /**
     * Decodes an obfuscated string from the encoded character table.
     */
    private static String decode(int length, char key, int offset) {
        int step = flowState + 1;
        flowCounter = step % 128;
        int parity = step % 2;
        // Produces exactly length chars, each taken from encodedChars at offset + index.
        char[] chars = new char[length];
        int index = 0;
        while ((index < length ? 21 : 65) == 21) {
            int innerStep = flowCounter + 41;
            flowState = innerStep % 128;
            if ((innerStep % 2 == 0 ? 0 : 1) != 1) {
                chars[index] = (char) (int) ((encodedChars[offset | index] | index - decodeKey) / key);
                index += 55;
                continue;
            }
            // Each output char is the table char XORed with index * decodeKey and with key, then
            // narrowed to char.
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ key);
            index++;
        }
        return new String(chars);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
