package com.att.android.uverse.model;

import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;

import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.database.DatabaseDownloadException;
import com.att.android.uverse.database.cursor.EPGShowBroadcastResultsCursor;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.util.AsyncTaskWithError;
import com.att.android.uverse.util.TaskResult;
import com.att.android.uverse.util.TimeUtils;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Manager class containing the current and next broadcast for each program on the guide.
 */
@Singleton
public class BroadcastListing
{
    /* CONSTANTS */
    private static final String TAG = "BroadcastListing";

    /* MEMBER VARIABLES */
    private volatile Map<Integer, Pair<EPGShowBroadcast, EPGShowBroadcast>> mTunerPositionToBroadcastMap;
    /**
     * Set once the current shows are read, and never reset here. It stays true after a later
     * failed reload.
     */
    private boolean mIsLoaded;
    /**
     * Only the latest next-shows task is kept, so cancelling reaches that one alone.
     */
    private AsyncTask<Void, Void, TaskResult<Void>> mLoadNextShowsTask;
    private Executor mExecutor;
    private Listener mListener;
    private DataManager mDataManager;

    /**
     * Constructor
     */
    @Inject
    public BroadcastListing(DataManager pDataManager, Executor pExecutor)
    {
        mDataManager = pDataManager;
        mExecutor = pExecutor;
    }

    /**
     * Entry point for retrieving a pair of EPGShowBroadcast at a given tuner position.
     * 
     * @param tunerPosition
     *            The tuner position
     * @return the pair of epgshowbroadcast at the given tuner position
     */
    public Pair<EPGShowBroadcast, EPGShowBroadcast> getAtTunerPosition(Integer tunerPosition)
    {
        // Before the first load the map is null, so lookups return null instead of throwing.
        if (mTunerPositionToBroadcastMap == null)
        {
            return null;
        }
        return mTunerPositionToBroadcastMap.get(tunerPosition);
    }

    /**
     * Access the mapping of current shows.
     * 
     * @param tunerPosition
     *            The tuner position
     * @return The mapping of the current show by the requested tuner position.
     */
    public EPGShowBroadcast getCurrentShowBroadcast(Integer tunerPosition)
    {
        // The pair's second value is null until the next-shows task fills it.
        Pair<EPGShowBroadcast, EPGShowBroadcast> pair = getAtTunerPosition(tunerPosition);
        if (pair != null)
        {
            return pair.first;
        }
        return null;
    }

    /**
     * Access the mapping of the next shows.
     * 
     * @param tunerPosition
     *            The tuner position
     * @return the next showbroadcast for the tuner position.
     */
    public EPGShowBroadcast getNextShowBroadcast(Integer tunerPosition)
    {
        Pair<EPGShowBroadcast, EPGShowBroadcast> pair = getAtTunerPosition(tunerPosition);
        if (pair != null)
        {
            return pair.second;
        }
        return null;
    }

    /**
     * Creates a new {@link AsyncTaskWithError} for loading the broadcast listing
     * on a background thread.
     */
    public void loadAsync()
    {
        loadAsync(null);
    }
    
    /**
     * Creates a new {@link AsyncTaskWithError} for loading the broadcast listing
     * on a background thread.
     * @param listener to call once the next shows have been loaded
     */
    public void loadAsync(Listener listener)
    {
        // Replaced on every call, and a null listener clears it. It is called when the next-shows
        // task finishes, not when this load ends.
        mListener = listener;
        AsyncTaskWithError<Void, Void, Void> task = new AsyncTaskWithError<Void, Void, Void>() {

            @Override
            protected Void tryInBackground(Void... params) throws Exception
            {
                load();
                return null;
            }

            @Override
            protected void onSucceed(Void aVoid)
            {
                // Do nothing
            }

            @Override
            protected void onFail(Exception ex) {
                Log.w(TAG, "BroadcastListing.loadAsync() failed", ex);
            }
        };
        task.executeOnExecutor(mExecutor);
    }

