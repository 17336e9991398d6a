package com.ixletor.vstb.exposed.download.v3.core;

/**
 * Why a download is held back; NONE when nothing holds it back.
 */
public enum DownloadSuspendReason {
    NONE,
    UNKNOWN_REASON,
    RESOURCE_CONTENTION,
    CUSTOM_POLICY_FAIL,
    POWER_SOURCE_REQUIRED,
    BATTERY_POWER_LOW,
    APPLICATION_BACKGROUNDED,
    NO_NETWORK_ACCESS,
    NOT_ALLOWED_ON_CELL_NETWORK,
    NOT_ALLOWED_ON_WIFI_NETWORK,
    DOWNLOAD_MANAGER_STOPPED,
    EXCEEDED_MAX_CONCURRENT_TASKS
}
