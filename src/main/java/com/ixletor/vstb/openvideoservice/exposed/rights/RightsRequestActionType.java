package com.ixletor.vstb.openvideoservice.exposed.rights;

/**
 * The kind of rights a rights request asks the server for.
 */
public enum RightsRequestActionType {
    STREAMING,
    DOWNLOAD,
    STREAMING_TOKEN_RENEWAL,
    PROXY_AUTHORIZATION
}
