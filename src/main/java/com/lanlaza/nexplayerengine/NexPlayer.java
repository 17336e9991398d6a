/*
 * Gives listeners and the DRM helper one engine object. Error codes are interned by integer value
 * in NexErrorCode, and events arrive through IListener. Byte-array properties are kept in a map
 * keyed by property number. setProperties and getByteProperties synchronize on the NexPlayer
 * instance, so a value stored by one thread can be read safely by another.
 */
package com.lanlaza.nexplayerengine;

import java.util.HashMap;
import java.util.Map;

/**
 * The player engine object handed to listeners and to the DRM helper. The native engine itself
 * is not part of the app; this object keeps the properties set on it (e.g. the DRM session ids
 * that NexMediaDrm provides) for the engine to read.
 */
public class NexPlayer {

    /**
     * An engine error, identified by its integer code.
     */
    public static final class NexErrorCode {
        /**
         * Interning cache holding one instance per code, so two lookups of the same code give the
         * same object and compare equal with ==. Entries are only added, never removed.
         */
        private static final Map<Integer, NexErrorCode> CODES = new HashMap<>();

        private final int mCode;

        private NexErrorCode(int code) {
            mCode = code;
        }

        /**
         * Synchronizing on the class guards the plain HashMap. When two threads ask for the same
         * new code at once, both get one shared instance. For example, fromIntegerValue(5) called
         * twice returns the identical object.
         */
        public static synchronized NexErrorCode fromIntegerValue(int code) {
            NexErrorCode errorCode = CODES.get(code);
            if (errorCode == null) {
                errorCode = new NexErrorCode(code);
                CODES.put(code, errorCode);
            }
            return errorCode;
        }

        public int getIntegerCode() {
            return mCode;
        }

        @Override
        public String toString() {
            // Formats the code as eight upper-case hex digits. A negative code shows its
            // two's-complement bits: -1 gives 0xFFFFFFFF, and 255 gives 0x000000FF.
            return String.format("0x%08X", mCode);
        }
    }

    /**
     * Receives the engine's events.
     */
    public interface IListener {
        void onAudioRenderCreate(NexPlayer player, int nChannels, int nSamplesPerSec);

        void onAudioRenderDelete(NexPlayer player);

        void onAudioRenderPrepared(NexPlayer player);

        void onBuffering(NexPlayer player, int progress);

        void onBufferingBegin(NexPlayer player);

        void onBufferingEnd(NexPlayer player);

        void onDataInactivityTimeOut(NexPlayer player);

        void onDownloaderAsyncCmdComplete(NexPlayer player, int command, int result, int id);

        void onDownloaderError(NexPlayer player, int errorcode, int obj_id);

        void onDownloaderEventBegin(NexPlayer player, int event, int obj_id);

        void onDownloaderEventComplete(NexPlayer player, int obj_id);

        void onDownloaderEventProgress(NexPlayer player, int obj_id, int progress_type, long progress_current_size, long progress_total_size);

        void onDownloaderEventState(NexPlayer player, int obj_id, int state);

        void onEndOfContent(NexPlayer player);

        void onError(NexPlayer player, NexErrorCode error);

        void onHTTPRequest(NexPlayer player, String message);

        void onHTTPResponse(NexPlayer player, String message);

        String onModifyHttpRequest(NexPlayer player, int nRequestID, Object strRequest);

        void onPauseSupervisionTimeOut(NexPlayer player);

        void onPictureTimingInfo(NexPlayer player, NexPictureTimingInfo[] info);

        void onRTSPCommandTimeOut(NexPlayer player);

        void onRecording(NexPlayer player, int nState, int nStatus);

        void onRecordingEnd(NexPlayer player, int err);

        void onRecordingErr(NexPlayer player, int err);

        void onSignalStatusChanged(NexPlayer player, int modulationMode, int strength);

        void onStartAudioTask(NexPlayer player);

        void onStartVideoTask(NexPlayer player);

        void onStateChanged(NexPlayer player, int oldState, int newState);

        void onStatusReport(NexPlayer player, int code, int info);

        void onTextRenderInit(NexPlayer player, int nType);

        void onTime(NexPlayer player, int ntimer);

        void onTimeshift(NexPlayer player, int state, int result);

        void onTimeshiftErr(NexPlayer player, int err);

        void onVideoRenderCapture(NexPlayer player, int nType, int nSizeBytes, int nSize, Object obj);

        void onVideoRenderDelete(NexPlayer player);

        void onVideoRenderPrepared(NexPlayer player);

        void onVideoRenderRender(NexPlayer player);
    }

    /**
     * Storing again under the same property number replaces the earlier value. The array is kept
     * as given, not copied, so later changes the caller makes to it are visible to readers.
     */
    private final Map<Integer, byte[]> mByteProperties = new HashMap<>();

    public synchronized void setProperties(int property, byte[] value) {
        mByteProperties.put(property, value);
    }

    /**
     * Returns null for a property number that was never set.
     */
    public synchronized byte[] getByteProperties(int property) {
        return mByteProperties.get(property);
    }
}
