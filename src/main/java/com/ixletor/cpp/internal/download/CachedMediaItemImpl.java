/*
 * Presents one native download, held by a MediaDownloader, as a CachedMediaItem whose commands run
 * asynchronously. The constructor snapshots the downloader's paths, completion flag, progress and
 * track lists, and registers a listener that reaches this item only through a weak reference.
 * start, resume, stop, delete and release each post a CoreRunnable to the CppCore handler. The
 * state changes they trigger are posted again as separate runnables, so listener callbacks fire
 * after the command that caused them. The mDownloadActive flag gates notifications:
 * onDownloadStarted fires once per activation, and progress and completion are reported only while
 * active.
 */
package com.ixletor.cpp.internal.download;

import android.os.Handler;
import android.util.Log;

import com.ixletor.cpp.exposed.core.CppCore;
import com.ixletor.cpp.exposed.download.CachedMediaItem;
import com.ixletor.cpp.exposed.download.CachedMediaItemListener;
import com.ixletor.cpp.exposed.download.MediaTrack;
import com.ixletor.cpp.exposed.download.MediaTrackType;
import com.ixletor.cpp.exposed.error.CoreError;
import com.ixletor.cpp.exposed.error.CoreException;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

/**
 * Holds its downloader strongly, while the downloader's listener and every queued runnable point
 * back here weakly. Pending work therefore never keeps an item alive and is skipped once the item
 * is collected.
 */
public class CachedMediaItemImpl implements CachedMediaItem {
    private static final String LOG_TAG = "CachedMediaItemImpl";

    /**
     * Fixed at construction; the remote URL can be null because MediaDownloader.getRemoteUrl turns
     * an empty native value into null.
     */
    private final String mRemoteUrl;
    private final String mLocalUrl;

    private MediaDownloader mMediaDownloader;

    private CachedMediaItemListener mListener;

    /**
     * Seeded from the downloader, cleared by start, and set when a finish event is processed;
     * getCacheStatus uses it to choose COMPLETE over PARTIAL.
     */
    private boolean mDownloadComplete;
    /**
     * Starts false whatever state the downloader is in; only activateDownload sets it, and
     * deactivation, completion, deletion or a failing runnable clear it.
     */
    private boolean mDownloadActive;

    /**
     * Fraction downloadedSize / totalSize, for example 250 of 1000 gives 0.25.
     */
    private float mDownloadProgress;
    /**
     * Minimum change worth reporting: going from 0.5 to 0.5008 differs by 0.0008 and is dropped,
     * while 0.5 to 0.5012 is reported.
     */
    private static final double PROGRESS_INCREMENTER = 0.001f;

    /**
     * Unmodifiable views; the cached list is re-read after each start, while the full track list
     * stays as read at construction.
     */
    List<MediaTrack> mCachedMediaTracks;
    List<MediaTrack> mMediaTracks;

    /**
     * Reads all state from the downloader at once, so the downloader must still hold its native
     * object. Setting the listener replaces any listener already registered on that downloader.
     */
    public CachedMediaItemImpl(MediaDownloader mediaDownloader) {
        mMediaDownloader = mediaDownloader;
        mLocalUrl = mediaDownloader.getLocalPath();
        mRemoteUrl = mediaDownloader.getRemoteUrl();

        mDownloadComplete = mediaDownloader.isDownloadComplete();
        mDownloadProgress = mediaDownloader.getProgress();
        mCachedMediaTracks = Collections.unmodifiableList(mediaDownloader.getCachedTracks());
        mMediaTracks = Collections.unmodifiableList(mediaDownloader.getTracks());

        mDownloadActive = false;

        mMediaDownloader.setListener(new MediaDownloaderListenerImpl(new WeakReference<>(this)));
    }

