package com.ixletor.vstb.exposed.download.v3.media;

/**
 * The outcome of a check of downloaded media, as reported to download listeners.
 */
public interface MediaVerificationResponse {
}
