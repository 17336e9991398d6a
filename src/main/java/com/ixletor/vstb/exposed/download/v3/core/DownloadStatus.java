package com.ixletor.vstb.exposed.download.v3.core;

/**
 * How far a download has come, and the policy it runs under.
 */
public interface DownloadStatus {

    /**
     * @return the downloaded fraction.
     */
    float getProgress();

    DownloadPolicy getDownloadPolicy();
}
