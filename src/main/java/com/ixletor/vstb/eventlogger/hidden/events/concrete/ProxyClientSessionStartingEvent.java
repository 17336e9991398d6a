package com.ixletor.vstb.eventlogger.hidden.events.concrete;

import com.ixletor.vstb.eventlogger.exposed.VstbEventListEnum;
import com.ixletor.vstb.eventlogger.hidden.events.base.PlaybackBaseEvent;
import com.ixletor.vstb.plugin.process.plugin.model.ProxyClient;

/**
 * Carries the id and type of the proxy client of the session; a null client leaves both null.
 */
public final class ProxyClientSessionStartingEvent extends PlaybackBaseEvent {
    private String proxyClientId;
    private String proxyClientType;

    public ProxyClientSessionStartingEvent(ProxyClient proxyClient) {
        super(VstbEventListEnum.PROXY_CLIENT_SESSION_STARTING.getEventId(), VstbEventListEnum.PROXY_CLIENT_SESSION_STARTING.getEventName());
        if (proxyClient != null) {
            proxyClientId = proxyClient.getProxyClientId();
            proxyClientType = proxyClient.getProxyClientType();
        }
    }
}
