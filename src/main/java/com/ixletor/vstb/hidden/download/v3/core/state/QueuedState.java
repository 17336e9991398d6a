/*
 * Holds a download task that is queued and not yet downloading, and turns calls and task callbacks
 * into moves to the next state. Commands (start, pause, suspend, cancel) come from outside, and
 * callbacks (onActive, onNotActive, onComplete, onCancelled) come from the task. Those callbacks
 * move the task into the Downloading, Failed, Downloaded or Deleted state, and each move is
 * followed by a listener notification. A cancel that arrives during another transition is stored
 * in cancelPending. The stored cancel is replayed once that transition settles. Most methods are
 * synchronized on the state object, so commands and callbacks run one at a time.
 */
package com.ixletor.vstb.hidden.download.v3.core.state;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorCode;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;

import java.nio.ByteBuffer;

public class QueuedState extends TaskState {

    /**
     * Mixed into each character together with its position and a per-entry mask when table entries
     * are read back.
     */
    private static final long STRING_KEY = 4093248115770226073L;
    private static char[] encodedStrings;

    /**
     * Set only by cancel() while a transition other than CANCELLING is active. It is read by
     * start, onActive, onNotActive and onComplete to carry the cancel forward.
     */
    private boolean cancelPending;

    static {
        try {
            char[] chars = new char[1674];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1674);
            encodedStrings = chars;
        } catch (Throwable thrown) {
            // Passes the exception on unchanged, so a checked exception leaves the initializer
            // without being wrapped.
            throw rethrow(thrown);
        }
    }

    public QueuedState(DownloadTask downloadTask) {
        super(downloadTask);
        this.cancelPending = false;
    }

    @Override
    public CachedState getCachedState() {
        return CachedState.Queued;
    }

    @Override
    public synchronized void start() {
        // A start after a deferred cancel is only logged and never reaches the base start.
        if (this.cancelPending) {
            CoreManager.aLog().d(decode(45, '\u4f43', 0).intern() + this.mDownloadTask);
        } else {
            super.start();
        }
    }

    @Override
    public synchronized void pause() {
        // Pausing a queued task needs no call into the task. The state switches straight to
        // Paused, but only when no other transition is running.
        if (this.getActiveTransition() == StateTransition.NONE) {
            CoreManager.aLog().d(decode(64, '\ubb1f', 45).intern());

            this.enterState(new PausedState(this.mDownloadTask));
            this.getListener().onTaskPaused(this.mDownloadTask);
        } else {
            this.handleTransitionFailure(StateTransition.PAUSING);
        }
    }

    @Override
    public synchronized void suspend() {
        // Only the listener is told; the task stays in this state.
        CoreManager.aLog().w(decode(75, '\0', 109).intern());

        this.getListener().onTaskSuspended(this.mDownloadTask);
    }

    @Override
    public synchronized void cancel() {
        if (this.getActiveTransition() == StateTransition.NONE) {
            CoreManager.aLog().d(decode(32, '\u9163', 184).intern(), this);

            // The transition is marked before internal_cancel, so the later onCancelled callback
            // finds CANCELLING and accepts it.
            this.setActiveTransition(StateTransition.CANCELLING);
            this.mDownloadTask.internal_cancel();
        } else if (this.getActiveTransition() != StateTransition.CANCELLING) {
            // Another transition such as STARTING is in flight, so the cancel is stored and not
            // issued now.
            this.cancelPending = true;
        } else {
            CoreManager.aLog().d(decode(85, '\0', 216).intern(), this);
        }
    }

    @Override
    public synchronized void onActive() {
        if (this.getActiveTransition() == StateTransition.STARTING) {

            CoreManager.aLog().d(decode(70, '\0', 301).intern());
            // The network status is captured on the task before the Downloading state takes over.
            this.mDownloadTask.setNetworkStatus(CoreManager.aNetworkManager().getNetworkStatus());
            TaskState state = new DownloadingState(this.mDownloadTask);
            this.enterState(state);
            this.getListener().onTaskStarted(this.mDownloadTask);

            // The stored cancel is sent to the new Downloading state, not to this one, because
            // enterState has already run.
            if (this.cancelPending) {
                CoreManager.aLog().d(decode(77, '\0', 371).intern());
                state.cancel();
            } else {
                CoreManager.aLog().d(decode(46, '\0', 448).intern());
            }
        } else {
            this.handleTransitionFailure(this.getActiveTransition());
        }
    }

    @Override
    public synchronized void onNotActive(PluginDownloaderErrorInfo error) {
        // Read first, before the pending-cancel branch resets the transition to NONE.
        StateTransition initialStateTransition = this.getActiveTransition();

        if (this.cancelPending) {
            CoreManager.aLog().d(decode(64, '\u1d58', 494).intern());

            // The in-flight transition is cleared so the base cancel starts from no active
            // transition.
            this.setActiveTransition(StateTransition.NONE);
            super.cancel();
            return;
        }

        if (error != null) {
            String errorMsg = String.format(decode(78, '\0', 1206).intern(), initialStateTransition, error);
            CoreManager.aLog().d(errorMsg);

            // Only a failed start, or a failure with nothing pending, moves the task to Failed. An
            // error during PAUSING, SUSPENDING or CANCELLING is just logged.
            if (initialStateTransition == StateTransition.STARTING
                    || initialStateTransition == StateTransition.NONE) {
                this.enterState(new FailedState(this.mDownloadTask));
                this.handleTransitionFailure(initialStateTransition,
                        new VSTBErrorInfo.Builder(error).setErrorDescription(errorMsg).build());
            }
            return;
        }

        // No error info: react according to the pending transition
        switch(initialStateTransition) {
            case CANCELLING:
                CoreManager.aLog().w(decode(116, '\u461c', 969).intern());
                break;

            case PAUSING:
                CoreManager.aLog().e(decode(115, '\u19f2', 737).intern());
                break;

            case SUSPENDING:
                CoreManager.aLog().e(decode(117, '\0', 852).intern());
                break;

            case STARTING: {
                String startFailureMsg = decode(114, '\u22bf', 558).intern();
                CoreManager.aLog().w(startFailureMsg);

                // No error came from the task, so an unknown plugin error is built. It is attached
                // as the internal cause of a DOWNLOAD_INVALID_STATE error.
                error = new PluginDownloaderErrorInfo.Builder(PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_UNKNOWN_ERROR)
                        .setErrorDescription(decode(65, '\u785a', 672).intern()).build();

                this.enterState(new FailedState(this.mDownloadTask));
                this.getListener().onTaskFailed(this.mDownloadTask, new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_INVALID_STATE)
                        .setInternalError(error).setErrorDescription(startFailureMsg).build());

                break;
            }

            default: {
                CoreManager.aLog().w(decode(121, '\uc1fb', 1085).intern());
                break;
            }
        }
    }

    @Override
    public synchronized void onComplete() {
        CoreManager.aLog().w(decode(96, '\udcf1', 1284).intern());

        // The download finished while still queued, so it becomes Downloaded whatever transition
        // was active.
        TaskState state = new DownloadedState(this.mDownloadTask);
        this.enterState(state);
        this.getListener().onTaskFinished(this.mDownloadTask);

        if (this.cancelPending) {
            CoreManager.aLog().d(decode(79, '\u317d', 1380).intern() + this.mDownloadTask);
            // The deferred cancel is sent to the Downloaded state.
            state.cancel();
        }
    }

    @Override
    public synchronized void onCancelled() {
        // A cancellation is accepted only if cancel() started it; any other active transition is
        // reported as a failure.
        if (this.getActiveTransition() == TaskState.StateTransition.CANCELLING) {
            CoreManager.aLog().d(decode(75, '\0', 1459).intern());
            this.enterState(new DeletedState(this.mDownloadTask));
            this.getListener().onTaskCancelled(this.mDownloadTask);
        } else {
            CoreManager.aLog().w(decode(49, '\u3257', 1534).intern() + this.mDownloadTask);
            this.handleTransitionFailure(this.getActiveTransition());
        }
    }

    @Override
    public void onSuspeneded() {
        CoreManager.aLog().d(decode(46, '\u9f0d', 1583).intern());
        // Only the task's flag changes; the queued state stays in place.
        this.mDownloadTask.setInternallySuspended(true);
    }

    @Override
    public void onResumable() {
        CoreManager.aLog().d(decode(45, '\0', 1629).intern());
        this.mDownloadTask.setInternallySuspended(false);
    }

    // Decodes an entry of the encoded string table
    private static String decode(int length, char mask, int offset) {
        // Each output character is the table character XOR (index times STRING_KEY) XOR mask, cut
        // to 16 bits. Offset and length pick one entry out of the shared table.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (int) (encodedStrings[offset + i] ^ i * STRING_KEY ^ mask);
        }
        return new String(chars);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
