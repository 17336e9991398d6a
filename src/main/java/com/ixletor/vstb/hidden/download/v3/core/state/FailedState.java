/*
 * Handles lifecycle calls for a download task that is in the failed state. start, pause and
 * suspend defer to the base state, and cancel finishes at once through onCancelled. The callbacks
 * onActive, onNotActive and onCancelled read the transition the base class is currently running. A
 * matching transition moves the task to DownloadingState, PausedState, QueuedState or DeletedState
 * and then tells the listener; any other transition goes to handleTransitionFailure. Log and error
 * texts are built from a fixed character table by decodeString.
 */
package com.ixletor.vstb.hidden.download.v3.core.state;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;

import java.nio.ByteBuffer;

public class FailedState extends TaskState {
    
    public FailedState(DownloadTask downloadTask) {
        super(downloadTask);
    }
    
    @Override
    public CachedState getCachedState() {
        return CachedState.Failed;
    }
    
    @Override
    public synchronized void start() {
        super.start();
    }
    
    @Override
    public synchronized void pause() {
        super.pause();
    }
    
    @Override
    public synchronized void suspend() {
        super.suspend();
    }
    
    @Override
    public synchronized void cancel() {
        super.cancel();
        
        // Runs directly after super.cancel rather than waiting for a callback. If the transition
        // is CANCELLING the task moves to DeletedState; otherwise handleTransitionFailure is
        // called.
        onCancelled();
    }
    
    @Override
    public synchronized void onActive() {
        StateTransition transition = getActiveTransition();
        
        if (transition == StateTransition.STARTING) {
            CoreManager.aLog().d(decodeString(71, (char)53888, 0).intern());
            // The new state is entered before the listener is notified, so the listener is only
            // told once the task has changed state.
            enterState(new DownloadingState(mDownloadTask));
            getListener().onTaskStarted(mDownloadTask);
        }
        else {
            handleTransitionFailure(transition);
        }
    }
    
