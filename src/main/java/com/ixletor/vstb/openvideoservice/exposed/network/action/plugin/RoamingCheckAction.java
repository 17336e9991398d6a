/*
 * A roaming check request, started with initiateRequest.
 */
package com.ixletor.vstb.openvideoservice.exposed.network.action.plugin;

public interface RoamingCheckAction {

    void initiateRequest();
}
