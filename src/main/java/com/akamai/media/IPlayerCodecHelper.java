package com.akamai.media;

/**
 * A codec helper that decodes the HLS segments handed to it.
 */
public interface IPlayerCodecHelper {

    boolean isResettingTimestamps();

    void setOnStreamPropertiesChange(IStreamPropertiesChange listener);

    boolean enqueueBuffer(String url, byte[] data, boolean isEncrypted, boolean isFirst, int bitrate,
            boolean playAfterEnqueue, int timestampOffsetMS, int discontinuityRange);
}
