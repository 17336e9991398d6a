/*
 * Drives a download task while its plugin is actively downloading. It turns user requests (start,
 * pause, suspend, cancel) and plugin callbacks (progress, completion, cancellation, going
 * inactive) into moves to the paused, queued, deleted, downloaded or failed states, plus the
 * matching listener calls. Requests that need the plugin to stop first record an active transition
 * and ask the task to pause or cancel; the later onNotActive callback finishes the move according
 * to that transition. Certain plugin errors, or lost network, start a ten-second delayed network
 * check, during which most requests and callbacks are only logged. Most entry points are
 * synchronized on this state object.
 */
package com.ixletor.vstb.hidden.download.v3.core.state;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.download.v3.core.DownloadSuspendReason;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorCode;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;

import java.nio.ByteBuffer;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import static com.ixletor.vstb.hidden.download.v3.core.state.TaskState.StateTransition.CANCELLING;
import static com.ixletor.vstb.hidden.download.v3.core.state.TaskState.StateTransition.NONE;
import static com.ixletor.vstb.hidden.download.v3.core.state.TaskState.StateTransition.PAUSING;
import static com.ixletor.vstb.hidden.download.v3.core.state.TaskState.StateTransition.STARTING;
import static com.ixletor.vstb.hidden.download.v3.core.state.TaskState.StateTransition.SUSPENDING;

public class DownloadingState extends TaskState {

    // key and table used to decode the encoded log strings
    private static final long STRING_KEY = 2428249924851333659L;
    /**
     * Filled once by the static initializer and only read afterwards by decodeString; each message
     * is the slice given by an offset and a length.
     */
    private static char[] ENCODED_STRINGS;

    /**
     * Set when cancel arrives while another transition such as pausing, suspending or starting is
     * running; onNotActive checks it before anything else and turns it into a cancel.
     */
    private boolean cancelRequested;
    /**
     * Non-null from the moment a retryable failure schedules the delayed network check until that
     * check runs or suspend cancels it; while non-null, progress, completion and most requests are
     * ignored after logging.
     */
    private ScheduledFuture<?> retryFuture = null;

