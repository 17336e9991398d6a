/*
 * Represents the paused phase of a download task: user commands (start, pause, suspend, cancel)
 * and downloader callbacks (active, not active, cancelled, complete, suspended, resumable) arrive
 * here, and the state reacts to each. Callbacks check `getActiveTransition()` to decide the next
 * step. A matching transition leads to `enterState` with a `QueuedState`, `DownloadingState` or
 * `DeletedState`, followed by a listener notification. A mismatch goes to
 * `handleTransitionFailure`. Log texts come from a static character table decoded by
 * `decryptString`. Every method except `onSuspeneded` and `onResumable` is synchronized on the
 * instance.
 */
package com.ixletor.vstb.hidden.download.v3.core.state;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.logging.ILogger;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.hidden.download.v3.DownloadTaskListener;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;

import java.nio.ByteBuffer;

public class PausedState extends TaskState {

    /**
     * Multiplier mixed into each decoded character; as a long, `iterator * decryptKey` is computed
     * in 64 bits before the char cast keeps only the low 16 bits.
     */
    private static long decryptKey = 5381346350639114003L;
    /**
     * Both counters are only ever set to (other counter + constant) % 128, so they stay within
     * 0–127.
     */
    private static int stateCounter;
    private static int transitionCounter = 1;

    /**
     * Table of 829 chars filled once by the static initializer and read by `decryptString` at
     * caller-supplied offsets.
     */
    private static char[] encodedChars;

