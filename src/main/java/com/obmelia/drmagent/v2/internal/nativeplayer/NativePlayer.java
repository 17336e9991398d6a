/*
 * Wraps one session of the native core behind a long handle. The constructor flattens format,
 * headers, URL and session into ordinals, arrays and strings for nativeCreate. Every public method
 * after that passes the handle to a static native counterpart and returns its result unchanged. No
 * Java state is kept besides the handle, so track, quality-level and live information is read from
 * the native side on each call. The handle is final and release does not clear it, so a call after
 * release still passes the same value.
 */
package com.obmelia.drmagent.v2.internal.nativeplayer;

import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.DRMContentFormat;
import com.obmelia.drmagent.v2.internal.DRMHeaderInfo;

import java.net.URL;
import java.util.List;
import java.util.UUID;

/**
 * The native core's player session for one content item: its tracks, quality levels and
 * download-and-play mode. The session lives in the agent's native player library, which is not
 * part of this tree; the format-specific factories (HlsNativePlayer, SmoothNativePlayer, ...)
 * create it.
 */
public final class NativePlayer {
    /**
     * The value nativeCreate returned, which names this session in every later native call.
     */
    private final long mNativeHandle;

    /**
     * Content and manifest are typed Object so each format factory can pass its own manifest type,
     * or null as the MP4 factory does; format, headers, url and session must be non-null because
     * the next statement dereferences each of them.
     */
    public NativePlayer(final DRMContentFormat format, final Object content, final List<DRMHeaderInfo> headers, final URL url,
            final UUID session, final Object manifest) {
        // The format crosses as its internal ordinal, the header list as an array sized to it (two
        // headers give a two-element array), and the URL and session UUID as strings.
        mNativeHandle = nativeCreate(format.getInternalOrdinal(), content,
                headers.toArray(new DRMHeaderInfo[headers.size()]), url.toString(), session.toString(), manifest);
    }

    public void stop() {
        nativeStop(mNativeHandle);
    }

    public void release() {
        nativeRelease(mNativeHandle);
    }

    public void enableDownloadAndPlay() {
        nativeEnableDownloadAndPlay(mNativeHandle);
    }

    public void setMultiThreaded(final boolean multiThreaded) {
        nativeSetMultiThreaded(mNativeHandle, multiThreaded);
    }

    public DRMContent.AudioTrack getAudioTrack() {
        return nativeGetAudioTrack(mNativeHandle);
    }

    /**
     * The track and its quality level go to the native session in one call, so both change
     * together.
     */
    public void setAudioTrack(final DRMContent.AudioTrack audioTrack, final DRMContent.AudioQualityLevel audioQualityLevel) {
        nativeSetAudioTrack(mNativeHandle, audioTrack, audioQualityLevel);
    }

    public List<DRMContent.AudioTrack> getAudioTracks() {
        return nativeGetAudioTracks(mNativeHandle);
    }

    public DRMContent.AudioQualityLevel getAudioQualityLevel() {
        return nativeGetAudioQualityLevel(mNativeHandle);
    }

    public DRMContent.SubtitleTrack getSubtitleTrack() {
        return nativeGetSubtitleTrack(mNativeHandle);
    }

    public List<DRMContent.SubtitleTrack> getSubtitleTracks() {
        return nativeGetSubtitleTracks(mNativeHandle);
    }

    public void setSubtitleTrack(final DRMContent.SubtitleTrack subtitleTrack) {
        nativeSetSubtitleTrack(mNativeHandle, subtitleTrack);
    }

    public void setVideoQualityLevels(final List<DRMContent.VideoQualityLevel> videoQualityLevels) {
        // Unlike the headers in the constructor, this list is passed as a java.util.List and is
        // not converted to an array.
        nativeSetVideoQualityLevels(mNativeHandle, videoQualityLevels);
    }

    public List<DRMContent.VideoQualityLevel> getVideoQualityLevels() {
        return nativeGetVideoQualityLevels(mNativeHandle);
    }

    /**
     * This is the native side's selection, which is kept apart from the full list that
     * getVideoQualityLevels returns.
     */
    public List<DRMContent.VideoQualityLevel> getSelectedVideoQualityLevels() {
        return nativeGetSelectedVideoQualityLevels(mNativeHandle);
    }

    public boolean isLive() {
        return nativeIsLive(mNativeHandle);
    }

    /**
     * Every native method here is static and receives the session only through its handle
     * argument, never through this object.
     */
    private static native long nativeCreate(int format, Object content, DRMHeaderInfo[] headers, String url, String session,
            Object manifest);

    private static native void nativeStop(long handle);

    private static native void nativeRelease(long handle);

    private static native void nativeEnableDownloadAndPlay(long handle);

    private static native void nativeSetMultiThreaded(long handle, boolean multiThreaded);

    private static native DRMContent.AudioTrack nativeGetAudioTrack(long handle);

    private static native void nativeSetAudioTrack(long handle, DRMContent.AudioTrack audioTrack,
            DRMContent.AudioQualityLevel audioQualityLevel);

    private static native List<DRMContent.AudioTrack> nativeGetAudioTracks(long handle);

    private static native DRMContent.AudioQualityLevel nativeGetAudioQualityLevel(long handle);

    private static native DRMContent.SubtitleTrack nativeGetSubtitleTrack(long handle);

    private static native List<DRMContent.SubtitleTrack> nativeGetSubtitleTracks(long handle);

    private static native void nativeSetSubtitleTrack(long handle, DRMContent.SubtitleTrack subtitleTrack);

    private static native void nativeSetVideoQualityLevels(long handle, List<DRMContent.VideoQualityLevel> levels);

    private static native List<DRMContent.VideoQualityLevel> nativeGetVideoQualityLevels(long handle);

    private static native List<DRMContent.VideoQualityLevel> nativeGetSelectedVideoQualityLevels(long handle);

    private static native boolean nativeIsLive(long handle);
}
