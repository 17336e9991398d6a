package com.ixletor.vstb.exposed.download.v3.core;

/**
 * The state of the download queue.
 */
public enum DownloadQueueState {
    Started,
    Stopping,
    Stopped
}