    // Loads the encoded string table used by decryptString
    static {
        try {
            // `asCharBuffer` reads each pair of bytes as one big-endian char, so filling 829 chars
            // needs at least 1658 bytes.
            char[] cs = new char[829];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 829);
            encodedChars = cs;
        } catch (Throwable thrown) {
            // Any failure is thrown on unchanged through `rethrow`, so class initialization fails
            // instead of leaving `encodedChars` null.
            throw rethrow(thrown);
        }
    }

    public PausedState(DownloadTask task) {
        super(task);
    }

    /**
     * Always reports `CachedState.Paused`.
     */
    @Override
    public CachedState getCachedState() {
        int next = transitionCounter + 111;
        stateCounter = next % 128;
        CachedState state;
        if ((next % 2 != 0 ? 7 : 74) != 7) {
            state = CachedState.Paused;
        } else {
            state = CachedState.Paused;
            int unused = 4 / 0;
        }
        return state;
    }

    /**
     * Starting from pause adds no behaviour of its own; it defers entirely to `TaskState.start`.
     */
    @Override
    public synchronized void start() {
        int next = transitionCounter + 117;
        stateCounter = next % 128;
        int parity = next % 2;
        super.start();
        int after = stateCounter + 85;
        transitionCounter = after % 128;
        if ((after % 2 == 0 ? 94 : 43) != 43) {
            int length = ((Object[]) null).length;
            return;
        }
    }

    /**
     * The task is already paused, so this only logs a warning and repeats `onTaskPaused` to the
     * listener without changing state.
     */
    @Override
    public synchronized void pause() {
        int next = stateCounter + 119;
        transitionCounter = next % 128;
        int branch = next % 2 == 0 ? 27 : 72;
        int zero = 0;
        DownloadTaskListener listener;
        DownloadTask task;
        if (branch != 72) {
            CoreManager.aLog().w(decryptString(127, '\0', 0).intern(), new Object[1]);
            listener = getListener();
            task = this.mDownloadTask;
        } else {
            CoreManager.aLog().w(decryptString(64, '\0', 0).intern());
            listener = getListener();
            task = this.mDownloadTask;
        }
        listener.onTaskPaused(task);
        int after = transitionCounter + 57;
        stateCounter = after % 128;
        if ((after % 2 == 0 ? 1 : zero) != 1) {
            ((PausedState) null).superHashCode();
            return;
        }
    }

    /**
     * Suspending a paused task needs no downloader round-trip: with no transition pending it goes
     * straight to `QueuedState`, then notifies the listener. Any pending transition is reported as
     * a failed SUSPENDING.
     */
    @Override
    public synchronized void suspend() {
        int next = transitionCounter + 25;
        stateCounter = next % 128;
        int parity = next % 2;
        if (getActiveTransition() == StateTransition.NONE) {
            CoreManager.aLog().d(decryptString(64, '\0', 64).intern());
            enterState(new QueuedState(this.mDownloadTask));
            getListener().onTaskSuspended(this.mDownloadTask);
            return;
        }
        handleTransitionFailure(StateTransition.SUSPENDING);
        int after = stateCounter + 45;
        transitionCounter = after % 128;
        int afterParity = after % 2;
    }

    /**
     * Cancellation is entirely handled by `TaskState.cancel`.
     */
    @Override
    public synchronized void cancel() {
        int next = stateCounter + 95;
        transitionCounter = next % 128;
        int parity = next % 2;
        super.cancel();
        int after = transitionCounter + 19;
        stateCounter = after % 128;
        if ((after % 2 != 0 ? 1 : 0) != 0) {
            int unused = 12 / 0;
            return;
        }
    }

    /**
     * An active signal is expected only while STARTING. In that case the task enters
     * `DownloadingState` before `onTaskStarted` is sent. Any other pending transition, including
     * NONE, is handed to `handleTransitionFailure`.
     */
    @Override
    public synchronized void onActive() {
        int next = transitionCounter + 23;
        stateCounter = next % 128;
        int parity = next % 2;
        StateTransition p = getActiveTransition();
        if (p == StateTransition.STARTING) {
            CoreManager.aLog().d(decryptString(70, '\0', 128).intern());
            enterState(new DownloadingState(this.mDownloadTask));
            getListener().onTaskStarted(this.mDownloadTask);
            int after = stateCounter + 21;
            transitionCounter = after % 128;
            int afterParity = after % 2;
            return;
        }
        handleTransitionFailure(p);
    }

    /**
     * A null `errorInfo` only produces a warning and leaves the state unchanged. A non-null one is
     * turned into a transition failure carrying a description.
     */
    @Override
    public synchronized void onNotActive(PluginDownloaderErrorInfo errorInfo) {
        StateTransition q = getActiveTransition();
        // The condition holds exactly when `errorInfo` is null.
        if ((errorInfo == null ? 82 : 6) != 6) {
            int next = stateCounter + 81;
            transitionCounter = next % 128;
            int parity = next % 2;
            // PAUSING/SUSPENDING and STARTING/CANCELLING build the same message around the
            // transition and the null error. They differ only in the trailing text. Any other
            // transition logs one fixed message.
            switch (q) {
                case PAUSING:
                case SUSPENDING: {
                    CoreManager.aLog().w(new StringBuilder().append(
                            decryptString(80, '\u64e4', 198).intern()).append(
                                    q).append(decryptString(7, '\u8e14', 278).intern()).append(
                                            errorInfo).append(
                                                decryptString(34, '\u0ab5', 285).intern()).toString());
                    int after = transitionCounter + 45;
                    stateCounter = after % 128;
                    int afterParity = after % 2;
                    return;
                }
                case STARTING:
                case CANCELLING: {
                    CoreManager.aLog().w(new StringBuilder().append(
                            decryptString(80, '\u64e4', 198).intern()).append(
                                    q).append(decryptString(7, '\u8e14', 278).intern()).append(
                                            errorInfo).append(
                                                decryptString(36, '\0', 319).intern()).toString());
                    int after = stateCounter + 109;
                    transitionCounter = after % 128;
                    int afterParity = after % 2;
                    return;
                }
                default:
                    CoreManager.aLog().w(decryptString(122, '\u05dd', 355).intern());
                    return;
            }
        }
        // The same decoded pattern is used both as the `String.format` template and as the
        // logger's format. Its first argument is the transition and its second the error.
        String errMsg = String.format(decryptString(78, '\0', 477).intern(), q, errorInfo);
        CoreManager.aLog().d(decryptString(78, '\0', 477).intern(), q,
                errorInfo);
        // The caller's error info is copied into a `VSTBErrorInfo` whose description is replaced
        // by the formatted message.
        handleTransitionFailure(q, new VSTBErrorInfo.Builder(errorInfo).setErrorDescription(errMsg).build());
    }

    /**
     * Only a pending CANCELLING leads on: the task enters `DeletedState` and then
     * `onTaskCancelled` is sent. Any other transition goes to `handleTransitionFailure` with that
     * transition.
     */
    @Override
    public synchronized void onCancelled() {
        int next = stateCounter + 83;
        transitionCounter = next % 128;
        int branch = next % 2 == 0 ? 33 : 5;
        int zero = 0;
        StateTransition p;
        checked: {
            if (branch != 33) {
                p = getActiveTransition();
                if (p != StateTransition.CANCELLING) {
                    break checked;
                }
            } else {
                p = getActiveTransition();
                StateTransition cancelling = StateTransition.CANCELLING;
                int unused = 46 / 0;
                if (p != cancelling) {
                    break checked;
                }
            }
            CoreManager.aLog().d(decryptString(93, '\0', 555).intern());
            enterState(new DeletedState(this.mDownloadTask));
            getListener().onTaskCancelled(this.mDownloadTask);
            return;
        }
        handleTransitionFailure(p);
        int after = transitionCounter + 107;
        stateCounter = after % 128;
        if ((after % 2 != 0 ? 1 : zero) != 1) {
            return;
        }
        ((PausedState) null).superHashCode();
    }

    /**
     * Completion while paused only logs a warning; the state and listener are left untouched.
     */
    @Override
    public synchronized void onComplete() {
        int next = transitionCounter + 93;
        stateCounter = next % 128;
        int parity = next % 2;
        CoreManager.aLog().w(decryptString(90, '\0', 648).intern());
        int after = stateCounter + 25;
        transitionCounter = after % 128;
        if ((after % 2 != 0 ? 1 : 0) != 1) {
            int length = ((Object[]) null).length;
            return;
        }
    }

    /**
     * Flags the task as internally suspended while keeping this state object in place. Unlike the
     * other callbacks, it is not synchronized.
     */
    @Override
    public void onSuspeneded() {
        int next = stateCounter + 9;
        transitionCounter = next % 128;
        int branch = next % 2 == 0 ? 5 : 80;
        int one = 1;
        ILogger logger;
        String message;
        Object[] args;
        if (branch != 5) {
            logger = CoreManager.aLog();
            message = decryptString(46, '\0', 738).intern();
            args = new Object[0];
        } else {
            logger = CoreManager.aLog();
            message = decryptString(113, '\0', 5543).intern();
            args = new Object[1];
        }
        logger.d(message, args);
        this.mDownloadTask.setInternallySuspended(true);
        int after = transitionCounter + 47;
        stateCounter = after % 128;
        if ((after % 2 != 0 ? 0 : one) != 0) {
            return;
        }
        ((PausedState) null).superHashCode();
    }

    /**
     * Clears the internal-suspension flag set by `onSuspeneded`; the state itself stays paused.
     */
    @Override
    public void onResumable() {
        int next = stateCounter + 55;
        transitionCounter = next % 128;
        int parity = next % 2;
        CoreManager.aLog().d(decryptString(45, '\0', 784).intern());
        this.mDownloadTask.setInternallySuspended(false);
        int after = transitionCounter + 125;
        stateCounter = after % 128;
        if ((after % 2 != 0 ? 0 : 1) != 0) {
            return;
        }
        int unused = 88 / 0;
    }

    // Decodes a string from the encoded table at the given offset
    private static String decryptString(int length, char key, int offset) {
        char[] buffer = new char[length];
        for (int iterator = 0; (iterator < length ? 62 : 69) != 69; iterator++) {
            int next = transitionCounter + 65;
            stateCounter = next % 128;
            int parity = next % 2;
            buffer[iterator] = (char) (int) (encodedChars[offset + iterator] ^ iterator * decryptKey ^ key);
        }
        String result = new String(buffer);
        int after = stateCounter + 55;
        transitionCounter = after % 128;
        int afterParity = after % 2;
        return result;
    }

    /**
     * The unchecked cast to `T` lets a checked `Throwable` propagate without being declared. The
     * `RuntimeException` return type lets callers write `throw rethrow(...)`, which ends the
     * block.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Calls the inherited `hashCode`, bypassing any override in this class.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
