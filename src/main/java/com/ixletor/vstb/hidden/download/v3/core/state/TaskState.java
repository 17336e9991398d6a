package com.ixletor.vstb.hidden.download.v3.core.state;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.hidden.download.v3.DownloadTaskListener;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;
import com.ixletor.vstb.plugin.core.download.DownloadTaskPluginInterface;

/**
 * One state of a {@link DownloadTask}. The task hands its start, pause, suspend and cancel to its
 * current state, and the state hears the download plugin's callbacks. By default a request asks the
 * plugin for the change and marks it as the state's active transition, unless another transition is
 * already under way. The concrete states decide what each plugin callback means.
 */
public abstract class TaskState implements DownloadTaskPluginInterface.DownloaderTaskPluginListener {

    public enum StateTransition {
        NONE,
        STARTING,
        PAUSING,
        SUSPENDING,
        CANCELLING
    }

    /** How long the plugin may take to answer a requested transition. */
    private static final long PLUGIN_RESPONSE_DELAY_NANOS = 30L * 1000L * 1000L * 1000L;

    protected final DownloadTask mDownloadTask;
    private StateTransition activeTransition = StateTransition.NONE;
    private long transitionStartNanos;

    protected TaskState(DownloadTask downloadTask) {
        this.mDownloadTask = downloadTask;
    }

    public abstract CachedState getCachedState();

    public synchronized StateTransition getActiveTransition() {
        return activeTransition;
    }

    public synchronized void setActiveTransition(StateTransition transition) {
        this.activeTransition = transition;
        this.transitionStartNanos = System.nanoTime();
    }

    /**
     * Called by the queue's evaluation with the current time: a transition the plugin has not
     * answered within the allowed delay is given up, so that it can be asked for again.
     */
    public synchronized void checkPluginResponseDelay(long nowNanos) {
        if (activeTransition != StateTransition.NONE && nowNanos - transitionStartNanos > PLUGIN_RESPONSE_DELAY_NANOS) {
            handleTransitionFailure(activeTransition);
            activeTransition = StateTransition.NONE;
        }
    }

    /**
     * Makes the given state the task's current state; it then hears the plugin's callbacks.
     */
    protected void enterState(TaskState state) {
        mDownloadTask.setTaskState(state);
        mDownloadTask.setPluginListener(state);
    }

    protected DownloadTaskListener getListener() {
        return mDownloadTask.getDownloadTaskListener();
    }

    public synchronized void start() {
        if (activeTransition == StateTransition.NONE) {
            setActiveTransition(StateTransition.STARTING);
            mDownloadTask.internal_start();
        } else {
            handleTransitionFailure(StateTransition.STARTING);
        }
    }

    public synchronized void pause() {
        if (activeTransition == StateTransition.NONE) {
            setActiveTransition(StateTransition.PAUSING);
            mDownloadTask.internal_pause();
        } else {
            handleTransitionFailure(StateTransition.PAUSING);
        }
    }

    public synchronized void suspend() {
        if (activeTransition == StateTransition.NONE) {
            setActiveTransition(StateTransition.SUSPENDING);
            mDownloadTask.internal_pause();
        } else {
            handleTransitionFailure(StateTransition.SUSPENDING);
        }
    }

    public synchronized void cancel() {
        if (activeTransition == StateTransition.NONE || activeTransition == StateTransition.STARTING
                || activeTransition == StateTransition.PAUSING || activeTransition == StateTransition.SUSPENDING) {
            setActiveTransition(StateTransition.CANCELLING);
            mDownloadTask.internal_cancel();
        } else {
            handleTransitionFailure(StateTransition.CANCELLING);
        }
    }

    /**
     * A requested transition that this state cannot make is left undone; the task stays as it is.
     */
    protected void handleTransitionFailure(StateTransition transition) {
        CoreManager.aLog().w(getClass().getSimpleName() + ": " + transition + " / " + activeTransition + " " + mDownloadTask);
    }

    protected void handleTransitionFailure(StateTransition transition, VSTBErrorInfo errorInfo) {
        CoreManager.aLog().w(getClass().getSimpleName() + ": " + transition + " / " + activeTransition + " " + mDownloadTask + " " + errorInfo);
    }

    @Override
    public void onProgressUpdated(long byteLength, float percentage) {
    }

    @Override
    public void onPartialContentAvailable() {
        getListener().onPartialContentAvailable(mDownloadTask);
    }
}
