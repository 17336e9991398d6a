/*
 * Java side of a native download session: jniInit creates the native object, and nativeHandle,
 * never written in Java, is read as the sign that this object exists. Most public methods check
 * that handle and then forward to their jni method. Native code reports back through the private
 * nativeCallback methods, which hand events to the single registered listener and wrap native
 * errors as NATIVE CoreErrors. Track lists arrive as lists of string maps and are converted into
 * MediaTrack objects. close releases the native object and removes the local file when nothing was
 * cached, and finalize calls it for an instance left open.
 */
package com.ixletor.cpp.internal.download;

import android.util.Log;

import com.ixletor.cpp.exposed.annotation.JNICallback;
import com.ixletor.cpp.exposed.annotation.JNIVariable;
import com.ixletor.cpp.exposed.download.MediaTrack;
import com.ixletor.cpp.exposed.download.MediaTrackType;
import com.ixletor.cpp.exposed.error.CoreError;
import com.ixletor.cpp.exposed.error.cpp.CPPNativeError;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaDownloader implements Closeable {
    /**
     * Zero means no native object: validateNativeState throws on it, and close and finalize skip
     * their work.
     */
    @JNIVariable
    private long nativeHandle;

    private String mLocalPath;

    private MediaDownloaderListener mDownloaderListener;

    private static final String LOG_TAG = "MediaDownloader";

    public MediaDownloader(String localPath) {
        Log.d(LOG_TAG, "jniInit(" + localPath + ")");
        jniInit(localPath);
        mLocalPath = localPath;
    }

    /**
     * Runs at garbage collection and logs and closes only while nativeHandle is non-zero.
     */
    @Override
    protected void finalize() throws Throwable {
        if (nativeHandle != 0) {
            Log.e(LOG_TAG, "MediaDownloader not closed - warning");
            close();
        }
    }

    public void setListener(MediaDownloaderListener downloaderListener) {
        mDownloaderListener = downloaderListener;
    }

    public MediaDownloaderListener getListener() {
        return mDownloaderListener;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    /**
     * An empty native string becomes null, so callers see either a real URL or null. Unlike most
     * methods here, it does not check nativeHandle first.
     */
    public String getRemoteUrl() {
        Log.d(LOG_TAG, "jniGetRemoteUrl()");
        String remoteUrl = jniGetRemoteUrl();
        if (remoteUrl != null && remoteUrl.length() == 0) {
            remoteUrl = null;
        }

        return remoteUrl;
    }

    public void downloadPlaylist(String playlistUrl) {
        validateNativeState();
        Log.d(LOG_TAG, "jniDownloadPlaylist(" + playlistUrl + ")");
        jniDownloadPlaylist(playlistUrl);
    }

    public void downloadTrack(String trackId) {
        validateNativeState();
        Log.d(LOG_TAG, "jniDownloadTrack(" + trackId + ")");
        jniDownloadTrack(trackId);
    }

    /**
     * Null name and language become empty strings before crossing JNI, and the type is passed as
     * its numeric id; a null type throws NullPointerException at type.getId().
     */
    public void downloadTrack(MediaTrackType type, String trackId, String remoteSideloadUrl, String name, String language, int bitrate) {
        validateNativeState();
        if (name == null) {
            name = "";
        }
        if (language == null) {
            language = "";
        }

        Log.d(LOG_TAG, "jniDownloadSideloadTrack(" + type.getId() + "," + trackId + "," + remoteSideloadUrl + "," +
                name + "," + language + "," + bitrate + ")");
        jniDownloadSideloadTrack(type.getId(), trackId, remoteSideloadUrl, name, language, bitrate);
    }

    public boolean isDownloading() {
        validateNativeState();
        Log.d(LOG_TAG, "jniIsDownloading()");
        return jniIsDownloading();
    }

    public void start() {
        validateNativeState();
        Log.d(LOG_TAG, "jniStart()");
        jniStart();
    }

    public void stop() {
        validateNativeState();
        Log.d(LOG_TAG, "jniStop()");
        jniStop();
    }

    public boolean isDownloadComplete() {
        validateNativeState();
        Log.d(LOG_TAG, "jniIsDownloadComplete()");
        return jniIsDownloadComplete();
    }

    public List<MediaTrack> getCachedTracks() {
        validateNativeState();
        Log.d(LOG_TAG, "jniGetCachedTracks()");
        // The native list is raw; convertToMediaTracks treats every element as a map of string
        // fields.
        ArrayList returnVal = jniGetCachedTracks();
        Log.d(LOG_TAG, "jniGetCachedTracks() returned: " + returnVal);
        return convertToMediaTracks(returnVal);
    }

    public List<MediaTrack> getTracks() {
        validateNativeState();
        Log.d(LOG_TAG, "jniGetTracks()");
        ArrayList returnVal = jniGetTracks();
        Log.d(LOG_TAG, "jniGetTracks() returned: " + returnVal);
        return convertToMediaTracks(returnVal);
    }

    public float getProgress() {
        validateNativeState();
        return jniGetProgress();
    }

    public boolean hasCachedData() {
        validateNativeState();
        Log.d(LOG_TAG, "jniHasCachedData()");
        return jniHasCachedData();
    }

    /**
     * Cached data is queried before jniClose, while the native object is still open. If there was
     * none, the local file is removed after closing.
     */
    @Override
    public void close() {
        if (nativeHandle == 0) {
            return;
        }
        boolean hasCachedData = jniHasCachedData();
        Log.d(LOG_TAG, "jniClose()");
        jniClose();
        if (!hasCachedData) {
            File file = new File(getLocalPath());
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Guards every public native call except getRemoteUrl and close; a disposed object gives a
     * RuntimeException, not a CoreException.
     */
    private void validateNativeState() {
        if (nativeHandle == 0) {
            throw new RuntimeException("Object was already disposed!");
        }
    }

    /**
     * Reads the keys type, id, name, language and bitrate from each map and fixes the group to
     * "group". For example, {type=video, id=v1, name=HD, language=en, bitrate=3000000} yields a
     * VIDEO track v1 at 3000000. A missing or non-numeric bitrate throws NumberFormatException, a
     * missing type throws NullPointerException in the switch, and any other type string stays
     * UNKNOWN.
     */
    private List<MediaTrack> convertToMediaTracks(List<HashMap<String, String>> mediaTrackData) {
        List<MediaTrack> returnVal = new ArrayList<>();

        for (Map<String, String> mediaTrack : mediaTrackData) {
            MediaTrackType trackType = MediaTrackType.UNKNOWN;
            String type = mediaTrack.get("type");
            String trackId = mediaTrack.get("id");
            String name = mediaTrack.get("name");
            String language = mediaTrack.get("language");
            Integer bitrate = Integer.parseInt(mediaTrack.get("bitrate"));

            switch (type) {
                case "audio":
                    trackType = MediaTrackType.AUDIO;
                    break;
                case "video":
                    trackType = MediaTrackType.VIDEO;
                    break;
                case "subtitles":
                    trackType = MediaTrackType.SUBTITLE;
                    break;
            }

            MediaTrack currMediaTrack = new MediaTrackImpl
                    .Builder(trackType, trackId)
                    .setName(name)
                    .setLanguage(language)
                    .setBitrate(bitrate)
                    .setGroup("group")
                    .build();

            returnVal.add(currMediaTrack);
        }

        return returnVal;
    }

    /**
     * Called from native code; like every callback here, it drops the event when no listener is
     * set.
     */
    @JNICallback
    private void nativeCallbackPlaylistRetrieved() {
        Log.d(LOG_TAG, "Playlist Retrieved");

        if (mDownloaderListener != null) {
            mDownloaderListener.onPlaylistDownloaded();
        }
    }

    @JNICallback
    private void nativeCallbackPlaylistRetrievalFailed(CPPNativeError cppNativeError) {
        Log.d(LOG_TAG, "Playlist Retrieval Failed");

        if (mDownloaderListener != null) {
            // Wraps the native error as a NATIVE CoreError, so listeners get the same error type
            // as other core failures.
            mDownloaderListener.onPlaylistDownloadFailed(new CoreError.Builder(CoreError.Code.NATIVE)
                    .setErrorDescription("Failed to download playlist ")
                    .setNativeError(cppNativeError)
                    .build());
        }
    }

    @JNICallback
    private void nativeCallbackDownloadProgress(int downloadedSize, int totalSize) {
        if (mDownloaderListener != null) {
            mDownloaderListener.onDownloadProgress(downloadedSize, totalSize);
        }
    }

    @JNICallback
    private void nativeCallbackDownloadFinished() {
        Log.d(LOG_TAG, "Download Finished");

        if (mDownloaderListener != null) {
            mDownloaderListener.onDownloadFinished();
        }
    }

    @JNICallback
    private void nativeCallbackDownloadFailed(CPPNativeError error) {
        Log.d(LOG_TAG, "Download Failed");

        if (mDownloaderListener != null) {
            // The description calls getRemoteUrl, so the message carries the URL, or null, from a
            // fresh native query.
            mDownloaderListener.onDownloadFailed(new CoreError.Builder(CoreError.Code.NATIVE)
                    .setErrorDescription("Download of " + getRemoteUrl() + " failed due to native error, " + error.getDescription())
                    .setNativeError(error)
                    .build());
        }
    }

    /**
     * Implemented in native code and reached only through the wrappers above.
     */
    private native void jniInit(String localPath);

    private native void jniDownloadPlaylist(String playlistUrl);

    private native void jniDownloadTrack(String title);

    private native void jniDownloadSideloadTrack(int type, String trackId, String remoteSideloadUrl, String name, String language, int bitrate);


    private native boolean jniIsDownloading();

    private native void jniStart();

    private native void jniStop();

    private native boolean jniIsDownloadComplete();

    private native float jniGetProgress();

    private native ArrayList jniGetCachedTracks();

    private native ArrayList jniGetTracks();

    private native boolean jniHasCachedData();

    private native void jniClose();

    private native String jniGetRemoteUrl();
}
