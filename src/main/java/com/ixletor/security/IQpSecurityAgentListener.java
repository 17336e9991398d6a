package com.ixletor.security;

/**
 * Told by the native security library how its stream server is doing.
 */
public interface IQpSecurityAgentListener {

    /**
     * Why the stream server failed.
     */
    enum ErrorCode {
        UNKNOWN_ERROR
    }

    void onStreamServerStarted(String port);

    void onStreamServerStopped();

    void onStreamServerFailed(ErrorCode code, String message);
}
