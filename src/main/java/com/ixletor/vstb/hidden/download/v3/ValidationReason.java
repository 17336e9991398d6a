package com.ixletor.vstb.hidden.download.v3;

/**
 * Why the download policy is checked again.
 */
public enum ValidationReason {
    InitialStart,
    DownloadPolicyUpdate,
    QueueUpdateVerification,
    QueueMaxConcurrentChanged,
    NetworkSwitchVerification,
    SystemTriggerVerification
}
