/*
 * A version check request, started with initiateRequest.
 */
package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

public interface VersionCheckAction {

    void initiateRequest();
}
