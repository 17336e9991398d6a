package com.att.android.uverse.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;

import com.att.android.uverse.ATTUverseApplicationInterface;
import com.att.android.uverse.database.DataManagerInterface;
import com.att.android.uverse.mra.AuthenticationException;
import com.att.android.uverse.mra.MRAStatusCodeException;
import com.att.android.uverse.util.Log;

/**
 * A service that downloads database updates.
 */
public class DatabaseDownloadService extends Service {

    private static final String TAG = "DatabaseDownloadService";
    private final Binder binder;
    //Protect with locks.
    private boolean downloading = false;

    /**
     * A binder for bound access.
     */
    public class LocalBinder extends Binder {
        /**
         * Get the instance.
         *
         * @return the service instance.
         */
        public DatabaseDownloadService getService() {
            // Hands bound clients the service itself so they can call downloadUpdates directly.
            return DatabaseDownloadService.this;
        }

    }

    /**
     * Create a new instance.
     */
    public DatabaseDownloadService() {
        binder = new LocalBinder();
    }

    /**
     * Get the connection.
     *
     * @return the connection.
     */
    @Override
    public IBinder onBind(final Intent arg0) {
        Log.i(TAG, "Bound.");
        return binder;
    }

    /**
     * Called to create this service.
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Start downloading updates.
     *
     * @return true if we can start downloading.
     */
    synchronized private boolean startDownloading() {
        // A request while an update runs is dropped, not queued.
        if (downloading) {
            return false;
        }
        downloading = true;
        return true;
    }

    /**
     * Stop downloading.
     */
    synchronized private void stopDownloading() {
        downloading = false;
    }

    /**
     * Download updates.
     */
    public void downloadUpdates() {
        Log.i(TAG, "Downloading updates.");
        // Both onStart and onStartCommand end up here; the flag keeps at most one update task
        // running.
        if (startDownloading()) {
            new DownloadUpdates().execute();
        }
    }

    /**
     * Called to start this service.
     *
     * @param intent the intent.
     * @param startId the start ID.
     */
    @SuppressWarnings("deprecation")
    public void onStart(final Intent intent, final int startId) {
        Log.i(TAG, "Starting to download updates - onStart.");
        downloadUpdates();
    }

    /**
     * Called to start this service.
     *
     * @param intent the intent.
     * @param flags the flags.
     * @param startId the start ID.
     *
     * @return the flag.
     */
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        Log.i(TAG, "Starting to download updates - onStartCommand.");
        downloadUpdates();
        // If the process is killed, the system will not restart the service to redo the update.
        return START_NOT_STICKY;
    }

    private class DownloadUpdates extends AsyncTask<Void, Void, Void> {

        /**
         * Do the work in the background.
         *
         * @param unused unused.
         *
         * @return null.
         */
        @Override
        protected Void doInBackground(final Void... unused) {
            DataManagerInterface dataManager = ((ATTUverseApplicationInterface)getApplication())
                                                   .getDataManager();
            // Every exception is caught so the task ends normally and onPostExecute clears the
            // flag. A throw here would skip it and block all later updates.
            try {
                dataManager.updateDatabases();
            } catch (AuthenticationException ae) {
                Log.e(TAG, "Authentication failed", ae);
            } catch (MRAStatusCodeException ms) {
                Log.e(TAG, "Failed to download databases, status code: " + ms.getStatusCode());
            } catch (Exception e) {
                Log.e(TAG, "Failed to download databases", e);
            }

            return null;
        }

        /**
         * Clean up.
         *
         * @param unused unused.
         */
        @Override
        protected void onPostExecute(final Void unused) {
            // Runs on the main thread after doInBackground; clearing the flag lets the next
            // downloadUpdates start a task.
            stopDownloading();
        }

    }

}
