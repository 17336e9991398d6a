/*
 * A content details request that the caller starts with initiateRequest.
 */
package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

public interface ContentItemDetailsAction {

    void initiateRequest();
}
