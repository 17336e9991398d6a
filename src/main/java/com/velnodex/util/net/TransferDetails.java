/*
 * Holds the measured outcome of one HTTP transfer: its URL, kind, status, byte size, elapsed time,
 * playlist figures, transport error code and content validation result, all set once through the
 * constructor. Callers read the values through getters, derive throughput with getBitsPerSecond,
 * and use isError to tell a failed transfer from a successful one, while content validation
 * problems are reported separately through getValidationError.
 */
package com.velnodex.util.net;

import com.velnodex.util.Constant;

public class TransferDetails {

    private final String mUrl;

    private final Type mType;

    private final int mStatus;

    private final int mSize;

    private final long mElapsed;

    private final int mLevel;
    private final int mMediaSequenceNumber;
    private final int mSegmentCount;
    private final int mTargetDuration;
    private Constant.ResponseErrorCode mError;
    private final ContentValidation mValidationError;

    /**
     * Matches by substring on the lowercased header, so a suffix such as a charset parameter still
     * matches. Both playlist content types give MEDIA_PLAYLIST and everything else gives SEGMENT,
     * so MASTER_PLAYLIST and UNKNOWN never come from here. A null argument throws
     * NullPointerException from toLowerCase.
     */
    static Type contentTypeToType(String contentType) {

        String type = contentType.toLowerCase();

        if (type.contains("application/x-mpegurl"))
            return Type.MEDIA_PLAYLIST;

        if (type.contains("application/vnd.apple.mpegurl"))
            return Type.MEDIA_PLAYLIST;

        if (type.contains("video/mp2t"))
            return Type.SEGMENT;

        return Type.SEGMENT;

    }





    public long getBitsPerSecond() {
        // Multiplying by the long 8000L first keeps the product from overflowing int, and turns
        // bytes per millisecond into bits per second when size is in bytes and elapsed in
        // milliseconds. For example, 125000 bytes in 1000 ms gives 8000*125000/1000 = 1000000.
        // Zero elapsed returns 0 instead of dividing by zero.
        return mElapsed == 0 ? 0 : 8000L*mSize/mElapsed;
    }

    public enum Type {
        MASTER_PLAYLIST,
        MEDIA_PLAYLIST, SEGMENT, UNKNOWN
    };

    public enum ContentValidation {
        NO_ERROR,
        NON_NUMERIC_MSN,
        NON_NUMERIC_DSN,
        EXT_INF_MISSING,
        KEY_REGEX,
        KEY_URL_REGEX,
        URL_REGEX
    };

    public TransferDetails(String url, Type type, int status,
                           Constant.ResponseErrorCode error, int size, long elapsed,
                           int level,  int mediaSequenceNumber, int segmentCount,
                           int targetDuration, ContentValidation contentValidation) {
        super();
        mElapsed = elapsed;
        mLevel = level;
        mMediaSequenceNumber = mediaSequenceNumber;
        mSegmentCount = segmentCount;
        mSize = size;
        mStatus = status;
        mError = error;
        mTargetDuration = targetDuration;
        mType = type;
        mUrl = url;
        mValidationError = contentValidation;
    }

    public ContentValidation getValidationError() {
        return mValidationError;
    }

    public long getElapsed() {
        return mElapsed;
    }

    public int getLevel() {
        return mLevel;
    }

    public int getMediaSequenceNumber() {
        return mMediaSequenceNumber;
    }

    public int getSegmentCount() {
        return mSegmentCount;
    }

    public int getSize() {
        return mSize;
    }

    public int getStatus() {
        return mStatus;
    }

    public int getTargetDuration() {
        return mTargetDuration;
    }

    public Type getType() {
        return mType;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * A transfer error is defined as a HTTP status NOT in the range inclusive 200 to 399 and an
     * Constant.ResponseErrorCode other than #Constant.ResponseErrorCode.NONE being set.  A
     * validation error does not trigger this method.
     * @return true if a transfer error is detected, false otherwise
     */
    public boolean isError() {
        // Both halves must hold: status 404 with NONE is not an error, while status 0 with
        // ERR_CONNECTION_FAILED is, since 0 lies below 200.
        return ((mStatus < 200 || mStatus >= 400) &&
                mError != Constant.ResponseErrorCode.NONE);
    }

    @Override
    public String toString() {
        return "TransferDetails [url: " + mUrl + ", type: " + mType +
                ", status: " + mStatus + ", size: " + mSize +
                ", elapsed: " + mElapsed + ", bps: " + getBitsPerSecond() +
                ", level: " + mLevel + ", mediaSequenceNumber: " + mMediaSequenceNumber +
                ", segmentCount:" + mSegmentCount + ", " + "ErrorCode: " + mError +
                ", targetDuration: " + mTargetDuration +
                ", contentValidation: " + mValidationError + "]";
    }
}
