package com.ixletor.vstb.openvideoservice.obfuscated.network.action.rights;

import android.support.annotation.NonNull;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.SerialTaskExecutorQueue;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.network.action.base.ActionResponseListener;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RightsRequestAction;
import com.ixletor.vstb.openvideoservice.exposed.network.action.plugin.RightsRequestActionResponse;
import com.ixletor.vstb.openvideoservice.exposed.rights.RightsRequestActionType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs rights requests one at a time through a SerialTaskExecutorQueue. Tasks that have not
 * finished are kept in pendingTasks so they can be cancelled. Every path that ends a task removes
 * it from that list: the listener callback, the lockup timeout, a failed start and cancel.
 */
public class RightsObjectQueue {

    private List<RightsObjectTask> pendingTasks;
    private SerialTaskExecutorQueue executorQueue;

    // Holder class for thread-safe lazy initialization of the singleton
    private static final class SingletonHolder {
        /**
         * Created when getInstance is first called. Class initialisation makes the creation
         * thread-safe. The static helpers below always use this instance's pendingTasks.
         */
        private static RightsObjectQueue INSTANCE = new RightsObjectQueue();
    }

    /**
     * Obtain an instance of the object type - use this method in order to ensure there are not multiple instances of the queue
     */
    public static synchronized RightsObjectQueue getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public RightsObjectQueue() {
        super();
        executorQueue = new SerialTaskExecutorQueue();
        // The list is synchronised because the caller, the executor, the timeout thread and
        // callback threads all add and remove tasks. Iterating it still requires holding its lock.
        pendingTasks = Collections.synchronizedList(new ArrayList<RightsObjectTask>());
    }

    /**
     * Attempts to execute or queue the given action.
     */
    public void initiateRightsRequest(final RightsRequestAction rightsAction, final ActionResponseListener<RightsRequestActionResponse> listener) {
        final RightsObjectQueue.RightsObjectTask task = new RightsObjectTask(rightsAction, listener);
        // The task goes into pendingTasks before the executor. A task that starts and finishes at
        // once is then removed after it was added, which leaves no stale entry.
        pendingTasks.add(task);
        executorQueue.add(task);
        CoreManager.aLog().d("Request " + task + " added to task executor");
    }

    /**
     * Removes the given action from the queue. If there is no such action, then it does nothing. If the given request is executing, it will not be
     * removed from the queue.
     */
    public boolean cancelRightsRequest(final RightsRequestAction rightsAction) {
        // The lock is held for the whole loop, as a synchronizedList requires when iterating.
        synchronized (pendingTasks) {
            for (final RightsObjectTask task : pendingTasks) {
                if (task.getRightsRequest().equals(rightsAction)) {
                    // SUCCESS means the task was still waiting: it is dropped and its listener
                    // gets an aborted error. EXECUTING returns true but lets the request finish
                    // and report normally. Any other result returns false.
                    switch (executorQueue.remove(task)) {
                        case SUCCESS:
                            // Removing from the list inside the loop is fine here because the
                            // method returns straight after.
                            pendingTasks.remove(task);
                            task.cancel();
                            return true;
                        case EXECUTING:
                            return true;
                        default:
                            return false;
                    }
                }
            }
        }
        // No queued task's action equals the given one.
        return false;
    }

    /**
     * Timeout Task that is executed if the rights objects request has locked up. This is done to allow the app to continue working
     */
    private static final class LockupTimeoutTask implements Runnable {

        private final WeakReference<RightsObjectTask> taskReference;

        LockupTimeoutTask(final RightsObjectTask task) {
            taskReference = new WeakReference<RightsObjectTask>(task);
        }

        @Override
        public final void run() {
            CoreManager.aLog().e("Rights Request has Locked up!");
            // Ensure task wasn't garbage collected, if it was then its listener is already gone. Just ignore everything
            final RightsObjectTask task = taskReference.get();
            if (task == null) {
                CoreManager.aLog().w("Callee reference is null");
                return;
            }

            if (!getInstance().pendingTasks.remove(task)) {
                CoreManager.aLog().w("Rights request already ended, ignoring timeout");
                return;
            }

            // Notify the Failure Result
            final ErrorInfo errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_ABORTED)
                    .setErrorDescription("The Rights Request has locked up - this should NOT be ignored - we are escaping to allow app to continue to function").build();
            // The caller's listener gets SERVER_ACTION_ABORTED. Completing the task afterwards
            // lets the serial queue move on to the next request.
            task.getActionListener().onComplete(createErrorResponse(errorInfo, task.getRightsRequest()));

