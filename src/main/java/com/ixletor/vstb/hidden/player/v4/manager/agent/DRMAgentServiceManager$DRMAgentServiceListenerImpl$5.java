/*
 * Runs as a deferred task that detaches the listener from the DRM agent service and returns its
 * tracker to the manager. safeRun(Object) casts its argument and hands it to the typed safeRun.
 * The typed safeRun removes outer from the tracker's service, then releases the tracker through
 * the manager, or logs a warning when managerRef yields null. The static counters seed and toggle
 * are shared by every method here, and their parity picks the branch taken.
 */
package com.ixletor.vstb.hidden.player.v4.manager.agent;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.core.CharArrayMixer;

class DRMAgentServiceManager$DRMAgentServiceListenerImpl$5 extends WeakRunnable {
    // Counters that drive the branch conditions
    private static int seed = 1;
    private static int toggle;
    // Keys for decoding the log strings
    private static int keyInt;
    private static long keyLong;
    private static char keyChar = '\ue793';
    /**
     * This is the listener removed from the tracker's service, not the referent passed to the
     * superclass.
     */
    final DRMAgentServiceManager.DRMAgentServiceListenerImpl outer;

    DRMAgentServiceManager$DRMAgentServiceListenerImpl$5(final DRMAgentServiceManager.DRMAgentServiceListenerImpl outerImpl, final DRMAgentServiceManager.DRMAgentServiceListenerImpl referent) {
        super(referent);
        this.outer = outerImpl;
    }

    @Override
    protected void safeRun(final Object referent) {
        // With seed at its initial 1, n is 28, which is even, so the first branch runs and toggle
        // becomes 28.
        final int n = seed + 27;
        toggle = n % 128;
        if (n % 2 == 0) {
            this.safeRun((DRMAgentServiceManager.DRMAgentServiceListenerImpl) referent);
        } else {
            this.safeRun((DRMAgentServiceManager.DRMAgentServiceListenerImpl) referent);
            final int n2 = 7 / 0;
        }
    }

    protected void safeRun(final DRMAgentServiceManager.DRMAgentServiceListenerImpl impl) {
        // seed is still 1 on a first run, so n is 116 and the even branch runs.
        final int n = seed + 115;
        toggle = n % 128;
        DRMAgentServiceManager manager;
        if (n % 2 != 0) {
            impl.tracker.getService().removeListener(this.outer);
            manager = impl.managerRef.get();
            final int length = ((Object[]) null).length;
            if (manager != null) {
                manager.releaseTracker(impl.tracker);
                return;
            }
        } else {
            impl.tracker.getService().removeListener(this.outer);
            manager = impl.managerRef.get();
            // The method returns after releaseTracker, so the warning below is logged only when
            // managerRef yields null.
            if (manager != null) {
                manager.releaseTracker(impl.tracker);
                return;
            }
        }
        // The warning is the manager's simple class name followed by the decrypt result.
        CoreManager.aLog().w(new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName()).append(decrypt('\0', "", "\0\0\0\0", -1353489010, "").intern()).toString());
        final int n2 = seed + 55;
        toggle = n2 % 128;
        final int n3 = n2 % 2;
    }

    // Decodes an obfuscated string
    private static String decrypt(final char firstMask, final String state, final String key, final int keyOffset, final String encoded) {
        // state must hold at least four chars, because slots 0 to 3 are read, and key at least
        // three, because slot 2 is adjusted.
        Object encodedChars = encoded;
        final Object keyChars = key;
        Object stateChars = state;
        if (encoded != null) {
            final int n = seed + 83;
            toggle = n % 128;
            if (n % 2 != 0) {
                encodedChars = encoded.toCharArray();
                ((DRMAgentServiceManager$DRMAgentServiceListenerImpl$5) null).superHashCode();
            } else {
                encodedChars = encoded.toCharArray();
            }
        }
        final char[] input = (char[]) encodedChars;
        final char[] keyArray = (char[]) (key != null ? key.toCharArray() : keyChars);
        int index = 0;
        if (state != null) {
            final int n2 = toggle + 67;
            seed = n2 % 128;
            if (n2 % 2 != 0) {
                stateChars = state.toCharArray();
            } else {
                stateChars = state.toCharArray();
                final int length = ((Object[]) null).length;
            }
        }
        final char[] stateCopy = ((char[]) stateChars).clone();
        final char[] keyCopy = keyArray.clone();
        // keyOffset is cast to char, so only its low 16 bits are added to key slot 2.
        stateCopy[0] = (char) (firstMask ^ stateCopy[0]);
        keyCopy[2] += (char) keyOffset;
        final int length = input.length;
        final char[] output = new char[length];
        for (; index < length; index++) {
            CharArrayMixer.mix(stateCopy, keyCopy, index);
            // Index i reads state slot (i+3)%4, so index 0 reads slot 3 and index 1 reads slot 0;
            // the cast to char keeps the low 16 bits.
            output[index] = (char) (input[index] ^ stateCopy[(index + 3) % 4] ^ keyLong ^ keyInt ^ keyChar);
        }
        return new String(output);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
