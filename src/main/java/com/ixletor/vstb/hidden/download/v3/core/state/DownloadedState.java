/*
 * A task state for a download that has already finished. It reports the Downloaded cached state
 * and finishes the task at once when started. Pause and suspend are refused with an invalid-state
 * error, and a completed cancelling transition moves the task to DeletedState. Its log texts are
 * built at runtime by decode from a static char table. The two static counters are shared by all
 * instances and are stepped modulo 128 in most methods.
 */
package com.ixletor.vstb.hidden.download.v3.core.state;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.logging.ILogger;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;

import java.nio.ByteBuffer;

public class DownloadedState extends TaskState {

    /**
     * sCounter and sPeerCounter overwrite each other in turn; every assignment takes a
     * non-negative sum modulo 128, so both stay in 0..127.
     */
    private static int sCounter = 1;
    /**
     * decode multiplies this key by each character's index.
     */
    private static long sXorKey = -4685696647516843633L;
    private static int sPeerCounter;
    private static char[] sEncodedChars;

    static {

        try {

            // decode reads every message from this table, starting at the offset it is given.
            char[] chars = new char[840];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 840);
            sEncodedChars = chars;

        } catch (Throwable thrown) {

            // Any failure is rethrown unchecked, so the class fails to initialise and no instance
            // can be made.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The task is handed to TaskState; this class keeps no instance fields of its own.
     */
    public DownloadedState(DownloadTask downloadTask) {

        super(downloadTask);
    }

    @Override
    public CachedState getCachedState() {

        // With sCounter at 1, step is 32, so sPeerCounter becomes 32, then nextStep is 141 and
        // sCounter becomes 13.
        int step = sCounter + 31;
        sPeerCounter = step % 128;
        CachedState state = CachedState.Downloaded;
        int nextStep = sPeerCounter + 109;
        sCounter = nextStep % 128;
        return state;
    }

    @Override
    public synchronized void start() {

        int step = sCounter + 105;
        sPeerCounter = step % 128;

        // The parity of step only chooses which warning is logged; either way the listener is told
        // the task finished.
        if (step % 2 == 0) {

            CoreManager.aLog().w(decode(69, '\0', 0).intern());

        } else {

            CoreManager.aLog().w(decode(3, '\0', 1).intern());
        }

        getListener().onTaskFinished(mDownloadTask);
    }

    @Override
    public synchronized void pause() {

        CoreManager.aLog().e(decode(73, '\ue6d7', 69).intern());
        // A downloaded task cannot pause, so the PAUSING transition fails with
        // DOWNLOAD_INVALID_STATE.
        handleTransitionFailure(StateTransition.PAUSING, new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_INVALID_STATE).setErrorDescription(decode(53, '\u1da8', 142).intern()).build());

        int step = sCounter + 115;
        sPeerCounter = step % 128;

        if (step % 2 != 0) {

            int length = ((Object[]) null).length;
        }
    }
    
    @Override
    public synchronized void suspend() {

        CoreManager.aLog().e(decode(75, '\0', 195).intern());
        // Suspending is refused the same way, under the SUSPENDING transition.
        handleTransitionFailure(StateTransition.SUSPENDING, new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_INVALID_STATE).setErrorDescription(decode(55, '\ubde3', 270).intern()).build());

