package com.ixletor.vstb.eventlogger.exposed.client.events.model;

/**
 * The client application's own content data, attached to an event.
 */
public class ClientContentParam {
}