    /**
     * Items match on local and remote URL; for any other type, super.equals is Object identity,
     * which is false here because the identity case was handled first.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof CachedMediaItemImpl) {
            CachedMediaItemImpl other = (CachedMediaItemImpl) obj;
            return mLocalUrl.equals(other.mLocalUrl) &&
                    mRemoteUrl.equals(other.mRemoteUrl);
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal items share a hash; a null remote URL
        // contributes 0.
        return 31 * mLocalUrl.hashCode() + (mRemoteUrl != null ? mRemoteUrl.hashCode() : 0);
    }

    @Override
    public void setListener(CachedMediaItemListener listener) {
        mListener = listener;
    }

    @Override
    public CachedMediaItemListener getListener() {
        return mListener;
    }

    @Override
    public String getRemoteUrl() {
        return mRemoteUrl;
    }

    @Override
    public String getLocalUrl() {
        return mLocalUrl;
    }

    @Override
    public CacheStatus getCacheStatus() {
        File file = new File(getLocalUrl());
        // An absent or empty file, or no cached tracks, gives NONE even when the completion flag
        // is set. The flag changes on the core handler, so the status can lag a finish event until
        // its runnable has run.
        if (!file.exists() || file.length() == 0 || mCachedMediaTracks.size() == 0) {
            return CacheStatus.NONE;
        } else if (mDownloadComplete) {
            return CacheStatus.COMPLETE;
        } else {
            return CacheStatus.PARTIAL;
        }
    }

    @Override
    public long getCachedSize() {
        File file = new File(getLocalUrl());
        return file.exists() ? file.length() : 0;
    }

    @Override
    public float getProgress() {
        // Either the constructor snapshot or the last update that passed the threshold, so it can
        // trail the true fraction by up to that threshold.
        return mDownloadProgress;
    }

    @Override
    public List<MediaTrack> getCachedTracks() {
        return mCachedMediaTracks;
    }

    @Override
    public List<MediaTrack> getTracks() {
        return mMediaTracks;
    }

    /**
     * Returns at once; the runnable queues each track by id, re-reads the cached list, starts the
     * downloader and activates. Any exception inside becomes an UNKNOWN error sent to
     * onDownloadFailed, while a missing core handler throws on the caller's thread.
     */
    @Override
    public void start(List<MediaTrack> tracks) {
        Log.d(LOG_TAG, "Start Called(" + tracks + ")");
        postToCoreHandler(
                new CoreRunnable() {
                    @Override
                    public void run(CachedMediaItemImpl impl) {
                        // Cleared so getCacheStatus reports PARTIAL rather than COMPLETE while the
                        // new tracks download.
                        mDownloadComplete = false;

                        Log.d(LOG_TAG, "Start(" + tracks + ")");

                        try {
                            for (MediaTrack mediaTrack : tracks) {
                                impl.mMediaDownloader.downloadTrack(mediaTrack.getId());
                            }

                            mCachedMediaTracks = Collections.unmodifiableList(mMediaDownloader.getCachedTracks());

                            impl.mMediaDownloader.start();
                            // activateDownload posts its own runnable, so onDownloadStarted fires
                            // after this runnable returns, and only if the item was not already
                            // active.
                            impl.activateDownload();
                        } catch (Exception e) {
                            impl.deactivateDownload(new CoreError.Builder(CoreError.Code.UNKNOWN)
                                    .setErrorDescription("Unknown Exception while trying to download track")
                                    .setException(e)
                                    .build());
                        }
                    }
                }
        );
    }

    /**
     * Same flow as the list version for a single sideloaded track. The downloader turns a null
     * name or language into an empty string, and an exception becomes an UNKNOWN sideload error.
     */
    @Override
    public void start(final MediaTrackType type, final String trackId, final String remoteSideloadUrl, final String name, final String langauge, final int bitrate) {
        Log.d(LOG_TAG, "Start Called(" + type + ", " + trackId + ", " + remoteSideloadUrl + ", " + name + ", " + langauge + ", " + bitrate + ")");
        postToCoreHandler(
                new CoreRunnable() {
                    @Override
                    public void run(CachedMediaItemImpl impl) {
                        Log.d(LOG_TAG, "Start(" + type + ", " + trackId + ", " + remoteSideloadUrl + ", " + name + ", " + langauge + ", " + bitrate + ")");

                        try {
                            impl.mDownloadComplete = false;

                            impl.mMediaDownloader.downloadTrack(type, trackId, remoteSideloadUrl, name, langauge, bitrate);

                            mCachedMediaTracks = Collections.unmodifiableList(mMediaDownloader.getCachedTracks());

                            impl.mMediaDownloader.start();
                            impl.activateDownload();
                        } catch (Exception e) {
                            impl.deactivateDownload(new CoreError.Builder(CoreError.Code.UNKNOWN)
                                    .setErrorDescription("Unknown Exception while trying to sideload track")
                                    .setException(e)
                                    .build());
                        }
                    }
                }
        );
    }

    /**
     * Restarts the downloader without queueing tracks. With no local catch, an exception is caught
     * by CoreRunnable.run and reported as an UNKNOWN failure.
     */
    @Override
    public void resume() {
        Log.d(LOG_TAG, "Resume called");

        postToCoreHandler(
                new CoreRunnable() {
                    @Override
                    public void run(CachedMediaItemImpl impl) {
                        impl.mMediaDownloader.start();
                        impl.activateDownload();
                    }
                }
        );
    }

