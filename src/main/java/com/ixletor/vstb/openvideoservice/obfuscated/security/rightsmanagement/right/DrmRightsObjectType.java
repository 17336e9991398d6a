package com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right;

/**
 * The kind of a stored rights object: for downloaded content, or for streaming over Wi-Fi or over
 * the cellular network.
 */
public enum DrmRightsObjectType {
    Download,
    Wifi,
    Cellular
}
