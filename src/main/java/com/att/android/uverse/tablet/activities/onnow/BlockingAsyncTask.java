/*
 * Keeps one run per subclass at a time. A subclass's Class object is recorded in a static set when
 * a run starts and removed in onFinish. onPreExecute rejects any start that bypassed
 * executeIfNotExecuting.
 */
package com.att.android.uverse.tablet.activities.onnow;

import android.os.AsyncTask;

import com.att.android.uverse.util.AsyncTaskWithError;
import com.att.android.uverse.util.Log;
import com.att.android.uverse.util.TaskResult;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * An AsyncTask that runs at most one instance of each subclass at a time.
 * Execution requests made while an instance of the same subclass is still
 * executing are ignored. Subclasses must be started through
 * executeIfNotExecuting.
 */
@Instrumented
public abstract class BlockingAsyncTask<Params, Progress, Result> extends AsyncTaskWithError<Params, Progress, Result> {
    private static final String TAG = "BlockingAsyncTask";
    /**
     * Holds Class objects rather than instances, so two instances of one subclass block each
     * other; the static set is shared by every subclass.
     */
    private static Set<Object> sExecutingTasks = new HashSet<Object>();
    private boolean mUsedCorrectInterface;

    public void executeIfNotExecuting(Executor executor, Params... params) {
        Log.d(TAG, "executingTasks: " + sExecutingTasks.size());
        if (sExecutingTasks.contains(this.getClass())) {
            Log.d(TAG, "executeIfNotExecuting: task execution prevented - task is already executing");
        } else {
            sExecutingTasks.add(this.getClass());
            mUsedCorrectInterface = true;
            
            if (!(this instanceof AsyncTask)) {
                super.executeOnExecutor(executor, params);
            } else {
                AsyncTaskInstrumentation.executeOnExecutor((AsyncTask)this, executor, params);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        // A task started with plain execute or executeOnExecutor never sets the flag, so it fails
        // here before any background work.
        if (!mUsedCorrectInterface) {
            throw new UnsupportedOperationException("Must call executeIfNotExecuting on subclasses of BlockingAsyncTask.");
        }

        super.onPreExecute();
    }

    @Override
    protected void onFinish() {
        // Clearing the class here is what lets the next executeIfNotExecuting call for this
        // subclass run.
        sExecutingTasks.remove(this.getClass());
        super.onFinish();
    }
}
