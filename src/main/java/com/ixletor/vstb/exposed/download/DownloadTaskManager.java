/*
 * Turns download descriptions into DownloadTask objects through the shared MediaDownloadManager.
 * Scheduling is asynchronous and takes two steps. First the media details are requested. Then a
 * request is built from those details with the chosen video track and all offered audio and text
 * tracks. Finally the request is enqueued, and the resulting cached item is wrapped in a
 * DownloadTask for the caller. requestAllTasks wraps every cached item the manager returns. Each
 * task built here registers its own event listener on the manager.
 */
package com.ixletor.vstb.exposed.download;

import android.support.annotation.NonNull;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.download.v3.media.MediaDownloadManager;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadAudioTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVideoTrack;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadVisualTextTrack;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * <h1>For internal use only.</h1>
 *
 */
public class DownloadTaskManager implements IDownloadTaskManager {

    //==============================================
    // Internal
    //==============================================

    private MediaDownloadManager downloadManager;
    /**
     * This selector picks the single video track for each request. Audio and text tracks do not go
     * through it.
     */
    private DownloadTrackSelector trackSelector;

    //==============================================
    // Constructor(s)
    //==============================================

    public DownloadTaskManager() {
        trackSelector = new DownloadTrackSelector();
        MediaDownloadManager mediaDownloadManager = LibraryManager.getInstance().getMediaDownloadManager();
        // The plugin selector is cleared before the manager reference is kept, matching what
        // DownloadTask does before each manager call.
        mediaDownloadManager.setPluginSelector(null);
        downloadManager = mediaDownloadManager;
    }

    //==============================================
    // Methods
    //==============================================

    @Override
    public void scheduleTask(@NonNull IDownloadDescription iDownloadDescription, @NonNull final FutureListener<IDownloadTask> listener){

        // Only UrlDownloadDescription is supported. Any other type throws synchronously, before
        // any request is made and without calling the listener.
        if (!(iDownloadDescription instanceof UrlDownloadDescription)) {
            throw new IllegalArgumentException("Unknown DownloadDescription: " + iDownloadDescription.getClass().getName());
        }
        final UrlDownloadDescription urlDescription = (UrlDownloadDescription) iDownloadDescription;
        downloadManager.requestMediaDownloadDetails(urlDescription.getMediaDownloadItem(), new FutureListener<MediaDownloadRequestInformation>() {
            @Override
            public void onSuccess(Object context, MediaDownloadRequestInformation response) {
                CoreManager.aLog().d("media details request succeeded for %s, %s", context, response);
                MediaDownloadRequest request = new MediaDownloadRequest(response, null);
                // If no video track is selected, the request is enqueued without an explicit video
                // track.
                MediaDownloadVideoTrack selectedVideoTrack = trackSelector.selectVideoTrack(request, urlDescription);
                if (selectedVideoTrack != null) {
                    request.setVideoTrack(selectedVideoTrack);
                }
                // Every audio track offered is added without filtering. A null list adds none.
                List<MediaDownloadAudioTrack> audioTracks = request.getDownloadRequestInformation().getAudioTracks();
                if (audioTracks != null) {
                    for (MediaDownloadAudioTrack audioTrack : audioTracks ) {
                        request.addAudioTrack(audioTrack);
                    }
                }
                List<MediaDownloadVisualTextTrack> visualTextTracks = request.getDownloadRequestInformation().getVisualTextTracks();
                if (visualTextTracks != null) {
                    for (MediaDownloadVisualTextTrack visualTextTrack : visualTextTracks ) {
                        request.addVisualTextTrack(visualTextTrack);
                    }
                }

                // The enqueue is nested inside the details callback, so it happens only after the
                // details request succeeds.
                downloadManager.enqueueDownloadRequest(request, new FutureListener<MediaCacheItem>() {
                    @Override
                    public void onSuccess(Object context, MediaCacheItem response) throws Exception {
                        CoreManager.aLog().d("media item %s enqueued", response.getId());
                        // The caller receives the description as context, not the context supplied
                        // by the manager.
                        listener.onSuccess(urlDescription, new DownloadTask(response));
                    }

                    @Override
                    public void onError(Object context, ErrorInfo error) {
                        CoreManager.aLog().d("media download %s failed with error %s", context, error);
                        // Here the manager's context is passed through, whereas a details failure
                        // below reports the description instead.
                        listener.onError(context, error);
                    }

                });
            }

            @Override
            public void onError(Object context, ErrorInfo error) {
                CoreManager.aLog().e("media details request failed for %s, %s", context, error);
                listener.onError(urlDescription, error);
            }
        });
    }

    @Override
    public void requestAllTasks(@NonNull final FutureListener<List<IDownloadTask>> listener){
        downloadManager.requestAllCachedItems(new FutureListener<List<MediaCacheItem>>() {
            @Override
            public void onSuccess(Object context, List<MediaCacheItem> response) throws Exception {
                List<IDownloadTask> iDownloadTasks = new ArrayList<>();
                // Each cached item gets a new DownloadTask, and with it a new manager listener, on
                // every call.
                for (MediaCacheItem item : response) {
                    iDownloadTasks.add(new DownloadTask(item));
                }
                // The context passed to the caller is always null, for both success and error.
                listener.onSuccess(null, iDownloadTasks);
            }

            @Override
            public void onError(Object context, ErrorInfo error) {
                listener.onError(null, error);
            }
        });
    }

}