    static {
        try {
            char[] table = new char[2521];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 2521);
            ENCODED_STRINGS = table;
        } catch (Throwable thrown) {
            // Any failure while filling the table is rethrown unchecked, so it surfaces as an
            // error initializing the class.
            throw sneakyThrow(thrown);
        }
    }

    public DownloadingState(DownloadTask downloadTask) {
        super(downloadTask);

        // Records the network status on entry; handleNetworkChange later compares against it to
        // decide whether a retryable failure came with a network change.
        mDownloadTask.setNetworkStatus(LibraryManager.getInstance().getNetworkManager().getNetworkStatus());
    }

    @Override
    public CachedState getCachedState() {
        return CachedState.Downloading;
    }

    @Override
    public synchronized void start() {
        // While a retry check is pending, start only logs; otherwise it just notifies the
        // listener, since no plugin call is made here.
        if (retryFuture != null) {
            CoreManager.aLog().w(decodeString(87, '\0', 0).intern());
        }else{
            CoreManager.aLog().w(decodeString(70, '\0', 87).intern());
            getListener().onTaskStarted(mDownloadTask);
        }
    }

    @Override
    public synchronized void pause() {
        // Pause goes through the base-class handling only when no retry check is pending; during a
        // pending check the request is dropped after logging.
        if (retryFuture == null) {
            super.pause();
        } else {
            CoreManager.aLog().w(decodeString(87, '\u9ebb', 157).intern());
        }
    }

    @Override
    public synchronized void suspend() {
        StateTransition activeTransition = getActiveTransition();

        // cancel retry if in progress
        if (retryFuture != null) {
            CoreManager.aLog().w(decodeString(68, '\0', 244).intern());
            // cancel(true) may interrupt the scheduled runnable if it is running; clearing the
            // field ends the stalled mode before the move to QueuedState.
            retryFuture.cancel(true);
            retryFuture = null;
            // No internal_pause is issued on this path, because the retry was scheduled from
            // onNotActive, after the plugin had already stopped.
            enterState(new QueuedState(mDownloadTask));
            getListener().onTaskSuspended(mDownloadTask);
            return;
        }

        if (activeTransition == NONE) {
            // -------------------------------------------------------------
            // initiate a suspension request
            // -------------------------------------------------------------
            CoreManager.aLog().d(decodeString(33, '\0', 312).intern(), this);
            setActiveTransition(SUSPENDING);
            // Asks the plugin to stop; its later onNotActive callback will see SUSPENDING. The
            // state change below does not wait for that callback, so the listener hears
            // onTaskSuspended at once.
            mDownloadTask.internal_pause();

            // Force a state transition by going to the QueuedState now
            enterState(new QueuedState(mDownloadTask));

            // let the listener know
            getListener().onTaskSuspended(mDownloadTask);
        } else if (activeTransition == SUSPENDING) {
            // -------------------------------------------------------------
            // suspension already in progress
            // -------------------------------------------------------------
            CoreManager.aLog().d(decodeString(86, '\0', 345).intern(), this);
        } else {
            // Any other active transition, such as pausing, cancelling or starting, makes this
            // suspend request a transition failure.
            handleTransitionFailure(SUSPENDING);
        }
    }

    @Override
    public synchronized void cancel() {
        // Cancel during a pending retry check is ignored after logging, unlike suspend, which
        // aborts the check.
        if (retryFuture != null) {
            CoreManager.aLog().w(decodeString(88, '\0', 431).intern());
        } else {

            StateTransition activeTransition = getActiveTransition();
            if (activeTransition == NONE) {
                // -------------------------------------------------------------
                // initiate a cancel
                // -------------------------------------------------------------
                CoreManager.aLog().d(decodeString(32, '\0', 519).intern(), this);
                setActiveTransition(CANCELLING);
                // The cancel completes later through onCancelled or onNotActive, and both of them
                // need CANCELLING to move to DeletedState.
                mDownloadTask.internal_cancel();
                return;
            } else {
                if (activeTransition == CANCELLING) {
                    // -------------------------------------------------------------
                    // cancel already in progress
                    // -------------------------------------------------------------
                    CoreManager.aLog().d(decodeString(85, '\0', 551).intern(), this);
                } else {
                    // -------------------------------------------------------------
                    // if not in CANCELLING state, save cancel requested
                    // -------------------------------------------------------------
                    cancelRequested = true;
                }
            }
        }
    }

    @Override
    public synchronized void onActive() {
        // Both branches only log; becoming active needs no state change here.
        if (retryFuture != null) {
            CoreManager.aLog().w(decodeString(90, '\u5395', 636).intern());
        } else {
            // Not much to do for this
            CoreManager.aLog().w(decodeString(69, '\0', 726).intern());
        }
    }

    @Override
    public synchronized void onNotActive(PluginDownloaderErrorInfo pluginDownloaderErrorInfo) {
        // the underlying plugin is no longer downloading
        // this could be for two general reasons:
        //      Either we are transitioning to a PAUSED, SUSPENDED, or CANCELLED state, or
        //      there was a failure on the lower level

        StateTransition activeTransition = getActiveTransition();

        // Checked before the error and the transition, so a deferred cancel wins over any pause,
        // suspend or failure in progress; the transition is cleared first so the base-class cancel
        // starts from NONE.
        if (cancelRequested) {
            // -------------------------------------------------------------
            // cancel was requested; unset the transition
            // -------------------------------------------------------------
            CoreManager.aLog().d(decodeString(83, '\u4ce6', 795).intern());
            setActiveTransition(NONE);

            // -------------------------------------------------------------
            // proceed as if the user requested cancel
            // -------------------------------------------------------------
            super.cancel();
            return;
        }

        // A null error means the plugin stopped cleanly, so the outcome depends only on which
        // transition asked it to stop.
        if (pluginDownloaderErrorInfo == null) {

            if (activeTransition == PAUSING) {
                // -------------------------------------------------------------
                // pause was requested
                // -------------------------------------------------------------
                CoreManager.aLog().d(decodeString(86, '\u4051', 878).intern());
                enterState(new PausedState(mDownloadTask));
                getListener().onTaskPaused(mDownloadTask);
                return;
            } else if (activeTransition == SUSPENDING) {
                // -------------------------------------------------------------
                // suspension was requested
                // -------------------------------------------------------------
                CoreManager.aLog().d(decodeString(88, '\0', 964).intern());
                enterState(new QueuedState(mDownloadTask));
                getListener().onTaskSuspended(mDownloadTask);
            } else if (activeTransition == CANCELLING) {
                // -------------------------------------------------------------
                // cancel was requested
                // -------------------------------------------------------------
                CoreManager.aLog().d(decodeString(54, '\0', 1052).intern() + mDownloadTask + decodeString(1, '\0', 1106).intern());
                enterState(new DeletedState(mDownloadTask));
                getListener().onTaskCancelled(mDownloadTask);
            } else {
                // -------------------------------------------------------------
                // this is a failure of some kind
                // -------------------------------------------------------------
                CoreManager.aLog().w(decodeString(73, '\0', 1107).intern() + activeTransition + decodeString(9, '\0', 1180).intern() + pluginDownloaderErrorInfo + decodeString(30, '\0', 1189).intern());
                // Reaching here with no error and no pause, suspend or cancel transition (for
                // example NONE or STARTING) is treated as an invalid state: the task fails and the
                // transition failure is reported with DOWNLOAD_INVALID_STATE.
                enterState(new FailedState(mDownloadTask));

                VSTBErrorInfo errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_INVALID_STATE).setErrorDescription(decodeString(67, '\0', 1219).intern()).setInternalError(pluginDownloaderErrorInfo).build();
                handleTransitionFailure(activeTransition, errorInfo);
                return;
            }
        } else {

            // With an error present, the same requested transitions still take priority; the error
            // code is examined only when none of them applies.
            if (activeTransition == PAUSING) {
                // -------------------------------------------------------------
                // pause was requested, but we are in a lower error state instead;
                // enter the new state and pass the error down
                // -------------------------------------------------------------
                CoreManager.aLog().w(decodeString(86, '\u4051', 878).intern());
                TaskState newState = new PausedState(mDownloadTask);
                enterState(newState);
                getListener().onTaskPaused(mDownloadTask);
                // The error is forwarded to the new PausedState after the listener has heard
                // onTaskPaused, leaving that state to handle it.
                newState.onNotActive(pluginDownloaderErrorInfo);
                return;
            } else if (activeTransition == SUSPENDING) {
                // -------------------------------------------------------------
                // suspension was requested, but we are in a lower error state instead;
                // enter the queued state
                // -------------------------------------------------------------
                CoreManager.aLog().w(decodeString(88, '\0', 964).intern());
                enterState(new QueuedState(mDownloadTask));
                getListener().onTaskSuspended(mDownloadTask);
            } else if (activeTransition == CANCELLING) {
                // -------------------------------------------------------------
                // cancel was requested, but we still encountered an error;
                // unset the transition and proceed with the cancel
                // -------------------------------------------------------------
                CoreManager.aLog().w(decodeString(89, '\u3c1b', 1286).intern() + pluginDownloaderErrorInfo + decodeString(30, '\0', 1189).intern());

                setActiveTransition(NONE);
                // The plugin error is not reported here; after the cancel the chain ends, so
                // neither the retry branch nor the failure branch runs.
                super.cancel();
            } else if (activeTransition == STARTING) {
                // -------------------------------------------------------------
                // some asynchronous callback for some state that is already gone
                // -------------------------------------------------------------
                CoreManager.aLog().w(decodeString(88, '\u098b', 1375).intern() + pluginDownloaderErrorInfo + decodeString(37, '\0', 1463).intern());
            }

            // -------------------------------------------------------------
            // this is one of several errors which can be retried, or there is
            // no network access; schedule a delayed check
            // -------------------------------------------------------------
            else if (pluginDownloaderErrorInfo.equalsErrorCode(PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_DOWNLOAD_CORRUPT_ERROR) ||
                    pluginDownloaderErrorInfo.equalsErrorCode(PluginDownloaderErrorCode.PLUGIN_DOWNLOADER_DOWNLOAD_CHUNK_ERROR) ||
                            CoreManager.aNetworkManager().getNetworkStatus() == NetworkStatus.NO_NETWORK_ACCESS) {

                // Example: a chunk error with no active transition lands here, and so does any
                // other error code whenever the network manager currently reports
                // NO_NETWORK_ACCESS.
                String description = decodeString(115, '\0', 1500).intern();
                CoreManager.aLog().d(description);

                // set the active transition as SUSPENDING
                setActiveTransition(SUSPENDING);

                // build the error info so we can access it in our future task
                final VSTBErrorInfo errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_NETWORK_ERROR).setErrorDescription(description).setInternalError(pluginDownloaderErrorInfo).build();

                // Runs once after ten seconds on the shared scheduler, then posts to the task's
                // worker handler before checking; the field is cleared only after
                // handleNetworkChange, so stalled mode lasts until the check is done.
                retryFuture = CoreManager.aCore().getScheduledThreadPool().schedule(new Runnable() {
                    @Override
                    public void run() {
                        // post onto the task's worker handler
                        mDownloadTask.getWorkerHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                handleNetworkChange(errorInfo);
                                retryFuture = null;
                            }
                        });
                    }
                }, 10, TimeUnit.SECONDS);
            } else {
                // -------------------------------------------------------------
                // this is a non-retry error; no need to retry, move into a failure state
                // -------------------------------------------------------------
                String description = String.format(decodeString(84, '\0', 1615).intern(), activeTransition, pluginDownloaderErrorInfo);
                // Non-retry errors fail at once; the error info is built from the plugin error
                // rather than a fixed code, and the formatted description names the transition and
                // the error.
                CoreManager.aLog().d(description);

                // enter the failure state
                enterState(new FailedState(mDownloadTask));

                final VSTBErrorInfo errorInfo = new VSTBErrorInfo.Builder(pluginDownloaderErrorInfo).setErrorDescription(description).build();
                getListener().onTaskFailed(mDownloadTask, errorInfo);
            }
        }
    }

    /**
     * Settles a pending retry by comparing the current network status with the one stored on the
     * task, which the constructor records. The same status means nothing changed, so the
     * transition fails with the GENERAL_NETWORK_ERROR info. A different status suspends the task
     * back to QueuedState.
     */
    private synchronized void handleNetworkChange(VSTBErrorInfo errorInfo) {
        NetworkStatus networkStatus = CoreManager.aNetworkManager().getNetworkStatus();
        if (networkStatus == mDownloadTask.getNetworkStatus()) {
            // network status didn't change; fail the transition
            CoreManager.aLog().d(decodeString(119, '\uc534', 1699).intern(), getActiveTransition(), errorInfo, networkStatus);
            enterState(new FailedState(mDownloadTask));
            handleTransitionFailure(getActiveTransition(), errorInfo);
        } else {
            // network state changed; move into the suspended state now

            // Set the download suspension reason
            DownloadSuspendReason suspendReason;
            // Example: the state is entered while the network is available, then the network drops
            // and the retry is scheduled; ten seconds later the status is NO_NETWORK_ACCESS,
            // differs from the stored one, and becomes the reason. Any other change gives
            // UNKNOWN_REASON.
            if (networkStatus == NetworkStatus.NO_NETWORK_ACCESS) {
                suspendReason = DownloadSuspendReason.NO_NETWORK_ACCESS;
            } else {
                suspendReason = DownloadSuspendReason.UNKNOWN_REASON;
            }
            mDownloadTask.setDownloadSuspendReason(suspendReason);

            CoreManager.aLog().d(decodeString(151, '\0', 1818).intern(), networkStatus);
            enterState(new QueuedState(mDownloadTask));
            getListener().onTaskSuspended(mDownloadTask);
        }
    }

    @Override
    public synchronized void onCancelled() {
        // A plugin cancellation during a pending retry is ignored, so the retry check still
        // decides the outcome.
        if (retryFuture != null) {
            CoreManager.aLog().w(decodeString(93, '\0', 1969).intern());
            return;
        }

        StateTransition activeTransition = getActiveTransition();
        // Only a cancel this state started completes to DeletedState; a cancellation callback
        // under any other transition, including NONE, is a transition failure.
        if (activeTransition == CANCELLING) {
            CoreManager.aLog().d(decodeString(81, '\ua4e3', 2062).intern());
            enterState(new DeletedState(mDownloadTask));
            getListener().onTaskCancelled(mDownloadTask);
        } else {
            handleTransitionFailure(activeTransition);
        }
    }

    @Override
    public synchronized void onProgressUpdated(long l, float v) {
        // verify that this update is valid
        if (retryFuture != null) {
            CoreManager.aLog().w(decodeString(99, '\ub06d', 2143).intern());
            return;
        }

        // Progress is stored on the task's cache item first, then forwarded unchanged to the
        // listener.
        mDownloadTask.getCacheItemInternal().updateProgress(l, v);
        getListener().onProgressUpdated(mDownloadTask, l, v);
    }

    @Override
    public synchronized void onComplete() {
        // verify that this result is valid

        if (retryFuture != null) {
            CoreManager.aLog().w(decodeString(92, '\0', 2242).intern());
            return;
        }

        CoreManager.aLog().d(decodeString(50, '\u7bf2', 2334).intern());
        // Completion moves straight to DownloadedState whatever transition is active, as long as
        // no retry is pending.
        enterState(new DownloadedState(mDownloadTask));
        getListener().onTaskFinished(mDownloadTask);
    }

    @Override
    public void onSuspeneded() {
        // Not synchronized and independent of retryFuture, this only marks the task internally
        // suspended without changing state.
        CoreManager.aLog().d(decodeString(51, '\u39c1', 2384).intern(), new Object[0]);

        // This task can be automatically recovered as soon as we are back
        mDownloadTask.setInternallySuspended(true);
    }

    @Override
    public void onResumable() {
        // Also unsynchronized; it clears the internal-suspension flag and leaves the state
        // unchanged.
        CoreManager.aLog().w(decodeString(86, '\u282a', 2435).intern());

        // the task is no longer internally suspended
        mDownloadTask.setInternallySuspended(false);
    }

    // decodes a log string from the encoded table
    private static String decodeString(int length, char mask, int offset) {
        // Each output char is the table entry at offset plus index, XORed with the low 16 bits of
        // index times STRING_KEY and then with the mask. Each offset and length pair must stay
        // within the 2521-entry table.
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (ENCODED_STRINGS[offset + index] ^ index * STRING_KEY ^ mask);
        }
        return new String(chars);
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable escape without a throws clause; the method
        // never returns, and its RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