    /**
     * Passing null marks a plain stop: onDownloadStopped fires only if the item was active;
     * otherwise the request is only logged.
     */
    @Override
    public void stop() {
        Log.d(LOG_TAG, "Stop called");
        postToCoreHandler(
                new CoreRunnable() {
                    @Override
                    public void run(CachedMediaItemImpl impl) {
                        Log.d(LOG_TAG, "Stopping Download");
                        impl.mMediaDownloader.stop();
                        impl.deactivateDownload(null);
                    }
                }
        );
    }

    @Override
    public void delete() {
        Log.d(LOG_TAG, "Delete called");

        postToCoreHandler(
                new CoreRunnable() {
                    @Override
                    public void run(CachedMediaItemImpl impl) {
                        // A failed stop is only logged, so the downloader is still closed, the
                        // file removed and the deletion reported.
                        try {
                            Log.d(LOG_TAG, "Deleting download, hence Stopping");

                            impl.mMediaDownloader.stop();
                        } catch (Exception e) {
                            Log.w(LOG_TAG, "Warning: Exception stopping: " + e);
                        }

                        // Closing may already remove the file when the downloader has no cached
                        // data, which the exists check below allows for.
                        impl.mMediaDownloader.close();

                        File file = new File(impl.mLocalUrl);
                        if (file.exists() && !file.delete()) {
                            Log.e(LOG_TAG, "Failed to remove file (" + impl.mLocalUrl + ") for some reason");
                        }

                        impl.completeDownloadDeletion();
                    }
                }
        );

    }

    /**
     * Closes the downloader without removing the file here; the file survives unless the
     * downloader reports no cached data.
     */
    @Override
    public void release() {
        postToCoreHandler(
                new CoreRunnable() {
                    @Override
                    public void run(CachedMediaItemImpl impl) {
                        mMediaDownloader.close();
                    }
                }
        );
    }

    private void activateDownload() {
        postToCoreHandler(
                new CoreRunnable() {
                    @Override
                    public void run(CachedMediaItemImpl impl) {
                        // A second activation while active only logs, so onDownloadStarted fires
                        // once per start or resume cycle.
                        if (!impl.mDownloadActive) {
                            Log.d(LOG_TAG, "Activating download (" + impl.mRemoteUrl + ")");

                            impl.mDownloadActive = true;
                            CachedMediaItemListener listener = impl.getListener();
                            if (listener != null) {
                                listener.onDownloadStarted();
                            }
                        } else {
                            Log.d(LOG_TAG, "Activating already active download (" + impl.mRemoteUrl + ")  - ignoring");
                        }
                    }
                }
        );
    }

    /**
     * A null error is a requested stop and is reported only while active. A non-null error is
     * always reported as a failure, active or not.
     */
    private void deactivateDownload(final CoreError coreError) {
        postToCoreHandler(
                new CoreRunnable() {
                    @Override
                    public void run(CachedMediaItemImpl impl) {
                        Log.d(LOG_TAG, "Deactivating Download (" + impl.mRemoteUrl + ") (" + coreError + ")");

                        CachedMediaItemListener listener = impl.getListener();
                        if (mDownloadActive && coreError == null) {
                            Log.d(LOG_TAG, "Stopping Active download");
                            if (listener != null) {
                                listener.onDownloadStopped();
                            }
                        } else if (coreError != null) {
                            Log.d(LOG_TAG, "Failing Download (" + "Active: " + mDownloadActive + ") due to " + coreError);
                            if (listener != null) {
                                listener.onDownloadFailed(coreError);
                            }
                        } else {
                            Log.w(LOG_TAG, "Request to deactivate in active download - ignored");
                        }

                        // Cleared on every branch, so later progress and completion events stay
                        // silent until the next activation.
                        impl.mDownloadActive = false;
                    }
                }
        );
    }

    /**
     * Marks the item complete even when inactive, but onDownloadCompleted fires only for an active
     * download, which is then deactivated.
     */
    private void completeDownload() {
        postToCoreHandler(
                new CoreRunnable() {
                    @Override
                    public void run(CachedMediaItemImpl impl) {
                        Log.d(LOG_TAG, "Marking Download (" + impl.mRemoteUrl + ") as completed (Active: " + impl.mDownloadActive + ")");
                        CachedMediaItemListener listener = impl.getListener();

                        impl.mDownloadComplete = true;
                        if (impl.mDownloadActive && listener != null) {
                            listener.onDownloadCompleted();
                        }

                        impl.mDownloadActive = false;
                    }
                }
        );
    }

