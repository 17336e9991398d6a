/*
 * Gives each VOD fragment a shared user and a view type. On creation it first stores the web
 * service's no-network user, then starts a background task on the injected executor that asks the
 * web service for the real user. It swaps that user in on success; on failure it only logs, so the
 * no-network user stays. The view type is a plain field that the package sets and reads through a
 * setter and getter.
 */
package com.att.android.uverse.tablet.vod;

import android.os.AsyncTask;
import android.os.Bundle;

import com.att.android.uverse.User;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.UverseFragment;
import com.att.android.uverse.util.AsyncTaskWithError;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.concurrent.Executor;

/**
 * Base class for the VOD fragments. Holds the view type and loads the user from the web service.
 */
@Instrumented
public abstract class VODFragmentBase extends UverseFragment {
    private static final String TAG = VODFragmentBase.class.getSimpleName();

    @SuppressWarnings("unused")
	private static final int MIN_DP_PADDING = 3;
 
    private User user;

    @Inject
    private MRAWebService mraWebService;

    @Inject
    private Executor executor;

    protected VODFragment.ViewType viewType;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Seeds the field before the fetch starts, so it holds a value while the task runs and if
        // the task fails.
        this.user = mraWebService.getNoNetworkUser();
        FetchUserTask fetchUserTask = new FetchUserTask();
        // When the task is an AsyncTask it is started through AsyncTaskInstrumentation with the
        // same executor and an empty parameter array; otherwise it is started directly on the
        // executor.
        if (!(fetchUserTask instanceof AsyncTask))
            fetchUserTask.executeOnExecutor(executor);
        else
        	AsyncTaskInstrumentation.executeOnExecutor((AsyncTask) fetchUserTask, executor, new Void[0]);
    }

    private class FetchUserTask extends AsyncTaskWithError<Void, Void, User> {

        @Override
        protected User tryInBackground(Void... unused) throws Exception {
            return mraWebService.getUser();
        }

        @Override
        protected void onSucceed(User user) {
            VODFragmentBase.this.user = user;
        }

        @Override
        protected void onFail(Exception e) {
            Log.e(TAG, "Failed to fetch user from webservice", e);
        }
    }

    protected enum SortType {
        POPULAR("POPULAR"),
        ALPHA("A - Z"),
        DATE("DATE");

        private String typeName;

        private SortType(String typeName) {
            this.typeName = typeName;
        }

        @Override
        public String toString() {
            return typeName;
        }
    }

    /**
     * Call when the page associated with the fragment is either being shown
     * or hidden.
     *
     * @param visible true if visible, otherwise false
     */
    public void onPageChanged(boolean visible) {
    }

    void setViewType(VODFragment.ViewType type) {
        this.viewType = type;
    }

    VODFragment.ViewType getViewType() {
        return viewType;
    }
}