        int step = sCounter + 119;
        sPeerCounter = step % 128;
    }

    @Override
    public synchronized void cancel() {

        int step = sPeerCounter + 51;
        sCounter = step % 128;

        // The inherited cancel does the real work; the counter steps on either side do not affect
        // it.
        super.cancel();

        int nextStep = sCounter + 91;
        sPeerCounter = nextStep % 128;
    }

    @Override
    public synchronized void onActive() {

        int step = sCounter + 73;
        sPeerCounter = step % 128;

        // Becoming active needs no action here, so it is only logged.
        CoreManager.aLog().w(decode(82, '\u0654', 325).intern());

        int nextStep = sPeerCounter + 93;
        sCounter = nextStep % 128;

        if (nextStep % 2 != 0) {

            return;
        }

        ((DownloadedState) null).superHashCode();
    }

    @Override
    public synchronized void onNotActive(PluginDownloaderErrorInfo error) {

        int step = sPeerCounter + 83;
        sCounter = step % 128;

        ILogger logger = CoreManager.aLog();
        String msg;

        // Parity picks between two message offsets; the error is passed as the single format
        // argument.
        if (step % 2 == 0) {

            msg = decode(98, '\u5a02', 12829).intern();

        } else {

            msg = decode(99, '\u5a02', 407).intern();
        }

        logger.w(msg, new Object[]{error});
    }

    @Override
    public synchronized void onComplete() {

        int step = sCounter + 75;
        sPeerCounter = step % 128;

        ILogger logger = CoreManager.aLog();
        String msg;
        Object[] args;

        // Parity picks both the message and the argument array; the one-slot array holds null.
        if (step % 2 != 0) {

            msg = decode(90, '\u3971', 12063).intern();
            args = new Object[1];

        } else {

            msg = decode(84, '\u3971', 506).intern();
            args = new Object[0];
        }

        logger.w(msg, args);

        int nextStep = sPeerCounter + 101;
        sCounter = nextStep % 128;
    }

    @Override
    public synchronized void onCancelled() {

        int step = sCounter + 69;
        sPeerCounter = step % 128;

        StateTransition transition = getActiveTransition();

        // Only the CANCELLING transition proceeds; the state changes to DeletedState before the
        // listener hears of the cancellation.
        if (transition == StateTransition.CANCELLING) {

            CoreManager.aLog().w(decode(79, '\udc41', 590).intern());
            enterState(new DeletedState(mDownloadTask));
            getListener().onTaskCancelled(mDownloadTask);

            int nextStep = sCounter + 15;
            sPeerCounter = nextStep % 128;
            return;
        }

        // Any other active transition is reported as failed.
        handleTransitionFailure(transition);
    }

    /**
     * Unlike the other callbacks this one is not synchronized and only logs.
     */
    @Override
	public void onSuspeneded() {

		int step = sPeerCounter + 47;
		sCounter = step % 128;

		CoreManager.aLog().w(decode(86, '\u57ab', 669).intern());

		int nextStep = sCounter + 119;
		sPeerCounter = nextStep % 128;
	}
    
    /**
     * Also unsynchronized, and it only logs a warning.
     */
    @Override
	public void onResumable() {

		int step = sCounter + 63;
		sPeerCounter = step % 128;

		CoreManager.aLog().w(decode(85, '\0', 755).intern());

		int nextStep = sPeerCounter + 55;
		sCounter = nextStep % 128;
	}

    // Builds a string from a slice of the encoded table, XOR-ing each char with the position-scaled key and the given char key.
    private static String decode(int length, char key, int offset) {

        char[] chars = new char[length];
        int step = sCounter + 59;
        sPeerCounter = step % 128;

        int index = 0;
        while (index < length) {

            // Each char is table[offset + i] ^ (i * sXorKey) ^ key, cut to 16 bits; at i = 0 the
            // middle term is 0, so with key '\0' the first char equals the table entry.
            chars[index] = (char) (int) (sEncodedChars[offset + index] ^ index * sXorKey ^ key);
            index++;
            int loopStep = sPeerCounter + 47;
            sCounter = loopStep % 128;
        }

        String result = new String(chars);
        int nextStep = sPeerCounter + 27;
        sCounter = nextStep % 128;

        if (nextStep % 2 == 0) {

            int trap = 34 / 0;
        }

        return result;
    }

    /**
     * The cast to T is erased, so a checked Throwable escapes undeclared; the RuntimeException
     * return type lets callers write throw sneakyThrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {

        throw (T) thrown;
    }

    /**
     * Calls the inherited hashCode directly, skipping any override in this class.
     */
    private int superHashCode() {

        return super.hashCode();
    }
}