    private void completeDownloadDeletion() {
        postToCoreHandler(
                new CoreRunnable() {
                    @Override
                    public void run(CachedMediaItemImpl impl) {
                        Log.d(LOG_TAG, "Deleting Download (" + impl.mRemoteUrl + ") (Active: " + impl.mDownloadActive + ") from (" + impl.mLocalUrl + ")");
                        CachedMediaItemListener listener = impl.getListener();
                        if (listener != null) {
                            listener.onDownloadDeleted();
                        }

                        impl.mDownloadActive = false;
                    }
                }
        );
    }

    /**
     * Runs on the thread that delivered the downloader callback, not through the core handler. The
     * value is stored even while inactive, so getProgress keeps moving, but the listener hears of
     * it only while active.
     */
    private void updateDownloadProgress(final float downloadProgress) {
        mDownloadProgress = downloadProgress;

        CachedMediaItemListener listener = getListener();
        if (listener != null && mDownloadActive) {
            listener.onDownloadProgressUpdated(mDownloadProgress);
        }

        Log.d(LOG_TAG, "Downloading (" + mRemoteUrl + ") (" + "Active: " + mDownloadActive + ") Progress: " + downloadProgress);
    }

    /**
     * Attaches the weak back-reference just before posting. When CppCore or its handler is
     * missing, it throws a CoreException and nothing is queued.
     */
    private void postToCoreHandler(CoreRunnable runnable) {
        Handler coreHandler = getCoreHandler();
        if (coreHandler == null) {
            throw CoreException.newCoreValidationException();
        } else {
            runnable.mWeakRef = new WeakReference<>(this);
            coreHandler.post(runnable);
        }
    }

    private Handler getCoreHandler() {
        CppCore core = CppCore.getInstance();
        return core != null ? core.getCoreHandler() : null;
    }

    /**
     * Commands queued on the core handler; because of the weak reference, a command whose item has
     * been collected is dropped without running.
     */
    private abstract static class CoreRunnable implements Runnable {
        private WeakReference<CachedMediaItemImpl> mWeakRef;

        public abstract void run(CachedMediaItemImpl impl);

        @Override
        public void run() {
            CachedMediaItemImpl inst = mWeakRef.get();
            if (inst != null) {
                try {
                    // Each exception ends in onDownloadFailed. A CoreException passes its own
                    // error and anything else is wrapped as UNKNOWN; both clear the active flag
                    // without going through deactivateDownload.
                    run(inst);
                } catch (CoreException e) {
                    Log.e(LOG_TAG, "CoreException in core runnable - deactivating download: " + e);

                    inst.mDownloadActive = false;
                    CachedMediaItemListener listener = inst.getListener();
                    if (listener != null) {
                        listener.onDownloadFailed(e.getCoreError());
                    }
                } catch (Exception e) {
                    Log.e(LOG_TAG, "CoreException in core runnable - deactivating download: " + e);
                    inst.mDownloadActive = false;
                    CachedMediaItemListener listener = inst.getListener();
                    if (listener != null) {
                        listener.onDownloadFailed(new CoreError.Builder(CoreError.Code.UNKNOWN)
                                .setErrorDescription("Unknown Exception while executing command")
                                .setException(e)
                                .build());
                    }
                }
            }
        }
    }

    /**
     * Turns downloader events into item state changes; playlist events keep the logging defaults
     * of the base class.
     */
    private static final class MediaDownloaderListenerImpl extends MediaDownloaderListenerModel {

        private final WeakReference<CachedMediaItemImpl> mWeakRef;

        public MediaDownloaderListenerImpl(WeakReference<CachedMediaItemImpl> instRef) {
            mWeakRef = instRef;
        }

        @Override
        public final void onDownloadProgress(int downloadedSize, int totalSize) {
            CachedMediaItemImpl inst = mWeakRef.get();
            if (inst != null) {
                // Float division: 250 of 1000 gives 0.25, and a totalSize of 0 gives NaN or
                // Infinity instead of an exception.
                float downloadProgress = (float) downloadedSize / (float) totalSize;

                // With 0.25 stored, 0.2505 is dropped and 0.2512 is reported. When downloadedSize
                // equals totalSize the update always goes through, so the final value is never
                // lost to the threshold.
                if (Math.abs(inst.mDownloadProgress - downloadProgress) > PROGRESS_INCREMENTER || downloadedSize == totalSize) {
                    inst.updateDownloadProgress(downloadProgress);
                }
            }
        }

        @Override
        public final void onDownloadFinished() {
            CachedMediaItemImpl inst = mWeakRef.get();
            if (inst != null) {
                // Completion and failure go through the core handler, unlike progress.
                inst.completeDownload();
            }
        }

        @Override
        public final void onDownloadFailed(CoreError coreError) {
            CachedMediaItemImpl inst = mWeakRef.get();
            if (inst != null) {
                inst.deactivateDownload(coreError);
            }
        }

    }
}