    private void load()
    {
        EPGShowBroadcastResultsCursor showsCursor = null;

        try
        {
            // A fresh map is filled on each load and replaces the previous one once complete, so
            // entries from earlier loads do not remain.
            Map<Integer, Pair<EPGShowBroadcast, EPGShowBroadcast>> broadcastMap = Collections
                    .synchronizedMap(new HashMap<Integer, Pair<EPGShowBroadcast, EPGShowBroadcast>>());

            // Only shows airing now are read. Each one becomes the current entry, with no next
            // show yet.
            showsCursor = mDataManager.getShowBroadcastByTime(TimeUtils.getCurrentTimeSeconds(), 0, 0);
            showsCursor.moveToFirst();

            while (!showsCursor.isAfterLast())
            {
                EPGShowBroadcast current = showsCursor.getEPGShowBroadcast();

                Pair<EPGShowBroadcast, EPGShowBroadcast> showBroadcastPair = new Pair<EPGShowBroadcast, EPGShowBroadcast>(current,
                        null);
                // A later row for the same tuner position replaces the earlier one.
                broadcastMap.put(current.getTunerPosition(), showBroadcastPair);
                showsCursor.moveToNext();
            }
            mTunerPositionToBroadcastMap = broadcastMap;

            // Set before the next shows load, so isLoaded can be true while next entries are still
            // null.
            mIsLoaded = true;
            // Started only after the map is filled, because the task only updates tuner positions
            // already present.
            loadNextShowsAsync();
        }
        catch (DatabaseDownloadException | MRAException e)
        {
            // Logged and swallowed, so mIsLoaded is not set, no next-shows task starts, and
            // loadAsync's onFail does not see these exceptions.
            Log.e(TAG, "loadAsync: an exception occurred!", e);
        }
        finally
        {
            if (showsCursor != null)
            {
                showsCursor.close();
            }
        }
    }

    private void loadNextShowsAsync()
    {
        if (mLoadNextShowsTask != null)
        {
            // cancel(false) does not interrupt a task that is already running.
            mLoadNextShowsTask.cancel(false);
        }

        mLoadNextShowsTask = new LoadNextShowsTask().executeOnExecutor(mExecutor);
        
    }

    /**
     * cancels epg show data update if it's running.
     */
    public void cancelRefreshIfRunning()
    {
        if (mLoadNextShowsTask != null)
        {
            mLoadNextShowsTask.cancel(false);
        }
    }

    /**
     * boolean measure of the current show loading status.
     * 
     * @return the loading status of the shows.
     */
    public boolean isLoaded()
    {
        return mIsLoaded;
    }

    /**
     * Loads information about shows.
     */
    public void loadNow()
    {
        // Cancels any pending next-shows update, then reloads on the calling thread. The reload
        // starts a fresh next-shows task.
        cancelRefreshIfRunning();
        load();
    }

    /**
     * Pairs each upcoming show with the current show at the same tuner position.
     */
    private class LoadNextShowsTask extends AsyncTaskWithError<Void, Void, Void>
    {

        @Override
        protected Void tryInBackground(Void... params) throws Exception
        {
            EPGShowBroadcastResultsCursor loadNextsCursor = null;

            try
            {
                // No load has created the map yet, so there is nothing to pair.
                if (mTunerPositionToBroadcastMap == null)
                {
                    return null;
                }

                loadNextsCursor = mDataManager.getNextShowBroadCastByTime(TimeUtils.getCurrentTimeSeconds());
                loadNextsCursor.moveToFirst();

                while (!loadNextsCursor.isAfterLast())
                {
                    EPGShowBroadcast next = loadNextsCursor.getEPGShowBroadcast();

                    Pair<EPGShowBroadcast, EPGShowBroadcast> currentPair = mTunerPositionToBroadcastMap.get(next.getTunerPosition());
                    // Next shows for tuner positions with no current entry are dropped.
                    if (currentPair != null)
                    {
                        EPGShowBroadcast current = currentPair.first;
                        mTunerPositionToBroadcastMap.put(next.getTunerPosition(), new Pair<EPGShowBroadcast, EPGShowBroadcast>(
                                current, next));
                    }
                    loadNextsCursor.moveToNext();
                }
            }
            catch (MRAException | DatabaseDownloadException e)
            {
                // Caught here, so onSucceed still runs and the listener fires even when the next
                // shows failed to load.
                Log.e(TAG, "LoadNextShowsTask: an exception occurred!", e);
            }
            finally
            {
                if (loadNextsCursor != null)
                {
                    loadNextsCursor.close();
                }
            }

            return null;
        }

        @Override
        protected void onSucceed(Void aVoid)
        {
            // The listener is read when the task completes, so a later loadAsync call can redirect
            // it.
            if (mListener != null)
            {
                mListener.onShowBroadcastsLoaded();
            }
        }

        @Override
        protected void onFail(Exception ex)
        {
            Log.e(TAG, "LoadNextShowsTask failed", ex);
        }
    }

	public static interface Listener
	{
		public void onShowBroadcastsLoaded();
	}
}