    @Override
    public synchronized void onNotActive(PluginDownloaderErrorInfo errorInfo) {
        StateTransition transition = getActiveTransition();
        
        // A null errorInfo means the task stopped being active without an error; a non-null one is
        // handled in the else branch.
        if (errorInfo == null) {
            if (transition == StateTransition.PAUSING) {
                CoreManager.aLog().d(decodeString(81, (char)0, 71).intern());
                enterState(new PausedState(mDownloadTask));
                getListener().onTaskPaused(mDownloadTask);
            }
            else if (transition == StateTransition.SUSPENDING) {
                CoreManager.aLog().d(decodeString(83, (char)0, 152).intern());
                enterState(new QueuedState(mDownloadTask));
                getListener().onTaskSuspended(mDownloadTask);
            }
            else if (transition == StateTransition.STARTING) {
                // Becoming inactive while STARTING is treated as a failure, reported under
                // DOWNLOAD_INVALID_STATE with the logged text as its description.
                String failedReason = decodeString(81, (char)5227, 235).intern();
                CoreManager.aLog().d(failedReason);
                VSTBErrorInfo startFailed = new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_INVALID_STATE)
                        .setErrorDescription(failedReason).build();
                handleTransitionFailure(transition, startFailed);
            }
            else {
                // Any other transition without an error is only logged; the task stays in this
                // state and no failure handler runs.
                CoreManager.aLog().w(decodeString(68, (char)0, 316).intern() + transition + decodeString(15, (char)0, 384).intern() + errorInfo +
                                             decodeString(30, (char)0, 399).intern());
            }
        }
        else {
            if (transition == StateTransition.PAUSING) {
                CoreManager.aLog().w(decodeString(81, (char)0, 71).intern());
                
                PausedState pausedState = new PausedState(mDownloadTask);
                enterState(pausedState);
                getListener().onTaskPaused(mDownloadTask);
                // Even with an error, the task still becomes paused and the listener is told. The
                // error is then passed to the new PausedState's onNotActive so that state handles
                // it.
                pausedState.onNotActive(errorInfo);
            }
            else if (transition == StateTransition.SUSPENDING) {
                CoreManager.aLog().w(decodeString(83, (char)0, 152).intern());
                
                QueuedState queuedState = new QueuedState(mDownloadTask);
                enterState(queuedState);
                getListener().onTaskSuspended(mDownloadTask);
                queuedState.onNotActive(errorInfo);
            }
            else if (transition == StateTransition.STARTING) {
                CoreManager.aLog().d(decodeString(88, (char)0, 429).intern() + errorInfo);
                
                // Building from errorInfo keeps the plugin error's details and replaces only its
                // description.
                VSTBErrorInfo startFailed = new VSTBErrorInfo.Builder(errorInfo)
                        .setErrorDescription(decodeString(61, (char)0, 517).intern()).build();
                
                handleTransitionFailure(transition, startFailed);
            }
            else if (transition == StateTransition.CANCELLING) {
                // A failed cancel does not delete the task; the error goes to
                // handleTransitionFailure with a new description.
                CoreManager.aLog().w(decodeString(90, (char)12268, 578).intern() + errorInfo +
                                             decodeString(30, (char)0, 399).intern());
                
                VSTBErrorInfo cancelFailed = new VSTBErrorInfo.Builder(errorInfo)
                        .setErrorDescription(decodeString(62, (char)54078, 668).intern()).build();
                
                handleTransitionFailure(transition, cancelFailed);
            }
            else {
                String failedReason = decodeString(91, (char)0, 730).intern() + errorInfo + decodeString(30, (char)0, 399).intern();
                
                CoreManager.aLog().w(failedReason);
                
                // For an unexpected transition, the plugin error is attached as the internal error
                // under DOWNLOAD_INVALID_STATE.
                VSTBErrorInfo internalFailed = new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_INVALID_STATE)
                        .setErrorDescription(failedReason).setInternalError(errorInfo).build();
                
                handleTransitionFailure(transition, internalFailed);
            }
        }
    }
    
    @Override
    public synchronized void onComplete() {
        // Completion while failed only logs a warning and does not change state.
        CoreManager.aLog().w(decodeString(79, (char)43501, 821).intern(), new Object[0]);
    }
    
    @Override
    public synchronized void onCancelled() {
        StateTransition transition = getActiveTransition();
        
        if (transition == StateTransition.CANCELLING) {
            CoreManager.aLog().d(decodeString(80, (char)0, 900).intern() + transition);
            enterState(new DeletedState(mDownloadTask));
            getListener().onTaskCancelled(mDownloadTask);
        }
        else {
            handleTransitionFailure(transition);
        }
    }
    
    /**
     * Not synchronized, unlike the transition callbacks. It only sets the task's internal-suspend
     * flag and does not start a transition.
     */
    @Override
    public void onSuspeneded() {
        CoreManager.aLog().d(decodeString(47, (char)0, 980).intern());
        
        mDownloadTask.setInternallySuspended(true);
    }
    
    @Override
    public void onResumable() {
        CoreManager.aLog().d(decodeString(46, (char)0, 1027).intern());
        mDownloadTask.setInternallySuspended(false);
    }
    /**
     * Combined with each character's index in decodeString.
     */
    private static long decodeKey = 1131349190169692068L;
    private static char[] decodeTable = decodeString("");

    // Decodes n characters of the table starting at q, masked with the key and p
    private static String decodeString(int n, char p, int q) {
        char[] output = new char[n];
        for (int i = 0; i < n; i++) {
            // Each output char is table[q + i] XOR (i * key) XOR p, cut to 16 bits. For i = 0 the
            // key term is zero, so output[0] is table[q] ^ p. Calls must keep q + n within 1073;
            // the largest here, 1027 + 46, ends exactly at 1073.
            output[i] = (char) ((decodeTable[i + q] ^ (i * (decodeKey)) ^ (p)));
        }
        return new String(output);
    }
    /**
     * Lets a checked Throwable leave a method that does not declare it. The RuntimeException
     * return type lets callers write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
    private static char[] decodeString(String original) {
        try {
            char[] chars = new char[1073];
            ByteBuffer bytes = ByteBuffer.wrap(original.getBytes("ISO-8859-1"));
            // ByteBuffer reads each char from two bytes, big-endian by default, so filling 1073
            // chars consumes 2146 bytes of the ISO-8859-1 encoding.
            bytes.asCharBuffer().get(chars, 0, chars.length);
            return chars;
        } catch (Throwable t) {
            // Any exception, including a checked one such as UnsupportedEncodingException, is
            // rethrown unchanged and unwrapped from the static initializer.
            throw sneakyThrow(t);
        }
    }
}