            task.completeTask();
        }
    }

    /**
     * A task that is responsible for running the given Action and notifying the listener as to what went on.
     */
    protected static class RightsObjectTask extends SerialTaskExecutorQueue.Task {

        private final RightsRequestAction rightsRequest;
        private final ActionResponseListener<RightsRequestActionResponse> actionListener;
        private ScheduledFuture<?> timeoutFuture;

        /**
         * Creates a new task that can be queued
         *
         * @param rightsRequest
         *            [required]
         * @param actionListener
         *            [required]
         */
        protected RightsObjectTask(final RightsRequestAction rightsRequest, final ActionResponseListener<RightsRequestActionResponse> actionListener) {
            super();

            // Nulls are rejected here so that both getters can be @NonNull.
            if (rightsRequest == null) {
                throw new IllegalArgumentException("RightsObjectTask can not accept null rights action");
            }

            if (actionListener == null) {
                throw new IllegalArgumentException("RightsObjectTask can not accept null listener");
            }

            this.rightsRequest = rightsRequest;
            this.actionListener = actionListener;
        }

        /**
         * Returns a valid instance of the {@link RightsRequestAction} that was being executed.
         */
        protected @NonNull
        RightsRequestAction getRightsRequest() {
            return rightsRequest;
        }

        /**
         * Returns a valid {@link ActionResponseListener} that should be notified of the results of the action.
         */
        protected @NonNull
        ActionResponseListener<RightsRequestActionResponse> getActionListener() {
            return actionListener;
        }

        /**
         * Notifies the listener that the task was cancelled before execution.
         */
        protected void cancel() {
            final ErrorInfo errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_ABORTED).setErrorDescription("The rights request " + getRightsRequest().toString() + " was cancelled before execution").build();
            getActionListener().onComplete(RightsObjectQueue.createErrorResponse(errorInfo, getRightsRequest()));
        }

        protected int getTimeout() {
            // Seconds allowed for the request to answer before LockupTimeoutTask fires.
            return 60;
        }

        @Override
        public void start() {
            // Ensure the task does not lock-up the system if the queue ever gets locked up
            timeoutFuture = CoreManager.aCore().getScheduledThreadPool().schedule(new LockupTimeoutTask(this), getTimeout(), TimeUnit.SECONDS);
            try {
                CoreManager.aLog().d("Initiate rights action: " + getRightsRequest().toString());
                getRightsRequest().initiateRequest(getListener());
            } catch (Exception e) {
                // If the start throws, the timeout is cancelled and the listener gets
                // SERVER_ACTION_FAILED with the exception. The exception is then rethrown to the
                // executor.
                getInstance().pendingTasks.remove(this);
                if (timeoutFuture != null) {
                    timeoutFuture.cancel(true);
                }

                final ErrorInfo errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_FAILED).setErrorDescription("There was an exception in initiating the request").setException(e).build();
                getActionListener().onComplete(RightsObjectQueue.createErrorResponse(errorInfo, getRightsRequest()));

                throw e;
            }
        }

        protected ActionResponseListener<RightsRequestActionResponse> getListener() {
            // Weak reference, so the listener held by the request does not keep the task alive.
            return new ActionResponseListenerImpl(new WeakReference<RightsObjectQueue.RightsObjectTask>(this));
        }

    }

    /**
     * Forwards the request's result to the caller's listener. It first cancels the timeout and
     * removes the task, then completes the task.
     */
    protected static class ActionResponseListenerImpl implements ActionResponseListener<RightsRequestActionResponse> {

        private final WeakReference<RightsObjectTask> taskReference;

        protected ActionResponseListenerImpl(final WeakReference<RightsObjectTask> taskReference) {
            super();
            this.taskReference = taskReference;
        }

        @Override
        public void onComplete(final RightsRequestActionResponse response) {

            CoreManager.aLog().d("Initiate rights onComplete:" + response.getRightObject());

            final RightsObjectTask task = taskReference.get();
            if (task == null) {
                CoreManager.aLog().w("Callee reference is null");
            } else {
                if (task.timeoutFuture != null) {
                    task.timeoutFuture.cancel(true);
                } else {
                    CoreManager.aLog().w("Can not cancel task, it is null");
                }

                if (!getInstance().pendingTasks.remove(task)) {
                    CoreManager.aLog().w("Rights request already ended, ignoring response");
                    return;
                }

                // If the error is null, but the task has been cancelled, then the task is already completed
                if ((response.getError() == null) && task.isCancelled()) {
                    final ErrorInfo errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.SERVER_ACTION_ABORTED).setErrorDescription("The rights request " + task.getRightsRequest() + " was cancelled after completed").build();
                    task.getActionListener().onComplete(RightsObjectQueue.createErrorResponse(errorInfo, task.getRightsRequest()));
                } else {
                    task.getActionListener().onComplete(response);
                }
                // Completed after the listener is notified, which lets the serial queue start the
                // next request.
                task.completeTask();
            }
        }
    }

    /**
     * Picks the response subclass that matches the action type, and falls back to the generic
     * rights response when the type is null. Every branch casts, so the action must be an
     * AbstractOpenVideoRightsRequestAction.
     */
    private static RightsRequestActionResponse createErrorResponse(final ErrorInfo errorInfo, final RightsRequestAction rightsRequest) {
        final RightsRequestActionType actionType = rightsRequest.getType();
        if (actionType == null) {
            return new OpenVideoRightsObjectActionResponse((AbstractOpenVideoRightsRequestAction) rightsRequest, null, errorInfo, null);
        }

        RightsRequestActionResponse rightsResponse;
        switch (actionType) {
            case STREAMING_TOKEN_RENEWAL:
                rightsResponse = new OpenVideoRightsTokenRequestResponse((AbstractOpenVideoRightsRequestAction) rightsRequest, null, errorInfo, null);
                break;
            case PROXY_AUTHORIZATION:
                rightsResponse = new OpenVideoProxyAuthenticationActionResponse((AbstractOpenVideoRightsRequestAction) rightsRequest, null, errorInfo);
                break;
            default:
                rightsResponse = new OpenVideoRightsObjectActionResponse((AbstractOpenVideoRightsRequestAction) rightsRequest, null, errorInfo, null);
                break;

        }

        return rightsResponse;
    }
}
