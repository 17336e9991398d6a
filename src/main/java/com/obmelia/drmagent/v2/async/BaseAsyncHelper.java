/*
 * Runs work items one at a time on a single shared background thread and delivers each outcome on
 * the thread of a Looper chosen per call. getInstance lazily creates the shared executor and start
 * submits a Worker. The Worker is both a Runnable and a Handler, so performWork runs on the
 * background thread and onWorkComplete or onWorkError is posted to the caller's looper.
 * releaseInstance shuts the executor down and clears the singleton, so the next getInstance builds
 * a fresh one. CreationWorkItem lets a work item keep the object it built, which the callback
 * reads from the item it gets back.
 */
package com.obmelia.drmagent.v2.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

class BaseAsyncHelper
{
    // common worker invoker
    static final class WorkItemExecutor
    {
        /**
         * Volatile so that the unlocked read in getInstance on another thread sees a fully
         * constructed instance.
         */
        private static volatile WorkItemExecutor workItemExecutor = null;

        static WorkItemExecutor getInstance()
        {
            // The first check skips locking once the instance exists; the second check, inside the
            // lock, stops two racing threads from each creating an executor.
            if (workItemExecutor == null)
            {
                synchronized (WorkItemExecutor.class)
                {
                    if (workItemExecutor == null)
                    {
                        workItemExecutor = new WorkItemExecutor("WorkItemExecutor thread");
                    }
                }
            }
            return workItemExecutor;
        }

        /**
         * Synchronized on the class, the same lock getInstance creates under, so release and
         * creation cannot interleave; work already submitted still runs after shutdown, but start
         * on an instance obtained before release has its submit rejected.
         */
        static synchronized void releaseInstance()
        {
            if (workItemExecutor != null)
            {
                workItemExecutor.shutDownExecutorService();
                workItemExecutor = null;
            }

        }

        // executor service
        private final ExecutorService mWorkerExecutorService;

        // start the Executor
        private WorkItemExecutor(final String threadName)
        {
            // hook up asynchronous behavior
            mWorkerExecutorService = Executors.newSingleThreadExecutor(new ThreadFactory()
            {
                @Override
                public Thread newThread(final Runnable runnable)
                {
                    // Every thread from this factory gets the same name; the single-thread
                    // executor normally creates only one.
                    return new Thread(runnable, threadName);
                }
            });
        }

        // start the work on the executors service
        void start(Looper looper, WorkItem workItem, WorkItemCallback workItemCallback)
        {
            // execute the offloaded task
            mWorkerExecutorService.submit(new Worker(looper, workItem, workItemCallback));
        }

        private void shutDownExecutorService()
        {
            if (mWorkerExecutorService != null)
            {
                mWorkerExecutorService.shutdown();
            }
        }

        /**
         * The Handler side is bound to the looper passed to start, so posted callbacks run on that
         * looper's thread; the Runnable side runs on the executor thread.
         */
        private final class Worker extends Handler implements Runnable
        {
            private final WorkItem mWorkItem;
            private final WorkItemCallback mWorkItemCallback;

            Worker(Looper looper, WorkItem workItem, WorkItemCallback workItemCallback)
            {
                super(looper);
                mWorkItem = workItem;
                mWorkItemCallback = workItemCallback;
            }

            @Override
            public void run()
            {
                // Only Exception subclasses from performWork are caught and routed to onWorkError;
                // neither callback is ever invoked on the worker thread.
                try
                {
                    // perform the work
                    mWorkItem.performWork();

                    post(new Runnable() {
                        @Override
                        public void run()
                        {
                            // The work item itself is handed back so the callback can read results
                            // it stored, such as a CreationWorkItem's created object.
                            mWorkItemCallback.onWorkComplete(mWorkItem);
                        }
                    });
                }
                catch (final Exception e)
                {
                    post(new Runnable() {
                        @Override
                        public void run()
                        {
                            mWorkItemCallback.onWorkError(e);
                        }
                    });
                }
            }
        }

        interface WorkItemCallback
        {
            void onWorkComplete(WorkItem workItem);
            void onWorkError(Exception e);
        }

        interface WorkItem
        {
            void performWork();
        }
    }

    // creatable work item that returns a result
    abstract static class CreationWorkItem<T> implements WorkItemExecutor.WorkItem
    {
        /**
         * Stays null until a subclass sets it during performWork.
         */
        private T mCreatedObject = null;

        T getCreatedObject()
        {
            return mCreatedObject;
        }

        void setCreatedObject(T createdObject)
        {
            mCreatedObject = createdObject;
        }

        @Override
        public abstract void performWork();
    }
}
