/*
 * Runs as a deferred task that ends an association with an error. It removes outer from the
 * tracker's service and records a disassociation error on the tracker. That error is copied from
 * errorInfo, with its description replaced by a string from decode. The tracker is then released
 * through the manager, or a warning is logged when managerRef yields null.
 */
package com.ixletor.vstb.hidden.player.v4.manager.agent;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.vstb.core.CharArrayKeyedTransform;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.plugin.error.PluginAgentErrorInfo;

class DRMAgentServiceManager$DRMAgentServiceListenerImpl$6 extends WeakRunnable {
    // Counters that drive the branch conditions
    private static int seed = 1;
    private static int toggle;
    // Key for decoding the error and log strings
    private static long key = -2675789248617421194L;
    final DRMAgentServiceManager.DRMAgentServiceListenerImpl outer;
    /**
     * This is the source error; the Builder copies it, so the stored disassociation error gets a
     * new description.
     */
    final PluginAgentErrorInfo errorInfo;
    
    DRMAgentServiceManager$DRMAgentServiceListenerImpl$6(final DRMAgentServiceManager.DRMAgentServiceListenerImpl outerImpl, final DRMAgentServiceManager.DRMAgentServiceListenerImpl referent, final PluginAgentErrorInfo errorInfo) {
        super(referent);
        this.outer = outerImpl;
        this.errorInfo = errorInfo;
    }
    
    @Override
    protected void safeRun(final Object referent) {
        // With seed at 1, toggle is 14, which is even, so the else branch runs.
        toggle = (seed + 13) % 128;
        if (toggle % 2 != 0) {
            this.safeRun((DRMAgentServiceManager.DRMAgentServiceListenerImpl)referent);
            ((DRMAgentServiceManager$DRMAgentServiceListenerImpl$6) null).superHashCode();
        }
        else {
            this.safeRun((DRMAgentServiceManager.DRMAgentServiceListenerImpl)referent);
        }
    }
    
    protected void safeRun(final DRMAgentServiceManager.DRMAgentServiceListenerImpl impl) {
        impl.tracker.getService().removeListener(this.outer);
        // The error is recorded on the tracker before releaseTracker is called below.
        impl.tracker.setDisassociationError(new VSTBErrorInfo.Builder(this.errorInfo).setErrorDescription(decode("").intern()).build());
        final DRMAgentServiceManager manager = impl.managerRef.get();
        if (manager != null) {
            manager.releaseTracker(impl.tracker);
        }
        else {
            CoreManager.aLog().w(new StringBuilder().append(DRMAgentServiceManager.class.getSimpleName()).append(decode("").intern()).toString());
            toggle = (seed + 41) % 128;
            if (toggle % 2 != 0) {
                final int n = ((Object[]) null).length;
            }
        }
    }
    
    // Decodes an obfuscated string
    private static String decode(final String encoded) {
        Object encodedChars = encoded;
        if (encoded != null) {
            final int n = seed + 111;
            toggle = n % 128;
            if (n % 2 == 0) {
                encodedChars = encoded.toCharArray();
            }
            else {
                encodedChars = encoded.toCharArray();
                ((DRMAgentServiceManager$DRMAgentServiceListenerImpl$6) null).superHashCode();
            }
        }
        final char[] input = (char[]) encodedChars;
        // CharArrayKeyedTransform first transforms the input with key; the loop then applies a
        // second XOR pass to the result.
        final char[] output = CharArrayKeyedTransform.transform(key, input);
        // The first four chars act as a rolling mask: index 4 uses output[0] with a zero key term,
        // and index 5 uses output[1] with one times key.
        for (int i = 4; i < output.length; i++) {
            final int n2 = seed + 47;
            toggle = n2 % 128;
            final int n3 = n2 % 2;
            output[i] = (char) (output[i] ^ output[i % 4] ^ (i - 4) * key);
        }
        // The four mask chars are dropped, so the result is four chars shorter than output.
        return new String(output, 4, output.length - 4);
    }
    
    private int superHashCode() {
        return super.hashCode();
    }
}
