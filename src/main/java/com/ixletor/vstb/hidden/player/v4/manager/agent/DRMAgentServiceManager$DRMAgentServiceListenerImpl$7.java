/*
 * Runs as a deferred task that asks the manager's listener to reload the DRM agent for this
 * tracker's request. Unlike the detaching tasks, it neither removes a listener nor releases the
 * tracker. When managerRef yields null, it logs a warning built from decrypt instead. The static
 * counters toggle and seed are shared by both safeRun methods and decrypt, so each call shifts the
 * parity seen by later calls.
 */
package com.ixletor.vstb.hidden.player.v4.manager.agent;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.core.CharArrayMixer;

class DRMAgentServiceManager$DRMAgentServiceListenerImpl$7 extends WeakRunnable {
    // Keys for decoding the log string
    private static int keyInt;
    private static char keyChar = '\ucdf9';
    // Counters that drive the branch conditions
    private static int toggle;
    private static long keyLong;
    /**
     * seed starts at 1 and toggle at 0, and every update reduces them modulo 128.
     */
    private static int seed = 1;
    final DRMAgentServiceManager.DRMAgentServiceListenerImpl outer;
    
    DRMAgentServiceManager$DRMAgentServiceListenerImpl$7(final DRMAgentServiceManager.DRMAgentServiceListenerImpl outerImpl, final DRMAgentServiceManager.DRMAgentServiceListenerImpl referent) {
        super(referent);
        this.outer = outerImpl;
    }
    
    @Override
    protected void safeRun(final Object referent) {
        // On a first run toggle is 0, so seed becomes 91; that is odd, so the first branch runs.
        seed = (toggle + 91) % 128;
        if (seed % 2 != 0) {
            this.safeRun((DRMAgentServiceManager.DRMAgentServiceListenerImpl)referent);
        }
        else {
            this.safeRun((DRMAgentServiceManager.DRMAgentServiceListenerImpl)referent);
            ((DRMAgentServiceManager$DRMAgentServiceListenerImpl$7) null).superHashCode();
        }
        // This runs after the typed safeRun has rewritten seed, so toggle depends on that call.
        toggle = (seed + 23) % 128;
        final int n = toggle % 2;
    }
    
    protected void safeRun(final DRMAgentServiceManager.DRMAgentServiceListenerImpl impl) {
        // Called from the first run, with toggle at 0, seed becomes 13, which is odd, so the else
        // branch runs.
        seed = (toggle + 13) % 128;
        DRMAgentServiceManager manager;
        if (seed % 2 == 0) {
            manager = impl.managerRef.get();
            final int n = 51 / 0;
            if (manager != null) {
                manager.getListener().onDrmAgentReloadRequired(impl.tracker.getRequest());
                return;
            }
        }
        else {
            manager = impl.managerRef.get();
            if (manager != null) {
                // The listener receives the tracker's original request, so it can rebuild the
                // agent from the same inputs.
                manager.getListener().onDrmAgentReloadRequired(impl.tracker.getRequest());
                return;
            }
        }
        // This is reached only when managerRef yields null, because the reload paths return.
        CoreManager.aLog().w(new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName()).append(decrypt('\0', "", "\0\0\0\0", 102068268, "").intern()).toString());
        toggle = (seed + 17) % 128;
        final int n2 = toggle % 2;
    }
    
    // Decodes an obfuscated string
    private static String decrypt(final char firstMask, final String state, final String key, final int keyOffset, final String encoded) {
        Object encodedChars = encoded;
        final Object keyChars = key;
        Object stateChars = state;
        // Unlike the decrypt in the $5 runnable, this one updates both counters on entry, even
        // when encoded is null.
        final int n = seed + 9;
        toggle = n % 128;
        final int n2 = n % 2;
        if (encoded != null) {
            final int n3 = toggle + 77;
            seed = n3 % 128;
            if (n3 % 2 == 0) {
                encodedChars = encoded.toCharArray();
                ((DRMAgentServiceManager$DRMAgentServiceListenerImpl$7) null).superHashCode();
            }
            else {
                encodedChars = encoded.toCharArray();
            }
        }
        final char[] input = (char[]) encodedChars;
        int index = 0;
        final char[] keyArray = (char[]) (key != null ? key.toCharArray() : keyChars);
        if (state != null) {
            final int n4 = toggle + 47;
            seed = n4 % 128;
            final int n5 = n4 % 2;
            stateChars = state.toCharArray();
        }
        final char[] stateCopy = ((char[]) stateChars).clone();
        final char[] keyCopy = keyArray.clone();
        stateCopy[0] = (char) (firstMask ^ stateCopy[0]);
        // keyOffset 102068268 is cast to char, so only its low 16 bits are added to key slot 2.
        keyCopy[2] += (char) keyOffset;
        final int length = input.length;
        final char[] output = new char[length];
        for (; index < length; index++) {
            CharArrayMixer.mix(stateCopy, keyCopy, index);
            // Index i XORs the input char with state slot (i+3)%4 and the three static key fields;
            // index 2 reads slot 1.
            output[index] = (char) (input[index] ^ stateCopy[(index + 3) % 4] ^ keyLong ^ keyInt ^ keyChar);
        }
        return new String(output);
    }
    
    private int superHashCode() {
        return super.hashCode();
    }
}
